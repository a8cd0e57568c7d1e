/*
 * Holds the relative endpoint paths, which are resolved against the Retrofit base URL.
 */
package com.excel.testplayer.api

internal object TestURLs {
    const val DOWNLOAD_TEST: String = "GetTestDetails"
    const val SUBMIT_TEST: String = "TestSubmission"

    const val SUBMIT_QUESTION: String = "QuestionLevelTestSubmission"

    const val DOWNLOAD_FEEDBACK_DETAILS: String = "GetFeedBack"
    const val SUBMIT_FEEDBACK: String = "SubmitCourseFeedBack"
    const val DOWNLOAD_SURVEY_DETAILS: String = "GetSurveyTemplate"
    const val SUBMIT_SURVEY: String = "SubmitSurvey"

    /**
     * This has the same value as DOWNLOAD_FEEDBACK_DETAILS, so both feedback calls reach one
     * endpoint.
     */
    const val DOWNLOAD_CLT_FEEDBACK_DETAILS: String = "GetFeedBack"

    const val DOWNLOAD_TEST_REVIEW_DETAILS: String = "GetTestReviewDetails"
}
