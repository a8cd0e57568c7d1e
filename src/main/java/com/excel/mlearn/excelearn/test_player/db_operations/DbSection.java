/*
 * Describes one section of a test for a schedule user: its id, name, order and the number of
 * questions it holds. It is a flat Parcelable of three ints and three strings, read in the order
 * written.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

public class DbSection implements Parcelable {
    public int id;
    public String scheduleUserID;
    public String sectionID;
    public String sectionName;
    /**
     * sectionOrder and questionsCount are ints, so they are written and read with writeInt and
     * readInt. Those calls sit after the three strings in both directions.
     */
    public int sectionOrder;
    public int questionsCount;

    protected DbSection(Parcel in) {
        id = in.readInt();
        scheduleUserID = in.readString();
        sectionID = in.readString();
        sectionName = in.readString();
        sectionOrder = in.readInt();
        questionsCount = in.readInt();
    }

    public DbSection() {}

    public static final Creator<DbSection> CREATOR = new Creator<DbSection>() {
        @Override
        public DbSection createFromParcel(Parcel in) {
            return new DbSection(in);
        }

        @Override
        public DbSection[] newArray(int size) {
            return new DbSection[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(scheduleUserID);
        parcel.writeString(sectionID);
        parcel.writeString(sectionName);
        parcel.writeInt(sectionOrder);
        parcel.writeInt(questionsCount);
    }

}
