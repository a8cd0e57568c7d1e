/*
 * Static helpers that check the active network, hide the soft keyboard and trim decimal text. The
 * methods share no state and can be called in any order. isConnected and the keyboard helpers read
 * system services from the context they are given.
 */
package com.excel.testplayer.utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

/*
*Class            : TestUtils
*Package          : com.excel.testplayer.utils.TestUtils
*Description      : This class provides common utility functions
*/

class TestUtils {
    companion object {
        /*
         * Function Name       : isConnected
         * Description         : This method is used to check whether we have internet connectivity or not.
         * Input Parameters    : current context
         * Output Parameters   : boolean
         * return              : @{@link true} if it has connection else @{@link false}
         */
        fun isConnected(context: Context): Boolean {
            var result = false
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            result = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // From API 23 the active network's capabilities decide: only Wi-Fi, cellular or
                // Ethernet give true, and no manager, no active network or no capabilities gives
                // false.
                cm?.run {
                    cm.getNetworkCapabilities(cm.activeNetwork)?.run {
                        when {
                            hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                            hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                            else -> false
                        }
                    }
                } ?: false
            } else {
                // Older releases check the NetworkInfo type, where only Wi-Fi and mobile count, so
                // Ethernet returns false here.
                cm?.run {
                    cm.activeNetworkInfo?.run {
                        when(type){
                            ConnectivityManager.TYPE_WIFI -> true
                            ConnectivityManager.TYPE_MOBILE -> true
                            else -> false
                        }
                    }
                } ?: false
            }
            return result
        }

        /*
        * Function Name       : hideSoftKeyboard
        * Description         : This method will hide the keyboard
        * Input Parameters    : current activity context and view
        */
        fun hideSoftKeyboard(activity: Activity, v: View) {
            // Flag 0 asks for hiding with no extra conditions; any failure is printed and ignored.
            try {
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    v.windowToken,
                    0
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Same as the Activity overload, for callers that hold only a Context.
         */
        fun hideSoftKeyboard(context: Context, v: View) {
            try {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(
                    v.windowToken,
                    0
                )
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        /**
         * Strips trailing zeros after a point, then a dangling point: "12.500" becomes "12.5",
         * "3.00" becomes "3", "100" stays as it is because it has no point, and null gives an
         * empty string.
         */
        fun getFormattedText(input: String?): String {
            var formattedOptionText: String = ""
            input?.run{
                formattedOptionText = if (input.contains(".")) {
                    var formatVal = this
                    // The point is not a zero, so this loop never goes past the last point.
                    while (formatVal.endsWith("0")) {
                        val length: Int = formatVal.length - 1
                        formatVal = formatVal.substring(0, length)
                    }
                    // This runs once, so only a single trailing point is removed: "7." becomes
                    // "7".
                    if (formatVal.endsWith(".")) {
                        val length: Int = formatVal.length - 1
                        formatVal = formatVal.substring(0, length)
                    }
                    formatVal
                } else {
                    this
                }
            }
            return formattedOptionText
        }
    }
}
