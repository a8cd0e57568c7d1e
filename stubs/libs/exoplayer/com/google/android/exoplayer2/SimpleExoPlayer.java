/*
 * Stand-in for ExoPlayer 2's SimpleExoPlayer. No decoder or renderer is rebuilt: prepare() reads
 * the media on a worker thread only to learn its length (see MediaSource), then the player is
 * READY and its position runs with the clock while it plays, until it reaches the end (ENDED).
 * A source that can't be read gives onPlayerError with a TYPE_SOURCE error. Listeners are told
 * on the thread that made the player, as ExoPlayer does.
 */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.google.android.exoplayer2.source.MediaSource;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements ExoPlayer {

    private final Handler handler;
    private final List<EventListener> listeners = new ArrayList<>();
    private final Runnable endCheck = this::checkEnded;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private long durationMs = -1;
    /** Position when the clock last started or stopped, and the clock time of that moment. */
    private long positionMs;
    private long clockMs;
    private float volume = 1f;
    private int preparation;

    SimpleExoPlayer() {
        Looper looper = Looper.myLooper();
        handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        prepare(mediaSource, true, true);
    }

    /**
     * resetState is ignored in this stub; ExoPlayer uses it to decide whether to clear the
     * timeline and manifest.
     */
    @Override
    public void prepare(final MediaSource mediaSource, boolean resetPosition, boolean resetState) {
        if (resetPosition) {
            positionMs = 0;
        }
        final int run = ++preparation;
        setState(STATE_BUFFERING);
        new Thread(() -> {
            try {
                final long length = mediaSource.loadDurationMs();
                handler.post(() -> {
                    if (run == preparation && state != STATE_IDLE) {
                        durationMs = length;
                        clockMs = SystemClock.elapsedRealtime();
                        setState(STATE_READY);
                    }
                });
            } catch (final IOException e) {
                handler.post(() -> {
                    if (run == preparation && state != STATE_IDLE) {
                        setState(STATE_IDLE);
                        ExoPlaybackException error = ExoPlaybackException.createForSource(e);
                        for (EventListener listener : new ArrayList<>(listeners)) {
                            listener.onPlayerError(error);
                        }
                    }
                });
            }
        }, "ExoPlayer:Loader").start();
    }

    private boolean running() {
        return state == STATE_READY && playWhenReady;
    }

    @Override
    public long getCurrentPosition() {
        long position = positionMs;
        if (running()) {
            position += SystemClock.elapsedRealtime() - clockMs;
        }
        return durationMs >= 0 ? Math.min(position, durationMs) : position;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public int getPlaybackState() {
        return state;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        positionMs = getCurrentPosition();
        clockMs = SystemClock.elapsedRealtime();
        this.playWhenReady = playWhenReady;
        changed();
    }

    @Override
    public void seekTo(long position) {
        positionMs = Math.max(0, durationMs >= 0 ? Math.min(position, durationMs) : position);
        clockMs = SystemClock.elapsedRealtime();
        // A seek here goes straight to READY or keeps the current state; ExoPlayer passes through
        // BUFFERING while it loads the new position.
        if (state == STATE_ENDED && positionMs < durationMs) {
            setState(STATE_READY);
        } else {
            scheduleEnd();
        }
        // Listeners get onSeekProcessed at once, inside seekTo; ExoPlayer reports it later, after
        // its playback thread has handled the seek.
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onSeekProcessed();
        }
    }

    @Override
    public void seekToDefaultPosition() {
        seekTo(0);
    }

    @Override
    public void addListener(EventListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void stop() {
        positionMs = getCurrentPosition();
        preparation++;
        setState(STATE_IDLE);
    }

    @Override
    public void release() {
        stop();
        listeners.clear();
    }

    public float getVolume() {
        return volume;
    }

    /**
     * Only the value is stored in this stub; ExoPlayer's SimpleExoPlayer also applies it to its
     * audio output.
     */
    public void setVolume(float volume) {
        this.volume = volume;
    }

    private void setState(int state) {
        positionMs = getCurrentPosition();
        clockMs = SystemClock.elapsedRealtime();
        this.state = state;
        changed();
    }

    private void changed() {
        scheduleEnd();
        for (EventListener listener : new ArrayList<>(listeners)) {
            listener.onPlayerStateChanged(playWhenReady, state);
        }
    }

    /** While the clock runs towards a known end, wakes up when it gets there. */
    private void scheduleEnd() {
        handler.removeCallbacks(endCheck);
        if (running() && durationMs >= 0) {
            handler.postDelayed(endCheck, Math.max(0, durationMs - getCurrentPosition()));
        }
    }

    private void checkEnded() {
        if (running() && getCurrentPosition() >= durationMs) {
            setState(STATE_ENDED);
        } else {
            scheduleEnd();
        }
    }
}
