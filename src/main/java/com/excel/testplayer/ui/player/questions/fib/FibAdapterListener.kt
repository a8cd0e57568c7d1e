/*
 * Lets CorrectAnsAdapter ask its host fragment for the option label size.
 */
package com.excel.testplayer.ui.player.questions.fib

interface FibAdapterListener {

    fun getOptionLabelSize(): Float

}
