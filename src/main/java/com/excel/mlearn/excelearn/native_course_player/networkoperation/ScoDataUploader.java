/*
 * Sends one stored progress payload, named by its taskID, to the SCORM progress service and
 * records the outcome. startUpload registers a broadcast receiver whose action is the taskID and
 * marks the row as uploading. It then posts the stored JSON through CommonDataService. The result
 * comes back as a broadcast carrying a string extra under the same taskID key. onBroadcastReceived
 * starts the next sync run, unregisters the receiver, and then either deletes the row or marks it
 * failed. startUpload must run first, because it creates the receiver that onBroadcastReceived
 * unregisters.
 */
package com.excel.mlearn.excelearn.native_course_player.networkoperation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUploadableDataTable;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONObject;

public class ScoDataUploader implements BroadcastInterface {

    /**
     * Created in startUpload; it is unregistered when the row is missing or when the response
     * arrives.
     */
    private BroadcastReceiver receiver;
    private String taskID = "";
    private Context context = null;

    public ScoDataUploader(Context context, String taskID) {
        this.context = context;
        this.taskID = taskID;
    }

    public void startUpload() {
        // Without a context or taskID there is no row to look up and no action to filter on, so
        // nothing is registered.
        if (context == null || taskID == null || taskID.isEmpty()) {
            JCommunicatorPlugin.print("Unable to proceed with ScoDataUploader.startUpload as applicationContext/taskId is null");
            return;
        }

        // When offline, the method returns before registering or changing status, so the row stays
        // as it was for a later run.
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }

        try {
            receiver = new CommonBroadcastReceiver(this);
            // The receiver is registered before the request is sent so that a quick response
            // cannot arrive while no one is listening; RECEIVER_NOT_EXPORTED keeps broadcasts from
            // other apps out.
            ContextCompat.registerReceiver(context, receiver, new IntentFilter(taskID), ContextCompat.RECEIVER_NOT_EXPORTED);

            AppDatabase database = DatabaseManager.getInstance(context).getDatabase();
            ScoUploadableDataTable uploadData = database.uploadableDataDAO().selectRecordWith(taskID);

            // setting the status as row is uploading once uploaded we will update the status accordingly.
            database.uploadableDataDAO().updateUploadingStatusForRecordWith(taskID);

            // The uploading status is set before this check, so it is written even when no row
            // matches the taskID.
            if (uploadData != null) {

                JSONObject requestObj = new JSONObject();
                CommonDataService commonService = new CommonDataService(context, taskID, taskID, requestObj);

                JSONObject progressJsonObj = new JSONObject(uploadData.data);
                commonService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPLOAD_SCORM_PROGRESS_DATA(), progressJsonObj);
                JCommunicatorPlugin.print("Uploading Task : " + taskID + " Data: " + uploadData.data);
            } else {
                // With no row to send, no response will come, so the receiver is removed right
                // away.
                context.unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        if (context == null) {
            JCommunicatorPlugin.print("Unable to proceed with ScoDataUploader.onBroadcastReceived as applicationContext is null");
            return;
        }

        try {
            // The next run is queued before this result is handled, so the chain continues after
            // both success and failure.
            ScoDataSyncManager.getInstance(context).uploadProgressData();

            ScoPlayerAsyncInputObj inputObj = new ScoPlayerAsyncInputObj();
            inputObj.taskID = taskID;

            // Unregistering here means each upload handles exactly one response.
            context.unregisterReceiver(receiver);

            // The result is read as a string under the taskID key, defaulting to "" when absent.
            String receivedData = intent.getExtras().getString(taskID, "");
            // These two values mark a request that never got a usable reply; the row is marked
            // failed instead of being parsed.
            if (receivedData.equals("serviceError") || receivedData.equals("networkError")) {
                ScoPlayerAsyncOperation asyncTask = new ScoPlayerAsyncOperation(context, "setFailedStatusOfRecords");
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputObj);
                JCommunicatorPlugin.print("Upload Failed server error: " + taskID);
                return;
            }

            // A non-JSON reply, including "", makes this throw; the catch below then leaves the
            // row's status unchanged.
            JSONObject responseData = new JSONObject(receivedData);
            // A missing statusCode defaults to "e001", which fails the "S001" test, so such a
            // reply marks the row failed.
            String statusCode = responseData.optString("statusCode", "e001");
            if (statusCode.equals("S001")) {
                // delete record
                ScoPlayerAsyncOperation asyncTask = new ScoPlayerAsyncOperation(context, "deleteUploadedRecords");
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputObj);
                JCommunicatorPlugin.print("Uploaded Task : " + taskID);
            } else {
                // Update the status as failed
                ScoPlayerAsyncOperation asyncTask = new ScoPlayerAsyncOperation(context, "setFailedStatusOfRecords");
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, inputObj);
                JCommunicatorPlugin.print("Uploade Failed sp error : " + taskID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
