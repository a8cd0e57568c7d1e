/*
 * Drives SurveyActivity against the server data once StandIn has logged in and the dashboard
 * settings are saved. The test waits for a two-row list, then checks that the survey which opens
 * later only raises the date-validation dialog and starts nothing. It then checks that the open
 * survey launches TestPlayerActivity after filling the shared TestInput with its assessment id and
 * the SURVEY launch type. The main looper clock moves two seconds before each tap, so the taps are
 * spaced apart in time.
 */
package com.excel.mlearn.excelearn.dashboard.survey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Surveys: the user's list, and taking an open one in the test-player library. */
@RunWith(RobolectricTestRunner.class)
public class SurveyActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
    }

    @Test
    public void listsSurveysAndTakesTheOpenOneInTheTestPlayer() throws Exception {
        SurveyActivity activity = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.surveyRecyclerView);
        // Waiting for the holder at position 1 as well ensures both rows are bound before the
        // count and the first row's name are read.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, list.getAdapter().getItemCount());
        View open = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Training needs survey", ((TextView) open.findViewById(R.id.surveyNameTextView)).getText().toString());

        // The next one opens in five days: it cannot be taken yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 1 is the survey that opens later: tapping it must show the validation dialog
        // and queue no activity.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.takeSurveyButton).performClick();
        assertNotNull(DashboardTestSupport.dialogWith(activity.getString(R.string.survey_date_validation)));
        // getNextStartedActivity removes the intent it returns, so null here proves the refused
        // tap queued no start, and the later call sees only the open survey's launch.
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        open.findViewById(R.id.takeSurveyButton).performClick();
        // The open row's view was captured before the other tap, which is still valid because
        // nothing is added to or removed from the list in between.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), started.getComponent().getClassName());
        // TestInput.INSTANCE is a single shared object, so these checks read what the tap wrote
        // into it, not anything carried on the intent.
        assertEquals("4101", TestInput.INSTANCE.getAssessmentId());
        assertEquals(TestLaunchType.SURVEY, TestInput.INSTANCE.getLaunchType());
    }
}
