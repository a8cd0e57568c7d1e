/*
 * Works on a tree of posts in which each post keeps its replies in its posts list. One method
 * copies the tree into a flat list in depth-first pre-order. The other sorts every sibling list in
 * place with UserPostComparator.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import java.util.Collections;
import java.util.List;

public class PostsManipulation {

    public static void createFlatList(List<com.excel.mlearn.excelearn.askan_expert.UserPost> allPosts,
                               List<com.excel.mlearn.excelearn.askan_expert.UserPost> flatPostList) {
        if (allPosts == null || allPosts.isEmpty())
            return;

        for (com.excel.mlearn.excelearn.askan_expert.UserPost post :  allPosts) {
            flatPostList.add(post);
            // Recursing right after adding the post puts each reply directly after its parent, so
            // the sibling order in the tree is kept in the flat list.
            createFlatList(post.posts,flatPostList);
        }
    }

    public static void recurseSort(List<com.excel.mlearn.excelearn.askan_expert.UserPost> allPosts) {
        if (allPosts == null || allPosts.isEmpty())
            return;

        Collections.sort(allPosts,new UserPostComparator());

        for (com.excel.mlearn.excelearn.askan_expert.UserPost post :  allPosts) {
            recurseSort(post.posts);
        }
    }

}
