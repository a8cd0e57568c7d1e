/*
 * Checks that a session ends on the device and on the server when the user logs out from the
 * drawer or stays idle past sessionExpiryTimeout minutes, and that coming back shortly after a
 * long busy stay keeps it. Each test logs in through StandIn during setup, so a session exists
 * before the test begins. Time is moved by idling the main looper. When a session ends, the
 * server's sessions record is gone, the active user reports logged out, and LoginActivity is the
 * next screen started.
 */
package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubserver.StubServer;

/** Log out: from the drawer, and after sessionExpiryTimeout minutes without use. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    /**
     * Moves the main looper's clock forward by the given seconds and runs every task that falls
     * due in that time.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void inactivityLogsOutAndEndsTheSessionOnTheServer() {
        // The id is read before logout, because afterwards it is needed to confirm the server
        // dropped the record.
        String session = Constants.getSessionId(application);
        assertNotNull(StubServer.data().find("sessions", "sessionID", session));
        // commit writes at once, so the screen built next already reads a timeout of one minute.
        PreferenceManager.getDefaultSharedPreferences(application).edit().putInt("sessionExpiryTimeout", 1).commit();
        ChangePasswordActivity screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();

        // A touch restarts the clock: 50 s, a touch, 50 s more is still inside the minute.
        idle(50);
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle(50);
        assertTrue(User.getActiveUser(application).getLoggedInStatus());

        // Counted from the touch, this makes 50 + 11 = 61 s, just past the one-minute timeout.
        idle(11);
        StandIn.idleUntil(() -> StubServer.data().find("sessions", "sessionID", session) == null);
        assertFalse(User.getActiveUser(application).getLoggedInStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheDrawerEndsTheSession() {
        String session = Constants.getSessionId(application);
        MainActivity dashboard = Robolectric.buildActivity(MainActivity.class).setup().get();

        dashboard.findViewById(R.id.navLogOut).performClick();
        // Taps the view showing the "yes" text in the confirmation dialog that the logout tap
        // opened.
        Shown.click(dashboard, dashboard.getString(R.string.yes));

        StandIn.idleUntil(() -> StubServer.data().find("sessions", "sessionID", session) == null);
        assertFalse(User.getActiveUser(application).getLoggedInStatus());
        assertEquals(LoginActivity.class.getName(), shadowOf(application).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aShortTripAwayAfterALongActiveStayKeepsTheSession() {
        PreferenceManager.getDefaultSharedPreferences(application).edit().putInt("sessionExpiryTimeout", 1).commit();
        ActivityController<ChangePasswordActivity> screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup();
        // The user has been busy on the screen for two minutes since it was resumed.
        application.getSharedPreferences(SAIBActivity.SESSION_MANAGEMENT, Context.MODE_PRIVATE).edit()
                .putLong(SAIBActivity.TIME_IN_MILLIS, System.currentTimeMillis() - 120_000).commit();

        // The screen goes away and comes back without idling, so only a moment passes; the user
        // must still be logged in although the stored time is 120 s old.
        screen.pause().stop().restart().start().resume();
        assertTrue(User.getActiveUser(application).getLoggedInStatus());
    }
}
