/*
 * Binds the layout bottom_sheet_fragment_feedback_survey_submission_failed. inflate loads the
 * layout and hands the root to bind, which looks up five child views by id in a fixed order, wraps
 * each in its own binding class, and fails on the first one absent. The root itself, cast to
 * ConstraintLayout, is kept twice: as rootView for getRoot and as
 * testSubmissionBottomSheetMainView. Every field is final and assigned once in the private
 * constructor, reached only through bind.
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

public final class BottomSheetFragmentFeedbackSurveySubmissionFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewTestSubmissionConfirmationBinding submissionConfirmationView;

  @NonNull
  public final ViewSubmissionFailedBinding submissionFailedView;

  @NonNull
  public final ViewSubmissionLoadingBinding submissionLoadingView;

  @NonNull
  public final ViewNoNetworkBinding submissionNoNetworkView;

  @NonNull
  public final ViewFeedbackSurveyReportBinding submissionReportView;

  /**
   * Refers to the same ConstraintLayout that getRoot returns, not to a child view.
   */
  @NonNull
  public final ConstraintLayout testSubmissionBottomSheetMainView;

  private BottomSheetFragmentFeedbackSurveySubmissionFailedBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ViewTestSubmissionConfirmationBinding submissionConfirmationView,
      @NonNull ViewSubmissionFailedBinding submissionFailedView,
      @NonNull ViewSubmissionLoadingBinding submissionLoadingView,
      @NonNull ViewNoNetworkBinding submissionNoNetworkView,
      @NonNull ViewFeedbackSurveyReportBinding submissionReportView,
      @NonNull ConstraintLayout testSubmissionBottomSheetMainView) {
    this.rootView = rootView;
    this.submissionConfirmationView = submissionConfirmationView;
    this.submissionFailedView = submissionFailedView;
    this.submissionLoadingView = submissionLoadingView;
    this.submissionNoNetworkView = submissionNoNetworkView;
    this.submissionReportView = submissionReportView;
    this.testSubmissionBottomSheetMainView = testSubmissionBottomSheetMainView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionFailedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root's own layout params are not applied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionFailedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater derive layout params from it
    // while leaving the view detached. The addView call below attaches it only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_feedback_survey_submission_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionFailedBinding bind(
      @NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // The first null lookup ends the block with id still naming that view. For example, a
      // missing submissionLoadingView leaves id at R.id.submissionLoadingView and skips the last
      // two lookups.
      id = R.id.submissionConfirmationView;
      View submissionConfirmationView = rootView.findViewById(id);
      if (submissionConfirmationView == null) {
        break missingId;
      }
      ViewTestSubmissionConfirmationBinding binding_submissionConfirmationView = ViewTestSubmissionConfirmationBinding.bind(submissionConfirmationView);

      id = R.id.submissionFailedView;
      View submissionFailedView = rootView.findViewById(id);
      if (submissionFailedView == null) {
        break missingId;
      }
      ViewSubmissionFailedBinding binding_submissionFailedView = ViewSubmissionFailedBinding.bind(submissionFailedView);

      id = R.id.submissionLoadingView;
      View submissionLoadingView = rootView.findViewById(id);
      if (submissionLoadingView == null) {
        break missingId;
      }
      ViewSubmissionLoadingBinding binding_submissionLoadingView = ViewSubmissionLoadingBinding.bind(submissionLoadingView);

      id = R.id.submissionNoNetworkView;
      View submissionNoNetworkView = rootView.findViewById(id);
      if (submissionNoNetworkView == null) {
        break missingId;
      }
      ViewNoNetworkBinding binding_submissionNoNetworkView = ViewNoNetworkBinding.bind(submissionNoNetworkView);

      id = R.id.submissionReportView;
      View submissionReportView = rootView.findViewById(id);
      if (submissionReportView == null) {
        break missingId;
      }
      ViewFeedbackSurveyReportBinding binding_submissionReportView = ViewFeedbackSurveyReportBinding.bind(submissionReportView);

      // The cast happens only after all five lookups succeed, so a missing child is reported
      // before a non-ConstraintLayout root would raise ClassCastException.
      ConstraintLayout testSubmissionBottomSheetMainView = (ConstraintLayout) rootView;

      return new BottomSheetFragmentFeedbackSurveySubmissionFailedBinding((ConstraintLayout) rootView,
          binding_submissionConfirmationView, binding_submissionFailedView, binding_submissionLoadingView,
          binding_submissionNoNetworkView, binding_submissionReportView, testSubmissionBottomSheetMainView);
    }
    // The numeric id is turned into its resource name for a readable message. getResourceName
    // throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than null being returned, so no half-filled binding
    // escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
