/*
 * Routes profile requests and turns their outcomes into broadcast intents. Network requests go
 * through volleyFetchData, and their results come back through dataOperation. Local tasks go
 * through executeSelect, which starts an AsyncTask. Every broadcast uses the inherited intent
 * filter name, puts the current parcel name under "parcelType", and puts the payload under the
 * parcel name itself, so a receiver reads "parcelType" first to learn which extra holds the
 * result. The string constants are the parcel names this class switches on.
 */
package com.excel.mlearn.excelearn.web_service;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.web_service.data_service.DataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;

import java.util.HashMap;

import org.json.JSONObject;

public class ProfileDataService extends DataService {

    //Keywords of Tasks requested in profile using service
    public static final String PROFILE_GET_CURRENT_USER_DETAILS = "profileGetCurrentUserDetails";
    public static final String PROFILE_SERVICE_CHECK_AVAILABILITY = "service_checkAvailability";
    public static final String PROFILE_SERVICE_CREATE_USER = "service_createUser";
    public static final String PROFILE_SERVICE_UPDATE_USER = "service_updateUser";
    public static final String PROFILE_SERVICE_DOWNLOAD_PROFILE_PIC = "service_downloadProfilePic";
    public static final String PROFILE_SERVICE_UPLOAD_PROFILE_PIC = "service_uploadProfilePic";
    public static final String PROFILE_FILE_UPLOAD = "FileUpload";
    public static final String KR_FILE_UPLOAD = "knowledgeFileUpload";
    public static final String PROFILE_SERVICE_CREATE_OTP = "service_createOtp";
    public static final String PROFILE_SERVICE_OTP_VALIDATION = "service_otpValidation";
    public static final String PROFILE_SERVICE_OTP_GENERATION = "service_otpGeneration";
    public static final String PROFILE_SERVICE_CHECK_USER = "service_checkUser";
    public static final String PROFILE_SERVICE_CHANGE_PASSWORD = "service_ChangePassword";
    public static final String PROFILE_SERVICE_FORGOT_PASSWORD = "service_ForgotPassword";
    public static final String PROFILE_SERVICE_LOGIN_DATE_UPDATE="service_LastLoginUpdate";

    //Keywords of Tasks requested in profile using Database
    public static final String PROFILE_SERVICE_DOWNLOAD_COUNTRIES = "GetCountries";
    public static final String PROFILE_SERVICE_DOWNLOAD_OCCUPATION = "GetOccupation";
    public static final String PROFILE_SERVICE_DOWNLOAD_APP_SETTINGS = "service_appSettings";
    public static final String PROFILE_DB_INSERT_USER = "profile_db_insert_user";
    public static final String PROFILE_DB_UPDATE_USER = "profile_db_update_user";
    public static final String PROFILE_DB_GET_ALL_USERS = "profile_db_get_all_users";
    public static final String PROFILE_DB_GET_USER_POFILE_PIC_PATH="profile_db_get_user_profile_pic_path";
    public static final String PROFILE_DB_UPDATE_USER_POFILE_PIC_PATH="profile_db_update_user_profile_pic_path";

    //Reference to DataConnection class which holds the database wrapper class as member variable
    private ProfileDataSourceConnection dataSourceConnection = null;

    public ProfileDataService(final Context context, final String intentFilterName,
                              final String parcelName) {
        super(context, intentFilterName, parcelName);
    }

    /**
     * Checks connectivity before handing the request to the base class. With no network the
     * request is never sent, and receivers get "networkError" under the parcel name in place of a
     * response.
     */
    @Override
    public void volleyFetchData(RESPONSE_TYPE type, int methodType, String Url, JSONObject params, HashMap<String, String> headers) {
        Constants.printLine("", "Called Volley fetch data");
        // The request body is logged only when params is non-null, because a request may carry no
        // JSON body.
        if(params!=null)
            Constants.printLine("Request---",params.toString() + " --- " + Url);

        if (Constants.isNetworkAvailable(getContext()))
            super.volleyFetchData(type, methodType, Url, params, headers);
        else {
            Intent intent = new Intent(intentFilterName);
            intent.putExtra("parcelType", parcelName);
            intent.putExtra(parcelName, "networkError");
            sendBroadcast(intent);
        }
    }

    /**
     * Broadcasts the server response, or a service error, under the current parcel name
     **/
    @Override
    protected void dataOperation(ResponseData data) {
        System.out.println("Recieved responce from server");

        Intent intent = new Intent(intentFilterName);
        intent.putExtra("parcelType", parcelName);
        // A success is broadcast as the response's string form, except when the parcel name is
        // PROFILE_SERVICE_DOWNLOAD_COUNTRIES, where no success broadcast is sent. Any other
        // completion code, such as the progress code, sends nothing.
        if (data.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE && !parcelName.equals(PROFILE_SERVICE_DOWNLOAD_COUNTRIES)) {
            System.out.println("Recieved success responce from server");
            intent.putExtra(parcelName, data.response.toString());
            sendBroadcast(intent);
        } else if (data.serviceCompletionCode == WebConstants.SERVICE_ERROR_HANDLER_CODE) {
            System.out.println("Recieved failure responce from server");
            intent.putExtra(parcelName, "serviceError");
            sendBroadcast(intent);
        }
    }

    /**
     * Runs the base class handling first and then starts the background task with the same
     * arguments. The task ignores those arguments and picks its work from parcelName.
     */
    @Override
    public void executeSelect(String... params) {
        super.executeSelect(params);
        new asyncOperations().execute(params);
    }

    /**
     * Runs the local task for the current parcel name in the background and broadcasts its result
     */
    private class asyncOperations extends AsyncTask<String, Void, Object> {

        @Override
        protected Object doInBackground(String... params) {

            // Only PROFILE_DB_GET_ALL_USERS produces a value here, the fixed integer 1; every
            // other parcel name yields null.
            switch (parcelName) {

                case PROFILE_DB_GET_ALL_USERS:
                    return 1;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Intent intent = new Intent(intentFilterName);
            intent.putExtra("parcelType", parcelName);
            // Chooses the extra type by parcel name. GET_ALL_USERS unboxes the 1 from
            // doInBackground to an int. App settings and the profile pic path pass the null result
            // through their casts. The listed service and database names broadcast nothing.
            switch (parcelName) {

                case PROFILE_DB_GET_ALL_USERS:
                    intent.putExtra(parcelName, (int) result);
                    sendBroadcast(intent);
                    break;


                case PROFILE_SERVICE_DOWNLOAD_APP_SETTINGS:
                    intent.putExtra(parcelName, (Integer) result);
                    sendBroadcast(intent);
                    break;

                case PROFILE_DB_GET_USER_POFILE_PIC_PATH:
                    intent.putExtra(parcelName, (String) result);
                    sendBroadcast(intent);
                    break;

                case PROFILE_GET_CURRENT_USER_DETAILS:
                case PROFILE_SERVICE_CREATE_USER:
                case PROFILE_SERVICE_UPDATE_USER:
                case PROFILE_SERVICE_CHECK_AVAILABILITY:
                case PROFILE_SERVICE_DOWNLOAD_PROFILE_PIC:
                case PROFILE_SERVICE_OTP_VALIDATION:
                case PROFILE_SERVICE_OTP_GENERATION:
                case PROFILE_SERVICE_CHECK_USER:
                case PROFILE_DB_UPDATE_USER:
                case PROFILE_DB_INSERT_USER:
                case PROFILE_SERVICE_UPLOAD_PROFILE_PIC:

                    break;
                // An unknown parcel name shows a short toast on the UI thread, where onPostExecute
                // runs, and sends no broadcast.
                default:
                    Toast.makeText(context, "Keyword not declared in profile data service",
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
