/*
 * Enumerates four status values that callers can compare against.
 */
package com.excel.mlearn.excelearn.web_service;

public enum Status {
    STARTED,
    ALREADY_RUNNING,
    CANCELLED,
    ALREADY_CANCELLED
}
