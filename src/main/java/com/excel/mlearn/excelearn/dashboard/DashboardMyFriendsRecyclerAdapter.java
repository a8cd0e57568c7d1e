/*
 * Binds a peer list into a dashboard RecyclerView, showing each peer's name and a rounded photo
 * loaded with Picasso. getItemCount caps the rows and getItemViewType marks position 10 as the
 * footer. onCreateViewHolder picks the footer layout from that type, and onBindViewHolder fills
 * only the non-footer rows. Row clicks go to the ClickListener set through setOnItemClickListener.
 * Footer clicks instead open the peer tab, after a network check and a one-second debounce held in
 * mLastClickTime.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Context;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.RoundedImageBitmapTarget;
import com.excel.mlearn.excelearn.my_peers.MyPeerDataModel;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

/**
 * Shows at most ten peers, then a footer row at position 10. Clicking the footer casts the context
 * to MainActivity and calls showMyPeerTab, so the context passed in must be that activity.
 */
public class DashboardMyFriendsRecyclerAdapter extends RecyclerView.Adapter<DashboardMyFriendsRecyclerAdapter.ViewHolder> {

    private ArrayList<MyPeerDataModel> list;
    private Context context;
    /**
     * Time of the last accepted footer click, in SystemClock.elapsedRealtime milliseconds, shared
     * by every footer holder this adapter creates.
     */
    private long mLastClickTime=0;
    /**
     * View type returned for position 10; other positions get the superclass default type 0.
     */
    private static final int FOOTER_VIEW = 1;


    DashboardMyFriendsRecyclerAdapter(Context context,ArrayList<MyPeerDataModel> list)
    {
        this.context=context;
        this.list=list;

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {


        // The footer holder still extends ViewHolder, so its constructor first gets the
        // ClickListener wiring and then replaces it.
        if (i == FOOTER_VIEW) {
            View v = LayoutInflater.from(context).inflate(R.layout.dashbord_catalog_list_footer, viewGroup, false);

            return new FooterViewHolder(v);
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.dashboard_frens_recycler_row, viewGroup, false);
        return new ViewHolder(view);



    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        try
        {
            if (!(viewHolder instanceof FooterViewHolder)) {


                MyPeerDataModel myPeerDataModel=list.get(i);

                // A null or empty URL shows the default round user icon and starts no request.
                if(myPeerDataModel.imageUrl==null || myPeerDataModel.imageUrl.length()==0){
                    viewHolder.friendImageView.setImageResource(R.drawable.round_shape_user_ic);
                }
                else {
                    // A relative path gets the repository URL in front. The result is written back
                    // into the model, so the next bind of the same item already contains http and
                    // skips the prefix.
                    if(!myPeerDataModel.imageUrl.contains("http")) {
                        myPeerDataModel.imageUrl = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + myPeerDataModel.imageUrl;
                    }
                    // Spaces are escaped only in the request URL, so a path ending in a b.png is
                    // requested as a%20b.png.
                    final String url = myPeerDataModel.imageUrl.replaceAll(" ", "%20");

                    RequestCreator requestCreator = Picasso.with(context).load(url).placeholder(R.drawable.round_shape_user_ic).error(R.drawable.round_shape_user_ic);
                    RoundedImageBitmapTarget requestTarget = new RoundedImageBitmapTarget(context, viewHolder.friendImageView);
                    requestCreator.into(requestTarget);
                    // Picasso keeps only a weak reference to a Target, so tagging the view with it
                    // keeps the target alive until the image arrives.
                    viewHolder.friendImageView.setTag(requestTarget);

                }

                viewHolder.friendNameTextView.setText(  myPeerDataModel.firstName + " "+myPeerDataModel.lastName ) ;



            } else if (viewHolder instanceof FooterViewHolder) {
                FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;

            }
        }
        catch (Exception e){
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Null gives no rows and an empty list reports one row. Ten or more peers give eleven
        // rows: the first ten plus the footer at position 10, so 25 peers show as 11 rows. One to
        // nine peers give one row each and no footer.
        if(list==null)
        {
            return 0;
        }
        else if(list.size()==0)
        {
            return 1;
        }
        else if(list.size()>=10)
        {
            return 11;
        }
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Position 10 is the footer shown after the first ten peers
        if (position == 10) {
            return FOOTER_VIEW;
        } else {
            return super.getItemViewType(position);
        }
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView friendNameTextView;
        private ImageView friendImageView;

        public ViewHolder(View view) {
            super(view);
            view.setOnClickListener(this);
            friendNameTextView =  view.findViewById(R.id.friendNameTextView);
            friendImageView = view.findViewById(R.id.friendImageView);

        }

        // Handles the row being clicked
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition(); // gets item position
            // Clicks are ignored until a listener is set, and while the adapter is updating, when
            // the position is RecyclerView.NO_POSITION (-1).
            if (clickListener != null && position != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(position, view);
            }
        }
    }

    public class FooterViewHolder extends ViewHolder {
        public FooterViewHolder(View view) {
            super(view);

            // Replaces the listener set by the ViewHolder constructor, so footer clicks never
            // reach clickListener.
            view.setOnClickListener(v -> {
                if(Constants.isNetworkAvailable(context)) {
                    // Preventing multiple clicks, using threshold of 1 second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    // Only accepted clicks update the time. After an accepted click at 5000 ms, a
                    // click at 5600 ms is dropped and one at 6100 ms is accepted.
                    mLastClickTime = SystemClock.elapsedRealtime();

                    ((MainActivity)context).showMyPeerTab();
                }
                else
                {
                    // With no network, only the message shows and the debounce time stays
                    // unchanged.
                    Constants.showNoNetworkAvailableMessage(context);
                }
            });


        }
    }



    // allows clicks events to be caught
    public void setOnItemClickListener(ClickListener clickListener) {
        // Replaces any earlier listener; until one is set, row clicks do nothing.
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int position, View v);

    }

    /**
     * Read on every row click, so a listener set after the holders exist still takes effect.
     */
    private ClickListener clickListener;


}
