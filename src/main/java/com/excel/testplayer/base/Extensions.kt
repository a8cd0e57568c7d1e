/*
 * Provides small helpers for fragment transactions, EditText text, dp conversion and keyboard
 * detection.
 */
package com.excel.testplayer.base

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

/**
 * The transaction is committed right away, and the commit identifier is returned.
 */
inline fun FragmentManager.inTransaction(func: FragmentTransaction.() -> FragmentTransaction):Int {
    val fragmentTransaction = beginTransaction()
    return fragmentTransaction.func().commit()
}

/**
 * This returns null, and does nothing, when the fragment is not attached.
 */
fun TestBaseFragment.close(): Unit? = activity?.onBackPressed()

/** Extension property to get non-nullable application context */
val TestBaseFragment.appContext: Context
    get() = activity?.applicationContext!!

/* Extension functions to get/set String value from EditText */
fun EditText.getValue(): String = text.toString()
fun EditText.setValue(value: String) = setText(value)

/**
 * The root view is the content frame, which the keyboard check below measures.
 */
fun Activity.getRootView(): View = findViewById<View>(android.R.id.content)

fun Context.convertDpToPx(dp:Float):Float {
  return  TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, this.resources.displayMetrics)
}

/**
 * The keyboard counts as open when the root view is taller than the visible window frame by more
 * than 50dp. For example, at a density of 2.0 the margin is 100px, so a root height of 1800 with a
 * visible height of 1000 gives a difference of 800 and returns true.
 */
fun Activity.isKeyboardOpen(): Boolean {
    val visibleBounds = Rect()
    this.getRootView().getWindowVisibleDisplayFrame(visibleBounds)
    val heightDiff = getRootView().height - visibleBounds.height()
    val marginOfError = Math.round(this.convertDpToPx(50F))
    return heightDiff > marginOfError
}

fun Activity.isKeyboardClosed() = !isKeyboardOpen()
