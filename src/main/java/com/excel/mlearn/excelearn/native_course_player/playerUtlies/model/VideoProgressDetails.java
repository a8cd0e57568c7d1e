/*
 * Carries a video's progress state as strings: completion, resume time, whether seeking is allowed
 * and video time. It is Parcelable so it can pass between Android components, with the fields
 * written and read in the same fixed order.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VideoProgressDetails implements Parcelable {

    public String isVideoCompleted;
    public String videoResumeTime;
    public String isSeekbarDraggable;
    public String videoTime;

    /**
     * Must read in the order writeToParcel writes; a null string round-trips as null.
     */
    protected VideoProgressDetails(Parcel in) {
        isVideoCompleted = in.readString();
        videoResumeTime = in.readString();
        isSeekbarDraggable = in.readString();
        videoTime = in.readString();
    }

    /**
     * Used by Android to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<VideoProgressDetails> CREATOR = new Creator<VideoProgressDetails>() {
        @Override
        public VideoProgressDetails createFromParcel(Parcel in) {
            return new VideoProgressDetails(in);
        }

        @Override
        public VideoProgressDetails[] newArray(int size) {
            return new VideoProgressDetails[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public VideoProgressDetails() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order here defines the wire layout the Parcel constructor depends on.
        dest.writeString(isVideoCompleted);
        dest.writeString(videoResumeTime);
        dest.writeString(isSeekbarDraggable);
        dest.writeString(videoTime);
    }
}
