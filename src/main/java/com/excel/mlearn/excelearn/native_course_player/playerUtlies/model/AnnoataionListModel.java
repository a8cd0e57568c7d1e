package com.excel.mlearn.excelearn.native_course_player.playerUtlies.model;

/**
 * One row of the annotation list popup: the annotation's start and end times as the server sends
 * them ("HH:mm:ss") and its type's label.
 */
public class AnnoataionListModel {

    public String startTime;
    public String endTime;
    public String type;

    public AnnoataionListModel(String startTime, String endTime, String type) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.type = type;
    }
}
