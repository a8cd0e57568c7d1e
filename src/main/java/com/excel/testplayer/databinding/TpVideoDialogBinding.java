/*
 * Wraps the tp_video_dialog layout and exposes its close image, play/pause image and video view as
 * typed fields. Both inflate overloads end in bind, which can also take a root that is already
 * inflated. bind looks up the three children by ID in a fixed order and builds the instance only
 * when all of them are found.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpVideoDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView videoClose;

  @NonNull
  public final ImageView videoPlayPause;

  @NonNull
  public final VideoView videoView;

  private TpVideoDialogBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView videoClose,
      @NonNull ImageView videoPlayPause, @NonNull VideoView videoView) {
    this.rootView = rootView;
    this.videoClose = videoClose;
    this.videoPlayPause = videoPlayPause;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpVideoDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpVideoDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root rather than the
    // parent, and bind needs that root. The parent only supplies layout params. Attaching happens
    // below when asked, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.tp_video_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpVideoDialogBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last ID tried, so breaking out of this block lets the code after it name
    // exactly the first view that was not found.
    missingId: {
      id = R.id.videoClose;
      ImageView videoClose = rootView.findViewById(id);
      if (videoClose == null) {
        break missingId;
      }

      id = R.id.videoPlayPause;
      ImageView videoPlayPause = rootView.findViewById(id);
      if (videoPlayPause == null) {
        break missingId;
      }

      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      return new TpVideoDialogBinding((ConstraintLayout) rootView, videoClose, videoPlayPause,
          videoView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
