/*
 * Shows an essay question as a scrollable column holding the question, a six-line free-text box
 * and a hidden solution area, and turns the typed text into submission JSON. setOptions keeps the
 * loaded options plus a working copy, optionsCopy. GenericTextWatcher writes what is typed into
 * the first copy, and both JSON builders read the box, or the copy if nothing has been rendered
 * yet. renderView must run before updateView and the watcher, because both find the box by its tag
 * inside the scroll view. isFirst is shared by renderView and the watcher so that text put back on
 * render is not counted as an answer.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
Essay questions are descriptive type questions where user has to write his answer in given description box. these type of questions
cannot be evaluated by application.
 */
public class EssayQuestion extends ExcelTestQuestion{

    private LinearLayout mainLayout=null;
    private RelativeLayout questionLayout=null;
    private LinearLayout optionLayout=null;
    private ScrollView scroll=null;
    /**
     * Set by renderView and cleared by the first afterTextChanged. While it is true, a text change
     * is not stored as an answer.
     */
    private boolean isFirst=true;
    /**
     * Created in renderOptionView and null before the first render, which is when the JSON
     * builders fall back to optionsCopy.
     */
    private EditText userInputEditText;

    public EssayQuestion(Context context) {
        this.context=context;
        super.questionType = ExcelTPConstant.QUESTION_TYPE.ESSAY;
    }

    @Override
    public void clearMemory()
    {
        // Views are released from the inside out: the text box, then the option, question and main
        // layouts, and then the superclass cleanup runs.
        setNullToView(userInputEditText);
        setNullToView(new ViewGroup[]{optionLayout});
        setNullToView(new ViewGroup[]{questionLayout});
        setNullToView(new ViewGroup[]{mainLayout});
        super.clearMemory();
    }

    @Override
    protected void renderView(ViewGroup parent) {
        // Reset so that the setText in updateView, which puts the saved answer back, does not
        // count as a user edit.
        isFirst=true;
        // Any earlier render is dropped. The scroll view must exist before renderQuesNOptions
        // runs, because that method adds the main layout into it.
        parent.removeAllViews();
        scroll = new ScrollView(context);
        ViewGroup.LayoutParams scrollLayout = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scroll.setLayoutParams(scrollLayout);
        scroll.setTag(questionID + "_scroll");
        parent.addView(scroll);
        renderQuesNOptions();
        // optionsCopy stays null until setOptions runs. Once it is set, the saved text goes back
        // into the box, which is found by its tag under scroll.
        if(optionsCopy!=null)
            updateView(scroll,optionsCopy);
    }

    @Override
    public void setOptions(List<ExcelOption>[] options) {

        // Only the first list in the array is used. An empty array makes options[0] throw, so it
        // ends in the catch like any other exception, and the catch leaves one blank option in
        // each list. Every copy is a new ExcelOption, so typing changes optionsCopy but not
        // options, which refreshView copies again.
        try {
            if (options.length == 0) {
                this.options = new ArrayList<>();
                this.options.add(new ExcelOption());
            }
            this.options = options[0];
            optionsCopy =new ArrayList<>();

            for(ExcelOption opt:this.options)
            {
                ExcelOption copyOpt=new ExcelOption(opt);
                optionsCopy.add(copyOpt);
            }

        }catch (Exception e)
        {
            e.printStackTrace();
            this.options=new ArrayList<>();
            optionsCopy=new ArrayList<>();
            this.options.add(new ExcelOption());
            optionsCopy.add(new ExcelOption());
        }
    }

    @Override
    public QuestionEvaluation getTotalMarks() {
        // Returns null because an essay answer gets no computed evaluation.
        return null;
    }

    private void updateView(ViewGroup parent,List<ExcelOption> excelOptions)
    {
        // Finds the box by the tag set in renderOptionView. It then shows the userEnteredText of
        // the last option, or an empty string if the list is empty. With one option, as the
        // watcher expects, that is simply its text.
        EditText option= (EditText) parent.findViewWithTag(questionID+"-editText");
        String value="";
        for(ExcelOption ex:excelOptions) {
            value = ex.userEnteredText;
        }
        option.setText(value);

        // Right-to-left direction is used only when the stored language preference equals ar. A
        // missing preference keeps the default direction.
        String preferredLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(context, "DefalutLanguage");
        if(preferredLanguage!=null && preferredLanguage.equals("ar"))
            option.setTextDirection(View.TEXT_DIRECTION_RTL);
        // In review mode the box can no longer take focus by touch, so the shown answer cannot be
        // edited.
        if(isInReviewMode)
        {
            option.setFocusableInTouchMode(false);
            option.clearFocus();
        }
        option.setLongClickable(false);
        option.setTextIsSelectable(false);
        // block the copy/paste selection menu
        option.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });


    }

    @Override
    public void showHideSolution(ViewGroup parent, int visibility) {
        setActionLayout();
    }

    // builds the question, answer and solution layouts
    private void renderQuesNOptions()
    {
        mainLayout=new LinearLayout(context);
        RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mainLayout.setLayoutParams(relativeParams);
        mainLayout.setOrientation(LinearLayout.VERTICAL);

        questionLayout=new RelativeLayout(context);
        RelativeLayout.LayoutParams mQueParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        mQueParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        questionLayout.setLayoutParams(mQueParams);
        renderQuestionAndMarks(questionLayout, null, null);
        mainLayout.addView(questionLayout);

        // optionLayout must be created before renderOptionView, which adds the text box to it.
        optionLayout=new LinearLayout(context);
        RelativeLayout.LayoutParams oParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        oParams.setMargins(5,5,5,5);
        optionLayout.setLayoutParams(oParams);
        optionLayout.setTag(questionID+"_optionLayout");
        optionLayout.setOrientation(LinearLayout.VERTICAL);
        optionLayout.setPadding(3,10,3,3);
        renderOptionView(questionID);
        mainLayout.addView(optionLayout);

        // renderSolutionLayout must add a UniversalWrapPanel tagged questionID_solutionLayout
        // under mainLayout. The next line looks it up by that tag, casts it and hides it.
        renderSolutionLayout(mainLayout);
        ((UniversalWrapPanel) mainLayout.findViewWithTag(questionID + "_solutionLayout")).setVisibility(View.GONE);
        // mainLayout goes into the scroll view last, after all three sections are built.
        scroll.addView(mainLayout);
    }

    // this layout holds the edit text view where user can write his answer
    private void renderOptionView(String parent)
    {

        userInputEditText =new EditText(context);
        RelativeLayout.LayoutParams relativeParams=new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        final Drawable d = context.getResources().getDrawable(R.drawable.essay_edittext_background);

        userInputEditText.setBackground(d);
        userInputEditText.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE);
        userInputEditText.setTextColor(context.getResources().getColor(R.color.blackColor));
        userInputEditText.setSingleLine(false);
        relativeParams.setMargins(5,5,5,5);
        userInputEditText.setPadding(3,10,3,3);
        // Six lines tall. Text is capped at 250 characters by the filters set below.
        userInputEditText.setLines(6);
        InputFilter[] filters=new InputFilter[2];
        filters[0]=new InputFilter.LengthFilter(250);
        userInputEditText.setFilters(filters);
        // The tag is the question id followed by -editText, which is what updateView searches for.
        userInputEditText.setTag(parent+"-editText");
        // The watcher is attached only outside review mode, so text shown during review never
        // reaches optionsCopy.
        if(!isInReviewMode) {
            GenericTextWatcher watcher = new GenericTextWatcher(userInputEditText);
            userInputEditText.addTextChangedListener(watcher);
        }

        // These filters replace the ones set above: a limit of 250 characters, followed by
        // Constants.editTextFilter.
        InputFilter[] editFilters = new InputFilter[2];
        editFilters[0] = new InputFilter.LengthFilter(250);
        editFilters[1] = Constants.editTextFilter;
        userInputEditText.setFilters(editFilters);

        userInputEditText.setLayoutParams(relativeParams);
        userInputEditText.setGravity(Gravity.TOP);
        String preferredLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(context, "DefalutLanguage");
        if(preferredLanguage!=null && preferredLanguage.equals("ar"))
            userInputEditText.setTextDirection(View.TEXT_DIRECTION_RTL);

        optionLayout.addView(userInputEditText);
        userInputEditText.setLongClickable(false);
        userInputEditText.setTextIsSelectable(false);

        // block the copy/paste selection menu
        userInputEditText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }


    // update user options
    @Override
    public List<ExcelOption> getUserSelection() {
        // Returns the live working list, not a copy, so callers see later typing, and anything
        // they change reaches the JSON builders.
        return this.optionsCopy;
    }

    @Override
    public void updateUserSelection(List<ExcelOption> excelOptions) {
        // Copies the text by position, so excelOptions must not be longer than optionsCopy.
        // attempted becomes true only when the list has an entry. An empty list leaves it
        // unchanged but still redraws the refresh button. The watcher passes optionsCopy itself,
        // so each copy is assigned to itself.
        for(int i=0;i<excelOptions.size();i++)
        {
            this.optionsCopy.get(i).userEnteredText=excelOptions.get(i).userEnteredText;
            attempted=true;
        }

        super.renderRefreshButton();

    }
    //  refresh the user options
    @Override
    public void refreshView() {
        // Clearing the box fires the watcher. Once isFirst is false, the watcher stores the empty
        // text and sets attempted through updateUserSelection. The reset of attempted and the
        // fresh copies below come after this call so they undo that write.
        userInputEditText.setText("");
        attempted = false;
        optionsCopy =new ArrayList<>();
        for(ExcelOption opt:options)
        {
            ExcelOption copyOpt=new ExcelOption(opt);
            optionsCopy.add(copyOpt);
        }
        // Observers are told about the reset in the same way as after typing.
        setChanged();
        notifyObservers();
    }

    // creating the object for server call
    @Override
    public JSONObject getSubmittableObject(long timerSeconds) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sectionID", sectionName);
            jsonObject.put("questionGUID", questionGUID);
            jsonObject.put("SectionCode", sectionID);
            // attempted and bookmarked are sent as the strings 1 and 0. validated is put as it is.
            jsonObject.put("attempted", ( (attempted) ? "1" : "0"));
            jsonObject.put("validated", validated);
            jsonObject.put("bookmarked", ( (!bookmarked) ? "0" : "1") );
            // Time spent is the total passed in minus the question's remaining seconds, for
            // example 600 - 450 = 150.
            jsonObject.put("timeSpent",(timerSeconds-remainingQuestionTimerInSeconds));
            jsonObject.put("questionType", questionType.getDBVal());

            JSONArray userResponseArray=new JSONArray();
            if(attempted)
            {
                JSONObject object=new JSONObject();
                object.put("key", questionGUID);
                // There is at most one entry, because the loop breaks after the first option. The
                // text comes from the edit text once rendered, otherwise from optionsCopy. With no
                // options, only key is sent.
                for (ExcelOption excelOption : optionsCopy) {
                    object.put("value","");
                    object.put("text",userInputEditText != null ? userInputEditText.getText().toString() : excelOption.userEnteredText);
                    break;
                }
                userResponseArray.put(object);
            }
            jsonObject.put("userResponse", userResponseArray);

        } catch (Exception exp) {
            // A failure while filling is only logged, and the caller gets the object with whatever
            // keys were put before it.
            exp.printStackTrace();
        }

        return jsonObject;
    }

    // creating the object for server call in feedback
    @Override
    public JSONObject getSubmittableFeedbackObject() {

        // Builds the same userResponse as getSubmittableObject, but wraps it only with the id,
        // section and type keys. Timing, flags and the section code are not sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("questionGUID", questionGUID);
            jsonObject.put("sectionID", sectionName);
            jsonObject.put("questionType", questionType.getDBVal());

            JSONArray userResponseArray=new JSONArray();
            if(attempted)
            {
                JSONObject object=new JSONObject();
                object.put("key", questionGUID);
                // At most one entry is built, as in getSubmittableObject.
                for (ExcelOption excelOption : optionsCopy) {
                    object.put("value","");
                    object.put("text",userInputEditText != null ? userInputEditText.getText().toString() : excelOption.userEnteredText);
                    break;
                }
                userResponseArray.put(object);
            }
            jsonObject.put("userResponse", userResponseArray);

        } catch (Exception exp) {
            exp.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * An inner class, so it can reach the question's optionsCopy, isFirst flag and observers. It
     * keeps the box it reads the text from.
     */
    public class GenericTextWatcher implements TextWatcher {

        private EditText mEditText;

        public GenericTextWatcher(EditText view) {
            mEditText = view;
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // the first change comes from restoring the saved answer
            if(isFirst)
                isFirst=false;
            else{
                // Only the first copy holds the essay text. With no options, the edit is not
                // stored.
                if(optionsCopy.size()>0) {
                    EssayQuestion.this.optionsCopy.get(0).userEnteredText = mEditText.getText().toString();
                    // updateUserSelection sets attempted and redraws the refresh button, and then
                    // observers are notified of the change.
                    EssayQuestion.this.updateUserSelection(optionsCopy);
                    setChanged();
                    notifyObservers();
                }
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }

}
