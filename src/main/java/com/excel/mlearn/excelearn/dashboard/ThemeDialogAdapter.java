/*
 * Binds each string of the given list to a theme_list_row and reports taps by row position through
 * ClickListener. The list is held by reference, so the row count follows its current size.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

import java.util.ArrayList;

/**
 * Rows of the theme dialog, one theme name each. A tap reports the row position to the listener
 * set with setOnItemClickListener.
 */
public class ThemeDialogAdapter extends RecyclerView.Adapter<ThemeDialogAdapter.ThemeViewHolder> {

    private Context context;
    private ArrayList<String> themeList;
    /**
     * Null until setOnItemClickListener is called; taps before then do nothing.
     */
    private ClickListener clickListener;

    public ThemeDialogAdapter(Context context, ArrayList<String> themeList) {
        this.context = context;
        this.themeList = themeList;
    }

    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.theme_list_row, parent, false);
        return new ThemeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position) {
        holder.themeNameTextView.setText(themeList.get(position));
    }

    @Override
    public int getItemCount() {
        return themeList.size();
    }

    /**
     * Not static, so each holder reads the adapter's clickListener at tap time, and a listener set
     * after rows exist still applies.
     */
    public class ThemeViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView themeNameTextView;

        public ThemeViewHolder(View v) {
            super(v);
            themeNameTextView = (TextView) v.findViewById(R.id.themeNameTextView);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) for a row that is no
                // longer bound, and this value is passed on as is.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }
}
