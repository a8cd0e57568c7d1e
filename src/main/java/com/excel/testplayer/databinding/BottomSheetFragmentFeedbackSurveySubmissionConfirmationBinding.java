/*
 * Binds the layout bottom_sheet_fragment_feedback_survey_submission_confirmation. inflate loads it
 * and passes the root to bind, which finds five child views by id and wraps each in its own
 * binding class. The root is cast to ConstraintLayout and exposed both through getRoot and as
 * feedbackSurveySubmissionBottomSheetMainView, which are the same object. All fields are final and
 * set once in the private constructor, so instances come only from inflate or bind.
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

public final class BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind reuses the root itself instead of looking up a child.
   */
  @NonNull
  public final ConstraintLayout feedbackSurveySubmissionBottomSheetMainView;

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

  private BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout feedbackSurveySubmissionBottomSheetMainView,
      @NonNull ViewTestSubmissionConfirmationBinding submissionConfirmationView,
      @NonNull ViewSubmissionFailedBinding submissionFailedView,
      @NonNull ViewSubmissionLoadingBinding submissionLoadingView,
      @NonNull ViewNoNetworkBinding submissionNoNetworkView,
      @NonNull ViewFeedbackSurveyReportBinding submissionReportView) {
    this.rootView = rootView;
    this.feedbackSurveySubmissionBottomSheetMainView = feedbackSurveySubmissionBottomSheetMainView;
    this.submissionConfirmationView = submissionConfirmationView;
    this.submissionFailedView = submissionFailedView;
    this.submissionLoadingView = submissionLoadingView;
    this.submissionNoNetworkView = submissionNoNetworkView;
    this.submissionReportView = submissionReportView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the inflater has no container to build layout params from.
   */
  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can build layout params from it
    // without adding the view. The add happens below only when requested.
    View root = inflater.inflate(R.layout.bottom_sheet_fragment_feedback_survey_submission_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding bind(
      @NonNull View rootView) {
    // A missing child view leaves the block with its id, which is reported below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException before any missing-id check.
      ConstraintLayout feedbackSurveySubmissionBottomSheetMainView = (ConstraintLayout) rootView;

      // Lookups run in a fixed order and stop at the first miss. If submissionFailedView is
      // absent, id holds R.id.submissionFailedView and the last three views are never searched.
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

      return new BottomSheetFragmentFeedbackSurveySubmissionConfirmationBinding((ConstraintLayout) rootView,
          feedbackSurveySubmissionBottomSheetMainView, binding_submissionConfirmationView,
          binding_submissionFailedView, binding_submissionLoadingView, binding_submissionNoNetworkView,
          binding_submissionReportView);
    }
    // getResourceName turns the numeric id into its resource name for the message. It throws
    // Resources.NotFoundException if the id has no entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
