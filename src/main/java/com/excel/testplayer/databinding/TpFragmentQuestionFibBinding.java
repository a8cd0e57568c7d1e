/*
 * Gives typed, non-null references to the views of the tp_fragment_question_fib layout: the
 * question, passage, feedback and score views plus reviewSolutionRecyclerView. Inflation through
 * either inflate overload always ends in bind. bind checks each required id in turn and throws
 * with the first one absent; otherwise it calls the private constructor. Because that constructor
 * is reachable only from bind, no instance exists with a null field. The root ConstraintLayout
 * backs both getRoot and the public parentCardView field.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * The ViewBinding contract here is just getRoot; callers read the view fields directly.
 */
public final class TpFragmentQuestionFibBinding implements ViewBinding {
  /**
   * Private top-level view, returned by getRoot. It is set from the same cast as parentCardView,
   * so the two are one object.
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
   * Holds the root itself rather than a child found by id.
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
   * A RecyclerView shows no items until a layout manager and an adapter are set on it, and this
   * class sets neither.
   */
  @NonNull
  public final RecyclerView reviewSolutionRecyclerView;

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final View verticalLineView;

  /**
   * Private and reached only from bind, which has already null-checked every argument, so no
   * checks are repeated here.
   */
  private TpFragmentQuestionFibBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandCollapseImageView, @NonNull TextView feedBackHeaderTextView,
      @NonNull UniversalWrapPanel feedBackTextContainerView,
      @NonNull ConstraintLayout parentCardView, @NonNull ConstraintLayout parentContainerView,
      @NonNull ConstraintLayout passageContainerMainView,
      @NonNull UniversalWrapPanel passageContainerView,
      @NonNull ImageView passageResizeImageView, @NonNull ScrollView passageScrollView,
      @NonNull NestedScrollView questionNestedScrollView, @NonNull TextView questionNumberTextView,
      @NonNull ConstraintLayout questionOptionContentView,
      @NonNull UniversalWrapPanel questionTextContainerView,
      @NonNull RecyclerView reviewSolutionRecyclerView, @NonNull TextView scoreTextView,
      @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.expandCollapseImageView = expandCollapseImageView;
    this.feedBackHeaderTextView = feedBackHeaderTextView;
    this.feedBackTextContainerView = feedBackTextContainerView;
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
    this.reviewSolutionRecyclerView = reviewSolutionRecyclerView;
    this.scoreTextView = scoreTextView;
    this.verticalLineView = verticalLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and without attaching; the returned root then has no
   * parent-derived layout parameters.
   */
  @NonNull
  public static TpFragmentQuestionFibBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentQuestionFibBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag is fixed, because LayoutInflater would otherwise return parent rather than
    // the inflated root, and bind must start from the root. A non-null parent still supplies
    // layout parameters.
    View root = inflater.inflate(R.layout.tp_fragment_question_fib, parent, false);
    // A null parent with attachToParent true fails here with NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen after any addView, so a failure in bind leaves the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static TpFragmentQuestionFibBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Breaking out of this block jumps to the error path, with id naming the failed lookup.
    // Lookups follow alphabetical field order, so only the first missing view in that order is
    // ever reported.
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

      // The root is cast rather than searched for, so id keeps its previous value. A root that is
      // not a ConstraintLayout raises ClassCastException here once the three lookups before it
      // have passed.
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

      // Checked after questionTextContainerView and before scoreTextView, so a layout lacking both
      // this view and the score view reports this one.
      id = R.id.reviewSolutionRecyclerView;
      RecyclerView reviewSolutionRecyclerView = rootView.findViewById(id);
      if (reviewSolutionRecyclerView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      id = R.id.verticalLineView;
      View verticalLineView = rootView.findViewById(id);
      if (verticalLineView == null) {
        break missingId;
      }

      // Only reached with all lookups non-null. The second cast of rootView becomes the private
      // root, while parentCardView carries the first.
      return new TpFragmentQuestionFibBinding((ConstraintLayout) rootView, expandCollapseImageView,
          feedBackHeaderTextView, feedBackTextContainerView, parentCardView, parentContainerView,
          passageContainerMainView, passageContainerView, passageResizeImageView, passageScrollView,
          questionNestedScrollView, questionNumberTextView, questionOptionContentView,
          questionTextContainerView, reviewSolutionRecyclerView, scoreTextView, verticalLineView);
    }
    // Turns the failed numeric id into its package:id/entry resource name so the message names the
    // view, for example an entry of reviewSolutionRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so it escapes both inflate overloads as well as direct bind calls.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
