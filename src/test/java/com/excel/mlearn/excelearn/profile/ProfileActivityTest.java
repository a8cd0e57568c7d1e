/*
 * Opens the profile of the logged-in user and waits for the server's details to appear. It then
 * picks a designation through the popup's search filter, changes the display name and saves. The
 * result is checked in the server's users record and in the user the app keeps. The filter steps
 * also show that the popup list changes only once a filter result is published.
 */
package com.excel.mlearn.excelearn.profile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.profile.model.User;

import java.lang.reflect.Method;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Profile: shows the user and saves a changed display name and designation. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    @Test
    public void showsTheUserAndSavesTheDisplayNameAndDesignation() throws Exception {
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // The salutation is known only to the server's user details.
        StandIn.idleUntil(() -> Shown.text(profile, "Ms."));
        assertEquals("Asha Kumar", ((TextView) profile.findViewById(R.id.fullNameTextView)).getText().toString());
        assertEquals("Sales Executive", ((TextView) profile.findViewById(R.id.designationTextView)).getText().toString());

        profile.findViewById(R.id.designationTextView).performClick();
        RecyclerView designations = ShadowDialog.getLatestDialog().findViewById(R.id.popupRecyclerView);
        // Filtering runs off the main thread; the shown list changes only when the result is published.
        Filter filter = ((SpinnerAdapter) designations.getAdapter()).getFilter();
        // performFiltering is protected, so reflection calls it directly to compute a result
        // without publishing it.
        Method performFiltering = filter.getClass().getDeclaredMethod("performFiltering", CharSequence.class);
        performFiltering.setAccessible(true);
        int shown = designations.getAdapter().getItemCount();
        performFiltering.invoke(filter, "train");
        // The count is unchanged because nothing passed the computed result on to the adapter.
        assertEquals(shown, designations.getAdapter().getItemCount());
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.popupSearchEditText)).setText("train");
        // Typing into the search field runs the full filter; "train" leaves one designation.
        StandIn.idleUntil(() -> designations.getAdapter().getItemCount() == 1);
        // A 500 by 500 measure and layout makes the list bind a holder for position 0; before
        // layout, findViewHolderForAdapterPosition has nothing to return.
        designations.measure(0, 0);
        designations.layout(0, 0, 500, 500);
        designations.findViewHolderForAdapterPosition(0).itemView.performClick();
        ((EditText) profile.findViewById(R.id.displayNameEditText)).setText("Ash");
        profile.findViewById(R.id.saveButton).performClick();
        StandIn.idleUntil(() -> Shown.text(profile, profile.getString(R.string.profile_saved_text)));

        // The record is found by user id "1", the same id the login test reads for this user.
        JSONObject saved = StubServer.data().find("users", "userID", "1");
        assertEquals("Ash", saved.getString("displayName"));
        assertEquals("Trainer", saved.getString("designationName"));
        assertEquals("Ash", User.getActiveUser(application).getUserDisplayName());
    }
}
