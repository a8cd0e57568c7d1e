/*
 * Binds a list of Points to horizontal_knowledge_test rows, setting the type, points and name text
 * on each row. The holder also finds an image and a second data text view that binding leaves
 * untouched. The list is kept by reference and a null list counts as zero items.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.Points;

import java.util.List;

public class KnowledgeTestPointsAdapter extends RecyclerView.Adapter<KnowledgeTestPointsAdapter.MyViewHolder> {

    Context context;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView image;
        public TextView pointsTextView, pointDataTextView, typeTextView,nameText;

        /**
         * Finds each view once when the row is inflated, so onBindViewHolder only sets text.
         */
        public MyViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.image);
            pointsTextView = view.findViewById(R.id.mypoints_points_data);
            pointDataTextView = view.findViewById(R.id.mypoints_text_data);
            typeTextView = view.findViewById(R.id.mypoints_data);
            nameText = view.findViewById(R.id.nameText);
        }
    }

    private List<Points> knowledgeTestPoints;


    public KnowledgeTestPointsAdapter(Context context, List<Points> data) {
        this.context = context;
        this.knowledgeTestPoints = data;
    }

    @Override
    public KnowledgeTestPointsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.horizontal_knowledge_test, parent, false);

        return new KnowledgeTestPointsAdapter.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull KnowledgeTestPointsAdapter.MyViewHolder holder, int position) {
        // Rows follow list order by position; changes to the list need a notify call on this
        // adapter before the next layout pass.
        Points testPoint = knowledgeTestPoints.get(position);
        holder.typeTextView.setText(testPoint.type);
        // String.valueOf accepts points whatever its stored type, so binding does not depend on it
        // being text.
        holder.pointsTextView.setText(String.valueOf(testPoint.points));
        holder.nameText.setText(testPoint.name);
    }

    @Override
    public int getItemCount() {
        return knowledgeTestPoints != null ? knowledgeTestPoints.size() : 0;
    }
}
