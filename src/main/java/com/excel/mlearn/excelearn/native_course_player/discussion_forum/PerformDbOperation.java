/*
 * Runs inserts, deletes and queries on the posts table through one process-wide PostsDb, which
 * getInstance creates lazily. Writes go straight to the SQLiteDatabase handle held in a static
 * field. Reads go through PostsDb.query, and getPostsFromCursor turns the rows into DbPosts
 * objects by matching column names.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class PerformDbOperation {

    private static SQLiteDatabase db;
    private static PerformDbOperation instance = null;
    private static PostsDb dataPlayerDb;

    /**
     * Only the first call's context opens the database; later calls return the same instance and
     * ignore their context.
     */
    public static PerformDbOperation getInstance(Context context) {
        if (instance == null) {
            instance = new PerformDbOperation();
            dataPlayerDb = new PostsDb(context);
            db = dataPlayerDb.getDbAccess();
        }
        return instance;
    }

    /**
     * whereClause is appended as raw SQL after a space, so it must be empty or a full clause
     * starting with WHERE; an empty string deletes every row.
     */
    public void deletePosts(String whereClause) {
        dataPlayerDb.execSQL(PostsConstants.DELETE_POSTS_QUERY + " " + whereClause);
    }

    /**
     * A null post is ignored, and any exception is printed and swallowed, so one failed row
     * doesn't stop a batch. postId is written to both the id and postId columns.
     */
    public void insertPosts(DbPosts postsData) {
        try {
            if (postsData != null) {
                ContentValues values = new ContentValues();
                values.put(PostsConstants.POST_ID, postsData.postId);
                values.put(PostsConstants.POST_PARENTID, postsData.parentId);
                values.put(PostsConstants.POST_HIERARCHYID, postsData.hierarchyId);
                values.put(PostsConstants.POST_POSTID, postsData.postId);
                values.put(PostsConstants.POST_POSTEDUSERID, postsData.postedUserId);
                values.put(PostsConstants.POST_POSTEDTEXT, postsData.postedText);
                values.put(PostsConstants.POST_POSTCREATEDBY, postsData.postCreatedBy);
                values.put(PostsConstants.POST_POSTCREATEDDATE, postsData.postCreatedDate);
                values.put(PostsConstants.POST_POSTTYPE, postsData.postType);
                values.put(PostsConstants.POST_LEVEL, postsData.postLevel);
                db.insert(PostsConstants.POSTS_DETAILS, null, values);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<DbPosts> getAllPosts() {
        Cursor cursor = dataPlayerDb.query(PostsConstants.POSTS_DETAILS, null, null,
                null, null, null, null);
        return getPostsFromCursor(cursor);
    }

    public List<DbPosts> getPostQuestions(String where, String[] whereParms) {
        Cursor cursor = dataPlayerDb.query(PostsConstants.POSTS_DETAILS, null, where,
                whereParms, null, null, null);
        return getPostsFromCursor(cursor);
    }

    /**
     * orderBy is the SQL ORDER BY text, for example postLevel DESC from
     * PostsController.getPostList.
     */
    public List<DbPosts> getPostByLevelOrder(String where, String[] whereParms,String orderBy) {
        Cursor cursor = dataPlayerDb.query(PostsConstants.POSTS_DETAILS, null, where,
                whereParms, null, null, orderBy);
        return getPostsFromCursor(cursor);
    }
    /**
     * Returns an empty list when the query returned null or matched no rows. Each column is
     * matched by its exact name to a DbPosts field and unmatched columns are skipped; the cursor
     * is closed before returning.
     */
    private List<DbPosts> getPostsFromCursor(Cursor cursor) {
        List<DbPosts> list = new ArrayList<>();
        if (cursor != null && cursor.moveToFirst()) {
            do {
                int col = cursor.getColumnCount();
                DbPosts post = new DbPosts();
                for (int i = 0; i < col; i++) {
                    System.out.println("column name<><>"+cursor.getColumnName(i).toLowerCase());
                    switch (cursor.getColumnName(i)) {
                        case (PostsConstants.POST_ID):
                            post.id = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_PARENTID):
                            post.parentId = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_HIERARCHYID):
                            post.hierarchyId = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_POSTID):
                            post.postId = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_POSTEDUSERID):
                            post.postedUserId = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_POSTEDTEXT):
                            post.postedText = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_POSTCREATEDBY):
                            post.postCreatedBy = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_POSTCREATEDDATE):
                            post.postCreatedDate = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_LEVEL):
                            // postLevel is the only column read as an integer; the others are read
                            // as strings.
                            post.postLevel = cursor.getInt(i);
                            break;
                        case (PostsConstants.POST_POSTTYPE):
                            post.postType = cursor.getString(i);
                            break;
                        case (PostsConstants.POST_ISREPLAYED):
                            post.isReplied = cursor.getString(i);
                            break;
                    }
                }
                list.add(post);
            } while (cursor.moveToNext());
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
        return list;
    }
}
