/*
 * Shows a test's name, remaining attempts and submissions, question count and maximum score in a
 * bottom sheet. All values are read once in onViewCreated from the Test passed in. Rows are then
 * hidden by review mode and by the launch type in TestInput.launchType.
 */
package com.excel.testplayer.ui.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.excel.testplayer.databinding.ViewTestInfoBinding
import com.excel.testplayer.models.Test
import com.excel.testplayer.utils.TestUtils
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

// The default is for the fragment manager re-creating a shown sheet when the activity is recreated;
// the player then closes the screen.
class TestInfoBottomSheetDialog(val test: Test = Test().apply { numOfSubmitsAllowed = null }) : BottomSheetDialogFragment() {
    private lateinit var testInfoViewBinding: ViewTestInfoBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        testInfoViewBinding = ViewTestInfoBinding.inflate(layoutInflater, null, false)
        return testInfoViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        testInfoViewBinding.testNameTextView.text = test.testName

        // A missing or non-numeric allowed count gives null, and the label then shows the text
        // null. A missing or non-numeric attempts count is taken as 0; for example, allowed "3"
        // with attempts "1" shows Remaining Attempts: 2.
        val allowedAttempts = test.numOfAttemptsAllowed?.toIntOrNull()
        val remainingAttempts = allowedAttempts?.minus(test.attempts?.toIntOrNull() ?: 0)

        // Null allowed submissions give null remaining; for example, 5 allowed with submits null
        // shows Remaining Submissions: 5.
        val allowedSubmissions = test.numOfSubmitsAllowed?.toInt()
        val attemptedSubmissions = test.submits
        val remainingSubmissions = allowedSubmissions?.minus(attemptedSubmissions ?: 0)

        testInfoViewBinding.attemptsTextView.text = "Remaining Attempts: $remainingAttempts"
        testInfoViewBinding.submissionsTextView.text = "Remaining Submissions: $remainingSubmissions"
        testInfoViewBinding.questionsTextView.text = "Total Questions: ${test.totalQuestions}"
        testInfoViewBinding.maxScoreTextView.text = "Maximum Score: ${TestUtils.getFormattedText(test.totalMarks)}"

        // Review mode hides only the attempts and submissions rows; the maximum score row stays.
        if (test.isInReviewMode) {
            testInfoViewBinding.attemptsTextView.visibility = View.GONE
            testInfoViewBinding.submissionsTextView.visibility = View.GONE
        }

        // This check runs after the review-mode check and independently of it. For these feedback
        // and survey launch types, the maximum score row is hidden as well.
        when (TestInput.launchType) {
            TestLaunchType.FEEDBACK,
            TestLaunchType.FEEDBACK_REVIEW,
            TestLaunchType.CLT_FEEDBACK,
            TestLaunchType.SURVEY -> {
                testInfoViewBinding.attemptsTextView.visibility = View.GONE
                testInfoViewBinding.submissionsTextView.visibility = View.GONE
                testInfoViewBinding.maxScoreTextView.visibility = View.GONE
            }
            else -> {}
        }
    }
}
