/*
 * Lists program point entries through data binding and opens CoursePointsDetailsActivity for a
 * tapped entry. The list is supplied later through updateList, and each bind attaches the item to
 * the row as a tag for the click handler. Taps do nothing on entries whose totalPoints is "0",
 * show the no-network message when offline, and are debounced to one per second.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.BR;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.ProgramPoints;

import java.util.List;

public class ProgramPointsDetailsAdaptor extends RecyclerView.Adapter<ProgramPointsDetailsAdaptor.ProgramPointsViewHolder> {


    private List<ProgramPoints> pointsList;
    private Context context;
    private long mLastClickTime=0;
    public ProgramPointsDetailsAdaptor(Context context) {
        this.context=context;
    }

    public void updateList(List<ProgramPoints> points) {
        // Stores the caller's list reference and redraws every row. A null list shows zero rows.
        pointsList = points;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ProgramPointsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.program_points_details_item, parent, false);
        return new ProgramPointsViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProgramPointsDetailsAdaptor.ProgramPointsViewHolder holder, int position) {
        // pointsList is non-null here, because getItemCount returns 0 while it is null.
        holder.bind(pointsList.get(position));
    }

    @Override
    public int getItemCount() {
        return pointsList == null ? 0 : pointsList.size();
    }


    public class ProgramPointsViewHolder extends RecyclerView.ViewHolder {
        private ViewDataBinding binding;

        public ProgramPointsViewHolder(@NonNull ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ProgramPoints pointsListItem) {
            // Sets the row item as the layout variable programObj.
            binding.setVariable(BR.programObj, pointsListItem);
            binding.getRoot().setTag(pointsListItem);
            // A fresh listener is set on every bind. It reads the tag just set, so a recycled row
            // opens its current item.
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickHandler(v,(ProgramPoints) binding.getRoot().getTag());

                }
            });
            // Applies the binding now rather than on the next frame, so a recycled row never
            // briefly shows the previous item's data.
            binding.executePendingBindings();
        }
    }

    public void clickHandler(View v,ProgramPoints item)
    {
        if(Constants.isNetworkAvailable(context)) {
            // Entries with zero points ignore taps without touching the debounce timer.
            if (!item.totalPoints.equals("0")) {
                // Taps within 1000 ms of the last accepted tap are dropped. For example, a tap 400
                // ms after the last one is ignored.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }


                mLastClickTime = SystemClock.elapsedRealtime();
                Intent intent = new Intent(context, CoursePointsDetailsActivity.class);
                intent.putExtra("pointsDetails", item);
                context.startActivity(intent);


            }
        }else{
           Constants.showNoNetworkAvailableMessage(context);
        }

    }
}
