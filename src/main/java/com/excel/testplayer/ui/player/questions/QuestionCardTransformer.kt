package com.excel.testplayer.ui.player.questions

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.max

class QuestionCardTransformer(private val offscreenPageLimit: Int) : ViewPager2.PageTransformer {

    companion object {
        private const val DEFAULT_ALPHA = 1f
        private const val DEFAULT_TRANSLATION_X = .1f
        private const val DEFAULT_TRANSLATION_FACTOR = 1.2f
        private const val MIN_SCALE = .85f
        private const val SCALE_FACTOR = 0.14f
        private const val DEFAULT_SCALE = 1f
        private const val MIN_ALPHA = 0.5f
        private const val ALPHA_FACTOR = 0.3f
    }

    /**
     * Pages beyond one width either side are hidden. Inside that range, scale shrinks with
     * distance from centre and stops at MIN_SCALE once |position| reaches 0.15.
     */
    override fun transformPage(page: View, position: Float) {
        page.apply {
            val pageWidth = width
            val pageHeight = height
            when {
                position < -1 -> { // [-Infinity,-1)
                    // This page is way off-screen to the left.
                    alpha = 0f
                }

                position <= 1 -> { // [-1,1]
                    // Modify the default slide transition to shrink the page as well
                    val scaleFactor = max(MIN_SCALE, DEFAULT_SCALE - kotlin.math.abs(position))
                    // Example: width 1000, height 2000, scale 0.9 give horzMargin 50 and
                    // vertMargin 100. translationX is then 0 left of centre and 100 right of it.
                    val vertMargin = pageHeight * (DEFAULT_SCALE - scaleFactor) / 2
                    val horzMargin = pageWidth * (DEFAULT_SCALE - scaleFactor) / 2

                    // Counteract the default slide transition
                    translationX = if (position < 0) {
                        horzMargin - vertMargin / 2
                    } else {
                        horzMargin + vertMargin / 2
                    }

                    // Scale the page down (between MIN_SCALE and DEFAULT_SCALE)
                    scaleX = scaleFactor
                    scaleY = scaleFactor

                    // Fade the page relative to its size.
                    alpha = (MIN_ALPHA +
                            (((scaleFactor - MIN_SCALE) / (DEFAULT_SCALE - MIN_SCALE)) * (DEFAULT_ALPHA - MIN_ALPHA)))
                }

                else -> { // (1,+Infinity]
                    // This page is way off-screen to the right.
                    alpha = 0f
                }
            }
        }
    }
}
