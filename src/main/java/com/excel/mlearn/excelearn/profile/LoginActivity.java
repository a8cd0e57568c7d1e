/*
 * Checks the typed user name and password with the server and, on success, stores the login and
 * moves on to the dashboard. The request goes out through CommonDataService, and the answer comes
 * back as a broadcast whose action is className, which onCreate registers a receiver for.
 * onBroadcastReceived finds the answer's payload through its parcelType and, on status "S001",
 * passes it to saveLogin before opening MainActivity. The activity shares className and the
 * receiver between onCreate, the login listener, onBroadcastReceived and onDestroy, so onCreate
 * must run before a login can be sent.
 */
package com.excel.mlearn.excelearn.profile;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.ProfileDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen, opened by the splash when no user is logged in and after a logout. It checks the
 * user name and password with the server (CheckUser), stores the user, the session id and the
 * bearer token where the rest of the app reads them, and opens the dashboard. It also leads to the
 * registration form.
 */
public class LoginActivity extends SAIBActivity implements BroadcastInterface {

    private String className = "";
    private BroadcastReceiver receiver;
    private EditText userNameEditText, passwordEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The same string is the receiver's filter action and the tag handed to CommonDataService,
        // so the service must broadcast its answer with this action for onBroadcastReceived to get
        // it.
        className = getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED means only broadcasts sent from inside this app reach the
        // receiver.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        userNameEditText = findViewById(R.id.userNameEditText);
        passwordEditText = findViewById(R.id.passwordEditText);
        Button loginButton = findViewById(R.id.loginButton);
        loginButton.setOnClickListener(loginClickListener);
        TextView registerTextView = findViewById(R.id.registerTextView);
        registerTextView.setOnClickListener(v -> startActivity(new Intent(this, RegistrationActivity.class)));
    }

    /**
     * The checks run in order: an empty user name stops first, then an empty password, then a
     * missing network. Only when all three pass is a request sent.
     */
    private final View.OnClickListener loginClickListener = v -> {
        String userName = userNameEditText.getText().toString().trim();
        // The password is not trimmed, so spaces are sent as typed, and a password made only of
        // spaces passes the empty check.
        String password = passwordEditText.getText().toString();
        if (userName.isEmpty()) {
            Constants.myLearnSnackBar(userNameEditText, getString(R.string.enter_user_name));
        } else if (password.isEmpty()) {
            Constants.myLearnSnackBar(passwordEditText, getString(R.string.enter_passd));
        } else if (!Constants.isNetworkAvailable(this)) {
            Constants.showNoNetworkAvailableMessage(this);
        } else {
            try {
                JSONObject request = new JSONObject();
                request.put("LoginName", userName);
                request.put("password", password);
                request.put("appCode", WebServiceURL.Companion.getAPP_CODE());
                // The progress dialog opens only after the body is built, so a JSONException from
                // put leaves no dialog open. Otherwise it stays up until onBroadcastReceived
                // dismisses it.
                ApplicationDialogManager.show(this);
                // No call-back data is passed, because the answer alone is enough to finish the
                // login.
                new CommonDataService(this, className, ProfileDataService.PROFILE_SERVICE_CHECK_USER, null)
                        .volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_CHECK_USER(), request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBroadcastReceived(Intent intent) {
        // Dismissing comes first so the progress dialog closes on every broadcast, including those
        // that return early below.
        ApplicationDialogManager.dismiss();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String parcelType = intent.getExtras().getString("parcelType", "");
        // The payload is stored under the key named by parcelType. If parcelType is missing, both
        // strings fall back to "", which matches neither the error markers nor CheckUser, so
        // nothing happens.
        String data = intent.getExtras().getString(parcelType, "");
        if (data.equals("serviceError") || data.equals("networkError")) {
            Constants.myLearnSnackBar(findViewById(R.id.loginButton), getString(R.string.error_user_details));
            return;
        }
        if (ProfileDataService.PROFILE_SERVICE_CHECK_USER.equals(parcelType)) {
            try {
                JSONObject answer = new JSONObject(data);
                // Only "S001" counts as success; any other status shows the invalid-login dialog.
                // A missing statusCode throws JSONException and ends in the snack bar below.
                if (answer.getString("statusCode").equals("S001")) {
                    saveLogin(this, answer);
                    startActivity(new Intent(this, MainActivity.class));
                    // finish removes the login screen, so going back from the dashboard does not
                    // return here.
                    finish();
                } else {
                    Constants.myLearnDialogWithMessage(this, getString(R.string.invalid_login_text), getString(R.string.info),
                            getString(R.string.ok), null, null, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Constants.myLearnSnackBar(findViewById(R.id.loginButton), getString(R.string.error_user_details));
            }
        }
    }

    /**
     * Stores a successful CheckUser answer: the user (User.initUser, the full name the test player
     * shows, its LMS info and the logged-in flag), the session id (prefs "sessionID", read by
     * Constants.getSessionId) and the bearer token (prefs "UserToken", read by
     * Constants.getStoredToken).
     */
    public static void saveLogin(Context context, JSONObject answer) throws JSONException {
        // getJSONObject throws if "userDetails" is absent, so in that case nothing at all is
        // stored.
        JSONObject userDetails = answer.getJSONObject("userDetails");
        User user = User.initUser(context, userDetails);
        // The full name is set before saveUser so that it is part of what gets stored. A missing
        // lmsUserInfo is stored as an empty JSON array "[]".
        user.setUserFullName(user.getFirstName(), user.getLastName());
        user.setLMSUserInfo(userDetails.optString("lmsUserInfo", "[]"), context);
        user.setLoggedInStatus(true);
        user.saveUser();

        // A missing sessionID or access_token is stored as an empty string. apply writes to disk
        // in the background, but the values can already be read from the preferences when
        // MainActivity starts.
        context.getSharedPreferences("sessionID", MODE_PRIVATE).edit()
                .putString("sessionID", answer.optString("sessionID", "")).apply();
        context.getSharedPreferences("UserToken", MODE_PRIVATE).edit()
                .putString("UserToken", answer.optString("access_token", "")).apply();
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the receiver was created.
        // Unregistering happens before super.onDestroy.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
