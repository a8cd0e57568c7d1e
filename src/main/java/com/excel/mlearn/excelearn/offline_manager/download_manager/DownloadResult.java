package com.excel.mlearn.excelearn.offline_manager.download_manager;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable status report for one download task: id, status, progress, action, download path and
 * the originating DownloadInput. Fields are filled through setters, and setTaskProgress reads
 * taskAction, so setTaskAction must be called first. The Parcel order in writeToParcel and in the
 * Parcel constructor must match. The DownloadInput is written with writeValue and read back with
 * its own class loader.
 */
public class DownloadResult implements Parcelable {
    private String taskId;
    private  String taskStatus;
    private int taskProgress;
    private String taskAction;
    private String downloadPath;
    private DownloadInput downloadInput;

    protected DownloadResult(Parcel in) {
        taskId = in.readString();
        taskStatus = in.readString();
        taskProgress = in.readInt();
        taskAction = in.readString();
        downloadPath = in.readString();
        // readValue needs DownloadInput's class loader to locate its CREATOR; a null input written
        // by writeValue comes back as null.
        downloadInput = (DownloadInput)in.readValue(DownloadInput.class.getClassLoader());
    }

    public DownloadResult() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(taskId);
        dest.writeString(taskStatus);
        dest.writeInt(taskProgress);
        dest.writeString(taskAction);
        dest.writeString(downloadPath);
        dest.writeValue(downloadInput);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadResult> CREATOR = new Parcelable.Creator<DownloadResult>() {
        @Override
        public DownloadResult createFromParcel(Parcel in) {
            return new DownloadResult(in);
        }

        @Override
        public DownloadResult[] newArray(int size) {
            return new DownloadResult[size];
        }
    };

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTaskProgress() {
        return taskProgress;
    }

    /**
     * Downloading progress is stored as given. Any other action adds TASK_PROGRESS_FOR_DOWNLOADING
     * (80), so extraction progress 15 is stored as 95. A null taskAction throws
     * NullPointerException at the equals call.
     */
    public void setTaskProgress(int taskProgress) {
        //while downloading the progress is used as is
        //otherwise it is extraction progress, offset by the downloading share
        if(taskAction.equals(DownloaderConstants.TASK.TASK_FILE_DOWNLOADING)) {
            this.taskProgress = taskProgress;
        }
        else{
            this.taskProgress = taskProgress + DownloaderConstants.TASK.TASK_PROGRESS_FOR_DOWNLOADING;
        }

    }

    public String getTaskAction() {
        return taskAction;
    }

    public void setTaskAction(String taskAction) {
        this.taskAction = taskAction;
    }

    public DownloadInput getDownloadInput() {
        return downloadInput;
    }

    public void setDownloadInput(DownloadInput downloadInput) {
        this.downloadInput = downloadInput;
    }
}
