/*
 * Shows a list of course elements as swipeable pages with one tab per element, or a no-data
 * message when the list is null or empty. The list arrives through the fragment arguments, is read
 * when the view is built, and is passed to the page adapter. Tab selection and page swipes are
 * wired in both directions, so the tab strip and the pager stay on the same position.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.CourseElement;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class CourseUsageReportTabFragment extends Fragment {


    View view;
    private PopupWindow popUp;

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private ConstraintLayout moreLayout;

    private TextView noDataTextView;

    private ArrayList<CourseElement> elementList;

    /**
     * Stores the list as a parcelable list under the same key that onCreateView reads back;
     * passing null leads to the no-data view.
     */
    public static CourseUsageReportTabFragment newInstance(ArrayList<CourseElement> elements) {
        CourseUsageReportTabFragment courseUsageReportTabFragment = new CourseUsageReportTabFragment();
        Bundle args = new Bundle();
        args.putParcelableArrayList("CourseUsageReportList", elements);
        courseUsageReportTabFragment.setArguments(args);
        return courseUsageReportTabFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout must be in this field before initUIElements runs, because every child view is
        // looked up through it.
        view = inflater.inflate(R.layout.v2_couse_usage_report_tab_layout, container, false);

        if (getArguments() != null) {
            elementList = getArguments().getParcelableArrayList("CourseUsageReportList");
        }

        initUIElements();

        // A null or empty list shows the no-data message.
        if (elementList != null && !elementList.isEmpty()){
            tabLayout.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            setTabData(elementList);
        } else {
            tabLayout.setVisibility(View.GONE);
            noDataTextView.setVisibility(View.VISIBLE);
            noDataTextView.setText(getResources().getString(R.string.no_reports_available_text));
        }

        return view;
    }
    /**
     * Styles the tab strip: the indicator and the selected tab text use the theme's secondary
     * color, and unselected tab text is black.
     */
    private void initUIElements() {
        tabLayout = view.findViewById(R.id.course_usage_report_tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        tabLayout.setSelectedTabIndicatorColor(Drawables.getThemeColor(getActivity(), R.attr.secondary_color));
        tabLayout.setTabTextColors(ContextCompat.getColor(getActivity(), R.color.blackColor), Drawables.getThemeColor(getActivity(), R.attr.secondary_color));
        viewPager = view.findViewById(R.id.course_usage_report_view_pager);
        moreLayout = view.findViewById(R.id.course_usage_report_more_layout);
        noDataTextView = (TextView) view.findViewById(R.id.no_data_text_view);
    }

    private void setTabData(ArrayList<CourseElement> elementList) {
        // Starting from an empty strip makes the tab count equal the list size.
        tabLayout.removeAllTabs();
        // Every element gets a tab, left without text when its node name is null, so tab and page
        // positions line up with the adapter, which receives every element.
        addTabs(elementList);
        CourseUsageReportTabAdapter courseUsageReportTabAdapter = new CourseUsageReportTabAdapter
                (getChildFragmentManager(), elementList);
        viewPager.setAdapter(courseUsageReportTabAdapter);
        // Page swipes move the tab selection; the other direction comes from the tab listener
        // added in initUIElements.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
    }

    private void addTabs(List<CourseElement> elementList) {
        for (int i = 0; i < elementList.size(); i++) {
            // Each element's node must be non-null, because its name is read directly.
            if (elementList.get(i).node.name != null) {
                tabLayout.addTab(tabLayout.newTab().setText(elementList.get(i).node.name));
            } else {
                tabLayout.addTab(tabLayout.newTab());
            }
        }
    }

    /**
     * Tab selection listener
     */
    private TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {

        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            // Moves the indicator straight to the chosen tab with no partial offset, and updates
            // which tab text shows as selected.
            tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };
}
