/*
 * Stores, updates and reads one user's offline learning resources in the SQLite table
 * offlineResources through Room. The constructor prepares one insertion adapter and six reusable
 * write statements, all tied to the same database. Each write acquires its statement, binds
 * arguments in the SQL's placeholder order, runs inside its own transaction and releases the
 * statement in a finally block. Each read takes a pooled query, binds its filters, maps every
 * cursor row into an entity and always closes the cursor and releases the query. Every update,
 * delete and query here filters on lmsUserId with = or LIKE, so a null passed for any filter
 * argument binds SQL NULL, which never compares true, and the call matches no rows.
 */
package com.excel.mlearn.excelearn.database.data_access_objects;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.excel.mlearn.excelearn.database.entity.DatabaseOfflineResourceEntity;
import com.excel.mlearn.excelearn.database.entity.NodeElementIDEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no state besides the database handle and statement objects built once in the constructor,
 * so one instance serves every call. Each statement field is shared by all calls through acquire
 * and release rather than being rebuilt.
 */
public final class OfflineResourceDAO_Impl implements OfflineResourceDAO {
  /**
   * Database that every statement and query runs against; it also supplies the beginTransaction,
   * setTransactionSuccessful and endTransaction calls that wrap each write.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole DatabaseOfflineResourceEntity rows. Its SQL text and its bind method must list
   * the same 27 columns in the same order, because binding is by position, not by name.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDatabaseOfflineResourceEntity;

  /**
   * Shared UPDATE that stores download state, package path and mapping id for the rows of one user
   * and hierarchy whose assetPath starts with a given prefix.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOfflineResourceDownloadedStatus;

  /**
   * Shared UPDATE that changes only isDownloaded, selecting rows by user and by the
   * downloadedMappingId stored earlier.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadedStatusUsingMappingId;

  /**
   * Shared UPDATE that can only set isComplete to 1; nothing in this class clears the flag once it
   * is set.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateCompletionStatus;

  /**
   * Shared UPDATE that clears isBookmarked on all rows of one user within one hierarchy in a
   * single statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetAllOfflineResourceBookmarkStatus;

  /**
   * Shared UPDATE that writes a caller-chosen isBookmarked value to the rows of one user that
   * carry a given id.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateOfflineResourceBookmarkStatus;

  /**
   * Shared DELETE that removes all rows owned by one user, across every hierarchy.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllResourceData;

  /**
   * Sets up only SQL text and binding logic for the adapter and the six statements; no row is read
   * or written until one of the DAO methods runs.
   */
  public OfflineResourceDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDatabaseOfflineResourceEntity = new EntityInsertionAdapter<DatabaseOfflineResourceEntity>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides on a unique key replace the stored row
        // instead of failing the insert. nullif(?, 0) turns a bound rowid of 0 into NULL, so an
        // entity whose rowid is 0 lets SQLite pick the key rather than storing 0, while a nonzero
        // rowid targets that row and replaces it. There are 27 placeholders, matching the 27 binds
        // below.
        return "INSERT OR REPLACE INTO `offlineResources`(`rowid`,`id`,`parentId`,`hiearchyId`,`level`,`assetName`,`assetPath`,`enrollmentId`,`lmsUserId`,`downloadedDate`,`version`,`startDate`,`endDate`,`isComplete`,`appCode`,`rowType`,`onlineHiearchyId`,`isDownloaded`,`CSAssetId`,`courseAssetId`,`packageId`,`batchId`,`sessionCourseId`,`packagePath`,`downloadedMappingId`,`courseUserId`,`isBookmarked`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DatabaseOfflineResourceEntity value) {
        // Position 1 feeds nullif in the SQL, so a rowid of 0 here means the database assigns the
        // key; any other value names the row to overwrite.
        stmt.bindLong(1, value.rowid);
        // Each nullable string goes through the same branch: SQL NULL when the field is null,
        // because bindString does not accept a null value.
        if (value.id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.id);
        }
        // parentId is the column getResource, getSiblingResource and
        // getRecentActivitySiblingResource compare with =, so storing null here hides the row from
        // all three.
        if (value.parentId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.parentId);
        }
        if (value.hiearchyId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.hiearchyId);
        }
        // level is bound straight as a number with no null branch, unlike the string columns
        // around it.
        stmt.bindLong(5, value.level);
        if (value.assetName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.assetName);
        }
        // assetPath is what the prefix LIKE in updateOfflineResourceDownloadedStatus tests and
        // what getResourcesCount requires to be non-empty.
        if (value.assetPath == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.assetPath);
        }
        if (value.enrollmentId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.enrollmentId);
        }
        // A null lmsUserId leaves the row unreachable by every update, delete and query in this
        // class, since each compares lmsUserId with =.
        if (value.lmsUserId == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.lmsUserId);
        }
        if (value.downloadedDate == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.downloadedDate);
        }
        if (value.version == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.version);
        }
        if (value.startDate == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.startDate);
        }
        if (value.endDate == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.endDate);
        }
        // The boolean isComplete is stored as 1 for true and 0 for false; the readers turn any
        // nonzero stored value back into true, and updateCompletionStatus writes 1.
        final int _tmp;
        _tmp = value.isComplete ? 1 : 0;
        stmt.bindLong(14, _tmp);
        if (value.appCode == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.appCode);
        }
        // rowType is matched exactly, with case, by getOfflineResourcesUsingRowType.
        if (value.rowType == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.rowType);
        }
        // onlineHiearchyId at position 17 is the column nearly every query and update here filters
        // on; a null value keeps the row out of all of them.
        if (value.onlineHiearchyId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.onlineHiearchyId);
        }
        // isDownloaded is stored as whatever integer the entity holds, and the filters in
        // getResourcesCount and getSiblingResource compare against it exactly, so writers and
        // readers must agree on the numbers used.
        stmt.bindLong(18, value.isDownloaded);
        // CSAssetId, together with courseAssetId and lmsUserId, forms the key
        // updateCompletionStatus matches on; getCsAssetId also reads it back.
        if (value.CSAssetId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.CSAssetId);
        }
        if (value.courseAssetId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.courseAssetId);
        }
        if (value.packageId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.packageId);
        }
        if (value.batchId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.batchId);
        }
        if (value.sessionCourseId == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.sessionCourseId);
        }
        // packagePath is rewritten later by updateOfflineResourceDownloadedStatus for matching
        // rows, so this initial value may be replaced without a new insert.
        if (value.packagePath == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.packagePath);
        }
        // While downloadedMappingId is null the row cannot be reached by
        // updateDownloadedStatusUsingMappingId, since = NULL never holds;
        // updateOfflineResourceDownloadedStatus is the method here that stores a value later.
        if (value.downloadedMappingId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.downloadedMappingId);
        }
        if (value.courseUserId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.courseUserId);
        }
        // isBookmarked, the last of the 27 positions, is stored as a raw integer; the two bookmark
        // updates change it later without rewriting the rest of the row.
        stmt.bindLong(27, value.isBookmarked);
      }
    };
    this.__preparedStmtOfUpdateOfflineResourceDownloadedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Placeholders bind in this order: isDownloaded, packagePath, downloadedMappingId,
        // lmsUserId, onlineHiearchyId, then the assetPath prefix. Since || binds tighter than
        // LIKE, `like ? || '%'` appends a wildcard to the bound text, so assetPath must begin with
        // it. LIKE also ignores ASCII case and treats % and _ inside the bound text as wildcards.
        // Example: prefix 'pkg/a' matches 'pkg/a/index.html' and also 'PKG/A1'.
        final String _query = "UPDATE offlineResources set isDownloaded =?,packagePath =?,downloadedMappingId =? where lmsUserId=? and onlineHiearchyId=? and assetPath like? || '%'";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadedStatusUsingMappingId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Selects by downloadedMappingId, so every row of the user that received the same mapping
        // id through the first update changes together in one statement.
        final String _query = "UPDATE offlineResources set isDownloaded =? where lmsUserId=? and downloadedMappingId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateCompletionStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The 1 is fixed in the SQL, so the call supplies only the three match keys, and a row
        // changes only when all three equal its stored values.
        final String _query = "UPDATE offlineResources set isComplete = 1 where lmsUserId=? and CSAssetId=? and courseAssetId=?";
        return _query;
      }
    };
    this.__preparedStmtOfResetAllOfflineResourceBookmarkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The 0 is fixed in the SQL, and the filter names no id, so every row of that user and
        // hierarchy is cleared, not just one.
        final String _query = "UPDATE offlineResources set isBookmarked = 0 where lmsUserId=? and onlineHiearchyId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateOfflineResourceBookmarkStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Binds isBookmarked first, then lmsUserId and id; the hierarchy is not part of the
        // filter, so equal ids under other hierarchies of the same user change as well.
        final String _query = "UPDATE offlineResources set isBookmarked =? where lmsUserId=? and id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllResourceData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Filters on lmsUserId alone, so rows of every hierarchy for that user are removed
        // together.
        final String _query = "DELETE FROM offlineResources WHERE  lmsUserId=?";
        return _query;
      }
    };
  }

  /**
   * Runs the single insert inside a transaction: setTransactionSuccessful is reached only if
   * insert returns, so an exception leaves endTransaction to roll back. Because the SQL is INSERT
   * OR REPLACE, calling this again for an entity read back from a query, with its rowid kept,
   * overwrites that row rather than adding a second one.
   */
  @Override
  public void insertOfflineResource(DatabaseOfflineResourceEntity databaseOfflineResourceEntity) {
    __db.beginTransaction();
    try {
      // The adapter prepares its statement, calls bind with this entity and executes it; nothing
      // is returned to the caller, including the new row key.
      __insertionAdapterOfDatabaseOfflineResourceEntity.insert(databaseOfflineResourceEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Marks the rows of one user and hierarchy whose assetPath begins with packagePath. packagePath
   * is bound twice, as the new stored value and as the LIKE prefix, so a null packagePath also
   * makes the LIKE test NULL and no row is updated. The number of changed rows is not reported
   * back.
   */
  @Override
  public void updateOfflineResourceDownloadedStatus(String lmsUserID, String onlineHiearchyID,
      int isDownloaded, String packagePath, String downloadedMappingId) {
    // acquire hands out the single compiled statement held by the field; releasing it in finally,
    // even after a failure, lets the next call reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOfflineResourceDownloadedStatus.acquire();
    __db.beginTransaction();
    try {
      // Indexes follow the placeholder order in the SQL, which differs from this method's
      // parameter order: the values to set come first, the filters after.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, isDownloaded);
      _argIndex = 2;
      if (packagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packagePath);
      }
      _argIndex = 3;
      if (downloadedMappingId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, downloadedMappingId);
      }
      _argIndex = 4;
      if (lmsUserID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserID);
      }
      _argIndex = 5;
      if (onlineHiearchyID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, onlineHiearchyID);
      }
      // Index 6 is the LIKE prefix and reuses packagePath. Example: packagePath 'files/c1' updates
      // a row whose assetPath is 'files/c1/page.html' for the same user and hierarchy, but not one
      // whose assetPath is 'other/files/c1'.
      _argIndex = 6;
      if (packagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packagePath);
      }
      // Matching zero rows is not an error; the call simply changes nothing and still commits.
      _stmt.executeUpdateDelete();
      // Reached only after the update ran without an exception, so a failure skips it and
      // endTransaction rolls the change back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction and runs on every path, including when binding or
      // execution throws.
      __preparedStmtOfUpdateOfflineResourceDownloadedStatus.release(_stmt);
    }
  }

  /**
   * Sets isDownloaded on every row of the user that carries downloadedMappingId, leaving
   * packagePath and the mapping id unchanged; rows whose mapping id is still NULL are never
   * matched.
   */
  @Override
  public void updateDownloadedStatusUsingMappingId(String lmsUserID, int isDownloaded,
      String downloadedMappingId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadedStatusUsingMappingId.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // isDownloaded is bound first because it is the SET value; the two filters follow in WHERE
      // order.
      _stmt.bindLong(_argIndex, isDownloaded);
      _argIndex = 2;
      if (lmsUserID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserID);
      }
      _argIndex = 3;
      if (downloadedMappingId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, downloadedMappingId);
      }
      // The single statement covers all matching rows at once, so within the transaction they
      // change together or, on failure, not at all.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadedStatusUsingMappingId.release(_stmt);
    }
  }

  /**
   * Sets isComplete to 1 for rows matching user, CSAssetId and courseAssetId. A null in any key
   * binds NULL, which never equals anything, so nothing changes. Repeating the call is harmless
   * because the value simply stays 1.
   */
  @Override
  public void updateCompletionStatus(String lmsUserID, String CSAssetId, String courseAssetId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateCompletionStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // All three arguments are filters here, bound in the WHERE order lmsUserId, CSAssetId,
      // courseAssetId, which happens to match the parameter order.
      if (lmsUserID == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserID);
      }
      _argIndex = 2;
      if (CSAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, CSAssetId);
      }
      _argIndex = 3;
      if (courseAssetId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, courseAssetId);
      }
      // Affected rows are not counted; a call whose keys match no row still completes and commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateCompletionStatus.release(_stmt);
    }
  }

  /**
   * Clears the bookmark on every row of one user's hierarchy. It runs in its own transaction, so
   * following it with updateOfflineResourceBookmarkStatus does not make the pair atomic; a failure
   * between the two calls leaves everything cleared.
   */
  @Override
  public void resetAllOfflineResourceBookmarkStatus(String lmsUserId, String onlineHiearchyId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetAllOfflineResourceBookmarkStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Both arguments are filters; a null in either binds NULL and the statement clears nothing.
      if (lmsUserId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserId);
      }
      _argIndex = 2;
      if (onlineHiearchyId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, onlineHiearchyId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetAllOfflineResourceBookmarkStatus.release(_stmt);
    }
  }

  /**
   * Stores the given isBookmarked integer unchanged, with no check of its range. Matching uses
   * lmsUserId and id only, so a row with the same id under another hierarchy of the same user
   * changes too.
   */
  @Override
  public void updateOfflineResourceBookmarkStatus(String lmsUserId, String id, int isBookmarked) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateOfflineResourceBookmarkStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The new value binds at index 1 because it appears in SET before the WHERE placeholders.
      _stmt.bindLong(_argIndex, isBookmarked);
      _argIndex = 2;
      if (lmsUserId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserId);
      }
      _argIndex = 3;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      // Runs once for however many rows match; zero rows is not reported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateOfflineResourceBookmarkStatus.release(_stmt);
    }
  }

  /**
   * Deletes all offlineResources rows of the user in one transaction, so either all go or, if the
   * statement throws, none do. A null lmsUserId deletes nothing.
   */
  @Override
  public void deleteAllResourceData(String lmsUserId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllResourceData.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (lmsUserId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, lmsUserId);
      }
      // The number of deleted rows is discarded; callers cannot tell whether anything was removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllResourceData.release(_stmt);
    }
  }

  /**
   * Returns the matching rows themselves, not a number; callers wanting a count take the list
   * size. Only rows with a non-empty assetPath and exactly the given isDownloaded value pass, and
   * a NULL assetPath also fails the != comparison, so those rows are left out too.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getResourcesCount(String onlineHiearchyId,
      String lmsUserId, int isDownloaded) {
    final String _sql = "SELECT * FROM offlineResources WHERE onlineHiearchyId=? and lmsUserId=? and assetPath !=  \"\" and isDownloaded=?";
    // Takes a pooled query object sized for three arguments; release in finally returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (onlineHiearchyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHiearchyId);
    }
    _argIndex = 2;
    if (lmsUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserId);
    }
    _argIndex = 3;
    // isDownloaded is bound as a number, so it must match the stored integer exactly.
    _statement.bindLong(_argIndex, isDownloaded);
    // The read runs outside any transaction, so it sees whatever each earlier write has committed.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of silently reading the wrong field.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // The list is presized to the cursor's row count; no match gives an empty list, never null.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        // Keeping rowid lets an entity passed back to insertOfflineResource replace this row
        // instead of adding a new one.
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        // Any nonzero stored value reads as true, the reverse of the 1/0 written by the insertion
        // adapter.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up rows by id, parentId, hierarchy and user and returns them as a list, so every row
   * sharing that combination comes back and an empty list means no match. A row stored with a NULL
   * parentId cannot be found here, because parentId=? with NULL never holds.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getResource(String id, String parentId,
      String onlineHiearchyId, String lmsUserId) {
    final String _sql = "SELECT * FROM offlineResources WHERE id=? and parentId=? and onlineHiearchyId=? and lmsUserId=?";
    // Pooled query sized for four arguments, bound in the same order as the parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 3;
    if (onlineHiearchyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHiearchyId);
    }
    _argIndex = 4;
    if (lmsUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserId);
    }
    // Runs outside a transaction and reads committed data only.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name-based column lookup as in the other full-row readers; the SQL selects every
      // column, so all 27 names exist.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // Empty cursor gives an empty, non-null list.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // isComplete is rebuilt from its stored integer: 0 gives false, anything else true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row of the user in the hierarchy with no further filter. The SQL lists lmsUserId
   * first, so that argument binds at index 1 and the hierarchy at index 2, the reverse of the
   * parameter order.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getOfflineResourcesMetadataCount(
      String onlineHierachyID, String lmsUserID) {
    final String _sql = "SELECT * FROM offlineResources where lmsUserId=? and onlineHiearchyId=?";
    // Pooled query with two arguments; released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (lmsUserID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserID);
    }
    _argIndex = 2;
    if (onlineHierachyID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHierachyID);
    }
    // Read runs outside a transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each column index is looked up once by name and reused for every row.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // Presized from the cursor count; no matching rows gives an empty list.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Stored 0 maps to false, any other value to true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the query to the pool even on failure.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the rows under one parentId in the hierarchy whose isDownloaded equals the given value
   * exactly, including the row the caller started from if it matches. Example: parentId 'p1' with
   * isDownloaded 1 returns every row of the user and hierarchy whose parentId is 'p1' and whose
   * flag is 1.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getSiblingResource(String onlineHiearchyId,
      String lmsUserId, String parentId, int isDownloaded) {
    final String _sql = "SELECT * FROM offlineResources WHERE onlineHiearchyId=? and lmsUserId=? and parentId=? and isDownloaded =?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (onlineHiearchyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHiearchyId);
    }
    _argIndex = 2;
    if (lmsUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserId);
    }
    _argIndex = 3;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    _argIndex = 4;
    // isDownloaded is the fourth placeholder and is bound as a number, matching the integer stored
    // by the insertion adapter.
    _statement.bindLong(_argIndex, isDownloaded);
    // Read runs outside a transaction and sees committed rows only.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are resolved once by name; every column is present since the SQL selects
      // all of them.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // An empty cursor gives an empty list rather than null.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Nonzero stored values become true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs whether or not mapping succeeded.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches rowType with =, which compares text exactly and with case in SQLite by default, unlike
   * the LIKE used in getCsAssetId. The SQL binds lmsUserId first, then the hierarchy, then
   * rowType, which is not the parameter order.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getOfflineResourcesUsingRowType(String onlineHiearchyId,
      String lmsUserId, String rowType) {
    final String _sql = "SELECT * FROM offlineResources where lmsUserId=? and onlineHiearchyId=? and rowType =?";
    // Pooled query with three arguments; released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (lmsUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserId);
    }
    _argIndex = 2;
    if (onlineHiearchyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHiearchyId);
    }
    _argIndex = 3;
    if (rowType == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, rowType);
    }
    // Runs outside a transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Full-row column lookup by name; a missing column throws.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // Presized from the row count; empty when nothing matches.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Any stored value other than 0 reads as true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and releases the pooled query on every path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps just six columns into a NodeElementIDEntity and returns null when nothing matches. The
   * argument is compared with LIKE against onlineHiearchyId and hiearchyId joined by an
   * underscore, so callers pass the combined key. Example: a row with onlineHiearchyId 'c9' and
   * hiearchyId '42' builds 'c9_42', matched by 'c9_42' and, since LIKE ignores ASCII case, also by
   * 'C9_42'.
   */
  @Override
  public NodeElementIDEntity getCsAssetId(String userId, String onlineHiearchyId) {
    // LIMIT 1 with no ORDER BY means that when several rows match, which one comes back is not
    // fixed. If either joined column is NULL the whole expression is NULL and that row never
    // matches. An underscore or percent sign in the argument acts as a wildcard.
    final String _sql = "SELECT CSAssetId, packagePath, sessionCourseId, packageId, isDownloaded,courseUserId  FROM offlineResources WHERE onlineHiearchyId || '_' || hiearchyId like ? and lmsUserId =?  LIMIT 1";
    // Binding follows the SQL: the combined key first, then userId, the reverse of this method's
    // parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (onlineHiearchyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHiearchyId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Only the six selected columns exist in this cursor; looking up any other name would throw.
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final NodeElementIDEntity _result;
      // moveToFirst returns false when no row matched, and the method then returns null rather
      // than an empty object.
      if(_cursor.moveToFirst()) {
        _result = new NodeElementIDEntity();
        _result.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _result.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _result.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _result.packageId = _cursor.getString(_cursorIndexOfPackageId);
        // isDownloaded keeps its raw stored integer here, unlike isComplete in the full-row
        // readers, which becomes a boolean.
        _result.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _result.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like getSiblingResource but without the isDownloaded filter, so rows under parentId come back
   * whatever their download state. An empty list means no row of the user and hierarchy has that
   * parentId.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getRecentActivitySiblingResource(
      String onlineHierachyId, String lmsUserId, String parentId) {
    final String _sql = "SELECT * FROM offlineResources WHERE onlineHiearchyId=? and lmsUserId=? and parentId=?";
    // Three arguments bound in parameter order, which matches the SQL here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (onlineHierachyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHierachyId);
    }
    _argIndex = 2;
    if (lmsUserId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserId);
    }
    _argIndex = 3;
    if (parentId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, parentId);
    }
    // Read runs outside a transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are located by name once before the loop.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // Empty cursor yields an empty list.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Stored integer turned back into a boolean; nonzero means true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are freed even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the parentId of the row with that id, or null when nothing matches; a row whose
   * parentId is NULL also yields null, so the two cases look the same. With several matches only
   * the first row is used, and without ORDER BY that choice is not fixed.
   */
  @Override
  public String getRecentActivityParentId(String onlineHierachyId, String lmsID, String id) {
    final String _sql = "SELECT parentId FROM offlineResources WHERE onlineHiearchyId=? and lmsUserId=? and id=?";
    // Pooled query with three arguments, bound in the same order as the parameters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (onlineHierachyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHierachyId);
    }
    _argIndex = 2;
    if (lmsID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsID);
    }
    _argIndex = 3;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is right because the SQL selects parentId alone.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      // A cursor with rows but a NULL first column also returns null here.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row for the hierarchy and user; it selects the same set as
   * getOfflineResourcesMetadataCount, differing only in the order its placeholders are bound.
   */
  @Override
  public List<DatabaseOfflineResourceEntity> getAllResourceForCourse(String onlineHierachyId,
      String lmsUserID) {
    final String _sql = "SELECT * FROM offlineResources WHERE onlineHiearchyId=? and lmsUserId=?";
    // Two arguments, hierarchy first and user second, in parameter order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (onlineHierachyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, onlineHierachyId);
    }
    _argIndex = 2;
    if (lmsUserID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, lmsUserID);
    }
    // Runs outside a transaction and sees committed rows only.
    final Cursor _cursor = __db.query(_statement);
    try {
      // All 27 columns are present because the SQL selects every column; each is located once by
      // name.
      final int _cursorIndexOfRowid = _cursor.getColumnIndexOrThrow("rowid");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfHiearchyId = _cursor.getColumnIndexOrThrow("hiearchyId");
      final int _cursorIndexOfLevel = _cursor.getColumnIndexOrThrow("level");
      final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
      final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
      final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfDownloadedDate = _cursor.getColumnIndexOrThrow("downloadedDate");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
      final int _cursorIndexOfAppCode = _cursor.getColumnIndexOrThrow("appCode");
      final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
      final int _cursorIndexOfOnlineHiearchyId = _cursor.getColumnIndexOrThrow("onlineHiearchyId");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
      final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
      final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
      final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
      final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfDownloadedMappingId = _cursor.getColumnIndexOrThrow("downloadedMappingId");
      final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
      final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
      // Empty when the user has no rows in that hierarchy; never null.
      final List<DatabaseOfflineResourceEntity> _result = new ArrayList<DatabaseOfflineResourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DatabaseOfflineResourceEntity _item;
        _item = new DatabaseOfflineResourceEntity();
        _item.rowid = _cursor.getInt(_cursorIndexOfRowid);
        _item.id = _cursor.getString(_cursorIndexOfId);
        _item.parentId = _cursor.getString(_cursorIndexOfParentId);
        _item.hiearchyId = _cursor.getString(_cursorIndexOfHiearchyId);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
        _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
        _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.downloadedDate = _cursor.getString(_cursorIndexOfDownloadedDate);
        _item.version = _cursor.getString(_cursorIndexOfVersion);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsComplete);
        // Converts the stored 0/1 back to a boolean, treating any nonzero value as true.
        _item.isComplete = _tmp != 0;
        _item.appCode = _cursor.getString(_cursorIndexOfAppCode);
        _item.rowType = _cursor.getString(_cursorIndexOfRowType);
        _item.onlineHiearchyId = _cursor.getString(_cursorIndexOfOnlineHiearchyId);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
        _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
        _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
        _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
        _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.downloadedMappingId = _cursor.getString(_cursorIndexOfDownloadedMappingId);
        _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
        _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Frees the cursor and returns the pooled query on every path, including when a row fails to
      // map.
      _cursor.close();
      _statement.release();
    }
  }
}
