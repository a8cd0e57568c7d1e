/*
 * Shows a list of competency remarks in a RecyclerView, one row per CompetencyRemarksModel, with
 * the remark text, who gave it and when it was sent. onCreateViewHolder inflates
 * comptency_remarks_layout, and the static ViewHolder looks up the three TextViews once.
 * onBindViewHolder then fills them from the model at that position.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

import java.util.List;

public class CompetencyRemarksAdapter extends RecyclerView.Adapter<CompetencyRemarksAdapter.ViewHolder> {
    //--------ADAPTER VARIABLE--------
    private Context context;
    private List<CompetencyRemarksModel> objects;

    public CompetencyRemarksAdapter(Context context, List<CompetencyRemarksModel> objects) {
        this.objects = objects;
        this.context = context;
    }

    @NonNull
    @Override
    public CompetencyRemarksAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.comptency_remarks_layout, parent, false);
        return new CompetencyRemarksAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CompetencyRemarksAdapter.ViewHolder holder, final int position) {
        final CompetencyRemarksModel competencyRemarksModel = objects.get(position);
        // Each of description, feebbackGivenBy and feebackSendDate is trimmed before display, so
        // all three must be non-null or binding throws a NullPointerException.
        holder.remarksTextView.setText(competencyRemarksModel.description.trim());
        holder.remarksByTextView.setText(competencyRemarksModel.feebbackGivenBy.trim());
        holder.remarksDateTextView.setText(competencyRemarksModel.feebackSendDate.trim());
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed to the constructor. Only the reference is stored, so
        // the caller must notify the adapter after changing that list.
        return objects.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView remarksTextView, remarksByTextView, remarksDateTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            remarksTextView = itemView.findViewById(R.id.remarksTextView);
            remarksByTextView = itemView.findViewById(R.id.remarksByTextView);
            remarksDateTextView = itemView.findViewById(R.id.remarksDateTextView);
        }
    }
}
