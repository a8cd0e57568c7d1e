/*
 * Loads a test and turns it into a sorted, numbered list of QuestionWrapper objects that observers
 * read through LiveData. downloadTest fetches the test through the repository, choosing the call
 * from the global TestInput.launchType, while setTestData takes a Test the caller already holds.
 * Both run prepareTestObject on one IO scope, whose exception handler posts testError = true for
 * any failure that escapes. Preparation reads density's current value, so density should be set
 * before either call. The scope is cancelled in onCleared.
 */
package com.excel.testplayer.ui.view_model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import java.util.Collections
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TestPlayerViewModel(private val repository: TestPlayerRepository): ViewModel() {
    private var job: Job? = null
    val density = MutableLiveData<Float>()
    /**
     * Any exception that escapes a coroutine launched in the download scope is logged here, and
     * testError is then posted as true.
     */
    private val testDownloadExceptionHandler =
        object:
            AbstractCoroutineContextElement(CoroutineExceptionHandler),
            CoroutineExceptionHandler {
            override fun handleException(context: CoroutineContext, exception: Throwable) {
                TestLog.print("TestPlayerViewModel Exception handled: ${exception.localizedMessage}")
                onTestDownloadError()
            }
        }
    /**
     * This is a plain scope, not one tied to the ViewModel, so onCleared must cancel it by hand.
     */
    private var testPlayerTestDownloadScope: CoroutineScope = CoroutineScope(Dispatchers.IO + testDownloadExceptionHandler)

    val testError = MutableLiveData(false)
    val test: SingleEventMutableLiveData<Test> = SingleEventMutableLiveData<Test>()
    val questionsList: MutableLiveData<ArrayList<QuestionWrapper>> = MutableLiveData()


    private fun onTestDownloadError(){
        testError.postValue(true)
    }

    /**
     * If the download fails, the test is null, and preparation still posts an empty list and a
     * null test.
     */
    fun downloadTest() {
        testPlayerTestDownloadScope.launch {
            val test = downloadTestData()
            prepareTestObject(test = test)
            // prepare question list objects with display orders, pass test objects to every question object, sort question list by display order
        }
    }

    /**
     * With a null test the list stays empty, sorting from 0 to -1 does nothing, and observers get
     * an empty list and a null test.
     */
    private suspend fun prepareTestObject(test: Test?) {

        try {
            val list = ArrayList<QuestionWrapper>()
            if (test != null) {
                // attempts is compared as a string, so "0" resets remainingDuration to the full
                // maxDuration.
                if (test.attempts == "0") {
                    test.remainingDuration = test.maxDuration
                }
                test.sections?.forEach { section ->
                    section.questions?.forEach { question ->
                        val questionWrapperObject = QuestionWrapper(
                            question = question,
                            section = section,
                            density = density.value ?: 1f
                        )
                        questionWrapperObject.preferences = test.preferences
                        questionWrapperObject.passages = test.passages
                        questionWrapperObject.testReference = test
                        list.add(questionWrapperObject)
                    }
                }
            }

            val sortedList: ArrayList<QuestionWrapper> =
                if (TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK) {
                    sortQuestionByDisplayOrder(list, 0, list.size - 1)
                } else sortQuestionByDisplayOrder(list, 0, list.size - 1)

            // This rewrites the global launch type, so the review check below and any later reader
            // of TestInput see FEEDBACK_REVIEW.
            if ((TestInput.launchType == TestLaunchType.FEEDBACK || TestInput.launchType == TestLaunchType.CLT_FEEDBACK)
                && test?.isFeedBackGiven.equals("1", ignoreCase = true)
            ) {
                TestInput.launchType = TestLaunchType.FEEDBACK_REVIEW
            }

            if (TestInput.launchType == TestLaunchType.REVIEW || TestInput.launchType == TestLaunchType.FEEDBACK_REVIEW) {
                sortedList.forEach { it.inReviewMode = true }
                test?.isInReviewMode = true
            }

            // The sorted position replaces the stored displayOrder, so orders 5, 2, 9 become 1, 2,
            // 3 after sorting.
            sortedList.forEachIndexed { i, questionWrapper ->
                questionWrapper.question.displayOrder = i + 1
            }

            questionsList.postValue(sortedList)
            delay(1000L)
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // The test is posted outside the try, so observers receive it even when preparation
        // throws. It is posted after questionsList.
        this.test.postValue(test)
    }

    fun setTestData(test: Test?) {
        testPlayerTestDownloadScope.launch {
            prepareTestObject(test = test)
        }
    }

    /**
     * Returns null on a repository exception, a missing body, or a status code other than the one
     * accepted value.
     */
    private suspend fun downloadTestData(): Test? {
        val testAPIResponse = try {
            when (TestInput.launchType) {
                TestLaunchType.REVIEW -> repository.downloadReview(TestInput.testReviewDownloadPayload)

                TestLaunchType.SURVEY -> repository.downloadSurvey(TestInput.surveyDownloadPayload)

                TestLaunchType.FEEDBACK -> repository.downloadFeedback(TestInput.feedbackDownloadPayload)

                TestLaunchType.CLT_FEEDBACK -> repository.downloadCLTFeedback(TestInput.cltFeedbackDownloadPayload)

                else -> repository.downloadTest(TestInput.testDownloadPayload)
            }

        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

        if (testAPIResponse?.body()?.statusCode != "S001") {
            return null
        }

        // The response-level feedback flag is copied onto the test because prepareTestObject reads
        // it from there.
        if ((testAPIResponse?.body()?.test) != null)
            testAPIResponse?.body()?.test?.isFeedBackGiven =
                testAPIResponse?.body()?.isFeedBackGiven

        return testAPIResponse?.body()?.test
    }

    /**
     * Cancelling the scope stops in-flight downloads and preparation from posting after the
     * ViewModel is cleared.
     */
    override fun onCleared() {
        job?.cancel()
        testPlayerTestDownloadScope.cancel()
        super.onCleared()
    }

    /**
     * Sorts the list in place with a recursive quicksort on displayOrder, treating null as 0, and
     * returns the same list. Trace [3,1,2]: the pivot is 3, i runs to 3 and j stays at 2, and
     * swapping 0 and 2 gives [2,1,3]. The sort then recurses on 0..1, which yields [1,2,3], and on
     * 3..2, which does nothing.
     */
    private fun sortQuestionByDisplayOrder(
        excelQuestionList: ArrayList<QuestionWrapper>,
        from: Int,
        to: Int
    ): ArrayList<QuestionWrapper> {
        if (from < to) {
            var i = from + 1
            var j = to
            val pivot = excelQuestionList[from].question.displayOrder ?: 0
            while (i <= j) {
                // Orders equal to the pivot stay on the left side.
                while (i <= to && pivot >= (excelQuestionList[i].question.displayOrder ?: 0)) i++
                while (j > from && pivot < (excelQuestionList[j].question.displayOrder ?: 0)) j--
                if (i < j) {
                    Collections.swap(excelQuestionList, i, j)
                }
            }
            // The pivot moves to index i-1, its final position.
            Collections.swap(excelQuestionList, from, i - 1)
            sortQuestionByDisplayOrder(excelQuestionList, from, j - 1)
            sortQuestionByDisplayOrder(excelQuestionList, j + 1, to)
        }
        return excelQuestionList
    }
}
