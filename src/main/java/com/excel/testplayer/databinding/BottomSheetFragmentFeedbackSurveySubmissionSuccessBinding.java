/*
 * Ties the feedback survey submission bottom-sheet layout to typed fields. inflate builds the view
 * tree from the layout resource and hands its root to bind. bind looks up five child views by id
 * in a fixed order and wraps each in its own nested binding. The constructor is private, so every
 * instance comes from bind with all five children found. The root ConstraintLayout is held twice,
 * as the value of getRoot and as the public main-view field.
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

public final class BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, since bind passes the one cast root for both arguments; it is not a
   * child found by id.
   */
  @NonNull
  public final ConstraintLayout feedbackSurveySubmissionBottomSheetMainView;

  /**
   * Each nested binding field wraps the child found under its id, and that child's own views are
   * reached through it.
   */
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

  private BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedbackSurveySubmissionBottomSheetMainView,
      @NonNull ViewTestSubmissionConfirmationBinding submissionConfirmationView,
      @NonNull ViewSubmissionFailedBinding submissionFailedView,
      @NonNull ViewSubmissionLoadingBinding submissionLoadingView,
      @NonNull ViewNoNetworkBinding submissionNoNetworkView,
      @NonNull ViewFeedbackSurveyReportBinding submissionReportView) {
    this.rootView = rootView;
    this.feedbackSurveySubmissionBottomSheetMainView =
        feedbackSurveySubmissionBottomSheetMainView;
    this.submissionConfirmationView = submissionConfirmationView;
    this.submissionFailedView = submissionFailedView;
    this.submissionLoadingView = submissionLoadingView;
    this.submissionNoNetworkView = submissionNoNetworkView;
    this.submissionReportView = submissionReportView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view bind received, cast to ConstraintLayout.
    return rootView;
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, yet it still receives parent so it can build
    // layout params from it; attaching is done by hand next. If attachToParent is true, parent
    // must be non-null or addView throws.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_feedback_survey_submission_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the root is not a
      // ConstraintLayout.
      ConstraintLayout feedbackSurveySubmissionBottomSheetMainView = (ConstraintLayout) rootView;

      // id is assigned before each lookup so that a break leaves it holding the id that failed.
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

      return new BottomSheetFragmentFeedbackSurveySubmissionSuccessBinding((ConstraintLayout) rootView,
          feedbackSurveySubmissionBottomSheetMainView, binding_submissionConfirmationView,
          binding_submissionFailedView, binding_submissionLoadingView, binding_submissionNoNetworkView,
          binding_submissionReportView);
    }
    // Example: with the confirmation and failed views present but no loading view, the third check
    // breaks with id equal to R.id.submissionLoadingView, and the message names that resource in
    // package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
