/*
 * Declares Room access to scoUserProgressData, where each row holds one element name and value for
 * a user, product, course, course asset, app, session and CSAsset. ScoPlayerAsyncOperation calls
 * selectRecordsForSessionId to choose between updateScoPlayerElementValue and
 * insertUserProgressData, so together they work as an upsert per element and session.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;

import java.util.List;

@Dao
public interface UserProgressDataDAO {
    /**
     * Skips rows whose uploadingStatus is 0 and returns the one with the largest status; when no
     * such row exists, Room returns null.
     */
    @Query("SELECT * FROM scoUserProgressData WHERE uploadingStatus!=0  ORDER BY uploadingStatus DESC LIMIT 1")
    ScoUserProgressDataTable selectTopRecord();

    /**
     * REPLACE overwrites a row with the same primary key instead of failing.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserProgressData(ScoUserProgressDataTable userProgress);

    /**
     * This removes rows for every CSAsset of this session under these keys.
     */
    @Query("DELETE FROM scoUserProgressData WHERE userID=:userID AND productID=:productID AND " +
            "courseID=:courseID AND courseAssetID=:courseAssetID AND appCode=:appCode AND scoSessionID=:scoSessionID")
    void deleteRecordsWith(String userID, String productID, String courseID, String courseAssetID, String appCode, String scoSessionID);

    /**
     * Has no filter on scoSessionID or elementName, so it returns every stored element of one
     * CSAsset across all sessions.
     */
    @Query("SELECT * FROM scoUserProgressData WHERE userID =:userID AND productID=:productID AND courseID=:courseID AND courseAssetID=:courseAssetID AND appCode=:appCode AND CSAssetID=:CSAssetID")
    List<ScoUserProgressDataTable> selectRecordsWith(String userID, String productID, String courseID, String courseAssetID, String appCode, String CSAssetID);

    /**
     * Narrowed to one session and one elementName; an empty list tells the caller to insert
     * instead of update.
     */
    @Query("SELECT * FROM scoUserProgressData WHERE userID =:userID AND productID=:productID AND courseID=:courseID AND courseAssetID=:courseAssetID AND appCode=:appCode AND scoSessionID=:scoSessionID AND CSAssetID=:CSAssetID AND elementName=:elementName")
    List<ScoUserProgressDataTable> selectRecordsForSessionId(String userID,
                                                             String productID,
                                                             String courseID,
                                                             String courseAssetID,
                                                             String appCode,
                                                             String scoSessionID,
                                                             String CSAssetID,
                                                             String elementName);

    /**
     * elementName is in the WHERE clause, so only the row with that elementName for these session
     * and asset keys gets the new elementValue. createdDateTime is reset to the current UTC time.
     */
    @Query("UPDATE scoUserProgressData SET elementName = :elementName, elementValue=:elementValue, createdDateTime =CURRENT_TIMESTAMP WHERE userID =:userID AND productID=:productID AND courseID=:courseID AND courseAssetID=:courseAssetID AND appCode=:appCode AND scoSessionID=:scoSessionID AND CSAssetID=:CSAssetID AND elementName=:elementName")
    void updateScoPlayerElementValue(String elementName, String elementValue, String userID, String productID, String courseID, String courseAssetID, String appCode, String scoSessionID, String CSAssetID);
}
