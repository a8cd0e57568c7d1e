/*
 * Sends the user's error description, with app code, user id and app version, to the report-errors
 * service and shows the result. The submit button runs sendReport, which checks the text, shows a
 * loading dialog and starts the request; the reply arrives through CommonBroadcastReceiver on the
 * className action and goes to onBroadcastReceived, which closes the dialog and either confirms
 * and finishes or shows a server-error snackbar. The receiver lives from onCreate to onDestroy.
 */
package com.excel.mlearn.excelearn.dashboard.reporterrors;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONObject;

/**
 * Report an error (drawer entry): the user describes what went wrong and the text is sent to the
 * server's ReportErrors service. On success a message confirms it and the screen closes.
 */
public class ActivityReportErrors extends SAIBActivity implements BroadcastInterface {
    /**
     * Request tag handed to CommonDataService; onBroadcastReceived reads the response under
     * whatever parcelType the reply carries rather than checking this tag.
     */
    private static final String REPORT_ERRORS = "ReportErrors";
    private String className = "";
    private BroadcastReceiver receiver;
    private EditText errorDescriptionEditText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_errors);
        // Class name plus the value of Constants.getBundelId, used both as the receiver's action
        // and as the caller name given to CommonDataService, so replies reach this screen.
        className = getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        errorDescriptionEditText = (EditText) findViewById(R.id.errorDescriptionEditText);
        ImageView backImageView = (ImageView) findViewById(R.id.back_image);
        backImageView.setOnClickListener(v -> finish());
        Button submitButton = (Button) findViewById(R.id.submitErrorButton);
        submitButton.setOnClickListener(v -> sendReport());
    }

    private void sendReport() {
        String description = errorDescriptionEditText.getText().toString().trim();
        // Checked after trimming, so a description of only spaces counts as empty and nothing is
        // sent.
        if (description.isEmpty()) {
            Constants.myLearnSnackBar(errorDescriptionEditText, getString(R.string.report_error_empty));
            return;
        }
        if (!Constants.isNetworkAvailable(this)) {
            Constants.showNoNetworkAvailableMessage(this);
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            request.put("userID", User.getActiveUser(this).getUserId());
            request.put("errorDescription", description);
            request.put("appVersion", Constants.APP_VERSION_NAME);
            // Shown just before the request starts; the catch below and onBroadcastReceived both
            // dismiss it.
            ApplicationDialogManager.show(this, getString(R.string.loading));
            new CommonDataService(getApplicationContext(), className, REPORT_ERRORS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_REPORT_ERRORS(), request);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // Dismissed first, for any reply, success or not.
        ApplicationDialogManager.dismiss();
        String parcelType = intent.getExtras().getString("parcelType", "");
        String response = intent.getExtras().getString(parcelType, "");
        try {
            // Only statusCode S001 counts as success; any other code, a missing field or an
            // unparseable reply falls through to the snackbar below.
            if (new JSONObject(response).getString("statusCode").equals("S001")) {
                Constants.myLearnDialogWithMessage(this, getString(R.string.report_error_sent), getString(R.string.info),
                        getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The screen closes only once the user taps OK on the
                                // confirmation.
                                finish();
                            }
                        }, null, null);
                // Skips the error snackbar after a success.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Constants.myLearnSnackBar(errorDescriptionEditText, getString(R.string.server_error_message));
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
