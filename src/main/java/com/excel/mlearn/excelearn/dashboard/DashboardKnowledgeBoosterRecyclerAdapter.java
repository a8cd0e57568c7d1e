/*
 * Binds knowledge-booster content items to dashboard rows, showing each item's name and an icon
 * chosen from the document type of its link, and adds a footer that opens KnowledgeBoosterActivity
 * when there are ten or more items. getItemCount and getItemViewType together place the footer at
 * index list.size(), and onCreateViewHolder inflates the footer or row layout from that type. Row
 * taps go, with their position, to the listener set by setOnKRItemClickListener, while footer taps
 * check the network and start the activity directly.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterActivity;
import com.excel.mlearn.excelearn.knowledgebooster.model.CreateContent;

import java.util.List;

public class DashboardKnowledgeBoosterRecyclerAdapter extends RecyclerView.Adapter<DashboardKnowledgeBoosterRecyclerAdapter.ViewHolder> {

    /**
     * Must differ from the default type 0 returned for ordinary rows.
     */
    private static final int FOOTER_VIEW = 1;

    private ClickListener clickListener;
    private Context context;
    private List<CreateContent> list;

    /**
     * Stores both references; the context is later used to inflate the footer, load icons and
     * start the activity.
     */
    DashboardKnowledgeBoosterRecyclerAdapter(Context context, List<CreateContent> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DashboardKnowledgeBoosterRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == FOOTER_VIEW) {
            v = LayoutInflater.from(context).inflate(R.layout.dashbord_catalog_list_footer, parent, false);
            return new DashboardKnowledgeBoosterRecyclerAdapter.FooterViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_knowledge_booster_recycler_row, parent, false);
        return new DashboardKnowledgeBoosterRecyclerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DashboardKnowledgeBoosterRecyclerAdapter.ViewHolder holder, int position) {

        try {

            // Needed because FooterViewHolder is a ViewHolder, and its position equals
            // list.size(), which list.get would reject.
            if (!(holder instanceof DashboardKnowledgeBoosterRecyclerAdapter.FooterViewHolder)) {

                CreateContent createContent = this.list.get(position);

                //Name
                holder.krName.setText(createContent.name);

                // Each branch below calls getDocumentType on this link again until one type
                // matches.
                String link = createContent.link;

                // Pick the icon matching the content type of the link
                if (Constants.getDocumentType(link) ==  Constants.DOC_TYPE.VIDEO) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_video);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.AUDIO) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_audio);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) ==  Constants.DOC_TYPE.WORD_DOC) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_word_doc);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_PPT) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_EXCEL) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_excel_doc);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.PDF) {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_pdf);
                    holder.krImage.setImageDrawable(pd);

                }  else if (Constants.getDocumentType(link) ==  Constants.DOC_TYPE.HTML) {
                    Drawable pd = context.getResources().getDrawable(R.drawable.ic_v2_html);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) ==  Constants.DOC_TYPE.IMAGE) {
                    Drawable pd = context.getResources().getDrawable(R.drawable.ic_v2_image);
                    holder.krImage.setImageDrawable(pd);

                } else if (Constants.getDocumentType(link) ==  Constants.DOC_TYPE.TEXT) {
                    // TEXT shares the default icon with any type not listed.
                    Drawable pd = context.getResources().getDrawable(R.drawable.ic_v2_default);
                    holder.krImage.setImageDrawable(pd);

                } else {
                    Drawable pd =context.getResources().getDrawable(R.drawable.ic_v2_default);
                    holder.krImage.setImageDrawable(pd);
                }

            } else if (holder instanceof DashboardKnowledgeBoosterRecyclerAdapter.FooterViewHolder) {

                DashboardKnowledgeBoosterRecyclerAdapter.FooterViewHolder footerViewHolder = (DashboardKnowledgeBoosterRecyclerAdapter.FooterViewHolder) holder;
            }

        } catch (Exception ex) {
            // Failures while binding are only printed, leaving the row partly bound.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // The list must be non-null here. 9 items give 9 rows with no footer, and 10 items give 11
        // rows with the footer at position 10; an empty list gives no rows at all.
        if (list.size() >= 10){
            return list.size() + 1;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // list.size() is only a valid position when getItemCount added the footer slot.
        if (position == list.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void setOnKRItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView krName;
        private ImageView krImage;

        public ViewHolder(View itemView) {

            super(itemView);
            // Rows report their own taps; FooterViewHolder replaces this listener with its own.
            itemView.setOnClickListener(this);
            krName = itemView.findViewById(R.id.krNameTextView);
            krImage = itemView.findViewById(R.id.krImageView);
        }

        @Override
        public void onClick(View v) {
            int krPosition = getAdapterPosition();

            // getAdapterPosition returns NO_POSITION for a row that is being removed or is not yet
            // laid out, so such taps are dropped.
            if (clickListener != null && krPosition != RecyclerView.NO_POSITION) {
                clickListener.onKrClickListener(krPosition, v);
            }
        }
    }

    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // Footer taps never reach ClickListener; each tap made while the network is available
            // starts a new KnowledgeBoosterActivity.
            itemView.setOnClickListener(v -> {
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, KnowledgeBoosterActivity.class);
                    context.startActivity(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });
        }
    }

    /**
     * Implemented by the owning screen to open the tapped content item.
     */
    public interface ClickListener {
        void onKrClickListener(int position, View v);
    }
}
