/*
 * Shows four rows inflated from my_peer_progress_row. No per-position data is bound, so each row
 * displays the layout as inflated.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

public class MyPeerProgressDialogAdapter extends RecyclerView.Adapter<MyPeerProgressDialogAdapter.ViewHolder> {
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_peer_progress_row, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        // The row count is fixed at four and does not depend on any data.
        return 4;
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView userProgressTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder so binding code can reach it without another findViewById
            // call.
            userProgressTextView=itemView.findViewById(R.id.userProgressTextView);
        }
    }
}
