/*
 * Checks that the report-errors screen sends nothing while the description is empty, and that once
 * text is entered a report carrying that description and the user's id lands in StubServer's
 * "reportedErrors" list and the sent dialog shows. setUp starts StandIn and logs in before each
 * test, and the activity is built only after that.
 */
package com.excel.mlearn.excelearn.dashboard.reporterrors;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Reporting an error: the description reaches the server and the user is told. */
@RunWith(RobolectricTestRunner.class)
public class ActivityReportErrorsTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
    }

    @Test
    public void sendsTheDescriptionAndConfirms() throws Exception {
        ActivityReportErrors activity = Robolectric.buildActivity(ActivityReportErrors.class).setup().get();
        activity.findViewById(R.id.submitErrorButton).performClick();
        // A tap with the description still empty must add nothing, so the list length stays 0.
        assertEquals(0, StubServer.data().list("reportedErrors").length());

        ((EditText) activity.findViewById(R.id.errorDescriptionEditText)).setText("The calendar shows no events");
        activity.findViewById(R.id.submitErrorButton).performClick();
        // Waiting for the confirmation dialog first means the submission has finished before the
        // stored list is read at index 0.
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(activity.getString(R.string.report_error_sent)) != null);
        JSONObject report = StubServer.data().list("reportedErrors").getJSONObject(0);
        assertEquals("The calendar shows no events", report.getString("errorDescription"));
        // The userID is stored and compared as the string "1", the same id that
        // FirebaseMessagingServiceTest treats as the logged-in user.
        assertEquals("1", report.getString("userID"));
    }
}
