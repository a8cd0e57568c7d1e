/*
 * Ties the test submission failed bottom-sheet layout to typed fields. It uses the same five child
 * ids and nested binding types as the confirmation sheet binding; only the inflated layout
 * resource differs. inflate produces the view tree and hands it to bind, which checks the children
 * in order and wraps each one. bind throws a NullPointerException with the resource name at the
 * first absent id. Instances come only from bind, since the constructor is private.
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

public final class BottomSheetFragmentTestSubmissionFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the root, cast once in bind; it and rootView are the same object.
   */
  @NonNull
  public final ConstraintLayout testSubmissionBottomSheetMainView;

  @NonNull
  public final ViewTestSubmissionConfirmationBinding testSubmissionConfirmationView;

  /**
   * Wraps the child found under R.id.testSubmissionFailedView, the second id bind checks.
   */
  @NonNull
  public final ViewSubmissionFailedBinding testSubmissionFailedView;

  @NonNull
  public final ViewSubmissionLoadingBinding testSubmissionLoadingView;

  @NonNull
  public final ViewNoNetworkBinding testSubmissionNoNetworkView;

  @NonNull
  public final ViewTestReportBinding testSubmissionReportView;

  /**
   * Stores its arguments unchecked, because bind guarantees each one was found first.
   */
  private BottomSheetFragmentTestSubmissionFailedBinding(@NonNull ConstraintLayout rootView,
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
  public static BottomSheetFragmentTestSubmissionFailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the root has no container layout
    // params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentTestSubmissionFailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The false passed here stops the inflater from attaching. attachToParent only controls the
    // addView below, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_test_submission_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentTestSubmissionFailedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Throws ClassCastException if rootView is not a ConstraintLayout; nothing has been looked
      // up yet.
      ConstraintLayout testSubmissionBottomSheetMainView = (ConstraintLayout) rootView;

      // Checks run in this order: confirmation, failed, loading, no network, report. id is set
      // before each one, so a break reports the id just searched.
      id = R.id.testSubmissionConfirmationView;
      View testSubmissionConfirmationView = rootView.findViewById(id);
      if (testSubmissionConfirmationView == null) {
        break missingId;
      }
      // The child view, not rootView, is what the nested binding receives.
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

      // Only reached when all five lookups returned views.
      return new BottomSheetFragmentTestSubmissionFailedBinding((ConstraintLayout) rootView,
          testSubmissionBottomSheetMainView, binding_testSubmissionConfirmationView,
          binding_testSubmissionFailedView, binding_testSubmissionLoadingView,
          binding_testSubmissionNoNetworkView, binding_testSubmissionReportView);
    }
    // Example: if only the no-network view is absent, the first three checks pass and the fourth
    // breaks with id equal to R.id.testSubmissionNoNetworkView. That resource's full name then
    // ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
