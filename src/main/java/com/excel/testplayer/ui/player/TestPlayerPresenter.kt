/*
 * Runs a test player's countdown timer, uploads answers and checks answering rules for a view.
 * startTimer builds an Android CountDownTimer that updates remainingTimeInSeconds and an hh:mm:ss
 * string for the view each second. pauseTimer saves the remaining seconds and cancels the timer,
 * and resumeTimer starts a new one from the saved value. Rule checks read named boolean
 * preferences from the view's test through the inner PreferenceHandler, which returns false on any
 * lookup failure.
 */
package com.excel.testplayer.ui.player

import android.os.CountDownTimer
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.api.TestApiService
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestPlayerWorkMode
import com.google.gson.Gson
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TestPlayerPresenter(val view: TestPlayerContract.View?) {
    internal var remainingTimeInSeconds: Long = 0L
        private set
    private var testTimer: CountDownTimer? = null
    internal val timeFormatInHours = "%02d:%02d:%02d"
    private val timeFormatInMinutes = "%02d:%02d"
    internal var timerText = ""
    private val api = TestApiService.create()
    internal var pausedTimeInSeconds: Long = 0L

    fun getRemainingTestTime(): Long = remainingTimeInSeconds

    fun startTimer(seconds: Int) {
        remainingTimeInSeconds = seconds.toLong()
        if (PreferenceHandler().isTestTimerEnabled()) {
            // Counts down the full duration in milliseconds and ticks once per second.
            testTimer = object : CountDownTimer((seconds * 1000).toLong(), 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    remainingTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                    // Each field is taken modulo its larger unit, so 3725000 ms gives hours 1,
                    // minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, shown as 01:02:05.
                    timerText = String.format(Locale.ENGLISH, timeFormatInHours,
                        toHours(millisUntilFinished), toMinutes(millisUntilFinished), toSeconds(millisUntilFinished))

                    view?.onTimerTick(timerText)
                }

                override fun onFinish() {
                    // Clearing both means a later resumeTimer starts from zero seconds.
                    pausedTimeInSeconds = 0L
                    remainingTimeInSeconds = 0L
                    view?.onTimerFinish()
                }
            }
            testTimer?.start()
        } else {
            // handle the no timer
            view?.onNoTimerLimit()
        }
    }

    fun pauseTimer() {
        // Saves the value from the last tick; resumeTimer restarts from it, and it stays 0 if
        // pauseTimer was never called.
        pausedTimeInSeconds = remainingTimeInSeconds
        testTimer?.cancel()
        testTimer = null
    }

    fun resumeTimer() {
        // startTimer checks the timer preference again, so with the timer off this calls
        // onNoTimerLimit instead.
        startTimer(pausedTimeInSeconds.toInt())
    }

    internal fun toHours(millisUntilFinished: Long) = TimeUnit.MILLISECONDS.toHours(
        millisUntilFinished)

    /**
     * Gives minutes within the current hour by removing whole hours.
     */
    internal fun toMinutes(millisUntilFinished: Long) =
        TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(
            TimeUnit.MILLISECONDS.toHours(millisUntilFinished))

    /**
     * Gives seconds within the current minute by removing whole minutes.
     */
    internal fun toSeconds(millisUntilFinished: Long) =
        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))

    fun submitQuestion(response: PayloadDataModel.QuestionUploadInput) {
        if (TestInput.workMode == TestPlayerWorkMode.ONLINE) {
            // Uploads on a background coroutine; any thrown exception becomes null, and failed or
            // non-matching responses are dropped without notice.
            GlobalScope.launch {
                val uploaded = try {
                    api.submitQuestion(response)
                } catch (e: Exception) {
                    null
                }
                if (uploaded != null && uploaded.isSuccessful) {
                    if (uploaded.body()?.statusCode == "S001") {
                        TestLog.print("question uploaded successfully")
                    }
                }
            }
        }
        // Logs the request as JSON in every work mode, usually before the upload finishes.
        TestLog.print(Gson().toJson(response))
    }

    fun showAllQuestionToBeAnsweredDialog(qList: ArrayList<QuestionWrapper>): Boolean {
        // The double negation reduces to shouldAnswerAllQuestions() being true; then any
        // unattempted question returns true, and an empty list returns false.
        if (!PreferenceHandler().shouldAnswerAllQuestions().not()) {
            for (index in qList.indices) {
                if (qList[index].question.isAttempted.not()) return true
            }
        }
        return false
    }

    fun allowQuestionSkipping(): Boolean {
        // In review mode skipping is always allowed, whatever the preference says.
        return if (view?.test?.isInReviewMode == true) {
            return true
        } else {
            PreferenceHandler().allowQuestionSkipping()
        }
    }

    inner class PreferenceHandler {
        fun isTestTimerEnabled(): Boolean {
            // Takes the first preference with this name; with no match get(0) throws and the catch
            // returns false, and a null view, test or list gives false through the elvis.
            try {
                return view?.test?.preferences?.filter { p -> p.pName == "enableTestTimer" }
                    ?.get(0)?.pValue ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun shouldAnswerAllQuestions(): Boolean {
            try {
                return view?.test?.preferences?.filter { p -> p.pName == "shouldAnswerAll" }?.get(
                    0)?.pValue ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        fun allowQuestionSkipping(): Boolean {
            try {
                return view?.test?.preferences?.filter { p -> p.pName == "allowQuestionSkipping" }
                    ?.get(0)?.pValue ?: false
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }
    }
}
