/*
 * Callback that receives the result Intents broadcast after database operations.
 */
package com.excel.mlearn.excelearn.database.entity;

import android.content.Intent;

public interface  DatabaseBroadcastInterface
{
    void onDataBaseBroadcastReceived(Intent intent);
}
