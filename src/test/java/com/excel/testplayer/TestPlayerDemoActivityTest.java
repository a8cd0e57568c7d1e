/*
 * Presses the demo host's launch button and follows what it starts. The started intent must name
 * TestPlayerActivity, and TestInput must hold the server from the excelearn.server system property
 * with a trailing "/". The player built from that intent must then show the demo test's name.
 */
package com.excel.testplayer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The demo host launches the player through TestInput, on the app's server setting. */
@RunWith(RobolectricTestRunner.class)
public class TestPlayerDemoActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
    }

    @Test
    public void launchButtonOpensTheDemoTestFromTheAppsServer() {
        TestPlayerDemoActivity demo = Robolectric.buildActivity(TestPlayerDemoActivity.class).setup().get();

        demo.findViewById(R.id.launchTestButton).performClick();

        Intent started = shadowOf(demo).getNextStartedActivity();
        assertEquals(TestPlayerActivity.class.getName(), started.getComponent().getClassName());
        // The expected value is the property with "/" appended, so the launch adds one slash to
        // the configured server.
        assertEquals(System.getProperty("excelearn.server") + "/", TestInput.INSTANCE.getBaseURL());
        TestPlayerActivity player = Robolectric.buildActivity(TestPlayerActivity.class, started).setup().get();
        TextView testName = player.findViewById(R.id.testNameTextView);
        // The name is checked as the wait condition rather than with an assertion, so it is given
        // time to arrive.
        StandIn.idleUntil(() -> "Workplace basics quiz".contentEquals(testName.getText()));
    }
}
