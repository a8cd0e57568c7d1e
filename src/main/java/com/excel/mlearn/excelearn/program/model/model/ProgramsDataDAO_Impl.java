/*
 * Persists and reads ProgramsDataTable rows in one SQLite table through Room's helper classes,
 * implementing the ProgramsDataDAO interface. The constructor builds one insertion adapter and
 * five reusable UPDATE or DELETE statements, all bound to the RoomDatabase kept in __db. Each
 * write method acquires its statement, binds arguments by position, runs it inside a transaction
 * on __db, then ends the transaction and releases the statement in a finally block. Each read
 * method acquires a pooled query, binds its filter values, looks up every column index by name
 * once, and copies each cursor row into a new ProgramsDataTable before closing the cursor and
 * releasing the query. The insert's 52-column list, the bind positions and the readers' column
 * names must stay in step, and booleans travel as 1 or 0 in both directions.
 */
package com.excel.mlearn.excelearn.program.model.model;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Concrete, final implementation of the DAO: because the class is not abstract, the language
 * requires it to supply a body for each abstract method of ProgramsDataDAO. All state is the set
 * of final fields below, fixed in the constructor and shared by every call on the same instance.
 */
@SuppressWarnings("unchecked")
public final class ProgramsDataDAO_Impl implements ProgramsDataDAO {
  /**
   * Single database handle used for every transaction and query in this class. The insertion
   * adapter and the shared statements are constructed with this same instance, so reads and writes
   * from one DAO object all reach the same database and use its transaction calls.
   */
  private final RoomDatabase __db;

  /**
   * Owns the INSERT OR REPLACE text and the 52-position binding of a ProgramsDataTable; insertData
   * is the only method here that uses it.
   */
  private final EntityInsertionAdapter<ProgramsDataTable> __insertionAdapterOfProgramsDataTable;

  /**
   * Reusable compiled DELETE keyed by parentId, id and userID, used only by deletePrograms; it is
   * acquired before and released after each call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeletePrograms;

  /**
   * Reusable compiled UPDATE that rewrites the completion text and the completed-asset count of
   * rows matching parentId, id and userID; used by updateNodeCompletionPercent.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNodeCompletionPercent;

  /**
   * Reusable compiled UPDATE of the isChildrenDownloaded flag for rows matching parentId, id and
   * userID; used by updateIsChildrenDownloaded.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsChildrenDownloaded;

  /**
   * Reusable compiled DELETE that drops every row belonging to one userID; used by
   * deleteAllPrograms.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllPrograms;

  /**
   * Reusable compiled UPDATE that writes a fixed isDownloaded value for rows matching parentId and
   * id only; used by updateDeletedStatus.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeletedStatus;

  /**
   * Only wires objects together: each anonymous subclass returns its SQL text from createQuery,
   * and none of those statements is executed during construction. The same database reference is
   * handed to the adapter and to all five shared statements.
   */
  public ProgramsDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter pairs createQuery with bind; its insert call compiles the query, calls bind with
    // the entity, and executes it, so bind must fill exactly the placeholders that createQuery
    // declares.
    this.__insertionAdapterOfProgramsDataTable = new EntityInsertionAdapter<ProgramsDataTable>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the meaning of each bind position below: position n in bind
        // fills the n-th listed column, 52 in all. OR REPLACE makes SQLite delete any existing row
        // that would break a PRIMARY KEY or UNIQUE constraint and insert the new one. nullif(?, 0)
        // turns a primaryId of 0 into SQL NULL while any other value passes through unchanged, so
        // an entity whose primaryId was never set is not stored with the literal key 0. `order` is
        // quoted because ORDER is an SQL keyword.
        return "INSERT OR REPLACE INTO `ProgramsDataTable`(`primaryId`,`id`,`userID`,`logo`,`name`,`description`,`shortDescription`,`provider`,`enrolledUserCount`,`hasChild`,`nodeType`,`startDate`,`endDate`,`parentId`,`nodeCompletionPercent`,`applicationCode`,`lmsUserId`,`referenceId`,`lmsProductId`,`Points`,`ProductCategoryID`,`productCode`,`isDownloaded`,`isSelected`,`isChildrenDownloaded`,`preferences`,`ProductID`,`ProductName`,`ProductShortDescription`,`ProgressPercent`,`RowId`,`downloadType`,`order`,`isSequenceEnabled`,`NoofAssetsTagged`,`NoofCoursesTagged`,`CategoryID`,`CertificateID`,`LogoPath`,`ProductDescription`,`CompletionStatus`,`EnrollmentID`,`NoofAssetsCompleted`,`EnrollmentType`,`UserRating`,`TotalUserGivenRating`,`IsCertificateEnabled`,`IsEnforceSequencing`,`IsFeedbackEnabled`,`AverageStarRating`,`assetID`,`IsEnabledStarRating`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per inserted entity; every position from 1 to 52 is bound on every call, so a
      // statement reused from an earlier insert never keeps a stale value.
      @Override
      public void bind(SupportSQLiteStatement stmt, ProgramsDataTable value) {
        // Position 1 is the value fed to nullif in the query: 0 is sent as NULL, while for example
        // 17 is stored as 17 and, under OR REPLACE, replaces an existing row with key 17.
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.id);
        // Each nullable String follows this pattern: a Java null becomes SQL NULL rather than the
        // text "null", and the readers' getString then hands back null, so a null field survives
        // the round trip as null.
        if (value.userID == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.userID);
        }
        if (value.logo == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.logo);
        }
        if (value.name == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.name);
        }
        if (value.description == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.description);
        }
        if (value.shortDescription == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.shortDescription);
        }
        if (value.provider == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.provider);
        }
        // Primitive int fields such as enrolledUserCount cannot be null, so they are bound
        // directly and the column never receives NULL from this adapter.
        stmt.bindLong(9, value.enrolledUserCount);
        if (value.hasChild == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.hasChild);
        }
        if (value.nodeType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.nodeType);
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
        // parentId is stored as an integer here, and the update, delete and lookup methods later
        // match on this same column together with id.
        stmt.bindLong(14, value.parentId);
        if (value.nodeCompletionPercent == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.nodeCompletionPercent);
        }
        if (value.applicationCode == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.applicationCode);
        }
        if (value.lmsUserId == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.lmsUserId);
        }
        if (value.referenceId == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.referenceId);
        }
        if (value.lmsProductId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.lmsProductId);
        }
        if (value.points == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.points);
        }
        stmt.bindLong(21, value.ProductCategoryID);
        if (value.productCode == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.productCode);
        }
        // isDownloaded is stored as the raw int the caller set; the two package-path queries later
        // split rows on whether this column equals 3, and updateDeletedStatus overwrites it with
        // 1.
        stmt.bindLong(23, value.isDownloaded);
        final int _tmp;
        // Booleans are encoded as 1 for true and 0 for false; the readers decode with a != 0 test,
        // so the pair round-trips exactly.
        _tmp = value.isSelected ? 1 : 0;
        stmt.bindLong(24, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChildrenDownloaded ? 1 : 0;
        stmt.bindLong(25, _tmp_1);
        if (value.preferences == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.preferences);
        }
        stmt.bindLong(27, value.ProductID);
        if (value.ProductName == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.ProductName);
        }
        if (value.ProductShortDescription == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.ProductShortDescription);
        }
        // ProgressPercent is a double and goes in as a REAL value; getDouble in the readers reads
        // it back.
        stmt.bindDouble(30, value.ProgressPercent);
        stmt.bindLong(31, value.RowId);
        if (value.downloadType == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.downloadType);
        }
        // Position 33 fills the column written as `order` in the query; getPrograms sorts on this
        // same value.
        stmt.bindLong(33, value.order);
        final int _tmp_2;
        _tmp_2 = value.isSequenceEnabled ? 1 : 0;
        stmt.bindLong(34, _tmp_2);
        // Binding is purely positional, so the field noOfAssetsTagged lands in the column listed
        // as NoofAssetsTagged; the spelling difference is harmless here but renaming or reordering
        // the column list requires moving these positions with it.
        stmt.bindLong(35, value.noOfAssetsTagged);
        stmt.bindLong(36, value.noOfCoursesTagged);
        if (value.CategoryID == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.CategoryID);
        }
        stmt.bindLong(38, value.CertificateID);
        if (value.LogoPath == null) {
          stmt.bindNull(39);
        } else {
          stmt.bindString(39, value.LogoPath);
        }
        if (value.ProductDescription == null) {
          stmt.bindNull(40);
        } else {
          stmt.bindString(40, value.ProductDescription);
        }
        stmt.bindLong(41, value.CompletionStatus);
        stmt.bindLong(42, value.EnrollmentID);
        stmt.bindLong(43, value.noOfAssetsCompleted);
        stmt.bindLong(44, value.EnrollmentType);
        // Position 45 takes the user rating as a REAL; position 50 below does the same for the
        // average star rating.
        stmt.bindDouble(45, value.userRating);
        stmt.bindLong(46, value.TotalUserGivenRating);
        final int _tmp_3;
        _tmp_3 = value.IsCertificateEnabled ? 1 : 0;
        stmt.bindLong(47, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.IsEnforceSequencing ? 1 : 0;
        stmt.bindLong(48, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.IsFeedbackEnabled ? 1 : 0;
        stmt.bindLong(49, _tmp_5);
        stmt.bindDouble(50, value.averageStarRating);
        // assetID is the last integer column; positions 51 and 52 close the list, matching the 52
        // placeholders, and adding a column means extending the query, this method and all six
        // reader methods together.
        stmt.bindLong(51, value.assetID);
        final int _tmp_6;
        _tmp_6 = value.isEnabledStarRating ? 1 : 0;
        stmt.bindLong(52, _tmp_6);
      }
    };
    // Three placeholders, filled in order as parentId, id, userID by deletePrograms; a row is
    // removed only when all three match.
    this.__preparedStmtOfDeletePrograms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProgramsDataTable WHERE parentId=? and id=? and userID=?";
        return _query;
      }
    };
    // Five placeholders: the two SET values come first (completion text, completed-asset count)
    // and the three WHERE keys after, which is why updateNodeCompletionPercent binds in a
    // different order from its parameter list.
    this.__preparedStmtOfUpdateNodeCompletionPercent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The SET clause names noOfAssetsCompleted while the table column is written
        // NoofAssetsCompleted elsewhere; SQLite compares identifiers without regard to case, so
        // both spellings name the same column.
        final String _query = "UPDATE ProgramsDataTable SET nodeCompletionPercent=?, noOfAssetsCompleted=? WHERE parentId=? and id=? and userID=?";
        return _query;
      }
    };
    // First placeholder is the 1 or 0 flag value, then parentId, id and userID for the match.
    this.__preparedStmtOfUpdateIsChildrenDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ProgramsDataTable SET isChildrenDownloaded=? WHERE parentId=? and id=? and userID=?";
        return _query;
      }
    };
    // One placeholder, the user identifier; rows of other users are untouched.
    this.__preparedStmtOfDeleteAllPrograms = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ProgramsDataTable WHERE userID=?";
        return _query;
      }
    };
    // The new isDownloaded value is the literal 1 in the SQL, so only the two keys are bound; with
    // no userID condition, matching rows of every user are updated.
    this.__preparedStmtOfUpdateDeletedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE ProgramsDataTable SET isDownloaded=1 WHERE parentId=? and id=?";
        return _query;
      }
    };
  }

  /**
   * Wraps the single insert in a transaction: if insert throws, setTransactionSuccessful is
   * skipped and endTransaction in the finally block rolls the insert back before the exception
   * reaches the caller.
   */
  @Override
  public void insertData(final ProgramsDataTable programsDataTable) {
    __db.beginTransaction();
    try {
      // Replaces a conflicting row rather than failing, because of the OR REPLACE in the adapter's
      // query.
      __insertionAdapterOfProgramsDataTable.insert(programsDataTable);
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both the normal and the exception path so the transaction opened above is always
      // closed.
      __db.endTransaction();
    }
  }

  /**
   * Removes rows whose parentId, id and userID all equal the arguments. A null userId is bound as
   * NULL, and userID=NULL is never true in SQL, so such a call deletes nothing.
   */
  @Override
  public void deletePrograms(final int parentId, final int id, final String userId) {
    // The shared statement is taken before the transaction starts and handed back only after the
    // transaction ends, so another call on the same DAO cannot rebind it while this one is
    // running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePrograms.acquire();
    __db.beginTransaction();
    try {
      // Positions match the WHERE clause order parentId, id, userID, not alphabetical or field
      // order.
      _stmt.bindLong(1, parentId);
      _stmt.bindLong(2, id);
      if (userId == null) {
        _stmt.bindNull(3);
      } else {
        _stmt.bindString(3, userId);
      }
      // The affected-row count that executeUpdateDelete returns is dropped, so a call that matched
      // no row finishes the same way as one that deleted rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is returned only once its work has been
      // committed or rolled back.
      __preparedStmtOfDeletePrograms.release(_stmt);
    }
  }

  /**
   * Writes both progress columns of the matching rows in one statement. Trace:
   * updateNodeCompletionPercent(7, 42, "50", "u1", 3) binds ?1="50", ?2=3, ?3=7, ?4=42, ?5="u1",
   * giving SET nodeCompletionPercent='50', noOfAssetsCompleted=3 WHERE parentId=7 and id=42 and
   * userID='u1'.
   */
  @Override
  public void updateNodeCompletionPercent(final int parentId, final int id,
      final String nodeCompletionPercent, final String userId, final int noOfAssetsCompleted) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNodeCompletionPercent.acquire();
    __db.beginTransaction();
    try {
      // The completion value is text, so null clears it to SQL NULL instead of leaving the old
      // value in place.
      if (nodeCompletionPercent == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, nodeCompletionPercent);
      }
      // The count is a primitive int and always bound, so every matching row gets a number here
      // even when the percent is null.
      _stmt.bindLong(2, noOfAssetsCompleted);
      _stmt.bindLong(3, parentId);
      _stmt.bindLong(4, id);
      // A null userId makes the WHERE clause unmatchable, so the update changes no rows.
      if (userId == null) {
        _stmt.bindNull(5);
      } else {
        _stmt.bindString(5, userId);
      }
      // Rows changed may be zero or several; nothing in this method checks the count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNodeCompletionPercent.release(_stmt);
    }
  }

  /**
   * Sets the isChildrenDownloaded flag on rows matching all three keys, inside its own transaction
   * like the other writers.
   */
  @Override
  public void updateIsChildrenDownloaded(final int parentId, final int id,
      final boolean isChildrenDownloaded, final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsChildrenDownloaded.acquire();
    __db.beginTransaction();
    try {
      final int _tmp;
      // Same 1/0 encoding the insertion adapter uses for this column, so readers decode it with
      // the same != 0 test.
      _tmp = isChildrenDownloaded ? 1 : 0;
      _stmt.bindLong(1, _tmp);
      _stmt.bindLong(2, parentId);
      _stmt.bindLong(3, id);
      // Position 4 is the last WHERE key; as elsewhere, a null userId matches no row.
      if (userId == null) {
        _stmt.bindNull(4);
      } else {
        _stmt.bindString(4, userId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsChildrenDownloaded.release(_stmt);
    }
  }

  /**
   * Deletes every row whose userID equals the argument, in one statement and one transaction, so
   * either all of that user's rows go or, on failure, none do. With a null userId nothing is
   * deleted.
   */
  @Override
  public void deleteAllPrograms(final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllPrograms.acquire();
    __db.beginTransaction();
    try {
      if (userId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userId);
      }
      // Deletion covers all node types and download states for that user, not only product rows.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllPrograms.release(_stmt);
    }
  }

  /**
   * Marks rows by parentId and id alone, writing the literal value 1 into isDownloaded; rows with
   * those keys are changed for every user, unlike the other writers that also match userID.
   */
  @Override
  public void updateDeletedStatus(final int parentId, final int id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedStatus.acquire();
    __db.beginTransaction();
    try {
      _stmt.bindLong(1, parentId);
      _stmt.bindLong(2, id);
      // Only two positions are bound because the new value is fixed in the SQL text.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeletedStatus.release(_stmt);
    }
  }

  /**
   * Returns all rows of one user sorted by the order column ascending; rows sharing the same order
   * value come back in no guaranteed relative order. A null userId yields an empty list, never
   * null.
   */
  @Override
  public List<ProgramsDataTable> getPrograms(final String userId) {
    // The column name order is backtick-quoted so SQLite does not read it as the ORDER keyword.
    final String _sql = "SELECT * FROM ProgramsDataTable WHERE userID=? ORDER BY `order` ASC";
    // The second argument declares one bind argument; the pooled query object is returned in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // SQL NULL never equals anything, so a null userId makes the query return zero rows.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The read runs without an explicit transaction on __db, unlike the write methods.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Indices are looked up by column name once, before the loop, so the loop does no name
      // lookups per row; getColumnIndexOrThrow throws IllegalArgumentException if the table lacks
      // a named column, for example after a column rename that is not reflected here.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // Sized from the cursor's row count; with no matching rows the loop never runs and an empty
      // list is returned.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row one and false
      // ends the loop after the last row.
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        // A fresh entity per row; each field is filled from its column, so fields of one result
        // never share state with another.
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        // The column is named Points while the entity field is points; the readers fetch by the
        // column name used in the insert.
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        // Any stored nonzero integer decodes as true, so a value of 2 written by other code would
        // also read as true.
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        // REAL columns come back through getDouble, matching the bindDouble calls in the adapter.
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // The list is handed back only after every row is copied, so closing the cursor afterwards
      // does not affect the returned objects.
      return _result;
    } finally {
      // Closing the cursor and releasing the query both happen even if a column lookup throws, so
      // no cursor stays open and the query object is returned either way.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up rows by parentId, id and userID, the same three keys the update and delete methods
   * use; the result is a list because nothing here limits it to one row, so it can be empty or
   * hold several matches.
   */
  @Override
  public List<ProgramsDataTable> getProgramWithId(final int parentId, final int id,
      final String userId) {
    // No ORDER BY, so when several rows match their order in the list is whatever SQLite returns.
    final String _sql = "SELECT * FROM ProgramsDataTable WHERE parentId=? and id=? and userID=?";
    // Declares three bind arguments, matching the three placeholders filled below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The two integer keys go in positions 1 and 2, in the same order as the WHERE clause.
    _statement.bindLong(_argIndex, parentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    // Position 3 is the user filter; null binds SQL NULL and the query then returns an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The lookups use the same names as the insert's column list; SELECT * column positions are
      // not relied on, only names.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // An empty list, not null, is returned when nothing matches the three keys.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        // hasChild and nodeType are stored as text and read back as Strings, so callers compare
        // them as strings rather than flags.
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        // isChildrenDownloaded reflects the last updateIsChildrenDownloaded or insert for this
        // row, decoded from 1/0.
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // Every matching row is included; callers wanting a single program take an element
      // themselves.
      return _result;
    } finally {
      // Same cleanup order as the other readers: cursor first, then the pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on id and userID but ignores parentId, so a program id stored under several parents
   * returns one entity per parent row; an empty list means no row with that id for that user.
   */
  @Override
  public List<ProgramsDataTable> getProgramWithIdForBookmark(final int id, final String userId) {
    // The trailing space in the SQL text has no effect on matching.
    final String _sql = "SELECT * FROM ProgramsDataTable WHERE id=? and userID=? ";
    // Two bind arguments: position 1 for id, position 2 for the user.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The cursor is read fully inside the try block and closed in its finally.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // Presized from the matching row count, which may be greater than one as noted above.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        // isDownloaded is copied as the raw integer, without converting it to a boolean.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // Returns all rows with that id for the user, in the order SQLite produces them.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows of all users whose isDownloaded is not 3; no user filter and no bind arguments
   * are involved. A row with NULL in that column would also be left out, since comparisons with
   * NULL are not true, though insertData always writes an integer there.
   */
  @Override
  public List<ProgramsDataTable> getDeletableProgramsWithPackagePath() {
    // The != test selects the complement of getDownloadedProgramsWithPackagePath's == 3 condition,
    // except that this query spans every user.
    final String _sql = "Select * from ProgramsDataTable WHERE isDownloaded != 3";
    // Zero declared bind arguments, since the SQL text contains no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The query is run directly on the shared database handle, like the other readers.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // Can be large because every user's rows are eligible; the list is still built fully in
      // memory before returning.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        // The raw isDownloaded value is kept, so every returned entity carries a value other than
        // 3.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // An empty list means every row in the table currently has isDownloaded equal to 3, or the
      // table is empty.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one user's rows whose isDownloaded equals 3; for example, with two rows for user "u1"
   * holding 3 and 1, only the first is returned here and only the second appears in
   * getDeletableProgramsWithPackagePath.
   */
  @Override
  public List<ProgramsDataTable> getDownloadedProgramsWithPackagePath(final String userId) {
    // SQLite accepts == as an equality operator, so this is the same test as isDownloaded = 3.
    final String _sql = "Select * from ProgramsDataTable WHERE isDownloaded == 3 and userID=?";
    // One bind argument, the user identifier.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL and so no row matches.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Read outside any transaction; a concurrent writer's changes may or may not be visible
    // depending on when this query runs.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // Empty when the user has no row with isDownloaded equal to 3.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        // Each returned entity has isDownloaded equal to 3, as the WHERE clause requires.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // The returned entities are independent copies; changing them does not touch the table until
      // they are written back.
      return _result;
    } finally {
      // Closing here releases the cursor's resources regardless of how the loop ended.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a user's rows whose nodeType is exactly the text 'PROD'; rows of other node types for
   * the same user are skipped.
   */
  @Override
  public List<ProgramsDataTable> getAllProgramsForCurrentUser(final String userId) {
    // The literal is compared with the column's collation; under SQLite's default BINARY collation
    // the match is case-sensitive, so 'prod' would not match.
    final String _sql = "Select * from ProgramsDataTable WHERE userID=? and nodeType='PROD'";
    // One bind argument; the nodeType value is fixed in the SQL rather than bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL and the query returns an empty list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // Runs the query against the same database handle the writers use.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("Points");
      final int _cursorIndexOfProductCategoryID = _cursor.getColumnIndexOrThrow("ProductCategoryID");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfProductID = _cursor.getColumnIndexOrThrow("ProductID");
      final int _cursorIndexOfProductName = _cursor.getColumnIndexOrThrow("ProductName");
      final int _cursorIndexOfProductShortDescription = _cursor.getColumnIndexOrThrow("ProductShortDescription");
      final int _cursorIndexOfProgressPercent = _cursor.getColumnIndexOrThrow("ProgressPercent");
      final int _cursorIndexOfRowId = _cursor.getColumnIndexOrThrow("RowId");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("NoofAssetsTagged");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("NoofCoursesTagged");
      final int _cursorIndexOfCategoryID = _cursor.getColumnIndexOrThrow("CategoryID");
      final int _cursorIndexOfCertificateID = _cursor.getColumnIndexOrThrow("CertificateID");
      final int _cursorIndexOfLogoPath = _cursor.getColumnIndexOrThrow("LogoPath");
      final int _cursorIndexOfProductDescription = _cursor.getColumnIndexOrThrow("ProductDescription");
      final int _cursorIndexOfCompletionStatus = _cursor.getColumnIndexOrThrow("CompletionStatus");
      final int _cursorIndexOfEnrollmentID = _cursor.getColumnIndexOrThrow("EnrollmentID");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("NoofAssetsCompleted");
      final int _cursorIndexOfEnrollmentType = _cursor.getColumnIndexOrThrow("EnrollmentType");
      final int _cursorIndexOfUserRating = _cursor.getColumnIndexOrThrow("UserRating");
      final int _cursorIndexOfTotalUserGivenRating = _cursor.getColumnIndexOrThrow("TotalUserGivenRating");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("IsCertificateEnabled");
      final int _cursorIndexOfIsEnforceSequencing = _cursor.getColumnIndexOrThrow("IsEnforceSequencing");
      final int _cursorIndexOfIsFeedbackEnabled = _cursor.getColumnIndexOrThrow("IsFeedbackEnabled");
      final int _cursorIndexOfAverageStarRating = _cursor.getColumnIndexOrThrow("AverageStarRating");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfIsEnabledStarRating = _cursor.getColumnIndexOrThrow("IsEnabledStarRating");
      // Presized from the count of matching rows, zero when the user has none of that node type.
      final List<ProgramsDataTable> _result = new ArrayList<ProgramsDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProgramsDataTable _item;
        _item = new ProgramsDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        _item.userID = _cursor.getString(_cursorIndexOfUserID);
        _item.logo = _cursor.getString(_cursorIndexOfLogo);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.shortDescription = _cursor.getString(_cursorIndexOfShortDescription);
        _item.provider = _cursor.getString(_cursorIndexOfProvider);
        _item.enrolledUserCount = _cursor.getInt(_cursorIndexOfEnrolledUserCount);
        _item.hasChild = _cursor.getString(_cursorIndexOfHasChild);
        // Every returned entity carries the nodeType text that matched the filter.
        _item.nodeType = _cursor.getString(_cursorIndexOfNodeType);
        _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
        _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
        _item.parentId = _cursor.getInt(_cursorIndexOfParentId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.ProductCategoryID = _cursor.getInt(_cursorIndexOfProductCategoryID);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final boolean _tmpIsSelected;
        _tmpIsSelected = _cursor.getInt(_cursorIndexOfIsSelected) != 0;
        _item.isSelected = _tmpIsSelected;
        final boolean _tmpIsChildrenDownloaded;
        _tmpIsChildrenDownloaded = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded) != 0;
        _item.isChildrenDownloaded = _tmpIsChildrenDownloaded;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.ProductID = _cursor.getInt(_cursorIndexOfProductID);
        _item.ProductName = _cursor.getString(_cursorIndexOfProductName);
        _item.ProductShortDescription = _cursor.getString(_cursorIndexOfProductShortDescription);
        _item.ProgressPercent = _cursor.getDouble(_cursorIndexOfProgressPercent);
        _item.RowId = _cursor.getInt(_cursorIndexOfRowId);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final boolean _tmpIsSequenceEnabled;
        _tmpIsSequenceEnabled = _cursor.getInt(_cursorIndexOfIsSequenceEnabled) != 0;
        _item.isSequenceEnabled = _tmpIsSequenceEnabled;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.CategoryID = _cursor.getString(_cursorIndexOfCategoryID);
        _item.CertificateID = _cursor.getInt(_cursorIndexOfCertificateID);
        _item.LogoPath = _cursor.getString(_cursorIndexOfLogoPath);
        _item.ProductDescription = _cursor.getString(_cursorIndexOfProductDescription);
        _item.CompletionStatus = _cursor.getInt(_cursorIndexOfCompletionStatus);
        _item.EnrollmentID = _cursor.getInt(_cursorIndexOfEnrollmentID);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.EnrollmentType = _cursor.getInt(_cursorIndexOfEnrollmentType);
        _item.userRating = _cursor.getDouble(_cursorIndexOfUserRating);
        _item.TotalUserGivenRating = _cursor.getInt(_cursorIndexOfTotalUserGivenRating);
        final boolean _tmpIsCertificateEnabled;
        _tmpIsCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled) != 0;
        _item.IsCertificateEnabled = _tmpIsCertificateEnabled;
        final boolean _tmpIsEnforceSequencing;
        _tmpIsEnforceSequencing = _cursor.getInt(_cursorIndexOfIsEnforceSequencing) != 0;
        _item.IsEnforceSequencing = _tmpIsEnforceSequencing;
        final boolean _tmpIsFeedbackEnabled;
        _tmpIsFeedbackEnabled = _cursor.getInt(_cursorIndexOfIsFeedbackEnabled) != 0;
        _item.IsFeedbackEnabled = _tmpIsFeedbackEnabled;
        _item.averageStarRating = _cursor.getDouble(_cursorIndexOfAverageStarRating);
        _item.assetID = _cursor.getInt(_cursorIndexOfAssetID);
        final boolean _tmpIsEnabledStarRating;
        _tmpIsEnabledStarRating = _cursor.getInt(_cursorIndexOfIsEnabledStarRating) != 0;
        _item.isEnabledStarRating = _tmpIsEnabledStarRating;
        _result.add(_item);
      }
      // No ORDER BY, so the list order follows whatever order SQLite returns, unlike getPrograms.
      return _result;
    } finally {
      // The same cleanup as the other readers, so the cursor is closed and the pooled query
      // released on every path out of the method.
      _cursor.close();
      _statement.release();
    }
  }
}
