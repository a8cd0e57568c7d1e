/* Stand-in for ExoPlayer 2's DataSource: where the media's bytes come from. */
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public interface DataSource {

    /** Makes the data sources that media sources read through. */
    interface Factory {
        /** Opens the bytes at the address; the caller closes the stream. */
        InputStream open(Uri uri) throws IOException;
    }
}
