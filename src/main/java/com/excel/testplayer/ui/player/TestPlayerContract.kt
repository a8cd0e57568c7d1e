/*
 * Declares the view side of the test player: the current test plus timer tick, finish and no-limit
 * callbacks.
 */
package com.excel.testplayer.ui.player

import com.excel.testplayer.models.Test

interface TestPlayerContract {
    interface View {
        val test: Test?
        fun onTimerFinish()
        fun onTimerTick(timeText: String)
        fun onNoTimerLimit()
    }
}
