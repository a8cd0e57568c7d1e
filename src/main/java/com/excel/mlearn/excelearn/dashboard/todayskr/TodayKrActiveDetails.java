/*
 * Plain holder pairing a type string with an active flag, defaulting to an empty type and false.
 */
package com.excel.mlearn.excelearn.dashboard.todayskr;

public class TodayKrActiveDetails {
    public String type = "";
    public boolean isActive = false;
    public TodayKrActiveDetails(){
    }
    public TodayKrActiveDetails(String type, boolean isActive){
        this.type = type;
        this.isActive = isActive;
    }
}
