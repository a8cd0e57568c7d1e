/*
 * Drives the points screens under Robolectric against StubServer data. Each test first edits that
 * data, then builds MyPointsDetailActivity or its details screen and waits with StandIn.idleUntil
 * before asserting, because the totals and rows appear only after setup returns. One test removes
 * the user so the programs request is refused. Two set fractional point strings and compare what
 * the repository, collaboration and program views show. The last writes points objects into a
 * single Parcel and reads them back, and setUp starts StandIn and logs in before every test.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

import java.time.Duration;

/**
 * My points: the programs tab when the server refuses the request, totals with a fraction, and
 * points passed on in a parcel.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgramPointsDetailsFragmentTest {

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void aRefusedRequestStopsTheLoaderAndShowsTheEmptyText() {
        // The server no longer knows the user.
        StubServer.data().list("users").remove(0);
        MyPointsDetailActivity screen = Robolectric.buildActivity(MyPointsDetailActivity.class).setup().get();
        // Finds the programs tab among the activity's fragments by type; get() throws if no
        // ProgramPointsDetailsFragment is attached, which fails the test before any view lookup.
        View programs = screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ProgramPointsDetailsFragment).findFirst().get().getView();
        View loader = programs.findViewById(R.id.preLoaderImageView);
        View empty = programs.findViewById(R.id.noDataTextView);
        // The loader going to GONE marks the end of the refused request, so the empty text is
        // checked only after that; checking it straight after setup would race the request.
        StandIn.idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    /** The total of the tab of this class once it has one, else null. */
    private static TextView total(MyPointsDetailActivity screen, Class<? extends Fragment> tab) {
        // Fragments whose view is still null are skipped, so a tab that has not built its page yet
        // yields null instead of throwing.
        View page = screen.getSupportFragmentManager().getFragments().stream().filter(tab::isInstance)
                .map(Fragment::getView).filter(view -> view != null).findFirst().orElse(null);
        TextView total = page == null ? null : page.findViewById(R.id.points);
        // An empty total counts as not loaded: returning null keeps the idleUntil condition false
        // until the text is set.
        return total == null || total.length() == 0 ? null : total;
    }

    @Test
    public void repositoryAndCollaborationTotalsKeepTheirFraction() throws Exception {
        // Both awards are found by their asset type name and given point strings with two decimal
        // places, which the tabs must show unchanged.
        StubServer.data().find("pointAwards", "assetTypeName", "Knowledge repository").put("points", "10.05");
        StubServer.data().find("pointAwards", "assetTypeName", "Collaboration").put("points", "2.05");
        MyPointsDetailActivity screen = Robolectric.buildActivity(MyPointsDetailActivity.class).setup().get();
        // The repository tab, and the collaboration tab beside it.
        ((TabLayout) screen.findViewById(R.id.tabLayout)).getTabAt(2).select();
        // Waits until both totals are non-empty; each is looked up afresh on every poll because a
        // page's view may appear only later.
        StandIn.idleUntil(() -> total(screen, KnowledgeRepositoryDetailsFragment.class) != null
                && total(screen, CollaborationDetailsFragment.class) != null);
        // Here the fraction survives, 10.05 stays 10.05 and 2.05 stays 2.05, unlike the program
        // total in the next test, where 10.05 shows as 10.
        assertEquals("10.05", total(screen, KnowledgeRepositoryDetailsFragment.class).getText().toString());
        assertEquals("2.05", total(screen, CollaborationDetailsFragment.class).getText().toString());
    }

    @Test
    public void aProgramTotalWithAFractionIsShownRounded() throws Exception {
        // The Time Management award gets a fractional value, which the program details screen
        // shows without its fraction.
        StubServer.data().find("pointAwards", "assetName", "Time Management").put("points", "10.05");
        MyPointsDetailActivity screen = Robolectric.buildActivity(MyPointsDetailActivity.class).setup().get();
        RecyclerView programs = screen.findViewById(R.id.myPoints_knowledge_test);
        // Waits for the row to be bound before tapping it; the row found during the wait is not
        // kept, so Rows.withText is called again for the click.
        StandIn.idleUntil(() -> Rows.withText(programs, "Time Management") != null);
        // Taps less than a second apart are dropped by the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rows.withText(programs, "Time Management").performClick();
        // Robolectric records the intent the tap started instead of launching it, so the details
        // activity is built from that intent by hand.
        CoursePointsDetailsActivity details = Robolectric.buildActivity(CoursePointsDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView total = details.findViewById(R.id.programPointsTextView);
        StandIn.idleUntil(() -> total.length() > 0);
        // The server's 10.05 shows as 10.
        assertEquals("10", total.getText().toString());
    }

    @Test
    public void programAndTestPointsKeepTheirBaseFieldsThroughAParcel() {
        ProgramPoints program = new ProgramPoints();
        program.points = "12";
        program.type = "Program";
        KnowledgeTestPoints test = new KnowledgeTestPoints();
        test.points = "3";
        // Both objects go into one parcel back to back, so reading the second checks that the
        // first read consumed exactly what the first write produced.
        Parcel parcel = Parcel.obtain();
        program.writeToParcel(parcel, 0);
        test.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed; without it the reads would start after the written
        // data.
        parcel.setDataPosition(0);
        ProgramPoints read = ProgramPoints.CREATOR.createFromParcel(parcel);
        assertEquals("12", read.points);
        assertEquals("Program", read.type);
        // Read in the same order as written: the test points come after the program points.
        assertEquals("3", KnowledgeTestPoints.CREATOR.createFromParcel(parcel).points);
    }
}
