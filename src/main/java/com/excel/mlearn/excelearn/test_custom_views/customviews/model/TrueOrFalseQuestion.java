/*
 * True-or-false question built on ChoiceQuestion. It differs from the other choice types only in
 * its submission, which sends the selected option's choice value rather than its display order.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;

import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class TrueOrFalseQuestion extends ChoiceQuestion{

	public TrueOrFalseQuestion(Context _context) {
		super(_context);
		questionType = ExcelTPConstant.QUESTION_TYPE.TRUE_FALSE;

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
			//this is the actual Answer
			JSONArray userResponseAray = new JSONArray();
			if(attempted){
				// Sends the first selected option's choice; if options exist but none is selected,
				// the response holds only the key, and with no options no response is added.
				if (optionsCopy != null && optionsCopy.size() > 0) {
					JSONObject responseObject = new JSONObject();
					responseObject.put("key", questionGUID);
					for (ExcelOption option : optionsCopy) {
						if (option.isSelected) {
							responseObject.put("value", option.choice);
							break;
						}
					}
					userResponseAray.put(responseObject);
				}
			}
			jsonObject.put("userResponse", userResponseAray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonObject;
	}

}
