/*
 * Room-style implementation of CategoriesDataDAO over a RoomDatabase. Inserts go through an
 * insertion adapter that binds all thirteen columns into an INSERT OR REPLACE. Deletes reuse one
 * shared prepared statement that is acquired and released around each call. Reads bind the user ID
 * into a SELECT and copy every cursor row into a new CategoriesDataTable. Writes run inside a
 * transaction that commits only when the statement finishes without throwing.
 */
package com.excel.mlearn.excelearn.database.categories;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoriesDataDAO_Impl implements CategoriesDataDAO {
  private final RoomDatabase __db;

  // Raw type, holding the adapter that binds a CategoriesDataTable into the insert statement.
  private final EntityInsertionAdapter __insertionAdapterOfCategoriesDataTable;

  // Shared between calls: acquire hands out the cached statement, or a fresh one when it is busy,
  // and release returns it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteCategories;

  public CategoriesDataDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoriesDataTable = new EntityInsertionAdapter<CategoriesDataTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with an existing key is replaced rather than
        // raising an error. The thirteen placeholders are bound by position, in the order of the
        // column list.
        return "INSERT OR REPLACE INTO `CategoriesDataTable`(`name`,`id`,`userID`,`logo`,`inProgress`,`notStarted`,`completed`,`overallProgression`,`enrolledUserCount`,`CompletedCourses`,`timeSpent`,`totalPrograms`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoriesDataTable value) {
        // Each nullable String is bound with bindNull when absent, so a missing field is stored as
        // SQL NULL.
        if (value.name == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.name);
        }
        // Primitive ints are widened to long for bindLong and are never NULL.
        stmt.bindLong(2, value.id);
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
        if (value.inProgress == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.inProgress);
        }
        if (value.notStarted == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.notStarted);
        }
        if (value.completed == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.completed);
        }
        if (value.overallProgression == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.overallProgression);
        }
        if (value.enrolledUserCount == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.enrolledUserCount);
        }
        if (value.CompletedCourses == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.CompletedCourses);
        }
        if (value.timeSpent == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.timeSpent);
        }
        if (value.totalPrograms == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.totalPrograms);
        }
        stmt.bindLong(13, value.order);
      }
    };
    this.__preparedStmtOfDeleteCategories = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every category row of the given user.
        final String _query = "DELETE FROM CategoriesDataTable where userID=?";
        return _query;
      }
    };
  }

  @Override
  public void insertData(CategoriesDataTable categoriesDataTable) {
    // setTransactionSuccessful is reached only if the insert does not throw, so endTransaction in
    // finally commits on success and rolls back otherwise.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoriesDataTable.insert(categoriesDataTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteCategories(String userID) {
    // Acquired before the transaction and released in finally, so a failed delete still returns
    // the statement for reuse.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteCategories.acquire();
    __db.beginTransaction();
    try {
      // A null user binds NULL, and since userID=NULL is never true in SQL, nothing is deleted.
      if (userID == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, userID);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteCategories.release(_stmt);
    }
  }

  @Override
  public List<CategoriesDataTable> getCategories(String userID) {
    // order is quoted with backticks because ORDER is an SQL keyword, and rows come back sorted by
    // it ascending; for example, orders 3, 1, 2 return as 1, 2, 3. A null userID matches no rows
    // and yields an empty list.
    final String _sql = "SELECT * FROM CategoriesDataTable where userID=?  ORDER BY `order` ASC";
    // Pooled query object sized for one bind argument; it is released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (userID == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userID);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved once before the loop; a missing column throws
      // IllegalArgumentException instead of reading the wrong data.
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfUserID = _cursor.getColumnIndexOrThrow("userID");
      final int _cursorIndexOfLogo = _cursor.getColumnIndexOrThrow("logo");
      final int _cursorIndexOfInProgress = _cursor.getColumnIndexOrThrow("inProgress");
      final int _cursorIndexOfNotStarted = _cursor.getColumnIndexOrThrow("notStarted");
      final int _cursorIndexOfCompleted = _cursor.getColumnIndexOrThrow("completed");
      final int _cursorIndexOfOverallProgression = _cursor.getColumnIndexOrThrow("overallProgression");
      final int _cursorIndexOfEnrolledUserCount = _cursor.getColumnIndexOrThrow("enrolledUserCount");
      final int _cursorIndexOfCompletedCourses = _cursor.getColumnIndexOrThrow("CompletedCourses");
      final int _cursorIndexOfTimeSpent = _cursor.getColumnIndexOrThrow("timeSpent");
      final int _cursorIndexOfTotalPrograms = _cursor.getColumnIndexOrThrow("totalPrograms");
      final int _cursorIndexOfOrder = _cursor.getColumnIndexOrThrow("order");
      // Pre-sized to the row count; an empty result returns this empty list, never null.
      final List<CategoriesDataTable> _result = new ArrayList<CategoriesDataTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoriesDataTable _item;
        _item = new CategoriesDataTable();
        final String _tmpName;
        _tmpName = _cursor.getString(_cursorIndexOfName);
        _item.name = _tmpName;
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmpUserID;
        _tmpUserID = _cursor.getString(_cursorIndexOfUserID);
        _item.userID = _tmpUserID;
        final String _tmpLogo;
        _tmpLogo = _cursor.getString(_cursorIndexOfLogo);
        _item.logo = _tmpLogo;
        final String _tmpInProgress;
        _tmpInProgress = _cursor.getString(_cursorIndexOfInProgress);
        _item.inProgress = _tmpInProgress;
        final String _tmpNotStarted;
        _tmpNotStarted = _cursor.getString(_cursorIndexOfNotStarted);
        _item.notStarted = _tmpNotStarted;
        final String _tmpCompleted;
        _tmpCompleted = _cursor.getString(_cursorIndexOfCompleted);
        _item.completed = _tmpCompleted;
        final String _tmpOverallProgression;
        _tmpOverallProgression = _cursor.getString(_cursorIndexOfOverallProgression);
        _item.overallProgression = _tmpOverallProgression;
        final String _tmpEnrolledUserCount;
        _tmpEnrolledUserCount = _cursor.getString(_cursorIndexOfEnrolledUserCount);
        _item.enrolledUserCount = _tmpEnrolledUserCount;
        final String _tmpCompletedCourses;
        _tmpCompletedCourses = _cursor.getString(_cursorIndexOfCompletedCourses);
        _item.CompletedCourses = _tmpCompletedCourses;
        final String _tmpTimeSpent;
        _tmpTimeSpent = _cursor.getString(_cursorIndexOfTimeSpent);
        _item.timeSpent = _tmpTimeSpent;
        final String _tmpTotalPrograms;
        _tmpTotalPrograms = _cursor.getString(_cursorIndexOfTotalPrograms);
        _item.totalPrograms = _tmpTotalPrograms;
        _item.order = _cursor.getInt(_cursorIndexOfOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }
}
