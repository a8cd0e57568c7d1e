package com.excel.mlearn.excelearn.profile

import android.app.Dialog
import android.view.View

/**
 * Avathar block
 * Click listener for PopUp.
 */
internal class AvatharPopupClickListener(

    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(popUp: View) {

        // cancel() also fires any cancel listener set on the dialog, unlike dismiss().
        dialog.cancel()
    }
}
