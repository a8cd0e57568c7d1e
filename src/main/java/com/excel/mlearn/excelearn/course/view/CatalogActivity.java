/*
 * Shows a two-column, paged grid of catalog courses and lets the user enroll in, subscribe to,
 * unenroll from or launch a course, or switch to a tabbed view of catalog categories. Each request
 * is sent through CommonDataService with this class's name as the broadcast action and a request
 * tag. The JSON reply returns through CommonBroadcastReceiver to onBroadcastReceived, which
 * switches on that tag. Paging depends on pageNumber, previousLoadedListCount and
 * isRequestInProgress. The list is held in elementList, which the adapter and the pagination
 * layout manager share. Enroll, subscribe and unenroll replies update the row at
 * selectedCatalogItemPosition, so that field must be set by an item click before those requests go
 * out.
 */
package com.excel.mlearn.excelearn.course.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.CustomPaginationGridLayoutManager;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.course.response_processing.CategoriesParsing;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataTable;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.notification.NotificationActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so that every service reply, including errors, arrives in
 * onBroadcastReceived. No network callback calls back into this class directly.
 */
public class CatalogActivity extends SAIBActivity implements BroadcastInterface {

    //Web service constants
    /*------------local final variables------------*/
    private final String GET_ALL_CATEGORIES = "GetAllCategoriesForCatalog";
    /**
     * Each of these tags is sent with its request. onBroadcastReceived compares the reply's
     * "parcelType" extra against them and reads the JSON from the extra of the same name, so each
     * value must stay unique and must match its switch case.
     */
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";


    private Context context;
    /**
     * Holds the broadcast action this activity listens for. It is passed to every
     * CommonDataService call, so replies to requests sent from here carry this action.
     */
    private String className;
    private RecyclerView recyclerView;
    private ConstraintLayout noDataView;
    private ConstraintLayout catelogSearchTextViewConstraintLayout;
    private TextView nodata_text_view;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Picks the branch in the catalog reply handler. When true, each page is appended to
     * elementList. When false, the whole list is replaced by the reply.
     */
    private boolean isPaginationEnabled = true;

    private ConstraintLayout filterConstraintLayout;

    /**
     * The page most recently requested. It starts at INITIAL_PAGINATION_PAGE_NUMBER, goes up by
     * one per pagination request, goes back down by one when a catalog request fails, and is reset
     * on refresh, on resume and when the category filter is turned off.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * The number of items in the last catalog page received. Only a full page, equal to
     * INITIAL_PAGINATION_PAGE_SIZE, allows another page to be requested.
     */
    private int previousLoadedListCount;

    private CatalogRecyclerAdapter catalogRecyclerAdapter;
    /**
     * Calls sendPaginationRequest through its callback when scrolling needs more items. It holds
     * the same list instance as the adapter.
     */
    private CustomPaginationGridLayoutManager customPaginationGridLayoutManager;
    /**
     * The accumulated catalog items. Click positions and enroll replies index into this list. It
     * is null until the first successful page, unless a refresh, resume or filter reset has
     * already set it to an empty list.
     */
    private List<CatalogElement> elementList;

    /**
     * Time of the last accepted tap on the elapsed-realtime clock. Item clicks and the filter
     * button share it, so a tap on either one within 1000 ms of a tap on the other is ignored.
     */
    private long mLastClickTime = 0;
    /**
     * Set to true when a catalog request is sent and cleared when its reply or error arrives.
     * While it is true, scroll-triggered page requests are skipped, which avoids fetching the same
     * page twice.
     */
    private boolean isRequestInProgress;

    /**
     * The row tapped last. The enroll, subscribe and unenroll reply handlers change this index in
     * elementList, so a later tap before the reply arrives moves the update to the new row.
     */
    private int selectedCatalogItemPosition;
    /**
     * False until the first onResume. onCreate already sends the first request, so the first
     * resume must not reload.
     */
    boolean activityOnResumed = false;
    private BroadcastReceiver receiver;
    private ImageView backImage, notificationImageView;

    //catalogue categories elements
    ConstraintLayout CatgoriesCatalogContainer;
    TabLayout tabLayout;
    View tabSeparatorView;
    ImageView catalogFilterImageview;
    /**
     * Screen width in density-independent pixels. Divided by minWidth, it gives how many tabs fit
     * side by side. For example, 1080 px at density 3.0 gives 360 dp, and 360 / 80 gives 4.5.
     */
    private float dpWidth;
    private ViewPager viewPager;
    private ImageView searchImageView;
    private int minWidth = 80;
    /**
     * Category mode flag. When true, refresh and resume fetch categories instead of the paged
     * list.
     */
    boolean isShowCategoryEnabled = false;
    /**
     * Either -1 (category view off) or 0 (on). The filter dialog reads it to decide whether the
     * category checkbox starts checked.
     */
    int checkedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Receiver registration and view setup come before the first request, because the reply
        // handler uses the views and the receiver must already be listening when the reply is
        // broadcast.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog);
        context = this;
        className = getClass().getName();

        /* Receive service responses broadcast to this activity */
        receiver = new CommonBroadcastReceiver(this);
        // The filter matches only the action equal to this class's name, which is the action
        // passed to each CommonDataService call here.
        IntentFilter filter = new IntentFilter();
        filter.addAction(className);
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps from reaching this receiver.
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initUIElements();
        // The page number must be set before createAndSendCatalogCourseRequest, because that
        // method reads it into "pageNo".
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
        Constants.setStatusBarColor(R.color.gray, CatalogActivity.this);
        // When offline, no request is sent and the grid stays empty until a refresh or a later
        // resume.
        if (Constants.isNetworkAvailable(context)) {
            createAndSendCatalogCourseRequest();
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * Binds views and listeners and sets up the grid, pagination and category tab widgets. It must
     * run before any request, because the reply handler uses these fields.
     */
    private void initUIElements() {
        recyclerView = findViewById(R.id.programsListRecyclerView);
        filterConstraintLayout = findViewById(R.id.filterConstraintLayout);
        filterConstraintLayout.setOnClickListener(showFilter);

        recyclerView.setHasFixedSize(true);
        // This plain two-column grid manager is replaced a few steps below by the pagination
        // manager, and that pagination manager stays in effect.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        catalogRecyclerAdapter = new CatalogRecyclerAdapter(context);
        recyclerView.setAdapter(catalogRecyclerAdapter);

        // The page index passed to sendPaginationRequest is not used there. The next page is
        // always pageNumber plus one.
        customPaginationGridLayoutManager = new CustomPaginationGridLayoutManager(getApplicationContext(), this::sendPaginationRequest);
        recyclerView.setLayoutManager(customPaginationGridLayoutManager);
        catalogRecyclerAdapter.setOnItemClickListener(listItemClick);
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        catelogSearchTextViewConstraintLayout = findViewById(R.id.catelogSearchTextViewConstraintLayout);
        noDataView = findViewById(R.id.noDataView);
        nodata_text_view = findViewById(R.id.nodata_text_view);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        backImage.setOnClickListener(backClickListener);
        catelogSearchTextViewConstraintLayout.setOnClickListener(searchClickListener);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setOnClickListener(launchNotificationActivity);

        CatgoriesCatalogContainer = findViewById(R.id.CatgoriesCatalogContainer);
        tabLayout = findViewById(R.id.catalogCatagoryTabLayout);
        tabSeparatorView = findViewById(R.id.tabSeparatorView);
        catalogFilterImageview = findViewById(R.id.catalogFilterImageview);
        tabLayout.addOnTabSelectedListener(tabSelectionListener);
        // Tabs are built only when a categories reply reaches loadCategories.
        tabLayout.removeAllTabs();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        dpWidth = displayMetrics.widthPixels / displayMetrics.density;
        viewPager = findViewById(R.id.catalogCatagory_tab_container_view_pager);
        // ViewPager treats limits below 1 as its default of 1. loadCategories later sets 1
        // explicitly.
        viewPager.setOffscreenPageLimit(0);

        catalogFilterImageview.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                showCatalogFilterDialog();
            }
        });

    }

    /**
     * Builds the category filter dialog. Apply either switches to category tabs or returns to a
     * fresh first page of the plain list.
     */
    private void showCatalogFilterDialog() {
        Dialog dialog;
        // From Lollipop on, the dialog uses the Material light alert theme without a title bar.
        // Older versions use the default dialog.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        // A transparent window background lets the layout's own background shape show without the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.catalog_categories_filter_dailog);
        // The dialog cannot be cancelled with back or an outside tap. The cancel icon or Apply
        // must close it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView cancelImageView = dialog.findViewById(R.id.cancelImageView);
        Button applyButton = dialog.findViewById(R.id.applyButton);
        CheckBox selectCategorywise = dialog.findViewById(R.id.selectCategorywise);
        Button clearAllButton = dialog.findViewById(R.id.clearAllButton);

        // The checkbox reflects the current mode: -1 leaves it unchecked, and any other value
        // checks it.
        if (checkedPosition == -1) {
            selectCategorywise.setChecked(false);
        } else {
            selectCategorywise.setChecked(true);
        }

        // A tap on the checkbox always leaves it checked, so inside this dialog only Clear All can
        // uncheck it.
        selectCategorywise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategorywise.setChecked(true);
            }
        });

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Clear All resets the mode fields at once, even if the dialog is then closed with the
        // cancel icon. No reload happens until Apply or a refresh.
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCategorywise.setChecked(false);
                isShowCategoryEnabled = false;
                checkedPosition = -1;

            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the request goes out, so the progress dialog is not
                // hidden behind it.
                dialog.dismiss();
                if (selectCategorywise.isChecked()) {
                    // Category mode fetches the category list. Its reply builds the tabs and hides
                    // the grid.
                    isShowCategoryEnabled = true;
                    checkedPosition = 0;
                    getCategoriesRequest();
                } else {
                    isShowCategoryEnabled = false;
                    checkedPosition = -1;
                    pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                    // A fresh list is set before the request, so the first-page reply is not
                    // appended to items from the earlier view.
                    elementList = new ArrayList<>();
                    createAndSendCatalogCourseRequest();
                }

            }
        });
        dialog.show();
    }


    /*-----------------========================-----------------------*/
    /*-----------------======web service methods here=============-----------------------*/
    /*----------------=========================-----------------------*/


    private void createAndSendCatalogCourseRequest() {
        // Requests page pageNumber of the catalog. Both the progress dialog and
        // isRequestInProgress are cleared when the reply or an error broadcast arrives.
        try {
            ApplicationDialogManager.show(context);
            // Set before sending, so that a scroll during the request cannot trigger a second page
            // request.
            isRequestInProgress = true;
            JSONObject parameters = new JSONObject();
            parameters.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            parameters.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            // These fixed values stay the same for every page. Only "pageNo" changes between
            // pagination calls.
            parameters.put("nodeId", "0");
            parameters.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            parameters.put("IsAdmin", "1");
            parameters.put("categoryId", 0);
            parameters.put("searchKey", "");
            // The page size sent here is the same constant sendPaginationRequest compares against
            // to decide whether more pages may exist.
            parameters.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            parameters.put("pageNo", pageNumber);
            parameters.put("showSelfRegistrationEnabledProductOnly", 0);
            parameters.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));

            // The reply returns tagged GET_CATALOG_ELEMENT_BY_PARENT_ID and is appended to
            // elementList by onBroadcastReceived.
            new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), parameters);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * Used for courses that have a workflow. A successful reply sets registrationStatus to 1,
     * which the detail dialog shows as waiting for approval. Unlike subscribeCourse, this request
     * includes the user's managerID.
     */
    private void enrollUserToProduct(String  productCode,String nodeId) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject parameters = new JSONObject();
            parameters.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            parameters.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            parameters.put("nodeId", nodeId);
            parameters.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            parameters.put("productCode", productCode);
            parameters.put("iSarasToken", "0");
            parameters.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            parameters.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            parameters.put("managerID", User.getActiveUser(getApplicationContext()).getManagerID());
            // The reply returns tagged ENROLL_USER_TO_PRODUCT and updates the row at
            // selectedCatalogItemPosition.
            new CommonDataService(context, className,ENROLL_USER_TO_PRODUCT, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for courses without a workflow. A successful reply sets isEnrolled to 1 on the selected
     * row, so later taps launch the course.
     */
    private void subscribeCourse(String productCode,String nodeId) {
        try {
            ApplicationDialogManager.show(context);
            JSONObject parameters = new JSONObject();
            parameters.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            parameters.put("userID", User.getActiveUser(getApplicationContext()).getUserId());
            parameters.put("nodeId", nodeId);
            parameters.put("userType", User.getActiveUser(getApplicationContext()).getUserType());
            parameters.put("productCode", productCode);
            parameters.put("iSarasToken", "0");
            parameters.put("loginName", User.getActiveUser(getApplicationContext()).getUserName());
            parameters.put("organizationId", User.getActiveUser(getApplicationContext()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            // This call passes the application context rather than the activity. The reply is
            // still routed by className and handled under SUBSCRIBE_COURSE.
            new CommonDataService(getApplicationContext(), className, SUBSCRIBE_COURSE, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(),
                    parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads whichever view is active. In list mode the page number and list are reset, so
        // the first page is fetched again.
        if (activityOnResumed) {
            // true only after the first resume, so returning to the screen reloads the data
            if (Constants.isNetworkAvailable(context)) {
                if (!isShowCategoryEnabled) {
                    pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                    elementList = new ArrayList<>();
                    createAndSendCatalogCourseRequest();
                } else {
                    getCategoriesRequest();
                }
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
        if (!activityOnResumed) {
            activityOnResumed = true;
        }
    }

    /**
     * Fetches the catalog categories for the user's organization and its start and end dates.
     * Unlike the other requests, it shows no progress dialog. The reply is handled under
     * GET_ALL_CATEGORIES and goes to loadCategories.
     */
    private void getCategoriesRequest() {
        JSONObject parameters = new JSONObject();
        try {
            User activeUser = User.getActiveUser(context);
            parameters.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            parameters.put("userID", activeUser.getUserId());
            parameters.put("type", "Catalog");
            parameters.put("userType", activeUser.getUserType());
            parameters.put("organizationId", activeUser.getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            parameters.put("startDate", activeUser.getOrgStartDate());
            parameters.put("endDate", activeUser.getOrgEndDate());
            parameters.put("showSelfRegistrationEnabledProductOnly", 0);
            // This call passes the activity as context, and the reply is routed by className like
            // the other requests.
            new CommonDataService(this, className, GET_ALL_CATEGORIES, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATEGORY_DATA(), parameters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles every reply. It first handles a null intent and error strings, then parses the JSON
     * for the tag named in "parcelType". Each branch dismisses the progress dialog and stops the
     * refresh spinner.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null intent only clears the progress dialog and the refresh spinner. Paging state is
        // left as it was.
        if (intent == null) {
            ApplicationDialogManager.dismiss();
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // "parcelType" names the request. The reply body is stored under an extra with that same
        // name, and an empty string is used if it is missing.
        String source = intent.getExtras().getString("parcelType", "");
        String jsonString = intent.getExtras().getString(source, "");
        // Both error markers clear the request-in-progress flag, so that paging can try again.
        if (jsonString.equals("serviceError") || jsonString.equals("networkError")) {
            isRequestInProgress = false;
            // A failed later page rolls the counter back, so the next scroll asks for the same
            // page again. For example, if page 3 fails, pageNumber goes back to 2 and the next
            // pagination request raises it to 3 again. The first page is never rolled back below
            // the initial value.
            if (source.equals(GET_CATALOG_ELEMENT_BY_PARENT_ID) && pageNumber > Constants.INITIAL_PAGINATION_PAGE_NUMBER) {
                pageNumber--;
            }
            swipeRefreshLayout.setRefreshing(false);
            ApplicationDialogManager.dismiss();
            // The snackbar is attached to the view that currently has focus.
            Constants.myLearnSnackBar(getCurrentFocus(), context.getString(R.string.error_user_details));
            return;
        }

        // Every non-error reply stops the pull-to-refresh spinner before its own handling.
        swipeRefreshLayout.setRefreshing(false);
        switch (source) {
            case GET_ALL_CATEGORIES:
                try {
                    ApplicationDialogManager.dismiss();
                    JSONObject jsonObject = new JSONObject(jsonString);
                    // "S001" is the success status code checked in every branch. Any other code
                    // leads to the no-data view or a message.
                    if (jsonObject.getString("statusCode").equals("S001")) {
                        ArrayList<CategoriesDataTable> categoriesList = new ArrayList<>();
                        JSONObject categoriesJsonObj = jsonObject.getJSONObject(Constants.CATEGORY_RESPONSE);
                        JSONArray categoryJsongArray = categoriesJsonObj.optJSONArray(Constants.CATEGORY);
                        // A missing or empty category array, or a parse result with no items,
                        // shows the no-data view instead of tabs.
                        if (categoryJsongArray != null && categoryJsongArray.length() > 0) {
                            categoriesList = CategoriesParsing.parseCategories(categoryJsongArray, context);
                            if (categoriesList != null && categoriesList.size() > 0) {
                                loadCategories(categoriesList);
                            } else {
                                noData();
                            }
                        } else {
                            noData();
                        }
                    } else {
                        noData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ApplicationDialogManager.dismiss();
                }
                break;
            case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                try {
                    isRequestInProgress = false;
                    JSONObject resultObject = new JSONObject(intent.getExtras().getString(GET_CATALOG_ELEMENT_BY_PARENT_ID, ""));
                    ApplicationDialogManager.dismiss();
                    if (resultObject.getString("statusCode").equals("S001")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        JSONArray nodesArray = resultObject.getJSONArray("nodes");
                        if (isPaginationEnabled) {
                            List<CatalogElement> temparoryElementList = new CatalogEntityParsing().parseCatalogResponse(nodesArray, "0");
                            // Only an empty first page counts as no data. An empty later page
                            // falls through with a count of 0, which stops further pagination and
                            // leaves the existing items on screen.
                            if (pageNumber == Constants.INITIAL_PAGINATION_PAGE_NUMBER && temparoryElementList.size() == 0) {
                                noData();
                            } else {
                                // Recording the page size here drives the next pagination
                                // decision. For example, with a page size of 10, a page of 10
                                // allows another request, but a page of 4 means no more pages are
                                // fetched.
                                previousLoadedListCount = temparoryElementList.size();
                                // The list can still be null on the very first load from onCreate,
                                // because nothing else has created it.
                                if (elementList == null) {
                                    elementList = new ArrayList<>();
                                }
                                showData();
                                for (CatalogElement element : temparoryElementList) {
                                    elementList.add(element);
                                }
                                // The adapter and the layout manager receive the same list
                                // instance, so both see appended items. A full data-set change is
                                // then signalled.
                                catalogRecyclerAdapter.setList(elementList);
                                customPaginationGridLayoutManager.setList(elementList);
                                catalogRecyclerAdapter.notifyDataSetChanged();
                            }

                        } else {
                            CatalogEntityParsing catalogEntityParsing = new CatalogEntityParsing();
                            elementList = catalogEntityParsing.parseCatalogResponse(nodesArray, "0");
                            if (elementList.size() > 0) {
                                swipeRefreshLayout.setVisibility(View.VISIBLE);
                                noDataView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                CatgoriesCatalogContainer.setVisibility(View.GONE);
                                customPaginationGridLayoutManager.setList(elementList);
                                catalogRecyclerAdapter.setList(elementList);
                                catalogRecyclerAdapter.notifyDataSetChanged();
                            } else {
                                noData();
                            }
                        }
                    } else {
                        noData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UNENROLL_PROGRAMS:
                ApplicationDialogManager.dismiss();
                try {
                    JSONObject jsonObj = new JSONObject(intent.getExtras().getString(UNENROLL_PROGRAMS, ""));
                    String result = jsonObj.getString("statusCode");
                    if (result.equals("S001")) {
                        // On success, the tapped row's enrolled user count is lowered by one and
                        // the row is marked as not enrolled, so a later tap opens the detail
                        // dialog again.
                        int eCount = elementList.get(selectedCatalogItemPosition).node.enrolledUserCount;
                        elementList.get(selectedCatalogItemPosition).node.enrolledUserCount = eCount - 1;
                        elementList.get(selectedCatalogItemPosition).node.isEnrolled = 0;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(getResources().getString(R.string.unenrollSuccess));
                    } else {
                        // A failure shows a server-error dialog. The row is left unchanged.
                        Constants.myLearnDialogWithMessage(context,
                                getResources().getString(R.string.errorUnenroll),
                                getResources().getString(R.string.server_error_header),
                                getResources().getString(R.string.ok), null, null, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            case ENROLL_USER_TO_PRODUCT:
                try {
                    JSONObject jsonObject = new JSONObject(intent.getExtras().getString(ENROLL_USER_TO_PRODUCT, ""));
                    ApplicationDialogManager.dismiss();
                    if (jsonObject.getString("statusCode").equals("S001")) {
                        // A status of 1 makes the detail dialog disable the enroll button and show
                        // the waiting-for-approval text.
                        elementList.get(selectedCatalogItemPosition).node.registrationStatus = 1;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(getResources().getString(R.string.course_enrolled_text_user_to_product));
                    } else {
                        // On failure, the server's own message is shown in the same confirmation
                        // dialog used for success.
                        showEnrolledDialog(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SUBSCRIBE_COURSE:
                try {
                    JSONObject jsonObject = new JSONObject(intent.getExtras().getString(SUBSCRIBE_COURSE, ""));
                    ApplicationDialogManager.dismiss();
                    if (jsonObject.getString("statusCode").equals("S001")) {
                        // Marking the row as enrolled lets a later tap launch the course instead
                        // of opening the detail dialog.
                        elementList.get(selectedCatalogItemPosition).node.isEnrolled = 1;
                        catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                        showEnrolledDialog(getResources().getString(R.string.course_enrolled_text));
                    } else {
                        showEnrolledDialog(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;


        }

    }

    /**
     * Hides the grid but keeps the swipe layout visible, so the user can pull to refresh again
     * from the empty state.
     */
    private void noData() {
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        nodata_text_view.setText(getString(R.string.no_program_available_text));
    }

    /**
     * Also hides the category container, which returns the screen to the plain list after category
     * mode.
     */
    private void showData() {
        noDataView.setVisibility(View.GONE);
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        CatgoriesCatalogContainer.setVisibility(View.GONE);
    }

    /**
     * Called by the pagination layout manager. It requests the next page only when online, when
     * the last page was full and when no catalog request is in progress.
     */
    public void sendPaginationRequest(int pageIndex) {
        if (!Constants.isNetworkAvailable(context)) {
            return;
        }
        // A page smaller than the page size means the end of the list has been reached, so no more
        // requests are sent.
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {
            if (!isRequestInProgress) {
                pageNumber++;
                createAndSendCatalogCourseRequest();
            }
        }
    }


    /**
     * Unregistering stops broadcasts from reaching a destroyed activity. The try block catches the
     * exception thrown if the receiver is not registered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregister receiver
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Replaces the grid with one tab and one pager page per category. Tab order follows the list
     * order, and an empty list shows the no-data view.
     */
    public void loadCategories(ArrayList<CategoriesDataTable> catagoryArrayList) {

        if (catagoryArrayList.size() > 0) {
            recyclerView.setVisibility(View.GONE);
            CatgoriesCatalogContainer.setVisibility(View.VISIBLE);
            tabLayout.removeAllTabs();
            for (int i = 0; i < catagoryArrayList.size(); i++) {
                tabLayout.addTab(tabLayout.newTab().setText(catagoryArrayList.get(i).name));
            }
            // The pager adapter gets the tab count and the same list, so tab i and page i refer to
            // the same category.
            CatalogCategoriesPagerFragment adapter = new CatalogCategoriesPagerFragment
                    (getSupportFragmentManager(), tabLayout.getTabCount(), catagoryArrayList);
            viewPager.setAdapter(adapter);
            // Old listeners are removed first. Otherwise every refresh in category mode would add
            // another set of listeners.
            viewPager.clearOnPageChangeListeners();
            // Keeps the tab indicator in step with page swipes. The tab selection listener handles
            // the other direction.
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
                    // Pull-to-refresh is disabled while the
                    // pager is being swiped sideways, so the two gestures do not compete.
                    toggleRefreshing(state == ViewPager.SCROLL_STATE_IDLE);
                }
            });
            // Keeps one page on each side of the current page in memory.
            viewPager.setOffscreenPageLimit(1);
            // Tabs fill the width when they all fit at minWidth each. For example, at 360 dp, 4
            // tabs fit (4 < 4.5) and are fixed, while 5 tabs switch to scrollable mode.
            if (tabLayout.getTabCount() < dpWidth / minWidth) {
                tabLayout.setTabMode(TabLayout.MODE_FIXED);
                tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
            } else {
                tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            }
        } else {
            noData();
        }
    }

    /**
     * Moves the pager to the tapped tab and scrolls the tab strip so that the tab is visible. A
     * reselected tab also returns to its page.
     */
    private TabLayout.OnTabSelectedListener tabSelectionListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
            tabLayout.setScrollPosition(tab.getPosition(), 0f, true);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {

        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            viewPager.setCurrentItem(tab.getPosition());
        }
    };

    /**
     * Enables or disables pull-to-refresh. The null check covers calls made before the views are
     * bound.
     */
    public void toggleRefreshing(boolean enable) {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setEnabled(enable);
        }
    }

    /**
     * Calls finish before the default back handling, so the activity is closed either way.
     */
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }


    // region Catalog Listener
    /*-----------=============== Listener ===========-----------*/

    private View.OnClickListener backClickListener = v -> finish();
    /**
     * Pull-to-refresh uses the same reload rules as onResume: the first page in list mode, or the
     * category list in category mode.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                if (!isShowCategoryEnabled) {
                    pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                    elementList = new ArrayList<>();
                    createAndSendCatalogCourseRequest();
                } else {
                    getCategoriesRequest();
                }
            } else {
                // Offline, the spinner is stopped at once, because no reply will come to stop it.
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };
    private View.OnClickListener launchNotificationActivity = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (Constants.isNetworkAvailable(context)) {
                Intent intent = new Intent(context, NotificationActivity.class);
                startActivity(intent);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * Launches an enrolled course after its date checks, or opens the detail dialog for a course
     * that is not enrolled. It also records the tapped position for later enroll replies.
     */
    private CatalogRecyclerAdapter.ClickListener listItemClick = new CatalogRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            try {
                // Taps within 1000 ms of the last accepted tap are ignored, so two quick taps
                // cannot open two dialogs or two players.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }  //prevent double click
                mLastClickTime = SystemClock.elapsedRealtime();
                selectedCatalogItemPosition = position;
                if (elementList.get(position).node.isEnrolled == 1) {
                    // A course with neither a start date nor an end date launches without any date
                    // checks.
                    if (elementList.get(position).node.startDate == null && elementList.get(position).node.endDate == null) {
                        navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                    } else {
                        // The "allowLaunchOfExpiredProgram" preference lets a course launch even
                        // when the end-date check fails. It defaults to false.
                        boolean allowExpiredProgram = PreferenceManager.getDefaultSharedPreferences(CatalogActivity.this).getBoolean("allowLaunchOfExpiredProgram", false);
                        String stDate = elementList.get(position).node.startDate;
                        String enDate = elementList.get(position).node.endDate;
                        Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                        // The course launches only when both date checks return true. A failed
                        // start check shows the not-started message. A failed end check shows the
                        // end-date message, unless the preference above allows the launch.
                        if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        } else if (!Constants.isProgramStarted(stDate)) {

                            Constants.myLearnDialogWithMessage(CatalogActivity.this,
                                    getResources().getString(R.string.course_not_started),
                                    getResources().getString(R.string.info),
                                    getResources().getString(R.string.ok), null, null, null);

                        } else if (!Constants.isProgramEnded(enDate)) {
                            if (allowExpiredProgram) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else {
                                Constants.myLearnDialogWithMessage(CatalogActivity.this,
                                        getResources().getString(R.string.course_enDate_reached),
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok), null, null, null);

                            }

                        }
                    }
                } else {
                    showCatalogDetailDialog(elementList.get(selectedCatalogItemPosition));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the general/skills filter dialog. It uses the same 1000 ms debounce clock as item
     * taps.
     */
    private View.OnClickListener showFilter = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }  //prevent double click
            mLastClickTime = SystemClock.elapsedRealtime();
            showFilterDialog();

        }
    };

    /**
     * The search screen opens only when a network is available. Otherwise the standard offline
     * message is shown.
     */
    private View.OnClickListener searchClickListener = view -> {

        if (Constants.isNetworkAvailable(context)) {
            Intent i = new Intent(context, CatalogSearchActivity.class);
            startActivity(i);
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    };

    /*------------=== Dialogs ======-------------*/

    private void showCatalogDetailDialog(CatalogElement element) {
        // Shows the course details and sets the main button to Launch, Enroll, waiting for
        // approval or rejected, based on isEnrolled and registrationStatus. Unenroll and enroll
        // requests go out from here, and their replies come back through onBroadcastReceived.
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.cataelog_enroll_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView cataelog_image = dialog.findViewById(R.id.cataelogImageView);
        showCatalogImage(element, cataelog_image);

        TextView skillsRatingValueTextView = dialog.findViewById(R.id.skillsRatingValueTextView);
        TextView descriptionValueTextView = dialog.findViewById(R.id.descriptionValueTextView);
        TextView skillsRatingOutOfValueTextView = dialog.findViewById(R.id.skillsRatingOutOfValueTextView);
        RatingBar skillsRatingBar = dialog.findViewById(R.id.skillsRatingBar);
        TextView skillsTextView = dialog.findViewById(R.id.skillsTextView);
        TextView durationTextValue = dialog.findViewById(R.id.DurationValueTextView);

        ImageView cancelImageView = dialog.findViewById(R.id.cancelImageView);
        Button enrollButton = dialog.findViewById(R.id.enrollButton);
        Button unenrollButton = dialog.findViewById(R.id.unenrollButton);
        // Status 1 disables the button as waiting for approval, and status 3 disables it as
        // rejected. Other values leave the enroll button enabled with its layout text.
        final int registrationStatus = element.node.registrationStatus;

        // Enrollment takes priority over registrationStatus. An enrolled course always shows
        // Launch and hides the unenroll button.
        if (element.node.isEnrolled == 1) {
            enrollButton.setText(getResources().getString(R.string.Launch_text));
            unenrollButton.setVisibility(View.GONE);
        } else if (registrationStatus == 1) {
            enrollButton.setEnabled(false);
            enrollButton.setText(getResources().getString(R.string.waiting_for_approval_text));
        } else if (registrationStatus == 3) {
            enrollButton.setEnabled(false);
            enrollButton.setText(getResources().getString(R.string.program_rejected_text));
        }
        if (element.node.isEnabledStarRating) {
            skillsRatingBar.setVisibility(View.VISIBLE);
            skillsRatingOutOfValueTextView.setVisibility(View.VISIBLE);
            skillsRatingValueTextView.setVisibility(View.VISIBLE);
        } else {
            skillsRatingBar.setVisibility(View.GONE);
            skillsRatingOutOfValueTextView.setVisibility(View.GONE);
            skillsRatingValueTextView.setVisibility(View.GONE);
        }

        // The English symbols make the decimal separator a dot whatever the device locale is. For
        // example, 3.456 is formatted as "3.46".
        DecimalFormat f = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        String averageRating = f.format(element.node.averageRating);
        double avgRating = element.node.averageRating;
        // A fractional average becomes the whole number plus a half star. For example, 3.2 and 3.7
        // both display as 3.5 stars, while 4.0 stays 4.
        final int floarValue = (int) Math.floor(element.node.averageRating);
        Constants.printLine("floarValue", "" + floarValue);
        // fractional ratings are shown as a half star
        if (element.node.averageRating == floarValue) {
            Constants.printLine("drfrfghh", "zz");
        } else {
            avgRating = floarValue + 0.5;
        }

        Constants.printLine("qweweee", "zz" + avgRating);

        // The text shows the formatted average, not the half-star value. For example, an average
        // of 3.7 reads "3.7" next to 3.5 stars.
        skillsRatingValueTextView.setText(String.valueOf(averageRating).replace(".00", ""));
        skillsRatingOutOfValueTextView.setText("/" + element.node.rating);
        skillsRatingBar.setRating((float) avgRating);
        skillsTextView.setText(element.node.name);
        // On Android N and later, the description is parsed with legacy HTML mode. Older versions
        // use the single-argument fromHtml. In both cases it passes through
        // CoursePlayerConstants.stringHtml first.
        descriptionValueTextView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? Html.fromHtml(CoursePlayerConstants.stringHtml(element.node.description), Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(CoursePlayerConstants.stringHtml(element.node.description)));
        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        /*
         *   Unenroll listener
         * */
        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes before the network check, so going offline still closes it and
                // shows the offline message.
                dialog.dismiss();
                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showNoNetworkAvailableMessage(context);
                    return;
                }
                ApplicationDialogManager.show(context, "Please wait unenrolling...");
                // The request body is the plain object. A copy wrapped under "jsonRequest" is
                // passed as CommonDataService's extra argument.
                JSONObject jsonObject = getUnenrollRequestObj(element);
                JSONObject data = new JSONObject();
                try {
                    data.put("jsonRequest", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // The reply is handled under UNENROLL_PROGRAMS, which updates the row at
                // selectedCatalogItemPosition.
                new CommonDataService(context, className, UNENROLL_PROGRAMS, data).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), jsonObject);

            }
        });
        /**Enroll btn listener here*/
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // For an enrolled course, the button repeats the same date and preference checks
                // as a list tap. It launches the row at selectedCatalogItemPosition, which is the
                // row that opened this dialog.
                if (element.node.isEnrolled == 1) {
                    // navigate to course player when isEnroll==1
                    if (Constants.isNetworkAvailable(context)) {
                        if (element.node.startDate == null && element.node.endDate == null) {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        } else {
                            boolean allowExpiredProgram = PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allowLaunchOfExpiredProgram", false);
                            String stDate = element.node.startDate;
                            String enDate = element.node.endDate;
                            Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);
                            if (Constants.isProgramStarted(stDate) && Constants.isProgramEnded(enDate)) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else if (!Constants.isProgramStarted(stDate)) {

                                Constants.myLearnDialogWithMessage(context,
                                        getResources().getString(R.string.course_not_started),
                                        context.getString(R.string.info),
                                        context.getString(R.string.ok), null, null, null);

                            } else if (!Constants.isProgramEnded(enDate)) {
                                if (allowExpiredProgram) {
                                    navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                                } else {
                                    Constants.myLearnDialogWithMessage(context,
                                            getResources().getString(R.string.course_enDate_reached),
                                            context.getString(R.string.info),
                                            context.getString(R.string.ok), null, null, null);

                                }

                            }
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        // A course with a workflow goes through enrollUserToProduct, which waits
                        // for approval. Any other course is subscribed directly. In both cases,
                        // LMSProductID is sent as nodeId.
                        if (element.node.isWorkflowEnabled) {
                            enrollUserToProduct(element.node.productCode, element.node.LMSProductID);
                        } else {
                            subscribeCourse(element.node.productCode, element.node.LMSProductID);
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
     * Builds the unenroll body from the course's own application code, the active user id and the
     * product id. If a put fails, the fields added so far are still returned.
     */
    public JSONObject getUnenrollRequestObj(CatalogElement element) {
        JSONObject jsonObject = new JSONObject();

        try {

            final User activeUser = User.getActiveUser(getApplicationContext());
            jsonObject.put("appCode", element.node.applicationCode);
            jsonObject.put("userID", activeUser.getUserId());
            jsonObject.put("ProductID", element.node.LMSProductID);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Shows a single message with an OK button. It is used for both success and failure replies to
     * enroll, subscribe and unenroll.
     */
    private void showEnrolledDialog(String message) {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.catalogue_enroll_conf);
        // Like the other dialogs, it cannot be cancelled, so the OK button is the only way to
        // close it.
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        TextView msgTextView = dialog.findViewById(R.id.msgTextView);
        Button okButton = dialog.findViewById(R.id.okButton);
        msgTextView.setText(message);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Shows the general and skills checkboxes in their layout default state each time it opens.
     * Clear All unchecks both, and Apply or the cancel icon only closes the dialog.
     */
    private void showFilterDialog() {
        Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setContentView(R.layout.catalouge_filter_dailog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        ImageView cancelImageView = dialog.findViewById(R.id.cancelImageView);
        Button applyButton = dialog.findViewById(R.id.applyButton);
        CheckBox generalCheckBox = dialog.findViewById(R.id.generalCheckBox);
        CheckBox skillsCheckBox = dialog.findViewById(R.id.skillsCheckBox);
        Button clearAllButton = dialog.findViewById(R.id.clearAllButton);

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generalCheckBox.setChecked(false);
                skillsCheckBox.setChecked(false);
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showCatalogImage(CatalogElement element, ImageView imageView) {
        // A null logoPath shows the default image. It is trimmed, prefixed and encoded on the
        // element itself, so the stored value changes after the first display.
        element.node.logoPath = element.node.logoPath == null ? "" : element.node.logoPath.trim();
        // An empty path after trimming falls through to the default drawable.
        if (element.node.logoPath.length() > 0) {

            // A relative path gets the repository URL as a prefix. For example, "img/a b.png"
            // becomes the repository URL plus "img/a%20b.png" after the space encoding below.
            if (!element.node.logoPath.contains("http://") && !element.node.logoPath.contains("https://")) {
                element.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + element.node.logoPath;
            }
            element.node.logoPath = element.node.logoPath.replaceAll(" ", "%20");
            Bitmap catalogImageBitmap = null;
            try {
                // The local copy is looked up by the path with the repository URL removed. A
                // bitmap found there is shown without any network access.
                catalogImageBitmap = ImageDownloader.readBitmapFromLocal(element.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (catalogImageBitmap != null) {
                imageView.setImageBitmap(catalogImageBitmap);
            } else {
                // Offline with no local copy, the view keeps whatever image it already had.
                if (Constants.isNetworkAvailable(context)) {
                    if (element.node.logoPath != null && element.node.logoPath.trim().length() > 0) {
                        // Picasso loads the full URL through a 1024×768 BitmapTransform, with the
                        // default catalog image used as both placeholder and error image.
                        Picasso.with(context).load(element.node.logoPath).transform(new BitmapTransform(1024, 768)).placeholder(R.drawable.default_catalog_image).error(R.drawable.default_catalog_image).into(imageView);
                    }
                }
            }
        } else {
            imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }
    }

    /**
     * Returns the absolute gap in whole days between two "M/dd/yyyy" strings, using truncating
     * division. For example, 864,000,000 ms / 86,400,000 gives 10. Any parse failure returns 0.
     */
    private long calculateDifferenceDate(String stDate, String enDate) {
        long diffDays = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd/yyyy", Locale.ENGLISH);

            Date date1 = simpleDateFormat.parse(stDate);
            Date date2 = simpleDateFormat.parse(enDate);

            long diff = Math.abs(date1.getTime() - date2.getTime());
            diffDays = diff / (24 * 60 * 60 * 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffDays;
    }

    /**
     * Clears session data, then starts ScoPlayer with a ScoPlayerInput built from the course and
     * the active user. The product id is used as both nodeId and productId.
     */
    private void navigateToScoplayer(CatalogElement element) {
        Constants.clearSessionData(this);
        final Intent scoPlayerIntent = new Intent(context, ScoPlayer.class);
        final ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        scoPlayerInput.nodeId = (element.node.LMSProductID);
        scoPlayerInput.userId = User.getActiveUser(context).getUserId();
        scoPlayerInput.userType = User.getActiveUser(context).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(context).getUserId();
        // The reference id is always "0", and downloadType is always "0" with children not
        // downloaded, for every course launched from this screen.
        scoPlayerInput.referenceId = "0";
        scoPlayerInput.productId = element.node.LMSProductID;
        scoPlayerInput.categoryId = Integer.valueOf(element.node.categoryId);
        scoPlayerInput.nodeName = element.node.name;
        scoPlayerInput.nodeNameDescription = element.node.description;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";

        // The player reads its whole launch configuration from the "input" extra.
        scoPlayerIntent.putExtra("input", scoPlayerInput);
        startActivity(scoPlayerIntent);
    }

}
