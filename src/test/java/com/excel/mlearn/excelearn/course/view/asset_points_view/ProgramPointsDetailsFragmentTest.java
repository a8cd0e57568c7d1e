package com.excel.mlearn.excelearn.course.view.asset_points_view;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The programs tab of My points when the server refuses the request: the loader stops. */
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
}
