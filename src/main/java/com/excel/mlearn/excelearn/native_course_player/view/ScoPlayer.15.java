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
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.VideoProgressDetails;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own listener for gestures, menus, the seek bar, player events, volume,
 * language choice and web-service callbacks, which is why it passes this to the player and to
 * CommonDataService.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener,
        Player.EventListener, OnAudioVolumeChangedListener,
        LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * These static fields are shared by every instance; previouslySelectedPosition is the resource
     * index used for tracking when loadPerviousResourse is true.
     */
    public static int previouslySelectedPosition = 0;
    public static String productId = null;
    public static String CSAssetId = null;
    public static String packageId = null;
    /**
     * Key into allCourseContents when getAnnotations reads the course ID.
     */
    public static int courseId;
    public static Context context;
    /**
     * Read in step with annotationsDetailModels, so it needs at least as many entries as there are
     * annotations.
     */
    double[] annotationTimesInSeconds;
    /**
     * Each annotation's position as a percentage of the video length, rebuilt on every call to
     * setUpAnnotationPoints.
     */
    double[] annotationPoints;
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    private List<CourseDataTable> courseList;
    /**
     * Only element 0 is read, for the resume time and the total video time.
     */
    private ArrayList<VideoProgressDetails> videoProgressDetailsList;
    /**
     * This is unboxed in getVidTrackingReqObj, so it must be set before any tracking request is
     * built.
     */
    private Boolean loadPerviousResourse;
    /**
     * Delay in milliseconds before videoTrackAbleThread runs after the learner chooses to resume.
     */
    int trackMilis;
    private Handler mVideoTrackHandler;
    private Runnable videoTrackAbleThread;
    /**
     * When true, the lesson_status and suspend_data entries report "completed" whatever the play
     * position is.
     */
    private boolean isVideoTracked;
    /**
     * Start of the span being tracked, in the same text format as currentPlayTime;
     * getVidTrackingReqObj replaces it with each new end time.
     */
    private String perviousVideoPausedTime;
    private String videoCompleteStatus;
    private long videoTrackingSessionID;
    DefaultTrackSelector trackSelector;
    DefaultBandwidthMeter bandwidthMeter;
    /**
     * selectedCoursePosition indexes courseList, and selectedResourcePosition indexes
     * playableContents.
     */
    public int selectedCoursePosition;
    public int selectedResourcePosition;
    Guideline webViewEndGuideLine;
    private SystemWebView webView;
    private ProgressBar exoPlayerProgressBar;
    private List<ResourceDataTable> playableContents;
    private ConstraintLayout bottomNavBar;
    private ConstraintLayout topNavBar;
    private boolean isFullScreen;
    private Boolean isAnnotationsLoaded;
    /**
     * This is unboxed in the resume check, so it must be non-null when initializeExoPlayer runs.
     */
    private Boolean showVidPlyrResmDlg;
    private PlayerView videoExoPlayer;
    private ExoPlayer exoPlayer;
    private ImageButton resoursesListNewPlayerButton;
    private ImageButton exoAnnotInfoImageButton;
    private String className;
    /**
     * Position in milliseconds, saved by releasePlayer and set from the resume time.
     */
    private long playbackPosition;
    private Boolean shouldAutoPlay;
    /**
     * 1 means ExoPlayer is the active player and 2 means the YouTube player; anything else is
     * treated as YouTube when the duration is read for tracking.
     */
    private int currentReferencePlayerId = 0;
    private Map<Integer, List<ResourceDataTable>> allCourseContents;
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerFragment youtubeFragment;
    private ScoPlayerInput input;
    /**
     * When set, a new player seeks back to the position that releasePlayer saved.
     */
    private boolean playerErrorOccured;

    /**
     * The runnable is posted with no delay when playback starts and is removed in releasePlayer.
     */
    Handler exoPlayerHandler;
    final Runnable exoPlayerRunnable;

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
                    new CommonDataService(this, this.className, "GetVideoAnnotations", new JSONObject()).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_VIDEO_ANNOTATIONS(), requestObject);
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
                new CommonDataService(context, className, "UpdateVideoTrackingData", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_UPDATE_VIDEO_TRACKING_DATA(), getVidTrackingReqObj(videoKey, currentPlayTime));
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
                new CommonDataService(context, className, "GetXAPIUrl", null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_UPDATE_VIDEO_GETXAPIURL(), requestObject);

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

}
