/*
 * Tests advanced search on AdvanceSearchActivity. Each test logs in and stores the app settings
 * from StubServer data before the activity is built, then types a query and submits it by Enter or
 * the search icon. One test checks an empty query and then the text safety, which fills the
 * programs and resources lists. The other checks that a query with no results keeps its no-data
 * text after the screen is paused and resumed.
 */
package com.excel.mlearn.excelearn.dashboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Advanced search: programs and knowledge resources found by text, and an empty search. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceSearchActivityTest {

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        // Settings are saved before any activity is built, as the splash screen would have done.
        DashboardTestSupport.saveSettings();
    }

    @Test
    public void findsProgramsAndResourcesByTextAndAnswersAnEmptySearchWithNoResults() throws Exception {
        AdvanceSearchActivity activity = Robolectric.buildActivity(AdvanceSearchActivity.class).setup().get();
        EditText search = activity.findViewById(R.id.search_edit_text);
        TextView noData = activity.findViewById(R.id.no_data_text_view);

        // Enter on an empty field; the asserts follow with no wait, so the no-results state must
        // be set during the key event itself.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals(View.VISIBLE, noData.getVisibility());
        // An empty search shows the knowledge booster message and hides the resources section.
        assertEquals(activity.getString(R.string.noAdvanceSearchKnowledgeBoosters), noData.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.searchedKnowledgeBooster).getVisibility());

        search.setText("safety");
        activity.findViewById(R.id.search_icon).performClick();
        RecyclerView programs = activity.findViewById(R.id.asProgramsRecyclerView);
        RecyclerView resources = activity.findViewById(R.id.asKnowledgeBoosterRecyclerView);
        // Waits until both lists have rows; the programs adapter is checked for null first because
        // it may not be set yet.
        StandIn.idleUntil(() -> programs.getAdapter() != null && programs.getAdapter().getItemCount() > 0
                && resources.getAdapter().getItemCount() > 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchedPrograms).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.searchedKnowledgeBooster).getVisibility());
        // The text safety matches one program and two resources in the StubServer data.
        assertEquals(1, programs.getAdapter().getItemCount());
        assertEquals(2, resources.getAdapter().getItemCount());
        assertEquals(View.GONE, noData.getVisibility());
    }

    @Test
    public void aSearchWithNoResultsSaysSoAgainOnReturn() {
        // The controller is kept so the screen can be paused and resumed later.
        ActivityController<AdvanceSearchActivity> screen = Robolectric.buildActivity(AdvanceSearchActivity.class).setup();
        TextView noData = screen.get().findViewById(R.id.no_data_text_view);
        ((EditText) screen.get().findViewById(R.id.search_edit_text)).setText("nothing like it");
        screen.get().findViewById(R.id.search_icon).performClick();
        StandIn.idleUntil(() -> StandIn.answered(screen.get()) && noData.getVisibility() == View.VISIBLE);

        // Pausing then resuming stands for leaving the screen and coming back; the no-data text
        // must still be there afterwards.
        screen.pause().resume();
        StandIn.idleUntil(() -> StandIn.answered(screen.get()));
        // Runs anything still queued on the main looper, so a late visibility change would show
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, noData.getVisibility());
        // The wording differs from the empty-search message checked in the other test.
        assertEquals("No data found", noData.getText().toString());
    }
}
