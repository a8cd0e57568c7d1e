/*
 * Hosts the answered-questions list. The constructor that takes arguments keeps only posts that
 * carry replies. onViewCreated then looks up the views and applies the stored filter, showing
 * either the list, through one AskAnExpertAnsAdapter, or a no-data message. A swipe asks the host,
 * through SwipeInterface, to reload, and updateDataSet re-filters and stops the refresh spinner.
 * Both updateDataSet overloads touch views, so they need onViewCreated to have run first.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class AskAnExpertAnsweredFragment extends Fragment {

    private View view;
    /**
     * Posts with replies, filled by parseAnsweredData; every filter starts from this list.
     */
    ArrayList<UserPost> unfilteredData;
    /**
     * Result of the last initWithFilter run, handed to the adapter.
     */
    ArrayList<UserPost> filteredData;
    Context context;
    /**
     * Empty shows all posts. AskAnExpertEntityParsing.GET_ASKANEXPERT_FILTER_ASKEDBYME shows the
     * active user's own posts, and any other value shows other users' posts.
     */
    String filterClicked = "";
    AskAnExpertAnsAdapter askAnExpertAdapter;
    Handler handler;
    Runnable runnable;

    RecyclerView recyclerView;
    private ConstraintLayout noDataView;
    private TextView nodataTextView;
    SwipeRefreshLayout swipeRefreshLayoutProg;
    private ImageView preLoaderImageView;


    SwipeInterface swipeListener;

    public AskAnExpertAnsweredFragment() {

    }

    /**
     * Parsing happens here, before any view exists; filterClicked and swipeInterface are stored
     * for onViewCreated and the swipe handler.
     */
    public AskAnExpertAnsweredFragment(Context context, ArrayList<UserPost> response, String filterClicked, SwipeInterface swipeInterface) {
        this.context = context;
        unfilteredData = new ArrayList<>();
        parseAnsweredData(response);
        this.filterClicked = filterClicked;
        this.swipeListener = swipeInterface;
    }

    /**
     * With no network the spinner stops at once and a message is shown. Otherwise it keeps
     * spinning until updateDataSet turns it off.
     */
    private SwipeRefreshLayout.OnRefreshListener swipeButton = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(getActivity())) {
                swipeListener.onSwipe();
            } else {
                swipeRefreshLayoutProg.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getActivity());
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_ask_an_axpert_answered, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The order matters, because parseAndSetDataToRecyclerAdapter uses the views looked up by
        // initUIElements.
        initUIElements();
        parseAndSetDataToRecyclerAdapter();
    }

    private void initUIElements() {
        noDataView = view.findViewById(R.id.ansNoDataView);
        nodataTextView = view.findViewById(R.id.nodataTextView);
        recyclerView = (RecyclerView) view.findViewById(R.id.AaeForumRecyclerView);
        swipeRefreshLayoutProg = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayoutProg);
        // The start state hides the list and shows the empty-state container with its message
        // hidden, until the data has been checked.
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        nodataTextView.setVisibility(View.GONE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorPrimary));
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
    }

    private void parseAndSetDataToRecyclerAdapter() {
        swipeRefreshLayoutProg.setRefreshing(false);
        // Two cases give the no-data message: no posts with replies at all, or none left after the
        // filter. For example, with the asked-by-me filter and only other users' posts,
        // filteredData is empty.
        if (unfilteredData != null && unfilteredData.size() > 0) {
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
     * A post counts as answered when posts is not null. The parser only creates that list when at
     * least one reply exists, so every kept post has a first reply for the adapter. The field is
     * replaced rather than appended to.
     */
    public void parseAnsweredData(List<UserPost> response) {
        unfilteredData = new ArrayList<>();
        for (UserPost userPost : response) {
            if (userPost.posts != null) {
                unfilteredData.add(userPost);

            }
        }
    }

    private void initWithFilter(String filterClicked) {
        filteredData = new ArrayList<>();

        // An empty filter takes a copy of unfilteredData.
        if (filterClicked.isEmpty()) {
            filteredData = new ArrayList<>(unfilteredData);
        } else if (unfilteredData.size() > 0) {
            // The active user's id is read only when a non-empty filter is set.
            User user = User.getActiveUser(this.context);
            String userId = user.getUserId();
            if (filterClicked.equals(AskAnExpertEntityParsing.GET_ASKANEXPERT_FILTER_ASKEDBYME)) {

                for (UserPost userPost :
                        unfilteredData) {

                    // equals is called on postedUserId, so each post must carry a non-null id.
                    if (userPost.postedUserId.equals(userId)) {
                        filteredData.add(userPost);
                    }
                }

            } else {
                for (UserPost userPost :
                        unfilteredData) {
                    if (!userPost.postedUserId.equals(userId)) {
                        filteredData.add(userPost);
                    }
                }
            }
        }
    }

    /**
     * Re-filters the current data without parsing again, as when only the filter changes.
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
     * Replaces the data with a fresh response, dropping posts without replies, then re-filters it.
     */
    public void updateDataSet(List<UserPost> userPostList, String filter) {
        filterClicked = filter;
        parseAnsweredData(userPostList);
        updateDataSet(filter);
    }

    private void updateAdapter(List<UserPost> userPostList) {
        // The adapter is created once. Later calls only swap its list.
        if (askAnExpertAdapter == null) {
            askAnExpertAdapter = new AskAnExpertAnsAdapter(userPostList, context);
            recyclerView.setAdapter(askAnExpertAdapter);
        }
        askAnExpertAdapter.setAnsUserPostList(userPostList);
        // Showing the list hides both empty-state views, reversing the start state set in
        // initUIElements.
        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.GONE);
    }
}
