/*
 * Screen where the active user changes their password. The done button checks the three fields in
 * a fixed order and stops at the first failure with a snackbar; otherwise it shows a loading
 * dialog and posts a JSON request through CommonDataService. The reply comes back as a broadcast
 * with className as its action, which onCreate registers, and onBroadcastReceived dismisses the
 * dialog and picks a message from the reply's statusCode. One shared text watcher strips a second
 * consecutive space from any field, and each field has a press-to-reveal icon.
 */
package com.excel.mlearn.excelearn.profile;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends SAIBActivity implements BroadcastInterface {

    /**
     * Empty until onCreate builds it from the class name and a bundle id. It is both the
     * receiver's action and the name passed to CommonDataService, so replies reach this screen
     * only after onCreate.
     */
    private String className = "";
    private User user;
    private RelativeLayout passwordPreviewIconLayout, confirmPasswordPreviewIconLayout, oldPasswordPreviewIconLayout;
    private EditText passwordEditText, confirmPasswordEditText, oldPasswordEditText;
    private Button doneButton;
    private BroadcastReceiver reciever;
    private String password;
    private String oldPassword;
    private ImageView backImageView;
    private TextView cancelTextView;
    public static final String PROFILE_SERVICE_CHANGE_PASSWORD = "PROFILE_SERVICE_CHANGE_PASSWORD";
    private int animationDelay = 0;
    /**
     * onTextChanged writes this and afterTextChanged of the same edit reads it. One value serves
     * all three fields because they share this watcher.
     */
    private int passwordCharacterStart;

    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            passwordCharacterStart = start;
        }

        @Override
        public void afterTextChanged(Editable s) {
            String edited = s.toString();
            int length = edited.length();
            // When the text now holds two spaces in a row, the character at the edit's start
            // position is deleted. For example, typing a space after "ab " gives "ab  " with start
            // 3, and deleting index 3 restores "ab ". A single space is kept. The delete calls
            // this watcher again, and in that example the check then finds no pair.
            if (edited.contains("  ") && length > 0) {
                s.delete(passwordCharacterStart, passwordCharacterStart + 1);
                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_space_validation));
            }
        }
    };

    View.OnClickListener doneButtonClickListener = new View.OnClickListener() {


        @Override
        public void onClick(View v) {
            try {

                // Without a connection no field is read or checked; the no-network message is
                // shown instead.
                if (Constants.isNetworkAvailable(ChangePasswordActivity.this)) {
                    password = passwordEditText.getText().toString();
                    String confirmPassword = confirmPasswordEditText.getText().toString();
                    oldPassword = oldPasswordEditText.getText().toString();


                    // Needs at least one digit, one lowercase and one uppercase ASCII letter, and
                    // 8 to 20 characters of any kind. "Abcdefg1" passes; "abcdefg1" fails for lack
                    // of an uppercase letter.
                    String passwordRegex = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z]).{8,20}$";
                    Pattern pattern = Pattern.compile(passwordRegex);
                    Matcher matcher = pattern.matcher(password);
                    Matcher confirmpasswordmatcher = pattern.matcher(confirmPassword);


                    // Checks run in this order, and only the first failing one shows its message:
                    // old password, new password, confirmation, old equal to new, then new
                    // matching confirmation.
                    if (oldPassword.isEmpty()) {
                        Constants.myLearnSnackBar(oldPasswordEditText, getResources().getString(R.string.enter_old_password));
                    }else if (oldPassword.length() < 8 && oldPassword.length() <= 20) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_length_validation, 8));

                    } else if (password.isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_new_password));
                    } else if (password.length() < 8) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_validation));
                    } else if (!matcher.matches() || password.length() > 20) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.not_valid_password));


                    } else if (confirmPassword.isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.enter_confirm_password));
                    } else if (confirmPassword.length() < 8) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_validation));

                    } else if (!confirmpasswordmatcher.matches() || password.length() > 20) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.not_valid_password));
                    } else if (password.isEmpty() || confirmPassword.isEmpty()) {
                        Constants.myLearnSnackBar(getCurrentFocus(), "Please enter New password");
                    } else if (oldPasswordEditText.getText().toString().equals(password)) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.old_new_password_same_text));

                    } else if (!password.equals(confirmPassword)) {
                        Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.password_match_validation));

                    } else {
                        // The dialog stays up until onBroadcastReceived dismisses it when the
                        // reply or an error broadcast arrives.
                        ApplicationDialogManager.show(ChangePasswordActivity.this, getResources().getString(R.string.loading));
                        JSONObject jsonObjectRequest = new JSONObject();
                        jsonObjectRequest.put("LoginName", User.getActiveUser(ChangePasswordActivity.this).getUserName());
                        jsonObjectRequest.put("newPassword", password);
                        jsonObjectRequest.put("oldPassword", oldPassword);
                        jsonObjectRequest.put("userID", User.getActiveUser(ChangePasswordActivity.this).getUserId());

                        // Login name and user id are read from the active user at click time.
                        // PROFILE_SERVICE_CHANGE_PASSWORD is the key that onBroadcastReceived
                        // expects in the reply's parcelType extra.
                        new CommonDataService(getApplicationContext(), className, PROFILE_SERVICE_CHANGE_PASSWORD, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_CHANGE_PASSWORD(), jsonObjectRequest);
                    }

                } else {
                    Constants.showNoNetworkAvailableMessage(ChangePasswordActivity.this);
                }
            } catch (JSONException e) {
                // JSONObject.put declares this exception; catching it means a failed request build
                // only prints a stack trace.
                e.printStackTrace();
            }

        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_passowrd);
        // The receiver is registered for the className action and is not exported, so other apps
        // cannot deliver broadcasts to onBroadcastReceived.
        reciever = new CommonBroadcastReceiver(this);
        className = this.getClass().getName() + Constants.getBundelId(this);
        ContextCompat.registerReceiver(this, reciever, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        user = User.getActiveUser(getApplicationContext());

        confirmPasswordPreviewIconLayout = (RelativeLayout) findViewById(R.id.confirmPasswordPreviewIconLayout);
        confirmPasswordPreviewIconLayout.setOnTouchListener(confirmPasswordPreviewOnTouchListner);


        confirmPasswordEditText = (EditText) findViewById(R.id.confirmPasswordEditText);
        confirmPasswordEditText.addTextChangedListener(passwordTextWatcher);

        oldPasswordPreviewIconLayout = (RelativeLayout) findViewById(R.id.oldPasswordPreviewIconLayout);
        oldPasswordPreviewIconLayout.setOnTouchListener(oldPasswordPreviewOnTouchListner);

        oldPasswordEditText = (EditText) findViewById(R.id.oldPasswordEditText);
        oldPasswordEditText.addTextChangedListener(passwordTextWatcher);


        passwordEditText = (EditText) findViewById(R.id.newPasswordEditText);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        backImageView.setOnClickListener(v -> {
            finish();

        });

        passwordPreviewIconLayout = (RelativeLayout) findViewById(R.id.passwordPreviewIconLayout);
        passwordPreviewIconLayout.setOnTouchListener(passwordPreviewOnTouchListner);
        passwordEditText.addTextChangedListener(passwordTextWatcher);


        doneButton = (Button) findViewById(R.id.doneButton);
        doneButton.setOnClickListener(doneButtonClickListener);


        // Keeps the soft keyboard closed when the screen opens, until a field is tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        User.getActiveUser(this);

    }

    /**
     * Scans once and returns true as soon as a digit, an uppercase letter and a lowercase letter
     * have all been seen. For example, "aB3" returns at index 2, and an empty string returns
     * false. Unlike the pattern in the click listener, it uses Character's Unicode categories and
     * has no length limit.
     */
    private static boolean checkString(String str) {
        char ch;
        boolean capitalFlag = false;
        boolean lowerCaseFlag = false;
        boolean numberFlag = false;
        for (int i = 0; i < str.length(); i++) {
            ch = str.charAt(i);
            if (Character.isDigit(ch)) {
                numberFlag = true;
            } else if (Character.isUpperCase(ch)) {
                capitalFlag = true;
            } else if (Character.isLowerCase(ch)) {
                lowerCaseFlag = true;
            }
            if (numberFlag && capitalFlag && lowerCaseFlag)
                return true;
        }
        return false;
    }

    @Override
    public void onBroadcastReceived(Intent intent) {

        if (intent == null) {
            return;
        }

        try {
            // The parcelType extra names the key that holds the payload. A missing extras bundle
            // throws here and goes to the outer catch, which dismisses the dialog.
            String keyName = intent.getExtras().getString("parcelType", "");
            String userModifiedData = "";
            try {
                userModifiedData = intent.getExtras().getString(keyName, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // These two payload values are markers, not JSON: each closes the dialog, shows an
            // error and returns before the switch.
            if (userModifiedData.equals("serviceError")) {
                ApplicationDialogManager.dismiss();
                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.error_user_details));
                return;
            } else if (userModifiedData.equals("networkError")) {
                ApplicationDialogManager.dismiss();

                Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, "Oops... Looks like we have a network error!\nPlease check your Internet." ,"Network Error" , "OK" ,null,null, null);
                return;
            }

            // Only the change-password key is handled; any other key leaves the dialog as it is.
            switch (keyName) {

                case PROFILE_SERVICE_CHANGE_PASSWORD:
                    // A payload that is not valid JSON, or has no statusCode, throws
                    // JSONException, and the outer catch dismisses the dialog without a message.
                    JSONObject jsonObject = new JSONObject(userModifiedData);

                    ApplicationDialogManager.dismiss();
                    Log.e("dddddddddddd",""+jsonObject.getString("statusCode"));
                    // S001 is success, and the dialog's OK button closes the screen. E002 says the
                    // old password is wrong and E004 that old and new are the same, while E001 and
                    // E003 show the same generic error. Any other code shows nothing.
                    if (jsonObject.getString("statusCode").equals("S001")) {
                        Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_success),  getResources().getString(R.string.changepassword_page_text), getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }, null, null);
                    } else if (jsonObject.getString("statusCode").equals("E001")) {
                        Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_error), getResources().getString(R.string.changepassword_page_text), getResources().getString(R.string.ok), null, null, null);
                    } else if (jsonObject.getString("statusCode").equals("E002")) {
                        Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, getResources().getString(R.string.old_passwor_incorrect_text), getResources().getString(R.string.changepassword_page_text), getResources().getString(R.string.ok), null, null, null);
                    }
                    else if (jsonObject.getString("statusCode").equals("E003")) {
                        Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, getResources().getString(R.string.changePassword_error), getResources().getString(R.string.changepassword_page_text), getResources().getString(R.string.ok), null, null, null);
                    }else if (jsonObject.getString("statusCode").equals("E004")) {
                        Constants.myLearnDialogWithMessage(ChangePasswordActivity.this, getResources().getString(R.string.old_new_password_same_text), getResources().getString(R.string.changepassword_page_text), getResources().getString(R.string.ok), null, null, null);
                    }



                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }


    }


    /**
     * Shows the new password as plain text only while the icon is held, and masks it again on
     * release or cancel. setSelection puts the cursor back at the end after each change of
     * transformation.
     */
    private View.OnTouchListener passwordPreviewOnTouchListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // PRESSED

                    passwordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    // Returning true for ACTION_DOWN claims the gesture, so the later UP or CANCEL
                    // that masks the text reaches this listener. With false, neither would arrive
                    // and the text would stay visible.
                    return true; // return is important...
                case MotionEvent.ACTION_UP: // RELEASED

                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    return true; // return is important...

                // CANCEL arrives when the gesture is taken away, for example by a parent view. It
                // is treated like a release so the text is not left unmasked.
                case MotionEvent.ACTION_CANCEL:

                    passwordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordEditText.setSelection(passwordEditText.getText().length());
                    return true;
            }
            return false;
        }

    };


    /**
     * Same press-to-reveal behaviour as the new password, for the confirmation field.
     */
    private View.OnTouchListener confirmPasswordPreviewOnTouchListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // PRESSED

                    confirmPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    confirmPasswordEditText.setSelection(confirmPasswordEditText.getText().length());
                    return true; // return is important...
                case MotionEvent.ACTION_UP: // RELEASED

                    confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordEditText.setSelection(confirmPasswordEditText.getText().length());
                    return true; // return is important...

                case MotionEvent.ACTION_CANCEL:

                    confirmPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    confirmPasswordEditText.setSelection(confirmPasswordEditText.getText().length());
                    return true;
            }
            return false;
        }

    };


    /**
     * Same press-to-reveal behaviour, for the old password field.
     */
    private View.OnTouchListener oldPasswordPreviewOnTouchListner = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: // PRESSED

                    oldPasswordEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    oldPasswordEditText.setSelection(oldPasswordEditText.getText().length());
                    return true; // return is important...
                case MotionEvent.ACTION_UP: // RELEASED

                    oldPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordEditText.setSelection(oldPasswordEditText.getText().length());
                    return true; // return is important...

                case MotionEvent.ACTION_CANCEL:

                    oldPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    oldPasswordEditText.setSelection(oldPasswordEditText.getText().length());
                    return true;
            }
            return false;
        }

    };

}
