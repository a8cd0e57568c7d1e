/*
 * Bundles one ScoPlayerAsyncOperation input: a progress row, a track row, or an upload task ID,
 * depending on the operation.
 */
package com.excel.mlearn.excelearn.database.sco_player;

import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;

public class ScoPlayerAsyncInputObj {

    public ScoUserProgressDataTable userProgress;
    public ScoUserTrackDataTable userTrack;

    public String taskID;
}
