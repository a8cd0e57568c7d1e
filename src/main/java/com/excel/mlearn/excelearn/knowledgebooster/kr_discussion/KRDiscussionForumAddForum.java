/*
 * Creates a new discussion topic. It checks the title and description, posts them as JSON to the
 * submit-post service, and handles the server's answer when it comes back as a broadcast. The
 * receiver is registered in onCreate under an action built from the class name and unregistered in
 * onDestroy, so answers are handled only while the activity exists. A successful post shows a
 * dialog whose close button finishes the activity. Failures show an error dialog and leave the
 * form open.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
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
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONObject;

public class KRDiscussionForumAddForum extends SAIBBaseActivity implements BroadcastInterface {

    /**
     * A CommonBroadcastReceiver that hands each broadcast to onBroadcastReceived.
     */
    private BroadcastReceiver receiver;
    /**
     * The class name plus Constants.getBundelId. It is the action of the receiver's filter and is
     * also given to CommonDataService, which ties the request to this receiver.
     */
    private String className;
    private ImageView discussionForumBackImageView;

    Button createButton, cancleButton;
    EditText discussionForumEditText,forumNameEditText;
    /**
     * Sent to CommonDataService as the request tag and compared against the broadcast's parcelType
     * to find the submit result.
     */
    public static final String GET_SUBMIT_GENERAL_DISCUSSION_POST = "SubmitGeneralDiscussionPost";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kr_discussionforum_addforum);

        receiver = new CommonBroadcastReceiver(this);
        className = getClass().getName() + Constants.getBundelId(this);
        // RECEIVER_NOT_EXPORTED means only broadcasts from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        initUIElement();
    }

    private void initUIElement() {

        createButton = findViewById(R.id.createButton);
        createButton.setText(getApplicationContext().getResources().getString(R.string.posts_dicussionforumhome_add_button_text));
        cancleButton = findViewById(R.id.forumCancle);
        cancleButton.setText(getApplicationContext().getResources().getString(R.string.askAnExpert_Reply_CancleButton));

        discussionForumBackImageView = findViewById(R.id.discussionForumBackImageView);
        forumNameEditText = findViewById(R.id.forumNameEditText);
        discussionForumEditText = findViewById(R.id.discussionForumEditText);
        discussionForumEditText.setHint(getApplicationContext().getResources().getString(R.string.posts_addforum_edittext_hint));
        forumNameEditText.setHint("Topic Name");
        // Limits the description to 250 characters; the topic name field has no length limit.
        discussionForumEditText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(250)});

        createButton.setOnClickListener(submitForumClickListener);
        cancleButton.setOnClickListener(cancleButtonClickListener);
        discussionForumBackImageView.setOnClickListener(cancleButtonClickListener);
    }

    /**
     * Used by both the cancel button and the back arrow, so either one finishes the activity
     * without posting.
     */
    View.OnClickListener cancleButtonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            onBackPressed();

        }
    };

    View.OnClickListener submitForumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The network check comes first, so offline taps show the no-network message
                // without checking the fields.
                if (Constants.isNetworkAvailable(KRDiscussionForumAddForum.this)) {

                    String title = forumNameEditText.getText().toString();
                    String question = discussionForumEditText.getText().toString();
                    // Trimming rejects input made only of whitespace, for example "   ". The
                    // return comes before the loading dialog is shown, so no dialog is left open.
                    if (title.trim().isEmpty()) {
                        Constants.myLearnSnackBar(view, "Enter topic name");
                        return;
                    } else if (question.trim().isEmpty()) {
                        Constants.myLearnSnackBar(view, "Enter a question");
                        return;
                    }
                    ApplicationDialogManager.show(KRDiscussionForumAddForum.this,"Loading..");
                    // After the trimmed checks above, both strings are non-empty here, so this
                    // branch always runs.
                    if (!question.equals("") && !title.equals("")) {
                        JSONObject postDataJsonObj = new JSONObject();
                        postDataJsonObj.put("parentID", "0");
                        postDataJsonObj.put("userID", User.getActiveUser(KRDiscussionForumAddForum.this).getUserId());
                        // The title and description are sent as typed, without trimming.
                        postDataJsonObj.put("title", title);
                        postDataJsonObj.put("description", question);
                        postDataJsonObj.put("keywordIDs", "");



                        // The className argument routes the answer back to this activity's
                        // receiver. GET_SUBMIT_GENERAL_DISCUSSION_POST comes back as the
                        // parcelType.
                        CommonDataService commonDataService = new CommonDataService(KRDiscussionForumAddForum.this, className, GET_SUBMIT_GENERAL_DISCUSSION_POST, null);
                        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_SUBMIT_GENERAL_DISCUSSION_POST(), postDataJsonObj);
                    }
                }

                else {
                    Constants.showNoNetworkAvailableMessage(KRDiscussionForumAddForum.this);
                }
            }

            catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
    /**
     * Finishes the activity at once; the cancel listener and the success dialog both come through
     * here.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) {
            return;
        }

        try {
            // The parcelType extra names the extra that holds the response. A broadcast without
            // extras throws here and lands in the outer catch.
            String parcelType = intent.getExtras().getString("parcelType", "");
            String responseString = "";
            try {
                responseString = intent.getExtras().getString(parcelType, "");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The response is one of two marker strings, "serviceError" or "networkError", when
            // the request failed. Either one closes the loading dialog and returns before any JSON
            // parsing.
            if (responseString.equals("serviceError")) {

                ApplicationDialogManager.dismiss();

                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.failed_to_fetch_data));

                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.topic_not_added),
                        getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);

                return;
            } else if (responseString.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                Constants.myLearnDialogWithMessage(this, getString(R.string.no_network), getString(R.string.network_error), getString(R.string.ok), null, null, null);
                return;
            }

            // Only the submit tag is handled; broadcasts with any other parcelType are ignored.
            switch (parcelType) {

                case GET_SUBMIT_GENERAL_DISCUSSION_POST:
                    ApplicationDialogManager.dismiss();
                    // A body that is not valid JSON throws here after the dialog is dismissed, and
                    // the outer catch only logs it.
                    JSONObject submitForumJsonObject = new JSONObject(responseString);
                    String statusCode = submitForumJsonObject.optString("statusCode");
                    // Only the status code S001 counts as success. Any other value, or a missing
                    // statusCode (optString gives ""), shows the generic error dialog.
                    if (statusCode.equals("S001")) {
                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.topic_created_successfully),
                                getResources().getString(R.string.DisussionFourm), getResources().getString(R.string.close),
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        onBackPressed();
                                    }
                                }, null, null);
                        // Clears the description after success. The title is left as typed, and
                        // the activity closes when the dialog's close button is pressed.
                        discussionForumEditText.setText("");
                        discussionForumEditText.clearFocus();
                    }
                    else
                    {
                        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.something_went_wrong),
                                getResources().getString(R.string.error), getResources().getString(R.string.ok),
                                null, null, null);
                    }
                    break;
            }

        }
         catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(receiver);
    }
}
