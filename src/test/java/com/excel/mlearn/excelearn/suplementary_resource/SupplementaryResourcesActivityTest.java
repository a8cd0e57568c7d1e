/*
 * Checks that SupplementaryResourcesActivity, opened for product 101, loads that program's
 * resources from the StubServer data into a grid. It also checks that tapping a tile starts an
 * activity whose assetUrl points to that resource's page.
 */
package com.excel.mlearn.excelearn.suplementary_resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Supplementary resources of a program: the grid, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class SupplementaryResourcesActivityTest {

    /**
     * Every test starts logged in with the dashboard settings saved.
     */
    @Before
    public void setUp() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
    }

    @Test
    public void showsTheProgramsResourcesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SupplementaryResourcesActivity.class)
                .putExtra("productId", "101");
        SupplementaryResourcesActivity activity = Robolectric.buildActivity(SupplementaryResourcesActivity.class, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.supplementary_resource_recycler_view);
        // Waits for the second holder as well as the adapter, because the adapter can be set
        // before its rows are laid out.
        StandIn.idleUntil(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("First aid steps", ((TextView) grid.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.knowledge_booster_video_name)).getText().toString());

        // The tap starts the next activity at once; no wait is needed before reading it.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        // Only the suffix is checked, because the start of the URL comes from the app's configured
        // server address.
        assertTrue(opened.getStringExtra("assetUrl").endsWith("KR/first-aid-steps.html"));
    }
}
