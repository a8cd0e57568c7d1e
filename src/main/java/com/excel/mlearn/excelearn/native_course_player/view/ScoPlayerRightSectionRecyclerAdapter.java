/*
 * Feeds a RecyclerView with resource rows. Entries without an asset path are drawn as
 * non-clickable section headers, and the rest as clickable items with an optional completed tick.
 * The item whose orderId equals the selected value given at construction is highlighted. Taps on
 * an item row go through the ViewHolder's listener to the ClickListener registered with
 * setOnItemClickListener, which receives the adapter position.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;

import java.util.List;

public class ScoPlayerRightSectionRecyclerAdapter extends RecyclerView.Adapter<ScoPlayerRightSectionRecyclerAdapter.ViewHolder> {

    private List<ResourceDataTable> playableAssets;
    private ClickListener clickListener;
    private Context context;
    /**
     * Compared against each row's orderId, not its adapter position. The -1 is only the field
     * default, since the constructor always overwrites it.
     */
    private int initialSelectedPosition=-1;


    /**
     * Only swaps the list reference; nothing is notified here, so the rows on screen change when
     * the RecyclerView next rebinds them.
     */
    public void updateList(List<ResourceDataTable> playableAssets) {
        this.playableAssets = playableAssets;
    }

    public ScoPlayerRightSectionRecyclerAdapter(Context context, List<ResourceDataTable> playableAssets, int initialSelectedPosition) {
        this.context = context;
        this.playableAssets = playableAssets;
        this.initialSelectedPosition = initialSelectedPosition;
    }

    @Override
    public ScoPlayerRightSectionRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scoplayer_right_section_list_row, parent, false);
        ScoPlayerRightSectionRecyclerAdapter.ViewHolder viewHolder = new ScoPlayerRightSectionRecyclerAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ScoPlayerRightSectionRecyclerAdapter.ViewHolder holder, int position) {

        ResourceDataTable playableAssetItem = playableAssets.get(position);


        // The highlight needs both a matching orderId and a non-empty asset path, so a header that
        // shares the orderId is never highlighted.
        if (initialSelectedPosition == playableAssetItem.orderId && !playableAssetItem.assetPath.isEmpty()) {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#FF848586"));
            holder.resourcRowLayout.setBackgroundColor(Color.parseColor("#FF848586"));
            holder.title.setTextColor(context.getResources().getColor(R.color.whiteColor));
        } else {
            holder.rowLayout.setBackgroundColor(Color.parseColor("#20292e"));
            holder.resourcRowLayout.setBackgroundColor(Color.parseColor("#20292e"));
            holder.title.setTextColor(Color.rgb(162, 162, 162));
            holder.separatorLineTop.setBackgroundColor((context.getResources().getColor(R.color.whiteColor)));
            holder.separatorLineBottom.setBackgroundColor((context.getResources().getColor(R.color.whiteColor)));
            holder.separatorLineHorizontal.setBackgroundColor((context.getResources().getColor(R.color.whiteColor)));
        }
        // Stores the orderId on the row view, so any code that holds the view can read which asset
        // it shows.
        holder.resourcRowLayout.setTag(playableAssetItem.orderId);

        // Holders are recycled, so the separators are made visible again on every bind before the
        // header or item branch adjusts them.
        holder.separatorLineTop.setVisibility(View.VISIBLE);
        holder.separatorLineBottom.setVisibility(View.VISIBLE);
        holder.separatorLineHorizontal.setVisibility(View.VISIBLE);

        // Rows without an asset path are section headers
        if (playableAssetItem.assetPath.isEmpty()) {
            holder.nodeName.setText(playableAssetItem.assetName);
            holder.nodeName.setTextColor(Color.rgb(162, 162, 162));
            holder.nodeName.setVisibility(View.VISIBLE);
            holder.rowLayout.setVisibility(View.GONE);
            // setOnClickListener in the holder constructor made this view clickable. Clearing it
            // here stops header taps, and the item branch turns it back on when a recycled holder
            // shows an item.
            holder.resourcRowLayout.setClickable(false);
            holder.separatorLineTop.setVisibility(View.INVISIBLE);
            holder.separatorLineBottom.setVisibility(View.INVISIBLE);
            holder.separatorLineHorizontal.setVisibility(View.INVISIBLE);
            holder.completedIcon.setVisibility(View.GONE);

        } else {
            holder.title.setText(playableAssetItem.assetName);
            holder.rowLayout.setVisibility(View.VISIBLE);
            holder.nodeName.setVisibility(View.GONE);
            holder.resourcRowLayout.setClickable(true);
            // The match is exact and case-sensitive: only the string "True" shows the tick, while
            // "true" or an empty string hides it.
            if (playableAssetItem.isComplete.equals("True")) {
                holder.completedIcon.setVisibility(View.VISIBLE);
            } else {
                holder.completedIcon.setVisibility(View.GONE);

            }
            // The bottom separator is hidden on the last row and on any row that comes just before
            // a header. For rows [header, A, B, header, C] it shows only under A, because B is
            // followed by a header and C is last.
            if (position == playableAssets.size() - 1)
                holder.separatorLineBottom.setVisibility(View.INVISIBLE);
            else {
                holder.separatorLineBottom.setVisibility(View.VISIBLE);
                if (playableAssets.get(position + 1) != null)
                    if (playableAssets.get(position + 1).assetPath.isEmpty())
                        holder.separatorLineBottom.setVisibility(View.INVISIBLE);

            }
        }

    }

    @Override
    public int getItemCount() {
        // Reads the current list directly, so the list must be non-null by the time the
        // RecyclerView asks for a count.
        return playableAssets.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rowLayout;
        public TextView title;
        public TextView nodeName;
        public ImageView completedIcon;
        public ConstraintLayout resourcRowLayout;
        public View view;
        public View separatorLineTop;
        public View separatorLineBottom;
        public View separatorLineHorizontal;

        public ViewHolder(View view) {
            super(view);
            this.view = view;
            title = (TextView) view.findViewById(R.id.name);
            nodeName = (TextView) view.findViewById(R.id.node_name);
            rowLayout = (ConstraintLayout) view.findViewById(R.id.row_container);
            resourcRowLayout = (ConstraintLayout) view.findViewById(R.id.resource_row_container);
            separatorLineTop = view.findViewById(R.id.separatorLineTop);
            separatorLineBottom = view.findViewById(R.id.separatorLineBottom);
            separatorLineHorizontal = view.findViewById(R.id.separatorLineHorizontal);
            completedIcon = (ImageView) view.findViewById(R.id.completed_status_icon);
            // Every holder tints its tick icon white with SRC_IN, which keeps the icon's shape and
            // replaces its colours.
            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_verify);
            drawable.setColorFilter(context.getResources().getColor(R.color.whiteColor), PorterDuff.Mode.SRC_IN);
            completedIcon.setImageDrawable(drawable);
            resourcRowLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) if the row is
                    // tapped while its position is being recalculated, and that value is passed on
                    // unchanged. clickListener must be set before any tap, because it is used
                    // without a null check.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position, view);
                }
            });
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View view);
    }
}
