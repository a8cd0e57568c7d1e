/*
 * Callbacks an options adapter uses to have its host render option text, size labels and report
 * attempts.
 */
package com.excel.testplayer.ui.player.questions.choice_question

import com.excel.testplayer.models.Option
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel

interface OptionAdapterListener {
    fun renderOptionText(view: UniversalWrapPanel, text: String, option: Option)
    fun getOptionLabelSize(): Float
    fun onQuestionAttempted()
}
