/*
 * Stand-in for ExoPlayer 2's MediaSource: the media a player plays. The stand-in player only
 * needs its length, which each source reads from its media.
 */
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource {

    /** Reads the media far enough to know its length: milliseconds, or -1 when it doesn't say. */
    long loadDurationMs() throws IOException;
}
