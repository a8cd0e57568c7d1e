/*
 * The interaction mode. DRAG_AND_DROP leaves edit texts without click listeners, and TAP_AND_TAP
 * skips layout drag and text-view touch listeners.
 */
package com.excel.mlearn.excelearn.test_custom_views.tapanddrag;

public enum QustionTypes {
    DRAG_AND_TAP,
    DRAG_AND_DROP,
    TAP_AND_TAP ;
}
