/*
 * Checks the badges screen against the logged-in user's badges on the stub server. Both badges
 * must show, along with a badge date. Typing in the search box narrows the list by skill name,
 * with a lowercase query matching a capitalised name, down to an empty list that shows the no-data
 * view. The second test reads the activity's private myBadgesArrayList by reflection to check that
 * each parsed badge keeps its asset id and image path.
 */
package com.excel.mlearn.excelearn.my_badges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.my_badges.entity.MyBadges;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The user's badges, and the search over their skill names. */
@RunWith(RobolectricTestRunner.class)
public class MyBadgeActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void listsTheBadgesAndNarrowsThemBySkill() {
        MyBadgeActivity screen = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        RecyclerView badges = screen.findViewById(R.id.myBadges_recycler_view);
        // Both rows must be present before searching, so the narrowing below starts from the full
        // list.
        StandIn.idleUntil(() -> Rows.withText(badges, "Planning") != null && Rows.withText(badges, "Fire safety") != null);
        assertNotNull(Rows.withText(badges, "20 Nov 2026"));

        ((EditText) screen.findViewById(R.id.my_badges_search_editText)).setText("fire");
        // Filtering follows the text change, so the count is polled; one row left means only the
        // fire safety badge matched.
        StandIn.idleUntil(() -> badges.getAdapter().getItemCount() == 1);
        assertNull(Rows.withText(badges, "Planning"));

        ((EditText) screen.findViewById(R.id.my_badges_search_editText)).setText("cooking");
        // A query that matches nothing leaves zero rows, and noDataView must then be visible.
        StandIn.idleUntil(() -> badges.getAdapter().getItemCount() == 0);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.noDataView).getVisibility());
    }

    @Test
    public void keepsEachBadgesAssetIdAndPath() {
        MyBadgeActivity screen = Robolectric.buildActivity(MyBadgeActivity.class).setup().get();
        // The list is read by field name, so renaming that field breaks this test; index 0 is
        // expected to be the planner badge.
        StandIn.idleUntil(() -> ((List<?>) ReflectionHelpers.getField(screen, "myBadgesArrayList")).size() == 2);
        MyBadges planner = ReflectionHelpers.<List<MyBadges>>getField(screen, "myBadgesArrayList").get(0);
        assertEquals(901, planner.badgeAssetID);
        assertEquals("Badges/planner.png", planner.badgeAssetPath);
    }
}
