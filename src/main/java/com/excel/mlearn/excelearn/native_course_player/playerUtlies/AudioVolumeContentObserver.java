package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

/**
 * Watches the system settings for a change of one audio stream's volume and tells the listener
 * the new volume and the stream's maximum; changes of other settings are ignored.
 */
public class AudioVolumeContentObserver extends ContentObserver {

    private final OnAudioVolumeChangedListener mListener;
    private final AudioManager mAudioManager;
    private final int mAudioStreamType;
    private int mLastVolume;

    public AudioVolumeContentObserver(Handler handler, AudioManager audioManager, int audioStreamType,
                                      OnAudioVolumeChangedListener listener) {
        super(handler);
        mAudioManager = audioManager;
        mAudioStreamType = audioStreamType;
        mListener = listener;
        mLastVolume = audioManager.getStreamVolume(mAudioStreamType);
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int currentVolume = mAudioManager.getStreamVolume(mAudioStreamType);
        if (currentVolume != mLastVolume) {
            mLastVolume = currentVolume;
            if (mListener != null) {
                mListener.onAudioVolumeChanged(currentVolume, mAudioManager.getStreamMaxVolume(mAudioStreamType));
            }
        }
    }
}
