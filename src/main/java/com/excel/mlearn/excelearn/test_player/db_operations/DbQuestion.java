/*
 * Models one question of a scheduled test for a user: its text, type, marks, section, hints,
 * attempt and bookmark state, time spent, and the options, table content and media attached to it.
 * writeToParcel writes the scalar fields, then optionList, questionTableContentList and
 * questionMediaList, each behind a presence byte. Each DbOption in turn writes its own nested
 * lists, and the Parcel constructor reads everything back in the same order.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DbQuestion implements Parcelable {

    public int id;
    public String questionID;
    public String questionGUID;
    public String testScheduleUserId;
    public String questionType;
    public String displayOrder;
    public String questionText;
    public String marks;
    public String hints;
    /**
     * attempted, bookmarked, validated and timeSpent are strings rather than booleans or numbers.
     * This class never interprets them.
     */
    public String attempted;
    public String bookmarked;
    public String validated;
    public String descriptiveSolution;
    public String sectionID;
    public String sectionName;
    public String timeSpent;
    public String maxUserInputAllowed;
    public ArrayList<DbOption> optionList;
    public ArrayList<DbQuestionTableContent> questionTableContentList;
    public ArrayList<DbMediaContent> questionMediaList;

    public DbQuestion() {
    }

    /**
     * Reads one int and sixteen strings, then the three optional lists, all in the order
     * writeToParcel uses.
     */
    protected DbQuestion(Parcel in) {
        id = in.readInt();
        questionID = in.readString();
        questionGUID = in.readString();
        testScheduleUserId = in.readString();
        questionType = in.readString();
        displayOrder = in.readString();
        questionText = in.readString();
        marks = in.readString();
        hints = in.readString();
        attempted = in.readString();
        bookmarked = in.readString();
        validated = in.readString();
        descriptiveSolution = in.readString();
        sectionID = in.readString();
        sectionName = in.readString();
        timeSpent = in.readString();
        maxUserInputAllowed = in.readString();
        // Flag 1 means a list follows; 0 restores null. For example, a question with two options
        // writes byte 1, then a list of two DbOption entries, and each is rebuilt here through
        // DbOption.CREATOR with its own nested lists.
        if (in.readByte() == 1) {
            optionList = new ArrayList<>();
            in.readList(optionList, DbOption.class.getClassLoader());
        } else {
            optionList = null;
        }
        if (in.readByte() == 1) {
            questionTableContentList = new ArrayList<>();
            in.readList(questionTableContentList, DbQuestionTableContent.class.getClassLoader());
        } else {
            questionTableContentList = null;
        }
        if (in.readByte() == 1) {
            questionMediaList = new ArrayList<>();
            in.readList(questionMediaList, DbMediaContent.class.getClassLoader());
        } else {
            questionMediaList = null;
        }
    }

    public static final Creator<DbQuestion> CREATOR = new Creator<DbQuestion>() {
        @Override
        public DbQuestion createFromParcel(Parcel in) {
            return new DbQuestion(in);
        }

        @Override
        public DbQuestion[] newArray(int size) {
            return new DbQuestion[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(questionID);
        parcel.writeString(questionGUID);
        parcel.writeString(testScheduleUserId);
        parcel.writeString(questionType);
        parcel.writeString(displayOrder);
        parcel.writeString(questionText);
        parcel.writeString(marks);
        parcel.writeString(hints);
        parcel.writeString(attempted);
        parcel.writeString(bookmarked);
        parcel.writeString(validated);
        parcel.writeString(descriptiveSolution);
        parcel.writeString(sectionID);
        parcel.writeString(sectionName);
        parcel.writeString(timeSpent);
        parcel.writeString(maxUserInputAllowed);
        // Each of the three lists has its own flag byte. The read side checks them in the same
        // sequence, so options, table content and media must stay in this order.
        if (optionList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(optionList);
        }
        if (questionTableContentList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(questionTableContentList);
        }
        if (questionMediaList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(questionMediaList);
        }
    }

}
