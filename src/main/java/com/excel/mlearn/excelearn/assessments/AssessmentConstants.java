/*
 * Holds the status codes, request-source codes and JSON keys for assessments, and turns a JSON
 * array of assessment objects into a list of AssessmentModelClass. parseAssessmentList reads each
 * object's top-level fields, then its nested question report, then its gold coin tier array,
 * building one GoldCoinsMetadata per tier. The JSON keys are private, so the parser is the only
 * shown code that reads them. The status, request-source and count constants are public.
 */
package com.excel.mlearn.excelearn.assessments;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Assessment constants
 * */

public class AssessmentConstants {

    /*
     * Schedule status for my assessment
     * YETTOSTART represents that the schedule is yet to start
     * INPROGRESS represents that the schedule have started or currently running and pending for completion
     * COMPLETED represents that the schedule was completed
     * */
    public static int ASSESSMENT_TEST_STATUS_YETTOSTART = 0;
    public static int ASSESSMENT_TEST_STATUS_INPROGRESS = 1;
    public static int ASSESSMENT_TEST_STATUS_COMPLETED = 2;

    /*
     * Source from which my assessment data is requested
     * */

    public static String MY_ASSESSMENT_REQUEST_FROM_ASESSMENT_LIST = "0";
    /**
     * These request sources are strings, unlike the int status codes, so comparing them needs
     * equals rather than ==.
     */
    public static String My_ASSESSMENT_REQUEST_FROM_DASHBOARD = "1";

    /*
     * Json keys to parse assessment list data
     * */

    private static String ASSESSMENT_NAME = "assessmentName";
    private static String ASSESSMENT_DESCRIPTION = "assessmentDescription";
    private static String ASSESSMENT_ID = "assessmentId";
    private static String ASSESSMENT_CODE = "assessmentCode";
    /**
     * JSON lookups are case-sensitive, so the mixed casing here must match the payload exactly:
     * the schedule, status and asset keys start with a capital, and the others are camelCase.
     */
    private static String ASSESSMENT_SCHEDULED_START_DATE = "ScheduledStartDate";
    private static String ASSESSMENT_SCHEDULED_END_DATE = "ScheduledEndDate";
    private static String ASSESSMENT_TEST_STATUS = "TestStatus";
    private static String ASSESSMENT_SCHEDULED_USER_ID = "ScheduleUserID";
    private static String ASSESSMENT_SCHEDULED_DETAIL_ID = "ScheduleDetailID";
    private static String ASSESSMENT_ASSET_ID = "AssessmentAssetID";
    private static String ASSESSMENT_NO_OF_SUBMISSION = "numOfSubmission";
    private static String ASSESSMENT_NO_OF_ATTEMPTS = "numOfAttempts";
    private static String ASSESSMENT_RESOULT_STATUS = "resultStatus";
    private static String ASSESSMENT_SUBMITTED_COUNT = "submittedCount";
    /**
     * The question report is a nested object, and the three count keys that follow are read from
     * it, not from the assessment object.
     */
    private static String ASSESSMENT_QUESTION_REPORT = "assessmentQuestionReport";
    private static String ASSESSMENT_TOTAL_QUESTIONS = "totalQuestions";
    private static String ASSESSMENT_CORRECT_ANSWERS = "correctAnswers";
    private static String ASSESSMENT_INCORRECT_ANSWERS = "incorrectAnswers";
    /**
     * coins, isDefault, startRange and endRange are read from each element of the goldCoins array.
     */
    private static String ASSESSMENT_COINS = "coins";
    private static String ASSESSMENT_GOLD_COINS = "goldCoins";
    private static String ASSESSMENT_IS_DEFAULT = "isDefault";
    private static String ASSESSMENT_START_RANGE = "startRange";
    private static String ASSESSMENT_END_RANGE = "endRange";

    /**
     * These count keys are public and the parser here does not use them.
     */
    public static String OVERALL_SUBMITTED_COUNT = "OverallSubmitted";
    public static String SUBMITTED_COUNT = "Submitted";
    public static String SCHEDULED_COUNT = "Scheduled";

    /*
     * Method to parse my assessment list data
     * */

    public static List<AssessmentModelClass> parseAssessmentList(JSONArray mjsonArrayAssessmentList, Context mContext) {
        // A null array yields an empty list, never null, so the result can be iterated directly.
        List<AssessmentModelClass> mListAssessmentList = new ArrayList<>();
        if (mjsonArrayAssessmentList != null) {
            for (int i = 0; i < mjsonArrayAssessmentList.length(); i++) {
                AssessmentModelClass mAssessmentModel = new AssessmentModelClass();
                JSONObject mjsonObject = mjsonArrayAssessmentList.optJSONObject(i);
                // optString falls back to an empty string for a missing key, so missing text
                // fields end up as "" rather than null.
                mAssessmentModel.name = mjsonObject.optString(ASSESSMENT_NAME);
                mAssessmentModel.description = mjsonObject.optString(ASSESSMENT_DESCRIPTION);
                mAssessmentModel.id = mjsonObject.optString(ASSESSMENT_ID);
                mAssessmentModel.code = mjsonObject.optString(ASSESSMENT_CODE);
                mAssessmentModel.startDate = mjsonObject.optString(ASSESSMENT_SCHEDULED_START_DATE);
                mAssessmentModel.endDate = mjsonObject.optString(ASSESSMENT_SCHEDULED_END_DATE);
                // optInt falls back to 0 when the key is missing or can't be read as a number,
                // which equals ASSESSMENT_TEST_STATUS_YETTOSTART. The same 0 default applies to
                // every int field below.
                mAssessmentModel.testStatus = mjsonObject.optInt(ASSESSMENT_TEST_STATUS);
                mAssessmentModel.scheduleUserID = mjsonObject.optString(ASSESSMENT_SCHEDULED_USER_ID);
                mAssessmentModel.scheduleDetailID = mjsonObject.optString(ASSESSMENT_SCHEDULED_DETAIL_ID);
                mAssessmentModel.assetID = mjsonObject.optString(ASSESSMENT_ASSET_ID);

              /*  Set values related with assessment detail page*/

                mAssessmentModel.numOfSubmission = mjsonObject.optInt(ASSESSMENT_NO_OF_SUBMISSION);
                mAssessmentModel.numOfAttempts = mjsonObject.optInt(ASSESSMENT_NO_OF_ATTEMPTS);
                mAssessmentModel.resultStatus = mjsonObject.optInt(ASSESSMENT_RESOULT_STATUS);

                mAssessmentModel.submittedCount = mjsonObject.optInt(ASSESSMENT_SUBMITTED_COUNT);

                /*Assessment question report*/

                JSONObject mjsonQuestionReport = mjsonObject.optJSONObject(ASSESSMENT_QUESTION_REPORT);
                // Without a report, the three question totals keep their int default of 0. For
                // example, correctAnswers reads 0 rather than being absent.
                if (mjsonQuestionReport != null) {
                    mAssessmentModel.totalQuestions = mjsonQuestionReport.optInt(ASSESSMENT_TOTAL_QUESTIONS);
                    mAssessmentModel.correctAnswers = mjsonQuestionReport.optInt(ASSESSMENT_CORRECT_ANSWERS);
                    mAssessmentModel.incorrectAnswers = mjsonQuestionReport.optInt(ASSESSMENT_INCORRECT_ANSWERS);
                }

                /*Gold coin tiers; without them goldCoins stays null*/

                JSONArray mjsonGoldCoins = mjsonObject.optJSONArray(ASSESSMENT_GOLD_COINS);
                // goldCoins is null when the key is missing, but it is an empty list when the
                // array is present with no elements, so readers must handle both cases.
                if (mjsonGoldCoins != null) {
                    mAssessmentModel.goldCoins = new ArrayList<>();
                    for (int j = 0; j < mjsonGoldCoins.length(); j++) {
                        JSONObject mjsonGoldCoin = mjsonGoldCoins.optJSONObject(j);
                        GoldCoinsMetadata goldCoin = new GoldCoinsMetadata();
                        goldCoin.startRange = mjsonGoldCoin.optInt(ASSESSMENT_START_RANGE);
                        goldCoin.endRange = mjsonGoldCoin.optInt(ASSESSMENT_END_RANGE);
                        goldCoin.coins = mjsonGoldCoin.optInt(ASSESSMENT_COINS);
                        // optBoolean gives false when isDefault is absent.
                        goldCoin.isDefault = mjsonGoldCoin.optBoolean(ASSESSMENT_IS_DEFAULT);
                        mAssessmentModel.goldCoins.add(goldCoin);
                    }
                }

                // Each array element adds exactly one model, so the result keeps the input's order
                // and length.
                mListAssessmentList.add(mAssessmentModel);
            }
        }
        return mListAssessmentList;
    }
}
