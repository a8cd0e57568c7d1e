/*
 * Lists program names in a RecyclerView, one row per string in programsData. Each row is inflated
 * from my_journey_program_status_items and shows the name in a single TextView.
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

import java.util.ArrayList;

public class MyJourneyProgramStatusAdapter extends RecyclerView.Adapter<MyJourneyProgramStatusAdapter.ViewHolder> {
    //------DECLARATION---------
    private Context context;
    private ArrayList<String> programsData;

    //-----CONSTRUCTOR----------
    MyJourneyProgramStatusAdapter(Context context, ArrayList<String> programName) {
        this.context = context;
        // Only the list reference is stored, so changes the caller makes appear once it notifies
        // the adapter.
        this.programsData = programName;
    }

    @NonNull
    @Override
    public MyJourneyProgramStatusAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params without
        // adding the view, since RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_journey_program_status_items,
                parent, false);
        return new MyJourneyProgramStatusAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyJourneyProgramStatusAdapter.ViewHolder holder, int position) {
        final String programName = programsData.get(position);
        holder.programNameTextView.setText(programName);
    }

    @Override
    public int getItemCount() {
        return programsData.size();
    }

    /**
     * This is a non-static inner class, so each holder also keeps a reference to its adapter. It
     * looks up the TextView once, so binding only sets the text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView programNameTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            programNameTextView = itemView.findViewById(R.id.myJourneyProgramNameTextView);
        }
    }
}
