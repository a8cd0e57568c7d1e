/*
 * Shows the program points tab as a swipe-refreshable list backed by ProgramPointsViewModel. The
 * view model is taken from the host activity and observed from onResume. Each
 * ProgramPointsObserver update stops the refresh spinner, turns its status into the two flags
 * processingStatus and isDataAvailable, hands any loaded list to ProgramPointsDetailsAdaptor, and
 * pushes the flags into the layout through setBindingVariables. A pull to refresh asks the view
 * model to load again, and the result comes back through the same observer.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.BR;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.databinding.FragmentPointsDataBinding;

public class ProgramPointsDetailsFragment extends Fragment {

    private Context context;
    private View view;
    private FragmentPointsDataBinding programPointsDetailsBinding;
    private TextView noDataTextView;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;
    private ImageView preLoaderImageView;
    private SwipeRefreshLayout swipeRefreshLayoutProg;
    /**
     * Both flags start false and are changed only by the observer. setBindingVariables pushes them
     * to the layout.
     */
    public boolean processingStatus = false;
    public boolean isDataAvailable = false;
    private ProgramPointsDetailsAdaptor programPointsDetailsAdaptor;
    private ProgramPointsViewModel programPointsViewModel;
    /**
     * Handles every status update. It runs only after onResume, when the binding already exists.
     */
    private Observer<ProgramPointsObserver> programPointsObserver = new Observer<ProgramPointsObserver>() {
        @Override
        public void onChanged(ProgramPointsObserver observer) {
            // Every update ends a pull-to-refresh, whatever the status.
            if (programPointsDetailsBinding.swipeRefreshLayoutProg.isRefreshing())
                programPointsDetailsBinding.swipeRefreshLayoutProg.setRefreshing(false);
            // When offline, the preloader is hidden and the no-network text is set, and both flags
            // are cleared.
            if (observer.status == Constants.PROCESSING_STATUS.NO_NETWORK) {
                processingStatus = false;
                isDataAvailable = false;
                programPointsDetailsBinding.preLoaderImageView.setVisibility(View.GONE);
                programPointsDetailsBinding.noDataTextView.setText(R.string.no_network);

            } else if (observer.status == Constants.PROCESSING_STATUS.DEFALUT) {
                isDataAvailable = true;
            } else if (observer.status == Constants.PROCESSING_STATUS.PROCESSING) {
                processingStatus = true;
            } else if (observer.status == Constants.PROCESSING_STATUS.SUCCESS) {
                processingStatus = false;
                // A success that carries a null or empty list counts as no data and leaves the
                // adapter's current rows unchanged.
                if (observer.programPoints == null ||
                        observer.programPoints.size() == 0) {
                    isDataAvailable = false;
                } else {
                    isDataAvailable = true;
                    programPointsDetailsAdaptor.updateList(observer.programPoints);
                }
            } else if (observer.status == Constants.PROCESSING_STATUS.NO_DATA) {
                isDataAvailable = false;
                processingStatus = false;

            } else {
                isDataAvailable = false;
                processingStatus = false;
            }

            setBindingVariables();

        }
    };

    SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Requests a reload. The outcome arrives later through programPointsObserver.
            programPointsViewModel.getProgramPointsData();
        }
    };

    public static ProgramPointsDetailsFragment getInstance() {
        ProgramPointsDetailsFragment fragment = new ProgramPointsDetailsFragment();

        Bundle args = new Bundle();
        // An empty Bundle is set so that getArguments returns a bundle rather than null.
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();

        // Initialize view model and assign to member variable for later use.
        programPointsViewModel = ViewModelProviders.of(this.getActivity())
                .get(ProgramPointsViewModel.class);
        // Registers the view model for this fragment's lifecycle events.
        getLifecycle().addObserver(programPointsViewModel);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Bind observer
        programPointsViewModel.getProgramPointsMutableLiveData().observe(this, programPointsObserver);
    }

    public void setBindingVariables() {
        // The layout variable showNoData receives isDataAvailable, and showProgress receives
        // processingStatus.
        programPointsDetailsBinding.setVariable(BR.showNoData, isDataAvailable);
        programPointsDetailsBinding.setVariable(BR.showProgress, processingStatus);
        programPointsDetailsBinding.executePendingBindings();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getContext();
        // Inflated without a parent, and the root is returned for the fragment's container to
        // attach.
        programPointsDetailsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_program_points_details, null, false);
        programPointsDetailsAdaptor = new ProgramPointsDetailsAdaptor(context);
        programPointsDetailsBinding.myPointsKnowledgeTest.setLayoutManager(new LinearLayoutManager(context));
        programPointsDetailsBinding.myPointsKnowledgeTest.setAdapter(programPointsDetailsAdaptor);
        programPointsDetailsBinding.swipeRefreshLayoutProg.setOnRefreshListener(refreshListener);
        // The preloader animation starts visible. It is hidden only by the NO_NETWORK branch or by
        // the layout's bound variables.
        CoursePlayerConstants.startGifImage(programPointsDetailsBinding.preLoaderImageView, context);
        programPointsDetailsBinding.preLoaderImageView.setVisibility(View.VISIBLE);
        // Pushes the initial false flags before any update arrives.
        setBindingVariables();
        return programPointsDetailsBinding.getRoot();
    }


    private void showNoData() {
        programPointsDetailsBinding.noDataTextView.setVisibility(View.VISIBLE);
        programPointsDetailsBinding.swipeRefreshLayoutProg.setVisibility(View.GONE);
        programPointsDetailsBinding.noDataTextView.setText(getActivity().getResources().getString(R.string.noProgramPoints));
    }

    private void showNoNetworkMessage() {
        programPointsDetailsBinding.noDataTextView.setVisibility(View.VISIBLE);
        programPointsDetailsBinding.noDataTextView.setText(context.getString(R.string.no_network));
        programPointsDetailsBinding.swipeRefreshLayoutProg.setVisibility(View.GONE);
    }

    private void showData() {
        programPointsDetailsBinding.noDataTextView.setVisibility(View.GONE);
        programPointsDetailsBinding.swipeRefreshLayoutProg.setVisibility(View.VISIBLE);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
