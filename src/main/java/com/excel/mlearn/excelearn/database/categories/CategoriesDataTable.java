/*
 * Parcelable holder for one category row, with the counts and progress values kept as strings and
 * id and order as ints. The Parcel constructor reads fields in exactly the order writeToParcel
 * writes them, so a new field must be added at the same position in both.
 */
package com.excel.mlearn.excelearn.database.categories;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoriesDataTable implements Parcelable {
    public String name;
    public int id;
    public String userID;
    public String logo;
    public String inProgress;
    public String notStarted;
    public String completed;
    public String overallProgression;
    public String enrolledUserCount;
    public String CompletedCourses;
    public String timeSpent;
    public String totalPrograms;
    public int order;
    /**
     * Leaves every field at its Java default: null strings, and 0 for id and order.
     */
    public CategoriesDataTable(){

    }

    /**
     * Public, unlike ResourceDataTable's, so callers can build an instance from a Parcel directly;
     * the read order must match writeToParcel.
     */
    public CategoriesDataTable(Parcel in) {
        name = in.readString();
        id = in.readInt();
        userID = in.readString();
        logo = in.readString();
        inProgress = in.readString();
        notStarted = in.readString();
        completed = in.readString();
        overallProgression = in.readString();
        enrolledUserCount = in.readString();
        CompletedCourses = in.readString();
        timeSpent = in.readString();
        totalPrograms = in.readString();
        order = in.readInt();
    }

    public static final Creator<CategoriesDataTable> CREATOR = new Creator<CategoriesDataTable>() {
        @Override
        public CategoriesDataTable createFromParcel(Parcel in) {
            return new CategoriesDataTable(in);
        }

        @Override
        public CategoriesDataTable[] newArray(int size) {
            return new CategoriesDataTable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeString(userID);
        dest.writeString(logo);
        dest.writeString(inProgress);
        dest.writeString(notStarted);
        dest.writeString(completed);
        dest.writeString(overallProgression);
        dest.writeString(enrolledUserCount);
        dest.writeString(CompletedCourses);
        dest.writeString(timeSpent);
        dest.writeString(totalPrograms);
        dest.writeInt(order);
    }
}
