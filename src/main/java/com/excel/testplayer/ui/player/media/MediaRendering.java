package com.excel.testplayer.ui.player.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.excel.testplayer.R;
import com.excel.testplayer.utils.TestUtils;

/**
 * Builds inline play tiles for audio and video. Tapping a tile checks the network and, if
 * connected, opens a MediaDialog.
 */
public class MediaRendering {

    private Context context;
    public static MediaRendering mediaRendering;

    private MediaRendering(Context context) {
        this.context = context;
    }

    /**
     * Returns the static mediaRendering when it is non-null. Otherwise it returns a new instance
     * bound to mContext.
     */
    public static MediaRendering getMediaRendering(Context mContext) {
        MediaRendering mediaRendering;
        if (MediaRendering.mediaRendering == null) {
            mediaRendering = new MediaRendering(mContext);
        } else {
            mediaRendering = MediaRendering.mediaRendering;
        }
        return mediaRendering;
    }

    public View renderVideoView(String mediaUrl, float decimalHeight, float decimalWidth, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        // Sizes are rounded to whole pixels, so 240.6 becomes 241.
        int width = Math.round(decimalWidth);
        int height = Math.round(decimalHeight);
        return getViewWithVideo(mediaUrl, width, height, closeListener, submitListener);
    }

    private View getViewWithVideo(String mediaUrl, int width, int height, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        View view0 = LayoutInflater.from(context).inflate(R.layout.tp_test_audio_video, null);
        view0.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView0 = view0.findViewById(R.id.audioVideoImage);
        imageView0.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tp_video, null));
        // The icon and the caption open the same dialog. Connectivity is checked on each tap, not
        // when the view is built.
        imageView0.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderVideo(context, mediaUrl, height, width, closeListener);
            }
        });
        TextView textView = view0.findViewById(R.id.playMediaText);
        textView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderVideo(context, mediaUrl, height, width, closeListener);
            }
        });
        // measure(0, 0) uses UNSPECIFIED for both dimensions, so the measured size is the layout's
        // natural size before it is attached.
        view0.measure(0, 0);
        return view0;
    }

    public View getViewWithVAudio(String mediaUrl, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        View view0 = LayoutInflater.from(context).inflate(R.layout.tp_test_audio_video, null);
        view0.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageView1 = view0.findViewById(R.id.audioVideoImage);
        imageView1.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_audio));
        imageView1.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderAudio(context, mediaUrl, closeListener);
            }
        });

        TextView textView = view0.findViewById(R.id.playMediaText);
        textView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderAudio(context, mediaUrl, closeListener);
            }
        });
        view0.measure(0, 0);
        return view0;
    }
}
