/*
 * Single-answer choice question built on ChoiceQuestion with the multiple-choice type. It produces
 * two JSON forms of the answer. The submission form sends the selected option's display order. The
 * feedback form sends the selected option's choiceID with its last underscore part removed.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;

import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleChoiceQuestion extends ChoiceQuestion {

	public MultipleChoiceQuestion(Context _context) {
		super(_context);
		questionType = ExcelTPConstant.QUESTION_TYPE.MULTIPLE_CHOICE;
	}

	/**
	 * Equal timer values return null; otherwise timeSpent is timerSecond minus the stored value,
	 * as in the other question types.
	 */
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
			// Only the first selected option's display order is sent; if none is selected, the
			// response object still goes out holding only the key.
			if(attempted){
			JSONObject responseObject = new JSONObject();
			responseObject.put("key",questionGUID);
			for(ExcelOption option: optionsCopy){
				if(option.isSelected){
					responseObject.put("value", option.choiceDisplayOrder);
					break;
				}
			}
			userResponseAray.put(responseObject);
			}
			jsonObject.put("userResponse", userResponseAray);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonObject;
	}

	@Override
	public JSONObject getSubmittableFeedbackObject() {
		// In the feedback form, sectionName is sent under the key sectionID, and the selected
		// choice is sent as its shortened choiceID with empty text.
		JSONObject finalObject = new JSONObject();
		try {
			finalObject.put("questionGUID", questionGUID);
			finalObject.put("sectionID", sectionName);
			finalObject.put("questionType", questionType.getDBVal());
			JSONArray userResponseAray = new JSONArray();
			if(attempted){
				JSONObject responseObject = new JSONObject();
				responseObject.put("key", questionGUID);
				for(ExcelOption option: optionsCopy){
					if(option.isSelected){
						responseObject.put("value", getProperChoiceID(option.choiceID));
						responseObject.put("text", "");
						break;
					}
				}
				userResponseAray.put(responseObject);
			}
			finalObject.put("userResponse", userResponseAray);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return finalObject;
	}

	/**
	 * Drops the last underscore-separated part: "12_3" gives "12" and "a_b_c" gives "a_b"; an id
	 * without an underscore, such as "abc", comes back unchanged.
	 */
	private String getProperChoiceID(String choiceID) {
		String[] cStr = choiceID.split("_");
		int len = cStr.length;
		if(len==2){
			return cStr[0];
		}else{
			String req="";
			for(int i=0;i<cStr.length-1;i++){
				req += (i==0?"":"_")+cStr[i];
			}
			return len<2?choiceID:req;
		}
	}


}
