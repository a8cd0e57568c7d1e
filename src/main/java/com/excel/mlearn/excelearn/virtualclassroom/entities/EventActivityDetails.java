/*
 * EventActivityDetails holds the details of one training activity item, such as asset, assessment,
 * schedule, enrollment, score and group values, and lets them pass between Android components
 * inside a Parcel. Every field is a public String, so values are copied as text with no parsing or
 * checking, and a null field stays null after the round trip. writeToParcel writes all 34 fields
 * in one fixed order, and the protected constructor, called from CREATOR, reads them back in that
 * same order.
 */
package com.excel.mlearn.excelearn.virtualclassroom.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class EventActivityDetails implements Parcelable {


    public String AssetId;

    public String PrivilageType;

    public String AssetPath;

    public String Progression;

    public String ID;

    public String AssessmentId;

    public String EnrollmentRefId;

    public String ScheduleId;

    public String MaxScore;

    public String ScheduleUserDetailID;

    public String EntityTypeID;

    public String ScheduleDetailId;

    public String NoOfAttempts;

    public String Duration;

    public String Name;

    public String TrainingEventActivityID;

    public String IsOnflySchedule;

    public String Status;

    public String Weblink;

    public String FileTypeId;

    public String ContainerID;

    public String DurationType;

    public String EnrollmentId;

    public String KindOfNodeId;

    public String TotalSubmissions;

    public String AssessmentMaxScore;

    public String MinScore;

    public String ThresholdScore;

    public String AssessmentScore;

    public String AssignmentScore;

    public String GroupName;

    public String NoOfSubmissions;

    public String GroupID;

    public String TotalAttempts;

    /**
     * The read order here follows writeToParcel, not the order the fields are declared in; because
     * every value is a String, a mismatch would not fail but would silently put, say, the AssetId
     * text into ID, so a new field must be added at the same position on both sides.
     */
    protected EventActivityDetails(Parcel in) {
        ID = in.readString();
        AssetId = in.readString();
        AssetPath = in.readString();
        Name = in.readString();
        EnrollmentId = in.readString();
        Progression = in.readString();
        EntityTypeID = in.readString();
        KindOfNodeId = in.readString();
        Status = in.readString();
        PrivilageType = in.readString();
        AssessmentId = in.readString();
        ScheduleDetailId = in.readString();
        ScheduleId = in.readString();
        ContainerID = in.readString();
        EnrollmentRefId = in.readString();
        IsOnflySchedule = in.readString();
        Weblink = in.readString();
        FileTypeId = in.readString();
        TrainingEventActivityID = in.readString();
        ScheduleUserDetailID = in.readString();
        TotalSubmissions = in.readString();
        TotalAttempts = in.readString();
        NoOfAttempts = in.readString();
        Duration = in.readString();
        DurationType = in.readString();
        AssessmentMaxScore = in.readString();
        MaxScore = in.readString();
        MinScore = in.readString();
        ThresholdScore = in.readString();
        AssessmentScore = in.readString();
        AssignmentScore = in.readString();
        // GroupName, NoOfSubmissions and GroupID close the sequence in both methods; placing any
        // new field at the end of both keeps all earlier positions unchanged.
        GroupName=in.readString();
        NoOfSubmissions=in.readString();
        GroupID= in.readString();
    }

    /**
     * Android finds this field by its name when it unparcels an EventActivityDetails or needs an
     * array of them, so it must stay public, static and called CREATOR.
     */
    public static final Creator<EventActivityDetails> CREATOR = new Creator<EventActivityDetails>() {
        @Override
        public EventActivityDetails createFromParcel(Parcel in) {
            return new EventActivityDetails(in);
        }

        @Override
        public EventActivityDetails[] newArray(int size) {
            return new EventActivityDetails[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(ID);
        parcel.writeString(AssetId);
        parcel.writeString(AssetPath);
        parcel.writeString(Name);
        parcel.writeString(EnrollmentId);
        parcel.writeString(Progression);
        parcel.writeString(EntityTypeID);
        parcel.writeString(KindOfNodeId);
        parcel.writeString(Status);
        parcel.writeString(PrivilageType);
        parcel.writeString(AssessmentId);
        parcel.writeString(ScheduleDetailId);
        parcel.writeString(ScheduleId);
        parcel.writeString(ContainerID);
        parcel.writeString(EnrollmentRefId);
        parcel.writeString(IsOnflySchedule);
        parcel.writeString(Weblink);
        parcel.writeString(FileTypeId);
        parcel.writeString(TrainingEventActivityID);
        parcel.writeString(ScheduleUserDetailID);
        parcel.writeString(TotalSubmissions);
        parcel.writeString(TotalAttempts);
        parcel.writeString(NoOfAttempts);
        parcel.writeString(Duration);
        parcel.writeString(DurationType);
        parcel.writeString(AssessmentMaxScore);
        parcel.writeString(MaxScore);
        parcel.writeString(MinScore);
        parcel.writeString(ThresholdScore);
        parcel.writeString(AssessmentScore);
        parcel.writeString(AssignmentScore);
        parcel.writeString(GroupName);
        parcel.writeString(NoOfSubmissions);
        parcel.writeString(GroupID);
    }

    /**
     * Leaves every field null; parcelling such an object writes 34 null strings, which the parcel
     * constructor reads back as null.
     */
    public EventActivityDetails() {

    }
}
