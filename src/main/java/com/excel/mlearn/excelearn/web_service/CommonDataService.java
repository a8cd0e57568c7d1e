/*
 * Extends the base data service so an outgoing request can be preceded by a session-validation
 * call and sent encrypted, and routes each reply by where it came from. volleyFetchData saves the
 * response type, method, URL and unencrypted body in fields before sending. dataOperation then
 * treats a reply as a token reply, a session-validation reply, or a normal reply that it
 * broadcasts under intentFilterName. An authorization error on a normal reply calls getToken; a
 * good token reply stores the token and replays the saved request, while a failed one opens
 * SAIBActivity for logout.
 */
package com.excel.mlearn.excelearn.web_service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.Token;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.data_service.DataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonDataService extends DataService {

    public CommonDataService(Context context, String intentFilterName, String parcelName) {
        super(context, intentFilterName, parcelName);
    }

    public CommonDataService(Context context, String intentFilterName, String parcelName, JSONObject dataObject) {
        super(context, intentFilterName, parcelName, dataObject);
    }


    /**
     * Left true only when a validation request was sent for the current call; dataOperation checks
     * it with the URL to spot the validation reply.
     */
    boolean isValidateSessionRequired;
    String requestURL;
    String validateSessionRequest;
    String validateSessionRequestURl;
    /**
     * _method, _url, _req and _responseType hold the last request given to volleyFetchData so
     * parseTokenDataAndProcessLastServices can resend it after saving a new token.
     */
    int _method = 0;
    String _url = "";
    JSONObject _req = new JSONObject();
    RESPONSE_TYPE _responseType = RESPONSE_TYPE.JSON_OBJECT;
    HashMap<String,String> callback = new HashMap<>();
    /**
     * Set when a token reply arrives; after that an authorization error is broadcast as
     * serviceError instead of fetching another token, so one failing request cannot loop through
     * refreshes.
     */
    boolean isTokenApiCalled = false;

    @Override
    public void volleyFetchData(RESPONSE_TYPE response, int method, String myUrl, JSONObject obj) {
        try {

            requestURL = myUrl;

            // remember the request so it can be replayed after a token refresh
            _responseType = response;
            _method = method;
            _url = myUrl;
            // The encryption step below builds new objects instead of changing the caller's one,
            // so _req stays unencrypted and a replay is encrypted only once.
            _req = obj;

            //SESSION VALIDATION
            SharedPreferences mPrefs = context.getSharedPreferences("KEY_APP_SETTING", 0);
            // A missing preference reads as an empty string and counts as false; only the text
            // true, in any letter case, enables validation.
            isValidateSessionRequired = mPrefs.getString("ValidateSessionRequired", "").equalsIgnoreCase("true");
            validateSessionRequest = mPrefs.getString("ValidateSessionRequestObj", "");
            validateSessionRequestURl = mPrefs.getString("ValidateSessionRequestURL", "");

            requestURL = myUrl;
            // Skipped when the caller is itself requesting the validation URL, so that call is not
            // sent twice.
            if (isValidateSessionRequired && !validateSessionRequestURl.equalsIgnoreCase(myUrl)) {
                if (!validateSessionRequest.isEmpty()) {
                    JSONObject validSessReq = new JSONObject(validateSessionRequest);
                    // Sent through the base class, so the stored body skips the encryption step
                    // below and the saved request fields stay as they are; the caller's request
                    // still goes out right after, without waiting for this reply.
                    super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, validateSessionRequestURl, validSessReq);
                } else {
                    isValidateSessionRequired = false;
                }
            } else {
                isValidateSessionRequired = false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A null body is passed on unchanged, with no wrapping or logging.
        if (obj != null) {

            try {
                JSONObject tempObj = new JSONObject();
                // requests flagged with encryptData=false are sent as plain JSON, all others encrypted
                if(obj.has("encryptData") && !obj.optBoolean("encryptData",false)){
                    // Example: {"a":1,"encryptData":false} is sent as {"a":1}; the flag is removed
                    // from a copy so the caller's object keeps it.
                    obj = new JSONObject(obj.toString());
                    obj.remove("encryptData");
                }else {
                    // Example: {"a":1} is sent as {"data": encrypted text of {"a":1}}; a body with
                    // encryptData true is encrypted too, with the flag still inside.
                    tempObj.put("data", Constants.encryptSenData(obj.toString()));
                    obj = tempObj;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Constants.printLine("--------------------------Session Management Request",
                    obj.toString() + " --- " + myUrl);

        }
        super.volleyFetchData(response, method, myUrl, obj);
    }

    @Override
    public void uploadImage(String fileName, UploadDetails uploadData) {
        super.uploadImage(fileName, uploadData);
    }

    @Override
    public void downloadFile(String fileName, String fileContentTYpe) {
        super.downloadFile(fileName, fileContentTYpe);
    }

    @Override
    protected void dataOperation(ResponseData dataOperation) {
        String isTokenCall = "";
        if(dataOperation.response != null){
            Constants.printLine("--------------------------Session Management validate Response-----------  /n",
                    dataOperation.response.toString() + " --  /n -- " + dataOperation.serviceUrl);
        }
        // Only replies carrying a callback map are checked for the isFromToken marker; all others
        // fall through to the later branches.
        if(dataOperation.callbackData != null && dataOperation.callbackData.size() > 0){
            isTokenCall =  dataOperation.callbackData.get("isFromToken");
        }
        if("isFromToken".equals(isTokenCall)){
            isTokenApiCalled = true;

            boolean isLogout = false;
            if(dataOperation.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE && !dataOperation.response.isEmpty()){
                try {
                    // Set before parsing so a JSONException, which skips the next line, still ends
                    // in logout.
                    isLogout = true;
                    JSONObject jsonObject = new JSONObject(dataOperation.response);
                    isLogout = !parseTokenDataAndProcessLastServices(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else {
                isLogout = true;
            }
            if(isLogout){
                if(ApplicationDialogManager.isShowing()){
                    ApplicationDialogManager.dismiss();
                }
                // FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity.
                context.startActivity(new Intent(context, SAIBActivity.class).putExtra("callLogoutAPI", true)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        }
        else if(isValidateSessionRequired && dataOperation.serviceUrl.equals(validateSessionRequestURl)){
            validateSessionResponse(dataOperation.response);
        }
        else {
            Intent in = new Intent(intentFilterName);
            in.putExtra("parcelType", parcelName);
            if (dataOperation.serviceCompletionCode == WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE) {
                in.putExtra(parcelName, dataOperation.response.toString());
            } else {
                // an invalid session is retried once after fetching a new token
                if(!isTokenApiCalled && dataOperation.serviceCompletionCode == WebConstants.SERVICE_ERROR_AUTHERIZATION_HANDLER_CODE) {
                    // No broadcast is sent for the failed request here; its result comes later
                    // from the replay after the token reply.
                    getToken();
                    return;
                }else {
                    in.putExtra(parcelName, "serviceError");
                }
            }
            if (callbackData != null) {
                // Same key as BroadcastInterface.CALL_BACK_DATA.
                in.putExtra("callBackData", callbackData.toString());
            }
            sendBroadcast(in);
        }
    }

//    GenerateToken
    private boolean parseTokenDataAndProcessLastServices(JSONObject jsonResult) {
        try {

            Token token = new Token();
            token.access_token = jsonResult.optString("access_token", "");
            token.token_type = jsonResult.optString("token_type", "");

            // Returning false makes dataOperation start the logout.
            if (token.access_token.isEmpty()) {
                return false;
            }
            SharedPreferences sharedPreferences = context.getSharedPreferences("UserToken", 0); // 0 - for private mode
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("UserToken", token.access_token);
            editor.apply();

            // Replays through this class's own volleyFetchData, so session validation and
            // encryption run again on the saved body.
            volleyFetchData(_responseType, _method, _url, _req);

            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    private void getToken() {
        String finalTokenRequest = Constants.getSessionId(context);
        String finalTokenRequestUrl = WebServiceURL.Companion.getSERVICE_TOKEN();
        callback = new HashMap<>();
        callback.put("isFromToken", "isFromToken");
        Constants.printLine("--------------------------Session Management Request ",
                " --- " + finalTokenRequestUrl);
        // Goes through the base class so the token request is not encrypted and does not overwrite
        // the saved request fields the replay needs; the isFromToken callback routes its reply.
        super.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_TOKEN(), finalTokenRequest, callback);

    }
}
