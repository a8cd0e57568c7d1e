/*
 * Shows the result screen after a test is submitted. onCreate reads a TestSubmissionReport and a
 * TestRequest from the launching intent, then wipes the test player's stored tables and
 * "TestPlayerData" preferences if the TestPlayer.db file exists. It then fills the score, counts
 * and pie chart, which appear with staggered zoom animations. Review, repeat, the close icon and
 * Back all end in closeTest, which shows a wait dialog for four seconds before closeTestWithOption
 * sets a result for the caller and finishes. The "report" extra must be present, because onCreate
 * and initViewReferences read its fields without a null check apart from the pie chart values.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestPreferences;
import com.excel.mlearn.excelearn.test_player.db_operations.TestPlayerDb;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.testplayer.ui.player.submit.PieGraph;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

public class TestSubmissionActivity extends SAIBActivity {

    RelativeLayout repeatTestLayout;
    Button reviewButton;
    RelativeLayout reviewLayout;
    Button continueButton;
    RelativeLayout continueLayout;
    TextView continueText;

    TestSubmissionReport report;
    TextView reportTextView;
    TextView resultHeaderTextView;
    TextView resultTextView;
    TextView percentageHeaderTextView;
    TextView percentageValueTextView;
    TextView totalQuesTextView;
    TextView totalQuestionCountTextView;


    /**
     * Chooses which result closeTestWithOption hands back to the calling activity.
     */
    private enum CLOSE_TEST_OPTIONS {
        CONTINUE_TEST,
        REPEAT_TEST,
        REVIEW_TEST
    }

    ConstraintLayout pieChartLayout;
    TextView correctAnsTextView;
    TextView wrongAnsTextView;
    TextView notAttemptedTextView;

    LinearLayout wrongAnsLayout;
    LinearLayout correctAnsLayout;
    LinearLayout notAttempatedLayout;

    TextView wrongAnsCount;
    TextView correctAnsCount;
    TextView notAttemptedCount;

    TestRequest testRequest;

    ImageView repeatButton;
    TextView repeatText;
    TextView reviewText;

    TextView totalMarksTextView;
    TextView obtainedMarksBigText;

    ExcelTestPreferences testPreferences;
    /**
     * Created only in onCreate when the database file already exists, so it stays null otherwise.
     */
    private TestPlayerDb dataPlayerDb;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back behaves like a confirmed close: after the four-second wait the caller receives
        // RESULT_CANCELED.
        closeTest(CLOSE_TEST_OPTIONS.CONTINUE_TEST);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_submission_page);

        // Both extras are Parcelables put there by the launching screen; the report is rebuilt
        // through TestSubmissionReport.CREATOR.
        testRequest = getIntent().getParcelableExtra("testrequest");
        report = getIntent().getParcelableExtra("report");
        testPreferences = ExcelTestPreferences.getPreferenceInstance();

        // The stored test data is cleared only when the TestPlayer.db file is already on disk;
        // each delete call names one table with no selection, and the shared preferences are
        // emptied with apply, which writes asynchronously.
        File databasePath = TestSubmissionActivity.this.getDatabasePath("TestPlayer.db");
        if (databasePath.exists()) {
            dataPlayerDb = new TestPlayerDb(TestSubmissionActivity.this);
            dataPlayerDb.delete("test", null, null);
            dataPlayerDb.delete("testPreference", null, null);
            dataPlayerDb.delete("testquestions", null, null);
            dataPlayerDb.delete("testoptions", null, null);
            dataPlayerDb.delete("testQueTable", null, null);
            dataPlayerDb.delete("testMedia", null, null);
            dataPlayerDb.delete("testSubmission", null, null);
            dataPlayerDb.delete("testSections", null, null);
            dataPlayerDb.delete("singleUserResponseSubmit", null, null);
            SharedPreferences sharedPref = this.getSharedPreferences("TestPlayerData", Context.MODE_PRIVATE);
            SharedPreferences.Editor sharedPrefWriteEditor = sharedPref.edit();
            sharedPrefWriteEditor.clear();
            sharedPrefWriteEditor.apply();
        }
        initViewReferences();
        attachListeners();

        PieGraph graph = (PieGraph) findViewById(R.id.pie_chart);
        // The fixed {5, 3, 2} is drawn only when report is null. Otherwise the slices are correct,
        // wrong and not attempted; e.g. 10 questions, 8 attempted, 6 correct, 2 wrong gives {6, 2,
        // 2}.
        float[] values = new float[]{5, 3, 2};
        if (report != null) {
            values = new float[]{report.correctAttempts,
                    report.wrongAttempts,
                    report.totalQuestions - report.attemptedQuestions};
        }
        graph.setData(values);

        // When correct answers are not to be shown at the end, review stays unclickable, and
        // reviewListener checks the same preference again before acting.
        if (!testPreferences.shouldDisplayCorrectAnswerAtEnd()) {
            reviewButton.setClickable(false);
            reviewText.setClickable(false);
        }

        // attachListeners has already made these views unclickable in this case; this applies the
        // same rule to the repeat views again.
        if (!report.shouldAllowRepeatTest) {
            repeatButton.setClickable(false);
            repeatText.setClickable(false);
        }
    }

    View.OnClickListener reviewListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (testPreferences.shouldDisplayCorrectAnswerAtEnd()) {
                closeTest(CLOSE_TEST_OPTIONS.REVIEW_TEST);
            }
        }
    };

    View.OnClickListener repeatTestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeTest(CLOSE_TEST_OPTIONS.REPEAT_TEST);
        }
    };


    /**
     * Binds every view and fills it from report, so it must run after report is assigned in
     * onCreate and before attachListeners, which uses the view fields set here.
     */
    private void initViewReferences() {
        getResources();

        reportTextView = findViewById(R.id.reportTextView);
        reportTextView.setText(getResources().getString(R.string.report_button_text));

        reviewButton = findViewById(R.id.reviewButton);
        reviewText = findViewById(R.id.reviewTextView);
        repeatText = (TextView) findViewById(R.id.repeatTestText);
        repeatButton = (ImageView) findViewById(R.id.repeatButton);

        totalQuesTextView = findViewById(R.id.totalMarksHeaderText);
        totalQuesTextView.setText(getString(R.string.tp_report_total_questions_text));
        totalQuestionCountTextView = findViewById(R.id.totalQuestionCount);
        totalQuestionCountTextView.setText(String.valueOf(this.report.totalQuestions));

        obtainedMarksBigText = (TextView) findViewById(R.id.obtainedMarks);
        obtainedMarksBigText.setText(this.report.score + "");

        // The pie chart and the three count rows start zooming at the system medium animation time
        // plus 0, 100, 200 and 300 ms, so they appear one after another.
        Animation zoom_enter_view = AnimationUtils.loadAnimation(TestSubmissionActivity.this, R.anim.zoom_enter_view);
        zoom_enter_view.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime));

        totalMarksTextView = findViewById(R.id.totalMarks);
        // maxScore falls back to 0 when the string cannot be parsed, so the screen still shows a
        // value; e.g. "25.0" shows 25, and intValue truncates "12.7" to 12.
        Double maxScore = 0.0;
        try {
            maxScore = Double.parseDouble(this.report.maxScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        totalMarksTextView.setText(getResources().getString(R.string.tp_report_out_of_text) + " " + maxScore.intValue());
        pieChartLayout = (ConstraintLayout) findViewById(R.id.pieChartLayout);
        pieChartLayout.startAnimation(zoom_enter_view);

        wrongAnsLayout = (LinearLayout) findViewById(R.id.wrongAnsLayout);
        correctAnsLayout = (LinearLayout) findViewById(R.id.correctAnsLayout);
        notAttempatedLayout = (LinearLayout) findViewById(R.id.notAttemptedLayout);

        // Each view gets its own freshly loaded Animation so that each can carry its own start
        // offset.
        zoom_enter_view = AnimationUtils.loadAnimation(TestSubmissionActivity.this, R.anim.zoom_enter_view);
        zoom_enter_view.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 100);
        wrongAnsLayout.startAnimation(zoom_enter_view);

        zoom_enter_view = AnimationUtils.loadAnimation(TestSubmissionActivity.this, R.anim.zoom_enter_view);
        zoom_enter_view.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 200);
        correctAnsLayout.startAnimation(zoom_enter_view);

        zoom_enter_view = AnimationUtils.loadAnimation(TestSubmissionActivity.this, R.anim.zoom_enter_view);
        zoom_enter_view.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 300);
        notAttempatedLayout.startAnimation(zoom_enter_view);

        wrongAnsCount = (TextView) findViewById(R.id.wrongAnsCount);
        wrongAnsCount.setText(this.report.wrongAttempts + "");
        correctAnsCount = (TextView) findViewById(R.id.correctAnsCount);
        correctAnsCount.setText(this.report.correctAttempts + "");
        notAttemptedCount = (TextView) findViewById(R.id.notAttemptedCount);
        // Not attempted is derived as total minus attempted, the same value used for the third pie
        // slice; e.g. 10 and 8 give 2.
        notAttemptedCount.setText(this.report.totalQuestions - this.report.attemptedQuestions + "");
        notAttemptedTextView = findViewById(R.id.notAttempted);
        wrongAnsTextView = findViewById(R.id.wrongAns);
        correctAnsTextView = findViewById(R.id.correctAns);
        // The back icon opens the confirmation dialog instead of closing at once.
        ImageView window_icon = (ImageView) findViewById(com.excel.sapientury.R.id.back_image);
        window_icon.setOnClickListener(closeListener);

        // An empty or null status becomes "Fail" and an empty or null percentage becomes "0"
        // before any further use.
        if (this.report.status == null || this.report.status.isEmpty()) {
            this.report.status = "Fail";
        }
        if (this.report.percentage == null || this.report.percentage.isEmpty()) {
            this.report.percentage = "0";
        }

        // This parse is not caught, so a non-numeric percentage throws NumberFormatException here
        // and stops onCreate.
        Double.parseDouble(this.report.percentage);
    }

    /**
     * The review views always get reviewListener; the repeat views get repeatTestListener only
     * when the report allows repeating.
     */
    private void attachListeners() {
        reviewText.setOnClickListener(reviewListener);
        reviewButton.setOnClickListener(reviewListener);
        if (report.shouldAllowRepeatTest) {
            repeatText.setOnClickListener(repeatTestListener);
            repeatButton.setOnClickListener(repeatTestListener);
        } else {
            repeatText.setClickable(false);
            repeatButton.setClickable(false);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Asks for confirmation: "yes" runs reportCloseListener, and "no" passes a null listener.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Constants.myLearnDialogWithMessage(TestSubmissionActivity.this, getResources().getString(R.string.tp_report_closing_confirmation_message), getResources().getString(R.string.tp_report_exit_report),
                    getResources().getString(R.string.yes), reportCloseListener,
                    getResources().getString(R.string.no), null);
        }
    };

    /**
     * Default test report closing action would be continuing the test and that is the same
     * action performed when back is pressed or when submission report is closed.
     */
    View.OnClickListener reportCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            closeTest(CLOSE_TEST_OPTIONS.CONTINUE_TEST);
        }
    };

    /**
     * Shows the wait dialog, then a Timer fires once after 4000 ms on its own thread. It cancels
     * itself and posts back to the UI thread, where the dialog is dismissed and the activity can
     * be finished.
     */
    private void closeTest(final CLOSE_TEST_OPTIONS option) {
        ApplicationDialogManager.show(TestSubmissionActivity.this, getResources().getString(R.string.pleaseWait));
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ApplicationDialogManager.dismiss();
                        closeTestWithOption(option);
                    }
                });
            }
        }, 4000);
    }

    /**
     * REPEAT_TEST returns code 10 with the request, or RESULT_CANCELED without one. REVIEW_TEST
     * returns RESULT_OK with "isReviewMood" true only when the preference allows review, and
     * otherwise sets nothing, leaving the Activity default RESULT_CANCELED. CONTINUE_TEST returns
     * RESULT_CANCELED.
     */
    private void closeTestWithOption(CLOSE_TEST_OPTIONS option) {
        Intent intent = new Intent();
        switch (option) {
            case REPEAT_TEST:
                if (testRequest != null) {
                    intent.putExtra("testrequest", testRequest);
                    // Result code 10 with the "testrequest" extra asks the caller to repeat.
                    // Without a request, RESULT_CANCELED is returned.
                    setResult(10, intent);
                } else {
                    setResult(Activity.RESULT_CANCELED, intent);
                }
                overridePendingTransition(0, R.anim.zoom_exit_activity);
                break;
            case REVIEW_TEST:
                if (testPreferences.shouldDisplayCorrectAnswerAtEnd()) {
                    intent.putExtra("isReviewMood", true);
                    setResult(Activity.RESULT_OK, intent);
                    overridePendingTransition(0, R.anim.zoom_exit_activity);
                }
                break;
            case CONTINUE_TEST:
                setResult(Activity.RESULT_CANCELED, intent);
                break;
        }
        // finish runs for every option, so the screen closes even when review is not allowed.
        finish();
    }
}
