/*
 * Shows standard points grouped by asset type in an ExpandableListView. Each HashMap key is a
 * group, and its list of Points supplies the children. Group positions come from the map's
 * iteration order, which for a HashMap is not the order keys were added. Every lookup walks the
 * same map, so group and child positions agree as long as the map is unchanged. Groups are forced
 * open whenever they are drawn, and no child is selectable.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.Content;
import com.excel.mlearn.excelearn.course.entitys.Points;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class StandardPointsDetailsExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Held by reference from the caller, so changing the map after the adapter is built changes
     * what the adapter reports.
     */
    HashMap<String, ArrayList<Points>> hashMap;
    private ArrayList<Points> childStandardPoints;
    private TextView standardText, standardPointsText;
    /**
     * Scratch field that getChildrenCount and getGroupView overwrite while locating a group's key;
     * it holds whichever key was found last.
     */
    String key;
    View view;
    ArrayList<Content> contentList;

    public StandardPointsDetailsExpandableListAdapter(Context context, HashMap<String, ArrayList<Points>> standardPointsHashMap) {
        this.context = context;
        this.hashMap = standardPointsHashMap;
    }

    @Override
    public int getGroupCount() {
        /* One group per asset type key. */
        return hashMap.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        /* For defining how many child items present under particular group. */
        int i=0;
        // Walks the entries, counting positions until the count equals groupPosition. For example,
        // with iteration order A, B, C and groupPosition 1, the loop stops on B and B's list size
        // is returned. A position past the end leaves key on the last entry.
        Iterator itr = hashMap.entrySet().iterator();
        while(itr.hasNext()){
            Map.Entry pair=(Map.Entry)itr.next();
            key = (String) pair.getKey();
            if(i==groupPosition)
                break;
            i=i+1;
        }
        return hashMap.get(key).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's whole Points list rather than its key, indexing the key-set array,
        // which follows the same order as the entry walk.
        return hashMap.get(hashMap.keySet().toArray()[groupPosition]);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return hashMap.get(hashMap.keySet().toArray()[groupPosition]).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are just positions; hasStableIds returns false, so the list does not rely on them
        // across data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        /* Generate Custom GroupView and TextView and for group i.e., known as Parent. */
        int i=0;
        Iterator itr = hashMap.entrySet().iterator();
        while(itr.hasNext()){
            Map.Entry pair=(Map.Entry)itr.next();
            key = (String) pair.getKey();
            if(i==groupPosition)
                break;
            i=i+1;
        }
        // The group header text is the asset type key located by the walk above.
        String headerTitle = key;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.standardpoints_expandablelistadapter, null);
        }
        TextView standardPointsText = (TextView) convertView.findViewById(R.id.standard_points_text_view);
        standardPointsText.setText(headerTitle);

        /* For Expand multiple Groups at a time. */
        ((ExpandableListView) parent).expandGroup(i);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        /* Generate custom Child item with custom TextView (here I have taken TextView). */
        ArrayList<Points> childStandardPoints = new ArrayList<>();
        // The child row looks up the Points at childPosition in the group's list and shows its
        // type and points strings in the two text views.
        ArrayList<Points> pointsList = hashMap.get(hashMap.keySet().toArray()[groupPosition]);
        Points standardPoint = pointsList.get(childPosition);
        String title = standardPoint.type;
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.standardpoints_child_listadapter, null);
        }

        standardText = (TextView) convertView.findViewById(R.id.child_standard_points_text);
        standardPointsText = (TextView) convertView.findViewById(R.id.child_standard_points_points);

        standardText.setText(title);
        standardPointsText.setText(standardPoint.points);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Rows are display-only; returning false makes children non-clickable.
        return false;
    }


}
