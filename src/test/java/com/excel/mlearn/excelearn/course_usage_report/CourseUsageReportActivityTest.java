/*
 * Opens the course usage report from an intent carrying two parallel string lists, course user ids
 * and course names, matched by index. It then checks what the ViewPager pages show once StubServer
 * data has loaded, waiting with StandIn.idleUntil on text or visibility before each assert. The
 * tests cover a two-course report paged with the next button, a course whose first section has one
 * resource, and a course whose usage entry was removed from the server data.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.course.Rows;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import stubserver.StubServer;

/** The usage report of a program's courses, one page a course. */
@RunWith(RobolectricTestRunner.class)
public class CourseUsageReportActivityTest {
    private Application application;

    @Before
    public void setUp() {
        StandIn.start();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
    }

    @Test
    public void eachCourseShowsItsSectionsResourcesAndProgress() {
        // As the program list starts it: the course users of the program's courses and their names.
        Intent intent = new Intent(application, CourseUsageReportActivity.class)
                .putStringArrayListExtra("nodeIntentIds", new ArrayList<>(Arrays.asList("5001", "5002")))
                .putStringArrayListExtra("nodeIntentName", new ArrayList<>(Arrays.asList("Fire Safety", "First Aid")));
        // Ids 5001 and 5002 pair with Fire Safety and First Aid by position, so page 0 is Fire
        // Safety.
        CourseUsageReportActivity screen = Robolectric.buildActivity(CourseUsageReportActivity.class, intent).setup().get();
        ViewPager pages = screen.findViewById(R.id.viewPager);
        // The name view sits outside the pager and shows the name of the current page's course.
        TextView name = screen.findViewById(R.id.resourceNameTextview);

        // Waits for a resource title of the first course; the section title and the 80% progress
        // are checked only once it is there.
        StandIn.idleUntil(() -> Rows.texts(pages).contains("Exits and routes"));
        assertEquals("Fire Safety", name.getText().toString());
        assertTrue(Rows.texts(pages).contains("Before a fire"));
        assertTrue(Rows.texts(pages).contains("80%"));

        // The next course: its own report, under its name.
        screen.findViewById(R.id.next_image).performClick();
        // Both conditions matter: the page index alone could be 1 before the second course's
        // report has loaded.
        StandIn.idleUntil(() -> pages.getCurrentItem() == 1 && Rows.texts(pages).contains("The recovery position"));
        assertEquals("First Aid", name.getText().toString());
    }

    @Test
    public void aFirstSectionWithOneResourceShowsTheSectionAndItsResource() {
        Intent intent = new Intent(application, CourseUsageReportActivity.class)
                .putStringArrayListExtra("nodeIntentIds", new ArrayList<>(Arrays.asList("5003")))
                .putStringArrayListExtra("nodeIntentName", new ArrayList<>(Arrays.asList("Priorities")));
        // A single id gives a single page.
        ViewPager pages = Robolectric.buildActivity(CourseUsageReportActivity.class, intent).setup().get().findViewById(R.id.viewPager);

        StandIn.idleUntil(() -> Rows.texts(pages).contains("Planning"));
        assertTrue(Rows.texts(pages).contains("The weekly plan"));
    }

    @Test
    public void aCourseWithoutSectionsShowsItsReport() {
        // Removing the usage key from course user 5003 leaves a course with no sections.
        StubServer.data().find("courseUsers", "courseUserId", "5003").remove("usage");
        Intent intent = new Intent(application, CourseUsageReportActivity.class)
                .putStringArrayListExtra("nodeIntentIds", new ArrayList<>(Arrays.asList("5003")))
                .putStringArrayListExtra("nodeIntentName", new ArrayList<>(Arrays.asList("Priorities")));
        ViewPager pages = Robolectric.buildActivity(CourseUsageReportActivity.class, intent).setup().get().findViewById(R.id.viewPager);

        // Waits for the loader to go, then expects the details view shown and the no-data text
        // hidden, so a missing usage still shows the report rather than the empty message.
        StandIn.idleUntil(() -> pages.findViewById(R.id.preLoaderImageView).getVisibility() == View.GONE);
        assertEquals(View.GONE, pages.findViewById(R.id.no_data_text_view).getVisibility());
        assertEquals(View.VISIBLE, pages.findViewById(R.id.courseDetails).getVisibility());
    }
}
