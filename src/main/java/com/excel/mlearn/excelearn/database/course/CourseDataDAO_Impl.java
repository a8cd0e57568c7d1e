/*
 * Implements CourseDataDAO over a Room database, storing one course node per row of
 * CourseDataTable and reading rows back as CourseDataTable objects. The constructor prepares one
 * insertion adapter and eight shared write statements from fixed SQL. Each write method acquires
 * its statement, binds arguments in the order of the SQL placeholders, runs it inside a
 * transaction and releases it. Each of the five read methods builds a pooled query, binds its
 * arguments, walks the cursor and copies all 54 columns into new objects. Booleans travel as 1 or
 * 0, and six of the writes plus getCourseWithId match rows on programId, id, userID and isTestNode
 * together.
 */
package com.excel.mlearn.excelearn.database.course;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are final and set once in the constructor, so one instance can serve every caller of
 * the DAO. Each shared statement hands its cached compiled statement to one caller at a time and
 * compiles a fresh one for any caller that arrives while it is in use.
 */
public final class CourseDataDAO_Impl implements CourseDataDAO {
  /**
   * Database that every statement, transaction and query in this class runs against. Room's
   * beginTransaction and query reject calls made on the main thread unless the database was built
   * to allow them.
   */
  private final RoomDatabase __db;

  /**
   * Turns one CourseDataTable into the INSERT OR REPLACE below. It is built once and reused for
   * every insertData call, binding all 54 columns each time.
   */
  private final EntityInsertionAdapter<CourseDataTable> __insertionAdapterOfCourseDataTable;

  /**
   * Deletes the rows of one node, chosen by program, node id, user and the isTestNode flag
   * together.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteCourses;

  /**
   * Rewrites only packagePath for one node; every other column keeps its stored value.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdatePackagePath;

  /**
   * Sets zipFilePath and packageSize in one statement, so after a successful call the two always
   * come from the same call.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateZipPackagePath;

  /**
   * Writes the progress columns of one node in a single statement: the percent, two completion
   * flags, the completed-asset count and progression.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNodeCompletionPercent;

  /**
   * Sets the isChildrenDownloaded flag on one node to 1 or 0.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateIsChildrenDownloaded;

  /**
   * Stores an integer download state in isDownloaded for one node. The read queries compare that
   * column with the literal 3.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDownloadStatus;

  /**
   * Removes all rows of one user at once, across every program and node.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllCourses;

  /**
   * Sets isDownloaded to 1 for a program and node id with no userID test, so it changes the
   * matching rows of every user.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateDeletedStatus;

  /**
   * Only builds the statement wrappers. Their SQL is compiled on first acquire, not here, so
   * constructing the DAO does not yet run anything against the database.
   */
  public CourseDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The bind callback below must fill positions 1 to 54 in exactly the column order listed in
    // createQuery. Adding, removing or moving a column means changing both places together, or
    // values land in the wrong columns.
    this.__insertionAdapterOfCourseDataTable = new EntityInsertionAdapter<CourseDataTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert that conflicts on a primary or unique key remove the existing
        // row first, so saving a node again overwrites it instead of failing. nullif(?, 0) stores
        // NULL in primaryId when the bound value is 0: for example primaryId 0 is written as NULL,
        // while primaryId 7 is written as 7 and replaces any row already holding 7. The column
        // `order` needs backticks because ORDER is a SQL keyword.
        return "INSERT OR REPLACE INTO `CourseDataTable`(`primaryId`,`id`,`userID`,`toolbar_logo`,`name`,`description`,`shortDescription`,`provider`,`enrolledUserCount`,`hasChild`,`nodeType`,`startDate`,`endDate`,`assetID`,`programId`,`nodeCompletionPercent`,`cType`,`link`,`applicationCode`,`lmsUserId`,`referenceId`,`lmsProductId`,`points`,`productCode`,`batchSessionId`,`digitalAssetId`,`packagePath`,`zipFilePath`,`packageSize`,`isDownloaded`,`isSelected`,`isChildrenDownloaded`,`isTestNode`,`isTestCompleted`,`isSubmitionsOver`,`preferences`,`downloadType`,`order`,`isSequenceEnabled`,`noOfAssetsTagged`,`noOfAssetsCompleted`,`noOfCoursesTagged`,`categoryId`,`ContentCategory`,`isCLTNode`,`TrainingEventId`,`isCourseNode`,`RegistrationStatus`,`EventStatusid`,`isCourseFeedbackNeeded`,`isCertificateEnabled`,`packageIdentifier`,`Progression`,`packageVersion`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CourseDataTable value) {
        // primaryId is bound even when it is 0; the nullif in the SQL, not this line, decides
        // whether 0 becomes NULL.
        stmt.bindLong(1, value.primaryId);
        stmt.bindLong(2, value.id);
        // Every String field goes through this null check because a NULL must be bound with
        // bindNull; the framework's bindString throws IllegalArgumentException when given null.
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
        // enrolledUserCount is a primitive int, so it needs no null check and is simply widened to
        // long for binding.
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
        if (value.assetID == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.assetID);
        }
        stmt.bindLong(15, value.programId);
        if (value.nodeCompletionPercent == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.nodeCompletionPercent);
        }
        if (value.cType == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.cType);
        }
        if (value.link == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.link);
        }
        if (value.applicationCode == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.applicationCode);
        }
        if (value.lmsUserId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.lmsUserId);
        }
        if (value.referenceId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.referenceId);
        }
        if (value.lmsProductId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.lmsProductId);
        }
        if (value.points == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.points);
        }
        if (value.productCode == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.productCode);
        }
        if (value.batchSessionId == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.batchSessionId);
        }
        if (value.digitalAssetId == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.digitalAssetId);
        }
        if (value.packagePath == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.packagePath);
        }
        if (value.zipFilePath == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.zipFilePath);
        }
        if (value.packageSize == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.packageSize);
        }
        // isDownloaded is an int rather than a boolean and is bound unchanged, so whatever state
        // number the object holds, such as 3, reaches the column as is.
        stmt.bindLong(30, value.isDownloaded);
        final int _tmp;
        // Booleans become 1 or 0 here. The readers turn them back with != 0, so a stored 1 comes
        // back as true and a stored 0 as false.
        _tmp = value.isSelected ? 1 : 0;
        stmt.bindLong(31, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isChildrenDownloaded ? 1 : 0;
        stmt.bindLong(32, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isTestNode ? 1 : 0;
        stmt.bindLong(33, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isTestCompleted ? 1 : 0;
        stmt.bindLong(34, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSubmitionsOver ? 1 : 0;
        stmt.bindLong(35, _tmp_4);
        if (value.preferences == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.preferences);
        }
        if (value.downloadType == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.downloadType);
        }
        // order is the value getCourses sorts on. Rows with equal order values come back in no
        // defined order relative to each other.
        stmt.bindLong(38, value.order);
        final int _tmp_5;
        _tmp_5 = value.isSequenceEnabled ? 1 : 0;
        stmt.bindLong(39, _tmp_5);
        stmt.bindLong(40, value.noOfAssetsTagged);
        stmt.bindLong(41, value.noOfAssetsCompleted);
        stmt.bindLong(42, value.noOfCoursesTagged);
        stmt.bindLong(43, value.categoryId);
        // The ContentCategory field keeps its capitalised name, matching the column name listed in
        // the INSERT.
        if (value.ContentCategory == null) {
          stmt.bindNull(44);
        } else {
          stmt.bindString(44, value.ContentCategory);
        }
        final int _tmp_6;
        _tmp_6 = value.isCLTNode ? 1 : 0;
        stmt.bindLong(45, _tmp_6);
        // The field trainingEventId is stored in the column spelled TrainingEventId at position
        // 46.
        stmt.bindLong(46, value.trainingEventId);
        final int _tmp_7;
        _tmp_7 = value.isCourseNode ? 1 : 0;
        stmt.bindLong(47, _tmp_7);
        // These four are primitive ints bound directly. isCourseFeedbackNeeded and
        // isCertificateEnabled get no boolean conversion, so whatever integer the object holds is
        // stored.
        stmt.bindLong(48, value.RegistrationStatus);
        stmt.bindLong(49, value.EventStatusid);
        stmt.bindLong(50, value.isCourseFeedbackNeeded);
        stmt.bindLong(51, value.isCertificateEnabled);
        // The last three placeholders, 52 to 54. The field progression goes to the column named
        // Progression at position 53.
        if (value.packageIdentifier == null) {
          stmt.bindNull(52);
        } else {
          stmt.bindString(52, value.packageIdentifier);
        }
        if (value.progression == null) {
          stmt.bindNull(53);
        } else {
          stmt.bindString(53, value.progression);
        }
        if (value.packageVersion == null) {
          stmt.bindNull(54);
        } else {
          stmt.bindString(54, value.packageVersion);
        }
      }
    };
    // Each SharedSQLiteStatement only supplies its SQL here; the values are bound later in the
    // matching DAO method, in the order of the placeholders.
    this.__preparedStmtOfDeleteCourses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The fourth placeholder compares isTestNode with the caller's boolean as 1 or 0, so a
        // node's test row and non-test row are deleted by separate calls.
        final String _query = "DELETE FROM CourseDataTable WHERE programId=? and id=? and userID=? and isTestNode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdatePackagePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new value is placeholder 1 and the four row keys follow at 2 to 5, the order in
        // which updatePackagePath binds them.
        final String _query = "UPDATE CourseDataTable SET packagePath=? WHERE programId=? and id=? and userID=? and isTestNode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateZipPackagePath = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Two SET values take placeholders 1 and 2, so the row keys move to 3 to 6.
        final String _query = "UPDATE CourseDataTable SET zipFilePath=?, packageSize=? WHERE programId=? and id=? and userID=? and isTestNode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateNodeCompletionPercent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Nine placeholders: five SET values at 1 to 5, then the keys at 6 to 9. The column is
        // written progression here but Progression in the INSERT; SQLite column names are
        // case-insensitive, so both name the same column.
        final String _query = "UPDATE CourseDataTable SET nodeCompletionPercent=?,isTestCompleted=?,isSubmitionsOver=?, noOfAssetsCompleted=?,progression=? WHERE programId=? and id=? and userID=? and isTestNode=? ";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateIsChildrenDownloaded = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The new flag is placeholder 1 as 1 or 0; the four row keys follow at 2 to 5.
        final String _query = "UPDATE CourseDataTable SET isChildrenDownloaded=? WHERE programId=? and id=? and userID=?  and isTestNode=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDownloadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // isDownloaded takes any integer from placeholder 1, unlike the boolean columns, which
        // this class only ever writes as 1 or 0.
        final String _query = "UPDATE CourseDataTable SET isDownloaded=? WHERE programId=? and id=? and userID=? and isTestNode=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllCourses = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only userID is tested, so every program, node and test flag of that user is removed. A
        // null userId matches no row, because userID = NULL is never true in SQL.
        final String _query = "DELETE FROM CourseDataTable WHERE userID=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateDeletedStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Three placeholders and no userID condition; the value written is the literal 1, not a
        // parameter.
        final String _query = "UPDATE CourseDataTable SET isDownloaded=1 WHERE programId=? and id=? and isTestNode=?";
        return _query;
      }
    };
  }

  /**
   * Saves one node through the adapter's INSERT OR REPLACE inside its own transaction. The adapter
   * acquires and releases its statement itself, so this method only manages the transaction.
   */
  @Override
  public void insertData(final CourseDataTable courseDataTable) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfCourseDataTable.insert(courseDataTable);
      // If insert throws, this line is skipped and endTransaction rolls the insert back; the
      // exception still reaches the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows for one node of one user. The boolean parameter isCTLNode is compared with
   * the isTestNode column, not with isCLTNode.
   */
  @Override
  public void deleteCourses(final int programId, final int nodeId, final String userId, final boolean isCTLNode) {
    // The statement is acquired before the transaction starts and released only in finally, after
    // endTransaction, so it goes back to the shared slot even when binding or execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCourses.acquire();
    __db.beginTransaction();
    try {
      // Indexes follow the placeholder order in the DELETE: programId 1, id 2, userID 3,
      // isTestNode 4. Renumbering the SQL requires renumbering these.
      int _argIndex = 1;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, nodeId);
      _argIndex = 3;
      // A null userId is bound as SQL NULL; since userID = NULL is never true, the delete then
      // removes nothing.
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 4;
      final int _tmp;
      _tmp = isCTLNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // The count of deleted rows returned here is dropped, so callers cannot tell whether any row
      // matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCourses.release(_stmt);
    }
  }

  /**
   * Replaces packagePath for one node of one user. As in deleteCourses, the boolean isCTLNode
   * selects by the isTestNode column.
   */
  @Override
  public void updatePackagePath(final int programId, final int nodeId, final String packagePath,
      final String userId, final boolean isCTLNode) {
    // Acquired outside the try so that release in finally always has a statement to hand back.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePackagePath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null packagePath is stored as NULL. getDeletableCoursesWithPackagePath then skips that
      // row, because NULL != '' is not true in SQL.
      if (packagePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packagePath);
      }
      _argIndex = 2;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, nodeId);
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 5;
      final int _tmp;
      _tmp = isCTLNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      // Zero matching rows is not an error: the update changes nothing and the transaction still
      // commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdatePackagePath.release(_stmt);
    }
  }

  /**
   * Stores the archive path and size for one node. packageSize is a String, so no numeric check or
   * conversion happens here.
   */
  @Override
  public void updateZipPackagePath(final int programId, final int nodeId,
      final String zipFilePath, final String packageSize, final String userId,
      final boolean isCTLNode) {
    // Same acquire, bind, execute, release order as the other writes; release must stay in finally
    // or the shared statement stays locked for later callers.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateZipPackagePath.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (zipFilePath == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, zipFilePath);
      }
      _argIndex = 2;
      if (packageSize == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, packageSize);
      }
      // Keys start at 3 because the two SET values take 1 and 2; for example programId 12 goes to
      // index 3 and nodeId 40 to index 4.
      _argIndex = 3;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 4;
      _stmt.bindLong(_argIndex, nodeId);
      _argIndex = 5;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 6;
      final int _tmp;
      _tmp = isCTLNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateZipPackagePath.release(_stmt);
    }
  }

  /**
   * Writes the progress values of one node. appUid is matched against the id column and isCTLNode
   * against the isTestNode column.
   */
  @Override
  public void updateNodeCompletionPercent(final int programId, final int appUid,
      final String nodeCompletionPercent, final String userId, final boolean isTestCompleted,
      final boolean isSubmitionsOver, final boolean isCTLNode, final int noOfAssetsCompleted,
      String Progression) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNodeCompletionPercent.acquire();
    __db.beginTransaction();
    try {
      // Binding order mirrors the SET list: nodeCompletionPercent 1, isTestCompleted 2,
      // isSubmitionsOver 3, noOfAssetsCompleted 4, Progression 5.
      int _argIndex = 1;
      if (nodeCompletionPercent == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nodeCompletionPercent);
      }
      _argIndex = 2;
      final int _tmp;
      // Completion flags are stored as 1 or 0; for example isTestCompleted true and
      // isSubmitionsOver false bind 1 and 0.
      _tmp = isTestCompleted ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 3;
      final int _tmp_1;
      _tmp_1 = isSubmitionsOver ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _argIndex = 4;
      // The count is stored as given; nothing here compares it with noOfAssetsTagged or keeps it
      // in any range.
      _stmt.bindLong(_argIndex, noOfAssetsCompleted);
      _argIndex = 5;
      if (Progression == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, Progression);
      }
      // Row keys begin at 6, after the five SET values.
      _argIndex = 6;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 7;
      // appUid fills the id placeholder, the same column the other writes fill from nodeId.
      _stmt.bindLong(_argIndex, appUid);
      _argIndex = 8;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 9;
      final int _tmp_2;
      _tmp_2 = isCTLNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_2);
      // All five columns change in one statement, so a reader sees either the old values or the
      // new values, never a mix.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNodeCompletionPercent.release(_stmt);
    }
  }

  /**
   * Sets isChildrenDownloaded for one node; the boolean parameter isTestNode selects by the same
   * column that other methods reach through isCTLNode.
   */
  @Override
  public void updateIsChildrenDownloaded(final int programId, final int appUid,
      final boolean isChildrenDownloaded, final String userId, final boolean isTestNode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateIsChildrenDownloaded.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      final int _tmp;
      // The new flag goes first, as placeholder 1, ahead of the four keys.
      _tmp = isChildrenDownloaded ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, appUid);
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 5;
      final int _tmp_1;
      _tmp_1 = isTestNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp_1);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateIsChildrenDownloaded.release(_stmt);
    }
  }

  /**
   * Stores an integer download state for one node. Writing 3 removes the row from
   * getDownloadableCourse and getDeletableCoursesWithPackagePath and adds it to
   * getDownloadedCoursesWithPackagePath; any other value does the opposite.
   */
  @Override
  public void updateDownloadStatus(final int programId, final int appUid, final int isDownloaded,
      final String userId, final boolean isTestNode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDownloadStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // The int is bound unchanged, so negative or large values are stored as given.
      _stmt.bindLong(_argIndex, isDownloaded);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 3;
      _stmt.bindLong(_argIndex, appUid);
      _argIndex = 4;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      _argIndex = 5;
      final int _tmp;
      _tmp = isTestNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDownloadStatus.release(_stmt);
    }
  }

  /**
   * Removes every row of one user in a single transaction; other users' rows are left as they are.
   */
  @Override
  public void deleteAllCourses(final String userId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllCourses.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (userId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, userId);
      }
      // One execution deletes all matching rows together; if it throws, the transaction is rolled
      // back and none are deleted.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllCourses.release(_stmt);
    }
  }

  /**
   * Sets isDownloaded to 1 on rows matching programId, id (from appUid) and isTestNode. No user is
   * given, so rows of all users with those keys change.
   */
  @Override
  public void updateDeletedStatus(final int programId, final int appUid,
      final boolean isTestNode) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDeletedStatus.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // Binding starts with programId because the literal 1 in the SET clause uses no placeholder.
      _stmt.bindLong(_argIndex, programId);
      _argIndex = 2;
      _stmt.bindLong(_argIndex, appUid);
      _argIndex = 3;
      final int _tmp;
      _tmp = isTestNode ? 1 : 0;
      _stmt.bindLong(_argIndex, _tmp);
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDeletedStatus.release(_stmt);
    }
  }

  /**
   * Reads all nodes of one program for one user, sorted by the order column ascending. A null
   * userId returns an empty list, since userID = NULL is never true.
   */
  @Override
  public List<CourseDataTable> getCourses(final int programId, final String userId) {
    final String _sql = "SELECT * FROM CourseDataTable WHERE programId=? and userID=? ORDER BY `order` ASC";
    // The pooled query is sized for exactly two arguments; the count passed here must match the
    // number of placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, programId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // The query runs on the caller's thread, and the cursor stays open until the finally block
    // closes it.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter. A renamed or missing column throws IllegalArgumentException
      // here, before any row is read.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      // The logo field is read from the column named toolbar_logo, the same pairing the INSERT
      // uses at position 4.
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("toolbar_logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfCType = _cursor.getColumnIndexOrThrow("cType");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfBatchSessionId = _cursor.getColumnIndexOrThrow("batchSessionId");
      final int _cursorIndexOfDigitalAssetId = _cursor.getColumnIndexOrThrow("digitalAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfZipFilePath = _cursor.getColumnIndexOrThrow("zipFilePath");
      final int _cursorIndexOfPackageSize = _cursor.getColumnIndexOrThrow("packageSize");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfIsTestNode = _cursor.getColumnIndexOrThrow("isTestNode");
      final int _cursorIndexOfIsTestCompleted = _cursor.getColumnIndexOrThrow("isTestCompleted");
      final int _cursorIndexOfIsSubmitionsOver = _cursor.getColumnIndexOrThrow("isSubmitionsOver");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("noOfAssetsTagged");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("noOfAssetsCompleted");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("noOfCoursesTagged");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("ContentCategory");
      final int _cursorIndexOfIsCLTNode = _cursor.getColumnIndexOrThrow("isCLTNode");
      final int _cursorIndexOfTrainingEventId = _cursor.getColumnIndexOrThrow("TrainingEventId");
      final int _cursorIndexOfIsCourseNode = _cursor.getColumnIndexOrThrow("isCourseNode");
      final int _cursorIndexOfRegistrationStatus = _cursor.getColumnIndexOrThrow("RegistrationStatus");
      final int _cursorIndexOfEventStatusid = _cursor.getColumnIndexOrThrow("EventStatusid");
      final int _cursorIndexOfIsCourseFeedbackNeeded = _cursor.getColumnIndexOrThrow("isCourseFeedbackNeeded");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("isCertificateEnabled");
      final int _cursorIndexOfPackageIdentifier = _cursor.getColumnIndexOrThrow("packageIdentifier");
      final int _cursorIndexOfProgression = _cursor.getColumnIndexOrThrow("Progression");
      final int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("packageVersion");
      // The list is sized from the row count up front; zero rows gives an empty list, never null.
      final List<CourseDataTable> _result = new ArrayList<CourseDataTable>(_cursor.getCount());
      // Each row produces a new CourseDataTable, so changing a returned object does not change the
      // database until it is written back through insertData or an update.
      while(_cursor.moveToNext()) {
        final CourseDataTable _item;
        _item = new CourseDataTable();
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
        _item.assetID = _cursor.getString(_cursorIndexOfAssetID);
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.cType = _cursor.getString(_cursorIndexOfCType);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.batchSessionId = _cursor.getString(_cursorIndexOfBatchSessionId);
        _item.digitalAssetId = _cursor.getString(_cursorIndexOfDigitalAssetId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.zipFilePath = _cursor.getString(_cursorIndexOfZipFilePath);
        _item.packageSize = _cursor.getString(_cursorIndexOfPackageSize);
        // isDownloaded keeps its raw integer, for example 3, while the boolean columns that follow
        // are converted.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        // Any non-zero stored value reads as true: 1 and 2 both give true, only 0 gives false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded);
        _item.isChildrenDownloaded = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestNode);
        _item.isTestNode = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTestCompleted);
        _item.isTestCompleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubmitionsOver);
        _item.isSubmitionsOver = _tmp_4 != 0;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSequenceEnabled);
        _item.isSequenceEnabled = _tmp_5 != 0;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.ContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCLTNode);
        _item.isCLTNode = _tmp_6 != 0;
        _item.trainingEventId = _cursor.getInt(_cursorIndexOfTrainingEventId);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourseNode);
        _item.isCourseNode = _tmp_7 != 0;
        _item.RegistrationStatus = _cursor.getInt(_cursorIndexOfRegistrationStatus);
        _item.EventStatusid = _cursor.getInt(_cursorIndexOfEventStatusid);
        _item.isCourseFeedbackNeeded = _cursor.getInt(_cursorIndexOfIsCourseFeedbackNeeded);
        _item.isCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled);
        _item.packageIdentifier = _cursor.getString(_cursorIndexOfPackageIdentifier);
        _item.progression = _cursor.getString(_cursorIndexOfProgression);
        _item.packageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
        _result.add(_item);
      }
      // Returned from inside the try; the finally block still closes the cursor before the caller
      // receives the list.
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even if a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the rows for one node matching all four keys; isCtlNode is compared with isTestNode. A
   * list is returned because nothing in the SQL limits the match to one row.
   */
  @Override
  public List<CourseDataTable> getCourseWithId(final int programId, final int id,
      final String userId, final boolean isCtlNode) {
    // No ORDER BY, so if several rows match they come back in whatever order SQLite returns them.
    final String _sql = "SELECT * FROM CourseDataTable WHERE programId=? and id=? and userID=? and isTestNode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, programId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, id);
    _argIndex = 3;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 4;
    // The boolean is bound as 1 or 0, the same encoding insertData used when storing isTestNode.
    final int _tmpArg;
    _tmpArg = isCtlNode ? 1 : 0;
    _statement.bindLong(_argIndex, _tmpArg);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Same name-based lookup as getCourses; a change to the table's columns must be made in all
      // five readers.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("toolbar_logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfCType = _cursor.getColumnIndexOrThrow("cType");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfBatchSessionId = _cursor.getColumnIndexOrThrow("batchSessionId");
      final int _cursorIndexOfDigitalAssetId = _cursor.getColumnIndexOrThrow("digitalAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfZipFilePath = _cursor.getColumnIndexOrThrow("zipFilePath");
      final int _cursorIndexOfPackageSize = _cursor.getColumnIndexOrThrow("packageSize");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfIsTestNode = _cursor.getColumnIndexOrThrow("isTestNode");
      final int _cursorIndexOfIsTestCompleted = _cursor.getColumnIndexOrThrow("isTestCompleted");
      final int _cursorIndexOfIsSubmitionsOver = _cursor.getColumnIndexOrThrow("isSubmitionsOver");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("noOfAssetsTagged");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("noOfAssetsCompleted");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("noOfCoursesTagged");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("ContentCategory");
      final int _cursorIndexOfIsCLTNode = _cursor.getColumnIndexOrThrow("isCLTNode");
      final int _cursorIndexOfTrainingEventId = _cursor.getColumnIndexOrThrow("TrainingEventId");
      final int _cursorIndexOfIsCourseNode = _cursor.getColumnIndexOrThrow("isCourseNode");
      final int _cursorIndexOfRegistrationStatus = _cursor.getColumnIndexOrThrow("RegistrationStatus");
      final int _cursorIndexOfEventStatusid = _cursor.getColumnIndexOrThrow("EventStatusid");
      final int _cursorIndexOfIsCourseFeedbackNeeded = _cursor.getColumnIndexOrThrow("isCourseFeedbackNeeded");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("isCertificateEnabled");
      final int _cursorIndexOfPackageIdentifier = _cursor.getColumnIndexOrThrow("packageIdentifier");
      final int _cursorIndexOfProgression = _cursor.getColumnIndexOrThrow("Progression");
      final int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("packageVersion");
      final List<CourseDataTable> _result = new ArrayList<CourseDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDataTable _item;
        _item = new CourseDataTable();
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
        _item.assetID = _cursor.getString(_cursorIndexOfAssetID);
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.cType = _cursor.getString(_cursorIndexOfCType);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.batchSessionId = _cursor.getString(_cursorIndexOfBatchSessionId);
        _item.digitalAssetId = _cursor.getString(_cursorIndexOfDigitalAssetId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.zipFilePath = _cursor.getString(_cursorIndexOfZipFilePath);
        _item.packageSize = _cursor.getString(_cursorIndexOfPackageSize);
        // The raw isDownloaded lets callers compare it with 3 themselves, as the SQL filters in
        // the other readers do.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded);
        _item.isChildrenDownloaded = _tmp_1 != 0;
        final int _tmp_2;
        // isTestNode reads back as true for a stored 1 and false for 0, so it can be passed
        // straight back as the flag argument of the update methods.
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestNode);
        _item.isTestNode = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTestCompleted);
        _item.isTestCompleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubmitionsOver);
        _item.isSubmitionsOver = _tmp_4 != 0;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSequenceEnabled);
        _item.isSequenceEnabled = _tmp_5 != 0;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.ContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCLTNode);
        _item.isCLTNode = _tmp_6 != 0;
        _item.trainingEventId = _cursor.getInt(_cursorIndexOfTrainingEventId);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourseNode);
        _item.isCourseNode = _tmp_7 != 0;
        _item.RegistrationStatus = _cursor.getInt(_cursorIndexOfRegistrationStatus);
        _item.EventStatusid = _cursor.getInt(_cursorIndexOfEventStatusid);
        _item.isCourseFeedbackNeeded = _cursor.getInt(_cursorIndexOfIsCourseFeedbackNeeded);
        _item.isCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled);
        _item.packageIdentifier = _cursor.getString(_cursorIndexOfPackageIdentifier);
        _item.progression = _cursor.getString(_cursorIndexOfProgression);
        _item.packageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
        _result.add(_item);
      }
      // An empty list means no row matched, including when userId was null.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists nodes of one program and user whose isDownloaded is not 3 and whose isTestNode flag is
   * 0. There is no ORDER BY, so row order is not defined.
   */
  @Override
  public List<CourseDataTable> getDownloadableCourse(final int programId, final String userId) {
    // NOT isTestNode keeps rows whose stored flag is 0, dropping test rows. For example rows with
    // isDownloaded 0, 1 or 2 qualify, a row with 3 does not.
    final String _sql = "Select * from CourseDataTable WHERE programId=? and isDownloaded != 3 and NOT isTestNode and userID=?";
    // Two argument slots, programId then userID; the 3 is a literal in the SQL and takes no slot.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, programId);
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // The mapping below matches the other readers field for field; a new column has to be added
      // to each of them.
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("toolbar_logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfCType = _cursor.getColumnIndexOrThrow("cType");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfBatchSessionId = _cursor.getColumnIndexOrThrow("batchSessionId");
      final int _cursorIndexOfDigitalAssetId = _cursor.getColumnIndexOrThrow("digitalAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfZipFilePath = _cursor.getColumnIndexOrThrow("zipFilePath");
      final int _cursorIndexOfPackageSize = _cursor.getColumnIndexOrThrow("packageSize");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfIsTestNode = _cursor.getColumnIndexOrThrow("isTestNode");
      final int _cursorIndexOfIsTestCompleted = _cursor.getColumnIndexOrThrow("isTestCompleted");
      final int _cursorIndexOfIsSubmitionsOver = _cursor.getColumnIndexOrThrow("isSubmitionsOver");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("noOfAssetsTagged");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("noOfAssetsCompleted");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("noOfCoursesTagged");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("ContentCategory");
      final int _cursorIndexOfIsCLTNode = _cursor.getColumnIndexOrThrow("isCLTNode");
      final int _cursorIndexOfTrainingEventId = _cursor.getColumnIndexOrThrow("TrainingEventId");
      final int _cursorIndexOfIsCourseNode = _cursor.getColumnIndexOrThrow("isCourseNode");
      final int _cursorIndexOfRegistrationStatus = _cursor.getColumnIndexOrThrow("RegistrationStatus");
      final int _cursorIndexOfEventStatusid = _cursor.getColumnIndexOrThrow("EventStatusid");
      final int _cursorIndexOfIsCourseFeedbackNeeded = _cursor.getColumnIndexOrThrow("isCourseFeedbackNeeded");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("isCertificateEnabled");
      final int _cursorIndexOfPackageIdentifier = _cursor.getColumnIndexOrThrow("packageIdentifier");
      final int _cursorIndexOfProgression = _cursor.getColumnIndexOrThrow("Progression");
      final int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("packageVersion");
      final List<CourseDataTable> _result = new ArrayList<CourseDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDataTable _item;
        _item = new CourseDataTable();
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
        _item.assetID = _cursor.getString(_cursorIndexOfAssetID);
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.cType = _cursor.getString(_cursorIndexOfCType);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.batchSessionId = _cursor.getString(_cursorIndexOfBatchSessionId);
        _item.digitalAssetId = _cursor.getString(_cursorIndexOfDigitalAssetId);
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.zipFilePath = _cursor.getString(_cursorIndexOfZipFilePath);
        _item.packageSize = _cursor.getString(_cursorIndexOfPackageSize);
        // isDownloaded read here is never 3, because the WHERE clause excluded those rows.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded);
        _item.isChildrenDownloaded = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestNode);
        // The WHERE clause admitted only rows whose flag is 0, so this reads false for them.
        _item.isTestNode = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTestCompleted);
        _item.isTestCompleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubmitionsOver);
        _item.isSubmitionsOver = _tmp_4 != 0;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSequenceEnabled);
        _item.isSequenceEnabled = _tmp_5 != 0;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.ContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCLTNode);
        _item.isCLTNode = _tmp_6 != 0;
        _item.trainingEventId = _cursor.getInt(_cursorIndexOfTrainingEventId);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourseNode);
        _item.isCourseNode = _tmp_7 != 0;
        _item.RegistrationStatus = _cursor.getInt(_cursorIndexOfRegistrationStatus);
        _item.EventStatusid = _cursor.getInt(_cursorIndexOfEventStatusid);
        _item.isCourseFeedbackNeeded = _cursor.getInt(_cursorIndexOfIsCourseFeedbackNeeded);
        _item.isCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled);
        _item.packageIdentifier = _cursor.getString(_cursorIndexOfPackageIdentifier);
        _item.progression = _cursor.getString(_cursorIndexOfProgression);
        _item.packageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists rows of every user and program whose isDownloaded is not 3 and whose packagePath is
   * neither NULL nor empty. It takes no arguments.
   */
  @Override
  public List<CourseDataTable> getDeletableCoursesWithPackagePath() {
    // packagePath != '' is not true for NULL, so nodes whose path was never set are left out along
    // with those holding an empty one.
    final String _sql = "Select * from CourseDataTable WHERE isDownloaded != 3 and packagePath != ''";
    // Zero argument slots, so nothing is bound before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("toolbar_logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfCType = _cursor.getColumnIndexOrThrow("cType");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfBatchSessionId = _cursor.getColumnIndexOrThrow("batchSessionId");
      final int _cursorIndexOfDigitalAssetId = _cursor.getColumnIndexOrThrow("digitalAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfZipFilePath = _cursor.getColumnIndexOrThrow("zipFilePath");
      final int _cursorIndexOfPackageSize = _cursor.getColumnIndexOrThrow("packageSize");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfIsTestNode = _cursor.getColumnIndexOrThrow("isTestNode");
      final int _cursorIndexOfIsTestCompleted = _cursor.getColumnIndexOrThrow("isTestCompleted");
      final int _cursorIndexOfIsSubmitionsOver = _cursor.getColumnIndexOrThrow("isSubmitionsOver");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("noOfAssetsTagged");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("noOfAssetsCompleted");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("noOfCoursesTagged");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("ContentCategory");
      final int _cursorIndexOfIsCLTNode = _cursor.getColumnIndexOrThrow("isCLTNode");
      final int _cursorIndexOfTrainingEventId = _cursor.getColumnIndexOrThrow("TrainingEventId");
      final int _cursorIndexOfIsCourseNode = _cursor.getColumnIndexOrThrow("isCourseNode");
      final int _cursorIndexOfRegistrationStatus = _cursor.getColumnIndexOrThrow("RegistrationStatus");
      final int _cursorIndexOfEventStatusid = _cursor.getColumnIndexOrThrow("EventStatusid");
      final int _cursorIndexOfIsCourseFeedbackNeeded = _cursor.getColumnIndexOrThrow("isCourseFeedbackNeeded");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("isCertificateEnabled");
      final int _cursorIndexOfPackageIdentifier = _cursor.getColumnIndexOrThrow("packageIdentifier");
      final int _cursorIndexOfProgression = _cursor.getColumnIndexOrThrow("Progression");
      final int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("packageVersion");
      final List<CourseDataTable> _result = new ArrayList<CourseDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDataTable _item;
        _item = new CourseDataTable();
        _item.primaryId = _cursor.getInt(_cursorIndexOfPrimaryId);
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // Because the query has no user filter, the userID read here tells the caller which user
        // each row belongs to.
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
        _item.assetID = _cursor.getString(_cursorIndexOfAssetID);
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.cType = _cursor.getString(_cursorIndexOfCType);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.batchSessionId = _cursor.getString(_cursorIndexOfBatchSessionId);
        _item.digitalAssetId = _cursor.getString(_cursorIndexOfDigitalAssetId);
        // packagePath is non-null and non-empty for every row returned here, since the WHERE
        // clause required it.
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.zipFilePath = _cursor.getString(_cursorIndexOfZipFilePath);
        _item.packageSize = _cursor.getString(_cursorIndexOfPackageSize);
        // isDownloaded is any value except 3 in this result.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded);
        _item.isChildrenDownloaded = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestNode);
        _item.isTestNode = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTestCompleted);
        _item.isTestCompleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubmitionsOver);
        _item.isSubmitionsOver = _tmp_4 != 0;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSequenceEnabled);
        _item.isSequenceEnabled = _tmp_5 != 0;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.ContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCLTNode);
        _item.isCLTNode = _tmp_6 != 0;
        _item.trainingEventId = _cursor.getInt(_cursorIndexOfTrainingEventId);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourseNode);
        _item.isCourseNode = _tmp_7 != 0;
        _item.RegistrationStatus = _cursor.getInt(_cursorIndexOfRegistrationStatus);
        _item.EventStatusid = _cursor.getInt(_cursorIndexOfEventStatusid);
        _item.isCourseFeedbackNeeded = _cursor.getInt(_cursorIndexOfIsCourseFeedbackNeeded);
        _item.isCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled);
        _item.packageIdentifier = _cursor.getString(_cursorIndexOfPackageIdentifier);
        _item.progression = _cursor.getString(_cursorIndexOfProgression);
        _item.packageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists one user's rows whose isDownloaded equals 3, across all programs and both isTestNode
   * values. Only isDownloaded and userID are tested, so returned rows may have a null or empty
   * packagePath.
   */
  @Override
  public List<CourseDataTable> getDownloadedCoursesWithPackagePath(final String userId) {
    // == is SQLite's alias for =; the 3 is a literal, so userID is the only placeholder.
    final String _sql = "Select * from CourseDataTable WHERE isDownloaded == 3 and userID=?";
    // One argument slot, filled with userID below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // When userId was null this cursor is empty and an empty list is returned.
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfPrimaryId = _cursor.getColumnIndexOrThrow("primaryId");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("toolbar_logo");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
      final int _cursorIndexOfShortDescription = _cursor.getColumnIndexOrThrow("shortDescription");
      final int _cursorIndexOfProvider = _cursor.getColumnIndexOrThrow("provider");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfHasChild = _cursor.getColumnIndexOrThrow("hasChild");
      final int _cursorIndexOfNodeType = _cursor.getColumnIndexOrThrow("nodeType");
      final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
      final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
      final int _cursorIndexOfAssetID = _cursor.getColumnIndexOrThrow("assetID");
      final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
      final int _cursorIndexOfNodeCompletionPercent = _cursor.getColumnIndexOrThrow("nodeCompletionPercent");
      final int _cursorIndexOfCType = _cursor.getColumnIndexOrThrow("cType");
      final int _cursorIndexOfLink = _cursor.getColumnIndexOrThrow("link");
      final int _cursorIndexOfApplicationCode = _cursor.getColumnIndexOrThrow("applicationCode");
      final int _cursorIndexOfLmsUserId = _cursor.getColumnIndexOrThrow("lmsUserId");
      final int _cursorIndexOfReferenceId = _cursor.getColumnIndexOrThrow("referenceId");
      final int _cursorIndexOfLmsProductId = _cursor.getColumnIndexOrThrow("lmsProductId");
      final int _cursorIndexOfPoints = _cursor.getColumnIndexOrThrow("points");
      final int _cursorIndexOfProductCode = _cursor.getColumnIndexOrThrow("productCode");
      final int _cursorIndexOfBatchSessionId = _cursor.getColumnIndexOrThrow("batchSessionId");
      final int _cursorIndexOfDigitalAssetId = _cursor.getColumnIndexOrThrow("digitalAssetId");
      final int _cursorIndexOfPackagePath = _cursor.getColumnIndexOrThrow("packagePath");
      final int _cursorIndexOfZipFilePath = _cursor.getColumnIndexOrThrow("zipFilePath");
      final int _cursorIndexOfPackageSize = _cursor.getColumnIndexOrThrow("packageSize");
      final int _cursorIndexOfIsDownloaded = _cursor.getColumnIndexOrThrow("isDownloaded");
      final int _cursorIndexOfIsSelected = _cursor.getColumnIndexOrThrow("isSelected");
      final int _cursorIndexOfIsChildrenDownloaded = _cursor.getColumnIndexOrThrow("isChildrenDownloaded");
      final int _cursorIndexOfIsTestNode = _cursor.getColumnIndexOrThrow("isTestNode");
      final int _cursorIndexOfIsTestCompleted = _cursor.getColumnIndexOrThrow("isTestCompleted");
      final int _cursorIndexOfIsSubmitionsOver = _cursor.getColumnIndexOrThrow("isSubmitionsOver");
      final int _cursorIndexOfPreferences = _cursor.getColumnIndexOrThrow("preferences");
      final int _cursorIndexOfDownloadType = _cursor.getColumnIndexOrThrow("downloadType");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      final int _cursorIndexOfIsSequenceEnabled = _cursor.getColumnIndexOrThrow("isSequenceEnabled");
      final int _cursorIndexOfNoOfAssetsTagged = _cursor.getColumnIndexOrThrow("noOfAssetsTagged");
      final int _cursorIndexOfNoOfAssetsCompleted = _cursor.getColumnIndexOrThrow("noOfAssetsCompleted");
      final int _cursorIndexOfNoOfCoursesTagged = _cursor.getColumnIndexOrThrow("noOfCoursesTagged");
      final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
      final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("ContentCategory");
      final int _cursorIndexOfIsCLTNode = _cursor.getColumnIndexOrThrow("isCLTNode");
      final int _cursorIndexOfTrainingEventId = _cursor.getColumnIndexOrThrow("TrainingEventId");
      final int _cursorIndexOfIsCourseNode = _cursor.getColumnIndexOrThrow("isCourseNode");
      final int _cursorIndexOfRegistrationStatus = _cursor.getColumnIndexOrThrow("RegistrationStatus");
      final int _cursorIndexOfEventStatusid = _cursor.getColumnIndexOrThrow("EventStatusid");
      final int _cursorIndexOfIsCourseFeedbackNeeded = _cursor.getColumnIndexOrThrow("isCourseFeedbackNeeded");
      final int _cursorIndexOfIsCertificateEnabled = _cursor.getColumnIndexOrThrow("isCertificateEnabled");
      final int _cursorIndexOfPackageIdentifier = _cursor.getColumnIndexOrThrow("packageIdentifier");
      final int _cursorIndexOfProgression = _cursor.getColumnIndexOrThrow("Progression");
      final int _cursorIndexOfPackageVersion = _cursor.getColumnIndexOrThrow("packageVersion");
      final List<CourseDataTable> _result = new ArrayList<CourseDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CourseDataTable _item;
        _item = new CourseDataTable();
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
        _item.assetID = _cursor.getString(_cursorIndexOfAssetID);
        _item.programId = _cursor.getInt(_cursorIndexOfProgramId);
        _item.nodeCompletionPercent = _cursor.getString(_cursorIndexOfNodeCompletionPercent);
        _item.cType = _cursor.getString(_cursorIndexOfCType);
        _item.link = _cursor.getString(_cursorIndexOfLink);
        _item.applicationCode = _cursor.getString(_cursorIndexOfApplicationCode);
        _item.lmsUserId = _cursor.getString(_cursorIndexOfLmsUserId);
        _item.referenceId = _cursor.getString(_cursorIndexOfReferenceId);
        _item.lmsProductId = _cursor.getString(_cursorIndexOfLmsProductId);
        _item.points = _cursor.getString(_cursorIndexOfPoints);
        _item.productCode = _cursor.getString(_cursorIndexOfProductCode);
        _item.batchSessionId = _cursor.getString(_cursorIndexOfBatchSessionId);
        _item.digitalAssetId = _cursor.getString(_cursorIndexOfDigitalAssetId);
        // packagePath may be null or empty here, unlike in getDeletableCoursesWithPackagePath.
        _item.packagePath = _cursor.getString(_cursorIndexOfPackagePath);
        _item.zipFilePath = _cursor.getString(_cursorIndexOfZipFilePath);
        _item.packageSize = _cursor.getString(_cursorIndexOfPackageSize);
        // Reads 3 for every row of this query, given the WHERE clause.
        _item.isDownloaded = _cursor.getInt(_cursorIndexOfIsDownloaded);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsSelected);
        _item.isSelected = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsChildrenDownloaded);
        _item.isChildrenDownloaded = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestNode);
        _item.isTestNode = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsTestCompleted);
        _item.isTestCompleted = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsSubmitionsOver);
        _item.isSubmitionsOver = _tmp_4 != 0;
        _item.preferences = _cursor.getString(_cursorIndexOfPreferences);
        _item.downloadType = _cursor.getString(_cursorIndexOfDownloadType);
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSequenceEnabled);
        _item.isSequenceEnabled = _tmp_5 != 0;
        _item.noOfAssetsTagged = _cursor.getInt(_cursorIndexOfNoOfAssetsTagged);
        _item.noOfAssetsCompleted = _cursor.getInt(_cursorIndexOfNoOfAssetsCompleted);
        _item.noOfCoursesTagged = _cursor.getInt(_cursorIndexOfNoOfCoursesTagged);
        _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
        _item.ContentCategory = _cursor.getString(_cursorIndexOfContentCategory);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCLTNode);
        _item.isCLTNode = _tmp_6 != 0;
        _item.trainingEventId = _cursor.getInt(_cursorIndexOfTrainingEventId);
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfIsCourseNode);
        _item.isCourseNode = _tmp_7 != 0;
        _item.RegistrationStatus = _cursor.getInt(_cursorIndexOfRegistrationStatus);
        _item.EventStatusid = _cursor.getInt(_cursorIndexOfEventStatusid);
        _item.isCourseFeedbackNeeded = _cursor.getInt(_cursorIndexOfIsCourseFeedbackNeeded);
        _item.isCertificateEnabled = _cursor.getInt(_cursorIndexOfIsCertificateEnabled);
        _item.packageIdentifier = _cursor.getString(_cursorIndexOfPackageIdentifier);
        _item.progression = _cursor.getString(_cursorIndexOfProgression);
        _item.packageVersion = _cursor.getString(_cursorIndexOfPackageVersion);
        _result.add(_item);
      }
      // The list is in no defined order, as the SQL has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed first, then the query goes back to the pool; both run even if mapping
      // a row throws, as in the other readers.
      _cursor.close();
      _statement.release();
    }
  }
}
