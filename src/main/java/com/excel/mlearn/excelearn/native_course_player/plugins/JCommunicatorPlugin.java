package com.excel.mlearn.excelearn.native_course_player.plugins;

import android.os.AsyncTask;

import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.WebConstants;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaPlugin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JCommunicatorPlugin extends CordovaPlugin {

    private static final String LOAD_PACKAGE_URL = "loadPackageURL";
    private static final String LOAD_USER_TRACK_DATA = "loadUserTrackData";
    private static final String LOG = "log";

    private static final String GET_SCO_VALUE = "getSco";
    private static final String SET_SCO_VALUE = "setSco";
    private static final String SET_SCO_AS_COMPLETE = "setScoAsComplete";
    private static final String LMS_COMMIT = "commit";
    private static final String LMS_FINISH = "finish";
    private static final String LMS_INIT = "init";

    private static final String ONBACK = "onBack";

    /**
     * Holds the latest value per element name since the last finish; a repeated name overwrites
     * the earlier value. The TreeMap keeps names sorted, so progress rows are scheduled in name
     * order.
     */
    private TreeMap<String, String> scoTracker = new TreeMap<String, String>();
    /**
     * Static, so every instance shares it and the last getSco or loadUserTrackData call replaces
     * it.
     */
    private static CallbackContext callbackContext;

    public static boolean IS_UPDATE_TRACK_DATA=true;
    private String getPackageURL(String index){
        // Spaces become %20 and the result is written back to the shared path, so a repeated call
        // changes nothing more.
        ScoPlayer.scoContentPath = ScoPlayer.scoContentPath.replaceAll(" ","%20");
        // Only local file URLs ending in .mp4 are mapped from the downloaded folder to the
        // extracted folder; every other path is returned unchanged.
        if(ScoPlayer.scoContentPath.startsWith("file:") && ScoPlayer.scoContentPath.endsWith(".mp4")){
            return ScoPlayer.scoContentPath.replace(DownloaderConstants.DOWNLOADED_FOLDER_PATH,WebConstants.EXTRACTED_FOLDER_PATH);
        }
        return ScoPlayer.scoContentPath;
    }

    public static void print(String line){
        Constants.printLine("OfflineSco",line);
    }
    /**
     * The element goes both to scoTracker, for progress rows on finish, and to the track row right
     * away. Errors are printed and swallowed, so setSco still reports success.
     */
    private void insertScoElements(String elementName, String elementValue){
        try {
            scoTracker.put(elementName, elementValue);
            insertTrackDataToLocalTable(elementName,elementValue);
            print(scoTracker.toString());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads a single element from the stored row matching user, product, course, course asset and
     * CS asset. It returns "" when no row exists or the element name is not listed; a stored null
     * is returned as is.
     */
    private String getScoElement(String name, CallbackContext callbackContext) {
        JCommunicatorPlugin.callbackContext = callbackContext;
        List<ScoUserTrackDataTable> resultList = new ArrayList<>();

        ScoUserTrackDataTable queryObj = new ScoUserTrackDataTable();
        queryObj.appCode = ScoPlayer.appCode;
        queryObj.productID = ScoPlayer.productId;
        queryObj.courseAssetID = ScoPlayer.courseAssetId;
        queryObj.courseID = String.valueOf(ScoPlayer.courseId);
        queryObj.CSAssetID = ScoPlayer.CSAssetId;
        queryObj.userID = ScoPlayer.userId;
        queryObj.batchID = ScoPlayer.batchId;
        queryObj.packageID = ScoPlayer.packageId;
        queryObj.sessionCourseID = ScoPlayer.sessionCourseID;

        AppDatabase db = DatabaseManager.getInstance(ScoPlayer.applicationContext).getDatabase();
        resultList = db.userTrackDataDAO().getRecordsFor(queryObj.userID, queryObj.productID, queryObj.courseID,queryObj.courseAssetID, queryObj.CSAssetID);

        // If several rows match, only the first is read.
        if (!resultList.isEmpty()) {
            ScoUserTrackDataTable userTrackTable = resultList.get(0);
            switch (name) {
                case "cmi.suspend_data":
                    return userTrackTable.cmi_suspend_data;
                case "cmi.core.lesson_mode":
                    return userTrackTable.cmi_lesson_mode;
                case "cmi.core.lesson_location":
                    return userTrackTable.cmi_lesson_location;
                case "cmi.core.credit":
                    return userTrackTable.cmi_credit;
                case "cmi.core.session_time":
                    return userTrackTable.cmi_session_time;
                case "cmi.core.entry":
                    return userTrackTable.cmi_entry;
                case "cmi.comments":
                    return userTrackTable.cmi_comments;
                case "cmi.launch_data":
                    return userTrackTable.cmi_launch_data;
                case "cmi.core.exit":
                    return userTrackTable.cmi_exit;
                case "cmi.core.student_name":
                    return userTrackTable.cmi_name;
                case "cmi.core.student_id":
                    return userTrackTable.cmi_id;
                case "cmi.core.score.max":
                    return userTrackTable.cmi_score_max;
                case "cmi.core.score.min":
                    return userTrackTable.cmi_score_min;
                case "cmi.core.score.raw":
                    return userTrackTable.cmi_score_raw;
                case "cmi.core.total_time":
                    return userTrackTable.cmi_total_time;
                case "cmi.core.lesson_status":
                    return userTrackTable.cmi_lesson_status;
                default:
                    break;
            }
        }

        return "";
    }

    /**
     * Sends the stored elements as a JSON string under short keys. Every key is "" when no row
     * exists, and the current position is always included.
     */
    private String getScoElements(CallbackContext callbackContext) {
        JCommunicatorPlugin.callbackContext = callbackContext;
        List<ScoUserTrackDataTable> resultList = new ArrayList<>();

        ScoUserTrackDataTable queryObj = new ScoUserTrackDataTable();
        queryObj.appCode = ScoPlayer.appCode;
        queryObj.productID = ScoPlayer.productId;
        queryObj.courseAssetID = ScoPlayer.courseAssetId;
        queryObj.courseID = String.valueOf(ScoPlayer.courseId);
        queryObj.CSAssetID = ScoPlayer.CSAssetId;
        queryObj.userID = ScoPlayer.userId;
        queryObj.batchID = ScoPlayer.batchId;

        AppDatabase db = DatabaseManager.getInstance(ScoPlayer.applicationContext).getDatabase();
        resultList = db.userTrackDataDAO().getRecordsFor(queryObj.userID, queryObj.productID, queryObj.courseID, queryObj.courseAssetID, queryObj.CSAssetID);

        JSONObject jsonObject=new JSONObject();





        if (resultList.isEmpty()) {
            try {
                jsonObject.put("id","");
                jsonObject.put("name","");
                jsonObject.put("lessonStatus","");
                jsonObject.put("entry","");
                jsonObject.put("credit","");
                jsonObject.put("scoreRaw","");
                jsonObject.put("scoreMin","");
                jsonObject.put("scoreMax","");
                jsonObject.put("launchData","");
                jsonObject.put("lessonLocation", "");
                jsonObject.put("lessonMode","");
                jsonObject.put("exit","");
                jsonObject.put("sessionTime","");
                jsonObject.put("suspendData","");
                jsonObject.put("totalTime","");
                jsonObject.put("position",ScoPlayer.previouslySelectedPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            callbackContext.success(jsonObject.toString());
        }else{
            ScoUserTrackDataTable userTrackTable = resultList.get(0);
            try {
                jsonObject.put("id",userTrackTable.cmi_id);
                jsonObject.put("name",userTrackTable.cmi_name);

                jsonObject.put("lessonStatus",userTrackTable.cmi_lesson_status);
                jsonObject.put("entry",userTrackTable.cmi_entry);
                jsonObject.put("credit",userTrackTable.cmi_credit);
                jsonObject.put("scoreRaw",userTrackTable.cmi_score_raw);
                jsonObject.put("scoreMin",userTrackTable.cmi_score_min);
                jsonObject.put("scoreMax",userTrackTable.cmi_score_max);
                jsonObject.put("launchData",userTrackTable.cmi_launch_data);
                jsonObject.put("lessonLocation",userTrackTable.cmi_lesson_location);
                jsonObject.put("lessonMode",userTrackTable.cmi_lesson_mode);
                jsonObject.put("exit",userTrackTable.cmi_exit);
                jsonObject.put("sessionTime",userTrackTable.cmi_session_time);
                jsonObject.put("suspendData",userTrackTable.cmi_suspend_data);
                jsonObject.put("totalTime",userTrackTable.cmi_total_time);
                jsonObject.put("position",ScoPlayer.previouslySelectedPosition);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callbackContext.success(jsonObject.toString());
        }

     callbackContext.success("");

        return "";
    }

    @Override
    public boolean execute(String action, CordovaArgs args, CallbackContext callbackContext) throws JSONException {
        switch (action) {
            case LOAD_PACKAGE_URL:
                // loadPackageURL and log read their argument at index 1, while getSco and setSco
                // read the element name at index 0 and setSco reads the value at index 1.
                print("getPackageURL called with"+args.getString(1));
                callbackContext.success(getPackageURL(args.getString(1)));
                break;
            case GET_SCO_VALUE:
                callbackContext.success(getScoElement(args.getString(0),callbackContext));
                break;
            case LOAD_USER_TRACK_DATA:
                getScoElements(callbackContext);
                break;
            case SET_SCO_AS_COMPLETE:
                try {
                    // Acts only while the player activity context is set. Any error from the cast
                    // or the call is printed and swallowed.
                    if (ScoPlayer.context != null) {
                        ((ScoPlayer) ScoPlayer.context).setCompletedStatusToAsset(args.getInt(0));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case SET_SCO_VALUE:
                insertScoElements(args.getString(0), args.getString(1));
                callbackContext.success();
                break;
            case LMS_COMMIT:
                //do nothing
                lmsCommit();
                break;
            case LMS_FINISH:
                lmsFinish();
                break;
            case LMS_INIT:
                lmsInit();
                break;
            case LOG:
                print(args.getString(1));
                callbackContext.success();
                break;
            case ONBACK:
                if (ScoPlayer.context != null) {
                    ((ScoPlayer) ScoPlayer.context).onClickOfClose(null);
                }
                break;
            default:
                return false;
        }
        return true;
    }

    //load data from DB and start
    private void lmsInit() {
        // The player is notified first. Then the track row is loaded or created, so later setSco
        // writes land on it.
        ScoPlayer.onLMSInit();
        loadTrackData();
    }

    /**
     * The cached track row for the current SCO. Every setSco mutates this one object, and the
     * whole row is then written again.
     */
    ScoUserTrackDataTable trackTableMain =null;

    private void loadTrackData() {

        AppDatabase db = DatabaseManager.getInstance(ScoPlayer.applicationContext).getDatabase();
        List<ScoUserTrackDataTable> resultList = db.userTrackDataDAO().getRecordsFor(ScoPlayer.userId, ScoPlayer.productId, String.valueOf(ScoPlayer.courseId), ScoPlayer.courseAssetId, ScoPlayer.CSAssetId);

        // When no row exists for this user and SCO, one is created with the identifying keys and
        // the student name "first last" of the active user. It is inserted on the calling thread
        // and cached.
        if(resultList.isEmpty()){
            ScoUserTrackDataTable userTrackDataTable = new ScoUserTrackDataTable(ScoPlayer.userId);
            userTrackDataTable.appCode = ScoPlayer.appCode;
            userTrackDataTable.productID = ScoPlayer.productId;
            userTrackDataTable.courseID = String.valueOf(ScoPlayer.courseId);
            userTrackDataTable.courseAssetID = ScoPlayer.courseAssetId;
            userTrackDataTable.CSAssetID = ScoPlayer.CSAssetId;
            userTrackDataTable.batchID = ScoPlayer.batchId;
            userTrackDataTable.sessionCourseID = ScoPlayer.sessionCourseID;
            userTrackDataTable.packageID = ScoPlayer.packageId;
            userTrackDataTable.cmi_name = User.getActiveUser(ScoPlayer.applicationContext).getFirstName()+" "+User.getActiveUser(ScoPlayer.applicationContext).getLastName();
            trackTableMain = userTrackDataTable;

            db.userTrackDataDAO().insertUserTrackData(trackTableMain);
        }else{
            trackTableMain = resultList.get(0);
        }

    }

    private void insertTrackDataToLocalTable(String elementName,String elementValue) {
        // A setSco call that arrives before init still finds or creates the row here, so the
        // switch below never works on a null row.
        if(trackTableMain ==null){
            loadTrackData();
        }

        // Unknown element names leave the row unchanged, but insertScoElements has already put
        // them in scoTracker, so they still become progress rows on finish.
        switch (elementName) {
            case "cmi.suspend_data":
                trackTableMain.cmi_suspend_data = elementValue;
                break;
            case "cmi.core.lesson_mode":
                trackTableMain.cmi_lesson_mode = elementValue;
                break;
            case "cmi.core.lesson_location":
                trackTableMain.cmi_lesson_location = elementValue;
                break;
            case "cmi.core.credit":
                trackTableMain.cmi_credit = elementValue;
                break;
            case "cmi.core.session_time":
                trackTableMain.cmi_session_time = elementValue;
                break;
            case "cmi.core.entry":
                trackTableMain.cmi_entry = elementValue;
                break;
            case "cmi.comments":
                trackTableMain.cmi_comments = elementValue;
                break;
            case "cmi.launch_data":
                trackTableMain.cmi_launch_data = elementValue;
                break;
            case "cmi.core.exit":
                trackTableMain.cmi_exit = elementValue;
                break;
            case "cmi.core.student_name":
                trackTableMain.cmi_name = elementValue;
                break;
            case "cmi.core.student_id":
                trackTableMain.cmi_id = elementValue;
                break;
            case "cmi.core.score.max":
                trackTableMain.cmi_score_max = elementValue;
                break;
            case "cmi.core.score.min":
                trackTableMain.cmi_score_min = elementValue;
                break;
            case "cmi.core.score.raw":
                trackTableMain.cmi_score_raw = elementValue;
                break;
            case "cmi.core.total_time":
                trackTableMain.cmi_total_time = elementValue;
                break;
            case "cmi.core.lesson_status":
                // The check reads the stored status, not the incoming one, and ignores letter
                // case. Once "completed" or "passed" is held, a later "incomplete" or "failed" is
                // dropped. A null stored status accepts any value.
                if(trackTableMain.cmi_lesson_status!=null && (trackTableMain.cmi_lesson_status.toLowerCase().equals("completed") || trackTableMain.cmi_lesson_status.toLowerCase().equals("passed"))){
                    // a completed or passed status is never overwritten
                }else{
                    trackTableMain.cmi_lesson_status = elementValue;
                }
                break;
            default:
                break;
        }

        // below code is used to set total time equals session time in the SCO 1.2 scos
        if(elementName.equals("cmi.core.session_time")){
            // Total time is replaced only when it is empty, zero in either the four-digit or
            // two-digit hour form, or shorter than the session time. So it holds the longest
            // single session, not a sum. For example, total "00:05:10" and session "00:07:02.5"
            // give a total of "00:07:02.5".
            if(trackTableMain.cmi_total_time==null || trackTableMain.cmi_total_time.isEmpty()|| trackTableMain.cmi_total_time.equals("0000:00:00") || trackTableMain.cmi_total_time.equals("00:00:00")  || isSessionTimeIsGreater(trackTableMain.cmi_session_time,trackTableMain.cmi_total_time)){
                trackTableMain.cmi_total_time = trackTableMain.cmi_session_time;
            }
        }

        // The row is written on the AsyncTask thread pool. Without an application context the
        // change stays only in the in-memory row and in scoTracker.
        if (ScoPlayer.applicationContext != null) {
            ScoPlayerAsyncInputObj inputObj = new ScoPlayerAsyncInputObj();
            inputObj.userTrack = trackTableMain;
            new ScoPlayerAsyncOperation(ScoPlayer.applicationContext,"insertScoLocalRecords").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ScoPlayerAsyncInputObj[]{inputObj});
        }
    }

    /**
     * Turns every element in scoTracker into its own progress row. All rows share the same
     * identifying keys and one timestamp taken before the loop.
     */
    private void insertStoredScoElementsToDb() {
        print("insertStoredScoElementsToDb "+scoTracker.toString());
        try {
            if (scoTracker.size() > 0) { //if the scoTracker Map is not empty insert all the elements from the map to database. scoTracker map is filled in insertScoElements()

                ScoUserProgressDataTable dataObj = new ScoUserProgressDataTable();
                dataObj.appCode = ScoPlayer.appCode;
                dataObj.productID = ScoPlayer.productId;
                dataObj.courseAssetID = ScoPlayer.courseAssetId;
                dataObj.courseID = String.valueOf(ScoPlayer.courseId);
                dataObj.CSAssetID = ScoPlayer.CSAssetId;
                dataObj.userID = ScoPlayer.userId;
                dataObj.batchID = ScoPlayer.batchId;
                dataObj.packageID = ScoPlayer.packageId;
                dataObj.sessionCourseID = ScoPlayer.sessionCourseID;
                dataObj.courseUserId = ScoPlayer.courseUserId;

                // The English locale keeps the digits and field order independent of the device
                // locale. HH gives a 24-hour clock.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH);

                String currentDateandTime = sdf.format(Calendar.getInstance().getTime());

                dataObj.insertedDate = currentDateandTime;
                for (Map.Entry<String, String> entry : scoTracker.entrySet()) {//inserting all the <"element name", "element value"> in a new row
                    ScoUserProgressDataTable currentObj=dataObj.getCopy();
                    currentObj.elementName = entry.getKey();
                    currentObj.elementValue = entry.getValue();
                    if (ScoPlayer.applicationContext != null) {
                        ScoPlayerAsyncInputObj inputObj = new ScoPlayerAsyncInputObj();
                        inputObj.userProgress = currentObj;
                        new ScoPlayerAsyncOperation(ScoPlayer.applicationContext,"insertScoRecords").executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ScoPlayerAsyncInputObj[]{inputObj});
                    }
                }
                // Cleared only after every row is scheduled, so the next finish sends only
                // elements set after this one. An exception before this point skips the clear and
                // the elements are kept.
                scoTracker.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Compares two colon-separated times field by field: hours and minutes as integers, seconds as
     * a double. Only the first three fields are read. Different field counts, equal times, a null
     * argument or any parse failure all yield false. For example, "0001:02:30.5" against
     * "01:02:30" is true, because 1 equals 1, 2 equals 2 and 30.5 is more than 30.
     */
    private boolean isSessionTimeIsGreater(String session,String total){
        try {
            String[] total_split = total.split(":");
            String[] session_split = session.split(":");
            if(total_split.length==session_split.length) {
                if (Integer.parseInt(session_split[0]) != Integer.parseInt(total_split[0])) {
                    return Integer.parseInt(session_split[0]) > Integer.parseInt(total_split[0]);
                } else if (Integer.parseInt(session_split[1]) != Integer.parseInt(total_split[1])) {
                    return Integer.parseInt(session_split[1]) > Integer.parseInt(total_split[1]);
                } else if (Double.parseDouble(session_split[2]) > Double.parseDouble(total_split[2])) {
                    return true;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }


    /**
     * The order is to store the collected elements as progress rows, then ask for an upload, then
     * move the player to the next content.
     */
    private void lmsFinish() {


        insertStoredScoElementsToDb(); //after user finish current sco save all the score element values to scoUserProgressTable

        if (ScoPlayer.applicationContext != null) {
            ScoDataSyncManager.getInstance(ScoPlayer.applicationContext).uploadProgressData(); //upload the data stored in scoUserProgressTable
        }

        ScoPlayer.loadNextContent();
    }

    private void lmsCommit() {
    }
}
