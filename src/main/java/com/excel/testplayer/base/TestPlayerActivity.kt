/*
 * Supplies a layout, a container ID and a launcher fragment to its base activity. It also holds
 * the current Test and a list of question wrappers as shared state, which other code sets and
 * reads through this activity.
 */
package com.excel.testplayer.base

import android.os.Bundle
import android.view.View
import com.excel.testplayer.R
import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.launcher.TestPlayerLauncherFragment
import com.excel.testplayer.ui.player.questions.QuestionWrapper

class TestPlayerActivity : TestBaseActivity() {

    private var test: Test? = null
    override val layoutResource = R.layout.tp_activity_test_player_main
    override val layoutContainerID = R.id.testFragmentContainer
    var questionsList: ArrayList<QuestionWrapper> = ArrayList()

    /**
     * Left empty without calling super, so pressing back does nothing on this screen.
     */
    override fun onBackPressed() {
    }

    /**
     * Each call creates a new launcher fragment instance.
     */
    override fun fragment(): TestBaseFragment {
        return TestPlayerLauncherFragment()
    }

    override fun init(savedInstanceState: Bundle?, rootView: View) {
    }

    fun getTest(): Test? {
        return test
    }

    fun setTest(test: Test?) {
        this.test = test
    }
}
