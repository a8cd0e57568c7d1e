/*
 * Runs the base activity for signed-in screens and ends the session after a stretch of idleness or
 * time away. Each user interaction re-posts a logout runnable on a shared static handler, delayed
 * by DISCONNECT_TIMEOUT; onStop cancels it and stores a timestamp. onResume compares the stored
 * class name and timestamp with the current screen to decide whether to clear app data or restart
 * the timer. perFormLogout registers a receiver on an action built from the class name, then fires
 * a GET request tagged with the same name. The reply comes back through onBroadcastReceived.
 */
package com.excel.mlearn.excelearn.root;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.LoginActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONObject;

public class SAIBActivity extends SAIBBaseActivity implements BroadcastInterface {

    /**
     * Set in every onCreate from the "sessionExpiryTimeout" preference, in milliseconds; static,
     * so the last activity created sets it for all.
     */
    public static long DISCONNECT_TIMEOUT;
    public static String SESSION_MANAGEMENT = "SESSION_MANAGEMENT";
    public static final String CLASS_NAME = "classNamez";
    public static final String TIME_IN_MILLIS = "timeInMillis";
    private static final String PROFILE_LOGOUT = "LogoutUser";
    public static final String NIGHT_MODE = "NIGHT_MODE";



    private static boolean isNightModeEnabled;

    public static boolean isNightModeEnabled() {
        return isNightModeEnabled;
    }
    /**
     * Only writes the preference; the static flag read by isNightModeEnabled picks up the new
     * value on the next onCreate.
     */
    public static final void setIsNightModeEnabled(boolean enabled,Context context) {
        SharedPreferences.Editor prefEditor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        prefEditor.putBoolean(NIGHT_MODE,enabled);
        prefEditor.apply();
    }

    String className;
    BroadcastReceiver receiver;

    /**
     * Posted runnables bypass this callback and run directly, so it only swallows plain messages;
     * being static, one handler holds the timers of all instances.
     */
    private static Handler disconnectHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            return true;
        }
    });

    /**
     * Runs once DISCONNECT_TIMEOUT passes with no user interaction and no onStop cancelling it.
     */
    private Runnable disconnectCallback = new Runnable() {
        @Override
        public void run() {
            Constants.printLine("sessionOUT", " YES");
            perFormLogout();


        }
    };

    @Override
    protected void onCreate(Bundle instance) {
        super.onCreate(instance);

        SharedPreferences sessionPref = PreferenceManager.getDefaultSharedPreferences(SAIBActivity.this);

        // Stored in minutes, with 5 when the key is absent.
        int sessionTimeout = sessionPref.getInt("sessionExpiryTimeout", 5);

        // Multiplied as int and then widened: the default 5 gives 5 * 60 * 1000 = 300000 ms.
        DISCONNECT_TIMEOUT = sessionTimeout * 60 * 1000;


        Intent intent = getIntent();
        // The dialog shows only when the extra is present and true; its OK action clears app data
        // under className, which is still null here unless registerBroadcast has run.
        if (intent.hasExtra("callLogoutAPI")) {
            boolean callLogoutAPI = intent.getBooleanExtra("callLogoutAPI", false);
            if (callLogoutAPI) {

                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.session_over_text), getResources().
                                getString(R.string.session_out), getResources().getString(R.string.ok), view -> {
                            Constants.clearPreviousAppData(this, className);

                        },
                        null,
                        null);
            }

        }

        isNightModeEnabled = PreferenceManager.getDefaultSharedPreferences(this).getBoolean(NIGHT_MODE,false);
    }

    private void registerBroadcast() {
        // The action name is this subclass's name plus the bundle id, so each activity type
        // listens on its own action.
        className = getClass().getName() + Constants.getBundelId(SAIBActivity.this);
        CommonBroadcastReceiver broadcastReceiver = new CommonBroadcastReceiver(SAIBActivity.this);
        IntentFilter filter = new IntentFilter(className);
        receiver = broadcastReceiver;
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside the app.
        ContextCompat.registerReceiver(this, broadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    private void perFormLogout() {


        Constants.clearPreviousAppData(SAIBActivity.this, className);

        // The receiver must be registered before the request is sent so the reply for this
        // className is not missed.
        registerBroadcast();


        // A progress dialog stays up until onBroadcastReceived dismisses it.
        ApplicationDialogManager.show(this);

        try {

            // PROFILE_LOGOUT becomes the parcelType that onBroadcastReceived switches on.
            CommonDataService dataService = new CommonDataService(SAIBActivity.this, className, PROFILE_LOGOUT, null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.GET, WebServiceURL.Companion.getSERVICE_DELETE_USER_SESSION(), null);


        } catch (Exception e) {
            e.printStackTrace();
        }


        Constants.clearPreviousAppData(SAIBActivity.this, className);


    }

    private void navigateToLoginPage() {
        // Returns early while the progress dialog is up, so no navigation happens before the
        // logout reply arrives.
        if(ApplicationDialogManager.isShowing()) {
            return;
        }

        User aUser = User.getActiveUser(SAIBActivity.this);
        aUser.setLoggedInStatus(false);
        aUser.saveUser();

        Intent intent = new Intent(SAIBActivity.this, LoginActivity.class);
        // NEW_TASK starts the login screen in a task of its own; finish then removes this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);

        finish();
    }

    /**
     * Removing first keeps at most one pending logout runnable per callback.
     */
    public void resetDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
        disconnectHandler.postDelayed(disconnectCallback, DISCONNECT_TIMEOUT);
    }

    public void stopDisconnectTimer() {
        disconnectHandler.removeCallbacks(disconnectCallback);
    }

    @Override
    public void onUserInteraction() {
        // Android calls this for every touch, key or trackball event, so any input pushes logout
        // back by a full timeout.
        Constants.printLine("AAAAAAAA", " UserInteracted");

        resetDisconnectTimer();


    }

    @Override
    public void onResume() {
        // The name saved by setClassName on the last resume, or "" on first launch, in which case
        // the else branch starts the timer.
        String prevClassName = getClassName();
        String currentClassName = getLocalClassName();
        Constants.printLine("currentClassName", currentClassName);
        Constants.printLine("prevClassName", prevClassName);

        if (prevClassName.equalsIgnoreCase(currentClassName)) {
            // Example: timeout 300000 ms, onStop saved 400000 ms ago, same screen resumed, so the
            // data is cleared and the timer is not restarted.
            if (getTimeDiffInMillis() > DISCONNECT_TIMEOUT) {
                Constants.clearPreviousAppData(SAIBActivity.this, className);
            } else {
                // Rewrites the class name and stamps the current time, so the next gap is measured
                // from here.
                setClassName(getLocalClassName());
                resetDisconnectTimer();
                Constants.printLine("AAAAAAAA", " Startt");
            }
        } else {
            setClassName(getLocalClassName());
            resetDisconnectTimer();
            Constants.printLine("AAAAAAAA", " Startt");
        }


        super.onResume();


    }


    public String getClassName() {

        SharedPreferences sharedPreferences = getSharedPreferences(SESSION_MANAGEMENT, Context.MODE_PRIVATE);

        return sharedPreferences.getString(CLASS_NAME, "");

    }

    @Override
    public void onStop() {
        super.onStop();
        stopDisconnectTimer();
        // commit writes synchronously, so the stop time is on disk before this returns; onResume
        // measures the gap against it.
        getSharedPreferences(SESSION_MANAGEMENT, MODE_PRIVATE).edit().putLong(TIME_IN_MILLIS, System.currentTimeMillis()).commit();
    }

    public void setClassName(String className) {

        SharedPreferences sharedpreferences = getSharedPreferences(SESSION_MANAGEMENT, Context.MODE_PRIVATE);

        // using the editor to update the SharedPreferences
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putString(CLASS_NAME, className);
        editor.putLong(TIME_IN_MILLIS, System.currentTimeMillis());
        editor.commit();
    }

    public long getTimeDiffInMillis() {
        SharedPreferences sharedpreferences = getSharedPreferences(SESSION_MANAGEMENT, MODE_PRIVATE);
        // A value of 0 means no time was ever stored, so the method returns 0 and onResume never
        // treats it as a timeout.
        long getTimeInMlliseconds = sharedpreferences.getLong(TIME_IN_MILLIS, 0);
        if (getTimeInMlliseconds == 0) {
            return 0;
        } else {
            long timeDiffInMillis = System.currentTimeMillis() - getTimeInMlliseconds;
            return timeDiffInMillis;
        }
    }


    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null intent ends the request the same way as a logout: dialog closed, app data
        // cleared.
        if (intent == null) {
            ApplicationDialogManager.dismiss();
            Constants.clearPreviousAppData(SAIBActivity.this, className);
            return;
        }

        ApplicationDialogManager.dismiss();

        // parcelType names the extra that holds the JSON reply, so the second lookup uses it as a
        // key.
        String parcelType = intent.getExtras().getString("parcelType", "");
        String jsonString = intent.getExtras().getString(parcelType, "");


        switch (parcelType) {
            case PROFILE_LOGOUT:

                try {


                    JSONObject jsonObject = new JSONObject(jsonString);
                    String statusCode = jsonObject.getString("statusCode");

                    // Only status "S001" wipes the "sessionID" preferences; any other status or a
                    // parse error leaves them as they are.
                    if (statusCode.equals("S001")) {

                        SharedPreferences sessionLogout = getSharedPreferences("sessionID", MODE_PRIVATE);
                        sessionLogout.edit().clear().apply();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();
                }

                break;


        }

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {

            // receiver is set only by registerBroadcast, which runs only on a timeout logout, so
            // most instances have nothing to unregister.
            if (receiver != null) {
                unregisterReceiver(receiver);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
