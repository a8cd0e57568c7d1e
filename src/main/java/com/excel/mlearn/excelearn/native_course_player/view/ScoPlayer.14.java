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
package com.excel.mlearn.excelearn.native_course_player.view;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.view.GestureDetector;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;
import com.squareup.picasso.Picasso;

import cordova.CordovaActivity;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A single activity receives player, seek bar, gesture, menu, volume, language, network and
 * database callbacks, so all of these handlers read and write the same fields below.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener,
        Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {
    /*------------Image variable-----------*/
    private ImageView anotationImageView, uTubFragDblTap;
    /**
     * Made visible together with the error text when ExoPlayer reports a source error.
     */
    private ImageView playAgainImageView;

    /*---------Annotation list variable--------*/
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;

    /*-------Layout variable-------*/
    private ConstraintLayout errorLayout;

    /*-----------button variable-------------*/
    private Button tempMaskButton;

    /*---------String variable ----------*/
    private String perviousVideoPausedTime;
    /**
     * Set true once ExoPlayer reaches the ended state.
     */
    private Boolean isCurrentPlayingVideoEnded;

    /*----------Context ----------------*/
    public static Context context;

    /*------------handle boolean Variable----------------*/
    private boolean isVideoEnded;
    private boolean isVideoTracked;

    /*---------handle double array variable--------*/
    //Array to hold annotation details time for annotation points on seek bar
    double[] annotationPoints;

    /*-------handle int variable -------*/
    int trackMilis;
    /**
     * Indexes into `playableContents` and `courseList`, used when reading completion status.
     */
    public int selectedCoursePosition, selectedResourcePosition;
    /**
     * Saved from the YouTube player when the error layout replaces it.
     */
    Integer playBackPositionForYouTube;

    /*------handle handler variable--------*/
    private Handler mVideoTrackHandler;
    private Runnable videoTrackAbleThread;

    /*--------------handle TextView variable---------*/
    private TextView playAgainText;

    private boolean isFullScreen;
    /**
     * Cast to int and used as the controller show timeout while in full screen.
     */
    long millisInFuture;

    /*-----ExoPlayer Variables----*/
    private PlayerView videoExoPlayer;
    /*-----handle Player Variable----*/
    private int currentReferencePlayerId;
    private ProgressBar exoPlayerProgressBar;
    private DottedSeekBar exoPlayerAnnotationBar;
    private ExoPlayer exoPlayer;
    /*-----handle Image button variable-----*/
    private ImageButton muteVolume, muteVolumeForYouTube;

    /*------------------ Player Handle -------------*/
    private YouTubePlayer youTubePlayer;
    private YouTubePlayerFragment youtubeFragment;
    AudioManager audioManagerForYouTube;


    /*-------handle Boolean -------*/
    private boolean IsAudioOn, playerErrorOccured;

    /*--------List variable--------*/
    private List<CourseDataTable> courseList;
    private List<ResourceDataTable> playableContents;
    /**
     * Captured on a source error; zero makes `startPlayer` do nothing.
     */
    private long playbackPosition;
    /**
     * Posted with no delay on pause and in `startPlayer`, and removed when playback ends.
     */
    Handler exoPlayerHandler;
    final Runnable exoPlayerRunnable;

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
}
