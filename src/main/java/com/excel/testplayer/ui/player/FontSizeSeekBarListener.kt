/*
 * Turns seek bar progress into a font-size offset, previews it on the example text and stores it
 * on the fragment. A font change event is sent only when the user releases the bar.
 */
package com.excel.testplayer.ui.player

import android.util.TypedValue
import android.widget.SeekBar

import com.excel.testplayer.R
import com.excel.testplayer.databinding.ViewFontIncreaseBinding
import com.excel.testplayer.utils.TestLog
import com.google.android.material.bottomsheet.BottomSheetDialog

class FontSizeSeekBarListener(
    private val binding: ViewFontIncreaseBinding,
    private val fragment: TestPlayerFragment,
    private val fontBottomSheet: BottomSheetDialog,
    ) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(p0: SeekBar?, progress: Int, p2: Boolean) {

        TestLog.print(progress.toString())

        // Progress 50 is the neutral point. For example, 80 gives 30% and 20 gives -30%.
        val percent = (progress - 50)

        fragment.previousFontProgress = progress
        binding.increaseByPercentTextView.text = "Increase by ${percent}%"

        // getDimension returns pixels, and percent/3 adds whole pixels to that value. Integer
        // division truncates toward zero, so 30% adds 10 px and -50% subtracts 16 px.
        binding.exampleText.setTextSize(
            TypedValue.COMPLEX_UNIT_PX,
            fragment.resources.getDimension(R.dimen.SP_17) + (percent / 3)
        )

        fragment.fontIncreaseBy = percent/3

    }

    override fun onStartTrackingTouch(p0: SeekBar?) {}
    override fun onStopTrackingTouch(p0: SeekBar?) {

        TestLog.print("font progress stopped")
        // Progress changes only update stored fields, so listeners are notified once per drag,
        // when it ends.
        fragment.eventDispatcher.dispatchFontChangeEvent()
    }
}
