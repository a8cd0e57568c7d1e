/*
 * Wraps the view_filter layout, which holds four groups named all questions, answered, bookmarked
 * and unanswered, plus one image view. Each group is built from a card, an inner ConstraintLayout
 * and two text views. The root is exposed twice, through getRoot and as filterViewParentView.
 * inflate funnels into bind, which checks seventeen child IDs one at a time in field order. It
 * constructs the binding only when every lookup succeeds, and the first lookup that fails stops
 * the sequence and is reported by resource name.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewFilterBinding implements ViewBinding {
  /**
   * Same object as filterViewParentView; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView allQuestionsCardView;

  @NonNull
  public final ConstraintLayout allQuestionsContainerView;

  @NonNull
  public final TextView allQuestionsQuestionNumberTextView;

  @NonNull
  public final TextView allQuestionsTextView;

  @NonNull
  public final CardView answeredCardView;

  @NonNull
  public final ConstraintLayout answeredContainerView;

  @NonNull
  public final TextView answeredQuestionNumberTextView;

  @NonNull
  public final TextView answeredTextView;

  @NonNull
  public final CardView bookmarkedCardView;

  @NonNull
  public final ConstraintLayout bookmarkedContainerView;

  @NonNull
  public final TextView bookmarkedQuestionNumberTextView;

  @NonNull
  public final TextView bookmarkedTextView;

  @NonNull
  public final ImageView boomMarkTabImageView;

  /**
   * Not looked up by ID. bind assigns the root view itself here, so this field and getRoot always
   * refer to the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout filterViewParentView;

  @NonNull
  public final CardView unansweredCardView;

  @NonNull
  public final ConstraintLayout unansweredContainerView;

  @NonNull
  public final TextView unansweredQuestionNumberTextView;

  @NonNull
  public final TextView unansweredTextView;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * looked-up view for null before passing it here.
   */
  private ViewFilterBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView allQuestionsCardView,
      @NonNull ConstraintLayout allQuestionsContainerView,
      @NonNull TextView allQuestionsQuestionNumberTextView, @NonNull TextView allQuestionsTextView,
      @NonNull CardView answeredCardView,
      @NonNull ConstraintLayout answeredContainerView,
      @NonNull TextView answeredQuestionNumberTextView, @NonNull TextView answeredTextView,
      @NonNull CardView bookmarkedCardView,
      @NonNull ConstraintLayout bookmarkedContainerView,
      @NonNull TextView bookmarkedQuestionNumberTextView, @NonNull TextView bookmarkedTextView,
      @NonNull ImageView boomMarkTabImageView,
      @NonNull ConstraintLayout filterViewParentView, @NonNull CardView unansweredCardView,
      @NonNull ConstraintLayout unansweredContainerView,
      @NonNull TextView unansweredQuestionNumberTextView, @NonNull TextView unansweredTextView) {
    this.rootView = rootView;
    this.allQuestionsCardView = allQuestionsCardView;
    this.allQuestionsContainerView = allQuestionsContainerView;
    this.allQuestionsQuestionNumberTextView = allQuestionsQuestionNumberTextView;
    this.allQuestionsTextView = allQuestionsTextView;
    this.answeredCardView = answeredCardView;
    this.answeredContainerView = answeredContainerView;
    this.answeredQuestionNumberTextView = answeredQuestionNumberTextView;
    this.answeredTextView = answeredTextView;
    this.bookmarkedCardView = bookmarkedCardView;
    this.bookmarkedContainerView = bookmarkedContainerView;
    this.bookmarkedQuestionNumberTextView = bookmarkedQuestionNumberTextView;
    this.bookmarkedTextView = bookmarkedTextView;
    this.boomMarkTabImageView = boomMarkTabImageView;
    this.filterViewParentView = filterViewParentView;
    this.unansweredCardView = unansweredCardView;
    this.unansweredContainerView = unansweredContainerView;
    this.unansweredQuestionNumberTextView = unansweredQuestionNumberTextView;
    this.unansweredTextView = unansweredTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root, not the parent; bind
    // must receive that root to find the children. The parent still provides layout params, and
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.view_filter, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFilterBinding bind(@NonNull View rootView) {
    // Each step writes the ID it is about to look up into id before calling findViewById, so after
    // any break id identifies the view that was not found. For example, if the answered card is
    // absent, the first four lookups pass, the fifth breaks, and the message names
    // answeredCardView.
    int id;
    missingId: {
      id = R.id.allQuestionsCardView;
      // findViewById searches rootView and its descendants, so a matching child at any depth
      // satisfies the lookup. A view of another class carrying this ID raises ClassCastException
      // at the assignment.
      CardView allQuestionsCardView = rootView.findViewById(id);
      if (allQuestionsCardView == null) {
        break missingId;
      }

      id = R.id.allQuestionsContainerView;
      ConstraintLayout allQuestionsContainerView = rootView.findViewById(id);
      if (allQuestionsContainerView == null) {
        break missingId;
      }

      id = R.id.allQuestionsQuestionNumberTextView;
      TextView allQuestionsQuestionNumberTextView = rootView.findViewById(id);
      if (allQuestionsQuestionNumberTextView == null) {
        break missingId;
      }

      id = R.id.allQuestionsTextView;
      TextView allQuestionsTextView = rootView.findViewById(id);
      if (allQuestionsTextView == null) {
        break missingId;
      }

      id = R.id.answeredCardView;
      CardView answeredCardView = rootView.findViewById(id);
      if (answeredCardView == null) {
        break missingId;
      }

      id = R.id.answeredContainerView;
      ConstraintLayout answeredContainerView = rootView.findViewById(id);
      if (answeredContainerView == null) {
        break missingId;
      }

      id = R.id.answeredQuestionNumberTextView;
      TextView answeredQuestionNumberTextView = rootView.findViewById(id);
      if (answeredQuestionNumberTextView == null) {
        break missingId;
      }

      id = R.id.answeredTextView;
      TextView answeredTextView = rootView.findViewById(id);
      if (answeredTextView == null) {
        break missingId;
      }

      id = R.id.bookmarkedCardView;
      CardView bookmarkedCardView = rootView.findViewById(id);
      if (bookmarkedCardView == null) {
        break missingId;
      }

      id = R.id.bookmarkedContainerView;
      ConstraintLayout bookmarkedContainerView = rootView.findViewById(id);
      if (bookmarkedContainerView == null) {
        break missingId;
      }

      id = R.id.bookmarkedQuestionNumberTextView;
      TextView bookmarkedQuestionNumberTextView = rootView.findViewById(id);
      if (bookmarkedQuestionNumberTextView == null) {
        break missingId;
      }

      id = R.id.bookmarkedTextView;
      TextView bookmarkedTextView = rootView.findViewById(id);
      if (bookmarkedTextView == null) {
        break missingId;
      }

      id = R.id.boomMarkTabImageView;
      ImageView boomMarkTabImageView = rootView.findViewById(id);
      if (boomMarkTabImageView == null) {
        break missingId;
      }

      // The root is cast without an ID check, after the first thirteen lookups have succeeded. A
      // root that is not a ConstraintLayout fails here with ClassCastException.
      ConstraintLayout filterViewParentView = (ConstraintLayout) rootView;

      id = R.id.unansweredCardView;
      CardView unansweredCardView = rootView.findViewById(id);
      if (unansweredCardView == null) {
        break missingId;
      }

      id = R.id.unansweredContainerView;
      ConstraintLayout unansweredContainerView = rootView.findViewById(id);
      if (unansweredContainerView == null) {
        break missingId;
      }

      id = R.id.unansweredQuestionNumberTextView;
      TextView unansweredQuestionNumberTextView = rootView.findViewById(id);
      if (unansweredQuestionNumberTextView == null) {
        break missingId;
      }

      id = R.id.unansweredTextView;
      TextView unansweredTextView = rootView.findViewById(id);
      if (unansweredTextView == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list. Many parameters share a type,
      // so a swap would still compile but would bind the wrong views.
      return new ViewFilterBinding((ConstraintLayout) rootView, allQuestionsCardView,
          allQuestionsContainerView, allQuestionsQuestionNumberTextView, allQuestionsTextView,
          answeredCardView, answeredContainerView, answeredQuestionNumberTextView, answeredTextView,
          bookmarkedCardView, bookmarkedContainerView, bookmarkedQuestionNumberTextView,
          bookmarkedTextView, boomMarkTabImageView, filterViewParentView, unansweredCardView,
          unansweredContainerView, unansweredQuestionNumberTextView, unansweredTextView);
    }
    // Reached only through a break. getResourceName yields a package:type/entry string, which
    // becomes the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
