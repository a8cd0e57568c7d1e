/*
 * Holds typed references to the views of the bottom_sheet_fragment_test_submission_report layout:
 * a ConstraintLayout root plus five child regions. Each region is exposed through its own nested
 * binding object rather than as a raw view. Either inflate overload builds the view tree and
 * passes it to bind. bind looks up each required child by id, wraps it and builds the instance
 * through the private constructor. bind can also be called directly on a tree inflated elsewhere,
 * and every field is final, so an instance always mirrors the one tree it was bound to.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class BottomSheetFragmentTestSubmissionReportBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same object here and as
   * testSubmissionBottomSheetMainView, so both fields name one view.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout testSubmissionBottomSheetMainView;

  /**
   * Nested binding for the confirmation region; the inner views of that region are reached through
   * it, not through this class.
   */
  @NonNull
  public final ViewTestSubmissionConfirmationBinding testSubmissionConfirmationView;

  @NonNull
  public final ViewSubmissionFailedBinding testSubmissionFailedView;

  @NonNull
  public final ViewSubmissionLoadingBinding testSubmissionLoadingView;

  @NonNull
  public final ViewNoNetworkBinding testSubmissionNoNetworkView;

  @NonNull
  public final ViewTestReportBinding testSubmissionReportView;

  private BottomSheetFragmentTestSubmissionReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout testSubmissionBottomSheetMainView,
      @NonNull ViewTestSubmissionConfirmationBinding testSubmissionConfirmationView,
      @NonNull ViewSubmissionFailedBinding testSubmissionFailedView,
      @NonNull ViewSubmissionLoadingBinding testSubmissionLoadingView,
      @NonNull ViewNoNetworkBinding testSubmissionNoNetworkView,
      @NonNull ViewTestReportBinding testSubmissionReportView) {
    this.rootView = rootView;
    this.testSubmissionBottomSheetMainView = testSubmissionBottomSheetMainView;
    this.testSubmissionConfirmationView = testSubmissionConfirmationView;
    this.testSubmissionFailedView = testSubmissionFailedView;
    this.testSubmissionLoadingView = testSubmissionLoadingView;
    this.testSubmissionNoNetworkView = testSubmissionNoNetworkView;
    this.testSubmissionReportView = testSubmissionReportView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentTestSubmissionReportBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentTestSubmissionReportBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation, and attachment is done separately
    // below, so the view is not added twice. When attachToParent is true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_test_submission_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout; findViewById searches rootView and its
   * descendants, and all five child regions are required.
   */
  @NonNull
  public static BottomSheetFragmentTestSubmissionReportBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a ConstraintLayout throws a cast
      // error here, before any missing-id check.
      ConstraintLayout testSubmissionBottomSheetMainView = (ConstraintLayout) rootView;

      // id is overwritten before each lookup and the lookups run in this fixed order. So if both
      // the confirmation and report views are absent, the error names the confirmation id.
      id = R.id.testSubmissionConfirmationView;
      View testSubmissionConfirmationView = rootView.findViewById(id);
      if (testSubmissionConfirmationView == null) {
        break missingId;
      }
      // The found child view is handed to its own binding's bind, which maps that region's inner
      // views.
      ViewTestSubmissionConfirmationBinding binding_testSubmissionConfirmationView = ViewTestSubmissionConfirmationBinding.bind(testSubmissionConfirmationView);

      id = R.id.testSubmissionFailedView;
      View testSubmissionFailedView = rootView.findViewById(id);
      if (testSubmissionFailedView == null) {
        break missingId;
      }
      ViewSubmissionFailedBinding binding_testSubmissionFailedView = ViewSubmissionFailedBinding.bind(testSubmissionFailedView);

      id = R.id.testSubmissionLoadingView;
      View testSubmissionLoadingView = rootView.findViewById(id);
      if (testSubmissionLoadingView == null) {
        break missingId;
      }
      ViewSubmissionLoadingBinding binding_testSubmissionLoadingView = ViewSubmissionLoadingBinding.bind(testSubmissionLoadingView);

      id = R.id.testSubmissionNoNetworkView;
      View testSubmissionNoNetworkView = rootView.findViewById(id);
      if (testSubmissionNoNetworkView == null) {
        break missingId;
      }
      ViewNoNetworkBinding binding_testSubmissionNoNetworkView = ViewNoNetworkBinding.bind(testSubmissionNoNetworkView);

      id = R.id.testSubmissionReportView;
      View testSubmissionReportView = rootView.findViewById(id);
      if (testSubmissionReportView == null) {
        break missingId;
      }
      ViewTestReportBinding binding_testSubmissionReportView = ViewTestReportBinding.bind(testSubmissionReportView);

      return new BottomSheetFragmentTestSubmissionReportBinding(testSubmissionBottomSheetMainView,
          testSubmissionBottomSheetMainView,
          binding_testSubmissionConfirmationView, binding_testSubmissionFailedView,
          binding_testSubmissionLoadingView, binding_testSubmissionNoNetworkView,
          binding_testSubmissionReportView);
    }
    // Reached only through a break, so id still holds the id whose lookup failed. getResourceName
    // turns it into a readable package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
