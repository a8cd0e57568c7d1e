/*
 * Gives typed, non-null references to the views of the essay-question layout so callers avoid
 * repeated id lookups. Both inflate overloads end in bind, which checks the required ids one by
 * one. It either builds an instance through the private constructor or throws, naming the first id
 * it could not find. An instance is therefore only ever created with every field set. The root
 * ConstraintLayout is stored twice: privately as rootView for getRoot, and publicly as
 * parentCardView.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

/**
 * Implements ViewBinding, so code written against that interface can get the root through getRoot
 * without knowing which layout it came from.
 */
public final class TpFragmentQuestionEssayBinding implements ViewBinding {
  /**
   * The layout's top-level view. bind passes the same cast root here and into parentCardView, so
   * the two fields always refer to one object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText essayEditText;

  @NonNull
  public final TextView essayWordsCountTextView;

  @NonNull
  public final ImageView expandCollapseImageView;

  @NonNull
  public final TextView feedBackHeaderTextView;

  @NonNull
  public final UniversalWrapPanel feedBackTextContainerView;

  /**
   * Unlike the other public fields, this one is not found by id: it is the root view itself.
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

  @NonNull
  public final TextView scoreTextView;

  @NonNull
  public final View verticalLineView;

  /**
   * Private, so bind is the only way to build an instance. It copies references without checking
   * them and relies on bind having rejected every null lookup.
   */
  private TpFragmentQuestionEssayBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText essayEditText, @NonNull TextView essayWordsCountTextView,
      @NonNull ImageView expandCollapseImageView, @NonNull TextView feedBackHeaderTextView,
      @NonNull UniversalWrapPanel feedBackTextContainerView,
      @NonNull ConstraintLayout parentCardView, @NonNull ConstraintLayout parentContainerView,
      @NonNull ConstraintLayout passageContainerMainView,
      @NonNull UniversalWrapPanel passageContainerView,
      @NonNull ImageView passageResizeImageView, @NonNull ScrollView passageScrollView,
      @NonNull NestedScrollView questionNestedScrollView, @NonNull TextView questionNumberTextView,
      @NonNull ConstraintLayout questionOptionContentView,
      @NonNull UniversalWrapPanel questionTextContainerView, @NonNull TextView scoreTextView,
      @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.essayEditText = essayEditText;
    this.essayWordsCountTextView = essayWordsCountTextView;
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
    this.scoreTextView = scoreTextView;
    this.verticalLineView = verticalLineView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: a null parent and false for attachToParent leave the view detached and
   * without layout parameters taken from a parent.
   */
  @NonNull
  public static TpFragmentQuestionEssayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentQuestionEssayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching was requested. With a parent and
    // true, LayoutInflater returns the parent instead of the inflated root, and bind needs the
    // root. Passing parent still lets the inflater build layout parameters from it.
    View root = inflater.inflate(R.layout.tp_fragment_question_essay, parent, false);
    // attachToParent true needs a non-null parent; with a null parent the addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // When attaching, bind runs after addView. If a required view is missing, the exception is
    // thrown with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static TpFragmentQuestionEssayBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return and lands on the error path, with id still
    // holding the lookup that failed. Lookups run in alphabetical order of field names, so if
    // essayEditText and scoreTextView are both absent, only essayEditText is reported.
    missingId: {
      id = R.id.essayEditText;
      EditText essayEditText = rootView.findViewById(id);
      if (essayEditText == null) {
        break missingId;
      }

      id = R.id.essayWordsCountTextView;
      TextView essayWordsCountTextView = rootView.findViewById(id);
      if (essayWordsCountTextView == null) {
        break missingId;
      }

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

      // Not a lookup, so id is left unchanged and no missing-view message can name this field. A
      // root that is not a ConstraintLayout throws ClassCastException here, but only after the
      // five earlier lookups succeed.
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

      // Reached only when every lookup returned non-null. rootView is cast again and supplied as
      // the root, while the earlier cast supplies parentCardView.
      return new TpFragmentQuestionEssayBinding((ConstraintLayout) rootView, essayEditText,
          essayWordsCountTextView, expandCollapseImageView, feedBackHeaderTextView,
          feedBackTextContainerView, parentCardView, parentContainerView,
          passageContainerMainView, passageContainerView, passageResizeImageView,
          passageScrollView, questionNestedScrollView, questionNumberTextView,
          questionOptionContentView, questionTextContainerView, scoreTextView, verticalLineView);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry. A missing
    // score view is therefore reported with an entry of scoreTextView rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so it also propagates out of both inflate overloads without any
    // declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
