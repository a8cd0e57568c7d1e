/*
 * Lets the user write a new forum topic of up to 250 characters and send it to the create-post web
 * service. The request carries the parent id and application code from the launching intent. The
 * request runs through CommonDataService, whose reply arrives as a broadcast to the receiver
 * registered in onCreate under a name built from the class name and bundle id. onBroadcastReceived
 * then dismisses the progress dialog and shows the outcome. Each value returned by a successful
 * create is collected in postedIds, which onBackPressed hands back to the caller as a RESULT_OK
 * result.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DiscussionForumAddForum extends SAIBBaseActivity implements BroadcastInterface {
    private String parentId = null;
    /**
     * Read from the postUserId extra, but the request body uses the active User's id instead.
     */
    private String LMSUserId = null;
    private String appCode;
    private Toolbar toolBar;
    private ImageView discussionForumBackImageView;
    Button createButton, cancleButton;
    EditText discussionForumEditText;
    /**
     * Grows by one entry per successful create and is returned by onBackPressed; it stays empty if
     * nothing was posted.
     */
    ArrayList<String> postedIds;
    private BroadcastReceiver receiver;
    /**
     * The action name for this activity's receiver; the same name is given to CommonDataService so
     * its reply reaches onBroadcastReceived.
     */
    private String recieverName = "";
    String question;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discussionforum_addforum);
        Intent intent = getIntent();
        // Registration happens before any request can be sent and is undone in onDestroy.
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts from this app.
        receiver = new CommonBroadcastReceiver(this);
        recieverName = this.getClass().getName() + Constants.getBundelId(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(recieverName), ContextCompat.RECEIVER_NOT_EXPORTED);
        postedIds = new ArrayList<>();
        parentId = intent.getStringExtra("parentId");
        LMSUserId = intent.getStringExtra("postUserId");
        appCode = intent.getStringExtra("appCode");
        createButton = (Button) findViewById(R.id.createButton);
        discussionForumBackImageView = (ImageView) findViewById(R.id.discussionForumBackImageView);
        discussionForumBackImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        createButton.setText(getApplicationContext().getResources().getString(R.string.posts_dicussionforumhome_add_button_text));
        cancleButton = (Button) findViewById(R.id.forumCancle);
        cancleButton.setText(getApplicationContext().getResources().getString(R.string.askAnExpert_Reply_CancleButton));
        discussionForumEditText = (EditText) findViewById(R.id.discussionForumEditText);
        discussionForumEditText.setHint(getApplicationContext().getResources().getString(R.string.posts_addforum_edittext_hint));
        // The length filter caps the text at 250 characters, so a request never carries more than
        // that.
        InputFilter[] FilterArray = new InputFilter[1];
        int MAX_CHARACTER = 250;
        FilterArray[0] = new InputFilter.LengthFilter(MAX_CHARACTER);
        discussionForumEditText.setFilters(FilterArray);
        createButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isConnectionAvailable = Constants.isNetworkAvailable(DiscussionForumAddForum.this);
                if (isConnectionAvailable) {
                    question = discussionForumEditText.getText().toString();
                    // Whitespace-only input counts as empty and is rejected with a snackbar, but
                    // the question that is sent is the untrimmed text.
                    if (question.trim().isEmpty()) {
                        Constants.myLearnSnackBar(v, "Enter a question");
                    } else {
                        // The progress dialog stays up until onBroadcastReceived, or its catch
                        // block, dismisses it.
                        ApplicationDialogManager.show(DiscussionForumAddForum.this, "Adding a topic");
                        JSONObject postRequestObject = new JSONObject();
                        try {
                            // postUserId and userID both take the active user's id rather than the
                            // LMSUserId extra, and nodeID is the parent id.
                            postRequestObject.put("postUserId", User.getActiveUser(getApplicationContext()).getUserId());
                            postRequestObject.put("nodeID", parentId);
                            postRequestObject.put("postText", question);
                            postRequestObject.put("applicationCode", appCode);
                            postRequestObject.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
                            JSONObject jsonObject = new JSONObject();
                            // The same key names the success case that onBroadcastReceived
                            // handles.
                            CommonDataService commonDataService = new CommonDataService(DiscussionForumAddForum.this, recieverName, "service_discussionforum_create_post", jsonObject);
                            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_DISCUSSION_FORUM_CREATE_POST(), postRequestObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(DiscussionForumAddForum.this);
                }

            }
        });
        cancleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();

            }
        });

    }


    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Builds the create-post body with the same fields as the click handler, except userID.
     */
    private JSONObject getDiscussionFormAddPostJson(String question) {
        JSONObject postRequest = new JSONObject();
        try {
            postRequest.put("postUserId", User.getActiveUser(DiscussionForumAddForum.this).getUserId());
            postRequest.put("nodeID", parentId);
            postRequest.put("postText", question);
            postRequest.put("applicationCode", appCode);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postRequest;
    }

    @Override
    public void onBackPressed() {
        // Sets RESULT_OK with the collected postedIds before the superclass back handling runs.
        // The cancel button, the back arrow and the success dialog's close button all call this
        // method, so each of them returns the ids.
        Intent returnIntent = new Intent();
        returnIntent.putStringArrayListExtra("postedIds", postedIds);
        setResult(RESULT_OK, returnIntent);
        super.onBackPressed();

    }

    View.OnClickListener rightSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate, so the receiver does not stay registered after
        // the activity is destroyed.
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) return;

        try {

            // parcelType names the extra that holds the payload; res reads that extra and is an
            // empty string when it is absent.
            String key = intent.getExtras().getString("parcelType", "");
            String res = "";
            try {
                res = intent.getExtras().getString(key, "");
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            // serviceError and networkError are checked before the key, so either one is reported
            // whichever request it came from.
            if (res.equals("serviceError")) {
                ApplicationDialogManager.dismiss();
                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.failed_to_fetch_data));
                Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.topic_not_added), getResources()
                        .getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);

            } else if (res.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                Constants.myLearnDialogWithMessage(this, getString(R.string.no_network), getString(R.string.network_error), getString(R.string.ok), null, null, null);
            } else {
                switch (key) {
                    case "addPost":
                        break;

                    case "service_discussionforum_create_post":
                        // Reads the same extra as res. An empty value is treated as a failed
                        // create, and any other value is kept in postedIds.
                        String data = intent.getExtras().getString("service_discussionforum_create_post");
                        ApplicationDialogManager.dismiss();
                        if (data.isEmpty()) {
                            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.something_went_wrong), getResources().getString(R.string.error), getResources().getString(R.string.ok), null, null, null);
                        } else {
                            postedIds.add(data);
                            // The dialog's close button calls onBackPressed, so closing it leaves
                            // the screen and returns postedIds.
                            Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.topic_created_successfully), getResources().getString(R.string.DisussionFourm), getResources().getString(R.string.close), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    onBackPressed();


                                }
                            }, null, null);
                            // Clears the box so that a second tap does not send the same text
                            // again.
                            discussionForumEditText.setText("");
                            discussionForumEditText.clearFocus();

                        }
                        break;

                }
            }
        } catch (Exception exc) {
            // Any exception, including a missing extras bundle, is logged and the progress dialog
            // is dismissed so it does not stay on screen.
            exc.printStackTrace();
            ApplicationDialogManager.dismiss();
        }

    }

    private void initToolBar() {
    }

}
