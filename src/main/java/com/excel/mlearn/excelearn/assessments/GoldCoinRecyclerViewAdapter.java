/*
 * Feeds a list of gold coin tiers to a list view, one row per tier showing its percentage range
 * and coin count. getView reuses a recycled row when one is passed in and otherwise inflates
 * layout_popup_coins_row, then fills the row from the tier at that position. A null list shows
 * zero rows.
 */
package com.excel.mlearn.excelearn.assessments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.excel.mlearn.excelearn.R;

import java.util.List;

public class GoldCoinRecyclerViewAdapter extends BaseAdapter {

    Context context;
    List<GoldCoinsMetadata> list;
    private View lineView;
    private TextView coinsRange, coinsCount, coinsText;

    public GoldCoinRecyclerViewAdapter(Context context, List<GoldCoinsMetadata> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        if (list != null) return list.size();
        return 0;
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View vi = view;
        if(list.get(i)!=null) {
            GoldCoinsMetadata metaData = list.get(i);

            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                vi = inflater.inflate(R.layout.layout_popup_coins_row, null);
            }

            // The separator line is hidden below the last row
            lineView = vi.findViewById(R.id.lineView);
            // Recycled rows may arrive with the separator hidden, so every row except the last
            // sets it visible again. With three tiers, only position 2 loses the line.
            if (list.size() - 1 == i) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            coinsRange = (TextView) vi.findViewById(R.id.coins_range);
            // The end of the range is printed first, so a tier with startRange 50 and endRange 100
            // reads "100-50%".
            coinsRange.setText(metaData.endRange + "-" + metaData.startRange + "%");

            coinsCount = (TextView) vi.findViewById(R.id.coins_count);
            coinsCount.setText(metaData.coins + "");

            coinsText = (TextView) vi.findViewById(R.id.coinsText);

        }

        return vi;
    }
}
