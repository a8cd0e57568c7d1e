/*
 * Holds one user's address as plain strings and passes it between Android components as a
 * Parcelable. The field initializers give every field an empty string, so an instance built with
 * the no-argument constructor has no null fields. The Parcel constructor and writeToParcel move
 * the nine strings in one fixed order, and both must stay in step.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class UserAddress implements Parcelable {

    /**
     * The ID fields (countryId, stateID, cityID) sit beside the display names country, state and
     * city, but nothing here links them. Setting one leaves its partner unchanged.
     */
    String city = "", country = "", countryId = "",stateID="", countryDialCode = "", pinCode = "",addressFull = "",cityID = "";
    String state = "";
    public UserAddress() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them. Parcel strings carry no
     * names, so adding, dropping or reordering a read here without the same change in
     * writeToParcel shifts every later value into the wrong field.
     */
    protected UserAddress(Parcel in) {
        city = in.readString();
        country = in.readString();
        countryId = in.readString();
        stateID = in.readString();
        countryDialCode = in.readString();
        pinCode = in.readString();
        addressFull = in.readString();
        cityID = in.readString();
        state = in.readString();
    }

    /**
     * The argument order differs from both the field declarations and the parcel order. Here
     * cityID and state come after pinCode and addressFull is last, so callers must match arguments
     * by position with care.
     */
    public UserAddress(String city, String country, String countryId,String stateID, String countryDialCode, String pinCode,String cityID,String state,String addressFull)
    {
        this.city = city;
        this.country = country;
        this.countryId = countryId;
        this.countryDialCode = countryDialCode;
        this.pinCode = pinCode;
        this.stateID = stateID;
        this.addressFull = addressFull;
        this.cityID = cityID;
        this.state = state;
    }

    /**
     * Parcel uses this to rebuild instances. newArray only allocates an array, leaving every slot
     * null.
     */
    public static final Creator<UserAddress> CREATOR = new Creator<UserAddress>() {
        @Override
        public UserAddress createFromParcel(Parcel in) {
            return new UserAddress(in);
        }

        @Override
        public UserAddress[] newArray(int size) {
            return new UserAddress[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getCountryId() {
        return countryId;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public String getstateID() {
        return stateID;
    }

    public void setstateID(String stateID) {
        this.stateID = stateID;
    }

    public String getCountryDialCode() {
        return countryDialCode;
    }

    public void setCountryDialCode(String countryDialCode) {
        this.countryDialCode = countryDialCode;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }

    public String getAddressFull() {
        return addressFull;
    }

    public void setAddressFull(String addressFull) {
        this.addressFull = addressFull;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCityID() {
        return cityID;
    }

    public void setCityID(String cityID) {
        this.cityID = cityID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here defines the layout that the Parcel constructor reads back. A field
        // set to null is written as null and comes back as null, replacing the empty-string
        // default.
        parcel.writeString(city);
        parcel.writeString(country);
        parcel.writeString(countryId);
        parcel.writeString(stateID);
        parcel.writeString(countryDialCode);
        parcel.writeString(pinCode);
        parcel.writeString(addressFull);
        parcel.writeString(cityID);
        parcel.writeString(state);
    }
}
