package com.excel.mlearn.excelearn;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.excel.mlearn.excelearn.databinding.FragmentPointsDataBindingImpl;
import com.excel.mlearn.excelearn.databinding.ProgramPointsDetailsItemBindingImpl;

/**
 * The app's data-binding mapper: from a layout id and the tag on the layout's root view to the
 * checked-in binding class of that layout, and from a BR id to its variable name.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  private static final String FRAGMENT_PROGRAM_POINTS_DETAILS = "layout/fragment_program_points_details_0";

  private static final String PROGRAM_POINTS_DETAILS_ITEM = "layout/program_points_details_item_0";

  private static final String[] BR_NAMES = {"_all", "clickHandler", "programObj", "showNoData", "showProgress"};

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    Object tag = view.getTag();
    if (layoutId == R.layout.fragment_program_points_details) {
      if (FRAGMENT_PROGRAM_POINTS_DETAILS.equals(tag)) {
        return new FragmentPointsDataBindingImpl(component, view);
      }
    } else if (layoutId == R.layout.program_points_details_item) {
      if (PROGRAM_POINTS_DETAILS_ITEM.equals(tag)) {
        return new ProgramPointsDetailsItemBindingImpl(component, view);
      }
    } else {
      return null;
    }
    throw new IllegalArgumentException("The tag for layout " + layoutId + " is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // No bound layout here has a merge root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (FRAGMENT_PROGRAM_POINTS_DETAILS.equals(tag)) {
      return R.layout.fragment_program_points_details;
    }
    if (PROGRAM_POINTS_DETAILS_ITEM.equals(tag)) {
      return R.layout.program_points_details_item;
    }
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return id >= 0 && id < BR_NAMES.length ? BR_NAMES[id] : null;
  }
}
