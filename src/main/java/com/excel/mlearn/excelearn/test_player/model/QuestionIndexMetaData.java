/*
 * Parcelable holder for a current and a previous question, each given by an ID and an integer
 * position. writeToParcel and the private Parcel constructor must keep the same field order,
 * strings first and then ints, or values land in the wrong fields.
 */
package com.excel.mlearn.excelearn.test_player.model;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionIndexMetaData  implements Parcelable {
    public String currectPositionQuestionID;
    public String previousPositionQuestionID;
    public int questionCurrectPosition;
    public int previousCurrectPosition;

    public QuestionIndexMetaData() {

    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(currectPositionQuestionID);
        dest.writeString(previousPositionQuestionID);
        dest.writeInt(questionCurrectPosition);
        dest.writeInt(previousCurrectPosition);

    }
    /**
     * Used by Android to rebuild instances from a Parcel, and arrays of them, through the private
     * constructor.
     */
    public static final Creator<QuestionIndexMetaData> CREATOR = new Creator<QuestionIndexMetaData>() {
        @Override
        public QuestionIndexMetaData createFromParcel(Parcel in) {
            return new QuestionIndexMetaData(in);
        }

        @Override
        public QuestionIndexMetaData[] newArray(int size) {
            return new QuestionIndexMetaData[size];
        }
    };
    /**
     * Reads back in exactly the order writeToParcel wrote: two strings, then two ints.
     */
    private QuestionIndexMetaData(Parcel in) {
        currectPositionQuestionID = in.readString();
        previousPositionQuestionID = in.readString();

        questionCurrectPosition = in.readInt();
        previousCurrectPosition = in.readInt();
    }
}
