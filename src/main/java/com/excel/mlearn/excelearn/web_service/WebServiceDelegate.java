package com.excel.mlearn.excelearn.web_service;

import com.excel.mlearn.excelearn.web_service.model.ResponseData;

/**
 * Interface that need to be declared in all the activity through which need to be receive the service data
 */
public interface WebServiceDelegate {

    /**
     * Called when the service returns data successfully
     **/
    void onDataReceived(final ResponseData data);

    /**
     * Called when the service fails; data may be null
     **/
    void onDataError(final ResponseData data);

}
