package com.excel.testplayer.utils

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The text view of the instruction points (view_test_instructions).
 */
class TextViewWithImages(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
