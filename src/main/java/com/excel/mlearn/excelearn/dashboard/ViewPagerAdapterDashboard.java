/*
 * Builds a fresh fragment for each of the three dashboard positions whenever the pager asks for
 * one.
 */
package com.excel.mlearn.excelearn.dashboard;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.course.view.LiveContainerFragment;

/**
 * The dashboard's three pages, in the order of the bottom bar: 0 home, 1 connect (peers), 2 live
 * (leaderboard).
 */
public class ViewPagerAdapterDashboard extends FragmentStatePagerAdapter {

    ViewPagerAdapterDashboard(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Position 1 builds LearnContainerFragment and 2 LiveContainerFragment; 0 and any other
        // value fall to default and get HomeContainerFragment.
        switch (position) {
            case 1:
                return new LearnContainerFragment();
            case 2:
                return new LiveContainerFragment();
            default:
                return new HomeContainerFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at three, matching the cases in getItem.
        return 3;
    }
}
