/*
 * Holds three submission and schedule counts as strings, each starting at "0".
 */
package com.excel.mlearn.excelearn.database.entity;

public class Assessments {
    public String overallSubmitted= "0" ;
    public String submitted = "0";
    public String scheduled = "0";
}
