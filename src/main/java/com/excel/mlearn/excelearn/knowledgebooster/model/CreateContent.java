/*
 * Holds the fields of one content item and lets it travel between Android components as a
 * Parcelable. The parcel constructor reads the values back in exactly the order writeToParcel
 * writes them.
 */
package com.excel.mlearn.excelearn.knowledgebooster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CreateContent implements Parcelable {

    public int id;
    public String name;
    public String provider;
    public String ctype;
    public String nodeType;
    public String uploadDate;
    public String link;


    /**
     * The Parcelable framework uses this CREATOR to rebuild single instances and typed arrays from
     * a parcel.
     */
    public static final Creator<CreateContent> CREATOR = new Creator<CreateContent>() {
        @Override
        public CreateContent createFromParcel(Parcel parcel) {
            return new CreateContent(parcel);
        }

        @Override
        public CreateContent[] newArray(int i) {
            return new CreateContent[i];
        }
    };

    public CreateContent(){

    }


    /**
     * Parcels carry no field names, so this read order must match writeToParcel value for value.
     * ctype comes last in both even though it is declared earlier. A field added in one method but
     * not the other shifts every later value.
     */
    public CreateContent(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.provider = parcel.readString();
        this.nodeType = parcel.readString();
        this.uploadDate = parcel.readString();
        this.link = parcel.readString();
       this.ctype = parcel.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.provider);
        parcel.writeString(this.nodeType);
        parcel.writeString(this.uploadDate);
        parcel.writeString(this.link);
        parcel.writeString(this.ctype);
    }

}
