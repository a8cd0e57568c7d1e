/*
 * Lists peers from MyPeerDataModel, each row showing a rounded avatar and the full name.
 * filterList swaps in another list and redraws every row. A row tap passes its position to an
 * optional ClickListener. That position indexes whichever list was set most recently, so callers
 * must resolve it against the filtered list and not the original one.
 */
package com.excel.mlearn.excelearn.my_peers;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyPeerRecyclerAdapter extends RecyclerView.Adapter<MyPeerRecyclerAdapter.ViewHolder> {
    ArrayList<MyPeerDataModel> list;
    private ClickListener clickListener;
    private Context context;

    public MyPeerRecyclerAdapter(Context context, ArrayList<MyPeerDataModel> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.my_peer_recycler_row, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MyPeerDataModel model=list.get(position);

        // An empty or null URL shows the default avatar. A URL without "http" anywhere gets the
        // repository base prefix, written back into the model.
        if (model.imageUrl != null && model.imageUrl.length() != 0) {
            if (!model.imageUrl.contains("http")) {
                model.imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + model.imageUrl;
            }
            // Only spaces are encoded; for example, "me pic.png" becomes "me%20pic.png".
            String url = model.imageUrl.replaceAll(" ", "%20");
            RequestCreator requestCreator = Picasso.with(context)
                    .load(url)
                    .placeholder(R.drawable.round_shape_user_ic)
                    .error(R.drawable.round_shape_user_ic);
            // A new target is made for each bind. The view's tag holds a strong reference to it,
            // because Picasso keeps only a weak one.
            RoundedImageBitmapTarget roundedImageBitmapTarget = new RoundedImageBitmapTarget(context, holder.myPeerImageView);
            requestCreator.into(roundedImageBitmapTarget);
            holder.myPeerImageView.setTag(roundedImageBitmapTarget);
        } else {
            holder.myPeerImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
        // A missing first or last name shows as "null", for example "null Smith".
        holder.friendNameTextView.setText(model.firstName+" "+model.lastName);
    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    public void filterList(ArrayList<MyPeerDataModel> filteredList) {
        // Keeps the given list by reference; notifyDataSetChanged rebinds all rows without item
        // animations.
        list = filteredList;
        notifyDataSetChanged();
    }
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private CircleImageView myPeerImageView;
        private TextView friendNameTextView;
        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            friendNameTextView=itemView.findViewById(R.id.friendNameTextView);
            myPeerImageView=itemView.findViewById(R.id.myPeerImageView);
        }

        @Override
        public void onClick(View v) {
            // Positions refer to the current list; the value is RecyclerView.NO_POSITION (-1) if
            // the row is no longer bound.
            int pos=getAdapterPosition();
            if (clickListener!=null){
                clickListener.onItemClick(pos,v);
            }
        }
    }

    public void setOnItemClickListener(ClickListener clickListener){
        this.clickListener=clickListener;
    }



    public interface ClickListener{
        void onItemClick(int position, View v);

    }

}
