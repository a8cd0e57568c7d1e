package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The base Points fields, name, totalPoints and id travel through a parcel, and pointsList comes
 * back null.
 */
public class KnowledgeTestPoints extends Points implements Parcelable {

    public String name;

    public int totalPoints;

    public int id;

    public List<Points> pointsList;

    public KnowledgeTestPoints() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: the base fields, name, totalPoints, id.
     */
    protected KnowledgeTestPoints(Parcel in) {
        super(in);
        name = in.readString();
        totalPoints = in.readInt();
        id = in.readInt();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeInt(totalPoints);
        dest.writeInt(id);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<KnowledgeTestPoints> CREATOR = new Creator<KnowledgeTestPoints>() {
        @Override
        public KnowledgeTestPoints createFromParcel(Parcel in) {
            return new KnowledgeTestPoints(in);
        }

        @Override
        public KnowledgeTestPoints[] newArray(int size) {
            return new KnowledgeTestPoints[size];
        }
    };
}
