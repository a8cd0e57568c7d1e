/*
 * Supplies one usage report page per course element, each built on demand with
 * CourseUsageReportFragment.newInstance.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.excel.mlearn.excelearn.course.entitys.CourseElement;

import java.util.List;

public class CourseUsageReportTabAdapter extends FragmentStatePagerAdapter {

    private List<CourseElement> courseElementList;

    public CourseUsageReportTabAdapter(FragmentManager fm, List<CourseElement> courseElementList) {
        super(fm);
        this.courseElementList = courseElementList;
    }

    @Override
    public Fragment getItem(int position) {
        // The course user id, app code and LMS user id come from the element's node. Course name
        // display is off, and no header callback is passed.
        return CourseUsageReportFragment.newInstance(courseElementList.get(position).node.referenceId, false, null, courseElementList.get(position).node.applicationCode, courseElementList.get(position).node.LMSuserID);
    }


    @Override
    public int getCount() {
        return courseElementList.size();
    }
}
