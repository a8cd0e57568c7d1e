/*
 * Holds one supplementary resource's identifiers, name and path as public strings, and lets
 * Android pass it between components as a Parcelable. The Parcel constructor must read the six
 * fields in exactly the order writeToParcel writes them, because Parcel strings are read back by
 * position, not by name. Adding a field means adding it at the same place in both methods.
 */
package com.excel.mlearn.excelearn.suplementary_resource;

import android.os.Parcel;
import android.os.Parcelable;

public class SupplementaryResourceModel  implements Parcelable {
    public String assetId;
     public String assetCode;
    public String assetName;
    public String assetTypeId;
    public String assetPath;
    public String articleId;

    public SupplementaryResourceModel() {
    }

    protected SupplementaryResourceModel(Parcel in) {
        assetId = in.readString();
        assetCode = in.readString();
        assetName = in.readString();
        assetTypeId = in.readString();
        assetPath = in.readString();
        articleId = in.readString();
    }

    /**
     * CREATOR is the static field Android's Parcelable machinery looks up to rebuild single
     * instances and arrays.
     */
    public static final Creator<SupplementaryResourceModel> CREATOR = new Creator<SupplementaryResourceModel>() {
        @Override
        public SupplementaryResourceModel createFromParcel(Parcel in) {
            return new SupplementaryResourceModel(in);
        }

        @Override
        public SupplementaryResourceModel[] newArray(int size) {
            return new SupplementaryResourceModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(assetId);
        dest.writeString(assetCode);
        dest.writeString(assetName);
        dest.writeString(assetTypeId);
        dest.writeString(assetPath);
        dest.writeString(articleId);
    }
}
