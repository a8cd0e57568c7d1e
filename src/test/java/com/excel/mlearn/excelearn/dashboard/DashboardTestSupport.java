package com.excel.mlearn.excelearn.dashboard;

import android.app.Dialog;
import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.excel.mlearn.excelearn.core.Constants;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** What the dashboard's tests share: the splash screen's settings, and finding shown dialogs. */
public final class DashboardTestSupport {
    private DashboardTestSupport() {
    }

    /** Stores the server's app settings as the splash screen does before the dashboard starts. */
    public static void saveSettings() throws JSONException {
        Context context = RuntimeEnvironment.getApplication();
        JSONObject setting = StubServer.data().object("appSetting");
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putBoolean("allowLaunchOfExpiredProgram", setting.getBoolean("allowLaunchOfExpiredPrograms")).apply();
        Constants.saveAppSettingFeatureDetails(setting.getJSONObject("features"), context);
    }

    /** The showing dialog that holds a text view with this text, or null. */
    public static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The view under root that shows this text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
