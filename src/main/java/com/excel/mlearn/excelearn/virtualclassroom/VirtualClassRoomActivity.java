/*
 * Shows one classroom training event: a details card, the list of its activities, and each
 * activity's resources, plus actions to join a meeting, give feedback, open the certificate,
 * enroll, and upload or open assignments. Each server call is made through CommonDataService or
 * ProfileDataService, tagged with className and a response name. onBroadcastReceived switches on
 * that name and chains the next call. A full load runs getEvents, then calculateTimeDiffrence
 * picks an activity, then its status and its resource list are fetched. loadingCount and
 * webserviceCount count finished responses so the loading dialog closes after the last one. Shared
 * fields such as selectedPosition, eventArrayList and eventDetail carry state between these
 * callbacks.
 */
package com.excel.mlearn.excelearn.virtualclassroom;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.knowledgebooster.FilePicker;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.native_course_player.view.Sco_Helper;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.suplementary_resource.SupplementaryResourcesActivity;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.virtualclassroom.entities.Event;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventActivityDetails;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventDetail;
import com.excel.mlearn.excelearn.virtualclassroom.entities.Trainer;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.ProfileDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VirtualClassRoomActivity extends SAIBActivity implements BroadcastInterface {

    /**
     * Empty until onCreate sets it to this class's full name. The broadcast receiver is registered
     * under that action, and every service call here is created with the same string.
     */
    private String className = "";
    public static final String GET_SERVER_TIME = "GET_SERVER_TIME";
    public static final int REQUEST_STORAGE_PERMISSION = 101;
    public static final int REQUEST_AUDIO_PERMISSION = 102;
    public static final int REQUEST_STORAGE_PERMISSION_AUDIO = 103;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA = 104;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA = 100;


    /**
     * Response name for the assignment upload. uploadAssignment passes it to ProfileDataService,
     * and onBroadcastReceived has a matching case for it.
     */
    private static final String ASSIGNEMENT_UPLOAD ="CLTAssessmentFileUpload";
    /**
     * Event status sent with every getEvents request. It starts from the intent (default 1) and is
     * then overwritten by parseTrainingEventId and by each event details response.
     */
    int EventStatusid;
    ImageView feedbackImageView , certificateImageForCLT , backImagView ,  notificationImageView ;
    /**
     * Player input passed on to the sco player, the test player and the certificate screen;
     * onCreate builds one when the intent carries none.
     */
    private ScoPlayerInput input;

    private String assetId ;
    public static final int MY_PERMISSIONS_REQUEST_CAMERA_VIDEO = 105;
    public static final int REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO = 106;

    private BroadcastReceiver receiver;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * trainingEventId can change after a pull-to-refresh, because parseTrainingEventId overwrites
     * it from the program list; the other ids stay as the intent gave them.
     */
    private int courseId, enrollmentId, trainingProgramId, trainingEventId;

    private String appCode, productId ;

    private EventsRecyclerAdapter eventsRecyclerAdapter;

    RecyclerView eventsRecyclerView;
    private CardView detailLayout;
    private TextView titleTextView, dateTextView, progressTextView,
            statusValueTextView, venueValueTextView, noActivitesTextView , noDataTextView , eventActivitiesHeaderTextView;
    private ProgressBar progressBar;
    ImageView statusImageView;
    /**
     * Activities of the event in server order. Each event details response replaces the whole
     * list, and most handlers index it with selectedPosition.
     */
    ArrayList<Event> eventArrayList = new ArrayList<>();

    /**
     * Resources of the selected activity. The list is cleared before each fetch, refilled by
     * parseEventActivityDetails, and indexed by childEventPosition or selectedChildPosition.
     */
    ArrayList<EventActivityDetails> eventActivityDetailsList = new ArrayList<>();

    static final int REQUEST_DEFAULT_FILE_PICKER = 7;

    /**
     * Becomes null when a details response has no trainingEventDetail entries; the details card is
     * then hidden.
     */
    EventDetail eventDetail = new EventDetail();

    /**
     * Index into eventArrayList of the activity the pending responses belong to. It is set by
     * calculateTimeDiffrence, by row clicks, by join clicks and by upload taps.
     */
    private int selectedPosition = 0;
    /**
     * Resource index saved before asking for storage permission, because checkDocumentPermission
     * reads it only after the permission result arrives.
     */
    private int selectedChildPosition = 0;

    /**
     * loadingCount counts the finished responses of the current batch, and webserviceCount is how
     * many responses that batch expects. The dialog closes when the two are equal. A full load or
     * a row click expects 2 (activity status, then resource list). A join click expects 1 (server
     * time), and a refresh on resume expects 1 (resource list).
     */
    int loadingCount = 0;
    int webserviceCount = 2;

    /**
     * Server clock as text in the "MM/dd/yyyy h:mm:ss a" form. It comes from localServerTime on
     * each details load and from the server time call, and feeds compareDateTime.
     */
    String serverTime = "";
    /**
     * Tells the server time response whether to check the time window and open the meeting (true),
     * or only refresh the adapter (false).
     */
    boolean isJoinButtonClicked = false;

    /**
     * True when the activity status request came from a row click. That response then updates the
     * existing adapter instead of building a new one.
     */
    boolean isExpandClicked = false;


    public static final String SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS ="SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS";

    /**
     * File name taken from the asset URL path in checkDocumentPermission. DownloadTask uses it for
     * the target file and for the success toast.
     */
    private String downLoadFileName = "";

    /**
     * When true, onResume refetches the selected activity's resource list. Resources of type 4 or
     * 5 set it to false, so coming back from the file picker or a viewer does not reload.
     */
    private boolean invokeOnResume = true;

    AlertDialog permissionRequestDilog = null;

    public static final String GET_TRAINING_EVENT_DETAILS = "GET_TRAINING_EVENT_DETAILS";

    public static final String SERVICE_GET_TRAINING_ACTIVITY_DETAILS ="SERVICE_GET_TRAINING_ACTIVITY_DETAILS";

    public static final int REQUEST_SELECT_DOCUMENT = 300;

    public final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING = 4865;

    /**
     * 1 means storage permission was wanted for an assignment upload, and 2 means opening an
     * asset. checkDocumentPermission reads it after the permission result.
     */
    private int actionNo = 0;

    /**
     * Local file path shared by the upload and download paths. onActivityResult sets it to the
     * picked file, DownloadTask to the written file, and uploadAssignment clears it after handing
     * it to the upload service.
     */
    private String caputreContentPath;

    /**
     * Raw event start date saved by bindDataToUI when both the start and end dates are present.
     */
    String startCourseTime = "" ;

    /**
     * True when feedback was opened from the event-level feedback icon, false when it came from a
     * row's join button. The feedback response handler and getTestRequest read it to choose the
     * node id and the activity id.
     */
    private boolean isEvnetLeval = false;

    /**
     * Set before the sco or test player starts, so the next onResume reloads the whole event and
     * shows progress made there.
     */
    private boolean isFromScoOrTestPlayer = false;

    /**
     * Index into eventActivityDetailsList of the last tapped resource; uploadAssignment reads its
     * AssetId.
     */
    int childEventPosition;

    private final String ENROLL_USER_TO_TRAINING_EVENT = "EnrollUserToTrainingEvent";

    private final String GET_COURSE_LIST = "getPrograms";

    // Registered for child event position broadcasts; takes no action
    public BroadcastReceiver meventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    /**
     * elapsedRealtime of the last feedback tap that was accepted. giveFeedback uses it to ignore
     * repeat taps within two seconds.
     */
    private long mLastClickTime=0;
    /**
     * Node id last used for feedback: the event's entityID at event level, otherwise the selected
     * activity's trainingProgramid.
     */
    private String CLTnodeID;

    /**
     * Reads the ids from the intent, builds the UI, then starts the first load. The response
     * receiver is registered before getEvents runs, so the first answer has a receiver.
     * RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_classroom);

        className = getClass().getName();
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        courseId = getIntent().getIntExtra("courseId", 0);
        enrollmentId = getIntent().getIntExtra("enrollmentId", 0);
        appCode = getIntent().getStringExtra("appCode");
        trainingEventId = getIntent().getIntExtra("TrainingEventId", 0);
        trainingProgramId = getIntent().getIntExtra("TrainingProgramId", 0);
        productId =  getIntent().getStringExtra("ProductID");
        // Default 1 is the same default that parseTrainingEventId and parseEventDetails use when
        // the server leaves the status out.
        EventStatusid = getIntent().getIntExtra("EventStatusid", 1);
        assetId = getIntent().getStringExtra("assetId");
        input = getIntent().getExtras().getParcelable("input");
        // A push notification hands over the training's ids only, and the notification list no
        // app code: the player input and the app code are then made here.
        if (input == null) {
            input = new ScoPlayerInput();
            input.appCode = WebServiceURL.Companion.getAPP_CODE();
            input.userId = input.lmsUserId = User.getActiveUser(this).getUserId();
            input.userType = User.getActiveUser(this).getUserType();
            input.productId = input.nodeId = productId;
        }
        // An intent without an appCode extra takes the one from the player input, whether that
        // input came from the intent or was built just above.
        if (appCode == null) appCode = input.appCode;

        initUIElements();

        getEvents();
    }


    /**
     * Binds the views, wires the back, feedback, certificate and refresh listeners, and registers
     * the local child-position receiver that onDestroy removes. The feedback and certificate icons
     * start hidden by the layout and are switched on later by bindDataToUI.
     */
    private void initUIElements() {
        eventsRecyclerView = findViewById(R.id.eventsRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager( this, LinearLayoutManager.VERTICAL, false );
        eventsRecyclerView.setLayoutManager( linearLayoutManager );
        eventsRecyclerView.setHasFixedSize(true);

        dateTextView = findViewById(R.id.dateTextView);
        titleTextView = findViewById(R.id.classroomTitleTextView);
        progressBar = findViewById(R.id.progressBar);
        progressTextView = findViewById(R.id.progressTextView);

        statusValueTextView = findViewById(R.id.statusValueTextView);
        statusImageView = findViewById(R.id.statusImageView);

        venueValueTextView = findViewById(R.id.venueValueTextView);
        noActivitesTextView = findViewById(R.id.noActivitiesTextView);
        noDataTextView = findViewById(R.id.noDataTextView);

        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);

        backImagView = findViewById(com.excel.sapientury.R.id.back_image);
        backImagView.setOnClickListener(view -> onBackPressed());

        noDataTextView = findViewById( R.id.noDataTextView );
        eventActivitiesHeaderTextView = findViewById( R.id.eventActivitiesHeaderTextView );

        detailLayout = findViewById(R.id.classroomDetailsLayout);

        feedbackImageView = findViewById((R.id.feedbackImageView));
        feedbackImageView.setOnClickListener(giveFeedback);

        certificateImageForCLT = findViewById((R.id.certificateImageForCLT));
        certificateImageForCLT.setOnClickListener(loadCertificate);

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

        // The action is the package name plus "_childEventPosition"; onDestroy unregisters this
        // receiver from the same LocalBroadcastManager.
        LocalBroadcastManager.getInstance(this).registerReceiver(meventReceiver, new IntentFilter(getPackageName() + "_childEventPosition"));

    }


    /**
     * Pull-to-refresh runs the same reload as a successful enrollment.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = () -> refreshData();


    /**
     * Reloads from the program list first, so a changed trainingEventId is picked up. The
     * getPrograms response updates the ids and then calls getEvents, which shows its own dialog
     * and continues the full load.
     */
    private void refreshData() {
        if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this);
            getTrainingEventId();
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }


    /**
     * Posts the program list request that Sco_Helper.getProgramsPayload builds from input; the
     * answer is handled in the getPrograms case.
     */
    private void getTrainingEventId() {
        new CommonDataService(this, className, "getPrograms", null).
                volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COURSE_DETAILS(), Sco_Helper.getProgramsPayload(input));
    }

    /**
     * Single entry for all service answers. The response name arrives under parcelType, and the
     * body under a key with that same name. If the body is missing, parcelString stays empty and
     * the case's JSON parse fails into its catch block. Each case updates shared fields, may chain
     * the next request, and closes the dialog either directly or through the loadingCount check.
     */
    @Override
    public void onBroadcastReceived(Intent dataIntent) {
        if (dataIntent == null) {
            return;
        }
        String parcelType, parcelString = "";
        parcelType = dataIntent.getExtras().getString("parcelType", "");
        try {
            parcelString = dataIntent.getExtras().getString(parcelType, "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONObject data;
        // Transport failures arrive as the literal values "serviceError" or "networkError" under
        // the parcelType key. The dialog is closed here for every call, since their own handlers
        // are not reached.
        if (parcelString.equals("serviceError")) {
            ApplicationDialogManager.dismiss();
            showErrorMessage();
            return;
        } else if (parcelString.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            showErrorMessage();
            return;
        }
        switch (parcelType) {
            case "getPrograms":
                try {
                    // Read again under the fixed key, which is the same key parcelType named for
                    // this case.
                    parcelString = dataIntent.getExtras().getString("getPrograms");

                    data = new JSONObject(parcelString);
                    // S001 marks success. On any other code the current ids are kept, but the
                    // event is still reloaded below.
                    if (data.optString("statusCode", "Error").equals("S001")) {
                        parseTrainingEventId(data.getJSONArray("events"));
                    }
                    // Counters are reset because getEvents starts a new full load that expects two
                    // counted responses.
                    loadingCount = 0;
                    webserviceCount = 2;
                    getEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();

                }
                break;


            case "GET_TRAINING_EVENT_DETAILS":
                try {
                    data = new JSONObject(parcelString);
                    if (data.getString("statusCode").equals("S001")) {

                        // Stored before calculateTimeDiffrence runs, because that method parses
                        // this value as the current time.
                        serverTime = data.getString("localServerTime");

                        eventArrayList = parseEventList(data);
                        eventDetail = parseEventDetails(data);
                        // Keeps the latest status, so the next getEvents request sends it.
                        if (eventDetail != null) EventStatusid = eventDetail.eventStatusId;
                        swipeRefreshLayout.setRefreshing(false);
                        // With at least one activity, calculateTimeDiffrence picks a row and
                        // starts the status request. The dialog stays open until both counted
                        // responses arrive.
                        if (eventArrayList.size() > 0) {
                            isExpandClicked = false;
                            calculateTimeDiffrence();
                        } else {
                            ApplicationDialogManager.dismiss();
                            eventActivitiesHeaderTextView.setVisibility( View.GONE );
                            eventsRecyclerView.setVisibility( View.GONE );
                            noActivitesTextView.setVisibility(View.VISIBLE);
                        }

                        if (eventDetail != null) {
                            detailLayout.setVisibility(View.VISIBLE);
                            bindDataToUI();
                        } else {
                            detailLayout.setVisibility(View.GONE);
                        }

                        // Neither activities nor details: the general no-data text replaces the
                        // no-activities text.
                        if (eventArrayList.size() <= 0 && eventDetail == null){
                            ApplicationDialogManager.dismiss();
                            noDataTextView.setVisibility(View.VISIBLE);
                            noActivitesTextView.setVisibility(View.GONE);
                        }


                    } else {
                        // Any non-S001 code stops the dialog and the spinner and leaves the screen
                        // as it was.
                        ApplicationDialogManager.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();

                }
                break;

            case GET_SERVER_TIME:
                try {

                    // Counted before parsing, so a body that fails to parse still counts toward
                    // the batch.
                    loadingCount++;

                    data = new JSONObject(parcelString);
                    serverTime = data.getString("GetServerTimeResult");

                    Constants.printLine("serverTimessssssssss", "" + serverTime);

                    // On a join click webserviceCount is 1, so the first server time response
                    // passes this check.
                    if (loadingCount == webserviceCount) {
                        ApplicationDialogManager.dismiss();
                        if (isJoinButtonClicked) {

                            // compareDateTime compares the row's start and end with the fresh
                            // server time. The join is blocked with the start-not-reached message
                            // on -1, and with the end message on 1. Any other result goes on to
                            // launch.
                            int timeDiffrence = Constants.compareDateTime(eventArrayList.get(selectedPosition).startTime, eventArrayList.get(selectedPosition).endTime, serverTime);

                            if (timeDiffrence == -1) {
                                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.clt_start_date_not_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                return;
                            }  else if (timeDiffrence == 1) {
                                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.clt_end_date_not_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                return;
                            }

                            // The meeting type picks the launcher: "2" goes to launchZoomUrl and
                            // "4" to launchWebexMeeting. Any other value gets the not-supported
                            // dialog.
                            if (eventArrayList.get(selectedPosition).meetingServerType.equals("2")) {
                                launchZoomUrl();
                            } else if (eventArrayList.get(selectedPosition).meetingServerType.equals("4")) {
                                launchWebexMeeting();
                            } else {
                                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.not_supported), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                            }
                        } else {
                            // When the time was not asked for by a join, the adapter only receives
                            // the new server time and the row's status and feedback flag.
                            eventsRecyclerAdapter.setServerTime(serverTime, eventArrayList.get(selectedPosition).activityStatus,eventArrayList.get(selectedPosition).trainingFeedBack);

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // On success the screen is reloaded through refreshData, so the new registration
            // status shows. callBackData holds the row position that enrollEvent attached.
            case "EnrollUserToTrainingEvent":
                try {

                    data = new JSONObject(parcelString);
                    String message = data.optString("message");
                    if (data.optString("statusCode", "").equalsIgnoreCase("S001")) {

                        parcelString = dataIntent.getExtras().getString("callBackData");
                        data = new JSONObject(parcelString);

                        refreshData();

                    } else {
                        // On failure the server's own message is shown under the server error
                        // header.
                        ApplicationDialogManager.dismiss();

                        Constants.myLearnDialogWithMessage(this, message, getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case SERVICE_GET_TRAINING_ACTIVITY_DETAILS:
                try {

                    // In a full load this is the first of two counted responses, so with
                    // webserviceCount 2 the dialog stays open. When a join click has already set
                    // the expected count to 1, this response alone reaches it.
                    loadingCount++;
                        if (loadingCount == webserviceCount) {
                        ApplicationDialogManager.dismiss();
                    }
                    try {
                        data = new JSONObject(parcelString);
                        if (data.getString("statusCode").equals("S001")) {

                            int activityStatus = 0;
                            // A missing Status field reads as 0 through optInt.
                            activityStatus = data.optInt("Status");

                            eventArrayList.get(selectedPosition).activityStatus = activityStatus;

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The resource list request is always sent next, for the same
                    // selectedPosition, even if the status body failed to parse.
                    getServerTrainingEventActivityDetails(eventArrayList.get(selectedPosition));

                    // Row clicks come from the adapter, so eventsRecyclerAdapter already exists on
                    // this path.
                    if (isExpandClicked) {
                        eventsRecyclerAdapter.setServerTime(serverTime, eventArrayList.get(selectedPosition).activityStatus,eventArrayList.get(selectedPosition).trainingFeedBack);
                    } else {

                        // On a full load the row's time-window result is stored, and the adapter
                        // is first created here. Later handlers that call eventsRecyclerAdapter
                        // depend on this step having run.
                        int timeDiffrence = Constants.compareDateTime(eventArrayList.get(selectedPosition).startTime, eventArrayList.get(selectedPosition).endTime, serverTime);
                        eventArrayList.get(selectedPosition).status = timeDiffrence;

                        eventActivitiesHeaderTextView.setVisibility( View.VISIBLE );
                        eventsRecyclerView.setVisibility(View.VISIBLE);
                        noActivitesTextView.setVisibility(View.GONE);

                        eventsRecyclerAdapter = new EventsRecyclerAdapter(VirtualClassRoomActivity.this, eventArrayList , courseId, enrollmentId, appCode, eventDetail , trainingProgramId);
                        eventsRecyclerAdapter.setOnItemClickListener(itemClickListener);
                        eventsRecyclerView.setAdapter(eventsRecyclerAdapter);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS:
                try {
                    data = new JSONObject(parcelString);
                    if (data.getString("statusCode").equals("S001")) {

                        // The parsed list replaces the field; parseEventActivityDetails also
                        // schedules the adapter update.
                        eventActivityDetailsList = parseEventActivityDetails(data);
                    } else {

                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.server_error_message), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                    }
                } catch (Exception e) {
                    ApplicationDialogManager.dismiss();
                    e.printStackTrace();

                } finally {
                    // The finally block counts the response even after a parse error or a non-S001
                    // answer. It waits 500 ms on the main thread, the same delay
                    // parseEventActivityDetails uses before handing the list to the adapter.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {
                        loadingCount++;
                        if (loadingCount == webserviceCount) {
                            ApplicationDialogManager.dismiss();

                        }
                    }, 500);
                }
                break;


            case ASSIGNEMENT_UPLOAD:
                try {
                    // Both the global dialog and the adapter's loader are closed first, whatever
                    // the outcome.
                    ApplicationDialogManager.dismiss();
                    CltResourcesAdapter.dismissLoading();

                    data = new JSONObject(parcelString);
                    // The upload answer counts "F001" as success, unlike the S001 used by the
                    // other cases. Success reloads the whole event so the new submission appears.
                    if (data.getString("statusCode").equals("F001")) {

                        Toast.makeText(this, "Assignment uploaded successfully", Toast.LENGTH_LONG).show();
                        loadingCount = 0;
                        webserviceCount = 2;
                        getEvents();
                    } else {

                        Toast.makeText(this, "Assignment failed to uploaded", Toast.LENGTH_LONG).show();
                    }

                } catch (Exception e) {
                    ApplicationDialogManager.dismiss();
                    e.printStackTrace();
                }
                    break;

            case "GetFeedbackDetails":

                JSONObject feedBackDownloadJSON = null;
                try {
                    feedBackDownloadJSON = new JSONObject(parcelString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // A body that fails to parse leaves the object null and falls to the server error
                // dialog below.
                if(feedBackDownloadJSON!=null && (feedBackDownloadJSON.optString("statusCode", "").equalsIgnoreCase("S001"))) {

                    try {
                        ApplicationDialogManager.dismiss();

                        // isFeedBackGiven "1" means feedback was already submitted, so only an
                        // info dialog is shown.
                        if(feedBackDownloadJSON.optString("isFeedBackGiven", "").equalsIgnoreCase("1")){
                            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.tp_you_have_already_submitted_feedback_message), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                        }else{

                            String trainingProgramActivityId ;

                            // Event-level feedback uses the event's entityID as node and "0" as
                            // program activity. Activity-level feedback uses the selected row's
                            // program id and activity id.
                            if(isEvnetLeval){
                                CLTnodeID = ""+eventDetail.entityID;
                                trainingProgramActivityId = "0";
                            }else{
                                CLTnodeID = "" + (eventArrayList.get(selectedPosition).trainingProgramid);
                                trainingProgramActivityId = eventArrayList.get(selectedPosition).trainingProgramActivityid;
                            }

                            // Starts the test player in CLT_FEEDBACK mode with the downloaded
                            // feedback JSON. The training event activity id comes from
                            // selectedPosition at both levels.
                            TestInput.INSTANCE
                                    .setUserId(input.userId)
                                    .setUsername(User.getActiveUser(this).getUserFullName())
                                    .setLMSUserId(input.userId)
                                    .setAssessmentId("0")
                                    .setScheduleDetailId("0")
                                    .setReferenceId(input.referenceId)
                                    .setProductId(input.productId)
                                    .setmodule("tms")
                                    .setLaunchType(TestLaunchType.CLT_FEEDBACK)
                                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                                    .setTrainingEventActivityId(String.valueOf(eventArrayList.get(selectedPosition).trainingEventActivitiyId))
                                    .setTrainingProgramActivityId(trainingProgramActivityId)
                                    .setTrainingProgramId(String.valueOf(trainingProgramId))
                                    .setTrainingEventId(eventDetail.trainingEventId)
                                    .setAppCode(appCode)
                                    .setJsonData(feedBackDownloadJSON)
                                    .setLanguageId("1")
                                    .setResultCode(0)
                                    .setCallBackLister(null)
                                    .launchPlayer(this);

                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        ApplicationDialogManager.dismiss();
                    }
                }else{
                    ApplicationDialogManager.dismiss();
                    Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.server_error_message), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                }
                break;
            default:
                // Unknown response names only close the dialog.
                ApplicationDialogManager.dismiss();
                break;
        }

    }

    /**
     * Scans every program entry with no early exit. Each entry whose TrainingProgramid matches
     * sets trainingEventId and EventStatusid, so the last match wins. Example: with
     * trainingProgramId 5, entries (5, event 10) and then (5, event 12) leave trainingEventId 12.
     * A missing EventStatusid gives 1, and a bad entry is skipped alone.
     */
    private void parseTrainingEventId(JSONArray eventsJSON) {
        if (eventsJSON.length() > 0) {
            for (int i = 0; i < eventsJSON.length(); i++) {
                try {
                    JSONObject eventJson = eventsJSON.getJSONObject(i);
                    if (trainingProgramId == eventJson.optInt("TrainingProgramid", 0)) {
                        trainingEventId = eventJson.optInt("TrainingEventId", 0);
                        EventStatusid = eventJson.optInt("EventStatusid", 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Sends the enrollment for row pos; the answer comes back in the EnrollUserToTrainingEvent
     * case. The local JSON named input hides the field of the same name, so productId is read
     * through VirtualClassRoomActivity.this.input.
     */
    private void enrollEvent(int pos) {
        if (Constants.isNetworkAvailable(this)) {
            try {
                ApplicationDialogManager.show(this, getResources().getString(R.string.pleaseWait), false);

                JSONObject input = new JSONObject();
                input.put("trainingEventID",eventArrayList.get(pos).trainingProgramActivityid);
                input.put("userID", User.getActiveUser(this).getUserId());
                input.put("managerID", User.getActiveUser(this).getManagerID());
                input.put("productID", VirtualClassRoomActivity.this.input.productId);

                JSONObject data = new JSONObject();
                // The row position rides along as callback data and is returned as callBackData
                // with the response.
                data.put("position", pos);

                new CommonDataService(this, className, "EnrollUserToTrainingEvent", data).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_TRAINING_EVENT(), input);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }


    /**
     * Chooses the activity to open first and starts its status request. Rows with an empty start
     * or end are ignored, and rows where compareDateTime returns 1 are skipped. The first row
     * returning 0 is taken at once. Other rows compete on the absolute distance between their
     * start and the server time. Example: at 10:00, starts of 11:00 and 14:00 are 1 h and 4 h
     * away, so the 11:00 row wins. With no candidate the index stays 0.
     */
    private void calculateTimeDiffrence() {
        try {

            int index = 0;
            long timeDiffrence;
            // Locale.ENGLISH keeps the AM/PM markers parseable whatever the device language.
            String pattern = "MM/dd/yyyy h:mm:ss a";

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.ENGLISH);
            Date currentDate = simpleDateFormat.parse(serverTime);

            long milliseconds = 0;
            for (int i = 0; i < eventArrayList.size(); i++) {
                if (eventArrayList.get(i).startTime.equals("") || eventArrayList.get(i).endTime.equals("") ) continue;
                Constants.printLine("startDateqqqq", "" + eventArrayList.get(i).startTime);

                int timeDiffrence1 = Constants.compareDateTime(eventArrayList.get(i).startTime, eventArrayList.get(i).endTime, serverTime);
                Constants.printLine("rrrrrrrrrrr", "" + timeDiffrence1);
                if (timeDiffrence1 == 1) continue;
                else if (timeDiffrence1 == 0) {
                    index = i;
                    break;
                }

                Date startTime = simpleDateFormat.parse(eventArrayList.get(i).startTime);

                timeDiffrence = Math.abs(currentDate.getTime() - startTime.getTime());


                Constants.printLine("cccccccccc", "" + timeDiffrence);
                // milliseconds of 0 means no candidate yet, so the first eligible row is always
                // taken.
                if (milliseconds == 0 || milliseconds > timeDiffrence) {
                    milliseconds = timeDiffrence;
                    index = i;
                }

            }
            Constants.printLine("dddddddddddd", "" + index);
            // The chosen row is flagged for the adapter before its status is requested.
            eventArrayList.get(index).readMoreEnabled = true;

            selectedPosition = index;
            getServerActivityStatus(eventArrayList.get(index));
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable server or start time ends the load here with the dialog closed and no
            // row selected.
            ApplicationDialogManager.dismiss();
        }


    }

    /**
     * Callbacks from EventsRecyclerAdapter for row, join, supplementary-resource and resource
     * taps.
     */
    EventsRecyclerAdapter.ClickListener itemClickListener = new EventsRecyclerAdapter.ClickListener() {
        // A row click starts a fresh two-response batch for that row: activity status, then its
        // resource list.
        public void onItemClick(int position) {

            if (Constants.isNetworkAvailable(VirtualClassRoomActivity.this)) {
                loadingCount = 0;
                webserviceCount = 2;
                selectedPosition = position;

                ApplicationDialogManager.show(VirtualClassRoomActivity.this, getResources().getString(R.string.loading));
                isJoinButtonClicked = false;
                isExpandClicked = true;

                getServerActivityStatus(eventArrayList.get(position));

            } else {
                Constants.showNoNetworkAvailableMessage(VirtualClassRoomActivity.this);
            }
        }

        // The if/else chain under the status check has no braces, so the final else pairs with
        // eventDetail.eventStatusId == 2. For status 2, a completed row (activity status 4) with
        // feedback "True" opens feedback. So does a row with feedback enabled whose end check
        // gives -1. Otherwise the server time is fetched to join. For any other status, the user
        // is enrolled when registrationStatus is "4" or "0".
        public void joinButtonClickListener(int position) {

            if (Constants.isNetworkAvailable(VirtualClassRoomActivity.this)) {
                selectedPosition = position;

                // The device clock is formatted in the server's pattern but is used only for the
                // end check here; the join window itself is checked later against server time.
                Date currentTime = Calendar.getInstance().getTime();
                SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH);
                String currentDateTime = formatter.format(currentTime);


                int timeDiffrence = Constants.compareEndDateTime(eventArrayList.get(selectedPosition).endTime, currentDateTime);
                if (eventDetail.eventStatusId == 2)
                    if (eventArrayList.get(selectedPosition).activityStatus == 4 &&  eventArrayList.get(position).trainingFeedBack.equalsIgnoreCase("True"))
                        downloadFeedback(false);
                    else if ((eventArrayList.get(selectedPosition).trainingFeedBack.equalsIgnoreCase("true") && timeDiffrence == -1 ))
                        downloadFeedback(false);
                    else
                    {
                        isJoinButtonClicked = true;
                        isExpandClicked = false;
                        loadingCount = 0;
                        // Only the server time response is expected, so the join proceeds on the
                        // first counted answer.
                        webserviceCount = 1;

                        ApplicationDialogManager.show(VirtualClassRoomActivity.this, getResources().getString(R.string.loading));
                        setGetServerTime();
                    }
                    else {
                    if (eventDetail.registrationStatus.equals("4") || eventDetail.registrationStatus.equals("0")) {
                        enrollEvent(position);
                    }
                }
            } else {
                Constants.showNoNetworkAvailableMessage(VirtualClassRoomActivity.this);
            }
        }

        // Opens the supplementary resources screen with eventActivityDetailsList as last loaded
        // for selectedPosition.
        public void startSuppResClickListener(int position) {
            JSONObject requestObj = new JSONObject();
            try {

                requestObj.put("TrainingProgramid", ""+trainingProgramId);
                requestObj.put("TrainingProgramActivityid", eventArrayList.get(selectedPosition).trainingProgramActivityid);
                requestObj.put("TrainingEventID", eventDetail.trainingEventId);
                requestObj.put("ProductID", productId);
                requestObj.put("EntityType", "1");
                requestObj.put("UserID", User.getActiveUser(VirtualClassRoomActivity.this).getUserId());

                Intent i = new Intent(VirtualClassRoomActivity.this, SupplementaryResourcesActivity.class);
                Bundle b = new Bundle();
                b.putParcelableArrayList( "CLTActivitiesList", eventActivityDetailsList);
                i.putExtras(b);
                startActivity(i);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void handleCLTResourceClick(Intent data) {
            handleCLTResourceTap(data);
        }
    };

    /**
     * Builds one Event per entry of activitiesList, with missing strings read as empty through
     * optString. A missing activitiesList returns an empty list. A missing trainersList makes
     * getJSONArray throw; the catch outside the loop then returns only the events added so far.
     */
    private ArrayList<Event> parseEventList(JSONObject responseObj) {
        ArrayList<Event> eventArrayList = new ArrayList<>();

        if (responseObj != null) {
            try {
                JSONArray activitiesList = responseObj.getJSONArray("activitiesList");

                if (activitiesList.length() > 0) {
                    for (int i = 0; i < activitiesList.length(); i++) {

                        JSONObject jsonObject = activitiesList.optJSONObject(i);

                        Event event = new Event();
                        event.activityTrainingModeName = jsonObject.optString("ActivityTrainingModeName");
                        event.trainingProgramActivityid = jsonObject.optString("TrainingProgramActivityid");
                        event.trainingEventActivitiyId = jsonObject.optInt("TrainingEventActivitiyId");
                        event.endTime = jsonObject.optString("EndTime");
                        event.startTime = jsonObject.optString("StartTime");
                        event.hallID = jsonObject.optString("HallID");
                        event.hallName = jsonObject.optString("HallName");
                        event.inviteUrl = jsonObject.optString("InviteUrl");
                        event.meetingServerType = jsonObject.optString("MeetingServerType");
                        event.programName = jsonObject.optString("ProgramName");
                        event.trainingProgramDescription = jsonObject.optString("TrainingProgramDescription");
                        event.trainingProgramTopic = jsonObject.optString("TrainingProgramTopic");
                        event.trainingProgramid = jsonObject.optInt("TrainingProgramid");
                        event.trainingStatus = jsonObject.optString("TrainingStatus");
                        event.webMeetingId = jsonObject.optString("WebMeetingId");

                        event.meetingId = jsonObject.optString("meetingId");
                        // The meeting password is stored after Constants.decryptSenData, so the
                        // join launchers use it as is.
                        event.meetingPassword = Constants.decryptSenData(jsonObject.optString("meetingPassword"));
                        event.meetingStartURL = jsonObject.optString("meetingStartURL");
                        event.meetingJoinURL = jsonObject.optString("meetingJoinURL");

                        event.trainingLatLon = jsonObject.optString("TrainingLatLon");
                        event.venue = jsonObject.optString("Venue");

                        event.trainingFeedBack = jsonObject.optString("TrainingFeedBack");


                        JSONArray trainersList = jsonObject.getJSONArray("trainersList");

                        // An empty trainer array leaves trainerArrayList at the Event default.
                        if (trainersList.length() > 0) {
                            ArrayList<Trainer> trainerArrayList = new ArrayList<>();

                            for (int j = 0; j < trainersList.length(); j++) {
                                Trainer trainer = new Trainer();

                                JSONObject trainerObject = trainersList.optJSONObject(j);
                                trainer.designation = trainerObject.optString("Designation");
                                trainer.firstName = trainerObject.optString("FirstName");
                                trainer.lastName = trainerObject.optString("LastName");
                                trainer.profileImagePath = trainerObject.optString("ProfileImagePath");
                                trainer.name = trainerObject.optString("TrainerName");
                                trainer.id = trainerObject.optInt("Trainerid");
                                trainer.trainingProgramActivityId = trainerObject.optInt("TrainingProgramActivityid");
                                trainer.userID = trainerObject.optInt("UserID");
                                trainerArrayList.add(trainer);
                            }
                            event.trainerArrayList = trainerArrayList;
                        }
                        eventArrayList.add(event);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return eventArrayList;
    }

    /**
     * Returns null when trainingEventDetail is empty or missing, since the missing-key exception
     * is caught before any object is made. With several entries each one overwrites the same
     * object, so the last entry's values win.
     */
    private EventDetail parseEventDetails(JSONObject responseObj) {
        EventDetail eventDetail = null;
        try {

            JSONArray trainingEventDetail = responseObj.getJSONArray("trainingEventDetail");

            if (trainingEventDetail.length() > 0) {
                eventDetail = new EventDetail();

                JSONObject jsonObject;
                for (int i = 0; i < trainingEventDetail.length(); i++) {

                    jsonObject = trainingEventDetail.optJSONObject(i);
                    eventDetail.address = jsonObject.optString("Address");
                    eventDetail.contactPerson1 = jsonObject.optString("ContactPerson1");
                    eventDetail.endDate = jsonObject.optString("EndDate");
                    eventDetail.enrollmentRefID = jsonObject.optInt("EnrollmentRefID");
                    eventDetail.entityAssetID = jsonObject.optInt("entityAssetID");
                    eventDetail.entityCode = jsonObject.optString("EntityCode");
                    eventDetail.entityDescription = jsonObject.optString("EntityDescription");
                    eventDetail.entityID = jsonObject.optInt("EntityID");
                    eventDetail.entityImagePath = jsonObject.optString("EntityImagePath");
                    eventDetail.entityName = jsonObject.optString("EntityName");
                    eventDetail.entityObjective = jsonObject.optString("EntityObjective");
                    eventDetail.entityOutCome = jsonObject.optString("EntityOutCome");
                    eventDetail.entityStatus = jsonObject.optString("EntityStatus");
                    eventDetail.entityType = jsonObject.optInt("EntityType");
                    // Default 1, matching the intent default in onCreate.
                    eventDetail.eventStatusId = jsonObject.optInt("EventStatusid", 1);
                    eventDetail.expiryDate = jsonObject.optInt("ExpiryDate");
                    eventDetail.IsexpirydateSet = jsonObject.optBoolean("IsexpirydateSet");
                    eventDetail.maxScore = jsonObject.optString("MaxScore");
                    eventDetail.phoneNumber1 = jsonObject.optString("PhoneNumber1");

                    eventDetail.pinCode = jsonObject.optString("PinCode");
                    eventDetail.progression = jsonObject.optString("Progression");
                    eventDetail.registrationId = jsonObject.optString("RegistrationId");
                    // A missing or empty registrationStatus becomes "0", which the join button
                    // treats as a case for enrollment.
                    String registratonStatus = jsonObject.optString("registrationStatus", "0");
                    if(registratonStatus.equals("") || registratonStatus == null) {
                        registratonStatus="0";
                    }
                    eventDetail.registrationStatus = registratonStatus;
                    eventDetail.pendingStatusName = jsonObject.optString("pendingStatusName", "");
                    eventDetail.result = jsonObject.optString("Result");
                    eventDetail.scored = jsonObject.optString("Scored");
                    eventDetail.sequence = jsonObject.optString("Sequence");
                    eventDetail.startDate = jsonObject.optString("StartDate");
                    eventDetail.trainingCenter = jsonObject.optString("TrainingCenter");
                    eventDetail.trainingEventId = jsonObject.optString("TrainingEventId");
                    eventDetail.trainingEventName = jsonObject.optString("TrainingEventName");
                    eventDetail.templateID = jsonObject.optString("TemplateID");
                    eventDetail.certificateId = jsonObject.optString("CertificateId");

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return eventDetail;
    }

    /**
     * Fills the details card from eventDetail. Progress and the venue are set once the dates are
     * handled. The feedback and certificate icons are switched on only when their app features are
     * enabled and their conditions hold, and the status label is set last. Any exception skips
     * everything after the failing step.
     */
    private void bindDataToUI() {
        try {
            titleTextView.setText(eventDetail.entityName);

            if (!eventDetail.startDate.isEmpty() && !eventDetail.endDate.isEmpty()) {
                startCourseTime = eventDetail.startDate;
                String startDate = Constants.changeDateFormat(eventDetail.startDate);
                String endDate = Constants.changeDateFormat(eventDetail.endDate);

                Constants.printLine("startDate", "" + startDate);

                dateTextView.setText(startDate + " - " + endDate);
            }

            // The progression text is truncated: "87.5" gives 87. Non-numeric text throws, and the
            // venue, icons and status are then left as they were.
            int progress = (int) Double.parseDouble(eventDetail.progression);
            progressBar.setProgress(progress);
            progressTextView.setText(eventDetail.progression + "%");

            venueValueTextView.setText(": " + eventDetail.address);

            String progression = eventDetail.progression;
            String entityStatus = eventDetail.entityStatus;
            // A blank templateID counts as 0, which keeps the feedback icon from being shown.
            int templateID = eventDetail.templateID.trim().length() > 0 ? Integer.parseInt(eventDetail.templateID) : 0;

            if(AppSetting.getAppFeatures(this).isProgramCertificate()){
                // Exact string matches: "100" and entity status "3". A value such as "100.0" does
                // not match.
                if (progression.equals("100") && entityStatus.equals("3")) {
                    certificateImageForCLT.setVisibility(View.VISIBLE);
                }
            }else {
                certificateImageForCLT.setVisibility(View.GONE);
            }

            if(AppSetting.getAppFeatures(this).isCourseFeedback()){
                if (progression.equals("100") && templateID > 0) {
                    feedbackImageView.setVisibility(View.VISIBLE);
                }
            }else {
                feedbackImageView.setVisibility(View.GONE);
            }

            // Status ids 1 and 4 share the waiting-for-approval label. Ids with no branch leave
            // the previous text in place.
            if (eventDetail.eventStatusId == 0) {
                statusValueTextView.setText(getResources().getString(R.string.not_registerd_text));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            } else if (eventDetail.eventStatusId == 1) {
                statusValueTextView.setText(getResources().getString(R.string.waiting_for_approval));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            } else if (eventDetail.eventStatusId == 2) {
                statusValueTextView.setText(getResources().getString(R.string.confirmed_text));
                statusValueTextView.setTextColor(getResources().getColor(R.color.darkGreenColor));
            } else if (eventDetail.eventStatusId == 3) {
                statusValueTextView.setText(getResources().getString(R.string.rejected_text));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            } else if (eventDetail.eventStatusId == 4) {
                statusValueTextView.setText(getResources().getString(R.string.waiting_for_approval));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            }
            else if (eventDetail.eventStatusId == 7) {
                statusValueTextView.setText(getResources().getString(R.string.waiting_for_cancel_text));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            }
            else if (eventDetail.eventStatusId == 16) {
                statusValueTextView.setText(getResources().getString(R.string.waiting_list_text));
                statusValueTextView.setTextColor(getResources().getColor(R.color.colorGray));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plain GET for the server clock; the answer is handled in the GET_SERVER_TIME case.
     */
    private void setGetServerTime() {
        if (Constants.isNetworkAvailable(this)) {
            new CommonDataService(this, className, GET_SERVER_TIME, new JSONObject()).
                    volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.GET,
                            WebServiceURL.Companion.getSERVICE_GET_SERVER_TIME(), new JSONObject());
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Starts a full load and shows the dialog that later handlers close. params, with the request
     * wrapped under "request", is passed as callback data, and request itself is the body. The
     * answer arrives as GET_TRAINING_EVENT_DETAILS.
     */
    private void getEvents() {
        if (Constants.isNetworkAvailable(this)) {
            try {
                ApplicationDialogManager.show(this);
                JSONObject request = new JSONObject();
                request.put("TrainingEventid", trainingEventId);
                request.put("TrainingProgramid", trainingProgramId);
                request.put("UserID", User.getActiveUser(this).getUserId());
                request.put("ProductID", ""+productId);
                request.put("eventStatusId", ""+EventStatusid);
                request.put("assetId", ""+assetId);
                JSONObject params = new JSONObject();
                try {
                    params.put("request", request);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CommonDataService(getApplicationContext(), className, GET_TRAINING_EVENT_DETAILS, params).
                        volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_TRAINING_EVENT_DETAILS(), request);
            } catch (Exception e) {
                e.printStackTrace();
                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Asks for the status of one activity; the answer in SERVICE_GET_TRAINING_ACTIVITY_DETAILS
     * chains to the resource list.
     */
    private void getServerActivityStatus(Event event) {

        if (Constants.isNetworkAvailable(this)) {
            try {
                // Only row clicks show a dialog here. On a full load the dialog from getEvents is
                // still open.
                if(isExpandClicked)
                    ApplicationDialogManager.show(this);

                JSONObject request = new JSONObject();
                request.put("TrainingEventid", ""+trainingEventId);
                request.put("TrainingEventActivitiyId", event.trainingEventActivitiyId);
                request.put("UserID", User.getActiveUser(this).getUserId());
                JSONObject jsonObject = new JSONObject();
                Constants.printLine("EventRequest", "" + request);
                new CommonDataService(getApplicationContext(), className, SERVICE_GET_TRAINING_ACTIVITY_DETAILS, jsonObject).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_TRAINING_ACTIVITY_DETAILS(), request);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationDialogManager.dismiss();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Asks for the resource list of one activity; the answer is handled in
     * SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS.
     */
    private void getServerTrainingEventActivityDetails(Event event) {
        if (Constants.isNetworkAvailable(this)) {
            try {

                // Emptied in place before the request, so the previous activity's resources are
                // gone from the field while the answer is pending.
                if (eventActivityDetailsList != null)
                    eventActivityDetailsList.clear();
                ApplicationDialogManager.show(this, getResources().getString(R.string.loading));


                JSONObject request = new JSONObject();
                request.put("TrainingProgramid", ""+trainingProgramId);
                request.put("TrainingProgramActivityid", event.trainingProgramActivityid);
                request.put("TrainingEventID", eventDetail.trainingEventId);
                request.put("ProductID", productId);
                // EntityType "0" is sent here, while the supplementary resource request object
                // uses "1".
                request.put("EntityType", "0");
                request.put("UserID", User.getActiveUser(this).getUserId());

                new CommonDataService(getApplicationContext(), className, SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS, null).
                        volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS(), request);
            } catch (Exception e) {
                e.printStackTrace();
                ApplicationDialogManager.dismiss();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }


    /**
     * Maps each entry of TrainingEventActivityDetails to an EventActivityDetails, with missing
     * strings read as empty. A missing array returns an empty list. The adapter is updated only
     * when at least one entry was parsed.
     */
    private ArrayList<EventActivityDetails> parseEventActivityDetails(JSONObject responseObj) {
        ArrayList<EventActivityDetails> eventActivityDetailsList = new ArrayList<>();

        if (responseObj != null) {
            try {
                JSONArray activitiesList = responseObj.getJSONArray("TrainingEventActivityDetails");

                if (activitiesList.length() > 0) {
                    for (int i = 0; i < activitiesList.length(); i++) {

                        JSONObject jsonObject = activitiesList.optJSONObject(i);
                        EventActivityDetails eventActivityDetails = new EventActivityDetails();

                        eventActivityDetails.ID = jsonObject.optString("ID");
                        eventActivityDetails.AssetId = jsonObject.optString("AssetId");
                        eventActivityDetails.AssetPath = jsonObject.optString("AssetPath");
                        eventActivityDetails.Name = jsonObject.optString("Name");
                        eventActivityDetails.EnrollmentId = jsonObject.optString("EnrollmentId");
                        eventActivityDetails.Progression = jsonObject.optString("Progression");
                        eventActivityDetails.EntityTypeID = jsonObject.optString("EntityTypeID");
                        eventActivityDetails.KindOfNodeId = jsonObject.optString("KindOfNodeId");
                        eventActivityDetails.Status = jsonObject.optString("Status");
                        eventActivityDetails.PrivilageType = jsonObject.optString("PrivilageType");
                        eventActivityDetails.AssessmentId = jsonObject.optString("AssessmentId");
                        eventActivityDetails.ScheduleDetailId = jsonObject.optString("ScheduleDetailId");
                        eventActivityDetails.ScheduleId = jsonObject.optString("ScheduleId");
                        eventActivityDetails.ContainerID = jsonObject.optString("ContainerID");
                        eventActivityDetails.EnrollmentRefId = jsonObject.optString("EnrollmentRefId");
                        eventActivityDetails.IsOnflySchedule = jsonObject.optString("IsOnflySchedule");
                        eventActivityDetails.Weblink = jsonObject.optString("Weblink");
                        eventActivityDetails.FileTypeId = jsonObject.optString("FileTypeId");

                        eventActivityDetails.TrainingEventActivityID = jsonObject.optString("TrainingEventActivityID");
                        eventActivityDetails.ScheduleUserDetailID = jsonObject.optString("ScheduleUserDetailID");

                        eventActivityDetails.TotalSubmissions = jsonObject.optString("TotalSubmissions");
                        eventActivityDetails.TotalAttempts = jsonObject.optString("TotalAttempts");
                        eventActivityDetails.NoOfAttempts = jsonObject.optString("NoOfAttempts");
                        eventActivityDetails.Duration = jsonObject.optString("Duration");
                        eventActivityDetails.DurationType = jsonObject.optString("DurationType");
                        // Both scores go through optInt, so a missing or non-numeric value becomes
                        // "0" rather than empty.
                        eventActivityDetails.AssessmentMaxScore = String.valueOf(jsonObject.optInt("AssessmentMaxScore"));
                        eventActivityDetails.MaxScore = jsonObject.optString("MaxScore");
                        eventActivityDetails.MinScore = jsonObject.optString("MinScore");
                        eventActivityDetails.ThresholdScore = jsonObject.optString("ThresholdScore");
                        eventActivityDetails.AssessmentScore = String.valueOf(jsonObject.optInt("AssessmentScore"));

                        eventActivityDetails.GroupName = jsonObject.optString("GroupName");
                        eventActivityDetails.NoOfSubmissions = jsonObject.optString("NoOfSubmissions");
                        eventActivityDetails.GroupID = jsonObject.optString("GroupID");
                        eventActivityDetails.AssignmentScore = jsonObject.optString("AssignmentScore");

                        eventActivityDetailsList.add(eventActivityDetails);
                    }


                    // The adapter update is posted 500 ms later on the main thread. It runs only
                    // for a non-empty list, with selectedPosition as it is at that moment.
                    Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(() -> {

                        if (eventActivityDetailsList.size() != 0)
                            eventsRecyclerAdapter.ActivityDetailsList(eventActivityDetailsList, selectedPosition);

                    }, 500);

                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return eventActivityDetailsList;
    }

    /**
     * Shared dialog for transport failures, using the no-data text under the server error header.
     */
    private void showErrorMessage() {
        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.noData), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);

    }

    /**
     * Removes both receivers registered in onCreate and initUIElements, so no response is
     * delivered after the activity is gone.
     */
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(meventReceiver);
        if (receiver != null) {
            unregisterReceiver(receiver);

        }
    }

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent; that is the only
     * false case.
     */
    private boolean isWebexAppInstalled(String packageName) {
        try {
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Needs both the meeting id and the decrypted password; without either, a dialog explains and
     * nothing is launched. When the app is present it is opened through the wbx scheme with the id
     * and password as the MK and MPW extras. Otherwise an install prompt is shown.
     */
    private void launchWebexMeeting() {
        if (eventArrayList.get(selectedPosition).meetingId == null || eventArrayList.get(selectedPosition).meetingId.isEmpty() || eventArrayList.get(selectedPosition).meetingPassword == null || eventArrayList.get(selectedPosition).meetingPassword.isEmpty()) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.webex_id_empty), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
            return;
        }

        String WEBEX_APP_PACKAGE = "com.cisco.webex.meetings";
        if (isWebexAppInstalled(WEBEX_APP_PACKAGE)) {
            Intent i = new Intent();
            i.setData(Uri.parse("wbx://meeting"));
            i.putExtra("MK", eventArrayList.get(selectedPosition).meetingId);
            i.putExtra("MPW", eventArrayList.get(selectedPosition).meetingPassword);
            startActivity(i);
        } else {
            // launch market
            Constants.alertDialogWithMessage(this, getResources().getString(R.string.Information), getResources().getString(R.string.webex_app_download), getResources().getString(R.string.install), view -> {
                        try {
                            // The market scheme is tried first. If no app handles it, the store
                            // web page is opened instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + WEBEX_APP_PACKAGE)));
                        } catch (android.content.ActivityNotFoundException e) {
                            e.printStackTrace();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + WEBEX_APP_PACKAGE)));
                        }
                    }

                    , getResources().getString(R.string.cancel), null);
        }
    }

    // launch zoom url
    private void launchZoomUrl() {
        try {
            ApplicationDialogManager.dismiss();
            // The join link carries the meeting id, the decrypted password and the user's first
            // and last name joined by a space. The dialog left by the server time call is closed
            // first.
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("zoomus://zoom.us/join?confno=" + eventArrayList.get(selectedPosition).meetingId + "&pwd=" + eventArrayList.get(selectedPosition).meetingPassword + "&uname=" + User.getActiveUser( VirtualClassRoomActivity.this).getFirstName() + " " + User.getActiveUser( VirtualClassRoomActivity.this).getLastName()));
            // No activity for the scheme means the app is missing, so an install prompt with a
            // store link is shown instead.
            if (i.resolveActivity(getPackageManager()) != null) {
                startActivity(i);
            } else {
                Constants.alertDialogWithMessage(this, getResources().getString(R.string.Information), getResources().getString(R.string.zoom_app_download),
                        getResources().getString(R.string.install),
                        view -> {
                            Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=us.zoom.videomeetings&hl=en_AU"));
                            startActivity(storeIntent);
                        }, getResources().getString(R.string.cancel), view -> {
                        });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a tap on one resource of the selected activity. Taps before the activity's start,
     * checked against the device clock, are refused. Otherwise the resource type chooses the
     * action. Type 3 opens the sco player and type 2 a practice test. Types 4 and 5 either pick a
     * file to upload or open the asset in the knowledge booster viewer.
     */
    public void handleCLTResourceTap(Intent data) {
        try {
            if (!Constants.isNetworkAvailable(this)) {
                Constants.showNoNetworkAvailableMessage(this);
                return;
            }
            int position = data.getIntExtra("parentPosition",0);
            childEventPosition = data.getIntExtra("childEventPosition",0);
            Constants.printLine("eventSize", eventActivityDetailsList.size() + " \n childPosition " + childEventPosition);

            Date currentTime = Calendar.getInstance().getTime();
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy h:mm:ss a", Locale.ENGLISH);
            String currentDateTime = formatter.format(currentTime);

            // -1 from compareStartDateTime shows the start-not-reached dialog and stops.
            int timeDiffrence = Constants.compareStartDateTime(eventArrayList.get(selectedPosition).startTime, currentDateTime);

            if (timeDiffrence == -1) {
                try {
                    Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.clt_activity_start_date_not_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                } catch (WindowManager.BadTokenException e) {
                    e.printStackTrace();
                }
                return;
            }


            if (eventActivityDetailsList.get(childEventPosition).EntityTypeID.equals("3")) {
                invokeOnResume = true;
                // The end check against the device clock decides whether the sco player tracks
                // progress.
                int timeDiffrence1 = Constants.compareEndDateTime(eventArrayList.get(selectedPosition).endTime, currentDateTime);

                navigateToScoplayer(eventActivityDetailsList.get(childEventPosition), timeDiffrence1);
            } else if (eventActivityDetailsList.get(childEventPosition).EntityTypeID.equals("2")) {

                invokeOnResume = true;
                isFromScoOrTestPlayer = true;
                // enrollmentId wins when it is non-zero. Example: enrollmentId 0 and referenceId
                // 42 give "42", while enrollmentId 7 gives "7".
                String referenceId = input.enrollmentId == 0 ? "" + input.referenceId : "" + input.enrollmentId;

                TestInput.INSTANCE
                        .setAssessmentId(eventActivityDetailsList.get(childEventPosition).ID)
                        .setUserId(input.userId)
                        .setProductId(input.productId)
                        .setReferenceId(referenceId)
                        .setScheduleDetailId("0")
                        .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                        .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                        .setUsername(User.getActiveUser(this).getUserFullName())
                        .setLaunchType(TestLaunchType.PRACTICE_TEST)
                        .setNodeId("0")
                        .setCallBackLister(null)
                        .setAppCode(input.appCode)
                        .setLanguageId("1")
                        .setResultCode(0)
                        .setTheme(TestTheme.DAY)
                        .launchPlayer(this);

            } else if (eventActivityDetailsList.get(childEventPosition).EntityTypeID.equals("4") || eventActivityDetailsList.get(childEventPosition).EntityTypeID.equals("5")) {
                invokeOnResume = false;
                isFromScoOrTestPlayer = false;
                // The fileCLTUplaod extra marks an upload tap rather than a view tap.
                if (data.hasExtra("fileCLTUplaod")) {
                    selectedPosition = position;
                    selectedChildPosition = childEventPosition;

                    // The action and both positions are saved before the permission request,
                    // because the permission result arrives in a later callback.
                    actionNo = 1;
                    if (checkGalleryPermission_()) {
                        getDocument();
                    } else {
                        requestGalleryPermissions();
                    }
                } else {
                    actionNo = 2;

                    String assetPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + eventActivityDetailsList.get(childEventPosition).AssetPath;
                    Constants.printLine("AssetURL", "" + assetPath);
                    // Spaces are encoded and backslashes turned into slashes. Example: "docs\my
                    // file.pdf" becomes "docs/my%20file.pdf".
                    String KnowledgeBoosterUrl = assetPath.replaceAll(" ", "%20").replaceAll("\\\\", "/");
                    Constants.launchKnowledgeBooster(KnowledgeBoosterUrl, getApplicationContext(),"Assignments");
                }
            }

        } catch (Exception e) {
            // Failures here, including out-of-range positions, are only logged.
            Constants.printLine("VirtualClassRoomActivity", e.getMessage());
        }
    }

    /**
     * Uses request code REQUEST_STORAGE_PERMISSION, the only code onRequestPermissionsResult acts
     * on.
     */
    private void requestGalleryPermissions() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
    }

    /**
     * After the sco or test player, the whole event is reloaded. Otherwise, when invokeOnResume is
     * set and the list and adapter exist, only the selected activity's resources are refetched. On
     * the first resume after onCreate the adapter is still null, so nothing happens here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isFromScoOrTestPlayer){
            isFromScoOrTestPlayer = false;
            loadingCount = 0;
            webserviceCount = 2;
            getEvents();
        }else{
            if (eventArrayList != null && eventArrayList.size() != 0 && invokeOnResume && eventsRecyclerAdapter != null) {

                loadingCount = 0;
                // The refresh expects only the resource list response.
                webserviceCount = 1;
                if (eventActivityDetailsList != null) {
                    eventActivityDetailsList.clear();
                }
                // The adapter is given the emptied list first, so old resources disappear while
                // the new ones load.
                eventsRecyclerAdapter.ActivityDetailsList(eventActivityDetailsList, selectedPosition);
                getServerTrainingEventActivityDetails(eventArrayList.get(selectedPosition));
            }
        }
    }


    private boolean checkGalleryPermission_() {
        return ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Returns true only when read storage is granted. Otherwise it shows the settings alert when a
     * rationale is due, or requests the permission with a mapped code. The mapping is 102 to 103,
     * 100 to 104 and 105 to 106; everything else maps to 101.
     */
    private boolean checkStoragePermission(int requestCode) {
        int storagePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);

        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                showAlert(getString(R.string.access_storage_text));
            } else {
                requestCode = requestCode == REQUEST_AUDIO_PERMISSION ? REQUEST_STORAGE_PERMISSION_AUDIO :
                        requestCode == MY_PERMISSIONS_REQUEST_CAMERA ? REQUEST_STORAGE_PERMISSION_CAMERA :
                                requestCode == MY_PERMISSIONS_REQUEST_CAMERA_VIDEO ? REQUEST_STORAGE_PERMISSION_CAMERA_VIDEO :
                                        REQUEST_STORAGE_PERMISSION;

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, requestCode);
            }
            return false;
        }
        return true;
    }

    /**
     * Builds and shows the storage alert; its positive button sends the user to the matching
     * settings screen for the OS level.
     */
    private void showAlert(String msg) {

        permissionRequestDilog = new AlertDialog.Builder(this).create();
        permissionRequestDilog.setTitle(getResources().getString(R.string.alert_header));
        permissionRequestDilog.setMessage(msg);
        permissionRequestDilog.setButton(AlertDialog.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        permissionRequestDilog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // With legacy external storage the alert is simply shown again.
                    if (Environment.isExternalStorageLegacy()) {
                        permissionRequestDilog.show();
                    } else {
                        try {
                            Intent intent = new Intent();
                            // The per-package all-files access screen is tried first. If that
                            // fails, the general all-files access screen is opened.
                            intent.setAction(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                            Uri uri = Uri.parse(String.format("package:%s", getApplicationContext().getPackageName()));
                            intent.setData(uri);
                            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                        } catch (Exception e) {
                            Intent intent = new Intent();
                            intent.setAction(android.provider.Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                            startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE_FROM_SETTING);
                        } finally {
                            dialog.dismiss();
                        }
                    }
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                    Intent intent = new Intent();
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
     * For REQUEST_STORAGE_PERMISSION only the last entry's result acts. A denial shows the
     * settings alert, and a grant rechecks through checkDocumentPermission. With the single
     * permission requested here, the last entry is entry 0.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_STORAGE_PERMISSION) {
            for (int i = 0, len = permissions.length; i < len; i++) {
                int grantResult = grantResults[i];
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    if (i == len - 1) {
                        showAlert(getString(R.string.access_storage_text));
                    }
                } else if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    if (i == len - 1) {
                        checkDocumentPermission();
                    }
                }
            }
        }
    }

    /**
     * Rechecks permission, then acts on actionNo. 1 opens the document picker, and any other value
     * downloads the asset of selectedChildPosition with DownloadTask.
     */
    private void checkDocumentPermission() {
        if (checkStoragePermission(REQUEST_STORAGE_PERMISSION)) {
            if (actionNo == 1) {
                getDocument();
            } else {
                String assetPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + eventActivityDetailsList.get(selectedChildPosition).AssetPath;

                DownloadTask downloadTask = new DownloadTask(this);

                URL url = null;
                try {
                    url = new URL(assetPath);
                    // Only the last path segment is kept: ".../files/a.pdf" gives "a.pdf". A
                    // malformed URL leaves the previous name in place.
                    downLoadFileName = FilenameUtils.getName(url.getPath());
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                downloadTask.execute(assetPath);
            }
        }
    }


    /**
     * Prefers the system content picker limited to the listed document MIME types. When no app
     * resolves it, or starting it throws, the app's FilePicker is opened instead. Both routes end
     * in onActivityResult.
     */
    private void getDocument() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("application/*");
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"text/plain", "application/x-excel", "text/html", "application/msword", "application/vnd.ms-excel", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"});
            boolean result = intent.resolveActivity(getPackageManager()) != null;
            if (result) {
                startActivityForResult(intent, REQUEST_DEFAULT_FILE_PICKER);
            } else {
                Intent i = new Intent(this, FilePicker.class);
                startActivityForResult(i, REQUEST_SELECT_DOCUMENT);
            }
        } catch (ActivityNotFoundException ex) {
            Intent i = new Intent(this, FilePicker.class);
            startActivityForResult(i, REQUEST_SELECT_DOCUMENT);
        } catch (Exception e) {
            Intent i = new Intent(this, FilePicker.class);
            startActivityForResult(i, REQUEST_SELECT_DOCUMENT);

        }
    }

    /**
     * Only RESULT_OK results act; a cancelled pick does nothing. Both picker request codes take
     * the same path.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);

        if (resultCode == RESULT_OK) {


            try {
                // Request code 999 only closes the dialog.
                if (requestCode == 999) {
                    ApplicationDialogManager.dismiss();
                } else {
                    Uri uri = resultData.getData();
                    if (uri == null) {
                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.server_error_message), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                        return;
                    }

                    // Drive and Downloads URIs go through getPathFromDrive; any other URI goes
                    // through getPathFromUri.
                    String providerPath = Constants.isDriveUri(uri) ? Constants.getPathFromDrive(this, uri) : Constants.isDownloadsDocument(uri) ? Constants.getPathFromDrive(this, uri) : Constants.getPathFromUri(this, uri);

                    // Paths that contain "raw" have any "raw:" prefix text removed. Example:
                    // "raw:/storage/emulated/0/Download/a.docx" becomes
                    // "/storage/emulated/0/Download/a.docx".
                    String path = providerPath.contains("raw") ? providerPath.replace("raw:", "") : providerPath;

                    File file = new File(path);
                    Log.d("file_Path:", path);

                    // Files of 5,000,000 bytes or more are refused.
                    if (file.length() >= 5000000) {
                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.file_size_cannot_exceed_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);

                        return;
                    } else if (!file.exists()) {
                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                        return;
                    }

                    String extension = FilenameUtils.getExtension(file.getAbsolutePath());
                    boolean isIncluded = false;

                    for (int i = 0; i < Constants.acceptedFileExtensionsForAssignment.length; i++) {
                        // The extension is compared with a leading dot and without case. Example:
                        // "Report.DOCX" gives ".DOCX", which matches if the accepted list holds
                        // ".docx".
                        if (Constants.acceptedFileExtensionsForAssignment[i].equalsIgnoreCase("." + extension)) {
                            isIncluded = true;
                            break;
                        }
                    }

                    if (isIncluded) {

                        // The path is stored in the shared field that uploadAssignment reads.
                        caputreContentPath = path;
                        uploadAssignment();
                        return;
                    }

                    Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                }
            } catch (Exception ex) {
                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.file_type_not_supported_text), getResources().getString(R.string.info), getString(R.string.ok), null, null, null);
                ex.printStackTrace();
            }
        }
    }

    /**
     * Sends the picked file with the ids of the selected activity and resource. The answer comes
     * back in the ASSIGNEMENT_UPLOAD case.
     */
    private void uploadAssignment() {
        try {
            if (Constants.isNetworkAvailable(this)) {

                CltResourcesAdapter.showLoading();

                // Carriage returns and newlines are stripped, so the encrypted id stays on one
                // line.
                String encryptedUserId = Constants.encryptSenData(User.getActiveUser(this).getLMSUserId(WebServiceURL.Companion.getAPP_CODE())).replace("\n", "").replace("\r", "");
                // The parameter text keeps tokens such as FILE_SIZE, FILE_CONTENT and FILE_OFFSET
                // unquoted. It is only valid JSON once those tokens are replaced with values.
                String uploadParams = "{  " +
                        "\"FileName\": \"FILE_NAME_PLACEHOLDER\",  " +
                        "\"Caption\": \"\",  " +
                        "\"FileSize\": FILE_SIZE,  \"Buffer\": [FILE_CONTENT],  " +
                        "\"ChunkSize\": FILE_LENGTH,  " +
                        "\"Offset\": FILE_OFFSET,  " +
                        "\"RepositoryPath\": \"\",  " +
                        "\"Code\": \"FILE_CODE\",  " +
                        "\"OrganizationID\": 0,  " +
                        "\"FileUploadFolderGUID\": \"USER_ID\"," +
                        "\"appCode\" : \"" + WebServiceURL.Companion.getAPP_CODE() + "\"," +
                        "  \"trainingEventActivityID\": \"" + eventArrayList.get(selectedPosition).trainingEventActivitiyId + "\",  " +
                        "\"trainingProgramid\": \"" + eventArrayList.get(selectedPosition).trainingProgramid + "\",  " +
                        "\"activityAssetId\": \"" + eventActivityDetailsList.get(childEventPosition).AssetId + "\"," +
                        "  \"ResourceName\":\"\"," +
                        "   \"TrainingProgramActivityID\" :\"" + eventArrayList.get(selectedPosition).trainingProgramActivityid + "\"," +
                        "   \"trainingEventid\" : \"" +eventDetail.trainingEventId + "\"" +
                        " }";

                Log.v("EVENT_NAME",eventArrayList.get(selectedPosition).activityTrainingModeName);

                // The path is cleared after handing off, so a second call without a new pick sends
                // nothing.
                if(caputreContentPath.length() > 0 ){
                    new ProfileDataService(getApplication(), className, ASSIGNEMENT_UPLOAD)
                            .uploadKRDocument(WebServiceURL.Companion.getSERVICE_ASSIGNEMNT_UPLOAD(), caputreContentPath, null, encryptedUserId, uploadParams);
                    caputreContentPath = "";
                }

            } else {
                Constants.showNoNetworkAvailableMessage( this );
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Opens the sco player for one resource with the event ids and the player input.
     * trackScoPlayer is false only when the end check gave -1. isFromScoOrTestPlayer is set so the
     * return to this screen reloads the event.
     */
    private void navigateToScoplayer(EventActivityDetails cltActivitiesList, int timeDiffrence) {
        Constants.clearSessionData(this);
        Intent intent = new Intent(this, ScoPlayer.class);
        intent.putExtra("isFromCltPage",true);
        intent.putExtra("TrainingProgramID",""+trainingProgramId);
        intent.putExtra("TrainingProgramActivityID",eventArrayList.get(selectedPosition).trainingProgramActivityid);
        intent.putExtra("TrainingEventID",""+trainingEventId);
        intent.putExtra("CLTCourseID",cltActivitiesList.ID);
        intent.putExtra("CLTCourseEnrollmentID",cltActivitiesList.EnrollmentId);
        intent.putExtra("input", input);
        intent.putExtra("trackScoPlayer", timeDiffrence != -1);
        isFromScoOrTestPlayer = true;
        startActivity(intent);

    }

    /**
     * Stores the level in the field before the request, because the GetFeedbackDetails handler
     * reads it when the answer arrives.
     */
    private void downloadFeedback(boolean isEvnetLeval) {
        try {
            this.isEvnetLeval = isEvnetLeval;
            if (Constants.isNetworkAvailable(this)) {
                ApplicationDialogManager.show(this, getResources().getString(R.string.loading));
                new CommonDataService(this, className, "GetFeedbackDetails", new JSONObject()).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_GET_FEEDBACK_DETAILS, getFeedbackDownloadInput(input, isEvnetLeval));
            } else {
                Constants.showNoNetworkAvailableMessage( this );
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    View.OnClickListener giveFeedback =  new SingleClickListener() {
        @Override
        public void performClick(View view) {

            // This adds a two-second guard on top of SingleClickListener. Example: taps at 0 s and
            // 1.5 s open feedback once, and a tap at 2.1 s opens it again.
            if (SystemClock.elapsedRealtime() - mLastClickTime < 2000){
                return;
            }
            mLastClickTime = SystemClock.elapsedRealtime();

            downloadFeedback(true);
        }
    };

    /**
     * Opens the certificate screen with one node object that carries the event's certificateId as
     * its node id. It does nothing but warn when offline.
     */
    View.OnClickListener loadCertificate = new SingleClickListener() {
        @Override
        public void performClick(View view) {

            if(Constants.isNetworkAvailable(VirtualClassRoomActivity.this))
            {
                Intent intent = new Intent(VirtualClassRoomActivity.this, CertificateActivity.class);
                ArrayList<NodeIntenObject> nodeIntenObjects = new ArrayList<>();
                NodeIntenObject nodeIntenObject = new NodeIntenObject();
                nodeIntenObject.LMSProductID="0";
                nodeIntenObject.appCode=input.appCode;
                nodeIntenObject.lMSuserId=input.lmsUserId;
                nodeIntenObject.nodeDesc=input.nodeNameDescription;
                nodeIntenObject.nodeId=""+eventDetail.certificateId;
                nodeIntenObject.nodeName=input.nodeName;
                nodeIntenObject.reqType=input.reqType;
                nodeIntenObject.rferenceId=input.referenceId;
                nodeIntenObject.userType=input.userType;
                nodeIntenObject.trainingEventID = eventDetail.trainingEventId;
                nodeIntenObject.trainingProgramID = trainingProgramId;
                nodeIntenObject.enrollmentId = enrollmentId ;
                nodeIntenObject.productId = input.productId ;
                nodeIntenObjects.add(nodeIntenObject);
                intent.putExtra("nodeIntenObject", nodeIntenObjects);
                intent.putExtra("isCourseCertificate",true);
                intent.putExtra("isFromCLT",true);
                startActivity(intent);

            }else{
                Constants.showNoNetworkAvailableMessage( VirtualClassRoomActivity.this);
            }

        }
    };

    /**
     * Downloads one asset file to the app's external folder, holding a partial wake lock and the
     * adapter loader from onPreExecute to onPostExecute. doInBackground returns null on success or
     * an error text, and onPostExecute shows that text in a toast.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;

        public DownloadTask(Context context) {
            this.context = context;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();

                connection.connect();

                // A non-200 status returns its code and message as the error text, without writing
                // a file.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode() + " " + connection.getResponseMessage();
                }
                // getContentLength gives -1 when the length is unknown; progress is then not
                // published.
                int fileLength = connection.getContentLength();

                input = connection.getInputStream();

                // The target path is written to the shared caputreContentPath field.
                caputreContentPath = getFilePath(VirtualClassRoomActivity.this);
                File newFile = new File(caputreContentPath);
                output = new FileOutputStream(newFile);

                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;

                    // Example: 2048 of 8192 bytes gives 25 percent.
                    if (fileLength > 0)
                        publishProgress((int) (total * 100 / fileLength));

                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                // Any failure, including a null path when storage is not mounted, becomes the
                // error text shown in the toast.
                return e.toString();
            } finally {
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }

                if (connection != null) connection.disconnect();
            }
            return null;
        }

        /**
         * Builds the path under a folder named after the app on external storage, creating the
         * folder when needed. Returns null when external storage is not mounted.
         */
        public String getFilePath(Context context) {
            File file = null;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File dir_image = new File(Environment.getExternalStorageDirectory() + File.separator + context.getString(R.string.app_name));
                String suppFilePath = downLoadFileName;
                if (dir_image.exists()) {
                    file = new File(dir_image, suppFilePath);
                } else {
                    dir_image.mkdir();
                    file = new File(dir_image, suppFilePath);
                }
            }
            return file != null ? file.getAbsolutePath() : null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            CltResourcesAdapter.showLoading();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);

            Constants.printLine("progress", progress.toString());

        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            CltResourcesAdapter.dismissLoading();
            if (result != null){
                Toast.makeText(context, getResources().getString(R.string.error_downloading) + result, Toast.LENGTH_LONG).show();
            }
            else{
                Toast.makeText(context, downLoadFileName + " downloaded successfully " , Toast.LENGTH_SHORT).show();

            }
        }


    }

    /**
     * Builds the feedback request. The two levels differ only in nodeID and
     * TrainingProgramActivityid. Event level uses entityID and "0"; activity level uses the
     * selected row's program id and activity id. CLTnodeID is updated as a side effect.
     */
    public JSONObject getFeedbackDownloadInput(ScoPlayerInput input, boolean isEvnetLeval) {
        JSONObject data = new JSONObject();
        try {
            data.put("userID", input.userId);
            data.put("LMSUserID", input.userId);
            data.put("productID", input.productId);
            if(isEvnetLeval){
                CLTnodeID = "" + eventDetail.entityID;

                data.put("nodeID", CLTnodeID);
                data.put("module", "tms");
                data.put("TrainingEventid",eventDetail.trainingEventId);
                data.put("TrainingProgramid", trainingProgramId);
                data.put("TrainingProgramActivityid", "0");
            }else{
                CLTnodeID = "" + (eventArrayList.get(selectedPosition).trainingProgramid);

                data.put("nodeID", CLTnodeID);
                data.put("module", "tms");
                data.put("TrainingEventid",eventDetail.trainingEventId);
                data.put("TrainingProgramid", trainingProgramId);
                data.put("TrainingProgramActivityid", eventArrayList.get(selectedPosition).trainingProgramActivityid);

            }
            // The row's training event activity id is sent at both levels, so selectedPosition
            // must be valid even for event-level feedback.
            data.put("trainingEventActivityId", eventArrayList.get(selectedPosition).trainingEventActivitiyId);
            data.put("appCode", input.appCode);
            data.put("languageID", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Fills a TestRequest from the player input and the selected row. referenceID prefers
     * enrollmentId when it is non-zero. The program activity id follows the isEvnetLeval field,
     * not the isProgramFeedBack argument.
     */
    TestRequest getTestRequest(ScoPlayerInput input, String assessmentID, TEST_LAUNCHTYPE testLaunchType, boolean isProgramFeedBack, String nodeId) {

        TestRequest testRequest = new TestRequest();
        try {
            testRequest.lmsUserID = input.userId;
            testRequest.assessmentID = assessmentID;
            if (input.enrollmentId == 0) {
                testRequest.referenceID = "" + input.referenceId;
            } else {
                testRequest.referenceID = "" + input.enrollmentId;
            }
            testRequest.languageID = "1";
            testRequest.testLaunchType = testLaunchType;
            testRequest.isProgramFeedBack = isProgramFeedBack;
            testRequest.productID = input.productId;
            testRequest.nodeID = nodeId;
            testRequest.appCode = input.appCode;
            testRequest.scheduleDetailId = "0";
            testRequest.categoryId = input.categoryId;

            testRequest.trainingEventActivityId = String.valueOf(eventArrayList.get(selectedPosition).trainingEventActivitiyId);
            testRequest.trainingProgramid = String.valueOf(trainingProgramId);
            testRequest.trainingEventid = eventDetail.trainingEventId;

            if(isEvnetLeval){
                testRequest.trainingProgramActivityid = "0";
            }else{
                testRequest.trainingProgramActivityid = eventArrayList.get(selectedPosition).trainingProgramActivityid;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return testRequest;
    }

    /**
     * Offline, back only shows the no-network message and the screen stays. Online, the screen
     * finishes with RESULT_OK.
     */
    @Override
    public void onBackPressed() {
        if (!Constants.isNetworkAvailable(this)) {
            Constants.showNoNetworkAvailableMessage(this);
        }  else {
            setResult(RESULT_OK, new Intent());
            finish();
        }
    }
}
