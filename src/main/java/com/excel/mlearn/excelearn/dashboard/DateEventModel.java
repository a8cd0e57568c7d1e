/*
 * Holds one event entry as public fields (dates, IDs, rating data, training address and location)
 * and lets Android pass it between components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read the fields in exactly the same sequence. That sequence differs
 * from the declaration order. CREATOR rebuilds instances through that constructor.
 */
package com.excel.mlearn.excelearn.dashboard;

import android.os.Parcel;
import android.os.Parcelable;

public class DateEventModel  implements Parcelable {
    public double averageRating;
    public int containerEnrollmentRefId;
    public int containerID;
    public String endDate;
    public int enrollmentID;
    public int entityAssetID;
    public String entityDescription;
    public int entityID;
    public String entityName;
    public int entityType;
    public boolean IsEnabledStarRating;
    public int scheduleDetailID;
    public int trainingEventID;
    public String startDate;
    public String testStatus;
    public int totalUserGivenRating;
    public String trainingAddress;

    public String trainingLocation;
    public int userID;

    public DateEventModel() {
    }


    /**
     * Reads in the order writeToParcel writes. A new field must go at the same place in both
     * methods, or every field after it is read from the wrong bytes.
     */
    protected DateEventModel(Parcel in) {
        averageRating = in.readDouble();
        containerEnrollmentRefId = in.readInt();
        containerID = in.readInt();
        endDate = in.readString();
        enrollmentID = in.readInt();
        entityAssetID = in.readInt();
        entityDescription = in.readString();
        entityID = in.readInt();
        entityName = in.readString();
        entityType = in.readInt();
        scheduleDetailID = in.readInt();
        startDate = in.readString();
        testStatus = in.readString();
        totalUserGivenRating = in.readInt();
        trainingAddress = in.readString();
        trainingLocation = in.readString();
        userID = in.readInt();
        // The boolean travels as one byte, and any nonzero value reads back as true.
        IsEnabledStarRating = in.readByte() != 0;
        trainingEventID = in.readInt();
    }

    public static final Creator<DateEventModel> CREATOR = new Creator<DateEventModel>() {
        @Override
        public DateEventModel createFromParcel(Parcel in) {
            return new DateEventModel(in);
        }

        @Override
        public DateEventModel[] newArray(int size) {
            return new DateEventModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no field holds a file descriptor.
        return  0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel layout. IsEnabledStarRating and trainingEventID come last even
        // though they are declared earlier.
        dest.writeDouble(averageRating);
        dest.writeInt(containerEnrollmentRefId);
        dest.writeInt(containerID);
        dest.writeString(endDate);
        dest.writeInt(enrollmentID);
        dest.writeInt(entityAssetID);
        dest.writeString(entityDescription);
        dest.writeInt(entityID);
        dest.writeString(entityName);
        dest.writeInt(entityType);
        dest.writeInt(scheduleDetailID);
        dest.writeString(startDate);
        dest.writeString(testStatus);
        dest.writeInt(totalUserGivenRating);
        dest.writeString(trainingAddress);
        dest.writeString(trainingLocation);
        dest.writeInt(userID);
        dest.writeByte((byte) (IsEnabledStarRating ? 1 : 0));
        dest.writeInt(trainingEventID);
    }
}
