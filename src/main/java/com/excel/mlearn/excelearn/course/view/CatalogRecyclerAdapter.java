/*
 * Binds catalog elements to rows that show a name, earned and maximum points, a recommended badge
 * and a logo image. The caller hands over its own list with setList and calls notifyDataSetChanged
 * itself. Because getItemCount reads that list directly, entries the caller appends appear on the
 * next refresh. Row clicks go from the ViewHolder to the ClickListener set with
 * setOnItemClickListener, carrying the row's adapter position.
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
import com.excel.mlearn.excelearn.course.entitys.CatalogNode;
import com.excel.mlearn.excelearn.course.entitys.Node;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * CatalogRecyclerAdapter is used for the display the list of catalog element.
 */
public class CatalogRecyclerAdapter extends RecyclerView.Adapter<CatalogRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, not copied; until setList is called it is null, and the list has zero
     * rows.
     */
    private List<CatalogElement> programList;
    /**
     * Null until setOnItemClickListener is called; clicks before that are ignored.
     */
    private ClickListener clickListener;
    private Context context;

    public CatalogRecyclerAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<CatalogElement> programList) {
        this.programList = programList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.catalog_recycler_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // A null node leaves the recycled row showing whatever it was last bound to.
        Node elementNode = programList.get(position).node;
        if (elementNode != null) {
            holder.programNameTextView.setText(elementNode.name);
            // The cast expects every node in this list to be a CatalogNode. Both enrollment states
            // set the same gray background and the same points text, for example 40/100 for 40
            // earned out of 100.
            if (((CatalogNode) elementNode).isEnrolled == 0) {
                holder.leaderboardRankingLayout.setBackgroundColor(context.getResources().getColor(R.color.cataloglight_gray_color));
                holder.maxPointTextView.setText(elementNode.earnedPoints + "/" + elementNode.maxPoints);
            } else {
                holder.leaderboardRankingLayout.setBackgroundColor(context.getResources().getColor(R.color.cataloglight_gray_color));
                holder.maxPointTextView.setText(elementNode.earnedPoints + "/" + elementNode.maxPoints);
            }
            // Enrollment type "1" shows the recommended badge, and any other value hides it, which
            // also clears a badge left over from a recycled row.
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

            // The path is rewritten inside the node itself, so a later bind of the same element
            // finds an absolute URL and the prefix is not added twice.
            if (elementNode.logoPath != null) elementNode.logoPath = elementNode.logoPath.trim();
            if (elementNode.logoPath != null && elementNode.logoPath.length() > 0) {
                if (!elementNode.logoPath.contains("http://") &&
                        !elementNode.logoPath.contains("https://")) {
                    elementNode.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + elementNode.logoPath;
                }
                elementNode.logoPath = elementNode.logoPath.replaceAll(" ", "%20");
                Bitmap bitmap = null;
                try {
                    // Cutting the repository URL off again gives the local key, here
                    // "img/a%20b.png". An error while reading leaves bitmap null, and the code
                    // falls through to the network path.
                    bitmap = ImageDownloader.readBitmapFromLocal(elementNode.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A stored copy takes priority. Otherwise Picasso loads it only when online;
                // offline, the default image is shown.
                Picasso.with(context).cancelRequest(holder.programImageView);
                // Any Picasso load still pending for this recycled view was cancelled just above,
                // so a late download for an earlier row cannot replace the image set here.
                if (bitmap != null) {
                    holder.programImageView.setImageBitmap(bitmap);
                } else {
                    if (Constants.isNetworkAvailable(context)) {
                        if (elementNode.logoPath != null && elementNode.logoPath.trim().length() > 0) {
                            // The download passes through BitmapTransform(1024, 768), and the
                            // default image shows while loading and when the load fails.
                            Picasso.with(context).
                                    load(elementNode.logoPath).
                                    transform(new BitmapTransform(1024, 768)).
                                    placeholder(R.drawable.default_catalog_image).
                                    error(R.drawable.default_catalog_image).
                                    into(holder.programImageView);}
                    } else {
                        holder.programImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                    }
                }
            } else {
                // With no logo path, the default image replaces whatever the recycled view held.
                holder.programImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
            }

        }
    }

    @Override
    public int getItemCount() {
        return (programList != null) ? programList.size() : 0;
    }

    /**
     * ViewHolder class store and recycle views as they are scrolled off screen.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView programNameTextView;
        private ImageView programImageView;
        private TextView maxPointTextView;
        private LinearLayout leaderboardRankingLayout;
        private ImageView recommendedImageView;
        private LinearLayout recommendedLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            programNameTextView = (TextView) itemView.findViewById(R.id.catalog_name_text_view);
            programImageView = (ImageView) itemView.findViewById(R.id.catalog_image);
            maxPointTextView = (TextView) itemView.findViewById(R.id.maxPointTextView);
            leaderboardRankingLayout = (LinearLayout) itemView.findViewById(R.id.leaderboardRankingLayout);
            recommendedImageView = (ImageView) itemView.findViewById(R.id.recommendedImageView);
            recommendedLayout = (LinearLayout) itemView.findViewById(R.id.recommendedLayout);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition returns -1 when the row is no longer tied to an item, and the
            // listener gets that value unchanged.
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
        this.clickListener = clickListener;
    }

    /**
     * Interface is used to handle the list item click event.
     */
    public interface ClickListener {
        void onItemClick(int position, View view);
    }
}
