/*
 * Declares the Room operations on the scoUploadableData table, keyed by taskID: insert, delete,
 * lookup, and updates that set uploadStatus to 0, 1 or 5. The pending-rows select returns only
 * rows at status 0.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import androidx.annotation.Nullable;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUploadableDataTable;

import java.util.List;

@Dao
public interface UploadableDataDAO {

    /**
     * REPLACE makes an insert whose key already exists overwrite that row instead of failing.
     */
    @Nullable
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUploadableData(ScoUploadableDataTable uploadableDataTable);

    @Query("DELETE FROM scoUploadableData WHERE taskID=:taskID")
    void deleteRecordWith(String taskID);

    @Query("UPDATE scoUploadableData SET uploadStatus = 1 WHERE taskID=:taskID")
    void updateUploadingStatusForRecordWith(String taskID);

    @Query("UPDATE scoUploadableData SET uploadStatus = 0 WHERE taskID=:taskID")
    void resetUploadingStatusForRecordWith(String taskID);

    @Query("UPDATE scoUploadableData SET uploadStatus = 5 WHERE taskID=:taskID")
    void setFailedStatusForRecordWith(String taskID);

    /**
     * Sets every row back to 0, so each one is returned by selectAllUploadableRecordsWith again.
     */
    @Query("UPDATE scoUploadableData SET uploadStatus = 0")
    void resetUploadingStatusForAllRecord();

    /**
     * Only rows at 5 return to 0; rows at 1 are left as they are.
     */
    @Query("UPDATE scoUploadableData SET uploadStatus = 0 WHERE uploadStatus = 5")
    void resetUploadingStatusForFailedRecord();


    @Query("SELECT * FROM scoUploadableData WHERE taskID=:taskID LIMIT 1")
    ScoUploadableDataTable selectRecordWith(String taskID);


    @Query("SELECT * FROM scoUploadableData WHERE  uploadStatus = 0")
    List<ScoUploadableDataTable> selectAllUploadableRecordsWith();


}
