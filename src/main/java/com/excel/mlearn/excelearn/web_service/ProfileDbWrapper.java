package com.excel.mlearn.excelearn.web_service;

/**
 * This database wrapper class is used to perform the database operations
 */
public interface ProfileDbWrapper {

}
