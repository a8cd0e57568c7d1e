/*
 * Callbacks for link playback, user responses, passage-boundary changes and expand/collapse
 * requests from a question fragment.
 */
package com.excel.testplayer.ui.player.listeners

import androidx.fragment.app.Fragment

interface QuestionListener {
    fun playLink(url: String?)
    fun onUserResponse()
    fun onPassageBoundaryChange(value: Int)
    fun onExpandCollapseToggle(questionFragment: Fragment)
}
