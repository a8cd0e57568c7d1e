/*
 * Shows forum posts whose posts field is null in a swipe-to-refresh list, optionally narrowed to
 * the active user's own posts or to everyone else's. The data constructor keeps only those entries
 * before any view exists. onViewCreated then finds the views and applies the stored filter,
 * switching between the list and the no-data view. New data arrives through updateDataSet(list,
 * filter), which rebuilds unfilteredData, re-filters it and refreshes one adapter that is reused
 * across updates. A swipe with network only calls back to the SwipeInterface.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.profile.model.User;

import java.util.ArrayList;
import java.util.List;

public class AskAnExpertUnAnsweredFragment extends Fragment {
    Runnable runnable;
    RecyclerView recyclerView;
    AskAnExpertUnAnsAdapter askAnExpertUnAnsAdapter;
    Context context;
    TextView nodataTextView;
    ConstraintLayout noDataView;
    /**
     * Empty means no filtering, "0" means only the active user's posts, and any other value means
     * only other users' posts, as applied in initWithFilter.
     */
    String filterClicked = "";
    /**
     * unfilteredData holds the posts kept by parseUnAnsweredData; filteredData is rebuilt from it
     * on every initWithFilter call and is the list the adapter shows.
     */
    ArrayList<UserPost> filteredData, unfilteredData;
    private ImageView preLoaderImageView;


    private View view;
    SwipeInterface swipeInterface;

    /**
     * With this constructor unfilteredData stays null, so parseAndSetDataToRecyclerAdapter takes
     * the no-data branch.
     */
    public AskAnExpertUnAnsweredFragment() {

    }

    /**
     * userPostList must be non-null, since parseUnAnsweredData iterates it directly; only data is
     * prepared here, and the views are touched later in onViewCreated.
     */
    public AskAnExpertUnAnsweredFragment(Context context, ArrayList<UserPost> userPostList, String filterId, SwipeInterface swipeInterface) {
        this.context = context;
        parseUnAnsweredData(userPostList);
        this.filterClicked = filterId;
        this.swipeInterface = swipeInterface;
    }

    SwipeRefreshLayout swipeRefreshLayoutProg;
    Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initUIElements looks up views through this stored field, so it must be set before
        // onViewCreated runs.
        this.view = inflater.inflate(R.layout.fragment_ask_an_axpert_answered, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be found before the data step writes their visibility.
        initUIElements();
        parseAndSetDataToRecyclerAdapter();
    }

    /**
     * Starts neutral: list hidden and empty container shown, with its message hidden until the
     * data step decides.
     */
    private void initUIElements() {
        noDataView = view.findViewById(R.id.ansNoDataView);
        nodataTextView = view.findViewById(R.id.nodataTextView);
        recyclerView = view.findViewById(R.id.AaeForumRecyclerView);
        swipeRefreshLayoutProg = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutProg);
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        nodataTextView.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager1);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorPrimary));
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
    }

    private void parseAndSetDataToRecyclerAdapter() {
        // Clears any spinner left over from a swipe before results are shown.
        swipeRefreshLayoutProg.setRefreshing(false);
        if (unfilteredData != null && unfilteredData.size() > 0) {
            // Example: with three such posts, one of them by the active user, filter "0" leaves
            // one row and filter "1" leaves two.
            initWithFilter(filterClicked);
            if (filterClicked != null && filteredData.size() > 0) {
                updateAdapter(filteredData);
            } else {
                recyclerView.setVisibility(View.GONE);
                noDataView.setVisibility(View.VISIBLE);
                nodataTextView.setVisibility(View.VISIBLE);
                nodataTextView.setText(context.getResources().getString(R.string.noData));
            }
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            nodataTextView.setVisibility(View.VISIBLE);
            nodataTextView.setText(getResources().getString(R.string.noData));
        }
    }

    /**
     * Without network the spinner is stopped here because no refresh is requested; with network it
     * keeps spinning until updateDataSet sets refreshing to false.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(getActivity())) {
                swipeInterface.onSwipe();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    /**
     * The adapter is created and attached once; later calls pass the new list to the same adapter
     * through setUnAnsUserPostList, so the RecyclerView keeps its adapter across filter changes.
     */
    private void updateAdapter(List<UserPost> filteredData) {
        if (askAnExpertUnAnsAdapter == null) {
            askAnExpertUnAnsAdapter = new AskAnExpertUnAnsAdapter(filteredData, context);
            recyclerView.setAdapter(askAnExpertUnAnsAdapter);
        }
        askAnExpertUnAnsAdapter.setUnAnsUserPostList(filteredData);

        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.GONE);

    }

    // Keeps only the posts that have no replies yet
    public void parseUnAnsweredData(List<UserPost> userPostList) {
        // Replaces rather than appends, so a second call discards the earlier posts.
        unfilteredData = new ArrayList<>();
        for (UserPost userPost : userPostList) {
            if (userPost.posts == null) {
                unfilteredData.add(userPost);
            }
        }
    }

    /**
     * Rebuilds filteredData from unfilteredData by comparing against the active user's id; every
     * postedUserId must be non-null because equals is called on it.
     */
    private void initWithFilter(String filter) {
        filteredData = new ArrayList<>();
        // filter must not be null. An empty filter takes a copy of unfilteredData.
        if (filter.isEmpty()) {
            filteredData = new ArrayList<>(unfilteredData);
        } else {
            if (unfilteredData.size() > 0) {
                String userId = User.getActiveUser(context).getUserId();
                // Example: active user "42" and posts by "42", "7" and "42": filter "0" keeps two,
                // and any other non-empty filter keeps the one by "7".
                if (filter.equals("0")) {
                    for (UserPost userPost : unfilteredData) {
                        if (userPost.postedUserId.equals(userId)) {
                            filteredData.add(userPost);
                        }
                    }
                } else {
                    for (UserPost userPost : unfilteredData) {
                        if (!userPost.postedUserId.equals(userId)) {
                            filteredData.add(userPost);
                        }
                    }
                }
            }
        }

    }

    /**
     * Re-filters the current unfilteredData without new data; it needs the views from
     * onViewCreated, since it writes their visibility and stops the spinner.
     */
    public void updateDataSet(String filter) {
        filterClicked = filter;
        initWithFilter(filter);
        if (filteredData.size() != 0) {
            updateAdapter(filteredData);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            nodataTextView.setVisibility(View.VISIBLE);
            nodataTextView.setText(context.getResources().getString(R.string.noData));
        }
        swipeRefreshLayoutProg.setRefreshing(false);
    }


    /**
     * Stores the filter, replaces unfilteredData with the null-posts subset of the new list, then
     * lets the one-argument overload filter and display it.
     */
    public void updateDataSet(List<UserPost> userPostList, String filterId) {
        this.filterClicked = filterId;
        parseUnAnsweredData(userPostList);
        updateDataSet(filterId);
    }
}
