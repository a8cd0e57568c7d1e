/*
 * After a half-second pause, re-styles the test player's timer and question navigation bar to
 * match the panel's expanded or collapsed state, then notifies other listeners through the event
 * dispatcher. The launch mode stored in TestInput decides whether the timer is hidden or
 * review-mode UI is set up. The fragment's isExpanded flag picks the timer's colour scheme, and
 * the presenter's skipping rule sets the navigation bar's visibility.
 */
package com.excel.testplayer.ui.player

import android.view.View

import androidx.core.content.ContextCompat

import com.excel.testplayer.R
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

suspend fun TestPlayerFragment.animateExpandCollapseToggle() {

    // Wait before updating the UI after the toggle
    delay(500)
    // The UI work runs in a coroutine launched on uiScope, so this function returns once the delay
    // is over without waiting for that work to finish.
    uiScope.launch {
        when (TestInput.launchType) {
            TestLaunchType.FEEDBACK, TestLaunchType.SURVEY -> {
                binding.timerText.visibility = View.INVISIBLE
            }
            TestLaunchType.FEEDBACK_REVIEW, TestLaunchType.REVIEW -> {
                initReviewModeUI()
            }
            else -> {}
        }
        // isExpanded is read when the launched block runs, not when the toggle started. Expanded
        // uses the active action colour; collapsed uses the on-primary text colour.
        val toggleExpanded = isExpanded
        if (toggleExpanded) {
            binding.timerText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpActiveActionButtonColorOnLightBg
                )
            )
            // Index 0 is the start-side compound drawable. The safe call skips tinting when the
            // timer has no icon there.
            binding.timerText.compoundDrawables[0]?.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpActiveActionButtonColorOnLightBg
                )
            )
        } else {
            binding.timerText.setTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpTextColorOnPrimaryBg
                )
            )
            binding.timerText.compoundDrawables[0]?.setTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.tpTextColorOnPrimaryBg
                )
            )
        }

        // The bar is shown only when a presenter exists and forbids skipping. A null presenter
        // gives null, which is not false, so the bar is hidden.
        if (presenter?.allowQuestionSkipping() == false) {
            binding.questionSimpleNavView.root.visibility = View.VISIBLE

        } else {
            binding.questionSimpleNavView.root.visibility = View.GONE
        }
        // Listeners are notified only after the visibility and colour changes above have been
        // applied.
        eventDispatcher.dispatchExpandCollapseEvent()
    }
}
