/*
 * Supplies ViewPager2 pages by mapping each entry of the question list to a fragment chosen by its
 * question type. Each fragment is built with the shared delegate and its wrapper, and gets a "pos"
 * argument.
 */
package com.excel.testplayer.ui.player.questions

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.excel.testplayer.ui.player.listeners.QuestionListener
import com.excel.testplayer.ui.player.questions.choice_question.ChoiceQuestionFragment
import com.excel.testplayer.ui.player.questions.essay.EssayQuestionFragment
import com.excel.testplayer.ui.player.questions.fib.FIBQuestionFragment
import com.excel.testplayer.ui.player.questions.mtf.MatchTheFollowingQuestionFragment
import com.excel.testplayer.ui.player.questions.unsupported.UnSupportedQuestion

/**
 * The list is held by reference, so the item count follows its current size.
 */
class QuestionsAdapter(
    fragment: Fragment,
    val delegate: QuestionListener?,
    private val questionsList: ArrayList<QuestionWrapper>
) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int {
        return questionsList.size
    }

    override fun createFragment(position: Int): Fragment {
        val qWrapper = questionsList[position]
        val fragment = getFragment(qWrapper)
        val bundle = Bundle()
        // "pos" is 1-based, so position 0 is stored as 1.
        bundle.putInt("pos", position + 1)
        // Arguments are attached before the fragment is returned to FragmentStateAdapter.
        fragment.arguments = bundle
        return fragment
    }

    private fun getFragment(qWrapper: QuestionWrapper): Fragment {
        // A null type becomes "", which matches no code and so falls to UnSupportedQuestion.
        return when (qWrapper.question.questionType ?: "") {
            "AS009",
            "AS021",
            "AS010" -> {
                // Three type codes share the choice fragment.
                ChoiceQuestionFragment(delegate, qWrapper)
            }
            "AS018" -> {
                FIBQuestionFragment(delegate, qWrapper)
            }
            "AS008" -> {
                EssayQuestionFragment(delegate, qWrapper)
            }
            "AS0051" -> {
                MatchTheFollowingQuestionFragment(delegate, qWrapper)
            }
            else -> {
                // Any unrecognised type code still gets a page, so the count and positions stay
                // aligned with the list.
                UnSupportedQuestion(delegate, qWrapper)
            }
        }

    }

}
