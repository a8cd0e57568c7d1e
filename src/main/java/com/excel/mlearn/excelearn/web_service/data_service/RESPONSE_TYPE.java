/*
 * Kinds of reply a DataService Volley request can be parsed into.
 */
package com.excel.mlearn.excelearn.web_service.data_service;

public enum RESPONSE_TYPE
{
    STRING,JSON_ARRAY,JSON_OBJECT
}
