/*
 * Shows the left-hand, fixed column of a match-the-following question. Each row is inflated at the
 * shared height from the wrapper. Drawing the text is left to the listener, which gets the
 * option's optionText, or an empty string when it is null. With no listener, rows are created but
 * get no text.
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
import com.excel.testplayer.utils.TestLog

class MTFLeftOptionsAdapter(
    val wrapper: QuestionWrapper,
    val options: ArrayList<Option>,
    private val listener: MTFOptionAdapterListener?
) :
    RecyclerView.Adapter<MTFLeftOptionsAdapter.ViewHolder>() {

    /**
     * Holds the context of the parent that most recently created a holder; it stays null until the
     * first row is created.
     */
    var context: Context? = null
    var alphabet = 'A'

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.tp_item_mtf_option_view, parent, false)
        val optionContainerParentLayout =
            itemView.findViewById<ConstraintLayout>(R.id.optionContainerParentLayout)
        val layoutParams = optionContainerParentLayout.layoutParams
        // The right adapter uses the same maxMTFCellHeight, so the rows of both columns line up.
        // The height is set only when a holder is created, so a later change to the value does not
        // reach rows that already exist.
        layoutParams.height = wrapper.maxMTFCellHeight
        TestLog.print("********** ${wrapper.maxMTFCellHeight}")
        return ViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = options[position]
        // The left column renders optionText, while the right column renders questionOptionText of
        // the same Option.
        listener?.renderOptionText(
            holder.binding.optionTextContainerView,
            option.optionText ?: "",
            option
        )
    }

    override fun getItemCount() = options.size

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val binding = TpItemMtfOptionViewBinding.bind(itemView)
    }
}
