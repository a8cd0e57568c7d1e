/*
 * Base points entry with a type, a name and a points value, carried through an Android Parcel.
 * KnowledgeResourcePoints and KnowledgeTestPoints call super(in) and super.writeToParcel first, so
 * these three fields lead their parcels.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class Points implements Parcelable {
    public String type;
    public String name;
    public String points;

    public Points() {
    }

    /**
     * Reads points, type, name rather than declaration order. This matches writeToParcel, and
     * subclasses chain to it.
     */
    public Points(Parcel in) {
        points = in.readString();
        type = in.readString();
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(points);
        dest.writeString(type);
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Points> CREATOR = new Creator<Points>() {
        @Override
        public Points createFromParcel(Parcel in) {
            return new Points(in);
        }

        @Override
        public Points[] newArray(int size) {
            return new Points[size];
        }
    };
}
