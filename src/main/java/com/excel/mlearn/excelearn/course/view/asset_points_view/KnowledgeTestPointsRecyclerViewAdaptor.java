/*
 * Shows knowledge-test point totals as a RecyclerView list, one row per KnowledgeTestPoints with
 * its name and total points, and opens KnowledgeTestDetailActivity for a tapped row. Each bound
 * row view carries its item as a tag, so a single click listener shared by all rows can tell which
 * item was tapped. Offline taps show the no-network message, and repeated taps within one second
 * are dropped.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeTestPoints;

import java.util.ArrayList;

public class KnowledgeTestPointsRecyclerViewAdaptor extends RecyclerView.Adapter<KnowledgeTestPointsRecyclerViewAdaptor.MyViewHolder> {

    ArrayList<KnowledgeTestPoints> knowledgeTestPoints;
    Context context;
    private long mLastClickTime=0;
    public KnowledgeTestPointsRecyclerViewAdaptor(Context context, ArrayList<KnowledgeTestPoints> ktPoints) {
        this.context = context;
        this.knowledgeTestPoints = ktPoints;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so the adapter can be built before data exists and
        // onBindViewHolder is then never called.
        return knowledgeTestPoints!=null ? knowledgeTestPoints.size(): 0;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View parentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mypoints_grid_row, parent, false);
        MyViewHolder holder = new MyViewHolder(parentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        KnowledgeTestPoints knowledgeTestPoints = this.knowledgeTestPoints.get(position);

        // The shared click listener reads this tag back, so it must be reset on every bind because
        // holders are recycled across positions.
        holder.itemView.setTag(knowledgeTestPoints);
        holder.knowledgeTestTextName.setText(knowledgeTestPoints.name);
        holder.knowledgeTestTotalPoints.setText(String.valueOf(knowledgeTestPoints.totalPoints));
    }
    public class MyViewHolder extends RecyclerView.ViewHolder
    {
        public TextView knowledgeTestTextName, knowledgeTestTotalPoints;
        public MyViewHolder(View v) {
            super(v);
            knowledgeTestTextName = (TextView) v.findViewById(R.id.mypoints_text_name);
            knowledgeTestTotalPoints = (TextView) v.findViewById(R.id.mypoints_text_point);
            // The listener field is initialized when the adapter is constructed, so it is already
            // set by the time any holder is created.
            v.setOnClickListener(knowledgeTestDetailsClick);
        }
    }
    private View.OnClickListener knowledgeTestDetailsClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(Constants.isNetworkAvailable(context)) {
                // Taps are debounced on a monotonic clock: a tap at 5000 ms stores 5000, a tap at
                // 5600 ms (600 < 1000) is ignored, and one at 6200 ms opens the screen again.
                // Offline taps never reach this check and do not reset the timer.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(context, KnowledgeTestDetailActivity.class);
                    // The tag holds the item bound to this row, which is passed to the detail
                    // screen under the key knowledgeTestDetails.
                    KnowledgeTestPoints details = (KnowledgeTestPoints) v.getTag();
                    intent.putExtra("knowledgeTestDetails", details);
                    context.startActivity(intent);
            }else{
                Constants.showNoNetworkAvailableMessage(context);
            }
        }
    };
}
