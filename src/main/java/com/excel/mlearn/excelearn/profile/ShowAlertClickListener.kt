package com.excel.mlearn.excelearn.profile

import android.content.DialogInterface

/**
 * Click listener to dismiss the alert.
 * */
internal object ShowAlertClickListener : DialogInterface.OnClickListener {

    /**
     * One stateless instance shared by every alert; dismiss() does not fire a cancel listener.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {

        dialog.dismiss()
    }
}
