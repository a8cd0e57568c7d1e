/*
 * RecyclerView adapter over core Language items that inflates language_list_row for each row. Each
 * row shows the name and shows the check image only for selected items. Row taps go to the
 * registered ClickListener with the row's adapter position.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Language;

import java.util.ArrayList;
import java.util.List;

public class LanguageRecyclerAdapter extends RecyclerView.Adapter<LanguageRecyclerAdapter.LanguageViewHolder> {

    private Context context;
    /**
     * Holds the caller's list by reference, so the caller's changes to selected flags appear after
     * notifyDataSetChanged.
     */
    private List<Language> languageList;

    private ClickListener clickListener;

    public LanguageRecyclerAdapter(Context context, List<Language> languageList) {
        this.languageList = languageList;
        this.context = context;
    }

    @Override
    public LanguageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.language_list_row, parent, false);
        return new LanguageViewHolder(v);
    }

    @Override
    public void onBindViewHolder(LanguageViewHolder holder, int position) {

        Language language = languageList.get(position);

        holder.languageTextView.setText(language.getLanguageName());
        if (language.isSelected()) {
            holder.languageSelectedImage.setVisibility(View.VISIBLE);
        } else {
            // GONE removes the image's space, unlike INVISIBLE.
            holder.languageSelectedImage.setVisibility(View.GONE);
        }
    }


    public int getItemCount() {
        return languageList.size();
    }


    /**
     * An inner class, so a click reads the adapter's current clickListener.
     */
    public class LanguageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView languageTextView;
        public ImageView languageSelectedImage;

        View view;

        public LanguageViewHolder(View v) {
            super(v);
            view = v;
            itemView.setOnClickListener(this);
            languageTextView = (TextView) v.findViewById(R.id.languageNameTextView);
            languageSelectedImage = (ImageView) v.findViewById(R.id.language_selected_image);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // This may be RecyclerView.NO_POSITION; it is passed on unchanged, and the receiver
            // must check it.
            int position = getAdapterPosition();
            // No null check: setOnItemClickListener must be called before any row can be tapped.
            clickListener.onItemClick(position, v);

        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only swaps the reference; the caller must call notifyDataSetChanged to redraw.
     */
    public void setLanguageList(ArrayList<Language> list) {
        languageList = list;
    }

    public interface ClickListener {
        public void onItemClick(int position, View v);
    }
}
