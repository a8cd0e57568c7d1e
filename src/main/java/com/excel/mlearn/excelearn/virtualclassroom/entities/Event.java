/*
 * Event carries one scheduled training activity (times, hall, meeting links and credentials,
 * status flags and a list of Trainer objects) so Android can move it between components as a
 * Parcel. writeToParcel flattens the fields in a fixed sequence, and the protected constructor,
 * reached through CREATOR, reads them back in exactly that sequence, because a Parcel stores
 * values by position rather than by name. The trainer list is nested through Trainer's own parcel
 * code, so that class's field order is part of this format too.
 */
package com.excel.mlearn.excelearn.virtualclassroom.entities;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Event implements Parcelable {
    public String endTime;
    public String hallID;
    public String inviteUrl;
    public String programName;
    public String startTime;
    public String trainingProgramActivityid;
    public String trainingProgramDescription;
    public String trainingProgramTopic;
    public String trainingStatus;
    public String webMeetingId;
    public ArrayList<Trainer> trainerArrayList;
    public String meetingStartURL;
    public String meetingPassword;
    public String trainingLatLon;
    public String meetingServerType;
    public String venue;
    public String trainingFeedBack;
    public String meetingJoinURL;
    public String meetingId;
    public String activityTrainingModeName;
    /**
     * Defaults to -1 only for objects built with the no-arg constructor; the parcel constructor
     * overwrites it with whatever value was written.
     */
    public int activityStatus=-1;
    public boolean readMoreEnabled=false;
    public boolean descriptionReadMoreEnabled=false;
    public int trainingEventActivitiyId;
    public int trainingProgramid;
    public String hallName;
    public int status;

    public Event() {
    }

    /**
     * Reads must match writeToParcel one for one in order and type; swapping two reads, or adding
     * a field on only one side, shifts every later value, so reading hallName before hallID would
     * put each value into the other field.
     */
    protected Event(Parcel in) {
        activityStatus = in.readInt();
        trainingEventActivitiyId = in.readInt();
        activityTrainingModeName = in.readString();
        endTime = in.readString();
        hallID = in.readString();
        hallName = in.readString();
        inviteUrl = in.readString();
        meetingServerType = in.readString();
        programName = in.readString();
        startTime = in.readString();
        trainingProgramActivityid = in.readString();
        trainingProgramDescription = in.readString();
        trainingProgramTopic = in.readString();
        trainingProgramid = in.readInt();
        trainingStatus = in.readString();
        webMeetingId = in.readString();
        meetingId = in.readString();
        meetingPassword = in.readString();
        meetingStartURL = in.readString();
        trainingLatLon = in.readString();
        meetingJoinURL = in.readString();
        venue = in.readString();
        trainingFeedBack = in.readString();
        // Rebuilds each element through Trainer.CREATOR; a null list written by writeTypedList
        // comes back as null, not as an empty list.
        trainerArrayList = in.createTypedArrayList(Trainer.CREATOR);
        // Booleans travel as a single byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        readMoreEnabled = in.readByte() != 0;
        descriptionReadMoreEnabled = in.readByte() != 0;
        status=in.readInt();
    }

    /**
     * Android looks up this static field by name to recreate Event objects from a Parcel and to
     * size arrays of them, so it must stay public, static and named CREATOR.
     */
    public static final Creator<Event> CREATOR = new Creator<Event>() {
        @Override
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        @Override
        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityStatus);
        dest.writeInt(trainingEventActivitiyId);
        dest.writeString(activityTrainingModeName);
        dest.writeString(endTime);
        dest.writeString(hallID);
        dest.writeString(hallName);
        dest.writeString(inviteUrl);
        dest.writeString(meetingServerType);
        dest.writeString(programName);
        dest.writeString(startTime);
        dest.writeString(trainingProgramActivityid);
        dest.writeString(trainingProgramDescription);
        dest.writeString(trainingProgramTopic);
        dest.writeInt(trainingProgramid);
        dest.writeString(trainingStatus);
        dest.writeString(webMeetingId);
        dest.writeString(meetingId);
        dest.writeString(meetingPassword);
        dest.writeString(meetingStartURL);
        dest.writeString(trainingLatLon);
        dest.writeString(meetingJoinURL);
        dest.writeString(venue);
        dest.writeString(trainingFeedBack);
        dest.writeTypedList(trainerArrayList);
        dest.writeByte((byte) (readMoreEnabled ? 1 : 0));
        dest.writeByte((byte) (descriptionReadMoreEnabled ? 1 : 0));
        dest.writeInt(status);
    }
}
