/*
 * Wraps the view_question_tab_item layout and exposes a plain View, an image view and a text view.
 * inflate hands the inflated root to bind, which finds the three children by ID. It builds the
 * binding only when every lookup succeeds.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewQuestionTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts a view of any class under this ID.
   */
  @NonNull
  public final View answeredIndicatorView;

  @NonNull
  public final ImageView boomMarkTabImageView;

  @NonNull
  public final TextView questionNumberTextView;

  private ViewQuestionTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View answeredIndicatorView, @NonNull ImageView boomMarkTabImageView,
      @NonNull TextView questionNumberTextView) {
    this.rootView = rootView;
    this.answeredIndicatorView = answeredIndicatorView;
    this.boomMarkTabImageView = boomMarkTabImageView;
    this.questionNumberTextView = questionNumberTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns this layout's root rather than the parent, and
    // bind can search it. When attachToParent is true, addView attaches the root afterwards, so
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.view_question_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionTabItemBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, and a break leaves it on the missing ID. The code after
    // the block turns that ID into a resource name for the exception message.
    missingId: {
      id = R.id.answeredIndicatorView;
      View answeredIndicatorView = rootView.findViewById(id);
      if (answeredIndicatorView == null) {
        break missingId;
      }

      id = R.id.boomMarkTabImageView;
      ImageView boomMarkTabImageView = rootView.findViewById(id);
      if (boomMarkTabImageView == null) {
        break missingId;
      }

      id = R.id.questionNumberTextView;
      TextView questionNumberTextView = rootView.findViewById(id);
      if (questionNumberTextView == null) {
        break missingId;
      }

      return new ViewQuestionTabItemBinding((ConstraintLayout) rootView, answeredIndicatorView,
          boomMarkTabImageView, questionNumberTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
