package com.excel.mlearn.excelearn.profile

import android.app.Dialog
import android.view.View

/**
 * Designation block
 * Click listener for PopUp.
 */
internal class DesignationPopupClickListener(

    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(popup: View) {

        // cancel() also fires any cancel listener set on the dialog, unlike dismiss().
        dialog.cancel()
    }
}
