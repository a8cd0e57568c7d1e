/*
 * Shows a paged, searchable and type-filtered grid of knowledge resources, and sends like and
 * rating updates for them. Each list, like and rating request goes through CommonDataService with
 * a tag, optional callback data and className, which is the same action the activity's receiver
 * listens on. onBroadcastReceived dispatches the replies by parcelType. Each page reply is parsed
 * into one combined list and four per-type lists keyed by file extension, and
 * setFilteredListToAdapter hands the list matching SELETED_FILTER_TYPE to the adapter and layout
 * manager. The filter dialog only re-selects among lists already loaded, while refresh and
 * scrolling request pages from the server.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterListener;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The broadcast receiver, grid adapter and pagination layout manager are each constructed with
 * this activity. Its callbacks are onBroadcastReceived for service replies, onSetValues for search
 * results and sendScrollRequest for loading further pages.
 */
public class TodayKnowledgeBoosterActivity extends SAIBActivity implements BroadcastInterface, KnowledgeBoosterListener, TodayKnowledgeBoosterGridAdapter.DataTransferInterface {

    /**
     * Log tag used when a reply's parcelType matches no case.
     */
    private static String TAG = "KnowledgeBoosterFragment";
    private Context context;
    public static final int REQ_CODE_SPEECH_INPUT = 100;
    private RecyclerView recyclerView;
    public TodayKnowledgeBoosterGridAdapter todayKnowledgeBoosterGridAdapter;
    /**
     * The list the grid currently shows. setListAdapter points it at the combined list or at one
     * per-type list itself, not a copy, so like and rating updates made through it change the same
     * item objects seen under every filter.
     */
    private List<TodayKnowledgeBooster> knowledgeBoosterList;
    /**
     * Number of items in the last non-empty page parsed. Only a value of 50, the itemsInPage size
     * sent, lets sendScrollRequest ask for another page.
     */
    private int listCount = 0;
    /**
     * Server page to request next or just requested. onCreate and pull-to-refresh reset it to 1,
     * and 1 also tells parseTodaysKRResponse to rebuild the lists instead of appending.
     */
    private int pageNumber = 1;
    private int noOfPages = 10;
    /**
     * isRequestInProgress is set when a list request is sent. It is cleared only when a successful
     * list reply carrying a KnowledgeBooster array is parsed, and while it is set
     * sendScrollRequest does nothing.
     */
    private boolean isRequestInProgress, isLoading = false;
    private TextView noDataTextView;
    private TodayKnowledgeBoosterPaginationScrollListener mLayoutManager;
    /**
     * Type filter applied to the loaded lists: VIDEO, AUDIO, IMAGE, WORD_EXCEL, or empty for all
     * types. It starts from the selectedType extra and is then set by the filter dialog.
     */
    private String SELETED_FILTER_TYPE = "";
    /**
     * Time of the last accepted filter tap, in elapsedRealtime milliseconds, for the one-second
     * guard in showFilter.
     */
    private long mLastClickTime = 0;
    /**
     * Rows last produced by the adapter's search filter. The click and rating handlers index into
     * this list instead of knowledgeBoosterList whenever the search box has text.
     */
    private List<TodayKnowledgeBooster> knowledgeBoosterSearchedList;
    private EditText searchEditText;
    View searchLayout, tabSeparatorView;
    View view;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView search,  preLoaderImageView,filterImageView;
    private BroadcastReceiver receiver;
    /**
     * Broadcast action passed to each CommonDataService call and used to register the receiver;
     * built in onCreate.
     */
    private String className;
    private ListView listView;
    private PopupWindow popUp;
    /**
     * Tag for rating requests and for the matching case in onBroadcastReceived.
     */
    public static final String GET_SUBMIT_KR_RATING = "submitKRRating";
    /**
     * Index of the active filter for the dialog's checkboxes: 0 video, 1 audio, 2 image, 3
     * document, -1 none. It is static, so every instance of this activity shares it, but
     * setFilteredListToAdapter rewrites it from SELETED_FILTER_TYPE each time a list is shown.
     */
    private static int checkedPosition = -1;
    /**
     * Items of the page being parsed; replaced with a new list at the start of each parse.
     */
    private ArrayList<TodayKnowledgeBooster> todaysKRList = new ArrayList<>();
    /**
     * Combined list of every page loaded so far, across all types. On page 1 it becomes the parsed
     * page list itself, and later pages are appended to it.
     */
    List<TodayKnowledgeBooster> adaptertodaysKRList=new ArrayList<>();
    /**
     * Per-type subsets of the loaded pages. parseTodaysKRResponse fills them by file extension and
     * empties them only when page 1 is parsed.
     */
    List<TodayKnowledgeBooster> videoKRList=new ArrayList<>();
    List<TodayKnowledgeBooster> audioKRList=new ArrayList<>();
    List<TodayKnowledgeBooster> documentKRList=new ArrayList<>();
    List<TodayKnowledgeBooster> imageKRList=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_knowledge_booster);
        context = this;
        className = getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // Registered before any request is sent, so a reply cannot arrive before the receiver
        // exists. RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out, and onDestroy
        // unregisters the receiver.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Keeps the keyboard hidden when the screen opens, even though the search box is present.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        Intent intent=getIntent();
        // Preselects a type filter. The value only takes effect when the first page arrives and
        // setFilteredListToAdapter runs.
        SELETED_FILTER_TYPE=intent.getStringExtra("selectedType");
        initUIElements();
        // This loading dialog is dismissed by whichever reply or offline path ends the first load.
        ApplicationDialogManager.show(context, getResources().getString(R.string.loading), false);
        // Page 1 makes the first parse rebuild all lists.
        pageNumber = 1;
        noOfPages = 10;
        knowledgeBoosterList = new ArrayList<>();
        getTodayKnowledgeBooster();
    }

    /**
     * Finds the views and wires their listeners. It must run before getTodayKnowledgeBooster,
     * since the reply handlers use the adapter, grid and search box set up here.
     */
    private void initUIElements() {
        recyclerView = (RecyclerView) findViewById(R.id.today_knowledge_bosster_recycler_view);
        recyclerView.setHasFixedSize(true);
        // The pagination layout manager is given this activity, and setListAdapter later gives it
        // the same list the adapter shows.
        mLayoutManager = new TodayKnowledgeBoosterPaginationScrollListener(this, this);
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter is given this activity as its DataTransferInterface, which is how search
        // results reach onSetValues.
        todayKnowledgeBoosterGridAdapter = new TodayKnowledgeBoosterGridAdapter(this,this);
        todayKnowledgeBoosterGridAdapter.setOnItemClickListener(knowledgeBoosterListItemClick);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        searchLayout = findViewById(R.id.search_layout);
        search=findViewById(R.id.search_icon);
        uploadImageView=findViewById(R.id.uploadImageView);
        tabSeparatorView= findViewById(R.id.tabSeparatorView);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        // Starts empty. searchKey is sent as searchText with every page request and is checked in
        // onResume.
        searchKey = "";
        previousSearchText = "";
        searchEditText.addTextChangedListener(watcher);
        String language = AppPreferences.getInstance().getStringSharedPreferenceValue(this, "DefalutLanguage");
        // For an empty or English language setting, the search box accepts only ASCII letters,
        // digits and spaces. Other languages keep the default input.
        if (language.isEmpty() || language.equals("en")) {
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
            searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        noDataTextView = (TextView) findViewById(R.id.no_data_text_view);
        // The no-data text starts hidden; the reply handlers show it for empty or failed loads.
        noDataTextView.setVisibility(View.GONE);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
        filterImageView = (ImageView) findViewById(R.id.filterImageView);
        Constants.getCustomColorTintAppliedDrawable(context,context.getResources().getDrawable(R.drawable.ic_filter),R.color.darkGrayforTodaysKRFilter);
        filterImageView.setImageResource(R.drawable.ic_filter);
        filterImageView.setOnClickListener(showFilter);
        likecountTextView = (TextView) findViewById(R.id.knowled_booster_like_count_text);
        backImageView=findViewById(com.excel.sapientury.R.id.back_image);
        // The back arrow finishes the activity.
        backImageView.setOnClickListener(view -> finish());

    }

    /**
     * Ignores taps that come within one second of the last accepted one. For example, a tap at
     * 5000 ms opens the dialog, a tap at 5600 ms is dropped, and a tap at 6100 ms opens it again
     * and becomes the new reference time.
     */
    private View.OnClickListener showFilter = view -> {
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        showFilterDialog();

    };


    String previousSearchText;

    /**
     * Each edit runs the adapter's filter on the trimmed text, and the results come back through
     * onSetValues.
     */
    private TextWatcher watcher = new TextWatcher() {

        Pattern regex = Pattern.compile("[+%&/_=.,-:-><~√π]");
        CharSequence previous;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Text set from code, as refresh, setListAdapter and onResume do, also lands here.
            // Clearing the box therefore resets the adapter's filter to the empty string.
            todayKnowledgeBoosterGridAdapter.getFilter().filter(editable.toString().trim());
        }
    };

    /**
     * Requests the page in pageNumber, 50 items per page, for the active user's LMS id and the
     * current searchKey. The request object is also passed as callback data, and the reply arrives
     * in onBroadcastReceived under the tag getKnowledgeBoosterOne. Offline, no request is sent and
     * isRequestInProgress is left unchanged.
     */
    public void getTodayKnowledgeBooster() {
        JSONObject intentObject = new JSONObject();
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        String userId = User.getActiveUser(this).getLMSUserId(appCode);
        try {
            intentObject.put("appCode", appCode);
            intentObject.put("userId", userId);
            intentObject.put("pageNumber", pageNumber);
            intentObject.put("itemsInPage", "50");
            intentObject.put("searchText", searchKey);
            intentObject.put("KRCategoryID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(this)) {
            // Set only when a request actually goes out. Only a successful parse clears it, so
            // after an error reply sendScrollRequest stops asking for pages until a later list
            // reply succeeds.
            isRequestInProgress = true;
            CommonDataService commonDataService = new CommonDataService(this, className, "getKnowledgeBoosterOne", intentObject);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_TODAYS_KR_UPLOADS(), intentObject);
        } else {
            // Offline, the loading dialog is closed here, since no reply will come to close it.
            Constants.showNoNetworkAvailableMessage(this);
            ApplicationDialogManager.dismiss();

        }
    }

    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Offline, the spinner is stopped at once because no reply will stop it. Otherwise
            // onBroadcastReceived stops it when any reply arrives.
            if (!Constants.isNetworkAvailable(TodayKnowledgeBoosterActivity.this)) {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(TodayKnowledgeBoosterActivity.this);
            } else {
                // Going back to page 1 makes the reply replace the combined list and empty the
                // per-type lists rather than append. Clearing the search box also resets the
                // adapter's filter through the watcher.
                pageNumber = 1;
                searchEditText.setText("");
                searchEditText.clearFocus();
                getTodayKnowledgeBooster();
            }
        }
    };

    /**
     * Both callbacks receive a position among the rows the grid shows. The item is therefore taken
     * from knowledgeBoosterList when the search box is empty, and from
     * knowledgeBoosterSearchedList when it has text.
     */
    private TodayKnowledgeBoosterGridAdapter.ClickListener knowledgeBoosterListItemClick = new TodayKnowledgeBoosterGridAdapter.ClickListener() {
        @Override
        public void setRatingBarListener(int position, int userRatedValue) {
            TodayKnowledgeBooster item;
            if (searchEditText.getText().toString().equals("")) {
               item = knowledgeBoosterList.get(position);
            }else {
                item = knowledgeBoosterSearchedList.get(position);
            }
            // The position is sent along so the rating reply can redraw that row.
            submitKRRating(userRatedValue,item.id,position);
        }

        @Override
        public void onItemClick(int position, View view, int option) {
            if (!Constants.isNetworkAvailable(context)) {
                Constants.showNoNetworkAvailableMessage(context);
            } else {
                TodayKnowledgeBooster item;
                if (searchEditText.getText().toString().equals("")) {
                    item = knowledgeBoosterList.get(position);
                }else {
                    item = knowledgeBoosterSearchedList.get(position);
                }
                // Any option other than 0, 1 or 2 is ignored.
                if (option == 0) { // launch button clicked
                        if (Constants.isNetworkAvailable(context)){
                            // Builds the repository base plus the item's relative link, with
                            // spaces encoded and backslashes turned into slashes. For a link
                            // KR\Safety Guide.pdf, the result is the base followed by
                            // KR/Safety%20Guide.pdf.
                            String assetURL = WebServiceURL.Companion.getKR_REPOSITORY_URL() + item.link;
                            assetURL = assetURL.replaceAll(" ", "%20");
                            assetURL = assetURL.replaceAll(Pattern.quote("\\"), "/");
                            Log.e("AssetURL", "" + assetURL);
                            Constants.launchKnowledgeBooster(assetURL,context,"KnowledgeBoosterPage");
                            String aName=item.name;
                            String aType = Constants.getDocumentType(assetURL) + "";
                        } else {
                            showNoNetworkMessage();
                        }
                } else if (option == 1) { // share button clicked
                    // Only backslashes are replaced in the shared link; unlike the launch URL,
                    // spaces are left as they are.
                    String assetURL = WebServiceURL.Companion.getKR_REPOSITORY_URL() + item.link.replaceAll(Pattern.quote("\\"), "/");
                    Log.e("AssetURL", "" + assetURL);
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    // The shared text is the app name, a newline and the URL, offered through the
                    // system chooser.
                    share.putExtra(Intent.EXTRA_TEXT, context.getString(R.string.app_name) + "\n" + assetURL);
                    startActivity(Intent.createChooser(share, getString(R.string.shareUsing)));
                } else if (option == 2) { // like button clicked
                    createAndSendKnowledgeBoosterLikeRequest(item, position);
                }
            }
        }
    };

    /**
     * Sends the user's rating for one resource. The request body carries KRID, the active user's
     * id from getUserId and the rating. The separate callback object keeps the rating, grid
     * position and KRID, which the GET_SUBMIT_KR_RATING case of onBroadcastReceived reads back to
     * update the row. Offline, the grid is replaced by the no-network message and nothing is sent.
     */
    public void submitKRRating(int userRatedValue, int KRID, int selectedPosition) {
        JSONObject ratingRequestObj = new JSONObject();
        try {

            if (Constants.isNetworkAvailable(context)) {
                ratingRequestObj.put("KRID", KRID);
                ratingRequestObj.put("userID", User.getActiveUser(context).getUserId());
                ratingRequestObj.put("rating", userRatedValue);
                JSONObject object = new JSONObject();
                object.put("userRatedValue", userRatedValue);
                object.put("selectedPosition", selectedPosition);
                object.put("KRID",KRID);
                CommonDataService commonDataService = new CommonDataService(context,
                        className, GET_SUBMIT_KR_RATING, object);
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST
                        , WebServiceURL.Companion.getSERVICE_SUBMIT_KR_RATING(), ratingRequestObj);
                Log.v("SubmitKrratingReq",""+ratingRequestObj);
            } else {
                showNoNetworkMessage();
            }




        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private ImageView  backImageView;
    ImageView uploadImageView;
    private TextView likecountTextView;
    String searchKey;

    /**
     * Flips isLiked on the item before sending, so the request carries the new state; the reply
     * then either adjusts likeCount or flips it back. For example, an item with isLiked 0 and
     * likeCount 4 is sent with isLike 1. An S001 reply makes the count 5, while any other status
     * returns isLiked to 0 and leaves the count at 4.
     */
    public void createAndSendKnowledgeBoosterLikeRequest(TodayKnowledgeBooster knowledgeBooster, int position) {
        if (knowledgeBooster.isLiked == 0) {
            knowledgeBooster.isLiked = 1;
        } else {
            knowledgeBooster.isLiked = 0;
        }

        String appCode = WebServiceURL.Companion.getAPP_CODE();
        String userId = User.getActiveUser(context).getLMSUserId(appCode);
        JSONObject knowledgeBoosterLikeRequestObject = getKnowledgeBoosterLikeRequestObject(appCode, userId, knowledgeBooster.id, knowledgeBooster.isLiked);

        // Callback data for the reply: the position to redraw and KrId to find the row. KrId
        // matters because the grid may show a different list by the time the reply arrives.
        JSONObject recyclerViewObject = new JSONObject();
        try {
            recyclerViewObject.put("jsonRequest", knowledgeBooster.toString());
            recyclerViewObject.put("position", position);
            recyclerViewObject.put("KrId", knowledgeBooster.id);
            recyclerViewObject.put("searchKey", searchKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(context)) {
            CommonDataService commonDataService = new CommonDataService(context, className, GET_KNOWLEDGEBOOSTER_LIKE_DETAILS, recyclerViewObject);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER_LIKE_COUNT(), knowledgeBoosterLikeRequestObject);
        } else {
            // Offline, the toggle is undone right away, since no reply will arrive to settle it.
            knowledgeBooster.isLiked = knowledgeBooster.isLiked == 0 ? 1 : 0;
            showNoNetworkMessage();
        }
    }

    /**
     * Tag for like requests and for the matching case in onBroadcastReceived.
     */
    public static final String GET_KNOWLEDGEBOOSTER_LIKE_DETAILS = "getKnowledgeBoosterLikeDetails";

    @Override
    public void sendScrollRequest(int pageNumber) {
        // The next page is requested only when the last parsed page held a full 50 items and no
        // list request is pending. The pageNumber argument is not used; the field is advanced
        // instead, after the network check.
        if (listCount == 50) {
            if (!isRequestInProgress) {
                if (!Constants.isNetworkAvailable(context)) {
                    return;
                }
                // Advancing the field before the request means the reply is parsed as a later page
                // and appended to the combined list. For example, after page 1 returns 50 items
                // this asks for page 2. If page 2 returns 37, listCount becomes 37 and no page 3
                // is requested.
                this.pageNumber += 1;

                getTodayKnowledgeBooster();

            }
        }
    }

    /**
     * Shows a non-empty list by pointing knowledgeBoosterList, the adapter and the layout manager
     * at that same list object, and reattaches the adapter on every call. An empty list shows the
     * no-data text and hides both the grid and the search bar.
     */
    public void setListAdapter(List<TodayKnowledgeBooster> todaysKRList) {

        if (todaysKRList.size() > 0) {
            knowledgeBoosterList = new ArrayList<>();
            knowledgeBoosterList = todaysKRList;
            recyclerView.setAdapter(todayKnowledgeBoosterGridAdapter);
            todayKnowledgeBoosterGridAdapter.setList(knowledgeBoosterList);
            mLayoutManager.setList(knowledgeBoosterList);
            recyclerView.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
            todayKnowledgeBoosterGridAdapter.notifyDataSetChanged();
            // Clearing the search box resets the adapter's filter, so a newly shown list starts
            // unsearched.
            searchEditText.setText("");
            searchEditText.clearFocus();


        } else {
            noDataTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);

            ApplicationDialogManager.dismiss();
        }

    }


    /**
     * Replaces the grid with the no-network text and hides the loading dialog and the preloader,
     * so nothing is left spinning when a request cannot be sent.
     */
    private void showNoNetworkMessage() {

        noDataTextView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network_tap_to_reload));
        recyclerView.setVisibility(View.GONE);
        ApplicationDialogManager.dismiss();
        preLoaderImageView.setVisibility(View.GONE);

    }

    /**
     * Body of the like request; isLike is the state after the toggle, 1 for like and 0 for unlike.
     * A JSONException is only logged, and the object built so far is returned.
     */
    public JSONObject getKnowledgeBoosterLikeRequestObject(String appCode, String userId, int KrId, int isLike) {

        JSONObject jsonRequest = new JSONObject();
        try {
            jsonRequest.put("appCode", appCode);
            jsonRequest.put("userId", userId);
            jsonRequest.put("KRId", KrId);
            jsonRequest.put("isLike", isLike);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonRequest;
    }

    /**
     * Every reply comes through here. The parcelType extra names the request tag, and the reply
     * body is stored under a key equal to that tag. For any tag, a body of serviceError or
     * networkError ends the wait and shows the server error dialog. Otherwise the pull-to-refresh
     * spinner is stopped and the tag picks the handler. Any exception, including one from missing
     * extras, is caught and logged at the end.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null) {
            return;
        }
        try {
            String parcelType = intent.getExtras().getString("parcelType", "");
            String responseString = "";
            try {
                responseString = intent.getExtras().getString(parcelType, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (responseString.equals("serviceError")) {
                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                showErrorMessage();
                return;
            }
            if (responseString.equals("networkError")) {
                swipeRefreshLayout.setRefreshing(false);
                ApplicationDialogManager.dismiss();
                showErrorMessage();
                return;
            }
            swipeRefreshLayout.setRefreshing(false);
            switch (parcelType) {
                case "getKnowledgeBoosterOne":
                    try {
                        // The grid stays hidden while the page is parsed. setListAdapter makes it
                        // visible again for a non-empty list, and an empty later page shows it too.
                        recyclerView.setVisibility(View.GONE);
                        String krResponse = intent.getExtras().getString(parcelType, "");
                        JSONObject objRespone = new JSONObject(krResponse);
                        // Any status other than S001 is treated as no resources found.
                        if (objRespone.getString("statusCode").equals("S001")) {
                            // getJSONObject and getJSONArray throw JSONException when the key is
                            // missing or holds another type. Such replies end in the catch below,
                            // which shows the same no-resource state.
                            JSONObject result = objRespone.getJSONObject("response");
                            if (result != null) {
                                JSONArray jsonArray = result.getJSONArray("KnowledgeBooster");
                                if (jsonArray != null) {
                                    // The list reply clears the pending-request flag here.
                                    isRequestInProgress = false;
                                    parseTodaysKRResponse(jsonArray);

                                } else {
                                    noDataTextView.setVisibility(View.VISIBLE);
                                    noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                                    recyclerView.setVisibility(View.GONE);
                                    ApplicationDialogManager.dismiss();
                                }
                            } else {
                                noDataTextView.setVisibility(View.VISIBLE);
                                noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                                recyclerView.setVisibility(View.GONE);
                                ApplicationDialogManager.dismiss();
                            }
                        } else {
                            noDataTextView.setVisibility(View.VISIBLE);
                            noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                            recyclerView.setVisibility(View.GONE);
                            ApplicationDialogManager.dismiss();
                        }
                    } catch (Exception e) {
                        noDataTextView.setVisibility(View.VISIBLE);
                        noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                        recyclerView.setVisibility(View.GONE);
                        ApplicationDialogManager.dismiss();
                        e.printStackTrace();
                    }
                    break;
                case GET_KNOWLEDGEBOOSTER_LIKE_DETAILS:
                    // The preloader animation is stopped on every like reply that gets this far,
                    // whatever its status.
                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                    String likeCountResponse = intent.getExtras().getString(parcelType, "");
                    JSONObject likeCountResponseObject = new JSONObject(likeCountResponse);
                    String recyclerviewReqeust = intent.getExtras().getString("callBackData");
                    JSONObject requestjsonResponseObj = new JSONObject(recyclerviewReqeust);
                    // The position is used only to redraw the row; KrId decides which item
                    // changes.
                    int pos = requestjsonResponseObj.optInt("position");
                    int KrId = requestjsonResponseObj.optInt("KrId");
                    String statusCode = likeCountResponseObject.getString("statusCode");

                    // Match the row by id rather than by the returned position, because the list
                    // may have been replaced or filtered since the request. isLiked was already
                    // flipped before sending, so 1 here means the item was just liked and the
                    // count goes up by one. 0 means it was unliked and the count goes down, never
                    // below zero. On any status other than S001 the count stays as it was, isLiked
                    // is flipped back and the row is redrawn.
                    for (int i = 0; i < knowledgeBoosterList.size(); i++) {
                        if (knowledgeBoosterList.get(i).id == KrId) {
                            if (statusCode.equals("S001")) {
                                if (knowledgeBoosterList.get(i).isLiked == 1) {
                                    knowledgeBoosterList.get(i).likeCount = knowledgeBoosterList.get(i).likeCount + 1;
                                } else {
                                    if (knowledgeBoosterList.get(i).likeCount > 0) {
                                        knowledgeBoosterList.get(i).likeCount = knowledgeBoosterList.get(i).likeCount - 1;
                                    }
                                }
                            } else {
                                knowledgeBoosterList.get(i).isLiked = knowledgeBoosterList.get(i).isLiked == 0 ? 1 : 0;
                            }

                            recyclerView.getAdapter().notifyItemChanged(pos);
                            break;
                        }

                    }

                    break;

                case GET_SUBMIT_KR_RATING:
                    // Closes any loading dialog before the reply is examined.
                    ApplicationDialogManager.dismiss();
                    String submitKRResponse = intent.getExtras().getString(parcelType, "");
                    JSONObject submitKRRequestSuccess = new JSONObject(submitKRResponse);
                    String submitKRRequest = intent.getExtras().getString("callBackData");
                    JSONObject submitKRRequestSuccessCD = new JSONObject(submitKRRequest);

                    // The rating is read as a double and stored as text, so a rating of 4 is kept
                    // on the item as 4.0.
                    double ratedValue=submitKRRequestSuccessCD.optDouble("userRatedValue");
                    int position=submitKRRequestSuccessCD.optInt("selectedPosition");
                    int krID=submitKRRequestSuccessCD.optInt("KRID");

                    // An empty reply object shows no dialog and changes nothing.
                    if (submitKRRequestSuccess.length() > 0) {
                        String statusCode1 = submitKRRequestSuccess.getString("statusCode");
                        if (statusCode1.equals("S001")) {
                            // Every item with the matching id gets the new rating, because the
                            // loop does not stop at the first match. Each match redraws the
                            // position that was tapped.
                            for (int i=0;i<knowledgeBoosterList.size();i++) {
                                if (knowledgeBoosterList.get(i).id==krID) {
                                    knowledgeBoosterList.get(i).rating = String.valueOf(ratedValue);
                                    recyclerView.getAdapter().notifyItemChanged(position);

                                }
                            }
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_success_message), getResources().getString(R.string.info), getResources().getString(R.string.ok),
                                    null, null, null);
                        }else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_error_message), getResources().getString(R.string.info), getResources().getString(R.string.ok),
                                    null, null, null);
                            // On failure, each matching item makes the adapter's updateList run
                            // with the current list and the tapped position, and that row is then
                            // redrawn.
                            for (int i=0;i<knowledgeBoosterList.size();i++) {
                                if (knowledgeBoosterList.get(i).id==krID) {
                                    todayKnowledgeBoosterGridAdapter.updateList(knowledgeBoosterList,position);
                                    recyclerView.getAdapter().notifyItemChanged(position);
                                }
                            }
                        }
                    }
                    break;

                default:
                    Constants.printLine(TAG, "no case statement matched");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Turns one page of JSON into items and sorts them into the per-type lists by the lowercased
     * extension of the link. Page 1 first empties those lists, and later pages add to them.
     * Missing fields default to 0 or empty text. Items whose extension fits no group still join
     * the combined list, but are given no krType here and join no per-type list. The list chosen
     * by the filter is then shown.
     */
    private void parseTodaysKRResponse(JSONArray jsonArray) {
        todaysKRList = new ArrayList<>();
        TodayKnowledgeBooster todayKnowledgeBooster;
        if (pageNumber==1) {
            videoKRList = new ArrayList<>();
            audioKRList = new ArrayList<>();
            documentKRList = new ArrayList<>();
            imageKRList = new ArrayList<>();
        }
        try {
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    todayKnowledgeBooster = new TodayKnowledgeBooster();
                    todayKnowledgeBooster.id = jsonObject.optInt("id", 0);
                    todayKnowledgeBooster.name = jsonObject.optString("name", "");
                    todayKnowledgeBooster.Summary = jsonObject.optString("Summary", "");
                    todayKnowledgeBooster.cType = jsonObject.optString("cType", "");
                    todayKnowledgeBooster.link = jsonObject.optString("link", "");
                    todayKnowledgeBooster.isLiked = jsonObject.optInt("isLike", 0);
                    todayKnowledgeBooster.likeCount = jsonObject.optInt("likeCount", 0);
                    todayKnowledgeBooster.rating = jsonObject.optString("rating", "");
                    todaysKRList.add(todayKnowledgeBooster);

                    String fileExt = todayKnowledgeBooster.link;
                    fileExt = fileExt.toLowerCase();
                    // Video is tested first, so a .3gp link, which also appears in the audio test,
                    // always counts as VIDEO.
                    if (fileExt.endsWith(".mp4") || fileExt.endsWith(".3gp") || fileExt.endsWith(".mov")) {
                        todayKnowledgeBooster.krType = "VIDEO";
                        videoKRList.add(todayKnowledgeBooster);
                    } else if (fileExt.endsWith(".mp3") || fileExt.endsWith(".3gp") || fileExt.endsWith(".m4a") || fileExt.endsWith(".wav")) {
                        todayKnowledgeBooster.krType = "AUDIO";
                        audioKRList.add(todayKnowledgeBooster);
                    } else if (fileExt.endsWith(".jpg") || fileExt.endsWith(".png") || fileExt.endsWith(".jpeg") ) {
                        todayKnowledgeBooster.krType = "IMAGE";
                        imageKRList.add(todayKnowledgeBooster);
                    } else if (fileExt.endsWith(".docx") || fileExt.endsWith(".doc") || fileExt.endsWith(".xlsx") || fileExt.endsWith(".xls") || fileExt.endsWith(".pdf") || fileExt.endsWith(".pptx") || fileExt.endsWith(".ppt") || fileExt.endsWith(".html") || fileExt.endsWith(".txt")) {
                        todayKnowledgeBooster.krType = "WORD_EXCEL";
                        documentKRList.add(todayKnowledgeBooster);
                    }
                }

                // listCount is the raw size of this page across all types, and sendScrollRequest
                // compares it with the page size of 50.
                listCount = todaysKRList.size();
                if (pageNumber == 1){
                    // On page 1 the combined list becomes this page list itself, so later pages
                    // appended by addToKnowledgeBoosterList grow the same object.
                    adaptertodaysKRList=todaysKRList;
                }else {
                    addToKnowledgeBoosterList(todaysKRList);
                }
                setFilteredListToAdapter();
            } else {
                // An empty page shows the no-data text only on page 1. An empty later page
                // restores the grid that was hidden when the reply arrived.
                noDataTextView.setVisibility(pageNumber == 1 ? View.VISIBLE : View.GONE);
                recyclerView.setVisibility(pageNumber == 1 ? View.GONE : View.VISIBLE);
                ApplicationDialogManager.dismiss();
            }
        } catch (JSONException e) {
            // A malformed entry stops the parse before any list is shown, and the no-data text
            // replaces the grid.
            e.printStackTrace();
            noDataTextView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ApplicationDialogManager.dismiss();
        }
    }


    /**
     * Appends a later page to the combined list only; the per-type lists were already extended
     * during parsing.
     */
    private void addToKnowledgeBoosterList(List<TodayKnowledgeBooster> newList) {
        if (adaptertodaysKRList != null) {
            adaptertodaysKRList.addAll(newList);
        }
    }

    /**
     * Maps SELETED_FILTER_TYPE to the matching list and to the checkbox index the filter dialog
     * will pre-check. An empty or unknown type shows the combined list. The loading dialog is
     * dismissed after the switch, since this ends each successful load and each filter change.
     */
    private void setFilteredListToAdapter() {
        switch (SELETED_FILTER_TYPE) {
            case "AUDIO":
                checkedPosition=1;
                setListAdapter(audioKRList);
                break;
            case "IMAGE":
                checkedPosition=2;
                setListAdapter(imageKRList);
                break;
            case "VIDEO":
                checkedPosition=0;
                setListAdapter(videoKRList);
                break;
            case "WORD_EXCEL":
                checkedPosition=3;
                setListAdapter(documentKRList);
                break;
            case "":
                checkedPosition=-1;
                setListAdapter(adaptertodaysKRList);
                break;
            default:
                checkedPosition=-1;
                setListAdapter(adaptertodaysKRList);
        }
        ApplicationDialogManager.dismiss();
    }


    @Override
    public void onResume() {
        super.onResume();
        // A non-blank searchKey is put back into the box with the cursor at the end, which also
        // runs the adapter's filter through the watcher.
        if (!searchKey.trim().isEmpty()) {
            searchEditText.setText(searchKey);
            searchEditText.setSelection(searchKey.length());
        }
        searchEditText.addTextChangedListener(watcher);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered. The failure is therefore logged instead of ending teardown with a crash.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the type-filter dialog. Its checkboxes behave like radio buttons: each click checks
     * the tapped box, clears the rest and shows that type's name. Back presses and outside taps do
     * not close it; only the cancel icon, Apply or Clear all do. Apply and Clear all change
     * SELETED_FILTER_TYPE and reshow the loaded lists through fetchData, while the cancel icon
     * leaves the filter unchanged.
     */
    private void showFilterDialog(){
        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.today_kr_filter_layout);
        dialog.setCancelable(false);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.windowAnimations = R.style.DialogAnimation;
        TextView filterNameTextview=(TextView) dialog.findViewById(R.id.filterNameTextview);
        Button applyButton = (Button) dialog.findViewById(R.id.applyButton);
        CheckBox imageCheckBox = (CheckBox) dialog.findViewById(R.id.imageCheckBox);
        CheckBox videoCheckBox = (CheckBox) dialog.findViewById(R.id.videoCheckBox);
        CheckBox docCheckBox = (CheckBox) dialog.findViewById(R.id.docCheckBox);
        CheckBox audioCheckBox = (CheckBox) dialog.findViewById(R.id.audioCheckBox);
        Button clearAllButton = (Button) dialog.findViewById(R.id.clearAllButton);
        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);

        // Pre-checks the box for the active filter from checkedPosition. With -1 all boxes start
        // clear, and the label keeps its layout text.
        switch (checkedPosition){
            case 0:
                videoCheckBox.setChecked(true);
                imageCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                audioCheckBox.setChecked(false);
                filterNameTextview.setText(context.getResources().getString(R.string.Video));
                break;
            case 1:
                videoCheckBox.setChecked(false);
                audioCheckBox.setChecked(true);
                imageCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                filterNameTextview.setText(context.getResources().getString(R.string.Audio));
                break;
            case 2:
                videoCheckBox.setChecked(false);
                imageCheckBox.setChecked(true);
                audioCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                filterNameTextview.setText(context.getResources().getString(R.string.Image));
                break;
            case 3:
                videoCheckBox.setChecked(false);
                imageCheckBox.setChecked(false);
                audioCheckBox.setChecked(false);
                docCheckBox.setChecked(true);
                filterNameTextview.setText(context.getResources().getString(R.string.Document));
                break;
            case -1:
                imageCheckBox.setChecked(false);
                videoCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                audioCheckBox.setChecked(false);
                break;
        }
        videoCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filterNameTextview.setText(context.getResources().getString(R.string.Video));
                imageCheckBox.setChecked(false);
                // Tapping a box that is already checked first unchecks it, and this listener then
                // checks it again. A box therefore cannot be cleared by tapping it; Clear all is
                // the way back to no filter.
                videoCheckBox.setChecked(true);
                docCheckBox.setChecked(false);
                audioCheckBox.setChecked(false);
            }
        });

        imageCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageCheckBox.setChecked(true);
                videoCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                audioCheckBox.setChecked(false);
                filterNameTextview.setText(context.getResources().getString(R.string.Image));
            }
        });
        docCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageCheckBox.setChecked(false);
                videoCheckBox.setChecked(false);
                docCheckBox.setChecked(true);
                audioCheckBox.setChecked(false);
                filterNameTextview.setText(context.getResources().getString(R.string.Document));
            }
        });

        audioCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                imageCheckBox.setChecked(false);
                videoCheckBox.setChecked(false);
                docCheckBox.setChecked(false);
                audioCheckBox.setChecked(true);
                filterNameTextview.setText(context.getResources().getString(R.string.Audio));
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Constants.isNetworkAvailable(context)){
                    dialog.dismiss();
                    Constants.showNoNetworkAvailableMessage(context);
                }else {
                    imageCheckBox.setChecked(false);
                    videoCheckBox.setChecked(false);
                    docCheckBox.setChecked(false);
                    audioCheckBox.setChecked(false);

                    // Clearing sets the filter to all types before the lists are reshown.
                    SELETED_FILTER_TYPE = "";
                    checkedPosition = -1;
                    dialog.dismiss();
                    searchEditText.clearFocus();
                    recyclerView.setVisibility(View.GONE);
                    fetchData(SELETED_FILTER_TYPE);
                }
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!Constants.isNetworkAvailable(context)){
                    dialog.dismiss();
                    Constants.showNoNetworkAvailableMessage(context);
                }else {
                    // The first checked box wins. With none checked, which happens when the dialog
                    // opened with no filter and Apply is pressed, the combined list is shown.
                    if (videoCheckBox.isChecked()) {
                        SELETED_FILTER_TYPE = "VIDEO";
                        checkedPosition=0;
                    } else if (audioCheckBox.isChecked()) {
                        SELETED_FILTER_TYPE = "AUDIO";
                        checkedPosition=1;
                    } else if (imageCheckBox.isChecked()) {
                        SELETED_FILTER_TYPE = "IMAGE";
                        checkedPosition=2;
                    } else if (docCheckBox.isChecked()) {
                        SELETED_FILTER_TYPE = "WORD_EXCEL";
                        checkedPosition=3;
                    } else {
                        SELETED_FILTER_TYPE = "";
                        checkedPosition=-1;
                    }
                    dialog.dismiss();
                    searchEditText.clearFocus();
                    // The grid stays hidden until setListAdapter shows the chosen list. For an
                    // empty list it stays hidden behind the no-data text.
                    recyclerView.setVisibility(View.GONE);
                    fetchData(SELETED_FILTER_TYPE);
                }

            }
        });
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }


    /**
     * Search result callback from the adapter. A null list is ignored, and an empty one shows the
     * no-resource text and hides the grid. A non-empty one becomes knowledgeBoosterSearchedList,
     * which the click and rating handlers index into while the box has text.
     */
    @Override
    public void onSetValues(List<TodayKnowledgeBooster> filteredList) {
        if (filteredList != null){
            if (filteredList.size()==0){
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                recyclerView.setVisibility(View.GONE);
            }else {
                knowledgeBoosterSearchedList = new ArrayList<>();
                knowledgeBoosterSearchedList = filteredList;
                noDataTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * No network request is made here. The lists already loaded are re-selected by
     * SELETED_FILTER_TYPE, and type is not read. isRequestInProgress is not set, since no list
     * reply follows.
     */
    private void fetchData(String type) {
        if (Constants.isNetworkAvailable(context)) {
            noDataTextView.setVisibility(View.GONE);
            setFilteredListToAdapter();


        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }
    /**
     * Error dialog for serviceError and networkError replies, showing the noData text under the
     * server error header.
     */
    private  void showErrorMessage() {
        Constants.myLearnDialogWithMessage(this, getResources().getString(R.string.noData), getResources().getString(R.string.server_error_header),
                getResources().getString(R.string.ok), actvityCloseClickListner, null, null);
    }

    View.OnClickListener actvityCloseClickListner = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

}
