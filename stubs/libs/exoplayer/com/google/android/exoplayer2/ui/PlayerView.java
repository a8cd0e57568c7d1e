/*
 * Stand-in for ExoPlayer 2's PlayerView. No video is rendered: the surface is a plain black view.
 * The views written inside it in the layout are its controls: shown and hidden with the
 * controller (after the show timeout, or on a touch when hide-on-touch is set), and while a
 * player is set, the children with the ids exo_progress (a DefaultTimeBar) and exo_position (a
 * TextView) follow the player's position, as ExoPlayer's own control layout ids do.
 */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;

import java.util.Locale;

public class PlayerView extends FrameLayout {

    /**
     * Progress is updated on this fixed cycle, where ExoPlayer's control view works out each next
     * update from the playback state.
     */
    private static final int UPDATE_MS = 200;

    private final View surface;
    private final Runnable hide = this::hideController;
    private final Runnable update = this::updateProgress;
    private Player player;
    private DefaultTimeBar timeBar;
    private TextView positionText;
    private PlayerControlView.VisibilityListener visibilityListener;
    private int showTimeoutMs = 5000;
    private boolean hideOnTouch = true;
    private boolean controllerVisible = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        surface = new View(context);
        surface.setBackgroundColor(Color.BLACK);
        addView(surface, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setPlayer(Player player) {
        if (timeBar != null) {
            timeBar.player = null;
        }
        this.player = player;
        timeBar = find("exo_progress", DefaultTimeBar.class);
        positionText = find("exo_position", TextView.class);
        if (timeBar != null) {
            timeBar.player = player;
        }
        removeCallbacks(update);
        if (player != null) {
            post(update);
        }
    }

    private <T> T find(String name, Class<T> type) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        View view = id == 0 ? null : findViewById(id);
        return type.isInstance(view) ? type.cast(view) : null;
    }

    private void updateProgress() {
        if (player == null) {
            return;
        }
        long position = player.getCurrentPosition();
        if (timeBar != null) {
            timeBar.setProgress(position, Math.max(0, player.getDuration()));
        }
        if (positionText != null) {
            // Always shows minutes and seconds, where ExoPlayer's time formatting adds hours:
            // 3725000 ms is 3725 s, shown as "62:05" here rather than "1:02:05".
            long seconds = position / 1000;
            positionText.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        postDelayed(update, UPDATE_MS);
    }

    public View getVideoSurfaceView() {
        return surface;
    }

    public void showController() {
        setControlsVisibility(View.VISIBLE);
        removeCallbacks(hide);
        if (showTimeoutMs > 0) {
            postDelayed(hide, showTimeoutMs);
        }
    }

    public void hideController() {
        removeCallbacks(hide);
        setControlsVisibility(View.GONE);
    }

    private void setControlsVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != surface) {
                getChildAt(i).setVisibility(visibility);
            }
        }
        boolean visible = visibility == View.VISIBLE;
        if (visible != controllerVisible) {
            controllerVisible = visible;
            if (visibilityListener != null) {
                visibilityListener.onVisibilityChange(visibility);
            }
        }
    }

    public void setControllerShowTimeoutMs(int showTimeoutMs) {
        this.showTimeoutMs = showTimeoutMs;
        if (controllerVisible) {
            showController();
        }
    }

    public void setControllerHideOnTouch(boolean hideOnTouch) {
        this.hideOnTouch = hideOnTouch;
    }

    public void setControllerVisibilityListener(PlayerControlView.VisibilityListener listener) {
        visibilityListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (player == null || event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return player != null;
        }
        if (controllerVisible && hideOnTouch) {
            hideController();
        } else {
            showController();
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (player != null) {
            removeCallbacks(update);
            post(update);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(update);
        removeCallbacks(hide);
    }
}
