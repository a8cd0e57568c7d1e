/*
 * Stand-in for ExoPlayer 2's DefaultHttpDataSourceFactory: reads media over HTTP(S) with the given
 * user agent; an answer other than 2xx is an error.
 */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

public final class DefaultHttpDataSourceFactory implements DataSource.Factory {

    private final String userAgent;

    public DefaultHttpDataSourceFactory(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public InputStream open(Uri uri) throws IOException {
        URLConnection connection = new URL(uri.toString()).openConnection();
        if (!(connection instanceof HttpURLConnection)) {
            throw new IOException("Not an HTTP address: " + uri);
        }
        connection.setRequestProperty("User-Agent", userAgent);
        int code = ((HttpURLConnection) connection).getResponseCode();
        if (code < 200 || code > 299) {
            throw new IOException("Response code: " + code + " for " + uri);
        }
        return connection.getInputStream();
    }
}
