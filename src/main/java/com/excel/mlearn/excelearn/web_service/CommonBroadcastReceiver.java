/*
 * Forwards each received broadcast intent to a BroadcastInterface held through a weak reference,
 * so registering this receiver does not keep the listener alive; once the listener has been
 * collected, broadcasts are silently dropped.
 */
package com.excel.mlearn.excelearn.web_service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.lang.ref.WeakReference;

public class CommonBroadcastReceiver extends BroadcastReceiver {

    private WeakReference<BroadcastInterface> brodcastReceiver;

    public CommonBroadcastReceiver(BroadcastInterface activityLifecycle) {
        this.brodcastReceiver = new WeakReference<>(activityLifecycle);
    }

    public void onReceive(Context context, Intent intent) {
        if (brodcastReceiver != null && brodcastReceiver.get() != null) {
            brodcastReceiver.get().onBroadcastReceived(intent);
        }
    }
}
