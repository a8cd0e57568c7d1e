/*
 * Pairs a file path with a flag recording whether it is selected.
 */
package com.excel.mlearn.excelearn.knowledgebooster.model;

public class FileMeta {
    public boolean selectedStatus;
    public String filePath;

}
