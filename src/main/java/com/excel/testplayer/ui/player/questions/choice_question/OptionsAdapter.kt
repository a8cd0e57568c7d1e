/*
 * Shows each option of wrapper.question as a lettered row and turns taps into changes of the
 * options' selected flags. onBindViewHolder picks each row's look from three inputs: whether the
 * option is selected, whether TestInput.launchType is REVIEW (which adds a correct or wrong icon),
 * and whether the question type is "AS010". A click changes the shared option list in place,
 * updates question.isAttempted, calls listener.onQuestionAttempted and then redraws every row with
 * notifyDataSetChanged. The context field is set only in onCreateViewHolder, so the limit dialog
 * needs at least one holder to have been created first.
 */
package com.excel.testplayer.ui.player.questions.choice_question

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.excel.testplayer.R
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import com.excel.testplayer.ui.player.questions.UniversalWrapPanel
import com.excel.testplayer.utils.Constants
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType

/**
 * The listener is optional: without it, labels fall back to 20 pixels and this adapter never
 * renders any option text.
 */
class OptionsAdapter(val wrapper: QuestionWrapper, private val listener: OptionAdapterListener?) :
    RecyclerView.Adapter<OptionsAdapter.ViewHolder>() {

    /**
     * Captured from the parent in onCreateViewHolder and null until then; only the selection-limit
     * dialog uses it.
     */
    var context: Context? = null
    /**
     * Base letter for the labels: position 0 shows A and position 2 shows C, because 'A' + 2 is
     * 'C'.
     */
    var alphabet = 'A'

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val optionLabelTextView: TextView = itemView.findViewById(R.id.optionLabelTextView)
        val optionTextContainerView: UniversalWrapPanel = itemView.findViewById(R.id.optionTextContainerView)
        val optionContainerParentLayout: ConstraintLayout = itemView.findViewById(R.id.optionContainerParentLayout)
        val reviewImageView: ImageView = itemView.findViewById(R.id.reviewImageView)

    }

    /**
     * viewType is ignored, so the layout depends only on the question type and every row of one
     * adapter uses the same layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        // "AS010" questions (multiple responses) use the MRQ option layout
        val view = if (wrapper.question.questionType != "AS010") {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tp_item_option_view_new, parent, false)
        } else {
            LayoutInflater.from(parent.context)
                .inflate(R.layout.tp_item_mrq_option_view_new, parent, false)
        }
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // When options is null, nothing is bound, but the click listener below is still attached.
        val option = wrapper.question.options?.get(position)
        if (option != null) {
            holder.optionLabelTextView.text = (alphabet + position).toString()
            // The size is applied in raw pixels, not scaled sp.
            holder.optionLabelTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener?.getOptionLabelSize() ?: 20f)
            listener?.renderOptionText(holder.optionTextContainerView, option.optionText ?: "", option)

            // For a selected row in review mode, isAns decides whether the icon is the correct one
            // or the wrong one. Outside review mode the icon is hidden. In both cases the label
            // background changes only with the "AS010" layout.
            if (option.selected) {
                holder.optionContainerParentLayout.setBackgroundResource(R.drawable.option_background_selected)
                if (TestInput.launchType == TestLaunchType.REVIEW){
                    holder.reviewImageView.visibility = View.VISIBLE
                    if (wrapper.question.questionType == "AS010") {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_mrq_selected)
                        if (option.isAns) {
                            holder.reviewImageView.setImageResource(R.drawable.ic_correct_review)
                        } else {
                            holder.reviewImageView.setImageResource(R.drawable.ic_wrong_review)
                        }
                    } else {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_label_selected)
                        if (option.isAns) {
                            holder.reviewImageView.setImageResource(R.drawable.ic_correct_review)
                        } else {
                            holder.reviewImageView.setImageResource(R.drawable.ic_wrong_review)
                        }
                    }
                }else{
                    holder.reviewImageView.visibility = View.GONE
                    if (wrapper.question.questionType == "AS010") {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_mrq_selected)
                    } else {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_label_selected)
                    }
                }
            } else {
                holder.optionContainerParentLayout.setBackgroundResource(R.drawable.option_background_default)
                // An unselected row shows an icon only in review mode and only when it is a
                // correct answer, so a correct answer the user missed still gets the correct icon.
                if (TestInput.launchType == TestLaunchType.REVIEW && option.isAns){
                    holder.reviewImageView.visibility = View.VISIBLE
                    holder.reviewImageView.setImageResource(R.drawable.ic_correct_review)
                    if (wrapper.question.questionType == "AS010") {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_mrq_default)
                    } else {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_label_default)
                    }
                }else{
                    holder.reviewImageView.visibility = View.GONE
                    if (wrapper.question.questionType == "AS010") {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_mrq_default)
                    } else {
                        holder.optionLabelTextView.setBackgroundResource(R.drawable.option_label_default)
                    }
                }

            }
        }

        // Taps are ignored while wrapper.inReviewMode is set; binding uses TestInput.launchType
        // instead, which is a separate flag.
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                if (wrapper.inReviewMode) return
                wrapper.question.options?.let { options ->
                    if (wrapper.question.questionType == "AS010") {
                        val selectedOption = options[position]
                        val selectedCount = options.count { it.selected }
                        // When maxUserInputAllowed is null, the limit is one selection.
                        val maxAllowed = wrapper.question.maxUserInputAllowed?.toInt() ?: 1

                        // A new pick is refused once the limit is reached, but deselecting always
                        // works. For example, with a limit of 2 and two options selected, tapping
                        // a third option shows the dialog, while tapping one of the two selected
                        // options clears it.
                        if (selectedCount >= maxAllowed && !selectedOption.selected) {
                            Constants.dialogWithMessage(
                                context,
                                context?.resources?.getString(R.string.tp_maximum_choice_selection, maxAllowed),
                                context?.resources?.getString(R.string.info),
                                context?.resources?.getString(R.string.ok),
                                null,
                                null,
                                null
                            )
                        } else {
                            selectedOption.selected = !selectedOption.selected
                            // isAttempted follows whether any option is still selected, so
                            // clearing the last one marks the question as unattempted again.
                            wrapper.question.isAttempted = options.any { it.selected }
                            listener?.onQuestionAttempted()
                            notifyDataSetChanged()
                        }
                    } else {
                        // Clearing every option before selecting the tapped one leaves exactly one
                        // option selected. Tapping the same option again keeps it selected.
                        options.forEach { it.selected = false }
                        options[position].selected = true
                        wrapper.question.isAttempted = true
                        listener?.onQuestionAttempted()
                        // A full refresh is needed because the previously selected row also
                        // changed.
                        notifyDataSetChanged()
                    }
                }
            }
        })
    }

    override fun getItemCount(): Int {
        // There are zero rows when options is null.
        return wrapper.question.options?.size ?: 0
    }
}
