/*
 * Holds typed references to the root ConstraintLayout and sixteen child views of the
 * view_test_report layout, one of them a custom PieGraph. A caller either inflates the layout with
 * one of the inflate overloads, both of which end in bind, or passes an already inflated root
 * straight to bind. bind looks up every child by ID and builds the binding only when all of them
 * are found. The first missing view stops the lookup and raises an exception naming that ID. Once
 * built, the instance cannot change, and getRoot returns the layout's top-level view.
 */
package com.excel.testplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.excel.testplayer.R;
import com.excel.testplayer.ui.player.submit.PieGraph;

public final class ViewTestReportBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it is given to
   * ConstraintLayout, so the layout's root element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView correctAns;

  @NonNull
  public final TextView correctAnsCount;

  @NonNull
  public final ConstraintLayout legendsLayout;

  @NonNull
  public final ConstraintLayout marksContent;

  @NonNull
  public final TextView notAttempted;

  @NonNull
  public final TextView notAttemptedCount;

  @NonNull
  public final TextView obtainedMarks;

  /**
   * bind assigns the looked-up view to a PieGraph variable, which casts it, so the layout must
   * declare a PieGraph under the pie_chart ID or a ClassCastException follows.
   */
  @NonNull
  public final PieGraph pieChart;

  @NonNull
  public final ConstraintLayout pieChartLayout;

  @NonNull
  public final TextView reportHeadingTextView;

  @NonNull
  public final ConstraintLayout reportMainView;

  @NonNull
  public final Button testSubmissionCloseButton;

  @NonNull
  public final Button testSubmissionRepeatButton;

  @NonNull
  public final TextView totalMarks;

  @NonNull
  public final TextView wrongAns;

  @NonNull
  public final TextView wrongAnsCount;

  /**
   * Private, so every instance comes from bind, which passes a field only after the lookup for
   * that field succeeds.
   */
  private ViewTestReportBinding(@NonNull ConstraintLayout rootView, @NonNull TextView correctAns,
      @NonNull TextView correctAnsCount, @NonNull ConstraintLayout legendsLayout,
      @NonNull ConstraintLayout marksContent, @NonNull TextView notAttempted,
      @NonNull TextView notAttemptedCount, @NonNull TextView obtainedMarks,
      @NonNull PieGraph pieChart, @NonNull ConstraintLayout pieChartLayout,
      @NonNull TextView reportHeadingTextView, @NonNull ConstraintLayout reportMainView,
      @NonNull Button testSubmissionCloseButton, @NonNull Button testSubmissionRepeatButton,
      @NonNull TextView totalMarks, @NonNull TextView wrongAns, @NonNull TextView wrongAnsCount) {
    this.rootView = rootView;
    this.correctAns = correctAns;
    this.correctAnsCount = correctAnsCount;
    this.legendsLayout = legendsLayout;
    this.marksContent = marksContent;
    this.notAttempted = notAttempted;
    this.notAttemptedCount = notAttemptedCount;
    this.obtainedMarks = obtainedMarks;
    this.pieChart = pieChart;
    this.pieChartLayout = pieChartLayout;
    this.reportHeadingTextView = reportHeadingTextView;
    this.reportMainView = reportMainView;
    this.testSubmissionCloseButton = testSubmissionCloseButton;
    this.testSubmissionRepeatButton = testSubmissionRepeatButton;
    this.totalMarks = totalMarks;
    this.wrongAns = wrongAns;
    this.wrongAnsCount = wrongAnsCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTestReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the XML root's layout attributes are not resolved against a
    // container and the returned view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTestReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching, so the parent only supplies layout parameters and the
    // inflated view, not the parent, is what bind receives. Attaching is done by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_test_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTestReportBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before searching, so a break leaves id holding the first ID
    // that was not found and the code after the block can report it.
    missingId: {
      id = R.id.correctAns;
      TextView correctAns = rootView.findViewById(id);
      if (correctAns == null) {
        break missingId;
      }

      id = R.id.correctAnsCount;
      TextView correctAnsCount = rootView.findViewById(id);
      if (correctAnsCount == null) {
        break missingId;
      }

      id = R.id.legendsLayout;
      ConstraintLayout legendsLayout = rootView.findViewById(id);
      if (legendsLayout == null) {
        break missingId;
      }

      id = R.id.marksContent;
      ConstraintLayout marksContent = rootView.findViewById(id);
      if (marksContent == null) {
        break missingId;
      }

      id = R.id.notAttempted;
      TextView notAttempted = rootView.findViewById(id);
      if (notAttempted == null) {
        break missingId;
      }

      id = R.id.notAttemptedCount;
      TextView notAttemptedCount = rootView.findViewById(id);
      if (notAttemptedCount == null) {
        break missingId;
      }

      id = R.id.obtainedMarks;
      TextView obtainedMarks = rootView.findViewById(id);
      if (obtainedMarks == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      PieGraph pieChart = rootView.findViewById(id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.pieChartLayout;
      ConstraintLayout pieChartLayout = rootView.findViewById(id);
      if (pieChartLayout == null) {
        break missingId;
      }

      id = R.id.reportHeadingTextView;
      TextView reportHeadingTextView = rootView.findViewById(id);
      if (reportHeadingTextView == null) {
        break missingId;
      }

      id = R.id.reportMainView;
      ConstraintLayout reportMainView = rootView.findViewById(id);
      if (reportMainView == null) {
        break missingId;
      }

      id = R.id.testSubmissionCloseButton;
      Button testSubmissionCloseButton = rootView.findViewById(id);
      if (testSubmissionCloseButton == null) {
        break missingId;
      }

      id = R.id.testSubmissionRepeatButton;
      Button testSubmissionRepeatButton = rootView.findViewById(id);
      if (testSubmissionRepeatButton == null) {
        break missingId;
      }

      id = R.id.totalMarks;
      TextView totalMarks = rootView.findViewById(id);
      if (totalMarks == null) {
        break missingId;
      }

      id = R.id.wrongAns;
      TextView wrongAns = rootView.findViewById(id);
      if (wrongAns == null) {
        break missingId;
      }

      id = R.id.wrongAnsCount;
      TextView wrongAnsCount = rootView.findViewById(id);
      if (wrongAnsCount == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ViewTestReportBinding((ConstraintLayout) rootView, correctAns, correctAnsCount,
          legendsLayout, marksContent, notAttempted, notAttemptedCount, obtainedMarks, pieChart,
          pieChartLayout, reportHeadingTextView, reportMainView, testSubmissionCloseButton,
          testSubmissionRepeatButton, totalMarks, wrongAns, wrongAnsCount);
    }
    // Turns the numeric ID into its full resource name, such as
    // com.excel.testplayer:id/correctAns, so the message points at the exact view that is absent
    // from the inflated layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
