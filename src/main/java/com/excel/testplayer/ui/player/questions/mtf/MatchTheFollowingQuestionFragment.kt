/*
 * Shows a match-the-following question as two side-by-side lists: a fixed left column and a right
 * column the user reorders by dragging, so that each right item pairs with the left row at the
 * same index. Rendering splits the question's options by isMTFLeftSideOption, sorts both columns
 * and works out the correct right-hand order. It then lays out each option in a hidden cell, one
 * layout pass at a time, and attaches the adapters only once wrapper.maxMTFCellHeight holds the
 * tallest height. rightSideOptionsUserSelection is the one list object the right adapter shows, so
 * review toggling and reset refill it in place. Listeners keep both columns scrolled together, and
 * a drag handle resizes the passage area and reports the new boundary to the delegate.
 */
package com.excel.testplayer.ui.player.questions.mtf

import android.os.Bundle
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.excel.testplayer.R
import com.excel.testplayer.api.PayloadDataModel
import com.excel.testplayer.databinding.TpFragmentQuestionMtfBinding
import com.excel.testplayer.models.Option
import com.excel.testplayer.models.Question
import com.excel.testplayer.models.Section
import com.excel.testplayer.ui.player.TestPlayerFragment
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel
import com.excel.testplayer.ui.player.questions.base.QuestionFragment
import com.excel.testplayer.utils.TestLog
import com.excel.testplayer.utils.selfReference
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import android.widget.TextView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// The defaults are for the fragment manager re-creating a page when the activity is recreated;
// the player then closes the screen.
class MatchTheFollowingQuestionFragment(
        private val delegate: QuestionListener? = null,
        var wrapper: QuestionWrapper = QuestionWrapper(Question(), Section(), 1f)
) : QuestionFragment(wrapper), MTFOptionAdapterListener {
    override fun layoutId(): Int {
        return R.layout.tp_fragment_question_mtf
    }

    override fun getScoreTextView(): TextView {
        return binding.scoreTextView
    }

    /**
     * Assigned in init before anything else, so every member that reads it, getScoreTextView
     * included, must run after init has started.
     */
    internal lateinit var binding: TpFragmentQuestionMtfBinding
    /**
     * The list the user last touched; only that list's scroll events are copied to the other list.
     */
    private var scrollingRecyclerView: RecyclerView? = null

    internal var rightSideOptions: ArrayList<Option> = ArrayList()
    private var leftSideOptions: ArrayList<Option> = ArrayList()
    internal var rightSideOptionsUserSelection: ArrayList<Option> = ArrayList()
    /**
     * Holds the same Option objects as rightSideOptions, in the order that matches the left
     * column. loadCorrectAnswers writes choiceDisplayOrder on these shared objects.
     */
    internal var rightSideOptionsCorrectAnswers: ArrayList<Option> = ArrayList()

    /**
     * Queue of options still to be measured. calculateMaxPossibleHeightForCell consumes it from
     * the front.
     */
    internal var tempOptionsList: ArrayList<Option> = ArrayList()
    /**
     * Stops the adapters being attached twice per render. It is reset in init and onFontSizeChange
     * so the next measurement chain can attach them again.
     */
    internal var bindDataCalled = false

    /**
     * Built on first use, which is either bindData outside review mode or a drag start.
     */
    private val itemTouchHelper by lazy { ItemTouchHelper(MTFItemTouchHelperCallback()) }

    // Keeps the left and right columns scrolled together
    private val mtfScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // scrollBy on the other list fires this listener again for that list. The identity
            // check ignores that second call, so the two lists don't keep scrolling each other in
            // a loop.
            if (recyclerView === scrollingRecyclerView) {
                if (binding.leftSideRecyclerView !== scrollingRecyclerView) {
                    binding.leftSideRecyclerView.scrollBy(dx, dy)
                }
                if (binding.rightSideRecyclerView !== scrollingRecyclerView) {
                    binding.rightSideRecyclerView.scrollBy(dx, dy)
                }
            }
        }
    }

    private val mtfItemTouchListener: RecyclerView.OnItemTouchListener = object : RecyclerView.OnItemTouchListener {
        // Only records which list the touch started on; returning false leaves the touch to the
        // RecyclerView's own handling.
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            scrollingRecyclerView = rv
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}

    }

    protected override fun init(view: View, savedInstanceState: Bundle?) {
        // The binding is set before super.init, because overrides such as getScoreTextView read it
        // and the base init may call them.
        binding = TpFragmentQuestionMtfBinding.bind(view)

        super.init(view, savedInstanceState)

        // A fresh view has no adapters yet, so the flag is cleared to let this render's
        // measurement chain bind them.
        bindDataCalled = false

        binding.leftSideRecyclerView.addOnScrollListener(mtfScrollListener)
        binding.rightSideRecyclerView.addOnScrollListener(mtfScrollListener)
        binding.leftSideRecyclerView.addOnItemTouchListener(mtfItemTouchListener)
        binding.rightSideRecyclerView.addOnItemTouchListener(mtfItemTouchListener)

        binding.expandCollapseImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (delegate != null) {
                    delegate.onExpandCollapseToggle(this@MatchTheFollowingQuestionFragment)
                }
            }
        })

        toggleExpandButton(binding.expandCollapseImageView)
        if (isExpanded) {
            binding.questionNumberTextView.visibility = View.VISIBLE
        } else {
            binding.questionNumberTextView.visibility = View.GONE
        }

        binding.scoreTextView.text = "Score: " + wrapper.question.marks

        if (arguments != null) {
            // getInt yields 0 when the bundle has no "pos" key.
            val pos = requireArguments().getInt("pos")

            binding.questionNumberTextView.text = "Q: $pos"
        }

        startDataRendering()

        setPassageOnTouchListener()
        // The fragment must be hosted by a TestPlayerFragment, or this cast throws. A positive
        // value restores the passage boundary that was shared by an earlier drag.
        val passageBoundaryChangeAt = (parentFragment as TestPlayerFragment).passageAccessArea
        if (passageBoundaryChangeAt > 0) {
            onPassageBoundaryChange(passageBoundaryChangeAt)
        }
        // Runs on the main thread once init has returned. When there are no options,
        // calculateMaxPossibleHeightForCell returns at once and never calls bindData, so this is
        // the only path that attaches the adapters. With options it leaves them to the
        // measurement chain, so the rows are made only once the tallest cell is known.
        GlobalScope.launch {
            withContext(Dispatchers.Main) {
                if (!bindDataCalled && wrapper.question.options.isNullOrEmpty()) {
                    bindData()
                }
            }
        }
    }

    /**
     * Builds the expected right-hand order. Each right option whose choice equals a left option's
     * choice takes that left row's optionDisplayOrder, and then the list is sorted by it as a
     * number. For example, left A (order "1") and B (order "2") with right [B, A] become right [A,
     * B]. Options with no match, or with a non-numeric order, sort first, since compareBy puts
     * nulls first.
     */
    private fun loadCorrectAnswers() {
        rightSideOptionsCorrectAnswers.clear()
        rightSideOptionsCorrectAnswers.addAll(rightSideOptions)

        for (leftOption in leftSideOptions) {
            for (rightOption in rightSideOptionsCorrectAnswers) {
                if (leftOption.choice == rightOption.choice) {
                    rightOption.choiceDisplayOrder = leftOption.optionDisplayOrder
                    // Stops at the first right option with the same choice. If several share a
                    // choice, only the first one gets the order.
                    break
                }
            }
        }

        if (rightSideOptionsCorrectAnswers.size > 1) {
            rightSideOptionsCorrectAnswers.sortWith(compareBy { it.choiceDisplayOrder?.toIntOrNull() })
        }
    }

    override fun onURLClick(url: String) {
        if (delegate != null) {
            delegate.playLink(url)
        }
    }

    private fun startDataRendering() {
        // The click handler captures this reference to the binding.
        val b = binding
        if (wrapper.inReviewMode) {
            binding.viewAnswerButton.visibility = View.VISIBLE
            binding.mtfDragInfoTextView.visibility = View.GONE
            binding.tempOptionView.reviewImageView.visibility = View.VISIBLE

            // The adapter keeps a reference to rightSideOptionsUserSelection. The list is
            // therefore cleared and refilled in place rather than replaced, and then the adapter
            // is told to redraw.
            binding.viewAnswerButton.setOnClickListener {
                wrapper.showingCorrectAnsInReviewMode = !wrapper.showingCorrectAnsInReviewMode
                rightSideOptionsUserSelection.clear()
                if (wrapper.showingCorrectAnsInReviewMode) {
                    rightSideOptionsUserSelection.addAll(rightSideOptionsCorrectAnswers)
                } else {
                    rightSideOptionsUserSelection.addAll(rightSideOptions)
                }
                b.rightSideRecyclerView.adapter?.notifyDataSetChanged()
            }
        }

        renderPassage()
        renderQuestion()
        // A null options list gives two empty columns. These are new lists on every render, while
        // rightSideOptionsUserSelection stays the same object.
        rightSideOptions = ArrayList(wrapper.question.options?.filterNot { it.isMTFLeftSideOption } ?: ArrayList())
        leftSideOptions = ArrayList(wrapper.question.options?.filter { it.isMTFLeftSideOption } ?: ArrayList())

        rightSideOptionsUserSelection.clear()
        // The left column is ordered by optionDisplayOrder, the right one by modifiedDisplayOrder
        // (shuffled or saved, then moved by the user). getQuestionResponse pairs them by index,
        // so this order decides which right option answers which left row.
        if (leftSideOptions.size > 1) {
            leftSideOptions.sortWith(compareBy { it.optionDisplayOrder?.toIntOrNull() })
        }

        if (rightSideOptions.size > 1) {
            // modifiedDisplayOrder is the order the user left the right column in, and onReset
            // renumbers it 0, 1, 2 and so on.
            rightSideOptions.sortWith(compareBy { it.modifiedDisplayOrder })
        }

        loadCorrectAnswers()

        if (wrapper.showingCorrectAnsInReviewMode) {
            rightSideOptionsUserSelection.addAll(rightSideOptionsCorrectAnswers)
        } else {
            rightSideOptionsUserSelection.addAll(rightSideOptions)
        }

        // When the rendered order already matches the correct one, there is no separate answer to
        // show, so the button is hidden.
        if (isAllAnsCorrect()) {
            binding.viewAnswerButton.visibility = View.GONE
        }

        // Options from both columns are queued, so the stored height is the tallest cell of either
        // side.
        wrapper.maxMTFCellHeight = 0
        tempOptionsList.addAll(wrapper.question.options ?: ArrayList())
        calculateMaxPossibleHeightForCell()

        if (TestInput.launchType == TestLaunchType.REVIEW) {
            renderFeedback()
        }
        // The size is in pixels: the SP_14 dimension plus half of the font preference value.
        binding.viewAnswerButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.SP_14) + getFontSizePreferenceValue() / 2)
    }

    internal fun bindData() {
        bindDataCalled = true
        // Both adapters get the wrapper, whose maxMTFCellHeight the measurement chain has already
        // set at this point.
        binding.leftSideRecyclerView.adapter = MTFLeftOptionsAdapter(wrapper, leftSideOptions, this)
        binding.rightSideRecyclerView.adapter = MTFRightOptionsAdapter(wrapper, rightSideOptionsUserSelection, this)

        // In review mode no touch helper is attached, so the right column cannot be reordered.
        if (!wrapper.inReviewMode) {
            itemTouchHelper.attachToRecyclerView(binding.rightSideRecyclerView)
        }
    }

    /**
     * Compares the user's order by position, so it must not be longer than the correct list. Both
     * lists are built from rightSideOptions and have equal size. An empty order counts as all
     * correct.
     */
    private fun isAllAnsCorrect(): Boolean {
        var i = 0

        // Walks rightSideOptions, the order as rendered, and not the displayed selection. This
        // means the result reflects the loaded answer and not later drags.
        for (opt in rightSideOptions) {
            if (opt.choice != rightSideOptionsCorrectAnswers[i].choice) {
                return false
            }

            i++
        }

        return true
    }

    // Lays out one option at a time in the hidden cell to find the tallest one
    internal fun calculateMaxPossibleHeightForCell() {
        if (tempOptionsList.isEmpty()) {
            return
        }
        // Each call handles only the head of the queue. The layout listener below runs the next
        // call, so there is one option per layout pass. For example, three options take three
        // passes, and bindData runs after the third.
        val opt = tempOptionsList[0]

        val tempOptionContainerView = binding.tempOptionView.optionTextContainerView

        try {
            tempOptionContainerView.removeAllViews()
            renderOption(tempOptionContainerView, opt.questionOptionText ?: "", opt)
            TestLog.print(opt.questionOptionText + " --- loading")
            tempOptionContainerView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // selfReference supplies self so the listener can unregister itself and fire only once
            // for this option.
            tempOptionContainerView.viewTreeObserver.addOnGlobalLayoutListener(selfReference<ViewTreeObserver.OnGlobalLayoutListener> {
                ViewTreeObserver.OnGlobalLayoutListener {
                    tempOptionContainerView.viewTreeObserver.removeOnGlobalLayoutListener(self)
                    if (tempOptionContainerView.measuredHeight > wrapper.maxMTFCellHeight) {
                        wrapper.maxMTFCellHeight = tempOptionContainerView.measuredHeight
                    }
                    // The head was already removed synchronously at the end of the call that
                    // registered this listener, so an empty queue here means the last option has
                    // been measured.
                    if (tempOptionsList.isEmpty()) {
                        if (!bindDataCalled) {
                            bindData()
                        }
                    } else {
                        calculateMaxPossibleHeightForCell()
                    }
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Asks for a layout pass, which is what fires the listener registered above.
        tempOptionContainerView.requestLayout()

        tempOptionContainerView.forceLayout()

        // Runs even when rendering threw, so the queue still gets shorter.
        tempOptionsList.removeAt(0)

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
     * Rebuilds the right column from rightSideOptions, the order sorted at the last render, and
     * renumbers modifiedDisplayOrder 0..n-1 so the stored order matches what is shown.
     */
    override fun onReset() {
        rightSideOptionsUserSelection.clear()
        rightSideOptionsUserSelection.addAll(rightSideOptions)
        var i = 0

        for (opt in rightSideOptionsUserSelection) {
            opt.modifiedDisplayOrder = i
            i++
        }
        binding.rightSideRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun reload() {

    }

    override fun onFontSizeChange() {
        // Clearing the flag lets the new measurement chain attach new adapters sized for the
        // changed font.
        bindDataCalled = false
        startDataRendering()
    }

    override fun onPassageBoundaryChange(value: Int) {
        try {
            val params = binding.passageResizeImageView.layoutParams as ConstraintLayout.LayoutParams
            params.topMargin = value
            binding.passageResizeImageView.layoutParams = params
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Pairs by position: the key is the left row's choiceID and the value is the choice of the
     * right item shown beside it. For example, left [L1, L2] against right [B, A] gives L1→B and
     * L2→A. The left list must be at least as long as the right selection, or indexing fails.
     */
    override fun getQuestionResponse(): PayloadDataModel.QuestionResponse {
        // Cleared first, so repeated calls don't pile up older pairs.
        wrapper.userResponseTemp.clear()
        val size = rightSideOptionsUserSelection.size
        for (i in 0 until size) {
            val userResponse = PayloadDataModel.UserResponse()
            userResponse.key = leftSideOptions[i].choiceID
            userResponse.value = rightSideOptionsUserSelection[i].choice
            wrapper.userResponseTemp.add(userResponse)
        }

        return wrapper.questionResponse
    }

    private fun hidePassageLayout() {
        binding.passageContainerMainView.visibility = View.GONE
    }

    private fun renderPassage() {
        val passageCode = wrapper.question.passageCode
        // A null or blank passage code hides the whole passage container instead of leaving it
        // empty.
        if (passageCode != null && passageCode.isNotBlank()) {
            binding.passageContainerView.removeAllViews()
            renderPassage(binding.passageContainerView)
        } else {
            hidePassageLayout()
        }
    }

    private fun renderQuestion() {
        try {
            binding.questionTextContainerView.removeAllViews()
            renderQuestion(binding.questionTextContainerView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun renderFeedback() {
        try {
            val feedback = wrapper.question.feedback
            // The feedback header and text only become visible when there is non-blank feedback.
            // Otherwise they keep their layout visibility.
            if (feedback != null && feedback.isNotBlank()) {
                binding.feedBackHeaderTextView.visibility = View.VISIBLE
                binding.feedBackTextContainerView.visibility = View.VISIBLE
                binding.feedBackTextContainerView.removeAllViews()
                renderFeedback(binding.feedBackTextContainerView)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Drag handle that moves the boundary between the passage and the question
    private fun setPassageOnTouchListener() {
        // initialYOfView is the lowest allowed top margin. It starts at 200, so the view's own y
        // replaces it only when it is 0.
        var initialYOfView = 200f
        var dY = 0f
        var top = 0

        binding.passageResizeImageView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // Stops the scrolling ancestor three levels up from taking over the gesture while
                // the handle is being dragged.
                v.parent.parent.parent.requestDisallowInterceptTouchEvent(true)

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        if (initialYOfView == 0f) {
                            initialYOfView = v.y
                        }
                        // dY keeps the offset between the handle and the finger so the handle
                        // doesn't jump to the touch point. For example, v.y 300 and rawY 800 give
                        // dY -500.
                        dY = v.y - event.rawY
                    }

                    MotionEvent.ACTION_MOVE -> {
                        val lp = v.layoutParams as ConstraintLayout.LayoutParams
                        // With dY -500 and the finger at rawY 850, delta is 350. The checks below
                        // then clamp it between initialYOfView and the passage height, so a
                        // passage 320 px tall yields 320.
                        var delta = dY + event.rawY

                        if (delta.toInt() < initialYOfView) {
                            delta = initialYOfView
                        }

                        if (delta > binding.passageContainerView.measuredHeight) {
                            delta = binding.passageContainerView.measuredHeight.toFloat()
                        }

                        top = delta.toInt()

                        lp.topMargin = top
                        v.layoutParams = lp
                        TestLog.print(" v.y: " + v.y + "  top: " + delta + " passageHeight: " + binding.passageContainerView.measuredHeight)
                    }
                    MotionEvent.ACTION_UP -> {
                        // Only a drag that set a positive top is reported. The delegate can then
                        // apply the same boundary through onPassageBoundaryChange.
                        if (delegate != null && top > 0) {
                            delegate.onPassageBoundaryChange(top)
                        }
                    }
                    else -> {
                    }

                }
                // Consumes every event on the handle, so it gets no other click or long-press
                // handling.
                return true
            }
        })
    }

    override fun renderOptionText(view: UniversalWrapPanel, text: String, option: Option) {
        view.removeAllViews()
        renderOption(view, text, option)
    }

    override fun getOptionLabelSize(): Float {
        // The result is in pixels: the SP_17 dimension plus the parent's fontIncreaseBy. The
        // parent must be a TestPlayerFragment.
        return resources.getDimension(R.dimen.SP_17) + (parentFragment as TestPlayerFragment).fontIncreaseBy
    }

    override fun onQuestionAttempted() {
        if (delegate != null) {
            delegate.onUserResponse()
        }
    }

    /**
     * Called by the adapters to start a drag with the lazily built touch helper. The first call
     * creates the helper if bindData did not.
     */
    override fun startDragging(viewHolder: RecyclerView.ViewHolder) {
        itemTouchHelper.startDrag(viewHolder)
    }
}
