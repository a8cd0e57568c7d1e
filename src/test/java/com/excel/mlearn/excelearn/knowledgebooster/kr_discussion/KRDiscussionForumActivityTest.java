/*
 * Drives the discussion forum screens against the stub server: the topic list, the add-topic
 * screen, a topic's replies and the reply box. It also covers rebuilding after recreation,
 * receiver cleanup and paging. Robolectric does not launch started activities, so the tests pop
 * each intent a tap produced and build that activity themselves. The texts helper turns a
 * RecyclerView into its row strings, and checks poll it through StandIn.idleUntil because lists
 * fill after the main looper runs. The paging tests add entries to the stub's discussionPosts list
 * before building the screen and then read the adapter's item count after scrolling.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterActivity;
import com.excel.mlearn.excelearn.profile.Shown;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** General discussion: the topics, a new topic, a topic's replies and a new reply. */
@RunWith(RobolectricTestRunner.class)
public class KRDiscussionForumActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    /** The texts of a forum list's rows, in order. */
    private static List<String> texts(RecyclerView list) {
        List<String> texts = new ArrayList<>();
        // The null checks let this be polled before the list or its adapter exists; it then
        // returns an empty list instead of throwing.
        for (int i = 0; list != null && list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            View row = list.getLayoutManager().findViewByPosition(i);
            // A row that is not laid out yet gives a null entry, so a list longer than the screen
            // fails an equals check until it is scrolled.
            texts.add(row == null ? null : ((TextView) row.findViewById(R.id.discusionForumListItemTextView)).getText().toString());
        }
        return texts;
    }

    @Test
    public void topicsANewTopicATopicsRepliesAndANewReply() throws Exception {
        KnowledgeBoosterActivity resources = Robolectric.buildActivity(KnowledgeBoosterActivity.class).setup().get();
        // The floating button on the resources screen starts the forum; its started intent is what
        // builds the forum below.
        resources.findViewById(R.id.fabDisscusionForum).performClick();
        ActivityController<KRDiscussionForumActivity> controller =
                Robolectric.buildActivity(KRDiscussionForumActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        KRDiscussionForumActivity forum = controller.get();
        RecyclerView topics = forum.findViewById(R.id.forumRecyclerView);
        // Order is part of the check: the created topic is later expected at the head, ahead of
        // these two.
        StandIn.idleUntil(() -> texts(topics).equals(Arrays.asList("Handling returns", "Tips for the festive season")));

        forum.findViewById(R.id.askbutton).performClick();
        KRDiscussionForumAddForum add = Robolectric.buildActivity(KRDiscussionForumAddForum.class,
                shadowOf(application).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.forumNameEditText)).setText("Store events");
        ((EditText) add.findViewById(R.id.discussionForumEditText)).setText("Which events bring people in?");
        add.findViewById(R.id.createButton).performClick();
        // Success shows in a dialog; the test waits for its text, then presses its OK button,
        // which must finish the add screen.
        StandIn.idleUntil(() -> Shown.text(add, add.getString(R.string.topic_created_successfully)));
        ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
        assertEquals(true, add.isFinishing());
        // The topic list is checked again only after the forum is paused and resumed, the
        // lifecycle step on which the new topic is expected to appear.
        controller.pause().resume();
        StandIn.idleUntil(() -> texts(topics).equals(
                Arrays.asList("Store events", "Handling returns", "Tips for the festive season")));

        // Position 2 is the older of the two existing topics once the new topic took position 0.
        topics.getLayoutManager().findViewByPosition(2).performClick();
        StandIn.idleUntil(() -> texts(forum.findViewById(R.id.replyForumRecyclerView))
                .equals(Arrays.asList("Bundles of small gifts near the counter.")));
        // The reply view shows the chosen topic's name above its replies.
        assertEquals("Tips for the festive season", ((TextView) forum.findViewById(R.id.topicNameTextview)).getText().toString());

        ((EditText) forum.findViewById(R.id.replyEditText)).setText("Free gift wrapping.");
        // The new reply is expected at the head of the reply list, above the existing one.
        forum.findViewById(R.id.replyPostRelLay).performClick();
        StandIn.idleUntil(() -> texts(forum.findViewById(R.id.replyForumRecyclerView))
                .equals(Arrays.asList("Free gift wrapping.", "Bundles of small gifts near the counter.")));
        // The stub keeps the reply as a discussionPosts entry; ParentID 101 is the tapped topic,
        // and the user fields come from the logged-in account.
        JSONObject reply = StubServer.data().find("discussionPosts", "TopicDesc", "Free gift wrapping.");
        assertEquals("101", reply.getString("ParentID"));
        assertEquals("1", reply.getString("UserID"));
        assertEquals("Asha Kumar", reply.getString("CreatedBy"));
    }

    @Test
    public void theTopicsShowAgainAfterTheScreenIsRecreated() {
        ActivityController<KRDiscussionForumActivity> controller = Robolectric.buildActivity(KRDiscussionForumActivity.class).setup();
        StandIn.idleUntil(() -> texts(controller.get().findViewById(R.id.forumRecyclerView)).size() == 2);
        // recreate() replaces the activity, so controller.get() is called again to reach the new
        // instance and its views.
        controller.recreate();
        StandIn.idleUntil(() -> texts(controller.get().findViewById(R.id.forumRecyclerView))
                .equals(Arrays.asList("Handling returns", "Tips for the festive season")));
    }

    @Test
    public void aTopicsRepliesShowAgainAfterTheScreenIsRecreated() {
        ActivityController<KRDiscussionForumActivity> controller = Robolectric.buildActivity(KRDiscussionForumActivity.class).setup();
        RecyclerView topics = controller.get().findViewById(R.id.forumRecyclerView);
        StandIn.idleUntil(() -> texts(topics).size() == 2);
        // A topic is opened before recreating so the check covers the selected topic and its
        // replies, not only the topic list.
        topics.getLayoutManager().findViewByPosition(1).performClick();
        controller.recreate();
        StandIn.idleUntil(() -> texts(controller.get().findViewById(R.id.replyForumRecyclerView))
                .equals(Arrays.asList("Bundles of small gifts near the counter.")));
        assertEquals("Tips for the festive season", ((TextView) controller.get().findViewById(R.id.topicNameTextview)).getText().toString());
    }

    @Test
    public void theAddTopicScreenStopsListeningOnceClosed() {
        // setup() then destroy() runs the whole lifecycle; afterwards no receiver may match the
        // action built from the class name and the bundle id.
        Robolectric.buildActivity(KRDiscussionForumAddForum.class).setup().destroy();
        assertEquals(false, shadowOf(application).hasReceiverForIntent(
                new Intent(KRDiscussionForumAddForum.class.getName() + Constants.getBundelId(application))));
    }

    @Test
    public void aTopicsPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        // Nine extra topics plus the two existing ones make eleven, one more than the ten the
        // first wait expects.
        for (int i = 1; i <= 9; i++) {
            StubServer.data().list("discussionPosts").put(new JSONObject().put("AssetID", String.valueOf(300 + i))
                    .put("ParentID", "0").put("TopicName", "Topic " + i).put("CreatedDate", "2026-02-01 10:00:00"));
        }
        // posts is the index the broken entry takes next, so removing that index later restores
        // the list exactly.
        int posts = StubServer.data().list("discussionPosts").length();
        RecyclerView topics = Robolectric.buildActivity(KRDiscussionForumActivity.class).setup().get().findViewById(R.id.forumRecyclerView);
        StandIn.idleUntil(() -> topics.getAdapter().getItemCount() == 10);

        // A broken entry makes the server fail the second page once.
        StubServer.data().list("discussionPosts").put("broken");
        // Scrolling far past the end makes the list ask for the next page.
        topics.scrollBy(0, 100_000);
        // Waits for the failing answer, then drains the main looper so the screen handles the
        // failure before the entry is removed.
        StandIn.idleUntil(() -> StandIn.answered(application));
        shadowOf(Looper.getMainLooper()).idle();
        StubServer.data().list("discussionPosts").remove(posts);
        // The second scroll must request the page again; reaching 11 items shows the failed page
        // was not treated as loaded.
        topics.scrollBy(0, 100_000);
        StandIn.idleUntil(() -> topics.getAdapter().getItemCount() == 11);
    }

    @Test
    public void aTopicsRepliesComeTenAPageAndTheNextPageIsAddedOnce() throws Exception {
        // Eleven replies to topic 102 are added, with Reply 11 the last one added; the test
        // expects it in the top row.
        for (int i = 1; i <= 11; i++) {
            StubServer.data().list("discussionPosts").put(new JSONObject().put("AssetID", String.valueOf(200 + i))
                    .put("ParentID", "102").put("TopicName", "Handling returns").put("TopicDesc", "Reply " + i)
                    .put("UserID", "2").put("CreatedBy", "Ravi Menon").put("CreatedDate", "2026-02-01 10:00:00"));
        }
        KRDiscussionForumActivity forum = Robolectric.buildActivity(KRDiscussionForumActivity.class).setup().get();
        RecyclerView topics = forum.findViewById(R.id.forumRecyclerView);
        // Position 0 is tapped next, so the wait pins that the top row is the topic the replies
        // belong to.
        StandIn.idleUntil(() -> !texts(topics).isEmpty() && "Handling returns".equals(texts(topics).get(0)));
        topics.getLayoutManager().findViewByPosition(0).performClick();
        StandIn.idleUntil(() -> forum.findViewById(R.id.replyForumRecyclerView) != null
                && texts(forum.findViewById(R.id.replyForumRecyclerView)).size() == 9);
        RecyclerView replies = forum.findViewById(R.id.replyForumRecyclerView);
        assertEquals("Reply 11", texts(replies).get(0));

        replies.scrollBy(0, 100_000);
        StandIn.idleUntil(() -> replies.getAdapter().getItemCount() >= 11);
        // One more second of looper time lets any repeated load land; the exact count of 11 then
        // shows the next page was appended only once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(11, replies.getAdapter().getItemCount());
        // Row 10 is scrolled into view so it is laid out; otherwise texts would report null for
        // it.
        replies.scrollToPosition(10);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Reply 1", texts(replies).get(10));
    }
}
