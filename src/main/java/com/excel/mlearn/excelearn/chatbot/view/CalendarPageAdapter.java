/*
 * Pager adapter that builds one page per DateEventModel in the list it is given. instantiateItem
 * inflates a page and fills it with the title, the formatted start and end dates, the rating, a
 * remaining-days or status label chosen from today's date, and a continue button whose action
 * depends on entityType. Date helpers reformat the server's "MM/dd/yyyy hh:mm:ss" strings and
 * count days to the end date. destroyItem detaches a page and clears drawable callbacks. All pages
 * share one mLastClickTime, which debounces taps on their buttons.
 */
package com.excel.mlearn.excelearn.chatbot.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.assessments.AssessmentActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.DateEventModel;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CalendarPageAdapter extends PagerAdapter {

    Context context;
    public static final String TAG = "GalleryAdapter";
    /**
     * The constructor replaces this with the caller's list. getCount reads it live, so changes the
     * caller makes show up only after notifyDataSetChanged.
     */
    ArrayList<DateEventModel> calendarEventList = new ArrayList();
    /**
     * Shared by every page's listener, so a tap on one page also blocks taps on any other page for
     * 1000 ms.
     */
    private long mLastClickTime=0;

    public CalendarPageAdapter(Context context, ArrayList<DateEventModel> mCalendarEventList) {
        this.context = context;
        this.calendarEventList = mCalendarEventList;
    }

    @Override
    public int getCount() {
        return calendarEventList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, since instantiateItem returns the view it
        // adds.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fragment_calendar_for_chatbot, container, false);

        TextView eventTextView = view.findViewById(R.id.eventTitleTextView);
        TextView startDriverTextView = view.findViewById(R.id.startDate);
        TextView endDriverTextView = view.findViewById(R.id.endDate);
        TextView eventStartDate = view.findViewById(R.id.startDateDetails);
        TextView eventEndDate = view.findViewById(R.id.endDateDetails);
        TextView marksTextView = view.findViewById(R.id.totalMarksTextView);
        TextView eventContinueCourseTextView = view.findViewById(R.id.eventContinueCourseTextView);

        TextView locationDestination = view.findViewById(R.id.locationDestination);
        TextView location = view.findViewById(R.id.location);

        TextView eventStatusCheckTextView = view.findViewById(R.id.eventStatusCheckTextView);
        TextView eventRemaningDayTextView = view.findViewById(R.id.eventRemainingDategTextView);

        TextView averageRatingMarksTextView = view.findViewById(R.id.averageRatingMarksTextView);
        RatingBar eventAverageRatingBar = view.findViewById(R.id.eventAverageRatingBar);
        eventTextView.setText(calendarEventList.get(position).entityName);
        startDriverTextView.setText(context.getResources().getString(R.string.start_date));
        endDriverTextView.setText(context.getResources().getString(R.string.end_date));

        eventStartDate.setText(getDateFormat(calendarEventList.get(position).startDate));
        eventEndDate.setText(getDateFormat(calendarEventList.get(position).endDate));
        marksTextView.setText("/5");
        eventAverageRatingBar.setRating((float) calendarEventList.get(position).averageRating);
        double averageRatingNumber;
        // "#.##" keeps at most two decimals and drops trailing zeros, and English symbols force a
        // dot separator whatever the device locale. For example, 4.0 prints as "4" and 3.456 as
        // "3.46".
        DecimalFormat decfor = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        String average = decfor.format(calendarEventList.get(position).averageRating);
        averageRatingNumber = calendarEventList.get(position).averageRating;
        double floorValue = Math.floor(calendarEventList.get(position).averageRating);

        int floarValue = (int) floorValue;
        Constants.printLine("floarValue", floarValue + "");

        // Any fractional rating is moved to floor + 0.5. For example, 3.2 and 3.9 both become 3.5,
        // while 4.0 stays 4.0.
        if (averageRatingNumber != floarValue) {
            averageRatingNumber = floorValue + 0.5;
        } else {
            Constants.printLine("drfrfghh", "zz");
        }

        Constants.printLine("qweweee", "zz" + averageRatingNumber);


        averageRatingMarksTextView.setText(average.replace(".00", ""));

        eventContinueCourseTextView.setText(context.getResources().getString(R.string.continue_course_text));

        // Offline taps show a message and do not update mLastClickTime. Online taps route by
        // entityType: 8, 4 or 2 open the player, 3 opens AssessmentActivity, and any other type
        // does nothing.
        eventContinueCourseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Constants.isNetworkAvailable(context)) {
                    // Drops repeated taps. For example, with a tap accepted at 5000 ms, a tap at
                    // 5600 is ignored and one at 6100 is accepted.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    if (calendarEventList.get(position).entityType == 8 ||
                            calendarEventList.get(position).entityType == 4 ||
                            calendarEventList.get(position).entityType == 2) {
                        navigateToScoPlayer(calendarEventList.get(position));

                    } else if (calendarEventList.get(position).entityType == 3) {
                        Intent intent = new Intent(context, AssessmentActivity.class);
                        context.startActivity(intent);

                    }
                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }
            }
        });
        eventContinueCourseTextView.setEnabled(true);
        eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_yellow_background);
        eventStatusCheckTextView.setVisibility(View.GONE);

        // Today's date as text. It is compared with the event dates cut down to the same pattern,
        // so equal strings mean the same calendar day.
        DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
        Date date = new Date();
        String currentDateTime = dateFormat.format(date);

        // On a parse failure these hold the raw input, which then does not match today's text.
        String chatbotStartDate = getDateFormatForCurrentDate(calendarEventList.get(position).startDate);
        String chatbotEndDate = getDateFormatForCurrentDate(calendarEventList.get(position).endDate);

        // Computed once and reused by both the general remaining-days label and the type-4 status
        // badge.
        Long differenceDate = calculateDifferenceDate(calendarEventList.get(position).startDate, calendarEventList.get(position).endDate);

        // A start or end of "0" hides both the remaining-days label and the continue button.
        if (!calendarEventList.get(position).startDate.equals("0") && !calendarEventList.get(position).endDate.equals("0")) {

            // Whenever today matches the end date, the last-day text is shown instead of a count.
            if (currentDateTime.contentEquals(chatbotStartDate) && currentDateTime.contentEquals(chatbotEndDate)) {
                eventRemaningDayTextView.setText(context.getResources().getString(R.string.last_day_text));
            } else {
                if (currentDateTime.contentEquals(chatbotEndDate)) {
                    eventRemaningDayTextView.setText(context.getResources().getString(R.string.last_day_text));
                } else {

                    // Zero means today is before the start or after the end, so no days remain to
                    // count.
                    eventRemaningDayTextView.setVisibility(differenceDate > 0 ? View.VISIBLE : View.GONE);
                    eventRemaningDayTextView.setText(differenceDate + " Days Remaining");
                }
            }

        } else {
            eventRemaningDayTextView.setVisibility(View.GONE);
            eventContinueCourseTextView.setVisibility(View.GONE);
        }


        // Type 4 shows the location, hides the continue button and uses the status badge instead.
        // The badge says last day, yet to start (before the start), expired (after the end) or the
        // remaining-day count.
        if (calendarEventList.get(position).entityType == 4) {
            Date time1 = null;
            Date time2 = null;
            try {
                // Parsing with "MM/dd/yyyy" reads the leading date and ignores the trailing time,
                // so each value becomes midnight of its day.
                time1 = dateFormat.parse(calendarEventList.get(position).startDate);
                time2 = dateFormat.parse(calendarEventList.get(position).endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            locationDestination.setVisibility(View.VISIBLE);
            location.setVisibility(View.VISIBLE);

            location.setText(context.getResources().getString(R.string.locationText));
            locationDestination.setText(calendarEventList.get(position).trainingLocation);

            eventContinueCourseTextView.setVisibility(View.GONE);
            eventStatusCheckTextView.setVisibility(View.VISIBLE);
            // Red badge as the default, which the branches below may restyle.
            eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
            eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
            if (!calendarEventList.get(position).startDate.equals("0") && !calendarEventList.get(position).endDate.equals("0")) {


                if (currentDateTime.contentEquals(chatbotStartDate) && currentDateTime.contentEquals(chatbotEndDate)) {
                    eventStatusCheckTextView.setText(context.getResources().getString(R.string.last_day_text));
                    eventRemaningDayTextView.setVisibility(View.GONE);

                } else {
                    if (currentDateTime.contentEquals(chatbotEndDate)) {
                        eventStatusCheckTextView.setText(context.getResources().getString(R.string.last_day_text));
                        eventRemaningDayTextView.setVisibility(View.GONE);
                    } else {

                        // The end day itself is caught by the last-day checks above, so the
                        // after(time2) branch only takes effect from the following day.
                        if (new Date().before(time1)) {
                            eventRemaningDayTextView.setVisibility(View.GONE);
                            eventStatusCheckTextView.setVisibility(View.VISIBLE);
                            eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.subHeadingTextColor));
                            eventStatusCheckTextView.setText(context.getResources().getString(R.string.yet_to_start_text));
                            eventStatusCheckTextView.setBackgroundResource(R.drawable.gray_rectangle_rounded_corners);

                        } else if (new Date().after(time2)) {
                            eventRemaningDayTextView.setVisibility(View.GONE);
                            eventStatusCheckTextView.setVisibility(View.VISIBLE);
                            eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                            eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                            eventStatusCheckTextView.setText(context.getResources().getString(R.string.expired_text));
                        } else {
                            eventStatusCheckTextView.setVisibility(View.VISIBLE);
                            eventStatusCheckTextView.setText(differenceDate + " Days Remaining");
                            eventRemaningDayTextView.setVisibility(View.GONE);
                        }

                    }
                }

            } else {
                // Without dates the badge is hidden as well.
                eventStatusCheckTextView.setVisibility(View.GONE);
            }
        } else if (calendarEventList.get(position).entityType == 8) {

            locationDestination.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        } else if (calendarEventList.get(position).entityType == 3) {
            // Type 3 changes the button text and replaces the listener set above. Since the type
            // is 3, a tap here always reaches the AssessmentActivity branch.
            locationDestination.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            eventContinueCourseTextView.setText(context.getResources().getString(R.string.take_test));
            eventContinueCourseTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Constants.isNetworkAvailable(context)) {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        if (calendarEventList.get(position).entityType == 8 ||
                                calendarEventList.get(position).entityType == 4 ||
                                calendarEventList.get(position).entityType == 2) {
                            navigateToScoPlayer(calendarEventList.get(position));

                        } else if (calendarEventList.get(position).entityType == 3) {
                            Intent intent = new Intent(context, AssessmentActivity.class);
                            context.startActivity(intent);

                        }
                    } else {
                        Constants.showNoNetworkAvailableMessage(context);
                    }
                }
            });
        } else if (calendarEventList.get(position).entityType == 2 ||calendarEventList.get(position).entityType == 9) {
            // Types 2 and 9 only hide the location. Type 9 keeps the first listener, which does
            // nothing for it.
            locationDestination.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
        }

        // The page has to be in the container before it is returned as this position's key.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        try {
            // The view is detached first, then its drawables are unbound. Failures are only
            // logged.
            container.removeView((View) object);
            unbindDrawables((View) object);
        } catch (Exception e) {
            e.printStackTrace();
            Constants.printLine(TAG, "destroyItem: failed to destroy item and clear it's used resources " + e);
        }
    }

    /**
     * Walks the tree depth first and clears each background drawable's callback so it no longer
     * refers to its view, then empties every group after its children are done. Drawables other
     * than backgrounds are not touched.
     */
    public void unbindDrawables(View view) {

        if (view.getBackground() != null) {
            view.getBackground().setCallback(null);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                unbindDrawables(((ViewGroup) view).getChildAt(i));
            }
            ((ViewGroup) view).removeAllViews();
        }
    }

    /**
     * Turns server text such as "MM/dd/yyyy hh:mm:ss" into a short weekday, the day, the full
     * month name and the year. On a parse failure it returns the input unchanged, so "0" is shown
     * as "0".
     */
    private String getDateFormat(String myDate) {
        Date date = null;
        String dateString = null;
        try {
            //Parsing the given String to Date object
            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            date = formatter.parse(myDate);
            DateFormat formatter1 = new SimpleDateFormat("EE dd MMMM yyyy", Locale.ENGLISH);
            dateString = formatter1.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
            return myDate;
        }

        return dateString;
    }

    /**
     * Same parse, but keeps only "MM/dd/yyyy" so the result can be compared as text with today's
     * date.
     */
    private String getDateFormatForCurrentDate(String myDate) {
        Date date = null;
        String dateString = null;
        try {
            //Parsing the given String to Date object
            DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            date = formatter.parse(myDate);
            DateFormat formatter1 = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            dateString = formatter1.format(date);


        } catch (ParseException e) {
            e.printStackTrace();
            return myDate;
        }

        return dateString;
    }

    /**
     * Counts whole days left from now until the end date, plus one. When now is not strictly
     * between start and end, the result is 0.
     */
    private long calculateDifferenceDate(String startDate, String
            endDate) {
        // Stays 0 for unparsable input or when now is outside the range.
        long daysBetween = 0;


        try {
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date date1 = null;
            try {
                date1 = dateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            Date date2 = null;
            try {
                date2 = dateFormat.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If either date failed to parse, after or before throws on null. The outer catch then
            // lets the method return 0.
            if (new Date().after(date2) && new Date().before(date1)) {
                // The end date parses to midnight, so on the day before the end the gap is under
                // one day, giving 0 + 1 = 1.
                long difference = Math.abs(new Date().getTime() - date1.getTime());
                // Integer division drops partial days. 2.5 days before the end gives 2, and 3
                // after the +1.
                daysBetween = (difference / (1000 * 60 * 60 * 24)) + 1;

            }

        } catch (Exception e) {
            Constants.printLine("exception ", e.toString());
            e.printStackTrace();
        }

        return daysBetween;
    }

    /**
     * Clears session data before building the player input. productId comes from entityID for type
     * 8 and from containerID for type 2. For type 4 it stays empty. The same value is used as
     * nodeId, and the active user's id fills both userId and lmsUserId.
     */
    private void navigateToScoPlayer(DateEventModel calendarEventModel) {

        Constants.clearSessionData(context);

        Intent scoPlayerIntent = new Intent(context, ScoPlayer.class);

        String productId = "";
        ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        scoPlayerInput.userId = User.getActiveUser(context).getUserId();
        scoPlayerInput.userType = User.getActiveUser(context).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(context).getUserId();
        // The enrollment id is passed as the reference id, converted to a string.
        scoPlayerInput.referenceId = calendarEventModel.enrollmentID + "";

        if (calendarEventModel.entityType == 8) {
            productId = calendarEventModel.entityID+ "";
        } else if (calendarEventModel.entityType == 2) {
            productId = calendarEventModel.containerID + "";
        }

        scoPlayerInput.productId = productId;
        scoPlayerInput.nodeId = productId;
        scoPlayerInput.categoryId = 0;

        scoPlayerInput.nodeName = calendarEventModel.entityName;
        scoPlayerInput.nodeNameDescription = calendarEventModel.entityDescription;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";

        scoPlayerIntent.putExtra("input", scoPlayerInput);
        context.startActivity(scoPlayerIntent);
    }

}
