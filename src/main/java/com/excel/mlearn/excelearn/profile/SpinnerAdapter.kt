/*
 * Lists text choices in a dialog, narrows them as the user types, and reports the tapped row.
 * spinner_list is what the RecyclerView shows, while copyList keeps the full list so each filter
 * pass starts from all choices. publishResults swaps in the matching rows and refreshes the view.
 * A tap sends the row's position, which indexes the current filtered list, to the ClickListener
 * and closes the dialog.
 */
package com.excel.mlearn.excelearn.profile

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.excel.mlearn.excelearn.R

class SpinnerAdapter(

    var spinner_list: ArrayList<SpinnerModelProfileClass>,
    var context: Context,
    var alert: Dialog
) : RecyclerView.Adapter<SpinnerAdapter.ViewHolder>(), Filterable {

    lateinit var clickListener1: ClickListener
    /**
     * Starts as the same object as spinner_list and is never reassigned, so it still holds every
     * choice after publishResults gives spinner_list a new list.
     */
    var copyList: ArrayList<SpinnerModelProfileClass> = spinner_list

    override fun getItemCount(): Int {

        return spinner_list.size
    }

    fun setClickListener(listener: ClickListener?) {

        if(listener != null) {

            clickListener1 = listener
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, position: Int): ViewHolder {

        val v = LayoutInflater.from(viewGroup.context).inflate(R.layout.spinner_text, viewGroup, false)

        return ViewHolder(v)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.spinnertext
        holder.spinnertext.text = spinner_list[position].text


    }

    /**
     * Android's Filter runs performFiltering off the main thread and publishResults on it.
     */
    override fun getFilter() = object : Filter() {

        override fun performFiltering(charSequence: CharSequence?): FilterResults {
            val results = FilterResults()
            val filterList: ArrayList<SpinnerModelProfileClass> = ArrayList()

            if (charSequence != null && charSequence.isNotEmpty()) {
                val constraint = charSequence.toString()
                // Only the query is trimmed: with choices Mr, Mrs and Dr, typing " MR " gives "mr"
                // and keeps Mr and Mrs.
                val filterPattern = constraint.lowercase().trim()

                for (sp1 in copyList) {
                    if (sp1.text.lowercase().contains(filterPattern)) {
                        filterList.add(sp1)
                    }
                }
            } else {
                // A null or empty query brings back the full list.
                filterList.addAll(copyList)
            }
            results.values = filterList
            return results
        }

        override fun publishResults(constraint: CharSequence?, filterResult: FilterResults?) {

            // Gives spinner_list a fresh object so filling it does not also change copyList,
            // which starts as the same list.
            spinner_list = ArrayList()
            val filteredList: ArrayList<SpinnerModelProfileClass> =
                filterResult?.values as ArrayList<SpinnerModelProfileClass>
            spinner_list.addAll(filterResult?.values as ArrayList<SpinnerModelProfileClass>)
            // The whole list object changed, so every row is rebound.
            notifyDataSetChanged()
        }

    }

    override fun getItemViewType(position: Int): Int {

        return position
    }

    interface ClickListener {

        fun onItemClick(position: Int)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        var spinnertext: TextView = itemView.findViewById(R.id.spinnerText)

        init {

            itemView.setOnClickListener(this)
        }

        override fun onClick(view: View) {

            // Requires setClickListener to have stored a listener first.
            clickListener1.onItemClick(adapterPosition)
            alert.dismiss()
        }
    }

}
