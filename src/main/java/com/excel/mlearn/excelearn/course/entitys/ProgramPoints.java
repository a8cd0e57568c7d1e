package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * Parcelable points summary for a program. The base Points fields are written to the parcel
 * first, then the fields declared in this class.
 */
public class ProgramPoints extends Points implements Parcelable {
    public static final Creator<ProgramPoints> CREATOR = new Creator<ProgramPoints>() {
        @Override
        public ProgramPoints createFromParcel(Parcel in) {
            return new ProgramPoints(in);
        }

        @Override
        public ProgramPoints[] newArray(int size) {
            return new ProgramPoints[size];
        }
    };
    public String name;
    public String id;
    public String productUserId;
    public String totalPoints;
    public List<Points> pointsList;
    public List<Content> contentList;


    public ProgramPoints() {
    }

    /**
     * Must mirror writeToParcel exactly: the base fields, four strings, then the points list, then
     * the content list, each list preceded by its presence byte.
     */
    protected ProgramPoints(Parcel in) {
        super(in);
        name = in.readString();
        id = in.readString();
        productUserId = in.readString();
        totalPoints = in.readString();
        // A presence byte of 1 means a list follows and 0 means null. This lets a null list and an
        // empty list survive the round trip as different values.
        if (in.readByte() == 0x01) {
            pointsList = new ArrayList<Points>();
            in.readList(pointsList, Points.class.getClassLoader());
        } else {
            pointsList = null;
        }
        if (in.readByte() == 0x01) {
            contentList = new ArrayList<Content>();
            in.readList(contentList, Content.class.getClassLoader());
        } else {
            contentList = null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(id);
        dest.writeString(productUserId);
        dest.writeString(totalPoints);
        // Null lists get only the 0 byte, with no list data, so the reader must check the byte
        // before calling readList.
        if (pointsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(pointsList);
        }
        if (contentList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(contentList);
        }
    }
}
