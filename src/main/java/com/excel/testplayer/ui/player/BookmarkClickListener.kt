/*
 * Flips the bookmark flag of the question on the current pager page and hands that question to the
 * fragment's onQuestionSelected. Clicks do nothing in review mode or when the filtered list is
 * empty.
 */
package com.excel.testplayer.ui.player

import android.view.View

import com.excel.testplayer.databinding.TpFragmentTestPlayerBinding
import com.excel.testplayer.models.Question

class BookmarkClickListener(
    private val binding: TpFragmentTestPlayerBinding,
    private val fragment: TestPlayerFragment,
    ) : View.OnClickListener  {
    override fun onClick(v: View?) {

        if (fragment.test?.isInReviewMode == true) return

        if (fragment.filteredQuestionList.isEmpty()) {
            return
        }
        // The pager's current page number is used directly as an index into filteredQuestionList,
        // so pages must follow that list's order.
        val currentPage = binding.questionsViewPager.currentItem
        val question: Question =
            fragment.filteredQuestionList[currentPage].question
        question.isBookmarked = !question.isBookmarked
        fragment.onQuestionSelected(question, currentPage)
    }
}
