/*
 * Holds one piece of table content attached to a question or a choice, keyed by schedule, schedule
 * user, question and choice ids, with a counter and content text. It is a flat Parcelable with no
 * nested lists: two ints and seven strings, read back in the order written.
 */
package com.excel.mlearn.excelearn.test_player.db_operations;

import android.os.Parcel;
import android.os.Parcelable;

public class DbQuestionTableContent implements Parcelable{

    public int id;
    public String testScheduleID;
    public String scheduleUserID;
    public String questionID;
    public String choiceID;
    /**
     * tableCounter is the only int besides id, so both the constructor and writeToParcel use
     * readInt/writeInt at this position. Changing its type means changing both sides together.
     */
    public int tableCounter;
    public String trContent;
    /**
     * maxCharInTable is a string, and nothing in this class parses it.
     */
    public String maxCharInTable;
    public String type;

    public DbQuestionTableContent(  ) {
    }

    protected DbQuestionTableContent(Parcel in) {
        id = in.readInt();
        testScheduleID = in.readString();
        scheduleUserID = in.readString();
        questionID = in.readString();
        choiceID = in.readString();
        tableCounter = in.readInt();
        trContent = in.readString();
        maxCharInTable = in.readString();
        type = in.readString();
    }

    public static final Creator<DbQuestionTableContent> CREATOR = new Creator<DbQuestionTableContent>() {
        @Override
        public DbQuestionTableContent createFromParcel(Parcel in) {
            return new DbQuestionTableContent(in);
        }

        @Override
        public DbQuestionTableContent[] newArray(int size) {
            return new DbQuestionTableContent[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(id);
        parcel.writeString(testScheduleID);
        parcel.writeString(scheduleUserID);
        parcel.writeString(questionID);
        parcel.writeString(choiceID);
        parcel.writeInt(tableCounter);
        parcel.writeString(trContent);
        parcel.writeString(maxCharInTable);
        parcel.writeString(type);
    }

}
