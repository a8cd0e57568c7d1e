/*
 * Binds DeleteContent items into delete_content_cell rows that show the program name, course name,
 * size and completion status, each labelled with a string-resource prefix. Each row's delete
 * button reports its adapter position to one click listener, and the activity uses that position
 * to look up the item in its own list. The listener is stored in a static field, so every adapter
 * instance shares the one most recently set.
 */
package com.excel.mlearn.excelearn.offline_manager.content_deletion;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

import java.util.List;

public class DeleteContentRecycleAdapter extends RecyclerView.Adapter<DeleteContentRecycleAdapter.ViewHolder> {
    /**
     * Held by reference, exactly as the constructor or setList passed it.
     */
    private List<DeleteContent> programList;
    private Context context;
    /**
     * Static: setting it on one adapter replaces it for all instances.
     */
    private static ClickListener clickListener;

    public DeleteContentRecycleAdapter(Context context, List<DeleteContent> programList) {
        this.context = context;
        this.programList = programList;
    }

    public void setList(List<DeleteContent> list) {
        this.programList = list;
    }

    @Override
    public DeleteContentRecycleAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.delete_content_cell, parent, false);
        DeleteContentRecycleAdapter.ViewHolder vh = new DeleteContentRecycleAdapter.ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(DeleteContentRecycleAdapter.ViewHolder holder, int position) {
        DeleteContent deleteContentItem = programList.get(position);

        if (deleteContentItem != null) {
            // The resource text is a prefix, and the value follows it directly.
            String programNameText = context.getResources().getString(R.string.pragram_text)+deleteContentItem.programName;
            holder.programNameTextView.setText(programNameText);

            holder.courseNameTextView.setText(deleteContentItem.courseName);

            String courseSizeText = context.getResources().getString(R.string.size_text)+deleteContentItem.contentSize;
            holder.courseSizeTextView.setText(courseSizeText);

            // Only the completion flag chooses between the two status strings.
            if(deleteContentItem.isCompleted)
                holder.courseStatusTextView.setText(context.getResources().getString(R.string.status_completed_text));
            else
                holder.courseStatusTextView.setText(context.getResources().getString(R.string.status_not_completed_text));
        }
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return programList != null ? programList.size() : 0;
    }

    /**
     * Looks up the row views once per holder and wires the delete button.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView programNameTextView, courseNameTextView, courseSizeTextView, courseStatusTextView;
        private Button courseDeleteButton;

        public ViewHolder(View itemView) {
            super(itemView);

            programNameTextView = itemView.findViewById(R.id.program_name_textview);
            courseNameTextView = itemView.findViewById(R.id.course_name_textview);
            courseSizeTextView = itemView.findViewById(R.id.course_content_size_textview);
            courseStatusTextView = itemView.findViewById(R.id.course_status_textview);
            courseDeleteButton = itemView.findViewById(R.id.course_delete_button);
            courseDeleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Can return RecyclerView.NO_POSITION (-1) while the row is being removed or
                    // rebound; the value is passed on unchanged.
                    int position = getAdapterPosition();
                    // With no listener set, a tap on the button does nothing.
                    if (clickListener != null) {
                        clickListener.onItemClick(position, v);
                    }
                }
            });
        }
    }
    /**
     * Writes the shared static field.
     */
    public void setOnItemClickListener(DeleteContentRecycleAdapter.ClickListener clickListener) {
        DeleteContentRecycleAdapter.clickListener = clickListener;
    }

    /**
     * Receives the adapter position of the row whose delete button was tapped, and the clicked
     * view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
