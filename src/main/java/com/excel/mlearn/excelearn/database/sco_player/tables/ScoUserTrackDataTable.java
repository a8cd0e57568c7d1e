/*
 * A row holding one SCO track record: user and course identifiers, an app code, a created date,
 * and sixteen cmi_ columns whose names match the column strings in ScoConstants. Each data-model
 * element has its own field here, unlike the progress table's single name/value pair.
 */
package com.excel.mlearn.excelearn.database.sco_player.tables;

public class ScoUserTrackDataTable {

    public int id;

    public String userID;

    public String productID;

    public String courseID;

    public String courseAssetID;

    public String CSAssetID;

    public String batchID;

    public String packageID;

    public String sessionCourseID;

    public String appCode;

    public String cmi_id;

    public String cmi_name;

    public String cmi_lesson_status;

    public String cmi_session_time;

    public String cmi_total_time;

    public String cmi_lesson_location;

    public String cmi_score_min;

    public String cmi_score_max;

    public String cmi_score_raw;

    public String cmi_entry;

    public String cmi_exit;

    public String cmi_credit;

    public String cmi_launch_data;

    public String cmi_lesson_mode;

    public String cmi_suspend_data;

    public String cmi_comments;

    public String createdDate;

    /**
     * Leaves every field null and id 0.
     */
    public ScoUserTrackDataTable(){

    }

    /**
     * Sets userID and initialises all sixteen cmi_ fields to empty strings, so they read as ""
     * rather than null. The other identifiers, appCode and createdDate stay null.
     */
    public ScoUserTrackDataTable(String userID){
        this.userID = userID;
        this.cmi_id = "";
        this.cmi_name = "";
        this.cmi_lesson_status = "";
        this.cmi_session_time = "";
        this.cmi_total_time = "";
        this.cmi_lesson_location = "";
        this.cmi_score_min = "";
        this.cmi_score_max = "";
        this.cmi_score_raw = "";
        this.cmi_entry = "";
        this.cmi_exit = "";
        this.cmi_credit = "";
        this.cmi_launch_data = "";
        this.cmi_lesson_mode = "";
        this.cmi_suspend_data = "";
        this.cmi_comments = "";
    }
}
