/* Stand-in for ExoPlayer 2's Timeline: named by Player.EventListener only; the stand-in never sends one. */
package com.google.android.exoplayer2;

public class Timeline {
}
