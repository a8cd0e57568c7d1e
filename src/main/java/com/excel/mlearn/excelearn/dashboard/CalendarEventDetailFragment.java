/*
 * Shows the detail card for one calendar event and launches the matching player when the user taps
 * it. The card has the event name, formatted start and end dates, a days-left or status label, an
 * average star rating and, for one entity type, a training location. The event arrives as a
 * parcelable argument in onCreate. onViewCreated then sets the views' text and visibility in two
 * passes, first by the event's dates and then by its entity type, and the second pass can override
 * the first. Launching goes through click listeners that check the network, build a ScoPlayerInput
 * from the event, and start the sco player, the assessment screen or the virtual classroom.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.assessments.AssessmentActivity;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.virtualclassroom.VirtualClassRoomActivity;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CalendarEventDetailFragment extends Fragment {

    /**
     * Holds the single event read from the "dateEventList" argument. It is null when there are no
     * arguments, and then onViewCreated shows only a toast.
     */
    private DateEventModel dateEventModelList;
    private View view;
    private TextView eventDetailTextView, eventContinueCourseTextView, eventRemainingDategTextView, startDate;
    private TextView eventRatingMarks, locationTextView, totalMarksTextView, startDateText, endDateText;
    private TextView endDate, eventStatusCheckTextView, traingLocationTextView;
    /**
     * Days-left count from calculateDifferenceDate. It is shown in the remaining-days label or,
     * for entity type 4, in the status label.
     */
    private Long setDifferenceBetweenRemainingDate;
    private ConstraintLayout eventDescriptionLayout;
    private RatingBar eventAverageRatingBar;
    /**
     * Elapsed-realtime of the last launch click that passed the network check; the launch listener
     * ignores clicks within one second of it.
     */
    private long mLastClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Read here so the model is ready before onViewCreated builds the card.
            dateEventModelList = getArguments().getParcelable("dateEventList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_calendar_event, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be looked up before any branch below touches them, and the click listeners
        // are attached here for every entity type.
        initUIElements(view);
        if (dateEventModelList != null) {
            // Today as MM/dd/yyyy text. It is compared as a string with the day part of the start
            // and end dates, so the same-day checks ignore the time of day.
            SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date date = new Date();
            String todayDate = df.format(date);

            // Day-only strings for the today checks below; a value that does not parse, such as
            // "0", stays as it is and so never equals today.
            String startDateReturnData = getDateFormatForCurrentDate(dateEventModelList.startDate);
            String endDateReturnData = getDateFormatForCurrentDate(dateEventModelList.endDate);
            eventDescriptionLayout.setVisibility(View.VISIBLE);
            eventDetailTextView.setText(dateEventModelList.entityName);
            startDateText.setText(getContext().getResources().getString(R.string.start_date));
            endDateText.setText(getContext().getResources().getString(R.string.end_date_text));

            String startDateValue = getDateFormat(dateEventModelList.startDate);
            startDate.setText(startDateValue);

            String endDateValue = getDateFormat(dateEventModelList.endDate);
            endDate.setText(endDateValue);

            // Ratings are shown out of five.
            totalMarksTextView.setText("/5");
            // Computed before the label branches because the last branch prints it.
            setDifferenceBetweenRemainingDate=
                    calculateDifferenceDate(dateEventModelList.startDate, dateEventModelList.endDate);
            // A start or end of "0" hides the remaining-days label, the launch text and the end
            // date. A start and end both on today, or just an end on today, shows the last-day
            // text. Any other case shows the count, for example "3" followed by the days-remaining
            // string.
            if (dateEventModelList.startDate.equals("0") || dateEventModelList.endDate.equals("0")) {
                eventRemainingDategTextView.setVisibility(View.GONE);
                eventContinueCourseTextView.setVisibility(View.GONE);
                endDate.setVisibility(View.GONE);
                endDateText.setVisibility(View.GONE);
            } else if (todayDate.contentEquals(startDateReturnData) && todayDate.contentEquals(endDateReturnData)) {
                eventRemainingDategTextView. setText(getResources().getString(R.string.last_day_text));
            }
            else if (todayDate.contentEquals(endDateReturnData)) {
                eventRemainingDategTextView.setText(getResources().getString(R.string.last_day_text));
            } else {
                eventRemainingDategTextView.setVisibility(View.VISIBLE);
                eventRemainingDategTextView.setText(setDifferenceBetweenRemainingDate+" "+getActivity().getResources().getString(R.string.days_remaining_text));
            }

            // The text rating keeps at most two decimals, so 3.456 shows as 3.46 and 4.0 shows as
            // 4.
            DecimalFormat decim = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
            String rating = decim.format(dateEventModelList.averageRating);
            double starRating = dateEventModelList.averageRating;
            // Whole ratings pass to the bar unchanged, and any fractional part becomes exactly
            // half a star above the floor. Both 3.2 and 3.7 give 3.5 stars, while 4.0 stays 4.
            int floarValue =(int) Math.floor(dateEventModelList.averageRating);
            Constants.printLine("floarValue",""+floarValue);
            // Round a fractional rating to the next lower half star
            if(starRating== (double) floarValue) {
                Constants.printLine("drfrfghh","zz");
            }
            else {
                starRating = (double) floarValue+0.5;
            }
            Constants.printLine("qweweee","zz"+starRating);
            rating = rating.replace(".00", "");
            eventRatingMarks.setText(rating);
            eventAverageRatingBar.setRating((float) starRating);
            eventContinueCourseTextView.setText(getResources().getString(R.string.launch));
            // Parsing reads only the leading MM/dd/yyyy of each stored date and ignores the
            // trailing time, so start and end become midnight of their days; a failed parse leaves
            // that date null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            String startDateStr = dateEventModelList.startDate;
            String endDateStr = dateEventModelList.endDate;

            Date eventStartDate;
            Date eventEndDate = null;
            try {
                eventStartDate = simpleDateFormat.parse(startDateStr);

            } catch (ParseException e) {
                eventStartDate = null;
                e.printStackTrace();
            }

            try {
                eventEndDate = simpleDateFormat.parse(endDateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (dateEventModelList.startDate == null && dateEventModelList.endDate == null) {
                Toast.makeText(getContext(), "date Event empty", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    // Status by date. A start or end on today enables the launch text. A time
                    // before the start shows the grey yet-to-start label, and a time strictly
                    // between start and end enables launch. After that, the launch text stays
                    // enabled when the allowLaunchOfExpiredProgram preference is true, and
                    // otherwise the red expired label replaces it.
                    if (todayDate.contentEquals(startDateReturnData) || todayDate.contentEquals(endDateReturnData)) {
                        showEnableButtonData();
                    }
                    else if (new Date().before(eventStartDate)) {
                        eventContinueCourseTextView.setVisibility(View.GONE);
                        eventRemainingDategTextView.setVisibility(View.GONE);
                        eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.yet_to_start_text));
                        eventStatusCheckTextView.setBackgroundResource(R.drawable.gray_rectangle_rounded_corners);
                    } else if (new Date().after(eventStartDate) && new Date().before(eventEndDate)) {
                        showEnableButtonData();
                    }
                    else if (PreferenceManager.getDefaultSharedPreferences(getContext()).
                            getBoolean("allowLaunchOfExpiredProgram", false)) {
                        eventContinueCourseTextView.setVisibility(View.VISIBLE);
                        eventStatusCheckTextView.setVisibility(View.GONE);
                        eventRemainingDategTextView.setVisibility(View.GONE);

                        showEnableButtonData();

                        eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_white_background);
                        eventContinueCourseTextView.setTextColor(getResources().getColor(R.color.dashboard_launch_color));


                    } else {
                        eventContinueCourseTextView.setVisibility(View.GONE);
                        eventRemainingDategTextView.setVisibility(View.GONE);
                        eventStatusCheckTextView.setVisibility(View.VISIBLE);
                        eventStatusCheckTextView.setTextColor(getContext().getResources().getColor(R.color.whiteColor));
                        eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                        eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.expired_text));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The entity-type pass runs after the date pass and can override it. Type 4 shows the
            // training location, hides the launch text and puts its whole status in the red status
            // label. That label is hidden for "0" dates. It shows last day on the end day, a grey
            // yet-to-start before the start, expired after the end, and otherwise the days-left
            // count. The rating views of type 4 are always hidden.
            if (dateEventModelList.entityType == 4) {
                traingLocationTextView.setVisibility(View.VISIBLE);
                locationTextView.setVisibility(View.VISIBLE);
                locationTextView.setText(getContext().getResources().getString(R.string.locationText));
                traingLocationTextView.setText(dateEventModelList.trainingLocation);
                eventContinueCourseTextView.setVisibility(View.GONE);
                eventStatusCheckTextView.setVisibility(View.VISIBLE);
                eventStatusCheckTextView.setTextColor(getContext().getResources().getColor(R.color.whiteColor));
                eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                if (dateEventModelList.startDate.equals("0") || dateEventModelList.endDate.equals("0")) {
                    endDate.setVisibility(View.GONE);
                    endDateText.setVisibility(View.GONE);
                    eventStatusCheckTextView.setVisibility(View.GONE);
                }
                else if (todayDate.contentEquals(startDateReturnData) && todayDate.contentEquals(endDateReturnData)) {
                    eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.last_day_text));
                    eventRemainingDategTextView.setVisibility(View.GONE);
                }else if (todayDate.contentEquals(endDateReturnData)) {
                    eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.last_day_text));
                    eventRemainingDategTextView.setVisibility(View.GONE);
                } else if (new Date().before(eventStartDate)) {
                    eventRemainingDategTextView.setVisibility(View.GONE);
                    eventStatusCheckTextView.setVisibility(View.VISIBLE);
                    eventStatusCheckTextView.setTextColor(getContext().getResources().getColor(R.color.subHeadingTextColor));
                    eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.yet_to_start_text));
                    eventStatusCheckTextView.setBackgroundResource(R.drawable.gray_rectangle_rounded_corners);
                } else if (new Date().after(eventEndDate)) {
                    eventRemainingDategTextView.setVisibility(View.GONE);
                    eventStatusCheckTextView.setVisibility(View.VISIBLE);
                    eventStatusCheckTextView.setTextColor(getContext().getResources().getColor(R.color.whiteColor));
                    eventStatusCheckTextView.setBackgroundResource(R.drawable.button_rectangle_red);
                    eventStatusCheckTextView.setText(getActivity().getResources().getString(R.string.expired_text));
                } else {
                    eventStatusCheckTextView.setVisibility(View.VISIBLE);
                    eventStatusCheckTextView.setText(setDifferenceBetweenRemainingDate  + " " + getActivity().getResources().getString(R.string.days_remaining_text));
                    eventRemainingDategTextView.setVisibility(View.GONE);
                }
                eventAverageRatingBar.setVisibility(View.GONE);
                eventRatingMarks.setVisibility(View.GONE);
                totalMarksTextView.setVisibility(View.GONE);
            } else if (dateEventModelList.entityType == 8) {
                traingLocationTextView.setVisibility(View.GONE);
                locationTextView.setVisibility(View.GONE);
                if (dateEventModelList.IsEnabledStarRating) {
                    eventAverageRatingBar.setVisibility(View.VISIBLE);
                    eventRatingMarks.setVisibility(View.VISIBLE);
                    totalMarksTextView.setVisibility(View.VISIBLE);
                } else {
                    eventAverageRatingBar.setVisibility(View.GONE);
                    eventRatingMarks.setVisibility(View.GONE);
                    totalMarksTextView.setVisibility(View.GONE);
                }
            } else if (dateEventModelList.entityType == 3) {
                traingLocationTextView.setVisibility(View.GONE);
                locationTextView.setVisibility(View.GONE);
                eventAverageRatingBar.setVisibility(View.GONE);
                eventRatingMarks.setVisibility(View.GONE);
                totalMarksTextView.setVisibility(View.GONE);
                eventContinueCourseTextView.setText(getContext().getResources().getString(R.string.take_test));
                eventContinueCourseTextView.setOnClickListener(eventContinueClickListener);
            } else if (dateEventModelList.entityType == 2 || dateEventModelList.entityType == 9) {
                traingLocationTextView.setVisibility(View.GONE);
                locationTextView.setVisibility(View.GONE);
                eventAverageRatingBar.setVisibility(View.GONE);
                eventRatingMarks.setVisibility(View.GONE);
                totalMarksTextView.setVisibility(View.GONE);
            }
        } else {
            Toast.makeText(getContext(), "date Event empty", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Puts the launch text in its enabled white style and hides the status label, so only the
     * launch action shows.
     */
    private void showEnableButtonData() {
        eventContinueCourseTextView.setEnabled(true);
        eventContinueCourseTextView.setBackgroundResource(R.drawable.button_rectangle_white_background);
        eventContinueCourseTextView.setTextColor(getResources().getColor(R.color.dashboard_launch_color));
        eventStatusCheckTextView.setVisibility(View.GONE);
    }

    /**
     * Returns the whole days from now to the end, plus one, when now lies strictly between the
     * parsed start and end, and returns 1 otherwise. For example, with the end 2.5 days away, diff
     * is 216,000,000 ms, dividing by 86,400,000 gives 2, and the result is 3. An unparseable date
     * stays null, which makes the comparison throw, and the catch then also yields 1.
     */
    private long calculateDifferenceDate(String startDate, String endDate) {
        long diffDays = 0;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            Date current = null;

            Date end = null;
            try {
                end = simpleDateFormat.parse(endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            try {
                current = simpleDateFormat.parse(startDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (new Date().after(current) && new Date().before(end)) {
                long diff = Math.abs(new Date().getTime() - end.getTime());

                 diffDays = (diff / (24 * 60 * 60 * 1000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffDays+1;
    }
    /**
     * Looks up every view and attaches the three click listeners. The listeners are fields set up
     * when the fragment is constructed, so they already exist here.
     */
    private void initUIElements(View view) {
        totalMarksTextView = (TextView) view.findViewById(R.id.totalMarksTextView);
        eventDetailTextView = (TextView) view.findViewById(R.id.eventTitleTextView);
        eventRatingMarks = (TextView) view.findViewById(R.id.averageRatingMarksTextView);
        startDate = (TextView) view.findViewById(R.id.startDateDetails);
        endDate = (TextView) view.findViewById(R.id.endDateDetails);
        eventDescriptionLayout = (ConstraintLayout) view.findViewById(R.id.eventDescriptionLayout);
        traingLocationTextView = (TextView) view.findViewById(R.id.locationDestination);
        eventContinueCourseTextView = (TextView) view.findViewById(R.id.eventContinueCourseTextView);
        eventContinueCourseTextView.setOnClickListener(eventContinueClickListener);
        eventRemainingDategTextView = (TextView) view.findViewById(R.id.eventRemainingDategTextView);
        eventRemainingDategTextView.setOnClickListener(eventRemainingDateClickListener);
        eventAverageRatingBar = (RatingBar) view.findViewById(R.id.eventAverageRatingBar);
        locationTextView = (TextView) view.findViewById(R.id.location);
        startDateText = (TextView) view.findViewById(R.id.startDate);
        endDateText = (TextView) view.findViewById(R.id.endDate);
        eventStatusCheckTextView = (TextView) view.findViewById(R.id.eventStatusCheckTextView);
        eventStatusCheckTextView.setOnClickListener(cltLaunchClickListener);
    }

    /**
     * Launch handler for the action text. With the network up and no accepted click in the last
     * second, types 8, 4 and 2 open the sco player. Type 3 opens the player when the event has a
     * container ID and the assessment screen otherwise, and any other type does nothing. Without a
     * network it shows the no-network message and leaves the click time unchanged.
     */
    private View.OnClickListener eventContinueClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (Constants.isNetworkAvailable(getContext())) {
                // Preventing multiple clicks, using threshold of 1 second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }

                // Stamped before navigating, so a quick second tap during the launch is dropped.
                mLastClickTime = SystemClock.elapsedRealtime();
                if (dateEventModelList.entityType == 8 || dateEventModelList.entityType == 4 || dateEventModelList.entityType == 2) {
                    navigateToScoPlayer();
                } else if (dateEventModelList.entityType == 3) {
                    if(dateEventModelList.containerID!=0)
                    {
                        navigateToScoPlayer();
                    }else {
                        Intent intent = new Intent(getContext(), AssessmentActivity.class);
                        startActivity(intent);
                    }

                }

            } else {
                Constants.showNoNetworkAvailableMessage(getContext());
            }
        }
    };
    /**
     * Tapping the status label opens the virtual classroom, but only for entity type 4; for other
     * types the tap does nothing.
     */
    private View.OnClickListener cltLaunchClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (dateEventModelList.entityType == 4) {
                navigateToCLTPage(dateEventModelList);
            }

        }
    };

    /**
     * Fills the same player input fields as navigateToScoPlayer, plus training-event extras for
     * VirtualClassRoomActivity. The "EventStatusid" extra is always 2, an int, and "assetId" a
     * string, as the classroom reads them. Unlike navigateToScoPlayer, this checks the network
     * itself.
     */
    private void navigateToCLTPage(DateEventModel dateEventModelList) {
        if(Constants.isNetworkAvailable(getContext())) {
            Intent intent = new Intent(getContext(), VirtualClassRoomActivity.class);
            ScoPlayerInput input = new ScoPlayerInput();
            input.appCode = (WebServiceURL.Companion.getAPP_CODE());
            input.userId = (User.getActiveUser(getContext()).getUserId());
            input.userType = (User.getActiveUser(getContext()).getUserType());
            input.lmsUserId = (User.getActiveUser(getContext()).getUserId());

            input.referenceId = ("" + dateEventModelList.enrollmentID);
            String productIdValue = "";
            // This method is reached only for type 4, so in practice the product and node IDs here
            // are the container ID.
            if (dateEventModelList.entityType == 8) {
                productIdValue = "" + dateEventModelList.entityID;
            } else if (dateEventModelList.entityType == 2 || dateEventModelList.entityType == 3 || dateEventModelList.entityType == 4) {
                productIdValue = "" + dateEventModelList.containerID;
            }
            input.productId = (productIdValue);
            input.nodeId = (productIdValue);
            input.categoryId = (0);
            input.nodeName = (dateEventModelList.entityName);
            input.nodeNameDescription = (dateEventModelList.entityDescription);
            input.isChildrenDownloaded = (false);
            input.downloadType = ("0");
            input.assetId = (dateEventModelList.entityAssetID);

            intent.putExtra("input", input);
            intent.putExtra("TrainingEventId", dateEventModelList.trainingEventID);
            intent.putExtra("TrainingProgramId", dateEventModelList.entityID);
            intent.putExtra("ProductID", String.valueOf(dateEventModelList.containerID));
            intent.putExtra("courseId", dateEventModelList.entityID);
            intent.putExtra("enrollmentId", dateEventModelList.enrollmentID);
            intent.putExtra("appCode", WebServiceURL.Companion.getAPP_CODE());
            intent.putExtra("EventStatusid", 2);
            intent.putExtra("assetId", String.valueOf(dateEventModelList.entityAssetID));
            startActivity(intent);
        } else {
            Constants.showNoNetworkAvailableMessage(getContext());
        }
    }

    /**
     * Attached to the remaining-days label; it does nothing on tap.
     */
    private View.OnClickListener eventRemainingDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

        }
    };
    /**
     * Reduces an MM/dd/yyyy hh:mm:ss string to its MM/dd/yyyy day part for comparison with today.
     * When parsing fails, the input is returned unchanged.
     */
    private String getDateFormatForCurrentDate(String dateString) {
        String convertedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(dateString);
            SimpleDateFormat currentFormatter = new SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH);
            convertedDate = currentFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            convertedDate = dateString;
        }

        return convertedDate;
    }

    /**
     * Turns the stored date into display text: abbreviated weekday, two-digit day, abbreviated
     * month and four-digit year. On a parse failure the raw string is shown instead.
     */
    private String getDateFormat(String dateString) {
        String convertedDate = "";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss", Locale.ENGLISH);
            Date date = formatter.parse(dateString);
            SimpleDateFormat currentFormatter = new SimpleDateFormat("EE dd MMM yyyy", Locale.ENGLISH);
            convertedDate = currentFormatter.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            convertedDate = dateString;
        }

        return convertedDate;
    }

    /**
     * Starts the sco player for this event after clearing session data, and leaves the network
     * check to the caller. The product and node IDs are the entity ID for type 8, the container ID
     * for types 2 and 3, and an empty string for any other type, including 4. The user ID and the
     * LMS user ID both come from the active user.
     */
    private void navigateToScoPlayer() {
        Constants.clearSessionData(getActivity());
        Intent intent = new Intent(getContext(), ScoPlayer.class);
        ScoPlayerInput input = new ScoPlayerInput();
        input.appCode = (WebServiceURL.Companion.getAPP_CODE());
        input.userId = (User.getActiveUser(getContext()).getUserId());
        input.userType = (User.getActiveUser(getContext()).getUserType());
        input.lmsUserId = (User.getActiveUser(getContext()).getUserId());

        input.referenceId = ("" + dateEventModelList.enrollmentID);
        String productIdValue = "";
        if (dateEventModelList.entityType == 8) {
            productIdValue = "" + dateEventModelList.entityID;
        } else if (dateEventModelList.entityType == 2 || dateEventModelList.entityType == 3) {
            productIdValue = "" + dateEventModelList.containerID;
        }
        input.productId = (productIdValue);
        input.nodeId = (productIdValue);
        input.categoryId = (0);
        input.nodeName = (dateEventModelList.entityName);
        input.nodeNameDescription = (dateEventModelList.entityDescription);
        input.isChildrenDownloaded = (false);
        input.downloadType = ("0");
        input.isEnabledStarRating = (dateEventModelList.IsEnabledStarRating);
        input.assetId = (dateEventModelList.entityAssetID);

        intent.putExtra("input", input);
        startActivity(intent);
    }
}
