/*
 * Turns server JSON into course and program model objects. parseProgramResponse walks the
 * response's data array and builds one CourseElement per entry: readNodeFromJSON fills its node,
 * and readConditionFromJSON fills its pre and post conditions. Where a node omits a value, the ids
 * and codes carried on the ParseIngResponseObject fill it in. The two static methods map program
 * arrays into ProgramsDataTable rows stamped with the active user's id. Parse errors are printed
 * and parsing moves on, so callers can get partly filled objects.
 */
package com.excel.mlearn.excelearn.course.response_processing;

import android.content.Context;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.Condition;
import com.excel.mlearn.excelearn.course.entitys.CourseElement;
import com.excel.mlearn.excelearn.course.entitys.ENUM_CONTENT_TYPE;
import com.excel.mlearn.excelearn.course.entitys.ENUM_HASCHILD;
import com.excel.mlearn.excelearn.course.entitys.ENUM_TEST_TYPE;
import com.excel.mlearn.excelearn.course.entitys.Marks;
import com.excel.mlearn.excelearn.course.entitys.Node;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramEntityParsing {

    Context context;
    /**
     * Log tag passed to Constants.printLine when the catalog response is empty.
     */
    public static String TAG = "ProgramEntityParsing";

    public ProgramEntityParsing(Context context) {
        this.context = context;
    }

    /**
     * @param response The response object which represents the server's response
     * @return Returns list of CourseElement objects as a response
     */
    public List<CourseElement> parseProgramResponse(ParseIngResponseObject response) {

        List<CourseElement> elementList;
        elementList = new ArrayList<CourseElement>();

        // An empty array is only logged. The loop below then never runs, and an empty list is
        // returned, not null.
        if (response.dataNodesArray.length() == 0) {
            Constants.printLine(TAG, "Empty catalog response");
        }

        for (int i = 0; i < response.dataNodesArray.length(); i++) {
            //process each node from the course catalog
            //have a course element for each node
            CourseElement e = new CourseElement();

            JSONObject obj = null;
            try {
                // If this throws, obj stays null. The pre and post blocks then fail on obj.has,
                // their own catches absorb it, and an empty CourseElement is still added.
                obj = response.dataNodesArray.getJSONObject(i);

                /**
                 * Process the node
                 */
                if (obj.has("node") && obj.getString("node") != null) {
                    // readNodeFromJSON throws RuntimeException for a missing id, name, hasChild or
                    // StartDate. That exception lands in the catch below, so e.node stays null for
                    // that entry.
                    e.node = readNodeFromJSON(obj.getJSONObject("node"), response);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            /**
             * Process precondition
             * A pre condition might or might not be present
             */
            try {
                if (obj.has("pre")) {
                    String rawPreConditionObj = obj.getString("pre");
                    // The server can send the literal text "null" for a missing condition. That
                    // text is skipped here, so preCondition stays null rather than failing to
                    // parse.
                    if (rawPreConditionObj != null && !"null".equalsIgnoreCase(rawPreConditionObj)) {
                        // The pre value is read as a string and re-parsed into a JSONObject.
                        // Conditions are linked to the node's id when the node parsed, or else to
                        // the response's parentId.
                        e.preCondition = readConditionFromJSON(new JSONObject(rawPreConditionObj), e.node == null ? response.parentId : e.node.id);
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();
            }

            /**
             * process post condition
             */
            try {
                if (obj.has("post")) {
                    String rawPostConditionObj = obj.getString("post");
                    if (rawPostConditionObj != null && !"null".equalsIgnoreCase(rawPostConditionObj)) {
                        // The post value is fetched directly as a JSONObject after the same "null"
                        // text check. A missing id, name or type in readConditionFromJSON is
                        // caught below and leaves postCondition null.
                        e.postCondition = readConditionFromJSON(obj.getJSONObject("post"), e.node == null ? response.parentId : e.node.id);
                    }
                }
            } catch (Exception exc) {
                exc.printStackTrace();

            }

            elementList.add(e);
        }

        return elementList;
    }

    /**
     * @param nodeObj The node object which represents the node in the JSON part of response
     * @return A Node object for the passed JSONObject
     */
    private Node readNodeFromJSON(JSONObject nodeObj, ParseIngResponseObject responseObject) {

        Node node = new Node();

        try {
            node.logoPath = nodeObj.optString("logo");
            // The number of "_"-separated parts in the parent id decides the id source. "12"
            // splits into one part, so the node id comes from LMSProductID. "12_34" splits into
            // two, so it comes from "id".
            String[] idList = responseObject.parentId.split("_");
            //check for name, id, hasChild and start date
            if (nodeObj.has("id")) {
                if (idList.length == 1){
                    // a parent id without "_" is a program
                    node.id = nodeObj.optString("LMSProductID");
                }else{
                    node.id = nodeObj.optString("id");
                }
                // rawId always holds the JSON "id" value, whichever source node.id used.
                node.rawId = nodeObj.optString("id");
            } else {
                throw new RuntimeException("Error parsing catalog node - No value for id");
            }

            if (nodeObj.has("name")) {
                node.name = nodeObj.optString("name");
            } else {
                throw new RuntimeException("Error parsing catalog node - No value for name");
            }

            node.description = nodeObj.optString("desc");
            node.shortDescription = nodeObj.optString("sDesc");

            if (nodeObj.has("hasChild")) {
                node.hasChild = ENUM_HASCHILD.fromInteger(nodeObj.optInt("hasChild"));
            } else {
                throw new RuntimeException("Error parsing catalog node - No value for hasChild");
            }

            if (nodeObj.has("StartDate")) {
                node.startDate = nodeObj.optString("StartDate");
            } else {
                throw new RuntimeException("Error parsing catalog node - No value for StartDate");
            }
            if (nodeObj.has("preferances")) {


                // A JSON null value comes back from optString as the text "null", so that text is
                // treated as no preferences.
                String preferences = nodeObj.optString("preferances", "");
                if (preferences != null && !preferences.equals("null")) {
                    JSONObject prefObj = new JSONObject(preferences);
                    Preferances preferances = new Preferances();
                    // Each preference flag is true only for a positive integer. A missing key
                    // reads as 0 and gives false.
                    preferances.isbookmarkNeeded = prefObj.optInt("isbookmarkNeeded") > 0;
                    preferances.isCourseFeedbackNeeded = prefObj.optInt("isCourseFeedbackNeeded") > 0;
                    preferances.isDiscussionForumNeeded = prefObj.optInt("isDiscussionForumNeeded") > 0;
                    preferances.isAskAnExpertNeeded = prefObj.optInt("isAskAnExpertNeeded") > 0;
                    // The JSON key is isCertificateEnabled, while the model field is spelled
                    // isCertificatedEnabled.
                    preferances.isCertificatedEnabled = prefObj.optInt("isCertificateEnabled") > 0;
                    node.preferances = preferances;
                } else {
                    node.preferances = null;
                }
            } else {
                node.preferances = null;
            }

            //Optional
            if (nodeObj.has("nodeType")) {
                node.nodeType = nodeObj.optString("nodeType");
            } else {
                node.nodeType = "";
            }
            node.endDate = nodeObj.optString("eDate");
            // A missing completion percentage defaults to 0.
            node.nodeCompletionPercentage = nodeObj.optInt("nodeCompletionPercent", 0);
            // The default of -1 makes a missing nodeComplete count as not complete. Only the exact
            // value 1 marks the node complete.
            node.isComplete = nodeObj.optInt("nodeComplete", -1) == 1;
            node.assetLink = nodeObj.optString("link");
            node.contentType = ENUM_CONTENT_TYPE.fromString(nodeObj.optString("cType"));
            node.parentId = responseObject.parentId;

            // A node-level LMSUserID wins. Without one, the id carried on the response is used.
            if (nodeObj.has("LMSUserID")) {
                node.LMSuserID = nodeObj.optString("LMSUserID");
            } else {
                node.LMSuserID = responseObject.LMSuserID;

            }

            if (nodeObj.has("LMSProductID")) {
                // A product id of "0" counts as unset and is replaced by the response's
                // LMSProductID. Any other value, such as "57", is kept.
                node.LMSProductID = nodeObj.optString("LMSProductID").equals("0") ? responseObject.LMSProductID : nodeObj.optString("LMSProductID");
            } else {
                node.LMSProductID = responseObject.LMSProductID;
            }

            if (nodeObj.has("nodeType")) {

                node.nodeType = nodeObj.optString("nodeType");
            }

            if (nodeObj.has("IsBookmarked")) {
                node.isBookMarked = nodeObj.optInt("IsBookmarked");
            } else {
                node.isBookMarked = 0;
            }

            if (nodeObj.has("ApplicationCode")) {
                // The text "null" and the empty string both fall back to the response's appCode,
                // as does a missing key.
                if (!nodeObj.optString("ApplicationCode").equals("null") && nodeObj.optString("ApplicationCode").length() != 0) {
                    node.applicationCode = nodeObj.optString("ApplicationCode");
                } else {
                    node.applicationCode = responseObject.appCode;

                }
            } else {
                node.applicationCode = responseObject.appCode;
            }

            if (nodeObj.has("ReferenceID")) {
                // The id is normalised to "0" when it is missing, empty or the text "null".
                // Without the key, the response's referenceId is used if it is non-null, else "0".
                node.referenceId = nodeObj.optString("ReferenceID", "0");
                if (node.referenceId.equals("null")||node.referenceId.isEmpty()) {
                    node.referenceId = "0";
                }
            } else {
                node.referenceId = (responseObject.referenceId != null) ? responseObject.referenceId : "0";
            }
            if (nodeObj.has("points")) {
                // Gold coins come from "points". A missing key gives 0.
                node.goldCoins = nodeObj.optInt("points");
            } else {
                node.goldCoins = 0;
            }
            node.endDate = nodeObj.optString("eDate");
            node.assetLink = nodeObj.optString("link");
            // These assignments overwrite the endDate, assetLink, contentType and parentId set
            // earlier, so these values are the ones kept. Here "LinkedResource" is mapped to
            // "webcontent" before the enum lookup, and any other cType goes through unchanged.
            node.contentType = ENUM_CONTENT_TYPE.fromString(nodeObj.optString("cType").equals("LinkedResource") ? "webcontent" : nodeObj.optString("cType"));
            node.parentId = responseObject.parentId;
            // Only an isDownloadable of exactly 1 makes the node downloadable; a missing key gives
            // false.
            node.isDownloadable = (nodeObj.optInt("isDownloadable", 0) == 1) ? true : false;
            node.packagePath = nodeObj.optString("packagePath", "");
            node.batchSessionId = nodeObj.optString("batchSessionId", "");
            node.digitalAssetId = nodeObj.optString("digitalAssetId", "");
            node.rowType = nodeObj.optString("rowType", "");
            //setting Product Code from response
            node.productCode = nodeObj.optString("productCode", "");
        } catch (JSONException exc) {
            exc.printStackTrace();
        }

        return node;
    }

    /**
     * @param conditionObj The condition object in JSON
     * @return The Condition object
     */
    private Condition readConditionFromJSON(JSONObject conditionObj, String parentID) {
        Condition condition = new Condition();
        condition.parentId = parentID;

        //validate and read exam
        if (conditionObj.has("id")) {
            condition.id = conditionObj.optString("id");
        } else {
            throw new RuntimeException("Error parsing pre/post - No value for id");
        }
            condition.scheduleUserId = conditionObj.optString("scheduleUserId");

        if (conditionObj.has("name")) {
            condition.name = conditionObj.optString("name");
        } else {
            throw new RuntimeException("Error parsing pre/post - No value for name");
        }

        if (conditionObj.has("type")) {
            condition.type = ENUM_TEST_TYPE.fromInt(conditionObj.optInt("type"));
        } else {
            throw new RuntimeException("Error parsing pre/post - No value for type");
        }

        condition.description = conditionObj.optString("desc");
        condition.startDate = conditionObj.optString("StartDate");
        condition.endDate = conditionObj.optString("eDate");

        // Marks are built only when bestObtainedMark is a JSON object. Otherwise obtainedMarks is
        // left as the Condition default.
        if (conditionObj.optJSONObject("bestObtainedMark") != null) {
            JSONObject marksObj = conditionObj.optJSONObject("bestObtainedMark");

            condition.obtainedMarks = new Marks();
            condition.obtainedMarks.maxMarks = marksObj.optDouble("max");
            condition.obtainedMarks.obtainedMarks = marksObj.optDouble("obtained");
        }

        // optBoolean gives false for missing keys, so absent complete, mandatory and
        // IsSubmitionsOver flags all read as false.
        condition.isCompleted = conditionObj.optBoolean("complete");
        condition.isMandatory = conditionObj.optBoolean("mandatory");

        //setting the isSubmisson time has expired for condition
        condition.IsSubmitionsOver = conditionObj.optBoolean("IsSubmitionsOver");

        // A missing IsOnflySchedule counts as an on-the-fly test. Only an explicit false selects
        // the scheduled type.
        if (conditionObj.has("IsOnflySchedule")) {
            if (conditionObj.optBoolean("IsOnflySchedule")) {
                condition.onTheFlyScheduledTest = CoursePlayerConstants.TEST_ON_THE_FLY_TYPE;
            } else {
                condition.onTheFlyScheduledTest = CoursePlayerConstants.TEST_SCHEDULED_TYPE;
            }
        } else {
            condition.onTheFlyScheduledTest = CoursePlayerConstants.TEST_ON_THE_FLY_TYPE;
        }
        return condition;
    }

    /**
     * A null or empty array returns an empty list before the active user is looked up. Each entry
     * is read from its "node" object, or from its "post" object when there is no node. An entry
     * with neither is skipped, while an entry that fails partway is added with whatever fields
     * were set.
     */
    public static ArrayList<ProgramsDataTable> parsePrograms(JSONArray jsonArray, Context context) {

        ArrayList<ProgramsDataTable> mProgramList = new ArrayList<>();

        if (jsonArray == null || jsonArray.length() == 0) {
            return mProgramList;
        }

        User mActiveUser = User.getActiveUser(context);
        String userId = mActiveUser.getUserId();

        for (int i = 0; i < jsonArray.length(); i++) {
            // post_ records that the entry came from the "post" object. Post entries carry only
            // the shared fields plus "type", which is stored as nodeType.
            boolean post_ = false;
            JSONObject obj = null;
            Object value = null;
            ProgramsDataTable dataTable = new ProgramsDataTable();
            try {
                // fetch data from NODE first
                value = jsonArray.getJSONObject(i).getJSONObject("node");
            } catch (Exception e) {
                try {
                    // incase post format found
                    value = jsonArray.getJSONObject(i).getJSONObject("post");
                    post_ = true;
                } catch (JSONException e1) {
                    e.printStackTrace();
                    e1.printStackTrace();
                }
            }

            try {
                if (value == null) {
                    // continue skips the add below, so entries with neither object leave no row,
                    // and the list can be shorter than the array.
                    continue;
                } else {
                    obj = (JSONObject) value;
                }
                dataTable.id = obj.optInt("id");
                dataTable.name = obj.optString("name");
                dataTable.description = obj.optString("desc");
                dataTable.startDate = obj.optString("StartDate");
                dataTable.endDate = obj.optString("eDate");
                dataTable.parentId = obj.optInt("parent");
                dataTable.userID = userId;

                if (post_) {
                    dataTable.nodeType = obj.optString("type");
                } else {
                    dataTable.logo = obj.optString("logo");
                    dataTable.shortDescription = obj.optString("sDesc");
                    dataTable.provider = obj.optString("provider");
                    dataTable.enrolledUserCount = obj.optInt("enrolledUserCnt");
                    dataTable.hasChild = obj.optString("hasChild");
                    dataTable.nodeType = obj.optString("nodeType");
                    dataTable.nodeCompletionPercent = obj.optString("nodeCompletionPercent");
                    // A completion percent that is null, empty, or "null" in any letter case
                    // becomes "0".
                    if (dataTable.nodeCompletionPercent == null || dataTable.nodeCompletionPercent.toLowerCase().equals("null") || dataTable.nodeCompletionPercent.isEmpty()) {
                        dataTable.nodeCompletionPercent = "0";
                    }
                    dataTable.applicationCode = obj.optString("ApplicationCode");
                    dataTable.lmsUserId = obj.optString("LMSUserID");
                    dataTable.referenceId = obj.optString("ReferenceID", "0");
                    dataTable.lmsProductId = obj.optString("LMSProductID");
                    dataTable.lmsProductId = obj.optString("LMSProductID");
                    dataTable.points = obj.optString("points");
                    dataTable.productCode=obj.optString("productCode","");
                    if (obj.has("preferances")) {
                        try {
                            // Preferences are kept as raw JSON text. A non-object value is caught
                            // here without stopping the rest of the row.
                            dataTable.preferences = obj.getJSONObject("preferances").toString();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                        }
                    }

                    if (obj.has("downloadtype")) {
                        // The presence of downloadtype is what matters; any value sets the
                        // download type to "2".
                        dataTable.downloadType = "2";
                    }
                }
                if (obj.has("batchSessionId")) {
                }
                if (obj.has("packagePath")) {
                }
                if (obj.has("digitalAssetId")) {
                }
                if (obj.has("sequence")) {
                }
                if (obj.has("isEnforceSequencing")) {
                    // Sequencing is enabled only when the value reads as "1".
                    dataTable.isSequenceEnabled = obj.optString("isEnforceSequencing").equals("1");
                }

                if (obj.has("noOfAssetsTagged")) {

                    String noOfAssetsTagged = obj.optString("noOfAssetsTagged", "0");
                    // Integer.valueOf throws NumberFormatException for non-numeric text. The outer
                    // catch then stops filling this row, but the row is still added.
                    dataTable.noOfAssetsTagged = Integer.valueOf(noOfAssetsTagged);


                }

                if (obj.has("noOfAssetsCompleted")) {

                    String noOfAssetsCompleted = obj.optString("noOfAssetsCompleted", "0");
                    dataTable.noOfAssetsCompleted = Integer.valueOf(noOfAssetsCompleted);


                }

                if (obj.has("noOfCoursesTagged")) {

                    String noOfCoursesTagged = obj.optString("noOfCoursesTagged", "0");
                    dataTable.noOfCoursesTagged = Integer.valueOf(noOfCoursesTagged);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgramList.add(dataTable);

        }
        return mProgramList;
    }
    /**
     * Reads a flat array of program objects with no node or post wrapper. The key names differ
     * from parsePrograms: ProductDescription, EndDate, LogoPath and NoofAssetsTagged-style counts.
     * As there, a null or empty array returns an empty list, and each element gives one row even
     * when parsing fails partway.
     */
    public static ArrayList<ProgramsDataTable> parseCompltedAndOnGoingPrograms(JSONArray jsonArray, Context context) {
        ArrayList<ProgramsDataTable> mProgramList=new ArrayList<>();
        if(jsonArray== null || jsonArray.length() == 0){
            return mProgramList;
        }
        User mActiveUser = User.getActiveUser(context);
        String userId = mActiveUser.getUserId();
        for (int i = 0 ; i < jsonArray.length() ; i++){
            ProgramsDataTable dataTable = new ProgramsDataTable();
            try {
                // If element i is not a JSON object, this first getJSONObject throws. The row is
                // then added holding only its defaults.
                dataTable.id = jsonArray.getJSONObject(i).optInt("id");
                dataTable.name = jsonArray.getJSONObject(i).optString("name");
                dataTable.description = jsonArray.getJSONObject(i).optString("ProductDescription");
                dataTable.startDate = jsonArray.getJSONObject(i).optString("StartDate");
                dataTable.endDate = jsonArray.getJSONObject(i).optString("EndDate");
                dataTable.parentId = jsonArray.getJSONObject(i).optInt("parent");
                // Every row is stamped with the active user's id, read once before the loop.
                dataTable.userID = userId;
                dataTable.logo = jsonArray.getJSONObject(i).optString("LogoPath");
                dataTable.shortDescription= jsonArray.getJSONObject(i).optString("sDesc");
                dataTable.provider= jsonArray.getJSONObject(i).optString("provider");
                dataTable.enrolledUserCount= jsonArray.getJSONObject(i).optInt("enrolledUserCnt");
                dataTable.hasChild= jsonArray.getJSONObject(i).optString("hasChild");
                dataTable.nodeType= jsonArray.getJSONObject(i).optString("nodeType");
                dataTable.nodeCompletionPercent= jsonArray.getJSONObject(i).optString("nodeCompletionPercent");
                dataTable.ProductName = jsonArray.getJSONObject(i).optString("ProductName");
                dataTable.CategoryID = jsonArray.getJSONObject(i).optString("CategoryID");
                dataTable.CertificateID = jsonArray.getJSONObject(i).optInt("CertificateID");
                dataTable.EnrollmentID = jsonArray.getJSONObject(i).optInt("EnrollmentID");
                dataTable.EnrollmentType = jsonArray.getJSONObject(i).optInt("EnrollmentType");
                dataTable.IsCertificateEnabled = jsonArray.getJSONObject(i).optBoolean("IsCertificateEnabled");
                dataTable.IsFeedbackEnabled = jsonArray.getJSONObject(i).optBoolean("IsFeedbackEnabled");
                dataTable.ProductCategoryID = jsonArray.getJSONObject(i).optInt("ProductCategoryID");
                dataTable.ProductID = jsonArray.getJSONObject(i).optInt("ProductID");
                // optDouble gives NaN for a missing ProgressPercent, and likewise below for
                // UserRating and AverageStarRating.
                dataTable.ProgressPercent = jsonArray.getJSONObject(i).optDouble("ProgressPercent");
                dataTable.RowId = jsonArray.getJSONObject(i).optInt("RowId");


                // Same normalisation as parsePrograms: null, empty or any-case "null" becomes "0".
                if (dataTable.nodeCompletionPercent == null || dataTable.nodeCompletionPercent.toLowerCase().equals("null") || dataTable.nodeCompletionPercent.isEmpty() ) {
                    dataTable.nodeCompletionPercent = "0";
                }
                dataTable.applicationCode=jsonArray.getJSONObject(i).optString("ApplicationCode");
                dataTable.lmsUserId = jsonArray.getJSONObject(i).optString("LMSUserID");
                dataTable.referenceId = jsonArray.getJSONObject(i).optString("ReferenceID","0");
                dataTable.lmsProductId = jsonArray.getJSONObject(i).optString("LMSProductID");
                dataTable.points = jsonArray.getJSONObject(i).optString("points");
                //setting Product Code From Response
                dataTable.productCode=jsonArray.getJSONObject(i).optString("productCode","");
                dataTable.userRating = jsonArray.getJSONObject(i).optDouble("UserRating");
                dataTable.averageStarRating = jsonArray.getJSONObject(i).optDouble("AverageStarRating");
                dataTable.assetID = jsonArray.getJSONObject(i).optInt("AssetID");
                dataTable.isEnabledStarRating = jsonArray.getJSONObject(i).optBoolean("IsEnabledStarRating");


                if(jsonArray.getJSONObject(i).has("preferances")){
                    try {
                        dataTable.preferences = jsonArray.getJSONObject(i).getJSONObject("preferances").toString();
                    }catch (Exception exc){
                        exc.printStackTrace();
                    }
                }

                if(jsonArray.getJSONObject(i).has("downloadtype")){
                    // As in parsePrograms, the presence of downloadtype alone sets the type to
                    // "2".
                    dataTable.downloadType ="2";
                }

                if(jsonArray.getJSONObject(i).has("batchSessionId")){
                }
                if(jsonArray.getJSONObject(i).has("packagePath")){
                }
                if(jsonArray.getJSONObject(i).has("digitalAssetId")){
                }
                if(jsonArray.getJSONObject(i).has("sequence")){
                }

                if (jsonArray.getJSONObject(i).has("isEnforceSequencing")){
                    dataTable.isSequenceEnabled = jsonArray.getJSONObject(i).optString("isEnforceSequencing").equals("1");
                }

                if (jsonArray.getJSONObject(i).has("NoofAssetsTagged")){

                    String NoofAssetsTagged = jsonArray.getJSONObject(i).optString("NoofAssetsTagged","0");
                    // Non-numeric count text throws NumberFormatException. The catch below ends
                    // this row's parsing, and the row is still added.
                    dataTable.noOfAssetsTagged = Integer.valueOf(NoofAssetsTagged);

                }

                if (jsonArray.getJSONObject(i).has("NoofAssetsCompleted")){

                    String NoofAssetsCompleted = jsonArray.getJSONObject(i).optString("NoofAssetsCompleted","0");
                    dataTable.noOfAssetsCompleted = Integer.valueOf(NoofAssetsCompleted);


                }

                if (jsonArray.getJSONObject(i).has("NoofCoursesTagged")){

                    String NoofCoursesTagged = jsonArray.getJSONObject(i).optString("NoofCoursesTagged","0");
                    dataTable.noOfCoursesTagged = Integer.valueOf(NoofCoursesTagged);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            mProgramList.add(dataTable);

        }
        return mProgramList;
    }
}
