/*
 * Adapts a list of Points to rows of the knowledge_test_details layout, each showing the criterion
 * text from type and its points value. The list is held by reference, so whoever changes it must
 * call notifyDataSetChanged, and a null list is shown as zero rows.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.Points;

import java.util.List;

public class KnowledgeTestDetailsRecyclerViewAdaptor extends RecyclerView.Adapter<KnowledgeTestDetailsRecyclerViewAdaptor.MyViewHolder> {

    Context context;
    List<Points> points;

    public KnowledgeTestDetailsRecyclerViewAdaptor(Context context, List<Points> data) {
        this.context = context;
        this.points = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.knowledge_test_details, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position comes from RecyclerView and stays below getItemCount, so the list must not
        // shrink without a notify call.
        Points point = points.get(position);
        holder.knowledgeTestTextName.setText(point.type);
        // The details activity fills points from optString with a default of "0", so a missing
        // value shows as 0 here.
        holder.knowledgeTestTotalPoints.setText(String.valueOf(point.points));
    }

    @Override
    public int getItemCount() {
        return points != null ? points.size() : 0;
    }


    /**
     * Holds the two text views found once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView knowledgeTestTextName;
        public TextView knowledgeTestTotalPoints;

        public MyViewHolder(View view) {
            super(view);
            int position = getAdapterPosition();
            knowledgeTestTextName = view.findViewById(R.id.mypoints_text_name);
            knowledgeTestTotalPoints = view.findViewById(R.id.mypoints_text_point);
        }
    }
}
