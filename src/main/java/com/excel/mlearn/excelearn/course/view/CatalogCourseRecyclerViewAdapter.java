/*
 * Binds a list of catalog entries to card rows showing a name, an HTML-rendered description and an
 * image. The list is supplied through setCatalogElementList, and until then the adapter reports no
 * items. For "Course" entries the image is chosen in this order: the default drawable when there
 * is no logo path, a bitmap read from local storage, a Picasso network load that also starts a
 * background download for later offline use, and the default drawable when the network is
 * unavailable. "Test" entries show the default drawable.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogEntity;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CatalogCourseRecyclerViewAdapter extends RecyclerView.Adapter<CatalogCourseRecyclerViewAdapter.ViewHolder> {
    /**
     * Held by reference as given; stays null until setCatalogElementList is called.
     */
    private List<CatalogEntity> catalogElementList;
    private ClickListener clickListener;
    /**
     * Used for resources, the network check and every Picasso call.
     */
    private Context context;

    /**
     * Constructor
     *
     * @param context
     */
    public CatalogCourseRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself; passing
        // the parent still applies the row root's layout params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.catalog_detail_recycler_row, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Spanned spanned;
        // Positions come from getItemCount, so this is only reached once a list has been set.
        CatalogEntity catalogElement = catalogElementList.get(position);
        if (catalogElement != null) {
            if (catalogElement != null) {
                holder.courseNameText.setText(catalogElement.name);
                // The flags overload of fromHtml exists from API 24 on; older versions use the
                // single-argument form, and both render the output of
                // CoursePlayerConstants.stringHtml.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    spanned = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.description), Html.FROM_HTML_MODE_LEGACY);
                } else {
                    spanned = Html.fromHtml(CoursePlayerConstants.stringHtml(catalogElement.description));
                }
                holder.courseDescription.setText(spanned);
                // The comparison is exact and case-sensitive; a null assetTypeName throws
                // NullPointerException here.
                if (catalogElement.assetTypeName.equals("Course")) {
                    if (catalogElement.logoPath == null || catalogElement.logoPath.trim().isEmpty()) {
                        holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                    } else {
                        if (catalogElement.logoPath.trim().length() > 0) {
                            // Relative paths get the repository base URL prepended, so "img/a
                            // b.png" becomes base + "img/a%20b.png" after the next step. The
                            // entity itself is changed, so a later bind of the same entry finds
                            // the full URL and these checks keep it from being prefixed twice.
                            if (!catalogElement.logoPath.contains("http://") && !catalogElement.logoPath.contains("https://")) {
                                catalogElement.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogElement.logoPath;
                            }
                            // Only spaces are encoded; other characters pass through unchanged.
                            catalogElement.logoPath = catalogElement.logoPath.replaceAll(" ", "%20");
                        }
                        Bitmap resultImage = null;
                        try {
                            // The local file key is the URL with the repository base removed, e.g.
                            // base + "img/a%20b.png" reads "img/a%20b.png"; URLs on other hosts
                            // keep the whole URL as key. Any exception is logged and treated as a
                            // cache miss.
                            resultImage = ImageDownloader.readBitmapFromLocal(catalogElement.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (resultImage != null) {
                            // A recycled row may still have a Picasso load pending; cancelling it
                            // stops that load from replacing the local bitmap when it finishes.
                            Picasso.with(context).cancelRequest(holder.courseImageView);
                            holder.courseImageView.setImageBitmap(resultImage);
                        } else {
                            // When offline with no cached copy, the default image is shown.
                            if (Constants.isNetworkAvailable(context)) {
                                if (catalogElement.logoPath != null && catalogElement.logoPath.trim().length() > 0) {
                                    // The placeholder shows while loading and the default drawable
                                    // replaces it if the load fails.
                                    Picasso.with(context).load(catalogElement.logoPath).transform(new BitmapTransform(1024, 768)).placeholder(R.drawable.default_catalog_image).error(R.drawable.default_catalog_image).into(holder.courseImageView);
                                    // Store the image locally for later offline use
                                    new ImageDownloader(catalogElement.logoPath, catalogElement.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""), context).startDownload();
                                }
                            } else {
                                // Cancelling first keeps an earlier pending load for this recycled
                                // row from overwriting the default drawable.
                                Picasso.with(context).cancelRequest(holder.courseImageView);
                                holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                            }
                        }
                    }
                } else if (catalogElement.assetTypeName.equals("Test")) {
                    holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                }
            }
        }

    }

    @Override
    public int getItemCount() {
        // A list that was never set counts as empty, so the RecyclerView draws no rows.
        return catalogElementList == null ? 0 : catalogElementList.size();
    }

    /**
     * Only the reference is swapped and no change notification is sent, so a list set after the
     * adapter is attached appears only once the adapter is notified.
     */
    public void setCatalogElementList(List<CatalogEntity> catalogElementList) {
        this.catalogElementList = catalogElementList;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {

        /**
         * Called when the view is clicked.
         *
         * @param v        view that is clicked
         * @param position of the clicked item
         */
        public void onItemClick(int position, View v);

    }


    /**
     * Looks up the row's views once so each bind reuses them instead of searching the layout
     * again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        View view;
        ImageView courseImageView;
        TextView courseNameText;
        TextView courseDescription;
        CardView parentLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            view.setOnClickListener(this);
            courseImageView = (ImageView) itemView.findViewById(R.id.course_imageView);
            courseNameText = (TextView) itemView.findViewById(R.id.course_name_textView);
            courseDescription = (TextView) itemView.findViewById(R.id.course_description_textView);
            parentLayout = (CardView) itemView.findViewById(R.id.catalog_layout);
        }

        @Override
        public void onClick(View view) {
            getAdapterPosition();
        }
    }
}
