/*
 * Tests the home page DashboardFragment inside MainActivity against StubServer data. setUp logs
 * in, saves the app settings and waits until the welcome text, catalog, calendar, event pager and
 * refresh state show that the first load is done, so each test starts from a loaded page. Tests
 * read views through the text and count helpers, reach private fields of the fragment by name
 * through ReflectionHelpers, and follow taps through the intents Robolectric records. Renaming the
 * fields refreshListener, calendar or currentMonth breaks these tests.
 */
package com.excel.mlearn.excelearn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Calendar;

import stubserver.StubServer;

/** The home page: what it loads, enrolling and launching from the catalog, and event cards. */
@RunWith(RobolectricTestRunner.class)
public class DashboardFragmentTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // All five conditions must hold at once; waiting on the catalog alone would let a test
        // start while the calendar, events or refresh are still pending.
        StandIn.idleUntil(() -> text(R.id.userNameTextView).startsWith(activity.getString(R.string.welcome_text))
                && count(R.id.catalogRecyclerView) > 0 && count(R.id.calendarGridView) > 0
                && ((ViewPager) activity.findViewById(R.id.eventViewPager)).getAdapter() != null
                && !((SwipeRefreshLayout) activity.findViewById(R.id.swipeRefresh)).isRefreshing());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int count(int id) {
        RecyclerView list = activity.findViewById(id);
        // Returns 0 while the list has no adapter, so the helper can be used inside idleUntil
        // conditions before the list is set up.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    @Test
    public void homePageShowsCatalogRingsResourcesPeersAndTheMonthAndRefreshes() throws Exception {
        assertEquals(activity.getString(R.string.welcome_text) + "Asha Kumar", text(R.id.userNameTextView));
        // Four catalog programs, and 50% on each ring for the StubServer enrolments; the refresh
        // below moves the rings to 100% and 0%.
        assertEquals(4, count(R.id.catalogRecyclerView));
        assertEquals("50%", text(R.id.completedProgressTextView));
        assertEquals("50%", text(R.id.onGoingProgressTextView));
        // The resource count is read from StubServer data, so adding a resource there does not
        // break this assert.
        assertEquals(StubServer.data().list("knowledgeResources").length(), count(R.id.knowledgeBoosterRecyclerView));
        assertEquals(1, count(R.id.myFriendsRecyclerView));
        Calendar month = Calendar.getInstance();
        month.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one gives the empty
        // cells before day 1: a month starting on a Wednesday (4) with 31 days expects 3 + 31 = 34
        // cells. The month is the one the test runs in, so the expected number changes from month
        // to month.
        int blanks = month.get(Calendar.DAY_OF_WEEK) - 1;
        assertEquals(blanks + month.getActualMaximum(Calendar.DAY_OF_MONTH), count(R.id.calendarGridView));
        // Today's resources light the video and document tiles.
        RecyclerView tiles = activity.findViewById(R.id.todayknowledgeBoosterRecyclerView);
        // Waits for the second tile to be laid out; the first tile is read alongside it.
        StandIn.idleUntil(() -> tiles.findViewHolderForAdapterPosition(1) != null);
        assertEquals(View.VISIBLE, tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.isKrActiveTextView).getVisibility());
        assertEquals(View.GONE, tiles.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.isKrActiveTextView).getVisibility());
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.eventViewPager)).getAdapter().getCount());

        // Pull to refresh reloads: the ongoing program is now completed.
        JSONObject enrolment = StubServer.data().find("enrolments", "enrollmentID", 1);
        enrolment.put("progressPercent", 100);
        DashboardFragment home = home();
        // The listener is read from the private field refreshListener and called directly, which
        // reloads without a swipe gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(home, "refreshListener");
        refresh.onRefresh();
        StandIn.idleUntil(() -> text(R.id.completedProgressTextView).equals("100%"));
        assertEquals("0%", text(R.id.onGoingProgressTextView));
    }

    @Test
    public void nextMonthFromTheThirtyFirstShowsTheMonthAfter() {
        // The calendar as it opens on 31 October: its date and month.
        DashboardFragment home = home();
        // Calendar.OCTOBER is 9 because Calendar months count from 0, while currentMonth is set to
        // 10 for the same month.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        Calendar october31 = Calendar.getInstance();
        october31.set(year, Calendar.OCTOBER, 31);
        ReflectionHelpers.setField(home, "calendar", october31);
        ReflectionHelpers.setField(home, "currentMonth", 10);
        // A lenient Calendar moved to November while keeping day 31 lands on 1 December, so this
        // tap checks that the month shown is November and not December.
        activity.findViewById(R.id.nextMonth).performClick();
        assertEquals("Nov " + year, text(R.id.currentMonth));
    }

    /**
     * DashboardFragment sits in the child fragment manager of a top-level page, so only one level
     * of children is searched; no match fails the test with an AssertionError.
     */
    private DashboardFragment home() {
        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : page.getChildFragmentManager().getFragments()) {
                if (child instanceof DashboardFragment) {
                    return (DashboardFragment) child;
                }
            }
        }
        throw new AssertionError("no home page");
    }

    /** The catalog strip's row that shows this program name. */
    private View catalogRow(String name) {
        // Each position is scrolled into view first because a RecyclerView holds view holders only
        // for rows it has laid out, so findViewHolderForAdapterPosition returns null for rows off
        // screen.
        RecyclerView strip = activity.findViewById(R.id.catalogRecyclerView);
        for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
            strip.scrollToPosition(i);
            final int position = i;
            StandIn.idleUntil(() -> strip.findViewHolderForAdapterPosition(position) != null);
            View row = strip.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.catalogNameTextView)).getText().toString())) {
                return row;
            }
        }
        // Reaching here means no row carries the name.
        throw new AssertionError("no catalog row " + name);
    }

    @Test
    public void enrolsInACatalogProgramAndLaunchesAnEnrolledOne() throws Exception {
        View enrolRow = catalogRow("Data Privacy");
        // Two seconds of main-looper time pass before the tap, so delayed tasks due in that time
        // run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        enrolRow.performClick();
        // The enrol dialog is found by the program name it shows; the confirmation is found later
        // by the enrolled text.
        Dialog enrol = DashboardTestSupport.dialogWith("Data Privacy");
        assertNotNull(enrol);
        enrol.findViewById(R.id.enrollButton).performClick();
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(activity.getString(R.string.course_enrolled_text)) != null);
        // Scans the server's enrolments for user 1 and product 102; optString returns an empty
        // string for a missing key, so entries without those keys do not throw, and |= keeps any
        // earlier match.
        boolean enrolled = false;
        for (int i = 0; i < StubServer.data().list("enrolments").length(); i++) {
            JSONObject item = StubServer.data().list("enrolments").getJSONObject(i);
            enrolled |= item.optString("userID").equals("1") && item.optString("productID").equals("102");
        }
        assertTrue(enrolled);

        // Safety Basics is already enrolled, so its tap launches the player with product 101
        // instead of opening the enrol dialog.
        View launch = catalogRow("Safety Basics");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        launch.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoPlayer.class.getName(), started.getComponent().getClassName());
        // The player input travels as the parcelable extra named input.
        ScoPlayerInput input = started.getParcelableExtra("input");
        assertEquals("101", input.productId);
        assertEquals(1, input.categoryId);
    }

    @Test
    public void eventCardsLaunchTheCoursePlayerAndTheClassroom() throws Exception {
        ViewPager events = activity.findViewById(R.id.eventViewPager);
        // instantiateItem returns the page fragment for position 0; its view is used directly, so
        // it must already be built.
        Fragment course = (Fragment) events.getAdapter().instantiateItem(events, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        course.getView().findViewById(R.id.eventContinueCourseTextView).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoPlayer.class.getName(), player.getComponent().getClassName());
        assertEquals("101", ((ScoPlayerInput) player.getParcelableExtra("input")).productId);

        events.setCurrentItem(1);
        // The second page is looked up again on every poll until its view exists after the page
        // change.
        StandIn.idleUntil(() -> ((Fragment) events.getAdapter().instantiateItem(events, 1)).getView() != null);
        View status = ((Fragment) events.getAdapter().instantiateItem(events, 1)).getView().findViewById(R.id.eventStatusCheckTextView);
        assertEquals(View.VISIBLE, status.getVisibility());
        status.performClick();
        Intent classroom = shadowOf(activity).getNextStartedActivity();
        assertEquals(VirtualClassRoomActivity.class.getName(), classroom.getComponent().getClassName());
        // The defaults differ from the expected values, 0 against 501 and 1 against 2, so a
        // missing extra fails the assert.
        assertEquals(501, classroom.getIntExtra("TrainingEventId", 0));
        assertEquals(2, classroom.getIntExtra("EventStatusid", 1));
        assertEquals("9001", classroom.getStringExtra("assetId"));
    }
}
