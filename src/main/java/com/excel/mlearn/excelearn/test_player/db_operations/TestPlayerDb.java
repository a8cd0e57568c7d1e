/*
 * Wraps one SQLite database file for the test player: the constructor obtains a shared handle
 * through a private SQLiteOpenHelper, and the query, execSQL, delete, update and rawQuery wrappers
 * forward to that handle. The wrappers print exceptions instead of throwing most of them, and the
 * ones that return a cursor return null on failure. The table schemas come from native methods in
 * native-lib and run once, when the file is first created. The static db field is assigned only in
 * the constructor, so a TestPlayerDb must be constructed before any wrapper is called.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Every instance shares the static db handle: each constructor opens it if it is not open, or else takes a
 * reference to it, and close() on an instance releases only that instance's reference. The handle closes when
 * the last instance using it calls close().
 */
public class TestPlayerDb {
    /**
     * File name given to the helper, which creates the file in the app's database directory on
     * first open.
     */
    public static final String DATABASE_NAME = "TestPlayer.db";
    /**
     * One handle shared by every instance and kept alive by reference counting, not by any single
     * owner.
     */
    private static SQLiteDatabase db;
    private OpenHelper openHelper;
    private Context context;
    static {
        // Static initializers run in textual order, so the library is loaded here before the
        // CREATE_TABLE fields further down call their native methods. Moving those fields above
        // this block would make class loading fail with UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * SQLiteOpenHelper compares this value with the version stored in the file to decide whether
     * to call onCreate or onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    public TestPlayerDb(Context context) {//constructor, accepts activity context as param
        this.context = context;
        if (openHelper == null) {
            openHelper = new OpenHelper(this.context);
        }
        // A handle that the last close() has shut is reopened through the helper. Calling
        // acquireReference on a closed database would throw instead.
        if (db == null || !db.isOpen()) {
            // The first open of a new file runs OpenHelper.onCreate before this returns.
            db = openHelper.getWritableDatabase();
        } else {
            // Each additional instance adds one reference, so its own close() later balances it.
            db.acquireReference();
        }
    }
    /**
     * Releases this instance's reference to the database, which closes once no instance holds one.
     */
    public void close() {
        db.close();
    }
    /**
     * Get reference of the database
     */
    public SQLiteDatabase getDbAccess() {
        // Callers get the shared handle itself, and closing it directly drops a reference that
        // belongs to an instance.
        return db;
    }
    /**
     * query
     * */
    public Cursor query
    (String table, String[] projection,
     String selection,
     String[] selectionArgs, String groupBy,
     String having, String orderBy) {
        try {
            // Returns null when the query fails, so callers must check for null and must close any
            // cursor they get.
            return db.query(table, projection,
                    selection, selectionArgs, groupBy, having, orderBy);
        } catch (SQLException sqlExcpt) {
            sqlExcpt.printStackTrace();
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
        return null;
    }
    /**
     * sql query
     * */
    public void execSQL(String queryNodeTable) {
        try {
            // Meant for statements that return no rows; a failure is only printed, so the caller
            // cannot tell it happened.
            db.execSQL(queryNodeTable);
        } catch (SQLException sqlExcpt) {
            sqlExcpt.printStackTrace();
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
    }
    /**
     * Delete sql query
     * */
    public void delete(String table, String s, String[] courseIDs) {
        try {
            // The number of deleted rows is discarded; the selection arguments fill the ?
            // placeholders in the second parameter.
            db.delete(table, s, courseIDs);
        } catch (SQLException sqlExcpt) {
            sqlExcpt.printStackTrace();
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
    }
    /**
     * Update sql query
     */
    public void update(String table, ContentValues contentValues, String where, String[] whereClause) {
        try {
            // Only SQLException is caught here, so other runtime exceptions reach the caller; the
            // updated-row count is discarded.
            db.update(table, contentValues, where, whereClause);
        } catch (SQLException sqlExcpt) {
            sqlExcpt.printStackTrace();
        }
    }
    /**
     * raw sql query
     * */
    public Cursor rawQuery(String sqlQuery, String[] args) {
        try {
            // The args array binds to ? placeholders in sqlQuery; null is returned if the query
            // throws.
            return db.rawQuery(sqlQuery, args);
        } catch (SQLException sqlExcpt) {
            sqlExcpt.printStackTrace();
        } catch (Exception excpt) {
            excpt.printStackTrace();
        }
        return null;
    }

    private static class OpenHelper extends SQLiteOpenHelper {
        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }
        @Override
        public void onCreate(SQLiteDatabase db) {
            // The helper calls this only when the file has no schema yet, inside its own
            // transaction, so a failing statement rolls back all nine tables.
            db.execSQL(CREATE_TABLE_TEST);
            db.execSQL(CREATE_TABLE_TEST_PREFERENCE);
            db.execSQL(CREATE_TABLE_QUESTIONS);
            db.execSQL(CREATE_TABLE_QUESTION_CHOICES);
            db.execSQL(CREATE_TABLE_QUE_TABLE_DETAILS);
            db.execSQL(CREATE_TABLE_MEDIA_DETAILS);
            db.execSQL(CREATE_TABLE_TEST_SUBMISSION);
            db.execSQL(CREATE_TABLE_SECTIONS);
            db.execSQL(CREATE_TABLE_SINGLE_USER_RESPONSE_SUBMISSION);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
    /**
     * Each native method is implemented in native-lib and returns one table-creation statement.
     */
    public static native String CREATE_TABLE_TEST();
    public static native String CREATE_TABLE_TEST_PREFERENCE();
    public static native String CREATE_TABLE_QUESTIONS();
    public static native String CREATE_TABLE_QUESTION_CHOICES();
    public static native String CREATE_TABLE_QUE_TABLE_DETAILS();
    public static native String CREATE_TABLE_MEDIA_DETAILS();
    public static native String CREATE_TABLE_TEST_SUBMISSION();
    public static native String CREATE_TABLE_SECTIONS();
    public static native String CREATE_TABLE_SINGLE_USER_RESPONSE_SUBMISSION();

    /**
     * Each statement is fetched once, when the class initializes, and reused by every onCreate
     * call.
     */
    private static String CREATE_TABLE_TEST = CREATE_TABLE_TEST();
    private static String CREATE_TABLE_TEST_PREFERENCE = CREATE_TABLE_TEST_PREFERENCE();
    private static String CREATE_TABLE_QUESTIONS = CREATE_TABLE_QUESTIONS();
    private static String CREATE_TABLE_QUESTION_CHOICES = CREATE_TABLE_QUESTION_CHOICES();
    private static String CREATE_TABLE_QUE_TABLE_DETAILS = CREATE_TABLE_QUE_TABLE_DETAILS();
    private static String CREATE_TABLE_MEDIA_DETAILS = CREATE_TABLE_MEDIA_DETAILS();
    private static String CREATE_TABLE_TEST_SUBMISSION = CREATE_TABLE_TEST_SUBMISSION();
    private static String CREATE_TABLE_SECTIONS = CREATE_TABLE_SECTIONS();
    private static String CREATE_TABLE_SINGLE_USER_RESPONSE_SUBMISSION = CREATE_TABLE_SINGLE_USER_RESPONSE_SUBMISSION();
}
