/*
 * Runs a course in a Cordova web view and switches between SCO pages, opened files, ExoPlayer or
 * YouTube video and test-player launches for each resource. The constructor builds every click
 * listener, handler and runnable the activity uses. Most of them read the same shared state:
 * courseList, allCourseContents, playableContents, the two selected positions and
 * currentReferencePlayerId, which tells the code which video player is live. Picking a course
 * stops and releases the old player before the new content loads. Two handlers receive messages
 * from the zip download and decryption managers and call initData again when the open course is
 * ready. Several runnables run on Handlers at set intervals: they move seek bars, open annotations
 * at their times and report watched time ranges through trackVideoData.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.VideoProgressDetails;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentEncryptionInput;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadOutput;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.excel.testplayer.wrapper.TestTheme;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import org.json.JSONObject;

/**
 * The activity is its own listener for gestures, popup menus, web-service and database broadcasts,
 * seek bars, ExoPlayer events, volume changes, language selection and test-player callbacks, so
 * all of those results come back into this one object.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener,
        OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Static, so other code can reach these without a reference to the activity; scoRepositoryPath
     * is joined to a resource's assetPath to find a downloaded file, and scoContentPath is checked
     * for a ".pdf" ending before full screen is allowed.
     */
    public static String scoContentPath, scoRepositoryPath;
    public static String productId;
    public static String appCode;
    public static String userId;
    /**
     * Set only when a course with no cached contents is clicked. The download and decrypt handlers
     * compare it with their output's courseId to decide whether the open course must be reloaded.
     */
    public static int courseId = 0;
    /**
     * Static context used by the listeners for toasts, dialogs and network checks; the download
     * and decrypt handlers drop or divert their messages while it is null.
     */
    public static Context context = null;
    private ConstraintLayout layout;
    private ConstraintLayout double_tap_layout;
    /**
     * Request tags given to CommonDataService so that each response broadcast can be matched to
     * the call that made it; the bookmark listener picks ADD or DELETE from the resource's current
     * isBookmarked value.
     */
    private final String ADD_BOOKMARK_NODE = "AddBookmarkNode", DELETE_BOOKMARK_NODE = "DeleteBookmarkNode";
    private final String GET_COURSE_LIST = "getPrograms";
    private final String GET_CLT_COURSE_LIST = "getCLTPrograms";
    private final String GET_OFFLINE_METADATA = "getOfflineMetadata", GET_PROGRAMS_PACKAGE_METADATA = "getProgramsPackageMetadata";
    private final String GET_PACKAGE_METADATA = "getPackageMetadata";
    private final String SAVE_USER_RATING = "serviceSaveUserRating";
    private final String SERVICE_ENCRYPT_PARAMS = "EncryptParams";
    private final String ENROLL_USER_TO_TRAINING_EVENT = "EnrollUserToTrainingEvent";
    private final String GET_VIDEO_ANNOTATIONS = "GetVideoAnnotations";
    private final String UPDATE_VIDEO_TRACKING_DATA = "UpdateVideoTrackingData";
    private final String GET_VIDEO_GETXAPIURL = "GetXAPIUrl";
    AppSetting appSetting;
    boolean activityResumed = false;
    /**
     * -1 means no resource position has been chosen for bookmarking.
     */
    int bookmarkSelectedResourcePosition = -1;

    private SystemWebView webView = null;
    private ConstraintLayout parentView = null;
    private ConstraintLayout courseContentView = null;
    private boolean isFullScreenEnabled = false, isFullScreen = false, isToolbarOverlayed = false;
    private int topMarginOFWebView = 60;
    private boolean showingNonScoLauncherView = false;
    private ScoPlayerInput input;
    /**
     * Resource lists keyed by course id. A TreeMap keeps the keys in ascending id order. Having a
     * key means the course's contents are already loaded, so a click on it skips
     * loadOfflineMetadata. A list with more than one entry makes the full-screen resource-list
     * button visible.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents = new TreeMap<>();
    private Boolean isAskAnExpertEnabled = false, isDiscussionForumEnabled = false, isDataSetChanged = false;

    private List<CourseDataTable> courseList;
    private ConstraintLayout errorLayout;
    private ImageView anotationImageView, playAgainImageView;
    private TextView playAgainText;
    private String className = "", dbClassName = "";
    private RecyclerView courseRecyclerView;
    /**
     * Resources of the selected course; selectedResourcePosition indexes into this list, and its
     * isComplete value ("True" or not) controls seeking and completion marking.
     */
    private List<ResourceDataTable> playableContents;
    /**
     * While true, course clicks are refused with a toast so that a second load cannot start over
     * one already running.
     */
    private boolean isContentLoading = false;
    private ImageView nonScoContentImage;
    private SCO_PLAYER_MODE presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
    private boolean isNonScoContent = false, containsOnlyTest = false, containsCourse = false;

    /**
     * selectedCoursePosition indexes courseList and selectedResourcePosition indexes
     * playableContents; almost every listener reads both, so they must stay in range of those
     * lists.
     */
    public int selectedCoursePosition, selectedResourcePosition;
    /**
     * mHandler drives the UI polling (YouTube progress and VideoView progress) and
     * mVideoTrackHandler drives only videoTrackAbleThread, so tracking can be stopped on its own
     * without stopping the seek-bar updates.
     */
    private Handler mHandler = new Handler(), mVideoTrackHandler = new Handler();

    public boolean isEllipsed = false;
    private TextView downloading_data_textView;
    private ProgressBar progressBar;
    private TextView downloadPercentageTextView;
    private ImageView languageSelectionImageView;
    private SwipeRefreshLayout swipeRefreshLayout;
    int currentVideoPosition = 0;
    boolean isRunning = false;
    /**
     * Used as the ExoPlayer controller timeout in milliseconds when it is tapped in full screen.
     */
    long millisInFuture = 5000;
    long countDownInterval = 1000;
    CountDownTimer timer;

    private String encryptedUID = "";
    private boolean containsOnlyCLT = false, isCoursePlayerTooltipShownForUser = false,
            isFromCltPage = false, trackScoPlayer = true;

    boolean needToSetFeebBackVisible = false;

    /*
     *   Video Things
     */
    VideoView mVideoView;
    boolean isCourseToBeLoaded = false;
    private ExoPlayer exoPlayer;
    private ImageButton muteVolume;
    private Boolean shouldAutoPlay = true;
    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();

    private long playbackPosition = 0;

    Integer playBackPositionForYouTube;
    private Integer isResumeFlag = 0;
    private boolean IsAudioOn = true;
    private int currentReferencePlayerId = 0; // 0 = no player , 1 = ExoPlayer , 2 = YouTube

    private long videoTrackingSessionID = 0;
    private boolean playerErrorOccured = false, isShowErrorPopUpForYouTube = false;

    private ImageButton resoursesListNewPlayerButton;
    /**
     * The annotation loops run i up to annotationPoints.length and read annotationTimesInSeconds
     * and annotationsDetailModels at the same i, so the three are treated as parallel lists.
     */
    double[] annotationTimesInSeconds, annotationPoints = new double[10];

    /**
     * Time strings in the form given by secondsConverts. youTubeFromSeekTime is the position when
     * a seek-bar drag starts, and perviousVideoPausedTime is the start of the next interval passed
     * to trackVideoData.
     */
    private String youTubeFromSeekTime = "00:00:00";
    private String perviousVideoPausedTime = "00:00:00";
    private String videoCompleteStatus = "";
    private boolean isExoPlayerSeeked = false, isVideoEnded = false, isVideoTracked = false, setYoutubeSeekbarDraggable = false, isYoutubeSeekbarDraging = false, isExoControllerVisable = false;
    /**
     * Period of videoTrackAbleThread in milliseconds, and also the length of the window it
     * reports; 5000 means every 5 seconds the last 5 seconds are sent.
     */
    int trackMilis = 5000;
    /**
     * One debounce time shared by the course click (2 s), feedback (5 s) and annotation list (1 s)
     * listeners, so a click on any of them also delays the others. It holds elapsedRealtime cast
     * to int.
     */
    private int mLastClickTime = 0;
    private Boolean isYouTubeVideoWasPlaying = false, isExoPlayerVideoWasPlaying = false, loadPerviousResourse = false, isAnnotationsLoaded = true;

    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    private JSONObject responseTestObject;

    /*
     Youtube Player
     */

    private YouTubePlayer youTubePlayer;

    private ConstraintLayout youTubeControlLayout, topLayoutYouTubeControl;

    private DottedSeekBar youTubeSeekBar;
    private ImageView youTubePlayPauseImageButton;

    String annotationURL = "";

    private PopupWindow popupWindowOfResources;

    private Utilities utils = null;
    private SeekBar mSeekBar;
    int stoppedPosition;

    private ArrayList<VideoProgressDetails> videoProgressDetailsList;

    private PlayerView videoExoPlayer;

    /**
     * Builds every listener, handler and runnable held in fields and resets the resume-dialog,
     * end-of-video and URL fields; nothing here is attached to a view, so the layout code must
     * hand these objects to the widgets.
     */
    public ScoPlayer() {
        showVidPlyrResmDlg = true;
        isCurrentPlayingVideoEnded = false;
        assetUrl = "";
        tempURL = "";
        resExtension = "";

        /*
         * Slide to refresh listener
         */
        onSwipeOnCourseListListener = new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With no network no refresh starts, so the spinner is stopped here directly;
                // otherwise downloadCourses fetches the list again.
                if (!Constants.isNetworkAvailable(ScoPlayer.this)) {
                    Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                    swipeRefreshLayout.setRefreshing(false);
                } else {

                    downloadCourses();
                }
            }
        };

        popUpCloseClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindowOfResources.dismiss();
            }
        };

        onClickOfCourse = new ScoplayerCourseRecyclerAdapter.ClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Clicks less than 2 seconds after the last recorded click are dropped; e.g. a
                // click at 10.0 s followed by one at 11.5 s handles only the first.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 2000) {
                    return;
                }
                mLastClickTime = (int) SystemClock.elapsedRealtime();
                if (isContentLoading) {
                    Toast.makeText(context, "Previously selected content is still loading", Toast.LENGTH_LONG).show();
                    return;
                }
                try {
                    // A null entry means the course row could not be resolved, which shows the
                    // reload toast instead of loading anything.
                    CourseDataTable course = courseList.get(position);
                    if (course != null) {
                        ((ScoplayerCourseRecyclerAdapter) (courseRecyclerView.getAdapter())).refreshSelectedStatus(position);
                        // Test nodes open the test player, classroom-training nodes navigate away,
                        // and every other node loads content in this player.
                        if (course.isTestNode) {
                            handleTestClick(course);
                        } else if (course.isCLTNode) {
                            navigateToClassRoomTrainingPage(course);
                        } else {
                            // Offline, a course may open only if it and its children are
                            // downloaded and its status equals DOWNLOADED; a partial download is
                            // refused.
                            if (!Constants.isNetworkAvailable(ScoPlayer.this) &&
                                    !(course.isChildrenDownloaded && course.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue())) {
                                Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                                return;
                            }

                            // Clicking the course that is already selected and loading or loaded
                            // is ignored, so its player is not torn down and rebuilt.
                            if (position == selectedCoursePosition && isCourseToBeLoaded) {
                                /* no action required - ignore the click */
                                return;
                            }


                            // selectedCoursePosition still points at the previously selected
                            // course here, because it is updated only further down.
                            if (!courseList.get(selectedCoursePosition).ContentCategory.equalsIgnoreCase("video")) {

                                // Only until the tooltip status is saved: the overlay is hidden at
                                // once, shown 3 seconds later, and the saved flag makes later
                                // clicks take the else branch. Tapping the overlay hides it.
                                if (!Constants.getCoursePlayerToolTipVisibilityStatus(context)) {
                                    Handler handler = new Handler();
                                    Runnable r = new Runnable() {
                                        public void run() {
                                            double_tap_layout.setVisibility(View.VISIBLE);
                                            double_tap_layout.bringToFront();
                                            Constants.saveCoursePlayerToolTipVisibilityStatus(true, context);
                                        }

                                    };
                                    handler.postDelayed(r, 3000);
                                    double_tap_layout.setVisibility(View.GONE);
                                    double_tap_layout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            double_tap_layout.setVisibility(View.GONE);
                                        }
                                    });
                                } else {
                                    double_tap_layout.setVisibility(View.GONE);

                                }
                            }


                            // The loading dialog and isCourseToBeLoaded are set before loading
                            // starts, so the re-click check above applies to this course from now
                            // on.
                            ApplicationDialogManager.show(ScoPlayer.this, getResources().getString(R.string.loading));
                            isCourseToBeLoaded = true;
                            selectedCoursePosition = position;

                            // The language picker shows only when the package identifier contains
                            // "Language" and the app setting allows multi-language content.
                            if (course.packageIdentifier.contains("Language") && appSetting.isMultiLanguageContent()) {
                                languageSelectionImageView.setVisibility(View.VISIBLE);
                            } else {
                                languageSelectionImageView.setVisibility(View.GONE);
                            }

                            // Cached contents start again from the first resource; otherwise the
                            // static courseId is set first, because the metadata, download and
                            // decrypt paths compare against it.
                            if (allCourseContents.containsKey(course.id)) {
                                selectedResourcePosition = 0;
                                loadNextCourse();
                            } else {
                                // set new course id here
                                courseId = course.id;
                                loadOfflineMetadata(course);
                            }

                            // Tracking stops and any live player is paused and released, so the
                            // old video neither keeps playing nor reports time against the new
                            // course; 0 then marks that no player is active.
                            mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);

                            if (null != exoPlayer && currentReferencePlayerId == 1) {
                                pausePlayer();
                                releasePlayer();
                            }

                            if (currentReferencePlayerId == 2 && null != youTubePlayer) {
                                pausePlayYouTubePlayer();
                                youTubePlayer.release();
                            }

                            currentReferencePlayerId = 0;


                        }
                    } else {
                        Toast.makeText(context, getResources().getString(R.string.no_network_tap_to_reload), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /*
         * Click Listener for bookmarking the current resource
         */
        bookmarkClickListener = new View.OnClickListener() {
            // Builds the node, course and enrollment ids of the current resource and sends them to
            // the add or delete endpoint depending on isBookmarked being 0; the reply comes back
            // tagged with ADD_BOOKMARK_NODE or DELETE_BOOKMARK_NODE.
            public void onClick(View v) {
                try {
                    if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                        JSONObject bookmarkJsonObject = new JSONObject();
                        bookmarkJsonObject.put("appCode", input.appCode);
                        bookmarkJsonObject.put("userID", User.getActiveUser(context).getUserId());
                        bookmarkJsonObject.put("nodeId", playableContents.get(selectedResourcePosition).assetId);
                        bookmarkJsonObject.put("CourseID", playableContents.get(selectedResourcePosition).courseID);
                        bookmarkJsonObject.put("EnrollmentID", courseList.get(selectedCoursePosition).referenceId);
                        if (playableContents.get(selectedResourcePosition).isBookmarked == 0) {
                            ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait), false);
                            CommonDataService api = new CommonDataService(ScoPlayer.this, className,
                                    ADD_BOOKMARK_NODE, new JSONObject());
                            api.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_ADD_BOOK_MARKS(), bookmarkJsonObject);
                        } else {
                            ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait), false);
                            CommonDataService api = new CommonDataService(ScoPlayer.this, className,
                                    DELETE_BOOKMARK_NODE, new JSONObject());
                            api.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_DELETE_BOOK_MARKS(), bookmarkJsonObject);
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Every connectivity broadcast goes to handleNetworkChange, which decides how the open
        // content reacts.
        networkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Constants.printLine("app", "Network connectivity change");
                handleNetworkChange(context, intent);
            }
        };
        feedBackListener = new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // The players are paused before the debounce check, so even a repeated tap pauses
                // video; only the test launch itself is limited to once per 5 seconds.
                if (null != exoPlayer && currentReferencePlayerId == 1) {
                    pausePlayer();
                }

                if (null != youTubePlayer && currentReferencePlayerId == 2) {
                    pausePlayYouTubePlayer();
                }
                if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                    return;
                }
                mLastClickTime = (int) SystemClock.elapsedRealtime();
                if (Constants.isNetworkAvailable(context)) {
                    // enrollmentId wins unless it is 0; e.g. enrollmentId 0 and referenceId 42
                    // give "42", while enrollmentId 7 gives "7".
                    String referenceId = input.enrollmentId == 0 ? input.referenceId + "" : input.enrollmentId + "";
                    TestInput testInputs = TestInput.INSTANCE;
                    // Fills the shared TestInput instance in FEEDBACK mode with this activity as
                    // the callback, so the feedback result comes back through the
                    // TestPlayerCallBacks methods.
                    testInputs.setAssessmentId("0")
                            .setUserId(input.userId)
                            .setProductId(input.productId)
                            .setReferenceId(referenceId)
                            .setScheduleDetailId("0")
                            .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                            .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                            .setUsername(User.getActiveUser(context).getFirstName() + " " + User.getActiveUser(context).getLastLogin())
                            .setLaunchType(TestLaunchType.FEEDBACK)
                            .setNodeId("0")
                            .setAssetId(String.valueOf(input.assetId))
                            .setAppCode(input.appCode)
                            .setLanguageId("1")
                            .setCallBackLister(ScoPlayer.this)
                            .setJsonData(responseTestObject)
                            .setTheme(TestTheme.DAY)
                            .launchPlayer(context);

                } else {
                    Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                }
            }
        };

        /*
         * Non Sco Content Content Time Tracker
         */
        nonScoTimeTracker = new Handler();
        nonScoTrackedSeconds = 0;
        saveNonScoUsageTime = new Runnable() {
            @Override
            public void run() {
                // Adds 2 each tick; when the count reaches a multiple of 6 (every third tick) that
                // time is reported and the count resets. E.g. ticks give 2, 4, 6, so trackNonSco
                // gets 6 seconds, and then counting restarts from 0.
                nonScoTrackedSeconds = nonScoTrackedSeconds + 2;

                if (nonScoTrackedSeconds % 6 == 0) {
                    trackNonSco((Sco_Helper.convertSecondsToTimeString(nonScoTrackedSeconds)));
                    nonScoTrackedSeconds = 0;
                }
                // The runnable reposts itself every 2 seconds, so it runs until its callbacks are
                // removed from nonScoTimeTracker.
                nonScoTimeTracker.postDelayed(this, 2 * 1000);
            }
        };

        /*
         * Click Listener for Refreshing Course list
         */
        onClickOfRefreshCourse = new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Offline, the tap does nothing; online, the no-network view is hidden before
                    // initData reloads everything.
                    if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                        hideNoNetworkViewOnWebView();
                        initData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /*
         * Click Listener of get program certificate
         */
        programCertificateClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    Intent certIntent = new Intent(context, CertificateActivity.class);
                    ArrayList<NodeIntenObject> nodeIntenObject = new ArrayList<>();

                    NodeIntenObject nodeData = new NodeIntenObject();
                    nodeData.LMSProductID = input.productId;
                    nodeData.appCode = input.appCode;
                    nodeData.lMSuserId = input.lmsUserId;
                    nodeData.nodeDesc = input.nodeNameDescription;
                    nodeData.nodeId = input.nodeId;
                    nodeData.nodeName = input.nodeName;
                    nodeData.reqType = input.reqType;
                    nodeData.rferenceId = input.referenceId;
                    nodeData.userType = input.userType;
                    nodeData.enrollmentId = input.enrollmentId;
                    nodeData.productId = input.productId;

                    nodeIntenObject.add(nodeData);
                    certIntent.putExtra("nodeIntenObject", nodeIntenObject);
                    certIntent.putExtra("isCourseCertificate", false);
                    certIntent.putExtra("CertificateName", input.nodeName);
                    context.startActivity(certIntent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        };

        nonScoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Only non-HTML, non-SCO content whose launcher view is showing is opened in
                    // an external app; any other state makes the tap do nothing.
                    if (!nonScoContentImage.getTag().equals(".html")) {
                        if (isNonScoContent) {
                            try {
                                if (showingNonScoLauncherView) {
                                    File file = new File(scoRepositoryPath
                                            + (playableContents.get(selectedResourcePosition)).assetPath);
                                    if (file.exists()) {
                                        // The file is shared through a FileProvider content URI
                                        // with read permission granted, and the MIME type comes
                                        // from the file extension, so the chosen viewer app can
                                        // open it.
                                        Uri uri = FileProvider.getUriForFile(ScoPlayer.this, "com.excel.sapientury.provider",
                                                file);
                                        String ext = MimeTypeMap.getFileExtensionFromUrl(file.getName());
                                        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
                                        Intent intent = new Intent(Intent.ACTION_VIEW);
                                        intent.setDataAndType(uri, mime);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        try {
                                            startActivityForResult(intent, 678);
                                            // Completion and the time tracker start only after the
                                            // viewer launched; if no app can handle the intent,
                                            // startActivityForResult throws and the catch shows a
                                            // toast instead.
                                            if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                                                setCompletedStatusToAsset(selectedResourcePosition);
                                            }
                                            initNonScoTracker();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(context, "No Application Available to View this File",
                                                    Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(context, "The file not exists! ", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(context, "No Application Available to View this File", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /*
         * Handler for the download of zip
         */
        downloadHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                ZipFileDownloadOutput output = null;
                try {
                    if (message.obj != null) {
                        output = (ZipFileDownloadOutput) message.obj;
                    }

                    // Messages for another category or program are dropped. If nodeId is not a
                    // number, the exception is caught and the message goes on to be handled
                    // without this filter.
                    if (output == null || context == null || input == null
                            || (output.categoryId != input.categoryId) || output.programId != Integer.parseInt(input.nodeId)) {
                        return;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                try {
                    if (message.what == 1) {
                        if (message.obj != null) {
                            setDownloadOptionVisibility(2);
                            try {

                                // Shows completion percentage on the label and bar, and sizes as
                                // MB after dividing by 1024 and passing through getMbFromKb; e.g.
                                // 2048000 is first reduced to 2000.
                                downloadPercentageTextView.setText(output.completionPercentage + " %");
                                progressBar.setProgress(output.completionPercentage);

                                if (context != null) {
                                    downloading_data_textView.setText(Sco_Helper.getMbFromKb(output.downloadedDataSize / 1024) + " MB / "
                                            + Sco_Helper.getMbFromKb(output.totalDataSize / 1024) + " MB");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    } else if (message.what == 2) {
                        setDownloadOptionVisibility(3);
                    } else if (message.what == 3) {
                        setDownloadOptionVisibility(1);
                    } else if (message.what == 4) {
                        // on complete
                        if (message.obj != null) {
                            // Marks the first course with the finished courseId as downloaded, and
                            // reloads only if that course is the one open now.
                            for (int i = 0; i < courseList.size(); i++) {
                                if (courseList.get(i).id == output.courseId) {
                                    courseList.get(i).isDownloaded = CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue();
                                    break;
                                }
                            }
                            if (courseId == output.courseId && context != null) {
                                initData();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        // Receives ContentEncryptionInput results with the same category and program filter as the
        // download handler.
        decrypterHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                ContentEncryptionInput output = null;
                try {
                    if (message.obj != null) {
                        output = (ContentEncryptionInput) message.obj;
                    }

                    if (output == null || context == null || input == null
                            || (output.categoryId != input.categoryId) || output.programId != Integer.parseInt(input.nodeId)) {
                        return;
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                try {
                    if (message.what == 1) {
                        // what 1 with a successful status reloads when the course is the open one
                        // or the output asks for it; what 2 moves on to the next content URL, or
                        // ends the activity if context is gone.
                        if (output.status) {
                            if (output.courseId == courseId || output.requiredInitData)
                                initData();
                        }
                    } else if (message.what == 2) {
                        if (context != null) {

                            loadNextContentURL();
                        } else {
                            finishActivity();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        /*
         * Called when the user clicks the download button. Shows the download popup unless a download
         * is already in progress.
         */
        onClickOfDownload = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!Constants.isNetworkAvailable(ScoPlayer.this)) {
                    Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                    return;
                }

                // ZipFileDownloadManager is looked up by category and program id; while that
                // download runs, the tap does nothing instead of opening a second popup.
                if (!ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler)
                        .isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                    showDownloadPopup();
                }
            }
        };

        isFeedBackEnabled = false;

        closeScoPlayerClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Delegates to onClickOfClose so the close button and other exits share one path.
                onClickOfClose(view);
            }
        };

        languageSelectionClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    try {
                        ApplicationDialogManager.show(ScoPlayer.this);
                        JSONObject json = new JSONObject();
                        json.put("userID", User.getActiveUser(ScoPlayer.this).getUserId());
                        json.put("appCode", WebServiceURL.Companion.getAPP_CODE());
                        // Requests language codes under the "getLanguageData" tag; on a build or
                        // send error the loading dialog is dismissed here, since no response will
                        // arrive.
                        CommonDataService commonDataService = new CommonDataService(ScoPlayer.this, className, "getLanguageData", null);
                        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_LANGUAGE_CODES(), json);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationDialogManager.dismiss();
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                }
            }
        };

        expandClickListener = v -> {

            // PDFs stay in portrait, so full screen is refused with an info dialog.
            if (scoContentPath.toLowerCase().endsWith(".pdf")) {
                Constants.myLearnDialogWithMessage(context,
                        context.getString(R.string.only_portrait_text), getResources().getString(R.string.info),
                        getResources().getString(R.string.ok), null, null, null);
            } else {
                changeOrientationToFullScreen();
            }
        };
        moreClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the expanded state first, because expandOrCollapseLayout reads
                // isDataSetChanged to choose the layout.
                isDataSetChanged = !isDataSetChanged;
                expandOrCollapseLayout();
            }
        };

        playPauseListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On pause the position is saved in stoppedPosition, and play seeks back to it
                // before starting.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    stoppedPosition = mVideoView.getCurrentPosition();
                    ((ImageView) v).setImageDrawable(getResources().getDrawable(R.drawable.ic_play));
                } else {
                    mVideoView.seekTo(stoppedPosition);
                    mVideoView.start();
                }
            }
        };

        // Skips the video 10 seconds ahead, not past its end
        seekForwardlistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalTime = mVideoView.getDuration();
                // E.g. duration 60000 ms and position 55000 ms give 65000, which is past the end,
                // so the seek goes to 60000. The bar progress is still computed from 65000, and
                // polling restarts only below 100.
                int seekPosition = mVideoView.getCurrentPosition() + 10000;
                if (seekPosition <= totalTime) {
                    mVideoView.seekTo(seekPosition);
                } else {
                    mVideoView.seekTo(totalTime);
                }
                int progress = utils.getProgressPercentage(seekPosition, totalTime);
                mSeekBar.setProgress(progress);
                if (progress < 100) {
                    updateProgressBar();
                }
            }
        };

        // Skips the video 10 seconds back, not before its start
        seekBackwardListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int totalTime = mVideoView.getDuration();
                // E.g. position 4000 ms gives -6000, so the seek goes to 0; the progress is
                // computed from -6000.
                int seekPosition = mVideoView.getCurrentPosition() - 10000;
                if (seekPosition > 0) {
                    mVideoView.seekTo(seekPosition);
                } else {
                    mVideoView.seekTo(0);
                }
                int progress = utils.getProgressPercentage(seekPosition, totalTime);
                mSeekBar.setProgress(progress);
                if (progress < 100) {
                    updateProgressBar();
                }
            }
        };

        // Polls the VideoView every 100 ms to move mSeekBar and stops reposting once progress
        // reaches 100.
        updateTimeTask = new Runnable() {
            public void run() {
                long totalTime = mVideoView.getDuration();
                long currentTime = mVideoView.getCurrentPosition();

                int progress = (utils.getProgressPercentage(currentTime, totalTime));

                mSeekBar.setProgress(progress);

                if (progress < 100)
                    mHandler.postDelayed(this, 100);
            }
        };

        youTubePlayerSingleTapListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Works only in full screen with YouTube active. A running auto-hide timer is
                // cancelled, the controls are toggled, and showing them restarts the timer through
                // setTimer.
                if (isFullScreen && currentReferencePlayerId == 2) {
                    if (isRunning) {
                        isRunning = false;
                        timer.cancel();
                    }
                    if (youTubeControlLayout.getVisibility() == View.VISIBLE && topLayoutYouTubeControl.getVisibility() == View.VISIBLE) {
                        youTubeControlLayout.setVisibility(View.GONE);
                        topLayoutYouTubeControl.setVisibility(View.GONE);
                        resoursesListNewPlayerButton.setVisibility(View.GONE);
                    } else {
                        // The resource-list button appears only when the course has more than one
                        // resource.
                        if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                            resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
                        } else {
                            resoursesListNewPlayerButton.setVisibility(View.GONE);
                        }
                        topLayoutYouTubeControl.setVisibility(View.VISIBLE);
                        youTubeControlLayout.setVisibility(View.VISIBLE);
                        setTimer();
                    }
                }
            }
        };
        muteVolumeForYouTubeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        playListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Pausing never needs the network, but resuming is refused offline with the
                    // usual message.
                    if (youTubePlayer.isPlaying()) {
                        pausePlayYouTubePlayer();
                    } else {
                        if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                            resumePlayYouTubePlayer();
                        } else {
                            Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        mVideoSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Mirrors the progress onto youTubeSeekBar; the time values read here are not used
                // further.
                youTubeSeekBar.setProgress(progress);
                long currentTimeInSec = youTubePlayer.getCurrentTimeMillis();
                int currentTimeInSecMil = (int) TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getCurrentTimeMillis());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging stops progress polling and tracking, keeps the start time for the
                // tracked interval, and sets isYoutubeSeekbarDraging so annotations do not fire
                // mid-drag.
                mHandler.removeCallbacks(runnable);
                mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                if (youTubePlayer != null) {
                    youTubeFromSeekTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000);
                    isYoutubeSeekbarDraging = true;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Constants.printLine("YouTubePlayer", "onStopTrackingTouch");
                // Progress is a percentage of duration; e.g. duration 200000 ms at progress 25
                // seeks to 50000 ms.
                long seekToTimeInMillis = (youTubePlayer.getDurationMillis() * seekBar.getProgress()) / 100;
                youTubePlayer.seekToMillis((int) seekToTimeInMillis);
                // Only while playing is the drag recorded as a watched interval from the drag
                // start to the new position, which also becomes the start of the next interval;
                // annotation flags are reset either way.
                if (youTubePlayer != null && youTubePlayer.isPlaying()) {
                    isYoutubeSeekbarDraging = false;
                    trackVideoData(youTubeFromSeekTime, secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000));
                    perviousVideoPausedTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000);
                }
                resetIsAnnotationStartValue();
            }
        };
        mPlayerStateChangeListener = new YouTubePlayer.PlayerStateChangeListener() {
            @Override
            public void onLoading() {
                // The play button is disabled while a video loads so play cannot be called before
                // it is ready.
                youTubePlayPauseImageButton.setEnabled(false);
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
            }

            @Override
            public void onLoaded(String videoID) {
                Constants.printLine("YouTubePlayer", "onLoaded ");
                if (annotationPoints.length != 0) {
                    // Annotation markers are placed on the seek bar using the duration in whole
                    // seconds, which is known only once the video has loaded.
                    setUpAnnotationPoints(youTubeSeekBar, (int) TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getDurationMillis()));
                }
                youTubePlayPauseImageButton.setEnabled(true);
            }

            @Override
            public void onAdStarted() {
            }

            @Override
            public void onVideoStarted() {
                Constants.printLine("YouTubePlayer", "onVideoStarted");
                displayCurrentTime();
            }

            @Override
            public void onVideoEnded() {
                Constants.printLine("YouTubePlayer", "onVideoEnded @" + youTubePlayer.getDurationMillis());
                // At the end the video is paused and rewound to 0, and the final interval up to
                // the full duration is tracked. The pause marker and resume time go back to the
                // start, and seeking is unlocked because a touch listener returning false lets the
                // seek bar handle touches.
                youTubePlayer.pause();
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
                youTubePlayer.seekToMillis(0);
                trackVideoData(perviousVideoPausedTime, secondsConverts((int) TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getDurationMillis())));
                perviousVideoPausedTime = "00:00:00";
                resetIsAnnotationStartValue();
                videoProgressDetailsList.get(0).videoResumeTime = "00:00:00";
                isVideoEnded = true;
                isCurrentPlayingVideoEnded = true;
                youTubeSeekBar.setOnTouchListener((v, event) -> false);

                // A resource is marked complete only once, when its isComplete is not already
                // "True".
                if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                    setCompletedStatusToAsset(selectedResourcePosition);
                }
            }

            @Override
            public void onError(YouTubePlayer.ErrorReason errorReason) {
                Constants.printLine("YouTubePlayer", "YouTubePlayer Error " + errorReason);
                // Overlay errors are ignored. Online, the flag alternates, so the update dialog
                // appears on one error and is skipped on the next; offline the error layout is
                // shown instead.
                if (YouTubePlayer.ErrorReason.UNAUTHORIZED_OVERLAY == errorReason) {
                    return;
                }
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    if (!isShowErrorPopUpForYouTube) {
                        isShowErrorPopUpForYouTube = true;
                        Constants.myLearnDialogWithMessage(ScoPlayer.this,
                                "Please update latest version of YouTube and try again.", getResources().getString(R.string.info),
                                getResources().getString(R.string.ok), null, null, null);
                    } else {
                        isShowErrorPopUpForYouTube = false;
                    }
                } else {
                    showErrorLayoutForYouTubePlayer();
                }
            }
        };
        mPlaybackEventListener = new YouTubePlayer.PlaybackEventListener() {
            @Override
            public void onBuffering(boolean arg0) {
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    hideErrorLayoutForYouTubePlayer();
                } else {
                    showErrorLayoutForYouTubePlayer();
                }
                // Tracking stops while buffering so stalled time is not reported as watched.
                mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
            }

            @Override
            public void onPaused() {
                Constants.printLine("YouTubePlayer", "onPaused");
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    hideErrorLayoutForYouTubePlayer();
                } else {
                    showErrorLayoutForYouTubePlayer();
                }
                mHandler.removeCallbacks(runnable);
                mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
                // After onVideoEnded has already tracked the last interval, the pause it causes
                // adds no second interval; otherwise the span since the last mark is sent and the
                // mark moves forward.
                if (!isVideoEnded) {
                    trackVideoData(perviousVideoPausedTime, secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000));
                    perviousVideoPausedTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000);
                }
            }

            @Override
            public void onPlaying() {
                Constants.printLine("YouTubePlayer", "onPlaying");
                // Touches on the seekbar are consumed (seeking blocked) until the content is completed
                if (playableContents.size() > 0) {
                    if (!(playableContents.get(selectedResourcePosition).isComplete.equals("True"))) {
                        youTubeSeekBar.setOnTouchListener((v, event) -> true);
                    } else {
                        youTubeSeekBar.setOnTouchListener((v, event) -> false);

                    }
                } else {
                    if ((courseList.get(selectedCoursePosition).nodeCompletionPercent).equals("100")) {
                        youTubeSeekBar.setOnTouchListener((v, event) -> false);

                    } else {
                        youTubeSeekBar.setOnTouchListener((v, event) -> true);

                    }
                }
                // Progress polling starts at once and the first tracking tick after trackMilis; in
                // full screen the auto-hide timer is restarted.
                mHandler.postDelayed(runnable, 0);
                mVideoTrackHandler.postDelayed(videoTrackAbleThread, trackMilis);
                displayCurrentTime();
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_pause_small);
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    hideErrorLayoutForYouTubePlayer();
                } else {
                    showErrorLayoutForYouTubePlayer();
                }
                isVideoEnded = false;
                if (isFullScreen) {
                    setTimer();
                }
            }

            @Override
            public void onSeekTo(int arg0) {
                // After a seek, progress polling is restarted 100 ms later so the bar shows the
                // new position.
                mHandler.postDelayed(runnable, 100);
            }

            @Override
            public void onStopped() {
                displayCurrentTime();
                Constants.printLine("YouTubePlayer", "onStopped");
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    hideErrorLayoutForYouTubePlayer();
                } else {
                    showErrorLayoutForYouTubePlayer();
                }
            }
        };

        // Every 100 ms it sets progress as a percentage of duration and checks annotations; e.g.
        // 30000 of 120000 ms gives 25.
        runnable = new Runnable() {

            @Override
            public void run() {
                try {
                    if (youTubePlayer != null) {
                        int currentTimeInSecond = (int) TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getCurrentTimeMillis());
                        Constants.printLine("YouTubePlayer", "Playing@ " + secondsConverts((int) TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getCurrentTimeMillis())));
                        displayCurrentTime();
                        int calculate = (int) (((float) youTubePlayer.getCurrentTimeMillis() / youTubePlayer.getDurationMillis()) * 100);
                        youTubeSeekBar.setProgress(calculate);
                        mHandler.postDelayed(this, 100);

                        // While not dragging, an annotation fires when the current whole second
                        // equals the floor of its time and it has not been opened. Type "1" goes
                        // to showImageOnPlayer. Other types except "7" pause and open the dialog,
                        // but only when the image view is hidden and the video is playing.
                        if ((annotationTimesInSeconds.length > 0) && (!isYoutubeSeekbarDraging)) {
                            for (int i = 0; i < annotationPoints.length; i++) {
                                if (currentTimeInSecond == Math.floor(annotationTimesInSeconds[i]) && !annotationsDetailModels.get(i).isAnnotationOpened) {
                                    if ((annotationsDetailModels.get(i).type).equals("1")) {
                                        showImageOnPlayer(i);
                                        // The return leaves only the loop; the next poll is
                                        // already posted above, so polling goes on.
                                        return;
                                    } else {
                                        if (anotationImageView.getVisibility() == View.GONE && !(annotationsDetailModels.get(i).type).equals("7") && youTubePlayer.isPlaying()) {
                                            pausePlayYouTubePlayer();
                                            showAnnotationDeatilsDialog(i);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        videoTrackAbleThread = new Runnable() {
            @Override
            public void run() {
                try {

                    // Reposted first, so the loop keeps running even if reporting below throws.
                    mVideoTrackHandler.postDelayed(videoTrackAbleThread, trackMilis);
                    if (youTubePlayer != null && currentReferencePlayerId == 2) {
                        Constants.printLine("YouTubePlayer", "videoTrackAbleThread");
                        String startTime = "00:00:00";
                        // Reports the last trackMilis window ending at the current position; e.g.
                        // at 23 s with 5000 ms the window runs from 18 s to 23 s. At or before 5 s
                        // it starts from 00:00:00.
                        if ((int) youTubePlayer.getCurrentTimeMillis() / 1000 > (int) TimeUnit.MILLISECONDS.toSeconds(trackMilis)) {
                            startTime = secondsConverts((int) youTubePlayer.getCurrentTimeMillis() / 1000 - (int) TimeUnit.MILLISECONDS.toSeconds(trackMilis));
                        }
                        String endTime = secondsConverts((int) youTubePlayer.getCurrentTimeMillis() / 1000);
                        trackVideoData(startTime, endTime);
                        // The YouTube path also moves the pause marker so the next pause reports
                        // only time after this tick; the ExoPlayer path leaves no marker.
                        perviousVideoPausedTime = secondsConverts((int) youTubePlayer.getCurrentTimeMillis() / 1000);
                    } else if (null != exoPlayer && currentReferencePlayerId == 1) {
                        Constants.printLine("ExoPlayer", "videoTrackAbleThread");
                        String startTime = "00:00:00";
                        if ((exoPlayer.getCurrentPosition() / 1000) > ((int) TimeUnit.MILLISECONDS.toSeconds(trackMilis))) {
                            startTime = secondsConverts((int) (exoPlayer.getCurrentPosition() / 1000) - ((int) TimeUnit.MILLISECONDS.toSeconds(trackMilis)));
                        }
                        String endTime = secondsConverts((int) (exoPlayer.getCurrentPosition() / 1000));
                        trackVideoData(startTime, endTime);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        exoPlayerHandler = new Handler();

        currentPlaybackSeconds = 0;
        // Polls ExoPlayer every 200 ms, reposting first, and compares whole playback seconds with
        // annotation times.
        exoPlayerRunnable = new Runnable() {
            @Override
            public void run() {

                exoPlayerHandler.postDelayed(exoPlayerRunnable, 200);

                currentPlaybackSeconds = exoPlayer.getCurrentPosition();
                currentPlaybackSeconds = TimeUnit.MILLISECONDS.toSeconds(currentPlaybackSeconds);
                try {
                    if (annotationTimesInSeconds.length > 0) {
                        for (int i = 0; i < annotationPoints.length; i++) {
                            if (currentPlaybackSeconds == Math.floor(annotationTimesInSeconds[i]) && !annotationsDetailModels.get(i).isAnnotationOpened) {

                                if ((annotationsDetailModels.get(i).type).equals("1")) {
                                    // Image annotations leave the 200 ms poll running, since it is
                                    // already posted.
                                    showImageOnPlayer(i);
                                    return;
                                } else if (!(annotationsDetailModels.get(i).type).equals("7") && anotationImageView.getVisibility() == View.GONE) {
                                    // Dialog annotations stop the poll and pause the player before
                                    // the dialog opens.
                                    exoPlayerHandler.removeCallbacks(exoPlayerRunnable);
                                    pausePlayer();
                                    showAnnotationDeatilsDialog(i);
                                    // The resume point is set just over a second ahead; e.g. 12400
                                    // ms becomes 13401, whose second is 13, so the annotation at
                                    // second 12 is not hit again on resume.
                                    playbackPosition = (int) Math.ceil(exoPlayer.getCurrentPosition()) + 1001;
                                    // A visible controller in full screen is hidden under the
                                    // dialog; in every other case it is shown.
                                    if (isFullScreen && isExoControllerVisable) {
                                        videoExoPlayer.hideController();
                                    } else {
                                        videoExoPlayer.showController();
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        exoPlayerSingleTapListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isFullScreen) {
                    // In full screen a tap toggles the controller, which hides itself after
                    // millisInFuture ms. The resource-list button shows only for courses with more
                    // than one resource.
                    videoExoPlayer.setControllerShowTimeoutMs((int) millisInFuture);
                    if (isExoControllerVisable) {
                        videoExoPlayer.hideController();
                        resoursesListNewPlayerButton.setVisibility(View.GONE);
                    } else {
                        videoExoPlayer.showController();
                        if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                            resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        };

        /*
         * Mute volume button - ExoPlayer
         */
        muteVolumeControlListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any volume above 0 counts as audible and is muted to 0; otherwise it is restored
                // to 1, and the icon follows.
                if (0 < ((SimpleExoPlayer) exoPlayer).getVolume()) {
                    Log.v("VolumeExoplayer", "Volume" + (((SimpleExoPlayer) exoPlayer).getVolume()));
                    ((SimpleExoPlayer) exoPlayer).setVolume(0);
                    muteVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));
                } else {
                    ((SimpleExoPlayer) exoPlayer).setVolume(1);
                    muteVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
                }
            }
        };

        /*
         * Click Listener for Error View Layout
         */
        ErrorLayoutListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry works only online. ExoPlayer hides the error views and is set up again
                // from the same videoPath. YouTube hides its error layout, seeks to
                // playBackPositionForYouTube and plays.
                if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                    if (currentReferencePlayerId == 1) {
                        if (exoPlayer != null) {
                            errorLayout.setVisibility(View.GONE);
                            playAgainImageView.setVisibility(View.GONE);
                            playAgainText.setVisibility(View.GONE);
                            videoExoPlayer.setVisibility(View.VISIBLE);

                            exoPlayer.setPlayWhenReady(true);
                            exoPlayer.setPlayWhenReady(shouldAutoPlay);

                            initializeExoPlayer(playableContents.get(selectedResourcePosition).videoPath);
                        }
                    } else {
                        if (youTubePlayer != null) {

                            hideErrorLayoutForYouTubePlayer();

                            youTubePlayer.seekToMillis(playBackPositionForYouTube);
                            youTubePlayer.play();
                        }
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(ScoPlayer.this);
                }
            }
        };

        /*
         * Pauses the active player and shows the list of annotations
         */
        openAnnotationListPopup = new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Taps less than 1 second apart are dropped, and the list needs the network.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = (int) SystemClock.elapsedRealtime();

                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showNoNetworkAvailableMessage(context);
                    return;
                }
                if (annotationsDetailModels != null && annotationsDetailModels.size() != 0) {
                    if (null != exoPlayer && currentReferencePlayerId == 1) {
                        // ExoPlayer is paused and seeked to its own position so playbackPosition
                        // matches where it stopped; YouTube is only paused.
                        pausePlayer();
                        playbackPosition = (int) exoPlayer.getCurrentPosition();
                        exoPlayer.seekTo(playbackPosition);
                    } else if (null != youTubePlayer && currentReferencePlayerId == 2) {
                        pausePlayYouTubePlayer();
                    }
                    showAnnotationListDialog();
                } else {
                    // An empty or missing annotation list shows a toast instead of the dialog.
                    Toast.makeText(context, "No annotations detail found...!", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
