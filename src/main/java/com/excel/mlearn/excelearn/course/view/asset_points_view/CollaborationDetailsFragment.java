/*
 * Shows a user's collaboration points as a two-column grid plus a summed total, loaded from the
 * collaboration leaderboard service. onCreate registers a broadcast receiver whose action is built
 * from the class name and the bundle id, and onDestroy removes it. onCreateView builds the views.
 * onResume and pull-to-refresh send a POST through CommonDataService tagged with
 * DOWNLOAD_COLLABORATION_POINTS, and onBroadcastReceived hides the loader and hands an "S001"
 * reply to parseCollaborationPoints, which fills the adapter and the total.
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

public class CollaborationDetailsFragment extends Fragment implements BroadcastInterface {

    private Context context;
    private String className;
    private CommonBroadcastReceiver receiver;

    private RecyclerView recyclerView;

    private KnowledgeRepositoryGridAdapter knowledgeRepositoryAdapter = null;

    private ConstraintLayout ProgramContainerLayout;
    private TextView noDataTextView;
    private TextView totalPointsTextView;
    private TextView pointsTextView;

    private User userInstance;

    private KnowledgeResourcePoints knowledgeResourcePoints;

    private SwipeRefreshLayout swipeRefreshLayout;

    private SwipeRefreshLayout swipeRefreshLayoutProg;

    private LinearLayoutManager recyclerLayoutManager;

    /**
     * Used both as the request tag given to CommonDataService and as the switch case that
     * recognises its reply in onBroadcastReceived.
     */
    private final String DOWNLOAD_COLLABORATION_POINTS = "Collaboration_repository_points";


    private ImageView preLoaderImageView;

    View view;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Because the instance is retained, onCreate and onDestroy run once across configuration
        // changes while onCreateView runs again, so the receiver is registered once and the views
        // are rebuilt.
        setRetainInstance(true);
        context = getActivity();
        userInstance = User.getActiveUser(context);

        // The same string is registered as the receiver's action and handed to CommonDataService,
        // so broadcasts with that action reach onBroadcastReceived; appending the bundle id ties
        // the action to this app's package.
        className = this.getClass().getName() + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered on the application context and unregistered on that same context in
        // onDestroy; the two calls must stay paired.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

    }

    @Override
    public void onDestroy() {
        context.getApplicationContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    public static CollaborationDetailsFragment getInstance() {
        CollaborationDetailsFragment fragment = new CollaborationDetailsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreateView, so the views used here already exist; the total
        // heading is hidden until parseCollaborationPoints calls showData again.
        if (Constants.isNetworkAvailable(context)) {
            showData();
            totalPointsTextView.setVisibility(View.GONE);
            sendCollaborationRequest();
        } else {
            showNoNetworkMessage();
        }
    }

    private void  showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network));
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        preLoaderImageView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        totalPointsTextView.setVisibility(View.GONE);
        pointsTextView.setVisibility(View.GONE);
    }

    private void showData() {
        noDataTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        totalPointsTextView.setVisibility(View.VISIBLE);
        pointsTextView.setVisibility(View.VISIBLE);
    }

    private void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.noCollaborationPoints));
        recyclerView.setVisibility(View.GONE);
        totalPointsTextView.setVisibility(View.GONE);
        pointsTextView.setVisibility(View.GONE);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        context = getActivity();
        view = inflater.inflate(R.layout.knowledge_repository_fragment, group, false);
        initUIElements();
        return view;
    }

    private void initUIElements() {
        recyclerView = view.findViewById(R.id.knowledge_repository_recycler_view);

        recyclerView.setHasFixedSize(true);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        noDataTextView = view.findViewById(R.id.no_data_text_view);

        totalPointsTextView = view.findViewById(R.id.total_points);
        pointsTextView = view.findViewById(R.id.points);

        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutProg);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getResources().getColor(R.color.colorPrimary),
                getResources().getColor(R.color.colorPrimary));
        ProgramContainerLayout = view.findViewById(R.id.Program_ContainerLayout);

        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);
        preLoaderImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Created as a field when the fragment is constructed, and attached in initUIElements. Without
     * a network it stops the spinner at once, because no reply will arrive to stop it.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                sendCollaborationRequest();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };


    public void sendCollaborationRequest() {
        JSONObject requestObject = new JSONObject();
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        // Any exception while filling the body is only printed, and the request is still sent with
        // whichever fields were put before it.
        try {
            requestObject.put("userId", userInstance.getLMSUserId(appCode));
            requestObject.put("appCode", appCode);
            requestObject.put("organizationId", User.getActiveUser(context.getApplicationContext()).getOraganizationId(appCode));
            Calendar calendar = Calendar.getInstance();
            int currentYear = calendar.get(Calendar.YEAR);
            // The date range sent is the organisation's start and end dates stored on the active
            // user.
            String orgStartDate = User.getActiveUser(context).getOrgStartDate();
            String orgEndDate = User.getActiveUser(context).getOrgEndDate();
            requestObject.put("startDate", orgStartDate);
            requestObject.put("endDate", orgEndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }

        CommonDataService collaborationDataService = new CommonDataService(context.getApplicationContext(), className, DOWNLOAD_COLLABORATION_POINTS, null);
        collaborationDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_LEADER_BOARD_COLLABORATION(), requestObject);
    }

    @Override
    @SuppressWarnings("Duplicates")
    public void onBroadcastReceived(Intent intent) {

        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        preLoaderImageView.setVisibility(View.GONE);
        // The "parcelType" extra names the key under which the payload is stored, so that key is
        // read first and then used to fetch the data.
        String dataModel = intent.getExtras().getString("parcelType", "");
        String data = intent.getExtras().getString(dataModel, "");
        // On a service error the loader and the refresh spinner are hidden and the rest of the
        // screen is left as it is.
        if (data.equals("serviceError")) {
            swipeRefreshLayoutProg.setRefreshing(false);
            return;
        }

        JSONObject jObject;
        String jsondata = "";
        switch (dataModel) {
            case DOWNLOAD_COLLABORATION_POINTS:

                // Whatever the status code, the finally block stops the refresh spinner; a code
                // other than "S001" or unparsable JSON leaves the grid and total unchanged.
                jsondata = intent.getExtras().getString(dataModel, "");
                try {
                    jObject = new JSONObject(jsondata);
                    String scode = jObject.getString("statusCode");
                    if (scode.equals("S001")) {
                        parseCollaborationPoints(jObject);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    swipeRefreshLayoutProg.setRefreshing(false);
                }

                break;

        }
    }

    /**
     * A reply without "collaborations" changes nothing, and an empty array switches to the no-data
     * message. Each "points" string is parsed as a double and summed. For example, "10" and "2.5"
     * give 12.5, shown as "12.5", while "10" and "5" give 15.0, shown as "15" once the trailing
     * ".0" is stripped.
     */
    private void parseCollaborationPoints(JSONObject jsonObject) {

        if (jsonObject.has("collaborations")) {
            double totalPoints = 0;
            try {
                ArrayList<KnowledgeResourcePoints> KnowledgeResourcePointsArrayList = new ArrayList<>();
                JSONArray KnowledgeResourceArray = jsonObject.getJSONArray("collaborations");

                if (KnowledgeResourceArray.length() > 0) {
                    for (int i = 0; i < KnowledgeResourceArray.length(); i++) {
                        KnowledgeResourcePoints knowledgeResourcePoints = new KnowledgeResourcePoints();
                        JSONObject testJsonObject = KnowledgeResourceArray.getJSONObject(i);
                        knowledgeResourcePoints.totalPoints = testJsonObject.optString("points");
                        // A missing "points" gives "" from optString, and parseDouble then throws.
                        // The outer catch stops the whole parse, so nothing is shown for that
                        // reply and the dialog manager is dismissed.
                        totalPoints = totalPoints + Double.parseDouble(knowledgeResourcePoints.totalPoints);
                        knowledgeResourcePoints.name = testJsonObject.optString("critieriaDetail");
                        KnowledgeResourcePointsArrayList.add(knowledgeResourcePoints);
                    }
                    showData();
                    pointsTextView.setText(String.valueOf(totalPoints).replaceAll("\\.0$",""));
                    // A new adapter is built on each successful reply, replacing the grid's
                    // contents rather than merging with them.
                    knowledgeRepositoryAdapter = new KnowledgeRepositoryGridAdapter(getActivity(), KnowledgeResourcePointsArrayList);

                    recyclerView.setAdapter(knowledgeRepositoryAdapter);

                } else {
                    showNoData();
                }

            } catch (Exception e) {
                e.printStackTrace();
                ApplicationDialogManager.dismiss();
            }
        }
    }
}
