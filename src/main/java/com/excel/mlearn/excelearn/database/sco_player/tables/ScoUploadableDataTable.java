/*
 * A plain row holder for an uploadable payload with an id, task ID, and an upload status that
 * starts at 0.
 */
package com.excel.mlearn.excelearn.database.sco_player.tables;

public class ScoUploadableDataTable {
    public int id;

    public String data;

    public String taskID;

    public int uploadStatus = 0;
}
