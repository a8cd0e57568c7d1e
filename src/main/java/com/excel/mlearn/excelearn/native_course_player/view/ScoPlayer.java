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
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.AudioVolumeObserver;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.VideoProgressDetails;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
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
     * Static and mutable, so every instance reads and writes the same position; it starts at 0.
     */
    public static int previouslySelectedPosition;
    /**
     * Static, so a single timer reference is shared by all instances and stays reachable after the
     * activity that set it is destroyed.
     */
    private static CountDownTimer scoInitializationTimer;
    /**
     * Null until assigned, unlike the string fields below, which start as the empty string.
     */
    public static String scoSessionID;
    /**
     * Shares the static lifetime of scoInitializationTimer; the two timers are separate fields, so
     * cancelling one leaves the other running.
     */
    private static CountDownTimer scoNavigationTimer;
    private static final String PROFILE_GET_LANGUAGE_CODE_DETAILS = "getLanguageData";
    private static final int MY_PERMISSIONS_REQUEST_EXTERNAL_STORAGE = 200;
    /**
     * The path, launch-URL and loader-page fields below start as the empty string rather than
     * null, so string methods on them do not throw before they are set.
     */
    public static String scoContentPath = "";
    public static String scoRepositoryPath = "";
    public static String scoRepositoryPathOnline = "";
    public static String scoRepositoryPathOffline = "";
    public static String scoLaunchURLOnline = "";
    public static String scoLaunchURLOffline = "";
    public static String scoLoaderPageOnline = "";
    public static String scoLoaderPageOffline = "";
    public static String scoLoaderPage = "";
    /**
     * The identifiers through courseUserId are static too, so values set for one launch stay in
     * place for the next until they are overwritten.
     */
    public static String productId = "";
    public static String courseAssetId = "";
    public static String CSAssetId = "";
    public static String appCode = "";
    public static String userId = "";
    public static String batchId = "";
    public static String packageId = "";
    public static String sessionCourseID = "";
    public static String courseUserId = "";
    /**
     * Static course identifier, 0 until assigned.
     */
    public static int courseId = 0;
    /**
     * A one-element array holding only the external-storage read permission.
     */
    private static final String[] EXTERNAL_STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Both Context fields are static and start null; any read before assignment returns null.
     */
    public static Context applicationContext = null;
    public static Context context = null;
    /**
     * These static flags start false and keep their last value across activity instances in the
     * same process.
     */
    public static boolean isScoContentDetected = false;
    private static boolean finishPlayer = false;
    private static boolean loadNextContextAutoTriggered = false;
    private static boolean isNightModeEnabled = false;
    int stoppedPosition;
    String tempURL;
    String nonScomURL;
    private String className;
    private String dbClassName;
    ArrayList<String> courseNames;
    /**
     * Public, static and not final, so any class can overwrite it; it starts as the empty string.
     */
    public static String API_KEY = "";
    CountDownTimer timer;
    private ScoPlayerInput input;
    private ConstraintLayout layout;
    private BroadcastReceiver receiver;
    private boolean trackScoPlayer;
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
     */
    double[] annotationTimesInSeconds;
    DefaultTrackSelector trackSelector;
    DefaultTimeBar exoProgressBar;
    private Utilities utils;
    double packageSizeInMb;

    private boolean isNonScoContent;
    private boolean isContentLoading;
    private Preferances coursePreferences;
    private boolean containsOnlyTest;
    private ScoMetadata scoMeta;
    private boolean containsCourse;

    /**
     * Each integer key maps to its own list of ResourceDataTable rows; the map itself is null
     * until assigned.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents;

    private Intent pendingTestIntent;
    public int selectedCoursePosition;
    public int selectedResourcePosition;
    private Handler mHandler;
    /**
     * A second double array, separate from annotationTimesInSeconds; both start null.
     */
    double[] annotationPoints;
    int currentVideoPosition;
    boolean isRunning;
    long millisInFuture;
    long countDownInterval;
    private boolean isFeedBackEnabled;
    public boolean isEllipsed = false;
    /**
     * These final String fields have no initializer, so every constructor must assign each one
     * exactly once, or the class does not compile; after that they cannot change.
     */
    private final String SAVE_USER_RATING;
    private final String GET_PROGRAMS_PACKAGE_METADATA;
    private final String GET_PACKAGE_METADATA;
    private final String GET_COURSE_LIST;
    private final String GET_CLT_COURSE_LIST;

    private final String ADD_BOOKMARK_NODE;
    private final String DELETE_BOOKMARK_NODE;
    private final String SERVICE_ENCRYPT_PARAMS;
    private final String ENROLL_USER_TO_TRAINING_EVENT;

    /**For Video Tracking**/
    private final String GET_VIDEO_ANNOTATIONS;
    /**
     * Final like the other service-name strings, and therefore also assigned exactly once during
     * construction.
     */
    private final String UPDATE_VIDEO_TRACKING_DATA;
    private final String GET_VIDEO_GETXAPIURL;
    private String encryptedUID;
    private boolean containsOnlyCLT;
    boolean activityResumed;
    private boolean showingNonScoLauncherView;
    /**
     * A boxed Boolean defaults to null, not false; unboxing it in a condition before it is
     * assigned throws NullPointerException. The same holds for the other Boolean and Integer
     * fields.
     */
    private Boolean isDataSetChanged;
    private boolean isCoursePlayerTooltipShownForUser;
    private ConstraintLayout bottomNavBar;
    private TextView exoPlayPosition;
    private ImageButton bookmarkButton;
    private ImageButton expandCollapseButton;
    private ImageButton closeButton;
    private ImageButton resourceListButton;
    private TextView downloadTextView;
    private TextView downloadPercentageTextView;
    private RecyclerView courseRecyclerView;
    private RecyclerView resourceList;
    private ImageView downloadImage;
    private ImageView bookmarkImageView;
    private ConstraintLayout containerLayout;
    private TextView resourseName;
    private ImageButton resoursesListNewPlayerButton;
    private PopupWindow popupWindowOfResources;

    private SwipeRefreshLayout swipeRefreshLayout;

    private ImageButton muteVolume;

    private ConstraintLayout topLayoutYouTubeControl;
    private ConstraintLayout youTubeControlLayout;
    private ConstraintLayout topNavBar;
    private ConstraintLayout playerLayout;
    private ConstraintLayout playerRefLayer;
    private ConstraintLayout parentView;
    private TextView playingCourseTitleTextView;
    private TextView playingCourseDescriptionTextView;

    private Handler mVideoTrackHandler;

    private YouTubePlayerFragment youtubeFragment;

    private ConstraintLayout errorLayout;

    private ConstraintLayout courseContentView;

    /**
     * Null until set; a switch on a null enum value throws NullPointerException.
     */
    private SCO_PLAYER_MODE presentPlayerMode;
    private ConstraintLayout scoPlayerParentLayout;
    private TextView nonScoContentText;
    private ImageView nonScoContentImage;
    private ConstraintLayout nonScoParentView;
    private TextView totalRatingTextView;
    TextView ratingValueTextView;
    private boolean isToolbarOverlayed;
    private TextView success_text_view;
    private TextView give_feedback_text;
    private ImageButton muteVolumeForYouTube;
    /**
     * Boxed Boolean, so it starts as null, not false.
     */
    private Boolean shouldAutoPlay;
    private List<CourseDataTable> courseList;
    private List<ResourceDataTable> playableContents;
    boolean needToSetFeebBackVisible;
    private Button tempMaskButton;
    boolean isCourseToBeLoaded;
    ProgramsDataTable program;
    private ImageButton youtubeScreenOrientation;
    private ImageButton enlarge;
    private ConstraintLayout feedbackLayout;

    private PROGRAM_DOWNLOAD_TYPE downloadType;

    private TextView youTubeStartTimeText;
    private TextView youTubeRemainingTimeText;
    private ImageView uTubFragDblTap;
    private ImageView youTubePlayPauseImageButton;
    private ConstraintLayout playPauseLayout;

    private PopupMenu popupMenu;
    private boolean isFullScreenEnabled;
    private boolean isFullScreen;
    int bookmarkSelectedResourcePosition;

    YouTubePlayerView youTubePlayerView;

    private YouTubePlayer youTubePlayer;

    private ImageButton uTubeAnnotInfoImageButton;
    private ImageButton exoAnnotInfoImageButton;
    private DottedSeekBar exoPlayerAnnotationBar;

    private ConstraintLayout double_tap_layout;
    private ConstraintLayout playerHolderLayout;

    private ProgressBar progressBar;
    private SystemWebView webView;

    /**
     * Boxed, so "not loaded yet" and "never set" are both possible states: false and null.
     */
    private Boolean isAnnotationsLoaded;
    private DottedSeekBar youTubeSeekBar;
    private ProgressBar exoPlayerProgressBar;

    private SeekBar mSeekBar;
    private ImageView mPlayPause;
    private ImageView mBackward;
    private ImageView mForward;

    private GestureDetector gestureDetector;
    private boolean setYoutubeSeekbarDraggable;
    private boolean isYoutubeSeekbarDraging;
    private boolean isExoControllerVisable;
    private int mLastClickTime;

    private boolean isShowErrorPopUpForYouTube;

//For Annotations
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    private ImageView anotationImageView;
    /**
     * This Boolean field and the three after it start null and need assigning before they are
     * unboxed.
     */
    private Boolean isCurrentPlayingVideoEnded;
    private Boolean isYouTubeVideoWasPlaying;
    private Boolean isExoPlayerVideoWasPlaying;
    private Boolean loadPerviousResourse;
    private Boolean showVidPlyrResmDlg;
    private boolean isExoPlayerSeeked;
    private TextView downloading_data_textView;
    private TextView up_next_textView;
    private ImageView downloadCancelImageView;
    private ScoplayerCourseRecyclerAdapter.ClickListener onClickOfCourse;
    Guideline webViewEndGuideLine;
    WebView webViewAnn;
    private SwipeRefreshLayout.OnRefreshListener onSwipeOnCourseListListener;
    private View.OnClickListener popUpCloseClickListener;
    private View.OnClickListener bookmarkClickListener;

    /**
     * Another blank final, bound by the same rule of exactly one assignment per constructor.
     */
    private final String GET_OFFLINE_METADATA;
    private JSONObject responseTestObject;
    /**
     * A boxed Integer, null by default; using it as an int before assignment throws.
     */
    Integer playBackPositionForYouTube;
    private Handler decrypterHandler;

    //Video complete flags
    private String perviousVideoPausedTime;
    private String videoCompleteStatus;
    private boolean isVideoEnded;

    private boolean isVideoTracked;

    AppSetting appSetting;

    private ImageView languageSelectionImageView;
    private ImageView backImage;
    private ImageView moreImage;
    private ImageView videoBackImageView;
    private ImageView notificationImageView;
    private ImageView programCertificate;

    /**
     * Two modes; a mode field of this type holds one of them, or null before assignment.
     */
    public enum SCO_PLAYER_MODE {
        ONLINE, OFFLINE
    }

    /**
     * Each constant carries a fixed code string: ONLINE "0", OFFLINE "1", MIXED "2".
     */
    public enum PROGRAM_DOWNLOAD_TYPE {
        ONLINE("0"), OFFLINE("1"), MIXED("2");
        /**
         * Holds the constant's code string, despite the field name; it is set once in the
         * constructor.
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
     */
    private int nonScoTrackedSeconds;
    private Runnable saveNonScoUsageTime;

    private View.OnClickListener onClickOfRefreshCourse;
    private View.OnClickListener programCertificateClickListener;

    ImageView preloadedImageView;

    private boolean isFromCltPage;
    private String youTubeFromSeekTime;

    DefaultBandwidthMeter bandwidthMeter;
    private TextView playAgainText;
    private ImageView playAgainImageView;

    /**
     * Boxed Integer, null until set, so an equality check against an int unboxes it and throws
     * while it is null.
     */
    private Integer isResumeFlag;
    /**
     * The long fields here start at 0, so an unset position reads as the start of the media.
     */
    private long playbackPosition;
    long currentPlaybackSeconds;

    private boolean IsAudioOn;
    private int currentReferencePlayerId;
    private long videoTrackingSessionID;

    private boolean playerErrorOccured;
    private RatingBar ratingBar;

    private ArrayList<VideoProgressDetails> videoProgressDetailsList;
    int trackMilis;

    Handler exoPlayerHandler;
    /**
     * A final field with no initializer, so it must be assigned during construction; the reference
     * cannot be replaced afterwards.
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
     */
    private int isFeedbackGiven;
    private int isProgramFeedbackEnabled;
    private Handler downloadHandler;

    private View.OnClickListener nonScoClickListener;

    private View.OnClickListener onClickOfDownload;
    private int topMarginOFWebView;

    private View.OnClickListener seekForwardlistener;
    private View.OnClickListener seekBackwardListener;

    private Runnable updateTimeTask;
    View.OnClickListener exoPlayerSingleTapListener;

    View.OnClickListener ErrorLayoutListener;
    View.OnClickListener muteVolumeForYouTubeListener;
    View.OnClickListener muteVolumeControlListener;

    private View.OnClickListener playPauseListener;
    View.OnClickListener openAnnotationListPopup;
    View.OnClickListener youTubePlayerSingleTapListener;

    /**
     * These two boxed flags start null, like the other Boolean fields.
     */
    private Boolean isAskAnExpertEnabled;
    private Boolean isDiscussionForumEnabled;

    /**
     * A third video surface, separate from the ExoPlayer PlayerView and the YouTube view; it is
     * null until assigned.
     */
    VideoView mVideoView;

    private Runnable runnable;
    private Runnable videoTrackAbleThread;

    /**
     * The three strings start null; calling a method on one before assignment throws
     * NullPointerException.
     */
    String annotationURL;
    String assetUrl;
    String resExtension;
}
