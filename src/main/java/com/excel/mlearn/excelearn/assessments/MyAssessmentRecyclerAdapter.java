/*
 * Binds a list of assessment records into RecyclerView rows and narrows that list by a name
 * search. setList stores one list as both the source list and the shown list. getFilter builds
 * matches from the source, swaps them into arrayListFiltered and hands them on through
 * DataTransferInterface, and every bind and the item count read arrayListFiltered. Each row is
 * drawn either as a report with a correct-versus-wrong bar or as a test to take with a start or
 * end date, chosen from the record's status, result and remaining submissions. Taps on the row's
 * buttons and information icon go to one ClickListener held in a static field, tagged with a view
 * code.
 */
package com.excel.mlearn.excelearn.assessments;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.List;

public class MyAssessmentRecyclerAdapter extends RecyclerView.Adapter<MyAssessmentRecyclerAdapter.ViewHolder> implements Filterable {
    /**
     * Unfiltered source list; every search runs against it, so narrowing a query again starts from
     * the full set rather than from the previous result.
     */
    private List<AssessmentModelClass> assessmentList;
    /**
     * The list the rows are drawn from and counted by; it starts empty, so getItemCount returns 0
     * until setList is called. After setList or an empty query it is the very same object as
     * assessmentList.
     */
    public List<AssessmentModelClass> arrayListFiltered = new ArrayList<>();
    /**
     * Also used to load the drawables and colors for each row and for the information icon.
     */
    private Context context;        //to get the string resources.
    /**
     * Static, so one listener is shared by every instance of this adapter. The click handlers read
     * it at tap time, so it must be set before the first tap.
     */
    private static ClickListener clickListener;
    /**
     * Milliseconds on the elapsedRealtime clock that the take-test handler measures against.
     */
    private int mLastClickTime = 0;
    /**
     * Receives each filter result after the rows are refreshed, so it must be non-null whenever a
     * filter publishes.
     */
    DataTransferInterface dtInterface;

    @Override
    public Filter getFilter() {

        // A new Filter is built per call; Android runs performFiltering on a worker thread and
        // publishResults on the main thread.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Left with null values and a zero count when the source list is null or empty,
                // and publishResults then passes that null on as the shown list.
                FilterResults filterResults = new FilterResults();
                if (assessmentList != null && assessmentList.size() > 0) {
                    List<AssessmentModelClass> filteredList = new ArrayList<>();
                    // A null or empty query returns the source list object itself, not a copy.
                    if (charSequence == null || charSequence.length() == 0) {
                        filterResults.count = assessmentList.size();
                        filterResults.values = assessmentList;
                    } else {
                        for (AssessmentModelClass data : assessmentList) {
                            // Case-insensitive substring match on the name, lowered with the
                            // default locale: the query "math" keeps "Basic Mathematics" and drops
                            // "Physics".
                            if (data.name.toLowerCase().contains(charSequence.toString().toLowerCase()))
                                filteredList.add(data);
                        }

                        filterResults.count = filteredList.size();
                        filterResults.values = filteredList;
                    }
                    return filterResults;
                }
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {


                // performFiltering above always returns an object, so the shown list is replaced
                // before the redraw and the bind calls read the new rows.
                if (filterResults != null) {
                    arrayListFiltered = (ArrayList<AssessmentModelClass>) filterResults.values;
                    notifyDataSetChanged();
                    // Called after notifyDataSetChanged, handing the caller the same list the rows
                    // now show; it is null when the source was empty.
                    dtInterface.onSetValues(arrayListFiltered);
                }
            }
        };
    }

    /**
     * Constructors
     */
    public MyAssessmentRecyclerAdapter(Context context, DataTransferInterface dataTransferInterface) {
        // No list is set here; rows appear only after setList and a redraw triggered by the
        // caller.
        this.context = context;
        this.dtInterface = dataTransferInterface;

    }

    /**
     * Points both the source and shown lists at the passed list without copying and without
     * notifying the RecyclerView, so the caller must trigger the redraw. Any earlier filter result
     * is dropped.
     */
    public void setList(List<AssessmentModelClass> requestsList) {
        this.assessmentList = requestsList;
        this.arrayListFiltered = requestsList;
    }

    @NonNull
    @Override
    public MyAssessmentRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_assesment_recycler_row, parent, false);
        return new MyAssessmentRecyclerAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAssessmentRecyclerAdapter.ViewHolder holder, int position) {

        // The branches below set the visibility of the date area, the graph and the second button
        // explicitly, so a recycled holder does not keep the previous row's state.
        if (arrayListFiltered != null && arrayListFiltered.size() > 0) {

            AssessmentModelClass assessmentModelClass = arrayListFiltered.get(position);
            holder.assessmentRowTitle.setText(assessmentModelClass.name);
            holder.assessmentDetailDescription.setText(assessmentModelClass.description);
            // Submissions still allowed: numOfSubmission 3 with submittedCount 1 leaves 2. Only a
            // completed test whose resultStatus is not 1 enters the completed branch, where zero
            // or fewer submissions left selects the report layout.
            int numberOfSubmissionLeft = assessmentModelClass.numOfSubmission - assessmentModelClass.submittedCount;

            //Completed state
            if (assessmentModelClass.testStatus == AssessmentConstants.ASSESSMENT_TEST_STATUS_COMPLETED && assessmentModelClass.resultStatus != 1) {
                //Resubmission condition
                if (numberOfSubmissionLeft > 0 && assessmentModelClass.resultStatus != 1) {
                    //showing start date only
                    holder.testReportButton.setVisibility(View.VISIBLE);
                    // Same date area and take-test button as the in-progress branch, plus the
                    // second button, which reports code 2 when tapped.
                    holder.startDateLayout.setVisibility(View.VISIBLE);
                    holder.graphLayout.setVisibility(View.GONE);

                    //sections created for swapping start date and end date
                    String appCode = WebServiceURL.Companion.getAPP_CODE();
                    // The compareDateTime result picks which date to show: -1 labels and formats
                    // the start date, and 0 or 1 the end date. Any other value leaves the label
                    // and date this recycled holder last showed.
                    int comparator = CoursePlayerConstants.compareDateTime(assessmentModelClass.startDate,
                            assessmentModelClass.endDate,appCode);
                    if (comparator == -1) {
                        holder.startDateText.setText(context.getResources().getString(R.string.start_Date));
                        //setting up the date format
                        holder.startDateValue.setText(CoursePlayerConstants.convertDateFormatForTest(assessmentModelClass.startDate,appCode));
                    } else if (comparator == 0 || comparator == 1) {
                        holder.startDateText.setText(context.getResources().getString(R.string.end_date));
                        //setting up the date format
                        holder.startDateValue.setText(CoursePlayerConstants.convertDateFormatForTest(assessmentModelClass.endDate,appCode));
                    }

                    //customization of button
                    holder.takeTestButton.setBackground(context.getResources().getDrawable(R.drawable.take_test_rounded_corner_button));
                    holder.takeTestButton.setTextColor(context.getResources().getColor(R.color.whiteColor));
                    holder.takeTestButton.setText(context.getResources().getString(R.string.take_test));

                    //customization of image
                    Drawable drawableImage = context.getResources().getDrawable(R.drawable.ic_myassessment_taketest);
                    holder.assessmentDetailImage.setImageDrawable(drawableImage);

                } else {
                    holder.testReportButton.setVisibility(View.GONE);
                    holder.startDateLayout.setVisibility(View.GONE);
                    // The report graph is shown only when numberOfSubmissionLeft is zero or less; a
                    // completed row with submissions left still offers the test.
                    holder.graphLayout.setVisibility(View.VISIBLE);
                    // The bar's split point is the guideline's guidePercent, a 0-to-1 fraction of
                    // the graph's width, set further down from these params.
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) holder.graphGuideline.getLayoutParams();
                    // Example: 7 correct out of 10 gives 70.0, shown as "70%", and the wrong side
                    // 30.0 shows "30%". With 1 of 3 correct, 33.33 and 66.67 round to 33 and 67.
                    Float correctViewWeight = assessmentModelClass.correctAnswers * 100.0F / assessmentModelClass.totalQuestions;
                    int correctPercent = Math.round(correctViewWeight);
                    String.format("%.2f", correctViewWeight);
                    holder.correctText.setTextColor(context.getResources().getColor(R.color.greenColor));
                    holder.correctPercentageTextView.setText(correctPercent + "%");

                    // The float cast keeps the fraction; the wrong share is the total minus the
                    // correct answers, over the total.
                    Float wrongViewWeight = ((float) assessmentModelClass.totalQuestions - assessmentModelClass.correctAnswers) * 100.0F / assessmentModelClass.totalQuestions;
                    int wrongPercent = Math.round(wrongViewWeight);
                    String.format("%.2f", wrongViewWeight);
                    holder.wrongPercentageTextView.setText(wrongPercent + "%");

                    //customization of button
                    holder.takeTestButton.setBackground(context.getResources().getDrawable(R.drawable.red_stroke_button_drawable));
                    holder.takeTestButton.setTextColor(context.getResources().getColor(R.color.blackColor));
                    holder.takeTestButton.setText(context.getResources().getString(R.string.test_report));
                    holder.informationIcon.setVisibility(View.GONE);

                    //setting up the markers
                    layoutParams.guidePercent = assessmentModelClass.correctAnswers > 0 ? (float) correctPercent / 100 : 0;
                    // A percent of 70 becomes 0.7. With no correct answers the guideline sits at
                    // 0, the start of the bar.
                    holder.graphGuideline.setLayoutParams(layoutParams);

                    //inserting the marker values accordingly
                    if (correctPercent == 100) {
                        // Checked on the rounded percent, so 199 correct out of 200 (99.5) also
                        // rounds to 100 and hides the wrong labels.
                        holder.wrongPercentageTextView.setVisibility(View.INVISIBLE);
                        holder.wrongText.setVisibility(View.INVISIBLE);
                        holder.correctText.setVisibility(View.VISIBLE);
                        holder.correctPercentageTextView.setVisibility(View.VISIBLE);
                    } else if (wrongViewWeight == 100) {
                        // Reached when no answer is correct, since wrongViewWeight is then exactly
                        // 100.0; only the wrong labels stay visible.
                        holder.wrongPercentageTextView.setVisibility(View.VISIBLE);
                        holder.wrongText.setVisibility(View.VISIBLE);
                        holder.correctText.setVisibility(View.INVISIBLE);
                        holder.correctPercentageTextView.setVisibility(View.INVISIBLE);
                    } else {
                        // Mixed results show both label pairs.
                        holder.wrongPercentageTextView.setVisibility(View.VISIBLE);
                        holder.wrongText.setVisibility(View.VISIBLE);
                        holder.correctText.setVisibility(View.VISIBLE);
                        holder.correctPercentageTextView.setVisibility(View.VISIBLE);
                    }

                    //customization of image
                    Drawable drawableImage = context.getResources().getDrawable(R.drawable.ic_myassessment_report);
                    holder.assessmentDetailImage.setImageDrawable(drawableImage);

                }
            }
            //inProgress state
            else {
                // Any status other than a completed test with resultStatus not 1 lands here,
                // including resultStatus 1. The second button appears only after at least one
                // submission while submissions remain: 1 of 3 submitted shows it, while 0 of 3 or
                // 3 of 3 hides it.
                if(assessmentModelClass.submittedCount>0 && numberOfSubmissionLeft>0)
                {
                    holder.testReportButton.setVisibility(View.VISIBLE);
                }
                else
                {
                    holder.testReportButton.setVisibility(View.GONE);
                }
                // Shows the date area and hides the graph, so a holder last used for a report row
                // is reset.
                holder.startDateLayout.setVisibility(View.VISIBLE);
                holder.graphLayout.setVisibility(View.GONE);

                //sections created for swapping start date and end date
                String appCode = WebServiceURL.Companion.getAPP_CODE(); 
                // Same date choice as in the resubmission branch.
                int comparator = CoursePlayerConstants.compareDateTime(assessmentModelClass.startDate,
                        assessmentModelClass.endDate,
                        appCode);
                if (comparator == -1) {
                    holder.startDateText.setText(context.getResources().getString(R.string.start_Date));
                    //setting up the date format
                    holder.startDateValue.setText(CoursePlayerConstants.convertDateFormatForTest(assessmentModelClass.startDate,appCode));
                } else if (comparator == 0 || comparator == 1) {
                    holder.startDateText.setText(context.getResources().getString(R.string.end_date));
                    //setting up the date format
                    holder.startDateValue.setText(CoursePlayerConstants.convertDateFormatForTest(assessmentModelClass.endDate,appCode));
                }

                //customization of button
                holder.takeTestButton.setBackground(context.getResources().getDrawable(R.drawable.take_test_rounded_corner_button));
                holder.takeTestButton.setTextColor(context.getResources().getColor(R.color.whiteColor));
                holder.takeTestButton.setText(context.getResources().getString(R.string.take_test));

                //customization of image
                Drawable drawableImage = context.getResources().getDrawable(R.drawable.ic_myassessment_taketest);
                holder.assessmentDetailImage.setImageDrawable(drawableImage);
            }

            // Hides the information icon on every bound row after either branch, so its code 0
            // handler cannot be reached by tapping a bound row.
            holder.informationIcon.setVisibility(View.GONE);
        } else {
            // Runs only when a position is bound while the shown list is null or empty; the title,
            // texts and buttons keep whatever they showed before.
            holder.assessmentGoldCoinsText.setVisibility(View.GONE);
            holder.informationIcon.setVisibility(View.GONE);
            holder.assessmentGoldCoinsCountText.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {

        // A null shown list, as left by filtering an empty source, counts as zero rows.
        return arrayListFiltered != null ? arrayListFiltered.size() : 0;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        // Writes the static field, so the listener also replaces the one used by every other
        // instance of this adapter.
        MyAssessmentRecyclerAdapter.clickListener = clickListener;
    }

    /**
     * An inner class, so it reads the adapter's context, clickListener and mLastClickTime. It
     * looks up each child view once at creation and wires three click handlers that report the
     * adapter position with a view code.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView assessmentRowTitle;
        private TextView assessmentDetailDescription;
        private TextView assessmentGoldCoinsText;
        private TextView assessmentGoldCoinsCountText;
        private ImageView assessmentDetailImage;
        private TextView correctPercentageTextView;
        private TextView wrongPercentageTextView;
        private TextView correctText;
        private TextView wrongText;
        private TextView startDateValue;
        private TextView startDateText;
        private Button takeTestButton, testReportButton;
        private ConstraintLayout graphLayout;
        private ConstraintLayout startDateLayout;
        private ImageView informationIcon;
        private View.OnClickListener takeTestButtonClick, informationClick;
        private Guideline graphGuideline;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            //initializing the views
            assessmentRowTitle = itemView.findViewById(R.id.my_assessment_row_title);
            assessmentDetailDescription = itemView.findViewById(R.id.assessment_detail_description);
            assessmentGoldCoinsText = itemView.findViewById(R.id.my_assessment_gold_coins_text);
            assessmentGoldCoinsCountText = itemView.findViewById(R.id.my_assessment_gold_coins_count_text);
            assessmentDetailImage = itemView.findViewById(R.id.assessment_detail_image);
            correctPercentageTextView = itemView.findViewById(R.id.correct_percentage_text_view);
            wrongPercentageTextView = itemView.findViewById(R.id.wrong_percentage_text_view);
            correctText = itemView.findViewById(R.id.correct_text);
            wrongText = itemView.findViewById(R.id.wrong_text);
            startDateValue = itemView.findViewById(R.id.start_date_value);
            startDateText = itemView.findViewById(R.id.start_date_text);
            takeTestButton = itemView.findViewById(R.id.take_test_button);
            // The second button's view id differs from its field name; it reports code 2.
            testReportButton = itemView.findViewById(R.id.takeTestAgainButton);

            // The main button reports code 1. Both buttons use SingleClickListener, whose
            // performClick is the callback here.
            takeTestButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void performClick(View v) {
                    // Ignores the tap while fewer than 5000 ms on the elapsedRealtime clock have
                    // passed since mLastClickTime.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 5000) {
                        return;
                    }

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) when the holder's
                    // position is not known, and that value goes to the listener unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position, v, 1);
                }
            });

            testReportButton.setOnClickListener(new SingleClickListener() {
                @Override
                public void performClick(View v) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position, v, 2);
                }
            });

            graphLayout = itemView.findViewById(R.id.graph_layout);
            startDateLayout = itemView.findViewById(R.id.start_date_layout);
            informationIcon = itemView.findViewById(R.id.my_assessment_information_icon);

            //setting and coloring the information icon
            Drawable infoIconDrawable = context.getResources().getDrawable(R.drawable.ic_info);
            // Tints the info icon with the red color resource once per holder rather than on each
            // bind.
            informationIcon.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context, infoIconDrawable, R.color.redColor));
            // Code 0 identifies the information icon to the listener.
            informationClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position, v, 0);
                }
            };
            informationIcon.setOnClickListener(informationClick);

            //controlling the marker alignment
            graphGuideline = itemView.findViewById(R.id.graph_guideline);
        }

        @Override
        public void onClick(View v) {//does nothing; handled by custom implemented listener
            // Nothing in this class registers the holder itself as a click listener on a view.
            getAdapterPosition();
        }
    }

    /**
     * Interface which will be implemented by activity which is using this "MyAssesment RecyclerViewAdapter"
     */
    public interface ClickListener {
        /**
         * Codes passed as fromWhichView: 0 for the information icon, 1 for the take-test button
         * and 2 for the second button.
         */
        void onItemClick(int position, View v, int fromWhichView);    //fromWhichView param value will indicate from which view click has occured.
    }

    /**
     * Receives the shown list after each filter publish, so a caller can keep its own view of the
     * visible rows in step.
     */
    public interface DataTransferInterface {
        void onSetValues(List<AssessmentModelClass> assessmentModelClassList);
    }
}
