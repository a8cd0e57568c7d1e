/*
 * Picasso Transformation that scales each loaded bitmap to fit the maximum sizes while keeping its
 * aspect ratio, and returns a cache key built from those sizes.
 */
package com.excel.mlearn.excelearn.core;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso.with(context).load(R.drawable.nature)
 *  .transform(new BitmapTransform(maxWidth, maxHeight))
 * .into(imageView);
 * */
public class BitmapTransform implements Transformation {

    private final int maxWidth;
    private final int maxHeight;

    public BitmapTransform(int maxWidth, int maxHeight) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }

    @Override
    public Bitmap transform(Bitmap source) {

        int targetWidth, targetHeight;
        double aspectRatio;

        // Wider-than-tall images are set to maxWidth, and all others, squares included, are set to
        // maxHeight. For example, 2000x1000 with 500x500 becomes 500x250. Smaller images are
        // enlarged the same way.
        if (source.getWidth() > source.getHeight()) {
            targetWidth = maxWidth;
            aspectRatio = (double) source.getHeight() / (double) source.getWidth();
            targetHeight = (int) (targetWidth * aspectRatio);
        } else {
            targetHeight = maxHeight;
            aspectRatio = (double) source.getWidth() / (double) source.getHeight();
            targetWidth = (int) (targetHeight * aspectRatio);
        }

        Bitmap result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, false);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is recycled only when a new bitmap was produced, as Picasso expects.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // Picasso caches results by this key, so different sizes such as "500x500" and "300x300"
        // get separate cache entries.
        return maxWidth + "x" + maxHeight;
    }
}
