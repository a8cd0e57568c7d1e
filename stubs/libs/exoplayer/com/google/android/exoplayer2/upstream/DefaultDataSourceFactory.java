/*
 * Stand-in for ExoPlayer 2's DefaultDataSourceFactory: reads media from files, content URIs, the
 * app's assets (file:///android_asset/...) or, for other schemes, over HTTP(S).
 */
package com.google.android.exoplayer2.upstream;

import android.content.Context;
import android.net.Uri;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DefaultDataSourceFactory implements DataSource.Factory {

    private static final String ASSET_PREFIX = "/android_asset/";

    private final Context context;
    private final DefaultHttpDataSourceFactory http;

    public DefaultDataSourceFactory(Context context, String userAgent) {
        this.context = context.getApplicationContext();
        http = new DefaultHttpDataSourceFactory(userAgent);
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        String scheme = uri.getScheme();
        String path = uri.getPath();
        if (scheme == null || scheme.equals("file")) {
            if (path != null && path.startsWith(ASSET_PREFIX)) {
                return context.getAssets().open(path.substring(ASSET_PREFIX.length()));
            }
            return new FileInputStream(path);
        }
        if (scheme.equals("asset")) {
            return context.getAssets().open(path.substring(1));
        }
        if (scheme.equals("content")) {
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                throw new IOException("No content at " + uri);
            }
            return in;
        }
        // Every other scheme goes to HTTP, including rawresource and data, which ExoPlayer's
        // factory reads locally; here those end in an IOException.
        return http.open(uri);
    }
}
