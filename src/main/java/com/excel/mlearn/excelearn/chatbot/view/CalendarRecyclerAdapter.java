/*
 * Shows a list of DateEventModel items as cards in a RecyclerView, each with a title, formatted
 * start and end dates, a remaining-days or status label, an optional star rating and a launch
 * button. onBindViewHolder reads the item at the bound position and compares its dates with
 * today's date to pick a label and a button state. It then applies settings for each entityType,
 * which override the earlier visibility choices. Tapping the button checks the network, ignores
 * taps within one second of the last accepted one, and opens the course player, the assessment
 * screen or the survey screen depending on entityType. The date helpers parse with an English
 * locale and fall back to the raw string or a default value when parsing fails.
 */
package com.excel.mlearn.excelearn.chatbot.view;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.assessments.AssessmentActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.DateEventModel;
import com.excel.mlearn.excelearn.dashboard.survey.SurveyActivity;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CalendarRecyclerAdapter extends RecyclerView.Adapter<CalendarRecyclerAdapter.CalendarViewHolder> {
    public static final String TAG = "GalleryAdapter";
    Context context;
    ArrayList<DateEventModel> calendarEventList = new ArrayList<>();
    /**
     * Written during each bind by calculateDifferenceDate and read later in that same bind, so it
     * only ever holds the value for the row most recently bound.
     */
    private Long setDifferenceBetweenRemainingDate;
    /**
     * Shared by every row, so a tap on one card within 1000 ms of an accepted tap on any other
     * card is ignored too. Zero lets the first tap through.
     */
    private long mLastClickTime = 0;

    /**
     * Keeps the caller's list object itself rather than a copy, so changes the caller makes to
     * that list show up after the adapter is notified.
     */
    public CalendarRecyclerAdapter(Context ctx, ArrayList<DateEventModel> calendarEventModels) {
        this.context = ctx;
        this.calendarEventList = calendarEventModels;
    }

    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //inflate the view which should be same for all Calendar event types
        View view = LayoutInflater.from(this.context).inflate(R.layout.fragment_calendar_for_chatbot, parent, false);
        return new CalendarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CalendarViewHolder holder, int position) {

        // Set again on every bind, so a holder reused from an entityType 3 row, which swaps in its
        // own listener further down, gets this general listener back.
        holder.eventContinueCourseTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network check comes before the debounce, so taps made while offline show the
                // message each time and never move mLastClickTime.
                if (Constants.isNetworkAvailable(context)) {
                    // Debounce. If the last accepted tap was 400 ms ago, 400 < 1000, so the tap is
                    // dropped and no second activity is started.
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();

                    // Types 8, 4 and 2 go straight to the course player. Type 3 uses the player
                    // only when it has a containerID, and otherwise opens the assessment screen.
                    // Type 9 opens the survey screen. Any other type does nothing.
                    if (calendarEventList.get(position).entityType == 8 || calendarEventList.get(position).entityType == 4 || calendarEventList.get(position).entityType == 2) {
                        navigateToScoPlayer(position);
                    } else if (calendarEventList.get(position).entityType == 3) {
                        if (calendarEventList.get(position).containerID != 0) {
                            navigateToScoPlayer(position);
                        } else {
                            Intent intent = new Intent(context, AssessmentActivity.class);
                            context.startActivity(intent);
                        }
                    } else if (calendarEventList.get(position).entityType == 9) {
                        Intent intent = new Intent(context, SurveyActivity.class);
                        context.startActivity(intent);
                    }

                } else {
                    Constants.showNoNetworkAvailableMessage(context);
                }


            }
        });

        holder.eventRemainingDategTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // A null entry skips the whole card setup and only shows a toast, which leaves the reused
        // holder showing whatever it displayed before.
        if (calendarEventList.get(position) != null) {
            // The same day-only format is used both to build today's string and to parse the item
            // dates further down, so the string comparisons below are day-to-day comparisons.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String currentDate = dateFormat.format(new Date());

            // These reduce "MM/dd/yyyy hh:mm:ss" values to their "MM/dd/yyyy" day part so they can
            // be compared as text with currentDate. A value that fails to parse, such as "0",
            // passes through unchanged and never matches today.
            String currentDateFormat = getDateFormatForCurrentDate(calendarEventList.get(position).startDate);
            String currentDateFormatEndDate = getDateFormatForCurrentDate(calendarEventList.get(position).endDate);

            holder.eventDescriptionLayout.setVisibility(View.VISIBLE);
            holder.eventDetailTextView.setText(calendarEventList.get(position).entityName);
            holder.startDateText.setText("Start Date:");
            holder.endDateText.setText("End Date:");
            String startDate = getDateFormat(calendarEventList.get(position).startDate);
            holder.startDate.setText(startDate);
            String endDate = getDateFormat(calendarEventList.get(position).endDate);
            holder.endDate.setText(endDate);
            holder.totalMarksTextView.setText("/5");



            // Computed before the "0" check below. For an item whose dates do not parse, the
            // helper returns its default of 1.
            setDifferenceBetweenRemainingDate = calculateDifferenceDate(calendarEventList.get(position).startDate, calendarEventList.get(position).endDate);

            // The string "0" marks a missing start or end date. Such rows hide the remaining-days
            // label, the launch button and the end-date pair.
            if (calendarEventList.get(position).startDate.equals("0") || calendarEventList.get(position).endDate.equals("0")) {
                //for condition of not having startDate or endDate
                holder.eventRemainingDategTextView.setVisibility(View.GONE);
                holder.eventContinueCourseTextView.setVisibility(View.GONE);
                holder.endDate.setVisibility(View.GONE);
                holder.endDateText.setVisibility(View.GONE);

            } else {
                holder.eventRemainingDategTextView.setVisibility(View.VISIBLE);
                holder.eventContinueCourseTextView.setVisibility(View.VISIBLE);
                holder.endDate.setVisibility(View.VISIBLE);
                holder.endDateText.setVisibility(View.VISIBLE);
                // When the end day is today, the card shows "Last Day" whether or not it also
                // started today. The remaining-days count is used only when today is not the end
                // day.
                if (currentDate.contentEquals(currentDateFormat) && currentDate.contentEquals(currentDateFormatEndDate)) {
                    holder.eventRemainingDategTextView.setText("Last Day");
                } else if (currentDate.contentEquals(currentDateFormatEndDate)) {
                    holder.eventRemainingDategTextView.setText("Last Day");

                } else {
                    holder.eventRemainingDategTextView.setVisibility(View.VISIBLE);
                    holder.eventRemainingDategTextView.setText(setDifferenceBetweenRemainingDate + " Days Remaining");
                }

            }
            // "#.##" with English symbols drops trailing zeros and always uses a dot. A rating of
            // 4.0 shows as "4" and 3.456 shows as "3.46".
            DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
            String value = df.format(calendarEventList.get(position).averageRating);
            double displayRating = calendarEventList.get(position).averageRating;
            // The star bar only shows whole or half stars. A whole rating is kept as it is, and
            // any fractional rating becomes its floor plus 0.5, so 3.2 and 3.8 both show as 3.5
            // stars while the text still shows the exact value.
            int floorValue = (int) Math.floor(calendarEventList.get(position).averageRating);
            Constants.printLine("floarValue", "" + floorValue);
            if (displayRating == floorValue) {
                Constants.printLine("drfrfghh", "zz");
            } else
                displayRating = floorValue + 0.5;
            Constants.printLine("qweweee", "zz" + displayRating);

            value = value.replace(".00", "");
            holder.eventRatingMarks.setText(value);
            holder.eventAverageRatingBar.setRating(((float) displayRating));
            holder.eventContinueCourseTextView.setText("Launch");

            // Parsed with the day-only format. DateFormat.parse reads only the leading
            // "MM/dd/yyyy" part of a longer string, so each Date is midnight of that day. If
            // parsing fails, the value stays null.
            Date currentStartDate = null;
            Date currentEndDate = null;
            String dateStart = calendarEventList.get(position).startDate;
            String dateEnd = calendarEventList.get(position).endDate;
            try {
                currentStartDate = dateFormat.parse(dateStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                currentEndDate = dateFormat.parse(dateEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (calendarEventList.get(position).startDate == null && calendarEventList.get(position).endDate == null) {
                Toast.makeText(context, "date Event empty", Toast.LENGTH_SHORT).show();

            } else {

                // The try is needed because Date.before and Date.after throw NullPointerException
                // when the date failed to parse. In that case the remaining branches are skipped
                // and the views keep the state set above.
                try {
                    //if date is not in range then we will show date is available or not
                    if (currentDate.contentEquals(currentDateFormat) || currentDate.contentEquals(currentDateFormatEndDate)) {
                        // If today is the start day or the end day, the launch button is active.
                        // This is checked first because comparing against midnight of today could
                        // otherwise fall outside the before and after tests.
                        holder.eventContinueCourseTextView.setEnabled(true);
                        holder.eventContinueCourseTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                        holder.eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_yellow_background);
                        holder.eventStatusCheckTextView.setVisibility(View.GONE);


                    } else if (new Date().before(currentStartDate)) {


                        // Now is before midnight of the start day, so the launch button and the
                        // remaining-days text are replaced by a grey "Yet to start" label.
                        holder.eventContinueCourseTextView.setVisibility(View.GONE);
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);
                        holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        holder.eventStatusCheckTextView.setText("Yet to start");

                        holder.eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.subHeadingTextColor));
                        holder.eventStatusCheckTextView.setBackgroundResource(R.drawable.gray_rectangle_rounded_corners);

                    } else if (new Date().after(currentStartDate)
                            && new Date().before(currentEndDate)) {

                        // Now lies strictly between midnight of the start day and midnight of the
                        // end day, so the event is running and the button is enabled.
                        holder.eventContinueCourseTextView.setEnabled(true);
                        holder.eventContinueCourseTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                        holder.eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_yellow_background);

                        holder.eventStatusCheckTextView.setVisibility(View.GONE);


                    } else {


                        // Reached once the end day has passed. The "allowLaunchOfExpiredProgram"
                        // default preference, false when it is absent, decides whether an expired
                        // item can still be launched or shows a red "Expired" label.
                        if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("allowLaunchOfExpiredProgram", false)) {

                            holder.eventContinueCourseTextView.setVisibility(View.VISIBLE);
                            holder.eventStatusCheckTextView.setVisibility(View.GONE);
                            holder.eventRemainingDategTextView.setVisibility(View.GONE);

                            holder.eventContinueCourseTextView.setEnabled(true);
                            holder.eventContinueCourseTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                            holder.eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_yellow_background);

                            holder.eventStatusCheckTextView.setVisibility(View.GONE);
                            holder.eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_yellow_background);


                        } else {
                            // The launch button is removed rather than disabled, so an expired
                            // item cannot be tapped at all.
                            holder.eventContinueCourseTextView.setVisibility(View.GONE);
                            holder.eventRemainingDategTextView.setVisibility(View.GONE);
                            holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                            holder.eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                            holder.eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                            holder.eventStatusCheckTextView.setText("Expired");
                        }

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }


            //if event Type is Training Event. Then  this else if is used for training
            if (calendarEventList.get(position).entityType == 4) {
                // Training events, entityType 4, run after the date block above and override it.
                // The launch button is always hidden, the status label is reused to carry the date
                // message, and the location pair is shown.
                holder.traingLocationTextView.setVisibility(View.VISIBLE);
                holder.locationTextView.setVisibility(View.VISIBLE);
                holder.locationTextView.setText("Location");
                holder.traingLocationTextView.setText(calendarEventList.get(position).trainingLocation);

                holder.eventContinueCourseTextView.setVisibility(View.GONE);
                holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                holder.eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                holder.eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);

                // Without a real start or end date, a training row shows no status label at all.
                if (calendarEventList.get(position).startDate.equals("0") || calendarEventList.get(position).endDate.equals("0")) {
                    holder.endDate.setVisibility(View.GONE);
                    holder.endDateText.setVisibility(View.GONE);
                    holder.eventStatusCheckTextView.setVisibility(View.GONE);

                } else {
                    // Same day-based order as the earlier block: end day is today, then not
                    // started yet, then past the end, then otherwise the remaining-day count.
                    // Unlike the earlier block, the text goes into the status label.
                    if (currentDate.contentEquals(currentDateFormat) && currentDate.contentEquals(currentDateFormatEndDate)) {

                        holder.eventStatusCheckTextView.setText("Last Day");
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);

                    } else if (currentDate.contentEquals(currentDateFormatEndDate)) {

                        holder.eventStatusCheckTextView.setText("Last Day");
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);

                    } else if (new Date().before(currentStartDate)) {
                        // Grey styling marks the not-started state. The other outcomes keep the
                        // red background set just above, or have it reset when the expired branch
                        // runs.
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);
                        holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        holder.eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.subHeadingTextColor));
                        holder.eventStatusCheckTextView.setText("Yet to start");
                        holder.eventStatusCheckTextView.setBackgroundResource(R.drawable.gray_rectangle_rounded_corners);
                    } else if (new Date().after(currentEndDate)) {

                        // Past midnight of the end day and not on the end day itself, so the
                        // training has ended.
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);
                        holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        holder.eventStatusCheckTextView.setTextColor(context.getResources().getColor(R.color.whiteColor));
                        holder.eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                        holder.eventStatusCheckTextView.setText("Expired");
                    } else {

                        // Shows the value from calculateDifferenceDate. For example, an end 2.5
                        // days away gives 2 whole days plus 1, so the label reads "3 Days
                        // Remaining".
                        holder.eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        holder.eventStatusCheckTextView.setText(setDifferenceBetweenRemainingDate + " Days Remaining");
                        holder.eventRemainingDategTextView.setVisibility(View.GONE);

                    }
                }


                holder.eventAverageRatingBar.setVisibility(View.GONE);
                holder.eventRatingMarks.setVisibility(View.GONE);
                holder.totalMarksTextView.setVisibility(View.GONE);
            } else if (calendarEventList.get(position).entityType == 8) {
                // E-learning courses, entityType 8, hide the location. The rating widgets are
                // shown only when IsEnabledStarRating is set, and both cases are set explicitly
                // because holders are reused.
                holder.traingLocationTextView.setVisibility(View.GONE);
                holder.locationTextView.setVisibility(View.GONE);
                //if event Type is e-learning Course. Then this if is used
                if (calendarEventList.get(position).IsEnabledStarRating) {
                    holder.eventAverageRatingBar.setVisibility(View.VISIBLE);
                    holder.eventRatingMarks.setVisibility(View.VISIBLE);
                    holder.totalMarksTextView.setVisibility(View.VISIBLE);
                } else {
                    holder.eventAverageRatingBar.setVisibility(View.GONE);
                    holder.eventRatingMarks.setVisibility(View.GONE);
                    holder.totalMarksTextView.setVisibility(View.GONE);
                }


            } else if (calendarEventList.get(position).entityType == 3) {
                // Assessments, entityType 3, hide the location and the rating and relabel the
                // button "Take Test".
                holder.traingLocationTextView.setVisibility(View.GONE);
                holder.locationTextView.setVisibility(View.GONE);
                holder.eventAverageRatingBar.setVisibility(View.GONE);
                holder.eventRatingMarks.setVisibility(View.GONE);
                holder.totalMarksTextView.setVisibility(View.GONE);
                holder.eventContinueCourseTextView.setText("Take Test");
                // Replaces the listener set at the top of this method for this row. It uses the
                // same network check, debounce and routing, but has no survey branch.
                holder.eventContinueCourseTextView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        if (Constants.isNetworkAvailable(context)) {
                            if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                                return;
                            }
                            mLastClickTime = SystemClock.elapsedRealtime();

                            if (calendarEventList.get(position).entityType == 8 || calendarEventList.get(position).entityType == 4 || calendarEventList.get(position).entityType == 2) {
                                navigateToScoPlayer(position);
                            } else if (calendarEventList.get(position).entityType == 3) {
                                if (calendarEventList.get(position).containerID != 0) {
                                    navigateToScoPlayer(position);
                                } else {
                                    Intent intent = new Intent(context, AssessmentActivity.class);
                                    context.startActivity(intent);
                                }
                            }

                        } else {
                            Constants.showNoNetworkAvailableMessage(context);
                        }

                    }
                });
            } else if (calendarEventList.get(position).entityType == 2) {
                // entityType 2 keeps the "Launch" label and the general listener, and hides the
                // location and rating widgets.
                holder.traingLocationTextView.setVisibility(View.GONE);
                holder.locationTextView.setVisibility(View.GONE);
                holder.eventAverageRatingBar.setVisibility(View.GONE);
                holder.eventRatingMarks.setVisibility(View.GONE);
                holder.totalMarksTextView.setVisibility(View.GONE);

            } else if (calendarEventList.get(position).entityType == 9) {
                // Surveys, entityType 9, relabel the button "Take Survey". The general listener
                // opens SurveyActivity for this type.
                holder.traingLocationTextView.setVisibility(View.GONE);
                holder.locationTextView.setVisibility(View.GONE);
                holder.eventAverageRatingBar.setVisibility(View.GONE);
                holder.eventRatingMarks.setVisibility(View.GONE);
                holder.totalMarksTextView.setVisibility(View.GONE);
                holder.eventContinueCourseTextView.setText("Take Survey");
            }


        } else {
            Toast.makeText(context, "date Event empty", Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Returns the whole days left until midnight of the end day, plus one, and only while now lies
     * strictly between the two parsed dates. Otherwise it returns 1. For example, with the end 3
     * days and 5 hours away, the difference truncates to 3 and the result is 4.
     */
    private long calculateDifferenceDate(String startDateString, String endDateString) {
        long diff = 0;
        long diffDays = 0;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date currentEndDate = null;
            String dateEnd = endDateString;
            Date currentStartDate = null;
            String dateStart = startDateString;
            try {
                // A parse failure leaves the date null, and the after or before check below then
                // throws. The outer catch absorbs that, so the method returns its default of 1.
                currentEndDate = dateFormat.parse(dateEnd);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            try {
                currentStartDate = dateFormat.parse(dateStart);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (new Date().after(currentStartDate)
                    && new Date().before(currentEndDate)) {
                // Integer division by 86,400,000 ms per day drops the partial day, and the +1 in
                // the return adds it back. Math.abs has no effect here, since the branch already
                // requires the end to be in the future.
                diff = Math.abs(new Date().getTime() - currentEndDate.getTime());
                diffDays = diff / (24 * 60 * 60 * 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diffDays + 1;
    }


    /**
     * Turns "MM/dd/yyyy hh:mm:ss" text into "MM/dd/yyyy" so it can be compared with today's date
     * string. If the input does not fit the pattern, it is returned unchanged.
     */
    private String getDateFormatForCurrentDate(String time) {
        String inputPattern = "MM/dd/yyyy hh:mm:ss";
        String outputPattern = "MM/dd/yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            str = time;
        }
        return str;
    }

    /**
     * Turns "MM/dd/yyyy hh:mm:ss" text into an English display form: short weekday, two-digit day,
     * full month name and four-digit year. If parsing fails, the raw text is shown as it is.
     */
    private String getDateFormat(String time) {
        String inputPattern = "MM/dd/yyyy hh:mm:ss";
        String outputPattern = "EE dd MMMM yyyy";
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern, Locale.ENGLISH);
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern, Locale.ENGLISH);

        Date date = null;
        String str = null;

        try {
            date = inputFormat.parse(time);
            str = outputFormat.format(date);

        } catch (ParseException e) {
            e.printStackTrace();
            str = time;

        }
        return str;
    }

    /**
     * Clears the stored session data before building the player input, so the player starts from
     * the values set here.
     */
    private void navigateToScoPlayer(int position) {
        Constants.clearSessionData(context);
        Intent scoPlayerIntent = new Intent(context, ScoPlayer.class);
        ScoPlayerInput scoPlayerInput = new ScoPlayerInput();
        scoPlayerInput.appCode = WebServiceURL.Companion.getAPP_CODE();
        // The same active user's id fills both userId and lmsUserId.
        scoPlayerInput.userId = User.getActiveUser(context).getUserId();
        scoPlayerInput.userType = User.getActiveUser(context).getUserType();
        scoPlayerInput.lmsUserId = User.getActiveUser(context).getUserId();
        // The enrollment id, turned into a string, is the referenceId the player receives.
        String referenceId = "" + calendarEventList.get(position).enrollmentID;
        scoPlayerInput.referenceId = referenceId;

        // Courses, entityType 8, use entityID. Types 2 and 3 use containerID. Any other type,
        // including training type 4, sends an empty productId and nodeId.
        String productId = "";
        if (calendarEventList.get(position).entityType == 8) {
            productId = "" + calendarEventList.get(position).entityID;
        } else if (calendarEventList.get(position).entityType == 2 || calendarEventList.get(position).entityType == 3)
            productId = "" + calendarEventList.get(position).containerID;

        scoPlayerInput.productId = productId;
        scoPlayerInput.nodeId = productId;
        scoPlayerInput.categoryId = 0;
        scoPlayerInput.nodeName = calendarEventList.get(position).entityName;
        scoPlayerInput.nodeNameDescription = calendarEventList.get(position).entityDescription;
        scoPlayerInput.isChildrenDownloaded = false;
        scoPlayerInput.downloadType = "0";
        // The whole input object is passed under the key "input", which ScoPlayer reads to know
        // what to open.
        scoPlayerIntent.putExtra("input", scoPlayerInput);
        context.startActivity(scoPlayerIntent);
    }

    @Override
    public int getItemCount() {
        // Calls size() on the list given to the constructor, so a null list would fail here.
        return calendarEventList.size();
    }

    /**
     * Looks up each child view once when the holder is created, so binding can reuse the
     * references. Note that startDate and endDate hold the value views, startDateDetails and
     * endDateDetails, while startDateText and endDateText hold the label views with ids startDate
     * and endDate.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        private final TextView totalMarksTextView;
        private final TextView eventDetailTextView;
        private final TextView eventRatingMarks;
        private final TextView startDate;
        private final TextView endDate;
        private final ConstraintLayout eventDescriptionLayout;
        private final TextView traingLocationTextView;
        private final TextView eventContinueCourseTextView;
        private final TextView eventRemainingDategTextView;
        private final RatingBar eventAverageRatingBar;
        private final TextView locationTextView;
        private final TextView startDateText;
        private final TextView endDateText;
        private final TextView eventStatusCheckTextView;


        public CalendarViewHolder(@NonNull View itemView) {
            super(itemView);
            totalMarksTextView = (TextView) itemView.findViewById(R.id.totalMarksTextView);
            // The event title view is kept under the name eventDetailTextView.
            eventDetailTextView = (TextView) itemView.findViewById(R.id.eventTitleTextView);
            eventRatingMarks = (TextView) itemView.findViewById(R.id.averageRatingMarksTextView);
            startDate = (TextView) itemView.findViewById(R.id.startDateDetails);
            endDate = (TextView) itemView.findViewById(R.id.endDateDetails);
            eventDescriptionLayout = (ConstraintLayout) itemView.findViewById(R.id.eventDescriptionLayout);
            // traingLocationTextView holds the location value, while locationTextView, found
            // below, holds its "Location" caption.
            traingLocationTextView = (TextView) itemView.findViewById(R.id.locationDestination);
            eventContinueCourseTextView = (TextView) itemView.findViewById(R.id.eventContinueCourseTextView);
            eventRemainingDategTextView = (TextView) itemView.findViewById(R.id.eventRemainingDategTextView);
            eventAverageRatingBar = (RatingBar) itemView.findViewById(R.id.eventAverageRatingBar);
            locationTextView = (TextView) itemView.findViewById(R.id.location);
            startDateText = (TextView) itemView.findViewById(R.id.startDate);
            endDateText = (TextView) itemView.findViewById(R.id.endDate);
            // This label is reused for several messages: "Yet to start", "Expired", "Last Day"
            // and, for training rows, the remaining-day count.
            eventStatusCheckTextView = (TextView) itemView.findViewById(R.id.eventStatusCheckTextView);


        }
    }

}
