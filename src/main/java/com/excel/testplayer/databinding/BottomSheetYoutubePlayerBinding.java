/*
 * Gives typed access to the views of the bottom_sheet_youtube_player layout: a close icon, a
 * WebView, and a YouTubePlayerView inside its own ConstraintLayout container. inflate builds the
 * tree and passes it to bind. bind resolves each required view by id and throws with the missing
 * id's resource name if any lookup returns null.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class BottomSheetYoutubePlayerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeImageView;

  /**
   * Same object as rootView; bind assigns the cast root to both.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final WebView webView;

  @NonNull
  public final ConstraintLayout youtubeParentView;

  @NonNull
  public final YouTubePlayerView youtubePlayerView;

  private BottomSheetYoutubePlayerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeImageView, @NonNull ConstraintLayout parentView,
      @NonNull WebView webView, @NonNull ConstraintLayout youtubeParentView,
      @NonNull YouTubePlayerView youtubePlayerView) {
    this.rootView = rootView;
    this.closeImageView = closeImageView;
    this.parentView = parentView;
    this.webView = webView;
    this.youtubeParentView = youtubeParentView;
    this.youtubePlayerView = youtubePlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetYoutubePlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. A true attachToParent needs a non-null parent,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.bottom_sheet_youtube_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetYoutubePlayerBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.closeImageView;
      ImageView closeImageView = rootView.findViewById(id);
      if (closeImageView == null) {
        break missingId;
      }

      // The root is used as parentView without a lookup, so it needs no id, but it must be a
      // ConstraintLayout or the cast throws.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.youtubeParentView;
      ConstraintLayout youtubeParentView = rootView.findViewById(id);
      if (youtubeParentView == null) {
        break missingId;
      }

      // This id is written in snake case, so its R.id name differs from the field name
      // youtubePlayerView.
      id = R.id.youtube_player_view;
      YouTubePlayerView youtubePlayerView = rootView.findViewById(id);
      if (youtubePlayerView == null) {
        break missingId;
      }

      return new BottomSheetYoutubePlayerBinding((ConstraintLayout) rootView, closeImageView,
          parentView, webView, youtubeParentView, youtubePlayerView);
    }
    // id holds the last value set before the break, which is the id whose lookup failed. For
    // example, it is R.id.webView when only the WebView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
