/*
 * Choice question that allows several selections and shows checkbox drawables instead of radio
 * buttons. updateUserSelection toggles the selection of the options passed to it, then recomputes
 * attempted and redraws the refresh button. The submission sends one response for each selected
 * option.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleResponseQuestion extends ChoiceQuestion{

	public MultipleResponseQuestion(Context _context) {
		super(_context);
		questionType = ExcelTPConstant.QUESTION_TYPE.MULTIPLE_RESPONSE;
		selectedChoiceNumber = R.drawable.option_check_checked;
		defaultChoiceNumber = R.drawable.option_check_unchecked;
		isRadioBtn=false;
	}

	@Override
	public void updateUserSelection(List<ExcelOption> optionsList) {
		// Each passed option flips the selection of every equal entry in optionsCopy, so an option
		// listed twice ends up where it started.
		for(ExcelOption option : optionsList){
			for (int i = 0; i < optionsCopy.size(); i++) {
				boolean isSelected = optionsCopy.get(i).isSelected;
				if(optionsCopy.get(i).equals(option))
					optionsCopy.get(i).isSelected = !isSelected;
			}
		}
		// attempted is then true when any option is still selected, and false otherwise.
		attempted = false;
		for (ExcelOption excelOption : optionsCopy) {
			if (excelOption.isSelected)
				attempted = true;
		}
		renderRefreshButton();
	}
	
	@Override
	public JSONObject getSubmittableObject(long timerSecond) {
		// Check for any change
		if(remainingQuestionTimerInSeconds == timerSecond){
			return null;
		}

		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("questionGUID", questionGUID);
			jsonObject.put("SectionCode", sectionID);
			jsonObject.put("attempted", attempted?"1":"0");
			jsonObject.put("validated", validated);
			jsonObject.put("bookmarked", bookmarked?"1":"0");
			jsonObject.put("timeSpent", timerSecond - remainingQuestionTimerInSeconds);
			jsonObject.put("questionType", questionType.getDBVal());
			JSONArray userResponseAray = new JSONArray();
			if(attempted) {
				// One response per selected option, each keyed by questionGUID and carrying that
				// option's display order.
				for (ExcelOption option : optionsCopy) {
					if (option.isSelected) {
						JSONObject responseObject = new JSONObject();
						responseObject.put("key",questionGUID);
						responseObject.put("value", option.choiceDisplayOrder);
						userResponseAray.put(responseObject);
					}
				}
			}
			jsonObject.put("userResponse", userResponseAray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

}
