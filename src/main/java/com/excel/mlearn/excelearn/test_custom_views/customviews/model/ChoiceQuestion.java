/*
 * Builds and drives an Android choice-question screen. renderView clears the host container, adds
 * a scroll view, and lays out the question, one row per option and a hidden solution panel. Each
 * row is a lettered button, a text panel and a badge, tagged with the choice ID plus "~btn",
 * "~text" or "~badge", so updateView can find them again and restyle them from the selection flags
 * in optionsCopy. Clicks go through checkBtnListener, which enforces a selection cap for the
 * "AS010" type, updates optionsCopy, repaints and notifies observers. renderView must run before
 * clicks, refreshes or solution toggles, since it creates the layouts and dp sizes they use.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

import java.util.ArrayList;
import java.util.List;

public abstract class ChoiceQuestion extends ExcelTestQuestion {

    /**
     * These drawables are applied by setBackgroundResourceForOption for the selected and
     * unselected states; a subclass can replace them before renderView runs.
     */
    protected int selectedTextDrawable = R.drawable.choice_ques_selected_text;
    protected int defaultTextDrawable = R.drawable.choice_ques_default_text;
    protected int selectedChoiceNumber = R.drawable.option_radio_checked;
    protected int defaultChoiceNumber = R.drawable.option_radio_unchecked;
    /**
     * Picks RadioButton or CheckBox in renderOptionView; only the widget class and its initial
     * unchecked drawable depend on it.
     */
    protected boolean isRadioBtn = true;
    ScrollView scroll = null;
    LinearLayout mainLayout = null;
    RelativeLayout questionLayout = null;
    LinearLayout optionLayout = null;

    /**
     * These are pixel sizes, truncated to int, that stay 0 until renderView multiplies by density;
     * at density 1.5, _3dp is 4 because 4.5 truncates.
     */
    private int _5dp = 0;
    private int _10dp = 0;
    private int _20dp = 0;
    private int _3dp = 0;

    public ChoiceQuestion(Context context) {
        this.context = context;
    }

    @Override
    public void clearMemory() {
        // Child layouts are passed before their parents, then the superclass cleanup runs.
        setNullToView(optionLayout);
        setNullToView(questionLayout);
        setNullToView(mainLayout);
        setNullToView(scroll);
        super.clearMemory();
    }

    @Override
    public void renderView(ViewGroup view) {
        // Clearing first means a second render replaces the old scroll view instead of stacking
        // another beside it.
        view.removeAllViews();
        scroll = new ScrollView(context);
        scroll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        scroll.setTag(questionID + "_scroll");
        view.addView(scroll);

        // These must be set before renderQuesNOptions, which reads them for margins and padding.
        _3dp = (int) (3 * density);
        _5dp = (int) (5 * density);
        _10dp = (int) (10 * density);
        _20dp = (int) (20 * density);
        renderQuesNOptions();

        // renderOptionView styles rows from options, so the stored selection in optionsCopy is
        // reapplied here to show earlier choices on the new views.
        if (optionsCopy != null)
            updateView(scroll, optionsCopy);
    }

    private void renderQuesNOptions() {

        mainLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams mainLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(mainLayoutParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        questionLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams questionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        questionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        questionLayout.setLayoutParams(questionLayoutParams);

        renderQuestionAndMarks(questionLayout, null, null);
        mainLayout.addView(questionLayout);

        optionLayout = new LinearLayout(context);
        RelativeLayout.LayoutParams optionLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        optionLayoutParams.setMargins(_5dp, _5dp, _5dp, _5dp);
        optionLayout.setLayoutParams(optionLayoutParams);
        optionLayout.setTag(questionID + "_optionLayout");
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        optionLayout.setPadding(_3dp, _10dp, _3dp, _3dp);

        // Rows are appended to the optionLayout field rather than to a parameter, so optionLayout
        // must be created first.
        renderOptionView(options, questionID, isRadioBtn, context, checkBtnListener);

        mainLayout.addView(optionLayout);
        renderSolutionLayout(mainLayout);

        // Assumes renderSolutionLayout added a view with this tag; it stays hidden until
        // showHideSolution changes it.
        UniversalWrapPanel solutionLayout = mainLayout.findViewWithTag(questionID + "_solutionLayout");
        solutionLayout.setVisibility(View.GONE);
        // scroll is created in renderView, so this method depends on being called from there.
        scroll.addView(mainLayout);
    }


    @Override
    public List<ExcelOption> getUserSelection() {
        // Returns the live list, so callers see later clicks and can change flags in place.
        return optionsCopy;
    }

    @Override
    public void updateUserSelection(List<ExcelOption> options) {
        // Each entry of optionsCopy equal to a given option is marked selected and the rest
        // cleared; attempted is set on a match and is never reset here.
        for (ExcelOption option : options) {
            for (int index = 0; index < optionsCopy.size(); index++) {
                if (optionsCopy.get(index).equals(option)) {
                    optionsCopy.get(index).isSelected = true;
                    attempted = true;
                } else
                    optionsCopy.get(index).isSelected = false;
            }
        }

        renderRefreshButton();
    }


    @Override
    public void refreshView() {
        // Review mode is read-only, so a refresh then leaves selections untouched.
        if (! isInReviewMode) {
            attempted = false;
            for (ExcelOption option : optionsCopy) {
                option.isSelected = false;
            }
            updateView(parentContainerView, optionsCopy);
            setChanged();
            notifyObservers();
        }
    }


    public void updateView(View view, List<ExcelOption> options) {

        // All badges are cleared first so that marks from an earlier pass do not linger on options
        // whose state changed.
        if (isInReviewMode) {
            for (int ptr = 0; ptr < optionsCopy.size(); ptr++) {
                TextView textView = view.findViewWithTag(optionsCopy.get(ptr).choiceID + "~badge");
                if (textView != null) {
                    textView.setBackground(null);
                }
            }
        }

        // Indexes options and optionsCopy in step, so both lists must share order and size.
        // Example in review mode with answers shown: answer B and user pick C give B the correct
        // icon, C the wrong icon, and leave the others blank.
        for (int index = 0; index < options.size(); index++) {
            CompoundButton btn = view.findViewWithTag(options.get(index).choiceID + "~btn");
            UniversalWrapPanel textView = view.findViewWithTag(options.get(index).choiceID + "~text");
            TextView tvAnsIcon = view.findViewWithTag(options.get(index).choiceID + "~badge");
            if (isInReviewMode && ((optionsCopy.get(index).isAns)) && tvAnsIcon != null && showCorrectAnswers) {
                tvAnsIcon.setBackgroundResource(R.drawable.ic_tp_correct);
            }

            if (options.get(index).isSelected) {
                setBackgroundResourceForOption(btn, textView, selectedChoiceNumber, selectedTextDrawable);

                if (isInReviewMode && !(optionsCopy.get(index).isAns) && tvAnsIcon != null && showCorrectAnswers) {
                    tvAnsIcon.setBackgroundResource(R.drawable.ic_tp_wrong);
                }
            } else {
                setBackgroundResourceForOption(btn, textView, defaultChoiceNumber, defaultTextDrawable);
            }
        }
    }

    @Override
    public void showHideSolution(ViewGroup view, int visibility) {

        // The lookup runs on parentContainerView, not on the given view.
        UniversalWrapPanel solTxtView = parentContainerView.findViewWithTag(questionID + "_solutionLayout");
        setActionLayout();
        if (solTxtView != null) {
            // With no descriptive solution, the panel is made INVISIBLE, so it still holds its
            // space rather than collapsing.
            if (descriptiveSolution == null || descriptiveSolution.isEmpty()) {
                solTxtView.setVisibility(View.INVISIBLE);
            } else {
                solTxtView.setVisibility(visibility);
            }
        }
        if (isInReviewMode) {
            if (visibility == View.VISIBLE) {
                // When shown in review mode, marks are drawn from options; when hidden, from
                // optionsCopy.
                updateView(view, options);

                if (scroll != null) {
                    // Posting defers the scroll until after layout, so fullScroll reaches the
                    // bottom of the newly shown solution.
                    scroll.post(new Runnable() {
                        @Override
                        public void run() {
                            scroll.fullScroll(View.FOCUS_DOWN);
                        }
                    });
                }
            } else
                updateView(parentContainerView, optionsCopy);
        }
    }

    /**
     * Either view may be null because callers pass tag lookups that can miss.
     */
    public void setBackgroundResourceForOption(CompoundButton rb, UniversalWrapPanel tv, int backroundCheckBox, int backgroundText) {
        if (rb != null) {
            rb.setBackgroundResource(backroundCheckBox);
        }

        if (tv != null) {
            tv.setBackgroundResource(backgroundText);
        }
    }

    /**
     * Relies on ExcelOption.equals matching the temporary option from the click listener, which
     * carries only choiceID; returns null when nothing matches.
     */
    private ExcelOption getSelectedOtion(ExcelOption option) {
        for (int index = 0; index < optionsCopy.size(); index++) {
            if (optionsCopy.get(index).equals(option))
                return optionsCopy.get(index);
        }

        return null;
    }


    private void applyGrowAnimation(View view) {
        // Scales to 105% around the view's centre for 80 ms, and without fill-after the view snaps
        // back to normal size.
        ScaleAnimation animation = new ScaleAnimation(1f, 1.05f, 1f, 1.05f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(80);// animation duration
        animation.setFillAfter(false); // restore the view's state after animation
        animation.setInterpolator(new LinearInterpolator());// animation effect
        view.startAnimation(animation); // start animation
    }


    View.OnClickListener checkBtnListener = new View.OnClickListener() {
        public void onClick(View v) {
            // Button and text tags both end in "~btn" or "~text", so the part before "~" is the
            // choice ID for either.
            String choideID = ((String) v.getTag()).split("~")[0];
            if (choideID != null) {
                List<ExcelOption> options = new ArrayList<ExcelOption>();
                ExcelOption temp = new ExcelOption();
                temp.choiceID = choideID;
                options.add(temp);

                // The cap applies only to the "AS010" type and only when the click would add a
                // selection; clicking an already selected option is not blocked.
                ExcelOption selectedOption = getSelectedOtion(temp);
                // Checking if user has max number of options that he can select
                if (selectedOption != null && questionType.getDBVal().equals("AS010") && !selectedOption.isSelected) {
                    // null or "0" means no cap. A non-numeric value would make Integer.valueOf
                    // throw. Example: cap "2" with two options selected blocks a third with a
                    // dialog.
                    if (maxUserInputAllowed != null && !maxUserInputAllowed.equals("0")) {
                        int maxAllowed = Integer.valueOf(maxUserInputAllowed);
                        int count = 0;
                        for (ExcelOption option : optionsCopy) {
                            if (option.isSelected)
                                count++;
                        }

                        if (count >= maxAllowed) {
                            Constants.myLearnDialogWithMessage(context,
                                    context.getResources().getString(R.string.tp_maximum_choice_selection, maxAllowed),
                                    context.getResources().getString(R.string.info),
                                    context.getResources().getString(R.string.ok),
                                    null,
                                    null,
                                    null);
                            // Returning here also skips the observer notification, so a blocked
                            // click reports no change.
                            return;
                        }
                    }
                }

                updateUserSelection(options);
                applyGrowAnimation((View) v.getParent());

                // v's parent is the option row and the row's parent is optionLayout, so updateView
                // searches every row of this question.
                View view = (View) ((View) v.getParent()).getParent();
                updateView(view, optionsCopy);
            }

            setChanged();
            notifyObservers();
        }
    };

    

    /**
     * Yields no evaluation at this level.
     */
    public QuestionEvaluation getTotalMarks() {
        return null;
    }

    /**
     * The rows are added to the optionLayout field, and it must exist before this is called. Each
     * row reuses the same optionsParam object.
     */
    public void renderOptionView(List<ExcelOption> options, String quesId, boolean isRadioBtn, Context context, View.OnClickListener checkBtnListeners) {
        int size = options.size();
        RelativeLayout.LayoutParams optionsParam = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        optionsParam.setMargins(0, _5dp, 0, 0);

        for (int ptr = 0; ptr < size; ptr++) {

            RelativeLayout optionContainerRL = new RelativeLayout(context);
            // The row gets id ptr and its button ptr + 1; the END_OF rule below refers to the
            // button's id inside its row.
            optionContainerRL.setId(ptr);
            optionContainerRL.setLayoutParams(optionsParam);

            UniversalWrapPanel answerTV = renderContent(options.get(ptr).questionChoiceText, null, null, 0, options.get(ptr), "option");

            CompoundButton compoundButton;
            if (isRadioBtn) {
                compoundButton = new RadioButton(context);
                compoundButton.setBackgroundResource(R.drawable.option_radio_unchecked);
            } else {
                compoundButton = new CheckBox(context);
                compoundButton.setBackgroundResource(R.drawable.option_check_unchecked);
            }

            // pointer
            int size_SP_14 = (int) (context.getResources().getDimension(R.dimen.SP_14) / density);
            compoundButton.setTag(options.get(ptr).choiceID + "~btn");
            compoundButton.setId(ptr + 1);
            compoundButton.setOnClickListener(checkBtnListeners);
            answerTV.setOnClickListener(checkBtnListeners);
            RelativeLayout.LayoutParams pointLP = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            pointLP.setMargins(_3dp, _3dp, _3dp, _3dp);
            compoundButton.setChecked(false);
            pointLP.addRule(RelativeLayout.ALIGN_PARENT_START);
            // Letters follow position: ptr 2 gives 'C'.
            char alphabet = (char) ('A' + ptr);
            compoundButton.setText(String.valueOf(alphabet));
            compoundButton.setTextSize(size_SP_14);
            compoundButton.setGravity(Gravity.CENTER);
            pointLP.addRule(RelativeLayout.CENTER_VERTICAL);
            // Dividing the pixel dimension by density turns it back into a number for setTextSize;
            // a dimension of 39 px at density 3.0 gives 13.
            compoundButton.setTextSize((int) (context.getResources().getDimension(R.dimen.SP_13) / density));
            compoundButton.setTextColor(context.getResources().getColor(R.color.subHeadingTextColor_new));
            compoundButton.setText(String.valueOf(alphabet));
            compoundButton.setLayoutParams(pointLP);
            // An empty StateListDrawable removes the default radio or check mark, so only the
            // letter on its background shows.
            compoundButton.setButtonDrawable(new StateListDrawable());

            // {TEXT}
            answerTV.setTag(options.get(ptr).choiceID + "~text");
            answerTV.setBackgroundResource(R.drawable.choice_ques_default_text);
            RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mParam.addRule(RelativeLayout.END_OF, compoundButton.getId());
            mParam.setMargins(0, 	_3dp,0,_3dp);
            answerTV.setLayoutParams(mParam);
            mParam.addRule(RelativeLayout.CENTER_VERTICAL);

            //ANSWER
            TextView ansTV = new TextView(context);
            // The badge starts with no background; the review-mode branch below or updateView
            // gives it a correct or wrong icon.
            ansTV.setTag(options.get(ptr).choiceID + "~badge");
            RelativeLayout.LayoutParams lparams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lparams.addRule(RelativeLayout.ALIGN_PARENT_END);
            lparams.addRule(RelativeLayout.CENTER_VERTICAL);
            lparams.setMarginEnd(_20dp);
            ansTV.setLayoutParams(lparams);

            // On the first render a badge appears only for selected options, and it is hidden
            // unless showCorrectAnswers is set.
            if (options.get(ptr).isSelected) {
                setBackgroundResourceForOption(compoundButton, answerTV, selectedChoiceNumber, selectedTextDrawable);
                if (isInReviewMode) {
                    if (!options.get(ptr).isAns) {
                        ansTV.setBackgroundResource(R.drawable.ic_tp_wrong);
                    } else {
                        ansTV.setBackgroundResource(R.drawable.ic_tp_correct);
                    }
                    if (!showCorrectAnswers) {
                        ansTV.setVisibility(View.INVISIBLE);
                    } else {
                        ansTV.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                setBackgroundResourceForOption(compoundButton, answerTV, defaultChoiceNumber, defaultTextDrawable);
            }

            optionContainerRL.addView(compoundButton);
            optionContainerRL.addView(answerTV);
            optionContainerRL.addView(ansTV);
            optionContainerRL.measure(0,0);

            optionLayout.addView(optionContainerRL);
        }
    }
}
