/*
 * Answers every question type in the player under Robolectric against the stub server, then checks
 * what the server stored. setUp launches test 1111 as a practice test, presses Start once the info
 * view shows, and keeps the player fragment and its ViewPager2 in two fields that every later step
 * reads. page() jumps the pager and waits until that page's fragment has a view, so rows and
 * fields can be found in it. option, rightColumn and views then find the rows and fields to act
 * on. The main test reads the stored testProgress record back through answer() and values().
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.ui.player.questions.mtf.MTFItemTouchHelperCallback;
import com.excel.testplayer.ui.player.questions.mtf.MatchTheFollowingQuestionFragment;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubserver.StubServer;

/** Each question type answered as the user answers it, and what the server keeps of it. */
@RunWith(RobolectricTestRunner.class)
public class QuestionTypesTest {
    /**
     * Set in setUp and replaced by the escaped-text test after its own launch, so page() always
     * works on the player that was launched last.
     */
    private TestPlayerFragment player;
    private ViewPager2 pages;

    /**
     * The order matters: Start is pressed only after testInfoView is visible, since the button
     * lives on that view. Player.await then waits until TestPlayerFragment has a view, so the
     * pager lookup cannot come back null.
     */
    @Before
    public void setUp() {
        StandIn.start();
        TestPlayerActivity activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        pages = player.requireView().findViewById(R.id.questionsViewPager);
    }

    @Test
    public void eachTypeIsAnsweredAndUploaded() throws Exception {
        // Single choice: the last tap wins.
        option(page(0), 1).performClick();
        // Two taps on the same single-choice question: q-11 is expected to hold one value, "[1]",
        // so the second tap must replace the first.
        option(page(0), 0).performClick();
        // True / false.
        option(page(1), 0).performClick();
        // Multiple response, capped at two choices.
        option(page(2), 0).performClick();
        option(page(2), 1).performClick();
        // A third choice goes past the cap of two. The expected q-13 value "[1, 2]" shows this tap
        // is not kept.
        option(page(2), 2).performClick();
        // Player.dialog() returns null unless the latest alert is showing, so a missing cap dialog
        // fails here on the text lookup.
        AlertDialog capped = Player.dialog();
        assertEquals("You can select at most 2 options.",
                ((TextView) capped.findViewById(R.id.contentText)).getText().toString());
        // The dialog is closed with its own button before the next page is used.
        capped.findViewById(R.id.okButton).performClick();
        // Fill in the blanks: one field a blank.
        List<EditText> blanks = views(page(3).requireView().findViewById(R.id.questionTextContainerView), EditText.class);
        // views() searches the question text recursively, so blanks nested in inner layouts are
        // counted too. Two fields give two stored values, "[100, zero]".
        assertEquals(2, blanks.size());
        blanks.get(0).setText("100");
        blanks.get(1).setText("zero");
        // Essay: words over the limit of 30 are dropped.
        EditText essay = page(4).requireView().findViewById(R.id.essayEditText);
        // This is 31 words: ten numbers three times, plus "thirtyone". The field must keep only
        // the first 30.
        essay.setText("one two three four five six seven eight nine ten one two three four five six seven eight "
                + "nine ten one two three four five six seven eight nine ten thirtyone");
        assertEquals(30, essay.getText().toString().trim().split("\\s+").length);
        assertEquals("Words : 30 / 30",
                ((TextView) page(4).requireView().findViewById(R.id.essayWordsCountTextView)).getText().toString());
        // Replaced with a short answer, which is what q-15 is expected to store.
        essay.setText("Visits and plans");
        // Match the following: the right column is dragged into order.
        RecyclerView right = page(5).requireView().findViewById(R.id.rightSideRecyclerView);
        // rightColumn() reads view holders by adapter position, so all three rows must be bound
        // before it runs.
        StandIn.idleUntil(() -> right.getAdapter() != null && right.getChildCount() == 3);
        List<String> order = rightColumn(right);
        assertFalse("the right column starts shuffled", order.equals(List.of("Paris", "Tokyo", "Nairobi")));
        // Each capital is moved from its current row to its target row with the same onMove the
        // drag helper calls. For example, if the column reads [Tokyo, Paris, Nairobi], Paris moves
        // from 1 to 0 and the next two capitals are already in place.
        for (String capital : List.of("Paris", "Tokyo", "Nairobi")) {
            int from = rightColumn(right).indexOf(capital);
            int to = List.of("Paris", "Tokyo", "Nairobi").indexOf(capital);
            if (from != to) {
                new MTFItemTouchHelperCallback().onMove(right,
                        right.findViewHolderForAdapterPosition(from), right.findViewHolderForAdapterPosition(to));
                // Idling lets the moved rows rebind before the next rightColumn() call reads
                // positions again.
                StandIn.idleUntil(() -> true);
            }
        }
        assertEquals(List.of("Paris", "Tokyo", "Nairobi"), rightColumn(right));
        // A type the player does not know shows as such.
        assertEquals("This question type is not supported.",
                ((TextView) page(6).requireView().findViewById(R.id.un_supported_description)).getText().toString());
        // Going back to the first page and idling happens before the stored progress is read.
        // Every answer, including the last page's, is expected to be there by then.
        pages.setCurrentItem(0);
        StandIn.idleUntil(() -> true);

        // The record is looked up by userID "1", the user id that Player.launch sets.
        JSONArray kept = StubServer.data().find("testProgress", "userID", "1").getJSONArray("responses");
        assertEquals("[1]", values(kept, "q-11"));
        assertEquals("[True]", values(kept, "q-12"));
        assertEquals("[1, 2]", values(kept, "q-13"));
        assertEquals("[100, zero]", values(kept, "q-14"));
        // The essay keeps its answer under "text", not "value", so it is read directly instead of
        // through values(), which also checks "attempted".
        assertEquals("Visits and plans", answer(kept, "q-15").getJSONArray("userResponse").getJSONObject(0).getString("text"));
        // The stored order M1, M2, M3 follows the rows as arranged by the loop above.
        assertEquals("[M1, M2, M3]", values(kept, "q-16"));
    }

    @Test
    public void anEssayPastedFiveWordsOverTheLimitIsCutToIt() {
        EditText essay = page(4).requireView().findViewById(R.id.essayEditText);
        // 35 copies of one word, five over the limit, must come out as exactly 30 words.
        essay.setText(String.join(" ", Collections.nCopies(35, "word")));
        assertEquals(30, essay.getText().toString().trim().split("\\s+").length);
    }

    @Test
    public void matchTheFollowingRowsTakeTheTallestOptionsHeight() {
        // Swiped to page by page, as the user does: the page is made while the pager scrolls.
        for (int i = 1; i <= 5; i++) {
            pages.setCurrentItem(i);
            StandIn.idleUntil(() -> pages.getScrollState() == ViewPager2.SCROLL_STATE_IDLE);
        }
        MatchTheFollowingQuestionFragment mtf = (MatchTheFollowingQuestionFragment) page(5);
        RecyclerView right = mtf.requireView().findViewById(R.id.rightSideRecyclerView);
        StandIn.idleUntil(() -> right.getAdapter() != null && right.getChildCount() == 3);
        // The height is taken from the fragment's wrapper and must be positive. A zero would make
        // the equality below pass without meaning anything.
        int tallest = mtf.getWrapper().getMaxMTFCellHeight();
        assertTrue(tallest > 0);
        assertEquals(tallest, right.getChildAt(0).findViewById(R.id.optionContainerParentLayout).getHeight());
    }

    /**
     * The stub data is edited before the launch, so the player reads the edited question when it
     * loads test 1112.
     */
    @Test
    public void aLessThanSignStaysInTheTextOfAQuestionWithAnImage() throws Exception {
        // The server sends question HTML entity-escaped, so the author's "<" comes as "&amp;lt;".
        StubServer.data().find("tests", "testID", "1112").getJSONArray("sections").getJSONObject(0)
                .getJSONArray("questions").getJSONObject(0)
                .put("questionText", "&lt;p&gt;&lt;img src=&quot;lobby.png&quot;&gt; Is a &amp;lt;b always true?&lt;/p&gt;");
        TestPlayerActivity activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1112", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        pages = player.requireView().findViewById(R.id.questionsViewPager);
        List<String> words = new ArrayList<>();
        // Each TextView in the question container is one chunk of text. Joining them with spaces
        // and trimming must give the sentence, so the image adds no words and the "<" must
        // survive.
        for (TextView word : views(page(0).requireView().findViewById(R.id.questionTextContainerView), TextView.class)) {
            words.add(word.getText().toString());
        }
        assertEquals("Is a <b always true?", String.join(" ", words).trim());
    }

    /**
     * FragmentStateAdapter tags each page fragment "f" plus its item id, which equals the position
     * with default ids. Jumping without animation and waiting for the view makes the fragment
     * ready to use on return.
     */
    private Fragment page(int position) {
        pages.setCurrentItem(position, false);
        StandIn.idleUntil(() -> player.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && player.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return player.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * Waits until the row is bound, because a RecyclerView has no view holder for a row it has not
     * laid out yet.
     */
    private static View option(Fragment page, int row) {
        RecyclerView options = page.requireView().findViewById(R.id.optionsRecyclerView);
        StandIn.idleUntil(() -> options.findViewHolderForAdapterPosition(row) != null);
        return options.findViewHolderForAdapterPosition(row).itemView;
    }

    /**
     * Takes the first TextView in each row's option text. A row that is not bound has no view
     * holder and fails here, which is why callers wait for three children first.
     */
    private static List<String> rightColumn(RecyclerView right) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < right.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder row = right.findViewHolderForAdapterPosition(i);
            texts.add(views((ViewGroup) row.itemView.findViewById(R.id.optionTextContainerView), TextView.class).get(0)
                    .getText().toString());
        }
        return texts;
    }

    /**
     * Depth-first search in child order. A child that matches the type is collected, and its own
     * children are not searched.
     */
    private static <T extends View> List<T> views(ViewGroup group, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) {
                found.add(type.cast(child));
            } else if (child instanceof ViewGroup) {
                found.addAll(views((ViewGroup) child, type));
            }
        }
        return found;
    }

    /**
     * Returns the first response whose questionGUID matches. If none matches, the test fails with
     * the guid in the message.
     */
    private static JSONObject answer(JSONArray kept, String guid) throws Exception {
        for (int i = 0; i < kept.length(); i++) {
            if (kept.getJSONObject(i).getString("questionGUID").equals(guid)) {
                return kept.getJSONObject(i);
            }
        }
        throw new AssertionError("no answer kept for " + guid);
    }

    /**
     * Also asserts that the question was stored as attempted ("1"). The result is in List.toString
     * form, for example "[1, 2]".
     */
    private static String values(JSONArray kept, String guid) throws Exception {
        JSONArray answers = answer(kept, guid).getJSONArray("userResponse");
        List<String> values = new ArrayList<>();
        for (int i = 0; i < answers.length(); i++) {
            values.add(answers.getJSONObject(i).getString("value"));
        }
        assertTrue(answer(kept, guid).getString("attempted").equals("1"));
        return values.toString();
    }
}
