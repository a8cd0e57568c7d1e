/*
 * Binds catalog entries to dashboard rows, loading each node's logo through Picasso and flagging
 * recommended entries, and adds a footer row that opens CatalogActivity. getItemCount decides
 * whether a footer slot exists, getItemViewType marks the slot at index list.size() as the footer,
 * and onCreateViewHolder picks the footer or row layout from that type. Row clicks go to the
 * listener registered with setOnItemClickListener, while the footer holder handles its own clicks.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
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
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.entitys.Node;
import com.excel.mlearn.excelearn.course.view.CatalogActivity;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardCatalogRecyclerAdapter extends RecyclerView.Adapter<DashboardCatalogRecyclerAdapter.ViewHolder> {

    /**
     * Must differ from the default type 0 that super.getItemViewType returns for ordinary rows.
     */
    private static final int FOOTER_VIEW = 1;

    private ClickListener clickListener;
    private Context context;
    private List<CatalogElement> list;
    /**
     * Time of the last accepted footer tap, shared by all footer holders of this adapter, used to
     * drop repeat taps within 1000 ms.
     */
    private long mLastClickTime = 0;

    DashboardCatalogRecyclerAdapter(Context context, List<CatalogElement> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public DashboardCatalogRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;

        if (viewType == FOOTER_VIEW) {
            v = LayoutInflater.from(context).inflate(R.layout.dashbord_catalog_list_footer, parent, false);
            return new FooterViewHolder(v);
        }
        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_catalog_recycler_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(DashboardCatalogRecyclerAdapter.ViewHolder holder, int position) {

        try {

            // FooterViewHolder extends ViewHolder, so this check is what keeps list.get from being
            // called with the footer's position, which equals list.size() and is out of range.
            if (!(holder instanceof FooterViewHolder)) {

                Node node = this.list.get(position).node;

                if (node != null) {

                    //Name
                    holder.catalogName.setText(node.name);

                    //Show "Recommended" label for enrollment type "1"
                    if (node.enrollmentType.equals("1"))
                        holder.recommendedLayout.setVisibility(View.VISIBLE);
                    else
                        holder.recommendedLayout.setVisibility(View.GONE);

                    // Trims and rewrites logoPath on the node itself, so the model keeps the
                    // resolved URL; on a later bind the path already contains http and the
                    // repository prefix is not added again.
                    if (node.logoPath != null)
                        node.logoPath = node.logoPath.trim();

                    if (node.logoPath != null && node.logoPath.length() > 0) {

                        // A relative path such as "img/a b.png" becomes the repository URL
                        // followed by that path; contains is used, so a scheme anywhere in the
                        // string counts.
                        if (!node.logoPath.contains("http://") && !node.logoPath.contains("https://")) {
                            node.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + node.logoPath;
                        }

                        // Continuing the example, "img/a b.png" ends as "img/a%20b.png" after the
                        // repository URL.
                        node.logoPath = node.logoPath.replaceAll(" ", "%20");

                        if (node.logoPath != null && node.logoPath.trim().length() > 0) {

                            // Decoded through BitmapTransform(1024, 768); the default catalog
                            // image shows while loading and if loading fails.
                            Picasso.with(context)
                                    .load(node.logoPath)
                                    .transform(new BitmapTransform(1024, 768))
                                    .placeholder(R.drawable.default_catalog_image)
                                    .error(R.drawable.default_catalog_image)
                                    .into(holder.catalogImage);

                        }

                    } else {
                        // Setting the default explicitly keeps a recycled row from still showing a
                        // previous entry's logo.
                        Drawable pd = context.getResources().getDrawable(R.drawable.default_catalog_image);
                        holder.catalogImage.setImageDrawable(pd);
                    }

                }

            } else if (holder instanceof FooterViewHolder) {
                FooterViewHolder footerViewHolder = (FooterViewHolder) holder;

            }

        } catch (Exception ex) {
            // Any binding failure, such as a null enrollmentType, is only printed, leaving the row
            // as far as it got.
            ex.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // Null list gives 0 rows; empty gives 1 row, which is the footer because position 0 equals
        // list.size(); 1 to 9 entries give no footer; 12 entries give 13 rows, with the footer at
        // position 12.
        if (list == null)
            return 0;

        if (list != null && list.size() == 0)
            return 1;
        else if (list.size() >= 10) {
            return list.size() + 1;
        } else {
            return list.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == list.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView catalogName;
        private LinearLayout recommendedLayout;

        private ImageView recommendedImageView, catalogImage;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            catalogName = itemView.findViewById(R.id.catalogNameTextView);
            catalogImage = itemView.findViewById(R.id.catalogImageView);
            recommendedImageView = itemView.findViewById(R.id.recommendedImageView);
            recommendedLayout = itemView.findViewById(R.id.recommendedLayout);
        }

        @Override
        public void onClick(View v) {
            // The position is passed unchanged to the listener along with the tapped view.
            int position = getAdapterPosition();

            if (clickListener != null) {
                clickListener.onItemClick(position, v);
            }
        }
    }

    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            // Replaces the listener set by the ViewHolder constructor, so footer taps never reach
            // ClickListener.
            itemView.setOnClickListener(v -> {
                if (Constants.isNetworkAvailable(context)) {
                    // elapsedRealtime is not affected by wall-clock changes; taps at 5000 and 5600
                    // ms drop the second, while one at 6100 is accepted. The time is only recorded
                    // when the network is available.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    Intent intent = new Intent(context, CatalogActivity.class);
                    context.startActivity(intent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });
        }
    }

    /**
     * Implemented by the screen that owns the adapter to react to taps on catalog rows.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }

}
