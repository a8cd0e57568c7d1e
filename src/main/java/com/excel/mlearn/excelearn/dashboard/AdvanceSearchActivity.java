/*
 * Runs a combined search over catalog programs and knowledge boosters for the active user, and
 * lets the user open, enroll in, subscribe to or unenroll from the programs it finds. A search
 * starts from the enter key, the search icon or speech input and goes through smartSearchContent,
 * which resets paging and sends up to two POST requests through CommonDataService. Every reply
 * arrives as a broadcast under the action className, and onBroadcastReceived dispatches it by its
 * parcelType. Search replies carry the searchKey they were sent with; replies for an older key are
 * dropped, and apiCount counts the accepted ones so the empty message is decided only after both
 * answer. Catalog clicks record selectedCatalogItemPosition in elementList, and the enroll,
 * subscribe and unenroll reply handlers update the element at that index. Knowledge boosters load
 * ten at a time, and further pages are requested through sendScrollRequest.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.course.view.DashboardSearchCatalogRecyclerAdapter;
import com.excel.mlearn.excelearn.course_player.AdvanceSearchKnowledgeBoosterAdapter;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterGridAdapter;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search screen that is also the broadcast target for its own web requests and the paging callback
 * for the knowledge booster list.
 */
public class AdvanceSearchActivity extends SAIBActivity implements BroadcastInterface, KnowledgeBoosterListener {

    /**
     * Log tag passed to Constants.printLine when a broadcast's parcelType matches none of the
     * handled cases.
     */
    private static String TAG = "KnowledgeBoosterFragment";

    /**
     * Registered in onCreate for the action className and unregistered in onDestroy; it forwards
     * each matching intent to onBroadcastReceived.
     */
    private BroadcastReceiver receiver;
    /**
     * The class name joined with the bundle id. The same string is both the broadcast filter
     * action and the name given to every CommonDataService, so the service can broadcast replies
     * under the action this receiver listens for.
     */
    private String className;
    private Context context;
    private ImageView searchIcon, listenImageView,backImgBtn;
    private CardView searchedPrograms, searchedKnowledgeBooster;
    private RecyclerView programRecyclerView, knowledgeRecyclerView;
    /**
     * Size of the last knowledge booster page parsed. sendScrollRequest fetches another page only
     * when this is 10, a full page at the itemsInPage size of 10.
     */
    private int listCount = 0;
    /**
     * parcelType of the reply to subscribeCourse, handled as action 3.
     */
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";
    /**
     * parcelType of the reply to enrollUserToProduct, handled as action 2.
     */
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    /**
     * parcelType of the reply to an unenroll request, handled as action 4.
     */
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";
    /**
     * parcelType of the catalog search reply, handled as action 1 and counted toward apiCount.
     */
    private final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "GetAllPrograms";
    /**
     * After a successful catalog reply this holds the same list reference as elementList, so
     * adapter positions index elementList directly.
     */
    private List<CatalogElement> catalogSearchedList;
    private DashboardSearchCatalogRecyclerAdapter catalogRecyclerAdapter;
    /**
     * Catalog elements from the latest accepted catalog reply. Click handlers and the enroll,
     * subscribe and unenroll reply handlers index it with selectedCatalogItemPosition.
     */
    private List<CatalogElement> elementList;
    /**
     * Set on every accepted tap in the catalog list. The enroll, subscribe and unenroll replies
     * update the element at this index, whatever elementList holds when the reply arrives.
     */
    private int selectedCatalogItemPosition;
    /**
     * parcelType of the knowledge booster search reply, handled as action 0 and counted toward
     * apiCount.
     */
    private static final String GET_KNOWLEDGE_BOOSTER = "getSearchedKnowledgeBooster";
    private TextView noDataTextView;
    private EditText searchEditText;
    /**
     * Layout manager for the knowledge booster list. It is built with this activity, which
     * implements sendScrollRequest as its paging callback, and setListAdapter gives it the current
     * list.
     */
    private KnowledgeBoosterPaginationScrollListener mLayoutManager;
    private ImageView preLoaderImageView;
    /**
     * pageNumber is the 1-based page sent with each knowledge booster request. noOfPages is sent
     * as itemsInPage, so 10 items are asked for per page.
     */
    private int pageNumber = 1, noOfPages = 10;
    /**
     * listenerEnabled must be true for smartSearchContent to send anything; onPause clears it and
     * onResume sets it again. isRequestInProgress is true while a knowledge booster request is
     * out, and it blocks paging until a reply for the current key clears it.
     */
    private boolean isLoading = false, listenerEnabled = false, isRequestInProgress;
    /**
     * Adapter of the knowledge booster list. setListAdapter gives it the same list object that
     * item clicks index by position.
     */
    public AdvanceSearchKnowledgeBoosterAdapter asKnowledgeBoosterAdapter;
    /**
     * Knowledge booster results across all pages of the current search. A new search or any page 1
     * reply replaces it, and later pages are appended to it.
     */
    private List<KnowledgeBooster> knowledgeBoosterList;
    /**
     * Feature flags read once in onCreate. isCatalog and isKnowledgeRepository decide which of the
     * two searches are sent.
     */
    AppSetting appSetting;
    /**
     * Number of accepted search replies, successes and errors alike, since the last reset. The
     * finally block in onBroadcastReceived decides on the combined empty message when this reaches
     * 2.
     */
    private int apiCount = 0;
    /**
     * Whether each source returned items for the current search. The empty message is shown only
     * when both are false.
     */
    private boolean isKnowledgeBoosterDataExist = false, isProgramsDataExist = false;
    /**
     * hideProgressBar raises this and then puts it back to 0 on every broadcast, so the even check
     * in showNoData passes whenever it runs.
     */
    private int responseCount = 0;
    /**
     * Time of the last accepted catalog tap on the elapsedRealtime clock, used for the one-second
     * debounce.
     */
    private long mLastClickTime = 0;
    /**
     * Request code that matches the speech recognizer result in onActivityResult.
     */
    public static final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Trimmed text of the last search that was sent. smartSearchContent sends nothing if the field
     * still holds this text.
     */
    String previousSearchText;
    /**
     * Key of the current search. It goes into both request bodies and into the callback data, and
     * replies whose echoed key differs from it are ignored. onResume sends it again when it is not
     * blank.
     */
    String searchKey;

    @Override
    public void onDestroy() {
        // Unregistering throws if the receiver is not registered; the exception is caught so that
        // super.onDestroy still runs.
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the window is created;
        // the language is applied after it.
        Constants.setAppTheme(this);
        super.onCreate(savedInstanceState);
        Constants.applyLanguage(AdvanceSearchActivity.this);
        setContentView(R.layout.advance_search_activity);
        context = this;
        // className has to exist before the receiver is registered and before any request is
        // built, because both use it.
        className = this.getClass().getName() + "-" + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from inside this app.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElements();
        knowledgeBoosterList = new ArrayList<>();
        // Paging starts at page 1 with 10 items per page; onResume and every new search reset
        // pageNumber the same way.
        pageNumber = 1;
        noOfPages = 10;
        appSetting = AppSetting.getAppFeatures(AdvanceSearchActivity.this);

    }

    private void initUIElements() {
        searchIcon = (ImageView) findViewById(R.id.search_icon);
        searchIcon.setOnClickListener(searchListener);
        // The search icon, the listen icon and the back button all get the same light grey
        // selected-state background.
        searchIcon.setBackground(Drawables.getSelectedColorDrawable(getResources().getColor(R.color.light_grey_color)));

        searchedPrograms = (CardView) findViewById(R.id.searchedPrograms);
        searchedKnowledgeBooster = (CardView) findViewById(R.id.searchedKnowledgeBooster);

        searchedPrograms.setVisibility(View.GONE);
        searchedKnowledgeBooster.setVisibility(View.GONE);

        programRecyclerView = (RecyclerView) findViewById(R.id.asProgramsRecyclerView);
        programRecyclerView.setHasFixedSize(true);
        // Programs are shown in a single horizontal row.
        LinearLayoutManager programLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        programRecyclerView.setLayoutManager(programLayoutManager);

        knowledgeRecyclerView = (RecyclerView) findViewById(R.id.asKnowledgeBoosterRecyclerView);
        knowledgeRecyclerView.setHasFixedSize(true);
        // The pagination layout manager replaces a plain layout manager so that scrolling the
        // knowledge booster list can reach sendScrollRequest.
        mLayoutManager = new KnowledgeBoosterPaginationScrollListener(getApplicationContext(), AdvanceSearchActivity.this, 1);
        knowledgeRecyclerView.setLayoutManager(mLayoutManager);
        asKnowledgeBoosterAdapter = new AdvanceSearchKnowledgeBoosterAdapter(getApplicationContext());
        // Taps on knowledge booster items open the linked content through
        // launchKBContentListClick.
        asKnowledgeBoosterAdapter.setOnItemClickListener(launchKBContentListClick);
        knowledgeRecyclerView.setAdapter(asKnowledgeBoosterAdapter);

        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        searchEditText.addTextChangedListener(textWatcher);

        String languageCode = AppPreferences.getInstance().getStringSharedPreferenceValue(AdvanceSearchActivity.this, "DefalutLanguage");
        // With no stored language or with English, typing is limited to ASCII letters, digits and
        // space. setRawInputType comes after setKeyListener so that the keyboard stays a text
        // keyboard instead of the numeric type that a digits listener would set.
        if (languageCode.isEmpty() || languageCode.equals("en")) {
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789 "));
            searchEditText.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
        searchEditText.setHint(getApplication().getResources().getString(R.string.advanceSearchPlaceHolder));
        // Enter starts a search and the key event is consumed. The listener gets both the key down
        // and the key up event, but the second call finds previousSearchText equal to the field
        // and only shows the search icon again.
        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    smartSearchContent();
                    return true;
                }
                return false;
            }
        });
        // Both start empty, so onResume sends nothing on first start and the first non-blank
        // search always differs from previousSearchText.
        searchKey = "";
        previousSearchText = "";
        listenImageView = (ImageView) findViewById(R.id.listenImageView);
        Constants.getCustomColorTintAppliedDrawable(this, this.getResources().getDrawable(R.drawable.ic_v2_listen), R.color.darkGray);
        listenImageView.setImageResource(R.drawable.ic_v2_listen);
        listenImageView.setOnClickListener(listenImageClickListener);
        listenImageView.setBackground(Drawables.getSelectedColorDrawable(getResources().getColor(R.color.light_grey_color)));

        noDataTextView = (TextView) findViewById(R.id.no_data_text_view);
        noDataTextView.setVisibility(View.GONE);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);

        backImgBtn = (ImageView) findViewById(R.id.backBtn);
        backImgBtn.setBackground(Drawables.getSelectedColorDrawable(getResources().getColor(R.color.light_grey_color)));
        backImgBtn.setImageResource( R.drawable.ic_back);
        // The back button only finishes this activity.
        backImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdvanceSearchActivity.this.finish();
            }
        });

    }

    View.OnClickListener listenImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Free-form speech in the device locale. The result comes back to onActivityResult
            // under REQ_CODE_SPEECH_INPUT.
            Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                    RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
            intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getApplicationContext().getResources().getString(R.string.advanceSearchPlaceHolder));
            // Without a speech recognizer on the device, startActivityForResult throws
            // ActivityNotFoundException, and a short toast is shown instead.
            try {
                startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
            } catch (ActivityNotFoundException a) {
                Toast.makeText(AdvanceSearchActivity.this, "Not supported",
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    private KnowledgeBoosterGridAdapter.ClickListener launchKBContentListClick = new KnowledgeBoosterGridAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v, int rating) {
            // Opening content needs the network, so an offline tap only shows the no-network
            // message.
            if (!Constants.isNetworkAvailable(AdvanceSearchActivity.this)) {
                Constants.showNoNetworkAvailableMessage(AdvanceSearchActivity.this);
                return;
            }
            // The position indexes knowledgeBoosterList, which setListAdapter also gave to the
            // adapter, so both refer to the same items.
            KnowledgeBooster knowledgeBooster = knowledgeBoosterList.get(position);
            // The item's relative link is appended to the knowledge repository base URL, and only
            // spaces are encoded. For example, a link of "docs/My File.pdf" becomes the base
            // followed by "docs/My%20File.pdf".
            Constants.launchKnowledgeBooster((WebServiceURL.Companion.getKR_REPOSITORY_URL() + knowledgeBooster.link).replaceAll(" ", "%20"), context, "KnowledgeBoosterPage");
        }

        @Override
        public void setRatingBarListener(int position, int rating) {
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The language is applied again because another activity, such as the speech recognizer,
        // may have been in front.
        Constants.applyLanguage(AdvanceSearchActivity.this);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // A cancelled recognizer returns without data, and then nothing changes.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    // The recognizer's top match goes into the field. onPause removed the text
                    // watcher, so these setText calls do not reach afterTextChanged.
                    searchEditText.setText("");
                    searchEditText.setText(result.get(0));
                    // onPause cleared listenerEnabled when the recognizer opened. It is set again
                    // here so that smartSearchContent sends the spoken query before onResume runs.
                    listenerEnabled = true;
                    smartSearchContent();
                }
                break;
            }

        }
    }

    private void hideSoftKeyBoard() {
        // The keyboard is hidden only when the input method is accepting text, using the window
        // token of the focused view.
        InputMethodManager imm = (InputMethodManager) getSystemService(
                AdvanceSearchActivity.this.INPUT_METHOD_SERVICE);
        if (imm.isAcceptingText()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    TextWatcher textWatcher = new TextWatcher() {
        Pattern regex = Pattern.compile("[+%&/_=.,-:-><~√π]");

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            previous = s;
        }

        CharSequence previous;

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // An emptied field also clears the no-data text. Searches themselves start only from
            // enter, the search icon or speech.
            if (String.valueOf(editable).length() == 0) {
                noDataTextView.setText("");
            }
            // searchFilter receives the trimmed text on every edit.
            searchFilter(String.valueOf(editable).trim());
        }
    };

    View.OnClickListener leftSection1_clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };


    View.OnClickListener searchListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The search icon needs both the network and a non-empty field. A field of only spaces
            // passes this length check and then reaches the blank case in smartSearchContent.
            if (Constants.isNetworkAvailable(context)) {
                if (searchEditText.getText().length() != 0) {
                    smartSearchContent();
                }
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    public void smartSearchContent() {
        // Both flags are cleared first so that results from the previous search cannot hide the
        // empty message for this one.
        isKnowledgeBoosterDataExist = false;
        isProgramsDataExist = false;
        noDataTextView.setVisibility(View.GONE);
        // The search icon stays hidden while the search runs; hideProgressBar shows it again when
        // any broadcast arrives.
        searchIcon.setVisibility(View.GONE);
        hideSoftKeyBoard();
        // Blank or whitespace-only text hides both result cards, and showNoData then shows the
        // no-results message, since both flags were just cleared.
        if (searchEditText.getText().toString().trim().isEmpty()) {
            searchedPrograms.setVisibility(View.GONE);
            searchedKnowledgeBooster.setVisibility(View.GONE);
            showNoData();
        } else {
            // A request is sent only when the trimmed text differs from the last search and
            // listenerEnabled is true. For example, searching "java" twice in a row sends one
            // request pair and then only shows the search icon again.
            if (!previousSearchText.equals(searchEditText.getText().toString().trim()) && listenerEnabled) {
                if (Constants.isNetworkAvailable(context)) {
                    // The search state resets together: a new key, page 1, a fresh list so that
                    // old pages are not appended, and apiCount at 0 so that the finally check
                    // counts only this search's replies.
                    searchKey = searchEditText.getText().toString().trim();
                    previousSearchText = searchKey;
                    pageNumber = 1;
                    noOfPages = 10;
                    knowledgeBoosterList = new ArrayList<>();
                    apiCount = 0;
                    searchedPrograms.setVisibility(View.GONE);
                    searchedKnowledgeBooster.setVisibility(View.GONE);
                    // Each source is searched only if its feature is enabled. apiCount reaches 2
                    // only when both requests are sent and answered.
                    if (appSetting.isCatalog()) {
                        createAndSendProgramRequest();
                    } else {
                        searchedPrograms.setVisibility(View.GONE);
                    }
                    if (appSetting.isKnowledgeRepository()) {
                        createAndSendKnowledgeBoosterRequest(noOfPages);
                    } else {
                        searchedKnowledgeBooster.setVisibility(View.GONE);
                    }
                } else {
                    // Offline, the field goes back to the last text that was searched, with the
                    // cursor at its end.
                    Constants.showNoNetworkAvailableMessage(context);
                    searchEditText.setText(previousSearchText);
                    searchEditText.setSelection(previousSearchText.length());
                }
            } else {
                searchIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(String name, @NonNull Context context, @NonNull AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            // Searches are blocked and the field is cleared while paused. The text is cleared
            // before the watcher is removed, so afterTextChanged runs once with empty text.
            // searchKey keeps its value so that onResume can restore the search.
            listenerEnabled = false;
            searchEditText.setText("");
            searchEditText.removeTextChangedListener(textWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Constants.applyLanguage(AdvanceSearchActivity.this);
        Constants.getCustomColorTintAppliedDrawable(context, context.getResources().getDrawable(R.drawable.ic_back), R.color.darkGray);
        // This runs on every return to this screen, including from speech input and ScoPlayer. It
        // puts the last search key back into the field and sends both searches again from page 1.
        // The watcher is added only afterwards, so this setText does not reach it.
        if (!searchKey.trim().isEmpty()) {
            searchEditText.setText(searchKey);
            searchEditText.setSelection(searchKey.length());
            pageNumber = 1;
            apiCount = 0;
            if (appSetting.isCatalog()) {
                createAndSendProgramRequest();
            } else {
                searchedPrograms.setVisibility(View.GONE);
            }
            if (appSetting.isKnowledgeRepository()) {
                createAndSendKnowledgeBoosterRequest(noOfPages);
            } else {
                searchedKnowledgeBooster.setVisibility(View.GONE);
            }
        }
        // Searching and text watching start again only now, after any restore above.
        listenerEnabled = true;
        searchEditText.addTextChangedListener(textWatcher);
    }

    public void createAndSendProgramRequest() {
        try {
            JSONObject requestObject = new JSONObject();
            noDataTextView.setVisibility(View.GONE);
            // Catalog search body for the active user. nodeId "0" matches the parent id used later
            // when the reply nodes are parsed.
            requestObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            requestObject.put("userID", User.getActiveUser(context).getUserId());
            requestObject.put("nodeId", "0");
            requestObject.put("userType", User.getActiveUser(context).getUserType());
            requestObject.put("IsAdmin", "1");
            requestObject.put("categoryId", "");
            requestObject.put("searchKey", searchKey);
            requestObject.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            requestObject.put("showSelfRegistrationEnabledProductOnly", 0);

            // This callback object carries only searchKey. onBroadcastReceived reads it back from
            // callBackData to drop replies for an older search.
            JSONObject jsonObject = new JSONObject();
            if (Constants.isNetworkAvailable(context)) {
                isProgramsDataExist = false;
                // The loading dialog is dismissed by the catalog reply handlers, on success or
                // error.
                ApplicationDialogManager.show(AdvanceSearchActivity.this, getString(R.string.loading));
                try {
                    jsonObject.put("searchKey", searchKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                CommonDataService dataServiceObj = new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, jsonObject);
                dataServiceObj.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), requestObject);
            } else {
                // Offline, the program row is hidden and the no-network text is shown; no request
                // is sent and apiCount does not change.
                showNoNetworkMessage();
            }
        } catch (Exception e) {
            // A failure while building or sending the request dismisses a loading dialog that may
            // already be showing.
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }

    }


    @Override
    public void sendScrollRequest(int currentPage) {
        // A new page is requested only after a full page of 10. For example, a page of 7 items
        // leaves listCount at 7 and ends paging for that search.
        if (listCount == 10) {
            // Only one knowledge booster request may be out at a time; calls made while one is
            // pending do nothing.
            if (!isRequestInProgress) {
                // pageNumber is advanced before sending and moved back if offline, so the next
                // scroll asks for the same page again.
                pageNumber = pageNumber + 1;
                if (!Constants.isNetworkAvailable(getApplicationContext())) {
                    pageNumber = pageNumber - 1;
                    return;
                } else {
                    createAndSendKnowledgeBoosterRequest(noOfPages);
                }
            } else {
                return;
            }
        }
    }

    private void showNoNetworkMessage() {
        // The no-network text replaces the program row.
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network_tap_to_reload));
        programRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null intent is ignored.
        if (intent == null) {
            return;
        }
        // parcelType is declared outside the try so that the finally block can still tell which
        // request answered.
        String parcelType = "";
        try {
            // Every broadcast, whatever its type, shows the search icon again.
            hideProgressBar();

            // The reply payload is stored under a key named by its parcelType, so the parcel type
            // is read first.
            parcelType = intent.getExtras().getString("parcelType", "");
            String dataReceived = "";
            try {
                dataReceived = intent.getExtras().getString(parcelType, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // An error reply for the current search key still counts toward apiCount, so the
            // combined empty check in finally can complete. Paging is only rolled back for the
            // current search key.
            if (dataReceived.equals("serviceError")) {
                // The loading dialog closes on any error reply, even a stale one.
                ApplicationDialogManager.dismiss();
                String returnedDataObject = intent.getExtras().getString("callBackData");

                // Only an error for the current search key changes state. This return still runs
                // the finally block, so an error can complete the combined empty check.
                JSONObject jsonObject = new JSONObject(returnedDataObject);
                String responseReceived = jsonObject.getString("searchKey");
                if (responseReceived.equals(searchKey)) {
                    if (parcelType.equals(GET_KNOWLEDGE_BOOSTER) || parcelType.equals(GET_CATALOG_ELEMENT_BY_PARENT_ID)) {
                        apiCount = apiCount + 1;
                    }
                    // An error on page 1 shows the empty message. On a later page it moves
                    // pageNumber back, so that a failed page 3 is asked for again as page 3 on the
                    // next scroll.
                    decideToShowNoDataAndHandlePageNumber();
                    isRequestInProgress = false;
                }
                return;
            } else if (dataReceived.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                String returnedDataObject = intent.getExtras().getString("callBackData");
                JSONObject jsonObject = new JSONObject(returnedDataObject);
                String responseReceived = jsonObject.getString("searchKey");
                if (responseReceived.equals(searchKey)) {
                    if (parcelType.equals(GET_KNOWLEDGE_BOOSTER) || parcelType.equals(GET_CATALOG_ELEMENT_BY_PARENT_ID)) {
                        apiCount = apiCount + 1;
                    }
                    decideToShowNoDataAndHandlePageNumber();
                    isRequestInProgress = false;
                }
                return;
            }

            // parcelType is mapped to an action number. Any unknown type stays at -1 and falls to
            // the logging default.
            int controlToCorrespondingAction = -1;

            switch (parcelType) {
                case GET_KNOWLEDGE_BOOSTER:
                    controlToCorrespondingAction = 0;
                    break;
                case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                    controlToCorrespondingAction = 1;
                    break;
                case ENROLL_USER_TO_PRODUCT:
                    controlToCorrespondingAction = 2;
                    break;
                case SUBSCRIBE_COURSE:
                    controlToCorrespondingAction = 3;
                    break;
                case UNENROLL_PROGRAMS:
                    controlToCorrespondingAction = 4;
                    break;
            }


            switch (controlToCorrespondingAction) {
                case 0: {
                    try {
                        // The payload and the echoed callback data are both parsed before the key
                        // check, so malformed JSON in either one ends in the catch below.
                        String dataReceivedForKnowledgeBooster = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(dataReceivedForKnowledgeBooster);
                        String returnedDataObject = intent.getExtras().getString("callBackData");
                        JSONObject jsonObject1 = new JSONObject(returnedDataObject);
                        String responseReceived = jsonObject1.getString("searchKey");
                        // Stale replies are dropped without being counted. If "java" is searched
                        // and then "python", a late "java" reply has a key different from
                        // searchKey and changes nothing.
                        if (responseReceived.equals(searchKey)) {
                            apiCount = apiCount + 1;
                            ApplicationDialogManager.dismiss();
                            String status = jsonObject.getString("statusCode");
                            // Only status S001 is treated as success. Any other status is still
                            // counted in apiCount with the data flag left false, so the finally
                            // block can show the empty message.
                            if (status.equals("S001")) {
                                String response = jsonObject.getString("response");
                                // The response may be absent or the literal string "null"; either
                                // case is treated as no knowledge boosters.
                                if (response != null && !response.equals("null") && knowledgeBoosterList != null) {
                                    JSONObject knowledgeBoosterObject = new JSONObject(response);
                                    JSONArray jsonArray = knowledgeBoosterObject.getJSONArray("KnowledgeBooster");
                                    // An empty page sets listCount to 0, which stops further
                                    // paging.
                                    if (jsonArray.length() == 0) {
                                        listCount = 0;
                                        isKnowledgeBoosterDataExist = false;
                                        showNoData();
                                        isRequestInProgress = false;
                                    } else {
                                        noDataTextView.setVisibility(View.GONE);
                                        if (jsonArray != null) {
                                            searchedKnowledgeBooster.setVisibility(View.VISIBLE);
                                            List<KnowledgeBooster> temp = KnowledgeBoosterConstants.parseKnowledgeBooster(jsonArray);
                                            // listCount takes the size of this page only, not of
                                            // the whole list, because it decides whether another
                                            // page can exist.
                                            listCount = temp.size();
                                            // Page 1 replaces the list and later pages are
                                            // appended to it, so a page 1 reply after onResume
                                            // does not duplicate earlier items.
                                            if (pageNumber == 1) {
                                                knowledgeBoosterList = temp;
                                            } else {
                                                addToKnowledgeBoosterList(temp);
                                            }
                                            if (knowledgeBoosterList != null && knowledgeBoosterList.size() != 0) {
                                                isKnowledgeBoosterDataExist = true;
                                                // The adapter and the layout manager receive the
                                                // same list, and the no-data text is hidden because
                                                // items exist.
                                                setListAdapter(knowledgeBoosterList);
                                                noDataTextView.setVisibility(View.GONE);
                                            } else {
                                                isKnowledgeBoosterDataExist = false;
                                                showNoData();
                                            }
                                        } else {
                                            isKnowledgeBoosterDataExist = false;
                                            showNoData();
                                        }
                                    }
                                } else {
                                    isKnowledgeBoosterDataExist = false;
                                    showNoData();
                                    isRequestInProgress = false;
                                }
                            }
                            // Paging is unblocked for any status of a current-key reply.
                            isRequestInProgress = false;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                }
                case 1: {
                    // The loading dialog is dismissed before parsing, even for stale replies.
                    ApplicationDialogManager.dismiss();
                    try {
                        String catalogDetailsObject = intent.getExtras().getString(parcelType, "");

                        String returnedDataObject = intent.getExtras().getString("callBackData");
                        JSONObject jsonObject1 = new JSONObject(returnedDataObject);
                        String responseReceived = jsonObject1.getString("searchKey");
                        // As with knowledge boosters, a catalog reply counts only when its echoed
                        // key matches the current search.
                        if (responseReceived.equals(searchKey)) {
                            apiCount = apiCount + 1;
                            ApplicationDialogManager.dismiss();
                            // An empty current key clears the program row instead of parsing the
                            // reply.
                            if (searchKey.equals("")) {
                                removeAllElements();
                            } else {
                                JSONObject jsonObject = new JSONObject(catalogDetailsObject);
                                String statusCode = jsonObject.getString("statusCode");
                                if (statusCode.equals("S001")) {
                                    JSONArray nodes = jsonObject.getJSONArray("nodes");
                                    elementList = new ArrayList<>();
                                    CatalogEntityParsing catalogEntityParsing = new CatalogEntityParsing();
                                    // The reply nodes are parsed with parent id "0", the same root
                                    // that was requested.
                                    elementList = catalogEntityParsing.parseCatalogResponse(nodes, "0");
                                    if (elementList.size() > 0) {
                                        // elementList and catalogSearchedList end up as the same
                                        // list, so a position from the adapter indexes elementList
                                        // in the click handlers.
                                        catalogSearchedList = new ArrayList<>();
                                        catalogSearchedList = elementList;
                                        if (catalogSearchedList.size() > 0) {
                                            noDataTextView.setVisibility(View.GONE);
                                            programRecyclerView.setVisibility(View.VISIBLE);
                                            searchedPrograms.setVisibility(View.VISIBLE);
                                            isProgramsDataExist = true;
                                            // The adapter is created once and attached to the
                                            // RecyclerView. Later searches swap its list and
                                            // refresh it.
                                            if (catalogRecyclerAdapter == null) {
                                                catalogRecyclerAdapter = new DashboardSearchCatalogRecyclerAdapter(context);
                                                programRecyclerView.setAdapter(catalogRecyclerAdapter);
                                                catalogRecyclerAdapter.setList(catalogSearchedList);
                                            } else {
                                                catalogRecyclerAdapter.setList(catalogSearchedList);
                                                catalogRecyclerAdapter.notifyDataSetChanged();
                                            }
                                            // The click listener is set again after each
                                            // successful reply; it reads elementList for the
                                            // tapped position.
                                            catalogRecyclerAdapter.setOnItemClickListener(activityListItemClick);
                                        } else {
                                            // An empty parse leaves the programs flag false and
                                            // hides the row, which leaves the empty decision to
                                            // the finally block.
                                            isProgramsDataExist = false;
                                            programRecyclerView.setVisibility(View.GONE);
                                        }
                                    } else {
                                        isProgramsDataExist = false;
                                        programRecyclerView.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 2: {
                    try {
                        String dataObject = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(dataObject);
                        ApplicationDialogManager.dismiss();
                        String enrollStatusCode = jsonObject.getString("statusCode");
                        if (enrollStatusCode.equals("S001")) {
                            // Workflow enrollment sets registrationStatus to 1, which
                            // showCatalogDetailDialog shows as waiting for approval.
                            elementList.get(selectedCatalogItemPosition).node.registrationStatus = 1;
                            // Only the row at the recorded position is redrawn.
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            String message = getResources().getString(R.string.course_enrolled_text_user_to_product);
                            showEnrolledDialog(message);
                        } else {
                            // On failure the server's own message is shown in the same dialog.
                            String errormessage = jsonObject.getString("message");
                            showEnrolledDialog(errormessage);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                case 3: {
                    try {
                        String dataObject = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(dataObject);
                        ApplicationDialogManager.dismiss();
                        String enrollStatusCode = jsonObject.getString("statusCode");
                        if (enrollStatusCode.equals("S001")) {
                            // Subscription marks the element as enrolled, so the next tap on it
                            // goes to the launch checks instead of the detail dialog.
                            elementList.get(selectedCatalogItemPosition).node.isEnrolled = 1;
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            String message = getResources().getString(R.string.course_enrolled_text);
                            showEnrolledDialog(message);
                        } else {
                            String errormessage = jsonObject.getString("message");
                            showEnrolledDialog(errormessage);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }

                case 4: {
                    ApplicationDialogManager.dismiss();
                    String dataReceivedForUnenroll = intent.getExtras().getString(parcelType, "");
                    try {
                        JSONObject jsonObject = new JSONObject(dataReceivedForUnenroll);
                        String status = jsonObject.getString("statusCode");
                        if (status.equals("S001")) {
                            // Unenrolling lowers the enrolled user count by one and clears
                            // isEnrolled on the element at the recorded position, then redraws
                            // that row.
                            elementList.get(selectedCatalogItemPosition).node.enrolledUserCount = elementList.get(selectedCatalogItemPosition).node.enrolledUserCount - 1;
                            elementList.get(selectedCatalogItemPosition).node.isEnrolled = 0;
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            showEnrolledDialog(getResources().getString(R.string.unenrollSuccess));
                        } else {
                            // A failed unenroll shows a fixed server-error dialog instead of the
                            // server's message.
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.errorUnenroll), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    Constants.printLine(TAG, "no case statement matched");

            }
        } catch (Exception ex) {
            // Any unexpected failure is only logged; the finally block still runs.
            ex.printStackTrace();
        } finally {
            // Once both search requests have answered, show the empty message if neither returned data
            if (parcelType.equals(GET_KNOWLEDGE_BOOSTER) || parcelType.equals(GET_CATALOG_ELEMENT_BY_PARENT_ID)) {
                // The message waits for both searches to answer. If the first reply is empty,
                // showNoData shows the message, but here apiCount is 1 and the text is hidden
                // again until the second reply arrives.
                if (apiCount == 2) {
                    if (isProgramsDataExist || isKnowledgeBoosterDataExist) {
                        noDataTextView.setVisibility(View.GONE);
                    } else {
                        // This combined result uses fixed text, not the string resource that
                        // showNoData uses.
                        noDataTextView.setText("No data found");
                        noDataTextView.setVisibility(View.VISIBLE);
                    }
                } else {
                    noDataTextView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void showEnrolledDialog(String message) {
        final Dialog enrollConfDialog;
        // From Lollipop on, the dialog uses the light Material alert theme without a title; older
        // versions use the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            enrollConfDialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            enrollConfDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            enrollConfDialog = new Dialog(context);
        }
        // A transparent window background lets the layout draw its own background.
        enrollConfDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        enrollConfDialog.setContentView(R.layout.catalogue_enroll_conf);
        // The dialog cannot be cancelled, so only the OK button closes it.
        enrollConfDialog.setCancelable(false);
        enrollConfDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        final TextView msgTextView = (TextView) enrollConfDialog.findViewById(R.id.msgTextView);
        final Button okBtn = (Button) enrollConfDialog.findViewById(R.id.okButton);
        msgTextView.setText(message);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enrollConfDialog.dismiss();
            }
        });
        enrollConfDialog.show();
    }

    private void removeAllElements() {
        // Used when the current key is empty: the program row and the no-data text are both
        // hidden.
        programRecyclerView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);
    }

    private void hideProgressBar() {
        // The search icon is shown and responseCount is left at 0, whichever branch runs.
        responseCount = responseCount + 1;
        if (responseCount % 2 == 0) {
            searchIcon.setVisibility(View.VISIBLE);
            responseCount = 0;
        } else {
            searchIcon.setVisibility(View.VISIBLE);
            responseCount = 0;
        }
    }

    private void addToKnowledgeBoosterList(List<KnowledgeBooster> temp1) {
        // The page is appended in server order after the items already loaded; a null page adds
        // nothing.
        if (temp1 != null) {
            for (KnowledgeBooster knowledgeBooster : temp1) {
                knowledgeBoosterList.add(knowledgeBooster);
            }
        }
    }


    public void setListAdapter(List<KnowledgeBooster> tempKnowledgeBoosterList) {
        // The adapter and the pagination layout manager get the same list object, and the whole
        // list is then redrawn.
        asKnowledgeBoosterAdapter.setList(tempKnowledgeBoosterList);
        mLayoutManager.setList(tempKnowledgeBoosterList);
        asKnowledgeBoosterAdapter.notifyDataSetChanged();
    }

    private void decideToShowNoDataAndHandlePageNumber() {
        // Page 1 failures show the empty message. Later failures undo the optimistic increment
        // made in sendScrollRequest.
        if (pageNumber == 1) {
            showNoData();
        } else {
            pageNumber = pageNumber - 1;
        }
    }

    private void showNoData() {
        // Because hideProgressBar leaves responseCount at 0, this check passes and the result
        // depends only on the two data flags.
        if (responseCount % 2 == 0) {
            if (isProgramsDataExist || isKnowledgeBoosterDataExist) {
                noDataTextView.setVisibility(View.GONE);
            } else {
                // With neither source having data, the search icon is shown along with the
                // no-results string.
                searchIcon.setVisibility(View.VISIBLE);
                noDataTextView.setVisibility(View.VISIBLE);
                noDataTextView.setText(getResources().getString(R.string.noAdvanceSearchKnowledgeBoosters));
            }
        }
    }

    private DashboardSearchCatalogRecyclerAdapter.ClickListener activityListItemClick = new DashboardSearchCatalogRecyclerAdapter.ClickListener() {

        @Override
        public void onItemClick(int position, View v) {
            try {

                // Taps less than 1000 ms after the last accepted tap are ignored. The timestamp
                // moves only on accepted taps, so a tap at 400 ms is dropped and one at 1100 ms is
                // accepted.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // The position is recorded before any branch, because the launch paths and later
                // enroll or unenroll replies read it.
                selectedCatalogItemPosition = position;
                // Enrolled programs go to the date checks or straight to the player; all others
                // open the detail dialog.
                if (elementList.get(position).node.isEnrolled == 1) {
                    if (elementList.get(position).node.startDate != null || elementList.get(position).node.endDate != null) {
                        // Expired programs may be launched only if this preference is true; it
                        // defaults to false.
                        boolean allowLaunchOfExpiredProgram = PreferenceManager.getDefaultSharedPreferences(context)
                                .getBoolean("allowLaunchOfExpiredProgram", false);
                        String stDate = elementList.get(position).node.startDate;
                        String enDate = elementList.get(position).node.endDate;
                        Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                        // As used here, a true result from isProgramEnded allows the launch, and
                        // false leads to the end-date-reached message. An enrolled program with
                        // both dates null is launched directly.
                        if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        } else if (!Constants.isProgramStarted(stDate)) {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                        } else if (!Constants.isProgramEnded(enDate)) {
                            if (allowLaunchOfExpiredProgram) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else {
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                            }
                        }
                    } else {
                        navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                    }
                } else {
                    showCatalogDetailDialog(elementList.get(position));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    private void navigateToScoplayer(CatalogElement catalogElement) {
        // Session data is cleared before the player starts.
        Constants.clearSessionData(this);
        Intent myIntent = new Intent(context, ScoPlayer.class);
        ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        // The product id is used as both the node id and the product id, and the user id from the
        // active user fills both the user id and the LMS user id.
        scoPlayerInput.nodeId = catalogElement.node.LMSProductID;
        scoPlayerInput.userId = User.getActiveUser(context).getUserId();
        scoPlayerInput.userType = User.getActiveUser(context).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(context).getUserId();
        scoPlayerInput.referenceId = "0";
        scoPlayerInput.productId = catalogElement.node.LMSProductID;
        scoPlayerInput.categoryId = Integer.valueOf(catalogElement.node.categoryId);
        scoPlayerInput.nodeName = catalogElement.node.name;
        scoPlayerInput.nodeNameDescription = catalogElement.node.description;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";
        // All launch details travel in one ScoPlayerInput extra named "input".
        myIntent.putExtra("input", scoPlayerInput);
        startActivity(myIntent);
    }

    private void showCatalogDetailDialog(final CatalogElement catalogElement) {
        final Dialog catalogEnroll;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            catalogEnroll = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            catalogEnroll.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            catalogEnroll = new Dialog(context);
        }
        catalogEnroll.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        catalogEnroll.setContentView(R.layout.cataelog_enroll_dialog);
        catalogEnroll.setCancelable(false);
        catalogEnroll.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView catalogImageView = (ImageView) catalogEnroll.findViewById(R.id.cataelogImageView);
        TextView averageRating = (TextView) catalogEnroll.findViewById(R.id.skillsRatingValueTextView);
        TextView description = (TextView) catalogEnroll.findViewById(R.id.descriptionValueTextView);
        TextView rating = (TextView) catalogEnroll.findViewById(R.id.skillsRatingOutOfValueTextView);
        RatingBar ratingBar = (RatingBar) catalogEnroll.findViewById(R.id.skillsRatingBar);
        TextView skills = (TextView) catalogEnroll.findViewById(R.id.skillsTextView);
        TextView duration = (TextView) catalogEnroll.findViewById(R.id.DurationValueTextView);
        ImageView cancel = (ImageView) catalogEnroll.findViewById(R.id.cancelImageView);
        Button enrollBtn = (Button) catalogEnroll.findViewById(R.id.enrollButton);
        Button unenrollBtn = (Button) catalogEnroll.findViewById(R.id.unenrollButton);

        // registrationStatus 1 means pending approval and 3 means rejected; both disable the
        // enroll button. Any other value leaves the button as the layout defines it.
        int workflowWaitingApproval = catalogElement.node.registrationStatus;
        // Enrolled programs get a launch label and no unenroll button.
        if (catalogElement.node.isEnrolled == 1) {
            enrollBtn.setText(getResources().getString(R.string.Launch_text));
            unenrollBtn.setVisibility(View.GONE);
        } else if (workflowWaitingApproval == 1) {
            //status pending case
            enrollBtn.setEnabled(false);
            enrollBtn.setText(getResources().getString(R.string.waiting_for_approval_text));
        } else if (workflowWaitingApproval == 3) {
            //rejected case
            enrollBtn.setEnabled(false);
            enrollBtn.setText(getResources().getString(R.string.program_rejected_text));
        }

        //hide if ratings is not enabled
        if (catalogElement.node.isEnabledStarRating) {
            ratingBar.setVisibility(View.VISIBLE);
            rating.setVisibility(View.VISIBLE);
            averageRating.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
            rating.setVisibility(View.GONE);
            averageRating.setVisibility(View.GONE);
        }

        double averageRating1;
        // English symbols keep a dot as the decimal separator in every locale. For example, 3.456
        // formats as "3.46" and 4.0 as "4".
        DecimalFormat f = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ENGLISH));
        String rating1 = f.format(catalogElement.node.averageRating);
        averageRating1 = catalogElement.node.averageRating;
        double floorRating = Math.floor(catalogElement.node.averageRating);
        int floorValue = (int) floorRating;
        Log.e("floarValue", "" + floorValue);
        // Any fractional part is shown on the rating bar as a half star above the floor: 3.2 and
        // 3.9 both become 3.5, while 4.0 stays 4.0.
        if (averageRating1 == floorValue) {
            Log.e("drfrfghh", "zz");
        } else {
            averageRating1 = floorValue + 0.5;
        }
        Log.e("qweweee", "zz" + averageRating1);


        averageRating.setText(rating1.replace(".00", ""));
        // The rating scale is shown after a slash, for example "/5" for a rating of 5.
        rating.setText("/" + catalogElement.node.rating);
        ratingBar.setRating((float) averageRating1);
        skills.setText(catalogElement.node.name);


        // From Android N on, the legacy HTML mode is passed explicitly; older versions use the
        // single-argument fromHtml. The text is prefixed with a space.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            description.setText(" " + Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description), Html.FROM_HTML_MODE_LEGACY));
        } else {
            description.setText(" " + Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description)));
        }


        showCatalogImage(catalogElement, catalogImageView);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                catalogEnroll.dismiss();
            }
        });
        unenrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out. The callback carries only the
                // request, not a search key, so the unenroll reply is handled without a key check.
                catalogEnroll.dismiss();
                if (Constants.isNetworkAvailable(context)) {
                    ApplicationDialogManager.show(context, "Please wait unenrolling...");
                    JSONObject requestObject = getUnenrollRequestObj(catalogElement);
                    JSONObject callback = new JSONObject();
                    try {
                        callback.put("jsonRequest", requestObject.toString());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    new CommonDataService(context, className, UNENROLL_PROGRAMS, callback).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), requestObject);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }

            }
        });
        enrollBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail dialog always closes first, whatever the button does next.
                catalogEnroll.dismiss();

                if (catalogElement.node.isEnrolled == 1) {
                    if (Constants.isNetworkAvailable(context)) {
                        if (catalogElement.node.startDate != null || catalogElement.node.endDate != null) {
                            boolean allowLaunchOfExpiredProgram = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allowLaunchOfExpiredProgram", false);
                            String stDate = catalogElement.node.startDate;
                            String enDate = catalogElement.node.endDate;
                            Log.d("stDate:", stDate + ".. enDate:" + enDate);
                            if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                                // This launches the element at selectedCatalogItemPosition, which
                                // is the element the list tap recorded before it opened this
                                // dialog.
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else if (!Constants.isProgramStarted(stDate)) {
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                            } else if (!Constants.isProgramEnded(enDate)) {
                                if (allowLaunchOfExpiredProgram) {
                                    navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                                } else {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached), context.getString(R.string.info), context.getString(R.string.ok), null, null, null);
                                }
                            }
                        } else {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        // Programs with a workflow need approval and go through
                        // enrollUserToProduct, whose reply is action 2. Others are subscribed
                        // directly, and that reply is action 3.
                        if (catalogElement.node.isWorkflowEnabled) {
                            enrollUserToProduct(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        } else {
                            subscribeCourse(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                }

            }
        });
        catalogEnroll.show();
    }

    public JSONObject getUnenrollRequestObj(CatalogElement catalogElement) {
        JSONObject jsonObject = new JSONObject();
        try {
            User user = User.getActiveUser(getApplicationContext());
            // The app code comes from the program's own node, not from the global app code used by
            // the other requests.
            jsonObject.put("appCode", catalogElement.node.applicationCode);
            jsonObject.put("userID", user.getUserId());
            jsonObject.put("ProductID", catalogElement.node.LMSProductID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    private void enrollUserToProduct(String productCode, String nodeId) {
        try {
            // The progress dialog is dismissed by the reply handler for ENROLL_USER_TO_PRODUCT.
            ApplicationDialogManager.show(context);
            JSONObject enrollCourseRequest = new JSONObject();

            enrollCourseRequest.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            enrollCourseRequest.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            enrollCourseRequest.put("nodeId", nodeId);
            enrollCourseRequest.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            enrollCourseRequest.put("productCode", productCode);
            enrollCourseRequest.put("iSarasToken", "0");
            enrollCourseRequest.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            enrollCourseRequest.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            // Unlike subscribeCourse, this request also sends the user's manager id.
            enrollCourseRequest.put("managerID", User.getActiveUser(getApplicationContext()).getManagerID());

            // No callback data is passed, so the reply handler does not check a search key.
            new CommonDataService(context, className, ENROLL_USER_TO_PRODUCT, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), enrollCourseRequest);

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void subscribeCourse(final String productCode, String nodeId) {
        try {
            // The progress dialog is dismissed by the reply handler for SUBSCRIBE_COURSE.
            ApplicationDialogManager.show(context);
            JSONObject enrollCourseRequest = new JSONObject();

            enrollCourseRequest.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            enrollCourseRequest.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            enrollCourseRequest.put("nodeId", nodeId);
            enrollCourseRequest.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            enrollCourseRequest.put("productCode", productCode);
            enrollCourseRequest.put("iSarasToken", "0");
            enrollCourseRequest.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            enrollCourseRequest.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));

            // Built with the application context and no callback data; the reply is handled as
            // action 3.
            new CommonDataService(getApplicationContext(), className, SUBSCRIBE_COURSE, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), enrollCourseRequest);
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private void showCatalogImage(CatalogElement catalog, ImageView catalogImageView) {
        // The trimmed path is written back into the node, with null turned into "", so later calls
        // see the normalized value.
        catalog.node.logoPath = catalog.node.logoPath == null ? "" : catalog.node.logoPath.trim();

        if (catalog.node.logoPath != null && catalog.node.logoPath.length() > 0) {
            // Relative paths get the LMS repository base. For example, "img/a b.png" becomes the
            // base followed by "img/a%20b.png" after the space encoding below.
            if (!(catalog.node.logoPath.contains("http://") || catalog.node.logoPath.contains("https://"))) {
                catalog.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalog.node.logoPath;
            }
            catalog.node.logoPath = catalog.node.logoPath.replaceAll(" ", "%20");
            Bitmap bitmap = null;
            try {
                // The local cache key is the encoded URL without the repository base,
                // "img/a%20b.png" in the example above. A URL on another host keeps its full form
                // as the key.
                bitmap = ImageDownloader.readBitmapFromLocal(catalog.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // A cached bitmap is used even when offline. Offline with no cached copy, the view
            // keeps whatever image its layout sets.
            if (bitmap != null) {
                catalogImageView.setImageBitmap(bitmap);
            } else {
                if (Constants.isNetworkAvailable(context)) {
                    if (catalog.node.logoPath != null && catalog.node.logoPath.trim().length() > 0) {
                        // Picasso shows the image right away, scaled through BitmapTransform(1024,
                        // 768), with the default catalog image as both placeholder and error
                        // image.
                        Picasso.with(context)
                                .load(catalog.node.logoPath)
                                .transform(new BitmapTransform(1024, 768))
                                .placeholder(R.drawable.default_catalog_image)
                                .error(R.drawable.default_catalog_image)
                                .into(catalogImageView);
                        // A separate download starts under the same key that readBitmapFromLocal
                        // uses, for later views of this program.
                        ImageDownloader imgDownloader = new ImageDownloader(catalog.node.logoPath, catalog.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""), context);
                        imgDownloader.startDownload();
                    }
                }
            }
        } else {
            // An empty logo path shows the default catalog image.
            catalogImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }
    }


    public void createAndSendKnowledgeBoosterRequest(int noOfPages) {
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        // The user id sent is the LMS user id for the current app code.
        String userId = User.getActiveUser(context).getLMSUserId(appCode);
        // The page comes from the pageNumber field; the noOfPages parameter sets the page size.
        JSONObject requestObj = getKnowledgeBoosterRequestObject(appCode, userId, pageNumber, noOfPages, searchKey);
        JSONObject callback = new JSONObject();
        try {
            // The callback keeps the request JSON and the search key it was sent for, which
            // onBroadcastReceived compares with searchKey.
            callback.put("jsonRequest", requestObj.toString());
            callback.put("searchKey", searchKey);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (Constants.isNetworkAvailable(context)) {
            // The flag is set before sending so that sendScrollRequest cannot start a second
            // request until a reply for the current key clears it.
            isRequestInProgress = true;
            noDataTextView.setVisibility(View.GONE);
            ApplicationDialogManager.show(AdvanceSearchActivity.this, getString(R.string.loading));
            // The data flag is cleared so that the empty check counts this source as empty until a
            // reply with items arrives.
            isKnowledgeBoosterDataExist = false;
            CommonDataService commonDataService = new CommonDataService(context, className, GET_KNOWLEDGE_BOOSTER, callback);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER(), requestObj);
        } else {
            // Offline, no request is sent and isRequestInProgress stays as it was.
            showNoNetworkMessage();
        }
    }

    public JSONObject getKnowledgeBoosterRequestObject(String appCode, String userId, int pageNumber, int noOfPages, String searchKey) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The page size goes into the body as itemsInPage and the search key as searchText.
            jsonObject.put("appCode", appCode);
            jsonObject.put("userId", userId);
            jsonObject.put("pageNumber", pageNumber);
            jsonObject.put("itemsInPage", noOfPages);
            jsonObject.put("searchText", searchKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void searchFilter(String searchText) {
    }
}
