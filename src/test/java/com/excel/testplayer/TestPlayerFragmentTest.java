/*
 * Checks the player's navigation and its sheets after test 1111 is started as a practice test.
 * setUp stores the activity and TestPlayerFragment in two fields that the tests use, and two tests
 * replace them with a launch of their own. The tests cover tab and pager movement, the answered
 * and bookmark indicators, the filter and its counts, and font scaling. They also cover the info
 * sheet, a timed-out submission, and closing the player when the screen is recreated. This class's
 * page() only waits for a page's fragment and never moves the pager, so callers first move it or
 * rely on a page that is already made.
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;
import androidx.viewpager2.widget.ViewPager2;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.FilterBottomSheetDialog;
import com.excel.testplayer.ui.player.TestInfoBottomSheetDialog;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.ui.player.submit.TestSubmissionFragment;
import com.excel.testplayer.wrapper.TestLaunchType;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Moving between questions, bookmarks, the filter, the font size and the test info sheet. */
@RunWith(RobolectricTestRunner.class)
public class TestPlayerFragmentTest {
    private TestPlayerActivity activity;
    private TestPlayerFragment player;

    @Before
    public void setUp() {
        StandIn.start();
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
    }

    @Test
    public void navigateBookmarkFilterFontAndInfo() {
        TabLayout tabs = player.requireView().findViewById(R.id.questionsTabLayout);
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        // Seven tabs, one for each question of test 1111, as its info screen reports.
        StandIn.idleUntil(() -> tabs.getTabCount() == 7);
        // Answer the first question, then go to the third by its tab and bookmark it.
        RecyclerView options = page(0).requireView().findViewById(R.id.optionsRecyclerView);
        StandIn.idleUntil(() -> options.findViewHolderForAdapterPosition(0) != null);
        // One answer here gives the filter counts below: Answered (1) and Unanswered (6), seven in
        // total.
        options.findViewHolderForAdapterPosition(0).itemView.performClick();
        tabs.getTabAt(2).select();
        StandIn.idleUntil(() -> pages.getCurrentItem() == 2);
        player.requireView().findViewById(R.id.bookmarkImageView).performClick();
        // Bookmarking marks the tab of the current page, the third, while the answered dot stays
        // on the first tab.
        assertEquals(View.VISIBLE, tabs.getTabAt(2).getCustomView().findViewById(R.id.boomMarkTabImageView).getVisibility());
        assertEquals(View.VISIBLE, tabs.getTabAt(0).getCustomView().findViewById(R.id.answeredIndicatorView).getVisibility());

        // The filter counts the states and keeps the bookmarked question only.
        player.requireView().findViewById(R.id.filterImageView).performClick();
        FilterBottomSheetDialog filter = Player.await(activity, FilterBottomSheetDialog.class);
        assertEquals("Answered (1)", text(filter.requireView(), R.id.answeredTextView));
        assertEquals("Unanswered (6)", text(filter.requireView(), R.id.unansweredTextView));
        assertEquals("Bookmarked (1)", text(filter.requireView(), R.id.bookmarkedTextView));
        filter.requireView().findViewById(R.id.bookmarkedCardView).performClick();
        // After filtering, one tab remains. It is labelled "3", so the question's original number
        // is kept.
        StandIn.idleUntil(() -> tabs.getTabCount() == 1);
        assertEquals("3", text(tabs.getTabAt(0).getCustomView(), R.id.questionNumberTextView));

        // The font sheet: 30 % more adds 10 px to the question text.
        float before = questionTextSize(page(0));
        player.requireView().findViewById(R.id.fontImageView).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        SeekBar seekBar = sheet.findViewById(R.id.fontIncreaseSeekBar);
        seekBar.setProgress(80);
        // SeekBar.setProgress does not call onStopTrackingTouch, so the listener is called by hand
        // through the shadow, as a released drag would.
        shadowOf(seekBar).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("Increase by 30%", text(sheet.getWindow().getDecorView(), R.id.increaseByPercentTextView));
        sheet.findViewById(R.id.fontIncreaseDoneButton).performClick();
        // An exact float comparison: the text size must grow by exactly 10 px from its earlier
        // value.
        StandIn.idleUntil(() -> questionTextSize(page(0)) == before + 10);

        // The test info sheet opens on the test name.
        player.requireView().findViewById(R.id.testNameTextView).performClick();
        TestInfoBottomSheetDialog info = Player.await(activity, TestInfoBottomSheetDialog.class);
        assertEquals("Total Questions: 7", text(info.requireView(), R.id.questionsTextView));
        assertEquals("Remaining Attempts: 2", text(info.requireView(), R.id.attemptsTextView));
    }

    @Test
    public void nextAndPreviousDoNothingWhenAFilterLeavesNoQuestion() {
        // Test 1112 does not allow skipping: it is moved through with next and previous.
        activity = Player.launch(TestLaunchType.PRACTICE_TEST, "1112", "0", "0");
        StandIn.idleUntil(() -> activity.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.startTestButton).performClick();
        player = Player.await(activity, TestPlayerFragment.class);
        // Nothing is answered, so this filter leaves no question.
        player.requireView().findViewById(R.id.filterImageView).performClick();
        // The Answered filter is chosen while nothing has been answered yet.
        Player.await(activity, FilterBottomSheetDialog.class).requireView().findViewById(R.id.answeredCardView).performClick();
        View none = player.requireView().findViewById(R.id.noQuestionsView);
        StandIn.idleUntil(() -> none.getVisibility() == View.VISIBLE);

        // Player.click idles after each click, so any move that next or previous made would show
        // before the final check.
        Player.click(player.requireView().findViewById(R.id.nextImageView));
        Player.click(player.requireView().findViewById(R.id.previousImageView));

        assertEquals(View.VISIBLE, none.getVisibility());
    }

    @Test
    public void theTimeOutSubmitsAnEssayUnderItsMinimum() {
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        // Jumps to the essay page, so the page(4) call below has a fragment to wait for.
        pages.setCurrentItem(4, false);
        ((EditText) page(4).requireView().findViewById(R.id.essayEditText)).setText("Visits");

        // Test 1111 lasts 00:10:00, which is 600 seconds, as the launcher test shows. Advancing
        // the main looper 601 seconds puts the clock one second past the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(601));

        // The time-out must open the submission sheet and show its report even though the essay
        // holds a single word.
        TestSubmissionFragment sheet = Player.await(activity, TestSubmissionFragment.class);
        View report = sheet.requireView().findViewById(R.id.testSubmissionReportView);
        StandIn.idleUntil(() -> report.getVisibility() == View.VISIBLE);
    }

    @Test
    public void recreatingTheScreenMidTestClosesThePlayer() {
        // Every question type and both sheets are shown when the screen is recreated.
        ViewPager2 pages = player.requireView().findViewById(R.id.questionsViewPager);
        pages.setCurrentItem(4, false);
        // Waits for the last page's fragment as well, so every question type is present when the
        // screen is recreated.
        page(6);
        player.requireView().findViewById(R.id.testNameTextView).performClick();
        player.requireView().findViewById(R.id.filterImageView).performClick();
        Player.await(activity, FilterBottomSheetDialog.class);

        activity.recreate();
        StandIn.idleUntil(() -> true);

        // recreate() makes a new activity instance while the field still holds the old one, so the
        // resumed TestPlayerActivity is looked up through the lifecycle monitor.
        TestPlayerActivity recreated = (TestPlayerActivity) ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(Stage.RESUMED).stream().filter(TestPlayerActivity.class::isInstance).findFirst().get();
        assertTrue(recreated.isFinishing());
    }

    /**
     * Only waits for the fragment tagged "f" plus the position, with no setCurrentItem call.
     */
    private Fragment page(int position) {
        StandIn.idleUntil(() -> player.getChildFragmentManager().findFragmentByTag("f" + position) != null
                && player.getChildFragmentManager().findFragmentByTag("f" + position).getView() != null);
        return player.getChildFragmentManager().findFragmentByTag("f" + position);
    }

    /**
     * The size is read from the first child of the question container, which must be a TextView.
     */
    private static float questionTextSize(Fragment page) {
        ViewGroup question = page.requireView().findViewById(R.id.questionTextContainerView);
        return ((TextView) question.getChildAt(0)).getTextSize();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
