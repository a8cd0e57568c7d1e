/*
 * Shows the stored user straight away, then asks the server for fresh details and shows those when
 * they arrive. Three popups built by showPopup let the user pick an avatar, a salutation and a
 * designation. The avatar choice goes into profilePicPath, and the other two choices go into their
 * text views. The save listener reads those views and that field back and sends them with the
 * display name. Both requests answer through broadcasts on the className action, and
 * onBroadcastReceived tells them apart by parcelType (GET_USER_DETAILS or UPDATE_DISPLAY_NAME).
 * The receiver is registered in onCreate and unregistered in onDestroy.
 */
package com.excel.mlearn.excelearn.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's profile, opened from the dashboard drawer. It shows the stored user, refreshes it from
 * the server (GetUserDetails) and saves the display name with the salutation, designation and
 * avatar picked in its popups (UpdateDisplayName).
 */
public class ProfileActivity extends SAIBActivity implements BroadcastInterface {

    /**
     * These tags go to CommonDataService and come back as the broadcast's parcelType, where the
     * switch in onBroadcastReceived uses them to choose a branch.
     */
    private static final String GET_USER_DETAILS = "getProfileData";
    private static final String UPDATE_DISPLAY_NAME = "updateDisplayName";

    private String className = "";
    private BroadcastReceiver receiver;
    private ImageView profileImageView;
    private TextView fullNameTextView, userNameTextView, emailTextView, mobileTextView, salutationTextView, designationTextView;
    private EditText displayNameEditText;
    /**
     * Holds the avatar path exactly as sent on save; on screen it is shown appended to
     * PROFILE_AVATAR_ROOT_PATH. Only showProfilePicture writes it.
     */
    private String profilePicPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        className = getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        findViewById(R.id.backImageView).setOnClickListener(v -> finish());
        profileImageView = findViewById(R.id.profileImageView);
        fullNameTextView = findViewById(R.id.fullNameTextView);
        userNameTextView = findViewById(R.id.userNameTextView);
        emailTextView = findViewById(R.id.emailTextView);
        mobileTextView = findViewById(R.id.mobileTextView);
        salutationTextView = findViewById(R.id.salutationTextView);
        designationTextView = findViewById(R.id.designationTextView);
        displayNameEditText = findViewById(R.id.displayNameEditText);
        Button saveButton = findViewById(R.id.saveButton);

        profileImageView.setOnClickListener(v -> showAvatarPopup());
        salutationTextView.setOnClickListener(v -> showSalutationPopup());
        designationTextView.setOnClickListener(v -> showDesignationPopup());
        saveButton.setOnClickListener(saveClickListener);

        // The stored data fills the screen first, so it shows even without a network. The
        // request's answer then overwrites it when it arrives.
        setUserData();
        requestUserDetails();
    }

    /**
     * The salutation is not set here; it only changes through the server answer or the salutation
     * popup.
     */
    private void setUserData() {
        User user = User.getActiveUser(this);
        fullNameTextView.setText(user.getFirstName() + " " + user.getLastName());
        userNameTextView.setText(user.getUserName());
        emailTextView.setText(user.getEmailId());
        mobileTextView.setText(user.getMobileNumber());
        designationTextView.setText(user.getDesignationName());
        displayNameEditText.setText(user.getUserDisplayName());
        showProfilePicture(user.getProfilePicPath());
    }

    private void showProfilePicture(String path) {
        // A null path is treated as "". An empty path shows the default user icon. Any other path
        // is loaded by Picasso, which falls back to the same icon on error.
        profilePicPath = path == null ? "" : path;
        if (profilePicPath.isEmpty()) {
            profileImageView.setImageResource(R.drawable.round_shape_user_ic);
        } else {
            Picasso.with(this).load(WebServiceURL.Companion.getPROFILE_AVATAR_ROOT_PATH() + profilePicPath)
                    .error(R.drawable.round_shape_user_ic).into(profileImageView);
        }
    }

    private void requestUserDetails() {
        // Without a network the refresh is skipped silently, and the stored data stays on screen.
        if (!Constants.isNetworkAvailable(this)) {
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            request.put("userID", User.getActiveUser(this).getUserId());
            ApplicationDialogManager.show(this);
            // No call-back data is needed; the answer alone holds the details.
            new CommonDataService(this, className, GET_USER_DETAILS, null)
                    .volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_USER_DETAILS(), request);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The display name is trimmed and must not be empty. The salutation and designation are sent
     * as their text views show them, including any text the layout starts with if no popup was
     * used.
     */
    private final View.OnClickListener saveClickListener = v -> {
        String displayName = displayNameEditText.getText().toString().trim();
        if (displayName.isEmpty()) {
            Constants.myLearnSnackBar(displayNameEditText, getString(R.string.enter_display_name));
        } else if (!Constants.isNetworkAvailable(this)) {
            Constants.showNoNetworkAvailableMessage(this);
        } else {
            try {
                JSONObject request = new JSONObject();
                request.put("userID", User.getActiveUser(this).getUserId());
                request.put("displayName", displayName);
                request.put("salutation", salutationTextView.getText().toString());
                request.put("designationName", designationTextView.getText().toString());
                request.put("profilePicPath", profilePicPath);
                ApplicationDialogManager.show(this);
                // The request is also passed as call-back data, so on success the user is updated
                // with the values that were sent, even if the popups changed the views in the
                // meantime.
                new CommonDataService(this, className, UPDATE_DISPLAY_NAME, request)
                        .volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPDATE_DISPLAY_NAME(), request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onBroadcastReceived(Intent intent) {
        // Dismissing comes first so the progress dialog closes on every broadcast, including those
        // that return early.
        ApplicationDialogManager.dismiss();
        if (intent == null || intent.getExtras() == null) {
            return;
        }
        String parcelType = intent.getExtras().getString("parcelType", "");
        String data = intent.getExtras().getString(parcelType, "");
        // The service marks failures with the payloads "serviceError" and "networkError", and both
        // show the same snack bar.
        if (data.equals("serviceError") || data.equals("networkError")) {
            Constants.myLearnSnackBar(displayNameEditText, getString(R.string.error_user_details));
            return;
        }
        try {
            // Any other parcelType matches no case and is ignored. Any exception, whether from
            // JSON parsing or decrypting, is only printed, and the screen stays as it was.
            switch (parcelType) {
                case GET_USER_DETAILS:
                    // The details come encrypted in "data", as the dashboard reads them.
                    JSONObject result = new JSONObject(Constants.decryptSenData(new JSONObject(data).getString("data")));
                    // A status other than "S001" leaves the screen unchanged without any message.
                    if (result.getString("statusCode").equals("S001")) {
                        JSONObject userDetails = new JSONObject(result.getString("userDetails"));
                        // The details are stored first and the active user is saved; setUserData
                        // then reads the screen back from the stored user.
                        Constants.saveUserDetails(userDetails, this);
                        User.getActiveUser(this).saveUser();
                        setUserData();
                        // The salutation is set last because setUserData does not touch it.
                        // optString gives "" when the field is absent.
                        salutationTextView.setText(userDetails.optString("salutation"));
                    }
                    break;
                case UPDATE_DISPLAY_NAME:
                    // Unlike the details answer, this status is read from the payload directly,
                    // with no decrypting.
                    if (new JSONObject(data).getString("statusCode").equals("S001")) {
                        // The request sent comes back as the call-back data.
                        JSONObject saved = new JSONObject(intent.getExtras().getString("callBackData", "{}"));
                        // The salutation is sent to the server but not stored on the local user
                        // here.
                        User user = User.getActiveUser(this);
                        user.setDisplayName(saved.optString("displayName"));
                        user.setDesignationName(saved.optString("designationName"));
                        user.setProfilePicPath(saved.optString("profilePicPath"));
                        user.saveUser();
                        new AlertDialog.Builder(this).setTitle(R.string.profile_title_text).setMessage(R.string.profile_saved_text)
                                .setPositiveButton(R.string.ok, ShowAlertClickListener.INSTANCE).show();
                    } else {
                        Constants.myLearnDialogWithMessage(this, getString(R.string.server_error_message), getString(R.string.info),
                                getString(R.string.ok), null, null, null);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the dialog on the shared popup layout and sets the list's layout manager. The search
     * box is shown only when searchable is true. The caller adds the adapter, the listeners and
     * the show call.
     */
    private Dialog showPopup(RecyclerView.LayoutManager layoutManager, boolean searchable) {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.profile_popup_dialog);
        ((RecyclerView) dialog.findViewById(R.id.popupRecyclerView)).setLayoutManager(layoutManager);
        dialog.findViewById(R.id.popupSearchEditText).setVisibility(searchable ? View.VISIBLE : View.GONE);
        return dialog;
    }

    private void showAvatarPopup() {
        // Avatars are laid out in a grid of four columns, with no search box.
        Dialog dialog = showPopup(new GridLayoutManager(this, 4), false);
        ArrayList<ImagesModelProfileClass> avatars = new ArrayList<>();
        // Each string of the profile_avatars array becomes one avatar, in array order.
        for (String url : getResources().getStringArray(R.array.profile_avatars)) {
            avatars.add(new ImagesModelProfileClass(url));
        }
        AvatharImagesAdapter adapter = new AvatharImagesAdapter(avatars, this, dialog);
        // Picking an avatar changes only the image and profilePicPath; nothing reaches the server
        // until Save is pressed.
        adapter.setClickListener(position -> showProfilePicture(avatars.get(position).getUrl()));
        ((RecyclerView) dialog.findViewById(R.id.popupRecyclerView)).setAdapter(adapter);
        dialog.findViewById(R.id.popupCloseImageView).setOnClickListener(new AvatharPopupClickListener(dialog));
        dialog.show();
    }

    private void showSalutationPopup() {
        Dialog dialog = showPopup(new LinearLayoutManager(this), true);
        SpinnerAdapter adapter = new SpinnerAdapter(spinnerList(R.array.profile_salutations), this, dialog);
        // The text is read from the list the adapter holds at the time of the tap, not from the
        // list built for it here.
        adapter.setClickListener(position -> salutationTextView.setText(adapter.getSpinner_list().get(position).getText()));
        ((RecyclerView) dialog.findViewById(R.id.popupRecyclerView)).setAdapter(adapter);
        ((EditText) dialog.findViewById(R.id.popupSearchEditText)).addTextChangedListener(new SalutationPopupTextWatcher(adapter));
        dialog.findViewById(R.id.popupCloseImageView).setOnClickListener(new SalutationPopupClickListener(dialog));
        dialog.show();
    }

    private void showDesignationPopup() {
        Dialog dialog = showPopup(new LinearLayoutManager(this), true);
        SpinnerAdapter adapter = new SpinnerAdapter(spinnerList(R.array.profile_designations), this, dialog);
        // This works the same way as the salutation popup, with the profile_designations array.
        adapter.setClickListener(position -> designationTextView.setText(adapter.getSpinner_list().get(position).getText()));
        ((RecyclerView) dialog.findViewById(R.id.popupRecyclerView)).setAdapter(adapter);
        ((EditText) dialog.findViewById(R.id.popupSearchEditText)).addTextChangedListener(new DesignationPopupTextWatcher(adapter));
        dialog.findViewById(R.id.popupCloseImageView).setOnClickListener(new DesignationPopupClickListener(dialog));
        dialog.show();
    }

    /**
     * Wraps each string of the given string array resource in a SpinnerModelProfileClass, keeping
     * the array's order.
     */
    private ArrayList<SpinnerModelProfileClass> spinnerList(int arrayId) {
        ArrayList<SpinnerModelProfileClass> list = new ArrayList<>();
        for (String text : getResources().getStringArray(arrayId)) {
            list.add(new SpinnerModelProfileClass(text));
        }
        return list;
    }

    @Override
    protected void onDestroy() {
        // The null check covers an onCreate that ended before the receiver was created.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
