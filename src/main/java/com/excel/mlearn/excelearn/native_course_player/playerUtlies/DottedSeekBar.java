/*
 * Draws marker bitmaps over a seek bar at given progress values. Styled XML attributes can supply
 * an int position array and a marker image once at construction. setDots stores double positions,
 * an annotation list and a context, then requests a redraw. onDraw paints the normal bar first,
 * then one tinted marker per annotation, placing each by scaling its position from progress units
 * into pixels across the bar's measured width. Nothing is drawn until setDots has supplied the
 * double positions and a marker image is loaded.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;

import java.util.ArrayList;
import java.util.List;

public class DottedSeekBar extends AppCompatSeekBar {
    /**
     * Integer copy of the positions, filled either from the resource array in init or by
     * truncating each value in setDots.
     */
    private int[] mDotsPositions = null;
    /**
     * Positions in progress units, on the same scale as getMax(); onDraw reads these, not the int
     * copy.
     */
    private double dotsPosition[] = null;
    /**
     * Marker image; while null, onDraw draws only the plain bar.
     */
    private Bitmap mDotBitmap = null;
    /**
     * onDraw draws one marker per entry, taking the position at the same index of dotsPosition, so
     * this list must be set and no longer than that array.
     */
    ArrayList<AnnotationsDetailsModel> annotations;
    /**
     * Static, so one list is shared by every instance of the bar.
     */
    private static final List<Integer> colorArray = new ArrayList<>();
    private DottedSeekBar referenceSeekbar;
    Context context;

    public DottedSeekBar(Context context) {
        super(context);
        init(null);
    }

    public DottedSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DottedSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    /**
     * attrs is null for the code-only constructor; obtainStyledAttributes then yields defaults,
     * both resource ids read as 0 and nothing is loaded.
     */
    private void init(AttributeSet attrs) {
        TypedArray arr = getContext().obtainStyledAttributes(attrs,
                R.styleable.DottedSeekBar, 0, 0);
        int dotsPositionsId = arr.getResourceId(R.styleable.DottedSeekBar_dots_positions, 0);
        if (dotsPositionsId != 0)
            mDotsPositions = getResources().getIntArray(dotsPositionsId);

        int dotsDrawableId = arr.getResourceId(R.styleable.DottedSeekBar_dots_drawable, 0);
        if (dotsDrawableId != 0)
            mDotBitmap = BitmapFactory.decodeResource(getResources(), dotsDrawableId);
        // Returns the TypedArray to the shared pool, so it must come after the last read.
        arr.recycle();
    }

    /**
     * The caller's positions array is kept by reference, not copied. Each int copy truncates
     * toward zero, so 12.7 becomes 12.
     */
    public void setDots(Context context, double positions[], ArrayList<AnnotationsDetailsModel> annotations, DottedSeekBar referenceSeekbar) {

        this.dotsPosition = positions;
        this.mDotsPositions = new int[positions.length];
        for (int i = 0; i < mDotsPositions.length; i++) {
            mDotsPositions[i] = (int) dotsPosition[i];
        }
        this.context = context;
        this.annotations = annotations;
        this.referenceSeekbar = referenceSeekbar;
        // Schedules onDraw so the new markers appear.
        invalidate();
    }

    /**
     * Replaces the marker image with a freshly decoded resource and redraws.
     */
    public void setDotsDrawable(int drawableId) {
        mDotBitmap = BitmapFactory.decodeResource(getResources(), drawableId);
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotsPosition == null || dotsPosition.length == 0)
            return;
        if (mDotBitmap != null) {
            for (int i = 0; i < annotations.size(); i++) {
                // Every marker gets the same yellow tint.
                changeBitmapColor(mDotBitmap, context.getResources().getColor(R.color.yellowColor), canvas, dotsPosition[i]);
            }
        }
    }

    /**
     * Maps a progress value to an x offset. The usable width is the bar width minus the marker
     * width, so a dot at getMax() sits flush with the right edge. Example: width 500, marker 20,
     * max 240 gives 2 px per unit; dotVal 30.2 rounds up to 31 and draws at x = 62.
     */
    private void changeBitmapColor(Bitmap image, int color, Canvas canvas, double dotVal) {
        double posFactor = 0;

        posFactor = getMeasuredWidth() - image.getWidth();
        posFactor = (float) posFactor / getMax();

        float MyOffset = 0;
        // A mutable copy is made on each draw call.
        Bitmap mutableBitmap = image.copy(image.getConfig(), true);
        Paint paint = new Paint();
        // Multiplies each RGB channel of the marker by the matching channel of color, so a white
        // marker takes on the tint.
        LightingColorFilter filter = new LightingColorFilter(color, 1);
        paint.setColorFilter(filter);
        MyOffset = (float) (Math.ceil(dotVal) * posFactor);
        // Drawn at the top edge of the view (y = 0).
        canvas.drawBitmap(mutableBitmap, MyOffset, 0, paint);
    }

    /**
     * Appends eight colors to the shared static list on each call and returns that same list, so
     * repeated calls make it longer.
     */
    private List<Integer> getColorArray() {
        colorArray.add(context.getResources().getColor(R.color.colorPrimary));
        colorArray.add(context.getResources().getColor(R.color.colorPrimaryButtonColor));
        colorArray.add(context.getResources().getColor(R.color.yellow_shade2));
        colorArray.add(context.getResources().getColor(R.color.orangeColor));
        colorArray.add(context.getResources().getColor(R.color.light_blue_dialog));
        colorArray.add(context.getResources().getColor(R.color.colorPrimary));
        colorArray.add(context.getResources().getColor(R.color.colorPrimary));
        colorArray.add(context.getResources().getColor(R.color.colorPrimary));
        return colorArray;
    }

    /**
     * Integer division sets the pixels per unit; for example, width 1000 and max 100 give 10.
     * Unlike the overload above, the marker width is not subtracted. The copy is one pixel
     * narrower and shorter than the source.
     */
    private void changeBitmapColor(Bitmap sourceBitmap, Canvas canvas, int colorRes, double dotVal) {
        Paint paint;

        int colorFactor = getMeasuredWidth() / getMax();
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        paint = new Paint();
        LightingColorFilter filter = new LightingColorFilter(colorRes, 1);
        paint.setColorFilter(filter);
        canvas.drawBitmap(resultBitmap, (float) (Math.ceil(dotVal) * colorFactor), 0, null);
    }

    /**
     * Crops one pixel from the right and bottom edges, then draws that bitmap onto a canvas over
     * itself through the tint filter; nothing is returned.
     */
    private void changeBitmapColor(Bitmap sourceBitmap, int color) {
        Bitmap resultBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0,
                sourceBitmap.getWidth() - 1, sourceBitmap.getHeight() - 1);
        Paint p = new Paint();
        LightingColorFilter filter = new LightingColorFilter(color, 1);
        p.setColorFilter(filter);
        Canvas canvasResult = new Canvas(resultBitmap);
        canvasResult.drawBitmap(resultBitmap, 0, 0, p);
    }
}
