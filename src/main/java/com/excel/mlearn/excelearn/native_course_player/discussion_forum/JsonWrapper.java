/*
 * Loads discussion-forum or ask-an-expert posts from JSON, flattens the nested reply tree into
 * DbPosts records and stores them through the PerformDbOperation singleton, which also serves the
 * read queries. The JSON comes either from a bundled asset file or from a caller's string.
 * initializeDbwrapper picks the asset and type, reads the asset, then parses and inserts it;
 * insertPostsData and insertPostsReplyData parse a caller's string instead. The postsType field is
 * stamped on every parsed post, and postList is shared by the parse entry points and the recursive
 * parsePosts, so one parse must finish before another starts.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonWrapper implements ExcelDbWrapper {
    /**
     * Collects every post of one parse at all nesting depths; a new list replaces it at the start
     * of each getPostsResponseFromJSON or getReplyPostsResponseFromJSON call.
     */
    List<DbPosts> postList =null;
    private String jsonData,postJsonFilename,postsType;
    private Context context;
    private PerformDbOperation instance;

    public JsonWrapper(Context context) {
        this.context = context;
        instance = PerformDbOperation.getInstance(context);
    }

    public void createTables() {
        getPostsResponseFromJSON(jsonData);
    }

    public void setPostConfigurationForDiscussionForum() {
        postJsonFilename = "DiscussionForum.json";
        postsType =  PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM;
    }

    public void setPostConfigurationForAskAnExpert() {
        postJsonFilename = "askAnExpert.json";
        postsType =  PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT;
    }

    /**
     * Reads the asset named by postJsonFilename as UTF-8, so a setPostConfiguration method must
     * run first. The buffer is sized from available() and filled with one read. Returns null when
     * context is null or opening or reading throws, and the later parse then inserts nothing.
     */
    public String readJSON(){
        InputStream is = null;
        byte[] buffer = null;
        String json = null;

        try
        {
            if(context != null)
            {
                is = context.getAssets().open(postJsonFilename);
                int size = is.available();
                buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer, "UTF-8");
            }
            return json;
        }
        catch (IOException ex)
        {
                ex.printStackTrace();
                return null;
        }
    }
    /**
     * Returns null for null or malformed JSON, otherwise the insertPosts result for everything
     * parsePosts found. The empty hierarchy id makes top-level posts take their parent id from the
     * JSON.
     */
    private Boolean getPostsResponseFromJSON(String strPostsList) {
        postList = new ArrayList<DbPosts>();
        Boolean result = null;
        JSONObject jsonObj = null;
        try {

            if (strPostsList != null){
                jsonObj = new JSONObject(strPostsList);
                result = insertPosts(parsePosts( "",jsonObj,0));
            }
        }
        catch(JSONException je) {
            je.printStackTrace();
        }
        return result;
    }

    /**
     * Like getPostsResponseFromJSON, but passes the caller's hierarchy id, so every post in the
     * response is attached under that existing post.
     */
    private Boolean getReplyPostsResponseFromJSON(String strPostsList,String newPostsTyoe,String hierarchyIdParams,int iPostLevel) {

        postList = new ArrayList<DbPosts>();
        Boolean result = null;
        JSONObject jsonObj = null;
        try {
            if (strPostsList != null){
                jsonObj = new JSONObject(strPostsList);
                result = insertPosts(parsePosts(hierarchyIdParams,jsonObj,iPostLevel));
            }
        }
        catch(JSONException je) {
            je.printStackTrace();
        }
        return result;
    }


    /**
     * Walks the posts array depth first, adding each post and then its nested replies to the
     * shared postList, so parents come before their replies. With an empty inputHierarchyId the
     * parent id comes from the JSON and the level is 1; otherwise the level is the number of
     * underscore-separated parts minus one. Example: parentId P and postId 12 give P_12 at level
     * 1; a reply 7 gives P_12_7, three parts, level 2.
     */
    public List<DbPosts> parsePosts(String inputHierarchyId,JSONObject jsonObj,int iPostLevel)
    {
        DbPosts postsData;
        String[] hierarchyArray = new String[0];
        JSONArray postArray = jsonObj.optJSONArray(PostsConstants.POSTS);
        if(postArray!= null) {
            try {
                for (int i = 0; i < postArray.length(); i++) {
                    JSONObject postObj = postArray.getJSONObject(i);
                    postsData = new DbPosts();
                    postsData.postId = postObj.optString(PostsConstants.JSON_POST_ID).toString();
                    System.out.println("postsData.postId>>:"+postsData.postId);
                    postsData.postedUserId = postObj.optString(PostsConstants.JSON_POSTED_USER_ID).toString();

                    postsData.postedText = postObj.optString(PostsConstants.JSON_POSTED_TEXT).toString();
                    postsData.postCreatedDate=PostsConstants.convertToIST( postObj.optString(PostsConstants.JSON_POST_CREATED_DATE).toString(),"CORPORATE-PRODUCT");
                    postsData.postCreatedBy = postObj.optString(PostsConstants.JSON_POST_CREATED_BY).toString();
                    postsData.postType = postsType;
                    // optString yields the nested posts array as JSON text, or an empty string
                    // when the key is missing; a non-empty value triggers the recursive call
                    // below.
                    postsData.posts = postObj.optString(PostsConstants.POSTS).toString();
                    if (!"".equals(inputHierarchyId))
                    {
                        postsData.parentId = inputHierarchyId;
                        postsData.hierarchyId = inputHierarchyId + "_" + postsData.postId;
                        hierarchyArray = postsData.hierarchyId.split("_");
                        if(hierarchyArray.length > 0){
                            iPostLevel = hierarchyArray.length - 1;
                        }
                    }
                    else
                    {
                        postsData.parentId = postObj.optString(PostsConstants.JOSN_PARENT_ID).toString();
                        postsData.hierarchyId = postsData.parentId + "_" + postsData.postId;
                        iPostLevel = 1;
                    }
                    postsData.postLevel = iPostLevel;
                    System.out.println("postlevel1<><>"+postsData.postLevel);
                    System.out.println("postsData.parentId<><>"+postsData.parentId+"<><>postsData.hierarchyId<><>"+postsData.hierarchyId);
                    postList.add(postsData);
                    if (!"".equals(postsData.posts)) {
                        System.out.println("postlevel2<><>"+postsData.postLevel);
                        // The recursive call adds to the same postList field, so its return value
                        // is not needed here.
                        parsePosts(postsData.hierarchyId, postObj,iPostLevel);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return postList;
    }

    @Override
    public Boolean insertPosts(List<DbPosts> postList) {
        Boolean iStatus = false;
        try {

            for (int n = 0; n < postList.size(); n++){
                if(postList.get(n) != null)
                {
                    DbPosts postsData = postList.get(n);
                    instance.insertPosts(postsData);
                }
            }
            iStatus = true;
        }catch (Exception e){
            iStatus = false;
            e.printStackTrace();
        }
        return iStatus;
    }

    @Override
    public List<DbPosts> getPostsList() {
        return instance.getAllPosts();
    }

    @Override
    public List<DbPosts> getPostQuestionsList(String questionWhere, String[] questionWhereParms) {
        return instance.getPostQuestions(questionWhere, questionWhereParms);
    }

    @Override
    public List<DbPosts> getPostListByLevelOrder(String where, String[] whereParms,String orderBy) {
        return instance.getPostByLevelOrder(where, whereParms, orderBy);
    }

    /**
     * postJsonFilename must be set before readJSON, and jsonData must be read before createTables
     * parses it. Any key other than the ask-an-expert type selects the discussion forum asset.
     */
    @Override
    public void initializeDbwrapper(String selectJSONKey) {
        if(PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT.equals(selectJSONKey))
        {
            setPostConfigurationForAskAnExpert();
        }
        else
        {
            setPostConfigurationForDiscussionForum();
        }
        jsonData = readJSON();
        createTables();
    }

    @Override
    public Boolean insertPostsData(String jsonData,String newPostsType) {
        postsType = newPostsType;
        Boolean inserdeValue = getPostsResponseFromJSON(jsonData);
        return inserdeValue;
    }

    @Override
    public void deletePosts(String whereClause) {
        instance.deletePosts(whereClause);
    }

    @Override
    public Boolean insertPostsReplyData(String jsonData,String newPostsType,String hierarchyIdParam,int postLevel) {
        postsType = newPostsType;
        return getReplyPostsResponseFromJSON(jsonData,newPostsType,hierarchyIdParam,postLevel);
    }
}
