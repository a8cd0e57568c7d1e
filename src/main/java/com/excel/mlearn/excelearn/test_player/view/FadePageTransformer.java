package com.excel.mlearn.excelearn.test_player.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Fades the question pages in and out as the pager moves: the page in place is opaque, a page a
 * whole width away is transparent.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(position <= -1 || position >= 1 ? 0 : 1 - Math.abs(position));
    }
}
