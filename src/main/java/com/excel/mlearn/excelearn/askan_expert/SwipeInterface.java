/*
 * Declares a one-method callback, onSwipe, for reporting a swipe to a listener.
 */
package com.excel.mlearn.excelearn.askan_expert;

public interface SwipeInterface {
    void onSwipe();
}
