/*
 * Lists the user's point totals per knowledge test. On each resume, when a network is available,
 * it posts the user, organisation and organisation date range to the knowledge-test details
 * service through CommonDataService; otherwise it shows the no-network text. The reply arrives as
 * a broadcast on an action made of this class name and the bundle id, and onBroadcastReceived
 * stops the loader and either parses the leaderBoardKnowledgeTest array into rows or shows the
 * no-points text. Pull-to-refresh repeats the same request.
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
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;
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

public class KnowledgeTestPointsFragment extends Fragment implements BroadcastInterface {
    Context context;
    private TextView noDataTextView;
    private CommonBroadcastReceiver receiver;
    private String className;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;
    private KnowledgeTestPoints knowledgeTestPoints = new KnowledgeTestPoints();
    private User userInstance;
    private KnowledgeTestPointsRecyclerViewAdaptor knowledgeTestAdapter;
    private ImageView preLoaderImageView;
    private SwipeRefreshLayout swipeRefreshLayoutProg;
    /**
     * Request tag and reply key; onBroadcastReceived switches on it, so both uses must stay equal.
     */
    private final String DOWNLOAD_KNOWLEDGE_TEST_POINTS = "knowledge_test_points";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the receiver registered below lives with this
        // object rather than with each activity instance.
        setRetainInstance(true);
        context = getActivity();
        userInstance = User.getActiveUser(context);
        className = this.getClass().getName() + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered on the application context, so onDestroy must unregister from the application
        // context too.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        // Runs without a check, so it relies on onCreate having registered the receiver exactly
        // once, since unregisterReceiver throws IllegalArgumentException for an unknown receiver.
        context.getApplicationContext().unregisterReceiver(receiver);
        super.onDestroy();
    }

    /**
     * The argument bundle is empty; all data comes from the request made on resume.
     */
    public static KnowledgeTestPointsFragment getInstance() {
        KnowledgeTestPointsFragment fragment = new KnowledgeTestPointsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume: online, the list area is shown and a new request is sent;
        // offline, the no-network text replaces the list and no request is made, so returning to
        // the screen or pulling to refresh are the ways to retry.
        if (Constants.isNetworkAvailable(context)) {
            showData();
            sendKnowledgeTestRequest();

        } else {
            showNoNetworkMessage();
        }
    }

    /**
     * Used for service errors, statuses other than S001 and an empty array, replacing the list
     * with the no-points text.
     */
    private void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataTextView.setText(getResources().getString(R.string.noTestPoints));
    }

    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network));
        recyclerView.setVisibility(View.GONE);
    }

    /**
     * Undoes showNoData and showNoNetworkMessage, which both hide the RecyclerView, so it must run
     * before results are shown.
     */
    private void showData() {
        noDataTextView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.knowlewdgetestpointsdetails_fragment, container, false);
        recyclerView = view.findViewById(R.id.myPoints_knowledge_test);
        noDataTextView = view.findViewById(R.id.no_data_text_view);
        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutProg);
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);

        // The no-data text starts hidden; onResume, which runs after this, decides whether the
        // text or the list is shown.
        noDataTextView.setVisibility(View.GONE);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        
        return view;
    }

    /**
     * Any exception while filling the body is only printed, so the request still goes out with the
     * fields set up to that point.
     */
    public void sendKnowledgeTestRequest() {
        JSONObject postBody = new JSONObject();
        String app_code = WebServiceURL.Companion.getAPP_CODE();
        try {
            postBody.put("userId", userInstance.getLMSUserId(app_code));
            postBody.put("appCode", app_code);
            postBody.put("organizationId", User.getActiveUser(context.getApplicationContext()).getOraganizationId(app_code));
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            String orgStartDate = User.getActiveUser(context).getOrgStartDate();
            String orgEndDate = User.getActiveUser(context).getOrgEndDate();
            postBody.put("orgStartdate", orgStartDate);
            postBody.put("orgEnddate", orgEndDate);

        } catch (Exception e) {
            e.printStackTrace();

        }

        // The loader shown here is stopped in onBroadcastReceived, both for a serviceError payload
        // and for a normal reply.
        CoursePlayerConstants.startGifImage(preLoaderImageView, context);
        preLoaderImageView.setVisibility(View.VISIBLE);
        // className is also the filter action registered in onCreate, which is where the reply for
        // DOWNLOAD_KNOWLEDGE_TEST_POINTS is picked up.
        new CommonDataService(context.getApplicationContext(), className, DOWNLOAD_KNOWLEDGE_TEST_POINTS, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_TEST_DETAILS(), postBody);

    }

    @Override
    public void onBroadcastReceived(Intent intent) {

        // parcelType names the extra holding the payload; missing extras give empty strings, so an
        // unrecognised intent falls to default.
        String type = intent.getExtras().getString("parcelType", "");
        String data = intent.getExtras().getString(type, "");
        // A "serviceError" payload of any type clears both spinners and shows the no-points text
        // instead of keeping earlier rows.
        if (data.equals("serviceError")) {
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
            preLoaderImageView.setVisibility(View.GONE);
            swipeRefreshLayoutProg.setRefreshing(false);
            showNoData();
            return;
        }
        switch (type) {
            case DOWNLOAD_KNOWLEDGE_TEST_POINTS:
                data = intent.getExtras().getString(type, "");
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                preLoaderImageView.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    String status = jsonObject.getString("statusCode");
                    // Only statusCode "S001" is parsed. A malformed body or a missing statusCode
                    // throws JSONException, which is only printed, so the list stays as it was.
                    if (status.equals("S001")) {
                        parseKnowledgeTestPointsDetails(jsonObject);
                    } else {
                        showNoData();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Clears the loader and the refresh spinner whether parsing succeeds, fails or
                    // is skipped.
                    preLoaderImageView.setVisibility(View.GONE);
                    swipeRefreshLayoutProg.setRefreshing(false);
                }
                break;
            default:
        }
    }

    /**
     * Builds one KnowledgeTestPoints per leaderBoardKnowledgeTest entry; optInt reads a missing
     * points or assessmentId as 0 and optString reads a missing assessmentName as an empty string.
     * A reply without that key changes nothing on screen; an empty array shows the no-points text.
     */
    private void parseKnowledgeTestPointsDetails(JSONObject jsonObject) {
        if (jsonObject.has("leaderBoardKnowledgeTest")) {
            try {
                ArrayList<KnowledgeTestPoints> data = new ArrayList<>();
                JSONArray jsonTestArray = jsonObject.getJSONArray("leaderBoardKnowledgeTest");
                if (jsonTestArray.length() > 0) {
                    for (int i = 0; i < jsonTestArray.length(); i++) {
                        KnowledgeTestPoints knowledgeTestPoints = new KnowledgeTestPoints();
                        JSONObject innerObject = jsonTestArray.getJSONObject(i);
                        knowledgeTestPoints.totalPoints = innerObject.optInt("points");
                        knowledgeTestPoints.name = innerObject.optString("assessmentName");
                        knowledgeTestPoints.id = innerObject.optInt("assessmentId");
                        data.add(knowledgeTestPoints);
                        showData();
                        // The adapter is rebuilt on each pass over the growing list, so with three
                        // entries it is created three times and the last one, holding all three
                        // items, is what stays on screen.
                        knowledgeTestAdapter = new KnowledgeTestPointsRecyclerViewAdaptor(context, data);
                        recyclerLayoutManager = new LinearLayoutManager(context);
                        recyclerView.setLayoutManager(recyclerLayoutManager);
                        recyclerView.setAdapter(knowledgeTestAdapter);
                        knowledgeTestAdapter.notifyDataSetChanged();
                        noDataTextView.setVisibility(View.GONE);
                    }
                } else {
                    showNoData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                preLoaderImageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Pull-to-refresh re-sends the request only when a network is available; offline it stops the
     * spinner at once and shows the no-network message through the hosting activity.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                sendKnowledgeTestRequest();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

}
