/*
 * Shows each Organisation's name as one row of the popup's list. A tap passes the row's position
 * to the optional ClickListener and then closes the AlertDialog that was handed in. The caller
 * turns that position back into an entry of the same list it gave the adapter.
 */
package com.excel.mlearn.excelearn.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

import java.util.ArrayList;

/**
 * Lists the organisations in the registration form's popup; tapping one reports its position and
 * closes the popup.
 */
public class OrganisationAdapter extends RecyclerView.Adapter<OrganisationAdapter.ViewHolder> {

    private final Activity activity;
    private final ArrayList<Organisation> organisationList;
    private final AlertDialog dialog;
    /**
     * This listener is optional; if it is not set, a tap only closes the dialog.
     */
    private ClickListener clickListener;

    public OrganisationAdapter(Activity activity, ArrayList<Organisation> organisationList, AlertDialog dialog) {
        this.activity = activity;
        this.organisationList = organisationList;
        this.dialog = dialog;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.organisation_list_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Only the name is shown; the organisation id stays in the list for the caller to look up
        // by position.
        holder.organisationNameTextView.setText(organisationList.get(position).organisationName);
    }

    @Override
    public int getItemCount() {
        return organisationList.size();
    }

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView organisationNameTextView;

        ViewHolder(View itemView) {
            super(itemView);
            organisationNameTextView = itemView.findViewById(R.id.organisationNameTextView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                // getAdapterPosition gives the row's current place in the adapter, or
                // RecyclerView.NO_POSITION (-1) when the holder no longer matches an item.
                clickListener.onItemClick(getAdapterPosition(), v);
            }
            // The dialog is dismissed after the listener runs, and also when no listener is set.
            dialog.dismiss();
        }
    }
}
