/*
 * Binds a list of KnowledgeResourcePoints to grid cells, one knowledge_repository_grid_row per
 * entry, showing each entry's name and points. The list is held by reference. The Fragment
 * replaces the whole adapter to show new data.
 */
package com.excel.mlearn.excelearn.course.view.asset_points_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.course.entitys.KnowledgeResourcePoints;

import java.util.ArrayList;

public class KnowledgeRepositoryGridAdapter extends RecyclerView.Adapter<KnowledgeRepositoryGridAdapter.ViewHolder> {

    private Context context;

    ArrayList<KnowledgeResourcePoints> knowledgeResourcesPoints;
    public KnowledgeRepositoryGridAdapter(Context context,ArrayList<KnowledgeResourcePoints> knowledgeResourcesPoints) {
        this.context = context;
        this.knowledgeResourcesPoints = knowledgeResourcesPoints;
    }

    @Override
    public KnowledgeRepositoryGridAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates against the parent with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View v= LayoutInflater.from(context).inflate(R.layout.knowledge_repository_grid_row, viewGroup, false);
        KnowledgeRepositoryGridAdapter.ViewHolder holder=new KnowledgeRepositoryGridAdapter.ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(KnowledgeRepositoryGridAdapter.ViewHolder viewHolder, int position) {
        // position comes from RecyclerView and lies between 0 and getItemCount() minus 1.
        KnowledgeResourcePoints knowledgeResourcePoints = knowledgeResourcesPoints.get(position);
        viewHolder.typeTextView.setText(knowledgeResourcePoints.name);
        viewHolder.pointsTextView.setText(String.valueOf(knowledgeResourcePoints.totalPoints));
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, giving zero rows.
        return (null != knowledgeResourcesPoints ? knowledgeResourcesPoints.size() : 0);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView pointsTextView;
        public TextView typeTextView;
        public TextView pointDataTextView;

        /**
         * Looks up the row's three text views once per holder, so binding avoids repeated
         * findViewById calls.
         */
        public ViewHolder(View view) {
            super(view);
            pointsTextView = (TextView) view.findViewById(R.id.mypoints_points_data);
            pointDataTextView = (TextView) view.findViewById(R.id.mypoints_text_data);
            typeTextView = (TextView) view.findViewById(R.id.mypoints_data);
        }

        @Override
        public void onClick(View view) {

        }
    }
}
