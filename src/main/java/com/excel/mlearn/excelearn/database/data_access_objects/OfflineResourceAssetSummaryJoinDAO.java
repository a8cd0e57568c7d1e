/*
 * Declares three read queries that each return rows of the nested offlineResourcesJoin holder.
 * Each query filters by a course asset id and a user id, and getFilterResources also takes a row
 * type.
 */
package com.excel.mlearn.excelearn.database.data_access_objects;

import java.util.List;

public interface OfflineResourceAssetSummaryJoinDAO {

    /**
     * Plain row holder with public fields and no behavior. level and isDownloaded are ints and
     * isComplete is a boolean, while the ids and dates are strings.
     */
    class offlineResourcesJoin{
        public int rowid;
        public String secondLevelName;
        public String rowType;
        public String enrollmentId;
        public String courseUserId;
        public String sessionCourseId;
        public String batchId;
        public String courseAssetId;
        public String CSAssetId;
        public int level;
        public String id;
        public String parentId;
        public String assetName;
        public String packagePath;
        public String downloadedMappingId;
        public String packageId;
        public String downloadedDate;
        public String startDate;
        public String endDate;
        public int isDownloaded;
        public boolean isComplete;
        public String version;
        public String assetPath;
        public String hiearchyId;
        public String onlineHiearchyId;
        public String lmsUserId;
        public String appCode;
    }

    List<offlineResourcesJoin> checkIfResourceExists(String courseAssetId, String userId);

    /**
     * Here the user id is an int, while the other two queries take it as a String.
     */
    List<offlineResourcesJoin> getAllResources(String courseAssetId, int userId);

    List<offlineResourcesJoin> getFilterResources(String courseAssetId, String userId, int rowType);

}
