package com.excel.testplayer.ui.player.questions.unsupported

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.base.QuestionFragment

/**
 * This is the fallback fragment for question types with no player. It shows a fixed layout and
 * only forwards link clicks. The defaults are for the fragment manager re-creating a page when the
 * activity is recreated; the player then closes the screen.
 */
class UnSupportedQuestion(
    val delegate: QuestionListener? = null,
    wrapper: QuestionWrapper = QuestionWrapper(Question(), Section(), 1f)
) :
    QuestionFragment(wrapper) {

    var wrapper: QuestionWrapper = wrapper

    override fun layoutId(): Int {
        return R.layout.tp_test_question_unsupported_layout
    }

    override fun init(view: View, savedInstanceState: Bundle?) {

        super.init(view, savedInstanceState)
    }


    override fun reload() {

    }

    override fun getQuestionResponse(): PayloadDataModel.QuestionResponse {
        // It returns an empty default response, so no answer is reported for this question.
        return PayloadDataModel.QuestionResponse()
    }

    override fun getScoreTextView(): TextView? {
        return null
    }

    override fun onPassageBoundaryChange(value: Int) {
    }

    override fun onExpandCollapseToggle() {
    }

    override fun onFontSizeChange() {

    }

    override fun onReset() {

    }

    /**
     * Link clicks are dropped when there is no delegate.
     */
    override fun onURLClick(url: String) {
        delegate?.playLink(url)
    }


}
