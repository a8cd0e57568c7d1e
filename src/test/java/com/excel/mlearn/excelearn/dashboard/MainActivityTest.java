/*
 * Tests MainActivity as the host of the dashboard: its navigation drawer entries, the bottom bar
 * that switches the ViewPager pages, the connect and live pages, back handling and the theme
 * picker. Each test builds its own MainActivity after setUp logs in and stores the app settings.
 * Taps are followed through the intents Robolectric records and the dialogs found through
 * ShadowDialog. The theme test changes AppCompatDelegate's static night mode and sets it back
 * before it ends.
 */
package com.excel.mlearn.excelearn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.view.LeaderBoardFragment;
import com.excel.mlearn.excelearn.course.view.LiveContainerFragment;
import com.excel.mlearn.excelearn.dashboard.reporterrors.ActivityReportErrors;
import com.excel.mlearn.excelearn.dashboard.survey.SurveyActivity;
import com.excel.mlearn.excelearn.my_peers.MyPeerDataModel;
import com.excel.mlearn.excelearn.my_peers.MyPeerDetailActivity;
import com.excel.mlearn.excelearn.profile.ProfileActivity;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The dashboard host: drawer, bottom bar and its connect and live pages, back, theme. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
    }

    @Test
    public void drawerEntriesOpenTheirScreensBottomBarSwitchesPagesAndBackAsksFirst() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Asha Kumar", ((TextView) activity.findViewById(R.id.navUserName)).getText().toString());

        activity.findViewById(R.id.navSurvey).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees the activity
        // started by the click just before it.
        assertEquals(SurveyActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.navProfile).performClick();
        assertEquals(ProfileActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.navReportErrorTrackerLayout).performClick();
        assertEquals(ActivityReportErrors.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        BottomNavigationView bar = activity.findViewById(R.id.bottom_navigation);
        ViewPager pager = activity.findViewById(R.id.dashboardViewPager);
        // The live item selects page 2 and hides the search icon; home goes back to page 0 and
        // shows it again.
        bar.setSelectedItemId(R.id.live);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.GONE, activity.findViewById(R.id.searchImageView).getVisibility());
        bar.setSelectedItemId(R.id.home);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchImageView).getVisibility());

        // Back does not finish at once: it shows the exit confirmation and the activity stays
        // open.
        activity.onBackPressed();
        assertNotNull(DashboardTestSupport.dialogWith(activity.getString(R.string.exit_confirm_text)));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void connectPageListsPeersAndOpensOne() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.connect);
        // The list is looked up inside the condition because the connect page may not have built
        // its view yet, in which case findViewById returns null.
        StandIn.idleUntil(() -> {
            RecyclerView peers = activity.findViewById(R.id.myPeerRecyclerView);
            return peers != null && peers.getAdapter() != null && peers.getAdapter().getItemCount() == 1
                    && peers.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView peers = activity.findViewById(R.id.myPeerRecyclerView);
        View row = peers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Ravi Menon", ((TextView) row.findViewById(R.id.friendNameTextView)).getText().toString());

        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyPeerDetailActivity.class.getName(), started.getComponent().getClassName());
        // The tapped peer travels as the parcelable extra myPeerList; the row showing Ravi Menon
        // carries peer user id 2.
        MyPeerDataModel peer = started.getParcelableExtra("myPeerList");
        assertEquals(2, peer.peerUserId);
    }

    @Test
    public void livePageHoldsTheLeaderboard() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Here the drawer entry, not the bottom bar, opens the live page.
        activity.findViewById(R.id.navLive).performClick();
        // Waits until the live container is attached and has added a child fragment.
        StandIn.idleUntil(() -> live(activity) != null && !live(activity).getChildFragmentManager().getFragments().isEmpty());
        assertTrue(live(activity).getChildFragmentManager().getFragments().get(0) instanceof LeaderBoardFragment);
        // Opening live from the drawer also marks live in the bottom bar.
        assertEquals(R.id.live, ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).getSelectedItemId());
    }

    /**
     * Returns null while no LiveContainerFragment is attached, so it can be polled by idleUntil.
     */
    private static Fragment live(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof LiveContainerFragment) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void darkThemeIsSavedAndAppliedWhenTheScreenStartsAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.navThemeLayout).performClick();
        RecyclerView themes = null;
        // Searches all shown dialogs for the one holding the theme list; a later matching dialog
        // replaces an earlier one.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.themeRecyclerView) != null) {
                themes = dialog.findViewById(R.id.themeRecyclerView);
            }
        }
        assertNotNull(themes);
        // Copied into an effectively final variable because themes is reassigned in the loop, and
        // a lambda can only capture effectively final locals.
        RecyclerView themeList = themes;
        StandIn.idleUntil(() -> themeList.findViewHolderForAdapterPosition(0) != null);
        View dark = themeList.findViewHolderForAdapterPosition(0).itemView;
        // Position 0 of the list is the dark theme.
        assertEquals("Dark Theme", ((TextView) dark.findViewById(R.id.themeNameTextView)).getText().toString());

        // Choosing it finishes the activity, stores true under SAIBActivity.NIGHT_MODE and starts
        // MainActivity again.
        dark.performClick();
        assertTrue(activity.isFinishing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(SAIBActivity.NIGHT_MODE, false));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // Only create is run on the restarted activity; that is enough for the saved flag to set
        // the default night mode.
        Robolectric.buildActivity(MainActivity.class, restart).create();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The default night mode is static in AppCompatDelegate, so it is set back to NO here, or
        // later tests in the same process would start in dark mode.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
}
