package com.excel.testplayer

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.excel.testplayer.databinding.TpActivityMainBinding
import com.excel.testplayer.wrapper.TestInput
import com.excel.testplayer.wrapper.TestLaunchType
import com.excel.testplayer.wrapper.TestPlayerCallBacks
import com.excel.testplayer.wrapper.TestTheme

/**
 * Demo host that registers itself as the player's callback listener, so close and submit events
 * come back to this activity.
 */
class TestPlayerDemoActivity : AppCompatActivity(), TestPlayerCallBacks {

    // View binding for the demo layout
    private lateinit var binding: TpActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the main demo layout that contains the launch button.
        binding = TpActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the button is tapped, launch the Test Player with a demo payload.
        binding.launchTestButton.setOnClickListener {
            launchTest()
        }
    }

    /**
     * Launches the Test Player with sample configuration values.
     */
    private fun launchTest() {

        // Each setter returns an object that takes the next call. launchPlayer ends the chain and
        // receives this activity as the launching context, so it must stay last.
        TestInput
            .setAssessmentId("1111")                 // Assessment reference ID
            .setUserId("54140")                      // User id
            .setProductId("59354")                   // Product id
            .setReferenceId("54140")                 // Additional reference
            .setScheduleDetailId("0")                // Schedule detail id
            .setBaseURL(System.getProperty("excelearn.server", "https://assessment-server.example") + "/")  // Server base URL, the app's setting
            .setBaseURLVD("TAMobileProductService/")  // VD base path / product service path
            .setUsername("Username")                  // Display username
            .setLaunchType(TestLaunchType.PRACTICE_TEST) // Launch type
            .setCallBackLister(this)                  // Register callback listener
            .setTheme(TestTheme.DAY)                  // Theme
            .launchPlayer(this@TestPlayerDemoActivity) // Start the player (activity context)
    }

    /* ---------------------------------------------------------------------
       TestPlayerCallBacks interface
       - These callbacks are invoked when the test is closed or submitted.
       --------------------------------------------------------------------- */

    override fun onTestClose(isTestSubmitted: Boolean) {
    }

    override fun onTestSubmit(status: Boolean) {
    }
}
