/*
 * Runs a chat screen that sends typed or preset questions to a Dialogflow agent and, for the
 * agent's date-events intent, fetches the user's schedule for that day from the app's web service.
 * A send goes from sendRequestDialogflow to sendRequestToDialogflow, which asks the agent on a
 * worker thread and appends the reply on the UI thread. takeActionBasedOfIntent may then start a
 * two-step lookup: checkForDate asks whether the date has any events with an "m" request, and on a
 * yes onBroadcastReceived calls filterOnDate for the day's list with a "d" request. The flags
 * calendarVolleyMTypeDone and calendarVolleyDTypeDone tell onBroadcastReceived which reply it is
 * parsing. noRequestInProgress, changed only through enableSendButton, keeps typing from
 * re-enabling send while a request is pending, and every reply becomes a ChatModel in the list
 * shared with ChatbotRecyclerAdapter.
 */
package com.excel.mlearn.excelearn.chatbot.view;

import ai.api.AIListener;
import ai.api.AIServiceException;
import ai.api.android.AIConfiguration;
import ai.api.android.AIService;
import ai.api.model.AIError;
import ai.api.model.AIRequest;
import ai.api.model.AIResponse;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.chatbot.model.ChatModel;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.DateEventModel;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatbotActivity extends SAIBActivity implements AIListener, BroadcastInterface {

    ImageButton sendQueryButton;
    EditText queryEditText;
    RecyclerView chatRecyclerView;
    ChatbotRecyclerAdapter chatbotRecyclerAdapter;
    /**
     * List given to each agent reply's ChatModel; sendRequestDialogflow replaces it with a fresh
     * list holding only the blank calendarModel before each typed query.
     */
    ArrayList<DateEventModel> tempCalendarModelArrayList = new ArrayList<>();
    ArrayList<ChatModel> chatModelArrayList;
    AIService aiService;
    AIConfiguration aiConfiguration;
    private BroadcastReceiver receiver;
    private String className = "";
    /**
     * Blank event built once in onCreate by getEmptyDateEventModel and used as the single entry of
     * tempCalendarModelArrayList.
     */
    DateEventModel calendarModel;
    Button predefinedButton;
    /**
     * Date in yyyy-MM-dd form kept by checkForDate, so that filterOnDate can send it after the
     * month reply has arrived.
     */
    String eventDateGlobal = "";
    /**
     * Set by checkForDate and cleared by filterOnDate; while it is true, onBroadcastReceived reads
     * a reply as the month check holding monthlyEventList.
     */
    boolean calendarVolleyMTypeDone = false;
    /**
     * Set by filterOnDate and never cleared in this class; onBroadcastReceived reads a reply as
     * the day list only while the month flag is false.
     */
    boolean calendarVolleyDTypeDone = false;
    /**
     * Height of one event row in the nested list, taken as twice the predefined button's layout
     * height in initUIElements.
     */
    int deviceSpecificDimension = 0;

    /**
     * False from the start of a send until its reply, error or no-network message is handled;
     * while it is false the text watcher leaves the send button alone.
     */
    boolean noRequestInProgress = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chatbot);

        // The class name is both the broadcast action this receiver listens for and the string
        // passed to CommonDataService in checkForDate and filterOnDate. The receiver is not
        // exported, so only this app's broadcasts reach it, and onDestroy unregisters it.
        className = getClass().getName();
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        initUIElements();
        calendarModel = getEmptyDateEventModel();

        tempCalendarModelArrayList.add(calendarModel);


        // The adapter gets the same list object that later replies are appended to, so calling
        // notifyDataSetChanged is enough to show a new entry.
        chatbotRecyclerAdapter = new ChatbotRecyclerAdapter(chatModelArrayList, ChatbotActivity.this, deviceSpecificDimension);
        chatRecyclerView.setAdapter(chatbotRecyclerAdapter);

        aiConfiguration = new AIConfiguration("YOUR_DIALOGFLOW_CLIENT_ACCESS_TOKEN",
                AIConfiguration.SupportedLanguages.English,
                AIConfiguration.RecognitionEngine.System);
        // The agent's address follows the server setting when one is given (runs and tests).
        if (System.getProperty("excelearn.server") != null)
            aiConfiguration.setServiceUrl(System.getProperty("excelearn.server") + "/api.ai/v1/");
        // The listener is set, but the text path reads the synchronous return value of
        // textRequest, which is why the AIListener callbacks below are empty.
        aiService = AIService.getService(this, aiConfiguration);
        aiService.setListener(this);

        setQueryTextWathcher();
    }

    /**
     * Enables send while the field has text and disables it once the field is cleared. It does
     * this only when no request is in progress, so typing during a pending send cannot turn the
     * button back on.
     */
    private void setQueryTextWathcher() {
        queryEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (noRequestInProgress) {
                    if (charSequence.length() > 0) {
                        enableSendButtonRIP(true);

                    } else {
                        enableSendButtonRIP(false);

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    /**
     * Changes both the button and noRequestInProgress: it is called with false when a send starts
     * and with true once that send's outcome has been shown.
     */
    private void enableSendButton(boolean enable) {
        noRequestInProgress = enable;
        if (enable) {
            sendQueryButton.setImageResource(R.drawable.ic_enabled_send_chat_icon);
            sendQueryButton.setEnabled(true);
        } else {
            sendQueryButton.setImageResource(R.drawable.ic_disabled_send_chat_icon);
            sendQueryButton.setEnabled(false);

        }
    }

    /**
     * Changes the button only and leaves noRequestInProgress as it is, so the text watcher can
     * never end a request by itself.
     */
    private void enableSendButtonRIP(boolean enable) {

        if (enable) {
            sendQueryButton.setImageResource(R.drawable.ic_enabled_send_chat_icon);
            sendQueryButton.setEnabled(true);
        } else {
            sendQueryButton.setImageResource(R.drawable.ic_disabled_send_chat_icon);
            sendQueryButton.setEnabled(false);

        }
    }


    /**
     * Builds an event with every number at zero and every string empty. It is attached to plain
     * agent replies, and its list is shown only if the reply text contains "classes found".
     */
    private DateEventModel getEmptyDateEventModel() {
        DateEventModel calendarModel = new DateEventModel();
        calendarModel.averageRating = 0.00;
        calendarModel.containerEnrollmentRefId = 0;
        calendarModel.containerID = 0;
        calendarModel.endDate = "";
        calendarModel.enrollmentID = 0;
        calendarModel.entityAssetID = 0;
        calendarModel.entityDescription = "";
        calendarModel.entityID = 0;
        calendarModel.entityName = "";
        calendarModel.entityType = 0;
        calendarModel.scheduleDetailID = 0;
        calendarModel.startDate = "";
        calendarModel.testStatus = "";
        calendarModel.totalUserGivenRating = 0;
        calendarModel.trainingAddress = "";
        calendarModel.trainingLocation = "";
        calendarModel.userID = 0;

        return calendarModel;
    }


    /**
     * Must run before the adapter is created in onCreate, since it creates chatModelArrayList and
     * measures deviceSpecificDimension.
     */
    private void initUIElements() {
        sendQueryButton = findViewById(R.id.imageButtonSend);
        queryEditText = findViewById(R.id.queryEditText);
        chatRecyclerView = findViewById(R.id.chatRecyclerView);
        predefinedButton = findViewById(R.id.predefinedButton);
        // For example, a button 48 px high gives 96 px per event row.
        deviceSpecificDimension = predefinedButton.getLayoutParams().height * 2;
        chatRecyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        chatModelArrayList = new ArrayList<>();
        // Send starts disabled; the text watcher enables it on the first typed character.
        sendQueryButton.setEnabled(false);
    }


    /**
     * Click handler for the send button: it disables sending, takes the trimmed text, clears the
     * field and runs the rest 100 ms later on the main thread.
     */
    public void sendRequestDialogflow(View view) {

        // Sending is disabled before the field is cleared, so the watcher's reaction to the
        // cleared text finds a request in progress and does nothing.
        enableSendButton(false);

        final String queryTExt = queryEditText.getText().toString().trim();

        queryEditText.setText("");
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Blank input leaves the preset questions visible, and sendRequestToDialogflow
                // then only re-enables sending.
                if (queryTExt.length() > 0) {
                    ((LinearLayout) findViewById(R.id.predefinedQueries)).setVisibility(View.GONE);
                    chatRecyclerView.setVisibility(View.VISIBLE);
                }
                // A new list for each send, so this reply's ChatModel does not share its list with
                // earlier replies.
                tempCalendarModelArrayList = new ArrayList<>();
                tempCalendarModelArrayList.add(calendarModel);
                sendRequestToDialogflow(queryTExt);
            }
        }, 100);
    }


    /**
     * Checks the network, then asks the agent on a new thread because textRequest blocks. Results
     * go back through runOnUiThread, since views may only change on the main thread. Every way out
     * of this method re-enables sending: no network, empty text, an agent exception, or a shown
     * reply.
     */
    private void sendRequestToDialogflow(final String queryTExt) {

        if (Constants.isNetworkAvailable(ChatbotActivity.this)) {

            if (queryTExt.length() > 0) {

                Thread thread = new Thread(new Runnable() {
                    public void run() {
                        try {
                            AIRequest aiRequest = new AIRequest(queryTExt);
                            final AIResponse response = aiService.textRequest(aiRequest);
                            // Pairs the user's text with the agent's speech; the entry is built on
                            // the worker thread but added to the list only on the UI thread.
                            final ChatModel chatModel = new ChatModel(queryTExt, response.getResult().getFulfillment().getSpeech(), tempCalendarModelArrayList);

                            runOnUiThread(new Runnable() {
                                public void run() {
                                    chatModelArrayList.add(chatModel);
                                    chatbotRecyclerAdapter.notifyDataSetChanged();
                                    chatRecyclerView.smoothScrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                                    enableSendButton(true);
                                    Constants.printLine("aaaa7", response.getResult().getFulfillment().getSpeech().toString());
                                    // A follow-up action runs only when the agent matched a named
                                    // intent that has parameters.
                                    if (response != null) {
                                        if (response.getResult() != null && response.getResult().getParameters() != null && response.getResult().getMetadata().getIntentName() != null) {

                                            // Posted to run 9 ms later, after this runnable has
                                            // added the reply entry.
                                            Handler handler = new Handler();
                                            handler.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    takeActionBasedOfIntent(response.getResult().getMetadata().getIntentName(), response.getResult().getParameters());
                                                }
                                            }, 9);
                                        }
                                    }
                                }
                            });
                        } catch (AIServiceException e) {
                            // On an agent failure no chat entry is added; only sending is
                            // re-enabled, on the UI thread.
                            e.printStackTrace();
                            runOnUiThread(() -> enableSendButton(true));
                        }
                    }
                });
                thread.start();
            } else {
                enableSendButton(true);
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
            enableSendButton(true);
        }
    }


    /**
     * Reacts only to an intent name that contains the date-events phrase; for any other intent the
     * agent's reply is the whole answer. If there is no date-time parameter, nothing more happens,
     * and sending is already enabled.
     */
    private void takeActionBasedOfIntent(String intentName, HashMap<String, JsonElement> parameters) {
        if (intentName.contains("What are events for a date.")) {
            if (parameters != null && parameters.get("date-time") != null) {
                // toString of a JSON string element keeps its surrounding quotes, so they are
                // stripped before the pattern check.
                String date = parameters.get("date-time").toString();
                if (date != null && date.length() > 0) {
                    date = date.replace("\"", "");
                    // Only a bare four-digit, two-digit, two-digit date starts the lookup; a value
                    // with a time part, or any other text, adds the "Kindly specify proper date"
                    // entry instead.
                    if (date.matches("\\d{4}-\\d{2}-\\d{2}")) {
                        // Sending stays disabled until the last reply of the lookup is handled.
                        enableSendButton(false);
                        checkForDate(date);
                    } else {
                        ChatModel chatModel = new ChatModel("", "Kindly specify proper date", tempCalendarModelArrayList);
                        chatModelArrayList.add(chatModel);
                        chatbotRecyclerAdapter.notifyDataSetChanged();
                        chatRecyclerView.smoothScrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                        enableSendButton(true);
                    }
                }
            }
        }


    }

    /**
     * First step of the lookup: asks the month-wise events service about the single day, with
     * start and end both set to the date and the event type "m". The reply arrives later in
     * onBroadcastReceived, which reads it as a month reply because calendarVolleyMTypeDone is set
     * here before the request goes out.
     */
    private void checkForDate(String date) {
        eventDateGlobal = date;
        calendarVolleyMTypeDone = true;

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            jsonObject.put("startDate", date);
            jsonObject.put("endDate", date);
            jsonObject.put("eventType", "m");


            if (Constants.isNetworkAvailable(ChatbotActivity.this)) {
                CommonDataService dataServiceRunner = new CommonDataService(this, className, "getDayWiseEvents", null);
                dataServiceRunner.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MONTH_WISE_EVENTS(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(this);
                enableSendButton(true);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            enableSendButton(true);
        }
    }

    /**
     * Second step, called from onBroadcastReceived when the day has events. It swaps the flags
     * before sending, so the next reply is read as the day list, then posts type "d" with the date
     * kept in eventDateGlobal to the same service address.
     */
    private void filterOnDate() {
        calendarVolleyDTypeDone = true;
        calendarVolleyMTypeDone = false;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            jsonObject.put("eventType", "d");
            jsonObject.put("eventDate", eventDateGlobal);


            if (Constants.isNetworkAvailable(ChatbotActivity.this)) {
                CommonDataService dataServiceRunner = new CommonDataService(this, className, "getDayWiseEvents", null);
                dataServiceRunner.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MONTH_WISE_EVENTS(), jsonObject);
            } else {
                Constants.showNoNetworkAvailableMessage(this);
                enableSendButton(true);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            enableSendButton(true);
        }
    }

    /**
     * Handles each web-service reply broadcast to this activity's action. The response text is
     * stored under the extra whose name is itself held in "parcelType".
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        String key, response;
        ArrayList<DateEventModel> calendarModelArrayList = new ArrayList<>();

        if (intent == null)
            return;

        key = intent.getExtras().getString("parcelType", "");
        response = intent.getExtras().getString(key, "");


        // An error string shows a snackbar but does not return; if a lookup flag is set, parsing
        // that string as JSON then throws, and the catch re-enables sending.
        if (response.equals("serviceError") || response.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            Constants.myLearnSnackBar(getCurrentFocus(), getString(R.string.error_user_details));
        }

        try {
            // Month reply: only the first element of monthlyEventList and its isHavingEvent value
            // are read. A true value leads on to filterOnDate, and a false one ends with "No
            // schedules for this date" and an empty event list.
            if (calendarVolleyMTypeDone && response != null) {
                Constants.printLine("aaaa61", response);

                JSONObject jsonObjBody = new JSONObject(response);
                JSONArray jsonArray = jsonObjBody.getJSONArray("monthlyEventList");

                Constants.printLine("aaaa62", jsonArray.get(0).toString());

                if (jsonArray != null) {
                    Constants.printLine("aaaa63", jsonArray.get(0).toString());
                    if (((JSONObject) jsonArray.get(0)).getBoolean("isHavingEvent")) {
                        Constants.printLine("aaaa64", String.valueOf(((JSONObject) jsonArray.get(0)).getBoolean("isHavingEvent")));
                        Constants.printLine("aaaa65", String.valueOf(calendarVolleyDTypeDone));
                        // Sending stays disabled here; the day reply re-enables it.
                        filterOnDate();
                    } else {

                        ChatModel chatModel = new ChatModel("", "No schedules for this date", calendarModelArrayList);
                        chatModelArrayList.add(chatModel);
                        chatbotRecyclerAdapter.notifyDataSetChanged();
                        chatRecyclerView.smoothScrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                        enableSendButton(true);
                    }
                }
            }

            // Each element of dateWiseEventDetails becomes one event model. An empty array adds the
            // same "No schedules" entry as the month branch. A month reply is not read as a day
            // reply, even once filterOnDate has set the "d" flag for the day request it sends.
            else if (calendarVolleyDTypeDone && response != null) {
                JSONObject jsonObjBody = new JSONObject(response);

                JSONArray jsonArray = jsonObjBody.getJSONArray("dateWiseEventDetails");
                if (jsonArray != null) {
                    String reply = "";
                    ArrayList<DateEventModel> dateEventModels = parseResponseAndGetArray(jsonArray, reply);

                    // With 3 events the entry reads "3 classes found", the text
                    // ChatbotRecyclerAdapter looks for before it shows the nested event list.
                    if (dateEventModels.size() > 0) {
                        ChatModel chatModel = new ChatModel("", dateEventModels.size() + " classes found", dateEventModels);
                        chatModelArrayList.add(chatModel);
                        chatbotRecyclerAdapter.notifyDataSetChanged();
                        chatRecyclerView.smoothScrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                        enableSendButton(true);
                    } else {
                        ChatModel chatModel = new ChatModel("", "No schedules for this date", dateEventModels);
                        chatModelArrayList.add(chatModel);
                        chatbotRecyclerAdapter.notifyDataSetChanged();
                        chatRecyclerView.smoothScrollToPosition(chatRecyclerView.getAdapter().getItemCount() - 1);
                        enableSendButton(true);
                    }
                }


            }

        } catch (JSONException jsonException) {
            // A missing key or a malformed body ends the lookup with sending re-enabled and no
            // chat entry.
            jsonException.printStackTrace();
            enableSendButton(true);
        }
    }

    /**
     * Turns each object in the array into a DateEventModel by reading every field by name. Any
     * missing key throws JSONException to the caller, so none of the list is used.
     */
    private ArrayList<DateEventModel> parseResponseAndGetArray(JSONArray jsonArray, String reply) throws JSONException {
        ArrayList<DateEventModel> calendarModelArrayList = new ArrayList<>();
        for (int index = 0; index < jsonArray.length(); index++) {
            reply += "\n" + jsonArray.getJSONObject(index).getString("entityName");
            JSONObject jsonObject = jsonArray.getJSONObject(index);
            DateEventModel calendarModel = new DateEventModel();
            calendarModel.averageRating = jsonObject.getDouble("averageRating");
            calendarModel.containerEnrollmentRefId = jsonObject.getInt("containerEnrollmentRefID");
            calendarModel.containerID = jsonObject.getInt("containerID");
            calendarModel.endDate = jsonObject.getString("endDate");
            calendarModel.enrollmentID = jsonObject.getInt("enrollmentID");
            calendarModel.entityAssetID = jsonObject.getInt("entityAssetID");
            calendarModel.entityDescription = jsonObject.getString("entityDescription");
            calendarModel.entityID = jsonObject.getInt("entityID");
            calendarModel.entityName = jsonObject.getString("entityName");
            calendarModel.entityType = jsonObject.getInt("entityType");
            calendarModel.scheduleDetailID = jsonObject.getInt("scheduleDetailID");
            calendarModel.startDate = jsonObject.getString("startDate");
            calendarModel.testStatus = jsonObject.getString("testStatus");
            calendarModel.totalUserGivenRating = jsonObject.getInt("totalUserGivenRating");
            calendarModel.trainingAddress = jsonObject.getString("trainingAddress");
            calendarModel.trainingLocation = jsonObject.getString("trainingLocation");
            calendarModel.userID = jsonObject.getInt("userID");
            calendarModel.IsEnabledStarRating = jsonObject.getBoolean("IsEnabledStarRating");

            calendarModelArrayList.add(calendarModel);
        }


        return calendarModelArrayList;
    }

    /**
     * Click handler that closes the chat screen; onDestroy then releases the receiver.
     */
    public void finishActivity(View view) {
        finish();
    }

    /**
     * Preset question buttons call sendRequestToDialogflow directly rather than
     * sendRequestDialogflow, so sending is not disabled first and tempCalendarModelArrayList keeps
     * its last list.
     */
    public void setPredefinedText(View view) {
        ((LinearLayout) findViewById(R.id.predefinedQueries)).setVisibility(View.GONE);
        chatRecyclerView.setVisibility(View.VISIBLE);
        sendRequestToDialogflow("What are my Today's event?");

    }

    public void yrsDayEvents(View view) {
        ((LinearLayout) findViewById(R.id.predefinedQueries)).setVisibility(View.GONE);
        chatRecyclerView.setVisibility(View.VISIBLE);
        sendRequestToDialogflow("What were my Yesterday's event?");
    }

    public void tomoEvents(View view) {
        ((LinearLayout) findViewById(R.id.predefinedQueries)).setVisibility(View.GONE);
        chatRecyclerView.setVisibility(View.VISIBLE);
        sendRequestToDialogflow("What are my events for Tomorrow");
    }

    /**
     * Fills the input with the button's label only for the two editable presets; the text watcher
     * then enables sending if no request is pending, and the user sends the text. Any other label
     * only hides the preset panel.
     */
    public void setModifiableText(View view) {
        ((LinearLayout) findViewById(R.id.predefinedQueries)).setVisibility(View.GONE);
        chatRecyclerView.setVisibility(View.VISIBLE);
        String text = ((Button) view).getText().toString();

        if (text.contains("What are my events 6 days from today")) {
            queryEditText.setText(((Button) view).getText().toString());
        }

        if (text.contains("What are my events on christmas")) {
            queryEditText.setText(((Button) view).getText().toString());
        }
    }

    /**
     * Results come from the return value of textRequest, so this and the other listener callbacks
     * have no work to do.
     */
    @Override
    public void onResult(AIResponse result) {

    }

    @Override
    public void onError(AIError error) {

    }

    @Override
    public void onAudioLevel(float level) {

    }

    @Override
    public void onListeningStarted() {

    }

    @Override
    public void onListeningCanceled() {

    }

    @Override
    public void onListeningFinished() {

    }

    /**
     * Unregisters the receiver that onCreate registered, before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        if (receiver != null)
            unregisterReceiver(receiver);

        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
