/*
 * Feeds a fragment pager with one CalendarEventDetailFragment per DateEventModel in the list given
 * to the constructor. getCount reports the list size, and getItem builds a new fragment for the
 * requested position, passing that model as a parcelable argument under the key "dateEventList".
 */
package com.excel.mlearn.excelearn.dashboard;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class CalendarEventPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<DateEventModel> dateEventModelList = new ArrayList<>();

    CalendarEventPagerAdapter(FragmentManager fm, ArrayList<DateEventModel> dateEventModelList) {

        super(fm);
        this.dateEventModelList = dateEventModelList;
    }

    @Override
    public Fragment getItem(int position) {

        DateEventModel item = dateEventModelList.get(position);

        Fragment calendarFragment;
        Bundle bundle = new Bundle();

        calendarFragment = new CalendarEventDetailFragment();
        bundle.putParcelable("dateEventList", item);
        calendarFragment.setArguments(bundle);

        return calendarFragment;
    }

    @Override
    public int getCount() {
        return dateEventModelList.size();
    }
}
