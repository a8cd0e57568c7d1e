/*
 * Checks that tapping the first announcement on the notification screen opens
 * AnnouncementActivity, which renders the announcement's HTML in a WebView and passes its web
 * links to another app. The test follows the user's path: NotificationActivity's pager, then the
 * list on its third page, then the intent that list starts, and finally an AnnouncementActivity
 * built from that intent. Robolectric's shadows expose the loaded HTML and the started activities,
 * and they also register an app that can open the link.
 */
package com.excel.mlearn.excelearn.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

/** An announcement shows its text, and its links open outside the app. */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementActivityTest {

    @Before
    public void setUp() {
        StandIn.start();
        // Logs in first, so the notification screen has a user to ask for notifications.
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void showsTheAnnouncementAndOpensItsLinksOutside() {
        NotificationActivity notifications = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ViewPager pager = notifications.findViewById(R.id.notification_tab_container_view_pager);
        // The pager's adapter, the announcements page's view and its list adapter can each still
        // be null right after setup, so all three are waited for.
        StandIn.idleUntil(() -> pager.getAdapter() != null && announcements(pager) != null && announcements(pager).getAdapter() != null);
        Rows.click(announcements(pager), 0);
        Intent[] opened = new Intent[1];
        // The assignment inside the condition keeps the intent once it appears, because
        // getNextStartedActivity removes the intent it returns from the queue.
        StandIn.idleUntil(() -> (opened[0] = shadowOf(notifications).getNextStartedActivity()) != null);

        AnnouncementActivity announcement = Robolectric.buildActivity(AnnouncementActivity.class, opened[0]).setup().get();
        WebView page = announcement.findViewById(R.id.announcement_webView);
        // ShadowWebView keeps the last loadDataWithBaseURL call in a private field, which is read
        // here by reflection. This shows that the page received its text through that call.
        ShadowWebView.LoadDataWithBaseURL loaded = ReflectionHelpers.getField(shadowOf(page), "lastLoadDataWithBaseURL");
        assertTrue(loaded.data.contains("<h3>Welcome</h3>"));

        String link = "https://example.org/calendar";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "Browser";
        // Registers an app that handles a VIEW intent for the link, so a handler is found when the
        // link is tapped.
        shadowOf(announcement.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(link)), browser);
        // A true result means that the WebView does not load the link itself.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Intent outside = shadowOf(announcement).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(link, outside.getDataString());

        announcement.findViewById(R.id.back_image).performClick();
        assertTrue(announcement.isFinishing());
    }

    private static RecyclerView announcements(ViewPager pager) {
        // Page 2 is the announcements category. getView stays null until the fragment has built
        // its view, and that null is passed on so the caller's wait can try again.
        View page = ((NotificationCategoriesPagerFragment) pager.getAdapter()).getNotificationFragmentAt(2).getView();
        return page == null ? null : page.findViewById(R.id.notifications);
    }
}
