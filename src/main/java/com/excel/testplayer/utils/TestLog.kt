package com.excel.testplayer.utils

import android.util.Log

/*
*Class            : TestLog
*Package          : com.excel.testplayer.utils.TestLog
*Description      : This class provides log statements
*/
object TestLog {

    fun print(text: String?){
        // Null text is dropped. Everything logs at error level under tag TestPl.
        text?.run{ Log.e("TestPl", this)}
    }
}
