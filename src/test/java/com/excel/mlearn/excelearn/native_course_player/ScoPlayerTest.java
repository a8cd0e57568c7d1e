/*
 * Drives the course player end to end under Robolectric. Before each test, PlayerSupport.start
 * logs the seed user in, resets the sync and download singletons and empties the downloads folder.
 * After each test, PlayerSupport.leave destroys the last player. Each test opens a program through
 * the program list, taps courses with play, then checks the player's views, the static
 * ScoPlayer.scoContentPath and the records StubServer.data() holds. Most waits poll with
 * StandIn.idleUntil, and fixed idle calls let the main looper's clock run. The fragment and
 * optionRow helpers reach the feedback form's views through the test player's nested fragments.
 */
package com.excel.mlearn.excelearn.native_course_player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RatingBar;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.certificate.CertificateActivity;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.ui.player.TestPlayerFragment;
import com.excel.testplayer.ui.player.submit.feedback_survey.FeedbackSurveySubmissionFragment;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The course player: a program's courses, their resources, and what the player offers beside them. */
@RunWith(RobolectricTestRunner.class)
public class ScoPlayerTest {
    @Before
    public void setUp() throws Exception {
        // Runs before every test, so none depends on the login, singletons or downloaded files
        // another test left behind.
        PlayerSupport.start();
    }

    @After
    public void tearDown() {
        // JUnit runs this even when an assertion fails, so a player opened by a failing test is
        // still destroyed.
        PlayerSupport.leave();
    }

    @Test
    public void listsCoursesPlaysACourseAndMovesToTheNextResource() throws Exception {
        // With false, open looks for the program among the ongoing ones. The header is expected to
        // show the program's name, and rows 0 and 1 its two courses in order.
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        assertEquals("Safety Basics", ((TextView) player.findViewById(R.id.playing_course_title)).getText().toString());
        // course() measures the list at 1080 px wide and lays it out first. A RecyclerView that
        // was never laid out has no view holders, so the lookup of row 0 or 1 would give null.
        assertEquals("Fire Safety", ((TextView) PlayerSupport.course(player, 0).findViewById(R.id.course_name_textView)).getText().toString());
        assertEquals("First Aid", ((TextView) PlayerSupport.course(player, 1).findViewById(R.id.course_name_textView)).getText().toString());

        // The course opens on its first resource: the loader page, which asks for the SCO.
        PlayerSupport.play(player, 0, "Exits and routes");
        WebView web = player.findViewById(R.id.offlineScoPlayerWebView);
        // Expected addresses are built from the system property StubServer publishes, not written
        // out whole.
        String server = System.getProperty(StubServer.ADDRESS_PROPERTY);
        // The web view is first pointed at the loader page, not at the package. The package's
        // entry page only comes back when the page calls loadPackageURL through the bridge,
        // answered here with two empty arguments.
        assertEquals(server + "/mScoPlayer/loader.html", web.getUrl());
        assertEquals(server + "/LMS_RootRepository/Packages/1011/index.html", PlayerSupport.bridge(player, "loadPackageURL", "", ""));

        // The resource list names the resources; the next one is picked there.
        player.findViewById(R.id.resoursesListButton).performClick();
        // The popup is fetched after half a second of looper time. The second idle at 236 then
        // lets its list lay out rows before any view holder is read.
        PlayerSupport.idle(500);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView resources = popup.getContentView().findViewById(R.id.scoResourceListing);
        PlayerSupport.idle(500);
        // Row 0 carries a node_name view and row 2 a name view, so the listing mixes a heading row
        // with resource rows. Row 2 holds the course's second resource.
        assertEquals("Before a fire", ((TextView) resources.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.node_name)).getText().toString());
        TextView next = resources.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.name);
        assertEquals("Fire drill video", next.getText().toString());
        ((android.view.View) next.getParent()).performClick();
        // Both the title and the static content path must change. Waiting on the path as well
        // ensures the video's address was set, not only its name.
        StandIn.idleUntil(() -> "Fire drill video".equals(((TextView) player.findViewById(R.id.resourseName)).getText().toString())
                && (server + "/LMS_RootRepository/Packages/1011/lesson_video.mp4").equals(ScoPlayer.scoContentPath));
    }

    @Test
    public void nextAndPreviousWalkTheResourcesOfACourseAndStopAtItsEnds() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");
        View previous = player.findViewById(R.id.previousButton);
        View next = player.findViewById(R.id.nextButton);
        TextView name = player.findViewById(R.id.resourseName);
        String packages = System.getProperty(StubServer.ADDRESS_PROPERTY) + "/LMS_RootRepository/Packages/1011/";

        // At the first resource, Previous is expected to change nothing. The check runs at once,
        // without idling.
        previous.performClick();
        assertEquals("Exits and routes", name.getText().toString());
        next.performClick();
        // Waiting on the content path makes sure the second resource is loaded before its name is
        // read.
        StandIn.idleUntil(() -> (packages + "lesson_video.mp4").equals(ScoPlayer.scoContentPath));
        assertEquals("Fire drill video", name.getText().toString());
        next.performClick();
        // The notes open in the PDF viewer page, with their address behind its own.
        StandIn.idleUntil(() -> ScoPlayer.scoContentPath.endsWith(packages + "Fire_LearningMaterial.pdf"));
        assertEquals("Fire safety notes", name.getText().toString());
        // At the last of the three resources, Next keeps the same title. Previous then steps back
        // exactly one, to the video.
        next.performClick();
        assertEquals("Fire safety notes", name.getText().toString());
        previous.performClick();
        StandIn.idleUntil(() -> (packages + "lesson_video.mp4").equals(ScoPlayer.scoContentPath));
        assertEquals("Fire drill video", name.getText().toString());
    }

    @Test
    public void bookmarksAResourceOfTheSecondCourse() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");
        // Plays course 1 while course 0's resources are held. Then course 0 is replayed, and
        // course 1 again, so the bookmark lands on course 1's first resource after the player has
        // switched courses twice.
        PlayerSupport.play(player, 1, "First aid basics");
        // Back to a course whose resources the player holds already: it loads as the next course.
        PlayerSupport.play(player, 0, "Exits and routes");
        PlayerSupport.play(player, 1, "First aid basics");

        View bookmark = player.findViewById(R.id.bookmark_imageView);
        // For this ongoing program the bookmark icon is expected to show on the second course.
        assertEquals(View.VISIBLE, bookmark.getVisibility());
        bookmark.performClick();
        // The bookmark state is read from the view's tag: "1" once saved, "0" once removed, as the
        // next test checks. Waiting on it means the server call has returned.
        StandIn.idleUntil(() -> "1".equals(bookmark.getTag()));
        // The record stored for user 1 must carry the node id that the seed data gives the
        // resource now playing.
        assertEquals("10121", StubServer.data().find("bookmarks", "userID", "1").getString("nodeId"));
    }

    @Test
    public void bookmarksRatesGivesFeedbackAndOpensTheCertificate() throws Exception {
        // With true, open first taps the percent layout, which switches the list to completed
        // programs, then waits for this name in row 0.
        ScoPlayer player = PlayerSupport.open("Time Management", true);
        PlayerSupport.play(player, 0, "Urgent or important");

        // The resource playing is bookmarked, and the icon tells so.
        View bookmark = player.findViewById(R.id.bookmark_imageView);
        bookmark.performClick();
        StandIn.idleUntil(() -> "1".equals(bookmark.getTag()));
        assertEquals("20211", StubServer.data().find("bookmarks", "userID", "1").getString("nodeId"));
        // A second tap removes the bookmark. Afterwards the bookmarks list is empty, so removal
        // deletes the record rather than marking it.
        bookmark.performClick();
        StandIn.idleUntil(() -> "0".equals(bookmark.getTag()));
        assertEquals(0, StubServer.data().list("bookmarks").length());

        // Closed, the course gives way to the program's page: its feedback, stars and certificate.
        player.onBackPressed();
        View feedback = player.findViewById(R.id.feedback_container);
        StandIn.idleUntil(() -> feedback.getVisibility() == View.VISIBLE);

        RatingBar stars = player.findViewById(R.id.ratingBar);
        assertEquals(View.VISIBLE, stars.getVisibility());
        // A D-pad right key on a RatingBar raises its rating by one step, as AbsSeekBar handles
        // keys. That change is what brings up the confirmation dialog, which a plain click would
        // not.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Dialog confirm = DashboardTestSupport.dialogWith(player.getString(R.string.submit_rating_pop_up_message));
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), player.getString(R.string.yes)).performClick();
        // optDouble defaults to 0, so the wait ends only once enrolment 2 holds a positive
        // userRating.
        StandIn.idleUntil(() -> StubServer.data().find("enrolments", "enrollmentID", 2).optDouble("userRating", 0) > 0);

        player.findViewById(R.id.programCertificate).performClick();
        // getNextStartedActivity removes the intent it returns. The intent read at 320 is
        // therefore the feedback tap's, not this certificate one.
        Intent certificate = shadowOf(player).getNextStartedActivity();
        assertEquals(CertificateActivity.class.getName(), certificate.getComponent().getClassName());
        assertEquals("Time Management", certificate.getStringExtra("CertificateName"));

        // The feedback form opens in the test player, where it is given.
        PlayerSupport.idle(5000);
        feedback.performClick();
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The player fills the TestInput.INSTANCE singleton before starting the test player. Here
        // it must hold the FEEDBACK launch type and the logged-in user's name.
        assertEquals(TestLaunchType.FEEDBACK, TestInput.INSTANCE.getLaunchType());
        assertEquals("Asha Kumar", TestInput.INSTANCE.getUsername());
        // The started intent is only recorded, so the test player is built from it by hand.
        TestPlayerActivity test = Robolectric.buildActivity(TestPlayerActivity.class, started).setup().get();
        // Waits for two things: the form fragment must be added, and its first question's first
        // option must be laid out.
        StandIn.idleUntil(() -> fragment(test, TestPlayerFragment.class) != null && optionRow(fragment(test, TestPlayerFragment.class)) != null);
        TestPlayerFragment form = fragment(test, TestPlayerFragment.class);
        optionRow(form).performClick();
        // Submitting leads to a confirmation fragment. Only its yes button sends the answers.
        form.requireView().findViewById(R.id.submitButton).performClick();
        StandIn.idleUntil(() -> fragment(test, FeedbackSurveySubmissionFragment.class) != null
                && fragment(test, FeedbackSurveySubmissionFragment.class).getView() != null);
        fragment(test, FeedbackSurveySubmissionFragment.class).requireView().findViewById(R.id.testSubmissionYesButton).performClick();
        StandIn.idleUntil(() -> StubServer.data().list("feedbackResponses").length() == 1);
        // Exactly one response is stored, under the test id of the seeded feedback form.
        assertEquals(62, StubServer.data().list("feedbackResponses").getJSONObject(0).getInt("testID"));
    }

    @Test
    public void aCompletedCourseRowOpensItsFeedbackInTheUsersName() throws Exception {
        // Edits the seed data before the player loads it. Course 2021's preferences get
        // isCourseFeedbackNeeded = 1 under the stored key "preferances", and the row's feedback
        // button is then expected to show.
        StubServer.data().find("courseContents", "courseId", 2021).getJSONObject("preferances").put("isCourseFeedbackNeeded", 1);
        ScoPlayer player = PlayerSupport.open("Time Management", true);
        View feedback = PlayerSupport.course(player, 0).findViewById(R.id.fabFeedBack);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // Tapping the row's button starts the test player directly, with no dialog in between, and
        // fills TestInput with the user's name.
        assertEquals(TestPlayerActivity.class.getName(), shadowOf(player).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Asha Kumar", TestInput.INSTANCE.getUsername());
    }

    /** The first answer of the form's first question, once shown. */
    private static View optionRow(TestPlayerFragment form) {
        // "f0" is the tag looked up for the form's first page fragment. Each step returns null
        // while its level isn't ready, so the helper works inside an idleUntil condition.
        androidx.fragment.app.Fragment page = form.getChildFragmentManager().findFragmentByTag("f0");
        RecyclerView options = page == null || page.getView() == null ? null : page.getView().findViewById(R.id.optionsRecyclerView);
        return options == null || options.findViewHolderForAdapterPosition(0) == null ? null : options.findViewHolderForAdapterPosition(0).itemView;
    }

    /**
     * Searches breadth-first through the activity's fragments and their children. Only added
     * fragments are searched inside, and the first added one of the asked type is returned, or
     * null when none is.
     */
    private static <T extends androidx.fragment.app.Fragment> T fragment(androidx.fragment.app.FragmentActivity activity, Class<T> type) {
        java.util.ArrayDeque<androidx.fragment.app.Fragment> all = new java.util.ArrayDeque<>(activity.getSupportFragmentManager().getFragments());
        while (!all.isEmpty()) {
            androidx.fragment.app.Fragment fragment = all.poll();
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                all.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    @Test
    public void playsAVideoWithItsAnnotationsAndAYouTubeVideo() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 1, "First aid basics");
        // The second course's first resource plays in the ExoPlayer view. It is waited for because
        // the view only becomes visible once playback is set up.
        View video = player.findViewById(R.id.exo_player);
        StandIn.idleUntil(() -> video.getVisibility() == View.VISIBLE);

        // The image annotation shows over the video at two seconds, for its two seconds.
        View image = player.findViewById(R.id.anotationImageView);
        // Both waits are needed. Running the looper until the image shows and then until it is
        // gone checks its start and its end against the video's clock.
        StandIn.idleUntil(() -> image.getVisibility() == View.VISIBLE);
        StandIn.idleUntil(() -> image.getVisibility() == View.GONE);

        // The web page annotation at six seconds pauses the video and opens in its dialog.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.annotationWebview) != null);
        // The dialog is taken from ShadowDialog only after the wait, so it is the annotation's and
        // not an earlier one.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.annotationWebview);
        // Only the end of the URL is compared, so the check does not depend on which host serves
        // the page.
        StandIn.idleUntil(() -> page.getUrl() != null && page.getUrl().endsWith("/Videos/call_help.html"));

        // A YouTube course plays in the YouTube player.
        ScoPlayer youTube = PlayerSupport.open("Time Management", true);
        PlayerSupport.play(youTube, 0, "Urgent or important");
        TextView elapsed = youTube.findViewById(R.id.startTime);
        // endsWith accepts the elapsed time whether or not a longer prefix, such as hours, is
        // shown before minutes and seconds.
        StandIn.idleUntil(() -> elapsed.getText().toString().endsWith("00:02"));
    }

    @Test
    public void opensADownloadedFileInAViewerApp() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");
        // The program is downloaded first, because the viewer app is handed the downloaded file,
        // not a server address.
        PlayerSupport.download(player);

        // The notes are no SCO: the player offers to open them in another app.
        player.findViewById(R.id.resoursesListButton).performClick();
        PlayerSupport.idle(500);
        RecyclerView resources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.scoResourceListing);
        PlayerSupport.idle(500);
        // Row 3 is the notes. Row 0 is the course heading and rows 1 to 3 its three resources,
        // matching the first test, where row 2 was the video.
        resources.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.resource_row_container).performClick();
        TextView offer = player.findViewById(R.id.contentTypeText);
        // isShown also requires every ancestor to be visible, so the offer must really be on
        // screen before it is tapped.
        StandIn.idleUntil(() -> offer.isShown() && player.getString(R.string.click_here_to_view_pdf).equals(offer.getText().toString()));
        offer.performClick();
        Intent view = shadowOf(player).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        // The file is passed through a content URI that maps the downloads folder, keeping the
        // package path Packages/1011 under it.
        assertEquals("content://com.excel.sapientury.provider/downloaded/Packages/1011/Fire_LearningMaterial.pdf", view.getData().toString());
        // The mask checks only that the read grant is set, whatever other flags the intent
        // carries.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void playsAMultiLanguageCourseInTheChosenLanguage() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");

        // The course comes in several languages: the list of languages offers them.
        View languages = player.findViewById(R.id.languageSelectionImageView);
        // The icon is expected only for a course that comes in several languages.
        assertEquals(View.VISIBLE, languages.getVisibility());
        languages.performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.language_recycler_view) != null);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.language_recycler_view);
        // Row 1 is the second language offered. It is waited for because the dialog fills its list
        // after it shows.
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(1) != null);
        View french = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Français", ((TextView) DashboardTestSupport.find(french, "Français")).getText().toString());
        french.performClick();
        // Choosing French reloads the resource. The wait ends when its translated name appears.
        StandIn.idleUntil(() -> "Sorties et itinéraires".equals(((TextView) player.findViewById(R.id.resourseName)).getText().toString()));
    }

    @Test
    public void withoutNetworkOnlyDownloadedCoursesOpen() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        ConnectivityManager connectivity = (ConnectivityManager) player.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the player's connectivity checks see the device as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // Two seconds pass first, so the row accepts the tap.
        PlayerSupport.idle(2000);
        PlayerSupport.course(player, 0).performClick();
        StandIn.idleUntil(() -> DashboardTestSupport.dialogWith(player.getString(R.string.no_network)) != null);
        // The web view must never have been given an address, so a null URL shows nothing was
        // loaded.
        assertEquals(null, ((WebView) player.findViewById(R.id.offlineScoPlayerWebView)).getUrl());
    }
}
