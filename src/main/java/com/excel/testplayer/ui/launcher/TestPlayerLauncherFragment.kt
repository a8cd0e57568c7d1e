/*
 * Shows the launch screen that loads a test and either starts the player at once or first shows
 * the test's details. init scopes TestPlayerViewModel to the activity and observes its test and
 * error values, then supplies the test from injected JSON, from a bundled asset in offline mode,
 * or from a download. When a test arrives, onTestAvailable hands it and its questions to
 * TestPlayerActivity, then either launches TestPlayerFragment directly or checks remaining
 * attempts and animates in the info panel. Every failure path shows a dialog that reports the
 * close to TestInput.callBackListener and finishes the activity.
 */
package com.excel.testplayer.ui.launcher

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.transition.AutoTransition
import androidx.transition.Fade
import androidx.transition.TransitionManager

import com.excel.testplayer.R
import com.excel.testplayer.base.TestBaseFragment
import com.excel.testplayer.base.TestPlayerActivity
import com.excel.testplayer.databinding.TpFragmentTestLauncherBinding
import com.excel.testplayer.models.Test
import com.excel.testplayer.models.TestAPIResponse
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.view_model.TestPlayerRepository
import com.excel.testplayer.ui.view_model.TestPlayerViewModel
import com.excel.testplayer.ui.view_model.TestViewModelFactory
import com.excel.testplayer.utils.Constants
import com.excel.testplayer.utils.TestPlayerTransitionSet
import com.excel.testplayer.utils.TestUtils
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.excel.testplayer.wrapper.TestPlayerWorkMode
import com.google.gson.Gson

import java.io.IOException
import java.math.RoundingMode
import java.nio.charset.Charset
import java.text.DecimalFormat

import org.json.JSONException
import org.json.JSONObject

internal class TestPlayerLauncherFragment : TestBaseFragment(), TestPlayerLauncherContract.View {

    private lateinit var binding: TpFragmentTestLauncherBinding

    private lateinit var testViewModel: TestPlayerViewModel

    override fun layoutId(): Int = R.layout.tp_fragment_test_launcher

    override fun init(view: View, savedInstanceState: Bundle?) {
        binding = TpFragmentTestLauncherBinding.bind(view)
        // The ViewModel is scoped to the activity, not this fragment, so TestPlayerFragment gets
        // the same instance with the loaded test and density already set.
        testViewModel =
            ViewModelProvider(requireActivity(), TestViewModelFactory(TestPlayerRepository()))[TestPlayerViewModel::class.java]
        testViewModel.density.value = resources.displayMetrics.density

        // Only the test value is watched. questionsList is read at the moment the test changes, so
        // the questions must already be set by then or null is passed.
        testViewModel.test.addObserver(this, object : Observer<Test?> {
            override fun onChanged(test: Test?) {
                this@TestPlayerLauncherFragment.onTestAvailable(test, testViewModel.questionsList.value)
            }
        }, true)

        // Only a true value shows the error dialog. False or null is ignored.
        testViewModel.testError.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                if (t == true) this@TestPlayerLauncherFragment.onError()
            }

        })

        // Branch order sets the priority: injected JSON wins even in offline mode, offline mode
        // reads the bundled asset, and anything else downloads over the network.
        when {
            TestInput.jsonTestData != null -> {
                testViewModel.setTestData(this.getTestObjectFromJsonObj())
            }

            TestInput.workMode == TestPlayerWorkMode.OFFLINE -> {
                testViewModel.setTestData(this.getDataFromJsonFile())
            }

            else -> {
                //Call load test api
                testViewModel.downloadTest()
            }
        }

        binding.testInfoView.startTestButton.setOnClickListener {
            // The button is disabled before launching so repeated taps cannot commit several
            // player fragments.
            binding.testInfoView.startTestButton.isEnabled = false
            launchTestPlayer()
        }
    }

    /**
     * Parses the injected JSON into the response wrapper and returns its test. Any parse exception
     * yields null.
     */
    private fun getTestObjectFromJsonObj() : Test? {
        return try {
            val jsonResponse = Gson().fromJson(TestInput.jsonTestData.toString(), TestAPIResponse::class.java)
            // The feedback flag sits on the response wrapper, so it is copied onto the test before
            // returning. A null test skips the copy and returns null.
            jsonResponse.test?.isFeedBackGiven = jsonResponse.isFeedBackGiven
            jsonResponse.test
        } catch (e : Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Works like getTestObjectFromJsonObj but parses the bundled asset from readJSON. Any
     * exception during parsing yields null.
     */
    private fun getDataFromJsonFile(): Test? {
        val jsonObject = this.readJSON()
        return try {

            val jsonResponse = Gson().fromJson(jsonObject.toString(), TestAPIResponse::class.java)
            jsonResponse.test?.isFeedBackGiven = jsonResponse.isFeedBackGiven
            jsonResponse.test
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Reads the whole asset into a buffer sized by available() and decodes it with the platform
     * default charset. Both an IOException and a JSONException return null instead of throwing.
     */
    override fun readJSON(): JSONObject? {
        val json: String?
        try {
            val inputStream = context?.assets?.open("ABP2.json")
            val size = inputStream?.available()
            val buffer = size?.let { ByteArray(it) }
            inputStream?.read(buffer)
            inputStream?.close()
            json = buffer?.let {
                Charset.defaultCharset()?.let { it1 ->
                    String(
                        it,
                        it1
                    )
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
        try {
            return JSONObject(json)
        } catch (e: JSONException) {
            e.printStackTrace()
            return null
        }
    }

    override fun showProgress() {
    }

    override fun hideProgress() {
    }

    override fun onTestAvailable(test: Test?, questionsList: ArrayList<QuestionWrapper>?) {
        // Clearing the injected JSON means a later init no longer takes the injected-data branch.
        TestInput.setJsonData(null)
        // A null test is treated as a load failure. A null question list is not rejected here and
        // becomes an empty list for the activity.
        if (test == null) onError()
        else if (questionsList != null && questionsList.isEmpty()) {
            Constants.dialogWithMessage(requireContext(),
                resources.getString(R.string.tp_question_not_available_message),
                resources.getString(R.string.info),
                resources.getString(R.string.ok),
                {
                    TestInput.callBackListener?.onTestClose(false)
                    activity?.finish()
                },
                null, null
            )
        } else {
            (activity as TestPlayerActivity).setTest(test)
            (activity as TestPlayerActivity).questionsList = questionsList?:arrayListOf()
            // Feedback, review and survey launches skip the info screen and the attempt check and
            // open the player at once.
            when (TestInput.launchType) {
                TestLaunchType.CLT_FEEDBACK,
                TestLaunchType.FEEDBACK,
                TestLaunchType.REVIEW,
                TestLaunchType.FEEDBACK_REVIEW,
                TestLaunchType.SURVEY -> {
                    launchTestPlayer()
                }

                else -> {
                    // Non-numeric strings also count as 0. For example, an allowed count of "0"
                    // shows the attempts-over dialog even when no attempts have been used.
                    val numOfAttemptsAllowed = test.numOfAttemptsAllowed?.toIntOrNull() ?: 0
                    val attempts = test.attempts?.toIntOrNull() ?: 0
                    // Missing counts default to 0. Attempts equal to the allowed count end the
                    // test. For example, 3 allowed with 1 used shows 2 remaining.
                    if (attempts >= numOfAttemptsAllowed) {
                        Constants.dialogWithMessage(requireContext(),
                            resources.getString(R.string.tp_attempts_or_submission_over_message),
                            resources.getString(R.string.info),
                            resources.getString(R.string.ok),
                            {
                                TestInput.callBackListener?.onTestClose(false)
                                activity?.finish()
                            },
                            null, null
                        )
                    } else {
                        binding.testNameTextView.text = "${test.testName}"
                        binding.testInfoView.attemptsTextView.text =
                            "${numOfAttemptsAllowed - attempts}"
                        // Remaining submissions are the allowed count minus submits, with missing
                        // submits treated as 0. For example, 5 allowed and 2 submits shows 3.
                        binding.testInfoView.submitsTextView.text =
                            "${
                                test.numOfSubmitsAllowed?.toInt()
                                    ?.minus(test.submits ?: 0)
                            }"
                        binding.testInfoView.questionsTextView.text = "${test.totalQuestions}"
                        binding.testInfoView.scoreTextView.text =
                            TestUtils.getFormattedText(test.totalMarks)
                        binding.testInfoView.durationTextView.text =
                            getDuration(test)
                        // The fields are filled before the panel is animated in, so they appear
                        // with their values.
                        showLaunchInfo()
                    }
                }
            }
        }
    }

    override fun onError() {
        Constants.dialogWithMessage(requireContext(),
            getErrorString(),
            resources.getString(R.string.info),
            resources.getString(R.string.ok),
            {
                TestInput.callBackListener?.onTestClose(false)
                activity?.finish()
            },
            null, null
        )
    }

    /**
     * Chooses the unavailable message by launch type: feedback types share one message, survey has
     * its own, and every other type gets the test message.
     */
    private fun getErrorString(): String {
        val str = when (TestInput.launchType) {
            TestLaunchType.FEEDBACK,
            TestLaunchType.CLT_FEEDBACK,
            TestLaunchType.FEEDBACK_REVIEW -> {
                resources.getString(R.string.tp_feedback_not_available_try_after_message)
            }
            TestLaunchType.SURVEY -> resources.getString(R.string.tp_survey_not_available_try_after_message)

            else -> resources.getString(R.string.tp_test_not_available_try_after_message)
        }
        return str
    }

    /**
     * Left empty, so a back press does nothing while this screen is showing.
     */
    override fun onBackPressed() {
        //Not available for launcher fragment
    }

    private fun showLaunchInfo() {
        try {
            val mainConst = binding.testLaunchMainView
            val viewsTransition = AutoTransition()
            viewsTransition.duration = 300
            // The delayed transition records the current positions, so applying the cloned
            // constraints next animates the views over 300 ms into the info layout's arrangement.
            TransitionManager.beginDelayedTransition(mainConst, viewsTransition)
            val constraintSet = ConstraintSet()
            // Only the constraints are taken from the info layout. The views themselves stay the
            // ones already bound here.
            constraintSet.clone(activity as Context, R.layout.tp_fragment_test_launcher_test_info)
            constraintSet.applyTo(mainConst)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun launchTestPlayer() {
        val fragment = TestPlayerFragment()
        fragment.sharedElementEnterTransition = TestPlayerTransitionSet()
        fragment.enterTransition = AutoTransition()
        // The fade is set on this fragment as its exit, while the player's enter and
        // shared-element transitions are set on the new fragment before the commit.
        exitTransition = Fade()
        fragment.sharedElementReturnTransition = TestPlayerTransitionSet()

        val transaction = parentFragmentManager.beginTransaction()
        // The test name view is passed as a shared element under its transition name, so the
        // player can animate it from this screen.
        transaction.addSharedElement(binding.testNameTextView, binding.testNameTextView.transitionName)
        transaction.replace(R.id.testFragmentContainer, fragment)
        transaction.commit()
    }

    private fun showNoNetworkView() {
        try {
            val mainConst = binding.testLaunchMainView
            val viewsTransition = AutoTransition()
            viewsTransition.duration = 300
            TransitionManager.beginDelayedTransition(mainConst, viewsTransition)
            val constraintSet = ConstraintSet()
            constraintSet.clone(activity as Context, R.layout.tp_fragment_test_launcher_test_info)
            constraintSet.applyTo(mainConst)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun getDuration(test: Test) : String {
        try {
            // The timer shows only when the first preference named enableTestTimer has a true
            // value. If no preference matches, get(0) throws and the catch returns the no-limit
            // text.
            val duration = if (test.preferences?.filter { it.pName == "enableTestTimer" }?.get(0)?.pValue?.or(false) == true) {
                // A missing remaining duration falls back to 1 second, which shows as 00:00:01.
                getDurationString(test.remainingDuration?.toInt()?:1)
            } else resources.getString(R.string.tp_no_limit_text)
            return duration
        } catch (e: Exception) {
            e.printStackTrace()
            return resources.getString(R.string.tp_no_limit_text)
        }
    }

    private fun roundOffDecimal(number: Double): Double {
        try {
            val df = DecimalFormat("#.##")
            df.roundingMode = RoundingMode.FLOOR
            return df.format(number).toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
            return number
        }
    }

    /**
     * Splits whole seconds into hours, minutes and seconds. For example, 3725 gives 1, 2 and 5, so
     * it returns 01:02:05.
     */
    private fun getDurationString(seconds: Int) : String {
        val hours = seconds / 3600
        val minutes = (seconds % 3600) / 60
        val secs = seconds % 60
        return twoDigitString(hours) + ":" + twoDigitString(minutes) + ":" + twoDigitString(secs)
    }

    /**
     * Pads a single digit with a leading zero, so 7 gives 07 and 12 stays 12. Zero returns 00
     * directly.
     */
    private fun twoDigitString(number: Int): String {
        if (number == 0) {
            return "00"
        }
        return if (number / 10 == 0) {
            "0$number"
        } else number.toString()
    }
}
