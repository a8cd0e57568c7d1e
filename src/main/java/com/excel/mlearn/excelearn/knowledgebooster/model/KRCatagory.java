/*
 * Carries the identifiers, name, description and paths of one category node, and is Parcelable so
 * it can be passed between components. All eight fields are strings, written and read in the same
 * fixed order.
 */
package com.excel.mlearn.excelearn.knowledgebooster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KRCatagory implements Parcelable {

    public String assetCode;
    public String assetName;
    public String assetDescription;
    public String assetpath;
    public String krID;
    public String parentID;
    public String kindOfNodeID;
    public String categoryLogoPath;

    /**
     * The framework calls this CREATOR to rebuild instances, and arrays of them, from a parcel.
     */
    public static final Creator<KRCatagory> CREATOR = new Creator<KRCatagory>() {
        @Override
        public KRCatagory createFromParcel(Parcel parcel) {
            return new KRCatagory(parcel);
        }

        @Override
        public KRCatagory[] newArray(int i) {
            return new KRCatagory[i];
        }
    };


    /**
     * The values are read strictly in the order writeToParcel wrote them. Since every field is a
     * string, a reordering would not fail. It would silently put, for example, the name into
     * assetCode.
     */
    public KRCatagory(Parcel parcel) {
        this.assetCode = parcel.readString();
        this.assetName = parcel.readString();
        this.assetDescription = parcel.readString();
        this.assetpath = parcel.readString();
        this.krID = parcel.readString();
        this.parentID = parcel.readString();
        this.kindOfNodeID = parcel.readString();
        this.categoryLogoPath = parcel.readString();
    }

    /**
     * No-arg constructor for building an instance field by field, for example while parsing a
     * response.
     */
    public KRCatagory() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(this.assetCode);
        parcel.writeString(this.assetName);
        parcel.writeString(this.assetDescription);
        parcel.writeString(this.assetpath);
        parcel.writeString(this.krID);
        parcel.writeString(this.parentID);
        parcel.writeString(this.kindOfNodeID);
        parcel.writeString(this.categoryLogoPath);
    }


}
