/*
 * The YouTube stand-in's player. YouTube can't be reached from here and no video is rendered: a
 * cued video is "loaded" at once with an unknown length (0), and while it plays its position runs
 * with the clock. Listeners are told on the main thread, as the YouTube API does.
 */
package com.google.android.youtube.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

final class StandInPlayer implements YouTubePlayer {

    private PlayerStateChangeListener stateListener;
    private PlaybackEventListener playbackListener;
    private String videoId;
    private boolean playing;
    private boolean released;
    private long positionMs;
    private long clockMs;

    private void check() {
        if (released) {
            throw new IllegalStateException("This YouTubePlayer has been released");
        }
    }

    @Override
    public void release() {
        playing = false;
        released = true;
    }

    @Override
    public void cueVideo(String videoId) {
        check();
        this.videoId = videoId;
        playing = false;
        positionMs = 0;
        if (stateListener != null) {
            stateListener.onLoading();
            stateListener.onLoaded(videoId);
        }
    }

    @Override
    public void play() {
        check();
        if (videoId == null || playing) {
            return;
        }
        clockMs = SystemClock.elapsedRealtime();
        playing = true;
        if (stateListener != null && positionMs == 0) {
            stateListener.onVideoStarted();
        }
        if (playbackListener != null) {
            playbackListener.onPlaying();
        }
    }

    @Override
    public void pause() {
        check();
        if (!playing) {
            return;
        }
        positionMs = getCurrentTimeMillis();
        playing = false;
        if (playbackListener != null) {
            playbackListener.onPaused();
        }
    }

    @Override
    public boolean isPlaying() {
        check();
        return playing;
    }

    @Override
    public void seekToMillis(int milliseconds) {
        check();
        positionMs = Math.max(0, milliseconds);
        clockMs = SystemClock.elapsedRealtime();
        if (playbackListener != null) {
            playbackListener.onSeekTo((int) positionMs);
        }
    }

    @Override
    public int getCurrentTimeMillis() {
        check();
        // With no known end, the position keeps rising while playing and no end event comes,
        // unlike a YouTube player, which stops at the video's end.
        return (int) (positionMs + (playing ? SystemClock.elapsedRealtime() - clockMs : 0));
    }

    @Override
    public int getDurationMillis() {
        check();
        return 0;
    }

    /**
     * These three setters only check for release and ignore their argument, where the YouTube
     * player changes its controls, style or audio focus handling.
     */
    @Override
    public void setShowFullscreenButton(boolean show) {
        check();
    }

    @Override
    public void setManageAudioFocus(boolean manage) {
        check();
    }

    @Override
    public void setPlayerStyle(PlayerStyle style) {
        check();
    }

    @Override
    public void setPlayerStateChangeListener(PlayerStateChangeListener listener) {
        check();
        stateListener = listener;
    }

    @Override
    public void setPlaybackEventListener(PlaybackEventListener listener) {
        check();
        playbackListener = listener;
    }

    /** Makes a player for a provider, or tells why not: a developer key is required. */
    static void initialize(final YouTubePlayer.Provider provider, final String developerKey,
            final YouTubePlayer.OnInitializedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (developerKey == null || developerKey.isEmpty()) {
                listener.onInitializationFailure(provider, YouTubeInitializationResult.DEVELOPER_KEY_INVALID);
            } else {
                listener.onInitializationSuccess(provider, new StandInPlayer(), false);
            }
        });
    }
}
