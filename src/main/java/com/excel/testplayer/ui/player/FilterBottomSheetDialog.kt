/*
 * Shows a bottom sheet where the user picks one of four question filters, with a count beside
 * each, and exposes the choice and the matching questions through public fields. onViewCreated
 * wires the card clicks and then runs loadFilteredData once, so the counts and the highlight
 * appear before any click. Each click sets selectedFilter, recomputes through loadFilteredData,
 * then dismisses. loadFilteredData rebuilds filteredQuestionsList from questionsList. The three
 * helper scans each walk the whole source list and return a new list, so nothing is cached between
 * calls.
 */
package com.excel.testplayer.ui.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.excel.testplayer.R
import com.excel.testplayer.databinding.ViewFilterBinding
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Callers read selectedFilter and filteredQuestionsList, which the card clicks update. The defaults
 * are for the fragment manager re-creating a shown sheet when the activity is recreated; the player
 * then closes the screen.
 */
class FilterBottomSheetDialog(private val questionsList: ArrayList<QuestionWrapper> = ArrayList(), private val listener: FilterListener? = null) : BottomSheetDialogFragment() {
    /**
     * ALL keeps every question; the other three values select by the question's isAttempted or
     * isBookmarked flag in loadFilteredData.
     */
    enum class QuestionFilter { ALL, ANSWERED, UNANSWERED, BOOKMARKED }

    private lateinit var filterViewBinding: ViewFilterBinding
    var selectedFilter = QuestionFilter.ALL
    /**
     * ALL refills this same list in place, while the other filters assign a new list, so a
     * reference taken earlier only stays current across ALL selections.
     */
    var filteredQuestionsList = ArrayList<QuestionWrapper>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, for the theme to apply to the
        // sheet.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        filterViewBinding = ViewFilterBinding.inflate(layoutInflater, null, false)
        return filterViewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI()
        // On first show this uses the default ALL, so filteredQuestionsList starts as a copy of
        // every question.
        loadFilteredData()
    }

    private fun initUI() {
        filterViewBinding.allQuestionsCardView.setOnClickListener {
            selectedFilter = QuestionFilter.ALL
            loadFilteredData()
            // The list is recomputed before dismiss so it is already up to date when onDismiss
            // notifies the listener; the other three cards follow the same order.
            dismiss()
        }

        filterViewBinding.answeredCardView.setOnClickListener {
            selectedFilter = QuestionFilter.ANSWERED
            loadFilteredData()
            dismiss()
        }

        filterViewBinding.unansweredCardView.setOnClickListener {
            selectedFilter = QuestionFilter.UNANSWERED
            loadFilteredData()
            dismiss()
        }

        filterViewBinding.bookmarkedCardView.setOnClickListener {
            selectedFilter = QuestionFilter.BOOKMARKED
            loadFilteredData()
            dismiss()
        }
    }

    private fun loadFilteredData() {
        // Clearing every card first means only the card for the current filter stays highlighted.
        resetSelectedStatusColor()

        // Counts come from fresh scans on every call; with 10 questions, 6 attempted and 2
        // bookmarked, the labels read All (10), Answered (6), Unanswered (4) and Bookmarked (2).
        filterViewBinding.allQuestionsTextView.text = "All (${questionsList.size})"
        filterViewBinding.answeredTextView.text = "Answered (${getAnsweredQuestions().size})"
        filterViewBinding.unansweredTextView.text = "Unanswered (${getUnAnsweredQuestions().size})"
        filterViewBinding.bookmarkedTextView.text = "Bookmarked (${getBookMarkedQuestions().size})"

        when (selectedFilter) {
            QuestionFilter.ALL -> {
                filterViewBinding.allQuestionsContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.filterSelectedColor))
                filteredQuestionsList.clear()
                filteredQuestionsList.addAll(questionsList)
            }
            QuestionFilter.ANSWERED -> {
                filterViewBinding.answeredContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.filterSelectedColor))
                filteredQuestionsList = getAnsweredQuestions()
            }
            QuestionFilter.UNANSWERED -> {
                filterViewBinding.unansweredContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.filterSelectedColor))
                filteredQuestionsList = getUnAnsweredQuestions()
            }
            QuestionFilter.BOOKMARKED -> {
                filterViewBinding.bookmarkedContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.filterSelectedColor))
                filteredQuestionsList = getBookMarkedQuestions()
            }
        }
    }

    private fun resetSelectedStatusColor() {
        filterViewBinding.allQuestionsContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tpContentViewBackGroundColor))
        filterViewBinding.answeredContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tpContentViewBackGroundColor))
        filterViewBinding.unansweredContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tpContentViewBackGroundColor))
        filterViewBinding.bookmarkedContainerView.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.tpContentViewBackGroundColor))
    }


    /**
     * Answered and unanswered split on the same flag, so their counts always add up to the All
     * count.
     */
    private fun getAnsweredQuestions() : ArrayList<QuestionWrapper> {
        val questions = ArrayList<QuestionWrapper>()
        questionsList.forEach {
            if (it.question.isAttempted) { questions.add(it) }
        }
        return questions
    }

    private fun getUnAnsweredQuestions() : ArrayList<QuestionWrapper> {
        val questions = ArrayList<QuestionWrapper>()
        questionsList.forEach {
            if (!it.question.isAttempted) { questions.add(it) }
        }
        return questions
    }


    /**
     * Bookmarking is independent of answering, so bookmarked questions also appear in one of the
     * other two groups.
     */
    private fun getBookMarkedQuestions(): ArrayList<QuestionWrapper> {
        val questions = ArrayList<QuestionWrapper>()
        questionsList.forEach {
            if (it.question.isBookmarked) { questions.add(it) }
        }
        return questions
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Any dismissal by the user fires this, including a swipe or an outside tap, not only a
        // card click. A sheet closed with its screen is no longer resumed and tells no one, as the
        // player may already be gone.
        if (isResumed) listener?.onFilterDismiss()
    }
}
