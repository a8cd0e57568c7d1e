/*
 * Holds one calendar day's data as public fields and passes it between Android components as a
 * Parcelable. CalendarAdapter reads date, isSelected, isCurrentDate and isDateHasEvent from it to
 * draw each cell.
 */
package com.excel.mlearn.excelearn.dashboard.Calender.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class CalenderData implements Parcelable {

    public int dayOfMonth;
    public String currentMonth;
    public int currentYear;
    public String identifyStateOfDaysInMonth;
    public String identifyDayOfWeek;
    public String date;
    public boolean isDateHasEvent;
    public boolean isSelected;
    public boolean isCurrentDate;


    public CalenderData() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing one side without
     * the other shifts every later value.
     */
    protected CalenderData(Parcel in) {
        dayOfMonth = in.readInt();
        currentMonth = in.readString();
        currentYear = in.readInt();
        identifyStateOfDaysInMonth = in.readString();
        identifyDayOfWeek = in.readString();
        date = in.readString();
        isDateHasEvent = in.readBoolean();
        isSelected = in.readBoolean();
        isCurrentDate= in.readBoolean();
    }

    /**
     * Parcel uses this to rebuild single instances and typed arrays from parcelled data.
     */
    public static final Creator<CalenderData> CREATOR = new Creator<CalenderData>() {
        @Override
        public CalenderData createFromParcel(Parcel in) {
            return new CalenderData(in);
        }

        @Override
        public CalenderData[] newArray(int size) {
            return new CalenderData[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {

        dest.writeInt(dayOfMonth);
        dest.writeString(currentMonth);
        dest.writeInt(currentYear);
        dest.writeString(identifyStateOfDaysInMonth);
        dest.writeString(identifyDayOfWeek);
        dest.writeString(date);
        // The booleans are written with writeBoolean, which Parcel provides from API level 29.
        dest.writeBoolean(isDateHasEvent);
        dest.writeBoolean(isSelected);
        dest.writeBoolean(isCurrentDate);
    }
}
