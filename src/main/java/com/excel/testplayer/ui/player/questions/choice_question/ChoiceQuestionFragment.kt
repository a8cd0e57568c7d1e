/*
 * Shows one choice question page inside the test player, with a passage, the question text, review
 * feedback and a list of options. During init the layout is bound, the page is rendered and the
 * passage handle gets its drag listener. The parent fragment is cast to TestPlayerFragment to read
 * the font increase and the saved passage margin. Option rows call back through
 * OptionAdapterListener, and attempts, links, expand toggles and passage margins are passed on to
 * the delegate. The delegate's calls for font size, expand and passage changes then reapply that
 * state to the bound views.
 */
package com.excel.testplayer.ui.player.questions.choice_question

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.excel.testplayer.R
import com.excel.testplayer.databinding.TpFragmentQuestionChoiceBinding
import com.excel.testplayer.models.Option
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel
import com.excel.testplayer.ui.player.questions.base.QuestionFragment
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType

// The defaults are for the fragment manager re-creating a page when the activity is recreated;
// the player then closes the screen.
class ChoiceQuestionFragment(
    val delegate: QuestionListener? = null,
    var question: QuestionWrapper = QuestionWrapper(Question(), Section(), 1f)
) : QuestionFragment(question), OptionAdapterListener {

    override fun layoutId() = R.layout.tp_fragment_question_choice
    private lateinit var binding: TpFragmentQuestionChoiceBinding

    override fun init(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned first because it is lateinit, and every line below reads it.
        binding = TpFragmentQuestionChoiceBinding.bind(view)
        super.init(view, savedInstanceState)
        binding.expandCollapseImageView.setOnClickListener {
            delegate?.onExpandCollapseToggle(this)
        }
        toggleExpandButton(binding.expandCollapseImageView)
        if (isExpanded) binding.questionNumberTextView.visibility = View.VISIBLE
        else binding.questionNumberTextView.visibility = View.GONE
        binding.scoreTextView.text = "Score: ${question.question.marks}"
        // Bundle.getInt gives 0 for a missing key, so a Bundle without "pos" shows "Q: 0"; a null
        // Bundle leaves the text as it is.
        arguments?.getInt("pos")?.let {
            binding.questionNumberTextView.text = "Q: $it"
        }
        startDataRendering()
        setPassageOnTouchListener()
        val passageAccessArea = (parentFragment as TestPlayerFragment).passageAccessArea
        // A stored margin of 0 means no drag has been reported, so the layout's own handle
        // position stays.
        if (passageAccessArea > 0) onPassageBoundaryChange(passageAccessArea)
    }

    private fun startDataRendering() {
        renderPassage()
        renderQuestion()
        if (TestInput.launchType == TestLaunchType.REVIEW) {
            renderFeedback()
        }
        // A new adapter is made on each render, so a font size change also rebuilds the options
        // with the new label size.
        binding.optionsRecyclerView.adapter = OptionsAdapter(question, this)
    }

    /////////////////////////////////
    // Options rendering extra methods
    override fun getOptionLabelSize(): Float {
        return resources.getDimension(R.dimen.SP_17) + (parentFragment as TestPlayerFragment).fontIncreaseBy
    }
    ////////////////////////////////

    private fun setPassageOnTouchListener() {
        // Lower bound for the handle's top margin; the ACTION_DOWN branch replaces it with v.y
        // only when it is 0.
        var initialYOfView = 200f
        var previousYOfView = 0
        var dy = 0f
        binding.passageResizeImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stops the scrolling ancestors three levels up from taking over the drag.
                v.parent.parent.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (initialYOfView == 0f) {
                            initialYOfView = v.y
                        }
                        // Offset between the handle's top and the finger, so the handle keeps its
                        // grab point; with v.y 300 and rawY 500, dy is -200.
                        dy = v.y - event.rawY
                    }
                    MotionEvent.ACTION_UP -> {
                        // Reports the last margin, skipped if no move happened since the
                        // listener was set.
                        if (previousYOfView > 0) delegate?.onPassageBoundaryChange(previousYOfView)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val layoutParams = v.layoutParams as ConstraintLayout.LayoutParams
                        // Continuing that example, a finger at rawY 650 gives a top of 450.
                        var top = event.rawY + dy
                        // Clamps the margin between the lower bound and the passage container's
                        // measured height; a top of 150 becomes 200.
                        if (top.toInt() < initialYOfView) top = initialYOfView
                        if (top > binding.passageContainerView.measuredHeight) top =
                            binding.passageContainerView.measuredHeight.toFloat()
                        previousYOfView = top.toInt()
                        layoutParams.topMargin = previousYOfView
                        v.layoutParams = layoutParams
                        TestLog.print(" v.y: ${v.y}  top: ${top} passageHeight: ${binding.passageContainerView.measuredHeight}")
                    }
                }
                // Every event is consumed, so the handle never passes touches on to its parents.
                return true
            }
        })
    }

    override fun onPassageBoundaryChange(value: Int) {
        // The exception is caught and printed, for example if the binding is not yet assigned or
        // the params are not ConstraintLayout params.
        try {
            (binding?.passageResizeImageView?.layoutParams as ConstraintLayout.LayoutParams).run {
                topMargin = value
                binding.passageResizeImageView.layoutParams = this
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getQuestionResponse() = question.questionResponse
    override fun onFontSizeChange() {
        // Re-renders passage, question, feedback and options so the new font size takes effect.
        startDataRendering()
    }

    override fun reload() {
        // Redraws the option rows from the current question state without making a new adapter.
        binding.optionsRecyclerView.adapter?.notifyDataSetChanged()
    }

    private fun renderPassage() {
        // A null or blank passage code hides the whole passage section.
        if(question.question.passageCode.isNullOrBlank()) hidePassageLayout()
        else {
            binding.passageContainerView.removeAllViews()
            renderPassage(binding.passageContainerView)
        }
    }

    override fun onQuestionAttempted() {
        delegate?.onUserResponse()
    }

    private fun hidePassageLayout() {
        binding.passageContainerMainView.visibility = View.GONE
    }

    private fun renderQuestion() {
        binding.questionTextContainerView.removeAllViews()
        renderQuestion(binding.questionTextContainerView)
    }

    private fun renderFeedback() {
        // The feedback views are only shown when feedback text exists; otherwise they stay as the
        // layout sets them.
        if (!question.question.feedback.isNullOrBlank()) {
            binding.feedBackHeaderTextView.visibility = View.VISIBLE
            binding.feedBackTextContainerView.visibility = View.VISIBLE
            binding.feedBackTextContainerView.removeAllViews()
            renderFeedback(binding.feedBackTextContainerView)
        }
    }

    override fun onURLClick(url: String) {
        delegate?.playLink(url)
    }

    override fun onExpandCollapseToggle() {
        toggleExpandButton(binding.expandCollapseImageView)
        if (isExpanded) binding.questionNumberTextView.visibility = View.VISIBLE
        else binding.questionNumberTextView.visibility = View.GONE
    }

    override fun onReset() {
        binding.optionsRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun renderOptionText(view: UniversalWrapPanel, text: String, option: Option) {
        // The panel is cleared first, so a recycled row does not keep the earlier option's views.
        view.removeAllViews()
        renderOption(view, text, option)
    }


    override fun getScoreTextView(): TextView {
        return binding.scoreTextView
    }
}
