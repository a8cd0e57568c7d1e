/*
 * Parcels a state's id, name and City list the same way Country parcels its states: two strings,
 * then a marker byte, then the list only when it is non-null. Read and write order must match. A
 * null citys list survives the round trip as null, while an empty one stays empty.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class State implements Parcelable {
    public String stateID;
    public String stateName;
    public List<City> citys;

    protected State(Parcel in) {
        this.stateID = in.readString();
        this.stateName = in.readString();
        if (in.readByte() == 0x01) {
            this.citys = new ArrayList<City>();
            // City's class loader lets readList rebuild each element.
            in.readList(this.citys, City.class.getClassLoader());
        } else {
            this.citys = null;
        }
    }

    public State() {
    }

    public static final Creator<State> CREATOR = new Creator<State>() {
        @Override
        public State createFromParcel(Parcel in) {
            return new State(in);
        }

        @Override
        public State[] newArray(int size) {
            return new State[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.stateID);
        dest.writeString(this.stateName);
        if (this.citys == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.citys);
        }
    }

}
