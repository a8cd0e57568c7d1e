package com.excel.mlearn.excelearn.profile

/**
 * Model class holding a file path and its selection state.
 */
public class FileMeta {
    /**
     * Must be assigned before it is read.
     */
    lateinit var filePath : String
    /**
     * Every file starts unselected.
     */
    var selectedStatus : Boolean = false


}
