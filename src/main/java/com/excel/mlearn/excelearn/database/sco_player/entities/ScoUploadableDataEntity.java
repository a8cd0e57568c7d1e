/*
 * A Parcelable holder that carries an upload payload string, its track ID and an integer upload
 * status between Android components.
 */
package com.excel.mlearn.excelearn.database.sco_player.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoUploadableDataEntity implements Parcelable {
    public String data;
    public String trackID;
    public int uploadStatus;

    /**
     * Reads the fields in the order writeToParcel writes them (data, trackID, uploadStatus);
     * changing one order without the other scrambles the fields.
     */
    protected ScoUploadableDataEntity(Parcel in) {
        data = in.readString();
        trackID = in.readString();
        uploadStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(data);
        dest.writeString(trackID);
        dest.writeInt(uploadStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ScoUploadableDataEntity> CREATOR = new Creator<ScoUploadableDataEntity>() {
        @Override
        public ScoUploadableDataEntity createFromParcel(Parcel in) {
            return new ScoUploadableDataEntity(in);
        }

        @Override
        public ScoUploadableDataEntity[] newArray(int size) {
            return new ScoUploadableDataEntity[size];
        }
    };
}
