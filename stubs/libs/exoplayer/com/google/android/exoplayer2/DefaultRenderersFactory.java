/* Stand-in for ExoPlayer 2's DefaultRenderersFactory: no renderer is rebuilt, so it holds nothing. */
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
