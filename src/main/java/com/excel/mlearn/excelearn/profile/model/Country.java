/*
 * Carries a country's id, name, dialing code and list of State objects through an Android Parcel.
 * The constructor reads fields in the order writeToParcel writes them. A marker byte before the
 * list tells null apart from a list, so a null list comes back null and an empty one comes back
 * empty.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class Country implements Parcelable {
    public String countryID;
    public String countryName;
    public String dialingCode;
    public List<State> states;

    protected Country(Parcel in) {
        this.countryID = in.readString();
        this.countryName = in.readString();
        this.dialingCode = in.readString();
        // A value of 0x01 means a list follows, and readList needs State's class loader to rebuild
        // each element.
        if (in.readByte() == 0x01) {
            this.states = new ArrayList<State>();
            in.readList(this.states, State.class.getClassLoader());
        } else {
            this.states = null;
        }
    }

    public Country() {
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.countryID);
        dest.writeString(this.countryName);
        dest.writeString(this.dialingCode);
        if (this.states == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(this.states);
        }
    }

}
