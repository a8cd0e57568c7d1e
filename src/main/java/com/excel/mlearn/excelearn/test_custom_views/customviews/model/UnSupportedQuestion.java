/*
 * Placeholder question for types the player cannot render. renderView clears the container and
 * puts the question text plus an inflated fixed layout inside a new scroll view, with the solution
 * panel hidden. Options passed to setOptions are not stored. The submission is null, the feedback
 * has an empty response array and the marks are null. updateUserSelection and refreshView still
 * keep optionsCopy and attempted in step and notify observers like the other types.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UnSupportedQuestion extends ExcelTestQuestion {

    private LinearLayout mainLayout = null;

    private RelativeLayout questionLayout = null, optionLayout = null;

    private ScrollView scroll = null;
private boolean isFirst;

    public UnSupportedQuestion(Context _context) {
        context = _context;
        questionType = ExcelTPConstant.QUESTION_TYPE.UN_SUPPORTED_QUESTION;
    }

    /**
     * Left empty, so options passed here are not stored by this class.
     */
    @Override
    public void setOptions(List<ExcelOption>[] optionsList) {

    }

    /**
     * Passes the option, question and main layouts to setNullToView, inner layouts before the main
     * one, and then runs the base class cleanup.
     */
    @Override
    public void clearMemory() {
        setNullToView(optionLayout);
        setNullToView(questionLayout);
        setNullToView(mainLayout);
        super.clearMemory();
    }

    @Override
    protected void renderView(ViewGroup parentView) {
        isFirst = true;
        // The container is cleared first, so a second render replaces the earlier content instead
        // of adding to it.
        parentView.removeAllViews();
        scroll = new ScrollView(context);
        scroll.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.setTag(questionID + "_scroll");
        parentView.addView(scroll);
        renderQuesNOptions();
        // updateView has an empty body here, so this call changes nothing on screen.
        if (optionsCopy != null)
            updateView(scroll, optionsCopy);
    }

    private void renderQuesNOptions() {
        // create question layout
        mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(lp);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        questionLayout = new RelativeLayout(context);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        questionLayout.setLayoutParams(lp);
        // Renders the question text and marks without passing a question or options.
        renderQuestionAndMarks(questionLayout, null, null);
        mainLayout.addView(questionLayout);

        // create option layout
        optionLayout = new RelativeLayout(context);
        lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(5, 5, 5, 5);
        optionLayout.setLayoutParams(lp);
        optionLayout.setTag(questionID + "_optionLayout");
        optionLayout.setPadding(3, 10, 3, 3);

        // Fills the option area with the inflated unsupported-question layout instead of real
        // options.
        renderOptionView(questionID);
        mainLayout.addView(optionLayout);

        // Solution Layout
        renderSolutionLayout(mainLayout);
        UniversalWrapPanel solutionLayout = (UniversalWrapPanel) mainLayout
                .findViewWithTag(questionID + "_solutionLayout");
        // The solution panel is hidden here, and showHideSolution in this class never shows it
        // again.
        solutionLayout.setVisibility(View.GONE);
        // A ScrollView takes only one child; renderView creates a new scroll view on every render,
        // so mainLayout is always its first and only child.
        scroll.addView(mainLayout);
    }

    // Inflates the unsupported-question layout into the option layout.
    private void renderOptionView(String questionID) {

        View child = LayoutInflater.from(context).inflate(R.layout.test_question_unsupported_layout, null);
        optionLayout.addView(child);


    }

    @Override
    public List<ExcelOption> getUserSelection() {
        return optionsCopy;
    }
    @Override
    public void updateUserSelection(List<ExcelOption> optionsList) {

        // Copies the entered text by index, so optionsCopy must be at least as long as the passed
        // list; any non-empty list marks the question attempted.
        for (int i = 0; i < optionsList.size(); i++) {
            optionsCopy.get(i).userEnteredText = optionsList.get(i).userEnteredText;
            attempted = true;
        }
        renderRefreshButton();
    }

    @Override
    public void refreshView() {
        // Rebuilds optionsCopy as new copies of the original options, which drops any entered
        // text, and then notifies observers.
        attempted = false;
        optionsCopy = new ArrayList<>();
        for (ExcelOption pojo : options)
            optionsCopy.add(new ExcelOption(pojo));
        setChanged();
        notifyObservers();
    }

    private void updateView(ViewGroup parentContainerView, List<ExcelOption> options) {
    }

    @Override
    public void showHideSolution(ViewGroup parentContainerView,
                                 int visibilityType) {


        // Only the action layout is updated; the solution panel stays hidden.
        setActionLayout();

    }

    @Override
    public JSONObject getSubmittableObject(long timerSecond) {
        // Nothing is submitted for this question type.
        return null;
    }

    @Override
    public JSONObject getSubmittableFeedbackObject() {
        // The feedback carries only the identifiers and an empty userResponse array.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionGUID", questionGUID);
            jsonObject.put("sectionID", sectionName);
            jsonObject.put("questionType", questionType.getDBVal());
            JSONArray userResponseAray = new JSONArray();
            jsonObject.put("userResponse", userResponseAray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    public QuestionEvaluation getTotalMarks() {
        // No marks are computed, so callers receive null.
        return null;
    }

}
