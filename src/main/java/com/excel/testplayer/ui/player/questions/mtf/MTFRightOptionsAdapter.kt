/*
 * Shows the right-hand, reorderable column of a match-the-following question. moveItem is the only
 * method that changes the list. It reorders the shared options list, marks the question attempted,
 * renumbers modifiedDisplayOrder and tells the listener. It sends no RecyclerView change
 * notification of its own. In review mode, binding also marks each row correct or wrong.
 */
package com.excel.testplayer.ui.player.questions.mtf

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.excel.testplayer.R
import com.excel.testplayer.databinding.TpItemMtfOptionViewBinding
import com.excel.testplayer.models.Option
import com.excel.testplayer.ui.player.questions.QuestionWrapper

class MTFRightOptionsAdapter(
    val wrapper: QuestionWrapper,
    val options: ArrayList<Option>,
    private val listener: MTFOptionAdapterListener?
) :
    RecyclerView.Adapter<MTFRightOptionsAdapter.ViewHolder>() {

    var context: Context? = null
    var alphabet = 'A'


    /**
     * For example, with [a, b, c], moveItem(0, 2) removes a to leave [b, c], then inserts it at
     * index 2 to give [b, c, a]. So `to` counts positions in the shortened list, and an index out
     * of range throws.
     */
    fun moveItem(from: Int, to: Int) {
        val movedItem = options.removeAt(from)
        options.add(to, movedItem)
        wrapper.question.isAttempted = true
        // renumber the display order to match the new list order
        var optionIndex = 0
        // After the move above, the orders become b=0, c=1 and a=2, so each option's order matches
        // its new position.
        options.forEach {
            it.modifiedDisplayOrder = optionIndex++
        }
        listener?.onQuestionAttempted()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tp_item_mtf_option_view, parent, false)
        val optionContainerParentLayout =
            itemView.findViewById<ConstraintLayout>(R.id.optionContainerParentLayout)
        val layoutParams = optionContainerParentLayout.layoutParams
        // Matches the left column's row height so paired rows line up.
        layoutParams.height = wrapper.maxMTFCellHeight
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        listener?.renderOptionText(
            holder.binding.optionTextContainerView,
            option.questionOptionText ?: "",
            option
        )
        if (wrapper.inReviewMode) {
            holder.binding.reviewImageView.visibility = View.VISIBLE
            // Compares this row's option with the question's option at the same index, using
            // choice. If the question's option list is null, the left side is null, which only
            // matches an option whose choice is also null.
            if (wrapper.question.options?.get(position)?.choice == option.choice) {
                holder.binding.reviewImageView.setImageResource(R.drawable.ic_correct_review)
            } else {
                holder.binding.reviewImageView.setImageResource(R.drawable.ic_wrong_review)
            }
        }
    }

    override fun getItemCount() = options.size

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding = TpItemMtfOptionViewBinding.bind(itemView)
    }
}
