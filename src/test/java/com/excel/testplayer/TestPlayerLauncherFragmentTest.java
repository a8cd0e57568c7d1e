/*
 * Covers how the player opens before any question is shown. A known test shows its info screen
 * with what is left, and Start leads to the question tabs. A test id the server lacks brings up a
 * dialog that closes the player and reports the close through TestPlayerCallBacks. A test whose
 * attempts are used up shows a dialog and keeps the info view hidden. setUp only starts StandIn,
 * so each test launches the player itself.
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The test info screen of a downloaded test, then Start; a test that is not there; no attempts left. */
@RunWith(RobolectricTestRunner.class)
public class TestPlayerLauncherFragmentTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void infoScreenShowsWhatIsLeftAndStartOpensTheQuestions() {
        TestPlayerActivity player = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        View info = player.findViewById(R.id.testInfoView);
        StandIn.idleUntil(() -> info.getVisibility() == View.VISIBLE);

        // The seed user has submitted the test once of the three times allowed.
        assertEquals("2", text(player, R.id.attemptsTextView));
        assertEquals("2", text(player, R.id.submitsTextView));
        assertEquals("7", text(player, R.id.questionsTextView));
        assertEquals("12", text(player, R.id.scoreTextView));
        assertEquals("00:10:00", text(player, R.id.durationTextView));

        player.findViewById(R.id.startTestButton).performClick();

        // Pressing Start replaces the info screen with TestPlayerFragment. The seven tabs match
        // the question count shown on the info screen.
        TestPlayerFragment questions = Player.await(player, TestPlayerFragment.class);
        TabLayout tabs = questions.requireView().findViewById(R.id.questionsTabLayout);
        StandIn.idleUntil(() -> tabs.getTabCount() == 7);
        assertEquals("Section: Basics", text(player, R.id.sectionNameTextView));
    }

    @Test
    public void aTestTheServerDoesNotHaveIsReportedAndClosed() {
        List<Boolean> closed = new ArrayList<>();
        TestPlayerActivity player = Player.launch(TestLaunchType.PRACTICE_TEST, "9999", "0", "0");
        // The listener is set after the launch but before OK is pressed, so it still receives the
        // close.
        TestInput.INSTANCE.setCallBackLister(new TestPlayerCallBacks() {
            @Override
            public void onTestSubmit(boolean status) {
            }

            @Override
            public void onTestClose(boolean isTestSubmitted) {
                closed.add(isTestSubmitted);
            }
        });
        StandIn.idleUntil(() -> Player.dialog() != null);
        AlertDialog dialog = Player.dialog();
        assertEquals("The test is not available now. Please try again later.",
                ((TextView) dialog.findViewById(R.id.contentText)).getText().toString());

        dialog.findViewById(R.id.okButton).performClick();

        assertTrue(player.isFinishing());
        // Exactly one close is reported, and it reports that no test was submitted.
        assertEquals(List.of(false), closed);
    }

    @Test
    public void aTestWhoseAttemptsAreAllUsedIsNotOffered() throws Exception {
        // The seed user has used the one attempt allowed, with submits still left.
        StubServer.data().find("tests", "testID", "1111").put("numOfAttemptsAllowed", "1");
        TestPlayerActivity player = Player.launch(TestLaunchType.PRACTICE_TEST, "1111", "0", "0");
        StandIn.idleUntil(() -> Player.dialog() != null);
        assertEquals("You have used all the attempts or submissions of this test.",
                ((TextView) Player.dialog().findViewById(R.id.contentText)).getText().toString());
        // With no attempts left, the info view stays GONE behind the dialog, so Start cannot be
        // pressed.
        assertEquals(View.GONE, player.findViewById(R.id.testInfoView).getVisibility());
    }

    private static String text(TestPlayerActivity player, int id) {
        return ((TextView) player.findViewById(id)).getText().toString();
    }
}
