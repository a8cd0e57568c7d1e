/*
 * Declares storage for ScoUserTrackDataTable rows: insert one row, read rows matching user,
 * product, course, course asset and app code, and delete rows by those five keys.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;

import java.util.List;

public interface UserTrackDataDAO {
    void insertUserTrackData(ScoUserTrackDataTable userTrackDataTable);

    List<ScoUserTrackDataTable> getRecordsFor(String userId, String productId, String courseId,
                                              String courseAssetId, String appCode);

    void deleteTrackedData(String userId, String productId, String courseId,
                           String courseAssetId, String appCode);
}
