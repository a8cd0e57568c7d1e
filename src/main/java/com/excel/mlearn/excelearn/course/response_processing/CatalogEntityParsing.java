/*
 * Turns catalog JSON arrays into model objects. parseCatalogResponse walks each entry and builds a
 * CatalogElement from its optional node, pre and post objects. readNodeFromJSON and
 * readConditionFromJSON fill those parts and throw a RuntimeException when a required key is
 * missing; the caller catches it, so that part of the element stays null. Conditions are keyed
 * under the parsed node's id, so the node must be read before pre and post. parseCatalogAssets is
 * a separate static pass that maps flat asset objects to CatalogEntity.
 */
package com.excel.mlearn.excelearn.course.response_processing;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.CatalogElement;
import com.excel.mlearn.excelearn.course.entitys.CatalogEntity;
import com.excel.mlearn.excelearn.course.entitys.CatalogNode;
import com.excel.mlearn.excelearn.course.entitys.Condition;
import com.excel.mlearn.excelearn.course.entitys.ENUM_CONTENT_TYPE;
import com.excel.mlearn.excelearn.course.entitys.ENUM_TEST_TYPE;
import com.excel.mlearn.excelearn.course.entitys.Marks;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CatalogEntityParsing {


    /**
     * Log tag passed to Constants.printLine by both parsers, including the static
     * parseCatalogAssets.
     */
    public static String TAG = "CatalogEntityParsing";

    /**
     * Parse the the Catalog response objects and convert them as CatalogElement.
     *
     *
     * @param catalogResponseArray
     *            Catalog Array
     * @param parentId
     *            Parent ID
     * @return List of the parsed catalog elements
     */
    public List<CatalogElement> parseCatalogResponse(
            JSONArray catalogResponseArray, String parentId) {



        List<CatalogElement> catalogList = new ArrayList<CatalogElement>();

        // An empty array returns a new empty list rather than null, so callers can iterate it
        // without a null check.
        if (catalogResponseArray.length() == 0) {
            Constants.printLine(TAG, "Empty catalog response");
            return catalogList;
        }

        // Each index adds exactly one CatalogElement, even when every block below fails; the three
        // try blocks are separate so a bad node does not stop pre and post from being read.
        for (int index = 0; index < catalogResponseArray.length(); index++) {
            // Stays null if the entry is not an object; the later blocks then fail inside their
            // own try and an empty element is still added.
            JSONObject catalogJson = null;
            CatalogElement catalogElement = new CatalogElement();
            try {
                catalogJson = catalogResponseArray.getJSONObject(index);

                // Node object - These parameters are common for Program and
                // catalog
                if (catalogJson.has("node") && catalogJson.getString("node") != null)
                    catalogElement.node = readNodeFromJSON(catalogJson.getJSONObject("node"),
                            parentId);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Pre and post conditions take the node id as parent when the node parsed, and
            // parentId otherwise, e.g. a node with id 42 gives its conditions parentId 42.
            try {
                // Pre object
                if (catalogJson.has("pre") && catalogJson.getString("pre") != null)
                    catalogElement.preCondition = readConditionFromJSON(
                            catalogJson.getJSONObject("pre"),
                            catalogElement.node == null ? parentId : catalogElement.node.id);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Post object
                if (catalogJson.has("post") && catalogJson.getString("post") != null)
                    catalogElement.postCondition = readConditionFromJSON(
                            catalogJson.getJSONObject("post"),
                            catalogElement.node == null ? parentId : catalogElement.node.id);

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Added outside the try blocks so positions in the list match indexes in the input
            // array.
            catalogList.add(catalogElement);
        }
        return catalogList;
    }

    /**
     * Read from JSON.
     *
     * @param nodeJson
     *            node JSON object
     * @param parentId
     *            a unique ID as a parent ID
     * @return created CatalogNode
     */
    private CatalogNode readNodeFromJSON(final JSONObject nodeJson, final String parentId) {

        CatalogNode node = new CatalogNode();

        node.logoPath = nodeJson.optString("logo");

        // id and name are required; a missing one throws, and parseCatalogResponse catches it so
        // the element's node stays null.
        if (nodeJson.has("id"))
            node.id = nodeJson.optString("id");
        else {
            throw new RuntimeException(
                    "Error parsing catalog node - No value for id");
        }
        // rawId holds the same text as id; unlike condition ids, the node id is not passed through
        // createUniqueKey.
        node.rawId = nodeJson.optString("id");

        if (nodeJson.has("name"))
            node.name = nodeJson.optString("name");
        else {
            throw new RuntimeException(
                    "Error parsing catalog node - No value for name");
        }

        node.description = nodeJson.optString("desc");
        node.shortDescription = nodeJson.optString("sDesc");

        // Stored as an int flag: true becomes 1, while false or an absent key becomes 0.
        if (nodeJson.has("isEnrolled"))
            node.isEnrolled = nodeJson.optBoolean("isEnrolled") ? 1 : 0;
        else
            node.isEnrolled = 0;

        // A missing cType reaches fromString as an empty string, since optString returns that for
        // an absent key.
        node.contentType = ENUM_CONTENT_TYPE.fromString(nodeJson
                .optString("cType"));

        node.parentId = parentId;

        node.provider = nodeJson.optString("provider");


        node.enrolledUserCount = nodeJson.optInt("enrolledUsers");

        node.rating = nodeJson.optString("rating");

        node.isWorkflowEnabled = nodeJson
                .optBoolean(CoursePlayerConstants.IS_WORKFLOW_ENABLED);

        node.totalUserGivenRating = nodeJson
                .optInt(CoursePlayerConstants.TOTAL_USER_GIVEN_RATING);

        // Missing numeric keys give optInt's 0 and optDouble's NaN, so averageRating is NaN when
        // absent.
        node.averageRating = nodeJson
                .optDouble(CoursePlayerConstants.AVERAGE_RATING);

        node.registrationStatus = nodeJson
                .optInt(CoursePlayerConstants.REGISTRATION_STATUS);

        node.enableUnenrollment = nodeJson
                .optString(CoursePlayerConstants.ENABLE_UNENROLLMENT);

        node.startDate = nodeJson.optString("startDate");
        node.endDate = nodeJson.optString("endDate");

        node.isEnabledStarRating = nodeJson
                .optBoolean("IsEnabledStarRating");
        node.maxPoints = nodeJson.optString("MaxPoints");
        node.earnedPoints = nodeJson.optString("EarnedPoints");
        node.enrollmentType = nodeJson.optString("enrollmentType");

        // isPurchasable is assigned only when purchase is absent; when purchase holds text instead
        // of an object, that text is test-parsed as JSON and a parse failure is only printed.
        if (nodeJson.has("purchase")) {

            if (nodeJson.optJSONObject("purchase") == null) {

                String purchase = nodeJson.optString("purchase");
                try {
                    new JSONObject(purchase);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else
            node.isPurchasable = false;

        // These pass an explicit empty default, which matches what optString returns for an absent
        // key anyway.
        node.LMSProductID = nodeJson.optString("LMSProductID", "");

        node.categoryId = nodeJson.optString(CoursePlayerConstants.CATALOG_CATEGORY_ID, "");

        node.applicationCode = nodeJson.optString("ApplicationCode", "");
        node.LMSuserID = nodeJson.optString("LMSUserID", "");
        node.productCode = nodeJson.optString("productCode", "");
        node.credits = nodeJson.optString("credits","");
        node.productTypeID = nodeJson.optString("productTypeID");

        return node;
    }

    /**
     * Read from JSON.
     *
     * @param parsingJson
     *            either pre or post JSON object
     * @param parentId
     *            a unique ID as a parent ID
     * @return created Condition
     */
    private Condition readConditionFromJSON(final JSONObject parsingJson,
                                            final String parentId) {

        Condition condition = new Condition();
        condition.parentId = parentId;

        // id, name and type are required and checked in that order; the first missing one throws,
        // and the caller then leaves that pre or post condition null. The stored id is built by
        // createUniqueKey from parentId and the raw id, not the raw id alone.
        if (parsingJson.has("id"))

            condition.id = CoursePlayerConstants.createUniqueKey(parentId,
                    parsingJson.optString("id"));

        else {
            throw new RuntimeException(
                    "Error parsing pre/post - No value for id");
        }
        condition.scheduleUserId = parsingJson.optString("scheduleUserId");
        if (parsingJson.has("name"))
            condition.name = parsingJson.optString("name");
        else {
            throw new RuntimeException(
                    "Error parsing pre/post - No value for name");
        }
        // Type
        if (parsingJson.has("type"))

            condition.type = ENUM_TEST_TYPE
                    .fromInt(parsingJson.optInt("type"));
        else {
            throw new RuntimeException(
                    "Error parsing pre/post - No value for type");
        }
        condition.description = parsingJson.optString("desc");

        condition.startDate = parsingJson.optString("sDate");
        condition.endDate = parsingJson.optString("eDate");

        // Marks are created only when bestObtainedMark is an object; otherwise obtainedMarks stays
        // unset, and a missing max or obtained becomes NaN.
        if (parsingJson.optJSONObject("bestObtainedMark") != null) {
            JSONObject marks = parsingJson.optJSONObject("bestObtainedMark");
            condition.obtainedMarks = new Marks();
            condition.obtainedMarks.maxMarks = marks.optDouble("max");
            condition.obtainedMarks.obtainedMarks = marks
                    .optDouble("obtained");

        }
        // Absent complete or mandatory keys read as false.
        condition.isCompleted = parsingJson.optBoolean("complete");
        condition.isMandatory = parsingJson.optBoolean("mandatory");

        return condition;
    }

    /**
     * One try wraps the whole loop, so an entry that is not an object ends parsing and the
     * entities read before it are returned.
     */
    public static List<CatalogEntity> parseCatalogAssets(JSONArray jsonArray) {
        List<CatalogEntity> catalogEntities = new ArrayList<>();
        try {
            if (jsonArray.length() == 0) {
                Constants.printLine(TAG, "Empty catalog response");
                return catalogEntities;
            }

            for (int index = 0; index < jsonArray.length(); index++) {
                CatalogEntity catalogEntity = new CatalogEntity();
                JSONObject jsonObject = jsonArray.getJSONObject(index);
                // The id is numeric and 0 when absent, while the other fields are strings
                // defaulting to empty.
                catalogEntity.id = jsonObject.optInt("id");
                catalogEntity.name = jsonObject.optString("entityName");
                catalogEntity.entityCode = jsonObject.optString("entityCode");
                catalogEntity.description = jsonObject
                        .optString("entityDescription");
                catalogEntity.logoPath = jsonObject.optString("logoPath");
                catalogEntity.assetTypeId = jsonObject.optString("assetTypeId");
                catalogEntity.assetTypeName = jsonObject.optString("assetTypeName");

                catalogEntities.add(catalogEntity);
            }
        } catch (Exception ex) {

            ex.printStackTrace();
        }

        return catalogEntities;
    }

}
