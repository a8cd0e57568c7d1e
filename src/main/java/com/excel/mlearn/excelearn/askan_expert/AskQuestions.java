/*
 * Screen where the user types a question and posts it as an ask-an-expert entry for a training
 * event. onCreate reads ids from the starting Intent and registers a receiver. The Ask button
 * checks network and text length, then senAskAnExpertQuestion builds a JSON body and posts it
 * through CommonDataService, with a loader gif running and both buttons locked. The reply is
 * handled as a broadcast whose action is className. onBroadcastReceived unlocks the buttons, reads
 * statusCode and shows a dialog that closes the screen on OK. The receiver is unregistered in
 * onDestroy.
 */
package com.excel.mlearn.excelearn.askan_expert;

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
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestions extends SAIBBaseActivity implements BroadcastInterface {
    String trainingProgramActivityId, trainingProgramId, trainingEventId;
    EditText askQuestion;
    Button askButton, cancleButton;
    /**
     * Class name plus the value from Constants.getBundelId; it is used as the receiver's
     * IntentFilter action and is also passed to CommonDataService, so the two must stay equal.
     */
    private String className = "";
    private BroadcastReceiver receiver;
    /**
     * Passed as the request tag and matched against parcelType in onBroadcastReceived; the reply
     * JSON is then read from the extra of the same name.
     */
    public static final String SEND_ASKANEXPERT_QUESTION = "sendAskAnExpertQuestion";
    private ImageView preLoaderImageView;
    /**
     * parentId is sent as nodeId and enrolmentId as enrollmentRefId.
     */
    private int parentId,enrolmentId;
    private String referenceId;

    private ImageView backImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_askquestion);
        className = getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(AskQuestions.this);
        // Not exported, so only broadcasts from inside the app reach this receiver; registration
        // happens before any request can be sent.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        parentId = getIntent().getIntExtra("parentId", 0);
        // The enrolment id comes from the "referenceId" extra; like parentId it defaults to 0 when
        // the extra is absent.
        enrolmentId = getIntent().getIntExtra("referenceId", 0);
        // These string extras are null when absent, and org.json's put then leaves the key out of
        // the request body.
        trainingEventId = getIntent().getStringExtra("TrainingEventId");
        trainingProgramId = getIntent().getStringExtra("TrainingProgramid");
        trainingProgramActivityId = getIntent().getStringExtra("trainingProgramActivityId");
        initUIElements();
    }


    private void initUIElements() {
        askQuestion = findViewById(R.id.askQuestion);
        askButton = findViewById(R.id.askExpert);
        cancleButton = findViewById(R.id.askCancle);
        cancleButton.setOnClickListener(cancelClickListener);
        askButton.setOnClickListener(askClickListener);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);
        backImageView = findViewById(com.excel.sapientury.R.id.back_image);
        // The back arrow is tinted with the primary button color and shares the Cancel listener.
        backImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimaryButtonColor));
        backImageView.setOnClickListener(cancelClickListener);
    }

    /**
     * Closes the screen without sending anything.
     */
    View.OnClickListener cancelClickListener = view -> finish();

    View.OnClickListener askClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Constants.isNetworkAvailable(AskQuestions.this)) {
                // Trimmed first, so input made only of spaces counts as length 0 and gets the
                // please-ask message.
                String postString = askQuestion.getText().toString().trim();
                int postLength = postString.length();
                if (postLength == 0) {
                    Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.please_ask_question), getString(R.string.message), getString(R.string.ok), null, null, null);
                } else if (postLength > AskAnExpertEntityParsing.MAXCHARACTERLENGTH) {
                    Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.Ask_Char_limit), getString(R.string.message), getString(R.string.ok), null, null, null);
                } else {
                    if(postString.isEmpty()){
                        Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.please_ask_question), getString(R.string.message), getString(R.string.ok), null, null, null);
                    }
                    else {
                        senAskAnExpertQuestion(postString);
                    }
                }
            } else {
                Constants.showNoNetworkAvailableMessage(AskQuestions.this);
            }
        }
    };

    /**
     * Starts the loader and locks both buttons so the question cannot be resent and the screen
     * cannot be left mid-request; onBroadcastReceived unlocks them.
     */
    public void senAskAnExpertQuestion(String postString) {

        CoursePlayerConstants.startGifImage(preLoaderImageView, this);
        askButton.setClickable(false);
        cancleButton.setClickable(false);
        JSONObject sendQuestionPostRequest = new JSONObject();
        try {

            // UserID and postUserId both carry the active user's id, looked up once with the
            // activity and once with the application context.
            sendQuestionPostRequest.put("UserID", User.getActiveUser(AskQuestions.this).getUserId());
            sendQuestionPostRequest.put("TrainingEventId", trainingEventId);
            sendQuestionPostRequest.put("postUserId", User.getActiveUser(getApplicationContext()).getUserId());
            sendQuestionPostRequest.put("enrollmentRefId", enrolmentId);
            sendQuestionPostRequest.put("postText", postString);
            sendQuestionPostRequest.put("trainingProgramActivityId", trainingProgramActivityId);
            sendQuestionPostRequest.put("appcode", "");
            sendQuestionPostRequest.put("postType", AskAnExpertEntityParsing.JSON_POST_TYPE_ASK_AN_EXPERT);
            sendQuestionPostRequest.put("TrainingProgramid", trainingProgramId);
            // nodeId is sent as a string, while enrollmentRefId stays an int.
            sendQuestionPostRequest.put("nodeId", "" + parentId);
            HashMap<String, String> values = new HashMap<>();
            values.put(AskAnExpertEntityParsing.POST_QUESTION, postString);
            // Posts the JSON body to the submission URL; the result is delivered later to
            // onBroadcastReceived and is not returned here.
            new CommonDataService(AskQuestions.this, className,
                    SEND_ASKANEXPERT_QUESTION, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT
                    , Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUBMISSION_ASK_AN_EXPERT(), sendQuestionPostRequest);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // parcelType defaults to empty, so a broadcast without it matches no case and is ignored.
        String parcelType = intent.getExtras().getString("parcelType", "");
        switch (parcelType) {

            case SEND_ASKANEXPERT_QUESTION:
                try {
                    // Loader and buttons are restored before parsing, so they come back even if
                    // the reply is malformed.
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    askButton.setClickable(true);
                    cancleButton.setClickable(true);
                    String jsonString = intent.getExtras().getString(parcelType, "");
                    JSONObject jsonRespapon = new JSONObject(jsonString);
                    String responseStatusCode = jsonRespapon.getString("statusCode");
                    // Only "S001" counts as success and any other code shows the failure dialog;
                    // both dialogs finish the activity when OK is pressed.
                    if (responseStatusCode.equals("S001")) {
                        Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.QuestionPostedSuccess), getString(R.string.message), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, null, null);

                    } else {
                        Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.unableToSubmitPost), getString(R.string.error), getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        }, null, null);
                    }
                } catch (Exception e) {
                    // Bad JSON or a missing statusCode ends up here; this dialog has no listener,
                    // so the screen stays open for another try.
                    e.printStackTrace();
                    Constants.myLearnDialogWithMessage(AskQuestions.this, getString(R.string.unableToSubmitPost), getString(R.string.error), getString(R.string.ok), null, null, null);
                }
        }
    }

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws if the receiver is not registered; the exception is logged
            // so that super.onDestroy still runs.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
