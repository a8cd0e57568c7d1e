/*
 * Stand-in for the YouTube Android Player API's YouTubePlayer (com.google.android.youtube.player),
 * which no registry serves. It holds only what the course player calls; StandInPlayer is the one
 * implementation.
 */
package com.google.android.youtube.player;

public interface YouTubePlayer {

    void release();

    void cueVideo(String videoId);

    void play();

    void pause();

    boolean isPlaying();

    void seekToMillis(int milliseconds);

    int getCurrentTimeMillis();

    int getDurationMillis();

    void setShowFullscreenButton(boolean show);

    void setManageAudioFocus(boolean manage);

    void setPlayerStyle(PlayerStyle style);

    void setPlayerStateChangeListener(PlayerStateChangeListener listener);

    void setPlaybackEventListener(PlaybackEventListener listener);

    /** What can make players: the fragment and the view. */
    interface Provider {
        void initialize(String developerKey, OnInitializedListener listener);
    }

    interface OnInitializedListener {
        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);

        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);
    }

    interface PlayerStateChangeListener {
        void onLoading();

        void onLoaded(String videoId);

        void onAdStarted();

        void onVideoStarted();

        void onVideoEnded();

        void onError(ErrorReason reason);
    }

    interface PlaybackEventListener {
        void onPlaying();

        void onPaused();

        void onStopped();

        void onBuffering(boolean isBuffering);

        void onSeekTo(int newPositionMillis);
    }

    enum ErrorReason {
        UNAUTHORIZED_OVERLAY
    }

    enum PlayerStyle {
        CHROMELESS
    }
}
