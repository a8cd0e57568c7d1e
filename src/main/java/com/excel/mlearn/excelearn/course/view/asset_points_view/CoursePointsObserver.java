/*
 * Carries a processing status and, on success, the loaded program points to the activity's
 * observer.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;

public class CoursePointsObserver {
    public Constants.PROCESSING_STATUS status;
    public ProgramPoints programPoint;
}
