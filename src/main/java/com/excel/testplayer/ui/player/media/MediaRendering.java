/*
 * A factory around one Context for inline media views. renderVideoView and getViewWithVAudio
 * return measured tiles whose icon and caption both lead into MediaDialog, renderImage returns a
 * Glide-loaded ImageView, and renderTable wraps one of these in a full-width row chosen by marker
 * type. getMediaRendering reads the static mediaRendering field but nothing here assigns it, so
 * while it is null every call builds a fresh instance with the given context.
 */
package com.excel.testplayer.ui.player.media;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.Glide;
import com.excel.testplayer.R;
import com.excel.testplayer.utils.TestUtils;

/**
 * Builds inline play tiles for audio and video. Tapping a tile checks the network and, if
 * connected, opens a MediaDialog. Also builds the image views and media rows of the app's own
 * question views (test_custom_views).
 */
public class MediaRendering {

    private Context context;
    /**
     * Not assigned anywhere in this class.
     */
    public static MediaRendering mediaRendering;

    private MediaRendering(Context context) {
        this.context = context;
    }

    public static MediaRendering getMediaRendering(Context mContext) {
        MediaRendering mediaRendering;
        if (MediaRendering.mediaRendering == null) {
            mediaRendering = new MediaRendering(mContext);
        } else {
            mediaRendering = MediaRendering.mediaRendering;
        }
        return mediaRendering;
    }

    /**
     * Sizes arrive as floats and are rounded to whole pixels, so 240.6 by 120.4 becomes 241 by
     * 120; they size the dialog's video view, not the tile.
     */
    public View renderVideoView(String mediaUrl, float decimalHeight, float decimalWidth, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        int width = Math.round(decimalWidth);
        int height = Math.round(decimalHeight);
        return getViewWithVideo(mediaUrl, width, height, closeListener, submitListener);
    }

    private View getViewWithVideo(String mediaUrl, int width, int height, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        View mediaView = LayoutInflater.from(context).inflate(R.layout.tp_test_audio_video, null);
        mediaView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ImageView imageView = mediaView.findViewById(R.id.audioVideoImage);
        imageView.setImageDrawable(ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_tp_video, null));
        // The network check runs on each tap rather than when the tile is built, so a tile made
        // offline can still open once connected.
        imageView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderVideo(context, mediaUrl, height, width, closeListener);
            }
        });
        TextView textView = mediaView.findViewById(R.id.playMediaText);
        // The caption repeats the icon's handler so either can start playback.
        textView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderVideo(context, mediaUrl, height, width, closeListener);
            }
        });
        // measure(0, 0) is an UNSPECIFIED measure, so the tile's natural size can be read from
        // getMeasuredWidth and getMeasuredHeight before it is attached.
        mediaView.measure(0, 0);
        return mediaView;
    }

    /**
     * Audio counterpart of the video tile; the audio dialog takes no size, so none is passed.
     */
    public View getViewWithVAudio(String mediaUrl, View.OnClickListener closeListener, View.OnClickListener submitListener) {
        View mediaView = LayoutInflater.from(context).inflate(R.layout.tp_test_audio_video, null);
        mediaView.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        ImageView imageView = mediaView.findViewById(R.id.audioVideoImage);
        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_tp_audio));
        imageView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderAudio(context, mediaUrl, closeListener);
            }
        });

        TextView textView = mediaView.findViewById(R.id.playMediaText);
        textView.setOnClickListener(view -> {
            if (!TestUtils.Companion.isConnected(context)) {
                Toast toast = Toast.makeText(context, "No network", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                MediaDialog.renderAudio(context, mediaUrl, closeListener);
            }
        });
        mediaView.measure(0, 0);
        return mediaView;
    }

    /**
     * An image of the given size in pixels (as the media list gives it, unscaled), loaded from
     * mediaSrc and tagged with tag; a tap runs listener when there is one.
     */
    public View renderImage(String mediaSrc, String tag, View.OnClickListener listener, float height, float width) {
        ImageView imageView = new ImageView(context);
        // Width and height are rounded, so 49.5 becomes 50 pixels; FIT_CENTER keeps the image's
        // aspect ratio within that box.
        imageView.setLayoutParams(new ViewGroup.MarginLayoutParams(Math.round(width), Math.round(height)));
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setTag(tag);
        if (listener != null) {
            imageView.setOnClickListener(listener);
        }
        // Glide loads asynchronously, so the view is returned before the image appears in it.
        Glide.with(context).load(mediaSrc).into(imageView);
        return imageView;
    }

    /**
     * A row holding the view of one media marker (testImage, testVideo or testAudio) for
     * mediaSrc; listener is the image's tap or the player's close listener.
     */
    public LinearLayout renderTable(String mediaSrc, String mediaType, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(context);
        row.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The row carries the type as its tag, so code holding the row can tell which kind of
        // media it wraps.
        row.setTag(mediaType);
        switch (mediaType) {
            case "testImage":
                // Media without dimensions are 50 pixels square, as in the question fragments.
                row.addView(renderImage(mediaSrc, mediaType, listener, 50, 50));
                break;
            case "testVideo":
                // getViewWithVideo takes width before height, so the dialog's video gets
                // MATCH_PARENT width and WRAP_CONTENT height.
                row.addView(getViewWithVideo(mediaSrc, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, listener, listener));
                break;
            case "testAudio":
                row.addView(getViewWithVAudio(mediaSrc, listener, listener));
                break;
            // Any other type gives an empty row, still tagged with that type.
            default:
                break;
        }
        return row;
    }
}
