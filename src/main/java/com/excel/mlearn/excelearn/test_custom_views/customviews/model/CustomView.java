/*
 * Plain holder pairing an option's view and text with measured sizes, margins and current and
 * original order.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

import android.view.View;

public class CustomView{
	View view;
	String text;
	String indexTag;
	int measuredWidth;
	int measuredHeight;
	int originalLeftMargin;
	int originalTopMargin;
	int updatedRightmargin;
	int updatedLeftmargin;
	ExcelOption option;
	int order = 0;
	int originalOrder = 0;
}
