/*
 * Binds the tp_audio_dialog layout: a ConstraintLayout root with close and play/pause icons and a
 * SeekBar for media progress. inflate builds the tree, and bind resolves the three children by id
 * in a fixed order. bind either returns a fully populated instance or throws with the resource
 * name of the first child not found.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpAudioDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView audioClose;

  @NonNull
  public final ImageView audioPlayPause;

  @NonNull
  public final SeekBar mediaProgressBar;

  private TpAudioDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView audioClose, @NonNull ImageView audioPlayPause,
      @NonNull SeekBar mediaProgressBar) {
    this.rootView = rootView;
    this.audioClose = audioClose;
    this.audioPlayPause = audioPlayPause;
    this.mediaProgressBar = mediaProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpAudioDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpAudioDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params. With attachToParent true it must be
    // non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.tp_audio_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpAudioDialogBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      // Each id is stored before its lookup, so a break leaves it pointing at the view that
      // failed.
      id = R.id.audioClose;
      ImageView audioClose = rootView.findViewById(id);
      if (audioClose == null) {
        break missingId;
      }

      id = R.id.audioPlayPause;
      ImageView audioPlayPause = rootView.findViewById(id);
      if (audioPlayPause == null) {
        break missingId;
      }

      id = R.id.mediaProgressBar;
      SeekBar mediaProgressBar = rootView.findViewById(id);
      if (mediaProgressBar == null) {
        break missingId;
      }

      // No child field shares the root here, so the root is only cast at this point and exposed
      // through getRoot.
      return new TpAudioDialogBinding((ConstraintLayout) rootView, audioClose, audioPlayPause,
          mediaProgressBar);
    }
    // Turns the numeric id into a readable package:type/entry resource name for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
