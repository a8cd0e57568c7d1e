/*
 * Holds a data-node array plus parentId, LMSuserID, LMSProductID, appCode and referenceId strings,
 * each defaulting to empty.
 */
package com.excel.mlearn.excelearn.course.response_processing;

import org.json.JSONArray;

public class ParseIngResponseObject {

	public JSONArray dataNodesArray = null;

	public String parentId = "";

	public String LMSuserID = "";

	public String LMSProductID = "";

	public String appCode = "";
	public String referenceId = "";
}
