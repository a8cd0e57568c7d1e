/*
 * Shows one course's usage report: a header with overall progress, time and score, above an
 * expandable list of its parts. onCreate registers a broadcast receiver on an action built from
 * the class name, bundle id and course user id. onViewCreated and swipe-to-refresh send a POST
 * through CommonDataService under that same name, and onBroadcastReceived handles intents that
 * reach the receiver. It parses the JSON reply, picks multi-level or flat mode for the adapter
 * from the shape of the first report, and fills the header. The show* methods switch between list,
 * no-data text and preloader, and tell the optional RemoveHeaderInterface which state they chose.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.Drawables;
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

public class CourseUsageReportFragment extends Fragment implements BroadcastInterface {
    /**
     * Built in onCreate. It serves both as the broadcast action and as the name given to
     * CommonDataService.
     */
    private String className = "";
    private TextView overallProgressionTextView;
    private ImageView preLoaderImageView;
    private Context context;
    private String courseUserId;
    /**
     * Request code sent with the call and matched in the switch in onBroadcastReceived. It is also
     * the extras key the reply string is read from.
     */
    private final String DOWNLOAD_COURSE_USAGE_REPORT = "GetCourseUsageReport";
    private ProgressBar progressBar;
    private TextView overallProgressionPercentageText;
    private TextView timeSpentTextView;
    private TextView timeSpentValueTextView;
    private TextView scoreTextView;
    private TextView scoreCountTextView;
    private ExpandableListView expandableListView;
    private CourseUsageReportExpandableListAdapter expandableListAdapter;
    private TextView noDataTextView;
    /**
     * Set directly by newInstance rather than through the arguments Bundle, so a fragment built
     * from its arguments alone has it null. Every use checks for null.
     */
    RemoveHeaderInterface removeHeaderInterface;
    private RelativeLayout headerLayout;
    private CourseUsageRecyclerViewAdaptor courseUsageRecyclerViewAdaptor;
    /**
     * Replaced by the parsed list on each successful reply, and only its first element is
     * displayed.
     */
    List<CourseUsageReport> courseReportList = new ArrayList<>();
    View view;
    private boolean showCourseName;
    private String appCode;
    private String lmsUserId;
    /**
     * True while a swipe refresh is running, so createUsageReportRequest skips the GIF preloader.
     * Only a successful reply resets it.
     */
    private boolean isRefreshing = false;
    private SwipeRefreshLayout swipeRefreshLayout;
    private User userInstance;
    private BroadcastReceiver receiver;

    public CourseUsageReportFragment() {
    }

    /**
     * The ids and the flag go into the arguments Bundle and are read back in onCreate. The header
     * callback is kept on the instance instead.
     */
    public static CourseUsageReportFragment newInstance(String v2CourseUserId, boolean showCourseName, RemoveHeaderInterface removeHeaderInterface, String appCode, String lmsUserId) {
        CourseUsageReportFragment fragment = new CourseUsageReportFragment();
        Bundle args = new Bundle();
        args.putString("CourseUserId", v2CourseUserId);
        args.putBoolean("showCourseName", showCourseName);
        args.putString("appCode", appCode);
        args.putString("lmsUserId", lmsUserId);
        fragment.removeHeaderInterface = removeHeaderInterface;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            courseUserId = getArguments().getString("CourseUserId");
            showCourseName = getArguments().getBoolean("showCourseName");
            appCode = getArguments().getString("appCode");
            lmsUserId = getArguments().getString("lmsUserId");
        }
        // From here on, context is the hosting activity. It is used to register the receiver here
        // and to unregister it in onDestroy.
        context = getActivity();
        // Including the course user id gives fragments for different course users different
        // actions, so each receiver filters on its own action.
        className = getClass().getName() + "-" + Constants.getBundelId(context) + "-" + courseUserId;

        receiver = new CommonBroadcastReceiver(this);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver. It stays
        // registered until onDestroy.
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        userInstance = User.getActiveUser(getActivity().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.v2_course_usage_report_tab_fragment, container, false);
        initUIElements(view);
        return view;
    }

    private void initUIElements(View parentView) {
        overallProgressionTextView = parentView.findViewById(R.id.overAllProgressionTextView);
        progressBar = parentView.findViewById(R.id.usage_report_header_progressbar);
        overallProgressionPercentageText = parentView.findViewById(R.id.header_progress_value_text);
        timeSpentTextView = parentView.findViewById(R.id.timeSpentTextView);
        timeSpentValueTextView = parentView.findViewById(R.id.timeSpentValue);
        scoreTextView = parentView.findViewById(R.id.scoreTextView);
        scoreCountTextView = parentView.findViewById(R.id.scoreTextValue);
        expandableListView = parentView.findViewById(R.id.expandable_list_view);
        preLoaderImageView = parentView.findViewById(R.id.preLoaderImageView);
        noDataTextView = parentView.findViewById(R.id.no_data_text_view);
        headerLayout = parentView.findViewById(R.id.courseDetails);
        // The header background takes the color resolved from the activity theme's primary_color
        // attribute.
        headerLayout.setBackgroundColor(Drawables.getThemeColor(getActivity(), R.attr.primary_color));
        swipeRefreshLayout = (SwipeRefreshLayout) parentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(refreshListener);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load runs once the views exist, because both branches touch views set up in
        // onCreateView.
        if (Constants.isNetworkAvailable(getActivity())) {
            createUsageReportRequest();
        } else {
            showNoNetworkMessage();
        }
    }

    // create the request to get the course usage report
    private void createUsageReportRequest() {
        try {
            // A swipe refresh already shows its own spinner, so the GIF preloader is started only
            // for loads that aren't refreshes.
            if (isRefreshing == false) {
                CoursePlayerConstants.startGifImage(preLoaderImageView, context);
                preLoaderImageView.setVisibility(View.VISIBLE);
            }
            // Body of the POST: app code, LMS user id and course user id, all taken from the
            // fragment arguments.
            JSONObject json = new JSONObject();
            json.put("appCode", appCode);
            json.put("userId", lmsUserId);
            json.put("courseUserId", courseUserId);
            // className and DOWNLOAD_COURSE_USAGE_REPORT are the same strings used by the receiver
            // filter and by onBroadcastReceived, so all three must stay in step.
            CommonDataService dataService = new CommonDataService(getActivity().getApplicationContext(), className, DOWNLOAD_COURSE_USAGE_REPORT, null);
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COURSE_USAGE_REPORT_LMS(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used when there is no network at load time. It passes true to the header callback, as
     * showData does, whereas showNoData passes false.
     */
    private void showNoNetworkMessage() {
        noDataTextView.setVisibility(View.VISIBLE);
        noDataTextView.setText(context.getString(R.string.no_network_tap_to_reload));
        expandableListView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        preLoaderImageView.setVisibility(View.GONE);
        if (removeHeaderInterface != null) {
            removeHeaderInterface.removeHeader(true);
        }
    }

    /**
     * Reached from every failure path of the reply: service or network error, non-success status,
     * empty array, empty parse result or an exception.
     */
    private void showNoData() {
        noDataTextView.setVisibility(View.VISIBLE);
        expandableListView.setVisibility(View.GONE);
        headerLayout.setVisibility(View.GONE);
        preLoaderImageView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        noDataTextView.setText(this.getResources().getString(R.string.no_reports_available_text));
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        if (removeHeaderInterface != null) {
            removeHeaderInterface.removeHeader(false);
        }
    }

    /**
     * Reparents a view. oldParent must currently sit inside a ViewGroup, or the cast or removeView
     * throws.
     */
    private void moveViews(View oldParent, ViewGroup newParent) {
        ViewGroup parent = (ViewGroup) oldParent.getParent();
        parent.removeView(oldParent);
        newParent.addView(oldParent);
    }

    /**
     * Switches to the report: list and header become visible, and both the preloader and the
     * refresh spinner stop.
     */
    private void showData() {
        noDataTextView.setVisibility(View.GONE);
        expandableListView.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.VISIBLE);
        preLoaderImageView.setVisibility(View.GONE);
        swipeRefreshLayout.setRefreshing(false);
        CoursePlayerConstants.stopGifImage(preLoaderImageView);
        if (removeHeaderInterface != null) {
            removeHeaderInterface.removeHeader(true);
        }
    }

    /**
     * Fills the header from the top-level report. An empty progress counts as "0"; otherwise it is
     * parsed as a float and rounded, so "66.5" gives 67%. Unlike the list rows, a score of "0" is
     * still shown here, and only an empty score hides it.
     */
    private void initializeCourseData(CourseUsageReport courseReport) {
        String progressVal = "";
        progressVal = courseReport.progressPercentage.isEmpty() ? "0" : courseReport.progressPercentage;
        int percentage = Math.round(Float.parseFloat(progressVal));
        progressBar.setProgress(percentage);
        overallProgressionPercentageText.setText(percentage + "%");
        if (courseReport.score.isEmpty()) {
            scoreCountTextView.setVisibility(View.GONE);
            scoreTextView.setVisibility(View.GONE);
        } else {
            scoreCountTextView.setVisibility(View.VISIBLE);
            scoreTextView.setVisibility(View.VISIBLE);
            scoreCountTextView.setText(courseReport.score);
        }

        if (courseReport.totalTime.isEmpty()) {
            timeSpentValueTextView.setText("00:00:00");
        } else {
            timeSpentValueTextView.setText(courseReport.totalTime);
        }
    }

    @Override
    public void onBroadcastReceived(Intent intent) {

        try {
            // The parcelType extra names the request that replied. Its reply string is stored
            // under an extra with that same name and defaults to empty.
            String requestCode = intent.getExtras().getString(
                    "parcelType", "");
            String result = intent.getExtras().getString(
                    requestCode, "");
            // Both error markers end in the no-data view, and neither reaches the JSON parsing
            // below.
            if (result.equals("serviceError")) {
                showNoData();
                return;
            } else if (result.equals("networkError")) {
                showNoData();
                return;
            }

            switch (requestCode) {
                case DOWNLOAD_COURSE_USAGE_REPORT:
                    try {
                        String returnedResult = intent.getExtras().getString(
                                requestCode, "");
                        JSONObject jsonObject = new JSONObject(returnedResult);
                        String statusCode = jsonObject.getString("statusCode");
                        // Only status S001 leads to parsing, and any other code shows no data.
                        if (statusCode.equals("S001")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("courseUsage");
                            if (jsonArray.length() > 0) {
                                courseReportList = CourseUsageReportConstants.parseCourseUsageReport(jsonArray);
                                if (courseReportList != null && courseReportList.size() > 0) {
                                    showData();
                                    isRefreshing = false;

                                    // initialize the expandable list view
                                    if (courseReportList.get(0).childList.size() > 0 && courseReportList.get(0).childList.get(0).childList.size() > 0) {
                                        // Taken when the first report's first child has children
                                        // of its own. Only that first child is checked, so a first
                                        // child with two entries gives multi-level even if later
                                        // children have none.
                                        expandableListAdapter = new CourseUsageReportExpandableListAdapter(getActivity(), courseReportList.get(0), true);
                                    } else {
                                        expandableListAdapter = new CourseUsageReportExpandableListAdapter(getActivity(), courseReportList.get(0), false);
                                    }
                                    expandableListView.setAdapter(expandableListAdapter);


                                    //Expanding all group views on loading
                                    for (int i = 0; i < expandableListAdapter.getGroupCount(); i++) {
                                        // Groups start collapsed, so each one is expanded after
                                        // setAdapter. A group with no children expands to nothing.
                                        expandableListView.expandGroup(i);
                                    }

                                    expandableListView.setVisibility(View.VISIBLE);

                                    // by default, we only need to display the first course data in the list
                                    // so now initialize the course details..
                                    initializeCourseData(courseReportList.get(0));


                                } else {
                                    showNoData();
                                    return;
                                }

                            } else {
                                showNoData();
                                return;
                            }
                        } else {
                            showNoData();
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNoData();
                        return;
                    }

                // A successful parse falls through from the case above to here and just breaks.
                // Replies with other request codes are ignored.
                default:
                    break;
            }
        } catch (Exception e) {
            // Also covers getExtras returning null, and any other failure outside the inner try.
            showNoData();
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Pairs with the registration in onCreate. An exception, such as the one raised for a
            // receiver that isn't registered, is logged and ignored.
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Swipe-to-refresh reloads only when online. Offline, it stops the spinner at once and shows
     * the shared no-network message, leaving the current list in place.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {

        @Override
        public void onRefresh() {
            if (Constants.isNetworkAvailable(getActivity())) {
                // Set before the request so that createUsageReportRequest skips the GIF preloader.
                isRefreshing = true;
                createUsageReportRequest();
            } else {
                swipeRefreshLayout.setRefreshing(false);
                Constants.showNoNetworkAvailableMessage(getContext());
            }
        }

    };

    /**
     * Implemented by the host to learn the header state. showData and showNoNetworkMessage pass
     * true, and showNoData passes false.
     */
    public interface RemoveHeaderInterface {
        void removeHeader(boolean shouldRemoveHeader);
    }

}
