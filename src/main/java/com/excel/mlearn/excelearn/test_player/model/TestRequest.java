/*
 * Parcelable request for starting a test, holding user, assessment, node, product, language,
 * launch type, schedule, training-event and training-program fields. The Parcel constructor and
 * writeToParcel must keep one field order, which differs from the declaration order: nodeID, then
 * productID, then referenceID. The nullable isProgramFeedBack is stored as one byte so that null
 * can be restored as well.
 */
package com.excel.mlearn.excelearn.test_player.model;

import android.os.Parcel;
import android.os.Parcelable;

public class TestRequest implements Parcelable {
    public String lmsUserID;
    public String assessmentID;
    public String assessmentName;
    public String referenceID;
    public String productID;
    public String nodeID;
    public String languageID;
    public TEST_LAUNCHTYPE testLaunchType;
    public String scheduleDetailId;
    public String appCode;
    public Boolean isProgramFeedBack;
    public int categoryId;
    /**
     * This default applies only to the no-argument constructor; the Parcel constructor overwrites
     * it with whatever string was written, null included.
     */
    public String trainingProgramid = "";
    public String trainingEventid;
    public String trainingEventActivityId = "";
    public String trainingProgramActivityid;

    public TestRequest() {
    }

    protected TestRequest(Parcel in) {
        lmsUserID = in.readString();
        assessmentID = in.readString();
        assessmentName = in.readString();
        nodeID = in.readString();
        productID = in.readString();
        referenceID = in.readString();
        languageID = in.readString();
        testLaunchType = (TEST_LAUNCHTYPE) in.readValue(TEST_LAUNCHTYPE.class.getClassLoader());
        // Decodes the three-state byte: 0x02 gives null, 0x00 gives false, and any other value
        // gives true. For example, a null written as 0x02 comes back as null, not false.
        byte isProgramFeedBackVal = in.readByte();
        isProgramFeedBack = isProgramFeedBackVal == 0x02 ? null : isProgramFeedBackVal != 0x00;
        scheduleDetailId = in.readString();
        appCode = in.readString();
        categoryId = in.readInt();
        trainingProgramid = in.readString();
        trainingEventid = in.readString();
        trainingProgramActivityid = in.readString();
        trainingEventActivityId = in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lmsUserID);
        dest.writeString(assessmentID);
        dest.writeString(assessmentName);
        dest.writeString(nodeID);
        dest.writeString(productID);
        dest.writeString(referenceID);
        dest.writeString(languageID);
        dest.writeValue(testLaunchType);
        // Writing 0x02 for null keeps the absent value distinct from the 0x00 used for false.
        if (isProgramFeedBack == null) {
            dest.writeByte((byte) (0x02));
        } else {
            dest.writeByte((byte) (isProgramFeedBack ? 0x01 : 0x00));
        }
        dest.writeString(scheduleDetailId);
        dest.writeString(appCode);
        dest.writeInt(categoryId);
        // These four must stay in the same order as the reads in the Parcel constructor, with
        // trainingProgramActivityid before trainingEventActivityId.
        dest.writeString(trainingProgramid);
        dest.writeString(trainingEventid);
        dest.writeString(trainingProgramActivityid);
        dest.writeString(trainingEventActivityId);

    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TestRequest> CREATOR = new Creator<TestRequest>() {
        @Override
        public TestRequest createFromParcel(Parcel in) {
            return new TestRequest(in);
        }

        @Override
        public TestRequest[] newArray(int size) {
            return new TestRequest[size];
        }
    };
}
