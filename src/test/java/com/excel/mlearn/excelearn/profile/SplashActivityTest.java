/*
 * Starts the app through the manifest's launcher intent and checks where it goes next. Before
 * launch, tests change the StubServer's appSetting or programs data, or log in. The outcomes
 * checked are the login screen or the dashboard, the session timeout copied into the default
 * preferences, a mandatory update prompt that starts nothing, and push messages carried in the
 * "message" extra. The next helper waits until the looper has started an activity, then takes that
 * intent off the queue, so a later check sees only screens started after it.
 */
package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.time.LocalDate;

import stubserver.StubServer;

/** Start: the launcher fetches the app settings and opens the login screen or the dashboard. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
    }

    /** Starts the app from the manifest's launcher intent, as the device does. */
    private Activity launch() throws ClassNotFoundException {
        // The package manager resolves the launcher entry from the manifest; if none is declared
        // it returns null, which the assert reports.
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        assertNotNull(launcher);
        // The activity class is loaded from the intent's component, so the test follows whatever
        // the manifest marks as launcher.
        return Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher).setup().get();
    }

    /** The screen the app opens next. */
    private Intent next() {
        StandIn.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void launcherFetchesTheSettingsAndOpensTheLoginWhenLoggedOut() throws Exception {
        // The value 12 is read back below with a default of 0, so a 12 there can come only from
        // the fetched settings.
        StubServer.data().object("appSetting").put("sessionExpiryTimeout", 12);

        launch();

        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(12, PreferenceManager.getDefaultSharedPreferences(application).getInt("sessionExpiryTimeout", 0));
    }

    @Test
    public void launcherOpensTheDashboardWhenLoggedIn() throws Exception {
        StandIn.logIn(application);

        launch();

        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void newerMandatoryBuildHoldsTheAppAtTheUpdatePrompt() throws Exception {
        // Build 99 is set as the server's build together with the mandatory flag.
        StubServer.data().object("appSetting").put("androidbuildVersion", 99).put("isAndroidMandatoryUpdateRequired", true);
        Activity splash = launch();

        StandIn.idleUntil(() -> Shown.text(splash, splash.getString(R.string.appUpdateMessage)));
        // Five further seconds with nothing started and the splash not finishing show the prompt
        // holds the app.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(application).getNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void coursePushForAProgramNotYetStartedStopsAtTheFutureDateDialog() throws Exception {
        StandIn.logIn(application);
        // A start date of 1 March next year is after today on any day the test runs.
        StubServer.data().find("programs", "id", "101").put("startDate", (LocalDate.now().getYear() + 1) + "-03-01");
        // The tap on a course push opens the launcher with the message.
        Intent tap = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                .putExtra("message", "{\"uId\": \"1\", \"lt\": \"course\", \"pid\": \"101\"}");
        Activity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();

        String notStarted = splash.getString(R.string.course_enrolled_to_future_date);
        StandIn.idleUntil(() -> Shown.text(splash, notStarted));
        // While the dialog is up, no screen has been started.
        assertNull(shadowOf(application).getNextStartedActivity());
        Shown.click(splash, splash.getString(R.string.ok));
        Intent next = next();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After the dashboard, no second screen is queued.
        assertNull(shadowOf(application).getNextStartedActivity());
    }

    @Test
    public void pushWithoutAUserOpensTheDashboard() throws Exception {
        StandIn.logIn(application);
        // The message has no uId key, only a type, and the app still opens the dashboard.
        Intent tap = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName())
                .putExtra("message", "{\"lt\": \"announcement\"}");
        Robolectric.buildActivity(SplashActivity.class, tap).setup();

        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }
}
