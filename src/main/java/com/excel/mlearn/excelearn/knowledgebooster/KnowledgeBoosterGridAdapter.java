/*
 * Lists knowledge booster items in a RecyclerView, drawing for each row its title, an icon chosen
 * from the link's document type, its like state and count, and a star rating. Row taps go back to
 * the host through ClickListener with an action code: 0 for play, 1 for share, 2 for like. Rating
 * changes are written into the shared list and redrawn at once, then confirmed in a dialog that
 * calls setRatingBarListener on yes. On no, or with no network, the old rating is put back. The
 * adapter-wide isLikeClicked and mLastClickTime fields are shared by every row.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.knowledgebooster.model.KnowledgeBooster;
import com.excel.mlearn.excelearn.root.SAIBActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * setOnItemClickListener must be called before any row is tapped, because every listener calls
 * clickListener directly.
 */
public class KnowledgeBoosterGridAdapter extends RecyclerView.Adapter<KnowledgeBoosterGridAdapter.ViewHolder> {
    private List<KnowledgeBooster> knowledgeBoosterList;
    public ClickListener clickListener;
    private Context context;
    /**
     * Set by the first like tap and cleared on every bind, so further like taps are ignored until
     * some row is rebound. Rebinding usually follows the like update through
     * setKnowledgeBoosterItem.
     */
    public boolean isLikeClicked = false;
    /**
     * Time of the last accepted rating touch, from SystemClock.elapsedRealtime. It is shared by
     * all rows, so any rating change within 1000 ms of another is dropped.
     */
    private long mLastClickTime = 0;

    public KnowledgeBoosterGridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returning the position makes every position its own view type, so RecyclerView only reuses a
     * holder for the same position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    public void setList(List<KnowledgeBooster> knowledgeBoosterList) {
        this.knowledgeBoosterList = knowledgeBoosterList;
    }

    /**
     * Replaces one element in place, so the list set earlier must accept set() and itemPosition
     * must be in range. Only that row is rebound.
     */
    public void setKnowledgeBoosterItem(KnowledgeBooster knowledgeBooster, int itemPosition) {
        this.knowledgeBoosterList.set(itemPosition, knowledgeBooster);
        notifyItemChanged(itemPosition);
    }

    /**
     * Swaps in the whole list but redraws only the row at itemPosition. Other rows show the new
     * data only when they are next bound.
     */
    void updateList(List<KnowledgeBooster> list, int itemPosition) {
        this.knowledgeBoosterList = list;
        notifyItemChanged(itemPosition);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.v2_knowledge_booster_grid_row, parent, false);

        return new ViewHolder(view);
    }

    /**
     * With no list set, binding does nothing, and getItemCount reports 0 anyway.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        if (knowledgeBoosterList == null) {
            return;
        }

        final KnowledgeBooster booster = knowledgeBoosterList.get(position);
        Constants.printLine("-----ON Bind -------", position + " / " + booster.name + " / " + booster.isLiked);

        final String url = booster.link;

        holder.videoTitleTextView.setText(booster.name);
        // Text documents and unrecognised types both get the default icon.
        if (Constants.getDocumentType(url) == Constants.DOC_TYPE.VIDEO) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.AUDIO) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.WORD_DOC) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.WORD_PPT) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.WORD_EXCEL) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.PDF) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.HTML) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.IMAGE) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
        } else if (Constants.getDocumentType(url) == Constants.DOC_TYPE.TEXT) {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
        } else {
            holder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
        }

        holder.likeCountTextView.setText(String.valueOf(booster.likeCount));

        // Clearing the flag and the tint on each bind re-enables the like tap and removes any
        // yellow tint left from an earlier bind of this view.
        isLikeClicked = false;
        holder.likeImageView.clearColorFilter();
        // isLiked values other than 1 or 0 leave the image as it already was.
        if (booster.isLiked == 1) {
            if (SAIBActivity.isNightModeEnabled()) {
                holder.likeImageView.setImageResource(R.drawable.ic_v2_like);
                holder.likeImageView.setColorFilter(context.getResources().getColor(R.color.yellowColor));
            } else
                holder.likeImageView.setImageResource(R.drawable.ic_v2_like);
        } else if (booster.isLiked == 0) {
            holder.likeImageView.setImageResource(R.drawable.ic_v2_unlike);
        }

        final double rating;
        int value;
        DecimalFormatSymbols otherSymbols = new DecimalFormatSymbols(Locale.ENGLISH);
        DecimalFormat myFormatter = new DecimalFormat("#.##", otherSymbols);
        String output = booster.rating;

        // An empty rating is treated as "0.0" so that parseDouble does not throw.
        if (output.isEmpty()) {
            output = "0.0";
        }

        rating = Double.parseDouble(output);
        value = (int) Math.floor(Double.parseDouble(output));
        Log.d("floarValue", "" + value);
        // Fractional ratings are shown as a half star above the whole part
        double displayRating;
        if (rating != (double) value) {
            displayRating = value + 0.5;
        } else
            displayRating = rating;

        output = output.replace(".00", "");

        // This setRating is made from code, so the change listener receives fromUser false and
        // ignores it.
        holder.krSubmitRatingBar.setIsIndicator(false);
        holder.krSubmitRatingBar.setRating((float) displayRating);

    }


    @Override
    public int getItemCount() {
        return knowledgeBoosterList == null ? 0 : knowledgeBoosterList.size();
    }

    /**
     * Holds the row's views and wires the play, like, share and rating listeners once per holder.
     * Each listener looks up getAdapterPosition at tap time, so it acts on the row's current
     * position.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView videoImage;
        public TextView videoTitleTextView;
        public TextView likeCountTextView;
        public ImageView likeImageView;
        public ImageView shareImageView;
        public ImageView resourceTypeImage;
        public RatingBar krSubmitRatingBar;

        public ImageView starRating1;
        public ImageView starRating2;
        public ImageView starRating3;
        public ImageView starRating4;
        public ImageView starRating5;

        View.OnClickListener playClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                clickListener.onItemClick(position, v, 0);
            }
        };

        /**
         * Reports action 2 only once until the next bind resets isLikeClicked.
         */
        View.OnClickListener likeClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLikeClicked) {
                    isLikeClicked = true;
                    int position = getAdapterPosition();
                    clickListener.onItemClick(position, v, 2);
                }
            }
        };

        View.OnClickListener shareListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getAdapterPosition();
                clickListener.onItemClick(position, v, 1);
            }
        };

        public ViewHolder(View itemView) {
            super(itemView);

            videoTitleTextView = (TextView) itemView.findViewById(R.id.knowledge_booster_video_name);
            likeCountTextView = (TextView) itemView.findViewById(R.id.knowled_booster_like_count_text);
            likeImageView = (ImageView) itemView.findViewById(R.id.likeImg);
            likeImageView.setOnClickListener(likeClickListener);
            likeImageView.setVisibility(View.VISIBLE);
            videoImage = (ImageView) itemView.findViewById(R.id.image);

            resourceTypeImage = (ImageView) itemView.findViewById(R.id.resource_type_image);
            videoImage.setOnClickListener(playClickListener);
            videoImage.setVisibility(View.VISIBLE);

            shareImageView = (ImageView) itemView.findViewById(R.id.shareImageView);
            shareImageView.setBackground(Drawables.getSelectedColorDrawable(context.getResources().getColor(R.color.light_grey_color)));
            shareImageView.setOnClickListener(shareListener);
            shareImageView.setVisibility(View.GONE);

            starRating1 = (ImageView) itemView.findViewById(R.id.startRating1);
            starRating2 = (ImageView) itemView.findViewById(R.id.startRating2);
            starRating3 = (ImageView) itemView.findViewById(R.id.startRating3);
            starRating4 = (ImageView) itemView.findViewById(R.id.startRating4);
            starRating5 = (ImageView) itemView.findViewById(R.id.startRating5);

            krSubmitRatingBar = (RatingBar) itemView.findViewById(R.id.krSubmitRatingBar);
            // Tapping the bar only stamps mLastClickTime, and only when 1000 ms have passed since
            // the last stamp.
            krSubmitRatingBar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                }
            });
            krSubmitRatingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    final int rate = (int) rating;
                    // Changes from code, such as the setRating in onBindViewHolder, are ignored,
                    // and so are touches within 1000 ms of the last accepted one.
                    if (!fromUser || SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (fromUser) {
                        final int position = getAdapterPosition();
                        // The current rating is kept, rounded, so that it can be restored. For
                        // example, "3.6" is saved as 4, and a restore then writes "4", not "3.6".
                        final int currentRatingValue;
                        if (knowledgeBoosterList.get(position).rating.isEmpty()) {
                            currentRatingValue = 0;
                        } else {
                            currentRatingValue = (int) (Math.round(Double.parseDouble(knowledgeBoosterList.get(position).rating)));
                        }
                        // The new rating is stored and drawn before the user confirms, so the
                        // stars move at once.
                        knowledgeBoosterList.get(position).rating = String.valueOf(rate);
                        notifyItemChanged(position);
                        // Network is checked twice, here before the dialog and again when yes is
                        // tapped, because it can be lost while the dialog is open.
                        if (Constants.isNetworkAvailable(context)) {
                            Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.submit_rating_pop_up_message), context.getResources().getString(R.string.info), context.getResources().getString(R.string
                                    .yes), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (Constants.isNetworkAvailable(context)) {
                                        // Only on this path is the host told the new rating. The
                                        // list already holds the new value.
                                        clickListener.setRatingBarListener(position, rate);
                                    } else {
                                        knowledgeBoosterList.get(position).rating = String.valueOf(currentRatingValue);
                                        notifyItemChanged(position);
                                        Constants.showNoNetworkAvailableMessage(context);
                                    }
                                }
                            }, context.getResources().getString(R.string.no), new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    knowledgeBoosterList.get(position).rating = String.valueOf(currentRatingValue);
                                    notifyItemChanged(position);
                                }
                            });
                        } else {
                            // With no network, the message is shown and the previous rating is
                            // written back and redrawn.
                            Constants.showNoNetworkAvailableMessage(context);
                            knowledgeBoosterList.get(position).rating = String.valueOf(currentRatingValue);
                            notifyItemChanged(position);
                        }
                    }
                }
            });
        }


        /**
         * Reports action 0, the same code the play listener uses.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            clickListener.onItemClick(position, view, 0);
        }

    }

    /**
     * Callbacks for item clicks and rating changes.
     */
    public interface ClickListener {
        void onItemClick(int position, View v, int actionViewId);

        void setRatingBarListener(int position, int rate);
    }


    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


}
