package com.excel.mlearn.excelearn.test_custom_views.tapanddrag;

/**
 * A point in screen coordinates, a corner of a CustomRectangle.
 */
public class CustomPoint {
    public float x;
    public float y;

    public CustomPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
