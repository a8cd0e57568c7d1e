/*
 * A FragmentStatePagerAdapter that builds one NotificationFragment per category up front and hands
 * them out by position. Each fragment gets the full category list plus its own index as arguments,
 * along with the same swipe listener, so a page can find its category and report refreshes back to
 * the activity. The page count follows categoriesList, and replacing that list rebuilds every
 * fragment.
 */
package com.excel.mlearn.excelearn.notification;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.notification.entities.NotificationSwipeListener;
import com.excel.mlearn.excelearn.notification.view_models.NotificationCategories;

import java.util.ArrayList;

public class NotificationCategoriesPagerFragment extends FragmentStatePagerAdapter {

    /**
     * Index i holds the fragment for category i; the activity reads it through
     * getNotificationFragmentAt to close drawers on tab changes.
     */
    public ArrayList<NotificationFragment> NotificationFragments = new ArrayList<>();
    ArrayList<NotificationCategories> categoriesList;
    private NotificationSwipeListener notificationSwipeListener;

    public NotificationCategoriesPagerFragment(FragmentManager fm, ArrayList<NotificationCategories> categoriesList, NotificationSwipeListener notificationSwipeListener) {
        super(fm);
        this.categoriesList = categoriesList;
        this.notificationSwipeListener = notificationSwipeListener;
        loadCategories();
    }

    private void loadCategories() {
        // Cleared first so a rebuild replaces the old fragments instead of adding to them.
        NotificationFragments.clear();
        for (int i = 0; i < categoriesList.size(); i++) {
            NotificationFragment fragment = new NotificationFragment();
            Bundle bundle = new Bundle();
            // Every page gets the same whole list, and the position argument picks its category
            // from it.
            bundle.putParcelableArrayList("notificationCategoriesList", categoriesList);
            bundle.putInt("position", i);
            fragment.setNotificationSwipeListener(notificationSwipeListener);
            fragment.setArguments(bundle);
            NotificationFragments.add(fragment);
        }
    }

    /**
     * The index must lie in 0..size-1, or List.get throws IndexOutOfBoundsException.
     */
    public NotificationFragment getNotificationFragmentAt(int index) {
        if (NotificationFragments != null) {
            return NotificationFragments.get(index);
        }
        return null;
    }

    @Override
    public Fragment getItem(int pos) {
        // Returns the fragment built in loadCategories rather than a new one.
        return getNotificationFragmentAt(pos);
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // The count follows categoriesList. setNotificationCategoriesList replaces it and
        // rebuilds the fragments, so the two sizes match.
        return categoriesList.size();
    }

    /**
     * Swaps in the new list and rebuilds the fragments from it.
     */
    public void setNotificationCategoriesList(ArrayList<NotificationCategories> categoriesList) {
        this.categoriesList = categoriesList;
        loadCategories();
    }

}
