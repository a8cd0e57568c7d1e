/*
 * Shows one fill-in-the-blank question: it renders the passage and question text and, in review
 * mode, the correct answers and feedback, then updates the view on player events. The host
 * TestPlayerFragment supplies the saved passage height and the font increase. The delegate gets
 * expand toggles, link taps, passage boundary changes and answer updates. A draggable handle sets
 * the passage area's top margin and reports it on release. GenericTextWatcher stores typed text in
 * the matching option, then recomputes each option's selected flag and the question's attempted
 * flag.
 */
package com.excel.testplayer.ui.player.questions.fib

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.databinding.TpFragmentQuestionFibBinding
import com.excel.testplayer.models.Option
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.base.QuestionFragment
import com.excel.testplayer.utils.TestLog

/**
 * Fragment for the Fill In the Blank question type. The defaults are for the fragment manager
 * re-creating a page when the activity is recreated; the player then closes the screen.
 */
class FIBQuestionFragment(val delegate: QuestionListener? = null, var wrapper: QuestionWrapper = QuestionWrapper(Question(), Section(), 1f)): QuestionFragment(wrapper), FibAdapterListener {

    /**
     * Set first in init, and every override below reads it, so calling one earlier throws
     * UninitializedPropertyAccessException, which only onPassageBoundaryChange catches.
     */
    private lateinit var binding: TpFragmentQuestionFibBinding

    override fun layoutId(): Int =
        R.layout.tp_fragment_question_fib

    override fun init(view: View, savedInstanceState: Bundle?) {
        binding = TpFragmentQuestionFibBinding.bind(view)
        super.init(view, savedInstanceState)
        binding.expandCollapseImageView.setOnClickListener {
            delegate?.onExpandCollapseToggle(this)
        }
        toggleExpandButton(binding.expandCollapseImageView)
        if (isExpanded) {
            binding.questionNumberTextView.visibility = View.VISIBLE
        } else {
            binding.questionNumberTextView.visibility = View.GONE
        }
        binding.scoreTextView.text = "Score: ${wrapper.question.marks}"
        // getInt returns 0 for a missing key, so the label is skipped only when there are no
        // arguments at all; with arguments but no pos it reads Q: 0.
        val pos = arguments?.getInt("pos")
        if (pos != null) {
            binding.questionNumberTextView.text = "Q: $pos"
        }

        startDataRendering()

        setPassageOnTouchListener()
        // Assumes the parent is a TestPlayerFragment; any other host throws here. A positive saved
        // height is reapplied so this page opens with the same passage boundary.
        val passageHeight = (parentFragment as TestPlayerFragment).passageAccessArea
        if (passageHeight > 0) {
            onPassageBoundaryChange(passageHeight)
        }
    }

    private fun startDataRendering() {
        renderPassage()
        renderQuestion()
        if (wrapper.inReviewMode) {
            // Built anew on each render, so a font change also refreshes the correct-answer list.
            binding.reviewSolutionRecyclerView.adapter = CorrectAnsAdapter(wrapper, this)
            binding.reviewSolutionRecyclerView.visibility = View.VISIBLE
            renderFeedback()
        }
    }

    override fun onURLClick(url: String) {
        delegate?.playLink(url)
    }

    override fun getScoreTextView(): TextView {
        return binding.scoreTextView
    }

    /**
     * Lets the user drag the resize handle to change the height of the passage area,
     * clamped between the initial offset and the measured passage height.
     */
    private fun setPassageOnTouchListener() {
        var dY = 0f
        var initialY = 200f
        var previousY = 0
        val listener = object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stops ancestors from the third parent up from intercepting, so an enclosing
                // scroll does not take over the drag.
                v.parent.parent.parent.requestDisallowInterceptTouchEvent(true)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (initialY == 0f) {
                            initialY = v.y
                        }
                        // Offset between the handle's top and the finger, so the handle keeps its
                        // grip point while moving.
                        dY = v.y - event.rawY
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val params = v.layoutParams as ConstraintLayout.LayoutParams

                        var top = event.rawY + dY
                        // Clamp: with initialY 200 and a measured passage height of 600, a raw
                        // position of 170 becomes 200 and 750 becomes 600; if the passage is
                        // shorter than 200, the upper bound wins.
                        if (top.toInt() < initialY) {
                            top = initialY
                        }
                        if (top > binding.passageContainerView.measuredHeight) {
                            top = binding.passageContainerView.measuredHeight.toFloat()
                        }
                        // This keeps the last clamped margin for ACTION_UP. A tap with no move
                        // reports the value from the previous drag, or nothing if there was none.
                        previousY = top.toInt()
                        params.topMargin = previousY
                        v.layoutParams = params
                        TestLog.print(" v.y: ${v.y}  top: $top passageHeight: ${binding.passageContainerView.measuredHeight}")
                    }
                    MotionEvent.ACTION_UP -> {
                        // Hands the final margin to the delegate; the handle itself was already
                        // moved during ACTION_MOVE.
                        if (previousY > 0) delegate?.onPassageBoundaryChange(previousY)
                    }
                }
                return true
            }
        }
        binding.passageResizeImageView.setOnTouchListener(listener)
    }

    private fun renderPassage() {
        if (!wrapper.question.passageCode.isNullOrBlank()) {
            // Cleared first so repeated renders, as on font change, do not stack duplicate views.
            binding.passageContainerView.removeAllViews()
            renderPassage(binding.passageContainerView)
        } else {
            hidePassageLayout()
        }
    }

    private fun hidePassageLayout() {
        binding.passageContainerMainView.visibility = View.GONE
    }

    private fun renderQuestion() {
        binding.questionTextContainerView.removeAllViews()
        renderQuestion(binding.questionTextContainerView)
    }

    private fun renderFeedback() {
        val feedback = wrapper.question.feedback
        if (!feedback.isNullOrBlank()) {
            binding.feedBackHeaderTextView.visibility = View.VISIBLE
            binding.feedBackTextContainerView.visibility = View.VISIBLE
            binding.feedBackTextContainerView.removeAllViews()
            renderFeedback(binding.feedBackTextContainerView)
        }
    }

    override fun onExpandCollapseToggle() {
        toggleExpandButton(binding.expandCollapseImageView)
        if (isExpanded) {
            binding.questionNumberTextView.visibility = View.VISIBLE
        } else {
            binding.questionNumberTextView.visibility = View.GONE
        }
    }

    override fun onReset() {
        // Only the question text is rebuilt; passage and review views stay as they are.
        renderQuestion()
    }

    override fun onFontSizeChange() {
        startDataRendering()
    }

    override fun onPassageBoundaryChange(value: Int) {
        // Caught so a call arriving before init, or with a handle whose params are not
        // ConstraintLayout params, is only logged.
        try {
            val params = binding.passageResizeImageView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = value
            binding.passageResizeImageView.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getOptionLabelSize(): Float {
        // Pixel size of the SP_17 dimension plus the host's font increase.
        return resources.getDimension(R.dimen.SP_17) + (parentFragment as TestPlayerFragment).fontIncreaseBy
    }

    override fun getQuestionResponse(): PayloadDataModel.QuestionResponse {
        return wrapper.questionResponse
    }

    override fun reload() {}

    inner class GenericTextWatcher(private val mEditText: EditText, var mEditing: Boolean) : TextWatcher {

        var oldlength = 0

        override fun afterTextChanged(s: Editable) {
            // The EditText tag holds the option uid; the lookup relies on Option equality matching
            // an Option built from that uid alone.
            val uid = mEditText.tag.toString()
            val value = mEditText.text.toString()
            val option = Option(uid)
            // Edits in review mode, or on a question without options, change nothing and notify no
            // one.
            if (!wrapper.inReviewMode && wrapper.question.options != null) {
                if (wrapper.question.options!!.contains(option)) {
                    wrapper.question.options!![wrapper.question.options!!.indexOf(option)].userEnteredText = value
                }
                // Recomputed for every option, not just the edited one: blanks holding only spaces
                // count as unanswered.
                wrapper.question.options!!.forEach {
                    it.selected = !it.userEnteredText.isNullOrBlank()
                }

                // Attempted if any blank is selected; for example, texts "  " and "4" give
                // selected false and true, so the question is attempted.
                wrapper.question.isAttempted = false
                for (eachOption in wrapper.question.options!!) {
                    if (eachOption.selected) {
                        wrapper.question.isAttempted = true
                    }
                }
                delegate?.onUserResponse()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }

    }
}
