/*
 * Carries a points total and an optional list of Points entries through an Android Parcel, on top
 * of the base Points fields. The parcel constructor and writeToParcel must keep one order: base
 * fields, totalPoints, a presence byte, then the list.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class KnowledgeResourcePoints extends Points implements Parcelable {
    public String name;
    public String totalPoints;
    public List<Points> pointsList;

    public KnowledgeResourcePoints() {
    }

    protected KnowledgeResourcePoints(Parcel in) {
        super(in);
        totalPoints = in.readString();
        // The presence byte written by writeToParcel tells a null list (0x00) from a present one,
        // so a null list comes back null and not empty. Elements are rebuilt with the Points class
        // loader.
        if (in.readByte() == 0x01) {
            pointsList = new ArrayList<>();
            in.readList(pointsList, Points.class.getClassLoader());
        } else {
            pointsList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel constructor reads the base fields first, so they are written first here.
        super.writeToParcel(dest, flags);
        dest.writeString(totalPoints);
        if (pointsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(pointsList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KnowledgeResourcePoints> CREATOR = new Creator<KnowledgeResourcePoints>() {
        @Override
        public KnowledgeResourcePoints createFromParcel(Parcel in) {
            return new KnowledgeResourcePoints(in);
        }

        @Override
        public KnowledgeResourcePoints[] newArray(int size) {
            return new KnowledgeResourcePoints[size];
        }
    };
}
