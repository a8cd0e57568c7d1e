/*
 * Shows the result of a finished test: it downloads the test report from the server, parses the
 * JSON reply into TestSubmissionReport objects and fills a pie chart and count labels from the
 * first one. onCreate reads the TestReportRequest from the launching intent and registers a
 * receiver whose action is className; that same name is handed to the data service in
 * downloadTestReports, and the reply arrives in onBroadcastReceived. onStart starts the download,
 * so it runs again each time the screen becomes visible. The review button then relaunches the
 * test player in review mode using the request and the loaded report.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.TestPlayerDataService;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.utils.ClickTimeHandler;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;
import com.excel.testplayer.ui.player.submit.PieGraph;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity registers itself as both the click listener and the broadcast callback, so the
 * download reply is delivered to onBroadcastReceived.
 */
public class TestReportActivity extends SAIBActivity implements View.OnClickListener, BroadcastInterface {
    TextView correctAnsTextView, wrongAnsTextView, notAttemptedTextView;
    TextView totalMarksTextView, obtainedMarksBigText, totalQuestionCountTextView, correctAnsCount, wrongAnsCount, notAttemptedCount;
    ConstraintLayout pieChartLayout;
    LinearLayout wrongAnsLayout, correctAnsLayout, notAttempatedLayout;
    /**
     * First report parsed from the reply; it stays null until a reply parses, and the review
     * button does nothing while it is null.
     */
    TestSubmissionReport report;
    ArrayList<TestSubmissionReport> reports;
    /**
     * Parcelable read from the "testreportrequest" extra in onCreate; the download body and the
     * review launch both read their IDs from it.
     */
    private TestReportRequest testReportRequest;
    private BroadcastReceiver receiver;
    private RelativeLayout reportPagerTab;
    private Toolbar toolbar;
    private TextView toolBarHeaderText, testHeading;

    TextView resultHeaderTextView, percentageHeaderTextView, resultTextView, percentageValueTextView;
    User userInstance;
    /**
     * Activity simple name plus the bundle id; it is both the receiver's filter action and the
     * name given to the data service, so the two must stay equal.
     */
    String className = "";
    Button reviewButton;

    /**
     * Pie slice values in the order correct, wrong, not attempted; loadReportValues overwrites all
     * three before the chart is drawn with report data.
     */
    float[] data = new float[]{5, 3, 2};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_report_activity);
        // The request must be set before onStart, because the download body and the review launch
        // dereference it without null checks.
        testReportRequest = (TestReportRequest) getIntent().getParcelableExtra("testreportrequest");
        userInstance = User.getActiveUser(this);
        initUIElements();
        className = getClass().getSimpleName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from this app; onDestroy
        // unregisters it.
        ContextCompat.registerReceiver(this, receiver,
                new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }


    @Override
    protected void onStart() {
        super.onStart();
        // Running in onStart rather than onCreate refreshes the report when the user comes back
        // from the review player.
        downloadTestReports();
    }

    private void downloadTestReports() {
        try {
            // The loading dialog is dismissed at the start of onBroadcastReceived, so each
            // download must end in a broadcast or the dialog stays up; if building the request
            // throws, the exception is only printed and the dialog is left showing.
            ApplicationDialogManager.show(this, getResources().getString(R.string.loading_test_report_text));
            TestPlayerDataService reportDownloadService = new TestPlayerDataService(getApplication(), className, "GetTestReport");
            // A POST whose reply is expected as a JSON array, one element per test.
            reportDownloadService.volleyFetchData(RESPONSE_TYPE.JSON_ARRAY, Request.Method.POST, TestPlayerConstants.SERVICE_GET_TEST_REPORT, getReportDownloadInput());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the POST body from the active user and the request fields; with org.json a null value
     * removes the key, so null request fields are left out of the body.
     */
    private JSONObject getReportDownloadInput() {
        JSONObject object = new JSONObject();


        try {
            object.put("UserID", User.getActiveUser(this).getUserId());
            object.put("LMSUserID", testReportRequest.lmsUserID);
            object.put("courseID", testReportRequest.courseID);
            object.put("productID", testReportRequest.productID);
            object.put("appCode", testReportRequest.appCode);
            object.put("languageID", testReportRequest.languageID);
            object.put("testIDs", testReportRequest.testIDs);
            object.put("scheduleDetailID", testReportRequest.scheduleDetailId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    private void initUIElements() {
        reportPagerTab = findViewById(R.id.reportPagerTab);
        findViewById(com.excel.sapientury.R.id.back_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        obtainedMarksBigText = findViewById(R.id.obtainedMarks);
        // All four zoom animations share one base delay, the platform medium animation time; the
        // three answer rows add 100, 200 and 300 ms so they appear one after another after the
        // pie.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_view);
        animation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        totalMarksTextView = findViewById(R.id.totalMarks);
        totalQuestionCountTextView = findViewById(R.id.totalQuestionCount);
        pieChartLayout = findViewById(R.id.pieChartLayout);
        pieChartLayout.startAnimation(animation);
        wrongAnsLayout = findViewById(R.id.wrongAnsLayout);
        correctAnsLayout = findViewById(R.id.correctAnsLayout);
        notAttempatedLayout = findViewById(R.id.notAttemptedLayout);

        Animation wrongAnswerAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_view);
        wrongAnswerAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 100);
        wrongAnsLayout.startAnimation(wrongAnswerAnimation);

        Animation correctAnswerAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_view);
        correctAnswerAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 200);
        correctAnsLayout.startAnimation(correctAnswerAnimation);

        Animation notAttemptedAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_enter_view);
        notAttemptedAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 300);
        notAttempatedLayout.startAnimation(notAttemptedAnimation);


        wrongAnsCount = findViewById(R.id.wrongAnsCount);
        correctAnsCount = findViewById(R.id.correctAnsCount);
        notAttemptedCount = findViewById(R.id.notAttemptedCount);


        notAttemptedTextView = findViewById(R.id.notAttempted);
        wrongAnsTextView = findViewById(R.id.wrongAns);
        correctAnsTextView = findViewById(R.id.correctAns);

        reviewButton = findViewById(R.id.reviewButton);
        reviewButton.setOnClickListener(reviewClickListener);

    }

    /**
     * Review needs a network connection, a loaded report and permission from ClickTimeHandler;
     * without a network only the no-network message is shown.
     */
    View.OnClickListener reviewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Constants.isNetworkAvailable(TestReportActivity.this)) {
                if (report != null && ClickTimeHandler.INSTANCE.isClickable()) {

                    // An empty productID is sent as "0"; the schedule detail id comes from the
                    // downloaded report, not the request, and the player is started in REVIEW
                    // launch type with the day theme.
                    TestInput.INSTANCE.setAssessmentId(testReportRequest.assessmentId)
                            .setUserId(testReportRequest.lmsUserID)
                            .setProductId(testReportRequest.productID.equals("") ? "0" : testReportRequest.productID)
                            .setScheduleDetailId(report.scheduleDetailId)
                            .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                            .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                            .setUsername(User.getActiveUser(TestReportActivity.this).getUserFullName())
                            .setNodeId(testReportRequest.courseID)
                            .setLaunchType(TestLaunchType.REVIEW)
                            .setAppCode(testReportRequest.appCode)
                            .setCallBackLister(null)
                            .setLanguageId(testReportRequest.languageID)
                            .setTheme(TestTheme.DAY)
                            .setResultCode(0)
                            .launchPlayer(TestReportActivity.this);

                }
            } else {
                Constants.showNoNetworkAvailableMessage(TestReportActivity.this);
            }


        }
    };


    /**
     * Copies the current report into the pie data and the labels. Not attempted is total minus
     * attempted, e.g. 20 questions with 17 attempted gives 3. The pie is invalidated so it redraws
     * with the new array.
     */
    private void loadReportValues() {

        data[0] = report.correctAttempts;
        data[1] = report.wrongAttempts;
        data[2] = report.totalQuestions - report.attemptedQuestions;
        PieGraph pie = (PieGraph) findViewById(R.id.pie_chart);
        pie.setData(data);
        pie.invalidate();

        obtainedMarksBigText.setText("" + report.score);
        totalQuestionCountTextView.setText(String.valueOf(report.totalQuestions));

        correctAnsCount.setText("" + report.correctAttempts);

        notAttemptedCount.setText("" + (report.totalQuestions - report.attemptedQuestions));

        // Empty status and percentage are replaced by "Fail" and "0" so the later parse has a
        // number to read.
        if (report.status == null || report.status.isEmpty()) {
            report.status = "Fail";
        }
        if (report.percentage == null || report.percentage.isEmpty()) {
            report.percentage = "0";
        }
        wrongAnsCount.setText("" + report.wrongAttempts);

        // A percentage that is not numeric throws here, outside the local try, which ends the
        // method before the total marks label is set; the caller's catch takes the exception.
        double markPercentage = Double.parseDouble(report.percentage);
        double maxScore = 0;
        // An unparsable maxScore leaves 0, so the label reads the out-of text followed by 0; "50"
        // shows 50 after the cast to int.
        try {
            maxScore = Double.parseDouble(report.maxScore);
        } catch (Exception e) {
            e.printStackTrace();
        }

        totalMarksTextView.setText(getString(R.string.tp_report_out_of_text) + " " + (int) maxScore);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            String data = "";
            ApplicationDialogManager.dismiss();
            if (intent == null) return;
            int statusCode = intent.getExtras().getInt("DataStatus", 0);
            // A "networkError" value in the "Error" extra only shows the no-network message; the
            // labels keep their layout values.
            if (intent.getExtras().getString("Error", "").equals("networkError")) {
                Constants.showNoNetworkAvailableMessage(this);
                return;
            }
            String parcelType = intent.getExtras().getString("parcelType", "");
            // Status code 3 shows an error dialog with the not-available message; its OK button
            // runs finishReportListener, which closes this screen.
            if (statusCode == 3) {
                String message = getResources().getString(R.string.tr_not_available_text);
                Constants.myLearnDialogWithMessage(TestReportActivity.this, message, getResources().getString(R.string.error),
                        getResources().getString(R.string.ok), finishReportListener, null, null);
                return;
            }
            reports = new ArrayList<>();
            try {
                // The payload is stored under the key named by the "parcelType" extra.
                data = intent.getExtras().getString(parcelType, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A missing or empty payload makes the JSONArray constructor throw; the outer catch
            // prints it and the screen keeps its initial values.
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                // Each count uses getInt and getString, which throw when a key is missing, so a
                // single bad element drops the whole reply; only scheduleDetailId uses optString
                // and becomes empty when absent.
                JSONObject jsonReportObject = jsonObject.getJSONObject("summary");
                TestSubmissionReport testSubmissionReport = new TestSubmissionReport();
                testSubmissionReport.attemptedQuestions = jsonReportObject.getInt("attemptedQuestions");
                testSubmissionReport.correctAttempts = jsonReportObject.getInt("correctAttempts");
                testSubmissionReport.totalQuestions = jsonReportObject.getInt("totalQuestions");
                testSubmissionReport.wrongAttempts = jsonReportObject.getInt("wrongAttempts");
                testSubmissionReport.score = jsonReportObject.getInt("obtainedScore");
                testSubmissionReport.maxScore = String.valueOf(jsonReportObject.getInt("maxScore"));
                testSubmissionReport.status = jsonReportObject.getString("status");
                testSubmissionReport.percentage = jsonReportObject.getString("percentage");
                testSubmissionReport.testName = jsonObject.getString("testType");
                testSubmissionReport.scheduleDetailId = jsonReportObject.optString("scheduleDetailId");
                // The display name is looked up in the request's testNames by the element's testID
                // and replaces the testType value read two lines above.
                testSubmissionReport.testName = testReportRequest.testNames.get(jsonObject.getInt("testID"));
                reports.add(testSubmissionReport);
            }
            // An empty array sets no report, so the screen keeps its initial values and review
            // stays disabled.
            if (reports.size() > 0) {
                report = reports.get(0);
                loadReportValues();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int getItem() {
        return 1;
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Ends the screen with RESULT_CANCELED and an empty intent; used as the OK action of the
     * not-available dialog.
     */
    View.OnClickListener finishReportListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }
    };


}
