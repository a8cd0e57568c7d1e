/*
 * Stores obtained and maximum marks as doubles and can copy itself or travel through an Android
 * Parcel.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Class to represent marks of Question paper
 */

public class Marks implements Parcelable{
    public double obtainedMarks;

    public double maxMarks;

    public Marks() {
    }

    /**
     * Both fields are primitives, so the copy shares nothing with this object.
     */
    public Marks getMarksCopy(){
        Marks marks =  new Marks();
        marks.obtainedMarks=obtainedMarks;
        marks.maxMarks =maxMarks;

        return marks;
    }
    /**
     * Reads obtainedMarks then maxMarks, the order writeToParcel uses. Swapping either side swaps
     * the two values.
     */
    protected Marks(Parcel in) {
        obtainedMarks = in.readDouble();
        maxMarks = in.readDouble();
    }

    public static final Creator<Marks> CREATOR = new Creator<Marks>() {
        @Override
        public Marks createFromParcel(Parcel in) {
            return new Marks(in);
        }

        @Override
        public Marks[] newArray(int size) {
            return new Marks[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(obtainedMarks);
        dest.writeDouble(maxMarks);
    }
}
