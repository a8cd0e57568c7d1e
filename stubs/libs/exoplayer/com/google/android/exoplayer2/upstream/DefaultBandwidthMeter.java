/* Stand-in for ExoPlayer 2's DefaultBandwidthMeter: nothing adapts to bandwidth in the stand-in, so it measures nothing. */
package com.google.android.exoplayer2.upstream;

public class DefaultBandwidthMeter {
}
