package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnoataionListModel;

import java.util.ArrayList;

public class AnnoatationListAdapter extends RecyclerView.Adapter<AnnoatationListAdapter.ViewHolder> {


    private ArrayList<AnnoataionListModel> mData;
    private LayoutInflater mInflater;
    private ItemClickListener mClickListener;


    // data is passed into the constructor
    public AnnoatationListAdapter(Context context, ArrayList<AnnoataionListModel> data) {
        this.mInflater = LayoutInflater.from(context);
        this.mData = data;
    }

    // inflates the row layout from xml when needed
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.annoations_list_rv, parent, false);
        return new ViewHolder(view);
    }

    // binds the data to the textview in each row
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AnnoataionListModel annotation = mData.get(position);

        holder.anntType.setText(annotation.type);
        holder.fromTextView.setText(annotation.startTime);
        holder.toTextView.setText(annotation.endTime);

    }

    // total number of rows
    @Override
    public int getItemCount() {
        return mData.size();
    }


    // stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        TextView anntType, fromTextView, toTextView;

        ConstraintLayout annotLabelLayout;

        ViewHolder(View itemView) {
            super(itemView);


            anntType = itemView.findViewById(R.id.anntType);
            fromTextView = itemView.findViewById(R.id.fromTextView);
            toTextView = itemView.findViewById(R.id.toTextView);


            annotLabelLayout = itemView.findViewById(R.id.annotLabel);


            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            if (mClickListener != null) mClickListener.onItemClick(view, getAdapterPosition());
        }
    }

    // allows clicks events to be caught
    void setClickListener(ItemClickListener itemClickListener) {
        this.mClickListener = itemClickListener;
    }

    // parent activity will implement this method to respond to click events
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
