/*
 * Turns server and push-notification JSON into Notification, NotificationCategories and
 * NotificationTypes objects, and carries out the action a notification asks for. parseNotification
 * reads each object's common fields and maps its "launchType" text through
 * getNotificationLaunchType. It then hands the nested "launchParameters" object to
 * setNotificationLaunchParameters, which fills course, knowledge-test or assessment parameters
 * according to that type. notificationAction later reads those parameters to open the survey
 * screen, show a date or error dialog, or start the test player. getCLTNotifications builds CLT
 * notifications from a separate capitalised key set, and parseNotificationCategories calls
 * parseNotificationTypes for each category's nested array.
 */
package com.excel.mlearn.excelearn.notification.entities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.assessments.AssessmentModelClass;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.survey.SurveyActivity;
import com.excel.mlearn.excelearn.notification.view_models.Notification;
import com.excel.mlearn.excelearn.notification.view_models.NotificationCategories;
import com.excel.mlearn.excelearn.notification.view_models.NotificationLaunchType;
import com.excel.mlearn.excelearn.notification.view_models.NotificationTypes;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestTheme;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class NotificationConstants {

    public static final String NOTIFICATION = "Notification";

    public static final String NOTIFICATION_CATEGORY = "notificationCategory";

    /**
     * Keys for constants server response
     */
    public static final String NOTIFICATION_ID = "id";
    public static final String NOTIFICATION_NAME = "name";
    public static final String NOTIFICATION_DESCRIPTION = "description";
    public static final String NOTIFICATION_START_DATE = "startDate";
    public static final String NOTIFICATION_END_DATE = "endDate";
    public static final String NOTIFICATION_IS_ACTION_ENABLED = "isActionEnabled";

    public static final String NOTIFICATION_PRODUCT_ID = "productId";
    public static final String NOTIFICATION_COURSE_ID = "courseId";
    public static final String NOTIFICATION_TEST_ID = "testId";
    public static final String NOTIFICATION_SCHEDULE_USER_ID = "scheduleUserId";
    public static final String NOTIFICATION_SCHEDULE_DETAIL_ID = "scheduleDetailId";
    public static final String NOTIFICATION_REFERENCE_ID = "referenceId";
    public static final String NOTIFICATION_LAUNCH_TYPE = "launchType";
    /**
     * Keys the nested object that parseNotification passes to setNotificationLaunchParameters; its
     * content depends on the launch type.
     */
    public static final String NOTIFICATION_LUNCH_PARAMETERS = "launchParameters";

    public static final String NOTIFICATION_ASK_AN_EXPERT_ID = "askAnExpertId";
    /**
     * Read straight from the top-level notification object, not from launchParameters.
     */
    public static final String NOTIFICATION_ASK_AN_EXPERT_QUESTION = "question";
    public static final String NOTIFICATION_ASK_AN_EXPERT_ANSWER = "answer";
    /**
     * Long-form assessment key, checked first; the short push key "asstId" is read only when this
     * one is absent.
     */
    public static final String NOTIFICATION_ASSESSMENT_ID = "assessmentId";





    // For Push Notification
    public static final String PUSH_NOTIFICATION_PRODUCT_ID = "pid";
    /**
     * Short keys used by push payloads; setNotificationLaunchParameters falls back to each one
     * only when the matching long key (productId, assessmentId, scheduleUserId, scheduleDetailId)
     * is not present in launchParameters.
     */
    public static final String PUSH_NOTIFICATION_ASSESSMENT_ID = "asstId";
    public static final String PUSH_NOTIFICATION_SCHEDULE_DETAIL_ID = "scDId";
    public static final String PUSH_NOTIFICATION_SCHEDULE_USER_ID = "scUId";

    /**
     * NotificationCategories Model keys
     */
    public static final String GET_ALL_NOTIFICATION_CATEGORIES_AND_TYPES = "getNotificationCategories";
    public static final String GET_SINGLE_NOTIFICATION_DETAILS = "getSingleNotificationDetails";
    /**
     * Used both for category parsing and as the source of a course's parentId in
     * setNotificationLaunchParameters.
     */
    public static final String CATEGORY_ID = "categoryId";
    public static final String CATEGORY_NAME = "categoryName";
    public static final String CATEGORY_COUNT = "count";
    public static final String TYPES = "types";
    public static final String TYPE_ID = "typeId";
    public static final String TYPE_NAME = "typeName";
    public static final String TYPE_COUNT = "typeCount";
    public static final String SEND_FCM_TOKEN_TO_APP_SERVER = "FCMTokenTOAppServer";

    /**
     * Capitalised keys read only by getCLTNotifications, whose objects use a different layout from
     * regular notifications.
     */
    public static final String EVENT_START_DATE = "EventstartDate" ;
    public static final String  EVENT_END_DATE = "EventEndDate";
    public static final String ENROLLMENT_ID = "EnrollmentID";
    public static final String PRODUCT_ID = "ProductID";
    public static final String PRODUCT_NAME = "ProductName";
    public static final String TRAINING_EVENT_ID = "TrainingEventId";
    public static final String TRAINING_EVENT_NAME ="TrainingEventName";
    public static final String  TRAINING_PROGRAM_ID = "TrainingProgramId" ;
    /**
     * Lower-case product name key, read by both parseNotification and getCLTNotifications.
     */
    public static final String NOTIFICATION_PRODUCT_NAME = "productName";
    /**
     * Intent Constants
     */
    public static Intent pendingIntent;
    // Notication Categories List
    public static final String NOTIFICATION_CATEGORIES_lIST = "notificationCategoriesList";
    public static final String POSITION="position";
    public static final int NOTIFICATION_ITEM_LENGTH=10;
    public static final int INITIAL_PAGE_NUMBER=1;
    public static final String RESPONSE = "response";

    /**
     * Returns an empty list when response is null, and one Notification per element otherwise;
     * missing text keys become "" and a missing isActionEnabled becomes false.
     */
    public static ArrayList<Notification> parseNotification (JSONArray response) {
        // The list is created as the first step inside try, so it is never null when returned; an
        // element that is not an object throws inside the loop, and the items parsed before it are
        // returned.
        ArrayList<Notification> notifications = null;
        // Parse Json Array
        try {
            notifications = new ArrayList<>();
            if (response != null) {
                for (int i = 0; i < response.length(); i++) {
                    // Retrieve single Json Object
                    JSONObject notificationObject = response.optJSONObject(i);
                    // Create new notification object from json object
                    Notification notification = new Notification();
                    // Parse data from json and add to notification object
                    notification.notificationId = notificationObject.optString(NOTIFICATION_ID);
                    notification.notificationName = notificationObject.optString(NOTIFICATION_NAME);
                    notification.notificationDescription = notificationObject.optString(NOTIFICATION_DESCRIPTION);
                    notification.notificationStartDate = notificationObject.optString(NOTIFICATION_START_DATE);
                    notification.notificationEndDate = notificationObject.optString(NOTIFICATION_END_DATE);
                    notification.notificationIsActionEnabled = notificationObject.optBoolean(NOTIFICATION_IS_ACTION_ENABLED);

                    notification.notificationProductId = notificationObject.optString(NOTIFICATION_PRODUCT_ID);
                    notification.notificationCourseId = notificationObject.optString(NOTIFICATION_COURSE_ID);
                    notification.notificationTestId = notificationObject.optString(NOTIFICATION_TEST_ID);
                    notification.notificationScheduleUserId = notificationObject.optString(NOTIFICATION_SCHEDULE_USER_ID);
                    notification.notificationReferenceId = notificationObject.optString(NOTIFICATION_REFERENCE_ID);
                    // The launch type must be set before the assessment check below and before
                    // setNotificationLaunchParameters, because both branch on it; an unrecognised
                    // or missing value leaves it null.
                    notification.notificationLaunchType = getNotificationLaunchType(notificationObject.optString(NOTIFICATION_LAUNCH_TYPE));
                    notification.notificationQuestion = notificationObject.optString(NOTIFICATION_ASK_AN_EXPERT_QUESTION);
                    notification.notificationAnswer = notificationObject.optString(NOTIFICATION_ASK_AN_EXPERT_ANSWER);
                    notification.entityAssetID=notificationObject.optString("entityAssetID");
                    // Only assessment dates are converted to the device time zone, since
                    // notificationAction passes exactly these two fields to compareDateTime before
                    // launching a test.
                    if(NotificationLaunchType.ASSESSMENT.equals(notification.notificationLaunchType)){
                        notification.notificationStartDate =  CoursePlayerConstants.convertToCurrentTimeZone(notification.notificationStartDate);
                        notification.notificationEndDate =  CoursePlayerConstants.convertToCurrentTimeZone(notification.notificationEndDate);
                    }
                    notification.notificationProductName = notificationObject.optString(NOTIFICATION_PRODUCT_NAME);

                    // Null when the key is missing or not an object, in which case
                    // setNotificationLaunchParameters leaves the notification as it is.
                    JSONObject notificationLaunchParameters =
                            notificationObject.optJSONObject(NOTIFICATION_LUNCH_PARAMETERS);
                    // Returns the same instance it was given, filled in or unchanged.
                    notification = setNotificationLaunchParameters(notificationLaunchParameters,notification);
                    // Add notification to notifications list
                    notifications.add(notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifications;
    }

    /**
     * Builds CLT notifications; like parseNotification it returns an empty list for a null array
     * and the items parsed so far if an element is not an object.
     */
    public static ArrayList<Notification> getCLTNotifications (JSONArray response) {
        ArrayList<Notification> notifications = null;
        // Parse Json Array
        try {
            notifications = new ArrayList<>();
            if (response != null) {
                for (int i = 0; i < response.length(); i++) {
                    // Retrieve single Json Object
                    JSONObject notificationObject = response.optJSONObject(i);
                    // Create new notification object from json object
                    Notification notification = new Notification();
                    notification.notificationId = notificationObject.optString(NOTIFICATION_ID);
                    notification.notificationProductName = notificationObject.optString(NOTIFICATION_PRODUCT_NAME);
                    notification.enrollmentID = notificationObject.optString(ENROLLMENT_ID);
                    notification.notificationEndDate = notificationObject.optString(EVENT_END_DATE);
                    notification.notificationStartDate = notificationObject.optString(EVENT_START_DATE);
                    notification.notificationProductId = notificationObject.optString(PRODUCT_ID);
                    // ProductName replaces the productName value read above, even when absent,
                    // because optString then yields "".
                    notification.notificationProductName = notificationObject.optString(PRODUCT_NAME);
                    // optInt yields 0 when the key is missing or not numeric.
                    notification.trainingEventId = notificationObject.optInt(TRAINING_EVENT_ID);
                    notification.trainingEventName = notificationObject.optString(TRAINING_EVENT_NAME);
                    // The event name doubles as the display name so list code that reads
                    // notificationName works for CLT items too.
                    notification.notificationName = notificationObject.optString(TRAINING_EVENT_NAME);
                    notification.notificationName = notificationObject.optString(TRAINING_EVENT_NAME);
                    notification.trainingProgramId = notificationObject.optInt(TRAINING_PROGRAM_ID);
                    // The type is fixed rather than read from JSON and no launchParameters are
                    // parsed, so notificationAction falls to its default branch for these items
                    // and returns false.
                    notification.notificationLaunchType = NotificationLaunchType.CLT;
                    notification.entityAssetID=notificationObject.optString("entityAssetID");
                    notifications.add(notification);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notifications;
    }

   /**
    * Exact, case-sensitive match: "test" gives ASSESSMENT, "Announcement" needs its capital A, so
    * "announcement" or any unknown text returns null, as does null input. A null result makes both
    * setNotificationLaunchParameters and notificationAction skip the notification.
    */
   public static NotificationLaunchType getNotificationLaunchType(String launchType) {
        NotificationLaunchType notificationLaunchType = null;

        if (launchType != null) {
            switch (launchType) {
                case "createdDate":
                    notificationLaunchType = NotificationLaunchType.CREATED_COURSE;
                    break;
                case "course":
                    notificationLaunchType = NotificationLaunchType.COURSE;
                    break;
                case "ask":
                    notificationLaunchType = NotificationLaunchType.ASK_AN_EXPERT;
                    break;
                case "test":
                    notificationLaunchType = NotificationLaunchType.ASSESSMENT;
                    break;
                case "knowledgeTest":
                    notificationLaunchType = NotificationLaunchType.KNOWLEDGE_TEST;
                    break;
                case "feedback":
                    notificationLaunchType = NotificationLaunchType.FEEDBACK;
                    break;
                case "survey":
                    notificationLaunchType = NotificationLaunchType.SURVEY;
                    break;
                case "Announcement":
                    notificationLaunchType = NotificationLaunchType.ANNOUNCEMENT;
                    break;
                default:
                    break;
            }
        }
        return notificationLaunchType;
    }


    /**
     * Get Notification Launch Parameters
     */
    public static Notification setNotificationLaunchParameters (JSONObject launchParameters,
                                                    Notification notification) {
        // Check if launch parameters object is not null
        if (launchParameters != null && notification != null &&
                notification.notificationLaunchType != null) {
            // Validate notification type and parse notification launch parameters
            // Check if notification type is course
            if (notification.notificationLaunchType.equals(NotificationLaunchType.COURSE)) {
                // Nothing is set unless launchParameters, the notification and its launch type are
                // all non-null. For a course, productId is preferred over pid, and courseId and
                // categoryId go through optInt, so a missing value becomes 0.
                ProgramsDataTable notificationCourseLaunchParameters = new ProgramsDataTable();
                // has() tests presence only, so a productId key holding "" still wins over pid.
                if (launchParameters.has(NotificationConstants.NOTIFICATION_PRODUCT_ID)) {
                    notificationCourseLaunchParameters.lmsProductId = launchParameters
                    .optString(NotificationConstants.NOTIFICATION_PRODUCT_ID);
                } else {
                    notificationCourseLaunchParameters.lmsProductId = launchParameters
                            .optString(NotificationConstants.PUSH_NOTIFICATION_PRODUCT_ID);
                }

                notificationCourseLaunchParameters.name = launchParameters
                        .optString(NotificationConstants.NOTIFICATION_NAME);
                notificationCourseLaunchParameters.description = launchParameters
                        .optString(NotificationConstants.NOTIFICATION_DESCRIPTION);
                notificationCourseLaunchParameters.parentId = launchParameters
                        .optInt(NotificationConstants.CATEGORY_ID);
                notificationCourseLaunchParameters.id = launchParameters
                        .optInt(NotificationConstants.NOTIFICATION_COURSE_ID);
                notificationCourseLaunchParameters.referenceId = launchParameters
                        .optString(NotificationConstants.NOTIFICATION_REFERENCE_ID);
                notification.notificationCourseLaunchParameters = notificationCourseLaunchParameters;
            } else if (notification.notificationLaunchType.equals(NotificationLaunchType.KNOWLEDGE_TEST)) {
                TestRequest testData = new TestRequest();
                if (launchParameters.has(NotificationConstants.NOTIFICATION_PRODUCT_ID)) {
                    testData.productID = launchParameters
                            .optString(NotificationConstants.NOTIFICATION_PRODUCT_ID);
                } else {
                    testData.productID = launchParameters
                            .optString(NotificationConstants.PUSH_NOTIFICATION_PRODUCT_ID);
                }
                notification.notificationTestLaunchParameters = testData;
            } else if (!notification.notificationLaunchType.equals(NotificationLaunchType.FEEDBACK)) {
                if (notification.notificationLaunchType.equals(NotificationLaunchType.ASSESSMENT)) {
                    AssessmentModelClass assessmentLaunchParameters = new AssessmentModelClass();
                    // Each of the three ids prefers its long key and falls back to the short push
                    // key; for example a payload holding only "asstId":"42" and "scDId":"7" gives
                    // assetID "42", scheduleDetailID "7" and scheduleUserID "".
                    if (launchParameters.has(NotificationConstants.NOTIFICATION_ASSESSMENT_ID)) {
                        assessmentLaunchParameters.assetID = launchParameters
                                .optString(NotificationConstants.NOTIFICATION_ASSESSMENT_ID);
                    } else {
                        assessmentLaunchParameters.assetID = launchParameters
                                .optString(NotificationConstants.PUSH_NOTIFICATION_ASSESSMENT_ID);
                    }
                    if (launchParameters.has(NotificationConstants.NOTIFICATION_SCHEDULE_USER_ID)) {
                        assessmentLaunchParameters.scheduleUserID = launchParameters
                                .optString(NotificationConstants.NOTIFICATION_SCHEDULE_USER_ID);
                    } else {
                        assessmentLaunchParameters.scheduleUserID = launchParameters
                                .optString(NotificationConstants.PUSH_NOTIFICATION_SCHEDULE_USER_ID);
                    }
                    if (launchParameters.has(NotificationConstants.NOTIFICATION_SCHEDULE_DETAIL_ID)) {
                        assessmentLaunchParameters.scheduleDetailID = launchParameters
                                .optString(NotificationConstants.NOTIFICATION_SCHEDULE_DETAIL_ID);
                    } else {
                        assessmentLaunchParameters.scheduleDetailID = launchParameters
                                .optString(NotificationConstants.PUSH_NOTIFICATION_SCHEDULE_DETAIL_ID);
                    }
                    notification.notificationAssessmentLaunchParameters = assessmentLaunchParameters;
                }
            }
        }
        // Returned so callers can assign the result; it is always the instance passed in.
        return notification;
    }

    /**
     * Launch Action Depending on Notification Type
     */
    public static boolean notificationAction (Notification notification, Context mContext, int requestCode) {
        // Local variable to inform caller about status of operation
        boolean viewStatus = false;
        // Check if notificationLauncherType is not null
        if (notification.notificationLaunchType != null) {
            // Returns true when one of the COURSE, SURVEY, ASSESSMENT or FEEDBACK cases handled
            // the notification, even if the only result was a dialog or a log line; a null launch
            // type or any other type gives false. appCode is read once and used for the date
            // check, the user id and the test input.
            String appCode = WebServiceURL.Companion.getAPP_CODE();
            // Check notification type and perform necessary operation
            switch (notification.notificationLaunchType) {
                // Course notifications are only logged here and reported as handled.
                case COURSE:
                    System.out.println("NotificationRecyclerAdapter.COURSE name = "
                            + notification.notificationName);
                    viewStatus = true;
                    break;
                case SURVEY:
                    // mContext must be an Activity here, because the cast fails for any other
                    // Context.
                    Intent intent = new Intent(mContext, SurveyActivity.class);
                    ((Activity)mContext).startActivity(intent);
                    viewStatus = true;
                    break;
                case ASSESSMENT:
                    AssessmentModelClass assessmentModelClass = notification.notificationAssessmentLaunchParameters;
                    // Parameters are missing when the JSON had no launchParameters object, so an
                    // error dialog is shown and the call still counts as handled.
                    if (assessmentModelClass == null) {
                        Constants.myLearnDialogWithMessage(mContext, mContext.getString(R.string.error_message),
                                mContext.getString(R.string.error_label), mContext.getString(R.string.ok),
                                null, null, null);
                        viewStatus = true;
                        break;
                    }
                    // A result of -1 shows the start-not-reached dialog, 1 shows the end-reached
                    // dialog, and any other value launches the test.
                    int compareDateTime = CoursePlayerConstants.compareDateTime(notification.notificationStartDate,
                            notification.notificationEndDate,appCode);
                    if (compareDateTime == -1) {
                        Constants.myLearnDialogWithMessage(mContext, mContext.getResources().
                                        getString(R.string.testStartNotReached),
                                mContext.getResources().getString(R.string.info),
                                mContext.getResources().getString(R.string.ok),
                                null, null, null);
                    } else if (compareDateTime == 1) {
                        Constants.myLearnDialogWithMessage(mContext, mContext.getResources().
                                        getString(R.string.testEndReached),
                                mContext.getResources().getString(R.string.info),
                                mContext.getResources().getString(R.string.ok),
                                null, null, null);
                    } else {

                       // The player is configured from the notification's asset and schedule
                       // detail ids and the active user's LMS id for appCode, with fixed "0"
                       // product, reference and node ids, language "1", the practice launch type,
                       // no callback, result code 0 and the day theme.
                       TestInput testInput = TestInput.INSTANCE
                                .setAssessmentId(assessmentModelClass.assetID)
                                .setUserId(User.getActiveUser(mContext).
                                        getLMSUserId(appCode)).setProductId("0").
                                        setReferenceId("0")
                                .setScheduleDetailId(assessmentModelClass.scheduleDetailID)
                                .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                                .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                                .setUsername(User.getActiveUser(mContext).getUserFullName())
                                .setLaunchType(TestLaunchType.PRACTICE_TEST).setNodeId("0")
                                .setAppCode(appCode).setLanguageId("1").setCallBackLister(null)
                                .setResultCode(0).setTheme(TestTheme.DAY);
                       // Starts the player from the same Context used for the dialogs.
                       testInput.launchPlayer(mContext);

                    }
                    // Set after all three outcomes, so a blocked test still reports the
                    // notification as handled.
                    viewStatus = true;
                    break;
                // Feedback notifications are only logged, matching the empty parameters set for
                // this type.
                case FEEDBACK:
                    System.out.println("NotificationRecyclerAdapter.FEEDBACK name = "
                            + notification.notificationName);
                    viewStatus = true;
                    break;
                // Types without a case here, such as KNOWLEDGE_TEST, ASK_AN_EXPERT, ANNOUNCEMENT
                // and CLT, leave viewStatus false.
                default:
                    System.out.println("default");
                    break;
            }
        }
        return viewStatus;
    }

    /**
     * Unlike the other parsers there is no null check on response; a null array throws on length()
     * after the list is created, so an empty list is returned. A non-object element stops parsing
     * with the categories collected so far.
     */
    public static ArrayList<NotificationCategories> parseNotificationCategories(JSONArray response) {
        ArrayList<NotificationCategories> notificationCategoriesArrayList = null;
        try {
            // Parse Json Array
            notificationCategoriesArrayList = new ArrayList<>();
            for (int i = 0; i < response.length(); i++) {
                // Retrieve single Json Object
                JSONObject notificationCategoryJSONObject  = response.optJSONObject(i);
                // Create new notification category object from json object
                NotificationCategories notificationCategory = new NotificationCategories();
                // Parse Notification Category Data

                notificationCategory.notificationCategoryId = notificationCategoryJSONObject.optString(CATEGORY_ID);
                notificationCategory.notificationCategoryName = notificationCategoryJSONObject.optString(CATEGORY_NAME);
                notificationCategory.notificationCount = notificationCategoryJSONObject.optInt(CATEGORY_COUNT);
                // A missing "types" key gives a null array, which parseNotificationTypes turns
                // into an empty list.
                notificationCategory.notificationCategoryTypesList = parseNotificationTypes(notificationCategoryJSONObject.optJSONArray(TYPES));
                // Categories without a usable name are dropped: optString returns "" for a missing
                // key and the text "null" for a JSON null, so both cases fail this test, with
                // "null" matched in any letter case.
                if(notificationCategory.notificationCategoryName!=null&&!notificationCategory.notificationCategoryName.equalsIgnoreCase("null")
                        &&!notificationCategory.notificationCategoryName.isEmpty()) {
                    // Add notification category to list
                    notificationCategoriesArrayList.add(notificationCategory);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationCategoriesArrayList;
    }

    /**
     * Returns an empty list for a null array and one NotificationTypes per element, stopping with
     * the partial list if an element is not an object.
     */
    public static ArrayList<NotificationTypes> parseNotificationTypes (JSONArray response) {
        ArrayList<NotificationTypes> notificationTypesArrayList = null;
        // Parse Json Array
        try {
            notificationTypesArrayList = new ArrayList<>();
            if (response != null) {
                for (int i = 0; i < response.length(); i++) {
                    // Retrieve single Json Object
                    JSONObject notificationObject = response.optJSONObject(i);
                    // Create new notification object from json object
                    NotificationTypes notificationType = new NotificationTypes();
                    // Parse Data from Json to local Array
                    notificationType.notificationTypeId = notificationObject.optString(TYPE_ID);
                    notificationType.notificationTypeName = notificationObject.optString(TYPE_NAME);
                    // A missing or non-numeric count becomes 0.
                    notificationType.notificationTypeCount = notificationObject.optInt(TYPE_COUNT);
                    // Add notification Type to list
                    notificationTypesArrayList.add(notificationType);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return notificationTypesArrayList;
    }
}
