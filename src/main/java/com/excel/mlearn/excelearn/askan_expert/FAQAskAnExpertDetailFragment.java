/*
 * Shows a list of FAQ detail entries in the same layout resource as AskAnExpertUnAnsweredFragment,
 * with a no-data view when there is nothing to show. The constructor stores faqList, and
 * onViewCreated binds that list directly to a new FAQDetailsAdapter. Later updates go through
 * updateDataSet(list, filter). It copies the list into unfilteredData and filters it by comparing
 * askExpertID with the active user's id. The result either goes to the existing adapter or
 * switches to the no-data view. A swipe with network calls the SwipeInterface listener; without
 * network it stops the spinner and shows a message.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.os.Bundle;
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

public class FAQAskAnExpertDetailFragment extends Fragment {
    private RecyclerView recyclerView;
    private FAQDetailsAdapter faqDetailsAdapter;
    private Context context;
    private TextView nodataTextView;
    private ConstraintLayout noDataView;
    /**
     * Stored from the constructor but not applied to the first display; it takes effect only
     * through updateDataSet.
     */
    private String filterClicked = "";
    /**
     * faqList is what onViewCreated shows first; unfilteredData starts empty and is filled only by
     * parseAnsweredData.
     */
    private ArrayList<FAQDetailsModel> faqList;
    private ArrayList<FAQDetailsModel> filteredData, unfilteredData;
    private ImageView preLoaderImageView;

    private View view;
    private SwipeRefreshLayout swipeRefreshLayoutProg;
    private SwipeInterface swipeListener;

    public FAQAskAnExpertDetailFragment() {

    }

    /**
     * filteredData starts as the same list object as faqList, not a copy; initWithFilter replaces
     * it with a new list before it filters anything.
     */
    public FAQAskAnExpertDetailFragment(Context context, ArrayList<FAQDetailsModel> faqList, String filterId, SwipeInterface swipeListener) {
        this.context = context;
        this.unfilteredData = new ArrayList<>();
        this.filteredData = faqList;
        this.faqList = faqList;
        this.filterClicked = filterId;
        this.swipeListener = swipeListener;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.view = inflater.inflate(R.layout.fragment_ask_an_axpert_answered, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUIElements();
        // The first display skips the filter path: the whole faqList goes to a fresh adapter, so
        // filterId has no effect yet.
        if (faqList != null && faqList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            noDataView.setVisibility(View.GONE);
            nodataTextView.setVisibility(View.GONE);
            // Keeping the adapter in the field lets updateAdapter reuse it later instead of
            // building a second one.
            faqDetailsAdapter = new FAQDetailsAdapter(faqList, context);
            recyclerView.setAdapter(faqDetailsAdapter);
        } else {
            recyclerView.setVisibility(View.GONE);
            noDataView.setVisibility(View.VISIBLE);
            nodataTextView.setVisibility(View.VISIBLE);
            nodataTextView.setText(getResources().getString(R.string.noData));
        }
    }

    /**
     * Views start with the list hidden and the empty container shown, and onViewCreated then
     * chooses between list and message.
     */
    private void initUIElements() {
        noDataView = view.findViewById(R.id.ansNoDataView);
        nodataTextView = view.findViewById(R.id.nodataTextView);
        recyclerView = view.findViewById(R.id.AaeForumRecyclerView);
        swipeRefreshLayoutProg = view.findViewById(R.id.swipeRefreshLayoutProg);
        recyclerView.setVisibility(View.GONE);
        noDataView.setVisibility(View.VISIBLE);
        nodataTextView.setVisibility(View.GONE);
        LinearLayoutManager mLayoutManager1 = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager1);
        swipeRefreshLayoutProg.setOnRefreshListener(swipeButton);
        swipeRefreshLayoutProg.setColorSchemeColors(getActivity().getResources().getColor(R.color.colorPrimary));
        preLoaderImageView = view.findViewById(R.id.preLoaderImageView);
    }

    /**
     * Applies the filter to unfilteredData after clearing the spinner. The list is shown when
     * unfilteredData has entries and the filter keeps some, and the no-data view otherwise.
     */
    private void parseAndSetDataToRecyclerAdapter() {
        swipeRefreshLayoutProg.setRefreshing(false);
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
            nodataTextView.setText(context.getResources().getString(R.string.noData));
        }
    }

    /**
     * Without network the spinner is stopped here because no refresh is requested; with network it
     * keeps spinning until updateDataSet clears it.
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

    /**
     * Copies the entries into a new list, so later changes to the caller's list do not alter
     * unfilteredData; null gives an empty list, which updateDataSet shows as no data.
     */
    public void parseAnsweredData(List<FAQDetailsModel> faqList) {
        unfilteredData = new ArrayList<>();
        if (faqList != null) {
            unfilteredData.addAll(faqList);
        }
    }

    /**
     * Filters unfilteredData, not faqList. An empty filter takes a copy of it; "0" keeps
     * entries whose askExpertID matches the active user, and any other value keeps the rest.
     * filter and every askExpertID must be non-null.
     */
    private void initWithFilter(String filter) {
        filteredData = new ArrayList<>();
        if (filter.isEmpty()) {
            filteredData = new ArrayList<>(unfilteredData);
        } else {
            if (unfilteredData.size() > 0) {
                String userId = User.getActiveUser(context).getUserId();
                // Example: active user "42" and askExpertIDs "42" and "9": filter "0" keeps the
                // first, "1" keeps the second, and an empty unfilteredData gives an empty list
                // either way.
                if (filter.equals("0")) {
                    for (FAQDetailsModel faqDetailsModel : unfilteredData) {
                        if (faqDetailsModel.askExpertID.equals(userId)) {
                            filteredData.add(faqDetailsModel);
                        }
                    }
                } else {
                    for (FAQDetailsModel faqDetailsModel : unfilteredData) {
                        if (!faqDetailsModel.askExpertID.equals(userId)) {
                            filteredData.add(faqDetailsModel);
                        }
                    }
                }
            }
        }

    }

    /**
     * Re-runs the filter on the current unfilteredData and shows the result; it must run after
     * onViewCreated because it touches the views, and it always clears the refreshing spinner.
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
     * Saves the filter, replaces unfilteredData with a copy of faqList, then lets the one-argument
     * overload filter and display it.
     */
    public void updateDataSet(List<FAQDetailsModel> faqList, String filterId) {
        this.filterClicked = filterId;
        parseAnsweredData(faqList);
        updateDataSet(filterId);
    }

    /**
     * When onViewCreated already built an adapter from faqList, that adapter gets the filtered
     * list through setAnsUserPostList; a new adapter is made only when none exists, as when the
     * first list was empty.
     */
    private void updateAdapter(List<FAQDetailsModel> filteredData) {
        if (faqDetailsAdapter == null) {
            faqDetailsAdapter = new FAQDetailsAdapter(filteredData, context);
            recyclerView.setAdapter(faqDetailsAdapter);
        }

        faqDetailsAdapter.setAnsUserPostList(filteredData);

        recyclerView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.GONE);
        nodataTextView.setVisibility(View.GONE);

    }

}
