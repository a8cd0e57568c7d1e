/*
 * Walks from the home screen's live tab to the leaderboard and on through each points screen. Each
 * next activity is built by hand from the intent the previous screen started, because Robolectric
 * only records started activities. Lists are found by a text they show and waited on with
 * StandIn.idleUntil, with a one-second pause before most taps. The second test adds a broken point
 * award so that a manual refresh fails, then expects the spinner to stop and a no-data message to
 * appear.
 */
package com.excel.mlearn.excelearn.course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.course.view.asset_points_view.CoursePointsDetailsActivity;
import com.excel.mlearn.excelearn.course.view.asset_points_view.KnowledgeTestDetailActivity;
import com.excel.mlearn.excelearn.course.view.asset_points_view.MyPointsDetailActivity;
import com.excel.mlearn.excelearn.course.view.asset_points_view.StandardPointsDeatilsActivity;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.profile.Shown;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The leaderboard, and from the user's own place their points: by program with the course
 * points of one, by knowledge test with the criteria of one, and the standard points.
 */
@RunWith(RobolectricTestRunner.class)
public class LeaderBoardFragmentTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
    }

    private static void pause() {
        // Taps less than a second apart are dropped by the screens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void leaderboardLeadsToTheUsersPointsAndTheirDetails() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.navLive).performClick();
        // The current user's place view may not exist before the leaderboard is shown, hence the
        // null check before its points are read.
        StandIn.idleUntil(() -> home.findViewById(R.id.currentUserPlacePointsTextView) != null
                && "102".contentEquals(((TextView) home.findViewById(R.id.currentUserPlacePointsTextView)).getText()));
        assertEquals("Asha Kumar", ((TextView) home.findViewById(R.id.currentUserPlaceNameTextView)).getText().toString());
        assertEquals("Ravi Menon", ((TextView) home.findViewById(R.id.FirstPlaceNameTextView)).getText().toString());
        // First place's 105 points sit above the user's 102, so the user's own row is separate
        // from first place.
        assertEquals("105", ((TextView) home.findViewById(R.id.FirstPlacePointsTextView)).getText().toString());

        pause();
        home.findViewById(R.id.currentUserPlaceImageView).performClick();
        // The tap only records an intent, and the points screen is then built from it so that its
        // extras reach the new activity.
        Intent points = shadowOf(home).getNextStartedActivity();
        MyPointsDetailActivity pointsScreen = Robolectric.buildActivity(MyPointsDetailActivity.class, points).setup().get();

        // Programs: a program with points opens the course points of the user's enrolment.
        RecyclerView programs = pointsScreen.findViewById(R.id.myPoints_knowledge_test);
        StandIn.idleUntil(() -> Rows.withText(programs, "Safety Basics") != null);
        // The program's points appear as the text 30 in the same list.
        assertNotNull(Rows.withText(programs, "30"));
        pause();
        Rows.withText(programs, "Safety Basics").performClick();
        CoursePointsDetailsActivity coursePoints = Robolectric.buildActivity(CoursePointsDetailsActivity.class,
                shadowOf(pointsScreen).getNextStartedActivity()).setup().get();
        View content = coursePoints.findViewById(R.id.contentView);
        StandIn.idleUntil(() -> Rows.texts(content).contains("Fire drill quiz"));
        // The course points also show the online course label from the string resources.
        assertTrue(Rows.texts(content).contains(coursePoints.getString(R.string.online_course_text)));

        // Knowledge tests: one opens its criteria.
        ((TabLayout) pointsScreen.findViewById(R.id.tabLayout)).getTabAt(1).select();
        ViewPager pages = pointsScreen.findViewById(R.id.my_points_tab_container_view_pager);
        StandIn.idleUntil(() -> Rows.texts(pages).contains("Workplace basics quiz"));
        pause();
        View test = null;
        // The pager can hold several page views at once, so each child is searched for its test
        // list and pages without one are skipped. If no page shows the quiz, test stays null and
        // the click throws.
        for (int i = 0; i < pages.getChildCount() && test == null; i++) {
            RecyclerView list = pages.getChildAt(i).findViewById(R.id.myPoints_knowledge_test);
            test = list == null ? null : Rows.withText(list, "Workplace basics quiz");
        }
        test.performClick();
        KnowledgeTestDetailActivity criteria = Robolectric.buildActivity(KnowledgeTestDetailActivity.class,
                shadowOf(pointsScreen).getNextStartedActivity()).setup().get();
        RecyclerView criteriaList = criteria.findViewById(R.id.knowledgeTestPointDetailsRecyclerView);
        StandIn.idleUntil(() -> Rows.withText(criteriaList, "Answered within the time") != null);

        // Standard points: the rules, grouped by the kind of asset.
        pointsScreen.findViewById(R.id.rightImageView).performClick();
        StandardPointsDeatilsActivity standard = Robolectric.buildActivity(StandardPointsDeatilsActivity.class,
                shadowOf(pointsScreen).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> {
            // The rules list and its adapter appear only after loading, so both are null-checked
            // before seven groups are expected.
            ExpandableListView rules = standard.findViewById(R.id.expandable_list_view);
            return rules != null && rules.getExpandableListAdapter() != null && rules.getExpandableListAdapter().getGroupCount() == 7;
        });
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinner() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.navLive).performClick();
        // The first leaderboard answer must be in before the refresh, so the refresh is not mixed
        // with the first load.
        StandIn.idleUntil(() -> board(home) != null && board(home).getView() != null && StandIn.answered(home));
        LeaderBoardFragment board = board(home);
        SwipeRefreshLayout spinner = board.getView().findViewById(R.id.swipeRefreshLayout);

        // A broken entry makes the server fail the leaderboard.
        StubServer.data().list("pointAwards").put("broken");
        // The spinner is set on by hand and refreshData is called directly, in place of a swipe
        // gesture.
        spinner.setRefreshing(true);
        board.refreshData();
        StandIn.idleUntil(() -> Shown.text(home, home.getString(R.string.no_data_available_text)));
        // After the failure the spinner must be off, not left spinning.
        assertFalse(spinner.isRefreshing());
    }

    /**
     * Searches one level of child fragments inside each top-level fragment, since the leaderboard
     * sits inside a page of the home screen; it returns null until that page is attached.
     */
    private static LeaderBoardFragment board(MainActivity home) {
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof LeaderBoardFragment) {
                    return (LeaderBoardFragment) child;
                }
            }
        }
        return null;
    }
}
