/*
 * Reuses all fill-in-the-blanks behaviour under the tap-and-drag type, which makes rendering add
 * the option pane.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.content.Context;

import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;

public class TapAndDragQuestion extends FillInTheBlanksQuestion {

	public TapAndDragQuestion(Context context) {
		super(context);
		questionType = ExcelTPConstant.QUESTION_TYPE.TAP_AND_DRAG;
	}

}
