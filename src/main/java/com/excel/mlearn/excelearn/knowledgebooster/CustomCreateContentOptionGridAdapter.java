/*
 * Fills a grid of content-creation options inside a dialog, pairing each title from itemsList with
 * a fixed icon chosen by position. Tapping an option reports its position to the registered
 * ClickListener and then dismisses the dialog. Because of that, setClickListener must be called
 * before any option is tapped.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;

import java.util.ArrayList;

public class CustomCreateContentOptionGridAdapter extends RecyclerView.Adapter<CustomCreateContentOptionGridAdapter.ViewHolder> {
    Context context;
    ArrayList<String> itemsList;
    Dialog alert;
    public CustomCreateContentOptionGridAdapter(Context context, ArrayList<String> itemsList, Dialog alert){
        this.context=context;
        this.itemsList=itemsList;
        this.alert = alert;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imgView;
        TextView create_content_pop_up_row_title;

        public ViewHolder(View v) {
            super(v);
            imgView = (ImageView) v.findViewById(R.id.create_content_pop_up_row_image);
            create_content_pop_up_row_title = v.findViewById(R.id.create_content_pop_up_row_title);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The listener is called before the dialog closes, and it is not null-checked.
            clickListener.onItemClick(position);
            alert.dismiss();
        }
    }

    public interface ClickListener {
        void onItemClick(int position);
    }

    ClickListener clickListener;
    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onBindViewHolder(CustomCreateContentOptionGridAdapter.ViewHolder holder, int position) {

        // Icons are tied to positions 0 to 3 (camera, video, document, audio), so itemsList must
        // follow that order; a fifth item keeps the layout's default image.
        if(position == 0) {
            holder.imgView.setImageResource(R.drawable.ic_v2_select_camera);
        }else if(position == 1) {
            holder.imgView.setImageResource(R.drawable.ic_v2_select_video);
        }else if(position == 2) {
            holder.imgView.setImageResource(R.drawable.ic_v2_select_doc);

        }else if(position == 3) {
            holder.imgView.setImageResource(R.drawable.ic_v2_select_audio);

        }
        holder.create_content_pop_up_row_title.setText(itemsList.get(position));
    }

    @Override
    public CustomCreateContentOptionGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater=LayoutInflater.from(context);
        View v=layoutInflater.inflate(R.layout.create_content_pop_up_row,parent,false);
        return new CustomCreateContentOptionGridAdapter.ViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return itemsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are never reused across positions and an
        // icon from another option cannot reappear on a recycled row.
        return position;
    }
}
