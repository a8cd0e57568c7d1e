/*
 * Holds one media item tied to a test schedule, a schedule user, a question and a choice, and lets
 * it be passed between Android components as a Parcelable. The Parcel constructor reads fields in
 * exactly the order writeToParcel writes them. Adding or moving a field on one side without the
 * other shifts every later value.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

public class DbMediaContent implements Parcelable {
    public int id;
    public String testScheduleID;
    public String scheduleUserID;
    public String questionID;
    public String choiceID;
    public String mediaBasedUniqueId;
    public int mediaCounter;
    public String mediaSrc;
    public String mediaName;
    /**
     * Width and height are kept as strings, so any numeric parsing is left to the code that reads
     * them.
     */
    public String imageWidth;
    public String imageHeight;
    public String mediaType;
    public String mediaTypeName;
    public String type;

    public DbMediaContent() {
    }

    /**
     * Reads two ints and twelve strings in write order. Strings that were null when written come
     * back as null.
     */
    protected DbMediaContent(Parcel in) {
        id = in.readInt();
        testScheduleID = in.readString();
        scheduleUserID = in.readString();
        questionID = in.readString();
        choiceID = in.readString();
        mediaBasedUniqueId = in.readString();
        mediaCounter = in.readInt();
        mediaSrc = in.readString();
        mediaName = in.readString();
        imageWidth = in.readString();
        imageHeight = in.readString();
        mediaType = in.readString();
        mediaTypeName = in.readString();
        type = in.readString();
    }

    /**
     * Parcel.readList and similar calls locate this by the field name CREATOR to rebuild
     * instances, so it must stay public static final.
     */
    public static final Creator<DbMediaContent> CREATOR = new Creator<DbMediaContent>() {
        @Override
        public DbMediaContent createFromParcel(Parcel in) {
            return new DbMediaContent(in);
        }

        @Override
        public DbMediaContent[] newArray(int size) {
            return new DbMediaContent[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero tells Android the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(testScheduleID);
        parcel.writeString(scheduleUserID);
        parcel.writeString(questionID);
        parcel.writeString(choiceID);
        parcel.writeString(mediaBasedUniqueId);
        parcel.writeInt(mediaCounter);
        parcel.writeString(mediaSrc);
        parcel.writeString(mediaName);
        parcel.writeString(imageWidth);
        parcel.writeString(imageHeight);
        parcel.writeString(mediaType);
        parcel.writeString(mediaTypeName);
        parcel.writeString(type);
    }

}
