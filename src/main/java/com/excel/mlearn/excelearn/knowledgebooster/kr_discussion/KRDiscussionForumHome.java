/*
 * Lists discussion topics page by page for the knowledge booster forum. onResume and
 * pull-to-refresh reset to page 1 with a page size of 10 and send a request.
 * CustomPaginationDiscussionForum calls sendPaginationRequest while scrolling, and the next page
 * is fetched only if the last page was full and no request is pending. Each request registers the
 * broadcast receiver, and onBroadcastReceived unregisters it in its finally block, so every
 * registration is paired with one answer. Page 1 replaces the shown list, later pages are added to
 * the end of it, and the adapter is then told to redraw.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class KRDiscussionForumHome extends Fragment implements BroadcastInterface, PaginationListener {

    View view;
    RecyclerView recyclerView;
    ImageView preLoaderImageView;
    Context context;
    private BroadcastReceiver receiver;
    private String className;
    String userId, appCode;
    KRDiscussionForumAdapter discForumAdapter;
    /**
     * 1-based once a load starts; it is raised by pagination and lowered again when a page request
     * fails.
     */
    int pageNumber;
    /**
     * Stays 0 until onResume or a refresh sets it to 10 before the first request.
     */
    int pageSize = 0;
    /**
     * The item count of the last parsed page. It is compared with
     * Constants.INITIAL_PAGINATION_PAGE_SIZE to decide whether another page may exist.
     */
    int previousLoadedListCount;
    /**
     * True from sending a request until its broadcast arrives, so scroll events cannot stack more
     * page requests.
     */
    private boolean isRequestInProgress;
    /**
     * Holds only the most recently parsed page.
     */
    ArrayList<GeneralDiscussionTopic> krDiscussionTopics = new ArrayList<>();
    public static final String GET_GENERAL_DISCUSSION_TOPICS = "GetGeneralDiscussionTopics";
    SwipeRefreshLayout swipeRefreshLayoutProg;
    /**
     * The list shown on screen. After page 1 it is the same object held by the adapter and the
     * pagination manager, so appending to it changes what they see.
     */
    ArrayList<GeneralDiscussionTopic> krDiscussionList = new ArrayList<GeneralDiscussionTopic>();
    CustomPaginationDiscussionForum customPaginationManager;
    private TextView textVIewNoData;

    /**
     * On return from the add-topic activity, onResume reloads page 1, so a newly created topic
     * shows without a manual refresh.
     */
    View.OnClickListener createForumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent addForumIntent = new Intent(getActivity(), KRDiscussionForumAddForum.class);
            startActivity(addForumIntent);
        }
    };

    /**
     * Use this instead of the constructor. onCreate sets the context again from the host
     * activity, so a fragment the framework restores has one too.
     */
    public static KRDiscussionForumHome getInstance(Context context) {
        KRDiscussionForumHome allForumHomeFragment = new KRDiscussionForumHome();
        allForumHomeFragment.context = context;
        return allForumHomeFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // The "-" and bundle ID make the broadcast action specific to this fragment's requests;
        // the same string is passed to CommonDataService.
        className = this.getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.discussionforumhome, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIElement();
    }


    private void initUIElement() {

        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);

        textVIewNoData = view.findViewById(R.id.textVIewNoData);
        textVIewNoData.setText(context.getResources().getString(R.string.posts_dicussionforum_no_data_text));

        recyclerView = view.findViewById(R.id.forumRecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mLayoutManager);
        // This pagination manager replaces the LinearLayoutManager set just above. It reports
        // scrolling to this fragment through sendPaginationRequest and receives the list in
        // setListAdapter.
        customPaginationManager = new CustomPaginationDiscussionForum(getActivity(), this);
        recyclerView.setLayoutManager(customPaginationManager);
        askbutton = view.findViewById(R.id.askbutton);
        Drawable addIcon = getResources().getDrawable(R.drawable.ic_create_white);
        Drawable tempDrawable = Constants.getCustomColorTintAppliedDrawable(context, addIcon, R.color.blackColor);
        askbutton.setImageDrawable(tempDrawable);
        askbutton.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.cardview_bg)));
        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutDiscHome);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(Drawables.getThemeColor(context, R.attr.primary_color), Drawables.getThemeColor(context, R.attr.secondary_color));

        // The no-data text starts hidden and is shown only by the response handler.
        textVIewNoData.setVisibility(View.GONE);
        discForumAdapter = new KRDiscussionForumAdapter(getActivity());
        recyclerView.setAdapter(discForumAdapter);
        askbutton.setOnClickListener(createForumClickListener);

    }

    @Override
    public void sendPaginationRequest(int page) {
        // Offline scrolls return quietly and leave the page number as it is.
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }
        // Load the next page only if the previous one was full and no request is pending
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE && !isRequestInProgress) {
            // The page number goes up before sending. If the page fails, onBroadcastReceived
            // lowers it again, and previousLoadedListCount still holds the last full count, so the
            // same page is asked for on the next scroll. A page shorter than the constant stops
            // further requests until page 1 is loaded again.
            pageNumber = pageNumber + 1;
            getDiscussionForumData();
        }
    }

    private void getDiscussionForumData() {
        try {
            // Registered before every request and unregistered in onBroadcastReceived's finally
            // block.
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            preLoaderImageView.setVisibility(View.VISIBLE);

            // Set before the call goes out so a scroll during the request cannot start a second
            // page.
            isRequestInProgress = true;
            JSONObject requestBody = new JSONObject();
            requestBody.put("userId", User.getActiveUser(getActivity()).getUserId());
            requestBody.put("searchText", "");
            requestBody.put("pageNumber", pageNumber);
            requestBody.put("pageSize", pageSize);
            requestBody.put("fromDate", "");
            requestBody.put("toDate", "");

            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_GENERAL_DISCUSSION_TOPICS, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_GENERAL_DISCUSSION_TOPICS(), requestBody);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {

                // Going back to page 1 makes the response replace the whole list instead of adding
                // to it.
                pageNumber = 1;
                pageSize = 10;
                getDiscussionForumData();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };


    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from another screen always reloads from page 1.
        if (Constants.isNetworkAvailable(context)) {

            pageNumber = 1;
            pageSize = 10;
            getDiscussionForumData();
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }
    }


    @Override
    public void onBroadcastReceived(Intent intent) {
        // Even without an intent the receiver is still unregistered, keeping each registration
        // paired with one callback.
        if (intent == null) {
            context.unregisterReceiver(receiver);
            return;
        }

        try {
            String parcelType = intent.getExtras().getString("parcelType", "");
            // Cleared for every answer, failures included, so a later scroll can try again.
            isRequestInProgress = false;
            String responseDataString = "";
            try {
                responseDataString = intent.getExtras().getString(parcelType, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed page request is asked for again on the next scroll.
            if ((responseDataString.equals("serviceError") || responseDataString.equals("networkError")) && pageNumber > 1) {
                // For example, if page 3 fails, pageNumber drops back to 2 and the next scroll
                // asks for page 3 again. A failed page 1 stays at 1.
                pageNumber--;
            }

            // Both error markers stop the refresh spinner and the loader GIF and return before
            // parsing. The finally block still unregisters the receiver.
            if (responseDataString.equals("serviceError")) {
                swipeRefreshLayoutProg.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                Constants.myLearnSnackBar(((Activity) context).getCurrentFocus(), getResources().getString(R.string.failed_to_fetch_data));
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.failed_to_fetch_data), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                return;
            } else if (responseDataString.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                swipeRefreshLayoutProg.setRefreshing(false);
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }

            switch (parcelType) {
                case GET_GENERAL_DISCUSSION_TOPICS:
                    ApplicationDialogManager.dismiss();
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    swipeRefreshLayoutProg.setRefreshing(false);
                    krDiscussionTopics = new ArrayList<GeneralDiscussionTopic>();
                    krDiscussionTopics = parseGetGeneralDiscussionTopicsResponse(responseDataString);
                    // A parse failure gives an empty list and a count of 0, which stops further
                    // pagination until a reload.
                    previousLoadedListCount = krDiscussionTopics.size();

                    // Page 1 swaps in a new list object, which setListAdapter then gives to the
                    // adapter. Later pages are added to that same object.
                    if (pageNumber == 1) {
                        krDiscussionList = krDiscussionTopics;
                    } else {
                        addToDiscussionList(krDiscussionTopics);
                    }
                    if (krDiscussionList != null) {
                        setListAdapter(krDiscussionList);
                    } else {
                        textVIewNoData.setVisibility(View.VISIBLE);
                        swipeRefreshLayoutProg.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                        textVIewNoData.setText(getResources().getString(R.string.noKnowledgeBoosters));
                    }
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success, error returns and exceptions alike, so the receiver is never
            // left registered for the next request.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * Rebuilt on every parse; setListAdapter passes its assetID to the adapter for the reply
     * screens.
     */
    GeneralDiscussion generalDiscussion;

    /**
     * Missing topic fields become empty strings. If the GeneralDiscussionTopics array is missing,
     * the exception is caught and an empty list is returned. If an element fails partway through,
     * the topics parsed so far are returned, and GeneralDiscussionTopics is set only when every
     * element parsed.
     */
    private ArrayList<GeneralDiscussionTopic> parseGetGeneralDiscussionTopicsResponse(String responseDataString) {

        generalDiscussion = new GeneralDiscussion();
        ArrayList<GeneralDiscussionTopic> krtopicsList = new ArrayList<GeneralDiscussionTopic>();

        try {
            JSONObject GeneralDiscussionTopicsJsonObject = new JSONObject(responseDataString);

            generalDiscussion.localServerTime = GeneralDiscussionTopicsJsonObject.optString("localServerTime", "");
            generalDiscussion.UTCTime = GeneralDiscussionTopicsJsonObject.optString("UTCTime", "");
            generalDiscussion.assetID = GeneralDiscussionTopicsJsonObject.optString("assetID", "");

            JSONArray answerArray = GeneralDiscussionTopicsJsonObject.getJSONArray("GeneralDiscussionTopics");
            for (int i = 0; i < answerArray.length(); i++) {
                JSONObject generalDiscussionTopicsJsonObject = answerArray.getJSONObject(i);

                GeneralDiscussionTopic krgeneralDiscussionTopic = new GeneralDiscussionTopic();
                krgeneralDiscussionTopic.TopicID = generalDiscussionTopicsJsonObject.optString("TopicID", "");
                krgeneralDiscussionTopic.TopicName = generalDiscussionTopicsJsonObject.optString("TopicName", "");
                krgeneralDiscussionTopic.TopicDesc = generalDiscussionTopicsJsonObject.optString("TopicDesc", "");
                krgeneralDiscussionTopic.AssetID = generalDiscussionTopicsJsonObject.optString("AssetID", "");
                krgeneralDiscussionTopic.UserID = generalDiscussionTopicsJsonObject.optString("UserID", "");
                krgeneralDiscussionTopic.CreatedBy = generalDiscussionTopicsJsonObject.optString("CreatedBy", "");
                krgeneralDiscussionTopic.CreatedDate = generalDiscussionTopicsJsonObject.optString("CreatedDate", "");
                krgeneralDiscussionTopic.Tags = generalDiscussionTopicsJsonObject.optString("Tags", "");
                krgeneralDiscussionTopic.ModifiedBy = generalDiscussionTopicsJsonObject.optString("ModifiedBy", "");
                krgeneralDiscussionTopic.ModifiedDate = generalDiscussionTopicsJsonObject.optString("ModifiedDate", "");
                krgeneralDiscussionTopic.IsBlocked = generalDiscussionTopicsJsonObject.optString("IsBlocked", "");
                krgeneralDiscussionTopic.IsReportAbused = generalDiscussionTopicsJsonObject.optString("IsReportAbused", "");
                krtopicsList.add(krgeneralDiscussionTopic);
            }
            generalDiscussion.GeneralDiscussionTopics = krtopicsList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return krtopicsList;
    }

    /**
     * Skipped when the adapter has not been created yet. Otherwise both the adapter and the
     * pagination manager get the same list before the redraw.
     */
    private void setListAdapter(ArrayList<GeneralDiscussionTopic> krDiscussionList) {

        if (discForumAdapter != null) {
            discForumAdapter.setList(krDiscussionList,generalDiscussion.assetID);
            customPaginationManager.setList(krDiscussionList);
            discForumAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The parameter has the same name as the field, so this.krDiscussionList is the list being
     * added to. A null page adds nothing.
     */
    private void addToDiscussionList(List<GeneralDiscussionTopic> krDiscussionList) {

        if (krDiscussionList != null) {
            for (GeneralDiscussionTopic generalDiscussionTopic : krDiscussionList) {
                this.krDiscussionList.add(generalDiscussionTopic);
            }
        }
    }

    /**
     * Assigned in initUIElement; tapping it opens the add-topic activity through
     * createForumClickListener.
     */
    FloatingActionButton askbutton;
}
