package com.excel.mlearn.excelearn.offline_manager.download_manager;

import android.content.Context;
import android.os.Environment;

import com.excel.mlearn.excelearn.offline_manager.content_security.ContentSecurityConstants;

import java.io.File;

import org.json.JSONObject;

/**
 * Shared string keys, task status names, progress weights and storage paths for the download and
 * extraction code. Also helpers that locate the private content folder, read a file size from
 * JSON, and delete single files or whole folder trees. getContentFolderPath delegates to
 * ContentSecurityConstants.getPrivateDirectory, so both classes resolve the same folder.
 */
public class DownloaderConstants {
    //actions for messaging instructions
    public interface ACTION{
        String START_DOWNLOAD = "startdownload";
        String STOP_DOWNLOAD = "stopdownload";
        String GET_TOTAL_FILE_SIZE_DOWNLOADING = "gettotalfilesizedownloading";
    }

    //tasks for progress completion
    public interface TASK{
        String TASK_ID = "taskid";
        String TASK_STATUS = "status";
        String TASK_PROGRESS = "progress";

        String TASK_DOWNLOAD_METADATA = "downloadmetadata";
        String TASK_DOWNLOAD_FILE_DETAIL = "downloadfiledetails";
        String TASK_DOWNLOAD_FILE_SIZE = "downloadfilesize";

        String TASK_FILE_DOWNLOADING = "Downloading";

        //update or success or failure or ongoing
        String TASK_STATUS_UPDATE = "update";
        String TASK_STATUS_SUCCESS = "success";
        String TASK_STATUS_DOWNLOADED_ALREADY = "downloadedalready";
        String TASK_STATUS_FAILURE = "failure";
        String TASK_STATUS_ONGOING = "ongoing";
        String TASK_STATUS_CANCEL = "cancel";
        String TASK_DOWNLOAD_FILE_SIZE_UPDATE = "downloadfilesizeupdate";


        String TASK_FILE_EXTRACTING = "extracting";



        /**
         * Progress is split 20 for extraction and 80 for downloading, summing to 100;
         * DownloadResult.setTaskProgress adds the 80 to any non-downloading progress.
         */
        int TASK_PROGRESS_FOR_EXTRACTION = 20;
        int TASK_PROGRESS_FOR_DOWNLOADING = 80;
        int TASK_PROGRESS_SEND_INTERVAL = 5;//5 percent
    }


    //input output
    public static final String DOWNLOADED_INPUT = "downloadinput";
    public static final String DOWNLOADED_OUTPUT = "downloadoutput";
    public static final String DOWNLOADED_CANCEL_STATUS = "downloadCancelStatus";
    public static final String DOWNLOADING_FILE_SIZE = "downloadingFileSize";


    //foreground service
    public interface NOTIFICATION_ID {
        public static int FOREGROUND_SERVICE = 101;
    }

    //downloaded path
    public static  final String DOWNLOADED_FOLDER_PATH = android.os.Environment.getExternalStorageDirectory()
        + File.separator + ".SAIB" + File.separator + "Downloaded";

    //decrypted video folder path
    public static final String DECRYPTED_VIDEO_PATH = DOWNLOADED_FOLDER_PATH + File.separator + "dv" + File.separator;


    //request string
    public static  final String EXTRACTED_FOLDER_PATH = "/data/data/com.excel.mlearn.demo/cache/";


    public static String getContentFolderPath(Context context){
        //returning the private memory path
        return ContentSecurityConstants.getPrivateDirectory(context);
    }

    /**
     * Parses the fileSize value as an int and falls back to 0 when the key is missing; a
     * non-numeric value throws NumberFormatException.
     */
    public static int getFileSizeInKB(JSONObject rootObj){
        return  (Integer.parseInt(rootObj.optString("fileSize","0")));
    }


    /**
     * A missing path counts as success and returns true. A directory is reported true once
     * deleteRecursive returns, whatever each delete did, while a single file reports the result of
     * its delete.
     */
    public static Boolean deleteFiles(String path) {
        Boolean bRet = false;
        File root = new File(path);
        if (!root.exists()) {
            return true;
        }

        if (root.isDirectory()) {
            deleteRecursive(root);
            bRet = true;
        } else {
            bRet = root.delete();
        }
        return bRet;
    }


    //delete all files recursive
    public static void deleteRecursive(File fileOrDirectory) {
        // Each child's delete only succeeds for files or empty folders; the recursive call then
        // empties and removes child directories, and the directory itself is removed last.
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles()) {
                child.delete();
                deleteRecursive(child);
            }

        fileOrDirectory.delete();
    }

}
