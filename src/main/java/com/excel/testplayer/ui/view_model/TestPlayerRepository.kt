/*
 * Forwards each test, review, survey, feedback and submission request unchanged to one Retrofit
 * API client, so callers in suspend code receive the raw HTTP response.
 */
package com.excel.testplayer.ui.view_model

import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.api.TestApiInterface
import com.excel.testplayer.api.TestApiService
import com.excel.testplayer.models.TestAPIResponse
import retrofit2.Response

class TestPlayerRepository {
    /**
     * Built once per repository instance and shared by every method, so each new repository
     * creates its own client.
     */
    private val api: TestApiInterface = TestApiService.create()

    /**
     * Returning Retrofit's Response means HTTP error statuses do not throw; callers must check
     * isSuccessful and a possibly null body.
     */
    suspend fun downloadTest(payload: PayloadDataModel.TestDownloadInput): Response<TestAPIResponse> {
        return api.downloadTest(payload)
    }

    suspend fun submitQuestion(payload: PayloadDataModel.QuestionUploadInput): Response<PayloadDataModel.QuestionUploadAPIResponse> {
        return api.submitQuestion(payload)
    }

    suspend fun submitTest(payload: PayloadDataModel.TestUploadInput): Response<PayloadDataModel.TestUploadAPIResponse> {
        return api.submitTest(payload)
    }

    /**
     * Review, survey and both feedback downloads return the same TestAPIResponse type as the test
     * download.
     */
    suspend fun downloadReview(payload: PayloadDataModel.TestReviewInput): Response<TestAPIResponse> {
        return api.downloadReview(payload)
    }

    suspend fun downloadSurvey(payload: PayloadDataModel.SurveyDownloadInput): Response<TestAPIResponse> {
        return api.downloadSurvey(payload)
    }

    suspend fun downloadFeedback(payload: PayloadDataModel.FeedbackDownloadInput): Response<TestAPIResponse> {
        return api.downloadFeedback(payload)
    }

    suspend fun downloadCLTFeedback(payload: PayloadDataModel.CLTFeedbackDownloadInput): Response<TestAPIResponse> {
        return api.downloadCLTFeedback(payload)
    }


}
