/*
 * Turns forum JSON into a tree of UserPost objects. userPost reads the top-level array under
 * CoursePlayerConstants.POSTS and hands each element to parseUserPostedData. That method fills one
 * post and recurses into its "posts" array for replies. Exceptions are caught and printed, not
 * thrown.
 */
package com.excel.mlearn.excelearn.askan_expert;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AskAnExpertEntityParsing {

    public static String POST_QUESTION = "Question";
    public static String JSON_POST_TYPE_ASK_AN_EXPERT = "1";
    /**
     * Filter codes read by the answered fragment; any value other than the asked-by-me code
     * selects posts by others.
     */
    public static final String GET_ASKANEXPERT_FILTER_ASKEDBYME = "0";
    public static final String GET_ASKANEXPERT_FILTER_ASKEDBYOTHERS = "1";
    public static int MAXCHARACTERLENGTH = 500;
    public static String TIMEZONE = "Asia/Kolkata";

    public static ArrayList<UserPost> userPost(JSONObject jsonObject) {
        JSONArray postsJSON = null;
        ArrayList<UserPost> userPostList = new ArrayList<UserPost>();
        try {
            postsJSON = jsonObject.optJSONArray(CoursePlayerConstants.POSTS);
            if (postsJSON != null && postsJSON.length() > 0) {
                for (int i = 0; i < postsJSON.length(); i++) {
                    ArrayList<UserPost> userPosts = parseUserPostedData(postsJSON.getJSONObject(i));
                    // parseUserPostedData returns an empty list when an element fails, and then
                    // get(0) throws. The catch below ends the loop, and the posts parsed so far
                    // are returned.
                    userPostList.add(userPosts.get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPostList;
    }


    public static ArrayList<UserPost> parseUserPostedData(JSONObject jsonObject) {
        ArrayList<UserPost> userPostList = new ArrayList<UserPost>();
        JSONArray commentsJSON = null;
        UserPost post = null;
        try {
            post = new UserPost();
            post.postedUserId = jsonObject.optString(CoursePlayerConstants.JSON_POSTED_USER_ID).toString();
            post.postId = jsonObject.optString(CoursePlayerConstants.JSON_POST_ID).toString();
            post.postedText = jsonObject.optString(CoursePlayerConstants.JSON_POSTED_TEXT).toString();
            // The created date is passed through Constants.convertToIST with the app code. The
            // adapters later split the result on spaces and slashes.
            post.postCreatedDate = Constants.convertToIST(jsonObject.optString(CoursePlayerConstants.JSON_POST_CREATED_DATE).toString(), WebServiceURL.Companion.getAPP_CODE());
            post.postCreatedBy = jsonObject.optString(CoursePlayerConstants.JSON_POST_CREATED_BY).toString();
            commentsJSON = new JSONArray();
            // getJSONArray throws when the key is absent, so the post is never added and the
            // returned list is empty. A reply without its own "posts" key is therefore dropped
            // from its parent.
            commentsJSON = jsonObject.getJSONArray("posts");
            ArrayList<UserPost> replies = null;
            // posts stays null when the array is empty, and the answered fragment relies on this
            // to tell answered posts from unanswered ones.
            if (commentsJSON != null && commentsJSON.length() > 0) {
                post.posts = new ArrayList<UserPost>();
                for (int k = 0; k < commentsJSON.length(); k++) {
                    replies = parseUserPostedData(commentsJSON.getJSONObject(k));
                    post.posts.addAll(replies);
                }
            }
            userPostList.add(post);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPostList;
    }
}
