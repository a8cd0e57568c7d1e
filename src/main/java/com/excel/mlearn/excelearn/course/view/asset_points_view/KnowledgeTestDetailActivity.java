/*
 * Shows the per-criterion point breakdown for one knowledge test, received as a
 * KnowledgeTestPoints extra in the launching intent. On each resume and each pull-to-refresh it
 * posts the user, organisation, organisation date range and the test's id to the single-test
 * details service through CommonDataService, showing a GIF loader while it waits. The reply
 * arrives as a broadcast whose action is this class name plus the bundle id, so the receiver
 * registered in onCreate must stay registered until onDestroy. onBroadcastReceived stops the
 * loader and, on a successful status, hands the JSON to parseKnowledgeTestDetails, which rebuilds
 * the points list and installs a fresh adapter.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;
import com.excel.mlearn.excelearn.course.entitys.Points;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KnowledgeTestDetailActivity extends SAIBActivity implements BroadcastInterface {


    private TextView noDataTextView;
    private CommonBroadcastReceiver receiver;
    private String className;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;
    private KnowledgeTestPoints knowledgeTestPointsData;
    private User userInstance;
    private KnowledgeTestDetailsRecyclerViewAdaptor knowledgeTestAdapter;
    private ImageView preLoaderImageView,backImage;
    private SwipeRefreshLayout swipeRefreshLayoutProg;
    /**
     * Request tag passed to CommonDataService and matched as the broadcast's parcelType in
     * onBroadcastReceived, so both uses must keep the same value.
     */
    private final String DOWNLOAD_KNOWLEDGE_TEST_DETAILS = "knowledge_test_details";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_test_activity);
        initUIElements();

        // getExtras() is dereferenced directly, so the activity must be started with an intent
        // carrying a KnowledgeTestPoints under this key; its id is later sent as assessmentId and
        // its pointsList is replaced on each successful reply.
        knowledgeTestPointsData = (KnowledgeTestPoints) getIntent().getExtras().get("knowledgeTestDetails");
        userInstance = User.getActiveUser(this);

        // The same string is the receiver's filter action and the reply target handed to
        // CommonDataService, so the two must match.
        className = this.getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // Not exported, so other apps cannot deliver to this receiver; onDestroy balances this
        // registration.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Starts the loader GIF here so it is already showing while the first request, sent from
     * onResume, is in flight.
     */
    private void initUIElements() {
        recyclerView = findViewById(R.id.knowledgeTestPointDetailsRecyclerView);
        noDataTextView = findViewById(R.id.no_data_text_view);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);
        swipeRefreshLayoutProg = findViewById(R.id.swipeRefreshLayoutProg);
        noDataTextView.setVisibility(View.GONE);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        CoursePlayerConstants.startGifImage(preLoaderImageView, this);
        preLoaderImageView.setVisibility(View.VISIBLE);

        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(view -> {
            finish();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume starts a new request and restarts the loader, so coming back from another
        // screen also reloads the breakdown.
        sendKnowledgeTestDetailsRequest();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Any exception while filling the body is only printed, so the request is still sent with
     * whatever fields were put before the failure.
     */
    public void sendKnowledgeTestDetailsRequest() {
        JSONObject postBody = new JSONObject();
        String app_code = WebServiceURL.Companion.getAPP_CODE();
        try {
            postBody.put("userId", userInstance.getLMSUserId(app_code));
            postBody.put("appCode", app_code);
            postBody.put("organizationId", userInstance.getOraganizationId(app_code));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            String orgStartDate = User.getActiveUser(this).getOrgStartDate();
            String orgEndDate = User.getActiveUser(this).getOrgEndDate();
            postBody.put("orgStartdate", orgStartDate);
            postBody.put("orgEnddate", orgEndDate);
            postBody.put("assessmentId", knowledgeTestPointsData.id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CoursePlayerConstants.startGifImage(preLoaderImageView, this);
        preLoaderImageView.setVisibility(View.VISIBLE);
        new CommonDataService(this, className, DOWNLOAD_KNOWLEDGE_TEST_DETAILS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_TEST_DETAILS_SINGLE(), postBody);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // parcelType names the extra holding the payload; an intent without it gives an empty type
        // and empty data, which match no case below.
        String type = intent.getExtras().getString("parcelType", "");
        String data = intent.getExtras().getString(type, "");
        // A "serviceError" payload only clears the loader and the refresh spinner, leaving any
        // list already shown.
        if (data.equals("serviceError")) {
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
            preLoaderImageView.setVisibility(View.GONE);
            swipeRefreshLayoutProg.setRefreshing(false);
            return;
        }
        switch (type) {
            case DOWNLOAD_KNOWLEDGE_TEST_DETAILS:
                data = intent.getExtras().getString(type, "");
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                preLoaderImageView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("statusCode");
                    // Only statusCode "S001" is parsed; any other status keeps the current list,
                    // with the loader stopped above and the spinner cleared in finally.
                    if (status.equals("S001")) {
                        parseKnowledgeTestDetails(jsonObject);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    swipeRefreshLayoutProg.setRefreshing(false);
                }
            break;
            default:
        }
    }

    /**
     * Turns each testSingleDetails entry into a Points row, with points defaulting to "0" and type
     * read from critieriaDetail. A reply without that key changes nothing; an empty array shows
     * the no-data text but leaves any earlier adapter in place.
     */
    private void parseKnowledgeTestDetails(JSONObject jsonObject) {
        if (jsonObject.has("testSingleDetails")) {
            try {
                JSONArray jsonTestArray = jsonObject.getJSONArray("testSingleDetails");
                if (jsonTestArray.length() > 0) {
                    // Start from an empty list so repeated requests do not duplicate rows
                    knowledgeTestPointsData.pointsList = new ArrayList<>();
                    for (int i = 0; i < jsonTestArray.length(); i++) {
                        Points points = new Points();
                        JSONObject innerObject = jsonTestArray.getJSONObject(i);
                        points.points = innerObject.optString("points", "0");
                        points.type = innerObject.optString("critieriaDetail");
                        if (knowledgeTestPointsData.pointsList == null) {
                            knowledgeTestPointsData.pointsList = new ArrayList<>();
                        }
                        knowledgeTestPointsData.pointsList.add(points);
                    }
                    // A new adapter and layout manager are set on each successful reply, bound to
                    // the list just built, so the screen shows only this reply's rows.
                    knowledgeTestAdapter = new KnowledgeTestDetailsRecyclerViewAdaptor(this, knowledgeTestPointsData.pointsList);
                    recyclerLayoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(recyclerLayoutManager);
                    recyclerView.setAdapter(knowledgeTestAdapter);
                    knowledgeTestAdapter.notifyDataSetChanged();
                } else {
                    noDataTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                preLoaderImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh clears the points list and re-requests only when a network is available;
     * offline it stops the spinner at once and shows the no-network message.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(KnowledgeTestDetailActivity.this)) {
                knowledgeTestPointsData.pointsList = new ArrayList<>();
                sendKnowledgeTestDetailsRequest();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(KnowledgeTestDetailActivity.this);
            }
        }
    };
}
