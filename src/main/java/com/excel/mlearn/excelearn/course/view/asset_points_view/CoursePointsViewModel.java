/*
 * Loads a learner's points breakdown for one program and reports progress through LiveData. An
 * owner adds this ViewModel as a lifecycle observer. ON_CREATE then reads the active user,
 * registers a broadcast receiver and posts a POST request through CommonDataService. The reply
 * comes back as a broadcast to onBroadcastReceived, which parses it into the ProgramPoints given
 * at construction. Each step publishes a CoursePointsObserver whose status moves from DEFALUT to
 * PROCESSING, then to SUCCESS (carrying the filled ProgramPoints) or to FAILURE. ON_DESTROY
 * unregisters the receiver.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.OnLifecycleEvent;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.Content;
import com.excel.mlearn.excelearn.course.entitys.Points;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The annotated lifecycle methods fire once an owner adds this object to its Lifecycle. onCreate
 * must run before any response can arrive, because it sets userInstance, className and the
 * receiver that the later steps use.
 */
public class CoursePointsViewModel extends AndroidViewModel implements LifecycleObserver, BroadcastInterface{

    /**
     * Single channel to the UI. Each state change either posts a fresh CoursePointsObserver or
     * sets the current one again so that observers are notified.
     */
    private MutableLiveData<CoursePointsObserver> pointsMutableLiveData;
    /**
     * Supplied by the caller and filled in place by parseCoursePointsDetails. The same object is
     * handed back inside the SUCCESS observer.
     */
    private ProgramPoints programPoint;
    private User userInstance;
    private Context context;
    /**
     * Built in onCreate from the class name and Constants.getBundelId. It is both the receiver's
     * filter action and the value given to CommonDataService.
     */
    private String className;
    private CommonBroadcastReceiver receiver;
    /**
     * Request type passed to CommonDataService. onBroadcastReceived reads the reply's type from
     * the "parcelType" extra and matches it against this value.
     */
    private final String DOWNLOAD_PROGRAM_POINTS = "download_course_points";

    /**
     * The LiveData starts at DEFALUT, so observers get a non-null value before onCreate runs.
     * Because setValue is used here, the factory must be invoked on the main thread.
     */
    public CoursePointsViewModel(@NonNull Application application, ProgramPoints programPoint) {
        super(application);
        // The Application's base context is kept for resources, preferences and receiver
        // registration for the whole life of the ViewModel.
        context = application.getBaseContext();
        this.programPoint = programPoint;
        CoursePointsObserver coursePointsObserver = new CoursePointsObserver();
        coursePointsObserver.status = Constants.PROCESSING_STATUS.DEFALUT;
        pointsMutableLiveData = new MutableLiveData<>();
        pointsMutableLiveData.setValue(coursePointsObserver);
    }

    /**
     * Returns the mutable holder itself, so callers can observe it and can also set values on it.
     */
    public MutableLiveData<CoursePointsObserver> getCourseMutableLiveData() {
        return pointsMutableLiveData;
    }

    /**
     * Order matters. userInstance and className must be set, and the receiver registered, before
     * getCoursePointsData builds and sends the request.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(){
        userInstance = User.getActiveUser(context);
        className = getClass().getName()+ Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(CoursePointsViewModel.this);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver only
        // hears intents whose action equals className.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        getCoursePointsData();
    }

    /**
     * Re-applies the saved language each time the owner resumes. An empty stored value leaves the
     * current locale untouched.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void onResume(){
        String languagePos = AppPreferences.getInstance().getStringSharedPreferenceValue(context,"DefalutLanguage");
        if(!languagePos.isEmpty()){
            Constants.applyLocale(context,languagePos);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(){
        // unregisterReceiver throws IllegalArgumentException when the receiver was never
        // registered, for example if onCreate did not run. The catch logs that instead of letting
        // it crash.
        try {
            context.unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Publishes PROCESSING, builds the JSON body and fires the request. The result arrives later
     * in onBroadcastReceived.
     */
    private void getCoursePointsData(){
        CoursePointsObserver coursePointsObserver = new CoursePointsObserver();
        coursePointsObserver.status = Constants.PROCESSING_STATUS.PROCESSING;
        pointsMutableLiveData.setValue(coursePointsObserver);

        JSONObject jsonObject = new JSONObject();
        String orgCode = WebServiceURL.Companion.getAPP_CODE();
        // If any put or user lookup throws, the error is only logged. The request is still sent
        // with the fields added up to that point.
        try {
            jsonObject.put("userId",userInstance.getLMSUserId(orgCode));
            jsonObject.put("appCode",orgCode);
            jsonObject.put("organizationId",User.getActiveUser(context.getApplicationContext()).getOraganizationId(orgCode));
            jsonObject.put("productUserId",programPoint.productUserId);

        }catch (Exception e){
            e.printStackTrace();
        }

        String SERVICE_URL = WebServiceURL.Companion.getSERVICE_GET_COURSE_POINTS_DETAILS();

        // className matches the receiver's filter action. DOWNLOAD_PROGRAM_POINTS is the type that
        // onBroadcastReceived switches on.
        CommonDataService commonDataService = new CommonDataService(context.getApplicationContext(),
                className,
                DOWNLOAD_PROGRAM_POINTS,null);

        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,SERVICE_URL,jsonObject);

    }

    /**
     * Runs for every broadcast on className. The reply string is stored under a key named by the
     * "parcelType" extra; a missing key yields an empty string.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {

        String type = intent.getExtras().getString("parcelType","");
        String response = intent.getExtras().getString(type,"");
        // "serviceError" marks a failed call. The current observer is changed to FAILURE in place
        // and set again to notify observers, keeping any other fields it already holds.
        if(response.equals("serviceError")){
            pointsMutableLiveData.getValue().status = Constants.PROCESSING_STATUS.FAILURE;
            pointsMutableLiveData.setValue(pointsMutableLiveData.getValue());
            return;
        }
        String jsonString = intent.getExtras().getString(type,"");
        switch (type) {
            case DOWNLOAD_PROGRAM_POINTS:
                try {
                    JSONObject jObj = new JSONObject(jsonString);
                    // Only statusCode "S001" counts as success. Any other code, a missing
                    // statusCode or unparsable JSON falls through to posting a fresh FAILURE
                    // observer.
                    if (jObj.getString("statusCode").equals("S001")) {
                        // parseCoursePointsDetails catches its own exceptions. SUCCESS is
                        // therefore posted even if parsing stopped partway, with whatever entries
                        // were added before the stop.
                        parseCoursePointsDetails(jObj);
                        CoursePointsObserver coursePointsObserver = new CoursePointsObserver();
                        coursePointsObserver.status = Constants.PROCESSING_STATUS.SUCCESS;
                        coursePointsObserver.programPoint  = programPoint;
                        pointsMutableLiveData.setValue(coursePointsObserver);
                    } else {
                        CoursePointsObserver coursePointsObserver = new CoursePointsObserver();
                        coursePointsObserver.status = Constants.PROCESSING_STATUS.FAILURE;
                        pointsMutableLiveData.setValue(coursePointsObserver);
                    }
                } catch (Exception e) {
                    CoursePointsObserver coursePointsObserver = new CoursePointsObserver();
                    coursePointsObserver.status = Constants.PROCESSING_STATUS.FAILURE;
                    pointsMutableLiveData.setValue(coursePointsObserver);
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Fills programPoint from four optional arrays in the response. Entries are appended to any
     * lists already on programPoint, and each list is created only if it is null. A missing
     * "points" value defaults to "0", but a non-numeric one makes parseDouble throw, which ends
     * the whole parse at that entry.
     */
    private void parseCoursePointsDetails(JSONObject jObj){
        try {
          if(jObj.has("programAssetPoints")){
                JSONArray pointsArray = jObj.getJSONArray("programAssetPoints");
                double total = 0.0;
                for(int i = 0; i < pointsArray.length(); i++){
                    Points point = new Points();
                    JSONObject pointObj = pointsArray.getJSONObject(i);
                    point.points = pointObj.optString("points","0");
                    total+=Double.parseDouble(point.points);
                    point.type = pointObj.optString("critieriaDetail");
                    point.name = pointObj.optString("productName","");
                    if(programPoint.pointsList == null){
                        programPoint.pointsList = new ArrayList<>();
                    }
                    programPoint.pointsList.add(point);
                }
                // The program total is kept as text with a trailing ".0" stripped. Points 5 and 3
                // sum to 8.0 and become "8", while 5 and 2.5 give "7.5".
                programPoint.totalPoints = String.valueOf(total);
                programPoint.totalPoints = programPoint.totalPoints.replaceAll("\\.0$","");
            }

            // contentList is created even when no section array is present, so callers get an
            // empty list rather than null once parsing reaches this point.
            if(programPoint.contentList == null){
                programPoint.contentList = new ArrayList<>();
            }

            //Course
            if(jObj.has("courseAssetPoints")) {
                // Each section becomes one Content. Its type is a display label and its
                // totalPoints is the section's sum rounded to an int.
                Content content = new Content();
                content.type = context.getResources().getString(R.string.online_course_text);
                JSONArray courseArray = jObj.getJSONArray("courseAssetPoints");
                content.pointsList = new ArrayList<>();
                double total = 0;
                for(int j = 0; j < courseArray.length(); j++){
                    Points points = new Points();
                    JSONObject courseObj = courseArray.getJSONObject(j);
                    points.type = courseObj.optString("critieriaDetail");
                    points.points = courseObj.optString("points","0");
                    points.name = courseObj.optString("courseName","");
                    total+=Double.parseDouble(points.points);
                    content.pointsList.add(points);
                }
                // Math.round rounds halves up: entries 1.5 and 1.0 sum to 2.5 and give 3.
                content.totalPoints = (int)Math.round(total);
                // A section whose array is present but empty is not added to contentList.
                if(content.pointsList.size() != 0){
                    programPoint.contentList.add(content);
                }
            }
            //end course

            //Assessment
            if(jObj.has("assessmentAssetPoints")){
                Content content = new Content();
                content.type = context.getResources().getString(R.string.test_text);
                content.pointsList = new ArrayList<>();
                JSONArray assessmentArray = jObj.getJSONArray("assessmentAssetPoints");
                double total = 0.0;
                for(int j = 0; j<assessmentArray.length(); j++){
                    Points points = new Points();
                    JSONObject objTest = assessmentArray.getJSONObject(j);
                    points.type =  objTest.optString("critieriaDetail");
                    points.points = objTest.optString("points","0");
                    points.name = objTest.optString("assessmentName","");
                    total+=Double.parseDouble(points.points);
                    content.pointsList.add(points);
                }
                content.totalPoints = (int)Math.round(total);
                if(content.pointsList.size() != 0){
                    programPoint.contentList.add(content);
                }
            }
            //end Assessment

            //Training Event
            if(jObj.has("trainingEventAssetPoints")){
                Content content = new Content();
                content.type = context.getResources().getString(R.string.training_event_text);
                content.pointsList = new ArrayList<>();
                JSONArray trainingEventArray = jObj.getJSONArray("trainingEventAssetPoints");
                double total = 0.0;
                for(int k = 0; k<trainingEventArray.length(); k++){
                    Points eventPoints = new Points();
                    JSONObject trainingEventObj = trainingEventArray.getJSONObject(k);
                    eventPoints.type = trainingEventObj.optString("critieriaDetail");
                    eventPoints.points = trainingEventObj.optString("points","0");
                    eventPoints.name = trainingEventObj.optString("trainingEventName","");
                    total+=Double.parseDouble(eventPoints.points);
                    content.pointsList.add(eventPoints);
                }
                content.totalPoints = (int)Math.round(total);
                if(content.pointsList.size() != 0){
                    programPoint.contentList.add(content);
                }
            }
            //end Training Event

            //KR
            if(jObj.has("kRAssetPointsResp")){
                Content content = new Content();
                // This section uses a fixed label instead of a string resource, so its label does
                // not change with the locale.
                content.type = "KR";
                content.pointsList = new ArrayList<>();
                JSONArray kRArray = jObj.getJSONArray("kRAssetPointsResp");
                double total = 0.0;
                for(int z = 0; z<kRArray.length(); z++){
                    Points krPoints = new Points();
                    JSONObject kRobj = kRArray.getJSONObject(z);
                    krPoints.type = kRobj.optString("critieriaDetail");
                    krPoints.points = kRobj.optString("points","0");
                    krPoints.name = kRobj.optString("kRAssetName","");
                    total+=Double.parseDouble(krPoints.points);
                    content.pointsList.add(krPoints);
                }
                content.totalPoints = (int)Math.round(total);
                if(content.pointsList.size() != 0){
                    programPoint.contentList.add(content);
                }
            }
            //end KR

        } catch (Exception e) {
            e.printStackTrace();

        }

    }



}
