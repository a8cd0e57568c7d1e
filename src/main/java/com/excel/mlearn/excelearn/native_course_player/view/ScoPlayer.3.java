/*
 * Hosts course content (SCORM packages, files and video) inside a Cordova web view, with rating,
 * download and classroom-enrollment actions around it. onCreate reads a ScoPlayerInput from the
 * launching intent and stores this instance in the static context field. It also registers
 * broadcast receivers on action names built from the class name, then starts downloadCourses and
 * encryptParams. Static SCORM callbacks such as onLMSInit and loadNextContent reach the live
 * activity only through context, by casting it to ScoPlayer. Web calls go through
 * CommonDataService tagged with className, the same string the result receiver listens on, so the
 * two must stay equal.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.Manifest;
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
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadInput;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import org.json.JSONObject;

/**
 * The activity acts as its own gesture, menu, seek bar, player, volume, language and test-player
 * listener. The static callbacks assume that the object held in context is an instance of this
 * class.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    // Global Use - Static
    public static String scoSessionID;
    /**
     * loadNextContent compares this with selectedResourcePosition, and when the two are equal it
     * treats the call as having no navigation to perform.
     */
    public static int previouslySelectedPosition = 0;
    public static String productId;
    public static String appCode;
    /**
     * A static value that starts at 0 and is passed as the "courseId" extra when the classroom
     * page is opened.
     */
    public static int courseId = 0;

    /**
     * onLMSInit cancels this timer and sets it to null, so a timer still running means no SCORM
     * initialisation call has arrived yet.
     */
    private static CountDownTimer scoInitializationTimer;
    /**
     * loadNextContent cancels this timer and sets it to null before it navigates.
     */
    private static CountDownTimer scoNavigationTimer;
    /**
     * When true, loadNextContent hides the player view instead of loading the next sibling
     * resource.
     */
    private static boolean finishPlayer = false;
    /**
     * Set to true by onLMSInit once content has called back, and never reset in this class.
     */
    public static boolean isScoContentDetected = false;
    /**
     * Set to true on every loadNextContent call made while an activity is present.
     */
    private static boolean loadNextContextAutoTriggered = false;
    /**
     * Read in onCreate from the default shared preferences key "NIGHT_MODE", with false used when
     * the key is absent.
     */
    private static boolean isNightModeEnabled = false;
    /**
     * Filled in onCreate from youtudeAPIKey() and kept static so code outside the instance can
     * read it.
     */
    public static String API_KEY;

    public static Context applicationContext;
    /**
     * Holds this activity from onCreate onward. While it is null the static SCORM callbacks do
     * nothing, and when it is set they cast it to ScoPlayer.
     */
    public static Context context;

    // Local Use - Control Variables
    private String className, dbClassName;
    /**
     * Registered on the className action in onCreate and unregistered before the classroom page
     * opens. The field is not cleared afterwards.
     */
    private BroadcastReceiver receiver;
    private DatabaseBroadcastReceiver dbReciever;
    /**
     * Derived from input.downloadType by Sco_Helper in onCreate.
     */
    private PROGRAM_DOWNLOAD_TYPE downloadType;

    /**
     * Reset to false in onCreate.
     */
    private boolean isContentLoading = false;
    public int selectedCoursePosition = 0;
    public int selectedResourcePosition = 0;
    /**
     * Boxed Booleans that stay null until a pause finds the player running and sets them to true.
     */
    private Boolean isYouTubeVideoWasPlaying, isExoPlayerVideoWasPlaying;
    /**
     * When true, most toolbar views are hidden and setRatingValue returns at once. It is cleared
     * before the classroom page opens.
     */
    private boolean isFromCltPage = false;
    /**
     * Mirrors JCommunicatorPlugin.IS_UPDATE_TRACK_DATA, because both are set together from the
     * "trackScoPlayer" extra.
     */
    private boolean trackScoPlayer = false;
    /**
     * Selects which player gets paused: 1 means exoPlayer and 2 means youTubePlayer, judging by
     * the checks in navigateToClassRoomTrainingPage.
     */
    private int currentReferencePlayerId = 0;
    boolean activityResumed;

    /**
     * The courses startDownload scans when it builds the download queue. If it is null or empty,
     * nothing is queued.
     */
    private List<CourseDataTable> courseList;

    // Players
    private ExoPlayer exoPlayer;
    private YouTubePlayer youTubePlayer;
    private GestureDetector gestureDetector;

    // Views
    private ImageView programCertificate;
    private ImageView bookmarkImageView;
    private ImageView moreImage;
    private ImageView languageSelectionImageView;
    private ImageView downloadImage;
    private ImageView downloadCancelImageView;
    private TextView downloadTextView;
    private TextView downloading_data_textView;
    private TextView downloadPercentageTextView;
    private TextView up_next_textView;
    private TextView totalRatingTextView;
    TextView ratingValueTextView;
    private RatingBar ratingBar;
    private ProgressBar progressBar;
    private ConstraintLayout feedbackLayout;
    private ConstraintLayout layout;

    // Input
    private ScoPlayerInput input;
    AppSetting appSetting;
    // Selection
    private ScoMetadata scoMeta;

    // Download
    private Handler downloadHandler;
    private BroadcastReceiver networkChangeReceiver;
    /**
     * Shown in the download popup with "MB" appended, for example 12.5 becomes "12.5MB".
     */
    double packageSizeInMb;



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
                new CommonDataService(this, className, "EnrollUserToTrainingEvent", new JSONObject()).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_TRAINING_EVENT(), parameter);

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
            int courseid = courseId;
            int enrolmentid = input.enrollmentId;

            String app = input.appCode;

            intent.putExtra("courseId", courseid);
            intent.putExtra("enrollmentId", enrolmentid);
            intent.putExtra("appCode", app);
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
                }
            }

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
        registerReceiver(receiver, new IntentFilter(className));
        dbReciever = new DatabaseBroadcastReceiver(this);
        registerReceiver(dbReciever, new IntentFilter(dbClassName));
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
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1010);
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
                startActivityForResult(intent, 200);

            }
        });
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        if (requestCode == 1010) {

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
                new CommonDataService(this, className, "serviceSaveUserRating", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_SAVE_USER_RATING(), parameter);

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

                new CommonDataService(this, className, "EncryptParams", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_ENCRYPT_PARAMS(), parameter);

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
}
