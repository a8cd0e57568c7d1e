/*
 * Inflates the knowledge-test points layout and keeps references to its list and no-data views,
 * retaining the fragment instance across configuration changes. A broadcast receiver is registered
 * on the application context in onCreate and removed once in onDestroy; incoming broadcasts are
 * accepted but not acted on. getInstance returns a new fragment with an empty argument bundle.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;

public class KnowledgeTestDetailsFragment extends Fragment implements BroadcastInterface {

    Context context;
    private TextView noDataTextView;
    private CommonBroadcastReceiver receiver;
    private String className;
    private View view;
    private RecyclerView recyclerView;
    private LinearLayoutManager recyclerLayoutManager;
    private KnowledgeTestPoints knowledgeTestDetailsPoint;
    private User userInstance;
    private KnowledgeTestDetailsRecyclerViewAdaptor knowledgeTestAdapter;
    private final String DOWNLOAD_KNOWLEDGE_TEST_DETAILS = "knowledge_test_details";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps this object, its receiver and its fields across activity
        // recreation, so the registration below runs once per retained instance rather than once
        // per rotation.
        setRetainInstance(true);
        // The hosting activity captured at creation; receiver registration goes through its
        // application context so it does not depend on that activity.
        context = getActivity();
        userInstance = User.getActiveUser(context);

        className = this.getClass().getName() + Constants.getBundelId(context);
        receiver = new CommonBroadcastReceiver(this);
        // The receiver is registered on the application context, with this class name plus the bundle id
        // as the action.
        ContextCompat.registerReceiver(context.getApplicationContext(), receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check and reset make unregistering happen at most once, since
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        if (receiver != null) {
            context.getApplicationContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public static KnowledgeTestDetailsFragment getInstance(KnowledgeTestPoints testPoints){
        KnowledgeTestDetailsFragment fragment = new KnowledgeTestDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Needs onCreateView to have run, since both views it touches are bound there.
     */
    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network));
        recyclerView.setVisibility(View.GONE);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views are found on the inflated root, so noDataTextView and recyclerView stay null until
        // this runs.
        view = inflater.inflate(R.layout.knowlewdgetestpointsdetails_fragment, container, false);
        recyclerView = view.findViewById(R.id.myPoints_knowledge_test);
        noDataTextView = view.findViewById(R.id.no_data_text_view);
        return view;
    }

    @Override
    public void onBroadcastReceived(Intent intent) {

    }
}
