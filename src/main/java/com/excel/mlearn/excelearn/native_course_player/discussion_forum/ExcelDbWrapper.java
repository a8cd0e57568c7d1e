/*
 * Declares a store for forum posts and replies that is set up with a user id: posts and replies
 * are inserted, queried by parent, level order or selection, and deleted by node id.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import java.util.List;

public interface ExcelDbWrapper{
    void  initializeDbwrapper(String userId);
    Boolean insertPosts(List<DbPosts> dbPostsList);
    Boolean insertPostsData(String postId,String postText);
    Boolean insertPostsReplyData(String postId,String parentId,String replyText,int nodeLevel);
    List<DbPosts> getPostListByLevelOrder(String parentId,String[] columns, String orderBy);
    List<DbPosts> getPostsList();
    void deletePosts(String nodeId);
    List<DbPosts> getPostQuestionsList(String selection, String[] selectionArgs);
}
