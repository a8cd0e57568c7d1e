/*
 * Loads a user's per-product program points from a web service and publishes loading state and
 * results through one LiveData of ProgramPointsObserver. The owning lifecycle drives it. ON_CREATE
 * resolves the active user, registers a broadcast receiver filtered on a per-class action string,
 * and seeds the LiveData with DEFALUT status. ON_RESUME posts a request through CommonDataService,
 * tagged with that same action string and DOWNLOAD_PROGRAM_POINTS. onBroadcastReceived handles the
 * reply and sets SUCCESS, NO_DATA or FAILURE, and ON_DESTROY unregisters the receiver.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProgramPointsViewModel extends AndroidViewModel implements LifecycleObserver, BroadcastInterface {

    private Context context;
    private User userInstance;
    private CommonBroadcastReceiver receiver;
    /**
     * Broadcast action built from the class name plus the bundle id. Both the receiver's
     * IntentFilter and the CommonDataService request use it, so replies for this view model arrive
     * on this action.
     */
    private String className;
    /**
     * Tag sent with the request and compared with the parcelType extra of incoming broadcasts; any
     * other parcelType falls to the default branch and is ignored.
     */
    private final String DOWNLOAD_PROGRAM_POINTS = "download_program_points";
    /**
     * Created only in onCreate. getProgramPointsData and onBroadcastReceived call setValue and
     * getValue on it, so ON_CREATE must have run before either is used.
     */
    private MutableLiveData<ProgramPointsObserver> programPointsMutableLiveData;

    public ProgramPointsViewModel(Application application){
        super(application);
        // Application base context, used for the receiver registration, user lookups and network
        // checks for the whole life of the view model.
        context = application.getBaseContext();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        userInstance = User.getActiveUser(context);
        className = getClass().getName()+ Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within this app.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        ProgramPointsObserver programPointsObserver = new ProgramPointsObserver();
        programPointsObserver.status = Constants.PROCESSING_STATUS.DEFALUT;
        // The null check keeps an existing LiveData, and any observers already attached to it, if
        // ON_CREATE fires again; its value is still reset to DEFALUT.
        if(programPointsMutableLiveData == null){
            programPointsMutableLiveData = new MutableLiveData<>();
        }
        programPointsMutableLiveData.setValue(programPointsObserver);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        // Runs on every resume, so coming back to the screen always reloads the points.
        getProgramPointsData();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // Unregistering throws if the receiver is not registered; the exception is printed and
        // swallowed so destroy completes.
        try {
            context.unregisterReceiver(receiver);
        }catch(Exception exe){
            exe.printStackTrace();
        }
    }

    public void getProgramPointsData(){
        // Without a network no request is sent; observers get a fresh observer with NO_NETWORK
        // status and no list.
        if (Constants.isNetworkAvailable(context)) {
            ProgramPointsObserver programPointsObserver = new ProgramPointsObserver();
            // PROCESSING is published before the request goes out, so observers can show progress
            // until the reply broadcast arrives.
            programPointsObserver.status = Constants.PROCESSING_STATUS.PROCESSING;
            programPointsMutableLiveData.setValue(programPointsObserver);
            JSONObject jsonObject = new JSONObject();
            String appCode = WebServiceURL.Companion.getAPP_CODE();
            // An exception while filling the body is printed, and the request is still sent with
            // whatever fields were added before the failure.
            try {
                jsonObject.put("userId", userInstance.getLMSUserId(appCode));
                jsonObject.put("appCode", appCode);
                jsonObject.put("organizationId", User.getActiveUser(context.getApplicationContext()).getOraganizationId(appCode));
                int year = Calendar.getInstance().get(Calendar.YEAR);
                String orgStartDate = User.getActiveUser(context).getOrgStartDate();
                String orgEndDate = User.getActiveUser(context).getOrgEndDate();
                jsonObject.put("orgStartdate", orgStartDate);
                jsonObject.put("orgEnddate", orgEndDate);
                jsonObject.put("pageNo",0);
                jsonObject.put("pageSize",0);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Built with the class action and the DOWNLOAD_PROGRAM_POINTS tag, which
            // onBroadcastReceived later matches to recognise the reply.
            CommonDataService commonDataService = new CommonDataService(context.getApplicationContext(), className, DOWNLOAD_PROGRAM_POINTS, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_PROGRAM_POINTS_DETAILS(), jsonObject);
        }
        else {
            ProgramPointsObserver programPointsObserver = new ProgramPointsObserver();
            programPointsObserver.status = Constants.PROCESSING_STATUS.NO_NETWORK;
            programPointsMutableLiveData.setValue(programPointsObserver);
        }
    }

    public MutableLiveData<ProgramPointsObserver> getProgramPointsMutableLiveData(){
        return this.programPointsMutableLiveData;
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // parcelType names the extra that holds the response body; both reads default to an empty
        // string, which never equals serviceError and fails JSON parsing below.
        String parcelType = intent.getExtras().getString("parcelType", "");
        String responseData = intent.getExtras().getString(parcelType, "");
        // On a service error the current observer is marked FAILURE in place and set again so
        // observers are notified. Any programPoints list from an earlier success stays on that
        // object.
        if (responseData.equals("serviceError")) {
            programPointsMutableLiveData.getValue().status = Constants.PROCESSING_STATUS.FAILURE;
            programPointsMutableLiveData.setValue(programPointsMutableLiveData.getValue());
        } else {
            switch (parcelType) {
                case DOWNLOAD_PROGRAM_POINTS: {
                    try {
                        responseData = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(responseData);
                        String statusCode = jsonObject.getString("statusCode");
                        // Only the statusCode S001 leads to parsing; every other code is handled
                        // like a service error, as FAILURE on the existing observer.
                        if (statusCode.equals("S001")) {
                            ArrayList<ProgramPoints> list = parseResponse(jsonObject.getJSONArray("ProductDetails"));
                            // An empty product list publishes a new observer with NO_DATA, so a
                            // list from an earlier load is dropped rather than shown again.
                            if (list.size() != 0) {
                                ProgramPointsObserver programPointsObserver = new ProgramPointsObserver();
                                programPointsObserver.programPoints = list;
                                programPointsObserver.status = Constants.PROCESSING_STATUS.SUCCESS;
                                programPointsMutableLiveData.setValue(programPointsObserver);
                            } else {
                                ProgramPointsObserver programPointsObserver = new ProgramPointsObserver();
                                programPointsObserver.status = Constants.PROCESSING_STATUS.NO_DATA;
                                programPointsMutableLiveData.setValue(programPointsObserver);
                            }
                        } else {
                            programPointsMutableLiveData.getValue().status = Constants.PROCESSING_STATUS.FAILURE;
                            programPointsMutableLiveData.setValue(programPointsMutableLiveData.getValue());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        programPointsMutableLiveData.getValue().status = Constants.PROCESSING_STATUS.FAILURE;
                        programPointsMutableLiveData.setValue(programPointsMutableLiveData.getValue());
                    }
                    break;
                }
                default: {
                    break;
                }
            }
        }
    }

    /**
     * Maps each array element to a ProgramPoints. optString turns missing fields into empty
     * strings. If an element is not a JSON object, the loop stops and the items parsed so far are
     * returned; for example, an array of three whose third entry is a number gives a list of two.
     * A null array throws inside the try and returns an empty list.
     */
    public ArrayList<ProgramPoints> parseResponse(JSONArray jsonArray) {
        ArrayList<ProgramPoints> programPoints = new ArrayList<>();
        try {
            JSONObject jsonObject = null;
            for (int i = 0; i < jsonArray.length(); i++) {
                ProgramPoints programPoint = new ProgramPoints();
                jsonObject = jsonArray.getJSONObject(i);
                programPoint.name = jsonObject.optString("productName");
                programPoint.id = jsonObject.optString("productId");
                programPoint.productUserId = jsonObject.optString("productUserId");
                programPoint.totalPoints = jsonObject.optString("points");
                programPoints.add(programPoint);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return programPoints;
    }
}
