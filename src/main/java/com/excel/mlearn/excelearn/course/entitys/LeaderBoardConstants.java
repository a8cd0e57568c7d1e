/*
 * Holds the JSON key names for leaderboard calls, builds and sends the leaderboard request, and
 * turns the JSON reply into LeaderboardModelClass objects. getLeaderBoardData asks
 * getLeaderBoardRequest for a body filled from the active user and the paging and date arguments.
 * It wraps that body under "request", adds the organization id, and hands it to CommonDataService
 * for a POST. On the way back, parseLeaderBoardContent runs each array element through
 * parseLeaderBoardUserContent, which fills one entry key by key. JSON errors are printed and not
 * thrown, so callers get partly filled objects rather than exceptions.
 */
package com.excel.mlearn.excelearn.course.entitys;

import android.content.Context;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LeaderBoardConstants {
    /**
     * *************Leader Board********************
     */
    public static final String LEADER_BOARD_USER = "my";
    public static String LEADER_BOARD_REGIONAL = "Regional";
    public static String LEADER_BOARD_GLOBAL = "Global";
    public static final String GLOBAL_FILTER_TEXT = "Global";
    public static final String REGIONAL_FILTER_TEXT = "Regional";
    public static final String GET_LEADER_BOARD = "getLeaderBoard";
    public static String LEADER_BOARD_STRAT_DATE = "startdate";
    public static String LEADER_BOARD_END_DATE = "enddate";
    public static String LEADER_BOARD_ORGANIZATION_ID = "organizationId";
    public static String LEADER_BOARD_LMS_USER_ID = "LMSUserId";
    /**
     * Paging starts at page 1. A full leaderboard asks for 10 entries a page and the dashboard for
     * 3.
     */
    public static int INITIAL_LEADER_BOARD_PAGE_NUMBER = 1;
    public static int INITIAL_LEADER_BOARD_PAGE_SIZE = 10;
    public static int INITIAL_DASHBORD_LEADER_BOARD_PAGE_SIZE = 3;
    /**
     * The private keys name JSON fields. userID is both sent in the request and read from each
     * returned entry.
     */
    private static String LEADER_BOARD_USERID = "userID";
    private static String LEADER_BOARD_USER_TYPE = "userType";
    private static String LEADER_BOARD_PAGE_SIZE = "pageSize";
    private static String LEADER_BOARD_PAGE_NUMBER = "pageNumber";
    private static String LEADER_BOARD_TYPE = "type";
    private static String LEADER_BOARD_NAME = "name";
    private static String LEADER_BOARD_POINTS = "points";
    private static String LEADER_BOARD_RANK = "rank";
    private static String LEADER_BOARD_IMAGE_URL = "profileImage";
    public static String LEADER_BOARD_OTHER_USERS = "others";
    public static String POINTS_DETAILS = "pointsDetails";
    public static String CONTENT_DETAILS = "contentDetails";
    public static String ID = "id";
    public static String POINTS = "points";
    public static String TYPE = "type";


    /**
     * Page number and size arrive as strings and go into the JSON body as strings.
     */
    public static void getLeaderBoardData(Context activity, String url, String requestType, String leaderBoardType, String pageNumber, String pageSize, String startDateStr, String endDateStr, String organizationID) {
        JSONObject leaderBoardRequest = getLeaderBoardRequest(activity, leaderBoardType, pageNumber, pageSize, startDateStr, endDateStr, organizationID);
        JSONObject mainRequest = new JSONObject();
        // leaderBoardRequest is both put inside mainRequest and passed to volleyFetchData, so the
        // organization id added below ends up in both.
        try {
            mainRequest.put("request", leaderBoardRequest);
            leaderBoardRequest.put(LEADER_BOARD_ORGANIZATION_ID, User.getActiveUser(activity).getOraganizationId(WebServiceURL.Companion.getAPP_CODE()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CommonDataService service = new CommonDataService(activity, url, requestType, mainRequest);
        // The POST goes to the leaderboard summary URL and expects a JSON object back.
        service.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_LEADER_BOARD_SUMMARY(), leaderBoardRequest);
    }

    private static JSONObject getLeaderBoardRequest(Context activity, String leaderBoardType, String pageNumber, String pageSize, String startDateStr, String endDateStr, String organizationID) {
        JSONObject requestObject = new JSONObject();

        try {
            requestObject.put("appCode", WebServiceURL.Companion.getAPP_CODE());
            requestObject.put(LEADER_BOARD_USERID, User.getActiveUser(activity).getUserId());
            requestObject.put(LEADER_BOARD_USER_TYPE, User.getActiveUser(activity).getUserType());
            requestObject.put(LEADER_BOARD_TYPE, leaderBoardType);
            requestObject.put(LEADER_BOARD_PAGE_NUMBER, pageNumber);
            requestObject.put(LEADER_BOARD_PAGE_SIZE, pageSize);
            int year  = Calendar.getInstance().get(Calendar.YEAR);
            requestObject.put(LEADER_BOARD_STRAT_DATE, startDateStr);
            requestObject.put(LEADER_BOARD_END_DATE, endDateStr);
            // The LMS user id is looked up for the current app code, the same code sent as
            // appCode.
            String lmsUserId = User.getActiveUser(activity).getLMSUserId(WebServiceURL.Companion.getAPP_CODE());
            requestObject.put(LEADER_BOARD_LMS_USER_ID, lmsUserId);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return requestObject;
    }

    /**
     * A null input returns an entry with all default values: null strings and position 0.
     */
    public static LeaderboardModelClass parseLeaderBoardUserContent(JSONObject userContent) {

        LeaderboardModelClass user = new LeaderboardModelClass();
        try {
            if (userContent != null) {
                user.userID = userContent.getString(LEADER_BOARD_USERID);
                // rank is read twice. It is parsed to an int for position, which the comparator
                // sorts on, and kept as text in rank. A non-numeric rank throws
                // NumberFormatException, which this catch does not handle.
                user.position = Integer.valueOf(userContent.getString(LEADER_BOARD_RANK));
                user.points = userContent.getString(LEADER_BOARD_POINTS);
                user.name = userContent.getString(LEADER_BOARD_NAME);
                user.imageURL = userContent.getString(LEADER_BOARD_IMAGE_URL);
                user.rank = userContent.getString(LEADER_BOARD_RANK);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return user;
    }

    /**
     * A null array yields an empty list. optJSONObject gives null for an element that is not an
     * object, and that element becomes a default entry rather than being skipped.
     */
    public static ArrayList<LeaderboardModelClass> parseLeaderBoardContent(Context context, JSONArray usersContent) {
        ArrayList<LeaderboardModelClass> usersArray = new ArrayList<LeaderboardModelClass>();
        if (usersContent != null) {
            for (int i = 0; i < usersContent.length(); i++) {
                usersArray.add(parseLeaderBoardUserContent(usersContent.optJSONObject(i)));
            }
        }

        return usersArray;
    }

    public static List<ProgramPoints> parseProgramPoints(JSONArray jsonArray) throws JSONException {
        List<ProgramPoints> pointsList = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            ProgramPoints programPoints = new ProgramPoints();
            JSONObject jsonObject = jsonArray.getJSONObject(i);

        }

        return pointsList;
    }

    public static List<KnowledgeResourcePoints> parseKnowledgeResourcePoints(JSONArray jsonArray) throws JSONException {
        List<KnowledgeResourcePoints> pointsList = new ArrayList<>();


        return pointsList;
    }
}
