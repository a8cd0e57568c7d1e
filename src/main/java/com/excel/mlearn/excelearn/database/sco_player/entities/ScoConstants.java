/*
 * Holds the string names used by the SCO player storage layer: three table names, keys for record
 * insert, upload-status and delete operations, and the SCORM 1.2 style data-model element names.
 * getScoColumnNameByElementName links the public element names to private column names. Each
 * column name matches a field in ScoUserTrackDataTable, so a reported element such as
 * "cmi.core.lesson_status" can be turned into the column that stores it.
 */
package com.excel.mlearn.excelearn.database.sco_player.entities;

public class ScoConstants {

    public static final String SCO_USER_TRACK_TABLE = "scoUserTrackData";
    public static final String SCO_USER_PROGRESS_TABLE = "scoUserProgressData";
    public static final String SCO_UPLOADABLE_DATA_TABLE = "scoUploadableData";

    /**
     * Keys for insert, reset-upload-status, failed-status and delete operations on SCO records; no
     * code in this class reads them.
     */
    public static final String SCO_INSERT_USER_TRACK_LOCAL_RECORDS = "insertScoLocalRecords";
    public static final String SCO_INSERT_RECORDS = "insertScoRecords";
    public static final String SCO_RESET_UPLOAD_STATUS_OF_RECORDS = "resetUploadStatusOfRecords";
    public static final String SCO_SET_FAILED_STATUS_OF_RECORDS = "setFailedStatusOfRecords";
    public static final String SCO_RESET_UPLOAD_STATUS_OF_FAILED_RECORDS = "resetUploadStatusOfFailedRecords";
    public static final String SCO_RESET_UPLOAD_STATUS_OF_ALL_RECORDS = "resetUploadStatusOfAllRecords";
    public static final String SCO_DELETE_UPLOADED_RECORDS = "deleteUploadedRecords";


    /**
     * Private column names; each string equals a field name in ScoUserTrackDataTable, so renaming
     * either side breaks the lookup below.
     */
    private static final String USER_TRACK_TABLE_CMI_ID = "cmi_id";
    private static final String USER_TRACK_TABLE_CMI_NAME = "cmi_name";
    private static final String USER_TRACK_TABLE_CMI_LESSON_STATUS = "cmi_lesson_status";
    private static final String USER_TRACK_TABLE_CMI_SESSION_TIME = "cmi_session_time";
    private static final String USER_TRACK_TABLE_CMI_TOTAL_TIME = "cmi_total_time";
    private static final String USER_TRACK_TABLE_CMI_LESSON_LOCATION = "cmi_lesson_location";
    private static final String USER_TRACK_TABLE_CMI_SCORE_MIN = "cmi_score_min";
    private static final String USER_TRACK_TABLE_CMI_SCORE_MAX = "cmi_score_max";
    private static final String USER_TRACK_TABLE_CMI_SCORE_RAW = "cmi_score_raw";
    private static final String USER_TRACK_TABLE_CMI_ENTRY = "cmi_entry";
    private static final String USER_TRACK_TABLE_CMI_EXIT = "cmi_exit";
    private static final String USER_TRACK_TABLE_CMI_CREDIT = "cmi_credit";
    private static final String USER_TRACK_TABLE_CMI_LAUNCH_DATA = "cmi_launch_data";
    private static final String USER_TRACK_TABLE_CMI_LESSON_MODE = "cmi_lesson_mode";
    private static final String USER_TRACK_TABLE_CMI_SUSPEND_DATA = "cmi_suspend_data";
    private static final String USER_TRACK_TABLE_CMI_COMMENTS = "cmi_comments";


    /**
     * Element names as the content reports them; launch_data, suspend_data and comments sit
     * directly under "cmi." without the "core" segment, and the strings must match exactly.
     */
    public static final String CMI_ID = "cmi.core.student_id";
    public static final String CMI_NAME  = "cmi.core.student_name";
    public static final String CMI_LESSON_STATUS  ="cmi.core.lesson_status";
    public static final String CMI_SESSION_TIME  ="cmi.core.session_time";
    public static final String CMI_TOTAL_TIME  ="cmi.core.total_time";
    public static final String CMI_LESSON_LOCATION  ="cmi.core.lesson_location";
    public static final String CMI_SCORE_MIN  ="cmi.core.score.min";
    public static final String CMI_SCORE_MAX  ="cmi.core.score.max";
    public static final String CMI_SCORE_RAW  ="cmi.core.score.raw";
    public static final String CMI_ENTRY  ="cmi.core.entry";
    public static final String CMI_EXIT  ="cmi.core.exit";
    public static final String CMI_CREDIT  ="cmi.core.credit";
    public static final String CMI_LAUNCH_DATA  ="cmi.launch_data";
    public static final String CMI_LESSON_MODE  ="cmi.core.lesson_mode";
    public static final String CMI_SUSPEND_DATA  ="cmi.suspend_data";
    public static final String CMI_COMMENTS  ="cmi.comments";

    /**
     * Maps an element name to its track-table column by exact, case-sensitive string comparison;
     * for example "cmi.core.score.raw" returns "cmi_score_raw". A null argument throws
     * NullPointerException, because a switch on a String dereferences it.
     */
    public static String getScoColumnNameByElementName(String elementName){
        switch(elementName) {
            case CMI_ID:
                return USER_TRACK_TABLE_CMI_ID;
            case CMI_NAME:
                return USER_TRACK_TABLE_CMI_NAME;
            case CMI_LESSON_STATUS:
                return USER_TRACK_TABLE_CMI_LESSON_STATUS;
            case CMI_SESSION_TIME:
                return USER_TRACK_TABLE_CMI_SESSION_TIME;
            case CMI_TOTAL_TIME:
                return USER_TRACK_TABLE_CMI_TOTAL_TIME;
            case CMI_LESSON_LOCATION:
                return USER_TRACK_TABLE_CMI_LESSON_LOCATION;
            case CMI_SCORE_MIN:
                return USER_TRACK_TABLE_CMI_SCORE_MIN;
            case CMI_SCORE_MAX:
                return USER_TRACK_TABLE_CMI_SCORE_MAX;
            case CMI_SCORE_RAW:
                return USER_TRACK_TABLE_CMI_SCORE_RAW;
            case CMI_ENTRY:
                return USER_TRACK_TABLE_CMI_ENTRY;
            case CMI_EXIT:
                return USER_TRACK_TABLE_CMI_EXIT;
            case CMI_CREDIT:
                return USER_TRACK_TABLE_CMI_CREDIT;
            case CMI_LAUNCH_DATA:
                return USER_TRACK_TABLE_CMI_LAUNCH_DATA;
            case CMI_LESSON_MODE:
                return USER_TRACK_TABLE_CMI_LESSON_MODE;
            case CMI_SUSPEND_DATA:
                return USER_TRACK_TABLE_CMI_SUSPEND_DATA;
            case CMI_COMMENTS:
                return USER_TRACK_TABLE_CMI_COMMENTS;
            // Any unlisted name, such as "cmi.core.score" or "CMI.CORE.EXIT", returns an empty
            // string rather than null, so callers must check for "" before using the result as a
            // column.
            default:
                return "";
        }
    }

}
