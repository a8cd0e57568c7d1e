/*
 * Callbacks that the match-the-following adapters use to draw an option's text into a row's panel
 * and to report that the question was attempted.
 */
package com.excel.testplayer.ui.player.questions.mtf

import androidx.recyclerview.widget.RecyclerView

import com.excel.testplayer.models.Option
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel

interface MTFOptionAdapterListener {
    fun getOptionLabelSize(): Float
    fun renderOptionText(
        view: UniversalWrapPanel,
        text: String,
        option: Option
    )

    fun startDragging(viewHolder: RecyclerView.ViewHolder)
    fun onQuestionAttempted()
}
