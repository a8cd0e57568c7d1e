/*
 * Binds the program points screen layout to a list, a "no data" text, a loading image and a
 * pull-to-refresh container, plus two nullable Boolean flags for the loading state and the empty
 * state. All four inflate overloads and both bind overloads pass this layout's id to the base
 * class, which returns the concrete binding with its views already found. The flag setters are
 * abstract, so the subclass decides how a flag becomes a view change; the getters only return the
 * stored value.
 */
package com.excel.mlearn.excelearn.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;

public abstract class FragmentPointsDataBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView myPointsKnowledgeTest;

  @NonNull
  public final TextView noDataTextView;

  @NonNull
  public final ImageView preLoaderImageView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutProg;

  /**
   * Holds the loading flag; the subclass reads null here as false when it picks a visibility.
   */
  @Bindable
  protected Boolean mShowProgress;

  /**
   * Holds the empty-state flag; it is null until a setter runs and is also read as false.
   */
  @Bindable
  protected Boolean mShowNoData;

  /**
   * Stores the views passed in by the subclass; _localFieldCount tells the base class how many
   * observable fields it tracks.
   */
  protected FragmentPointsDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView myPointsKnowledgeTest, TextView noDataTextView, ImageView preLoaderImageView,
      SwipeRefreshLayout swipeRefreshLayoutProg) {
    super(_bindingComponent, _root, _localFieldCount);
    this.myPointsKnowledgeTest = myPointsKnowledgeTest;
    this.noDataTextView = noDataTextView;
    this.preLoaderImageView = preLoaderImageView;
    this.swipeRefreshLayoutProg = swipeRefreshLayoutProg;
  }

  public abstract void setShowProgress(@Nullable Boolean showProgress);

  @Nullable
  public Boolean getShowProgress() {
    return mShowProgress;
  }

  public abstract void setShowNoData(@Nullable Boolean showNoData);

  @Nullable
  public Boolean getShowNoData() {
    return mShowNoData;
  }

  @NonNull
  public static FragmentPointsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, so callers need none of their own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPointsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentPointsDataBinding>inflateInternal(inflater, R.layout.fragment_program_points_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPointsDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPointsDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the view gets no parent layout parameters.
    return ViewDataBinding.<FragmentPointsDataBinding>inflateInternal(inflater, R.layout.fragment_program_points_details, null, false, component);
  }

  public static FragmentPointsDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPointsDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast holds only if the view came from this same
    // layout.
    return (FragmentPointsDataBinding)bind(component, view, R.layout.fragment_program_points_details);
  }
}
