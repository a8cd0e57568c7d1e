/*
 * Binds Survey rows to list items showing the name and the start and end dates, each with a
 * take-survey button. A click first checks that today falls within the schedule, comparing whole
 * days in dd-MM-yyyy form. It then fills the shared TestInput instance with the survey's
 * schedule-user id, the active user and the service URLs, and launches the test player in survey
 * mode. Outside the window, a dialog is shown instead.
 */
package com.excel.mlearn.excelearn.dashboard.survey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.my_journey.SingleClickListener;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Holds the list passed in by SurveyActivity without copying it; the activity builds a new adapter
 * for each reload.
 */
class SurveyAdapter extends RecyclerView.Adapter<SurveyAdapter.ViewHolder> {

    Context mContext;
    ArrayList<Survey> surveyList;

    public SurveyAdapter(Context mContext, ArrayList<Survey> surveyList) {
        this.mContext = mContext;
        this.surveyList = surveyList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_survey, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Survey survey = surveyList.get(position);

        holder.surveyNameTextView.setText(survey.surveyName);
        // The same converted string feeds the date checks on click, which parse it as dd-MM-yyyy;
        // a string that does not parse makes the check return false.
        holder.startDateTextView.setText(Constants.changeDateFormate(survey.scheduleStartDateTime.trim()));
        holder.endDateTextView.setText(Constants.changeDateFormate(survey.scheduleEndDateTime.trim()));

        // SingleClickListener wraps the click, and the handler code lives in performClick.
        holder.takeSurveyButton.setOnClickListener(new SingleClickListener() {
            @Override
            public void performClick(View v) {
                //If take survey is clicked, need to launch Test Player in Survey Mode

                boolean valid1 = validateStartDates(Constants.changeDateFormate(survey.scheduleStartDateTime.trim()));
                boolean valid2 = validateEndDates(Constants.changeDateFormate(survey.scheduleEndDateTime.trim()));

                // Both checks must pass. Example: a start of yesterday and an end of tomorrow give
                // true and true, so the player launches. A start of tomorrow fails the first check
                // and shows the date dialog.
                if (valid1 && valid2){
                    if (Constants.isNetworkAvailable(mContext)) {

                        // Launch the test player in survey mode

                        TestRequest testRequest = new TestRequest();
                        testRequest.appCode = WebServiceURL.Companion.getAPP_CODE();
                        testRequest.isProgramFeedBack = false;

                        testRequest.testLaunchType = com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE.SURVEY;
                        // INSTANCE is one shared object, so every field is set again before each
                        // launch to overwrite values left from the previous survey.
                        TestInput input = TestInput.INSTANCE;
                        // The schedule-user id, not the survey id, is sent to the player as the
                        // assessment id.
                        input.setAssessmentId(surveyList.get(position).surveyScheduleUserID + "");
                        input.setUserId(User.getActiveUser(mContext).getUserId());
                        input.setUsername(User.getActiveUser(mContext).getUserFullName());
                        input.setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL());
                        input.setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD());
                        input.setLaunchType(TestLaunchType.SURVEY);
                        input.setAppCode(testRequest.appCode);
                        input.setTheme(TestTheme.DAY);
                        input.setCallBackLister(null);
                        input.setResultCode(0);
                        input.launchPlayer(mContext);


                    } else {
                        Constants.showNoNetworkAvailableMessage(mContext);
                    }
                }else {
                    //Not Allow
                    Constants.myLearnDialogWithMessage(mContext, mContext.getResources().getString(R.string.survey_date_validation),
                            mContext.getResources().getString(R.string.info),
                            mContext.getResources().getString(R.string.ok), null, null, null);

                }
            }
        });
    }


    /**
     * Returns true when the start day is today or earlier, and false for a future day or a parse
     * failure. Formatting now and parsing it back drops the time of day, so a start later today
     * still counts as today.
     */
    private boolean validateStartDates(String od_date) {

        Date Currenttime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + Currenttime);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MM-yyyy");

        String Camera_date1 = formatter.format(Currenttime);
        boolean valid = false;

        try {

            if (formatter.parse(od_date).before(formatter.parse(Camera_date1))) {
                return true;
            }

            if (formatter.parse(od_date).equals(formatter.parse(Camera_date1))) {
                return true;
            }

            if (formatter.parse(Camera_date1).before(formatter.parse(od_date))) {
                //Todo future date
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    /**
     * Returns true when the end day is today or later. A past end day matches the empty first
     * branch and falls through to false, as does a parse failure.
     */
    private boolean validateEndDates(String od_date){
        Date Currenttime = Calendar.getInstance().getTime();
        System.out.println("Current time => " + Currenttime);
        SimpleDateFormat formatter = new SimpleDateFormat(
                "dd-MM-yyyy");

        String end_date_passed = formatter.format(Currenttime);
        boolean valid = false;

        try {

            if (formatter.parse(od_date).before(formatter.parse(end_date_passed))) {
            }else if (formatter.parse(od_date).equals(formatter.parse(end_date_passed))) {
                return true;
            } else if (formatter.parse(end_date_passed).before(formatter.parse(od_date))) {
                return true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    @Override
    public int getItemCount() {
        return surveyList.size();
    }

    /**
     * Caches the button and three text views looked up once from list_item_survey.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        Button takeSurveyButton;
        TextView surveyNameTextView, startDateTextView, endDateTextView;

        ViewHolder(View itemView) {
            super(itemView);

            takeSurveyButton = (Button) itemView.findViewById(R.id.takeSurveyButton);
            surveyNameTextView = itemView.findViewById(R.id.surveyNameTextView);
            startDateTextView = itemView.findViewById(R.id.startDateTextView);
            endDateTextView = itemView.findViewById(R.id.endDateTextView);
        }
    }
}
