/*
 * Forms the base for the test player's fragments. onCreateView inflates layoutId(), and
 * onViewCreated then calls the subclass's init with the finished view. Helpers either replace the
 * container's content with slide animations or add a fragment on top through the back stack, and
 * both commit immediately.
 */
package com.excel.testplayer.base

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.excel.testplayer.R
import com.google.android.material.snackbar.Snackbar

abstract class TestBaseFragment : Fragment() {

    @LayoutRes
    abstract fun layoutId(): Int

    protected abstract fun init(view: View, savedInstanceState: Bundle?)

    open fun onBackPressed(){}

    /**
     * True when the fragment is created for the first time
     */
    internal fun firstTimeCreated(savedInstanceState: Bundle?) = savedInstanceState == null

   /**
    * This is open so that subclasses can change how views are swapped, and by default it delegates
    * to replaceFragment.
    */
   open fun replaceView(container: Int, fragment: Fragment, supportFragmentManager: FragmentManager) {
        replaceFragment(container, fragment, supportFragmentManager)
    }

    fun replaceFragment(container: Int, fragment: Fragment, supportFragmentManager: FragmentManager) {
        // The four animations are, in order, enter, exit, pop-enter and pop-exit.
        val fragmentTransaction = supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(
                R.anim.enter_from_right,
                R.anim.exit_to_left,
                R.anim.enter_from_left,
                R.anim.exit_to_right
            )
        // The replace is not added to the back stack, so a back press does not undo it.
        fragmentTransaction.replace(container, fragment)
        fragmentTransaction.commit()
    }

    fun addFragment(container: Int, fragment: Fragment, fm: FragmentManager) {

        val fragmentTransaction = fm.beginTransaction()
        fragmentTransaction.add(container, fragment)
        // The fragment is added to the back stack without a name, so the host's onBackPressed can
        // pop it.
        fragmentTransaction.addToBackStack(null)
        fragmentTransaction.commit()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the FragmentManager attaches the returned view to the
        // container.
        return inflater.inflate(layoutId(), container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Call init() to inform subclass have view created so from now it is safe to this perform initialization
        init(view, savedInstanceState)
    }

    open fun showSnackBar(message: String) {
        view?.let { Snackbar.make(it, message, Snackbar.LENGTH_SHORT).show() }
    }

    open fun printLog(text: String) {
        // Messages are logged at error level under the fixed tag "SecureBrowser".
        Log.e("SecureBrowser", text)
    }

}
