/*
 * Shows audio and video in modal dialogs with play/pause and close controls. The active
 * MediaPlayer, VideoView, button icons, progress bar and Context live in static fields, so
 * pausePlayer can reach whatever the latest dialog opened. renderVideo sizes a VideoView inside
 * its dialog and starts it. renderAudio builds a MediaPlayer, falls back to opening the path as a
 * local file, and drives the SeekBar through the UpdateSongTime runnable on a shared Handler. Each
 * render call overwrites the static fields, so only the most recent dialog's views are tracked.
 */
package com.excel.testplayer.ui.player.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.testplayer.R;

import java.io.FileInputStream;

public class MediaDialog {

    /**
     * The single audio player; null before the first dialog and after the close button releases
     * it.
     */
    static MediaPlayer player;
    static VideoView video;
    /**
     * new Handler() binds to the Looper of the thread that loads this class, and UpdateSongTime
     * runs there.
     */
    private static Handler myHandler = new Handler();
    private static Context context;
    static ImageView playPauseAudio, playPauseVideo;

    static SeekBar mediaProgress;

    public static void renderVideo(Context context, String videoFilePath, int height, int width, View.OnClickListener onCloseButtonClickListener) {
        MediaDialog.context = context;
        // context must be an Activity, since its LayoutInflater is obtained through this cast.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.tp_video_dialog, null);
        view.setLayoutParams(
                new ConstraintLayout.LayoutParams(
                        ConstraintLayout.LayoutParams.MATCH_PARENT,
                        ConstraintLayout.LayoutParams.MATCH_PARENT
                ));

        builder.setView(view);
        // Not cancelable, so back or an outside tap does not dismiss it; only the close button
        // does.
        builder.setCancelable(false);
        AlertDialog alert = builder.create();

        video = (VideoView) view.findViewById(R.id.videoView);

        // The layout must give videoView ConstraintLayout params for this cast; width and height
        // are pixels or a LayoutParams constant such as MATCH_PARENT.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) video.getLayoutParams();
        lp.width = width;
        lp.height = height;
        video.setLayoutParams(lp);
        video.invalidate();
        try {
            // Spaces become %20 so the path parses as a URI; a failure here is printed and the
            // dialog still opens.
            Uri uri = Uri.parse(videoFilePath.replaceAll(" ", "%20"));
            video.setVideoURI(uri);
            video.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
        playPauseVideo = (ImageView) view.findViewById(R.id.videoPlayPause);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
            }
        });
        view.findViewById(R.id.videoClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    video.pause();
                    // suspend frees the decoder after the pause; video keeps pointing at this
                    // view, so pausePlayer still checks it after the dialog closes.
                    video.suspend();
                }
                alert.cancel();
            }
        });

        alert.show();

        // The button toggles on isPlaying, and the icon shows the action the next tap will take.
        playPauseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (video != null) {
                    if (video.isPlaying()) {
                        video.pause();
                        playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                    } else {
                        video.start();
                        playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_small));
                    }
                }
            }
        });
    }

    public static void renderAudio(Context context, String audioFilePath, View.OnClickListener onCloseButtonClickListener) {
        // While audio is playing another request is ignored, so a second tap shows no second
        // dialog.
        if (player != null && player.isPlaying()) {
            return;
        }
        // A paused or finished player from an earlier dialog is released before a new one replaces
        // it.
        if (player != null) {
            player.release();
            player = null;
        }
        MediaDialog.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View view = inflater.inflate(R.layout.tp_audio_dialog, null);
        view.setLayoutParams(
                new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.WRAP_CONTENT
                ));

        builder.setView(view);
        builder.setCancelable(false);
        AlertDialog alert = builder.create();


        Uri uri = Uri.parse(audioFilePath.replaceAll(" ", "%20"));

        mediaProgress = (SeekBar) view.findViewById(R.id.mediaProgressBar);

        try {
            // MediaPlayer.create returns null when it fails, so start() then throws and control
            // falls to the local-file path.
            player = MediaPlayer.create(context, uri);
            player.start();
        } catch (Exception e) {
            e.printStackTrace();
            // Fall back to reading the audio as a local file
            try {
                // The stream can be closed once setDataSource has taken its descriptor. This
                // player is prepared but not started; playback waits for the play button.
                FileInputStream mFileInputStream = new FileInputStream(uri.getPath());
                player = new MediaPlayer();
                player.setDataSource(mFileInputStream.getFD());
                mFileInputStream.close();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
            } catch (Exception ex) {
                player = null;
                ex.printStackTrace();
            }
        }
        // Without a player no dialog is shown.
        if (player == null) {
            Toast.makeText(context, "Failed to play the requested audio file", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // The SeekBar works in milliseconds: max is the duration and progress the position,
            // refreshed every 100 ms. A duration of zero or less leaves the bar as the layout sets
            // it and starts no updates.
            if (player.getDuration() > 0) {
                mediaProgress.setVisibility(View.VISIBLE);
                try {
                    mediaProgress.setMax(player.getDuration());
                    mediaProgress.setProgress(player.getCurrentPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context, "Failed to play the requested audio file", Toast.LENGTH_SHORT).show();
                    // Returning here leaves the player set up but shows no dialog.
                    return;
                }
                myHandler.postDelayed(UpdateSongTime, 100);
            }
        }

        playPauseAudio = (ImageView) view.findViewById(R.id.audioPlayPause);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (playPauseAudio != null) {
                    playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                }
            }
        });
        view.findViewById(R.id.audioClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    player.pause();
                    player.stop();
                    player.release();
                    player = null;
                    // With mediaProgress null, a pending UpdateSongTime finds it missing and stops
                    // rescheduling.
                    mediaProgress = null;
                }
                alert.cancel();
            }
        });

        alert.show();

        playPauseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null) {
                    if (!player.isPlaying()) {
                        playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_small));
                        player.start();
                        // Removing pending callbacks first keeps a single update loop running
                        // after repeated taps.
                        myHandler.removeCallbacks(UpdateSongTime);
                        myHandler.postDelayed(UpdateSongTime, 100);
                    } else {
                        playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                        player.pause();
                    }
                }
            }
        });
    }

    /**
     * Moves the SeekBar to the player's position and re-posts itself every 100 ms; once playback
     * stops or the player or bar is gone it stops, and the play button starts it again.
     */
    private static Runnable UpdateSongTime = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying() && mediaProgress != null) {
                mediaProgress.setProgress(player.getCurrentPosition());
                myHandler.postDelayed(this, 100);
            }
        }
    };

    /**
     * Pauses whichever of the audio player and the video view is playing and resets its icon to
     * play; any exception is printed and swallowed.
     */
    public static void pausePlayer() {
        try {
            if (player != null && player.isPlaying()) {
                player.pause();
                if (playPauseAudio != null && context != null) {
                    playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                }
            }
            if (video != null && video.isPlaying()) {
                video.pause();
                if (playPauseVideo != null && context != null) {
                    playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
