/*
 * Holds a test's details as strings, together with its preferences and its questions.
 * ExcelTestPreferences can only be created through getPreferenceInstance, so any non-null
 * preferences value here is that shared object.
 */
package com.excel.mlearn.excelearn.test_custom_views.customviews.model;

public class ExcelTest {

    public String testID,testStatus,numOfAttemptsAllowed,description,maxDuration,typeId,endDate,courseMeta,testName;
    public String startDate,remainingDuration,testScheduleID,scheduleUserID,totalQuestion,attempts,submits,testAttemptedDuration;
    public String totalMarks,numOfSubmitsAllowed;
    public ExcelTestPreferences preferences;

    public ExcelTestQuestion[] question;

}
