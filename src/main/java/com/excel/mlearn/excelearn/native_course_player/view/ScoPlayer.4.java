/*
 * Runs the course-content (SCO) player screen on top of a Cordova web activity. It fetches
 * program, package and offline metadata from web services, then builds the list of playable
 * resources for the selected course and copies that resource's identifiers into static fields and
 * a ScoMetadata object. initData picks offline or online mode from the course's download status
 * and then launches the resource. Downloaded MP4 files are decrypted into the cache before launch.
 * If a downloaded file is missing from disk, a dialog is shown and the player closes. Callers must
 * set selectedCoursePosition, selectedResourcePosition, courseList and allCourseContents before
 * initData runs.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.view.GestureDetector;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.EncryptionUtil;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentEncryptionInput;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.Player;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoPlayer extends CordovaActivity implements
        GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener,
        BroadcastInterface,
        DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener, Player.EventListener,
        OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Static, so the value outlives this activity instance; initData sets it to the resource index
     * that was current when content was last loaded.
     */
    public static int previouslySelectedPosition = 0;
    /**
     * OFFLINE means content is read from the local download folder; ONLINE means it is read from
     * the remote repository URL. initData chooses the mode for each resource.
     */
    public enum SCO_PLAYER_MODE {
        ONLINE,
        OFFLINE
    }

    /**
     * Download type of the whole program, as opposed to the per-course download status checked in
     * initData.
     */
    public enum PROGRAM_DOWNLOAD_TYPE {

        ONLINE("0"),
        OFFLINE("1"),
        MIXED("2");

        /**
         * Holds the short code string "0", "1" or "2" and not a URL, despite its name.
         */
        private String url;

        PROGRAM_DOWNLOAD_TYPE(String url) {
            this.url = url;
        }

        /**
         * Returns the code given to the constant, so MIXED gives "2".
         */
        public String getTypeString() {
            return url;
        }
    }






    /**
     * Static flag that initData resets to false each time a resource is loaded.
     */
    private static boolean loadNextContextAutoTriggered = false;
    /**
     * Static flag that initData also resets to false on every load.
     */
    private static boolean finishPlayer = false;
    /**
     * Index into playableContents (the filtered list), not into the raw course resource list.
     */
    public int selectedResourcePosition;
    /**
     * Index into courseList that selects which course's resources are played.
     */
    public int selectedCoursePosition;
    private ImageButton resourceListButton;
    private ImageButton resoursesListNewPlayerButton;

    private ConstraintLayout courseContentView;


    /**
     * Either the download folder with a trailing separator, or the remote repository URL; asset
     * paths are appended straight onto it, so the trailing separator matters.
     */
    public static String scoRepositoryPath = null;
    public static String scoRepositoryPathOnline = null;
    public static String scoRepositoryPathOffline = null;
    public static String scoLaunchURLOnline = null;
    public static String scoLaunchURLOffline = null;
    public static String scoLoaderPageOnline = null;
    public static String scoLoaderPageOffline = null;
    private String className;
    /**
     * Set only in initData; isContentDeleted checks files only when this is OFFLINE.
     */
    private SCO_PLAYER_MODE presentPlayerMode;
    private Boolean isAskAnExpertEnabled;
    /**
     * Created lazily in loadScoMetadata and reused for later resources; its fields are overwritten
     * each time.
     */
    private ScoMetadata scoMeta;
    private boolean isContentLoading;


    /**
     * These static identifiers are refreshed from input and the current resource on every
     * loadScoMetadata call, so they always describe the resource loaded most recently.
     */
    public static String productId;
    public static String courseAssetId;
    public static String CSAssetId;
    public static String appCode;
    public static String userId;
    public static String batchId;
    public static String packageId;
    public static String sessionCourseID;
    public static String courseUserId;



    /**
     * Static int that loadScoMetadata sets to the selected course's id; it is also the key used to
     * look up allCourseContents.
     */
    public static int courseId;
    private SystemWebView webView;

    Guideline webViewEndGuideLine;
    private ConstraintLayout topNavBar;

    private ConstraintLayout bottomNavBar;


    private PROGRAM_DOWNLOAD_TYPE downloadType;

    /**
     * Filtered, renumbered copy of the current course's resources; every index in initData and
     * isContentDeleted points into this list.
     */
    private List<ResourceDataTable> playableContents;
    private List<CourseDataTable> courseList;
    /**
     * Maps a course id to all of that course's resources, including ones with an empty asset path.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents;

    /**
     * Static context, read by isContentDeleted to show its dialog; when it is null, no dialog is
     * shown but the content still counts as deleted.
     */
    public static Context context;
    private ScoPlayerInput input;

    private ConstraintLayout nonScoParentView;
    private boolean isNonScoContent;
    private boolean isFromCltPage;
    private ImageView bookmarkImageView;
    private Preferances coursePreferences;

    /**
     * Shows a loading dialog and posts one request for program details. The request goes to the
     * CLT endpoint with getCLTCourseReq when the player was opened from the CLT page, and to the
     * regular endpoint with the helper payload otherwise. Without a network it shows the
     * no-network message and dismisses any dialog.
     */
    private void downloadCourses() {
        if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this, getResources().getString(R.string.loading));
            printSco("Loading program from Service..");

            // Each branch tags its request with a different name string, so "getCLTPrograms" and
            // "getPrograms" stay separate.
            if (isFromCltPage) {
                CommonDataService cltMetaDataService = new CommonDataService(this, className, "getCLTPrograms", null);
                cltMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_CLT_COURSE_DETAILS(), getCLTCourseReq());
            } else {
                CommonDataService courseListDataService = new CommonDataService(this, className, "getPrograms", null);
                courseListDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_COURSE_DETAILS(), Sco_Helper.getProgramsPayload(input));
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Builds the CLT course-details request. The user id is sent both as userID and LMSuserID, and
     * the CLT and training ids are read from intent extras.
     */
    private JSONObject getCLTCourseReq() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("appCode", input.appCode);
            payload.put("userID", input.userId);
            payload.put("LMSuserID", input.userId);
            payload.put("ReqType", input.reqType);
            payload.put("ProductID", input.productId);
            payload.put("CLTCourseID", getIntent().getStringExtra("CLTCourseID"));
            payload.put("CLTCourseEnrollmentID", getIntent().getStringExtra("CLTCourseEnrollmentID"));
            payload.put("TrainingProgramID", getIntent().getStringExtra("TrainingProgramID"));
            payload.put("TrainingProgramActivityID", getIntent().getStringExtra("TrainingProgramActivityID"));
            payload.put("TrainingEventID", getIntent().getStringExtra("TrainingEventID"));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return payload;

    }

    /**
     * Same intent extras as getCLTCourseReq, but with camel-cased keys, the selected language
     * code, and the enrollment id sent as courseUserId.
     */
    private JSONObject getCLTOfflineMetaDataReq() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("userId", input.userId);
            payload.put("languageCode", Constants.getSelectedLanguageCode(this));
            payload.put("productId", input.productId);
            payload.put("courseUserId", getIntent().getStringExtra("CLTCourseEnrollmentID"));
            payload.put("CLTCourseID", getIntent().getStringExtra("CLTCourseID"));
            payload.put("trainingProgramID", getIntent().getStringExtra("TrainingProgramID"));
            payload.put("trainingProgramActivityID", getIntent().getStringExtra("TrainingProgramActivityID"));
            payload.put("trainingEventID", getIntent().getStringExtra("TrainingEventID"));

        } catch (Exception e) {
            e.printStackTrace();

        }
        return payload;
    }

    /**
     * Nothing happens when there is no network: no message is shown and no dialog is dismissed.
     */
    private void downloadProgramPackagePath() {
        if (Constants.isNetworkAvailable(this)) {
            CommonDataService programsPackageMetadataService = new CommonDataService(this, className, "getProgramsPackageMetadata", null);
            programsPackageMetadataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_PROGRAM_PACKAGE_DATA(), Sco_Helper.getProgramsPackageMetadataPayload(input));
        }
    }

    /**
     * The packageId and courseId parameters hide the static fields of the same names, so the
     * request uses the values passed in.
     */
    private void downloadPackageMetadata(String packageId, String courseId) {
        JSONObject requestObject = new JSONObject();
        try {
            // This object goes to CommonDataService as its fourth argument, separate from the
            // request payload, so the course id travels with the call.
            requestObject.put("courseId", courseId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (Constants.isNetworkAvailable(this)) {
            CommonDataService packageMetaDataService = new CommonDataService(this, className, "getPackageMetadata", requestObject);
            packageMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_PACKAGE_METADATA(), Sco_Helper.getPackageMetadataPayload(input, packageId, courseId, Constants.getSelectedLanguageCode(this)));
        }
    }

    /**
     * For normal courses, requests offline metadata (CLT or regular endpoint) when a network is
     * available. Test nodes get no request; instead the layout is switched directly for test
     * display.
     */
    private void loadOfflineMetadata(CourseDataTable course) {
        if(!course.isTestNode) {
            JSONObject requestObject = new JSONObject();
            try {
                requestObject.put("courseId", course.id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Constants.printLine("API_Called", "loadOfflineMetadata");
            if (Constants.isNetworkAvailable(this)) {
                CommonDataService offlineMetaDataService = new CommonDataService(this, className, "getOfflineMetadata", requestObject);
                if (isFromCltPage) {
                    offlineMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_CLT_OFFLINE_METADATA(), getCLTOfflineMetaDataReq());

                } else {
                    offlineMetaDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, 1, WebServiceURL.Companion.getSERVICE_GET_OFFLINE_METADATA(), Sco_Helper.getOfflineMetdataPayload(input, course, Constants.getSelectedLanguageCode(this)));
                }
            }
        } else{
            // Test layout: top bar shown, bottom bar hidden, and the web view guideline moved to
            // 7% of the height.
            topNavBar.setVisibility(View.VISIBLE);
            bottomNavBar.setVisibility(View.GONE);
            webViewEndGuideLine.setGuidelinePercent(0.07f);
            bookmarkImageView.setVisibility(View.GONE);

            findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
            // Checks only the first entry in courseList, not the selected course, to decide
            // between the full player views and the course content view.
            if(courseList.get(0).isCourseNode) {
                setVisibleStatusForAllViews(true);
                topNavBar.bringToFront();
            } else{
                courseContentView.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                nonScoParentView.setVisibility(View.GONE);
            }
            // Dismisses the loading dialog here because no network response will arrive to do it.
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Needs selectedCoursePosition and selectedResourcePosition to be valid first. It filters the
     * course's resources into playableContents, then copies the current resource's ids into both
     * the static fields and scoMeta.
     */
    private void loadScoMetadata() {
        if (scoMeta == null) {
            scoMeta = new ScoMetadata();
        }

        CourseDataTable selectedCourseObject = courseList.get(selectedCoursePosition);
        courseId = selectedCourseObject.id;

        Constants.printLine("", "PlayableContents" + allCourseContents.size());
        // The filtered list is renumbered, so selectedResourcePosition must be an index into this
        // list. For example, resources with paths "a", "" and "b" give a list of size 2.
        playableContents = getOnlyPlayableResourceList(allCourseContents.get(courseId));

        Constants.printLine("", "PlayableContents" + playableContents.size());

        ResourceDataTable currentResource = playableContents.get(selectedResourcePosition);
        productId = input.productId;
        userId = input.userId;
        appCode = input.appCode;
        courseAssetId = currentResource.courseAssetId;
        CSAssetId = currentResource.CSAssetId;
        batchId = currentResource.batchId;
        packageId = currentResource.packageId;
        sessionCourseID = currentResource.sessionCourseId;
        courseUserId = currentResource.courseUserId;

        scoMeta.courseId = courseId;
        scoMeta.courseAssetId = courseAssetId;
        scoMeta.CSAssetID = CSAssetId;
        scoMeta.batchID = batchId;
        scoMeta.packageId = packageId;
        scoMeta.sessionCourseId = sessionCourseID;
        scoMeta.courseUserId = courseUserId;
        // scoMeta copies the download status of the course, not of the resource; initData compares
        // it with DOWNLOADED to pick the mode.
        scoMeta.isDownloaded = selectedCourseObject.isDownloaded;
    }


    /**
     * Entry point for loading the current resource. It loads the metadata, parses the course
     * preferences, sets the button visibility, chooses a mode and base path, and then launches the
     * content in one of several ways. Any exception is only logged, so a failure part way through
     * leaves the screen partly updated.
     */
    private void initData() {
        try {
            Constants.printLine("inside", "initData");
            // Recorded before loadScoMetadata so the old index is kept even if loading fails
            // later.
            previouslySelectedPosition = selectedResourcePosition;
            loadScoMetadata();

            coursePreferences = new Preferances();

            try {
                JSONObject preferenceObject = new JSONObject(courseList.get(selectedCoursePosition).preferences);
                // Each flag is true only when its key holds 1; a missing key defaults to 0, which
                // gives false.
                boolean isAskAnExpertNeeded = preferenceObject.optInt("isAskAnExpertNeeded", 0) == 1;
                boolean isbookmarkNeeded = preferenceObject.optInt("isbookmarkNeeded", 0) == 1;
                boolean isDiscussionForumNeeded = preferenceObject.optInt("isDiscussionForumNeeded", 0) == 1;

                this.coursePreferences.isAskAnExpertNeeded = isAskAnExpertNeeded;
                this.coursePreferences.isbookmarkNeeded = isbookmarkNeeded;
                this.coursePreferences.isDiscussionForumNeeded = isDiscussionForumNeeded;

                this.isAskAnExpertEnabled = isAskAnExpertNeeded;

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Counts the course's unfiltered resources. Two entries where one has an empty path
            // still show the list button, even though only one item is playable.
            if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                resourceListButton.setVisibility(View.VISIBLE);
            } else {
                resourceListButton.setVisibility(View.GONE);
            }

            if (allCourseContents.get(courseList.get(selectedCoursePosition).id).size() > 1) {
                resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
            } else {
                resoursesListNewPlayerButton.setVisibility(View.GONE);
            }


            if (scoMeta != null) {
                handleResourseNavigation();

                if (courseList == null) {
                    JCommunicatorPlugin.print("resource  array is null");
                    finishActivity();
                }

                finishPlayer = false;

                loadNextContextAutoTriggered = false;

                // A downloaded course plays from the local folder in OFFLINE mode. Any other
                // status streams from the repository URL in ONLINE mode.
                if (scoMeta.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                    scoRepositoryPath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator;
                    presentPlayerMode = SCO_PLAYER_MODE.OFFLINE;
                } else {
                    scoRepositoryPath = WebServiceURL.Companion.getOFFLINE_REPOSITORY_URL();
                    presentPlayerMode = SCO_PLAYER_MODE.ONLINE;
                }
                setWebViewPreference(presentPlayerMode);
                // Both base paths and both loader and progression pages are stored on every load,
                // whatever the current mode.
                scoRepositoryPathOnline = WebServiceURL.Companion.getOFFLINE_REPOSITORY_URL();
                scoRepositoryPathOffline = DownloaderConstants.DOWNLOADED_FOLDER_PATH + File.separator;

                scoLaunchURLOnline = WebServiceURL.Companion.getMOBILE_SCO_PLAYER_LOADER_HTML_PATH();
                Constants.printLine("c", scoLaunchURLOnline + "");
                scoLaunchURLOffline = "file:///android_asset/www/localScripts/loader.html";
                scoLoaderPageOnline = WebServiceURL.Companion.getMOBILE_SCO_PLAYER_PROGRESSION_HTML_PATH();
                scoLoaderPageOffline = "file:///android_asset/www/localScripts/Progression/progression_page.html";

                if (scoMeta.assetType.equals(ScoMetadata.ASSET_TYPE.WEB_CONTENT)) {
                    // Applies only in OFFLINE mode. When the file is missing, isContentDeleted has
                    // already shown its dialog, so this just clears the loading dialog and stops.
                    if (isContentDeleted()) {
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                        return;
                    }
                    // Decides whether the resource is shown by the non-SCO view rather than the
                    // SCO player, based on its asset path.
                    isNonScoContent = !Sco_Helper.isThisPlayableInScoPlayer(playableContents.get(selectedResourcePosition).assetPath);

                    // The program is marked offline but this course has not been downloaded, so
                    // the offline progression page is shown instead of streaming the content.
                    if (downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == ScoPlayer.SCO_PLAYER_MODE.ONLINE) {
                        isContentLoading = true;
                        loadContentURL(scoLoaderPageOffline);
                        setVisibleStatusForAllViews(true);
                        hideNonScoView();
                    } else {


                        if (scoMeta.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()){

                            // Downloaded videos are stored encrypted; they are decrypted once into the cache before playback
                            if(playableContents.get(selectedResourcePosition).assetPath.endsWith(".mp4")){

                                try {

                                    ContentEncryptionInput encryptionInput = new ContentEncryptionInput();
                                    ArrayList<ResourceDataTable> resources = new ArrayList<>();
                                    resources.add(playableContents.get(selectedResourcePosition));
                                    encryptionInput.resources = resources;
                                    encryptionInput.categoryId = input.categoryId;
                                    encryptionInput.programId = Integer.parseInt(input.productId);
                                    encryptionInput.courseId = courseId;
                                    try {

                                        File fileToDecrypt = new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH+"/"+playableContents.get(selectedResourcePosition).assetPath);
                                        File outputDecryptedVideo = new File("/data/data/com.excel.mlearn.demo/cache/"+allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);

                                        // Decryption happens only when no decrypted copy exists
                                        // yet; later launches of the same video reuse the cached
                                        // file.
                                        if(outputDecryptedVideo.exists() == false) {


                                        File fileFullPath = new File("/data/data/com.excel.mlearn.demo/cache/"+allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);

                                        // Creates the cache subfolders named in the asset path so
                                        // the output stream can open the file.
                                        File dest = new File(fileFullPath.getParent());

                                        dest.mkdirs();

                                        dest.getAbsolutePath();



                                        FileInputStream fis = new FileInputStream(fileToDecrypt);
                                        FileOutputStream fos = new FileOutputStream(outputDecryptedVideo);

                                        EncryptionUtil encryptionUtil = EncryptionUtil.getInstance();

                                        // Decrypts the whole stream before launch, so
                                        // launchContent always receives a finished file.
                                        encryptionUtil.decryptAESDotNetCompatible(fis , fos);
                                            launchContent("/data/data/com.excel.mlearn.demo/cache/"+allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);
                                        }else {
                                            launchContent("/data/data/com.excel.mlearn.demo/cache/"+allCourseContents.get(courseId).get(selectedResourcePosition).assetPath);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }

                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                // Downloaded non-video content is launched straight from the
                                // download folder with no decryption.
                                launchContent(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                            }
                        }else {
                            launchContent(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                        }
                        setVisibleStatusForAllViews(true);
                        // Updates the bookmark icon from the stored flag of the resource just
                        // launched.
                        checkForBookMark(playableContents.get(selectedResourcePosition).isBookmarked);
                    }
                } else {
                    // Spaces become %20 so the path works as a URL; for example "My
                    // Course/index.html" becomes "My%20Course/index.html".
                    String launchURL = (scoRepositoryPath + scoMeta.assetPath).replaceAll(" ", "%20");
                    loadUrl(launchURL);
                    loadContentURL(launchURL);
                }
            } else {
                finishActivity();
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Linear search for the first playable resource whose assetId equals input.selectedResourceId.
     * It returns 0 when nothing matches, so an unknown id falls back to the first resource. For
     * example, ids ["x","y","y"] with "y" selected give 1.
     */
    private int getBookmarkedResourcePosition() {
        int resourcePosition = 0;
        for (int i = 0; i < playableContents.size(); i++) {
            if (input.selectedResourceId.equals(playableContents.get(i).assetId)) {
                resourcePosition = i;
                break;
            }
        }
        return resourcePosition;
    }

    /**
     * Returns true only in OFFLINE mode when the current resource's file is missing. Before
     * returning, it shows the offline loader page and a dialog whose OK button runs
     * checkDownloadedPhysicalPaths. An exception during the check gives false.
     */
    private boolean isContentDeleted() {
        if (presentPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
            try {
                File scoContentFile = new File(scoRepositoryPath + playableContents.get(selectedResourcePosition).assetPath);
                if (!scoContentFile.exists()) {
                    if (ScoPlayer.context != null) {
                        loadContentURL(scoLoaderPageOffline);
                        Constants.myLearnDialogWithMessage(ScoPlayer.context, ScoPlayer.context.getResources().getString(R.string.downloaded_content_deleted_message), ScoPlayer.context.getResources().getString(R.string.downloaded_content_deleted_heading), ScoPlayer.context.getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ScoPlayer.this.checkDownloadedPhysicalPaths();
                            }
                        }, null, null);
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Scans every downloaded course that is not a test node and checks the first playable file of
     * each on disk. Any missing file dismisses the dialog and finishes the activity.
     */
    private void checkDownloadedPhysicalPaths() {
        ApplicationDialogManager.show(context, getResources().getString(R.string.pleaseWait));

        JSONArray duplicateArray = new JSONArray();
        try {
            if (courseList != null && courseList.size() > 0) {
                for (CourseDataTable course : courseList) {
                    if (!course.isTestNode && course.isDownloaded == AppPreferences.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                        List<ResourceDataTable> resourceArray = getOnlyPlayableResourceList(allCourseContents.get(course.id));
                        // Only the first playable resource of each course is checked, on the basis
                        // that a missing first file means the course's download is gone.
                        String scoContentPath = resourceArray.get(0).assetPath;
                        File scoContentFile = new File(scoRepositoryPath + scoContentPath);
                        if (!scoContentFile.exists()) {
                            try {
                                ApplicationDialogManager.dismiss();
                                finishActivity();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                if (duplicateArray.length() <= 0) {
                    ApplicationDialogManager.dismiss();
                    finishActivity();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Keeps the resources whose assetPath is non-empty and writes orderId values 0, 1, 2 and so on
     * in list order. These writes change the resource objects passed in, which are shared with
     * allCourseContents. A null or empty input returns null, not an empty list.
     */
    private List<ResourceDataTable> getOnlyPlayableResourceList(List<ResourceDataTable> modulesArray) {
        List<ResourceDataTable> newResourceArray = null;
        if (modulesArray != null && modulesArray.size() > 0) {
            int orderCount = 0;
            newResourceArray = new ArrayList<>();
            for (ResourceDataTable resource : modulesArray) {
                if (!resource.assetPath.isEmpty()) {
                    resource.orderId = orderCount++;
                    newResourceArray.add(resource);
                }
            }
        }
        return newResourceArray;
    }

    /**
     * Removes the window title and hides the action bar if there is one; Android requires
     * requestWindowFeature to be called before content is set on the window.
     */
    private void HideStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if(getActionBar() != null) {
            getActionBar().hide();
        }
    }

}
