/*
 * Shows today's knowledge booster entries as rows with an active marker and a type icon, and
 * appends one footer row once the list has ten or more entries. getItemCount and getItemViewType
 * together place that footer at index list.size(). onCreateViewHolder inflates the footer layout
 * for that index, and onBindViewHolder leaves it unbound. Row taps reach the registered
 * ClickListener with the adapter position. Footer taps bypass that listener and open
 * KnowledgeBoosterActivity after a network check. The constructor keeps the caller's list
 * reference without copying it, so the caller's later changes show after a notify call.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.knowledgebooster.KnowledgeBoosterActivity;

import java.util.ArrayList;

public class DashboardTodayKnowledgeBoosterRecyclerAdapter extends RecyclerView.Adapter<DashboardTodayKnowledgeBoosterRecyclerAdapter.ViewHolder> {
    /**
     * View type returned only for the footer index; ordinary rows keep the base class's default
     * type 0.
     */
    private static final int FOOTER_VIEW = 1;

    /**
     * Rows are bound by index; the footer's index equals this list's size, so it is never read
     * from the list.
     */
    private ArrayList<TodayKrActiveDetails> list;

    private Context context;

    /**
     * This listener may stay null; ViewHolder.onClick checks it before calling.
     */
    private ClickListener clickListener;

    public DashboardTodayKnowledgeBoosterRecyclerAdapter(Context context, ArrayList<TodayKrActiveDetails> list) {
        this.context = context;
        this.list = list;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public DashboardTodayKnowledgeBoosterRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                                       int viewType) {
        // FOOTER_VIEW comes only from getItemViewType for index list.size(), and that index exists
        // only when getItemCount added the extra slot.
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(context)
                    .inflate(R.layout.dashbord_catalog_list_footer,
                            parent,
                            false);
            return new FooterViewHolder(v);
        }
        // create a new view
        View itemLayoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_today_kr_recyler_row, parent, false);
        DashboardTodayKnowledgeBoosterRecyclerAdapter.ViewHolder vh = new DashboardTodayKnowledgeBoosterRecyclerAdapter.ViewHolder(itemLayoutView);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        try {
            // FooterViewHolder extends ViewHolder, so footer holders are excluded here and take
            // the footer branch.
            if (!(holder instanceof FooterViewHolder)) {
                // For 12 items, positions 0 to 11 reach here; position 12 is the footer and is
                // excluded by the instanceof test.
                TodayKrActiveDetails  item= list.get(position);
                // Rows are recycled, so the marker is set both ways; otherwise a reused holder
                // could keep a previous row's visible marker.
                if (item.isActive)
                    holder.isActive.setVisibility(View.VISIBLE);
                else
                    holder.isActive.setVisibility(View.GONE);
               String type = item.type;
                // type is matched case-insensitively against the enum constant's name, so "video"
                // selects the video icon; a type matching none of the four names gets the default
                // icon.
                if (type.equalsIgnoreCase(String.valueOf(Constants.DOC_TYPE.VIDEO))) {
                    holder.krImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
                } else if (type.equalsIgnoreCase(String.valueOf(Constants.DOC_TYPE.AUDIO))) {
                    holder.krImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
                } else if (type.equalsIgnoreCase(String.valueOf(Constants.DOC_TYPE.WORD_EXCEL))) {
                    holder.krImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_folder_icon));
                } else if (type.equalsIgnoreCase(String.valueOf(Constants.DOC_TYPE.IMAGE))) {
                    holder.krImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
                } else {
                    holder.krImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));

                }

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) holder;
            }
        } catch (Exception e) {
            // Any exception while binding, such as a null type, is printed, and the row keeps
            // whatever views it already had.
            e.printStackTrace();
        }
    }

    // Return the size of the dataset, plus a footer row once it holds 10 or more items
    @Override
    public int getItemCount() {
        // Example: 9 items give 9 rows and no footer; 10 items give 11 rows, the last being the
        // footer.
        if (list.size() >= 10 ) {

            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    // Create ClickListener
    public void setOnKRItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // Item ClickListener
    public interface ClickListener {
        /**
         * position is always a data index, because footer holders replace this click path with
         * their own.
         */
        void onKrClickListener(int position, View v);
    }


    public class FooterViewHolder extends ViewHolder {

        public FooterViewHolder(View itemView) {

            super(itemView);

            // This replaces the listener the ViewHolder constructor just set. A footer tap
            // therefore never reaches ClickListener and instead starts KnowledgeBoosterActivity,
            // or shows the no-network message when offline.
            itemView.setOnClickListener(view -> {
                if (Constants.isNetworkAvailable(context)) {
                    Intent intent = new Intent(context, KnowledgeBoosterActivity.class);
                    context.startActivity(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });
        }
    }

    // ViewHolder instance section
    public  class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {


        private ImageView krImage;

        private TextView  isActive;




        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            // Registered before the view lookups; FooterViewHolder's constructor then overrides it
            // for footer rows.
            itemLayoutView.setOnClickListener(this);


            // For the footer layout these lookups also run through super(), but footer holders
            // never use the fields.
            isActive  = (TextView) itemLayoutView.findViewById(R.id.isKrActiveTextView);
            krImage  = (ImageView) itemLayoutView.findViewById(R.id.todayKrImageView);

        }

        @Override
        public void onClick(View view) {
            // This can be RecyclerView.NO_POSITION (-1) while an update is pending; the tap is
            // then dropped.
            int position = getAdapterPosition();
            if (clickListener != null && position != RecyclerView.NO_POSITION)
                clickListener.onKrClickListener(position, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index one past the last item is the footer; with fewer than 10 items
        // getItemCount never reaches it.
        if (position == list.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }
}
