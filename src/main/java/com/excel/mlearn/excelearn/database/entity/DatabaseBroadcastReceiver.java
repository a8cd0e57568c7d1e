/*
 * Forwards each received broadcast to a DatabaseBroadcastInterface held only through a weak
 * reference, so the receiver does not keep its listener alive. Once the listener has been
 * collected, broadcasts are silently dropped. Intents are passed on unchanged, with their
 * operation type and result extras.
 */
package com.excel.mlearn.excelearn.database.entity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class DatabaseBroadcastReceiver extends BroadcastReceiver{
    private WeakReference<DatabaseBroadcastInterface> brodcastReceiver;
    public DatabaseBroadcastReceiver(DatabaseBroadcastInterface broadcastInterface){
        this.brodcastReceiver = new WeakReference<DatabaseBroadcastInterface>(broadcastInterface);
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        if(brodcastReceiver == null || brodcastReceiver.get() == null){
            //nothing to do here
            return;
        }
        this.brodcastReceiver.get().onDataBaseBroadcastReceived(intent);
        return;
    }
}
