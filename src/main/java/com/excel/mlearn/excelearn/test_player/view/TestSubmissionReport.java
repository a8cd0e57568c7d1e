/*
 * Carries a test's submission results between activities as a Parcelable. The parcel constructor
 * reads the fields in exactly the order writeToParcel writes them, and booleans travel as single
 * bytes, so a field added to one method must go in the same position in the other.
 * TestSubmissionActivity reads the counts, score, maxScore, status, percentage and
 * shouldAllowRepeatTest from it.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.os.Parcel;
import android.os.Parcelable;

public class TestSubmissionReport implements Parcelable {
    public int totalQuestions;
    public int attemptedQuestions;
    public int correctAttempts;
    public int wrongAttempts;
    public int score;
    public String percentage;
    public String status;
    public String maxScore;
    public String testName;
    public boolean shouldAllowRepeatTest;
    public boolean isComplete;
    public boolean isSubmissionsOver;
    public String scheduleDetailId;

    protected TestSubmissionReport(Parcel in) {
        totalQuestions = in.readInt();
        attemptedQuestions = in.readInt();
        correctAttempts = in.readInt();
        wrongAttempts = in.readInt();
        score = in.readInt();
        percentage = in.readString();
        status = in.readString();
        maxScore = in.readString();
        testName = in.readString();
        // Any non-zero byte reads back as true; writeToParcel only ever writes 1 or 0.
        shouldAllowRepeatTest = in.readByte() != 0;
        isComplete = in.readByte() != 0;
        isSubmissionsOver = in.readByte() != 0;
        scheduleDetailId = in.readString();
    }

    /**
     * getParcelableExtra rebuilds the report through this creator, which calls the parcel
     * constructor.
     */
    public static final Creator<TestSubmissionReport> CREATOR = new Creator<TestSubmissionReport>() {
        @Override
        public TestSubmissionReport createFromParcel(Parcel in) {
            return new TestSubmissionReport(in);
        }

        @Override
        public TestSubmissionReport[] newArray(int size) {
            return new TestSubmissionReport[size];
        }
    };

    /**
     * Leaves the ints at 0, the strings null and the booleans false; the activity replaces a null
     * status or percentage with defaults.
     */
    public TestSubmissionReport() {}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int i) {
        // The order here must match the parcel constructor field for field, or every later value
        // is read into the wrong field.
        out.writeInt(totalQuestions);
        out.writeInt(attemptedQuestions);
        out.writeInt(correctAttempts);
        out.writeInt(wrongAttempts);
        out.writeInt(score);
        out.writeString(percentage);
        out.writeString(status);
        out.writeString(maxScore);
        out.writeString(testName);
        out.writeByte((byte) (shouldAllowRepeatTest ? 1 : 0));
        out.writeByte((byte) (isComplete ? 1 : 0));
        out.writeByte((byte) (isSubmissionsOver ? 1 : 0));
        out.writeString(scheduleDetailId);
    }
}
