/*
 * Callbacks that report how a test submission ended, plus a request to repeat it.
 */
package com.excel.testplayer.ui.player.submit

interface SubmissionStatusListener {
    fun onSubmissionSuccess()
    fun onSubmissionCancel()
    fun onSubmissionFailed()
    fun onRepeatClick()
}
