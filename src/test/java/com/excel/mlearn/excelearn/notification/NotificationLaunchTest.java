/*
 * Checks that tapping a notification starts the screen for what it refers to: the course player, a
 * classroom training, a survey, the test player or an announcement. setUp builds the notification
 * screen and waits until the to-do page holds one item and the announcements page holds ten. The
 * test then taps rows, switching the to-do page's type filter between taps, and reads each started
 * intent. launched waits for the next started intent and takes it. list and count read the pages
 * from the pager again on every call.
 */
package com.excel.mlearn.excelearn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.survey.SurveyActivity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.view_models.Notification;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.testplayer.base.TestPlayerActivity;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A notification opens its course, classroom training, survey, test or announcement. */
@RunWith(RobolectricTestRunner.class)
public class NotificationLaunchTest {
    private NotificationActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The screen asks for its categories twice (onCreate and onResume) and each answer builds
        // new pages, so the test goes on once every request has been answered.
        StandIn.idleUntil(() -> StandIn.answered(activity) && count(0) == 1 && count(2) == 10);
        // The list ignores a second tap within a second of the first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void opensWhatEachNotificationNames() {
        // The first item on the to-do page is a course.
        Rows.click(list(0), 0);
        Intent course = launched();
        assertEquals(ScoPlayer.class.getName(), course.getComponent().getClassName());
        // The course player receives its target as a parcelable ScoPlayerInput under the key
        // "input".
        ScoPlayerInput input = course.getParcelableExtra("input");
        assertEquals("101", input.productId);
        assertEquals("101", input.nodeId);
        assertEquals("Safety Basics", input.nodeName);
        assertEquals(1, input.categoryId);

        // Type 1 is classroom trainings, and choosing it reloads the list.
        chooseType(1);
        Rows.click(list(0), 0);
        Intent classroom = launched();
        assertEquals(VirtualClassRoomActivity.class.getName(), classroom.getComponent().getClassName());
        // The default of 0 makes a missing extra fail the check.
        assertEquals(501, classroom.getIntExtra("TrainingEventId", 0));
        assertEquals(301, classroom.getIntExtra("TrainingProgramId", 0));
        assertEquals("101", classroom.getStringExtra("ProductID"));
        assertEquals("9001", classroom.getStringExtra("assetId"));
        assertEquals("41", ((ScoPlayerInput) classroom.getParcelableExtra("input")).referenceId);

        chooseType(2);
        Rows.click(list(0), 0);
        // Type 2's first item is a survey, and only the class of the started screen is checked.
        assertEquals(SurveyActivity.class.getName(), launched().getComponent().getClassName());

        chooseType(3);
        Rows.click(list(0), 0);
        Intent test = launched();
        assertEquals(TestPlayerActivity.class.getName(), test.getComponent().getClassName());
        // The test player reads its input from the TestInput singleton rather than from the
        // intent, so the values are checked there.
        assertEquals("1112", TestInput.INSTANCE.getAssessmentId());
        assertEquals("120", TestInput.INSTANCE.getScheduleDetailId());
        assertEquals(TestLaunchType.PRACTICE_TEST, TestInput.INSTANCE.getLaunchType());
        // The player opens the test's info screen.
        TextView testName = Robolectric.buildActivity(TestPlayerActivity.class, test).setup().get().findViewById(R.id.testNameTextView);
        StandIn.idleUntil(() -> "Fire safety quiz".contentEquals(testName.getText()));

        // Announcements are on page 2, which needs no type choice.
        Rows.click(list(2), 0);
        Intent announcement = launched();
        assertEquals(AnnouncementActivity.class.getName(), announcement.getComponent().getClassName());
        Notification notification = announcement.getParcelableExtra("NotificationData");
        // The announcement is passed whole, as a parcelable under "NotificationData".
        assertTrue(notification.notificationDescription.contains("training calendar"));
    }

    /**
     * Opens the type filter on the to-do page and picks the given position. It then waits for the
     * list to show and moves the clock forward, so the next tap is not ignored.
     */
    private void chooseType(int position) {
        ViewPager pager = activity.findViewById(R.id.notification_tab_container_view_pager);
        View page = ((NotificationCategoriesPagerFragment) pager.getAdapter()).getNotificationFragmentAt(0).getView();
        page.findViewById(R.id.typeFilter).performClick();
        // The list is hidden until the chosen type's notifications arrive.
        Rows.click(page.findViewById(R.id.notificationTypeFilter), position);
        StandIn.idleUntil(() -> list(0).getVisibility() == View.VISIBLE);
        // Moves past the one-second guard, so the next Rows.click takes effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private RecyclerView list(int page) {
        ViewPager pager = activity.findViewById(R.id.notification_tab_container_view_pager);
        // Expects the page's view to exist; count checks this before calling list.
        View view = ((NotificationCategoriesPagerFragment) pager.getAdapter()).getNotificationFragmentAt(page).getView();
        return view.findViewById(R.id.notifications);
    }

    private int count(int page) {
        ViewPager pager = activity.findViewById(R.id.notification_tab_container_view_pager);
        // -1 marks a page that is not built yet, which is kept apart from 0 for a built list that
        // has no adapter.
        if (pager.getAdapter() == null
                || ((NotificationCategoriesPagerFragment) pager.getAdapter()).getNotificationFragmentAt(page).getView() == null) {
            return -1;
        }
        RecyclerView list = list(page);
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private Intent launched() {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each call of launched uses up
        // one started screen.
        StandIn.idleUntil(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }
}
