/*
 * Drives the login screen against the StubServer data and checks what the app keeps afterwards:
 * the user read back through User, and the session id and token from Constants, compared with the
 * server's sessions record. Each test runs StandIn.start before building a fresh LoginActivity, so
 * no test sees the previous one's server data. The static logIn helper fills the two fields and
 * taps the button; ChangePasswordActivityTest also calls it. The last test follows one login
 * through the dashboard and the assessment list into the test player, to see which name that
 * screen shows.
 */
package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.assessments.AssessmentActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.dashboard.DashboardFragment;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.base.TestPlayerActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import stubserver.StubServer;

/**
 * Log in: a right password opens the dashboard; a wrong one and an empty field are refused;
 * the test player shows the name of the user who logged in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private Application application;
    private LoginActivity login;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Sets both fields with setText and taps, without moving focus. It is package-private and
     * static so another test can log in on its own LoginActivity.
     */
    static void logIn(LoginActivity login, String userName, String password) {
        ((EditText) login.findViewById(R.id.userNameEditText)).setText(userName);
        ((EditText) login.findViewById(R.id.passwordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    @Test
    public void rightPasswordStoresTheUserAndSessionAndOpensTheDashboard() throws Exception {
        logIn(login, StandIn.USER_NAME, StandIn.PASSWORD);
        // Peeks rather than takes, so the intent stays queued for the class-name check below,
        // which takes it.
        StandIn.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);

        assertEquals("com.excel.mlearn.excelearn.dashboard.MainActivity", shadowOf(application).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // Clearing the held instance means the checks below see only what getActiveUser can build
        // again from the application context, not the object the login left in memory.
        User.setUserInstace(null);
        User user = User.getActiveUser(application);
        assertTrue(user.getLoggedInStatus());
        assertEquals("1", user.getUserId());
        assertEquals("asha.k", user.getUserName());
        // The LMS user id is kept per app code, so it is read back with the code WebServiceURL
        // reports.
        assertEquals("1", user.getLMSUserId(WebServiceURL.Companion.getAPP_CODE()));
        // The session is found through the id the device stored; its token must be the same one
        // the device stored.
        JSONObject session = StubServer.data().find("sessions", "sessionID", Constants.getSessionId(application));
        assertEquals("1", session.getString("userID"));
        assertEquals(session.getString("token"), Constants.getStoredToken(application));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        // Checks are made one at a time: empty name first, then empty password, then a wrong
        // password with a filled name.
        logIn(login, "", StandIn.PASSWORD);
        String noName = login.getString(R.string.enter_user_name);
        StandIn.idleUntil(() -> Shown.text(login, noName));
        // One message leaves before the next try, as in ChangePasswordActivityTest.
        StandIn.idleUntil(() -> !Shown.text(login, noName));

        logIn(login, StandIn.USER_NAME, "");
        StandIn.idleUntil(() -> Shown.text(login, login.getString(R.string.enter_passd)));

        logIn(login, StandIn.USER_NAME, "Wrong@2026");
        StandIn.idleUntil(() -> Shown.text(login, login.getString(R.string.invalid_login_text)));

        // None of the three attempts may open a screen, mark the user logged in, or leave a
        // session on the server.
        assertNull(shadowOf(application).getNextStartedActivity());
        assertFalse(User.getActiveUser(application).getLoggedInStatus());
        assertEquals(0, StubServer.data().list("sessions").length());
    }

    @Test
    public void theTestPlayerShowsTheNameOfTheUserWhoLoggedIn() throws Exception {
        DashboardTestSupport.saveSettings();
        logIn(login, StandIn.USER_NAME, StandIn.PASSWORD);
        StandIn.idleUntil(() -> shadowOf(application).peekNextStartedActivity() != null);
        // The full name is checked right after login, before the dashboard fetches the profile
        // again.
        assertEquals("Asha Kumar", User.getActiveUser(application).getUserFullName());
        // The dashboard that opens fetches the profile again and stores the user anew.
        Robolectric.buildActivity(MainActivity.class, shadowOf(application).getNextStartedActivity()).setup();
        // Waits until a broadcast whose parcelType extra names the current-user-details load has
        // been sent.
        StandIn.idleUntil(() -> shadowOf(application).getBroadcastIntents().stream().anyMatch(sent ->
                DashboardFragment.PROFILE_GET_CURRENT_USER_DETAILS.equals(sent.getStringExtra("parcelType"))));

        AssessmentActivity assessments = Robolectric.buildActivity(AssessmentActivity.class).setup().get();
        RecyclerView list = assessments.findViewById(R.id.my_assessment_recycler_view);
        // Waits until both assessment rows are laid out as children of the list.
        StandIn.idleUntil(() -> list.getChildCount() == 2);
        // The list's buttons wait five seconds after the screen opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Rows.withText(list, "Fire safety quiz").findViewById(R.id.take_test_button).performClick();
        // The player is built from the intent that the assessment screen started, so it gets the
        // extras that screen put in.
        TestPlayerActivity player = Robolectric.buildActivity(TestPlayerActivity.class, shadowOf(assessments).getNextStartedActivity()).setup().get();
        StandIn.idleUntil(() -> player.findViewById(R.id.testInfoView).getVisibility() == View.VISIBLE);
        player.findViewById(R.id.startTestButton).performClick();
        // Waits until the user name view exists in the player's view tree after the start tap.
        StandIn.idleUntil(() -> player.findViewById(R.id.userNameTextView) != null);
        assertEquals("Asha Kumar", ((TextView) player.findViewById(R.id.userNameTextView)).getText().toString());
    }
}
