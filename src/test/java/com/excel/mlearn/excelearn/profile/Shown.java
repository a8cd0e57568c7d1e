package com.excel.mlearn.excelearn.profile;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Test support: whether a text is on the screen (the activity, a dialog it shows, or a toast), and
 * a tap on the view that shows it.
 */
public final class Shown {
    private Shown() {
    }

    public static boolean text(Activity activity, String text) {
        return find(activity, text) != null || ShadowToast.showedToast(text);
    }

    /** Taps the view that shows the text, in a dialog or the activity. */
    public static void click(Activity activity, String text) {
        find(activity, text).performClick();
    }

    private static View find(Activity activity, String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View view = dialog.isShowing() ? find(dialog.getWindow().getDecorView(), text) : null;
            if (view != null) {
                return view;
            }
        }
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
