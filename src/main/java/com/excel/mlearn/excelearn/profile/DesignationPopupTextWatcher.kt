/*
 * Passes each change of the typed text to the designation SpinnerAdapter's filter, which narrows
 * the list shown in the popup.
 */
package com.excel.mlearn.excelearn.profile

import android.text.Editable
import android.text.TextWatcher

/** Designation block
 * Filters the designation list by the typed text
 * */

class DesignationPopupTextWatcher(private val designationAdapter: SpinnerAdapter) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        designationAdapter.filter.filter(charSequence)
    }
}
