/*
 * Shows answered questions in a RecyclerView, one row per UserPost with the question, who asked it
 * and when, and the first reply with its author and time. The shown list and a backup copy in
 * defaultItems are kept side by side. The constructor and setAnsUserPostList fill both, and
 * filter() rebuilds the shown list from the backup by a case-insensitive text match.
 * onBindViewHolder breaks each created-date string into a time with its AM/PM part, a year, and a
 * day followed by a short month name.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Every bound post must have a non-empty posts list, because each row reads the first reply
 * without a check.
 */
public class AskAnExpertAnsAdapter extends RecyclerView.Adapter<com.excel.mlearn.excelearn.askan_expert.AskAnExpertAnsAdapter.MyViewHolder> {

    List<UserPost> askAnExpertAnsUserPosts;
    private Filter filter;
    Context context;
    /**
     * Backup of every post last handed in, searched by filter(), so a shorter query after a longer
     * one can bring back posts the longer one removed.
     */
    protected List<UserPost> defaultItems;

    public AskAnExpertAnsAdapter(List<UserPost> AskAnExpertAnsUserPosts, Context context) {
        this.context = context;
        this.askAnExpertAnsUserPosts = AskAnExpertAnsUserPosts;
        defaultItems = new ArrayList<>();
        // A copy is taken here, so clearing the shown list in filter() leaves the backup whole.
        this.defaultItems.addAll(askAnExpertAnsUserPosts);
    }

    public void setAnsUserPostList(List<UserPost> AskAnExpertAnsUserPosts) {
        // The shown list is replaced and defaultItems is refreshed from it, so filter() searches
        // the posts passed in here.
        askAnExpertAnsUserPosts = AskAnExpertAnsUserPosts;
        defaultItems = new ArrayList<>(AskAnExpertAnsUserPosts);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return askAnExpertAnsUserPosts.size();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.ask_an_expert_answered_listitem, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull AskAnExpertAnsAdapter.MyViewHolder holder, int position) {

        UserPost userPost = askAnExpertAnsUserPosts.get(position);
        holder.postAnsQuestionTextView.setText(CoursePlayerConstants.stringHtml(userPost.postedText));
        holder.questionAskedBy.setText(userPost.postCreatedBy);

        // Initialize String with date-time-half day
        String DateTime = userPost.postCreatedDate;
        // Split date and time from String
        String[] SplitDateTime = DateTime.split(" ");
        // The date string must hold at least three space-separated parts (date, time and
        // half-day), or indexing [1] or [2] throws.
        String Time = SplitDateTime[1];

        String HalfDay = SplitDateTime[2];

        // Cutting at the last colon drops the seconds, so a time part of 10:15:30 with PM becomes
        // 10:15 PM. A time with no colon gives -1, and substring throws.
        int lastColon = Time.lastIndexOf(":");
        Time = Time.substring(0, lastColon);
        String timeWithAmPm = Time + " " + HalfDay;

        // Set Time and half day value
        holder.askedTimeTextView.setText(timeWithAmPm);
        // Split date
        String[] Date = SplitDateTime[0].split("/");

        // Set Year
        holder.askedYearTextView.setText(Date[2]);

        // Create calendar instance and set a month
        Calendar cal = Calendar.getInstance();
        // The day is set to 1 before the month because Calendar is lenient. On the 31st, setting a
        // 30-day month would roll into the next month and print the wrong name.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat monthFormat = new SimpleDateFormat("MMM");
        // The month part is 1-based in the string and 0-based in Calendar, so 3 becomes 2 and
        // formats as the short name of March in the default locale. A non-numeric part throws
        // NumberFormatException.
        cal.set(Calendar.MONTH, Integer.parseInt(Date[1]) - 1);
        // Get month
        String Month = monthFormat.format(cal.getTime());
        // Set Date and month
        holder.askedDate.setText(Date[0] + " " + Month);

        // The reply shown is always the first entry of posts, and its date goes through the same
        // steps as the question's date above.
        holder.postAnswerTextView.setText(CoursePlayerConstants.stringHtml(userPost.posts.get(0).postedText));
        holder.postRepliedby.setText(userPost.posts.get(0).postCreatedBy);

        // Initialize String with date-time-half day
        String answeredDateTime = userPost.posts.get(0).postCreatedDate;
        // Split date and time from String
        String[] SplitAnsDateTime = answeredDateTime.split(" ");
        String AnsTime = SplitAnsDateTime[1];

        String AnsHalfDay = SplitAnsDateTime[2];

        int lastAnsColon = AnsTime.lastIndexOf(":");
        AnsTime = AnsTime.substring(0, lastAnsColon);
        String AnstimeWithAmPm = AnsTime + " " + AnsHalfDay;

        // Set Time and half day value
        holder.repliedTimeTextView.setText(AnstimeWithAmPm);
        // Split date
        String[] AnsDate = SplitAnsDateTime[0].split("/");

        // Set Year
        holder.repliedYearTextView.setText(AnsDate[2]);

        // Create calendar instance and set a month
        Calendar AnsCal = Calendar.getInstance();
        AnsCal.set(Calendar.DAY_OF_MONTH, 1);
        SimpleDateFormat AnsMonthFormat = new SimpleDateFormat("MMM");
        AnsCal.set(Calendar.MONTH, Integer.parseInt(AnsDate[1]) - 1);
        // Get month
        String AnsMonth = AnsMonthFormat.format(AnsCal.getTime());
        // Set Date and month
        holder.postRepliedDate.setText(AnsDate[0] + " " + AnsMonth);
    }

    /**
     * Looks up each TextView once per inflated row, so binding only sets text.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView askedText, askedDateText, postAnsQuestionTextView, askedDate, questionAskedBy, postAnswerTextView, postRepliedbyText, postRepliedby, repliedDateText, postRepliedDate, askedYearTextView, askedTimeTextView,
                repliedYearTextView, repliedTimeTextView;
        View view;

        public MyViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            postAnsQuestionTextView = (TextView) itemView.findViewById(R.id.askAnExpertQuestionListItemTextView);
            askedDate = (TextView) itemView.findViewById(R.id.AskedDate);
            questionAskedBy = (TextView) itemView.findViewById(R.id.askedBy);
            postAnswerTextView = (TextView) itemView.findViewById(R.id.askAnExpertAnswerListItemTextView);
            postRepliedby = (TextView) itemView.findViewById(R.id.repliedBy);
            postRepliedbyText = (TextView) itemView.findViewById(R.id.repliedbyText);
            postRepliedDate = (TextView) itemView.findViewById(R.id.repliedDate);
            askedYearTextView = (TextView) view.findViewById(R.id.asked_year_text);
            askedTimeTextView = (TextView) view.findViewById(R.id.asked_time_text);
            repliedYearTextView = (TextView) view.findViewById(R.id.replied_year_text);
            repliedTimeTextView = (TextView) view.findViewById(R.id.replied_time_text);
        }
    }

    /**
     * Clears and refills the shown list in place, so the list object given to the constructor or
     * to setAnsUserPostList is itself changed. An empty query restores every backed-up post.
     * Otherwise only posts whose lower-cased postedText contains the lower-cased query are kept.
     */
    public void filter(String filter) {
        List<UserPost> filteredList = new ArrayList<>();
        List<UserPost> fullList = defaultItems;
        if (filter.isEmpty()) {
            askAnExpertAnsUserPosts.clear();
            askAnExpertAnsUserPosts.addAll(fullList);
        } else {
            filter = filter.toLowerCase();
            for (UserPost item : fullList) {
                if (item.postedText.toLowerCase().contains(filter)) {
                    filteredList.add(item);
                }
            }
            askAnExpertAnsUserPosts.clear();
            askAnExpertAnsUserPosts.addAll(filteredList);
        }

        notifyDataSetChanged();
    }
}
