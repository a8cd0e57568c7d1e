package com.excel.testplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Test support of the test-player tests: launching the player as the app does, and finding what it shows. */
final class Player {
    private Player() {
    }

    /** Launches the player through TestInput from a host screen, as the app's screens do, and starts it. */
    static TestPlayerActivity launch(TestLaunchType type, String assessmentId, String scheduleDetailId, String nodeId) {
        FragmentActivity host = Robolectric.buildActivity(TestPlayerDemoActivity.class).setup().get();
        TestInput.INSTANCE.setAssessmentId(assessmentId)
                .setUserId("1")
                .setProductId("101")
                .setReferenceId("0")
                .setScheduleDetailId(scheduleDetailId)
                .setNodeId(nodeId)
                .setBaseURL(System.getProperty("excelearn.server"))
                .setBaseURLVD("/MobileService/TestManagement/")
                .setUsername("Asha Kumar")
                .setLaunchType(type)
                .setJsonData(null)
                .setCallBackLister(null)
                .setTheme(TestTheme.DAY)
                .launchPlayer(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(TestPlayerActivity.class, started).setup().get();
    }

    /** The shown fragment of that class in the activity or in any fragment's children, or null. */
    static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager().getFragments(), type) : null;
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** Waits for a fragment of that class to be shown. */
    static <T extends Fragment> T await(FragmentActivity activity, Class<T> type) {
        StandIn.idleUntil(() -> fragment(activity, type) != null && fragment(activity, type).getView() != null);
        return fragment(activity, type);
    }

    /** The message dialog the player shows last (Constants.dialogWithMessage), or null. */
    static AlertDialog dialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    static void click(View view) {
        view.performClick();
        StandIn.idleUntil(() -> true);
    }
}
