/*
 * Launch screen that asks the server for app settings, stores them in the default shared
 * preferences, and then either offers an app update or sends the user on to login, the dashboard,
 * or the screen a push notification points to. Server replies arrive through a
 * CommonBroadcastReceiver registered with the class name as its action, and onBroadcastReceived
 * dispatches on the reply's "parcelType" extra. A "course" notification starts a chain of three
 * steps: getServerTime, then createAndSendCatalogDetailRequest when its reply comes in, then a
 * check of the first catalog node's dates when that reply comes in, which either shows a dialog or
 * opens ScoPlayer. The handler and runnable fields hold the pending two-second navigation, and
 * onDestroy cancels it.
 */
package com.excel.mlearn.excelearn.profile;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.NotificationActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.utils.ClickTimeHandler;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends SAIBActivity implements BroadcastInterface {

    /**
     * Used as the request tag when the server time is fetched and as the parcelType matched in
     * onBroadcastReceived, so both uses must keep the same value.
     */
    public static final String GET_SERVER_TIME = "GET_SERVER_TIME";
    /**
     * The tag string differs from the constant's name, but only the value matters:
     * checkForAppUpdate sends with it and the switch in onBroadcastReceived matches on it.
     */
    private static final String SERVICE_GET_BUILD_VERSION = "SERVICE_GET_APP_SETTINGS";
    /**
     * Holds the most recent delayed navigation task so onDestroy can remove it from handler before
     * it fires.
     */
    Runnable runnable;

    private BroadcastReceiver receiver;
    /**
     * Set to the runtime class name in onCreate and used as the broadcast action for the receiver
     * and for every CommonDataService, which is how replies get back to this screen.
     */
    String className = "";
    private List<CatalogElement> catalogList;
    /**
     * Built only in handlePushNotification for "course" notifications; the server time reply reads
     * nodeId from it, and ScoPlayer receives it as the "input" extra. It is null in every other
     * flow.
     */
    private ScoPlayerInput scoPlayerInputParameters;
    private String pushNotificationMessage = "";
    /**
     * Set when the launch intent carries a "message" extra. handlePushNotification clears it
     * first, so a notification is processed at most once.
     */
    private boolean isPushNotificationNeedsToBeHandled = false;
    /**
     * Filled by the server time reply and passed to the course start and expiry checks; it stays
     * empty until that reply arrives.
     */
    String serverTime = "";

    /*
     * Initialization of static block which calls native library file
     * */
    static {
        // Loads the native library that implements sendMobileData. If the library cannot be found,
        // System.loadLibrary throws UnsatisfiedLinkError while the class is being loaded.
        System.loadLibrary("native-lib");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // set theme for dark mode
        if (SAIBActivity.isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
        setContentView(R.layout.activity_splash);
        className = getClass().getName();
        // The receiver is registered before checkForAppUpdate sends its request, so the settings
        // reply has a listener when it arrives. RECEIVER_NOT_EXPORTED stops other apps from
        // delivering to it.
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        // This runs before the settings request, whose reply compares Constants.APP_VERSION_CODE
        // with the server's build version.
        Constants.setAppVersion(this);
        checkForAppUpdate();
        ClickTimeHandler.INSTANCE.isClickable();

        /*
         * Initialization of push notification message
         * */
        Bundle extras = getIntent().getExtras();
        // With no extras there is no push payload, so the flag stays false and navigateToNextPage
        // picks only between the dashboard and login.
        if (extras == null) {
            return;
        }
        try {
            if (extras.containsKey("message")) {

                // The message is kept as a raw string here and is parsed as JSON later, in
                // handlePushNotification.
                pushNotificationMessage = extras.getString("message");
                isPushNotificationNeedsToBeHandled = true;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends the settings request; the reply is handled in the SERVICE_GET_BUILD_VERSION case of
     * onBroadcastReceived. When offline, a no-network message is shown instead and its click
     * closes this screen, so the launch goes no further.
     */
    private void checkForAppUpdate() {
        try {
            if (Constants.isNetworkAvailable(this)) {
                CommonDataService dataService = new CommonDataService(this, className, SERVICE_GET_BUILD_VERSION, null);
                dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 0, WebServiceURL.Companion.getSERVICE_GET_APP_SETTINGS(), null);
            } else {
                Constants.showNoNetworkAvailableMessage(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called by CommonBroadcastReceiver for each server reply. The "parcelType" extra carries the
     * request tag, and the payload string is stored under that same tag as its key. The error
     * markers "serviceError" and "networkError" show a snackbar and skip every case.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            // If the intent has no extras, getExtras returns null and the resulting exception is
            // caught by the outer catch, so the reply is dropped.
            String parcelType = intent.getExtras().getString("parcelType", "");
            String data = intent.getExtras().getString(parcelType, "");
            if ((data.equals("serviceError")) || (data.equals("networkError"))) {
                // A splash screen often has no focused view, so the parentView layout is used as
                // the snackbar anchor.
                View view = getCurrentFocus() == null ? findViewById(R.id.parentView) : getCurrentFocus();
                Constants.myLearnSnackBar(view, getString(R.string.error_user_details));
                return;
            }
            switch (parcelType) {
                case SERVICE_GET_BUILD_VERSION:
                    try {
                        // getString with a default never gives null here, so an empty payload (no
                        // key, or an empty reply) takes the default-settings branch below.
                        if ((data != null) && (!data.equals(""))) {
                            JSONObject object = new JSONObject(data);
                            if (object.getString("statusCode").equals("S001")) {

                                // Fields that are absent fall back to optX defaults: build version
                                // 0, mandatory update false, the other booleans false, the timeout
                                // 0, and the dates empty strings.
                                int appBuildVersion = object.optInt("androidbuildVersion", 0);
                                boolean isBuildUpdateRequired = object.optBoolean("isAndroidMandatoryUpdateRequired", false);
                                boolean allowLaunchOfExpiredProgram = object.optBoolean("allowLaunchOfExpiredPrograms");

                                int sessionExpiryTimeout = object.optInt("sessionExpiryTimeout");
                                boolean isForegroundSessionRequired = object.optBoolean("isForegroundSessionRequired");
                                boolean isBackgroundSessionRequired = object.optBoolean("isBackgroundSessionRequired");
                                String academicStartDate = object.optString("academicStartDate");
                                String academicEndDate = object.optString("academicEndDate");

                                // Each value is written through its own editor with apply. The
                                // catalog reply case reads allowLaunchOfExpiredProgram back later.
                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                editor.putInt("sessionExpiryTimeout", sessionExpiryTimeout);
                                editor.apply();

                                SharedPreferences.Editor editor4 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                editor4.putString("academicStartDate", academicStartDate);
                                editor4.apply();

                                SharedPreferences.Editor editor5 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                editor5.putString("academicEndDate", academicEndDate);
                                editor5.apply();

                                SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                                editor1.putBoolean("allowLaunchOfExpiredProgram", allowLaunchOfExpiredProgram);
                                editor1.apply();

                                try {
                                    // "features" is read as a string and parsed again. Any
                                    // failure, such as a missing key or text that is not JSON,
                                    // stores the default feature set instead.
                                    JSONObject jsonObject = new JSONObject(object.getString("features"));
                                    Constants.saveAppSettingFeatureDetails(jsonObject, this);
                                } catch (Exception e) {
                                    Constants.saveDefaultAppSettingFeatureDetails(this);
                                }


                                // For example, an installed version 10 and a server build of 12
                                // show the update dialog. A missing server build gives 0, which
                                // never triggers it.
                                if (Constants.APP_VERSION_CODE < appBuildVersion) {
                                    showAppUpdateInfo(isBuildUpdateRequired);
                                } else {
                                    //no build update required navigate directly.
                                    if (Constants.isNetworkAvailable(this)) {
                                        navigateToNextPage();
                                    } else {
                                        Constants.showNoNetworkAvailableMessage(this, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                finish();
                                            }
                                        });
                                    }
                                }
                            } else {
                                // A status code other than "S001" shows a failure dialog whose OK
                                // button closes the screen.
                                Constants.alertDialogWithMessage(this,
                                        getString(R.string.failed_text),
                                        getResources().getString(R.string.error_user_details),
                                        getResources().getString(R.string.ok_text), v -> finish(), null, null);
                            }
                        } else {

                            // no settings received, fall back to default values
                            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
                            // Defaults cover the device's current year: 1 January as the start
                            // date and 31 December as the end date, both formatted yyyy/MM/dd.
                            Calendar calendar = Calendar.getInstance();
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.set(Calendar.MONTH, 0);
                            System.out.println(format.format(calendar.getTime()));
                            Calendar calendar2 = Calendar.getInstance();
                            calendar2.set(Calendar.DAY_OF_MONTH, 31);
                            calendar2.set(Calendar.MONTH, 11);
                            System.out.println(format.format(calendar2.getTime()));
                            String endDate = format.format(calendar2.getTime());
                            String startDate = format.format(calendar.getTime());

                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            // Default session timeout of 5; the unit depends on how the stored
                            // value is read elsewhere.
                            editor.putInt("sessionExpiryTimeout", 5);
                            editor.apply();

                            SharedPreferences.Editor editor4 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            editor4.putString("academicStartDate", startDate);
                            editor4.apply();

                            SharedPreferences.Editor editor5 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            editor5.putString("academicEndDate", endDate);
                            editor5.apply();

                            SharedPreferences.Editor editor1 = PreferenceManager.getDefaultSharedPreferences(this).edit();
                            editor1.putBoolean("allowLaunchOfExpiredProgram", true);
                            editor1.apply();

                            Constants.saveDefaultAppSettingFeatureDetails(this);

                            // With no server build version to compare against, the optional update
                            // dialog appears only when the app version code is below 1.
                            if (Constants.APP_VERSION_CODE < 1) {
                                showAppUpdateInfo(false);
                            } else {
                                //no build update required navigate directly.
                                if (Constants.isNetworkAvailable(this)) {
                                    navigateToNextPage();
                                } else {
                                    Constants.showNoNetworkAvailableMessage(this, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            finish();
                                        }
                                    });
                                }
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // Reply to createAndSendCatalogDetailRequest. The progress dialog that method
                // shows is dismissed first, whatever the outcome.
                case "getCatalogElementByParentId":
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject object = new JSONObject(data);
                        if (object.getString("statusCode").equals("S001")) {

                            JSONArray nodesInfoArray = object.getJSONArray("nodes");

                            // Defaults to false when no settings were ever saved, which leads
                            // straight to the expiry dialog.
                            boolean isAllowLaunchOfExpiredPrograms = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("allowLaunchOfExpiredProgram", false);
                            if (isAllowLaunchOfExpiredPrograms) {

                                CatalogEntityParsing catalogEParsing = new CatalogEntityParsing();
                                catalogList = catalogEParsing.parseCatalogResponse(nodesInfoArray, "0");
                                if (catalogList.size() > 0 && catalogList != null) {
                                    // Only the first parsed node's dates are checked, against the
                                    // serverTime stored by the earlier reply. A start date after
                                    // the server time shows the future-date dialog, and the break
                                    // leaves the switch.
                                    if (!Constants.isCourseStarted(catalogList.get(0).node.startDate, serverTime)) {
                                        showCourseFutureDateDialog();
                                        break;
                                    }
                                    // When Constants.isCourseExpired returns true, ScoPlayer is
                                    // opened with the notification's input. When it returns false,
                                    // the end-date dialog is shown.
                                    boolean isCourseExpired = Constants.isCourseExpired(catalogList.get(0).node.endDate, serverTime);
                                    if (isCourseExpired) {

                                        if (!Constants.isDashBoardAlive) {
                                            // The dashboard is started first when it is not
                                            // already running, so it sits beneath the player in
                                            // the back stack.
                                            Intent dashboardIntent = new Intent(this, MainActivity.class);
                                            startActivity(dashboardIntent);
                                        }
                                        Intent mIntent = new Intent(this, ScoPlayer.class);
                                        mIntent.putExtra("input", scoPlayerInputParameters);
                                        // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an
                                        // existing instance of ScoPlayer instead of stacking a
                                        // second one.
                                        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        startActivity(mIntent);


                                        finish();
                                    } else {
                                        showCourseExpiryDialog();
                                    }
                                } else {
                                    // An empty parse result shows a server error dialog. Its OK
                                    // button clears isDashBoardAlive and finishes every activity
                                    // in this task's affinity.
                                    Constants.myLearnDialogWithMessage(this, getString(R.string.server_error_message), getString(R.string.info),
                                            getString(R.string.ok), view -> {
                                                Constants.isDashBoardAlive = false;
                                                finishAffinity();
                                            }, null, null);
                                }
                            } else {
                                showCourseExpiryDialog();
                            }
                        } else {
                            Constants.myLearnDialogWithMessage(this, getString(R.string.server_error_message), getString(R.string.info),
                                    getString(R.string.ok), view -> {
                                        Constants.isDashBoardAlive = false;
                                        finishAffinity();
                                    }, null, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                    break;
                // Server time reply for the "course" notification chain; it continues with the
                // catalog request for the notification's node. A nodeId that is not numeric throws
                // NumberFormatException, which is caught here, and the screen then stays without
                // navigating.
                case GET_SERVER_TIME:
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        serverTime = jsonObject.getString("GetServerTimeResult");
                        Log.e("serverTimessssssssss", "" + serverTime);
                        createAndSendCatalogDetailRequest(Integer.parseInt(scoPlayerInputParameters.nodeId));
                    } catch (Exception exception) {
                        exception.printStackTrace();

                    }

                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Shown when the course's start date is after the server time. When online, OK opens the
     * dashboard after the two-second delay. When offline, the no-network message's click clears
     * isDashBoardAlive and closes the task.
     */
    private void showCourseFutureDateDialog() {
        Constants.myLearnDialogWithMessage(this,
                getResources().getString(R.string.course_enrolled_to_future_date),
                getResources().getString(R.string.info),
                getResources().getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (Constants.isNetworkAvailable(SplashActivity.this)) {

                            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                            navigateToActivty(intent);
                        } else {
                            Constants.showNoNetworkAvailableMessage(SplashActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Constants.isDashBoardAlive = false;
                                    finishAffinity();
                                }
                            });
                        }
                    }
                },
                null, null);

    }


    /**
     * When online and the user is logged in, OK opens ScoPlayer above the dashboard, the same way
     * as in the catalog reply case. When online but logged out, the click starts nothing.
     */
    private void showCourseExpiryDialog() {
        Constants.myLearnDialogWithMessage(this,
                getResources().getString(R.string.course_enDate_reached),
                getResources().getString(R.string.info),
                getResources().getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (Constants.isNetworkAvailable(SplashActivity.this)) {
                            if (User.getActiveUser(getApplicationContext()).getLoggedInStatus()) {
                                if (!Constants.isDashBoardAlive) {
                                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                    startActivity(intent);
                                }

                                Intent mIntent = new Intent(SplashActivity.this, ScoPlayer.class);
                                mIntent.putExtra("input", scoPlayerInputParameters);
                                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(mIntent);


                                finish();
                            }
                        } else {
                            Constants.showNoNetworkAvailableMessage(SplashActivity.this, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Constants.isDashBoardAlive = false;
                                    finishAffinity();
                                }
                            });
                        }


                    }
                },
                null, null);

    }

    /**
     * Chooses where to go next. A logged-out user goes to LoginActivity. A logged-in user with a
     * pending notification goes through handlePushNotification, which does its own navigation when
     * it returns true. Otherwise the user goes to MainActivity. The launch is delayed by 2000 ms.
     */
    private void navigateToNextPage() {

        Intent mainIntent;
        if (User.getActiveUser(this).getLoggedInStatus()) {
            if (isPushNotificationNeedsToBeHandled) {
                if (handlePushNotification()) {
                    return;
                } else {
                    mainIntent = new Intent(SplashActivity.this, MainActivity.class);
                }
            } else {
                mainIntent = new Intent(SplashActivity.this, MainActivity.class);
            }
        } else {
            mainIntent = new Intent(SplashActivity.this, LoginActivity.class);
        }
        // This replaces the handler field, including its message-handling first instance, with a
        // plain Handler. The field then always holds the handler that the current runnable was
        // posted to, which is the one onDestroy cancels.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(runnable);
                startActivity(mainIntent);
                finish();
            }
        };
        handler.postDelayed(runnable, 2000);
    }

    //Navigate to activity
    private void navigateToActivty(Intent intent) {
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacks(runnable);
                startActivity(intent);
                finish();
            }
        };
        handler.postDelayed(runnable, 2000);
    }


    /*
     * Opens the screen a push notification points to; returns false when the type isn't handled
     * */
    private Boolean handlePushNotification() {
        // Cleared before parsing, so a failure here or a later call to navigateToNextPage does not
        // try the same notification again.
        isPushNotificationNeedsToBeHandled = false;
        try {

            // The payload must contain "uId" and "lt" plus the ids for its type. A missing key
            // throws JSONException, the method returns false, and the caller falls back to
            // MainActivity.
            JSONObject object = new JSONObject(pushNotificationMessage);

            String userId = object.getString("uId");

            // The notification is acted on only when its user id matches the active user's id.
            if (User.getActiveUser(getApplicationContext()).getUserId().equals(userId)) {

                Intent courseIntent;
                String notificationType = object.getString("lt");

                if (notificationType.equals("CLT")) //Check for CLT or course
                {
                    if (!Constants.isDashBoardAlive) {
                        Intent intent = new Intent(this, MainActivity.class);
                        startActivity(intent);
                    }
                    courseIntent = new Intent(getApplicationContext(), VirtualClassRoomActivity.class);
                    // The training event and program ids arrive as strings and are parsed to ints.
                    // Text that is not numeric throws, and the outer catch returns false.
                    courseIntent.putExtra("TrainingEventId", Integer.parseInt(object.getString("teId")));
                    courseIntent.putExtra("TrainingProgramId", Integer.parseInt(object.getString("tpId")));
                    courseIntent.putExtra("ProductID", object.getString("pId"));
                    startActivity(courseIntent);
                    finish();

                } else if (notificationType.equals("course")) {
                    try {
                        // For "course", both productId and nodeId are taken from the "pid" key.
                        // Navigation continues asynchronously through getServerTime, so true is
                        // returned without starting an activity yet.
                        scoPlayerInputParameters = new ScoPlayerInput();
                        scoPlayerInputParameters.userId = User.getActiveUser(this).getUserId();
                        scoPlayerInputParameters.productId = object.getString("pid");
                        scoPlayerInputParameters.nodeId = object.getString("pid");
                        scoPlayerInputParameters.isChildrenDownloaded = false;
                        scoPlayerInputParameters.categoryId = 0;
                        scoPlayerInputParameters.downloadType = "0";
                        scoPlayerInputParameters.appCode = WebServiceURL.Companion.getAPP_CODE();
                        scoPlayerInputParameters.userType = User.getActiveUser(this).getUserType();
                        scoPlayerInputParameters.lmsUserId = User.getActiveUser(this).getUserId();
                        scoPlayerInputParameters.referenceId = "0";
                        scoPlayerInputParameters.appCode = WebServiceURL.Companion.getAPP_CODE();
                        getServerTime();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }


                } else if (notificationType.equals("announcement")) {
                    // An announcement opens the notification list and closes the splash.
                    courseIntent = new Intent(this, NotificationActivity.class);
                    startActivity(courseIntent);
                    finish();
                } else {
                    // An unknown type returns false, so navigateToNextPage opens MainActivity.
                    return false;
                }
            } else {
                Log.i("Notification ", "Not valid");
                // On a user mismatch, a dialog's OK button opens MainActivity. The splash itself
                // is not finished here.
                Constants.alertDialogWithMessage(this, getResources().getString(R.string.info),
                        getResources().getString(R.string.pushNotificationDifferentUser),
                        getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                                startActivity(intent);
                            }
                        }, null, null);
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // True is also returned after a user mismatch, so the caller then schedules no
        // navigation.
        return true;

    }

    /**
     * Builds the catalog request for one node: first page with INITIAL_PAGINATION_PAGE_SIZE, empty
     * search key and category 0. The progress dialog shown first is dismissed in the
     * "getCatalogElementByParentId" case, which matches the tag used here.
     */
    private void createAndSendCatalogDetailRequest(int id) {
        try {
            ApplicationDialogManager.show(this);

            JSONObject mObject = new JSONObject();
            mObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            mObject.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            mObject.put("nodeId", id);
            mObject.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            mObject.put("categoryId", 0);
            mObject.put("searchKey", "");
            mObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            mObject.put("pageNo", 1);
            mObject.put("showSelfRegistrationEnabledProductOnly", 0);
            mObject.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));

            CommonDataService dataService = new CommonDataService(this, className, "getCatalogElementByParentId", null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), mObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When offline, only a message is shown and the course notification chain stops at this point.
     */
    private void getServerTime() {
        if (Constants.isNetworkAvailable(this)) {
            JSONObject jsonObject = new JSONObject();
            CommonDataService commonDataService = new CommonDataService(this, className, GET_SERVER_TIME, new JSONObject());
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 0, WebServiceURL.Companion.getSERVICE_GET_SERVER_TIME(), jsonObject);
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * A mandatory update offers update or cancel, and cancel closes the screen. An optional
     * update's later button continues with navigateToNextPage.
     */
    private void showAppUpdateInfo(boolean isBuildUpdateRequired) {
        if (isBuildUpdateRequired) {
            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.appUpdateMessage),
                    getResources().getString(R.string.appUpdateHeader),
                    getResources().getString(R.string.updateNow),
                    updateClickListener,
                    getResources().getString(R.string.cancel_button_text),
                    v -> finish());
        } else {
            Constants.alertDialogWithMessage(this,
                    getResources().getString(R.string.appUpdateHeader),
                    getResources().getString(R.string.appUpdateMessage),
                    getResources().getString(R.string.updateNow),
                    updateClickListener,
                    getResources().getString(R.string.later_text), v -> navigateToNextPage());
        }
    }

    /**
     * Unregisters the receiver registered in onCreate and removes the pending navigation, so
     * startActivity is not called after the screen is destroyed.
     */
    @Override
    protected void onDestroy() {

        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
        super.onDestroy();
    }

    /**
     * Tries the Play Store app through the market scheme and falls back to the web store page when
     * no activity handles that scheme. The splash is finished in either case.
     */
    private View.OnClickListener updateClickListener = v -> {
        String appPackageName = getPackageName(); // getPackageName() from Context or Activity object
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
        }
        finish();
    };

    /*
     * Clears the application data after the rooted-device message
     * */
    private void showDeviceMessageDialog(final Context context) {
        // Shows a dialog that cannot be cancelled. OK clears the app's data: on API 19 and above
        // it tries ActivityManager.clearApplicationUserData first. Any exception ends the process
        // with System.exit.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(getResources().getString(R.string.info));
        // set dialog message
        alertDialogBuilder
                .setMessage(getResources().getString(R.string.device_is_rooted_text))
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.ok_text), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (Build.VERSION_CODES.KITKAT <= Build.VERSION.SDK_INT) {
                                ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                                // clearApplicationUserData returns false when the clear could not
                                // be started, in which case "pm clear" is run for the package.
                                if (manager.clearApplicationUserData()) { }
                                else {
                                    String packageName = getApplicationContext().getPackageName();
                                    Runtime runtime = Runtime.getRuntime();
                                    runtime.exec("pm clear " + packageName);
                                }
                            }else{
                                String packageName = getApplicationContext().getPackageName();
                                Runtime runtime = Runtime.getRuntime();
                                runtime.exec("pm clear " + packageName);
                            }
                            // After either branch, "pm clear" is run once more for the package.
                            String packageName = getApplicationContext().getPackageName();
                            Runtime runtime = Runtime.getRuntime();
                            runtime.exec("pm clear " + packageName);
                        } catch (Exception e) { e.printStackTrace();
                            System.exit(0);
                        }
                    }
                });
        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }

    /**
     * Initial handler: a message with what 1 and an obj of Boolean true runs "pm clear" for the
     * package, and other messages are ignored. navigateToNextPage and navigateToActivty later
     * point the field at a plain Handler.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) { switch (msg.what) {
                case 1:
                    if (msg.obj != null) {
                        try {
                            Boolean isDeviceRooted = (Boolean) msg.obj;
                            if (isDeviceRooted) {
                                String packageName = getApplicationContext().getPackageName();
                                Runtime runtime = Runtime.getRuntime();
                                runtime.exec("pm clear " + packageName);
                            }
                        } catch (Exception e) { e.printStackTrace(); }

                    }
                    break;
            }
        } };

    /**
     * Implemented in the native-lib library loaded by the static block.
     */
    @Override
    public native int sendMobileData();
}
