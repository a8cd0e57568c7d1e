/*
 * Shows a paginated grid of knowledge booster items for one category and lets the user open,
 * share, like and rate them. onCreate registers a broadcast receiver on a per-category action
 * name, and onCreateView builds the grid before onViewCreated sends the first page request. Each
 * request goes out as a POST through CommonDataService tagged with that action and an action key.
 * Responses come back through onBroadcastReceived, which branches on the key and updates the
 * shared item list and adapter. The list, the page counter, the last page size and the in-progress
 * flag are shared by the scroll, like and response paths.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterConstants;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterListener;
import com.excel.mlearn.excelearn.dashboard.KnowledgeBoosterPaginationScrollListener;
import com.excel.mlearn.excelearn.knowledgebooster.model.KRCatagory;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BroadcastInterface so service responses reach onBroadcastReceived, and
 * KnowledgeBoosterListener so the scroll listener can ask for the next page through
 * sendScrollRequest.
 */
public class KnowledgeBoosterFragment extends Fragment implements BroadcastInterface,
        KnowledgeBoosterListener {
    /**
     * Action key for page requests: it is passed to CommonDataService, matched in the response
     * switch, and used as the extra key that holds the response payload.
     */
    public static final String GET_KNOWLEDGE_BOOSTER = "getKnowledgeBooster";
    private static String TAG = "KnowledgeBoosterFragment";
    RecyclerView recyclerView;
    TextView noDataTextView;
    View view;
    private String className;
    private BroadcastReceiver receiver;
    private List<KnowledgeBooster> knowledgeBoosterList;
    private ImageView preLoaderImageView;
    KRCatagory krCatagory;
    /**
     * Serves as the grid's layout manager and holds this fragment as its listener, which is how
     * scrolling reaches sendScrollRequest.
     */
    private KnowledgeBoosterPaginationScrollListener mLayoutManager;
    public KnowledgeBoosterGridAdapter knowledgeBoosterAdapter;
    /**
     * Set when a page or like request is sent and cleared by the response handler;
     * sendScrollRequest will not start another page while it is set.
     */
    boolean isRequestInProgress;
    /**
     * One-based page index sent to the service; it is advanced on scroll and rolled back by one
     * when a later page fails or is empty.
     */
    private int pageNumber = 1;
    /**
     * Sent as itemsInPage, so it is the page size rather than a count of pages; sendScrollRequest
     * compares listCount with the same value of 10.
     */
    private int noOfPages = 10;
    public static final String GET_KNOWLEDGEBOOSTER_LIKE_DETAILS = "getKnowledgeBoosterLikeDetails";
    /**
     * Echoed back in each page request's callback data so that responses from a different search
     * key can be ignored.
     */
    String searchKey = "";
    /**
     * Size of the most recently parsed page; a full page of 10 means another page may exist.
     */
    private int listCount = 0;
    public static final String SEND_KNOWLEDGE_BOOSTER_COUNT = "SendKnowledgeBoosterCount";
    public static final String GET_SUBMIT_KR_RATING = "submitKRRating";

    public KnowledgeBoosterFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @return A new instance of fragment KnowledgeBoosterFragment.
     */

    public static KnowledgeBoosterFragment newInstance(KRCatagory krCatagory) {
        // The bundle key must match the one read in onCreate, so the fragment should be created
        // through this method.
        KnowledgeBoosterFragment knowledgeBoosterFragment = new KnowledgeBoosterFragment();
        Bundle args = new Bundle();
        args.putParcelable("catagoriesList", krCatagory);
        knowledgeBoosterFragment.setArguments(args);
        return knowledgeBoosterFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getArguments() is dereferenced directly, so a fragment built without newInstance fails
        // here.
        krCatagory = getArguments().getParcelable("catagoriesList");

        // Appending the bundle id and category assetName gives each category's fragment its own
        // broadcast action, so one fragment does not consume another category's responses.
        className = getClass().getName() + "-" + Constants.getBundelId(getActivity()) + krCatagory.assetName;
        receiver = new CommonBroadcastReceiver(this);
        // The receiver is not exported, so only broadcasts from this app match; it stays
        // registered until onDestroy.
        ContextCompat.registerReceiver(getActivity(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.knowledge_booster_catagory_layout, container, false);

        // Must run before onViewCreated, because the request and no-network paths there use the
        // views looked up here.
        initUIElements();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.v("getKnowledgeBooster", krCatagory.assetName);
        // With no network, nothing is requested and the no-network message replaces the grid.
        if (!Constants.isNetworkAvailable(getActivity()))
            showNoNetworkMessage();
        else {
            CoursePlayerConstants.startGifImage(preLoaderImageView, getActivity());
            preLoaderImageView.setVisibility(View.VISIBLE);
            if (Constants.isNetworkAvailable(getActivity())) {
                // A fresh list and page 1 make the first response replace the list instead of
                // appending to it.
                knowledgeBoosterList = new ArrayList<>();
                pageNumber = 1;
                noOfPages = 10;
                CoursePlayerConstants.startGifImage(preLoaderImageView, getActivity());
                // The grid stays hidden behind the preloader until a non-empty page arrives.
                recyclerView.setVisibility(View.GONE);
                createAndSendKnowledgeBoosterRequest(noOfPages);
            }
        }
    }

    private void initUIElements() {
        recyclerView = view.findViewById(R.id.knowledge_bosster_recycler_view); // Recycler view object
        recyclerView.setHasFixedSize(true);
        mLayoutManager = new KnowledgeBoosterPaginationScrollListener(getActivity(), this);
        recyclerView.setLayoutManager(mLayoutManager);
        knowledgeBoosterAdapter = new KnowledgeBoosterGridAdapter(getActivity());
        recyclerView.setAdapter(knowledgeBoosterAdapter);
        knowledgeBoosterAdapter.setOnItemClickListener(knowledgeBoosterListItemClick);
        noDataTextView = view.findViewById(R.id.no_data_text_view);
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
    }

    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(getActivity().getResources().getString(R.string.no_network_tap_to_reload));
        recyclerView.setVisibility(View.GONE);
        preLoaderImageView.setVisibility(View.GONE);
    }

    /**
     * Item taps carry a type code: 0 opens the item, 1 shares its link and 2 toggles its like.
     */
    private KnowledgeBoosterGridAdapter.ClickListener knowledgeBoosterListItemClick = new KnowledgeBoosterGridAdapter.ClickListener() {
        @Override
        public void onItemClick(int position, View v, int type) {

            if (!Constants.isNetworkAvailable(getActivity())) {
                Constants.showNoNetworkAvailableMessage(getActivity());
            } else {

                // Positions index knowledgeBoosterList, the same list that setListAdapter hands to
                // the adapter, so tap positions match the data.
                KnowledgeBooster knowledgeBooster = knowledgeBoosterList.get(position);
                if (type == 0) {
                    if (!Constants.isNetworkAvailable(getActivity())) {
                        showNoNetworkMessage();
                    } else {
                        // The view count is reported under SEND_KNOWLEDGE_BOOSTER_COUNT, whose
                        // response is only printed in the handler.
                        Constants.createAndSendKnowledgeBoosterViewCountRequest(knowledgeBooster, getActivity(), className, SEND_KNOWLEDGE_BOOSTER_COUNT);
                        // The replacements run on the whole URL, so a link such as docs\My
                        // File.pdf becomes docs/My%20File.pdf after the repository prefix.
                        String url = (WebServiceURL.Companion.getKR_REPOSITORY_URL() + knowledgeBooster.link)
                                .replaceAll(" ", "%20").replaceAll("\\\\", "/");
                        Log.e("AssetURL", "" + url);
                        Constants.launchKnowledgeBooster(url, getActivity(), "KnowledgeBoosterPage");
                    }
                } else if (type == 1) {
                    // Here only the link has its backslashes turned into forward slashes and
                    // spaces are left as they are, because the replaceAll binds to
                    // knowledgeBooster.link.
                    String url = WebServiceURL.Companion.getKR_REPOSITORY_URL() + knowledgeBooster.link.replaceAll("\\\\", "/");
                    Log.e("AssetURL", "" + url);
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    // The shared text is the app name and the item URL on separate lines, offered
                    // through the system chooser.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, getActivity().getString(R.string.app_name) + "\n" + url);
                    startActivity(Intent.createChooser(sendIntent, getString(R.string.shareUsing)));

                } else if (type == 2) {
                    // The like request flips isLiked before it is sent; the response or error path
                    // settles the final state.
                    createAndSendKnowledgeBoosterLikeRequest(knowledgeBooster, position);

                }
            }
        }

        @Override
        public void setRatingBarListener(int position, int ratedValue) {
            // The adapter reports a list position, which is mapped to the item id; submitKRRating
            // later searches the list for that id to recover the position.
            submitKRRating(ratedValue, knowledgeBoosterList.get(position).id);
        }
    };

    /**
     * Sends the page request for the current pageNumber; callers set pageNumber first, and the
     * argument becomes itemsInPage.
     */
    public void createAndSendKnowledgeBoosterRequest(int noOfPages) {
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        JSONObject jsonObjectRequest = getKnowledgeBoosterRequestObject(appCode, User.getActiveUser(
                getActivity()).getLMSUserId(appCode), pageNumber, noOfPages, searchKey);
        JSONObject paramsObject = new JSONObject();

        try {
            // These parameters are returned as callBackData with the response; searchKey is what
            // the handler compares against the current search.
            paramsObject.put("jsonRequest", jsonObjectRequest.toString());

            paramsObject.put("searchKey", searchKey);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Constants.isNetworkAvailable(getActivity())) {
            // Set only when the request is really sent, so a missing network does not leave
            // scrolling blocked.
            isRequestInProgress = true;

            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_KNOWLEDGE_BOOSTER, paramsObject);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER(), jsonObjectRequest);
        } else {
            showNoNetworkMessage();
        }
    }


    /**
     * Builds the page request body; the category id comes from the fragment's krCatagory, so
     * onCreate must have run.
     */
    public JSONObject getKnowledgeBoosterRequestObject(String appCode, String userID,
                                                       int pageNumber, int itemsInPage, String searchText) {
        JSONObject jObject = new JSONObject();  // json

        try {
            jObject.put("appCode", appCode);
            jObject.put("userId", userID);
            jObject.put("pageNumber", pageNumber);
            jObject.put("itemsInPage", itemsInPage);
            jObject.put("searchText", searchText);
            jObject.put("KRCategoryID", krCatagory.krID);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    /**
     * Each broadcast names its action in parcelType and carries the payload under that action's
     * key; the values serviceError and networkError mark failures and are handled before the
     * switch.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        if (intent == null)
            return;
        try {
            String action = intent.getExtras().getString("parcelType", "");
            String data = "";
            // A missing payload leaves data empty, which falls through to the action switch.
            try {
                data = intent.getExtras().getString(action, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data.equals("serviceError")) {
                String responseCallbackValue = intent.getExtras().getString("callBackData");
                JSONObject paramsObject = new JSONObject(responseCallbackValue);
                // A failed page request counts only if it belongs to the current search key; a
                // failed like request undoes its optimistic toggle at the position from the
                // callback.
                if (action.equals(GET_KNOWLEDGE_BOOSTER) && paramsObject.getString("searchKey").equals(searchKey)) {

                    decideToShowNoDataAndHandlePageNumber();
                    isRequestInProgress = false;
                } else if (action.equals(GET_KNOWLEDGEBOOSTER_LIKE_DETAILS)) {
                    revertLikeState(paramsObject.optInt("position"));
                    isRequestInProgress = false;
                }
                return;
            }
            // Network failures take the same path as service errors.
            if (data.equals("networkError")) {
                String responseCallbackValue = intent.getExtras().getString("callBackData");
                JSONObject paramsObject = new JSONObject(responseCallbackValue);
                if (action.equals(GET_KNOWLEDGE_BOOSTER) && paramsObject.getString("searchKey").equals(searchKey)) {
                    decideToShowNoDataAndHandlePageNumber();
                    isRequestInProgress = false;

                } else if (action.equals(GET_KNOWLEDGEBOOSTER_LIKE_DETAILS)) {
                    revertLikeState(paramsObject.optInt("position"));
                    isRequestInProgress = false;
                }
                return;
            }
            // Every parsing failure below, such as a missing statusCode or malformed JSON, is
            // caught by the outer handler and leaves the fragment's state as it was.
            switch (action) {
               case GET_KNOWLEDGE_BOOSTER:
                   String listResponse = intent.getExtras().getString(action, "");
                   JSONObject jSONObjectResponse = new JSONObject(listResponse);
                   String listCallBackData = intent.getExtras().getString("callBackData");
                   JSONObject jSONObjectParams = new JSONObject(listCallBackData);
                   // Responses from another search key are dropped without touching the list or
                   // clearing isRequestInProgress.
                   if (jSONObjectParams.getString("searchKey").equals(searchKey)) {
                       if (jSONObjectResponse.getString("statusCode").equals("S001")) {
                           String jSONObjectResonse = jSONObjectResponse.getString("response");
                           // The service may return the text null as its response; this and a list
                           // reset to null are treated as having no data.
                           if (jSONObjectResonse == null || jSONObjectResonse.equals("null") || knowledgeBoosterList == null) {
                               decideToShowNoDataAndHandlePageNumber();
                               isRequestInProgress = false;
                               return;
                           }
                           JSONObject jsonObject = new JSONObject(jSONObjectResonse);
                           JSONArray knowledgeBoosterArray = jsonObject.getJSONArray("KnowledgeBooster");
                           // An empty page on page 1 shows the no-data message; on a later page it
                           // only rolls pageNumber back.
                           if (knowledgeBoosterArray.length() == 0) {

                               decideToShowNoDataAndHandlePageNumber();
                               isRequestInProgress = false;
                               return;
                           }

                           noDataTextView.setVisibility(View.GONE);
                           recyclerView.setVisibility(View.VISIBLE);
                           CoursePlayerConstants.stopGifImage(preLoaderImageView);
                           if (knowledgeBoosterArray != null) {
                               //Add data
                               List<KnowledgeBooster> knowledgeBoosterList = KnowledgeBoosterConstants.parseKnowledgeBooster(knowledgeBoosterArray);
                               // Recorded before merging, so it reflects this page only: a page of
                               // 7 items stops further scrolling, while 10 allows it.
                               listCount = knowledgeBoosterList.size();
                               // Page 1 replaces the list, and later pages are appended to it,
                               // keeping earlier positions valid.
                               if (pageNumber == 1) {
                                   this.knowledgeBoosterList = knowledgeBoosterList;
                               } else {
                                   addToKnowledgeBoosterList(knowledgeBoosterList);
                               }

                               if (this.knowledgeBoosterList != null) {
                                   setListAdapter(this.knowledgeBoosterList);
                               } else {
                                   noDataTextView.setVisibility(View.VISIBLE);
                                   recyclerView.setVisibility(View.GONE);
                                   noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
                               }

                           } else {
                               noDataTextView.setVisibility(View.VISIBLE);
                               recyclerView.setVisibility(View.GONE);
                               noDataTextView.setText(getResources().getString(R.string.no_resouce_found));

                           }
                       }
                       // Cleared for any status code once the search key matches; a status other
                       // than S001 changes nothing on screen.
                       isRequestInProgress = false;
                   }
                   break;
               case SEND_KNOWLEDGE_BOOSTER_COUNT:
                   System.out.println("SEND_KNOWLEDGE_BOOSTER_COUNT");
                   break;
               // The position comes from the callback data set when the like was sent, and the
               // item's isLiked already holds the requested state.
               case GET_KNOWLEDGEBOOSTER_LIKE_DETAILS:
                   String likeResponse = intent.getExtras().getString(action, "");
                   JSONObject likeRespJSONObj = new JSONObject(likeResponse);
                   String likeCallBackData = intent.getExtras().getString("callBackData");
                   JSONObject jSONObjectCallBack = new JSONObject(likeCallBackData);
                   int position = jSONObjectCallBack.optInt("position");
                   KnowledgeBooster knowledgeBooster = this.knowledgeBoosterList.get(position);
                   // On success the count follows the new state: liking 5 gives 6, while unliking
                   // lowers it but never below 0. On failure only isLiked is flipped back and the
                   // count stays as it was.
                   if (likeRespJSONObj.getString("statusCode").equals("S001")) {

                       if (knowledgeBooster.isLiked == 1) {
                           knowledgeBooster.likeCount = knowledgeBooster.likeCount + 1;
                       } else {
                           if (knowledgeBooster.likeCount > 0)
                               knowledgeBooster.likeCount = knowledgeBooster.likeCount - 1;
                       }

                   } else {
                       knowledgeBooster.isLiked = knowledgeBooster.isLiked == 1 ? 0 : 1;
                   }
                   // The item is the same object already in the list, so this set and the adapter
                   // call mainly refresh that one row.
                   this.knowledgeBoosterList.set(position, knowledgeBooster);
                   knowledgeBoosterAdapter.setKnowledgeBoosterItem(knowledgeBooster, position);
                   isRequestInProgress = false;
                   break;

                case GET_SUBMIT_KR_RATING:
                   // The progress dialog is dismissed before parsing, so a parse failure below
                   // still closes it.
                   ApplicationDialogManager.dismiss();
                   String ratingResponse = intent.getExtras().getString(action, "");
                   JSONObject submitKRRatingResp = new JSONObject(ratingResponse);
                   String ratingCallBackData = intent.getExtras().getString("callBackData");
                   JSONObject jSONObjmCallBack = new JSONObject(ratingCallBackData);
                   // The rating was sent as an int, so optDouble returns it widened; a rating of 4
                   // is stored below as the string 4.0.
                   double userRatedVal = jSONObjmCallBack.optDouble("userRatedValue");
                   int selectedPosi = jSONObjmCallBack.optInt("selectedPosition");
                   // An empty response object shows no message and leaves the item unchanged.
                   if (submitKRRatingResp.length() > 0) {
                       if (submitKRRatingResp.getString("statusCode").equals("S001")) {
                           this.knowledgeBoosterList.get(selectedPosi).rating = String.valueOf(userRatedVal);

                           recyclerView.getAdapter().notifyItemChanged(selectedPosi);
                           Constants.myLearnDialogWithMessage(getContext(), getResources().getString(R.string.rating_success_message)
                                   , getResources().getString(R.string.info), getResources().getString(R.string.ok),
                                   null, null, null);

                       } else {
                           Constants.myLearnDialogWithMessage(getContext(), getResources().getString(R.string.rating_error_message)
                                   , getResources().getString(R.string.info), getResources().getString(R.string.ok),
                                   null, null, null);
                           // On failure the unchanged list and the position go back to the
                           // adapter, so the row can show the stored rating again.
                           knowledgeBoosterAdapter.updateList(this.knowledgeBoosterList, selectedPosi);
                       }
                   }

                   break;
               default:
                   Constants.printLine(TAG, "no case statement matched");
                   break;
           }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * The adapter and the layout manager receive the same list reference, so later appends are
     * visible to both.
     */
    public void setListAdapter(List<KnowledgeBooster> knowledgeBoosterList) {
        knowledgeBoosterAdapter.setList(knowledgeBoosterList);
        mLayoutManager.setList(knowledgeBoosterList);
        knowledgeBoosterAdapter.notifyDataSetChanged();
    }

    /**
     * Appends in server order after existing items; a null page adds nothing.
     */
    private void addToKnowledgeBoosterList(List<KnowledgeBooster> knowledgeBoosterList) {
        if (knowledgeBoosterList != null)
            for (KnowledgeBooster knowledgeBooster : knowledgeBoosterList) {
                this.knowledgeBoosterList.add(knowledgeBooster);
            }
    }

    /**
     * On page 1 nothing has been shown yet, so the no-data message appears; on a later page the
     * counter steps back so the next scroll asks for the same page again, for example 3 back to 2
     * and then up to 3.
     */
    private void decideToShowNoDataAndHandlePageNumber() {
        if (this.pageNumber == 1) {
            showNoData();
        } else {
            this.pageNumber = pageNumber - 1;
        }
    }

    private void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        noDataTextView.setText(getResources().getString(R.string.no_resouce_found));
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
    }

    /**
     * The page number the scroll listener passes is not used; this fragment's own pageNumber is
     * advanced instead.
     */
    @Override
    public void sendScrollRequest(int pageNumber) {
        // Only a full last page of 10 allows another request, and only when no page or like
        // request is pending.
        if (listCount == 10 && !isRequestInProgress) {
            if (!Constants.isNetworkAvailable(getActivity()))
                return;
            // With no network the method returns before this step, so pageNumber does not drift
            // ahead of the pages actually loaded.
            this.pageNumber = this.pageNumber + 1;
            createAndSendKnowledgeBoosterRequest(noOfPages);
        }
    }

    /**
     * Flips isLiked first and sends that new value as isLike, so the server is told the state the
     * user wants.
     */
    public void createAndSendKnowledgeBoosterLikeRequest(KnowledgeBooster knowledgeBooster, int position) {
        if (knowledgeBooster.isLiked == 0) {
            knowledgeBooster.isLiked = 1;
        } else {
            knowledgeBooster.isLiked = 0;
        }
        String appCode = WebServiceURL.Companion.getAPP_CODE();
        JSONObject jsonObjectRequest = getKnowledgeBoosterLikeRequestObject(appCode, User.getActiveUser(getActivity())
                .getLMSUserId(appCode), knowledgeBooster.id, knowledgeBooster.isLiked);
        JSONObject paramsObject = new JSONObject();
        try {
            paramsObject.put("jsonRequest", knowledgeBooster.toString());
            // The position is echoed in callBackData so the response and error paths can find the
            // item again.
            paramsObject.put("position", position);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (Constants.isNetworkAvailable(getActivity())) {
            // Shares the in-progress flag with paging, so a pending like also blocks scroll
            // requests.
            isRequestInProgress = true;
            CommonDataService commonDataService = new CommonDataService(getActivity(), className, GET_KNOWLEDGEBOOSTER_LIKE_DETAILS, paramsObject);
            commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_KNOWLEDGE_BOOSTER_LIKE_COUNT(), jsonObjectRequest);
        } else {
            // Without a network the optimistic toggle is undone at once, since no response will
            // come back to settle it.
            knowledgeBooster.isLiked = knowledgeBooster.isLiked == 1 ? 0 : 1;
            showNoNetworkMessage();
        }
    }

    /**
     * Flips isLiked back and redraws that row; the like count was not changed on send, so it needs
     * no correction.
     */
    private void revertLikeState(int position) {
        KnowledgeBooster knowledgeBooster = this.knowledgeBoosterList.get(position);
        knowledgeBooster.isLiked = knowledgeBooster.isLiked == 1 ? 0 : 1;
        knowledgeBoosterAdapter.setKnowledgeBoosterItem(knowledgeBooster, position);
    }

    /**
     * Builds the like request body, with isLike holding 1 or 0 as set in
     * createAndSendKnowledgeBoosterLikeRequest.
     */
    public JSONObject getKnowledgeBoosterLikeRequestObject(String appCode, String userID,
                                                           int knowledgeBoosterId, int isLike) {
        JSONObject jObject = new JSONObject();  // json

        try {
            jObject.put("appCode", appCode);
            jObject.put("userId", userID);
            jObject.put("KRId", knowledgeBoosterId);
            jObject.put("isLike", isLike);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jObject;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate; responses that arrive after this are not
        // handled.
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
        }
    }

    /**
     * Sends a rating without setting isRequestInProgress, so paging and liking are not blocked
     * while it is pending.
     */
    public void submitKRRating(int userRatedValue, int KRId) {
        try {
            if (Constants.isNetworkAvailable(getContext())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("KRID", KRId);
                // The rating request uses the active user's getUserId, while the page and like
                // requests use getLMSUserId for the app code.
                jsonObject.put("userID", User.getActiveUser(getContext()).getUserId());
                jsonObject.put("rating", userRatedValue);


                JSONObject paramObject = new JSONObject();
                paramObject.put("userRatedValue", userRatedValue);
                // the response handler updates the list item at this position
                for (int index = 0; knowledgeBoosterList != null && index < knowledgeBoosterList.size(); index++) {
                    // Takes the first item whose id matches KRId; the position is not checked
                    // again when the response arrives.
                    if (knowledgeBoosterList.get(index).id == KRId) {
                        paramObject.put("selectedPosition", index);
                        break;
                    }
                }

                // The callback data carries userRatedValue and selectedPosition, which the
                // GET_SUBMIT_KR_RATING case reads back.
                CommonDataService commonDataService = new CommonDataService(getContext(), className, GET_SUBMIT_KR_RATING, paramObject);
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_SUBMIT_KR_RATING(), jsonObject);

                Log.v("SubmitKrratingReq", "" + jsonObject);
            } else {
                showNoNetworkMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
