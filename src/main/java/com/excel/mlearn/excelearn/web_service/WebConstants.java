/*
 * Holds the shared constants for the web service layer: download settings and folder paths, the
 * keys used to read handler results, and the integer codes that tag a result as progress, success
 * or error.
 */
package com.excel.mlearn.excelearn.web_service;

import android.os.Environment;

import java.io.File;

/**
 * This class contain all the properties & constant for web service internal purpose
 */
public class WebConstants {

    //Download Services Path constants
    public static final String APP_NAME="Contoso";
    public static final String DOWNLOAD_FILES="DownloadFiles";
    public static final String DOWNLOAD_PDF="PDF";
    public static final String DOWNLOAD_ZIP="ZIP";
    public static final String FETCH_SERVER_TIME="GetServerTime";
    public static final int DOWNLOAD_FILES_LIMIT=5;
    /**
     * Built once when the class loads, from the external storage root followed by Saras and
     * Extracted, joined with the platform separator. DOWNLOADED_FOLDER_PATH follows the same
     * pattern and ends in Downloads.
     */
    public static final String EXTRACTED_FOLDER_PATH=
            Environment.getExternalStorageDirectory()+ File.separator +"Saras"+File.separator+"Extracted";
    public static final String DOWNLOADED_FOLDER_PATH=
            Environment.getExternalStorageDirectory()+File.separator+"Saras"+File.separator+"Downloads";

    //HANDLER RESPONSE KEYWORD
    public static final String HANDLER_RESPONSE="response";
    public static final String HANDLER_SERVICE_URL="serviceUrl";
    public static final String HANDLER_RESP_CODE="responseCode";
    public static final String HANDLER_EXCEPTION="exception";
    public static final String HANDLER_ERROR_CODE="errorCode";
    public static final String HANDLER_ERROR_DESC="errorDescription";
    public static final String HANDLER_ERROR_MSG="errorMessage";
    public static final String HANDLER_PERCENTAGE="percentage";
    public static final String HANDLER_SERVER_DATE="serverDate";

    //Handler operation constants
    public static final int SERVICE_PROGRESS_HANDLER_CODE=1;
    public static final int SERVICE_FILE_SUCCESS_HANDLER_CODE=2;
    public static final int SERVICE_ERROR_HANDLER_CODE=3;
    public static final int SERVICE_DATA_SUCCESS_HANDLER_CODE=4;
    public static final int SERVICE_ERROR_AUTHERIZATION_HANDLER_CODE=5;
}
