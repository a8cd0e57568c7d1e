/*
 * Gives typed access to the eleven TextViewWithImages views of the test-instructions layout, one
 * field per instruction point. The inflate overloads inflate the layout and pass its root to bind,
 * and bind can also wrap an existing root directly. bind looks up every point in a fixed order,
 * and it constructs the binding only once all eleven are present. A missing one makes it throw
 * with that view's resource name. Fields, constructor parameters and lookups all follow the same
 * order, which sorts the names alphabetically rather than by point number.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.excel.testplayer.utils.TextViewWithImages;

public final class ViewTestInstructionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are ordered alphabetically, so instructionPointEight comes first and
   * instructionPointTwo last. Code that walks the points in reading order has to list them
   * explicitly instead of following declaration order.
   */
  @NonNull
  public final TextViewWithImages instructionPointEight;

  @NonNull
  public final TextViewWithImages instructionPointEleven;

  @NonNull
  public final TextViewWithImages instructionPointFive;

  @NonNull
  public final TextViewWithImages instructionPointFour;

  @NonNull
  public final TextViewWithImages instructionPointNine;

  @NonNull
  public final TextViewWithImages instructionPointOne;

  @NonNull
  public final TextViewWithImages instructionPointSeven;

  @NonNull
  public final TextViewWithImages instructionPointSix;

  @NonNull
  public final TextViewWithImages instructionPointTen;

  @NonNull
  public final TextViewWithImages instructionPointThree;

  @NonNull
  public final TextViewWithImages instructionPointTwo;

  /**
   * Every parameter after rootView has the same type, so the compiler cannot catch a mismatched
   * argument order. The call in bind has to list the views in exactly this sequence. Inserting a
   * new point means updating the field list, this signature, the assignments, bind's lookups and
   * the return call in step.
   */
  private ViewTestInstructionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextViewWithImages instructionPointEight,
      @NonNull TextViewWithImages instructionPointEleven,
      @NonNull TextViewWithImages instructionPointFive,
      @NonNull TextViewWithImages instructionPointFour,
      @NonNull TextViewWithImages instructionPointNine,
      @NonNull TextViewWithImages instructionPointOne,
      @NonNull TextViewWithImages instructionPointSeven,
      @NonNull TextViewWithImages instructionPointSix,
      @NonNull TextViewWithImages instructionPointTen,
      @NonNull TextViewWithImages instructionPointThree,
      @NonNull TextViewWithImages instructionPointTwo) {
    this.rootView = rootView;
    this.instructionPointEight = instructionPointEight;
    this.instructionPointEleven = instructionPointEleven;
    this.instructionPointFive = instructionPointFive;
    this.instructionPointFour = instructionPointFour;
    this.instructionPointNine = instructionPointNine;
    this.instructionPointOne = instructionPointOne;
    this.instructionPointSeven = instructionPointSeven;
    this.instructionPointSix = instructionPointSix;
    this.instructionPointTen = instructionPointTen;
    this.instructionPointThree = instructionPointThree;
    this.instructionPointTwo = instructionPointTwo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent and false leaves the view detached. The inflater also creates no
    // layout params for the root, so the caller must supply them when adding it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestInstructionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself. The optional attach is done
    // separately, and it dereferences parent, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_test_instructions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestInstructionsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Lookups follow the alphabetical field order. When several points are missing, the one
    // reported is the first alphabetically, for example instructionPointEight ahead of
    // instructionPointOne.
    missingId: {
      id = R.id.instructionPointEight;
      TextViewWithImages instructionPointEight = rootView.findViewById(id);
      if (instructionPointEight == null) {
        break missingId;
      }

      id = R.id.instructionPointEleven;
      TextViewWithImages instructionPointEleven = rootView.findViewById(id);
      if (instructionPointEleven == null) {
        break missingId;
      }

      id = R.id.instructionPointFive;
      TextViewWithImages instructionPointFive = rootView.findViewById(id);
      if (instructionPointFive == null) {
        break missingId;
      }

      id = R.id.instructionPointFour;
      TextViewWithImages instructionPointFour = rootView.findViewById(id);
      if (instructionPointFour == null) {
        break missingId;
      }

      id = R.id.instructionPointNine;
      TextViewWithImages instructionPointNine = rootView.findViewById(id);
      if (instructionPointNine == null) {
        break missingId;
      }

      id = R.id.instructionPointOne;
      TextViewWithImages instructionPointOne = rootView.findViewById(id);
      if (instructionPointOne == null) {
        break missingId;
      }

      id = R.id.instructionPointSeven;
      TextViewWithImages instructionPointSeven = rootView.findViewById(id);
      if (instructionPointSeven == null) {
        break missingId;
      }

      id = R.id.instructionPointSix;
      TextViewWithImages instructionPointSix = rootView.findViewById(id);
      if (instructionPointSix == null) {
        break missingId;
      }

      id = R.id.instructionPointTen;
      TextViewWithImages instructionPointTen = rootView.findViewById(id);
      if (instructionPointTen == null) {
        break missingId;
      }

      id = R.id.instructionPointThree;
      TextViewWithImages instructionPointThree = rootView.findViewById(id);
      if (instructionPointThree == null) {
        break missingId;
      }

      id = R.id.instructionPointTwo;
      TextViewWithImages instructionPointTwo = rootView.findViewById(id);
      if (instructionPointTwo == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout. The argument order
      // matches the constructor, not instruction numbering.
      return new ViewTestInstructionsBinding((ConstraintLayout) rootView, instructionPointEight,
          instructionPointEleven, instructionPointFive, instructionPointFour, instructionPointNine,
          instructionPointOne, instructionPointSeven, instructionPointSix, instructionPointTen,
          instructionPointThree, instructionPointTwo);
    }
    // Reached only through a break, when id is the first point whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
