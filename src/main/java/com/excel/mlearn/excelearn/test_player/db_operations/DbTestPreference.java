/*
 * Stores one named preference value, with its own ids, for a test schedule user. It parcels as one
 * int followed by four strings in fixed order. DbTest holds a list of these in its testPreference
 * field.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

public class DbTestPreference implements Parcelable {
    public int id;
    public String testScheduleUserID;
    public String pName;
    /**
     * pValue is always a string, so typed preferences have to be parsed by whoever reads them.
     */
    public String pValue;
    public String pId;

    public DbTestPreference() {
    }

    protected DbTestPreference(Parcel in) {
        id = in.readInt();
        testScheduleUserID = in.readString();
        pName = in.readString();
        pValue = in.readString();
        pId = in.readString();
    }

    public static final Creator<DbTestPreference> CREATOR = new Creator<DbTestPreference>() {
        @Override
        public DbTestPreference createFromParcel(Parcel in) {
            return new DbTestPreference(in);
        }

        @Override
        public DbTestPreference[] newArray(int size) {
            return new DbTestPreference[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(testScheduleUserID);
        parcel.writeString(pName);
        parcel.writeString(pValue);
        parcel.writeString(pId);
    }

}
