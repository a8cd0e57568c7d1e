/*
 * Declares the storage operations for program records held as ProgramsDataTable rows: reads, an
 * insert, deletes and field updates. Most calls are scoped by a user ID, and several also pick a
 * node by id together with parentId. Each implementation decides how rows are matched and stored.
 */
package com.excel.mlearn.excelearn.program.model.model;

import java.util.List;

public interface ProgramsDataDAO {
/*--------------------------------------------Read Operation --------------------------------------------------*/
    List<ProgramsDataTable> getPrograms(String userID);

    List<ProgramsDataTable> getProgramWithId(int id,int parentId,String userID);


    List<ProgramsDataTable> getProgramWithIdForBookmark(int id, String userID);

    List<ProgramsDataTable> getAllProgramsForCurrentUser(String userID);

    /**
     * Unlike the other reads, this one takes no user ID, so it is not limited to one user's rows.
     */
    List<ProgramsDataTable> getDeletableProgramsWithPackagePath();

    List<ProgramsDataTable> getDownloadedProgramsWithPackagePath(String userID);

/*--------------------------------------------Insert Operation --------------------------------------------------*/
    void insertData(ProgramsDataTable programsDataTable);

/*--------------------------------------------Delete Operation --------------------------------------------------*/
    void deletePrograms(int id,int parentId, String userID);

    void deleteAllPrograms(String userID);

    /**
     * Takes the node's id, parentId and userID plus a separate nodeId, and passes the progress as
     * the progressedJson string.
     */
    void updateNodeCompletionPercent(int id, int parentId, String progressedJson, String userID, int nodeId);

    void updateDeletedStatus(int id, int status);

    void updateIsChildrenDownloaded(int id, int parentId, boolean isCompletlyDownloaded, String userID);
}
