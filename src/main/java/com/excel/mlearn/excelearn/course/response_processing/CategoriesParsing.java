/*
 * Maps a JSON array of category objects to CategoriesDataTable rows for the active user, keeping
 * the server's position as order and reformatting time spent for display. An entry that is not an
 * object is skipped, so order values can have gaps.
 */
package com.excel.mlearn.excelearn.course.response_processing;

import android.content.Context;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataTable;
import com.excel.mlearn.excelearn.profile.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesParsing {

	public static ArrayList<CategoriesDataTable> parseCategories(JSONArray json, Context context) {

		CategoriesDataTable category;
		ArrayList<CategoriesDataTable> categories = new ArrayList<CategoriesDataTable>();
		JSONObject jsonCateObj;

		int count = json.length();

		// The active user is looked up once and stamped on every row.
		String  userID = User.getActiveUser(context).getUserId();
		for (int i = 0; i < count; i++) {
			try {
				jsonCateObj = json.getJSONObject(i);
				category = new CategoriesDataTable();
				category.id = jsonCateObj.optInt(Constants.CATEGORY_ID);
				category.name = jsonCateObj.optString(Constants.CATEGORY_NAME);
				category.logo = jsonCateObj.optString(Constants.CATEGORY_LOGO);
				category.inProgress = jsonCateObj.optString(Constants.CATEGORY_INPROGRESS_COUNT);
				category.notStarted = jsonCateObj.optString(Constants.CATEGORY_NOTSTARTED_COUNT);
				category.completed = jsonCateObj.optString(Constants.CATEGORY_COMPLETED_COUNT);
				category.overallProgression = jsonCateObj.optString(Constants.CATEGORY_OVERALLPROGRESSION_COUNT);
				category.enrolledUserCount = jsonCateObj.optString(Constants.CATEGORY_ENROLLEDUSER_COUNT);
				category.CompletedCourses = jsonCateObj.optString(Constants.CATEGORY_COMPLETEDCOURSES_COUNT);
				category.timeSpent = convertTimeFormat(jsonCateObj.optString(Constants.CATEGORY_TIME_SPENT));
				category.totalPrograms = jsonCateObj.optString(Constants.CATEGORY_TOTEL_PROGRAMS);
				category.order = i;
				category.userID = userID;
				categories.add(category);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return categories;
	}


/**
 * Formats an h:m:s string: 01:30:00 gives 01h 30m, 00:00:45 gives 45s, and text without a colon,
 * including the empty string from an absent key, gives 00.
 */
private static String convertTimeFormat(String timeSpent) {
	String timeSpentTotal = "00";

	try {
		String [] time = timeSpent.split(":");
		if (time.length > 1) {
			if (time[0].equals("00") && (time[1].equals("00"))) {
				timeSpentTotal = time[2]+"s";
			} else {
				// Seconds are dropped once hours or minutes are nonzero, e.g. 01:30:59 gives 01h
				// 30m.
				timeSpentTotal = time[0] + "h"+" "+time[1]+"m";
			}
		}
	} catch (Exception e) {
		 e.printStackTrace();
	}

	return timeSpentTotal;
}
}
