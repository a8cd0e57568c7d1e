/*
 * Binds a list of program entries into rows that show the name, an HTML description, a logo, a
 * star rating and progress, and turns row events into actions. A rating the user picks is written
 * into the row's model at once and shown, then kept only if the user confirms in a dialog while
 * online, otherwise restored. The usage-report icon registers a broadcast receiver and fills the
 * shared input, then posts a course-details request. onBroadcastReceived reads that input and the
 * reply, opens the usage report for the course nodes it finds, and then unregisters the receiver.
 * Call setList before the list is shown, and setOnItemClickListener before a rating can be
 * confirmed.
 */
package com.excel.mlearn.excelearn.program.model.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.SystemClock;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.response_processing.CourseEntityParsing;
import com.excel.mlearn.excelearn.course_usage_report.CourseUsageReportActivity;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.native_course_player.view.Sco_Helper;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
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
import org.json.JSONObject;

/**
 * Serves as both the RecyclerView adapter and the broadcast callback for the usage-report request,
 * so the per-click state below is shared between onBindViewHolder's click handler and
 * onBroadcastReceived.
 */
public class ProgramListingRecyclerAdapter extends RecyclerView.Adapter<ProgramListingRecyclerAdapter.ViewHolder> implements BroadcastInterface {

    private List<ProgramsDataTable> programList;
    private Context context;
    private ClickListener clickListener;
    private boolean showStartNowCourseText;
    private ConstraintLayout ratLayout;
    /**
     * Uptime in milliseconds of the last accepted rating-bar tap or rating change; one value for
     * the whole adapter, so a tap on any row blocks the rating bars of every row for one second.
     */
    private long mLastClickTime = 0;
    /**
     * Broadcast action for the current usage-report request, rebuilt on each click; the same
     * string is handed to the data service and is the only action the receiver listens for.
     */
    private String className = "";
    private BroadcastReceiver receiver;
    /**
     * Request parameters built on the latest usage-report click; onBroadcastReceived later reads
     * nodeId from it and stores the enrollment id and rating from the reply in it.
     */
    ScoPlayerInput input;
    private List<CourseDataTable> courseList;
    /**
     * Used both as the request key given to CommonDataService and as the parcelType case matched
     * in onBroadcastReceived, so the two must stay equal.
     */
    private final String GET_COURSE_LIST = "getPrograms";
    ArrayList<String> courseUserIds, courseNames;

    private boolean containsOnlyTest, containsOnlyCLT = false;

    public ProgramListingRecyclerAdapter(Context context) {
        this.context = context;
    }


    /**
     * Replaces the backing list without notifying the adapter, so the caller must refresh it or
     * attach it afterwards; the flag picks which rating is shown, average or the user's own, and
     * whether progress and "start now" are visible.
     */
    public void setList(List<ProgramsDataTable> programList, boolean showStartNowCourseText) {
        this.programList = programList;
        this.showStartNowCourseText = showStartNowCourseText;
    }

    /**
     * Swaps in the new list but redraws only the row at position, so it suits a change confined to
     * that one entry.
     */
    void updateList(List<ProgramsDataTable> programList, int position) {
        this.programList = programList;
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.program_list_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ProgramsDataTable node = programList.get(position);
        if (node != null) {
            holder.programNameTextView.setText(node.ProductName);

            Spanned descSpan = null;

            // FROM_HTML_MODE_LEGACY exists only from API 24 (N), so older devices use the
            // one-argument Html.fromHtml.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                descSpan = Html.fromHtml(CoursePlayerConstants.stringHtml(node.description), Html.FROM_HTML_MODE_LEGACY);
            } else {
                descSpan = Html.fromHtml(CoursePlayerConstants.stringHtml(node.description));
            }

            holder.descriptionTextView.setText(descSpan);

            // The rating bar becomes INVISIBLE rather than GONE, so it still keeps its space in
            // the layout while the two rating texts collapse.
            if (node.isEnabledStarRating) {
                holder.onGoingCompleteCourseRatingValueTextView.setVisibility(View.VISIBLE);
                holder.onGoingCompleteCourseRatingBar.setVisibility(View.VISIBLE);
                holder.onGoingCourseTotalRatingTextView.setVisibility(View.VISIBLE);

            } else {
                holder.onGoingCompleteCourseRatingValueTextView.setVisibility(View.GONE);
                holder.onGoingCompleteCourseRatingBar.setVisibility(View.INVISIBLE);
                holder.onGoingCourseTotalRatingTextView.setVisibility(View.GONE);
            }

            // Only EnrollmentType 1 shows the recommended badge; any other value hides it.
            if (node.EnrollmentType == 1)
                holder.recommendedLayout.setVisibility(View.VISIBLE);

            else holder.recommendedLayout.setVisibility(View.GONE);

            // A relative logo path gets the LMS repository URL prepended and spaces encoded as
            // %20; the result is written back into node.logo, so on the next bind the "http" check
            // finds a full URL and does not prefix it twice.
            if (node.logo != null && node.logo.trim().length() > 0) {
                if (!node.logo.contains("http://") && !node.logo.contains("https://"))
                    node.logo = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + node.logo;
                node.logo = node.logo.replaceAll(" ", "%20");
                if (Constants.isNetworkAvailable(context)) {
                    if (node.logo != null && node.logo.trim().length() > 0) {

                        // Picasso downloads the image scaled through BitmapTransform(1024, 768)
                        // and shows the default catalog image while loading and on failure.
                        Picasso.with(context).load(node.logo)
                                .transform(new BitmapTransform(1024, 768))
                                .placeholder(R.drawable.default_catalog_image)
                                .error(R.drawable.default_catalog_image).into(holder.programImageView);
                    }

                }
            }
            else holder.programImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));


            // In "start now" mode the bar shows the average rating read-only; otherwise it shows
            // the user's own rating and stays editable.
            if (showStartNowCourseText) {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                DecimalFormat decimalFormat = new DecimalFormat("#.##", otherSymbols);
                String s = decimalFormat.format(node.averageStarRating);
                double ratingP = node.averageStarRating;

                // The text shows the floored whole number and the bar rounds any fraction to a
                // half star: an average of 3.7 gives the text "3" and a bar of 3.5, while 4.0
                // gives "4" and 4.
                int value_starrating = (int) Math.floor(node.averageStarRating);

                Log.d("floarValue", "" + value_starrating);

                // Non-whole ratings are shown as half stars
                if (ratingP != Math.floor(ratingP)) {
                    ratingP = (double) value_starrating + 0.5;
                }
                String updateRatingStar = s.replace(".00", "");
                holder.onGoingCompleteCourseRatingValueTextView.setText(String.valueOf(value_starrating));

                holder.onGoingCompleteCourseRatingBar.setIsIndicator(true);
                holder.onGoingCompleteCourseRatingBar.setRating((float) (ratingP));

            } else {
                DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
                DecimalFormat decimalFormat = new DecimalFormat("#.##", otherSymbols);
                String s = decimalFormat.format(node.userRating);
                double ratingP = node.userRating;

                int value_userrating = (int) Math.floor(node.userRating);

                Log.d("floarValue", "" + value_userrating);

                if (ratingP != Math.floor(ratingP)) {
                    ratingP = (double) value_userrating + 0.5;
                }
                String updateRatingStar = s.replace(".00", "");
                holder.onGoingCompleteCourseRatingValueTextView.setText(String.valueOf(value_userrating));
                // The bar stays editable here, and the listener in ViewHolder handles the rating
                // the user picks.
                holder.onGoingCompleteCourseRatingBar.setIsIndicator(false);
                holder.onGoingCompleteCourseRatingBar.setRating((float) (ratingP));
            }


            // An empty or missing completion percent is written back to the model as "0".
            if (node.nodeCompletionPercent == null || node.nodeCompletionPercent.isEmpty())
                node.nodeCompletionPercent = "0";


            // Progress is floored before use, so 99.6 shows as 99% and still counts as not
            // complete below.
            int value = (int) Math.floor(node.ProgressPercent);

            if (showStartNowCourseText) {

                holder.progressbarPredict.setVisibility(View.VISIBLE);
                holder.progressPercentValueTextView.setVisibility(View.VISIBLE);
                holder.startNowTextView.setVisibility(View.VISIBLE);

                holder.progressbarPredict.setProgress(Math.round(value));
                holder.progressPercentValueTextView.setText(value + "%");

            } else {

                holder.startNowTextView.setVisibility(View.GONE);
                holder.progressbarPredict.setVisibility(View.GONE);
                holder.progressPercentValueTextView.setVisibility(View.GONE);
            }


            // Completion is derived on every bind from the floored progress and stored in the
            // model: 100 or more sets CompletionStatus to 1, anything lower sets 0.
            if (value >= 100) {
                node.CompletionStatus = 1;
            } else {
                node.CompletionStatus = 0;
            }


        }

        // A new listener is set on every bind so that it captures this row's node;
        // SingleClickListener is the click wrapper used for it.
        holder.reportUsageImageView.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                if (Constants.isNetworkAvailable(context)) {
                    ApplicationDialogManager.show(context, context.getResources().getString(R.string.loading));
                    ScoPlayer.printSco("Loading program from Service..");
                    // getClass() runs inside the anonymous listener, so the action is that
                    // listener class's name plus a fixed suffix.
                    className = getClass().getName() + "SAIB";
                    receiver = new CommonBroadcastReceiver(ProgramListingRecyclerAdapter.this);
                    // Each click registers a new receiver, stored in the receiver field;
                    // onBroadcastReceived unregisters the stored one in its finally block once a
                    // reply arrives.
                    ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
                    input = new ScoPlayerInput();
                    input.appCode = WebServiceURL.Companion.getAPP_CODE();
                    // nodeId and productId both carry the program's ProductID as text; nodeId is
                    // parsed back to an int when the reply's courses are processed.
                    input.nodeId = node.ProductID + "";
                    input.userId = (User.getActiveUser(context).getUserId());
                    input.userType = (User.getActiveUser(context).getUserType());
                    input.lmsUserId = (User.getActiveUser(context).getUserId());
                    input.referenceId = "0";
                    input.productId = node.ProductID + "";

                    // POSTs the payload built from input to the course-details service and asks
                    // for a JSON object reply; the result comes back as a broadcast with action
                    // className.
                    new CommonDataService(context, className, GET_COURSE_LIST, null).volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_COURSE_DETAILS(), Sco_Helper.getProgramsPayload(input));
                } else {
                    // The loading dialog is dismissed here too, though none was shown on this
                    // path.
                    Constants.showNoNetworkAvailableMessage(context);
                    ApplicationDialogManager.dismiss();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so nothing is bound before setList.
        return programList != null ? programList.size() : 0;
    }

    /**
     * Inner (non-static) class, so its handlers read the adapter's context, programList,
     * clickListener and mLastClickTime directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView programNameTextView, startNowTextView, progressPercentValueTextView;
        private ProgressBar progressbarPredict;
        private RatingBar onGoingCompleteCourseRatingBar;
        private TextView descriptionTextView, onGoingCompleteCourseRatingValueTextView, onGoingCourseTotalRatingTextView;
        private ImageView programImageView, recommendedImageView, reportUsageImageView;
        private ConstraintLayout parentLayout;
        private LinearLayout recommendedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            startNowTextView = itemView.findViewById(R.id.startNowTextView);
            progressPercentValueTextView = itemView.findViewById(R.id.progressPercentValueTextView);
            progressbarPredict = itemView.findViewById(R.id.progressbarPredict);
            programNameTextView = itemView.findViewById(R.id.program_name_text_view);
            onGoingCompleteCourseRatingBar = itemView.findViewById(R.id.onGoingCompleteCourseRatingBar);
            descriptionTextView = itemView.findViewById(R.id.program_description_text_view);
            reportUsageImageView = itemView.findViewById(R.id.reportUsageImageView);
            // Visibility of the usage-report icon is decided once per holder from the app
            // features, not per bind.
            if (AppSetting.getAppFeatures(context).isUsageReport()) {
                reportUsageImageView.setVisibility(View.VISIBLE);
            } else {
                reportUsageImageView.setVisibility(View.GONE);

            }

            recommendedImageView = itemView.findViewById(R.id.recommendedImageView);

            recommendedLayout = itemView.findViewById(R.id.recommendedLayout);
            // The tap handler only updates the shared timestamp, starting the one-second window
            // that also blocks the change listener below.
            onGoingCompleteCourseRatingBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
            });
            // A user change optimistically stores the new rating in the model and redraws the row;
            // the old value captured first is what every cancel or offline path restores.
            onGoingCompleteCourseRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

                    // Programmatic setRating calls made while binding (fromUser false) return here
                    // and leave mLastClickTime, which is shared by every row and by the bar's click
                    // handler, as it is.
                    if (!fromUser || SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    if (fromUser) {

                        // position is captured once so that the dialog callbacks later act on the
                        // row that was rated.
                        int position = getAdapterPosition();

                        final double currentRatingValue = programList.get(position).userRating;

                        programList.get(position).userRating = rating;
                        notifyItemChanged(position);

                        if (Constants.isNetworkAvailable(context)) {

                            // The dialog's "yes" passes the rating to
                            // clickListener.setRatingBarListener, which has no null check here, so
                            // a listener must be set; "no" restores the old rating.
                            Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.submit_rating_pop_up_message),
                                    context.getResources().getString(R.string.info),
                                    context.getResources().getString(R.string.yes), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            // Connectivity is checked again when "yes" is pressed,
                                            // since it may have dropped while the dialog was open.
                                            if (Constants.isNetworkAvailable(context)) {

                                                clickListener.setRatingBarListener(position, rating);

                                            } else {
                                                programList.get(position).userRating = currentRatingValue;
                                                notifyItemChanged(position);

                                                Constants.showNoNetworkAvailableMessage(context);

                                            }
                                        }
                                    }, context.getResources().getString(R.string.no), new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            programList.get(position).userRating = currentRatingValue;
                                            notifyItemChanged(position);
                                        }
                                    });
                        } else {
                            // Without a network no dialog is shown, and the rating is restored at
                            // once.
                            Constants.showNoNetworkAvailableMessage(context);
                            programList.get(position).userRating = currentRatingValue;
                            notifyItemChanged(position);
                        }

                    }

                }
            });
            programImageView = itemView.findViewById(R.id.program_image_new);
            onGoingCompleteCourseRatingValueTextView = itemView.findViewById(R.id.onGoingCompleteCourseRatingValueTextView);
            onGoingCourseTotalRatingTextView = itemView.findViewById(R.id.onGoingCourseTotalRatingTextView);
            parentLayout = itemView.findViewById(R.id.program_layout);

            // A tap anywhere on the row passes the adapter position to onItemClick; nothing
            // happens when no listener is set.
            parentLayout.setOnClickListener(new SingleClickListener() {
                @Override
                public void performClick(View v) {
                    int position = getAdapterPosition();

                    if (clickListener != null) clickListener.onItemClick(position, v);
                }
            });
        }
    }

    /**
     * Implemented by the host screen: onItemClick handles row taps and setRatingBarListener
     * receives a rating the user confirmed.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);

        void setRatingBarListener(int position, double rating);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBroadcastReceived(Intent callbackIntent) {
        String callBackMsg = "";
        try {
            if (callbackIntent != null) {
                String parcelType = "";
                try {
                    // The parcelType extra names which extra holds the payload; that payload is
                    // first compared with the "serviceError" and "networkError" markers.
                    parcelType = callbackIntent.getExtras().getString("parcelType", "");
                    ApplicationDialogManager.dismiss();
                    try {
                        callBackMsg = callbackIntent.getExtras().getString(parcelType, "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (callBackMsg.equals("serviceError")) {
                        Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.server_error_message), context.getResources().getString(R.string.server_error_header), context.getResources().getString(R.string.ok), null, null, null);
                        ApplicationDialogManager.dismiss();
                    } else if (callBackMsg.equals("networkError")) {
                        ApplicationDialogManager.dismiss();
                        Constants.showNoNetworkAvailableMessage(context);
                    } else
                        switch (parcelType) {
                            // Only the course-list reply is processed; any other parcelType just
                            // dismisses the dialog before the receiver is removed.
                            case GET_COURSE_LIST: {
                                String resultData = callbackIntent.getExtras().getString(GET_COURSE_LIST);
                                JSONObject result = new JSONObject(resultData);
                                String statusCode = result.optString("statusCode", "Error");

                                // Only status S001 is handled; any other status, or a missing one
                                // read as "Error", leaves the screen as it is.
                                if (statusCode.equals("S001")) {


                                    // The program's enrollment id and the user's rating from
                                    // currentNode.node are stored in input for later use.
                                    JSONObject jsonObject = result.getJSONObject("currentNode").getJSONObject("node");
                                    input.enrollmentId = jsonObject.optInt("ProductUserID");
                                    input.rating = jsonObject.optDouble("UserRating");

                                    JSONArray nodes = result.getJSONArray("nodes");
                                    JSONArray events = result.getJSONArray("events");
                                    courseList = new ArrayList<>();
                                    // Course entities are parsed from the nodes and events arrays
                                    // under the program id that was sent in the request.
                                    courseList = CourseEntityParsing.parseCourses(nodes, Integer.parseInt(input.nodeId), context, events);


                                    if (courseList.size() > 0) {
                                        for (int i = 0; i < courseList.size(); i++) {
                                            if (!courseList.get(i).isTestNode) {
                                                containsOnlyTest = false;
                                                break;
                                            }
                                        }
                                        for (int i = 0; i < courseList.size(); i++) {
                                            if (!courseList.get(i).isCLTNode) {
                                                containsOnlyCLT = false;
                                                break;
                                            }
                                        }
                                        if (containsOnlyCLT || containsOnlyTest) {

                                            Toast.makeText(context, "Course not tagged to this program", Toast.LENGTH_LONG).show();
                                        } else {
                                            // The toast is shown only when the loop reaches the
                                            // last entry without meeting a course node; with three
                                            // entries and none of them a course node, it fires at
                                            // i = 2.
                                            for (int i = 0; i < courseList.size(); i++) {
                                                if (courseList.get(i).isCourseNode) {
                                                    break;
                                                } else if (i == courseList.size() - 1) {
                                                    Toast.makeText(context, "Course not tagged to this program", Toast.LENGTH_LONG).show();
                                                }
                                            }
                                        }

                                        // The two lists are built in step, so index i of the ids
                                        // matches index i of the names for each course node.
                                        courseUserIds = new ArrayList<>();
                                        courseNames = new ArrayList<>();
                                        for (int i = 0; i < courseList.size(); i++) {
                                            if (courseList.get(i).isCourseNode) {
                                                courseUserIds.add(courseList.get(i).referenceId);
                                                courseNames.add(courseList.get(i).name);
                                            }
                                        }


                                        // The usage report opens only when at least one course
                                        // node was found, receiving the parallel id and name
                                        // lists.
                                        if (courseUserIds.size() > 0) {
                                            Intent intent1 = new Intent(context, CourseUsageReportActivity.class);
                                            intent1.putStringArrayListExtra("nodeIntentIds", courseUserIds);
                                            intent1.putStringArrayListExtra("nodeIntentName", courseNames);
                                            context.startActivity(intent1);

                                        }
                                    }

                                }
                                break;
                            }
                        }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } finally {
            // Runs for every broadcast, even if it fails, so each reply to a click removes the
            // receiver that click registered.
            context.unregisterReceiver(receiver);
        }
    }
}
