/*
 * Fetches the current user's survey list from the web service and shows it in a swipe-refreshable
 * RecyclerView. The request is sent from onResume and on each pull-to-refresh. The reply comes
 * back as a broadcast on an action unique to this class, which CommonBroadcastReceiver hands to
 * onBroadcastReceived. That method checks for error markers and the status code, parses the array
 * into Survey objects and swaps in a new SurveyAdapter or shows the empty-state text. The receiver
 * is registered in onCreate and unregistered in onDestroy, so replies only arrive while the
 * activity exists.
 */
package com.excel.mlearn.excelearn.dashboard.survey;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.CustomToolBar;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SurveyActivity extends AppCompatActivity implements BroadcastInterface {

    RecyclerView surveyRecyclerView;
    ArrayList<Survey> surveyList = new ArrayList<>();
    private BroadcastReceiver receiver;
    private Toolbar toolbar;
    private String className = "";
    /**
     * Tag passed to CommonDataService as the service name; the broadcast echoes it in
     * "parcelType", and the switch in onBroadcastReceived matches on it.
     */
    private final String SURVEY_LIST = "GetSurveyList";
    public CustomToolBar customToolBar;
    SwipeRefreshLayout surveySwipeRefresh;
    TextView noDataText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_survey);

        // The class name plus the bundle id becomes the broadcast action. The same string goes to
        // CommonDataService, so the receiver only picks up replies meant for this screen.
        className = getClass().getName() + Constants.getBundelId(this);
        //Register receiver
        receiver = new CommonBroadcastReceiver(this);
        // Not exported, so only broadcasts from inside the app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        initUIElements();

        // The spinner is cleared right away rather than on reply; the loading dialog shown by
        // getSurveyData covers the wait, and onBroadcastReceived clears it again.
        surveySwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getSurveyData();
                if (surveySwipeRefresh != null)
                    surveySwipeRefresh.setRefreshing(false);
            }
        });
    }
    private void initUIElements() {
        surveyRecyclerView = findViewById(R.id.surveyRecyclerView);
        noDataText = findViewById(R.id.no_data_text);
        surveySwipeRefresh = findViewById(R.id.surveySwipeRefresh);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        surveyRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        initToolBar();
    }

    private void initToolBar() {
        customToolBar = new CustomToolBar(this, toolbar, R.layout.custom_toolbar);
        customToolBar.remove(CustomToolBar.ToolBarSections.LEFT_SECTION_2);
        customToolBar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_1);
        customToolBar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_2);
        customToolBar.show(CustomToolBar.ToolBarSections.TITLE);
        customToolBar.setHeaderText("Survey");
        customToolBar.setImage(CustomToolBar.ToolBarSections.LEFT_SECTION_1, R.drawable.ic_back);
        customToolBar.setClickListeners(CustomToolBar.ToolBarSections.LEFT_SECTION_1, leftSection1_clickListener);
    }

    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onBackPressed();
        }
    };

    /**
     * Runs after onCreate and on every return to the screen, so the list is reloaded each time it
     * becomes visible.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getSurveyData();
    }


    /**
     * Posts the app code and active user id. Any exception while building the JSON or starting the
     * request is only printed, which leaves the loading dialog up.
     */
    private void getSurveyData() {
        try {
            if (Constants.isNetworkAvailable(this)) {
                ApplicationDialogManager.show(this, "Loading...");
                JSONObject parameters = new JSONObject();
                parameters.put("appCode", "CORPORATE-PRODUCT");
                parameters.put("userId",User.getActiveUser(this).getUserId());
                new CommonDataService(this, className, SURVEY_LIST, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                        Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_SURVEYLIST(), parameters);
            } else {
                Constants.showNoNetworkAvailableMessage(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // The "parcelType" extra names which service replied. The reply body is stored under that
        // name, so both serviceResult and jsonResult hold the same string.
        String serviceName = intent.getExtras().getString("parcelType", "");
        String serviceResult = intent.getExtras().getString(serviceName, "");
        String jsonResult = intent.getExtras().getString(serviceName, "");

        if (surveySwipeRefresh != null)
            surveySwipeRefresh.setRefreshing(false);

        // These marker strings replace the JSON body when the request failed; each path dismisses
        // the dialog before returning.
        if (serviceResult.equals("serviceError")) {
            Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.error_user_details));
            ApplicationDialogManager.dismiss();
            return;
        } else if (serviceResult.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(this);
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(jsonResult);
            String statusCode = jsonObject.getString("statusCode");
            // Maps the service name to a request number; an unknown service keeps -1 and falls
            // through both switches without dismissing the dialog.
            int requestNo = -1;
            // Only status "S001" updates the list. Any other status code dismisses the dialog and shows an error.
            if (statusCode.equals("S001")) {
                switch (serviceName) {
                    case SURVEY_LIST:
                        requestNo = 0;
                        break;
                }
                switch (requestNo) {
                    case 0:
                        ApplicationDialogManager.dismiss();
                        // A fresh list and a new adapter are built on every reply, so stale rows
                        // from an earlier load are dropped.
                        surveyList = new ArrayList<>();
                        surveyList = parseSurveyList(jsonResult);
                        // An empty or missing array gives size 0 and shows the no-data text
                        // instead of the list.
                        if (surveyList.size()>0){
                            noDataText.setVisibility(View.GONE);
                            surveyRecyclerView.setVisibility(View.VISIBLE);
                            SurveyAdapter adapter = new SurveyAdapter(this, surveyList);
                            surveyRecyclerView.setAdapter(adapter);
                        } else{
                            noDataText.setVisibility(View.VISIBLE);
                            surveyRecyclerView.setVisibility(View.GONE);
                        }
                        break;
                }
            } else {
                ApplicationDialogManager.dismiss();
                Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.error_user_details));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
            Constants.myLearnSnackBar(getCurrentFocus(), getResources().getString(R.string.error_user_details));
        }

    }

    /**
     * Reassigns the activity's surveyList field and returns it. If "surveyList" is missing,
     * getJSONArray throws and an empty list is returned. A non-object entry makes temp null, and
     * the resulting exception returns only the rows parsed before it. Absent keys take the 0 or
     * empty defaults.
     */
    private ArrayList<Survey> parseSurveyList(String jsonString) {
        surveyList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray jsonArray = jsonObject.getJSONArray("surveyList");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject temp = jsonArray.optJSONObject(i);
                Survey survey = new Survey();


                survey.surveyID = temp.optInt("SurveyID", 0);
                survey.surveyScheduleUserID = temp.optInt("SurveyScheduleUserID", 0);
                survey.surveyName = temp.optString("SurveyName", "");
                survey.description = temp.optString("Description", "");
                survey.description = temp.optString("Description", "");
                survey.organizationId = temp.optInt("OrganizationId", 0);
                survey.surveyScheduleID = temp.optInt("SurveyScheduleID", 0);
                survey.surveyScheduleName = temp.optString("SurveyScheduleName", "");
                survey.surveyScheduleDetailID = temp.optInt("SurveyScheduleDetailID", 0);
                survey.scheduleStartDateTime = temp.optString("ScheduleStartDateTime", "");
                survey.scheduleEndDateTime = temp.optString("ScheduleEndDateTime", "");
                survey.templateName = temp.optString("TemplateName", "");

                surveyList.add(survey);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return surveyList;
    }


    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate; skipping it would leak the receiver.
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
