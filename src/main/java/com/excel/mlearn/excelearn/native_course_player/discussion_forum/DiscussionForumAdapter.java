/*
 * Shows discussion posts in a RecyclerView and lets the user open one; each row shows the post
 * text stripped of HTML, the formatted creation date and the author. The adapter keeps two lists:
 * discForumUserPosts is what is displayed, and defaultItems is the full set that filter searches.
 * updateDataSet adds to both, while filter rebuilds the displayed list from the full set. Tapping
 * a row swaps the DiscussionForumHome fragment for a DiscussionForumReply on the activity's back
 * stack.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.UserPost;
import com.excel.mlearn.excelearn.core.Constants;

import java.util.ArrayList;
import java.util.List;

public class DiscussionForumAdapter extends RecyclerView.Adapter<DiscussionForumAdapter.MyViewHolder> {
    Context context;
    ArrayList<String> dataSet;
    /**
     * This is the same list object the caller passed in, not a copy, so updateDataSet and filter
     * change the caller's list too.
     */
    List<UserPost> discForumUserPosts;
    String LMSUserId;
    private String appCode;


    protected List<UserPost> defaultItems = new ArrayList<>();

    public DiscussionForumAdapter(List<UserPost> userPosts, Context context, String LMSUserId, String appCode) {
        this.context = context;
        discForumUserPosts = userPosts;
        this.LMSUserId = LMSUserId;
        this.appCode = appCode;
        // Posts present at construction go into defaultItems. Posts added later through
        // updateDataSet are added to it there, so filter keeps them.
        defaultItems.addAll(userPosts);

    }

    public void updateDataSet(List<UserPost> userPosts) {
        // Appends each new post to both lists, then sorts each with PostsManipulation.recurseSort
        // before notifyDataSetChanged redraws every row.
        for (UserPost userPost : userPosts) {
            discForumUserPosts.add(userPost);
            defaultItems.add(userPost);
        }
        PostsManipulation.recurseSort(defaultItems);
        PostsManipulation.recurseSort(discForumUserPosts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return discForumUserPosts.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int i) {
        final UserPost discForumPostItem = discForumUserPosts.get(i);
        // Html.fromHtml turns stored markup into plain text, and trim drops any whitespace left
        // around it.
        viewHolder.postTextView.setText(Html.fromHtml(discForumPostItem.postedText).toString().trim());
        viewHolder.postedDate.setText(Constants.changeDateTimeFormtMMMDDYYYY(discForumPostItem.postCreatedDate));
        viewHolder.postedBy.setText(discForumPostItem.postCreatedBy);
        // The tag carries the bound post, so the click handler reads the post from the clicked
        // view rather than relying on the position it was bound at.
        viewHolder.itemView.setTag(discForumPostItem);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserPost data = (UserPost) v.getTag();
                FragmentManager fm1 = ((AppCompatActivity) context).getSupportFragmentManager();
                FragmentTransaction ft = fm1.beginTransaction();
                // A reply is opened only when the container's fragment is a DiscussionForumHome
                // and a network is available; otherwise no fragment is added.
                Fragment myFragment1 = fm1.findFragmentById(R.id.discussionForumHomeFrameLayout);
                if (myFragment1 instanceof DiscussionForumHome) {
                    boolean isConnectionAvailable = Constants.isNetworkAvailable(context);
                    if (isConnectionAvailable) {
                        // Hiding rather than replacing keeps the home fragment alive. Adding to
                        // the back stack lets DiscussionForumActivity.onBackPressed pop the reply
                        // and show home again.
                        ft.hide((DiscussionForumHome) myFragment1);
                        ft.add(R.id.discussionForumHomeFrameLayout, new DiscussionForumReply(context, data, LMSUserId, appCode));
                        ft.addToBackStack(DiscussionForumHome.class.getName());
                        ft.commit();
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);

                    }
                }

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discussionforum_listitem, viewGroup, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView postTextView, postedDate, postedBy;
        TextView createdDateText, createdByText;
        View view;

        public MyViewHolder(View v) {
            super(v);
            view = v;
            postTextView = (TextView) v.findViewById(R.id.discusionForumListItemTextView);
            postedDate = (TextView) v.findViewById(R.id.createdDate);
            postedBy = (TextView) v.findViewById(R.id.createdBy);

        }
    }

    public void filter(String text) {
        // An empty query restores every post from defaultItems. Otherwise only posts whose
        // postedText contains the query, ignoring case, are kept, so "java" matches "Learn Java
        // basics" but not "JVM".
        if (text.isEmpty()) {
            discForumUserPosts.clear();
            discForumUserPosts.addAll(defaultItems);
        } else {
            List<UserPost> result = new ArrayList<>();
            text = text.toLowerCase();
            for (UserPost item : defaultItems) {
                if (item.postedText.toLowerCase().contains(text)) {
                    result.add(item);
                }
            }
            discForumUserPosts.clear();
            discForumUserPosts.addAll(result);
        }
        notifyDataSetChanged();
    }
}
