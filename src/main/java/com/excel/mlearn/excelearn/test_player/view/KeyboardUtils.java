package com.excel.mlearn.excelearn.test_player.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells a listener when the soft keyboard opens or closes: the keyboard is taken as shown while
 * the activity's content leaves more than a fifth of its root view uncovered below it.
 */
public class KeyboardUtils {

    public interface SoftKeyboardToggleListener {
        void onToggleSoftKeyboard(boolean isVisible);
    }

    public static void addKeyboardToggleListener(Activity activity, final SoftKeyboardToggleListener listener) {
        final View root = activity.findViewById(android.R.id.content).getRootView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect shown = new Rect();
                root.getWindowVisibleDisplayFrame(shown);
                int height = root.getHeight();
                boolean isVisible = height - shown.bottom > height / 5;
                if (visible != isVisible) {
                    visible = isVisible;
                    listener.onToggleSoftKeyboard(isVisible);
                }
            }
        });
    }
}
