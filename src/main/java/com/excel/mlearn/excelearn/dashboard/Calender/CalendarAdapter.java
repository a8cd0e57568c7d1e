/*
 * Shows a list of CalenderData entries as calendar day cells in a RecyclerView and lets the user
 * pick one day. The holder handles taps: when the network is available, it marks only the tapped
 * entry as selected, redraws all cells and passes that entry's date and position to the
 * ClickListener. That listener must be set through setOnCalenderItemClickListener before any tap.
 * onBindViewHolder reads the shared selection flags to colour each cell, hides cells before the
 * constructor's index, and shows an event marker for dates that have events.
 */
package com.excel.mlearn.excelearn.dashboard.Calender;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.Calender.model.CalenderData;

import java.util.ArrayList;

public class CalendarAdapter extends RecyclerView.Adapter<CalendarAdapter.MyViewHolder> {

    Context context;
    ArrayList<CalenderData> list;
    private ClickListener clickListener;
    /**
     * Positions below this index are bound as hidden cells, and positions from it onward show a
     * day.
     */
    private int index;
    /**
     * Adapter-wide flag shared by click handling and binding. Once it is true, the current-date
     * cell drops the yellow highlight and takes the primary button colour, so yellow marks only
     * the selected cell.
     */
    private boolean isSelected = false;

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView gridcell;
        private View eventView;

        public MyViewHolder(View view) {
            super(view);
            gridcell = view.findViewById(R.id.calendar_day_gridcell);
            eventView = view.findViewById(R.id.eventView);
            gridcell.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a network connection, the tap only shows the no-network message and leaves
            // the selection unchanged.
            if (Constants.isNetworkAvailable(context)) {
                int position = getAdapterPosition();
                // A holder whose item was removed or is still pending layout reports NO_POSITION,
                // and the tap is ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                isSelected = true;
                // Clears every other entry, so at most one item holds isSelected after a tap.
                for (int i = 0; i < list.size(); i++) {
                    if (i == position) {
                        list.get(i).isSelected = true;
                    } else {
                        list.get(i).isSelected = false;
                    }
                }

                // A full refresh is needed because the previously selected cell and the
                // current-date cell can both change colour, not only the tapped one.
                notifyDataSetChanged();
                clickListener.calenderClickListener(list.get(position).date, position);
            } else {
                Constants.showNoNetworkAvailableMessage(context);
            }

        }
    }

    public CalendarAdapter(Context context, ArrayList<CalenderData> list, int index, boolean isSelected) {
        this.context = context;
        this.list = list;
        this.index = index;
        this.isSelected = isSelected;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.calendar_grid_view, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        CalenderData calenderData = list.get(position);

        if (position >= index) {
            holder.gridcell.setVisibility(View.VISIBLE);
            // The empty array keeps the cell text blank when the date is null or empty.
            String[] dateArray = new String[0];
            if (list.get(position).date != null && !list.get(position).date.equals("")) {
                dateArray = list.get(position).date.split("/");
            }

            // Shows the second slash-separated part of the date. For example, "12/25/2023" splits
            // into three parts and displays "25", while a date with no slash shows nothing.
            holder.gridcell.setText(dateArray.length > 1 ? dateArray[1] : "");
            if (calenderData.isSelected) {
                // Binding a selected entry also sets the adapter flag, so a current-date cell
                // bound after it gets the non-highlight colour.
                isSelected = true;
                holder.gridcell.setBackgroundColor(context.getResources().getColor(R.color.rating_bar_yellow_color));
                holder.gridcell.setTextColor(context.getResources().getColor(R.color.whiteColor));
            } else {
                if (calenderData.isCurrentDate) {
                    if (isSelected) {
                        holder.gridcell.setBackgroundColor(context.getResources().getColor(R.color.colorPrimaryButtonColor));
                        holder.gridcell.setTextColor(context.getResources().getColor(R.color.whiteColor));
                    } else {
                        holder.gridcell.setBackgroundColor(context.getResources().getColor(R.color.rating_bar_yellow_color));
                        holder.gridcell.setTextColor(context.getResources().getColor(R.color.whiteColor));
                    }
                } else {
                    // Positions whose remainder after dividing by 7 is 0 or 6, such as 7 and 13,
                    // are the first and last cells of each seven-cell row and get red text.
                    if ((position % 7 == 0) || (position % 7 == 6)) {
                        holder.gridcell.setBackground(context.getResources().getDrawable(R.drawable.textview_without_rounded_corner));
                        holder.gridcell.setTextColor(context.getResources().getColor(R.color.primaryRed));
                    } else {
                        holder.gridcell.setBackground(context.getResources().getDrawable(R.drawable.textview_without_rounded_corner));
                        holder.gridcell.setTextColor(context.getResources().getColor(R.color.blackColor));
                    }
                }
            }


            if (calenderData.isDateHasEvent) {
                if (position != index - 1) {
                    holder.eventView.setVisibility(View.VISIBLE);
                } else {
                    holder.eventView.setVisibility(View.GONE);
                }
            } else {
                holder.eventView.setVisibility(View.GONE);
            }

        } else {
            // Cells before index stay in the list but take up no space.
            holder.gridcell.setVisibility(View.GONE);
            holder.eventView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public interface ClickListener {
        void calenderClickListener(String date, int position);
    }

    public void setOnCalenderItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
