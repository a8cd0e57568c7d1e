/*
 * Declares the view callbacks the launcher presenter uses, including reading offline JSON and
 * receiving the loaded test with its sorted question wrappers.
 */
package com.excel.testplayer.ui.launcher

import com.excel.testplayer.models.Test
import com.excel.testplayer.ui.player.questions.QuestionWrapper
import org.json.JSONObject

interface TestPlayerLauncherContract {

    interface View {

        fun hideProgress()

        fun readJSON(): JSONObject?

        fun showProgress()

        fun onError()

        fun onTestAvailable(test: Test?, questionsList: ArrayList<QuestionWrapper>?)
    }
}
