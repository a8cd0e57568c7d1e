/*
 * Shows the catalog entries of one category and loads them from the server one page at a time. In
 * onCreate it registers a broadcast receiver whose action joins the class name, the bundle id and
 * the category id. Every request passes that same string to CommonDataService, and replies arrive
 * in onBroadcastReceived. onViewCreated sends the first page. After that, the pagination layout
 * manager calls sendPaginationRequest while the user scrolls, which raises pageNumber and sends
 * another request. Received entries are appended to elementList, the one list object shared by the
 * adapter and the layout manager. isRequestInProgress stops scroll-triggered requests while one is
 * pending.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.CustomPaginationLinerLayoutManager;
import com.excel.mlearn.excelearn.core.PaginationListener;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.response_processing.CatalogEntityParsing;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * CatalogFragment lists the catalog elements of a category, loaded page by page.
 */
public class CatalogFragment extends Fragment implements BroadcastInterface, PaginationListener {

    private ImageView searchImageView;
    private List<CatalogElement> elementList;
    private View view;
    private ImageView preLoaderImageView;
    private RecyclerView recyclerView;
    private CustomPaginationLinerLayoutManager paginationLinerLayoutManager;
    private TextView textViewNoData;
    private ConstraintLayout noDataView;
    private ProgressBar progressbar;
    /**
     * Parent id handed to CatalogEntityParsing with every parsed reply; the request body sends its
     * own nodeId "0" separately.
     */
    private static final String PARAM_PARENT_ID = "0";
    private String categoryId;
    /**
     * Bundle key that newInstance stores the category id under and that onCreate reads it back
     * from.
     */
    public static final String CATEGORY_ID_KEY_PARAM = "categoryId";
    /**
     * Page requested most recently. It is reset to the initial page when the view is created,
     * raised by one for each scroll request, and lowered again when that request fails.
     */
    private int pageNumber;
    private int pageSize;
    /**
     * Size of the last page that came back. Another page is requested only while this equals the
     * page size, so a short page, such as 4 entries when the size is 10, ends the loading.
     */
    private int previousLoadedListCount;
    /**
     * When true, each reply is appended to elementList; when false, a reply replaces the whole
     * list.
     */
    private boolean isPaginationEnabled = true;
    /**
     * Set as a request is built and cleared when any reply or service error arrives; while it is
     * set, sendPaginationRequest sends nothing.
     */
    private boolean isRequestInProgress;
    private CatalogRecyclerAdapter catalogRecyclerAdapter;
    private Context context;
    /**
     * Broadcast action for this fragment. It is built in onCreate and used both in the receiver's
     * filter and as the reply target of each CommonDataService, so fragments for different
     * categories listen on different actions.
     */
    private String className;
    // Service identifier.
    public static final String GET_CATALOG_ELEMENT_BY_PARENT_ID = "getCatalogElementByParentId";
    private BroadcastReceiver receiver;

    // Item Click Listener.
    private CatalogRecyclerAdapter.ClickListener listItemClick = new CatalogRecyclerAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            // Opens the detail screen only when online, passing the element and the category id;
            // offline it shows the no-network message instead. A position of -1, which the adapter
            // reports for a row no longer tied to an item, makes get throw, and the catch drops
            // the click.
            try {
                CatalogElement element = elementList.get(position);
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(getContext(), CatalogDetailActivity.class);
                    intent.putExtra("CourseElement", element);
                    intent.putExtra("CategoryId", categoryId);
                    startActivity(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * @param categoryId Id of the category whose catalog is shown.
     * @return A new instance of fragment CatalogFragment.
     */
    public static CatalogFragment newInstance(String categoryId) {
        // The category id travels in the arguments bundle, so it is kept with the fragment and
        // read back in onCreate.
        CatalogFragment fragment = new CatalogFragment();
        Bundle args = new Bundle();
        args.putString(CATEGORY_ID_KEY_PARAM, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here and used later for network checks, active-user lookups and string resources.
        context = getContext();
        if (getArguments() != null) {
            categoryId = getArguments().getString(CATEGORY_ID_KEY_PARAM);
        }
        // Example: a category id of 7 gives the class name, a dash, the bundle id, a dash and 7,
        // so each category tab gets its own action string.
        className = this.getClass().getName() + "-" + Constants.getBundelId(context) + "-" + categoryId;
        receiver = new CommonBroadcastReceiver(this);
        // Registered as not exported, so only broadcasts from this app reach it; it stays
        // registered until onDestroy.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
        pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_catalog, container, false);
        initUIElements();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no network nothing is requested, and the no-network message fills the no-data view.
        if (Constants.isNetworkAvailable(context)) {
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            // Starts again from the first page, since a newly created view begins with an empty
            // list.
            if (isPaginationEnabled) {
                pageNumber = Constants.INITIAL_PAGINATION_PAGE_NUMBER;
                pageSize = Constants.INITIAL_PAGINATION_PAGE_SIZE;
            }
            elementList = new ArrayList<>();
            // The list stays hidden behind the animated loader until the first successful reply
            // makes it visible.
            recyclerView.setVisibility(View.GONE);
            createAndSendCatalogRequest();
        } else {
            showNoData(context.getResources().getString(R.string.no_network));
        }
    }

    /**
     * Init UI elements.
     */

    private void initUIElements() {
        recyclerView = (RecyclerView) view.findViewById(R.id.programsListRecyclerView);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(recyclerViewLayoutManager);
        // This layout manager replaces the plain one set just before. It receives this fragment as
        // its listener, which is how scrolling reaches sendPaginationRequest.
        paginationLinerLayoutManager = new CustomPaginationLinerLayoutManager(context, this);
        recyclerView.setLayoutManager(paginationLinerLayoutManager);
        noDataView = (ConstraintLayout) view.findViewById(R.id.noDataView);
        preLoaderImageView = (ImageView) view.findViewById(R.id.preLoaderImageView);
        textViewNoData = noDataView.findViewById(R.id.nodata_text_view);
        catalogRecyclerAdapter = new CatalogRecyclerAdapter(context);
        recyclerView.setAdapter(catalogRecyclerAdapter);
        // Row clicks go to listItemClick, which reads elementList at the clicked position.
        catalogRecyclerAdapter.setOnItemClickListener(listItemClick);
        progressbar = (ProgressBar) view.findViewById(R.id.loading_progressbar);
    }

    /** Create and send the request for the current page of catalog elements. */
    private void createAndSendCatalogRequest() {
        try {
            // Flagged before the body is built, so a scroll during sending does not start a second
            // request.
            isRequestInProgress = true;
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            jsonObject.put("userID", User.getActiveUser(context).getUserId());
            jsonObject.put("nodeId", "0");
            jsonObject.put("userType", User.getActiveUser(context).getUserType());
            jsonObject.put("IsAdmin", "1");
            jsonObject.put("categoryId", categoryId);
            jsonObject.put("searchKey", "");
            // The page size is always the initial constant, the same value that
            // sendPaginationRequest compares the last page's size against.
            jsonObject.put("pageSize", Constants.INITIAL_PAGINATION_PAGE_SIZE);
            // Carries the page chosen by onViewCreated or sendPaginationRequest.
            jsonObject.put("pageNo", pageNumber);
            jsonObject.put("showSelfRegistrationEnabledProductOnly", 0);
            jsonObject.put("organizationId", User.getActiveUser(context).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
            // The service name given here is the value the switch in onBroadcastReceived matches
            // as parcelType, and className ties the reply to this fragment's receiver filter.
            CommonDataService commonDataService = new CommonDataService(context, className, GET_CATALOG_ELEMENT_BY_PARENT_ID, null);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_CATALOG_DETAILS(), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listen to a particular broadcast to update the UI.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // parcelType names the extra that holds the payload, so both the error check and the JSON
        // are read with getString(parcelType).
        String parcelType = intent.getExtras().getString("parcelType", "");
        // A service error hides the loaders, clears isRequestInProgress and steps back to the
        // failed page so a later scroll asks for it again.
        preLoaderImageView.setVisibility(View.GONE);
        progressbar.setVisibility(View.GONE);
        // Example: if page 3 fails, pageNumber drops back to 2 and the next scroll raises it to 3
        // again. previousLoadedListCount still holds the last good page's size, so the retry goes
        // ahead when that page was full. The initial page is never lowered.
        if (intent.getExtras().getString(parcelType, "").equals("serviceError")) {
            isRequestInProgress = false;
            if (pageNumber > Constants.INITIAL_PAGINATION_PAGE_NUMBER) {
                pageNumber = pageNumber - 1;
            }
            return;
        }
        switch (parcelType) {
            case GET_CATALOG_ELEMENT_BY_PARENT_ID:
                try {
                    // Cleared before parsing, so a malformed reply still lets the next scroll send
                    // a request.
                    isRequestInProgress = false;
                    String jsonString = intent.getExtras().getString(parcelType, "");
                    JSONObject responseJsonObject = new JSONObject(jsonString);
                    // Only status S001 counts as success. Any other status shows the no-programs
                    // message and leaves elementList unchanged.
                    if (responseJsonObject.getString("statusCode").equals("S001")) {
                        recyclerView.setVisibility(View.VISIBLE);
                        JSONArray dataArray = responseJsonObject.getJSONArray("nodes");
                        if (isPaginationEnabled) {
                            List<CatalogElement> mList = new CatalogEntityParsing().parseCatalogResponse(dataArray, PARAM_PARENT_ID);
                            // An empty first page means the category has nothing to show. An empty
                            // later page only sets previousLoadedListCount to 0, which stops
                            // further requests.
                            if (pageNumber == Constants.INITIAL_PAGINATION_PAGE_NUMBER && mList.size() == 0) {
                                showNoData(context.getResources().getString(R.string.noData));
                            } else {
                                previousLoadedListCount = mList.size();
                                if (elementList == null) {
                                    elementList = new ArrayList<>();
                                }
                                showData();
                                for (CatalogElement catalogElement : mList) {
                                    elementList.add(catalogElement);
                                }
                                // The adapter and the layout manager both get the same list object
                                // that was just extended, and notifyDataSetChanged redraws every
                                // row.
                                catalogRecyclerAdapter.setList(elementList);
                                paginationLinerLayoutManager.setList(elementList);
                                catalogRecyclerAdapter.notifyDataSetChanged();
                            }
                        } else {
                            // Without pagination, the parsed reply replaces elementList instead of
                            // being appended to it.
                            elementList = new CatalogEntityParsing().parseCatalogResponse(dataArray, PARAM_PARENT_ID);
                            if (elementList.size() > 0) {
                                noDataView.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                paginationLinerLayoutManager.setList(elementList);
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
        }
    }

    /**
     * show data view.
     */

    private void showData() {
        noDataView.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * @param message To display the message in No Data view.
     */
    private void showNoData(String message) {
        // Shows the message in place of the list; used for no network, an empty first page and a
        // failed status.
        noDataView.setVisibility(View.VISIBLE);
        textViewNoData.setText(message);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void sendPaginationRequest(int visibleItemCount) {
        // Called by the pagination layout manager while scrolling. Offline, nothing happens and
        // pageNumber stays as it is.
        if (!Constants.isNetworkAvailable(getActivity())) {
            return;
        } else {
            // Continues only after a full page. Example with a size of 10: after pages of 10 and
            // 10, the next call asks for page 3; after a page of 6, no call sends anything.
            if (previousLoadedListCount == Constants.INITIAL_PAGINATION_PAGE_SIZE) {
                if (isRequestInProgress) {
                    return;
                } else {
                    // The page number is raised before sending; a service error reported to
                    // onBroadcastReceived lowers it again.
                    pageNumber = pageNumber + 1;
                    progressbar.setVisibility(View.VISIBLE);
                    createAndSendCatalogRequest();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, and this catch absorbs it.
            getActivity().unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
