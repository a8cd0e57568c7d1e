/*
 * Lists one review row per blank of a fill-in-the-blank question, showing the blank's number, its
 * accepted answers and what the user typed. The accepted answers are stored in optionText as one
 * string separated by '|'. They are shown joined with ", " and compared against userEnteredText to
 * choose a correct or wrong icon. The listener supplies only the text size, which falls back to 20
 * pixels without it.
 */
package com.excel.testplayer.ui.player.questions.fib

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.excel.testplayer.R
import com.excel.testplayer.databinding.TpItemFibCorrectAnsBinding
import com.excel.testplayer.ui.player.questions.QuestionWrapper

class CorrectAnsAdapter(val wrapper: QuestionWrapper, private val listener: FibAdapterListener?) :
    RecyclerView.Adapter<CorrectAnsAdapter.ViewHolder>() {

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The binding is assigned in init, so it is always set once a holder exists.
         */
        lateinit var binding: TpItemFibCorrectAnsBinding

        init {
            binding = TpItemFibCorrectAnsBinding.bind(itemView)

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.tp_item_fib_correct_ans, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val option = wrapper.question.options?.get(position)

        if (option != null) {
            holder.binding.blankNumberTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener?.getOptionLabelSize() ?: 20f)
            holder.binding.correctAnswersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener?.getOptionLabelSize() ?: 20f)
            holder.binding.userAnswersTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, listener?.getOptionLabelSize() ?: 20f)

            // Numbering is one-based: position 0 shows "Blank 1".
            holder.binding.blankNumberTextView.text = "Blank ${position + 1}"
            // For example, "cat|dog" is displayed as "cat, dog".
            val correctAnsText = option.optionText?.replace("|", ", ") ?: ""
            holder.binding.correctAnswersTextView.text = "Correct Answer(s): $correctAnsText"
            holder.binding.userAnswersTextView.text = "Your Answer: ${option.userEnteredText}"
            val userAns = option.userEnteredText
            // Without correct answers the review icon is left untouched
            val isCorrect = option.optionText?.split("|")?.any { it.equals(userAns, ignoreCase = false) }
            if (isCorrect != null) {
                if (isCorrect){
                    holder.binding.userAnswersTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_correct_review, 0)
                }else{
                    holder.binding.userAnswersTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong_review, 0)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // There are zero rows when options is null.
        return wrapper.question.options?.size ?: 0
    }
}
