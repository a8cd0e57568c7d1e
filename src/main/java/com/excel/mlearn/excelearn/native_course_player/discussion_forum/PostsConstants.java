/*
 * Holds the shared constants of the posts feature: text length limits, post type codes, JSON keys
 * of service responses, column names of the local posts table and endpoints built on
 * Constants.BASE_ADDRESS. It also has two helpers that reformat date strings for display. JSON
 * keys and column names differ: the text arrives under postTxt but is stored in the postedText
 * column.
 */
package com.excel.mlearn.excelearn.native_course_player.discussion_forum;

import com.excel.mlearn.excelearn.core.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class PostsConstants {

    public static final int DISCUSSION_FORUM_REPLY_TEXT_MINIMUM_LENGTH = 10;
    public static final int DISCUSSION_FORUM_CREATE_POST_TEXT_MINIMUM_LENGTH = 10;
    public static final int DISCUSSION_FORUM_CREATE_POST_TEXT_MAXIMUM_LENGTH = 250;
    public static final int DISCUSSION_FORUM_REPLY_TEXT_MAXIMUM_LENGTH = 500;

    public static int MAXCHARACTERLENGTH = 500;
    public static final String URL_VD = "/iSarasMobile/ProductManagement/";
    /**
     * Post type codes, stored in the postType column and compared in
     * JsonWrapper.initializeDbwrapper to pick the asset file.
     */
    public static String JSON_POST_TYPE_ASK_AN_EXPERT = "1";
    public static String JSON_POST_TYPE_DISCUSSION_FORUM = "2";
    public static String JSON_POST_REPLIED = "postReplied";
    public static String JOSN_PARENT_ID = "parentId";
    public static String JSON_HIERARCHY_ID = "hierarchyId";
    public static String JSON_POST_ID = "postId";
    public static String JSON_POSTED_USER_ID = "postedUserId";
    public static String JSON_POSTED_TEXT = "postTxt";
    public static String JSON_POST_CREATED_BY = "postCreatedBy";
    public static String JSON_POST_CREATED_DATE = "postCreatedDate";
    public static String JSON_POST_TYPE = "postType";
    public static String POSTS = "posts";

    public static String GET_ASKANEXPERT_FILTER_ASKEDBYME = "0";
    public static String GET_ASKANEXPERT_FILTER_ASKEDBYOTHERS = "1";
    /**
     * Display format with a 12-hour clock and an AM/PM marker, so 14:30:00 shows as 02:30:00 PM.
     */
    public static String POST_DATA_FORMATE = "dd/MM/yyyy hh:mm:ss a";
    public static String POST_DATA_FORMATE_JETKING="dd-MM-yyyy HH:mm:ss";
    public static SimpleDateFormat dateFormatter = new SimpleDateFormat(PostsConstants.POST_DATA_FORMATE);
    public static String POST_QUESTION =  "Question";
    //Database
    public static String POSTS_DETAILS = "posts";
    /**
     * Column names of the posts table; PerformDbOperation.getPostsFromCursor switches on these
     * exact strings, so they must match the CREATE TABLE statement in PostsDb.
     */
    public static final String POST_ID = "id";
    public static final String POST_PARENTID = "parentId";
    public static final String POST_HIERARCHYID = "hierarchyId";
    public static final String POST_POSTID = "postId";
    public static final String POST_POSTEDUSERID = "postedUserId";
    public static final String POST_POSTEDTEXT = "postedText";
    public static final String POST_POSTCREATEDBY = "postCreatedBy";
    public static final String POST_POSTCREATEDDATE = "postCreatedDate";
    public static final String POST_POSTTYPE = "postType";
    public static final String POST_ISREPLAYED ="isReplied";
    public static final String POST_LEVEL = "postLevel";
    public static final String POST_POSTRESPONSE_NODEID = "nodeID";
    public static final String POST_POSTRESPONSE_POSTUSERID = "postUserId";




    public static final String INSERT_POSTS_QUERY =
            "INSERT INTO " + POSTS_DETAILS + " " +
                    "VALUES('POST_ID','POST_PARENTID','POST_HIERARCHYID'," +
                    "'POST_POSTID','POST_POSTEDUSERID','POST_POSTEDTEXT'," +
                    "'POST_POSTCREATEDBY','POST_POSTCREATEDDATE','POST_POSTTYPE',POST_LEVEL)";

    /**
     * PerformDbOperation.deletePosts appends a caller's WHERE clause to this statement.
     */
    public static final String DELETE_POSTS_QUERY =  "DELETE FROM " + POSTS_DETAILS;

    //ask an expert services
    public static final String SERVICE_GET_ASKANEXPERT_DETAILS = Constants.BASE_ADDRESS + "/iSarasMobile/ProductManagement/AskAnExpert";
    public static final String SERVICE_SUBMISSION_ASKANEXPERT = Constants.BASE_ADDRESS + "/iSarasMobile/ProductManagement/AskAnExpertSubmission";

    public static final String SERVICE_DISCUSSION_FORUM_GET_POSTS = Constants.BASE_ADDRESS + "/iSarasMobile/ProductManagement/DiscussionForum";
    public static final String SERVICE_DISCUSSION_FORUM_CREATE_POST = Constants.BASE_ADDRESS + "/iSarasMobile/ProductManagement/DiscussionForumSubmission";
    public static final String SERVICE_DISCUSSION_FORUM_REPLY = Constants.BASE_ADDRESS + "/iSarasMobile/ProductManagement/DiscussionForumReply";


/**
 * For every product name but one special value, only convertDateFormat's reformatting is applied.
 * For that value the string is parsed, shifted by the GMT offset of Constants.TIMEZONE and
 * formatted with POST_DATA_FORMATE. Any exception, including from a null productName, returns the
 * string as it stood at that point.
 */
public static String convertToIST (String dateSTr,String productName){
    SimpleDateFormat dateFormatter;
    Date date = new Date();
    TimeZone timeZone = TimeZone.getTimeZone(Constants.TIMEZONE);
    // The offset is taken for the current moment, not for the parsed date.
    long millisecondsFromGMT = timeZone.getOffset(date.getTime());
        try {
            dateFormatter = new SimpleDateFormat(PostsConstants.POST_DATA_FORMATE);
            if (!productName.equals("VOCATIONAL-JETKING")) {
                dateSTr = convertDateFormat(dateSTr);
            }
            if (productName.equals("VOCATIONAL-JETKING")) {
                dateSTr = dateFormatter.format(Long.valueOf(Date.parse(dateSTr) + millisecondsFromGMT));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateSTr;
    }


    /**
     * Parses yyyy-MM-dd HH:mm:ss and returns dd/MM/yyyy hh:mm:ss a, so 14:30:00 becomes 02:30:00
     * PM; when parsing fails the input comes back unchanged.
     */
    public static String  convertDateFormat( String dateStr) {
        Date date;
        SimpleDateFormat dateFormatter;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(dateStr));
            dateFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            dateStr = dateFormatter.format(date);
            Constants.printLine("",dateStr);
        }catch (Exception e){
            try {
                date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(String.valueOf(dateStr));
                dateFormatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
                dateStr = dateFormatter.format(date);
                Constants.printLine("",dateStr);
            }catch (Exception e1){

            }
        }
        return dateStr;
    }

}
