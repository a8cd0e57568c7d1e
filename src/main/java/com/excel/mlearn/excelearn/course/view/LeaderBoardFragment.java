/*
 * Shows a paged leaderboard with a card for the current user, cards for two top entries, and a
 * scrolling list of other users. Pages are requested through
 * LeaderBoardConstants.getLeaderBoardData, tagged with className. Replies come back as broadcasts
 * through the CommonBroadcastReceiver registered in onCreate. onBroadcastReceived parses the
 * reply, then replaces or extends leaderBoardList and calls setData, which fills the cards and the
 * adapter. The filter dialog and pull-to-refresh restart at the first page, while
 * sendLeaderBoardRequest, reached through the layout manager that gets this fragment as listener,
 * asks for the next page. The receiver must be registered before the first fetch in onViewCreated
 * and is unregistered in onDestroy.
 */
package com.excel.mlearn.excelearn.course.view;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.CustomLayoutManager;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.course.entitys.LeaderBoardConstants;
import com.excel.mlearn.excelearn.course.entitys.LeaderboardModelClass;
import com.excel.mlearn.excelearn.course.view.asset_points_view.MyPointsDetailActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements BroadcastInterface so the CommonBroadcastReceiver can pass it replies, and
 * LeaderBoardListener so the CustomLayoutManager built with this fragment can reach
 * sendLeaderBoardRequest.
 */
public class LeaderBoardFragment extends Fragment implements BroadcastInterface, LeaderBoardListener {
    private LeaderBoardRecyclerViewAdaptor mAdapter;
    private Context context;
    private TextView secondPlacePtsTextView;
    private ConstraintLayout leaderBoardContainer;
    private TextView SecondRankTextView;
    private TextView firstRankTextView;
    private TextView CurrentUserRankTextView;
    private ConstraintLayout recyclerContainer;
    private ImageView preLoaderImageView;
    private Guideline guideline;
    private RecyclerView recyclerView;
    private TextView recyclerViewNoData;
    private TextView noDataTextView;
    private TextView noFilterDataTextView;
    private CircleImageView currentUserPlaceImageView;
    private TextView currentUserPlaceNameTextView;
    private TextView currentUserPlacePointsTextView;
    private TextView currentUserPlaceRankView;
    private CircleImageView firstPlaceImageView;
    private TextView firstPlaceNameTextView;
    private TextView firstPlacePointsTextView;
    private TextView firstPlaceRankView;
    private TextView ptsTextView;
    private CircleImageView secondPlaceImageView;
    private TextView secondPlaceNameTextView;
    private TextView secondPlacePointsTextView;
    private TextView secondPlaceRankView;

    /**
     * Index of the applied filter: -1 for none, 0 designation, 1 branch, 2 grade, matching the
     * switch in showFilterDialog and the apply handler. Being static, it is shared by every
     * instance of this fragment, which is why onCreate sets it back to -1.
     */
    private static int checkedPosition = -1;
    /**
     * Used both as the request name passed to getLeaderBoardData and as the action compared in
     * onBroadcastReceived. The reply JSON is also read from the extra under this key, so both ends
     * must use the same string.
     */
    public static final String GET_LEADER_BOARD_SUMMARY = "getLeaderBoard";
    /**
     * Broadcast action the receiver listens for, also handed to getLeaderBoardData so the reply
     * comes back on it. onCreate builds it as the class name, a '-' and
     * Constants.getBundelId(context).
     */
    private String className;
    private FloatingActionButton leaderBoardFilter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private SwipeRefreshLayout noDataSwipeRefreshLayout;
    /**
     * pageNumber is the page last requested. It moves forward in sendLeaderBoardRequest and steps
     * back by one after a failure, but never below the initial page. pageSize is set once in
     * onCreate and is only compared with the initial size in setData and showErrorMessage.
     */
    private int pageNumber, pageSize;
    /**
     * Filter key sent with every request. The empty string means no filter, and only then does
     * setData rebuild the current-user and top-two cards.
     */
    private String SELETED_FILTER_TYPE = "";
    private boolean isPaginationEnabled = true;
    /**
     * Shared by the filter area and the profile image, so a tap on either within 1000 ms of an
     * accepted tap on the other is also ignored.
     */
    private long mLastClickTime = 0;
    EditText filterselectedEditText;
    /**
     * Rows from all pages loaded so far in the current filter. A first-page reply replaces it and
     * later pages are appended, and setAdapter hands it to both the adapter and the layout
     * manager.
     */
    private ArrayList<LeaderboardModelClass> leaderBoardList;
    private ConstraintLayout nameAndPointsTitleLayout;
    private ConstraintLayout filterConstraintLayout;
    private CustomLayoutManager recyclerLayoutManager;
    private boolean isRequestInProgress;
    /**
     * listCount is the row count of the latest successful page. sendLeaderBoardRequest treats a
     * page whose count equals the initial page size as a sign that more rows may follow.
     */
    private int listCount, previousLoadedListCount;

    /**
     * Creates and registers the receiver before any view exists, so the reply to the first fetch
     * in onViewCreated is routed to onBroadcastReceived. RECEIVER_NOT_EXPORTED keeps broadcasts
     * from other apps out of it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiver = new CommonBroadcastReceiver(this);
        context = getActivity();
        className = this.getClass().getName() + "-" + Constants.getBundelId(context);
        leaderBoardList = new ArrayList<>();
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        pageNumber = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER;
        pageSize = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_SIZE;
        SELETED_FILTER_TYPE = "";
        // Resetting the shared filter index here means a new fragment starts unfiltered, in step
        // with the empty SELETED_FILTER_TYPE set just above.
        checkedPosition = -1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_leaderboard, container, false);
    }

    /**
     * Both content containers stay hidden until a reply arrives. With a network, this starts the
     * loader animation and fetches the first page with the current filter. Without one, it shows
     * the no-network text inside the no-data refresh layout, where pulling down retries.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIElements(view);
        leaderBoardContainer.setVisibility(View.GONE);
        recyclerContainer.setVisibility(View.GONE);
        if (Constants.isNetworkAvailable(context)) {
            noFilterDataTextView.setVisibility(View.GONE);
            // pageNumber is a field that outlives the view, so it is reset to keep a recreated
            // view from continuing at a later page.
            pageNumber = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER;
            CoursePlayerConstants.startGifImage(preLoaderImageView, context);
            fetchData(pageNumber, SELETED_FILTER_TYPE);
            noDataSwipeRefreshLayout.setRefreshing(false);
            noDataSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            noDataSwipeRefreshLayout.setVisibility(View.VISIBLE);
            preLoaderImageView.setVisibility(View.GONE);
            noDataTextView.setText(context.getString(R.string.no_network));
            noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks up every view and wires its listeners. It must run before any fetch, because the reply
     * handlers write to these fields. Both refresh layouts share refreshListener, so pulling
     * either one restarts at the first page.
     */
    public void initUIElements(View view) {
        secondPlacePtsTextView = view.findViewById(R.id.secondPlacePtsTextView);
        leaderBoardContainer =  view.findViewById(R.id.leaderBoardContainer);
        SecondRankTextView = view.findViewById(R.id.SecondRankTextView);
        firstRankTextView = view.findViewById(R.id.firstRankTextView);
        CurrentUserRankTextView = view.findViewById(R.id.CurrentUserRankTextView);
        recyclerContainer = view.findViewById(R.id.recyclerContainer);
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
            preLoaderImageView.setVisibility(View.VISIBLE);
        guideline = view.findViewById(R.id.guideline);
        recyclerView = view.findViewById(R.id.leaderBoardListView);
        recyclerViewNoData = view.findViewById(R.id.recyclerViewNoData);
        noDataTextView = view.findViewById(R.id.noDataTextView);
        noFilterDataTextView = view.findViewById(R.id.noFilterDataTextView);
        currentUserPlaceImageView = view.findViewById(R.id.currentUserPlaceImageView);
            currentUserPlaceImageView.setOnClickListener(currentUserPlaceImageClick);
        currentUserPlaceNameTextView = view.findViewById(R.id.currentUserPlaceNameTextView);
        currentUserPlacePointsTextView = view.findViewById(R.id.currentUserPlacePointsTextView);
        currentUserPlaceRankView = view.findViewById(R.id.currentUserPlaceRankView);
        firstPlaceImageView = view.findViewById(R.id.firstPlaceImageView);
        firstPlaceNameTextView = view.findViewById(R.id.FirstPlaceNameTextView);
        firstPlacePointsTextView = view.findViewById(R.id.FirstPlacePointsTextView);
        firstPlaceRankView = view.findViewById(R.id.firstPlaceRankView);
        ptsTextView = view.findViewById(R.id.ptsTextView);
        secondPlaceImageView = view.findViewById(R.id.secondPlaceImageView);
        secondPlaceNameTextView = view.findViewById(R.id.secondPlaceNameTextView);
        secondPlacePointsTextView = view.findViewById(R.id.secondPlacePointsTextView);
        secondPlaceRankView = view.findViewById(R.id.secondPlaceRankView);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
        noDataSwipeRefreshLayout = view.findViewById(R.id.noDataSwipeRefreshLayout);
        noDataSwipeRefreshLayout.setOnRefreshListener(refreshListener);
        leaderBoardFilter = view.findViewById(R.id.leaderBoardFilter);
        leaderBoardFilter.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorPrimary)));
        leaderBoardFilter.setVisibility(View.GONE);
        //create leaderboard adaptor
        mAdapter =  new LeaderBoardRecyclerViewAdaptor(context);
        // The layout manager is given this fragment as its LeaderBoardListener and, in setAdapter,
        // the same list the adapter shows.
        recyclerLayoutManager = new CustomLayoutManager(context, this);
        recyclerView.setLayoutManager(recyclerLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(mAdapter);
        nameAndPointsTitleLayout = view.findViewById(R.id.nameAndPointsTitleLayout);

        filterConstraintLayout = view.findViewById(R.id.filterConstraintLayout);
        filterConstraintLayout.setOnClickListener(showFilter);
        //filter selected edittext
        filterselectedEditText = view.findViewById(R.id.filterselectedEditText);
        // Null text lets the hint show until a filter is applied.
        filterselectedEditText.setText(null, TextView.BufferType.EDITABLE);
        filterselectedEditText.setHint(getActivity().getResources().getString(R.string.tp_filter_heading));
    }

    //OnClicklistner for filter
    private View.OnClickListener showFilter = new View.OnClickListener() {
        public void onClick(View v) {
            //preventing double clicks, using threshold of 1000 ms
            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                return;
            }
            // The time is recorded only when a tap is accepted, so repeated taps inside the window
            // do not push it forward.
            mLastClickTime = SystemClock.elapsedRealtime();
            showFilterDialog();
        }
    };

    //filter dialog method
    private void showFilterDialog() {
        // Builds a fresh dialog on each call and pre-checks the box that matches checkedPosition.
        // It wires the three check boxes to act as a single choice. The applied filter only
        // changes through Apply or Clear All, and both restart at the first page. The cancel icon
        // closes the dialog and keeps the previous filter.
        final Dialog filterDailog;
        // From Lollipop on, the dialog uses the Material light alert theme without a title bar.
        // Older versions use the default dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            filterDailog =  new Dialog(context, android.R.style.Theme_Material_Light_Dialog_Alert);
                filterDailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            filterDailog =  new Dialog(context);
        }
        // A transparent window background lets the dialog layout draw its own shape.
        // setCancelable(false) stops back presses and outside taps from closing it, so only
        // cancel, Apply or Clear All dismiss it.
        filterDailog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        filterDailog.setContentView(R.layout.leaderboard_filter_dailog);
        filterDailog.setCancelable(false);
        // Apply animation
        filterDailog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        //filter the title
        final TextView filterNameTextview =  filterDailog.findViewById(R.id.filterNameTextview);
        ImageView cancelImageView =  filterDailog.findViewById(R.id.cancelImageView);
        //Apply Filter
        Button applyButton =  filterDailog.findViewById(R.id.applyButton);
        //filter options
        final CheckBox designationCheckBox =  filterDailog.findViewById(R.id.designationCheckBox);
        final CheckBox branchCheckBox =  filterDailog.findViewById(R.id.branchCheckBox);
        final CheckBox gradeCheckBox =  filterDailog.findViewById(R.id.gradeCheckBox);
        // clear all filter option
        Button clearAllButton =  filterDailog.findViewById(R.id.clearAllButton);
        // With no filter applied, the summary field goes back to its hint and all boxes start
        // unchecked. Otherwise the matching box is checked and its label is copied into both the
        // summary field and the dialog title. For example, checkedPosition 1 checks branchCheckBox
        // and shows the branch label.
        if (checkedPosition == -1) {
            filterselectedEditText.setText(null, TextView.BufferType.EDITABLE);
            filterselectedEditText.setHint(getActivity().getResources().getString(R.string.tp_filter_heading));
            designationCheckBox.setChecked(false);
            branchCheckBox.setChecked(false);
            gradeCheckBox.setChecked(false);
        } else {
            switch (checkedPosition) {
                case 0:
                    designationCheckBox.setChecked(true);
                    branchCheckBox.setChecked(false);
                    gradeCheckBox.setChecked(false);
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.designation_filter_text), TextView.BufferType.EDITABLE);
                    filterNameTextview.setText(getActivity().getResources().getString(R.string.designation_filter_text));
                    break;
                case 1:
                    designationCheckBox.setChecked(false);
                    branchCheckBox.setChecked(true);
                    gradeCheckBox.setChecked(false);
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.branch_filter_text), TextView.BufferType.EDITABLE);
                    filterNameTextview.setText(getActivity().getResources().getString(R.string.branch_filter_text));
                    break;
                case 2:
                    designationCheckBox.setChecked(false);
                    branchCheckBox.setChecked(false);
                    gradeCheckBox.setChecked(true);
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.grade_filter_text), TextView.BufferType.EDITABLE);
                    filterNameTextview.setText(getActivity().getResources().getString(R.string.grade_filter_text));
                    break;
            }
        }

        cancelImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filterDailog.dismiss();
            }
        });

        // Each handler forces its own box checked and the other two unchecked. Tapping a checked
        // box therefore leaves it checked, and at most one box is ever selected. Only Clear All
        // returns to no selection.
        designationCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filter the title with respect to the checkbox value
                filterNameTextview.setText(getActivity().getResources().getString(R.string.designation_filter_text));
                designationCheckBox.setChecked(true);
                branchCheckBox.setChecked(false);
                gradeCheckBox.setChecked(false);
            }
        });
        branchCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filter the title with respect to the checkbox value
                designationCheckBox.setChecked(false);
                branchCheckBox.setChecked(true);
                gradeCheckBox.setChecked(false);
                filterNameTextview.setText(getActivity().getResources().getString(R.string.branch_filter_text));
            }
        });
        gradeCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // filter the title with respect to the checkbox value
                designationCheckBox.setChecked(false);
                branchCheckBox.setChecked(false);
                gradeCheckBox.setChecked(true);
                filterNameTextview.setText(getActivity().getResources().getString(R.string.grade_filter_text));
            }
        });

        clearAllButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Offline, the dialog closes and nothing is changed, so the previous filter stays
                // applied.
                if(!Constants.isNetworkAvailable(getActivity())) {
                    {
                        filterDailog.dismiss();
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }
                }
                // This progress dialog is dismissed in onBroadcastReceived after a reply, or in
                // showErrorMessage on failure.
                ApplicationDialogManager.show(getActivity());
            //  on click of the clear filter checkbox set to uncheck
                designationCheckBox.setChecked(false);
                branchCheckBox.setChecked(false);
                gradeCheckBox.setChecked(false);
                // Clearing both the key and the shared index makes the next dialog open with no
                // box checked.
                SELETED_FILTER_TYPE = "";
                checkedPosition = -1;
                filterDailog.dismiss();
                filterselectedEditText.setText(null, TextView.BufferType.EDITABLE);
                filterselectedEditText.setHint(getActivity().getResources().getString(R.string.tp_filter_heading));
                // Content stays hidden with the loader showing until the reply arrives, when
                // setData makes the containers visible again.
                leaderBoardContainer.setVisibility(View.GONE);
                recyclerContainer.setVisibility(View.GONE);
                preLoaderImageView.setVisibility(View.VISIBLE);
                nameAndPointsTitleLayout.setVisibility(View.GONE);
                // The page number is reset and the list replaced before the fetch. The response
                // handler replaces rather than appends only on the first page.
                pageNumber = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER;
                leaderBoardList = new ArrayList<>();
                fetchData(pageNumber, SELETED_FILTER_TYPE);
            }
        });
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!Constants.isNetworkAvailable(getActivity())) {
                    {
                        filterDailog.dismiss();
                        Constants.showNoNetworkAvailableMessage(context);
                        return;
                    }
                }
                ApplicationDialogManager.show(getActivity());
                // The boxes are read in designation, branch, grade order. If none is checked, the
                // filter is cleared as Clear All does. The key sent to the server comes from the
                // small-text resources, while the summary field shows the display label.
                if (designationCheckBox.isChecked()) {
                    SELETED_FILTER_TYPE = getActivity().getResources().getString(R.string.designation_filter__small_text);
                    checkedPosition = 0;
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.designation_filter_text), TextView.BufferType.EDITABLE);
                } else if (branchCheckBox.isChecked()) {
                    SELETED_FILTER_TYPE = getActivity().getResources().getString(R.string.branch_filter_small_text);
                    checkedPosition = 1;
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.branch_filter_text), TextView.BufferType.EDITABLE);
                } else if (gradeCheckBox.isChecked()) {
                    SELETED_FILTER_TYPE = getActivity().getResources().getString(R.string.grade_filter_small_text);
                    checkedPosition = 2;
                    filterselectedEditText.setText(getActivity().getResources().getString(R.string.grade_filter_text), TextView.BufferType.EDITABLE);
                } else {
                    SELETED_FILTER_TYPE = "";
                    checkedPosition = -1;
                    // Setting empty text brings back the hint set in initUIElements.
                    filterselectedEditText.setText(SELETED_FILTER_TYPE, TextView.BufferType.EDITABLE);
                }
                // The dialog closes before the fetch. The reply for the first page then fills the
                // newly emptied list rather than appending to it.
                filterDailog.dismiss();
                leaderBoardContainer.setVisibility(View.GONE);
                recyclerContainer.setVisibility(View.GONE);
                preLoaderImageView.setVisibility(View.VISIBLE);
                nameAndPointsTitleLayout.setVisibility(View.GONE);
                pageNumber = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER;
                leaderBoardList = new ArrayList<>();
                fetchData(pageNumber, SELETED_FILTER_TYPE);
            }
        });
        filterDailog.show();
    }

    //Fetch data
    private void fetchData(int pageNumber, String seleted_filter_type) {
        // Sends a single page request whose reply comes back as a broadcast on className. The
        // pageNumber parameter hides the field of the same name, so callers must update the field
        // themselves, as sendLeaderBoardRequest does with ++pageNumber.
        if (Constants.isNetworkAvailable(context)) {
            // Cleared when a reply or an error marker reaches onBroadcastReceived. While it
            // is set, sendLeaderBoardRequest asks for no further pages.
            isRequestInProgress = true;
            noDataTextView.setVisibility(View.GONE);
            String pageNumberAsString = String.valueOf(pageNumber);
            // This local also hides the pageSize field, and the size sent is always the initial
            // constant. The academic dates come from the default shared preferences and are sent
            // as empty strings if never stored.
            String pageSize = String.valueOf(LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_SIZE);
            String academicStartDate = PreferenceManager.getDefaultSharedPreferences(context).getString("academicStartDate", "");
            String academicEndDate = PreferenceManager.getDefaultSharedPreferences(context).getString("academicEndDate", "");
            String leaderBoardUserId = String.valueOf(LeaderBoardConstants.LEADER_BOARD_LMS_USER_ID);
            LeaderBoardConstants.getLeaderBoardData(context,  className,GET_LEADER_BOARD_SUMMARY,seleted_filter_type,
                    pageNumberAsString,pageSize, academicStartDate, academicEndDate,leaderBoardUserId);
        } else {
            // Offline, isRequestInProgress is left unchanged, so no request is marked as
            // outstanding.
            noDataTextView.setText(context.getString(R.string.no_network));
            noDataTextView.setVisibility(View.VISIBLE);
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    //Refresh method
    public void refreshData() {
        // Restarts at the first page with the current filter. Offline, both spinners are stopped
        // here, because no reply will come to stop them.
        if (Constants.isNetworkAvailable(context)) {
            noDataTextView.setVisibility(View.GONE);
            pageNumber = LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER;
            fetchData(pageNumber, SELETED_FILTER_TYPE);
        } else {
            swipeRefreshLayout.setRefreshing(false);
            noDataSwipeRefreshLayout.setRefreshing(false);
            Constants.showNoNetworkAvailableMessage(context);
        }
    }

    //OnRefreshListner
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // The list is emptied before the refresh is sent. A first-page reply replaces it
            // anyway, and this also drops the old rows if the refresh cannot be sent.
            leaderBoardList = new ArrayList<>();
            refreshData();
        }
    };

    // method for set data
    public void setData(LeaderboardModelClass leaderBoardUserData) {
        // Runs after each successful reply, once onBroadcastReceived has assigned or extended
        // leaderBoardList. The containers are made visible and the whole list is pushed to the
        // adapter.
        if (leaderBoardList != null) {
            leaderBoardContainer.setVisibility(View.VISIBLE);
            recyclerContainer.setVisibility(View.VISIBLE);
            nameAndPointsTitleLayout.setVisibility(View.VISIBLE);
            // The cards are rebuilt only for an unfiltered first page that has a 'my' entry. For
            // example, an unfiltered page-two reply skips bindDataToUI but still refreshes the
            // list, so the cards keep the first-page data.
            if (pageSize == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_SIZE && pageNumber == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER && leaderBoardUserData != null && SELETED_FILTER_TYPE.equals("")) {
                bindDataToUI(leaderBoardUserData);
            }
            setAdapter();
        } else {
            noDataTextView.setText(context.getString(R.string.no_rank_text));
            noDataTextView.setVisibility(View.VISIBLE);
        }
    }

    //setAdapter()
    public void setAdapter() {
        // An empty or null list shows the no-rank text in noFilterDataTextView and hides the list.
        // Otherwise the whole list goes to the adapter and the layout manager, and
        // notifyDataSetChanged redraws every row, even when only one page was appended.
        if (leaderBoardList != null && leaderBoardList.size() > 0) {
            recyclerViewNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            noFilterDataTextView.setVisibility(View.GONE);
            mAdapter.setDataList(leaderBoardList);
            recyclerLayoutManager.setList(leaderBoardList);
            noDataTextView.setVisibility(View.GONE);
            mAdapter.notifyDataSetChanged();
        } else {
            noFilterDataTextView.setText(context.getString(R.string.no_rank_text));
            noFilterDataTextView.setVisibility(View.VISIBLE);
            recyclerViewNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    //OnClickListner for current user image
    View.OnClickListener currentUserPlaceImageClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The network check runs before the double-tap check. Offline taps therefore show the
            // message every time and never update mLastClickTime.
            if (Constants.isNetworkAvailable(getActivity())) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent individualItemIntent = new Intent(context, MyPointsDetailActivity.class);
                individualItemIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(individualItemIntent);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };

    //OnclickListner for back navigation
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getActivity().finish();
        }
    };

    //Method for bind data to UI
    public void bindDataToUI(LeaderboardModelClass leaderBoardUserData) {
        // Fills the current-user card from the 'my' entry and the two top cards from
        // leaderBoardList. Server fields may be empty or hold the literal string "null", so each
        // is checked against both. Image and name fall back to the active User's profile, and
        // points and rank fall back to "0".
        String imagePath = "";
        String userName = "";
        String userScore = "";
        String userRank = "";
        String userPosition = "";
        //for user data
        if (leaderBoardUserData.name != null && !leaderBoardUserData.name.equals("null")) {
            imagePath = leaderBoardUserData.imageURL;
            if (imagePath == null || imagePath.equals("") || imagePath.equals("null")) {
                imagePath = User.getActiveUser(context).getProfilePicPath();
            }
            userScore = leaderBoardUserData.points;
            if (userScore.equals("null") || userScore.equals("")) {
                userScore = "0";
            }
            userRank = leaderBoardUserData.rank;
            if (userRank.equals("null") || userRank.equals("")) {
                userRank = "0";
            }
            userName = leaderBoardUserData.name;
            if (userName.equals("null") || userName.equals("")) {
                userName = User.getActiveUser(context).getFirstName();
            }
            userPosition = leaderBoardUserData.position + "";
            if (userPosition.equals("0")) {
                currentUserPlaceRankView.setVisibility(View.GONE);
            } else {
                currentUserPlaceRankView.setVisibility(View.GONE);
            }
        } else {
            imagePath = User.getActiveUser(context).getProfilePicPath();
            userName = User.getActiveUser(context).getFirstName();
            currentUserPlaceRankView.setVisibility(View.GONE);
            userScore = "0";
        }

        // Paths without "http" anywhere get the repository URL from WebServiceURL in front, and
        // every space becomes %20. For example, 'img/a b.png' becomes the repository URL followed
        // by 'img/a%20b.png'. The image is resized to a DP_90 square and drawn through a
        // RoundedImageBitmapTarget.
        if (imagePath != null && imagePath.length() != 0) {
            int widthImage = (int) context.getResources().getDimension(R.dimen.DP_90);
            if (!imagePath.contains("http")) {
                    imagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + imagePath;
            }
            imagePath = imagePath.replaceAll(" ", "%20");
            RequestCreator imageRequest = Picasso.with(context).load(imagePath).resize(widthImage, widthImage).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);
            RoundedImageBitmapTarget rounded = new RoundedImageBitmapTarget(context, currentUserPlaceImageView);
            imageRequest.into(rounded);
            // Storing the target as the view's tag keeps a strong reference to it while the load
            // runs, since Picasso holds targets only weakly.
            currentUserPlaceImageView.setTag(rounded);
        } else {
            currentUserPlaceImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
        currentUserPlaceNameTextView.setText(userName);
        currentUserPlacePointsTextView.setText(userScore);
        // A rank of "0" leaves the rank text as it was instead of writing a zero rank.
        if ( !userRank.equals("0")) {
            CurrentUserRankTextView.setText(getActivity().getResources().getString(R.string.rank_text) + userRank);
        }
        currentUserPlaceRankView.setText(userPosition);
        //for Rank 1,2 (the list positions depend on the current user's own rank)
        int posRank1, posRank2;
        // The top cards need at least two rows. Which rows are read depends on the user's own
        // rank: rank "1" reads rows 1 and 2, rank "2" reads rows 0 and 2, and any other rank reads
        // rows 0 and 1.
        if (leaderBoardList.size() > 1) {
            if (leaderBoardUserData.rank.equals("1")) {
                posRank1 = 1;
                posRank2 = 2;
            } else if (leaderBoardUserData.rank.equals("2")) {
                posRank1 = 0;
                posRank2 = 2;
            } else {
                posRank1 = 0;
                posRank2 = 1;
            }
            //first place user
            int widthImage = (int) context.getResources().getDimension(R.dimen.DP_60);
            imagePath = leaderBoardList.get(posRank1).imageURL;
            if (imagePath != null && imagePath.length() != 0) {
                if (!imagePath.contains("http")) {
                    imagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + imagePath;
                }
                imagePath = imagePath.replaceAll(" ", "%20");
                RequestCreator imageRequest = Picasso.with(context).load(imagePath).resize(widthImage, widthImage).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);
                RoundedImageBitmapTarget rounded = new RoundedImageBitmapTarget(context, firstPlaceImageView);
                imageRequest.into(rounded);
                firstPlaceImageView.setTag(rounded);
            } else {
                firstPlaceImageView.setImageResource(R.drawable.round_shape_user_ic);
            }
            firstPlaceNameTextView.setText(leaderBoardList.get(posRank1).name);
            // Null or "null" points are shown as "0", and the rank label is built from the rank
            // text resource followed by the row's rank.
            if (!(leaderBoardList.get(posRank1).points == null || leaderBoardList.get(posRank1).points.equals("null"))) {
                firstPlacePointsTextView.setText(leaderBoardList.get(posRank1).points);
            } else {
                firstPlacePointsTextView.setText("0");
            }
            firstRankTextView.setText(getActivity().getResources().getString(R.string.rank_text) + leaderBoardList.get(posRank1).rank);
            //second place user
            if (leaderBoardList.size() > 2) {
                imagePath = leaderBoardList.get(posRank2).imageURL;
                if (imagePath != null && imagePath.length() != 0) {
                    if (!imagePath.contains("http")) {
                        imagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + imagePath;
                    }
                    imagePath = imagePath.replaceAll(" ", "%20");
                    RequestCreator imageRequest = Picasso.with(context).load(imagePath).resize(widthImage, widthImage).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);
                    RoundedImageBitmapTarget rounded = new RoundedImageBitmapTarget(context, secondPlaceImageView);
                    imageRequest.into(rounded);
                    secondPlaceImageView.setTag(rounded);
                } else {
                    secondPlaceImageView.setImageResource(R.drawable.round_shape_user_ic);
                }
                secondPlaceNameTextView.setText(leaderBoardList.get(posRank2).name);
                if (!(leaderBoardList.get(posRank2).points == null || leaderBoardList.get(posRank2).points.equals("null"))) {
                    secondPlacePointsTextView.setText(leaderBoardList.get(posRank2).points);
                } else {
                    secondPlacePointsTextView.setText("0");
                }
                SecondRankTextView.setText(getActivity().getResources().getString(R.string.rank_text) + leaderBoardList.get(posRank2).rank);
            }
            // With exactly two rows, only the first card is filled and every view of the second
            // card is hidden.
            if (leaderBoardList.size() <= 2) {
                secondPlaceImageView.setVisibility(View.GONE);
                secondPlaceNameTextView.setVisibility(View.GONE);
                secondPlacePointsTextView.setVisibility(View.GONE);
                secondPlacePtsTextView.setVisibility(View.GONE);
                secondPlaceRankView.setVisibility(View.GONE);
                SecondRankTextView.setVisibility(View.GONE);
            }
        } else {
            // With zero or one row, both top cards are hidden, including the shared points label.
            firstPlaceImageView.setVisibility(View.GONE);
            firstPlacePointsTextView.setVisibility(View.GONE);
            firstPlaceNameTextView.setVisibility(View.GONE);
            firstPlaceRankView.setVisibility(View.GONE);
            ptsTextView.setVisibility(View.GONE);
            secondPlaceImageView.setVisibility(View.GONE);
            secondPlaceNameTextView.setVisibility(View.GONE);
            secondPlacePointsTextView.setVisibility(View.GONE);
            secondPlacePtsTextView.setVisibility(View.GONE);
            secondPlaceRankView.setVisibility(View.GONE);
        }
    }

    //MessageDialog OK Button click
    View.OnClickListener actvityCloseClickListner = new View.OnClickListener() {
        public void onClick(View v) {
        }
    };

    /**
     * Created and registered in onCreate and unregistered in onDestroy. It passes each broadcast
     * on the className action to onBroadcastReceived.
     */
    private BroadcastReceiver receiver;

    /**
     * The parcelType extra names the action, and the extra stored under that action holds either
     * the reply JSON or an error marker. The loader is hidden first, so it disappears whatever the
     * outcome. Any exception not caught inside, such as missing extras, ends in the outer catch
     * and showErrorMessage.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        try {
            preLoaderImageView.setVisibility(View.GONE);
            if (intent == null) {
                return;
            }
            String action = intent.getExtras().getString("parcelType", "");
            String action_value = "";
            try {
                // If reading the value fails, action_value stays empty and processing continues to
                // the switch.
                action_value =  intent.getExtras().getString(action, "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Both error markers reset the request flag and the swipe-refresh indicators, show the
            // error and step back to the failed page, then return.
            if (action_value.equals("serviceError") || action_value.equals("networkError")) {
                isRequestInProgress = false;
                swipeRefreshLayout.setRefreshing(false);
                noDataSwipeRefreshLayout.setRefreshing(false);
                showErrorMessage();
                if (pageNumber > LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER) pageNumber--;
                return;
            }
            // Only GET_LEADER_BOARD_SUMMARY is handled. Any other action shows the error dialog
            // and still stops the spinners below.
            switch (action) {
                case GET_LEADER_BOARD_SUMMARY:
                    try {
                        // The flag is cleared before parsing, so a malformed reply still lets
                        // sendLeaderBoardRequest try again.
                        isRequestInProgress = false;
                        String response = intent.getExtras().getString(GET_LEADER_BOARD_SUMMARY, "");
                        JSONObject result = new JSONObject(response);
                        // Only a statusCode of S001 is parsed as data; any other code shows the
                        // error dialog. The 'my' object becomes the current-user entry and the
                        // other-users array becomes this page's rows.
                        if (result.getString("statusCode").equals("S001"))
                        {
                            JSONObject jsonResponse = result.getJSONObject("response");
                            LeaderboardModelClass leaderBoardUserData = LeaderBoardConstants.parseLeaderBoardUserContent(jsonResponse.optJSONObject("my"));
                            ArrayList<LeaderboardModelClass> otherUsers = LeaderBoardConstants.parseLeaderBoardContent(context,jsonResponse.optJSONArray(LeaderBoardConstants.LEADER_BOARD_OTHER_USERS));
                            listCount = otherUsers.size();
                            // A first-page reply replaces the list, and later pages are appended.
                            // For example, a first page of N rows followed by a second page of M
                            // rows leaves N+M rows. The replacement also drops anything left from
                            // an earlier filter.
                            if (pageNumber == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER) {
                                leaderBoardList = new ArrayList<>();
                                leaderBoardList = otherUsers;
                            } else {
                                addToLeaderBoardList(otherUsers);
                            }
                            setData(leaderBoardUserData);
                        } else {
                            showErrorMessage();
                            // sendLeaderBoardRequest pre-increments pageNumber, so stepping back
                            // makes the next request ask for the same page again. For example, a
                            // failed page 3 sets pageNumber to 2, and the next request sends 3
                            // again.
                            if (pageNumber > LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER) pageNumber--;
                        }
                        // Dismisses the progress dialog shown by Apply or Clear All, after both
                        // success and a bad status code.
                        ApplicationDialogManager.dismiss();
                    } catch (Exception e) {
                        showErrorMessage();
                        if (pageNumber > LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER) pageNumber--;
                        e.printStackTrace();
                    }
                    break;
                default:
                    showErrorMessage();
                    break;
            }
            // This runs after every switch outcome, but not after the early return for error
            // markers, which stops the spinners itself. The no-data layout is hidden once a reply
            // has been handled.
            swipeRefreshLayout.setRefreshing(false);
            noDataSwipeRefreshLayout.setVisibility(View.GONE);
            noDataSwipeRefreshLayout.setRefreshing(false);
        } catch (Exception e) {
            e.printStackTrace();
            showErrorMessage();
        }
    }

    /**
     * The no-rank text is shown only when pageNumber is still the first page. Error markers and
     * bad status codes call this before stepping back, so a failed page 2 keeps the rows already
     * loaded. The progress dialog is dismissed each time, and the message dialog's OK listener has
     * an empty body.
     */
    private void showErrorMessage() {
        if (pageSize == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_SIZE && pageNumber == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_NUMBER) {
            noDataTextView.setText(context.getString(R.string.no_rank_text));
            noDataTextView.setVisibility(View.VISIBLE);
        }
        ApplicationDialogManager.dismiss();
        String title = getActivity().getResources().getString(R.string.no_data_available_text);
        String serviceErrorText = getActivity().getResources().getString(R.string.service_error_text);
        Constants.myLearnDialogWithMessage(context, title,serviceErrorText , "OK", actvityCloseClickListner, null, null);
    }

    // add to Leader Board List
    private void addToLeaderBoardList(ArrayList<LeaderboardModelClass> leaderboardModelClassArrayList) {
        // Adds the page's rows after those already loaded, in the order the reply listed them.
        for (LeaderboardModelClass lmc : leaderboardModelClassArrayList) {
            leaderBoardList.add(lmc);
        }
    }

    //for sort by rank
    private ArrayList<LeaderboardModelClass> sortByRank() {
        ArrayList<LeaderboardModelClass> sortedList = new ArrayList<>();

        return sortedList;
    }

    /**
     * Unregisters the receiver registered in onCreate. An exception, such as when it is no longer
     * registered, is printed and ignored.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {

            context.unregisterReceiver(receiver);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void sendLeaderBoardRequest(int lastVisibleItem) {
        // Offline, this returns silently without a message, so scrolling offline does nothing.
        if(!Constants.isNetworkAvailable(getActivity())) {
            return;
        }
        // A page is requested only when the last reply was a full page and no request is
        // outstanding. A short page is taken as the end of the list, so paging stops until a
        // refresh or filter restarts at the first page. For example, with a page size of 20 and a
        // last reply of 20 rows, pageNumber goes from 1 to 2 and page 2 is fetched. A later reply
        // of 7 rows stops paging.
        if (listCount == LeaderBoardConstants.INITIAL_LEADER_BOARD_PAGE_SIZE && !isRequestInProgress) {
            fetchData(++pageNumber, SELETED_FILTER_TYPE);
        }
    }
}
