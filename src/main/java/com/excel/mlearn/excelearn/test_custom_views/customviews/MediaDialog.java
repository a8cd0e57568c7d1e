/*
 * Shows modal, non-cancelable dialogs that play a video or an audio clip, and lets other code
 * pause whatever is playing. The current VideoView, MediaPlayer, play/pause icons, seek bar and
 * context live in static fields, so each new dialog replaces the last one's references, and
 * pausePlayer acts on the latest ones. Audio progress follows playback through a Runnable that
 * reposts itself on a shared Handler every 100 ms while the player is playing. Closing either
 * dialog pauses or releases its media and then calls the caller's listener.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.excel.mlearn.excelearn.R;

import java.io.FileInputStream;

public class MediaDialog {

    static VideoView video;
    static ImageView playPauseAudio;
    static MediaPlayer player;
    static ImageView playPauseVideo;
    static SeekBar mediaProgress;
    /**
     * This Handler is bound to the looper of the thread that first loads this class, and
     * UpdateSongTime runs on it.
     */
    private static Handler myHandler = new Handler();
    /**
     * Only renderVideo assigns this field.
     */
    private static Context context;

    /**
     * context must be an Activity, because it is cast to get a LayoutInflater. width and height
     * are pixel sizes applied directly to the VideoView, whose layout params must be
     * ConstraintLayout ones for the cast below.
     */
    public static void renderVideo(final Context context, String videoUrl, int height,int width, View.OnClickListener listener){
        MediaDialog.context = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.video_dialog, null);
        ConstraintLayout.LayoutParams constraintLp = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialogView.setLayoutParams(constraintLp);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final AlertDialog alert = builder.create();
        video = dialogView.findViewById(R.id.videoView);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) video.getLayoutParams();
        lp.width =width;
        lp.height= height;
        video.setLayoutParams(lp);
        video.invalidate();
        try{
            // Spaces become %20 so that a URL containing spaces still parses. Playback starts at
            // once, and any failure here is only logged while the dialog still opens.
            Uri vr = Uri.parse(videoUrl.replaceAll(" ", "%20"));
            video.setVideoURI(vr);
            video.start();
        }catch(Exception e) {
            e.printStackTrace();
        }
        playPauseVideo = dialogView.findViewById(R.id.videoPlayPause);
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
            }
        });
        ImageView close = dialogView.findViewById(R.id.videoClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pause followed by suspend frees the video's player before the listener runs and
                // the dialog closes; the static video reference stays set.
                if(video != null) {
                    video.pause();
                    video.suspend();
                }
                listener.onClick(v);
                alert.cancel();
            }
        });
        alert.show();
        playPauseVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(video!= null) {
                    if(video.isPlaying()){
                        video.pause();
                        playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                    }else{
                        video.start();
                        playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_small));
                    }
                }
            }
        });
    }
    /**
     * The Runnable reposts itself only while the player exists, is playing and a seek bar is
     * present, so pausing, completion or closing ends the loop without an explicit removal.
     */
    private static Runnable UpdateSongTime = new Runnable() {
        public void run() {
            if (player != null && player.isPlaying() && mediaProgress != null) {
                mediaProgress.setProgress(player.getCurrentPosition());
                myHandler.postDelayed(this, 100);
            }
        }
    };
    /**
     * Returns at once, showing nothing, if an earlier clip is still playing. A paused or finished
     * earlier player is released first, so only one MediaPlayer is held. As with renderVideo,
     * context must be an Activity.
     */
    public static void renderAudio(Context context, String audioUrl, View.OnClickListener listener){
        //check if another instance plays
        if (player != null && player.isPlaying()){
            return;
        }
        if (player != null){
            player.release();
            player = null;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();

        View dialogView = inflater.inflate(R.layout.audio_dialog, null);
        RelativeLayout.LayoutParams constraintLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogView.setLayoutParams(constraintLp);
        builder.setView(dialogView);
        builder.setCancelable(false);

        final AlertDialog alert = builder.create();

        //prepare url
        audioUrl = audioUrl.replaceAll(" ", "%20");
        Uri vr = Uri.parse(audioUrl);


        mediaProgress = dialogView.findViewById(R.id.mediaProgressBar);

        try{
            // MediaPlayer.create returns null when it cannot prepare the source, so start() then
            // throws and the catch retries by opening the URI's path as a local file. That
            // fallback prepares the player but does not start it, so playback waits for the
            // play/pause button.
            player = MediaPlayer.create(context, vr);
            player.start();
        }catch(Exception e) {
            e.printStackTrace();
            try{
                FileInputStream fis = new FileInputStream(vr.getPath());
                player = new MediaPlayer();
                player.setDataSource(fis.getFD());
                fis.close();
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.prepare();
            }catch(Exception ex){
                // Clearing player after a second failure makes the check below show a toast and
                // return before any dialog is shown.
                player = null;
                ex.printStackTrace();
            }
        }
        if(player == null){
            Toast.makeText(context,"Failed to play the requested audio file",Toast.LENGTH_SHORT).show();
            return;
        }
        // getDuration is not positive when the length is unknown. In that case the seek bar keeps
        // its layout visibility and the progress loop is not started here.
        int count = player.getDuration();
        if (count > 0) {

            mediaProgress.setVisibility(View.VISIBLE);
            try {
                mediaProgress.setMax(player.getDuration());
                mediaProgress.setProgress(player.getCurrentPosition());
            }catch(Exception ex){
                ex.printStackTrace();
                Toast.makeText(context, "Failed to play the requested audio file", Toast.LENGTH_SHORT).show();
                return;
            }
            // This starts the 100 ms progress loop. For example, 2.5 s into a clip the bar reads
            // 2500, against a max equal to the duration in milliseconds.
            myHandler.postDelayed(UpdateSongTime, 100);
        }
        playPauseAudio = dialogView.findViewById(R.id.audioPlayPause);
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                //reset the audio play image
                if (playPauseAudio != null) {
                    playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                }
            }
        });

        ImageView close = dialogView.findViewById(R.id.audioClose);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nulling player and mediaProgress also ends the progress loop at its next run,
                // since the Runnable reposts only while both are set.
                if(player != null) {

                    player.pause();
                    player.stop();
                    player.release();
                    player = null;
                    mediaProgress = null;
                }
                listener.onClick(v);
                alert.cancel();
            }
        });
        alert.show();
        playPauseAudio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(player!= null) {
                    if(player.isPlaying() == false){
                        playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_pause_small));
                        player.start();
                        // Removing any pending callback before posting keeps a single progress
                        // loop running, even if one was still queued from before the pause.
                        myHandler.removeCallbacks(UpdateSongTime);
                        myHandler.postDelayed(UpdateSongTime, 100);
                    }else{
                        playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
                        player.pause();
                    }
                }
            }
        });
    }

    /**
     * Pauses whichever of the latest audio player and video is playing and sets its icon back to
     * play. The icons change only when context has already been set by renderVideo.
     */
    public static void pausePlayer(){
        if (player != null && player.isPlaying()){
            player.pause();
            if (playPauseAudio != null && context != null)
                playPauseAudio.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
        }
        if(video != null && video.isPlaying()) {
            video.pause();
            if (playPauseVideo != null && context != null)
                playPauseVideo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_play_small));
        }
    }
}
