/*
 * Shows one catalog category as a paged two-column grid of programs and lets the user open a
 * detail dialog for a program to launch it, enroll in it or unenroll from it. Each server call
 * goes through CommonDataService with this fragment's className. Replies come back to
 * onBroadcastReceived through a receiver registered in onCreate for an action equal to that
 * className, and the reply's parcelType picks the branch. createAndSendCatalogRequest fetches one
 * page, and CustomPaginationGridLayoutManager calls sendPaginationRequest for the next; the two
 * share isRequestInProgress, pageNumber and previousLoadedListCount. A tap stores
 * selectedCatalogItemPosition, and the later enroll, subscribe and unenroll replies update
 * elementList at that index.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.CustomPaginationGridLayoutManager;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.core.PaginationListener;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.User;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface to receive service replies, and PaginationListener so
 * CustomPaginationGridLayoutManager can ask it for the next page.
 */
public class CatalogCategoryFragment extends Fragment implements BroadcastInterface,PaginationListener {

    /**
     * Each action name is passed to CommonDataService when a request is built and is matched again
     * as the reply's parcelType in onBroadcastReceived. A request name and its switch case must
     * therefore stay equal.
     */
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    public static final String CATEGORY_ID_KEY_PARAM = "categoryId";
    public static final String SUBSCRIBE_COURSE = "SubscribeCourse";
    public static final String ENROLL_USER_TO_PRODUCT = "EnrollUserToProduct";
    public static final String UNENROLL_PROGRAMS = "unenroll_programs";
    /**
     * Set when a catalog page request is sent and cleared when its reply or error arrives.
     * sendPaginationRequest checks it so that only one page request runs at a time.
     */
    private boolean isRequestInProgress;
    private View view;
    /**
     * Never set to false in this class, so the paged branch of the catalog reply is the one that
     * runs.
     */
    private boolean isPaginationEnabled = true;
    /**
     * Broadcast action for this fragment's replies, built in onCreate and handed to every request.
     */
    private String className;
    private Context context;
    private String categoryId;
    private RecyclerView recyclerView;
    private ConstraintLayout noDataView;
    private TextView textViewNoData;
    /**
     * Size of the most recent catalog page. sendPaginationRequest asks for another page only when
     * this equals the page size.
     */
    private int previousLoadedListCount;
    private ImageView preLoaderImageView;
    /**
     * Page to request next. sendPaginationRequest raises it before sending, and the error branch
     * lowers it again.
     */
    private int pageNumber;
    private int pageSize;
    private android.widget.ProgressBar progressbar;
    /**
     * Index into elementList of the last tapped item. The enroll, subscribe, unenroll and launch
     * paths all read or write the item at this index.
     */
    private int selectedCatalogItemPosition;
    private CustomPaginationGridLayoutManager paginationGridLayoutManager;
    private List<CatalogElement> elementList;
    private ImageView searchImageView;
    private CatalogRecyclerAdapter catalogRecyclerAdapter;
    /**
     * Time of the last accepted tap, in SystemClock.elapsedRealtime milliseconds. It is compared
     * against new taps so that taps less than 1000 ms apart are dropped.
     */
    private long mLastClickTime = 0;
    private BroadcastReceiver receiver;


    /**
     * The category id travels in the argument Bundle, which onCreate reads back, so the id is
     * still there when the system recreates the fragment.
     */
    public static CatalogCategoryFragment newInstance(String categoryId) {
        CatalogCategoryFragment fragment = new CatalogCategoryFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_KEY_PARAM, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    public CatalogCategoryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is captured once here and used by every later request, dialog and resource
        // lookup.
        context = getContext();
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY_PARAM);
        }
        // Joining the class name, bundle id and category id gives each category fragment its own
        // action, so two category fragments do not take each other's replies. For example,
        // category 12 gets an action ending in "-12".
        className = getClass().getName() + "-" + Constants.getBundelId(context) + "-" + categoryId;
        receiver = new CommonBroadcastReceiver(this);
        // Registered as not exported, so broadcasts from other apps do not reach it. It stays
        // registered until onDestroy, so replies that arrive while the view is gone still reach
        // onBroadcastReceived.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_catalog, container, false);
        // initUIElements must run after inflation, because every lookup inside it goes through
        // view.
        initUIElements();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without a network no request is sent, and the no-network message replaces the grid.
        if (Constants.isNetworkAvailable(context)) {
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            // Each new view starts again from the first page with an empty list, so returning to
            // the fragment does not append to the old rows.
            if (isPaginationEnabled) {
                pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE;
            }
            elementList = new ArrayList<>();
            // The grid stays hidden behind the preloader until the first successful reply makes it
            // visible.
            recyclerView.setVisibility(View.GONE);
            createAndSendCatalogRequest();

        } else {
            showNoData(context.getResources().getString(R.string.no_network));
        }
    }

    private void initUIElements() {
        recyclerView = view.findViewById(R.id.programsListRecyclerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        catalogRecyclerAdapter = new CatalogRecyclerAdapter(context);
        recyclerView.setAdapter(catalogRecyclerAdapter);
        // This replaces the GridLayoutManager set just above, so the grid in use is
        // CustomPaginationGridLayoutManager, which holds this fragment as its PaginationListener.
        paginationGridLayoutManager = new CustomPaginationGridLayoutManager(context, this);
        recyclerView.setLayoutManager(paginationGridLayoutManager);
        noDataView = view.findViewById(R.id.noDataView);
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
        textViewNoData = noDataView.findViewById(R.id.nodata_text_view);
        // listItemClick is a field initialised when the fragment is constructed, so it already
        // exists when the adapter takes it here.
        catalogRecyclerAdapter.setOnItemClickListener(listItemClick);
        progressbar = view.findViewById(R.id.loading_progressbar);
    }

    private void createAndSendCatalogRequest() {
        try {
            // Set before anything else, so a pagination call that comes while this request is
            // being built or is in flight is ignored.
            isRequestInProgress = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("IsAdmin", "1");

            jsonObject.put("categoryId", categoryId);
            jsonObject.put("searchKey", "");
            // The page size sent is the constant and not the pageSize field. That keeps the
            // server's page size equal to the number sendPaginationRequest compares against.
            jsonObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            jsonObject.put("pageNo", pageNumber);
            jsonObject.put("showSelfRegistrationEnabledProductOnly", 0);
            jsonObject.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));

            // className is the same string the receiver was registered for in onCreate, and the
            // action name is what onBroadcastReceived switches on.
            CommonDataService serviceController = new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, null);
            serviceController.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), jsonObject);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBroadcastReceived(Intent parcelData) {
        // The reply's action comes from the parcelType extra, and the response body is stored
        // under a key equal to that action. Both default to empty strings.
        String action = parcelData.getExtras().getString("parcelType", "");
        String serviceResponse = parcelData.getExtras().getString(action, "");
        // On "serviceError" the wait dialog and progress views are hidden. A failed catalog
        // request clears isRequestInProgress and steps the page number back so it can be retried.
        if (serviceResponse.equals("serviceError")) {
            // A wait dialog may still be showing from an enroll, subscribe or unenroll request, so
            // it is dismissed for any failed action.
            ApplicationDialogManager.dismiss();
            preLoaderImageView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            if (action.equals(GET_CATALOG_ELEMENT_BY_PARENT_ID)) {
                isRequestInProgress = false;
                // Guarded so the first page number is never lowered. For example, a failed request
                // for page 3 leaves pageNumber at 2, and the next sendPaginationRequest raises it
                // back to 3.
                if (pageNumber > Constants.INITIAL_PAGINATION_PAGE_NUMBER) {
                    pageNumber--;
                }
            }
        } else {
            preLoaderImageView.setVisibility(View.GONE);
            progressbar.setVisibility(View.GONE);
            switch (action) {
                case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                    try {
                        // Cleared before parsing, so a reply that fails to parse still lets the
                        // next page be requested.
                        isRequestInProgress = false;
                        String responseJSON = parcelData.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(responseJSON);
                        // Any statusCode other than S001 shows the no-program message in place of
                        // the grid.
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            recyclerView.setVisibility(View.VISIBLE);
                            JSONArray jsonArray = jsonObject.getJSONArray("nodes");
                            if (isPaginationEnabled) {
                                List<CatalogElement> localCatalogElementList = new CatalogEntityParsing().parseCatalogResponse(jsonArray, "0");
                                // An empty first page means the category has no items, so the
                                // no-data view is shown. An empty later page appends nothing and
                                // sets previousLoadedListCount to 0, which stops further paging.
                                if (pageNumber == Constants.INITIAL_PAGINATION_PAGE_NUMBER && localCatalogElementList.size() == 0) {
                                    showNoData(context.getResources().getString(R.string.noData));
                                    break;
                                }
                                // Recorded before appending, so sendPaginationRequest can tell a
                                // full page from a short last one.
                                previousLoadedListCount = localCatalogElementList.size();
                                if (elementList == null) {
                                    elementList = new ArrayList<>();
                                }

                                showData();
                                // New rows are appended to the shared list. The adapter and the
                                // layout manager are both pointed at this same list, so their
                                // positions match the elementList indices that clicks use.
                                for (CatalogElement ele : localCatalogElementList)
                                    elementList.add(ele);

                                catalogRecyclerAdapter.setList(elementList);
                                paginationGridLayoutManager.setList(elementList);
                                catalogRecyclerAdapter.notifyDataSetChanged();

                            } else {
                                // In this branch each reply replaces elementList as a whole
                                // instead of appending to it.
                                elementList = new CatalogEntityParsing().parseCatalogResponse(jsonArray, "0");
                                if (elementList.size() > 0) {
                                    noDataView.setVisibility(View.GONE);
                                    recyclerView.setVisibility(View.VISIBLE);
                                    paginationGridLayoutManager.setList(elementList);
                                    catalogRecyclerAdapter.setList(elementList);
                                    catalogRecyclerAdapter.notifyDataSetChanged();
                                } else {
                                    showNoData(context.getResources().getString(R.string.noData));
                                }
                            }
                        } else {
                            showNoData(getResources().getString(R.string.no_program_available_text));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case SUBSCRIBE_COURSE:
                    try {
                        String responseJSON = parcelData.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(responseJSON);
                        ApplicationDialogManager.dismiss();
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // The reply is applied at selectedCatalogItemPosition, so it updates
                            // whichever item was tapped last. Setting isEnrolled to 1 makes the
                            // next detail dialog for that item offer Launch.
                            elementList.get(selectedCatalogItemPosition).node.isEnrolled = 1;
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            showEnrolledDialog(getResources().getString(R.string.course_enrolled_text));
                        } else {

                            // On failure the server's message text is shown as it is.
                            showEnrolledDialog(jsonObject.getString("message"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case ENROLL_USER_TO_PRODUCT:
                    try {
                        String responseJSON = parcelData.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(responseJSON);
                        ApplicationDialogManager.dismiss();
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // Setting registrationStatus to 1 makes the next detail dialog for
                            // this item show the disabled waiting-for-approval button.
                            elementList.get(selectedCatalogItemPosition).node.registrationStatus = 1;
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            showEnrolledDialog(getResources().getString(R.string.course_enrolled_text_user_to_product));
                        } else {
                            showEnrolledDialog(jsonObject.getString("message"));
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case UNENROLL_PROGRAMS:
                    // Dismissed before parsing, so the wait dialog closes even if the reply cannot
                    // be parsed.
                    ApplicationDialogManager.dismiss();
                    try {
                        String responseJson = parcelData.getExtras().getString(action, "");
                        JSONObject jsonObject = new JSONObject(responseJson);
                        if (jsonObject.getString("statusCode").equals("S001")) {
                            // Success lowers the item's enrolled count by one and clears
                            // isEnrolled, then redraws only that grid cell.
                            elementList.get(selectedCatalogItemPosition).node.enrolledUserCount = elementList.get(selectedCatalogItemPosition).node.enrolledUserCount - 1;
                            elementList.get(selectedCatalogItemPosition).node.isEnrolled = 0;
                            catalogRecyclerAdapter.notifyItemChanged(selectedCatalogItemPosition);
                            showEnrolledDialog(getResources().getString(R.string.unenrollSuccess));
                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.errorUnenroll), getResources().getString(R.string.server_error_header), getResources().getString(R.string.ok),null,null,null);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    // Any other action only closes the wait dialog.
                    ApplicationDialogManager.dismiss();
            }
        }

    }

    /**
     * Shows a message in a dialog that back presses and outside taps cannot cancel, so only the OK
     * button closes it. It reports every enroll, subscribe and unenroll result except a failed
     * unenroll, which uses Constants.myLearnDialogWithMessage.
     */
    private void showEnrolledDialog(String message) {
        final Dialog dialog;
        // requestWindowFeature is called before setContentView, because Android only accepts
        // window features before content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        // The transparent window background lets the layout's own shape show without the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.setContentView(R.layout.catalogue_enroll_conf);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        TextView msg_textView = (TextView) dialog.findViewById(R.id.msgTextView);
        Button btn_ok = (Button) dialog.findViewById(R.id.okButton);
        msg_textView.setText(message);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * showData and showNoData keep the grid and the no-data view exclusive: after either call
     * exactly one of them is visible.
     */
    private void showData() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    private void showNoData(String message) {
        noDataView.setVisibility(View.VISIBLE);
        textViewNoData.setText(message);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void sendPaginationRequest(int currentPage) {
        if (!Constants.isNetworkAvailable(getActivity())) {
            return;
        }
        if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {

            if (!isRequestInProgress) {
                pageNumber++;
                // This footer progress bar is hidden again in both branches of
                // onBroadcastReceived.
                progressbar.setVisibility(View.VISIBLE);
                createAndSendCatalogRequest();
            }
        }
    }

    /**
     * Tap handler given to the adapter in initUIElements. Its position is an index into
     * elementList, which the adapter shares.
     */
    private CatalogRecyclerAdapter.ClickListener listItemClick = new CatalogRecyclerAdapter.ClickListener() {

        @Override
        public void onItemClick(int position, View v) {
            try {
                // mis-clicking prevention, using threshold of 1000 ms
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                } else {
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
                // Stored before the dialog opens, because the launch, enroll, subscribe and
                // unenroll paths find the item again by this index later.
                selectedCatalogItemPosition = position;
                showCatalogDetailDialog(elementList.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the detail dialog for one item: its image, star rating, name, HTML description and
     * one main button. The label and action of that button depend on isEnrolled and
     * registrationStatus.
     */
    private void showCatalogDetailDialog(CatalogElement catalogElement) {

        final Dialog dialog;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            dialog = new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            dialog = new Dialog(context);
        }
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);

        dialog.setContentView(R.layout.cataelog_enroll_dialog);
        dialog.setCancelable(false);
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        ImageView cataelogImageView = dialog.findViewById(R.id.cataelogImageView);
        showCatalogImage(catalogElement, cataelogImageView);
        TextView skillsRatingValueTextView = dialog.findViewById(R.id.skillsRatingValueTextView);
        TextView descriptionValueTextView = dialog.findViewById(R.id.descriptionValueTextView);
        TextView skillsRatingOutOfValueTextView = dialog.findViewById(R.id.skillsRatingOutOfValueTextView);
        RatingBar skillsRatingBar = dialog.findViewById(R.id.skillsRatingBar);
        TextView skillsTextView = dialog.findViewById(R.id.skillsTextView);
        TextView DurationValueTextView = dialog.findViewById(R.id.DurationValueTextView);
        ImageView cancelImageView = dialog.findViewById(R.id.cancelImageView);
        Button enrollButton = dialog.findViewById(R.id.enrollButton);
        Button unenrollButton = dialog.findViewById(R.id.unenrollButton);
        int registratonStatus = catalogElement.node.registrationStatus;
        // Enrolled items get a Launch button. For other items, registrationStatus 1 and 3 disable
        // the button with a waiting or rejected label, and any other status leaves the button
        // enabled with its label from the layout.
        if (catalogElement.node.isEnrolled == 1) {
            enrollButton.setText(getResources().getString(R.string.Launch_text));
            unenrollButton.setVisibility(View.GONE);
        } else {
            if (registratonStatus == 1) {
                enrollButton.setEnabled(false);
                enrollButton.setText(getResources().getString(R.string.waiting_for_approval_text));
            } else if (registratonStatus == 3) {
                enrollButton.setEnabled(false);
                enrollButton.setText(getResources().getString(R.string.program_rejected_text));
            }
        }
        // The rating bar and both rating texts are shown or hidden together, based on
        // isEnabledStarRating.
        if (catalogElement.node.isEnabledStarRating) {
            skillsRatingBar.setVisibility(View.VISIBLE);
            skillsRatingOutOfValueTextView.setVisibility(View.VISIBLE);
            skillsRatingValueTextView.setVisibility(View.VISIBLE);
        } else {

            skillsRatingBar.setVisibility(View.GONE);
            skillsRatingOutOfValueTextView.setVisibility(View.GONE);
            skillsRatingValueTextView.setVisibility(View.GONE);
        }

        // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale, so the
        // ".00" replacement below always looks for a dot. The pattern "#.##" keeps at most two
        // decimals: 4.567 becomes "4.57" and 4.0 becomes "4".
        DecimalFormat decimalFormat = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        String rating = decimalFormat.format(catalogElement.node.averageRating);
        double avrRating = catalogElement.node.averageRating;
        int floarValue = (int) Math.floor(catalogElement.node.averageRating);

        Constants.printLine("floarValue", "" + floarValue);
        // non-integral ratings are shown as the lower half star
        if (avrRating == floarValue) {
            Constants.printLine("drfrfghh", "zz");
        } else {
            // Worked example: 3.2 and 3.8 both floor to 3 and are drawn as 3.5 stars, while 4.0
            // stays at 4.
            avrRating = floarValue + 0.5;
        }
        Constants.printLine("qweweee", "zz" + avrRating);
        rating = rating.replace(".00", "");
        skillsRatingValueTextView.setText(rating);
        // The rating field of the node is shown after a slash, so a value of 5 gives "/5" next to
        // the average text.
        skillsRatingOutOfValueTextView.setText("/" + catalogElement.node.rating);
        skillsRatingBar.setRating((float) avrRating);
        skillsTextView.setText(catalogElement.node.name);
        final CharSequence discription;

        // The two-argument Html.fromHtml exists only from API 24 (N), so older versions use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            discription = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description), Html.FROM_HTML_MODE_LEGACY);
        else
            discription = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.node.description));
        descriptionValueTextView.setText(discription);


        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        // Closes the detail dialog first; when offline, only the no-network message is shown. The
        // request object goes to the unenroll service, and jsonRequestObj holds the same object as
        // a string under "jsonRequest" for CommonDataService.
        unenrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if (!Constants.isNetworkAvailable(context)) {
                    Constants.showNoNetworkAvailableMessage(context);
                    return;
                }

                // The wait dialog shown here is closed either in the UNENROLL_PROGRAMS branch or
                // in the serviceError branch of onBroadcastReceived.
                ApplicationDialogManager.show(context, "Please wait unenrolling...");
                JSONObject jsonObject = getUnenrollRequestObj(catalogElement);
                JSONObject jsonRequestObj = new JSONObject();
                try {
                    jsonRequestObj.put("jsonRequest", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                CommonDataService service = new CommonDataService(context, className, UNENROLL_PROGRAMS,
                        jsonRequestObj);
                service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UNENROLL_PROGRAM(), jsonObject);
            }
        });
        enrollButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail dialog is dismissed before either path runs, so the later message
                // dialogs and wait dialog appear alone.
                dialog.dismiss();
                // launch
                if (catalogElement.node.isEnrolled == 1) {
                    if (Constants.isNetworkAvailable(context)) {

                        // The date checks run only when at least one date is present. When
                        // startDate and endDate are both null, the program is launched directly.
                        if ((catalogElement.node.startDate != null) || (catalogElement.node.endDate != null)) {
                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
                            boolean allowLaunchOfExpiredProgramEnabled = settings.getBoolean("allowLaunchOfExpiredProgram", false);

                            String stDate = catalogElement.node.startDate;
                            String enDate = catalogElement.node.endDate;

                            Constants.printLine("stDate:", stDate + ".. enDate:" + enDate);

                            // Launches when both checks pass. If isProgramStarted fails, the
                            // not-started message is shown. If only isProgramEnded fails, the
                            // allowLaunchOfExpiredProgram preference, false by default, decides
                            // between launching and showing the end-date message.
                            if ((Constants.isProgramStarted(stDate)) && (Constants.isProgramEnded(enDate))) {
                                navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                            } else {
                                if (!Constants.isProgramStarted(stDate)) {
                                    Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_not_started), context.getString(R.string.info), context.getString(R.string.ok),null,null,null);
                                } else if (!Constants.isProgramEnded(enDate)) {
                                    if (allowLaunchOfExpiredProgramEnabled) {
                                        navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                                    } else {
                                        Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.course_enDate_reached), context.getString(R.string.info), context.getString(R.string.ok),null,null,null);
                                    }
                                }
                            }
                        } else {
                            navigateToScoplayer(elementList.get(selectedCatalogItemPosition));
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }
                    // subscribe
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        // Workflow-enabled items go through enrollUserToProduct, whose success
                        // marks them as awaiting approval. Other items use subscribeCourse, whose
                        // success marks them enrolled at once.
                        if (catalogElement.node.isWorkflowEnabled) {
                            enrollUserToProduct(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        } else {
                            subscribeCourse(catalogElement.node.productCode, catalogElement.node.LMSProductID);
                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }
                }
            }
        });

        dialog.show();
    }

    private void showCatalogImage(CatalogElement catalogElement, ImageView cataelogImageView) {

        // The cleaned path is written back into the node, so later calls see an absolute URL with
        // spaces already encoded. On those calls the scheme check and the space replacement leave
        // the path unchanged.
        catalogElement.node.logoPath = catalogElement.node.logoPath == null ? "" : catalogElement.node.logoPath.trim();
        if (catalogElement.node.logoPath.length() > 0) {
            // Paths without a scheme are treated as relative to the LMS repository URL. For
            // example, "img/a b.png" becomes the repository URL followed by "img/a%20b.png" after
            // the next step.
            if (!catalogElement.node.logoPath.contains("http://") && !catalogElement.node.logoPath.contains("https://")) {
                catalogElement.node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElement.node.logoPath;
            }
            catalogElement.node.logoPath = catalogElement.node.logoPath.replaceAll(" ", "%20");
            Bitmap bitmap = null;
            try {
                // The local copy is looked up by the path relative to the repository URL, so a
                // locally stored image is used before any download is tried.
                bitmap = ImageDownloader.readBitmapFromLocal(catalogElement.node.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bitmap != null) {
                cataelogImageView.setImageBitmap(bitmap);
            } else {
                // With no local copy and no network, nothing is loaded and the image view stays as
                // it was inflated.
                if (Constants.isNetworkAvailable(context)) {
                    if (catalogElement.node.logoPath != null && catalogElement.node.logoPath.trim().length() > 0) {
                        // Picasso downloads the image through a BitmapTransform(1024, 768) and
                        // shows the default catalog image while loading and on error.
                        Picasso.with(context).load(catalogElement.node.logoPath)
                                .transform(new BitmapTransform(1024, 768))
                                .placeholder(R.drawable.default_catalog_image)
                                .error(R.drawable.default_catalog_image).into(cataelogImageView);
                    }
                }
            }
        } else {
            // A null or blank logo path shows the default catalog image.
            cataelogImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }


    }

    /* gets the object for unenroll request*/
    public JSONObject getUnenrollRequestObj(CatalogElement catalogElement) {
        // The appCode here is the item's own applicationCode, not the app-wide APP_CODE used by
        // the other requests. If a JSONException occurs, the partly filled object is still
        // returned.
        JSONObject unEnrollRequestJsonObject = new JSONObject();
        try {
            User activeUser = User.getActiveUser(getActivity());
            unEnrollRequestJsonObject.put("appCode", catalogElement.node.applicationCode);
            unEnrollRequestJsonObject.put("userID", activeUser.getUserId());
            unEnrollRequestJsonObject.put("ProductID", catalogElement.node.LMSProductID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return unEnrollRequestJsonObject;
    }

    /**
     * This method that will call  to enrollUserToProduct api
     */
    private void enrollUserToProduct(String productCode, String LMSProductID) {
        // Shows the wait dialog, then posts the same fields as subscribeCourse plus the user's
        // managerID. nodeId carries LMSProductID, and the reply arrives as ENROLL_USER_TO_PRODUCT,
        // which closes the dialog.
        try {
            ApplicationDialogManager.show(context);
            JSONObject requestObject = new JSONObject();
            requestObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            requestObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            requestObject.put("nodeId", LMSProductID);
            requestObject.put("userType", User.getActiveUser(getActivity()).getUserType());
            requestObject.put("productCode", productCode);
            requestObject.put("iSarasToken", "0");
            requestObject.put("loginName", User.getActiveUser(getActivity()).getUserName());
            requestObject.put("organizationId", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            requestObject.put("managerID", User.getActiveUser(getActivity()).getManagerID());
            CommonDataService serviceController = new CommonDataService(context, className, ENROLL_USER_TO_PRODUCT, null);
            serviceController.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_ENROLL_USER_TO_PRODUCT(), requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the subscribe request for the tapped item. Its reply arrives as SUBSCRIBE_COURSE, and
     * that branch closes the wait dialog shown here.
     */
    private void subscribeCourse(String productCode, String LMSProductID) {

        try {
            ApplicationDialogManager.show(context);
            JSONObject requestObject = new JSONObject();
            requestObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            requestObject.put("userID", User.getActiveUser(getActivity()).getUserId());
            requestObject.put("nodeId", LMSProductID);
            requestObject.put("userType", User.getActiveUser(getActivity()).getUserType());
            requestObject.put("productCode", productCode);
            requestObject.put("iSarasToken", "0");
            requestObject.put("loginName", User.getActiveUser(getActivity()).getUserName());
            requestObject.put("organizationId", User.getActiveUser(getActivity()).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            // This request gets getActivity() as its context, while the catalog and enroll
            // requests pass the stored context.
            CommonDataService serviceController = new CommonDataService(getActivity(), className, SUBSCRIBE_COURSE, null);
            serviceController.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUB_SCRIBE_COURSE(), requestObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the SCO player for one item after clearing the stored session data. nodeId and
     * productId both carry LMSProductID, and userId and lmsUserId both carry the active user's id.
     */
    private void navigateToScoplayer(CatalogElement catalogElement) {
        Constants.clearSessionData(getActivity());
        Intent intent = new Intent(context, ScoPlayer.class);
        ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        scoPlayerInput.nodeId = catalogElement.node.LMSProductID;
        scoPlayerInput.userId = User.getActiveUser(context).getUserId();
        scoPlayerInput.userType = User.getActiveUser(context).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(context).getUserId();
        scoPlayerInput.referenceId = "0";
        scoPlayerInput.productId = catalogElement.node.LMSProductID;
        // Integer.valueOf throws NumberFormatException when categoryId is not a whole number, and
        // in that case the player is not started.
        scoPlayerInput.categoryId = Integer.valueOf(catalogElement.node.categoryId);
        scoPlayerInput.nodeName = catalogElement.node.name;
        scoPlayerInput.nodeNameDescription = catalogElement.node.description;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";
        // ScoPlayerInput travels under the "input" extra, so the player must read that same key.
        intent.putExtra("input", scoPlayerInput);
        startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // The call is wrapped because unregisterReceiver throws IllegalArgumentException when
            // the receiver is not registered with that context.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
