/*
 * Shows a list of knowledge boosters as rows in a RecyclerView. Each row shows its name, a
 * background and text colour chosen by night mode, and an icon chosen from the document type of
 * its link. The caller supplies the list with setList and a listener with setOnItemClickListener.
 * Binding reads that list, and a tap on any row passes the row's adapter position to the listener
 * with an id of 0. The list and the listener are held by reference and shared by all holders.
 */
package com.excel.mlearn.excelearn.course_player;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterGridAdapter;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.root.SAIBActivity;

import java.util.List;

public class AdvanceSearchKnowledgeBoosterAdapter extends RecyclerView.Adapter<AdvanceSearchKnowledgeBoosterAdapter.ViewHolder> {

    /**
     * Null until setList is called; getItemCount then reports 0, so no row is bound.
     */
    private List<KnowledgeBooster> knowledgeBoosterList;
    public KnowledgeBoosterGridAdapter.ClickListener clickListener;
    private Context context;

    public AdvanceSearchKnowledgeBoosterAdapter(Context context)
    {
        this.context = context;
    }

    /**
     * Keeps the given list itself rather than a copy and does not notify the RecyclerView, so the
     * caller must trigger a refresh after calling this.
     */
    public void setList(List<KnowledgeBooster> workSpaceList) {
        this.knowledgeBoosterList = workSpaceList;
    }

    public interface ClickListener {
        void onItemClick(int position, View v, int id);
    }

    @Override
    public int getItemViewType(int position) {
        // Using the position as the view type gives every row its own type, so a holder is created
        // for each position and is only reused for that same position.
        return position;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.advance_search_list_child, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        // Guards binding when no list has been set; with the count at 0 this branch is normally
        // always taken when bind runs.
        if(knowledgeBoosterList!=null) {
            KnowledgeBooster knowledgeBooster = knowledgeBoosterList.get(position);
            String link = knowledgeBooster.link;
            holder.TitleTextView.setText(knowledgeBooster.name);

            // Both branches set the background and the text colour, so a recycled row never keeps
            // the other mode's look.
            if(SAIBActivity.isNightModeEnabled()){
                holder.layout1.setBackground(context.getResources().getDrawable(R.drawable.dashboard_list_dark));
                holder.TitleTextView.setTextColor(context.getResources().getColor(R.color.constant_white));
            }
            else{
                holder.layout1.setBackground(context.getResources().getDrawable(R.drawable.dashboard_list_items_border_light));
                holder.TitleTextView.setTextColor(context.getResources().getColor(R.color.constant_color_primary));
            }

            // The link decides the icon. Each branch asks Constants.getDocumentType again for the
            // same link, and a TEXT link and any type not listed here both fall through to the
            // default icon.
            if(Constants.getDocumentType(link) == Constants.DOC_TYPE.VIDEO){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.AUDIO){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_DOC){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_PPT){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_EXCEL){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.PDF){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.HTML){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.IMAGE){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
            } else if(Constants.getDocumentType(link) == Constants.DOC_TYPE.TEXT){
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
            } else {
                holder.resourceImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
            }
        }
    }

    @Override
    public int getItemCount() {
        return knowledgeBoosterList == null ? 0 : knowledgeBoosterList.size();
    }

    /**
     * Takes the grid adapter's listener type, not the ClickListener declared in this class. It
     * must be set before any row is tapped, because the row click handler calls it directly.
     */
    public void setOnItemClickListener(KnowledgeBoosterGridAdapter.ClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    //View Holder Class
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView TitleTextView;
        public ImageView resourceImage;
        public ConstraintLayout layout1;

        public ViewHolder(View view) {
            super(view);
            TitleTextView = (TextView) view.findViewById(R.id.resource_name);
            resourceImage = (ImageView) view.findViewById(R.id.resource_Image);
            layout1 = (ConstraintLayout) view.findViewById(R.id.layout1);

            // Only this anonymous listener is attached to the row, so taps go through it. It
            // passes the tapped row view and a fixed id of 0.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // This can be RecyclerView.NO_POSITION (-1) when the row is no longer in the
                    // adapter, and the value is passed on unchanged.
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position,view,0);

                }
            });
        }

        @Override
        public void onClick(View v)
        {
            int position = getAdapterPosition();
            clickListener.onItemClick(position, itemView,0);
        }
    }

}
