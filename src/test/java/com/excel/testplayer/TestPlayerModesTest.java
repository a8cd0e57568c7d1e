/*
 * Opens the player in the review, feedback and survey modes through open(), which awaits the
 * question fragment directly, with no info screen or Start. Review shows the stored attempt of
 * schedule 5001 against the answer key. Feedback and survey are answered, then submitted through
 * submit(), which confirms on the sheet, checks the success text and waits for the activity to
 * finish. After that the stored responses are read back from the stub server. The activity and
 * player fields are replaced on every open(), so page() and option() always act on the last
 * launch.
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.ui.player.submit.feedback_survey.FeedbackSurveySubmissionFragment;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The review of a finished test, and the feedback and survey forms with their submit. */
@RunWith(RobolectricTestRunner.class)
public class TestPlayerModesTest {
    private TestPlayerActivity activity;
    private TestPlayerFragment player;

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void reviewShowsTheSubmittedAnswersAgainstTheKey() {
        // scheduleDetailId 5001 selects the stored attempt that is reviewed.
        open(TestLaunchType.REVIEW, "1111", "5001", "0");

        // In review mode the submit button is GONE.
        assertEquals(View.GONE, player.requireView().findViewById(R.id.submitButton).getVisibility());
        // Single choice answered right: its row is marked correct.
        assertEquals(R.drawable.ic_correct_review, mark(option(0, 0)));
        // True/false answered wrong: the choice is marked wrong, the missed answer correct.
        assertEquals(R.drawable.ic_wrong_review, mark(option(1, 1)));
        assertEquals(R.drawable.ic_correct_review, mark(option(1, 0)));
        // The blanks list their accepted answers against the user's.
        RecyclerView blanks = page(3).requireView().findViewById(R.id.reviewSolutionRecyclerView);
        StandIn.idleUntil(() -> blanks.findViewHolderForAdapterPosition(1) != null);
        View second = blanks.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Correct Answer(s): 0, zero", text(second, R.id.correctAnswersTextView));
        assertEquals("Your Answer: zero", text(second, R.id.userAnswersTextView));
        // Match the following keeps the user's order: Tokyo and Nairobi were swapped.
        RecyclerView right = page(5).requireView().findViewById(R.id.rightSideRecyclerView);
        StandIn.idleUntil(() -> right.getAdapter() != null && right.findViewHolderForAdapterPosition(2) != null);
        assertEquals(List.of("Paris", "Nairobi", "Tokyo"), column(right));
    }

    /**
     * Each of the ten rows pairs Left i with Right i and is answered with its own M value. With
     * ten rows, sorting display orders as text would put 10 right after 1. The expected lists run
     * from 1 to 10 in number order.
     */
    @Test
    public void reviewOfTenMatchesListsBothColumnsInNumberOrder() throws Exception {
        // The match question gets ten rows, each answered right.
        JSONArray options = new JSONArray();
        JSONArray answers = new JSONArray();
        List<String> left = new ArrayList<>();
        List<String> right = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            options.put(new JSONObject().put("choiceID", "16" + i).put("choice", "M" + i).put("choiceDisplayOrder", "0")
                    .put("optionDisplayOrder", String.valueOf(i)).put("text", "<p>Left " + i + "</p>")
                    .put("questionOptionText", "<p>Right " + i + "</p>").put("marks", "1"));
            answers.put(new JSONObject().put("key", "16" + i).put("value", "M" + i));
            left.add("Left " + i);
            right.add("Right " + i);
        }
        // The match question at index 5 gets the ten options, and the stored attempt's response at
        // the same index gets the matching answers.
        StubServer.data().find("tests", "testID", 1111).getJSONArray("sections").getJSONObject(0)
                .getJSONArray("questions").getJSONObject(5).put("options", options);
        StubServer.data().find("testAttempts", "scheduleDetailId", "5001").getJSONArray("responses").getJSONObject(5)
                .put("userResponse", answers);
        open(TestLaunchType.REVIEW, "1111", "5001", "0");

        View mtf = page(5).requireView();
        RecyclerView rightColumn = mtf.findViewById(R.id.rightSideRecyclerView);
        // Waits for row 9, the tenth, to be bound, because column() reads every row by its adapter
        // position.
        StandIn.idleUntil(() -> rightColumn.getAdapter() != null && rightColumn.findViewHolderForAdapterPosition(9) != null);
        assertEquals(left, column(mtf.findViewById(R.id.leftSideRecyclerView)));
        assertEquals(right, column(rightColumn));
    }

    @Test
    public void feedbackIsSubmittedAndThenShownReadOnly() throws Exception {
        open(TestLaunchType.FEEDBACK, "0", "0", "1011");
        option(0, 0).performClick();
        ((EditText) page(1).requireView().findViewById(R.id.essayEditText)).setText("More drills");

        // Reuses the shared submit flow with the feedback success message.
        submit("Feedback submitted successfully.");

        JSONObject kept = StubServer.data().find("feedbackResponses", "userID", "1");
        JSONArray answers = kept.getJSONArray("responses");
        assertEquals("6111", answers.getJSONObject(0).getJSONArray("userResponse").getJSONObject(0).getString("value"));
        assertEquals("More drills", answers.getJSONObject(1).getJSONArray("userResponse").getJSONObject(0).getString("text"));
        // Reopening the same feedback node switches TestInput's launch type to FEEDBACK_REVIEW,
        // and the essay is shown again with the stored text.
        open(TestLaunchType.FEEDBACK, "0", "0", "1011");
        assertEquals(TestLaunchType.FEEDBACK_REVIEW, TestInput.INSTANCE.getLaunchType());
        assertEquals("More drills", ((EditText) page(1).requireView().findViewById(R.id.essayEditText)).getText().toString());
    }

    @Test
    public void surveyIsSubmittedOnce() throws Exception {
        // The seed user's schedule 4101 of survey 41 (the dashboard's survey list).
        open(TestLaunchType.SURVEY, "4101", "0", "0");
        option(0, 1).performClick();

        submit("Survey submitted successfully.");

        JSONObject kept = StubServer.data().find("surveyResponses", "SurveyScheduleUserID", "4101");
        assertEquals("4112", kept.getJSONArray("responses").getJSONObject(0).getJSONArray("userResponse")
                .getJSONObject(0).getString("value"));
        // The section id is stored with the response as "1".
        assertEquals("1", kept.getJSONArray("responses").getJSONObject(0).getString("sectionID"));
    }

    private void open(TestLaunchType type, String assessmentId, String scheduleDetailId, String nodeId) {
        activity = Player.launch(type, assessmentId, scheduleDetailId, nodeId);
        player = Player.await(activity, TestPlayerFragment.class);
    }

    /**
     * Confirms on the submission sheet, waits for the report view and checks its message. Pressing
     * the report's button must then finish the activity, which the last wait waits for.
     */
    private void submit(String success) {
        player.requireView().findViewById(R.id.submitButton).performClick();
        FeedbackSurveySubmissionFragment sheet = Player.await(activity, FeedbackSurveySubmissionFragment.class);
        sheet.requireView().findViewById(R.id.testSubmissionYesButton).performClick();
        View done = sheet.requireView().findViewById(R.id.submissionReportView);
        StandIn.idleUntil(() -> done.getVisibility() == View.VISIBLE);
        assertEquals(success, text(done, R.id.submissionConfirmationTextView));
        done.findViewById(R.id.submissionYesButton).performClick();
        StandIn.idleUntil(activity::isFinishing);
    }

    /**
     * Jumps the pager without animation, then waits for the fragment FragmentStateAdapter tags "f"
     * plus the position to have a view.
     */
    private Fragment page(int position) {
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        pages.setCurrentItem(position, false);
        StandIn.idleUntil(() -> player.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && player.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return player.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Moves to the question's page first, then waits until the row is bound.
     */
    private View option(int question, int row) {
        RecyclerView options = page(question).requireView().findViewById(R.id.optionsRecyclerView);
        StandIn.idleUntil(() -> options.findViewHolderForAdapterPosition(row) != null);
        return options.findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * The mark must be visible, and its resource id comes from Robolectric's record of the
     * drawable.
     */
    private static int mark(View row) {
        ImageView mark = row.findViewById(R.id.reviewImageView);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }

    /**
     * Reads the first child of each row's text container, so every row must already be bound.
     */
    private static List<String> column(RecyclerView column) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < column.getAdapter().getItemCount(); i++) {
            ViewGroup cell = column.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.optionTextContainerView);
            texts.add(((TextView) cell.getChildAt(0)).getText().toString());
        }
        return texts;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
