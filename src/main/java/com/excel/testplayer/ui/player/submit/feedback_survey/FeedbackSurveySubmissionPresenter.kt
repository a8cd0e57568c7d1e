/*
 * Sends a feedback or survey payload to the test API on a background coroutine and reports the
 * outcome to the view on the main thread. Both upload methods take the same path: in offline mode
 * they skip the network, and otherwise any thrown exception becomes a null response. A result
 * counts as success only for an HTTP success whose body has statusCode "S001". onDestroy cancels
 * uploads still running, so their callbacks no longer reach the view.
 */
package com.excel.testplayer.ui.player.submit.feedback_survey

import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.api.TestApiInterface
import com.excel.testplayer.api.TestApiService
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestPlayerWorkMode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FeedbackSurveySubmissionPresenter(val view: FeedbackSurveySubmissionContract.View?) {

    private val api: TestApiInterface = TestApiService.create()

    /**
     * With a SupervisorJob, one failed upload does not cancel the others, and cancelChildren
     * leaves the scope able to launch new uploads.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    fun onDestroy() {
        job.cancelChildren()
    }

    fun uploadSurvey(payload: PayloadDataModel.FeedbackSurveyUploadInput) {
        scope.launch {
            val response = if (TestInput.workMode !== TestPlayerWorkMode.OFFLINE) {
                try {
                    api.submitSurvey(payload)
                }
                catch (e: Exception) {
                    // Network or parsing failures become null, which the main-thread block reports
                    // as a failure.
                    null
                }
            }
            else {
                // Offline mode: wait, then report the submission as failed
                delay(5000)
                null
            }
            withContext(Dispatchers.Main) {
                val body = response?.body()
                // For example, HTTP 200 with statusCode "E002" reports (false, null); in the else
                // branch the body is non-null, so the first argument is always true.
                if (response == null || !response.isSuccessful || body?.statusCode != "S001") {
                    view?.onSubmissionComplete(false, null)
                } else {
                    view?.onSubmissionComplete(response.isSuccessful && body != null, body)
                }
            }
        }
    }

    /**
     * Same flow as uploadSurvey but calls submitFeedback, and it reports through the same
     * onSubmissionComplete callback.
     */
    fun uploadFeedback(payload: PayloadDataModel.FeedbackSurveyUploadInput) {
        scope.launch {
            val response = if (TestInput.workMode !== TestPlayerWorkMode.OFFLINE) {
                try {
                    api.submitFeedback(payload)
                }
                catch (e: Exception) {
                    null
                }
            }
            else {
                // Offline mode: wait, then report the submission as failed
                delay(5000)
                null
            }
            withContext(Dispatchers.Main) {
                val body = response?.body()
                if (response == null || !response.isSuccessful || body?.statusCode != "S001") {
                    view?.onSubmissionComplete(false, null)
                } else {
                    view?.onSubmissionComplete(response.isSuccessful && body != null, body)
                }
            }
        }
    }
}
