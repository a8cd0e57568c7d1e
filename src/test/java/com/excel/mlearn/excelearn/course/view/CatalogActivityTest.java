/*
 * Exercises the catalog screen against the stub server's program list. The grid first shows one
 * page of INITIAL_PAGINATION_PAGE_SIZE programs and loads the rest when scrolled to its end.
 * Tapping a program the user is not enrolled in opens an enrol dialog, while tapping an enrolled
 * one starts the course player. The filter dialog's category option replaces the grid with one tab
 * and one fragment per category. Both grid tests enlarge the seed list with copies of an existing
 * program so that a second page exists. One test also adds an entry that fails the second page,
 * then checks that the page is asked for again.
 */
package com.excel.mlearn.excelearn.course.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.course.entitys.Condition;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.Shown;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/** The catalog grid pages, switches to tabs by category, enrols and launches. */
@RunWith(RobolectricTestRunner.class)
public class CatalogActivityTest {
    private Application application;
    private CatalogActivity screen;
    private RecyclerView grid;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    /**
     * Called only after a test has changed the stub data, so the first page request already sees
     * the added programs.
     */
    private void open() {
        screen = Robolectric.buildActivity(CatalogActivity.class).setup().get();
        grid = screen.findViewById(R.id.programsListRecyclerView);
    }

    private void tap(String name) {
        // Taps less than a second apart are dropped by the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // withText searches only laid-out children, so the named program must be on screen; if it
        // is not, the result is null and the click throws.
        Rows.withText(grid, name).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The first record for user 1 and the product decides: registration status 0 counts as
     * enrolled, any other status or no record does not.
     */
    private static boolean enrolled(String productId) throws Exception {
        for (int i = 0; i < StubServer.data().list("enrolments").length(); i++) {
            JSONObject enrolment = StubServer.data().list("enrolments").getJSONObject(i);
            if (enrolment.optString("userID").equals("1") && enrolment.optString("productID").equals(productId)) {
                return enrolment.optInt("registrationStatus") == 0;
            }
        }
        return false;
    }

    @Test
    public void gridPagesEnrolsLaunchesAndSwitchesToCategories() throws Exception {
        // One page more than the seed's four programs fill.
        JSONObject seed = StubServer.data().find("programs", "LMSProductID", "102");
        for (int i = 0; i < Constants.INITIAL_PAGINATION_PAGE_SIZE; i++) {
            // Each copy is rebuilt from the seed's text, so changing its id, product id and name
            // leaves the seed as it was; the ids are "9" plus the index.
            StubServer.data().list("programs").put(new JSONObject(seed.toString())
                    .put("id", "9" + i).put("LMSProductID", "9" + i).put("name", "Elective " + i));
        }
        // Taken after the additions, this is the total the grid must reach once the last page is
        // in.
        int programs = StubServer.data().list("programs").length();
        open();
        // Both the full first page and a laid-out Data Privacy row are needed before the first
        // tap.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == Constants.INITIAL_PAGINATION_PAGE_SIZE
                && Rows.withText(grid, "Data Privacy") != null);

        // A program the user is not in: the dialog enrols.
        tap("Data Privacy");
        Dialog enrol = ShadowDialog.getLatestDialog();
        enrol.findViewById(R.id.enrollButton).performClick();
        // Waits for the enrolled message on screen, then confirms in the stub data that the
        // enrolment was recorded.
        StandIn.idleUntil(() -> Shown.text(screen, screen.getString(R.string.course_enrolled_text)));
        assertTrue(enrolled("102"));

        // A program the user is in, within its dates: the course player starts with it.
        tap("Safety Basics");
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(ScoPlayer.class.getName(), started.getComponent().getClassName());
        ScoPlayerInput input = started.getParcelableExtra("input");
        // The player input carries node 101, the program's own id.
        assertEquals("101", input.nodeId);

        // Scrolling to the end asks for the next page.
        grid.scrollBy(0, 100_000);
        // After the scroll, the adapter must hold every seed program and every copy.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == programs);

        // Category-wise: one tab a category.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.catalogFilterImageview).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        filter.findViewById(R.id.selectCategorywise).performClick();
        filter.findViewById(R.id.applyButton).performClick();
        TabLayout tabs = screen.findViewById(R.id.catalogCatagoryTabLayout);
        // The stub data yields two categories, shown in tab order as Compliance, then Leadership.
        StandIn.idleUntil(() -> tabs.getTabCount() == 2);
        assertEquals("Compliance", tabs.getTabAt(0).getText());
        assertEquals("Leadership", tabs.getTabAt(1).getText());
        // Each tab's grid holds its category's programs.
        StandIn.idleUntil(() -> category("1") != null && Rows.texts(category("1").getView()).contains("Safety Basics"));
        assertTrue(Rows.texts(category("1").getView()).contains("Data Privacy"));
        assertFalse(Rows.texts(category("1").getView()).contains("Leading Teams"));
    }

    private Fragment category(String id) {
        // Only attached category fragments with a view and a matching category id argument
        // qualify, so the caller can read the view of the fragment it gets back.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CatalogCategoryFragment && fragment.getView() != null
                    && id.equals(fragment.getArguments().getString(CatalogCategoryFragment.CATEGORY_ID_KEY_PARAM))) {
                return fragment;
            }
        }
        return null;
    }

    @Test
    public void aPageThatFailedIsAskedForAgainOnTheNextScroll() throws Exception {
        JSONObject seed = StubServer.data().find("programs", "LMSProductID", "101");
        for (int i = 0; i < Constants.INITIAL_PAGINATION_PAGE_SIZE; i++) {
            // These copies of program 101 keep its name and take ids "8" plus the index.
            StubServer.data().list("programs").put(new JSONObject(seed.toString()).put("id", "8" + i).put("LMSProductID", "8" + i));
        }
        int programs = StubServer.data().list("programs").length();
        open();
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == Constants.INITIAL_PAGINATION_PAGE_SIZE);

        // A broken entry makes the server fail the second page once.
        StubServer.data().list("programs").put("broken");
        grid.scrollBy(0, 100_000);
        // Waits for the failed answer, then drains the main looper so the screen handles the
        // failure before the entry goes.
        StandIn.idleUntil(() -> StandIn.answered(application));
        shadowOf(Looper.getMainLooper()).idle();
        // The broken entry sits at the index equal to the count taken before it was added.
        StubServer.data().list("programs").remove(programs);
        grid.scrollBy(0, 100_000);
        // Only a repeated request for the same page can fill the grid to the full count.
        StandIn.idleUntil(() -> grid.getAdapter().getItemCount() == programs);
    }

    @Test
    public void copiesAConditionThatHasNoMarksYet() {
        // The catalog's pre and post conditions carry no marks.
        assertNull(new Condition().getConditionCopy().obtainedMarks);
    }
}
