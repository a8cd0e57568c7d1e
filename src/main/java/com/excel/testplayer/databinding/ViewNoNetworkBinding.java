/*
 * Wraps the view_no_network layout and exposes its image, text and button as typed fields. Both
 * inflate overloads route the inflated root to bind, which also accepts an existing root. bind
 * resolves the three children by ID and stops at the first one that is missing.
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

public final class ViewNoNetworkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView noNetworkImageView;

  @NonNull
  public final TextView noNetworkTextView;

  @NonNull
  public final Button retryNetworkButton;

  private ViewNoNetworkBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView noNetworkImageView, @NonNull TextView noNetworkTextView,
      @NonNull Button retryNetworkButton) {
    this.rootView = rootView;
    this.noNetworkImageView = noNetworkImageView;
    this.noNetworkTextView = noNetworkTextView;
    this.retryNetworkButton = retryNetworkButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNoNetworkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root, not the parent, is returned and bound. The
    // parent contributes only layout params, and the root is added to it below when attachToParent
    // is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.view_no_network, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNoNetworkBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup leaves through this labeled block with id still set to the ID just tried.
    // For example, a missing retry button leaves id at retryNetworkButton, and that name appears
    // in the exception.
    missingId: {
      id = R.id.noNetworkImageView;
      ImageView noNetworkImageView = rootView.findViewById(id);
      if (noNetworkImageView == null) {
        break missingId;
      }

      id = R.id.noNetworkTextView;
      TextView noNetworkTextView = rootView.findViewById(id);
      if (noNetworkTextView == null) {
        break missingId;
      }

      id = R.id.retryNetworkButton;
      Button retryNetworkButton = rootView.findViewById(id);
      if (retryNetworkButton == null) {
        break missingId;
      }

      return new ViewNoNetworkBinding((ConstraintLayout) rootView, noNetworkImageView,
          noNetworkTextView, retryNetworkButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
