package com.excel.mlearn.excelearn.askan_expert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterActivity;
import com.excel.mlearn.excelearn.profile.Shown;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import stubserver.StubServer;

/** Ask an Expert for a course: the three tabs, asking, and the refused questions. */
@RunWith(RobolectricTestRunner.class)
public class AskAnExpertActivityTest {
    private Application application;

    @Before
    public void setUp() {
        // StandIn.start must come before logIn: it resets the server data that logIn looks the
        // seed user up in, and it drops the user left by the previous test.
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    /** Started for the course "Fire Safety" as the course player's course list starts it. */
    private ActivityController<AskAnExpertActivity> open() {
        // courseId 1011 is what the posted question's stored nodeID is checked against in the
        // first test.
        Intent intent = new Intent(application, AskAnExpertActivity.class)
                .putExtra("courseId", 1011)
                .putExtra("referenceId", 1)
                .putExtra("appCode", WebServiceURL.Companion.getAPP_CODE())
                .putExtra("TrainingProgramid", "");
        // setup() takes the screen through create, start and resume, so its requests are sent
        // here, but their answers only show once the looper runs in StandIn.idleUntil.
        return Robolectric.buildActivity(AskAnExpertActivity.class, intent).setup();
    }

    /** The list of the tab at that position: its rows' first text views. */
    private static RecyclerView list(AskAnExpertActivity activity, int tab) {
        // fragmentList is indexed by tab position; a fragment whose view is not created yet gives
        // null, so idleUntil conditions can keep polling instead of throwing.
        Fragment fragment = activity.fragmentList.get(tab);
        return fragment.getView() == null ? null : fragment.getView().findViewById(R.id.AaeForumRecyclerView);
    }

    private static String text(RecyclerView list, int row, int id) {
        // findViewByPosition returns null for a row that is not laid out; text then gives null,
        // which keeps a wait condition false instead of throwing.
        View view = list == null ? null : list.getLayoutManager().findViewByPosition(row);
        return view == null ? null : ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AskQuestions ask(AskAnExpertActivity activity, Application application) {
        // The click only records a started intent; getNextStartedActivity takes it off
        // Robolectric's queue and buildActivity runs AskQuestions with exactly that intent.
        activity.findViewById(R.id.askQuestionButton).performClick();
        return Robolectric.buildActivity(AskQuestions.class, shadowOf(application).getNextStartedActivity()).setup().get();
    }

    @Test
    public void answeredUnansweredAndFaqTabsThenAQuestionShowsAsUnanswered() throws Exception {
        ActivityController<AskAnExpertActivity> controller = open();
        AskAnExpertActivity activity = controller.get();
        TabLayout tabs = activity.findViewById(R.id.askAnExperttabs);
        // Only the FAQ tab's first row is waited for; the answered and unanswered tabs are read
        // below with no wait of their own.
        StandIn.idleUntil(() -> tabs.getTabCount() == 3 && text(list(activity, 2), 0, R.id.askAnExpertQuestionListItemTextView) != null);
        assertEquals("Answered", ((TextView) tabs.getTabAt(0).getCustomView().findViewById(R.id.header_tab_text)).getText().toString());

        RecyclerView answered = list(activity, 0);
        assertEquals(1, answered.getAdapter().getItemCount());
        assertEquals("Which extinguisher is for electrical fires?", text(answered, 0, R.id.askAnExpertQuestionListItemTextView));
        assertEquals("The CO2 one, with the black band.", text(answered, 0, R.id.askAnExpertAnswerListItemTextView));
        RecyclerView unanswered = list(activity, 1);
        assertEquals("How often is the fire drill held?", text(unanswered, 0, R.id.askAnExpertUnAnsQuestionListItemTextView));
        // The unanswered seed question was asked by the logged-in user, so its AskedBy shows the
        // "by you" text; the filter test depends on this.
        assertEquals(activity.getString(R.string.posts_repliedby_you_text), text(unanswered, 0, R.id.AskedBy));
        RecyclerView faq = list(activity, 2);
        assertEquals("Where is the assembly point?", text(faq, 0, R.id.askAnExpertQuestionListItemTextView));
        assertEquals("15 Jan", text(faq, 0, R.id.AskedDate));
        assertEquals("16 Jan", text(faq, 0, R.id.repliedDate));

        AskQuestions question = ask(activity, application);
        ((EditText) question.findViewById(R.id.askQuestion)).setText("  Is there a drill this month?  ");
        // The typed text is padded with spaces; the wait at the unanswered tab and the stored
        // postTxt expect it trimmed.
        question.findViewById(R.id.askExpert).performClick();
        StandIn.idleUntil(() -> Shown.text(question, question.getString(R.string.QuestionPostedSuccess)));
        // Pressing OK on the success dialog is what finishes the question screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertTrue(question.isFinishing());

        // pause then resume brings the screen back to the front, and the test expects the new
        // question to show in the unanswered tab after that.
        controller.pause().resume();
        StandIn.idleUntil(() -> "Is there a drill this month?".equals(
                text(list(activity, 1), 0, R.id.askAnExpertUnAnsQuestionListItemTextView)));
        // The server stored the question under the course from open() (nodeID "1011");
        // postedUserId "1" is what the test expects for the seed user.
        JSONObject stored = StubServer.data().find("expertQuestions", "postTxt", "Is there a drill this month?");
        assertEquals("1011", stored.getString("nodeID"));
        assertEquals("1", stored.getString("postedUserId"));
    }

    @Test
    public void theTabsAreBuiltAgainAfterTheScreenIsRecreated() {
        ActivityController<AskAnExpertActivity> controller = open();
        // It waits until the tabs' fragments and the unanswered tab's view exist, so recreate() is
        // tested on a screen that was already built.
        StandIn.idleUntil(() -> controller.get().fragmentList.size() > 1 && list(controller.get(), 1) != null);
        controller.recreate();
        // The view pager turning visible is taken as the sign that the recreated screen has its
        // lists again.
        StandIn.idleUntil(() -> controller.get().findViewById(R.id.askAnExpertViewpager).getVisibility() == View.VISIBLE);
        assertEquals(3, ((TabLayout) controller.get().findViewById(R.id.askAnExperttabs)).getTabCount());
    }

    @Test
    public void aFilterPickedBeforeTheListsArriveIsKeptWhenTheyDo() {
        AskAnExpertActivity activity = open().get();
        // The filter is picked right after setup, before idleUntil runs the looper, so before the
        // lists' answers arrive.
        activity.findViewById(R.id.askAnExpertFilterImageView).performClick();
        activity.popUp.getContentView().findViewById(R.id.askFilterAskByOthers).performClick();
        StandIn.idleUntil(() -> activity.fragmentList.size() > 1 && list(activity, 1) != null && activity.findViewById(R.id.askAnExpertViewpager).getVisibility() == View.VISIBLE);
        // With "asked by others", the only unanswered seed question (asked by this user) is
        // filtered out, so the no-data text must show.
        assertEquals(View.VISIBLE, activity.fragmentList.get(1).getView().findViewById(R.id.nodataTextView).getVisibility());
    }

    @Test
    public void anEmptyOrOverLongQuestionIsRefusedAndNothingIsSent() {
        AskAnExpertActivity activity = open().get();
        AskQuestions question = ask(activity, application);
        int before = StubServer.data().list("expertQuestions").length();

        ((EditText) question.findViewById(R.id.askQuestion)).setText("   ");
        // A question of only spaces counts as empty and brings up please_ask_question.
        question.findViewById(R.id.askExpert).performClick();
        assertTrue(Shown.text(question, question.getString(R.string.please_ask_question)));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();

        // 501 characters, enough to bring up the Ask_Char_limit message.
        char[] tooLong = new char[501];
        Arrays.fill(tooLong, 'q');
        ((EditText) question.findViewById(R.id.askQuestion)).setText(new String(tooLong));
        question.findViewById(R.id.askExpert).performClick();
        assertTrue(Shown.text(question, question.getString(R.string.Ask_Char_limit)));

        // One 100 ms step of the looper gives anything the clicks queued a chance to run before
        // the server's count is compared.
        StandIn.idleUntil(() -> true);
        assertEquals(before, StubServer.data().list("expertQuestions").length());
        // Neither refusal closes the question screen.
        assertTrue(!question.isFinishing());
    }

    @Test
    public void itsTintedBackLeavesTheBackOfALaterScreenUntinted() {
        // Only the Ask an Expert screen is opened first; the check is that the tint it gives its
        // back image does not show on the next screen's back image.
        open();
        ImageView back = Robolectric.buildActivity(KnowledgeBoosterActivity.class).setup().get().findViewById(com.excel.sapientury.R.id.back_image);
        assertNull(back.getDrawable().getColorFilter());
    }
}
