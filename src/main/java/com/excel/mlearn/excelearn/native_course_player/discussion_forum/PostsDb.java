/*
 * Opens the Posts.db SQLite database through an SQLiteOpenHelper, which creates the posts table on
 * first use. It offers thin wrappers for query, raw query, exec, update and delete that print SQL
 * errors and swallow them. The handle is static, so every instance and the static execSQL share
 * whichever handle the most recent constructor opened.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PostsDb {
    private static final int DATABASE_VERSION = 4;

    public static final String DATABASE_NAME = "Posts.db";
    private static SQLiteDatabase db;
    private Context context;
    private OpenHelper openHelper;

    /**
     * id and postLevel are INTEGER and all other columns TEXT; with no primary key, inserting the
     * same post again adds another row.
     */
    private static String CREATE_TABLE_POSTS =
            " CREATE TABLE IF NOT EXISTS "+PostsConstants.POSTS_DETAILS+" ("+PostsConstants.POST_ID+" INTEGER, "+PostsConstants.POST_PARENTID+" TEXT, "+PostsConstants.POST_HIERARCHYID+" TEXT, " +
                    ""+PostsConstants.POST_POSTID+" TEXT , "+PostsConstants.POST_POSTEDUSERID+" TEXT, "+PostsConstants.POST_POSTEDTEXT+" TEXT, "+PostsConstants.POST_POSTCREATEDBY+" TEXT," +
                    ""+PostsConstants.POST_POSTCREATEDDATE+" TEXT, "+PostsConstants.POST_POSTTYPE+" TEXT, "+PostsConstants.POST_LEVEL+" INTEGER)";

    public PostsDb(Context context) {
        this.context = context;
        if (openHelper == null)
            openHelper = new OpenHelper(this.context);
        db = openHelper.getWritableDatabase();
    }

    public void close() {
        db.close();
    }

    public SQLiteDatabase getDbAccess() {
        return db;
    }

    /**
     * Returns null instead of throwing when the query fails, so callers must handle a null cursor,
     * as getPostsFromCursor does.
     */
    public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy, String having, String orderBy) {
        try {
            return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void execSQL(String sqlQry) {
        try {
            db.execSQL(sqlQry);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void delete(String tableName, String whereClause, String[] whereParams){
        try {
            db.delete(tableName, whereClause, whereParams);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only SQLException is caught here; other runtime exceptions reach the caller.
     */
    public void update(String tableName, ContentValues updContentValues, String whereClause, String[] whereArgs){
        try {
            db.update(tableName, updContentValues, whereClause, whereArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Cursor rawQuery(String sqlQry, String[] selectionArgs) {
        try {
            return db.rawQuery(sqlQry, selectionArgs);
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

            db.execSQL(CREATE_TABLE_POSTS);

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Any version change drops the posts table and recreates it empty, so stored posts are
            // lost and must be loaded again.
            db.execSQL("DROP TABLE IF EXISTS "+PostsConstants.POSTS_DETAILS);
            onCreate(db);

        }

    }
}
