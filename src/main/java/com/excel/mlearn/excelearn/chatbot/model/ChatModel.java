/*
 * Mutable holder for two strings and a list of DateEventModel, read and written through plain
 * getters and setters.
 */
package com.excel.mlearn.excelearn.chatbot.model;

import com.excel.mlearn.excelearn.dashboard.DateEventModel;

import java.util.ArrayList;

public class ChatModel {
    public String userChatModel;
    public String chatbotChatModel;
    /**
     * Starts empty only for the no-argument constructor. The three-argument constructor and the
     * setter store whatever reference they are given, including null, so the getter returns that
     * shared list.
     */
    public ArrayList<DateEventModel> calendarModelArrayList=new ArrayList<>();

    public ChatModel() {
    }

    public ChatModel(String userChatModel, String chatbotChatModel, ArrayList<DateEventModel> calendarModelArrayList) {
        this.userChatModel = userChatModel;
        this.chatbotChatModel = chatbotChatModel;
        this.calendarModelArrayList = calendarModelArrayList;
    }

    public String getUserChatModel() {
        return userChatModel;
    }

    public void setUserChatModel(String userChatModel) {
        this.userChatModel = userChatModel;
    }

    public String getChatbotChatModel() {
        return chatbotChatModel;
    }

    public void setChatbotChatModel(String chatbotChatModel) {
        this.chatbotChatModel = chatbotChatModel;
    }

    public ArrayList<DateEventModel> getCalendarModelArrayList() {
        return calendarModelArrayList;
    }

    public void setCalendarModelArrayList(ArrayList<DateEventModel> calendarModelArrayList) {
        this.calendarModelArrayList = calendarModelArrayList;
    }


}
