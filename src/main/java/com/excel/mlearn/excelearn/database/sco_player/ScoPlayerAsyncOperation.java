/*
 * Runs one player-data database write on an AsyncTask background thread. The string passed to the
 * constructor picks the operation, and the data comes from the first ScoPlayerAsyncInputObj given
 * to execute. Track records are replaced by deleting matching rows and then inserting. Progress
 * records are upserted per element within the current ScoPlayer.scoSessionID, with extra handling
 * for lesson status and session time. The other operation names pass a task ID on to
 * UploadableDataDAO status changes. doInBackground returns null on every path, so callers get no
 * result back.
 */
package com.excel.mlearn.excelearn.database.sco_player;

import android.content.Context;
import android.os.AsyncTask;

import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;

import java.util.ArrayList;
import java.util.List;

public class ScoPlayerAsyncOperation extends AsyncTask<ScoPlayerAsyncInputObj, Void, ScoPlayerAsyncInputObj> {

    Context context;
    String intentFilterName;

    protected String parcelName;

    /**
     * intentFilterName selects the branch in doInBackground; a name that no case matches makes the
     * task do nothing.
     */
    public ScoPlayerAsyncOperation(Context context, String intentFilterName) {

        this.context = context;
        this.intentFilterName = intentFilterName;
    }

    ScoPlayerAsyncInputObj inputObj;

    @Override
    protected ScoPlayerAsyncInputObj doInBackground(ScoPlayerAsyncInputObj... inputObjs) {
        // The DAO calls below run synchronously on this background thread.
        AppDatabase dbInstance = DatabaseManager.getInstance(context).getDatabase();

        switch (intentFilterName) {
            case "insertScoLocalRecords":


                // Only inputObjs[0] is read; any further arguments to execute are ignored.
                // Deleting before inserting makes the new row replace rows with the same five keys
                // instead of adding to them.
                ScoUserTrackDataTable userTrackDataTable = inputObjs[0].userTrack;
                // first we will delete the prev data
                dbInstance.userTrackDataDAO().deleteTrackedData(userTrackDataTable.userID,
                        userTrackDataTable.productID,
                        userTrackDataTable.courseID,
                        userTrackDataTable.courseAssetID,
                        userTrackDataTable.CSAssetID);

                // then we will insert the data
                dbInstance.userTrackDataDAO().insertUserTrackData(userTrackDataTable);

                break;
            case "insertScoRecords":


                ScoUserProgressDataTable userProgressDataTable = inputObjs[0].userProgress;


                List<ScoUserProgressDataTable> prevRecord = new ArrayList<>();


                // Looks for this element's rows in the current session, and the result decides
                // between update and insert below. ScoPlayer.scoSessionID is a static field read
                // at run time, so the task uses the session ID in force when it runs, not the one
                // in force when it was queued.
                prevRecord = dbInstance.userProgressDataDAO().selectRecordsForSessionId(userProgressDataTable.userID, userProgressDataTable.productID,
                        userProgressDataTable.courseID, userProgressDataTable.courseAssetID,
                        userProgressDataTable.appCode, ScoPlayer.scoSessionID,
                        userProgressDataTable.CSAssetID,
                        userProgressDataTable.elementName);


                // The value check ignores case. For example, "Passed" lowers to "passed", marks
                // the offline resource complete for this user and asset, and is then stored as
                // "completed".
                if (userProgressDataTable.elementName.equals("cmi.core.lesson_status") && (userProgressDataTable.elementValue.toLowerCase().equals("completed") || userProgressDataTable.elementValue.toLowerCase().equals("passed"))) {

                    dbInstance.offlineResourceDAO().updateCompletionStatus(userProgressDataTable.userID, userProgressDataTable.CSAssetID, userProgressDataTable.courseAssetID);

                    userProgressDataTable.elementValue = "completed";

                }

                if (userProgressDataTable.elementName.equals("cmi.core.session_time")) {

                    // Works on a copy so that renaming it to cmi.core.total_time leaves the
                    // original record intact, and that record is still stored under session_time
                    // further down.
                    ScoUserProgressDataTable scoUserProgressDataTable = userProgressDataTable.getCopy();
                    scoUserProgressDataTable.elementName = "cmi.core.total_time";
                    // prevRecord holds this session's session_time rows, so the total_time copy is
                    // updated when such a row exists and inserted otherwise.
                    if (prevRecord.size() > 0) {
                        dbInstance.userProgressDataDAO().updateScoPlayerElementValue(scoUserProgressDataTable.elementName, scoUserProgressDataTable.elementValue, scoUserProgressDataTable.userID, scoUserProgressDataTable.productID, scoUserProgressDataTable.courseID, scoUserProgressDataTable.courseAssetID, scoUserProgressDataTable.appCode, ScoPlayer.scoSessionID, scoUserProgressDataTable.CSAssetID);
                    } else {
                        // Inserted rows take the current session ID, while the update path matches
                        // on it instead.
                        scoUserProgressDataTable.scoSessionID = ScoPlayer.scoSessionID;

                        dbInstance.userProgressDataDAO().insertUserProgressData(scoUserProgressDataTable);
                    }
                }
                // A null, empty or all-zero total time, such as 00:00:00 or 0000:00:00, ends the
                // task here without writing anything.
                if (userProgressDataTable.elementName.equals("cmi.core.total_time") && (userProgressDataTable.elementValue == null || userProgressDataTable.elementValue.isEmpty() || userProgressDataTable.elementValue.equals("00:00:00") || userProgressDataTable.elementValue.equals("0000:00:00"))) {

                        /*
                        we don't need to do anything here
                         */
                    return null;
                }


                // For the incoming element, an existing row for this session and element gets only
                // its value and timestamp changed; otherwise a new row is inserted.
                if (prevRecord.size() > 0) {
                    dbInstance.userProgressDataDAO().updateScoPlayerElementValue(userProgressDataTable.elementName, userProgressDataTable.elementValue, userProgressDataTable.userID, userProgressDataTable.productID, userProgressDataTable.courseID, userProgressDataTable.courseAssetID, userProgressDataTable.appCode, ScoPlayer.scoSessionID, userProgressDataTable.CSAssetID);
                } else {
                    userProgressDataTable.scoSessionID = ScoPlayer.scoSessionID;

                    dbInstance.userProgressDataDAO().insertUserProgressData(userProgressDataTable);
                }


                break;
            // This and the cases after it pass inputObjs[0].taskID, or nothing for the all-record
            // and failed-record resets, to the matching UploadableDataDAO status update.
            case "deleteUploadedRecords":
                dbInstance.uploadableDataDAO().deleteRecordWith(inputObjs[0].taskID);

                break;

            case "resetUploadStatusOfRecords":
                dbInstance.uploadableDataDAO().resetUploadingStatusForRecordWith(inputObjs[0].taskID);

                break;
            case "resetUploadStatusOfAllRecords":
                dbInstance.uploadableDataDAO().resetUploadingStatusForAllRecord();
                break;
            case "resetUploadStatusOfFailedRecords":
                dbInstance.uploadableDataDAO().resetUploadingStatusForFailedRecord();
                break;
            case "setFailedStatusOfRecords":
                dbInstance.uploadableDataDAO().setFailedStatusForRecordWith(inputObjs[0].taskID);
                break;
            default:
                //do nothing
        }

        return null;
    }


    private boolean isSessionTimeIsGreater(String newSessionElementValue, String prevSessionElementValue) {
        boolean isUpdate = false;
        try {

            String[] prevElmnt = prevSessionElementValue.split(":");
            String[] currentElmnt = newSessionElementValue.split(":");
            if (prevElmnt.length == currentElmnt.length) {
                if (prevElmnt != null && prevElmnt.length > 0) {

                    if (Integer.parseInt(currentElmnt[0]) > Integer.parseInt(prevElmnt[0])) {
                        isUpdate = true;
                    } else if (Integer.parseInt(currentElmnt[1]) > Integer.parseInt(prevElmnt[1])) {
                        isUpdate = true;
                    } else if (Double.parseDouble(currentElmnt[2]) > Double.parseDouble(prevElmnt[2])) {
                        isUpdate = true;
                    }


                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        return isUpdate;
    }


}
