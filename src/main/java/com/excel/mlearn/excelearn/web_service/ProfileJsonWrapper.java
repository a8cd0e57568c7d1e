package com.excel.mlearn.excelearn.web_service;

import android.content.Context;

import com.excel.mlearn.excelearn.test_player.db_operations.PerformDbOperation;

/**
 * This database  class is used to perform the database operations for Json
 */
public class ProfileJsonWrapper implements ProfileDbWrapper {

    private PerformDbOperation instance;
    private String jsonData;
    private Context context;


    public ProfileJsonWrapper(Context context) {
        this.context = context;
        // Looks up the PerformDbOperation instance once, at construction, with the given context.
        instance = PerformDbOperation.getInstance(context);
    }


}
