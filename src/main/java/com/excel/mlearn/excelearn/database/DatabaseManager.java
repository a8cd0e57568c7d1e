package com.excel.mlearn.excelearn.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the application's one Room database (AppDatabase_Impl, schema version 3). Queries may run
 * on the main thread, as the course player's plugin and sync manager run them there; an older
 * schema is dropped and built again.
 */
public class DatabaseManager {

    private static final String DATABASE_NAME = "AppDatabase.db";
    private static DatabaseManager instance;
    private final Context appContext;
    private final AppDatabase database;

    private DatabaseManager(Context context) {
        appContext = context.getApplicationContext();
        database = Room.databaseBuilder(appContext, AppDatabase.class, DATABASE_NAME)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    public static synchronized DatabaseManager getInstance(Context context) {
        // A new database only when the application itself is another one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new DatabaseManager(context);
        }
        return instance;
    }

    public AppDatabase getDatabase() {
        return database;
    }
}
