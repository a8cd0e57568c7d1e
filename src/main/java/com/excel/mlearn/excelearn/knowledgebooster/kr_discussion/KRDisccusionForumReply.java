/*
 * Shows one discussion topic with its replies and lets the user post a new reply. onCreate
 * restores the topic and asset id from the arguments and registers a receiver for an action built
 * from the class name and the app's bundle id. The same string goes to each CommonDataService
 * request, and every result is handled in onBroadcastReceived by its service type. Page requests
 * share pageNumber and pageSize: page 1 replaces the reply list, later pages append to it, and
 * sendPaginationRequest moves to the next page only after a full page with no request pending. A
 * successful post resets to page 1 and reloads.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.PaginationListener;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KRDisccusionForumReply extends Fragment implements BroadcastInterface, PaginationListener {

    /**
     * Passed as the service type of each page request and matched as a switch case in
     * onBroadcastReceived, so both sides rely on this one constant.
     */
    public static final String GET_GENERAL_DISCUSSION_REPLIES = "GetGeneralDiscussionToipcDetails";
    Context context;
    KRDiscussionForumReplyAdapter discForumAdapter;
    View view;
    RecyclerView recyclerView;
    GeneralDiscussionTopic generalDiscussionTopic;
    /**
     * Stays "" until the constructor or the arguments set it; it is sent as assetID with each page
     * request.
     */
    String assetID = "";
    ImageView preLoaderImageView;
    TextView forumReplyNodataTextView, discussionForumRepliesCountTextView;
    EditText replyEditText;
    CardView discussionForumListItemInnerRelyout;
    SwipeRefreshLayout swipeRefreshLayoutProg;

    private String className;
    private BroadcastReceiver receiver;

    /**
     * Set to 10 in initUIElement before the first request.
     */
    int pageSize = 0;
    CustomPaginationDiscussionForum customPaginationManager;
    /**
     * One-based page index shared by the request builder, the swipe refresh, pagination and error
     * rollback.
     */
    int pageNumber;
    /**
     * Holds only the page parsed from the latest response.
     */
    ArrayList<GeneralDiscussionTopic> krDiscussionReplies = new ArrayList<>();
    /**
     * Raw length of the last response array, counted before the topic's own entry is filtered out;
     * pagination compares it to the page size.
     */
    int previousLoadedListCount;
    /**
     * All replies loaded so far; the adapter and the pagination manager are given this same list
     * object.
     */
    ArrayList<GeneralDiscussionTopic> krDiscussionReplyList = new ArrayList<>();

    /**
     * True from the start of a page request until any broadcast arrives, which keeps a scroll from
     * sending a second page request at the same time.
     */
    private boolean isRequestInProgress;

    /**
     * The framework re-creates the fragment through this constructor; onCreate then takes the
     * context from the host activity and the topic and asset id from the arguments.
     */
    public KRDisccusionForumReply() {
    }

    /**
     * The context is cast to AppCompatActivity to find views, so it must be one. The topic and
     * asset id are kept in the arguments too, so a re-created fragment has them.
     */
    public KRDisccusionForumReply(Context context, GeneralDiscussionTopic generalDiscussionTopic, String assetID) {
        this.context = context;
        this.generalDiscussionTopic = generalDiscussionTopic;
        this.assetID = assetID;
        Bundle args = new Bundle();
        args.putParcelable("generalDiscussionTopic", generalDiscussionTopic);
        args.putString("assetID", assetID);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the constructor's context, which is null when the framework re-creates the
        // fragment through the no-argument constructor.
        context = getActivity();
        // Needs the arguments set by the three-argument constructor; without them getArguments
        // returns null and this line throws.
        generalDiscussionTopic = getArguments().getParcelable("generalDiscussionTopic");
        assetID = getArguments().getString("assetID");
        // The same string is the receiver's filter action here and the destination passed to
        // CommonDataService, so results reach only this fragment class in this app.
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered once for the fragment's life, so each reply is delivered once.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Kept in a field for initUIElement and for the window token used to hide the keyboard
        // after a post.
        view = inflater.inflate(R.layout.kr_discussionforumreply, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIElement();
    }

    /**
     * Several views are looked up on the host activity rather than on this fragment's view, so the
     * activity layout must contain them or the calls on them throw.
     */
    private void initUIElement() {
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
        forumReplyNodataTextView = ((AppCompatActivity) context).findViewById(R.id.forumReplyNodataTextView);
        discussionForumRepliesCountTextView = view.findViewById(R.id.discussionForumRepliesCountTextView);
        replyEditText = ((AppCompatActivity) context).findViewById(R.id.replyEditText);
        replyEditText.setHint(context.getResources().getString(R.string.posts_dicussionforum_add_reply_edittext_hint));
        InputFilter[] fArray = new InputFilter[1];
        // Caps a reply at 500 characters while typing.
        fArray[0] = new InputFilter.LengthFilter(500);
        replyEditText.setFilters(fArray);
        discussionForumListItemInnerRelyout = ((AppCompatActivity) context).findViewById(R.id.discussionForumItemInnerRelyout);

        TextView discusionForumReplyQuestionTextView = ((AppCompatActivity) context).findViewById(R.id.discusionForumReplyQuestionTextView);
        // Fills the question header from the topic passed in, before any reply is loaded.
        discusionForumReplyQuestionTextView.setText(generalDiscussionTopic.TopicDesc);

        TextView replyQuestCreatedDate = ((AppCompatActivity) context).findViewById(R.id.replyQuestCreatedDate);
        TextView topicNameTextview = ((AppCompatActivity) context).findViewById(R.id.topicNameTextview);
        // TopicName may hold HTML; it is rendered and then shown as plain text.
        topicNameTextview.setText(Html.fromHtml(generalDiscussionTopic.TopicName).toString());
        replyQuestCreatedDate.setTag(R.id.textAndThemeStyles, context.getResources().getString(R.string.ask_an_expert_askedBy_text));

        TextView replyQuestCreatedBy = ((AppCompatActivity) context).findViewById(R.id.replyQuestCreatedBy);
        replyQuestCreatedBy.setTag(R.id.textAndThemeStyles, context.getResources().getString(R.string.ask_an_expert_askedBy_text));
        replyQuestCreatedBy.setText(generalDiscussionTopic.CreatedBy);
        replyQuestCreatedDate.setText(Constants.changeDateFormat(generalDiscussionTopic.CreatedDate));

        recyclerView = ((AppCompatActivity) context).findViewById(R.id.replyForumRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        // Temporary; the pagination manager set a few lines below replaces this layout manager.
        recyclerView.setLayoutManager(linearLayoutManager);

        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutDiscHome);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(
                Drawables.getThemeColor(context, R.attr.primary_color),
                Drawables.getThemeColor(context, R.attr.secondary_color));

        RelativeLayout replyPostRelLay = ((AppCompatActivity) context).findViewById(R.id.replyPostRelLay);
        replyPostRelLay.setOnClickListener(replyPostClickListener);
        pageNumber = 1;
        pageSize = 10;
        // The first page is requested before the adapter exists; setListAdapter skips the update
        // while discForumAdapter is null.
        getDiscussionForumTopicReplyData();

        // Calls back sendPaginationRequest through this fragment when the list is scrolled.
        customPaginationManager = new CustomPaginationDiscussionForum(getActivity(), this);
        recyclerView.setLayoutManager(customPaginationManager);
        discForumAdapter = new KRDiscussionForumReplyAdapter(getActivity());
        recyclerView.setAdapter(discForumAdapter);

    }

    /**
     * Requests page pageNumber of pageSize replies. Without network only a message is shown, and
     * isRequestInProgress is left unchanged.
     */
    private void getDiscussionForumTopicReplyData() {
        try {
            if (Constants.isNetworkAvailable(context)) {
                CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                preLoaderImageView.setVisibility(View.VISIBLE);
                // Set before sending so a scroll during the request does not ask for another page.
                isRequestInProgress = true;

                JSONObject forumData = new JSONObject();
                // Asks the server for one page of replies: topicAssetID is the topic's own id, and
                // assetID is the id given to this fragment.
                forumData.put("userId", User.getActiveUser(getActivity()).getUserId());
                forumData.put("searchText", "");
                forumData.put("pageNumber", pageNumber);
                forumData.put("pageSize", pageSize);
                forumData.put("topicAssetID", generalDiscussionTopic.AssetID);
                forumData.put("assetID", this.assetID);
                new CommonDataService(getActivity(), className, GET_GENERAL_DISCUSSION_REPLIES, null).
                        volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_GENERAL_DISCUSSION_REPLIES(), forumData);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A pull restarts at page 1; the spinner is stopped in onBroadcastReceived when the result
     * arrives, or right away when offline.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                pageNumber = 1;
                getDiscussionForumTopicReplyData();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    /**
     * Posts the typed text as a reply to the topic; blank or whitespace-only text only shows a
     * snackbar and sends nothing.
     */
    View.OnClickListener replyPostClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                if (Constants.isNetworkAvailable(context)) {
                    String title = generalDiscussionTopic.TopicName;
                    String replyContent = replyEditText.getText().toString();
                    if (replyContent.trim().isEmpty()) {
                        Constants.myLearnSnackBar(view, "Enter reply");
                    } else {
                        // The progress dialog stays up until onBroadcastReceived dismisses it for
                        // the result.
                        ApplicationDialogManager.show(context, "Adding a reply");
                        if (!replyContent.equals("")) {
                            JSONObject replyData = new JSONObject();
                            // The topic's AssetID links the reply to its topic, and the topic name
                            // is reused as the reply title.
                            replyData.put("parentID", generalDiscussionTopic.AssetID);
                            replyData.put("userID", User.getActiveUser(getActivity()).getUserId());
                            replyData.put("title", title);
                            replyData.put("description", replyContent);
                            replyData.put("keywordIDs", "");

                            // Must equal the switch case in onBroadcastReceived that handles the
                            // post result.
                            String serviceType = "SubmitGeneralDiscussionPost";
                            new CommonDataService(getActivity(), className, serviceType, null).
                                    volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_SUBMIT_GENERAL_DISCUSSION_POST(), replyData);
                        }

                    }

                } else {
                    Constants.showNoNetworkAvailableMessage(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onBroadcastReceived(@Nullable Intent intent) {
        // A null intent is ignored and leaves isRequestInProgress unchanged.
        if (null == intent)
            return;
        try {
            // The extra "parcelType" names which request this result belongs to, and the response
            // body is stored under that same name as its key.
            String serviceType = intent.getExtras().getString("parcelType", "");
            // Cleared for every result, post results included, so pagination can resume.
            isRequestInProgress = false;
            String responseData = "";
            try {
                responseData = intent.getExtras().getString(serviceType, "");
            }catch (Exception e){
                e.printStackTrace();
            }
            // A failed page request is asked for again on the next scroll.
            if ((responseData.equals("serviceError") || responseData.equals("networkError"))
                    && GET_GENERAL_DISCUSSION_REPLIES.equals(serviceType) && pageNumber > 1) {
                // Example: page 3 fails, pageNumber drops back to 2, and the next scroll asks for
                // page 3 again; page 1 is never lowered.
                pageNumber--;
            }
            // Both error branches stop the spinner, the loader and the dialog, then return before
            // the switch, so no list is changed.
            if (responseData.equals("serviceError")) {
                swipeRefreshLayoutProg.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                Constants.myLearnSnackBar(((Activity) context).getCurrentFocus(), getResources().getString(R.string.failed_to_fetch_data));
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.failed_to_fetch_data),
                        getResources().getString(R.string.server_error_header),
                        getResources().getString(R.string.ok), null, null, null);
                return;
            } else if (responseData.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                swipeRefreshLayoutProg.setRefreshing(false);
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }

            switch (serviceType) {
                case GET_GENERAL_DISCUSSION_REPLIES:
                    Log.v("KR_discussion", responseData);
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    swipeRefreshLayoutProg.setRefreshing(false);
                    krDiscussionReplies = new ArrayList<>();
                    // The parser returns an empty list, never null, when the body cannot be read.
                    krDiscussionReplies = parseGetGeneralDiscussionTopicsResponse(responseData);

                    // Page 1 replaces the accumulated list with the new page, so a refresh drops
                    // earlier pages; later pages append, for example 10 loaded plus 4 new gives
                    // "Replies (14)".
                    if (pageNumber == 1) {
                        krDiscussionReplyList = new ArrayList<>();
                        krDiscussionReplyList = krDiscussionReplies;
                    } else {
                        addToReplyList(krDiscussionReplies);
                    }

                    // An empty result hides the recycler and shows the no-replies text;
                    // setListAdapter makes the recycler visible again once replies exist.
                    if (krDiscussionReplyList.size() > 0) {
                        setListAdapter(krDiscussionReplyList);
                        forumReplyNodataTextView.setVisibility(View.GONE);
                        discussionForumRepliesCountTextView.setVisibility(View.VISIBLE);
                        discussionForumRepliesCountTextView.setText("Replies (" + krDiscussionReplyList.size() + ")");

                    } else {
                        forumReplyNodataTextView.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutProg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        forumReplyNodataTextView.setText(getResources().getString(R.string.no_replies_found));
                        discussionForumRepliesCountTextView.setVisibility(View.GONE);
                    }
                    break;
                case "SubmitGeneralDiscussionPost":
                    ApplicationDialogManager.dismiss();
                    // Only statusCode "S001" counts as success; a missing code reads as "" and
                    // shows the error dialog.
                    JSONObject jsonObject = new JSONObject(responseData);
                    String statusCode = jsonObject.optString("statusCode");
                    if (statusCode.equals("S001")) {
                        // On success the input is cleared, the list scrolls to the top and page 1
                        // is fetched again, so the new reply appears through a normal reload.
                        replyEditText.setText("");
                        replyEditText.clearFocus();
                        recyclerView.scrollToPosition(0);
                        pageNumber = 1;
                        getDiscussionForumTopicReplyData();
                        InputMethodManager imm = (InputMethodManager) ((AppCompatActivity) context)
                                .getSystemService(Activity.INPUT_METHOD_SERVICE);
                        if(view!=null&&null!=imm)
                        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    } else {
                        Constants.myLearnDialogWithMessage(getActivity(), getResources().getString(R.string.something_went_wrong),
                                getResources().getString(R.string.error),
                                getResources().getString(R.string.ok),
                                null, null, null);
                    }
                    break;
                default:
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends in order without removing duplicates, so a page fetched twice shows its replies
     * twice; null adds nothing.
     */
    private void addToReplyList(List<GeneralDiscussionTopic> nextList) {
        if (null != nextList) {
            for (GeneralDiscussionTopic genDisTop : nextList) {
                krDiscussionReplyList.add(genDisTop);
            }
        }
    }

    /**
     * Gives the same list object to the adapter and the pagination manager, so items appended
     * later are seen by both after notifyDataSetChanged.
     */
    private void setListAdapter(ArrayList<GeneralDiscussionTopic> nextList) {
        if (discForumAdapter != null) {
            recyclerView.setVisibility(View.VISIBLE);
            discForumAdapter.setList(nextList);
            customPaginationManager.setList(nextList);
            discForumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds replies from the "GeneralDiscussionChildTopics" array, skipping any entry whose
     * AssetID equals the topic's own, so the topic does not show as its own reply; missing fields
     * become "".
     */
    private ArrayList<GeneralDiscussionTopic> parseGetGeneralDiscussionTopicsResponse(String responseData) {
        GeneralDiscussion generalDiscussion = new GeneralDiscussion();
        ArrayList<GeneralDiscussionTopic> generalDiscussionChildTopics = new ArrayList<>();
        try {
            JSONObject object = new JSONObject(responseData);
            generalDiscussion.localServerTime = object.optString("localServerTime", "");
            generalDiscussion.UTCTime = object.optString("UTCTime", "");
            JSONArray jsonArray = object.getJSONArray("GeneralDiscussionChildTopics");
            // Counted before filtering: a page of 10 entries that holds the topic itself still
            // records 10, though only 9 replies are kept.
            previousLoadedListCount = jsonArray.length();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                GeneralDiscussionTopic childTopic = new GeneralDiscussionTopic();
                if (!generalDiscussionTopic.AssetID.equals(obj.optString("AssetID", ""))) {
                    childTopic.TopicID = obj.optString("TopicID", "");
                    childTopic.TopicName = obj.optString("TopicName", "");
                    childTopic.TopicDesc = obj.optString("TopicDesc", "");
                    childTopic.AssetID = obj.optString("AssetID", "");
                    childTopic.UserID = obj.optString("UserID", "");
                    childTopic.CreatedBy = obj.optString("CreatedBy", "");
                    childTopic.CreatedDate = obj.optString("CreatedDate", "");
                    childTopic.Tags = obj.optString("Tags", "");
                    childTopic.ModifiedBy = obj.optString("ModifiedBy", "");
                    childTopic.ModifiedDate = obj.optString("ModifiedDate", "");
                    childTopic.IsBlocked = obj.optString("IsBlocked", "");
                    childTopic.IsReportAbused = obj.optString("IsReportAbused", "");
                    generalDiscussionChildTopics.add(childTopic);
                }
            }
            if (generalDiscussionChildTopics.size() > 0) {
                generalDiscussion.GeneralDiscussionTopics = generalDiscussionChildTopics;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return generalDiscussionChildTopics;
    }

    @Override
    public void sendPaginationRequest(int currentPage) {
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }
        // A full last page means more may follow; a shorter one stops further page requests until
        // a refresh or a post starts again from page 1.
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {
            if (!isRequestInProgress) {
                pageNumber++;
                getDiscussionForumTopicReplyData();
            }

        }

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in onCreate, which uses the same context.
        context.unregisterReceiver(receiver);
    }
}
