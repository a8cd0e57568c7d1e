/*
 * Carries one badge record of four ints and four strings and flattens it into an Android Parcel so
 * it can pass between components.
 */
package com.excel.mlearn.excelearn.my_badges.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBadges implements Parcelable {
    public int badgeAssetID;
    public int credits;
    public int productID;
    public int skillID;
    public String badgeAssetPath;
    public String completionDate;
    public String productName;
    public String skillName;

    /**
     * Reads fields in exactly writeToParcel's order and types; reordering either side shifts
     * values into the wrong fields.
     */
    protected MyBadges(Parcel in) {
        badgeAssetID = in.readInt();
        credits = in.readInt();
        productID = in.readInt();
        skillID = in.readInt();
        badgeAssetPath = in.readString();
        completionDate = in.readString();
        productName = in.readString();
        skillName = in.readString();
    }

    /**
     * Leaves ints at 0 and strings null until they are assigned.
     */
    public MyBadges() {

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(badgeAssetID);
        dest.writeInt(credits);
        dest.writeInt(productID);
        dest.writeInt(skillID);
        // writeString accepts null, so unset strings round-trip as null.
        dest.writeString(badgeAssetPath);
        dest.writeString(completionDate);
        dest.writeString(productName);
        dest.writeString(skillName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays when unparceling.
     */
    public static final Creator<MyBadges> CREATOR = new Creator<MyBadges>() {
        @Override
        public MyBadges createFromParcel(Parcel in) {
            return new MyBadges(in);
        }

        @Override
        public MyBadges[] newArray(int size) {
            return new MyBadges[size];
        }
    };
}
