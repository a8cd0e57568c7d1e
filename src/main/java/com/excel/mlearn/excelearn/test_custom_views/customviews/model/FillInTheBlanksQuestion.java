/*
 * Builds and manages the screen for fill-in-the-blanks questions and, through the tap-and-drag
 * subclass, tap-and-drag questions, keeping the learner's typed answers in optionsCopy. renderView
 * lays out the question text, an option pane when the type is not fill-in-the-blanks, and a hidden
 * solution panel. updateView then writes either the user's text or the correct answers into
 * EditTexts found by each option's choiceID tag. GenericTextWatcher copies edits back into
 * optionsCopy, recomputes attempted and notifies observers, except for the first change after a
 * render. getSubmittableObject turns the non-empty entries into an XML-escaped JSON response.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_custom_views.customviews.DynamicViewGeneratorFIB;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.QuestionEvaluation;
import com.excel.mlearn.excelearn.test_custom_views.tapanddrag.QustionTypes;
import com.excel.mlearn.excelearn.test_custom_views.tapanddrag.TapAndDragInShadow;
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is the main class
 * which contains core functionality to support
 * question types FIB && Drag and Tap.
 */
public class FillInTheBlanksQuestion extends ExcelTestQuestion {
	/**
	 * True from the start of each renderView until the text watcher handles its next change; while
	 * it is true, that change updates the answers but sends no observer notification.
	 */
	private boolean onCreateEditText;

	public FillInTheBlanksQuestion(Context _context) {
		context = _context;
		questionType = ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS;
		questionPreference = ExcelTPConstant.FIB_PREFERENCE.CASE_SENSITIVE;
	}

	@Override
	protected void renderView(ViewGroup parentView) {
		// Set here so the next watcher callback after the view is rebuilt is not reported to
		// observers as a user change.
		onCreateEditText = true;

		// For fill-in-the-blanks the layout has one child, so child 0 holds the question; for tap
		// and drag, child 0 is the question pane and child 1 is the grey option pane.
		LinearLayout mainLayout = divideScreenIntoTwo(context);
		mainLayout.setId(123);
		ScrollView scroll = DynamicViewGeneratorFIB.getScrollView(context);
		scroll.setTag("_scroll");
		((RelativeLayout)mainLayout.getChildAt(0)).addView(scroll);

		RelativeLayout wrapperLayout = new RelativeLayout(context);
		wrapperLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		scroll.addView(wrapperLayout);


		RelativeLayout questionLayout = new RelativeLayout(context);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		questionLayout.setLayoutParams(params);
		// The question layout needs an id so the solution layout can be placed under it with the
		// BELOW rule, which refers to views by id.
		questionLayout.setId(5436);
		wrapperLayout.addView(questionLayout);

		RelativeLayout soutionLayout = new RelativeLayout(context);
		params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		params.addRule(RelativeLayout.BELOW, questionLayout.getId());
		soutionLayout.setLayoutParams(params);
		wrapperLayout.addView(soutionLayout);
		//question text
		renderQuestionAndMarks(questionLayout, this, optionsCopy);

		UniversalWrapPanel solutionLayout;
		RelativeLayout opLayout = null;
		//only show option layout if its not  FIB (i.e. Drag and tap)
		if(questionType != ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS) {
			//option text
			opLayout = ((RelativeLayout)mainLayout.getChildAt(1));
			opLayout.addView(DynamicViewGeneratorFIB.addTextViews(context, optionsCopy));

			TapAndDragInShadow tapNDrag = new TapAndDragInShadow(wrapperLayout, opLayout, context,
					QustionTypes.DRAG_AND_TAP);
			tapNDrag.renderView();
		}

		//solution layout
		if(questionType==ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS){
			// The solution panel goes under the question for fill-in-the-blanks and into the
			// option pane for tap and drag; either way it is then found by the tag questionID +
			// "_solutionLayout" and hidden until showHideSolution runs.
			renderSolutionLayout(soutionLayout);
			solutionLayout = (UniversalWrapPanel) soutionLayout.findViewWithTag(questionID+"_solutionLayout");
		}else {
			renderSolutionLayout(opLayout);
			solutionLayout = (UniversalWrapPanel) opLayout.findViewWithTag(questionID+"_solutionLayout");
		}

		solutionLayout.setVisibility(View.GONE);

		// Any visibility other than VISIBLE makes updateView show the user's own text rather than
		// the correct answers.
		updateView(mainLayout, optionsCopy, View.INVISIBLE);
		parentView.addView(mainLayout);
	}

	@Override
	public List<ExcelOption> getUserSelection() {
		return optionsCopy;
	}

	@Override
	public void updateUserSelection(List<ExcelOption> optionsList) {
		// The passed list is ignored; attempted is recomputed from optionsCopy, which the text
		// watcher has already updated.
		setIsAttempted();
	}

	@Override
	public QuestionEvaluation getTotalMarks() {
		// Returns an empty evaluation; no marks are computed here.
		return new QuestionEvaluation();
	}

	/**
	 * Sets attempted when at least one blank holds non-empty text, then redraws the refresh button
	 * to match; an empty option list leaves it false.
	 */
	public void setIsAttempted() {
		this.attempted = false;

		for(ExcelOption option : optionsCopy){
			if(option.userEnteredText != null && !option.userEnteredText.isEmpty())
				attempted = true;
		}
		renderRefreshButton();

	}

	/**
	 * Blanks every entered answer, leaving null entries null, redraws the fields with the now
	 * empty user text and notifies observers; nothing happens when there are no options.
	 */
	@Override
	public void refreshView() {
		attempted = false;
		if (optionsCopy != null && optionsCopy.size() > 0) {
			for (int i = 0; i < optionsCopy.size(); i++) {
				if(optionsCopy.get(i).userEnteredText != null)
					optionsCopy.get(i).userEnteredText = "";
			}
			//update view
			updateView(parentContainerView, optionsCopy, View.INVISIBLE);
			attempted = false;
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Builds the vertical container: tap and drag gets two weighted panes (question pane with
	 * weight 2 first, grey option pane with weight 7 second), while fill-in-the-blanks gets only
	 * the single pane.
	 */
	public LinearLayout divideScreenIntoTwo(Context context){
		LinearLayout mainLayout = new LinearLayout(context);
		LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		mainLayout.setLayoutParams(mainLayoutParams);
		mainLayout.setOrientation(LinearLayout.VERTICAL);

		RelativeLayout rl2 = new RelativeLayout(context);
		LinearLayout.LayoutParams rl2LL;

		rl2LL = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		if(questionType != ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS)
			rl2.setBackgroundColor(Color.parseColor("#F0F0F0"));
		rl2.setLayoutParams(rl2LL);

		//for option layout - Only applied for question type drag n tap
		if(questionType != ExcelTPConstant.QUESTION_TYPE.FILL_IN_THE_BLANKS) {
			rl2LL.weight = FRIST_LAYOUT_WEIGHT;

			RelativeLayout rl1 = new RelativeLayout(context);
			LinearLayout.LayoutParams rl1LL = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			rl1LL.weight = SECOND_LAYOUT_WEGHT;
			rl1.setLayoutParams(rl1LL);
			mainLayout.addView(rl1);
		}
		mainLayout.addView(rl2);
		return  mainLayout;
	}

	@Override
	public void showHideSolution(ViewGroup parentContainerView, int visibilityType) {

		// Looks up the panel in the stored parentContainerView field, not in the parameter of the
		// same name.
		UniversalWrapPanel solutionLayout = (UniversalWrapPanel)
				this.parentContainerView.findViewWithTag(questionID + "_solutionLayout");

		setActionLayout();

		if(solutionLayout != null) {
			// Without a descriptive solution the panel stays INVISIBLE whatever visibility is
			// asked for; with one, it takes visibilityType.
			if (descriptiveSolution == null || descriptiveSolution.isEmpty()) {
				solutionLayout.setVisibility(View.INVISIBLE);
			} else {
				solutionLayout.setVisibility(visibilityType);
			}
		}
		// Passing VISIBLE fills the fields with the correct answers; any other value restores the
		// user's text.
		updateView(this.parentContainerView, optionsCopy, visibilityType);
	}

	/**
	 * Finds each blank by its option's choiceID tag and sets its text; options with no matching
	 * EditText are skipped.
	 */
	public void updateView(ViewGroup parentContainerView, List<ExcelOption> options, int displayAsAnswer){
		// The icons are resolved by name at runtime; getIdentifier returns 0 for a missing
		// drawable, and 0 means no icon in setCompoundDrawablesWithIntrinsicBounds.
		int wrongImgId = context.getResources().getIdentifier("ic_tp_wrong", "drawable",
				context.getPackageName());
		int correctImgId = context.getResources().getIdentifier("ic_tp_correct", "drawable",
				context.getPackageName());

		String textOnEditText = "";
		if(options != null && options.size() > 0){
			for (int i = 0; i < options.size(); i++) {
				ExcelOption option = options.get(i);

				EditText editText = (EditText) parentContainerView.findViewWithTag(option.choiceID);
				if(editText != null){
					if(isInReviewMode) {
						// In review mode every field starts with the wrong icon and switches to
						// the correct one only on an exact, case-sensitive match: the answer
						// "Paris" with the entry "paris" keeps the wrong icon.
						editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, wrongImgId, 0); //wrong icon

						if (option.questionChoiceText != null && option.userEnteredText != null &&
								option.questionChoiceText.equals(option.userEnteredText)) {
							editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, correctImgId, 0); //correct icon
						}
					}
				}

				if(editText != null) {
					if (isInReviewMode) {
						// Review mode locks the field so the user can no longer type into it.
						editText.setClickable(false);
						editText.setFocusable(false);
						editText.setFocusableInTouchMode(false);
						editText.setBackgroundResource(R.drawable.edittext_style_narmal);
					}

					// Showing the answer also forces the correct icon in review mode, overriding
					// the mark set above.
					if (displayAsAnswer == View.VISIBLE){
						textOnEditText = option.questionChoiceText;
						if(isInReviewMode) {
							editText.setCompoundDrawablesWithIntrinsicBounds(0, 0, correctImgId, 0); //correct icon
						}
					}else
						textOnEditText = option.userEnteredText;

					// Null answer or user text is written as an empty string.
					if (textOnEditText == null)
						textOnEditText = "";
					editText.setText(textOnEditText);
				}
			}
		}
	}

	private static final int FRIST_LAYOUT_WEIGHT = 7;
	private static final int SECOND_LAYOUT_WEGHT = 2;

	@Override
	public JSONObject getSubmittableObject(long timerSecond) {
		// Check for any change
		if (remainingQuestionTimerInSeconds == timerSecond) {
			// Equal timer values mean no time has passed, so there is nothing to submit and null
			// is returned.
			return null;
		}
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("questionGUID", questionGUID);
			jsonObject.put("SectionCode", sectionID);
			jsonObject.put("attempted", attempted ? "1" : "0");
			jsonObject.put("validated", validated);
			jsonObject.put("bookmarked", bookmarked ? "1" : "0");
			// timeSpent is timerSecond minus the stored value: 90 and 60 give 30.
			jsonObject.put("timeSpent", timerSecond - remainingQuestionTimerInSeconds);
			jsonObject.put("questionType", questionType.getDBVal());
			//this is the actual Answer
			JSONArray userResponseAray = new JSONArray();
			// Only blanks with non-empty text are sent, each keyed by its choiceID with the text
			// XML-escaped; an unattempted question sends an empty array.
			if(attempted) {
				for (ExcelOption option : optionsCopy) {
					if (option.userEnteredText != null && !option.userEnteredText.isEmpty()) {
						JSONObject responseObject = new JSONObject();
						responseObject.put("key", option.choiceID);
						responseObject.put("value", parseForSpecialCharacter(option.userEnteredText));

						userResponseAray.put(responseObject);
					}
				}
			}
			jsonObject.put("userResponse", userResponseAray);
		} catch (Exception e) {
			// A JSON error is only printed, so the object may be returned partly filled.
			e.printStackTrace();
		}
		return jsonObject;
	}

	/**
	 * Escapes text for XML. & goes first so the entities added later are not escaped again: a<b
	 * becomes a&lt;b, not a&amp;lt;b. Null is returned as null. None of these characters is a
	 * regex metacharacter, so replaceAll replaces them literally.
	 */
	private String parseForSpecialCharacter(String str){
		if(str != null) {
			if (str.contains("&"))
				str = str.replaceAll("&", "&amp;");

			if (str.contains("<"))
				str = str.replaceAll("<", "&lt;");

			if (str.contains(">"))
				str = str.replaceAll(">", "&gt;");

			if (str.contains("\""))
				str = str.replaceAll("\"", "&quot;");

			if (str.contains("\'"))
				str = str.replaceAll("\'", "&apos;");
		}
		return  str;
	}

	/**
	 * Mirrors edits in one blank back into optionsCopy; the EditText's tag must be its option's
	 * choiceID.
	 */
	public class GenericTextWatcher implements TextWatcher {
		int oldlength = 0;
		boolean mEditing;
		/** Reference of EditText to which this TextWatcher is registered. */
		private EditText mEditText;

		public GenericTextWatcher(EditText editText, boolean editing) {
			mEditText = editText;
			oldlength = 0;
			mEditing = editing;
		}

		@Override
		public void afterTextChanged(Editable s) {

			// The probe option carries the tag as its choiceID, so contains and indexOf can find
			// the stored entry through ExcelOption.equals.
			String key = mEditText.getTag().toString();
			String valueText = mEditText.getText().toString();
			ExcelOption option = new ExcelOption();
			option.choiceID = key;
			option.questionChoiceText = valueText;
			// Edits are ignored in review mode.
			if (!isInReviewMode) {
				if (optionsCopy.contains(option)) {
					int indexOf = optionsCopy.indexOf(option);
					ExcelOption newOption = optionsCopy.get(indexOf);
					// When both the field and the stored value are empty, nothing changed: the
					// render flag is cleared and no notification is sent.
					if(valueText.length()==0 &&  newOption.userEnteredText.length() == 0) {
						onCreateEditText = false;
						return;
					}
					newOption.userEnteredText = (valueText.equals(null)) ? "" : valueText;
				}
				setIsAttempted();
				// the first change after rendering only resets the flag
				if (!onCreateEditText) {
					setChanged();
					notifyObservers();
				} else {
					onCreateEditText = false;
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
