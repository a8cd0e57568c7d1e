package com.excel.mlearn.excelearn.profile

import android.text.Editable
import android.text.TextWatcher

/** Character Search for Salutation block
 * Filters the salutation list by the typed character sequence
 * */

class SalutationPopupTextWatcher(private val salutationAdapter: SpinnerAdapter) : TextWatcher {

    override fun afterTextChanged(editable: Editable) {
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {

        // Runs on every edit; a null or empty sequence brings back the whole salutation list.
        salutationAdapter.filter.filter(charSequence)
    }
}
