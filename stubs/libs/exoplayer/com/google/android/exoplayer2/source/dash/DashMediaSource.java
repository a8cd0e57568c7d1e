/*
 * Stand-in for ExoPlayer 2's DashMediaSource: a DASH stream described by an MPD manifest. Nothing
 * is streamed; the length is the manifest's mediaPresentationDuration (an ISO 8601 duration such
 * as PT1M30.5S), and a manifest without one has no known length.
 */
package com.google.android.exoplayer2.source.dash;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class DashMediaSource implements MediaSource {

    private static final Pattern DURATION = Pattern.compile(
            "mediaPresentationDuration\\s*=\\s*\"P(?:(\\d+)D)?T?(?:(\\d+)H)?(?:(\\d+)M)?(?:([\\d.]+)S)?\"");

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    public DashMediaSource(Uri uri, DataSource.Factory dataSourceFactory,
            DefaultDashChunkSource.Factory chunkSourceFactory, Handler eventHandler, Object eventListener) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long loadDurationMs() throws IOException {
        String manifest;
        try (InputStream in = dataSourceFactory.open(uri)) {
            manifest = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher matcher = DURATION.matcher(manifest);
        if (!matcher.find()) {
            return -1;
        }
        double seconds = part(matcher, 1) * 86400 + part(matcher, 2) * 3600 + part(matcher, 3) * 60 + part(matcher, 4);
        return (long) (seconds * 1000);
    }

    private static double part(Matcher matcher, int group) {
        return matcher.group(group) == null ? 0 : Double.parseDouble(matcher.group(group));
    }
}
