/*
 * Binds the tp_fragment_question_choice layout. It holds question number and score labels, three
 * UniversalWrapPanel containers for passage, question and feedback content, a RecyclerView of
 * options, two scroll views, and several icons and layouts. inflate creates the tree and passes it
 * to bind. bind looks up fifteen children by id, takes the root itself as parentCardView, and
 * returns the instance only when every lookup succeeds. The first missing id stops the process and
 * is reported by its resource name.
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

public final class TpFragmentQuestionChoiceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView expandCollapseImageView;

  @NonNull
  public final TextView feedBackHeaderTextView;

  /**
   * A panel type from the app's question UI package; this class only stores the reference found
   * under R.id.feedBackTextContainerView.
   */
  @NonNull
  public final UniversalWrapPanel feedBackTextContainerView;

  @NonNull
  public final RecyclerView optionsRecyclerView;

  /**
   * Not looked up by id: bind assigns the root itself, so this is the same object as rootView and
   * getRoot.
   */
  @NonNull
  public final ConstraintLayout parentCardView;

  /**
   * Distinct from parentCardView despite the similar name; it is found by R.id.parentContainerView
   * inside the tree.
   */
  @NonNull
  public final ConstraintLayout parentContainerView;

  @NonNull
  public final ConstraintLayout passageContainerMainView;

  @NonNull
  public final UniversalWrapPanel passageContainerView;

  @NonNull
  public final ImageView passageResizeImageView;

  /**
   * The passage and question areas use different scroll types. This one is
   * android.widget.ScrollView, while questionNestedScrollView is the AndroidX NestedScrollView, so
   * code handling both cannot share one type.
   */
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

  /**
   * Held as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View verticalLineView;

  private TpFragmentQuestionChoiceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView expandCollapseImageView, @NonNull TextView feedBackHeaderTextView,
      @NonNull UniversalWrapPanel feedBackTextContainerView,
      @NonNull RecyclerView optionsRecyclerView, @NonNull ConstraintLayout parentCardView,
      @NonNull ConstraintLayout parentContainerView,
      @NonNull ConstraintLayout passageContainerMainView,
      @NonNull UniversalWrapPanel passageContainerView, @NonNull ImageView passageResizeImageView,
      @NonNull ScrollView passageScrollView, @NonNull NestedScrollView questionNestedScrollView,
      @NonNull TextView questionNumberTextView,
      @NonNull ConstraintLayout questionOptionContentView,
      @NonNull UniversalWrapPanel questionTextContainerView, @NonNull TextView scoreTextView,
      @NonNull View verticalLineView) {
    this.rootView = rootView;
    this.expandCollapseImageView = expandCollapseImageView;
    this.feedBackHeaderTextView = feedBackHeaderTextView;
    this.feedBackTextContainerView = feedBackTextContainerView;
    this.optionsRecyclerView = optionsRecyclerView;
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

  @NonNull
  public static TpFragmentQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentQuestionChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. With attachToParent true it must be non-null, since
    // addView is called on it afterwards.
    View root = inflater.inflate(R.layout.tp_fragment_question_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. It is cast twice: once for parentCardView partway through
   * the lookups and once for the root in the final constructor call.
   */
  @NonNull
  public static TpFragmentQuestionChoiceBinding bind(@NonNull View rootView) {
    // Any required view that is absent breaks out to the error below with its id.
    int id;
    missingId: {
      // The order of lookups decides which id the error names. For example, if both
      // optionsRecyclerView and scoreTextView are absent, the checks stop at optionsRecyclerView
      // first.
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

      id = R.id.optionsRecyclerView;
      RecyclerView optionsRecyclerView = rootView.findViewById(id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      // The cast sits between lookups. A root that is not a ConstraintLayout fails here with a
      // cast error after the first four children are found, not with the missing-view message.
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

      // Reached only after all fifteen lookups succeed. The root goes in both as rootView and,
      // through parentCardView, again as a named field.
      return new TpFragmentQuestionChoiceBinding((ConstraintLayout) rootView,
          expandCollapseImageView, feedBackHeaderTextView, feedBackTextContainerView,
          optionsRecyclerView, parentCardView, parentContainerView, passageContainerMainView,
          passageContainerView, passageResizeImageView, passageScrollView, questionNestedScrollView,
          questionNumberTextView, questionOptionContentView, questionTextContainerView,
          scoreTextView, verticalLineView);
    }
    // Only reached through a break, so id holds the failing lookup's id, turned into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
