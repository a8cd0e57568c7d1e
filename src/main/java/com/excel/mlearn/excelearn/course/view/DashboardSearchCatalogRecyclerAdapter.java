/*
 * Binds catalog elements to compact rows with a name, a recommended badge and a logo, without the
 * points display. setList keeps the caller's list by reference, and the caller triggers redraws.
 * Logos come from local storage when a copy exists, otherwise from a Picasso download when online,
 * otherwise the default image is shown. Clicks reach the ClickListener with the row's adapter
 * position.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.entitys.Node;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * DashboardSearchCatalogRecyclerAdapter is used for the display the list of catalog element.
 */
public class DashboardSearchCatalogRecyclerAdapter extends RecyclerView.Adapter<DashboardSearchCatalogRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference; getItemCount reports zero rows until it is set.
     */
    private List<CatalogElement> programList;
    private ClickListener clickListener;
    private Context context;

    public DashboardSearchCatalogRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CatalogElement> programList) {
        this.programList = programList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_search_catalog_recycler_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows with a null node keep the content of the element they last showed.
        Node elementNode = programList.get(position).node;
        if (elementNode != null) {
            holder.programNameTextView.setText(elementNode.name);
            // Type "1" shows the badge, and other values hide it, so a recycled row bound here
            // does not keep a stale badge.
            if (elementNode.enrollmentType.equals("1")) {
                holder.recommendedLayout.setVisibility(View.VISIBLE);
            } else {
                holder.recommendedLayout.setVisibility(View.GONE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Html.fromHtml(CoursePlayerConstants.stringHtml(elementNode.description), Html.FROM_HTML_MODE_LEGACY);
            } else {
                Html.fromHtml(CoursePlayerConstants.stringHtml(elementNode.description));
            }


            if (elementNode.logoPath != null) {
                elementNode.logoPath = elementNode.logoPath.trim();
            }
            // Relative paths get the repository prefix and spaces become %20. The result is stored
            // back into the node, so repeated binds leave an absolute URL unchanged.
            if (elementNode.logoPath != null && elementNode.logoPath.length() > 0) {
                if (!elementNode.logoPath.contains("http://") &&
                        !elementNode.logoPath.contains("https://")) {
                    elementNode.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + elementNode.logoPath;
                }
                elementNode.logoPath = elementNode.logoPath.replaceAll(" ", "%20");
                Bitmap bitmap = null;
                try {
                    // Stripping the repository prefix turns the URL back into the key for the
                    // local copy; any read error leaves bitmap null.
                    bitmap = ImageDownloader.readBitmapFromLocal(elementNode.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A stored bitmap is used first. Otherwise Picasso loads it only when online;
                // offline, the default image is shown.
                Picasso.with(context).cancelRequest(holder.programImageView);
                // Earlier Picasso work on this view was cancelled just above, so a slow download
                // for a previous row cannot overwrite this image.
                if (bitmap != null) {
                    holder.programImageView.setImageBitmap(bitmap);
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        if (elementNode.logoPath != null && elementNode.logoPath.trim().length() > 0) {
                            // Downloads pass through BitmapTransform(1024, 768), with the default
                            // image shown while loading and on failure.
                            Picasso.with(context).
                                    load(elementNode.logoPath).
                                    transform(new BitmapTransform(1024, 768)).
                                    placeholder(R.drawable.default_catalog_image).
                                    error(R.drawable.default_catalog_image).
                                    into(holder.programImageView);}
                    } else {
                        // Offline with no stored copy, the default image is set directly.
                        holder.programImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                    }
                }
            } else {
                holder.programImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
            }
        }
    }

    @Override
    public int getItemCount() {
        return (programList != null) ? programList.size() : 0;
    }

    /**
     * ViewHolder class stores and recycles views as they are scrolled off screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView programNameTextView;
        private ImageView programImageView;
        private ImageView recommendedImageView;
        private LinearLayout recommendedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            programNameTextView = (TextView) itemView.findViewById(R.id.catalog_name_text_view);
            programImageView = (ImageView) itemView.findViewById(R.id.catalog_image);
            recommendedImageView = (ImageView) itemView.findViewById(R.id.recommendedImageView);
            recommendedLayout = (LinearLayout) itemView.findViewById(R.id.recommendedLayout);
        }

        @Override
        public void onClick(View v) {
            // A row detached from its item reports -1, which is passed on to the listener as is.
            int position = this.getAdapterPosition();
            if (clickListener != null) {
                clickListener.onItemClick(position, v);
            }
        }
    }

    /**
     * @param clickListener Item Click Listener is used to handle the list item click event.
     */
    public void setOnItemClickListener(final ClickListener clickListener) {
        // Replaces any earlier listener; with null, clicks do nothing.
        this.clickListener = clickListener;
    }

    /**
     * Interface is used to handle the list item click event.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);
    }

}
