/*
 * Wraps the view_feedback_survey_report layout and exposes its text view and its button as typed
 * fields. inflate creates the views and hands the root to bind, which may also be called directly
 * on an existing root. bind resolves both children by ID and throws if either is absent.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewFeedbackSurveyReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView submissionConfirmationTextView;

  @NonNull
  public final Button submissionYesButton;

  private ViewFeedbackSurveyReportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submissionConfirmationTextView, @NonNull Button submissionYesButton) {
    this.rootView = rootView;
    this.submissionConfirmationTextView = submissionConfirmationTextView;
    this.submissionYesButton = submissionYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFeedbackSurveyReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFeedbackSurveyReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root instead of the
    // parent. The parent only lends layout params until addView attaches the root, which happens
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.view_feedback_survey_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFeedbackSurveyReportBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.submissionConfirmationTextView;
      TextView submissionConfirmationTextView = rootView.findViewById(id);
      if (submissionConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.submissionYesButton;
      Button submissionYesButton = rootView.findViewById(id);
      if (submissionYesButton == null) {
        break missingId;
      }

      // The cast makes bind fail with ClassCastException if the supplied view is not a
      // ConstraintLayout, even when both children exist.
      return new ViewFeedbackSurveyReportBinding((ConstraintLayout) rootView,
          submissionConfirmationTextView, submissionYesButton);
    }
    // Reached only by a break. getResourceName turns the failing ID into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
