/*
 * Turns raw SCO progress rows into upload payloads and starts sending them, one at a time. The
 * single shared instance keeps the first Context it is given. uploadProgressData runs a background
 * task on the serial executor. That task first calls createUploadableData, which folds each group
 * of raw rows into one JSON row in the uploadable table. It then calls uploadData, which hands the
 * first uploadable row to ScoDataUploader. That uploader's response handler calls
 * uploadProgressData again, so each finished upload starts the next run. resetUploadstatus resets
 * the stored status of every uploadable row.
 */
package com.excel.mlearn.excelearn.native_course_player.networkoperation;

import android.content.Context;
import android.os.AsyncTask;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUploadableDataTable;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoDataSyncManager {

    /**
     * Only getInstance creates this, so the Context passed on the first call is used for every
     * later run; contexts passed on later calls are ignored.
     */
    private static ScoDataSyncManager instance;
    private Context context;
    /**
     * Read by uploadProgressData to decide whether to start a run; getInstance, resetUploadstatus
     * and uploadData set it to false.
     */
    private boolean isDataUploading = false;

    private ScoDataSyncManager(Context context) {
        this.context = context;
    }

    public static ScoDataSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new ScoDataSyncManager(context);
            instance.isDataUploading = false;
        }
        return instance;
    }

    /**
     * Starts a fresh scoAsyncDataUploader when the shared flag is false and only logs otherwise;
     * any exception while starting is printed and swallowed.
     */
    public void uploadProgressData() {
        try {
            if (!instance.isDataUploading) {
                scoAsyncDataUploader asyncTask = new scoAsyncDataUploader();
                // After the progress rows queued before it are stored.
                asyncTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            } else {
                JCommunicatorPlugin.print("Already Upload in progress");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues the "resetUploadStatusOfAllRecords" operation with an empty input object and clears
     * the flag at once, before that operation has run, because executeOnExecutor returns
     * immediately.
     */
    public void resetUploadstatus() {
        try {
            ScoPlayerAsyncOperation asyncTask = new ScoPlayerAsyncOperation(context, "resetUploadStatusOfAllRecords");
            ScoPlayerAsyncInputObj inputObj = new ScoPlayerAsyncInputObj();
            asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputObj);
            if (instance != null)
                instance.isDataUploading = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grouping runs before uploading so that rows stored just before this run can be sent in the
     * same pass.
     */
    private class scoAsyncDataUploader extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            createUploadableData();
            uploadData();
            return null;
        }
    }

    private void createUploadableData() {

        if (context == null) {
            JCommunicatorPlugin.print("Unable to proceed with createUploadableData as applicationContext is null");
            return;
        }

        AppDatabase database = DatabaseManager.getInstance(context).getDatabase();

        try {
            // Each pass deletes the rows matched by the same six keys used to select them, top
            // record included, so the next selectTopRecord looks at another group; the loop ends
            // when no raw row is left.
            while (database.userProgressDataDAO().selectTopRecord() != null) {

                ScoUserProgressDataTable topRecord = database.userProgressDataDAO().selectTopRecord();
                List<ScoUserProgressDataTable> records = new ArrayList<>();

                records = database.userProgressDataDAO().selectRecordsWith(topRecord.userID, topRecord.productID,
                        topRecord.courseID, topRecord.courseAssetID, topRecord.appCode, topRecord.scoSessionID);

                JSONObject dataJSON = new JSONObject();

                try {
                    dataJSON.put("appCode", topRecord.appCode);
                    dataJSON.put("userId", topRecord.userID);
                    // An empty or null sessionCourseID falls back to courseID; for example,
                    // sessionCourseID "" with courseID "C7" sends courseId "C7".
                    if (topRecord.sessionCourseID == null || topRecord.sessionCourseID.isEmpty()) {
                        dataJSON.put("courseId", topRecord.courseID);
                    } else {
                        dataJSON.put("courseId", topRecord.sessionCourseID);
                    }
                    dataJSON.put("productId", topRecord.productID);
                    dataJSON.put("packageId", topRecord.packageID);
                    dataJSON.put("batchId", topRecord.batchID);
                    dataJSON.put("courseUserId", topRecord.courseUserId);


                    JSONArray data = new JSONArray();

                    // Every row in the group becomes one entry of the "progression" array, keeping
                    // the order the DAO returned.
                    for (ScoUserProgressDataTable asset : records) {
                        JSONObject assetJSON = new JSONObject();
                        assetJSON.put("CSAssetId", asset.CSAssetID);
                        assetJSON.put("elementName", asset.elementName);
                        assetJSON.put("elementValue", asset.elementValue);
                        assetJSON.put("insertedDate", asset.insertedDate);
                        data.put(assetJSON);
                    }

                    dataJSON.put("progression", data);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ScoUploadableDataTable uploadableDataTable = new ScoUploadableDataTable();
                uploadableDataTable.data = dataJSON.toString();
                // Built from the current millisecond time and the two asset IDs; ScoDataUploader
                // also uses this value as the broadcast action and as the extra key for this row's
                // response.
                uploadableDataTable.taskID = System.currentTimeMillis() + topRecord.courseAssetID + topRecord.CSAssetID;
                uploadableDataTable.uploadStatus = 0;
                database.uploadableDataDAO().insertUploadableData(uploadableDataTable);
                // Raw rows are deleted only after the insert, so if the insert throws they stay in
                // place for a later run.
                database.userProgressDataDAO().deleteRecordsWith(topRecord.userID, topRecord.productID,
                        topRecord.courseID, topRecord.courseAssetID, topRecord.appCode, topRecord.scoSessionID);
            }
        } catch (Exception e) {
            // Any exception here ends the whole loop; the groups not yet handled wait for the next
            // run.
            e.printStackTrace();
        }
    }


    private void uploadData() {

        // uploadData picks the first pending uploadable row and starts its upload, but only when
        // the network is available.
        if (context == null) {
            JCommunicatorPlugin.print("Unable to proceed with uploadData as applicationContext is null");
            return;
        }

        try {
            List<ScoUploadableDataTable> uploadableDataList = new ArrayList<ScoUploadableDataTable>();
            uploadableDataList = DatabaseManager.getInstance(context).getDatabase().uploadableDataDAO().selectAllUploadableRecordsWith();

            // When offline, only the offline-data flag is updated (true when at least one row is
            // pending) and nothing is sent.
            if (!Constants.isNetworkAvailable(context)) {
                JCommunicatorPlugin.print("Unable to proceed with uploadData as we do not find network connectivity");
                if(uploadableDataList != null){
                    Constants.setOfflineProgressDataAvailability(uploadableDataList.size() > 0 ? true : false,context);
                }
                return;
            }

            // only the first record is uploaded; the next one follows once its response arrives
            for (ScoUploadableDataTable uploadableData : uploadableDataList) {
                instance.isDataUploading = false;
                // An empty list skips this loop, which ends the chain until uploadProgressData is
                // called again from elsewhere.
                ScoDataUploader uploader = new ScoDataUploader(context, uploadableData.taskID);
                uploader.startUpload();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
