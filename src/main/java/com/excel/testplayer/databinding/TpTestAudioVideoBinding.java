/*
 * Wraps the tp_test_audio_video layout in typed references to its root ConstraintLayout, an
 * ImageView and a TextView. Both inflate overloads hand the inflated root to bind. bind looks up
 * the two children by id and throws on the first one missing. testAudioVideoPlayLayout is the root
 * itself.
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

public final class TpTestAudioVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioVideoImage;

  @NonNull
  public final TextView playMediaText;

  @NonNull
  public final ConstraintLayout testAudioVideoPlayLayout;

  private TpTestAudioVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioVideoImage, @NonNull TextView playMediaText,
      @NonNull ConstraintLayout testAudioVideoPlayLayout) {
    this.rootView = rootView;
    this.audioVideoImage = audioVideoImage;
    this.playMediaText = playMediaText;
    this.testAudioVideoPlayLayout = testAudioVideoPlayLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpTestAudioVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpTestAudioVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to addView below, so parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.tp_test_audio_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpTestAudioVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Lookups run in order and stop at the first null; if both views are missing, only
      // audioVideoImage is reported.
      id = R.id.audioVideoImage;
      ImageView audioVideoImage = rootView.findViewById(id);
      if (audioVideoImage == null) {
        break missingId;
      }

      id = R.id.playMediaText;
      TextView playMediaText = rootView.findViewById(id);
      if (playMediaText == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed. A root that is not a ConstraintLayout
      // therefore throws ClassCastException here, unless a missing child has already caused the
      // NullPointerException below.
      ConstraintLayout testAudioVideoPlayLayout = (ConstraintLayout) rootView;

      return new TpTestAudioVideoBinding((ConstraintLayout) rootView, audioVideoImage,
          playMediaText, testAudioVideoPlayLayout);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
