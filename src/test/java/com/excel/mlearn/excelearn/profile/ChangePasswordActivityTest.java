package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.EditText;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Change password: weak or mismatched passwords are refused; a good one replaces the old. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {
    private Application application;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
        screen = Robolectric.buildActivity(ChangePasswordActivity.class).setup().get();
    }

    private void change(String oldPassword, String newPassword, String confirmPassword) {
        type(R.id.oldPasswordEditText, oldPassword);
        type(R.id.newPasswordEditText, newPassword);
        type(R.id.confirmPasswordEditText, confirmPassword);
        screen.findViewById(R.id.doneButton).performClick();
    }

    /** Types into a field as a user does: the field takes the focus first. */
    private void type(int id, String text) {
        EditText field = screen.findViewById(id);
        field.requestFocus();
        // Robolectric answers getCurrentFocus from its shadow, not from the focused view.
        shadowOf(screen).setCurrentFocus(field);
        field.setText(text);
    }

    private String password() throws Exception {
        return StubServer.data().find("users", "userName", StandIn.USER_NAME).getString("password");
    }

    @Test
    public void weakOrMismatchedPasswordsAreRefused() throws Exception {
        change(StandIn.PASSWORD, "weakpass1", "weakpass1");
        String weak = screen.getString(R.string.not_valid_password);
        StandIn.idleUntil(() -> Shown.text(screen, weak));
        // The user reads one message before trying again; a message raised while another is
        // still up waits in the snackbar manager's single slot, which any later snackbar takes.
        StandIn.idleUntil(() -> !Shown.text(screen, weak));

        change(StandIn.PASSWORD, "Better@2027", "Better@2028");
        StandIn.idleUntil(() -> Shown.text(screen, screen.getString(R.string.password_match_validation)));

        assertEquals(StandIn.PASSWORD, password());
    }

    @Test
    public void goodPasswordIsSavedAndTheOldOneNoLongerLogsIn() throws Exception {
        change(StandIn.PASSWORD, "Better@2027", "Better@2027");
        StandIn.idleUntil(() -> Shown.text(screen, screen.getString(R.string.changePassword_success)));
        assertEquals("Better@2027", password());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.logIn(login, StandIn.USER_NAME, StandIn.PASSWORD);
        StandIn.idleUntil(() -> Shown.text(login, login.getString(R.string.invalid_login_text)));
        assertNull(shadowOf(application).getNextStartedActivity());
    }
}
