package com.excel.mlearn.excelearn.assessments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.test_player.view.TestReportActivity;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/** The user's assessments: list, search, sort, taking one, and a finished one's report. */
@RunWith(RobolectricTestRunner.class)
public class AssessmentActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    /**
     * row is a child index, so only laid-out rows can be read; getChildAt returns null past the
     * last child, so callers wait for the child count first.
     */
    private static String title(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.my_assessment_row_title)).getText().toString();
    }

    @Test
    public void listsSortsSearchesTakesATestAndOpensAReport() {
        AssessmentActivity screen = Robolectric.buildActivity(AssessmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_assessment_recycler_view);
        // The seed data holds two assessments, so the list is complete once two rows are laid out.
        StandIn.idleUntil(() -> list.getChildCount() == 2);
        // The latest start first, then the other way round.
        assertEquals("Workplace basics quiz", title(list, 0));
        // The toggle reverses the order, so the earlier start comes first.
        screen.findViewById(R.id.toggleImageView).performClick();
        StandIn.idleUntil(() -> "Fire safety quiz".equals(title(list, 0)));

        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("fire");
        // "fire" still matches "Fire safety quiz" despite the case, and the other row is dropped.
        StandIn.idleUntil(() -> list.getChildCount() == 1 && "Fire safety quiz".equals(title(list, 0)));
        ((EditText) screen.findViewById(R.id.search_edit_text)).setText("");
        // Clearing the search brings both rows back.
        StandIn.idleUntil(() -> list.getChildCount() == 2);

        // The list's buttons wait five seconds after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Rows.withText(list, "Fire safety quiz").findViewById(R.id.take_test_button).performClick();
        // The next started activity must be the test player; what it will run is checked on
        // TestInput below.
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), player.getComponent().getClassName());
        // 1112 is the Fire safety quiz; the sort test relies on this id.
        assertEquals("1112", TestInput.INSTANCE.getAssessmentId());
        assertEquals("120", TestInput.INSTANCE.getScheduleDetailId());
        assertEquals(TestLaunchType.PRACTICE_TEST, TestInput.INSTANCE.getLaunchType());

        // Another second of clock passes before the second row's button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Taken once of three: its report opens from the row.
        Rows.withText(list, "Workplace basics quiz").findViewById(R.id.takeTestAgainButton).performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
        // The report request travels as a parcelable extra; testIDs holds the one test's id in
        // list form.
        TestReportRequest request = report.getParcelableExtra("testreportrequest");
        assertEquals("1111", request.assessmentId);
        assertEquals("[1111]", request.testIDs);
    }

    @Test
    public void aFailedTestWithNoSubmissionsLeftOffersAndOpensItsReport() {
        // Workplace basics quiz, failed once in the seed: failed twice more, so 3 of 3 are used.
        JSONObject attempt = StubServer.data().find("testAttempts", "testID", 1111);
        // The same attempt object is appended twice, so test 1111 now has three attempts: the
        // seed's and two more.
        StubServer.data().list("testAttempts").put(attempt).put(attempt);
        AssessmentActivity screen = Robolectric.buildActivity(AssessmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_assessment_recycler_view);
        StandIn.idleUntil(() -> list.getChildCount() == 2);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Button main = Rows.withText(list, "Workplace basics quiz").findViewById(R.id.take_test_button);
        // With no submissions left, the main button shows the report text instead of offering the
        // test.
        assertEquals(screen.getString(R.string.test_report), main.getText().toString());
        main.performClick();
        Intent report = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void aTestStartingAtNoonComesBeforeOneStartingThatMorning() throws Exception {
        // Fire safety quiz (1112) is moved to 12:30 on the same day, so the latest-start-first
        // order must put it first, above the 09:00 start.
        StubServer.data().find("assessmentSchedules", "testID", 1112).put("ScheduledStartDate", "2026-12-01 12:30:00");
        AssessmentActivity screen = Robolectric.buildActivity(AssessmentActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.my_assessment_recycler_view);
        StandIn.idleUntil(() -> list.getChildCount() == 2);
        // Fire safety quiz starts at 12:30, Workplace basics quiz at 09:00 the same day.
        assertEquals("Fire safety quiz", title(list, 0));
    }

    @Test
    public void keepsAnAssessmentsGoldCoinTiers() throws Exception {
        // The reply holds one assessment with one gold-coin tier: range 80 to 100, 5 coins,
        // default.
        JSONArray reply = new JSONArray("[{\"assessmentId\": \"1111\", \"goldCoins\": "
                + "[{\"startRange\": 80, \"endRange\": 100, \"coins\": 5, \"isDefault\": true}]}]");
        // parseAssessmentList is called directly, with null as its second argument, so no screen
        // or server is involved.
        GoldCoinsMetadata tier = AssessmentConstants.parseAssessmentList(reply, null).get(0).goldCoins.get(0);
        assertEquals(80, tier.startRange);
        assertEquals(100, tier.endRange);
        assertEquals(5, tier.coins);
        assertEquals(true, tier.isDefault);
    }
}
