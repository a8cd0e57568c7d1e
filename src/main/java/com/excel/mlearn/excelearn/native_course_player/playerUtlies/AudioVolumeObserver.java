/*
 * Watches the system settings provider so that volume changes on one audio stream reach a
 * listener. register builds an AudioVolumeContentObserver from the AudioManager, the stream and
 * the listener, and observes Settings.System together with its descendants. unregister removes
 * only the observer stored by the latest register call.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.provider.Settings;

public class AudioVolumeObserver {

  private final Context mContext;
  private AudioVolumeContentObserver mAudioVolumeContentObserver;
  private final AudioManager mAudioManager;

  public AudioVolumeObserver(Context context) {
    mContext = context;
    mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  public void register(int audioStream, OnAudioVolumeChangedListener volumeChangedListener) {
    // A Handler made this way binds to the calling thread's Looper, so register must run on a
    // thread that has one.
    Handler  handler = new Handler();
    mAudioVolumeContentObserver = new AudioVolumeContentObserver(handler, mAudioManager, audioStream, volumeChangedListener);
    mContext.getContentResolver()
        .registerContentObserver(Settings.System.CONTENT_URI, true, mAudioVolumeContentObserver);
  }

  public void unregister() {
    if (mAudioVolumeContentObserver != null) {
      mContext.getContentResolver()
          .unregisterContentObserver(mAudioVolumeContentObserver);
      mAudioVolumeContentObserver = null;
    }
  }

}
