package com.excel.mlearn.excelearn.my_journey;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that ignores taps coming within a second of the last one it handled, so a
 * double tap starts its job once.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    public abstract void performClick(View v);

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        performClick(v);
    }
}
