/*
 * Orders posts for sorting, first by postLevel and then by a creation date parsed with
 * PostsConstants.dateFormatter. The date order flips with depth, and posts whose date cannot be
 * parsed are pushed to one end.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import java.text.ParseException;
import java.util.Comparator;
import java.util.Date;

public class UserPostComparator implements Comparator<com.excel.mlearn.excelearn.askan_expert.UserPost> {
    @Override
    public Comparator<com.excel.mlearn.excelearn.askan_expert.UserPost> reversed() {
        return null;
    }

    @Override
    public int compare(com.excel.mlearn.excelearn.askan_expert.UserPost userPost, com.excel.mlearn.excelearn.askan_expert.UserPost t1) {

        // Lower levels sort before higher ones, and dates only break ties within one level.
        if (userPost.postLevel < t1.postLevel)
            return -1;
        else if (userPost.postLevel > t1.postLevel)
            return 1;
        else if (userPost.postLevel == t1.postLevel) {
            int result = 0;

            // Up to level 2 newest posts come first; deeper levels are oldest first
            int order = userPost.postLevel > 2 ? -1 : 1;

            Date d1 = null;
            try {
                // A date that fails to parse stays null and the exception is only printed, so
                // sorting goes on.
                d1 = PostsConstants.dateFormatter.parse(userPost.postCreatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date d2 = null;
            try {
                d2 = PostsConstants.dateFormatter.parse(t1.postCreatedDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // With order 1 a null date sorts after a parsed one, with order -1 before it, and two
            // nulls tie.
            if (d1 == null && d2 == null)
                result = 0;
            else if (d1 == null && d2 != null)
                result = 1 * order;
            else if (d1 != null && d2 == null)
                result = -1 * order;
            else {
                // Example at level 1: d1 earlier than d2 gives a negative result, which becomes 1,
                // so the older userPost sorts after t1.
                result = d1.compareTo(d2);
                if (result < 0)
                    result = 1 * order;
                else if (result > 0)
                    result = -1 * order;
            }

            return result;
        } else
            return 0;
    }
}
