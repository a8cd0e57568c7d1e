/*
 * Adapts a course usage report into rows for an ExpandableListView. The constructors that take a
 * report copy its direct children into listGroup, and map the index of each group that has
 * children to that group's own child list in listChild. In multi-level mode, groups are drawn with
 * the group layout through initGroupUIElements and their children with the item layout. Otherwise
 * each group is drawn as an item row from its own data. Both row binders round progress strings to
 * whole percentages, show 00:00:00 for blank times and hide empty or zero scores.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CirclePercentView;
import com.excel.mlearn.excelearn.dashboard.Drawables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CourseUsageReportExpandableListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<CourseUsageReport> listGroup;
    /**
     * Keyed by group position. A group whose child list is empty gets no key, so a lookup for it
     * returns null.
     */
    private HashMap<Integer, List<CourseUsageReport>> listChild;
    /**
     * Chooses the group layout and which object iniChildUIElements reads. It is false unless the
     * three-argument constructor sets it.
     */
    private boolean isMultiLevel;
    /**
     * Kept only as given. The lists above are built from its childList, and it isn't read again
     * here.
     */
    private CourseUsageReport courseUsageReportObj;

    /**
     * Uses the given lists as they are. courseUsageReportObj stays null and isMultiLevel stays
     * false, so groups are drawn as flat item rows.
     */
    public CourseUsageReportExpandableListAdapter(Context context, List<CourseUsageReport> listGroup, HashMap<Integer, List<CourseUsageReport>> listChild) {
        this.context = context;
        this.listGroup = listGroup;
        this.listChild = listChild;
    }


    /**
     * Flattens one level of the report: each of its children becomes a group, and isMultiLevel
     * stays false.
     */
    public CourseUsageReportExpandableListAdapter(Context context, CourseUsageReport courseUsageReportObj) {
        this.context = context;
        this.courseUsageReportObj = courseUsageReportObj;
        this.listGroup = new ArrayList<>();
        this.listChild = new HashMap<>();

        for (int i = 0; i < courseUsageReportObj.childList.size(); i++) {
            listGroup.add(courseUsageReportObj.childList.get(i));
            // The put runs once per grandchild with the same key and list, so the map ends with
            // one entry per group that has at least one child. A group with no children gets no
            // entry.
            for (int j = 0; j < courseUsageReportObj.childList.get(i).childList.size(); j++) {
                listChild.put(i, courseUsageReportObj.childList.get(i).childList);
            }
        }
    }

    /**
     * Same flattening as the two-argument constructor, plus the layout mode. A null isMultiLevel
     * Boolean throws when it is unboxed into the field.
     */
    public CourseUsageReportExpandableListAdapter(Context context, CourseUsageReport courseUsageReportObj, Boolean isMultiLevel) {
        this.context = context;
        this.courseUsageReportObj = courseUsageReportObj;
        this.isMultiLevel = isMultiLevel;
        this.listGroup = new ArrayList<>();
        this.listChild = new HashMap<>();

        for (int i = 0; i < courseUsageReportObj.childList.size(); i++) {
            listGroup.add(courseUsageReportObj.childList.get(i));
            for (int j = 0; j < courseUsageReportObj.childList.get(i).childList.size(); j++) {
                listChild.put(i, courseUsageReportObj.childList.get(i).childList);
            }
        }
    }

    @Override
    public int getGroupCount() {
        return this.listGroup.size();
    }

    @Override
    public int getChildrenCount(int i) {
        // Null-checked because groups without children have no map entry. Such groups report zero,
        // and the list view then never asks for their children.
        if (listChild.get(i) != null) {
            return this.listChild.get(i).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int i) {
        return listGroup.get(i);
    }

    @Override
    public Object getChild(int g, int c) {
        // Assumes the group has an entry. The list view only asks for child positions below
        // getChildrenCount, which is zero when the entry is missing.
        return listChild.get(g).get(c);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Positions double as ids, so an id follows its position rather than its data when the lists
     * change, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int g, int c) {
        return c;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isLastChild, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater;

        // Flat mode inflates a fresh item row on every call rather than reusing view. It binds the
        // row from the group, passing child position 0 and isLastChild false.
        if (!isMultiLevel) {
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflater.inflate(R.layout.v2_item_layout, null);
            iniChildUIElements(view, groupPosition, 0, false);
        } else {

            // Multi-level mode reuses the recycled view when there is one. initGroupUIElements
            // then rebinds the title, ring, percentage, time icon, time and score views.
            if (view == null) {
                LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = infalInflater.inflate(R.layout.v2_group_layout, null);
            }
            initGroupUIElements(view, groupPosition);
        }
        return view;
    }

    private void initGroupUIElements(View view, int groupPosition) {

        TextView groupTopicTv, groupTimeSpentTv, groupScoreTv, groupScoreCountTv, circleGraphCenterPercentageTv;
        CirclePercentView circleGraph;
        ImageView timeIcon;
        circleGraph = view.findViewById(R.id.course_usage_report_group_circle_graph);
        groupTopicTv = view.findViewById(R.id.group_topic_text_view);
        groupTimeSpentTv = view.findViewById(R.id.group_time_spent_text);
        groupScoreTv = view.findViewById(R.id.group_score_text_view);
        groupScoreCountTv = view.findViewById(R.id.group_score_count_text_view);
        circleGraphCenterPercentageTv = view.findViewById(R.id.group_circle_graph_center_text);
        timeIcon = view.findViewById(R.id.group_time_spent_icon);

        CourseUsageReport groupObj = (CourseUsageReport) getGroup(groupPosition);

        groupTopicTv.setText(groupObj.title);
        // Groups draw the ring with the dashboard slider background color and a true flag. Child
        // rows pass the light blue usage report color and false instead.
        circleGraph.setColor(context.getResources().getColor(R.color.greenColor), context.getResources().getColor(R.color.dashboard_slider_background_color), true);

        // An empty string shows 0%. Otherwise the value is parsed as a double and rounded half up,
        // so "42.5" becomes 43 and "42.4" becomes 42. A non-numeric string makes parseDouble throw
        // NumberFormatException.
        if (groupObj.progressPercentage.isEmpty()) {
            circleGraph.setPercent(0);
            circleGraphCenterPercentageTv.setText("0%");
        } else {
            long progressPercentage = Math.round(Double.parseDouble(groupObj.progressPercentage));
            circleGraph.setPercent(progressPercentage);
            circleGraphCenterPercentageTv.setText(progressPercentage + "%");
        }

        timeIcon.setColorFilter(context.getResources().getColor(R.color.greenColor), PorterDuff.Mode.SRC_IN);

        // A blank total time falls back to 00:00:00. Any other string is shown as received,
        // without reformatting.
        if (groupObj.totalTime.isEmpty()) {
            groupTimeSpentTv.setText("00:00:00");
        } else {
            groupTimeSpentTv.setText(groupObj.totalTime);
        }

        // Empty and "0" scores hide both the label and the count, and the "-" text is set but
        // stays hidden. Visibility is set in both branches because a recycled view may still carry
        // the other state.
        if (groupObj.score.isEmpty() || groupObj.score.equals("0")) {
            groupScoreCountTv.setText("-");
            groupScoreCountTv.setVisibility(View.GONE);
            groupScoreTv.setVisibility(View.GONE);
        } else {
            groupScoreCountTv.setVisibility(View.VISIBLE);
            groupScoreTv.setVisibility(View.VISIBLE);
            groupScoreCountTv.setText(groupObj.score);
        }
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        System.out.println("index of -- child-" + childPosition);
        // Reuses the recycled item view, and iniChildUIElements rebinds the fields it uses on each
        // call.
        if (view == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = infalInflater.inflate(R.layout.v2_item_layout, null);
        }
        iniChildUIElements(view, groupPosition, childPosition, isLastChild);

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return false;
    }

    /**
     * Binds one item row. In multi-level mode it reads the child at groupPosition and
     * childPosition, and isLastChild decides the bottom divider. Otherwise it reads the group at
     * groupPosition, ignores childPosition and isLastChild, and places both dividers by group
     * position.
     */
    private void iniChildUIElements(View view, int groupPosition, int childPosition, boolean isLastChild) {

        TextView usageReportResourceTextView, usageReportTimeSpentTextView, usageReportScoreTextView, circleGraphCenterPercentageTextView, usageReportScoreCountTextView;
        CirclePercentView circleGraph;
        View topDividerLine, BottomDividerLine;
        ImageView timeIcon;

        circleGraph = view.findViewById(R.id.course_usage_report_child_circle_graph);
        usageReportResourceTextView = view.findViewById(R.id.usage_report_resource_text_view);
        usageReportTimeSpentTextView = view.findViewById(R.id.usage_report_time_spent_text_view);
        usageReportScoreTextView = view.findViewById(R.id.usage_report_score_text_view);
        usageReportScoreCountTextView = view.findViewById(R.id.usage_report_score_count_text_view);
        circleGraphCenterPercentageTextView = view.findViewById(R.id.child_circle_graph_center_text);
        topDividerLine = view.findViewById(R.id.child_top_node_divider_line);
        BottomDividerLine = view.findViewById(R.id.child_bottom_node_divider_line);
        timeIcon = view.findViewById(R.id.child_time_spent_icon);


        if (isMultiLevel) {
            CourseUsageReport childObj = (CourseUsageReport) getChild(groupPosition, childPosition);

            usageReportResourceTextView.setText(childObj.title);
            circleGraph.setColor(context.getResources().getColor(R.color.greenColor), context.getResources().getColor(R.color.lightBlueLayoutBackgroundColorForUsageReport), false);

            if (childObj.progressPercentage.isEmpty()) {
                circleGraph.setPercent(0);
                circleGraphCenterPercentageTextView.setText("0%");
            } else {
                long progressPercentage = Math.round(Double.parseDouble(childObj.progressPercentage));
                circleGraph.setPercent(progressPercentage);
                circleGraphCenterPercentageTextView.setText(progressPercentage + "%");
            }

            if (childObj.score.isEmpty() || childObj.score.equals("0")) {
                usageReportScoreCountTextView.setText("-");
                usageReportScoreCountTextView.setVisibility(View.GONE);
                usageReportScoreTextView.setVisibility(View.GONE);
            } else {
                usageReportScoreCountTextView.setVisibility(View.VISIBLE);
                usageReportScoreTextView.setVisibility(View.VISIBLE);
                usageReportScoreCountTextView.setText(childObj.score);
            }

            // Child rows take their time icon from Drawables.getSecondaryTintAppliedDrawable,
            // whereas group rows tint theirs green with a color filter.
            Drawable originalDrawable = context.getResources().getDrawable(R.drawable.ic_v2_usage_report_time);
            timeIcon.setImageDrawable(Drawables.getSecondaryTintAppliedDrawable(context, originalDrawable));

            if (childObj.totalTime.isEmpty()) {
                usageReportTimeSpentTextView.setText("00:00:00");
            } else {
                usageReportTimeSpentTextView.setText(childObj.totalTime);
            }

            // Only the bottom divider depends on isLastChild here. The top divider keeps whatever
            // visibility the layout or a recycled view already had.
            if (isLastChild) {
                BottomDividerLine.setVisibility(View.INVISIBLE);
            } else {
                BottomDividerLine.setVisibility(View.VISIBLE);
            }
        } else {
            CourseUsageReport groupObj = (CourseUsageReport) getGroup(groupPosition);
            usageReportResourceTextView.setText(groupObj.title);
            circleGraph.setColor(context.getResources().getColor(R.color.greenColor), context.getResources().getColor(R.color.lightBlueLayoutBackgroundColorForUsageReport), false);

            if (groupObj.progressPercentage.isEmpty()) {
                circleGraph.setPercent(0);
                circleGraphCenterPercentageTextView.setText("0%");
            } else {
                long progressPercentage = Math.round(Double.parseDouble(groupObj.progressPercentage));
                circleGraph.setPercent(progressPercentage);
                circleGraphCenterPercentageTextView.setText(progressPercentage + "%");
            }

            Drawable originalDrawable = context.getResources().getDrawable(R.drawable.ic_v2_usage_report_time);
            timeIcon.setImageDrawable(Drawables.getSecondaryTintAppliedDrawable(context, originalDrawable));

            if (groupObj.totalTime.isEmpty()) {
                usageReportTimeSpentTextView.setText("00:00:00");
            } else {
                usageReportTimeSpentTextView.setText(groupObj.totalTime);
            }

            if (groupObj.score.isEmpty() || groupObj.score.equals("0")) {
                usageReportScoreCountTextView.setText("-");
                usageReportScoreCountTextView.setVisibility(View.GONE);
                usageReportScoreTextView.setVisibility(View.GONE);
            } else {
                usageReportScoreCountTextView.setVisibility(View.VISIBLE);
                usageReportScoreTextView.setVisibility(View.VISIBLE);
                usageReportScoreCountTextView.setText(groupObj.score);
            }

            // Dividers are hidden at the ends of the flat list. With three groups, group 0 hides
            // its top line, group 2 hides its bottom line, and group 1 shows both.
            if (groupPosition == listGroup.size() - 1) {
                BottomDividerLine.setVisibility(View.INVISIBLE);
            } else {
                BottomDividerLine.setVisibility(View.VISIBLE);
            }

            if (groupPosition == 0) {
                topDividerLine.setVisibility(View.INVISIBLE);
            } else {
                topDividerLine.setVisibility(View.VISIBLE);
            }
        }
    }

}
