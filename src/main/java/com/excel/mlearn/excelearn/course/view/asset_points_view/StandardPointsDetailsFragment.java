/*
 * Fetches the standard-points criteria for the active user and shows them grouped by asset type,
 * or a no-data message when the server returns an empty set. onCreate registers a receiver for a
 * per-class action, and onResume sends the request through CommonDataService each time the
 * fragment resumes. onBroadcastReceived parses a successful reply into a map from asset type to
 * Points, which feeds a new StandardPointsDetailsExpandableListAdapter. onDestroy unregisters the
 * receiver, pairing with the registration in onCreate.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.Points;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StandardPointsDetailsFragment extends Fragment implements BroadcastInterface {

    Context context;
    private View view;
    private CommonBroadcastReceiver receiver;
    private User userInstance;
    private String className;
    private StandardPointsDetailsExpandableListAdapter standardPointsExpandableListAdapter;
    private final String DOWNLOAD_STANDARD_POINTS = "standard_points";
    private ExpandableListView expandableListView;
    private TextView noDataTextView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity; the receiver is registered on it here and unregistered from the same
        // context in onDestroy.
        context = getActivity();
        userInstance = User.getActiveUser(context);
        // Action string from the class name plus the bundle id. It is used as both the receiver
        // filter and the request's reply target, so replies reach only this fragment class.
        className = getClass().getName() + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Factory that attaches an empty arguments bundle; both pager adapters create their pages
     * through it.
     */
    public static StandardPointsDetailsFragment getInstance(){
        StandardPointsDetailsFragment standardPointsDetailsFragment = new StandardPointsDetailsFragment();
        standardPointsDetailsFragment.setArguments(new Bundle());
        return standardPointsDetailsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.standard_points_details_fragment, container, false);
        noDataTextView = view.findViewById(R.id.no_data_text_view);
        // Hidden until a reply carries an empty standardPoints array.
        noDataTextView.setVisibility(View.GONE);
        initUIElements();
        return view;
    }

    private void initUIElements(){
        expandableListView = (ExpandableListView) view.findViewById(R.id.expandable_list_view);
        // Group and child indicators are removed, and dividers are made transparent with zero
        // height, so rows render without the default chrome.
        expandableListView.setGroupIndicator(null);
        expandableListView.setChildIndicator(null);
        expandableListView.setChildDivider(getResources().getDrawable(R.color.transparent));
        expandableListView.setDivider(getResources().getDrawable(R.color.transparent));
        expandableListView.setDividerHeight(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A request is sent on every resume; each successful reply builds and sets a fresh
        // adapter.
        sendStandardPointRequest();
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; unlike the view model, no exception is caught
        // here.
        context.unregisterReceiver(receiver);
        super.onDestroy();
    }

    public void sendStandardPointRequest() {
        JSONObject jsonObject = new JSONObject();
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        // An exception while filling the body is printed, and the request is still sent with the
        // fields added so far.
        try {
            jsonObject.put("userId", userInstance.getLMSUserId(appCode));
            jsonObject.put("appCode", appCode);
            jsonObject.put("organizationId", User.getActiveUser(context.getApplicationContext()).getOraganizationId(appCode));
            int year = Calendar.getInstance().get(Calendar.YEAR);
            String orgStartDate = User.getActiveUser(context).getOrgStartDate();
            String orgEndDate = User.getActiveUser(context).getOrgEndDate();
            jsonObject.put("orgStartdate", orgStartDate);
            jsonObject.put("orgEnddate", orgEndDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Tagged with the class action and DOWNLOAD_STANDARD_POINTS, which onBroadcastReceived
        // matches through the parcelType extra.
        CommonDataService commonDataService = new CommonDataService(context.getApplicationContext(), className, DOWNLOAD_STANDARD_POINTS, null);
        commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_STANDARD_POINTS(), jsonObject);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        String parcelType = intent.getExtras().getString("parcelType", "");
        String responseData = intent.getExtras().getString(parcelType, "");
        // Service errors, and replies whose statusCode is not S001, are ignored. The list or empty
        // screen from before stays as it is.
        if (responseData.equals("serviceError")) {
            return;
        } else {
            switch (parcelType) {
                case DOWNLOAD_STANDARD_POINTS:{
                    try {
                        responseData = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(responseData);
                        String statusCode = jsonObject.getString("statusCode");
                        if (statusCode.equals("S001")) {
                            parseStandardPointsDetails(jsonObject);
                        }
                    }catch (JSONException exe){
                        exe.printStackTrace();
                    }
                    break;
                }
                default:{
                    break;
                }
            }
        }
    }

    /**
     * Acts only when the reply has a standardPoints key; otherwise nothing on screen changes.
     * Items are grouped by assetTypeName in arrival order within each group. For example, A/10/x,
     * B/5/y and A/3/z become A with x(10) and z(3), and B with y(5).
     */
    private void parseStandardPointsDetails(JSONObject standardPointsResponse){
        if(standardPointsResponse.has("standardPoints")){
            try{
                HashMap<String, ArrayList<Points>> hashMap = new HashMap<>();
                JSONObject jsonObject = null;
                JSONArray jsonArray = standardPointsResponse.getJSONArray("standardPoints");
                if(jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        jsonObject = jsonArray.getJSONObject(i);
                        String assetType = jsonObject.optString("assetTypeName");
                        Points points = new Points();
                        // A missing points field defaults to "0"; a missing critieriaDetail
                        // becomes an empty string.
                        points.points = jsonObject.optString("points","0");
                        points.type = jsonObject.optString("critieriaDetail");
                        // Items without assetTypeName share a single group keyed by the empty
                        // string.
                        if(hashMap.keySet().contains(assetType)){
                            ArrayList<Points> list = hashMap.get(assetType);
                            list.add(points);
                            hashMap.put(assetType,list);
                        }
                        else{
                            ArrayList<Points> list = new ArrayList<>();
                            list.add(points);
                            hashMap.put(assetType,list);
                        }
                    }
                    // Each parse replaces any earlier adapter, so a new reply fully redraws the
                    // list and hides the no-data message.
                    standardPointsExpandableListAdapter = new StandardPointsDetailsExpandableListAdapter(getActivity(), hashMap);
                    expandableListView.setAdapter(standardPointsExpandableListAdapter);
                    noDataTextView.setVisibility(View.GONE);
                }
                else {
                    noDataTextView.setVisibility(View.VISIBLE);
                }
            }
            catch (Exception exe){
                exe.printStackTrace();
            }
        }
    }
}
