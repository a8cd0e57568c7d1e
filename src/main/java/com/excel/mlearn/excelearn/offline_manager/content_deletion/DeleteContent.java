/*
 * One downloaded course as the deletion screen shows it, with the ids and path needed to delete
 * it.
 */
package com.excel.mlearn.excelearn.offline_manager.content_deletion;

public class DeleteContent {
   String courseName;
   String contentSize;
   String programName;
   boolean isCompleted =false;
   int programId;
   String courseId;
   String packagePath;
   int categoryId;
}
