/*
 * Holds one node's id, order, name and user id, and implements Parcelable so the node can travel
 * in a Bundle or Intent. writeToParcel and the Parcel constructor must keep the same sequence
 * (string, int, string, string), or values land in the wrong fields.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.os.Parcel;
import android.os.Parcelable;

public class Hierarchy implements Parcelable {
    public String id;
    public int order;
    public String name;
    public String LMSUserId;

    public Hierarchy() {
    }

    protected Hierarchy(Parcel in) {
        id = in.readString();
        order = in.readInt();
        name = in.readString();
        LMSUserId = in.readString();
    }

    public static final Creator<Hierarchy> CREATOR = new Creator<Hierarchy>() {
        @Override
        public Hierarchy createFromParcel(Parcel in) {
            return new Hierarchy(in);
        }

        @Override
        public Hierarchy[] newArray(int size) {
            return new Hierarchy[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeInt(this.order);
        dest.writeString(this.name);
        dest.writeString(this.LMSUserId);
    }
}
