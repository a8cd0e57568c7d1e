/*
 * Pager adapter that makes one page per CourseElement in the given list. Each page is a new
 * StandardPointsDetailsFragment carrying only an empty arguments bundle.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.excel.mlearn.excelearn.course.entitys.CourseElement;

import java.util.ArrayList;

public class StandardPointsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<CourseElement> list;

    /**
     * The list is kept by reference and must be non-null, since getCount and getItem both read it.
     */
    public StandardPointsPagerAdapter(FragmentManager fm,ArrayList<CourseElement> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        String referenceId = list.get(position).node.referenceId;
        return StandardPointsDetailsFragment.getInstance();
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
