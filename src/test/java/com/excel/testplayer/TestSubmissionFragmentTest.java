/*
 * Drives the test player under Robolectric from launch to submission, then checks what the
 * submission sheet, the dialogs and the StubServer data show. Most tests launch practice test
 * 1111, wait for the info view, tap start, pick answers through choose and tap Submit;
 * answerAndSubmit bundles these steps and also records the player callbacks. Each test sets
 * activity and player before the helpers run, because choose and page read their views and child
 * fragments. Assertions then read the report through text and the stored attempts through
 * latestAttempt.
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager2.widget.ViewPager2;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.api.PayloadDataModel;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.ui.player.submit.TestSubmissionFragment;
import com.excel.testplayer.ui.player.submit.feedback_survey.FeedbackSurveySubmissionFragment;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Submitting a test: the confirmation, the upload of every answer, the score report; and the
 * rules it rests on (the essay minimum, the answer-all reminder, the time limit); the sheets when
 * the screen is recreated.
 */
@RunWith(RobolectricTestRunner.class)
public class TestSubmissionFragmentTest {
    /**
     * Recreating the activity does not update this field, which is why the recreation test looks
     * up the resumed activity itself.
     */
    private TestPlayerActivity activity;
    /**
     * Must be set before choose or page is called, since both read its views and child fragments.
     */
    private TestPlayerFragment player;
    /**
     * JUnit makes a new instance of the class for each test method, so this list starts empty in
     * every test; entries read "submit <status>" or "close <flag>".
     */
    private final List<String> callbacks = new ArrayList<>();

    @Before
    public void setUp() {
        StandIn.start();
    }

    /** Opens the test, answers the first question right and the second wrong, and taps Submit. */
    private void answerAndSubmit() {
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        // The listener goes on the shared TestInput.INSTANCE after launch, and each call becomes a
        // string, so a whole sequence of callbacks can be checked with one assertEquals.
        TestInput.INSTANCE.setCallBackLister(new TestPlayerCallBacks() {
            @Override
            public void onTestSubmit(boolean status) {
                callbacks.add("submit " + status);
            }

            @Override
            public void onTestClose(boolean isTestSubmitted) {
                callbacks.add("close " + isTestSubmitted);
            }
        });
        // Start is tapped only once the info view is visible, so the tap cannot come before the
        // info screen is shown.
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        // Paris (right) for the first question, False (wrong) for the second.
        choose(0, 0);
        choose(1, 1);
        // Five of the seven questions stay unanswered, which both the score report and the
        // answer-all reminder depend on.
        player.requireView().findViewById(R.id.submitButton).performClick();
    }

    @Test
    public void submittedAnswersAreScoredAndReported() throws Exception {
        answerAndSubmit();
        TestSubmissionFragment sheet = Player.await(activity, TestSubmissionFragment.class);
        sheet.requireView().findViewById(R.id.testSubmissionYesButton).performClick();
        View report = sheet.requireView().findViewById(R.id.testSubmissionReportView);
        StandIn.idleUntil(() -> report.getVisibility() == View.VISIBLE);

        // The counts add up to seven (1 right, 1 wrong, 5 not attempted), the same as the seven
        // responses checked below, so unanswered questions are uploaded too.
        assertEquals("1", text(report, R.id.obtainedMarks));
        assertEquals("out of 12", text(report, R.id.totalMarks));
        assertEquals("1", text(report, R.id.correctAnsCount));
        assertEquals("1", text(report, R.id.wrongAnsCount));
        assertEquals("5", text(report, R.id.notAttemptedCount));
        JSONObject attempt = latestAttempt();
        assertEquals(7, attempt.getJSONArray("responses").length());
        assertEquals("Fail", attempt.getJSONObject("summary").getString("status"));

        // Only the submit callback is expected: no close entry has been recorded by the time the
        // activity is finishing.
        report.findViewById(R.id.testSubmissionCloseButton).performClick();
        StandIn.idleUntil(activity::isFinishing);
        assertEquals(List.of("submit true"), callbacks);
    }

    @Test
    public void withoutNetworkTheSheetSaysSoAndNothingIsSent() throws Exception {
        answerAndSubmit();
        ConnectivityManager network = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network goes off after Submit but before Yes, so the sheet still opens and only the
        // upload finds no connection; both the default-network flag and the active network info
        // are cleared.
        shadowOf(network).setDefaultNetworkActive(false);
        shadowOf(network).setActiveNetworkInfo(null);
        TestSubmissionFragment sheet = Player.await(activity, TestSubmissionFragment.class);

        sheet.requireView().findViewById(R.id.testSubmissionYesButton).performClick();

        View noNetwork = sheet.requireView().findViewById(R.id.testSubmissionNoNetworkView);
        StandIn.idleUntil(() -> noNetwork.getVisibility() == View.VISIBLE);
        // The loading view must be hidden again rather than left visible beside the no-network
        // view.
        assertEquals(View.GONE, sheet.requireView().findViewById(R.id.testSubmissionLoadingView).getVisibility());
        assertEquals("5001", latestAttempt().getString("scheduleDetailId"));
    }

    @Test
    public void anEssayUnderItsMinimumIsShownInsteadOfSubmitting() {
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        // Page 4 holds the essay question; smooth scrolling is off so the page changes at once.
        pages.setCurrentItem(4, false);
        // ViewPager2 creates page fragments lazily, so this waits until page 4 exists and has a
        // view.
        StandIn.idleUntil(() -> page(4) != null && page(4).getView() != null);
        ((EditText) page(4).requireView().findViewById(R.id.essayEditText)).setText("Visits");
        // "Visits" is one word, under the three-word minimum; going back to page 0 first lets the
        // wait below show that Submit moved the pager to the essay.
        pages.setCurrentItem(0, false);
        StandIn.idleUntil(() -> pages.getCurrentItem() == 0);

        player.requireView().findViewById(R.id.submitButton).performClick();

        assertEquals("Please write at least 3 words in your answer.",
                ((TextView) Player.dialog().findViewById(R.id.contentText)).getText().toString());
        StandIn.idleUntil(() -> pages.getCurrentItem() == 4);
        // A failed minimum opens no submission sheet.
        assertNull(Player.fragment(activity, TestSubmissionFragment.class));
    }

    @Test
    public void theAnswerAllReminderLetsTheUserSubmitAgain() throws Exception {
        // The preference is changed in StubServer's data before launch, so the test loaded
        // afterwards asks for every answer; changing it after answerAndSubmit would come too late.
        JSONArray preferences = StubServer.data().find("tests", "testID", "1111").getJSONArray("preferences");
        for (int i = 0; i < preferences.length(); i++) {
            if (preferences.getJSONObject(i).getString("pName").equals("shouldAnswerAll")) {
                preferences.getJSONObject(i).put("pValue", true);
            }
        }
        // The reminder appears because five of the seven questions are still unanswered.
        answerAndSubmit();
        AlertDialog reminder = Player.dialog();
        assertEquals("Please answer all the questions before you submit.",
                ((TextView) reminder.findViewById(R.id.contentText)).getText().toString());
        reminder.findViewById(R.id.okButton).performClick();

        player.requireView().findViewById(R.id.submitButton).performClick();

        AlertDialog again = Player.dialog();
        assertNotNull(again);
        // A different dialog on the second tap shows that Submit still responds after the reminder
        // is dismissed, and still no sheet opens.
        assertNotSame(reminder, again);
        assertNull(Player.fragment(activity, TestSubmissionFragment.class));
    }

    @Test
    public void whenTheTimeRunsOutTheTestIsSubmittedWithoutAsking() throws Exception {
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        // Only the first question is answered, so the report's single mark comes from it.
        choose(0, 0);

        // Moves the main looper's clock forward 601 seconds, which the test counts on being beyond
        // the time allowed; no Submit or Yes tap follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));

        TestSubmissionFragment sheet = Player.await(activity, TestSubmissionFragment.class);
        View report = sheet.requireView().findViewById(R.id.testSubmissionReportView);
        StandIn.idleUntil(() -> report.getVisibility() == View.VISIBLE);
        assertEquals("1", text(report, R.id.obtainedMarks));
        assertEquals(2, StubServer.data().list("testAttempts").length());
    }

    @Test
    public void sheetsShownWhenTheScreenIsRecreatedCloseThemselves() {
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        // Shown over the test info screen, which stays when the screen is recreated (the player closes).
        new TestSubmissionFragment(activity.getTest(), new PayloadDataModel.TestUploadInput(), new TestPlayerFragment(), false)
                .show(activity.getSupportFragmentManager(), null);
        new FeedbackSurveySubmissionFragment(activity.getTest(), new PayloadDataModel.FeedbackSurveyUploadInput(), new TestPlayerFragment())
                .show(activity.getSupportFragmentManager(), null);
        // Only the second sheet is awaited; both show() calls commit to the same fragment manager,
        // in order.
        StandIn.idleUntil(() -> Player.fragment(activity, FeedbackSurveySubmissionFragment.class) != null);

        activity.recreate();
        StandIn.idleUntil(() -> true);

        // recreate builds a new activity instance, so the resumed TestPlayerActivity is found
        // through the lifecycle registry; get() throws if none is resumed.
        TestPlayerActivity recreated = (TestPlayerActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(TestPlayerActivity.class::isInstance).findFirst().get();
        assertNull(Player.fragment(recreated, TestSubmissionFragment.class));
        assertNull(Player.fragment(recreated, FeedbackSurveySubmissionFragment.class));
    }

    /**
     * Taps an option row of one question: it waits first for the page fragment and its view, then
     * for the row's view holder, since RecyclerView binds rows only after layout.
     */
    private void choose(int question, int row) {
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        pages.setCurrentItem(question, false);
        StandIn.idleUntil(() -> page(question) != null && page(question).getView() != null);
        RecyclerView options = page(question).requireView().findViewById(R.id.optionsRecyclerView);
        StandIn.idleUntil(() -> options.findViewHolderForAdapterPosition(row) != null);
        options.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private Fragment page(int position) {
        // Relies on the pager's adapter tagging each page "f" plus its item id, with ids equal to
        // positions, as FragmentStateAdapter does by default.
        return player.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Returns the last entry of StubServer's testAttempts list, or null when the list is empty;
     * the list is fetched again on each pass.
     */
    private static JSONObject latestAttempt() throws Exception {
        JSONObject latest = null;
        for (int i = 0; i < StubServer.data().list("testAttempts").length(); i++) {
            latest = StubServer.data().list("testAttempts").getJSONObject(i);
        }
        return latest;
    }

    /**
     * The id must name a TextView under root, otherwise the cast fails.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
