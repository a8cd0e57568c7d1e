/*
 * Shows discussion topics as reply rows in a RecyclerView, filling each row with the author, the
 * description as plain text and a reformatted creation date. The list arrives through setList.
 * Until a list is set, the adapter reports zero items and binds nothing. setList only swaps the
 * reference and does not notify the RecyclerView, so new data appears only after a separate
 * refresh is triggered.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;

import java.util.ArrayList;

public class KRDiscussionForumReplyAdapter extends RecyclerView.Adapter<KRDiscussionForumReplyAdapter.MyViewHolder> {
    Context context;

    ArrayList<GeneralDiscussionTopic> krDiscussionTopics;

    public KRDiscussionForumReplyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kr_discussionforum_reply_listitem, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Guards against binding before setList has been called; getItemCount returns 0 in that
        // case, so this branch is normally reached only with a list present.
        if (krDiscussionTopics != null) {
            GeneralDiscussionTopic generalDiscussionTopic = krDiscussionTopics.get(position);
            holder.postedBy.setText(generalDiscussionTopic.CreatedBy);
            // Html.fromHtml parses the stored markup and toString drops the styling spans, so tags
            // are removed and entities are decoded before the text is shown.
            holder.postTextView.setText(Html.fromHtml(generalDiscussionTopic.TopicDesc).toString());
            holder.postedDate.setText(Constants.changeDateFormat(generalDiscussionTopic.CreatedDate));

        }
    }

    public void setList(ArrayList<GeneralDiscussionTopic> krDiscussionTopics){
        this.krDiscussionTopics=krDiscussionTopics;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, which keeps onBindViewHolder from being called while no
        // data is set.
        return krDiscussionTopics==null? 0:krDiscussionTopics.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        View view, seperatorView;
        TextView postTextView, postedDate, postedBy;
        CardView discussionForumListItemInnerRelyout;


        /**
         * Looks up each child view once per inflated row, so later binds reuse these references
         * instead of searching the layout again.
         */
        public MyViewHolder(View itemView) {
            super(itemView);
            this.view = itemView;

            postTextView = itemView.findViewById(R.id.discusionForumListItemTextView);
            seperatorView=itemView.findViewById(R.id.replySeparatorView);
            postedDate=itemView.findViewById(R.id.createdDate);
            postedBy=itemView.findViewById(R.id.createdBy);
            discussionForumListItemInnerRelyout = itemView.findViewById(R.id.discussionForumReplyListItemInnerRelyout);

        }
    }

}
