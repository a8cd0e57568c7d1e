/*
 * Stores and reads per-user course resource rows in one SQLite table through Room. The constructor
 * builds one insertion adapter and six reusable write statements, all tied to the same
 * RoomDatabase. Each write method acquires its statement, binds values by position, runs it inside
 * a transaction and hands the statement back. Each read method builds a pooled query per call,
 * copies every result column into a new ResourceDataTable and returns the rows as a list. Most
 * calls select rows by courseID, programId, categoryId and userID, and per-asset calls add
 * assetId; deleteAllResourceData uses only userID and selectEncryptedResources only assetPath.
 */
package com.excel.mlearn.excelearn.database.Resource;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Every method runs its SQL synchronously on the caller's thread and returns only once SQLite has
 * finished, so callers decide which thread pays for the disk work.
 */
public final class ResourceDataDAO_Impl implements ResourceDataDAO {
    /**
     * Database that every statement, query and transaction in this class uses; write methods open
     * and close their transactions on it directly.
     */
    private final RoomDatabase __db;

    /**
     * Raw-typed adapter, used only with ResourceDataTable objects in insertResourceData; it owns
     * its own statement and acquires and releases it on each insert.
     */
    private final EntityInsertionAdapter __insertionAdapterOfResourceDataTable;

    /**
     * Each SharedSQLiteStatement keeps a compiled statement for reuse across calls, so every
     * acquire in the methods below is paired with a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteResourceData;

    /**
     * Changes only isComplete, for rows matched on assetId plus the four usual columns.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetCompletionStatus;

    /**
     * Changes only isBookmarked, with the same five-column match as the completion update.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetBookmarkStatus;

    /**
     * Filters on userID alone, so it reaches every course, program and category of that user.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAllResourceData;

    /**
     * Changes only isEncrypted, with the same five-column match as the completion update.
     */
    private final SharedSQLiteStatement __preparedStmtOfSetEncryptedStatus;

    /**
     * Sets isBookmarked and isComplete in one statement, so both columns change together or not at
     * all.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateResourceData;

    /**
     * Only fills fields with SQL text holders; nothing is compiled or executed until a method
     * first acquires a statement.
     */
    public ResourceDataDAO_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfResourceDataTable = new EntityInsertionAdapter<ResourceDataTable>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes a clash on a unique or primary key delete the old row and write
                // the new one, instead of failing. nullif(?, 0) stores an id of 0 as NULL, so an
                // object whose id was left at 0 is written without an explicit key. Any other id
                // is written as given. The 29 placeholders follow the column list, and bind must
                // use the same positions.
                return "INSERT OR REPLACE INTO `ResourceDataTable`(`id`,`userID`,`assetId`,`assetName`,`assetPath`,`enrollmentId`,`version`,`startDate`,`endDate`,`isComplete`,`packageId`,`rowType`,`batchId`,`CSAssetId`,`courseAssetId`,`rowLevel`,`sessionCourseId`,`courseUserId`,`categoryId`,`programId`,`courseID`,`parentId`,`orderId`,`isBookmarked`,`isEncrypted`,`isSco`,`videoDetailID`,`contentCategory`,`videoPath`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, ResourceDataTable value) {
                // Position 1 is the id; binding 0 here is what nullif above turns into NULL.
                stmt.bindLong(1, value.id);
                // Each nullable String column gets an explicit bindNull, because
                // SupportSQLiteStatement.bindString rejects a null argument with an exception.
                if (value.userID == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.userID);
                }
                if (value.assetId == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.assetId);
                }
                if (value.assetName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.assetName);
                }
                if (value.assetPath == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.assetPath);
                }
                if (value.enrollmentId == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.enrollmentId);
                }
                if (value.version == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.version);
                }
                if (value.startDate == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.startDate);
                }
                if (value.endDate == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.endDate);
                }
                if (value.isComplete == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.isComplete);
                }
                if (value.packageId == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.packageId);
                }
                if (value.rowType == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.rowType);
                }
                if (value.batchId == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.batchId);
                }
                if (value.CSAssetId == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.CSAssetId);
                }
                if (value.courseAssetId == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, value.courseAssetId);
                }
                if (value.rowLevel == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.rowLevel);
                }
                if (value.sessionCourseId == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.sessionCourseId);
                }
                if (value.courseUserId == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.courseUserId);
                }
                // categoryId is a primitive, so it is always bound as a number and never as NULL;
                // orderId and isBookmarked below follow the same rule.
                stmt.bindLong(19, value.categoryId);
                if (value.programId == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.programId);
                }
                if (value.courseID == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.courseID);
                }
                if (value.parentId == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.parentId);
                }
                stmt.bindLong(23, value.orderId);
                stmt.bindLong(24, value.isBookmarked);
                final int _tmp;
                // Booleans are stored as 1 or 0; the read methods turn any non-zero value back
                // into true.
                _tmp = value.isEncrypted ? 1 : 0;
                stmt.bindLong(25, _tmp);
                final int _tmp_1;
                _tmp_1 = value.isSco ? 1 : 0;
                stmt.bindLong(26, _tmp_1);
                // Positions 27 to 29 close the list; adding a column means extending the SQL text
                // and these indexes together.
                if (value.videoDetailID == null) {
                    stmt.bindNull(27);
                } else {
                    stmt.bindString(27, value.videoDetailID);
                }
                if (value.contentCategory == null) {
                    stmt.bindNull(28);
                } else {
                    stmt.bindString(28, value.contentCategory);
                }
                if (value.videoPath == null) {
                    stmt.bindNull(29);
                } else {
                    stmt.bindString(29, value.videoPath);
                }
            }
        };
        // Four placeholders in order courseID, programId, categoryId, userID; deleteResourceData
        // must bind them in that order.
        this.__preparedStmtOfDeleteResourceData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM ResourceDataTable WHERE courseID=? and programId=? and categoryId=? and userID=?";
                return _query;
            }
        };
        // The new isComplete value is placeholder 1, followed by the five WHERE placeholders from
        // assetId through userID.
        this.__preparedStmtOfSetCompletionStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE ResourceDataTable SET isComplete=? WHERE assetId=? and courseID=? and programId=? and categoryId=? and userID=?";
                return _query;
            }
        };
        // Same layout as the completion update, with the numeric isBookmarked value in position 1.
        this.__preparedStmtOfSetBookmarkStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE ResourceDataTable SET isBookmarked =? WHERE assetId=? and courseID=? and programId=? and categoryId=? and userID=?";
                return _query;
            }
        };
        // One placeholder, the user whose rows are all removed.
        this.__preparedStmtOfDeleteAllResourceData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "DELETE FROM ResourceDataTable WHERE userID=?";
                return _query;
            }
        };
        // Same layout as the completion update, with isEncrypted as 1 or 0 in position 1.
        this.__preparedStmtOfSetEncryptedStatus = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE ResourceDataTable SET isEncrypted=? WHERE assetId=? and courseID=? and programId=? and categoryId=? and userID=?";
                return _query;
            }
        };
        // Two SET placeholders come first (isBookmarked, then isComplete), so the five WHERE
        // values start at position 3.
        this.__preparedStmtOfUpdateResourceData = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                String _query = "UPDATE ResourceDataTable SET isBookmarked =?, isComplete=? WHERE assetId=? and courseID=? and programId=? and categoryId=? and userID=?";
                return _query;
            }
        };
    }

    /**
     * setTransactionSuccessful is reached only if insert returns normally. If insert throws,
     * endTransaction rolls back, and the exception still reaches the caller.
     */
    @Override
    public void insertResourceData(ResourceDataTable resourceDataTable) {
        __db.beginTransaction();
        try {
            // With OR REPLACE, inserting an object whose id already exists overwrites that row
            // rather than adding a second one.
            __insertionAdapterOfResourceDataTable.insert(resourceDataTable);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Binds courseID to courseID, courseModuleId to programId, assetId to categoryId and studentId
     * to userID. The row count from executeUpdateDelete is not returned, so deleting zero rows
     * looks the same to the caller as deleting many.
     */
    @Override
    public void deleteResourceData(String courseID, int courseModuleId, int assetId, String studentId) {
        // Acquired before the transaction opens and released only after it closes, so the
        // statement is never handed back while still in use.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteResourceData.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null courseID binds NULL, and courseID=NULL is never true in SQL, so the call then
            // deletes nothing; a null studentId behaves the same way.
            if (courseID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, courseID);
            }
            _argIndex = 2;
            // int values go through bindLong, which widens them without loss.
            _stmt.bindLong(_argIndex, courseModuleId);
            _argIndex = 3;
            _stmt.bindLong(_argIndex, assetId);
            _argIndex = 4;
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            _stmt.executeUpdateDelete();
            // Marks the work to be committed; without this call endTransaction would roll the
            // delete back.
            __db.setTransactionSuccessful();
        } finally {
            // Closing the transaction first and releasing the statement second keeps this ordering
            // even when executeUpdateDelete throws.
            __db.endTransaction();
            __preparedStmtOfDeleteResourceData.release(_stmt);
        }
    }

    /**
     * Positions map iscomplete to isComplete, packageId to assetId, courseID to courseID,
     * courseModuleId to programId, assetId to categoryId and studentId to userID. For example,
     * ("A1", "C1", 3, 7, "True", "U1") sets isComplete to 'True' on rows with assetId 'A1',
     * courseID 'C1', programId 3, categoryId 7 and userID 'U1'.
     */
    @Override
    public void setCompletionStatus(String packageId, String courseID,
                                    int courseModuleId, int assetId, String iscomplete, String studentId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetCompletionStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // A null iscomplete stores NULL, and such a row then drops out of getUnReadResources,
            // because NULL != 'True' is not true in SQL.
            if (iscomplete == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, iscomplete);
            }
            _argIndex = 2;
            if (packageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, packageId);
            }
            _argIndex = 3;
            if (courseID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, courseID);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, courseModuleId);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, assetId);
            _argIndex = 6;
            // As with the other keys, a null studentId matches no row, so the update silently
            // changes nothing.
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            // The number of changed rows is not returned, so the caller cannot tell whether any
            // row matched.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetCompletionStatus.release(_stmt);
        }
    }

    /**
     * Uses the same argument-to-column mapping as setCompletionStatus. isBookmarked is written
     * exactly as given, with no check that it is 0 or 1.
     */
    @Override
    public void setBookmarkStatus(String packageId, String courseID, int courseModuleId,
                                  int assetId, int isBookmarked, String studentId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetBookmarkStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // The new value takes position 1 because SET comes before WHERE in the SQL text.
            _stmt.bindLong(_argIndex, isBookmarked);
            _argIndex = 2;
            if (packageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, packageId);
            }
            _argIndex = 3;
            if (courseID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, courseID);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, courseModuleId);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, assetId);
            _argIndex = 6;
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetBookmarkStatus.release(_stmt);
        }
    }

    /**
     * Removes every row whose userID equals studentId, across all courses and categories; a null
     * studentId matches nothing.
     */
    @Override
    public void deleteAllResourceData(String studentId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllResourceData.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            // Runs inside the transaction opened above, so the rows are either all removed or, if
            // execution fails, all kept.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAllResourceData.release(_stmt);
        }
    }

    /**
     * Uses the same argument-to-column mapping as setCompletionStatus, with the flag stored as 1
     * or 0 in the isEncrypted column.
     */
    @Override
    public void setEncryptedStatus(String packageId, String courseID, int courseModuleId,
                                   int assetId, boolean isEncrypted, String studentId) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfSetEncryptedStatus.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            final int _tmp;
            // Converted by the same rule as insertion, so the read methods report the flag back
            // unchanged.
            _tmp = isEncrypted ? 1 : 0;
            _stmt.bindLong(_argIndex, _tmp);
            _argIndex = 2;
            if (packageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, packageId);
            }
            _argIndex = 3;
            if (courseID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, courseID);
            }
            _argIndex = 4;
            _stmt.bindLong(_argIndex, courseModuleId);
            _argIndex = 5;
            _stmt.bindLong(_argIndex, assetId);
            _argIndex = 6;
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfSetEncryptedStatus.release(_stmt);
        }
    }

    /**
     * The parameter order differs from the SQL: isBookmarked and iscomplete come last in the
     * signature but are bound first. The WHERE values keep the mapping used by setCompletionStatus
     * (packageId to assetId, courseModuleId to programId, assetId to categoryId).
     */
    @Override
    public void updateResourceData(String packageId, String courseID,
                                   int courseModuleId, int assetId, String studentId, int isBookmarked, String iscomplete) {
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateResourceData.acquire();
        __db.beginTransaction();
        try {
            int _argIndex = 1;
            // Position 1 is isBookmarked and position 2 is isComplete, matching the SET order in
            // the SQL.
            _stmt.bindLong(_argIndex, isBookmarked);
            _argIndex = 2;
            if (iscomplete == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, iscomplete);
            }
            _argIndex = 3;
            if (packageId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, packageId);
            }
            _argIndex = 4;
            if (courseID == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, courseID);
            }
            _argIndex = 5;
            _stmt.bindLong(_argIndex, courseModuleId);
            _argIndex = 6;
            _stmt.bindLong(_argIndex, assetId);
            // studentId lands in position 7, the last WHERE placeholder, userID.
            _argIndex = 7;
            if (studentId == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, studentId);
            }
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfUpdateResourceData.release(_stmt);
        }
    }

    /**
     * Matches the same columns in the same order as deleteResourceData, so for equal arguments it
     * returns exactly the rows that call would remove. The SQL has no ORDER BY, so row order is
     * whatever SQLite yields. With no match the result is an empty list, not null.
     */
    @Override
    public List<ResourceDataTable> getResourceData(String courseID, int courseModuleId,
                                                   int assetId, String studentId) {
        final String _sql = "SELECT * FROM ResourceDataTable WHERE courseID=? and programId=? and categoryId=? and userID=?";
        // Pooled query object; the declared count of 4 must equal the number of placeholders, and
        // release in finally returns it to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (courseID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, courseID);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, courseModuleId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, assetId);
        _argIndex = 4;
        if (studentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, studentId);
        }
        // Runs outside any transaction; the cursor must be closed, which the finally block does on
        // every path.
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column positions are looked up once before the loop. A missing column makes
            // getColumnIndexOrThrow throw IllegalArgumentException, which aborts the whole read.
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
            final int _cursorIndexOfAssetId = _cursor.getColumnIndexOrThrow("assetId");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
            final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
            final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
            final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
            final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
            final int _cursorIndexOfRowLevel = _cursor.getColumnIndexOrThrow("rowLevel");
            final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
            final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
            final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
            final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("isEncrypted");
            final int _cursorIndexOfIsSco = _cursor.getColumnIndexOrThrow("isSco");
            final int _cursorIndexOfVideoDetailID = _cursor.getColumnIndexOrThrow("videoDetailID");
            final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("contentCategory");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            // Pre-sized from the cursor's row count, so the list does not grow while rows are
            // added.
            final List<ResourceDataTable> _result = new ArrayList<ResourceDataTable>(_cursor.getCount());
            // Each row gets a fresh ResourceDataTable, so callers can modify the returned objects
            // without touching other results.
            while(_cursor.moveToNext()) {
                final ResourceDataTable _item;
                _item = new ResourceDataTable();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.assetId = _cursor.getString(_cursorIndexOfAssetId);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
                _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
                _item.version = _cursor.getString(_cursorIndexOfVersion);
                _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.isComplete = _cursor.getString(_cursorIndexOfIsComplete);
                _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
                _item.rowType = _cursor.getString(_cursorIndexOfRowType);
                _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
                _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
                _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
                _item.rowLevel = _cursor.getString(_cursorIndexOfRowLevel);
                _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
                _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
                _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.programId = _cursor.getString(_cursorIndexOfProgramId);
                _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
                _item.parentId = _cursor.getString(_cursorIndexOfParentId);
                _item.orderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
                // Any non-zero stored value reads as true, so a stored 2 also becomes true.
                _item.isEncrypted = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSco);
                _item.isSco = _tmp_1 != 0;
                _item.videoDetailID = _cursor.getString(_cursorIndexOfVideoDetailID);
                _item.contentCategory = _cursor.getString(_cursorIndexOfContentCategory);
                _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.add(_item);
            }
            // The returned list holds only copied values, so it stays usable after the cursor is
            // closed below.
            return _result;
        } finally {
            // Closes the cursor before releasing the query, on both normal return and exception.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Same four key columns as getResourceData, plus isComplete != 'True'. Rows marked complete
     * with the exact text 'True' are left out, and rows whose isComplete is NULL are left out too,
     * because the comparison yields NULL rather than true.
     */
    @Override
    public List<ResourceDataTable> getUnReadResources(String courseID, int courseModuleId,
                                                      int assetId, String studentId) {
        final String _sql = "SELECT * FROM ResourceDataTable WHERE courseID=? and programId=? and categoryId=? and isComplete != 'True' and userID=?";
        // Still four bound values: 'True' is written into the SQL text and is not a placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
        int _argIndex = 1;
        if (courseID == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, courseID);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, courseModuleId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, assetId);
        _argIndex = 4;
        if (studentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, studentId);
        }
        // Reads the same 29 columns as getResourceData, so the copying below is identical.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
            final int _cursorIndexOfAssetId = _cursor.getColumnIndexOrThrow("assetId");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
            final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
            final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
            final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
            final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
            final int _cursorIndexOfRowLevel = _cursor.getColumnIndexOrThrow("rowLevel");
            final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
            final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
            final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
            final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("isEncrypted");
            final int _cursorIndexOfIsSco = _cursor.getColumnIndexOrThrow("isSco");
            final int _cursorIndexOfVideoDetailID = _cursor.getColumnIndexOrThrow("videoDetailID");
            final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("contentCategory");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            // An empty list here means every matching row is complete, or that no row matched the
            // keys at all.
            final List<ResourceDataTable> _result = new ArrayList<ResourceDataTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResourceDataTable _item;
                _item = new ResourceDataTable();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.assetId = _cursor.getString(_cursorIndexOfAssetId);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
                _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
                _item.version = _cursor.getString(_cursorIndexOfVersion);
                _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.isComplete = _cursor.getString(_cursorIndexOfIsComplete);
                _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
                _item.rowType = _cursor.getString(_cursorIndexOfRowType);
                _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
                _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
                _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
                _item.rowLevel = _cursor.getString(_cursorIndexOfRowLevel);
                _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
                _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
                _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.programId = _cursor.getString(_cursorIndexOfProgramId);
                _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
                _item.parentId = _cursor.getString(_cursorIndexOfParentId);
                _item.orderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
                // Same boolean rule as the other reads: only a stored 0 gives false.
                _item.isEncrypted = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSco);
                _item.isSco = _tmp_1 != 0;
                _item.videoDetailID = _cursor.getString(_cursorIndexOfVideoDetailID);
                _item.contentCategory = _cursor.getString(_cursorIndexOfContentCategory);
                _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.add(_item);
            }
            // Row order is undefined here too, because the SQL has no ORDER BY.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Binds packageId to courseID, courseModuleId to programId, the int assetId to categoryId,
     * studentId to userID and the String assetid to assetId. The int and String arguments with the
     * same letters therefore filter different columns.
     */
    @Override
    public List<ResourceDataTable> getResourceDataUsingAssetId(String packageId,
                                                               int courseModuleId, int assetId, String studentId, String assetid) {
        final String _sql = "SELECT * FROM ResourceDataTable WHERE courseID=? and programId=? and categoryId=? and userID=? and assetId=?";
        // Five placeholders, so the count passed here is 5.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
        int _argIndex = 1;
        if (packageId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, packageId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, courseModuleId);
        _argIndex = 3;
        _statement.bindLong(_argIndex, assetId);
        _argIndex = 4;
        if (studentId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, studentId);
        }
        _argIndex = 5;
        // A null assetid binds NULL, and assetId=NULL is never true, so the result is then empty.
        if (assetid == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, assetid);
        }
        // Reads the same 29 columns as the other queries; only the WHERE clause differs.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
            final int _cursorIndexOfAssetId = _cursor.getColumnIndexOrThrow("assetId");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
            final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
            final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
            final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
            final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
            final int _cursorIndexOfRowLevel = _cursor.getColumnIndexOrThrow("rowLevel");
            final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
            final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
            final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
            final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("isEncrypted");
            final int _cursorIndexOfIsSco = _cursor.getColumnIndexOrThrow("isSco");
            final int _cursorIndexOfVideoDetailID = _cursor.getColumnIndexOrThrow("videoDetailID");
            final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("contentCategory");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            // More than one row can come back, since nothing in the query limits the result to a
            // single asset row.
            final List<ResourceDataTable> _result = new ArrayList<ResourceDataTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResourceDataTable _item;
                _item = new ResourceDataTable();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.assetId = _cursor.getString(_cursorIndexOfAssetId);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
                _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
                _item.version = _cursor.getString(_cursorIndexOfVersion);
                _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.isComplete = _cursor.getString(_cursorIndexOfIsComplete);
                _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
                _item.rowType = _cursor.getString(_cursorIndexOfRowType);
                _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
                _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
                _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
                _item.rowLevel = _cursor.getString(_cursorIndexOfRowLevel);
                _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
                _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
                _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.programId = _cursor.getString(_cursorIndexOfProgramId);
                _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
                _item.parentId = _cursor.getString(_cursorIndexOfParentId);
                _item.orderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
                _item.isEncrypted = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSco);
                _item.isSco = _tmp_1 != 0;
                _item.videoDetailID = _cursor.getString(_cursorIndexOfVideoDetailID);
                _item.contentCategory = _cursor.getString(_cursorIndexOfContentCategory);
                _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.add(_item);
            }
            // Returns an empty list, never null, when nothing matches.
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Has no user, course or category filter, so it spans every user's rows. It keeps rows whose
     * assetPath is neither empty nor NULL and does not consult the isEncrypted column.
     */
    @Override
    public List<ResourceDataTable> selectEncryptedResources() {
        final String _sql = "SELECT * FROM ResourceDataTable WHERE assetPath!=''";
        // No placeholders, so the argument count is 0 and nothing is bound.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Scans the whole table through the assetPath condition, so the result size grows with all
        // stored rows.
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
            final int _cursorIndexOfAssetId = _cursor.getColumnIndexOrThrow("assetId");
            final int _cursorIndexOfAssetName = _cursor.getColumnIndexOrThrow("assetName");
            final int _cursorIndexOfAssetPath = _cursor.getColumnIndexOrThrow("assetPath");
            final int _cursorIndexOfEnrollmentId = _cursor.getColumnIndexOrThrow("enrollmentId");
            final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
            final int _cursorIndexOfStartDate = _cursor.getColumnIndexOrThrow("startDate");
            final int _cursorIndexOfEndDate = _cursor.getColumnIndexOrThrow("endDate");
            final int _cursorIndexOfIsComplete = _cursor.getColumnIndexOrThrow("isComplete");
            final int _cursorIndexOfPackageId = _cursor.getColumnIndexOrThrow("packageId");
            final int _cursorIndexOfRowType = _cursor.getColumnIndexOrThrow("rowType");
            final int _cursorIndexOfBatchId = _cursor.getColumnIndexOrThrow("batchId");
            final int _cursorIndexOfCSAssetId = _cursor.getColumnIndexOrThrow("CSAssetId");
            final int _cursorIndexOfCourseAssetId = _cursor.getColumnIndexOrThrow("courseAssetId");
            final int _cursorIndexOfRowLevel = _cursor.getColumnIndexOrThrow("rowLevel");
            final int _cursorIndexOfSessionCourseId = _cursor.getColumnIndexOrThrow("sessionCourseId");
            final int _cursorIndexOfCourseUserId = _cursor.getColumnIndexOrThrow("courseUserId");
            final int _cursorIndexOfCategoryId = _cursor.getColumnIndexOrThrow("categoryId");
            final int _cursorIndexOfProgramId = _cursor.getColumnIndexOrThrow("programId");
            final int _cursorIndexOfCourseID = _cursor.getColumnIndexOrThrow("courseID");
            final int _cursorIndexOfParentId = _cursor.getColumnIndexOrThrow("parentId");
            final int _cursorIndexOfOrderId = _cursor.getColumnIndexOrThrow("orderId");
            final int _cursorIndexOfIsBookmarked = _cursor.getColumnIndexOrThrow("isBookmarked");
            final int _cursorIndexOfIsEncrypted = _cursor.getColumnIndexOrThrow("isEncrypted");
            final int _cursorIndexOfIsSco = _cursor.getColumnIndexOrThrow("isSco");
            final int _cursorIndexOfVideoDetailID = _cursor.getColumnIndexOrThrow("videoDetailID");
            final int _cursorIndexOfContentCategory = _cursor.getColumnIndexOrThrow("contentCategory");
            final int _cursorIndexOfVideoPath = _cursor.getColumnIndexOrThrow("videoPath");
            // Pre-sized from the row count like the other reads.
            final List<ResourceDataTable> _result = new ArrayList<ResourceDataTable>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final ResourceDataTable _item;
                _item = new ResourceDataTable();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.userID = _cursor.getString(_cursorIndexOfUserID);
                _item.assetId = _cursor.getString(_cursorIndexOfAssetId);
                _item.assetName = _cursor.getString(_cursorIndexOfAssetName);
                _item.assetPath = _cursor.getString(_cursorIndexOfAssetPath);
                _item.enrollmentId = _cursor.getString(_cursorIndexOfEnrollmentId);
                _item.version = _cursor.getString(_cursorIndexOfVersion);
                _item.startDate = _cursor.getString(_cursorIndexOfStartDate);
                _item.endDate = _cursor.getString(_cursorIndexOfEndDate);
                _item.isComplete = _cursor.getString(_cursorIndexOfIsComplete);
                _item.packageId = _cursor.getString(_cursorIndexOfPackageId);
                _item.rowType = _cursor.getString(_cursorIndexOfRowType);
                _item.batchId = _cursor.getString(_cursorIndexOfBatchId);
                _item.CSAssetId = _cursor.getString(_cursorIndexOfCSAssetId);
                _item.courseAssetId = _cursor.getString(_cursorIndexOfCourseAssetId);
                _item.rowLevel = _cursor.getString(_cursorIndexOfRowLevel);
                _item.sessionCourseId = _cursor.getString(_cursorIndexOfSessionCourseId);
                _item.courseUserId = _cursor.getString(_cursorIndexOfCourseUserId);
                _item.categoryId = _cursor.getInt(_cursorIndexOfCategoryId);
                _item.programId = _cursor.getString(_cursorIndexOfProgramId);
                _item.courseID = _cursor.getString(_cursorIndexOfCourseID);
                _item.parentId = _cursor.getString(_cursorIndexOfParentId);
                _item.orderId = _cursor.getInt(_cursorIndexOfOrderId);
                _item.isBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsEncrypted);
                // The isEncrypted value is still read per row, so callers can check each row's
                // flag themselves.
                _item.isEncrypted = _tmp != 0;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsSco);
                _item.isSco = _tmp_1 != 0;
                _item.videoDetailID = _cursor.getString(_cursorIndexOfVideoDetailID);
                _item.contentCategory = _cursor.getString(_cursorIndexOfContentCategory);
                _item.videoPath = _cursor.getString(_cursorIndexOfVideoPath);
                _result.add(_item);
            }
            // The list may contain rows belonging to different users.
            return _result;
        } finally {
            // Same cleanup order as the other reads: cursor first, then the pooled query.
            _cursor.close();
            _statement.release();
        }
    }
}
