/*
 * Wraps the tp_test_question_unsupported_layout layout in typed references to its root
 * ConstraintLayout, an ImageView and a TextView. Both inflate overloads route through bind, which
 * finds the two children by id and throws naming the first absent one. The constructor is private,
 * so bind is the only source of instances.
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

public final class TpTestQuestionUnsupportedLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView unSupportedDescription;

  private TpTestQuestionUnsupportedLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull TextView unSupportedDescription) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.unSupportedDescription = unSupportedDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpTestQuestionUnsupportedLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpTestQuestionUnsupportedLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by addView instead of the inflater, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.tp_test_question_unsupported_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpTestQuestionUnsupportedLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = rootView.findViewById(id);
      if (imageView2 == null) {
        break missingId;
      }

      // The resource id is un_supported_description while the field is unSupportedDescription, so
      // renaming either one needs the other side checked.
      id = R.id.un_supported_description;
      TextView unSupportedDescription = rootView.findViewById(id);
      if (unSupportedDescription == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after both lookups have passed,
      // so a root of another type throws ClassCastException here.
      return new TpTestQuestionUnsupportedLayoutBinding((ConstraintLayout) rootView, imageView2,
          unSupportedDescription);
    }
    // Only a break reaches this line; the message names whichever id was being looked up when the
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
