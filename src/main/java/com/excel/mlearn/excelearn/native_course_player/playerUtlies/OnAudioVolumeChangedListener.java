/*
 * Callback reporting a volume level together with its maximum.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies;

public interface OnAudioVolumeChangedListener {
    void onAudioVolumeChanged(Integer currentVolume, Integer maxVolume);
}
