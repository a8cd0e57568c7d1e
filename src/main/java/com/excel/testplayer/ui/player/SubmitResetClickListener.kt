package com.excel.testplayer.ui.player

import android.view.View

class SubmitResetClickListener(
    private val handler: TestPlayerFragment.SubmissionHandler,
    private val forceSubmit: Boolean,
) : View.OnClickListener {
    /**
     * Ignores the clicked view and forceSubmit; only clears the fragment's in-progress flag.
     */
    override fun onClick(v: View?) {
        // Allows the test to be submitted again
        handler.fragment.submitInProgress = false
    }
}
