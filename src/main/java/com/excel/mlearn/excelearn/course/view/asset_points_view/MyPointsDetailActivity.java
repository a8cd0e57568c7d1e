/*
 * Hosts a tabbed screen of point details: four fragments (programs, knowledge test, knowledge
 * repository, collaboration) shown in a ViewPager with a TabLayout above it. onCreate first finds
 * the views and measures the screen width in dp, then builds the tabs, the pager adapter and a
 * popup list of the same titles. Tabs and pager are kept in step both ways: page swipes select the
 * tab, and tab selection moves the pager. The toolbar offers back, a standard-points screen when
 * online, and a "more" button that drops down the popup for jumping to a tab.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.ZoomOutPageTransformer;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class MyPointsDetailActivity extends SAIBActivity implements BroadcastInterface
{
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    List<KnowledgeTestPoints> myPoints = null;
    ArrayList<String> myPointsNames = null;
    /**
     * Screen width in dp, set in initUIElements. It is compared with minWidth (dp per tab) to pick
     * fixed or scrollable tabs.
     */
    float dpWidth;
    int minWidth = 80;
    /**
     * A value of -1 means there is no tab to restore, and setTabLayout then skips the restore
     * step.
     */
    int selectedTabPosition = -1;
    private ImageView backImage;
    private PopupWindow popUp;
    private ConstraintLayout moreLayout;
    private MyPointsTabContainerPagerAdapter adapter = null;
    private ImageView rightImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mypoints_details);
        context = this;
        // This must run before setTabLayout, which needs tabLayout, viewPager and dpWidth to be
        // set. If dpWidth were still 0, the tab-count test would never pass and the tabs would
        // always scroll.
        initUIElements();
        setTabLayout();

    }

    public void setTabLayout() {

        // The order in this list fixes the tab order, the pager page order and the popup item
        // order, so the three always share positions.
        List<PointsFragmentDetails> pointsFragmentDetails=new ArrayList<>();

        PointsFragmentDetails programPointsDetails=new PointsFragmentDetails();
        programPointsDetails.name=getResources().getString(R.string.programs_text);
        programPointsDetails.fragment=ProgramPointsDetailsFragment.getInstance();
        pointsFragmentDetails.add(programPointsDetails);


        PointsFragmentDetails knowledgeTestPointsDetails=new PointsFragmentDetails();
        knowledgeTestPointsDetails.name=getResources().getString(R.string.knowledge_test_text);
        knowledgeTestPointsDetails.fragment=KnowledgeTestPointsFragment.getInstance();
        pointsFragmentDetails.add(knowledgeTestPointsDetails);

        PointsFragmentDetails kRDetails=new PointsFragmentDetails();
        kRDetails.name=getResources().getString(R.string.kr_text);
        kRDetails.fragment=KnowledgeRepositoryDetailsFragment.getInstance();
        pointsFragmentDetails.add(kRDetails);

        PointsFragmentDetails collaborationDetails=new PointsFragmentDetails();
        collaborationDetails.name=getResources().getString(R.string.collaboration_text);
        collaborationDetails.fragment=CollaborationDetailsFragment.getInstance();
        pointsFragmentDetails.add(collaborationDetails);

            // Clearing first stops repeated calls from adding duplicate tabs.
            tabLayout.removeAllTabs();
            ArrayList<String> tabContainerTitleList = new ArrayList<>();
            for (int i = 0; i < pointsFragmentDetails.size(); i++) {
                tabContainerTitleList.add(pointsFragmentDetails.get(i).name);
                tabLayout.addTab(tabLayout.newTab().setText(pointsFragmentDetails.get(i).name));
            }
            // On a 360 dp screen, 360 / 80 = 4.5, and 4 tabs < 4.5 gives fixed tabs that fill the
            // width. On a 320 dp screen, 320 / 80 = 4.0, so 4 < 4 fails and the tabs scroll.
            if (tabLayout.getTabCount() < dpWidth / minWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            }else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
            // The popup is built from the same titles in the same order, so a popup row position
            // can be used directly as a tab index.
            setSpinnerAdapter(tabContainerTitleList);
        if(pointsFragmentDetails.size()>0)
        {
            tabLayout.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.VISIBLE);
            adapter = new MyPointsTabContainerPagerAdapter(getSupportFragmentManager(), pointsFragmentDetails);
            viewPager.setAdapter(adapter);
            // One page on each side of the current page stays alive, so neighbouring fragments are
            // kept while the user swipes.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setPageTransformer(true, new ZoomOutPageTransformer());
            // This handles the swipe-to-tab direction, while tabSelectionListener handles
            // tab-to-page.
            viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        }
        else
        {
            tabLayout.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
        }

        if(selectedTabPosition!=-1)
        {
            if(pointsFragmentDetails.size()>=selectedTabPosition)
                viewPager.setCurrentItem(selectedTabPosition);
            else
                viewPager.setCurrentItem(0);
        }

    }

    private void initToolBar()
    {
        // These three views are looked up here, and every toolbar click listener is attached in
        // this method.
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        rightImageView = findViewById(R.id.rightImageView);
        moreLayout = findViewById(R.id.moreLayout);
        backImage.setOnClickListener(backClickListener);
        rightImageView.setOnClickListener(rightSection1_clickListener);
        moreLayout.setOnClickListener(moreClickListener);
    }



    View.OnClickListener backClickListener = new View.OnClickListener()
    {
        @Override
        public void onClick(View view)
        {
            finish();
        }
    };

    View.OnClickListener rightSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Constants.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, StandardPointsDeatilsActivity.class);
                // This flag starts the activity in a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else
            {
                Constants.showNoNetworkAvailableMessage(context);
            }


        }
    };

    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The popup is sized to its content on every show. It relies on popUp having been
            // built by setSpinnerAdapter during onCreate.
            popUp.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

            // The popup drops down below moreLayout, aligned to its end edge.
            popUp.showAsDropDown(moreLayout, 0, 0, Gravity.END);


        }
    };

    private void applyTheme() {
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Normal and selected text share the primary colour, so only the indicator marks the
        // selected tab.
        tabLayout.setTabTextColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
    }


    private void setSpinnerAdapter(ArrayList<String> tabTitleList) {

        // A new popup is created on each call, replacing the one that the more button shows.
        popUp = new PopupWindow(getApplicationContext());
        PopUpAdapter adapter = new PopUpAdapter(getApplicationContext(), tabTitleList);
        View popUpView = getLayoutInflater().inflate(R.layout.popup, null); // inflating popup layout
        ListView dropDownListView = popUpView.findViewById(R.id.drop_down_list_view);
        dropDownListView.setAdapter(adapter);
        dropDownListView.setDividerHeight(1);
        popUp.setContentView(popUpView);
        // Together these let a touch outside the popup, or the back key, dismiss it.
        popUp.setOutsideTouchable(true);
        popUp.setFocusable(true);

        dropDownListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                try
                {

                    popUp.dismiss();
                    // Selecting the tab fires tabSelectionListener, which moves the pager to the
                    // same position.
                    tabLayout.setScrollX(tabLayout.getWidth());
                    tabLayout.getTabAt(position).select();
                }
                catch (Exception e)
                {
                    // Any failure during selection, such as an NPE if getTabAt returns null, is
                    // printed and the click is otherwise ignored.
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Pairs a tab title with its fragment. The tab strip and popup use name, and
     * MyPointsTabContainerPagerAdapter uses fragment.
     */
    public class PointsFragmentDetails
    {
        public String name;
        public Fragment fragment;
    }

    private void initUIElements() {

        initToolBar();
        tabLayout = findViewById(R.id.tabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        viewPager = findViewById(R.id.my_points_tab_container_view_pager);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts pixels to dp, for example 1080 px at density 3.0 gives 360 dp.
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        applyTheme();

    }

    private TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {


            viewPager.setCurrentItem(tab.getPosition());
            // Scrolls the tab strip so the selected tab is brought into view.
            tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    private void fireBaseLogEvent()
    {
        User user;
        user = User.getActiveUser(context);
        Bundle params = new Bundle();
        params.putString("user_name", user.getUserName());
        params.putString("date", Constants.getDate());
    }

    @Override
    public void onBroadcastReceived(Intent intent) {

    }

}
