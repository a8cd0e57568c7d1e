/*
 * Shows discussion topics as rows in a RecyclerView and opens a topic's reply screen when a row is
 * tapped. The hosting fragment hands in the list and asset ID through setList and then notifies
 * the adapter itself. Until setList is called, the list is null and no rows show. A tap works only
 * while a KRDiscussionForumHome is the fragment in the discussionForumHomeFrameLayout container.
 * It then hides that fragment and adds a KRDisccusionForumReply for the tapped topic in the same
 * container, on the back stack.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.native_course_player.discussion_forum.DiscussionForumHome;

import java.util.ArrayList;

public class KRDiscussionForumAdapter extends RecyclerView.Adapter<KRDiscussionForumAdapter.MyViewHolder> {


    /**
     * Null until setList runs; getItemCount and onBindViewHolder both treat null as an empty list.
     */
    ArrayList<GeneralDiscussionTopic> krDiscussionTopics;
    /**
     * Passed to each reply fragment opened from a row; it is not used for binding.
     */
    String assetID;
    /**
     * The click handler casts this to AppCompatActivity, so the adapter must be built with an
     * activity context of that type.
     */
    Context context;

    public KRDiscussionForumAdapter(Context context) {
        this.context=context;
    }

    @NonNull
    @Override
    public KRDiscussionForumAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discussionforum_listitem, parent, false);
        return new KRDiscussionForumAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull KRDiscussionForumAdapter.MyViewHolder holder, int position) {
        if (krDiscussionTopics != null) {
            GeneralDiscussionTopic generalDiscussionTopic = krDiscussionTopics.get(position);
            holder.postedBy.setText(generalDiscussionTopic.CreatedBy);
            // Html.fromHtml followed by toString drops the markup and leaves plain text, so a
            // topic name stored with HTML tags shows as text only.
            holder.postTextView.setText(Html.fromHtml(generalDiscussionTopic.TopicName).toString());
            holder.postedDate.setText(Constants.changeDateFormat(generalDiscussionTopic.CreatedDate));

        }
    }

    /**
     * Keeps the caller's list reference and does not notify the view. Items the caller later
     * appends to that same list show up only after the caller calls notifyDataSetChanged.
     */
    public void setList(ArrayList<GeneralDiscussionTopic> krDiscussionTopics, String assetID) {
        this.krDiscussionTopics=krDiscussionTopics;
        this.assetID=assetID;
    }

    @Override
    public int getItemCount() {
        return krDiscussionTopics == null ? 0 : krDiscussionTopics.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view;
        TextView postTextView,postedDate,postedBy,createdDateText;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            postTextView=view.findViewById(R.id.discusionForumListItemTextView);
            postedDate=view.findViewById(R.id.createdDate);
            postedBy=view.findViewById(R.id.createdBy);


            // Opens the reply screen for the tapped topic on top of the forum home fragment
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppCompatActivity activity = (AppCompatActivity) context;
                    FragmentManager fragmentManager = activity.getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    // Looks up whichever fragment is in the shared container at tap time. If the
                    // container holds something other than the forum home, the tap does nothing.
                    Fragment allForumFragment = fragmentManager.findFragmentById(R.id.discussionForumHomeFrameLayout);
                    if (allForumFragment instanceof KRDiscussionForumHome) {
                        if (Constants.isNetworkAvailable(context))
                        {
                            // Hiding rather than replacing keeps the home fragment and its loaded
                            // list alive beneath the reply screen.
                            transaction.hide((KRDiscussionForumHome) allForumFragment);
                            // The adapter position is read at click time, not when the holder is
                            // created, so it matches the row as currently bound.
                            transaction.add(R.id.discussionForumHomeFrameLayout, new KRDisccusionForumReply(context,krDiscussionTopics.get(getAdapterPosition()),assetID));
                            // Because hide and add are on this back stack entry, pressing back
                            // removes the reply fragment and shows the forum home again.
                            transaction.addToBackStack(DiscussionForumHome.class.getName());
                            transaction.commit();
                        }
                        else
                        {
                            Constants.showNoNetworkAvailableMessage(context);
                        }
                    }
                }
            });
        }
    }
}
