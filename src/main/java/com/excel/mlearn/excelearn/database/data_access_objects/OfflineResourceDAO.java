/*
 * Declares storage operations for DatabaseOfflineResourceEntity rows: a single insert, lookups
 * that return lists of entities, bookmark, download and completion updates, and a delete. Most
 * calls are scoped by an asset id and a user id. A few also take a parent asset id, level, row
 * type or limit.
 */
package com.excel.mlearn.excelearn.database.data_access_objects;

import com.excel.mlearn.excelearn.database.entity.DatabaseOfflineResourceEntity;
import com.excel.mlearn.excelearn.database.entity.NodeElementIDEntity;

import java.util.List;

public interface OfflineResourceDAO {

    void insertOfflineResource(DatabaseOfflineResourceEntity offlineResourceEntity);

    List<DatabaseOfflineResourceEntity> getResource(String id, String courseAssetId,String CSAssetId,String rowType);

    List<DatabaseOfflineResourceEntity> getOfflineResourcesMetadataCount(String assetId, String userId);

    List<DatabaseOfflineResourceEntity> getOfflineResourcesUsingRowType(String assetId, String userId, String rowType);

    /**
     * Returns a single String rather than a list, unlike the neighbouring lookups.
     */
    String getRecentActivityParentId(String assetId, String userId, String parentAssetId);

    List<DatabaseOfflineResourceEntity> getSiblingResource(String assetId, String userId,String parentAssetId, int level);

    List<DatabaseOfflineResourceEntity> getAllResourceForCourse(String assetId, String userId);

    List<DatabaseOfflineResourceEntity> getResourcesCount(String assetId, String userId, int limit);

    List<DatabaseOfflineResourceEntity> getRecentActivitySiblingResource(String assetId, String userId, String parentAssetId);

    void updateOfflineResourceBookmarkStatus(String assetId, String userId, int isBookmarked);

    void resetAllOfflineResourceBookmarkStatus(String assetId, String userId);

    /**
     * Takes only the asset id, with no user id, unlike the bookmark and status updates.
     */
    void deleteAllResourceData(String assetId);

    void updateOfflineResourceDownloadedStatus(String assetId, String userId, int isDownloaded, String downloadedDate,String downloadedMappingId);

    /**
     * Matches rows by downloaded mapping id instead of asset and user id. The mapping id is one of
     * the values updateOfflineResourceDownloadedStatus takes.
     */
    void updateDownloadedStatusUsingMappingId(String mappingId, int isDownloaded, String downloadedDate);

    void updateCompletionStatus(String assetId, String userId, String status);

    NodeElementIDEntity getCsAssetId(String assetId,String userId);

}
