/*
 * Binds reply posts to list rows, showing each one's text, reformatted creation date and author.
 * filter narrows the shown rows with a case-insensitive substring match on postedText, always
 * searching the defaultItems snapshot. The shown list is the caller's list held by reference, and
 * filter clears and refills it in place, so the caller sees the filtered contents too.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.askan_expert.UserPost;
import com.excel.mlearn.excelearn.core.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps defaultItems, a snapshot taken at construction and on each updateDataSet, so filtering can always restore the full
 * list.
 */
public class DiscussionForumReplyAdapter extends RecyclerView.Adapter<DiscussionForumReplyAdapter.MyViewHolder> {
    /**
     * This is the list passed in, not a copy, so filter changes the caller's list as well.
     */
    List<UserPost> discForumUserPosts;
    ArrayList<String> dataSet;
    Context context;
    String userId;
    protected List<UserPost> defaultItems;
    /**
     * Replaces the shown list and the snapshot, so a later filter works from the new
     * items.
     */
    public void updateDataSet(List<UserPost> dataset) {
        // The new list is also held by reference, and the snapshot is copied from it.
        this.discForumUserPosts = dataset;
        defaultItems = new ArrayList<>(dataset);
        notifyDataSetChanged();
    }

    public DiscussionForumReplyAdapter(List<UserPost> discforumMenuData, Context context,String userId) {
        this.context=context;
        this.discForumUserPosts=discforumMenuData;
        this.userId=userId;
        // The copy keeps every item even after filter clears discForumUserPosts.
        defaultItems = new ArrayList<>();
        defaultItems.addAll(discforumMenuData);

    }

    @Override
    public int getItemCount() {
        // Counts only the rows currently shown, so after filtering it is the number of matches.
        return discForumUserPosts.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder myViewHolder, int i) {
        final UserPost userPosts = discForumUserPosts.get(i);
        myViewHolder.postTextView.setText(userPosts.postedText);
        // The date string goes through the same Constants formatter as the header in the fragment.
        myViewHolder.postedDate.setText(Constants.changeDateTimeFormtMMMDDYYYY(userPosts.postCreatedDate));
        myViewHolder.postedBy.setText(userPosts.postCreatedBy);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.discussionforum_reply_listitem, viewGroup, false);
        return new MyViewHolder(view);
    }

    public  class MyViewHolder extends RecyclerView.ViewHolder {
        TextView postTextView,postedDate,postedBy,postedDateText,postedByText;
         View view,seperatorView;
        CardView discussionForumListItemInnerRelyout;


        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;
            postTextView = itemView.findViewById(R.id.discusionForumListItemTextView);
            seperatorView = itemView.findViewById(R.id.replySeparatorView);
            postedDate = itemView.findViewById(R.id.createdDate);
            postedBy = itemView.findViewById(R.id.createdBy);
            discussionForumListItemInnerRelyout = itemView.findViewById(R.id.discussionForumReplyListItemInnerRelyout);
        }

    }



    /**
     * Only an empty string restores the snapshot; " " is not empty, so it searches for a space.
     * Example: "HEL" is lowercased to "hel" and matches "Hello".
     */
    public void filter(String text) {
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
        // A full refresh is signalled, since any number of rows can change.
        notifyDataSetChanged();
    }



}
