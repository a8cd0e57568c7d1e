/*
 * Stand-in for ExoPlayer 2's Player (com.google.android.exoplayer2), in the version with the
 * ExoPlayerFactory that the code calls, which no registry serves.
 * It holds only what the course player calls: the playback states, the transport calls and the
 * event listener. SimpleExoPlayer is the one implementation.
 */
package com.google.android.exoplayer2;

public interface Player {

    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    long getCurrentPosition();

    /** The length in milliseconds, or a negative value while it is not known. */
    long getDuration();

    int getPlaybackState();

    boolean getPlayWhenReady();

    void setPlayWhenReady(boolean playWhenReady);

    void seekTo(long positionMs);

    void seekToDefaultPosition();

    void addListener(EventListener listener);

    void removeListener(EventListener listener);

    void stop();

    void release();

    /** Told of the player's changes on the thread that made the player. */
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);

        void onTracksChanged(com.google.android.exoplayer2.source.TrackGroupArray trackGroups,
                com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections);

        void onLoadingChanged(boolean isLoading);

        void onPlayerStateChanged(boolean playWhenReady, int playbackState);

        void onRepeatModeChanged(int repeatMode);

        void onShuffleModeEnabledChanged(boolean shuffleModeEnabled);

        void onPlayerError(ExoPlaybackException error);

        void onPositionDiscontinuity(int reason);

        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);

        void onSeekProcessed();
    }
}
