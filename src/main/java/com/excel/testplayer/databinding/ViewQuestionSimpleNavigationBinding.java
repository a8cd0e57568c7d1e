/*
 * Wraps the view_question_simple_navigation layout and exposes two pairs, next and previous, each
 * made of an image view and a text view. inflate builds the views and passes the root to bind.
 * bind resolves the four children by ID in the order next image, next text, previous image,
 * previous text. It returns a binding only when all four are present.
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

public final class ViewQuestionSimpleNavigationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextImageView;

  @NonNull
  public final TextView nextTextView;

  @NonNull
  public final ImageView previousImageView;

  @NonNull
  public final TextView previousTextView;

  private ViewQuestionSimpleNavigationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nextImageView, @NonNull TextView nextTextView,
      @NonNull ImageView previousImageView, @NonNull TextView previousTextView) {
    this.rootView = rootView;
    this.nextImageView = nextImageView;
    this.nextTextView = nextTextView;
    this.previousImageView = previousImageView;
    this.previousTextView = previousTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewQuestionSimpleNavigationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuestionSimpleNavigationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root instead of the
    // parent, which is what bind needs. Attaching is done by addView below, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_question_simple_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuestionSimpleNavigationBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break it holds the ID that returned null.
    // If only previousTextView is missing, the first three lookups pass and the error names
    // previousTextView.
    missingId: {
      id = R.id.nextImageView;
      ImageView nextImageView = rootView.findViewById(id);
      if (nextImageView == null) {
        break missingId;
      }

      id = R.id.nextTextView;
      TextView nextTextView = rootView.findViewById(id);
      if (nextTextView == null) {
        break missingId;
      }

      id = R.id.previousImageView;
      ImageView previousImageView = rootView.findViewById(id);
      if (previousImageView == null) {
        break missingId;
      }

      id = R.id.previousTextView;
      TextView previousTextView = rootView.findViewById(id);
      if (previousTextView == null) {
        break missingId;
      }

      return new ViewQuestionSimpleNavigationBinding((ConstraintLayout) rootView, nextImageView,
          nextTextView, previousImageView, previousTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
