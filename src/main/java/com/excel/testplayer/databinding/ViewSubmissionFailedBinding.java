/*
 * Gives typed access to the sad-face image, failure text, close button and retry button of the
 * submission-failure layout. Callers either inflate the layout, or pass an existing root to bind,
 * which is the only code that calls the private constructor. bind looks up all four children in a
 * fixed order and stops at the first one it can't find. A returned binding therefore always has
 * every field filled, and the caller can attach click listeners to both buttons without null
 * checks.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewSubmissionFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sadFaceImage;

  @NonNull
  public final TextView submissionFailedTextView;

  @NonNull
  public final Button testSubmissionCloseButton;

  /**
   * Declared a Button like testSubmissionCloseButton, so the compiler can't catch these two being
   * swapped in the constructor call. Only argument order ties each field to its id.
   */
  @NonNull
  public final Button testSubmissionRetryButton;

  private ViewSubmissionFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sadFaceImage, @NonNull TextView submissionFailedTextView,
      @NonNull Button testSubmissionCloseButton, @NonNull Button testSubmissionRetryButton) {
    this.rootView = rootView;
    this.sadFaceImage = sadFaceImage;
    this.submissionFailedTextView = submissionFailedTextView;
    this.testSubmissionCloseButton = testSubmissionCloseButton;
    this.testSubmissionRetryButton = testSubmissionRetryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubmissionFailedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater creates no layout params for the root. The false flag means
    // the view is left unattached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubmissionFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the returned view as the layout root. When attachToParent is
    // true, parent is then added to by hand and must not be null.
    View root = inflater.inflate(R.layout.view_submission_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubmissionFailedBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in field order. If several views are missing, only the first one found
    // missing is reported.
    missingId: {
      id = R.id.sadFaceImage;
      ImageView sadFaceImage = rootView.findViewById(id);
      if (sadFaceImage == null) {
        break missingId;
      }

      id = R.id.submissionFailedTextView;
      TextView submissionFailedTextView = rootView.findViewById(id);
      if (submissionFailedTextView == null) {
        break missingId;
      }

      id = R.id.testSubmissionCloseButton;
      Button testSubmissionCloseButton = rootView.findViewById(id);
      if (testSubmissionCloseButton == null) {
        break missingId;
      }

      id = R.id.testSubmissionRetryButton;
      Button testSubmissionRetryButton = rootView.findViewById(id);
      if (testSubmissionRetryButton == null) {
        break missingId;
      }

      // The cast can succeed only if the layout root is a ConstraintLayout. Otherwise it throws a
      // ClassCastException, not the missing-view exception below.
      return new ViewSubmissionFailedBinding((ConstraintLayout) rootView, sadFaceImage,
          submissionFailedTextView, testSubmissionCloseButton, testSubmissionRetryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full resource name for id, so a renamed or deleted view in the
    // layout shows up here at bind time, not later as a null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
