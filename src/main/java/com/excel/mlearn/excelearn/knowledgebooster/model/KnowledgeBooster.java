/*
 * Describes one knowledge item, with its summary, link, coin count, like state and rating, as a
 * Parcelable that can move between components. The int and string fields are written and read in
 * one fixed interleaved sequence.
 */
package com.excel.mlearn.excelearn.knowledgebooster.model;

import android.os.Parcel;
import android.os.Parcelable;

public class KnowledgeBooster implements Parcelable {
    public int id;
    public String name;
    public String Summary;
    public String cType;
    public String link;
    public int goldCoinsCount;
    public String time;
    public int isLiked;
    public int likeCount;
    public String rating;


    /**
     * The framework uses this CREATOR to recreate instances, and arrays of them, from a parcel.
     */
    public static final Creator<KnowledgeBooster> CREATOR = new Creator<KnowledgeBooster>() {
        @Override
        public KnowledgeBooster createFromParcel(Parcel parcel) {
            return new KnowledgeBooster(parcel);
        }

        @Override
        public KnowledgeBooster[] newArray(int i) {
            return new KnowledgeBooster[i];
        }
    };

    /**
     * The ints and strings are interleaved, so the order must match writeToParcel exactly. Reading
     * an int where a string was written misaligns every following value.
     */
    public KnowledgeBooster(Parcel parcel) {
        this.id = parcel.readInt();
        this.name = parcel.readString();
        this.Summary = parcel.readString();
        this.cType = parcel.readString();
        this.link = parcel.readString();
        this.goldCoinsCount = parcel.readInt();
        this.time = parcel.readString();
        this.isLiked = parcel.readInt();
        this.likeCount = parcel.readInt();
        this.rating  = parcel.readString();
    }


    /**
     * Lets callers fill the public fields directly instead of reading them from a parcel.
     */
    public KnowledgeBooster(){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Ten values are written in the order the parcel constructor reads them. isLiked travels as an
     * int, not a boolean.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(this.id);
        parcel.writeString(this.name);
        parcel.writeString(this.Summary);
        parcel.writeString(this.cType);
        parcel.writeString(this.link);
        parcel.writeInt(this.goldCoinsCount);
        parcel.writeString(this.time);
        parcel.writeInt(this.isLiked);
        parcel.writeInt(this.likeCount);
        parcel.writeString(this.rating);
    }
}
