/*
 * Kinds of target a notification can open; Notification carries one as its launch type.
 */
package com.excel.mlearn.excelearn.notification.view_models;

public enum NotificationLaunchType {
    COURSE,
    KNOWLEDGE_TEST,
    FEEDBACK,
    ASSESSMENT,
    CREATED_COURSE,
    ASK_AN_EXPERT,
    ANNOUNCEMENT,
    CLT,
    SURVEY
}
