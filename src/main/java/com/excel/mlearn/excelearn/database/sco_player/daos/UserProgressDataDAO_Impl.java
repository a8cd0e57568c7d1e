/*
 * Stores and reads SCO progress rows in the scoUserProgressData table through a RoomDatabase,
 * where each row holds one elementName/elementValue pair keyed by user, product, course, course
 * asset, CS asset, app code and session. The constructor builds one insertion adapter and two
 * shared statements, and later calls reuse them. Insert, update and delete each run inside their
 * own transaction. The three select methods bind their filters, walk a cursor and copy all fifteen
 * columns into new ScoUserProgressDataTable objects. Every filter compares with =, so a null
 * argument binds SQL NULL, which never compares equal, and that call then matches no row.
 */
package com.excel.mlearn.excelearn.database.sco_player.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;

import java.util.ArrayList;
import java.util.List;

/**
 * The insertion adapter field below is declared with a raw type, which the unchecked suppression
 * covers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserProgressDataDAO_Impl implements UserProgressDataDAO {
  // Database that every statement and query in this class runs against; the write methods also use
  // it to open, mark and end their transactions.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; its bind method fills the 15
  // placeholders of createQuery from one entity.
  private final EntityInsertionAdapter __insertionAdapterOfScoUserProgressDataTable;

  // Shared so repeated updates reuse one compiled statement; each acquire must be matched by a
  // release, which the update method does in its finally block.
  private final SharedSQLiteStatement __preparedStmtOfUpdateScoPlayerElementValue;

  // Shared delete statement, used in the same acquire-then-release pattern as the update
  // statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteRecordsWith;

  public UserProgressDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScoUserProgressDataTable = new EntityInsertionAdapter<ScoUserProgressDataTable>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL and any other id unchanged, so an entity with id 7
        // is written with id 7, and OR REPLACE then swaps out an existing row that clashes on a
        // unique key instead of failing.
        return "INSERT OR REPLACE INTO `scoUserProgressData`(`id`,`userID`,`productID`,`courseID`,`courseAssetID`,`CSAssetID`,`batchID`,`packageID`,`sessionCourseID`,`elementName`,`elementValue`,`insertedDate`,`appCode`,`courseUserId`,`scoSessionID`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScoUserProgressDataTable value) {
        // The id is always bound as a long; each of the other 14 fields binds NULL when null and
        // its string otherwise, in the same order as the column list above, so adding a column
        // means changing both places.
        stmt.bindLong(1, value.id);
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
        if (value.elementName == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.elementName);
        }
        if (value.elementValue == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.elementValue);
        }
        if (value.insertedDate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.insertedDate);
        }
        if (value.appCode == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.appCode);
        }
        if (value.courseUserId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.courseUserId);
        }
        if (value.scoSessionID == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.scoSessionID);
        }
      }
    };
    this.__preparedStmtOfUpdateScoPlayerElementValue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholder order is elementValue, then userID, productID, courseID, courseAssetID,
        // appCode, CSAssetID, elementName and scoSessionID; every row matching all eight keys gets
        // the new value, not just one.
        final String _query = "UPDATE scoUserProgressData set elementValue=? where userID=? and productID=? and courseID=? and courseAssetID=? and appCode=? and CSAssetID=? and elementName =?  and scoSessionID=? ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteRecordsWith = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite DELETE takes no LIMIT here, so the id subquery caps one call at 25 rows. With no
        // ORDER BY, which 25 rows go is unspecified, and clearing every match needs repeated
        // calls.
        final String _query = "delete FROM scoUserProgressData WHERE id IN( SELECT id FROM scoUserProgressData  WHERE userID=? and productID=? and \n" +
                "courseID=? and courseAssetID=? and appCode=? and scoSessionID=? LIMIT 25)";
        return _query;
      }
    };
  }

  @Override
  public void insertUserProgressData(final ScoUserProgressDataTable userTrackDataTable) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfScoUserProgressDataTable.insert(userTrackDataTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateScoPlayerElementValue(final String elementName, final String elementvalue,
      final String userId, final String productId, final String courseId,
      final String courseAssetId, final String appCode, final String scosessionid, final String CSAssetId) {
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it returns to the shared slot even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateScoPlayerElementValue.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null elementvalue binds NULL, so matching rows have their value set to NULL rather than
      // being skipped.
      if (elementvalue == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, elementvalue);
      }
      _argIndex = 2;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 3;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _argIndex = 4;
      if (courseId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseId);
      }
      _argIndex = 5;
      if (courseAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseAssetId);
      }
      _argIndex = 6;
      if (appCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appCode);
      }
      _argIndex = 7;
      if (CSAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, CSAssetId);
      }
      _argIndex = 8;
      if (elementName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, elementName);
      }
      _argIndex = 9;
      if (scosessionid == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scosessionid);
      }
      // The changed-row count from executeUpdateDelete is dropped, so a call that matches no row
      // finishes the same way as one that updates several.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateScoPlayerElementValue.release(_stmt);
    }
  }

  // Deletes at most 25 rows per call that match user, product, course, course asset, app code and
  // session.
  @Override
  public void deleteRecordsWith(final String userId, final String productId,
      final String courseId, final String courseAssetId, final String appCode,
      final String scoSessionId) {
    // Same lifecycle as the update: acquire, run inside a transaction, then end the transaction
    // and release in finally.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteRecordsWith.acquire();
    __db.beginTransaction();
    try {
      // The six values bind in the same order as the subquery's WHERE clause, which here matches
      // the parameter order.
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 2;
      if (productId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, productId);
      }
      _argIndex = 3;
      if (courseId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseId);
      }
      _argIndex = 4;
      if (courseAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseAssetId);
      }
      _argIndex = 5;
      if (appCode == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, appCode);
      }
      _argIndex = 6;
      if (scoSessionId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, scoSessionId);
      }
      // If more than 25 rows match, the rest stay in the table after this call returns.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteRecordsWith.release(_stmt);
    }
  }

  @Override
  public ScoUserProgressDataTable selectTopRecord() {
    final String _sql = "SELECT * FROM scoUserProgressData LIMIT 1";
    // The argument count is 0 because the SQL has no placeholders; the query runs outside any
    // transaction.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before reading, and getColumnIndexOrThrow
      // throws if the table lacks one of these columns.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("productID");
      final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
      final int _cursorIndexOfCourseAssetID = _cursor.getColumnIndexOrThrow("courseAssetID");
      final int _cursorIndexOfCSAssetID = _cursor.getColumnIndexOrThrow("CSAssetID");
      final int _cursorIndexOfBatchID = _cursor.getColumnIndexOrThrow("batchID");
      final int _cursorIndexOfPackageID = _cursor.getColumnIndexOrThrow("packageID");
      final int _cursorIndexOfSessionCourseID = _cursor.getColumnIndexOrThrow("sessionCourseID");
      final int _cursorIndexOfElementName = _cursor.getColumnIndexOrThrow("elementName");
      final int _cursorIndexOfElementValue = _cursor.getColumnIndexOrThrow("elementValue");
      final int _cursorIndexOfInsertedDate = _cursor.getColumnIndexOrThrow("insertedDate");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfScoSessionID = _cursor.getColumnIndexOrThrow("scoSessionID");
      final ScoUserProgressDataTable _result;
      // moveToFirst is false on an empty table, which leads to the null result below.
      if(_cursor.moveToFirst()) {
        _result = new ScoUserProgressDataTable();
        // id is read with getInt while the other fields are read as strings, matching how bind
        // wrote them.
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.userID = _cursor.getString(_cursorIndexOfUserID);
        _result.productID = _cursor.getString(_cursorIndexOfProductID);
        _result.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _result.courseAssetID = _cursor.getString(_cursorIndexOfCourseAssetID);
        _result.CSAssetID = _cursor.getString(_cursorIndexOfCSAssetID);
        _result.batchID = _cursor.getString(_cursorIndexOfBatchID);
        _result.packageID = _cursor.getString(_cursorIndexOfPackageID);
        _result.sessionCourseID = _cursor.getString(_cursorIndexOfSessionCourseID);
        _result.elementName = _cursor.getString(_cursorIndexOfElementName);
        _result.elementValue = _cursor.getString(_cursorIndexOfElementValue);
        _result.insertedDate = _cursor.getString(_cursorIndexOfInsertedDate);
        _result.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _result.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _result.scoSessionID = _cursor.getString(_cursorIndexOfScoSessionID);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally covers both the normal return
      // and any exception thrown while reading.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoUserProgressDataTable> selectRecordsWith(final String userId,
      final String productId, final String courseId, final String courseAssetId,
      final String appCode, final String scoSessionId) {
    final String _sql = "SELECT * FROM scoUserProgressData WHERE userID=? and productID=? and \n" +
            "courseID=? and courseAssetID=? and appCode=? and scoSessionID=? LIMIT 25";
    // 6 is the number of placeholders; the statement comes from a pool and is handed back in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    // Each argument binds to the placeholder at its own position, 1 for userId through 6 for
    // scoSessionId.
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 4;
    if (courseAssetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseAssetId);
    }
    _argIndex = 5;
    if (appCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appCode);
    }
    _argIndex = 6;
    if (scoSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoSessionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("productID");
      final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
      final int _cursorIndexOfCourseAssetID = _cursor.getColumnIndexOrThrow("courseAssetID");
      final int _cursorIndexOfCSAssetID = _cursor.getColumnIndexOrThrow("CSAssetID");
      final int _cursorIndexOfBatchID = _cursor.getColumnIndexOrThrow("batchID");
      final int _cursorIndexOfPackageID = _cursor.getColumnIndexOrThrow("packageID");
      final int _cursorIndexOfSessionCourseID = _cursor.getColumnIndexOrThrow("sessionCourseID");
      final int _cursorIndexOfElementName = _cursor.getColumnIndexOrThrow("elementName");
      final int _cursorIndexOfElementValue = _cursor.getColumnIndexOrThrow("elementValue");
      final int _cursorIndexOfInsertedDate = _cursor.getColumnIndexOrThrow("insertedDate");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfScoSessionID = _cursor.getColumnIndexOrThrow("scoSessionID");
      // getCount is at most 25 because of LIMIT, so the list is sized once up front.
      final List<ScoUserProgressDataTable> _result = new ArrayList<ScoUserProgressDataTable>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row, and an empty
      // result leaves the list empty rather than null.
      while(_cursor.moveToNext()) {
        final ScoUserProgressDataTable _item;
        _item = new ScoUserProgressDataTable();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.productID = _cursor.getString(_cursorIndexOfProductID);
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseAssetID = _cursor.getString(_cursorIndexOfCourseAssetID);
        _item.CSAssetID = _cursor.getString(_cursorIndexOfCSAssetID);
        _item.batchID = _cursor.getString(_cursorIndexOfBatchID);
        _item.packageID = _cursor.getString(_cursorIndexOfPackageID);
        _item.sessionCourseID = _cursor.getString(_cursorIndexOfSessionCourseID);
        _item.elementName = _cursor.getString(_cursorIndexOfElementName);
        _item.elementValue = _cursor.getString(_cursorIndexOfElementValue);
        _item.insertedDate = _cursor.getString(_cursorIndexOfInsertedDate);
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.scoSessionID = _cursor.getString(_cursorIndexOfScoSessionID);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScoUserProgressDataTable> selectRecordsForSessionId(final String userId,
      final String productId, final String courseId, final String courseAssetId,
      final String appCode, final String scoSessionId, final String asset, final String element) {
    final String _sql = "SELECT * FROM scoUserProgressData WHERE userID=? and productID=? and \n" +
            "courseID=? and courseAssetID=? and appCode=? and CSAssetID=? and scoSessionID=? and elementName=? LIMIT 25";
    // 8 placeholders: the six shared keys plus CSAssetID and elementName.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 8);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (productId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, productId);
    }
    _argIndex = 3;
    if (courseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseId);
    }
    _argIndex = 4;
    if (courseAssetId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, courseAssetId);
    }
    _argIndex = 5;
    if (appCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, appCode);
    }
    _argIndex = 6;
    // asset binds to placeholder 6, the CSAssetID slot, ahead of scoSessionId at 7, even though
    // asset comes after scoSessionId in the signature.
    if (asset == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, asset);
    }
    _argIndex = 7;
    if (scoSessionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scoSessionId);
    }
    _argIndex = 8;
    // element binds last, to the elementName placeholder at 8.
    if (element == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, element);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("productID");
      final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
      final int _cursorIndexOfCourseAssetID = _cursor.getColumnIndexOrThrow("courseAssetID");
      final int _cursorIndexOfCSAssetID = _cursor.getColumnIndexOrThrow("CSAssetID");
      final int _cursorIndexOfBatchID = _cursor.getColumnIndexOrThrow("batchID");
      final int _cursorIndexOfPackageID = _cursor.getColumnIndexOrThrow("packageID");
      final int _cursorIndexOfSessionCourseID = _cursor.getColumnIndexOrThrow("sessionCourseID");
      final int _cursorIndexOfElementName = _cursor.getColumnIndexOrThrow("elementName");
      final int _cursorIndexOfElementValue = _cursor.getColumnIndexOrThrow("elementValue");
      final int _cursorIndexOfInsertedDate = _cursor.getColumnIndexOrThrow("insertedDate");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfScoSessionID = _cursor.getColumnIndexOrThrow("scoSessionID");
      // Sizes the list from the row count, which LIMIT holds to 25 or fewer.
      final List<ScoUserProgressDataTable> _result = new ArrayList<ScoUserProgressDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScoUserProgressDataTable _item;
        _item = new ScoUserProgressDataTable();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.productID = _cursor.getString(_cursorIndexOfProductID);
        _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
        _item.courseAssetID = _cursor.getString(_cursorIndexOfCourseAssetID);
        _item.CSAssetID = _cursor.getString(_cursorIndexOfCSAssetID);
        _item.batchID = _cursor.getString(_cursorIndexOfBatchID);
        _item.packageID = _cursor.getString(_cursorIndexOfPackageID);
        _item.sessionCourseID = _cursor.getString(_cursorIndexOfSessionCourseID);
        _item.elementName = _cursor.getString(_cursorIndexOfElementName);
        _item.elementValue = _cursor.getString(_cursorIndexOfElementValue);
        _item.insertedDate = _cursor.getString(_cursorIndexOfInsertedDate);
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.scoSessionID = _cursor.getString(_cursorIndexOfScoSessionID);
        _result.add(_item);
      }
      // An empty list, never null, is returned when no row matches all eight keys.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
