/*
 * Renders the child entries of one course usage report as a vertical timeline of rows. Each row
 * has a title, a circular progress graph, a score and the time spent. The constructor takes the
 * children from the given report, and binding reads them by position. Binding turns empty or zero
 * values into placeholders and hides the connector line above the first row and below the last.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CirclePercentView;
import com.excel.mlearn.excelearn.dashboard.Drawables;

import java.util.List;

public class CourseUsageRecyclerViewAdaptor extends RecyclerView.Adapter<CourseUsageRecyclerViewAdaptor.ViewHolder> {

    private CourseUsageReport courseUsageReportObj;
    private Context context;
    private List<CourseUsageReport> courseUsageReportList;

    public CourseUsageRecyclerViewAdaptor(Context context, CourseUsageReport courseUsageReportObj){

        this.context = context;
        this.courseUsageReportObj = courseUsageReportObj;
        // Holds the report's own child list, not a copy, so the report's childList must be
        // non-null because getItemCount calls size() on it.
        courseUsageReportList = courseUsageReportObj.childList;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.v2_item_layout, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        CourseUsageReport courseUsageReport = courseUsageReportList.get(position);

        holder.childTitleTextView.setText(courseUsageReport.title);

        // Sets the graph colours on every bind, using the theme's secondary colour and a fixed
        // light blue colour.
        holder.childCircularPercentView
                .setColor(Drawables.getThemeColor(context, R.attr.secondary_color),
                        context.getResources().getColor(R.color.lightBlueLayoutBackgroundColorForUsageReport),
                        false);

        // progressPercentage must be non-null. An empty string shows 0; otherwise the number is
        // parsed and rounded to the nearest whole value, so "66.5" shows 67 and "66.4" shows 66. A
        // non-numeric string makes parseDouble throw NumberFormatException.
        if(courseUsageReport.progressPercentage.isEmpty()) {
            holder.childCircularPercentView.setPercent(0.0);
        } else {
            long percentage = Math.round(Double.parseDouble(courseUsageReport.progressPercentage));
            holder.childCircularPercentView.setPercent(percentage);
        }

        // An empty score or exactly "0" shows a dash, while "0.0" is not equal to "0" and is shown
        // as written.
        if(courseUsageReport.score.isEmpty() || courseUsageReport.score.equals("0")){
            holder.scoreCountTextView.setText("-");
        } else {
            holder.scoreCountTextView.setText(courseUsageReport.score);
        }

        // The clock icon is tinted with the theme's secondary colour on each bind.
        Drawable durationDrawable = context.getResources().getDrawable(R.drawable.ic_v2_usage_report_time);
        holder.childTimeSpentIcon.setImageDrawable(Drawables.getSecondaryTintAppliedDrawable(context, durationDrawable));

        // An empty total time shows a zero clock in hours:minutes:seconds form.
        if(courseUsageReport.totalTime.isEmpty()){
            holder.timeSpentTextView.setText("00:00:00");
        } else {
            holder.timeSpentTextView.setText(courseUsageReport.totalTime);
        }

        // The first row hides its upper connector and the last row its lower one, so a single
        // child hides both. Each branch also sets VISIBLE because a recycled holder keeps the
        // visibility from its previous row.
        if(position == 0){
            holder.childViewTopLine.setVisibility(View.INVISIBLE);
        }else{
            holder.childViewTopLine.setVisibility(View.VISIBLE);
        }
        if(position == courseUsageReportList.size()-1)
        {
            holder.childViewBottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.childViewBottomLine.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        return courseUsageReportList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        CirclePercentView childCircularPercentView;
        TextView childTitleTextView, timeSpentTextView, scoreTextView, scoreCountTextView;
        View childViewTopLine;
        View childViewBottomLine;
        ImageView childTimeSpentIcon;

        public ViewHolder(View itemView){

            super(itemView);
            childCircularPercentView = itemView.findViewById(R.id.course_usage_report_child_circle_graph);
            childTitleTextView = itemView.findViewById(R.id.usage_report_resource_text_view);
            timeSpentTextView = itemView.findViewById(R.id.usage_report_time_spent_text_view);
            scoreTextView = itemView.findViewById(R.id.usage_report_score_text_view);
            scoreCountTextView = itemView.findViewById(R.id.usage_report_score_count_text_view);
            childViewTopLine = itemView.findViewById(R.id.child_top_node_divider_line);
            childViewBottomLine = itemView.findViewById(R.id.child_bottom_node_divider_line);
            childTimeSpentIcon = itemView.findViewById(R.id.child_time_spent_icon);
        }
    }
}
