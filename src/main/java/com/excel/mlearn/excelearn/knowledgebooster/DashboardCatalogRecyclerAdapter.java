/*
 * Lists catalogs in a RecyclerView, followed by one footer row that opens CatalogActivity.
 * getItemCount and getItemViewType add the footer after the last catalog, and onCreateViewHolder
 * inflates the footer or row layout by type. onBindViewHolder fills each row with the catalog name
 * and a logo loaded through Picasso, and also passes the logo URL to ImageDownloader. Row taps go
 * to the ClickListener set by setOnItemClickListener; footer taps open the catalog screen when the
 * network is available.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.ImageDownloader;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.entitys.Node;
import com.excel.mlearn.excelearn.course.view.CatalogActivity;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.List;

public class DashboardCatalogRecyclerAdapter extends RecyclerView.Adapter<DashboardCatalogRecyclerAdapter.ViewHolder> {
    private List<CatalogElement> list;

    private Context context;

    private ClickListener clickListener;

    /**
     * Every other position uses the base adapter's default view type, 0.
     */
    private static final int FOOTER_VIEW = 1;

    DashboardCatalogRecyclerAdapter(Context context, List<CatalogElement> catalogs) {
        this.list = catalogs;
        this.context = context;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView catalogName;
        private ImageView catalogImage;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            catalogName = (TextView) view.findViewById(R.id.catalogNameTextView);
            catalogImage = (ImageView) view.findViewById(R.id.catalogImageView);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Row taps are ignored until a listener has been set.
            if(clickListener != null) {
                clickListener.onItemClick(position, v);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        ViewHolder vh;

        // Both holder kinds are ViewHolder instances, so onBindViewHolder tells them apart with
        // instanceof.
        if (viewType == FOOTER_VIEW) {
            View v = LayoutInflater.from(context).inflate(R.layout.dashbord_catalog_list_footer, parent, false);
            vh = new FooterViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_catalog_recycler_row, parent, false);
            vh = new ViewHolder(v);
        }

        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

       try{
           if (!(holder instanceof FooterViewHolder)) {
               // catalogNode may be null; that branch clears the name, cancels any pending Picasso
               // load into the recycled view and shows the default image.
               Node catalogNode = list.get(position).node;

               if(catalogNode != null) {
                   holder.catalogName.setText(catalogNode.name);

                   if (catalogNode.logoPath != null) {
                       // The trimmed and prefixed path is written back into the node, so a later
                       // bind sees an absolute URL and skips the prefix step.
                       catalogNode.logoPath = catalogNode.logoPath.trim();
                   }

                   if(catalogNode.logoPath != null && catalogNode.logoPath.length() > 0) {
                       if(!catalogNode.logoPath.contains("http://") && !catalogNode.logoPath.contains("https://")) {
                           // Relative paths are joined to the repository URL and their spaces
                           // encoded; for example, "logos/my cat.png" becomes the repository URL
                           // plus "logos/my%20cat.png".
                           catalogNode.logoPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + catalogNode.logoPath;
                       }

                       catalogNode.logoPath = catalogNode.logoPath.replaceAll(" ", "%20");
                       if (catalogNode.logoPath != null && catalogNode.logoPath.trim().length()>0 ) {

                           // The image goes through BitmapTransform(1024, 768), and the default
                           // catalog image shows while loading and when the load fails.
                           Picasso.with(context)
                                   .load(catalogNode.logoPath)
                                   .transform(new BitmapTransform(1024, 768))
                                   .placeholder(R.drawable.default_catalog_image)
                                   .error(R.drawable.default_catalog_image)
                                   .into(holder.catalogImage);

                           // The downloader receives the full URL and the same path with the
                           // repository URL removed, which for repository logos is the relative
                           // part.
                           new ImageDownloader(catalogNode.logoPath, catalogNode.logoPath.replace(WebServiceURL.Companion.getLMS_REPOSITORY_URL(), ""), context).startDownload();
                       }
                   } else {
                       holder.catalogImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
                   }
               } else {
                   holder.catalogName.setText("");
                   Picasso.with(context).cancelRequest(holder.catalogImage);
                   holder.catalogImage.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
               }
           }
           else if(holder instanceof FooterViewHolder) {
               FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
           }
       }catch (Exception exception){
           exception.printStackTrace();
       }

    }

    @Override
    public int getItemCount() {

        // A null list gives no rows, an empty list still shows the footer alone, and n catalogs
        // give n + 1 rows.
        if(list==null){
            return 0;
        }else if(list.size() == 0){
            return 1;
        }else{
            return list.size()+1;
        }
    }

    public class FooterViewHolder extends ViewHolder{
        public FooterViewHolder(View itemView) {
            super(itemView);

            // Replaces the row listener set by the ViewHolder constructor, so footer taps never
            // reach clickListener.
            itemView.setOnClickListener(v -> {
                if (Constants.isNetworkAvailable(context)) {
                    Intent catalogDashboardIntent = new Intent(context, CatalogActivity.class);
                    context.startActivity(catalogDashboardIntent);
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at index list.size(); with three catalogs, positions 0 to 2 are rows and
        // 3 is the footer.
        if (position == list.size()) {
            return FOOTER_VIEW;
        }
        return super.getItemViewType(position);
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Receives the adapter position and the tapped row view.
     */
    public interface ClickListener {
        void onItemClick(int position, View v);
    }
}
