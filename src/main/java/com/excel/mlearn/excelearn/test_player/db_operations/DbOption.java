/*
 * Models one answer choice of a question. It carries marks, answer and selection flags, the user's
 * entered text, and nested table and media content for the choice. writeToParcel writes fourteen
 * scalar fields, then the two lists, each preceded by a presence byte. The Parcel constructor
 * reads them back in the same order. getDbOptionCopy gives a second option object whose nested
 * lists are the same objects as the original's.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class DbOption implements Parcelable {

    public int id;
    public String choiceID;
    public String questionID;
    public String maxChars;
    public String testScheduleUserId;
    public String questionChoiceText;
    public String choiceDisplayOrder;
    public String marks;
    /**
     * Marks and flags are held as strings. Nothing in this class parses them, so their text format
     * is set by whoever fills them.
     */
    public String negativeMarks, isAns, isSelected;
    public String userEnteredText;
    public String answerOrder;
    public String choice;
    public ArrayList<DbQuestionTableContent> optionTableContentList;
    public ArrayList<DbMediaContent> optionMediaList;

    public DbOption() {
    }

    /**
     * Scalar fields are copied by value, but optionMediaList and optionTableContentList are
     * assigned by reference. Adding to or removing from either list through the copy also changes
     * the original, and the reverse.
     */
    public DbOption getDbOptionCopy() {
        DbOption dbOption = new DbOption();
        dbOption.id = this.id;
        dbOption.questionID = this.questionID;
        dbOption.marks = this.marks;
        dbOption.negativeMarks = this.negativeMarks;
        dbOption.maxChars = this.maxChars;
        dbOption.isAns = this.isAns;
        dbOption.answerOrder = this.answerOrder;
        dbOption.isSelected = this.isSelected;
        dbOption.choiceID = this.choiceID;
        dbOption.testScheduleUserId = this.testScheduleUserId;
        dbOption.userEnteredText = this.userEnteredText;
        dbOption.optionMediaList = this.optionMediaList;
        dbOption.optionTableContentList = this.optionTableContentList;
        dbOption.choice = this.choice;
        return dbOption;
    }

    protected DbOption(Parcel in) {
        id = in.readInt();
        choiceID = in.readString();
        questionID = in.readString();
        maxChars = in.readString();
        testScheduleUserId = in.readString();
        questionChoiceText = in.readString();
        choiceDisplayOrder = in.readString();
        marks = in.readString();
        negativeMarks = in.readString();
        isAns = in.readString();
        isSelected = in.readString();
        userEnteredText = in.readString();
        answerOrder = in.readString();
        choice = in.readString();
        // A byte of 1 means a list was written next; 0 means it was null. An empty list is written
        // with flag 1, so it comes back empty rather than null.
        if (in.readByte() == 1) {
            optionTableContentList = new ArrayList<>();
            // The class loader of DbQuestionTableContent lets readList find that class and its
            // CREATOR for each element.
            in.readList(optionTableContentList, DbQuestionTableContent.class.getClassLoader());
        } else {
            optionTableContentList = null;
        }
        if (in.readByte() == 1) {
            optionMediaList = new ArrayList<>();
            in.readList(optionMediaList, DbMediaContent.class.getClassLoader());
        } else {
            optionMediaList = null;
        }
    }

    public static final Creator<DbOption> CREATOR = new Creator<DbOption>() {
        @Override
        public DbOption createFromParcel(Parcel in) {
            return new DbOption(in);
        }

        @Override
        public DbOption[] newArray(int size) {
            return new DbOption[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(choiceID);
        parcel.writeString(questionID);
        parcel.writeString(maxChars);
        parcel.writeString(testScheduleUserId);
        parcel.writeString(questionChoiceText);
        parcel.writeString(choiceDisplayOrder);
        parcel.writeString(marks);
        parcel.writeString(negativeMarks);
        parcel.writeString(isAns);
        parcel.writeString(isSelected);
        parcel.writeString(userEnteredText);
        parcel.writeString(answerOrder);
        parcel.writeString(choice);
        // Writes 0 for a null list, or 1 followed by the list otherwise. This is exactly the
        // pattern the Parcel constructor expects, first for table content and then for media.
        if (optionTableContentList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            // writeList records each element's class with it, so every element is rebuilt through
            // its own CREATOR on read.
            parcel.writeList(optionTableContentList);
        }
        if (optionMediaList == null) {
            parcel.writeByte((byte) 0);
        } else {
            parcel.writeByte((byte) 1);
            parcel.writeList(optionMediaList);
        }
    }
}
