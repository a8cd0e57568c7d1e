/*
 * Feeds a RecyclerView list of resources and draws each row from one of two lists:
 * SupplementaryResourceModel items when that list holds anything, otherwise EventActivityDetails
 * items. onCreateViewHolder inflates a row whose ViewHolder hides everything but the title, the
 * type icon and the thumbnail. onBindViewHolder fills the title from a file name and picks the
 * icon from Constants.getDocumentType. Taps go to the ClickListener registered through
 * setOnItemClickListener with a click-type code, so that listener must be set before any row can
 * be tapped.
 */
package com.excel.mlearn.excelearn.suplementary_resource;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.Drawables;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.virtualclassroom.entities.EventActivityDetails;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.apache.commons.io.FilenameUtils;

public class SupplementaryResourceAdapter extends RecyclerView.Adapter<SupplementaryResourceAdapter.ViewHolder> {
    /**
     * Receives every row tap. It stays null until setOnItemClickListener is called, and each tap
     * handler uses it without a null check.
     */
    public ClickListener clickListener;
    /**
     * Primary row source. When it is null or empty, the adapter falls back to
     * eventActivityDetailsArrayList, which must then be non-null.
     */
    private ArrayList<SupplementaryResourceModel> supplementaryResourceModelArrayList;
    private ArrayList<EventActivityDetails> eventActivityDetailsArrayList;
    private Context context;
    /**
     * Belongs to the whole adapter, not to one row: the first like tap on any row sets it, and
     * after that like taps on every row are ignored. Nothing in this class sets it back to false.
     */
    public boolean isLikeClicked = false;

    /**
     * Keeps the caller's list references rather than copying them, so later edits to those lists
     * appear only after the caller notifies the adapter.
     */
    public SupplementaryResourceAdapter(Context context, ArrayList<SupplementaryResourceModel> supplementaryResourceModelArrayList,ArrayList<EventActivityDetails> eventActivityDetailsArrayList) {
        this.context = context;
        this.supplementaryResourceModelArrayList = supplementaryResourceModelArrayList;
        this.eventActivityDetailsArrayList=eventActivityDetailsArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = inflater.inflate(R.layout.v2_supplementary_resource_row, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        // Uses the same test as getItemCount, so position always indexes the list that produced
        // the count.
        if(supplementaryResourceModelArrayList!=null && supplementaryResourceModelArrayList.size()!=0) {
            String imagePath = supplementaryResourceModelArrayList.get(position).assetName;
            // split takes a regex, which is why the dot is escaped. The title is everything before
            // the first dot, e.g. 'Intro.part2.mp4' shows 'Intro', and a name without a dot is
            // shown whole.
            String fileNameTitle[] = imagePath.split("\\.");

            viewHolder.videoTitleTextView.setText(fileNameTitle[0]);

            // Each branch calls getDocumentType again on the full name, and the first match wins.
            // TEXT and any unmatched type both end on ic_v2_default.
            if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.VIDEO)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.AUDIO)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_DOC)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_PPT)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_EXCEL)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.PDF)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.HTML)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.IMAGE)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
            }
            else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.TEXT)
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
            }
            else
            {
                viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
            }

        }
        else{
            // Fallback branch, reached only when the model list is null or empty.
            EventActivityDetails  eventActivityDetails=  eventActivityDetailsArrayList.get(position);

            // A row with an empty AssetPath gets no title or icon and keeps the inflated layout's
            // defaults.
            if(!eventActivityDetails.AssetPath.isEmpty()){

                String imagePath = eventActivityDetails.AssetPath;

                try {
                    // The repository prefix lets the path be parsed as a URL. The title is the
                    // last path segment, e.g. AssetPath 'docs/week1/guide.pdf' shows 'guide.pdf',
                    // keeping the extension unlike the other branch.
                    URL url = new URL(WebServiceURL.Companion.getLMS_REPOSITORY_URL() + eventActivityDetails.AssetPath);
                    String fileName = FilenameUtils.getName(url.getPath());
                    viewHolder.videoTitleTextView.setText(fileName);
                } catch (MalformedURLException e) {
                    // On a malformed URL no title is set, but the icon below is still chosen.
                    e.printStackTrace();
                }

                // The icon here comes from the whole AssetPath rather than a bare name, using the
                // same type-to-drawable mapping as the first branch.
                if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.VIDEO)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_video));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.AUDIO)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_audio));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_DOC)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_word_doc));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_PPT)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_ppt_doc));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.WORD_EXCEL)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_excel_doc));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.PDF)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_pdf));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.HTML)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_html));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.IMAGE)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_image));
                }
                else if (Constants.getDocumentType(imagePath)== Constants.DOC_TYPE.TEXT)
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
                }
                else
                {
                    viewHolder.resourceTypeImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_v2_default));
                }

            }

        }

    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type. A holder is therefore only
        // ever rebound to the same position and never reused for another row.
        return position;
    }

    @Override
    public int getItemCount() {
        // Must pick the same list as onBindViewHolder, or positions would index the wrong list.
        if(supplementaryResourceModelArrayList!=null && supplementaryResourceModelArrayList.size()!=0) {
            return supplementaryResourceModelArrayList.size();
        }
        else{
            return eventActivityDetailsArrayList.size();
        }
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // clickType: 0 = play, 1 = share, 2 = like
    public interface ClickListener {
        /**
         * clickType follows the code table above. position comes straight from getAdapterPosition.
         */
        void onItemClick(int position,View v, int clickType);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows a slot in the list, not a particular item.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView videoTitleTextView, goldCoinsTextView,goldCoinsCountTextView,likeCountTextView;
        public ImageView videoImage, likeImageView,resourceTypeImage,shareImageView;

        /**
         * Hides the gold-coin texts, the like count, the like icon and the share icon, leaving the
         * title, type icon and thumbnail on show. Only the thumbnail is given the play listener,
         * so it is the only control visible at the start that reports taps.
         */
        public ViewHolder(View v) {
            super(v);
            videoTitleTextView = v.findViewById(R.id.knowledge_booster_video_name);

            goldCoinsTextView = v.findViewById(R.id.knowledge_booster_gold_coins_text);
            goldCoinsTextView.setVisibility(View.GONE);

            goldCoinsCountTextView = v.findViewById(R.id.knowledge_booster_gold_coins_count_text);
            goldCoinsCountTextView.setVisibility(View.GONE);

            likeCountTextView = v.findViewById(R.id.knowled_booster_like_count_text);
            likeCountTextView.setVisibility(View.GONE);

            likeImageView = v.findViewById(R.id.likeImg);
            likeImageView.setOnClickListener(likeClickListener);
            likeImageView.setVisibility(View.GONE);

            videoImage = v.findViewById(R.id.image);
            resourceTypeImage = v.findViewById(R.id.resource_type_image);
            videoImage.setOnClickListener(playClickListener);
            videoImage.setVisibility(View.VISIBLE);

            shareImageView = v.findViewById(R.id.shareImageView);
            // The share icon gets its light-grey background even though it starts hidden.
            shareImageView.setBackground(Drawables.getSelectedColorDrawable(context.getResources().getColor(R.color.light_grey_color)));
            shareImageView.setOnClickListener(shareListener);
            shareImageView.setVisibility(View.GONE);

        }

        /**
         * Field initialisers run before the constructor body, so these listeners already exist
         * when the constructor attaches them.
         */
        View.OnClickListener playClickListener = new SingleClickListener() {
            @Override
            public void performClick(View v) {
                // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while a layout is
                // pending, and the callback receives that value unchanged.
                int adapterPosition = getAdapterPosition();
                clickListener.onItemClick(adapterPosition, v, 0);


            }
        };

        View.OnClickListener likeClickListener = new SingleClickListener() {
            @Override
            public void performClick(View v) {

                // The flag is checked and set before the callback, so only the first like across
                // the whole adapter reaches the listener.
                if(isLikeClicked==false) {
                    isLikeClicked=true;
                    int adapterPosition = getAdapterPosition();
                    clickListener.onItemClick(adapterPosition, v, 2);
                }

            }
        };

        View.OnClickListener shareListener = new SingleClickListener() {
            @Override
            public void performClick(View v) {
                int adapterPosition = getAdapterPosition();
                // Reports click type 1, the share code.
                clickListener.onItemClick(adapterPosition, v, 1);
            }
        };


        @Override
        public void onClick(View v) {
            // Reports the same play code 0 as playClickListener.
            int adapterPosition = getAdapterPosition();
            clickListener.onItemClick(adapterPosition, v, 0);
        }
    }
}
