/*
 * Models an axis-aligned rectangle in float screen coordinates from a top-left point and a size.
 * The constructor derives the other three corners from these. Point containment checks each axis
 * with isInRange, and overlap tests the other rectangle's corners against this one.
 */
package com.excel.mlearn.excelearn.test_custom_views.tapanddrag;

public class CustomRectangle {
    public float width = 0;
    public float height = 0;
    public CustomPoint topLeft;//original top left.
    public CustomPoint topRight;// topLeft x + width , top Y
    public CustomPoint bottomLeft;// topLeft x, topleft y + height
    public CustomPoint bottomRight;// topleft x + width, topleft y + height

    /**
     * The corners are computed only here, so later changes to the public topLeft, width or height
     * fields leave them stale.
     */
    public CustomRectangle(CustomPoint topLeft, float width, float height) {
        this.width = width;
        this.height = height;
        this.topLeft = topLeft;
        this.topRight = getTopRight();
        this.bottomLeft = getBottomLeft();
        this.bottomRight = getBottomRght();
    }

    public boolean containsPoint(CustomPoint point) {
        return isInRange(point.x, this.topLeft.x, this.width) && isInRange(point.y, this.topLeft.y, this.height);
    }


    private CustomPoint getTopRight() {
        return new CustomPoint(topLeft.x + width, topLeft.y);
    }

    // return bottom left of the rectangle
    private CustomPoint getBottomLeft() {
        return new CustomPoint(topLeft.x, topLeft.y + height);
    }

    // return bottom right of the rectangle
    private CustomPoint getBottomRght() {
        return new CustomPoint(topLeft.x + width, topLeft.y + height);
    }

    public boolean intersectsRectangle(CustomRectangle rect) {

        // True only if some corner of rect lies inside this rectangle; the drop check calls it
        // both ways round.
        return this.containsPoint(rect.topLeft) ||
                this.containsPoint(rect.topRight) ||
                this.containsPoint(rect.bottomLeft) ||
                this.containsPoint(rect.bottomRight);

    }


    public static boolean isInRange(float n, float start, float length) {
        // Both ends are inclusive: n=10, start=5, length=5 gives true because 10 <= 10.
        return n >= start && n <= start + length;
    }
}
