package com.excel.mlearn.excelearn.profile

import android.app.Dialog
import android.view.View

/**
 * Salutation block
 * Click listener to cancel the PopUp.
 */
internal class SalutationPopupClickListener(

    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(popup: View) {

        // cancel() also fires any cancel listener set on the dialog, unlike dismiss().
        dialog.cancel()
    }
}
