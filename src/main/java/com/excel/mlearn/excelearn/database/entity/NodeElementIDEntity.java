package com.excel.mlearn.excelearn.database.entity;

/**
 * A new instance starts with isDownloaded at 1, which counts as downloaded.
 */
public class NodeElementIDEntity {

    public String sessionCourseId, courseUserId;

    public String packageId, CSAssetId, packagePath;

    /**
     * if one, then it's downloaded else not downloaded
     */
    public int isDownloaded = 1;


}
