/*
 * Runs ProgramListActivity under Robolectric against the StubServer data. Each test logs in and
 * saves settings in setUp, may first edit the server's programs, enrolments or app settings, and
 * then starts the screen through ongoing(). The row() and text() helpers read the activity and
 * list fields that ongoing() sets, so ongoing() must come first. The first test is one ordered
 * flow: ongoing list, switch to completed, rate, usage report, then open the course player. Before
 * each further tap it lets looper time pass, so the screen accepts the next click.
 */
package com.excel.mlearn.excelearn.program.model.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course_usage_report.CourseUsageReportActivity;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

/** The program list: ongoing and completed programs, rating, usage report and opening one. */
@RunWith(RobolectricTestRunner.class)
public class ProgramListActivityTest {
    /**
     * Set by ongoing(); it stays null until a test calls it, and the helpers depend on it.
     */
    private ProgramListActivity activity;
    private RecyclerView list;

    /**
     * Runs before every test, so each screen opens as a logged-in user with the dashboard settings
     * already saved; a test that changes settings must save them again.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
    }

    /** The first row, once it shows this program; then a second passes, as between two taps. */
    private View row(String name) {
        // Checks the name as well as the holder, because after switching rings position 0 can
        // still hold the earlier list's program until the new data is bound.
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && name.equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_name_text_view)).getText().toString()));
        // The looper's clock is advanced, not real time, so delayed posts and tap timing on the
        // main thread see the gap. The view is looked up again afterwards in case the row was
        // rebound.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Opens the list of ongoing programs, as the home page's ring does. */
    private void ongoing() {
        // The progress status is the app's own resource text, so it matches whatever the screen
        // compares it with under the test's locale. The category "0" is sent as a string.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramListActivity.class)
                .putExtra("categoryId", "0")
                .putExtra("progressStatus", RuntimeEnvironment.getApplication().getString(R.string.program_incomplete_text));
        // setup() takes the activity through create, start and resume, and makes it visible, so
        // the list is attached before any lookup.
        activity = Robolectric.buildActivity(ProgramListActivity.class, intent).setup().get();
        list = activity.findViewById(R.id.programsListRecyclerView);
    }

    /**
     * Throws if the id is missing or is not a TextView; callers pass only text view ids.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listsOngoingAndCompletedProgramsRatesReportsAndOpens() throws Exception {
        ongoing();
        row("Safety Basics");
        // The rings wait for the activity summary, which may come after the list.
        StandIn.idleUntil(() -> StandIn.answered(activity));
        // In the StubServer data at this point the ongoing list holds exactly one program.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("50%", text(R.id.topProgressValueTextView));

        // The other ring switches to the completed programs, whose rating the user gives.
        activity.findViewById(R.id.coursePercentConstraintLayout).performClick();
        // The completed list shows "Time Management" at position 0, and the later report and open
        // taps act on this row.
        View completed = row("Time Management");
        RatingBar stars = completed.findViewById(R.id.onGoingCompleteCourseRatingBar);
        // On a RatingBar, a DPAD_RIGHT key press raises the rating by one step, which acts as the
        // user's rating without a touch gesture.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        // The rating change opens a confirmation dialog, found here by its message text.
        Dialog confirm = DashboardTestSupport.dialogWith(activity.getString(R.string.submit_rating_pop_up_message));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Yes is found inside the dialog's own view tree, because the dialog is a separate window
        // from the activity.
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), activity.getString(R.string.yes)).performClick();
        // Waits until the server holds a positive rating for enrolment 2; optDouble's default of 0
        // means a missing rating still counts as not yet sent.
        StandIn.idleUntil(() -> StubServer.data().find("enrolments", "enrollmentID", 2).optDouble("userRating", 0) > 0);

        // The usage report of the program.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.reportUsageImageView).performClick();
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // getNextStartedActivity removes the intent it returns, so the later peek for the player
        // does not see this report intent.
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseUsageReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("Priorities", report.getStringArrayListExtra("nodeIntentName").get(0));

        // Opening it checks the dates against the server's time, then starts the course player.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_layout).performClick();
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(ScoPlayer.class.getName(), player.getComponent().getClassName());
        // 202 is the product of the completed program that now sits in row 0.
        assertEquals("202", ((ScoPlayerInput) player.getParcelableExtra("input")).productId);
    }

    @Test
    public void aRefreshWithOneUpcomingProgramLeavesTheSecondUpcomingLineEmpty() throws Exception {
        // Taking next year keeps both start dates in the future whenever the test runs.
        String nextYear = String.valueOf(LocalDate.now().getYear() + 1);
        StubServer.data().find("programs", "id", "102").put("startDate", nextYear + "-03-01");
        StubServer.data().find("programs", "id", "201").put("startDate", nextYear + "-04-01");
        // Kept in a variable because JSONArray.put stores this same object, so setting its status
        // later changes what the StubServer data holds.
        JSONObject leading = new JSONObject().put("enrollmentID", 5).put("userID", "1").put("productID", "201").put("registrationStatus", 0);
        // Enrolment 6 (program 102) is added before enrolment 5 (program 201), and both are
        // registered with status 0.
        StubServer.data().list("enrolments").put(new JSONObject().put("enrollmentID", 6).put("userID", "1").put("productID", "102")
                .put("registrationStatus", 0)).put(leading);
        ongoing();
        // Waiting for the second upcoming line to fill proves both programs were shown before the
        // refresh.
        StandIn.idleUntil(() -> text(R.id.completeOngongCourseTwoTextView).equals("Leading Teams"));

        // The user leaves the second one; a pull to refresh shows the one left.
        leading.put("registrationStatus", 1);
        // The listener is a private field, read by reflection; calling onRefresh directly stands
        // in for the pull gesture.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(activity, "refreshListener");
        refresh.onRefresh();
        StandIn.idleUntil(() -> StandIn.answered(activity));
        assertEquals("Data Privacy", text(R.id.completeOngongCourseOneTextView));
        // The start date nextYear-03-01 is shown as day, short month, year, for example "01 Mar"
        // followed by the year.
        assertEquals("01 Mar " + nextYear, text(R.id.completeOngongCourseDateOneTextView));
        // The second line must be cleared to empty and must not keep "Leading Teams" from the
        // earlier load.
        assertEquals("", text(R.id.completeOngongCourseTwoTextView));
        assertEquals("", text(R.id.completeOngongCourseDateTwoTextView));
    }

    @Test
    public void aProgramThatStartsTodayOpensWhenExpiredProgramsMayNot() throws Exception {
        // Settings are saved again because setUp already saved them before this change.
        StubServer.data().object("appSetting").put("allowLaunchOfExpiredPrograms", false);
        DashboardTestSupport.saveSettings();
        // A start date of today is the boundary case between upcoming and open.
        StubServer.data().find("programs", "id", "101").put("startDate", LocalDate.now().toString());
        ongoing();
        row("Safety Basics").findViewById(R.id.program_layout).performClick();
        String refused = activity.getString(R.string.course_enDate_reached);
        // Waits for either outcome, so a refusal ends the wait instead of hanging, and the next
        // line then fails.
        StandIn.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null || DashboardTestSupport.dialogWith(refused) != null);
        assertNull(DashboardTestSupport.dialogWith(refused));
        assertEquals(ScoPlayer.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
