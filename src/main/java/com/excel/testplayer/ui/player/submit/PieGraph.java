/*
 * Draws a ring chart: onDraw turns the values from setData into arc sweeps through pieSegment and
 * getTotal, paints each arc and the gap after it in the matching colors entry, then covers the
 * centre with a disc in the submission background color. The chart is a square sized to the view's
 * shorter side and placed at its top-left, and nothing is drawn while data is null.
 */
package com.excel.testplayer.ui.player.submit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.excel.testplayer.R;

/**
 * used to display pie-chart
 */
public class PieGraph extends View {

    private Paint piePaint = null;
    /**
     * Thickness in pixels of the visible ring: the inner disc is inset by this amount on every
     * side of the outer square.
     */
    private static int circleWidth = 22;
    private RectF outerRectF = null;
    private RectF innerRectF = null;
    /**
     * Read by segment index, so entry 2i colours value i and entry 2i+1 the gap after it; with six
     * entries data may hold at most three values.
     */
    private int[] colors;
    private float[] data;

    public PieGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        piePaint = new Paint();
        piePaint.setAntiAlias(true);
        piePaint.setDither(true);
        piePaint.setStyle(Paint.Style.FILL);

        // setting colors for pie chart
        colors = new int[6];
        colors[0] = context.getResources().getColor(R.color.correctAnsColor);
        colors[1] = context.getResources().getColor(R.color.tpTransparentColor);
        colors[2] = context.getResources().getColor(R.color.wrongAnsColor);
        colors[3] = context.getResources().getColor(R.color.tpTransparentColor);
        colors[4] = context.getResources().getColor(R.color.tpQuestionTextColor);
        colors[5] = context.getResources().getColor(R.color.tpTransparentColor);
    }

    /**
     * calculates angles for dividing the pie chart
     */
    private float[] pieSegment() {
        // Each value becomes a sweep followed by a gap; for example data {3, 1, 0} gives total 4
        // and sweeps 268.2, 1.8, 88.2, 1.8, 0, 0, which add up to 360.
        float[] segmentArray = new float[data.length * 2];
        float total = getTotal();
        for (int i = 0, k = 0; i < data.length; i++, k = k + 2) {
            // A value equal to the total fills the whole circle, so no gap is cut out of it.
            if(data[i] == total){
                segmentArray[k] = ((data[i]) / total) * 360;
                segmentArray[k + 1] = 0;
            } else {
                segmentArray[k] = ((data[i]) / total) * 360 - 1.8f;
                if(data[i] == 0) {
                    segmentArray[k] = 0;
                    segmentArray[k + 1] = 0;
                } else {
                    segmentArray[k + 1] = 1.8f;
                }
            }
        }
        return segmentArray;
    }

    /**
     * Finds the amount total for the data
     *
     * @return The data total
     */
    private float getTotal() {
        float total = 0;
        for (float element : data) {
            total += element;
        }
        return total;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if(data != null) {
            // calculation for pie chart width
            int width;
            if (this.getHeight() > this.getWidth()) {
                width = this.getWidth();
            } else {
                width = this.getHeight();
            }

            // Built on the first draw only, so later size changes keep the first square.
            if (null == outerRectF) {
                outerRectF = new RectF(0, 0, width, width);
            }

            // evaluate angle of each arc and draw
            float lastAngle = 0;
            float[] segmentArray = pieSegment();
            for (int i = 0; i < segmentArray.length; i++) {
                piePaint.setColor(colors[i]);
                canvas.drawArc(outerRectF, lastAngle, segmentArray[i], true, piePaint);
                lastAngle = lastAngle + segmentArray[i];
            }

            // draw center circle of pie chart
            if (null == innerRectF) {
                innerRectF = new RectF(circleWidth, circleWidth,
                        width - circleWidth, width - circleWidth);
            }
            piePaint.setColor(this.getContext().getResources().getColor(R.color.tpSubmissionBackgroundColor));
            canvas.drawArc(innerRectF, 0, 360, true, piePaint);
        }
    }

    /**
     * Does not request a redraw; the new values show on the next onDraw.
     */
    public void setData(float[] data) {
        this.data = data;
    }
}
