/*
 * Gives typed, non-null references to the views of the tp_fragment_question_mtf layout: question,
 * passage, feedback and score views, two RecyclerViews, a button, and one child wrapped in its own
 * nested binding. Both inflate overloads funnel into bind. bind checks each required id in turn
 * and throws with the first absent one, or else builds the instance through the private
 * constructor. The child with id tempOptionView is not stored as a view; bind hands it to
 * TpItemMtfOptionViewBinding.bind and keeps the returned binding. The root ConstraintLayout backs
 * both getRoot and parentCardView.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

/**
 * getRoot is the whole ViewBinding contract; every other member is a public final reference that
 * callers read directly.
 */
public final class TpFragmentQuestionMtfBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The same cast root is stored in parentCardView, so the two
   * always match.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandCollapseImageView;

  @NonNull
  public final TextView feedBackHeaderTextView;

  @NonNull
  public final UniversalWrapPanel feedBackTextContainerView;

  /**
   * This class gives neither RecyclerView an adapter or a layout manager; callers must set both
   * before either shows items.
   */
  @NonNull
  public final RecyclerView leftSideRecyclerView;

  @NonNull
  public final TextView mtfDragInfoTextView;

  @NonNull
  public final ConstraintLayout optionContainerParentLayout;

  /**
   * The root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout parentCardView;

  @NonNull
  public final ConstraintLayout parentContainerView;

  @NonNull
  public final ConstraintLayout passageContainerMainView;

  @NonNull
  public final UniversalWrapPanel passageContainerView;

  @NonNull
  public final ImageView passageResizeImageView;

  @NonNull
  public final ScrollView passageScrollView;

  @NonNull
  public final NestedScrollView questionNestedScrollView;

  @NonNull
  public final TextView questionNumberTextView;

  @NonNull
  public final ConstraintLayout questionOptionContentView;

  @NonNull
  public final UniversalWrapPanel questionTextContainerView;

  /**
   * Looked up separately from leftSideRecyclerView, so either one can be the view reported
   * missing.
   */
  @NonNull
  public final RecyclerView rightSideRecyclerView;

  @NonNull
  public final TextView scoreTextView;

  /**
   * A nested binding rather than a view: callers reach the children of tempOptionView through this
   * object's fields.
   */
  @NonNull
  public final TpItemMtfOptionViewBinding tempOptionView;

  @NonNull
  public final View verticalLineView;

  @NonNull
  public final Button viewAnswerButton;

  /**
   * Private and reached only from bind, which has already rejected nulls and built the nested
   * binding, so this only stores references.
   */
  private TpFragmentQuestionMtfBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandCollapseImageView, @NonNull TextView feedBackHeaderTextView,
      @NonNull UniversalWrapPanel feedBackTextContainerView,
      @NonNull RecyclerView leftSideRecyclerView, @NonNull TextView mtfDragInfoTextView,
      @NonNull ConstraintLayout optionContainerParentLayout,
      @NonNull ConstraintLayout parentCardView, @NonNull ConstraintLayout parentContainerView,
      @NonNull ConstraintLayout passageContainerMainView,
      @NonNull UniversalWrapPanel passageContainerView,
      @NonNull ImageView passageResizeImageView, @NonNull ScrollView passageScrollView,
      @NonNull NestedScrollView questionNestedScrollView, @NonNull TextView questionNumberTextView,
      @NonNull ConstraintLayout questionOptionContentView,
      @NonNull UniversalWrapPanel questionTextContainerView,
      @NonNull RecyclerView rightSideRecyclerView, @NonNull TextView scoreTextView,
      @NonNull TpItemMtfOptionViewBinding tempOptionView, @NonNull View verticalLineView,
      @NonNull Button viewAnswerButton) {
    this.rootView = rootView;
    this.expandCollapseImageView = expandCollapseImageView;
    this.feedBackHeaderTextView = feedBackHeaderTextView;
    this.feedBackTextContainerView = feedBackTextContainerView;
    this.leftSideRecyclerView = leftSideRecyclerView;
    this.mtfDragInfoTextView = mtfDragInfoTextView;
    this.optionContainerParentLayout = optionContainerParentLayout;
    this.parentCardView = parentCardView;
    this.parentContainerView = parentContainerView;
    this.passageContainerMainView = passageContainerMainView;
    this.passageContainerView = passageContainerView;
    this.passageResizeImageView = passageResizeImageView;
    this.passageScrollView = passageScrollView;
    this.questionNestedScrollView = questionNestedScrollView;
    this.questionNumberTextView = questionNumberTextView;
    this.questionOptionContentView = questionOptionContentView;
    this.questionTextContainerView = questionTextContainerView;
    this.rightSideRecyclerView = rightSideRecyclerView;
    this.scoreTextView = scoreTextView;
    this.tempOptionView = tempOptionView;
    this.verticalLineView = verticalLineView;
    this.viewAnswerButton = viewAnswerButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpFragmentQuestionMtfBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentQuestionMtfBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed regardless of attachToParent, because with true the inflater returns parent
    // and bind would search from the wrong view. parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.tp_fragment_question_mtf, parent, false);
    // Needs a non-null parent when true; otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static TpFragmentQuestionMtfBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out skips the return and reaches the error path, with id set to the failed lookup.
    // Lookups run in alphabetical field order, so only the first absent view in that order is
    // reported.
    missingId: {
      id = R.id.expandCollapseImageView;
      ImageView expandCollapseImageView = rootView.findViewById(id);
      if (expandCollapseImageView == null) {
        break missingId;
      }

      id = R.id.feedBackHeaderTextView;
      TextView feedBackHeaderTextView = rootView.findViewById(id);
      if (feedBackHeaderTextView == null) {
        break missingId;
      }

      id = R.id.feedBackTextContainerView;
      UniversalWrapPanel feedBackTextContainerView = rootView.findViewById(id);
      if (feedBackTextContainerView == null) {
        break missingId;
      }

      id = R.id.leftSideRecyclerView;
      RecyclerView leftSideRecyclerView = rootView.findViewById(id);
      if (leftSideRecyclerView == null) {
        break missingId;
      }

      id = R.id.mtfDragInfoTextView;
      TextView mtfDragInfoTextView = rootView.findViewById(id);
      if (mtfDragInfoTextView == null) {
        break missingId;
      }

      id = R.id.optionContainerParentLayout;
      ConstraintLayout optionContainerParentLayout = rootView.findViewById(id);
      if (optionContainerParentLayout == null) {
        break missingId;
      }

      // Cast, not looked up. A root that is not a ConstraintLayout throws ClassCastException here,
      // after the six earlier lookups succeed.
      ConstraintLayout parentCardView = (ConstraintLayout) rootView;

      id = R.id.parentContainerView;
      ConstraintLayout parentContainerView = rootView.findViewById(id);
      if (parentContainerView == null) {
        break missingId;
      }

      id = R.id.passageContainerMainView;
      ConstraintLayout passageContainerMainView = rootView.findViewById(id);
      if (passageContainerMainView == null) {
        break missingId;
      }

      id = R.id.passageContainerView;
      UniversalWrapPanel passageContainerView = rootView.findViewById(id);
      if (passageContainerView == null) {
        break missingId;
      }

      id = R.id.passageResizeImageView;
      ImageView passageResizeImageView = rootView.findViewById(id);
      if (passageResizeImageView == null) {
        break missingId;
      }

      id = R.id.passageScrollView;
      ScrollView passageScrollView = rootView.findViewById(id);
      if (passageScrollView == null) {
        break missingId;
      }

      id = R.id.questionNestedScrollView;
      NestedScrollView questionNestedScrollView = rootView.findViewById(id);
      if (questionNestedScrollView == null) {
        break missingId;
      }

      id = R.id.questionNumberTextView;
      TextView questionNumberTextView = rootView.findViewById(id);
      if (questionNumberTextView == null) {
        break missingId;
      }

      id = R.id.questionOptionContentView;
      ConstraintLayout questionOptionContentView = rootView.findViewById(id);
      if (questionOptionContentView == null) {
        break missingId;
      }

      id = R.id.questionTextContainerView;
      UniversalWrapPanel questionTextContainerView = rootView.findViewById(id);
      if (questionTextContainerView == null) {
        break missingId;
      }

      id = R.id.rightSideRecyclerView;
      RecyclerView rightSideRecyclerView = rootView.findViewById(id);
      if (rightSideRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Found as a plain View because it is only handed on to the nested binding. The null check
      // here reports a missing tempOptionView by name before any nested lookup runs.
      id = R.id.tempOptionView;
      View tempOptionView = rootView.findViewById(id);
      if (tempOptionView == null) {
        break missingId;
      }
      // Anything TpItemMtfOptionViewBinding.bind throws is not caught here. It surfaces instead of
      // this method's message, and the later lookups for verticalLineView and viewAnswerButton
      // never run.
      TpItemMtfOptionViewBinding tempOptionViewBinding = TpItemMtfOptionViewBinding.bind(tempOptionView);

      id = R.id.verticalLineView;
      View verticalLineView = rootView.findViewById(id);
      if (verticalLineView == null) {
        break missingId;
      }

      // Last lookup in the sequence; the return below is reached only if this one succeeds too.
      id = R.id.viewAnswerButton;
      Button viewAnswerButton = rootView.findViewById(id);
      if (viewAnswerButton == null) {
        break missingId;
      }

      // The nested binding, not the raw tempOptionView, goes to the constructor; rootView is cast
      // a second time for the private root.
      return new TpFragmentQuestionMtfBinding((ConstraintLayout) rootView, expandCollapseImageView,
          feedBackHeaderTextView, feedBackTextContainerView, leftSideRecyclerView,
          mtfDragInfoTextView, optionContainerParentLayout, parentCardView, parentContainerView,
          passageContainerMainView, passageContainerView, passageResizeImageView, passageScrollView,
          questionNestedScrollView, questionNumberTextView, questionOptionContentView,
          questionTextContainerView, rightSideRecyclerView, scoreTextView, tempOptionViewBinding,
          verticalLineView, viewAnswerButton);
    }
    // getResourceName maps the failed id to its package:id/entry name, for example an entry of
    // viewAnswerButton when the button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it propagates out of both inflate overloads and direct bind calls alike.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
