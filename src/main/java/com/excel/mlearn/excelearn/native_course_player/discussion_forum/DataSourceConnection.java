/*
 * Passes each discussion-forum data request straight to the ExcelDbWrapper given at construction
 * and adds no logic of its own. Each method's result, its handling of null input and its failures
 * are therefore those of the matching wrapper method.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import java.util.List;

public class DataSourceConnection {
    /**
     * Set once in the constructor and never reassigned here, so a null wrapper makes every method
     * throw a NullPointerException.
     */
    ExcelDbWrapper excelDbWrapper;
    public DataSourceConnection(ExcelDbWrapper excelDbWrapper) {
        this.excelDbWrapper = excelDbWrapper;
    }

    public List<DbPosts> getPostsList(){
        return excelDbWrapper.getPostsList();
    }

    /**
     * parentIdInput and postTypeArr are handed over unchanged, and the wrapper method actually
     * called is getPostQuestionsList.
     */
    public List<DbPosts> getQuestionsList(String parentIdInput, String[] postTypeArr) {
        return excelDbWrapper.getPostQuestionsList(parentIdInput,postTypeArr);
    }

    public List<DbPosts> getPostListByLevelOrder(String parentIdInput,String[] postTypeArr,String sortOrder) {
        return excelDbWrapper.getPostListByLevelOrder(parentIdInput, postTypeArr, sortOrder);
    }

    public Boolean insertPosts(List<DbPosts> posts) {
        return excelDbWrapper.insertPosts(posts);
    }
    public Boolean insertPostsData(String postId, String postedText) {
        return excelDbWrapper.insertPostsData( postId,  postedText);
        
    }

    public void initializeDbwrapper(String packageId) {
         excelDbWrapper.initializeDbwrapper(packageId);
    }
    
    public void deletePosts(String postId) {
        excelDbWrapper.deletePosts(postId);
    }
    
    public Boolean insertPostsReplyData(String postId, String postedText, String createdUser_id, int postLevel){
        return excelDbWrapper.insertPostsReplyData(postId,postedText,createdUser_id,postLevel);
    }
}
