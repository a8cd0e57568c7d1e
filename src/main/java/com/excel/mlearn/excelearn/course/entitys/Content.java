/*
 * Parcelable holder for a content type string, a total point value and a list of Points.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Content implements Parcelable {

    public String type;
    public double totalPoints;
    public List<Points> pointsList;

    public Content() {
    }

    /**
     * A marker byte before the list records whether one was written. 0 restores pointsList as null
     * rather than empty, so null and empty lists stay distinct after a round trip. totalPoints is
     * read last to match writeToParcel.
     */
    protected Content(Parcel in) {
        type = in.readString();
        if (in.readByte() == 0x01) {
            pointsList = new ArrayList<Points>();
            in.readList(pointsList, Points.class.getClassLoader());
        } else {
            pointsList = null;
        }
        totalPoints = in.readDouble();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        // Writes the marker byte the Parcel constructor checks; writeList then stores each element
        // with its type tag.
        if (pointsList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(pointsList);
        }
        dest.writeDouble(totalPoints);
    }

    public static final Creator<Content> CREATOR = new Creator<Content>() {
        @Override
        public Content createFromParcel(Parcel in) {
            return new Content(in);
        }

        @Override
        public Content[] newArray(int size) {
            return new Content[size];
        }
    };
}
