/*
 * Runs one local-database operation off the main thread and reports the outcome as a broadcast.
 * The constructor stores a request entity, a broadcast action name and an operation key taken from
 * the constants. doInBackground switches on that key, reads or writes through the DAOs for the
 * active user, and stores any fetched rows back into the same entity. onPostExecute then builds an
 * Intent with the given action, tags it with the operation key and the callback string, attaches a
 * parcelable result list for read-style operations, and sends it. The request entity is shared and
 * mutated between the two phases.
 */
package com.excel.mlearn.excelearn.database.entity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Parcelable;

import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataDAO;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.categories.CategoriesDataDAO;
import com.excel.mlearn.excelearn.database.course.CourseDataDAO;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.entities.FilterProgramEntity;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentHandler;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataDAO;
import com.excel.mlearn.excelearn.web_service.WebConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseAsyncOperation extends AsyncTask<DatabaseOperationsEntity, Void, DatabaseOperationsEntity>
{

    /**
     * Intent extra key under which onPostExecute puts the operation key, so a receiver can tell
     * which request finished.
     */
    public static final String OPERATION_TYPE = "operationType";
    /**
     * Operation keys passed in as parcelName and matched by string value in both switch
     * statements; two constants with the same value would fail to compile as duplicate case
     * labels.
     */
    public static final String GET_PROGRAMS = "get_programs";
    public static final String GET_COURSES = "get_courses";
    public static final String GET_CATEGORIES = "get_categories";
    public static final String FETCH_PROGRAMS_BY_PARENT_ID_CUREENT_ID = "fetch_programs_by_parent_id_current_id";
    public static final String GET_DOWNLOADABLE_COURSES = "get_downloadable_courses";
    public static final String UPDATE_CHILDREN_DOWNLOADED_STATUS = "update_children_downloaded_status";
    /**
     * The constant's name differs from its string value; only the value is matched.
     */
    public static final String GET_DELETABLE_COURSES_WITH_PACKAGES = "get_programs_with_packages";
    public static final String DELETE_PROGRAMS = "delete_programs";
    public static final String INSERT_ZIP_PATH_DETAILS = "insert_zip_path_detail";
    public static final String GET_PROGRAM_FOR_BOOKMARK = "get_program_for_bookmark";
    public static final String GET_ALL_PROGRAMS_FOR_THE_USER = "get_all_programs_for_user";
    public static final String SET_DELETED_STATUS = "set_deleted_status";
    public static final String UPDATE_BOOKMARK_STATE_TO_RESOURCES = "update_bookmark_resources";
    public static final String GET_RESOURCES = "get_resources";
    public static final String INSERT_RESOURCE_DATA = "insert_resource_data";
    /**
     * Extra key for the caller's callback string; onPostExecute always sets it, using an empty
     * string when none was given.
     */
    public static final String CALL_BACK_OBJ = "call_back_obj";
    public static final String UPDATE_COMPLETION_STATE_TO_RESOURCES = "update_completed_resources";
    public static final String CLEAR_ALL_TABLES_DATA = "clear_data";
    public static final String UPDATE_COURSES = "update_courses";
    public static final String UPDATE_PROGRAMS = "update_programs";
    public static final String UPDATE_CATEGORIES = "update_categories";
    public static final String UPDATE_CHILDREN_DOWNLOADED_STATUS_FOR_COURSE = "update_children_downloaded_status_for_course";
    public static final String DELETE_DECRYPTED_DATA = "delete_decrypted_data";
    public static final String UPDATE_ENCRYPTION_STATUS = "update_encryption_status";
    public static final String INSERT_COURSES_PACKAGE_DETAIL = "insert_course_package_detail";
    /**
     * Unlike CLEAR_ALL_TABLES_DATA, which deletes only the active user's rows, this key empties
     * every Room table.
     */
    public static final String DELETE_ALLROOM_DB_TABLE = "DELETE_ALLROOM_DB_TABLE";
    public static final String UPDATE_DOWNLOAD_STATUS = "update_download_status_summary";
    private Context context;
    /**
     * Request entity supplied at construction; doInBackground reads its ids and overwrites its
     * result lists, and the same object is handed to onPostExecute.
     */
    private DatabaseOperationsEntity input;
    /**
     * Action of the broadcast Intent; receivers registered for this action get the reply.
     */
    private String intentFilterName;
    /**
     * Operation key that picks the branch in both phases. It must not be null, since switching on
     * a null string throws. An unknown key does no database work and broadcasts without a result
     * extra.
     */
    private String parcelName;
    private HashMap<String, FilterProgramEntity> filterHashMap = new HashMap<>();
    private String callBackString = "";
    /**
     * Variant without a callback string; the callback extra is then sent as an empty string.
     */
    public DatabaseAsyncOperation(Context _context,DatabaseOperationsEntity input, String intentFilterName, String  parcelName) {
        this.context = _context;
        this.input = input;
        this.intentFilterName = intentFilterName;
        this.parcelName = parcelName;
        this.callBackString = null;
    }

    /**
     * The callback string is echoed back unchanged under CALL_BACK_OBJ, so the caller can match
     * the reply to its request.
     */
    public DatabaseAsyncOperation(Context _context, DatabaseOperationsEntity input, String intentFilterName, String parcelName, String callBackObj) {
        this.context = _context;
        this.input = input;
        this.intentFilterName = intentFilterName;
        this.parcelName = parcelName;
        this.callBackString = callBackObj;
    }

    /**
     * Works on the input field set by the constructor; the varargs passed to execute are ignored.
     * Every query and update is scoped to the active user, and the entity is returned for
     * onPostExecute.
     */
    @Override
    protected DatabaseOperationsEntity doInBackground(DatabaseOperationsEntity... databaseOperationsEntities)
    {
        ScoPlayer.printSco("Database Async operation - DOInBackground " + parcelName);
        // Resolves the active user once; every DAO call below filters by this id.
        String userId = User.getActiveUser(context).getUserId();
        AppDatabase appDatabaseInstance = DatabaseManager.getInstance(context).getDatabase();
        switch (parcelName)
        {
            case GET_PROGRAMS:
            case GET_ALL_PROGRAMS_FOR_THE_USER:
                ProgramsDataDAO programsDataDAO = appDatabaseInstance.programsDataDAO();
                // The two keys share this branch and differ only in which DAO query fills
                // programsData.
                if (parcelName.equals(GET_ALL_PROGRAMS_FOR_THE_USER))
                {
                    input.programsData = programsDataDAO.getAllProgramsForCurrentUser(userId);
                }
                else
                {
                    input.programsData = programsDataDAO.getPrograms(userId);
                }
                break;
            case GET_PROGRAM_FOR_BOOKMARK:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                // nodeId is held as a string and parsed here; a non-numeric value throws
                // NumberFormatException inside the background task.
                input.programsData = programsDataDAO.getProgramWithIdForBookmark(Integer.parseInt(input.nodeId), userId);
                break;
            case FETCH_PROGRAMS_BY_PARENT_ID_CUREENT_ID:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                input.programsData = programsDataDAO.getProgramWithId(input.categoryId, Integer.parseInt(input.nodeId), userId);
                break;
            case GET_COURSES:
                CourseDataDAO courseDataDAO = appDatabaseInstance.courseDataDAO();
                input.courseData = courseDataDAO.getCourses(input.programId, userId);
                break;
            case UPDATE_BOOKMARK_STATE_TO_RESOURCES:
                appDatabaseInstance.resourceDataDAO().setBookmarkStatus(input.id, input.nodeId, input.programId, input.categoryId, input.isBookmarked, userId);
                // falls through to reload the resources
            case GET_RESOURCES:
                ResourceDataDAO resourceDataDAO = appDatabaseInstance.resourceDataDAO();
                input.resourceData = resourceDataDAO.getResourceData(input.nodeId, input.programId, input.categoryId, userId);
                break;
            case INSERT_RESOURCE_DATA:
                // Declared once outside the loop but reassigned for each row that already exists,
                // so an inserted row never reads it.
                String isCompleted = "False";
                ResourceDataDAO resourceDataDAO1 = appDatabaseInstance.resourceDataDAO();
                for (int i = 0; i < input.resourceData.size(); i++)
                {
                    // Looks up a stored row by asset id within the same node, program, category
                    // and user to choose between update and insert.
                    List<ResourceDataTable> existingValues = resourceDataDAO1.getResourceDataUsingAssetId(input.nodeId, input.programId, input.categoryId, userId, input.resourceData.get(i).assetId);
                    boolean isDataExist = false;
                    if (existingValues.size() > 0)
                    {
                        isDataExist = true;
                        // Completion only moves forward: a stored "True" is kept, otherwise the
                        // incoming value is used. Example: stored "False" and incoming "True"
                        // gives "True"; stored "True" and incoming "False" stays "True".
                        isCompleted = existingValues.get(0).isComplete.equals("True")?"True":"False";
                        if(isCompleted.equals("False"))
                        {
                            isCompleted = input.resourceData.get(i).isComplete;
                        }
                    }
                    if(isDataExist)
                    {
                        // The update passes only the incoming bookmark flag and the merged
                        // completion value for the matched asset.
                        resourceDataDAO1.updateResourceData(input.resourceData.get(i).assetId ,input.nodeId, input.programId, input.categoryId, userId, input.resourceData.get(i).isBookmarked,isCompleted);
                    }
                    else
                    {
                        // Rows with no match are inserted whole.
                        resourceDataDAO1.insertResourceData(input.resourceData.get(i));
                    }
                }
                resourceDataDAO1 = appDatabaseInstance.resourceDataDAO();
                // Reloads the full list so the broadcast reflects the merged rows rather than the
                // incoming ones.
                input.resourceData = resourceDataDAO1.getResourceData(input.nodeId, input.programId, input.categoryId, userId);
                break;
            case GET_DOWNLOADABLE_COURSES:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Downloadable courses are selected by category and user only, not by program.
                input.courseData = courseDataDAO.getDownloadableCourse(input.categoryId, userId);
                break;
            case UPDATE_CHILDREN_DOWNLOADED_STATUS:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                // Always sets the program's children-downloaded flag to true; this branch never
                // clears it.
                programsDataDAO.updateIsChildrenDownloaded(input.categoryId, Integer.parseInt(input.nodeId), true, userId);
                break;
            case UPDATE_COMPLETION_STATE_TO_RESOURCES:
                resourceDataDAO = appDatabaseInstance.resourceDataDAO();
                // Marks the resource complete, then returns only the resources still unread for
                // that node, not the full list.
                resourceDataDAO.setCompletionStatus(input.id, input.nodeId, input.programId, input.categoryId, "True", userId);
                input.resourceData = resourceDataDAO.getUnReadResources(input.nodeId, input.programId, input.categoryId, userId);
                break;
            case GET_CATEGORIES:
                CategoriesDataDAO categoriesDataDAO = appDatabaseInstance.categoriesDataDAO();
                input.categoriesData = categoriesDataDAO.getCategories(userId);
                break;
            case GET_DELETABLE_COURSES_WITH_PACKAGES:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                input.courseData = courseDataDAO.getDownloadedCoursesWithPackagePath(userId);
                break;
            case INSERT_ZIP_PATH_DETAILS:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Stores the zip path and file size for the course given by category and parsed
                // nodeId.
                courseDataDAO.updateZipPackagePath(input.categoryId, Integer.parseInt(input.nodeId), input.zipFilePath, input.fileSize, userId, false);
                break;
            case SET_DELETED_STATUS:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Passes false as the course's deleted status and updates the program's status,
                // then replies with the downloaded courses that still have a package path.
                courseDataDAO.updateDeletedStatus(input.programId, Integer.valueOf(input.nodeId), false);
                programsDataDAO.updateDeletedStatus(input.categoryId, input.programId);
                input.courseData = courseDataDAO.getDownloadedCoursesWithPackagePath(userId);
                break;
            case DELETE_PROGRAMS:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                resourceDataDAO = appDatabaseInstance.resourceDataDAO();
                // For each program, every course has its resources removed, its package folder
                // deleted when a path is stored, and its row removed; the program row is deleted
                // last.
                List<CourseDataTable> courseDataList = null;
                for (int i = 0; i < input.programsData.size(); i++) {
                    // Two try blocks isolate failures. An error on one course skips only that
                    // course. An error fetching a program's courses skips that program's deletion,
                    // and the loop moves on to the next program.
                    try {
                        courseDataList = courseDataDAO.getCourses(input.programsData.get(i).id, userId);
                        if (courseDataList != null && courseDataList.size() > 0) {
                            for (int courseIndex = 0; courseIndex < courseDataList.size(); courseIndex++) {
                                try {
                                    // The course id is turned into a string for the resource DAO's
                                    // node key.
                                    resourceDataDAO.deleteResourceData(courseDataList.get(courseIndex).id + "", input.programsData.get(i).id, input.categoryId, userId);
                                    // Skips file deletion when no package path is stored; the
                                    // stored path is relative to the downloads folder.
                                    if (courseDataList.get(courseIndex).packagePath != null && !courseDataList.get(courseIndex).packagePath.isEmpty()) {
                                        ContentHandler.deleteUnusedPackages(DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator + courseDataList.get(courseIndex).packagePath);
                                    }
                                    courseDataDAO.deleteCourses(input.programsData.get(i).id, courseDataList.get(courseIndex).id, userId, courseDataList.get(courseIndex).isTestNode);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        programsDataDAO.deletePrograms(input.categoryId, input.programsData.get(i).id, userId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;

            case DELETE_DECRYPTED_DATA:
                // Walks the resources the DAO returns as encrypted and deletes the decrypted copy
                // beside each mp4. Example: asset path a/b.mp4 leads to deleting
                // EXTRACTED_FOLDER_PATH/a/b_dec.mp4.
                List<ResourceDataTable> resourceDataTables = appDatabaseInstance.resourceDataDAO().selectEncryptedResources();
                for (int i = 0; i < resourceDataTables.size(); i++) {

                    String assetPath =WebConstants.EXTRACTED_FOLDER_PATH+File.separator + resourceDataTables.get(i).assetPath;
                    // Assets whose paths do not end in .mp4 are skipped, and this branch changes
                    // no database rows.
                    if (assetPath.endsWith(".mp4")) {
                        ContentHandler.deleteUnusedPackages(assetPath.replace(".mp4","_dec.mp4"));
                    }
                }
                break;
            case UPDATE_ENCRYPTION_STATUS:
                // Sets the encrypted flag to true for the single resource given by input.id.
                appDatabaseInstance.resourceDataDAO().setEncryptedStatus(input.id, input.nodeId, input.programId, input.categoryId, true, userId);
                break;
            case UPDATE_CHILDREN_DOWNLOADED_STATUS_FOR_COURSE:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Course-level counterpart of UPDATE_CHILDREN_DOWNLOADED_STATUS; the flag is
                // always set to true.
                courseDataDAO.updateIsChildrenDownloaded(input.categoryId, Integer.parseInt(input.nodeId), true ,userId,false);
                break;
            case INSERT_COURSES_PACKAGE_DETAIL:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // One try covers the whole loop, so a bad entry stops the remaining updates while
                // courses already updated keep their new path. A null coursesList makes this
                // branch a no-op.
                try {
                    if (input.coursesList != null) {
                        for (int i = 0; i < input.coursesList.length(); i++) {
                            JSONObject object = input.coursesList.getJSONObject(i);
                            // courseId is read as a string and parsed. A missing key yields 0,
                            // while a non-numeric string throws and ends the loop.
                            int courseId = Integer.parseInt(object.optString("courseId", "0"));
                            // A missing packagePath is read as an empty string by optString.
                            String packagePath = object.optString("packagePath");
                            courseDataDAO.updatePackagePath(input.categoryId, courseId, packagePath, userId,false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CLEAR_ALL_TABLES_DATA:
                // Deletes the active user's rows from the categories, courses, programs, resource
                // and offline resource tables, then the whole downloads folder, which is not
                // filtered by user. A failure in any step skips the steps after it.
                try {
                    appDatabaseInstance.categoriesDataDAO().deleteCategories(userId);
                    appDatabaseInstance.courseDataDAO().deleteAllCourses(userId);
                    appDatabaseInstance.programsDataDAO().deleteAllPrograms(userId);
                    appDatabaseInstance.resourceDataDAO().deleteAllResourceData(userId);
                    appDatabaseInstance.offlineResourceDAO().deleteAllResourceData(userId);
                    ContentHandler.deleteUnusedPackages(DownloaderConstants.DOWNLOADED_FOLDER_PATH);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case DELETE_ALLROOM_DB_TABLE:
                try {
                    // clearAllTables empties every table regardless of user; an exception is only
                    // logged, and the broadcast is still sent.
                    appDatabaseInstance.clearAllTables();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case UPDATE_COURSES:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                for (int i = 0; i < input.courseData.size(); i++) {
                    // Existence is checked by program, course id, user and test-node flag, so the
                    // same id with a different test-node flag is looked up separately.
                    List<CourseDataTable> existingValues = courseDataDAO.getCourseWithId(input.programId, input.courseData.get(i).id, userId, input.courseData.get(i).isTestNode);
                    if (existingValues.size() == 0) {
                        // New rows get the request's categoryId written in before insert; existing
                        // rows receive only the progress fields below.
                        input.courseData.get(i).categoryId = input.categoryId;
                        courseDataDAO.insertData(input.courseData.get(i));
                    } else {
                        courseDataDAO.updateNodeCompletionPercent(input.programId, input.courseData.get(i).id, input.courseData.get(i).nodeCompletionPercent, userId, input.courseData.get(i).isTestCompleted, input.courseData.get(i).isSubmitionsOver, input.courseData.get(i).isTestNode, input.courseData.get(i).noOfAssetsCompleted, input.courseData.get(i).progression);
                    }
                }
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Replies with the program's full course list after the merge.
                input.courseData = courseDataDAO.getCourses(input.programId, userId);
                break;
            case UPDATE_CATEGORIES:
                categoriesDataDAO = appDatabaseInstance.categoriesDataDAO();
                // Categories are replaced rather than merged: the user's rows are deleted first,
                // then the incoming list is inserted, so an empty list leaves none. The broadcast
                // for this key carries no result list.
                categoriesDataDAO.deleteCategories(userId);
                for (int i = 0; i < input.categoriesData.size(); i++) {
                    categoriesDataDAO.insertData(input.categoriesData.get(i));
                }
                break;
            case UPDATE_PROGRAMS:
                programsDataDAO = appDatabaseInstance.programsDataDAO();
                for (int i = 0; i < input.programsData.size(); i++) {
                    // Programs are matched by parent id and id. Unknown ones are inserted, and
                    // known ones get only their completion percent and completed-asset count
                    // updated.
                    if (programsDataDAO.getProgramWithId(input.programsData.get(i).parentId, input.programsData.get(i).id, userId).size() == 0) {
                        programsDataDAO.insertData(input.programsData.get(i));
                    } else {
                        programsDataDAO.updateNodeCompletionPercent(input.programsData.get(i).parentId, input.programsData.get(i).id, input.programsData.get(i).nodeCompletionPercent, userId, input.programsData.get(i).noOfAssetsCompleted);
                    }
                }
                // Replies with the same query as GET_PROGRAMS.
                input.programsData = programsDataDAO.getPrograms(userId);
                break;

            case UPDATE_DOWNLOAD_STATUS:
                courseDataDAO = appDatabaseInstance.courseDataDAO();
                // Each JSON entry updates one course's download status. A malformed entry is
                // logged and skipped without stopping the rest.
                for (int i = 0; i < input.coursesList.length(); i++) {
                    try {
                        JSONObject object = input.coursesList.getJSONObject(i);
                        int categoryId = object.getInt("categoryId");
                        int programId = object.getInt("programId");
                        int nodeId = object.getInt("nodeId");
                        int downloadStatus = object.getInt("downloadStatus");
                        // The course is addressed by program id and node id.
                        courseDataDAO.updateDownloadStatus(programId, nodeId, downloadStatus, userId,false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }

        return input;
    }

    /**
     * Runs on the main thread after doInBackground, builds the reply Intent and sends it through
     * the stored context.
     */
    @Override
    protected void onPostExecute(DatabaseOperationsEntity previousData)
    {
        super.onPostExecute(previousData);
        //Broadcast intent carrying the operation result
        Intent intent = null;
        ScoPlayer.printSco("Database Async operation - onPostExecute " + parcelName);
        intent = new Intent(intentFilterName);
        intent.putExtra(OPERATION_TYPE, parcelName);
        if (callBackString != null)
        {
            intent.putExtra(CALL_BACK_OBJ, callBackString);
        }
        else
        {
            intent.putExtra(CALL_BACK_OBJ, "");
        }
        // Read operations, and updates that reload data, attach their list under "result"; other
        // keys send only the operation type and callback extras.
        switch (parcelName)
        {
            case GET_PROGRAM_FOR_BOOKMARK:
            case GET_PROGRAMS:
            case GET_ALL_PROGRAMS_FOR_THE_USER:
            case FETCH_PROGRAMS_BY_PARENT_ID_CUREENT_ID:
            case UPDATE_PROGRAMS:
                // Copying into an ArrayList of Parcelable compiles only because the row types
                // implement Parcelable.
                intent.putParcelableArrayListExtra("result", new ArrayList<Parcelable>(previousData.programsData));
                break;
            case GET_COURSES:
            case GET_DOWNLOADABLE_COURSES:
            case GET_DELETABLE_COURSES_WITH_PACKAGES:
            case SET_DELETED_STATUS:
            case UPDATE_COURSES:
                intent.putParcelableArrayListExtra("result", new ArrayList<Parcelable>(previousData.courseData));
                break;
            case GET_RESOURCES:
            case INSERT_RESOURCE_DATA:
            case UPDATE_COMPLETION_STATE_TO_RESOURCES:
                intent.putParcelableArrayListExtra("result", new ArrayList<Parcelable>(previousData.resourceData));
                break;
            case GET_CATEGORIES:
                intent.putParcelableArrayListExtra("result", new ArrayList<Parcelable>(previousData.categoriesData));
                break;
            default:
                break;
        }

        // Delivered to every receiver registered for intentFilterName.
        context.sendBroadcast(intent);
    }
}
