/*
 * Carries one status update from ProgramPointsViewModel, plus a points list that the fragment
 * reads only on SUCCESS.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;

import java.util.List;

public class ProgramPointsObserver {
    public Constants.PROCESSING_STATUS status;
    public List<ProgramPoints> programPoints;
}
