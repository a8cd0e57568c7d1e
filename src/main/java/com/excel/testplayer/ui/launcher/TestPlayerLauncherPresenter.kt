/*
 * Loads a test either from the server or from JSON the view supplies, wraps every section's
 * questions, sorts them by display order and renumbers them from 1. loadData does this in a
 * GlobalScope coroutine and, after a one-second delay, hands the test and list to the view on the
 * main thread. Review launches also flag each wrapper and the test.
 */
package com.excel.testplayer.ui.launcher

import com.excel.testplayer.api.TestApiInterface
import com.excel.testplayer.api.TestApiService
import com.excel.testplayer.models.TestAPIResponse
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.excel.testplayer.wrapper.TestPlayerWorkMode
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class TestPlayerLauncherPresenter(val view: TestPlayerLauncherContract.View?) {

    private val api: TestApiInterface = TestApiService.create()

    fun loadData(density: Float) {
        GlobalScope.launch {

            val testAPIResponse = when (TestInput.workMode != TestPlayerWorkMode.OFFLINE) {
                true -> downloadDataFromServer()
                else -> getDataFromJsonFile()
            }


            var questionsList: ArrayList<QuestionWrapper> = arrayListOf()

            // A null response, test, sections or questions list leaves the list empty, and the
            // view is still called with it.
            testAPIResponse?.test?.sections?.forEach { section ->
                section.questions?.forEach { question ->
                    questionsList.add(QuestionWrapper(question,section, density))
                    // Every wrapper shares the same preferences, passages and test references.
                    questionsList.last().preferences = testAPIResponse.test?.preferences
                    questionsList.last().passages = testAPIResponse.test?.passages
                    questionsList.last().testReference = testAPIResponse.test
                }
            }

            // With an empty list, to is -1, so the sort returns without work.
            questionsList = sortQuestionByDisplayOrder(questionsList,0,questionsList.size - 1)

            if (TestInput.launchType == TestLaunchType.REVIEW) {
                for (excelQuestion in questionsList) {
                    excelQuestion.inReviewMode = true
                }
                testAPIResponse?.test?.isInReviewMode = true
            }

            // Renumbering after the sort closes gaps, so sorted orders 10, 20, 35 become 1, 2, 3.
            var displayOrder = 1
            for (excelQuestion in questionsList) {
                excelQuestion.question.displayOrder = displayOrder
                displayOrder++
            }

            delay(1000)

            withContext(Dispatchers.Main) {
                view?.onTestAvailable(testAPIResponse?.test, questionsList)
            }
        }
    }

    private suspend fun getDataFromJsonFile(): TestAPIResponse? {
        val jsonObject = view?.readJSON()
        var testAPIResponse: TestAPIResponse? = null
        try {
            // The string template hands the JSON text to Gson; a parse failure is printed and
            // leaves null.
            testAPIResponse = Gson().fromJson("$jsonObject", TestAPIResponse::class.java)
        }catch (e:Exception){
            e.printStackTrace()
        }
        return testAPIResponse
    }

    private suspend fun downloadDataFromServer(): TestAPIResponse? {

        // Stays null if the request throws, so the method then returns null.
        var serverResponse: Response<*>? = null
        try {
            serverResponse = when (TestInput.launchType) {
                TestLaunchType.REVIEW -> api.downloadReview(TestInput.testReviewDownloadPayload)
                TestLaunchType.SURVEY -> api.downloadSurvey(TestInput.surveyDownloadPayload)
                TestLaunchType.FEEDBACK -> api.downloadFeedback(TestInput.feedbackDownloadPayload)
                else -> api.downloadTest(TestInput.testDownloadPayload)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only a body whose statusCode equals S001 is returned; any other code or a missing body
        // yields null.
        val apiResponse: TestAPIResponse? = serverResponse?.body() as TestAPIResponse?
        return if (apiResponse?.statusCode == "S001") {
            serverResponse?.body() as TestAPIResponse?
        } else {
            null
        }
    }

    // Quicksort on display order; a missing display order counts as 0.
    fun sortQuestionByDisplayOrder(excelQuestionList: ArrayList<QuestionWrapper>, from: Int, to: Int): ArrayList<QuestionWrapper> {
        if (from < to) {
            var i = from
            var j = to
            val pivot = excelQuestionList[from].question.displayOrder ?: 0

            while (i <= j) {
                // Example with orders [3,1,4,2]: pivot is 3, i stops at 4 and j at 2, and they
                // swap to [3,1,2,4]; the next pass ends with i=3 and j=2, and swapping from with j
                // gives [2,1,3,4].
                while (i <= to && pivot >= (excelQuestionList[i].question.displayOrder ?:0)) {
                    i++
                }
                while (j > from && pivot < (excelQuestionList[j].question.displayOrder ?: 0)) {
                    j--
                }

                if (i < j) {
                    java.util.Collections.swap(excelQuestionList, i, j)
                }

            }

            // j ends on the last element not above the pivot, so this swap puts the pivot in its
            // final slot before both sides recurse.
            java.util.Collections.swap(excelQuestionList, from, j)
            sortQuestionByDisplayOrder(excelQuestionList, from, j - 1)
            sortQuestionByDisplayOrder(excelQuestionList, j + 1, to)
        }
        return excelQuestionList
    }
}
