/*
 * Carries one program node with its product, enrolment, progress and rating details, and passes it
 * between Android components as a Parcelable. All fields are public and callers assign them
 * directly. The no-argument constructor sets numeric and boolean fields explicitly and sets
 * downloadType to "0", leaving the other strings null. The Parcel constructor and writeToParcel
 * list the fields in the same fixed order with matching types, so the two must be edited together.
 */
package com.excel.mlearn.excelearn.program.model.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ProgramsDataTable implements Parcelable {
    public String name, description, shortDescription, provider;
    public String startDate, endDate;
    public String nodeType,hasChild, nodeCompletionPercent, lmsUserId;
    public String logo;
    public String userID;
    public String referenceId;
    public String lmsProductId;
    public String points;
    public String applicationCode;

    /**
     * ProgramsDataDAO methods take id and parentId together with a user ID to pick rows.
     */
    public int primaryId,
            id,
            parentId,
            enrolledUserCount;

    public int RowId = 0;
    /**
     * Field initializers run before either constructor body, so an instance built from a parcel
     * also starts with isDownloaded 1 until the parcel value replaces it.
     */
    public int ProductID = 0, ProductCategoryID = 0, isDownloaded = 1;
    public String productCode;
    public ProgramsDataTable() {
        // Apart from downloadType = "0", each assignment here equals the Java default for its
        // type, so removing them would not change a new instance. assetID is not listed and also
        // starts at 0.
        ProgressPercent = 0;
        downloadType = "0";
        order = 0;
        isSequenceEnabled = false;
        noOfAssetsTagged = 0;
        noOfCoursesTagged = 0;
        CertificateID = 0;
        CompletionStatus = 0;
        EnrollmentID = 0;
        noOfAssetsCompleted = 0;
        EnrollmentType = 0;
        userRating = 0;
        TotalUserGivenRating = 0;
        IsCertificateEnabled = false;
        IsEnforceSequencing = false;
        IsFeedbackEnabled = false;
        averageStarRating = 0.0;
        isSelected = false;
        isChildrenDownloaded = false;
        isEnabledStarRating = false;

    }

    protected ProgramsDataTable(Parcel in) {
        // Each field is read with the same typed call (readInt, readString, readDouble or
        // readByte) at the same position writeToParcel used. Pairing a readInt with a writeString,
        // or moving one line, misaligns every field after it.
        primaryId = in.readInt();
        id = in.readInt();
        userID = in.readString();
        logo = in.readString();
        name = in.readString();
        description = in.readString();
        shortDescription = in.readString();
        provider = in.readString();
        enrolledUserCount = in.readInt();
        hasChild = in.readString();
        nodeType = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        parentId = in.readInt();
        nodeCompletionPercent = in.readString();
        applicationCode = in.readString();
        lmsUserId = in.readString();
        referenceId = in.readString();
        lmsProductId = in.readString();
        points = in.readString();
        ProductCategoryID = in.readInt();
        productCode = in.readString();
        isDownloaded = in.readInt();
        // Booleans travel as one byte: 0 reads as false and any other value as true.
        isSelected = in.readByte() != 0;
        isChildrenDownloaded = in.readByte() != 0;
        preferences = in.readString();
        ProductID = in.readInt();
        ProductName = in.readString();
        ProductShortDescription = in.readString();
        // Progress and rating values are doubles and must be read with readDouble to keep the
        // eight-byte slot aligned.
        ProgressPercent = in.readDouble();
        RowId = in.readInt();
        downloadType = in.readString();
        order = in.readInt();
        isSequenceEnabled = in.readByte() != 0;
        noOfAssetsTagged = in.readInt();
        noOfCoursesTagged = in.readInt();
        CategoryID = in.readString();
        CertificateID = in.readInt();
        LogoPath = in.readString();
        ProductDescription = in.readString();
        CompletionStatus = in.readInt();
        EnrollmentID = in.readInt();
        noOfAssetsCompleted = in.readInt();
        EnrollmentType = in.readInt();
        userRating = in.readDouble();
        TotalUserGivenRating = in.readInt();
        IsCertificateEnabled = in.readByte() != 0;
        IsEnforceSequencing = in.readByte() != 0;
        IsFeedbackEnabled = in.readByte() != 0;
        averageStarRating = in.readDouble();
        assetID = in.readInt();
        isEnabledStarRating = in.readByte() != 0;
    }

    /**
     * Parcel uses this to rebuild instances. newArray only allocates an array, leaving every slot
     * null.
     */
    public static final Creator<ProgramsDataTable> CREATOR = new Creator<ProgramsDataTable>() {
        @Override
        public ProgramsDataTable createFromParcel(Parcel in) {
            return new ProgramsDataTable(in);
        }

        @Override
        public ProgramsDataTable[] newArray(int size) {
            return new ProgramsDataTable[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(primaryId);
        dest.writeInt(id);
        dest.writeString(userID);
        dest.writeString(logo);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeString(provider);
        dest.writeInt(enrolledUserCount);
        dest.writeString(hasChild);
        dest.writeString(nodeType);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(parentId);
        dest.writeString(nodeCompletionPercent);
        dest.writeString(applicationCode);
        dest.writeString(lmsUserId);
        dest.writeString(referenceId);
        dest.writeString(lmsProductId);
        dest.writeString(points);
        dest.writeInt(ProductCategoryID);
        dest.writeString(productCode);
        dest.writeInt(isDownloaded);
        // true is written as 1 and false as 0. For example, isSelected true gives byte 1, which
        // the Parcel constructor turns back into true.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeByte((byte) (isChildrenDownloaded ? 1 : 0));
        dest.writeString(preferences);
        dest.writeInt(ProductID);
        dest.writeString(ProductName);
        dest.writeString(ProductShortDescription);
        dest.writeDouble(ProgressPercent);
        dest.writeInt(RowId);
        dest.writeString(downloadType);
        dest.writeInt(order);
        dest.writeByte((byte) (isSequenceEnabled ? 1 : 0));
        dest.writeInt(noOfAssetsTagged);
        dest.writeInt(noOfCoursesTagged);
        dest.writeString(CategoryID);
        dest.writeInt(CertificateID);
        dest.writeString(LogoPath);
        dest.writeString(ProductDescription);
        dest.writeInt(CompletionStatus);
        dest.writeInt(EnrollmentID);
        dest.writeInt(noOfAssetsCompleted);
        dest.writeInt(EnrollmentType);
        dest.writeDouble(userRating);
        dest.writeInt(TotalUserGivenRating);
        dest.writeByte((byte) (IsCertificateEnabled ? 1 : 0));
        dest.writeByte((byte) (IsEnforceSequencing ? 1 : 0));
        dest.writeByte((byte) (IsFeedbackEnabled ? 1 : 0));
        dest.writeDouble(averageStarRating);
        // assetID and isEnabledStarRating close the layout and are the last two values the Parcel
        // constructor reads.
        dest.writeInt(assetID);
        dest.writeByte((byte) (isEnabledStarRating ? 1 : 0));
    }

    /**
     * These fields are declared after the constructors but still exist before either constructor
     * body runs. Only their place in the class differs.
     */
    public boolean isEnabledStarRating,
        isSelected,
        isChildrenDownloaded;
    public double ProgressPercent;
    public String preferences;
    public String ProductName,
            ProductShortDescription;
    public String downloadType;
    public String CategoryID,LogoPath,ProductDescription;

    public int order, CertificateID,noOfAssetsTagged,noOfCoursesTagged;
    public boolean isSequenceEnabled;

    public int CompletionStatus,noOfAssetsCompleted,TotalUserGivenRating,EnrollmentType, EnrollmentID;
    public double userRating, averageStarRating;
    public boolean IsCertificateEnabled,IsEnforceSequencing,IsFeedbackEnabled;

    public int assetID;
}
