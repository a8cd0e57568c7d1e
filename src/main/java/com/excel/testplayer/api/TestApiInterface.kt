/*
 * Declares the Retrofit calls for the test player, where each call POSTs a typed payload to a path
 * from TestURLs. Because the calls are suspend functions, they must run inside a coroutine. They
 * return Retrofit's Response wrapper, so an HTTP error does not throw, and the caller checks
 * isSuccessful and body(). Every call passes through TestAPIInterceptor, which wraps each body and
 * unwraps each reply.
 */
package com.excel.testplayer.api

import com.excel.testplayer.models.TestAPIResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface TestApiInterface {

    @POST(TestURLs.DOWNLOAD_TEST)
    suspend fun downloadTest(@Body payload: PayloadDataModel.TestDownloadInput): Response<TestAPIResponse>

    @POST(TestURLs.SUBMIT_TEST)
    suspend fun submitTest(@Body payload: PayloadDataModel.TestUploadInput): Response<PayloadDataModel.TestUploadAPIResponse>

    @POST(TestURLs.SUBMIT_QUESTION)
    suspend fun submitQuestion(@Body payload: PayloadDataModel.QuestionUploadInput): Response<PayloadDataModel.QuestionUploadAPIResponse>

    /**
     * This uses the same server path as downloadCLTFeedback, and the two differ only in the
     * payload type.
     */
    @POST(TestURLs.DOWNLOAD_FEEDBACK_DETAILS)
    suspend fun downloadFeedback(@Body payload: PayloadDataModel.FeedbackDownloadInput): Response<TestAPIResponse>

    @POST(TestURLs.DOWNLOAD_CLT_FEEDBACK_DETAILS)
    suspend fun downloadCLTFeedback(@Body payload: PayloadDataModel.CLTFeedbackDownloadInput): Response<TestAPIResponse>

    @POST(TestURLs.DOWNLOAD_TEST_REVIEW_DETAILS)
    suspend fun downloadReview(@Body payload: PayloadDataModel.TestReviewInput): Response<TestAPIResponse>

    /**
     * This shares its payload and response types with submitSurvey but posts to a different path.
     */
    @POST(TestURLs.SUBMIT_FEEDBACK)
    suspend fun submitFeedback(@Body payload: PayloadDataModel.FeedbackSurveyUploadInput): Response<PayloadDataModel.FeedbackSurveySumbitAPIResponse>

    @POST(TestURLs.DOWNLOAD_SURVEY_DETAILS)
    suspend fun downloadSurvey(@Body payload: PayloadDataModel.SurveyDownloadInput): Response<TestAPIResponse>

    @POST(TestURLs.SUBMIT_SURVEY)
    suspend fun submitSurvey(@Body payload: PayloadDataModel.FeedbackSurveyUploadInput): Response<PayloadDataModel.FeedbackSurveySumbitAPIResponse>
}
