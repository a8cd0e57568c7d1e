/*
 * EventDetail holds one training event's registration and content record (contact and address
 * text, dates, scores, status values, and certificate and template ids) and lets it travel through
 * Android Parcels. Unlike the other entities, it mixes String, int and boolean fields, so
 * writeToParcel uses writeString, writeInt and writeByte in a fixed sequence. The protected
 * constructor, reached through CREATOR, must read back with the matching call at each position.
 */
package com.excel.mlearn.excelearn.virtualclassroom.entities;

import android.os.Parcel;
import android.os.Parcelable;

public class EventDetail implements Parcelable {

    public String address;
    public String contactPerson1;
    public String endDate;
    public String maxScore;
    public String phoneNumber1;
    public String pinCode;
    public String progression;
    public String registrationStatus;
    public String pendingStatusName;
    public String result;
    public String scored;
    public String sequence;
    public String startDate;
    /**
     * Int fields such as this one are 0 in an object made by the no-arg constructor, since Java
     * gives them no other default.
     */
    public int enrollmentRefID;
    public int entityAssetID;
    public String entityCode;
    public String entityDescription;
    public int entityID;
    public String entityImagePath;
    public String entityName;
    public String entityObjective;
    public String entityOutCome;
    public String entityStatus;
    public int entityType;
    public int eventStatusId;
    /**
     * expiryDate is an int, unlike startDate and endDate, so it crosses the parcel with writeInt
     * and readInt and must never be read with readString.
     */
    public int expiryDate;
    /**
     * Stored in the parcel as one byte, 1 for true and 0 for false.
     */
    public boolean IsexpirydateSet;
    public String registrationId;
    public String trainingCenter;
    public String trainingEventId;
    public String trainingEventName;
    public String templateID;
    public String certificateId;

    public EventDetail() {
    }

    /**
     * Every read must use the same type as the write at that position; for example, reading
     * entityAssetID with readString instead of readInt would desynchronise entityCode and every
     * field after it.
     */
    protected EventDetail(Parcel in) {
        address = in.readString();
        contactPerson1 = in.readString();
        endDate = in.readString();
        enrollmentRefID = in.readInt();
        entityAssetID = in.readInt();
        entityCode = in.readString();
        entityDescription = in.readString();
        entityID = in.readInt();
        entityImagePath = in.readString();
        entityName = in.readString();
        entityObjective = in.readString();
        entityOutCome = in.readString();
        entityStatus = in.readString();
        entityType = in.readInt();
        eventStatusId = in.readInt();
        expiryDate = in.readInt();
        // Any nonzero byte reads back as true, while writeToParcel only ever writes 1 or 0.
        IsexpirydateSet = in.readByte() != 0;
        maxScore = in.readString();
        phoneNumber1 = in.readString();
        pinCode = in.readString();
        progression = in.readString();
        registrationId = in.readString();
        registrationStatus = in.readString();
        pendingStatusName = in.readString();
        result = in.readString();
        scored = in.readString();
        sequence = in.readString();
        startDate = in.readString();
        trainingCenter = in.readString();
        trainingEventId = in.readString();
        trainingEventName = in.readString();
        templateID = in.readString();
        certificateId = in.readString();
    }

    /**
     * Android locates this public static field by name to recreate EventDetail objects and to
     * allocate arrays of them.
     */
    public static final Creator<EventDetail> CREATOR = new Creator<EventDetail>() {
        @Override
        public EventDetail createFromParcel(Parcel in) {
            return new EventDetail(in);
        }

        @Override
        public EventDetail[] newArray(int size) {
            return new EventDetail[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(address);
        dest.writeString(contactPerson1);
        dest.writeString(endDate);
        dest.writeInt(enrollmentRefID);
        dest.writeInt(entityAssetID);
        dest.writeString(entityCode);
        dest.writeString(entityDescription);
        dest.writeInt(entityID);
        dest.writeString(entityImagePath);
        dest.writeString(entityName);
        dest.writeString(entityObjective);
        dest.writeString(entityOutCome);
        dest.writeString(entityStatus);
        dest.writeInt(entityType);
        dest.writeInt(eventStatusId);
        dest.writeInt(expiryDate);
        dest.writeByte((byte) (IsexpirydateSet ? 1 : 0));
        dest.writeString(maxScore);
        dest.writeString(phoneNumber1);
        dest.writeString(pinCode);
        dest.writeString(progression);
        dest.writeString(registrationId);
        dest.writeString(registrationStatus);
        dest.writeString(pendingStatusName);
        dest.writeString(result);
        dest.writeString(scored);
        dest.writeString(sequence);
        dest.writeString(startDate);
        dest.writeString(trainingCenter);
        dest.writeString(trainingEventId);
        dest.writeString(trainingEventName);
        dest.writeString(templateID);
        dest.writeString(certificateId);
    }
}
