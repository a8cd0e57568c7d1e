/* Stand-in for ExoPlayer 2's TrackGroupArray: named by Player.EventListener only; the stand-in never sends one. */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
