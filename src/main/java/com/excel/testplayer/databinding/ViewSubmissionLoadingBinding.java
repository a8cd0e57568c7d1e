/*
 * Gives typed access to the info text and progress bar of the submission-loading layout. The
 * inflate overloads inflate that layout and delegate to bind. bind finds both children beneath the
 * root and either returns a binding with both set or throws, naming the view it couldn't find.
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

public final class ViewSubmissionLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loadingInfoTextView;

  /**
   * Typed as ContentLoadingProgressBar, so the layout's view with this id must be of that class or
   * a subclass. Otherwise the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ContentLoadingProgressBar progress;

  private ViewSubmissionLoadingBinding(@NonNull ConstraintLayout rootView,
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
  public static ViewSubmissionLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubmissionLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added to parent by hand if requested. A true
    // attachToParent with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.view_submission_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubmissionLoadingBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.loadingInfoTextView;
      TextView loadingInfoTextView = rootView.findViewById(id);
      if (loadingInfoTextView == null) {
        break missingId;
      }

      id = R.id.progress;
      ContentLoadingProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      return new ViewSubmissionLoadingBinding((ConstraintLayout) rootView, loadingInfoTextView,
          progress);
    }
    // Reached only by a break, with id set to whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
