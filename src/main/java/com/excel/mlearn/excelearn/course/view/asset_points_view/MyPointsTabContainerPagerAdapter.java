/*
 * Pages through the fragments held in the activity's PointsFragmentDetails list, one page per
 * entry in list order.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyPointsTabContainerPagerAdapter extends FragmentStatePagerAdapter {
    private List<MyPointsDetailActivity.PointsFragmentDetails> pointsFragmentDetails;

    public MyPointsTabContainerPagerAdapter(FragmentManager fm, List<MyPointsDetailActivity.PointsFragmentDetails> pfd) {
        super(fm);
        pointsFragmentDetails = pfd;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance held in the list, so every request for a position gets the
        // same fragment object.
        return pointsFragmentDetails.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pointsFragmentDetails.size();
    }


}
