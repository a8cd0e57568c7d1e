/*
 * Binds the tp_activity_test_player_main layout: a ConstraintLayout root, a
 * ContentLoadingProgressBar and a FrameLayout for fragments. inflate produces the view tree and
 * passes it to bind. bind checks the two children in order and builds the instance, or throws
 * naming the first one missing.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpActivityTestPlayerMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a separate child: bind sets it to the root itself, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout mainTestRootView;

  @NonNull
  public final ContentLoadingProgressBar progress;

  @NonNull
  public final FrameLayout testFragmentContainer;

  private TpActivityTestPlayerMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout mainTestRootView, @NonNull ContentLoadingProgressBar progress,
      @NonNull FrameLayout testFragmentContainer) {
    this.rootView = rootView;
    this.mainTestRootView = mainTestRootView;
    this.progress = progress;
    this.testFragmentContainer = testFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpActivityTestPlayerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpActivityTestPlayerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation. Attachment happens below only when
    // requested, and then parent must be non-null.
    View root = inflater.inflate(R.layout.tp_activity_test_player_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpActivityTestPlayerMainBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      // The root cast happens before any lookup, so a non-ConstraintLayout root fails with a cast
      // error rather than the missing-view message.
      ConstraintLayout mainTestRootView = (ConstraintLayout) rootView;

      id = R.id.progress;
      ContentLoadingProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.testFragmentContainer;
      FrameLayout testFragmentContainer = rootView.findViewById(id);
      if (testFragmentContainer == null) {
        break missingId;
      }

      return new TpActivityTestPlayerMainBinding((ConstraintLayout) rootView, mainTestRootView,
          progress, testFragmentContainer);
    }
    // Reached only by a break, with id left at the failed lookup. For example, it is
    // R.id.testFragmentContainer when the progress bar was found but the container was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
