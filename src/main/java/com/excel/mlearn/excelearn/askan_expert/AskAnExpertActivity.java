/*
 * Shows the ask-an-expert screen for one course, with answered posts, unanswered posts and FAQ
 * entries on three tabs, plus a filter popup and a button that opens AskQuestions. onCreate
 * registers a broadcast receiver under the class name and reads the course ids from the launching
 * intent. onResume, or a swipe in any list, calls sendAskAnExpertRequest. The posts reply is
 * parsed and then chains getFAQAskExpertDetails, and only the FAQ reply builds the pager, wires
 * the tabs, restores the previous tab and hides the loader. The filter choice in filterClicked is
 * shared with the two post fragments.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so CommonBroadcastReceiver can hand each web service reply back to
 * onBroadcastReceived on this activity.
 */
public class AskAnExpertActivity extends SAIBBaseActivity implements BroadcastInterface {

    /**
     * Set to the runtime class name in onCreate. It is both the receiver's intent filter action
     * and the tag passed to every CommonDataService, which is how replies are routed back here.
     */
    private String className = "";
    private Context context;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private BroadcastReceiver receiver;

    /**
     * Rebuilt on every FAQ reply. It stays empty when the status code is not S001 or the reply has
     * no faqDetails array.
     */
    private ArrayList<FAQDetailsModel> FAQDetailsList;
    String trainingProgramId;
    String trainingProgramActivityId;
    private String referenceId;
    String trainingEventId;
    private String applicationCode;

    private static String indexSelexcted = "selected";
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private postViewPageAdapter viewPagerAdapter;
    /**
     * Both fragment fields are reassigned by applyFilter as it walks fragmentList.
     */
    AskAnExpertAnsweredFragment ansFragment = null;
    AskAnExpertUnAnsweredFragment unAnsFragment = null;

    private ImageView preLoaderImageView;
    /**
     * Index of the visible tab: 0 is answered, 1 is unanswered and 2 is FAQ, following the order
     * in setupAskAnExpertViewPager. The tab listener and the ask button update it, and it is
     * reselected after a plain reload.
     */
    int selectedTabPosition;
    private FloatingActionButton askQuestion;
    /**
     * Current filter: "" comes from the All row, "0" from the asked-by-me row and "1" from the
     * asked-by-others row. New fragments receive it when they are built, and live fragments
     * receive it through updateDataSet.
     */
    String filterClicked = "";
    private ImageView filterImageView;

    /**
     * Popup window that lists the available question filters.
     */
    PopupWindow popUp;

    //Filter popup views
    private ConstraintLayout filterContainer;
    private ConstraintLayout allLayout;
    private ConstraintLayout askByMeLayout;
    private ConstraintLayout askByOtherLayout;
    private ImageView allImageView;
    private ImageView askByMeImageView;
    private ImageView askByOthersImageView;
    private ImageView backImage;
    /**
     * These two drawables are swapped between the three filter rows so that exactly one row shows
     * as selected.
     */
    Drawable radioButtonSelected;
    Drawable radioButtonUnSelected;
    private int enrollmentId;
    int nodeId;
    private Boolean isPageLoaded = false;
    /**
     * Closes the screen without setting a result, unlike onBackPressed, which returns result code
     * 2.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };
    /**
     * The reply intent carries "parcelType" with one of these two names and stores its payload
     * under the same key. Because they are final fields initialised with literals, they are
     * constants and can serve as switch case labels in onBroadcastReceived.
     */
    public final String GET_ASKANEXPERT_POSTS_DATA = "getAskAnExpertPostsData";
    public final String GET_FAQ_Ask_Expert_Details = "getFAQAskExpertDetails";
    private JSONObject selectedMenuIndex;
    /**
     * Replaced by each posts reply. The same list object is given to both the answered and the
     * unanswered fragment.
     */
    ArrayList<UserPost> usersPostList = new ArrayList<>();
    /**
     * Set by a swipe so the next FAQ reply returns to positionBeforeSwipe instead of the default
     * tab.
     */
    boolean isSwipeRefreshActive = false;
    private int positionBeforeSwipe;
    /**
     * Tab that was active when the ask button was pressed. A value of 0 means there is nothing to
     * restore, so returning from tab 0 simply takes the default branch.
     */
    private int positionBeforePostQstn = 0;
    Fragment fragment;

    /**
     * Reloads the posts when a list is swiped to refresh, remembering the current tab.
     */
    SwipeInterface swipeInterface = new SwipeInterface() {
        @Override
        public void onSwipe() {
            if (Constants.isNetworkAvailable(AskAnExpertActivity.this)) {
                isSwipeRefreshActive = true;
                positionBeforeSwipe = selectedTabPosition;
                CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                sendAskAnExpertRequest();
            } else {
                ApplicationDialogManager.dismiss();
                Constants.showNoNetworkAvailableMessage(AskAnExpertActivity.this);
            }
        }
    };

    /**
     * {@inheritDoc}
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_an_expert);
        // The loading dialog stays up until the FAQ reply finishes building the pager or an error
        // path dismisses it.
        ApplicationDialogManager.show(AskAnExpertActivity.this, "Loading..");
        className = getClass().getName();
        context = this;
        receiver = new CommonBroadcastReceiver(this);
        // Not exported, so only broadcasts sent from inside this app reach the receiver.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        final Intent intent = getIntent();
        // Missing int extras default to 0. Missing string extras are null, and org.json's put
        // drops a key whose value is null, so an absent id is simply left out of the request body.
        nodeId = intent.getIntExtra("courseId", 0);
        enrollmentId = intent.getIntExtra("referenceId", 0);
        applicationCode=intent.getStringExtra("appCode");
        trainingProgramActivityId  = getIntent().getStringExtra("trainingProgramActivityId");
        trainingEventId  = getIntent().getStringExtra("TrainingEventId");
        trainingProgramId  = getIntent().getStringExtra("TrainingProgramid");

        // Must run after context is assigned, because the UI setup reads it for tinting and for
        // the popup resources.
        initUIElements();

    }
    /**
     * Initialize the UI elements, filter popup and specify their respective listeners.
     */
    private void initUIElements() {
        tabLayout = findViewById(R.id.askAnExperttabs);
        selectedTabPosition = 0;
        askQuestion = findViewById(R.id.askQuestionButton);
        // The ask button is tinted black and given a cardview_bg background tint.
        Drawable askQuestionDrawable = getResources().getDrawable(R.drawable.ic_create_white);

            Drawable drawable = Constants.getCustomColorTintAppliedDrawable(context, askQuestionDrawable, R.color.blackColor);
            askQuestion.setImageDrawable(drawable);
        preLoaderImageView = findViewById(R.id.preLoaderImageView);


        int primaryButtonColorId;

            primaryButtonColorId = R.color.cardview_bg;

        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(primaryButtonColorId));
        askQuestion.setBackgroundTintList(colorStateList);
        viewPager = findViewById(R.id.askAnExpertViewpager);

            // The pager stays invisible until the FAQ reply has filled it, so empty pages are
            // never shown.
            viewPager.setVisibility(View.INVISIBLE);
            tabLayout.setVisibility(View.VISIBLE);

        filterImageView = findViewById(R.id.askAnExpertFilterImageView);
        filterImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_tp_filter), R.color.colorPrimaryButtonColor));
        filterImageView.setOnClickListener(filterClickListener);
        // The popup is built once here and reused on every filter click, so its radio state
        // persists between openings.
        setFiltersPopUp();
        backImage = findViewById(R.id.askAnExpertBackImage);
        backImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimaryButtonColor));
        backImage.setOnClickListener(backClickListener);
        // Offline, only a message is shown. Otherwise the current tab is remembered before
        // AskQuestions opens, because returning triggers onResume, which reloads everything and
        // would otherwise fall back to the default tab.
        askQuestion.setOnClickListener(view -> {
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(AskAnExpertActivity.this);
            } else {
                // Stored in both fields: positionBeforePostQstn drives the restore after the
                // reload, and selectedTabPosition keeps the default branch consistent.
                positionBeforePostQstn = tabLayout.getSelectedTabPosition();
                selectedTabPosition = tabLayout.getSelectedTabPosition();
                Intent askIntent = new Intent(getApplicationContext(), AskQuestions.class);
                askIntent.putExtra("TrainingEventId",trainingEventId);
                askIntent.putExtra("userId", User.getActiveUser(context).getUserId());
                askIntent.putExtra("referenceId", enrollmentId);
                askIntent.putExtra("trainingProgramActivityId", trainingProgramActivityId);
                askIntent.putExtra("appCode", applicationCode);
                askIntent.putExtra("TrainingProgramid",trainingProgramId);
                askIntent.putExtra("parentId",nodeId);
                startActivity(askIntent);
            }
        });

    }

    /**
     * Instantiate the filter popup window and specify its layout and click listeners.
     */
    private void setFiltersPopUp() {
        // The popup content is inflated without a parent and handed to the PopupWindow. Being
        // outside-touchable and focusable lets a tap elsewhere close it.
        radioButtonSelected = context.getResources().getDrawable(R.drawable.ic_v2_radio_selected);
        radioButtonUnSelected = context.getResources().getDrawable(R.drawable.ic_v2_radio_unselected);
        popUp = new PopupWindow(AskAnExpertActivity.this);
        LayoutInflater layoutInflater = getLayoutInflater();
        View view = layoutInflater.inflate(R.layout.v2_ask_expert_filter_pop_up, null);
        filterContainer = view.findViewById(R.id.filter_ContainerLayout);
        allLayout = view.findViewById(R.id.askFilterAll);
        askByMeLayout = view.findViewById(R.id.askFilterAskByMe);
        askByOtherLayout = view.findViewById(R.id.askFilterAskByOthers);

        allImageView = view.findViewById(R.id.ask_expert_filter_radio_button);
        askByMeImageView = view.findViewById(R.id.ask_expert_filter_askByMe_radio_button);
        askByOthersImageView = view.findViewById(R.id.ask_expert_filter_askByOthers_radio_button);
        popUp.setContentView(view);
        popUp.setOutsideTouchable(true);
        popUp.setFocusable(true);
        // The initial radio state marks All, which matches the initial empty filterClicked.
        allImageView.setImageDrawable(radioButtonSelected);
        askByOthersImageView.setImageDrawable(radioButtonUnSelected);
        askByMeImageView.setImageDrawable(radioButtonUnSelected);

        // Each row sets the shared filter value and then calls applyFilter, which updates the
        // icons, the lists and the popup.
        allLayout.setOnClickListener(view1 -> {
            filterClicked = "";
            applyFilter();
        });

        askByMeLayout.setOnClickListener(view12 -> {
            filterClicked = "0";
            applyFilter();

        });

        askByOtherLayout.setOnClickListener(view13 -> {
            filterClicked = "1";
            applyFilter();

        });
    }

    /**
     * Marks the chosen filter in the popup and applies it to the answered and unanswered lists.
     **/
    private void applyFilter() {
        // Only the three values set by the popup rows are handled. Any other value would leave the
        // icons unchanged.
        switch (filterClicked) {
            case "0":
                askByMeImageView.setImageDrawable(radioButtonSelected);
                askByOthersImageView.setImageDrawable(radioButtonUnSelected);
                allImageView.setImageDrawable(radioButtonUnSelected);
                break;
            case "1":
                askByMeImageView.setImageDrawable(radioButtonUnSelected);
                askByOthersImageView.setImageDrawable(radioButtonSelected);
                allImageView.setImageDrawable(radioButtonUnSelected);
                break;
            case "":
                askByMeImageView.setImageDrawable(radioButtonUnSelected);
                askByOthersImageView.setImageDrawable(radioButtonUnSelected);
                allImageView.setImageDrawable(radioButtonSelected);
                break;
        }

        // The live post fragments are updated in place rather than the pager being rebuilt. The
        // FAQ fragment is skipped. Before the first FAQ reply the list is empty, so only the icons
        // change, and the fragments built later pick up filterClicked through their constructors.
        for (int i = 0; i < fragmentList.size(); i++) {
            if (fragmentList.get(i) instanceof AskAnExpertAnsweredFragment) {
                ansFragment = (AskAnExpertAnsweredFragment) fragmentList.get(i);
                ansFragment.updateDataSet(filterClicked);
            } else if (fragmentList.get(i) instanceof AskAnExpertUnAnsweredFragment) {
                unAnsFragment = (AskAnExpertUnAnsweredFragment) fragmentList.get(i);
                unAnsFragment.updateDataSet(filterClicked);
            }
        }
        // The popup is closed after every choice, including choosing the filter that is already
        // active.
        popUp.dismiss();
    }

    /**
     * When user will click filter button the filters pop up will be displayed
     **/
    View.OnClickListener filterClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The popup is three sevenths of the display width, so a 1080 px wide display gives
            // 1080 * 3 / 7 = 462 px with integer division. It drops below the filter icon, shifted
            // 5 px to the right.
            ImageView popupAnchor = filterImageView;
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            int width = display.getWidth();
            popUp.setWidth(width * 3 / 7);
            popUp.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            popUp.showAsDropDown(popupAnchor, 5, 0);
        }
    };

    /**
     * This method will send the request to service to fetch data
     */
    @Override
    protected void onResume() {
        // Every resume reloads both lists, including the return from AskQuestions, so a newly
        // posted question appears. The pager is hidden and the animated loader shown until the FAQ
        // reply arrives.
        super.onResume();
        if (Constants.isNetworkAvailable(context)) {

            viewPager.setVisibility(View.INVISIBLE);
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            preLoaderImageView.setVisibility(View.VISIBLE);
            sendAskAnExpertRequest();

        } else {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * Posts the first page (pagination 0) for this course with empty search, post type and app
     * code fields. The reply comes back as a broadcast tagged GET_ASKANEXPERT_POSTS_DATA, and on a
     * build error only the dialog is dismissed.
     */
    public void sendAskAnExpertRequest() {

        try {
            JSONObject reqBean = new JSONObject();
            reqBean.put("pagination", 0);
            // The node id is sent as a string, so a course id of 42 goes out as "42".
            reqBean.put("nodeID", nodeId + "");
            reqBean.put("searchFilter", "");
            reqBean.put("trainingProgramId", trainingProgramId);
            reqBean.put("searchText", "");
            reqBean.put("postType", "");
            reqBean.put("appCode", "");
            reqBean.put("trainingEventId", trainingEventId);
            reqBean.put("trainingProgramActivityId", trainingProgramActivityId);
            reqBean.put("userId",User.getActiveUser(context).getUserId());

            new CommonDataService(this, className, GET_ASKANEXPERT_POSTS_DATA, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ASK_AN_EXPERT_DETAILS(), reqBean);

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Called only after a posts reply has been parsed, so the pager is built once both data sets
     * are present. It requests FAQ type "0" for this user and course.
     */
    public void getFAQAskExpertDetails() {
        if (Constants.isNetworkAvailable(context)) {

            try {
                JSONObject reqBean = new JSONObject();
                reqBean.put("userID", User.getActiveUser(context).getUserId());
                reqBean.put("courseID", nodeId + "");
                reqBean.put("FAQType", "0");
                JSONObject displayBean = new JSONObject();
                new CommonDataService(this, className, GET_FAQ_Ask_Expert_Details, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_FAQ_ASK_EXPERT_DETAILS(), reqBean);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * {@inheritDoc}
     *
     * @param intent
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // parcelType names the extra that holds the payload. A transport failure is reported as
        // the literal "serviceError" or "networkError" in that same extra.
        String message = "";
        String parcelType = intent.getExtras().getString("parcelType", "");
        message = intent.getExtras().getString(parcelType,"");

        if (message.equals("serviceError")) {
            ApplicationDialogManager.dismiss();
            Constants.showServiceErrorMessage(AskAnExpertActivity.this);
        } else if (message.equals("networkError")) {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(AskAnExpertActivity.this);
        } else {
            String responseObject = "";
            switch (parcelType) {
                // The loader is stopped and the posts are parsed. The FAQ request is then chained,
                // and the pager waits for its reply.
                case GET_ASKANEXPERT_POSTS_DATA:
                    try {
                        CoursePlayerConstants.stopGifImage(preLoaderImageView);
                        responseObject = intent.getExtras().getString(parcelType, "");
                        JSONObject responseObj = new JSONObject(responseObject);
                        usersPostList = AskAnExpertEntityParsing.userPost(responseObj);
                        getFAQAskExpertDetails();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationDialogManager.dismiss();
                    }
                    break;

                // A fresh list is made for each reply, so earlier FAQ entries never carry over.
                case GET_FAQ_Ask_Expert_Details:

                    try {
                        FAQDetailsList = new ArrayList<>();
                        responseObject = intent.getExtras().getString(parcelType, "");
                        JSONObject responseObj = new JSONObject(responseObject);
                        String statusCode = responseObj.getString("statusCode");
                        // Only status S001 is read as success. Any other status still continues to
                        // build the pager with an empty FAQ list, so the two post tabs are still
                        // shown.
                        if (statusCode.equals("S001")) {
                            JSONArray faqArray = responseObj.optJSONArray("faqDetails");
                            // optJSONArray returns null when the key is missing or is not an
                            // array, and that case is handled the same as an empty array.
                            if (faqArray != null && faqArray.length() > 0) {
                                for (int i = 0; i < faqArray.length(); i++) {
                                    JSONObject faqObject = faqArray.getJSONObject(i);
                                    FAQDetailsModel faqDetails = new FAQDetailsModel();
                                    // optString yields an empty string for a missing field, so
                                    // each model field is non-null.
                                    faqDetails.askExpertID = faqObject.optString("askExpertID");
                                    faqDetails.questionBy = faqObject.optString("questionBy");
                                    faqDetails.firstName = faqObject.optString("firstName");
                                    faqDetails.lastName = faqObject.optString("lastName");
                                    faqDetails.questionText = faqObject.optString("questionText");
                                    faqDetails.answerText = faqObject.optString("answerText");
                                    faqDetails.postedDate = faqObject.optString("postedDate");
                                    faqDetails.modifiedDate = faqObject.optString("modifiedDate");
                                    faqDetails.isFAQ = faqObject.optString("isFAQ");
                                    faqDetails.faqType = faqObject.optString("faqType");
                                    FAQDetailsList.add(faqDetails);
                                }
                            }
                        } else {
                            FAQDetailsList = new ArrayList<>();
                        }
                        // setupWithViewPager creates one tab per adapter page, and each tab then
                        // gets the adapter's custom view for its index.
                        setupAskAnExpertViewPager();
                        tabLayout.setupWithViewPager(viewPager);
                        tabLayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < tabLayout.getTabCount(); i++) {
                            TabLayout.Tab tab = tabLayout.getTabAt(i);
                            tab.setCustomView(viewPagerAdapter.getTabView(i));
                        }
                        // setOnTabSelectedListener replaces the listener set by the previous
                        // reload, so repeated reloads do not stack handlers.
                        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                                selectedTabPosition = tab.getPosition();
                                // Tab 2 is the FAQ page. The ask and filter buttons are hidden
                                // there because applyFilter only updates the two post fragments.
                                if (selectedTabPosition == 2) {
                                    askQuestion.setVisibility(View.GONE);
                                    filterImageView.setVisibility(View.GONE);
                                } else {
                                    askQuestion.setVisibility(View.VISIBLE);
                                    filterImageView.setVisibility(View.VISIBLE);
                                }
                            }

                            @Override
                            public void onTabUnselected(TabLayout.Tab tab) {

                            }

                            // Reselecting a tab runs the same logic, so the pager and the button
                            // visibility stay in sync even when the tab was already selected.
                            @Override
                            public void onTabReselected(TabLayout.Tab tab) {
                                viewPager.setCurrentItem(tab.getPosition());
                                selectedTabPosition = tab.getPosition();
                                if (selectedTabPosition == 2) {
                                    askQuestion.setVisibility(View.GONE);
                                    filterImageView.setVisibility(View.GONE);
                                } else {
                                    askQuestion.setVisibility(View.VISIBLE);
                                    filterImageView.setVisibility(View.VISIBLE);
                                }
                            }
                        });
                        // Restore order: a swipe comes first, then a return from asking a
                        // question, then the stored tab. Each branch moves both the pager and the
                        // tab.
                        if (isSwipeRefreshActive) {
                            isSwipeRefreshActive = false;
                            viewPager.setCurrentItem(positionBeforeSwipe, true);
                            tabLayout.getTabAt(positionBeforeSwipe).select();
                        } else if (positionBeforePostQstn != 0) {
                            viewPager.setCurrentItem(positionBeforePostQstn, true);
                            tabLayout.getTabAt(positionBeforePostQstn).select();
                            positionBeforePostQstn = 0;
                        } else {
                            // The pager goes to page 0 and then the stored tab is selected. If
                            // that tab is 1, the listener moves the pager on to page 1.
                            viewPager.setCurrentItem(0, true);
                            tabLayout.getTabAt(selectedTabPosition).select();
                        }
                        // Only the success path reaches this point, which reveals the pager and
                        // closes the dialog.
                        CoursePlayerConstants.stopGifImage(preLoaderImageView);
                        preLoaderImageView.setVisibility(View.GONE);
                        viewPager.setVisibility(View.VISIBLE);
                        ApplicationDialogManager.dismiss();

                    } catch (Exception e) {
                        e.printStackTrace();
                        ApplicationDialogManager.dismiss();
                    }
                    break;
            }

        }
    }

    /**
     * Builds new fragment instances on every reload. The order in which they are added fixes the
     * tab indices that the rest of the activity relies on.
     */
    public void setupAskAnExpertViewPager() {

        fragmentList = new ArrayList<>();
        fragmentList.add(new AskAnExpertAnsweredFragment(this, usersPostList, filterClicked,swipeInterface));
        fragmentList.add(new AskAnExpertUnAnsweredFragment(this, usersPostList, filterClicked,swipeInterface));
        fragmentList.add(new FAQAskAnExpertDetailFragment(this, FAQDetailsList, filterClicked,swipeInterface));

        viewPagerAdapter = new postViewPageAdapter(getSupportFragmentManager(), fragmentList ,this);
        viewPager.setAdapter(viewPagerAdapter);
        viewPager.getAdapter().notifyDataSetChanged();

        viewPager.setCurrentItem(0, true);
        // An offscreen limit of 2 with three pages keeps every page alive, so switching tabs does
        // not recreate them.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (selectedMenuIndex != null) {
                    int selectedIndex = selectedMenuIndex.optInt(indexSelexcted);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });
    }

    /**
     * Replaced by setupAskAnExpertViewPager on each reload and read by applyFilter. It starts
     * empty.
     */
    List<Fragment> fragmentList = new ArrayList<>();

    /**
     * Ensure receiver is unregistered.
     */
    @Override
    protected void onDestroy() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // call is wrapped to keep onDestroy running through to super.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {

        // With a network, the caller receives result code 2 with an empty intent. Offline, back
        // only shows the no-network message and the activity stays open.
        if (Constants.isNetworkAvailable(context)) {
            setResult(2, new Intent());
            finish();
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }
}
