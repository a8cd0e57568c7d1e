/*
 * Loads the user's peers once the view exists, keeps the full parsed list in myPeerArrayList and
 * shows a name-filtered copy in shownPeerList through the adapter. The request goes out through
 * CommonDataService tagged with this class's name, and the reply comes back through
 * CommonBroadcastReceiver into onBroadcastReceived, which rebuilds the full list and reapplies the
 * current search text. Every edit of the search box and every clear-search broadcast also runs
 * filterPeers, so the shown list, the adapter and the empty-state label change together. Both
 * receivers are registered in onViewCreated and released in onDestroyView.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.my_peers.MyPeerDataModel;
import com.excel.mlearn.excelearn.my_peers.MyPeerDetailActivity;
import com.excel.mlearn.excelearn.my_peers.MyPeerRecyclerAdapter;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The connect page: the user's peers from GetMyPeersList, filtered by name as the user types. A
 * peer opens MyPeerDetailActivity. MainActivity broadcasts a clear-search request each time the
 * page is entered.
 */
public class MyPeerFragment extends Fragment implements BroadcastInterface {
    /**
     * Tag handed to CommonDataService with the request and compared with the reply's parcelType,
     * so only the peer-list reply is handled here.
     */
    private static final String GET_MY_PEER_LIST = "getMyPeerList";
    /**
     * Broadcast action this fragment listens on, set in onViewCreated; the same string names the
     * caller for CommonDataService.
     */
    private String className;
    private BroadcastReceiver receiver;
    private RecyclerView myPeerRecyclerView;
    private EditText searchEditText;
    private TextView noDataTextView;
    private MyPeerRecyclerAdapter myPeerRecyclerAdapter;
    /**
     * Every peer from the last reply, unfiltered; it is replaced as a whole on each reply and is
     * the source that filterPeers reads from.
     */
    private ArrayList<MyPeerDataModel> myPeerArrayList = new ArrayList<>();
    /**
     * The peers currently on screen; filterPeers swaps in a new list each time and hands it to the
     * adapter, so a row position indexes this list, not myPeerArrayList.
     */
    private ArrayList<MyPeerDataModel> shownPeerList = new ArrayList<>();

    private final BroadcastReceiver clearSearchReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast can arrive before onViewCreated has found the field. Clearing the text
            // fires afterTextChanged, which filters with an empty key and so shows every peer.
            if (searchEditText != null) {
                searchEditText.setText("");
            }
        }
    };

    private final MyPeerRecyclerAdapter.ClickListener peerClickListener = new MyPeerRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // A negative position has no row behind it and would make the get below throw.
            if (position < 0) {
                return;
            }
            if (Constants.isNetworkAvailable(getActivity())) {
                Intent intent = new Intent(getContext(), MyPeerDetailActivity.class);
                // Read against shownPeerList, the list the adapter was last given, so after
                // filtering the tapped row still maps to the right peer.
                intent.putExtra("myPeerList", shownPeerList.get(position));
                startActivity(intent);
            } else {
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_peer, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        myPeerRecyclerView = view.findViewById(R.id.myPeerRecyclerView);
        myPeerRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchEditText = view.findViewById(R.id.myPeerSearchEditText);
        noDataTextView = view.findViewById(R.id.myPeerNoDataTextView);
        myPeerRecyclerAdapter = new MyPeerRecyclerAdapter(getActivity(), shownPeerList);
        myPeerRecyclerAdapter.setOnItemClickListener(peerClickListener);
        myPeerRecyclerView.setAdapter(myPeerRecyclerAdapter);
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Trimmed so spaces at either end don't block a match; typing "ann " searches for
                // "ann".
                filterPeers(editable.toString().trim());
            }
        });

        className = getClass().getName();
        receiver = new CommonBroadcastReceiver(this);
        // The action is className, the same string the request carries, so the shared
        // CommonBroadcastReceiver delivers the reply to onBroadcastReceived.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(getActivity(), clearSearchReceiver, new IntentFilter(getActivity().getPackageName() + "com.clearSearch"), ContextCompat.RECEIVER_NOT_EXPORTED);
        // Runs after the adapter and receivers are set up, so a reply always has a receiver to
        // reach and a list to fill.
        getMyPeerList();
    }

    private void getMyPeerList() {
        // With no network no request goes out and the list stays as it is.
        if (!Constants.isNetworkAvailable(getActivity())) {
            Constants.showNoNetworkAvailableMessage(getActivity());
            return;
        }
        try {
            JSONObject request = new JSONObject();
            request.put("userID", User.getActiveUser(getActivity()).getUserId());
            request.put("organizationID", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            new CommonDataService(getActivity(), className, GET_MY_PEER_LIST, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_PEER_LIST(), request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Shows the peers whose first, last or full name contains the text, ignoring case. */
    private void filterPeers(String text) {
        // Key and names are both lowercased with the English locale, so case is ignored the same
        // way whatever the device locale. An empty key is contained in every name, so all peers
        // show.
        String key = text.toLowerCase(Locale.ENGLISH);
        shownPeerList = new ArrayList<>();
        for (MyPeerDataModel peer : myPeerArrayList) {
            // First and last names joined by a space, so part of either name matches, and so does
            // a key spanning both: "a l" matches "Anna Lee".
            String name = (peer.firstName + " " + peer.lastName).toLowerCase(Locale.ENGLISH);
            if (name.contains(key)) {
                shownPeerList.add(peer);
            }
        }
        myPeerRecyclerAdapter.filterList(shownPeerList);
        // The label shows whenever the filtered list is empty, whether there are no peers at all
        // or none match the text.
        noDataTextView.setVisibility(shownPeerList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        String parcelType = intent.getExtras().getString("parcelType", "");
        String response = intent.getExtras().getString(parcelType, "");
        // Other parcel types return before the stored list is touched.
        if (!GET_MY_PEER_LIST.equals(parcelType)) {
            return;
        }
        // Reset first so an old list never mixes with the new reply; if parsing fails partway, the
        // peers read before the failure stay.
        myPeerArrayList = new ArrayList<>();
        try {
            // The peer list arrives encrypted in the "data" field, as on the home page.
            JSONObject peers = new JSONObject(Constants.decryptSenData(new JSONObject(response).getString("data")));
            JSONArray peerList = peers.getJSONArray("peerList");
            // getString and getInt throw when a field is missing, which ends the loop and leads to
            // the error snackbar.
            for (int i = 0; i < peerList.length(); i++) {
                JSONObject peer = peerList.getJSONObject(i);
                MyPeerDataModel model = new MyPeerDataModel();
                model.branchName = peer.getString("BranchName");
                model.departmentName = peer.getString("DepartmentName");
                model.designationName = peer.getString("DesignationName");
                model.firstName = peer.getString("FirstName");
                model.imageUrl = peer.getString("ImageURL");
                model.lastName = peer.getString("LastName");
                model.loginName = peer.getString("LoginName");
                model.peerUserId = peer.getInt("PeerUserID");
                myPeerArrayList.add(model);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Constants.myLearnSnackBar(getView(), getString(R.string.error_user_details));
        }
        // Reapplies whatever is already typed, so a reply arriving mid-search shows only matching
        // peers and sets the empty label to match.
        filterPeers(searchEditText.getText().toString().trim());
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registrations in onViewCreated, so a recreated view doesn't stack a
        // second set of receivers.
        getActivity().unregisterReceiver(receiver);
        getActivity().unregisterReceiver(clearSearchReceiver);
        super.onDestroyView();
    }
}
