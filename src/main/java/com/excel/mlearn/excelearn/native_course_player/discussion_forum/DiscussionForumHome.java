/*
 * Shows the discussion-forum posts for one parent node, fetching them from a web service and
 * showing them in a RecyclerView with pull-to-refresh, search and a button for adding a topic.
 * Requests go through CommonDataService or UserPostsDataService, each given className and a type
 * string. Results come back as broadcasts on the className action, which the receiver registered
 * in onCreate hands to onBroadcastReceived, and the switch there picks a path by the parcelType
 * extra. Posts are fetched on every onResume. Topics added in DiscussionForumAddForum come back
 * through onActivityResult as ids, which are looked up and merged into the adapter.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.UserPost;
import com.excel.mlearn.excelearn.core.AppPreferences;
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

/**
 * Display's discussion forum posts.
 */
@SuppressWarnings("ALL")
public class DiscussionForumHome extends Fragment implements BroadcastInterface {

    /**
     * Request code for starting DiscussionForumAddForum; onActivityResult only handles results
     * that carry this code.
     */
    private static final int DISCUSSION_FORUM_REQUEST_CODE = 9562 ;
    /**
     * Id of the node whose posts are shown; sent as nodeID to the service and used as the parentId
     * filter in local queries.
     */
    String parentId;
    RecyclerView recyclerView;
    /**
     * Posts from the last 'posts' response; the 'addPost' branch appends to this list, so a
     * 'posts' response must have filled it first.
     */
    List<UserPost> userPostsList;
    /**
     * Page value sent as pagination; onCreate sets it to "0".
     */
    private String postsPageNumber;
    Context context;
    ImageView preLoaderImageView;
    /**
     * Broadcast action shared by the receiver and every data service started here, made distinct
     * per app by appending the bundle id; a result only reaches this fragment if its service was
     * given this same string.
     */
    private String className;
    /**
     * Adapter built in the 'posts' branch of onBroadcastReceived; the search listener filters the
     * shown posts through it.
     */
    DiscussionForumAdapter discussionforumAdapter;

    /**
     * For swipe refresh data.
     */
    SwipeRefreshLayout swipeRefreshLayoutProg;

    private TextView textVIewNoData;
    FloatingActionButton askbutton;
    RelativeLayout askRelativeLayout;
    float askRelaytivePos;
    Button askButton;
    Button closeButton;
    /**
     * Tells the next hideAskField call which way to toggle: true hides the ask panel, false shows
     * it, and each call flips it.
     */
    boolean hideAskFiled = true;
    private Animation animShow, animHide, animMove;
    private String appCode;
    public static Handler dataChangeHandler;
    /**
     * Forwards broadcasts on the className action to onBroadcastReceived; registered in onCreate
     * and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;
    String LMSUserId;
    AppPreferences preference;

    public DiscussionForumHome() {
    }

    /**
     * Creates the fragment with the given parent id, LMS user id and app code.
     */
    public static DiscussionForumHome getInstance(Context context, String parentId, String LMSUserId, String appCode) {

        DiscussionForumHome discussionForumHome = new DiscussionForumHome();

        // Set so the instance has a context before onAttach; onAttach and onCreate replace it with
        // the host's context.
        discussionForumHome.context = context;

        // The ids go into the arguments Bundle, which the framework keeps when it recreates the
        // fragment, and onCreate reads them back from there.
        Bundle args = new Bundle();
        args.putString("parentId", parentId);
        args.putString("LMSUserId", LMSUserId);
        args.putString("appCode", appCode);
        discussionForumHome.setArguments(args);

        return discussionForumHome;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //parsing this variable from arguments.
        if (getArguments() != null) {

            parentId = getArguments().getString("parentId");
            LMSUserId = getArguments().getString("LMSUserId");
            appCode = getArguments().getString("appCode");
        }

        // Context is taken from the host again, so later calls do not depend on the value passed
        // to getInstance.
        context = getContext();
        // The action string is the class name, a dash and the bundle id; the same string is handed
        // to each data service as its broadcast target.
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        postsPageNumber = "0";
        preference = AppPreferences.getInstance();
        receiver = new CommonBroadcastReceiver(this);
        // Registered as not exported, so broadcasts from other apps do not reach it; it must be in
        // place before onResume starts the first fetch.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity becomes the context; the casts to AppCompatActivity and Activity
        // elsewhere rely on the host being such an activity.
        this.context = activity;
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        preLoaderImageView = rootView.findViewById(R.id.preLoaderImageView);
        // The loading animation runs until a response, an error or a missing network stops it.
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);
        textVIewNoData = rootView.findViewById(R.id.textVIewNoData);
        textVIewNoData.setText(context.getResources().getString(R.string.posts_dicussionforum_no_data_text));

        recyclerView = rootView.findViewById(R.id.forumRecyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);

        askbutton = rootView.findViewById(R.id.askbutton);
        // The create icon is tinted black and the button background set to the card colour before
        // the button is ever shown.
        Drawable drawableQA = getResources().getDrawable(R.drawable.ic_create_white);
        drawableQA = Constants.getCustomColorTintAppliedDrawable(context, drawableQA, (R.color.blackColor));
        askbutton.setImageDrawable(drawableQA);
        askbutton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cardview_bg)));

        //swipeRefreshLayout..
        swipeRefreshLayoutProg = rootView.findViewById(R.id.swipeRefreshLayoutDiscHome);
        // Pulling down fetches the posts again; without network the spinner is stopped at once.
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(
                Drawables.getThemeColor(context, R.attr.primary_color),
                Drawables.getThemeColor(context, R.attr.secondary_color));

        // Until the first response, the empty-state text and ask button are hidden, and the list
        // is INVISIBLE rather than GONE so it keeps its place in the layout; onBroadcastReceived
        // or the offline branch of getDiscussionForumData reveals them.
        textVIewNoData.setVisibility(View.GONE);
        askbutton.setVisibility(View.GONE);
        recyclerView.setVisibility(View.INVISIBLE);

        // Static handler replaced each time the view is created; its handleMessage only defers to
        // the base class.
        dataChangeHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
            }
        };

        //actions associated to askbutton..
        askbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Adding a topic needs network; the new screen's result comes back to
                // onActivityResult under DISCUSSION_FORUM_REQUEST_CODE.
                if (Constants.isNetworkAvailable(context)) {

                    Intent intentAddDiscussionfor = new Intent(context, DiscussionForumAddForum.class);
                    intentAddDiscussionfor.putExtra("parentId", parentId);
                    intentAddDiscussionfor.putExtra("postUserId", LMSUserId);
                    intentAddDiscussionfor.putExtra("appCode", appCode);
                    startActivityForResult(intentAddDiscussionfor, DISCUSSION_FORUM_REQUEST_CODE);

                } else {

                    Constants.showNoNetworkAvailableMessage(context);
                }

            }
        });


    }

    /**
     * Reloads the discussion forum posts from the local store into the adapter.
     */
    private void onDataSetChanged() {

        PostsController postsController = new PostsController(context);
        postsController.initialize();

        // Two placeholders, filled in order with parentId and the discussion-forum post type.
        String whereCaluse = "parentId=? AND postType=?";
        List<UserPost> postQuestionsList = postsController.getPostQuestionsList

                (whereCaluse, new String[]{parentId, PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM});

        // Casts whatever adapter is on the list, so this only works once a DiscussionForumAdapter
        // has been set.
        DiscussionForumAdapter discussionForumAdapter = (DiscussionForumAdapter)
                recyclerView.getAdapter();
        discussionForumAdapter.updateDataSet(postQuestionsList);
        SharedPreferences.Editor preferences = ((AppCompatActivity) context)
                .getSharedPreferences("Posts", Context.MODE_PRIVATE).edit();
        // Clears the changed flag in the Posts preferences once the list reflects the store;
        // commit writes synchronously.
        preferences.putBoolean("DisucssionForumDataHome_DataChanged", false);
        preferences.commit();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Posts are requested on every resume, including the first, so coming back from
        // DiscussionForumAddForum also triggers a fetch.
        getDiscussionForumData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.discussionforumhome, container, false);
        return rootView;
    }


    /**
     * Sends a POST for this node's posts; the reply is not returned here but arrives later as a
     * broadcast tagged 'posts'. Offline, the loader stops and the ask button is shown.
     */
    public void getDiscussionForumData() {
        if (Constants.isNetworkAvailable(context)) {
            JSONObject urlParams = new JSONObject();
            try {
                // userId comes from the active user record, not from LMSUserId.
                urlParams.put("userId",
                        User.getActiveUser(context).getUserId());

                urlParams.put("nodeID",
                        parentId);

                urlParams.put("pagination",
                        postsPageNumber);

                // parentID is 0, and putting a null searchText removes that key from the
                // JSONObject, so searchText is not sent.
                urlParams.put("parentID",
                        0);
                urlParams.put("searchText", null);

                urlParams.put("applicationCode", appCode);

                JSONObject parameters = new JSONObject();
                // The 'posts' tag selects the 'posts' case in onBroadcastReceived when the reply
                // comes back on the className action.
                CommonDataService commonDataService = new CommonDataService(context,
                        className, "posts", parameters);

                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
                        WebServiceURL.Companion.getSERVICE_DISCUSSION_FORUM_GET_POSTS(), urlParams);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
            askbutton.setVisibility(View.VISIBLE);
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * gets json Object for {@link CommonDataService}
     * params..
     */
    private JSONObject getDiscussionFormPostsJson() {

        // Builds the same keys as getDiscussionForumData, but userId is LMSUserId for one app code
        // and "0" for every other; appCode must be non-null since equals is called on it.
        JSONObject discussionFormPostsJson = new JSONObject();
        try {
            if (appCode.equals("VOCATIONAL-JETKING")) {
                discussionFormPostsJson.put("userId",
                        LMSUserId);
            } else {
                discussionFormPostsJson.put("userId",
                        "0");

            }
            discussionFormPostsJson.put("nodeID",
                    parentId);

            discussionFormPostsJson.put("pagination",
                    postsPageNumber);

            discussionFormPostsJson.put("parentID",
                    0);
            // As in getDiscussionForumData, the null value leaves searchText out of the object.
            discussionFormPostsJson.put("searchText",
                    null);

            discussionFormPostsJson.put("applicationCode",
                    appCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return discussionFormPostsJson;
    }

    /**
     * Toggles the ask panel. With true it plays the hide animation, sets the panel GONE when that
     * ends and slides the list up. With false it slides the list down, then shows the panel and
     * sets the create button to post the typed topic. The flag field ends as the opposite of the
     * argument.
     */
    private void hideAskField(boolean hideAskFiled) {

        if (hideAskFiled) {

            //hiding the askRelative layout with anim
            askRelativeLayout.startAnimation(animHide);
            askRelativeLayout.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    askRelativeLayout.setVisibility(View.GONE);

                    //Bringing content up with anim.
                    Animation animUp = AnimationUtils.loadAnimation(context, R.anim.slide_up);
                    recyclerView.startAnimation(animUp);

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // The button reference is dropped; the show branch looks it up again in the activity.
            askButton = null;
            this.hideAskFiled = false;
        } else {
            //Bringing ask posted anims

            askButton = ((AppCompatActivity) context).findViewById(R.id.createButton);
            askButton.setText(((AppCompatActivity) context).getResources().
                    getString(R.string.posts_dicussionforumhome_add_button_text));
            askButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    EditText discussionEdText = ((AppCompatActivity) context)
                            .findViewById(R.id.discussionForumEditText);
                    String questionPosted = discussionEdText.getText().toString();
                    // Blank input only shows a prompt; non-empty text is sent, and the service's
                    // result comes back as an 'addPost' broadcast.
                    if (!questionPosted.isEmpty()) {

                        //to add data to Server.
                        /*
                         * Pass the data to be added in
                         * CommonBroadCast and process it.
                         * */
                        CommonDataService commonDataService = new CommonDataService
                                (getActivity().getApplication(), className,
                                        "addPost");
                        // Arguments are parentId, LMSUserId, the text, a fixed string, the
                        // discussion-forum post type and "1", in the order this service method
                        // takes them.
                        commonDataService.executeSelect(parentId,
                                LMSUserId, questionPosted, "Jordan",

                                PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM, "1");

                        // The field is cleared and the keyboard hidden right after sending, before
                        // any server reply.
                        discussionEdText.setText("");
                        discussionEdText.clearFocus();
                        recyclerView.scrollToPosition(0);
                        InputMethodManager imm = (InputMethodManager)
                                ((AppCompatActivity) context).getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(((AppCompatActivity) context).getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);

                        Toast.makeText(context, getResources().getString(R.string.topic_added_for_discussion), Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(context, getResources().getString(R.string.please_enter_the_topic), Toast.LENGTH_SHORT).show();
                    }
                }
            });
            Animation animDown = AnimationUtils.loadAnimation(context, R.anim.slide_down);

            //Bringing content down witha anim.
            recyclerView.startAnimation(animDown);
            // The panel only starts to appear after the list has finished sliding down, so the two
            // animations run one after the other.
            recyclerView.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    //Bringing askfield visible.
                    askRelativeLayout.startAnimation(animShow);
                    askRelativeLayout.getAnimation().setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {
                            // Visibility is set when the show animation starts, so the panel is
                            // drawn while it animates in.
                            askRelativeLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            this.hideAskFiled = true;
        }

    }

    /**
     * Inflates the search menu.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflate the options menu from XML
        inflater.inflate(R.menu.menu_searchable_activity, menu);

        // Get the SearchView
        final MenuItem searchItem = menu.findItem(R.id.searchItem);
        // The menu item's action view is the SearchView that receives the queries.
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(searchItem);

        SearchView.OnQueryTextListener queryTextListener = new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // Filtering happens only on submit; onQueryTextChange returns false, which leaves
                // typed text to the SearchView's default handling.
                discussionforumAdapter.filter(query);

                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        };
        searchView.setOnQueryTextListener(queryTextListener);

    }


    /**
     * Called when refresh is made.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                getDiscussionForumData();
            } else {
                // No request is sent offline, so no broadcast will reach the finally block of
                // onBroadcastReceived to stop the spinner; it is stopped here instead.
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            if (intent != null) {

                // The parcelType extra names the kind of result, and the payload is stored under
                // that same key.
                String jsonType = intent.getExtras().getString("parcelType", "");
                String data = "";

                try {
                    // A missing payload leaves data empty, and then the switch below decides what
                    // happens.
                    data = intent.getExtras().getString(jsonType, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // serviceError and networkError mark failures; both close any dialog and stop the
                // loader before a message is shown.
                if (data.equals("serviceError")) {
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    Constants.myLearnSnackBar(((Activity) context)
                                    .getCurrentFocus(),
                            getResources().getString(R.string.failed_to_fetch_data));
                    Constants.myLearnDialogWithMessage(context,
                            getResources().getString(R.string.failed_to_fetch_data),
                            getResources().getString(R.string.server_error_header),
                            getResources().getString(R.string.ok), null, null, null);

                } else if (data.equals("networkError")) {
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    Constants.showNoNetworkAvailableMessage(context);

                } else {
                    switch (jsonType) {
                        case "posts":

                            data = intent.getExtras().getString(jsonType, "");

                            // The reply is a JSON object whose posts array userPost turns into
                            // UserPost items.
                            JSONObject response = new JSONObject(data);

                            userPostsList = userPost(response);

                            // Each posts reply sets a new adapter; an empty result shows the
                            // no-data text, and the ask button is shown either way.
                            if (userPostsList != null && userPostsList.size() != 0) {

                                //Showing the fetched posts.
                                discussionforumAdapter = new DiscussionForumAdapter(userPostsList, context, LMSUserId, appCode);
                                recyclerView.setAdapter(discussionforumAdapter);
                                recyclerView.setVisibility(View.VISIBLE);
                                textVIewNoData.setVisibility(View.GONE);
                                askbutton.setVisibility(View.VISIBLE);
                            } else {
                                //displaying no Data view on screen..
                                recyclerView.setVisibility(View.INVISIBLE);
                                textVIewNoData.setVisibility(View.VISIBLE);
                                askbutton.setVisibility(View.VISIBLE);
                            }
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);

                            break;
                        case "addPost":
                            // The added post is appended to the current list, sorted by
                            // PostsManipulation.recurseSort and pushed into the existing adapter,
                            // so this relies on a posts reply having set both userPostsList and
                            // the adapter.
                            UserPost post = intent.getExtras().getParcelable("addPost");
                            if (post != null) {
                                userPostsList.add(post);
                                PostsManipulation.recurseSort(userPostsList);
                                DiscussionForumAdapter postsAdapter = (DiscussionForumAdapter) recyclerView.getAdapter();
                                postsAdapter.updateDataSet(userPostsList);
                                recyclerView.scrollToPosition(0);
                            }

                            break;

                        case "getAddedPostQuestionsList":

                            // Posts looked up by id after returning from DiscussionForumAddForum.
                            // If no adapter exists yet, as after an empty posts reply, one is
                            // created and the list shown; otherwise the adapter's data is
                            // replaced.
                            List<UserPost> userPostList = intent.getExtras()
                                    .getParcelableArrayList(jsonType);

                            if (userPostList != null && userPostList.size() != 0) {
                                DiscussionForumAdapter addedPostsAdapter = (DiscussionForumAdapter) recyclerView
                                        .getAdapter();
                                if (addedPostsAdapter == null) {
                                    addedPostsAdapter = new DiscussionForumAdapter(userPostList, context, LMSUserId, appCode);
                                    recyclerView.setAdapter(addedPostsAdapter);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    textVIewNoData.setVisibility(View.GONE);
                                    askbutton.setVisibility(View.VISIBLE);
                                } else {
                                    addedPostsAdapter.updateDataSet(userPostList);
                                }

                            }

                            break;
                    }
                    ;
                }
            }
        } catch (Exception e) {
            // Any failure in handling, such as unparsable JSON, is logged, and the dialog and
            // loader are stopped.
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
        } finally {
            // The refresh spinner is cleared after every broadcast, whatever the outcome.
            swipeRefreshLayoutProg.setRefreshing(false);
        }
    }

    /**
     * Reads the posts array and converts each element with parseUserPostedData, taking its single
     * entry. A missing or empty array gives an empty list; an element that is not an object ends
     * the loop, and the posts parsed so far are returned.
     */
    public static ArrayList<UserPost> userPost(JSONObject jsonObject) {

        ArrayList<UserPost> list = new ArrayList<>();

        try {
            JSONArray postsArray = jsonObject.optJSONArray(CoursePlayerConstants.POSTS);
            if (null != postsArray && postsArray.length() > 0) {
                for (int pi = 0; pi < postsArray.length(); pi++) {
                    list.add(parseUserPostedData(postsArray.getJSONObject(pi)).get(0));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Wraps one post in a one-element list; optString returns empty strings for missing keys, and
     * parentId is read under a literal key rather than a constant.
     */
    public static ArrayList<UserPost> parseUserPostedData(JSONObject posts) {
        ArrayList<UserPost> userPostArray = new ArrayList<>();
        try {
            UserPost userPost = new UserPost();
            userPost.postedUserId = posts.optString(CoursePlayerConstants.JSON_POSTED_USER_ID).toString();
            userPost.postId = posts.optString(CoursePlayerConstants.JSON_POST_ID).toString();
            userPost.parentId = posts.optString("parentId");
            userPost.postedText = posts.optString(CoursePlayerConstants.JSON_POSTED_TEXT).toString();
            userPost.postCreatedDate = posts.optString(CoursePlayerConstants.JSON_POST_CREATED_DATE).toString();
            userPost.postCreatedBy = posts.optString(CoursePlayerConstants.JSON_POST_CREATED_BY).toString();

            userPostArray.add(userPost);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return userPostArray;
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered, so failures are only
            // logged and the base onDestroy still runs.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {

            case DISCUSSION_FORUM_REQUEST_CODE:

                // The add screen returns the ids it posted under postedIds; a missing intent,
                // extras or list skips the lookup.
                ArrayList<String> postedIds = (data != null && data.getExtras() != null)
                        ? data.getExtras().getStringArrayList("postedIds") : null;

                if (postedIds != null && postedIds.size() > 0) {

                    // Builds a quoted, comma-separated list for the IN clause; for example, ids 12
                    // and 15 give '12','15'.
                    String idsString = "";
                    for (int i = 0; i < postedIds.size(); i++) {
                        // quotes are doubled so an id cannot break out of the SQL literal
                        String escapedId = String.valueOf(postedIds.get(i)).replace("'", "''");

                        if (i == 0) {
                            idsString = "'"+escapedId+"'";
                        } else {
                            idsString = idsString + ",'" + escapedId + "'";
                        }
                    }

                    UserPostsDataService userPostsDataService = new UserPostsDataService
                            (getActivity().getApplication(),
                                    className,"getAddedPostQuestionsList");

                    // parentId and the post type are passed for the two placeholders, while the
                    // ids are written into the clause; the matches arrive as a
                    // getAddedPostQuestionsList broadcast.
                    userPostsDataService.executeSelect("parentId=?" + " AND " +
                                    "postType=?" + " AND " +
                                    "postId" + " IN ("+idsString+")", parentId,
                            PostsConstants.JSON_POST_TYPE_DISCUSSION_FORUM);


                }


                break;
        }

    }

}
