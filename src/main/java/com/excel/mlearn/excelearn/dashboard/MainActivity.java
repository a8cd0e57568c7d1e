/*
 * Runs the dashboard screen: a three-page view pager driven by a bottom navigation bar, plus a
 * side drawer whose entries open other screens, a theme picker and logout. onCreate looks up the
 * views, shows or hides bottom items, drawer entries and toolbar icons from the AppSetting feature
 * flags, wires the pager and the drawer slide animation, and sends an app usage tracking request.
 * Server calls go through CommonDataService with a request tag, and replies come back through a
 * CommonBroadcastReceiver registered on the class name. onBroadcastReceived then dispatches each
 * reply on that tag. Per-screen boolean flags and one shared click timestamp stop repeated taps
 * from opening a screen twice, and onResume clears the flags.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.assessments.AssessmentActivity;
import com.excel.mlearn.excelearn.chatbot.view.ChatbotActivity;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.SwipeDisabledViewPager;
import com.excel.mlearn.excelearn.dashboard.reporterrors.ActivityReportErrors;
import com.excel.mlearn.excelearn.dashboard.survey.SurveyActivity;
import com.excel.mlearn.excelearn.my_journey.MyJourneyActivity;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.notification.NotificationActivity;
import com.excel.mlearn.excelearn.profile.ChangePasswordActivity;
import com.excel.mlearn.excelearn.profile.ProfileActivity;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.Language;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.utils.ClickTimeHandler;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends SAIBActivity implements BroadcastInterface, LanguagePopUpList.LanguageSelectionListener {
    /**
     * Each flag is set when its drawer entry starts its screen and blocks further launches until
     * onResume resets all six. A quick double tap, made before the new screen covers this one,
     * therefore opens that screen only once.
     */
    private boolean isMyJourneySelected = false;
    private boolean isProfileSelected = false;
    private boolean isChatBotSelected = false;
    private boolean isNotificationSelected = false;
    private boolean isAssessmentsSelected = false;
    private boolean isChangePasswordSelected = false;

    /**
     * Request tag for the usage tracking call. onBroadcastReceived has no case for it, so any
     * reply with this tag is ignored after the shared error check.
     */
    private static final String APP_USAGE_TRACKING = "AppUsageTracking";

    /**
     * Request tag for the logout call. It is also the case label in onBroadcastReceived that
     * clears the sessionID preferences on success.
     */
    private static final String PROFILE_LOGOUT = "LogoutUser";

    private BottomNavigationView bottomNavigation;
    private ConstraintLayout toolbar;
    private RelativeLayout contentView;
    private ImageView menuImageView, searchImageView, notificationImageView;
    private CircleImageView userImageView;
    private ImageView orgLogoImageview;
    private NavigationView navigationView;
    private DrawerLayout drawerLayout;
    /**
     * Fraction the content view shrinks to when the drawer is fully open; onDrawerSlide scales the
     * content from 1 at slideOffset 0 down to this value at slideOffset 1.
     */
    private static final float END_SCALE = 0.7f;
    private TextView userNameTextView;
    private ViewPagerAdapterDashboard viewPagerAdapterDashboard;
    private SwipeDisabledViewPager viewPager;
    private ConstraintLayout homeNavLayout, profileNavLayout, myJourneyNavLayout, notificationNavLayout, liveNavLayout, navLogOut, chatbotNavLayout,navSurvey;
    private ConstraintLayout languageNavLayout, changePinNavLayout;
    private ConstraintLayout navAssesment;
    private ConstraintLayout navConnect;
    private ConstraintLayout navChangePassword;
    private ConstraintLayout navReportErrorTracker;
    private ConstraintLayout navThemeLayout;
    private LanguagePopUpList.LanguageSelectionListener selectLanguageClickListener;
    static {
        System.loadLibrary("native-lib");
    }
    public native int sendMobileData();
    /**
     * Broadcast action used both to register the receiver and to tag outgoing requests. It stays
     * empty until perFormLogout or the language entry sets it to the class name, so the tracking
     * request sent from onCreate carries an empty value.
     */
    private String className = "";
    /**
     * Holds only the most recently registered receiver. Each language request or online logout
     * registers a new one and overwrites this field, and onDestroy unregisters just the one held
     * here.
     */
    private BroadcastReceiver receiver;
    private static final String PROFILE_GET_LANGUAGE_CODE_DETAILS="getLanguageData";
    /**
     * Labels shown in the theme dialog; themeChangeClickListener reads the tapped label back from
     * this list by adapter position.
     */
    ArrayList<String> themelist;
    AppSetting appSetting;
    private String themeName;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Time of the last accepted tap, from elapsedRealtime, shared by the notification icon, the
     * connect entry and the theme entry. A tap on any of them within 1000 ms of an accepted tap on
     * another is ignored as well.
     */
    private long mLastClickTime = 0;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The night mode choice saved by the theme dialog is applied on every creation. This is
        // how a theme change takes effect after themeChangeClickListener restarts this activity.
        if (isNightModeEnabled()) {
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_YES);
        }else{
            AppCompatDelegate.setDefaultNightMode(
                    AppCompatDelegate.MODE_NIGHT_NO);
        }
        WebServiceURL.Companion.getAPP_CODE();
        // Marks the dashboard as running; the exit confirmation in onBackPressed resets it just
        // before closing the task.
        Constants.isDashBoardAlive = true;

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // initUIElements must run before initNavElements, because the latter sets visibility on
        // navChangePassword, navReportErrorTracker and navThemeLayout, which only initUIElements
        // looks up. Both must run before the feature checks below touch the views.
        initUIElements();
        initNavElements();
        ClickTimeHandler.INSTANCE.isClickable();

        // Kept in a field so the page listener and the home entry can reuse these flags without
        // reloading them.
        appSetting = AppSetting.getAppFeatures(MainActivity.this);

        // The bottom bar is shown only when at least one of its two feature tabs is enabled; with
        // neither leaderboard nor peer connect the whole bar is removed, even though the home item
        // has no flag of its own. Example: leaderboard on and peer off leaves home and live
        // visible and hides connect.
        if (appSetting.isMyPeer() || appSetting.isLeaderboard()){
            if (appSetting.isLeaderboard()){
                bottomNavigation.getMenu().findItem(R.id.live).setVisible(true);
            }
            else {
                bottomNavigation.getMenu().findItem(R.id.live).setVisible(false);
            }
            if (appSetting.isMyPeer()){
                bottomNavigation.getMenu().findItem(R.id.connect).setVisible(true);
            }
            else {
                bottomNavigation.getMenu().findItem(R.id.connect).setVisible(false);
            }
        }
        else {
            bottomNavigation.setVisibility(View.GONE);
        }
        // Search is offered when either of the two content sources it covers is enabled;
        // onPageSelected and the home entry repeat this same rule.
        if(appSetting.isKnowledgeRepository() || appSetting.isCatalog()){
            searchImageView.setVisibility(View.VISIBLE);
        }else{
            searchImageView.setVisibility(View.GONE);
        }

        if(appSetting.isProfile()){
            profileNavLayout.setVisibility(View.VISIBLE);
        }else {
            profileNavLayout.setVisibility(View.GONE);
        }
        if(appSetting.isMyAssessment()){
            navAssesment.setVisibility(View.VISIBLE);
        }else {
            navAssesment.setVisibility(View.GONE);
        }

        selectLanguageClickListener = new LanguagePopUpList.LanguageSelectionListener() {
            @Override
            public void onItemClick(String item) {
                Toast.makeText(MainActivity.this, "" + item, Toast.LENGTH_SHORT).show();
            }
        };
        // Pages are indexed 0 home, 1 connect and 2 live, matching the setCurrentItem calls in the
        // bottom bar listener and the drawer listeners.
        viewPagerAdapterDashboard = new ViewPagerAdapterDashboard(getSupportFragmentManager());
        viewPager.setAdapter(viewPagerAdapterDashboard);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Entering the connect page broadcasts a clear request. Any receiver must listen
                // for the package name directly followed by com.clearSearch, with no separator
                // between them.
                if (position == 1) {
                    sendBroadcast(new Intent(getPackageName() + "com.clearSearch").
                            putExtra("clearSearch", "clearSearch"));
                }
                // Only the home page shows the search and notification icons, and only when their
                // features are enabled; every other page hides both.
                if (position == 0) {
                    if(AppSetting.getAppFeatures(MainActivity.this).isNotification()){
                        notificationImageView.setVisibility(View.VISIBLE);
                    }
                    else {
                        notificationImageView.setVisibility(View.GONE);
                    }


                    if(appSetting.isKnowledgeRepository() || appSetting.isCatalog()) {
                        searchImageView.setVisibility(View.VISIBLE);
                    }else{
                        searchImageView.setVisibility(View.GONE);
                    }
                }
                else{
                    searchImageView.setVisibility(View.GONE);
                    notificationImageView.setVisibility(View.GONE);
                }

            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        /**
         * Drawer layout
         * */

        menuImageView.setOnClickListener(view -> {
            if (drawerLayout.isDrawerOpen(navigationView)) {
                drawerLayout.closeDrawer(navigationView);
            } else {
                drawerLayout.openDrawer(navigationView);
            }

        });
        // A transparent scrim leaves the shrunken content fully visible beside the drawer instead
        // of dimming it.
        drawerLayout.setScrimColor(Color.TRANSPARENT);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // The content shrinks around its centre pivot, so its left edge moves inward by
                // width times the shrink divided by two; subtracting that from the drawer offset
                // keeps the edge next to the drawer. Example: a drawer of 800 px, content of 1000
                // px and slideOffset 0.5 give diff_scaled 0.15, offset 400, offset_diff 75, a
                // translation of 325 and a scale of 0.85. At slideOffset 1 the scale reaches
                // END_SCALE, 0.7.
                final float diff_scaled = (1 - END_SCALE) * slideOffset;
                final float offset = drawerView.getWidth() * slideOffset;
                final float offset_diff = contentView.getWidth() * diff_scaled / 2;
                final float offset_corr = offset - offset_diff;
                final float scaled_corr = 1 - diff_scaled;
                contentView.setScaleX(scaled_corr);
                contentView.setScaleY(scaled_corr);
                // The stored language is read on every slide frame. When it is Arabic, the
                // translation is negated, so the content moves left instead of right.
                String defaultLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(MainActivity.this, "DefalutLanguage");
                if (defaultLanguage != null && defaultLanguage.equals("ar")) {
                    contentView.setTranslationX(-offset_corr);

                } else {
                    contentView.setTranslationX(offset_corr);
                }

            }
        });

        // Sent last, after the views and feature flags are set up; it returns early when offline
        // and swallows any failure.
        sendAppUsageTrackingRequest();
    }

    /**
     * Initializing UI Elements
     */
    private void initUIElements() {
        bottomNavigation = findViewById(R.id.bottom_navigation);
        viewPager = findViewById(R.id.dashboardViewPager);
        // Attaching the listener here means every later setSelectedItemId call, from the drawer or
        // showMyPeerTab, also passes through its network check.
        bottomNavigation.setOnNavigationItemSelectedListener(navigationItemSelectedListener);
        drawerLayout = findViewById(R.id.drawer_layout);
        toolbar = findViewById(R.id.toolbar);
        contentView = findViewById(R.id.holder);
        navigationView = findViewById(R.id.navigationView);
        menuImageView = findViewById(R.id.menuIcon);
        userNameTextView = findViewById(R.id.navUserName);
        notificationImageView = findViewById(R.id.notificationImageView);
        searchImageView = findViewById(R.id.searchImageView);
        navReportErrorTracker = findViewById(R.id.navReportErrorTrackerLayout);
        orgLogoImageview = findViewById(R.id.orgLogoImageview);

        // The notification icon starts visible only when the feature is on; onPageSelected and the
        // home entry apply the same rule again later.
        if(AppSetting.getAppFeatures(this).isNotification()){
            notificationImageView.setVisibility(View.VISIBLE);
        }
        else {
            notificationImageView.setVisibility(View.GONE);
        }
        /*********Nav Drawer COmponents  ****************/

        navReportErrorTracker.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View view) {
                if(Constants.isNetworkAvailable(MainActivity.this)) {
                    Intent intent = new Intent(MainActivity.this, ActivityReportErrors.class);
                    startActivity(intent);
                }else {
                    Constants.showNoNetworkAvailableMessage(MainActivity.this);
                }
            }
        });

            notificationImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Constants.isNetworkAvailable(MainActivity.this)) {
                    // Debounce: a tap within 1000 ms of the last accepted tap returns silently.
                    // Example: after a tap accepted at 5000 ms, a tap at 5600 ms is dropped, and
                    // one at 6000 ms passes and stores 6000.
                    if(SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                        return;
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                    startActivity(intent);
                }else {
                    Constants.showNoNetworkAvailableMessage(MainActivity.this);
                }

            }
        });
        searchImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Search opens without a network check, and each tap is logged to Firebase as
                // dashboard_search.
                Intent intent = new Intent(MainActivity.this, AdvanceSearchActivity.class);
                startActivity(intent);
                fireBaseLogEvent("dashboard_search");
            }
        });

        navLogOut = findViewById(R.id.navLogOut);
        navAssesment = findViewById(R.id.navAssesment);
        navConnect = findViewById(R.id.navConnect);
        navChangePassword = findViewById(R.id.navChangePassword);
        navChangePassword.setOnClickListener(navChangePasswordClickListener);
        navAssesment.setOnClickListener(assessmentClickListener);
        navLogOut.setOnClickListener(logoutClickListener);
        navConnect.setOnClickListener(navConnectClickListener);

        navThemeLayout = findViewById(R.id.navThemeLayout);
        navThemeLayout.setOnClickListener(navThemeClickListener);

            // Fills the drawer header now; onResume calls it again, so changes to the stored user
            // appear when the user comes back.
            setUserData();

    }

    //Switching to Mypeer tab
    public void showMyPeerTab() {
        // Selecting the item runs the bottom bar listener, which moves to page 1 when online.
        // Setting the page directly as well moves the pager even when that listener declines
        // offline.
        bottomNavigation.setSelectedItemId(R.id.connect);
        viewPager.setCurrentItem(1);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the launch guards here lets each drawer screen be opened again once the user is
        // back on the dashboard.
        isMyJourneySelected = false;
        isProfileSelected = false;
        isChatBotSelected = false;
        isNotificationSelected = false;
        isAssessmentsSelected = false;
        isChangePasswordSelected = false;
        setUserData();
    }

    //Log out click listener
    private View.OnClickListener logoutClickListener = view -> Constants.alertDialogWithMessage(MainActivity.this, getResources().getString(R.string.logout_heading),
            getResources().getString(R.string.logout_msg), getResources().getString(R.string.yes),
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the yes button acts; the handler given for no is empty.
                    perFormLogout();
                }
            }, getResources().getString(R.string.no), view1 -> {

            });

    // LOGOUT REST SERVICE
    private void perFormLogout() {
        // Offline, local data is cleared at once, with no server call and no receiver registered.
        // className still holds its earlier value, which is empty unless the language entry has
        // set it.
        if (!Constants.isNetworkAvailable(this)) {
            Constants.clearPreviousAppData(MainActivity.this, className);
            return;

        }
        // The receiver listens on the class name as its action, and the same name goes to
        // CommonDataService, so the reply is routed back to onBroadcastReceived.
        className = getClass().getName();
        receiver = new CommonBroadcastReceiver(MainActivity.this);
        ContextCompat.registerReceiver(MainActivity.this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        /**
         * processing Data to send
         */
        ApplicationDialogManager.show(MainActivity.this);
        try {
            CommonDataService logoutUser = new CommonDataService(MainActivity.this, className, PROFILE_LOGOUT, null);
            RESPONSE_TYPE type = RESPONSE_TYPE.JSON_OBJECT;
            int requestMethod = Request.Method.GET;
            String url = WebServiceURL.Companion.getSERVICE_DELETE_USER_SESSION();
            // GET with no body to the session deletion URL. The reply is handled under
            // PROFILE_LOGOUT, which clears the sessionID preferences when the status is S001.
            logoutUser.volleyFetchData(type, requestMethod, url, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Local data is cleared right after the request is queued, without waiting for the reply,
        // and also when building the request throws.
        Constants.clearPreviousAppData(MainActivity.this, className);
    }

    /*
     *Set User Data
     */
    public void setUserData() {
        // The active user is read from storage on each call, and the same lookup is repeated below
        // for the picture and logo paths.
        User active = User.getActiveUser(MainActivity.this);
        // The drawer header text is the first name followed by the last name, separated by a space.
        userNameTextView.setText(active.getFirstName() + " " + active.getLastName());
        userImageView = findViewById(R.id.profileImage);

        /**
         * User Profile image
         */
        String profilePicUrl = CoursePlayerConstants.stringToURL(User.getActiveUser(MainActivity.this).getProfilePicPath());
        // An empty path shows the placeholder drawable. A path containing http anywhere is loaded
        // as is; any other is treated as relative and prefixed with the repository URL, so
        // uploads/u1.png becomes that URL followed by uploads/u1.png.
        if (profilePicUrl.length() != 0) {
            if (!profilePicUrl.contains("http") && !profilePicUrl.contains("https")) {
                profilePicUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + profilePicUrl;
            }
            // Picasso shows the round placeholder while loading and the same drawable if loading
            // fails.
            Picasso.with(MainActivity.this)
                    .load(profilePicUrl)
                    .transform(new BitmapTransform(1024, 768))
                    .placeholder(R.drawable.round_shape_user_ic)
                    .error(R.drawable.round_shape_user_ic)
                    .into(userImageView);
        } else {
            userImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
        /**
         * Organization image
         */
        String orglogoImge = CoursePlayerConstants.stringToURL(User.getActiveUser(MainActivity.this).getOrganizationLogoPath());
        // The logo follows the same relative-path rule. Without a logo the view is made INVISIBLE
        // rather than GONE, so it keeps its space in the layout.
        if (!orglogoImge.isEmpty()) {
            if (!orglogoImge.contains("http") && !orglogoImge.contains("https")) {
                orglogoImge = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + orglogoImge;
            }
            orgLogoImageview.setVisibility(View.VISIBLE);
            Picasso.with(this)
                    .load(orglogoImge)
                    .transform(new BitmapTransform(1024, 768))
                    .into(orgLogoImageview);
        }else {
            orgLogoImageview.setVisibility(View.INVISIBLE);
        }



    }

    //Initiating navigation drawer elements

    private void initNavElements() {
        // Every drawer entry gets its listener first. The feature checks below then show or hide
        // the entries, each one reading the feature settings again through getAppFeatures.
        homeNavLayout = findViewById(R.id.navHomeLayout);
        homeNavLayout.setOnClickListener(homeClickListener);
        myJourneyNavLayout = findViewById(R.id.navMyJourney);
        myJourneyNavLayout.setOnClickListener(myJourneyClickListener);
        notificationNavLayout = findViewById(R.id.navNotification);
        notificationNavLayout.setOnClickListener(notificationClickListener);
        languageNavLayout = findViewById(R.id.navLanguage);
        languageNavLayout.setOnClickListener(languageClickListener);
        changePinNavLayout = findViewById(R.id.navChangePin);
        changePinNavLayout.setOnClickListener(changePinClickListener);
        navLogOut = findViewById(R.id.navLogOut);
        navLogOut.setOnClickListener(logoutClickListener);
        liveNavLayout = findViewById(R.id.navLive);
        liveNavLayout.setOnClickListener(liveClickListener);
        profileNavLayout = findViewById(R.id.navProfile);
        profileNavLayout.setOnClickListener(profileClickListener);
        chatbotNavLayout = findViewById(R.id.navChatBot);
        chatbotNavLayout.setOnClickListener(chatbotClickListener);
        navSurvey = findViewById(R.id.navSurvey);
        navSurvey.setOnClickListener(surveyClickListener);
        // Each entry below is visible exactly when its feature flag is on, except the language
        // entry, which is forced hidden afterwards.
        if(AppSetting.getAppFeatures(this).isChatbot())
            chatbotNavLayout.setVisibility(View.VISIBLE);
        else
            chatbotNavLayout.setVisibility(View.GONE);

        if(AppSetting.getAppFeatures(this).isSurvey())
            navSurvey.setVisibility(View.VISIBLE);
        else
            navSurvey.setVisibility(View.GONE);

        if(AppSetting.getAppFeatures(this).isLanguage())
            languageNavLayout.setVisibility(View.VISIBLE);
        else
            languageNavLayout.setVisibility(View.GONE);
        languageNavLayout.setVisibility(View.GONE); // Language change option is always hidden in the side nav bar
        if(AppSetting.getAppFeatures(this).isChangePassword())
            navChangePassword.setVisibility(View.VISIBLE);
        else
            navChangePassword.setVisibility(View.GONE);

        if(AppSetting.getAppFeatures(this).isReportError())
            navReportErrorTracker.setVisibility(View.VISIBLE);
        else
            navReportErrorTracker.setVisibility(View.GONE);

        if(AppSetting.getAppFeatures(this).isMyJourney())
            myJourneyNavLayout.setVisibility(View.VISIBLE);
        else
            myJourneyNavLayout.setVisibility(View.GONE);

        if(AppSetting.getAppFeatures(this).isNotification())
            notificationNavLayout.setVisibility(View.VISIBLE);
        else
            notificationNavLayout.setVisibility(View.GONE);

        // The theme entry leads to showThemePopUp through navThemeClickListener, so hiding it here
        // removes the only route to changing night mode.
        if(AppSetting.getAppFeatures(this).isTheme())
            navThemeLayout.setVisibility(View.VISIBLE);
        else
            navThemeLayout.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Fragments on the back stack are popped first; only an empty stack asks to leave the app.
        if (getSupportFragmentManager().getBackStackEntryCount() != 0) {
            super.onBackPressed();
        } else if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            /**
             * AlertDialogBox Confirmation
             */
            Constants.alertDialogWithMessage(this, getResources().getString(R.string.info),
                    getResources().getString(R.string.exit_confirm_text), getResources().getString(R.string.yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming clears the dashboard flag, then finishes this activity
                            // and those below it in the task that share its affinity.
                            Constants.isDashBoardAlive = false;
                            finishAffinity();
                        }
                    }, getResources().getString(R.string.no), view -> {

                    });
        }
    }

    //Listener for bottom navigation icons
    private BottomNavigationView.OnNavigationItemSelectedListener navigationItemSelectedListener =
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                    // Returning false leaves the current item selected, so an offline tap changes
                    // neither the tab nor the page.
                    if(!Constants.isNetworkAvailable(MainActivity.this)){
                        Constants.showNoNetworkAvailableMessage(MainActivity.this);
                        return false;
                    }
                    // Item ids map to pager pages 0, 1 and 2; any other id is declined.
                    switch (item.getItemId()) {
                        case R.id.home:
                            viewPager.setCurrentItem(0);
                            return true;

                        case R.id.connect:
                            viewPager.setCurrentItem(1);
                            return true;

                        case R.id.live:
                            viewPager.setCurrentItem(2);
                            return true;
                    }
                    return false;
                }
            };

    //Navigating to my connect
    private View.OnClickListener navConnectClickListener = view -> {
        // Offline taps only show the message. Online, the toolbar icons are hidden before the
        // debounce check, so even a dropped tap hides them.
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            searchImageView.setVisibility(View.GONE);
            notificationImageView.setVisibility(View.GONE);
            if(SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                return;
            mLastClickTime  = SystemClock.elapsedRealtime();
            viewPager.setCurrentItem(1);
            // Both the page and the bottom item are set, so the bar highlights connect to match
            // the pager.
            bottomNavigation.setSelectedItemId(R.id.connect);
            drawerLayout.closeDrawers();
        }
        else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    //Navigation to assessment page
    private View.OnClickListener assessmentClickListener = view -> {

        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // The guard is set before the screen starts and stays set until onResume, so further
            // taps in between do nothing.
            if (!isAssessmentsSelected) {
                isAssessmentsSelected = true;
                Intent intent = new Intent(MainActivity.this, AssessmentActivity.class);
                startActivity(intent);
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    //Opening the theme selection dialog
    private View.OnClickListener navThemeClickListener = view -> {

        // The theme dialog is offered only online and uses the same 1000 ms debounce timestamp as
        // the notification icon and the connect entry.
        if(Constants.isNetworkAvailable(MainActivity.this)) {

            if(SystemClock.elapsedRealtime() - mLastClickTime < 1000)
                return;
            mLastClickTime  = SystemClock.elapsedRealtime();
            showThemePopUp();

        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    //Navigation to chnage password page
    private View.OnClickListener navChangePasswordClickListener = view -> {

        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Same launch guard as the assessment entry, cleared again in onResume.
            if (!isChangePasswordSelected) {
                isChangePasswordSelected = true;
                Intent intent = new Intent(MainActivity.this, ChangePasswordActivity.class);
                startActivity(intent);
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };
    //Navigation to notifcation page
    private View.OnClickListener notificationClickListener = view -> {

        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // The drawer notification entry uses the launch guard, while the toolbar notification
            // icon uses the time debounce instead; both open the same screen.
            if (!isNotificationSelected) {
                isNotificationSelected = true;
                Intent intent = new Intent(MainActivity.this, NotificationActivity.class);
                startActivity(intent);
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    /*********************************************************************Left navigation drawer*****************************************************************************************************************/

    //Navigation to change language
    private View.OnClickListener languageClickListener = view -> {
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            try {
                // Registers a fresh receiver on the class name, shows the progress dialog, then
                // posts userID and appCode to the language codes URL. The reply reaches
                // onBroadcastReceived under PROFILE_GET_LANGUAGE_CODE_DETAILS, which opens the
                // language list.
                className = getClass().getName();
                receiver = new CommonBroadcastReceiver(MainActivity.this);
                ContextCompat.registerReceiver(MainActivity.this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
                /**
                 * Showing progress dialog
                 * */
                ApplicationDialogManager.show(MainActivity.this);

                CommonDataService languageTask = new CommonDataService(getApplicationContext(), className, PROFILE_GET_LANGUAGE_CODE_DETAILS, null);

                RESPONSE_TYPE type = RESPONSE_TYPE.JSON_OBJECT;
                int requestMethod = Request.Method.POST;

                String url = WebServiceURL.Companion.getSERVICE_LANGUAGE_CODES();
                JSONObject root = new JSONObject();

                root.put("userID", User.getActiveUser(MainActivity.this).getUserId());
                root.put("appCode", WebServiceURL.Companion.getAPP_CODE());

                languageTask.volleyFetchData(type, requestMethod, url, root);

            } catch (Exception e) {
                // If building or sending fails, the progress dialog is closed here; the receiver
                // registered above stays registered.
                e.printStackTrace();
                ApplicationDialogManager.dismiss();
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    /**
     * Tapping the change PIN entry runs an empty handler, so nothing happens.
     */
    private View.OnClickListener changePinClickListener = view -> {
    };

    //Navigation to home page
    private View.OnClickListener homeClickListener = view -> {
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Returning home restores the toolbar icons by the same feature rules onPageSelected
            // uses for page 0, then selects page 0 and the home item and closes the drawer.
            if(appSetting.isKnowledgeRepository() || appSetting.isCatalog()) {
                searchImageView.setVisibility(View.VISIBLE);
            }else{
                searchImageView.setVisibility(View.GONE);
            }
            if (AppSetting.getAppFeatures(MainActivity.this).isNotification()) {
                notificationImageView.setVisibility(View.VISIBLE);
            } else {
                notificationImageView.setVisibility(View.GONE);
            }
            viewPager.setCurrentItem(0);
            bottomNavigation.setSelectedItemId(R.id.home);
            drawerLayout.closeDrawers();
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };
    //Navigation to profile page
    private View.OnClickListener profileClickListener = view -> {
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Same launch guard pattern: a second tap before onResume is ignored.
            if (!isProfileSelected) {
                isProfileSelected = true;
                startActivity(new Intent(MainActivity.this, ProfileActivity.class));
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    View.OnClickListener surveyClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(Constants.isNetworkAvailable(MainActivity.this)) {
              // The survey screen opens on each online tap, with no launch guard or debounce.
              Intent intent = new Intent(MainActivity.this, SurveyActivity.class);
                startActivity(intent);
            }else {
                Constants.showNoNetworkAvailableMessage(MainActivity.this);
            }
        }
    };

    //Navigation to my journey page
    private View.OnClickListener myJourneyClickListener = view -> {
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Same launch guard pattern, reset in onResume.
            if (!isMyJourneySelected) {
                isMyJourneySelected = true;
                Intent intent = new Intent(MainActivity.this, MyJourneyActivity.class);
                startActivity(intent);
            }
        }
        else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }

    };
    //Navigation to chat bot
    private View.OnClickListener chatbotClickListener = view -> {

        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Same launch guard pattern, reset in onResume.
            if (!isChatBotSelected) {
                isChatBotSelected = true;
                Intent intent = new Intent(MainActivity.this, ChatbotActivity.class);
                startActivity(intent);
            }
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };
    //Navigation to live show
    private View.OnClickListener liveClickListener = view -> {
        if(Constants.isNetworkAvailable(MainActivity.this)) {
            // Live hides both toolbar icons, as onPageSelected does for every page other than 0,
            // then moves to page 2 and selects the live item.
            searchImageView.setVisibility(View.GONE);
            notificationImageView.setVisibility(View.GONE);
            viewPager.setCurrentItem(2);
            bottomNavigation.setSelectedItemId(R.id.live);
            drawerLayout.closeDrawers();
        }else {
            Constants.showNoNetworkAvailableMessage(MainActivity.this);
        }
    };

    /*Selecting one particular language from Dialog */
    private void showLanguagePopUp() {
        // Passed to setCancelable, so back or a tap outside closes the dialog.
        boolean wrapInScrollView = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.theme_main_layout, null);
        final ListView languageListView = dialoglayout.findViewById(R.id.themeList);
        /**
         * Get Default language from App Preferences
         * Selection based on Default language
         */
        String defaultLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(MainActivity.this, "DefalutLanguage");
        // An empty stored language falls back to En. The two entries below are then marked
        // selected by exact match, so a stored value such as en would leave both unmarked.
        if (defaultLanguage != null && defaultLanguage.length() == 0) {
            defaultLanguage = "En";
        }
        ArrayList<Language> mLanguageList = new ArrayList<>();

        Language eng = new Language();
        eng.languageName = "English";
        eng.key = "En";
        if (defaultLanguage.equals("En")) {
            eng.selected = true;
        } else {
            eng.selected = false;
        }
        mLanguageList.add(eng);

        Language ar = new Language();
        ar.languageName = getResources().getString(R.string.arabic_text);
        ar.key = "ar";
        if (defaultLanguage.equals("ar")) {
            ar.selected = true;
        } else {
            ar.selected = false;
        }
        mLanguageList.add(ar);

        languageListView.setAdapter(new LanguageAdapter(this, R.layout.languages_items, mLanguageList));

        ImageButton closeImageBtn = dialoglayout.findViewById(R.id.themesClose);
        closeImageBtn.setBackground(Drawables.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        TextView languageListHeader = (TextView) dialoglayout.findViewById(R.id.themeHeaderText);
        languageListHeader.setText(getResources().getString(R.string.language_text));
        ImageView languageIcon = (ImageView) dialoglayout.findViewById(R.id.themeHeaderImage);

        builder.setView(dialoglayout);
        builder.setCancelable(wrapInScrollView);
        final AlertDialog dialog = builder.create();
        // The animation is set after create and before show, so the grow animation applies when
        // the dialog first appears.
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog.show();
        closeImageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });
        languageListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                LanguageAdapter languageAdapter = (LanguageAdapter) languageListView.getAdapter();
                ArrayList<Language> languageList = languageAdapter.getLanguageList();
                // Only the tapped row becomes selected and is saved. Tapping the row that is
                // already selected returns at once and leaves the dialog open. Example: with En
                // selected, tapping ar at position 1 clears En at i 0, then sets and stores ar at
                // i 1.
                for (int i = 0; i < languageList.size(); i++) {
                    if (i == position) {
                        if (languageList.get(i).selected) {
                            return;
                        } else {
                            languageList.get(i).selected = true;
                            AppPreferences.getInstance().setLanguagePreference(MainActivity.this, "DefalutLanguage", languageList.get(i).key);
                        }
                    } else {
                        languageList.get(i).selected = false;
                    }
                }
                languageAdapter.setLanguageList(languageList);
                languageAdapter.notifyDataSetChanged();
                dialog.cancel();
                /**
                 * Language Change Actions
                 * Dash board recreating
                 * */
                Intent intent = new Intent(MainActivity.this, MainActivity.class);
                startActivity(intent);
                return;
            }
        });
    }

    /**
     * ListClickListener for Selection of language
     * Based on Interface @LanguageSelectionListener
     *
     * @param selectedValue
     */


    @Override
    public void onItemClick(String selectedValue) {

    }

    /**
     * BroadCast receiver implementation
     *
     * @param intent
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // Reply text values that signal a failed request rather than a JSON body.
        String serviceError = "serviceError";
        String networkError = "networkError"; //Network Error
        /**
         * @parcelType Returns Intent request type
         * @parcelResponse Returns Intent Response
         */

        if (intent == null) {
            // A null intent only closes the progress dialog.
            ApplicationDialogManager.dismiss();
            return;
        }

        ApplicationDialogManager.dismiss();
        // The reply is stored under an extra whose key is the request tag itself, read from
        // parcelType; a missing key gives an empty string.
        String parcelType = intent.getExtras().getString("parcelType", "");
        String parcelResponse = intent.getExtras().getString(parcelType, "");

        // Failure text shows a snackbar, and the switch below still runs. Parsing the plain
        // failure text as JSON throws and is caught, so nothing more happens.
        if (parcelResponse.equals(serviceError) || parcelResponse.equals(networkError)) {
            ApplicationDialogManager.dismiss();
            Constants.myLearnSnackBar(getCurrentFocus(), getString(R.string.error_user_details));
        }

        switch (parcelType) {

            case PROFILE_GET_LANGUAGE_CODE_DETAILS:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject responseObject = new JSONObject(parcelResponse);
                    // S001 marks success: the returned languageCodes array feeds the popup, with
                    // this activity as its selection listener. Any other code shows a toast
                    // instead.
                    if (responseObject.getString("statusCode").equals("S001")) {
                        JSONArray languageDetails = responseObject.optJSONArray("languageCodes");

                        LanguagePopUpList languagePopUpList = new LanguagePopUpList(MainActivity.this, languageDetails, MainActivity.this);
                        languagePopUpList.showListPopup();

                        // The receiver is unregistered only after a successful language reply. The
                        // field keeps the reference, so the later unregister in onDestroy throws
                        // and is caught there.
                        if (receiver != null)
                            unregisterReceiver(receiver);
                    } else {
                        Toast.makeText(this, R.string.login_failed_to_fetch_language_message, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    ApplicationDialogManager.dismiss();
                    e.printStackTrace();
                }
                break;

            case PROFILE_LOGOUT:
                try {
                    JSONObject jsonObject = new JSONObject(parcelResponse);
                    String strStatus = jsonObject.getString("statusCode");
                    if (strStatus.equals("S001")) {
                        // On S001 the whole sessionID preferences file is emptied; any other
                        // status leaves it as is.
                        getSharedPreferences("sessionID", MODE_PRIVATE).edit().clear().apply();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();
                }
                break;

        }

    }

    @Override
    protected void onDestroy() {
        // Wrapped because unregistering a receiver that is no longer registered throws
        // IllegalArgumentException, which happens after a successful language reply.
        try {
            if (receiver != null)
                unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Shows a non-cancelable notice from device_is_rooted_text with one OK button that tries to
     * wipe this app's data. It calls ActivityManager first, and runs a pm clear shell command when
     * that returns false or on API below 19. pm clear runs once more after the branch, and any
     * exception ends the process.
     */
    private void showDeviceMessageDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle(getResources().getString(R.string.info));
        builder.setMessage(getResources().getString(R.string.device_is_rooted_text));
        builder.setCancelable(false);

        builder.setPositiveButton(
                getResources().getString(R.string.ok_text),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            if (Build.VERSION.SDK_INT >= 19) {
                                ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                                if (!activityManager.clearApplicationUserData()) {
                                    String command = "pm clear " + getApplicationContext().getPackageName();
                                    Runtime.getRuntime().exec(command);
                                }
                            } else {
                                String command = "pm clear " + getApplicationContext().getPackageName();
                                Runtime.getRuntime().exec(command);
                            }
                            String command = "pm clear " + getApplicationContext().getPackageName();
                            Runtime.getRuntime().exec(command);
                        } catch (Exception e) {
                            e.printStackTrace();
                            System.exit(0);
                        }
                    }
                });
        builder.create().show();
    }

    /**
     * Each event carries the active user's user name and the value of Constants.getDate under the
     * keys user_name and date.
     */
    private void fireBaseLogEvent(String event) {
        User activeUser = User.getActiveUser(MainActivity.this);
        Bundle params = new Bundle();
        params.putString("user_name", activeUser.getUserName());
        params.putString("date", Constants.getDate());
        mFirebaseAnalytics.logEvent(event, params);

    }

    /**
     * Held as a field so themeChangeClickListener can close the dialog that showThemePopUp
     * created.
     */
    AlertDialog dialog;

    private void showThemePopUp() {
        boolean wrapInScrollView = true;
        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View dialoglayout = inflater.inflate(R.layout.theme_dialog, null);
        RecyclerView themeRecyclerView = dialoglayout.findViewById(R.id.themeRecyclerView);
        themeRecyclerView.setHasFixedSize(true);
        themeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        ImageView themeCloseImageView = dialoglayout.findViewById(R.id.themeCloseImageView);
        // The two labels added here are the exact strings themeChangeClickListener checks, so
        // renaming one means changing both places.
        themelist = new ArrayList<>();
        themelist.add("Dark Theme");
        themelist.add("Light Theme");

        ThemeDialogAdapter themeDialogAdpater=new ThemeDialogAdapter(MainActivity.this,themelist);
        themeRecyclerView.setAdapter(themeDialogAdpater);
        themeDialogAdpater.setOnItemClickListener(themeChangeClickListener);

        builder.setView(dialoglayout);
        builder.setCancelable(wrapInScrollView);
        dialog = builder.create();
        dialog.getWindow().getAttributes().windowAnimations = R.style.CustomAnimations_grow;
        dialog.show();
        themeCloseImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

    }

    private ThemeDialogAdapter.ClickListener themeChangeClickListener = new ThemeDialogAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // The dialog closes on any tap, even when the network check below fails.
            dialog.cancel();
            if(Constants.isNetworkAvailable(MainActivity.this)){
                // The label is looked up by position in themelist, which showThemePopUp fills
                // before the adapter can report a tap.
                themeName = themelist.get(position);

                // The saved night mode flag is applied by onCreate. Finishing and then starting
                // the same intent without animation rebuilds the screen in the new mode.
                if(themeName == "Dark Theme"){
                    setIsNightModeEnabled(true, MainActivity.this);
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);
                }else if(themeName == "Light Theme"){
                    setIsNightModeEnabled(false, MainActivity.this);
                    Intent intent = getIntent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    finish();
                    startActivity(intent);
                }

            }else{
                Constants.showNoNetworkAvailableMessage(MainActivity.this);
            }

        }
    };


    private void sendAppUsageTrackingRequest() {
        try {
            // Offline, nothing is sent and nothing is kept to send later.
            if (!Constants.isNetworkAvailable(this)) {
                return;
            }
            String myVersion = Build.VERSION.RELEASE;
            int sdkVersion = Build.VERSION.SDK_INT;
            // Any exception from this reflective lookup jumps to the catch below, and no request
            // is sent.
            Field[] declaredFields = Build.VERSION_CODES.class.getFields();
            declaredFields[sdkVersion].getInt(new Object());
            String deviceName = Build.MODEL;
            JSONObject requestJson = new JSONObject();
            requestJson.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            // The same user id fills both LMSuserId and portalUserId.
            requestJson.put("LMSuserId", User.getActiveUser(this).getUserId());
            requestJson.put("portalUserId", User.getActiveUser(this).getUserId());
            requestJson.put("oSName", "Android");
            requestJson.put("oSVersion", myVersion);
            requestJson.put("appVersion", Constants.APP_VERSION_NAME);
            requestJson.put("deviceName", deviceName);
            requestJson.put("extraInfo", "");
            // Tagged with APP_USAGE_TRACKING and the className field, which is still empty when
            // called from onCreate; no receiver is registered at this point.
            CommonDataService commonDataService = new CommonDataService(getApplicationContext(), className, APP_USAGE_TRACKING, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST, WebServiceURL.Companion.getSERVICE_APP_USAGE_TRACKING(), requestJson);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
