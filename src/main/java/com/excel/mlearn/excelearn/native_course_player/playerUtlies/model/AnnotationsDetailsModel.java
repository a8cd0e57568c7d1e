/*
 * Holds one video annotation's details as public string fields plus an opened flag, and makes them
 * Parcelable so they can pass between Android components. writeToParcel and the Parcel constructor
 * must handle the fields in exactly the same order, because a Parcel is read sequentially with no
 * field names. CREATOR is what Android uses to rebuild instances and typed arrays.
 */
package com.excel.mlearn.excelearn.native_course_player.playerUtlies.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AnnotationsDetailsModel implements Parcelable {

    public String videoAnotationID;
    public String assetID;
    public String startTime;
    public String endTime;
    public String comments;
    public String fileAssetId;
    public String name;
    public String location;
    public String assetTypeID;
    public String type;
    public String videoTime;
    public String groupID;
    public String anotationQuestionURl;
    /**
     * Starts false unless restored from a Parcel.
     */
    public boolean isAnnotationOpened = false;

    public AnnotationsDetailsModel() {
    }

    /**
     * Read order mirrors writeToParcel; a new field has to be inserted at the same position in
     * both, or every later field shifts.
     */
    protected AnnotationsDetailsModel(Parcel in) {
        videoAnotationID = in.readString();
        assetID = in.readString();
        startTime = in.readString();
        endTime = in.readString();
        comments = in.readString();
        fileAssetId = in.readString();
        name = in.readString();
        location = in.readString();
        assetTypeID = in.readString();
        type = in.readString();
        videoTime = in.readString();
        groupID = in.readString();
        anotationQuestionURl = in.readString();
        // The boolean travels as one byte; any nonzero byte reads as true.
        isAnnotationOpened = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(videoAnotationID);
        dest.writeString(assetID);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(comments);
        dest.writeString(fileAssetId);
        dest.writeString(name);
        dest.writeString(location);
        dest.writeString(assetTypeID);
        dest.writeString(type);
        dest.writeString(videoTime);
        dest.writeString(groupID);
        dest.writeString(anotationQuestionURl);
        // Written as 1 or 0 to match the byte read back in the constructor.
        dest.writeByte((byte) (isAnnotationOpened ? 1 : 0));
    }

    public static final Creator<AnnotationsDetailsModel> CREATOR = new Creator<AnnotationsDetailsModel>() {
        @Override
        public AnnotationsDetailsModel createFromParcel(Parcel in) {
            return new AnnotationsDetailsModel(in);
        }

        @Override
        public AnnotationsDetailsModel[] newArray(int size) {
            return new AnnotationsDetailsModel[size];
        }
    };

}
