/*
 * Shows the user's knowledge-repository points as a two-column grid with a total. The Fragment
 * registers a broadcast receiver in onCreate and builds its views in onCreateView. On each resume
 * or pull-to-refresh it sends a POST request through CommonDataService. The reply reaches
 * onBroadcastReceived, which stops the loading animation and the refresh spinner, then hands a
 * successful response to parseKnowledgeRepositoryPoints. That method sums the points, fills the
 * total label and installs a new KnowledgeRepositoryGridAdapter, or shows a no-data message for an
 * empty list; without network a message replaces the list.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeResourcePoints;
import com.excel.mlearn.excelearn.profile.model.User;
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

public class KnowledgeRepositoryDetailsFragment extends Fragment implements  BroadcastInterface{

    private TextView noDataTextView;
    View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;
    private KnowledgeRepositoryGridAdapter knowledgeRepositoryAdapter= null;
    private ImageView preLoaderImageView;
    private ConstraintLayout ProgramContainerLayout;
    private SwipeRefreshLayout swipeRefreshLayoutProg;
    private  SwipeRefreshLayout swipeRefreshLayout;
    private Context context;
    private String className;
    private CommonBroadcastReceiver receiver;
    private TextView totalPointsTextView;
    private TextView pointsTextView;
    private User userInstance;

    /**
     * Request type given to CommonDataService and matched in onBroadcastReceived.
     */
    private final String DOWNLOAD_KNOWLEDGE_REPOSITORY_POINTS = "knowledge_repository_points";
    private KnowledgeResourcePoints knowledgeResourcePoints;

    public KnowledgeRepositoryDetailsFragment() {}
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its receiver registration across configuration changes,
        // because onCreate and onDestroy are not re-run when the Activity is recreated.
        setRetainInstance(true);
        // context is the hosting Activity. The receiver is registered on its application context
        // so that the registration is not tied to that Activity.
        this.context = getActivity();
        userInstance = User.getActiveUser(context);
        className = this.getClass().getName()+ Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(KnowledgeRepositoryDetailsFragment.this);
        // Only intents whose action equals className, the value also given to CommonDataService,
        // reach this receiver.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Unregisters through the same application context used in onCreate, matching the
        // registration.
        context.getApplicationContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * Returns a new instance with an empty argument Bundle. The Fragment never reads its
     * arguments.
     */
    public static KnowledgeRepositoryDetailsFragment getInstance() {
        KnowledgeRepositoryDetailsFragment fragment = new KnowledgeRepositoryDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Runs after onCreateView, so the view fields are set. A request goes out on every resume, and
     * the total label stays hidden until a successful parse shows it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(Constants.isNetworkAvailable(context)){
            showData();
            sendKnowledgeRepositoryRequest();
            totalPointsTextView.setVisibility(View.GONE);
        }else {
            showNoNetworkMessage();
        }
    }

    /**
     * Also stops and hides the loading animation, because no response will arrive to do so.
     */
    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network));
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        preLoaderImageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        totalPointsTextView.setVisibility(View.GONE);
        pointsTextView.setVisibility(View.GONE);
    }

    /**
     * Shows the list and labels. parseKnowledgeRepositoryPoints calls it again once data arrives.
     */
    private void showData() {
        noDataTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        totalPointsTextView.setVisibility(View.VISIBLE);
        pointsTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Used when the server returns an empty list. The message text differs from the no-network
     * case.
     */
    private void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.noKRPoints));
        recyclerView.setVisibility(View.GONE);
        totalPointsTextView.setVisibility(View.GONE);
        pointsTextView.setVisibility(View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.knowledge_repository_fragment, container, false);
        initUIElements();

        return view;
    }

    /**
     * Sets up a two-column grid, and setHasFixedSize tells RecyclerView that item changes won't
     * alter its own size. The loading animation starts here and runs until the first broadcast
     * arrives or showNoNetworkMessage stops it.
     */
    private void initUIElements(){
        recyclerView = (RecyclerView)view.findViewById(R.id.knowledge_repository_recycler_view);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager( getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        noDataTextView =  (TextView) view.findViewById(R.id.no_data_text_view);
        totalPointsTextView =  (TextView) view.findViewById(R.id.total_points);
        pointsTextView =  (TextView) view.findViewById(R.id.points);

        swipeRefreshLayoutProg = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutProg);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        ProgramContainerLayout = (ConstraintLayout) view.findViewById(R.id.Program_ContainerLayout);
        preLoaderImageView = (ImageView)view.findViewById(R.id.preLoaderImageView);
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);
        preLoaderImageView.setVisibility(View.VISIBLE);

    }

    /**
     * With network, resends the request and leaves the spinner running until onBroadcastReceived
     * clears it. Without network, clears the spinner at once and shows the no-network message.
     */
    private SwipeRefreshLayout.OnRefreshListener  swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if(Constants.isNetworkAvailable(context)){
                sendKnowledgeRepositoryRequest();
            }else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    /**
     * Builds a body with user, app code, organization and the organization's start and end dates,
     * then fires the request. The reply arrives later in onBroadcastReceived.
     */
    public void sendKnowledgeRepositoryRequest(){
        JSONObject jsonObject = new JSONObject();
        String orgCode = WebServiceURL.Companion.getAPP_CODE();
        // A failure while adding fields is only logged. The request is still sent with the fields
        // added so far.
        try {
            jsonObject.put("userId", userInstance.getLMSUserId(orgCode));
            jsonObject.put("appCode",orgCode);
            jsonObject.put("organizationId",User.getActiveUser(context.getApplicationContext()).getOraganizationId(orgCode));

            Calendar mydate = Calendar.getInstance();
            int mYear = mydate.get(Calendar.YEAR);
            String orgStartDate = User.getActiveUser(context).getOrgStartDate();
            String orgEndDate = User.getActiveUser(context).getOrgEndDate();
            jsonObject.put("orgStartdate",orgStartDate);
            jsonObject.put("orgEnddate",orgEndDate);
        }catch (Exception e){
            e.printStackTrace();
        }

        String SERVICE_URL = WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_REPOSITORY_SINGLE();

        CommonDataService commonDataService = new CommonDataService(context.getApplicationContext(),
                className,
                DOWNLOAD_KNOWLEDGE_REPOSITORY_POINTS,null);

        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST,SERVICE_URL,jsonObject);
    }


    /**
     * Any broadcast on className, success or not, first stops the loading animation.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        preLoaderImageView.setVisibility(View.GONE);
        String type = intent.getExtras().getString("parcelType","");
        String response = intent.getExtras().getString(type,"");
        // On "serviceError" only the refresh spinner is cleared. The list and labels keep whatever
        // they showed before.
        if(response.equals("serviceError")){
            swipeRefreshLayoutProg.setRefreshing(false);
            return;
        }
        String jsonString = intent.getExtras().getString(type,"");
        switch (type) {
            case DOWNLOAD_KNOWLEDGE_REPOSITORY_POINTS:
                try {
                    JSONObject jObj = new JSONObject(jsonString);
                    // A status other than "S001" changes nothing on screen besides stopping the
                    // spinner.
                    if (jObj.getString("statusCode").equals("S001")) {
                        parseKnowledgeRepositoryPoints(jObj);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    swipeRefreshLayoutProg.setRefreshing(false);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing when "LBKRPointsList" is absent. Each entry's "points" text is kept as is for
     * the grid and also summed for the header.
     */
    private void parseKnowledgeRepositoryPoints(JSONObject jObj){

        if(jObj.has("LBKRPointsList")){
            double total = 0.0;
            try{
                ArrayList<KnowledgeResourcePoints> knowledgeResourcePointsList = new ArrayList<>();

                JSONArray knowledgeResourcePointsArray = jObj.getJSONArray("LBKRPointsList");
                if(knowledgeResourcePointsArray.length() > 0){
                    for(int i = 0; i < knowledgeResourcePointsArray.length(); i++){
                        KnowledgeResourcePoints kRpoints = new KnowledgeResourcePoints();
                        JSONObject kRPointsObj = knowledgeResourcePointsArray.getJSONObject(i);
                        // optString returns an empty string when "points" is absent, and
                        // parseDouble then throws. The catch below ends the parse, leaving the
                        // grid and total unchanged.
                        kRpoints.totalPoints = kRPointsObj.optString("points");
                        total+=Double.parseDouble(kRpoints.totalPoints);
                        kRpoints.name = kRPointsObj.optString("assetName");
                        knowledgeResourcePointsList.add(kRpoints);
                    }
                    showData();
                    totalPointsTextView.setVisibility(View.VISIBLE);
                    pointsTextView.setVisibility(View.VISIBLE);
                    // A trailing ".0" is removed from the sum: entries 4 and 6 give 10.0, shown as
                    // "10", while 10 and 2.5 give "12.5".
                    pointsTextView.setText(String.valueOf(total).replaceAll("\\.0$",""));
                    // A new adapter replaces the old one on every successful load, so a refresh
                    // does not append to the previous list.
                    knowledgeRepositoryAdapter = new KnowledgeRepositoryGridAdapter(getActivity(), knowledgeResourcePointsList);
                    recyclerView.setAdapter(knowledgeRepositoryAdapter);
                }else {
                    showNoData();
                }

            }catch (Exception e){
                e.printStackTrace();
                ApplicationDialogManager.dismiss();
            }

        }
    }

}
