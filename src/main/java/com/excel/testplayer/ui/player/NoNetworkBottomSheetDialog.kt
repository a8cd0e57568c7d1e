/*
 * Shows a no-network bottom sheet whose retry button closes it only once TestUtils.isConnected
 * reports a connection. isShowing turns true when the view is created and false on dismissal, so
 * callers can check it before showing another copy.
 */
package com.excel.testplayer.ui.player

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.excel.testplayer.databinding.ViewNoNetworkBinding
import com.excel.testplayer.utils.TestUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class NoNetworkBottomSheetDialog : BottomSheetDialogFragment() {
    private lateinit var binding: ViewNoNetworkBinding
    /**
     * This only turns true in onCreateView, so between a show call and view creation it still
     * reads false.
     */
    var isShowing: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        isShowing = true
        binding = ViewNoNetworkBinding.inflate(layoutInflater, null, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         binding.retryNetworkButton.setOnClickListener {
             // With no connection the tap does nothing and the sheet stays open.
             if (TestUtils.isConnected(requireContext())) dismiss() }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        isShowing = false
    }
}
