/*
 * Holds the string keys the app uses for JSON fields and screen arguments, service endpoint URLs
 * built from a base address plus a path segment, a few mutable static flags and ids, and a
 * download-status enum. The static helpers fall into three groups. Hierarchy ids are joined with
 * "_" by createUniqueKey and taken apart again by the getters that split on the same separator. A
 * loader animation is shown and hidden on an ImageView, and stopGifImage expects the
 * AnimationDrawable background that startGifImage installs. Date strings in "yyyy-MM-dd HH:mm:ss"
 * form are compared with the current time, reformatted for display, or shifted from UTC to the
 * device zone.
 */
package com.excel.mlearn.excelearn.core;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Course Player constants: service urls, json keys and other release time data.
 */
public class CoursePlayerConstants {
    /**
     * Being static final, this captures whatever the WebServiceURL companion getter returns when
     * the class initializes, and keeps that value for the life of the process.
     */
    public static final String LMS_VD_URL = WebServiceURL.Companion.getLMS_REPOSITORY_URL();
    /**
     * Path segment appended to Constants.BASE_ADDRESS for every endpoint whose constant name ends
     * in LMS, and for most others below that use URL_VD_LMS.
     */
    public static final String URL_VD_LMS = "/iSarasMobile/ProductManagement/";
    /**
     * Private segment used only by the catalogue, enrolled-products and categories endpoints.
     */
    private static final String URL_VD = "/iSarasMobile/iSarasMobile/";
    private static final String HIEARCHY_PREF = "HIEARCHY_PREF";
    private static final String GENERAL_PREF = "GENERAL";
    private static final String HIEARCHY_KEY = "HIEARCHY";
    private static final String URL_VD_FCM = "/MyFirebaseMessagingService.svc/";
    /**
     * Every id helper below splits on this value with String.split, which reads it as a regular
     * expression, so it must stay free of regex metacharacters; segments joined with it must not
     * contain it either, or the split counts change.
     */
    public static final String UNIQUE_KEY_SEPERATOR = "_";
    public static final String END_DATE = "EndDate";
    public static final String REFERENCE_MATERIAL = "Reference-Material";
    public static final String SUPPLEMENTARY_RESOURCE = "Supplementary-Resource";
    public static final String ENROLLMENT_ID = "EnrollmentID";
    public static final String CATEGORY_ID = "CategoryID";
    public static final String PRODUCT_CATEGORY_ID = "ProductCategoryID";
    public static final String CourseSessionID = "courseSessionId";
    public static final String CourseID = "courseId";
    public static final String DigitalAssetID = "digitalAssetId";
    public static final String UserID = "userId";
    public static final String CERTIFICATE_ID = "CertificateID";
    public static final String ENROLLMENT_TYPE = "EnrollmentType";
    public static final String PRODUCT_DESCRIPTION = "ProductDescription";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String PRODUCT_ID = "ProductID";
    public static final String CP_PRODUCT_TYPE_ID = "productTypeID";
    public static final String IS_CERTIFICATE_ENABLED = "IsCertificateEnabled";
    public static final String IS_FEEDBACK_ENABLED = "IsFeedbackEnabled";
    public static final String IS_ENABLED_STAR_RATING = "IsEnabledStarRating";
    public static final String CP_ORGANIZATION_ID = "organizationId";
    public static final String CP_CONDITION_IS_ON_THE_FLY_TEST = "IsOnflySchedule";
    public static final String CP_CONDITION_SUBMITION_OVER = "IsSubmitionsOver";
    public static final String CP_CONDITION_IS_COMPLETED = "IsCompleted";
    /**
     * Mutable static with a default of "1"; any caller can overwrite it, and every later reader
     * sees the new value for the whole process.
     */
    public static String organizationId = "1";
    // INFO: API's
    public static final String LOGO_PATH = "LogoPath";
    public static final String CP_LOGO = "logo";
    // INFO: API's - LMS
    public static final String LMS_ORGANIZATION_ID = "LMSorganizationId";
    public static final String CP_ENABLE_UNENROLLMENT = "enableUnenrollment";
    /**
     * Each endpoint is concatenated once, at class initialization, from Constants.BASE_ADDRESS, a
     * path segment and a method name, so the base in force at that moment is the one every call
     * uses.
     */
    public static final String SERVICE_GET_CATALOG_DETAILS = Constants.BASE_ADDRESS + URL_VD + "GetCatalogueDetails";
    public static final String SERVICE_GET_PROGRAM_DETAILS_ISAAR = Constants.BASE_ADDRESS + URL_VD + "GetEnrolledProductsByUser";
    public static final String SERVICE_GET_CATEGORY_DATA = Constants.BASE_ADDRESS + URL_VD + "GetCatagoriesData";
    /**
     * From here the endpoints use the public URL_VD_LMS segment rather than the private URL_VD
     * one.
     */
    public static final String SERVICE_SAVE_SUPPLEMENTARY_RESOURCE_TRACKING_DATA_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "SaveSupplementaryResourceTrackingData";
    public static final String SERVICE_GET_COURSE_USAGE_REPORT_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "GetCourseUsageRreport";
    public static final String SERVICE_UPDATE_LAST_LOGIN_TIME = Constants.BASE_ADDRESS + URL_VD_LMS + "UpdateLastLoginDate";
    public static final String SERVICE_GET_PROGRAM_PREFERENCES = Constants.BASE_ADDRESS + URL_VD_LMS + "GetProgramPreferences";
    public static final String SERVICE_GET_BOOK_MARKS_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "GetBookMarks";
    public static final String SERVICE_ADD_BOOK_MARKS_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "BookMarkCourse";
    public static final String SERVICE_DELETE_BOOK_MARKS_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "DeleteBookMark";
    public static final String SERVICE_MARK_COURSE_COMPELETION = Constants.BASE_ADDRESS + URL_VD_LMS + "MarkCourseCompletion";
    public static final String SERVICE_INSERT_COURSE_INFO_FOR_TRACKING = Constants.BASE_ADDRESS + URL_VD_LMS + "InsertCourseInfoForTracking";
    public static final String SERVICE_GET_APP_USAGE_TRACKING = Constants.BASE_ADDRESS + URL_VD_LMS + "AppUsageTracking";

    public final static String SERVICE_GET_PROGRAM_DETAILS_LMS = Constants.BASE_ADDRESS + URL_VD_LMS + "GetProgramDetails";
    public final static String SERVICE_GET_OFFLINE_META_DATA = Constants.BASE_ADDRESS + URL_VD_LMS + "GetOfflineMetadata";
    public final static String SERVICE_GET_OFFLINE_PACKAGE_META_DATA = Constants.BASE_ADDRESS + URL_VD_LMS + "GetPackageMetaData";
    public final static String SERVICE_GET_SESSION_TAGGED_PACKAGES = Constants.BASE_ADDRESS + URL_VD_LMS + "GetSessionTaggedPackages";
    public static final String CP_BATCH_SESSION_ID = "batchSessionId";
    /******
     * CP Term items
     ******/
    public static final String CP_CURRENT_ITEM = "currentItem";
    public static final String CP_CURRENT_ITEM_POSITION = "currentItemPosition";
    public static final String CP_GOLD_COINS = "goldCoins";
    public static final String CP_PROVIDER = "provider";
    public static final String CP_CURRENCY = "currency";
    public static final String CP_POINTS = "points";
    /**
     * Several keys share a value with another constant, such as CP_POINTS and POINTS or
     * CP_PRODUCT_TYPE_ID and CP_PRODUCTTYPEID, so equality checks on the string cannot tell them
     * apart.
     */
    public static final String POINTS = "points";
    public static final String CP_CREDITS = "credits";
    public static final String CP_RATING = "rating";
    public static final String CP_PRODUCTTYPEID = "productTypeID";
    public static final String CP_PRODUCT_CODE = "productCode";
    public static final String CP_PRICE = "price";
    public static final String CP_STATUS = "status";
    public static final String CP_CONTENT_CATEGORY = "ContentCategory";
    public static final String CP_IS_ENROLLED = "isEnrolled";
    public static final String CP_HAS_CHILD = "hasChild";
    public static final String CP_NODE_COMPLETE = "nodeComplete";
    public static final String CP_IS_MANDATORY = "isMandatory";
    public static final String CP_PARENTID = "parentId";
    public static final String CP_PARENT = "parent";
    public static final String CP_PACKAGE_PATH = "packagePath";
    public static final String CP_CONDITION_MAX_MARKS = "max";
    public static final String CP_CONDITION_BEST_OBTAINED_MARKS = "bestObtainedMark";
    public static final String CP_CONDITION_OBTAINED_MARKS = "obtained";
    public static final String CP_OBTAINED = "obtained";
    public static final String CP_MAX_SCORE = "maxScore";
    /**
     * These values contain a space and capital letters and are matched exactly as written.
     */
    public static final String CP_TEST_TYPE_PER_TEST = "Pre Test";
    public static final String CP_TEST_TYPE_POST_TEST = "Post Test";

    /**
     * Unlike most keys here, this and TEST_SCHEDULED_TYPE are not final, so any caller can
     * reassign them.
     */
    public static String TEST_ON_THE_FLY_TYPE = "onTheFlyTest";
    public static final String CP_CONDITION_SCHEDULE_USER_ID = "scheduleUserId";
    public static String TEST_SCHEDULED_TYPE = "scheduled";
    public static final String CP_CONDITION_COMPLETE = "complete";
    public static final String CP_DESCRIPTION = "desc";
    public static final String CP_ENROLLED_USER_COUNT = "enrolledUserCnt";
    public static final String CP_IS_DEMO_AVAILABLE = "isDemoAvailable";
    public static final String CP_IS_PURCHASABLE = "isPurchasable";
    public static final String CP_LINK = "link";
    public static final String CP_PREFERANCES = "preferances";


    public static final String CP_RESULT_STATUS = "resultStatus";
    /**
     * Same text as CP_SUBSCRIBE below, so a status compared against either constant matches both.
     */
    public static final String CP_SUBSCRIBE_FAILED = "Subscribe";
    /**
     * The value ends with a trailing space, so any equality check against it needs that space in
     * the compared string as well.
     */
    public static final String CP_SUBSCRIBE_PENDING = "Pending approval ";
    /******
     * CP Constants to create Array list and arrays
     ******/
    public static final String CP_PARENT_ID = "parent";
    public static final String CP_NODE = "node";
    public static final String CP_NODES = "nodes";
    public static final String CP_COURSE = "course";
    public static final String CP_ID = "id";
    public static final String CP_NAME = "name";
    public static final String CP_COURSES = "courses";
    public static final String CP_CATALOG = "catalog";
    public static final String CP_PRE = "pre";
    public static final String CP_POST = "post";
    public static final String CP_POSTUSERID = "postUserId";
    public static final String CP_DESC = "desc";
    public static final String CP_SUBSCRIBE = "Subscribe";
    public static final String CP_BUY = "Buy";
    public static final String CP_SUBSCRIBE_APPROVED = "Approval";
    public static final String CP_PURCHASE = "purchase";
    public static final String CP_CLASS_NAME_NODE_FRAGMENT = "NodeFragment";
    public static final String CP_CLASS_NAME_CATALOG_NODE = "CatalogNodeFragment";
    public static final String CP_CLASS_NAME = "ProgramFragment";
    public static final String CP_CLASS_NAME_TO_ADAPTER = "Node";
    public static final String CP_OLD_CLASS = "OldClass";
    public static final String CP_OLD_COURSE_POSTION = "oldCoursePosition";
    public static final String CP_FORUM_TOOLBARNAME = "Forum";
    public static final String CP_ASK_AN_EXPERT_TOOLBARNAME = "Ask An Expert";
    public static final String CP_ASK_AN_EXPERT_FILTER_ALL = "all";
    public static final String CP_ASK_AN_EXPERT_FILTER_OTHERS = "others";
    public static final String CP_ASK_AN_EXPERT_FILTER_USERNAME = "all";

    public static final String CP_CLASS_NAME_BOOK_MARK = "BookMark";

    public static final String CP_CATALOG_ARRAY = "CatalogArray";

    public static String JSON_POSTED_USER_ID = "postedUserId";
    public static String JSON_POSTED_TEXT = "postTxt";
    public static String JSON_POST_CREATED_BY = "postCreatedBy";
    public static String JSON_POST_CREATED_DATE = "postCreatedDate";
    public static String JSON_POST_ID = "postId";

    public static String NODE_TYPE_FOR_CATALOG = "Prod";


    public static final String CP_CATALOG_OLD_POSTION = "CatalogOldPostion";
    public static final String CP_CATALOG_ELEMENT = "CatalogElement";
    public static final String CP_COURSE_ELEMENT = "CourseElement";
    public static String POSTS = "posts";
    public static final String CP_TESTS = "tests";
    public static final String CP_POST_TEST_ID = "postTestId";
    public static final String CP_REFERENCE_ID_POST = "referenceId";
    public static final String OLD_CATALOG_ARRAY = "oldCatalogArray";

    public static final String CP_IS_COMPLETED = "isCompleted";


    public static final String CP_COMPLETION_STATUS = "CompletionStatus";

    public static final String CP_CONTENT_TYPE = "cType";
    public static final String CP_HIERARCHY = "Hierarchy";

    // INFO: Server Request and Response codes
    public static final String SERVICE_STATUSCODE_SUCCESSCODE = "S001";
    public static final String SERVICE_STATUSCODE_ERRORCODE = "E001";
    public static final String SERVICE_STATUSCODE = "statusCode";
    public static final String SERVICE_RESPONSE_NODES = "nodes";
    public static final String CP_LMS_USER_ID = "LMSUserID";
    public static final String CP_LMS_PRODUCT_ID = "LMSProductID";
    public static final String PROGRAM_PARENT_ID = "0";
    public static final String CP_REFERENCE_ID = "ReferenceID";
    public static final String CP_CONDITION_TYPE = "type";
    public static final String CP_CONDITION_MANDATORY = "mandatory";
    public static final String CP_CONDITION_DESCRIPTION = "desc";
    public static final String CP_SUBSCRIBE_STATUS = "subscribeStatus";
    public static final int SERVICE_TIME_SLEEP = 5000;

    public static final String CP_ROW_TYPE = "rowType";
    public static final String CP_ROW_TYPE_RESOURCE = "Resource";
    public static final String CP_ROW_TYPE_SESSION_LEVEL_PACKAGE = "Session-Level-Package";
    public static final String ROW_ID = "RowId";


    public static final String CP_AVERAGE_STAR_RATING = "AverageStarRating";
    public static final String CP_USER_RATING = "UserRating";

    public static final String CP_APPLICATION_CODE = "ApplicationCode";
    public static final String CP_LMS_NODE_TYPE = "nodeType";



    // INFO: Bookmark Data
    public static final String CP_BOOKMARK = "Bookmarks";
    public static final String CP_REQUEST_CALL_BACK = "callBack";
    public static final String CP_BOOK_MARK_FOR_PROGRAM_ID = "getBookmarkForProgramId";
    public static final String CP_BOOK_MARK_GETBOOKMARKPARENTELEMENT = "getBookmarkParentElement";
    public static final String CP_BOOK_MARK_CHECKNODE = "checkNode";
    public static final String CP_BOOK_MARK_SENDREQUEST = "sentRequest";

    public static final String CP_BOOKMARKS = "bookmarks";
    /**
     * The bookmark id key and the hierarchy id key both hold "id", the same as CP_ID.
     */
    public static final String CP_BOOKMARK_ID = "id";
    public static final String CP_BOOKMARK_NAME = "name";
    public static final String CP_BOOKMARK_PARENT_PARENT_HIEARCHY = "parentHierarchy";
    public static final String CP_BOOKMARK_HIEARCHY_ORDER = "ord";
    public static final String CP_BOOKMARK_HIEARCHY_ID = "id";
    public static final String CP_BOOKMARK_MARKED_DATE = "MarkDate";

    public static final String CP_BOOK_MARK_ID = "Book_id";
    public static final String CP_DOWNLOAD_TYPE = "downloadtype";

    //INFO: Product management
    public static final String CP_COURSE_ARRAY = "CourseArray";
    public final static String CP_IS_DOWNLOADABLE = "isDownloadable";
    public final static String CP_IS_ENFORCE_SEQUENCING = "isEnforceSequencing";
    public final static String CP_IS_BOOKMARKED = "IsBookmarked";

    public final static String CP_CONTENT_PACKAGE_VERSION = "packageVersion";
    public final static String CP_DIGITAL_ASSET_ID = "digitalAssetId";
    public final static String CP_SEQUENCE = "sequence";
    public final static String CP_USER_ID = "userId";
    public final static String CP_SEARCH_TAGS = "searchTags";


    //INFO: CP Digital content

    //Others
    public static final String CONTENT_RESOURCE_LIST = "ResourceList";
    public static final String CONTENT_RESOURCE_NAME = "ResourceName";
    public static final String CONTENT_RESOURCE_ASSET_PATH = "AssetPath";
    public static final String CONTENT_RESOURCE_ORDER = "ResourceOrder";
    public static final String CONTENT_RESOURCE_ID = "ResourceID";
    public static final String CONTENT_RESOURCE_SCHEDULEUSER_ID = "ScheduleUserID";

    public static final String CP_SDATE = "StartDate";

    public final static String CP_USER_ENROLLED_COUNT = "enrolledUsers";
    public final static String CP_NODE_COMPLETION_PERCENTAGE = "nodeCompletionPercent";
    public final static String CP_USER_COMPLETED_COUNT = "usersCompleted";
    public final static String CP_NUM_OF_COURSES_TAGGED = "noOfCoursesTagged";
    public final static String CP_NUM_OF_ASSETS_TAGGED = "noOfAssetsTagged";
    public final static String CP_NUM_OF_ASSETS_COMPLETED = "noOfAssetsCompleted";
    public static final String NO_OF_COURSES_TAGGED = "NoofCoursesTagged";
    public static final String NO_OF_ASSETS_TAGGED = "NoofAssetsTagged";
    public static final String NO_OF_ASSETS_COMPLETED = "NoofAssetsCompleted";
    public static final String PROGRESS_PERCENT = "ProgressPercent";
    /**
     * Organization codes; VOCATIONAL_JETKING is the only one the date helpers in this class
     * compare COMPANY_NAME against.
     */
    public static final String CORPORATE_IB = "CORPORATE-IB";
    public static final String CORPORATE_IIFL = "CORPORATE-IIFL";
    public static final String CORPORATE_IPRU = "CORPORATE-IPRU";
    public static final String CORPORATE_PRODUCT = "CORPORATE-PRODUCT";
    public static final String VOCATIONAL_WAO = "VOCATIONAL-WAO";
    public static final String TANDA_PRODUCT = "TANDA-PRODUCT";
    public static final String VOCATIONAL_JETKING = "VOCATIONAL-JETKING";
    public static String IS_WORKFLOW_ENABLED = "isWorkflowEnabled";
    public static String ONLINE_TRAINING_PACKAGE_DOWNLOAD = "online";
    public static String CLASS_ROOM_TRAINING_PACKAGE_DOWNLOAD = "session";

    /**
     * Process-wide mutable flags that start false; any code can set them and each reader sees the
     * latest value.
     */
    public static boolean IS_BOOKMARK_UPDATED = false;
    public static boolean IS_TOKEN_REGENREATE = false;
    public static boolean IS_BOOKMARKED = false;
    public static String JOSN_PARENT_ID = "parentId";
    public static final int NODE_VIEW = 2;
    public static final int PROGRAM_VIEW = 1;
    public static final String VIEW_MODE = "mode";
    public static String OLD_CLASS = "";
    public static String CATALOG_CATEGORY_ID = "categoryId";
    public static String AVERAGE_RATING = "averageRating";
    public static String TOTAL_USER_GIVEN_RATING = "totalUserGivenRating";
    public static String REGISTRATION_STATUS = "registrationStatus";
    public static String ENABLE_UNENROLLMENT = "enableUnenrollment";
    public static String NOTIFICATION_PROGRAM_ID = "";
    public static String NOTIFICATION_COURSE_ID = "";
    public static String NOTIFICATION_TEST_ID = "";
    public static String NOTIFICATION_USER_ID = "";
    public static final String CP_SHORT_DESCRIPTION = "sDesc";
    public static final String CP_START_DATE = "sDate";
    public static final String CP_EDATE = "eDate";
    public static String REQUEST_TYPE_OR_NODE_TYPE_FOR_Module = "Module";
    public static String REQUEST_TYPE_OR_NODE_TYPE_FOR_NODE = "Node";
    public static String REQUEST_TYPE_OR_NODE_TYPE_FOR_COURSE = "Course";
    public static String REQUEST_TYPE_FOR_ACTIVITIES = "PROD";


    /**
     * Each status carries an int code from 1 to 4 in declaration order, so the codes can be stored
     * or passed as plain ints and mapped back.
     */
    public enum CP_DOWNLOAD_STATUS {
        NOT_DOWNLOADED(1),
        DOWNLOAD_IN_PROGRESS(2),
        DOWNLOADED(3),
        DEFAULT(4);

        /**
         * Set only by the constructor and never changed afterwards.
         */
        private int val;

        CP_DOWNLOAD_STATUS(int val) {
            this.val = val;
        }

        /**
         * A static lookup despite its name; it returns a constant and does not change any state.
         * Codes 1, 2 and 3 map to their own constants, and any other int, including 4, 0 and
         * negatives, maps to DEFAULT. For example setValue(7) gives DEFAULT, whose getValue() is
         * 4.
         */
        public static CP_DOWNLOAD_STATUS setValue(int val) {
            switch (val) {
                case 1:
                    return NOT_DOWNLOADED;
                case 2:
                    return DOWNLOAD_IN_PROGRESS;
                case 3:
                    return DOWNLOADED;
                default:
                    return DEFAULT;
            }
        }

        /**
         * For codes 1 to 3, setValue(getValue()) returns the same constant; DEFAULT maps back to
         * itself through the default branch.
         */
        public int getValue() {
            return val;
        }
    }

    ;


    /*********
     * Common methods
     **********/
    public static String stringHtml(String sourceHtml) {
        // Drops the first empty nbsp paragraph
        if (sourceHtml.contains("&nbsp;"))
            sourceHtml = sourceHtml.replaceFirst("<p>&nbsp;</p>", "");
        // Only the first "<p>&nbsp;</p>" is removed. fromHtml turns any remaining &nbsp; into
        // non-breaking spaces and drops the tags, leaving plain text. A null input throws
        // NullPointerException at the contains check.
        return Html.fromHtml(sourceHtml).toString();
    }

    /**
     * Only spaces become %20 and backslashes become forward slashes; other reserved characters
     * pass through unchanged. For example "Course Files\intro 1.pdf" becomes
     * "Course%20Files/intro%201.pdf". A null word throws NullPointerException.
     */
    public static String stringToURL(String word) {
        word = word.replace(" ", "%20");
        word = word.replace("\\", "/");
        return word;
    }

    /**
     * Joins the arguments in order with the separator, so ("5", "12", "40") gives "5_12_40". A
     * single argument is returned as given, and a null element is appended as the text "null".
     */
    public static String createUniqueKey(String... args) {
        // With no arguments this index throws ArrayIndexOutOfBoundsException before the try, so
        // the exception reaches the caller.
        String uniqueKey = args[0];
        try {
            for (int i = 1; i < args.length; ++i) {
                uniqueKey = uniqueKey + UNIQUE_KEY_SEPERATOR + args[i];
            }
        } catch (IndexOutOfBoundsException ex) {
            ex.printStackTrace();
        }
        return uniqueKey;
    }

    /**
     * @param nodeId hierarchy id of a node
     * @return parent id
     */
    public static String getParentId(String nodeId) {
        // Drops the last segment, so "5_12_40" gives "5_12". An id with no separator makes
        // lastIndexOf return -1, and substring then throws StringIndexOutOfBoundsException.
        return nodeId.substring(0, nodeId.lastIndexOf(UNIQUE_KEY_SEPERATOR));
    }

    /**
     * @param nodeId
     * @return the length of a hierarchy
     */
    public static int getHiearchyLength(String nodeId) {
        // Counts segments, so "5_12_40" gives 3. split discards trailing empty strings, so "5_12_"
        // also gives 2.
        return nodeId.split(UNIQUE_KEY_SEPERATOR).length;
    }

    /**
     * Returns the second segment when there are at least two, so "5_12_40" gives "12". A
     * single-segment id such as "12" is returned whole.
     */
    public static String getProgramId(final String nodeId) {
        String[] idHierarchyData = nodeId.split(UNIQUE_KEY_SEPERATOR);
        if (idHierarchyData.length > 1)
            return idHierarchyData[1];
        else
            return idHierarchyData[0];
    }


    /**
     * Returns the third segment when there are at least three, so "5_12_40" gives "40". With fewer
     * it falls back to the first segment, not the second, so "5_12" gives "5".
     */
    public static String getCourseId(final String nodeId) {
        String[] idHierarchyData = nodeId.split(UNIQUE_KEY_SEPERATOR);
        if (idHierarchyData.length > 2)
            return idHierarchyData[2];
        else
            return idHierarchyData[0];
    }

    /**
     * @param nodeId
     * @return current node id from hierachy data
     */
    public static String getCurrentNodeId(final String nodeId) {
        // The last segment, so "5_12_40" gives "40"; an id with no separator is returned whole.
        String[] idHierarchyData = nodeId.split(UNIQUE_KEY_SEPERATOR);
        return idHierarchyData[idHierarchyData.length - 1];
    }

    public static String getThirdLevelId(final String id) {
        String[] idHierarchyData = id.split(UNIQUE_KEY_SEPERATOR);
        // Second-to-last segment, counted from the end rather than fixed at index 2, so
        // "5_12_40_77" gives "40". A single-segment id makes the index -1 and throws
        // ArrayIndexOutOfBoundsException.
        return idHierarchyData[idHierarchyData.length - 2];
    }


    /*******
     * Gif Loader start
     *********/
    public static void startGifImage(ImageView progress, Context context) {
        // Makes the view visible first. Each call then installs a new background from
        // R.drawable.loader, tints it with colorPrimary using SRC_IN so only its opaque pixels
        // take the color, and starts it.
        progress.setVisibility(View.VISIBLE);
        progress.setBackgroundResource(R.drawable.loader);
        // The cast needs R.drawable.loader to inflate to an AnimationDrawable; any other drawable
        // throws ClassCastException here, and this method does not catch it.
        AnimationDrawable animationDrawable = (AnimationDrawable) progress.getBackground();
        animationDrawable.setColorFilter(context.getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_IN);
        animationDrawable.start();
    }

    /**
     * Hides the view before stopping the animation. Any exception, such as a null view or a
     * background that is not an AnimationDrawable because startGifImage never ran, is printed, so
     * this call does not throw.
     */
    public static void stopGifImage(ImageView progress) {
        try {
            progress.setVisibility(View.GONE);
            AnimationDrawable animationDrawable = (AnimationDrawable) progress.getBackground();
            animationDrawable.stop();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /*********
     * Gif Loader ended
     *********/
    public static int compareDateTime(String strStartDate, String strEndDate, String COMPANY_NAME) {
        // Returns -1 when now is before the start, 0 when now is strictly between start and end, 1
        // otherwise, and 2 when the start lies before 1970-01-01 00:00:00 local time. A time
        // exactly equal to the end returns 1, and in the first path so does one equal to the
        // start. If both parse attempts fail, including on null
        // input or a null COMPANY_NAME, the result is -1.
        try {
            SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // Formatting the current time and parsing it back drops the milliseconds, so now is
            // compared at whole-second precision.
            Date now = sdfDate.parse(sdfDate.format(Calendar.getInstance().getTime())
                    .replaceAll("p.m.", "PM").replaceAll("a.m.", "AM"));
            Date startDate = sdfDate.parse(strStartDate);
            Date endDate = sdfDate.parse(strEndDate);
            Date defaultDate = sdfDate.parse("1970-01-01 00:00:00");
            if (startDate.before(defaultDate)) {
                return 2;
            }
            if (now.before(startDate)) {
                return -1;
            } else if (now.after(startDate) && now.before(endDate)) {
                return 0;
            } else {
                return 1;
            }
        } catch (Exception ex) {
            // The fallback runs after any exception in the first attempt, typically a date with no
            // time part. With VOCATIONAL_JETKING it reuses the first pattern, so such input fails
            // again and the method returns -1.
            try {
                SimpleDateFormat sdfDate;
                if (COMPANY_NAME.equals(VOCATIONAL_JETKING)) {
                    sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                } else {
                    // parse reads only the leading date, so "2017-01-06 14:30" becomes midnight of
                    // that day. Now is cut to midnight too, so the check works by whole days, and
                    // a start date of today returns 0 while the end date is later.
                    sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                }
                String currentDate = sdfDate.format(Calendar.getInstance().getTime())
                        .replaceAll("p.m.", "PM").replaceAll("a.m.", "AM");
                strStartDate = strStartDate.replaceAll("p.m.", "PM").replaceAll("a.m.", "AM");
                strEndDate = strEndDate.replaceAll("p.m.", "PM").replaceAll("a.m.", "AM");
                // This path has no pre-1970 check, so it never returns 2.
                Date now = sdfDate.parse(currentDate);
                Date startDate = sdfDate.parse(strStartDate);
                Date endDate = sdfDate.parse(strEndDate);
                if (now.before(startDate)) {
                    return -1;
                } else if (!now.before(startDate) && now.before(endDate)) {
                    return 0;
                } else {
                    return 1;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return -1;
    }

    //converting date format 06 Jan 2017
    public static String  convertDateFormatForTest(String incomingDate, String COMPANY_NAME) {

        // Parses "yyyy-MM-dd HH:mm:ss" and prints "dd MMM yyyy hh:mm a" in English, so "2017-01-06
        // 14:30:00" becomes "06 Jan 2017 02:30 PM". Both formatters use the device zone, so the
        // clock time is not shifted. The result is passed to Constants.printLine before it is
        // returned.
        try {
            if (COMPANY_NAME.equals(VOCATIONAL_JETKING)) {
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date dateObj = curFormater.parse(incomingDate);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                String Date = postFormater.format(dateObj);
                Constants.printLine("", Date);
                return Date;
            } else {
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date dateObj = curFormater.parse(incomingDate);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                String Date = postFormater.format(dateObj);
                Constants.printLine("", Date);
                return Date;
            }
        } catch (Exception e) {
            // Every branch here and above applies the same two patterns, so the output does not
            // depend on COMPANY_NAME. Input that fails to parse, or a null COMPANY_NAME, which
            // throws NullPointerException in both tries, leads to the incoming string being
            // returned unchanged.
            try {
                if (COMPANY_NAME.equals(VOCATIONAL_JETKING)) {
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dateObj = curFormater.parse(incomingDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                    String Date = postFormater.format(dateObj);
                    Constants.printLine("", Date);
                    return Date;
                } else {
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dateObj = curFormater.parse(incomingDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy hh:mm a", Locale.ENGLISH);
                    String Date = postFormater.format(dateObj);
                    Constants.printLine("", Date);
                    return Date;
                }
            } catch (Exception ex) {
            }
        }
        return incomingDate;
    }

    /**
     * Keeps only the date in "dd MMM yyyy" form, so "2017-01-06 14:30:00" becomes "06 Jan 2017";
     * the time of day is discarded. A string that fails to parse in both attempts is returned
     * unchanged.
     */
    public static String convertDateFormat(String incomingDate, String COMPANY_NAME) {

        try {
            if (COMPANY_NAME.equals(VOCATIONAL_JETKING)) {
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date dateObj = curFormater.parse(incomingDate);
                // This output formatter is built without a locale and so uses the device default,
                // so the month abbreviation follows the device language. The other three
                // formatters in this method fix English.
                SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy");
                String Date = postFormater.format(dateObj);
                Constants.printLine("", Date);
                return Date;
            } else {
                SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                Date dateObj = curFormater.parse(incomingDate);
                SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                String Date = postFormater.format(dateObj);
                Constants.printLine("", Date);
                return Date;
            }
        } catch (Exception e) {
            try {
                if (COMPANY_NAME.equals(VOCATIONAL_JETKING)) {
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dateObj = curFormater.parse(incomingDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    String Date = postFormater.format(dateObj);
                    Constants.printLine("", Date);
                    return Date;
                } else {
                    SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                    Date dateObj = curFormater.parse(incomingDate);
                    SimpleDateFormat postFormater = new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH);
                    String Date = postFormater.format(dateObj);
                    Constants.printLine("", Date);
                    return Date;
                }
            } catch (Exception ex) {
            }
        }
        return incomingDate;
    }

    /**
     * Reads the string as UTC and writes it with the same pattern in the device zone. For example
     * "2017-01-06 08:00:00" on a device at UTC+05:30 becomes "2017-01-06 13:30:00". On a parse
     * failure or null input it prints the stack trace and returns an empty string.
     */
    public static String convertToCurrentTimeZone(String date) {
        String converted = "";

        try {
            SimpleDateFormat utcFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            utcFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date gmt = utcFormat.parse(date);

            SimpleDateFormat currentFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
            // The default zone is read on each call, so a change of the device zone takes effect
            // on the next conversion.
            currentFormat.setTimeZone(TimeZone.getDefault());

            converted = currentFormat.format(gmt);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return converted;
    }
}
