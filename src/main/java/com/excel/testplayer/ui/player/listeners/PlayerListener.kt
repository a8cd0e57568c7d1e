/*
 * Contract for an implementer that supplies a question response and reacts to visibility,
 * font-size, reload, reset, passage-boundary and expand/collapse events.
 */
package com.excel.testplayer.ui.player.listeners

import com.excel.testplayer.api.PayloadDataModel

interface PlayerListener {
    fun getQuestionResponse(): PayloadDataModel.QuestionResponse
    fun onInVisibleToUser()
    fun onVisibleToUser()
    fun onFontSizeChange()
    fun reload()
    fun onReset()
    fun onPassageBoundaryChange(value: Int)
    fun onExpandCollapseToggle()
}
