/*
 * Carries one assessment's list and detail fields, filled by
 * AssessmentConstants.parseAssessmentList, and lets it travel between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order. That order differs from the field declarations: the three ID strings come after
 * submittedCount, and the question totals and gold coins come last.
 */
package com.excel.mlearn.excelearn.assessments;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class AssessmentModelClass implements Parcelable {

    /*  My Assessment List Data*/

    public String name;
    public String description;
    public String id;
    public String code;
    public String startDate;
    public String endDate;
    public int testStatus;
    public String scheduleUserID;
    public String scheduleDetailID;
    public String assetID;

    /*
     * assessment detail data
     * */

    public int numOfSubmission;
    public int numOfAttempts;
    public int resultStatus;
    public int submittedCount;
    public int totalQuestions;
    public int correctAnswers;
    public int incorrectAnswers;
    /**
     * This is null when the source JSON had no goldCoins array, and a parcel round trip keeps it
     * null, because writeTypedList marks a null list and createTypedArrayList returns null for
     * that mark.
     */
    public List<GoldCoinsMetadata> goldCoins;

    public AssessmentModelClass() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. A field added to one method but
     * not the other shifts every later value and misreads the parcel.
     */
    protected AssessmentModelClass(Parcel in) {
        name = in.readString();
        description = in.readString();
        id = in.readString();
        code = in.readString();
        startDate = in.readString();
        endDate = in.readString();
        testStatus = in.readInt();
        numOfSubmission = in.readInt();
        numOfAttempts = in.readInt();
        resultStatus = in.readInt();
        submittedCount = in.readInt();
        scheduleUserID = in.readString();
        scheduleDetailID = in.readString();
        assetID = in.readString();
        totalQuestions = in.readInt();
        correctAnswers = in.readInt();
        incorrectAnswers = in.readInt();
        goldCoins = in.createTypedArrayList(GoldCoinsMetadata.CREATOR);

    }

    public static final Creator<AssessmentModelClass> CREATOR = new Creator<AssessmentModelClass>() {
        @Override
        public AssessmentModelClass createFromParcel(Parcel in) {
            return new AssessmentModelClass(in);
        }

        @Override
        public AssessmentModelClass[] newArray(int size) {
            return new AssessmentModelClass[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(id);
        dest.writeString(code);
        dest.writeString(startDate);
        dest.writeString(endDate);
        dest.writeInt(testStatus);
        dest.writeInt(numOfSubmission);
        dest.writeInt(numOfAttempts);
        dest.writeInt(resultStatus);
        dest.writeInt(submittedCount);
        dest.writeString(scheduleUserID);
        dest.writeString(scheduleDetailID);
        dest.writeString(assetID);
        dest.writeInt(totalQuestions);
        dest.writeInt(correctAnswers);
        dest.writeInt(incorrectAnswers);
        dest.writeTypedList(goldCoins);
    }
}
