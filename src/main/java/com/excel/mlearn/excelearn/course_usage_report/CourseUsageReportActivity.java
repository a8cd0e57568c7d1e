/*
 * Shows a course usage report as swipeable pages, one per id in the launching intent's
 * "nodeIntentIds" extra, titled from the matching "nodeIntentName" entry. onCreate builds the
 * views. If the network is up, setAdapter installs a pager adapter that creates a
 * CourseUsageReportFragment per id. Otherwise a no-network message appears and pull-to-refresh is
 * enabled, and a refresh reruns setAdapter. The arrow buttons and swipes both move the pager, and
 * the page-change listener keeps the title and arrow visibility matched to the current page.
 * Fragments can show the header strip through a callback, and error broadcasts switch the screen
 * to the no-data message.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.ZoomOutPageTransformer;
import com.excel.mlearn.excelearn.course.entitys.CourseElement;
import com.excel.mlearn.excelearn.dashboard.CustomToolBar;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CourseUsageReportActivity extends SAIBBaseActivity implements BroadcastInterface {

    private Toolbar toolbar;
    private TextView title;
    private ImageView preLoaderImageView;
    private ConstraintLayout headerLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ViewPager viewPager;
    private Context context;
    private TextView noDataTextView;
    /**
     * Number of pages, set only by setAdapter when the id list is non-null and 0 until then. It
     * bounds the next arrow, drives showNavigations, and decides whether removeHeader may hide the
     * header.
     */
    int listSize = 0;
    private BroadcastReceiver receiver;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<String> heirarchyList;
    private ArrayList<String> heirarchyNameList;
    private TextView resourceNameTextview;
    private ImageView next_image;
    private ImageView previous_image;

    private String className = "";
    private User userInstance;
    private List<CourseDataTable> courseList;
    private List<CourseElement> elementList;
    /**
     * Broadcast payload key that onBroadcastReceived maps to its JSON-handling branch.
     */
    private final String DOWNLOAD_GET_PROGRAM_DETAILS = "GetProgramDetails";
    private ImageView nextImage;
    private ImageView previousImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.v2_course_usage_report_activity);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        initUIElements();

        context = CourseUsageReportActivity.this;
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        userInstance = User.getActiveUser(getApplicationContext());

        // getExtras() returns null when the intent carries no extras, so this activity must be
        // started with extras. The name list must be at least as long as the id list, because page
        // positions index it directly.
        heirarchyList = getIntent().getExtras().getStringArrayList("nodeIntentIds");
        heirarchyNameList = getIntent().getExtras().getStringArrayList("nodeIntentName");

        // Without a connection no adapter is set; showNoNetworkMessage enables pull-to-refresh so
        // the user can retry once online.
        if (Constants.isNetworkAvailable(this)) {
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            preLoaderImageView.setVisibility(View.VISIBLE);
            noDataTextView.setVisibility(View.GONE);
            setAdapter();
            fireBaseLogEvent();
        } else {
            showNoNetworkMessage();
        }
    }

    /**
     * Resets the screen to the data state, which hides the no-data text, disables refresh and
     * stops the loader, and then builds the pages. A null id list leads to the no-data state
     * instead.
     */
    private void setAdapter() {
        showData();
        if (heirarchyList != null) {
            listSize = heirarchyList.size();
            viewPager.setAdapter(new PagerFragmentAdapter(getSupportFragmentManager(), heirarchyList,
                    removeHeaderInterface));
            // From here on, title and arrow updates come from viewPagerOnScroll, but the first
            // page's title and arrows are set directly below.
            viewPager.setOnPageChangeListener(viewPagerOnScroll);
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            resourceNameTextview.setText(heirarchyNameList.get(0));
            showNavigations(0);
            viewPager.setCurrentItem(0);
        } else {
            showNoData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exception from unregistering is caught and printed so that teardown continues.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pager adapter with one page per id. FragmentPagerAdapter asks getItem only when the fragment
     * manager has no fragment yet for that position.
     */
    private class PagerFragmentAdapter extends FragmentPagerAdapter {
        private ArrayList<String> listData;
        CourseUsageReportFragment.RemoveHeaderInterface hideHeaderInterface;

        public PagerFragmentAdapter(FragmentManager supportFragmentManager, ArrayList<String> heirarchyList,
                                    CourseUsageReportFragment.RemoveHeaderInterface removeHeaderInterface) {
            super(supportFragmentManager);
            this.listData = heirarchyList;
            this.hideHeaderInterface = removeHeaderInterface;
        }

        @Override
        public Fragment getItem(int position) {

            // Each fragment gets its id, a true flag, the header callback, the app code and the
            // active user's id, read when the fragment is created.
            return CourseUsageReportFragment.newInstance(listData.get(position), true, hideHeaderInterface,
                    WebServiceURL.Companion.getAPP_CODE(),
                    User.getActiveUser(context).getUserId());
        }

        @Override
        public int getCount() {
            return listData.size();
        }
    }

    private void initUIElements() {
        title = (TextView) findViewById(R.id.resourceNameTextview);
        title.setBackground(Drawables.getThemeSelector(this, R.attr.primary_color, R.attr.primary_color));
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.usage_report_swipeRefreshLayout);
        // Refresh stays off until showNoNetworkMessage or showNoData installs refreshListener.
        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setEnabled(false);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        noDataTextView = (TextView) findViewById(R.id.nodata_text_view);
        next_image = (ImageView) findViewById(R.id.next_image);
        resourceNameTextview = (TextView) findViewById(R.id.resourceNameTextview);
        next_image.setOnClickListener(nextClickListener);
        previous_image = (ImageView) findViewById(R.id.previous_image);
        previous_image.setOnClickListener(previousClickListener);
        // SRC_IN tints only the opaque pixels of each arrow icon, so both arrows show in the
        // constant white colour.
        previous_image.setColorFilter(getResources().getColor(R.color.constant_white), PorterDuff.Mode.SRC_IN);
        next_image.setColorFilter(getResources().getColor(R.color.constant_white), PorterDuff.Mode.SRC_IN);
        headerLayout = (ConstraintLayout) findViewById(R.id.header_layout);
        headerLayout.setBackgroundColor(Drawables.getThemeColor(this, R.attr.primary_color));
        setSupportActionBar(toolbar);
        initToolBar();
    }

    private void initToolBar() {
        CustomToolBar customToolbar = new CustomToolBar(this, toolbar, R.layout.custom_toolbar);
        customToolbar.remove(CustomToolBar.ToolBarSections.LEFT_SECTION_2);
        customToolbar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_2);
        customToolbar.remove(CustomToolBar.ToolBarSections.RIGHT_SECTION_1);
        customToolbar.setImage(CustomToolBar.ToolBarSections.LEFT_SECTION_1, R.drawable.ic_back);
        customToolbar.setClickListeners(CustomToolBar.ToolBarSections.LEFT_SECTION_1, leftSection1_clickListener);
        customToolbar.show(CustomToolBar.ToolBarSections.TITLE);
        customToolbar.setHeaderText(getResources().getString(R.string.usage_report_text));
    }

    /**
     * Moves back one page and does nothing on the first page. The page-change listener then
     * updates the title and arrows.
     */
    View.OnClickListener previousClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = viewPager.getCurrentItem();
            if (index > 0) {
                index--;
                viewPager.setCurrentItem(index);
            }
        }
    };

    View.OnClickListener nextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int index = viewPager.getCurrentItem();
            // Stops at the last page; with listSize 3, index 2 does not advance.
            if (index < listSize - 1) {
                index++;
                viewPager.setCurrentItem(index);
            }
        }
    };

    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    /**
     * Sets arrow visibility for a page position. With one page both arrows are hidden. With 3
     * pages, position 0 shows only next, position 2 shows only previous and position 1 shows both.
     */
    private void showNavigations(int position) {
        if (listSize == 1) {
            previous_image.setVisibility(View.INVISIBLE);
            next_image.setVisibility(View.INVISIBLE);
        } else {
            if (position == 0) {
                previous_image.setVisibility(View.INVISIBLE);
                next_image.setVisibility(View.VISIBLE);
            } else if (position == (listSize - 1)) {
                previous_image.setVisibility(View.VISIBLE);
                next_image.setVisibility(View.INVISIBLE);
            } else if (position <= (listSize - 1)) {
                previous_image.setVisibility(View.VISIBLE);
                next_image.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Installed only in the no-network and no-data states. It rebuilds the pages when a connection
     * exists; otherwise it stops the spinner and shows the platform's no-network message.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(CourseUsageReportActivity.this)) {
                setAdapter();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(CourseUsageReportActivity.this);
            }
        }
    };

    private ViewPager.OnPageChangeListener viewPagerOnScroll = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the arrows and the header title in step with the selected page, whether it was
            // reached by swiping or by the arrow buttons.
            showNavigations(position);
            resourceNameTextview.setText(heirarchyNameList.get(position));
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Unlike showNoData, this only hides the loader view rather than stopping its animation, and
     * it leaves the refreshing spinner untouched.
     */
    public void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network_tap_to_reload));
        preLoaderImageView.setVisibility(View.GONE);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(true);
    }

    /**
     * Empty or failed state: shows the no-reports text, ends any refresh spinner, re-enables
     * pull-to-refresh and stops the loader.
     */
    public void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getResources().getString(R.string.no_reports_available_text));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        swipeRefreshLayout.setEnabled(true);
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
    }

    /**
     * Data state: hides the message and turns pull-to-refresh off so a swipe down does not rebuild
     * the pages.
     */
    public void showData() {
        noDataTextView.setVisibility(View.GONE);
        noDataTextView.setText(context.getResources().getString(R.string.no_reports_available_text));
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setOnRefreshListener(null);
        swipeRefreshLayout.setEnabled(false);
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            // "parcelType" names the extra that holds either the payload or an error marker
            // ("serviceError" or "networkError"), and both markers lead to the no-data state.
            String key = intent.getExtras().getString("parcelType", "");
            String value = intent.getExtras().getString(key, "");
            if (value.equals("serviceError")) {
               showNoData();
            } else if (value.equals("networkError")) {
                showNoData();
            } else {
                int decisionNum = -1;
                // Only the GetProgramDetails key maps to a branch; any other key leaves
                // decisionNum at -1 and nothing happens.
                switch (key) {
                    case DOWNLOAD_GET_PROGRAM_DETAILS: {
                        decisionNum = 0;
                        break;
                    }

                }
                switch (decisionNum) {
                    case 0:
                        try {
                            String jsonResp = intent.getExtras().getString(key, "");
                            // A payload that is not a valid JSON object throws here and switches
                            // the screen to no data.
                            JSONObject jsonObject = new JSONObject(jsonResp);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showNoData();
                        }
                        break;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void fireBaseLogEvent() {
        // Collects the active user's name and the current date into a bundle.
        User userInstance = User.getActiveUser(context);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", userInstance.getUserName());
        bundle.putString("date", Constants.getDate());
    }

    /**
     * Callback handed to every fragment. true always shows the header strip. false hides it only
     * when there are no pages, so with one or more pages the header and its arrows stay visible.
     */
    private CourseUsageReportFragment.RemoveHeaderInterface removeHeaderInterface = new CourseUsageReportFragment.RemoveHeaderInterface() {
        @Override
        public void removeHeader(boolean status) {
            if (status) {
                headerLayout.setVisibility(View.VISIBLE);
            } else {
                if (listSize > 0) {
                    return;
                }
                headerLayout.setVisibility(View.GONE);
            }
        }
    };

}
