/*
 * Callback that the filter sheet calls when the user dismisses it while it is resumed.
 */
package com.excel.testplayer.ui.player

interface FilterListener {
    fun onFilterDismiss()
}
