/*
 * Builds CourseDataTable rows for one program from two server arrays. An entry of the first array
 * becomes a course node when it has a node object, or a test node when it only has a post object,
 * and different fields are read for each kind; entries with neither are skipped. Entries of the
 * second array follow as CLT rows, so the result lists nodes first and programs after. Every row
 * gets the caller's categoryId as programId and the active user's id.
 */
package com.excel.mlearn.excelearn.course.response_processing;

import android.content.Context;

import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.profile.model.User;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseEntityParsing {

    public static String TAG = "CourseEntityParsing";

    /**
     * Set by the constructor; parseCourses is static and uses its own context argument.
     */
    Context context;

    public CourseEntityParsing(Context context) {
        this.context = context;
    }

    public static ArrayList<CourseDataTable> parseCourses(JSONArray json, int categoryId, Context context, JSONArray programsjson) {

        ArrayList<CourseDataTable> courses = new ArrayList<>();
        // Returns an empty list only when both arrays are null or empty; the active user is looked
        // up only after this check.
        if ((json == null || json.length() == 0) && (programsjson == null || programsjson.length() == 0)) {
            return courses;
        }

        CourseDataTable course;

        // A null first array gives zero iterations, so only program rows are produced.
        int maxSize = json == null ? 0 : json.length();
        String userID = User.getActiveUser(context).getUserId();
        for (int i = 0; i < maxSize; i++) {
            course = new CourseDataTable();
            JSONObject jsonCourseObj = null;
            boolean isTest = false;
            // A node object marks a course node; if that lookup fails, the post object is tried
            // and marks a test node.
            try {
                jsonCourseObj = json.getJSONObject(i).getJSONObject("node");
                course.isCourseNode = true;
            } catch (Exception e) {
                try {
                    course.isCourseNode = false;
                    jsonCourseObj = json.getJSONObject(i).getJSONObject("post");
                    isTest = true;
                    course.isTestNode = true;
                    course.isCLTNode = false;
                } catch (JSONException e1) {
                    e.printStackTrace();
                    e1.printStackTrace();
                }
            }
            // Entries that are neither a node nor a post are skipped
            if (jsonCourseObj == null) {
                continue;
            }
            // Fields read before an exception keep their values and the row is still added, e.g. a
            // non-numeric noOfAssetsTagged stops the later counts but keeps id and name.
            try {
                course.id = jsonCourseObj.optInt("id");
                course.name = jsonCourseObj.optString("name");
                course.description = jsonCourseObj.optString("desc");
                course.startDate = jsonCourseObj.optString("StartDate");
                course.endDate = jsonCourseObj.optString("eDate");
                course.programId = categoryId;
                course.userID = userID;
                // Test rows take nodeType from type and read completion flags; course rows read
                // display, package and LMS fields.
                if (isTest) {
                    course.nodeType = jsonCourseObj.optString("type");
                    course.isTestCompleted = jsonCourseObj.optBoolean("complete");
                    course.isSubmitionsOver = jsonCourseObj.optBoolean("IsSubmitionsOver");
                } else {
                    course.logo = jsonCourseObj.optString("logo");
                    course.shortDescription = jsonCourseObj.optString("sDesc");
                    course.provider = jsonCourseObj.optString("provider");
                    course.enrolledUserCount = jsonCourseObj.optInt("enrolledUserCnt");
                    course.hasChild = jsonCourseObj.optString("hasChild");
                    course.nodeType = jsonCourseObj.optString("nodeType");
                    course.nodeCompletionPercent = jsonCourseObj.optString("nodeCompletionPercent");
                    course.ContentCategory = jsonCourseObj.optString("ContentCategory");
                    course.packageVersion = jsonCourseObj.optString("packageVersion");
                    // Normalizes to 0 when the value is empty or the text null in any case; a JSON
                    // null comes back from optString as the text null.
                    if (course.nodeCompletionPercent == null || course.nodeCompletionPercent.toLowerCase().equals("null") || course.nodeCompletionPercent.isEmpty()) {
                        course.nodeCompletionPercent = "0";
                    }
                    course.cType = jsonCourseObj.optString("cType");
                    course.link = jsonCourseObj.optString("link");

                    course.applicationCode = jsonCourseObj.optString("ApplicationCode");
                    course.lmsUserId = jsonCourseObj.optString("LMSUserID");
                    // ReferenceID defaults to 0 when absent, unlike the other strings, which
                    // default to empty.
                    course.referenceId = jsonCourseObj.optString("ReferenceID","0");
                    course.lmsProductId = jsonCourseObj.optString("LMSProductID");
                    course.points = jsonCourseObj.optString("points");
                    course.productCode = jsonCourseObj.optString("productCode", "");

                    if (jsonCourseObj.has("preferances")) {
                        try {
                            // preferances, spelled as the response spells it, is kept as raw JSON
                            // text; a value that is not an object leaves preferences unset.
                            course.preferences = jsonCourseObj.getJSONObject("preferances").toString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                    if (jsonCourseObj.has("downloadtype")) {
                        course.downloadType = jsonCourseObj.optString("downloadtype");

                    }
                }
                if (jsonCourseObj.has("batchSessionId")) {
                    course.batchSessionId = jsonCourseObj.optString("batchSessionId");

                }
                if (jsonCourseObj.has("packagePath")) {
                    course.packagePath = jsonCourseObj.optString("packagePath");
                }
                if (jsonCourseObj.has("packageIdentifier")) {
                    course.packageIdentifier = jsonCourseObj.optString("packageIdentifier");
                }
                if (jsonCourseObj.has("digitalAssetId")) {
                    course.digitalAssetId = jsonCourseObj.optString("digitalAssetId");
                }
                if (jsonCourseObj.has("sequence")) {
                    // order is set only when sequence exists.
                    course.order = jsonCourseObj.optInt("sequence");
                }
                if (jsonCourseObj.has("isEnforceSequencing")) {
                    // Only the exact string 1 enables sequencing; values such as true or 2 do not.
                    course.isSequenceEnabled = jsonCourseObj.optString("isEnforceSequencing").equals("1");
                }
                if (jsonCourseObj.has("noOfAssetsTagged")) {
                    // Counts arrive as strings and are parsed, e.g. 12 gives 12.
                    course.noOfAssetsTagged = Integer.valueOf(jsonCourseObj.optString("noOfAssetsTagged", "0"));
                }
                if (jsonCourseObj.has("noOfAssetsCompleted")) {
                    course.noOfAssetsCompleted = Integer.valueOf(jsonCourseObj.optString("noOfAssetsCompleted", "0"));
                }
                if (jsonCourseObj.has("noOfCoursesTagged")) {
                    course.noOfCoursesTagged = Integer.valueOf(jsonCourseObj.optString("noOfCoursesTagged", "0"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            courses.add(course);
        }
        // Program entries become CLT rows; the add is inside the try, so an entry that is not an
        // object is skipped.
        if (programsjson != null && programsjson.length() > 0) {
            for (int i = 0; i < programsjson.length(); i++) {
                course = new CourseDataTable();
                try {
                    JSONObject jsonObject = programsjson.getJSONObject(i);
                    course.id = jsonObject.optInt("TrainingProgramid");
                    course.name = jsonObject.optString("ProgramName");
                    course.description = jsonObject.optString("desc");
                    course.startDate = jsonObject.optString("StartDate");
                    course.endDate = jsonObject.optString("EndDate");
                    course.assetID = jsonObject.optString("AssetID");
                    course.trainingEventId = jsonObject.optInt("TrainingEventId");
                    // RegistrationStatus defaults to 0 and EventStatusid to 1 when absent.
                    course.RegistrationStatus = jsonObject.optInt("RegistrationStatus", 0);
                    course.EventStatusid = jsonObject.optInt("EventStatusid", 1);
                    course.progression = jsonObject.optString("Progression");
                    course.isCLTNode = true;
                    course.isTestNode = false;
                    course.programId = categoryId;
                    course.userID = userID;
                    courses.add(course);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return courses;
    }

}
