/*
 * Stand-in for ExoPlayer 2's DefaultTimeBar: a plain bar that shows the played part of the media
 * and lets the user scrub it. Inside a PlayerView, the player is sought to where a scrub stops
 * before the listeners hear of it.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.exoplayer2.Player;

import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultTimeBar extends View implements TimeBar {

    private final CopyOnWriteArraySet<OnScrubListener> listeners = new CopyOnWriteArraySet<>();
    private final Paint unplayed = new Paint();
    private final Paint played = new Paint();
    private long position;
    private long duration;
    private boolean scrubbing;
    Player player;

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        unplayed.setColor(Color.GRAY);
        played.setColor(Color.WHITE);
    }

    @Override
    public void addListener(OnScrubListener listener) {
        listeners.add(listener);
    }

    void setProgress(long position, long duration) {
        if (!scrubbing) {
            this.position = position;
        }
        this.duration = duration;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || duration <= 0) {
            return false;
        }
        // Maps x over the view's whole width, with no padding or scrubber inset as ExoPlayer's bar
        // has: x 150 on a 300-px bar of 60000 ms gives 30000 ms.
        position = Math.max(0, Math.min(duration, (long) (event.getX() / Math.max(1, getWidth()) * duration)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scrubbing = true;
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStart(this, position);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                for (OnScrubListener listener : listeners) {
                    listener.onScrubMove(this, position);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean canceled = event.getActionMasked() == MotionEvent.ACTION_CANCEL;
                scrubbing = false;
                if (player != null && !canceled) {
                    player.seekTo(position);
                }
                for (OnScrubListener listener : listeners) {
                    listener.onScrubStop(this, position, canceled);
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int top = getHeight() / 2 - 2;
        int bottom = top + 4;
        canvas.drawRect(0, top, getWidth(), bottom, unplayed);
        if (duration > 0) {
            canvas.drawRect(0, top, getWidth() * Math.min(1f, (float) position / duration), bottom, played);
        }
    }
}
