/*
 * Drives a screen that lists the user's enrolled programs for one progress status, with a header
 * showing two circular percentages and the next upcoming programs. Each network call goes through
 * CommonDataService with a tag string, and its response comes back as a broadcast on the className
 * action into onBroadcastReceived, which switches on that tag. Three list-screen calls (programs
 * page, upcoming programs, activity summary) form a batch counted by loadCompleted against
 * webServiceCount, and stopLoading reveals the screen once the batch is done. Tapping a program
 * first fetches the server time, then checks the program's date window before opening ScoPlayer.
 */
package com.excel.mlearn.excelearn.program.model.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.CirclePercentView;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CustomPaginationLinerLayoutManager;
import com.excel.mlearn.excelearn.course.response_processing.ProgramEntityParsing;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.NotificationActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.root.SAIBActivity;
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

public class ProgramListActivity extends SAIBActivity implements BroadcastInterface, DatabaseBroadcastInterface {
    /**
     * Tags passed to CommonDataService and read back as the "parcelType" extra, so each must stay
     * distinct; only the first three count toward the loading batch.
     */
    private final String DOWNLOAD_GET_ALL_PROGRAMS = "GetAllPrograms";
    private final String UP_COMING_PROGRAMS = "upComingPrograms";
    private final String GET_ACTIVITY_SUMMARY_DATA = "GetMyActivitySummaryData";
    private final String SAVE_USER_RATING = "SaveUserRating";
    private Context context;
    //components
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgramListingRecyclerAdapter programListingRecyclerAdapter;
    private String categotyName;
    private TextView courseTitleTextView;
    private ConstraintLayout headerConstraintLayout;
    private CustomPaginationLinerLayoutManager customPaginationManager;
    private DatabaseBroadcastReceiver dbReciever;
    private TextView courseStartDateTextView;
    private TextView completeOngongCourseOneTextView;
    private TextView completeOngongCourseTwoTextView;
    private TextView completedComingCourseTextView;
    private TextView completeOngongCourseDateOneTextView;
    private TextView completeOngongCourseDateTwoTextView;
    private TextView courseTypeTextView;
    private TextView topProgressValueTextView;
    private ConstraintLayout coursePercentConstraintLayout;
    CirclePercentView topCircularPercentView;
    private ImageView courseStatusImageView;
    CirclePercentView bottomGraphPercentPercentView;
    private TextView bottomGraphPercentValueTextView;
    private ConstraintLayout courseTitleConstraintLayout;
    //id's
    private String cataegoryId;
    //activity reference passing for construct broadcast receiver
    private BroadcastReceiver receiver;
    /**
     * Boxed counts from the activity summary; they stay null until that response succeeds, and the
     * program response then treats both percentages as 0.
     */
    Double completedCount;
    Double enrolledProgramsCount;
    Double ongoingCount;
    private TextView noUpcomingCourseTextView;
    /**
     * Either the complete or the incomplete status string; it is sent with each program request
     * and restored from the response's callback data.
     */
    private String progressStatus;
    /**
     * Shared debounce time for item taps, rating changes and the status toggle, so one tap within
     * 1000 ms of any of them is dropped.
     */
    private long mLastClickTime;
    private TextView noDataTextView;
    private ConstraintLayout noDataView;
    /**
     * Accumulated programs across loaded pages; positions reported by the adapter index into this
     * list.
     */
    private List<ProgramsDataTable> elementList;
    private ImageView backImage;
    private NestedScrollView scrollable;
    private ImageView notificationImageView;
    /**
     * Position of the tapped program, kept until the server-time response arrives and decides
     * whether it may be played.
     */
    private int selectedProgramPosition;
    private int selectedPosition;
    /**
     * Upcoming program names and formatted start dates cached from the upcoming response, so
     * showViewAfterLoading can write them again when the batch ends.
     */
    private String completeOngongCourseOne;
    private String completeOngongCourseTwo;
    private String completeOngongCourseDateOne;
    private String completeOngongCourseDateTwo;
    /**
     * When true, the program response redraws the header circles from the cached counts; only the
     * status toggle sets it, and refresh clears it.
     */
    private boolean showCirclePercent;
    /**
     * Size of the last parsed page; a next page is asked for only when this equals the page size,
     * so a short or empty page stops pagination.
     */
    private int previousLoadedListCount;
    /**
     * False until a program response is handled; while false, createAndSendProgramRequest hides
     * the content and header first.
     */
    private boolean isViewLoaded;
    private boolean isPaginationEnabled = true;
    private int pageSize;
    private int pageNumber;
    /**
     * Passed to the adapter with the list; true for every status other than the complete one.
     */
    private boolean showStartNowCourseText;
    /**
     * Broadcast action for this screen, built from the class name plus the bundle id; the database
     * receiver listens on this value plus "DB".
     */
    private String className = "";
    /**
     * Set when a program request goes out and cleared on its response or any error; it blocks
     * pagination and the refetch in onResume.
     */
    private boolean isRequestInProgress;
    /**
     * Lets onResume skip its refetch on the first resume, which follows onCreate's own fetch.
     */
    boolean activityOnResumed = false;
    /**
     * Number of list-screen responses expected in the current batch: 3 on create and refresh, 2 on
     * a later resume, 1 for a page or a status toggle.
     */
    private int webServiceCount = 3;
    /**
     * Counts the responses of the current batch; each list-screen response of onBroadcastReceived,
     * success or error, increments it, and stopLoading resets it to 0 once it equals webServiceCount.
     */
    private int loadCompleted = 0;
    //refresh listener called on swipe to refresh
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        // Restarts from page 1 with a full batch of three requests, dropping the loaded rows;
        // offline, it only stops the spinner and warns.
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                ApplicationDialogManager.show(context);
                pageNumber = 1;
                webServiceCount = 3;
                showCirclePercent = false;
                isViewLoaded = false;
                getUpComingCourses();
                getActivitySummaryData();
                // The old list is cleared and then replaced, so the adapter and pagination
                // manager, which were handed the old instance, also see it emptied.
                if (elementList != null) {
                    elementList.clear();
                }
                elementList = new ArrayList<>();
                createAndSendProgramRequest(progressStatus);
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * Registers the response receivers before any request is sent, reads the category and status
     * from the launching intent, then fires the three batch requests that match the initial
     * webServiceCount of 3.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_programlist);
        // Appending the bundle id to the class name keeps this screen's broadcast action apart
        // from other screens' actions.
        className = this.getClass().getName() + Constants.getBundelId(ProgramListActivity.this);
        context = this;

        //register broadcast reciever
        receiver = new CommonBroadcastReceiver(this);
        dbReciever = new DatabaseBroadcastReceiver(this);
        // Both receivers are registered as not exported, so broadcasts from other apps cannot
        // reach them.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, dbReciever, new IntentFilter(className + "DB"), ContextCompat.RECEIVER_NOT_EXPORTED);
        //get parent element title and id
        cataegoryId = getIntent().getStringExtra("categoryId");
        categotyName = getIntent().getStringExtra("categoryName");
        progressStatus = getIntent().getStringExtra("progressStatus");
        //set pagination page no and page size
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE;
        //customize UI conmonents
        initUIElements();
        //fetch data from web service
        if (Constants.isNetworkAvailable(context)) {
            ApplicationDialogManager.show(context);
            getActivitySummaryData();
            getUpComingCourses();
            createAndSendProgramRequest(progressStatus);
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * Binds views and listeners; the program list ends up with the pagination layout manager,
     * whose scroll callback is sendPaginationRequest.
     */
    private void initUIElements() {
        courseTitleTextView = (TextView) findViewById(R.id.courseTitleTextView);
        headerConstraintLayout = (ConstraintLayout) findViewById(R.id.headerConstraintLayout);
        scrollable = (NestedScrollView) findViewById(R.id.scrollable);
        courseStartDateTextView = (TextView) findViewById(R.id.courseStartDateTextView);
        completeOngongCourseOneTextView = (TextView) findViewById(R.id.completeOngongCourseOneTextView);
        completeOngongCourseTwoTextView = (TextView) findViewById(R.id.completeOngongCourseTwoTextView);
        completedComingCourseTextView = (TextView) findViewById(R.id.completedComingCourseTextView);
        completeOngongCourseDateOneTextView = (TextView) findViewById(R.id.completeOngongCourseDateOneTextView);
        completeOngongCourseDateTwoTextView = (TextView) findViewById(R.id.completeOngongCourseDateTwoTextView);
        courseTypeTextView = (TextView) findViewById(R.id.courseTypeTextView);
        topProgressValueTextView = (TextView) findViewById(R.id.topProgressValueTextView);
        coursePercentConstraintLayout = (ConstraintLayout) findViewById(R.id.coursePercentConstraintLayout);
        courseTitleConstraintLayout = (ConstraintLayout) findViewById(R.id.courseTitleConstraintLayout);
        topCircularPercentView = findViewById(R.id.topCircularPercentView);
        courseStatusImageView = (ImageView) findViewById(R.id.courseStatusImageView);
        bottomGraphPercentPercentView = findViewById(R.id.bottomGraphPercentPercentView);
        bottomGraphPercentValueTextView = (TextView) findViewById(R.id.bottomGraphPercentValueTextView);
        noUpcomingCourseTextView = (TextView) findViewById(R.id.noUpcomingCourseTextView);
        recyclerView = (RecyclerView) findViewById(R.id.programsListRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        programListingRecyclerAdapter = new ProgramListingRecyclerAdapter(this);
        recyclerView.setAdapter(programListingRecyclerAdapter);
        // This second setLayoutManager replaces the LinearLayoutManager set above, so the
        // pagination manager drives scrolling and asks for further pages.
        customPaginationManager = new CustomPaginationLinerLayoutManager(getApplicationContext(), this::sendPaginationRequest);
        recyclerView.setLayoutManager(customPaginationManager);
        programListingRecyclerAdapter.setOnItemClickListener(listItemClick);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        noDataView = (ConstraintLayout) findViewById(R.id.noDataView);
        noDataTextView = (TextView) findViewById(R.id.nodata_text_view);
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(backClickListener);
        coursePercentConstraintLayout.setOnClickListener(getOtherTypeCourse);
        headerConstraintLayout.setOnClickListener(null);
        notificationImageView = (ImageView) findViewById(R.id.notificationImageView);
        // The bell icon is hidden when the app feature flags turn notifications off.
        if (AppSetting.getAppFeatures(this).isNotification()) {
            notificationImageView.setVisibility(View.VISIBLE);
        } else {
            notificationImageView.setVisibility(View.GONE);
        }
        notificationImageView.setOnClickListener(launchNotificationActivity);
    }

    /**
     * Posts a request for one page of programs with the given status, using the current pageNumber
     * and the constant page size.
     */
    private void createAndSendProgramRequest(String progressStatus) {
        // On a first or reset load the content is hidden until stopLoading shows it; on a next
        // page it stays visible.
        if (!isViewLoaded) {
            viewBeforeLoading();
        }
        try {
            isRequestInProgress = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            jsonObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("progressStatus", progressStatus);
            // The status rides along as callback data because progressStatus can change before the
            // response arrives; the handler reads it back from there.
            JSONObject bundleData = new JSONObject();
            try {
                bundleData.put("progressStatus", progressStatus);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            CommonDataService dataService = new CommonDataService(context, className, DOWNLOAD_GET_ALL_PROGRAMS, bundleData);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ENROLLED_PROGRAMS_STATUS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //set user rating
    private void setUserRating(double userRatedValue, int assetID, int enrollmentID, int productID, int selectedPosition) {
        // Saves a star rating for one program; the rating and list position go into the callback
        // data so the response can update the right row without any other state.
        try {
            if (Constants.isNetworkAvailable(context)) {
                ApplicationDialogManager.show(context);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", User.getActiveUser(this).getUserId());
                jsonObject.put("assetId", "" + assetID);
                jsonObject.put("entityId", "" + productID);
                jsonObject.put("enrollmentId", "" + enrollmentID);
                jsonObject.put("userRating", userRatedValue);
                jsonObject.put("comments", "");
                JSONObject bundle = new JSONObject();
                try {
                    bundle.put("userRatedValue", userRatedValue);
                    bundle.put("selectedPosition", selectedPosition);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                CommonDataService commonDataService = new CommonDataService(context, className, SAVE_USER_RATING, bundle);
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_USER_SAVED_RATING(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Always fetches page 1 with the upcoming status; only the first two entries of the response
     * are shown.
     */
    private void getUpComingCourses() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            jsonObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            jsonObject.put("pageNumber", 1);
            jsonObject.put("progressStatus", getResources().getString(R.string.upcoming_text));
            CommonDataService commonDataService = new CommonDataService(context, className, UP_COMING_PROGRAMS, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ENROLLED_PROGRAMS_STATUS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the summary request body, wraps its text in a "jsonRequest" object, and passes that
     * wrapper as callback data while the inner object is what is posted.
     */
    private void getActivitySummaryData() {
        JSONObject jsonObject = new JSONObject();
        try {
            String appCode = WebServiceURL.Companion.getAPP_CODE();
            jsonObject.put("isExpired", "0");
            jsonObject.put("appCode", appCode);
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("organizationId", User.getActiveUser(context).getOraganizationId(appCode));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("jsonRequest", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the other batch requests, this one checks the network itself and shows the
        // offline message when it is down.
        if (Constants.isNetworkAvailable(context)) {
            CommonDataService commonDataService = new CommonDataService(context, className, GET_ACTIVITY_SUMMARY_DATA, mainObject);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MY_ACTIVITY_SUMMARY(), jsonObject);
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }

    }

    /**
     * Handles every response for this screen, keyed by the "parcelType" extra; the same key holds
     * the response text, and "callBackData" holds the JSON given to CommonDataService.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null intent ends any loading state without touching the batch counter.
        if (intent == null) {
            isRequestInProgress = false;
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        String parcelType = intent.getExtras().getString("parcelType",
                "");

        String result = intent.getExtras().getString(parcelType, "");
        // Service and network errors stop the spinner and dialog; an error for a list-screen
        // request still counts toward the current batch.
        if (result.equals("serviceError")
                || result.equals("networkError")) {
            isRequestInProgress = false;
            swipeRefreshLayout.setRefreshing(false);
            ApplicationDialogManager.dismiss();
            if (parcelType.equals(DOWNLOAD_GET_ALL_PROGRAMS) || parcelType.equals(UP_COMING_PROGRAMS)
                    || parcelType.equals(GET_ACTIVITY_SUMMARY_DATA)) {
                loadCompleted++;
                if (loadCompleted == webServiceCount) {
                    stopLoading();
                }
            }
        } else {
            // Any success stops the pull-to-refresh spinner; the dialog and content reveal wait
            // until the whole batch is counted.
            swipeRefreshLayout.setRefreshing(false);

            switch (parcelType) {
                case DOWNLOAD_GET_ALL_PROGRAMS:
                    try {
                        // The counter is bumped first, so the batch completes even if parsing
                        // below throws.
                        loadCompleted++;
                        if (loadCompleted == webServiceCount) {
                            stopLoading();
                        }
                        isViewLoaded = true;
                        isRequestInProgress = false;
                        double countCompleted;
                        double countOngoing;
                        //obtain current status for checking
                        String callBackData = intent.getExtras().getString("callBackData");
                        JSONObject jsonCallback = new JSONObject(callBackData);
                        // Restoring the status from the callback keeps the labels in step with the
                        // list that actually came back.
                        progressStatus = jsonCallback.optString("progressStatus");
                        // Percentages are of enrolled programs, in double arithmetic: 3 completed
                        // of 12 enrolled gives 3*100/12 = 25.0, and 6 ongoing gives 50.0.
                        if (completedCount != null && enrolledProgramsCount != null) {
                            countCompleted = (completedCount * 100) / enrolledProgramsCount;
                        } else {
                            countCompleted = 0;
                        }
                        if (ongoingCount != null && enrolledProgramsCount != null) {
                            countOngoing = (ongoingCount * 100) / enrolledProgramsCount;
                        } else {
                            countOngoing = 0;
                        }
                        // For the complete status, the top circle shows completed and the bottom
                        // ongoing; for any other status they are swapped.
                        if (progressStatus.equals(getResources().getString(R.string.program_complete_text))) {
                            showStartNowCourseText = false;
                            courseTypeTextView.setText(getResources().getString(R.string.my_completed_courses_text));
                            completedComingCourseTextView.setText(getResources().getString(R.string.ongoing_courses_text));
                            courseStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.completed_course_main));
                            if (showCirclePercent) {
                                bindDataToUI(countCompleted, countOngoing, "Completed");
                            }
                        } else {
                            showStartNowCourseText = true;
                            courseTypeTextView.setText(getResources().getString(R.string.my_going_courses_text));
                            completedComingCourseTextView.setText(getResources().getString(R.string.completed_courses_text));
                            courseStatusImageView.setImageDrawable(getResources().getDrawable(R.drawable.ongoing_course_main));
                            if (showCirclePercent) {
                                bindDataToUI(countOngoing, countCompleted, "Ongoing");
                            }
                        }
                        //show data to UI
                        recyclerView.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        String resultData = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(resultData);
                        // Only statusCode "S001" is treated as success; any other code shows the
                        // no-data view.
                        if (jsonObject != null && (jsonObject.getString("statusCode").equals("S001"))) {
                            JSONArray jsonArray = jsonObject.getJSONArray("programs");
                            if (isPaginationEnabled) {
                                List<ProgramsDataTable> list = ProgramEntityParsing.parseCompltedAndOnGoingPrograms(jsonArray, context);
                                // An empty first page means there are no programs; an empty later
                                // page just sets previousLoadedListCount to 0, which stops
                                // pagination.
                                if (pageNumber == 1 && list.size() == 0) {
                                    enableNoDataView();
                                } else {
                                    previousLoadedListCount = list.size();
                                    if (elementList == null) {
                                        elementList = new ArrayList<>();
                                    }
                                    showData();
                                    // Rows are appended so earlier pages stay in place; after a
                                    // reset elementList is a fresh list, so page 1 starts clean.
                                    for (ProgramsDataTable bean : list) {
                                        elementList.add(bean);
                                    }
                                    programListingRecyclerAdapter.setList(elementList, showStartNowCourseText);
                                    customPaginationManager.setList(elementList);
                                    programListingRecyclerAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // In this branch the parsed page replaces the list instead of
                                // being appended.
                                elementList = ProgramEntityParsing.parseCompltedAndOnGoingPrograms(jsonArray, context);
                                if (elementList.size() > 0) {
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    noDataView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    customPaginationManager.setList(elementList);
                                    programListingRecyclerAdapter.setList(elementList, showStartNowCourseText);
                                    programListingRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    enableNoDataView();
                                }
                            }
                        } else {
                            enableNoDataView();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationDialogManager.dismiss();
                    }
                    break;
                case UP_COMING_PROGRAMS:
                    try {
                        // Counts toward the batch before parsing, like the other two batch
                        // responses.
                        loadCompleted++;
                        if (loadCompleted == webServiceCount) {
                            stopLoading();
                        }
                        String upComingStausResult = intent.getExtras().getString(parcelType, "");
                        JSONObject resultJsonObject = new JSONObject(upComingStausResult);
                        if (resultJsonObject != null && (resultJsonObject.getString("statusCode").equals("S001"))) {
                            courseTitleConstraintLayout.setVisibility(View.VISIBLE);
                            noUpcomingCourseTextView.setVisibility(View.GONE);
                            JSONArray jsonArray = resultJsonObject.getJSONArray("upcomingPrograms");
                            if (jsonArray.length() > 0) {
                                courseTitleTextView.setText(getResources().getString(R.string.upcoming_courses_text));
                                courseStartDateTextView.setText(getResources().getString(R.string.start_date_text));
                                // The start date has its quote marks stripped and is converted
                                // from month/day/year to day, short month name, year.
                                completeOngongCourseOne = jsonArray.getJSONObject(0).getString("ProductName");
                                completeOngongCourseDateOne = getDateFormat(jsonArray.getJSONObject(0).getString("StartDate").replace("\"", ""));
                                // With a single upcoming program, the second name and date become
                                // empty strings.
                                completeOngongCourseTwo = jsonArray.length() > 1 ? jsonArray.getJSONObject(1).getString("ProductName") : "";
                                completeOngongCourseDateTwo = jsonArray.length() > 1 ? getDateFormat(jsonArray.getJSONObject(1).getString("StartDate").replace("\"", "")) : "";
                                completeOngongCourseOneTextView.setText(completeOngongCourseOne);
                                completeOngongCourseDateOneTextView.setText(completeOngongCourseDateOne);
                                completeOngongCourseTwoTextView.setText(completeOngongCourseTwo);
                                completeOngongCourseDateTwoTextView.setText(completeOngongCourseDateTwo);
                            } else {
                                courseTitleConstraintLayout.setVisibility(View.INVISIBLE);
                                noUpcomingCourseTextView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            courseTitleConstraintLayout.setVisibility(View.INVISIBLE);
                            noUpcomingCourseTextView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case GET_ACTIVITY_SUMMARY_DATA:
                    try {
                        // Stores the three counts for later program responses and draws the header
                        // circles straight away; an empty or failed response draws both circles at
                        // 0 in the neutral color.
                        loadCompleted++;
                        if (loadCompleted == webServiceCount) {
                            stopLoading();
                        }
                        String myLearningResult = intent.getExtras().getString(parcelType, "");
                        JSONObject resultJsonObject = new JSONObject(myLearningResult);
                        if (resultJsonObject.getString("statusCode").equals("S001")) {
                            JSONObject object = resultJsonObject.getJSONObject("response");
                            if (object.length() > 0) {
                                completedCount = object.getDouble("CompletedCount");
                                ongoingCount = object.getDouble("ongoingCount");
                                enrolledProgramsCount = object.getDouble("EnrolledProgramsCount");
                                //completed percentage
                                Double completedPercentage = (completedCount * 100) / enrolledProgramsCount;
                                //ongoing percentage
                                Double ongoingPercentage = (ongoingCount * 100) / enrolledProgramsCount;
                                // The same role choice as in the program response: completed on
                                // top for the complete status, ongoing on top otherwise.
                                if (progressStatus.equals(getResources().getString(R.string.program_complete_text))) {
                                    bindDataToUI(completedPercentage, ongoingPercentage, "Completed");
                                } else {
                                    bindDataToUI(ongoingPercentage, completedPercentage, "Ongoing");
                                }
                            } else {
                                bindDataToUI(0.0, 0.0, "");
                            }
                        } else {
                            bindDataToUI(0.0, 0.0, "");
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case SAVE_USER_RATING:
                    try {
                        // Rating responses are not part of the batch, so the dialog is dismissed
                        // here directly.
                        ApplicationDialogManager.dismiss();
                        String userRatedResult = intent.getExtras().getString(parcelType, "");
                        JSONObject userRatingObject = new JSONObject(userRatedResult);
                        String callBackData = intent.getExtras().getString("callBackData");
                        JSONObject jsonCallback = new JSONObject(callBackData);
                        double userRatedValue = jsonCallback.optDouble("userRatedValue");
                        int selectedPosition = jsonCallback.optInt("selectedPosition");
                        if (userRatingObject.length() > 0) {
                            if (userRatingObject.getString("statusCode").equals("S001")) {
                                // On success the stored rating of that row is updated and only
                                // that row is redrawn.
                                elementList.get(selectedPosition).userRating = userRatedValue;
                                recyclerView.getAdapter().notifyItemChanged(selectedPosition);
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_success_message),
                                        getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                            } else {
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_error_message),
                                        getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                // On failure the list and the position go back to the adapter, so
                                // the row is redrawn from the rating still stored in the list.
                                programListingRecyclerAdapter.updateList(elementList, selectedPosition);
                            }
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // Decides whether the tapped program may be opened by comparing the server date
                // with the program's start and end dates.
                case GET_SERVER_TIME:
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject jsonObject = new JSONObject(result);
                        String currentSystemDate = jsonObject.getString("GetServerTimeResult");
                        Log.e("serverTimessssssssss", "" + currentSystemDate);
                        // Uses the position saved when the item was tapped; a refresh or page load
                        // between the tap and this response can change which row that index points
                        // to.
                        ProgramsDataTable programsDataTable = elementList.get(selectedProgramPosition);
                        if (programsDataTable.startDate == null && programsDataTable.endDate == null) {
                            Constants.myLearnDialogWithMessage(context, context.getString(R.string.server_error_message),
                                    context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        } else {
                            final SharedPreferences spref = PreferenceManager.getDefaultSharedPreferences(context);
                            // The "allowLaunchOfExpiredProgram" preference, false when missing,
                            // decides whether a program past its end date can still be opened.
                            boolean isPermissionToPlayExpiredCourses = spref.getBoolean("allowLaunchOfExpiredProgram", false);
                            // All three dates are parsed with this pattern, which reads from the
                            // start of the text and ignores what follows, so the comparisons are
                            // by calendar day only.
                            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
                            try {
                                Date startDate = dateFormat.parse(programsDataTable.startDate);
                                // An end date of "0" means no end date: the program opens without
                                // any date check.
                                if (programsDataTable.endDate.equalsIgnoreCase("0")) {
                                    navigateToScoplayer(programsDataTable);
                                } else {
                                    Date endDate = dateFormat.parse(programsDataTable.endDate);
                                    Date currentDate = dateFormat.parse(currentSystemDate);
                                    if (currentDate.before(startDate)) {
                                        //the course is not started yet.
                                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started),
                                                context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                                    } else if (!currentDate.after(endDate)) {
                                        // Not after the end date includes the end day itself,
                                        // since both dates parse to midnight; a program ending on
                                        // the server's current day still opens.
                                        navigateToScoplayer(programsDataTable);
                                    } else {
                                        //course enddate has reached.
                                        if (isPermissionToPlayExpiredCourses) {
                                            // Past the end date, the program opens only when the
                                            // preference allows expired programs.
                                            navigateToScoplayer(programsDataTable);
                                        } else {
                                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached),
                                                    context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                                        }
                                    }
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        }
    }


    /**
     * Called once per batch when the count reaches webServiceCount: reveals content and header,
     * ends loading indicators and resets the counter for the next batch.
     */
    private void stopLoading() {
        showViewAfterLoading();
        ApplicationDialogManager.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        loadCompleted = 0;
    }


//set date format
    private String getDateFormat(String dateValue) {
        // Converts a month/day/year date to day, short English month, year; on a parse failure the
        // input comes back unchanged, except "0", which becomes "00 00 0000".
        SimpleDateFormat sd = null;
        Date myDate;
        String convertedDate = dateValue;
        try {
            sd = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            myDate = sd.parse(dateValue);
            sd = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            convertedDate = sd.format(myDate);
        } catch (ParseException e) {
            e.printStackTrace();
            if (dateValue.equals("0")) {
                convertedDate = "00 00 0000";
            }
        }

        return convertedDate;
    }

    //no data view managemnt
    private void enableNoDataView() {
        // Shows the no-programs message in place of the list and dismisses the dialog.
        noDataView.setVisibility(View.VISIBLE);
        noDataTextView.setText(getResources().getString(R.string.no_program_available_text));
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        ApplicationDialogManager.dismiss();
    }

    //show data to user after loading
    private void showData() {
        // Swaps the no-data view back for the list before new rows are added.
        noDataView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Database broadcasts are received but trigger nothing on this screen.
     */
    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {

    }

    /**
     * On every resume after the first, it reloads page 1 and the summary as a batch of two; on
     * every resume while online, it also asks ScoDataSyncManager to upload progress data.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activityOnResumed) {
            if (Constants.isNetworkAvailable(context)) {
                // A program request still in flight blocks the refetch, so a page is not requested
                // twice.
                if (isRequestInProgress) {
                    return;
                }
                // Two requests go out here, so the batch must close after two responses, not
                // three.
                webServiceCount = 2;
                pageNumber = 1;
                ApplicationDialogManager.show(context);
                getActivitySummaryData();
                elementList = new ArrayList<>();
                createAndSendProgramRequest(progressStatus);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
        // The first resume only arms the flag, so the fetch made in onCreate is not repeated.
        if (!activityOnResumed)
            activityOnResumed = true;
        if (Constants.isNetworkAvailable(context)) {
            ScoDataSyncManager.getInstance(getApplicationContext()).uploadProgressData();
        }
    }

    //pagination request
    public void sendPaginationRequest(int page) {
        // Called by the pagination manager; the page argument is ignored and the next page comes
        // from pageNumber plus one.
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }
        // Only a full last page suggests more data: if the page size is 10, a page of 10 rows
        // allows page 2, and a page of 7 does not.
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {
            if (!isRequestInProgress) {
                // pageNumber is bumped before the request, so a failed page is not retried.
                pageNumber = pageNumber + 1;
                webServiceCount = 1;
                ApplicationDialogManager.show(context);
                createAndSendProgramRequest(progressStatus);
            }
        }
    }

    //recycler view item click listener
    private ProgramListingRecyclerAdapter.ClickListener listItemClick = new ProgramListingRecyclerAdapter.ClickListener() {
        // Debounced tap on a program: it stores the position and fetches the server time, and the
        // date check in onBroadcastReceived decides whether to open the player.
        @Override
        public void onItemClick(int position, View v) {

            long currentTime = SystemClock.elapsedRealtime();
            // Taps less than 1000 ms after the previous accepted tap are dropped: taps 400 ms
            // apart open only one request.
            if (currentTime - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (elementList.size() != 0) {
                selectedProgramPosition = position;
                if (Constants.isNetworkAvailable(context)) {
                    getServerTime();

                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            } else {
                Log.e(className, "failed to load elementList data");
            }

        }

        // Sends the new rating for the row at this position; the in-progress flag is cleared even
        // when the debounce then drops the call.
        @Override
        public void setRatingBarListener(int position, double rating) {
            isRequestInProgress = false;
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            setUserRating(rating, elementList.get(position).assetID, elementList.get(position).EnrollmentID, elementList.get(position).ProductID, position);
        }
    };

    private View.OnClickListener backClickListener = v -> finish();

    /**
     * Flips between the complete and incomplete status and reloads page 1 as a batch of one; the
     * header circles are redrawn from the cached counts when the response arrives.
     */
    private View.OnClickListener getOtherTypeCourse = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long currentTime = SystemClock.elapsedRealtime();
            if (currentTime - mLastClickTime < 1000) {
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();
            if (Constants.isNetworkAvailable(context)) {
                //compare string
                if (progressStatus.equals(getResources().getString(R.string.program_complete_text))) {
                    progressStatus = getResources().getString(R.string.program_incomplete_text);
                } else {
                    progressStatus = getResources().getString(R.string.program_complete_text);
                }
                // Only the program list is requested, so a single response completes the batch.
                webServiceCount = 1;
                showCirclePercent = true;
                // Reset so viewBeforeLoading hides the content until the new list arrives.
                isViewLoaded = false;
                pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                ApplicationDialogManager.show(context);
                elementList = new ArrayList<>();
                createAndSendProgramRequest(progressStatus);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * Opens the notifications screen, only when a network is available.
     */
    private View.OnClickListener launchNotificationActivity = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Constants.isNetworkAvailable(context)) {
                Intent i = new Intent(context, NotificationActivity.class);
                startActivity(i);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    //   server time
    public static final String GET_SERVER_TIME = "GET_SERVER_TIME";

    /**
     * Asks for the server time with a GET; the response is handled by the GET_SERVER_TIME case,
     * which needs selectedProgramPosition set beforehand.
     */
    private void getServerTime() {
        if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this);
            JSONObject postLoginJsonObj = new JSONObject();
            CommonDataService cds;
            cds = new CommonDataService(this, className, GET_SERVER_TIME, new JSONObject());
            cds.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.GET, WebServiceURL.Companion.getSERVICE_GET_SERVER_TIME(), postLoginJsonObj);
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Unregisters both receivers; exceptions are caught so a receiver that is not registered does
     * not break teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
            unRegisterBroadcastReceiverForDownloadDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //unregister broadcast receiver for download database
    private void unRegisterBroadcastReceiverForDownloadDatabase() {
        try {
            if (dbReciever != null)
                unregisterReceiver(dbReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // used to launch the scorm player
    private void navigateToScoplayer(ProgramsDataTable programsDataTable) {
        // Clears session data, then fills a ScoPlayerInput from the program row and starts
        // ScoPlayer; CategoryID must be numeric, as parseInt throws otherwise and the caller
        // catches it.
        Constants.clearSessionData(this);
        Intent intent = new Intent(context, ScoPlayer.class);
        ScoPlayerInput input = new ScoPlayerInput();
        input.appCode = WebServiceURL.Companion.getAPP_CODE();
        input.nodeId = "" + programsDataTable.ProductID;
        input.userId = User.getActiveUser(this).getUserId();
        input.userType = User.getActiveUser(this).getUserType();
        input.lmsUserId = User.getActiveUser(this).getUserId();
        input.referenceId = "0";
        input.productId = "" + programsDataTable.ProductID;
        input.categoryId = Integer.parseInt(programsDataTable.CategoryID);
        input.nodeName = programsDataTable.ProductName;
        input.nodeNameDescription = programsDataTable.description;
        input.isChildrenDownloaded = programsDataTable.isChildrenDownloaded;
        input.downloadType = programsDataTable.downloadType;
        input.isFeedbackEnabled = programsDataTable.IsFeedbackEnabled;
        input.enrollmentId = programsDataTable.EnrollmentID;
        input.assetId = programsDataTable.assetID;
        input.rating = programsDataTable.userRating;
        // A CompletionStatus of 0 means not completed; any other value is treated as completed.
        if (programsDataTable.CompletionStatus == 0) {
            input.isCompleted = false;
        } else {
            input.isCompleted = true;
        }
        input.isEnabledStarRating = programsDataTable.isEnabledStarRating;
        intent.putExtra("input", input);
        startActivity(intent);
    }

//set UI component data to Ui
    private void bindDataToUI(Double topCurcularProgressVal, Double bottomProgressVal, String status) {
        // Draws both header circles and their percentage labels; "Completed" uses the completed
        // colors, "Ongoing" the yellow ones, and any other status the neutral color.
        if (status.equalsIgnoreCase("Completed")) {
            topCircularPercentView.setColor(getResources().getColor(R.color.colorPrimaryButtonColorforCompleted), getResources().getColor(R.color.cardview_bg), true);
            // The circle takes the floor and the label takes intValue, which agree for
            // non-negative values: 66.67 shows as 66 and 66%.
            topCircularPercentView.setPercent((int) Math.floor(topCurcularProgressVal));
            topProgressValueTextView.setText("" + topCurcularProgressVal.intValue() + "%");
            topProgressValueTextView.setTextColor(getResources().getColor(R.color.colorPrimaryButtonColor));
            bottomGraphPercentPercentView.setColor(getResources().getColor(R.color.colorPrimaryButtonColorforCompleted), getResources().getColor(R.color.cardview_bg), true);
            bottomGraphPercentPercentView.setPercent((int) Math.floor(bottomProgressVal));
            bottomGraphPercentValueTextView.setText("" + bottomProgressVal.intValue() + "%");
            bottomGraphPercentValueTextView.setTextColor(getResources().getColor(R.color.colorPrimaryButtonColor));
        } else if (status.equalsIgnoreCase("Ongoing")) {
            topCircularPercentView.setColor(getResources().getColor(R.color.rating_bar_yellow_color), getResources().getColor(R.color.cardview_bg), true);
            topCircularPercentView.setPercent((int) Math.floor(topCurcularProgressVal));
            topProgressValueTextView.setText("" + topCurcularProgressVal.intValue() + "%");
            topProgressValueTextView.setTextColor(getResources().getColor(R.color.rating_bar_yellow_color_for_programlist));
            bottomGraphPercentPercentView.setColor(getResources().getColor(R.color.rating_bar_yellow_color), getResources().getColor(R.color.cardview_bg), true);
            bottomGraphPercentPercentView.setPercent((int) Math.floor(bottomProgressVal));
            bottomGraphPercentValueTextView.setText("" + bottomProgressVal.intValue() + "%");
            bottomGraphPercentValueTextView.setTextColor(getResources().getColor(R.color.rating_bar_yellow_color_for_programlist));
        } else {
            // The neutral branch sets no text color, so the labels keep whatever color they had
            // before.
            topCircularPercentView.setColor(getResources().getColor(R.color.dashboard_pie_graph_color), getResources().getColor(R.color.cardview_bg), true);
            topCircularPercentView.setPercent((int) Math.floor(topCurcularProgressVal));
            topProgressValueTextView.setText("" + topCurcularProgressVal.intValue() + "%");
            bottomGraphPercentPercentView.setColor(getResources().getColor(R.color.dashboard_pie_graph_color), getResources().getColor(R.color.cardview_bg), true);
            bottomGraphPercentPercentView.setPercent((int) Math.floor(bottomProgressVal));
            bottomGraphPercentValueTextView.setText("" + bottomProgressVal.intValue() + "%");
        }
    }

    //hide views
    private void viewBeforeLoading() {
        // Hides the scroll content and header while a first or reset list loads, and hides the
        // no-data view.
        noDataView.setVisibility(View.GONE);
        scrollable.setVisibility(View.INVISIBLE);
        headerConstraintLayout.setVisibility(View.INVISIBLE);
    }

    //show views after loading
    private void showViewAfterLoading() {
        // Reveals the content and writes the cached upcoming names and dates again, so the header
        // shows the latest upcoming response once the batch ends.
        scrollable.setVisibility(View.VISIBLE);
        headerConstraintLayout.setVisibility(View.VISIBLE);
        courseTitleTextView.setText(getResources().getString(R.string.upcoming_courses_text));
        courseStartDateTextView.setText(getResources().getString(R.string.start_date_text));
        completeOngongCourseOneTextView.setText(completeOngongCourseOne);
        completeOngongCourseDateOneTextView.setText(completeOngongCourseDateOne);
        completeOngongCourseTwoTextView.setText(completeOngongCourseTwo);
        completeOngongCourseDateTwoTextView.setText(completeOngongCourseDateTwo);
    }

//set date format
    private String getDateFormatForCurrentDate(String dateValue) {
        // Parses and formats with the same month/day/year pattern, which normalizes the date and
        // drops any trailing text; on failure the input is returned unchanged.
        SimpleDateFormat sd;
        Date myDate;
        String convertedDate = dateValue;
        try {
            sd = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            myDate = sd.parse(dateValue);
            sd = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            convertedDate = sd.format(myDate);
            return convertedDate;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return convertedDate;
    }
}
