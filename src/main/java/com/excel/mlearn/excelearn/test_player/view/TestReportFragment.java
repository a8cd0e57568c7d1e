/*
 * Shows one TestSubmissionReport as a pie chart of correct, wrong and not-attempted answers, with
 * score, maximum score, total questions and the three counts. The report is passed to the
 * constructor, which also fills the pie array; onCreateView inflates the layout, hands the array
 * to the pie and fills the labels only when a report is present. The answer rows zoom in one after
 * another after the pie.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.excel.mlearn.excelearn.R;
import com.excel.testplayer.ui.player.submit.PieGraph;

public class TestReportFragment extends Fragment {
    TextView correctAnsTextView, wrongAnsTextView, notAttemptedTextView;
    TextView totalMarksTextView, obtainedMarksBigText, totalQuesTextView, correctAnsCount, wrongAnsCount, notAttemptedCount;
    ConstraintLayout pieChartLayout;
    LinearLayout wrongAnsLayout, correctAnsLayout, notAttempatedLayout;
    View view;
    /**
     * Slice values in the order correct, wrong, not attempted; they keep these initial numbers
     * when the no-argument constructor is used.
     */
    float[] data = new float[]{5, 3, 2};

    /**
     * Builds a fragment without a report; the system also uses this constructor when it recreates
     * the fragment, so then only the pie with the initial values is shown and no labels are
     * filled.
     */
    public TestReportFragment() {

    }

    TestSubmissionReport report;

    public TestReportFragment(TestSubmissionReport report) {
        this.report = report;
        data[0] = report.correctAttempts;
        data[1] = report.wrongAttempts;
        // Not attempted is total minus attempted, e.g. 10 questions with 8 attempted gives 2.
        data[2] = report.totalQuestions- report.attemptedQuestions;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.test_report_fragment, container, false);

        PieGraph pie = (PieGraph) view.findViewById(R.id.pie_chart);
        if (data == null) {
            pie.setData(new float[]{5, 3, 2});
        } else {
            pie.setData(data);
        }
        // The labels are set only when a report is present, because every value they show is read
        // from it.
        if (report != null) {
            initViewReferences(view);
        }
        return view;
    }

    private void initViewReferences(View view) {
        getResources();
        totalQuesTextView = view.findViewById(R.id.totalMarksHeaderText);
        // The total question count is added to the localized header text after a space.
        totalQuesTextView.setText(getString(R.string.tp_report_total_questions_text) + " " + report.totalQuestions);


        obtainedMarksBigText = view.findViewById(R.id.obtainedMarks);
        obtainedMarksBigText.setText("" + report.score);
        Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_enter_view);
        animation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime));
        totalMarksTextView = view.findViewById(R.id.totalMarks);
        // An unparsable maxScore leaves 0, so the label reads the out-of text followed by 0.
        double maxScore = 0;
        try {
            maxScore = Double.parseDouble(report.maxScore);
        } catch (Exception e) {
            e.printStackTrace();
        }
        totalMarksTextView.setText(getString(R.string.tp_report_out_of_text) + " " + (int) maxScore);
        pieChartLayout = view.findViewById(R.id.pieChartLayout);
        pieChartLayout.startAnimation(animation);
        wrongAnsLayout = view.findViewById(R.id.wrongAnsLayout);
        correctAnsLayout = view.findViewById(R.id.correctAnsLayout);
        notAttempatedLayout = view.findViewById(R.id.notAttemptedLayout);

        // Each row adds 100 ms to the same base delay so the rows appear one after another after
        // the pie.
        Animation wrongAnswerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_enter_view);
        wrongAnswerAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 100);
        wrongAnsLayout.startAnimation(wrongAnswerAnimation);

        Animation correctAnswerAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_enter_view);
        correctAnswerAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 200);
        correctAnsLayout.startAnimation(correctAnswerAnimation);

        Animation notAttemptedAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_enter_view);
        notAttemptedAnimation.setStartOffset(getResources().getInteger(android.R.integer.config_mediumAnimTime) + 300);
        notAttempatedLayout.startAnimation(notAttemptedAnimation);


        wrongAnsCount = view.findViewById(R.id.wrongAnsCount);
        // Each count goes through the single placeholder string resource, so its format decides
        // how the number is shown.
        wrongAnsCount.setText(getActivity().getResources().getString(R.string.single_text_place_holder, "" + report.wrongAttempts));
        correctAnsCount = view.findViewById(R.id.correctAnsCount);
        correctAnsCount.setText(getActivity().getResources().getString(R.string.single_text_place_holder, "" + report.correctAttempts));
        notAttemptedCount = view.findViewById(R.id.notAttemptedCount);
        notAttemptedCount.setText(getActivity().getResources().getString(R.string.single_text_place_holder, "" + (report.totalQuestions - report.attemptedQuestions)));

        notAttemptedTextView = view.findViewById(R.id.notAttempted);
        wrongAnsTextView = view.findViewById(R.id.wrongAns);
        correctAnsTextView = view.findViewById(R.id.correctAns);
        fireBaseLogEvent(report.testName);
    }

    private void fireBaseLogEvent(String testName) {
    }
}
