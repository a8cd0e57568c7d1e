/*
 * One zip item to download; the manager reads status to tell progress from completion and sums
 * dataInKbs for progress.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

public class ZipFileDownloadInput {
    public String zipFilePath;
    public String zipExtractionPath;
    public String fileSize;
    public String status = "Downloading";
    public int categoryId;
    public int programId;
    public int courseId;
    public Long dataInKbs;
}
