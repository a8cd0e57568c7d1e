/*
 * Binds a list of MyPeerCompareModel courses into rows that show a course image and name. The list
 * is kept by reference, so the caller's list and the adapter share the same models. Each image
 * path is normalised in place during binding. Row taps go to an optional ClickListener together
 * with the row's adapter position.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.BitmapTransform;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MyPeerCommonCourseAdapter extends RecyclerView.Adapter<MyPeerCommonCourseAdapter.ViewHolder> {
    private ArrayList<MyPeerCompareModel> list;
    private Context context;
    private ClickListener clickListener;

    MyPeerCommonCourseAdapter(Context context, ArrayList<MyPeerCompareModel> list) {
        this.context = context;
        this.list = list;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_peer_common_courses, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyPeerCompareModel model=list.get(position);
        // Trimming first makes a whitespace-only path count as empty, so it falls through to the
        // default image.
        if (model.imagePath != null) {
            model.imagePath = model.imagePath.trim();
        }
        if (model.imagePath!=null&&model.imagePath.length()>0) {
            if (!model.imagePath.contains("http://") && !model.imagePath.contains("https://")) {
                model.imagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + model.imagePath;
            }
            model.imagePath = model.imagePath.replaceAll(" ", "%20");
            if(model.imagePath!=null&& model.imagePath.trim().length()>0)
                Picasso.with(context)
                        .load(model.imagePath    )
                        .transform(new BitmapTransform(1024, 768))
                        .placeholder(R.drawable.default_catalog_image)
                        .error(R.drawable.default_catalog_image)
                        .into(holder.courseImageView);
        } else {
            // With no path at all, the row shows the same default image that Picasso uses as its
            // placeholder and error image.
            holder.courseImageView.setImageDrawable(context.getResources().getDrawable(R.drawable.default_catalog_image));
        }
        // A non-recyclable holder is never rebound to another position, so rows scrolled in later
        // get fresh holders from onCreateViewHolder.
        holder.setIsRecyclable(false);
        holder.courseNameTextView.setText(model.productName);
    }



    @Override
    public int getItemCount() {
        return list.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private ImageView courseImageView;
        private TextView courseNameTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            courseImageView=itemView.findViewById(R.id.myPeerCourseImageView);
            courseNameTextView=itemView.findViewById(R.id.myPeerCourseNameTextView);
        }

        @Override
        public void onClick(View v) {
            // Read at click time, so it reflects the item's current position; it is
            // RecyclerView.NO_POSITION (-1) if the item is no longer bound, and the listener
            // receives that value as is.
            int pos=getAdapterPosition();
            if (clickListener!=null){
                clickListener.onItemClick(pos,v);
            }
        }
    }

    /**
     * May be set or replaced at any time; with null, taps are ignored by the null check in
     * onClick.
     */
    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }



    public interface ClickListener{
        public void onItemClick(int position, View v);

    }
}
