/*
 * Forwards loads, inserts and deletes to a DataSourceConnection wrapping a JsonWrapper, and turns
 * stored DbPosts rows into nested UserPost reply trees for the screens. getPostList reads rows
 * deepest level first, and getPostUIModelList links each reply under its parent by hierarchy id.
 * PostsManipulation then sorts the tree, and getPostListForDiscForumReply also flattens it for
 * display.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Context;

import com.excel.mlearn.excelearn.askan_expert.UserPost;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

public class PostsController  implements Observer {
    private Context context;

    private DataSourceConnection dbConnector;

    public PostsController(Context context){
        this.context = context;
        dbConnector = new DataSourceConnection(new JsonWrapper(context));

    }

    /**
     * Replaces the connection with a fresh JsonWrapper, so any asset configuration made by
     * initializeJsonWrapper must be applied again.
     */
    public void initialize() {
        dbConnector = new DataSourceConnection(new JsonWrapper(context));
    }

    public void initializeJsonWrapper(String selectJSONKey) {

        dbConnector.initializeDbwrapper(selectJSONKey);
    }

    public Boolean insertPostsData(String jsonResponse,String newPostsTyoe) {

        return dbConnector.insertPostsData(jsonResponse,newPostsTyoe);
    }

    private List<UserPost> createViewBindingObjects(List<DbPosts> postList) {
        List<UserPost> viewModelList = new ArrayList<UserPost>();
        for (int n = 0; n < postList.size(); n++){
            UserPost postsData = new UserPost();
            postsData.postId = postList.get(n).postId;
            postsData.parentId = postList.get(n).parentId;
            postsData.hierarchyId = postList.get(n).hierarchyId;
            postsData.postedUserId = postList.get(n).postedUserId;
            postsData.postedText = postList.get(n).postedText;
            postsData.postCreatedDate = postList.get(n).postCreatedDate;
            postsData.postCreatedBy = postList.get(n).postCreatedBy;
            postsData.postType = postList.get(n).postType;
            postsData.postLevel = postList.get(n).postLevel;
            viewModelList.add(postsData);
        }
        return viewModelList;
    }

    @Override
    public void update(Observable o, Object arg) {

    }
    public List<UserPost> getPostQuestionsList(String questionPost, String[] queryParam){
       List<DbPosts> postsData = dbConnector.getQuestionsList(questionPost, queryParam);
        List<UserPost> posts = getPostUIModelList(postsData);
        PostsManipulation.recurseSort(posts);
        return posts;
    }

    public List<UserPost> getPostList(String where, String[] whereParms){
        // Deepest posts come first so getPostUIModelList meets every reply before the post it
        // belongs to.
        String orderBy = "postLevel DESC";
        List<DbPosts> postsData = dbConnector.getPostListByLevelOrder(where, whereParms,orderBy);
        List<UserPost> posts = getPostUIModelList(postsData);
        PostsManipulation.recurseSort(posts);
        return posts;
    }

    public List<UserPost> getPostListForDiscForumReply(String where, String[] whereParms){
        List<UserPost> posts = getPostList(where, whereParms);
        ArrayList<UserPost> displayPostList=new ArrayList<>();
        PostsManipulation.createFlatList(posts,displayPostList);
        return displayPostList;
    }
    public Boolean addPost(List<DbPosts> postData){
        return dbConnector.insertPosts(postData);
    }

    public void deletePosts(String whereClause) {
        dbConnector.deletePosts(whereClause);
    }

    /**
     * Builds reply trees in one pass with a TreeMap from parent id to posts. Any list already
     * stored under a post's own hierarchy id holds its replies; it becomes post.posts and the
     * entry is removed, then the post is added under its parentId. Example: A_1_5 with parent A_1
     * is stored under A_1, then A_1 with parent A takes that list and is stored under A. Remaining
     * entries are roots, emitted in key order, so nesting needs replies before parents.
     */
    public List<UserPost> getPostUIModelList(List<DbPosts> postDataList)
    {
        Map<String, List<UserPost>> hashMap = new TreeMap<String, List<UserPost>>();
        for (int n = 0; n < postDataList.size(); n++){
            UserPost post = new UserPost();
            post.postId = postDataList.get(n).postId;
            post.parentId = postDataList.get(n).parentId;
            post.hierarchyId = postDataList.get(n).hierarchyId;
            post.postedUserId = postDataList.get(n).postedUserId;
            post.postedText = postDataList.get(n).postedText;
            post.postCreatedDate = postDataList.get(n).postCreatedDate;
            post.postCreatedBy = postDataList.get(n).postCreatedBy;
            post.postType = postDataList.get(n).postType;
            post.postLevel = postDataList.get(n).postLevel;
            List<UserPost> newChildrenList =  new ArrayList<>();
            newChildrenList.add(post);
            List<UserPost> childrenList = null;
            // Attach the replies already collected under this post's hierarchy id
            List<UserPost> olderList = hashMap.get(post.hierarchyId);
            if(olderList != null)
            {
                post.posts = olderList;
                    hashMap.remove(post.hierarchyId);
            }
            childrenList = hashMap.get(post.parentId);
            if(childrenList == null)
            {
                childrenList = new ArrayList<>();
                childrenList.add(post);
            }
            else
            {
                childrenList.add(post);
            }
            hashMap.put(post.parentId, childrenList);

        }
        List<UserPost> finalList = new ArrayList<>();
        for (Map.Entry<String, List<UserPost>> e : hashMap.entrySet()) {
            List<UserPost> post = e.getValue();
            for(UserPost p : post) {
                finalList.add(p);
            }

        }
        return finalList;
    }


    /**
     * The questionType argument becomes the postId, and the hierarchy id is the parent id and that
     * postId joined by an underscore.
     */
    public DbPosts buildInsertionData(String hierarchyIdParams,String postUserId, String questionType, String questionText,String postedByName,String postType,int postLevel,String postCreatedDate)
    {
        DbPosts postsData = new DbPosts();
        postsData.parentId = hierarchyIdParams;
        postsData.postId = questionType;
        postsData.hierarchyId = postsData.parentId + "_" + postsData.postId;
        postsData.postedText = questionText;
        postsData.postedUserId = postUserId;
        postsData.postLevel = postLevel;
        postsData.postType = postType;
        postsData.postCreatedBy = postedByName;
        postsData.postCreatedDate = postCreatedDate;
        return postsData;
    }

    public UserPost convertToUiModel(DbPosts postData)
    {
        UserPost post = new UserPost();
        post.parentId = postData.parentId;
        post.postId = postData.postId;
        post.postCreatedBy = postData.postCreatedBy;
        post.postedUserId = postData.postedUserId;
        post.hierarchyId = postData.hierarchyId;
        // Doubled single quotes, as written for SQL escaping, are turned back into single quotes
        // for display.
        post.postedText = postData.postedText.replace("''","'");
        post.postCreatedDate = postData.postCreatedDate;
        post.postLevel = postData.postLevel;
        post.postType = postData.postType;
        return post;
    }

    public String getRandomPostId()
    {
        // Math.random is in [0,1), so the scaled value is in [1000, 10000) and the cast gives a
        // four-digit id from 1000 to 9999; ids are not checked for uniqueness.
        String randomId = String.valueOf((int)(Math.random() * 9000 + 1000));
        return randomId;
    }

    public Boolean insertPostsReplyData(String jsonResponse,String newPostsTyoe,String hierarchyIdParams) {
        // The reply level is the number of underscore-separated parts of the parent's hierarchy id
        // minus one, so P_12 has 2 parts and gives level 1.
        int iPostLevel = 1;
        String[] hierarchyArray = hierarchyIdParams.split("_");
        if(hierarchyArray.length > 0){
            iPostLevel = hierarchyArray.length - 1;
        }
        return dbConnector.insertPostsReplyData(jsonResponse,newPostsTyoe,hierarchyIdParams,iPostLevel);
    }
}
