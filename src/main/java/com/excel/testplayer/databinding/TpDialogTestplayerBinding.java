/*
 * Binds the tp_dialog_testplayer layout. Its LinearLayout root holds header, content and footer
 * RelativeLayouts, a header image and text, a content text, two separator views, and OK and cancel
 * text views. inflate creates the tree and passes it to bind. bind looks up all ten children by id
 * in alphabetical order and builds the instance only when every one is present. The first child
 * not found stops the process, and its resource name goes into the thrown exception.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class TpDialogTestplayerBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns that type rather than the ConstraintLayout other
   * bindings in this package return.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView contentText;

  /**
   * Held as a plain View, so only View methods such as setVisibility are available without a cast.
   */
  @NonNull
  public final View dialogBottomSeparatorLine;

  @NonNull
  public final ImageView dialogHeaderImage;

  @NonNull
  public final TextView dialogHeaderText;

  @NonNull
  public final View dialogTopSeparatorLine;

  @NonNull
  public final RelativeLayout footerLayout;

  @NonNull
  public final RelativeLayout headerLayout;

  /**
   * A TextView, not a Button, like cancelButton; both are found by id and stored as they are.
   */
  @NonNull
  public final TextView okButton;

  private TpDialogTestplayerBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull RelativeLayout contentLayout,
      @NonNull TextView contentText, @NonNull View dialogBottomSeparatorLine,
      @NonNull ImageView dialogHeaderImage, @NonNull TextView dialogHeaderText,
      @NonNull View dialogTopSeparatorLine, @NonNull RelativeLayout footerLayout,
      @NonNull RelativeLayout headerLayout, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentLayout = contentLayout;
    this.contentText = contentText;
    this.dialogBottomSeparatorLine = dialogBottomSeparatorLine;
    this.dialogHeaderImage = dialogHeaderImage;
    this.dialogHeaderText = dialogHeaderText;
    this.dialogTopSeparatorLine = dialogTopSeparatorLine;
    this.footerLayout = footerLayout;
    this.headerLayout = headerLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpDialogTestplayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpDialogTestplayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. When attachToParent is true, parent must be non-null
    // since addView is invoked on it.
    View root = inflater.inflate(R.layout.tp_dialog_testplayer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast happens only at the end, after all ten lookups
   * succeed, so a wrong root type with every child present fails with a cast error, not the
   * missing-view message.
   */
  @NonNull
  public static TpDialogTestplayerBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      // Lookups run in this order and id is overwritten each time. So if both cancelButton and
      // okButton are missing, the message names cancelButton, the first to fail.
      id = R.id.cancelButton;
      TextView cancelButton = rootView.findViewById(id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = rootView.findViewById(id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.dialogBottomSeparatorLine;
      View dialogBottomSeparatorLine = rootView.findViewById(id);
      if (dialogBottomSeparatorLine == null) {
        break missingId;
      }

      id = R.id.dialogHeaderImage;
      ImageView dialogHeaderImage = rootView.findViewById(id);
      if (dialogHeaderImage == null) {
        break missingId;
      }

      id = R.id.dialogHeaderText;
      TextView dialogHeaderText = rootView.findViewById(id);
      if (dialogHeaderText == null) {
        break missingId;
      }

      id = R.id.dialogTopSeparatorLine;
      View dialogTopSeparatorLine = rootView.findViewById(id);
      if (dialogTopSeparatorLine == null) {
        break missingId;
      }

      id = R.id.footerLayout;
      RelativeLayout footerLayout = rootView.findViewById(id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.headerLayout;
      RelativeLayout headerLayout = rootView.findViewById(id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = rootView.findViewById(id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all ten lookups returned non-null views.
      return new TpDialogTestplayerBinding((LinearLayout) rootView, cancelButton, contentLayout,
          contentText, dialogBottomSeparatorLine, dialogHeaderImage, dialogHeaderText,
          dialogTopSeparatorLine, footerLayout, headerLayout, okButton);
    }
    // id is the value assigned just before the failing break, rendered as its package:type/entry
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
