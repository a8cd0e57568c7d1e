/*
 * Parcelable description of a test condition: identity, schedule, test type, dates, duration,
 * flags and obtained marks. It offers a copy method and a parcel round trip in a fixed field
 * order. Equality and hashing depend only on id.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class Condition implements Parcelable {
    public String id;
    public String scheduleUserId;
    public String parentId;
    public String name;
    /**
     * Written with writeValue, so a null type survives the parcel round trip.
     */
    public ENUM_TEST_TYPE type;
    public String description;
    public String shortDescription;
    public String startDate;
    public String endDate;
    public int duration;
    public boolean isMandatory;
    public boolean isCompleted;
    /**
     * The only field that getConditionCopy copies deeply.
     */
    public Marks obtainedMarks;
    public boolean IsSubmitionsOver;
    public int orderId;
    public String onTheFlyScheduledTest;

    public Condition() {
    }

    /**
     * Copies every field. obtainedMarks is deep-copied through getMarksCopy, and a null one stays
     * null. The other references are shared.
     */
    public Condition getConditionCopy() {
        Condition copy = new Condition();
        copy.id = id;
        copy.scheduleUserId = scheduleUserId;
        copy.parentId = parentId;
        copy.name = name;
        copy.type = type;
        copy.description = description;
        copy.shortDescription = shortDescription;
        copy.startDate = startDate;
        copy.startDate= startDate;
        copy.endDate = endDate;
        copy.duration = duration;
        copy.isMandatory = isMandatory;
        copy.isCompleted = isCompleted;
        copy.obtainedMarks = obtainedMarks != null ? obtainedMarks.getMarksCopy() : null;
        copy.IsSubmitionsOver = IsSubmitionsOver;
        copy.orderId = orderId;
        copy.onTheFlyScheduledTest = onTheFlyScheduledTest;
        return copy;


    }

    /**
     * Must read in exactly the order writeToParcel writes. type and obtainedMarks use readValue so
     * they may be null, and each boolean takes one byte.
     */
    protected Condition(Parcel in) {
        id = in.readString();
        scheduleUserId = in.readString();
        parentId = in.readString();
        name = in.readString();
        type = (ENUM_TEST_TYPE) in.readValue(ENUM_TEST_TYPE.class.getClassLoader());
        description = in.readString();
        shortDescription = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        duration = in.readInt();
        isMandatory = in.readByte() != 0;
        isCompleted = in.readByte() != 0;
        obtainedMarks = (Marks) in.readValue(Marks.class.getClassLoader());
        IsSubmitionsOver = in.readByte() != 0;
        orderId = in.readInt();
        onTheFlyScheduledTest = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(scheduleUserId);
        dest.writeString(parentId);
        dest.writeString(name);
        dest.writeValue(type);
        dest.writeString(description);
        dest.writeString(shortDescription);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(duration);
        dest.writeByte((byte) (isMandatory ? 1 : 0));
        dest.writeByte((byte) (isCompleted ? 1 : 0));
        dest.writeValue(obtainedMarks);
        dest.writeByte((byte) (IsSubmitionsOver ? 1 : 0));
        dest.writeInt(orderId);
        dest.writeString(onTheFlyScheduledTest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<Condition> CREATOR = new Parcelable.Creator<Condition>() {
        @Override
        public Condition createFromParcel(Parcel in) {
            return new Condition(in);
        }

        @Override
        public Condition[] newArray(int size) {
            return new Condition[size];
        }
    };

    /**
     * Two conditions are equal when their id strings match, whatever their other fields hold; for
     * example, copies that differ only in isCompleted still compare equal. This matches hashCode,
     * which also uses only id.
     */
    @Override
    public boolean equals(Object other) {

        if(other == null)
        {
            return false;
        }

        if(! (other instanceof Condition))
        {
            return false;
        }

        Condition that = (Condition)other;
        return that.id.equals(this.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }
}
