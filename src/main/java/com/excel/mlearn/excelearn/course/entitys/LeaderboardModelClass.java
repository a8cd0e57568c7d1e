/*
 * Holds one leaderboard entry and moves it through an Android Parcel field by field. It also
 * provides a comparator that orders entries by position.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Comparator;

public class LeaderboardModelClass implements Parcelable {
    public String name;
    public String points;
    public int position;
    public String userID;
    public String imageURL;
    public String rank;

    /**
     * Sorts by ascending position using subtraction. Positions 2 and 5 give 2 - 5 = -3, so
     * position 2 comes first.
     */
    public static Comparator<LeaderboardModelClass> LeaderboardModelomparator = new Comparator<LeaderboardModelClass>() {

        @Override
        public int compare(LeaderboardModelClass lhs, LeaderboardModelClass rhs) {
            return lhs.position - rhs.position;
        }
    };

    public LeaderboardModelClass() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, points, position, userID, imageURL,
     * rank. Changing one side alone misreads every later field.
     */
    protected LeaderboardModelClass(Parcel in) {
        name = in.readString();
        points = in.readString();
        position = in.readInt();
        userID = in.readString();
        imageURL = in.readString();
        rank = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(points);
        dest.writeInt(position);
        dest.writeString(userID);
        dest.writeString(imageURL);
        dest.writeString(rank);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LeaderboardModelClass> CREATOR = new Creator<LeaderboardModelClass>() {
        @Override
        public LeaderboardModelClass createFromParcel(Parcel in) {
            return new LeaderboardModelClass(in);
        }

        @Override
        public LeaderboardModelClass[] newArray(int size) {
            return new LeaderboardModelClass[size];
        }
    };
}
