/*
 * Builds a learner dashboard screen: a profile header, donut charts of training status for
 * programs, classroom training, online courses, tests and knowledge tests, a badge pager and a
 * competency pager with a rating and feedback dialog and a document upload. Each request goes
 * through CommonDataService or ProfileDataService tagged with one of the action constants, and
 * onBroadcastReceived dispatches replies by that tag. The class fields hold the shared state:
 * parsed lists, a reply counter, the debounce time and the selected competency. Receivers must be
 * registered before the startup requests, and the rating dialog opens only after the remarks reply
 * arrives.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.knowledgebooster.FilePicker;
import com.excel.mlearn.excelearn.my_badges.MyBadgeActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.ProfileDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so the CommonBroadcastReceiver built in onCreate can hand every
 * service reply to onBroadcastReceived.
 */
public class MyJourneyActivity extends SAIBActivity implements BroadcastInterface {


    ImageView backImage, showUserDataImageView, openTestsImageView, opencltImageView;
    Context context;
    CircleImageView userImageView;
    CardView programDetailsCardView, cltDetailsCardView, testsCardView, noCompetenciesLayout, onlineCourseCardView;
    TextView viewMoreTextView, userNameValueTextView, designationValueTextView, dateOfJoiningValueTextView,
             deptValueTextView, gradeValueTextView, reportingManagerValueTextView,
            businessUnitValueTextView, branchValueTextView, pgmEnrolledCountTextView, pgmCompletedCountTextView, pgmInProgressCountTextView,
            pgmInNotStartedCountTextView, programTextView, cltTextView, testsTextView, onlineCourseTextView, cltTotalScheduledCountTextView,
            cltNotCompletedCountTextView, cltInProgressCountTextView, cltCompletedCountTextView, testsTakenCountTextView, testsNotSubmittedCountTextView,
            testsSubmittedCountTextView, onlineCourseEnrolledCountTextView, onlineCourseCompletedCountTextView, cltNotStatredCountTextView,
            onlineCourseInProgressCountTextView, onlineCourseInNotStartedCountTextView;
    ImageView notificationImageView, openProgramImageView, openOnlineCourseImageView, openKnowledgeTestImageView;
    ConstraintLayout trainingStatusConstraintLayout, userOtherDetailsConstraintLayout, programDetailsConstraintLayout, cltDetailsConstraintLayout,
                     testsConstraintLayout, onlineCourseConstraintLayout, knowledgeTestConstraintLayout;
    PieChart programStatusGraph, cltStatusGraph, onlineCourseStatusGraph, testsStatusGraph, knowledgeTestStatusGraph;
    ViewPager viewPager, competencyViewpager;
    TabLayout tabLayout,competencyTablayout;
    ProgressBar programNoGraphProgressBar, cltNoGraphProgressBar, onlineCourseNoGraphProgressBar, testsNoGraphProgressBar,
                knowledgeTestNoGraphProgressBar;
    TextView noTrainingStatusTextView, knowledgeTestScheduledCountTextView, knowledgeTestYetToSubmitCountTextView,
                knowledgeTestSubmittedCountTextView, knowledgeTestStartCountTextView, knowledgeTestTextView;
    CardView knowledgeTestCardView, noMyBadgesCardView;
    ConstraintLayout myBadgeLayout,competencyViews;
    /**
     * Set in onCreate to the class name plus the bundle id; the same string is the IntentFilter
     * action for receiver and is passed to every data service call.
     */
    private String className = "";
    private String selectedProgramType = "";
    /**
     * The tags from here through the competency-remarks tag are handed to each service call and
     * matched in the switch of onBroadcastReceived against the "parcelType" extra, so a changed
     * value must change on both sides.
     */
    private final String GET_MY_JOURNEY_TRAINING_STATUS = "GetMyJourneyTrainingStatus";
    private final String GET_MY_BADGES = "GetMyBadges";
    private final String GET_PROGRAM_NAMES = "GetProgramNames";
    private final String GET_COMPETENCY_SELFRATING_SUBMISSION = "CompetencySelfRatingSubmission";
    private final String GET_SUBMIT_COMPETENCY_FEEDBACK = "SubmitCompetencyFeedback";
    private final String GET_COMPETENCY_REMARKS = "GetCompetencyRemarks";
    /**
     * The number of requests fired together at startup and on refresh: training status and badges.
     */
    private int webServiceCount = 2;
    /**
     * Counts how many of those two replies have arrived; the reply that brings it to
     * webServiceCount calls stopLoading, which resets it to zero.
     */
    private int loadCompleted = 0;
    /**
     * One debounce timestamp shared by the four program-count cells and the upload receiver, so a
     * tap on any of them blocks the others for 1000 ms as well.
     */
    private long mLastClickTime = 0;
    private String downLoadFileName = "";

    /**
     * Program names from the latest GET_PROGRAM_NAMES reply; cleared before each fill and passed
     * to the list dialog.
     */
    ArrayList<String> programNameList = new ArrayList<>();
    /**
     * Holds at most three badges, because parseMyBadgesData caps the loop; it is appended to, so
     * refresh clears it first.
     */
    ArrayList<MyBadgesModel> myBadgesList = new ArrayList<>();
    /**
     * The three competency tab titles; the selected tab index also picks the rating dialog's
     * heading and gates the self-rating block.
     */
    ArrayList<String> CompHeaderList = new ArrayList<>();
    /**
     * Parsed competencies in server order; tab positions, selecetedCompetecy and uploadAssignment
     * all index into it.
     */
    ArrayList<MyCompetencyModel> competencyList = new ArrayList<>();
    /**
     * Remarks for the competency last picked, refilled by each GET_COMPETENCY_REMARKS reply and
     * shown in the rating dialog.
     */
    ArrayList<CompetencyRemarksModel> competencyRemarksList = new ArrayList<>();
    private BroadcastReceiver receiver;
    /**
     * The full badge count from the server, which can exceed the three entries kept in
     * myBadgesList; above three it enables the view-more link.
     */
    int myBadgesCount;
    MyBadgesViewpagerAdapter myBadgesAdapter;
    ComptencyViewpagerAdapter comptencyAdapter;
    RecyclerView remarksRView;
    //swipe to refresh
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Request code for the system content picker; onActivityResult handles it the same way as
     * REQUEST_SELECT_DOCUMENT.
     */
    static final int REQUEST_DEFAULT_FILE_PICKER = 7;
    /**
     * Request code for the in-app FilePicker fallback, used when no system picker resolves or
     * launching it throws.
     */
    public static final int REQUEST_SELECT_DOCUMENT = 300;
    /**
     * The validated file path chosen in onActivityResult; uploadAssignment sends it and then
     * clears it to an empty string.
     */
    private String caputreContentPath;
    /**
     * Index into competencyList sent by competencyEventReceiver; read again when the remarks reply
     * arrives to choose which model the dialog edits.
     */
    private int selecetedCompetecy;
    /**
     * Rating sent with the competency event; the dialog starts the bar at this value and compares
     * against it to decide whether the rating changed.
     */
    private int ratingVal;

    /**
     * The camera, audio and storage codes below are mapped by checkStoragePermission to the
     * storage request code it sends; only REQUEST_STORAGE_PERMISSION is handled in
     * onRequestPermissionsResult.
     */
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_VIDEO = 105;
    AlertDialog permissionRequestDilog = null;
    public static final int REQUEST_AUDIO_PERMISSION = 102;
    /**
     * Request code for the settings screens opened from showAlert; onActivityResult leaves it out
     * of the error dialog it shows for other unknown codes.
     */
    public final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING = 4865;
    public static final int REQUEST_STORAGE_PERMISSION = 101;
    public static final int REQUEST_STORAGE_PERMISSION_AUDIO = 103;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA = 104;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO = 106;

    /**
     * Tag for the competency file upload; ProfileDataService is given it, and the switch in
     * onBroadcastReceived handles the reply under it.
     */
    private static final String ASSIGNEMENT_UPLOAD = "CLTAssessmentFileUpload";

    /**
     * True only when the last training-status reply had competencies and none of them had
     * CurrentLevel 0; the upload receiver refuses uploads while it is false.
     */
    boolean allowDocUpload = false;

    /**
     * Registers all three receivers before any request goes out, then builds views, wires expand
     * and collapse, fills the profile and starts the two startup requests under one progress
     * dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_journy);
        context = this;
        // Appending the bundle id makes the action specific to this app build, so the unexported
        // receiver filters only this screen's replies.
        className = this.getClass().getName() + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        // The competency receiver listens for the package name plus "_competencyPos", which the
        // competency pager is expected to send when a rating card is tapped.
        ContextCompat.registerReceiver(this, competencyEventReceiver, new IntentFilter(getPackageName() + "_competencyPos"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Upload and download requests arrive on LocalBroadcastManager, not the system bus, so
        // they need the matching local unregister in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(uplaodEventReceiver, new IntentFilter(getPackageName() + "_upLoadDoc"));
        initializeView();
        handleExpandCollapse();
        setUserProfileData();

        // Both requests share one progress dialog; it stays up until both replies have been
        // counted in onBroadcastReceived.
        if (Constants.isNetworkAvailable(context)) {
            ApplicationDialogManager.show(context);
            getMyJourneyTrainingStatus();
            getMyBadges();
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }


    /**
     * Binds every view and hides or shows the badge and competency sections by feature flag. It
     * also wires the back button, the view-more link and the four program-count cells, each of
     * which loads a program list by status.
     */
    private void initializeView(){

        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        trainingStatusConstraintLayout = findViewById(R.id.trainingStatusConstraintLayout);
        noTrainingStatusTextView = findViewById(R.id.noTrainingStatusTextView);
        myBadgeLayout = findViewById(R.id.myBadgeLayout);
        // The feature flag decides visibility here; the training-status reply applies the
        // competency flag again after it parses the list.
        if(AppSetting.getAppFeatures(MyJourneyActivity.this).isMyJourneyBadge()){
            myBadgeLayout.setVisibility(View.VISIBLE);
        }else {
            myBadgeLayout.setVisibility(View.GONE);
        }

        competencyViews = findViewById(R.id.competencyViews);
        if(AppSetting.getAppFeatures(MyJourneyActivity.this).isMyJourneyCompetency()){
            competencyViews.setVisibility(View.VISIBLE);
        }else {
            competencyViews.setVisibility(View.GONE);
        }

        // My Details
        userOtherDetailsConstraintLayout = findViewById(R.id.userOtherDetailsConstraintLayout);
        viewMoreTextView = findViewById(R.id.viewMoreTextView);
        showUserDataImageView = findViewById(R.id.showUserDataImageView);
        userNameValueTextView = findViewById(R.id.userNameValueTextView);
        userImageView = findViewById(R.id.userImageView);
        deptValueTextView = findViewById(R.id.deptValueTextView);
        gradeValueTextView = findViewById(R.id.gradeValueTextView);
        branchValueTextView = findViewById(R.id.branchValueTextView);
        dateOfJoiningValueTextView = findViewById(R.id.dateOfJoiningValueTextView);
        reportingManagerValueTextView = findViewById(R.id.reportingManagerValueTextView);
        businessUnitValueTextView = findViewById(R.id.businessUnitValueTextView);
        designationValueTextView = findViewById(R.id.designationValueTextView);

        noCompetenciesLayout = findViewById(R.id.noCompetenciesLayout);

        programStatusGraph = findViewById(R.id.programStatusGraph);
        pgmEnrolledConstraintLayout = findViewById(R.id.pgmEnrolledConstraintLayout);
        pgmCompletedConstraintLayout = findViewById(R.id.pgmCompletedConstraintLayout);
        pgmInProgressConstraintLayout = findViewById(R.id.pgmInProgressConstraintLayout);
        pgmInNotStartedConstraintLayout = findViewById(R.id.pgmInNotStartedConstraintLayout);
        programDetailsConstraintLayout = findViewById(R.id.programDetailsConstraintLayout);
        programNoGraphProgressBar = findViewById(R.id.programNoGraphProgressBar);
        openProgramImageView = findViewById(R.id.openProgramImageView);
        programDetailsCardView = findViewById(R.id.programDetailsCardView);
        programTextView = findViewById(R.id.programTextView);
        pgmEnrolledCountTextView = findViewById(R.id.pgmEnrolledCountTextView);
        pgmCompletedCountTextView = findViewById(R.id.pgmCompletedCountTextView);
        pgmInProgressCountTextView = findViewById(R.id.pgmInProgressCountTextView);
        pgmInNotStartedCountTextView = findViewById(R.id.pgmInNotStartedCountTextView);

        cltNoGraphProgressBar = findViewById(R.id.cltNoGraphProgressBar);
        cltStatusGraph = findViewById(R.id.cltStatusGraph);
        cltDetailsCardView = findViewById(R.id.cltDetailsCardView);
        cltTextView = findViewById(R.id.cltTextView);
        opencltImageView = findViewById(R.id.opencltImageView);
        cltDetailsConstraintLayout = findViewById(R.id.cltDetailsConstraintLayout);
        cltTotalScheduledCountTextView = findViewById(R.id.cltTotalScheduledCountTextView);
        cltNotStatredCountTextView = findViewById(R.id.cltNotStatredCountTextView);
        cltInProgressCountTextView = findViewById(R.id.cltInProgressCountTextView);
        cltNotCompletedCountTextView = findViewById(R.id.cltNotCompletedCountTextView);
        cltCompletedCountTextView = findViewById(R.id.cltCompletedCountTextView);

        onlineCourseStatusGraph = findViewById(R.id.onlineCourseStatusGraph);
        onlineCourseTextView = findViewById(R.id.onlineCourseTextView);
        onlineCourseConstraintLayout = findViewById(R.id.onlineCourseConstraintLayout);
        openOnlineCourseImageView = findViewById(R.id.openOnlineCourseImageView);
        onlineCourseCardView = findViewById(R.id.onlineCourseCardView);
        onlineCourseNoGraphProgressBar = findViewById(R.id.onlineCourseNoGraphProgressBar);
        onlineCourseEnrolledCountTextView = findViewById(R.id.onlineCourseEnrolledCountTextView);
        onlineCourseCompletedCountTextView = findViewById(R.id.onlineCourseCompletedCountTextView);
        onlineCourseInProgressCountTextView = findViewById(R.id.onlineCourseInProgressCountTextView);
        onlineCourseInNotStartedCountTextView = findViewById(R.id.onlineCourseInNotStartedCountTextView);

        knowledgeTestStatusGraph = findViewById(R.id.knowledgeTestStatusGraph);
        knowledgeTestNoGraphProgressBar = findViewById(R.id.knowledgeTestNoGraphProgressBar);
        knowledgeTestScheduledCountTextView = findViewById(R.id.knowledgeTestScheduledCountTextView);
        knowledgeTestYetToSubmitCountTextView = findViewById(R.id.knowledgeTestYetToSubmitCountTextView);
        knowledgeTestStartCountTextView = findViewById(R.id.knowledgeTestStartCountTextView);
        knowledgeTestSubmittedCountTextView = findViewById(R.id.knowledgeTestSubmittedCountTextView);
        knowledgeTestCardView = findViewById(R.id.knowledgeTestCardView);
        knowledgeTestTextView = findViewById(R.id.knowledgeTestTextView);
        openKnowledgeTestImageView = findViewById(R.id.openKnowledgeTestImageView);
        knowledgeTestConstraintLayout = findViewById(R.id.knowledgeTestConstraintLayout);

        testsStatusGraph = findViewById(R.id.testsStatusGraph);
        testsTextView = findViewById(R.id.testsTextView);
        openTestsImageView = findViewById(R.id.openTestsImageView);
        testsConstraintLayout = findViewById(R.id.testsConstraintLayout);
        testsCardView = findViewById(R.id.testsCardView);
        testsNoGraphProgressBar = findViewById(R.id.testsNoGraphProgressBar);
        testsTakenCountTextView = findViewById(R.id.testsTakenCountTextView);
        testsNotSubmittedCountTextView = findViewById(R.id.testsNotSubmittedCountTextView);
        testsSubmittedCountTextView = findViewById(R.id.testsSubmittedCountTextView);

        viewPager = findViewById(R.id.viewpager);
        competencyViewpager = findViewById(R.id.competencyViewpager);
        noMyBadgesCardView = findViewById(R.id.noMyBadgesCardView);

        tabLayout = findViewById(R.id.tab_layout);
        competencyTablayout = findViewById(R.id.competencyTablayout);

        // Back goes through onBackPressed, so the offline check there also applies to this icon.
        backImage.setOnClickListener(v -> onBackPressed());
        // Opens the full badge screen only when the network check passes; the link is shown only
        // when there are more than three badges and the pager sits on its last page.
        viewMoreTextView.setOnClickListener(v -> {
            if (Constants.isNetworkAvailable(context)) {
                Intent i = new Intent(context, MyBadgeActivity.class);
                startActivity(i);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        });

        // Each count cell sets the dialog title in selectedProgramType before the request, because
        // the reply handler opens the dialog with whatever title is stored there at that moment.
        pgmEnrolledConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    // Taps within 1000 ms of the last recorded tap are dropped so a double tap
                    // does not fire two requests and open two dialogs.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ApplicationDialogManager.show(context);
                    selectedProgramType = getResources().getString(R.string.enrolled_programs_text);
                    getPrograms("0");
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        pgmCompletedConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ApplicationDialogManager.show(context);
                    selectedProgramType = getResources().getString(R.string.completed_programs_text);
                    // Status codes sent to the service: "0" enrolled, "1" in progress, "2"
                    // completed and "3" not started, as the four handlers pair them with their
                    // titles.
                    getPrograms("2");
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        pgmInProgressConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ApplicationDialogManager.show(context);
                    selectedProgramType = getResources().getString(R.string.Inprogress_programs_text);
                    getPrograms("1");
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        pgmInNotStartedConstraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    ApplicationDialogManager.show(context);
                    selectedProgramType = getResources().getString(R.string.not_started_programs);
                    getPrograms("3");
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
    }

    /**
     * get training status
     */
    private void getMyJourneyTrainingStatus() {
        try {
            JSONObject jsonObject = new JSONObject();
            // The body carries only the user id; the reply fills every chart, the competency list
            // and the upload flag.
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            new CommonDataService(context, className, GET_MY_JOURNEY_TRAINING_STATUS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MY_JOURNEY_TRAINING_STATUS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * competency Self Rating Submission
     */
    private void competencySelfRatingSubmission(MyCompetencyModel myCompetencyModel, float rating) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            jsonObject.put("appraisalID", myCompetencyModel.AppraisalID);
            // The rating-details id is fixed at "1", and the same user id is sent as both userID
            // and employeeID, so this rates the signed-in user's own competency.
            jsonObject.put("ratingDetailsID", "1");
            jsonObject.put("employeeID", User.getActiveUser(this).getUserId());

            // Holds a single rating; the array wrapping it matches the shape uploadAssignment
            // sends with one entry per competency.
            JSONObject object = new JSONObject();
            try {
                object.put("proCompID",myCompetencyModel.Procompid);
                object.put("rating",rating);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(object);

            jsonObject.put("competencyRatings",jsonArray);
            new CommonDataService(context, className, GET_COMPETENCY_SELFRATING_SUBMISSION, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COMPETENCY_SELFRATING_SUBMISSION(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get competency remarks based on procompid
     */
    private void getCompetencyRemarks(String procompid) {
        try {
            // The progress dialog is shown only when the request actually goes out; offline, just
            // the message appears.
            if(Constants.isNetworkAvailable(context)){
                ApplicationDialogManager.show(context);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", User.getActiveUser(this).getUserId());
                jsonObject.put("employeeID", User.getActiveUser(this).getUserId());
                jsonObject.put("proCompID", procompid);
                new CommonDataService(context, className, GET_COMPETENCY_REMARKS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COMPETENCY_REMARKS(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * submit competency feedback
     */
    private void submitCompetencyFeedback(String description,String procompid) {
        try {
            if(Constants.isNetworkAvailable(context)){
                ApplicationDialogManager.show(context);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", User.getActiveUser(this).getUserId());
                jsonObject.put("employeeID", User.getActiveUser(this).getUserId());
                jsonObject.put("proCompID", procompid);
                // The description is sent already trimmed by the dialog, which calls this only
                // when the trimmed text is not empty.
                jsonObject.put("description", description);

                new CommonDataService(context, className, GET_SUBMIT_COMPETENCY_FEEDBACK, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_SUBMIT_COMPETENCY_FEEDBACK(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get badges details
     */
    private void getMyBadges() {
        try {
            // No progress dialog is shown here; the caller shows one that covers both startup
            // requests.
            if(Constants.isNetworkAvailable(context)){
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("userID", User.getActiveUser(this).getUserId());
                new CommonDataService(context, className, GET_MY_BADGES, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MY_BADGES(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * get program names
     * @param enrollmentStatus
     */
    private void getPrograms(String enrollmentStatus) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            // The status string comes from the tapped cell; the reply lists the matching program
            // names.
            jsonObject.put("enrollmentStatus", enrollmentStatus);
            new CommonDataService(context, className, GET_PROGRAM_NAMES, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_PROGRAM_NAMES(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Each header toggles its body between GONE and visible, and the current visibility picks
     * expand or collapse. The profile header has no card, so it passes null for the background
     * card.
     */
    private void handleExpandCollapse() {
        showUserDataImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (userOtherDetailsConstraintLayout.getVisibility() == View.GONE) {
                    expand(userOtherDetailsConstraintLayout, null, showUserDataImageView);
                } else {
                    collapse(userOtherDetailsConstraintLayout, null, showUserDataImageView);
                }
            }
        });

        programTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (programDetailsConstraintLayout.getVisibility() == View.GONE) {
                    expand(programDetailsConstraintLayout, programDetailsCardView, openProgramImageView);
                } else {
                    collapse(programDetailsConstraintLayout, programDetailsCardView, openProgramImageView);
                }
            }
        });

        cltTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cltDetailsConstraintLayout.getVisibility() == View.GONE) {
                    expand(cltDetailsConstraintLayout, cltDetailsCardView, opencltImageView);
                } else {
                    collapse(cltDetailsConstraintLayout, cltDetailsCardView, opencltImageView);
                }
            }
        });

        onlineCourseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onlineCourseConstraintLayout.getVisibility() == View.GONE) {
                    expand(onlineCourseConstraintLayout, onlineCourseCardView, openOnlineCourseImageView);
                } else {
                    collapse(onlineCourseConstraintLayout, onlineCourseCardView, openOnlineCourseImageView);
                }
            }
        });

        testsTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (testsConstraintLayout.getVisibility() == View.GONE) {
                    expand(testsConstraintLayout, testsCardView, openTestsImageView);
                } else {
                    collapse(testsConstraintLayout, testsCardView, openTestsImageView);
                }
            }
        });

        knowledgeTestTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (knowledgeTestConstraintLayout.getVisibility() == View.GONE) {
                    expand(knowledgeTestConstraintLayout, knowledgeTestCardView, openKnowledgeTestImageView);
                } else {
                    collapse(knowledgeTestConstraintLayout, knowledgeTestCardView, openKnowledgeTestImageView);
                }
            }
        });
    }

    /**
     * Animates a body from zero height to its natural height, tints the header card, and flips the
     * arrow. It does nothing but show a message when the network check fails, so sections cannot
     * be opened offline.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void expand(final View v, CardView bgCardView, ImageView expandCollapseImageView) {
        if(!Constants.isNetworkAvailable(context)){
            Constants.showNoNetworkAvailableMessage(context);
            return;
        }
        // Measures at the parent's exact width with unbounded height to find the height the
        // content wants before it is shown.
        v.measure(View.MeasureSpec.makeMeasureSpec(((View) v.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targtetHeight = v.getMeasuredHeight();
        // Height is set to 0 before the view becomes visible so the first frame does not jump to
        // full size.
        v.getLayoutParams().height = 0;
        v.setVisibility(View.VISIBLE);
        if (bgCardView != null) {
            bgCardView.setCardBackgroundColor(getResources()
                    .getColor(R.color.whiteForExpandMyJourney));
        }

        // Rotate Expand Collapse Image
        ObjectAnimator animation = ObjectAnimator.ofFloat(expandCollapseImageView, "rotationX", 0.0f, 180.0f);
        animation.setDuration(1000);
        animation.start();

        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // On the last frame the height switches to WRAP_CONTENT so later content changes
                // still resize the section.
                v.getLayoutParams().height = interpolatedTime == 1 ? ViewGroup.LayoutParams.WRAP_CONTENT
                        : (int) (targtetHeight * interpolatedTime);
                v.requestLayout();
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Duration is 4 ms per dp of height: 600 px at density 3 is 200 dp, which gives 800 ms.
        a.setDuration((int) (targtetHeight / v.getContext().getResources().getDisplayMetrics().density) * 4);
        v.startAnimation(a);
    }

    /**
     * Shrinks a body from its current measured height to zero, then hides it, greys the card and
     * turns the arrow back over 400 ms.
     */
    @SuppressLint("ObjectAnimatorBinding")
    private void collapse(final View v, CardView bgCardView, ImageView expandCollapseImageView) {
        // Reads the height from the last measure pass, so the view must have been laid out while
        // open.
        final int initialHeight = v.getMeasuredHeight();
        Animation a = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                // The view is set to GONE only on the final frame, so the body keeps space until
                // the shrink ends.
                if (interpolatedTime == 1) {
                    v.setVisibility(View.GONE);
                    if (bgCardView != null) {
                        bgCardView.setCardBackgroundColor(getResources()
                                .getColor(R.color.colorLightGrayForMyJourney));
                    }
                    ObjectAnimator animation = ObjectAnimator.ofFloat(expandCollapseImageView, "rotationX", 180.0f, 0.0f);
                    animation.setDuration(400);
                    animation.start();
                } else {
                    v.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
                    v.requestLayout();
                }
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Uses the same 4 ms per dp rule as expand, so opening and closing a section take the same
        // time.
        a.setDuration((int) (initialHeight / v.getContext().getResources().getDisplayMetrics().density) * 4);
        v.startAnimation(a);
    }


    /**
     * Receives every service reply and routes it by tag. Network or service errors clear the
     * progress dialog and refresh indicator, and each case parses the JSON message stored under
     * its tag.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {

        String message = "";
        // A null intent just clears the progress dialog and the refresh spinner.
        if (intent == null) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The tag is read from the "parcelType" extra, and the reply body is stored under an extra
        // whose key is that tag.
        String action = intent.getExtras().getString("parcelType", "");
        message = intent.getExtras().getString(action, "");
        // On these two errors the reply counter is not bumped, and no section is changed.
        if(message.equals("serviceError") || message.equals("networkError")){
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
        }else {
            swipeRefreshLayout.setRefreshing(false);

            switch (action) {
                case GET_MY_JOURNEY_TRAINING_STATUS:
                    try {
                        // The counter is bumped before parsing, so a reply that fails to parse
                        // still counts toward closing the shared dialog.
                        loadCompleted++;
                        if (loadCompleted == webServiceCount) {
                            stopLoading();
                        }
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        // "S001" is the success code for these replies. Any other code hides the
                        // whole training section and shows the empty-state text; S001 shows it again.
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            trainingStatusConstraintLayout.setVisibility(View.VISIBLE);
                            noTrainingStatusTextView.setVisibility(View.GONE);
                            JSONArray classRoomTraining = jsonObject.getJSONArray("classRoomTraining");
                            if (classRoomTraining.length() != 0) {
                                setClassRoomTrainingData(classRoomTraining);
                                highLightGraph(cltStatusGraph);
                            } else {
                                cltStatusGraph.setVisibility(View.GONE);
                                cltNoGraphProgressBar.setVisibility(View.VISIBLE);
                            }

                            JSONArray knowledgeTests = jsonObject.getJSONArray("knowledgeTests");
                            if (knowledgeTests.length() != 0) {
                                setKnowledgeTestData(knowledgeTests);
                                highLightGraph(knowledgeTestStatusGraph);
                            } else {
                                knowledgeTestStatusGraph.setVisibility(View.GONE);
                                knowledgeTestNoGraphProgressBar.setVisibility(View.VISIBLE);
                            }

                            // Both lists are cleared before parsing because bindCompetencyData
                            // appends three headers each time; without this a second reply would
                            // make six tabs.
                            competencyList.clear();
                            CompHeaderList.clear();

                            JSONArray myCompetencyList = jsonObject.getJSONArray("myCompetencyList");
                            if (myCompetencyList.length() != 0) {
                                for (int i = 0; i < myCompetencyList.length(); i++) {
                                    JSONObject competencyObject = myCompetencyList.getJSONObject(i);
                                    MyCompetencyModel competencyModel = new MyCompetencyModel();
                                    competencyModel.CurrentLevel = competencyObject.optInt("CurrentLevel");
                                    competencyModel.ExpectedThreshold = competencyObject.optInt("ExpectedThreshold");
                                    competencyModel.Competency = competencyObject.optString("Competency");
                                    competencyModel.AppraisalID = competencyObject.optString("AppraisalID");
                                    competencyModel.Procompid = competencyObject.optString("Procompid");
                                    competencyModel.FilePath = competencyObject.optString("FilePath");
                                    competencyModel.EmpFilePath = competencyObject.optString("EmpFilePath");
                                    competencyModel.ReviewManagerFilePath = competencyObject.optString("ReviewManagerFilePath");
                                    String ratingManager = competencyObject.optString("RatingManager");
                                    // A blank manager value becomes "00", which showRatingDialog
                                    // treats like "0" when deciding whether self rating is still
                                    // open.
                                    competencyModel.RatingManager = ratingManager.trim().isEmpty() ? "00" : ratingManager;
                                    String reviewManager = competencyObject.optString("ReviewManager");
                                    competencyModel.ReviewManager = reviewManager.trim().isEmpty() ? "00" : reviewManager;
                                    competencyList.add(competencyModel);
                                }
                                if(AppSetting.getAppFeatures(MyJourneyActivity.this).isMyJourneyCompetency()){
                                    competencyViews.setVisibility(View.VISIBLE);
                                }else {
                                    competencyViews.setVisibility(View.GONE);
                                }

                                // Upload is allowed only when every competency has a level: levels
                                // 3, 2, 4 allow it, while 3, 0, 2 stop at the second entry and
                                // block it.
                                allowDocUpload = true;

                                for(int k=0;k<competencyList.size();k++){
                                    if(competencyList.get(k).CurrentLevel == 0){
                                        allowDocUpload = false;
                                        break;
                                    }
                                }

                                bindCompetencyData();
                            } else {
                                if(AppSetting.getAppFeatures(MyJourneyActivity.this).isMyJourneyCompetency()){
                                    competencyViews.setVisibility(View.VISIBLE);
                                }else {
                                    competencyViews.setVisibility(View.GONE);
                                }

                                // With an empty competency list the pager and tabs are hidden and
                                // the empty-state card shows in their place.
                                competencyViewpager.setVisibility(View.GONE);
                                competencyTablayout.setVisibility(View.GONE);
                                noCompetenciesLayout.setVisibility(View.VISIBLE);
                            }

                            JSONArray onlineCourses = jsonObject.getJSONArray("onlineCourses");
                            if (onlineCourses.length() != 0) {
                                setOnlineCourseData(onlineCourses);
                                highLightGraph(onlineCourseStatusGraph);
                            } else {
                                onlineCourseStatusGraph.setVisibility(View.GONE);
                                onlineCourseNoGraphProgressBar.setVisibility(View.VISIBLE);
                            }

                            JSONArray programs = jsonObject.getJSONArray("programs");
                            if (programs.length() != 0) {
                                setProgramsData(programs);
                                highLightGraph(programStatusGraph);
                            } else {
                                programStatusGraph.setVisibility(View.GONE);
                                programNoGraphProgressBar.setVisibility(View.VISIBLE);
                            }

                            JSONArray tests = jsonObject.getJSONArray("tests");
                            if (tests.length() != 0) {
                                setTestsData(tests);
                                highLightGraph(testsStatusGraph);
                            } else {
                                testsStatusGraph.setVisibility(View.GONE);
                                testsNoGraphProgressBar.setVisibility(View.VISIBLE);
                            }
                        } else {
                            trainingStatusConstraintLayout.setVisibility(View.INVISIBLE);
                            noTrainingStatusTextView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;

                case GET_MY_BADGES:
                    try {
                        loadCompleted++;
                        if (loadCompleted == webServiceCount) {
                            stopLoading();
                        }
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // A successful reply with an empty badge array is shown the same way
                            // as a failed one: pager hidden, tabs gone, empty card visible.
                            if (jsonObject.getJSONArray("myBadges").length() != 0) {
                                viewPager.setVisibility(View.VISIBLE);
                                tabLayout.setVisibility(View.VISIBLE);
                                noMyBadgesCardView.setVisibility(View.GONE);
                                parseMyBadgesData(jsonObject);
                            } else {
                                viewPager.setVisibility(View.INVISIBLE);
                                tabLayout.setVisibility(View.GONE);
                                noMyBadgesCardView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            viewPager.setVisibility(View.INVISIBLE);
                            tabLayout.setVisibility(View.GONE);
                            noMyBadgesCardView.setVisibility(View.VISIBLE);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case GET_PROGRAM_NAMES:
                    try {
                        ApplicationDialogManager.dismiss();
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // Cleared on success only, so a failed reply leaves the old names
                            // unused until the next successful one.
                            programNameList.clear();
                            JSONArray programName = jsonObject.getJSONArray("programNames");
                            if (programName.length() != 0) {
                                for (int i = 0; i < programName.length(); i++) {
                                    JSONObject pgmNameObject = programName.getJSONObject(i);
                                    programNameList.add(pgmNameObject.optString("programName"));
                                }
                                // The dialog opens only when at least one name was parsed;
                                // otherwise nothing is shown for a non-empty array.
                                if (programNameList.size() != 0) {
                                    showProgramListDialog(programNameList);
                                }
                            } else {
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.noData), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                            }
                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.noData), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;

                case GET_COMPETENCY_SELFRATING_SUBMISSION:
                    try {
                        ApplicationDialogManager.dismiss();
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            Toast.makeText(context,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                            // Reloads training status so the competency pages show the stored
                            // rating; this reply goes through the shared counter like a startup
                            // reply.
                            getMyJourneyTrainingStatus();
                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;

                case GET_COMPETENCY_REMARKS:
                    try {
                        ApplicationDialogManager.dismiss();
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            JSONArray remarks = jsonObject.getJSONArray("competencyRemarks");
                            // The list is cleared even when the reply has no remarks, so the
                            // dialog never shows remarks left from another competency.
                            competencyRemarksList.clear();
                            if (remarks.length() != 0) {

                                for (int i = 0; i < remarks.length(); i++) {
                                    JSONObject remarkObject = remarks.optJSONObject(i);
                                    CompetencyRemarksModel remarksModel = new CompetencyRemarksModel();

                                    remarksModel.description = remarkObject.optString("description");
                                    remarksModel.feebackSendDate = remarkObject.optString("feebackSendDate");
                                    remarksModel.feebbackGivenBy = remarkObject.optString("feebbackGivenBy");
                                    remarksModel.feebbackGivenTo = remarkObject.optString("feebbackGivenTo");

                                    competencyRemarksList.add(remarksModel);
                                }
                            }
                            // Opens the dialog for the competency stored by
                            // competencyEventReceiver, which means the remarks reply always has to
                            // follow that receiver.
                            showRatingDialog(competencyList.get(selecetedCompetecy));
                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;

                case GET_SUBMIT_COMPETENCY_FEEDBACK:
                    try {
                        ApplicationDialogManager.dismiss();
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // Feedback success only shows the server's message; nothing is
                            // reloaded.
                            Toast.makeText(context,jsonObject.optString("message"),Toast.LENGTH_SHORT).show();
                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case ASSIGNEMENT_UPLOAD:
                    try {
                        ApplicationDialogManager.dismiss();
                        message = intent.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(message);
                        // Here "F001" is the code that reloads training status and shows the
                        // success toast; any other code shows the failure toast.
                        if (jsonObject.getString("statusCode").equals("F001")) {
                            getMyJourneyTrainingStatus();
                            Toast.makeText(this, "Assignment uploaded successfully", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(this, "Assignment failed to uploaded", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                // An unknown tag still clears the progress dialog so it cannot stay on screen.
                default:
                    ApplicationDialogManager.dismiss();
                    break;
            }
        }

    }

    /**
     * Selects the first entry of the first data set, the completed slice, without calling any
     * chart listener, so the selection shift pushes that slice out by 5 pixels.
     */
    private void highLightGraph(PieChart statusGraph) {
        Highlight highlightNew = new Highlight(0, 0, 0);
        highlightNew.setDataIndex(0);
        statusGraph.highlightValue(highlightNew, false);
    }

    /**
     * Unregisters the receivers registered in onCreate, using the same manager for each, and
     * clears the upload flag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        try {
            unregisterReceiver(receiver);
            allowDocUpload = false;
            if (competencyEventReceiver != null) {
                unregisterReceiver(competencyEventReceiver);
            }
            LocalBroadcastManager.getInstance(this).unregisterReceiver(uplaodEventReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Resetting the counter here lets a later refresh count its two replies from zero.
     */
    private void stopLoading() {
        // Dismiss the progress and stop the refresh indicator
        ApplicationDialogManager.dismiss();
        swipeRefreshLayout.setRefreshing(false);
        loadCompleted = 0;
    }


    //swipe to refresh listener
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The badge list and count are reset because parseMyBadgesData appends, and the
            // counter is reset so the two new replies close the dialog.
            if (Constants.isNetworkAvailable(context)) {
                ApplicationDialogManager.show(context);
                loadCompleted = 0;
                myBadgesList.clear();
                myBadgesCount = 0;
                competencyList.clear();
                getMyJourneyTrainingStatus();
                getMyBadges();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    ConstraintLayout pgmEnrolledConstraintLayout, pgmCompletedConstraintLayout, pgmInProgressConstraintLayout,
            pgmInNotStartedConstraintLayout;

    /**
     * Fills the program counts, makes nonzero counts tappable, and builds a three-slice donut from
     * whole-number percentages of the enrolled count. It opens the program section if it is
     * closed.
     */
    private void setProgramsData(JSONArray programs) {
        if (programDetailsConstraintLayout.getVisibility() == View.GONE) {
            // Posted so the click runs in a later main-thread pass; the click goes through expand,
            // which measures against the parent's width and checks the network.
            programTextView.post(() -> programTextView.performClick());
        }
        // Settings shared by all five charts: a transparent 65% hole makes a ring, -90 degrees
        // starts the first slice at the top, and rotation, tap highlight, legend and description
        // are off.
        programStatusGraph.setUsePercentValues(true);
        programStatusGraph.getDescription().setEnabled(false);
        programStatusGraph.setDragDecelerationFrictionCoef(0.5f);
        programStatusGraph.setHoleColor(Color.TRANSPARENT);
        programStatusGraph.setHoleRadius(65f);
        programStatusGraph.setTransparentCircleRadius(31f);
        programStatusGraph.setRotationAngle(-90);
        programStatusGraph.setRotationEnabled(false);
        programStatusGraph.setHighlightPerTapEnabled(false);
        // This later call overrides the true set above, so the entries are drawn from their raw
        // values.
        programStatusGraph.setUsePercentValues(false);
        programStatusGraph.getLegend().setEnabled(false);

        int completedCount = 0;
        int enrolledCount = 0;
        int inProgressCount = 0;
        int notCompletedCount = 0;
        int notStartedCount = 0;
        try {
            // Only the first object of the array is read; any more objects are ignored.
            completedCount = programs.getJSONObject(0).optInt("CompletedCount");
            enrolledCount = programs.getJSONObject(0).optInt("EnrolledCount");
            inProgressCount = programs.getJSONObject(0).optInt("InProgressCount");
            notCompletedCount = programs.getJSONObject(0).optInt("NotCompletedCount");
            notStartedCount = programs.getJSONObject(0).optInt("NotStartedCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        pgmEnrolledCountTextView.setText(String.valueOf(enrolledCount));
        pgmCompletedCountTextView.setText(String.valueOf(completedCount));
        pgmInProgressCountTextView.setText(String.valueOf(inProgressCount));
        pgmInNotStartedCountTextView.setText(String.valueOf(notStartedCount));

        // Only nonzero counts become tappable and underlined, so a cell with 0 never asks the
        // server for an empty list.
        if (enrolledCount != 0) {
            pgmEnrolledCountTextView.setPaintFlags(pgmEnrolledCountTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            pgmEnrolledConstraintLayout.setClickable(true);
        } else
            pgmEnrolledConstraintLayout.setClickable(false);
        if (completedCount != 0) {
            pgmCompletedCountTextView.setPaintFlags(pgmCompletedCountTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            pgmCompletedConstraintLayout.setClickable(true);
        } else
            pgmCompletedConstraintLayout.setClickable(false);
        if (inProgressCount != 0) {
            pgmInProgressCountTextView.setPaintFlags(pgmInProgressCountTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            pgmInProgressConstraintLayout.setClickable(true);
        } else
            pgmInProgressConstraintLayout.setClickable(false);
        if (notStartedCount != 0) {
            pgmInNotStartedCountTextView.setPaintFlags(pgmInNotStartedCountTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            pgmInNotStartedConstraintLayout.setClickable(true);
        } else
            pgmInNotStartedConstraintLayout.setClickable(false);

        float completedPercentage = 0;
        float inProgressPercentage = 0;
        float notStartedPercentage = 0;
        if (enrolledCount != 0) {
            // Integer division happens before the float conversion: 2 completed, 3 in progress and
            // 2 not started of 7 give 28, 42 and 28.
            completedPercentage = (completedCount * 100) / enrolledCount;
            inProgressPercentage = (inProgressCount * 100) / enrolledCount;
            notStartedPercentage = (notStartedCount * 100) / enrolledCount;
            programStatusGraph.setVisibility(View.VISIBLE);
            programNoGraphProgressBar.setVisibility(View.GONE);
        } else {
            programStatusGraph.setVisibility(View.GONE);
            programNoGraphProgressBar.setVisibility(View.VISIBLE);
        }
        // Small shares can all round to zero, for example 1 completed of 200 gives 100 / 200 = 0,
        // and then the placeholder bar shows instead of an empty ring.
        if (completedPercentage == 0 && inProgressPercentage == 0 && notStartedPercentage == 0) {
            programStatusGraph.setVisibility(View.GONE);
            programNoGraphProgressBar.setVisibility(View.VISIBLE);
        }

        // Entry order must match the color list below, since colors are given to slices by index.
        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completedPercentage, "", null));
        entries.add(new PieEntry(inProgressPercentage, "", null));
        entries.add(new PieEntry(notStartedPercentage, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.course_completed_indicator));
        colors.add(getResources().getColor(R.color.course_in_progress_indicator));
        colors.add(getResources().getColor(R.color.course_not_started_indicator));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        // Value text size 0 hides the slice labels, so the formatter has no visible effect.
        data.setValueFormatter(new PercentFormatter(programStatusGraph));
        data.setValueTextSize(0);
        programStatusGraph.setData(data);
        programStatusGraph.invalidate();
    }

    /**
     * Same layout as setProgramsData with a fourth not-completed slice and count. It does not open
     * the section or change clickability.
     */
    private void setClassRoomTrainingData(JSONArray classRoomTraining) {

        cltStatusGraph.setUsePercentValues(true);
        cltStatusGraph.getDescription().setEnabled(false);
        cltStatusGraph.setDragDecelerationFrictionCoef(0.5f);
        cltStatusGraph.setHoleColor(Color.TRANSPARENT);
        cltStatusGraph.setHoleRadius(65f);
        cltStatusGraph.setTransparentCircleRadius(31f);
        cltStatusGraph.setRotationAngle(-90);
        cltStatusGraph.setRotationEnabled(false);
        cltStatusGraph.setHighlightPerTapEnabled(false);
        cltStatusGraph.setUsePercentValues(false);
        cltStatusGraph.getLegend().setEnabled(false);

        int completedCount = 0;
        int totalCount = 0;
        int inProgressCount = 0;
        int notCompletedCount = 0;
        int notStartedCount = 0;
        try {
            completedCount = classRoomTraining.getJSONObject(0).optInt("CompletedCount");
            totalCount = classRoomTraining.getJSONObject(0).optInt("EnrolledCount");
            inProgressCount = classRoomTraining.getJSONObject(0).optInt("InProgressCount");
            notCompletedCount = classRoomTraining.getJSONObject(0).optInt("NotCompletedCount");
            notStartedCount = classRoomTraining.getJSONObject(0).optInt("NotStartedCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        cltTotalScheduledCountTextView.setText(String.valueOf(totalCount));
        cltCompletedCountTextView.setText(String.valueOf(completedCount));
        cltInProgressCountTextView.setText(String.valueOf(inProgressCount));
        cltNotStatredCountTextView.setText(String.valueOf(notStartedCount));
        cltNotCompletedCountTextView.setText(String.valueOf(notCompletedCount));

        float completedPercentage = 0;
        float inProgressPercentage = 0;
        float notStartedPercentage = 0;
        float notCompletedPercentage = 0;
        if (totalCount != 0) {
            completedPercentage = (completedCount * 100) / totalCount;
            inProgressPercentage = (inProgressCount * 100) / totalCount;
            notStartedPercentage = (notStartedCount * 100) / totalCount;
            // All four shares are computed only when the scheduled total is nonzero; with zero
            // they stay 0 and the check below hides the chart too.
            notCompletedPercentage = (notCompletedCount * 100) / totalCount;
        } else {
            cltStatusGraph.setVisibility(View.GONE);
            cltNoGraphProgressBar.setVisibility(View.VISIBLE);
        }
        if (completedPercentage == 0 && inProgressPercentage == 0 && notStartedPercentage == 0 && notCompletedPercentage == 0) {
            cltStatusGraph.setVisibility(View.GONE);
            cltNoGraphProgressBar.setVisibility(View.VISIBLE);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completedPercentage, "", null));
        entries.add(new PieEntry(inProgressPercentage, "", null));
        entries.add(new PieEntry(notStartedPercentage, "", null));
        // The fourth slice takes the fourth color, the not-completed indicator.
        entries.add(new PieEntry(notCompletedPercentage, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.course_completed_indicator));
        colors.add(getResources().getColor(R.color.course_in_progress_indicator));
        colors.add(getResources().getColor(R.color.course_not_started_indicator));
        colors.add(getResources().getColor(R.color.course_not_completed_indicator));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(cltStatusGraph));
        data.setValueTextSize(0);
        cltStatusGraph.setData(data);
        cltStatusGraph.invalidate();
    }

    /**
     * Builds the online course donut from the first object's counts, like setProgramsData but
     * without clickable cells or auto-opening.
     */
    private void setOnlineCourseData(JSONArray onlineCourse) {

        onlineCourseStatusGraph.setUsePercentValues(true);
        onlineCourseStatusGraph.getDescription().setEnabled(false);
        onlineCourseStatusGraph.setDragDecelerationFrictionCoef(0.5f);
        onlineCourseStatusGraph.setHoleColor(Color.TRANSPARENT);
        onlineCourseStatusGraph.setHoleRadius(65f);
        onlineCourseStatusGraph.setTransparentCircleRadius(31f);
        onlineCourseStatusGraph.setRotationAngle(-90);
        onlineCourseStatusGraph.setRotationEnabled(false);
        onlineCourseStatusGraph.setHighlightPerTapEnabled(false);
        onlineCourseStatusGraph.setUsePercentValues(false);
        onlineCourseStatusGraph.getLegend().setEnabled(false);

        int completedCount = 0;
        int totalCount = 0;
        int inProgressCount = 0;
        int notCompletedCount = 0;
        int notStartedCount = 0;
        try {
            completedCount = onlineCourse.getJSONObject(0).optInt("CompletedCount");
            totalCount = onlineCourse.getJSONObject(0).optInt("EnrolledCount");
            inProgressCount = onlineCourse.getJSONObject(0).optInt("InProgressCount");
            notCompletedCount = onlineCourse.getJSONObject(0).optInt("NotCompletedCount");
            notStartedCount = onlineCourse.getJSONObject(0).optInt("NotStartedCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        onlineCourseEnrolledCountTextView.setText(String.valueOf(totalCount));
        onlineCourseCompletedCountTextView.setText(String.valueOf(completedCount));
        onlineCourseInProgressCountTextView.setText(String.valueOf(inProgressCount));
        onlineCourseInNotStartedCountTextView.setText(String.valueOf(notStartedCount));


        float completedPercentage = 0;
        float inProgressPercentage = 0;
        float notStartedPercentage = 0;
        // A zero enrolled total skips the division, which also avoids dividing by zero.
        if (totalCount != 0) {
            completedPercentage = (completedCount * 100) / totalCount;
            inProgressPercentage = (inProgressCount * 100) / totalCount;
            notStartedPercentage = (notStartedCount * 100) / totalCount;
        } else {
            onlineCourseStatusGraph.setVisibility(View.GONE);
            onlineCourseNoGraphProgressBar.setVisibility(View.VISIBLE);
        }
        if (completedPercentage == 0 && inProgressPercentage == 0 && notStartedPercentage == 0) {
            onlineCourseStatusGraph.setVisibility(View.GONE);
            onlineCourseNoGraphProgressBar.setVisibility(View.VISIBLE);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completedPercentage, "", null));
        entries.add(new PieEntry(inProgressPercentage, "", null));
        entries.add(new PieEntry(notStartedPercentage, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.course_completed_indicator));
        colors.add(getResources().getColor(R.color.course_in_progress_indicator));
        colors.add(getResources().getColor(R.color.course_not_started_indicator));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(onlineCourseStatusGraph));
        data.setValueTextSize(0);
        onlineCourseStatusGraph.setData(data);
        onlineCourseStatusGraph.invalidate();
    }

    /**
     * Builds the tests donut. The panel shows only the total, not-submitted and submitted counts,
     * while the chart also has a not-started slice.
     */
    private void setTestsData(JSONArray tests) {

        testsStatusGraph.setUsePercentValues(true);
        testsStatusGraph.getDescription().setEnabled(false);
        testsStatusGraph.setDragDecelerationFrictionCoef(0.5f);
        testsStatusGraph.setHoleColor(Color.TRANSPARENT);
        testsStatusGraph.setHoleRadius(65f);
        testsStatusGraph.setTransparentCircleRadius(31f);
        testsStatusGraph.setRotationAngle(-90);
        testsStatusGraph.setRotationEnabled(false);
        testsStatusGraph.setHighlightPerTapEnabled(false);
        testsStatusGraph.setUsePercentValues(false);
        testsStatusGraph.getLegend().setEnabled(false);

        int completedCount = 0;
        int totalCount = 0;
        int inProgressCount = 0;
        int notCompletedCount = 0;
        int notStartedCount = 0;
        try {
            completedCount = tests.getJSONObject(0).optInt("CompletedCount");
            totalCount = tests.getJSONObject(0).optInt("EnrolledCount");
            inProgressCount = tests.getJSONObject(0).optInt("InProgressCount");
            notCompletedCount = tests.getJSONObject(0).optInt("NotCompletedCount");
            notStartedCount = tests.getJSONObject(0).optInt("NotStartedCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        testsTakenCountTextView.setText(String.valueOf(totalCount));
        // In this panel the in-progress count is shown as not submitted and the completed count as
        // submitted.
        testsNotSubmittedCountTextView.setText(String.valueOf(inProgressCount));
        testsSubmittedCountTextView.setText(String.valueOf(completedCount));


        float completedPercentage = 0;
        float inProgressPercentage = 0;
        float notStartedPercentage = 0;
        if (totalCount != 0) {
            completedPercentage = (completedCount * 100) / totalCount;
            inProgressPercentage = (inProgressCount * 100) / totalCount;
            notStartedPercentage = (notStartedCount * 100) / totalCount;
        } else {
            testsStatusGraph.setVisibility(View.GONE);
            testsNoGraphProgressBar.setVisibility(View.VISIBLE);
        }
        if (completedPercentage == 0 && inProgressPercentage == 0 && notStartedPercentage == 0) {
            testsStatusGraph.setVisibility(View.GONE);
            testsNoGraphProgressBar.setVisibility(View.VISIBLE);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completedPercentage, "", null));
        entries.add(new PieEntry(inProgressPercentage, "", null));
        entries.add(new PieEntry(notStartedPercentage, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.course_completed_indicator));
        colors.add(getResources().getColor(R.color.course_in_progress_indicator));
        colors.add(getResources().getColor(R.color.course_not_started_indicator));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(testsStatusGraph));
        data.setValueTextSize(0);
        testsStatusGraph.setData(data);
        testsStatusGraph.invalidate();
    }

    /**
     * Builds the knowledge test donut from the first object's counts and fills its four count
     * labels.
     */
    private void setKnowledgeTestData(JSONArray knowledgeTests) {

        knowledgeTestStatusGraph.setUsePercentValues(true);
        knowledgeTestStatusGraph.getDescription().setEnabled(false);
        knowledgeTestStatusGraph.setDragDecelerationFrictionCoef(0.5f);
        knowledgeTestStatusGraph.setHoleColor(Color.TRANSPARENT);
        knowledgeTestStatusGraph.setHoleRadius(65f);
        knowledgeTestStatusGraph.setTransparentCircleRadius(31f);
        knowledgeTestStatusGraph.setRotationAngle(-90);
        knowledgeTestStatusGraph.setRotationEnabled(false);
        knowledgeTestStatusGraph.setHighlightPerTapEnabled(false);
        knowledgeTestStatusGraph.setUsePercentValues(false);
        knowledgeTestStatusGraph.getLegend().setEnabled(false);

        int completedCount = 0;
        int totalCount = 0;
        int inProgressCount = 0;
        int notCompletedCount = 0;
        int notStartedCount = 0;
        try {
            completedCount = knowledgeTests.getJSONObject(0).optInt("CompletedCount");
            totalCount = knowledgeTests.getJSONObject(0).optInt("EnrolledCount");
            inProgressCount = knowledgeTests.getJSONObject(0).optInt("InProgressCount");
            notCompletedCount = knowledgeTests.getJSONObject(0).optInt("NotCompletedCount");
            notStartedCount = knowledgeTests.getJSONObject(0).optInt("NotStartedCount");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        knowledgeTestScheduledCountTextView.setText(String.valueOf(totalCount));
        // Labels map in-progress to yet to submit, not-started to start and completed to
        // submitted.
        knowledgeTestYetToSubmitCountTextView.setText(String.valueOf(inProgressCount));
        knowledgeTestStartCountTextView.setText(String.valueOf(notStartedCount));
        knowledgeTestSubmittedCountTextView.setText(String.valueOf(completedCount));


        float completedPercentage = 0;
        float inProgressPercentage = 0;
        float notStartedPercentage = 0;
        if (totalCount != 0) {
            completedPercentage = (completedCount * 100) / totalCount;
            inProgressPercentage = (inProgressCount * 100) / totalCount;
            notStartedPercentage = (notStartedCount * 100) / totalCount;
        } else {
            knowledgeTestStatusGraph.setVisibility(View.GONE);
            knowledgeTestNoGraphProgressBar.setVisibility(View.VISIBLE);
        }
        if (completedPercentage == 0 && inProgressPercentage == 0 && notStartedPercentage == 0) {
            knowledgeTestStatusGraph.setVisibility(View.GONE);
            knowledgeTestNoGraphProgressBar.setVisibility(View.VISIBLE);
        }

        ArrayList<PieEntry> entries = new ArrayList<>();
        entries.add(new PieEntry(completedPercentage, "", null));
        entries.add(new PieEntry(inProgressPercentage, "", null));
        entries.add(new PieEntry(notStartedPercentage, "", null));

        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(2f);
        dataSet.setIconsOffset(new MPPointF(0, 40));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(getResources().getColor(R.color.course_completed_indicator));
        colors.add(getResources().getColor(R.color.course_in_progress_indicator));
        colors.add(getResources().getColor(R.color.course_not_started_indicator));
        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter(knowledgeTestStatusGraph));
        data.setValueTextSize(0);
        knowledgeTestStatusGraph.setData(data);
        knowledgeTestStatusGraph.invalidate();
    }

    /**
     * Appends up to three badges from the reply, binds the pager, links the tab dots and shows the
     * view-more link only on the last page when the server had more than three.
     */
    private void parseMyBadgesData(JSONObject jsonObject) {
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("myBadges");
            myBadgesCount = jsonArray.length();
            // With one badge there is nothing to page, so the dot tabs are hidden.
            if(myBadgesCount == 1){
                tabLayout.setVisibility(View.GONE);
            };
            // Caps the copied badges at three: five in the reply give itemCount 3, and two give 2.
            int itemCount = 0;
            if (jsonArray.length() >= 1) {
                itemCount = 1;
            }
            if (jsonArray.length() >= 2) {
                itemCount = 2;
            }
            if (jsonArray.length() >= 3) {
                itemCount = 3;
            }
            for (int i = 0; i < itemCount; i++) {
                myBadgesList.add(new MyBadgesModel(
                        jsonArray.getJSONObject(i).optInt("BadgeAssetID"),
                        jsonArray.getJSONObject(i).optInt("Credits"),
                        jsonArray.getJSONObject(i).optInt("ProductID"),
                        jsonArray.getJSONObject(i).optInt("SkillID"),
                        jsonArray.getJSONObject(i).optString("BadgeAssetPath"),
                        jsonArray.getJSONObject(i).optString("CompletionDate"),
                        jsonArray.getJSONObject(i).optString("ProductName"),
                        jsonArray.getJSONObject(i).optString("SkillName")));
            }

            myBadgesAdapter = new MyBadgesViewpagerAdapter(context, myBadgesList);
            viewPager.setAdapter(myBadgesAdapter);
            viewPager.setPageMargin(10);
            // Old listeners are removed before one is added, so a second parse does not stack two
            // scroll handlers.
            viewPager.clearOnPageChangeListeners();
            tabLayout.setupWithViewPager(viewPager, true);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    // With five badges, three pages exist and the link appears only while the
                    // pager is at index 2.
                    if (myBadgesList.size() != 0) {
                        if (myBadgesCount > 3) {
                            if (position == myBadgesList.size() - 1) {
                                viewMoreTextView.setVisibility(View.VISIBLE);
                            } else {
                                viewMoreTextView.setVisibility(View.GONE);
                            }
                        }
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    if (!Constants.isNetworkAvailable(context)) {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            myBadgesAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the three rating-view headers and binds them with the parsed competencies to a fresh
     * pager adapter linked to the tab row. It runs only with a non-empty list.
     */
    private void bindCompetencyData() {
        try {
            if(competencyList!=null && competencyList.size()!=0){

                // The header order fixes tab indexes: 0 is self rating, which showRatingDialog
                // checks, then manager and review manager.
                CompHeaderList.add("Self Rating");
                CompHeaderList.add("Manager Rating");
                CompHeaderList.add("Review Manager Rating");

                comptencyAdapter = new ComptencyViewpagerAdapter(context, CompHeaderList, competencyList);
                competencyViewpager.setAdapter(comptencyAdapter);
                competencyViewpager.setPageMargin(10);
                // Listeners are cleared first so repeated binds after each training-status reply
                // do not stack handlers.
                competencyViewpager.clearOnPageChangeListeners();
                competencyTablayout.setupWithViewPager(competencyViewpager, true);

                competencyViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                        if (!Constants.isNetworkAvailable(context)) {
                            Constants.showNoNetworkAvailableMessage(context);
                        }

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                comptencyAdapter.notifyDataSetChanged();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the signed-in user's fields into the header, skips any that are empty once whitespace
     * is removed, and loads the profile picture.
     */
    public void setUserProfileData() {
        User user = User.getActiveUser(this);
        userNameValueTextView.setText(user.getFirstName() + " " + user.getLastName());
        // Removing all whitespace before comparing treats a value of only spaces as empty, so the
        // layout's default text stays.
        if (!user.getDesignationName().replaceAll("\\s", "").equals(""))
            designationValueTextView.setText(user.getDesignationName());
        if (!user.getDepartment().replaceAll("\\s", "").equals(""))
            deptValueTextView.setText(user.getDepartment().trim());
        if (!user.getJoiningDate().replaceAll("\\s", "").equals(""))
            dateOfJoiningValueTextView.setText(getDateFormat(user.getJoiningDate()));
        if (!user.getGrade().replaceAll("\\s", "").equals(""))
            gradeValueTextView.setText(user.getGrade());
        if (!user.getBranch().replaceAll("\\s", "").equals(""))
            branchValueTextView.setText(user.getBranch());
        if (!user.getBusinessUnit().replaceAll("\\s", "").equals(""))
            businessUnitValueTextView.setText(user.getBusinessUnit());
        if (!user.getReportingManager().replaceAll("\\s", "").equals(""))
            reportingManagerValueTextView.setText(user.getReportingManager());

        // The stored picture path is converted to a URL string first; an empty result falls to the
        // default avatar.
        String imageUrl = CoursePlayerConstants.stringToURL(User.getActiveUser(this).getProfilePicPath());

        if (imageUrl.length() != 0) {
            // A relative path gets the repository base URL in front; anything already containing
            // "http" is used as is.
            if (!imageUrl.contains("http") && !imageUrl.contains("https"))
                imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + imageUrl;

            // Picasso resizes through BitmapTransform with 1024 and 768 and uses the round avatar
            // while loading and on error.
            Picasso.with(this)
                    .load(imageUrl)
                    .transform(new BitmapTransform(1024, 768))
                    .placeholder(R.drawable.round_shape_user_ic)
                    .error(R.drawable.round_shape_user_ic)
                    .into(userImageView);
        } else {
            userImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
    }

    /**
     * Turns a month/day/year string into day, short English month name and year. If parsing fails
     * it returns the input unchanged, except that "0" becomes "00/00/0000".
     */
    private String getDateFormat(String yourDate) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            // Non-lenient parsing rejects impossible values such as month 13 instead of rolling
            // them into the next year.
            format.setLenient(false);
            Date date1 = format.parse(yourDate);
            yourDate = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
            if (yourDate.equals("0")) {
                yourDate = "00/00/0000";
            }
        }
        return yourDate;
    }

    /**
     * Handles a tap on a competency card: stores the position and current rating, then asks for
     * that competency's remarks. The dialog opens later from the remarks reply.
     */
    public BroadcastReceiver competencyEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Constants.printLine("competencyEventReceiver", "MyJourneyActivity");
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
            } else {
                // Missing extras default to 0, which points at the first competency with a rating
                // of 0.
                selecetedCompetecy = intent.getIntExtra("competencyPos", 0);
                ratingVal = intent.getIntExtra("ratingVal", 0);
                // Skipped when the list is empty, since get on an empty list would throw.
                if (competencyList != null && competencyList.size() != 0) {
                    getCompetencyRemarks(competencyList.get(selecetedCompetecy).Procompid);
                }
            }
        }
    };

    /**
     * Handles a local broadcast from the competency pages: "upload" starts the file pick when
     * uploads are allowed, and any other action opens the stored file.
     */
    public BroadcastReceiver uplaodEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!Constants.isNetworkAvailable(MyJourneyActivity.this)) {
                Constants.showNoNetworkAvailableMessage(MyJourneyActivity.this);
            } else {
                // Shares the debounce time with the program cells, so a second event within 1000
                // ms is dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                String competencyActionType = intent.getStringExtra("competencyActionType");
                // Stored in a field before branching; only the non-upload branch reads it.
                comptencyDownLoadFilePath = intent.getStringExtra("downLoadFilePath");
                if(competencyActionType.equals("upload")){

                    // Uploads stay blocked until every competency has a level; the permission is
                    // checked first, and the picker opens directly only if already granted.
                    if(allowDocUpload){
                        if(checkGalleryPermission_()){
                            getDocument();
                        } else {
                            requestGalleryPermissions();
                        }
                    } else {
                        try {
                            // The catch covers a dialog shown while the window is not ready to
                            // host it.
                            Constants.myLearnDialogWithMessage(MyJourneyActivity.this, getResources().getString(R.string.upload_blocked), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                        }
                    }

                } else {
                    // A path such as "docs\my file.pdf" becomes the base followed by
                    // "docs/my%20file.pdf": spaces are percent-encoded and backslashes become
                    // forward slashes.
                    String AssetURL = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + comptencyDownLoadFilePath;
                    Constants.printLine("AssetURL", "" + AssetURL);
                    AssetURL = AssetURL.replaceAll(" ", "%20");
                    AssetURL = AssetURL.replaceAll("\\\\", "/");
                    Constants.launchCompetency(AssetURL, MyJourneyActivity.this);
                }
            }
        }
    };

    private String comptencyDownLoadFilePath;

    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            try {
                // only checks that the address is well formed
                new URL(sUrl[0]);
                return sUrl[0];
            } catch (Exception e) {
                return e.toString();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // take CPU lock to prevent CPU from going off if the user
            // presses the power button during download
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    getClass().getName());
            mWakeLock.acquire();
            ApplicationDialogManager.show(MyJourneyActivity.this);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            Constants.printLine("progress", values.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            ApplicationDialogManager.dismiss();
            if (result != null) {
                String AssetURL = result;
                Constants.printLine("AssetURL", "" + AssetURL);
                AssetURL = AssetURL.replaceAll(" ", "%20");
                AssetURL = AssetURL.replaceAll("\\\\", "/");
                Constants.launchCompetency(AssetURL, MyJourneyActivity.this);

            } else {
                Toast.makeText(context, getResources().getString(R.string.error_downloading) + result, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Shows a non-cancelable dialog listing the given program names under selectedProgramType;
     * only the close icon dismisses it.
     */
    private void showProgramListDialog(ArrayList<String> programNameList) {
        Dialog dialog;
        // From Lollipop on it uses the Material light alert theme with no title bar, and the
        // layout supplies its own title view.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.my_journey_program_status_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        RecyclerView programStatusRecyclerView = dialog.findViewById(R.id.myJourneyProgramStatusRecyclerView);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        TextView titleTextView = dialog.findViewById(R.id.titleTextView);
        // The title comes from the field set by the tapped count cell, so it names the status the
        // list was loaded for.
        titleTextView.setText(selectedProgramType);

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Rows use a vertical divider drawable and a linear layout manager; the adapter receives
        // the name list passed in.
        programStatusRecyclerView.setHasFixedSize(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        programStatusRecyclerView.addItemDecoration(dividerItemDecoration);
        programStatusRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MyJourneyProgramStatusAdapter myJourneyProgramStatusAdapter = new MyJourneyProgramStatusAdapter(context, programNameList);
        programStatusRecyclerView.setAdapter(myJourneyProgramStatusAdapter);
        dialog.show();
    }

    /**
     * Shows remarks, a self-rating bar when allowed, and a comment box for one competency. OK
     * sends a rating change, a comment, or both as separate requests.
     */
    private void showRatingDialog(MyCompetencyModel competencyModel){
        Dialog dialog;
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.compentency_rating_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        // Stored in a field, so it always refers to the recycler of the most recently opened
        // dialog.
        remarksRView = dialog.findViewById(R.id.competencyRemarksRecyclerView);
        TextView msgTextView = dialog.findViewById(R.id.msgTextView);
        TextView ratingValueTextView = dialog.findViewById(R.id.ratingValueTextView);
        ImageView closeImageView = dialog.findViewById(R.id.closeImageView);
        RatingBar ratingBar = dialog.findViewById(R.id.ratingBar);
        EditText ratingCommentsEditext = dialog.findViewById(R.id.ratingCommentsEditext);
        ConstraintLayout selfRatingConstraintLayout = dialog.findViewById(R.id.selfRatingConstraintLayout);
        TextView no_fdbk_foundTextView = dialog.findViewById(R.id.no_fdbk_foundTextView);
        Button ok = dialog.findViewById(R.id.okButton);

        // With no remarks the recycler keeps its layout visibility and the no-feedback text is
        // shown instead.
        if (competencyRemarksList.size() != 0) {
            remarksRView.setVisibility(View.VISIBLE);
            remarksRView.setHasFixedSize(true);
            remarksRView.setLayoutManager(new LinearLayoutManager(context));
            CompetencyRemarksAdapter competencyRemarksAdapter = new CompetencyRemarksAdapter(context, competencyRemarksList);
            remarksRView.setAdapter(competencyRemarksAdapter);
        }else {
            no_fdbk_foundTextView.setVisibility(View.VISIBLE);
        }

        // Self rating appears only on the first tab and only while the manager field is "0" or
        // "00", so it stays closed once a manager has rated.
        if(competencyTablayout.getSelectedTabPosition() == 0 &&(competencyModel.RatingManager.equals("0") || competencyModel.RatingManager.equals("00"))){
            selfRatingConstraintLayout.setVisibility(View.VISIBLE);
            ratingBar.setRating(ratingVal);
            ratingValueTextView.setText((int) ratingBar.getRating()+"/5");
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // The label updates 500 ms after a change, and only for changes made by the user, not by
        // setRating.
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, final float rating, boolean b) {
                final boolean fromUser = b;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (fromUser) {
                            // The displayed value is rounded: a half-star at 3.5 shows "4/5".
                            ratingValueTextView.setText(Math.round(rating)+"/5");
                        }
                    }
                }, 500);
            }
        });

        // The heading is the title of whichever competency tab is selected when the dialog opens.
        msgTextView.setText(CompHeaderList.get(competencyTablayout.getSelectedTabPosition()));


         ok.setOnClickListener(view -> {
            // The dialog closes if the rounded rating differs from ratingVal or the trimmed
            // comment is not empty: ratingVal 3, bar 4 and a blank comment close it and send only
            // the rating.
            if(ratingVal != Math.round(ratingBar.getRating()) || ratingCommentsEditext.getText().toString().trim().length() != 0){
                dialog.dismiss();
                // The rating request goes out only when the value changed, so comment-only edits
                // do not overwrite the stored rating.
                if(ratingVal != Math.round(ratingBar.getRating())){
                    competencySelfRatingSubmission(competencyModel,Math.round(ratingBar.getRating()));
                }

                if(ratingCommentsEditext.getText().toString().trim().length() != 0){
                    submitCompetencyFeedback(ratingCommentsEditext.getText().toString().trim(),competencyModel.Procompid);
                }

            } else {
                // Reached only when the rating is unchanged and the comment is blank, so it shows
                // "No changes done" and the dialog stays open.
                if(ratingVal == Math.round(ratingBar.getRating()) && ratingCommentsEditext.getText().toString().trim().length() == 0){
                    Toast.makeText(context,"No changes done",Toast.LENGTH_SHORT).show();
                }else if(ratingVal == Math.round(ratingBar.getRating())){
                    Toast.makeText(context,"Please provide rating",Toast.LENGTH_SHORT).show();
                }else if(ratingCommentsEditext.getText().toString().trim().length() == 0){
                    Toast.makeText(context,"Please provide feedback",Toast.LENGTH_SHORT).show();
                }
            }



        });

        dialog.show();

    }


    /**
     * Asks for read access to external storage with REQUEST_STORAGE_PERMISSION, the one code
     * onRequestPermissionsResult handles.
     */
    private void requestGalleryPermissions() {
        ActivityCompat.requestPermissions(MyJourneyActivity.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                REQUEST_STORAGE_PERMISSION);
    }

    /**
     * True only when read access to external storage is already granted; used to decide whether
     * the picker can open straight away.
     */
    private boolean checkGalleryPermission_() {
        int result = ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true when read access is granted. Otherwise it either explains the need with
     * showAlert or requests it under a code derived from req, and returns false either way.
     */
    private boolean checkStoragePermission(int req) {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (result != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showAlert(getString(R.string.access_storage_text));
            } else {
                // Audio and camera request codes map to their storage variants; any other req,
                // including the plain storage code, uses REQUEST_STORAGE_PERMISSION.
                int reqNew = REQUEST_STORAGE_PERMISSION;
                if (req == REQUEST_AUDIO_PERMISSION) {
                    reqNew = REQUEST_STORAGE_PERMISSION_AUDIO;
                } else if (req == MY_PERMISSIONS_REQUEST_CAMERA) {
                    reqNew = REQUEST_STORAGE_PERMISSION_CAMERA;
                } else if (req == MY_PERMISSIONS_REQUEST_CAMERA_VIDEO) {
                    reqNew = REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO;
                }
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, reqNew);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a permission alert with Cancel and a Settings button whose target depends on the API
     * level; it is stored in permissionRequestDilog so the button handler can show it again.
     */
    private void showAlert(String message) {
        permissionRequestDilog = new AlertDialog.Builder(this).create();
        permissionRequestDilog.setTitle(getResources().getString(R.string.alert_header));
        permissionRequestDilog.setMessage(message);
        permissionRequestDilog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        permissionRequestDilog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.action_settings),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent();
                        // On API 30 and up the button opens the all-files access page for this
                        // package, unless the app still runs with legacy storage.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            // With legacy storage on, the same alert is shown again instead of
                            // opening a settings page.
                            if (Environment.isExternalStorageLegacy()) {
                                permissionRequestDilog.show();
                            } else {
                                // If the package-specific page cannot be opened, the general
                                // all-files access list opens instead; the dialog is dismissed in
                                // both cases.
                                try {
                                    intent.setAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                                    Uri uri = Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()));
                                    intent.setData(uri);
                                    startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                                } catch (Exception e) {
                                    intent = new Intent();
                                    intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                                    startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                                } finally {
                                    dialog.dismiss();
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // On API 29 the app's details page opens, where storage permission can
                            // be switched on by hand; below 29 the button only closes the dialog.
                            intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            Log.v("packagePermission", "packagePermission" + uri);
                            intent.setData(uri);
                            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                            dialog.dismiss();
                        }
                    }
                });
        permissionRequestDilog.show();
    }

    /**
     * Handles only the storage request. The result of the last listed permission decides the
     * outcome, which with one permission requested is that one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_STORAGE_PERMISSION: {
                for (int i = 0, len = permissions.length; i < len; i++) {
                    String permission = permissions[i];
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        // A denial shows the explanation alert that leads to settings.
                        if (i == len - 1)
                            showAlert(getString(R.string.access_storage_text));
                    } else if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                        if (i == len - 1) {
                            // A grant goes through checkDocumentPermission, which checks once more
                            // before opening the picker.
                            checkDocumentPermission();
                        }
                    }
                }
            }
        }
    }

    /**
     * Opens the picker only when checkStoragePermission reports access; otherwise that method has
     * already asked or explained.
     */
    private void checkDocumentPermission() {
        if (checkStoragePermission(REQUEST_STORAGE_PERMISSION))
            getDocument();
    }

    /**
     * Opens the system content picker for document types, falling back to the in-app FilePicker
     * when no app resolves the intent or launching fails. Both results come back to
     * onActivityResult.
     */
    private void getDocument() {
        boolean isAvailable;
        try {
            isAvailable = true;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            String[] mimeTypes = {"application/pdf", "application/x-mspowerpoint", "application/msword", "application/vnd.ms-excel",
                    "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
            // resolveActivity returning null means no app handles ACTION_GET_CONTENT, so the
            // in-app FilePicker is used.
            if (intent.resolveActivity(getPackageManager()) != null)
                isAvailable = true;
            else {
                isAvailable = false;
            }
            if (isAvailable) {
                startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER);

            } else {
                startActivityForResult(new Intent(this, FilePicker.class),
                        REQUEST_SELECT_DOCUMENT);
            }
        } catch (ActivityNotFoundException e) {

            startActivityForResult(new Intent(this, FilePicker.class),
                    REQUEST_SELECT_DOCUMENT);
        } catch (Exception e) {
            startActivityForResult(new Intent(this, FilePicker.class),
                    REQUEST_SELECT_DOCUMENT);
        }

    }


    /**
     * For either picker code with RESULT_OK it turns the returned URI into a file path, checks
     * size, existence and extension, then uploads. Most other request codes only show an error
     * dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int i = 0;
        // Both picker codes go down the same path; a non-OK result for them, such as a cancel,
        // does nothing.
        if (requestCode == REQUEST_SELECT_DOCUMENT || requestCode == REQUEST_DEFAULT_FILE_PICKER) {
            if (resultCode == RESULT_OK) {
                    try {
                        String capturedFile;
                        // A null URI in an OK result shows the server-error dialog and stops
                        // there.
                        Uri selectedfileUri = data.getData();
                        if (selectedfileUri == null) {
                            Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                                    getResources().getString(R.string.server_error_message),
                                    getResources().getString(R.string.info),
                                    getString(R.string.ok),
                                    null,
                                    null,
                                    null);
                        } else {
                            // Two special URI kinds go through getPathFromDrive; every other URI
                            // goes through getPathFromUri.
                            if (Constants.isDriveUri(selectedfileUri))
                                capturedFile = Constants.getPathFromDrive(MyJourneyActivity.this, selectedfileUri);
                            else if (Constants.isDownloadsDocument(selectedfileUri))
                                capturedFile = Constants.getPathFromDrive(MyJourneyActivity.this, selectedfileUri);
                            else {
                                capturedFile = Constants.getPathFromUri(MyJourneyActivity.this, selectedfileUri);
                            }

                            // Any path containing "raw" has the "raw:" prefix removed, so
                            // "raw:/x/a.pdf" becomes "/x/a.pdf".
                            if (capturedFile.contains("raw")) {
                                capturedFile = capturedFile.replace("raw:", "");
                            }
                            File uploadFile = new File(capturedFile);
                            Log.d("file_Path:", capturedFile);

                            // Files of 5,000,000 bytes or more are refused before the existence
                            // check; File.length returns 0 for a missing file, so a missing file
                            // passes this check and is caught next.
                            if (uploadFile.length() >= 5000000L) {
                                Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                                        getResources().getString(R.string.file_size_cannot_exceed_text),
                                        getResources().getString(R.string.info),
                                        getString(R.string.ok),
                                        null,
                                        null,
                                        null);
                                return;
                            } else if (!uploadFile.exists()) {
                                // A path that does not exist on disk gets the unsupported-type
                                // message, since there is no separate missing-file text.
                                Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                                        getResources().getString(R.string.file_type_not_supported_text),
                                        getResources().getString(R.string.info),
                                        getString(R.string.ok),
                                        null,
                                        null,
                                        null);
                                return;
                            }
                            // FilenameUtils returns the extension without its dot, which is why
                            // "." is added before each comparison.
                            String extension = FilenameUtils.getExtension(uploadFile.getAbsolutePath());
                            boolean allowed = false;
                            // Uses the method-level i as the index. A case-insensitive match means
                            // "Report.PDF" passes when ".pdf" is in the accepted list.
                            while (i < Constants.acceptedFileExtensionsForCompetency.length) {
                                if (Constants.acceptedFileExtensionsForCompetency[i].equalsIgnoreCase("." + extension)) {
                                    allowed = true;
                                    break;
                                }
                                i++;
                            }
                            // The path is stored in the field because uploadAssignment reads it
                            // from there, not from a parameter.
                            if (allowed) {
                                caputreContentPath = capturedFile;
                                uploadAssignment();
                            } else {
                                Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                                        getResources().getString(R.string.file_type_not_supported_text),
                                        getResources().getString(R.string.info),
                                        getString(R.string.ok),
                                        null,
                                        null,
                                        null);
                                return;
                            }

                        }
                    } catch (Exception e) {
                        Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                                getResources().getString(R.string.file_type_not_supported_text),
                                getResources().getString(R.string.info),
                                getString(R.string.ok),
                                null,
                                null,
                                null);
                        e.printStackTrace();
                    }
            }
        } else if (requestCode != MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING) {
            // Reached for any request code other than the two pickers and the settings code.
            Constants.myLearnDialogWithMessage(MyJourneyActivity.this,
                    getResources().getString(R.string.file_type_not_supported_text),
                    getResources().getString(R.string.info),
                    getString(R.string.ok),
                    null,
                    null,
                    null);
        }

    }

    /**
     * Uploads the chosen file with the user's encrypted LMS id and a JSON payload carrying the
     * appraisal id and every competency's level, then clears the stored path. The reply arrives
     * under ASSIGNEMENT_UPLOAD.
     */
    private void uploadAssignment() {
        try {
            if(Constants.isNetworkAvailable(context)){
                ApplicationDialogManager.show(context);
                // The LMS user id for the app code is encrypted by Constants.encryptSenData before
                // sending.
                String encryptedAssociateId = Constants.encryptSenData(User.getActiveUser(this).getLMSUserId(WebServiceURL.Companion.getAPP_CODE()));
                // Carriage returns and line feeds are removed so the encrypted id is sent as one
                // unbroken string.
                encryptedAssociateId = encryptedAssociateId.replace("\n", "").replace("\r", "");

                JSONArray jsonArray = new JSONArray();
                String procompID = "";
                // Builds the same ratings twice: a JSON array that is only logged, and the string
                // actually sent in the payload.
                for (int i=0; i < competencyList.size(); i++) {
                    JSONObject object = new JSONObject();
                    object.put("proCompID",competencyList.get(i).Procompid);
                    object.put("rating",competencyList.get(i).CurrentLevel);
                    jsonArray.put(object);
                    // Each entry adds "id:level," with a trailing comma, so ids A at 3 and B at 2
                    // give "A:3,B:2,".
                    procompID = procompID + competencyList.get(i).Procompid + ":" + competencyList.get(i).CurrentLevel + ",";
                }
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("competencyRatings", jsonArray);

                Constants.printLine("jsonArray",jsonObject.toString());

                // The appraisal id comes from the first competency and falls back to "0" when the
                // list is empty.
                String appraisalID = "0";
                if(competencyList!=null && competencyList.size()!=0){
                    appraisalID = competencyList.get(0).AppraisalID;
                }

                // The upper-case tokens stay literal in this string; this method substitutes only
                // the app code, appraisal id and ratings string.
                String pauloadUpload = "{" +
                        "  \"FileName\": \"FILE_NAME_PLACEHOLDER\"," +
                        "  \"Caption\": \"\"," +
                        "  \"FileSize\": FILE_SIZE," +
                        "  \"Buffer\": [FILE_CONTENT]," +
                        "  \"ChunkSize\": FILE_LENGTH," +
                        "  \"Offset\": FILE_OFFSET," +
                        "  \"RepositoryPath\": \"\"," +
                        "  \"Code\": \"FILE_CODE\"," +
                        "  \"OrganizationID\": 0," +
                        "  \"FileUploadFolderGUID\": \"USER_ID\"," +
                        "\"appCode\" : \""+ WebServiceURL.Companion.getAPP_CODE() +"\","+
                        "  \"ResourceName\":\"\"," +
                        "   \"appraisalID\": \"" + appraisalID + "\"," +
                        "  \"ratingDetailsID\": \"1\"," +
                        "  \"competencyRatings\": \"" + procompID + "\"" +
                        "}";

                // The upload runs only with a non-empty stored path; ProfileDataService receives
                // the app context, this screen's action and the upload tag.
                if(caputreContentPath.length() > 0) {
                    new ProfileDataService(getApplication(), className, ASSIGNEMENT_UPLOAD).
                            uploadKRDocument(WebServiceURL.Companion.getSERVICE_COMPETENCY_UPLOAD(),
                                    caputreContentPath, null, encryptedAssociateId, pauloadUpload);

                    // Cleared right after the call, so a repeated call cannot send the same file
                    // twice.
                    caputreContentPath = "";
                }
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Offline, back is swallowed and only the no-network message shows; the back icon in
        // initializeView goes through this same check.
        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(context);
            return;
        }
        super.onBackPressed();
    }
}
