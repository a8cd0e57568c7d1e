/*
 * Holds one gold coin tier (a start and end range, a coin count and a default flag) and writes it
 * to and reads it from a Parcel in the fixed order startRange, endRange, coins, isDefault.
 */
package com.excel.mlearn.excelearn.assessments;

import android.os.Parcel;
import android.os.Parcelable;

public class GoldCoinsMetadata implements Parcelable {

    public int startRange;
    public int endRange;
    public int coins;
    public boolean isDefault;

    public GoldCoinsMetadata() {
    }

    protected GoldCoinsMetadata(Parcel in) {
        startRange = in.readInt();
        endRange = in.readInt();
        coins = in.readInt();
        // The boolean is stored as one byte, 1 for true and 0 for false, and any nonzero byte
        // reads back as true.
        isDefault = in.readByte() != 0;
    }

    public static final Creator<GoldCoinsMetadata> CREATOR = new Creator<GoldCoinsMetadata>() {
        @Override
        public GoldCoinsMetadata createFromParcel(Parcel in) {
            return new GoldCoinsMetadata(in);
        }

        @Override
        public GoldCoinsMetadata[] newArray(int size) {
            return new GoldCoinsMetadata[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(startRange);
        dest.writeInt(endRange);
        dest.writeInt(coins);
        dest.writeByte((byte) (isDefault ? 1 : 0));
    }
}
