/*
 * Gives typed access to the five text views of the test-info layout, which show the test name,
 * attempts, maximum score, question count and submissions. Callers inflate the layout with one of
 * the inflate overloads, or hand an existing root to bind. bind looks up each child in turn and
 * constructs the binding only after all five are found, so callers may use any field without a
 * null check.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewTestInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView attemptsTextView;

  @NonNull
  public final TextView maxScoreTextView;

  @NonNull
  public final TextView questionsTextView;

  @NonNull
  public final TextView submissionsTextView;

  @NonNull
  public final TextView testNameTextView;

  /**
   * All five view parameters share the TextView type. Reordering them here or in the call in bind
   * still compiles, but leaves fields pointing at the wrong text, so both lists must change
   * together.
   */
  private ViewTestInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attemptsTextView, @NonNull TextView maxScoreTextView,
      @NonNull TextView questionsTextView, @NonNull TextView submissionsTextView,
      @NonNull TextView testNameTextView) {
    this.rootView = rootView;
    this.attemptsTextView = attemptsTextView;
    this.maxScoreTextView = maxScoreTextView;
    this.questionsTextView = questionsTextView;
    this.submissionsTextView = submissionsTextView;
    this.testNameTextView = testNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent-derived layout params, and the view is left
    // unattached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is unattached so the returned View is the layout root. Attachment happens
    // afterwards via addView, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_test_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      // The order of lookups only decides which id is reported when more than one view is missing.
      // The first null stops the search.
      id = R.id.attemptsTextView;
      TextView attemptsTextView = rootView.findViewById(id);
      if (attemptsTextView == null) {
        break missingId;
      }

      id = R.id.maxScoreTextView;
      TextView maxScoreTextView = rootView.findViewById(id);
      if (maxScoreTextView == null) {
        break missingId;
      }

      id = R.id.questionsTextView;
      TextView questionsTextView = rootView.findViewById(id);
      if (questionsTextView == null) {
        break missingId;
      }

      id = R.id.submissionsTextView;
      TextView submissionsTextView = rootView.findViewById(id);
      if (submissionsTextView == null) {
        break missingId;
      }

      id = R.id.testNameTextView;
      TextView testNameTextView = rootView.findViewById(id);
      if (testNameTextView == null) {
        break missingId;
      }

      return new ViewTestInfoBinding((ConstraintLayout) rootView, attemptsTextView, maxScoreTextView,
          questionsTextView, submissionsTextView, testNameTextView);
    }
    // id names the first missing view. For example, if maxScoreTextView and testNameTextView are
    // both absent, the message names maxScoreTextView, because its check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
