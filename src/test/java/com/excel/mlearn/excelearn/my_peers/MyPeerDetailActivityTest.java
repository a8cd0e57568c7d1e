/*
 * Covers the peer detail screen built from a MyPeerDataModel passed as the myPeerList extra. The
 * screen lists programs both users share and programs only the peer is in. Tapping a shared
 * program opens a dialog comparing both progress percentages. Join on another program goes through
 * an enrol dialog, after which the stub's enrolments list is searched for the request. The chat
 * link starts a web view whose loaded URL the test fetches with Jsoup, posting a message as one
 * user and reading it back as the other. Both tests use the join and pause helpers.
 */
package com.excel.mlearn.excelearn.my_peers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.profile.Shown;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.FormElement;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** A peer's detail, the progress in common programs, joining another, and the chat page. */
@RunWith(RobolectricTestRunner.class)
public class MyPeerDetailActivityTest {
    private Application application;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
        DashboardTestSupport.saveSettings();
    }

    @Test
    public void comparesCommonProgramsJoinsAnotherAndChats() throws Exception {
        // As the peer list hands the peer on.
        MyPeerDataModel peer = new MyPeerDataModel();
        // peerUserId 2 picks whose programs the stub server returns; the first and last name later
        // show as the chat screen's title.
        peer.peerUserId = 2;
        peer.firstName = "Ravi";
        peer.lastName = "Menon";
        peer.designationName = "Sales Manager";
        peer.branchName = "Pune";
        Intent intent = new Intent(application, MyPeerDetailActivity.class).putExtra("myPeerList", peer);
        MyPeerDetailActivity screen = Robolectric.buildActivity(MyPeerDetailActivity.class, intent).setup().get();
        RecyclerView common = screen.findViewById(R.id.myPeerCommonCourseRecyclerView);
        RecyclerView others = screen.findViewById(R.id.myPeerCoursesRecyclerView);
        // Both lists must hold their expected program before any tap.
        StandIn.idleUntil(() -> Rows.withText(common, "Safety Basics") != null && Rows.withText(others, "Leading Teams") != null);

        // Both are in Safety Basics: the user at 60%, the peer done.
        pause();
        Rows.withText(common, "Safety Basics").performClick();
        // The comparison dialog is read right after the tap, with no wait.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertEquals("60%", ((TextView) progress.findViewById(R.id.userProgressCountTextView)).getText().toString());
        assertEquals("100%", ((TextView) progress.findViewById(R.id.peerProgressCountTextView)).getText().toString());
        progress.findViewById(R.id.cancelImageView).performClick();

        // Leading Teams needs approval: joining asks for it.
        join(others, "Leading Teams");
        StandIn.idleUntil(() -> Shown.text(screen, screen.getString(R.string.course_enrolled_text_user_to_product)));
        // The loop keeps the last enrolment for user 1 and program 201; if none matches, request
        // stays null and the next line throws.
        JSONObject request = null;
        for (int i = 0; i < StubServer.data().list("enrolments").length(); i++) {
            JSONObject enrolment = StubServer.data().list("enrolments").getJSONObject(i);
            if (enrolment.optString("userID").equals("1") && enrolment.optString("productID").equals("201")) {
                request = enrolment;
            }
        }
        // The request for this approval program is expected to carry registrationStatus 1.
        assertEquals(1, request.optInt("registrationStatus"));

        // The chat page, for the two of them, from the stand-in: empty until one of them writes.
        screen.findViewById(R.id.chatTextView).performClick();
        Intent chat = shadowOf(screen).getNextStartedActivity();
        ActivityController<ChatWebViewActivity> chatController = Robolectric.buildActivity(ChatWebViewActivity.class, chat).setup();
        ChatWebViewActivity chatScreen = chatController.get();
        // Two seconds of looper time let the chat screen load its page before the web view's last
        // loaded URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        WebView page = chatScreen.findViewById(R.id.myPeerChatRoomWebView);
        String url = shadowOf(page).getLastLoadedUrl();
        // The URL is built from the excelearn.server system property, with the user as MyId and
        // the peer as PeerId.
        assertEquals(System.getProperty("excelearn.server") + "/MyPeerChatCP/Home/HubChat?MyId=1&PeerId=2", url);
        assertEquals("Ravi Menon", ((TextView) chatScreen.findViewById(R.id.peerNameTextView)).getText().toString());
        // Jsoup fetches the page from the stub server, since the web view shadow records the URL
        // without rendering it.
        Document mine = Jsoup.connect(url).get();
        assertTrue(mine.text(), mine.text().contains("No messages yet"));
        mine.selectFirst("input[name=Message]").val("Lunch at one?");
        ((FormElement) mine.selectFirst("form")).submit().post();
        // Swapping the ids reads the same chat from the peer's side, where the message is prefixed
        // by the sender's name.
        Document theirs = Jsoup.connect(url.replace("MyId=1&PeerId=2", "MyId=2&PeerId=1")).get();
        assertTrue(theirs.text(), theirs.text().contains("Asha Kumar: Lunch at one?"));

        // Closing the chat stops its watch on the network.
        chatController.destroy();
        // After destroy, no receiver may remain for the connectivity broadcast.
        assertTrue(shadowOf(application).getReceiversForIntent(new Intent(ConnectivityManager.CONNECTIVITY_ACTION)).isEmpty());
    }

    @Test
    public void joiningThePeersSecondOtherProgramAsksForApprovalToo() throws Exception {
        // The peer is in Data Privacy too, which needs approval here: the second of the other programs.
        StubServer.data().find("programs", "id", "102").put("isWorkflowEnabled", true);
        // The peer's new enrolment takes its id from nextId for enrolments, with status 0 and no
        // progress.
        StubServer.data().list("enrolments").put(new JSONObject().put("enrollmentID", StubServer.data().nextId("enrolments", "enrollmentID"))
                .put("userID", "2").put("productID", "102").put("registrationStatus", 0).put("progressPercent", 0));
        MyPeerDataModel peer = new MyPeerDataModel();
        peer.peerUserId = 2;
        Intent intent = new Intent(application, MyPeerDetailActivity.class).putExtra("myPeerList", peer);
        MyPeerDetailActivity screen = Robolectric.buildActivity(MyPeerDetailActivity.class, intent).setup().get();
        RecyclerView others = screen.findViewById(R.id.myPeerCoursesRecyclerView);
        // Two other programs are expected once Data Privacy is added for the peer.
        StandIn.idleUntil(() -> others.getAdapter() != null && others.getAdapter().getItemCount() == 2);
        // Row 1 may be off screen; scrolling lays it out so Rows.withText can find it.
        others.scrollToPosition(1);
        StandIn.idleUntil(() -> Rows.withText(others, "Data Privacy") != null);
        join(others, "Data Privacy");
        StandIn.idleUntil(() -> Shown.text(screen, screen.getString(R.string.course_enrolled_text_user_to_product)));
    }

    /** Taps Join on the peer's other program of that name and enrols in the dialog it opens. */
    private static void join(RecyclerView others, String name) {
        // Waits a second first, since the previous tap in the test may be recent.
        pause();
        Rows.withText(others, name).findViewById(R.id.myPeerJoinCourseButton).performClick();
        // Presses enrol only once the enrol dialog is showing and has its button.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.enrollButton) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.enrollButton).performClick();
    }

    /**
     * Uses the fully qualified Shadows class, which matches the statically imported shadowOf.
     */
    private static void pause() {
        // Taps less than a second apart are dropped by the screen.
        org.robolectric.Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
