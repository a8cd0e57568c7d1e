/*
 * Shows the detail screen for one catalog element handed in through the launching intent: its
 * image, title, credits, an HTML description that can be expanded or collapsed, and a list of its
 * assets loaded from a web service. Each request is sent through CommonDataService with className
 * as the broadcast action and a key naming the request, and CommonBroadcastReceiver is registered
 * for that same action with this activity passed to it. onBroadcastReceived then switches on the
 * returned "parcelType" to handle the asset list, the enrolled-programs lookup or the subscription
 * result. The enrollment flag on the element's node decides whether the register button or the
 * play icon is visible. Play opens ScoPlayer for the node, and both receivers registered in
 * onCreate are unregistered in onDestroy.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.entitys.CatalogEntity;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.course.response_processing.ParseIngResponseObject;
import com.excel.mlearn.excelearn.course.response_processing.ProgramEntityParsing;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so that the CommonBroadcastReceiver built with this activity can
 * hand service responses back to onBroadcastReceived.
 */
public class CatalogDetailActivity extends AppCompatActivity implements BroadcastInterface {
    private ImageView backImage;
    /**
     * Request key given to CommonDataService for the asset request and matched by the switch in
     * onBroadcastReceived.
     */
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    private Context context;
    private TextView toolbarHeaderTextView;
    private CardView catalogDetailLayout;
    private ImageView catalogImageView;
    private TextView headerTextView, descriptionTextView;
    private TextView noDataTextView;
    private ConstraintLayout noDataLayout;
    private RecyclerView recyclerView;
    /**
     * Assets parsed from the "productAssets" array of the last asset response;
     * listItemClickListener indexes it by adapter position.
     */
    private List<CatalogEntity> courseList;
    private CatalogCourseRecyclerViewAdapter catalogCourseRecyclerViewAdapter;
    private BroadcastReceiver receiver;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Programs parsed from the "nodes" array of the enrolled-programs response.
     */
    private List<ProgramsDataTable> elementList;

    /**
     * Element read from the "CourseElement" extra; its node is changed in place (logo path,
     * enrollment flag, enrolled user count, LMS ids) as responses arrive.
     */
    private CatalogElement catalogElementObj;
    private ImageView moreIcon, playImageView, catalogTypeImageView;
    /**
     * Set by the layout listener in bindData once the description has been measured; true when the
     * more icon is shown.
     */
    public boolean isEllipsed = false;
    /**
     * Expanded state of the description: true means all lines are shown, false means at most three
     * lines with an ending ellipsis.
     */
    public boolean isDataSetChanged = false;
    private ImageView buyNowImageView;
    private ConstraintLayout registerLayout;
    private TextView buyNowTextView;
    private Button registerButton;
    /**
     * Category from the intent, defaulting to "0"; later passed to Integer.parseInt, so it must
     * hold a number.
     */
    private String categoryId;
    /**
     * Broadcast action for this screen's requests; "DB" is appended for the database receiver's
     * action.
     */
    private String className = "";
    private PopupWindow popupWindow;
    private TextView credit_score_text_view;
    private DatabaseBroadcastReceiver dbReciever;
    /**
     * Enrollment read from the last asset response: 1 when its "isEnrolled" text is "true",
     * otherwise 0.
     */
    int isEnrolled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catalog_detail);
        context = this;
        if (getIntent() != null) {
            catalogElementObj = getIntent().getExtras().getParcelable("CourseElement");
            categoryId = getIntent().getExtras().getString("CategoryId");
            // Without a category the default "0" keeps the Integer.parseInt calls in launchCourse
            // and the programs handler from receiving null.
            if (categoryId == null) {
                categoryId = "0";
            }
        }
        // The action joins the class name, the bundle id and the node id, so screens for different
        // nodes register different actions and do not receive each other's responses.
        className = this.getClass().getName() + "-" + Constants.getBundelId(CatalogDetailActivity.this) + catalogElementObj.node.id;

        receiver = new CommonBroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(className);
        // RECEIVER_NOT_EXPORTED limits the receiver to broadcasts sent from within the app.
        ContextCompat.registerReceiver(this, receiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, dbReciever, new IntentFilter(className + "DB"), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Views must be looked up here before the credits text and the enrollment-dependent
        // visibility below can be set.
        initUIElements();
        credit_score_text_view.setText(catalogElementObj.node.credits);
        // A node with isEnrolled 0 offers the register button; any other value hides it and shows
        // the play icon in place of the type icon.
        if (catalogElementObj.node.isEnrolled == 0) {
            registerButton.setVisibility(View.VISIBLE);
        } else {
            registerButton.setVisibility(View.GONE);
            playImageView.setVisibility(View.VISIBLE);
            catalogTypeImageView.setVisibility(View.GONE);
        }
        Constants.setStatusBarColor(R.color.colorPrimary, this);

        // The loading dialog shown here is dismissed by each branch of onBroadcastReceived,
        // including the service-error path.
        if (Constants.isNetworkAvailable(context)) {
            ApplicationDialogManager.show(context);
            sendCourseRequest();
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    /**
     * Shared by the description text, its surrounding layout and the more icon; each tap flips the
     * expanded state and re-applies the line limits.
     */
    View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            descriptionTextView.setClickable(true);
            isDataSetChanged = !isDataSetChanged;
            Constants.printLine("description", "" + isDataSetChanged);
            expandOrCollapseLayout();
        }
    };

    /**
     * Looks up every view this screen touches and wires the description, refresh, play, back and
     * register listeners; it runs once from onCreate.
     */
    private void initUIElements() {
        catalogImageView = (ImageView) findViewById(R.id.catalog_program_image);
        headerTextView = (TextView) findViewById(R.id.catalog_details_header_textView);
        descriptionTextView = (TextView) findViewById(R.id.catalog_detail_description_textView);
        descriptionTextView.setOnClickListener(moreClickListener);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        recyclerView = (RecyclerView) findViewById(R.id.catalog_detail_recyclerView);
        // The list is laid out vertically with a LinearLayoutManager, and setHasFixedSize tells
        // RecyclerView that item changes do not resize the list itself.
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);

        noDataTextView = (TextView) findViewById(R.id.nodata_text_view);
        noDataLayout = (ConstraintLayout) findViewById(R.id.noDataView);

        ConstraintLayout descLayout = (ConstraintLayout) findViewById(R.id.description_layout);
        descLayout.setOnClickListener(moreClickListener);

        moreIcon = (ImageView) findViewById(R.id.more_icon);
        moreIcon.setOnClickListener(moreClickListener);
        backImage = (ImageView) findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(backClickListener);
        toolbarHeaderTextView = (TextView) findViewById(R.id.toolbar_header_text);
        catalogDetailLayout = (CardView) findViewById(R.id.catalog_detail_card_view);
        playImageView = (ImageView) findViewById(R.id.play_image_view);
        playImageView.setOnClickListener(playClickListener);
        catalogTypeImageView = (ImageView) findViewById(R.id.catalog_type_image_view);
        registerLayout = (ConstraintLayout) findViewById(R.id.register_layout);
        registerButton = (Button) findViewById(R.id.register_button);
        credit_score_text_view = (TextView) findViewById(R.id.credit_score_text_view);
        // The register popup is only opened when a network is available; otherwise the standard
        // no-network message is shown.
        registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    showRegisterPopUp();
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        // Re-tints the back arrow with colorPrimary each time the screen resumes.
        backImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_back), R.color.colorPrimary));
        super.onResume();
    }

    /**
     * Playing needs the network, so without it the no-network message is shown and the player is
     * not opened.
     */
    private View.OnClickListener playClickListener = v -> {
        if (Constants.isNetworkAvailable(context)) {
            navigateToScoplayer();
        } else {
            Constants.showNoNetworkAvailableMessage(context);
        }
    };

    /**
     * Loads the element's assets; it is also run by pull-to-refresh. The params object holding the
     * node id is passed as the callback object, and the request body comes from
     * getCatalogRequestObj.
     */
    public void sendCourseRequest() {

        JSONObject params = new JSONObject();
        try {
            params.put("id", catalogElementObj.node.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String localServiceUrl = WebServiceURL.Companion.getSERVICE_GET_CATALOG_ASSETS();
        new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, params).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, localServiceUrl, getCatalogRequestObj());

    }

    /**
     * Fills the header card from the node; it runs after every asset response that parses,
     * whatever its status code.
     */
    private void bindData() {
        catalogDetailLayout.setVisibility(View.VISIBLE);
        if (catalogElementObj.node.logoPath != null) {
            if (catalogElementObj.node.logoPath.trim().length() > 0) {
                // A relative logo path is prefixed with the LMS repository URL and written back to
                // the node, so a later bindData finds "http" in it and does not prefix it twice.
                if (!catalogElementObj.node.logoPath.contains("http://") && !catalogElementObj.node.logoPath.contains("https://")) {
                    catalogElementObj.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElementObj.node.logoPath;
                }
                // Spaces are encoded for the image URL, e.g. "logos/My Course.png" becomes
                // "logos/My%20Course.png" after the prefix.
                String url = catalogElementObj.node.logoPath.replaceAll(" ", "%20");
                // Picasso shows the default catalog image while loading and again if the load
                // fails.
                Picasso.with(context).load(url).placeholder(R.drawable.default_catalog_image).error(R.drawable.default_catalog_image).into(catalogImageView);
            } else {
                catalogImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_catalog_image));
            }
        } else {
            catalogImageView.setImageDrawable(getResources().getDrawable(R.drawable.default_catalog_image));
        }
        headerTextView.setText(catalogElementObj.node.name);

        // The description is first passed through CoursePlayerConstants.stringHtml and then
        // rendered as HTML; from Android N the mode flag is required, older versions use the
        // one-argument form.
        if (catalogElementObj.node.description != null && !catalogElementObj.node.description.isEmpty()) {
            Spanned desc = null;
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                desc = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElementObj.node.description), Html.FROM_HTML_MODE_LEGACY);
            } else {
                desc = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElementObj.node.description));
            }
            descriptionTextView.setText(desc);
        } else {
            // An empty or missing description hides the text view completely.
            descriptionTextView.setVisibility(View.GONE);
        }

        // Show the more icon when the text is truncated, or when it is expanded over more than two lines
        descriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself on the first layout pass, so each bindData call
                // measures the description once.
                descriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout l = descriptionTextView.getLayout();
                if (l != null) {
                    int lines = l.getLineCount();
                    if (lines > 0)
                        if (l.getEllipsisCount(lines - 1) > 0 || lines > 2 && isDataSetChanged) {
                            moreIcon.setVisibility(View.VISIBLE);
                            isEllipsed = true;
                        } else {
                            moreIcon.setVisibility(View.GONE);
                            isEllipsed = false;
                        }
                }
            }
        });

        // This runs before the new layout pass, so it uses the isEllipsed value from the previous
        // measurement; the listener above corrects it once layout completes.
        if (isEllipsed) {
            moreIcon.setVisibility(View.VISIBLE);
        } else {
            moreIcon.setVisibility(View.GONE);
        }
        expandOrCollapseLayout();

    }

    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    /**
     * Pull-to-refresh sends the asset request again; with no network no response will arrive, so
     * the spinner is stopped here.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(context)) {
                sendCourseRequest();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    /**
     * Priced elements are not subscribed here: the dialog is dismissed and nothing is sent. Free
     * elements post the user id and node id, and the reply is handled under
     * SEND_SUB_SCRIBE_COURSE; each path that sends no request dismisses the loading dialog.
     */
    private void subscribeProgramOrCourse() {
        if (catalogElementObj.node.price > 0) {
            ApplicationDialogManager.dismiss();

        } else {
            if (Constants.isNetworkAvailable(context)) {
                User userObj = User.getActiveUser(getApplicationContext());
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("userID", userObj.getUserId());
                    jsonObject.put("nodeId", catalogElementObj.node.id);

                    JSONObject callBackObj = new JSONObject();

                    new CommonDataService(context, className, SEND_SUB_SCRIBE_COURSE, callBackObj).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), jsonObject);
                } catch (Exception e) {
                    ApplicationDialogManager.dismiss();
                    e.printStackTrace();
                }
            } else {
                ApplicationDialogManager.dismiss();
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    }
    /**
     * Request key for subscription, matched in onBroadcastReceived.
     */
    public static final String SEND_SUB_SCRIBE_COURSE = "subscribeCourse";

    /**
     * Posts the user, organization, date range and category along with the node's raw id as
     * ProductId. The selected index travels in the callback object, and the reply is handled under
     * DOWNLOAD_GET_ALL_PROGRAMS.
     */
    private void getEnrolledPrograms(CatalogElement catalogElementObj, int selectedIndex) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            User userObj = User.getActiveUser(context);
            jsonObject.put("userID", userObj.getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("ProductId", catalogElementObj.node.rawId);
            jsonObject.put("ReqType", com.excel.mlearn.excelearn.core.CoursePlayerConstants.REQUEST_TYPE_FOR_ACTIVITIES);
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("LMSUserId", com.excel.mlearn.excelearn.profile.model.User.getActiveUser(this).getUserId());
            jsonObject.put("organizationId", com.excel.mlearn.excelearn.profile.model.User.getActiveUser(this).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            jsonObject.put("startDate", User.getActiveUser(this).getOrgStartDate());
            jsonObject.put("endDate", User.getActiveUser(this).getOrgEndDate());

            JSONObject callBackObj = new JSONObject();
            try {
                callBackObj.put("SelectedIndex", selectedIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            new CommonDataService(context, className, DOWNLOAD_GET_ALL_PROGRAMS, callBackObj).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_ENROLLED_PROGRAMS_BY_USER(), jsonObject);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Request key for the enrolled-programs lookup, matched in onBroadcastReceived.
     */
    public static final String DOWNLOAD_GET_ALL_PROGRAMS = "download_get_all_programs";
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";

    /**
     * Taps act only when the node is enrolled and the tapped asset's type name is exactly
     * "Course"; other assets are ignored.
     */
    private CatalogCourseRecyclerViewAdapter.ClickListener listItemClickListener = new CatalogCourseRecyclerViewAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            if (catalogElementObj.node.isEnrolled == 1) {
                if (courseList.get(position).assetTypeName.equals("Course")) {
                    launchCourse(position);
                }
            }

        }
    };

    /**
     * Expanded removes the ellipsis and line cap and shows the register layout; collapsed caps the
     * text at three lines with an ending ellipsis and turns off scrolling in the text view.
     */
    public void expandOrCollapseLayout() {
        if (isDataSetChanged == true) {
            Constants.printLine("idDataSetChanged", "" + isDataSetChanged);
            descriptionTextView.setEllipsize(null);
            descriptionTextView.setMaxLines(Integer.MAX_VALUE);
            registerLayout.setVisibility(View.VISIBLE);
        } else {
            descriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            descriptionTextView.setMaxLines(3);
            descriptionTextView.setMovementMethod(null);
            descriptionTextView.setVerticalScrollBarEnabled(false);
        }
    }

    /**
     * Request body for the asset list, with the node id sent as productCode. If a put throws, the
     * error is printed and a partly filled object is returned.
     */
    public JSONObject getCatalogRequestObj() {

        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userId", User.getActiveUser(this).getUserId());
            jsonObject.put("productCode", catalogElementObj.node.id);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the isEnrolled field onto the node (0 stays 0, anything else becomes 1) without
     * touching any views; the overload taking an element also switches the buttons.
     */
    private void setEnrolledStatus() {
        if(isEnrolled==0){
            catalogElementObj.node.isEnrolled = 0;
        }else{
            catalogElementObj.node.isEnrolled = 1;
        }
    }

    /**
     * "parcelType" names both the request key and the extra that holds the response text. A
     * "serviceError" response only dismisses the dialog, after the refresh spinner has been
     * stopped.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        String dataType = intent.getExtras().getString("parcelType", "");
        String serviceResponse = intent.getExtras().getString(dataType, "");
        // The pull-to-refresh indicator is stopped for every response, including a service error.
        swipeRefreshLayout.setRefreshing(false);
        if (serviceResponse.equals("serviceError")) {
            ApplicationDialogManager.dismiss();
            return;
        } else {
            switch (dataType) {
                // Only status "S001" with a non-empty "nodes" array can succeed; any other status,
                // an empty array, no matching program or any exception while parsing shows the
                // launch error dialog.
                case DOWNLOAD_GET_ALL_PROGRAMS:

                    try {
                        ApplicationDialogManager.dismiss();
                        // get response string
                        String datastr = intent.getExtras().getString(dataType, "");

                        JSONObject jsonObject = new JSONObject(datastr);
                        JSONObject callBackObj = null;
                        try {
                            callBackObj = new JSONObject(intent.getExtras().getString("callBackData"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (callBackObj != null) {
                            callBackObj.getInt("SelectedIndex");
                        }
                        // fetch status  on response string
                        String status = jsonObject.getString("statusCode");
                        if (status.equals("S001")) {
                            // get nodes array of courses
                            JSONArray arr = jsonObject.getJSONArray("nodes");
                            if (arr != null && arr.length() > 0) {
                                ParseIngResponseObject localParseObj = new ParseIngResponseObject();
                                localParseObj.dataNodesArray = arr;
                                localParseObj.parentId = "0";
                                elementList = new ArrayList<>();
                                elementList = ProgramEntityParsing.parsePrograms(arr, context);
                                boolean isProgramFound = false;

                                for (ProgramsDataTable entity : elementList) {
                                    // The program id is turned into a string to compare with the
                                    // node's raw id, e.g. id 42 matches "42"; the application code
                                    // must also match, ignoring case.
                                    if (String.valueOf(entity.id).equals(catalogElementObj.node.rawId)) {
                                        if (entity.applicationCode.equalsIgnoreCase(catalogElementObj.node.applicationCode)) {
                                            isProgramFound = true;
                                            catalogElementObj.node.LMSuserID = User.getActiveUser(context).getUserId();
                                            catalogElementObj.node.LMSProductID = entity.lmsProductId;
                                            DatabaseOperationsEntity dbOperation = new DatabaseOperationsEntity();
                                            dbOperation.programsData = elementList;
                                            // A non-numeric categoryId throws here, and the outer
                                            // catch shows the launch error dialog.
                                            dbOperation.categoryId = Integer.parseInt(categoryId);
                                            break;
                                        }
                                    }
                                }
                                if (!isProgramFound) {
                                    Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program), context.getString(R.string.error_label), context.getString(R.string.ok), null, null, null);
                                }
                            } else {
                                Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program), context.getString(R.string.error_label), context.getString(R.string.ok), null, null, null);
                            }
                        } else {
                            Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program), context.getString(R.string.error_label), context.getString(R.string.ok), null, null, null);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        Constants.myLearnDialogWithMessage(context, context.getString(R.string.error_launching_program), context.getString(R.string.error_label), context.getString(R.string.ok), null, null, null);
                    }

                    break;

                // On "S001" the enrollment text and asset list are applied; other statuses show
                // the fetch error dialog. bindData runs in both cases, but any exception before
                // it, such as unparsable callBackData or a missing "productAssets", skips
                // bindData.
                case GET_CATALOG_ELEMENT_BY_PARENT_ID:

                    try {

                        ApplicationDialogManager.dismiss();
                        // get response string
                        String datastr = intent.getExtras().getString(dataType, "");
                        String callBackData = intent.getExtras().getString("callBackData", "");
                        JSONObject jsonObj = new JSONObject(callBackData);
                        jsonObj.optString("id");

                        JSONObject jsonObject = new JSONObject(datastr);
                        String status = jsonObject.getString("statusCode");
                        if (status.equals("S001")) {
                            String enrolledStatusStr = jsonObject.optString("isEnrolled");

                            // The comparison ignores case, so "True" counts; a missing field gives
                            // an empty string and sets 0.
                            if (enrolledStatusStr.toLowerCase().equals("true")) {
                                isEnrolled = 1;
                            } else {
                                isEnrolled = 0;
                            }
                            setEnrolledStatus();

                            JSONArray arr = jsonObject.getJSONArray("productAssets");
                            courseList = CatalogEntityParsing.parseCatalogAssets(arr);
                            if (courseList.size() > 0) {
                                recyclerView.setVisibility(View.VISIBLE);
                                noDataLayout.setVisibility(View.GONE);
                                // A new adapter is built for each successful response, so a
                                // refresh replaces the whole list; an empty list swaps in the
                                // no-data layout.
                                catalogCourseRecyclerViewAdapter = new CatalogCourseRecyclerViewAdapter(context);
                                catalogCourseRecyclerViewAdapter.setCatalogElementList(courseList);
                                recyclerView.setAdapter(catalogCourseRecyclerViewAdapter);
                            } else {
                                recyclerView.setVisibility(View.GONE);
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            Constants.myLearnDialogWithMessage(context, getString(R.string.ErrorFetchingCourses), getString(R.string.server_error_header), getString(R.string.ok), null, null, null);
                        }
                        bindData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                // A "message" of "success" shows a toast, adds one to the enrolled user count and
                // switches to the play icon; any other message, including a missing one (read as
                // "failure"), shows the enrolling error dialog.
                case SEND_SUB_SCRIBE_COURSE:

                    try {
                        ApplicationDialogManager.dismiss();
                        String dataStr = intent.getExtras().getString(dataType, "");

                        if (dataStr.equals("serviceError")) {
                            Constants.myLearnDialogWithMessage(
                                    context,
                                    getResources().getString(R.string.errorEnrolling),
                                    getResources().getString(
                                            R.string.server_error_header),
                                    getResources().getString(
                                            R.string.ok), null, null, null);
                            return;
                        }
                        JSONObject dataobj = new JSONObject(dataStr);
                        String dataToSet = dataobj.optString("message", "failure");
                        // checking data is success or not
                        if (dataToSet.equals("success")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.enrollSuccess), Toast.LENGTH_LONG).show();
                            catalogElementObj.node.enrolledUserCount = catalogElementObj.node.enrolledUserCount + 1;
                            // Calls the overload that also updates the views, not the one that
                            // only copies the isEnrolled field.
                            setEnrolledStatus(catalogElementObj);

                        } else {
                            Constants.myLearnDialogWithMessage(
                                    context,
                                    getResources().getString(
                                            R.string.errorEnrolling),
                                    getResources().getString(
                                            R.string.server_error_header),
                                    getResources().getString(
                                            R.string.ok), null, null, null);
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Builds a database operation for the node and its category and a callback object holding the
     * tapped position; categoryId must be numeric for parseInt.
     */
    private void launchCourse(int position) {
        DatabaseOperationsEntity dbOperation = new DatabaseOperationsEntity();
        dbOperation.nodeId = catalogElementObj.node.id;
        dbOperation.categoryId = Integer.parseInt(categoryId);
        JSONObject callBackObj = new JSONObject();
        try {
            callBackObj.put("SelectedIndex", position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A productTypeID of "1" (case ignored) opens nothing; any other type starts ScoPlayer with
     * the active user id, the node id and the product type as extras.
     */
    private void navigateToScoplayer() {
        CatalogElement coursePlayerElementObj = catalogElementObj;
        Constants.printLine("ElementproductTypeID", coursePlayerElementObj.node.productTypeID);
        if (!coursePlayerElementObj.node.productTypeID.equalsIgnoreCase("1")) {
            Intent intent = new Intent(context, ScoPlayer.class);
            ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
            scoPlayerInput.userId = User.getActiveUser(context).getUserId();
            scoPlayerInput.productId = coursePlayerElementObj.node.id;
            intent.putExtra("productTypeId", coursePlayerElementObj.node.productTypeID);
            intent.putExtra("input", scoPlayerInput);
            startActivity(intent);
        }
    }
    /**
     * Marks the node and the field as enrolled and swaps the register button for the play icon.
     */
    private void setEnrolledStatus(CatalogElement catalogElementObj) {
        catalogElementObj.node.isEnrolled = 1;
        isEnrolled = 1;
        registerButton.setVisibility(View.GONE);
        playImageView.setVisibility(View.VISIBLE);
        catalogTypeImageView.setVisibility(View.GONE);
    }

    /**
     * If unregistering the first receiver throws, the catch also skips the database receiver.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            this.unregisterReceiver(receiver);
            unRegisterBroadcastReceiverForDownloadDatabase();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The null check skips unregistering when no database receiver object exists.
     */
    private void unRegisterBroadcastReceiverForDownloadDatabase() {
        try {
            if (dbReciever != null) {
                this.unregisterReceiver(dbReciever);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRegisterPopUp() {
    }


}
