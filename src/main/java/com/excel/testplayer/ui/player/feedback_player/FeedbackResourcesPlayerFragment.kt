/*
 * Shows a bottom sheet that plays the URL passed in the "url" argument. YouTube links go to an
 * embedded YouTube player view, and anything else goes to a WebView. onCreate sets the style,
 * onCreateDialog opens the sheet expanded, and onCreateView sizes the WebView. onViewCreated then
 * reads the URL, dismisses the sheet if it is blank, and picks one of the two views. On pause and
 * resume the WebView is paused or resumed, and audio-file URLs are loaded again.
 */
package com.excel.testplayer.ui.player.feedback_player

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import com.excel.testplayer.R
import com.excel.testplayer.databinding.BottomSheetYoutubePlayerBinding
import com.excel.testplayer.utils.TestLog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import java.util.regex.Pattern

class FeedbackResourcesPlayerFragment : BottomSheetDialogFragment() {

    private lateinit var binding: BottomSheetYoutubePlayerBinding
    var url = ""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The WebView gets 70% of the screen height, so a 2000 px screen gives 1400 px.
        binding = BottomSheetYoutubePlayerBinding.inflate(layoutInflater, null, false)
        binding.webView.layoutParams.height =
            (resources.displayMetrics.heightPixels * 0.7).toInt()
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme).apply {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            // With the peek height set to the full screen height, the sheet has no half-open
            // state.
            behavior.peekHeight = resources.displayMetrics.heightPixels
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it goes in onCreate.
        setStyle(STYLE_NORMAL, R.style.MyBottomSheetDialogTheme)
    }

    override fun onPause() {
        binding.webView.onPause()
        binding.webView.pauseTimers()
        // For URLs ending in these audio extensions, loadWebView issues loadUrl again. It does
        // nothing for YouTube URLs.
        if (url.endsWith(".mp3", ignoreCase = true) ||
            url.endsWith(".aac", ignoreCase = true) ||
            url.endsWith(".wav", ignoreCase = true) ||
            url.endsWith(".ogg", ignoreCase = true)
        ) {
            loadWebView()
        }
        super.onPause()
    }

    //Not using for now
    private fun pauseWebView() {
        // Pauses every audio element on the loaded page through JavaScript.
        binding.webView.evaluateJavascript(
            "var audios = document.querySelectorAll('audio');" +
                "[].forEach.call(audios, function(audio) { audio.pause(); });", null
        )
    }

    override fun onResume() {
        super.onResume()
        binding.webView.onResume()
        binding.webView.resumeTimers()
        if (url.endsWith(".mp3", ignoreCase = true) ||
            url.endsWith(".aac", ignoreCase = true) ||
            url.endsWith(".wav", ignoreCase = true) ||
            url.endsWith(".ogg", ignoreCase = true)
        ) {
            loadWebView()
        }
    }

    override fun onDestroy() {
        // binding is set in onCreateView, so this relies on the view having been created.
        binding.webView.destroy()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        arguments?.let {
            if (it.containsKey("url")) {
                // A missing value falls back to "", which the blank check below then dismisses.
                url = it.getString("url", "")
                TestLog.print(url)
            }
        }

        if (url.isBlank()) {
            dismiss()
            return
        }

        binding.parentView.setOnClickListener { dismiss() }
        // Consumes clicks so they don't reach the dismissing parent view
        binding.youtubeParentView.setOnClickListener {  }

        if (url.startsWith("https://youtu.") || url.startsWith("https://www.youtube.")) {
            binding.webView.visibility = View.GONE
            binding.youtubeParentView.visibility = View.VISIBLE
            // Back and outside touches no longer close the sheet, so the close icon and the parent
            // view click are the ways out.
            isCancelable = false
            // The player view observes the fragment lifecycle, so it follows the fragment's pause,
            // resume and destroy.
            lifecycle.addObserver(binding.youtubePlayerView)
            binding.closeImageView.setOnClickListener {
                dismiss()
            }

            binding.youtubePlayerView.addYouTubePlayerListener(object : AbstractYouTubePlayerListener() {
                override fun onReady(youTubePlayer: YouTubePlayer) {
                    // The video is loaded only once the player reports ready, starting at 0
                    // seconds.
                    val videoId = getYouTubeId()
                    youTubePlayer.loadVideo(videoId, 0f)
                }
            })
        } else {
            binding.webView.visibility = View.VISIBLE
            binding.youtubeParentView.visibility = View.GONE
            binding.webView.requestLayout()
            binding.webView.settings.apply {
                // With a WebViewClient set, pages and links open inside this WebView and not in an
                // external browser.
                binding.webView.webViewClient = WebViewClient()
                javaScriptEnabled = true
                useWideViewPort = true
                loadWithOverviewMode = true

            }
            loadWebView()
        }
    }

    private fun loadWebView() {
        if (!(url.startsWith("https://youtu.") || url.startsWith("https://www.youtube."))) {
            binding.webView.loadUrl(url)
        }
    }

    private fun getYouTubeId(): String {
        val pattern =
            Pattern.compile("(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*")
        val matcher = pattern.matcher(url)
        return if (matcher.find()) matcher.group() else "error"
    }
}
