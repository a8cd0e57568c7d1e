/*
 * Binds the tp_fragment_test_player_expanded layout to typed references. It exposes the same
 * fields and types as TpFragmentTestPlayerBinding but reads a different layout resource. inflate
 * builds the view tree and calls bind, which runs seventeen ordered lookups. bind wraps the
 * noQuestionsView and questionSimpleNavView includes in their own bindings and feeds everything,
 * plus the root, into the private constructor. Binding fails on the first missing id with a
 * NullPointerException that names it, so a returned instance has every field set.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.excel.testplayer.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

public final class TpFragmentTestPlayerExpandedBinding implements ViewBinding {
  /**
   * Returned by getRoot(); the same instance is also exposed as testPlayerContainerView.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bookmarkImageView;

  @NonNull
  public final ConstraintLayout bottomBarMainView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView filterImageView;

  @NonNull
  public final ImageView fontImageView;

  /**
   * Holds the include's binding object rather than its root view.
   */
  @NonNull
  public final ViewNoQuestionsBinding noQuestionsView;

  @NonNull
  public final ViewQuestionSimpleNavigationBinding questionSimpleNavView;

  @NonNull
  public final TabLayout questionsTabLayout;

  @NonNull
  public final ViewPager2 questionsViewPager;

  @NonNull
  public final ImageView resetImageView;

  @NonNull
  public final TextView sectionNameTextView;

  @NonNull
  public final Button submitButton;

  /**
   * A FloatingActionButton with its own id, distinct from the Button in submitButton.
   */
  @NonNull
  public final FloatingActionButton submitButton1;

  @NonNull
  public final TextView testNameTextView;

  /**
   * The layout root again, under a second name; bind assigns rootView cast to ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout testPlayerContainerView;

  @NonNull
  public final TextView timerText;

  @NonNull
  public final ImageView userImageView;

  @NonNull
  public final TextView userNameTextView;

  private TpFragmentTestPlayerExpandedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bookmarkImageView,
      @NonNull ConstraintLayout bottomBarMainView, @NonNull ImageView closeButton,
      @NonNull ImageView filterImageView, @NonNull ImageView fontImageView,
      @NonNull ViewNoQuestionsBinding noQuestionsView,
      @NonNull ViewQuestionSimpleNavigationBinding questionSimpleNavView,
      @NonNull TabLayout questionsTabLayout, @NonNull ViewPager2 questionsViewPager,
      @NonNull ImageView resetImageView, @NonNull TextView sectionNameTextView,
      @NonNull Button submitButton, @NonNull FloatingActionButton submitButton1,
      @NonNull TextView testNameTextView, @NonNull ConstraintLayout testPlayerContainerView,
      @NonNull TextView timerText, @NonNull ImageView userImageView,
      @NonNull TextView userNameTextView) {
    this.rootView = rootView;
    this.bookmarkImageView = bookmarkImageView;
    this.bottomBarMainView = bottomBarMainView;
    this.closeButton = closeButton;
    this.filterImageView = filterImageView;
    this.fontImageView = fontImageView;
    this.noQuestionsView = noQuestionsView;
    this.questionSimpleNavView = questionSimpleNavView;
    this.questionsTabLayout = questionsTabLayout;
    this.questionsViewPager = questionsViewPager;
    this.resetImageView = resetImageView;
    this.sectionNameTextView = sectionNameTextView;
    this.submitButton = submitButton;
    this.submitButton1 = submitButton1;
    this.testNameTextView = testNameTextView;
    this.testPlayerContainerView = testPlayerContainerView;
    this.timerText = timerText;
    this.userImageView = userImageView;
    this.userNameTextView = userNameTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TpFragmentTestPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no container layout params
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TpFragmentTestPlayerExpandedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater; the flag only triggers the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.tp_fragment_test_player_expanded, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TpFragmentTestPlayerExpandedBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    // id always holds the lookup in progress, so after a break it identifies the first missing
    // view. For example, a layout lacking both fontImageView and userNameTextView reports
    // fontImageView, the earlier check.
    missingId: {
      id = R.id.bookmarkImageView;
      ImageView bookmarkImageView = rootView.findViewById(id);
      if (bookmarkImageView == null) {
        break missingId;
      }

      id = R.id.bottomBarMainView;
      // The generic findViewById casts to the declared type, so an id bound to a different widget
      // class throws ClassCastException instead of reaching the null check.
      ConstraintLayout bottomBarMainView = rootView.findViewById(id);
      if (bottomBarMainView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.filterImageView;
      ImageView filterImageView = rootView.findViewById(id);
      if (filterImageView == null) {
        break missingId;
      }

      id = R.id.fontImageView;
      ImageView fontImageView = rootView.findViewById(id);
      if (fontImageView == null) {
        break missingId;
      }

      id = R.id.noQuestionsView;
      View noQuestionsView = rootView.findViewById(id);
      if (noQuestionsView == null) {
        break missingId;
      }
      // The include's root is null-checked first, so the wrapping call always receives a real
      // view.
      ViewNoQuestionsBinding binding_noQuestionsView = ViewNoQuestionsBinding.bind(noQuestionsView);

      id = R.id.questionSimpleNavView;
      View questionSimpleNavView = rootView.findViewById(id);
      if (questionSimpleNavView == null) {
        break missingId;
      }
      // questionSimpleNavView follows the same check-then-wrap pattern as noQuestionsView.
      ViewQuestionSimpleNavigationBinding binding_questionSimpleNavView = ViewQuestionSimpleNavigationBinding.bind(questionSimpleNavView);

      id = R.id.questionsTabLayout;
      TabLayout questionsTabLayout = rootView.findViewById(id);
      if (questionsTabLayout == null) {
        break missingId;
      }

      id = R.id.questionsViewPager;
      ViewPager2 questionsViewPager = rootView.findViewById(id);
      if (questionsViewPager == null) {
        break missingId;
      }

      id = R.id.resetImageView;
      ImageView resetImageView = rootView.findViewById(id);
      if (resetImageView == null) {
        break missingId;
      }

      id = R.id.sectionNameTextView;
      TextView sectionNameTextView = rootView.findViewById(id);
      if (sectionNameTextView == null) {
        break missingId;
      }

      id = R.id.submitButton;
      Button submitButton = rootView.findViewById(id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.submitButton1;
      FloatingActionButton submitButton1 = rootView.findViewById(id);
      if (submitButton1 == null) {
        break missingId;
      }

      id = R.id.testNameTextView;
      TextView testNameTextView = rootView.findViewById(id);
      if (testNameTextView == null) {
        break missingId;
      }

      // Not looked up: the root is cast directly, so a root that is not a ConstraintLayout throws
      // ClassCastException and never reaches the missing-id path.
      ConstraintLayout testPlayerContainerView = (ConstraintLayout) rootView;

      id = R.id.timerText;
      TextView timerText = rootView.findViewById(id);
      if (timerText == null) {
        break missingId;
      }

      id = R.id.userImageView;
      ImageView userImageView = rootView.findViewById(id);
      if (userImageView == null) {
        break missingId;
      }

      id = R.id.userNameTextView;
      TextView userNameTextView = rootView.findViewById(id);
      if (userNameTextView == null) {
        break missingId;
      }

      // Only reached after every lookup passed; rootView is cast once more for the private root
      // field.
      return new TpFragmentTestPlayerExpandedBinding((ConstraintLayout) rootView, bookmarkImageView,
          bottomBarMainView, closeButton, filterImageView, fontImageView, binding_noQuestionsView,
          binding_questionSimpleNavView, questionsTabLayout, questionsViewPager, resetImageView,
          sectionNameTextView, submitButton, submitButton1, testNameTextView,
          testPlayerContainerView, timerText, userImageView, userNameTextView);
    }
    // Entered only by break; getResourceName converts the failing int id into package:id/name text
    // for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
