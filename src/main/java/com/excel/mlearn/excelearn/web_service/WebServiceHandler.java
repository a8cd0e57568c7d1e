/*
 * Delivers results posted to this Handler to a WebServiceDelegate, choosing the success or error
 * callback from the message code. It also lets the delegate's Context be recovered.
 */
package com.excel.mlearn.excelearn.web_service;

import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;

/**
 * Json handler to receive callback from web service
 */
public class WebServiceHandler extends Handler {

    private WebServiceDelegate activity;

    /**
     * Returns the host activity for a Fragment delegate, the delegate itself when it is a Context,
     * and null otherwise.
     */
    public Context getContext(){
        if(activity instanceof Fragment)
            return ((Fragment)activity).getActivity();
        else if(activity instanceof Context)
            return (Context)activity;
        else
            return null;
    }

    public WebServiceHandler(final WebServiceDelegate activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with no payload, no delegate, or a code other than 3 or 4, such as progress,
        // are dropped silently.
        if (msg.obj != null) {
            ResponseData data = (ResponseData) msg.obj;
            if(activity != null) {
                if (msg.what == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE)
                    activity.onDataReceived(data);
                else if (msg.what == WebConstants.SERVICE_ERROR_HANDLER_CODE) {
                    Constants.printLine("Notification","onDataError");
                    activity.onDataError(data);
                }
            }

        }
    }

    /**
     * Reports a failure with null data, so onDataError must accept a null argument.
     */
    public void forceClose(){
        activity.onDataError(null);
    }
}
