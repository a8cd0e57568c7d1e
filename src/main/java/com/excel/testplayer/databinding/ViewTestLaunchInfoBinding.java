/*
 * Gives typed access to the views of the test-launch screen: headings and values for attempts,
 * duration, questions, score and submissions, an image, an instructions scroll area, a separator,
 * a start button, an info card and a guideline. Callers inflate the layout through one of the
 * inflate overloads, or pass an existing root to bind. bind resolves every child with
 * findViewById, except testLaunchInfoMainView, which is the root itself. It either returns a fully
 * populated binding or throws, naming the first view it failed to find.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;

public final class ViewTestLaunchInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Heading and value text views come in pairs, such as attemptsHeadingTextView with
   * attemptsTextView. All of them share the TextView type, so swapping any two arguments in bind's
   * constructor call still compiles but misassigns fields.
   */
  @NonNull
  public final TextView attemptsHeadingTextView;

  @NonNull
  public final TextView attemptsTextView;

  @NonNull
  public final TextView durationHeadingTextView;

  @NonNull
  public final TextView durationTextView;

  @NonNull
  public final ImageView goodLuckImageView;

  @NonNull
  public final TextView instructionHeading;

  /**
   * Holds only the ScrollView reference. Its child content is not bound here, so callers reach it
   * through the view hierarchy.
   */
  @NonNull
  public final ScrollView instructionScrollView;

  @NonNull
  public final TextView questionsHeadingTextView;

  @NonNull
  public final TextView questionsTextView;

  @NonNull
  public final TextView scoreHeadingTextView;

  @NonNull
  public final TextView scoreTextView;

  /**
   * Typed as a plain View, so any view class in the layout satisfies the lookup, and only View
   * methods are available through this field.
   */
  @NonNull
  public final View separatorLine;

  @NonNull
  public final Button startTestButton;

  @NonNull
  public final TextView submitsHeadingTextView;

  @NonNull
  public final TextView submitsTextView;

  @NonNull
  public final CardView testInfoCardView;

  /**
   * Not looked up by id. bind assigns the cast root here, so this field and getRoot return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout testLaunchInfoMainView;

  /**
   * Bound so callers can move the guideline at runtime, for example by changing its position
   * through its layout params. The field name keeps the layout's own spelling, and renaming it
   * would need a matching id change.
   */
  @NonNull
  public final Guideline verticleGuideLine;

  /**
   * Parameters follow the alphabetical field order, with testLaunchInfoMainView coming
   * second-to-last even though it is the root. The return statement in bind must supply arguments
   * in this exact sequence.
   */
  private ViewTestLaunchInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView attemptsHeadingTextView, @NonNull TextView attemptsTextView,
      @NonNull TextView durationHeadingTextView, @NonNull TextView durationTextView,
      @NonNull ImageView goodLuckImageView, @NonNull TextView instructionHeading,
      @NonNull ScrollView instructionScrollView, @NonNull TextView questionsHeadingTextView,
      @NonNull TextView questionsTextView, @NonNull TextView scoreHeadingTextView,
      @NonNull TextView scoreTextView, @NonNull View separatorLine, @NonNull Button startTestButton,
      @NonNull TextView submitsHeadingTextView, @NonNull TextView submitsTextView,
      @NonNull CardView testInfoCardView, @NonNull ConstraintLayout testLaunchInfoMainView,
      @NonNull Guideline verticleGuideLine) {
    this.rootView = rootView;
    this.attemptsHeadingTextView = attemptsHeadingTextView;
    this.attemptsTextView = attemptsTextView;
    this.durationHeadingTextView = durationHeadingTextView;
    this.durationTextView = durationTextView;
    this.goodLuckImageView = goodLuckImageView;
    this.instructionHeading = instructionHeading;
    this.instructionScrollView = instructionScrollView;
    this.questionsHeadingTextView = questionsHeadingTextView;
    this.questionsTextView = questionsTextView;
    this.scoreHeadingTextView = scoreHeadingTextView;
    this.scoreTextView = scoreTextView;
    this.separatorLine = separatorLine;
    this.startTestButton = startTestButton;
    this.submitsHeadingTextView = submitsHeadingTextView;
    this.submitsTextView = submitsTextView;
    this.testInfoCardView = testInfoCardView;
    this.testLaunchInfoMainView = testLaunchInfoMainView;
    this.verticleGuideLine = verticleGuideLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestLaunchInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no parent layout params. With false, the view is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestLaunchInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation makes the returned View the layout root, which bind then casts. When
    // attachToParent is true, parent is added to by hand and must be non-null.
    View root = inflater.inflate(R.layout.view_test_launch_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestLaunchInfoBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Seventeen ids are checked in this block, in alphabetical order. A failure reports the
    // earliest missing one, for example attemptsHeadingTextView before startTestButton.
    missingId: {
      id = R.id.attemptsHeadingTextView;
      TextView attemptsHeadingTextView = rootView.findViewById(id);
      if (attemptsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.attemptsTextView;
      TextView attemptsTextView = rootView.findViewById(id);
      if (attemptsTextView == null) {
        break missingId;
      }

      id = R.id.durationHeadingTextView;
      TextView durationHeadingTextView = rootView.findViewById(id);
      if (durationHeadingTextView == null) {
        break missingId;
      }

      id = R.id.durationTextView;
      TextView durationTextView = rootView.findViewById(id);
      if (durationTextView == null) {
        break missingId;
      }

      id = R.id.goodLuckImageView;
      ImageView goodLuckImageView = rootView.findViewById(id);
      if (goodLuckImageView == null) {
        break missingId;
      }

      id = R.id.instructionHeading;
      TextView instructionHeading = rootView.findViewById(id);
      if (instructionHeading == null) {
        break missingId;
      }

      id = R.id.instructionScrollView;
      ScrollView instructionScrollView = rootView.findViewById(id);
      if (instructionScrollView == null) {
        break missingId;
      }

      id = R.id.questionsHeadingTextView;
      TextView questionsHeadingTextView = rootView.findViewById(id);
      if (questionsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.questionsTextView;
      TextView questionsTextView = rootView.findViewById(id);
      if (questionsTextView == null) {
        break missingId;
      }

      id = R.id.scoreHeadingTextView;
      TextView scoreHeadingTextView = rootView.findViewById(id);
      if (scoreHeadingTextView == null) {
        break missingId;
      }

      id = R.id.scoreTextView;
      TextView scoreTextView = rootView.findViewById(id);
      if (scoreTextView == null) {
        break missingId;
      }

      // Any View subclass passes this lookup because the target type is View, so it fails only
      // when the id is absent.
      id = R.id.separatorLine;
      View separatorLine = rootView.findViewById(id);
      if (separatorLine == null) {
        break missingId;
      }

      id = R.id.startTestButton;
      Button startTestButton = rootView.findViewById(id);
      if (startTestButton == null) {
        break missingId;
      }

      id = R.id.submitsHeadingTextView;
      TextView submitsHeadingTextView = rootView.findViewById(id);
      if (submitsHeadingTextView == null) {
        break missingId;
      }

      id = R.id.submitsTextView;
      TextView submitsTextView = rootView.findViewById(id);
      if (submitsTextView == null) {
        break missingId;
      }

      id = R.id.testInfoCardView;
      CardView testInfoCardView = rootView.findViewById(id);
      if (testInfoCardView == null) {
        break missingId;
      }

      // Taken from the root rather than found by id, so it cannot fail here and id is not updated
      // for it. A non-ConstraintLayout root throws a ClassCastException at this cast, before the
      // guideline lookup.
      ConstraintLayout testLaunchInfoMainView = (ConstraintLayout) rootView;

      // Checked after the root cast. A missing guideline is still reported through the normal
      // missing-view path.
      id = R.id.verticleGuideLine;
      Guideline verticleGuideLine = rootView.findViewById(id);
      if (verticleGuideLine == null) {
        break missingId;
      }

      // The first argument and testLaunchInfoMainView are both the cast root, so the binding
      // stores the same ConstraintLayout twice under two names.
      return new ViewTestLaunchInfoBinding((ConstraintLayout) rootView, attemptsHeadingTextView,
          attemptsTextView, durationHeadingTextView, durationTextView, goodLuckImageView,
          instructionHeading, instructionScrollView, questionsHeadingTextView, questionsTextView,
          scoreHeadingTextView, scoreTextView, separatorLine, startTestButton,
          submitsHeadingTextView, submitsTextView, testInfoCardView, testLaunchInfoMainView,
          verticleGuideLine);
    }
    // id holds the last id assigned before the break, which is the first lookup that returned
    // null. The root cast never changes id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
