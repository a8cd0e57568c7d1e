/*
 * Binds leaderboard entries to list rows, showing each entry's name, points, position and a
 * rounded avatar. The owner passes the list in through setDataList, and the RecyclerView then
 * calls getItemCount, onCreateViewHolder and onBindViewHolder. Avatars load through Picasso into a
 * RoundedImageBitmapTarget. Each holder keeps its current target in the image view's tag, so a
 * recycled row can cancel the load it started for an earlier entry.
 */
package com.excel.mlearn.excelearn.course.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.course.entitys.LeaderboardModelClass;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LeaderBoardRecyclerViewAdaptor extends RecyclerView.Adapter<LeaderBoardRecyclerViewAdaptor.MyViewHolder> {

    ArrayList<LeaderboardModelClass> leaderBoardList;
    Context context;
    private ImageLoader mImageLoader;

    public LeaderBoardRecyclerViewAdaptor(Context context) {
        this.context=context;
    }

    /**
     * Only stores the reference and does not notify the RecyclerView, so the caller has to trigger
     * a refresh after swapping lists.
     */
    public void setDataList(ArrayList<LeaderboardModelClass> leaderBoardList){
        this.leaderBoardList=leaderBoardList;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.leaderboard_list_item, parent,false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached before setDataList has
        // been called.
        if(leaderBoardList != null)
            return leaderBoardList.size();
        else
            return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        LeaderboardModelClass lmc;
        // A null entry leaves the holder showing whatever it was last bound to.
        if(leaderBoardList.get(position) != null){
             lmc=leaderBoardList.get(position);
             holder.leaderBoardUserNameTextView.setText(lmc.name);
            holder.leaderBoardPointsTextView.setText(lmc.points);
            holder.leaderBoardPositionTextView.setText(String.valueOf(lmc.position));
            String url = lmc.imageURL;


            // getDimension returns the DP_60 resource in pixels, and the image is resized to that
            // square.
            int size = (int) context.getResources().getDimension(R.dimen.DP_60);
            // The previous request for this recycled view is cancelled first, in both branches, so
            // a slow earlier load can't overwrite the new entry's image or placeholder.
            Object previousTarget = holder.leaderboardImageView.getTag();
            if (previousTarget instanceof RoundedImageBitmapTarget) {
                Picasso.with(context).cancelRequest((RoundedImageBitmapTarget) previousTarget);
            }
            if (url != null && url.length() != 0) {
                // Relative paths are joined to the LMS repository base, and spaces are then
                // encoded; for example "img/a b.png" becomes the base followed by "img/a%20b.png".
                if (!url.contains("http")) {
                    url = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + url;
                }
                url = url.replaceAll(" ", "%20");
                RequestCreator imageRequest = Picasso.with(context)
                        .load(url)
                        .resize(size, size)
                        .placeholder(R.drawable.round_shape_user_ic)
                        .error(R.drawable.round_shape_user_ic);

//                Target for image loader
                RoundedImageBitmapTarget imageTarget = new RoundedImageBitmapTarget(context, holder.leaderboardImageView);

//                Fetch  and load Image
                imageRequest.into(imageTarget);

//                set image to image view
                holder.leaderboardImageView.setTag(imageTarget);

            } else {
                holder.leaderboardImageView.setImageResource(R.drawable.round_shape_user_ic);
            }

        }
    }

    /**
     * Looks up the four row views once per inflated item, so binding doesn't search the layout
     * again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView leaderBoardPointsTextView, leaderBoardUserNameTextView,leaderBoardPositionTextView;
        public CircleImageView leaderboardImageView;

        public MyViewHolder(View view) {
            super(view);
              leaderBoardUserNameTextView = (TextView) view.findViewById(R.id.leaderBoardUserNameTextView);
              leaderBoardPointsTextView = (TextView) view.findViewById(R.id.leaderBoardUserPointsTextView);
              leaderBoardPositionTextView=(TextView) view.findViewById(R.id.leaderBoardUserPositionTextView);
             leaderboardImageView = (CircleImageView) view.findViewById(R.id.leaderBoardUserImageView);


        }
    }
}
