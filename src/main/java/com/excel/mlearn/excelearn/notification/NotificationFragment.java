/*
 * Shows one notification category's items as a paged, pull-to-refresh list, with a side drawer for
 * choosing a type within that category, and opens the item the user taps. onCreate picks the
 * category and its selected type from the arguments and registers a receiver on an action string
 * built for that category. onResume, the type drawer, swipe refresh and scroll-driven pagination
 * each send a request through CommonDataService, and each reply comes back to onBroadcastReceived,
 * which dispatches on its parcelType extra. Pages of ten are added to notificationList and handed
 * to both the adapter and CustomLayoutManager. A tap stores the item's position and fetches the
 * server time, and handleNavigation then opens a course, a classroom page, an announcement or
 * another action.
 */
package com.excel.mlearn.excelearn.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.response_processing.ParseIngResponseObject;
import com.excel.mlearn.excelearn.course.response_processing.ProgramEntityParsing;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.entities.NotificationConstants;
import com.excel.mlearn.excelearn.notification.entities.NotificationListener;
import com.excel.mlearn.excelearn.notification.entities.NotificationSwipeListener;
import com.excel.mlearn.excelearn.notification.view_models.Notification;
import com.excel.mlearn.excelearn.notification.view_models.NotificationCategories;
import com.excel.mlearn.excelearn.notification.view_models.NotificationLaunchType;
import com.excel.mlearn.excelearn.notification.view_models.NotificationTypes;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passed to CommonBroadcastReceiver as its BroadcastInterface so replies reach
 * onBroadcastReceived, and to CustomLayoutManager as its NotificationListener so scrolling can
 * call sendPaginationRequest.
 */
public class NotificationFragment extends Fragment implements BroadcastInterface, NotificationListener {

    View view;
    private Context context;

    private ImageView typeFilterClose;
    private ConstraintLayout noDataView;

    private ImageView typeFilter;
    private View seperator;
    private TextView notificationTypeName;
    private ConstraintLayout notificationHeaderLayout;
    private LinearLayout linearLayoutHead;

    /**
     * Same list object as the category's notificationCategoryTypesList, so the renames in onCreate
     * change the type objects that came in through the arguments.
     */
    ArrayList<NotificationTypes> list;

    NotificationTypeFilterRecyclerAdapter
            notificationTypeFilterRecyclerAdapter;

    /**
     * Page of the request in flight. It is reset to 1 on resume, on a filter change and on
     * refresh, and only sendPaginationRequest raises it. The reply handlers read it to decide
     * whether to replace the list or append to it.
     */
    private int pageNumber;
    private TextView noDataTextView;
    private ArrayList<NotificationCategories> notificationCategoriesList;
    /**
     * Index of this fragment's category in notificationCategoriesList, not a list row. The filter
     * click handler reaches it as NotificationFragment.this.position because its own parameter has
     * the same name.
     */
    private int position;
    private NotificationCategories notificationCategory;
    private BroadcastReceiver receiver;
    public static final String DOWNLOAD_GET_ALL_PROGRAMS = "download_get_all_programs";
    public static final String GET_CLT_TO_ATTEND = "GET_CLT_TO_ATTEND";
    public static final String GET_SERVER_TIME = "GET_SERVER_TIME";
    private RecyclerView recyclerView;
    private DrawerLayout drawerLayout;
    private RecyclerView notificationTypeFilter;
    private RelativeLayout selectCategotyLayout;
    private TextView selectCategotyText;
    private NotificationRecyclerAdapter adapter;
    /**
     * Handed to NotificationConstants.notificationAction for item types that none of the branches
     * in handleNavigation cover.
     */
    private final int REQUEST_CODE_ACTIVITY_LAUNCH = 2654;
    private CustomLayoutManager recyclerLayoutManager;
    private ArrayList<Notification> notificationList;
    /**
     * Index of the chosen type in the category's type list. Request routing, pagination and the
     * CLT check all read the type at this index.
     */
    private int selectedFilterPosition = 0;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Size of notificationList after the last reply. sendPaginationRequest uses it to tell a full
     * page from the last, shorter one.
     */
    private int notificationListCount;
    private ImageView preLoaderImageView;
    /**
     * Type id sent as typeId by createAndSendNotificationRequest. It starts as the first type and
     * is replaced by the flagged type or the drawer choice.
     */
    private String typeId = "";
    /**
     * Set when a list request is sent and cleared on any reply, so repeated scroll callbacks can't
     * queue the same page twice.
     */
    private boolean isRequestInProgress;
    private boolean isFilterSelected = false;
    /**
     * Action string shared by the receiver's IntentFilter and every CommonDataService this
     * fragment creates. The category id is part of it, so each category's fragment listens on its
     * own action.
     */
    private String className = "";
    private String notificationCategoryTypeName;
    private String notificationCategoryId;
    private NotificationSwipeListener notificationSwipeListener;
    /**
     * Time of the last accepted launch from SystemClock.elapsedRealtime, used by launchCourse to
     * drop a repeat within one second.
     */
    private long mLastClickTime = 0;
    /**
     * Launch parameters of the course being opened. handleNavigation sets it, and
     * navigateToScoplayer, getEnrolledPrograms and the program reply handler read it.
     */
    private ProgramsDataTable selectedProgramData;
    /**
     * Row tapped last. It is stored before the server-time request goes out, because
     * handleNavigation only runs when that reply arrives.
     */
    private int selectedNotificationPosition = 0;

    public NotificationFragment() {
        // Required empty public constructor
    }


    /**
     * Reads the category list and this fragment's index from the arguments, localizes type names,
     * settles which type is selected and registers the receiver. Without arguments the category
     * stays null and onCreateView shows the no-data view.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            notificationCategoriesList = getArguments().getParcelableArrayList("notificationCategoriesList");
            position = getArguments().getInt("position");
        }

        context = getContext();
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;

        if (notificationCategoriesList != null) {
            // position must index into a non-empty list; only the null check on the element is
            // done here.
            if (notificationCategoriesList.size() > 0 && notificationCategoriesList.get(position) != null) {
                notificationCategory = notificationCategoriesList.get(position);
                // The category id is appended so that two instances of this fragment for different
                // categories filter on different actions and don't consume each other's replies.
                className = getClass().getName() + Constants.getBundelId(getActivity()) + notificationCategory.notificationCategoryId;
                notificationCategoryId = notificationCategory.notificationCategoryId;
                if (notificationCategory.notificationCategoryTypesList != null && notificationCategory.notificationCategoryTypesList.size() > 0) {
                    if (notificationCategory.notificationCategoryTypesList != null) {
                        list = notificationCategory.notificationCategoryTypesList;
                        // Replaces fixed English type names sent by the server with localized
                        // strings. Names that match none of these stay as they are, and names
                        // already replaced no longer match, so running this twice on the same
                        // objects has no further effect.
                        for (int i = 0; i < notificationCategory.notificationCategoryTypesList.size(); i++) {
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Start online courses"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.start_online_courses_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Online course feedback"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.online_course_feedback_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Attend classroom training"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.attend_classroom_training_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Surveys to be taken"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.surveys_tobe_taken_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Star Rating Pending"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.star_rating_pending_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Completed online courses"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.completed_online_courses_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Privileged knowledge resources"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.privileged_knowledge_resources_text);
                            if (list.get(i).notificationTypeName != null &&
                                    list.get(i).notificationTypeName.equals("Published contributed resources"))
                                list.get(i).notificationTypeName = getResources().getString(R.string.published_contributed_resources_text);
                        }

                        // Defaults the request type and header text to the first type; the loop
                        // below overrides them if a type is already flagged.
                        typeId = notificationCategory.notificationCategoryTypesList.get(0).notificationTypeId;

                        notificationCategoryTypeName = list.get(0).notificationTypeName;

                        // Scans every type, so if several are flagged the last one wins. For
                        // example, flags on indexes 1 and 3 leave selectedFilterPosition at 3.
                        for (int i = 0; i < notificationCategory.notificationCategoryTypesList.size(); i++) {
                            NotificationTypes notificationCategoryTypes = notificationCategory.notificationCategoryTypesList.get(i);
                            if (notificationCategoryTypes.isSelectedNotificationType) {
                                isFilterSelected = true;
                                selectedFilterPosition = i;
                                typeId = notificationCategoryTypes.notificationTypeId;
                                notificationCategoryTypeName = notificationCategoryTypes.notificationTypeName;
                            }
                        }

                        // With no flagged type, the first one is marked so the drawer adapter
                        // highlights the type that the default typeId requests.
                        if (!isFilterSelected) {
                            notificationCategory.notificationCategoryTypesList.get(0).isSelectedNotificationType = true;
                        }
                    }
                }
            }
        }
        // Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
        // whole fragment, not just while the view exists. RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps out.
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        initUIElements();
        // The header text and the type drawer are set up only when the category has types. Every
        // other case falls through to the no-data view with the refresh spinner stopped.
        if (notificationCategory != null) {
            if (notificationCategory.notificationCategoryTypesList != null && notificationCategory.notificationCategoryTypesList.size() > 0) {
                notificationTypeName.setText(notificationCategoryTypeName);
                typeFilter.setVisibility(View.VISIBLE);
                seperator.setVisibility(View.VISIBLE);
                // Taps in the drawer go to listItemClick, which changes the type and reloads page
                // 1.
                notificationTypeFilterRecyclerAdapter = new NotificationTypeFilterRecyclerAdapter(getActivity());
                notificationTypeFilter.setAdapter(notificationTypeFilterRecyclerAdapter);
                notificationTypeFilterRecyclerAdapter.setOnItemClickListener(listItemClick);
                notificationTypeFilterRecyclerAdapter.setNotificationTypeList(list);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                noDataTextView.setText(context.getString(R.string.noNotificationAvailable));
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataTextView.setText(context.getString(R.string.noNotificationAvailable));
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Looks up every view and attaches listeners. It must run after view is inflated, because
     * every lookup goes through that field.
     */
    private void initUIElements() {
        typeFilter = (ImageView) view.findViewById(R.id.typeFilter);
        typeFilter.setOnClickListener(drawerOpenClickListener);
        seperator = view.findViewById(R.id.seperator);
        notificationTypeName = (TextView) view.findViewById(R.id.notification_selected_type_name);
        notificationHeaderLayout = (ConstraintLayout) view.findViewById(R.id.notification_type_header);
        recyclerView = (RecyclerView) view.findViewById(R.id.notifications);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        drawerLayout = (DrawerLayout) view.findViewById(R.id.drawer_layout);
        // LOCK_MODE_LOCKED_CLOSED stops the user from swiping the drawer open, so it opens only
        // through openDrawer in drawerOpenClickListener.
        drawerLayout.closeDrawers();
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        notificationTypeFilter = (RecyclerView) view.findViewById(R.id.notificationTypeFilter);
        notificationTypeFilter.setHasFixedSize(true);
        notificationTypeFilter.setLayoutManager(new LinearLayoutManager(getActivity()));
        selectCategotyLayout = (RelativeLayout) view.findViewById(R.id.selectCategotyLayout);
        selectCategotyText = (TextView) view.findViewById(R.id.selectCategotyText);
        selectCategotyText.setText(getResources().getString(R.string.select_notification_category_text));
        typeFilterClose = (ImageView) view.findViewById(R.id.typeFilterClose);
        typeFilterClose.setOnClickListener(drawerCloseClickListener);
        swipeRefreshLayout = (SwipeRefreshLayout)
                view.findViewById(R.id.notifications_container);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        // Replaces the LinearLayoutManager set a few lines earlier. This manager is the one that
        // asks the fragment for more pages as the user scrolls.
        recyclerLayoutManager = new CustomLayoutManager(context, this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        preLoaderImageView = (ImageView) view.findViewById(R.id.preLoaderImageView);
        noDataView = (ConstraintLayout) view.findViewById(R.id.noDataView);
        noDataTextView = (TextView) view.findViewById(R.id.nodata_text_view);
        noDataTextView.setText(getResources().getString(R.string.noNotificationAvailable));
        linearLayoutHead = (LinearLayout) view.findViewById(R.id.linearLayoutHead);
    }

    /**
     * Rather than reloading itself, hands the whole category list, with this category's current
     * type flags, to the swipe listener. setNotificationSwipeListener must have been called before
     * the first swipe.
     */
    private void dataRefresh(Boolean isSwipe) {
        pageNumber = 1;
        // Writes back this fragment's category so the flags changed by listItemClick go to the
        // listener.
        notificationCategoriesList.set(position, notificationCategory);
        notificationSwipeListener.onSwipeRefresh(notificationCategoriesList, isSwipe);
    }

    public void setNotificationSwipeListener(NotificationSwipeListener notificationSwipeListener) {
        this.notificationSwipeListener = notificationSwipeListener;
    }

    /**
     * Checks the network before opening the drawer, since picking a type sends a request right
     * away.
     */
    View.OnClickListener drawerOpenClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }
    };

    /**
     * Offline, stops the spinner and shows a message; online, hands the refresh to dataRefresh
     * with isSwipe true.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            if (!Constants.isNetworkAvailable(context)) {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            } else {
                dataRefresh(true);
            }
        }
    };

    /**
     * Reloads page 1 on every resume, so results opened from this list are picked up on return.
     * With a network but no category, nothing is shown or changed.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constants.isNetworkAvailable(getActivity())) {
            if (notificationCategory != null) {
                if (notificationCategory.notificationCategoryTypesList !=
                        null && notificationCategory.notificationCategoryTypesList.size() > 0) {
                    notificationHeaderLayout.setVisibility(View.VISIBLE);
                    CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                    pageNumber = 1;
                    // Type id "3" in any category other than "3" goes to the classroom-training
                    // endpoint and everything else to the notification endpoint. The same rule
                    // appears in listItemClick and sendPaginationRequest, and all three must
                    // agree.
                    if (notificationCategory.notificationCategoryTypesList.get(selectedFilterPosition).notificationTypeId
                            .equals("3") && !notificationCategoryId.equals("3")) {
                        createAndSendCLTRequest();
                    } else {
                        createAndSendNotificationRequest();
                    }
                } else {
                    notificationHeaderLayout.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                    noDataTextView.setText(context.getString(R.string.noNotificationAvailable));
                    noDataView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setText(context.getString(R.string.no_network));
            noDataView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Requests one page of classroom trainings for the active user. The reply arrives under
     * GET_CLT_TO_ATTEND and is converted by NotificationConstants.getCLTNotifications.
     */
    private void createAndSendCLTRequest() {
        if (!Constants.isNetworkAvailable(context)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setText(context.getString(R.string.no_network));
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        // Set before the request is built; only onBroadcastReceived clears it.
        isRequestInProgress = true;

        User user = User.getActiveUser(context);

        JSONObject params = new JSONObject();
        try {
            params.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            params.put("userId", user.getUserId());
            params.put("pageNumber", pageNumber);
            // The page size of 10 matches the notificationListCount % 10 check in
            // sendPaginationRequest.
            params.put("pageSize", 10);

            // Passing null as the last argument means no extra output data goes with this request,
            // unlike getEnrolledPrograms.
            CommonDataService commonDataService = new CommonDataService(context, className, GET_CLT_TO_ATTEND
                    , null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
                    WebServiceURL.Companion.getSERVICE_GET_LIST_CLT_TO_ATTEND(), params);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Single entry point for every reply. The parcelType extra names the request and the reply
     * body is stored under that same name. Error bodies are handled first, then a switch handles
     * each request.
     */
    @Override
    public void onBroadcastReceived(final Intent intent) {
        // Cleared before any branch, errors included, so a failed page can be asked for again on
        // the next scroll.
        isRequestInProgress = false;
        String methodName = intent.getExtras().getString("parcelType", "");
        String responseString = intent.getExtras().getString(methodName, "");
        CoursePlayerConstants.stopGifImage(preLoaderImageView);

        // A failed server-time request only closes the progress dialog opened in getServerTime;
        // the list already shown stays as it is.
        if (methodName.equals(GET_SERVER_TIME)
                && (responseString.equals("serviceError") || responseString.equals("networkError"))) {
            ApplicationDialogManager.dismiss();
            return;
        }

        // Any other failed request goes to showErrorMessage, which keeps the list when earlier
        // pages are already shown.
        if (responseString.equals("serviceError")) {
            showErrorMessage();
            return;
        } else if (responseString.equals("networkError")) {
            showErrorMessage();
            return;
        }

        switch (methodName) {
            // Reply to createAndSendNotificationRequest. Status "S001" is the only success; any
            // other status shows the error view.
            case "getNotificationCategories":
                try {
                    String responseData = intent.getExtras().getString(methodName, "");
                    JSONObject jsonObjectResponseData = new JSONObject();
                    if (responseData != null) {
                        jsonObjectResponseData = new JSONObject(responseData);
                    }
                    if (jsonObjectResponseData.getString("statusCode").equals("S001")) {
                        JSONArray array = jsonObjectResponseData.optJSONArray("response");
                        // Page 1 starts a new list, and later pages append to the existing one.
                        // For example, after a refresh the old rows are dropped before the first
                        // ten new ones are added.
                        if (pageNumber == 1) {
                            notificationList = new ArrayList<>();
                        }
                        updateNotificationList(NotificationConstants.parseNotification(array));
                        // Recorded here so sendPaginationRequest can see whether the last page
                        // came back full.
                        notificationListCount = notificationList.size();
                        loadNotifications();
                    } else {
                        showErrorMessage();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Reply to getEnrolledPrograms or createAndSendProgramRequest. The parsed programs are
            // only checked for being non-empty; the launch itself uses selectedProgramData.
            case DOWNLOAD_GET_ALL_PROGRAMS:
                try {

                    String responseData = intent.getExtras().getString(methodName, "");
                    JSONObject jsonObjectResponseData = new JSONObject(responseData);
                    if (jsonObjectResponseData.getString("statusCode").equals("S001")) {
                        JSONArray dataArray = jsonObjectResponseData.getJSONArray("nodes");

                        if (dataArray != null && dataArray.length() > 0) {
                            ParseIngResponseObject parseIngResponseObject = new ParseIngResponseObject();
                            parseIngResponseObject.dataNodesArray = dataArray;
                            parseIngResponseObject.parentId = "0";//Default pid.
                            List programsDataTableList = new ArrayList<>();
                            programsDataTableList = ProgramEntityParsing.parsePrograms(dataArray, getActivity()
                            );
                            if (programsDataTableList != null && programsDataTableList.size() > 0) {
                                navigateToScoplayer();
                            }
                        } else {
                            // An empty "nodes" array and a status other than "S001" both show the
                            // same launch error dialog.
                            Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program),
                                    context.getString(R.string.error_label), context.getString(R.string.ok), null, null,
                                    null);
                        }
                    } else {
                        Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program),
                                context.getString(R.string.error_label), context.getString(R.string.ok), null, null,
                                null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            // The server time is passed on as a string so handleNavigation can judge the tapped
            // item's dates against the server clock rather than the device clock.
            case GET_SERVER_TIME:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject jObject = new JSONObject(responseString);
                    String time = jObject.getString("GetServerTimeResult");
                    Log.e("serverTimessssssssss", "" + time);
                    handleNavigation(time);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Same replace-or-append handling as the notification reply, but the items come from
            // "CLTList" and go through NotificationConstants.getCLTNotifications.
            case GET_CLT_TO_ATTEND:
                try {
                    String responseData = intent.getExtras().getString(GET_CLT_TO_ATTEND, "");
                    JSONObject jsonObjectResponseData = new JSONObject();
                    if (responseData != null) {
                        jsonObjectResponseData = new JSONObject(responseData);
                    }
                    if (jsonObjectResponseData.getString("statusCode").equals("S001")) {
                        JSONArray array = jsonObjectResponseData.optJSONArray("CLTList");

                        if (pageNumber == 1) {
                            notificationList = new ArrayList<>();
                        }

                        updateNotificationList(NotificationConstants.getCLTNotifications(array));
                        notificationListCount = notificationList.size();
                        loadNotifications();
                    } else {
                        showErrorMessage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Opens the row at selectedNotificationPosition according to its launch type. time must be in
     * MM/dd/yyyy form; otherwise the ParseException is only logged and nothing opens.
     */
    private void handleNavigation(String time) {
        try {
            Notification notification = notificationList.get(selectedNotificationPosition);
            if (notification.notificationLaunchType != null) {
                // Both the server time and the classroom start and end dates are read in this
                // MM/dd/yyyy pattern, while course dates are checked later in yyyy-MM-dd.
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                java.util.Date Date1 = dateFormat.parse(time);

                //start of course Launch
                if(notification.notificationLaunchType.equals(NotificationLaunchType.COURSE)){
                    // Name, description and dates are copied onto the notification's own launch
                    // parameters object, so the notification itself is changed. launchCourse and
                    // navigateToScoplayer read them from there.
                    selectedProgramData = notification.notificationCourseLaunchParameters;
                    selectedProgramData.name = notification.notificationName;
                    selectedProgramData.description = notification.notificationDescription;
                    selectedProgramData.startDate = notification.notificationStartDate;
                    selectedProgramData.endDate = notification.notificationEndDate;
                    launchCourse(selectedProgramData,Date1);
                }

                //start of CLT Launch
                else if (notification.notificationLaunchType.equals(NotificationLaunchType.CLT)) {
                    try {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                        // A shared preference that, when true, lets training past its expiry date
                        // open anyway. It defaults to false.
                        boolean allowLaunchOfExpiredCourse = settings.getBoolean("allowLaunchOfExpiredProgram", false);
                        java.util.Date cltStartDate = dateFormat.parse(notification.notificationStartDate);
                        java.util.Date cltExpiryDate = dateFormat.parse(notification.notificationEndDate);
                        // A server date equal to the start date counts as started. One equal to
                        // the expiry date falls through to the expired-launch rule below.
                        if (Date1.before(cltStartDate)) {
                            Constants.myLearnDialogWithMessage(context,
                                    getResources().getString(R.string.clt_start_date_not_reached),
                                    context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        } else if (!Date1.before(cltStartDate) && Date1.before(cltExpiryDate)) {
                            navigateToCLTPage(notification);
                        } else if (allowLaunchOfExpiredCourse) {
                            navigateToCLTPage(notification);
                        } else {
                            Constants.myLearnDialogWithMessage(context,
                                    getResources().getString(R.string.clt_end_date_not_reached),
                                    context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                //start of announcement
                else if (notification.notificationLaunchType.equals(NotificationLaunchType.ANNOUNCEMENT)
                        && notification.notificationDescription != null && !notification.notificationDescription.isEmpty()) {
                    Intent intent = new Intent(getActivity(), AnnouncementActivity.class);
                    intent.putExtra("NotificationData", notification);
                    startActivity(intent);
                } else if (!NotificationConstants.notificationAction(notification, context, REQUEST_CODE_ACTIVITY_LAUNCH)) {
                    Constants.myLearnDialogWithMessage(context,
                            context.getString(R.string.error_message), context.getString(R.string.error_label),
                            context.getString(R.string.ok), null, null,
                            null);
                    return;
                }
            } else {
                // A notification with no launch type can't be opened, so only the error dialog
                // appears.
                Constants.myLearnDialogWithMessage(context,
                        context.getString(R.string.error_message), context.getString(R.string.error_label),
                        context.getString(R.string.ok), null, null,
                        null);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens VirtualClassRoomActivity for a classroom notification. The product id doubles as the
     * node id, and the enrollment id goes in as the reference id.
     */
    private void navigateToCLTPage(Notification notification) {
        if (!Constants.isNetworkAvailable(getContext())) {
            Constants.showNoNetworkAvailableMessage(getContext());
            return;
        }
        Intent intent = new Intent(getActivity(), VirtualClassRoomActivity.class);
        ScoPlayerInput input = new ScoPlayerInput();
        input.appCode = WebServiceURL.Companion.getAPP_CODE();
        // Network availability is checked again here because handleNavigation only runs after an
        // asynchronous reply.
        input.nodeId = String.valueOf(notification.notificationProductId);
        input.userId = User.getActiveUser(getActivity()).getUserId();
        input.userType = User.getActiveUser(getActivity()).getUserType();
        input.lmsUserId = User.getActiveUser(getActivity()).getUserId();
        input.referenceId = notification.enrollmentID;
        input.productId = notification.notificationProductId;
        input.categoryId = 0;
        input.nodeName = notification.notificationName;
        input.nodeNameDescription = notification.notificationDescription;
        input.isChildrenDownloaded = false;
        input.downloadType = "0";

        intent.putExtra("input", input);
        intent.putExtra("TrainingEventId", notification.trainingEventId);
        intent.putExtra("TrainingProgramId", notification.trainingProgramId);
        intent.putExtra("ProductID", notification.notificationProductId);
        intent.putExtra("EventStatusid", 2);
        intent.putExtra("assetId", notification.entityAssetID);
        startActivity(intent);
    }

    /**
     * Appends to notificationList, which must already exist; a null or empty page changes nothing.
     */
    public void updateNotificationList(ArrayList<Notification> notificationArrayList) {
        if (notificationArrayList != null && notificationArrayList.size() > 0) {
            for (Notification notification : notificationArrayList) {
                this.notificationList.add(notification);
            }
        }
    }

    /**
     * Stops the preloader and spinner and shows either the rows or the no-data view. It runs after
     * every successful page, so it must work both for a first load and for an append.
     */
    public void loadNotifications() {
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (notificationList != null && notificationList.size() > 0) {
            noDataView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // The adapter is created once and then reused. Later pages only replace its list and
            // call notifyDataSetChanged, so the scroll position is kept.
            if (adapter == null) {
                adapter = new NotificationRecyclerAdapter(getActivity());
                adapter.setNotificationListener(itemClickListener);
                adapter.setNotificationList(notificationList);
                recyclerView.setAdapter(adapter);
                // The layout manager gets the same list object as the adapter, so its last-row
                // check sees the same size as the rows on screen.
                recyclerLayoutManager.setList(notificationList);
            } else {
                adapter.setNotificationList(notificationList);
                adapter.notifyDataSetChanged();
                recyclerLayoutManager.setList(notificationList);
            }
        } else {
            noDataView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the tapped row and fetches server time; navigation continues in handleNavigation once
     * that reply arrives.
     */
    private NotificationRecyclerAdapter.ClickListener itemClickListener = new NotificationRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            selectedNotificationPosition = position;
            if (Constants.isNetworkAvailable(getActivity())) {
                getServerTime();
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    /**
     * Changes the selected type from the drawer and reloads page 1 for it. The drawer closes on
     * every path.
     */
    private NotificationTypeFilterRecyclerAdapter.ClickListener listItemClick = new
            NotificationTypeFilterRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {

                    if (!Constants.isNetworkAvailable(context)) {
                        Constants.showNoNetworkAvailableMessage(getActivity());
                        drawerLayout.closeDrawers();
                        return;
                    }
                    noDataView.setVisibility(View.GONE);
                    // Tapping the type that is already selected sends no request.
                    if (selectedFilterPosition != position) {
                        if (notificationCategoriesList != null && notificationCategoriesList.size() > 0
                                && notificationCategoriesList.get(NotificationFragment.this.position) != null) {
                            // A type with a count of zero is not selected; an info dialog names
                            // the category, and the previous type and list stay in place.
                            if (notificationCategory.notificationCategoryTypesList.get(position).notificationTypeCount > 0) {
                                selectedFilterPosition = position;
                                notificationCategory.notificationCategoryTypesList.get(position).isSelectedNotificationType = true;
                                recyclerView.setVisibility(View.GONE);
                                String notificationTypeText = notificationCategory.notificationCategoryTypesList.get(position).notificationTypeName;
                                notificationTypeName.setText(notificationTypeText);
                                typeId = notificationCategory.notificationCategoryTypesList.get(position).notificationTypeId;

                                // The clearing loop runs after the first mark above, so only the
                                // mark set next keeps the new type flagged; in the end exactly one
                                // type is flagged.
                                for (int i = 0; i < notificationCategory.notificationCategoryTypesList.size(); i++) {
                                    notificationCategory.notificationCategoryTypesList.get(i).isSelectedNotificationType = false;
                                }

                                notificationCategoriesList.get(NotificationFragment.this.position).notificationCategoryTypesList.get(position).isSelectedNotificationType = true;
                                pageNumber = 1;
                                if (notificationCategory.notificationCategoryTypesList.get(position).notificationTypeId
                                        .equals("3") && !notificationCategoryId.equals("3")) {
                                    createAndSendCLTRequest();
                                } else {
                                    createAndSendNotificationRequest();
                                }
                                // The preloader starts after the request is sent;
                                // onBroadcastReceived and loadNotifications stop it.
                                CoursePlayerConstants.startGifImage(preLoaderImageView, context);

                            } else {
                                Constants.myLearnDialogWithMessage(context,
                                        context.getResources().getString(R.string.no_notification_category_available,
                                                notificationCategory.notificationCategoryName.toLowerCase()
                                        ),
                                        context.getResources().getString(R.string.info),
                                        context.getString(R.string.ok), null, null,
                                        null);
                            }
                        }

                    }
                    drawerLayout.closeDrawers();
                }
            };

    /**
     * Public so the host can close the drawer, for example on back. The null check covers a call
     * made before the view has been created.
     */
    public void closeNavbarDrawer() {
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        }
    }

    View.OnClickListener drawerCloseClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            drawerLayout.closeDrawers();
        }
    };

    /**
     * Stops the spinner and, unless earlier pages are already shown, replaces the list with the
     * no-data view. For example, if page 3 fails with 20 rows on screen, those rows stay.
     */
    public void showErrorMessage() {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if (pageNumber > 1 && notificationList != null && notificationList.size() > 0) {
            return;
        }
        recyclerView.setVisibility(View.GONE);
        noDataTextView.setText(context.getString(R.string.noNotificationAvailable));
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Called by CustomLayoutManager whenever the last row is visible during a scroll. It asks for
     * the next page only when the last page was full and no request is pending.
     */
    @Override
    public void sendPaginationRequest(int lastVisibleItemPosition) {
        if (!Constants.isNetworkAvailable(getActivity())) {
            return;
        }
        // With pages of 10, a count of 20 means the last page was full, so page 3 is requested. A
        // count of 23 means a short last page, so no more are requested.
        if (notificationListCount % 10 == 0) {
            // scrollVerticallyBy runs for each scroll step, so without this guard one fling could
            // raise pageNumber several times before a reply arrives.
            if (isRequestInProgress) {
                return;
            }
            System.out.println("sendPaginationRequest");
            pageNumber = pageNumber + 1;
            if (notificationCategory.notificationCategoryTypesList.get(selectedFilterPosition).notificationTypeId.equals("3")
                    && !notificationCategoryId.equals("3")) {
                createAndSendCLTRequest();
            } else {
                createAndSendNotificationRequest();
            }
        }
    }

    /**
     * LinearLayoutManager that reports reaching the end of the list. The list must be set with
     * setList for the check to fire; until then it stays null and nothing is reported.
     */
    public class CustomLayoutManager extends LinearLayoutManager {
        ArrayList list;
        com.excel.mlearn.excelearn.notification.entities.NotificationListener notificationListener;

        private CustomLayoutManager(Context context, com.excel.mlearn.excelearn.notification.entities.NotificationListener notificationListener) {
            super(context);
            this.notificationListener = notificationListener;
        }

        public void setList(ArrayList list) {
            this.list = list;
        }

        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
            super.onLayoutChildren(recycler, state);
        }

        @Override
        public int scrollVerticallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
            // The scroll is done first so the last visible position reflects the new offset before
            // it is compared.
            int scrollRange = super.scrollVerticallyBy(dx, recycler, state);
            int lastVisibleItemPosition = findLastVisibleItemPosition();

            // Fires when the last row of the list is visible. For example, with 10 rows, the
            // listener is called once row 9 is on screen.
            if (list != null && list.size() - 1 == lastVisibleItemPosition) {
                notificationListener.sendPaginationRequest(lastVisibleItemPosition);
            }

            return scrollRange;
        }

    }

    //send notification request
    private void createAndSendNotificationRequest() {
        // Requests one page of notifications for the current category and type. Offline, it shows
        // the no-network view and sends nothing.
        if (!Constants.isNetworkAvailable(context)) {
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            noDataTextView.setText(context.getString(R.string.no_network));
            noDataView.setVisibility(View.VISIBLE);
            return;
        }

        isRequestInProgress = true;

        User user = User.getActiveUser(context);

        JSONObject params = new JSONObject();
        try {
            params.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            // This endpoint takes the LMS user id for the app code, while the classroom request
            // sends the plain user id.
            params.put("userId", user.getLMSUserId(WebServiceURL.Companion.getAPP_CODE()));
            params.put("categoryId", notificationCategoryId);
            params.put("typeId", typeId);
            params.put("pageNumber", pageNumber);
            // Ten per page, the same size that sendPaginationRequest's check expects.
            params.put("itemsInPage", 10);

            // "getNotificationCategories" is the name onBroadcastReceived matches to handle this
            // reply.
            CommonDataService commonDataService = new CommonDataService(context, className, "getNotificationCategories"
                    , null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,
                    WebServiceURL.Companion.getSERVICE_GET_NOTIFICATION(), params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes the registration from onCreate. Failures, such as an activity that is already gone or
     * a receiver that was never registered, are only logged.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //call get enrolled programs API
    private void getEnrolledPrograms() {
        // Requests the enrolled programs for the product in selectedProgramData, which must be set
        // first. The reply is handled under DOWNLOAD_GET_ALL_PROGRAMS.
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("ProductId", selectedProgramData.lmsProductId);
            jsonObject.put("ReqType", CoursePlayerConstants.REQUEST_TYPE_FOR_ACTIVITIES);
            jsonObject.put("categoryId", selectedProgramData.parentId);
            jsonObject.put("LMSUserId", User.getActiveUser(getActivity()).getUserId());
            jsonObject.put("organizationId", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            jsonObject.put("startDate", User.getActiveUser(getActivity()).getOrgStartDate());
            jsonObject.put("endDate", User.getActiveUser(getActivity()).getOrgEndDate());

            JSONObject programsServiceOutputParam = new JSONObject();
            try {
                // SelectedIndex carries this fragment's category index with the request, as output
                // data for CommonDataService.
                programsServiceOutputParam.put("SelectedIndex", position);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonDataService commonDataService = new CommonDataService(context,
                    className, DOWNLOAD_GET_ALL_PROGRAMS, programsServiceOutputParam);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ENROLLED_PROGRAMS_BY_USER(), jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a page of enrolled programs by progress status. The reply goes to the same
     * DOWNLOAD_GET_ALL_PROGRAMS case as getEnrolledPrograms.
     */
    private void createAndSendProgramRequest(String status) {
        try {
            JSONObject params = new JSONObject();
            params.put("userID", User.getActiveUser(context).getUserId());
            params.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            params.put("pageNo", pageNumber);
            // The request always asks for "INCOMPLETE"; the status argument goes only into the
            // output data passed to CommonDataService.
            params.put("progressStatus",
                    "INCOMPLETE");

            JSONObject programsServiceOutputParam = new JSONObject();
            try {
                programsServiceOutputParam.put("progressStatus", status);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            CommonDataService commonDataService = new CommonDataService(context,
                    className, DOWNLOAD_GET_ALL_PROGRAMS,
                    programsServiceOutputParam);

            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ENROLLED_PROGRAMS_STATUS(),
                    params);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a blocking progress dialog and sends a GET for the server time. Both the success and
     * the error path in onBroadcastReceived dismiss that dialog.
     */
    private void getServerTime() {

        if (Constants.isNetworkAvailable(getActivity())) {
            ApplicationDialogManager.show(getActivity());
            JSONObject jsonObject = new JSONObject();

            CommonDataService commonDataService = new CommonDataService(getActivity(),
                    className, GET_SERVER_TIME, new JSONObject());
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.GET, WebServiceURL.Companion.getSERVICE_GET_SERVER_TIME(), jsonObject);
        } else {
            Constants.showNoNetworkAvailableMessage(getActivity());
        }

    }

    //start of launch the course
    private void launchCourse(ProgramsDataTable programsDataTable, Date CurrentDate) {
        // Opens a course after checking the network, repeated taps and the course dates. The
        // CurrentDate argument is not read; the date checks below compare against the device clock
        // through new Date().
        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(getActivity());
            return;
        }

        // Ignores a launch within 1000 ms of the last one; for example, a second tap 400 ms after
        // the first returns here.
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        // With neither a start nor an end date there is nothing to check, and the program is
        // launched directly.
        if (programsDataTable.startDate == null && programsDataTable.endDate == null) {
            navigateToScoplayer();
            return;
        }
        String stDate = programsDataTable.startDate;
        String enDate = programsDataTable.endDate;

        Log.d("stDate:", (stDate + ".. " + "enDate:" + enDate));
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);

        boolean allowLaunchOfExpiredCourse = settings.getBoolean("allowLaunchOfExpiredProgram", false);
        // 0 means no end date
        if (isProgramStarted(stDate) && isProgramEnded(enDate)) {
            navigateToScoplayer();
        } else if (!isProgramStarted(stDate)) {
            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started),
                    context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
        } else if (!isProgramEnded(enDate)) {
            if (allowLaunchOfExpiredCourse) {
                navigateToScoplayer();
            } else {
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached),
                        context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
            }
        }
    }

    /**
     * Builds the ScoPlayer input from selectedProgramData and opens the player; with no program
     * selected it does nothing.
     */
    private void navigateToScoplayer() {
        if (selectedProgramData != null) {
            // Session data is cleared before the player starts, so it begins without data from a
            // previous session.
            Constants.clearSessionData(getActivity());
            Intent intent = new Intent(getActivity(), ScoPlayer.class);
            ScoPlayerInput input = new ScoPlayerInput();
            input.appCode = (WebServiceURL.Companion.getAPP_CODE());
            input.nodeId = String.valueOf(selectedProgramData.lmsProductId);
            input.userId = (User.getActiveUser(getActivity()).getUserId());
            input.userType = User.getActiveUser(getActivity()).getUserType();
            input.lmsUserId = (User.getActiveUser(getActivity()).getUserId());
            input.referenceId = "0";
            input.productId = selectedProgramData.lmsProductId;
            input.categoryId = selectedProgramData.parentId;
            input.nodeName = selectedProgramData.name;
            input.nodeNameDescription = selectedProgramData.description;
            input.isChildrenDownloaded = selectedProgramData.isChildrenDownloaded;
            input.downloadType = "0";

            intent.putExtra("input", input);
            startActivity(intent);

        }
    }

    /**
     * Returns true when startDate is "0" or the device clock is past the start day's midnight. The
     * whole start day therefore counts as started.
     */
    private boolean isProgramStarted(String startDate) {

        boolean dateValues = false;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            java.util.Date cltStartDate;
            try {
                java.util.Date d1 = new Date();
                // "0" skips parsing, and the return below treats it as already started.
                if (!startDate.equals("0")) {
                    cltStartDate = dateFormat.parse(startDate + "");
                    // The parsed date is midnight at the start of that day, so any moment later
                    // that day passes the check. The equality test only matches the exact same
                    // millisecond.
                    dateValues = d1.after(cltStartDate);
                    if (d1.equals(cltStartDate))
                        dateValues = true;
                }

            } catch (
                    ParseException e) {
                e.printStackTrace();
            }
            // An unparsable date is logged and gives false, so the course counts as not started.
            return startDate.equalsIgnoreCase("0") ? true : dateValues;
        } catch (Exception e) {
            e.printStackTrace();
            return dateValues;
        }
    }

    /**
     * Returns true while the course is still open: the end date is "0", today is before the end
     * day, or today is the end day itself. It returns false once the end day is over.
     */
    private boolean isProgramEnded(String endDate) {

        boolean dateValues = false;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            java.util.Date cltExpiryDate;
            try {
                java.util.Date d1 = new Date();
                if (!endDate.equals("0")) {
                    cltExpiryDate = dateFormat.parse(endDate + "");
                    // Parsing reads only the leading yyyy-MM-dd, so on the end day itself now is
                    // already past that midnight and this gives false. The same-day check below
                    // then corrects it.
                    dateValues = d1.before(cltExpiryDate);
                    String cd = dateFormat.format(new java.util.Date());
                    // Compares today's yyyy-MM-dd string with the end date cut to its day. This
                    // keeps the last day open whether or not the end date carries a time.
                    if (cd.equalsIgnoreCase(getDateFormatForCurrentDate(endDate)))
                        dateValues = true;
                }

            } catch (
                    ParseException e) {
                e.printStackTrace();
            }
            return endDate.equalsIgnoreCase("0") ? true : dateValues;
        } catch (Exception e) {
            e.printStackTrace();
            return dateValues;
        }
    }

    /**
     * Cuts a "yyyy-MM-dd hh:mm:ss" string down to "yyyy-MM-dd". Any other form is returned
     * unchanged, so an end date that is already bare still compares correctly.
     */
    private static String getDateFormatForCurrentDate(String dateInString) {
        SimpleDateFormat formatterOld = null;
        String date = "";
        try {
            formatterOld = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", java.util.Locale.ENGLISH);
            Date recievedDate = formatterOld.parse(dateInString);
            formatterOld = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            date = formatterOld.format(recievedDate);
        } catch (ParseException e) {
            e.printStackTrace();
            // The input is returned as it came, for example a date without a time part that this
            // pattern can't parse.
            return dateInString;
        }
        return date;
    }

}
