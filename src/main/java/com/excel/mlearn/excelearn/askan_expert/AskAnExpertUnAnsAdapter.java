/*
 * Shows unanswered questions in a RecyclerView, one row per UserPost with the question text, who
 * asked it and when. The active user's id is read once at construction. Rows posted by that user
 * show a fixed string resource in place of the author name. Like the answered adapter, it keeps
 * the shown list and a backup in defaultItems, and filter() rebuilds the shown list from the
 * backup by a case-insensitive match on postedText.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.profile.model.User;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AskAnExpertUnAnsAdapter extends RecyclerView.Adapter<com.excel.mlearn.excelearn.askan_expert.AskAnExpertUnAnsAdapter.MyViewHolder> {
    List<UserPost> askAnExpertUnAnsUserPosts;
    Context context;
    String UserId;

    protected List<UserPost> defaultItems;

    public AskAnExpertUnAnsAdapter(List<UserPost> askAnExpertUnAnsUserPosts, Context context) {
        this.context = context;
        // The id is read once here, so a change of active user needs a new adapter.
        UserId = User.getActiveUser(context).getUserId();
        this.askAnExpertUnAnsUserPosts = askAnExpertUnAnsUserPosts;
        defaultItems = new ArrayList<>();
        this.defaultItems.addAll(askAnExpertUnAnsUserPosts);
    }

    @Override
    public int getItemCount() {
        return askAnExpertUnAnsUserPosts.size();
    }

    public void setUnAnsUserPostList(List<UserPost> askAnExpertUnAnsUserPosts) {
        // defaultItems is refreshed here, so filter() searches the latest posts.
        this.askAnExpertUnAnsUserPosts = askAnExpertUnAnsUserPosts;
        defaultItems = new ArrayList<>(askAnExpertUnAnsUserPosts);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AskAnExpertUnAnsAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_an_expert_unanswered_listitem, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        UserPost userPost = askAnExpertUnAnsUserPosts.get(position);
        // postedUserId must be non-null, since equals is called on it.
        if (userPost.postedUserId.equals(UserId)) {
            holder.postAskby.setText(context.getResources().getString(R.string.posts_repliedby_you_text));
        } else {
            holder.postAskby.setText(userPost.postCreatedBy);
        }
        holder.postUnAnsQuestionTextView.setText(CoursePlayerConstants.stringHtml(userPost.postedText));
        // Initialize String with date-time-half day
        String DateTime = userPost.postCreatedDate;
        // split date and time from String
        String[] SplitDateTime = DateTime.split(" ");
        // The date string must have at least three space-separated parts, a day/month/year date
        // and a colon in the time, or these lines throw.
        String Time = SplitDateTime[1];

        String HalfDay = SplitDateTime[2];
        // Set Time and half day value
        int lastColon = Time.lastIndexOf(":");
        // Dropping the text after the last colon removes the seconds, so 09:05:12 with AM shows as
        // 09:05 AM.
        Time = Time.substring(0, lastColon);
        String timeWithAmPm = Time + " " + HalfDay;
        holder.askedTimeTextView.setText(timeWithAmPm);
        // Split date
        String[] Date = SplitDateTime[0].split("/");
        // Set Year
        holder.askedYearTextView.setText(Date[2]);
        // Create calendar instance and set a month
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        // The day is set to 1 before the month so the lenient Calendar cannot roll past the end of
        // a short month, as when the 31st is moved into a 30-day month.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // The 1-based month part becomes a 0-based Calendar month, so a part of 12 becomes 11 and
        // prints as the short name of December.
        cal.set(Calendar.MONTH, Integer.parseInt(Date[1]) - 1);
        // Get month
        String Month = monthFormat.format(cal.getTime());
        // Set date and month
        holder.postAskDate.setText(Date[0] + " " + Month);
    }

    /**
     * Declared as an inner class so the constructor can read the adapter's context and set the
     * fixed asked-by label on each new row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView postUnAnsQuestionTextView, postAskby, postAskDate, AskedbyText, askedTimeTextView, askedYearTextView;
        View view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            postUnAnsQuestionTextView = (TextView) view.findViewById(R.id.askAnExpertUnAnsQuestionListItemTextView);
            postAskby = (TextView) view.findViewById(R.id.AskedBy);
            postAskDate = (TextView) view.findViewById(R.id.AskedDate);
            AskedbyText = (TextView) view.findViewById(R.id.AskedByText);
            AskedbyText.setText(context.getResources().getString(R.string.askAnExpert_AskedBy));
            askedTimeTextView = (TextView) view.findViewById(R.id.un_ans_asked_time_text);
            askedYearTextView = (TextView) view.findViewById(R.id.un_ans_asked_year_text);

        }
    }

    /**
     * Works on the shown list in place, clearing and refilling it, so the list given to the
     * constructor or to setUnAnsUserPostList changes too. An empty query restores every backed-up
     * post.
     */
    public void filter(String filter) {
        List<UserPost> filteredList = new ArrayList<>();
        List<UserPost> fullList = defaultItems;
        if (filter.isEmpty()) {
            askAnExpertUnAnsUserPosts.clear();
            askAnExpertUnAnsUserPosts.addAll(fullList);
        } else {
            filter = filter.toLowerCase();
            for (UserPost item : fullList) {
                if (item.postedText.toLowerCase().contains(filter)) {
                    filteredList.add(item);
                }
            }
            askAnExpertUnAnsUserPosts.clear();
            askAnExpertUnAnsUserPosts.addAll(filteredList);
        }

        notifyDataSetChanged();
    }

}
