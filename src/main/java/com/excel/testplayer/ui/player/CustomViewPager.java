/*
 * Extends ViewPager with boolean flags that callers toggle to stop the user from swiping between
 * pages. A touch reaches the standard paging logic only while paging is enabled and none of the
 * blocking flags is set. Otherwise both touch hooks return false, so the pager neither consumes
 * the gesture nor takes it away from the child views. The flags are plain fields, set through the
 * public setters and read again on each touch event.
 */
package com.excel.testplayer.ui.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {
    private boolean enabled;
    private boolean isCurrentQuestionAttempted = false;
    private boolean shouldDisableSwipe = false;
    private boolean isCustomQuesElementMoving = false;
    private boolean isNotMTF = true;
    private boolean attemptQuestionToastShown = false;
    private boolean lockForAnimation = false;
    private boolean preferenceBasedLock = false;

    Handler handler;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Paging starts enabled; the blocking flags all start false, so a new pager swipes like a
        // plain ViewPager.
        this.enabled = true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled pager, or any of the three flags checked here, makes the pager ignore touches
        // that reach it directly.
        if (this.enabled) {
            if (preferenceBasedLock) {
                return false;
            }
            if (shouldDisableSwipe){
                return false;
            }

            if (isCustomQuesElementMoving){
                return false;
            }

            return super.onTouchEvent(event);
        }

        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // lockForAnimation is checked only in this hook: while it is set the pager will not take
        // over a gesture from its children, but a touch that no child handles still reaches
        // onTouchEvent, which does not check it.
        if (this.enabled) {
            if (preferenceBasedLock) {
                return false;
            }
            if (isCustomQuesElementMoving){
                return false;
            }

            if (lockForAnimation){
                return false;
            }

            if (shouldDisableSwipe){
                return false;
            }

            return super.onInterceptTouchEvent(event);
        }

        return false;
    }

    /**
     * false blocks paging in both hooks no matter what the other flags hold.
     */
    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCurrentQuestionAttempted(boolean isCurrentQuestionAttempted) {
        this.isCurrentQuestionAttempted = isCurrentQuestionAttempted;
    }

    public void shouldDisablePagerSwipe(boolean eventOccured) {
        shouldDisableSwipe = eventOccured;
    }

    public void lockForAnimationComplete(boolean isMovingElement) {
        lockForAnimation = isMovingElement;
    }

    public void setCustomQuesElementMoving(boolean isMovingElement) {
        isCustomQuesElementMoving = isMovingElement;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setisNotMTF(boolean value) {
        this.isNotMTF = value;
    }

    /**
     * Checked first in both touch hooks, so it blocks swiping even when every other flag would
     * allow it.
     */
    public void lockPager(boolean lockCustomViewPager){
        preferenceBasedLock = lockCustomViewPager;
    }
}
