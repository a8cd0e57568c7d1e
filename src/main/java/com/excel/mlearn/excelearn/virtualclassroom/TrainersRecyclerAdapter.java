/*
 * Shows trainers as rows with a name and a round profile image, loading each image with Picasso
 * into a RoundedImageBitmapTarget. Each bind cancels the request of the target stored in the image
 * view's tag before starting a new one, so a recycled row does not receive an image meant for an
 * earlier trainer. Relative image paths are prefixed with the repository URL and written back into
 * the Trainer, and spaces are encoded as %20. Row taps go to an optional ClickListener along with
 * the adapter position.
 */
package com.excel.mlearn.excelearn.virtualclassroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.virtualclassroom.entities.Trainer;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class TrainersRecyclerAdapter extends RecyclerView.Adapter<TrainersRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<Trainer> list;
    private ClickListener clickListener;

    public interface ClickListener {
        void onItemClick(int position, View v);
    }

    public TrainersRecyclerAdapter(Context context, ArrayList<Trainer> trainers) {
        this.context = context;
        this.list = trainers;
    }

    /**
     * Replaces the list without notifying the RecyclerView, so the caller must trigger a refresh.
     */
    public void setList(List<Trainer> list) {
        this.list = list;
    }

    /**
     * Redraws only the given position; other rows that differ in the new list keep their old views
     * until rebound.
     */
    void updateList(List<Trainer> list, int position) {
        this.list = list;
        notifyItemChanged(position);
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.trainers_recycler_row, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Trainer trainer = list.get(position);
        // The tag holds the target from this holder's last bind, which also keeps a strong
        // reference to it while its request runs.
        Object previousTarget = holder.userImageView.getTag();
        if (previousTarget instanceof RoundedImageBitmapTarget) {
            Picasso.with(context).cancelRequest((RoundedImageBitmapTarget) previousTarget);
        }

        if (trainer.profileImagePath != null && trainer.profileImagePath.length() != 0) {
            if (!trainer.profileImagePath.contains("http")) {
                // A path without "http" is relative, so prefix it with the repository URL.
                trainer.profileImagePath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + trainer.profileImagePath;
            }
            // Only spaces are encoded, for example "a b.png" becomes "a%20b.png"; the path stored
            // in the Trainer keeps its raw spaces.
            String urlString = trainer.profileImagePath.replaceAll(" ", "%20");
            RequestCreator requestCreator =
                    Picasso.with(context)
                            .load(urlString)
                            .placeholder(R.drawable.round_shape_user_ic)
                            .error(R.drawable.round_shape_user_ic);
            RoundedImageBitmapTarget target = new RoundedImageBitmapTarget(context, holder.userImageView);
            requestCreator.into(target);
            holder.userImageView.setTag(target);
        } else {
            // With no path the placeholder is set directly; the old tag stays, but its request was
            // cancelled above.
            holder.userImageView.setImageResource(R.drawable.round_shape_user_ic);
        }
        holder.userName.setText(trainer.name);
    }

    @Override
    public int getItemCount() {
        return list != null ? list.size() : 0;
    }

    public void setOnItemClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView userName;
        private ImageView userImageView;

        public ViewHolder(final View itemView) {
            super(itemView);
            userName = itemView.findViewById(R.id.vcUserNameTextView);
            userImageView = itemView.findViewById(R.id.vcUserImageView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) during removal,
                        // and that value is passed on unchanged.
                        clickListener.onItemClick(getAdapterPosition(), v);
                    }
                }
            });
        }
    }
}
