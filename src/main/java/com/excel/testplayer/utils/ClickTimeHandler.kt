package com.excel.testplayer.utils

import android.os.SystemClock

/*
*Class            : ClickTimeHandler
*Package          : com.excel.testplayer.utils.ClickTimeHandler
*Description      : This class updates clicked time for avoid multiple click events
*/
object ClickTimeHandler {
    private var clickedTime = SystemClock.elapsedRealtime()
    private const val CLICKS_GAP_IN_MILLIS = 1000

    fun isClickable(): Boolean {
        // A click passes only if more than 1000 ms passed since the last accepted one. Clicks in
        // the first second after this object loads are rejected too.
        return if(SystemClock.elapsedRealtime() - CLICKS_GAP_IN_MILLIS > clickedTime) {
            clickedTime = SystemClock.elapsedRealtime()
            true
        } else
            false
    }
}
