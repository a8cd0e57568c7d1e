/*
 * Exercises TodayKnowledgeBoosterActivity opened with the "selectedType" extra WORD_EXCEL, against
 * resources that StubServer lists as uploaded today. The helpers share the activity and grid
 * fields: openDocuments or a test body must set them before row, scrollToTheEnd, assertShown,
 * stars or openFilter are used. Page counts follow from the seed holding one video and one
 * document: with 98 more documents there are 100 resources, two pages of 50. Of those pages, only
 * documents show until the type filter is cleared. The tests also check that a like, an applied
 * filter or a rating lands on the intended row and on the server, and that the next page still
 * loads.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** Today's knowledge resources: the grid of one type, the type filter, like, rate and open. */
@RunWith(RobolectricTestRunner.class)
public class TodayKnowledgeBoosterActivityTest {
    /**
     * Built by openDocuments or by the test itself; every helper below reads it.
     */
    private TodayKnowledgeBoosterActivity activity;
    private RecyclerView grid;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
    }

    /**
     * Blocks until the grid is visible and its first row shows the given name, then returns that
     * row's view; the caller's idle cannot end while position 0 is unbound.
     */
    private View row(String name) {
        StandIn.idleUntil(() -> grid.getVisibility() == View.VISIBLE && grid.findViewHolderForAdapterPosition(0) != null
                && name.equals(((TextView) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.knowledge_booster_video_name)).getText().toString()));
        return grid.findViewHolderForAdapterPosition(0).itemView;
    }

    /** Adds documents uploaded today on the server and opens the documents tile. */
    private void openDocuments(String... names) throws Exception {
        for (String name : names) {
            // The next free id comes from StubServer, and uploadedDay 0 marks each added document
            // as uploaded today so it is counted with the seed's resources.
            StubServer.data().list("knowledgeResources").put(new JSONObject().put("id", StubServer.data().nextId("knowledgeResources", "id"))
                    .put("name", name).put("cType", "document").put("link", "KR/" + name + ".pdf").put("uploadedDay", 0));
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayKnowledgeBoosterActivity.class)
                .putExtra("selectedType", "WORD_EXCEL");
        // The activity is built only after the documents are stored, so its first request already
        // returns them.
        activity = Robolectric.buildActivity(TodayKnowledgeBoosterActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.today_knowledge_bosster_recycler_view);
        // The seed's "Safety checklist" stays first even with new documents added, so waiting on
        // it marks the first page as shown.
        row("Safety checklist");
    }

    /** Scrolls to the end of the grid and waits until any page that asks for is answered. */
    private void scrollToTheEnd() {
        // A million pixels is far past any grid height used here, so one call reaches the last row
        // and triggers any next-page request.
        grid.scrollBy(0, 1_000_000);
        StandIn.idleUntil(() -> StandIn.answered(activity));
        // The extra second lets main-looper work posted after the answer run before the caller
        // counts rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** The grid shows that many rows, and the no-data text does not show. */
    private void assertShown(int rows) {
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_data_text_view).getVisibility());
        // The count comes from the adapter, not the laid-out rows, so rows scrolled off screen
        // still count.
        assertEquals(rows, grid.getAdapter().getItemCount());
    }

    private float stars(int position) {
        // Reads a bound row only; a position that is not on screen makes
        // findViewHolderForAdapterPosition return null.
        return ((RatingBar) grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.krSubmitRatingBar)).getRating();
    }

    /** Opens the type filter dialog from its icon. */
    private Dialog openFilter() {
        // Two seconds pass before the icon tap, so it is not right after an earlier tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.filterImageView).performClick();
        Dialog filter = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Matches the filter dialog by its video check box among all dialogs ever shown,
            // skipping closed ones; if none matches, null is returned and the caller's click
            // fails.
            if (dialog.isShowing() && dialog.findViewById(R.id.videoCheckBox) != null) {
                filter = dialog;
            }
        }
        return filter;
    }

    @Test
    public void exactlyTenOfTodaysResourcesStayShownAfterAScroll() throws Exception {
        // With the seed's video and document, ten of today's resources: nine documents.
        openDocuments("Doc 1", "Doc 2", "Doc 3", "Doc 4", "Doc 5", "Doc 6", "Doc 7", "Doc 8");
        // Eight documents plus the seed's video and document make ten resources, one page; the
        // scroll must not fetch or repeat any of them.
        scrollToTheEnd();
        // Ten resources minus the one video leaves nine documents.
        assertShown(9);
    }

    /** Opens the documents tile with two full pages of documents uploaded today. */
    private void openTwoPagesOfDocuments() throws Exception {
        // 98 documents plus the seed's two resources make 100, exactly two pages of 50.
        String[] names = new String[98];
        for (int i = 0; i < names.length; i++) {
            names[i] = "Doc " + (i + 1);
        }
        openDocuments(names);
        // The first page holds 50 resources, one of them the seed's video, so 49 documents show.
        assertEquals(49, grid.getAdapter().getItemCount());
    }

    @Test
    public void aFullPageOfFiftyAsksForTheNextAnEmptyOneKeepsTheGridAndClearAllShowsBoth() throws Exception {
        openTwoPagesOfDocuments();
        scrollToTheEnd();
        // The second page adds 50 documents: 49 + 50 = 99.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == 99);
        // Page 3 is empty: the grid stays and the no-data text does not show.
        scrollToTheEnd();
        assertShown(99);
        // "Clear all" shows every type of both pages: the seed's video and document too.
        openFilter().findViewById(R.id.clearAllButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With every type shown, the seed's video joins the 99 documents, so 100 rows show.
        assertShown(100);
    }

    @Test
    public void aLikeAndAnAppliedFilterStillLetTheNextPageLoad() throws Exception {
        openTwoPagesOfDocuments();
        // Liking a row and applying the filter both happen before the scroll, so the next page
        // request must still fire after them.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.likeImg).performClick();
        StandIn.idleUntil(() -> StandIn.answered(activity));
        openFilter().findViewById(R.id.applyButton).performClick();
        scrollToTheEnd();
        // 49 + 50 = 99 documents shows that page two arrived.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == 99);
    }

    @Test
    public void aRatingWithTheNameFilterOnLandsOnTheShownRow() throws Exception {
        openDocuments("Fire drill plan", "Safety signs");
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText("safety");
        // "safety" matches "Safety checklist" and "Safety signs" but not "Fire drill plan";
        // waiting for the holder at position 1 ensures both rows are bound.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == 2 && grid.findViewHolderForAdapterPosition(1) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RatingBar signs = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.krSubmitRatingBar);
        // A right-arrow key press raises the bar by one step, from 0 to 1 star, as a user's key
        // input would.
        signs.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, stars(1), 0f);
        Dialog confirm = DashboardTestSupport.dialogWith(activity.getString(R.string.submit_rating_pop_up_message));
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), activity.getString(R.string.yes)).performClick();
        JSONObject resource = StubServer.data().find("knowledgeResources", "name", "Safety signs");
        // The server stores ratings asynchronously, so the test waits for the array to appear.
        StandIn.idleUntil(() -> resource.optJSONArray("ratings") != null);

        // Without the filter: only the rated resource has a star.
        ((TextView) activity.findViewById(R.id.search_edit_text)).setText("");
        // With the filter cleared, all three documents show and "Safety signs" moves to position
        // 2.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == 3 && grid.findViewHolderForAdapterPosition(2) != null);
        assertEquals(0f, stars(0), 0f);
        assertEquals(0f, stars(1), 0f);
        // Only position 2, the rated resource, may carry the star; a star at position 1 would mean
        // the rating went to the row's old position.
        assertEquals(1f, stars(2), 0f);
    }

    @Test
    public void aRatingRightAfterTheRowShowsItsStarsGoesThrough() throws Exception {
        // The test clock starts at 0.1 s. Past its first second, binding the row (three stars the
        // user gave before) is the only change within a second of the user's rating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        JSONObject checklist = StubServer.data().find("knowledgeResources", "name", "Safety checklist");
        // The earlier rating is put on the server before the activity is built, so the first bind
        // shows three stars.
        checklist.put("ratings", new JSONArray().put(new JSONObject().put("userID", "1").put("rating", 3)));
        openDocuments();
        RatingBar stars = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.krSubmitRatingBar);
        assertEquals(3f, stars.getRating(), 0f);
        // One right-arrow step moves the bar from three stars to four.
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Dialog confirm = DashboardTestSupport.dialogWith(activity.getString(R.string.submit_rating_pop_up_message));
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), activity.getString(R.string.yes)).performClick();
        // Waiting on the first rating entry to read 4 checks that the user's earlier rating was
        // replaced, not added alongside it.
        StandIn.idleUntil(() -> checklist.optJSONArray("ratings").optJSONObject(0).optInt("rating") == 4);
    }

    @Test
    public void showsTheChosenTypeFiltersLikesRatesAndOpens() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TodayKnowledgeBoosterActivity.class)
                .putExtra("selectedType", "WORD_EXCEL");
        activity = Robolectric.buildActivity(TodayKnowledgeBoosterActivity.class, intent).setup().get();
        grid = activity.findViewById(R.id.today_knowledge_bosster_recycler_view);
        // With no documents added, the seed's one document is the only row for WORD_EXCEL.
        row("Safety checklist");
        assertEquals(1, grid.getAdapter().getItemCount());

        // The type filter: videos only.
        Dialog filter = openFilter();
        // The video box is ticked and applied, so the grid then shows the seed's "Safety
        // walkthrough".
        filter.findViewById(R.id.videoCheckBox).performClick();
        filter.findViewById(R.id.applyButton).performClick();
        View video = row("Safety walkthrough");
        // The seed already counts one like, so the row starts at 1.
        assertEquals("1", ((TextView) video.findViewById(R.id.knowled_booster_like_count_text)).getText().toString());

        // Like: the server counts it and the row shows two likes.
        video.findViewById(R.id.likeImg).performClick();
        StandIn.idleUntil(() -> "2".equals(((TextView) grid.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.knowled_booster_like_count_text)).getText().toString()));
        JSONObject resource = StubServer.data().find("knowledgeResources", "id", 1);
        // Resource id 1 is the walkthrough; its likes array grows from one entry to two.
        assertEquals(2, resource.getJSONArray("likes").length());

        // Rate one star (a key press on the stars) and confirm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RatingBar stars = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.krSubmitRatingBar);
        stars.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Dialog confirm = DashboardTestSupport.dialogWith(activity.getString(R.string.submit_rating_pop_up_message));
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), activity.getString(R.string.yes)).performClick();
        StandIn.idleUntil(() -> resource.optJSONArray("ratings").length() == 1);
        // A single right-arrow step from zero gives a stored rating of 1.
        assertEquals(1, resource.getJSONArray("ratings").getJSONObject(0).getInt("rating"));

        // Open it.
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Only the end of the URL is compared, so the test does not depend on the server's base
        // address.
        assertTrue(opened.getStringExtra("assetUrl").endsWith("KR/safety-walkthrough.mp4"));
    }
}
