/* Stand-in for ExoPlayer 2's PlaybackParameters: named by Player.EventListener only; the stand-in never sends one. */
package com.google.android.exoplayer2;

public class PlaybackParameters {
}
