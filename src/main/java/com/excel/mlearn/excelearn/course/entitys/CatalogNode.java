/*
 * Extends Node with catalog data (provider, pricing, enrollment and completion counts, gold coins)
 * and makes the whole object parcelable. Node's fields are written and read first through super,
 * then this class's fields follow in a fixed order.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class CatalogNode extends Node implements Parcelable {

    public String provider;
    public int enrolledUserCount;
    public boolean isPurchasable;
    public double price;
    public String currency;
    public boolean isDemoAvailable;
    public int subscribeStatus;
    public int isEnrolled;
    public String enableUnenrollment;
    public int goldCoins;
    public int userCompletedCount;
    public CatalogNode(){
        super();
    }

    /**
     * super(in) must come first because writeToParcel writes Node's fields before these. Booleans
     * are stored as one byte each, and any non-zero byte reads as true.
     */
    protected CatalogNode(Parcel in) {

        super(in);

        provider = in.readString();
        enrolledUserCount = in.readInt();
        isPurchasable = in.readByte() != 0;
        price = in.readDouble();
        currency = in.readString();
        isDemoAvailable = in.readByte() != 0;
        subscribeStatus = in.readInt();
        isEnrolled = in.readInt();
        enableUnenrollment = in.readString();
        goldCoins = in.readInt();
        userCompletedCount=in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Calling super first keeps the layout the constructor expects: Node's fields, then these
     * eleven in the same order they are read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        super.writeToParcel(dest, flags);


        dest.writeString(provider);
        dest.writeInt(enrolledUserCount);
        dest.writeByte((byte) (isPurchasable ? 1 : 0));
        dest.writeDouble(price);
        dest.writeString(currency);
        dest.writeByte((byte) (isDemoAvailable ? 1 : 0));
        dest.writeInt(subscribeStatus);
        dest.writeInt(isEnrolled);
        dest.writeString(enableUnenrollment);
        dest.writeInt(goldCoins);
        dest.writeInt(userCompletedCount);
    }

    /**
     * Parcel readers that look up CatalogNode by class use this creator, so the unparceled object
     * is a CatalogNode and not a plain Node.
     */
    public static final Creator<CatalogNode> CREATOR = new Creator<CatalogNode>() {
        @Override
        public CatalogNode createFromParcel(Parcel in) {
            return new CatalogNode(in);
        }

        @Override
        public CatalogNode[] newArray(int size) {
            return new CatalogNode[size];
        }
    };
}
