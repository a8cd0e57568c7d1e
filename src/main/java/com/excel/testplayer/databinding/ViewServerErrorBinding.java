/*
 * Gives typed access to the image, OK button and message text of the server-error layout, so
 * callers don't repeat view lookups. Both inflate overloads inflate the layout and pass its root
 * to bind, and bind can also wrap a view that already exists. bind resolves every child once, and
 * either builds a complete instance or throws, so an instance never holds a null view.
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

public final class ViewServerErrorBinding implements ViewBinding {
  /**
   * The same object that getRoot returns. bind casts the incoming root to ConstraintLayout, so a
   * layout with any other root type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView serverErrorImageView;

  @NonNull
  public final Button serverErrorOkButton;

  @NonNull
  public final TextView serverErrorTextView;

  private ViewServerErrorBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView serverErrorImageView, @NonNull Button serverErrorOkButton,
      @NonNull TextView serverErrorTextView) {
    this.rootView = rootView;
    this.serverErrorImageView = serverErrorImageView;
    this.serverErrorOkButton = serverErrorOkButton;
    this.serverErrorTextView = serverErrorTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServerErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout's own root, which bind needs,
    // instead of the parent. Attaching is then done by hand, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_server_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServerErrorBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.serverErrorImageView;
      ImageView serverErrorImageView = rootView.findViewById(id);
      if (serverErrorImageView == null) {
        break missingId;
      }

      id = R.id.serverErrorOkButton;
      Button serverErrorOkButton = rootView.findViewById(id);
      if (serverErrorOkButton == null) {
        break missingId;
      }

      id = R.id.serverErrorTextView;
      TextView serverErrorTextView = rootView.findViewById(id);
      if (serverErrorTextView == null) {
        break missingId;
      }

      return new ViewServerErrorBinding((ConstraintLayout) rootView, serverErrorImageView,
          serverErrorOkButton, serverErrorTextView);
    }
    // id still holds the lookup that failed. For example, if only the button is absent, id equals
    // R.id.serverErrorOkButton when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
