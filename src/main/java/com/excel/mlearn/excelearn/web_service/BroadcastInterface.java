/*
 * Callback contract and intent extra key names for passing a received broadcast on to a listener.
 */
package com.excel.mlearn.excelearn.web_service;

import android.content.Intent;

public interface BroadcastInterface {
    public void onBroadcastReceived(Intent intent);

    String REQUEST_KEY = "request";
    String CALL_BACK_DATA = "callBackData";

}
