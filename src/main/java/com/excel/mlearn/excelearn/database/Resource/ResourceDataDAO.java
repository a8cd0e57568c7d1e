/*
 * Data-access contract for ResourceDataTable rows. Most operations select rows by user, category,
 * order and course ID, and per-asset updates add the asset ID to that key.
 */
package com.excel.mlearn.excelearn.database.Resource;

import java.util.List;

public interface ResourceDataDAO {
    public void insertResourceData(ResourceDataTable resourceDataTable);

    public void  updateResourceData(String userID, String assetId,int categoryId, int orderId,String assetPath,int isBookmark,String courseID);

    void deleteResourceData(String userID, int categoryId, int orderId,String courseID);

    List<ResourceDataTable> getResourceDataUsingAssetId(String userID, int categoryId, int orderId,String courseID,String assetId);

    List<ResourceDataTable> getResourceData(String userID, int categoryId, int orderId,String courseID);

    /**
     * Takes no arguments, unlike the other reads, which are all scoped to a user.
     */
    List<ResourceDataTable> selectEncryptedResources();

    List<ResourceDataTable> getUnReadResources(String userID, int categoryId, int orderId,String courseID);

    public void  setCompletionStatus(String userID, String assetId,int categoryId, int orderId,String isComplete,String courseID);

    public void  setEncryptedStatus(String userID, String assetId,int categoryId, int orderId,boolean isEncrypted,String courseID);

    public void  setBookmarkStatus(String userID, String assetId,int isBookmarked, int categoryId, int orderId,String courseID);

    /**
     * Keyed by user alone, with no category, order or course filter.
     */
    void deleteAllResourceData(String userID);
}
