/*
 * Holds one discussion topic or reply as twelve string fields and lets it travel in a Bundle as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor, called
 * through CREATOR, reads them back in that same order. The reply fragment keeps its topic in its
 * arguments this way and builds replies from JSON through the empty constructor.
 */
package com.excel.mlearn.excelearn.knowledgebooster.kr_discussion;

import android.os.Parcel;
import android.os.Parcelable;

public class GeneralDiscussionTopic implements Parcelable {
    /**
     * Used by the framework to rebuild a topic, or an array of topics, from a Parcel.
     */
    public static final Parcelable.Creator<GeneralDiscussionTopic> CREATOR = new Parcelable.Creator<GeneralDiscussionTopic>() {
        @Override
        public GeneralDiscussionTopic createFromParcel(Parcel in) {
            return new GeneralDiscussionTopic(in);
        }

        @Override
        public GeneralDiscussionTopic[] newArray(int size) {
            return new GeneralDiscussionTopic[size];
        }
    };
    String TopicID;
    String TopicName;
    String TopicDesc;
    String AssetID;
    String UserID;
    String CreatedBy;
    String CreatedDate;
    String Tags;
    String ModifiedBy;
    String ModifiedDate;
    String IsBlocked;
    String IsReportAbused;

    /**
     * Leaves every field null; the reply parser fills them from JSON, using "" for missing keys.
     */
    public GeneralDiscussionTopic() {

    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, so a new field must take
     * the same position in both methods or every later value shifts into the wrong field.
     */
    protected GeneralDiscussionTopic(Parcel in) {
        TopicID = in.readString();
        TopicName = in.readString();
        TopicDesc = in.readString();
        AssetID = in.readString();
        UserID = in.readString();
        CreatedBy = in.readString();
        CreatedDate = in.readString();
        Tags = in.readString();
        ModifiedBy = in.readString();
        ModifiedDate = in.readString();
        IsBlocked = in.readString();
        IsReportAbused = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so there are no special contents to report.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(TopicID);
        dest.writeString(TopicName);
        dest.writeString(TopicDesc);
        dest.writeString(AssetID);
        dest.writeString(UserID);
        dest.writeString(CreatedBy);
        dest.writeString(CreatedDate);
        dest.writeString(Tags);
        dest.writeString(ModifiedBy);
        dest.writeString(ModifiedDate);
        dest.writeString(IsBlocked);
        dest.writeString(IsReportAbused);
    }
}
