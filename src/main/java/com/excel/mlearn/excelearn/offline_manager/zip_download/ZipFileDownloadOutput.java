/*
 * A progress or result snapshot that the download manager sends to its Handler. It is also
 * Parcelable, and the Parcel constructor reads the six fields in the same order writeToParcel
 * writes them.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import android.os.Parcel;
import android.os.Parcelable;

public class ZipFileDownloadOutput implements Parcelable {
    /**
     * Whole percent, truncated, taken from the manager's latest progress calculation.
     */
    public int completionPercentage=0;
    /**
     * Set only for progress messages; the manager's other messages leave it at 0.
     */
    public long downloadedDataSize;
    public long totalDataSize;
    public int categoryId;
    public int programId;
    /**
     * Set only for per-item success messages; otherwise it stays 0.
     */
    public int courseId;

    public ZipFileDownloadOutput() {

    }

    protected ZipFileDownloadOutput(Parcel in) {
        completionPercentage = in.readInt();
        downloadedDataSize = in.readLong();
        totalDataSize = in.readLong();
        categoryId = in.readInt();
        programId = in.readInt();
        courseId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(completionPercentage);
        dest.writeLong(downloadedDataSize);
        dest.writeLong(totalDataSize);
        dest.writeInt(categoryId);
        dest.writeInt(programId);
        dest.writeInt(courseId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ZipFileDownloadOutput> CREATOR = new Creator<ZipFileDownloadOutput>() {
        @Override
        public ZipFileDownloadOutput createFromParcel(Parcel in) {
            return new ZipFileDownloadOutput(in);
        }

        @Override
        public ZipFileDownloadOutput[] newArray(int size) {
            return new ZipFileDownloadOutput[size];
        }
    };
}
