/*
 * Exercises the journey screen, built once per test in setUp. The build waits until the enrolled
 * count, the program pager's adapter and the competency pager's first page are present. Tests
 * check the counts and the program-name dialog, the joining-date text, and a full competency round
 * trip. That round trip rates and comments, uploads a document through a picker result, and
 * downloads it again. Saving a rating and uploading are each followed by the competency pager
 * getting a new adapter. The test detects this by identity and re-reads pages from the pager
 * afterwards, rather than keeping old views. The pause helper spaces taps one second apart.
 */
package com.excel.mlearn.excelearn.my_journey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import stubserver.StubServer;

/** My journey's charts, program names, badges, competency ratings and its document. */
@RunWith(RobolectricTestRunner.class)
public class MyJourneyActivityTest {
    private Application application;
    /**
     * Built in setUp and read by text(); each test works on this one instance.
     */
    private MyJourneyActivity screen;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
        DashboardTestSupport.saveSettings();
        screen = Robolectric.buildActivity(MyJourneyActivity.class).setup().get();
        // Each condition guards a view a later step reads: the count texts, the program pager's
        // adapter and the competency pager's first child.
        StandIn.idleUntil(() -> "2".contentEquals(text(R.id.pgmEnrolledCountTextView))
                && ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter() != null
                && ((ViewPager) screen.findViewById(R.id.competencyViewpager)).getChildCount() > 0);
    }

    private CharSequence text(int id) {
        return ((TextView) screen.findViewById(id)).getText();
    }

    private void pause() {
        // Taps less than a second apart are dropped by the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void countsListProgramNamesAndBadges() {
        // Programs: one completed, one in progress; online courses: one of each of three states.
        assertEquals("1", text(R.id.pgmCompletedCountTextView).toString());
        assertEquals("1", text(R.id.pgmInProgressCountTextView).toString());
        assertEquals("3", text(R.id.onlineCourseEnrolledCountTextView).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.programStatusGraph).getVisibility());

        pause();
        screen.findViewById(R.id.pgmEnrolledConstraintLayout).performClick();
        // The dialog is checked both for showing and for already listing a program name, so its
        // list has been filled before it is read.
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Rows.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Time Management"));
        Dialog names = ShadowDialog.getLatestDialog();
        assertTrue(Rows.texts(names.getWindow().getDecorView()).contains("Safety Basics"));
        assertEquals(screen.getString(R.string.enrolled_programs_text), ((TextView) names.findViewById(R.id.titleTextView)).getText().toString());

        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void aYearFirstJoiningDateIsNotReadAsAMonth() {
        // The stand-in user joined on "2019/06/01"; a lenient month/day/year read made it 06 Mar 0169.
        assertEquals("2019/06/01", text(R.id.dateOfJoiningValueTextView).toString());
    }

    @Test
    public void aSelfRatingAndCommentAreSavedAndTheAppraisalDocumentGoesUpAndComesBack() throws Exception {
        // The ratings list sits on the first competency page; this reference is used only before
        // the reload below replaces the pages.
        RecyclerView ratings = ((ViewPager) screen.findViewById(R.id.competencyViewpager)).getChildAt(0)
                .findViewById(R.id.competencyRecyclerView);
        StandIn.idleUntil(() -> Rows.withText(ratings, "Teamwork") != null);
        Rows.withText(ratings, "Teamwork").findViewById(R.id.editRatingImageview).performClick();
        StandIn.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar) != null);
        Dialog rating = ShadowDialog.getLatestDialog();
        ((RatingBar) rating.findViewById(R.id.ratingBar)).setRating(4);
        ((EditText) rating.findViewById(R.id.ratingCommentsEditext)).setText("Helped the new joiners");
        ViewPager pages = screen.findViewById(R.id.competencyViewpager);
        // The adapter from before saving is kept so the reload can be detected when the pager
        // holds a different one.
        PagerAdapter rated = pages.getAdapter();
        rating.findViewById(R.id.okButton).performClick();
        // Polls the stub directly: competency 712 must reach level 4, and a remark with the
        // comment text must exist.
        StandIn.idleUntil(() -> competency("712").optInt("CurrentLevel") == 4
                && StubServer.data().find("competencyRemarks", "description", "Helped the new joiners") != null);
        // The saved rating reloads the journey.
        StandIn.idleUntil(() -> pages.getAdapter() != rated && pages.getChildCount() > 0);

        // Upload: the picker hands back a PDF, which is sent in chunks and named on both competencies.
        File document = new File(application.getFilesDir(), "plan.pdf");
        // Only a short PDF header and text are written; the download check compares exactly these
        // bytes.
        Files.write(document.toPath(), "%PDF-1.4 plan".getBytes(StandardCharsets.UTF_8));
        // Read after the reload, since the earlier pager children were replaced.
        View page = pages.getChildAt(0);
        // READ_EXTERNAL_STORAGE is granted before the tap; the next activity started for a result
        // is then expected to be the picker.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        pause();
        page.findViewById(R.id.uploadDocImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // Answers the picker with a file URI for the written PDF, as a document chooser would.
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(document)));
        StandIn.idleUntil(() -> ShadowToast.showedToast("Assignment uploaded successfully"));
        // The file name is checked on competency 711, while the rating above went to 712.
        assertTrue(competency("711").optString("EmpFilePath").endsWith("plan.pdf"));

        // Download, once the journey has reloaded: the document opens from the repository with the
        // bytes that went up.
        PagerAdapter uploaded = pages.getAdapter();
        // The upload is followed by another reload, so the download button is taken from the new
        // first page.
        StandIn.idleUntil(() -> pages.getAdapter() != uploaded && pages.getChildCount() > 0);
        pause();
        pages.getChildAt(0).findViewById(R.id.downloadDocImageView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The download starts a viewer with the asset URL in the assetUrl extra.
        String url = shadowOf(screen).getNextStartedActivity().getStringExtra("assetUrl");
        assertTrue(url, url.endsWith("/Competency/1/plan.pdf"));
        // Fetching the URL from the stub server shows that the stored file holds the uploaded
        // bytes.
        try (InputStream in = new URL(url).openStream()) {
            assertEquals("%PDF-1.4 plan", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    /**
     * Looks up a stub competency by its Procompid string; callers read it through optInt and
     * optString.
     */
    private static JSONObject competency(String id) {
        return StubServer.data().find("competencies", "Procompid", id);
    }
}
