/*
 * Checks that the catalog search shows results only for the text now in the box. The test types
 * "Data" and sleeps 1.5 seconds of real time. It then types "Safety" inside a block synchronized
 * on StubServer.class, drains the main looper and expects no result adapter yet. After the block,
 * the list must show Safety Basics alone.
 */
package com.excel.mlearn.excelearn.course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The catalog search shows only the answer to the latest text. */
@RunWith(RobolectricTestRunner.class)
public class CatalogSearchActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void anAnswerToAnEarlierTextIsDropped() throws InterruptedException {
        CatalogSearchActivity screen = Robolectric.buildActivity(CatalogSearchActivity.class).setup().get();
        EditText search = screen.findViewById(R.id.search_edit_text);
        RecyclerView results = screen.findViewById(R.id.catalog_search_recycler_view);

        // The answer to "Data" comes back while the user has already typed "Safety".
        search.setText("Data");
        // A real-time sleep, not looper time.
        Thread.sleep(1500);
        synchronized (StubServer.class) {
            search.setText("Safety");
            shadowOf(Looper.getMainLooper()).idle();
            // No result list is set while the block holds the lock.
            assertNull(results.getAdapter());
        }
        StandIn.idleUntil(() -> results.getAdapter() != null && Rows.withText(results, "Safety Basics") != null);
        // Exactly one result shows, and no row from the earlier "Data" search.
        assertEquals(1, results.getAdapter().getItemCount());
        assertNull(Rows.withText(results, "Data Privacy"));
    }
}
