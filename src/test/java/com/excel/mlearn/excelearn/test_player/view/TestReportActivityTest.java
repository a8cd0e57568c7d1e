/*
 * Tests TestReportActivity and the test player it opens. Tests build the report from a
 * TestReportRequest intent, as the assessments screen sends it, and wait until the StubServer
 * answers fill in the scores. The review taps wait until the clock passes one second, after setUp
 * resets the tap guard's static time. The player's launch settings are read from the TestInput
 * singleton, not from the intent. The last test calls the private renderContent of a question by
 * reflection, to check which file a video tap plays when an image comes before it.
 */
package com.excel.mlearn.excelearn.test_player.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.EssayQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelOption;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelQuestionMedia;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.FillInTheBlanksQuestion;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.media.MediaRendering;
import com.excel.testplayer.utils.ClickTimeHandler;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The report of a finished test, and Review opening the player on that attempt. */
@RunWith(RobolectricTestRunner.class)
public class TestReportActivityTest {

    /**
     * Every test starts logged in with the guard's static tap time reset to zero.
     */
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
        // contentEquals compares the CharSequence from getText without converting it to a String
        // first.
        StandIn.idleUntil(() -> "3".contentEquals(score.getText()));

        assertEquals("out of 12", text(report, R.id.totalMarks));
        assertEquals("7", text(report, R.id.totalQuestionCount));
        assertEquals("2", text(report, R.id.correctAnsCount));
        assertEquals("3", text(report, R.id.wrongAnsCount));
        assertEquals("1", text(report, R.id.notAttemptedCount));

        // The review tap is taken once a second has passed, as the tap guard wants.
        StandIn.idleUntil(() -> SystemClock.elapsedRealtime() > 1000);
        report.findViewById(R.id.reviewButton).performClick();

        // Only the next intent is read; the click starts the player at once.
        Intent review = shadowOf(report).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), review.getComponent().getClassName());
        // TestInput.INSTANCE is filled before the player starts, so the launch type and ids are
        // asserted on it.
        assertEquals(TestLaunchType.REVIEW, TestInput.INSTANCE.getLaunchType());
        // The request sends an empty scheduleDetailId, so "5001" comes from the server's report of
        // the attempt.
        assertEquals("5001", TestInput.INSTANCE.getScheduleDetailId());
        // Building the player from the review intent checks that the intent is enough to start it.
        TestPlayerActivity player = Robolectric.buildActivity(TestPlayerActivity.class, review).setup().get();
        // The review opens straight on the questions, without Submit.
        StandIn.idleUntil(() -> {
            // This id is in the testplayer library's R, not the app's; the null check covers the
            // time before the layout is inflated.
            View submit = player.findViewById(com.excel.testplayer.R.id.submitButton);
            return submit != null && submit.getVisibility() == View.GONE;
        });
    }

    @Test
    public void aTestNotYetTakenHasNoReportAndReviewOpensNothing() {
        // Test 1112 has no attempt in the StubServer data, so the report shows the not-available
        // dialog.
        TestReportActivity report = Robolectric.buildActivity(TestReportActivity.class, reportOf("1112", "Fire safety quiz"))
                .setup().get();
        String notAvailable = report.getString(R.string.tr_not_available_text);
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(notAvailable) != null);

        StandIn.idleUntil(() -> SystemClock.elapsedRealtime() > 1000);
        report.findViewById(R.id.reviewButton).performClick();
        // Null means the review tap started no activity.
        assertNull(shadowOf(report).getNextStartedActivity());
    }

    @Test
    public void aVideoAfterAnImageInAQuestionPlaysItsOwnFile() throws Exception {
        // A bare Activity supplies the context the question view and the media renderer need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EssayQuestion question = new EssayQuestion(activity);
        // The image comes first and the video second, so a tap that picks the first media entry
        // would play lobby.png.
        question.questionMediaList = new ArrayList<>(Arrays.asList(media("0", "lobby.png"), media("2", "drill.mp4")));
        // renderContent reads this private field, so it is set by reflection before the call.
        Field rendering = ExcelTestQuestion.class.getDeclaredField("imagesRendering");
        rendering.setAccessible(true);
        rendering.set(question, MediaRendering.getMediaRendering(activity));
        // getDeclaredMethod needs the exact parameter types, including the primitive int.
        Method render = ExcelTestQuestion.class.getDeclaredMethod("renderContent", String.class,
                FillInTheBlanksQuestion.class, List.class, int.class, ExcelOption.class, String.class);
        render.setAccessible(true);
        // The text is rendered with its two media markers; the other arguments are null or zero.
        View panel = (View) render.invoke(question, "testImage testVideo", null, null, 0, null, "Question");

        panel.findViewById(com.excel.testplayer.R.id.audioVideoImage).performClick();
        // The video opens in a dialog, so the VideoView is found in the latest dialog and not in
        // the panel.
        VideoView video = ShadowDialog.getLatestDialog().findViewById(com.excel.testplayer.R.id.videoView);
        assertEquals("drill.mp4", shadowOf(video).getVideoURIString());
    }

    /**
     * The size is given as strings of 100 to match the model's String fields.
     */
    private static ExcelQuestionMedia media(String mediaType, String src) {
        ExcelQuestionMedia media = new ExcelQuestionMedia();
        media.mediaType = mediaType;
        media.mediaSrc = src;
        media.imageHeight = "100";
        media.imageWidth = "100";
        return media;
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

    /**
     * Throws if the id is missing or is not a TextView.
     */
    private static String text(TestReportActivity report, int id) {
        return ((TextView) report.findViewById(id)).getText().toString();
    }
}
