package com.excel.testplayer.utils

/*
*Interface        : NetworkStatusListener
*Package          : com.excel.testplayer.utils.NetworkStatusListener
*Description      : This Interface is used for getting network status while network status is changed
*/
interface NetworkStatusListener {
    /**
     * Called with true from onAvailable and false from onLost of a network.
     */
    fun onStatusChange(connected: Boolean)
}
