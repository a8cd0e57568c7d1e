/*
 * Stand-in for ExoPlayer 2's ExtractorMediaSource: a single media file (progressive download).
 * Nothing is decoded; the length is read from an MP4's movie header box ("mvhd"), and any other
 * readable file has no known length.
 */
package com.google.android.exoplayer2.source;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSource;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public final class ExtractorMediaSource implements MediaSource {

    private final Uri uri;
    private final DataSource.Factory dataSourceFactory;

    private ExtractorMediaSource(Uri uri, DataSource.Factory dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    @Override
    public long loadDurationMs() throws IOException {
        try (DataInputStream in = new DataInputStream(dataSourceFactory.open(uri))) {
            return mp4Duration(in, Long.MAX_VALUE);
        }
    }

    /** Walks the boxes (size, type) down into "moov" until "mvhd"; -1 if there is none. */
    private static long mp4Duration(DataInputStream in, long limit) throws IOException {
        long read = 0;
        while (read + 8 <= limit) {
            long size;
            String type;
            try {
                size = in.readInt() & 0xffffffffL;
                byte[] name = new byte[4];
                in.readFully(name);
                type = new String(name, "ISO-8859-1");
            } catch (EOFException end) {
                return -1;
            }
            long header = 8;
            if (size == 1) {
                size = in.readLong();
                header = 16;
            }
            if (type.equals("moov")) {
                return mp4Duration(in, size == 0 ? Long.MAX_VALUE : size - header);
            }
            if (type.equals("mvhd")) {
                int version = in.readUnsignedByte();
                skip(in, 3 + (version == 1 ? 16 : 8));
                long timescale = in.readInt() & 0xffffffffL;
                long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                return timescale == 0 ? -1 : duration * 1000 / timescale;
            }
            if (size == 0) {
                return -1;
            }
            skip(in, size - header);
            read += size;
        }
        return -1;
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }

    /**
     * This Factory only takes the DataSource.Factory; ExoPlayer's Factory also has setters such as
     * setExtractorsFactory, which are absent here.
     */
    public static final class Factory {
        private final DataSource.Factory dataSourceFactory;

        public Factory(DataSource.Factory dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public ExtractorMediaSource createMediaSource(Uri uri) {
            return new ExtractorMediaSource(uri, dataSourceFactory);
        }
    }
}
