/*
 * Holds one earned badge (asset id and path, credits, product, skill and completion date) so it
 * can be passed between Android components as a Parcelable. writeToParcel writes four ints and
 * then four strings. The Parcel constructor, reached through CREATOR, reads them back in the same
 * order.
 */
package com.excel.mlearn.excelearn.my_journey;

import android.os.Parcel;
import android.os.Parcelable;

public class MyBadgesModel implements Parcelable {
    //----------SERVICE VARIABLE--------
    public int BadgeAssetID, Credits, ProductID, SkillID;
    public String BadgeAssetPath, CompletionDate, ProductName, SkillName;

    public MyBadgesModel(int BadgeAssetID, int Credits, int ProductID, int SkillID, String BadgeAssetPath,
                         String CompletionDate, String ProductName, String SkillName) {
        this.BadgeAssetID = BadgeAssetID;
        this.Credits = Credits;
        this.ProductID = ProductID;
        this.SkillID = SkillID;
        this.BadgeAssetPath = BadgeAssetPath;
        this.CompletionDate = CompletionDate;
        this.ProductName = ProductName;
        this.SkillName = SkillName;
    }

    /**
     * Reads must follow writeToParcel's order exactly. Swapping two reads of the same type would
     * silently swap the values rather than fail.
     */
    protected MyBadgesModel(Parcel in) {
        BadgeAssetID = in.readInt();
        Credits = in.readInt();
        ProductID = in.readInt();
        SkillID = in.readInt();
        BadgeAssetPath = in.readString();
        CompletionDate = in.readString();
        ProductName = in.readString();
        SkillName = in.readString();
    }

    /**
     * Android uses this static CREATOR to rebuild single instances and arrays when unparceling.
     */
    public static final Creator<MyBadgesModel> CREATOR = new Creator<MyBadgesModel>() {
        @Override
        public MyBadgesModel createFromParcel(Parcel in) {
            return new MyBadgesModel(in);
        }

        @Override
        public MyBadgesModel[] newArray(int size) {
            return new MyBadgesModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because there are no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int parcelableFlags) {
        dest.writeInt(BadgeAssetID);
        dest.writeInt(Credits);
        dest.writeInt(ProductID);
        dest.writeInt(SkillID);
        dest.writeString(BadgeAssetPath);
        dest.writeString(CompletionDate);
        dest.writeString(ProductName);
        dest.writeString(SkillName);
    }
}
