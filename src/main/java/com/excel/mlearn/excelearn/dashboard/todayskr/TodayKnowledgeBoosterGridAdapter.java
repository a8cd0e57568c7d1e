/*
 * Shows knowledge boosters in a grid with title, resource-type icon, like state and a half-star
 * rating, and filters them by name through getFilter. setList must run first, pointing both
 * knowledgeBoosterList (what the filter searches) and arrayListFiltered (what rows bind from) at
 * one list. A filter run replaces arrayListFiltered, rebinds every row and passes the result to
 * DataTransferInterface. Taps on the image, share and like controls reach ClickListener with a
 * code. A user rating change updates the row, then asks for confirmation before
 * ClickListener.setRatingBarListener receives it.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.root.SAIBActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of knowledge boosters that can be filtered by name. Rows are bound from, and rating edits
 * write to, arrayListFiltered, while setKnowledgeBoosterItem writes to knowledgeBoosterList.
 */
public class TodayKnowledgeBoosterGridAdapter extends RecyclerView.Adapter<TodayKnowledgeBoosterGridAdapter.ViewHolder> implements Filterable {

    /**
     * Holds the elapsed-realtime milliseconds of the last accepted rating interaction. One value
     * is shared by every row, so a rating on one row blocks changes on any row for the next
     * second.
     */
    private long mLastClickTime = 0;
    private Context context;
    private List<TodayKnowledgeBooster> knowledgeBoosterList;
    public ClickListener clickListener;
    /**
     * The like listener sets this to ignore repeat taps, and each bind clears it.
     */
    public boolean isLikeClicked = false;
    /**
     * Starts empty, so getItemCount is 0 until setList or a filter run assigns it.
     */
    public List<TodayKnowledgeBooster> arrayListFiltered = new ArrayList<>();
    DataTransferInterface dtInterface;




    public TodayKnowledgeBoosterGridAdapter(Context context, DataTransferInterface dtInterface) {
        this.context = context;
        this.dtInterface = dtInterface;
    }

    @Override
    public Filter getFilter() {

        Filter filter = new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults oReturn = new FilterResults();
                // With a null or empty source, the results stay at count 0 with null values, so
                // publishResults sets arrayListFiltered to null and getItemCount reports 0.
                if (knowledgeBoosterList != null && knowledgeBoosterList.size() > 0) {
                    ArrayList<TodayKnowledgeBooster> rowItemsFiltered = new ArrayList<>();

                    if (constraint != null && constraint.length() != 0) {
                        for (TodayKnowledgeBooster item : knowledgeBoosterList) {
                            // Case-insensitive substring test: "exc" matches "Excel Basics" but
                            // not "Basics".
                            if (item.name.toLowerCase().contains(constraint.toString().toLowerCase())) {
                                rowItemsFiltered.add(item);
                            }
                        }
                        oReturn.count = rowItemsFiltered.size();
                        oReturn.values = rowItemsFiltered;
                    } else {
                        // A null or empty constraint returns the source list object itself, not a
                        // copy, so both fields again point at the same object.
                        oReturn.count = knowledgeBoosterList.size();
                        oReturn.values = knowledgeBoosterList;
                    }
                }

                return oReturn;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults oPubResult) {
                if (oPubResult != null) {
                    // Filter calls this on the UI thread after performFiltering ran on a worker
                    // thread. A non-empty filter yields a new list holding the same item objects,
                    // so field edits on an item show in both lists.
                    arrayListFiltered = (ArrayList<TodayKnowledgeBooster>) oPubResult.values;
                    Log.i("gshb", constraint.toString());
                    notifyDataSetChanged();
                    // Hands the host the list now shown, in the same order the rows use.
                    dtInterface.onSetValues(arrayListFiltered);
                }
            }
        };
        return filter;
    }

    public void setList(List<TodayKnowledgeBooster> list) {
        // Both fields point at the same list object, so until a filter run the grid shows every
        // item and edits through either field affect both.
        this.knowledgeBoosterList = list;
        this.arrayListFiltered = list;
    }

    public void setKnowledgeBoosterItem(TodayKnowledgeBooster item, int position) {
        // The index is taken as a source-list index. The change shows in the grid while
        // arrayListFiltered is the same object, as after setList or an empty filter.
        knowledgeBoosterList.set(position, item);
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets its own view type, so RecyclerView reuses a holder only for the same
        // position; onCreateViewHolder ignores the type and inflates one layout.
        return position;
    }

    void updateList(List<TodayKnowledgeBooster> list, int position) {
        // Only the source list is replaced; rows keep binding from arrayListFiltered until setList
        // or a filter run reassigns it.
        this.knowledgeBoosterList = list;
        notifyItemChanged(position);
    }

    @Override
    public TodayKnowledgeBoosterGridAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.today_knowledge_booster_grid_row, parent, false);
        return new TodayKnowledgeBoosterGridAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        if (arrayListFiltered != null && arrayListFiltered.size() > 0) {
            TodayKnowledgeBooster bookerVideo = arrayListFiltered.get(position);

            Constants.printLine("-----ON Bind -------", position + " / " + bookerVideo.name + " / " + bookerVideo.isLiked);

            String link = bookerVideo.link;
            String type = bookerVideo.cType;
            Log.i("type",type);

            // Title and resource type icon
            holder.videoTitleTextView.setText(bookerVideo.name);
            // The icon comes from the type Constants.getDocumentType derives from the link, not
            // from cType, which is only logged. TEXT and any unmatched type both get the default
            // icon.
            if (Constants.getDocumentType(link) == Constants.DOC_TYPE.VIDEO)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.AUDIO)
                 holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_DOC)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_PPT)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.WORD_EXCEL)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.PDF)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.HTML)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.IMAGE)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
            else if (Constants.getDocumentType(link) == Constants.DOC_TYPE.TEXT)
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));        else
                holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));

            // Update Likes
            holder.likeCountTextView.setText(String.valueOf(bookerVideo.likeCount));



            // Each bind re-enables like taps, which the like listener blocks after its first tap.
            isLikeClicked = false;
            // Values other than 1 and 0 leave the icon and tint as this holder last had them.
            if (bookerVideo.isLiked == 1) {
                if (SAIBActivity.isNightModeEnabled()) {
                    holder.likeImageView.setImageResource(R.drawable.ic_v2_like);
                    holder.likeImageView.setColorFilter(context.getResources().getColor(R.color.yellowColor));
                } else {
                    holder.likeImageView.setImageResource(R.drawable.ic_v2_like);
                }
            } else if (bookerVideo.isLiked == 0) {
                holder.likeImageView.setColorFilter(null);
                holder.likeImageView.setImageResource(R.drawable.ic_v2_unlike);
            }

            // Update Rating
            String rating = bookerVideo.rating;
            // An empty rating is treated as 0.0; any other non-numeric text makes parseDouble
            // throw.
            if (rating.isEmpty())
                rating = "0.0";
            double ratingValue = Double.parseDouble(rating);
            int floarValue = (int) Math.floor(Double.parseDouble(rating));
            Log.d("floarValue", floarValue + "");

            double submitrating;
            // Any fractional part becomes exactly .5: "3.2" and "3.8" both have floor 3 and show
            // 3.5, while "4.0" shows 4.0.
            if (ratingValue != (double) floarValue)
                submitrating = (double) floarValue + 0.5;
            else
                submitrating = ratingValue;

            // setRating can call the change listener with fromUser false when the value changes.
            // The listener ignores that call, and it does not refresh mLastClickTime.
            holder.krSubmitRatingBar.setIsIndicator(false);
            holder.krSubmitRatingBar.setRating((float) submitrating);

        }
    }


    @Override
    public int getItemCount() {
        return arrayListFiltered != null ? arrayListFiltered.size() : 0;
    }

    // Create ClickListener
    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        /**
         * row says which control was tapped: 0 for the image, 1 for share, 2 for like.
         */
        void onItemClick(int position, View v, int row);
        /**
         * Receives the adapter position and the whole-star rating, and only after the user
         * confirms while the network is available.
         */
        void setRatingBarListener(int position, int rating);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView resourceTypeImage;
        public ImageView likeImageView, videoImage, shareImageView;
        public TextView videoTitleTextView, likeCountTextView;
        public RatingBar krSubmitRatingBar;

        public ViewHolder(View itemView) {
            super(itemView);
            videoTitleTextView = (TextView) itemView.findViewById(R.id.knowledge_booster_video_name);
            likeCountTextView = (TextView) itemView.findViewById(R.id.knowled_booster_like_count_text);
            likeImageView = (ImageView) itemView.findViewById(R.id.likeImg);
            // likeClickListener and the other listener fields are initialised after super() and
            // before this body, so they are non-null here.
            likeImageView.setOnClickListener(this.likeClickListener);

            videoImage = (ImageView) itemView.findViewById(R.id.image);
            resourceTypeImage = (ImageView) itemView.findViewById(R.id.resource_type_image);
            videoImage.setOnClickListener(this.playClickListener);
            videoImage.setVisibility(View.VISIBLE);

            shareImageView = (ImageView) itemView.findViewById(R.id.shareImageView);
            shareImageView.setBackground(Drawables.getSelectedColorDrawable(context.getResources().getColor(R.color.colorLightGray)));
            shareImageView.setOnClickListener(this.shareListener);
            // The share listener stays attached while the icon is hidden.
            shareImageView.setVisibility(View.GONE);

            krSubmitRatingBar = (RatingBar) itemView.findViewById(R.id.krSubmitRatingBar);
            // Taps within a second of the last accepted one return without moving the timestamp;
            // other taps record it, so the change listener ignores changes in the following
            // second.
            krSubmitRatingBar.setOnClickListener(view -> {
                long now = SystemClock.elapsedRealtime();
                if ((now - mLastClickTime) < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

            });

            // Ignores changes not made by the user and changes within a second of the last one;
            // asks for confirmation before submitting
            krSubmitRatingBar.setOnRatingBarChangeListener((ratingBar, ratingValue, fromUser) -> {
                long now = SystemClock.elapsedRealtime();
                if (!fromUser || (now - mLastClickTime) < 1000)
                    return;

                mLastClickTime = SystemClock.elapsedRealtime();
                // The cast truncates, so 3.5 stars becomes 3; the stored value and the listener
                // only get whole stars.
                int rating = (int) ratingValue;
                if (fromUser) {
                    // The position is captured now and reused by both dialog buttons.
                    int position = getAdapterPosition();
                    int currentRatingValue;
                    if (arrayListFiltered.get(position).rating.isEmpty())
                        currentRatingValue = 0;
                    else
                        currentRatingValue = (int) Math.round(Double.parseDouble(arrayListFiltered.get(position).rating));
                    // The new value is stored and shown before the dialog, so Yes keeps it, while
                    // No or a lost network restores the saved value.
                    arrayListFiltered.get(position).rating = String.valueOf(rating);
                    notifyItemChanged(position);
                    if (Constants.isNetworkAvailable(context)) {
                        Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.submit_rating_pop_up_message),
                                context.getResources().getString(R.string.info), context.getResources().getString(R.string.yes),
                                view -> {
                                    // The network is checked again at confirm time because it can
                                    // drop while the dialog is open.
                                    if (Constants.isNetworkAvailable(context))
                                        clickListener.setRatingBarListener(position, rating);
                                    else {
                                        arrayListFiltered.get(position).rating = String.valueOf(currentRatingValue);
                                        notifyItemChanged(position);
                                        Constants.showNoNetworkAvailableMessage(context);
                                    }
                                }, context.getResources().getString(R.string.no),
                                view -> {
                                    arrayListFiltered.get(position).rating = String.valueOf(currentRatingValue);
                                    notifyItemChanged(position);

                                });
                    } else {
                        // Without a network no dialog is shown, and the row goes back to its saved
                        // value at once.
                        Constants.showNoNetworkAvailableMessage(context);
                        arrayListFiltered.get(position).rating = String.valueOf(currentRatingValue);
                        notifyItemChanged(position);

                    }
                }
            });
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // Uses row code 0, the same code as the image tap.
            clickListener.onItemClick(position, view, 0);
        }

        // Play button Listener
        View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                clickListener.onItemClick(position, v, 0);
            }
        };

        // Share Button Listener
        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                clickListener.onItemClick(position, v, 1);
            }
        };

        // Like Button Listener
        View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the first tap since the last bind reaches the listener. The flag is
                // adapter-wide, so a like on one row also blocks likes on other rows until any row
                // is bound.
                if (!isLikeClicked) {
                    isLikeClicked = true;
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position, v, 2);
                }
            }
        };
    }

    public interface DataTransferInterface {
        /**
         * Called after every filter publish with the list the grid now shows; the list is null
         * when no source list was set.
         */
        void onSetValues(List<TodayKnowledgeBooster> popularBookerVideos);
    }
}
