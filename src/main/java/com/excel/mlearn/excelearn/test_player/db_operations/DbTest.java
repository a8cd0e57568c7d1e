/*
 * Models one scheduled test for a user. It carries identifiers, name and description, attempt and
 * submit limits and counts, dates, status, totals and durations, plus its preferences, questions
 * and sections. It is the root of the Parcelable tree: writeToParcel writes the id and nineteen
 * strings, then testPreference, questionsList and sectionsList behind presence bytes. Each
 * DbQuestion writes its options and content in turn, so parcelling a DbTest carries the whole
 * question set.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DbTest implements Parcelable {
    public int id;
    public String testID;
    public String testScheduleID;
    public String testName;
    public String description;
    public String scheduleUserID;
    /**
     * Durations, limits, counts, dates and totals are all held as strings. This class never parses
     * them, so their units and format are set by the code that fills them.
     */
    public String remainingDuration;
    public String numOfAttemptsAllowed;
    public String attempts;
    public String typeId;
    public String numOfSubmitsAllowed;
    public String startDate;
    public String endDate;
    public String submits;
    public String userID;
    public String testStatus;
    public String totalMarks;
    public String totalQuestion;
    public String testAttemptedDuration;
    public String maxDuration;
    /**
     * Declared as List but rebuilt as an ArrayList when read from a parcel. writeList accepts any
     * List implementation on the write side.
     */
    public List<DbTestPreference> testPreference;
    public ArrayList<DbQuestion> questionsList;
    public ArrayList<DbSection> sectionsList;

    public DbTest( ) {

    }

    protected DbTest(Parcel in) {
        id = in.readInt();
        testID = in.readString();
        testScheduleID = in.readString();
        testName = in.readString();
        description = in.readString();
        scheduleUserID = in.readString();
        remainingDuration = in.readString();
        numOfAttemptsAllowed = in.readString();
        attempts = in.readString();
        typeId = in.readString();
        numOfSubmitsAllowed = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        submits = in.readString();
        userID = in.readString();
        testStatus = in.readString();
        totalMarks = in.readString();
        totalQuestion = in.readString();
        testAttemptedDuration = in.readString();
        maxDuration = in.readString();
        // Flag 1 means the list was present when written; 0 restores null. An empty list written
        // with flag 1 comes back as an empty ArrayList.
        if (in.readByte() == 1) {
            testPreference = new ArrayList<>();
            in.readList(testPreference, DbTestPreference.class.getClassLoader());
        } else {
            testPreference = null;
        }
        if (in.readByte() == 1) {
            questionsList = new ArrayList<>();
            // The DbQuestion class loader lets readList rebuild each question, which in turn
            // rebuilds its own options, table content and media.
            in.readList(questionsList, DbQuestion.class.getClassLoader());
        } else {
            questionsList = null;
        }
        if (in.readByte() == 1) {
            sectionsList = new ArrayList<>();
            in.readList(sectionsList, DbSection.class.getClassLoader());
        } else {
            sectionsList = null;
        }
    }

    public static final Creator<DbTest> CREATOR = new Creator<DbTest>() {
        @Override
        public DbTest createFromParcel(Parcel in) {
            return new DbTest(in);
        }

        @Override
        public DbTest[] newArray(int size) {
            return new DbTest[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(testID);
        parcel.writeString(testScheduleID);
        parcel.writeString(testName);
        parcel.writeString(description);
        parcel.writeString(scheduleUserID);
        parcel.writeString(remainingDuration);
        parcel.writeString(numOfAttemptsAllowed);
        parcel.writeString(attempts);
        parcel.writeString(typeId);
        parcel.writeString(numOfSubmitsAllowed);
        parcel.writeString(startDate);
        parcel.writeString(endDate);
        parcel.writeString(submits);
        parcel.writeString(userID);
        parcel.writeString(testStatus);
        parcel.writeString(totalMarks);
        parcel.writeString(totalQuestion);
        parcel.writeString(testAttemptedDuration);
        parcel.writeString(maxDuration);
        // These three flag-and-list pairs must stay in this order to match the reads in the Parcel
        // constructor. A mismatch would make every later read consume the wrong bytes.
        if (testPreference == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(testPreference);
        }
        if (questionsList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(questionsList);
        }
        if (sectionsList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(sectionsList);
        }
    }

}
