/*
 * Draws a ring chart. Each value in data becomes a wedge sized by its share of the sum, followed
 * by a small transparent gap. A white disc is then painted over the middle, leaving a band
 * circleWidth pixels wide. colors holds one wedge color and one gap color per value, so data may
 * have at most three entries. setData does not request a redraw, so callers must invalidate the
 * view themselves.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.excel.mlearn.excelearn.R;

public class PieGraph extends View {

    private Paint piePaint = null;
    private RectF outerRectF = null;
    private RectF innerRectF = null;
    private float[] data;
    private int[] colors;

    /**
     * Ring thickness in pixels. It is static, so every PieGraph shares it.
     */
    private static int circleWidth = 22;


    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setDither(true);
        piePaint.setStyle(Paint.Style.FILL);
        //set default colors for the pie graph
        colors = new int[6];
        // Even indices are wedge colors and odd indices are gap colors, matching the wedge, gap
        // layout that pieSegment returns.
        colors[0] = context.getResources().getColor(R.color.greenColor);
        colors[1] = context.getResources().getColor(R.color.transparent);
        colors[2] = context.getResources().getColor(R.color.redColor);
        colors[3] = context.getResources().getColor(R.color.transparent);
        colors[4] = context.getResources().getColor(R.color.description_gray_color);
        colors[5] = context.getResources().getColor(R.color.transparent);
    }

    public void setData(float[] data) {
        this.data = data;
    }

    //create float array containing the sweep angle of each arc followed by the gap after it
    private float[] pieSegment() {

        // Two slots per value: the wedge sweep, then the gap after it.
        float segmentAngles[] = new float[2 * data.length];

        float total = getTotal();
        int j = 0;
        for (int i = 0; i < data.length; i++) {
            // A value equal to the total is the only non-zero share, so it takes the full 360
            // degrees with no gap. For example, {3, 1, 0} gives total 4 and sweeps 268.2, 1.8,
            // 88.2, 1.8, 0, 0, which sum to 360.
            if (data[i] != total) {
                segmentAngles[j] = data[i] / total * 360;
                segmentAngles[j] -= 1.8f;
                // Zero values overwrite the -1.8 computed above, so no negative sweep is drawn.
                if (data[i] == 0) {
                    segmentAngles[j] = 0;
                    segmentAngles[j + 1] = 0;
                } else {
                    segmentAngles[j + 1] = 1.8f;
                }
            } else {
                segmentAngles[j] = (data[i] / total) * 360;
                segmentAngles[j + 1] = 0;
            }
            j += 2;
        }

        return segmentAngles;
    }

    //get total of all value from the array of float
    private float getTotal() {

        float total = 0;
        for (float val : data) {
            total += val;
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (data != null) {

            int w = 0;

            // Uses the smaller side so the square bounds fit inside the view.
            if (getHeight() > getWidth()) {
                w = getWidth();
            } else {
                w = getHeight();
            }
            // The bounds are computed once and cached, so later size changes do not resize the
            // ring.
            if (outerRectF == null) {
                outerRectF = new RectF(0, 0, w, w);
            }

            //Draw Arcs of different colors as per value of data and calculate the start angles of next drawing
            float startAngle = 0;
            float segmentAngles[] = pieSegment();
            // Each wedge begins where the previous one ended, starting from angle 0. useCenter is
            // true, so these are filled pie slices until the disc covers their centers.
            for (int i = 0; i < segmentAngles.length; i++) {
                piePaint.setColor(colors[i]);
                canvas.drawArc(outerRectF, startAngle, segmentAngles[i], true, piePaint);
                startAngle += segmentAngles[i];
            }
            if (innerRectF == null) {

                innerRectF = new RectF(0 + circleWidth, 0 + circleWidth, w - circleWidth, w - circleWidth);
            }
            // The hole is always white, not the view's background.
            piePaint.setColor(Color.WHITE);

            canvas.drawArc(innerRectF, 0, 360, true, piePaint);

        }
    }
}
