/*
 * Implements UploadableDataDAO against a RoomDatabase. Each write method acquires a reusable
 * compiled statement, binds the taskID where there is one, runs it inside a transaction and then
 * releases the statement. The two reads bind their argument into a pooled query and map cursor
 * rows into ScoUploadableDataTable objects. All statements are set up once in the constructor and
 * shared by every call through SharedSQLiteStatement. A write that throws before
 * setTransactionSuccessful is rolled back by endTransaction.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUploadableDataTable;

import java.util.ArrayList;
import java.util.List;

public final class UploadableDataDAO_Impl implements UploadableDataDAO {
  /**
   * The database that every statement and query here runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfScoUploadableDataTable;

  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordWith;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUploadingStatusForRecordWith;

  private final SharedSQLiteStatement __preparedStmtOfResetUploadingStatusForRecordWith;

  private final SharedSQLiteStatement __preparedStmtOfSetFailedStatusForRecordWith;

  private final SharedSQLiteStatement __preparedStmtOfResetUploadingStatusForAllRecord;

  private final SharedSQLiteStatement __preparedStmtOfResetUploadingStatusForFailedRecord;

  public UploadableDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds the four columns in table order. The SQL wraps id in nullif(?, 0), so an id of 0 is
    // stored as NULL and SQLite assigns a fresh rowid, while a nonzero id such as 7 replaces row 7
    // under INSERT OR REPLACE.
    this.__insertionAdapterOfScoUploadableDataTable = new EntityInsertionAdapter<ScoUploadableDataTable>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `scoUploadableData`(`id`,`data`,`taskID`,`uploadStatus`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoUploadableDataTable value) {
        stmt.bindLong(1, value.id);
        // Keeps a null data or taskID as SQL NULL in the row.
        if (value.data == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.data);
        }
        if (value.taskID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.taskID);
        }
        stmt.bindLong(4, value.uploadStatus);
      }
    };
    // Each shared statement is created when first acquired and reused after that; statements with
    // a placeholder get their taskID bound on each call.
    this.__preparedStmtOfDeleteRecordWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM scoUploadableData WHERE taskID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateUploadingStatusForRecordWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scoUploadableData SET uploadStatus = 1 WHERE taskID=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUploadingStatusForRecordWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scoUploadableData SET uploadStatus = 0 WHERE taskID=?";
        return _query;
      }
    };
    this.__preparedStmtOfSetFailedStatusForRecordWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scoUploadableData SET uploadStatus = 5 WHERE taskID=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetUploadingStatusForAllRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scoUploadableData SET uploadStatus = 0";
        return _query;
      }
    };
    this.__preparedStmtOfResetUploadingStatusForFailedRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE scoUploadableData SET uploadStatus = 0 WHERE uploadStatus = 5";
        return _query;
      }
    };
  }

  @Override
  public void insertUploadableData(ScoUploadableDataTable uploadableDataTable) {
    // The adapter binds the entity and runs the INSERT OR REPLACE inside this transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoUploadableDataTable.insert(uploadableDataTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteRecordWith(String taskID) {
    // Acquired before the transaction starts and released in the finally block after it ends, so
    // the shared statement goes back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordWith.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null taskID is bound as NULL; because taskID=NULL is never true in SQL, the statement
      // then matches no rows.
      if (taskID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taskID);
      }
      // Runs the DELETE; the affected row count it returns is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordWith.release(_stmt);
    }
  }

  @Override
  public void updateUploadingStatusForRecordWith(String taskID) {
    // Follows the same acquire, bind, execute and release steps as deleteRecordWith, setting the
    // matching task's status to 1.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUploadingStatusForRecordWith.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (taskID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taskID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUploadingStatusForRecordWith.release(_stmt);
    }
  }

  @Override
  public void resetUploadingStatusForRecordWith(String taskID) {
    // Puts the matching task back to status 0, where selectAllUploadableRecordsWith picks it up.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadingStatusForRecordWith.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (taskID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taskID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadingStatusForRecordWith.release(_stmt);
    }
  }

  @Override
  public void setFailedStatusForRecordWith(String taskID) {
    // Sets status 5 for the task; resetUploadingStatusForFailedRecord later moves rows at 5 back
    // to 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetFailedStatusForRecordWith.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (taskID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, taskID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetFailedStatusForRecordWith.release(_stmt);
    }
  }

  @Override
  public void resetUploadingStatusForAllRecord() {
    // The statement has no placeholder, so nothing is bound and every row in the table is set to
    // 0.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadingStatusForAllRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadingStatusForAllRecord.release(_stmt);
    }
  }

  @Override
  public void resetUploadingStatusForFailedRecord() {
    // Matches only rows at status 5; rows at 0 or 1 keep their value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetUploadingStatusForFailedRecord.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetUploadingStatusForFailedRecord.release(_stmt);
    }
  }

  @Override
  public ScoUploadableDataTable selectRecordWith(String taskID) {
    final String _sql = "SELECT * FROM scoUploadableData WHERE taskID=? LIMIT 1";
    // Takes a pooled query object sized for one argument; it is released in the finally block
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (taskID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, taskID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, and getColumnIndexOrThrow throws if the
      // result lacks a column.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfTaskID = _cursor.getColumnIndexOrThrow("taskID");
      final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("uploadStatus");
      final ScoUploadableDataTable _result;
      // LIMIT 1 allows at most one row; when there is none, moveToFirst returns false and the
      // method returns null.
      if (_cursor.moveToFirst()) {
        _result = new ScoUploadableDataTable();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.data = _cursor.getString(_cursorIndexOfData);
        _result.taskID = _cursor.getString(_cursorIndexOfTaskID);
        _result.uploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoUploadableDataTable> selectAllUploadableRecordsWith() {
    final String _sql = "SELECT * FROM scoUploadableData WHERE  uploadStatus = 0";
    // No arguments are bound, since the status 0 is written into the SQL text.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfData = _cursor.getColumnIndexOrThrow("data");
      final int _cursorIndexOfTaskID = _cursor.getColumnIndexOrThrow("taskID");
      final int _cursorIndexOfUploadStatus = _cursor.getColumnIndexOrThrow("uploadStatus");
      // Sized to the row count; with no matching rows the method returns an empty list, not null.
      final List<ScoUploadableDataTable> _result = new ArrayList<ScoUploadableDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoUploadableDataTable _item;
        _item = new ScoUploadableDataTable();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.data = _cursor.getString(_cursorIndexOfData);
        _item.taskID = _cursor.getString(_cursorIndexOfTaskID);
        _item.uploadStatus = _cursor.getInt(_cursorIndexOfUploadStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
