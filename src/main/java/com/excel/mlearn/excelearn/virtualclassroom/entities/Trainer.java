/*
 * Trainer describes one person attached to a training activity, with name parts, designation,
 * profile image path and ids, and implements Parcelable so Event can nest a list of them with
 * writeTypedList and createTypedArrayList. writeToParcel writes five strings and then three ints,
 * and the protected constructor reads them back in the same order.
 */
package com.excel.mlearn.excelearn.virtualclassroom.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class Trainer implements Parcelable {

    public int trainingProgramActivityId;

    public String lastName;

    public String profileImagePath;

    public int id;

    public String name;

    public String firstName;

    public int userID;

    public String designation;

    protected Trainer(Parcel in) {
        designation = in.readString();
        firstName = in.readString();
        lastName = in.readString();
        profileImagePath = in.readString();
        name = in.readString();
        id = in.readInt();
        trainingProgramActivityId = in.readInt();
        userID = in.readInt();
    }

    /**
     * Event passes this CREATOR to createTypedArrayList, so it rebuilds each trainer in an Event's
     * list.
     */
    public static final Creator<Trainer> CREATOR = new Creator<Trainer>() {
        @Override
        public Trainer createFromParcel(Parcel in) {
            return new Trainer(in);
        }

        @Override
        public Trainer[] newArray(int size) {
            return new Trainer[size];
        }
    };

    public Trainer() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(designation);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(profileImagePath);
        dest.writeString(name);
        dest.writeInt(id);
        dest.writeInt(trainingProgramActivityId);
        dest.writeInt(userID);
    }
}
