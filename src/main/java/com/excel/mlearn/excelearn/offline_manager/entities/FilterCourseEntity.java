/*
 * Carries one course row for a filter list and moves it between Android components as a
 * Parcelable. The constructor that takes a Parcel must read the fields in exactly the order
 * writeToParcel writes them, and CREATOR is how the platform rebuilds instances.
 */
package com.excel.mlearn.excelearn.offline_manager.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class FilterCourseEntity implements Parcelable {
    public String courseId;
    public String courseName;
    public String programId;
    public String LMSuserID;
    public String onlineHiearchyId;
    /**
     * Tri-state value: null survives parceling as its own byte value, unlike a primitive boolean.
     */
    public Boolean isChecked;
    public int resourceCount;

    protected FilterCourseEntity(Parcel in) {
        courseId = in.readString();
        courseName = in.readString();
        programId = in.readString();
        LMSuserID = in.readString();
        byte isCheckedVal = in.readByte();
        // Byte 2 means null, 0 means false, and any other value means true, so a written 1 reads
        // back as true.
        isChecked = isCheckedVal == 2 ? null : isCheckedVal != 0;
        onlineHiearchyId = in.readString();
        resourceCount = in.readInt();
    }

    public static final Creator<FilterCourseEntity> CREATOR = new Creator<FilterCourseEntity>() {
        @Override
        public FilterCourseEntity createFromParcel(Parcel in) {
            return new FilterCourseEntity(in);
        }

        @Override
        public FilterCourseEntity[] newArray(int size) {
            return new FilterCourseEntity[size];
        }
    };

    public FilterCourseEntity() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(courseId);
        parcel.writeString(courseName);
        parcel.writeString(programId);
        parcel.writeString(LMSuserID);
        if(isChecked == null)
            parcel.writeByte((byte) 2);
        else
            parcel.writeByte((byte) (isChecked ? 1 : 0));
        // The hierarchy id is written after the flag byte rather than in field order, and the
        // reading constructor mirrors this.
        parcel.writeString(onlineHiearchyId);
        parcel.writeInt(resourceCount);
    }
}
