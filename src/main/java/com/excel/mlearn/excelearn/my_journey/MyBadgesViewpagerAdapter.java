/*
 * Shows one ViewPager page per badge, with the skill name, a reformatted completion date and the
 * credit count. Each page is inflated fresh in instantiateItem, added to the container and used as
 * its own key, then removed in destroyItem.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.excel.mlearn.excelearn.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class MyBadgesViewpagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<MyBadgesModel> badges;

    public MyBadgesViewpagerAdapter(Context context, ArrayList<MyBadgesModel> badges) {
        this.context = context;
        this.badges = badges;
    }

    @Override
    public int getCount() {
        return badges.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.my_badges_list_items, container, false);
        TextView myBadgesNameTextView, myBadgesDateTextView, myBadgesCreditsTextView;
        myBadgesNameTextView = view.findViewById(R.id.myBadgesNameTextView);

        myBadgesDateTextView = view.findViewById(R.id.my_badges_date_textView);
        myBadgesCreditsTextView = view.findViewById(R.id.my_badges_credits);
        myBadgesNameTextView.setText(badges.get(position).SkillName);

        myBadgesDateTextView.setText(getDateFormat(badges.get(position).CompletionDate));
        // Concatenating with "" passes a String. Calling setText with a bare int would treat the
        // number as a string resource id.
        myBadgesCreditsTextView.setText("" + badges.get(position).Credits);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not rebuild pages
        // already created.
        return super.getItemPosition(object);
    }

    //-----------------DATE METHODS-------------------
    private String getDateFormat(String rawDate) {
        // Turns a month/day/year string into the day, the short English month name and the year.
        // Locale.ENGLISH keeps the month names in English whatever the device language.
        try {
            SimpleDateFormat inputDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date inputDate = inputDateFormat.parse(rawDate);
            SimpleDateFormat outputDateFormat = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
            return outputDateFormat.format(inputDate);


        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Reached only when parsing failed. The value "0" is shown as a zeroed date, and any other
        // unparseable text is shown unchanged.
        if (rawDate.equals("0"))
            return "00 00 0000";
        else
            return rawDate;

    }
}
