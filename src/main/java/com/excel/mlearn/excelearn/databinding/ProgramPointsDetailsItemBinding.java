/*
 * Binds one program points list row, a card with an image, a name text, a points text and an inner
 * container, to a ProgramPoints object and a click handler of type ProgramPointsDetailsAdaptor.
 * All factory methods pass this row layout's id to the base class, which builds the concrete
 * binding with its views mapped. The subclass fills the view fields and decides which variable
 * changes update the texts.
 */
package com.excel.mlearn.excelearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;
import com.excel.mlearn.excelearn.course.view.asset_points_view.ProgramPointsDetailsAdaptor;

public abstract class ProgramPointsDetailsItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView detailsImageView;

  @NonNull
  public final TextView programNameTextView;

  @NonNull
  public final ConstraintLayout programPointsDetails;

  @NonNull
  public final TextView programPointsTextView;

  /**
   * In the subclass, setting this handler only stores it; no dirty bit is set and no rebind is
   * asked for.
   */
  @Bindable
  protected ProgramPointsDetailsAdaptor mClickHandler;

  /**
   * Supplies the name and the total points that the subclass writes into the two texts.
   */
  @Bindable
  protected ProgramPoints mProgramObj;

  /**
   * Keeps the four views passed in by the subclass, so callers can reach them without calling
   * findViewById.
   */
  protected ProgramPointsDetailsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView detailsImageView, TextView programNameTextView,
      ConstraintLayout programPointsDetails, TextView programPointsTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailsImageView = detailsImageView;
    this.programNameTextView = programNameTextView;
    this.programPointsDetails = programPointsDetails;
    this.programPointsTextView = programPointsTextView;
  }

  public abstract void setClickHandler(@Nullable ProgramPointsDetailsAdaptor clickHandler);

  @Nullable
  public ProgramPointsDetailsAdaptor getClickHandler() {
    return mClickHandler;
  }

  public abstract void setProgramObj(@Nullable ProgramPoints programObj);

  @Nullable
  public ProgramPoints getProgramObj() {
    return mProgramObj;
  }

  @NonNull
  public static ProgramPointsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; list adapters usually call this with the parent and
    // false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramPointsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout parameters for the row.
    return ViewDataBinding.<ProgramPointsDetailsItemBinding>inflateInternal(inflater, R.layout.program_points_details_item, root, attachToRoot, component);
  }

  @NonNull
  public static ProgramPointsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProgramPointsDetailsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the row with no parent, so it gets no parent layout parameters.
    return ViewDataBinding.<ProgramPointsDetailsItemBinding>inflateInternal(inflater, R.layout.program_points_details_item, null, false, component);
  }

  public static ProgramPointsDetailsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProgramPointsDetailsItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from this same row layout.
    return (ProgramPointsDetailsItemBinding)bind(component, view, R.layout.program_points_details_item);
  }
}
