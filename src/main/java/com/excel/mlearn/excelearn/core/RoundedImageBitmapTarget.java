/*
 * Loads an image URL with the Picasso library and shows it in an ImageView as a circular drawable.
 * load builds the request with a fixed height and a placeholder and error resource, then hands it
 * a new target bound to the view. Every Target callback passes its bitmap through setBitmap and
 * getRoundBitmap, so placeholder, error and loaded images all appear rounded.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

public class RoundedImageBitmapTarget implements Target {

    private final Context context;
    private final ImageView view;


    public RoundedImageBitmapTarget(Context context, ImageView view) {
        this.context = context;
        this.view = view;

    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        setBitmap(bitmap);
    }

    /*
     * Called if image loading fails
     */
    @Override
    public void onBitmapFailed(Drawable drawable) {

        // The drawable here is the error resource set in load; it is cropped to a circle like a
        // loaded image.
        setBitmap(((BitmapDrawable)drawable).getBitmap());
    }

    /*
     * Called before image is loaded
     */
    @Override
    public void onPrepareLoad(Drawable drawable) {
        // The drawable here is the placeholder set in load, shown rounded until the real image
        // arrives.
        setBitmap(((BitmapDrawable)drawable).getBitmap());
    }

    public void setBitmap(Bitmap bitmap) {

        view.setImageDrawable(getRoundBitmap(context, bitmap));
    }

    /*
     * Method to make a square bitmap into a round bitmap
     */
    public RoundedBitmapDrawable getRoundBitmap(Context context, Bitmap bitmap) {
        RoundedBitmapDrawable roundImage = RoundedBitmapDrawableFactory.create(context.getResources(), bitmap);
        roundImage.setCircular(true);
        roundImage.setTargetDensity(context.getResources().getDisplayMetrics());
        return  roundImage;
    }

    /**
     * Spaces in the URL are encoded as %20 before loading. A width of 0 with a height of imageSize
     * lets Picasso keep the aspect ratio. The target is stored as the view's tag because Picasso
     * holds targets only weakly; without that strong reference the target could be collected
     * before the image arrives.
     */
    public void load(Context context, ImageView taskImageView, String imgUrl, int imageSize, int defaultImageResourceId) {
        imgUrl = imgUrl.replaceAll(" ", "%20");
        RequestCreator request = Picasso.with(context)
                .load(imgUrl)
                .resize(0, imageSize)
                .placeholder(defaultImageResourceId)
                .error(defaultImageResourceId);


        RoundedImageBitmapTarget target = new RoundedImageBitmapTarget(context, taskImageView);
        request.into(target);
        taskImageView.setTag(target);
    }
}
