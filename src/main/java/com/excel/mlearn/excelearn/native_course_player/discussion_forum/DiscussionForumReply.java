/*
 * Shows the replies under one discussion forum post, lets the user add a reply and keeps the list
 * current. onCreate reads the parent post, user id and app code from the arguments. It also
 * registers a receiver, built with this fragment as its BroadcastInterface, on an action made from
 * the class name and Constants.getBundelId. Each CommonDataService request gets that same
 * className and a parcelType key. onBroadcastReceived branches first on the "serviceError" and
 * "networkError" results, then on parcelType. Replies are fetched when the view is created, on
 * swipe refresh, and after a reply is posted successfully. Most widgets are looked up on the host
 * activity rather than the fragment view, so the activity layout must contain them.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.UserPost;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionForumReply extends Fragment implements BroadcastInterface {

    /**
     * Taken from getActivity() in onCreate and cast to AppCompatActivity or Activity throughout,
     * so the host must be an AppCompatActivity.
     */
    Context context;
    View view;
    TextView discussionForumRepliesCountTextView;
    private Animation animHide, animShow;
    DiscussionForumReplyAdapter discussionforumReplyAdapter;
    /**
     * Set to null when the view is created and replaced by a new list on each successful fetch; it
     * stays null until the first reply list arrives.
     */
    List<UserPost> userPostsList;
    RecyclerView recyclerView;
    /**
     * LMSUserId is only handed to the adapter; appCode is sent as "applicationCode" in every
     * request.
     */
    String LMSUserId,appCode;
    boolean hideAskFiled = true;
    CardView discussionForumListItemInnerRelyout;
    TextView forumReplyNodataTextView;
    /**
     * Its parentId is sent as "nodeID" and its postId as "postID" or "parentID"; its text, date
     * and author fill the header.
     */
    UserPost parentUserPost;
    private String postsPageNumber;
    private BroadcastReceiver receiver;
    /**
     * Action string that the receiver filters on, and the name given to each CommonDataService
     * request.
     */
    private String className;
    /**
     * Offline, the spinner is stopped here at once: no request is made, so no broadcast arrives
     * whose finally block would clear it.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                getDiscussionForumTopicReplyData();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }


        }
    };
    /**
     * onBroadcastReceived clears its spinner in its finally block, so every outcome stops the
     * refresh indicator.
     */
    SwipeRefreshLayout swipeRefreshLayoutProg;
    RelativeLayout askRelativeLayout;
    FloatingActionButton askImgBtn;
    float askRelaytivePos;
    /**
     * Animated loader started in onViewCreated and stopped by any reply-list result, any error, or
     * an exception in onBroadcastReceived.
     */
    ImageView preLoaderImageView;

    /**
     * The framework re-creates the fragment through this constructor; onCreate then takes the
     * context from the host activity and the parent post, user id and app code from the arguments.
     */
    public DiscussionForumReply() {
        this.postsPageNumber ="0";
    }

    /**
     * The page number starts at "0" and is never changed in this class, so every fetch asks for
     * the same page. The parent post, user id and app code are kept in the arguments too, so a
     * re-created fragment has them.
     */
    public DiscussionForumReply(Context context, UserPost parentUserPost, String LMSUserId,String appCode) {
        this.context = context;
        this.parentUserPost=parentUserPost;
        this.LMSUserId=LMSUserId;
        this.appCode=appCode;
        this.postsPageNumber ="0";
        Bundle args = new Bundle();
        args.putParcelable("parentUserPost", parentUserPost);
        args.putString("LMSUserId", LMSUserId);
        args.putString("appCode", appCode);
        setArguments(args);

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Overwrites any context passed to the four-argument constructor, because the no-argument
        // path leaves the field null.
        context = getActivity();
        // getArguments() must be non-null here; the four-argument constructor sets the arguments,
        // and the framework restores them on re-creation.
        parentUserPost = getArguments().getParcelable("parentUserPost");
        LMSUserId = getArguments().getString("LMSUserId");
        appCode = getArguments().getString("appCode");

        // The class name is joined to Constants.getBundelId(context) with "-" to form the action
        // string.
        className = this.getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED means only broadcasts from this app are delivered. It is
        // registered on the activity context, and onDestroy unregisters it on the same context.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private JSONObject getDiscussionFormReplyPostJson(String replyText) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("nodeID", parentUserPost.parentId);
            jsonObject.put("postID", parentUserPost.postId);
            jsonObject.put("replyText", replyText);
            jsonObject.put("applicationCode", appCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Constants.printLine("Discussion create request: ", jsonObject.toString());
        return jsonObject;
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The list is left null until the first successful fetch fills it.
        userPostsList = null;
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
        // The loader runs until onBroadcastReceived stops it.
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);

        // The no-data text, reply box, send button, header and recycler all come from the
        // activity. Only the count text, loader and swipe layout come from the fragment's own
        // view.
        forumReplyNodataTextView = ((AppCompatActivity)context).findViewById(R.id.forumReplyNodataTextView);
        discussionForumRepliesCountTextView = view.findViewById(R.id.discussionForumRepliesCountTextView);

        final EditText replyEditText = ((AppCompatActivity)context).findViewById(R.id.replyEditText);
        replyEditText.setHint(context.getResources().getString(R.string.posts_dicussionforum_add_reply_edittext_hint));
        final RelativeLayout replyPostRelLay = ((AppCompatActivity)context).findViewById(R.id.replyPostRelLay);
        // Replies are capped at 500 characters at input time.
        replyEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(500)});

        replyPostRelLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if (Constants.isNetworkAvailable(context)) {

                    // The box is looked up again on each click, not taken from the final local
                    // above.
                    String replyText = ((EditText)((AppCompatActivity)context).findViewById(R.id.replyEditText)).getText().toString();

                    // Whitespace-only text is rejected, but the untrimmed text is what gets sent:
                    // "  hi " goes out as "  hi ".
                    if (replyText.trim().isEmpty()) {
                        Constants.myLearnSnackBar(v, "Enter reply");
                    } else {
                        // The progress dialog stays up until onBroadcastReceived dismisses it: on
                        // the reply result, on an error result, or on an exception.
                        ApplicationDialogManager.show(context, "Adding a reply");
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("userID", User.getActiveUser(context).getUserId());
                            jsonObject.put("nodeID", parentUserPost.parentId);
                            jsonObject.put("postID", parentUserPost.postId);
                            jsonObject.put("replyText", replyText);
                            jsonObject.put("applicationCode", appCode);

                            JSONObject callbackData = new JSONObject();
                            // POSTs to the reply URL with parcelType
                            // "service_discussionforum_reply_for_post"; the empty callbackData
                            // carries no extra state.
                            new CommonDataService(context, className, "service_discussionforum_reply_for_post", callbackData).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_DISCUSSION_FORUM_REPLY(), jsonObject);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(getActivity());
                }
            }
        });

        final RelativeLayout replayLiLayout = ((AppCompatActivity)context).findViewById(R.id.replayliLayout);
        discussionForumListItemInnerRelyout = ((AppCompatActivity)context).findViewById(R.id.discussionForumItemInnerRelyout);
        final TextView replyQuestion = ((AppCompatActivity)context).findViewById(R.id.discusionForumReplyQuestionTextView);
        // The header above the list shows the parent post's text, its reformatted creation date
        // and its author.
        replyQuestion.setText(parentUserPost.postedText);

        final TextView createDate = ((AppCompatActivity)context).findViewById(R.id.replyQuestCreatedDate);
        createDate.setTag(R.id.textAndThemeStyles, context.getResources().getString(R.string.ask_an_expert_askedBy_text));
        createDate.setText(Constants.changeDateTimeFormtMMMDDYYYY(parentUserPost.postCreatedDate));

        final TextView createBy = ((AppCompatActivity)context).findViewById(R.id.replyQuestCreatedBy);
        createBy.setTag(R.id.textAndThemeStyles, context.getResources().getString(R.string.ask_an_expert_askedBy_text));
        createBy.setText(parentUserPost.postCreatedBy);
        // No adapter is set here; one is created only when a fetch returns at least one reply.
        recyclerView = ((AppCompatActivity)context).findViewById(R.id.replyForumRecyclerView);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);

        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutDiscHome);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        // Spinner colours come from the theme's primary and secondary colour attributes.
        swipeRefreshLayoutProg.setColorSchemeColors(Drawables.getThemeColor(context, R.attr.primary_color), Drawables.getThemeColor(context, R.attr.secondary_color));

        // First load. The loader started above keeps running until a broadcast comes back.
        getDiscussionForumTopicReplyData();


    }

    private JSONObject getDiscussionFormReplyPostsJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", "0");
            jsonObject.put("nodeID", parentUserPost.parentId);
            jsonObject.put("pagination", postsPageNumber);
            jsonObject.put("parentID", parentUserPost.postId);
            jsonObject.put("searchText", null);
            jsonObject.put("applicationCode", appCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        Constants.printLine("Discussion request: ", jsonObject.toString());
        return jsonObject;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.discussionforumreply, container, false);
        return view;

    }


    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Public, and called from the view setup, from swipe refresh, and after a reply is posted.
     */
    public void getDiscussionForumTopicReplyData() {
        if (Constants.isNetworkAvailable(context)) {
            JSONObject jsonObject = new JSONObject();
            try {
                // The request carries the active user's id, the parent's parentId as nodeID, the
                // page number (always "0") and the post's own id as parentID.
                jsonObject.put("userId", User.getActiveUser(context).getUserId());
                jsonObject.put("nodeID", parentUserPost.parentId);
                jsonObject.put("pagination", postsPageNumber);
                jsonObject.put("parentID", parentUserPost.postId);
                // With org.json, putting null removes the key, so "searchText" is absent from the
                // sent JSON.
                jsonObject.put("searchText", null);
                jsonObject.put("applicationCode", appCode);

                JSONObject callbackData = new JSONObject();
                // Uses the forum "get posts" URL, but tags the result
                // "service_discussionforum_get_replies" so onBroadcastReceived can route it.
                new CommonDataService(context, className, "service_discussionforum_get_replies", callbackData).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_DISCUSSION_FORUM_GET_POSTS(), jsonObject);

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            // Offline, nothing is sent and only a message is shown.
            Constants.showNoNetworkAvailableMessage(getActivity());
        }
    }

    private void hideAskField(boolean val) {
        if (val) { // hide it
            askRelativeLayout.startAnimation(animHide);
            askRelativeLayout.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    askRelativeLayout.setVisibility(View.GONE);
                }
            });
            hideAskFiled = false;
        } else {
            askRelativeLayout.startAnimation(animShow);
            askRelativeLayout.setVisibility(View.VISIBLE);
            hideAskFiled = true;
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Filtering happens only on submit. onQueryTextChange returns false, so typing alone
        // leaves the list as it is.
        menuInflater.inflate(R.menu.menu_searchable_activity, menu);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.searchItem));
        SearchView.OnQueryTextListener textListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                discussionforumReplyAdapter.filter(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(textListener);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            if (intent != null) {
                // The parcelType extra names which request finished, and the result string is
                // stored under a key equal to that parcelType. If the extras are null, the outer
                // catch handles it.
                String parcelType = intent.getExtras().getString("parcelType", "");
                String parcelResult = "";

                // A failed lookup leaves parcelResult as "", which falls through to the success
                // branch below.
                try {
                    parcelResult = intent.getExtras().getString(parcelType, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Either request can fail, so both the dialog and the loader are stopped before
                // the message is chosen by parcelType. A snackbar is then shown on the focused
                // view as well.
                if (parcelResult.equals("serviceError")) {
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    switch (parcelType) {
                        case "service_discussionforum_reply_for_post":
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.reply_not_added), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                            break;
                        case "service_discussionforum_get_replies":
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.failed_to_fetch_data), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                            break;
                        default:
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.failed_to_fetch_data), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                            break;
                    }
                    Constants.myLearnSnackBar(((Activity) context).getCurrentFocus(), getResources().getString(R.string.failed_to_fetch_data));

                } else if (parcelResult.equals("networkError")) {
                    // Same cleanup as a service error, with one network message for either
                    // request.
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    Constants.myLearnDialogWithMessage(context,
                            context.getString(R.string.no_network),
                            context.getString(R.string.network_error),
                            context.getString(R.string.ok),
                            null,
                            null, null);
                } else {
                    // The switch has no default, so other parcelTypes are ignored; the finally
                    // block still stops the spinner.
                    switch (parcelType) {
                        case "service_discussionforum_get_replies": {
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);
                            String responseString = intent.getExtras().getString(parcelType, "");
                            // A malformed body, or a missing statusCode, throws into the outer
                            // catch, which dismisses the dialog and stops the loader.
                            JSONObject responseObject = new JSONObject(responseString);
                            // "S001" is the only status treated as success.
                            if (responseObject.getString("statusCode").equals("S001")) {
                                // The list is rebuilt from the whole response each time, not
                                // merged with earlier results.
                                userPostsList = userPost(responseObject);
                                if (userPostsList.size() == 0) {
                                    forumReplyNodataTextView.setVisibility(View.VISIBLE);
                                    recyclerView.setVisibility(View.INVISIBLE);
                                    forumReplyNodataTextView.setText(getResources().getString(R.string.no_replies_found));
                                    // With zero replies, the count label is hidden and the no-data
                                    // text is shown instead.
                                    discussionForumRepliesCountTextView.setVisibility(View.GONE);
                                } else {
                                    forumReplyNodataTextView.setVisibility(View.INVISIBLE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    // A new adapter is made for every fetch, so any search filter
                                    // applied earlier is dropped.
                                    discussionforumReplyAdapter = new DiscussionForumReplyAdapter(userPostsList,context,LMSUserId);
                                    recyclerView.setAdapter(discussionforumReplyAdapter);
                                    discussionforumReplyAdapter.notifyDataSetChanged();
                                    discussionForumRepliesCountTextView.setVisibility(View.VISIBLE);
                                    // For example, three parsed replies show "Replies (3)".
                                    discussionForumRepliesCountTextView.setText("Replies" + " (" + userPostsList.size() + ")");

                                }
                            } else {
                                // Any other status hides the recycler with GONE, while the empty
                                // case above uses INVISIBLE.
                                forumReplyNodataTextView.setVisibility(View.VISIBLE);
                                forumReplyNodataTextView.setText("No Data");
                                recyclerView.setVisibility(View.GONE);
                            }
                            break;
                        }

                        case "service_discussionforum_reply_for_post": {
                            ApplicationDialogManager.dismiss();
                            String responseString = intent.getExtras().getString(parcelType, "");
                            JSONObject responseObject = new JSONObject(responseString);
                            if (responseObject.getString("statusCode").equals("S001")) {
                                UserPost postedReply = new UserPost();
                                postedReply.postId = responseObject.getString("postId");
                                postedReply.postCreatedDate = responseObject.getString("postCreatedDate");
                                EditText replyEditText = ((AppCompatActivity)context).findViewById(R.id.replyEditText);
                                // After a successful post, the box is emptied and the whole list
                                // is fetched again, rather than the new reply being inserted
                                // locally.
                                replyEditText.setText("");
                                replyEditText.clearFocus();
                                recyclerView.scrollToPosition(0);
                                getDiscussionForumTopicReplyData();
                                InputMethodManager imm = (InputMethodManager) ((AppCompatActivity)context).getSystemService(Context.INPUT_METHOD_SERVICE);
                                // The keyboard is hidden using the window token of the fragment's
                                // root view, when both that view and the input service exist.
                                if (view != null && imm != null) {
                                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                                }
                            } else {
                                // A non-success status on posting keeps the typed text, so the
                                // user can retry.
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.reply_not_added), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                            }
                            break;
                        }


                    }
                }

            }

        } catch (Exception e) {
            // Any parsing or lookup failure ends here: the dialog and loader are stopped and
            // nothing else changes on screen.
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
        } finally {
            // Runs on every path, including ignored parcelTypes and exceptions. It needs the swipe
            // layout, which onViewCreated sets.
            swipeRefreshLayoutProg.setRefreshing(false);
        }
    }

    /**
     * Reads the array under CoursePlayerConstants.POSTS. A missing or non-array value gives an
     * empty list. If an element is not an object, the exception stops the loop and the items
     * parsed so far are returned: with three elements and a bad second one, the list holds one
     * item.
     */
    public static ArrayList<UserPost> userPost(JSONObject responseObject) {
        ArrayList<UserPost> userPosts = new ArrayList<>();
        try {
            JSONArray ogjectList = responseObject.optJSONArray(CoursePlayerConstants.POSTS);
            if (ogjectList != null) {
                if (ogjectList.length() > 0) {
                    for (int j = 0; j < ogjectList.length(); j++) {
                        JSONObject itemObjects = ogjectList.getJSONObject(j);
                        ArrayList<UserPost> userPost = parseUserPostedData(itemObjects);
                        // parseUserPostedData puts its one parsed item at index 0, which is taken
                        // here.
                        UserPost userPostitem = userPost.get(0);
                        userPosts.add(userPostitem);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return userPosts;
    }

    /**
     * Fills one UserPost from one JSON object and returns it wrapped in a list. optString gives ""
     * for any missing key, so absent fields become empty strings rather than null.
     */
    public static ArrayList<UserPost> parseUserPostedData(JSONObject responseobject) {
        ArrayList<UserPost> discussionForumList = new ArrayList<>();
        try {
            UserPost userPostItem = new UserPost();
            userPostItem.postedUserId = responseobject.optString(CoursePlayerConstants.JSON_POSTED_USER_ID).toString();
            userPostItem.postId = responseobject.optString(CoursePlayerConstants.JSON_POST_ID).toString();
            // The key "parentId" is written out literally, while the other fields use
            // CoursePlayerConstants keys.
            userPostItem.parentId = responseobject.optString("parentId");
            userPostItem.postedText = responseobject.optString(CoursePlayerConstants.JSON_POSTED_TEXT).toString();
            userPostItem.postCreatedDate = responseobject.optString(CoursePlayerConstants.JSON_POST_CREATED_DATE).toString();
            userPostItem.postCreatedBy = responseobject.optString(CoursePlayerConstants.JSON_POST_CREATED_BY).toString();
            discussionForumList.add(userPostItem);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return discussionForumList;
    }



    @Override
    public void onDestroy() {

        // Unregisters on the same activity context used in onCreate; skipping this would leave the
        // receiver holding this fragment.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

}
