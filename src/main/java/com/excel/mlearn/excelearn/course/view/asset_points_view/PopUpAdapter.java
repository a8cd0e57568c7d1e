package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

/**
 * Rows of the points popup: one tab title a row, in tab order, so a row position is a tab
 * position.
 */
public class PopUpAdapter extends ArrayAdapter<String> {

    public PopUpAdapter(Context context, ArrayList<String> titles) {
        super(context, android.R.layout.simple_list_item_1, titles);
    }
}
