/*
 * Sends HTTP requests through a shared Volley queue, uploads and downloads files, and passes every
 * outcome to the subclass's dataOperation. Each Volley helper wraps a reply or error in a
 * ResponseData and hands it to sendSuccessResponse, sendErrorResponse or
 * sendAutherizationErrorResponse, all of which end in doDataOperation. Upload results and delegate
 * errors are sent as broadcast Intents instead, using intentFilterName as the action and
 * parcelName as the extra key. Authenticated requests read a token, session id and cookie through
 * Constants, and two of the helpers save a session cookie from responses into the "COOKIE" shared
 * preferences. Subclasses only have to implement dataOperation.
 */
package com.excel.mlearn.excelearn.web_service.data_service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.AppSingletonRequest;
import com.excel.mlearn.excelearn.web_service.CustomRequest;
import com.excel.mlearn.excelearn.web_service.UploadDetails;
import com.excel.mlearn.excelearn.web_service.WebConstants;
import com.excel.mlearn.excelearn.web_service.WebServiceDelegate;
import com.excel.mlearn.excelearn.web_service.WebServiceHandler;
import com.excel.mlearn.excelearn.web_service.WebServiceWrapper;
import com.excel.mlearn.excelearn.web_service.model.ResponseData;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class DataService implements WebServiceDelegate {

    /**
     * Stored in ImageUploadStatus.errorCode whenever an upload step throws, whatever the kind of
     * exception.
     */
    public static final int IO_EXCEPTION_ERROR = 1;
    public static final int FILE_NOT_FOUND = 2;
    /**
     * Used for broadcasts, preferences, the request queue and starting activities, so it must be
     * set before any request is made; setContext can replace it.
     */
    protected Context context;
    public static final String INTENT_PARCELABLE = "Parcelable";
    public static final String BROADCAST_RECEIVER_CUSTOM_EVENT = "custom-event-name";
    public static final String PARCEL_TYPE = "parcelType";
    /**
     * Extra key under which results go into broadcast Intents; falls back to INTENT_PARCELABLE
     * when a constructor gets null.
     */
    protected String parcelName;
    /**
     * Action of the Intents built by getIntent and uploadImage; falls back to
     * BROADCAST_RECEIVER_CUSTOM_EVENT when a constructor gets null.
     */
    protected String intentFilterName;
    /**
     * Only the four-argument constructor sets this; the three-argument one leaves it null.
     */
    protected JSONObject callbackData;
    /**
     * SUCCESS, FAILURE, NETWORK_ERROR and SERVICE_ERROR are the plain string values that can go
     * into the upload broadcast extra.
     */
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failure";
    public static final String NETWORK_ERROR = "networkError";
    public static final String SERVICE_ERROR = "serviceError";

    /**
     * Tag attached to every request added to the shared queue.
     */
    public static final String REQUEST_TAG = "Volley";

    /**
     * 60000 ms, or 60 seconds, per attempt; the callback variants of the JSON array, JSON object
     * and string helpers use 300000 ms, or five minutes, instead.
     */
    public static final int INITIAL_TIMEOUT_MS = 60000;
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    protected void sendBroadcast(Intent intent) {
        context.sendBroadcast(intent);
    }

    /**
     * Each null argument falls back to a default, so intentFilterName, parcelName and callbackData
     * are never null after this constructor.
     */
    public DataService(Context context, String intentFilterName,
                       String parcelName, JSONObject callbackData) {
        this.context = context;
        this.intentFilterName = BROADCAST_RECEIVER_CUSTOM_EVENT;

        if (intentFilterName != null)
            this.intentFilterName = intentFilterName;
        this.parcelName = INTENT_PARCELABLE;
        if (parcelName != null)
            this.parcelName = parcelName;

        if (callbackData == null) this.callbackData = new JSONObject();
        else this.callbackData = callbackData;
    }

    /**
     * Leaves callbackData null, so subclasses built this way must not assume it exists.
     */
    public DataService(Context context, String intentFilterName,
                       String parcelName) {
        this.context = context;
        this.intentFilterName = BROADCAST_RECEIVER_CUSTOM_EVENT;

        if (intentFilterName != null)
            this.intentFilterName = intentFilterName;
        this.parcelName = INTENT_PARCELABLE;
        if (parcelName != null)
            this.parcelName = parcelName;
    }

    /**
     * Receives every success, error and authorization result produced by this class, plus whatever
     * onDataReceived forwards.
     */
    protected abstract void dataOperation(ResponseData data);

    /**
     * Exceptions thrown by the subclass are printed and swallowed here, so a failing handler
     * cannot escape into Volley's delivery callback or the thread that reported the result.
     */
    public void doDataOperation(ResponseData data) {
        try {
            dataOperation(data);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Form-encoded string request by volley library (URL, headers, "searchText" parameter)
     *
     * @param type
     * @param method
     * @param url
     * @param requestData
     * @param callbackData
     */
    public void volleyFetchData(RESPONSE_TYPE type, int method, String url, String requestData,
                                HashMap<String, String> callbackData) {
        // The type argument is ignored: this overload always sends a form-encoded string request
        // whose single parameter is built from requestData.
        volleyFetchStringNew(method, url, requestData, callbackData);
    }

    /**
     * JSON content parsing by volley library(URL : , headers, JSONObject body)
     *
     * @param type
     * @param method
     * @param url
     * @param requestData
     */
    public void volleyFetchData(RESPONSE_TYPE type, int method, String url,
                                JSONObject requestData) {
        // Picks the Volley request class from type; STRING, and also a null type, fall through to
        // the plain string request, which sends no body.
        if (type == RESPONSE_TYPE.JSON_OBJECT) {
            volleyFetchJSONObject(method, url, requestData);
        } else if (type == RESPONSE_TYPE.JSON_ARRAY) {
            volleyFetchJSONArray(method, url, requestData);
        } else {
            volleyFetchString(method, url, requestData);
        }
    }

    /**
     * JSON content parsing by volley library(URL, JSONObject body sent encrypted as "data")
     *
     * @param type
     * @param method
     * @param url
     * @param requestData
     * @param callbackData
     */
    public void volleyFetchData(RESPONSE_TYPE type, int method, String url,
                                JSONObject requestData, HashMap<String, String> callbackData) {

        // Replaces the body with {"data": <encrypted JSON text>}; if the put throws, the
        // unencrypted original is sent instead, and a null body stays null.
        if (requestData != null) {
            try {
                JSONObject request = new JSONObject();
                request.put("data", Constants.encryptSenData(requestData.toString()));
                requestData = request;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (type == RESPONSE_TYPE.JSON_OBJECT) {
            volleyFetchJSONObject(method, url, requestData, callbackData);
        } else if (type == RESPONSE_TYPE.JSON_ARRAY) {
            volleyFetchJSONArray(method, url, requestData, callbackData);
        } else {
            volleyFetchString(method, url, requestData, callbackData);
        }


    }

    /**
     * Its success path runs in parseNetworkResponse on Volley's network thread, not in the
     * listener, so dataOperation is called off the main thread for these requests.
     */
    private void volleyFetchStringNew(final int method, final String url, final String requestData,
                                      final HashMap<String, String> callBack) {

        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // handled in parseNetworkResponse
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The error has already been reported to the subclass by
                        // parseNetworkError, which runs before this listener; here only a 401
                        // status gets extra handling.
                        if (error.networkResponse != null) {

                            if (error.networkResponse.statusCode == 401) {
                                // A 401 reply opens SAIBActivity with callLogoutAPI set;
                                // FLAG_ACTIVITY_NEW_TASK is needed because context may not be an
                                // Activity.
                                Intent intent = new Intent(context,
                                        SAIBActivity.class);
                                intent.putExtra("callLogoutAPI", true);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                context.startActivity(intent);
                            }
                        }
                    }
                }) {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Only the stored cookie is sent; unlike the JSON helpers, no Authorization or
                // sessionID header is added.
                String sessionToken = Constants.getCookieSessionId(context);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                headers.put("Cookie", sessionToken);

                return headers;
            }

            /**
             * Passing some request parameters
             * */
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // requestData must not be null, since replace is called on it; carriage returns
                // and line feeds are removed before form encoding.
                params.put("searchText", requestData.replace("\n", "")
                        .replace("\r", ""));

                return params;
            }

            @Override
            protected Response<String> parseNetworkResponse(NetworkResponse response) {
                // Decoded with the platform default charset, without looking at any charset in the
                // response headers.
                String responseString = new String(response.data);
                sendSuccessResponse(url, responseString, callBack);

                return Response.success(responseString,
                        HttpHeaderParser.parseCacheHeaders(response));
            }

            @Override
            protected VolleyError parseNetworkError(VolleyError volleyError) {
                // Uses the server's body when a response arrived, otherwise the error's text, such
                // as a timeout or connection failure description.
                String responseBody = "";

                if (volleyError.networkResponse != null) {
                    responseBody = new String(volleyError.networkResponse.data);

                } else {

                    responseBody = volleyError.toString();
                }

                sendErrorResponse(url, responseBody, callBack);
                // Returning the parent's result lets Volley still deliver the error to the
                // listener above.
                return super.parseNetworkError(volleyError);
            }
        };

        // A backoff multiplier of 1.0 keeps the same 60-second timeout for each retry instead of
        // growing it.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                INITIAL_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        // All requests share one queue from AppSingletonRequest, so tag REQUEST_TAG can be used to
        // find them in that queue.
        AppSingletonRequest.getInstance(context).addToRequestQueue(stringRequest, REQUEST_TAG);

    }

    /**
     * Sends requestData as the body of a CustomRequest that yields a JSONArray, with bearer-token
     * headers and session-cookie capture.
     */
    private void volleyFetchJSONArray(int method, final String url,
                                      JSONObject requestData) {

        CustomRequest jsObjRequest = new CustomRequest(method, url
                , requestData, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {

                sendSuccessResponse(url, response.toString());
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // An error with a message passes that message on; without one, a 401 status or an
                // AuthFailureError text gives an authorization result, and anything else gives the
                // text "Error". Because && binds tighter than ||, an AuthFailureError with no
                // network response still counts as an authorization failure.
                if (error.getMessage() == null) {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401 || error.toString().contains("AuthFailureError")) {
                        sendAutherizationErrorResponse(url, "Authorization has been denied for this request.");
                    } else {
                        sendErrorResponse(url, "Error");
                    }

                } else {
                    sendErrorResponse(url, error.getMessage());
                }
            }

        })
        {
            /**
             * Passing some request headers
             * */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                // Each call reads the current token, session id and cookie, so values saved by
                // earlier responses are picked up by the next request.
                String storedToken = Constants.getStoredToken(context) ;
                String strKRSessionId = Constants.getSessionId(context);
                String sessionToken = Constants.getCookieSessionId(context);

                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Authorization","Bearer " + storedToken);
                headers.put("sessionID", strKRSessionId);
                headers.put("Cookie", sessionToken);
                return headers;
            }

            @Override
            protected Response<JSONArray> parseNetworkResponse(NetworkResponse response) {
                // Keeps only the text from "ASP.NET_SessionId=" up to "; path". For example,
                // "ASP.NET_SessionId=abc; path=/; HttpOnly" becomes "ASP.NET_SessionId=abc". If
                // either marker is missing or they are out of order, the header is ignored.
                Map<String, String> superResponse = response.headers;
                if (superResponse.containsKey("Set-Cookie")) {
                    String kioskSessionIdInfo = superResponse.get("Set-Cookie");
                    int cookieStart = kioskSessionIdInfo.indexOf("ASP.NET_SessionId=");
                    int cookieEnd = cookieStart < 0 ? -1 : kioskSessionIdInfo.indexOf("; path", cookieStart);
                    if (cookieEnd >= 0) {
                        String kioskSessionCookie = kioskSessionIdInfo.substring(cookieStart, cookieEnd);

                        // Saved under key "COOKIE" in preferences of the same name; apply writes
                        // asynchronously, so a request sent right away may still read the old
                        // value.
                        SharedPreferences sharedSession = context.getSharedPreferences("COOKIE", 0);
                        SharedPreferences.Editor editor = sharedSession.edit();
                        editor.putString("COOKIE", kioskSessionCookie);
                        editor.apply();
                    }
                }

                // Cookie capture does not change the result: parsing of the body is still left to
                // CustomRequest.
                return super.parseNetworkResponse(response);
            }
        };


        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                INITIAL_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        AppSingletonRequest.getInstance(context).addToRequestQueue(jsObjRequest, REQUEST_TAG);

    }

    /**
     * Callback variant: no auth headers, no cookie capture, a five-minute timeout, and every error
     * goes out as sendErrorResponse with error.getMessage(), which may be null.
     */
    private void volleyFetchJSONArray(int method, final String url,
                                      JSONObject requestData, final HashMap<String, String> callBack) {

        CustomRequest jsObjRequest = new CustomRequest(method, url
                , requestData, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                sendSuccessResponse(url, response.toString(), callBack);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendErrorResponse(url, error.getMessage(), callBack);
            }
        });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        AppSingletonRequest.getInstance(context).addToRequestQueue(jsObjRequest, REQUEST_TAG);
    }

    /**
     * Plain string request with no body and no extra headers; the error message passed on may be
     * null.
     */
    private void volleyFetchString(final int method, final String url, JSONObject requestData) {

        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Result handling
                        sendSuccessResponse(url, response);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Error handling
                        sendErrorResponse(url, error.getMessage());

                    }
                });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                INITIAL_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        AppSingletonRequest.getInstance(context).addToRequestQueue(stringRequest, REQUEST_TAG);
    }

    /**
     * Same as the plain string request, but carries callBack through to the result and waits up to
     * five minutes per attempt.
     */
    private void volleyFetchString(final int method, final String url, JSONObject requestData,
                                   final HashMap<String, String> callBack) {

        StringRequest stringRequest = new StringRequest(method, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        sendSuccessResponse(url, response, callBack);
                    }
                },
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        sendErrorResponse(url, error.getMessage(), callBack);
                    }
                });

        stringRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        AppSingletonRequest.getInstance(context).addToRequestQueue(stringRequest, REQUEST_TAG);
    }

    /**
     * JSON content parsing by volley library(URL : , headers, JSONObject body)
     *
     * @param url :String
     */

    private void volleyFetchJSONObject(int method, final String url,
                                       JSONObject requestData) {

        // Sends requestData as a JSON body and yields a JSONObject; the headers, error mapping and
        // cookie capture are the same as in the first JSON array helper.
        JsonObjectRequest jsObjRequest = new JsonObjectRequest(method, url
                , requestData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                sendSuccessResponse(url, response.toString());

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                if (error.getMessage() == null) {
                    if (error.networkResponse != null && error.networkResponse.statusCode == 401 || error.toString().contains("AuthFailureError")) {
                        sendAutherizationErrorResponse(url, "Authorization has been denied for this request.");
                    } else {
                        sendErrorResponse(url, "Error");
                    }

                } else {
                    sendErrorResponse(url, error.getMessage());
                }
            }

        }) {
            /**
             * Passing some request headers
             */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {

                HashMap<String, String> headers = new HashMap<String, String>();
                String storedToken = Constants.getStoredToken(context) ;
                String strKRSessionId = Constants.getSessionId(context);
                String sessionToken = Constants.getCookieSessionId(context);


                headers.put("Authorization", "Bearer " + storedToken);
                headers.put("sessionID", strKRSessionId);
                headers.put("Cookie", sessionToken);
                return headers;
            }

            @Override
            protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

                Map<String, String> superResponse = response.headers;
                // Same cookie extraction as the JSON array helper: "ASP.NET_SessionId=abc; path=/"
                // is stored as "ASP.NET_SessionId=abc", and a header missing either marker is
                // skipped.
                if (superResponse.containsKey("Set-Cookie")) {
                    String kioskSessionIdInfo = superResponse.get("Set-Cookie");
                    int cookieStart = kioskSessionIdInfo.indexOf("ASP.NET_SessionId=");
                    int cookieEnd = cookieStart < 0 ? -1 : kioskSessionIdInfo.indexOf("; path", cookieStart);
                    if (cookieEnd >= 0) {
                        String kioskSessionCookie = kioskSessionIdInfo.substring(cookieStart, cookieEnd);

                        SharedPreferences sharedSession = context.getSharedPreferences("COOKIE", 0);
                        SharedPreferences.Editor editor = sharedSession.edit();
                        editor.putString("COOKIE", kioskSessionCookie);
                        editor.apply();
                    }
                }

                return super.parseNetworkResponse(response);
            }
        };

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                INITIAL_TIMEOUT_MS,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        // Adding request to request queue
        AppSingletonRequest.getInstance(context).addToRequestQueue(jsObjRequest, REQUEST_TAG);



    }

    /**
     * Callback variant for JSON objects: no auth headers or cookie capture, five-minute timeout,
     * and errors carry error.getMessage(), which may be null.
     */
    private void volleyFetchJSONObject(int method, final String url,
                                       JSONObject requestData,
                                       final HashMap<String, String> callBackData) {

        JsonObjectRequest jsObjRequest = new JsonObjectRequest(method, url
                , requestData, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                sendSuccessResponse(url, response.toString(), callBackData);
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                sendErrorResponse(url, error.getMessage(), callBackData);
            }
        });

        jsObjRequest.setRetryPolicy(new DefaultRetryPolicy(
                300000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                1.0f));

        // Adding request to request queue
        AppSingletonRequest.getInstance(context).addToRequestQueue(jsObjRequest, REQUEST_TAG);
    }

    /**
     * Runs the copy on an AsyncTask, so this must be called from the main thread; the result comes
     * back through sendSuccessResponse or sendErrorResponse with an empty text.
     */
    public void downloadFile(String remoteUrl, String localUrl) {
        DownloadTaskInput data = new DownloadTaskInput();
        data.path = localUrl;
        data.url = remoteUrl;
        new downloadTask().execute(data);
    }

    /**
     * copyURLToFile writes the whole URL content to path; any IOException, including a malformed
     * URL, gives false instead of throwing.
     */
    private boolean download(String url, String path) {
        boolean isDownloaded = false;
        try {
            URL u = new URL(url);
            File f = new File(path);
            FileUtils.copyURLToFile(u, f);
            isDownloaded = true;
        } catch (IOException e) {
            isDownloaded = false;
            e.printStackTrace();
        }

        return isDownloaded;
    }

    /**
     * Untagged success: sets responseCode "200" but no percentage and no callback data.
     */
    private void sendSuccessResponse(String url, String response) {

        ResponseData data = new ResponseData();
        data.serviceUrl = url;
        data.responseCode = "200";
        data.serviceCompletionCode = WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE;
        data.response = response;

        doDataOperation(data);

    }

    /**
     * Callback success: also sets percentage to 100 and passes callBackData back so the subclass
     * can match the reply to its request.
     */
    private void sendSuccessResponse(String url, String response,
                                     HashMap<String, String> callBackData) {

        ResponseData data = new ResponseData();
        data.serviceUrl = url;
        data.percentage = 100;
        data.responseCode = "200";
        data.callbackData = callBackData;
        data.serviceCompletionCode = WebConstants.SERVICE_DATA_SUCCESS_HANDLER_CODE;
        data.response = response;

        doDataOperation(data);
        Constants.printLine("--Test response--", response + " --- " + url);


    }

    /**
     * Errors carry no responseCode; the subclass tells them apart by serviceCompletionCode and
     * reads the text from errorMessage.
     */
    private void sendErrorResponse(String url, String result) {
        ResponseData data = new ResponseData();
        data.serviceUrl = url;
        data.serviceCompletionCode = WebConstants.SERVICE_ERROR_HANDLER_CODE;
        data.errorMessage = result;

        doDataOperation(data);

    }

    private void sendErrorResponse(String url, String result,
                                   HashMap<String, String> callbackData) {
        ResponseData data = new ResponseData();
        data.serviceUrl = url;
        //Callback data is used to identify locally , if stored then pass it
        data.callbackData = callbackData;
        data.serviceCompletionCode = WebConstants.SERVICE_ERROR_HANDLER_CODE;
        data.errorMessage = result;

        doDataOperation(data);
        Constants.printLine("--Test response", result + " --- " + url);

    }

    /**
     * Marks the result with the authorization code so the subclass can tell a denied request from
     * other errors.
     */
    private void sendAutherizationErrorResponse(String url, String result) {

        ResponseData data = new ResponseData();
        data.serviceUrl = url;
        data.serviceCompletionCode = WebConstants.SERVICE_ERROR_AUTHERIZATION_HANDLER_CODE;
        data.errorMessage = result;

        doDataOperation(data);

    }

    /**
     * Results delivered by WebServiceWrapper uploads come back here and reach dataOperation the
     * same way as Volley results.
     */
    @Override
    public void onDataReceived(ResponseData data) {
        doDataOperation(data);
    }

    /**
     * Delegate errors skip dataOperation and are broadcast with the ResponseData under parcelName.
     */
    @Override
    public void onDataError(ResponseData data) {
        sendBroadcast(getIntent(data));
    }

    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void executeSelect(String... args) {
        return;
    }

    /**
     * Does nothing in this class; subclasses can override it.
     */
    public void executeUpdateDelete(List<String> statements) {
        return;
    }

    /**
     * Upload Image
     *
     * @param url:String
     * @param params:map
     * @param key:String
     */
    public void uploadImage(String url, String localPath,
                            Map<String, String> params, String key) {
        // Passes this instance as the delegate, so the upload result returns through
        // onDataReceived or onDataError.
        WebServiceWrapper wrapper = new WebServiceWrapper(
                new WebServiceHandler(DataService.this), getContext(), true);

        // Headers (built but not passed to the request)
        LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Content-Type", "application/octet-stream");

        WebServiceWrapper.FileWebServiceRequest request;
        try {
            // If building the request throws, null is what gets passed to fetchData.
            request = wrapper.new FileWebServiceRequest(url,
                    WebServiceWrapper.RequestMethod.POST, WebServiceWrapper.RequestProtocol.REST, null, params,
                    null, null, localPath, key);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }

        wrapper.fetchData(request);
    }

    public void uploadKRDocument(String url, String localPath,
                            Map<String, String> params, String key,
                                 String docType) {
        WebServiceWrapper wrapper = new WebServiceWrapper(
                new WebServiceHandler(DataService.this), getContext(), true);

        // Headers (built but not passed to the request)
        LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
        headers.put("Content-Type", "application/octet-stream");

        WebServiceWrapper.FileWebServiceRequest request;
        try {
            // Same as uploadImage with params, except that docType is passed into the request.
            request = wrapper.new FileWebServiceRequest(url,
                    WebServiceWrapper.RequestMethod.POST, WebServiceWrapper.RequestProtocol.REST, null, params,
                    null, docType, localPath, key);
        } catch (Exception e) {
            e.printStackTrace();
            request = null;
        }

        wrapper.fetchData(request);
    }

    /**
     * Upload Image as a raw octet-stream body and broadcast the result
     *
     * @param url       : String
     * @param imageData : imageData
     */
    public void uploadImage(String url, UploadDetails imageData) {

        // The upload runs synchronously on the calling thread; since it uses HttpURLConnection,
        // this must not be called on the main thread.
        ImageUploadStatus response = uploadFileUsingHttpURLConnection(url, imageData);
        Intent intent = new Intent(intentFilterName);
        intent.putExtra("parcelType", parcelName);
        intent.putExtra(parcelName, response.response);

        // An empty or missing response text replaces the extra with FAILURE.
        if (response == null || response.response == null
                || response.response.isEmpty())
            intent.putExtra(parcelName, FAILURE);
        if (response == null)
            intent.putExtra(parcelName, SERVICE_ERROR);

        sendBroadcast(intent);

    }

    /**
     * Compresses the image file in place, reads its bytes and POSTs them as a raw octet-stream
     * body; it then records the status code, message and Date header and reads the reply body into
     * response, replacing the message. fileUploaded is set only when every step, including reading
     * the body, succeeds; each failure returns early with Ex and errorCode set.
     */
    public ImageUploadStatus uploadFileUsingHttpURLConnection(String url,
                                                              UploadDetails uploadDetails) {

        long start_time = new Date().getTime();
        HttpURLConnection connection = null;
        InputStream stream = null;
        DataOutputStream out = null;
        ByteArrayOutputStream output = null;
        ImageUploadStatus status = new ImageUploadStatus();
        try {
            File file = uploadDetails.getImageDirectory();
            long fileSize = file.length();
            // Logs the size in whole kilobytes; for example, 2,560,000 bytes gives 2500.
            Log.i(" kjsdhfk", "" + Integer.parseInt(String.valueOf(fileSize / 1024)));

            // saveBitmapToFile overwrites the original file with the compressed JPEG and returns
            // that same file, or null on failure.
            File f = saveBitmapToFile(file);
            Log.i(" kjsdhfk", "" + Integer.parseInt(String.valueOf(f.length() / 1024)));
            byte[] bytes;
            bytes = getByteFromFileForUpload(f);
            // The file name is joined with "&", so url must already contain a query string.
            String urlToConnect = url + "&fileName=" + uploadDetails.getFileName();
            stream = new ByteArrayInputStream(bytes);

            URL urlObject = new URL(urlToConnect);
            connection = (HttpURLConnection) urlObject.openConnection();
            // Allow Inputs & Outputs
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/octet-stream");
            // Write Data
            out = new DataOutputStream(connection.getOutputStream());
            // Writes in chunks of at most 1 MiB: a 2.5 MiB body goes out as 1 MiB, 1 MiB and 0.5
            // MiB. Once available() reports 0, bufferSize becomes 0, read returns 0 and the loop
            // ends.
            int bytesAvailable = stream.available();
            int bufferSize = Math.min(bytesAvailable, 1024 * 1024 * 1);
            byte[] buffer = new byte[bufferSize];

            int bytesRead = stream.read(buffer, 0, bufferSize);
            while (bytesRead > 0) {
                out.write(buffer, 0, bufferSize);
                bytesAvailable = stream.available();
                bufferSize = Math.min(bytesAvailable, 1024 * 1024 * 1);
                bytesRead = stream.read(buffer, 0, bufferSize);
            }

            // getResponseCode sends the request and blocks until the reply status arrives.
            int code = connection.getResponseCode();
            String responseMessage = connection.getResponseMessage();
            closeStream(stream);
            out.flush();
            closeStream(out);
            status.response = responseMessage;
            status.respCode = String.valueOf(code);
            status.serverDate = connection.getHeaderField("Date");
        } catch (MalformedURLException e) {
            e.printStackTrace();
            status.Ex = e;
            status.errorCode = IO_EXCEPTION_ERROR;
            return status;
        } catch (Exception e) {
            e.printStackTrace();
            status.Ex = e;
            status.errorCode = IO_EXCEPTION_ERROR;
            closeStream(out);
            if (connection != null)
                connection.disconnect();
            return status;
        }

        InputStream responseStream = null;
        try {

            output = new ByteArrayOutputStream();
            // HttpURLConnection throws an IOException here for error statuses of 400 and above, so
            // such a reply returns through the catch with only the code and message recorded.
            responseStream = connection.getInputStream();
            IOUtils.copy(responseStream, output);
            status.response = output.toString();
            closeStream(output);
        } catch (IOException e1) {
            e1.printStackTrace();
            status.Ex = e1;
            status.errorCode = IO_EXCEPTION_ERROR;

            return status;
        } finally {
            closeStream(responseStream);
            connection.disconnect();
        }

        status.fileUploaded = true;
        return status;
    }

    /**
     * Close Streams
     *
     * @param s : closeable
     */
    private void closeStream(Closeable s) {
        // Accepts null and swallows close errors, so cleanup paths can call it on any stream.
        try {
            if (s != null)
                s.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }


    /**
     * Return bytes to be upload
     *
     * @param f : File
     */
    public static byte[] getByteFromFileForUpload(File f) {
        // Returns null when the file cannot be read.
        byte[] bytes = null;
        try {
            bytes = FileUtils.readFileToByteArray(f);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bytes;
    }

    /**
     * The first decode fills in only the image size; the sample factor is then doubled while half
     * the scaled width and height both stay at or above 75. For a 4000x3000 image the factor goes
     * 1, 2, 4, 8, 16, 32 and stops there, since 4000/32/2 = 62 is below 75, so the decoded bitmap
     * is about 125x93.
     */
    public File saveBitmapToFile(File file) {
        try {
            // Decode image
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            o.inSampleSize = 6;
            FileInputStream inputStream = new FileInputStream(file);
            BitmapFactory.decodeStream(inputStream, null, o);
            inputStream.close();

            // The new size we want to scale to
            final int REQUIRED_SIZE = 75;

            // Find the correct scale value. It should be the power of 2.
            int scale = 1;
            while (o.outWidth / scale / 2 >= REQUIRED_SIZE
                    && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            inputStream = new FileInputStream(file);

            Bitmap selectedBitmap = BitmapFactory.decodeStream(inputStream, null, o2);
            inputStream.close();
            // A null bitmap means the file could not be decoded as an image, and the original file
            // is left untouched.
            if (selectedBitmap == null)
                return null;

            // here i override the original image file
            file.createNewFile();

            // FileOutputStream truncates the original file, which is then rewritten as a JPEG at
            // quality 60.
            FileOutputStream outputStream = new FileOutputStream(file);

            int quality = 60;
            try {
                selectedBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outputStream);
            } finally {
                outputStream.close();
            }

            return file;
        } catch (Exception e) {
            // Any failure gives null; if it happens while writing, the file may already be
            // truncated.
            return null;
        }
    }

    /**
     * Wraps a ResponseData as a Parcelable extra under parcelName, on an Intent with action
     * intentFilterName.
     */
    private Intent getIntent(ResponseData data) {
        Intent intent = new Intent(intentFilterName);
        intent.putExtra(parcelName, data);
        return intent;
    }

    /**
     * Result of uploadFileUsingHttpURLConnection; errorString and sheetId are never set in this
     * class.
     */
    private class ImageUploadStatus {
        public String response;
        public String respCode;
        public boolean fileUploaded;
        public int errorCode;
        public Exception Ex;
        public String errorString;
        public String serverDate;
        public String sheetId;
    }

    /**
     * A new task is made for each download; doInBackground saves url in a field so that
     * onPostExecute, which runs on the main thread, can report which download finished.
     */
    private class downloadTask extends AsyncTask<DownloadTaskInput, Void, Boolean> {
        String localPath;
        String url;

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // aBoolean cannot be null, because download returns a primitive boolean.
            if (aBoolean) {
                sendSuccessResponse(url, "");
            } else {
                sendErrorResponse(url, "");
            }
        }

        @Override
        protected Boolean doInBackground(DownloadTaskInput... params) {
            DownloadTaskInput data = params[0];
            this.url = data.url;
            this.localPath = data.path;
            return download(url, localPath);
        }
    }

    /**
     * Inner class, so instances can only be created through a DataService object, as downloadFile
     * does.
     */
    public class DownloadTaskInput {
        String url;
        String path;
    }


    /**
     * Sends sessionValidity=false on an action built from the package name when the reply is not
     * flagged as an old session and the stored "ValidateSessionIsUserLoggedIn" setting parses as
     * true. optInt gives 0 when isOldSession is missing, so {} triggers the broadcast while
     * {"isOldSession":1} does not. Input that is not valid JSON is printed and ignored.
     */
    public void validateSessionResponse(String str_sessionResponse) {

        try {
            JSONObject jsonObjectSession = new JSONObject(str_sessionResponse);
            if (jsonObjectSession.optInt("isOldSession") != 1) {
                boolean ValidateSessionIsUserLoggedIn = Boolean.parseBoolean(context.getSharedPreferences("KEY_APP_SETTING", Context.MODE_PRIVATE).getString("ValidateSessionIsUserLoggedIn", "false"));
                if(ValidateSessionIsUserLoggedIn)
                {
                    PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                    final String BROADCAST_ACTION = "com.excel.SessionManagementReciever_"+packageInfo.packageName;

                    Intent in = new Intent(BROADCAST_ACTION);
                    in.putExtra("sessionValidity", false);
                    context.sendBroadcast(in);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
