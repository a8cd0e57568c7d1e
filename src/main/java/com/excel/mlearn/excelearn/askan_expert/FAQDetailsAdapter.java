/*
 * Shows expert question-and-answer records in a RecyclerView, passing question and answer text
 * through CoursePlayerConstants.stringHtml and splitting each record's posted and modified
 * timestamps into time, year and day-and-month views. The displayed list is the caller's own list
 * object, kept alongside a separate copy. filter matches against that copy, rewrites the displayed
 * list in place, then asks the view to rebind every row.
 */
package com.excel.mlearn.excelearn.askan_expert;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Lists expert answers. The displayed list is filtered from defaultItems, a snapshot taken when
 * the adapter is built or its list is set.
 */
public class FAQDetailsAdapter extends RecyclerView.Adapter<FAQDetailsAdapter.MyViewHolder> {

    /**
     * The list on screen; the constructor keeps the caller's own list, so filter's clear and
     * addAll change that list too.
     */
    List<FAQDetailsModel> faqDetailsModelList;
    protected List<FAQDetailsModel> defaultItems;
    Context context;
    private Filter filter;

    /**
     * Holds one row's views, looked up once when the row is inflated so binding does not search
     * the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView postAnsQuestionTextView,questionAskedBy,postAnswerTextView,postRepliedby,postRepliedbyText,postRepliedDate,askedDate;

        View view;
        TextView askedYearTextView;
        TextView askedTimeTextView;
        TextView repliedYearTextView;
        TextView repliedTimeTextView;
        TextView askedText,repliedDateText,askedDateText;

        public MyViewHolder(View view) {
            super(view);
            this.view=view;

            postAnsQuestionTextView = (TextView) view.findViewById(R.id.askAnExpertQuestionListItemTextView);
            askedDate = (TextView) view.findViewById(R.id.AskedDate);
            questionAskedBy = (TextView) view.findViewById(R.id.askedBy);

            postAnswerTextView = (TextView) view.findViewById(R.id.askAnExpertAnswerListItemTextView);
            postRepliedby = (TextView) view.findViewById(R.id.repliedBy);
            postRepliedbyText = (TextView) view.findViewById(R.id.repliedbyText);
            postRepliedDate = (TextView) view.findViewById(R.id.repliedDate);

            askedYearTextView=this.view.findViewById(R.id.asked_year_text);
            askedTimeTextView=this.view.findViewById(R.id.asked_time_text);

            repliedYearTextView=this.view.findViewById(R.id.replied_year_text);
            repliedTimeTextView=this.view.findViewById(R.id.replied_time_text);
        }
    }

    public FAQDetailsAdapter(List<FAQDetailsModel> faqDetailsModelList, Context context) {
        this.context=context;
        this.faqDetailsModelList = faqDetailsModelList;
        // This copy lets filter() restore or re-search the full set after the displayed list has
        // been cleared. setAnsUserPostList refreshes it.
        defaultItems = new ArrayList<>();
        defaultItems.addAll(faqDetailsModelList);
    }

    /**
     * Inflates one row, using the parent for layout parameters without attaching it, since
     * RecyclerView attaches rows itself.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.faq_details_list, parent, false);

        return new MyViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // position indexes the current list, which may be a filtered subset.
        final FAQDetailsModel faqDetailsModel = faqDetailsModelList.get(position);

        //question
        holder.postAnsQuestionTextView.setText(CoursePlayerConstants.stringHtml(faqDetailsModel.questionText));
        // The name is still set but hidden; INVISIBLE keeps its space in the row, unlike GONE.
        holder.questionAskedBy.setVisibility(View.INVISIBLE);
        holder.questionAskedBy.setText(faqDetailsModel.questionBy);

        //date
        String[] postedDate=faqDetailsModel.postedDate.split(" ");

      // postedDate is expected as date, time and meridiem separated by single spaces, and fewer
      // than three parts throws here. The seconds are cut at the last colon, so 10:05:30 with PM
      // shows as 10:05 PM.
      String postedTimeString=postedDate[1];
      postedTimeString=postedTimeString.substring(0,postedTimeString.lastIndexOf(":"));
       holder.askedTimeTextView.setText(postedTimeString+" "+postedDate[2]);

        // The date part is read as month/day/year: index 2 goes to the year view and index 1 to
        // the day.
        String[] date=postedDate[0].split("/");
        holder.askedYearTextView.setText(date[2]);
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat month_date = new SimpleDateFormat("MMM");
        // Day is set to 1 before the month so that a current day such as 31 cannot roll a shorter
        // month over into the next one.
        cal.set(Calendar.DAY_OF_MONTH, 1);
        // Calendar months start at 0, so month 3 becomes index 2 and formats as the default
        // locale's short name, such as Mar in English.
        cal.set(Calendar.MONTH, Integer.parseInt(date[0])-1);
        String month_name = month_date.format(cal.getTime());
        holder.askedDate.setText(date[1]+" "+month_name);

        //answer

        holder.postAnswerTextView.setText(CoursePlayerConstants.stringHtml(faqDetailsModel.answerText));
        holder.postRepliedby.setVisibility(View.INVISIBLE);
        holder.postRepliedby.setText(faqDetailsModel.firstName);

        // modifiedDate is parsed the same way as postedDate and fills the replied views.
        String[] repliedDate=faqDetailsModel.modifiedDate.split(" ");

        String repliedTimeString=repliedDate[1];
        repliedTimeString=repliedTimeString.substring(0,repliedTimeString.lastIndexOf(":"));
        holder.repliedTimeTextView.setText(repliedTimeString+" "+repliedDate[2]);

        String[] date2=repliedDate[0].split("/");
        holder.repliedYearTextView.setText(date2[2]);

        Calendar cal2 = Calendar.getInstance();
        SimpleDateFormat month_date2 = new SimpleDateFormat("MMM");
        cal2.set(Calendar.DAY_OF_MONTH, 1);
        cal2.set(Calendar.MONTH, Integer.parseInt(date2[0])-1);
        String month_name2= month_date2.format(cal2.getTime());
        holder.postRepliedDate.setText(date2[1]+" "+month_name2);

    }

    @Override
    public int getItemCount() {

        // Counts the displayed list, so the count shrinks after a filter.
        return faqDetailsModelList.size();

    }

    /**
     * Replaces the displayed list, and the copy that a later filter() searches.
     */
    public void setAnsUserPostList(List<FAQDetailsModel> faqDetailsModelList) {
        this.faqDetailsModelList = faqDetailsModelList;
        defaultItems = new ArrayList<>(faqDetailsModelList);
        // Rebinds every row, since no per-item changes are worked out.
        notifyDataSetChanged();
    }

    public void filter(String charText) {
        // An empty query puts back every item from the copy.
        if (charText.isEmpty()) {
            faqDetailsModelList.clear();
            faqDetailsModelList.addAll(defaultItems);
        } else {
            ArrayList<FAQDetailsModel> filteredList = new ArrayList<>();
            // Each query searches the full copy rather than the current result, so a broader query
            // brings hidden items back.
            for (FAQDetailsModel model : defaultItems) {
                charText = charText.toLowerCase();
                // Case-insensitive substring match on the answer text only; question text and
                // names are not searched.
                if ((model.answerText.toLowerCase()).contains(charText)) {
                    filteredList.add(model);
                }
            }
            faqDetailsModelList.clear();
            faqDetailsModelList.addAll(filteredList);
        }
        notifyDataSetChanged();
    }

}
