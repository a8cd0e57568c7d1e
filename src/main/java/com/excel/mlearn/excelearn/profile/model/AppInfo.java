/*
 * Holds thirty on/off feature flags and lets Android pass them between components as a Parcelable.
 * writeToParcel stores each flag as one byte, 1 or 0. The Parcel constructor, reached through
 * CREATOR, reads those bytes back in the same field order. A Parcel carries no field names, so the
 * two lists must stay in step. AppSetting fills one instance of this class and reads and writes
 * its fields directly.
 */
package com.excel.mlearn.excelearn.profile.model;

import android.os.Parcel;
import android.os.Parcelable;

public class AppInfo implements Parcelable {

    /**
     * These fields are public, mutable and false until set. AppSetting assigns them directly, so
     * adding a flag means adding it here, in both parcel methods and in AppSetting's JSON keys and
     * accessors.
     */
    public boolean askAnExpert;
    public boolean discussionForum;
    public boolean generalDiscussionForum;
    public boolean supplementary;
    public boolean courseCertificate;
    public boolean courseFeedback;
    public boolean programFeedback;
    public boolean programCertificate;
    public boolean usageReport;
    public boolean myPeer;
    public boolean recentKR;
    public boolean knowledgeRepository;
    public boolean leaderboard;
    public boolean peerChat;
    public boolean multiLanguageContent;
    public boolean chatbot;
    public boolean theme;
    public boolean language;
    public boolean survey;
    public boolean reportError;
    public boolean myJourney;
    public boolean changePassword;
    public boolean myJourneyBadge;
    public boolean myJourneyCompetency;
    public boolean unenrollment;
    public boolean catalog;
    public boolean notification;
    public boolean profile;
    public boolean myAssessment;
    public boolean myPeerChat;

    /**
     * Android calls createFromParcel when unmarshalling, and it hands the Parcel to the protected
     * constructor. newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<AppInfo> CREATOR = new Creator<AppInfo>() {
        @Override
        public AppInfo createFromParcel(Parcel in) {
            return new AppInfo(in);
        }

        @Override
        public AppInfo[] newArray(int size) {
            return new AppInfo[size];
        }
    };

    /**
     * Reads one byte per flag in declaration order, and any nonzero byte becomes true. A byte read
     * in a different position from where it was written shifts every later flag. For example,
     * inserting a field here but not in writeToParcel makes each following field take its
     * neighbour's value.
     */
    protected AppInfo(Parcel in) {
        this.askAnExpert = in.readByte() != 0;
        this.discussionForum = in.readByte() != 0;
        this.generalDiscussionForum = in.readByte() != 0;
        this.supplementary = in.readByte() != 0;
        this.courseCertificate = in.readByte() != 0;
        this.courseFeedback = in.readByte() != 0;
        this.programFeedback = in.readByte() != 0;
        this.programCertificate = in.readByte() != 0;
        this.usageReport = in.readByte() != 0;
        this.myPeer = in.readByte() != 0;
        this.recentKR = in.readByte() != 0;
        this.knowledgeRepository = in.readByte() != 0;
        this.leaderboard = in.readByte() != 0;
        this.peerChat = in.readByte() != 0;
        this.multiLanguageContent = in.readByte() != 0;
        this.chatbot = in.readByte() != 0;
        this.theme = in.readByte() != 0;
        this.language = in.readByte() != 0;
        this.survey = in.readByte() != 0;
        this.reportError = in.readByte() != 0;
        this.myJourney = in.readByte() != 0;
        this.changePassword = in.readByte() != 0;
        this.myJourneyBadge = in.readByte() != 0;
        this.myJourneyCompetency = in.readByte() != 0;
        this.unenrollment = in.readByte() != 0;
        this.catalog = in.readByte() != 0;
        this.notification = in.readByte() != 0;
        this.profile = in.readByte() != 0;
        this.myAssessment = in.readByte() != 0;
        this.myPeerChat = in.readByte() != 0;
    }

    /**
     * Leaves every flag at Java's default of false, which is the state AppSetting ends up with
     * when nothing has been saved.
     */
    public AppInfo() {
    }

    /**
     * Returns 0 because only plain bytes are written and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the flags in exactly the order the Parcel constructor reads them, 1 for true and 0
     * for false. The flags argument plays no part because nothing nested is written.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.askAnExpert ? 1 : 0));
        dest.writeByte((byte) (this.discussionForum ? 1 : 0));
        dest.writeByte((byte) (this.generalDiscussionForum ? 1 : 0));
        dest.writeByte((byte) (this.supplementary ? 1 : 0));
        dest.writeByte((byte) (this.courseCertificate ? 1 : 0));
        dest.writeByte((byte) (this.courseFeedback ? 1 : 0));
        dest.writeByte((byte) (this.programFeedback ? 1 : 0));
        dest.writeByte((byte) (this.programCertificate ? 1 : 0));
        dest.writeByte((byte) (this.usageReport ? 1 : 0));
        dest.writeByte((byte) (this.myPeer ? 1 : 0));
        dest.writeByte((byte) (this.recentKR ? 1 : 0));
        dest.writeByte((byte) (this.knowledgeRepository ? 1 : 0));
        dest.writeByte((byte) (this.leaderboard ? 1 : 0));
        dest.writeByte((byte) (this.peerChat ? 1 : 0));
        dest.writeByte((byte) (this.multiLanguageContent ? 1 : 0));
        dest.writeByte((byte) (this.chatbot ? 1 : 0));
        dest.writeByte((byte) (this.theme ? 1 : 0));
        dest.writeByte((byte) (this.language ? 1 : 0));
        dest.writeByte((byte) (this.survey ? 1 : 0));
        dest.writeByte((byte) (this.reportError ? 1 : 0));
        dest.writeByte((byte) (this.myJourney ? 1 : 0));
        dest.writeByte((byte) (this.changePassword ? 1 : 0));
        dest.writeByte((byte) (this.myJourneyBadge ? 1 : 0));
        dest.writeByte((byte) (this.myJourneyCompetency ? 1 : 0));
        dest.writeByte((byte) (this.unenrollment ? 1 : 0));
        dest.writeByte((byte) (this.catalog ? 1 : 0));
        dest.writeByte((byte) (this.notification ? 1 : 0));
        dest.writeByte((byte) (this.profile ? 1 : 0));
        dest.writeByte((byte) (this.myAssessment ? 1 : 0));
        dest.writeByte((byte) (this.myPeerChat ? 1 : 0));
    }

}
