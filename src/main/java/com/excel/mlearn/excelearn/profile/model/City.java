package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A city of a State; written into the state's parcel with writeList and read back with City's
 * class loader.
 */
public class City implements Parcelable {
    public String cityID;
    public String cityName;

    protected City(Parcel in) {
        this.cityID = in.readString();
        this.cityName = in.readString();
    }

    public City() {
    }

    public static final Creator<City> CREATOR = new Creator<City>() {
        @Override
        public City createFromParcel(Parcel in) {
            return new City(in);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cityID);
        dest.writeString(this.cityName);
    }
}
