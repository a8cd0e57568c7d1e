/*
 * Declares the storage operations for CourseDataTable rows: one insert, lookups that return lists,
 * and deletes and field updates. Most calls narrow rows by program id, node id and user id. The
 * exceptions are updateDeletedStatus and getDeletableCoursesWithPackagePath, which take no user
 * id, and deleteAllCourses, which takes only the user id.
 */
package com.excel.mlearn.excelearn.database.course;

import java.util.List;

public interface CourseDataDAO {

    void insertData(CourseDataTable courseData);

    List<CourseDataTable> getCourses(int programId, String user_id);
    List<CourseDataTable> getDeletableCoursesWithPackagePath();
    List<CourseDataTable> getCourseWithId(int programId, int id, String user_id,boolean isDownloaded);

    List<CourseDataTable> getDownloadableCourse(int programId, String user_id);
    List<CourseDataTable> getDownloadedCoursesWithPackagePath(String user_id);
    void deleteCourses(int programId, int id,String user_id,boolean isSelectedNode);

    void deleteAllCourses(String user_id);

    void updatePackagePath(int programId, int id, String user_id, String packagePath,boolean isDownloaded);

    void updateZipPackagePath(int programId, int id, String user_id, String packagePath, String zipFilePath,boolean isDownloaded);

    /**
     * Unlike the other update calls, this one passes the download state as an int, matching the
     * int isDownloaded field of CourseDataTable.
     */
    void updateDownloadStatus(int programId, int id, int isDownloaded, String user_id,boolean isSelected);

    void updateIsChildrenDownloaded(int programId, int id, boolean isSelectedEnabled, String user_id,boolean isSelected);


    void updateDeletedStatus(int programId, int id, boolean isDeleted);

    void updateNodeCompletionPercent(int programId, int id, String user_id,String completionStatus,boolean isTestNode,boolean isTestCompleted,
                                     boolean isSubmitionsOver, int batchSessionId1, String batchSessionId);


}
