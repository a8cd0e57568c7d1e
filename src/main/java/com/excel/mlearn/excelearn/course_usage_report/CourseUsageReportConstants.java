/*
 * Turns a JSON array of course usage report nodes into a tree of CourseUsageReport objects up to
 * three levels deep. parseCourseUsageReport walks the top-level items, their "childArray" items
 * and those items' "childArray" items, building each node with getCourseUsageReportObject. Each
 * level is attached to its parent's childList, and any deeper nesting is not read. A JSONException
 * stops the walk, and the items finished so far are returned.
 */
package com.excel.mlearn.excelearn.course_usage_report;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CourseUsageReportConstants {

  /**
   * JSON field names read for each node; they must match the incoming keys exactly, including the
   * lowercase "i" in "timeinSeconds".
   */
  public static  final String CP_COURSE_USAGE_REPORT_ID = "id";
  public static  final String CP_COURSE_USAGE_REPORT_ASSET_ID = "assetId";
  public static  final String CP_COURSE_USAGE_REPORT_CHILD_ARRAY = "childArray";
  public static  final String CP_COURSE_USAGE_REPORT_PARENT_ID = "parentId";
  public static  final String CP_COURSE_USAGE_REPORT_IDENTIFIER = "identifier";
  public static  final String CP_COURSE_USAGE_REPORT_TITLE = "title";
  public static  final String CP_COURSE_USAGE_REPORT_ISDEFAULT = "isDefault";
  public static  final String CP_COURSE_USAGE_REPORT_TYPE = "type";
  public static  final String CP_COURSE_USAGE_REPORT_ISCOMPLETED = "isCompleted";
  public static  final String CP_COURSE_USAGE_REPORT_TOTAL_TIME = "totalTime";
  public static  final String CP_COURSE_USAGE_REPORT_SCORE = "score";
  public static  final String CP_COURSE_USAGE_REPORT_PROGRESS_PERCENTAGE = "progressPercent";
  public static  final String CP_COURSE_USAGE_REPORT_TIME_IN_SECONDS = "timeinSeconds";



    public static List<CourseUsageReport> parseCourseUsageReport(JSONArray json){
      List<CourseUsageReport> courseUsageReportList = new ArrayList<>();
        CourseUsageReport courseUsageReport;

        JSONArray childJsonArray;
        JSONObject jsonObject;

        try {
            for (int i = 0; i < json.length(); i++) {
                jsonObject = json.getJSONObject(i);
                //parse object
                courseUsageReport = getCourseUsageReportObject(jsonObject);

                // org.json's getJSONArray throws instead of returning null when the key is missing
                // or is not an array. An item without "childArray" therefore ends the whole parse
                // through the catch below.
                childJsonArray = jsonObject.getJSONArray(CP_COURSE_USAGE_REPORT_CHILD_ARRAY);

                if(childJsonArray==null){
                    continue;
                }

                ArrayList<CourseUsageReport> subChildList = new ArrayList<>();


                for(int j=0;j<childJsonArray.length();j++){

                    jsonObject = childJsonArray.getJSONObject(j);

                    CourseUsageReport sublevelCourseUsageReport = getCourseUsageReportObject(jsonObject);

                    //parse last childs

                    JSONArray grandChildJsonArray = jsonObject.getJSONArray(CP_COURSE_USAGE_REPORT_CHILD_ARRAY);

                    // Grandchildren are read as leaves. Their own childArray, if present, is not
                    // parsed.
                    ArrayList<CourseUsageReport> grandChildList = new ArrayList<>();
                    if(grandChildJsonArray!=null) {
                        for (int k = 0; k < grandChildJsonArray.length(); k++) {
                            jsonObject = grandChildJsonArray.getJSONObject(k);
                            CourseUsageReport grandChild = getCourseUsageReportObject(jsonObject);
                            grandChildList.add(grandChild);
                        }
                    }

                    sublevelCourseUsageReport.childList = grandChildList;


                    subChildList.add(sublevelCourseUsageReport);
                }
                courseUsageReport.childList = subChildList;

                // A node is added only after all of its descendants parse. With items A, B and C,
                // where a child of B lacks "title", the result is [A].
                courseUsageReportList.add(courseUsageReport);

            }
        } catch (JSONException e) {
            // Errors are printed and not rethrown, so callers cannot tell a partial list from a
            // complete one.
            e.printStackTrace();
        }

        return courseUsageReportList;
    }

    /**
     * Builds one node from its flat fields. Each getter throws JSONException on a missing key or a
     * value it cannot convert. getString turns numbers into text (score 85 becomes "85"), and
     * getInt accepts numeric strings such as "12".
     */
    public static CourseUsageReport getCourseUsageReportObject(JSONObject object) throws JSONException {
      CourseUsageReport courseUsageReport = new CourseUsageReport();

      courseUsageReport.id = object.getInt(CP_COURSE_USAGE_REPORT_ID);
      courseUsageReport.assetId = object.getInt(CP_COURSE_USAGE_REPORT_ASSET_ID);
      courseUsageReport.parentId = object.getInt(CP_COURSE_USAGE_REPORT_PARENT_ID);
      courseUsageReport.identifier = object.getString(CP_COURSE_USAGE_REPORT_IDENTIFIER);
      courseUsageReport.title = object.getString(CP_COURSE_USAGE_REPORT_TITLE);
      courseUsageReport.isDefault = object.getBoolean(CP_COURSE_USAGE_REPORT_ISDEFAULT);
      courseUsageReport.type = object.getString(CP_COURSE_USAGE_REPORT_TYPE);
      courseUsageReport.isCompleted = object.getString(CP_COURSE_USAGE_REPORT_ISCOMPLETED);
      courseUsageReport.totalTime = object.getString(CP_COURSE_USAGE_REPORT_TOTAL_TIME);
      courseUsageReport.score = object.getString(CP_COURSE_USAGE_REPORT_SCORE);
      courseUsageReport.progressPercentage = object.getString(CP_COURSE_USAGE_REPORT_PROGRESS_PERCENTAGE);
      courseUsageReport.timeInSeconds = object.getString(CP_COURSE_USAGE_REPORT_TIME_IN_SECONDS);

      return courseUsageReport;

    }




}
