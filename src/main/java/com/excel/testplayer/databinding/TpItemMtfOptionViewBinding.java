/*
 * Wraps the tp_item_mtf_option_view layout in typed references to its root ConstraintLayout and
 * four child views, including a CardView and a UniversalWrapPanel. It has no label text view. Both
 * inflate overloads inflate the layout and pass the root to bind. bind checks the children by id
 * in a fixed order and throws on the first missing one. The private constructor is reached only
 * from bind, and choiceMainView is the root itself.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

public final class TpItemMtfOptionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout choiceMainView;

  @NonNull
  public final ConstraintLayout optionContainerParentLayout;

  @NonNull
  public final CardView optionTextCardView;

  @NonNull
  public final UniversalWrapPanel optionTextContainerView;

  @NonNull
  public final ImageView reviewImageView;

  /**
   * Private, so the only way to get an instance is through bind, which has already checked every
   * reference for null.
   */
  private TpItemMtfOptionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout choiceMainView,
      @NonNull ConstraintLayout optionContainerParentLayout,
      @NonNull CardView optionTextCardView, @NonNull UniversalWrapPanel optionTextContainerView,
      @NonNull ImageView reviewImageView) {
    this.rootView = rootView;
    this.choiceMainView = choiceMainView;
    this.optionContainerParentLayout = optionContainerParentLayout;
    this.optionTextCardView = optionTextCardView;
    this.optionTextContainerView = optionTextContainerView;
    this.reviewImageView = reviewImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpItemMtfOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the returned root has no layout params
    // from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpItemMtfOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent still supplies layout params.
    // Attaching happens through addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.tp_item_mtf_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpItemMtfOptionViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The root must be a ConstraintLayout; anything else throws ClassCastException here, before
      // any lookup runs.
      ConstraintLayout choiceMainView = (ConstraintLayout) rootView;

      id = R.id.optionContainerParentLayout;
      ConstraintLayout optionContainerParentLayout = rootView.findViewById(id);
      if (optionContainerParentLayout == null) {
        break missingId;
      }

      // Each id is stored before its lookup so that the break below reports the right one. If the
      // card view is missing, optionContainerParentLayout passes and the message names
      // optionTextCardView.
      id = R.id.optionTextCardView;
      CardView optionTextCardView = rootView.findViewById(id);
      if (optionTextCardView == null) {
        break missingId;
      }

      id = R.id.optionTextContainerView;
      UniversalWrapPanel optionTextContainerView = rootView.findViewById(id);
      if (optionTextContainerView == null) {
        break missingId;
      }

      id = R.id.reviewImageView;
      ImageView reviewImageView = rootView.findViewById(id);
      if (reviewImageView == null) {
        break missingId;
      }

      return new TpItemMtfOptionViewBinding((ConstraintLayout) rootView, choiceMainView,
          optionContainerParentLayout, optionTextCardView, optionTextContainerView, reviewImageView);
    }
    // Only a break reaches this point, because the successful path returns inside the labelled
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
