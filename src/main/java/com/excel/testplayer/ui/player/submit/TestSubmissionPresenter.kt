/*
 * Sends a test upload payload off the main thread and reports the result to an optional view on
 * the main thread. In offline work mode it waits five seconds and reports failure without calling
 * the API. Otherwise it calls the submit endpoint, and success is reported only for a successful
 * HTTP response whose body status code is "S001". onDestroy cancels running uploads by cancelling
 * the shared job's children, so the scope can still be used for later uploads.
 */
package com.excel.testplayer.ui.player.submit

import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.api.TestApiService
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestPlayerWorkMode
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class TestSubmissionPresenter(val view: TestSubmissionContract.View?) {

    private val api = TestApiService.create()

    /**
     * A SupervisorJob keeps one failing upload coroutine from cancelling the scope or any other
     * upload running beside it.
     */
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    fun onDestroy() {
        job.cancelChildren()
    }

    fun uploadTest(payload: PayloadDataModel.TestUploadInput) {


        // Runs on the presenter's scope on the default dispatcher, so the view is only called back after
        // switching to Main.
        scope.launch {
            var response: Response<PayloadDataModel.TestUploadAPIResponse>? = null

            when(TestInput.workMode){
                TestPlayerWorkMode.OFFLINE -> {
                    delay(5000)

                    withContext(Dispatchers.Main) {
                        view?.onSubmissionComplete(false, null)

                    }
                }

                else -> {
                    try {
                        response = api.submitTest(payload)
                    } catch (e: Exception) {
                        // A failed request leaves the response null and is reported as a failed submission
                    }


                    withContext(Dispatchers.Main) {
                        when {

                            (response?.isSuccessful == true) -> {

                                // A null body gives a null status code, which falls to the failure
                                // branch just like any code other than "S001".
                                when (response.body()?.statusCode) {

                                    "S001" -> {
                                        // The HTTP check has already passed here, so the success
                                        // flag reduces to whether the body is non-null.
                                        view?.onSubmissionComplete(
                                            response.isSuccessful && response.body() != null,
                                            response.body()
                                        )

                                    }
                                    else -> {
                                        view?.onSubmissionComplete(false, null)
                                    }
                                }
                            }

                            else -> {
                                view?.onSubmissionComplete(false, null)
                            }
                        }


                    }
                }
            }

        }
    }
}
