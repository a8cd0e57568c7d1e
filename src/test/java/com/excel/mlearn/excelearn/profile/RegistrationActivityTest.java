package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Registration: opened from the login screen, it lists the server's organisations and
 * checks each field before it accepts the form.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
    }

    /** Types into a field as a user does: the field takes the focus first. */
    private static void type(RegistrationActivity form, int id, String text) {
        EditText field = form.findViewById(id);
        field.requestFocus();
        // Robolectric answers getCurrentFocus from its shadow, not from the focused view.
        shadowOf(form).setCurrentFocus(field);
        field.setText(text);
    }

    @Test
    public void formFromTheLoginPicksAnOrganisationRefusesAShortNameAndAcceptsAFullForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.registerTextView).performClick();
        Intent started = shadowOf(application).getNextStartedActivity();
        assertEquals(RegistrationActivity.class.getName(), started.getComponent().getClassName());
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class, started).setup().get();
        StandIn.idleUntil(() -> !ApplicationDialogManager.isShowing());
        // The organisation field ignores taps within a second of the last one, kept in a static
        // that outlives the device clock of an earlier test.
        Constants.mLastClickTime = 0;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        form.findViewById(R.id.regOrganisationEditText).performClick();
        StandIn.idleUntil(() -> Shown.text(form, "Excel Logistics"));
        RecyclerView organisations = ShadowDialog.getLatestDialog().findViewById(R.id.organisationlistRecyclerView);
        organisations.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("Excel Logistics", ((EditText) form.findViewById(R.id.regOrganisationEditText)).getText().toString());

        type(form, R.id.registrationFirstNameEditText, "Anu");
        form.findViewById(R.id.registrationSubmitButton).performClick();
        StandIn.idleUntil(() -> Shown.text(form, form.getString(R.string.enter_first_name_validation)));
        assertFalse(form.isFinishing());

        type(form, R.id.registrationFirstNameEditText, "Anusha");
        type(form, R.id.registrationLastNameEditText, "Raoji");
        type(form, R.id.registrationEmailEditText, "anusha@example.com");
        type(form, R.id.registrationPasswordEditText, "Anusha@2026");
        type(form, R.id.regPhoneNumberEditText, "9800000009");
        type(form, R.id.regEmpIdEditText, "EMP009");
        type(form, R.id.regVerificationCodeEditText, "4711");
        form.findViewById(R.id.registrationSubmitButton).performClick();
        assertTrue(Shown.text(form, "Register successfully"));
        assertTrue(form.isFinishing());
    }

    @Test
    public void anAddressOnASubdomainPassesTheEmailCheck() {
        RegistrationActivity form = Robolectric.buildActivity(RegistrationActivity.class).setup().get();
        type(form, R.id.registrationFirstNameEditText, "Anusha");
        type(form, R.id.registrationLastNameEditText, "Raoji");
        type(form, R.id.registrationEmailEditText, "anusha@mail.excel-logistics.com");
        form.findViewById(R.id.registrationSubmitButton).performClick();
        // The next check, the empty password, is the one that stops the form.
        StandIn.idleUntil(() -> Shown.text(form, form.getString(R.string.enter_passd)));
    }
}
