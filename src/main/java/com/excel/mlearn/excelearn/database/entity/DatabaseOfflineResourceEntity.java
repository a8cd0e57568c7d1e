/*
 * Plain holder for one row of the offline resources table, whose name is given by tableName. Its
 * fields are public and are read or written directly. New instances start as downloaded
 * (isDownloaded 1) and not bookmarked (isBookmarked 0), with isComplete false.
 */
package com.excel.mlearn.excelearn.database.entity;

public class DatabaseOfflineResourceEntity {
    public static final  String tableName = "offlineResources";
    public  int rowid;
    public String id;
    public String hiearchyId;
    public String onlineHiearchyId;
    public String startDate;
    public String endDate;
    public String parentId;
    public String appCode;
    public String lmsUserId;
    public String enrollmentId;
    public String courseUserId;
    public String sessionCourseId;
    public String batchId;
    public String version;
    public String rowType;
    public String assetName;
    public String packageId;
    public String downloadedMappingId;
    public String courseAssetId;
    public String CSAssetId;
    public String downloadedDate;
    public String packagePath;
    public String assetPath;
    public int isDownloaded = 1;
    public int level;
    public boolean isComplete;
    public int isBookmarked = 0;
}
