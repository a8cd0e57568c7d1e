/*
 * Binds badge records to rows showing the skill name, the credits and a reformatted completion
 * date. The list reference can be swapped by filterList, which redraws every row. An optional
 * ClickListener receives the tapped row's adapter position.
 */
package com.excel.mlearn.excelearn.my_badges;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.my_badges.entity.MyBadges;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyBadgesAdapter extends RecyclerView.Adapter<MyBadgesAdapter.ViewHolder> {

    private ArrayList<MyBadges> list;
    private Context context;
    private MyBadgesAdapter.ClickListener clickListener;


    /**
     * Keeps the caller's list by reference; nothing is copied.
     */
    public MyBadgesAdapter(Context context, ArrayList<MyBadges> tList) {
        this.context = context;
        list = tList;
    }

    @Override
    public MyBadgesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.my_badges_list_row, parent, false);
        MyBadgesAdapter.ViewHolder viewHolder = new MyBadgesAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyBadges myBadges = list.get(position);
        if (myBadges != null) {
            holder.badgeNameTextView.setText(myBadges.skillName);
            // Concatenating with an empty string turns the int into text. Passing the int directly
            // would make setText treat it as a string resource id.
            holder.creditsTextView.setText("" + myBadges.credits);
            holder.completionDateTextView.setText(getDateFormat(myBadges.completionDate));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView badgeNameTextView;
        private TextView creditsTextView;
        private TextView completionDateTextView;

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            badgeNameTextView = itemView.findViewById(R.id.myBadgesNameTextView);
            creditsTextView = itemView.findViewById(R.id.my_badges_credits);
            completionDateTextView = itemView.findViewById(R.id.my_badges_date_textView);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be NO_POSITION (-1) while the layout is changing; the value
            // is passed on unchanged.
            int adapterPostion = getAdapterPosition();
            if (clickListener != null) {
                clickListener.onItemClick(adapterPostion, v);
            }
        }
    }

    /**
     * The listener may stay null, in which case clicks are ignored.
     */
    public void setOnItemClickListener(MyBadgesAdapter.ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void onItemClick(int adapterpositon, View v);
    }

    /**
     * Replaces the displayed list, usually a filtered subset of the activity's full list, and
     * redraws every row, since no finer change notification is computed.
     */
    public void filterList(ArrayList<MyBadges> filterList) {
        list = filterList;
        notifyDataSetChanged();
    }

    /**
     * Converts MM/dd/yyyy into dd MMM yyyy with an English month abbreviation. The English locale
     * keeps the month names and digits fixed whatever the device language is. Text that cannot be
     * parsed is returned unchanged, except the value 0, which becomes 00 00 0000.
     */
    private String getDateFormat(String date) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date d = dateFormat.parse(date);
            String strDateFormat = "dd MMM yyyy";
            SimpleDateFormat outputDateFormat = new SimpleDateFormat(strDateFormat, Locale.ENGLISH);
            return outputDateFormat.format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            if (date.equals("0")) {
                return "00 00 0000";
            } else {
                return date;
            }

        }
    }
}
