package com.excel.mlearn.excelearn.test_player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.utils.ClickTimeHandler;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.HashMap;

/** The report of a finished test, and Review opening the player on that attempt. */
@RunWith(RobolectricTestRunner.class)
public class TestReportActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
        // The taps' shared last-tap time outlives a test, while each test's clock starts anew.
        Field lastTap = ClickTimeHandler.class.getDeclaredField("clickedTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0L);
    }

    @Test
    public void reportShowsTheAttemptAndReviewOpensIt() {
        TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class, reportOf("1111", "Workplace basics quiz"))
                .setup().get();
        TextView score = report.findViewById(R.id.obtainedMarks);
        StandIn.idleUntil(() -> "3".contentEquals(score.getText()));

        assertEquals("out of 12", text(report, R.id.totalMarks));
        assertEquals("7", text(report, R.id.totalQuestionCount));
        assertEquals("2", text(report, R.id.correctAnsCount));
        assertEquals("3", text(report, R.id.wrongAnsCount));
        assertEquals("1", text(report, R.id.notAttemptedCount));

        // The review tap is taken once a second has passed, as the tap guard wants.
        StandIn.idleUntil(() -> SystemClock.elapsedRealtime() > 1000);
        report.findViewById(R.id.reviewButton).performClick();

        Intent review = shadowOf(report).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), review.getComponent().getClassName());
        assertEquals(TestLaunchType.REVIEW, TestInput.INSTANCE.getLaunchType());
        assertEquals("5001", TestInput.INSTANCE.getScheduleDetailId());
        TestPlayerActivity player = Robolectric.buildActivity(TestPlayerActivity.class, review).setup().get();
        // The review opens straight on the questions, without Submit.
        StandIn.idleUntil(() -> {
            View submit = player.findViewById(com.excel.testplayer.R.id.submitButton);
            return submit != null && submit.getVisibility() == View.GONE;
        });
    }

    @Test
    public void aTestNotYetTakenHasNoReportAndReviewOpensNothing() {
        TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class, reportOf("1112", "Fire safety quiz"))
                .setup().get();
        String notAvailable = report.getString(R.string.tr_not_available_text);
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(notAvailable) != null);

        StandIn.idleUntil(() -> SystemClock.elapsedRealtime() > 1000);
        report.findViewById(R.id.reviewButton).performClick();
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    /** The request the assessments screen sends for one test. */
    private static Intent reportOf(String testId, String name) {
        Context context = ApplicationProvider.getApplicationContext();
        TestReportRequest request = new TestReportRequest();
        request.lmsUserID = "1";
        request.testIDs = "[" + testId + "]";
        request.assessmentId = testId;
        request.courseID = "0";
        request.productID = "";
        request.languageID = "1";
        request.testLaunchType = TEST_LAUNCHTYPE.DIRECT_TEST;
        request.scheduleDetailId = "";
        request.testNames = new HashMap<>();
        request.testNames.put(Integer.valueOf(testId), name);
        request.appCode = WebServiceURL.Companion.getAPP_CODE();
        return new Intent(context, TestReportActivity.class).putExtra("testreportrequest", request);
    }

    private static String text(TestReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }
}
