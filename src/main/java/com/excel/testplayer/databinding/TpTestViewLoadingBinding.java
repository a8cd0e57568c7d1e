/*
 * Wraps the tp_test_view_loading layout in typed references to its root ConstraintLayout, a
 * TextView and a ContentLoadingProgressBar. Either inflate overload inflates the layout and passes
 * the root to bind. bind finds both children by id and throws on the first one missing.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpTestViewLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingInfoTextView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  private TpTestViewLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView loadingInfoTextView, @NonNull ContentLoadingProgressBar progress) {
    this.rootView = rootView;
    this.loadingInfoTextView = loadingInfoTextView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpTestViewLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpTestViewLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does that when asked, and it fails if
    // parent is null.
    View root = inflater.inflate(R.layout.tp_test_view_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpTestViewLoadingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.loadingInfoTextView;
      TextView loadingInfoTextView = rootView.findViewById(id);
      if (loadingInfoTextView == null) {
        break missingId;
      }

      // Checked second, so if both children are absent the message names loadingInfoTextView
      // rather than progress.
      id = R.id.progress;
      ContentLoadingProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      // The root cast happens only after both lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new TpTestViewLoadingBinding((ConstraintLayout) rootView, loadingInfoTextView,
          progress);
    }
    // Reached only through a break; getResourceName turns the failed id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
