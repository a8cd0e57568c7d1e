/*
 * Holds one node of a course usage report tree, with its times, score and progress kept as strings
 * and its children in childList. It lets Android pass the tree between components as a Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, since the Parcel stores no field names. CREATOR is what Android calls to rebuild an
 * instance.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.askan_expert.UserPost;

import java.util.ArrayList;

public class CourseUsageReport implements Parcelable {
    /**
     * The fields are package-private, so the usage report adapter in this package reads them
     * directly.
     */
    int id, assetId;
    int parentId;
    String identifier;
    String title;
    boolean isDefault;
    String type;
    String isCompleted;
    String totalTime;
    String score;
    String progressPercentage;
    String timeInSeconds;
    int nodeLevel;
    ArrayList<CourseUsageReport> childList;

    public CourseUsageReport(){
    }

    public CourseUsageReport(Parcel in) {
        id = in.readInt();
        assetId = in.readInt();
        parentId = in.readInt();
        identifier = in.readString();
        title = in.readString();
        // Any non-zero byte reads back as true, matching the 1 or 0 byte written for isDefault.
        isDefault = in.readByte() != 0;
        type = in.readString();
        isCompleted = in.readString();
        totalTime = in.readString();
        score = in.readString();
        progressPercentage = in.readString();
        timeInSeconds = in.readString();
        nodeLevel = in.readInt();

        // A marker byte before the children tells null apart from an empty list: 0x01 means a list
        // follows, and any other value leaves childList null.
        if (in.readByte() == 0x01) {
            childList = new ArrayList<>();
            in.readList(childList, UserPost.class.getClassLoader());
        } else {
            childList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(assetId);
        dest.writeInt(parentId);
        dest.writeString(identifier);
        dest.writeString(title);
        dest.writeByte((byte) (isDefault ? 0x01 : 0x00));
        dest.writeString(type);
        dest.writeString(isCompleted);
        dest.writeString(totalTime);
        dest.writeString(score);
        dest.writeString(progressPercentage);
        dest.writeString(timeInSeconds);
        dest.writeInt(nodeLevel);

        if (childList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            // writeList writes each child in turn, and each child writes its own children, so a
            // nested tree goes out node by node.
            dest.writeList(childList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CourseUsageReport> CREATOR = new Creator<CourseUsageReport>() {
        @Override
        public CourseUsageReport createFromParcel(Parcel in) {
            return new CourseUsageReport(in);
        }

        @Override
        public CourseUsageReport[] newArray(int size) {
            return new CourseUsageReport[size];
        }
    };
}
