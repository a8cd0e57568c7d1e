/*
 * Plain data holder for one survey assignment. SurveyActivity fills it field by field from the
 * survey list response, and SurveyAdapter reads the name, the schedule dates and the schedule-user
 * id.
 */
package com.excel.mlearn.excelearn.dashboard.survey;

public class Survey {

    public int surveyID;
    public int surveyScheduleUserID;
    public String surveyName;
    public String description;
    public int organizationId;
    public int surveyScheduleID;
    public String surveyScheduleName;
    public int surveyScheduleDetailID;
    public String scheduleStartDateTime;
    public String scheduleEndDateTime;
    public String templateName;

    /**
     * Numbers start at 0 and strings at empty, so the adapter's trim calls never see null.
     */
    public Survey(){
        surveyID = 0;
        surveyScheduleUserID = 0;
        surveyName="";
        description="";
        organizationId = 0;
        surveyScheduleID = 0;
        surveyScheduleName = "";
        surveyScheduleDetailID = 0;
        scheduleStartDateTime= "";
        scheduleEndDateTime = "";
        templateName = "";
    }
}
