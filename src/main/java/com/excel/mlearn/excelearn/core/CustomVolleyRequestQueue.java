package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;
import com.excel.mlearn.excelearn.web_service.AppSingletonRequest;

/**
 * The image loader that NetworkImageViews load through, on the application's one Volley queue;
 * fetched images stay in a small memory cache.
 */
public class CustomVolleyRequestQueue {

    private static CustomVolleyRequestQueue instance;
    private final Context appContext;
    private final ImageLoader imageLoader;

    private CustomVolleyRequestQueue(Context context) {
        appContext = context.getApplicationContext();
        imageLoader = new ImageLoader(AppSingletonRequest.getInstance(appContext).getRequestQueue(), new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized CustomVolleyRequestQueue getInstance(Context context) {
        // A new loader only when the application itself is another one.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new CustomVolleyRequestQueue(context);
        }
        return instance;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}
