/*
 * Binds the view_test_submission_confirmation layout: a ConstraintLayout root holding one text
 * view and two buttons. Both inflate overloads inflate the layout and hand its root to bind. bind
 * finds each child by ID, stops at the first one missing and throws with that ID's resource name.
 * Otherwise it returns a binding whose fields cannot change and whose getRoot gives back the root.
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

public final class ViewTestSubmissionConfirmationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView submissionConfirmationTextView;

  @NonNull
  public final Button testSubmissionNoButton;

  @NonNull
  public final Button testSubmissionYesButton;

  private ViewTestSubmissionConfirmationBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView submissionConfirmationTextView, @NonNull Button testSubmissionNoButton,
      @NonNull Button testSubmissionYesButton) {
    this.rootView = rootView;
    this.submissionConfirmationTextView = submissionConfirmationTextView;
    this.testSubmissionNoButton = testSubmissionNoButton;
    this.testSubmissionYesButton = testSubmissionYesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestSubmissionConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestSubmissionConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned root is the layout itself; when attachToParent is
    // true the parent is added to by addView and so must not be null.
    View root = inflater.inflate(R.layout.view_test_submission_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestSubmissionConfirmationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so breaking out leaves id on the first view that
    // was not found, which the lines after the block turn into the error message.
    missingId: {
      id = R.id.submissionConfirmationTextView;
      TextView submissionConfirmationTextView = rootView.findViewById(id);
      if (submissionConfirmationTextView == null) {
        break missingId;
      }

      id = R.id.testSubmissionNoButton;
      Button testSubmissionNoButton = rootView.findViewById(id);
      if (testSubmissionNoButton == null) {
        break missingId;
      }

      id = R.id.testSubmissionYesButton;
      Button testSubmissionYesButton = rootView.findViewById(id);
      if (testSubmissionYesButton == null) {
        break missingId;
      }

      // The cast requires the passed view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ViewTestSubmissionConfirmationBinding((ConstraintLayout) rootView,
          submissionConfirmationTextView, testSubmissionNoButton, testSubmissionYesButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
