/*
 * Runs the knowledge-repository screen. On creation it asks the server for categories and shows
 * them as tabs over a ViewPager. A typed, clicked or spoken search hides the tabs and fills a
 * paged RecyclerView instead. Requests built here go through CommonDataService with className as
 * the broadcast action and a callback object. Replies return through the receiver registered in
 * onCreate to onBroadcastReceived, which switches on parcelType. The fields pageNumber, noOfPages,
 * searchKey, listCount and isRequestInProgress link the request builders, the scroll listener and
 * the reply handler. The echoed searchKey lets stale list replies be dropped, and pageNumber
 * decides whether a reply replaces or extends knowledgeBoosterList.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterConstants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterListener;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterPaginationScrollListener;
import com.excel.mlearn.excelearn.knowledgebooster.kr_discussion.KRDiscussionForumActivity;
import com.excel.mlearn.excelearn.knowledgebooster.model.KRCatagory;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives service replies through BroadcastInterface.onBroadcastReceived. Receives paging
 * requests through KnowledgeBoosterListener.sendScrollRequest, which the pagination layout manager
 * calls while the list scrolls.
 */
public class KnowledgeBoosterActivity extends SAIBActivity implements BroadcastInterface, KnowledgeBoosterListener {

    /**
     * These are request tags handed to CommonDataService. A reply's parcelType equals one of them,
     * and the same string is the extra key that holds that reply's body.
     */
    public static final String SEND_KNOWLEDGE_BOOSTER_COUNT = "SendKnowledgeBoosterCount";
    public static final String DOWNLOAD_KNOWLEDGE_BOOSTER = "downloadKnowledgeBooster";
    public static final String GET_KNOWLEDGE_BOOSTER = "getKnowledgeBooster";
    public static final String GET_KNOWLEDGEBOOSTER_LIKE_DETAILS = "getKnowledgeBoosterLikeDetails";
    public static final String GET_KNOWLEDGE_BOOSTER_CATEGORIES = "GetKRCategories";
    public static final String GET_SUBMIT_KR_RATING = "submitKRRating";
    private static String TAG = "KnowledgeBoosterFragment";
    FloatingActionButton fabDisscusionForum;
    View view;
    public KnowledgeBoosterGridAdapter knowledgeBoosterAdapter;
    /**
     * Stays null until a search starts or a first-page reply arrives. A page-1 reply or a new
     * search replaces it, and later pages append to it. Positions reported by the adapter and
     * stored in like and rating callbacks index into this list.
     */
    private List<KnowledgeBooster> knowledgeBoosterList;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private ListView listView;
    private TextView likecountTextView;
    private ImageView listenImageView;
    private ImageView search, backImageView;
    ImageView uploadImageView;
    private EditText searchEditText;
    String searchKey, previousSearchText;
    private ImageView preLoaderImageView;
    private TextView noDataTextView;
    /**
     * Serves both as the RecyclerView's layout manager and as the paging trigger that calls
     * sendScrollRequest. setListAdapter passes it the same list the adapter shows.
     */
    private KnowledgeBoosterPaginationScrollListener mLayoutManager;
    /**
     * listCount holds the size of the last list page received, and paging continues only while it
     * is 10. pageNumber is 1-based. noOfPages is sent as the page size: itemsInPage for the list
     * and pageSize for categories.
     */
    private int listCount = 0, pageNumber = 1, noOfPages = 10;
    /**
     * Set just before list, category and like requests are sent, and cleared when their replies
     * are handled. While it is set, sendScrollRequest sends nothing.
     */
    private boolean isRequestInProgress = false;
    /**
     * True from onResume until onPause, and also set after a speech result. searchFilter does
     * nothing while it is false, so clearing the box in onPause sends no request.
     */
    private boolean listenerEnabled = false;
    private PopupWindow popUp;
    public static final int REQ_CODE_SPEECH_INPUT = 100;
    private Context context;
    /**
     * The action string is built from this class name and the bundle id. The receiver filter and
     * every CommonDataService call use it, so replies are delivered back to this activity.
     */
    private String className;
    private BroadcastReceiver receiver;
    /**
     * Holds the elapsedRealtime of the last accepted upload tap. A second tap within 1000 ms of it
     * is ignored.
     */
    private long mLastClickTime = 0;
    TabLayout tabLayout;
    View tabSeparatorView;
    ArrayList<KRCatagory> catagoriesList = new ArrayList<>();
    ConstraintLayout CatgoriesKRContainer;
    /**
     * Tabs use fixed mode when their count is below dpWidth / minWidth. On a 360 dp screen that
     * limit is 4.5, so 4 tabs are fixed and 5 scroll.
     */
    private int minWidth = 80; // in dp
    private float dpWidth;
    private KRCategoriesPagerFragment adapter;
    private ViewPager viewPager;
    private int selectedTabPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.knowledge_booster_activity);

        context = this;
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered before any request is sent, so no reply can arrive before the receiver
        // exists. RECEIVER_NOT_EXPORTED keeps other apps from delivering to this action.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        initUIElements();
        // Every edit is forwarded to searchFilter, but searchFilter acts only after onResume sets
        // listenerEnabled.
        searchEditText.addTextChangedListener(watcher);

        // Restrict Edittext to English on English Language
        String language = AppPreferences.getInstance().getStringSharedPreferenceValue(KnowledgeBoosterActivity.this, "DefalutLanguage");
        // With an empty or "en" language setting, only ASCII letters, digits and space can be
        // typed. Other languages keep the default input.
        if (language.isEmpty() || language.equals("en")) {
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
            // Called after setKeyListener so that this input type replaces the one the digits
            // listener sets, keeping a text keyboard.
            searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        pageNumber = 1;

        // Request for tabs
        createAndSendKRCatogryRequest(noOfPages);
    }

    /**
     * Called only from the category reply, after catagoriesList has been replaced. It swaps the
     * list view for the tab container and rebuilds the tabs, one per category labelled with its
     * assetCode. It then gives the pager a new adapter sized to the tab count.
     */
    public void loadCatagories() {

        recyclerView.setVisibility(View.GONE);
        CatgoriesKRContainer.setVisibility(View.VISIBLE);

        // Clearing first keeps a refresh from stacking a second set of tabs on the old ones.
        tabLayout.removeAllTabs();
        for (int i = 0; i < catagoriesList.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(catagoriesList.get(i).assetCode));
        }

        KRCategoriesPagerFragment adapter = new KRCategoriesPagerFragment(getSupportFragmentManager(),
                tabLayout.getTabCount(), catagoriesList);
        viewPager.setAdapter(adapter);
        // Listeners are cleared before new ones are added, so repeated category loads do not stack
        // duplicate page listeners.
        viewPager.clearOnPageChangeListeners();
        // Moves the tab indicator as the pages are swiped. tabSelectionListener handles the other
        // direction, from a tab tap to the pager.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                viewPager.setCurrentItem(position);

                tabLayout.getTabAt(position).isSelected();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Pull-to-refresh is disabled while a page is dragged or settling, so a horizontal
                // swipe cannot start a refresh. It is enabled again once the pager is idle.
                toggleRefreshing(state == ViewPager.SCROLL_STATE_IDLE);
            }
        });
        viewPager.setOffscreenPageLimit(1);

        // Compares the tab count with how many 80 dp tabs fit across the screen's width in dp.
        if (tabLayout.getTabCount() < dpWidth / minWidth) {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
    }

    /**
     * Called from the pager listener. The null check covers calls made before initUIElements has
     * set the field.
     */
    public void toggleRefreshing(boolean enabled) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enabled);
        }
    }

    /**
     * Finds the views and wires their listeners. It must run before any request or text change,
     * because searchFilter, the request builders and the reply handler all use these fields. It
     * also sets searchKey and previousSearchText to empty strings, which later string comparisons
     * depend on.
     */
    private void initUIElements() {

        recyclerView = (RecyclerView) findViewById(R.id.knowledge_bosster_recycler_view);
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new KnowledgeBoosterPaginationScrollListener(this, this);
        recyclerView.setLayoutManager(mLayoutManager);
        knowledgeBoosterAdapter = new KnowledgeBoosterGridAdapter(this);
        recyclerView.setAdapter(knowledgeBoosterAdapter);
        // The adapter reports opening, sharing, liking and rating through this listener, using row
        // positions in knowledgeBoosterList.
        knowledgeBoosterAdapter.setOnItemClickListener(knowledgeBoosterListItemClick);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        search = (ImageView) findViewById(R.id.search_icon);
        uploadImageView = (ImageView) findViewById(R.id.uploadImageView);
        fabDisscusionForum = findViewById(R.id.fabDisscusionForum);


        // showing fab according to the user features.
        if (AppSetting.getAppFeatures(KnowledgeBoosterActivity.this).isGeneralDiscussionForum()) {
            fabDisscusionForum.setVisibility(View.VISIBLE);
        } else {
            fabDisscusionForum.setVisibility(View.GONE);
        }

        // The listener still checks the network before opening the forum, whether or not the
        // button is visible.
        fabDisscusionForum.setOnClickListener(fabDisscusionForumListener);
        tabSeparatorView = findViewById(R.id.tabSeparatorView);
        search.setOnClickListener(searchClickListener);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchKey = "";
        previousSearchText = "";

        noDataTextView = (TextView) findViewById(R.id.no_data_text_view);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
        listenImageView = (ImageView) findViewById(R.id.listenImageView);
        Drawable mDrawable = context.getResources().getDrawable(R.drawable.ic_v2_listen);
        Drawable mWrappedDrawable = Constants.getCustomColorTintAppliedDrawable(context, mDrawable, R.color.darkGray);
        listenImageView.setImageResource(R.drawable.ic_v2_listen);
        listenImageView.setOnClickListener(listenImageClickListener);
        likecountTextView = (TextView) findViewById(R.id.knowled_booster_like_count_text);
        backImageView = (ImageView) findViewById(com.excel.sapientury.R.id.back_image);
        backImageView.setOnClickListener(view -> {
            finish();
        });
        uploadImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Constants.isNetworkAvailable(KnowledgeBoosterActivity.this)) {
                    Constants.showNoNetworkAvailableMessage(KnowledgeBoosterActivity.this);
                } else {
                    // Debounce: a tap less than one second after the last accepted tap returns
                    // without opening the create screen.
                    if ((SystemClock.elapsedRealtime() - mLastClickTime) < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(KnowledgeBoosterActivity.this, CustomContentCreateActivity.class);
                    startActivity(intent);
                }
            }
        });

        // tabs
        CatgoriesKRContainer = (ConstraintLayout) findViewById(R.id.CatgoriesKRContainer);
        tabLayout = findViewById(R.id.krCatagoryTabLayout);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        tabLayout.removeAllTabs();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Converts the screen width to dp, for example 1080 px at density 3.0 gives 360 dp.
        // loadCatagories uses this value to choose the tab mode.
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        viewPager = findViewById(R.id.krCatagory_tab_container_view_pager);
        viewPager.setOffscreenPageLimit(0);
    }

    /**
     * A tab tap moves the pager to the same index. setScrollPosition with updateSelectedText set
     * also scrolls the tab strip so the chosen tab is visible. A reselected tab only sets the
     * pager item.
     */
    private TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            tabLayout.setScrollPosition(tab.getPosition(), 0.0F, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        CharSequence previous;
        Pattern regex = Pattern.compile("[+%&/_=.,-:-><~√π]");

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each edit hides the no-data message and then passes the trimmed text to
            // searchFilter, which decides whether anything is sent.
            noDataTextView.setVisibility(View.GONE);
            searchFilter(s.toString().trim());
        }

    };

    /**
     * Runs a list search only when the trimmed text differs from previousSearchText and the
     * listener is enabled. Offline, it puts the previous text back with the cursor at its end.
     * That setText calls the watcher again with text equal to previousSearchText, so it sends
     * nothing and does not loop.
     */
    public void searchFilter(String text) {
        if (!previousSearchText.equals(text.toString().trim())) {
            if (listenerEnabled) {
                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showNoNetworkAvailableMessage(this);
                    searchEditText.setText(previousSearchText);
                    searchEditText.setSelection(previousSearchText.length());
                }else {
                    // Both fields are updated before sending. The reply handler compares the
                    // echoed key with searchKey, and the next edit compares against
                    // previousSearchText.
                    searchKey = text.trim();
                    previousSearchText = searchKey;
                    // A non-empty key starts over at page 1 with 10 items per page and a fresh
                    // list. An empty key resends page 1 with the current noOfPages, and the
                    // reply replaces the list.
                    if (!searchKey.equals("")) {
                        pageNumber = 1;
                        noOfPages = 10;
                        knowledgeBoosterList = new ArrayList<>();
                        noDataTextView.setVisibility(View.GONE);
                        // Shows the loader and hides the list and the refresh layout until a reply
                        // arrives. The finally block of onBroadcastReceived stops the loader on
                        // any reply.
                        CoursePlayerConstants.startGifImage(preLoaderImageView, this);

                        recyclerView.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.INVISIBLE);
                        createAndSendKnowledgeBoosterRequest(noOfPages);
                    } else {
                        pageNumber = 1;
                        createAndSendKnowledgeBoosterRequest(noOfPages);
                    }
                }
            }
        }
    }

    /**
     * A first page with no usable items shows the no-boosters text and stops the loader. The
     * refresh layout stays visible so the user can pull to reload.
     */
    private void showNoData() {
        noDataTextView.setText(getResources().getString(R.string.noKnowledgeBoosters));
        noDataTextView.setVisibility(View.VISIBLE);

        recyclerView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        CoursePlayerConstants.stopGifImage(preLoaderImageView);

    }

    /**
     * Requests the category list for the current pageNumber and page size with an empty filter.
     * The callback is an empty object because the reply handler needs no context from the request.
     * Any exception while building or sending is printed and nothing more happens. Offline, the
     * tap-to-reload message is shown instead.
     */
    public void createAndSendKRCatogryRequest(int noOfPages) {
        if (Constants.isNetworkAvailable(context)) {
            try {
                isRequestInProgress = true;
                JSONObject body = new JSONObject();
                body.put("userId", User.getActiveUser(KnowledgeBoosterActivity.this).getUserId());
                body.put("organizationID", User.getActiveUser(KnowledgeBoosterActivity.this).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
                body.put("pageNumber", pageNumber);
                body.put("pageSize", noOfPages);
                body.put("filter", "");

                CommonDataService service = new CommonDataService(KnowledgeBoosterActivity.this, className, GET_KNOWLEDGE_BOOSTER_CATEGORIES, new JSONObject());
                service.volleyFetchData(

                        RESPONSE_TYPE.JSON_OBJECT,
                        Request.Method.POST,
                        WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER_CATEGORIES(),
                        body);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            showNoNetworkMessage();
        }
    }

    /**
     * Hides the categories and posts a list request for the current pageNumber and searchKey. The
     * callback echoes searchKey, so a reply for an older key can be recognised. For example, if
     * "abc" is sent and the box is then changed to "abcd", the "abc" reply is ignored unless the
     * current key is empty.
     */
    public void createAndSendKnowledgeBoosterRequest(int noOfPages) {
        CatgoriesKRContainer.setVisibility(View.GONE);
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        JSONObject body = getKnowledgeBoosterRequestObject(appCode, User.getActiveUser(context).getLMSUserId(appCode), pageNumber, noOfPages, searchKey);

        JSONObject sendserchObj = new JSONObject();
        try {
            sendserchObj.put("jsonRequest", body.toString());
            sendserchObj.put("searchKey", searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(context)) {
            // The flag is set only when the request is actually sent. The offline branch leaves it
            // unchanged.
            isRequestInProgress = true;
            CommonDataService service = new CommonDataService(context, className, GET_KNOWLEDGE_BOOSTER, sendserchObj);
            service.volleyFetchData(
                    RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST,
                    WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER(),
                    body);
        } else {
            showNoNetworkMessage();
        }
    }

    /**
     * Builds the list request body using the keys appCode, userId, pageNumber, itemsInPage and
     * searchText. A JSONException is printed and the object built so far is returned.
     */
    public JSONObject getKnowledgeBoosterRequestObject(String appCode, String userId, int pageNumber, int noOfItems, String serchKey) {
        JSONObject object = new JSONObject();
        try {
            object.put("appCode", appCode);
            object.put("userId", userId);
            object.put("pageNumber", pageNumber);
            object.put("itemsInPage", noOfItems);
            object.put("searchText", serchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * On page 1, an empty or failed reply means there are no results, so the no-data view is
     * shown. On a later page it undoes the increment made by sendScrollRequest, so the next scroll
     * asks for the same page again. For example, an empty page 3 sets pageNumber back to 2.
     */
    private void decideToShowNoDataAndHandlePageNumber() {
        if (pageNumber == 1) {
            showNoData();
        } else {
            this.pageNumber -= 1;
        }
    }

    /**
     * Appends one page to the current list and ignores a null page. The caller has already checked
     * that knowledgeBoosterList is not null.
     */
    private void addToKnowledgeBoosterList(List<KnowledgeBooster> list) {
        if (list != null) {
            for (KnowledgeBooster knowledgeBooster : list) {
                knowledgeBoosterList.add(knowledgeBooster);
            }
        }
    }


    @Override
    public void sendScrollRequest(int pageNumber) {
        if (listCount == 10) {
            if (!isRequestInProgress) {
                this.pageNumber += 1;
                if (Constants.isNetworkAvailable(context)) {
                    createAndSendKnowledgeBoosterRequest(noOfPages);

                } else {
                    this.pageNumber -= 1;
                    return;
                }
            }
        }
    }

    /**
     * The adapter and the scroll listener get the same list instance, and the whole view is
     * redrawn.
     */
    public void setListAdapter(List<KnowledgeBooster> list) {
        knowledgeBoosterAdapter.setList(list);
        mLayoutManager.setList(list);
        knowledgeBoosterAdapter.notifyDataSetChanged();

    }

    /**
     * Shows the tap-to-reload text inside the refresh layout and hides the list and the loader.
     */
    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network_tap_to_reload));
        recyclerView.setVisibility(View.GONE);
        preLoaderImageView.setVisibility(View.GONE);
    }

    /**
     * Starts free-form speech recognition in the default locale and prompts with the search hint.
     * The result comes back to onActivityResult under REQ_CODE_SPEECH_INPUT. A device with no
     * recognizer gets a toast instead.
     */
    View.OnClickListener listenImageClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, context.getResources().getString(R.string.search_knowledge_booster_text));
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(context, getString(R.string.notSuported), Toast.LENGTH_SHORT).show();
            }
        }

    };


    View.OnClickListener createContentClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Toast.makeText(KnowledgeBoosterActivity.this, "Click upload", Toast.LENGTH_SHORT).show();


        }
    };


    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * Opens the discussion forum only when the network is available; otherwise it shows the
     * no-network message.
     */
    View.OnClickListener fabDisscusionForumListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
            } else {
                Intent disscusionForum = new Intent(KnowledgeBoosterActivity.this, KRDiscussionForumActivity.class);
                startActivity(disscusionForum);
            }
        }
    };

    /**
     * Pull-to-refresh goes back to page 1. Offline, it stops the spinner, shows a message and
     * keeps the current view.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        public void onRefresh() {
            pageNumber = 1;
            if (!Constants.isNetworkAvailable(KnowledgeBoosterActivity.this)) {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(KnowledgeBoosterActivity.this);
                return;
            }
            recyclerView.setVisibility(View.GONE);
            // The search is dropped before the text is cleared, so the watcher sends no list
            // request and only the categories are requested again.
            searchKey = "";
            previousSearchText = "";
            searchEditText.setText("");
            searchEditText.clearFocus();

            // The category reply shows the tabs again and hides the list. The finally block in
            // onBroadcastReceived stops the spinner.
            createAndSendKRCatogryRequest(noOfPages);

        }
    };

    /**
     * Moves the old searchKey into previousSearchText and takes the raw, untrimmed box text as the
     * new key. It sends only if that text is non-empty and differs. For example, after typing
     * "tax", a box holding "tax " still triggers a search from this icon, although the watcher
     * would ignore it.
     */
    View.OnClickListener searchClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            previousSearchText = searchKey;
            searchKey = searchEditText.getText().toString();
            if (searchKey.length() > 0 && !searchKey.equals(previousSearchText)) {
                if (!Constants.isNetworkAvailable(context)) {
                    showNoNetworkMessage();
                } else {
                    CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                    preLoaderImageView.setVisibility(View.VISIBLE);
                    if (Constants.isNetworkAvailable(KnowledgeBoosterActivity.this)) {
                        // Starts a fresh first page of size 10, so the reply replaces the list
                        // instead of appending to it.
                        knowledgeBoosterList = new ArrayList<>();
                        pageNumber = 1;
                        noOfPages = 10;
                        CoursePlayerConstants.startGifImage(preLoaderImageView, KnowledgeBoosterActivity.this);
                        recyclerView.setVisibility(View.GONE);
                        CatgoriesKRContainer.setVisibility(View.GONE);
                        createAndSendKnowledgeBoosterRequest(noOfPages);
                    }
                }
            }
        }
    };

    /**
     * onActivityResult runs before onResume. At this point onPause has removed the watcher and
     * cleared listenerEnabled, so setText alone sends nothing. Enabling the listener and calling
     * searchFilter directly runs the search once. When onResume then restores the text, it does so
     * before re-adding the watcher.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_CODE_SPEECH_INPUT) {
            if (resultCode == RESULT_OK && null != data) {
                ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                // Uses the first entry of the recognizer's results list.
                searchEditText.setText(result.get(0));
                listenerEnabled = true;
                searchFilter(result.get(0));

            }

        }
    }

    /**
     * Task 0 opens the item, 1 shares its link and 2 toggles its like. Every task is refused with
     * a message when offline. position indexes knowledgeBoosterList.
     */
    private KnowledgeBoosterGridAdapter.ClickListener knowledgeBoosterListItemClick = new KnowledgeBoosterGridAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v, int task) {
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
            } else {
                KnowledgeBooster knowledgeBooster = knowledgeBoosterList.get(position);
                if (task == 0) {

                    if (Constants.isNetworkAvailable(context)) {
                        // Reports the view to the server before the item is launched. The reply
                        // arrives as SEND_KNOWLEDGE_BOOSTER_COUNT and only stops the loader.
                        Constants.createAndSendKnowledgeBoosterViewCountRequest(knowledgeBooster, context, className, SEND_KNOWLEDGE_BOOSTER_COUNT);
                    } else {
                        showNoNetworkMessage();
                        return;
                    }
                    String downloadLink = "" + WebServiceURL.Companion.getKR_REPOSITORY_URL() + knowledgeBooster.link;
                    // Spaces become %20 and backslashes become slashes. For example, a link of
                    // "docs\My File.pdf" becomes "docs/My%20File.pdf" after the repository URL.
                    downloadLink = downloadLink.replaceAll(" ", "%20");
                    downloadLink = downloadLink.replaceAll("\\\\", "/");
                    Log.e("AssetURL", "" + downloadLink);
                    Constants.launchKnowledgeBooster(downloadLink, KnowledgeBoosterActivity.this, "KnowledgeBoosterPage");
                    String assetName = knowledgeBooster.name;
                    String documentsType = "" + Constants.getDocumentType(downloadLink);
                } else if (task == 1) {
                    // The shared link only has its backslashes replaced; spaces are left as they
                    // are.
                    String linkStr = "" + WebServiceURL.Companion.getKR_REPOSITORY_URL() + knowledgeBooster.link.replaceAll("\\\\", "/");
                    Log.e("AssetURL", "" + linkStr);
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, getString(R.string.app_name) + "\n" + linkStr);
                    startActivity(Intent.createChooser(shareIntent, getString(R.string.shareUsing)));
                } else if (task == 2) {
                    createAndSendKnowledgeBoosterLikeRequest(knowledgeBooster, position);
                }
            }
        }

        @Override
        public void setRatingBarListener(int position, int selectedValue) {
            submitKRRating(selectedValue, knowledgeBoosterList.get(position).id);
        }
    };

    public void createAndSendKnowledgeBoosterLikeRequest(KnowledgeBooster knowledgeBooster, int position) {
        // The requested flag travels in the callback. Only a reply with status S001 stores it and
        // changes likeCount in its direction.
        int isLiked = knowledgeBooster.isLiked == 0 ? 1 : 0; // like when not liked, else dislike it
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        // The server receives the requested state as isLike, 1 for like and 0 for unlike, together
        // with the item's KRId.
        JSONObject body = getKnowledgeBoosterLikeRequestObject(appCode, User.getActiveUser(context).getLMSUserId(appCode), knowledgeBooster.id, isLiked);
        JSONObject sendserchObj = new JSONObject();
        try {
            sendserchObj.put("jsonRequest", knowledgeBooster.toString());
            sendserchObj.put("position", position);
            sendserchObj.put("isLiked", isLiked);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(context)) {
            isRequestInProgress = true;
            CommonDataService service = new CommonDataService(context, className, GET_KNOWLEDGEBOOSTER_LIKE_DETAILS, sendserchObj);
            service.volleyFetchData(
                    RESPONSE_TYPE.JSON_OBJECT,
                    Request.Method.POST,
                    WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER_LIKE_COUNT(),
                    body);
        } else {
            showNoNetworkMessage();
        }
    }

    /**
     * Builds the like body. A JSONException is printed and the object built so far is returned.
     */
    public JSONObject getKnowledgeBoosterLikeRequestObject(String appCode, String userId, int KRId, int isLiked) {
        JSONObject object = new JSONObject();
        try {
            object.put("appCode", appCode);
            object.put("userId", userId);
            object.put("KRId", KRId);
            object.put("isLike", isLiked);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * parcelType names the request, and the reply body is the extra stored under that name. The
     * sentinels "serviceError" and "networkError" mark failures. For a list request, a failure
     * only counts if its echoed key still matches searchKey. Other failures show a message, and
     * like failures also clear the request flag. Because the finally block runs even after the
     * early returns, the spinner and loader stop for every reply.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent != null) {
            try {
                // A missing extras bundle throws here. The outer catch prints it, and the finally
                // block still stops the spinner.
                String parcelType = intent.getExtras().getString("parcelType", "");
                String responseObj = "";
                try {
                    responseObj = intent.getExtras().getString(parcelType, "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (responseObj.equals("serviceError")) {
                    if (parcelType.equals(GET_KNOWLEDGE_BOOSTER)) {
                        String callBackData = intent.getExtras().getString("callBackData");
                        JSONObject jsonCallBackData = new JSONObject(callBackData);
                        String serchKey = jsonCallBackData.getString("searchKey");
                        // A failure for an older search is dropped, so it cannot show no-data or
                        // move pageNumber for the current one.
                        if (serchKey.equals(searchKey)) {
                            decideToShowNoDataAndHandlePageNumber();
                            isRequestInProgress = false;
                        }
                    } else {
                        if (parcelType.equals(GET_KNOWLEDGEBOOSTER_LIKE_DETAILS)) {
                            isRequestInProgress = false;
                        }
                        Constants.showServiceErrorMessage(this);
                    }
                } else if (responseObj.equals("networkError")) {
                    if (parcelType.equals(GET_KNOWLEDGE_BOOSTER)) {
                        String callBackData = intent.getExtras().getString("callBackData");
                        JSONObject jsonCallBackData = new JSONObject(callBackData);
                        String serchKey = jsonCallBackData.getString("searchKey");
                        if (serchKey.equals(searchKey)) {
                            decideToShowNoDataAndHandlePageNumber();
                            isRequestInProgress = false;
                        }
                    } else {
                        if (parcelType.equals(GET_KNOWLEDGEBOOSTER_LIKE_DETAILS)) {
                            isRequestInProgress = false;
                        }
                        Constants.showNoNetworkAvailableMessage(this);
                    }

                } else {
                    switch (parcelType) {
                        // Reads the row from the callback's position. Only on S001 does it store
                        // the requested flag and change likeCount. For example, unliking at 5
                        // gives 4, and a count of 0 never goes below 0. The row is handed back to
                        // the adapter whatever the status.
                        case GET_KNOWLEDGEBOOSTER_LIKE_DETAILS:
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);
                            isRequestInProgress = false;
                            responseObj = intent.getExtras().getString(parcelType, "");
                            JSONObject object = new JSONObject(responseObj);
                            String callBackData = intent.getExtras().getString("callBackData");
                            JSONObject callbackObj = new JSONObject(callBackData);
                            int position = callbackObj.optInt("position");
                            KnowledgeBooster knowledgeBooster = knowledgeBoosterList.get(position);
                            if (object.getString("statusCode").equals("S001")) {
                                knowledgeBooster.isLiked = callbackObj.optInt("isLiked");
                                if (knowledgeBooster.isLiked == 1) { // knowledgeBooster liked
                                    knowledgeBooster.likeCount++;
                                } else {
                                    if (knowledgeBooster.likeCount > 0) {
                                        knowledgeBooster.likeCount--;
                                    }
                                }
                            }
                            knowledgeBoosterList.set(position, knowledgeBooster);
                            knowledgeBoosterAdapter.setKnowledgeBoosterItem(knowledgeBooster, position);
                            break;
                        case SEND_KNOWLEDGE_BOOSTER_COUNT:
                            System.out.println("SEND_KNOWLEDGE_BOOSTER_COUNT");
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);
                            break;
                        case DOWNLOAD_KNOWLEDGE_BOOSTER:
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);
                            break;
                        // The reply is accepted when its echoed key matches the current one, or
                        // when the current key is empty. A reply for an older key changes nothing,
                        // not even isRequestInProgress.
                        case GET_KNOWLEDGE_BOOSTER:
                            responseObj = intent.getExtras().getString(parcelType, "");
                            JSONObject jsonObj = new JSONObject(responseObj);
                            String callBackDataStr = intent.getExtras().getString("callBackData");
                            JSONObject jsonCallBackData = new JSONObject(callBackDataStr);
                            String serchKey = jsonCallBackData.getString("searchKey");
                            if (serchKey.equals(searchKey) || searchKey.equals("")) {
                                if (jsonObj.getString("statusCode").equals("S001")) {
                                    // Android's getString returns the text "null" for a JSON null
                                    // value, which is why both null and "null" are checked.
                                    String response = jsonObj.getString("response");
                                    if (response == null || response.equals("null") || knowledgeBoosterList == null) { // knowledgeBooster list has nullified
                                        decideToShowNoDataAndHandlePageNumber();
                                        isRequestInProgress = false;
                                        return;
                                    }
                                    // The response field is itself JSON text, so it is parsed a
                                    // second time to reach the KnowledgeBooster array.
                                    JSONObject jsonObject = new JSONObject(response);
                                    JSONArray knowledgeboosterdata = jsonObject.getJSONArray("KnowledgeBooster");
                                    if (knowledgeboosterdata.length() == 0) { // no data at knowledge booster server
                                        decideToShowNoDataAndHandlePageNumber();
                                        isRequestInProgress = false;
                                        return;
                                    }
                                    noDataTextView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    CatgoriesKRContainer.setVisibility(View.GONE);
                                    swipeRefreshLayout.setVisibility(View.VISIBLE);
                                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                                    if (knowledgeboosterdata != null) {
                                        List<KnowledgeBooster> list = KnowledgeBoosterConstants.parseKnowledgeBooster(knowledgeboosterdata);
                                        // Saves the page size for sendScrollRequest. A page of
                                        // fewer than 10 items stops further paging.
                                        listCount = list.size();
                                        // Page 1 replaces the list. Later pages append to the list
                                        // that is already shown.
                                        if (pageNumber == 1) {
                                            knowledgeBoosterList = list;
                                        } else {
                                            addToKnowledgeBoosterList(list);
                                        }
                                        if (knowledgeBoosterList != null) {
                                            setListAdapter(knowledgeBoosterList);
                                            noDataTextView.setVisibility(View.GONE);
                                        } else {
                                            noDataTextView.setVisibility(View.VISIBLE);
                                            swipeRefreshLayout.setVisibility(View.VISIBLE);
                                            recyclerView.setVisibility(View.GONE);
                                            noDataTextView.setText(getResources().getString(R.string.noKnowledgeBoosters));
                                        }
                                    } else {
                                        noDataTextView.setVisibility(View.VISIBLE);
                                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                        noDataTextView.setText(getResources().getString(R.string.noKnowledgeBoosters));
                                    }
                                }
                                // Cleared for every accepted reply, including one whose status is
                                // not S001, so paging is not left blocked.
                                isRequestInProgress = false;
                            }
                            break;
                        // On S001 it replaces catagoriesList and rebuilds the tabs. Any other
                        // status hides the separator and shows noDataTextView with whatever text
                        // it already holds.
                        case GET_KNOWLEDGE_BOOSTER_CATEGORIES:
                            responseObj = intent.getExtras().getString(parcelType, "");
                            String newResponse = responseObj;
                            CoursePlayerConstants.stopGifImage(preLoaderImageView);
                            JSONObject newObj = new JSONObject(newResponse);
                            String newStatusCode = newObj.getString("statusCode");
                            if (newStatusCode.equals("S001")) {
                                catagoriesList = parseGetKRCategoriesResponse(newResponse);
                                tabSeparatorView.setVisibility(View.VISIBLE);
                                noDataTextView.setVisibility(View.GONE);
                                loadCatagories();
                            } else {
                                tabSeparatorView.setVisibility(View.GONE);
                                noDataTextView.setVisibility(View.VISIBLE);
                            }
                            isRequestInProgress = false;
                            break;
                        // The rating to store comes from the callback, not the reply. For example,
                        // a rating of 4 is saved as "4.0". optInt gives 0 when the callback holds
                        // no selectedPosition.
                        case GET_SUBMIT_KR_RATING: {
                            ApplicationDialogManager.dismiss();
                            responseObj = intent.getExtras().getString(parcelType, "");
                            JSONObject obj = new JSONObject(responseObj);
                            callBackDataStr = intent.getExtras().getString("callBackData");
                            JSONObject jsonCallback = new JSONObject(callBackDataStr);
                            double rating = jsonCallback.optDouble("userRatedValue");
                            int selectedPosition = jsonCallback.optInt("selectedPosition");
                            // An empty reply object shows neither dialog and changes no row.
                            if (obj.length() > 0) {
                                String status = obj.getString("statusCode");
                                if (status.equals("S001")) {
                                    // update rating in the same list item
                                    knowledgeBoosterList.get(selectedPosition).rating = String.valueOf(rating);
                                    recyclerView.getAdapter().notifyItemChanged(selectedPosition);
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_success_message), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                } else {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_error_message), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                                    // On failure the adapter receives the unchanged list and the
                                    // affected row.
                                    knowledgeBoosterAdapter.updateList(knowledgeBoosterList, selectedPosition);

                                }
                            }
                            break;
                        }
                        default:
                            Constants.printLine(TAG, "no case statement matched");
                            break;
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every path through the try, including the early returns and caught
                // exceptions.
                swipeRefreshLayout.setRefreshing(false);
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
            }
        } else {
            swipeRefreshLayout.setRefreshing(false);
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
        }

    }

    /**
     * Puts a non-empty search back into the box, which onPause cleared. This happens before the
     * watcher is re-added, so restoring the text sends no request. Only then is the listener
     * enabled again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!searchKey.trim().isEmpty()) {
            searchEditText.setText(searchKey);
            searchEditText.setSelection(searchKey.length());
        }
        listenerEnabled = true;
        searchEditText.addTextChangedListener(watcher);
    }

    /**
     * The listener is disabled before the box is cleared, so clearing it cannot send an empty
     * search. Removing the watcher then matches the re-add in onResume.
     */
    @Override
    public void onPause() {
        super.onPause();
        try {
            listenerEnabled = false;
            searchEditText.setText("");
            searchEditText.removeTextChangedListener(watcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // An exception here, such as for a receiver that is not registered, is only printed.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns a KRCategories array into category objects, with each missing field set to an empty
     * string. If parsing fails part way, the categories read so far are returned. A reply that
     * cannot be parsed at all gives an empty list, and loadCatagories then builds no tabs.
     */
    public ArrayList<KRCatagory> parseGetKRCategoriesResponse(String obj) {
        ArrayList<KRCatagory> catagories = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(obj);
            JSONArray array = jsonObject.getJSONArray("KRCategories");
            for (int i = 0; i < array.length(); i++) {
                JSONObject assetObject = array.getJSONObject(i);
                KRCatagory krCatagory = new KRCatagory();
                krCatagory.assetCode = assetObject.optString("assetCode", "");
                krCatagory.assetName = assetObject.optString("assetName", "");
                krCatagory.assetDescription = assetObject.optString("assetDescription", "");
                krCatagory.assetpath = assetObject.optString("assetpath", "");
                krCatagory.krID = assetObject.optString("krID", "");
                krCatagory.parentID = assetObject.optString("parentID", "");
                krCatagory.kindOfNodeID = assetObject.optString("kindOfNodeID", "");
                krCatagory.categoryLogoPath = assetObject.optString("categoryLogoPath", "");

                catagories.add(krCatagory);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return catagories;
    }

    /**
     * Posts KRID, userID and rating. The callback carries the rated value and the index of the
     * first row whose id matches. If the list is null or has no match, no position is added.
     * Offline, the tap-to-reload message is shown, and any exception is printed.
     */
    public void submitKRRating(int userRatedValue, int krID) {
        try {
            if (Constants.isNetworkAvailable(context)) {
                JSONObject requestBodyObject = new JSONObject();
                requestBodyObject.put("KRID", krID);
                requestBodyObject.put("userID", User.getActiveUser(context).getUserId());
                requestBodyObject.put("rating", userRatedValue);
                // The rated value and its row go in the callback so the reply can write it into
                // that list row.
                JSONObject callbackObj = new JSONObject();
                callbackObj.put("userRatedValue", userRatedValue);
                for (int index = 0; knowledgeBoosterList != null && index < knowledgeBoosterList.size(); index++) {
                    if (knowledgeBoosterList.get(index).id == krID) {
                        callbackObj.put("selectedPosition", index);
                        break;
                    }
                }
                CommonDataService dataService = new CommonDataService(context, className, GET_SUBMIT_KR_RATING, callbackObj);
                dataService.volleyFetchData(
                        RESPONSE_TYPE.JSON_OBJECT,
                        Request.Method.POST,
                        WebServiceURL.Companion.getSERVICE_SUBMIT_KR_RATING(),
                        requestBodyObject);
                Log.v("SubmitKrratingReq", "" + requestBodyObject);
            } else {
                showNoNetworkMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void downloadDocument(String key) {
    }


}
