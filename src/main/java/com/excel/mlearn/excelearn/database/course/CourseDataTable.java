/*
 * Holds one course node row with its content, package, download and progress fields, and lets it
 * travel between Android components as a Parcel. writeToParcel writes every field in a fixed
 * order, and the Parcel constructor reads them back in that same order. That shared order is the
 * only link between them, so the two lists must change together. The CREATOR field is what the
 * framework uses to rebuild instances and arrays from a Parcel.
 */
package com.excel.mlearn.excelearn.database.course;

import android.os.Parcel;
import android.os.Parcelable;

public class CourseDataTable implements Parcelable {
    public int primaryId;
    public int id;
    public String userID;

    public String logo;
    public String name;
    public String description;
    public String shortDescription;
    public String provider;


    public int enrolledUserCount;
    public String hasChild;



    public String nodeType;
    public String startDate;
    public String endDate;

    public String assetID;
    /**
     * The DAO calls take programId and id together as ints.
     */
    public int programId;

    public String nodeCompletionPercent;
    public String cType;
    public String link;
    public String applicationCode;
    public String lmsUserId;
    public String referenceId;
    public String lmsProductId;
    public String points;
    public String productCode;
    /**
     * batchSessionId and digitalAssetId start as the string "0", and the package path fields start
     * as empty strings, so a freshly built row has no null there.
     */
    public String batchSessionId="0";
    public String digitalAssetId="0";
    public String packagePath= "";
    public String zipFilePath="";

    public String packageSize="";

    /**
     * isDownloaded is an int starting at 1, not a boolean like the flags below, so it is parcelled
     * with writeInt rather than as a byte.
     */
    public int isDownloaded = 1;
    public boolean isSelected=false;
    public boolean isChildrenDownloaded=false;

    public boolean isTestNode = false;

    public boolean isTestCompleted = false;

    public boolean isSubmitionsOver = false;

    public  int RegistrationStatus;
    public  int EventStatusid;

    public String preferences;

    public String downloadType="0";

    public int order=0;

    public boolean isSequenceEnabled=false;

    public int noOfAssetsTagged=0;

    public int noOfAssetsCompleted=0;

    public int noOfCoursesTagged=0;

    public int categoryId;
    public String ContentCategory;
    public boolean isCLTNode=false;
    public int trainingEventId;

    public boolean isCourseNode=false;

    public int isCourseFeedbackNeeded=0;

    public int isCertificateEnabled=0;

    public String packageIdentifier="";

    public String progression;
    public String packageVersion;


    /**
     * Leaves every field at its declared default; callers fill the public fields directly.
     */
    public CourseDataTable() {

    }
    /**
     * Rebuilds a row from a Parcel written by writeToParcel, reading each value with the reader
     * that matches its writer. Every field is overwritten, including those with defaults, so a
     * null written for batchSessionId replaces its "0" default. If one read is added, dropped or
     * reordered, every later read is misaligned: reading an int where the name string was written
     * shifts all following fields.
     */
    protected CourseDataTable(Parcel in) {
        this.primaryId = in.readInt();
        this.id = in.readInt();
        this.userID = in.readString();
        this.logo = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.shortDescription = in.readString();
        this.provider = in.readString();
        this.enrolledUserCount = in.readInt();
        this.hasChild = in.readString();
        this.nodeType = in.readString();
        this.startDate = in.readString();
        this.endDate = in.readString();
        this.assetID = in.readString();
        this.programId = in.readInt();
        this.nodeCompletionPercent = in.readString();
        this.cType = in.readString();
        this.link = in.readString();
        this.applicationCode = in.readString();
        this.lmsUserId = in.readString();
        this.referenceId = in.readString();
        this.lmsProductId = in.readString();
        this.points = in.readString();
        this.productCode = in.readString();
        this.batchSessionId = in.readString();
        this.digitalAssetId = in.readString();
        this.packagePath = in.readString();
        this.zipFilePath = in.readString();
        this.packageSize = in.readString();
        this.isDownloaded = in.readInt();
        // Booleans are stored as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        this.isSelected = in.readByte() != 0;
        this.isChildrenDownloaded = in.readByte() != 0;
        this.isTestNode = in.readByte() != 0;
        this.isTestCompleted = in.readByte() != 0;
        this.isSubmitionsOver = in.readByte() != 0;
        this.RegistrationStatus = in.readInt();
        this.EventStatusid = in.readInt();
        this.preferences = in.readString();
        this.downloadType = in.readString();
        this.order = in.readInt();
        this.isSequenceEnabled = in.readByte() != 0;
        this.noOfAssetsTagged = in.readInt();
        this.noOfAssetsCompleted = in.readInt();
        this.noOfCoursesTagged = in.readInt();
        this.categoryId = in.readInt();
        this.ContentCategory = in.readString();
        this.isCLTNode = in.readByte() != 0;
        this.trainingEventId = in.readInt();
        this.isCourseNode = in.readByte() != 0;
        this.isCourseFeedbackNeeded = in.readInt();
        this.isCertificateEnabled = in.readInt();
        this.packageIdentifier = in.readString();
        this.progression = in.readString();
        this.packageVersion = in.readString();
    }

    /**
     * Writes the fields in exactly the order the Parcel constructor reads them, so a new field
     * must be appended at the same position in both methods. Strings may be null, since
     * writeString accepts null and readString returns it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.primaryId);
        dest.writeInt(this.id);
        dest.writeString(this.userID);
        dest.writeString(this.logo);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.shortDescription);
        dest.writeString(this.provider);
        dest.writeInt(this.enrolledUserCount);
        dest.writeString(this.hasChild);
        dest.writeString(this.nodeType);
        dest.writeString(this.startDate);
        dest.writeString(this.endDate);
        dest.writeString(this.assetID);
        dest.writeInt(this.programId);
        dest.writeString(this.nodeCompletionPercent);
        dest.writeString(this.cType);
        dest.writeString(this.link);
        dest.writeString(this.applicationCode);
        dest.writeString(this.lmsUserId);
        dest.writeString(this.referenceId);
        dest.writeString(this.lmsProductId);
        dest.writeString(this.points);
        dest.writeString(this.productCode);
        dest.writeString(this.batchSessionId);
        dest.writeString(this.digitalAssetId);
        dest.writeString(this.packagePath);
        dest.writeString(this.zipFilePath);
        dest.writeString(this.packageSize);
        dest.writeInt(this.isDownloaded);
        // Each boolean becomes a single byte, matching the readByte() != 0 test on the reading
        // side.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isChildrenDownloaded ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTestNode ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isTestCompleted ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSubmitionsOver ? (byte) 1 : (byte) 0);
        dest.writeInt(this.RegistrationStatus);
        dest.writeInt(this.EventStatusid);
        dest.writeString(this.preferences);
        dest.writeString(this.downloadType);
        dest.writeInt(this.order);
        dest.writeByte(this.isSequenceEnabled ? (byte) 1 : (byte) 0);
        dest.writeInt(this.noOfAssetsTagged);
        dest.writeInt(this.noOfAssetsCompleted);
        dest.writeInt(this.noOfCoursesTagged);
        dest.writeInt(this.categoryId);
        dest.writeString(this.ContentCategory);
        dest.writeByte(this.isCLTNode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.trainingEventId);
        dest.writeByte(this.isCourseNode ? (byte) 1 : (byte) 0);
        dest.writeInt(this.isCourseFeedbackNeeded);
        dest.writeInt(this.isCertificateEnabled);
        dest.writeString(this.packageIdentifier);
        dest.writeString(this.progression);
        dest.writeString(this.packageVersion);
    }

    /**
     * Returns 0 because no field is a file descriptor, so no special content flag is reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by the Parcelable contract. createFromParcel delegates to the protected Parcel
     * constructor, and newArray only allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<CourseDataTable> CREATOR = new Parcelable.Creator<CourseDataTable>() {
        @Override
        public CourseDataTable createFromParcel(Parcel source) {
            return new CourseDataTable(source);
        }

        @Override
        public CourseDataTable[] newArray(int size) {
            return new CourseDataTable[size];
        }
    };
}
