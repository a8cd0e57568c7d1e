/*
 * Shows a list of supplementary resources in a RecyclerView, filled from one of two sources:
 * activity details passed in the launching Intent, or a POST request to the
 * supplementary-resources service for the active user and a product id. Server requests go through
 * CommonDataService, and the reply comes back as a broadcast whose action is className. The
 * receiver registered in onCreate is built around this activity's BroadcastInterface callback,
 * onBroadcastReceived, which parses the JSON into SupplementaryResourceModel items and rebuilds
 * the adapter. A tap on a row builds an asset URL from the repository base and the item's path and
 * hands it to Constants.launchKnowledgeBooster.
 */
package com.excel.mlearn.excelearn.suplementary_resource;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterListener;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterPaginationScrollListener;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventActivityDetails;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SupplementaryResourcesActivity extends SAIBActivity implements KnowledgeBoosterListener, BroadcastInterface {

    /**
     * Serves as both the request tag given to CommonDataService and a case label in
     * onBroadcastReceived, so replies are routed only while the two uses hold the same string.
     */
    private final String GET_SUPPLEMENTARY_RESOURCES = "GetSupplementaryResources";
    /**
     * Holds the server results. Each successful response replaces it rather than appending to it.
     * While it is empty, the click listener falls back to eventActivityDetailsList, so its
     * emptiness decides which list a tapped position indexes.
     */
    private ArrayList<SupplementaryResourceModel> supplementaryResoucesArrayList = new ArrayList<>();

    private RecyclerView supplementaryResourceRecyclerView;
    private TextView no_data_text_view;
    /**
     * Starts as the list from the Intent, then is replaced by the filtered list so that it matches
     * the rows the adapter shows.
     */
    ArrayList<EventActivityDetails> eventActivityDetailsList = new ArrayList<>();
    public SupplementaryResourceAdapter supplementaryResourceAdapter;
    private BroadcastReceiver receiver;
    /**
     * Used as the broadcast filter action and passed to CommonDataService, so a reply reaches this
     * screen only when the two strings are equal.
     */
    private String className;
    private Context context;
    /**
     * Acts as the RecyclerView's layout manager and takes this activity as its listener. The
     * sendScrollRequest callback it can invoke has an empty body here.
     */
    private KnowledgeBoosterPaginationScrollListener mLayoutManager;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView back_image;
    /**
     * Set only in the server branch of onCreate. In the Intent branch it stays null, and swipe
     * refresh is turned off there.
     */
    private String productId;


    public SupplementaryResourcesActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.supplementary_resources_activity);
        context = this;
        // Adding the bundle id to the class name gives the action string shared by the receiver
        // filter and every request this screen sends.
        className=getClass().getName()+"-"+ Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registration happens before any request is sent, so a quick reply cannot arrive unheard.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElements();

        // Any exception while reading the extras or loading is printed, and the screen stays as
        // laid out, with no adapter.
        try {
            if (getIntent().hasExtra("CLTActivitiesList")) {
                final Bundle bundle1 = getIntent().getExtras();
                eventActivityDetailsList = bundle1.getParcelableArrayList("CLTActivitiesList");
                getServerTrainingEventActivityDetails(eventActivityDetailsList);
                // The refresh listener only re-sends the server request, which would carry no
                // productId in this branch. Disabling the gesture keeps the locally supplied list
                // in place.
                swipeRefreshLayout.setEnabled(false);
            }else{
                productId=getIntent().getStringExtra("productId");
                sendSupplementaryResourceRequest();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUIElements() {
        supplementaryResourceRecyclerView = (RecyclerView) findViewById(R.id.supplementary_resource_recycler_view);
        // Tells the RecyclerView its size does not depend on the adapter contents, so content
        // changes do not force a full relayout of the view itself.
        supplementaryResourceRecyclerView.setHasFixedSize(true);
        mLayoutManager = new KnowledgeBoosterPaginationScrollListener(this, this);
        supplementaryResourceRecyclerView.setLayoutManager(mLayoutManager);
        no_data_text_view=(TextView)findViewById(R.id.no_data_text_view);
        back_image=(ImageView)findViewById(com.excel.sapientury.R.id.back_image);
        back_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);

    }


    /**
     * Offline, the spinner is stopped here, because no broadcast will come back to stop it.
     * Online, the spinner is left running until onBroadcastReceived clears it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                ApplicationDialogManager.show(context);
                sendSupplementaryResourceRequest();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * When there is no network, this returns without a dialog or message. On the first load from
     * onCreate, that leaves the screen empty.
     */
    private void sendSupplementaryResourceRequest() {
        if (Constants.isNetworkAvailable(getApplicationContext())) {
            ApplicationDialogManager.show(context);
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
                jsonObject.put("userId", User.getActiveUser(context).getUserId());
                jsonObject.put("productId", productId);
                // Sent as the service's extra parameter object. The request body itself is
                // jsonObject.
                JSONObject emptyParameter = new JSONObject();

                CommonDataService commonDataService = new CommonDataService(context, className, GET_SUPPLEMENTARY_RESOURCES, emptyParameter);
                // Fires a POST that expects a JSON object. The result later arrives in
                // onBroadcastReceived with parcelType set to GET_SUPPLEMENTARY_RESOURCES.
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUPPLEMENTARY_RESOURCES(), jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the list from data already in hand. For example, entries with entity types "1", "2",
     * "1" and asset paths "a.pdf", "b.pdf", " " keep only the first, since the third's path is
     * blank after trim. The adapter receives the still-empty server list together with this
     * filtered list.
     */
    private void getServerTrainingEventActivityDetails(ArrayList<EventActivityDetails> activityList) {

        // Keep only asset activities (entity type "1") that have an asset path
        final ArrayList<EventActivityDetails> supplimentaryResources = new ArrayList<>();
        for (int i = 0; i < activityList.size(); i++) {
            if (!activityList.get(i).EntityTypeID.equals("1")) {
                continue;
            }
            if (activityList.get(i).AssetPath.trim().isEmpty()) {
                continue;
            }
            supplimentaryResources.add(activityList.get(i));
        }
        // A tap indexes this list, so it must be the filtered one the adapter shows.
        eventActivityDetailsList = supplimentaryResources;
        if (Constants.isNetworkAvailable(context)) {
            // With nothing left after filtering, no adapter is set and the no-data text is not
            // shown, so the list area stays blank.
            if (supplimentaryResources.size() != 0) {
                supplementaryResourceAdapter = new SupplementaryResourceAdapter(this, supplementaryResoucesArrayList, supplimentaryResources);
                supplementaryResourceRecyclerView.setAdapter(supplementaryResourceAdapter);
                supplementaryResourceAdapter.setOnItemClickListener(krItemClickListener);
            }
        } else {
            // Offline, no adapter is attached even though the filtered data is local, so the list
            // stays empty.
            Constants.showNoNetworkAvailableMessage(this);
        }

    }

    /**
     * Opens the tapped asset only when online. A non-empty server list takes precedence, so
     * position must index whichever list the adapter was built to display. The assetID argument is
     * not used here.
     */
    private SupplementaryResourceAdapter.ClickListener krItemClickListener = new SupplementaryResourceAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v, int assetID) {
            if (Constants.isNetworkAvailable(context)) {

                if (supplementaryResoucesArrayList != null && supplementaryResoucesArrayList.size() != 0) {
                    SupplementaryResourceModel supplementaryResourceModel = supplementaryResoucesArrayList.get(position);
                    String assetURL = WebServiceURL.Companion.getKR_REPOSITORY_URL() + supplementaryResourceModel.assetPath;
                    Constants.printLine("AssetURL", assetURL + "");
                    // Only spaces are percent-encoded, and the regex "\\\\" matches a single
                    // backslash. For example, base + "docs\My File.pdf" becomes base +
                    // "docs/My%20File.pdf".
                    assetURL = assetURL.replaceAll(" ", "%20");
                    assetURL = assetURL.replaceAll("\\\\", "/");
                    Log.e("AssetURL", assetURL+"");
                    Constants.launchKnowledgeBooster(assetURL, context,"SupplimentoryResourcePage");
                } else {
                    // Fallback for the Intent branch. eventActivityDetailsList is the filtered
                    // list here, so positions line up with the rows shown.
                    EventActivityDetails activity = eventActivityDetailsList.get(position);
                    String assetURL = WebServiceURL.Companion.getKR_REPOSITORY_URL() + activity.AssetPath;
                    assetURL = assetURL.replaceAll(" ", "%20");
                    assetURL = assetURL.replaceAll("\\\\", "/");
                    Constants.launchKnowledgeBooster(assetURL, context,"SupplimentoryResourcePage");
                }
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    @Override
    public void sendScrollRequest(int offset) {

    }

    /**
     * Handles every broadcast sent to className. Null or error replies only clear the dialog and
     * spinner. A reply for GET_SUPPLEMENTARY_RESOURCES rebuilds the list or shows the no-data
     * text. Any other parcel type is ignored and leaves the dialog as it is.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            // A null intent is treated like a failure: both progress indicators are cleared and
            // nothing else changes.
            if (intent == null) {
                ApplicationDialogManager.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                return;
            }
            String parcelType = "";
            // The extras carry the reply's tag under "parcelType" and the payload under that tag's
            // own key. Missing extras throw here, and the outer catch handles it.
            parcelType = intent.getExtras().getString("parcelType", "");
            String serverData = "";
            try {
                serverData = intent.getExtras().getString(parcelType, "");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // These two payload markers mean the request failed. The current list is left
            // untouched and only the indicators are cleared.
            if (serverData.equals("serviceError")) {
                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                return;
            } else if (serverData.equals("networkError")) {
                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                return;
            }

            swipeRefreshLayout.setRefreshing(false);

            // Only the supplementary-resources tag is handled; other tags fall through without
            // dismissing the dialog.
            switch (parcelType) {

                case GET_SUPPLEMENTARY_RESOURCES:
                    try {
                        ApplicationDialogManager.dismiss();
                        swipeRefreshLayout.setRefreshing(false);
                        JSONObject jsonObjects = new JSONObject(serverData);
                        String statusCode = jsonObjects.getString("statusCode");
                        // Only this status code leads to parsing. Any other value replaces the
                        // list area with the no-data text.
                        if (statusCode.equals("S001")) {
                            JSONArray supplementaryResources = jsonObjects.getJSONArray("supplementaryResources");
                            // getJSONArray throws when the key is absent rather than returning
                            // null. That case lands in the catch below with the view unchanged.
                            if (supplementaryResources != null) {
                                supplementaryResoucesArrayList = new ArrayList<>();
                                supplementaryResoucesArrayList = parseSupplementaryResource(supplementaryResources);
                                if(supplementaryResoucesArrayList.size()>0){
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    supplementaryResourceRecyclerView.setVisibility(View.VISIBLE);
                                    no_data_text_view.setVisibility(View.GONE);
                                    // Each successful response gets a fresh adapter over the new
                                    // list, with the same click listener reattached.
                                    supplementaryResourceAdapter = new SupplementaryResourceAdapter(this, supplementaryResoucesArrayList, eventActivityDetailsList);
                                    supplementaryResourceRecyclerView.setAdapter(supplementaryResourceAdapter);
                                    supplementaryResourceAdapter.setOnItemClickListener(krItemClickListener);

                                }else{
                                    // The SwipeRefreshLayout stays visible in this case, so the
                                    // user can still pull to retry.
                                    supplementaryResourceRecyclerView.setVisibility(View.GONE);
                                    no_data_text_view.setVisibility(View.VISIBLE);
                                    no_data_text_view.setText("No resource available");
                                }

                            }else{
                                supplementaryResourceRecyclerView.setVisibility(View.GONE);
                                no_data_text_view.setVisibility(View.VISIBLE);
                                no_data_text_view.setText("No resource available");

                            }
                        }else {
                            supplementaryResourceRecyclerView.setVisibility(View.GONE);
                            no_data_text_view.setVisibility(View.VISIBLE);
                            no_data_text_view.setText("No resource available");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Converts each object in the TrainingEventActivityDetails array into an EventActivityDetails.
     * Entries whose ID is empty or missing are dropped. optString turns any other missing key into
     * an empty string. A missing array throws JSONException, which is caught, and the list built
     * so far is returned.
     */
    private ArrayList<EventActivityDetails> parseEventActivityDetails(JSONObject serverData) {
        ArrayList<EventActivityDetails> eventActivityDetailsArrayList = new ArrayList<>();
        if (serverData == null) {
            return eventActivityDetailsArrayList;
        }
        try {
            JSONArray eventActivityDetailsArray = serverData.getJSONArray("TrainingEventActivityDetails");
            if (eventActivityDetailsArray.length() > 0) {
                for (int count = 0; count < eventActivityDetailsArray.length(); count++) {
                    JSONObject supplementaryResourceJsonObject = eventActivityDetailsArray.optJSONObject(count);
                    EventActivityDetails eventActivityDetails = new EventActivityDetails();
                    if (!supplementaryResourceJsonObject.optString("ID").isEmpty()) {
                        eventActivityDetails.ID = supplementaryResourceJsonObject.optString("ID");
                        eventActivityDetails.AssetId = supplementaryResourceJsonObject.optString("AssetId");
                        eventActivityDetails.AssetPath = supplementaryResourceJsonObject.optString("AssetPath");
                        eventActivityDetails.Name = supplementaryResourceJsonObject.optString("Name");
                        eventActivityDetails.EnrollmentId = supplementaryResourceJsonObject.optString("EnrollmentId");
                        eventActivityDetails.Progression = supplementaryResourceJsonObject.optString("Progression");
                        eventActivityDetails.EntityTypeID = supplementaryResourceJsonObject.optString("EntityTypeID");

                        eventActivityDetails.KindOfNodeId = supplementaryResourceJsonObject.optString("KindOfNodeId");
                        eventActivityDetails.Status = supplementaryResourceJsonObject.optString("Status");
                        eventActivityDetails.PrivilageType = supplementaryResourceJsonObject.optString("PrivilageType");
                        eventActivityDetails.AssessmentId = supplementaryResourceJsonObject.optString("AssessmentId");
                        eventActivityDetails.ScheduleDetailId = supplementaryResourceJsonObject.optString("ScheduleDetailId");
                        eventActivityDetails.ScheduleId = supplementaryResourceJsonObject.optString("ScheduleId");
                        eventActivityDetails.ContainerID = supplementaryResourceJsonObject.optString("ContainerID");
                        eventActivityDetails.EnrollmentRefId = supplementaryResourceJsonObject.optString("EnrollmentRefId");
                        eventActivityDetails.IsOnflySchedule = supplementaryResourceJsonObject.optString("IsOnflySchedule");
                        eventActivityDetails.Weblink = supplementaryResourceJsonObject.optString("Weblink");
                        eventActivityDetails.FileTypeId = supplementaryResourceJsonObject.optString("FileTypeId");
                        eventActivityDetails.TrainingEventActivityID = supplementaryResourceJsonObject.optString("TrainingEventActivityID");
                        eventActivityDetails.ScheduleUserDetailID = supplementaryResourceJsonObject.optString("ScheduleUserDetailID");
                        eventActivityDetails.TotalSubmissions = supplementaryResourceJsonObject.optString("TotalSubmissions");
                        eventActivityDetails.TotalAttempts = supplementaryResourceJsonObject.optString("TotalAttempts");
                        eventActivityDetails.NoOfAttempts = supplementaryResourceJsonObject.optString("NoOfAttempts");
                        eventActivityDetails.Duration = supplementaryResourceJsonObject.optString("Duration");
                        eventActivityDetails.DurationType = supplementaryResourceJsonObject.optString("DurationType");
                        eventActivityDetails.AssessmentMaxScore = supplementaryResourceJsonObject.optString("AssessmentMaxScore");
                        eventActivityDetails.MaxScore = supplementaryResourceJsonObject.optString("MaxScore");
                        eventActivityDetails.MinScore = supplementaryResourceJsonObject.optString("MinScore");
                        eventActivityDetails.ThresholdScore = supplementaryResourceJsonObject.optString("ThresholdScore");
                        eventActivityDetails.AssessmentScore = supplementaryResourceJsonObject.optString("AssessmentScore");
                        eventActivityDetails.GroupName = supplementaryResourceJsonObject.optString("GroupName");
                        eventActivityDetails.NoOfSubmissions = supplementaryResourceJsonObject.optString("NoOfSubmissions");
                        eventActivityDetails.GroupID = supplementaryResourceJsonObject.optString("GroupID");
                        eventActivityDetailsArrayList.add(eventActivityDetails);

                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return eventActivityDetailsArrayList;
    }

    /**
     * Maps each element of the array to a SupplementaryResourceModel, with missing keys read as
     * empty strings. If an element is not an object, getJSONObject throws, the loop stops, and the
     * items already added are returned. For example, [obj, 5, obj] yields one item.
     */
    public ArrayList<SupplementaryResourceModel> parseSupplementaryResource(JSONArray supplementaryResources) {
        ArrayList<SupplementaryResourceModel> supplementaryResoucesArrayList = new ArrayList<SupplementaryResourceModel>();
        try {
            for (int i = 0; i < supplementaryResources.length(); i++) {
                JSONObject supplementaryResourceJSONObject = supplementaryResources.getJSONObject(i);
                SupplementaryResourceModel supplementaryResources1 = new SupplementaryResourceModel();
                supplementaryResources1.assetId = supplementaryResourceJSONObject.optString("assetId");
                supplementaryResources1.assetCode = supplementaryResourceJSONObject.optString("assetCode");
                supplementaryResources1.assetName = supplementaryResourceJSONObject.optString("assetName");
                supplementaryResources1.assetTypeId = supplementaryResourceJSONObject.optString("assetTypeId");
                supplementaryResources1.assetPath = supplementaryResourceJSONObject.optString("assetPath");
                supplementaryResources1.articleId = supplementaryResourceJSONObject.optString("articleId");
                supplementaryResoucesArrayList.add(supplementaryResources1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return supplementaryResoucesArrayList;
    }

    /**
     * unregisterReceiver throws if the receiver is not registered. The try keeps that from
     * disrupting teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
