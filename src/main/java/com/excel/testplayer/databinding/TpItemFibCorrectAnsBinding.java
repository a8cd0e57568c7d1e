/*
 * Binds the tp_item_fib_correct_ans layout to its three text views plus the root. inflate inflates
 * it and calls bind, which looks each view up in order and builds the instance. The first missing
 * id produces a NullPointerException naming it.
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

public final class TpItemFibCorrectAnsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView blankNumberTextView;

  @NonNull
  public final TextView correctAnswersTextView;

  @NonNull
  public final TextView userAnswersTextView;

  private TpItemFibCorrectAnsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView blankNumberTextView, @NonNull TextView correctAnswersTextView,
      @NonNull TextView userAnswersTextView) {
    this.rootView = rootView;
    this.blankNumberTextView = blankNumberTextView;
    this.correctAnswersTextView = correctAnswersTextView;
    this.userAnswersTextView = userAnswersTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpItemFibCorrectAnsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller receives a detached root without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpItemFibCorrectAnsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so layout params can come from parent; addView then attaches
    // only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.tp_item_fib_correct_ans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpItemFibCorrectAnsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id tracks the current lookup, so if both blankNumberTextView and userAnswersTextView are
    // missing, only blankNumberTextView is reported.
    missingId: {
      id = R.id.blankNumberTextView;
      TextView blankNumberTextView = rootView.findViewById(id);
      if (blankNumberTextView == null) {
        break missingId;
      }

      id = R.id.correctAnswersTextView;
      TextView correctAnswersTextView = rootView.findViewById(id);
      if (correctAnswersTextView == null) {
        break missingId;
      }

      id = R.id.userAnswersTextView;
      TextView userAnswersTextView = rootView.findViewById(id);
      if (userAnswersTextView == null) {
        break missingId;
      }

      // Casting the root means a root that is not a ConstraintLayout throws ClassCastException
      // here, after all three lookups succeeded.
      return new TpItemFibCorrectAnsBinding((ConstraintLayout) rootView, blankNumberTextView,
          correctAnswersTextView, userAnswersTextView);
    }
    // Reached only by break; the int id is resolved to its package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
