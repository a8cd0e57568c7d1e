/*
 * Drives KnowledgeBoosterActivity through an ActivityController kept for the test, so it can be
 * paused and resumed around the voice-search result. setUp logs in, builds the activity and waits
 * until its first requests are answered. The static helpers names, tabGrid and clickDialogButton
 * are also used by CustomContentCreateActivityTest. One test checks the three category tabs, the
 * Compliance grid and a voice search. The other checks that a like and a rating on a search result
 * land on that row and on StubServer's resource id 2.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.profile.Shown;
import com.google.android.material.tabs.TabLayout;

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

/** Knowledge resources: category tabs with their grids, search, like and rate. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeBoosterActivityTest {
    private ActivityController<KnowledgeBoosterActivity> controller;
    private KnowledgeBoosterActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
        controller = Robolectric.buildActivity(KnowledgeBoosterActivity.class).setup();
        activity = controller.get();
        // The categories are asked for at the start; each test begins once they are answered.
        StandIn.idleUntil(() -> StandIn.answered(activity));
    }

    /** The names a grid shows, in order. */
    static List<String> names(RecyclerView grid) {
        List<String> names = new ArrayList<>();
        // With a null grid or adapter the loop does not run and the list is empty, so a wait
        // comparing names keeps waiting instead of failing.
        for (int i = 0; grid != null && grid.getAdapter() != null && i < grid.getAdapter().getItemCount(); i++) {
            View row = grid.getLayoutManager().findViewByPosition(i);
            // A row not laid out adds null, so the list equals the expected names only once every
            // row is on screen.
            names.add(row == null ? null : ((TextView) row.findViewById(R.id.knowledge_booster_video_name)).getText().toString());
        }
        return names;
    }

    /** The grid of the category tab with that name, once its page is built. */
    static RecyclerView tabGrid(KnowledgeBoosterActivity activity, String category) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists are matched, so null comes back until the tab's
            // page is built; the match is on the category's assetName.
            if (fragment instanceof KnowledgeBoosterFragment && fragment.getView() != null
                    && ((KnowledgeBoosterFragment) fragment).krCatagory.assetName.equals(category)) {
                return fragment.getView().findViewById(R.id.knowledge_bosster_recycler_view);
            }
        }
        return null;
    }

    static void clickDialogButton(String text) {
        // The latest dialog's okButton carries both "Yes" and "OK" texts, so the label is checked
        // before the click.
        TextView button = ShadowDialog.getLatestDialog().findViewById(R.id.okButton);
        assertEquals(text, button.getText().toString());
        button.performClick();
    }

    @Test
    public void categoriesAreTabsWithTheirResourcesAndVoiceInputSearches() {
        TabLayout tabs = activity.findViewById(R.id.krCatagoryTabLayout);
        StandIn.idleUntil(() -> tabs.getTabCount() == 3);
        assertEquals("Compliance", tabs.getTabAt(0).getText().toString());
        assertEquals("Leadership", tabs.getTabAt(1).getText().toString());
        assertEquals("Contributions", tabs.getTabAt(2).getText().toString());
        // The tab names and this order of three resources come from the seed data on StubServer.
        StandIn.idleUntil(() -> names(tabGrid(activity, "Compliance"))
                .equals(Arrays.asList("Safety walkthrough", "Safety checklist", "Privacy poster")));

        activity.findViewById(R.id.listenImageView).performClick();
        // The listen icon starts speech recognition for a result; the intent is taken so the
        // result can be sent back to it.
        Intent speech = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, speech.getAction());
        // The activity is paused before the result and resumed after, as when the recognizer's
        // screen covers it.
        controller.pause();
        shadowOf(activity).receiveResult(speech, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("meeting"))));
        controller.resume();

        RecyclerView results = activity.findViewById(R.id.knowledge_bosster_recycler_view);
        StandIn.idleUntil(() -> names(results).equals(Arrays.asList("Leading a meeting")));
        // Search results replace the category tabs, so their container is gone.
        assertEquals(View.GONE, activity.findViewById(R.id.CatgoriesKRContainer).getVisibility());
        assertEquals("meeting", ((EditText) activity.findViewById(R.id.search_edit_text)).getText().toString());
    }

    @Test
    public void aLikeAndARatingOfASearchResultLandOnThatRowAndOnTheServer() throws Exception {
        ((EditText) activity.findViewById(R.id.search_edit_text)).setText("safety");
        RecyclerView results = activity.findViewById(R.id.knowledge_bosster_recycler_view);
        StandIn.idleUntil(() -> names(results).equals(Arrays.asList("Safety walkthrough", "Safety checklist")));
        // Row 1 is "Safety checklist", resource id 2, so the like must reach that resource and not
        // row 0.
        results.getLayoutManager().findViewByPosition(1).findViewById(R.id.likeImg).performClick();
        StandIn.idleUntil(() -> "1".contentEquals(((TextView) results.getLayoutManager().findViewByPosition(1)
                .findViewById(R.id.knowled_booster_like_count_text)).getText()));
        // The likes array holds user ids; "1" is the logged-in user.
        assertEquals("1", resource(2).getJSONArray("likes").getString(0));

        // More than the adapter's one-second guard after the last tap, as a user is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        RatingBar bar = results.getLayoutManager().findViewByPosition(1).findViewById(R.id.krSubmitRatingBar);
        // The listener is called directly with fromUser true, as if the user had set four stars.
        bar.getOnRatingBarChangeListener().onRatingChanged(bar, 4f, true);
        clickDialogButton(activity.getString(R.string.yes));
        StandIn.idleUntil(() -> Shown.text(activity, activity.getString(R.string.rating_success_message)));

        assertEquals(4f, rating(results, 1), 0f);
        // Row 0 must stay at zero, so the rating landed only on the row that was rated.
        assertEquals(0f, rating(results, 0), 0f);
        JSONObject stored = resource(2).getJSONArray("ratings").getJSONObject(0);
        assertEquals("1", stored.getString("userID"));
        assertEquals(4, stored.getInt("rating"));
    }

    private static float rating(RecyclerView grid, int row) {
        // findViewByPosition returns null for a row that is not laid out, so the caller must have
        // waited for it.
        return ((RatingBar) grid.getLayoutManager().findViewByPosition(row).findViewById(R.id.krSubmitRatingBar)).getRating();
    }

    private static JSONObject resource(int id) {
        // Reads the live server record, so changes made by the app show up without a new request.
        return StubServer.data().find("knowledgeResources", "id", id);
    }
}
