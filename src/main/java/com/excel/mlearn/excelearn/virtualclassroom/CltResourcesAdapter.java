/*
 * Binds classroom event activities into a RecyclerView, showing one of three panels per row by
 * EntityTypeID: "3" is a course with progress, "2" a test with status, scores and duration, and
 * "4" or "5" an assignment with download and upload actions. setList supplies the rows together
 * with the parent position, an event state and a status value that grey out or disable actions.
 * Taps go through setClick, which checks the network and the shared showingLoading flag before
 * handing an Intent to the registered ClickListener. An assignment tap also stores that row's
 * views in static fields, and the static showLoading and dismissLoading later dim and restore that
 * row, so they need such a tap to have happened first.
 */
package com.excel.mlearn.excelearn.virtualclassroom;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventActivityDetails;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

public class CltResourcesAdapter extends RecyclerView.Adapter<CltResourcesAdapter.ViewHolder> {
    private List<EventActivityDetails> programList;
    private ClickListener clickListener;
    /**
     * Static so the static showLoading can reach it; each new adapter overwrites it, so all
     * instances use the context passed most recently.
     */
    private static Context context;
    private int selectedParentPosition;
    /**
     * This and the two views below are set only by the five-argument setClick, from the tapped
     * row, and are read by showLoading and dismissLoading.
     */
    static ImageView preLoaderImage;
    /**
     * Holds the integer part of the last bound course progression; it is shared by all rows, so it
     * reflects only the latest course bind.
     */
    private String courseProgs = "0";
    /**
     * A value of -1 disables and greys the take-test button and the assignment download and upload
     * actions; set by setList.
     */
    int statusValue = 0;
    static TextView assignmentTextview;
    static ConstraintLayout assignmentLayout;
    /**
     * Static flag shared by every instance; while it is true, both setClick methods show "Please
     * wait" instead of dispatching.
     */
    static boolean showingLoading;
    /**
     * Any non-zero value greys and disables the take-test button at the start of each bind.
     */
    int eventStatus;

    public CltResourcesAdapter(Context ctx) {
        context = ctx;
    }

    /**
     * Replaces the rows and flags without notifying the RecyclerView, so the caller must trigger a
     * refresh; the list is kept by reference.
     */
    public void setList(List<EventActivityDetails> eventActivityDetails, int selectedPosition, int eventState, int status) {
        programList = eventActivityDetails;
        selectedParentPosition = selectedPosition;
        eventStatus = eventState;
        statusValue = status;
    }

    @Override
    public CltResourcesAdapter.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.clt_resource_list, parent, false);
        final CltResourcesAdapter.ViewHolder holder = new CltResourcesAdapter.ViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Visibility of each panel is set in every branch below, so a recycled holder shows only
        // the panel for its current type.
        final EventActivityDetails eventActivityDetails = programList.get(position);
        // For test rows the later Status and statusValue checks set the final enabled state, so
        // this result holds only when statusValue is -1 or for other row types.
        if (eventStatus != 0) {
            holder.takeTestButton.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            holder.dowloadTemplateTextView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            holder.uploadAssignmentTextView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            holder.takeTestButton.setEnabled(false);
        }else {
            holder.takeTestButton.setEnabled(true);
        }
        // A course row: only courseLayout is shown, with a check icon at 100 percent and a
        // progress bar when Progression is non-empty.
        if (eventActivityDetails.EntityTypeID.equals("3")) {
            // The part before the first "." is taken, e.g. "100.00" gives "100" and "75.50" gives
            // "75". With no "." the whole value is taken.
            if (!eventActivityDetails.Progression.isEmpty() &&
                    integerPart(eventActivityDetails.Progression).equals("100")) {
                holder.courseHeadlineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            }
            holder.assignmentLayout.setVisibility(View.GONE);
            holder.testsLayout.setVisibility(View.GONE);
            holder.courseLayout.setVisibility(View.VISIBLE);
            holder.courseNameTextview.setText(eventActivityDetails.Name);
            if (!eventActivityDetails.Progression.isEmpty()) {
                courseProgs = integerPart(eventActivityDetails.Progression);
                holder.courseProgressBar.setVisibility(View.VISIBLE);
                holder.courseProgressTextView.setVisibility(View.VISIBLE);
                // parseInt throws NumberFormatException when the integer part is not a plain
                // number, for example "abc" or the empty string from ".5".
                holder.courseProgressBar.setProgress(Integer.parseInt(courseProgs));
                holder.courseProgressTextView.setText(courseProgs + "%");
            }
        } else if (eventActivityDetails.EntityTypeID.equals("2")) {
            holder.assignmentLayout.setVisibility(View.GONE);
            holder.testsLayout.setVisibility(View.VISIBLE);
            holder.courseLayout.setVisibility(View.GONE);
            holder.testNameTextView.setText(eventActivityDetails.Name);
            // Status "0" and "1" show the same take-test button and differ only in the status
            // label.
            if (eventActivityDetails.Status.equals("0")) {
                holder.testStatusValueTextview.setText(context.getResources().getString(R.string.not_completed));
                holder.takeTestButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_rectangle_yellow_background));
                holder.takeTestButton.setVisibility(View.VISIBLE);
                holder.totalScoreButton.setVisibility(View.GONE);
                holder.takeTestButton.setText(context.getResources().getString(R.string.take_test));
                holder.takeTestButton.setEnabled(true);
            } else if (eventActivityDetails.Status.equals("1")) {
                holder.testStatusValueTextview.setText(context.getResources().getString(R.string.evaluation_pending_text));
                holder.takeTestButton.setBackground(ContextCompat.getDrawable(context, R.drawable.button_rectangle_yellow_background));
                holder.takeTestButton.setVisibility(View.VISIBLE);
                holder.totalScoreButton.setVisibility(View.GONE);
                holder.takeTestButton.setText(context.getResources().getString(R.string.take_test));
                holder.takeTestButton.setEnabled(true);
            } else if (eventActivityDetails.Status.equals("2") ||
                    eventActivityDetails.Status.equals("3")) {
                holder.testStatusValueTextview.setText(context.getResources().getString(R.string.completed));
                holder.takeTestButton.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
                holder.takeTestButton.setVisibility(View.GONE);
                holder.totalScoreButton.setVisibility(View.VISIBLE);
                holder.totalScoreButton.setText("My score: " + eventActivityDetails.AssessmentScore);
                holder.testHeadlineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                holder.takeTestButton.setEnabled(true);
            }
            holder.thresholdValueTextview.setText(eventActivityDetails.ThresholdScore);
            holder.maxScoreValueTextview.setText(eventActivityDetails.AssessmentMaxScore);
            // Duration is in seconds; for example "125" gives 2 minutes and 5 seconds, shown as
            // "02:05". Integer.valueOf throws NumberFormatException on non-numeric text.
            int mins = Integer.valueOf(eventActivityDetails.Duration) / 60;
            int sec = Integer.valueOf(eventActivityDetails.Duration) % 60;
            // %02d pads to two digits but does not cut longer values, so 6000 seconds prints as
            // "100:00".
            String time = String.format("%02d:%02d", mins, sec);
            holder.durationValueTextview.setText(time);
            // Runs after the Status branches, so -1 overrides any enabling done above.
            if (statusValue == -1) {
                holder.takeTestButton.setEnabled(false);
                holder.takeTestButton.setBackgroundColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                holder.takeTestButton.setEnabled(true);
            }
        } else if (eventActivityDetails.EntityTypeID.equals("4") || eventActivityDetails.EntityTypeID.equals("5")) {
            Constants.printLine("EntityTypeID", eventActivityDetails.EntityTypeID);
            if (statusValue == -1) {
                holder.dowloadTemplateTextView.setEnabled(false);
                holder.uploadAssignmentTextView.setEnabled(false);
                holder.dowloadTemplateTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
                holder.uploadAssignmentTextView.setTextColor(ContextCompat.getColor(context, R.color.gray));
            } else {
                holder.dowloadTemplateTextView.setEnabled(true);
                holder.uploadAssignmentTextView.setEnabled(true);
                holder.dowloadTemplateTextView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
                holder.uploadAssignmentTextView.setTextColor(ContextCompat.getColor(context, R.color.blackColor));
            }
            holder.assignmentLayout.setVisibility(View.VISIBLE);
            holder.testsLayout.setVisibility(View.GONE);
            holder.courseLayout.setVisibility(View.GONE);
            holder.assignmentMaxScoreValTextView.setText(eventActivityDetails.MaxScore);
            holder.assignmentThersholdValTextView.setText(eventActivityDetails.MinScore);
            if (eventActivityDetails.Status.equals("0")) {
                holder.statusValTextView.setText(context.getResources().getString(R.string.not_completed));
                holder.uploadAssignmentTextView.setText("Upload");
                holder.uploadAssignmentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_upload, 0, 0, 0);
            } else if (eventActivityDetails.Status.equals("1") && (eventActivityDetails.AssignmentScore.equalsIgnoreCase("") ||
                    eventActivityDetails.AssignmentScore.equalsIgnoreCase(null))) {
                holder.statusValTextView.setText(context.getResources().getString(R.string.evaluation_pending_text));
                holder.uploadAssignmentTextView.setVisibility(View.INVISIBLE);
                holder.assignmentHeadLineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
            } else if (eventActivityDetails.Status.equals("1") && eventActivityDetails.AssignmentScore != ""){
                holder.statusValTextView.setText(context.getResources().getString(R.string.evaluation_done_text));
                holder.myScoreTextView.setVisibility(View.VISIBLE);
                holder.myScoreValTextView.setVisibility(View.VISIBLE);
                holder.myScoreValTextView.setText(eventActivityDetails.AssignmentScore);
                holder.assignmentHeadLineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                holder.uploadAssignmentTextView.setVisibility(View.INVISIBLE);
            }else if (eventActivityDetails.Status.equals("2")){
                holder.statusValTextView.setText(context.getResources().getString(R.string.completed));
                holder.uploadAssignmentTextView.setText("View");
                holder.assignmentHeadLineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                holder.uploadAssignmentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_assignment, 0, 0, 0);
            }else{
                holder.statusValTextView.setText(context.getResources().getString(R.string.completed));
                holder.uploadAssignmentTextView.setText("View");
                holder.assignmentHeadLineTextview.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
                holder.uploadAssignmentTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_view_assignment, 0, 0, 0);
            }
            // The URL object is only built and discarded; the name is set only when repository URL
            // plus AssetPath parses, so a MalformedURLException leaves the name unset.
            try {
                new URL(WebServiceURL.Companion.getLMS_REPOSITORY_URL() + eventActivityDetails.AssetPath);
                holder.assignmentNameTextView.setText(eventActivityDetails.Name);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        // Each listener captures the bind-time position; the three test and course buttons all
        // dispatch through the one-argument setClick.
        holder.takeTestButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                setClick(position);
            }
        });
        holder.viewTestReportButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                setClick(position);
            }
        });
        holder.startCourseButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                setClick(position);
            }
        });

        // "fileCLTDownlaod" is not "fileCLTUplaod", so a download tap sends the Intent without the
        // upload extra.
        holder.dowloadTemplateTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                setClick(position, holder.preLoaderImageView, holder.dowloadTemplateTextView, holder.assignmentLayout, "fileCLTDownlaod");
            }
        });

        holder.uploadAssignmentTextView.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                setClick(position, holder.preLoaderImageView, holder.uploadAssignmentTextView, holder.assignmentLayout, "fileCLTUplaod");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list, as before the first setList, gives zero rows.
        return programList != null ? programList.size() : 0;
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView reuses a holder
     * only for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed before
     * it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the text before the first "."; for example ".5" gives the empty string and "80"
     * stays "80".
     */
    private static String integerPart(String value) {
        int dot = value.indexOf(".");
        return dot < 0 ? value : value.substring(0, dot);
    }

    public void setOnItemClickListener(CltResourcesAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Used by the take-test, report and start-course buttons; unlike the five-argument version it
     * always adds the "fileCLTUplaod" extra, and clickListener is called without a null check, so
     * setOnItemClickListener must come first.
     */
    private void setClick(int position) {
        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(context);
        } else {
            if (!showingLoading) {
                // The Intent action is the package name followed by "_childEventPosition"; the
                // extras carry the child and parent positions.
                Intent intent = new Intent(context.getPackageName() + "_childEventPosition");
                intent.putExtra("childEventPosition", position);
                intent.putExtra("parentPosition", selectedParentPosition);
                intent.putExtra("fileCLTUplaod", "fileCLTUplaod");
                clickListener.handleCLTResourceClick(intent);
            } else {
                Toast.makeText(context, "Please wait", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * Used by the assignment download and upload actions; action text "View" marks a completed
     * assignment and gets a "Coming soon" toast instead of a dispatch.
     */
    public void setClick(int position, ImageView imageView, TextView textView, ConstraintLayout layout, String fileFlag) {
        if (!Constants.isNetworkAvailable(context)) {
            Constants.showNoNetworkAvailableMessage(context);
        } else {
            if (!showingLoading) {
                if (!textView.getText().toString().equals("View")) {
                    Intent intent = new Intent(context.getPackageName() + "_childEventPosition");
                    intent.putExtra("childEventPosition", position);
                    intent.putExtra("parentPosition", selectedParentPosition);
                    if (fileFlag.equals("fileCLTUplaod")) {
                        intent.putExtra("fileCLTUplaod", fileFlag);
                    }
                    clickListener.handleCLTResourceClick(intent);
                    // These are stored only after handleCLTResourceClick returns, so a showLoading
                    // call made inside that handler still sees the previous tapped row's views, or
                    // none on the first tap.
                    preLoaderImage = imageView;
                    assignmentTextview = textView;
                    assignmentLayout = layout;
                } else {
                    Toast.makeText(context, "Coming soon", Toast.LENGTH_LONG).show();

                }
            } else {
                Toast.makeText(context, "Please wait", Toast.LENGTH_LONG).show();

            }
        }
    }

    /**
     * onItemClick is called from ViewHolder.onClick; handleCLTResourceClick receives the Intents
     * built by setClick.
     */
    public interface ClickListener {

        void onItemClick(int position, View v);

        void handleCLTResourceClick(Intent intent);
    }

    /**
     * Holds the views of all three panels; onBindViewHolder shows one panel per row and hides the
     * other two.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ConstraintLayout assignmentLayout;
        private TextView uploadAssignmentTextView, dowloadTemplateTextView, assignmentNameTextView, assignmentHeadLineTextview;
        private ConstraintLayout testsLayout;
        private TextView testNameTextView, takeTestButton, viewTestReportButton, thresholdValueTextview, maxScoreValueTextview,
                testStatusValueTextview, durationValueTextview;
        private ConstraintLayout courseLayout;
        private TextView courseNameTextview, courseHeadlineTextview, startCourseButton, courseProgressTextView;
        private ProgressBar courseProgressBar;
        ImageView preLoaderImageView;
        private TextView StatusTextview;
        private TextView statusValTextView, totalScoreButton;
        TextView assignmentMaxScoreValTextView;
        TextView assignmentThersholdValTextView;
        private TextView myScoreTextView;
        private TextView myScoreValTextView;
        private TextView testHeadlineTextview;

        public ViewHolder(final View itemView) {
            super(itemView);
            assignmentLayout = itemView.findViewById(R.id.assignmentLayout);
            uploadAssignmentTextView = itemView.findViewById(R.id.uploadAssignmentTextView);
            dowloadTemplateTextView = itemView.findViewById(R.id.dowloadTemplateTextView);
            assignmentNameTextView = itemView.findViewById(R.id.assignmentNameTextView);
            assignmentHeadLineTextview = itemView.findViewById(R.id.assignmentHeadLineTextview);
            testsLayout = itemView.findViewById(R.id.testsLayout);
            testNameTextView = itemView.findViewById(R.id.testNameTextView);
            takeTestButton = itemView.findViewById(R.id.takeTestButton);
            viewTestReportButton = itemView.findViewById(R.id.viewTestReportButton);
            thresholdValueTextview = itemView.findViewById(R.id.thresholdValueTextview);
            maxScoreValueTextview = itemView.findViewById(R.id.maxScoreValueTextview);
            testStatusValueTextview = itemView.findViewById(R.id.testStatusValueTextview);
            durationValueTextview = itemView.findViewById(R.id.durationValueTextView);
            courseLayout = itemView.findViewById(R.id.courseLayout);
            courseNameTextview = itemView.findViewById(R.id.courseNameTextview);
            courseHeadlineTextview = itemView.findViewById(R.id.courseHeadlineTextview);
            startCourseButton = itemView.findViewById(R.id.startCourseButton);
            courseProgressTextView = itemView.findViewById(R.id.courseProgressTextView);
            courseProgressBar = itemView.findViewById(R.id.courseProgressBar);
            preLoaderImageView = itemView.findViewById(R.id.preLoaderImageView);
            statusValTextView = itemView.findViewById(R.id.statusValTextView);
            totalScoreButton = itemView.findViewById(R.id.totalScoreButton);
            assignmentMaxScoreValTextView = itemView.findViewById(R.id.maxScoreValTextView);
            assignmentThersholdValTextView = itemView.findViewById(R.id.thersholdValTextView);
            myScoreTextView = itemView.findViewById(R.id.myScoreTextView);
            myScoreValTextView = itemView.findViewById(R.id.myScoreValTextView);
            testHeadlineTextview = itemView.findViewById(R.id.testHeadlineTextview);
        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is being
            // removed, and that value is passed on unchanged.
            final int position = getAdapterPosition();
            if (clickListener != null) {
                clickListener.onItemClick(position, view);
            }
        }
    }

    /**
     * Sets the shared flag so every row's setClick answers "Please wait", then dims the stored
     * assignment layout to half opacity, makes its action text unclickable and starts the loader
     * image.
     */
    public static void showLoading() {
        showingLoading = true;
        assignmentTextview.setClickable(false);
        assignmentLayout.setAlpha(0.5f);
        CoursePlayerConstants.startGifImage(preLoaderImage, context);
    }

    /**
     * Reverses showLoading on the same stored views and clears the flag last, so taps stay blocked
     * until the views are restored.
     */
    public static void dismissLoading() {
        assignmentLayout.setAlpha(1);
        assignmentTextview.setClickable(true);
        CoursePlayerConstants.stopGifImage(preLoaderImage);
        showingLoading = false;
    }
}
