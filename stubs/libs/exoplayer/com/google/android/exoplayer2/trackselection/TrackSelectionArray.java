/* Stand-in for ExoPlayer 2's TrackSelectionArray: named by Player.EventListener only; the stand-in never sends one. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
