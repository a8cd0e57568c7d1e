/*
 * Tests the discussion forum that the course player's first course row opens. Each forum screen is
 * built by hand from the intent the previous screen started, and results are handed back with
 * receiveResult. The tests cover listing topics, adding one on DiscussionForumAddForum, opening a
 * topic's replies in a fragment and posting a reply. They also check offline behaviour, where the
 * application's active network is set to null. openForum returns an unstarted controller so a test
 * can go offline before the forum's first load.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.native_course_player.PlayerSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/** The discussion forum of a course: its topics, a new topic, a topic's replies and a new reply. */
@RunWith(RobolectricTestRunner.class)
public class DiscussionForumActivityTest {
    @Before
    public void setUp() throws Exception {
        // Each test starts with the same login, reset singletons and empty downloads folder as the
        // player tests.
        PlayerSupport.start();
    }

    @After
    public void tearDown() {
        // Destroys the player that openForum or the first test opened. The forum activities
        // themselves are not destroyed here.
        PlayerSupport.leave();
    }

    /** The text of the list's row at this position, once shown. */
    private static String row(RecyclerView list, int position, int text) {
        // Doubles as a wait: it returns only once the adapter is set and the row is laid out, then
        // gives that row's text.
        StandIn.idleUntil(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(position) != null);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(text)).getText().toString();
    }

    @Test
    public void listsTopicsAddsATopicAndRepliesToOne() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        // The forum is reached from the first course row's forum icon.
        PlayerSupport.course(player, 0).findViewById(R.id.dicussionForumImageRelativeLayout).performClick();
        Intent started = shadowOf(player).getNextStartedActivity();
        // The controller is kept so the forum can be paused and resumed after the new topic is
        // added.
        ActivityController<DiscussionForumActivity> controller = Robolectric.buildActivity(DiscussionForumActivity.class, started).setup();
        DiscussionForumActivity forum = controller.get();
        RecyclerView topics = forum.findViewById(R.id.forumRecyclerView);
        assertEquals("Where is the assembly point?", row(topics, 0, R.id.discusionForumListItemTextView));

        // A new topic is written on its own screen; back on the forum it is listed.
        forum.findViewById(R.id.askbutton).performClick();
        Intent add = shadowOf(forum).getNextStartedActivity();
        DiscussionForumAddForum adding = Robolectric.buildActivity(DiscussionForumAddForum.class, add).setup().get();
        ((EditText) adding.findViewById(R.id.discussionForumEditText)).setText("Who checks the extinguishers?");
        adding.findViewById(R.id.createButton).performClick();
        // Success is signalled by a dialog, so the test waits for it before closing it.
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(adding.getString(R.string.topic_created_successfully)) != null);
        Dialog created = DashboardTestSupport.dialogWith(adding.getString(R.string.topic_created_successfully));
        DashboardTestSupport.find(created.getWindow().getDecorView(), adding.getString(R.string.close)).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // Results between hand-built activities are not delivered automatically. The add screen's
        // result goes back to the forum with the same intent the forum started.
        shadowOf(forum).receiveResult(add, Activity.RESULT_OK, shadowOf(adding).getResultIntent());
        // Pausing and resuming is expected to reload the topics, so the list grows from one row to
        // two.
        controller.pause().resume();
        StandIn.idleUntil(() -> topics.getAdapter() != null && topics.getAdapter().getItemCount() == 2);
        // Confirms the new topic reached the server as well as the list.
        assertEquals("Who checks the extinguishers?", StubServer.data().find("forumPosts", "postTxt", "Who checks the extinguishers?").getString("postTxt"));

        // A topic opens with its replies, where a reply is added.
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Tapping a topic swaps in the replies screen, whose list only exists after that change,
        // so it is waited for.
        StandIn.idleUntil(() -> forum.findViewById(R.id.replyForumRecyclerView) != null);
        RecyclerView replies = forum.findViewById(R.id.replyForumRecyclerView);
        assertEquals("By the main gate.", row(replies, 0, R.id.discusionForumListItemTextView));
        ((EditText) forum.findViewById(R.id.replyEditText)).setText("Thanks!");
        forum.findViewById(R.id.replyPostRelLay).performClick();
        // The list must grow from one reply to two.
        StandIn.idleUntil(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 2);
        // The stored reply's parentPostId must be the seeded id of the topic replied to. It is
        // compared as text.
        assertEquals("9001", String.valueOf(StubServer.data().find("forumPosts", "postTxt", "Thanks!").getInt("parentPostId")));
    }

    /** The forum of the first course, opened from the course player. */
    private static ActivityController<DiscussionForumActivity> openForum() {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.course(player, 0).findViewById(R.id.dicussionForumImageRelativeLayout).performClick();
        // Returned unstarted, so a test can change the network state before onCreate runs.
        return Robolectric.buildActivity(DiscussionForumActivity.class, shadowOf(player).getNextStartedActivity());
    }

    private static void goOffline() {
        // The application's connectivity manager is used, so every screen sees the device as
        // offline.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void aTopicTappedOfflineLeavesBackToLeaveTheForum() {
        DiscussionForumActivity forum = openForum().setup().get();
        RecyclerView topics = forum.findViewById(R.id.forumRecyclerView);
        // Used only as a wait, so the topic row exists before going offline.
        row(topics, 0, R.id.discusionForumListItemTextView);
        goOffline();
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        PlayerSupport.idle(500);
        // After the offline tap, a single back press is expected to finish the forum.
        forum.onBackPressed();
        assertTrue(forum.isFinishing());
    }

    @Test
    public void aTopicsRepliesShowAgainAfterTheScreenIsRecreated() {
        ActivityController<DiscussionForumActivity> controller = openForum().setup();
        RecyclerView topics = controller.get().findViewById(R.id.forumRecyclerView);
        row(topics, 0, R.id.discusionForumListItemTextView);
        topics.findViewHolderForAdapterPosition(0).itemView.performClick();
        StandIn.idleUntil(() -> controller.get().findViewById(R.id.replyForumRecyclerView) != null);
        // After recreate, controller.get() returns the new activity. Views are therefore looked up
        // again instead of reusing topics.
        controller.recreate();
        StandIn.idleUntil(() -> controller.get().findViewById(R.id.replyForumRecyclerView) != null);
        assertEquals("By the main gate.", row(controller.get().findViewById(R.id.replyForumRecyclerView), 0, R.id.discusionForumListItemTextView));
        // The replies screen must be restored in the forum's frame layout, not replaced by the
        // topic list.
        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.discussionForumHomeFrameLayout) instanceof DiscussionForumReply);
    }

    @Test
    public void offlineTheForumStopsItsLoaderAndOffersToAsk() {
        ActivityController<DiscussionForumActivity> controller = openForum();
        // Going offline before setup means the forum's first load already sees no network.
        goOffline();
        DiscussionForumActivity forum = controller.setup().get();
        PlayerSupport.idle(500);
        // Offline, the loader is expected to be hidden and the button to ask a question still
        // offered.
        assertEquals(View.GONE, forum.findViewById(R.id.preLoaderImageView).getVisibility());
        assertEquals(View.VISIBLE, forum.findViewById(R.id.askbutton).getVisibility());
    }
}
