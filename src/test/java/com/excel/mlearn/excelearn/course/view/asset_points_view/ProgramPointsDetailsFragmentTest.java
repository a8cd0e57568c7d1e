package com.excel.mlearn.excelearn.course.view.asset_points_view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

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

import java.time.Duration;

/** My points: the programs tab when the server refuses the request, and a total with a fraction. */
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
        View programs = screen.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof ProgramPointsDetailsFragment).findFirst().get().getView();
        View loader = programs.findViewById(R.id.preLoaderImageView);
        View empty = programs.findViewById(R.id.noDataTextView);
        StandIn.idleUntil(() -> loader.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void aProgramTotalWithAFractionIsShownRounded() throws Exception {
        StubServer.data().find("pointAwards", "assetName", "Time Management").put("points", "10.05");
        MyPointsDetailActivity screen = Robolectric.buildActivity(MyPointsDetailActivity.class).setup().get();
        RecyclerView programs = screen.findViewById(R.id.myPoints_knowledge_test);
        StandIn.idleUntil(() -> Rows.withText(programs, "Time Management") != null);
        // Taps less than a second apart are dropped by the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Rows.withText(programs, "Time Management").performClick();
        CoursePointsDetailsActivity details = Robolectric.buildActivity(CoursePointsDetailsActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        TextView total = details.findViewById(R.id.programPointsTextView);
        StandIn.idleUntil(() -> total.length() > 0);
        assertEquals("10", total.getText().toString());
    }
}
