/*
 * Loads the active user's badges with a POST request, lists them, and filters them by skill name
 * as the user types. getMyBadges sends the request through CommonDataService. The reply comes back
 * as a broadcast on an action built from the class name. onBroadcastReceived parses that reply,
 * builds a new adapter and switches between the list and the empty view. The search watcher and
 * pull-to-refresh both work on myBadgesArrayList, the last full list parsed, while the adapter
 * holds whichever filtered subset is on screen.
 */
package com.excel.mlearn.excelearn.my_badges;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.my_badges.entity.MyBadges;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBadgeActivity extends SAIBActivity implements BroadcastInterface {

    private RecyclerView myBadgeRecylecrView;
    private ImageView notificationImageView;
    private ImageView backImage;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText searchEditText;
    /**
     * Receives the trimmed search text on each filter pass.
     */
    private String searchKey = "";
    /**
     * Used both as the request tag passed to CommonDataService and as the case label that matches
     * the reply's parcelType.
     */
    private final String SERVICE_GET_MY_BADGES = "getMyBadges";
    /**
     * The full, unfiltered result of the last successful load; each search filters this list, not
     * the adapter's current contents.
     */
    private ArrayList<MyBadges> myBadgesArrayList = new ArrayList<>();
    private MyBadgesAdapter adapter;
    ConstraintLayout noDataView;
    private String className = "";
    private BroadcastReceiver receiver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_badges);

        // The action is the class name plus the bundle id. The same string is handed to
        // CommonDataService, which pairs this screen's requests with its receiver.
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from within the app.
        className = getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        initUIElements();

        String language = AppPreferences.getInstance().getStringSharedPreferenceValue(this, "DefalutLanguage");

        // An unset or English language restricts input to ASCII letters, digits, space and the
        // listed symbols. Other languages keep the default keyboard and characters.
        if (language.isEmpty() || language.equals("en")) {
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_.,@&# "));
            // DigitsKeyListener on its own switches the field to a numeric input type. Resetting
            // the raw type restores a text keyboard while keeping the character filter.
            searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }

        if (Constants.isNetworkAvailable(this)) {
            getMyBadges();
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }

    }

    private void initUIElements() {
        myBadgeRecylecrView = findViewById(R.id.myBadges_recycler_view);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);
        noDataView = findViewById(R.id.noDataView);
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        searchEditText = findViewById(R.id.my_badges_search_editText);
        searchEditText.addTextChangedListener(watcher);
        myBadgeRecylecrView.setHasFixedSize(true);
        myBadgeRecylecrView.setLayoutManager(new LinearLayoutManager(this));
        backImage.setOnClickListener(view -> onBackPressed());
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    /**
     * A refresh first clears the search box, and the watcher then re-filters the old list with
     * empty text, so every badge shows again. The reload follows. Without a network, the spinner
     * is stopped here, because no broadcast will arrive to stop it.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        public void onRefresh() {
            if (Constants.isNetworkAvailable(MyBadgeActivity.this)) {
                searchEditText.setText("");
                getMyBadges();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(MyBadgeActivity.this);
            }
        }
    };



    private TextWatcher watcher = new TextWatcher() {

        CharSequence previous;
        // The watcher keeps the text from before each change in previous.
        Pattern regex = Pattern.compile("[+%&/_=.,-:-><~√π]");

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Filtering runs after every edit, including programmatic ones such as the setText in
            // the refresh listener.
            myBadgesSearchFilter(s.toString());

        }
    };

    private void myBadgesSearchFilter(String searchText) {
        ArrayList<MyBadges> filteredArrayList = new ArrayList<>();
        searchKey = searchText.trim();
        for (MyBadges myBadges : myBadgesArrayList) {
            // Matching is a case-insensitive substring test on the untrimmed text, so an empty
            // string keeps every badge. skillName is never null here, because parseBadges uses
            // optString, which yields an empty string for a missing key.
            if (myBadges.skillName.toLowerCase().contains(searchText.toLowerCase())) {
                filteredArrayList.add(myBadges);
            }
        }
        // No adapter yet when no badges have been loaded
        if (adapter == null) {
            return;
        }
        adapter.filterList(filteredArrayList);
        if (adapter.getItemCount() == 0) {
            nodata();
        } else {
            showData();
        }
    }

    /**
     * The loading dialog is shown before the request. The broadcast handler dismisses it on
     * success, on error and on a null intent. If building the request throws, the catch only logs,
     * so the dialog stays up.
     */
    private void getMyBadges() {
        try {
            ApplicationDialogManager.show(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userID", User.getActiveUser(this).getUserId());
            CommonDataService dataService = new CommonDataService(this, className, SERVICE_GET_MY_BADGES, null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_MY_BADGES(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every exit path dismisses the dialog and stops the refresh spinner, so the screen is not
     * left blocked after any reply.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // parcelType names the extra that holds the payload; for this screen the extra getMyBadges
        // carries the JSON response as a string. getExtras is assumed non-null once the intent
        // itself is non-null.
        String parcelType = intent.getExtras().getString("parcelType", "");
        String message = intent.getExtras().getString(parcelType, "");

        // The data service reports failures as these sentinel strings in the payload rather than
        // as JSON, so they are caught before parsing.
        if (message.equals("serviceError") || message.equals("networkError")) {
            swipeRefreshLayout.setRefreshing(false);
            ApplicationDialogManager.dismiss();
            return;
        }
        switch (parcelType) {

            case SERVICE_GET_MY_BADGES: {
                try {
                    ApplicationDialogManager.dismiss();
                    swipeRefreshLayout.setRefreshing(false);
                    message = intent.getExtras().getString(parcelType, "");
                    JSONObject jsonObject = new JSONObject(message);
                    // An empty JSON object and any statusCode other than S001 both lead to the
                    // empty view. Only S001 replies are parsed.
                    if (jsonObject.length() != 0) {
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            ApplicationDialogManager.dismiss();
                            myBadgesArrayList = parseBadges(jsonObject);
                            // Each successful load replaces the adapter entirely. If parsing
                            // yields no badges, neither view is toggled, so whatever was visible
                            // before stays on screen.
                            if (myBadgesArrayList != null && myBadgesArrayList.size() > 0) {
                                adapter = new MyBadgesAdapter(this, myBadgesArrayList);
                                myBadgeRecylecrView.setAdapter(adapter);
                                showData();
                            }
                        } else {
                            nodata();
                        }
                    } else {
                        nodata();
                    }

                } catch (Exception e) {
                    // A parse or JSON error is logged and the dialog closed; the list keeps its
                    // previous state.
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();
                }
            }
            break;

        }
    }

    /**
     * INVISIBLE keeps the list's layout space, while showData hides the empty view with GONE.
     */
    private void nodata() {
        myBadgeRecylecrView.setVisibility(View.INVISIBLE);
        noDataView.setVisibility(View.VISIBLE);
    }

    private void showData() {
        myBadgeRecylecrView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
    }

    /**
     * Missing numeric keys become 0 and missing string keys become empty strings. A missing
     * myBadges array throws inside the try and yields an empty list. A bad element mid-array keeps
     * the badges parsed before it.
     */
    private ArrayList<MyBadges> parseBadges(JSONObject jsonObject) {
        ArrayList<MyBadges> list = new ArrayList<>();
        try {
            JSONArray jsonArray = jsonObject.getJSONArray("myBadges");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObject = jsonArray.getJSONObject(i);
                MyBadges myBadges = new MyBadges();
                myBadges.badgeAssetID = jObject.optInt("BadgeAssetID");
                myBadges.credits = jObject.optInt("Credits");
                myBadges.productID = jObject.optInt("ProductID");
                myBadges.skillID = jObject.optInt("SkillID");
                myBadges.badgeAssetPath = jObject.optString("BadgeAssetPath");
                myBadges.completionDate = jObject.optString("CompletionDate");
                myBadges.productName = jObject.optString("ProductName");
                myBadges.skillName = jObject.optString("SkillName");
                list.add(myBadges);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Unregistering is wrapped because unregisterReceiver throws if the receiver is not registered
     * at that point.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
