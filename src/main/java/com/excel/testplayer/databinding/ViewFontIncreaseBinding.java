/*
 * Wraps the view_font_increase layout and exposes its seek bar, button and three text views as
 * typed fields. The root is also exposed as fontIncreaseMainLayout. inflate passes the freshly
 * inflated root to bind, which finds the five children by ID in order. It creates the binding only
 * if each of them exists.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewFontIncreaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dragSeekBarInfoTextView;

  @NonNull
  public final TextView exampleText;

  @NonNull
  public final Button fontIncreaseDoneButton;

  /**
   * Holds the root itself rather than a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout fontIncreaseMainLayout;

  @NonNull
  public final AppCompatSeekBar fontIncreaseSeekBar;

  @NonNull
  public final TextView increaseByPercentTextView;

  private ViewFontIncreaseBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dragSeekBarInfoTextView, @NonNull TextView exampleText,
      @NonNull Button fontIncreaseDoneButton,
      @NonNull ConstraintLayout fontIncreaseMainLayout,
      @NonNull AppCompatSeekBar fontIncreaseSeekBar,
      @NonNull TextView increaseByPercentTextView) {
    this.rootView = rootView;
    this.dragSeekBarInfoTextView = dragSeekBarInfoTextView;
    this.exampleText = exampleText;
    this.fontIncreaseDoneButton = fontIncreaseDoneButton;
    this.fontIncreaseMainLayout = fontIncreaseMainLayout;
    this.fontIncreaseSeekBar = fontIncreaseSeekBar;
    this.increaseByPercentTextView = increaseByPercentTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFontIncreaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFontIncreaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root rather than the parent, and bind
    // needs that root. When attachToParent is true, the root is added to parent afterwards, so
    // parent must not be null then.
    View root = inflater.inflate(R.layout.view_font_increase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFontIncreaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Assigning id before each lookup keeps the failing ID available after a break. With a
      // missing seek bar, the fourth lookup breaks and the message names fontIncreaseSeekBar.
      id = R.id.dragSeekBarInfoTextView;
      TextView dragSeekBarInfoTextView = rootView.findViewById(id);
      if (dragSeekBarInfoTextView == null) {
        break missingId;
      }

      id = R.id.exampleText;
      TextView exampleText = rootView.findViewById(id);
      if (exampleText == null) {
        break missingId;
      }

      id = R.id.fontIncreaseDoneButton;
      Button fontIncreaseDoneButton = rootView.findViewById(id);
      if (fontIncreaseDoneButton == null) {
        break missingId;
      }

      // Set from the root by a cast, with no ID check, between the third and fourth lookups. A
      // root that is not a ConstraintLayout throws ClassCastException here.
      ConstraintLayout fontIncreaseMainLayout = (ConstraintLayout) rootView;

      id = R.id.fontIncreaseSeekBar;
      AppCompatSeekBar fontIncreaseSeekBar = rootView.findViewById(id);
      if (fontIncreaseSeekBar == null) {
        break missingId;
      }

      id = R.id.increaseByPercentTextView;
      TextView increaseByPercentTextView = rootView.findViewById(id);
      if (increaseByPercentTextView == null) {
        break missingId;
      }

      return new ViewFontIncreaseBinding((ConstraintLayout) rootView, dragSeekBarInfoTextView,
          exampleText, fontIncreaseDoneButton, fontIncreaseMainLayout, fontIncreaseSeekBar,
          increaseByPercentTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException carries the resource name from getResourceName, in
    // package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
