/*
 * Shows the signed-in user's assessments in a list that can be searched, flipped between two sort
 * orders and refreshed by pulling down. onResume and a swipe refresh both build a JSON request
 * through createAndSendAssessmentRequest, and CommonDataService posts it. The reply comes back as
 * a broadcast on an action named after this class, and onBroadcastReceived parses it. sortArray
 * then builds the two ordered lists, and bindAssementListToUI shows the first of them. A row tap
 * reads its model from assessmentList, or from assessmentSearchedList while search text is
 * present, and opens a gold-coin dialog, the test player or the report screen.
 */
package com.excel.mlearn.excelearn.assessments;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.test_player.view.TestReportActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssessmentActivity extends SAIBActivity implements BroadcastInterface, MyAssessmentRecyclerAdapter.DataTransferInterface {
    /**
     * Used both as the request tag given to CommonDataService and as the switch case in
     * onBroadcastReceived, so the two must stay equal.
     */
    private final String GET_ASSESSMENT_LIST = "getAssessmentData";
    View search_layout;
    private ImageView backImageView;
    private String className;
    private BroadcastReceiver receiver;
    private RecyclerView recyclerView;
    /**
     * Holds the list in the order currently bound to the adapter; click positions are looked up
     * here while the search box is empty, so it must match what is on screen.
     */
    private List<AssessmentModelClass> assessmentList;
    /**
     * Set by onSetValues and read by the click handler whenever the search text is non-empty.
     */
    private List<AssessmentModelClass> assessmentSearchedList;
    /**
     * After sortArray this is the same list object as assessmentList, sorted by start date with
     * the latest start first.
     */
    private List<AssessmentModelClass> ascendingAssessmentList;
    /**
     * A reversed copy of ascendingAssessmentList, so the earliest start date comes first.
     */
    private List<AssessmentModelClass> descendingAssessmentList;
    private TextView noDataText;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Decides whether failures also pop up an error dialog; only the swipe refresh listener sets
     * it.
     */
    private boolean isPullToRefreshRequest = false;
    private ImageView preLoaderImageView;
    private ImageView toggleImageView;
    /**
     * True while the list from ascendingAssessmentList is shown and the up arrow is displayed.
     */
    boolean isAscending = true;

    private View.OnClickListener ascendingDescendingListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the flag, the arrow icon and the bound list together, so the icon always names
            // the order that was just bound.
            if (!isAscending){
                isAscending = true;
                toggleImageView.setImageResource(R.drawable.ic_uparrow);
                bindAscendingDescendingData(ascendingAssessmentList);
            }
            else {
                isAscending = false;
                toggleImageView.setImageResource(R.drawable.ic_downarrow);
                bindAscendingDescendingData(descendingAssessmentList);
            }
        }
    };
    EditText searchEditText;
    private TextWatcher watcher = new TextWatcher() {
        Pattern regex = Pattern.compile("[+%&/_=.,-:-><~√π]");
        CharSequence previous;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the myAssessmentRecyclerAdapter field at call time, so filtering follows the
            // adapter that bindAscendingDescendingData swaps in. Surrounding spaces are trimmed
            // before filtering, so "  ab " filters on "ab".
            myAssessmentRecyclerAdapter.getFilter().filter(s.toString().trim());
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assessment_list);
        // Adding the bundle id makes the broadcast action specific to this app install, and the
        // same string is later passed to CommonDataService as the reply target.
        className = getClass().getName() + "-" + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        IntentFilter iFilter = new IntentFilter(className);
        // Registered as not exported, so only broadcasts from inside this app can reach it;
        // onDestroy unregisters it.
        ContextCompat.registerReceiver(this, receiver, iFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Must run before the network check, because showNoNetworkMessageAndText touches views
        // that initUIElements looks up.
        initUIElements();

        // Only the offline state is set here; when online, the first request is sent from
        // onResume, which runs after onCreate.
        if (!Constants.isNetworkAvailable(this)) {
            showNoNetworkMessageAndText();
        }
    }

    /**
     * Puts the screen in its offline state: spinner stopped, message shown, and the list, sort
     * arrow and search bar hidden.
     */
    private void showNoNetworkMessageAndText() {
        swipeRefreshLayout.setRefreshing(false);
        noDataText.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataText.setText(getString(R.string.no_network));
        preLoaderImageView.setVisibility(View.GONE);
        toggleImageView.setVisibility(View.GONE);
        search_layout.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Constants.isNetworkAvailable(this)) {
            // Restores the arrow to match isAscending, because the view may have been recreated
            // while the flag kept its value.
            if (!isAscending){
                toggleImageView.setImageResource(R.drawable.ic_downarrow);
            } else {
                toggleImageView.setImageResource(R.drawable.ic_uparrow);
            }
            // Clearing the search text fires the watcher with an empty filter, and it also makes
            // click lookups use assessmentList before the new data arrives.
            searchEditText.setText("", TextView.BufferType.EDITABLE);
            refreshData();
        }
    }


    private SwipeRefreshLayout.OnRefreshListener swipeRefreshListner = new SwipeRefreshLayout.OnRefreshListener() {//refreshListner instance with SwipeRefreshLayout.OnRefreshListener()

        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(AssessmentActivity.this)) {

                // Marks this load as user-started, so any failure in onBroadcastReceived also
                // shows an error dialog rather than only the no-data text.
                isPullToRefreshRequest = true;
                searchEditText.setText("", TextView.BufferType.EDITABLE);
                refreshData();
            } else {
                // Offline: stop the spinner at once, since no reply broadcast will come to stop
                // it.
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(AssessmentActivity.this);
            }
        }


    };

    private void initUIElements() {
        recyclerView = (RecyclerView) findViewById(R.id.my_assessment_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter must exist before the TextWatcher is attached further down, because every
        // text change calls its filter.
        myAssessmentRecyclerAdapter = new MyAssessmentRecyclerAdapter(this, this);
        recyclerView.setAdapter(myAssessmentRecyclerAdapter);
        search_layout =findViewById( R.id.search_layout);

        //Pull-to-refresh instance with SwiperefreshLayout
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(v -> finish());
        swipeRefreshLayout.setOnRefreshListener(swipeRefreshListner);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        toggleImageView = (ImageView) findViewById(R.id.toggleImageView);
        toggleImageView.setOnClickListener(ascendingDescendingListener);


        // Text is set to null before the watcher is added, so this reset does not trigger a filter
        // pass.
        searchEditText.setText(null, TextView.BufferType.EDITABLE);
        searchEditText.setHint(getResources().getString(R.string.search_assessment_text));
        searchEditText.addTextChangedListener(watcher);
        // With language "en" or an empty value, input is limited to ASCII letters, digits and
        // space, so "a-b" can only be typed as "ab"; any other language keeps the default keys.
        String language = AppPreferences.getInstance().getStringSharedPreferenceValue(this,"DefalutLanguage");
        if(!language.isEmpty()) {
            if (language.equals("en")) {
                searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
                searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
            }
        }else{
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
            searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        //Error message instance with noDataText
        noDataText = (TextView) findViewById(R.id.nodata_text_view);
        //Pre-loader gif image
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
        // The animated loader stays visible until a bind or error path hides it.
        CoursePlayerConstants.startGifImage(preLoaderImageView, this);
        preLoaderImageView.setVisibility(View.VISIBLE);
    }

    private void refreshData() {
        createAndSendAssessmentRequest();
    }

    /**
     * Builds the request body from the active user's LMS id, user type and organisation date
     * range. If a JSONException is thrown, the fields after the failing put are left out but the
     * request is still sent.
     */
    private void createAndSendAssessmentRequest() {
        String userId = "", userType = "";
        JSONObject jsonObject = new JSONObject();
        try {
            String appCode = WebServiceURL.Companion.getAPP_CODE();
            jsonObject.put("appCode", appCode);
            userId = User.getActiveUser(this).getLMSUserId(appCode);
            jsonObject.put("userId", userId);
            userType = User.getActiveUser(this).getUserType();
            jsonObject.put("userType", userType);
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            String startDate = User.getActiveUser(this).getOrgStartDate();
            String endDate = User.getActiveUser(this).getOrgEndDate();
            jsonObject.put("startDate", startDate);
            jsonObject.put("endDate", endDate);
            // These fixed string values are sent as given; the server decides what they mean.
            jsonObject.put("pageSize", "0");
            jsonObject.put("pageNumber", "0");
            jsonObject.put("testStatus", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The service receives the body twice: wrapped as a string under "jsonRequest" in packet,
        // and as the raw jsonObject for the POST itself.
        JSONObject packet = new JSONObject();
        try {
            packet.put("jsonRequest", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Constants.isNetworkAvailable(this)) {
            CommonDataService service = new CommonDataService(this,
                    className, GET_ASSESSMENT_LIST, packet);
            service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_MYASSESSMENT_LIST(), jsonObject);
        } else {
            // No request goes out, so only the loader is hidden and the rest of the screen keeps
            // its current state.
            preLoaderImageView.setVisibility(View.GONE);
        }
    }

    MyAssessmentRecyclerAdapter myAssessmentRecyclerAdapter;

    /**
     * Builds a fresh adapter for each order switch rather than reusing the old one. Pointing
     * assessmentList at the same list keeps tapped positions in step with the rows shown.
     */
    private void bindAscendingDescendingData(List<AssessmentModelClass> list) {
        List<AssessmentModelClass> mList = new ArrayList<>();
        assessmentList = list;
        myAssessmentRecyclerAdapter = new MyAssessmentRecyclerAdapter(this, this);
        recyclerView.setAdapter(myAssessmentRecyclerAdapter);
        myAssessmentRecyclerAdapter.setList(list);
        myAssessmentRecyclerAdapter.setOnItemClickListener(assessmentListItemClick);
        myAssessmentRecyclerAdapter.notifyDataSetChanged();
        noDataText.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        preLoaderImageView.setVisibility(View.GONE);

    }

    /**
     * Called with ascendingAssessmentList after every successful load. It resets the sort to the
     * up-arrow order, since that is the list being bound. A null or empty list gives the no-data
     * state with search and sort hidden.
     */
    private void bindAssementListToUI(List<AssessmentModelClass> assessmentList) {
        if (assessmentList != null && assessmentList.size() > 0) {
            isAscending = true;
            this.assessmentList = assessmentList;
            myAssessmentRecyclerAdapter.setList(assessmentList);
            myAssessmentRecyclerAdapter.setOnItemClickListener(assessmentListItemClick);
            myAssessmentRecyclerAdapter.notifyDataSetChanged();
            noDataText.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            preLoaderImageView.setVisibility(View.GONE);
            toggleImageView.setVisibility(View.VISIBLE);
            toggleImageView.setImageResource(R.drawable.ic_uparrow);
            search_layout.setVisibility(View.VISIBLE);

        } else {
            noDataText.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            preLoaderImageView.setVisibility(View.GONE);
           toggleImageView.setVisibility(View.GONE);
            search_layout.setVisibility(View.GONE);

        }
    }

    /**
     * The action code comes from the adapter: 0 opens the gold-coin info dialog, 2 always opens
     * the report, and any other value opens the player or the report as the status checks below
     * decide.
     */
    private MyAssessmentRecyclerAdapter.ClickListener assessmentListItemClick = new MyAssessmentRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v, int action) {

            if (!Constants.isNetworkAvailable(AssessmentActivity.this)) {
                Constants.showNoNetworkAvailableMessage(AssessmentActivity.this);
                return;
            }
            if(action ==0){
                // The row position refers to the filtered list while a search is active. The same
                // index in assessmentList would be a different assessment. For example, row 0 of a
                // search for "math" may be item 5 of the full list.
                AssessmentModelClass infoModel = searchEditText.getText().toString().equals("") ? assessmentList.get(position) : assessmentSearchedList.get(position);
                if (infoModel != null) {
                    List<GoldCoinsMetadata> coinsList = infoModel.goldCoins;
                    showInfomationAler(coinsList);
                }
                return;
            }

            if (action == 2) {
                AssessmentModelClass assessment = new AssessmentModelClass();
                if (searchEditText.getText().toString().equals("")) {
                    assessment = assessmentList.get(position);
                } else {
                    assessment = assessmentSearchedList.get(position);
                }
                navigateToReportPage(assessment);
            } else {
                AssessmentModelClass assessment = new AssessmentModelClass();
                if (searchEditText.getText().toString().equals("")) {
                    assessment = assessmentList.get(position);
                } else {
                    assessment = assessmentSearchedList.get(position);
                }
                // A completed test with resultStatus 1 goes to its report. Otherwise it goes to
                // the player while submissions remain, as the row offers. For example, 3 allowed
                // and 3 submitted leaves 0, which goes to the report.
                if (assessment.testStatus == AssessmentConstants.ASSESSMENT_TEST_STATUS_COMPLETED) {
                    // Worked case: numOfSubmission 3 and submittedCount 1 leave 2, so a completed
                    // test without resultStatus 1 is opened in the player again.
                    int remainingSubmissions = assessment.numOfSubmission - assessment.submittedCount;
                    if (assessment.resultStatus == 1) {
                        navigateToReportPage(assessment);
                    } else {
                        if (remainingSubmissions > 0) {
                            navigateToTestPlayer(assessment);
                        } else {
                            navigateToReportPage(assessment);
                        }
                    }
                } else {
                    navigateToTestPlayer(assessment);
                }
            }
        }
    };
    View.OnClickListener actvityCloseClickListner = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        }
    };

    /**
     * Runs three guards in order before launching; each shows an info dialog and returns. The
     * first is no submissions left, for example 2 allowed and 2 submitted. The second is zero
     * attempts. The third is a compareDateTime result of -1 or 1, answered with the
     * start-not-reached or end-reached message. Any other result passes.
     */
    private void navigateToTestPlayer(AssessmentModelClass assessmentData) {
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        if (assessmentData.numOfSubmission - assessmentData.submittedCount == 0) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.tp_attempts_or_submission_over_message), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        if (assessmentData.numOfAttempts == 0) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.tp_attempts_or_submission_over_message), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        int result = CoursePlayerConstants.compareDateTime(assessmentData.startDate, assessmentData.endDate, appCode);
        if (result == -1) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.testStartNotReached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
            return;
        } else if (result == 1) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.testEndReached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
            return;
        }
        // TestInput is a shared singleton builder. Every setter is applied on each launch, so
        // values from an earlier launch do not carry over into this one.
        TestInput.INSTANCE
                .setAssessmentId(assessmentData.id)
                .setUserId(User.getActiveUser(this).getLMSUserId(appCode))
                .setProductId("0")
                .setReferenceId("0")
                .setResultCode(0)
                .setScheduleDetailId(assessmentData.scheduleDetailID)
                .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                .setUsername(User.getActiveUser(this).getUserFullName())
                .setLaunchType(TestLaunchType.PRACTICE_TEST)
                .setNodeId("0")
                .setAppCode(appCode)
                .setLanguageId("1")
                .setCallBackLister(null)
                .setTheme(TestTheme.DAY)
                .launchPlayer(this);
    }

    /**
     * Builds a report request for the single tapped test. testIDs is sent as the list's text form,
     * so id 42 becomes "[42]". testNames maps that same id to the test's name.
     */
    private void navigateToReportPage(AssessmentModelClass model) {
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        TestReportRequest request = new TestReportRequest();
        request.lmsUserID = User.getActiveUser(this).getLMSUserId(appCode);
        List<Integer> testIDs = new ArrayList<>();
        HashMap<Integer, String> testNames = new HashMap<>();
        testIDs.add(Integer.valueOf(model.id));
        testNames.put(Integer.valueOf(model.id), model.name);
        request.testIDs = testIDs.toString();
        request.assessmentId = model.id;
        request.courseID = "0";
        request.productID = "";
        request.languageID = "1";
        request.testLaunchType = TEST_LAUNCHTYPE.DIRECT_TEST;
        request.scheduleDetailId = model.scheduleDetailID;
        request.testNames = testNames;
        request.appCode = appCode;
        Intent intent = new Intent(this, TestReportActivity.class);
        // TestReportActivity reads the request back under the key "testreportrequest"; both sides
        // must use the same key.
        intent.putExtra("testreportrequest", request);
        startActivity(intent);

    }
    //Gold coins details dialog
    public  void showInfomationAler(List<GoldCoinsMetadata> coinsList) {
        LayoutInflater layoutInflater = LayoutInflater.from(AssessmentActivity.this);
        View promptView = layoutInflater.inflate(R.layout.layout_popup_assessment_coins_details, null);
        ListView recyclerViewGoldCoins = (ListView) promptView.findViewById(R.id.coins_recycler_view);
        TextView TextViewInformationTitle = (TextView) promptView.findViewById(R.id.information_title);
        ImageView imgCoinsInfoClose = (ImageView) promptView.findViewById(R.id.img_btn_close_popup);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AssessmentActivity.this);
        alertDialogBuilder.setView(promptView);
        final AlertDialog alert = alertDialogBuilder.create();

        ImageView imgClose = (ImageView) promptView.findViewById(R.id.img_btn_close_popup);
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.cancel();
            }
        });

        GoldCoinRecyclerViewAdapter coinsAdapter = new GoldCoinRecyclerViewAdapter(this, coinsList);
        recyclerViewGoldCoins.setAdapter(coinsAdapter);

        alert.show();
    }
    @Override
    public void onBroadcastReceived(Intent broadcastIntent) {
        // A reply stores the name of its payload key under "parcelType" and the payload under that
        // key. Missing extras throw inside the try, and the outer catch then shows the no-data
        // state.
        if (broadcastIntent == null) {
            return;
        }
        try {
            Bundle extras = broadcastIntent.getExtras();
            String bundleKey = extras.getString("parcelType", "");
            String serviceResponse = "";
            try {
                serviceResponse = broadcastIntent.getExtras().getString(bundleKey, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The spinner is stopped before any branch, so every outcome, error paths included,
            // ends the pull-to-refresh animation.
            swipeRefreshLayout.setRefreshing(false);
            // "serviceError" and "networkError" are marker strings put in place of a payload; both
            // lead to the same no-data state.
            if (serviceResponse.equals("serviceError")) {
                if (isPullToRefreshRequest) {
                    showErrorMessage();
                }

                noDataText.setVisibility(View.VISIBLE);
                preLoaderImageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                toggleImageView.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
                return;
            }
            if (serviceResponse.equals("networkError")) {
                if (isPullToRefreshRequest){
                    showErrorMessage();
                }
                noDataText.setVisibility(View.VISIBLE);
                preLoaderImageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                toggleImageView.setVisibility(View.GONE);
                search_layout.setVisibility(View.GONE);
                return;
            }
            switch (bundleKey) {
                case GET_ASSESSMENT_LIST:
                    try {
                        String responseString = broadcastIntent.getExtras().getString(bundleKey, "");
                        JSONObject jsonObject = new JSONObject(responseString);
                        String statusCode = jsonObject.getString("statusCode");
                        // Only status "S001" is treated as success. Any other code, a missing
                        // field or a parse failure goes to the no-data state instead of showing a
                        // partial list.
                        if (statusCode.equals("S001")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("response");
                            assessmentList = AssessmentConstants.parseAssessmentList(jsonArray, this);
                            // Must run before binding: it fills ascendingAssessmentList and
                            // descendingAssessmentList, and the bind uses the first of them.
                            sortArray(assessmentList);
                            bindAssementListToUI(ascendingAssessmentList);
                        } else {
                            noDataText.setVisibility(View.VISIBLE);
                            preLoaderImageView.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.GONE);
                            toggleImageView.setVisibility(View.GONE);
                            search_layout.setVisibility(View.GONE);
                            if (isPullToRefreshRequest) {
                                showErrorMessage();
                            }

                        }
                    } catch (Exception e) {
                        noDataText.setVisibility(View.VISIBLE);
                        preLoaderImageView.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.GONE);
                        toggleImageView.setVisibility(View.GONE);
                        search_layout.setVisibility(View.GONE);
                        if (isPullToRefreshRequest) {
                            showErrorMessage();
                        }
                    }
                    break;
                // A reply under any other key is not handled and leaves the screen in the no-data
                // state.
                default:
                    noDataText.setVisibility(View.VISIBLE);
                    preLoaderImageView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    toggleImageView.setVisibility(View.GONE);
                    search_layout.setVisibility(View.GONE);
            }
            swipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
            if (isPullToRefreshRequest) {
                showErrorMessage();
            }
            noDataText.setVisibility(View.VISIBLE);
            preLoaderImageView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            toggleImageView.setVisibility(View.GONE);
            search_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Sorts the list in place with a comparator that compares the second date to the first, so the
     * latest start date comes first. For example, "2024-03-01 10:00:00" comes before "2024-01-15
     * 09:00:00". When a date fails to parse, that pair compares as equal. The reversed copy then
     * gives the other order.
     */
    private void sortArray(List<AssessmentModelClass> assessmentList) {
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ascendingAssessmentList = new ArrayList<>();
        Collections.sort(assessmentList, new Comparator<AssessmentModelClass>() {

            @Override
            public int compare(AssessmentModelClass amc1, AssessmentModelClass amc2) {
                int returnValue =0;
                try {
                    returnValue = sdf.parse(amc2.startDate).compareTo(sdf.parse(amc1.startDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                return returnValue;
            }
        });
        // Assigns the same list object, not a copy; the in-place sort above therefore also
        // reordered the caller's assessmentList.
        ascendingAssessmentList = assessmentList;
        descendingAssessmentList = new ArrayList<>();
        for(int i= ascendingAssessmentList.size()-1;i>=0;i--){
            descendingAssessmentList.add(ascendingAssessmentList.get(i));
        }
    }


    /**
     * Shown only after a user-started refresh fails; the listener passed in is attached to the
     * dialog's OK button.
     */
    private void showErrorMessage() {
        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.noData),
                getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok),
                actvityCloseClickListner, null, null);
    }

    @Override
    public void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so the call is wrapped to let super.onDestroy always run.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onSetValues(List<AssessmentModelClass > assessmentSearchedList) {

        // A null list changes nothing. An empty list hides the rows and the sort arrow but keeps
        // the previous assessmentSearchedList.
        if(assessmentSearchedList!=null){
            if (assessmentSearchedList.size() == 0) {
                noDataText.setVisibility(View.VISIBLE);
                toggleImageView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            } else {
                // Keeps the same list the adapter passed in, so later click positions index
                // exactly the rows being shown.
                this.assessmentSearchedList = new ArrayList<>();
                this.assessmentSearchedList = assessmentSearchedList;
                noDataText.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                // The sort arrow shows only while the search box is empty, because toggling
                // rebinds the full list and would drop the active filter.
                if(searchEditText.getText().toString().equals("")){
                    toggleImageView.setVisibility(View.VISIBLE);
                }else {
                    toggleImageView.setVisibility(View.GONE);
                }

            }
        }
    }
}
