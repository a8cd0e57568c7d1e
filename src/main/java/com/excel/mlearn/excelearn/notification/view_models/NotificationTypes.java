/*
 * Holds one notification type's name, id, count and selection state. It writes them to a Parcel as
 * two strings, an int and a byte, and the Parcel constructor reads them back in that order.
 */
package com.excel.mlearn.excelearn.notification.view_models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationTypes implements Parcelable{
    public String notificationTypeName;
    public String notificationTypeId;
    public int notificationTypeCount;
    /**
     * Parceled as a single byte: 1 for true and 0 for false.
     */
    public boolean isSelectedNotificationType;

    public NotificationTypes() {
    }

    protected NotificationTypes(Parcel in) {
        notificationTypeName = in.readString();
        notificationTypeId = in.readString();
        notificationTypeCount = in.readInt();
        // Any nonzero byte reads as selected.
        isSelectedNotificationType = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationTypeName);
        dest.writeString(notificationTypeId);
        dest.writeInt(notificationTypeCount);
        dest.writeByte((byte) (isSelectedNotificationType ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationTypes> CREATOR = new Creator<NotificationTypes>() {
        @Override
        public NotificationTypes createFromParcel(Parcel in) {
            return new NotificationTypes(in);
        }

        @Override
        public NotificationTypes[] newArray(int size) {
            return new NotificationTypes[size];
        }
    };
}
