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
package com.excel.mlearn.excelearn.native_course_player.view;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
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
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.google.android.youtube.player.YouTubePlayerView;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity built on CordovaActivity that also serves as listener for gestures, menus, seek bars,
 * player events, volume changes, language selection and test-player callbacks; the code shown
 * covers only the video side.
 */
public class ScoPlayer extends CordovaActivity
        implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Static so the delayed runnables and dialogs can reach it; resumePlayYouTubePlayer passes it
     * to the network check and the resume dialog is built with it.
     */
    public static Context context;
    private PlayerView videoExoPlayer;
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    private ArrayList<VideoProgressDetails> videoProgressDetailsList;
    private YouTubePlayerFragment youtubeFragment;

    private YouTubePlayer youTubePlayer;
    private ConstraintLayout youTubeControlLayout, topLayoutYouTubeControl, topNavBar, bottomNavBar;
    private ImageButton uTubeAnnotInfoImageButton;
    private ImageView youTubePlayPauseImageButton;
    private DottedSeekBar youTubeSeekBar;

    private TextView youTubeStartTimeText, youTubeRemainingTimeText;
    private ProgressBar exoPlayerProgressBar;
    /**
     * Holds the player type from setDataToPlayer, 1 for ExoPlayer and 2 for YouTube; every
     * YouTube-only step such as time display and focus handling checks for 2.
     */
    private int currentReferencePlayerId;
    private Handler mHandler;
    Guideline webViewEndGuideLine;
    private ImageButton muteVolumeForYouTube, muteVolume;
    AudioManager audioManagerForYouTube;
    /**
     * Toggled by setVolumeForPlayer; the branch taken follows this flag, not the stream's real
     * mute state.
     */
    private boolean IsAudioOn;
    private boolean isFullScreen;
    private ImageButton youtubeScreenOrientation;
    private ImageButton enlarge;
    private boolean isVideoTracked;
    private boolean setYoutubeSeekbarDraggable;
    /**
     * Boxed flag set when focus is lost while the YouTube video plays, and cleared once playback
     * is resumed on regaining focus.
     */
    private Boolean isYouTubeVideoWasPlaying;
    /**
     * Reset to true after each successful YouTube initialization, so later videos offer the resume
     * dialog unless the intent extra turns it off.
     */
    private Boolean showVidPlyrResmDlg;
    private List<CourseDataTable> courseList;
    /**
     * When non-empty, the seek bar lock follows the selected resource's completion; otherwise it
     * follows the selected course's completion percent.
     */
    private List<ResourceDataTable> playableContents;
    public int selectedCoursePosition;
    public int selectedResourcePosition;
    public static String API_KEY;
    YouTubePlayerView youTubePlayerView;
    private ImageView uTubFragDblTap;
    private SystemWebView webView;
    View.OnClickListener muteVolumeForYouTubeListener;
    View.OnClickListener playListener;
    SeekBar.OnSeekBarChangeListener mVideoSeekBarChangeListener;
    YouTubePlayer.PlayerStateChangeListener mPlayerStateChangeListener;
    YouTubePlayer.PlaybackEventListener mPlaybackEventListener;
    private Runnable runnable;
    View.OnClickListener muteVolumeControlListener;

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

                                                int mElapsedSeconds = (int) duration;
                                                player.seekToMillis(mElapsedSeconds);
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


}
