/*
 * Stores, deletes and reads user track rows in the scoUserTrackData table through a Room database.
 * The constructor builds two reusable statements over the shared database: an insert-or-replace
 * adapter that binds all 27 columns of a ScoUserTrackDataTable, and a delete keyed by five
 * identifiers. Inserts and deletes each run inside their own transaction. getRecordsFor runs a
 * pooled query with the same five-key filter and maps each cursor row back into a new
 * ScoUserTrackDataTable. All three operations bind null strings as SQL NULL and release their
 * statements or cursors in finally blocks.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The unchecked suppression covers the raw EntityInsertionAdapter field, which the constructor
 * assigns a typed anonymous adapter.
 */
@SuppressWarnings("unchecked")
public final class UserTrackDataDAO_Impl implements UserTrackDataDAO {
  /**
   * Database shared by every statement here; transactions and queries all go through it.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused for every insert; it compiles the INSERT OR REPLACE
   * query and calls bind for each entity.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScoUserTrackDataTable;

  /**
   * One compiled delete statement shared across calls; deleteTrackedData must acquire it and
   * release it afterward so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteTrackedData;

  /**
   * Only builds the statement objects; no SQL runs here.
   */
  public UserTrackDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoUserTrackDataTable = new EntityInsertionAdapter<ScoUserTrackDataTable>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the parameter positions used in bind. nullif(?, 0) turns an id
        // of 0 into NULL, while any other id, such as 42, is written as 42. With OR REPLACE, a new
        // row that clashes with an existing one on a unique or primary key replaces it rather than
        // failing.
        return "INSERT OR REPLACE INTO `scoUserTrackData`(`id`,`userID`,`productID`,`courseID`,`courseAssetID`,`CSAssetID`,`batchID`,`packageID`,`sessionCourseID`,`createdDate`,`appCode`,`cmi_id`,`cmi_name`,`cmi_lesson_status`,`cmi_session_time`,`cmi_total_time`,`cmi_lesson_location`,`cmi_score_min`,`cmi_score_max`,`cmi_score_raw`,`cmi_entry`,`cmi_exit`,`cmi_credit`,`cmi_launch_data`,`cmi_lesson_mode`,`cmi_suspend_data`,`cmi_comments`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoUserTrackDataTable value) {
        // id is a primitive, so it is always bound; a value of 0 becomes NULL through nullif in
        // the query.
        stmt.bindLong(1, value.id);
        // Each string field binds NULL when null and its text otherwise. Positions 2 through 27
        // must stay in step with the column list in createQuery, or values land in the wrong
        // columns.
        if (value.userID == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userID);
        }
        if (value.productID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.productID);
        }
        if (value.courseID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.courseID);
        }
        if (value.courseAssetID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.courseAssetID);
        }
        if (value.CSAssetID == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.CSAssetID);
        }
        if (value.batchID == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.batchID);
        }
        if (value.packageID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.packageID);
        }
        if (value.sessionCourseID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.sessionCourseID);
        }
        if (value.createdDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.createdDate);
        }
        if (value.appCode == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.appCode);
        }
        if (value.cmi_id == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.cmi_id);
        }
        if (value.cmi_name == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.cmi_name);
        }
        if (value.cmi_lesson_status == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.cmi_lesson_status);
        }
        if (value.cmi_session_time == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.cmi_session_time);
        }
        if (value.cmi_total_time == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.cmi_total_time);
        }
        if (value.cmi_lesson_location == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.cmi_lesson_location);
        }
        // Scores are held as strings on the entity and bound with bindString, the same as every
        // field after id.
        if (value.cmi_score_min == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.cmi_score_min);
        }
        if (value.cmi_score_max == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.cmi_score_max);
        }
        if (value.cmi_score_raw == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.cmi_score_raw);
        }
        if (value.cmi_entry == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.cmi_entry);
        }
        if (value.cmi_exit == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.cmi_exit);
        }
        if (value.cmi_credit == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.cmi_credit);
        }
        if (value.cmi_launch_data == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.cmi_launch_data);
        }
        if (value.cmi_lesson_mode == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.cmi_lesson_mode);
        }
        if (value.cmi_suspend_data == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.cmi_suspend_data);
        }
        // Position 27 is the last placeholder; adding a column means extending both the column
        // list and this sequence.
        if (value.cmi_comments == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.cmi_comments);
        }
      }
    };
    // The five placeholders follow the order userID, productID, courseID, courseAssetID,
    // CSAssetID, which is the order in which deleteTrackedData binds its arguments.
    this.__preparedStmtOfDeleteTrackedData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE from scoUserTrackData where userID=? and productID=? and courseID=? and courseAssetID=? and CSAssetID=?";
        return _query;
      }
    };
  }

  @Override
  public void insertUserTrackData(final ScoUserTrackDataTable newData) {
    // Because the insert runs in a transaction, a failure in insert skips
    // setTransactionSuccessful, so endTransaction rolls back instead of committing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoUserTrackDataTable.insert(newData);
      // Must come after insert succeeds and before endTransaction; without it the row would be
      // discarded when the transaction ends.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTrackedData(final String studentID, final String productID,
      final String courseID, final String courseAssetID, final String CSAssetId) {
    // Acquired before the transaction so the finally block can always release it. The statement is
    // shared, so its bindings are overwritten on each call.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteTrackedData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null argument binds NULL, and userID=NULL is never true in SQL, so any null key makes
      // the delete match no rows.
      if (studentID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, studentID);
      }
      _argIndex = 2;
      if (productID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productID);
      }
      _argIndex = 3;
      if (courseID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseID);
      }
      _argIndex = 4;
      if (courseAssetID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseAssetID);
      }
      _argIndex = 5;
      if (CSAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, CSAssetId);
      }
      // Removes every row matching all five keys. The affected-row count it returns is discarded,
      // so callers cannot tell whether anything was deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs before release, so the statement is returned only after the delete is
      // committed or rolled back.
      __db.endTransaction();
      __preparedStmtOfDeleteTrackedData.release(_stmt);
    }
  }

  @Override
  public List<ScoUserTrackDataTable> getRecordsFor(final String studentID, final String productID,
      final String courseID, final String courseAssetID, final String CSAssetId) {
    // Same five-key filter as the delete, so the records fetched here are exactly those that
    // deleteTrackedData with the same arguments would remove.
    final String _sql = "SELECT * FROM scoUserTrackData where userID=? and productID=? and courseID=? and courseAssetID=? and CSAssetID=?";
    // Takes a pooled query sized for five arguments; it must be released in the finally block to
    // return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // As with the delete, a null key binds NULL and the comparison matches nothing, so the method
    // then returns an empty list.
    if (studentID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, studentID);
    }
    _argIndex = 2;
    if (productID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productID);
    }
    _argIndex = 3;
    if (courseID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseID);
    }
    _argIndex = 4;
    if (courseAssetID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseAssetID);
    }
    _argIndex = 5;
    if (CSAssetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, CSAssetId);
    }
    // The query runs outside any transaction, unlike the insert and delete.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws
      // IllegalArgumentException if the result lacks a named column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("productID");
      final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
      final int _cursorIndexOfCourseAssetID = _cursor.getColumnIndexOrThrow("courseAssetID");
      final int _cursorIndexOfCSAssetID = _cursor.getColumnIndexOrThrow("CSAssetID");
      final int _cursorIndexOfBatchID = _cursor.getColumnIndexOrThrow("batchID");
      final int _cursorIndexOfPackageID = _cursor.getColumnIndexOrThrow("packageID");
      final int _cursorIndexOfSessionCourseID = _cursor.getColumnIndexOrThrow("sessionCourseID");
      final int _cursorIndexOfCreatedDate = _cursor.getColumnIndexOrThrow("createdDate");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfCmiId = _cursor.getColumnIndexOrThrow("cmi_id");
      final int _cursorIndexOfCmiName = _cursor.getColumnIndexOrThrow("cmi_name");
      final int _cursorIndexOfCmiLessonStatus = _cursor.getColumnIndexOrThrow("cmi_lesson_status");
      final int _cursorIndexOfCmiSessionTime = _cursor.getColumnIndexOrThrow("cmi_session_time");
      final int _cursorIndexOfCmiTotalTime = _cursor.getColumnIndexOrThrow("cmi_total_time");
      final int _cursorIndexOfCmiLessonLocation = _cursor.getColumnIndexOrThrow("cmi_lesson_location");
      final int _cursorIndexOfCmiScoreMin = _cursor.getColumnIndexOrThrow("cmi_score_min");
      final int _cursorIndexOfCmiScoreMax = _cursor.getColumnIndexOrThrow("cmi_score_max");
      final int _cursorIndexOfCmiScoreRaw = _cursor.getColumnIndexOrThrow("cmi_score_raw");
      final int _cursorIndexOfCmiEntry = _cursor.getColumnIndexOrThrow("cmi_entry");
      final int _cursorIndexOfCmiExit = _cursor.getColumnIndexOrThrow("cmi_exit");
      final int _cursorIndexOfCmiCredit = _cursor.getColumnIndexOrThrow("cmi_credit");
      final int _cursorIndexOfCmiLaunchData = _cursor.getColumnIndexOrThrow("cmi_launch_data");
      final int _cursorIndexOfCmiLessonMode = _cursor.getColumnIndexOrThrow("cmi_lesson_mode");
      final int _cursorIndexOfCmiSuspendData = _cursor.getColumnIndexOrThrow("cmi_suspend_data");
      final int _cursorIndexOfCmiComments = _cursor.getColumnIndexOrThrow("cmi_comments");
      // Pre-sized to the row count; when nothing matches, an empty list is returned rather than
      // null.
      final List<ScoUserTrackDataTable> _result = new ArrayList<ScoUserTrackDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoUserTrackDataTable _item;
        _item = new ScoUserTrackDataTable();
        // id is read with getInt. Every other field is a string, and getString yields null for
        // NULL columns, so nulls written by insert come back as null.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.productID = _cursor.getString(_cursorIndexOfProductID);
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseAssetID = _cursor.getString(_cursorIndexOfCourseAssetID);
        _item.CSAssetID = _cursor.getString(_cursorIndexOfCSAssetID);
        _item.batchID = _cursor.getString(_cursorIndexOfBatchID);
        _item.packageID = _cursor.getString(_cursorIndexOfPackageID);
        _item.sessionCourseID = _cursor.getString(_cursorIndexOfSessionCourseID);
        _item.createdDate = _cursor.getString(_cursorIndexOfCreatedDate);
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.cmi_id = _cursor.getString(_cursorIndexOfCmiId);
        _item.cmi_name = _cursor.getString(_cursorIndexOfCmiName);
        _item.cmi_lesson_status = _cursor.getString(_cursorIndexOfCmiLessonStatus);
        _item.cmi_session_time = _cursor.getString(_cursorIndexOfCmiSessionTime);
        _item.cmi_total_time = _cursor.getString(_cursorIndexOfCmiTotalTime);
        _item.cmi_lesson_location = _cursor.getString(_cursorIndexOfCmiLessonLocation);
        _item.cmi_score_min = _cursor.getString(_cursorIndexOfCmiScoreMin);
        _item.cmi_score_max = _cursor.getString(_cursorIndexOfCmiScoreMax);
        _item.cmi_score_raw = _cursor.getString(_cursorIndexOfCmiScoreRaw);
        _item.cmi_entry = _cursor.getString(_cursorIndexOfCmiEntry);
        _item.cmi_exit = _cursor.getString(_cursorIndexOfCmiExit);
        _item.cmi_credit = _cursor.getString(_cursorIndexOfCmiCredit);
        _item.cmi_launch_data = _cursor.getString(_cursorIndexOfCmiLaunchData);
        _item.cmi_lesson_mode = _cursor.getString(_cursorIndexOfCmiLessonMode);
        _item.cmi_suspend_data = _cursor.getString(_cursorIndexOfCmiSuspendData);
        _item.cmi_comments = _cursor.getString(_cursorIndexOfCmiComments);
        // Each row becomes a fresh entity. The query has no ORDER BY, so rows arrive in whatever
        // order SQLite returns them.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both the cursor close and the statement release happen even if reading a row throws,
      // returning the query to the pool.
      _cursor.close();
      _statement.release();
    }
  }
}
