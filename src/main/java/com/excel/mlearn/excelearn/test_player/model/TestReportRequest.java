/*
 * Parcelable request holding user, course, product, language, launch type, schedule, app and
 * assessment fields plus a map of test names keyed by integer. writeToParcel and the protected
 * Parcel constructor must list the fields in the same order, with assessmentId last in both, even
 * though it is declared first.
 */
package com.excel.mlearn.excelearn.test_player.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class TestReportRequest implements Parcelable {

    public String assessmentId;
    public TestReportRequest() {
    }

    public String lmsUserID;
    public String testIDs;
    public String courseID;
    public String productID;
    public String languageID;
    /**
     * Written with writeValue rather than writeString, so a null launch type survives the round
     * trip.
     */
    public TEST_LAUNCHTYPE testLaunchType;
    public String scheduleDetailId;
    /**
     * Written through the generic value path; reading it back casts the result to HashMap.
     */
    public HashMap<Integer, String> testNames;

    public String appCode;

    protected TestReportRequest(Parcel in) {
        lmsUserID = in.readString();
        testIDs = in.readString();
        courseID = in.readString();
        productID = in.readString();
        languageID = in.readString();
        // This cast must match the writeValue call for testLaunchType, because any change to the
        // order of reads shifts every field after it.
        testLaunchType = (TEST_LAUNCHTYPE) in.readValue(TEST_LAUNCHTYPE.class.getClassLoader());
        scheduleDetailId = in.readString();
        testNames = (HashMap<Integer, String>) in.readValue(HashMap.class.getClassLoader());
        appCode = in.readString();
        assessmentId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lmsUserID);
        dest.writeString(testIDs);
        dest.writeString(courseID);
        dest.writeString(productID);
        dest.writeString(languageID);
        dest.writeValue(testLaunchType);
        dest.writeString(scheduleDetailId);
        dest.writeValue(testNames);
        dest.writeString(appCode);
        dest.writeString(assessmentId);
    }

    public static final Creator<TestReportRequest> CREATOR = new Creator<TestReportRequest>() {
        @Override
        public TestReportRequest createFromParcel(Parcel in) {
            return new TestReportRequest(in);
        }

        @Override
        public TestReportRequest[] newArray(int size) {
            return new TestReportRequest[size];
        }
    };
}
