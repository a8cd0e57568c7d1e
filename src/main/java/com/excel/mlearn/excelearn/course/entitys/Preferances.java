/*
 * Carries five feature flags between Android components as a Parcelable; each flag starts false,
 * is written as one byte (1 or 0) and is read back in the same order, with any nonzero byte
 * meaning true. CREATOR rebuilds instances through the parcel constructor.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.os.Parcel;
import android.os.Parcelable;

public class Preferances implements Parcelable {

    public static final Creator<Preferances> CREATOR = new Creator<Preferances>() {
        @Override
        public Preferances createFromParcel(Parcel in) {
            return new Preferances(in);
        }

        @Override
        public Preferances[] newArray(int size) {
            return new Preferances[size];
        }
    };
    public boolean isbookmarkNeeded = false;
    public boolean isCourseFeedbackNeeded = false;
    public boolean isDiscussionForumNeeded = false;
    public boolean isAskAnExpertNeeded = false;
    public boolean isCertificatedEnabled = false;

    public Preferances() {

    }

    /**
     * Reads must follow the order in writeToParcel exactly; swapping two lines here would silently
     * swap those two flags.
     */
    protected Preferances(Parcel in) {
        isbookmarkNeeded = in.readByte() != 0;
        isCourseFeedbackNeeded = in.readByte() != 0;
        isDiscussionForumNeeded = in.readByte() != 0;
        isAskAnExpertNeeded = in.readByte() != 0;
        isCertificatedEnabled = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isbookmarkNeeded ? 1 : 0));
        dest.writeByte((byte) (isCourseFeedbackNeeded ? 1 : 0));
        dest.writeByte((byte) (isDiscussionForumNeeded ? 1 : 0));
        dest.writeByte((byte) (isAskAnExpertNeeded ? 1 : 0));
        dest.writeByte((byte) (isCertificatedEnabled ? 1 : 0));
    }
}
