/*
 * Wraps the view_no_questions layout, whose single looked-up child is an image view. bind checks
 * that one ID and throws if it is absent, and inflate routes its result through bind.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewNoQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sadFaceImage;

  private ViewNoQuestionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sadFaceImage) {
    this.rootView = rootView;
    this.sadFaceImage = sadFaceImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not the parent, reaches bind. The root is
    // attached only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_no_questions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoQuestionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.sadFaceImage;
      ImageView sadFaceImage = rootView.findViewById(id);
      if (sadFaceImage == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new ViewNoQuestionsBinding((ConstraintLayout) rootView, sadFaceImage);
    }
    // Reached only when sadFaceImage was not found; id still holds its ID here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
