/*
 * Carries one notification's display text, dates, ids and launch data, and lets Android pass it
 * between components inside a Parcel. writeToParcel writes the fields in one fixed sequence, and
 * the Parcel constructor reads them back in that same sequence. CREATOR calls that constructor
 * whenever a Parcel holds a Notification. The parcel sequence differs from the declaration order,
 * so a new field must be written and read at the same position in both methods, or every later
 * field is read from the wrong bytes.
 */
package com.excel.mlearn.excelearn.notification.view_models;

import android.os.Parcel;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.assessments.AssessmentModelClass;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;

public class Notification implements Parcelable {

    /**
     * Sent with writeValue, so it may be null; readValue gives back null for a null that was
     * written.
     */
    public NotificationLaunchType notificationLaunchType;
    public String notificationId;
    public String notificationName;
    public String notificationDescription;
    public String notificationStartDate;
    public String notificationEndDate;
    public boolean notificationIsActionEnabled;
    public String notificationProductId;
    public String notificationCourseId;
    public String notificationTestId;
    public String notificationScheduleUserId;
    public String notificationReferenceId;
    public String notificationProductName;
    public String notificationQuestion;
    public String notificationAnswer;
    /**
     * Both flags travel as single bytes, and isDataSetChanged is written before isEllipsed, the
     * reverse of this declaration order.
     */
    public boolean isEllipsed;
    public boolean isDataSetChanged;

    /**
     * These three objects go through writeValue/readValue, so each must be a type that Parcel can
     * write, and each may be null.
     */
    public TestRequest notificationTestLaunchParameters;
    public AssessmentModelClass notificationAssessmentLaunchParameters;
    public ProgramsDataTable notificationCourseLaunchParameters;

    public String enrollmentID;
    public String entityAssetID;
    public String trainingEventName;
    public int trainingEventId;
    public int trainingProgramId;

    /**
     * Leaves every field at its default (null, false or 0) for callers that fill the public fields
     * directly.
     */
    public Notification() {

    }

    /**
     * Called by CREATOR. Each read takes the next value that writeToParcel wrote, so the two
     * methods must list the fields in the same sequence.
     */
    protected Notification(Parcel in) {
        notificationId = in.readString();
        notificationName = in.readString();
        notificationDescription = in.readString();
        notificationStartDate = in.readString();
        notificationEndDate = in.readString();
        // Booleans come back from a byte, and any nonzero value counts as true, matching the 1 or
        // 0 that writeToParcel stores.
        notificationIsActionEnabled = in.readByte() != 0;
        notificationProductId = in.readString();
        notificationCourseId = in.readString();
        notificationTestId = in.readString();
        notificationScheduleUserId = in.readString();
        notificationReferenceId = in.readString();
        // The enum's class loader lets readValue resolve the stored type; the cast throws if a
        // different type sits at this slot.
        notificationLaunchType = (NotificationLaunchType) in.readValue(NotificationLaunchType.class.getClassLoader());
        notificationProductName = in.readString();
        notificationQuestion = in.readString();
        notificationAnswer = in.readString();
        notificationAssessmentLaunchParameters = (AssessmentModelClass) in.readValue(AssessmentModelClass.class.getClassLoader());
        notificationCourseLaunchParameters = (ProgramsDataTable) in.readValue(ProgramsDataTable.class.getClassLoader());
        notificationTestLaunchParameters = (TestRequest) in.readValue(TestRequest.class.getClassLoader());
        isDataSetChanged = in.readByte() != 0;
        isEllipsed = in.readByte() != 0;
        enrollmentID = in.readString();
        // Ints use readInt rather than readValue, so these slots carry no type tag and must be
        // read as ints.
        trainingEventId = in.readInt();
        trainingEventName = in.readString();
        trainingProgramId = in.readInt();
        entityAssetID = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationId);
        dest.writeString(notificationName);
        dest.writeString(notificationDescription);
        dest.writeString(notificationStartDate);
        dest.writeString(notificationEndDate);
        dest.writeByte((byte) (notificationIsActionEnabled ? 1 : 0));
        dest.writeString(notificationProductId);
        dest.writeString(notificationCourseId);
        dest.writeString(notificationTestId);
        dest.writeString(notificationScheduleUserId);
        dest.writeString(notificationReferenceId);
        dest.writeValue(notificationLaunchType);
        dest.writeString(notificationProductName);
        dest.writeString(notificationQuestion);
        dest.writeString(notificationAnswer);
        dest.writeValue(notificationAssessmentLaunchParameters);
        dest.writeValue(notificationCourseLaunchParameters);
        dest.writeValue(notificationTestLaunchParameters);
        dest.writeByte((byte) (isDataSetChanged ? 1 : 0));
        dest.writeByte((byte) (isEllipsed ? 1 : 0));
        dest.writeString(enrollmentID);
        dest.writeInt(trainingEventId);
        dest.writeString(trainingEventName);
        dest.writeInt(trainingProgramId);
        dest.writeString(entityAssetID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR. newArray only allocates the array and leaves every
     * slot null.
     */
    public static final Creator<Notification> CREATOR = new Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel in) {
            return new Notification(in);
        }

        @Override
        public Notification[] newArray(int size) {
            return new Notification[size];
        }
    };
}
