/*
 * Runs a sign-up screen that checks a user's details and lets them pick an organisation from a
 * list fetched from the server. onCreate registers a broadcast receiver before starting the
 * organisation request, so the reply reaches onBroadcastReceived. That method parses the reply
 * into organisationList. Tapping the organisation field opens a dialog listing that data, or
 * starts a new fetch if no list has been stored yet. The submit listener checks each field in a
 * fixed order and stops at the first failure with a snackbar message; if every check passes, it
 * shows a toast and closes the screen.
 */
package com.excel.mlearn.excelearn.profile;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class RegistrationActivity extends SAIBActivity implements BroadcastInterface {

    private EditText regOrganisationEditText, registrationFirstNameEditText, registrationLastNameEditText, registrationEmailEditText, registrationPasswordEditText, regPhoneNumberEditText, regEmpIdEditText, regVerificationCodeEditText;
    private ImageView registrationPasswordPreviewIcon, back_image;
    private Button registrationSubmitButton;
    private int passwordCharacterStart;
    /**
     * Holds the password text read by the most recent submit attempt.
     */
    private String password;
    private BroadcastReceiver receiver;
    private AlertDialog dialog;
    /**
     * Used both as the IntentFilter action for the receiver and as the tag handed to
     * CommonDataService, so the two calls share this one value.
     */
    private String className = "";
    private static final String SERVICE_GET_ORGANISATIONID = "GetOrganizations";
    /**
     * Stays null until a reply whose statusCode is "S001" is parsed, and the organisation field's
     * click handler relies on that null to decide whether to fetch again.
     */
    private ArrayList<Organisation> organisationList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actvity_registration);
        // The receiver forwards broadcasts to onBroadcastReceived on this activity, and it is
        // registered before requestGetOrganisations runs so the reply to the first request has
        // somewhere to arrive.
        this.receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElement();
        // Starts loading organisations straight away, so the list is usually ready by the time the
        // user taps the organisation field.
        requestGetOrganisations();
    }

    private void initUIElement() {

        back_image = findViewById(com.excel.sapientury.R.id.back_image);

        regOrganisationEditText = findViewById(R.id.regOrganisationEditText);
        registrationPasswordEditText = findViewById(R.id.registrationPasswordEditText);
        registrationPasswordEditText.addTextChangedListener(passwordTextWatcher);
        registrationFirstNameEditText = findViewById(R.id.registrationFirstNameEditText);
        registrationFirstNameEditText.requestFocus();
        registrationLastNameEditText = findViewById(R.id.registrationLastNameEditText);
        regPhoneNumberEditText = findViewById(R.id.regPhoneNumberEditText);
        registrationEmailEditText = findViewById(R.id.registrationEmailEditText);
        regEmpIdEditText = findViewById(R.id.regEmpIdEditText);
        regVerificationCodeEditText = findViewById(R.id.regVerificationCodeEditText);
        registrationPasswordPreviewIcon = findViewById(R.id.registrationPasswordPreviewIcon);
        registrationPasswordPreviewIcon.setOnTouchListener(passwordPreviewOnTouchListner);

        registrationSubmitButton = findViewById(R.id.registrationSubmitButton);
        registrationSubmitButton.setOnClickListener(registrationSubmitListener);

        // Keeps the soft keyboard hidden when the window opens, even though the first-name field
        // was just given focus.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        regOrganisationEditText.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                if (Constants.isNetworkAvailable(RegistrationActivity.this)) {
                    // Debounce on top of SingleClickListener: Constants.mLastClickTime is a shared
                    // static, so a tap within 1000 ms of the last recorded click anywhere that
                    // uses it is ignored.
                    if (SystemClock.elapsedRealtime() - Constants.mLastClickTime < 1000){
                        return;
                    }
                    Constants.mLastClickTime = SystemClock.elapsedRealtime();
                    // A non-null list opens the picker even when it is empty. Only a null list,
                    // meaning no successful reply yet, shows the no-data dialog and retries the
                    // fetch.
                    if (organisationList != null)
                        selectOrganisationPopup();
                    else {
                        Constants.myLearnDialogWithMessage(RegistrationActivity.this, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                        requestGetOrganisations();
                    }
                }else {
                    Constants.showNoNetworkAvailableMessage(RegistrationActivity.this);
                }
            }
        });

    }



    private void requestGetOrganisations() {
        if (Constants.isNetworkAvailable(this)) {
            // Shows a progress dialog that is dismissed only in onBroadcastReceived, on every
            // path, including errors and parse exceptions.
            ApplicationDialogManager.show(this);
            // The service name passed here comes back as the broadcast's parcelType, which is how
            // onBroadcastReceived routes the reply to the organisation parser.
            CommonDataService commonDataService = new CommonDataService(getApplicationContext(), className, SERVICE_GET_ORGANISATIONID, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.GET, WebServiceURL.Companion.getSERVICE_GET_ORGANISATION(), null);
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    /**
     * Validates fields in a fixed order (first name, last name, email, password, organisation,
     * phone, employee id, verification code) and reports only the first problem found, so a user
     * fixes one field per tap.
     */
    View.OnClickListener registrationSubmitListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            try {
                if (Constants.isNetworkAvailable(RegistrationActivity.this)) {
                    if (registrationFirstNameEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_first_name));
                        return;
                    } else if (registrationFirstNameEditText.getText().toString().length() < 4) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_first_name_validation));
                        return;
                    } else if (registrationLastNameEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_last_name));
                        return;
                    } else if (registrationLastNameEditText.getText().toString().length() < 4) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_last_name_validation));
                        return;
                    } else if (registrationEmailEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_email_address));
                        return;
                    } else if (!Pattern.compile("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+").matcher(
                            registrationEmailEditText.getText().toString()).matches()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_vaild_email));
                        return;
                    }
                    password = registrationPasswordEditText.getText().toString();
                    Pattern passwordPattern = Pattern
                            .compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,20}$");
                    Matcher passwordMatcher = passwordPattern.matcher(password);
                    if (password.isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_passd));
                        return;
                    } else if (password.length() < 8) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_validation));
                        return;
                    } else if (!passwordMatcher.matches() || password.length() > 20) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.not_valid_password));
                        return;
                    }  else if (regOrganisationEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), "Please select an organisation");
                        return;
                    }  else if (regPhoneNumberEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_phone_no));
                        return;
                    }
                    else if (regPhoneNumberEditText.getText().toString().length() < 10) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_phone_no_valid));
                        return;
                    }
                    else if (regEmpIdEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_empid));
                        return;
                    }
                    else if (regVerificationCodeEditText.getText().toString().isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_verificationcode));
                        return;
                    }
                  else {
                        Toast.makeText(RegistrationActivity.this, "Register successfully", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(RegistrationActivity.this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // The receiver is null-checked before unregistering, and unregistering happens before
        // super.onDestroy().
        if (receiver != null)
            unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Shows the password in plain text only while the icon is held down, and masks it again on
     * release or when the gesture is cancelled.
     */
    private View.OnTouchListener passwordPreviewOnTouchListner = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning true for ACTION_DOWN claims the gesture, which is what lets the same
                // listener receive the later ACTION_UP or ACTION_CANCEL that re-masks the text.
                case MotionEvent.ACTION_DOWN:
                    registrationPasswordEditText
                            .setTransformationMethod(HideReturnsTransformationMethod
                                    .getInstance());
                    // Changing the transformation method can move the cursor, so it is put back at
                    // the end of the text each time.
                    registrationPasswordEditText
                            .setSelection(registrationPasswordEditText.getText()
                                    .length());
                    return true;
                case MotionEvent.ACTION_UP:
                    registrationPasswordEditText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    registrationPasswordEditText
                            .setSelection(registrationPasswordEditText.getText()
                                    .length());
                    return true;
                // Cancel, for example when the finger slides off or a parent takes over the touch,
                // must also re-mask, or the password would stay visible.
                case MotionEvent.ACTION_CANCEL:
                    registrationPasswordEditText.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    registrationPasswordEditText
                            .setSelection(registrationPasswordEditText.getText()
                                    .length());
                    return true;
                default:
                    return false;
            }

        }
    };


    TextWatcher passwordTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Records where the latest edit began.
            passwordCharacterStart = start;

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        // Deleting from the Editable inside afterTextChanged fires this callback again, so a run
        // of spaces shrinks one per pass: "a   b" becomes "a  b", then "a b". A snackbar is shown
        // on each pass.
        @Override
        public void afterTextChanged(Editable s) {
            String string = s.toString();
            int length;
            length = string.length();
            // Remove the character that produced a double space
            if (string.contains("  ")
                    && length > 0) {
                int spaceIndex = string.indexOf("  ");
                // Deletes only the first of the two spaces: for "ab  c", indexOf gives 2 and
                // delete(2, 3) leaves "ab c".
                s.delete(spaceIndex, spaceIndex + 1);
                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_space_validation));
            }
        }
    };

    /**
     * Builds a fresh dialog on every call and stores it in the dialog field, which both the close
     * button and the adapter receive.
     */
    private void selectOrganisationPopup() {
        AlertDialog.Builder popupBuilder = new AlertDialog.Builder(this);
        View popupView = getLayoutInflater().inflate(R.layout.organisation_dialog, null);
        RecyclerView organisationlistRecyclerView = popupView.findViewById(R.id.organisationlistRecyclerView);
        organisationlistRecyclerView.setHasFixedSize(true);
        organisationlistRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        ImageView closeImageView = popupView.findViewById(R.id.closeImageView);
        TextView nodata_text_view = popupView.findViewById(R.id.nodata_text_view);

        popupBuilder.setView(popupView);
        popupBuilder.setCancelable(true);
        dialog = popupBuilder.create();
        // The animation style is set on the window attributes before show() so it applies when the
        // dialog opens.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog.show();

        // The adapter gets the same list object that onBroadcastReceived filled, so the positions
        // it reports line up with organisationList.
        if (this.organisationList != null) {
            organisationlistRecyclerView.setVisibility(View.VISIBLE);
            OrganisationAdapter adapter = new OrganisationAdapter(this, this.organisationList, this.dialog);
            organisationlistRecyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(organisationClickListener);
            nodata_text_view.setVisibility(View.GONE);
        } else {
            organisationlistRecyclerView.setVisibility(View.GONE);
            nodata_text_view.setVisibility(View.VISIBLE);
        }

        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }

    private OrganisationAdapter.ClickListener organisationClickListener = new OrganisationAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // The position from the adapter indexes organisationList directly, and the
            // organisation's name is written into the field that submit later checks for
            // emptiness.
            regOrganisationEditText.setText(organisationList.get(position).organisationName);
        }
    };

    /**
     * Handles every broadcast that reaches this receiver. A null intent just closes the progress
     * dialog. Otherwise the extra named "parcelType" gives the key under which the payload string
     * is stored.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (null == intent) {
            ApplicationDialogManager.dismiss();
        } else {
            String parcelType = intent.getExtras().getString("parcelType", "");
            String parcelValue = intent.getExtras().getString(parcelType, "");
            // The payload strings "networkError" and "serviceError" are checked before parcelType,
            // so an error from any service is handled here and never reaches the JSON parsing.
            if (parcelValue.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                Constants.showNoNetworkAvailableMessage(this);
            } else if (parcelValue.equals("serviceError")) {
                Constants.myLearnSnackBar(getCurrentFocus(), getString(R.string.error_user_details));
                ApplicationDialogManager.dismiss();
            } else {
                switch (parcelType) {
                    case SERVICE_GET_ORGANISATIONID:
                        try {
                            ApplicationDialogManager.dismiss();
                            JSONObject jsonObject = new JSONObject(parcelValue);
                            String status = jsonObject.getString("statusCode");
                            // Only the status "S001" leads to parsing. Any other status leaves
                            // organisationList as it was, null on a first load, so the next tap on
                            // the field fetches again.
                            if (status.equals("S001")) {
                                JSONArray jsonArray = jsonObject.getJSONArray("organizations");
                                // The list is replaced before the length check, so an empty
                                // "organizations" array leaves an empty, non-null list: the
                                // no-data dialog shows now, and later taps open an empty picker
                                // instead of retrying.
                                organisationList = new ArrayList<>();
                                if (jsonArray.length() != 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject JsonOrganisationDetails = jsonArray.getJSONObject(i);
                                        Organisation organisation = new Organisation();
                                        // optString gives an empty string for a missing key, so an
                                        // entry without "orgID" or "orgName" is still added, with
                                        // blank values.
                                        organisation.organisationId = JsonOrganisationDetails.optString("orgID");
                                        organisation.organisationName = JsonOrganisationDetails.optString("orgName");
                                        organisationList.add(organisation);
                                    }
                                } else {
                                    Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                                }
                            } else {
                                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.noData), getString(R.string.info), getString(R.string.ok), null, null, null);
                            }
                        } catch (Exception e) {
                            // A malformed reply, such as a missing "statusCode" or
                            // "organizations", lands here; the dialog is dismissed again and
                            // organisationList keeps whatever it held before the parse began.
                            ApplicationDialogManager.dismiss();
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    }
}
