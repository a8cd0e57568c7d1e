/*
 * Runs packages of zip items through ZipFileDownloader one item at a time and reports to a
 * Handler. download() resets the counters and starts the first item. Each downloader calls
 * update() as it reports progress or a final status, and update() advances currentDownloadingIndex
 * and starts the next item. Item statuses collect in downloadStatuslist and are saved through
 * DatabaseAsyncOperation once every item has finished. The database broadcast that follows sends
 * the summary and then either starts the first queued package or clears the active ids. The single
 * instance, its ids and the static queue are the shared state, and ids 0/0 mean no package is
 * active.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.core.content.ContextCompat;

import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.database.entity.DatabaseAsyncOperation;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ZipFileDownloadManager is entry point for all zip operations
 */

public class ZipFileDownloadManager implements Observer, DatabaseBroadcastInterface {

    /**
     * The one instance, built by getInstance and never replaced.
     */
    private static ZipFileDownloadManager instance;
    private boolean isDownloadingInProgress = false;
    /**
     * The last percentage from calculatePercentage; it is reset for each package and copied into
     * every output.
     */
    private int lastUpdatedPercentage = 0;
    /**
     * Position in downloadableItems of the item whose downloader is running; items before it have
     * finished or failed to start.
     */
    private int currentDownloadingIndex = 0;
    /**
     * Per-package counters reset by download(). The package is complete when
     * downloadCompletedFiles reaches totalDownloadableFiles, and failedCount decides between
     * summary messages 3 and 2.
     */
    private int downloadCompletedFiles, successCount, failedCount, totalDownloadableFiles;
    /**
     * Used both as the action filtered by the receiver registered in getInstance and as the name
     * passed to DatabaseAsyncOperation.
     */
    private String className = "zipDownloadManager";
    private ArrayList<ZipFileDownloadInput> downloadableItems;
    private Context context;
    /**
     * The sum of the items' fileSize values times 1024; it is the denominator of the percentage.
     */
    private long totalSize;
    /**
     * One JSON entry per finished item. It is saved when the package completes and replaced by an
     * empty array when the database replies.
     */
    private JSONArray downloadStatuslist;
    private Handler handler;
    /**
     * The active package's ids; both 0 means idle, and download() and the summary handler rely on
     * this.
     */
    private int categoryId = 0;
    private int programId = 0;
    /**
     * Static pending packages, started from the head in insertion order when a package's summary
     * arrives.
     */
    private static ArrayList<ZipDownloadQueue> queuedItems = new ArrayList<>();

    private ZipFileDownloadManager() {

    }

    /**
     * The first call keeps the given context and handler and registers the database receiver once,
     * not exported outside the app. Every call refreshes isDownloadingInProgress from
     * ZipFileDownloader.isDownloading. A new handler replaces the stored one only after
     * removeHandler has cleared it.
     */
    public static ZipFileDownloadManager getInstance(Context context, Handler handler) {

        if (instance == null) {
            instance = new ZipFileDownloadManager();
            instance.context = context;
            instance.downloadableItems = new ArrayList<>();
            instance.lastUpdatedPercentage = 0;
            instance.handler = handler;
            ContextCompat.registerReceiver(context, new DatabaseBroadcastReceiver(instance), new IntentFilter(instance.className), ContextCompat.RECEIVER_NOT_EXPORTED);
        }
        instance.isDownloadingInProgress = ZipFileDownloader.isDownloading;
        if (instance.handler == null) {
            instance.handler = handler;
        }
        return instance;
    }

    /**
     * Downloads a package's items one at a time. It throws if this pair is already active, or if
     * another download runs. In the second case the pair is queued first and started when the
     * active package finishes. An empty list is neither started nor queued.
     */
    public void download(ArrayList<ZipFileDownloadInput> downloadableItems, int categoryId, int programId) throws Exception {
        if (downloadableItems.isEmpty())
            return;
        // Only the active pair is rejected here. A pair that is already queued falls through to
        // the busy check below, so it is never queued twice.
        if (this.categoryId == categoryId && this.programId == programId) {
            throw new Exception("Download already in progress");
        }
        // When idle, the new pair is recorded here, before the busy checks below.
        if (this.categoryId == 0 && this.programId == 0) {
            this.categoryId = categoryId;
            this.programId = programId;
        }
        if (!isExistInQueue(categoryId, programId) && isDownloadingInProgress) {
            queuedItems.add(new ZipDownloadQueue(downloadableItems, categoryId, programId));
            throw new Exception("Other Package Downloading in progress");
        }
        if (isDownloadingInProgress)
            throw new Exception("Download already in progress");

        this.categoryId = categoryId;
        this.programId = programId;
        this.downloadableItems = downloadableItems;

        totalDownloadableFiles = downloadableItems.size();
        downloadCompletedFiles = 0;
        successCount = 0;
        failedCount = 0;
        totalSize = 0;
        lastUpdatedPercentage = 0;
        currentDownloadingIndex = 0;
        downloadStatuslist = new JSONArray();
        isDownloadingInProgress = true;

        Iterator<ZipFileDownloadInput> i = this.downloadableItems.iterator();
        while (i.hasNext()) {
            ZipFileDownloadInput zipFileDownloadInput = i.next();
            try {
                // Missing, empty or unparseable sizes add nothing; a parse failure is printed and
                // the loop continues.
                if (zipFileDownloadInput.fileSize != null && !zipFileDownloadInput.fileSize.isEmpty())
                    totalSize = totalSize + Long.parseLong(zipFileDownloadInput.fileSize);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Example: sizes "200" and "300" sum to 500, stored as 512000. If no size parsed,
        // totalSize stays 0 and calculatePercentage leaves the percentage unchanged.
        if (totalSize > 0)
            totalSize = totalSize * 1024;
        triggerZipDownloader();
        // Every start failed: no downloader will report, so the package is completed here.
        if (downloadCompletedFiles >= totalDownloadableFiles)
            updateProgressToDB();

    }

    /**
     * Starts the downloader for the item at currentDownloadingIndex; the next item is triggered from update()
     */
    private void triggerZipDownloader() {
        // Starts only the item at currentDownloadingIndex. update() advances the index and calls
        // this again. Past the last item nothing starts. A failed start is counted as a failed
        // item and the next item is tried.
        try {
            if (currentDownloadingIndex < downloadableItems.size()) {
                ZipFileDownloadInput zipFileDownloadInput = downloadableItems.get(currentDownloadingIndex);
                // Each item gets its own downloader with this manager as observer, so its reports
                // arrive in update().
                ZipFileDownloader zipFileDownloader = new ZipFileDownloader(zipFileDownloadInput);
                zipFileDownloader.addObserver(this);
                zipFileDownloader.start(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ZipFileDownloadInput failedInput = downloadableItems.get(currentDownloadingIndex);
            downloadCompletedFiles++;
            failedCount++;
            updateProgressToDB(failedInput, AppPreferences.CP_DOWNLOAD_STATUS.NOT_DOWNLOADED.getValue());
            currentDownloadingIndex++;
            // With n failing starts in a row, the call depth grows to n; it ends when the index
            // passes the last item.
            triggerZipDownloader();
        }
    }

    /**
     * {@link AppPreferences.CP_DOWNLOAD_STATUS} describes the supported download statuses
     */

    private void updateProgressToDB(ZipFileDownloadInput zipFileDownloadInput, int status) {
        // Records the item's status; once every item has reported, updateProgressToDB() stores
        // them and the database's reply sends the summary message.
        try {
            // The course id is stored under the key nodeId. If building the entry throws, the item
            // is left out of the saved list but is still counted.
            downloadStatuslist.put(new JSONObject().put("categoryId", zipFileDownloadInput.categoryId)
                    .put("programId", zipFileDownloadInput.programId).put("nodeId", zipFileDownloadInput.courseId)
                    .put("downloadStatus", status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void updateProgressToDB() {

        // Stores the statuses, only while downloadStatuslist is non-empty, after the course rows
        // the player stored for this download; the reply (update_download_status_summary) runs
        // the completion steps.
        if (downloadStatuslist != null && downloadStatuslist.length() > 0) {
            DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
            databaseOperationsEntity.coursesList = downloadStatuslist;
            // SERIAL_EXECUTOR keeps this write in order with other tasks submitted to it. The
            // operation name is the string onDataBaseBroadcastReceived matches.
            new DatabaseAsyncOperation(context, databaseOperationsEntity, className, "update_download_status_summary", new JSONObject().toString()).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }

    }

    /**
     * Progress calculation
     */
    private void calculatePercentage() {
        // Sums dataInKbs over every item of the package, skipping null values.
        long completedDataInKbs = 0;
        Iterator<ZipFileDownloadInput> zipFileDownloadInputIterator = downloadableItems.iterator();
        while (zipFileDownloadInputIterator.hasNext()) {
            ZipFileDownloadInput zipFileDownloadInput = zipFileDownloadInputIterator.next();
            if (zipFileDownloadInput.dataInKbs != null) {
                completedDataInKbs += zipFileDownloadInput.dataInKbs;
            }
        }
        if (totalSize > 0)
            lastUpdatedPercentage = (int) (((completedDataInKbs * 1.0 / (totalSize * 1.0)) * 100.0));
        if (handler != null) {
            ZipFileDownloadOutput output = getOutput();
            output.downloadedDataSize = completedDataInKbs;
            // Message 1 carries progress: the output plus the summed downloaded size.
            Message.obtain(handler, 1, output).sendToTarget();
        }

    }

    /**
     * isDownloadInProgress will return the status of download manager
     */
    public boolean isDownloadInProgress(int categoryId, int programId) {
        // If only one of the two ids matches the active pair, the answer is false without checking
        // the queue; with no match at all, the queue decides. Example: with 3/7 active, asking for
        // 3/8 gives false even if 3/8 is queued.
        if (this.categoryId == categoryId || this.programId == programId)
            if (this.categoryId == categoryId && this.programId == programId)
                return ZipFileDownloader.isDownloading;
            else
                return false;
        else
            return isExistInQueue(categoryId, programId);
    }

    /**
     * Returns programId, categoryId, total size and percentage completion
     */
    private ZipFileDownloadOutput getOutput() {
        // A new object is built for each message, so copies already sent to the handler are not
        // changed by later updates.
        ZipFileDownloadOutput output = new ZipFileDownloadOutput();
        output.categoryId = categoryId;
        output.programId = programId;
        output.completionPercentage = lastUpdatedPercentage;
        output.totalDataSize = totalSize;

        return output;
    }

    /**
     * Request whether download is queued or not
     */
    public boolean isDownloadQueued(int categoryId, int programId) {

        return isExistInQueue(categoryId, programId);
    }

    /**
     * Checks whether a download for the given category and program is queued
     */
    private boolean isExistInQueue(int categoryId, int programId) {
        // Linear scan of the static queue; the first entry with both ids equal ends it.
        boolean isExist = false;
        Iterator<ZipDownloadQueue> zipDownloadQueueIterator = queuedItems.iterator();
        while (zipDownloadQueueIterator.hasNext()) {
            ZipDownloadQueue zipDownloadQueue = zipDownloadQueueIterator.next();
            if (zipDownloadQueue.categoryId == categoryId && zipDownloadQueue.programId == programId) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * After this call, messages 1 to 4 are skipped until a later getInstance call supplies a
     * handler.
     */
    public void removeHandler() {
        handler = null;
    }

    /************************************************************************************
     ************************************** Observer ************************************
     ***********************************************************************************/

    @Override
    public void update(Observable observable, Object o) {

        // Objects other than ZipFileDownloadInput are ignored.
        if (o instanceof ZipFileDownloadInput) {
            ZipFileDownloadInput zipFileDownloadInput = (ZipFileDownloadInput) o;
            // "Downloading" is the input's default status, so any report before a final status
            // only refreshes progress.
            if (zipFileDownloadInput.status.equals("Downloading")) {
                calculatePercentage();
            } else {
                // Reports are dropped only once the index exceeds the item count; when the index
                // equals the count, a late report still counts.
                if (currentDownloadingIndex > downloadableItems.size()) {
                    return;
                }
                // On success the item is counted and reported, and the next item is started.
                // Message 4 is built afterwards and carries the active package's ids.
                if (zipFileDownloadInput.status.equalsIgnoreCase("S001")) {
                    downloadCompletedFiles++;
                    successCount++;
                    updateProgressToDB(zipFileDownloadInput, AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue());
                    currentDownloadingIndex++;
                    triggerZipDownloader();
                    if (handler != null) {
                        ZipFileDownloadOutput output = getOutput();
                        output.courseId = zipFileDownloadInput.courseId;
                        Message.obtain(handler, 4, output).sendToTarget();
                    }
                }

                // E001 and E002 both count as failures. Any other final status changes no counter
                // and only reaches the completion check below.
                if (zipFileDownloadInput.status.equalsIgnoreCase("E001") || zipFileDownloadInput.status.equalsIgnoreCase("E002")) {
                    downloadCompletedFiles++;
                    failedCount++;
                    updateProgressToDB(zipFileDownloadInput, AppPreferences.CP_DOWNLOAD_STATUS.NOT_DOWNLOADED.getValue());
                    currentDownloadingIndex++;
                    triggerZipDownloader();
                }

                // Checked after every final report. With three items, the database save starts
                // when the third item is counted.
                if (downloadCompletedFiles >= totalDownloadableFiles) {
                    updateProgressToDB();
                }

            }
        }

    }

    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {
        try {
            // A missing operationType becomes an empty string, which matches no case, so the
            // broadcast is ignored. A null extras bundle throws, and the outer catch prints it.
            String operationType = ((intent.getExtras().getString("operationType") != null) ?
                    intent.getExtras().getString("operationType") : "");
            switch (operationType) {
                // The statuses updateProgressToDB stored: summary message, then the next queued
                // package or idle.
                case "update_download_status_summary":
                    // Cleared so the next package starts with an empty status list.
                    downloadStatuslist = new JSONArray();

                    if (handler != null) {

                        // Message 3 means at least one item failed, and message 2 that all
                        // finished without failure. Both carry the ending package's ids and
                        // totals.
                        if (failedCount > 0) {
                            Message.obtain(handler, 3, getOutput()).sendToTarget();
                        } else {
                            Message.obtain(handler, 2, getOutput()).sendToTarget();
                        }
                    }
                    if (queuedItems.size() > 0) {
                        try {
                            ZipDownloadQueue zipDownloadQueue = queuedItems.get(0);
                            // The ids and the busy flag are cleared first, so download() treats
                            // the queued package as new instead of rejecting it.
                            categoryId = 0;
                            programId = 0;
                            isDownloadingInProgress = false;
                            download(zipDownloadQueue.list, zipDownloadQueue.categoryId, zipDownloadQueue.programId);
                            // The entry is removed only after download() returns normally; if
                            // download() throws, the entry stays at the head.
                            queuedItems.remove(0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        isDownloadingInProgress = false;
                        categoryId = 0;
                        programId = 0;
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queued download request
     */
    private class ZipDownloadQueue {
        ArrayList<ZipFileDownloadInput> list;
        int categoryId;
        int programId;

        public ZipDownloadQueue(ArrayList<ZipFileDownloadInput> list, int categoryId, int programId) {
            this.categoryId = categoryId;
            this.list = list;
            this.programId = programId;
        }
    }
}
