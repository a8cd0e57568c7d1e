/*
 * Exercises the notification screen against the stub server: tab titles with counts, the type
 * filter, paging on scroll, pull to refresh, and how an expert answer expands. Each test builds
 * NotificationActivity and reads its pages back through the pager adapter. texts binds every
 * adapter position into a fresh view holder, and tabTexts joins each tab's name and count. Answers
 * arrive in the background and rebuild the pages, so every check waits on a condition first. The
 * helpers also fetch the fragment again on each call rather than holding on to one.
 */
package com.excel.mlearn.excelearn.notification;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.test.core.app.ApplicationProvider;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.google.android.material.tabs.TabLayout;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** The notification categories, their lists, the type filter, refresh and expert answers. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {
    /**
     * Set by each test before any helper runs, because all helpers read the pager from it.
     */
    private NotificationActivity activity;

    @Before
    public void setUp() {
        StandIn.start();
        StandIn.logIn(ApplicationProvider.getApplicationContext());
    }

    @Test
    public void showsCategoriesWithCountsAndPagedListsPerTypeThatRefresh() throws Exception {
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The screen asks for its categories twice (onCreate and onResume) and each answer builds
        // new pages, so the test goes on once every request has been answered.
        StandIn.idleUntil(() -> StandIn.answered(activity) && texts(0).contains("Safety Basics") && texts(2).size() >= 10);
        TabLayout tabs = activity.findViewById(R.id.notificationTabLayout);
        // Each tab's text combines its name and its count, so the two are compared together.
        assertEquals(List.of("To do (5)", "Updates (2)", "Announcements (11)"), tabTexts(tabs));

        // The type filter: classroom trainings come from their own list.
        fragment(0).getView().findViewById(R.id.typeFilter).performClick();
        // Position 1 of the filter list is the classroom training type, and choosing it replaces
        // the to-do list with that type's items.
        Rows.click(fragment(0).getView().findViewById(R.id.notificationTypeFilter), 1);
        StandIn.idleUntil(() -> texts(0).contains("Team Lab, January"));
        // The whole list is compared, so no item of another type may remain in it.
        assertEquals(List.of("Safety Workshop, December", "Team Lab, January"), texts(0));
        assertEquals("Attend classroom training", ((TextView) fragment(0).getView().findViewById(R.id.notification_selected_type_name)).getText().toString());

        // The next page comes when the list is scrolled to its end.
        // (A scroll while an earlier request is still out asks for nothing, so it is repeated.)
        StandIn.idleUntil(() -> {
            // Lays the list out at phone size so there are rows to scroll; without a layout,
            // scrollBy has nothing to move.
            Rows.laidOut(fragment(2).getView().findViewById(R.id.notifications), 0);
            ((RecyclerView) fragment(2).getView().findViewById(R.id.notifications)).scrollBy(0, 100_000);
            // The first page brought ten items, so eleven means the next page has arrived with one
            // more.
            return texts(2).size() == 11;
        });

        // Pull to refresh asks again: a new announcement is counted.
        StubServer.data().list("notifications").put(new JSONObject().put("id", "22").put("categoryId", "3").put("typeId", "8")
                .put("launchType", "Announcement").put("isActionEnabled", true).put("name", "Canteen menu").put("description", "<p>New menu.</p>"));
        SwipeRefreshLayout refresh = fragment(2).getView().findViewById(R.id.notifications_container);
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The new item was added to the server's list before the refresh, so the count goes from
        // 11 to 12.
        StandIn.idleUntil(() -> tabTexts(tabs).get(2).equals("Announcements (12)"));

        // An expert's long answer is cut at three lines, and opens to its full length.
        StandIn.idleUntil(() -> texts(1).size() == 1);
        View row = Rows.row(fragment(1).getView().findViewById(R.id.notifications), 0);
        TextView answer = row.findViewById(R.id.answerText);
        // A collapsed answer is limited to three lines.
        assertEquals(3, answer.getMaxLines());
        assertEquals(View.VISIBLE, row.findViewById(R.id.more_icon).getVisibility());
        row.findViewById(R.id.more_icon).performClick();
        // The more icon raises the limit to 10000 lines, which in practice shows the whole answer.
        assertEquals(10000, answer.getMaxLines());
    }

    @Test
    public void aChosenTypeKeepsItsListAfterARefresh() throws Exception {
        activity = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        StandIn.idleUntil(() -> StandIn.answered(activity) && texts(0).contains("Safety Basics"));
        fragment(0).getView().findViewById(R.id.typeFilter).performClick();
        Rows.click(fragment(0).getView().findViewById(R.id.notificationTypeFilter), 1);
        StandIn.idleUntil(() -> texts(0).contains("Team Lab, January"));

        // Kept so the refreshed page can be told apart from the old one, because the refresh
        // builds a new fragment.
        NotificationFragment before = fragment(0);
        SwipeRefreshLayout refresh = before.getView().findViewById(R.id.notifications_container);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        // The wait needs a new fragment with its view and every request answered; otherwise texts
        // would read the old page or an empty one.
        StandIn.idleUntil(() -> fragment(0) != before && fragment(0).getView() != null && StandIn.answered(activity));
        // After the refresh, the rebuilt page still shows the classroom training type rather than
        // the unfiltered list.
        assertEquals(List.of("Safety Workshop, December", "Team Lab, January"), texts(0));
    }

    /**
     * Looked up again on every call, because incoming answers rebuild the pages.
     */
    private NotificationFragment fragment(int page) {
        ViewPager pager = activity.findViewById(R.id.notification_tab_container_view_pager);
        return ((NotificationCategoriesPagerFragment) pager.getAdapter()).getNotificationFragmentAt(page);
    }

    /** The names (or questions) the page's list shows. */
    private List<String> texts(int page) {
        List<String> texts = new ArrayList<>();
        ViewPager pager = activity.findViewById(R.id.notification_tab_container_view_pager);
        // While the pager or the page is not ready yet, an empty list is returned, so the callers'
        // waits can keep checking.
        if (pager.getAdapter() == null || fragment(page).getView() == null) {
            return texts;
        }
        RecyclerView list = fragment(page).getView().findViewById(R.id.notifications);
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        // A list that is not visible yields no texts, even when its adapter already holds items.
        for (int i = 0; adapter != null && list.getVisibility() == View.VISIBLE && i < adapter.getItemCount(); i++) {
            // Each position is bound into a new holder instead of reading laid-out rows, so every
            // item is seen however few would fit on the screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            bind(adapter, holder, i);
            TextView name = holder.itemView.findViewById(R.id.notificationName);
            // Expert answer rows have no notificationName view, so their question text is used
            // instead.
            texts.add((name != null ? name : (TextView) holder.itemView.findViewById(R.id.question)).getText().toString());
        }
        return texts;
    }

    @SuppressWarnings("unchecked")
    private static <VH extends RecyclerView.ViewHolder> void bind(RecyclerView.Adapter<VH> adapter, RecyclerView.ViewHolder holder, int position) {
        // The cast holds because the holder was made by this same adapter's createViewHolder.
        adapter.onBindViewHolder((VH) holder, position);
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab has a custom view with separate name and count fields; joined, they read
            // like "Announcements (11)".
            View tab = tabs.getTabAt(i).getCustomView();
            texts.add(((TextView) tab.findViewById(R.id.notificationCategoryName)).getText().toString()
                    + ((TextView) tab.findViewById(R.id.notificationCategoryCount)).getText());
        }
        return texts;
    }

}
