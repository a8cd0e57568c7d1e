/*
 * Carries a program together with its nested course list for filtering, and parcels the whole
 * tree. Each course is parceled by FilterCourseEntity's own methods, and reading must follow the
 * same field order as writing.
 */
package com.excel.mlearn.excelearn.offline_manager.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class FilterProgramEntity implements Parcelable {
    public String programId;
    public String programName;
    public String LMSuserID;
    public String onlineHiearchyId;
    public ArrayList<FilterCourseEntity> courseList;

    protected FilterProgramEntity(Parcel in) {
        programId = in.readString();
        programName = in.readString();
        LMSuserID = in.readString();
        onlineHiearchyId = in.readString();
        // A leading byte says whether a list follows; 1 means present, so an empty list and a null
        // list come back as different values.
        if (in.readByte() == 1) {
            courseList = new ArrayList<>();
            // The FilterCourseEntity class loader lets readList rebuild each parceled course
            // element.
            in.readList(courseList, FilterCourseEntity.class.getClassLoader());
        } else {
            courseList = null;
        }
    }

    public static final Creator<FilterProgramEntity> CREATOR = new Creator<FilterProgramEntity>() {
        @Override
        public FilterProgramEntity createFromParcel(Parcel in) {
            return new FilterProgramEntity(in);
        }

        @Override
        public FilterProgramEntity[] newArray(int size) {
            return new FilterProgramEntity[size];
        }
    };

    public FilterProgramEntity() {}
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(programId);
        dest.writeString(programName);
        dest.writeString(LMSuserID);
        dest.writeString(onlineHiearchyId);
        if (courseList == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            // writeList writes each course through the generic value path, which records its class
            // so that readList can find CREATOR.
            dest.writeList(courseList);
        }
    }
}
