/*
 * Bundles the parameters a player is started with (user, node, product, selection, download and
 * feature flags, rating and ids) into a Parcelable that can be passed between components. The
 * no-argument constructor leaves the field defaults shown here, while the Parcel constructor
 * overwrites every field with what was written. The read sequence must mirror writeToParcel
 * exactly. Booleans travel as single bytes, and ints and doubles have their own slots, so a
 * mismatch silently shifts every later value.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.os.Parcel;
import android.os.Parcelable;

public class ScoPlayerInput implements Parcelable {
    public String appCode = "";
    public String userId = "";
    public String nodeId = "";
    public String userType = "";
    public String lmsUserId = "";
    /**
     * Defaults to "Prod" only on the no-argument path; a Parcel copy gets whatever string was
     * written.
     */
    public String reqType = "Prod";
    public String referenceId = "";
    public String productId = "";
    public int selectedIndex=0;
    public int selectedCourseId=0;
    public int categoryId=0;
    public boolean isChildrenDownloaded=false;

    /**
     * These four fields and downloadType have no initializer. They stay null until set and can be
     * written to and read back from the Parcel as null.
     */
    public String LMSProductID;
    public String selectedResourceId;
    public String nodeName;
    public String nodeNameDescription;

    public String downloadType;

    public boolean isFeedbackEnabled= false;
    public boolean isCertificateEnabled = false;
    public boolean isDownloaded;
    public boolean isCompleted;
    public boolean isEnabledStarRating;
    public double rating;
    public int enrollmentId;

    public int assetId;

    protected ScoPlayerInput(Parcel in) {
        appCode = in.readString();
        userId = in.readString();
        nodeId = in.readString();
        userType = in.readString();
        lmsUserId = in.readString();
        reqType = in.readString();
        referenceId = in.readString();
        productId = in.readString();
        selectedIndex = in.readInt();
        selectedCourseId = in.readInt();
        categoryId = in.readInt();
        // writeToParcel stores each boolean as 1 or 0, and any non-zero byte is decoded as true.
        isChildrenDownloaded = in.readByte() != 0;
        LMSProductID = in.readString();
        selectedResourceId = in.readString();
        nodeName = in.readString();
        nodeNameDescription = in.readString();
        downloadType = in.readString();
        isFeedbackEnabled = in.readByte() != 0;
        isCertificateEnabled = in.readByte() != 0;
        // Here and in writeToParcel, enrollmentId sits between the feature flags and isDownloaded,
        // which is out of declaration order. Keep both sequences aligned whenever fields move.
        enrollmentId = in.readInt();
        isDownloaded = in.readByte() != 0;
        rating = in.readDouble();
        isCompleted = in.readByte() != 0;
        assetId = in.readInt();
        isEnabledStarRating=in.readByte()!=0;
    }

    public static final Creator<ScoPlayerInput> CREATOR = new Creator<ScoPlayerInput>() {
        @Override
        public ScoPlayerInput createFromParcel(Parcel in) {
            return new ScoPlayerInput(in);
        }

        @Override
        public ScoPlayerInput[] newArray(int size) {
            return new ScoPlayerInput[size];
        }
    };

    public ScoPlayerInput() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appCode);
        dest.writeString(userId);
        dest.writeString(nodeId);
        dest.writeString(userType);
        dest.writeString(lmsUserId);
        dest.writeString(reqType);
        dest.writeString(referenceId);
        dest.writeString(productId);
        dest.writeInt(selectedIndex);
        dest.writeInt(selectedCourseId);
        dest.writeInt(categoryId);
        dest.writeByte((byte) (isChildrenDownloaded ? 1 : 0));
        dest.writeString(LMSProductID);
        dest.writeString(selectedResourceId);
        dest.writeString(nodeName);
        dest.writeString(nodeNameDescription);
        dest.writeString(downloadType);
        dest.writeByte((byte) (isFeedbackEnabled ? 1 : 0));
        dest.writeByte((byte) (isCertificateEnabled ? 1 : 0));
        dest.writeInt(enrollmentId);
        dest.writeByte((byte) (isDownloaded ? 1 : 0));
        dest.writeDouble(rating);
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeInt(assetId);
        dest.writeByte((byte) (isEnabledStarRating ? 1 : 0));
    }
}
