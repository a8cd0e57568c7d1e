/*
 * Carries one knowledge booster's fields and flattens them into a Parcel so instances can travel
 * in Intents or Bundles. writeToParcel writes the eleven fields in a fixed order. CREATOR hands
 * the Parcel to the Parcel constructor, which reads the fields back in that same order.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

import android.os.Parcel;
import android.os.Parcelable;

public class TodayKnowledgeBooster implements Parcelable {
    public int id;
    public String name;
    public String Summary;
    public String cType;
    public String krType;

    public String link;
    public int goldCoinsCount;
    public String time;
    /**
     * The grid adapter reads this as a flag: 1 shows the liked icon and 0 the unliked one.
     */
    public int isLiked;
    public int likeCount;
    /**
     * Holds the text form of a number such as "3.5"; the grid adapter treats an empty string as
     * 0.0.
     */
    public String rating;

    public TodayKnowledgeBooster() {
    }

    public TodayKnowledgeBooster(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them.
        // They are public members, so no separate setters and getters are needed.

        this.id = in.readInt();
        this.name = in.readString();
        this.Summary = in.readString();
        this.cType = in.readString();
        this.krType = in.readString();
        this.link = in.readString();
        this.goldCoinsCount = in.readInt();
        this.time = in.readString();
        this.isLiked = in.readInt();
        this.likeCount = in.readInt();
        this.rating = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor has to follow this write order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.Summary);
        dest.writeString(this.cType);
        dest.writeString(this.krType);
        dest.writeString(this.link);
        dest.writeInt(this.goldCoinsCount);
        dest.writeString(this.time);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.likeCount);
        dest.writeString(this.rating);


    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances;
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<TodayKnowledgeBooster> CREATOR = new Parcelable.Creator<TodayKnowledgeBooster>() {
        @Override
        public TodayKnowledgeBooster createFromParcel(Parcel source) {
            return new TodayKnowledgeBooster(source);
        }

        @Override
        public TodayKnowledgeBooster[] newArray(int size) {
            // Only allocates the array; its elements stay null.
            return new TodayKnowledgeBooster[size];
        }
    };

    @Override
    public int describeContents() {

        // 0 means the parcel carries no file descriptors.
        return 0;
    }
}
