/*
 * Fetches the active user's notification categories from a web service and shows each category as
 * a tab backed by a pager page. The request goes through CommonDataService, and its reply comes
 * back as a broadcast on an action made from the class name plus bundle id;
 * CommonBroadcastReceiver hands it to onBroadcastReceived, which parses the list and rebuilds the
 * tabs and adapter. The screen switches between a preloader animation, the tab container and a
 * no-data view. On a swipe refresh from a page the old category list is kept, so type filter
 * choices and the selected tab survive the reload.
 */
package com.excel.mlearn.excelearn.notification;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.ZoomOutPageTransformer;
import com.excel.mlearn.excelearn.notification.entities.NotificationConstants;
import com.excel.mlearn.excelearn.notification.entities.NotificationSwipeListener;
import com.excel.mlearn.excelearn.notification.view_models.NotificationCategories;
import com.excel.mlearn.excelearn.notification.view_models.NotificationTypes;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationActivity extends SAIBActivity implements BroadcastInterface, NotificationSwipeListener {
    private ImageView backImage, preLoaderImageView;
    private TextView toolbarHeaderTextView, noDataTextView;
    private ConstraintLayout noDataView;

    private ConstraintLayout notificationContainer;
    private NotificationCategoriesPagerFragment adapter;

    private String className;
    private BroadcastReceiver receiver;

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TabLayout.TabLayoutOnPageChangeListener pageChangeListener;

    /**
     * Minimum tab width in dp; together with dpWidth it decides whether the tabs fit in fixed
     * mode.
     */
    private int minWidth = 140;
    /**
     * Screen width in dp, from widthPixels / density; for example 1080 px at density 3 gives 360
     * dp.
     */
    private float dpWidth;
    /**
     * -1 means there is no tab to restore; it is set only when a reload happens while an adapter
     * already exists.
     */
    private int selectedTabPosition = -1;
    /**
     * The list a page held before a swipe refresh; it is the source for copying
     * isSelectedNotificationType flags into the fresh results.
     */
    private ArrayList<NotificationCategories> previousNotificationCategoriesList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        // This action string is also passed to CommonDataService as the target, so replies to this
        // screen's requests reach this receiver.
        className = this.getClass().getName() + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // Registered as not exported, so broadcasts from other apps do not reach it, and
        // registered before loadNotification sends the first request.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElements();
        loadNotification();
    }

    private void initUIElements() {
        notificationContainer = findViewById(R.id.CatgoriesEnabledEnrolledNotificationContainer);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);
        noDataView = (ConstraintLayout) findViewById(R.id.noDataView);
        noDataTextView = (TextView) noDataView.findViewById(R.id.nodata_text_view);
        noDataTextView.setText(getResources().getString(R.string.noNotificationAvailable));
        tabLayout = findViewById(R.id.notificationTabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        tabLayout.removeAllTabs();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        viewPager = (ViewPager) findViewById(R.id.notification_tab_container_view_pager);
        // Keeps up to three pages on each side of the current one alive, so switching tabs does
        // not rebuild nearby pages.
        viewPager.setOffscreenPageLimit(3);
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(backClickListener);
    }

    /**
     * With a network the preloader replaces the other views before the request; without one the
     * no-data view shows the no_network text and nothing is sent.
     */
    private void loadNotification() {
        if (Constants.isNetworkAvailable(this)) {
            preLoaderImageView.setVisibility(View.VISIBLE);
            notificationContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.GONE);
            CoursePlayerConstants.startGifImage(preLoaderImageView, this);
            createAndSendNotificationCategoryAndTypeRequest();
        } else {
            notificationContainer.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            noDataTextView.setText(getString(R.string.no_network));
        }

    }

    View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // onBackPressed here only finishes, so the back image and the system back both close
            // the screen with no network check.
            onBackPressed();
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Posts appCode, the user's LMS id for that app code, and userType. The name
     * "getNotificationCategories" comes back as the reply's parcelType and picks the switch case
     * below. Without a network only a message is shown; a JSONException is printed and nothing is
     * sent.
     */
    public void createAndSendNotificationCategoryAndTypeRequest() {
        if (Constants.isNetworkAvailable(this)) {
            User user = User.getActiveUser(getApplicationContext());

            JSONObject request = new JSONObject();
            try {
                String appCode = WebServiceURL.Companion.getAPP_CODE();
                request.put("appCode", appCode);
                request.put("userId", user.getLMSUserId(appCode));
                request.put("userType", user.getUserType());
                CommonDataService dataService = new CommonDataService(getApplicationContext(), className, "getNotificationCategories", null);
                dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_NOTIFICATION_CATEGORY(), request);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onBroadcastReceived(Intent jsonIntent) {
        // The reply body is stored under a key equal to parcelType; a missing value defaults to
        // "".
        String parcelType = jsonIntent.getExtras().getString("parcelType", "");
        String jsonResponse = jsonIntent.getExtras().getString(parcelType, "");
        // The animation is stopped for every reply, error replies included.
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        // The marker strings "serviceError" and "networkError" go to showNoData with different
        // texts and return before any JSON is parsed.
        if (jsonResponse.equals("serviceError")) {
            showNoData(getString(R.string.noNotificationAvailable), getResources().getString(R.string.server_error_header));
            return;
        } else if (jsonResponse.equals("networkError")) {
            showNoData(getString(R.string.no_network), getResources().getString(R.string.network_error));
            return;
        }
        switch (parcelType) {
            case "getNotificationCategories":
                try {
                    jsonResponse = jsonIntent.getExtras().getString(parcelType, "");
                    JSONObject response = new JSONObject(jsonResponse);
                    String statusCode = response.getString("statusCode");
                    // Only status "S001" is parsed, and any other status shows the server error;
                    // parse exceptions are just printed.
                    if (statusCode.equals("S001")) {
                        parseNotificationTypes(response);
                    } else {
                        showNoData(getString(R.string.noNotificationAvailable), getResources().getString(R.string.server_error_header));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the no-data state together with a dialog whose single OK button finishes the activity,
     * so every error path ends the screen once the dialog is confirmed.
     */
    private void showNoData(String noDataMessage, String alertMessage) {
        preLoaderImageView.setVisibility(View.GONE);
        notificationContainer.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        noDataTextView.setText(noDataMessage);

        Constants.myLearnDialogWithMessage(this, noDataMessage, alertMessage, getResources().getString(R.string.ok),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                }, null, null);
    }

    private void parseNotificationTypes(JSONObject response) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // optJSONArray gives null when "response" is missing or is not an array; the parsed list
        // is used only for a non-null array, and otherwise the server error is shown.
        JSONArray notificationArray = response.optJSONArray("response");
        ArrayList<NotificationCategories> loadedCategoriesList = NotificationConstants.parseNotificationCategories(notificationArray);
        if (notificationArray != null) {
            preLoaderImageView.setVisibility(View.GONE);
            notificationContainer.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            // A non-null adapter means an earlier load already built tabs, so the filter flags and
            // the current tab are saved before setTabLayout rebuilds everything.
            if (adapter != null) {
                loadedCategoriesList = updateNotificationTypeFilterSelection(loadedCategoriesList);
                if (tabLayout.getTabCount() > 0) {
                    selectedTabPosition = tabLayout.getSelectedTabPosition();
                }
            }
            setTabLayout(loadedCategoriesList);
        } else {
            showNoData(getString(R.string.noNotificationAvailable), getResources().getString(R.string.server_error_header));
        }
        fragmentTransaction.commit();
    }

    /**
     * Copies selection flags by position only when both lists exist and have the same size, and
     * per category only when both items and their type lists are non-null with equal sizes. For
     * example, with three old and three new categories whose second holds four types on both
     * sides, those four flags are copied; if the new second category has five types, it keeps its
     * parsed flags.
     */
    private ArrayList<NotificationCategories> updateNotificationTypeFilterSelection(ArrayList<NotificationCategories> loadedCategoryList) {
        if ((loadedCategoryList != null) && (previousNotificationCategoriesList != null)) {
            if (loadedCategoryList.size() == previousNotificationCategoriesList.size()) {
                for (int i = 0; i < loadedCategoryList.size(); i++) {
                    NotificationCategories prevObject = previousNotificationCategoriesList.get(i);
                    NotificationCategories currentObj = loadedCategoryList.get(i);
                    if ((prevObject != null && currentObj != null && prevObject.notificationCategoryTypesList != null && currentObj.notificationCategoryTypesList != null) &&
                            (prevObject.notificationCategoryTypesList.size() == currentObj.notificationCategoryTypesList.size())) {
                        for (int j = 0; j < prevObject.notificationCategoryTypesList.size(); j++) {
                            NotificationTypes prevTypeObj = prevObject.notificationCategoryTypesList.get(j);
                            loadedCategoryList.get(i).notificationCategoryTypesList.get(j).isSelectedNotificationType = prevTypeObj.isSelectedNotificationType;
                        }
                    }
                }
            }
        }
        return loadedCategoryList;
    }

    private void setTabLayout(ArrayList<NotificationCategories> notificationCategories) {

        noDataView.setVisibility(View.GONE);
        notificationContainer.setVisibility(View.VISIBLE);
        // Tabs are rebuilt from scratch on each load, one custom view for each non-null category.
        tabLayout.removeAllTabs();
        ArrayList<String> tabItemsList = new ArrayList<>();

        for (int i = 0; i < notificationCategories.size(); i++) {
            if (notificationCategories.get(i) != null) {
                ConstraintLayout constraintLayout = (ConstraintLayout) LayoutInflater.from(getApplicationContext()).inflate(R.layout.notification_tab_layout, null);
                TextView notificationCount = (TextView) constraintLayout.findViewById(R.id.notificationCategoryCount);
                GradientDrawable countShape = (GradientDrawable) notificationCount.getBackground();
                // Counts above 99 are capped in the label: 150 shows " (99+)" and 7 shows " (7)".
                if (notificationCategories.get(i).notificationCount > 99) {
                    notificationCount.setText(" (99+)");
                } else {
                    notificationCount.setText(" (" + String.valueOf(notificationCategories.get(i).notificationCount) + ")");
                }

                TextView notificationTitle = (TextView) constraintLayout.findViewById(R.id.notificationCategoryName);
                notificationTitle.setText(notificationCategories.get(i).notificationCategoryName);
                notificationTitle.setTextColor(getResources().getColor(R.color.heading_text_color));
                notificationCount.setTextColor(getResources().getColor(R.color.heading_text_color));

                tabLayout.addTab(tabLayout.newTab().setCustomView(constraintLayout));
            }
        }
        // Fixed fill mode is used when the tab count is below dpWidth / minWidth; at 360 dp that
        // is about 2.57, so one or two tabs fill the bar and three or more scroll.
        if ((tabLayout.getTabCount()) < dpWidth / minWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        if (notificationCategories != null && notificationCategories.size() > 0) {
            tabLayout.setVisibility(View.VISIBLE);
            // A new adapter is created on every load instead of updating the old one, with this
            // activity as the swipe listener for its pages.
            adapter = new NotificationCategoriesPagerFragment(getSupportFragmentManager(), notificationCategories, this);
            viewPager.setAdapter(adapter);
            // When the screen was opened from a push notification and there are at least three
            // categories, the third page is shown first.
            if ((notificationCategories.size() >= 3) && (Constants.isFromPushNotification)) {
                viewPager.setCurrentItem(2);
            }
        } else {
            tabLayout.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        }
        // The true flag draws pages in reverse order while the zoom-out transform runs.
        viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
        // The pager listener is added once and kept across loads.
        if (pageChangeListener == null) {
            // This listener carries pager swipes over to the tab selection, so the indicator
            // follows the visible page.
            pageChangeListener = new TabLayout.TabLayoutOnPageChangeListener(tabLayout);
            viewPager.addOnPageChangeListener(pageChangeListener);
        }

        // Restores the tab saved in parseNotificationTypes; with tab 1 selected before a refresh
        // and three categories after it, page 1 is shown again.
        if (selectedTabPosition != -1) {
            if (notificationCategories.size() >= selectedTabPosition) {
                viewPager.setCurrentItem(selectedTabPosition);
            } else {
                viewPager.setCurrentItem(0);
            }
        }
    }

    /**
     * Tab clicks move the pager, and both selecting and unselecting a tab close the drawer in that
     * page's fragment, so an open drawer does not carry over between pages.
     */
    private TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                NotificationCategoriesPagerFragment pagerAdapter = (NotificationCategoriesPagerFragment) viewPager.getAdapter();
                NotificationFragment notificationFragment = pagerAdapter.getNotificationFragmentAt(tab.getPosition());
                if (notificationFragment != null) {
                    notificationFragment.closeNavbarDrawer();
                }
            }

            viewPager.setCurrentItem(tab.getPosition());
            // Moves the indicator to the tab with no offset and marks it selected.
            tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            if (viewPager != null && viewPager.getAdapter() != null) {
                NotificationCategoriesPagerFragment pagerAdapter = (NotificationCategoriesPagerFragment) viewPager.getAdapter();
                NotificationFragment notificationFragment = pagerAdapter.getNotificationFragmentAt(tab.getPosition());
                if (notificationFragment != null) {
                    notificationFragment.closeNavbarDrawer();
                }
            }

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    };

    /**
     * Pages call this to reload. Without a network nothing happens. When isRefreshing is false the
     * full-screen preloader replaces the content; when true the content stays visible. The page's
     * list is saved so parseNotificationTypes can restore its flags.
     */
    @Override
    public void onSwipeRefresh(ArrayList<NotificationCategories> categoryList, Boolean isRefreshing) {
        if (Constants.isNetworkAvailable(this)) {
            if (!isRefreshing) {
                preLoaderImageView.setVisibility(View.VISIBLE);
                notificationContainer.setVisibility(View.GONE);
                noDataView.setVisibility(View.GONE);
                CoursePlayerConstants.startGifImage(preLoaderImageView, this);
            }
            previousNotificationCategoriesList = categoryList;
            createAndSendNotificationCategoryAndTypeRequest();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the call is wrapped and the exception only printed.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sends a fresh request on every resume, including the first one right after onCreate, so
        // returning to the screen reloads the counts.
        createAndSendNotificationCategoryAndTypeRequest();
    }
}
