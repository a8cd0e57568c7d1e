/*
 * Searches the course catalog as the user types, and lets the user launch, enroll in, subscribe to
 * or unenroll from a result. Each edit of the search box goes to searchFilter, which stores the
 * trimmed text in searchKey and posts a catalog request. Every server call goes through
 * CommonDataService, tagged with className and one of the four request constants, and
 * onBroadcastReceived handles the intents delivered to a receiver registered for that same
 * className. Search replies are dropped unless the key they carry back equals the current
 * searchKey. Tapping a result records selectedCatalogItemPosition, which the enroll, subscribe and
 * unenroll replies later use to update that row of elementList in place.
 */
package com.excel.mlearn.excelearn.course.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.CustomPaginationGridLayoutManager;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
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
 * onBroadcastReceived from BroadcastInterface is the single entry point for every service reply
 * this screen requests, whether it succeeded or failed.
 */
public class CatalogSearchActivity extends SAIBActivity implements BroadcastInterface {

    private RecyclerView recyclerView;
    private CatalogRecyclerAdapter catalogRecyclerAdapter;
    private ImageView search, backImageView;
    private ImageView preLoaderImageView;
    private TextView noDataTextView;
    private EditText searchEditText;
    /**
     * After a successful search, elementList and catalogSearchedList point to the same parsed list
     * that the adapter shows, so adapter positions index elementList directly in the click and
     * reply handlers.
     */
    private List<CatalogElement> elementList, catalogSearchedList;
    /**
     * previousSearchText is the last text searchFilter acted on, which lets it skip repeats.
     * searchKey is the key of the newest request, and only a reply carrying this key is displayed.
     */
    private String previousSearchText, searchKey, className;
    private BroadcastReceiver receiver;
    private Context context;
    /**
     * These four strings name the request type given to CommonDataService, and they are also the
     * parcelType values that onBroadcastReceived switches on.
     */
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";

    private CustomPaginationGridLayoutManager customPaginationGridLayoutManager;

    private static String TAG = "CatalogFragment";
    /**
     * Set on each accepted row tap. The enroll, subscribe and unenroll replies use it to choose
     * which row of elementList to change and refresh, so it must still index the same list when
     * the reply arrives.
     */
    private int selectedCatalogItemPosition;
    /**
     * Stays false until the first onResume, so that the resume directly after onCreate does not
     * send a request.
     */
    private boolean activityOnResumed = false;

    /**
     * Time of the last accepted row tap, in SystemClock.elapsedRealtime milliseconds. Starting at
     * 0 lets the first tap through.
     */
    private long mLastClickTime = 0;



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
            // The trimmed text goes to searchFilter, which trims again and returns at once if the
            // text equals previousSearchText.
            searchFilter(s.toString().trim());
        }

    };

    View.OnClickListener searchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap on the search icon resends the current text without trimming it, even when it
            // has not changed, and skips the network check and the loader that searchFilter uses.
            previousSearchText = searchKey;
            searchKey = searchEditText.getText().toString();
            createAndSendCatalogRequest();
        }
    };

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.catalog_search_activity);
        // The class name plus the bundle id is both the broadcast action this activity listens for
        // and the target passed to every CommonDataService it creates, so replies meant for this
        // screen can reach it.
        className = this.getClass().getName() + "-" + Constants.getBundelId(this);
        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED means other apps cannot deliver intents to this receiver. It is
        // unregistered in onDestroy.
        ContextCompat.registerReceiver(this, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        Constants.setStatusBarColor(R.color.colorPrimaryDark, this);

        initUIElements();

        previousSearchText = "";
        searchKey = "";
        context = this;
        searchEditText.addTextChangedListener(watcher);

        String selectedLanguage =  AppPreferences.getInstance().getStringSharedPreferenceValue(this, "DefalutLanguage");
        // When no language is saved or the language is English, typing is limited to ASCII
        // letters, digits, dot, hyphen, underscore and space. Any other language leaves input
        // unrestricted.
        if(selectedLanguage.isEmpty() || selectedLanguage.equals("en")) {
            searchEditText.setKeyListener(DigitsKeyListener.getInstance("ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789.-_ "));
            searchEditText.setRawInputType(InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
        }
    }

    private void initUIElements() {

        recyclerView = (RecyclerView) findViewById(R.id.catalog_search_recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        search = (ImageView) findViewById(R.id.search_icon);
        search.setOnClickListener(searchClickListener);
        noDataTextView = (TextView) findViewById(R.id.no_data_text_view);
        searchEditText = (EditText) findViewById(R.id.search_edit_text);
        backImageView = (ImageView) findViewById(com.excel.sapientury.R.id.back_image);
        backImageView.setOnClickListener(backClickListener);
        preLoaderImageView = (ImageView) findViewById(R.id.preLoaderImageView);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Later resumes, for example on return from ScoPlayer, repeat the last search, so
        // enrollment changes made elsewhere show up in the list.
        if (activityOnResumed) {
            createAndSendCatalogRequest();
        }
        if (!activityOnResumed) {
            activityOnResumed = true;
        }
    }

    /**
     * Builds the catalog query for the active user from searchKey and posts it. Any exception
     * while building or sending is printed and swallowed, and in that case no reply arrives to
     * stop the loader.
     */
    private void createAndSendCatalogRequest() {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("IsAdmin", "1");
            jsonObject.put("categoryId", "");
            jsonObject.put("searchKey", searchKey);
            jsonObject.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            jsonObject.put("showSelfRegistrationEnabledProductOnly", 0);

            // The search key travels back with the response so stale results can be ignored
            JSONObject parentObject = new JSONObject();
            try {
                parentObject.put("searchKey", searchKey);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // parentObject is handed over as callback data, and the
            // GET_CATALOG_ELEMENT_BY_PARENT_ID branch reads its searchKey from the callBackData
            // extra.
            CommonDataService dataService = new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, parentObject);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enrollment request used when the course has workflow enabled. Unlike subscribeCourse, it
     * also sends the user's manager id. The progress dialog shown here is dismissed by the
     * ENROLL_USER_TO_PRODUCT reply or by the serviceError path.
     */
    private void enrollUserToProduct(String productCode, String LMSProductId) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            jsonObject.put("nodeId", LMSProductId);
            jsonObject.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            jsonObject.put("productCode", productCode);
            jsonObject.put("iSarasToken", "0");
            jsonObject.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            jsonObject.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            jsonObject.put("managerID", User.getActiveUser(getApplicationContext()).getManagerID());
            CommonDataService dataService = new CommonDataService(context, className, ENROLL_USER_TO_PRODUCT, null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Direct subscription used when the course has no workflow. On success the reply handler marks
     * the row as enrolled right away, rather than as waiting for approval.
     */
    private void subscribeCourse(String productCode, String LMSProductId) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            jsonObject.put("nodeId", LMSProductId);
            jsonObject.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            jsonObject.put("productCode", productCode);
            jsonObject.put("iSarasToken", "0");
            jsonObject.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            jsonObject.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            CommonDataService dataService = new CommonDataService(getApplicationContext(), className, SUBSCRIBE_COURSE, null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBroadcastReceived(Intent data) {

        // parcelType names the request type, and that same string is the extra key that holds the
        // response body. A missing key yields an empty string and falls through to the default
        // case.
        String responseType = data.getExtras().getString("parcelType", "");
        String serviceData = data.getExtras().getString(responseType, "");

        // A failed call closes any open progress dialog and stops the search loader, then returns
        // for every request type.
        if (serviceData.equals("serviceError")) {
            ApplicationDialogManager.dismiss();
            CoursePlayerConstants.stopGifImage(preLoaderImageView);
            return;
        }

        switch (responseType) {
            case GET_CATALOG_ELEMENT_BY_PARENT_ID:

                try {
                    String responseData = data.getExtras().getString(responseType, "");
                    String callBackData = data.getExtras().getString("callBackData");
                    JSONObject callBackObj = new JSONObject(callBackData);
                    String serverSearchKey = callBackObj.getString("searchKey");
                    // Drops replies to out-of-date searches. For example, if the user typed "ja"
                    // and then "jav", the reply for "ja" arrives with key "ja" while searchKey is
                    // "jav", so it is ignored and the loader keeps running until the "jav" reply
                    // comes.
                    if (serverSearchKey.equals(searchKey)) {

                        CoursePlayerConstants.stopGifImage(preLoaderImageView);
                        // The box was cleared after this request was sent, so the results are
                        // hidden rather than shown.
                        if (searchKey.equals("")) {
                            removeAllElements();
                            return;
                        }

                        JSONObject object = new JSONObject(responseData);
                        // When the status is anything other than S001, the list and the no-data
                        // text stay hidden as searchFilter left them, and only the loader has been
                        // stopped.
                        if (object.getString("statusCode").equals("S001")) {
                            JSONArray jarray = object.getJSONArray("nodes");
                            elementList = new ArrayList<CatalogElement>();
                            elementList = new CatalogEntityParsing().parseCatalogResponse(jarray, "0");
                            if (elementList.size() > 0) {
                                catalogSearchedList = new ArrayList<>();
                                this.catalogSearchedList = elementList;
                                if (catalogSearchedList.size() > 0) {
                                    noDataTextView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    CoursePlayerConstants.stopGifImage(preLoaderImageView);
                                    // The adapter is created on the first non-empty result and
                                    // reused afterwards. The click listener is attached again
                                    // after each result.
                                    if (catalogRecyclerAdapter == null) {
                                        catalogRecyclerAdapter = new CatalogRecyclerAdapter(context);
                                        recyclerView.setAdapter(catalogRecyclerAdapter);
                                        catalogRecyclerAdapter.setList(catalogSearchedList);
                                    } else {
                                        catalogRecyclerAdapter.setList(catalogSearchedList);
                                        catalogRecyclerAdapter.notifyDataSetChanged();
                                    }
                                    catalogRecyclerAdapter.setOnItemClickListener(activityListItemClick);
                                } else {
                                    recyclerView.setVisibility(View.GONE);
                                    noDataTextView.setVisibility(View.VISIBLE);
                                    noDataTextView.setText(this.getResources().getString(R.string.no_program_available_text));
                                }
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noDataTextView.setVisibility(View.VISIBLE);
                                noDataTextView.setText(this.getResources().getString(R.string.no_program_available_text));
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case ENROLL_USER_TO_PRODUCT:
                try {
                    String responseData = data.getExtras().getString(responseType, "");
                    JSONObject responseObj = new JSONObject(responseData);
                    ApplicationDialogManager.dismiss();
                    if (responseObj.getString("statusCode").equals("S001")) {
                        // registrationStatus 1 is the value the detail dialog shows as waiting for
                        // approval, so the row changes state without a new search.
                        elementList.get(selectedCatalogItemPosition).node.registrationStatus = 1;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(getResources().getString(R.string.course_enrolled_text_user_to_product));
                    } else {
                        showEnrolledDialog(responseObj.getString("message"));
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case UNENROLL_PROGRAMS:
                ApplicationDialogManager.dismiss();
                try {
                    String responseData = data.getExtras().getString(responseType, "");
                    JSONObject responseObj = new JSONObject(responseData);
                    if (responseObj.getString("statusCode").equals("S001")) {
                        // Updates the local row in place rather than searching again: the enrolled
                        // count goes down by one and the row is marked not enrolled.
                        elementList.get(selectedCatalogItemPosition).node.enrolledUserCount = elementList.get(selectedCatalogItemPosition).node.enrolledUserCount - 1;
                        elementList.get(selectedCatalogItemPosition).node.isEnrolled = 0;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(this.getResources().getString(R.string.unenrollSuccess));
                    } else {
                        String title = this.getResources().getString(R.string.errorUnenroll);
                        String okButtonStr = this.getResources().getString(R.string.ok);
                       Constants.myLearnDialogWithMessage(context, title, this.getResources().getString(R.string.server_error_header), okButtonStr, null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


            case SUBSCRIBE_COURSE:
                try {
                    String responseData = data.getExtras().getString(responseType, "");
                    JSONObject responseObj = new JSONObject(responseData);
                    ApplicationDialogManager.dismiss();
                    if (responseObj.getString("statusCode").equals("S001")) {
                        // Subscription enrolls at once, so the next tap on this row launches the
                        // course instead of opening the detail dialog.
                        elementList.get(selectedCatalogItemPosition).node.isEnrolled = 1;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(getResources().getString(R.string.course_enrolled_text));
                    } else {
                        showEnrolledDialog(responseObj.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;

        }
    }

    public void searchFilter(String text) {
        // Acts only when the trimmed text differs from the last text acted on. For example, typing
        // "java" and then a trailing space gives "java" both times, so no second request is sent.
        if (!previousSearchText.equals(text.trim())) {
            searchKey = text.trim();
            previousSearchText = searchKey;
            if (searchKey.length() > 0) {
                if (Constants.isNetworkAvailable(context)) {
                    // The old results are hidden and the loader is started before the request goes
                    // out. The matching reply stops the loader and shows the new list.
                    catalogSearchedList = new ArrayList<>();
                    recyclerView.setVisibility(View.GONE);
                    noDataTextView.setVisibility(View.GONE);
                    CoursePlayerConstants.startGifImage(preLoaderImageView, this);
                    createAndSendCatalogRequest();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    noDataTextView.setVisibility(View.VISIBLE);
                    noDataTextView.setText(R.string.no_network);
                }
            } else {
                // Clearing the box sets searchKey to an empty string, so replies still in flight
                // for earlier keys no longer match and are dropped.
                CoursePlayerConstants.stopGifImage(preLoaderImageView);
                removeAllElements();
            }
        }
    }

    private void removeAllElements() {
        recyclerView.setVisibility(View.GONE);
        noDataTextView.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException if the receiver is not
            // registered, so the call is wrapped to keep teardown going.
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CatalogRecyclerAdapter.ClickListener activityListItemClick = new CatalogRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            try {
                // Ignore repeated taps within one second
                long now = SystemClock.elapsedRealtime();
                if (now - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                selectedCatalogItemPosition = position;
                // An enrolled row is launched subject to its date checks. Any other row opens the
                // detail dialog, where the user can enroll or subscribe.
                if (elementList.get(position).node.isEnrolled == 1) {
                    // An enrolled item whose start and end dates are both null is launched
                    // directly.
                    if ((elementList.get(position).node.startDate != null) || (elementList.get(position).node.endDate != null)) {
                        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CatalogSearchActivity.this);
                        boolean isAllow = settings.getBoolean("allowLaunchOfExpiredProgram", false);
                        String stDate = elementList.get(position).node.startDate;
                        String enDate = elementList.get(position).node.endDate;
                        Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                        // Launch needs both Constants.isProgramStarted and
                        // Constants.isProgramEnded to return true. If the first is false, a
                        // not-started message is shown. Otherwise the allowLaunchOfExpiredProgram
                        // preference, false by default, decides between launching and an end-date
                        // message.
                        if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        } else if (!Constants.isProgramStarted(stDate)) {
                            Constants.myLearnDialogWithMessage(CatalogSearchActivity.this, getResources().getString(R.string.course_not_started), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
                        } else if (!Constants.isProgramEnded(enDate)) {
                            if (isAllow) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else {
                                Constants.myLearnDialogWithMessage(CatalogSearchActivity.this, getResources().getString(R.string.course_enDate_reached), getResources().getString(R.string.info), getResources().getString(R.string.ok), null, null, null);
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

    private void navigateToScoplayer(CatalogElement element) {
        // Session data is cleared before each launch, and the player receives its parameters in
        // one ScoPlayerInput extra named "input".
        Constants.clearSessionData(this);
        Intent intent = new Intent(context, ScoPlayer.class);
        ScoPlayerInput   input = new ScoPlayerInput();
        input.appCode = WebServiceURL.Companion.getAPP_CODE();
        // The catalog's LMSProductID serves as both the node id and the product id for the player,
        // and the active user id fills both user fields.
        input.nodeId = element.node.LMSProductID;
        input.userId = com.excel.mlearn.excelearn.profile.model.User.getActiveUser(context).getUserId();
        input.userType = com.excel.mlearn.excelearn.profile.model.User.getActiveUser(context).getUserType();
        input.lmsUserId = User.getActiveUser(context).getUserId();
        input.referenceId = "0";
        input.productId = element.node.LMSProductID;
        // Integer.valueOf throws NumberFormatException when categoryId is not a decimal integer,
        // and in that case the player is not started.
        input.categoryId = Integer.valueOf(element.node.categoryId);
        input.nodeName = element.node.name;
        input.nodeNameDescription = element.node.description;
        input.isChildrenDownloaded = false;
        input.downloadType = "0";
        intent.putExtra("input",input);
        startActivity(intent);
    }

    private void showCatalogDetailDialog(final CatalogElement catalogElement) {
        Dialog dialog;
        // From Lollipop onward, the Material light alert theme is used without a title bar. On
        // older versions a plain Dialog is used. Both get a transparent window background so the
        // layout's own shape shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.setContentView(R.layout.cataelog_enroll_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView cataelogImageView = (ImageView) dialog.findViewById(R.id.cataelogImageView);
        showCatalogImage(catalogElement, cataelogImageView);

        TextView skillsRatingValueTextView = (TextView) dialog.findViewById(R.id.skillsRatingValueTextView);
        TextView descriptionValueTextView = (TextView) dialog.findViewById(R.id.descriptionValueTextView);
        TextView skillsRatingOutOfValueTextView = (TextView) dialog.findViewById(R.id.skillsRatingOutOfValueTextView);
        RatingBar ratingBar = (RatingBar) dialog.findViewById(R.id.skillsRatingBar);
        TextView skillsTextView = (TextView) dialog.findViewById(R.id.skillsTextView);
        TextView durationValueTextView = (TextView) dialog.findViewById(R.id.DurationValueTextView);
        ImageView cancelImageView = (ImageView) dialog.findViewById(R.id.cancelImageView);
        Button enrollButton = (Button) dialog.findViewById(R.id.enrollButton);
        Button unenrollButton = (Button) dialog.findViewById(R.id.unenrollButton);
        int registrationStatus = catalogElement.node.registrationStatus;
        // Enrolled rows get a Launch button. Rows that are not enrolled keep the layout's default
        // label, except registrationStatus 1 (waiting for approval) and 3 (rejected), which
        // disable the button so no second request can be sent.
        if(catalogElement.node.isEnrolled == 1) {
            enrollButton.setText(this.getResources().getString(R.string.Launch_text));
            unenrollButton.setVisibility(View.GONE);
        } else {
            if(registrationStatus == 1) {
                enrollButton.setEnabled(false);
                enrollButton.setText(this.getResources().getString(R.string.waiting_for_approval_text));
            } else if(registrationStatus == 3) {
                enrollButton.setEnabled(false);
                enrollButton.setText(this.getResources().getString(R.string.program_rejected_text));
            }
        }

        if (catalogElement.node.isEnabledStarRating) {
            ratingBar.setVisibility(View.VISIBLE);
            skillsRatingOutOfValueTextView.setVisibility(View.VISIBLE);
            skillsRatingValueTextView.setVisibility(View.VISIBLE);
        } else {
            ratingBar.setVisibility(View.GONE);
            skillsRatingOutOfValueTextView.setVisibility(View.GONE);
            skillsRatingValueTextView.setVisibility(View.GONE);

        }
        // English symbols keep the decimal separator a dot in every locale. With "#.##", 3.456
        // shows as "3.46" and 4.0 shows as "4".
        String strAverageRating = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH)).format(catalogElement.node.averageRating);

        double averageRatingDub = catalogElement.node.averageRating;

        int floarValue = (int) Math.floor(catalogElement.node.averageRating);

        // Fractional ratings are shown as a half star
        Constants.printLine("floarValue", floarValue + "");
        // The star bar takes whole values as they are and maps any fraction to the half star above
        // the floor. For example, 3.2 and 3.9 both become 3.5, while 4.0 stays 4.0.
        if(averageRatingDub == (double) floarValue) {
            Constants.printLine("drfrfghh", "zz");
        } else {
            averageRatingDub = 0.5 + (double) floarValue;
        }



        Constants.printLine("qweweee", "zz"+averageRatingDub);

        skillsRatingValueTextView.setText(strAverageRating.replace(".00", ""));


        // The text next to the stars reads "/" followed by the node's rating value, such as "/5".
        skillsRatingOutOfValueTextView.setText("/" + catalogElement.node.rating);
        ratingBar.setRating((float) averageRatingDub);
        skillsTextView.setText(catalogElement.node.name);
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            // The description is rendered as HTML after CoursePlayerConstants.stringHtml, using
            // FROM_HTML_MODE_LEGACY on Nougat and later and the one-argument form before that. A
            // single leading space is prepended either way.
            descriptionValueTextView.setText(" " + Html.fromHtml(  CoursePlayerConstants.stringHtml(catalogElement.node.description), Html.FROM_HTML_MODE_LEGACY));
        }else {
            descriptionValueTextView.setText(" "+Html.fromHtml( CoursePlayerConstants.stringHtml(catalogElement.node.description)));
        }

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showNoNetworkAvailableMessage(context);
                    return;
                }
                // The unenroll request body comes from getUnenrollRequestObj. The same body, as a
                // string under "jsonRequest", is passed as callback data. The UNENROLL_PROGRAMS
                // reply closes this progress dialog.
                ApplicationDialogManager.show(context, "Please wait unenrolling...");
                JSONObject jsonObject = getUnenrollRequestObj(catalogElement);
                JSONObject jsonRequestObj = new JSONObject();
                try {
                    jsonRequestObj.put("jsonRequest", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonDataService dataService = new CommonDataService(context, className, UNENROLL_PROGRAMS, jsonRequestObj);
                dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), jsonObject);
            }
        });


        enrollButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The enrolled path repeats the row-tap date checks but also requires a network.
                // It launches elementList.get(selectedCatalogItemPosition), which is the same
                // element as catalogElement because this dialog opens only from a row tap that
                // sets that position.
                if (catalogElement.node.isEnrolled == 1) {
                    if (Constants.isNetworkAvailable(context)) {
                        if ((catalogElement.node.startDate != null) || (catalogElement.node.endDate != null)) {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                            boolean isAllow = settings.getBoolean("allowLaunchOfExpiredProgram", false);
                            String stDate = catalogElement.node.startDate;
                            String enDate = catalogElement.node.endDate;
                            Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                            if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else if (!Constants.isProgramStarted(stDate)) {
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started),context.getString(R.string.info),context.getString(R.string.ok), null, null, null);
                            } else if (!Constants.isProgramEnded(enDate)) {
                                if (isAllow) {
                                    navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                                } else {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached), context.getString(R.string.info),context.getString(R.string.ok), null, null, null);
                                }
                            }
                        } else {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                } else {
                    if(Constants.isNetworkAvailable(context)) {

                           // Workflow-enabled courses go through enrollUserToProduct, whose
                           // success marks the row as waiting for approval. Other courses go
                           // through subscribeCourse, whose success marks the row as enrolled.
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

        dialog.show();
    }

    /**
     * Builds the unenroll body from the node's own applicationCode rather than the app-wide code.
     * A JSONException is printed, and the partly filled object is still returned.
     */
    public JSONObject getUnenrollRequestObj(CatalogElement catalogElement) {
        JSONObject jsonObject = new JSONObject();
        try {
            User userObj = User.getActiveUser(getApplicationContext());
            jsonObject.put("appCode", catalogElement.node.applicationCode);
            jsonObject.put("userID", userObj.getUserId());
            jsonObject.put("ProductID", catalogElement.node.LMSProductID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Shows a non-cancelable message dialog that only its OK button closes. It is used for both
     * success and server-supplied failure text after enroll, subscribe and unenroll.
     */
    private void showEnrolledDialog(String message) {
        Dialog dialog_alert_enroll;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog_alert_enroll = new Dialog(context,
                    android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog_alert_enroll.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog_alert_enroll = new Dialog(context);
        }

        dialog_alert_enroll.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog_alert_enroll.setContentView(R.layout.catalogue_enroll_conf);
        dialog_alert_enroll.setCancelable(false);
        dialog_alert_enroll.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView msgTextView = (TextView) dialog_alert_enroll.findViewById(R.id.msgTextView);

        Button okButton = (Button) dialog_alert_enroll.findViewById(R.id.okButton);
        msgTextView.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog_alert_enroll.dismiss();
            }
        });

        dialog_alert_enroll.show();
    }

    private void showCatalogImage(CatalogElement catalogElement, ImageView cataelogImageView) {
        // logoPath is trimmed and rewritten on the element itself, so the full URL is kept for
        // later dialogs. The http/https check below stops the repository prefix from being added
        // twice.
        if (catalogElement.node.logoPath != null) {
            catalogElement.node.logoPath = catalogElement.node.logoPath.trim();
        }
        if (catalogElement.node.logoPath != null && catalogElement.node.logoPath.length() > 0) {
            if (!catalogElement.node.logoPath.contains("http://") && !catalogElement.node.logoPath.contains("https://")) {
                catalogElement.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElement.node.logoPath;
            }
            // A relative path such as "images/a b.png" becomes the repository URL plus
            // "images/a%20b.png". Only spaces are escaped.
            catalogElement.node.logoPath = catalogElement.node.logoPath.replaceAll(" ", "%20");
            Bitmap bm = null;
            try {
                // Use the locally cached copy when available
                bm = ImageDownloader.readBitmapFromLocal(catalogElement.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bm != null) {
                cataelogImageView.setImageBitmap(bm);
            } else {
                // With no cached copy and a network, Picasso shows the image scaled by
                // BitmapTransform(1024, 768), with the default catalog image as placeholder and on
                // error. ImageDownloader also saves the file under the same relative path that the
                // cache lookup above uses. Without a network, the view keeps its layout image.
                if (Constants.isNetworkAvailable(context) && catalogElement.node.logoPath != null && catalogElement.node.logoPath.trim().length()>0) {
                    Picasso.with(context).load(catalogElement.node.logoPath).transform(new BitmapTransform(1024, 768)).placeholder(R.drawable.default_catalog_image)
                            .error(R.drawable.default_catalog_image).into(cataelogImageView);
                    new ImageDownloader(catalogElement.node.logoPath, catalogElement.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""), context).startDownload();
                }
            }
        } else {
            // A null or blank logoPath always shows the bundled default catalog image.
            cataelogImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }
    }

}
