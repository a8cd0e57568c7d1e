/*
 * A ViewPager that refuses swipe gestures while any of several lock flags is set, so callers can
 * block paging question by question. Callers flip the flags through the setters, and both touch
 * handlers check them in a fixed order before handing the event to ViewPager. When the shared test
 * preferences forbid skipping and the current question is unanswered, a snackbar asks for an
 * answer instead of paging. When swipe is disabled, a HIDE_KEYBOARD message goes to the handler,
 * so setHandler must be called before shouldDisablePagerSwipe(true) takes effect.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestPreferences;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;

public class CustomViewPager extends ViewPager {

    /**
     * Fetched once in the constructor. shouldAllowSkipping is then read again on every touch, so a
     * preference change applies to the next gesture.
     */
    private ExcelTestPreferences testPreferences = null;
    private boolean isCurrentQuestionAttempted = false;
    private boolean shouldDisableSwipe = false;
    private boolean isCustomQuesElementMoving = false;
    /**
     * Defaults to true, so the unanswered-question check in onInterceptTouchEvent applies unless
     * setisNotMTF(false) is called.
     */
    private boolean isNotMTF = true;
    /**
     * Set by both handlers but read only in onTouchEvent. It is never cleared, so that handler
     * shows its snackbar at most once per pager instance.
     */
    private boolean attemptQuestionToastShown = false;

    private boolean lockForAnimation = false;
    private boolean preferenceBasedLock = false;
    Handler handler;

    /**
     * When false, both handlers return false before any other flag is consulted.
     */
    private boolean enabled = true;


    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        testPreferences = ExcelTestPreferences.getPreferenceInstance();

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.enabled) {
            // Returning false makes ViewPager ignore the gesture, so no drag or page change
            // starts.
            if (preferenceBasedLock) {
                return false;
            } else if (!testPreferences.shouldAllowSkipping() && !isCurrentQuestionAttempted) {
                // This path shows the prompt only once. onInterceptTouchEvent shows it on every
                // blocked gesture without checking this flag.
                if (!attemptQuestionToastShown) {
                    Constants.myLearnSnackBar(this, "Please answer the question");
                    attemptQuestionToastShown = true;
                }
                return false;
            } else if (shouldDisableSwipe) {
                Message.obtain(handler, TestPlayerConstants.HIDE_KEYBOARD, new Object()).sendToTarget();
                return false;
            } else if (isCustomQuesElementMoving) {
                return false;
            } else {
                return super.onTouchEvent(event);
            }

        } else {
            return false;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (this.enabled) {
            if (preferenceBasedLock) {
                return false;
            } else if (isCustomQuesElementMoving) {
                return false;
            } else if (lockForAnimation) {
                return false;
            } else if (shouldDisableSwipe) {
                Message.obtain(handler, TestPlayerConstants.HIDE_KEYBOARD, new Object()).sendToTarget();
                return false;
            } else if (!testPreferences.shouldAllowSkipping() && isNotMTF && !isCurrentQuestionAttempted) {
                attemptQuestionToastShown = true;
                Constants.myLearnSnackBar(this, "Please answer the question");
                return false;
            } else {
                return super.onInterceptTouchEvent(event);
            }
        } else {
            return false;
        }
    }

    public void setPagingEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCurrentQuestionAttempted(boolean isAttempted) {
        isCurrentQuestionAttempted = isAttempted;
    }


    public void shouldDisablePagerSwipe(boolean isDisable) {
        shouldDisableSwipe = isDisable;

    }

    public void setCustomQuesElementMoving(boolean isMoving) {
        isCustomQuesElementMoving = isMoving;
    }


    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setisNotMTF(boolean isNotMTF) {
        this.isNotMTF = isNotMTF;
    }

    /**
     * True blocks interception only. onTouchEvent has no animation check.
     */
    public void lockForAnimationComplete(boolean val) {
        lockForAnimation = val;
    }

    /**
     * Checked first in both handlers, so true blocks paging whatever the other flags say.
     */
    public void lockPager(boolean val) {
        preferenceBasedLock = val;
    }
}
