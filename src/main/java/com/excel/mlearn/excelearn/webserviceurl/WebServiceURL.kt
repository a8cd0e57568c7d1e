/*
 * Builds every server address the app uses as fixed strings, once, when the companion object is
 * first loaded. A private serverPointing value picks index 0 or 1 in several two-entry arrays of
 * hosts, virtual directories and repository paths. Those pieces are joined into the prefixes
 * MAIN_URL, URL_VD_LMS and TOKEN_URL, and into player, viewer and repository roots. Each endpoint
 * constant is one of these prefixes followed by a service name. Initializers run top to bottom, so
 * a prefix must be declared above anything that concatenates it, and a later change to a var here
 * does not reach values already derived from it.
 */
package com.excel.mlearn.excelearn.webserviceurl

class WebServiceURL {

    /**
     * All members sit in the companion object, so callers read them as WebServiceURL.NAME without
     * an instance, and none is computed again after the first access triggers initialization.
     */
    companion object {

        val APP_CODE = "CORPORATE-PRODUCT"

        /**
         * Every derived string below reads levelCode from this value during initialization, so
         * assigning it afterwards would leave all the addresses already built unchanged; pointing
         * at the other server means changing this initializer.
         */
        private var serverPointing = ServerPointing.LIVE

        /**
         * Each two-entry array here is indexed by serverPointing.levelCode, with index 0 for
         * staging and index 1 for live. A levelCode outside 0..1 throws
         * ArrayIndexOutOfBoundsException when the class is first loaded. The system property
         * excelearn.server, when set, points both at another server (runs and tests set it).
         */
        private val BASE_ADDRESS = arrayOf(
            System.getProperty("excelearn.server", "https://staging-server.example"),
            System.getProperty("excelearn.server", "https://live-server.example"))

        /**
         * Index 0 gives "/ExcelearnMobileServiceSecured" and index 1 "/MobileService"; neither
         * entry ends with a slash, so each use appends a segment that starts with one.
         */
        private val URL_VD = arrayOf("/ExcelearnMobileServiceSecured", "/MobileService")
        /**
         * Prefix for the MAIN_URL endpoints below; with index 1 it reads BASE_ADDRESS[1] +
         * "/MobileService" + "/iSarasMobile/", and the trailing slash lets a bare service name be
         * appended.
         */
        private val MAIN_URL = BASE_ADDRESS[serverPointing.levelCode] + URL_VD[serverPointing.levelCode] + "/iSarasMobile/"
        /**
         * Public prefix for most endpoints below, with the same host and directory as MAIN_URL but
         * ending in "/ProductManagement/".
         */
        val URL_VD_LMS =
            BASE_ADDRESS[serverPointing.levelCode] + URL_VD[serverPointing.levelCode] + "/ProductManagement/"
        /**
         * Each entry spells its directory out instead of reading URL_VD, yet both equal URL_VD_LMS
         * for the matching index; index 0 gives BASE_ADDRESS[0] +
         * "/ExcelearnMobileServiceSecured/ProductManagement/". Editing URL_VD does not update this
         * table.
         */
        private val TOKEN_ADDRESS = arrayOf(
            BASE_ADDRESS[serverPointing.levelCode] + "/ExcelearnMobileServiceSecured/ProductManagement/",
            BASE_ADDRESS[serverPointing.levelCode] + "/MobileService/ProductManagement/"
        )

        /**
         * Read only by SERVICE_TOKEN further down.
         */
        private val TOKEN_URL = TOKEN_ADDRESS[serverPointing.levelCode]


        /**
         * The three repository tables hold identical entries, so LMS_REPOSITORY_URL,
         * OFFLINE_REPOSITORY_URL, KR_REPOSITORY_URL and OFFLINE_ROOT_REPOSITORY resolve to the
         * same address; changing one table moves only the addresses built from it.
         */
        private val LMS_ROOT_REPOSITORY = arrayOf(
            "/CorporateProduct_RootRepository/",
            "/LMS_RootRepository/"
        )

        private val OFFLINE_REPOSITORY_PATH = arrayOf(
            "/CorporateProduct_RootRepository/",
            "/LMS_RootRepository/"
        )
        private val KR_REPOSITORY_PATH = arrayOf(
            "/CorporateProduct_RootRepository/",
            "/LMS_RootRepository/"
        )

        /**
         * Both player and viewer directories begin and end with a slash, so a suffix appended to
         * them needs no slash of its own.
         */
        private val MOBILE_SCO_PLAYER_VD = arrayOf("/ExcelLearnmScoPlayer/", "/mScoPlayer/")
        private val MOBILE_PDF_VIEWER = arrayOf("/SIDCmPdfViewer/", "/mPdfViewer/")


        /**
         * Both entries are the same Office web viewer address, so the chosen index does not change
         * MOBILE_OFFICE_APP_BASE_URL.
         */
        private val LIVE_OFFICE_PATH = arrayListOf(
            "https://view.officeapps.live.com/op/view.aspx?src=",
            "https://view.officeapps.live.com/op/view.aspx?src="
        )

        /**
         * These player paths are public vars: other code may reassign them at runtime, and such a
         * change affects only later reads of that property.
         */
        var MOBILE_SCO_PLAYER_LOADER_HTML_PATH =
            BASE_ADDRESS[serverPointing.levelCode] + MOBILE_SCO_PLAYER_VD[serverPointing.levelCode] + "loader.html"
        var MOBILE_SCO_PLAYER_PROGRESSION_HTML_PATH =
            BASE_ADDRESS[serverPointing.levelCode] + MOBILE_SCO_PLAYER_VD[serverPointing.levelCode] + "Progression/progression_page.html"
        var MOBILE_SCO_PLAYER_ERROR_HTML_PATH =
            BASE_ADDRESS[serverPointing.levelCode] + MOBILE_SCO_PLAYER_VD[serverPointing.levelCode] + "/htmlnotfound/error.html"
        /**
         * Ends with the query key "src=", so a document address is appended directly after the
         * value read here.
         */
        var MOBILE_OFFICE_APP_BASE_URL = LIVE_OFFICE_PATH[serverPointing.levelCode]
        /**
         * Likewise ends with "fPath=", ready for a file path to be appended.
         */
        var MOBILE_PDF_VIEWER_BASE_URL =
            BASE_ADDRESS[serverPointing.levelCode] + MOBILE_PDF_VIEWER[serverPointing.levelCode] + "web/Viewer.aspx?fPath="

        /**
         * Host and directory are kept apart: TEST_BASE_URL has no path, and TEST_BASE_VD starts
         * with "/" and ends with "/TestManagement/", so joining them yields BASE_ADDRESS[1] +
         * "/MobileService/TestManagement/" for index 1.
         */
        val TEST_BASE_URL = BASE_ADDRESS[serverPointing.levelCode]
        val TEST_BASE_VD = URL_VD[serverPointing.levelCode] + "/TestManagement/"

        /**
         * Ends with "?", so a query string is appended straight after it; like
         * MOBILE_HTML_PLAYER_PATH, it sits on the host root and does not use URL_VD.
         */
        var MOBILE_VIDEO_PLAYER_PATH =
            BASE_ADDRESS[serverPointing.levelCode] + "/CorporateProductVBLMobile/GetRequest.aspx?"

        var MOBILE_HTML_PLAYER_PATH =
            BASE_ADDRESS[serverPointing.levelCode] + "/MobileISARASScormCoursePlayer/Default.aspx"

        /**
         * Holds the path only, without a host; LMS_REPOSITORY_URL further down is the same path
         * with BASE_ADDRESS in front.
         */
        var LMS_ROOT_REPOSITORY_PATH = LMS_ROOT_REPOSITORY[serverPointing.levelCode]


        /**
         * From here on each endpoint is a prefix plus a method name. The prefix, MAIN_URL or
         * URL_VD_LMS, decides which server directory the request reaches, so moving a service to
         * another directory means changing its prefix, not its name.
         */
        val SERVICE_GET_PROGRAM_NAMES = URL_VD_LMS + "GetProgramNames"

        val SERVICE_GET_MY_JOURNEY_TRAINING_STATUS =
            URL_VD_LMS + "GetMyJourneyTrainingStatus"
        val SERVICE_GET_MY_BADGES = URL_VD_LMS + "GetMyBadges"
        val SERVICE_GET_COMPETENCY_REMARKS = URL_VD_LMS + "GetCompetencyRemarks"
        val SERVICE_GET_COMPETENCY_SELFRATING_SUBMISSION =
            URL_VD_LMS + "CompetencySelfRatingSubmission"
        val SERVICE_GET_SUBMIT_COMPETENCY_FEEDBACK =
            URL_VD_LMS + "SubmitCompetencyFeedback"

        /**
         * MAIN_URL endpoints land under "/iSarasMobile/" rather than "/ProductManagement/";
         * SERVICE_GET_PROGRAM_DETAILS_ISAAR further down holds the same string as this one.
         */
        val SERVICE_GET_ENROLLED_PROGRAMS_BY_USER =
            MAIN_URL + "GetEnrolledProductsByUser"
        val SERVICE_CHECK_USER = MAIN_URL + "CheckUser"
        val SERVICE_GET_USER_DETAILS = MAIN_URL + "GetUserDetails"
        val SERVICE_CHANGE_PASSWORD = URL_VD_LMS + "ChangePassword"

        /**
         * SERVICE_MYACTIVITY_SUMMARY below builds the identical address, so either name reaches
         * the same call.
         */
        val SERVICE_GET_MY_ACTIVITY_SUMMARY =
            MAIN_URL + "GetMyActivitySummaryData"

        val SERVICE_GET_ENROLLED_PROGRAMS_STATUS =
            URL_VD_LMS + "GetEnrolledProgramsStatus"

        val SERVICE_UPDATE_DISPLAY_NAME =
            URL_VD_LMS + "UpdateDisplayName"

        val SERVICE_GET_COURSE_DETAILS =
            URL_VD_LMS + "GetProgramDetails"
        val SERVICE_GET_CLT_COURSE_DETAILS =
            URL_VD_LMS + "GetCLTCourseDetails"

        val SERVICE_MYACTIVITY_SUMMARY =
            MAIN_URL + "GetMyActivitySummaryData"

        /**
         * These three are declared var, so other code may reassign them, unlike the val endpoints
         * around them.
         */
        var SERVICE_GET_BUILD_VERSION =
            URL_VD_LMS + "GetBuildVersion"
        /**
         * Holds the same string as SERVICE_SAVE_USER_RATING.
         */
        var SERVICE_GET_USER_SAVED_RATING =
            URL_VD_LMS + "SaveUserRating"

        var SERVICE_GET_APP_SETTINGS =
            URL_VD_LMS + "GetApplicationSetting"

        val SERVICE_GET_CATEGORY_DATA =
            MAIN_URL + "GetCatagoriesData"
        val SERVICE_GET_OFFLINE_METADATA =
            URL_VD_LMS + "GetOfflineMetadata"
        val SERVICE_GET_CLT_OFFLINE_METADATA =
            URL_VD_LMS + "GetCLTOfflineMetadata"
        val SERVICE_GET_CATALOG_DETAILS =
            MAIN_URL + "GetCatalogueDetails"
        val SERVICE_UNENROLL_PROGRAM =
            URL_VD_LMS + "unEnrollProduct"
        val SERVICE_SUB_SCRIBE_COURSE =
            URL_VD_LMS + "SubscribeCourse"
        val SERVICE_ENROLL_USER_TO_PRODUCT =
            URL_VD_LMS + "EnrollUserToProduct"
        val SERVICE_GET_CATALOG_ASSETS =
            URL_VD_LMS + "GetCatalogAssets"
        val SERVICE_ENCRYPT_PARAMS =
            URL_VD_LMS + "EncryptParams"
        val SERVICE_GET_PROGRAM_DETAILS_ISAAR =
            MAIN_URL + "GetEnrolledProductsByUser"

        /**
         * FCM_TOKEN_UPDATE_URL builds this same MAIN_URL address, while SERVICE_FCM_SAVE_TOKEN
         * puts the same method name under URL_VD_LMS, so "SaveTokenDetails" appears with two
         * different full addresses.
         */
        val FCM_NOTIFICATION_URL =
            MAIN_URL + "SaveTokenDetails"

        /**
         * Only this leaderboard entry uses MAIN_URL; the leaderboard and points calls that follow
         * go under URL_VD_LMS.
         */
        var SERVICE_LEADER_BOARD_SUMMARY =
            MAIN_URL + "LeaderBoard"
        var SERVICE_GET_LEADER_BOARD_COLLABORATION =
            URL_VD_LMS + "GetLeaderBoardCollaboration"
        var SERVICE_GET_COURSE_POINTS_DETAILS =
            URL_VD_LMS + "GetProductAssetPointDetails"

        var SERVICE_GET_KNOWLEDGE_REPOSITORY_SINGLE =
            URL_VD_LMS + "GetLeaderBoardKRPointsList"
        var SERVICE_GET_KNOWLEDGE_TEST_DETAILS_SINGLE =
            URL_VD_LMS + "GetLeaderBoardKnowledgeTestSingleDetails"

        var SERVICE_GET_KNOWLEDGE_TEST_DETAILS =
            URL_VD_LMS + "GetLeaderBoardKnowledgeTestDetails"

        var SERVICE_GET_PROGRAM_POINTS_DETAILS =
            URL_VD_LMS + "GetProgramPointsDetails"

        var SERVICE_GET_STANDARD_POINTS =
            URL_VD_LMS + "GetStandardPoints"

        val SERVICE_GET_KNOWLEDGE_BOOSTER =
            URL_VD_LMS + "SearchKnowledgeBooster"
        val SERVICE_MYASSESSMENT_SUMMARY =
            URL_VD_LMS + "GetMyAssessmentSummaryData"

        val SERVICE_GET_MONTH_WISE_EVENTS =
            URL_VD_LMS + "CalendarEvents"

        val SERVICE_MYASSESSMENT_LIST =
            URL_VD_LMS + "GetMyAssessmentList"

        val SERVICE_GET_CERTIFICATE =
            URL_VD_LMS + "GetCertificate"
        val SERVICE_GET_ASK_AN_EXPERT_DETAILS =
            URL_VD_LMS + "AskAnExpert"
        val SERVICE_SUBMISSION_ASK_AN_EXPERT =
            URL_VD_LMS + "AskAnExpertSubmission"
        val SERVICE_GET_RECENT_UPLOADS = URL_VD_LMS + "GetRecentUploadsData"

        val SERVICE_CHECK_KNOWLEDGE_BOOSTER_EXISTS = URL_VD_LMS + "GetContributorDocName"
        val SERVICE_UPLOAD_KR_DOCUMENT_LMS = URL_VD_LMS + "LMSFileUpload"
        val SERVICE_UPLOAD_KNOWLEDGE_BOOSTER = URL_VD_LMS + "UploadKnowledgeBooster"

        var FCM_TOKEN_UPDATE_URL =
            MAIN_URL + "SaveTokenDetails"

        val SERVICE_GET_NOTIFICATION =
            URL_VD_LMS + "GetNotification"

        val SERVICE_NOTIFICATION_CATEGORY =
            URL_VD_LMS + "GetNotificationCount"

        val SERVICE_GET_COURSE_USAGE_REPORT_LMS =
            URL_VD_LMS + "GetCourseUsageReport"

        val SERVICE_GET_BOOK_MARKS_LMS =
            URL_VD_LMS + "GetBookmarksFromLMS"

        val VALIDATE_OTP =
            URL_VD_LMS + "ValidateTwoFactorOTP"

        val SERVICE_SAVE_USER_RATING =
            URL_VD_LMS + "SaveUserRating"

        val SERVICE_GET_PEER_LIST =
            URL_VD_LMS + "GetMyPeersList"

        val SERVICE_COMPARE_PEER_LIST =
            URL_VD_LMS + "CompareWithMyPeers"

        /**
         * Repository roots are built from BASE_ADDRESS and the path tables rather than from
         * URL_VD, so they sit directly under the host, as in BASE_ADDRESS[1] +
         * "/LMS_RootRepository/", and end with a slash for a relative file path.
         */
        val LMS_REPOSITORY_URL =
            BASE_ADDRESS[serverPointing.levelCode] + LMS_ROOT_REPOSITORY[serverPointing.levelCode]

        val OFFLINE_REPOSITORY_URL =
            BASE_ADDRESS[serverPointing.levelCode] + OFFLINE_REPOSITORY_PATH[serverPointing.levelCode]
        val KR_REPOSITORY_URL =
            BASE_ADDRESS[serverPointing.levelCode] + KR_REPOSITORY_PATH[serverPointing.levelCode]

        val SERVICE_UPLOAD_SCORM_PROGRESS_DATA =
            URL_VD_LMS + "UpdateProgressData"

        val SERVICE_PROGRAM_PACKAGE_DATA =
            URL_VD_LMS + "GetProgramPackageData"

        val SERVICE_PACKAGE_METADATA =
            URL_VD_LMS + "GetPackageMetaData"

        val SERVICE_ADD_BOOK_MARKS =
            URL_VD_LMS + "BookMarkCourse"

        val SERVICE_DELETE_BOOK_MARKS =
            URL_VD_LMS + "DeleteBookMark"

        val SERVICE_GET_BOOK_MARK_COUNT =
            URL_VD_LMS + "GetBookmarkCount"

        val SERVICE_ACTIVATE_PROGRAM =
            URL_VD_LMS + "EnrollProductByLicense"

        /**
         * Host plus service directory with no trailing slash, unlike MAIN_URL and URL_VD_LMS, so
         * anything joined to it must start with "/".
         */
        val SERVICE_BASE_ADDRESS = BASE_ADDRESS[serverPointing.levelCode] + URL_VD[serverPointing.levelCode]

        /**
         * Bare host with no path, the same string as TEST_BASE_URL.
         */
        val SERVICE_BASE_ADDRESS_FOR_IMAGE_DOWNLOAD = BASE_ADDRESS[serverPointing.levelCode]

        var OFFLINE_ROOT_REPOSITORY =
            BASE_ADDRESS[serverPointing.levelCode] + OFFLINE_REPOSITORY_PATH[serverPointing.levelCode]

        /**
         * Built from the host root, outside URL_VD, and complete as it stands, with no trailing
         * slash or query key.
         */
        var FACE_IDENTIFICATION_URL =
            BASE_ADDRESS[serverPointing.levelCode] + "/SISFaceIdentification/AzureFaceIdentification/AzureFaceIdentify" /*Azure Face Url */

        val SERVICE_KNOWLEDGE_BOOSTER_VIEW_COUNT = URL_VD_LMS + "updateKRViews"

        val SERVICE_GET_KNOWLEDGE_BOOSTER_LIKE_COUNT = URL_VD_LMS + "updateKRLike"

        /**
         * This upload goes under MAIN_URL, whereas the other upload endpoints in this object use
         * URL_VD_LMS.
         */
        val SERVICE_FILE_UPLOAD = MAIN_URL + "FileUpload"

        /**
         * Copies the string of LMS_REPOSITORY_URL at initialization, so it must stay below that
         * property; initializers run in order, and from an earlier position it would read the
         * property before it is set.
         */
        val PROFILE_AVATAR_ROOT_PATH = LMS_REPOSITORY_URL

        val SERVICE_GET_TRAINING_EVENT_DETAILS =
            URL_VD_LMS + "GetTrainingEventDetails"

        val SERVICE_GET_SERVER_TIME =
            URL_VD_LMS + "GetServerTime"

        val SERVICE_GET_TRAINING_ACTIVITY_DETAILS =
            URL_VD_LMS + "GetTrainingActivityDetailOfUser"

        val SERVICE_GET_TRAINING_EVENT_ACTIVITY_DETAILS =
            URL_VD_LMS + "GetTrainingEventActivityDetails"

        val SERVICE_GET_LIST_CLT_TO_ATTEND =
            URL_VD_LMS + "GetListOfCLTtoAttend"

        val SERVICE_FCM_SAVE_TOKEN =
            URL_VD_LMS + "SaveTokenDetails"

        val SERVICE_DISCUSSION_FORUM_GET_POSTS =
            URL_VD_LMS + "DiscussionForum"

        val SERVICE_DISCUSSION_FORUM_CREATE_POST =
            URL_VD_LMS + "DiscussionForumSubmission"

        val SERVICE_DISCUSSION_FORUM_REPLY =
            URL_VD_LMS + "DiscussionForumReply"

        /**
         * The only endpoint built on TOKEN_URL; because TOKEN_URL matches URL_VD_LMS for both
         * indexes, this resolves to URL_VD_LMS + "SearchCatalogText".
         */
        val SERVICE_TOKEN = TOKEN_URL + "SearchCatalogText"

        val SERVICE_DELETE_USER_SESSION =
            URL_VD_LMS + "LogoutUser"

        val SERVICE_GET_SURVEYLIST =
            URL_VD_LMS + "GetListOfSurveys"

        val SERVICE_GET_SURVEY_TEMPLATE =
            URL_VD_LMS + "GetSurveyTemplate"

        val SERVICE_UPLOAD_SURVEY_DETAILS =
            URL_VD_LMS + "SubmitSurvey"

        val SERVICE_ENROLL_USER_TO_TRAINING_EVENT =
            URL_VD_LMS + "EnrollUserToTrainingEvent"

        val SERVICE_LANGUAGE_CODES =
            URL_VD_LMS + "GetLanguageCodes"

        val SERVICE_GET_KNOWLEDGE_BOOSTER_CATEGORIES =
            URL_VD_LMS + "GetKRCategories"

        val SERVICE_SUPPLEMENTARY_RESOURCES =
            URL_VD_LMS + "GetSupplementaryResources"

        val SERVICE_GET_GENERAL_DISCUSSION_TOPICS =
            URL_VD_LMS + "GetGeneralDiscussionTopics"

        val SERVICE_GET_SUBMIT_GENERAL_DISCUSSION_POST =
            URL_VD_LMS + "SubmitGeneralDiscussionPost"

        val SERVICE_GET_GENERAL_DISCUSSION_REPLIES =
            URL_VD_LMS + "GetGeneralDiscussionToipcDetails"

        val SERVICE_ASSIGNEMNT_UPLOAD =
            URL_VD_LMS + "CLTAssessmentFileUpload"

        val SERVICE_COMPETENCY_UPLOAD =
            URL_VD_LMS + "CompetencyAssessmentFileUpload"

        val SERVICE_GET_FAQ_ASK_EXPERT_DETAILS =
            URL_VD_LMS + "GetFAQAskExpertDetails"

        val SERVICE_SUBMIT_KR_RATING =
            URL_VD_LMS + "SubmitKrRating"

        val SERVICE_REPORT_ERRORS =
            URL_VD_LMS + "ReportErrors"

        val SERVICE_TODAYS_KR_UPLOADS =
            URL_VD_LMS + "RecentKnowledgeBooster"

        val SERVICE_RECENT_KR_COUNT =
            URL_VD_LMS + "RecentKRCount"

        val SERVICE_GET_VIDEO_ANNOTATIONS =
            URL_VD_LMS + "GetVideoAnnotations"

        val SERVICE_UPDATE_VIDEO_TRACKING_DATA =
            URL_VD_LMS + "UpdateVideoTrackingData"

        val SERVICE_UPDATE_VIDEO_GETXAPIURL =
            URL_VD_LMS + "GetXAPIUrl"

        val SERVICE_GET_ORGANISATION =
            URL_VD_LMS + "GetOrganizations"

        /**
         * All prefixes are initialized above this last member, so an endpoint added after it may
         * use any of them.
         */
        val SERVICE_APP_USAGE_TRACKING =
            URL_VD_LMS + "AppUsageTracking"
    }
}
