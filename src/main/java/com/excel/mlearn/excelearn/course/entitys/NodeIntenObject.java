/*
 * Bundles identifiers, names and a request type for one node and carries them through an Android
 * Parcel.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class NodeIntenObject implements Parcelable {
    /**
     * String fields start as empty strings and the ints as 0, so a newly built object has no null
     * fields. A parcel can still bring back null if null was written.
     */
    public String appCode = "";
    public String nodeId = "";
    public String userType = "";
    public String lMSuserId = "";
    public String LMSProductID = "";
    public String reqType = "";
    public String rferenceId = "";
    public String nodeName = "";
    public String nodeDesc = "";
    public String trainingEventID = "";

    public int trainingProgramID = 0;

    public int enrollmentId = 0;

    public String productId = "";

    public NodeIntenObject() {
    }

    /**
     * Reads in the order writeToParcel writes: ten strings, then the two ints trainingProgramID
     * and enrollmentId, then productId. Moving a field on only one side shifts every value after
     * it.
     */
    protected NodeIntenObject(Parcel in) {
        appCode = in.readString();
        nodeId = in.readString();
        userType = in.readString();
        lMSuserId = in.readString();
        LMSProductID = in.readString();
        reqType = in.readString();
        rferenceId = in.readString();
        nodeName = in.readString();
        nodeDesc = in.readString();
        trainingEventID = in.readString();

        trainingProgramID = in.readInt();
        enrollmentId = in.readInt();
        productId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appCode);
        dest.writeString(nodeId);
        dest.writeString(userType);
        dest.writeString(lMSuserId);
        dest.writeString(LMSProductID);
        dest.writeString(reqType);
        dest.writeString(rferenceId);
        dest.writeString(nodeName);
        dest.writeString(nodeDesc);
        dest.writeString(trainingEventID);

        dest.writeInt(trainingProgramID);
        dest.writeInt(enrollmentId);
        dest.writeString(productId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Android rebuild the object, and arrays of it, from a parcel through the protected
     * constructor.
     */
    public static final Creator<NodeIntenObject> CREATOR = new Creator<NodeIntenObject>() {
        @Override
        public NodeIntenObject createFromParcel(Parcel in) {
            return new NodeIntenObject(in);
        }

        @Override
        public NodeIntenObject[] newArray(int size) {
            return new NodeIntenObject[size];
        }
    };
}
