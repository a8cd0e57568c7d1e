/*
 * Groups notification types under one category with a name, id and count, and makes the group
 * parcelable together with its list of NotificationTypes.
 */
package com.excel.mlearn.excelearn.notification.view_models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NotificationCategories implements Parcelable {
    public String notificationCategoryName;
    public String notificationCategoryId;
    public int notificationCount;
    /**
     * May be null; the parcel keeps a null list distinct from an empty one.
     */
    public ArrayList<NotificationTypes> notificationCategoryTypesList;

    public NotificationCategories() {
    }

    protected NotificationCategories(Parcel in) {
        notificationCategoryName = in.readString();
        notificationCategoryId = in.readString();
        notificationCount = in.readInt();
        // A leading byte of 1 marks a written list. Any other value restores null rather than an
        // empty list.
        if (in.readByte() == 0x01) {
            notificationCategoryTypesList = new ArrayList<NotificationTypes>();
            // readList appends to the new list, using NotificationTypes' class loader to rebuild
            // each entry.
            in.readList(notificationCategoryTypesList, NotificationTypes.class.getClassLoader());
        } else {
            notificationCategoryTypesList = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notificationCategoryName);
        dest.writeString(notificationCategoryId);
        dest.writeInt(notificationCount);
        // The presence byte goes first, so the reader knows whether list data follows.
        if (notificationCategoryTypesList == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(notificationCategoryTypesList);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NotificationCategories> CREATOR = new Creator<NotificationCategories>() {
        @Override
        public NotificationCategories createFromParcel(Parcel in) {
            return new NotificationCategories(in);
        }

        @Override
        public NotificationCategories[] newArray(int size) {
            return new NotificationCategories[size];
        }
    };
}
