/*
 * Handles the network replies and local database work for discussion-forum and ask-an-expert
 * posts, with the operation picked by the parcelName given at construction. volleyFetchData may
 * send a session-validation POST before the real request, and dataOperation then routes each reply
 * either to validateSessionResponse or, by parcelName, to a background task. AsyInsertPostData
 * turns a successful reply into stored rows through PostsController, and executeSelect runs
 * AysSeleteUpdateData for local queries. Results reach callers as Intents broadcast on
 * intentFilterName with the payload keyed by parcelName. The session fields set in volleyFetchData
 * are read back in dataOperation, so a fetch must come before its reply is handled on the same
 * instance.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Build;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.askan_expert.UserPost;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.WebConstants;
import com.excel.mlearn.excelearn.web_service.data_service.DataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserPostsDataService extends DataService {
    /**
     * These values double as parcelName values and as the operation name in task arguments;
     * dataOperation and both AsyncTasks compare them with equals, and broadcasts use parcelName as
     * the extra key, so changing a value changes which branch runs and which key receivers must
     * read.
     */
    public static final String DISCUSSION_FORUM_SERVICE_GET_POSTS = "posts";
    public static final String DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS = "service_discussionforum_get_replies";
    public static final String DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST = "service_discussionforum_reply_for_post";
    public static final String DISCUSSION_FORUM_SERVICE_CREATE_POST = "service_discussionforum_create_post";
    public static final String GET_POST_LIST = "getPostList";
    public static final String ADD_POST = "addPost";
    public static final String GET_ADDED_POST_QUESTIONS_LIST = "getAddedPostQuestionsList";
    public static final String GET_POST_LIST_FOR_DISCFORUM_REPLY = "getPostListForDiscForumReply";
    public static final String GET_ASKANEXPERT_POSTS_DATA = "getAskAnExpertPostsData";
    public static final String GET_ASKANEXPERT_FILTERED_POSTS_DATA = "getAskAnExpertFilteredPostsData";
    public static final String SEND_ASKANEXPERT_QUESTION = "sendAskAnExpertQuestion";
    /**
     * Sent as the extra value instead of "serviceError" when the device is offline in
     * volleyFetchData, and for the three ask-an-expert parcels when the request itself fails.
     */
    public static final String NETWORK_ERROR = "networkError";
    /**
     * Each success branch sets this to false just before testing it, so its tasks go through plain
     * execute(), which on HONEYCOMB and later runs AsyncTasks one at a time on the shared serial
     * executor rather than the thread pool.
     */
    boolean parallelExecutionRequired = true;
    /**
     * Assigned a fresh PostsController inside AysSeleteUpdateData for each matched query;
     * AsyInsertPostData uses its own local controllers instead.
     */
    private PostsController postsController;
    /**
     * Session-validation settings read from the KEY_APP_SETTING preferences in volleyFetchData;
     * dataOperation compares each reply's serviceUrl with validateSessionRequestURl to tell the
     * validation reply from the real one.
     */
    String validateSessionRequest;
    String validateSessionRequestURl;
    /**
     * Set from the ValidateSessionRequired preference and cleared in volleyFetchData when the
     * caller is requesting the validation URL itself, so that reply is handled as an ordinary
     * parcel reply.
     */
    boolean isValidateSessionRequired;
    /**
     * URL of the latest fetch, kept so the validation check can compare it with
     * validateSessionRequestURl.
     */
    String requestURL;

    /**
     * The parcelName chosen here fixes, for the life of the instance, which branch dataOperation
     * and both tasks take and the key under which each result is broadcast.
     */
    public UserPostsDataService(Context context, String intentFilterName, String parcelName) {
        super(context, intentFilterName, parcelName);
    }

    /**
     * Receives each completed Volley reply. Only the success and error completion codes are
     * handled; any other code falls through the switch and nothing is broadcast.
     */
    @Override
    protected void dataOperation(ResponseData responseData) {
        // With validation on, one fetch puts two requests in flight; the reply whose URL matches
        // the stored validation URL goes to validateSessionResponse and never reaches the parcel
        // branches below.
        if (isValidateSessionRequired && responseData.serviceUrl.equals(validateSessionRequestURl)) {
            validateSessionResponse(responseData.response);
        } else {
            switch (responseData.serviceCompletionCode) {
                case WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE:
                    // Unlike the branches below, the ask-an-expert fetch does not check
                    // "statusCode". Any reply that parses as JSON goes to the store, and a parse
                    // failure broadcasts "serviceError" under parcelName.
                    if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA) || parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)) {
                        String responseResult = responseData.response;
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);

                            // Passed on as the re-serialised object, so AsyInsertPostData receives
                            // text that has already parsed as one JSON object.
                            String response = jsonObject.toString();

                            // Both ask-an-expert parcels pass GET_ASKANEXPERT_POSTS_DATA as
                            // strings[0], so AsyInsertPostData takes the same insert path for
                            // each; they differ only afterwards, when its onPostExecute checks
                            // parcelName and executeSelect either reports the insert result or
                            // reads back the filtered list.
                            AsyInsertPostData getPostTaskInsert = new AsyInsertPostData();
                            parallelExecutionRequired = false;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                                    parallelExecutionRequired) {
                                getPostTaskInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA,
                                        null, response);
                            } else {
                                // Arguments: strings[0] picks the insert path, strings[1] is null
                                // and strings[2] is the reply JSON.
                                getPostTaskInsert.execute(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA, null, response);
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    } else if (parcelName.equals(UserPostsDataService.SEND_ASKANEXPERT_QUESTION)) {
                        String responseResult = responseData.response;
                        // The question text comes from the request's callback data, not from the
                        // reply, which supplies only the ids and the creation time.
                        String postQuestion = responseData.callbackData.get(PostsConstants.POST_QUESTION);
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            // getString throws JSONException when the key is absent, so a reply
                            // without statusCode ends in the catch and a serviceError broadcast;
                            // any code other than S001 gives the same broadcast from the else
                            // branch.
                            String statusCode = jsonObject.getString("statusCode");
                            if (statusCode.equals("S001")) {
                                // Ask-an-expert posts store the author as first and last name
                                // joined by one space; the create-post branch below stores the
                                // first name only.
                                User user = User.getActiveUser(getContext());
                                String userName = user.getFirstName() + " " + user.getLastName();
                                String postCreatedBy = jsonObject.getString("postUserId");
                                String nodeId = jsonObject.getString("nodeID");
                                String postId = jsonObject.getString(PostsConstants.JSON_POST_ID);
                                // The reply date is converted with the app code before storage, so
                                // the saved row carries the converted form rather than the server
                                // string.
                                String postCreatedDate = PostsConstants.convertToIST(jsonObject.getString(PostsConstants.JSON_POST_CREATED_DATE), WebServiceURL.Companion.getAPP_CODE());
                                // Unlike the other success branches, this one uses
                                // AysSeleteUpdateData, whose doInBackground dispatches on
                                // parcelName; the SEND_ASKANEXPERT_QUESTION argument only fills
                                // strings[0].
                                AysSeleteUpdateData addPostTask = new AysSeleteUpdateData();
                                parallelExecutionRequired = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                                        parallelExecutionRequired) {
                                    addPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserPostsDataService.SEND_ASKANEXPERT_QUESTION,
                                            null, nodeId, postCreatedBy, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT, "1", postCreatedDate);
                                } else {
                                    // Layout read by buildInsertionData in AysSeleteUpdateData:
                                    // strings[2] nodeId, [3] author id, [4] postId, [5] question,
                                    // [6] display name, [7] post type, [8] level parsed with
                                    // Integer.parseInt, here "1" for a top-level post, [9]
                                    // converted date.
                                    addPostTask.execute(UserPostsDataService.SEND_ASKANEXPERT_QUESTION,
                                            null, nodeId, postCreatedBy, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT, "1", postCreatedDate);
                                }

                            } else {
                                // The reply parsed but reported failure; receivers get
                                // serviceError under parcelName, with parcelType naming the
                                // operation.
                                Intent serviceIntent = new Intent(intentFilterName);
                                serviceIntent.putExtra("parcelType", parcelName);
                                serviceIntent.putExtra(parcelName, "serviceError");
                                sendBroadcast(serviceIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_POSTS)) {
                        String responseResult = responseData.response;
                        // parentId and postType were attached when the request was built; they
                        // become strings[3] and strings[4] and select which stored questions are
                        // read back after the insert.
                        Map<String, String> callbackData = responseData.callbackData;
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            String statusCode = jsonObject.getString("statusCode");
                            if (statusCode.equals("S001")) {
                                String response = jsonObject.toString();
                                AsyInsertPostData getPostTaskInsert = new AsyInsertPostData();
                                parallelExecutionRequired = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                                        parallelExecutionRequired) {
                                    getPostTaskInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_POSTS,
                                            null, response, callbackData.get("parentId"), callbackData.get("postType"));
                                } else {
                                    // The task calls deletePosts, inserts the reply as
                                    // discussion-forum posts, then reads back rows matching
                                    // parentId and postType and broadcasts that list.
                                    getPostTaskInsert.execute(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_POSTS,
                                            null, response, callbackData.get("parentId"), callbackData.get("postType"));
                                }

                            } else {
                                Intent serviceIntent = new Intent(intentFilterName);
                                serviceIntent.putExtra("parcelType", parcelName);
                                serviceIntent.putExtra(parcelName, "serviceError");
                                sendBroadcast(serviceIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS)) {
                        String responseResult = responseData.response;
                        // hierarchyId is passed as strings[5]; the task uses it both when
                        // inserting the replies and as the substring matched against parentId when
                        // reading them back.
                        Map<String, String> callbackData = responseData.callbackData;
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            String statusCode = jsonObject.getString("statusCode");
                            if (statusCode.equals("S001")) {
                                String response = jsonObject.toString();
                                AsyInsertPostData getPostTaskInsert = new AsyInsertPostData();
                                parallelExecutionRequired = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                                        parallelExecutionRequired) {
                                    getPostTaskInsert.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                                            UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS, null, response,
                                            callbackData.get("parentId"), callbackData.get("postType"),
                                            callbackData.get("hierarchyId"));
                                } else {
                                    getPostTaskInsert.execute(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS,
                                            null, response, callbackData.get("parentId"), callbackData.get("postType"),
                                            callbackData.get("hierarchyId"));
                                }
                            } else {
                                Intent serviceIntent = new Intent(intentFilterName);
                                serviceIntent.putExtra("parcelType", parcelName);
                                serviceIntent.putExtra(parcelName, "serviceError");
                                sendBroadcast(serviceIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_CREATE_POST)) {
                        String responseResult = responseData.response;
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            String statusCode = jsonObject.getString("statusCode");
                            if (statusCode.equals("S001")) {
                                // Question, author id and nodeId come from callback data; only
                                // postId and the creation date are taken from the reply.
                                String postQuestion = responseData.callbackData.get(PostsConstants.POST_QUESTION);
                                User user = User.getActiveUser(getContext());
                                // Only the first name is stored as the author name for a new
                                // discussion post, unlike the ask-an-expert and reply branches,
                                // which append the last name.
                                String userName = user.getFirstName();
                                String postUserId = responseData.callbackData.get("postUserId");
                                String nodeId = responseData.callbackData.get("nodeId");
                                String postId = jsonObject.getString("postId");
                                String postCreatedDate = PostsConstants.convertToIST(jsonObject.getString("postCreatedDate"), WebServiceURL.Companion.getAPP_CODE());
                                AsyInsertPostData addPostTask = new AsyInsertPostData();
                                parallelExecutionRequired = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && parallelExecutionRequired) {
                                    addPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserPostsDataService.DISCUSSION_FORUM_SERVICE_CREATE_POST,
                                            null, nodeId, postUserId, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM, "1", postCreatedDate);
                                } else {
                                    // Level "1" marks a top-level post; on a successful insert the
                                    // task returns postId (strings[4]) and broadcasts it as a
                                    // String, or an empty string if addPost reports failure.
                                    addPostTask.execute(UserPostsDataService.DISCUSSION_FORUM_SERVICE_CREATE_POST,
                                            null, nodeId, postUserId, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM, "1", postCreatedDate);
                                }


                            } else {
                                Intent serviceIntent = new Intent(intentFilterName);
                                serviceIntent.putExtra("parcelType", parcelName);
                                serviceIntent.putExtra(parcelName, "serviceError");
                                sendBroadcast(serviceIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST)) {
                        String responseResult = responseData.response;
                        try {
                            JSONObject jsonObject = new JSONObject(responseResult);
                            String statusCode = jsonObject.getString("statusCode");
                            if (statusCode.equals("S001")) {
                                String postQuestion = responseData.callbackData.get(PostsConstants.POST_QUESTION);
                                User user = User.getActiveUser(getContext());
                                // Replies store the full name, first and last joined by one space.
                                String userName = user.getFirstName() + " " + user.getLastName();
                                String postUserId = responseData.callbackData.get("postUserId");
                                String nodeId = responseData.callbackData.get("nodeId");
                                String postId = jsonObject.getString("postId");
                                String postCreatedDate = PostsConstants.convertToIST(jsonObject.getString("postCreatedDate"), WebServiceURL.Companion.getAPP_CODE());
                                // hierarchyId is appended as strings[10]; AsyInsertPostData gives
                                // it to buildInsertionData in the position the create-post path
                                // fills with nodeId.
                                String hierarchyId = responseData.callbackData.get("hierarchyId");
                                AsyInsertPostData addPostTask = new AsyInsertPostData();
                                parallelExecutionRequired = false;
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB &&
                                        parallelExecutionRequired) {
                                    addPostTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, UserPostsDataService.DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST,
                                            null, nodeId, postUserId, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM, "2", postCreatedDate, hierarchyId);
                                } else {
                                    // Level "2" marks a reply; a successful insert is turned into
                                    // a UserPost and broadcast, while a failed insert leaves the
                                    // task result null.
                                    addPostTask.execute(UserPostsDataService.DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST,
                                            null, nodeId, postUserId, postId, postQuestion, userName, PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM, "2", postCreatedDate, hierarchyId);
                                }

                            } else {
                                Intent serviceIntent = new Intent(intentFilterName);
                                serviceIntent.putExtra("parcelType", parcelName);
                                serviceIntent.putExtra(parcelName, "serviceError");
                                sendBroadcast(serviceIntent);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Intent serviceIntent = new Intent(intentFilterName);
                            serviceIntent.putExtra("parcelType", parcelName);
                            serviceIntent.putExtra(parcelName, "serviceError");
                            sendBroadcast(serviceIntent);
                        }
                    }
                    break;

                // A failed request: ask-an-expert parcels report networkError, every other parcel
                // reports serviceError, both with parcelType set.
                case WebConstants.SERVICE_ERROR_HANDLER_CODE:
                    if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA) || parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)
                            || parcelName.equals(UserPostsDataService.SEND_ASKANEXPERT_QUESTION)) {
                        Intent serviceIntent = new Intent(intentFilterName);
                        serviceIntent.putExtra("parcelType", parcelName);
                        serviceIntent.putExtra(parcelName, UserPostsDataService.NETWORK_ERROR);
                        sendBroadcast(serviceIntent);
                    } else {
                        Intent serviceIntent = new Intent(intentFilterName);
                        serviceIntent.putExtra("parcelType", parcelName);
                        serviceIntent.putExtra(parcelName, "serviceError");
                        sendBroadcast(serviceIntent);
                    }
                    break;
            }
        }
    }

    /**
     * Checks connectivity, optionally sends the session-validation POST, then sends the requested
     * call even if the validation setup threw; both replies come back through dataOperation, which
     * tells them apart by URL.
     */
    @Override
    public void volleyFetchData(RESPONSE_TYPE responseType, int requestType, String requestedJsonP, JSONObject jsonObject, HashMap<String, String> readCache) {
        if (Constants.isNetworkAvailable(getContext())) {
            try {
                // Missing preference entries read as empty strings, so validation stays off unless
                // ValidateSessionRequired is stored as "true" in any letter case.
                SharedPreferences cache = context.getSharedPreferences(
                        "KEY_APP_SETTING", Context.MODE_PRIVATE);

                isValidateSessionRequired = cache.getString("ValidateSessionRequired", "").equalsIgnoreCase("true");
                validateSessionRequest = cache.getString("ValidateSessionRequestObj", "");
                validateSessionRequestURl = cache.getString("ValidateSessionRequestURL", "");
                this.requestURL = requestedJsonP;

                // Parsed before the URL check, so if the stored request object is not valid JSON
                // the catch below skips the validation POST, while isValidateSessionRequired keeps
                // the value just read.
                JSONObject jsonResponseObject = new JSONObject(validateSessionRequest);
                // When the caller is itself requesting the validation URL, no extra validation
                // call is made and the flag is cleared so that reply is treated as an ordinary
                // parcel reply.
                if (isValidateSessionRequired && !validateSessionRequestURl.equalsIgnoreCase(requestURL)) {
                    super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, validateSessionRequestURl, jsonResponseObject);

                } else {
                    isValidateSessionRequired = false;
                }

            } catch (Exception e) {
                // A failure here affects only the validation step; execution continues to the real
                // request below.
                e.printStackTrace();
            }

            if (jsonObject != null)
                System.out.println("Request---" + jsonObject.toString() + " --- " + requestedJsonP);
            // Issued right after any validation POST; dataOperation routes the two replies by URL,
            // not by arrival order.
            super.volleyFetchData(responseType, requestType, requestedJsonP, jsonObject, readCache);
        } else {
            // No network: nothing is sent, and networkError is broadcast with parcelType, whatever
            // the parcel.
            Intent serviceIntent = new Intent(intentFilterName);
            serviceIntent.putExtra("parcelType", parcelName);
            serviceIntent.putExtra(parcelName, UserPostsDataService.NETWORK_ERROR);
            sendBroadcast(serviceIntent);
        }
    }

    /**
     * Runs the base select and then AysSeleteUpdateData with the same arguments; the query
     * branches read strings[0] as a selection clause and the following values as its bind
     * arguments.
     */
    @Override
    public void executeSelect(String... queryapiCall) {
        super.executeSelect(queryapiCall);


        AysSeleteUpdateData taskSelectUpdate = new AysSeleteUpdateData();
        taskSelectUpdate.execute(queryapiCall);
    }

    /**
     * Background query and single-insert task; unlike AsyInsertPostData it chooses both its work
     * and its broadcast by parcelName alone.
     */
    private class AysSeleteUpdateData extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... strings) {
            if (parcelName.equals(UserPostsDataService.GET_POST_LIST)) {
                postsController = new PostsController(getContext());
                // Example: executeSelect("postType=?", "X") gives the selection "postType=?" with
                // the single bind value "X".
                return postsController.getPostList(strings[0], new String[]{strings[1]});
            } else if (parcelName.equals(UserPostsDataService.SEND_ASKANEXPERT_QUESTION)) {
                postsController = new PostsController(getContext());
                // Same layout as built in the ask-an-expert success branch: nodeId, author id,
                // postId, question, name, type, level parsed from text, date; the Boolean from
                // addPost becomes the result.
                DbPosts postData = postsController.buildInsertionData(strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], Integer.parseInt(strings[8]), strings[9]);
                ArrayList<DbPosts> postList = new ArrayList<>();
                postList.add(postData);
                return postsController.addPost(postList);
            } else if (parcelName.equals(UserPostsDataService.GET_ADDED_POST_QUESTIONS_LIST)) {
                postsController = new PostsController(getContext());
                // Needs at least three arguments: a clause with two placeholders followed by their
                // two values.
                return postsController.getPostQuestionsList(strings[0], new String[]{strings[1], strings[2]});
            } else if (parcelName.equals(UserPostsDataService.GET_POST_LIST_FOR_DISCFORUM_REPLY)) {
                postsController = new PostsController(getContext());
                // Takes a clause with one placeholder and its single value, like GET_POST_LIST,
                // but reads through the reply-list query.
                return postsController.getPostListForDiscForumReply(strings[0], new String[]{strings[1]});
            } else if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA)) {
                // the posts were already inserted by AsyInsertPostData; pass its result through
                return strings[0];
            } else if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)) {
                // The filtered view does not read the arguments; after the insert it re-reads the
                // stored posts whose postType is the ask-an-expert type.
                postsController = new PostsController(getContext());
                return postsController.getPostList("postType=?", new String[]{PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT});
            }
            // Any other parcelName leaves the result null, and onPostExecute then broadcasts
            // nothing.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // List results go out without parcelType for GET_POST_LIST and the filtered
            // ask-an-expert view, but with it for the two question-list parcels, so receivers of
            // the former must key on parcelName alone.
            if (parcelName.equals(UserPostsDataService.GET_POST_LIST) ||
                    parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putParcelableArrayListExtra(parcelName, (ArrayList) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.SEND_ASKANEXPERT_QUESTION)) {
                Intent serviceIntent = new Intent(intentFilterName);
                // Carries the Boolean from addPost as the only extra.
                serviceIntent.putExtra(parcelName, (Boolean) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.GET_ADDED_POST_QUESTIONS_LIST)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                serviceIntent.putParcelableArrayListExtra(parcelName, (ArrayList) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.GET_POST_LIST_FOR_DISCFORUM_REPLY)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                serviceIntent.putParcelableArrayListExtra(parcelName, (ArrayList) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA)) {
                Intent serviceIntent = new Intent(intentFilterName);
                // The result here is the insert result's text; Boolean.valueOf yields true only
                // for "true" in any letter case, so any other text arrives as false.
                serviceIntent.putExtra(parcelName, Boolean.valueOf(o.toString()));
                sendBroadcast(serviceIntent);
            }
        }
    }

    /**
     * Turns a successful server reply into local rows. doInBackground picks its work by the
     * operation name in strings[0], while onPostExecute picks the broadcast by parcelName; for the
     * filtered ask-an-expert parcel these differ, which sends its result on to executeSelect and
     * the filtered read.
     */
    private class AsyInsertPostData extends AsyncTask<String, Void, Object> {
        @Override
        protected Object doInBackground(String... strings) {
            if (strings[0].equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA) || strings[0].equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)) {
                PostsController postsController = new PostsController(getContext());
                // deletePosts is called before the reply is inserted as ask-an-expert posts; the
                // insert result is returned so onPostExecute can hand it to executeSelect.
                postsController.deletePosts("");
                return postsController.insertPostsData(strings[2], PostsConstants.JSON_POST_TYPE_ASK_AN_EXPERT);
            } else if (strings[0].equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_POSTS)) {
                PostsController postsController = new PostsController(getContext());
                postsController.deletePosts("");
                postsController.insertPostsData(strings[2], PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM);
                // After the discussion posts are inserted, the questions matching parentId and
                // postType (strings[3], strings[4]) are read back and returned as the broadcast
                // list.
                return postsController.getPostQuestionsList("parentId=? AND postType=?", new String[]{strings[3], strings[4]});
            } else if (strings[0].equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS)) {
                PostsController postsController = new PostsController(getContext());
                // The clause limits deletion to rows whose postLevel is not 1, keeping stored
                // top-level questions while the replies are replaced by those in this reply.
                postsController.deletePosts("where postLevel != 1");
                postsController.insertPostsReplyData(strings[2], strings[4], strings[5]);
                // parentId is matched with LIKE around hierarchyId: for hierarchyId "12" the
                // pattern is "%12%", so any reply whose parentId contains 12 anywhere, including
                // "120", is returned.
                return postsController.getPostListForDiscForumReply("parentId LIKE ?  AND postType=?", new String[]{"%" + strings[5] + "%", strings[4]});
            } else if (strings[0].equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_CREATE_POST)) {
                PostsController postsController = new PostsController(getContext());
                // Same layout as the ask-an-expert insert: nodeId, author id, postId, question,
                // name, type, parsed level, date.
                DbPosts postData = postsController.buildInsertionData(strings[2], strings[3], strings[4], strings[5], strings[6], strings[7], Integer.parseInt(strings[8]), strings[9]);
                ArrayList<DbPosts> postList = new ArrayList<>();
                postList.add(postData);
                if (postsController.addPost(postList)) {
                    // postId goes back to the receiver; an empty string signals that addPost
                    // failed.
                    return strings[4];
                } else {
                    return "";
                }

            } else if (strings[0].equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST)) {
                PostsController postsController = new PostsController(getContext());
                // strings[10] (hierarchyId) takes the first buildInsertionData slot, which the
                // create-post path fills with nodeId.
                DbPosts postData = postsController.buildInsertionData(strings[10], strings[3], strings[4], strings[5], strings[6], strings[7], Integer.parseInt(strings[8]), strings[9]);
                ArrayList<DbPosts> postList = new ArrayList<>();
                postList.add(postData);

                // Only a saved reply is converted to a UserPost; otherwise control falls to the
                // final return null.
                if (postsController.addPost(postList)) {
                    UserPost userPostData = postsController.convertToUiModel(postData);
                    return userPostData;
                }

            }
            // Reached for an unknown operation name or a failed reply insert.
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            // Both ask-an-expert parcels pass the insert result to executeSelect as text, where
            // AysSeleteUpdateData either broadcasts it as a Boolean or ignores it and reads the
            // filtered list.
            if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_POSTS_DATA)) {
                executeSelect(o.toString());
            } else if (parcelName.equals(UserPostsDataService.GET_ASKANEXPERT_FILTERED_POSTS_DATA)) {
                executeSelect(o.toString());
            } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_POSTS)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                serviceIntent.putParcelableArrayListExtra(parcelName, (ArrayList) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_GET_REPLY_POSTS)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                serviceIntent.putParcelableArrayListExtra(parcelName, (ArrayList) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_CREATE_POST)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                // The String cast selects the String overload of putExtra, so the postId or empty
                // string is sent as text.
                serviceIntent.putExtra(parcelName, (String) o);
                sendBroadcast(serviceIntent);
            } else if (parcelName.equals(UserPostsDataService.DISCUSSION_FORUM_SERVICE_REPLY_FOR_POST)) {
                Intent serviceIntent = new Intent(intentFilterName);
                serviceIntent.putExtra("parcelType", parcelName);
                // The cast picks the UserPost overload; a failed insert sends a null extra under
                // parcelName.
                serviceIntent.putExtra(parcelName, (UserPost) o);
                sendBroadcast(serviceIntent);
            }

        }
    }
}
