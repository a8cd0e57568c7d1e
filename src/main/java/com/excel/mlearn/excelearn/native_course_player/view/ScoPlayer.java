/*
 * Declares the state of a Cordova-based activity that plays course content through several
 * surfaces: a Cordova SystemWebView, an extra WebView, an ExoPlayer PlayerView, a YouTube player
 * and a VideoView. Many fields are public static, so launch paths, identifiers, contexts and the
 * timers are shared by every instance in the process and outlive any single activity. The
 * per-instance fields hold the views, player objects, handlers and runnables, plus flags for
 * loading, playback, annotations and feedback. The activity implements its listener interfaces
 * itself, so each source it registers with calls back into this one object.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.EncryptionUtil;
import com.excel.mlearn.excelearn.course.entitys.NodeIntenObject;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.course.response_processing.CourseEntityParsing;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseAsyncOperation;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AnnoataionsFullscreenActivity;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AnnoatationListAdapter;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AudioVolumeObserver;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnoataionListModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.VideoProgressDetails;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.offline_manager.content_deletion.DeleteContentActivity;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentEncryptionInput;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentHandler;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadInput;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadOutput;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.test_player.view.TestReportActivity;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.excel.testplayer.wrapper.TestTheme;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import org.apache.commons.io.FilenameUtils;
import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.engine.SystemWebView;
import org.apache.cordova.engine.SystemWebViewEngine;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements gesture, double-tap, popup-menu, seek-bar, ExoPlayer event, audio-volume,
 * language-selection, broadcast, database-broadcast and test-player callback interfaces, so one
 * instance can be passed as the listener to each of those sources.
 */
public class ScoPlayer extends CordovaActivity
        implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener,
        BroadcastInterface,
        DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener,
        Player.EventListener,
        OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Compile-time constant, so its value is copied into any class that reads it rather than
     * looked up at run time.
     */
    public static final String NIGHT_MODE = "NIGHT_MODE";

    static {
        // Runs once, when the class is first initialized and before any instance exists; if the
        // native library cannot be loaded, loadLibrary throws UnsatisfiedLinkError and the class
        // cannot be used.
        System.loadLibrary("native-lib");
    }

    /**
     * NON_SCO_THIRD_PARTY_APP (678), BOOKMARK_RESULT_CODE (100) and REQUEST_STORAGE_PERMISSION
     * (1010) have different values, so a result or permission callback can tell them apart by code
     * alone.
     */
    public static final int NON_SCO_THIRD_PARTY_APP = 678;
    public static final int BOOKMARK_RESULT_CODE = 100;
    public static final int REQUEST_STORAGE_PERMISSION = 1010;
    /**
     * Request code for the non-SCO launcher; when a result arrives with it, onActivityResult only
     * stops the non-SCO tracker and returns before any other request-code handling.
     */
    private final static int ACTIVITY_NONSCO_LAUNCHER_CODE = 678;
    /**
     * Swipe thresholds for onFling: distance in pixels between the down and up events, and the
     * fling velocity as reported by GestureDetector, in pixels per second.
     */
    private final static int SWIPE_MIN_DISTANCE = 100;
    private final static int SWIPE_THRESHOLD_VELOCITY = 800;
    /**
     * Static and mutable, so every instance reads and writes the same position; it starts at 0.
     *
     * loadNextContent compares this with selectedResourcePosition, and when the two are equal it
     * treats the call as having no navigation to perform.
     *
     * Static, so the value outlives this activity instance; initData sets it to the resource index
     * that was current when content was last loaded.
     *
     * These static fields are shared by every instance; previouslySelectedPosition is the resource
     * index used for tracking when loadPerviousResourse is true.
     */
    public static int previouslySelectedPosition = 0;
    /**
     * Static, so a single timer reference is shared by all instances and stays reachable after the
     * activity that set it is destroyed.
     *
     * onLMSInit cancels this timer and sets it to null, so a timer still running means no SCORM
     * initialisation call has arrived yet.
     */
    private static CountDownTimer scoInitializationTimer;
    /**
     * Null until assigned, unlike the string fields below, which start as the empty string.
     */
    public static String scoSessionID;
    /**
     * Shares the static lifetime of scoInitializationTimer; the two timers are separate fields, so
     * cancelling one leaves the other running.
     *
     * loadNextContent cancels this timer and sets it to null before it navigates.
     *
     * Static and reassigned on every loadPathToObjectTag call; only its onFinish does work.
     */
    private static CountDownTimer scoNavigationTimer;
    private static final String PROFILE_GET_LANGUAGE_CODE_DETAILS = "getLanguageData";
    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 200;
    /**
     * The path, launch-URL and loader-page fields below start as the empty string rather than
     * null, so string methods on them do not throw before they are set.
     *
     * Static, so other code can reach these without a reference to the activity; scoRepositoryPath
     * is joined to a resource's assetPath to find a downloaded file, and scoContentPath is checked
     * for a ".pdf" ending before full screen is allowed.
     *
     * Static, so it is shared and readable through the class name. launchContent stores it with
     * spaces encoded as %20, and loadDocuments may prefix the PDF viewer base URL, so it holds the
     * loadable path rather than the raw input.
     *
     * Navigation resets this to scoLoaderPage before loading. onResume calls isEmpty on it, so it
     * must be non-null by the first resume.
     *
     * Set by the GetXAPIUrl case to the repository address of the selected asset, with the xAPI
     * endpoint appended as a query parameter.
     */
    public static String scoContentPath = "";
    /**
     * Either the download folder with a trailing separator, or the remote repository URL; asset
     * paths are appended straight onto it, so the trailing separator matters.
     */
    public static String scoRepositoryPath = "";
    public static String scoRepositoryPathOnline = "";
    /**
     * The offline repository path is a prefix that is joined directly with a resource's assetPath
     * to build the file to check.
     */
    public static String scoRepositoryPathOffline = "";
    /**
     * Online and offline pairs of launch URL and loader page; launchContent copies the offline
     * pair when the SCO metadata marks the course downloaded, and the online pair otherwise.
     */
    public static String scoLaunchURLOnline = "";
    public static String scoLaunchURLOffline = "";
    public static String scoLoaderPageOnline = "";
    public static String scoLoaderPageOffline = "";
    /**
     * Loader page for the current download state, copied by launchContent from
     * scoLoaderPageOffline or scoLoaderPageOnline.
     *
     * Copied into scoContentPath when the player is closed.
     */
    public static String scoLoaderPage = "";
    /**
     * The identifiers through courseUserId are static too, so values set for one launch stay in
     * place for the next until they are overwritten.
     *
     * These static identifiers are refreshed from input and the current resource on every
     * loadScoMetadata call, so they always describe the resource loaded most recently.
     */
    public static String productId = "";
    public static String courseAssetId = "";
    public static String CSAssetId = "";
    /**
     * Session identifiers copied into every progress row by getScoTrackableObj, so they must be
     * set before any tracking call.
     *
     * Passed unchanged to the test player as its app code.
     */
    public static String appCode = "";
    public static String userId = "";
    public static String batchId = "";
    public static String packageId = "";
    public static String sessionCourseID = "";
    public static String courseUserId = "";
    /**
     * Static course identifier, 0 until assigned.
     *
     * Set only when a course with no cached contents is clicked. The download and decrypt handlers
     * compare it with their output's courseId to decide whether the open course must be reloaded.
     *
     * A static value that starts at 0 and is passed as the "courseId" extra when the classroom
     * page is opened.
     *
     * Static int that loadScoMetadata sets to the selected course's id; it is also the key used to
     * look up allCourseContents.
     *
     * Static id of the course selected when the program list arrived; compared with the course id
     * of incoming offline metadata to decide whether the resource popup list is refreshed.
     *
     * Id of the course currently shown. Replies for other courses are only cached; a reply that
     * matches this id restarts playback or refreshes the resource list. The insert-resources
     * branch has a local of the same name, so it reads this field as ScoPlayer.courseId.
     *
     * Key into allCourseContents when getAnnotations reads the course ID.
     */
    public static int courseId = 0;
    /**
     * A one-element array holding only the external-storage read permission.
     */
    private static final String[] EXTERNAL_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Both Context fields are static and start null; any read before assignment returns null.
     *
     * Static, so the value is shared by every instance and outlives this activity; in this code
     * applicationContext is used only for the toast in the failed offline-metadata path.
     *
     * Shared statically. applicationContext is handed to every DatabaseAsyncOperation here, and
     * context launches the test player and report screen and is used for the network check in the
     * insert-resources reply.
     */
    public static Context applicationContext = null;
    /**
     * Static context used by the listeners for toasts, dialogs and network checks; the download
     * and decrypt handlers drop or divert their messages while it is null.
     *
     * Holds this activity from onCreate onward. While it is null the static SCORM callbacks do
     * nothing, and when it is set they cast it to ScoPlayer.
     *
     * Static context, read by isContentDeleted to show its dialog; when it is null, no dialog is
     * shown but the content still counts as deleted.
     *
     * Used as the dialog context when an unsupported format is reported in loadContentURL.
     *
     * Static activity context used for the cancel-icon tint and the night-mode backgrounds. It
     * must be assigned before initUIElements, because those calls dereference it.
     *
     * Static, so the navigation timer's onFinish can test it; onDestroy sets it to null, so a
     * timer that fires after destruction takes the hide-and-dismiss branch.
     *
     * Static context used for dialogs, toasts and the course adapter throughout the broadcast
     * handler.
     *
     * Shared statically across instances; handleNetworkChange uses its own context parameter
     * instead.
     *
     * Static so the delayed runnables and dialogs can reach it; resumePlayYouTubePlayer passes it
     * to the network check and the resume dialog is built with it.
     */
    public static Context context = null;
    /**
     * These static flags start false and keep their last value across activity instances in the
     * same process.
     *
     * Set to true by onLMSInit once content has called back, and never reset in this class.
     *
     * Reset to false at the start of every launchContent call.
     *
     * Chooses the navigation delay in loadPathToObjectTag: 3000 ms when true, 100 ms otherwise.
     */
    public static boolean isScoContentDetected = false;
    /**
     * When true, loadNextContent hides the player view instead of loading the next sibling
     * resource.
     *
     * Static flag that initData also resets to false on every load.
     *
     * Static flags read by the navigation timer: finishPlayer routes it to hiding the player, and
     * loadNextContextAutoTriggered, if true when the timer fires, suppresses the fallback call to
     * loadNextContent.
     */
    private static boolean finishPlayer = false;
    /**
     * Set to true on every loadNextContent call made while an activity is present.
     *
     * Static flag that initData resets to false each time a resource is loaded.
     */
    private static boolean loadNextContextAutoTriggered = false;
    /**
     * Read in onCreate from the default shared preferences key "NIGHT_MODE", with false used when
     * the key is absent.
     *
     * When true, initUIElements paints the main layout and course list with
     * R.color.sco_main_layout and the title and label text with R.color.toolbar_white_color.
     *
     * Static night-mode flag passed to the course list adapter when it is built.
     */
    private static boolean isNightModeEnabled = false;
    int stoppedPosition;
    String tempURL;
    /**
     * Asset path of the first resource of the course whose offline metadata was parsed last.
     */
    String nonScomURL;
    private String className = "";
    /**
     * Passed unchanged to every DatabaseAsyncOperation this class starts.
     */
    private String dbClassName = "";
    ArrayList<String> courseNames;
    /**
     * Public, static and not final, so any class can overwrite it; it starts as the empty string.
     *
     * Filled in onCreate from youtudeAPIKey() and kept static so code outside the instance can
     * read it.
     */
    public static String API_KEY = "";
    /**
     * Auto-hide countdown for the toolbars, built by setTimer from millisInFuture and
     * countDownInterval; isRunning is true while it is ticking.
     */
    CountDownTimer timer;
    /**
     * Supplies isCompleted and isCertificateEnabled, which together gate the program certificate
     * icon.
     *
     * Supplies the user id and product id for the test launch.
     */
    private ScoPlayerInput input;
    private ConstraintLayout layout;
    /**
     * Registered on the className action in onCreate and unregistered before the classroom page
     * opens. The field is not cleared afterwards.
     */
    private BroadcastReceiver receiver;
    /**
     * Mirrors JCommunicatorPlugin.IS_UPDATE_TRACK_DATA, because both are set together from the
     * "trackScoPlayer" extra.
     */
    private boolean trackScoPlayer = true;
    AudioManager audioManagerForYouTube;
    private AudioVolumeObserver audioVolumeObserver;




    private ConstraintLayout transparentnoNetworkView;
    private TextView noNetworkTextView;

    private DatabaseBroadcastReceiver dbReciever;

    private ImageButton previousButton;
    private ImageButton nextButton;
    Guideline bottomGuideLine;
    private PlayerView videoExoPlayer;
    private ExoPlayer exoPlayer;
    Dialog compDialog;


    ArrayList<String> courseUserIds;
    /**
     * Null until an array is assigned; its length is not fixed by the declaration.
     *
     * The annotation loops run i up to annotationPoints.length and read annotationTimesInSeconds
     * and annotationsDetailModels at the same i, so the three are treated as parallel lists.
     *
     * Parallel to annotationsDetailModels: entry j holds the getTimeInSeconds value of annotation
     * j's startTime, and the array length always equals the number of annotations received.
     *
     * Read in step with annotationsDetailModels, so it needs at least as many entries as there are
     * annotations.
     */
    double[] annotationTimesInSeconds;
    DefaultTrackSelector trackSelector;
    DefaultTimeBar exoProgressBar;
    private Utilities utils = null;
    /**
     * Shown in the download popup with "MB" appended, for example 12.5 becomes "12.5MB".
     *
     * Size still to download, derived in status 1 from the per-course package sizes and shown in
     * the download label.
     */
    double packageSizeInMb;

    /**
     * Together with OFFLINE mode and a path not ending in .mp4, makes launchContent show the
     * non-SCO view.
     */
    private boolean isNonScoContent = false;
    /**
     * While true, course clicks are refused with a toast so that a second load cannot start over
     * one already running.
     *
     * Reset to false in onCreate.
     *
     * Cleared by launchContent only after loadContentURL returns; the early no-network return
     * leaves it as it was.
     *
     * While true, onPlayerNavigation ignores requests. onPlayerNavigation and loadNextCourse both
     * set it to true.
     */
    private boolean isContentLoading = false;
    private Preferances coursePreferences;
    /**
     * Assigned only when the selected course is a test node: true if every course is a test node,
     * false once a non-test course is found; otherwise it keeps its earlier value.
     */
    private boolean containsOnlyTest = false;
    /**
     * Created lazily in loadScoMetadata and reused for later resources; its fields are overwritten
     * each time.
     */
    private ScoMetadata scoMeta;
    private boolean containsCourse = false;

    /**
     * Each integer key maps to its own list of ResourceDataTable rows; the map starts empty.
     *
     * Resource lists keyed by course id. A TreeMap keeps the keys in ascending id order. Having a
     * key means the course's contents are already loaded, so a click on it skips
     * loadOfflineMetadata. A list with more than one entry makes the full-screen resource-list
     * button visible.
     *
     * Maps a course id to all of that course's resources, including ones with an empty asset path.
     *
     * Resources keyed by course id; changeToPortrait shows the resource list button only when the
     * current course has more than one entry.
     *
     * Keyed by course id, taken from courseList.get(selectedCoursePosition).id.
     *
     * Resource lists keyed by course id, filled by the getOfflineMetadata case; a course's entry
     * is added or replaced each time its metadata arrives.
     *
     * Cache of resource lists keyed by course id, filled by the get-resources and insert-resources
     * replies. A course missing here is a candidate for loadOfflineMetadata. An empty map means no
     * course has arrived yet.
     *
     * Keyed by course id; each list holds that course's resources, and completion flags are
     * mirrored here from playableContents.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents = new TreeMap<>();

    private Intent pendingTestIntent;
    /**
     * selectedCoursePosition indexes courseList and selectedResourcePosition indexes
     * playableContents; almost every listener reads both, so they must stay in range of those
     * lists.
     *
     * Index into courseList that selects which course's resources are played.
     *
     * Index into courseList; that course supplies ContentCategory, packageVersion, isCourseNode
     * and the id key into allCourseContents.
     *
     * Index into courseList. It is read for nodeCompletionPercent only when playableContents is
     * empty, so it must be a valid index whenever that list is empty.
     *
     * selectedCoursePosition indexes courseList and may be moved past test or classroom courses;
     * selectedResourcePosition indexes the resource list of a course and is reset to 0 whenever
     * offline metadata arrives.
     *
     * Index into courseList that picks which cached list the resource adapter receives.
     *
     * Index into courseList, and also the key used to look up the selected course's contents in
     * allCourseContents.
     *
     * Indexes into `playableContents` and `courseList`, used when reading completion status.
     *
     * selectedCoursePosition indexes courseList, and selectedResourcePosition indexes
     * playableContents.
     */
    public int selectedCoursePosition = 0;
    /**
     * Index into playableContents (the filtered list), not into the raw course resource list.
     *
     * Index into playableContents of the resource being shown; launchContent reads it without
     * bounds checks, so it must be valid before a launch.
     *
     * Index into playableContents. When that list is non-empty, it selects the resource whose
     * isComplete flag decides whether the YouTube seek bar accepts touches.
     *
     * Reset to 0 whenever the current course's resources arrive, before initData runs.
     */
    public int selectedResourcePosition = 0;
    /**
     * mHandler drives the UI polling (YouTube progress and VideoView progress) and
     * mVideoTrackHandler drives only videoTrackAbleThread, so tracking can be stopped on its own
     * without stopping the seek-bar updates.
     */
    private Handler mHandler = new Handler();
    /**
     * A second double array, separate from annotationTimesInSeconds; it starts with ten entries.
     *
     * Each annotation's position as a percentage of the video length, rebuilt on every call to
     * setUpAnnotationPoints.
     */
    // Array to hold annotation details time for annotation points on seek bar
    double[] annotationPoints = new double[10];
    int currentVideoPosition = 0;
    boolean isRunning = false;
    /**
     * Used as the ExoPlayer controller timeout in milliseconds when it is tapped in full screen.
     *
     * Cast to int and used as the controller show timeout while in full screen.
     */
    long millisInFuture = 5000;
    long countDownInterval = 1000;
    private boolean isFeedBackEnabled;
    /**
     * Set by the description's layout listener when the last visible line is truncated, or when
     * the expanded text runs past two lines; it decides whether the read-more icon is shown.
     */
    public boolean isEllipsed = false;
    /**
     * These final String fields are the request tags; after initialization they cannot change.
     */
    private final String SAVE_USER_RATING = "serviceSaveUserRating";
    private final String GET_PROGRAMS_PACKAGE_METADATA = "getProgramsPackageMetadata";
    private final String GET_PACKAGE_METADATA = "getPackageMetadata";
    private final String GET_COURSE_LIST = "getPrograms";
    private final String GET_CLT_COURSE_LIST = "getCLTPrograms";

    /**
     * Request tags given to CommonDataService so that each response broadcast can be matched to
     * the call that made it; the bookmark listener picks ADD or DELETE from the resource's current
     * isBookmarked value.
     */
    private final String ADD_BOOKMARK_NODE = "AddBookmarkNode";
    private final String DELETE_BOOKMARK_NODE = "DeleteBookmarkNode";
    private final String SERVICE_ENCRYPT_PARAMS = "EncryptParams";
    private final String ENROLL_USER_TO_TRAINING_EVENT = "EnrollUserToTrainingEvent";

    /**For Video Tracking**/
    private final String GET_VIDEO_ANNOTATIONS = "GetVideoAnnotations";
    /**
     * Final like the other service-name strings, and therefore fixed once initialized.
     */
    private final String UPDATE_VIDEO_TRACKING_DATA = "UpdateVideoTrackingData";
    private final String GET_VIDEO_GETXAPIURL = "GetXAPIUrl";
    /**
     * Filled from the EncryptParams response; any failure there is only logged and the earlier
     * value stays.
     */
    private String encryptedUID = "";
    private boolean containsOnlyCLT = false;
    boolean activityResumed = false;
    /**
     * Set while the document launcher view covers the player, and cleared when it is hidden.
     */
    private boolean showingNonScoLauncherView = false;
    /**
     * A boxed Boolean; unboxing one in a condition while it is null throws NullPointerException,
     * so the Boolean and Integer fields that are unboxed start with a value.
     *
     * True means the description is expanded. It is unboxed in expandOrCollapseLayout and the
     * layout listener, so it must be non-null before either runs.
     */
    private Boolean isDataSetChanged = false;
    private boolean isCoursePlayerTooltipShownForUser = false;
    private ConstraintLayout bottomNavBar;
    private TextView exoPlayPosition;
    private ImageButton bookmarkButton;
    private ImageButton expandCollapseButton;
    private ImageButton closeButton;
    private ImageButton resourceListButton;
    private TextView downloadTextView;
    private TextView downloadPercentageTextView;
    private RecyclerView courseRecyclerView;
    /**
     * RecyclerView in the resource popup. Its adapter is cast to
     * ScoPlayerRightSectionRecyclerAdapter when new resources arrive.
     */
    private RecyclerView resourceList;
    private ImageView downloadImage;
    private ImageView bookmarkImageView;
    private ConstraintLayout containerLayout;
    private TextView resourseName;
    private ImageButton resoursesListNewPlayerButton;
    /**
     * Resource popup. The insert-resources reply refreshes its list, and redraws it only while the
     * popup is showing.
     */
    private PopupWindow popupWindowOfResources;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageButton muteVolume;

    private ConstraintLayout topLayoutYouTubeControl;
    private ConstraintLayout youTubeControlLayout;
    private ConstraintLayout topNavBar;
    private ConstraintLayout playerLayout;
    private ConstraintLayout playerRefLayer;
    private ConstraintLayout parentView = null;
    private TextView playingCourseTitleTextView;
    private TextView playingCourseDescriptionTextView;

    private Handler mVideoTrackHandler = new Handler();

    private YouTubePlayerFragment youtubeFragment;

    private ConstraintLayout errorLayout;

    private ConstraintLayout courseContentView = null;

    /**
     * Starts ONLINE; a switch on a null enum value would throw NullPointerException.
     *
     * Set only in initData; isContentDeleted checks files only when this is OFFLINE.
     *
     * Together with downloadType, decides whether downloadPackageDetailsIfNeeded starts a download
     * by itself: an OFFLINE program in ONLINE mode does.
     *
     * Compared in handleNetworkChange to decide whether a network loss needs handling.
     */
    private SCO_PLAYER_MODE presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
    private ConstraintLayout scoPlayerParentLayout;
    private TextView nonScoContentText;
    private ImageView nonScoContentImage;
    private ConstraintLayout nonScoParentView;
    private TextView totalRatingTextView;
    TextView ratingValueTextView;
    private boolean isToolbarOverlayed = false;
    private TextView success_text_view;
    private TextView give_feedback_text;
    private ImageButton muteVolumeForYouTube;
    /**
     * Boxed Boolean, starting true.
     */
    private Boolean shouldAutoPlay = true;
    /**
     * The courses startDownload scans when it builds the download queue. If it is null or empty,
     * nothing is queued.
     *
     * Courses of the program. selectedCoursePosition indexes this list, and test nodes in it are
     * skipped by the package and download checks.
     */
    private List<CourseDataTable> courseList;
    /**
     * Resources of the selected course; selectedResourcePosition indexes into this list, and its
     * isComplete value ("True" or not) controls seeking and completion marking.
     *
     * Filtered, renumbered copy of the current course's resources; every index in initData and
     * isContentDeleted points into this list.
     *
     * A non-empty list makes completion follow the selected resource's isComplete string. An empty
     * list makes it fall back to the selected course's nodeCompletionPercent.
     *
     * Resources of the current course. selectedResourcePosition indexes this list, for example to
     * read the bookmark flag after a refresh.
     *
     * When non-empty, the seek bar lock follows the selected resource's completion; otherwise it
     * follows the selected course's completion percent.
     */
    private List<ResourceDataTable> playableContents;
    boolean needToSetFeebBackVisible = false;
    private Button tempMaskButton;
    /**
     * When true, the program-list handler goes on to load offline metadata for the selected course
     * and the feedback layout stays hidden; when false the progress dialog is just dismissed.
     */
    boolean isCourseToBeLoaded = false;
    /**
     * Set from the first entry of the program-fetch reply, and reset to null before each such
     * reply is read.
     */
    ProgramsDataTable program;
    private ImageButton youtubeScreenOrientation;
    private ImageButton enlarge;
    /**
     * Hidden by checkFeedback when feedback is disabled in the input or the network is down.
     */
    private ConstraintLayout feedbackLayout;

    /**
     * Derived from input.downloadType by Sco_Helper in onCreate.
     *
     * Set to ONLINE after offline metadata loads; when it is OFFLINE while presentPlayerMode is
     * ONLINE, a package-metadata response with undownloaded courses fires the download click
     * handler directly.
     *
     * Parsed from the program record by Sco_Helper.getDownloadType. ONLINE hides the download row
     * and skips the download-state checks.
     */
    private PROGRAM_DOWNLOAD_TYPE downloadType;

    private TextView youTubeStartTimeText;
    private TextView youTubeRemainingTimeText;
    private ImageView uTubFragDblTap;
    private ImageView youTubePlayPauseImageButton;
    private ConstraintLayout playPauseLayout;

    private PopupMenu popupMenu;
    private boolean isFullScreenEnabled = false;
    /**
     * Read by the ExoPlayer controller visibility listener, so a controller shown outside full
     * screen never counts as visible.
     */
    private boolean isFullScreen = false;
    /**
     * -1 means no resource position has been chosen for bookmarking.
     */
    int bookmarkSelectedResourcePosition = -1;

    YouTubePlayerView youTubePlayerView;

    private YouTubePlayer youTubePlayer;

    private ImageButton uTubeAnnotInfoImageButton;
    private ImageButton exoAnnotInfoImageButton;
    private DottedSeekBar exoPlayerAnnotationBar;

    private ConstraintLayout double_tap_layout;
    private ConstraintLayout playerHolderLayout;

    private ProgressBar progressBar;
    private SystemWebView webView = null;

    /**
     * Boxed; it starts true, and false means the annotations are not loaded yet.
     *
     * Set to true by the GetVideoAnnotations case before its response is parsed, together with
     * re-enabling the resources button.
     */
    private Boolean isAnnotationsLoaded = true;
    private DottedSeekBar youTubeSeekBar;
    private ProgressBar exoPlayerProgressBar;

    private SeekBar mSeekBar;
    private ImageView mPlayPause;
    private ImageView mBackward;
    private ImageView mForward;

    /**
     * Fed raw touches from the web view and the non-SCO overlay. It must exist before the first
     * touch, because both touch listeners call it without a null check.
     */
    private GestureDetector gestureDetector;
    private boolean setYoutubeSeekbarDraggable = false;
    private boolean isYoutubeSeekbarDraging = false;
    /**
     * True only while in full screen with the ExoPlayer controller showing, as set by the
     * visibility listener in initUIElements.
     */
    private boolean isExoControllerVisable = false;
    /**
     * One debounce time shared by the course click (2 s), feedback (5 s) and annotation list (1 s)
     * listeners, so a click on any of them also delays the others. It holds elapsedRealtime.
     */
    private long mLastClickTime = 0;

    private boolean isShowErrorPopUpForYouTube = false;

    //For Annotations
    /**
     * Indexed by the position given to openTestPlayerAnnoti; the entry's assetID becomes the
     * assessment id.
     */
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    private ImageView anotationImageView;
    /**
     * This Boolean field is set by the constructor and the three after it start false, so they
     * are never null when unboxed.
     *
     * Set true once ExoPlayer reaches the ended state.
     */
    private Boolean isCurrentPlayingVideoEnded;
    /**
     * Boxed Booleans that start false; a pause that finds the player running sets them to true.
     *
     * Boxed flag set when focus is lost while the YouTube video plays, and cleared once playback
     * is resumed on regaining focus.
     */
    private Boolean isYouTubeVideoWasPlaying = false;
    private Boolean isExoPlayerVideoWasPlaying = false;
    /**
     * This is unboxed in getVidTrackingReqObj, so it must be set before any tracking request is
     * built.
     */
    private Boolean loadPerviousResourse = false;
    /**
     * Reset to true after each successful YouTube initialization, so later videos offer the resume
     * dialog unless the intent extra turns it off.
     *
     * This is unboxed in the resume check, so it must be non-null when initializeExoPlayer runs.
     */
    private Boolean showVidPlyrResmDlg;
    private boolean isExoPlayerSeeked = false;
    private TextView downloading_data_textView;
    private TextView up_next_textView;
    private ImageView downloadCancelImageView;
    private ScoplayerCourseRecyclerAdapter.ClickListener onClickOfCourse;
    /**
     * Moved by the program-list handler: the same small percentage for empty, test-only and
     * classroom-only programs, and a larger one chosen by currentReferencePlayerId for programs
     * with course nodes.
     */
    Guideline webViewEndGuideLine;
    WebView webViewAnn;
    private SwipeRefreshLayout.OnRefreshListener onSwipeOnCourseListListener;
    private View.OnClickListener popUpCloseClickListener;
    /**
     * These listener fields are passed by value to setOnClickListener in initUIElements. Assigning
     * one afterwards does not reach the views already wired, which keep whatever was set at that
     * time.
     */
    private View.OnClickListener bookmarkClickListener;

    /**
     * Another final request tag, fixed like the others.
     */
    private final String GET_OFFLINE_METADATA = "getOfflineMetadata";
    /**
     * Holds the whole successful GetFeedbackDetails response.
     */
    private JSONObject responseTestObject;
    /**
     * A boxed Integer, null by default; using it as an int before assignment throws.
     *
     * Saved from the YouTube player when the error layout replaces it.
     */
    Integer playBackPositionForYouTube;
    private Handler decrypterHandler;

    //Video complete flags
    /**
     * Seconds string from secondsConverts marking where the current watched span began. Each
     * accepted scrub stop reports the span from here and then moves this marker to the new
     * position.
     *
     * Tracking state reset with the session id before a new video is handed to the player: paused
     * time back to 00:00:00 and the seek, end and previous-resource flags to false.
     *
     * Start of the span being tracked, in the same text format as currentPlayTime;
     * getVidTrackingReqObj replaces it with each new end time.
     */
    private String perviousVideoPausedTime = "00:00:00";
    private String videoCompleteStatus = "";
    /**
     * While true, scrub stops are not reported to trackVideoData.
     */
    private boolean isVideoEnded = false;

    /**
     * false when the server reports isVideoCompleted as false in any letter case, true for any
     * other non-empty value, and left unchanged when the value is empty.
     *
     * When true, the lesson_status and suspend_data entries report "completed" whatever the play
     * position is.
     */
    private boolean isVideoTracked = false;

    AppSetting appSetting;

    private ImageView languageSelectionImageView;
    private ImageView backImage;
    private ImageView moreImage;
    private ImageView videoBackImageView;
    private ImageView notificationImageView;
    private ImageView programCertificate;

    /**
     * Two modes; a mode field of this type holds one of them, or null before assignment.
     *
     * OFFLINE means content is read from the local download folder; ONLINE means it is read from
     * the remote repository URL. initData chooses the mode for each resource.
     *
     * Separates network-backed from local playback; launchContent compares presentPlayerMode with
     * it to decide on the network check and the non-SCO view.
     *
     * Compared with downloadType in the package-metadata handler to decide whether the download
     * starts without a tap.
     *
     * The mode the player runs in, separate from the program's download type.
     *
     * ONLINE mode is the only one in which losing the network triggers the offline prompt or the
     * no-network overlay.
     */
    public enum SCO_PLAYER_MODE {
        /**
         * Playing course in online mode
         */
        ONLINE,
        /**
         * Playing the course in offline mode
         */
        OFFLINE
    }

    /**
     * Each constant carries a fixed code string: ONLINE "0", OFFLINE "1", MIXED "2".
     *
     * Download type of the whole program, as opposed to the per-course download status checked in
     * initData.
     */
    public enum PROGRAM_DOWNLOAD_TYPE {
        /**
         * All the SCOs inside the program are played in online mode
         */
        ONLINE("0"),

        /**
         * All the SCOs inside the program are downloaded and played in offline mode
         */
        OFFLINE("1"),

        /**
         * All SCOs are not completely downloaded
         */
        MIXED("2");
        /**
         * Holds the constant's code string ("0", "1" or "2"), despite the field name; it is set
         * once in the constructor.
         */
        private String url;

        /**
         * Enum constructors are implicitly private and run once per constant when the enum class
         * initializes.
         */
        PROGRAM_DOWNLOAD_TYPE(String url) {
            this.url = url;
        }

        /**
         * Returns the stored code, for example MIXED.getTypeString() gives "2".
         */
        public String getTypeString() {
            return url;
        }
    }

    /**
     * The three listener fields start null; until they are assigned, there is nothing to hand to
     * the seek bar or the YouTube player.
     */
    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener;
    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener;
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener;

    private Handler nonScoTimeTracker;
    /**
     * An int counter starting at 0, kept next to the handler and runnable declared beside it.
     *
     * Converted to a time string by Sco_Helper and passed to trackNonSco in onDestroy.
     *
     * Reset to zero whenever the tracker is started or cancelled.
     */
    private int nonScoTrackedSeconds;
    private Runnable saveNonScoUsageTime;

    private View.OnClickListener onClickOfRefreshCourse;
    private View.OnClickListener programCertificateClickListener;

    /**
     * Loading indicator for the WebView; the web client reads it on every page event, so it must
     * be assigned before any page loads.
     */
    ImageView preloadedImageView;

    /**
     * When true, most toolbar views are hidden and setRatingValue returns at once. It is cleared
     * before the classroom page opens.
     *
     * When true, the certificate icon stays hidden even for a completed program with certificates
     * enabled.
     *
     * When true, checkFeedback returns at once, so the feedback section is neither fetched nor
     * hidden.
     */
    private boolean isFromCltPage = false;
    /**
     * Time strings in the form given by secondsConverts. youTubeFromSeekTime is the position when
     * a seek-bar drag starts, and perviousVideoPausedTime is the start of the next interval passed
     * to trackVideoData.
     */
    private String youTubeFromSeekTime = "00:00:00";

    DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
    private TextView playAgainText;
    /**
     * Made visible together with the error text when ExoPlayer reports a source error.
     */
    private ImageView playAgainImageView;

    /**
     * Boxed Integer starting at 0; an equality check against an int unboxes it.
     *
     * Unboxed in onResume, so it must be non-null. The first resume only sets it to 1, and later
     * resumes restore player state.
     */
    private Integer isResumeFlag = 0;
    /**
     * The long fields here start at 0, so an unset position reads as the start of the media.
     *
     * Captured on a source error; zero makes `startPlayer` do nothing.
     *
     * Position in milliseconds, saved by releasePlayer and set from the resume time.
     */
    private long playbackPosition = 0; // Used for Exo Player
    long currentPlaybackSeconds;

    /**
     * Toggled by setVolumeForPlayer; the branch taken follows this flag, not the stream's real
     * mute state.
     */
    private boolean IsAudioOn = true;
    /**
     * Selects which player gets paused: 1 means exoPlayer and 2 means youTubePlayer, judging by
     * the checks in navigateToClassRoomTrainingPage.
     *
     * The code treats 1 as ExoPlayer and 2 as the YouTube player when pausing or resuming video.
     *
     * Which native player is active: 1 selects the ExoPlayer branches and 2 the YouTube branches
     * throughout this class.
     *
     * Values 1 and 2 select the larger web view guideline when the program has course nodes; the
     * Resource not supported dialog resets it to 0.
     *
     * Holds the player type from setDataToPlayer, 1 for ExoPlayer and 2 for YouTube; every
     * YouTube-only step such as time display and focus handling checks for 2.
     *
     * 1 means ExoPlayer is the active player and 2 means the YouTube player; anything else is
     * treated as YouTube when the duration is read for tracking.
     */
    // 1 = ExoPlayer, 2 = YouTube player, 0 = web view
    private int currentReferencePlayerId = 0; // 0 = no player , 1 = ExoPlayer , 2 = YouTube
    /**
     * Reassigned whenever a resource is picked from the popup, to a value from 10000000 to
     * 99999999.
     *
     * Regenerated for every successful annotations response; the formula in that case keeps it
     * between 10000000 and 99999999.
     */
    private long videoTrackingSessionID = 0; // for video tracking

    /**
     * When set, a new player seeks back to the position that releasePlayer saved.
     */
    private boolean playerErrorOccured = false;
    private RatingBar ratingBar;

    /**
     * Only element 0 is read, for the resume time and the total video time.
     */
    private ArrayList<VideoProgressDetails> videoProgressDetailsList;
    /**
     * Period of videoTrackAbleThread in milliseconds, and also the length of the window it
     * reports; 5000 means every 5 seconds the last 5 seconds are sent.
     *
     * Delay in milliseconds before videoTrackAbleThread runs after the learner chooses to resume.
     */
    int trackMilis = 5000;

    /**
     * Posted with no delay on pause and in `startPlayer`, and removed when playback ends.
     *
     * The runnable is posted with no delay when playback starts and is removed in releasePlayer.
     */
    Handler exoPlayerHandler;
    /**
     * A final field with no initializer, so it must be assigned during construction; the reference
     * cannot be replaced afterwards.
     *
     * Re-posts itself every 200 ms on exoPlayerHandler until its callbacks are removed;
     * onActivityResult starts the loop with a zero delay when playback resumes.
     */
    final Runnable exoPlayerRunnable;
    View.OnClickListener moreClickListener;
    View.OnClickListener languageSelectionClickListener;
    View.OnClickListener closeScoPlayerClickListener;
    View.OnClickListener expandClickListener;

    View.OnClickListener playListener;

    private BroadcastReceiver networkChangeReceiver;
    private View.OnClickListener feedBackListener;
    /**
     * Plain ints default to 0, so "not given" and "never loaded" both read as 0 until assigned.
     *
     * 1 when the feedback-details response reports feedback already given, which switches the
     * label to the view-feedback text; any other value shows the give-feedback text.
     */
    private int isFeedbackGiven;
    /**
     * Read from the "isFeedbackNeeded" key of the program preferences JSON. It keeps its old value
     * when that key is missing, because getInt throws first.
     */
    private int isProgramFeedbackEnabled;
    /**
     * Given to ZipFileDownloadManager.getInstance when checking whether this program's download is
     * running.
     */
    private Handler downloadHandler;

    private View.OnClickListener nonScoClickListener;

    /**
     * Called directly with a null View when an offline-only program opens in online mode, so it
     * receives no real view.
     */
    private View.OnClickListener onClickOfDownload;
    private int topMarginOFWebView = 60;

    private View.OnClickListener seekForwardlistener;
    private View.OnClickListener seekBackwardListener;

    private Runnable updateTimeTask;
    View.OnClickListener exoPlayerSingleTapListener;

    View.OnClickListener ErrorLayoutListener;
    View.OnClickListener muteVolumeForYouTubeListener;
    View.OnClickListener muteVolumeControlListener;

    private View.OnClickListener playPauseListener;
    View.OnClickListener openAnnotationListPopup;
    // gesture listener for youtube fragment
    View.OnClickListener youTubePlayerSingleTapListener;

    /**
     * These two boxed flags start false, like the other Boolean fields.
     */
    private Boolean isAskAnExpertEnabled = false;
    private Boolean isDiscussionForumEnabled = false;

    /**
     * A third video surface, separate from the ExoPlayer PlayerView and the YouTube view; it is
     * null until assigned.
     */
    VideoView mVideoView;

    private Runnable runnable;
    private Runnable videoTrackAbleThread;

    /**
     * The three strings start empty (the constructor sets the other two), so string methods on
     * them do not throw.
     */
    String annotationURL = "";
    String assetUrl;
    String resExtension;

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
                mLastClickTime = SystemClock.elapsedRealtime();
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
                            api.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ADD_BOOK_MARKS(), bookmarkJsonObject);
                        } else {
                            ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait), false);
                            CommonDataService api = new CommonDataService(ScoPlayer.this, className,
                                    DELETE_BOOKMARK_NODE, new JSONObject());
                            api.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_DELETE_BOOK_MARKS(), bookmarkJsonObject);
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
                mLastClickTime = SystemClock.elapsedRealtime();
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
                            .setUsername(User.getActiveUser(context).getFirstName() + " " + User.getActiveUser(context).getLastName())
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
                                            startActivityForResult(intent, ACTIVITY_NONSCO_LAUNCHER_CODE);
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
                        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_LANGUAGE_CODES(), json);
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
                        if (youTubePlayer.getCurrentTimeMillis() / 1000 > (int) TimeUnit.MILLISECONDS.toSeconds(trackMilis)) {
                            startTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000 - (int) TimeUnit.MILLISECONDS.toSeconds(trackMilis));
                        }
                        String endTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000);
                        trackVideoData(startTime, endTime);
                        // The YouTube path also moves the pause marker so the next pause reports
                        // only time after this tick; the ExoPlayer path leaves no marker.
                        perviousVideoPausedTime = secondsConverts(youTubePlayer.getCurrentTimeMillis() / 1000);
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

                mLastClickTime = SystemClock.elapsedRealtime();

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

    /*
     * Hosts course content (SCORM packages, files and video) inside a Cordova web view, with rating,
     * download and classroom-enrollment actions around it. onCreate reads a ScoPlayerInput from the
     * launching intent and stores this instance in the static context field. It also registers
     * broadcast receivers on action names built from the class name, then starts downloadCourses and
     * encryptParams. Static SCORM callbacks such as onLMSInit and loadNextContent reach the live
     * activity only through context, by casting it to ScoPlayer. Web calls go through
     * CommonDataService tagged with className, the same string the result receiver listens on, so the
     * two must stay equal.
     *
     * The activity acts as its own gesture, menu, seek bar, player, volume, language and test-player
     * listener. The static callbacks assume that the object held in context is an instance of this
     * class.
     */

    // Program enrollment - TO book the slot
    private void enrollEvent(CourseDataTable course) {

        // Offline, no request is sent and only the no-network message appears.
        if (Constants.isNetworkAvailable(this)) {

            try {
                // The please-wait dialog is shown before the request is built, so the dialog stays
                // up if a JSON put below throws.
                ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait),false);

                JSONObject parameter = new JSONObject();

                // The event, user, manager and product ids go in the request parameters. The user
                // and manager ids both come from the active user.
                parameter.put("trainingEventID", course.trainingEventId);
                parameter.put("userID", User.getActiveUser(context).getUserId());
                parameter.put("managerID", User.getActiveUser(context).getManagerID());
                parameter.put("productID", input.productId);
                JSONObject httpBody = new JSONObject();
                httpBody.put("couse", course);

                // Posts to the enroll endpoint with the request name "EnrollUserToTrainingEvent"
                // and tags the call with className, so the reply is delivered to the receiver
                // registered on that action.
                new CommonDataService(this, className, "EnrollUserToTrainingEvent", new JSONObject()).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_TRAINING_EVENT(), parameter);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Opens VirtualClassRoomActivity for a course. Before it does, it pauses whichever player is
     * active and detaches the result receiver.
     */
    private void navigateToClassRoomTrainingPage(CourseDataTable course) {

        if (Constants.isNetworkAvailable(this)) {

            // Only the active player is paused. Its playing state is recorded first, because after
            // pausing the state can no longer be read.
            if (exoPlayer != null && currentReferencePlayerId == 1) {

                if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_READY && exoPlayer.getPlayWhenReady()) {
                    isExoPlayerVideoWasPlaying = true;

                }
                pausePlayer();
            }

            // Same pattern as for ExoPlayer: the flag is set only if the YouTube player is
            // actually playing.
            if (youTubePlayer != null && currentReferencePlayerId == 2) {

                if (youTubePlayer.isPlaying()) {
                    isYouTubeVideoWasPlaying = true;
                }

                pausePlayYouTubePlayer();

            }

            isFromCltPage = false;
            try {
                // Unregistering a receiver that is not registered throws an
                // IllegalArgumentException on Android, so the call sits inside try.
                if (receiver != null) {
                    unregisterReceiver(receiver);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Intent intent = new Intent(this,   VirtualClassRoomActivity .class);

            // The course id comes from the static field and the enrollment id, app code and
            // product id come from input. The whole input parcel is also passed along.
            intent.putExtra("courseId", courseId);
            intent.putExtra("enrollmentId", input.enrollmentId);
            intent.putExtra("appCode", input.appCode);
            intent.putExtra("TrainingEventId", course.trainingEventId);
            intent.putExtra("TrainingProgramId", course.id);
            intent.putExtra("ProductID", input.productId);
            intent.putExtra("EventStatusid", course.EventStatusid);
            intent.putExtra("assetId", course.assetID);
            intent.putExtra("input", input);
            // The result comes back to onActivityResult with request code 0x384 (900).
            startActivityForResult(intent, 0x384);

        } else {

            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    // Grant read and write uri permissions to every activity that can handle the intent
    private void grantAllUriPermissions(Context context, Intent contactInenInte, Uri uri) {

        // Every activity that can resolve the intent with MATCH_DEFAULT_ONLY receives both read
        // and write grants on the uri. An empty result list grants nothing.
        List<ResolveInfo> resolveInfoList = context.getPackageManager().queryIntentActivities(contactInenInte,
                PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfoList) {

            context.grantUriPermission(
                    resolveInfo.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
    }

    /**
     * Builds one ZipFileDownloadInput for each downloadable course and hands the whole queue to
     * ZipFileDownloadManager.
     */
    private void startDownload() {

        // A null or empty course list returns without contacting the download manager.
        if (this.courseList != null && this.courseList.size() > 0) {

            ArrayList<ZipFileDownloadInput> downloadQueue = new ArrayList<>();
            List<CourseDataTable> queuedCourses = new ArrayList<>();

            for (int i = 0; i < this.courseList.size(); i++) {

                CourseDataTable course = this.courseList.get(i);

                // Exclude test nodes and exclude all the downloaded packages
                if (!course.isTestNode && course.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue() && course.zipFilePath != null && !course.zipFilePath.isEmpty() && course.packagePath != null && !course.packagePath.isEmpty()) {

                    // Switches the download controls to mode 2 once for each course that is
                    // queued. With no eligible course, the controls are never switched.
                    setDownloadOptionVisibility(2);

                    ZipFileDownloadInput downloadInput = new ZipFileDownloadInput();
                    downloadInput.zipExtractionPath = course.packagePath;
                    downloadInput.zipFilePath = course.zipFilePath;
                    downloadInput.categoryId = input.categoryId;
                    // nodeId must parse as an int. A NumberFormatException from this line is
                    // outside the try below and is not caught.
                    downloadInput.programId = Integer.parseInt(input.nodeId);
                    downloadInput.courseId = course.id;
                    downloadInput.fileSize = course.packageSize;

                    downloadQueue.add(downloadInput);
                    queuedCourses.add(course);
                }
            }

            // The program and its queued courses are recorded, where the download manager marks
            // them downloaded and the downloaded content screen finds them.
            DatabaseOperationsEntity downloadEntity = new DatabaseOperationsEntity();
            ProgramsDataTable downloadProgram = new ProgramsDataTable();
            downloadProgram.id = Integer.parseInt(input.nodeId);
            downloadProgram.parentId = input.categoryId;
            downloadProgram.name = input.nodeName;
            downloadProgram.nodeType = "PROD";
            downloadProgram.userID = input.userId;
            downloadEntity.programsData = new ArrayList<>();
            downloadEntity.programsData.add(downloadProgram);
            downloadEntity.courseData = queuedCourses;
            downloadEntity.programId = downloadProgram.id;
            downloadEntity.categoryId = input.categoryId;
            new DatabaseAsyncOperation(applicationContext, downloadEntity, dbClassName, "update_programs", new JSONObject().toString()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            new DatabaseAsyncOperation(applicationContext, downloadEntity, dbClassName, "update_courses", new JSONObject().toString()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            // Send the queue to the download manager and start download
            try {
                // Called even when every course was skipped, in which case the queue is empty. The
                // shared manager instance reports progress through downloadHandler.
                ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).download(downloadQueue, input.categoryId, Integer.parseInt(input.nodeId));
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Shows a confirmation dialog with the program name and total size. Only the OK button starts
     * the download.
     */
    private void showDownloadPopup() {

        final Dialog dialog;

        dialog = new Dialog(context);
        dialog.setContentView(R.layout.fragment_download_pop_up);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView title = dialog.findViewById(R.id.title);
        TextView packageSize = dialog.findViewById(R.id.download_size);
        // The size is concatenated as a double, so a whole value such as 12.0 appears as "12.0MB".
        packageSize.setText(packageSizeInMb + "MB");
        final ImageView dialogCloseImageView = dialog.findViewById(R.id.download_close);
        // The close icon starts tinted gray. Both buttons re-tint it white when they dismiss the
        // dialog.
        dialogCloseImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_tp_close), R.color.description_gray_color));
        title.setText(input.nodeName);
        dialogCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Drawable exitImage = getResources().getDrawable(R.drawable.ic_tp_close);
                dialogCloseImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, exitImage, R.color.whiteColor));
            }
        });
        final Button downloadButton = dialog.findViewById(R.id.download_ok_button);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                Drawable exitImage = getResources().getDrawable(R.drawable.ic_tp_close);
                dialogCloseImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, exitImage, R.color.whiteColor));
                // The download starts only after the dialog is dismissed.
                startDownload();
            }
        });
        dialog.show();
    }

    // SCORM call backs
    public static void onLMSInit() {

        // Called statically by SCORM content. With no live activity, it returns without touching
        // any state.
        if (context != null) {

            isScoContentDetected = true;

            try {
                // Cancelling the initialisation timer here keeps it from firing after content has
                // already initialised.
                if (scoInitializationTimer != null) {
                    scoInitializationTimer.cancel();
                    scoInitializationTimer = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Dismisses the loading dialog that was waiting for content to initialise.
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Called statically when content asks to move on. It either closes the player or loads the
     * next sibling resource, depending on finishPlayer and the current position.
     */
    public static void loadNextContent() {

        if (context != null) {

            try {
                if (scoNavigationTimer != null) {
                    scoNavigationTimer.cancel();
                    scoNavigationTimer = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Set before branching, so both the finish path and the navigate path record that
            // navigation was triggered automatically.
            loadNextContextAutoTriggered = true;

            // The hide step is posted to the UI thread, so view changes happen there whichever
            // thread made the callback.
            if (finishPlayer) {
                ((ScoPlayer) context).runOnUiThread(() -> {

                    ((ScoPlayer) context).hideCoursePlayerView();
                    if(ApplicationDialogManager.isShowing()){
                        ApplicationDialogManager.dismiss();
                    }
                });

            } else {
                // If the selected resource position equals previouslySelectedPosition, nothing is
                // loaded and only a log line is written.
                if (((ScoPlayer) context).selectedResourcePosition == previouslySelectedPosition) {
                    JCommunicatorPlugin.print("Returning without action.. as there is no position change");
                } else {

                    // Sibling loading waits 300 ms by default. File assets use 0, for example a
                    // FILE asset loads immediately while other asset types wait 300 ms.
                    long delay = 300;

                    // If the resource is file then we can load the next content sooner
                    if (((ScoPlayer) context).scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
                        delay = 0;
                    }

                    ((ScoPlayer) context).loadSiblingLink(delay);
                }
            }
        }
    }

    /**
     * Logs under the "ScoPlayer" tag.
     */
    public static void printSco(String text) {
        Constants.printLine("ScoPlayer", text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content view exists, so this comes ahead of
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        applicationContext = getApplicationContext();
        // Must be set before anything can trigger the static SCORM callbacks, because they do
        // nothing while context is null.
        context = this;
        HideStatusBar();
        activityResumed = false;
        appSetting = AppSetting.getAppFeatures(context);
        API_KEY = youtudeAPIKey();

        // Full screen and portrait are applied before the layout is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_offline_scoplayer);

        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        boolean defaultValue = false;
        isNightModeEnabled = sharedPref.getBoolean("NIGHT_MODE", defaultValue);

        // Cordova initialisation runs after setContentView.
        super.init();

        // getExtras() must not be null, or this line throws. A missing "input" parcel closes the
        // activity before any receiver is registered.
        input = (ScoPlayerInput) getIntent().getExtras().getParcelable("input");

        if (input == null) {
            finishActivity();
            return;
        }

        // Views are bound here, because the isFromCltPage branch below hides them.
        initUIElements();

        this.selectedResourcePosition = 0;
        this.selectedCoursePosition = 0;

        // Each activity start gets a new session id taken from the current time in milliseconds.
        scoSessionID = String.valueOf(System.currentTimeMillis());

        // The receiver action names derive from the class name. The database receiver uses the
        // same name with "_db" appended.
        className = this.getClass().getName() + "SAIB";
        dbClassName = className + "_db";
        scoMeta = new ScoMetadata();
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        dbReciever = new DatabaseBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, dbReciever, new IntentFilter(dbClassName), ContextCompat.RECEIVER_NOT_EXPORTED);
        gestureDetector = new GestureDetector(this, this);

        downloadType = Sco_Helper.getDownloadType(input.downloadType);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);

        isContentLoading = false;
        // The chained assignment sets the plugin flag and the local flag together. Both default to
        // true when the extra is missing.
        JCommunicatorPlugin.IS_UPDATE_TRACK_DATA = trackScoPlayer = this.getIntent().getExtras().getBoolean("trackScoPlayer", true);
        // The mere presence of the extra hides the toolbar, download, rating and feedback views,
        // even if its value is false.
        if (this.getIntent().hasExtra("isFromCltPage")) {
            isFromCltPage = this.getIntent().getExtras().getBoolean("isFromCltPage", false);
            bookmarkImageView.setVisibility(View.GONE);
            programCertificate.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            ratingValueTextView.setVisibility(View.GONE);
            totalRatingTextView.setVisibility(View.GONE);
            downloadImage.setVisibility(View.GONE);
            downloadTextView.setVisibility(View.GONE);
            downloading_data_textView.setVisibility(View.GONE);
            downloadPercentageTextView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            downloadCancelImageView.setVisibility(View.GONE);
            up_next_textView.setVisibility(View.INVISIBLE);
            languageSelectionImageView.setVisibility(View.GONE);
            feedbackLayout.setVisibility(View.GONE);
            programCertificate.setVisibility(View.GONE);
        }

        // Course download runs first, then the encryption request.
        downloadCourses();
        encryptParams();
    }


    // Rating Value text view sections

    private void setRatingValue() {

        // Classroom-page mode shows no rating, so nothing is configured.
        if (isFromCltPage) {
            return;
        }

        // Show or hide the rating views as per the configuration
        if (input.isEnabledStarRating) {
            ratingBar.setVisibility(View.VISIBLE);
            ratingValueTextView.setVisibility(View.VISIBLE);
            totalRatingTextView.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
            ratingValueTextView.setVisibility(View.GONE);
            totalRatingTextView.setVisibility(View.GONE);
        }

        // English symbols keep the separator as '.', and "#.##" keeps at most two decimals, for
        // example 3.456 becomes "3.46" and 4.0 becomes "4".
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));

        final String rateValueText = df.format(input.rating);

        double value = input.rating;

        // Any fractional rating becomes floor + 0.5, for example 3.2 and 3.9 both give 3.5, while
        // 4.0 stays 4.0.
        int floarValue = (int) Math.floor(input.rating);
        Constants.printLine("floarValue", "" + floarValue);

        // Round a fractional rating to the half star
        if (value != floarValue) {
            value = (double) floarValue + 0.5;
        } else {
            value = input.rating;
        }
        // Not an indicator, so the user can drag to change the rating.
        ratingBar.setIsIndicator(false);
        final String ratingText = rateValueText.replace(".00", "");
        // The text shows the integer floor, for example 3.5 is shown as "3".
        ratingValueTextView.setText(String.valueOf(floarValue));
        ratingBar.setRating((float) value);
        // Captured so that cancelling or going offline can put the bar back to the half-star value
        // it had.
        final float finalFloarValue = (float) value;
        ratingBar.setOnRatingBarChangeListener((RatingBar bar, float rating, boolean fromUser) -> {

            // Only user changes open the submit dialog. The programmatic setRating calls above and
            // in the restore paths are ignored here.
            if (fromUser) {
                int floarValue1 = (int) Math.floor(rating);
                ratingValueTextView.setText(String.valueOf(floarValue1));

                if (Constants.isNetworkAvailable(this)) {

                    Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.submit_rating_pop_up_message), getResources().getString(R.string.info), getResources().getString(R.string.yes), new Custom_OnClickListener() {
                        @Override
                        public void onDialogClose(Dialog dialog, Object data) {

                            dialog.dismiss();
                            // input.rating is updated before submitting, so a later setRatingValue
                            // call shows the new value.
                            input.rating = rating;
                            submitRating(String.valueOf(rating));
                        }
                    }, getResources().getString(R.string.no), new Custom_OnClickListener() {
                        @Override
                        public void onDialogClose(Dialog dialog, Object data) {

                            dialog.dismiss();
                            // Declining restores both the text and the bar to their values from
                            // before the user's change.
                            ratingValueTextView.setText(ratingText);
                            bar.setRating(finalFloarValue);
                        }
                    });

                } else {
                    Constants.showNoNetworkAvailableMessage(this);
                    ratingValueTextView.setText(ratingText);
                    bar.setRating(finalFloarValue);

                }

            }
        });
    }


    /**
     * Request code 1010 must match the check in onRequestPermissionsResult.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_STORAGE_PERMISSION);
    }

    private boolean checkPermission() {
        return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The alert offers two ways out: cancelling closes the player, and settings opens this app's
     * details page with request code 200.
     */
    private void showAlert(String message) {

        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle(getResources().getString(R.string.alert_header));
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.cancel_button_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.action_settings), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" uri built from this app's package name selects its own details
                // screen.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                Constants.printLine("packagePermission", "packagePermission" + uri);
                intent.setData(uri);
                startActivityForResult(intent, MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE);

            }
        });
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == REQUEST_STORAGE_PERMISSION) {

            // An empty grantResults array, which happens when the request is interrupted, is
            // handled as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                this.downloadCourses();
            } else {
                showAlert(getString(R.string.access_storage_text));
            }
        }
    }


    // Submit rating
    final void submitRating(String rating) {

        try {

            // Offline, the rating views are rebuilt from input instead of sending the request.
            if (Constants.isNetworkAvailable(this)) {

                ApplicationDialogManager.show(this);

                JSONObject parameter = new JSONObject();
                parameter.put("userID", User.getActiveUser(this).getUserId());
                parameter.put("assetId", input.assetId);
                parameter.put("entityId", input.nodeId);
                parameter.put("enrollmentId", input.enrollmentId);
                // The rating arrives as a String, for example "4.0" from String.valueOf(float).
                parameter.put("userRating", rating);
                parameter.put("comments", "");

                // The request name "serviceSaveUserRating" and the className tag route the reply
                // back to this activity's receiver.
                new CommonDataService(this, className, "serviceSaveUserRating", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SAVE_USER_RATING(), parameter);

            } else {
                Constants.showNoNetworkAvailableMessage(this);
                setRatingValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the active user id both as userID and as the value to encrypt. The request is tagged
     * "EncryptParams".
     */
    private void encryptParams() {

        try {

            if (Constants.isNetworkAvailable(this)) {

                JSONObject parameter = new JSONObject();
                parameter.put("userID", User.getActiveUser(this).getUserId());
                parameter.put("DataToBeEncrypted", User.getActiveUser(this).getUserId());

                new CommonDataService(this, className, "EncryptParams", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENCRYPT_PARAMS(), parameter);

            } else {

                // Offline, this also sets up the rating views. On the online path the shown code
                // does not call setRatingValue here.
                Constants.showNoNetworkAvailableMessage(this);
                setRatingValue();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /*
     * Runs the course-content (SCO) player screen on top of a Cordova web activity. It fetches
     * program, package and offline metadata from web services, then builds the list of playable
     * resources for the selected course and copies that resource's identifiers into static fields and
     * a ScoMetadata object. initData picks offline or online mode from the course's download status
     * and then launches the resource. Downloaded MP4 files are decrypted into the cache before launch.
     * If a downloaded file is missing from disk, a dialog is shown and the player closes. Callers must
     * set selectedCoursePosition, selectedResourcePosition, courseList and allCourseContents before
     * initData runs.
     */

    /**
     * Shows a loading dialog and posts one request for program details. The request goes to the
     * CLT endpoint with getCLTCourseReq when the player was opened from the CLT page, and to the
     * regular endpoint with the helper payload otherwise. Without a network it shows the
     * no-network message and dismisses any dialog.
     */
    private void downloadCourses() {
        if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this, getResources().getString(R.string.loading));
            printSco("Loading program from Service..");

            // Each branch tags its request with a different name string, so "getCLTPrograms" and
            // "getPrograms" stay separate.
            if (isFromCltPage) {
                CommonDataService cltMetaDataService = new CommonDataService(this, className, "getCLTPrograms", null);
                cltMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CLT_COURSE_DETAILS(), getCLTCourseReq());
            } else {
                CommonDataService courseListDataService = new CommonDataService(this, className, "getPrograms", null);
                courseListDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COURSE_DETAILS(), Sco_Helper.getProgramsPayload(input));
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Builds the CLT course-details request. The user id is sent both as userID and LMSuserID, and
     * the CLT and training ids are read from intent extras.
     */
    private JSONObject getCLTCourseReq() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("appCode", input.appCode);
            payload.put("userID", input.userId);
            payload.put("LMSuserID", input.userId);
            payload.put("ReqType", input.reqType);
            payload.put("ProductID", input.productId);
            payload.put("CLTCourseID", getIntent().getStringExtra("CLTCourseID"));
            payload.put("CLTCourseEnrollmentID", getIntent().getStringExtra("CLTCourseEnrollmentID"));
            payload.put("TrainingProgramID", getIntent().getStringExtra("TrainingProgramID"));
            payload.put("TrainingProgramActivityID", getIntent().getStringExtra("TrainingProgramActivityID"));
            payload.put("TrainingEventID", getIntent().getStringExtra("TrainingEventID"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;

    }

    /**
     * Same intent extras as getCLTCourseReq, but with camel-cased keys, the selected language
     * code, and the enrollment id sent as courseUserId.
     */
    private JSONObject getCLTOfflineMetaDataReq() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", input.userId);
            payload.put("languageCode", Constants.getSelectedLanguageCode(this));
            payload.put("productId", input.productId);
            payload.put("courseUserId", getIntent().getStringExtra("CLTCourseEnrollmentID"));
            payload.put("CLTCourseID", getIntent().getStringExtra("CLTCourseID"));
            payload.put("trainingProgramID", getIntent().getStringExtra("TrainingProgramID"));
            payload.put("trainingProgramActivityID", getIntent().getStringExtra("TrainingProgramActivityID"));
            payload.put("trainingEventID", getIntent().getStringExtra("TrainingEventID"));

        } catch (Exception e) {
            e.printStackTrace();

        }
        return payload;
    }

    /**
     * Nothing happens when there is no network: no message is shown and no dialog is dismissed.
     */
    private void downloadProgramPackagePath() {
        if (Constants.isNetworkAvailable(this)) {
            CommonDataService programsPackageMetadataService = new CommonDataService(this, className, "getProgramsPackageMetadata", null);
            programsPackageMetadataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_PROGRAM_PACKAGE_DATA(), Sco_Helper.getProgramsPackageMetadataPayload(input));
        }
    }

    /**
     * The packageId and courseId parameters hide the static fields of the same names, so the
     * request uses the values passed in.
     */
    private void downloadPackageMetadata(String packageId, String courseId) {
        JSONObject requestObject = new JSONObject();
        try {
            // This object goes to CommonDataService as its fourth argument, separate from the
            // request payload, so the course id travels with the call.
            requestObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(this)) {
            CommonDataService packageMetaDataService = new CommonDataService(this, className, "getPackageMetadata", requestObject);
            packageMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_PACKAGE_METADATA(), Sco_Helper.getPackageMetadataPayload(input, packageId, courseId, Constants.getSelectedLanguageCode(this)));
        }
    }

    /**
     * For normal courses, requests offline metadata (CLT or regular endpoint) when a network is
     * available. Test nodes get no request; instead the layout is switched directly for test
     * display.
     */
    private void loadOfflineMetadata(CourseDataTable course) {
        if(!course.isTestNode) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("courseId", course.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Constants.printLine("API_Called", "loadOfflineMetadata");
            if (Constants.isNetworkAvailable(this)) {
                CommonDataService offlineMetaDataService = new CommonDataService(this, className, "getOfflineMetadata", requestObject);
                if (isFromCltPage) {
                    offlineMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CLT_OFFLINE_METADATA(), getCLTOfflineMetaDataReq());

                } else {
                    offlineMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_OFFLINE_METADATA(), Sco_Helper.getOfflineMetdataPayload(input, course, Constants.getSelectedLanguageCode(this)));
                }
            }
        } else{
            // Test layout: top bar shown, bottom bar hidden, and the web view guideline moved to
            // 7% of the height.
            topNavBar.setVisibility(View.VISIBLE);
            bottomNavBar.setVisibility(View.GONE);
            webViewEndGuideLine.setGuidelinePercent(0.07f);
            bookmarkImageView.setVisibility(View.GONE);

            findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
            // Checks only the first entry in courseList, not the selected course, to decide
            // between the full player views and the course content view.
            if(courseList.get(0).isCourseNode) {
                setVisibleStatusForAllViews(true);
                topNavBar.bringToFront();
            } else{
                courseContentView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                nonScoParentView.setVisibility(View.GONE);
            }
            // Dismisses the loading dialog here because no network response will arrive to do it.
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Needs selectedCoursePosition and selectedResourcePosition to be valid first. It filters the
     * course's resources into playableContents, then copies the current resource's ids into both
     * the static fields and scoMeta.
     */
    private void loadScoMetadata() {
        if (scoMeta == null) {
            scoMeta = new ScoMetadata();
        }

        CourseDataTable selectedCourseObject = courseList.get(selectedCoursePosition);
        courseId = selectedCourseObject.id;

        Constants.printLine("", "PlayableContents" + allCourseContents.size());
        // The filtered list is renumbered, so selectedResourcePosition must be an index into this
        // list. For example, resources with paths "a", "" and "b" give a list of size 2.
        playableContents = getOnlyPlayableResourceList(allCourseContents.get(courseId));

        Constants.printLine("", "PlayableContents" + playableContents.size());

        ResourceDataTable currentResource = playableContents.get(selectedResourcePosition);
        productId = input.productId;
        userId = input.userId;
        appCode = input.appCode;
        courseAssetId = currentResource.courseAssetId;
        CSAssetId = currentResource.CSAssetId;
        batchId = currentResource.batchId;
        packageId = currentResource.packageId;
        sessionCourseID = currentResource.sessionCourseId;
        courseUserId = currentResource.courseUserId;

        scoMeta.courseId = courseId;
        scoMeta.courseAssetId = courseAssetId;
        scoMeta.CSAssetID = CSAssetId;
        scoMeta.batchID = batchId;
        scoMeta.packageId = packageId;
        scoMeta.sessionCourseId = sessionCourseID;
        scoMeta.courseUserId = courseUserId;
        // scoMeta copies the download status of the course, not of the resource; initData compares
        // it with DOWNLOADED to pick the mode.
        scoMeta.isDownloaded = selectedCourseObject.isDownloaded;
    }


    /**
     * Entry point for loading the current resource. It loads the metadata, parses the course
     * preferences, sets the button visibility, chooses a mode and base path, and then launches the
     * content in one of several ways. Any exception is only logged, so a failure part way through
     * leaves the screen partly updated.
     */
    private void initData() {
        try {
            Constants.printLine("inside", "initData");
            // Recorded before loadScoMetadata so the old index is kept even if loading fails
            // later.
            previouslySelectedPosition = selectedResourcePosition;
            loadScoMetadata();

            coursePreferences = new Preferances();

            try {
                JSONObject preferenceObject = new JSONObject(courseList.get(selectedCoursePosition).preferences);
                // Each flag is true only when its key holds 1; a missing key defaults to 0, which
                // gives false.
                boolean isAskAnExpertNeeded = preferenceObject.optInt("isAskAnExpertNeeded", 0) == 1;
                boolean isbookmarkNeeded = preferenceObject.optInt("isbookmarkNeeded", 0) == 1;
                boolean isDiscussionForumNeeded = preferenceObject.optInt("isDiscussionForumNeeded", 0) == 1;

                this.coursePreferences.isAskAnExpertNeeded = isAskAnExpertNeeded;
                this.coursePreferences.isbookmarkNeeded = isbookmarkNeeded;
                bookmarkImageView.setVisibility(isbookmarkNeeded && !isFromCltPage ? View.VISIBLE : View.GONE);
                this.coursePreferences.isDiscussionForumNeeded = isDiscussionForumNeeded;

                this.isAskAnExpertEnabled = isAskAnExpertNeeded;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Counts the course's unfiltered resources. Two entries where one has an empty path
            // still show the list button, even though only one item is playable.
            if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                resourceListButton.setVisibility(View.VISIBLE);
            } else {
                resourceListButton.setVisibility(View.GONE);
            }

            if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
            } else {
                resoursesListNewPlayerButton.setVisibility(View.GONE);
            }


            if (scoMeta != null) {
                handleResourseNavigation();

                if (courseList == null) {
                    JCommunicatorPlugin.print("resource  array is null");
                    finishActivity();
                }

                finishPlayer = false;

                loadNextContextAutoTriggered = false;

                // A downloaded course plays from the local folder in OFFLINE mode. Any other
                // status streams from the repository URL in ONLINE mode.
                if (scoMeta.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                    scoRepositoryPath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator;
                    presentPlayerMode = SCO_PLAYER_MODE.OFFLINE;
                } else {
                    scoRepositoryPath = WebServiceURL.Companion.getOFFLINE_REPOSITORY_URL();
                    presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
                }
                setWebViewPreference(presentPlayerMode);
                // Both base paths and both loader and progression pages are stored on every load,
                // whatever the current mode.
                scoRepositoryPathOnline = WebServiceURL.Companion.getOFFLINE_REPOSITORY_URL();
                scoRepositoryPathOffline = DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator;

                scoLaunchURLOnline = WebServiceURL.Companion.getMOBILE_SCO_PLAYER_LOADER_HTML_PATH();
                Constants.printLine("c", scoLaunchURLOnline + "");
                scoLaunchURLOffline = "file:///android_asset/www/localScripts/loader.html";
                scoLoaderPageOnline = WebServiceURL.Companion.getMOBILE_SCO_PLAYER_PROGRESSION_HTML_PATH();
                scoLoaderPageOffline = "file:///android_asset/www/localScripts/Progression/progression_page.html";

                if (scoMeta.assetType.equals(ScoMetadata.ASSET_TYPE.WEB_CONTENT)) {
                    // Applies only in OFFLINE mode. When the file is missing, isContentDeleted has
                    // already shown its dialog, so this just clears the loading dialog and stops.
                    if (isContentDeleted()) {
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                        return;
                    }
                    // Decides whether the resource is shown by the non-SCO view rather than the
                    // SCO player, based on its asset path.
                    isNonScoContent = !Sco_Helper.isThisPlayableInScoPlayer(playableContents.get(selectedResourcePosition).assetPath);

                    // The program is marked offline but this course has not been downloaded, so
                    // the offline progression page is shown instead of streaming the content.
                    if (downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == ScoPlayer.SCO_PLAYER_MODE.ONLINE) {
                        isContentLoading = true;
                        loadContentURL(scoLoaderPageOffline);
                        setVisibleStatusForAllViews(true);
                        hideNonScoView();
                    } else {


                        if (scoMeta.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()){

                            // Downloaded videos are stored encrypted; they are decrypted once into the cache before playback
                            if(playableContents.get(selectedResourcePosition).assetPath.endsWith(".mp4")){

                                try {

                                    ContentEncryptionInput encryptionInput = new ContentEncryptionInput();
                                    ArrayList<ResourceDataTable> resources = new ArrayList<>();
                                    resources.add(playableContents.get(selectedResourcePosition));
                                    encryptionInput.resources = resources;
                                    encryptionInput.categoryId = input.categoryId;
                                    encryptionInput.programId = Integer.parseInt(input.productId);
                                    encryptionInput.courseId = courseId;
                                    try {

                                        File fileToDecrypt = new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH+"/"+playableContents.get(selectedResourcePosition).assetPath);
                                        File outputDecryptedVideo = new File(getCacheDir().getPath() + "/"+playableContents.get(selectedResourcePosition).assetPath);

                                        // Decryption happens only when no decrypted copy exists
                                        // yet; later launches of the same video reuse the cached
                                        // file.
                                        if(outputDecryptedVideo.exists() == false) {


                                        File fileFullPath = new File(getCacheDir().getPath() + "/"+playableContents.get(selectedResourcePosition).assetPath);

                                        // Creates the cache subfolders named in the asset path so
                                        // the output stream can open the file.
                                        File dest = new File(fileFullPath.getParent());

                                        dest.mkdirs();

                                        dest.getAbsolutePath();



                                        FileInputStream fis = new FileInputStream(fileToDecrypt);
                                        FileOutputStream fos = new FileOutputStream(outputDecryptedVideo);

                                        EncryptionUtil encryptionUtil = EncryptionUtil.getInstance();

                                        // Decrypts the whole stream before launch, so
                                        // launchContent always receives a finished file.
                                        encryptionUtil.decryptAESDotNetCompatible(fis , fos);
                                            launchContent(getCacheDir().getPath() + "/"+playableContents.get(selectedResourcePosition).assetPath);
                                        }else {
                                            launchContent(getCacheDir().getPath() + "/"+playableContents.get(selectedResourcePosition).assetPath);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                // Downloaded non-video content is launched straight from the
                                // download folder with no decryption.
                                launchContent(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                            }
                        }else {
                            launchContent(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                        }
                        setVisibleStatusForAllViews(true);
                        // Updates the bookmark icon from the stored flag of the resource just
                        // launched.
                        checkForBookMark(playableContents.get(selectedResourcePosition).isBookmarked);
                    }
                } else {
                    // Spaces become %20 so the path works as a URL; for example "My
                    // Course/index.html" becomes "My%20Course/index.html".
                    String launchURL = (scoRepositoryPath + scoMeta.assetPath).replaceAll(" ", "%20");
                    loadUrl(launchURL);
                    loadContentURL(launchURL);
                }
            } else {
                finishActivity();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Linear search for the first playable resource whose assetId equals input.selectedResourceId.
     * It returns 0 when nothing matches, so an unknown id falls back to the first resource. For
     * example, ids ["x","y","y"] with "y" selected give 1.
     */
    private int getBookmarkedResourcePosition() {
        int resourcePosition = 0;
        for (int i = 0; i < playableContents.size(); i++) {
            if (input.selectedResourceId.equals(playableContents.get(i).assetId)) {
                resourcePosition = i;
                break;
            }
        }
        return resourcePosition;
    }

    /**
     * Returns true only in OFFLINE mode when the current resource's file is missing. Before
     * returning, it shows the offline loader page and a dialog whose OK button runs
     * checkDownloadedPhysicalPaths. An exception during the check gives false.
     */
    private boolean isContentDeleted() {
        if (presentPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
            try {
                File scoContentFile = new File(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                if (!scoContentFile.exists()) {
                    if (ScoPlayer.context != null) {
                        loadContentURL(scoLoaderPageOffline);
                        Constants.myLearnDialogWithMessage(ScoPlayer.context, ScoPlayer.context.getResources().getString(R.string.downloaded_content_deleted_message), ScoPlayer.context.getResources().getString(R.string.downloaded_content_deleted_heading), ScoPlayer.context.getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ScoPlayer.this.checkDownloadedPhysicalPaths();
                            }
                        }, null, null);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Scans every downloaded course that is not a test node and checks the first playable file of
     * each on disk. Any missing file dismisses the dialog and finishes the activity.
     */
    private void checkDownloadedPhysicalPaths() {
        ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait));

        JSONArray duplicateArray = new JSONArray();
        try {
            if (courseList != null && courseList.size() > 0) {
                for (CourseDataTable course : courseList) {
                    if (!course.isTestNode && course.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                        List<ResourceDataTable> resourceArray = getOnlyPlayableResourceList(allCourseContents.get(course.id));
                        // Only the first playable resource of each course is checked, on the basis
                        // that a missing first file means the course's download is gone.
                        String scoContentPath = resourceArray.get(0).assetPath;
                        File scoContentFile = new File(scoRepositoryPath + scoContentPath);
                        if (!scoContentFile.exists()) {
                            try {
                                ApplicationDialogManager.dismiss();
                                finishActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (duplicateArray.length() <= 0) {
                    ApplicationDialogManager.dismiss();
                    finishActivity();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the resources whose assetPath is non-empty and writes orderId values 0, 1, 2 and so on
     * in list order. These writes change the resource objects passed in, which are shared with
     * allCourseContents. A null or empty input returns null, not an empty list.
     */
    private List<ResourceDataTable> getOnlyPlayableResourceList(List<ResourceDataTable> modulesArray) {
        List<ResourceDataTable> newResourceArray = null;
        if (modulesArray != null && modulesArray.size() > 0) {
            int orderCount = 0;
            newResourceArray = new ArrayList<>();
            for (ResourceDataTable resource : modulesArray) {
                if (!resource.assetPath.isEmpty()) {
                    resource.orderId = orderCount++;
                    newResourceArray.add(resource);
                }
            }
        }
        return newResourceArray;
    }

    /**
     * Removes the window title and hides the action bar if there is one; Android requires
     * requestWindowFeature to be called before content is set on the window.
     */
    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getActionBar() != null) {
            getActionBar().hide();
        }
    }

    /*
     * Runs a Cordova-based course player screen that decides, for each resource, whether to show it in
     * the web view, in the office or PDF viewer pages, or in the native ExoPlayer/YouTube holder.
     * launchContent normalises the resource path into the shared static scoContentPath and updates
     * completion and non-SCO tracking. It then picks the online or offline launch URL and loader page
     * from the download status and hands off to loadContentURL, which routes by document type, course
     * category and package version. currentReferencePlayerId records which player is active, so
     * switching content can pause and release the previous one. The full-screen toggle and the
     * landscape and portrait helpers move the guidelines and swap control icons using that id and
     * isFullScreen.
     */

    /**
     * Launches the sco found at the given path.
     *
     * @param scoContentPath
     */
    private void launchContent(String scoContentPath) {
        isScoContentDetected = false;
        ScoPlayer.scoContentPath = scoContentPath;
        // Spaces become %20 so the path can sit inside a URL, e.g. "my course/a b.html" becomes
        // "my%20course/a%20b.html". The parameter keeps the raw form and is what the extension
        // checks below read.
        ScoPlayer.scoContentPath = scoContentPath.replaceAll(" ", "%20");

        if (this.presentPlayerMode == SCO_PLAYER_MODE.OFFLINE && this.isNonScoContent && !scoContentPath.endsWith(".mp4")) {
            showNonScoView();
        } else {
            hideNonScoView();

        }

            // Case-insensitive check: anything but .html or .htm shows the expand/collapse button,
            // so "a.PDF" shows it and "index.HTM" hides it.
            if(!scoContentPath.toLowerCase().endsWith(".html") && !scoContentPath.toLowerCase().endsWith(".htm")) {
                expandCollapseButton.setVisibility(View.VISIBLE);

            } else {
                expandCollapseButton.setVisibility(View.GONE);
            }

        // Non-HTML resources are marked complete as soon as they open and get the non-SCO tracker;
        // HTML content cancels that tracker instead.
        if (Sco_Helper.isNonHtml(scoContentPath)) {
            if (!(ScoPlayer.scoContentPath.contains("http") || ScoPlayer.scoContentPath.contains("https") || ScoPlayer.scoContentPath.startsWith("file"))) {
                ScoPlayer.scoContentPath = "file://" + scoContentPath;
            }

            // isComplete is compared with the exact string "True"; any other value, including
            // "true", counts as incomplete and triggers the completion update.
            if (!(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True")))
                setCompletedStatusToAsset(this.selectedResourcePosition);

            initNonScoTracker();

        } else {
            // On the HTML side, a lone playable resource that is not a SCO is completed on launch,
            // as is any document type.
            if (this.playableContents.size() == 1 && !this.playableContents.get(this.selectedResourcePosition).isSco && !(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True")))
                setCompletedStatusToAsset(this.selectedResourcePosition);
            if (isDocumentType() && !(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True"))) {
                this.setCompletedStatusToAsset(this.selectedResourcePosition);
            }

            cancelNonScoTracker();
        }

        JCommunicatorPlugin.print("Loading ScoContent : " + ScoPlayer.scoContentPath);

        // Download status alone picks the launch URL and loader page; presentPlayerMode is checked
        // separately below for network access.
        if (this.scoMeta.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
            this.launchUrl = scoLaunchURLOffline;
            scoLoaderPage = scoLoaderPageOffline;
        } else {
            this.launchUrl = scoLaunchURLOnline;
            scoLoaderPage = scoLoaderPageOnline;
            // Only the online branch needs coursePreferences; finishActivity is called when it is
            // null.
            if (this.coursePreferences == null) {
                JCommunicatorPlugin.print("preferences array is null");
                finishActivity();
            }
            handleResourseNavigation();
        }

        // In ONLINE mode without a network nothing is loaded: an open dialog is closed, a toast is
        // shown and the web view shows the no-network view.
        if (this.presentPlayerMode == SCO_PLAYER_MODE.ONLINE && !Constants.isNetworkAvailable(this)) {
            if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            showNoNetworkViewOnWebView();
            return;
        }
        // The launch URL is loaded, not the resource path; loadContentURL reads the path from the
        // static field.
        loadContentURL(this.launchUrl);
        isContentLoading = false;
    }

    /**
     * Only the .pdf check ignores case; .doc, .docx, .ppt and .pptx must be lowercase, so "A.DOCX"
     * is not a document here while "A.PDF" is.
     */
    private boolean isDocumentType(){
        if(scoContentPath.endsWith(".doc") || scoContentPath.endsWith(".docx") || scoContentPath.endsWith(".ppt") ||
                scoContentPath.endsWith(".pptx") || scoContentPath.toLowerCase().endsWith(".pdf"))
            return true;
        else
            return false;
    }

    /**
     * Load Url in webview
     *
     * @param url (required)
     */
    private void loadContentURL(String url) {
        this.courseContentView.setVisibility(View.GONE);
        this.feedbackLayout.setVisibility(View.GONE);
        // loadDocuments loads office and PDF files itself and returns true; every other path is
        // routed by the current course's category and package version.
        if (!loadDocuments()) {
            // Video courses switch to the native player holder and fetch annotations. The path is
            // then cleared, so the unsupported-format check below never matches and loadUrl
            // receives the launch URL.
            if (this.courseList.get(selectedCoursePosition).ContentCategory.equalsIgnoreCase("video")) {
                Constants.printLine("videoDetailID", this.playableContents.get(selectedResourcePosition).videoDetailID + " " + this.playableContents.get(selectedResourcePosition).contentCategory);
                this.scoPlayerParentLayout.setVisibility(View.GONE);
                this.playerHolderLayout.setVisibility(View.VISIBLE);
                getAnnotations();
                scoContentPath = "";
            }else if(this.courseList.get(selectedCoursePosition).packageVersion.equalsIgnoreCase("xapi")){
                if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();
                // Pause comes before release, and only for the player the id marks as active, so a
                // null or inactive player is left alone.
                if (this.currentReferencePlayerId == 1 && this.exoPlayer != null) {
                    this.exoPlayerProgressBar.setVisibility(View.GONE);
                    pausePlayer();
                    releasePlayer();
                }

                if (this.currentReferencePlayerId == 2 && this.youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                    this.youTubePlayer.release();
                }

                playerHolderLayout.setVisibility(View.GONE);
                scoPlayerParentLayout.setVisibility(View.VISIBLE);
                currentReferencePlayerId = 0;

                webView.setVisibility(View.VISIBLE);
                this.bottomNavBar.setVisibility(View.VISIBLE);
                this.topNavBar.setVisibility(View.VISIBLE);
                getXapiurlVideo();
                return;
            }else {
                if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();

                playerHolderLayout.setVisibility(View.GONE);
                scoPlayerParentLayout.setVisibility(View.VISIBLE);

                // The guideline depends on the player active before this switch: 0.45 after a
                // native player, 0.35 otherwise, and unchanged when already full screen.
                if (currentReferencePlayerId == 1 || currentReferencePlayerId == 2) {
                    webViewEndGuideLine.setGuidelinePercent((float) 0.45);
                } else {
                    if(!isFullScreen) {
                        webViewEndGuideLine.setGuidelinePercent((float) 0.35);
                    }
                }


                videoExoPlayer.setVisibility(View.GONE);
                topLayoutYouTubeControl.setVisibility(View.GONE);
                exoPlayerProgressBar.setVisibility(View.GONE);
                if (currentReferencePlayerId == 1 && exoPlayer != null) {
                    pausePlayer();
                    releasePlayer();
                }

                // getView is called without a null check, so youtubeFragment must already have a
                // view when this branch runs.
                youtubeFragment.getView().setVisibility(View.GONE);
                youTubeControlLayout.setVisibility(View.GONE);
                if (currentReferencePlayerId == 2 && youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                    youTubePlayer.release();
                }

                webView.setVisibility(View.VISIBLE);
                this.bottomNavBar.setVisibility(View.VISIBLE);
                this.topNavBar.setVisibility(View.VISIBLE);

                // The timer runs only for courses flagged as course nodes.
                if (this.courseList.get(selectedCoursePosition).isCourseNode) {
                    setTimer();
                }
            }

            // These extensions are matched case-sensitively after routing; a match shows a
            // "Resource not supported" dialog whose OK button only closes it, and nothing is
            // loaded.
            if (scoContentPath.endsWith(".avi") || scoContentPath.endsWith(".flv")
                    || scoContentPath.endsWith(".swf") || scoContentPath.endsWith(".wmv")) {
                if (ApplicationDialogManager.isShowing()) {
                    ApplicationDialogManager.dismiss();
                }
                Constants.myLearnDialogWithMessage(context, "Resource not supported", getResources().getString(R.string.info),
                        getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ApplicationDialogManager.isShowing()) {
                                    ApplicationDialogManager.dismiss();
                                }
                            }
                        }, null, null);
                return;
            }
            loadUrl(url);
        } else {
            // loadDocuments has already called loadUrl, so this branch only closes the dialog and
            // shows the web view layout.
            ApplicationDialogManager.dismiss();
            playerHolderLayout.setVisibility(View.GONE);
            scoPlayerParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the web view already shows the loader page, the next resource is loaded in place by
     * calling the page's loadUserTrackData function instead of reloading; the URL check ignores
     * case.
     */
    private void loadNextContentURL() {
        if (!loadDocuments()) {
            if (webView.getUrl() != null && webView.getUrl().toLowerCase().endsWith("loader.html")) {
                appView.sendJavascript("loadUserTrackData();");
            } else {
                loadUrl(this.launchUrl);
            }
        }
    }

    /**
     * Returns true after loading office files through the office viewer base URL or PDFs through
     * the PDF viewer base URL, and false without touching the web view otherwise.
     */
    private boolean loadDocuments() {
        if (scoContentPath.endsWith(".doc") || scoContentPath.endsWith(".docx") || scoContentPath.endsWith(".ppt") ||
                scoContentPath.endsWith(".pptx")) {
            loadUrl(WebServiceURL.Companion.getMOBILE_OFFICE_APP_BASE_URL() + scoContentPath);
            return true;
        } else if (scoContentPath.toLowerCase().endsWith(".pdf")) {
            String MOBILE_PDF_VIEWER_URL=WebServiceURL.Companion.getMOBILE_PDF_VIEWER_BASE_URL();
            // The viewer prefix is added at most once and written back into scoContentPath, so
            // repeated calls, such as from the full-screen toggle, do not stack it.
            if(!scoContentPath.contains(MOBILE_PDF_VIEWER_URL)){
                scoContentPath=MOBILE_PDF_VIEWER_URL+scoContentPath;
            }
            loadUrl(scoContentPath);
            return true;
        }
        return false;
    }

    /**
     * Toggles between the full-screen and the portrait layout.
     */
    private void changeOrientationToFullScreen() {
        try {
            // The flag flips first, so the branches read the new state, e.g. false becomes true
            // and the landscape layout is applied.
            isFullScreen = !isFullScreen;
            // loadDocuments reloads the document as a side effect; for office and PDF files only
            // the layout changes and the requested screen orientation is left as it is.
            if (loadDocuments()) {
                if (isFullScreen) {
                    changeToLandscape();
                } else {
                    changeToPortrait();
                }
            } else if (scoContentPath.toLowerCase().endsWith(".pdf")) {
                if (isFullScreen) {
                    changeToLandscape();
                } else {
                    changeToPortrait();
                }
            } else {
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    changeToLandscape();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    changeToPortrait();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes both guidelines to 1.0 so the content area fills the screen, pins the player layout
     * to the parent bottom and hides the feedback view; native player controls change only when
     * the matching player exists.
     */
    private void changeToLandscape() {
        this.isFullScreen = true;
        this.feedbackLayout.setVisibility(View.GONE);

        this.webViewEndGuideLine.setGuidelinePercent( (float) 1.0);
        this.bottomGuideLine.setGuidelinePercent( (float) 1.0);
        this.expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));

        ConstraintLayout constraintLayoutPlayerLayout = findViewById(R.id.playerLayoutView);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) constraintLayoutPlayerLayout.getLayoutParams();
        constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        if (this.currentReferencePlayerId == 1) {
            if (this.exoPlayer != null) {
                this.enlarge.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
                this.resoursesListNewPlayerButton.setVisibility(View.GONE);
                // In full screen the controller hides on touch; changeToPortrait reverses this and
                // keeps it shown.
                this.videoExoPlayer.setControllerHideOnTouch(true);
                this.videoExoPlayer.hideController();
            }
        } else if (this.currentReferencePlayerId == 2) {
            if (this.youTubePlayer != null) {
                this.youTubeControlLayout.setVisibility(View.GONE);
                this.topLayoutYouTubeControl.setVisibility(View.GONE);
                this.youtubeScreenOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
                this.resoursesListNewPlayerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the split layout: the web view ends at 0.45 when a native player is active and at
     * 0.35 for web content.
     */
    private void changeToPortrait() {
        this.isFullScreen = false;

        if (this.currentReferencePlayerId == 1 || this.currentReferencePlayerId == 2) {
            this.webViewEndGuideLine.setGuidelinePercent( (float) 0.45);
        } else {
            webViewEndGuideLine.setGuidelinePercent( (float) 0.35);
        }

        this.expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));

        ConstraintLayout constraintLayoutPlayerLayout = findViewById(R.id.playerLayoutView);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) constraintLayoutPlayerLayout.getLayoutParams();


        // allCourseContents must hold an entry for the current course id; a missing key gives null
        // and size() would throw.
        if ((this.allCourseContents.get(this.courseList.get(this.selectedCoursePosition).id)).size() > 1) {
            this.resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
        } else {
            this.resoursesListNewPlayerButton.setVisibility(View.GONE);
        }

        if (this.currentReferencePlayerId == 1) {
            if (this.exoPlayer != null) {
                this.enlarge.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                this.videoExoPlayer.showController();
                // A zero timeout keeps the ExoPlayer controller from hiding on its own in
                // portrait.
                this.videoExoPlayer.setControllerShowTimeoutMs(0);
                this.videoExoPlayer.setControllerHideOnTouch(false);
            }
        } else if (this.currentReferencePlayerId == 2) {
            if (this.youTubePlayer != null) {
                this.youtubeScreenOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
            }
            // The YouTube control layouts are shown even when youTubePlayer is null; only the icon
            // change depends on it.
            this.youTubeControlLayout.setVisibility(View.VISIBLE);
            this.topLayoutYouTubeControl.setVisibility(View.VISIBLE);
        }
    }

    /*
     * ScoPlayer is an activity that builds the course player screen, where course content is shown in
     * a web view, a YouTube fragment, an ExoPlayer view or a non-SCO placeholder. initUIElements looks
     * up every view, tints icons, sets the starting visibility and attaches the click listeners held
     * in fields. It must run only after those listener fields, gestureDetector, the static context,
     * appSetting, input, courseList and playableContents are set, because it reads them directly. The
     * callbacks it installs share state with the rest of the activity through isFullScreen,
     * isExoControllerVisable, isVideoEnded and perviousVideoPausedTime.
     *
     * Fragment and webview, youtube player, exoPlayer are combined and created the view of ScoPlayer
     */

    /** Initializing all Ui elements */
    private void initUIElements() {

        // Top NavBar and Back Button...
        closeButton = findViewById(R.id.closeButton);

        // A non-empty saved language is applied as the activity locale, and the close icon is
        // rotated by R.integer.angle_rtl_180. With an empty value, the system locale and the
        // unrotated icon remain.
        String defaultLang = AppPreferences.getInstance().getStringSharedPreferenceValue(getApplicationContext(), "DefalutLanguage");
        if (!defaultLang.isEmpty()){
            Constants.applyLocale(this, defaultLang);
            closeButton.setRotation(getResources().getInteger(R.integer.angle_rtl_180));
        }


        parentView = findViewById(R.id.scoPlayerView);

        bookmarkImageView = findViewById(R.id.bookmark_imageView);
        bookmarkImageView.setOnClickListener(bookmarkClickListener);
        bookmarkImageView.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.light_gray_color)));
        bookmarkImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_scoplayer_unbookmark), R.color.colorPrimary));
        // The string tag "0" pairs with the unbookmark icon set just above, so the view starts in
        // the unbookmarked state.
        bookmarkImageView.setTag("0");

        // Webview and navigation bars
        webView = findViewById(R.id.offlineScoPlayerWebView);
        topNavBar = findViewById(R.id.topNavBar);
        bottomNavBar = findViewById(R.id.bottomNavBar);
        expandCollapseButton = findViewById(R.id.expandButton);
        expandCollapseButton.setOnClickListener(expandClickListener);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        previousButton = findViewById(R.id.previousButton);
        previousButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        closeButton = findViewById(R.id.closeButton);

        //language Selection...
        languageSelectionImageView = findViewById(R.id.languageSelectionImageView);
        languageSelectionImageView.setOnClickListener(languageSelectionClickListener);

        ImageButton moreButton = findViewById(R.id.menu_button);
        moreButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_v2_menu);
        // PorterDuff SRC_IN keeps the icon's alpha and replaces its colour with white, so only the
        // drawn shape is recoloured.
        drawable.setColorFilter(getResources().getColor(R.color.whiteColor), PorterDuff.Mode.SRC_IN);
        moreButton.setImageDrawable(drawable);
        // The menu offers the downloaded-content screen; onMenuItemClick starts it.
        moreButton.setOnClickListener(view -> {
            popupMenu = new PopupMenu(this, view);
            popupMenu.getMenu().add(R.string.clear_data_text);
            popupMenu.setOnMenuItemClickListener(this);
            popupMenu.show();
        });
        resourceListButton = findViewById(R.id.resoursesListButton);
        resourceListButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        // This id comes from the com.excel.sapientury.R class, not the app's own R.
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(closeScoPlayerClickListener);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);

        moreImage = findViewById(R.id.more_icon);
        moreImage.setOnClickListener(moreClickListener);
        // for downloading..
        downloadTextView = findViewById(R.id.download_textView);
        downloading_data_textView = findViewById(R.id.downloading_data_textView);
        downloadTextView.setOnClickListener(onClickOfDownload);
        downloadPercentageTextView = findViewById(R.id.download_percentage_textView);
        downloadImage = findViewById(R.id.download_imageView);
        transparentnoNetworkView = findViewById(R.id.transparentnoNetworkView);
        // INVISIBLE keeps the overlay's space in the layout while hiding it, unlike GONE.
        transparentnoNetworkView.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.download_progress_bar);
        downloadCancelImageView = findViewById(R.id.download_cancel_imageView);
        // The tint uses the static context field rather than this activity, so that field must
        // already be set.
        downloadCancelImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context,getResources().getDrawable(R.drawable.ic_close_transparent),R.color.title_gray_color));
        // for nonsco
        nonScoParentView = findViewById(R.id.transparentnonScoView);
        nonScoParentView.setVisibility(View.INVISIBLE);
        nonScoContentImage = findViewById(R.id.contentTypeImage);
        nonScoContentText = findViewById(R.id.contentTypeText);
        ImageView refreshImage = findViewById(R.id.refreshImage);
        noNetworkTextView = findViewById(R.id.noNetworkTextView);
        programCertificate = findViewById(R.id.programCertificate);

        // The certificate is shown only when all four conditions hold: the setting is on,
        // input.isCompleted is true, input.isCertificateEnabled is true and isFromCltPage is
        // false. For example, a completed, certificate-enabled program opened from the CLT page
        // gets GONE, as does any program while the setting is off.
        if (appSetting.isProgramCertificate()) {
            if (input.isCompleted && input.isCertificateEnabled) {
                if (!isFromCltPage){
                    programCertificate.setVisibility(View.VISIBLE);
                } else {
                    programCertificate.setVisibility(View.GONE);
                }
            } else {
                programCertificate.setVisibility(View.GONE);

            }
        } else {
            programCertificate.setVisibility(View.GONE);
        }

        // The listener is attached even when the icon is hidden, so making the icon visible later
        // needs no rewiring.
        programCertificate.setOnClickListener(programCertificateClickListener);
        // Making the no-network overlay clickable and focusable lets it consume touches, so views
        // underneath cannot be used while it is shown.
        transparentnoNetworkView.setClickable(true);
        transparentnoNetworkView.setFocusable(true);
        nonScoContentImage.setClickable(true);
        nonScoContentText.setClickable(true);
        // The refresh icon and the no-network text share one listener, so tapping either retries
        // the same way. The non-SCO image and text likewise share nonScoClickListener.
        refreshImage.setOnClickListener(onClickOfRefreshCourse);
        noNetworkTextView.setOnClickListener(onClickOfRefreshCourse);
        nonScoContentImage.setOnClickListener(nonScoClickListener);
        nonScoContentText.setOnClickListener(nonScoClickListener);
        resourseName = findViewById(R.id.resourseName);
        webViewEndGuideLine = findViewById(R.id.guideline_webview_end);


        //List to show the courses
        up_next_textView = findViewById(R.id.up_next_textView);
        // The label uses the modules string and stays invisible until other code reveals it.
        up_next_textView.setText(getResources().getString(R.string.modules));
        up_next_textView.setVisibility(View.INVISIBLE);

        courseRecyclerView = findViewById(R.id.programsListRecyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so
        // item updates skip a full relayout of the list view.
        courseRecyclerView.setHasFixedSize(true);
        //LayoutManager is setting here..
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        courseContentView = findViewById(R.id.scoplayer_course_contents);
        // Pull-to-refresh is disabled
        swipeRefreshLayout.setEnabled(false);
        // Hides all views
        setVisibleStatusForAllViews(false);


        //Gesture listener for webView
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch goes to the gesture detector for tap and double-tap handling, and
                // returning false leaves it unconsumed. The web view therefore still scrolls and
                // receives taps itself.
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        Drawable chapterNextDrawable = getResources().getDrawable(R.drawable.ic_tp_next);
        nextButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, chapterNextDrawable, R.color.whiteColor));

        Drawable chapterPreviousDrawable = getResources().getDrawable(R.drawable.ic_tp_previous);
        previousButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, chapterPreviousDrawable, R.color.whiteColor));

        playingCourseTitleTextView = findViewById(R.id.playing_course_title);
        up_next_textView = findViewById(R.id.up_next_textView);

        layout = findViewById(R.id.mainLayout);
        if (isNightModeEnabled) {
            // In night mode, the layout and recycler backgrounds resolve their colour through the
            // static context, while the text colours resolve through this activity. Both use the
            // activity theme.
            layout.setBackgroundColor(context.getResources().getColor(R.color.sco_main_layout, getTheme()));
            playingCourseTitleTextView.setTextColor(getResources().getColor(R.color.toolbar_white_color, getTheme()));

            courseRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.sco_main_layout, getTheme()));
            up_next_textView.setTextColor(getResources().getColor(R.color.toolbar_white_color, getTheme()));
        }
        playingCourseDescriptionTextView = findViewById(R.id.playing_course_description);

        feedbackLayout = findViewById(R.id.feedback_container);
        feedbackLayout.setOnClickListener(feedBackListener);
        success_text_view = findViewById(R.id.success_text_view);
        give_feedback_text = findViewById(R.id.give_feedback_text);

        success_text_view.setText(getResources().getString(R.string.successfully_completed_this_program_text));

        give_feedback_text.setText(getResources().getString(R.string.give_feedback_text));

//Gesture listener for nonSco..
        nonScoParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // As with the web view, returning false lets the non-SCO overlay's own click
                // listeners still fire after the gesture detector has seen the event.
                return false;
            }
        });

        ratingBar = findViewById(R.id.ratingBar);
        ratingValueTextView = findViewById(R.id.ratingValueTextView);
        totalRatingTextView = findViewById(R.id.totalRatingTextView);

        ////  video only Player
        mVideoView = findViewById(R.id.scoVideoView);
        double_tap_layout = findViewById(R.id.double_tap_layout);
        scoPlayerParentLayout = findViewById(R.id.scoPlayerParentLayout);
        anotationImageView = findViewById(R.id.anotationImageView);


        youTubePlayPauseImageButton = findViewById(R.id.play_video);
        youTubeRemainingTimeText = findViewById(R.id.play_time);
        youTubeStartTimeText = findViewById(R.id.startTime);
        youTubeSeekBar = findViewById(R.id.video_seekbar);
        // The YouTube seek bar works on a fixed 0 to 100 scale regardless of video length, so any
        // progress written to it must use that range.
        youTubeSeekBar.setMax(100);
        youtubeScreenOrientation = findViewById(R.id.screenOrientation);
        muteVolumeForYouTube = findViewById(R.id.mute);
        youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
        youTubeControlLayout = findViewById(R.id.youtubeBottomNavBar);
        // The custom YouTube bottom controls and toolbar both start GONE.
        youTubeControlLayout.setVisibility(View.GONE);
        bottomGuideLine = findViewById(R.id.guideLine);
        topLayoutYouTubeControl = findViewById(R.id.youtubeToolBar);
        topLayoutYouTubeControl.setVisibility(View.GONE);
        uTubeAnnotInfoImageButton = findViewById(R.id.uTubeAnnotInfoImageButton);
        uTubeAnnotInfoImageButton.setOnClickListener(openAnnotationListPopup);

        videoBackImageView = findViewById(R.id.videoBackImageView);
        // The video back arrow behaves exactly like the system back key.
        videoBackImageView.setOnClickListener(view -> onBackPressed());

        // YouTubePlayerFragment is a platform fragment, so it is looked up through
        // getFragmentManager rather than a support fragment manager.
        youtubeFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeFragment);
        uTubFragDblTap = findViewById(R.id.uTubFragDblTap);
        // A tap on this image overlaying the YouTube fragment runs youTubePlayerSingleTapListener.
        uTubFragDblTap.setOnClickListener(youTubePlayerSingleTapListener);


        // Seeking is blocked until the content has been completed
        if (youTubePlayer != null) {
            // A touch listener that returns true consumes every touch, so the bar cannot be
            // dragged, while false lets SeekBar handle it normally. For example, if the resource
            // at selectedResourcePosition has isComplete "True", seeking is allowed, and any other
            // string, such as "False" or "true", blocks it. The comparisons are exact string
            // matches. If youTubePlayer is null, this whole block is skipped and no touch listener
            // is set here.
            if (playableContents.size() > 0) {
                if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> true);
                } else {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> false);
                }
            } else {
                // With no playable resources, only a nodeCompletionPercent of exactly "100"
                // unlocks seeking. A value such as "99" or "100.0" keeps the bar locked.
                if (courseList.get(selectedCoursePosition).nodeCompletionPercent.equals("100")) {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> false);
                } else {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> true);
                }
            }
        }

        videoExoPlayer = findViewById(R.id.exo_player);
        // The ExoPlayer view starts GONE, so content that needs it must make it visible
        // explicitly.
        videoExoPlayer.setVisibility(View.GONE);
        //progress bar
        exoPlayerProgressBar = findViewById(R.id.exo_player_loader);
        enlarge = findViewById(R.id.enlarge);
        muteVolume = findViewById(R.id.muteVolume);

        playPauseLayout = findViewById(R.id.playPauseLayout);
        exoPlayPosition = findViewById(R.id.exo_position);

        ImageView videoBackExoPlayer = findViewById(R.id.videoBackImageViewExoplayer);
        videoBackExoPlayer.setOnClickListener(view -> onBackPressed());

        tempMaskButton = findViewById(R.id.tempMaskButton);
        exoPlayerAnnotationBar = findViewById(R.id.exoPlayerAnnotationBar);
        // Like the YouTube bar, the annotation bar uses a fixed 0 to 100 scale.
        exoPlayerAnnotationBar.setMax(100);
        playerHolderLayout = findViewById(R.id.playerHolderLayout);

        resoursesListNewPlayerButton = findViewById(R.id.resoursesListNewPlayerButton);
        resoursesListNewPlayerButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));

        ImageView videoBackImageView = findViewById(R.id.videoBackImageViewErrorlayout);
        videoBackImageView.setOnClickListener(view -> onBackPressed());


        //gestures
        videoExoPlayer.getVideoSurfaceView().setOnClickListener(exoPlayerSingleTapListener);

        // The flag follows the controller only in full screen. For example, when the controller
        // appears with isFullScreen false, the flag is still set to false, and any hide event also
        // sets it to false.
        videoExoPlayer.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (isFullScreen && visibility == View.VISIBLE) {
                    isExoControllerVisable = true;
                } else {
                    isExoControllerVisable = false;
                }
            }
        });

        // The error layout's play-again icon runs ErrorLayoutListener, while the text beside it
        // gets no listener here.
        errorLayout = findViewById(R.id.layout);
        playAgainImageView = findViewById(R.id.playAgainImageView);
        playAgainImageView.setOnClickListener(ErrorLayoutListener);
        playAgainText = findViewById(R.id.playAgainTextView);

        enlarge = findViewById(R.id.enlarge);
        exoProgressBar = findViewById(R.id.exo_progress);

        exoAnnotInfoImageButton = findViewById(R.id.exoAnnotInfoImageButton);
        exoAnnotInfoImageButton.setOnClickListener(openAnnotationListPopup);

        // Tracks the watched span when the user finishes scrubbing
        exoProgressBar.addListener(new TimeBar.OnScrubListener() {
            // Nothing is recorded when scrubbing starts or moves; only the stop is reported.
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // A span is reported only when a player exists, the video has not ended, the state
                // is STATE_READY and playWhenReady is set. For example, if the marker holds the
                // value for 30 s and the position is 95000 ms, the cast to int and the division by
                // 1000 give 95, so trackVideoData receives the 30 s marker and the 95 s value. The
                // marker then becomes the 95 s value.
                if (exoPlayer != null && !isVideoEnded && exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady()) {
                    trackVideoData(perviousVideoPausedTime, secondsConverts((int) exoPlayer.getCurrentPosition() / 1000));
                    // The position is read again instead of reusing the value passed to
                    // trackVideoData, so the marker equals the player's position at this moment.
                    perviousVideoPausedTime = secondsConverts((int) exoPlayer.getCurrentPosition() / 1000);
                }
                // This reset runs on every scrub stop, including canceled scrubs and stops where
                // no span was reported.
                resetIsAnnotationStartValue();
            }
        });

    }

    /*
     * An Android activity built on a Cordova web view that plays a course's resources, whether SCO
     * pages, other web content or video through ExoPlayer, YouTube or a VideoView, and lets the
     * learner move between them. The indices selectedCoursePosition and selectedResourcePosition pick
     * entries from courseList, allCourseContents and playableContents. Navigation updates these
     * indices, points scoContentPath at the loader page, then loads the chosen resource from the
     * offline repository path for downloaded courses or online otherwise. A resource popup lists the
     * course's assets and sends taps back into navigation. On resume the activity reapplies the saved
     * language, restores whichever player was active and resumes the web views.
     */

     /**
      * With isDataSetChanged true, this removes the ellipsis and line limit and shows the
      * read-less icon. Otherwise it clips the text to three lines with an end ellipsis, turns off
      * scrolling and shows the read-more icon. Both icons are tinted gray.
      */
     public void expandOrCollapseLayout()
    {
        Drawable readMore = getResources().getDrawable(R.drawable.ic_readmore_new);
        Drawable readLess = getResources().getDrawable(R.drawable.ic_readless_new);

        if(isDataSetChanged)
        {
            playingCourseDescriptionTextView.setEllipsize(null);
            playingCourseDescriptionTextView.setMaxLines(Integer.MAX_VALUE);
            moreImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,readLess,R.color.description_gray_color));
        }
        else {

            playingCourseDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            playingCourseDescriptionTextView.setMaxLines(3);
            playingCourseDescriptionTextView.setMovementMethod(null);
            playingCourseDescriptionTextView.setVerticalScrollBarEnabled(false);
            moreImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,readMore, R.color.description_gray_color));
        }
    }

    private void bindProgramDetailsData(String resourseTitle, String description){

            playingCourseTitleTextView.setText(resourseTitle);
            up_next_textView.setVisibility(View.VISIBLE);

        // Whether the description is shown depends on input.nodeNameDescription, not on the
        // description argument; the argument only supplies the text.
        if(input.nodeNameDescription != null && !input.nodeNameDescription.isEmpty()) {

            Spanned spanned;
            // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
               spanned  = Html.fromHtml(CoursePlayerConstants.stringHtml(description), Html.FROM_HTML_MODE_LEGACY);
            } else {
               spanned   = Html.fromHtml(CoursePlayerConstants.stringHtml(description));
            }

            playingCourseDescriptionTextView.setText(spanned);
        }
        else playingCourseDescriptionTextView.setVisibility(View.GONE);

        // Line and ellipsis counts exist only after layout, so they are read in a global layout
        // listener. The listener removes itself at once so the check runs a single time per
        // binding.
        playingCourseDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playingCourseDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = playingCourseDescriptionTextView.getLayout();

                if (null != layout) {
                    int lines = layout.getLineCount();
                    if(lines > 0){
                        // Only the last line is checked for ellipsis. For example, five lines of
                        // text clipped to three put the ellipsis on line three, so the icon shows.
                        // Expanded text of four lines also shows it, because lines > 2 and
                        // isDataSetChanged is true.
                        int ellipsisCount = layout.getEllipsisCount(lines-1);
                        if(ellipsisCount > 0 || (lines > 2 && isDataSetChanged)){
                            moreImage.setVisibility(View.VISIBLE);
                            isEllipsed = true;
                        } else{
                            moreImage.setVisibility(View.GONE);
                            isEllipsed = false;
                        }
                    }
                }
            }
        });
        // The listener has not run yet at this point, so this uses the isEllipsed value left by
        // the previous binding until layout corrects it.
        if(isEllipsed){
            moreImage.setVisibility(View.VISIBLE);
        } else {
            moreImage.setVisibility(View.GONE);
        }
        expandOrCollapseLayout();
    }

    private void updateProgressBar() {
        // Posts updateTimeTask once after 100 ms on mHandler. Seek bar touch handlers remove it by
        // the same reference.
        mHandler.postDelayed(updateTimeTask, 100);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pending progress updates are cancelled so they cannot move the thumb while the user
        // drags it.
        mHandler.removeCallbacks(updateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(updateTimeTask);


        int totalDuration = mVideoView.getDuration();
        // utils.progressToTimer turns the bar's progress into a position, scaled by the video's
        // total duration, which is then passed to seekTo.
        int currentPosition = utils.progressToTimer(mSeekBar.getProgress(), totalDuration);

        mVideoView.seekTo(currentPosition);

        // Playback is restarted after every seek, even if the video was paused before the drag.
        mVideoView.start();

        updateProgressBar();
    }


    private void setWebViewPreference(SCO_PLAYER_MODE scoPlayerMode) {


        // Offline mode points Cordova's errorUrl at the bundled asset error page, and online mode
        // at the server path from WebServiceURL.
        if (scoPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
            webView.getCordovaWebView().getPreferences().set("errorUrl", "file:///android_asset/www/localScripts/htmlnotfound/error.html");
        } else {
            webView.getCordovaWebView().getPreferences().set("errorUrl", WebServiceURL.Companion.getMOBILE_SCO_PLAYER_ERROR_HTML_PATH());
        }
    }

     public void showResourcesPopup(View view)
    {
        // inflate the custom popup layout
        LayoutInflater inflater = (LayoutInflater) ScoPlayer.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.popup_scoplayer_resources,null,false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_window_entry);
        inflatedView.setAnimation(animation);
        resourceList = inflatedView.findViewById(R.id.scoResourceListing);
        ConstraintLayout pop_up_top_layout = inflatedView.findViewById(R.id.pop_up_top_layout);
        ImageButton pop_up_cross_icon = inflatedView.findViewById(R.id.close_icon);
        pop_up_cross_icon.setOnClickListener(popUpCloseClickListener);
        pop_up_cross_icon.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        resourceList.setLayoutManager(new LinearLayoutManager(this));
        // Assets are looked up by the current course's id. A missing entry leaves the list null
        // and no popup is shown.
        final List<ResourceDataTable> allAssetsForThisCourse = allCourseContents.get(courseList.get(selectedCoursePosition).id);
        if(allAssetsForThisCourse != null && allAssetsForThisCourse.size() > 0){
            List<ResourceDataTable> tempScoResourceList = new ArrayList<>();

            // Assets with a non-empty assetPath get consecutive orderIds, and the rest get -1. For
            // example, paths "a", "", "b" give orderIds 0, -1, 1. assetPath must be non-null here.
            int orderIds = 0;
            for (int i = 0; i< allAssetsForThisCourse.size() ; i ++){
                ResourceDataTable resource = allAssetsForThisCourse.get(i);
                if(!resource.assetPath.isEmpty()){
                    resource.orderId = orderIds;
                    orderIds++;
                    tempScoResourceList.add(resource);
                } else {
                    resource.orderId = -1;
                }
            }
        }



        if (allAssetsForThisCourse != null && allAssetsForThisCourse.size() > 0) {
            ScoPlayerRightSectionRecyclerAdapter scoResourceRecyclerAdapter = new ScoPlayerRightSectionRecyclerAdapter(this, allAssetsForThisCourse, selectedResourcePosition);
            resourceList.setAdapter(scoResourceRecyclerAdapter);

            // create the popup window
            if(popupWindowOfResources != null && popupWindowOfResources.isShowing()){
                popupWindowOfResources.dismiss();
            }
            // The popup is focusable and spans the full height, with its width wrapping the list.
            popupWindowOfResources = new PopupWindow(inflatedView, ConstraintLayout.LayoutParams.WRAP_CONTENT,  ConstraintLayout.LayoutParams.MATCH_PARENT, true);
            popupWindowOfResources.setOutsideTouchable(true);
            scoResourceRecyclerAdapter.setOnItemClickListener(new ScoPlayerRightSectionRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {

                        if (popupWindowOfResources != null)
                            popupWindowOfResources.dismiss();
                        // The tapped row's tag is used to index playableContents, while position
                        // indexes allAssetsForThisCourse.
                        int replacedOrderID = (Integer) (v.getTag());
                        String message;

                        // video resources without a video path are not playable
                        if( playableContents != null && (playableContents.get(replacedOrderID).videoPath != null && playableContents.get(replacedOrderID).videoPath.isEmpty()) &&
                                ( (playableContents.get(replacedOrderID ).contentCategory != null && playableContents.get(replacedOrderID).contentCategory.equalsIgnoreCase("video") )) ){

                            // ExoPlayer is paused and re-seeked to its current position so it
                            // stays where it was. The YouTube player is told to play again.
                            if (exoPlayer != null && currentReferencePlayerId == 1) {
                                pausePlayer();
                                playbackPosition = (int) exoPlayer.getCurrentPosition();
                                exoPlayer.seekTo(playbackPosition);
                            }
                            if(youTubePlayer != null && currentReferencePlayerId == 2)
                                youTubePlayer.play();

                            String title = getResources().getString(R.string.info);
                            message = "Resource not supported";
                            Constants.myLearnDialogWithMessage(ScoPlayer.context,message,title,getResources().getString(R.string.ok),null,null,null);
                            return ;
                        }

                        nonScomURL = allAssetsForThisCourse.get(position).assetPath;
                        // The check is on assetName, case-insensitive. Any of these four names
                        // shows the unsupported dialog instead of navigating.
                        if (allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("AVI") || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("FLV")
                                || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("SWF") || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("WMV")) {
                            String title = getResources().getString(R.string.info);
                            message = "Resource not supported";
                            Constants.myLearnDialogWithMessage(ScoPlayer.context,message,title,getResources().getString(R.string.ok),null,null,null);
                        } else {
                            // Math.random() * 90000000 lies in [0, 90000000). After floor and
                            // adding 10000000, the id falls in [10000000, 99999999].
                            videoTrackingSessionID = (long) Math.floor(Math.random() * 90000000) + 10000000;
                            if (replacedOrderID > -1) {
                                handleNavigationFromResourseList(replacedOrderID);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // API 25 and up places the popup on the decor view with bottom gravity, offset by the
            // anchor's window location plus its height. Lower levels anchor it as a drop-down and
            // clear the header's top, left and right margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Version of API is at least KitKat i.e 4.4
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    popupWindowOfResources.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, location[0], location[1] + view.getHeight());
                } else {
                    popupWindowOfResources.showAsDropDown(view, 0, 0, 5);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pop_up_top_layout.getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pop_up_top_layout.setLayoutParams(params);
                }
            } else {
                popupWindowOfResources.showAsDropDown(view, view.getWidth() - popupWindowOfResources.getWidth(), 0);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pop_up_top_layout.getLayoutParams();
                params.topMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                pop_up_top_layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Case-insensitive linear match on assetId. It returns 0 both when nothing matches and when
     * the list is missing, which cannot be told apart from a match on the first asset.
     */
    private int findResourcePositionById(String assetId){
        final List<ResourceDataTable> allAssetsForThisCourse = allCourseContents.get(courseList.get(selectedCoursePosition).id);
        if (allAssetsForThisCourse != null) {
            for (int i = 0; i < allAssetsForThisCourse.size(); i++) {
                if (allAssetsForThisCourse.get(i).assetId.equalsIgnoreCase(assetId))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Shows the selected resource's assetName in the title label, and does nothing when
     * playableContents is null.
     */
    private void handleResourseNavigation() {
        if (playableContents != null) {
            String resourseTitle = playableContents.get(selectedResourcePosition).assetName;
            resourseName.setText(resourseTitle);


            if (playableContents.size() <= 1) {
            } else if (playableContents.size() == (selectedResourcePosition + 1)) {
            } else {

            }
        }
    }

    private void onPlayerNavigation(int contentIndex) {
        // Returns while a load is in progress. A course that is not downloaded also needs the
        // network, and the check runs before isContentLoading is set.
        if(isContentLoading) {return;}
        // Handle online to offline mode switch
        if(courseList.get(selectedCoursePosition).isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue() ) {
            if (!Constants.isNetworkAvailable(this)) {
                Constants.showNoNetworkAvailableMessage(ScoPlayer.context);
                return;
            }
        }
        isContentLoading = true;


        // The old index is saved in the static field before selectedResourcePosition changes, so
        // it always holds the resource being left.
        previouslySelectedPosition = selectedResourcePosition;



        selectedResourcePosition = contentIndex;
        loadPerviousResourse = true;
        handleResourseNavigation();
        // The web view is sent to the loader page first. loadPathToObjectTag then supplies the
        // actual resource.
        scoContentPath = scoLoaderPage;

        if(courseList.get(selectedCoursePosition).isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
            // Downloaded content is loaded only if its file still exists.
            File file = new File(scoRepositoryPathOffline + playableContents.get(selectedResourcePosition).assetPath);
            // For downloaded courses the file at the repository prefix plus assetPath must exist.
            // Otherwise a toast is shown and nothing loads.
            if(file.exists()) {
                loadPathToObjectTag();
            } else {
                JCommunicatorPlugin.print("File not found.. trying to extract Zip");
                Toast.makeText(context, "This content is not available or deleted", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            loadPathToObjectTag();
        }
    }

    private void loadNextCourse(){
        // Sets the loading flag, clears the auto-trigger flag and requests the next content URL,
        // then hides the bookmark and shows the loading text.
        isContentLoading = true;
        scoContentPath = scoLoaderPage;
        loadNextContextAutoTriggered = false;
        loadNextContentURL();
        bookmarkImageView.setVisibility(View.GONE);
        resourseName.setText(getResources().getString(R.string.loading));
        long delay;
        // The reload waits 2000 ms once SCO content has been detected, and 500 ms otherwise.
        if(!ScoPlayer.isScoContentDetected)
            delay = 500;
        else delay =  2000;

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so initData and the progress upload are
                // moved onto the UI thread. The upload happens only when the network is available.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        if( Constants.isNetworkAvailable(ScoPlayer.this)) {
                            ScoDataSyncManager.getInstance(getApplicationContext()).uploadProgressData();
                        }
                    }
                });
            }
        };
        timer.schedule(task, delay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved language is reapplied on every resume, and an empty value leaves the locale
        // unchanged.
        String defaultLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(getApplicationContext(), "DefalutLanguage");
        if (!defaultLanguage.isEmpty()) {
            Constants.applyLocale(this, defaultLanguage);
        }
        nextButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,getResources().getDrawable(R.drawable.ic_tp_next),R.color.whiteColor));
        previousButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,getResources().getDrawable(R.drawable.ic_tp_previous),R.color.whiteColor));
        if(!activityResumed){
            activityResumed = true;
        }

        isContentDeleted();
        // The non-SCO tracker restarts only when a content path is set and the current resource's
        // isSco is false.
        if( !scoContentPath.isEmpty() && playableContents != null && !playableContents.get(selectedResourcePosition).isSco){
            initNonScoTracker();
        }

        if (context == null)
            context = this;
        // Only resumes after the first one restore player state. The first resume just sets the
        // flag.
        if (isResumeFlag == 1) {
            // resume video playing
            if(currentReferencePlayerId == 2 && youTubePlayer != null){
                // A YouTube video that had ended restarts from zero after 500 ms. The early return
                // also skips the web view resumes below.
                if(isCurrentPlayingVideoEnded){
                    isCurrentPlayingVideoEnded = false;
                    new Handler().postDelayed(() -> {
                        youTubePlayer.seekToMillis(0);
                        youTubePlayer.play();
                    }, 500);
                    return;
                } else if(isYouTubeVideoWasPlaying){
                    isYouTubeVideoWasPlaying = false;
                     resumePlayYouTubePlayer();
                }
            } else if (currentReferencePlayerId == 1 && exoPlayer != null) {
                // An ended ExoPlayer video resets the saved position and plays when ready, again
                // returning before the web view resumes.
                if (isCurrentPlayingVideoEnded){
                    isCurrentPlayingVideoEnded = false;
                    playbackPosition = 0;
                    exoPlayer.setPlayWhenReady(true);
                    return;
                } else if (isExoPlayerVideoWasPlaying) {
                    isExoPlayerVideoWasPlaying = false;
                    startPlayer();
                }
            }
        }
        else isResumeFlag = 1;
        // The secondary web view, when present, gets its timers and lifecycle resumed on every
        // resume that reaches this point.
        if(webViewAnn != null)
        {
            webViewAnn.resumeTimers();
            webViewAnn.onResume();
        }
        // For non-SCO content, an mp3 URL reloads the page. A null URL resumes the web view like
        // SCO content does, and any other URL leaves the web view as it is.
        if (webView != null)
            if (isNonScoContent) {
                if (nonScomURL != null) {
                    if (nonScomURL.endsWith(".mp3"))
                       webView.reload();
                }
                else {
                    webView.onResume();
                    webView.resumeTimers();
                }
            } else {
                webView.onResume();
                webView.resumeTimers();
            }
        super.onResume();
    }

    @Override
    public void onPause() {
        try {
            if (webView != null) {
                webView.onPause();
                webView.pauseTimers();
                webView.reload();
            }

            super.onPause();

            try {
                if (webView != null) {
                    if (isNonScoContent) {

                        if (nonScomURL != null) {
                            if (nonScomURL.endsWith(".mp3")) {
                                webView.onPause();
                                webView.pauseTimers();
                                webView.loadUrl("");
                                webView.reload();
                            }
                        } else {
                            webView.onPause();
                            webView.pauseTimers();
                        }
                    } else {
                        webView.onPause();
                        webView.pauseTimers();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (!scoContentPath.isEmpty()) {
                    if (playableContents != null && !playableContents
                            .get(selectedResourcePosition).isSco) {
                        trackNonSco(Sco_Helper
                                .convertSecondsToTimeString(nonScoTrackedSeconds));
                        cancelNonScoTracker();
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            // 1: ExoPlayer, 2: YouTube player
            if (currentReferencePlayerId == 1
                    && exoPlayer != null) {
                if (exoPlayer.getPlaybackState() == ExoPlayer.STATE_READY
                        && exoPlayer.getPlayWhenReady()) {
                    isExoPlayerVideoWasPlaying = true;
                }
                pausePlayer();
                playbackPosition = (int) exoPlayer.getCurrentPosition();
                exoPlayer.seekTo(playbackPosition);
            } else if (currentReferencePlayerId == 2
                    && youTubePlayer != null) {
                if (youTubePlayer.isPlaying()) {
                    isYouTubeVideoWasPlaying = true;
                    pausePlayYouTubePlayer();
                }
                youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
            }

            if (webViewAnn != null) {
                webViewAnn.pauseTimers();
                webViewAnn.onPause();
                webViewAnn.reload();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadProduct() {
        DatabaseOperationsEntity dbOpEntity = new DatabaseOperationsEntity();
        dbOpEntity.nodeId = input.productId;
        dbOpEntity.categoryId = input.categoryId;

        new DatabaseAsyncOperation(applicationContext, dbOpEntity, dbClassName,
                "fetch_programs_by_parent_id_current_id", new JSONObject().toString())
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void handleNavigationFromResourseList(int position) {
        if (position == selectedResourcePosition) {
            return;
        }
        if (!(courseList.get(selectedCoursePosition).isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()
                && !Constants.isNetworkAvailable(this))) {
            onPlayerNavigation(position);
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    private void finishActivity() {
        try {
            new ScoPlayerAsyncOperation(applicationContext, "resetUploadStatusOfFailedRecords").execute(new ScoPlayerAsyncInputObj());

            if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
                ApplicationDialogManager.dismiss();
                ((ScoPlayer) context).finish();
            } else {
                if (Constants.isNetworkAvailable(this)) {
                    ScoDataSyncManager.getInstance(this.getApplicationContext()).uploadProgressData();
                }

                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ApplicationDialogManager.dismiss();
                                if (context != null) {
                                    if (Constants.isFromPushNotification) {
                                        Constants.isFromPushNotification = false;
                                    }
                                    ((ScoPlayer) context).finish();
                                }
                            }
                        });
                    }
                }, 500);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            this.finish();
        }
    }

    private void loadSiblingLink(Long delay) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                                  @Override
                                  public void run() {
                                      if (Constants.isNetworkAvailable(ScoPlayer.this)) {
                                          ScoDataSyncManager.getInstance(applicationContext).uploadProgressData();
                                      }

                                      ResourceDataTable resourceObj = playableContents.get(selectedResourcePosition);
                                      CSAssetId = resourceObj.CSAssetId;
                                      packageId = resourceObj.packageId;
                                      sessionCourseID = resourceObj.sessionCourseId;
                                      if (courseList.get(selectedCoursePosition).isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                          scoContentPath = scoRepositoryPathOffline + resourceObj.assetPath;
                                          scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                          isNonScoContent = !Sco_Helper.isThisPlayableInScoPlayer(playableContents.get(selectedResourcePosition).assetPath);
                                          if (presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {
                                              presentPlayerMode = SCO_PLAYER_MODE.OFFLINE;
                                              setWebViewPreference(presentPlayerMode);
                                              launchUrl = scoLaunchURLOffline;
                                              scoLoaderPage = scoLoaderPageOffline;
                                              loadContentURL(launchUrl);
                                          } else {
                                              if (!Sco_Helper.isThisPlayableInScoPlayer(scoContentPath)) {
                                                  showNonScoView();
                                              } else {
                                                  hideNonScoView();
                                              }
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");

                                              if (Sco_Helper.isThisPlayableInScoPlayer(scoContentPath) && !playableContents.get(selectedResourcePosition).isSco) {
                                                  if (scoContentPath.contains("http") || scoContentPath.contains("https") || scoContentPath.startsWith("file")) {
                                                      scoContentPath = scoContentPath;
                                                  } else {
                                                      scoContentPath = scoContentPath;
                                                  }
                                                  launchUrl = scoLaunchURLOffline;
                                                  if (!"True".equals(playableContents.get(selectedResourcePosition).isComplete)) {
                                                      setCompletedStatusToAsset(selectedResourcePosition);
                                                  }
                                                  initNonScoTracker();

                                              } else {
                                                  if (isDocumentType() && !(playableContents.get(selectedResourcePosition).isComplete.equals("True"))) {
                                                      setCompletedStatusToAsset(selectedResourcePosition);
                                                  }
                                                  cancelNonScoTracker();
                                              }
                                              if (context != null) {
                                                  if (scoContentPath.endsWith(".mp4")) {
                                                      ContentEncryptionInput contentEncryptionInput = new ContentEncryptionInput();
                                                      ArrayList<ResourceDataTable> list = new ArrayList<>();
                                                      list.add(playableContents.get(selectedResourcePosition));
                                                      contentEncryptionInput.resources = list;
                                                      contentEncryptionInput.categoryId = input.categoryId;
                                                      contentEncryptionInput.programId = Integer.parseInt(input.productId);
                                                      contentEncryptionInput.courseId = courseId;

                                                      // the encrypted video is decrypted into the cache once and played from there
                                                      try {


                                                          File inputFile = new File(scoContentPath);
                                                          File file = new File(getCacheDir().getPath() + "/" + playableContents.get(selectedResourcePosition).assetPath);
                                                          if (!file.exists()) {
                                                              File outputFile = new File(getCacheDir().getPath() + "/" + playableContents.get(selectedResourcePosition).assetPath);
                                                              // make sure the path directories exist.
                                                              File exportPath = new File(outputFile.getParent());
                                                              exportPath.mkdirs();

                                                              exportPath.getAbsolutePath();

                                                              EncryptionUtil.getInstance().decryptAESDotNetCompatible(new FileInputStream(inputFile),
                                                                      new FileOutputStream(outputFile));

                                                              launchContent(getCacheDir().getPath() + "/" + playableContents.get(selectedResourcePosition).assetPath);

                                                          } else {
                                                              launchContent(getCacheDir().getPath() + "/" + playableContents.get(selectedResourcePosition).assetPath);

                                                          }

                                                      } catch (Exception exception) {
                                                          exception.printStackTrace();
                                                      }
                                                  } else {
                                                      loadNextContentURL();
                                                  }
                                              }
                                          }

                                      } else {
                                          if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
                                              scoContentPath = scoRepositoryPathOnline + resourceObj.assetPath;
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                              loadContentURL(scoContentPath);
                                          } else {
                                              scoContentPath = scoRepositoryPathOnline + resourceObj.assetPath;
                                              scoContentPath = scoContentPath.replace("\\", "/");
                                              scoContentPath = scoContentPath.replaceAll(" ", "%20");
                                              if (presentPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
                                                  presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
                                                  setWebViewPreference(presentPlayerMode);
                                                  launchUrl = scoLaunchURLOnline;
                                                  scoLoaderPage = scoLoaderPageOnline;
                                                  loadContentURL(launchUrl);
                                              } else {
                                                  if (playableContents.get(selectedResourcePosition).isSco) {
                                                      cancelNonScoTracker();
                                                      loadContentURL(launchUrl);
                                                  } else {
                                                      if (!"True".equals(playableContents.get(selectedResourcePosition).isComplete)) {
                                                          setCompletedStatusToAsset(selectedResourcePosition);
                                                      }
                                                      initNonScoTracker();
                                                  }
                                                  if (context != null) {
                                                      loadNextContentURL();
                                                  }
                                              }
                                          }
                                      }
                                      JCommunicatorPlugin.print("Loading ScoContent : " + scoContentPath);

                                      isContentLoading = false;

                                  }
                              }
                );
            }
        }, delay);
    }

    private void setVisibleStatusForAllViews(boolean isVisible) {
        int visibility = isVisible ? View.VISIBLE : View.INVISIBLE;
        if (isFromCltPage) {
            swipeRefreshLayout.setVisibility(View.GONE);
        }
        webView.setVisibility(visibility);
        topNavBar.setVisibility(visibility);
        bottomNavBar.setVisibility(visibility);
    }

    private void startScoInitializationTimer() {
        scoInitializationTimer = new CountDownTimer(6000, 6000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                if (context != null) {
                    ApplicationDialogManager.dismiss();
                }
            }
        };

        scoInitializationTimer.start();
    }

    @Override
    protected CordovaWebView makeWebView() {
        webView = findViewById(R.id.offlineScoPlayerWebView);
        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetector.onTouchEvent(event);
                return false;
            }
        });
        // allow local file access
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        return new CordovaWebViewImpl(new SystemWebViewEngine(webView));
    }

    /*
     * Hosts a Cordova web view that plays course content and switches between a web loader page and
     * native video players, an ExoPlayer when currentReferencePlayerId is 1 and a YouTube player when
     * it is 2. Closing goes through onClickOfClose, which releases the active player, loads the loader
     * page, sets finishPlayer and then calls loadPathToObjectTag; that method's countdown later calls
     * hideCoursePlayerView to show the course list. Static fields such as context, finishPlayer,
     * loadNextContextAutoTriggered and the loader URLs are shared across instances and read from timer
     * callbacks. Toolbars are toggled by double taps, a CountDownTimer and a delayed TimerTask, and
     * onActivityResult resumes, pauses, downloads or jumps to a bookmark depending on the request
     * code.
     */

    /**
     * Advances to the next content: file assets load immediately, while other assets start a
     * countdown that either hides the player (when closing) or falls back to loadNextContent if
     * nothing else triggered the load.
     */
    private void loadPathToObjectTag() {

        if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
            // The feedback flag is consumed once: if set, the feedback view is shown and the flag
            // cleared, otherwise the view is hidden.
            if (needToSetFeebBackVisible) {
                findViewById(R.id.feedback_container).setVisibility(View.VISIBLE);
                needToSetFeebBackVisible = false;
            } else {
                findViewById(R.id.feedback_container).setVisibility(View.GONE);
            }
            loadNextContent();
        } else {
            // Example: with isScoContentDetected false the countdown fires after 100 ms; with it
            // true it waits 3000 ms, giving loaded content time to report progress first.
            long finalScoNavigationTime = 100;
            if (!isScoContentDetected) {
                finalScoNavigationTime = 100;
            } else {
                finalScoNavigationTime = 3000;
            }

            // Tick interval equals the total duration and onTick is empty, so only onFinish has an
            // effect.
            ScoPlayer.scoNavigationTimer = new CountDownTimer(finalScoNavigationTime, finalScoNavigationTime) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // A null context means onDestroy has run, so the player is hidden and any
                    // dialog dismissed instead of loading more content.
                    if (context != null) {
                        if (finishPlayer) {
                            hideCoursePlayerView();
                            if (ApplicationDialogManager.isShowing()) {
                                ApplicationDialogManager.dismiss();
                            }
                        } else {
                            // If the load was already triggered before the timer fires, nothing
                            // more is done; otherwise the fallback message is printed and the next
                            // content is loaded directly.
                            if (!loadNextContextAutoTriggered) {
                                if (needToSetFeebBackVisible) {
                                    findViewById(R.id.feedback_container).setVisibility(View.VISIBLE);
                                    needToSetFeebBackVisible = false;
                                } else {
                                    findViewById(R.id.feedback_container).setVisibility(View.GONE);
                                }
                                JCommunicatorPlugin.print("Failed to track last content progression");
                                ScoPlayer.loadNextContent();
                            }
                        }
                    } else {
                        hideCoursePlayerView();
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                    }
                }
            }.start();

            // While closing, no next URL is requested and the timer alone ends the session;
            // otherwise the auto-trigger flag is cleared just after the timer starts, so the
            // timer's fallback fires unless the flag is set true again before it expires.
            if (!finishPlayer) {
                loadNextContextAutoTriggered = false;

                loadNextContentURL();
            }
        }
    }


    /**
     * handle onclick listener event of close button in course player toolbar
     */
    public void onClickOfClose(View view) {
        // Closing needs a network connection; without one a message is shown and the player stays
        // open.
        if (Constants.isNetworkAvailable(this)) {

            // When no course is loaded, the close falls through to the default back behaviour and
            // the activity is left.
            if (isCourseToBeLoaded) {

                if (isFullScreen) {
                    changeOrientationToFullScreen();
                }

                // Tracking callbacks are removed before pausing and releasing, so queued runnables
                // do not run against a released player; the field is then nulled so later null
                // checks skip it.
                if (currentReferencePlayerId == 1) {
                    if (exoPlayer != null) {
                        mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                        pausePlayer();
                        releasePlayer();
                        exoPlayer = null;
                    }
                } else if (currentReferencePlayerId == 2) {
                    if (youTubePlayer != null) {
                        mHandler.removeCallbacks(runnable);
                        mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                        pausePlayYouTubePlayer();
                        youTubePlayer.release();
                        youTubePlayer = null;
                    }
                }

                // The view and loader-page changes run on the UI thread; the order inside matters
                // because loadPathToObjectTag reads finishPlayer.
                this.runOnUiThread(() -> {

                    // Remembers that feedback was visible so a later loadPathToObjectTag call on
                    // the non-closing path can show it again.
                    if (findViewById(R.id.feedback_container).getVisibility() == View.VISIBLE) {
                        needToSetFeebBackVisible = true;
                        findViewById(R.id.feedback_container).setVisibility(View.GONE);
                    }

                    setVisibleStatusForAllViews(false);

                    scoContentPath = scoLoaderPage;

                    // load the offline or the online loader page depending on the download status
                    if (scoMeta.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                        loadUrl(scoLoaderPageOffline);
                    } else {
                        loadUrl(scoLoaderPageOnline);
                    }

                    ApplicationDialogManager.show(this, getResources().getString(R.string.pleaseWait));
                    isCourseToBeLoaded = false;
                    // Set before loadPathToObjectTag so its countdown hides the player and
                    // dismisses the please-wait dialog, and so loadNextContentURL is skipped.
                    finishPlayer = true;
                    loadPathToObjectTag();
                });
            } else {
                super.onBackPressed();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }

    }

    /**
     * hide the course player and show the course content view
     */
    public void hideCoursePlayerView() {
        // while closing set the course content view visible and other view as hidden
        courseContentView.setVisibility(View.VISIBLE);
        // Feedback appears only when both this player's flag and the program feedback setting are
        // true.
        scoPlayerParentLayout.setVisibility(View.GONE);
        playerHolderLayout.setVisibility(View.GONE);
        if (isFeedBackEnabled && appSetting.isProgramFeedback()) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * handle onclick listener event of menu button in course player toolbar
     */
    public void onClickOfShowNodeList(View view) {
        showResourcesPopup(view);
    }

    /**
     * handle onclick listener event of expand collapse in course player toolbar
     */
    public void onClickOfExpandCollapse(View view) {
        if (showingNonScoLauncherView) {
            return;
        }
    }

    /**
     * In full screen the button shows the collapse icon and the bars are scheduled to drop behind
     * the web view; otherwise the bars are raised above other children and the expand icon shown.
     */
    private void scoNavigationBarsMode(boolean fullScreen) {
        if (fullScreen) {
            expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
            AnimateToolbarsForHide();
        } else {
            parentView.bringChildToFront(topNavBar);
            parentView.bringChildToFront(bottomNavBar);
            parentView.requestLayout();
            expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig != null) {
                // Only landscape and portrait are handled; any other orientation value leaves the
                // layout unchanged.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeToLandscape();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    changeToPortrait();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void createViews() {
        this.appView.getView().requestFocusFromTouch();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Toggles the bars: while the countdown runs, a double tap cancels it and hides them;
        // otherwise it shows them on top and restarts the countdown.
        if (isRunning) {
            isRunning = false;
            // timer is non-null here because isRunning only becomes true from a tick of a timer
            // made by setTimer.
            timer.cancel();
            topNavBar.setVisibility(View.GONE);
            bottomNavBar.setVisibility(View.GONE);
            parentView.requestLayout();
        } else {
            if (parentView != null) {
                topNavBar.setVisibility(View.VISIBLE);
                bottomNavBar.setVisibility(View.VISIBLE);
                parentView.bringChildToFront(topNavBar);
                parentView.bringChildToFront(bottomNavBar);
                parentView.requestLayout();
            }
            setTimer();
        }

        return true;
    }

    private void setTimer() {
        // Each tick keeps isRunning true; when the countdown ends the bars and the double-tap
        // layout are hidden, plus the YouTube controls when in full screen with player 2.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {

                isRunning = true;
            }

            public void onFinish() {
                isRunning = false;

                if (isFullScreen && currentReferencePlayerId == 2) {
                    youTubeControlLayout.setVisibility(View.GONE);
                    topLayoutYouTubeControl.setVisibility(View.GONE);
                    resoursesListNewPlayerButton.setVisibility(View.GONE);
                }

                topNavBar.setVisibility(View.GONE);
                bottomNavBar.setVisibility(View.GONE);
                double_tap_layout.setVisibility(View.GONE);
                parentView.requestLayout();
            }
        }.start();


    }


    /**
     * Handles the results of the non-SCO launcher, player resume, download,
     * bookmark selection and storage permission requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // returned from the non-SCO launcher
            if (requestCode == ACTIVITY_NONSCO_LAUNCHER_CODE) {
                cancelNonScoTracker();
                return;
            }

            // Resumes whichever player is active and restarts the 200 ms ExoPlayer polling loop
            // for player 1.
            if (requestCode == 901) {
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {
                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();
                    exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
                }
                return;
            }

            // On success with a network, shows a progress dialog, pauses any active player and
            // starts downloading.
            if (requestCode == 999 && resultCode == RESULT_OK) {
                if (Constants.isNetworkAvailable(this)) {
                    ApplicationDialogManager.show(this);
                    if (currentReferencePlayerId == 1) {
                        if (exoPlayer != null) {
                            pausePlayer();
                        }
                    }
                    if (currentReferencePlayerId == 2) {
                        if (youTubePlayer != null) {
                            pausePlayYouTubePlayer();
                        }
                    }
                    downloadCourses();
                }
            }
            if (requestCode == 900) {
                // The receiver is registered again for the className action whatever the result;
                // only an OK result with a network pauses playback and downloads.
                ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
                if (resultCode == RESULT_OK) {
                    if (Constants.isNetworkAvailable(this)) {
                        if (currentReferencePlayerId == 1) {
                            if (exoPlayer != null) {
                                pausePlayer();
                            }
                        }
                        if (currentReferencePlayerId == 2) {
                            if (youTubePlayer != null) {
                                pausePlayYouTubePlayer();
                            }
                        }
                        downloadCourses();
                    }
                }
            }


            if (requestCode == BOOKMARK_RESULT_CODE && data != null) {
                if (data.hasExtra("BookmarkSelectedCourseId")) {
                    // Missing extras default to -1; the resource id is turned into a string, e.g.
                    // 42 becomes "42", to compare with assetId.
                    int bookmarkSelectedCourseId = data.getIntExtra("BookmarkSelectedCourseId", -1);
                    String bookmarkSelectedResourceId = "" + data.getIntExtra("BookmarkSelectedResourceId", -1);
                    int bookmarkSelectedCoursePosition = -1;

                    // No break, so if several courses share the id the last matching index wins;
                    // if none match the position stays -1.
                    for (int i = 0; i < courseList.size(); i++) {
                        if (courseList.get(i).id == bookmarkSelectedCourseId) {
                            bookmarkSelectedCoursePosition = i;
                        }
                    }

                    // The first resource whose assetId matches is taken; if none match, the
                    // previous position is kept.
                    for (int i = 0; i < playableContents.size(); i++) {
                        if (playableContents.get(i).assetId.equals(bookmarkSelectedResourceId)) {
                            bookmarkSelectedResourcePosition = i;
                            break;
                        }
                    }

                    // The jump happens only if the bookmarked course id is a key of
                    // allCourseContents; then the course is loaded and the list adapter marks the
                    // same position as selected.
                    if (allCourseContents.containsKey(bookmarkSelectedCourseId)) {
                        selectedCoursePosition = bookmarkSelectedCoursePosition;
                        loadNextCourse();
                        ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(bookmarkSelectedCoursePosition);

                    }
                }
            }
            if (requestCode == MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE) {
                // After the storage permission request, downloads start only if permission is now
                // granted; otherwise an alert explains the need.
                if (checkPermission()) {
                    downloadCourses();
                } else {
                    showAlert(getString(R.string.access_storage_text));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * show top and bottom bar as overlaid elements
     */
    private void showToolbarOverlayedLayout() {

        // With the non-SCO launcher view showing, the bars are kept in the non-full-screen state
        // and nothing else is done.
        if (showingNonScoLauncherView) {
            if (this.parentView != null)
                this.scoNavigationBarsMode(false);

            return;
        }

        scoNavigationBarsMode(true);

        if (!isFullScreenEnabled) return;

        // The flag prevents stacking raise-and-hide sequences; it is cleared when the delayed task
        // sends the web view back to the front.
        if (!isToolbarOverlayed) {

            isToolbarOverlayed = true;

            if (this.parentView != null) {
                this.parentView.bringChildToFront(topNavBar);
                this.parentView.bringChildToFront(bottomNavBar);
                this.parentView.requestLayout();
            }

            AnimateToolbarsForHide();
        }
    }

    private void AnimateToolbarsForHide() {

        // A new java.util.Timer fires once after 5000 ms on a background thread, so the view
        // change is posted to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Re-checked at fire time because the non-SCO view may have been opened
                        // during the 5 seconds.
                        if (!showingNonScoLauncherView) {
                            parentView.bringChildToFront(webView);
                            parentView.requestLayout();
                            isToolbarOverlayed = false;
                        }
                    }
                });
            }
        }, 5000);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Either event can be null or multi-touch; such flings are ignored.
        if (e1 == null || e2 == null) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        else {
            try {

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("right to left swipe");
                }
                //left to right swipe
                else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("left to right swipe");
                }
                // bottom to top swipe
                else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

                    // An upward swipe is logged only when the page is scrolled to its bottom: e.g.
                    // content height 2000, view height 800 and scale 1.5 give a scroll threshold
                    // of 1800.
                    if (this.webView.getScrollY() >= (this.webView.getContentHeight() - this.webView.getHeight()) * this.webView.getScale()) {
                        JCommunicatorPlugin.print("bottom to top swipe");
                    }
                }
                //top to bottom swipe
                else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("top to bottom swipe");
                }

            } catch (Exception ex) {
            }

        }
        // Always returns false, so flings are never consumed here.
        return false;
    }


    @Override
    public void onDestroy() {
        try {
            // Reports the accumulated non-SCO time and detaches the download handler before
            // anything is torn down; failures are logged so cleanup continues.
            trackNonSco(Sco_Helper.convertSecondsToTimeString(this.nonScoTrackedSeconds));
            ZipFileDownloadManager.getInstance(getApplicationContext(), null).removeHandler();
            if (ApplicationDialogManager.isShowing()) {
                ApplicationDialogManager.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // For every playable asset whose path ends in .mp4, the same cache folder is cleaned, so
        // one such asset is enough to trigger it.
        if (playableContents != null && playableContents.size() > 0) {
            for (ResourceDataTable resourceDataTable : playableContents) {
                String path = getCacheDir().getPath() + "/" + resourceDataTable.assetPath;
                if (path.endsWith(".mp4")) {
                    ContentHandler.deleteUnusedPackages(getCacheDir().getPath() + "//Saras");
                }
            }
        }
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelNonScoTracker();

        unRegisterBroadcastReceiverForDownloadDatabase();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
        // Cleared before the superclass teardown so pending navigation timers see a destroyed
        // player.
        context = null;
        super.onDestroy();
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }

        if (exoPlayer != null) {
            releasePlayer();
        }
        if (webViewAnn != null) {
            webViewAnn.destroy();
            webViewAnn = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses follow the same route as the close button, including the network check and
        // player teardown.
        onClickOfClose(closeButton);
    }

    /*
     * Receives service and database results for the course player as broadcast Intents and turns them
     * into player state and view changes. Each Intent names its payload type in the parcelType extra,
     * and the JSON payload is usually stored under that same key; onBroadcastReceived switches on that
     * type. A program-list response fills courseList and picks the course to play, which may lead to
     * an offline-metadata load whose handler fills allCourseContents and calls initData.
     * Package-metadata responses record paths and sizes on courseList entries and choose the download
     * option state. The other types store the encrypted user id, feedback and rating results, language
     * codes, video annotations with a new tracking session, and the xAPI content address; because all
     * cases share the instance fields, later responses depend on fields such as courseList and
     * selectedCoursePosition set by earlier ones.
     */

    /**
     * Reads the parcelType extra, takes the payload stored under that same key, handles the shared
     * error payloads first and then dispatches on the type. Any exception that reaches the outer
     * catch, including a missing extras bundle or malformed JSON in a case without its own catch,
     * dismisses the dialog held by ApplicationDialogManager so an unexpected failure does not
     * leave it showing.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null Intent is ignored without touching the dialog.
        if (intent == null)
            return;

        String parcelType, stringData;

        try {
            parcelType = intent.getExtras().getString("parcelType", "");
            // Failing to read the payload falls back to an empty string so the error checks below
            // still run.
            try {
                stringData = intent.getExtras().getString(parcelType, "");
            } catch (Exception ex) {
                ex.printStackTrace();
                stringData = "";
            }

            // A serviceError payload shows an error dialog whose OK button closes the player,
            // except for video tracking updates, so a failed tracking update never closes the
            // player through this dialog.
            if (stringData.equals("serviceError") && !parcelType.equals("UpdateVideoTrackingData")) {
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.no_network_tap_to_reload),
                        getResources().getString(R.string.server_error_header),
                        getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishActivity();
                            }
                        }, null, null);
                ApplicationDialogManager.dismiss();
                return;
            } else if (stringData.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }
            printSco("ScoPlayer - onBroadcastReceived " + parcelType);
            switch (parcelType) {
                // Both program-list types share this branch; the payload is read from the
                // getPrograms key and then replaced by the getCLTPrograms key for classroom lists.
                case "getPrograms":
                case "getCLTPrograms":
                    JSONObject programsResponse;
                    String serviceResponse = "";
                    printSco("programs downloaded from Service..");
                    serviceResponse = intent.getExtras().getString("getPrograms");

                    if (parcelType.equalsIgnoreCase("getCLTPrograms")) {
                        serviceResponse = intent.getExtras().getString("getCLTPrograms");
                    }
                    programsResponse = new JSONObject(serviceResponse);

                    // A pull-to-refresh in progress is ended and its dialog dismissed before the
                    // status is examined, so the spinner stops even on an error status.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        ApplicationDialogManager.dismiss();
                    }
                    String statusCode = programsResponse.optString("statusCode", "Error");
                    // Only statusCode S001 counts as success; a missing statusCode yields Error
                    // and takes the failure branch.
                    if (statusCode.equals("S001")) {
                        try {
                            // Feedback and certificate preferences of the program node are copied
                            // into input; if the node or its preferances object is missing, the
                            // exception is caught right here and input keeps its earlier values.
                            coursePreferences = new Preferances();
                            try {
                                JSONObject response = programsResponse.getJSONObject("currentNode").getJSONObject("node");
                                JSONObject jsonObject = response.getJSONObject("preferances");
                                if (jsonObject != null) {
                                    coursePreferences.isCourseFeedbackNeeded = jsonObject.optInt("isCourseFeedbackNeeded", 0) == 1;
                                    input.isFeedbackEnabled = coursePreferences.isCourseFeedbackNeeded;
                                    coursePreferences.isCertificatedEnabled = jsonObject.optInt("isCertificateEnabled", 0) == 1;
                                    input.isCertificateEnabled = coursePreferences.isCertificatedEnabled;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            //To handle the certificate
                            if (appSetting.isProgramCertificate()) {
                                if (input.isCompleted && (input.isCertificateEnabled && !isFromCltPage)) {
                                    programCertificate.setVisibility(View.VISIBLE);
                                } else {
                                    programCertificate.setVisibility(View.GONE);
                                }

                            } else {
                                programCertificate.setVisibility(View.GONE);
                            }

                            JSONObject jsonObject = programsResponse.getJSONObject("currentNode");
                            JSONObject nodeObject = jsonObject.getJSONObject("node");
                            String name = nodeObject.optString("name");
                            String desc = nodeObject.optString("desc");
                            // optInt and optDouble give 0 and NaN when these keys are absent, and
                            // those values are stored in input as they are.
                            input.enrollmentId = nodeObject.optInt("ProductUserID");
                            input.rating = nodeObject.optDouble("UserRating");
                            bindProgramDetailsData(name, desc);

                            JSONArray nodesArray = programsResponse.getJSONArray("nodes");
                            JSONArray eventsArray = programsResponse.getJSONArray("events");
                            // nodeId is parsed as an integer here, so a non-numeric nodeId throws
                            // and the surrounding catch leaves the remaining views as they were.
                            courseList = CourseEntityParsing.parseCourses(nodesArray, Integer.parseInt(input.nodeId), this, eventsArray);

                            // An empty program keeps only the top bar, hides the bottom bar,
                            // double-tap layer, download label and up-next label, and returns
                            // after dismissing the dialog.
                            if (courseList == null || courseList.size() == 0) {
                                setVisibleStatusForAllViews(true);
                                topNavBar.setVisibility(View.VISIBLE);
                                topNavBar.bringToFront();
                                bottomNavBar.setVisibility(View.GONE);
                                double_tap_layout.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                downloadTextView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();
                                return;
                            }
                            // Each course's preferences string is parsed for its own feedback and
                            // certificate flags; one malformed string stops the loop, so the
                            // courses after it keep their earlier flag values.
                            if (courseList.size() > 0) {
                                coursePreferences = new Preferances();
                                try {
                                    for (int index = 0; index < courseList.size(); index++) {
                                        JSONObject jsonPrefopbject = new JSONObject(courseList.get(index).preferences);
                                        courseList.get(index).isCourseFeedbackNeeded = jsonPrefopbject.optInt("isCourseFeedbackNeeded", 0);
                                        courseList.get(index).isCertificateEnabled = jsonPrefopbject.optInt("isCertificateEnabled", 0);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Marks the course at selectedCoursePosition before the adapter is
                            // built so the list highlights it; this position is the one from
                            // before the test and classroom skipping below.
                            if (courseList.get(selectedCoursePosition) != null) {
                                courseList.get(selectedCoursePosition).isSelected = true;
                            }

                            ScoplayerCourseRecyclerAdapter scoplayerCourseRecyclerAdapter = new ScoplayerCourseRecyclerAdapter(context, courseList, input, false, isNightModeEnabled);
                            courseRecyclerView.setAdapter(scoplayerCourseRecyclerAdapter);
                            scoplayerCourseRecyclerAdapter.setOnItemClickListener(onClickOfCourse);
                            // courseId is taken before the skipping below, so it keeps the id of
                            // the originally selected course even when selectedCoursePosition
                            // moves.
                            courseId = courseList.get(selectedCoursePosition).id;
                            // When the selected course is a test, the first non-test course
                            // becomes the selection; e.g. with [test, test, course] and position 0
                            // the position becomes 2 and containsOnlyTest ends false, while with
                            // only tests it stays true and the position is unchanged.
                            if (courseList.get(selectedCoursePosition).isTestNode) {
                                containsOnlyTest = true;
                                for (int index = 0; index < courseList.size(); index++) {
                                    if (!courseList.get(index).isTestNode) {
                                        selectedCoursePosition = index;
                                        containsOnlyTest = false;
                                        break;
                                    }
                                }
                            }

                            // set only when every course of the program is a classroom training
                            boolean isOnlyCLT = false;
                            // The same scan repeats for classroom courses, starting from the
                            // position the test scan may already have moved.
                            if (courseList.get(selectedCoursePosition).isCLTNode) {
                                containsOnlyCLT = true;
                                isOnlyCLT = true;
                                for (int i = 0; i < courseList.size(); i++) {
                                    if (!courseList.get(i).isCLTNode) {
                                        selectedCoursePosition = i;
                                        containsOnlyCLT = false;
                                        isOnlyCLT = false;
                                        break;
                                    }
                                }

                            }

                            // Test-only programs show just the top bar and hide the bookmark and
                            // language controls, then dismiss the dialog.
                            if (containsOnlyTest) {
                                setVisibleStatusForAllViews(true);
                                topNavBar.setVisibility(View.VISIBLE);
                                topNavBar.bringToFront();
                                double_tap_layout.setVisibility(View.GONE);
                                bottomNavBar.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                bookmarkImageView.setVisibility(View.GONE);
                                languageSelectionImageView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();

                            } else if (isOnlyCLT) {
                                courseContentView.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                nonScoParentView.setVisibility(View.GONE);
                                topNavBar.setVisibility(View.VISIBLE);
                                double_tap_layout.setVisibility(View.GONE);
                                bottomNavBar.setVisibility(View.GONE);
                                languageSelectionImageView.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                bookmarkImageView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();

                            } else {
                                // The language icon and guideline come from the first course node
                                // in the list; entries before it hide the icon, and if none is a
                                // course node the icon stays hidden and the guideline is not moved
                                // here. The language check always reads the first course's
                                // packageIdentifier, whichever course node was found.
                                for (int index = 0; index < courseList.size(); index++) {
                                    if (courseList.get(index).isCourseNode) {
                                        if (courseList.get(0).packageIdentifier.contains("Language")
                                                && appSetting.isMultiLanguageContent()) {
                                            languageSelectionImageView.setVisibility(View.VISIBLE);

                                        } else {
                                            languageSelectionImageView.setVisibility(View.GONE);
                                        }
                                        if (currentReferencePlayerId == 1 ||
                                                currentReferencePlayerId == 2) {
                                            webViewEndGuideLine.setGuidelinePercent(0.45f);
                                        } else {
                                            webViewEndGuideLine.setGuidelinePercent(0.35f);
                                        }
                                        break;
                                    } else {
                                        languageSelectionImageView.setVisibility(View.GONE);
                                        continue;
                                    }
                                }

                                // The timer starts only when the first course of the list is a
                                // course node.
                                if (courseList.get(0).isCourseNode) {
                                    setTimer();
                                }

                                // The getOfflineMetadata case below handles the offline metadata
                                // responses, keyed by the courseId in their callBackData.
                                if (!isCourseToBeLoaded) {
                                    if (ApplicationDialogManager.isShowing()) {
                                        ApplicationDialogManager.dismiss();
                                    }
                                } else {
                                    loadOfflineMetadata(courseList.get(selectedCoursePosition));
                                }

                            }
                            // The download row follows the packages of the courses.
                            if (!isFromCltPage) {
                                downloadPackageDetailsIfNeeded();
                            }
                            List<ResourceDataTable> resources = new ArrayList<>();
                            // Feedback checking and rating display run only after every course is
                            // completed, for all three kinds of program.
                            if (isAllCourseCompleted()) {
                                checkFeedback();
                                setRatingValue();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;

                    } else {
                        // A failed status closes the player only when no course list has been
                        // loaded yet; on a refresh the existing list stays on screen.
                        if (courseList == null || courseList.isEmpty()) {
                            Toast.makeText(context, "Server Error, Please try after some times", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        }
                        return;
                    }
                // Handles offline metadata for one course; the course id comes from the
                // callBackData extra, and without a parsable callBackData nothing happens and the
                // dialog is left as it is.
                case "getOfflineMetadata": // from Offline db
                    JSONObject responseOfflineMetadataObject;
                    String responseOfflineMetadata = intent.getExtras().getString("getOfflineMetadata");
                    responseOfflineMetadataObject = new JSONObject(responseOfflineMetadata);
                    JSONObject callbackObject = null;
                    try {
                        String callBackDataString = intent.getExtras().getString("callBackData");
                        callbackObject = new JSONObject(callBackDataString);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    String status = responseOfflineMetadataObject.optString("statusCode", "Error");
                    if (status.equals("S001")) {

                        try {
                            JSONArray offlineMetadataArrayList = responseOfflineMetadataObject.getJSONArray("offlineMetadataList");
                            ArrayList<ResourceDataTable> resourceNodes = new ArrayList<>();
                            ArrayList<ResourceDataTable> compatibleNodesList = new ArrayList<>();

                            // An empty metadata list shows a dialog whose OK button closes the
                            // player.
                            if (offlineMetadataArrayList != null && offlineMetadataArrayList.length() > 0) {
                                if (callbackObject != null) {
                                    int programNodeId = Integer.parseInt(callbackObject.getString("courseId"));
                                    // The course id is passed to parseAssets as a string for both
                                    // id arguments.
                                    List<ResourceDataTable> listOfContents = Sco_Helper.parseAssets(this, input, resourceNodes, offlineMetadataArrayList, programNodeId + "", programNodeId + "");
                                    if (listOfContents !=null && (!listOfContents.isEmpty())) {
                                        if (listOfContents != null && listOfContents.size() > 0) {
                                            if (listOfContents.size() > 0) {
                                                // The parsed list replaces any earlier one for this
                                                // course, and selection restarts from its first
                                                // resource.
                                                allCourseContents.put(programNodeId, listOfContents);
                                                selectedResourcePosition = 0;
                                                nonScomURL = allCourseContents.get(programNodeId).get(selectedResourcePosition).assetPath;
                                                // Only logs: scans for the first asset path whose
                                                // text after the last dot contains no slash. A
                                                // non-empty path with no dot makes lastIndexOf
                                                // return -1, substring throws, and this case's catch
                                                // dismisses the dialog before initData runs.
                                                for (int i = 0; i < listOfContents.size(); i++) {
                                                    String assetPath = listOfContents.get(i).assetPath;
                                                    if (!assetPath.isEmpty()) {
                                                        String extension = assetPath.substring(assetPath.lastIndexOf("."));
                                                        Constants.printLine("extension", "" + extension);
                                                        Constants.printLine("OfflinePath", "");
                                                        if (!extension.contains("/")) {
                                                            break;
                                                        }
                                                    }
                                                }
                                                // The course at selectedCoursePosition, not
                                                // necessarily the one with programNodeId, gets
                                                // isDownloaded set to 1, and initData runs with
                                                // downloadType ONLINE.
                                                courseList.get(selectedCoursePosition).isDownloaded = 1;
                                                downloadType = PROGRAM_DOWNLOAD_TYPE.ONLINE;
                                                initData();

                                            }
                                            // The resource popup list is updated only when the
                                            // metadata belongs to the course stored in courseId,
                                            // using the list of the course at
                                            // selectedCoursePosition; the adapter is notified only
                                            // while the popup is showing, otherwise just its data
                                            // is replaced.
                                            if (courseId == programNodeId) {
                                                try {
                                                    if (popupWindowOfResources != null && popupWindowOfResources.isShowing()) {
                                                        if (resourceList != null) {
                                                            ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                                            resourceList.getAdapter().notifyDataSetChanged();
                                                        }
                                                    } else {
                                                        if (popupWindowOfResources != null) {
                                                            ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        } else {
                                            finishActivity();
                                        }

                                    } else {
                                        if (ApplicationDialogManager.isShowing()) {
                                            ApplicationDialogManager.dismiss();
                                        }

                                    }
                                }

                            } else {
                                if (ApplicationDialogManager.isShowing()) {
                                    ApplicationDialogManager.dismiss();
                                }
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.no_network_tap_to_reload), getResources().getString(R.string.no_network_tap_to_reload),
                                        getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finishActivity();
                                            }
                                        }, null, null);
                            }
                        } catch (Exception ex) {
                            if (ApplicationDialogManager.isShowing()) {
                                ApplicationDialogManager.dismiss();
                            }
                            ex.printStackTrace();
                        }

                    } else {
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                        Toast.makeText(applicationContext, "Server error, Please try after some time", Toast.LENGTH_SHORT).show();
                        finishActivity();
                    }
                    break;

                // Records each course's package path and checks whether its extracted folder
                // exists under DOWNLOADED_FOLDER_PATH; for every non-empty path whose folder is
                // missing, downloadPackageMetadata is requested for that course.
                case "getProgramsPackageMetadata":
                    JSONObject jsonProgramResponse = new JSONObject(intent.getExtras().getString("getProgramsPackageMetadata"));
                    if (jsonProgramResponse.optString("statusCode", "Error").equals("S001")) {
                        try {
                            JSONArray responseArray = jsonProgramResponse.getJSONArray("response");
                            String filePath;
                            if (responseArray != null) {
                                try {
                                    int responseLength = responseArray.length();
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (responseArray != null && responseArray.length() > 0) {
                                boolean isAllCourseDownloaded = true;
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject jsonObject = responseArray.getJSONObject(i);
                                    // This local courseId shadows the static field inside the
                                    // loop; ids are matched as strings, ignoring case.
                                    String courseId = jsonObject.optString("courseId", "0");
                                    String packagePath = jsonObject.optString("packagePath");

                                    for (CourseDataTable course : courseList) {
                                        if (courseId.equalsIgnoreCase(String.valueOf(course.id))) {
                                            course.packagePath = packagePath;
                                            break;
                                        }
                                    }
                                    // E.g. packagePath p is looked up at DOWNLOADED_FOLDER_PATH +
                                    // "/" + p; an empty packagePath is never requested and does
                                    // not clear isAllCourseDownloaded.
                                    filePath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + "/" + packagePath;
                                    Constants.printLine("OfflinePath", "" + filePath);
                                    boolean isCourseFolderExists = false;
                                    File fileOfCourse = new File(filePath);
                                    if (fileOfCourse.exists()) {
                                        isCourseFolderExists = true;
                                    }
                                    if (packagePath != null && !packagePath.isEmpty() && !isCourseFolderExists) {
                                        isAllCourseDownloaded = false;
                                        downloadPackageMetadata(packagePath, courseId);
                                    }

                                }
                                // State 2 wins whenever a zip download for this category and node
                                // is in progress; otherwise 3 when every listed folder exists and
                                // 4 when at least one was requested. An empty response array
                                // leaves the option unchanged.
                                if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                    //download IS in progress
                                    setDownloadOptionVisibility(2);
                                } else {
                                    if (isAllCourseDownloaded) {
                                        setDownloadOptionVisibility(3);

                                    } else {
                                        setDownloadOptionVisibility(4);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    break;

                // Stores the zip download address and file size on the course named in
                // callBackData, then chooses the download option from the download status of all
                // non-test courses.
                case "getPackageMetadata":
                    JSONObject responseObject = new JSONObject(intent.getExtras().getString("getPackageMetadata"));
                    JSONObject callBackData = null;
                    try {
                        String callBackDataString = intent.getExtras().getString("callBackData");
                        callBackData = new JSONObject(callBackDataString);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if (callBackData != null && responseObject.optString("statusCode", "Error").equals("S001")) {
                        try {
                            String filePath = Sco_Helper.getZipFileDownloadURL(responseObject);
                            // fileSize stays a string, 0 when absent.
                            String fileSize = responseObject.optString("fileSize", "0");
                            String courseId = callBackData.getString("courseId");
                            if (courseList != null && courseList.size() > 0) {
                                for (CourseDataTable data : courseList) {
                                    if (courseId.equalsIgnoreCase(String.valueOf(data.id))) {
                                        data.packageSize = fileSize;
                                        data.zipFilePath = filePath;
                                        break;
                                    }
                                }
                                for (CourseDataTable dataTable : courseList) {
                                    if (!dataTable.isTestNode && dataTable.zipFilePath != null && !dataTable.zipFilePath.isEmpty()) {

                                    }
                                }
                                /*
                                 * check if all contents are downloaded
                                 * */
                                boolean isAllCoursesDownloaded = true;
                                // Test nodes are ignored; the first non-test course whose
                                // isDownloaded differs from the DOWNLOADED value marks the program
                                // as not fully downloaded. When all are downloaded the option is
                                // left unchanged.
                                for (CourseDataTable dataTable : courseList) {
                                    if (!dataTable.isTestNode && dataTable.isDownloaded !=
                                            CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                        isAllCoursesDownloaded = false;
                                        break;
                                    }
                                }
                                if (!isAllCoursesDownloaded) {
                                    if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                        //download IS in progress
                                        setDownloadOptionVisibility(2);
                                        return;
                                    } else {
                                        // For an OFFLINE program opened in ONLINE mode the
                                        // download starts at once through the same handler as the
                                        // download button; it is passed a null view, so that
                                        // handler can't rely on its argument.
                                        if (downloadType == ScoPlayer.PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == SCO_PLAYER_MODE.ONLINE) { // Call onClickofDownload Event
                                            onClickOfDownload.onClick(null);
                                            return;
                                        }
                                        // Otherwise state 1 is shown and the user starts the
                                        // download.
                                        setDownloadOptionVisibility(1);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;

                /**
                 * Obtaining Encrypted User Id
                 */
                case "EncryptParams":
                    try {
                        JSONObject object = new JSONObject(intent.getExtras().getString(parcelType, ""));
                        encryptedUID = object.getString("encryptedString");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // A response that cannot be parsed or lacks S001 hides the feedback layout.
                case "GetFeedbackDetails":
                    JSONObject getFeedbackDetailsObject = null;
                    try {
                        getFeedbackDetailsObject = new JSONObject(stringData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (getFeedbackDetailsObject != null && getFeedbackDetailsObject.optString("statusCode", "").equalsIgnoreCase("S001")) {
                        // The layout shows only when program feedback is enabled in the app
                        // settings and the course is not being loaded, but isFeedBackEnabled is
                        // set on every successful response regardless of visibility.
                        if (!appSetting.isProgramFeedback() || isCourseToBeLoaded) {
                            feedbackLayout.setVisibility(View.GONE);

                         } else {
                            feedbackLayout.setVisibility(View.VISIBLE);
                       }
                        isFeedBackEnabled = true;
                            isFeedbackGiven = getFeedbackDetailsObject.optInt("isFeedBackGiven", 0);
                        try {
                            responseTestObject = getFeedbackDetailsObject;
                            if (isFeedbackGiven == 1) {
                                give_feedback_text.setText(getResources().getString(R.string.view_feedback_text));
                            } else {
                                give_feedback_text.setText(getResources().getString(R.string.give_feedback_text));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        feedbackLayout.setVisibility(View.GONE);
                    }
                    break;

                /**
                 * Enroll User  To Training
                 */
                case "EnrollUserToTrainingEvent":
                    try {
                        // The progress dialog is dismissed first so it closes whatever the
                        // outcome.
                        ApplicationDialogManager.dismiss();
                        JSONObject enrollObject = new JSONObject(stringData);
                        String message = enrollObject.optString("message");
                        if (enrollObject.optString("statusCode", "").equalsIgnoreCase("S001")) {
                            try {
                                // Navigation happens only if callBackData parses as JSON, because
                                // that parse comes first in the same try; the page is opened with
                                // a new, empty CourseDataTable rather than data from the callback.
                                String callBackData1 = intent.getExtras().getString("callBackData");
                                JSONObject callBackObject = new JSONObject(callBackData1);
                                navigateToClassRoomTrainingPage(new CourseDataTable());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // On failure the server's own message is shown under the server error
                            // heading.
                            Constants.myLearnDialogWithMessage(context, message, getResources().getString(R.string.server_error_header),
                                    getResources().getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // A saved bookmark flips the current resource's flag and its icon.
                case "AddBookmarkNode":
                case "DeleteBookmarkNode":
                    ApplicationDialogManager.dismiss();
                    if (new JSONObject(stringData).optString("statusCode").equals("S001")) {
                        playableContents.get(selectedResourcePosition).isBookmarked = parcelType.equals(ADD_BOOKMARK_NODE) ? 1 : 0;
                        checkForBookMark(playableContents.get(selectedResourcePosition).isBookmarked);
                    }
                    break;
                /********************************SERVICE RATING CALL***********************************************/
                case "serviceSaveUserRating":
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject object = new JSONObject(intent.getExtras().getString(parcelType, ""));
                        // getString throws when statusCode is missing, and the catch only logs it,
                        // so neither dialog appears then.
                        if (object.getString("statusCode").equals("S001")) {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_success_message), getResources().getString(R.string.info),
                                    getResources().getString(R.string.ok), null, null, null);
                            // Only on success does the bar's current rating become input.rating;
                            // setRatingValue runs in both branches, on failure with input.rating
                            // unchanged.
                            input.rating = ratingBar.getRating();
                            setRatingValue();

                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_error_message), getResources().getString(R.string.info),
                                    getResources().getString(R.string.ok), null, null, null);
                            setRatingValue();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case "getLanguageData":
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject languageDataObject = new JSONObject(stringData);
                        // Success opens a language list built from languageCodes with this
                        // activity as the selection listener; optJSONArray yields null if the key
                        // is absent.
                        if (languageDataObject.getString("statusCode").equals("S001")) {
                            JSONArray languageCodesArray = languageDataObject.optJSONArray("languageCodes");
                            LanguagePopUpList languagePopUpList = new LanguagePopUpList(this, languageCodesArray, this);
                            languagePopUpList.showListPopup();

                        } else {
                            Toast.makeText(this, R.string.login_failed_to_fetch_language_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ApplicationDialogManager.dismiss();
                        ex.printStackTrace();
                    }
                    break;
                case "GetVideoAnnotations":
                    try {
                        ApplicationDialogManager.dismiss();
                        // Annotations are marked loaded and the resources button re-enabled before
                        // parsing, so even a failed response unblocks the button.
                        isAnnotationsLoaded = true;
                        resoursesListNewPlayerButton.setClickable(true);
                        JSONObject object = new JSONObject(stringData);
                        if (object.getString("statusCode").equals("S001")) {

                            annotationsDetailModels = new ArrayList<>();
                            if (annotationsDetailModels.size() != 0) {
                                annotationsDetailModels.clear();
                            }
                            JSONArray annotationArray = object.getJSONArray("videoAnnotationsDetails");
                            // Sized to the annotation count so each index j lines up with
                            // annotationsDetailModels.get(j).
                            annotationTimesInSeconds = new double[annotationArray.length()];
                            if (annotationArray.length() != 0) {
                                for (int j = 0; j < annotationArray.length(); j++) {
                                    JSONObject jsonObject1 = annotationArray.optJSONObject(j);
                                    AnnotationsDetailsModel annotationsDetailsModel = new AnnotationsDetailsModel();
                                    annotationsDetailsModel.videoAnotationID = jsonObject1.optString("videoAnotationID");
                                    annotationsDetailsModel.assetID = jsonObject1.optString("assetID");
                                    annotationsDetailsModel.startTime = jsonObject1.optString("startTime");
                                    annotationsDetailsModel.endTime = jsonObject1.optString("endTime");
                                    annotationsDetailsModel.comments = jsonObject1.optString("comments");
                                    annotationsDetailsModel.fileAssetId = jsonObject1.optString("fileAssetId");
                                    annotationsDetailsModel.name = jsonObject1.optString("name");
                                    annotationsDetailsModel.location = jsonObject1.optString("location");
                                    annotationsDetailsModel.assetTypeID = jsonObject1.optString("assetTypeID");
                                    annotationsDetailsModel.type = jsonObject1.optString("type");
                                    annotationsDetailsModel.videoTime = jsonObject1.optString("videoTime");
                                    annotationsDetailsModel.groupID = jsonObject1.optString("groupID");
                                    annotationsDetailsModel.anotationQuestionURl = jsonObject1.optString("anotationQuestionURl");
                                    annotationsDetailModels.add(annotationsDetailsModel);

                                    // Stored as a whole number of seconds, since getTimeInSeconds
                                    // returns a long.
                                    long anotationTimeIn = getTimeInSeconds(annotationsDetailsModel.startTime);
                                    annotationTimesInSeconds[j] = anotationTimeIn;
                                }
                            }

                            // Progress details are read as text and parsed into their own object;
                            // a missing key throws, the catch only logs, and the video is not
                            // started.
                            JSONObject videoProgressJsonObject = new JSONObject(object.getString("videoProgressDetails"));
                            videoProgressDetailsList = new ArrayList<>();
                            VideoProgressDetails dataModel = new VideoProgressDetails();
                            if (videoProgressJsonObject.optString("isVideoCompleted") != null && !videoProgressJsonObject.optString("isVideoCompleted").isEmpty()) {
                                if (videoProgressJsonObject.optString("isVideoCompleted").equalsIgnoreCase("false")) {
                                    isVideoTracked = false;
                                } else {
                                    isVideoTracked = true;
                                }
                                dataModel.isVideoCompleted = videoProgressJsonObject.optString("isVideoCompleted");
                            }
                            // A resume time with a fractional part is cut at the first dot,
                            // converted with getTimeInSeconds, advanced by one second and
                            // formatted back with secondsConverts; e.g. 00:01:30.4 is cut to
                            // 00:01:30 before conversion. Values without a dot are kept as sent.
                            if (!videoProgressJsonObject.optString("videoResumeTime").isEmpty() && videoProgressJsonObject.optString("videoResumeTime").contains(".")) {
                                String videoResumeTime = videoProgressJsonObject.optString("videoResumeTime");
                                videoResumeTime = videoResumeTime.substring(0, videoResumeTime.indexOf("."));
                                long duration = getTimeInSeconds(videoResumeTime);
                                duration = duration + 1;
                                dataModel.videoResumeTime = secondsConverts((int) duration);
                            } else {
                                dataModel.videoResumeTime = videoProgressJsonObject.optString("videoResumeTime", "00:00:00");
                            }
                            // videoTime defaults to 0 and isSeekbarDraggable is copied as text;
                            // each response adds exactly one entry to a fresh
                            // videoProgressDetailsList.
                            dataModel.videoTime = videoProgressJsonObject.optString("videoTime", "0");
                            if (videoProgressJsonObject.optString("isSeekbarDraggable") != null) {
                                dataModel.isSeekbarDraggable = videoProgressJsonObject.optString("isSeekbarDraggable");
                            }
                            videoProgressDetailsList.add(dataModel);
                            // Per-video tracking state is reset before the new video is handed to
                            // the player, so nothing from the previous video carries over.
                            perviousVideoPausedTime = "00:00:00";
                            isExoPlayerSeeked = false;
                            isVideoEnded = false;
                            loadPerviousResourse = false;
                            // Math.random() is in [0, 1), so the product floors to 0 through
                            // 89999999 and adding 10000000 gives an eight-digit id; e.g. 0.5 gives
                            // 45000000 + 10000000 = 55000000.
                            videoTrackingSessionID = (long) Math.floor(Math.random() * 90000000) + 10000000L;

                            // The video plays only if the selected resource has a video path;
                            // otherwise a Resource not supported dialog appears and its OK button
                            // resets currentReferencePlayerId to 0.
                            if (playableContents.get(selectedResourcePosition).videoPath != null && !playableContents.get(selectedResourcePosition).videoPath.isEmpty()) {
                                setDataToPlayer(playableContents.get(selectedResourcePosition).videoPath);
                            } else {
                                Constants.myLearnDialogWithMessage(context, "Resource not supported", getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                currentReferencePlayerId = 0;
                                            }
                                        }, null, null);
                            }

                        } else {
                            Constants.myLearnDialogWithMessage(context, "Error while getting annotations, please try again", getResources().getString(R.string.server_error_header),
                                    getResources().getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Builds the content address from LMS_REPOSITORY_URL, the selected asset path and
                // the returned XApiUrl as the endpoint query value, then loads the inherited
                // launchUrl; nothing is loaded when the asset path is empty.
                case "GetXAPIUrl":
                    try {
                        ApplicationDialogManager.dismiss();
                        String response = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(response);
                        String xAPIUrl = jsonObject.getString("XApiUrl");
                        Constants.printLine("GET_VIDEO_GETXAPIURL", xAPIUrl);

                        if (playableContents.get(selectedResourcePosition).assetPath != null && !playableContents.get(selectedResourcePosition).assetPath.isEmpty()) {
                            scoContentPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + playableContents.get(selectedResourcePosition).assetPath + "?endpoint=" + xAPIUrl;
                            loadUrl(launchUrl);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;


                // Tracking results are only logged; neither status changes the player.
                case "UpdateVideoTrackingData":
                    try {

                        String response = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(response);
                        String trackingStatus = jsonObject.getString("statusCode");
                        if (trackingStatus.equals("S001")) {
                            Constants.printLine("UPDATE_VIDEO_TRACKING_DATA", "S001");
                        } else {
                            Constants.printLine("UPDATE_VIDEO_TRACKING_DATA", "E001");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

    /*
     * Runs the course player for one program. Database replies arrive as broadcasts that carry an
     * "operationType" and a "result" list, and onDataBaseBroadcastReceived turns each one into UI
     * changes or follow-up database jobs. Program details set the download type and trigger the
     * feedback check. Resource lists are cached per course id, and the first list to arrive starts
     * playback through initData; later replies fetch further courses while the network is up. The
     * download row is driven by a numeric status in setDownloadOptionVisibility, which
     * downloadPackageDetailsIfNeeded picks once paths and sizes are known. Test nodes bypass playback
     * and open the test player or a report screen.
     *
     * ScoPlayer - plays the course contents.
     * This player supports both online and offline mode playing
     */

    /**
     * method to set the visibility of the download option
     * @param status - Download status
     */
    private void setDownloadOptionVisibility(int status) {
        // Status codes: 1 offers the download with its total size, 2 shows downloading with a
        // progress bar and percentage, 3 shows downloaded in green, 4 shows only a loading label,
        // 5 hides the row. Any other value changes nothing except the cancel icon.
        switch (status) {
            case 1:

                // The sum is a long and each parsed int is widened before adding, so large totals
                // do not wrap. Example: two undownloaded courses sized "2048" and "1024" give 3072
                // and a count of 2; a downloaded course adds nothing.
                long packageSize = 0;
                int coursesAvailableForDownload = 0;
                for(CourseDataTable course : courseList) {
                    if(course.packageSize != null && !course.packageSize.isEmpty() && course.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()){
                        try {
                            packageSize = packageSize + (long)(Integer.parseInt(course.packageSize));
                            coursesAvailableForDownload++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                packageSizeInMb = Sco_Helper.getMbFromKb(packageSize);
                // The course-count text is filled in, but the view stays hidden in this state.
                downloading_data_textView.setVisibility(View.GONE);
                downloadTextView.setText(this.getResources().getString(R.string.download_text) + " (" + packageSizeInMb + " MB)");
                downloading_data_textView.setText(coursesAvailableForDownload + " Course(s) available for download");
                downloading_data_textView.setVisibility(View.GONE);
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_download_small));
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(true);
                downloadTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloadCancelImageView.setVisibility(View.GONE);

                break;
            case 2:
                downloadTextView.setText(this.getResources().getString(R.string.downloading_text));
                downloading_data_textView.setText("");
                downloading_data_textView.setVisibility(View.VISIBLE);
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_download_small));
                downloadPercentageTextView.setVisibility(View.VISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                progressBar.setVisibility(View.VISIBLE);
                downloadCancelImageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                downloading_data_textView.setVisibility(View.GONE);
                downloadTextView.setText(this.getResources().getString(R.string.downloaded_text));
                downloadTextView.setTextColor(Color.parseColor("#4CAF50"));
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_downloaded_small));
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;
            case 4:
                downloadTextView.setText(this.getResources().getString(R.string.loading));
                downloadImage.setVisibility(View.INVISIBLE);
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloading_data_textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;
            case 5:
                downloadTextView.setVisibility(View.GONE);
                downloadImage.setVisibility(View.GONE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloadPercentageTextView.setVisibility(View.GONE);
                downloading_data_textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;

        }
        // Runs after every case, so the cancel icon ends hidden whatever the status.
        downloadCancelImageView.setVisibility(View.GONE);
    }


    /**
     * method to handle the test node click
     * @param course - Course data
     */
    private void handleTestClick( CourseDataTable course) {
        // Both branches need the server. Any dialog from ApplicationDialogManager is dismissed
        // before the no-network message appears.
        if(!Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(this);
            return;
        }
        // An open test that still accepts submissions launches the test player. A completed test,
        // or one whose submissions are over, opens the report screen instead.
        if(!course.isTestCompleted && !course.isSubmitionsOver) {
            printSco("Open test Player");
            // Ids are built from the player input and this course, then copied field by field into
            // the TestInput builder, with this activity registered for the player's callbacks.
            TestRequest testRequest = Sco_Helper.getTestRequest(input,String.valueOf(course.id),course.name,TEST_LAUNCHTYPE.PROGRAM_TEST,false);

            TestInput.INSTANCE
                    .setAssessmentId(testRequest.assessmentID)
                    .setUserId(testRequest.lmsUserID)
                    .setProductId(testRequest.productID)
                    .setReferenceId(testRequest.referenceID)
                    .setScheduleDetailId(testRequest.scheduleDetailId)
                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                    .setUsername(User.getActiveUser(context).getUserFullName())
                    .setLaunchType(TestLaunchType.PRACTICE_TEST)
                    .setNodeId(testRequest.nodeID)
                    .setAppCode(testRequest.appCode)
                    .setLanguageId(testRequest.languageID)
                    .setCallBackLister(ScoPlayer.this)
                    .setTheme(TestTheme.DAY)
                    .launchPlayer(context);
        } else {
            // Report for this single test. testIDs is the list's toString, so course id 42 gives
            // "[42]" and assessmentId "42", with fixed course, language and schedule values "0",
            // "1" and "0".
            TestReportRequest testReportRequest = new TestReportRequest();
            testReportRequest.lmsUserID = input.lmsUserId;
            ArrayList<Integer> testId = new ArrayList<>();
            HashMap<Integer,String> testNames = new HashMap<>();
            testNames.put(course.id,course.name);
            testId.add(course.id);

            testReportRequest.courseID = "0";
            testReportRequest.testIDs = testId.toString();
            testReportRequest.assessmentId = course.id + "";
            testReportRequest.productID = input.productId;
            testReportRequest.languageID = "1";
            testReportRequest.testLaunchType = TEST_LAUNCHTYPE.PROGRAM_TEST;
            testReportRequest.scheduleDetailId = "0";
            testReportRequest.testNames = testNames;
            testReportRequest.appCode = input.appCode;


            // The request travels as an extra under "testreportrequest" for TestReportActivity.
            Intent intent = new Intent(context,TestReportActivity.class);
            intent.putExtra("testreportrequest",testReportRequest);
            startActivity(intent);
        }
    }

    /**
     * Single entry point for database replies. Branches read the payload under "result" and, where
     * needed, the request's callback JSON under "call_back_obj". Every exception is caught and
     * printed, so a malformed reply only skips its handling.
     */
    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {
        try {
            // A missing extras bundle throws here, and the outer catch ignores the reply.
            String type = intent.getExtras().getString("operationType");

            if (type == null) {
                return;
            }

            printSco("ScoPlayer - onDataBaseBroadcastReceived " + type);
            int case_code = -1;

            // The type string is first mapped to a numeric code. An unrecognised type keeps -1 and
            // matches nothing in the second switch.
            switch (type) {
                case "update_download_status_summary":
                    case_code = 0;
                    break;
                case "fetch_programs_by_parent_id_current_id":
                    case_code = 1;
                    break;
                case "get_resources":
                    case_code = 2;
                    break;
                case "insert_resource_data":
                    case_code = 3;
                    break;
                case "update_completed_resources":
                    case_code = 4;
                    break;
            }

            switch (case_code) {

                case 0: //UPDATE_DOWNLOAD_STATUS_SUMMARY
                    // Once the summary update finishes, the dialog is closed and the activity
                    // finishes.
                    ApplicationDialogManager.dismiss();
                    finishActivity();
                    break;

                case 1: //FETCH_PROGRAMS_BY_PARENT_ID_OR_CURRENT_ID

                    try {
                        // Cleared first, so a reply with an empty list leaves no stale program
                        // behind.
                        program = null;
                        ArrayList<ProgramsDataTable> programList = intent.getParcelableArrayListExtra("result");
                        if (programList.size() > 0) {
                            program = programList.get(0);
                            downloadType = Sco_Helper.getDownloadType(program.downloadType);
                            // ONLINE hides the download row and OFFLINE shows the progress state;
                            // MIXED leaves the row unchanged here.
                            if(downloadType == PROGRAM_DOWNLOAD_TYPE.ONLINE) {
                                setDownloadOptionVisibility(5); //SHOW NONE
                            }

                            if(downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE) {
                                setDownloadOptionVisibility(2); //SHOW PROGRESS BAR
                            }

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(program.preferences);
                                // A missing key or malformed preferences JSON throws
                                // JSONException, which also skips the feedback check below.
                                isProgramFeedbackEnabled = jsonObject.getInt("isFeedbackNeeded");
                                // Feedback is considered only when the completion percent is
                                // exactly the string "100".
                                if(program.nodeCompletionPercent.equals("100")) {
                                    checkFeedback();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // With no program for this id there is nothing to play, so the
                            // activity closes.
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2: //GET_RESOURCES
                    try {
                        ArrayList<ResourceDataTable> resourceData = null;
                        try {
                            resourceData = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback JSON names the course the resources were requested for.
                        // Without it, or with an empty result, the player closes.
                        if (jsonObject != null && jsonObject.has("courseId")) {
                            if (resourceData != null && resourceData.size() > 0) {
                                allCourseContents.put(jsonObject.getInt("courseId"), resourceData);

                                // Other courses' lists are only cached; the shown course restarts
                                // from its first resource. Example: with course 12 shown, a reply
                                // for 15 is just stored, while a reply for 12 sets the position to
                                // 0 and calls initData.
                                if (courseId == jsonObject.getInt("courseId")) {
                                    selectedResourcePosition = 0;
                                    initData();
                                }
                            } else {
                                finishActivity();
                            }
                        } else {
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3: //INSERT_RESOURCE_DATA
                    try {
                        ArrayList<ResourceDataTable> resourceData = null;
                        try {
                            resourceData = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("courseId")) {

                            // Id of the course this reply belongs to. It shadows the static
                            // courseId within this branch.
                            int courseId = jsonObject.getInt("courseId");
                            try {
                                // A false "isChildrenDownloaded" queues a job that updates the
                                // course's children-downloaded status under the program's category
                                // id. A missing key throws and only skips that job.
                                if(!jsonObject.getBoolean("isChildrenDownloaded")) {
                                    DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
                                    databaseOperationsEntity.categoryId = Integer.parseInt(input.nodeId);
                                    databaseOperationsEntity.nodeId = String.valueOf(courseId);
                                    new DatabaseAsyncOperation(applicationContext, databaseOperationsEntity, dbClassName, "update_children_downloaded_status_for_course", new JSONObject().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (resourceData != null && resourceData.size() > 0) {
                                // An empty cache means this is the first course to arrive, so
                                // playback starts from it. Later replies only add to the cache.
                                if (allCourseContents.size() == 0) {
                                    allCourseContents.put(courseId, resourceData);
                                    selectedResourcePosition = 0;
                                    initData();
                                } else {
                                    allCourseContents.put(jsonObject.getInt("courseId"), resourceData);
                                }

                                ApplicationDialogManager.dismiss();
                                // compare against the course currently shown in the player
                                if (ScoPlayer.courseId == jsonObject.getInt("courseId")) {
                                    try {
                                    // While the popup is showing, the selected course's list is
                                    // pushed to the adapter and redrawn; if the popup exists but
                                    // is hidden, the list is swapped without a redraw. Then the
                                    // bookmark state is re-read from the current resource.
                                    if(popupWindowOfResources != null && popupWindowOfResources.isShowing() ) {
                                        if(resourceList != null) {
                                            ScoPlayerRightSectionRecyclerAdapter resourceAdapter = (ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter();
                                            resourceAdapter.updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                            resourceList.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (popupWindowOfResources != null) {
                                        ScoPlayerRightSectionRecyclerAdapter resourceAdapter = (ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter();
                                        resourceAdapter.updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                    }
                                        checkForBookMark(playableContents.get(selectedResourcePosition).isBookmarked);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Each reply requests only the first non-test course still missing
                                // from the cache, because of the break. Every later insert reply
                                // runs this loop again and picks the next missing course.
                                if (Constants.isNetworkAvailable(context)) {
                                    if (courseList != null && courseList.size() > 0 ) {
                                        for (CourseDataTable course : courseList) {
                                            if(!allCourseContents.containsKey(course.id) && !course.isTestNode) {
                                                loadOfflineMetadata(course);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                finishActivity();
                            }
                        } else {
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: //UPDATE_COMPLETED_RESOURCES
                    try {
                        ArrayList<CourseDataTable> updatedCourseList = null;
                        try {
                            updatedCourseList = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("courseId")) {
                            int courseId = jsonObject.getInt("courseId");

                            // Only an empty, non-null result counts as completion. Example: a
                            // reply for course 7 with an empty list sets course 7 to "100" in
                            // memory and queues "update_courses" with programId taken from
                            // input.nodeId.
                            if(updatedCourseList != null && updatedCourseList.size() == 0) {
                                List<CourseDataTable> completedCourseList = new ArrayList<>();
                                for(CourseDataTable course : courseList) {
                                    if(course.id == courseId){
                                        course.nodeCompletionPercent = "100";
                                        completedCourseList.add(course);
                                    }
                                }

                                if(completedCourseList.size() > 0) {
                                    DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
                                    databaseOperationsEntity.courseData = completedCourseList;
                                    // A non-numeric nodeId throws here and the outer catch drops
                                    // the save, although the in-memory percent has already
                                    // changed.
                                    databaseOperationsEntity.programId = Integer.parseInt(input.nodeId);
                                    DatabaseAsyncOperation databaseAsyncOperation = new DatabaseAsyncOperation(applicationContext, databaseOperationsEntity, dbClassName, "update_courses", new JSONObject().toString());
                                    databaseAsyncOperation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * method to CHeck If Feedback is needed.
     */
    private void checkFeedback() {
        // Players opened from the CLT page never touch the feedback section.
        if(isFromCltPage) {
            return;
        }


        try {
            // Feedback is fetched only when the input enables it and the network is up; otherwise
            // the section is hidden.
            if(input.isFeedbackEnabled) {
                if(Constants.isNetworkAvailable(this)) {
                    downloadFeedback();
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else {
                feedbackLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches missing package paths or package metadata of the courses, otherwise
     * updates the download option according to the download state of the program.
     */
    private void downloadPackageDetailsIfNeeded() {
        // Works in three stages and stops at the first incomplete one. A missing package path
        // refetches paths for the program; otherwise a missing zip path or size refetches metadata
        // per course; only when everything is present is the download row set. A null or empty
        // course list does nothing.
        boolean isPackagePathMissingForAnyCourse = false;
        if(courseList != null && courseList.size() > 0) {
            for(CourseDataTable course : courseList) {
                // Test nodes never count as missing a package.
                if((course.packagePath == null || course.packagePath.isEmpty()) && !course.isTestNode) {
                    isPackagePathMissingForAnyCourse = true;
                    break;
                }
            }

            if (isPackagePathMissingForAnyCourse) {
                // One request covers the whole program rather than one per course.
                downloadProgramPackagePath();
            } else {
                boolean arePackageZipFilePathsMissing = false;
                for (CourseDataTable course : courseList) {
                    if((course.zipFilePath == null || course.zipFilePath.isEmpty() || course.packageSize == null || course.packageSize.isEmpty()) && !course.isTestNode) {
                        arePackageZipFilePathsMissing = true;
                        break;
                    }
                }

                if(arePackageZipFilePathsMissing) {
                    for (CourseDataTable course : courseList) {
                        if((course.zipFilePath == null || course.zipFilePath.isEmpty() ||  course.packageSize == null || course.packageSize.isEmpty())  && !course.isTestNode) {
                            // One metadata request per incomplete course, so three incomplete
                            // courses start three requests.
                            downloadPackageMetadata(course.packagePath,String.valueOf(course.id));
                        }
                    }
                } else {
                    // Online-only programs leave the download row untouched here.
                    if(downloadType != PROGRAM_DOWNLOAD_TYPE.ONLINE) {
                        boolean isDownloadNeeded = false;
                        for (CourseDataTable course : courseList) {
                            if(!course.isTestNode && course.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                isDownloadNeeded = true;
                                break;
                            }
                        }

                        if(isDownloadNeeded) {
                            // A download already running for this category and program shows
                            // progress rather than offering a new one.
                            if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                setDownloadOptionVisibility(2);
                            } else {
                                // An offline-only program opened in online mode starts downloading
                                // by itself. Otherwise the user is offered the download with its
                                // size.
                                if (downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {
                                    onClickOfDownload.onClick(null);
                                } else {
                                    setDownloadOptionVisibility(1);
                                }
                            }
                        } else {
                            // Every non-test course is downloaded, so the row shows the downloaded
                            // state.
                            setDownloadOptionVisibility(3);
                        }
                    }
                }
            }
        }
    }

    /*
     * Runs course playback in an activity that shows SCO content in a web view and non-SCO items
     * (documents, video, tests) in their own views. Progress is tracked by copying a progress row
     * built from the static session fields, giving it one element name and value, and inserting it in
     * the background. A delayed upload of that progress follows each insert. Completion flags are kept
     * in two places, the per-course content map and the current playable list, and both are updated
     * together. Those flags, rolled up over the course list, decide whether the feedback and rating
     * views are shown.
     */

    /**
     * Any failure during unregistering, such as a receiver that was never registered, is printed
     * and ignored.
     */
    private void unRegisterBroadcastReceiverForDownloadDatabase() {
        try {
            if (dbReciever != null)
                context.unregisterReceiver(dbReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts its work to the UI thread, because it updates adapters and views. An exception at any
     * step is printed and skips every later step, including the upload.
     */
    public void setCompletedStatusToAsset(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JCommunicatorPlugin.print("setCompletedStatusToAsset position : " + position);
                    // Marks the item in the current playable list and, below, the matching item in
                    // the global map, so the two stay in step.
                    playableContents.get(position).isComplete = "True";
                    int resourceGlobalPosition = findResourcePositionById(playableContents.get(position).assetId);
                    List<ResourceDataTable> globalContentList = allCourseContents.get(courseList.get(selectedCoursePosition).id);
                    ResourceDataTable resourceDataTable = globalContentList.get(resourceGlobalPosition);
                    resourceDataTable.isComplete = "True";
                    // The resource list adapter is refreshed only while its popup is showing.
                    if (popupWindowOfResources != null && popupWindowOfResources.isShowing() && resourceList != null) {
                        ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                        resourceList.getAdapter().notifyDataSetChanged();

                    }
                    int index = -1;
                    for (CourseDataTable node : courseList) {
                        index++;
                        // Matches the course whose id equals the resource's courseID, which is
                        // parsed from a string and throws if it is not numeric.
                        if (node.id == Integer.parseInt(resourceDataTable.courseID)) {
                            // A course with several contents reaches 100 only once every playable
                            // item is complete. A course with one content reaches 100 as soon as
                            // that item is marked.
                            if (allCourseContents.get(node.id).size() > 1) {
                                if (isAllPlayableContentCompleted()) {
                                    node.nodeCompletionPercent = "100";
                                    ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(index);
                                }
                            } else {
                                node.nodeCompletionPercent = "100";
                                ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(index);
                            }

                        }

                    }
                    // Shows feedback and rating once everything is complete, and hides the
                    // feedback layout otherwise.
                    if (isAllCourseCompleted()) {
                        checkFeedback();
                        setRatingValue();
                    } else {
                        feedbackLayout.setVisibility(View.GONE);
                    }
                    // Always records the completion, even when the course as a whole is not yet
                    // complete.
                    uploadCompletionStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true for an empty list. Stops at the first item whose isComplete is not "True",
     * compared ignoring case.
     */
    private boolean isAllPlayableContentCompleted() {
        boolean value = true;
        for (int i = 0; i < playableContents.size(); i++) {
            if (playableContents.get(i).isComplete.equalsIgnoreCase("True")) {
                value = true;
            } else {
                value = false;
                break;
            }
        }
        return value;
    }

    /**
     * In non-SCO mode both halves must be complete. The SCO half starts false and is only checked
     * when there is more than one course, so a single-course list gives false. Likewise a null
     * allCourseContents leaves both at their start values and gives false. Any exception makes the
     * method return true.
     */
    private boolean isAllCourseCompleted() {
        try {
            if (isNonScoContent) {
                boolean isScoContentCompleted = false;
                boolean isNonScoContentCompleted = true;
                if (allCourseContents != null) {
                    if (courseList.size() > 1) {
                        isScoContentCompleted = checkScoCompletion();
                    }
                    for (int i = 0; i < allCourseContents.get(courseList.get(selectedCoursePosition).id).size(); i++) {
                        // Exact, case-sensitive match on "True", unlike the ignore-case checks
                        // elsewhere.
                        if (!allCourseContents.get(courseList.get(selectedCoursePosition).id).get(i).isComplete.equals("True")) {
                            isNonScoContentCompleted = false;
                            break;
                        }
                    }

                }
                return isScoContentCompleted && isNonScoContentCompleted;
            } else {
                return checkScoCompletion();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every course must pass its own rule; an empty list passes.
     */
    private boolean checkScoCompletion() {
        for (int i = 0; i < courseList.size(); i++) {
            CourseDataTable courseField = courseList.get(i);
            if (courseField.isTestNode) {
                // A test node passes if it is completed or if its submissions are over.
                if (!courseField.isTestCompleted && !courseField.isSubmitionsOver) {
                    return false;
                }
            } else if (courseField.isCLTNode) {
                // CLT nodes compare progression as text to "100.00", so "100" would fail here.
                if (!courseField.progression.equalsIgnoreCase("100.00"))
                    return false;
            } else {
                // A plain node fails on a null percent and on any text other than exactly "100".
                if (courseField.nodeCompletionPercent == null)
                    return false;
                if (!courseField.nodeCompletionPercent.equals("100")) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * A zero position records nothing. Any other value is stored as the session time on a fresh
     * copy of the progress row.
     */
    private void trackNonSco(String lastPlayerPos) {
        if (lastPlayerPos.equals("00:00:00")) {
            return;
        }
        JCommunicatorPlugin.print("trackNonSco " + lastPlayerPos);
        ScoUserProgressDataTable userProgressObj = getScoTrackableObj();
        if (userProgressObj == null) {
            return;
        }
        // Works on a copy so that the returned template row itself is never changed.
        userProgressObj = userProgressObj.getCopy();

        userProgressObj.elementName = "cmi.core.session_time";
        userProgressObj.elementValue = lastPlayerPos;
        insertScoTrackableObject(userProgressObj);
    }

    private void uploadCompletionStatus() {
        // insert completion status into database

        JCommunicatorPlugin.print("uploadCompletionStatus");
        ScoUserProgressDataTable userProgressObj = getScoTrackableObj();
        if (userProgressObj == null) {
            return;
        }
        // Same copy-then-set pattern as trackNonSco, but the row stores the lesson status
        // "completed".
        userProgressObj = userProgressObj.getCopy();

        userProgressObj.elementName = "cmi.core.lesson_status";
        userProgressObj.elementValue = "completed";
        insertScoTrackableObject(userProgressObj);
    }

    /**
     * Does nothing while the update flag is off. The insert needs applicationContext, but the
     * upload timer below is scheduled even when the insert was skipped.
     */
    private void insertScoTrackableObject(final ScoUserProgressDataTable userProgressObj) {
        if (!JCommunicatorPlugin.IS_UPDATE_TRACK_DATA) {
            return;
        }
        if (applicationContext != null) {
            ScoPlayerAsyncInputObj obj = new ScoPlayerAsyncInputObj();
            obj.userProgress = userProgressObj;
            // Runs on the thread pool, so several inserts may run in parallel rather than one
            // after another.
            new ScoPlayerAsyncOperation(applicationContext, "insertScoRecords")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
        }

        // Each call makes a new Timer. After 500 ms it starts the upload on the UI thread, which
        // gives the insert time to run but does not wait for it.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScoDataSyncManager.getInstance(ScoPlayer.this).uploadProgressData();
                    }
                });

            }
        };
        timer.schedule(task, 500);
    }


    /**
     * Copies the static session fields into a new row and stamps it with the current time. Callers
     * treat a null return, which happens after an exception, as a reason to stop.
     */
    private ScoUserProgressDataTable getScoTrackableObj() {
        ScoUserProgressDataTable scoUserProgressDataTable = new ScoUserProgressDataTable();
        try {
            scoUserProgressDataTable.appCode = appCode;
            scoUserProgressDataTable.productID = productId;
            scoUserProgressDataTable.courseAssetID = courseAssetId;
            scoUserProgressDataTable.courseID = String.valueOf(courseId);
            scoUserProgressDataTable.CSAssetID = CSAssetId;
            scoUserProgressDataTable.userID = userId;
            scoUserProgressDataTable.batchID = batchId;
            scoUserProgressDataTable.packageID = packageId;
            scoUserProgressDataTable.sessionCourseID = sessionCourseID;
            scoUserProgressDataTable.courseUserId = courseUserId;
            String dateFormat = "yyyy/MM/dd HH:mm:ss";
            // The English locale keeps the digits and separators in the "yyyy/MM/dd HH:mm:ss"
            // format the same on every device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            scoUserProgressDataTable.insertedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return scoUserProgressDataTable;
    }


    /**
     * Acts only when the network is down in ONLINE mode. It finds the course whose id equals
     * courseId, stops after that match, and then either offers offline play or shows the overlay.
     */
    private void handleNetworkChange(Context context, Intent intent) {
        try {
            if (!Constants.isNetworkAvailable(this)) {
                if (presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {

                    for (CourseDataTable courseDataTable : courseList) {
                        if (courseDataTable.id == courseId) {
                            // A downloaded course gets a dialog whose OK button calls initData. A
                            // course that is not downloaded gets the no-network overlay instead.
                            if (courseDataTable.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.no_network_play_offline),
                                        context.getResources().getString(R.string.no_network_text), context.getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                initData();
                                            }
                                        }, "Cancel", null);
                            } else {

                                showNoNetworkViewOnWebView();
                            }
                            break;
                        }
                    }
                }
            }
            // Once the network is back and both content flags are set, the overlay text changes to
            // a reload prompt.
            if (Constants.isNetworkAvailable(this) && containsOnlyTest && containsOnlyCLT) {
                noNetworkTextView.setText(getResources().getString(R.string.click_to_reload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoNetworkViewOnWebView() {
        // The overlay is shown only when both containsOnlyTest and containsOnlyCLT are true.
        if (containsOnlyTest && containsOnlyCLT) {
            transparentnoNetworkView.bringToFront();
            noNetworkTextView.setText(getResources().getString(R.string.no_network_text));
            transparentnoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Raises the two bars and then the web view, so the web view ends up on top. INVISIBLE keeps
     * the overlay's layout space.
     */
    private void hideNoNetworkViewOnWebView() {
        topNavBar.bringToFront();
        bottomNavBar.bringToFront();
        webView.bringToFront();
        transparentnoNetworkView.setVisibility(View.INVISIBLE);

    }

    /**
     * The tag defaults to ".html" and is replaced by a type key matched on the lowercased asset
     * path. For example, "Notes.PDF" becomes "notes.pdf" and gets ".pdf", while ".pptx", ".docx"
     * and ".xlsx" share the tags of their shorter forms.
     */
    private void showNonScoView() {
        nonScoParentView.bringToFront();
        nonScoParentView.setVisibility(View.VISIBLE);
        scoNavigationBarsMode(false);
        showingNonScoLauncherView = true;
        nonScoContentImage.setTag(".html");
        if (playableContents != null && playableContents.get(selectedResourcePosition) != null) {
            try {
                // A null assetPath throws here; the catch leaves the default icon, text and
                // ".html" tag.
                String assetPath = playableContents.get(selectedResourcePosition).assetPath.toLowerCase();
                if (assetPath.endsWith(".pdf")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_pdf));
                    nonScoContentImage.setTag(".pdf");

                } else if (assetPath.endsWith(".ppt") || assetPath.endsWith(".pptx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_ppt));
                    nonScoContentImage.setTag(".ppt");
                } else if (assetPath.endsWith(".doc") || assetPath.endsWith(".docx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_doc));
                    nonScoContentImage.setTag(".doc");
                } else if (assetPath.endsWith(".xls") || assetPath.endsWith(".xlsx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_excel));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_excel));
                    nonScoContentImage.setTag(".xls");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Restores the bars to whatever the current full-screen setting asks for.
     */
    private void hideNonScoView() {
        showingNonScoLauncherView = false;
        scoNavigationBarsMode(isFullScreenEnabled);
        nonScoParentView.setVisibility(View.INVISIBLE);
    }


    /**
     * Sends a POST only when the network is available. Its response comes back through the data
     * service under the name "GetFeedbackDetails".
     */
    private void downloadFeedback() {
        try {
            if (Constants.isNetworkAvailable(this)) {
                CommonDataService commonDataService = new CommonDataService(this, className,
                        "GetFeedbackDetails", new JSONObject());
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_GET_FEEDBACK_DETAILS, Sco_Helper.getFeedbackDownloadInput(input));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any pending run from the old handler before replacing it, so two save loops never
     * run at once. The first run comes 2 seconds later, and the new Handler binds to the calling
     * thread's looper.
     */
    private void initNonScoTracker() {
        if (nonScoTimeTracker != null) {
            nonScoTimeTracker.removeCallbacks(saveNonScoUsageTime);
        }
        nonScoTimeTracker = new Handler();
        nonScoTrackedSeconds = 0;
        nonScoTimeTracker.postDelayed(saveNonScoUsageTime, 2000);
    }

    /**
     * Stops pending saves and clears the count; the handler is kept and reused.
     */
    private void cancelNonScoTracker() {
        if (nonScoTimeTracker != null) {
            nonScoTimeTracker.removeCallbacks(saveNonScoUsageTime);
        }
        nonScoTrackedSeconds = 0;
    }

    /**
     * The chosen language is not read here; the selected course's offline metadata is simply
     * reloaded.
     */
    @Override
    public void onItemClick(String language) {
        loadOfflineMetadata(courseList.get(selectedCoursePosition));
    }

    @Override
    public void onTestSubmit(boolean isTestSubmited) {
        // Result code 901 resumes whichever player was active: id 1 means ExoPlayer and id 2 means
        // YouTube, as set by getPlayerType. Any other code pauses playback and reloads the
        // courses, but only when the network is available; without it nothing happens.
        if (TestInput.INSTANCE.getResultCode() == 901) {
            if (currentReferencePlayerId == 2) {
                resumePlayYouTubePlayer();
            } else if (currentReferencePlayerId == 1) {
                exoPlayer.setPlayWhenReady(true);
                startPlayer();
                // Starts the position runnable right away.
                exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
            }
        } else if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this);
            if (currentReferencePlayerId == 1) {
                if (exoPlayer != null) {
                    pausePlayer();
                }
            }
            if (currentReferencePlayerId == 2) {
                if (youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                }
            }
            downloadCourses();
        }

    }

    @Override
    public void onTestClose(boolean closed) {
        // Closing is handled exactly as a submit; the flag is passed on but the submit handler
        // does not read it.
        onTestSubmit(closed);
    }

    /**
     * Parses both the position and "00:00:00" in the same pattern and zone and subtracts the two.
     * For example, "01:02:03" gives 3600 + 120 + 3 = 3723. An empty string or a parse failure
     * gives 0.
     */
    private long getTimeInSeconds(String lastPlayPos) {
        long seconds = 0;
        if (lastPlayPos.isEmpty())
            return 0;
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        try {
            String timeZeroStr = "00:00:00";
            Date timeZero = date.parse(timeZeroStr);
            Date lastPlayerPosition = date.parse(lastPlayPos);
            seconds = (lastPlayerPosition.getTime() - timeZero.getTime()) / 1000;
            Constants.printLine("seconds", seconds + " ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * Paths ending in the ExoPlayer or Wowza type string give 1; everything else gives 2, which is
     * the YouTube player.
     */
    private int getPlayerType(String assetPath) {
        return assetPath.endsWith(Constants.VIDEO_PLAYER_TYPE.EXOPLAYER.getTypeString())
                || assetPath.endsWith(Constants.VIDEO_PLAYER_TYPE.WOWZA.getTypeString()) ? 1 : 2;
    }

    /*
     * Chooses and drives the video player for this course screen: a URI is mapped to a player type,
     * then either an ExoPlayer view or a YouTube player fragment is shown with its own controls. For
     * YouTube, the fragment is initialized, the video id is cut out of the link, and the video is
     * cued. Saved progress then decides whether playback restarts, resumes silently or waits on a
     * resume dialog. The fields currentReferencePlayerId, youTubePlayer, videoProgressDetailsList and
     * showVidPlyrResmDlg are shared by these steps and by the window-focus handler. That handler
     * pauses the YouTube player when focus is lost and resumes it on return. The call order is
     * setDataToPlayer, then bindDataToPlayer, then initializeExoPlayer or setUpYouTubePlayer, and
     * finally the asynchronous onInitializationSuccess callback.
     */

    /**
     * Switches the layout to one player and wires its controls, then hands the URI to that
     * player's setup; any exception is only printed, so a failed bind leaves the views as far as
     * they got.
     */
    private void bindDataToPlayer(int currentPlayerType, String videoURI) {
        try {
            //initialize ExoPlayer : currentPlayerType = 1
            //initialize YouTubePlayer : currentPlayerType = 2

            if (currentPlayerType == 1) {

                // Hide every YouTube view first so only the ExoPlayer surface remains visible.
                youTubeControlLayout.setVisibility(View.GONE);
                topLayoutYouTubeControl.setVisibility(View.GONE);
                youtubeFragment.getView().setVisibility(View.GONE);
                uTubFragDblTap.setVisibility(View.GONE);

                videoExoPlayer.setVisibility(View.VISIBLE);

                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params1.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params1.topToBottom = R.id.guideline_webview_end;
                enlarge.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOrientationToFullScreen();
                    }
                });
                // The ExoPlayer mute button uses its own listener, separate from the YouTube mute
                // listener wired in the other branch.
                muteVolume.setOnClickListener(muteVolumeControlListener);

                initializeExoPlayer(videoURI);

            } else {
                // YouTube branch: the ExoPlayer view and its spinner are hidden and the YouTube
                // fragment, control bars and double-tap overlay are shown.
                videoExoPlayer.setVisibility(View.GONE);
                exoPlayerProgressBar.setVisibility(View.GONE);
                topLayoutYouTubeControl.setVisibility(View.VISIBLE);
                youTubeControlLayout.setVisibility(View.VISIBLE);
                youtubeFragment.getView().setVisibility(View.VISIBLE);
                uTubFragDblTap.setVisibility(View.VISIBLE);

                // Guideline split for the web view: 1.0 fills the screen in full-screen mode, 0.45
                // otherwise; 0.35 is used only when the stored type is not 2. When called from
                // setDataToPlayer the id is already 2 here.
                if (currentReferencePlayerId == 2) {
                    if (isFullScreen) {
                        webViewEndGuideLine.setGuidelinePercent(1.0f);
                    } else {
                        webViewEndGuideLine.setGuidelinePercent(0.45f);
                    }
                } else {
                    webViewEndGuideLine.setGuidelinePercent(0.35f);
                }
                ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                ConstraintLayout.LayoutParams params1 = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.WRAP_CONTENT);
                params1.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params1.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params1.topToBottom = R.id.guideline_webview_end;


                // A touch listener that returns true consumes every touch, so the seek bar cannot
                // be dragged; returning false lets it work. The bar unlocks only when isComplete
                // equals "True" exactly (case-sensitive), or with no resources when the course
                // percent equals "100".
                if (playableContents.size() > 0) {
                    if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                        youTubeSeekBar.setOnTouchListener((v, event) -> true);
                    } else {
                        youTubeSeekBar.setOnTouchListener((v, event) -> false);
                    }

                } else {
                    if (courseList.get(selectedCoursePosition).nodeCompletionPercent.equals("100")) {
                        youTubeSeekBar.setOnTouchListener((v, event) -> false);
                    } else {
                        youTubeSeekBar.setOnTouchListener((v, event) -> true);
                    }
                }
                youtubeScreenOrientation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        changeOrientationToFullScreen();
                    }
                });
                // Seek, play/pause and mute handlers are attached on every bind, replacing any
                // earlier ones.
                youTubeSeekBar.setOnSeekBarChangeListener(mVideoSeekBarChangeListener);
                youTubePlayPauseImageButton.setOnClickListener(playListener);
                muteVolumeForYouTube.setOnClickListener(muteVolumeForYouTubeListener);
                // The previous YouTube player is released before a new initialization so two
                // instances are never bound to the fragment.
                if (youTubePlayer != null) {
                    youTubePlayer.release();
                }
                setUpYouTubePlayer(videoURI);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles mute on the whole STREAM_MUSIC stream, which affects all media audio on the device,
     * and swaps the icon to match; audioManagerForYouTube must already be set by the YouTube
     * initialization.
     */
    private void setVolumeForPlayer() {
        try {
            if (IsAudioOn) {
                Constants.printLine("currentVolume", audioManagerForYouTube.getStreamVolume(AudioManager.STREAM_MUSIC) + "");
                audioManagerForYouTube.setStreamMute(AudioManager.STREAM_MUSIC, true);
                IsAudioOn = false;
                muteVolumeForYouTube.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));

            } else {
                audioManagerForYouTube.setStreamMute(AudioManager.STREAM_MUSIC, false);
                IsAudioOn = true;
                muteVolumeForYouTube.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The icon switches to play even when no player exists, so the button state always shows
     * paused afterwards.
     */
    private void pausePlayYouTubePlayer() {
        if (youTubePlayer != null) {
            youTubePlayer.pause();
        }
        youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
    }

    /**
     * Resumes only with network; otherwise the error layout is shown and playback stays paused.
     * The play call runs 500 ms later on a new Handler.
     */
    private void resumePlayYouTubePlayer() {
        if (Constants.isNetworkAvailable(context)) {
            hideErrorLayoutForYouTubePlayer();
            Constants.printLine("YouTubePlayer", "resumePlayYouTubePlayer");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (youTubePlayer != null) {
                            // Seeking to the current position before play restarts playback from
                            // where it stopped.
                            youTubePlayer.seekToMillis(youTubePlayer.getCurrentTimeMillis());
                            youTubePlayer.play();
                        }
                        youTubePlayPauseImageButton.setImageResource(R.drawable.ic_pause_small);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }, 500);

        } else {
            showErrorLayoutForYouTubePlayer();
        }
    }

    /**
     * On focus loss the pending runnable is cancelled and a playing YouTube video is paused with
     * its state remembered; on focus gain it is resumed only if it was playing, so a user pause
     * survives.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            try {
                if (youTubePlayer != null) {
                    if (currentReferencePlayerId == 2) {
                        if (isYouTubeVideoWasPlaying) {
                            resumePlayYouTubePlayer();
                            isYouTubeVideoWasPlaying = false;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            mHandler.removeCallbacks(runnable);
            try {
                if (youTubePlayer != null) {
                    if (currentReferencePlayerId == 2) {
                        if (youTubePlayer.isPlaying()) {
                            isYouTubeVideoWasPlaying = true;
                        }
                        pausePlayYouTubePlayer();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Initializes the YouTube fragment asynchronously; all setup happens in the success callback,
     * which hides the web view and nav bars, cues the id cut from the link, picks a start position
     * and installs custom controls.
     */
    private void setUpYouTubePlayer(final String VIDEO_ID) {

        youtubeFragment.initialize(API_KEY, new YouTubePlayer.OnInitializedListener() {
            @Override
            public void onInitializationSuccess(YouTubePlayer.Provider provider, final YouTubePlayer player, boolean wasRestored) {
                webView.setVisibility(View.GONE);
                bottomNavBar.setVisibility(View.GONE);
                topNavBar.setVisibility(View.GONE);

                // The annotation info button shows only when at least one annotation exists; null
                // and empty lists both hide it.
                if (annotationsDetailModels == null || (annotationsDetailModels.size() == 0)) {
                    uTubeAnnotInfoImageButton.setVisibility(View.GONE);
                } else {
                    uTubeAnnotInfoImageButton.setVisibility(View.VISIBLE);
                }
                if (player == null) {
                    return;
                }
                youTubePlayer = player;
                // Full-screen toggling is enabled only once a player instance is held.
                youtubeScreenOrientation.setEnabled(youTubePlayer != null);
                displayCurrentTime();

                player.setShowFullscreenButton(true);

                String saveId = "";
                if (VIDEO_ID.contains("youtube")) {
                    int s1 = VIDEO_ID.indexOf("v=") + 2;
                    if (VIDEO_ID.substring(s1).contains("&")) {
                        int e1 = VIDEO_ID.indexOf("&");
                        saveId = VIDEO_ID.substring(s1, e1);
                    } else {
                        if (VIDEO_ID.substring(s1).contains("?")) {
                            int e1 = VIDEO_ID.indexOf("?");
                            saveId = VIDEO_ID.substring(s1, e1);
                        } else {
                            saveId = VIDEO_ID.substring(s1);
                        }
                    }


                } else {
                    // short link form: youtu.be/<video id>
                    int s1 = VIDEO_ID.indexOf(".be/") + 4;
                    if (VIDEO_ID.substring(s1).contains("&")) {
                        int e1 = VIDEO_ID.indexOf("&");
                        saveId = VIDEO_ID.substring(s1, e1);
                    } else {
                        if (VIDEO_ID.substring(s1).contains("?")) {
                            int e1 = VIDEO_ID.indexOf("?");
                            saveId = VIDEO_ID.substring(s1, e1);
                        } else {
                            saveId = VIDEO_ID.substring(s1);
                        }
                    }
                }
                // A restored player keeps its own state, so cueing and the resume logic run only
                // for a fresh initialization.
                if (!wasRestored) {
                    Constants.printLine("YouTubePlayer", saveId);
                    if (player != null) {
                        try {
                            // cueVideo loads the video without starting it; playback begins only
                            // from the branches below.
                            player.cueVideo(saveId);
                            boolean remDialogFlag = false;
                            // If the saved resume point is at or past the total length, the video
                            // starts at 0 and remDialogFlag suppresses the dialog. For example, a
                            // resume time equal to the total time resets to the start. A non-null
                            // list must hold at least one entry here.
                            if (videoProgressDetailsList != null) {
                                if (!videoProgressDetailsList.get(0).videoResumeTime.isEmpty()) {
                                    if (videoProgressDetailsList.get(0).videoTime != null) {
                                        if (!videoProgressDetailsList.get(0).videoTime.equalsIgnoreCase("null")) {
                                            if (!videoProgressDetailsList.get(0).videoTime.isEmpty()) {
                                                String time1 = videoProgressDetailsList.get(0).videoResumeTime;
                                                String time2 = videoProgressDetailsList.get(0).videoTime;

                                                long duration1 = getTimeInSeconds(time1);
                                                long duration2 = getTimeInSeconds(time2);
                                                if ((int) duration1 >= (int) duration2) {
                                                    player.seekToMillis(0);
                                                    remDialogFlag = true;
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                            // The intent extra, when present, decides whether the resume dialog
                            // may appear for this video.
                            if (getIntent().hasExtra("showVidPlyrResmDlg")) {
                                showVidPlyrResmDlg = getIntent().getExtras().getBoolean("showVidPlyrResmDlg", true);
                            }
                            // The dialog appears only with a non-blank resume time, the dialog
                            // allowed, and no reset to the start above. Its first button restarts
                            // from 0 and the second seeks to the saved point.
                            if ((videoProgressDetailsList != null) && (videoProgressDetailsList.get(0).videoResumeTime.trim().length() != 0) && (showVidPlyrResmDlg && !remDialogFlag)) {
                                Constants.newPlayerAlertDialog(context, "", "", "Start from Beginning", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (ApplicationDialogManager.isShowing()) {
                                            ApplicationDialogManager.dismiss();
                                        }
                                        player.seekToMillis(0);
                                        player.play();
                                    }
                                }, "Resume video (" + videoProgressDetailsList.get(0).videoResumeTime + ")", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ApplicationDialogManager.isShowing()) {
                                            ApplicationDialogManager.dismiss();
                                        }

                                        if (videoProgressDetailsList != null && videoProgressDetailsList.size() != 0) {
                                            if ((videoProgressDetailsList.get(0).videoResumeTime.trim().length() != 0) && (!videoProgressDetailsList.get(0).videoResumeTime.isEmpty())) {
                                                String time = videoProgressDetailsList.get(0).videoResumeTime;
                                                long duration = getTimeInSeconds(time);
                                                // The value is treated as seconds and turned into
                                                // milliseconds for seekToMillis; a resume time worth
                                                // 90 seconds becomes 90000 ms.
                                                duration *= 1000;

                                                player.seekToMillis((int) duration);
                                                player.play();
                                            }
                                        } else {
                                            Toast.makeText(ScoPlayer.this, getResources().getString(R.string.something_went_wrong), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }, true, remDialogFlag);
                            } else {
                                // No dialog is needed on this path, so any dialog still open from
                                // an earlier video is closed first.
                                if (ApplicationDialogManager.isShowing()) {
                                    ApplicationDialogManager.dismiss();
                                }

                                // With saved progress and the dialog turned off, playback resumes
                                // from the saved point automatically after 500 ms. In every other
                                // case resumePlayYouTubePlayer plays from the current position,
                                // which is 0 after a reset.
                                if (!((videoProgressDetailsList == null) || (videoProgressDetailsList.size() == 0) || (showVidPlyrResmDlg))) {
                                    if ((videoProgressDetailsList.get(0).videoResumeTime.trim().length() != 0) && (!videoProgressDetailsList.get(0).videoResumeTime.isEmpty())) {
                                        new Handler().postDelayed(() -> {
                                            String videoResumeTime = videoProgressDetailsList.get(0).videoResumeTime;
                                            String videoTotalTime = videoProgressDetailsList.get(0).videoTime;

                                            long duration = getTimeInSeconds(videoResumeTime);
                                            long videoDuration = getTimeInSeconds(videoTotalTime);
                                            // start over when the resume point is at or past the end
                                            duration = (int) duration >= (int) videoDuration ? 0 : duration * 1000;
                                            // Example: resume 90 s of 600 s seeks to 90000 ms;
                                            // resume 600 s of 600 s seeks to 0.
                                            player.seekToMillis((int) duration);
                                            player.play();
                                        }, 500);

                                    }
                                } else {
                                    resumePlayYouTubePlayer();
                                }
                            }
                        } catch (IllegalStateException e) {
                            e.printStackTrace();
                            // On IllegalStateException the player view is initialized again with
                            // the same key, reusing this listener.
                            youTubePlayerView.initialize(API_KEY, this);


                        }
                    }
                    // Shows the pause icon if the player is already playing at this point.
                    if (player.isPlaying()) {
                        youTubePlayPauseImageButton.setImageResource(R.drawable.ic_pause_small);
                    }
                }

                // Overrides the completion-based lock set in bindDataToPlayer: dragging is allowed
                // only while isVideoTracked is false.
                if (!isVideoTracked) {
                    setYoutubeSeekbarDraggable = true;
                } else {
                    setYoutubeSeekbarDraggable = false;
                }
                youTubeSeekBar.setOnTouchListener((v, event) -> setYoutubeSeekbarDraggable);
                showVidPlyrResmDlg = true;
                // The player will not manage audio focus itself; muting goes through the
                // AudioManager fetched next.
                youTubePlayer.setManageAudioFocus(false);
                audioManagerForYouTube = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                // Chromeless style hides YouTube's own controls, so the custom control layouts
                // shown below provide play, seek and time display.
                player.setPlayerStyle(YouTubePlayer.PlayerStyle.CHROMELESS);

                youTubeControlLayout.setVisibility(View.VISIBLE);

                topLayoutYouTubeControl.setVisibility(View.VISIBLE);
                // State and playback listeners are attached last, after the controls they update
                // are visible.
                player.setPlayerStateChangeListener(mPlayerStateChangeListener);
                player.setPlaybackEventListener(mPlaybackEventListener);
            }

            @Override
            public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
                // Failure only shows a toast; no retry is made and the YouTube views stay as they
                // were.
                Toast.makeText(getApplicationContext(), "Failed to initialize...", Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Writes elapsed and total time to the two labels for the YouTube player only; once elapsed
     * equals total as text, elapsed shows "00:00". Example: 125000 ms total gives "02:05".
     */
    @SuppressLint("Range")
    private void displayCurrentTime() {
        try {
            if (youTubePlayer != null && (currentReferencePlayerId == 2)) {
                String formattedTime = formatTime(youTubePlayer.getDurationMillis());
                int seconds = (youTubePlayer.getCurrentTimeMillis()) + 0;

                formattedTime = formatTime(seconds);
                String remainingTimeFormated = formatTime(youTubePlayer.getDurationMillis());
                if (formattedTime.equals(formatTime(youTubePlayer.getDurationMillis()))) {
                    formattedTime = "00:00";
                }

                youTubeStartTimeText.setText(formattedTime);
                youTubeRemainingTimeText.setText(remainingTimeFormated);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: 3725000 ms gives seconds 3725, minutes 62, hours 1, so "1:02:05"; 65000 ms gives
     * "01:05". Hours appear only when non-zero and are not zero-padded.
     */
    @SuppressLint("DefaultLocale")
    private String formatTime(int millis) {
        String output = "";
        int seconds = millis / 1000;
        int minutes = seconds / 60;
        int hours = minutes / 60;

        output = hours == 0 ? "" : hours + ":";
        output = output + String.format("%02d:%02d", minutes % 60, seconds % 60);

        return output;
    }

    /**
     * A player type of 0 means no player handles the URI; then nothing changes, including
     * currentReferencePlayerId.
     */
    private void setDataToPlayer(String video_uri) {
        int playerType = getPlayerType(video_uri);
        if (getPlayerType(video_uri) != 0) {
            currentReferencePlayerId = playerType;
            bindDataToPlayer(playerType, video_uri);
        }

    }

    /*
     * Plays course videos through either ExoPlayer or an embedded YouTube fragment, with
     * `currentReferencePlayerId` deciding which player the shared volume and error handlers act on.
     * ExoPlayer state callbacks drive most of the logic. Buffering and ready redraw annotation marks
     * on the dotted seek bar, and ready shows or hides the mask button from the completion status.
     * Pause and end report watched spans to `trackVideoData`, and end marks the asset complete. A
     * source error swaps the player view for an error layout and saves the position that `startPlayer`
     * resumes from. Annotation images are loaded over the video and hidden again after the
     * annotation's own duration.
     */

    /*------This Method pauses the YouTube player and shows playErrorLayout-------*/
    private void showErrorLayoutForYouTubePlayer() {
        if (youTubePlayer != null && currentReferencePlayerId == 2) {
            if ((youTubePlayer.isPlaying())) {
                youTubePlayer.pause();
            }
        }
        playBackPositionForYouTube = youTubePlayer.getCurrentTimeMillis();
        uTubFragDblTap.setVisibility(View.GONE);
        youtubeFragment.getView().setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorLayout.setEnabled(true);
        playAgainText.setText(R.string.unable_to_load_data);
    }

    /*------This Method hide playErrorLayout -------*/
    private void hideErrorLayoutForYouTubePlayer() {
        errorLayout.setVisibility(View.GONE);
        errorLayout.setEnabled(true);
        uTubFragDblTap.setVisibility(View.VISIBLE);
        youtubeFragment.getView().setVisibility(View.VISIBLE);
    }

    /*------This Method mutes or unmutes the music stream for the YouTube player-------*/
    private void checkForVolume() {
        try {
            if (IsAudioOn) {
                audioManagerForYouTube.setStreamMute(AudioManager.STREAM_MUSIC, false);
            } else {
                audioManagerForYouTube.setStreamMute(AudioManager.STREAM_MUSIC, true);
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /*----------------------- ExoPlayer Methods ------------------------*/

    /*-----------This method showed anotation image determining position.------*/
    private void showImageOnPlayer(int selectedPosition) {
        String anotationImageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailModels.get(selectedPosition).location;
        long slidingTime = getTimeInSeconds(annotationsDetailModels.get(selectedPosition).startTime, annotationsDetailModels.get(selectedPosition).endTime);
        long milliseconds = TimeUnit.SECONDS.toMillis(slidingTime);
        // Set before the `location` check, so an annotation with an empty location still counts as
        // opened even though no image is shown.
        annotationsDetailModels.get(selectedPosition).isAnnotationOpened = true;
        if (annotationsDetailModels.get(selectedPosition).location != null && !annotationsDetailModels.get(selectedPosition).location.trim().isEmpty()) {
            Constants.printLine("", "ImageOnPlayer@ " + getTimeInSeconds(annotationsDetailModels.get(selectedPosition).startTime));
            anotationImageView.setVisibility(View.VISIBLE);
            Picasso.with(context).load(anotationImageUrl).into(anotationImageView);
            // Posting to the main looper keeps the hide on the UI thread; each call posts its own
            // hide, and earlier ones are not cancelled.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> anotationImageView.setVisibility(View.GONE), milliseconds);
        }
    }

    /**
     * Parses both times with the same formatter and returns the difference in whole seconds; for
     * example, "00:00:05" and "00:00:20" give 15000 ms, so 15. A parse failure returns 0, and an
     * end before the start gives a negative value.
     */
    private long getTimeInSeconds(String startTime, String endTime) {
        long timeInSeconds = 0;
        try {
            //converting string to Date
            DateFormat formatter = new SimpleDateFormat("HH:mm:ss");
            Date start = formatter.parse(startTime);
            Date end = formatter.parse(endTime);
            //Time difference in milliseconds
            long timeDiffInMil = end.getTime() - start.getTime();
            // Converting into seconds
            timeInSeconds = timeDiffInMil / 1000;
            Constants.printLine("seconds", timeInSeconds + " ");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeInSeconds;
    }

    /*---------This method converts seconds to HH:mm:ss format*/
    private String secondsConverts(int seconds) {
        // The `1000L` makes the multiplication long, so large second counts do not overflow int.
        Date date = new Date(seconds * 1000L);
        SimpleDateFormat formatDate = new SimpleDateFormat("HH:mm:ss");
        formatDate.setTimeZone(TimeZone.getTimeZone("GMT"));
        return formatDate.format(date);
    }

    /**
     * Formats the device's local time with a 12-hour hour field (`h`) and milliseconds.
     */
    private String currentTime(){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd h:mm:ss.SSS", Locale.ENGLISH);
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    @Override
    public void onAudioVolumeChanged(Integer previousVolume, Integer newVolume) {
        if (previousVolume == 0) {
            if (currentReferencePlayerId == 1) {
                if (exoPlayer != null) {
                    ((SimpleExoPlayer) exoPlayer).setVolume(0.0f);
                    muteVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));
                }
            } else {
                if (youTubePlayer != null) {
                    muteVolumeForYouTube.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_off));
                }
            }
        } else {
            if (currentReferencePlayerId == 1) {
                if (exoPlayer != null) {
                    ((SimpleExoPlayer) exoPlayer).setVolume(previousVolume);
                    muteVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
                }
            } else {
                if (youTubePlayer != null) {
                    muteVolumeForYouTube.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
                }
            }
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        String stateString;
        switch (playbackState) {
            case ExoPlayer.STATE_IDLE:
                stateString = "ExoPlayer.STATE_IDLE      -";
                break;
            case ExoPlayer.STATE_BUFFERING:
                exoPlayerProgressBar.setVisibility(View.VISIBLE);
                // Stops the tracking runnable so buffering time is not counted as watching.
                mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                stateString = "ExoPlayer.STATE_BUFFERING -";
                if (annotationPoints.length != 0) {
                    // Converts the duration to seconds before the marks are redrawn; it is redone
                    // when ready, once the duration is known.
                    setUpAnnotationPoints(exoPlayerAnnotationBar, TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration()));
                }
                break;
            case ExoPlayer.STATE_READY:
                playerErrorOccured = false;
                exoPlayerProgressBar.setVisibility(View.GONE);
                stateString = "ExoPlayer.STATE_READY     -";
                if (annotationPoints.length != 0) {
                    setUpAnnotationPoints(exoPlayerAnnotationBar, TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration()));
                }
                // A resource counts as complete only when `isComplete` is exactly "True"; a course
                // counts as complete only when its percent is exactly "100".
                if (playableContents.size() > 0) {
                    if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                        tempMaskButton.setVisibility(View.VISIBLE);
                    } else {
                        tempMaskButton.setVisibility(View.GONE);
                    }
                } else {
                    if (courseList.get(selectedCoursePosition).nodeCompletionPercent.equals("100")) {
                        tempMaskButton.setVisibility(View.GONE);
                    } else {
                        tempMaskButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case ExoPlayer.STATE_ENDED:
                // Rewinds to the default position and stays paused, so an ended video does not
                // restart on its own.
                exoPlayer.seekToDefaultPosition();
                exoPlayer.setPlayWhenReady(false);
                stateString = "ExoPlayer.STATE_ENDED     -";
                exoPlayerHandler.removeCallbacks(exoPlayerRunnable);
                tempMaskButton.setVisibility(View.GONE);
                break;
            default:
                stateString = "UNKNOWN_STATE             -";
                break;
        }
        Constants.printLine("ExoPlayer", "playWhenReady " + playWhenReady + " / " + stateString);


        if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            Constants.printLine("ExoPlayer", "video Started");
            // Switches the icon back on only when the volume is above zero, so a muted player
            // keeps the off icon.
            if (((SimpleExoPlayer) exoPlayer).getVolume() > 0.0f) {
                muteVolume.setImageDrawable(getResources().getDrawable(R.drawable.ic_volume_on));
            }
            mVideoTrackHandler.postDelayed(videoTrackAbleThread, trackMilis);
            isVideoEnded = false;
            if (isFullScreen)
                videoExoPlayer.setControllerShowTimeoutMs((int) millisInFuture);

        }
        // On pause, reports the span from the previous pause to now, then moves the marker; for
        // example, a pause at 42500 ms reports "00:00:00" to "00:00:42".
        if (!playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            Constants.printLine("ExoPlayer", "video Paused");
            mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
            exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
            if (!isVideoEnded) {
                trackVideoData(perviousVideoPausedTime, secondsConverts(((int) exoPlayer.getCurrentPosition()) / 1000));
                perviousVideoPausedTime = secondsConverts(((int) exoPlayer.getCurrentPosition()) / 1000);
            }

        }
        // On end, reports up to the full duration, resets the annotations and the marker, and
        // marks the asset complete if it is not already "True".
        if (!playWhenReady && playbackState == ExoPlayer.STATE_ENDED) {
            Constants.printLine("ExoPlayer", "video Ended@ " + exoPlayer.getDuration());
            resetIsAnnotationStartValue();
            mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
            trackVideoData(perviousVideoPausedTime, secondsConverts((int) TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration())));
            perviousVideoPausedTime = "00:00:00";
            isVideoEnded = true;
            isCurrentPlayingVideoEnded = true;
            if (playableContents.size() > 0 && !playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                setCompletedStatusToAsset(selectedResourcePosition);
            }
        }
    }

    /**
     * The mask is shown while the video is not yet tracked and hidden once it is.
     */
    private void disableExoPlayerSeekbar() {
        if (!isVideoTracked) {
            tempMaskButton.setVisibility(View.VISIBLE);
        } else {
            tempMaskButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        exoPlayerProgressBar.setVisibility(View.GONE);
        switch (error.type) {
            case ExoPlaybackException.TYPE_SOURCE:
                Constants.printLine("ExoPlayer", " err TYPE_SOURCE: " + error.getSourceException().getMessage());
                playerErrorOccured = true;
                errorLayout.setVisibility(View.VISIBLE);
                errorLayout.setEnabled(true);
                playAgainImageView.setVisibility(View.VISIBLE);
                playAgainText.setVisibility(View.VISIBLE);
                playAgainText.setText(R.string.unable_to_load_data);
                videoExoPlayer.setVisibility(View.GONE);
                // Saved so that `startPlayer` can resume from this point.
                playbackPosition = exoPlayer.getCurrentPosition();
                // The dialog appears only when the network is available and the ExoPlayer path is
                // active.
                if (Constants.isNetworkAvailable(this) && currentReferencePlayerId == 1) {
                    String message = "An error occurred while playing video, please try again later.";
                    Constants.myLearnDialogWithMessage(this,
                            message, getResources().getString(R.string.info),
                            getResources().getString(R.string.ok), null, null, null);
                }
                break;

            case ExoPlaybackException.TYPE_RENDERER:
                Constants.printLine("ExoPlayer", "Renderer TYPE_RENDERER: " + error.getRendererException().getMessage());
                break;

            case ExoPlaybackException.TYPE_UNEXPECTED:
                Constants.printLine("ExoPlayer ", "Unexpected TYPE_UNEXPECTED: " + error.getUnexpectedException().getMessage());
                break;

            default:
                break;
        }

    }

    /**
     * Returns without doing anything when no position was saved. Otherwise it sets
     * play-when-ready, seeks to the saved position and posts `exoPlayerRunnable`; the
     * `getPlaybackState` result is not used.
     */
    private void startPlayer() {
        if (playbackPosition == 0) return;
        exoPlayer.setPlayWhenReady(true);
        exoPlayer.getPlaybackState();
        exoPlayer.seekTo(playbackPosition);
        exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
    }

    /**
     * Stops playback by clearing play-when-ready; ExoPlayer then reports a paused ready state, and
     * that callback records the watched span.
     */
    private void pausePlayer() {
        exoPlayer.setPlayWhenReady(false);
        exoPlayer.getPlaybackState();
    }

    /*
     * Plays a course's videos inside a Cordova activity and reports viewing progress to web services.
     * initializeExoPlayer lays out the screen, builds an ExoPlayer for either a progressive file or a
     * DASH manifest, and then either asks the learner whether to resume or starts playback directly.
     * getAnnotations stops whichever player is active before requesting annotations, and
     * setUpAnnotationPoints turns annotation times into percentage marks on the seek bar.
     * trackVideoData sends the body built by getVidTrackingReqObj. That builder moves
     * perviousVideoPausedTime forward, so each report covers only the span since the previous one.
     * currentReferencePlayerId is shared by all of these: 1 selects ExoPlayer and 2 selects the
     * YouTube player.
     */

    private void initializeExoPlayer(String videoUrl) {
        // Moves the web view guideline: with ExoPlayer active it reaches 1 in full screen and 0.45
        // otherwise, and it is 0.35 for any other player.
        if (currentReferencePlayerId == 1) {
            if (isFullScreen)
                webViewEndGuideLine.setGuidelinePercent(1);
            else
                webViewEndGuideLine.setGuidelinePercent(0.45f);

        } else {
            webViewEndGuideLine.setGuidelinePercent(0.35f);
        }
        // The annotation info button appears only when at least one annotation is loaded.
        if (annotationsDetailModels != null && annotationsDetailModels.size() != 0)
            exoAnnotInfoImageButton.setVisibility(View.VISIBLE);
        else {
            exoAnnotInfoImageButton.setVisibility(View.GONE);
        }
        // Hides the web view, both nav bars and the YouTube fragment so that only the ExoPlayer
        // view is left; the fragment must already have a view.
        webView.setVisibility(View.GONE);
        bottomNavBar.setVisibility(View.GONE);
        topNavBar.setVisibility(View.GONE);
        youtubeFragment.getView().setVisibility(View.GONE);
        disableExoPlayerSeekbar();
        // The URL suffix picks the source: a URL ending in the EXOPLAYER type string is played as
        // a single progressive file, and any other URL is treated as a DASH manifest.
        if (videoUrl.endsWith(Constants.VIDEO_PLAYER_TYPE.EXOPLAYER.getTypeString())) {

            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this);

            AdaptiveTrackSelection.Factory trackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeter);

            trackSelector =
                    new DefaultTrackSelector(trackSelectionFactory);

            // Uses the bandwidthMeter field, so that field must be initialised before this branch
            // runs.
            exoPlayer = ExoPlayerFactory.newSimpleInstance(renderersFactory, trackSelector, new DefaultLoadControl());


            videoExoPlayer.setPlayer(exoPlayer);
            MediaSource mediaSource = buildMediaSource(Uri.parse(videoUrl));
            // Arguments true and false reset the position to the default start but keep the player
            // state.
            exoPlayer.prepare(mediaSource, true, false);
        } else {
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "ExoPlayer"));

            Uri uri = Uri.parse(videoUrl);
            Log.v("URLFROMMPD", "URLFROMMPD" + videoUrl);
            // The null handler and listener mean that no media-source events are reported.
            MediaSource mediaSource = new DashMediaSource(uri, dataSourceFactory, new DefaultDashChunkSource.Factory(dataSourceFactory), null, null);
            DefaultBandwidthMeter bandwidthMeter1 = new DefaultBandwidthMeter();

            exoPlayer = ExoPlayerFactory.newSimpleInstance(
                    this,
                    new DefaultTrackSelector(new AdaptiveTrackSelection.Factory(bandwidthMeter1)));

            videoExoPlayer.setPlayer(exoPlayer);
            exoPlayer.prepare(mediaSource);
        }
        // Registers for Player.EventListener callbacks; releasePlayer removes the listener before
        // releasing the player.
        exoPlayer.addListener(this);
        // A resume time at or past the video length means the video was already watched to the end
        boolean isVideoCompleted = false;
        // A video counts as watched when its resume time is at or past its length, e.g. 600 >= 600
        // seconds. videoTime must be present and not the text "null", and videoResumeTime must be
        // non-null because isEmpty is called on it directly.
        if (videoProgressDetailsList != null && !videoProgressDetailsList.get(0).videoResumeTime.isEmpty() && videoProgressDetailsList.get(0).videoTime != null && !videoProgressDetailsList.get(0).videoTime.equalsIgnoreCase("null") && !videoProgressDetailsList.get(0).videoTime.isEmpty())
            isVideoCompleted = (int) getTimeInSeconds(videoProgressDetailsList.get(0).videoResumeTime) >= (int) getTimeInSeconds(videoProgressDetailsList.get(0).videoTime);
        // The intent extra overrides the current flag only when the key is present.
        if (getIntent().hasExtra("showVidPlyrResmDlg"))
            showVidPlyrResmDlg = getIntent().getExtras().getBoolean("showVidPlyrResmDlg", true);
        // The resume dialog appears only if there is a non-blank resume time, the dialog is
        // enabled and the video was not completed.
        if (videoProgressDetailsList != null && videoProgressDetailsList.get(0).videoResumeTime.trim().length() != 0 && showVidPlyrResmDlg && !isVideoCompleted) {
            Constants.newPlayerAlertDialog(context, "", "", "Start from Beginning", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApplicationDialogManager.isShowing())
                        ApplicationDialogManager.dismiss();
                    exoPlayer.setPlayWhenReady(true);
                    // "Start from Beginning" plays from position 0 and starts exoPlayerRunnable
                    // straight away.
                    exoPlayer.seekTo(0);
                    exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
                }
            }, "Resume video (" + videoProgressDetailsList.get(0).videoResumeTime + ")", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ApplicationDialogManager.isShowing())
                        ApplicationDialogManager.dismiss();

                    // Choosing Resume schedules the tracking runnable trackMilis milliseconds
                    // later.
                    mVideoTrackHandler.postDelayed(videoTrackAbleThread, trackMilis);

                    if (videoProgressDetailsList != null && videoProgressDetailsList.size() != 0 && videoProgressDetailsList.get(0).videoResumeTime.length() != 0) {
                        String videoResumeTime = videoProgressDetailsList.get(0).videoResumeTime;
                        Constants.printLine("ExoPlayer", "videoResume@ " + getTimeInSeconds(videoResumeTime));
                        // The resume time is turned into milliseconds, e.g. 90 seconds becomes
                        // 90000, for startPlayer to use.
                        playbackPosition = getTimeInSeconds(videoResumeTime) * 1000;

                        startPlayer();
                    }
                }
            }, true, isVideoCompleted);
            // Resets the flag so the dialog can show again on the next initialisation unless the
            // intent turns it off.
            showVidPlyrResmDlg = true;
        } else {
            // Removes any loading dialog still on screen, such as the one shown by getAnnotations.
            if (ApplicationDialogManager.isShowing()) {
                ApplicationDialogManager.dismiss();
            }
            showVidPlyrResmDlg = true;
            if (videoProgressDetailsList == null || videoProgressDetailsList.size() == 0 || showVidPlyrResmDlg) {
                exoPlayer.setPlayWhenReady(true);

            } else if (videoProgressDetailsList != null && videoProgressDetailsList.get(0).videoResumeTime.trim().length() != 0 && !videoProgressDetailsList.get(0).videoResumeTime.isEmpty()) {
                // A completed video restarts from 0 rather than from its final position.
                playbackPosition = getTimeInSeconds(videoProgressDetailsList.get(0).videoResumeTime) * 1000;
                if (isVideoCompleted)
                    playbackPosition = 0;
                startPlayer();
            }
            exoPlayer.setPlayWhenReady(true);
            // The final playWhenReady value is shouldAutoPlay, which is unboxed and so must be
            // non-null.
            exoPlayer.setPlayWhenReady(shouldAutoPlay);
            exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
            // After a player error, playback returns to the position that releasePlayer captured
            // before the error.
            if (playerErrorOccured)
                exoPlayer.seekTo(playbackPosition);
        }
    }

    /**
     * Builds a progressive source over an HTTP data source with the user agent "exoplayer", so the
     * URI must be reachable over HTTP.
     */
    private MediaSource buildMediaSource(Uri videoURL1) {
        DefaultHttpDataSourceFactory dataSourceFactory = new DefaultHttpDataSourceFactory("exoplayer");
        Log.d("VideoURLS", videoURL1.toString());
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(videoURL1);
    }

    /**
     * The position is read before stop and release, because afterwards the player no longer
     * reports it; a later initializeExoPlayer can then seek back to it.
     */
    private void releasePlayer() {
        if (exoPlayer != null) {
            playbackPosition = exoPlayer.getCurrentPosition();
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.removeListener(this);
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayerHandler.removeCallbacks(exoPlayerRunnable);
        }
    }

    /**
     * Shows a loading dialog, stops whichever player is active, locks the resource list button and
     * posts an annotation request under the tag "GetVideoAnnotations". Offline, it only shows the
     * no-network message.
     */
    private void getAnnotations() {
        try {
            if (Constants.isNetworkAvailable(this)) {
                ApplicationDialogManager.show(this);
                // Marks the annotations as pending until a response sets this again.
                isAnnotationsLoaded = false;
                Constants.printLine("API_Called", "getAnnotations");

                // Only the player that currentReferencePlayerId names is paused and released.
                if (exoPlayer != null && currentReferencePlayerId == 1) {
                    exoPlayerProgressBar.setVisibility(View.GONE);
                    pausePlayer();
                    releasePlayer();
                }
                if (youTubePlayer != null && currentReferencePlayerId == 2) {
                    pausePlayYouTubePlayer();
                    youTubePlayer.release();
                }
                // Stops the learner switching resources while the request is in flight.
                resoursesListNewPlayerButton.setClickable(false);
                User user = User.getActiveUser(this);
                JSONObject requestObject = new JSONObject();
                try {
                    requestObject.put("userID", user.getUserId());
                    requestObject.put("videoDetailID", playableContents.get(selectedResourcePosition).videoDetailID);
                    requestObject.put("groupID", "0");
                    requestObject.put("courseAssetID", playableContents.get(selectedResourcePosition).courseAssetId);
                    requestObject.put("cSAssetID", playableContents.get(selectedResourcePosition).CSAssetId);
                    // Unlike the other fields, courseID comes from allCourseContents under
                    // courseId. That list must exist and have an entry at
                    // selectedResourcePosition.
                    requestObject.put("courseID", allCourseContents.get(courseId).get(selectedResourcePosition).courseID);
                    requestObject.put("courseUserID", playableContents.get(selectedResourcePosition).courseUserId);
                    new CommonDataService(this, this.className, "GetVideoAnnotations", new JSONObject()).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_VIDEO_ANNOTATIONS(), requestObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                Constants.showNoNetworkAvailableMessage(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * totalLength is in seconds; a length of zero skips the division, so no dots are drawn. For
     * example, an annotation at 30 s in a 120 s video gives 30 / 120 = 0.25, which becomes the
     * mark 25.
     */
    private void setUpAnnotationPoints(DottedSeekBar dottedSeekBar, long totalLength) {

        if (annotationsDetailModels != null && annotationsDetailModels.size() != 0) {
            if (totalLength != 0) {
                int totalLengthInSeconds = (int) totalLength;
                int annotationCount = annotationsDetailModels.size();
                annotationPoints = new double[annotationCount];
                // Each annotation's position as a percentage of the total length
                for (int i = 0; i < annotationCount; i++) {
                    double corresponding = annotationTimesInSeconds[i] / totalLengthInSeconds;
                    annotationPoints[i] = corresponding * 100;
                }
                // Draws the percentage marks together with their annotation models onto the seek
                // bar and sets the dot icon.
                dottedSeekBar.setDots(context, annotationPoints, annotationsDetailModels, dottedSeekBar);
                dottedSeekBar.setDotsDrawable(R.drawable.ic_billboard_annotation);
            }
        }
    }

    /**
     * Sends one tracking update and skips a play time of exactly "00:00:00". Offline it does
     * nothing, and exceptions are only logged.
     */
    private void trackVideoData(String videoKey, String currentPlayTime) {
        try {
            if (Constants.isNetworkAvailable(context)) {
                if (currentPlayTime.equals("00:00:00")) return;
                Constants.printLine("YouTubePlayer", "trackVideoData api called " + videoKey + " / " + currentPlayTime);
                // Building the request moves perviousVideoPausedTime forward even if the network
                // call later fails.
                new CommonDataService(context, className, "UpdateVideoTrackingData", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPDATE_VIDEO_TRACKING_DATA(), getVidTrackingReqObj(videoKey, currentPlayTime));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the xAPI URL with the app code, user ID, email and name. If JSON building fails,
     * the partly filled object is still sent.
     */
    private void getXapiurlVideo() {
        try {
            if (Constants.isNetworkAvailable(context)) {
                ApplicationDialogManager.show(context);
                JSONObject requestObject = new JSONObject();
                try {

                    requestObject.put("appCode", input.appCode);
                    requestObject.put("userID", input.userId);
                    requestObject.put("email", User.getActiveUser(context).getEmailId());
                    requestObject.put("name", User.getActiveUser(context).getUserName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                new CommonDataService(context, className, "GetXAPIUrl", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPDATE_VIDEO_GETXAPIURL(), requestObject);

            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the duration from ExoPlayer when currentReferencePlayerId is 1 and from the YouTube
     * player otherwise, so the matching player must exist.
     */
    private JSONObject getVidTrackingReqObj(String videoKey, String currentPlayTime) {

        long totalLength = 0;
        if (currentReferencePlayerId == 1) {
            totalLength = TimeUnit.MILLISECONDS.toSeconds(exoPlayer.getDuration());
        } else {
            totalLength = TimeUnit.MILLISECONDS.toSeconds(youTubePlayer.getDurationMillis());
        }
        Constants.printLine("trackingTime>", "perviousVideoPausedTime " + perviousVideoPausedTime + " CurrentPlayTime " + currentPlayTime + " TimeSpent " + secondsConverts((int) getTimeInSeconds(perviousVideoPausedTime, currentPlayTime)));
        // The video is complete only when currentPlayTime equals the formatted total length. For
        // example, a 125 s video is complete only when the time equals secondsConverts(125).
        if (currentPlayTime.equals(secondsConverts((int) totalLength)))
            videoCompleteStatus = "completed";
        else
            videoCompleteStatus = "incomplete";
        int positionID;
        // The previously selected resource is reported instead of the current one when
        // loadPerviousResourse is true.
        if (loadPerviousResourse)
            positionID = previouslySelectedPosition;
        else
            positionID = selectedResourcePosition;
        JSONObject requestObject = null;
        try {
            requestObject = new JSONObject();
            requestObject.put("userID", User.getActiveUser(context).getUserId());
            requestObject.put("VideoDetailsID", playableContents.get(positionID).videoDetailID);
            requestObject.put("CourseID", playableContents.get(positionID).courseID);
            // Each time value is sent with ".01" appended.
            requestObject.put("PlayStartTime", perviousVideoPausedTime + ".01");
            requestObject.put("PlayEndTime", currentPlayTime + ".01");
            requestObject.put("TimeSpent", secondsConverts((int) getTimeInSeconds(perviousVideoPausedTime, currentPlayTime)) + ".01");
            requestObject.put("Remarks", "Test attended");
            requestObject.put("TrackingDate", currentTime());
            requestObject.put("IsVideoVisit", "0");
            requestObject.put("ProductID", input.productId);
            // UniqueRefID comes from courseList at selectedCoursePosition, not from the resource
            // list.
            requestObject.put("UniqueRefID", courseList.get(selectedCoursePosition).referenceId);
            requestObject.put("PackageAssetId", playableContents.get(positionID).packageId);
            requestObject.put("ContentStructureAssetId", playableContents.get(positionID).CSAssetId);
            requestObject.put("SessionID", Long.toString(videoTrackingSessionID));
            requestObject.put("cmi_name", User.getActiveUser(context).getUserName());
            requestObject.put("cmi_id", User.getActiveUser(context).getUserId());
            requestObject.put("cmi_session_time", currentPlayTime + ".01");
            requestObject.put("cmi_total_time", currentPlayTime + ".01");
            requestObject.put("cmi_lesson_status", videoCompleteStatus);

            // Four cmi element entries for the resource: session time, total time, lesson status
            // and suspend data.
            JSONArray jsonArray = new JSONArray();
            JSONObject subObj1 = new JSONObject();
            JSONObject subObj2 = new JSONObject();
            JSONObject subObj3 = new JSONObject();
            JSONObject subObj4 = new JSONObject();

            subObj1.put("CSAssetId", playableContents.get(positionID).CSAssetId);
            subObj1.put("elementName", "cmi.core.session_time");
            subObj1.put("elementValue", currentPlayTime + ".01");
            subObj2.put("CSAssetId", playableContents.get(positionID).CSAssetId);
            subObj2.put("elementName", "cmi.core.total_time");
            subObj2.put("elementValue", currentPlayTime + ".01");
            subObj3.put("CSAssetId", playableContents.get(positionID).CSAssetId);
            subObj3.put("elementName", "cmi.core.lesson_status");
            // This runs after cmi_lesson_status is already stored, so the isVideoTracked override
            // affects only the lesson_status and suspend_data entries.
            if (isVideoTracked)
                videoCompleteStatus = "completed";
            subObj3.put("elementValue", videoCompleteStatus);
            subObj4.put("CSAssetId", playableContents.get(positionID).CSAssetId);
            subObj4.put("elementName", "cmi.suspend_data");
            // The format is detailID#time.01#status, e.g. "42#00:05:00.01#incomplete".
            subObj4.put("elementValue", playableContents.get(positionID).videoDetailID + "#" + currentPlayTime + ".01#" + videoCompleteStatus);

            jsonArray.put(subObj1);
            jsonArray.put(subObj2);
            jsonArray.put(subObj3);
            jsonArray.put(subObj4);

            requestObject.put("videoProgression", jsonArray);
            // The end of this span becomes the start of the next one, so the next TimeSpent counts
            // only the time since this report; a JSON failure earlier leaves it unchanged.
            perviousVideoPausedTime = currentPlayTime;
            Constants.printLine("123trackingTime>", "reqObject " + requestObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns a partly filled object if a JSONException interrupted the build.
        return requestObject;
    }

    /**
     * This is to set the flag for next time a new window opens
     */
    private void resetIsAnnotationStartValue() {
        for (int index = 0; index < annotationsDetailModels.size(); index++) {
            annotationsDetailModels.get(index).isAnnotationOpened = false;
        }
    }

    /**
     * show annotation details dialog
     */
    private void showAnnotationDeatilsDialog(final int annotationPos) {

        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(context);
            return;
        }

        Constants.printLine("", "popUp@ " + getTimeInSeconds(annotationsDetailModels.get(annotationPos).startTime));

        annotationsDetailModels.get(annotationPos).isAnnotationOpened = true;

        // Check test type is Test
        if (annotationsDetailModels.get(annotationPos).type.equals("2")) {
            Constants.newPlayerAlertDialog(context, "", "Continue watching the video, post completion of Knowledge Test", getResources().getString(R.string.take_test), new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ApplicationDialogManager.dismiss();
                    if (!Constants.isNetworkAvailable(context)) {
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }

                    // dialog for show the annotation details
                    navigateToAnnotationDetialDialog(annotationPos);
                }
            }, null, null, false, false);
        } else {
            // dialog for show the annotation details
            navigateToAnnotationDetialDialog(annotationPos);
        }

    }

    private void navigateToAnnotationDetialDialog(int annotationPos) {


        // tests are opened in the test player
        if (annotationsDetailModels.get(annotationPos).type.equals("2")) {

            openTestPlayerAnnoti(annotationPos);


        } else {

            showAnnotationDialog(annotationsDetailModels.get(annotationPos));

        }


    }

    private void showAnnotationDialog(final AnnotationsDetailsModel annotationsDetailsModel) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compDialog = new Dialog(context, android.R.style.Theme_Light_NoTitleBar_Fullscreen);
            compDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            compDialog = new Dialog(context);
        }

        if (compDialog != null) {
            compDialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.subHeadingTextColorForCourseClt)));
            compDialog.setContentView(R.layout.activity_annotation_popup);
            compDialog.setCancelable(false);
            compDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        }

        /** get the all ui compoments here **/

        TextView errorMsgView = (TextView) compDialog.findViewById(R.id.errorMsgTextView);
        TextView fullScreenView = (TextView) compDialog.findViewById(R.id.fullScreenTextView);
        TextView annoTypeTextView = (TextView) compDialog.findViewById(R.id.annoTypeTextView);
        ImageButton closeButton = (ImageButton) compDialog.findViewById(R.id.closeButton);
        webViewAnn = (WebView) compDialog.findViewById(R.id.annotationWebview);

        preloadedImageView = (ImageView) compDialog.findViewById(R.id.preLoaderImageView);
        webViewAnn.clearCache(true);
        webViewAnn.clearHistory();


        webViewAnn.loadUrl("about:blank");

        webViewAnn.setWebViewClient(new myWebClient());

        webViewAnn.getSettings().setJavaScriptEnabled(true);
        webViewAnn.setVisibility(View.VISIBLE);
        webViewAnn.getSettings().setLoadsImagesAutomatically(true);
        webViewAnn.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        webViewAnn.getSettings().setAllowContentAccess(true);
        webViewAnn.getSettings().setUseWideViewPort(true);
        webViewAnn.setInitialScale(1);
        webViewAnn.getSettings().setJavaScriptEnabled(true);
        webViewAnn.getSettings().setBuiltInZoomControls(true);
        webViewAnn.getSettings().setDisplayZoomControls(true);
        webViewAnn.getSettings().setPluginState(WebSettings.PluginState.ON);
        webViewAnn.getSettings().setLoadWithOverviewMode(true);
        webViewAnn.getSettings().setSupportZoom(true);
        webViewAnn.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Bridge called by the page's proceed button: 0 restarts the video, anything else resumes it
        webViewAnn.addJavascriptInterface(new Object() {

            @JavascriptInterface
            public void ClickFromProceedButton(int status) {

                if (status == 0) {
                    compDialog.dismiss();
                    resetIsAnnotationStartValue();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Restart video
                            if (currentReferencePlayerId == 2) {

                                youTubePlayer.seekToMillis(0);
                                youTubePlayer.play();
                            } else if (currentReferencePlayerId == 1) {
                                exoPlayer.setPlayWhenReady(true);
                                exoPlayer.seekTo(0);
                                exoPlayerHandler.postDelayed(
                                        exoPlayerRunnable, 0);

                            }
                        }

                    });
                } else {
                    compDialog.dismiss();

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {

                            // Resume video

                            if (currentReferencePlayerId == 2) {

                                resumePlayYouTubePlayer();


                            } else if (currentReferencePlayerId == 1) {
                                exoPlayer.setPlayWhenReady(true);
                                startPlayer();

                                exoPlayerHandler.postDelayed(
                                        exoPlayerRunnable, 0);
                            }
                        }
                    });

                }

            }
        }, "parent");


        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                compDialog.dismiss();
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {
                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();
                    exoPlayerHandler.postDelayed(
                            exoPlayerRunnable, 0);
                }

                if (Constants.getDocumentType(annotationsDetailsModel.location) == Constants.DOC_TYPE.AUDIO) {

                    webViewAnn.destroy();
                }

            }
        });
        /** Full screen click action here **/
        fullScreenView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    compDialog.dismiss();
                    Intent mainIntent = new Intent(context, AnnoataionsFullscreenActivity.class);
                    mainIntent.putExtra("assetUrl", annotationURL);
                    mainIntent.putExtra("appTitle", annoTypeTextView.getText());
                    startActivityForResult(mainIntent, 901);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        switch (Integer.parseInt(annotationsDetailsModel.type)) {
            case 2:
                // tests are opened in the test player
                break;

            case 3:
                annoTypeTextView.setText("Question");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

                // Get the Asset ID
                String csAssetId = allCourseContents.get(courseId).get(selectedResourcePosition).CSAssetId;
                String containerEnrollementId = allCourseContents.get(courseId).get(selectedResourcePosition).enrollmentId;
                String defaultAnotationUrl = annotationsDetailsModel.anotationQuestionURl;
                String paramValue;

                paramValue = "UserID=" + User.getActiveUser(getApplicationContext()).getUserId()
                        + "&QID=" + annotationsDetailsModel.assetID
                        + "&CSAssetID=" + csAssetId
                        + "&VideoAnotationID=" + annotationsDetailsModel.videoAnotationID
                        + "&ContainerID=" + csAssetId
                        + "&ContainerEnrollmentRefId=" + containerEnrollementId
                        + "&IsWorkflow=false&lang=en-us";
                webViewAnn.loadUrl(defaultAnotationUrl + paramValue);

                Constants.printLine("annotationQuestionURL", webViewAnn.getUrl());


                break;


            case 5:
                annoTypeTextView.setText("Web page");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);

                assetUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");
                annotationURL = "http://docs.google.com/viewer?url=" + assetUrl;

                webViewAnn.loadUrl(annotationURL);
                break;

            case 6:
                annoTypeTextView.setText("Web link");
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
                assetUrl = annotationsDetailsModel.comments;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");
                annotationURL = assetUrl;

                // External web links have no proceed button, so they get no access to the app bridge
                webViewAnn.removeJavascriptInterface("parent");
                webViewAnn.loadUrl(annotationURL);
                break;

            case 4:

                /*****
                 * This gets the type of file from location and makes coreleation of given URL
                 *****/

                Constants.DOC_TYPE typeMobile = Constants.getDocumentType(annotationsDetailsModel.location);

                assetUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                assetUrl = assetUrl.replaceAll(" ", "%20");
                assetUrl = assetUrl.replaceAll("\\\\", "/");


                tempURL = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + annotationsDetailsModel.location;
                tempURL = tempURL.replaceAll("\\\\", "/");

                try {
                    annoTypeTextView.setText(FilenameUtils.getName(new URL(tempURL).getPath()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                try {
                    resExtension = FilenameUtils.getExtension(FilenameUtils.getName(new URL(assetUrl).getPath()));
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }


                if (typeMobile == Constants.DOC_TYPE.PDF) {
                    annotationURL = WebServiceURL.Companion.getMOBILE_PDF_VIEWER_BASE_URL() + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.IMAGE) {

                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.TEXT) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGEST);
                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.VIDEO) {

                    if (resExtension.equalsIgnoreCase("mp4")) {
                        annotationURL = assetUrl;
                    } else {
                        webViewAnn.setVisibility(View.GONE);
                        fullScreenView.setVisibility(View.GONE);
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));

                        break;
                    }


                } else if (typeMobile == Constants.DOC_TYPE.WORD_DOC) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    annotationURL = "https://view.officeapps.live.com/op/view.aspx?src=" + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.WORD_PPT) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                    annotationURL = "https://view.officeapps.live.com/op/view.aspx?src=" + assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.HTML) {
                    webViewAnn.getSettings().setTextSize(WebSettings.TextSize.LARGER);
                    annotationURL = assetUrl;
                } else if (typeMobile == Constants.DOC_TYPE.AUDIO) {
                    fullScreenView.setVisibility(View.GONE);
                    if (resExtension.equalsIgnoreCase("mp3")) {
                        webViewAnn.getSettings().setMediaPlaybackRequiresUserGesture(false);
                        annotationURL = "<html><head><style type='text/css'>body{margin:auto auto;text-align:center;" +
                                "zoom:250%} </style></head><body><audio controls autoplay><source src=\"" + TextUtils.htmlEncode(assetUrl) + "\" type=\"audio/ogg\">\n" +
                                "</audio></body></html>";
                    } else {
                        webViewAnn.setVisibility(View.GONE);
                        errorMsgView.setVisibility(View.VISIBLE);
                        errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));
                        break;
                    }
                } else if (typeMobile == Constants.DOC_TYPE.SWF || typeMobile == Constants.DOC_TYPE.DCM || typeMobile == Constants.DOC_TYPE.WMV ||
                        typeMobile == Constants.DOC_TYPE.XLS || typeMobile == Constants.DOC_TYPE.WORD_EXCEL || typeMobile == Constants.DOC_TYPE.XLSX
                        || annotationURL.isEmpty() || typeMobile == Constants.DOC_TYPE.DEFAULT) {

                    webViewAnn.setVisibility(View.GONE);
                    fullScreenView.setVisibility(View.GONE);
                    errorMsgView.setVisibility(View.VISIBLE);
                    errorMsgView.setText(getResources().getString(R.string.file_type_not_supported_text_for_annotation));
                    break;
                }

                if (typeMobile == Constants.DOC_TYPE.AUDIO) {
                    if (ApplicationDialogManager.isShowing()) {
                        ApplicationDialogManager.dismiss();
                    }
                    webViewAnn.loadDataWithBaseURL(null, annotationURL, "text/html", "utf-8", null);
                } else {
                    webViewAnn.loadUrl(annotationURL);
                }
                Constants.printLine("ResourceAnnotation", webViewAnn.getUrl());
                break;

            default:
                webViewAnn.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
                annoTypeTextView.setText("Page not found");
                break;

        }

        if (compDialog != null) {
            compDialog.show();
        }


    }


    private void showAnnotationListDialog() {
        Dialog compDialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            compDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            compDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            compDialog = new Dialog(context);
        }

        compDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        compDialog.setContentView(R.layout.annotation_info_popup);
        compDialog.setCancelable(false);
        compDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        RecyclerView recyclerView = (RecyclerView) compDialog.findViewById(R.id.annotationLists);
        ImageButton closeButton = (ImageButton) compDialog.findViewById(R.id.closeButton);


        recyclerView.setHasFixedSize(true);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);

        itemDecoration.setDrawable(ContextCompat.getDrawable(context, R.drawable.divider));
        recyclerView.addItemDecoration(itemDecoration);

        ArrayList<AnnoataionListModel> list = new ArrayList<>();
        for (int index = 0; index < annotationsDetailModels.size(); index++) {

            String annotationType;
            annotationType = getAnnotType(Integer.parseInt(annotationsDetailModels.get(index).type), annotationsDetailModels.get(index).location);

            annotationType = annotationType.replace("_", " ").toUpperCase();
            if (!annotationType.isEmpty())
                list.add(new AnnoataionListModel(annotationsDetailModels.get(index).startTime, annotationsDetailModels.get(index).endTime, annotationType));
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new AnnoatationListAdapter(context, list));

        final Dialog dialog = compDialog;
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {

                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();

                    exoPlayerHandler.postDelayed(
                            exoPlayerRunnable, 0);

                }
            }
        });

        compDialog.show();


    }

    private String getAnnotType(int type, String resource) {
        String value = "";
        if (resource.isEmpty())
            return "";
        switch (type) {
            case 1:
                value = "Image";
                break;

            case 3:
                value = "Question";
                break;

            case 2:
                value = "Test";
                break;

            case 5:
                value = "Web page";
                break;

            case 6:
                value = "Web link";
                break;

            case 4:
                value = "Resource";
                break;
        }

        return value;
    }

    /*
     * An activity built on CordovaActivity that, in the code here, launches the native test player for
     * an annotation's assessment, shows and hides a loading image around page loads in a WebView, and
     * defines codes for program download modes. openTestPlayerAnnoti reads annotationsDetailModels,
     * input, the static context and appCode, so these need values before it runs. The inner web client
     * shares preloadedImageView and context with the activity. Most gesture, menu, seek bar and player
     * callbacks do nothing or return a fixed value.
     */

    /*
    Open native test player
   */
    private void openTestPlayerAnnoti(int position) {
        // Apart from the assessment, user, product, username and app code, every setting is a
        // fixed value: practice test launch, day theme, the ids and language shown, and result
        // code 901. Results come back to this activity through TestPlayerCallBacks.
        try {
            TestInput.INSTANCE
                    .setAssessmentId(annotationsDetailModels.get(position).assetID)
                    .setUserId(input.userId)
                    .setProductId(input.productId)
                    .setReferenceId("0")
                    .setScheduleDetailId("0")
                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                    .setUsername(User.getActiveUser(context).getUserFullName())
                    .setLaunchType(TestLaunchType.PRACTICE_TEST)
                    .setNodeId("0")
                    .setAppCode(appCode)
                    .setLanguageId("1")
                    .setResultCode(901)
                    .setCallBackLister(this)
                    .setTheme(TestTheme.DAY)
                    .launchPlayer(context);

        } catch (Exception e) {
            //Dismiss the dialog in case of any error
            ApplicationDialogManager.dismiss();
            // Any failure, such as a position outside the list or a missing field, ends here, so
            // the player is not launched and the only trace is the stack trace.
            e.printStackTrace();
        }
    }

    private void checkForBookMark(int id) {
        bookmarkImageView.setTag(String.valueOf(id));
        bookmarkImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_scoplayer_unbookmark), id == 1 ? R.color.yellowColor : R.color.colorPrimary));
    }


    public void onClickOfNext(View view) {
        if (playableContents != null && selectedResourcePosition + 1 < playableContents.size()) {
            handleNavigationFromResourseList(selectedResourcePosition + 1);
        }
    }

    public void onClickOfPrevious(View view) {
        if (playableContents != null && selectedResourcePosition > 0) {
            handleNavigationFromResourseList(selectedResourcePosition - 1);
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    /**
     * Returning true consumes the down event, so GestureDetector keeps delivering the later tap
     * and double-tap callbacks for the gesture.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * Single tap-ups and scrolls return false, so they are reported as not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        startActivityForResult(new Intent(this, DeleteContentActivity.class), 999);
        return true;
    }
    /**
     * Confirmed single taps are consumed without any action.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return true;
    }

    /**
     * An inner class, so it reaches the activity's preloadedImageView as well as the static
     * context.
     */
    class myWebClient extends WebViewClient{
        public myWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("AnnotationPopup>_","onPageStarted");
            // Runs for every load, including the reloads started by shouldOverrideUrlLoading and
            // onPageFinished, so the image restarts each time.
            CoursePlayerConstants.startGifImage(preloadedImageView, context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                // Every link is loaded in this same WebView; returning true tells the WebView that
                // the host has handled the URL.
                view.loadUrl(url);
            }catch (Exception e){
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);

            // The image is stopped only while the dialog is showing, but it is hidden in every
            // case.
            if(ApplicationDialogManager.isShowing()){
                CoursePlayerConstants.stopGifImage(preloadedImageView);
            }

            preloadedImageView.setVisibility(View.GONE);

            // A page that finishes with an empty title is loaded again, which fires onPageStarted
            // again and restarts the loading image.
            if(view.getTitle().isEmpty()){
                view.loadUrl(url);
            }

            Log.d("AnnotationPopup>_","onPageFinished / ");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On an error the image is stopped and hidden regardless of dialog state.
            CoursePlayerConstants.stopGifImage(preloadedImageView);
            preloadedImageView.setVisibility(View.GONE);
            Log.d("AnnotationPopup>_","onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    /**
     * The player event callbacks from here down to onPositionDiscontinuity have empty bodies, so
     * these events cause no change in this activity.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    // Key supplied by the native library
    public native String youtudeAPIKey();
}
