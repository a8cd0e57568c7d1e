package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Progress ring: a full circle in the background colour with an arc over it in the progress
 * colour, sweeping clockwise from the top for the given percentage (0 to 100).
 */
public class CirclePercentView extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private double percent;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setColor(0xFFE0E0E0);
        progressPaint.setColor(0xFF1565C0);
    }

    /** Sets the arc and ring colours; roundEnds gives the arc rounded ends. */
    public void setColor(int progressColor, int backgroundColor, boolean roundEnds) {
        progressPaint.setColor(progressColor);
        backgroundPaint.setColor(backgroundColor);
        progressPaint.setStrokeCap(roundEnds ? Paint.Cap.ROUND : Paint.Cap.BUTT);
        invalidate();
    }

    /** Sets the share of the ring to fill, kept within 0 to 100. */
    public void setPercent(double percent) {
        this.percent = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) {
            return;
        }
        float stroke = size / 10f;
        backgroundPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeWidth(stroke);
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f + stroke / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f + stroke / 2f;
        bounds.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawOval(bounds, backgroundPaint);
        canvas.drawArc(bounds, -90f, (float) (percent * 3.6), false, progressPaint);
    }
}
