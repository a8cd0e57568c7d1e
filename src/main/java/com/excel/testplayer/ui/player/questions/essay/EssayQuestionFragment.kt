/*
 * Shows an essay question with an optional passage and feedback, and keeps the typed answer within
 * a word limit. init binds the layout and renders the passage, the question and, in review
 * launches, the feedback. It then sets up the answer field and the draggable passage divider, and
 * either attaches a GenericTextWatcher or locks the field for review mode. The watcher trims text
 * that goes over the limit, updates the word counter and writes the answer into the first option
 * before notifying the delegate. The divider position is reported to the delegate on release and
 * applied through onPassageBoundaryChange, which init also calls with the parent player's stored
 * passageAccessArea.
 */
package com.excel.testplayer.ui.player.questions.essay

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputFilter.LengthFilter
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.util.TypedValue
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.base.getValue
import com.excel.testplayer.base.setValue
import com.excel.testplayer.databinding.TpFragmentQuestionEssayBinding
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.base.QuestionFragment
import com.excel.testplayer.utils.Constants
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType

/**
 * Essay answer screen. The typed answer lives in options[0].userEnteredText, and the word limit is
 * options[0].maxWordsAllowed, or 100 when that is null. The defaults are for the fragment manager
 * re-creating a page when the activity is recreated; the player then closes the screen.
 */
class EssayQuestionFragment(private val delegate: QuestionListener? = null, var question: QuestionWrapper = QuestionWrapper(Question(), Section(), 1f)) : QuestionFragment(question) {
    private lateinit var binding: TpFragmentQuestionEssayBinding

    override fun layoutId(): Int {
        return R.layout.tp_fragment_question_essay
    }

    override fun init(view: View, savedInstanceState: Bundle?) {
        // The binding is assigned before super.init because every override in this class, such as
        // getScoreTextView, reads it.
        binding = TpFragmentQuestionEssayBinding.bind(view)
        super.init(view, savedInstanceState)

        binding.expandCollapseImageView.setOnClickListener {
            delegate?.onExpandCollapseToggle(this)
        }
        // The question number label is shown only while the card is expanded, matching the toggle
        // state drawn on the button.
        toggleExpandButton(binding.expandCollapseImageView)

        if (isExpanded) {
            binding.questionNumberTextView.visibility = View.VISIBLE
        } else {
            binding.questionNumberTextView.visibility = View.GONE
        }

        binding.scoreTextView.text = "Score: ${question.question.marks}"

        val options = question.question.options
        // This restores a previously saved answer and its counter, for example 42 words against a
        // null limit shows "Words : 42 / 100". With a blank saved answer the counter keeps its
        // layout text.
        if (options != null && options.size > 0) {
            val userEnteredText = options[0].userEnteredText
            if(!userEnteredText.isNullOrBlank()) {
                binding.essayEditText.setValue(userEnteredText)
                val wordsCount = question.countWords(userEnteredText)
                binding.essayWordsCountTextView.text= "Words : $wordsCount / ${options[0].maxWordsAllowed ?: 100}"
            }
        }

        // The question number comes from the "pos" argument; without arguments the label keeps its
        // layout text.
        arguments?.let {
            val pos = it.getInt("pos")
            binding.questionNumberTextView.text = "Q: $pos"
        }


        startDataRendering()
        setPassageOnTouchListener()

        // The parent is cast to TestPlayerFragment, so this page only works hosted inside the
        // player. A positive stored boundary moves the passage divider to where the user last left
        // it.
        val passageAccessArea = (parentFragment as TestPlayerFragment).passageAccessArea
        if (passageAccessArea > 0) {
            onPassageBoundaryChange(passageAccessArea)
        }


        // Suppresses the text selection menu (copy/paste) on the essay field
        binding.essayEditText.customSelectionActionModeCallback = object : ActionMode.Callback {
            override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
            override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
            override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean = false
            override fun onDestroyActionMode(mode: ActionMode?) {
            }
        }
        // Long clicks are consumed and selection is disabled as well, so no selection handles or
        // menu can start on the field.
        binding.essayEditText.setOnLongClickListener { true }
        binding.essayEditText.isLongClickable = false
        binding.essayEditText.setTextIsSelectable(false)
        binding.essayEditText.background=ContextCompat.getDrawable(requireContext(), R.drawable.fib_edit_text_bg)
        binding.essayEditText.movementMethod = ScrollingMovementMethod()

        // While a finger is on the field, the grandparent is told not to intercept, so vertical
        // drags scroll the answer text instead of the page. Interception is allowed again on
        // ACTION_UP. Returning false keeps the field's own cursor and typing handling.
        binding.essayEditText.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                when (v.id) {
                    binding.essayEditText.id -> {
                        v.parent.parent.requestDisallowInterceptTouchEvent(true)
                        if (event.action and MotionEvent.ACTION_MASK == MotionEvent.ACTION_UP) {
                            v.parent.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })

        // It starts with only the shared input filter and no length cap.
        setFilters(0)
        // In review mode no watcher is attached, so the answer is never changed or reported. The
        // field is disabled and its line count raised so the full answer is visible.
        if (!question.inReviewMode) {
            binding.essayEditText.addTextChangedListener(GenericTextWatcher())
        } else {
            val editText: EditText = binding.essayEditText
            editText.setOnKeyListener(null)
            editText.isEnabled = false
            editText.isFocusable = false
            editText.isCursorVisible = false
            binding.essayEditText.setMaxLines(1000)
            binding.essayEditText.invalidate()
        }


    }


    /**
     * These are the filters currently set on the answer field; setFilters replaces them on every
     * call.
     */
    private var filterArray: Array<InputFilter?>?=null
    /**
     * A maxLength of 0 installs only Constants.editTextFilter. A positive value adds a
     * LengthFilter at that length, for example setFilters(57) caps the field at 57 characters.
     * Existing filters are cleared first.
     */
    private fun setFilters(maxLength: Int) {
        if (filterArray != null) {
            filterArray = null
            binding.essayEditText.setFilters(arrayOfNulls<InputFilter>(0))
        }
        try {
            filterArray = arrayOfNulls<InputFilter>(if (maxLength > 0) 2 else 1)
            filterArray!![0] = Constants.editTextFilter
            if (maxLength > 0) {
                filterArray!![1] = LengthFilter(maxLength)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
        binding.essayEditText.setFilters(filterArray);

    }

    override fun getScoreTextView(): TextView {
        return  binding.scoreTextView

    }

    /**
     * Font size changes also run this method, so text sizes are recomputed as the base dimension
     * plus the font preference offset, in pixels. Feedback is rendered only when the test is
     * launched in REVIEW mode.
     */
    private fun startDataRendering() {
        renderPassage()
        renderQuestion()
        binding.essayEditText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
             resources.getDimension(R.dimen.SP_16)+getFontSizePreferenceValue()
        )
        binding.essayWordsCountTextView.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
             resources.getDimension(R.dimen.SP_15)+getFontSizePreferenceValue()
        )
        if (TestInput.launchType === TestLaunchType.REVIEW) {
            renderFeedback()

        }
    }

    private fun renderPassage() {
        // The passage area is filled only for a non-blank passageCode; otherwise the whole passage
        // block is hidden.
        if (question.question.passageCode != null && !question.question.passageCode.isNullOrBlank() ) {
            binding.passageContainerView.removeAllViews()
            renderPassage(binding.passageContainerView)
            return
        }
        hidePassageLayout()
    }

    private fun hidePassageLayout() {
        binding.passageContainerMainView.visibility = View.GONE
    }

    private fun renderQuestion() {
        binding.questionTextContainerView.removeAllViews()
        renderQuestion(binding.questionTextContainerView)
    }

    private fun renderFeedback() {
        // Feedback views are made visible only when there is non-blank feedback; otherwise they
        // keep their layout visibility.
        if (question.question.feedback != null && !question.question.feedback.isNullOrBlank()) {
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

        if (isExpanded) {
            binding.questionNumberTextView.visibility = View.VISIBLE
        } else {
            binding.questionNumberTextView.visibility = View.GONE
        }
    }

    /**
     * After the text is cleared, the question is marked unattempted and the delegate is told the
     * response changed.
     */
    override fun onReset() {
        binding.essayEditText.setValue("")
        question.question.isAttempted = false
        delegate?.onUserResponse()
    }

    override fun onFontSizeChange() {
        startDataRendering()
    }

    /**
     * value is the divider's top margin in pixels. A failing layout-params cast is printed and
     * ignored.
     */
    override fun onPassageBoundaryChange(value: Int) {
        try {
            var params = binding.passageResizeImageView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = value
            binding.passageResizeImageView.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun reload() {
    }

    override fun getQuestionResponse(): PayloadDataModel.QuestionResponse {
        return question.questionResponse
    }

    /**
     * The handle drags the passage divider vertically, and each gesture is consumed by returning
     * true. The great-grandparent is kept from intercepting so the page does not scroll during the
     * drag.
     */
    private fun setPassageOnTouchListener() {
        binding.passageResizeImageView.setOnTouchListener(object : View.OnTouchListener {
            private var initialTouchY = 0.0f
            var previousYOfView = 0
            // This is the lowest allowed top margin. It starts at 200 and is replaced by the
            // view's y only if it is ever 0.
            private var initialYOfView = 200.0F

            override fun onTouch(v: View, event: MotionEvent): Boolean {
                v.parent.parent.parent.requestDisallowInterceptTouchEvent(true)
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (initialYOfView == 0.0F) initialYOfView = v.y
                        // This stores the offset between the handle top and the finger's screen Y.
                        // For example, v.y 300 and rawY 800 give -500.
                        initialTouchY = v.y - event.rawY
                    }
                    // The final margin is reported only after a move has set a positive value.
                    MotionEvent.ACTION_UP -> if (previousYOfView > 0) delegate?.onPassageBoundaryChange(previousYOfView)
                    MotionEvent.ACTION_MOVE -> {
                        val params = v.layoutParams as ConstraintLayout.LayoutParams
                        // Continuing the example, rawY 900 gives top 400. It is clamped to at
                        // least initialYOfView and at most the passage container's measured
                        // height, so with a height of 350 the margin becomes 350.
                        var top = event.rawY + initialTouchY
                        if (top.toInt() < initialYOfView) top = initialYOfView
                        if (top > binding.passageContainerView.measuredHeight) {
                            top = binding.passageContainerView.measuredHeight.toFloat()
                        }
                        previousYOfView = top.toInt()
                        params.topMargin = previousYOfView
                        v.layoutParams = params
                        TestLog.print(" v.y: " + v.y + "  top: " + top + " passageHeight: " + binding.passageContainerView.measuredHeight)
                    }
                }
                return true
            }
        })
    }

    /**
     * Enforces the word limit on each edit and keeps the first option's userEnteredText and the
     * attempted flag in sync with the field.
     */
    inner class GenericTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            if (!question.inReviewMode) {
                val options = question.question.options
                if (options != null && options.size > 0) {
                    val wordsCount = question.countWords(s.toString())
                    // count 0 means characters are only being inserted. If the text is already
                    // over the limit, the length is capped at the current character count so the
                    // insert is blocked. Any other edit restores the uncapped filters.
                    if (count == 0) {
                        val maxWords = options[0].maxWordsAllowed ?: 100
                        if (wordsCount > maxWords) {
                            setFilters( binding.essayEditText.getValue().length)

                            return
                        }
                    }
                    setFilters(0)
                }
            }
        }

        /**
         * Drops everything from the last space on, for example "one two three" gives "one two".
         */
        private fun removeLastWord(str: String): String {
            val index = str.lastIndexOf(" ")
            return str.substring(0, index)
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            if (!question.inReviewMode) {
                val options = question.question.options
                if (options != null && options.size > 0) {
                    var wordsCount = question.countWords(s.toString())
                    TestLog.print("count $count start $start before $before")
                    val maxWords = options[0].maxWordsAllowed ?: 100
                    // The watcher is removed before the text is rewritten so setValue does not
                    // re-enter this method. Whole trailing words are dropped until the count fits,
                    // for example with a limit of 3, "a b c d" becomes "a b c". The cursor is then
                    // moved to the end and a fresh watcher is attached.
                    if (wordsCount > maxWords) {
                        binding.essayEditText.removeTextChangedListener(this)
                        var removeLastWord = binding.essayEditText.getValue().trim()
                        while (question.countWords(removeLastWord) > maxWords) {
                            removeLastWord = removeLastWord(removeLastWord).trim()
                        }
                        binding.essayEditText.setValue(removeLastWord.trim())
                        binding.essayEditText.setSelection(binding.essayEditText.getValue().trim().length)
                        wordsCount = question.countWords(binding.essayEditText.getValue().trim())
                        binding.essayEditText.requestFocus()

                        binding.essayEditText.addTextChangedListener(GenericTextWatcher())
                    }

                    // The counter shows the count after any trimming, against the same default
                    // limit of 100.
                    binding.essayWordsCountTextView.text = "Words : $wordsCount / ${options[0].maxWordsAllowed ?: 100}"
                }
            }
        }

        override fun afterTextChanged(s: Editable) {
            if (!question.inReviewMode) {
                val options = question.question.options
                if (options != null && options.size > 0) {
                    val option = options[0]
                    // The stored answer is the field's full current value. Attempted is true only
                    // when it contains non-whitespace text.
                    option.userEnteredText = binding.essayEditText.getValue()
                    question.question.isAttempted = (option.userEnteredText != null && !option.userEnteredText.isNullOrBlank())
                }
                delegate?.onUserResponse()
            }
        }
    }
}
