/*
 * Forms the base of the test player's full-screen host activities. onCreate blocks screenshots,
 * keeps the screen on, hides the title and system bars, inflates layoutResource, attaches the
 * subclass's first fragment and then calls init with the mainTestRootView view. Fragments added
 * later go on the back stack, so back presses and the close helpers pop them one at a time and
 * leave the first fragment in place.
 */
package com.excel.testplayer.base

import android.app.ActionBar
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.excel.testplayer.R
import com.google.android.material.snackbar.Snackbar

abstract class  TestBaseActivity : AppCompatActivity() {
    protected abstract val layoutResource: Int
    protected abstract val layoutContainerID:Int
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps the window content out of screenshots and out of non-secure displays.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        window.addFlags(
            WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        // Window features must be requested before content is added, so this call has to come
        // before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(layoutResource)
        // On Android 11 (API 30) and later, the insets controller hides both the status bar and
        // the navigation bar. Older versions fall back to the deprecated fullscreen flags.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window.setDecorFitsSystemWindows(false)
        } else {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                val insetsController = window?.insetsController
                insetsController?.hide(WindowInsets.Type.statusBars() or WindowInsets.Type.navigationBars())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Hide the status bar.
            window.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        val actionBar: ActionBar? = actionBar
        actionBar?.hide()

        // The fragment is added only on a fresh start, because after a restore the FragmentManager
        // recreates the existing fragments itself.
        addFragment(savedInstanceState)
        // The layoutResource layout must contain a view with the ID mainTestRootView.
        init(savedInstanceState, findViewById<View>(R.id.mainTestRootView))
    }

    override fun onBackPressed() {
        // If the back stack is empty, the default back handling runs.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else {
            super.onBackPressed()
        }
    }

    fun forceCloseVisibleFragment() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    fun closeAllFragments() {
        // popBackStack is asynchronous, so the count is read once and one pop is queued for each
        // entry.
        val backStack = supportFragmentManager.backStackEntryCount
        if (backStack > 0) {
            for (i in 1 .. backStack) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    /**
     * This removes the fragment directly, without touching the back stack.
     */
    fun closeMe(fragment: TestBaseFragment) {
        try {
            val fragmentTransaction = supportFragmentManager.beginTransaction()
            fragmentTransaction.remove(fragment)
            fragmentTransaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The pops are queued, so the count read here does not yet include the first pop. For example,
     * with 5 entries there is one pop plus three for i = 2..4, which leaves one entry.
     */
    fun closeAllFragmentExceptOne() {
        supportFragmentManager.popBackStack()
        val backStack = supportFragmentManager.backStackEntryCount - 1
        if (backStack > 1) {
            for (i in 2 .. backStack) {
                supportFragmentManager.popBackStack()
            }
        }
    }

    open fun showSnackBar(message: String) {
        // If no view has focus, no snackbar is shown.
        val view = currentFocus
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
    }

    open fun showSnackBar(message: String, view: View?) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
    }

    abstract fun fragment(): TestBaseFragment

    protected abstract fun init(savedInstanceState: Bundle?, rootView:View)

    /**
     * The first fragment is not added to the back stack, so a back press with nothing on the stack
     * reaches the activity.
     */
    private fun addFragment() {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.add(layoutContainerID, fragment())
        fragmentTransaction.commit()
    }


    private fun addFragment(savedInstanceState: Bundle?) = savedInstanceState ?: kotlin.run {
        try {
            addFragment()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
