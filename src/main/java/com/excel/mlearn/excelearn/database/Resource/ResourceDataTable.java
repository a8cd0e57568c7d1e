/*
 * Parcelable record for one resource row, which lets it be written into and rebuilt from a Parcel.
 * writeToParcel and the Parcel constructor must handle the same fields in the same order: ints for
 * the numeric fields, strings for the rest and one byte each for the two booleans. A mismatch
 * shifts every later field. The parceled order differs from the declaration order; for example, id
 * is written first.
 */
package com.excel.mlearn.excelearn.database.Resource;

import android.os.Parcel;
import android.os.Parcelable;

public class ResourceDataTable implements Parcelable {
    public String assetId;
    public String CSAssetId;
    public String assetName;
    public String courseAssetId;
    public String version;
    public String packageId;
    public String assetPath;
    public int id;
    public String userID;
    public String enrollmentId;
    public String startDate;
    public String endDate;
    /**
     * A String, not a boolean, and parceled as a string.
     */
    public String isComplete;
    public String rowType;
    public String batchId;
    public String rowLevel;
    public String sessionCourseId;
    public String courseUserId;
    public int categoryId;
    public String programId;
    public String courseID;
    public String parentId;
    public int orderId;
    /**
     * Stored as an int rather than a boolean and parceled with writeInt.
     */
    public int isBookmarked;
    public String videoDetailID;
    public String contentCategory;
    public String videoPath;
    public boolean isEncrypted;
    public boolean isSco;


    /**
     * New rows start unencrypted and with isSco set to true.
     */
    public ResourceDataTable(){
        isEncrypted = false;
        isSco= true;
    }

    protected ResourceDataTable(Parcel in) {
        // isEncrypted is likewise replaced by the parceled byte read at the end.
        isEncrypted = false;
        // isSco is read back from the parcel below, after isEncrypted.
        isSco= true;
        id = in.readInt();
        userID = in.readString();
        assetId = in.readString();
        assetName = in.readString();
        assetPath = in.readString();
        enrollmentId = in.readString();
        version = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        isComplete = in.readString();
        packageId = in.readString();
        rowType = in.readString();
        batchId = in.readString();
        CSAssetId = in.readString();
        courseAssetId = in.readString();
        rowLevel = in.readString();
        sessionCourseId = in.readString();
        courseUserId = in.readString();
        categoryId = in.readInt();
        programId = in.readString();
        courseID = in.readString();
        parentId = in.readString();
        orderId = in.readInt();
        isBookmarked = in.readInt();
        videoDetailID = in.readString();
        contentCategory = in.readString();
        videoPath = in.readString();
        // Any byte other than 0 means true, matching the 1 or 0 written by writeToParcel.
        isEncrypted = in.readByte() != 0;
        isSco = in.readByte() != 0;
    }

    /**
     * Lets Parcel and Bundle rebuild single instances and typed arrays; newArray returns an array
     * of nulls for the caller to fill.
     */
    public static final Creator<ResourceDataTable> CREATOR = new Creator<ResourceDataTable>() {
        @Override
        public ResourceDataTable createFromParcel(Parcel in) {
            return new ResourceDataTable(in);
        }

        @Override
        public ResourceDataTable[] newArray(int size) {
            return new ResourceDataTable[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are parceled.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly.
        dest.writeInt(id);
        dest.writeString(userID);
        dest.writeString(assetId);
        dest.writeString(assetName);
        dest.writeString(assetPath);
        dest.writeString(enrollmentId);
        dest.writeString(version);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeString(isComplete);
        dest.writeString(packageId);
        dest.writeString(rowType);
        dest.writeString(batchId);
        dest.writeString(CSAssetId);
        dest.writeString(courseAssetId);
        dest.writeString(rowLevel);
        dest.writeString(sessionCourseId);
        dest.writeString(courseUserId);
        dest.writeInt(categoryId);
        dest.writeString(programId);
        dest.writeString(courseID);
        dest.writeString(parentId);
        dest.writeInt(orderId);
        dest.writeInt(isBookmarked);
        dest.writeString(videoDetailID);
        dest.writeString(contentCategory);
        dest.writeString(videoPath);
        dest.writeByte((byte) (isEncrypted ? 1 : 0));
        dest.writeByte((byte) (isSco ? 1 : 0));
    }
}
