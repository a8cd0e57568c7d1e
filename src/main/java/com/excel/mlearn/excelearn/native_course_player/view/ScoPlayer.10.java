/*
 * Receives service and database results for the course player as broadcast Intents and turns them
 * into player state and view changes. Each Intent names its payload type in the parcelType extra,
 * and the JSON payload is usually stored under that same key; onBroadcastReceived switches on that
 * type. A program-list response fills courseList and picks the course to play, which may lead to
 * an offline-metadata load whose handler fills allCourseContents and calls initData.
 * Package-metadata responses record paths and sizes on courseList entries and choose the download
 * option state. The other types store the encrypted user id, feedback and rating results, language
 * codes, video annotations with a new tracking session, and the xAPI content address; because all
 * cases share the instance fields, later responses depend on fields such as courseList and
 * selectedCoursePosition set by earlier ones.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.course.response_processing.CourseEntityParsing;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.VideoProgressDetails;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.Player;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cordova-based activity that also listens for gestures, menus, seek bar changes, ExoPlayer
 * events, volume changes, language selection and test-player callbacks, and receives both service
 * and database broadcasts; all of these share the instance fields below.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener,
        Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Static, so the value is shared by every instance and outlives this activity; in this code
     * applicationContext is used only for the toast in the failed offline-metadata path.
     */
    public static Context applicationContext;
    /**
     * Set by the GetXAPIUrl case to the repository address of the selected asset, with the xAPI
     * endpoint appended as a query parameter.
     */
    public static String scoContentPath;
    /**
     * Static context used for dialogs, toasts and the course adapter throughout the broadcast
     * handler.
     */
    public static Context context;
    /**
     * Static id of the course selected when the program list arrived; compared with the course id
     * of incoming offline metadata to decide whether the resource popup list is refreshed.
     */
    public static int courseId;
    private ScoPlayerInput input;
    /**
     * Parallel to annotationsDetailModels: entry j holds the getTimeInSeconds value of annotation
     * j's startTime, and the array length always equals the number of annotations received.
     */
    double[] annotationTimesInSeconds;
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    /**
     * Set to true by the GetVideoAnnotations case before its response is parsed, together with
     * re-enabling the resources button.
     */
    private Boolean isAnnotationsLoaded;
    private ScoplayerCourseRecyclerAdapter.ClickListener onClickOfCourse;
    private Handler downloadHandler;
    private View.OnClickListener onClickOfDownload;

    /**
     * selectedCoursePosition indexes courseList and may be moved past test or classroom courses;
     * selectedResourcePosition indexes the resource list of a course and is reset to 0 whenever
     * offline metadata arrives.
     */
    public int selectedCoursePosition, selectedResourcePosition;
    private PopupWindow popupWindowOfResources;
    private ConstraintLayout bottomNavBar;
    private ConstraintLayout feedbackLayout, nonScoParentView;
    /**
     * Moved by the program-list handler: the same small percentage for empty, test-only and
     * classroom-only programs, and a larger one chosen by currentReferencePlayerId for programs
     * with course nodes.
     */
    Guideline webViewEndGuideLine;
    private ConstraintLayout topNavBar;
    private SystemWebView webView;
    private ConstraintLayout double_tap_layout;
    private ConstraintLayout courseContentView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView bookmarkImageView;
    private ImageView languageSelectionImageView;
    private ImageView programCertificate;
    private RecyclerView courseRecyclerView;
    private RecyclerView resourceList;
    private ImageButton resoursesListNewPlayerButton;
    private TextView downloadTextView;
    private TextView give_feedback_text;
    private TextView up_next_textView;

    /**
     * Static night-mode flag passed to the course list adapter when it is built.
     */
    private static boolean isNightModeEnabled;
    private SCO_PLAYER_MODE presentPlayerMode;
    private List<ResourceDataTable> playableContents;
    private List<CourseDataTable> courseList;
    /**
     * Resource lists keyed by course id, filled by the getOfflineMetadata case; a course's entry
     * is added or replaced each time its metadata arrives.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents;
    /**
     * Asset path of the first resource of the course whose offline metadata was parsed last.
     */
    String nonScomURL;

    /**
     * Set to ONLINE after offline metadata loads; when it is OFFLINE while presentPlayerMode is
     * ONLINE, a package-metadata response with undownloaded courses fires the download click
     * handler directly.
     */
    private PROGRAM_DOWNLOAD_TYPE downloadType;
    /**
     * Assigned only when the selected course is a test node: true if every course is a test node,
     * false once a non-test course is found; otherwise it keeps its earlier value.
     */
    private boolean containsOnlyTest;
    /**
     * Filled from the EncryptParams response; any failure there is only logged and the earlier
     * value stays.
     */
    private String encryptedUID;
    private boolean isFeedBackEnabled, containsOnlyCLT, isFromCltPage;
    /**
     * 1 when the feedback-details response reports feedback already given, which switches the
     * label to the view-feedback text; any other value shows the give-feedback text.
     */
    private int isFeedbackGiven;
    private RatingBar ratingBar;
    private Preferances coursePreferences;
    AppSetting appSetting;
    /**
     * When true, the program-list handler goes on to load offline metadata for the selected course
     * and the feedback layout stays hidden; when false the progress dialog is just dismissed.
     */
    boolean isCourseToBeLoaded;
    /**
     * Holds the whole successful GetFeedbackDetails response.
     */
    private JSONObject responseTestObject;
    /**
     * Values 1 and 2 select the larger web view guideline when the program has course nodes; the
     * Resource not supported dialog resets it to 0.
     */
    private int currentReferencePlayerId;
    /**
     * Regenerated for every successful annotations response; the formula in that case keeps it
     * between 10000000 and 99999999.
     */
    private long videoTrackingSessionID;
    /**
     * Tracking state reset with the session id before a new video is handed to the player: paused
     * time back to 00:00:00 and the seek, end and previous-resource flags to false.
     */
    private String perviousVideoPausedTime;
    private boolean isExoPlayerSeeked;
    private boolean isVideoEnded;
    /**
     * false when the server reports isVideoCompleted as false in any letter case, true for any
     * other non-empty value, and left unchanged when the value is empty.
     */
    private boolean isVideoTracked;
    private Boolean loadPerviousResourse;
    private ArrayList<VideoProgressDetails> videoProgressDetailsList;

    /**
     * Each constant carries a digit string returned by getTypeString; the field named url holds
     * that string, not an address.
     */
    public enum PROGRAM_DOWNLOAD_TYPE {
        ONLINE("0"), OFFLINE("1"), MIXED("2");
        private String url;

        PROGRAM_DOWNLOAD_TYPE(String str) {
            url = str;
        }

        public String getTypeString() {
            return this.url;
        }
    }

    /**
     * Compared with downloadType in the package-metadata handler to decide whether the download
     * starts without a tap.
     */
    public enum SCO_PLAYER_MODE {
        ONLINE, OFFLINE;
    }

    /**
     * Reads the parcelType extra, takes the payload stored under that same key, handles the shared
     * error payloads first and then dispatches on the type. Any exception that reaches the outer
     * catch, including a missing extras bundle or malformed JSON in a case without its own catch,
     * dismisses the dialog held by ApplicationDialogManager so an unexpected failure does not
     * leave it showing.
     */
    @Override
    public void onBroadcastReceived(Intent intent) {
        // A null Intent is ignored without touching the dialog.
        if (intent == null)
            return;

        String parcelType, stringData;

        try {
            parcelType = intent.getExtras().getString("parcelType", "");
            // Failing to read the payload falls back to an empty string so the error checks below
            // still run.
            try {
                stringData = intent.getExtras().getString(parcelType, "");
            } catch (Exception ex) {
                ex.printStackTrace();
                stringData = "";
            }

            // A serviceError payload shows an error dialog whose OK button closes the player,
            // except for video tracking updates, so a failed tracking update never closes the
            // player through this dialog.
            if (stringData.equals("serviceError") && !parcelType.equals("UpdateVideoTrackingData")) {
                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.no_network_tap_to_reload),
                        getResources().getString(R.string.server_error_header),
                        getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finishActivity();
                            }
                        }, null, null);
                ApplicationDialogManager.dismiss();
                return;
            } else if (stringData.equals("networkError")) {
                ApplicationDialogManager.dismiss();
                Constants.showNoNetworkAvailableMessage(context);
                return;
            }
            printSco("ScoPlayer - onBroadcastReceived " + parcelType);
            switch (parcelType) {
                // Both program-list types share this branch; the payload is read from the
                // getPrograms key and then replaced by the getCLTPrograms key for classroom lists.
                case "getPrograms":
                case "getCLTPrograms":
                    JSONObject programsResponse;
                    String serviceResponse = "";
                    printSco("programs downloaded from Service..");
                    serviceResponse = intent.getExtras().getString("getPrograms");

                    if (parcelType.equalsIgnoreCase("getCLTPrograms")) {
                        serviceResponse = intent.getExtras().getString("getCLTPrograms");
                    }
                    programsResponse = new JSONObject(serviceResponse);

                    // A pull-to-refresh in progress is ended and its dialog dismissed before the
                    // status is examined, so the spinner stops even on an error status.
                    if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                        ApplicationDialogManager.dismiss();
                    }
                    String statusCode = programsResponse.optString("statusCode", "Error");
                    // Only statusCode S001 counts as success; a missing statusCode yields Error
                    // and takes the failure branch.
                    if (statusCode.equals("S001")) {
                        try {
                            // Feedback and certificate preferences of the program node are copied
                            // into input; if the node or its preferances object is missing, the
                            // exception is caught right here and input keeps its earlier values.
                            coursePreferences = new Preferances();
                            try {
                                JSONObject response = programsResponse.getJSONObject("currentNode").getJSONObject("node");
                                JSONObject jsonObject = response.getJSONObject("preferances");
                                if (jsonObject != null) {
                                    coursePreferences.isCourseFeedbackNeeded = jsonObject.optInt("isCourseFeedbackNeeded", 0) == 1;
                                    input.isFeedbackEnabled = coursePreferences.isCourseFeedbackNeeded;
                                    coursePreferences.isCertificatedEnabled = jsonObject.optInt("isCertificateEnabled", 0) == 1;
                                    input.isCertificateEnabled = coursePreferences.isCertificatedEnabled;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            //To handle the certificate
                            if (appSetting.isProgramCertificate()) {
                                if (input.isCompleted && (input.isCertificateEnabled && !isFromCltPage)) {
                                    programCertificate.setVisibility(View.VISIBLE);
                                } else {
                                    programCertificate.setVisibility(View.GONE);
                                }

                            } else {
                                programCertificate.setVisibility(View.GONE);
                            }

                            JSONObject jsonObject = programsResponse.getJSONObject("currentNode");
                            JSONObject nodeObject = jsonObject.getJSONObject("node");
                            String name = nodeObject.optString("name");
                            String desc = nodeObject.optString("desc");
                            // optInt and optDouble give 0 and NaN when these keys are absent, and
                            // those values are stored in input as they are.
                            input.enrollmentId = nodeObject.optInt("ProductUserID");
                            input.rating = nodeObject.optDouble("UserRating");
                            bindProgramDetailsData(name, desc);

                            JSONArray nodesArray = programsResponse.getJSONArray("nodes");
                            JSONArray eventsArray = programsResponse.getJSONArray("events");
                            // nodeId is parsed as an integer here, so a non-numeric nodeId throws
                            // and the surrounding catch leaves the remaining views as they were.
                            courseList = CourseEntityParsing.parseCourses(nodesArray, Integer.parseInt(input.nodeId), this, eventsArray);

                            // An empty program keeps only the top bar, hides the bottom bar,
                            // double-tap layer, download label and up-next label, and returns
                            // after dismissing the dialog.
                            if (courseList == null || courseList.size() == 0) {
                                setVisibleStatusForAllViews(true);
                                topNavBar.setVisibility(View.VISIBLE);
                                topNavBar.bringToFront();
                                bottomNavBar.setVisibility(View.GONE);
                                double_tap_layout.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                downloadTextView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();
                                return;
                            }
                            // Each course's preferences string is parsed for its own feedback and
                            // certificate flags; one malformed string stops the loop, so the
                            // courses after it keep their earlier flag values.
                            if (courseList.size() > 0) {
                                coursePreferences = new Preferances();
                                try {
                                    for (int index = 0; index < courseList.size(); index++) {
                                        JSONObject jsonPrefopbject = new JSONObject(courseList.get(index).preferences);
                                        courseList.get(index).isCourseFeedbackNeeded = jsonPrefopbject.optInt("isCourseFeedbackNeeded", 0);
                                        courseList.get(index).isCertificateEnabled = jsonPrefopbject.optInt("isCertificateEnabled", 0);
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                            // Marks the course at selectedCoursePosition before the adapter is
                            // built so the list highlights it; this position is the one from
                            // before the test and classroom skipping below.
                            if (courseList.get(selectedCoursePosition) != null) {
                                courseList.get(selectedCoursePosition).isSelected = true;
                            }

                            ScoplayerCourseRecyclerAdapter scoplayerCourseRecyclerAdapter = new ScoplayerCourseRecyclerAdapter(context, courseList, input, false, isNightModeEnabled);
                            courseRecyclerView.setAdapter(scoplayerCourseRecyclerAdapter);
                            scoplayerCourseRecyclerAdapter.setOnItemClickListener(onClickOfCourse);
                            // courseId is taken before the skipping below, so it keeps the id of
                            // the originally selected course even when selectedCoursePosition
                            // moves.
                            courseId = courseList.get(selectedCoursePosition).id;
                            // When the selected course is a test, the first non-test course
                            // becomes the selection; e.g. with [test, test, course] and position 0
                            // the position becomes 2 and containsOnlyTest ends false, while with
                            // only tests it stays true and the position is unchanged.
                            if (courseList.get(selectedCoursePosition).isTestNode) {
                                containsOnlyTest = true;
                                for (int index = 0; index < courseList.size(); index++) {
                                    if (!courseList.get(index).isTestNode) {
                                        selectedCoursePosition = index;
                                        containsOnlyTest = false;
                                        break;
                                    }
                                }
                            }

                            // set only when every course of the program is a classroom training
                            boolean isOnlyCLT = false;
                            // The same scan repeats for classroom courses, starting from the
                            // position the test scan may already have moved.
                            if (courseList.get(selectedCoursePosition).isCLTNode) {
                                containsOnlyCLT = true;
                                isOnlyCLT = true;
                                for (int i = 0; i < courseList.size(); i++) {
                                    if (!courseList.get(i).isCLTNode) {
                                        selectedCoursePosition = i;
                                        containsOnlyCLT = false;
                                        isOnlyCLT = false;
                                        break;
                                    }
                                }

                            }

                            // Test-only programs show just the top bar and hide the bookmark and
                            // language controls, then dismiss the dialog.
                            if (containsOnlyTest) {
                                setVisibleStatusForAllViews(true);
                                topNavBar.setVisibility(View.VISIBLE);
                                topNavBar.bringToFront();
                                double_tap_layout.setVisibility(View.GONE);
                                bottomNavBar.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                bookmarkImageView.setVisibility(View.GONE);
                                languageSelectionImageView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();

                            } else if (isOnlyCLT) {
                                courseContentView.setVisibility(View.VISIBLE);
                                webView.setVisibility(View.GONE);
                                nonScoParentView.setVisibility(View.GONE);
                                topNavBar.setVisibility(View.VISIBLE);
                                double_tap_layout.setVisibility(View.GONE);
                                bottomNavBar.setVisibility(View.GONE);
                                languageSelectionImageView.setVisibility(View.GONE);
                                webViewEndGuideLine.setGuidelinePercent(0.07f);
                                bookmarkImageView.setVisibility(View.GONE);
                                findViewById(R.id.up_next_textView).setVisibility(View.INVISIBLE);
                                ApplicationDialogManager.dismiss();

                            } else {
                                // The language icon and guideline come from the first course node
                                // in the list; entries before it hide the icon, and if none is a
                                // course node the icon stays hidden and the guideline is not moved
                                // here. The language check always reads the first course's
                                // packageIdentifier, whichever course node was found.
                                for (int index = 0; index < courseList.size(); index++) {
                                    if (courseList.get(index).isCourseNode) {
                                        if (courseList.get(0).packageIdentifier.contains("Language")
                                                && appSetting.isMultiLanguageContent()) {
                                            languageSelectionImageView.setVisibility(View.VISIBLE);

                                        } else {
                                            languageSelectionImageView.setVisibility(View.GONE);
                                        }
                                        if (currentReferencePlayerId == 1 ||
                                                currentReferencePlayerId == 2) {
                                            webViewEndGuideLine.setGuidelinePercent(0.45f);
                                        } else {
                                            webViewEndGuideLine.setGuidelinePercent(0.35f);
                                        }
                                        break;
                                    } else {
                                        languageSelectionImageView.setVisibility(View.GONE);
                                        continue;
                                    }
                                }

                                // The timer starts only when the first course of the list is a
                                // course node.
                                if (courseList.get(0).isCourseNode) {
                                    setTimer();
                                }

                                // The getOfflineMetadata case below handles the offline metadata
                                // responses, keyed by the courseId in their callBackData.
                                if (!isCourseToBeLoaded) {
                                    if (ApplicationDialogManager.isShowing()) {
                                        ApplicationDialogManager.dismiss();
                                    }
                                } else {
                                    loadOfflineMetadata(courseList.get(selectedCoursePosition));
                                }

                            }
                            List<ResourceDataTable> resources = new ArrayList<>();
                            // Feedback checking and rating display run only after every course is
                            // completed, for all three kinds of program.
                            if (isAllCourseCompleted()) {
                                checkFeedback();
                                setRatingValue();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        return;

                    } else {
                        // A failed status closes the player only when no course list has been
                        // loaded yet; on a refresh the existing list stays on screen.
                        if (courseList == null || courseList.isEmpty()) {
                            Toast.makeText(context, "Server Error, Please try after some times", Toast.LENGTH_SHORT).show();
                            finishActivity();
                        }
                        return;
                    }
                // Handles offline metadata for one course; the course id comes from the
                // callBackData extra, and without a parsable callBackData nothing happens and the
                // dialog is left as it is.
                case "getOfflineMetadata": // from Offline db
                    JSONObject responseOfflineMetadataObject;
                    String responseOfflineMetadata = intent.getExtras().getString("getOfflineMetadata");
                    responseOfflineMetadataObject = new JSONObject(responseOfflineMetadata);
                    JSONObject callbackObject = null;
                    try {
                        String callBackDataString = intent.getExtras().getString("callBackData");
                        callbackObject = new JSONObject(callBackDataString);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    String status = responseOfflineMetadataObject.optString("statusCode", "Error");
                    if (status.equals("S001")) {

                        try {
                            JSONArray offlineMetadataArrayList = responseOfflineMetadataObject.getJSONArray("offlineMetadataList");
                            ArrayList<String> resourceNodes = new ArrayList<>();
                            ArrayList<ResourceDataTable> compatibleNodesList = new ArrayList<>();

                            // An empty metadata list shows a dialog whose OK button closes the
                            // player.
                            if (offlineMetadataArrayList != null && offlineMetadataArrayList.length() > 0) {
                                if (callbackObject != null) {
                                    int programNodeId = Integer.parseInt(callbackObject.getString("courseId"));
                                    // The course id is passed to parseAssets as a string for both
                                    // id arguments.
                                    List<ResourceDataTable> listOfContents = Sco_Helper.parseAssets(this, input, resourceNodes, offlineMetadataArrayList, programNodeId + "", programNodeId + "");
                                    if (listOfContents !=null && (!listOfContents.isEmpty())) {
                                        if (listOfContents != null && listOfContents.size() > 0) {
                                            if (listOfContents.size() > 0) {
                                                // The parsed list replaces any earlier one for this
                                                // course, and selection restarts from its first
                                                // resource.
                                                allCourseContents.put(programNodeId, listOfContents);
                                                selectedResourcePosition = 0;
                                                nonScomURL = allCourseContents.get(programNodeId).get(selectedResourcePosition).assetPath;
                                                // Only logs: scans for the first asset path whose
                                                // text after the last dot contains no slash. A
                                                // non-empty path with no dot makes lastIndexOf
                                                // return -1, substring throws, and this case's catch
                                                // dismisses the dialog before initData runs.
                                                for (int i = 0; i < listOfContents.size(); i++) {
                                                    String assetPath = listOfContents.get(i).assetPath;
                                                    if (!assetPath.isEmpty()) {
                                                        String extension = assetPath.substring(assetPath.lastIndexOf("."));
                                                        Constants.printLine("extension", "" + extension);
                                                        Constants.printLine("OfflinePath", "");
                                                        if (!extension.contains("/")) {
                                                            break;
                                                        }
                                                    }
                                                }
                                                // The course at selectedCoursePosition, not
                                                // necessarily the one with programNodeId, gets
                                                // isDownloaded set to 1, and initData runs with
                                                // downloadType ONLINE.
                                                courseList.get(selectedCoursePosition).isDownloaded = 1;
                                                downloadType = PROGRAM_DOWNLOAD_TYPE.ONLINE;
                                                initData();

                                            }
                                            // The resource popup list is updated only when the
                                            // metadata belongs to the course stored in courseId,
                                            // using the list of the course at
                                            // selectedCoursePosition; the adapter is notified only
                                            // while the popup is showing, otherwise just its data
                                            // is replaced.
                                            if (courseId == programNodeId) {
                                                try {
                                                    if (popupWindowOfResources != null && popupWindowOfResources.isShowing()) {
                                                        if (resourceList != null) {
                                                            ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                                            resourceList.getAdapter().notifyDataSetChanged();
                                                        }
                                                    } else {
                                                        if (popupWindowOfResources != null) {
                                                            ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                                        }
                                                    }
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }
                                        } else {
                                            finishActivity();
                                        }

                                    } else {
                                        if (ApplicationDialogManager.isShowing()) {
                                            ApplicationDialogManager.dismiss();
                                        }

                                    }
                                }

                            } else {
                                if (ApplicationDialogManager.isShowing()) {
                                    ApplicationDialogManager.dismiss();
                                }
                                Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.no_network_tap_to_reload), getResources().getString(R.string.no_network_tap_to_reload),
                                        getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                finishActivity();
                                            }
                                        }, null, null);
                            }
                        } catch (Exception ex) {
                            if (ApplicationDialogManager.isShowing()) {
                                ApplicationDialogManager.dismiss();
                            }
                            ex.printStackTrace();
                        }

                    } else {
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                        Toast.makeText(applicationContext, "Server error, Please try after some time", Toast.LENGTH_SHORT).show();
                        finishActivity();
                    }
                    break;

                // Records each course's package path and checks whether its extracted folder
                // exists under DOWNLOADED_FOLDER_PATH; for every non-empty path whose folder is
                // missing, downloadPackageMetadata is requested for that course.
                case "getProgramsPackageMetadata":
                    JSONObject jsonProgramResponse = new JSONObject(intent.getExtras().getString("getProgramsPackageMetadata"));
                    if (jsonProgramResponse.optString("statusCode", "Error").equals("S001")) {
                        try {
                            JSONArray responseArray = jsonProgramResponse.getJSONArray("response");
                            String filePath;
                            if (responseArray != null) {
                                try {
                                    int responseLength = responseArray.length();
                                } catch (NumberFormatException ex) {
                                    ex.printStackTrace();
                                }
                            }

                            if (responseArray != null && responseArray.length() > 0) {
                                boolean isAllCourseDownloaded = true;
                                for (int i = 0; i < responseArray.length(); i++) {
                                    JSONObject jsonObject = responseArray.getJSONObject(i);
                                    // This local courseId shadows the static field inside the
                                    // loop; ids are matched as strings, ignoring case.
                                    String courseId = jsonObject.optString("courseId", "0");
                                    String packagePath = jsonObject.optString("packagePath");

                                    for (CourseDataTable course : courseList) {
                                        if (courseId.equalsIgnoreCase(String.valueOf(course.id))) {
                                            course.packagePath = packagePath;
                                            break;
                                        }
                                    }
                                    // E.g. packagePath p is looked up at DOWNLOADED_FOLDER_PATH +
                                    // "/" + p; an empty packagePath is never requested and does
                                    // not clear isAllCourseDownloaded.
                                    String fileName = packagePath;
                                    filePath = DownloaderConstants.DOWNLOADED_FOLDER_PATH + "/" + fileName;
                                    Constants.printLine("OfflinePath", "" + filePath);
                                    boolean isCourseFolderExists = false;
                                    File fileOfCourse = new File(filePath);
                                    if (fileOfCourse.exists()) {
                                        isCourseFolderExists = true;
                                    }
                                    if (packagePath != null && !packagePath.isEmpty() && !isCourseFolderExists) {
                                        isAllCourseDownloaded = false;
                                        downloadPackageMetadata(packagePath, courseId);
                                    }

                                }
                                // State 2 wins whenever a zip download for this category and node
                                // is in progress; otherwise 3 when every listed folder exists and
                                // 4 when at least one was requested. An empty response array
                                // leaves the option unchanged.
                                if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                    //download IS in progress
                                    setDownloadOptionVisibility(2);
                                } else {
                                    if (isAllCourseDownloaded) {
                                        setDownloadOptionVisibility(3);

                                    } else {
                                        setDownloadOptionVisibility(4);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                    }
                    break;

                // Stores the zip download address and file size on the course named in
                // callBackData, then chooses the download option from the download status of all
                // non-test courses.
                case "getPackageMetadata":
                    JSONObject responseObject = new JSONObject(intent.getExtras().getString("getPackageMetadata"));
                    JSONObject callBackData = null;
                    try {
                        String callBackDataString = intent.getExtras().getString("callBackData");
                        callBackData = new JSONObject(callBackDataString);
                    } catch (JSONException ex) {
                        ex.printStackTrace();
                    }
                    if (callBackData != null && responseObject.optString("statusCode", "Error").equals("S001")) {
                        try {
                            String filePath = Sco_Helper.getZipFileDownloadURL(responseObject);
                            // fileSize stays a string, 0 when absent.
                            String fileSize = responseObject.optString("fileSize", "0");
                            String courseId = callBackData.getString("courseId");
                            if (courseList != null && courseList.size() > 0) {
                                for (CourseDataTable data : courseList) {
                                    if (courseId.equalsIgnoreCase(String.valueOf(data.id))) {
                                        data.packageSize = fileSize;
                                        data.zipFilePath = filePath;
                                        break;
                                    }
                                }
                                for (CourseDataTable dataTable : courseList) {
                                    if (!dataTable.isTestNode && dataTable.zipFilePath != null && !dataTable.zipFilePath.isEmpty()) {

                                    }
                                }
                                /*
                                 * check if all contents are downloaded
                                 * */
                                boolean isAllCoursesDownloaded = true;
                                // Test nodes are ignored; the first non-test course whose
                                // isDownloaded differs from the DOWNLOADED value marks the program
                                // as not fully downloaded. When all are downloaded the option is
                                // left unchanged.
                                for (CourseDataTable dataTable : courseList) {
                                    if (!dataTable.isTestNode && dataTable.isDownloaded !=
                                            CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                        isAllCoursesDownloaded = false;
                                        break;
                                    }
                                }
                                if (!isAllCoursesDownloaded) {
                                    if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                        //download IS in progress
                                        setDownloadOptionVisibility(2);
                                        return;
                                    } else {
                                        // For an OFFLINE program opened in ONLINE mode the
                                        // download starts at once through the same handler as the
                                        // download button; it is passed a null view, so that
                                        // handler can't rely on its argument.
                                        if (downloadType == ScoPlayer.PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == SCO_PLAYER_MODE.ONLINE) { // Call onClickofDownload Event
                                            onClickOfDownload.onClick(null);
                                            return;
                                        }
                                        // Otherwise state 1 is shown and the user starts the
                                        // download.
                                        setDownloadOptionVisibility(1);
                                    }
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                    break;

                /**
                 * Obtaining Encrypted User Id
                 */
                case "EncryptParams":
                    try {
                        JSONObject object = new JSONObject(intent.getExtras().getString(parcelType, ""));
                        encryptedUID = object.getString("encryptedString");
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                // A response that cannot be parsed or lacks S001 hides the feedback layout.
                case "GetFeedbackDetails":
                    JSONObject getFeedbackDetailsObject = null;
                    try {
                        getFeedbackDetailsObject = new JSONObject(stringData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (getFeedbackDetailsObject != null && getFeedbackDetailsObject.optString("statusCode", "").equalsIgnoreCase("S001")) {
                        // The layout shows only when program feedback is enabled in the app
                        // settings and the course is not being loaded, but isFeedBackEnabled is
                        // set on every successful response regardless of visibility.
                        if (!appSetting.isProgramFeedback() || isCourseToBeLoaded) {
                            feedbackLayout.setVisibility(View.GONE);

                         } else {
                            feedbackLayout.setVisibility(View.VISIBLE);
                       }
                        isFeedBackEnabled = true;
                            isFeedbackGiven = getFeedbackDetailsObject.optInt("isFeedBackGiven", 0);
                        try {
                            responseTestObject = getFeedbackDetailsObject;
                            if (isFeedbackGiven == 1) {
                                give_feedback_text.setText(getResources().getString(R.string.view_feedback_text));
                            } else {
                                give_feedback_text.setText(getResources().getString(R.string.give_feedback_text));
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        feedbackLayout.setVisibility(View.GONE);
                    }
                    break;

                /**
                 * Enroll User  To Training
                 */
                case "EnrollUserToTrainingEvent":
                    try {
                        // The progress dialog is dismissed first so it closes whatever the
                        // outcome.
                        ApplicationDialogManager.dismiss();
                        JSONObject enrollObject = new JSONObject(stringData);
                        String message = enrollObject.optString("message");
                        if (enrollObject.optString("statusCode", "").equalsIgnoreCase("S001")) {
                            try {
                                // Navigation happens only if callBackData parses as JSON, because
                                // that parse comes first in the same try; the page is opened with
                                // a new, empty CourseDataTable rather than data from the callback.
                                String callBackData1 = intent.getExtras().getString("callBackData");
                                JSONObject callBackObject = new JSONObject(callBackData1);
                                navigateToClassRoomTrainingPage(new CourseDataTable());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } else {
                            // On failure the server's own message is shown under the server error
                            // heading.
                            Constants.myLearnDialogWithMessage(context, message, getResources().getString(R.string.server_error_header),
                                    getResources().getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                /********************************SERVICE RATING CALL***********************************************/
                case "serviceSaveUserRating":
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject object = new JSONObject(intent.getExtras().getString(parcelType, ""));
                        // getString throws when statusCode is missing, and the catch only logs it,
                        // so neither dialog appears then.
                        if (object.getString("statusCode").equals("S001")) {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_success_message), getResources().getString(R.string.info),
                                    getResources().getString(R.string.ok), null, null, null);
                            // Only on success does the bar's current rating become input.rating;
                            // setRatingValue runs in both branches, on failure with input.rating
                            // unchanged.
                            input.rating = ratingBar.getRating();
                            setRatingValue();

                        } else {
                            Constants.myLearnDialogWithMessage(context, getResources().getString(R.string.rating_error_message), getResources().getString(R.string.info),
                                    getResources().getString(R.string.ok), null, null, null);
                            setRatingValue();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                case "getLanguageData":
                    try {
                        ApplicationDialogManager.dismiss();
                        JSONObject languageDataObject = new JSONObject(stringData);
                        // Success opens a language list built from languageCodes with this
                        // activity as the selection listener; optJSONArray yields null if the key
                        // is absent.
                        if (languageDataObject.getString("statusCode").equals("S001")) {
                            JSONArray languageCodesArray = languageDataObject.optJSONArray("languageCodes");
                            LanguagePopUpList languagePopUpList = new LanguagePopUpList(this, languageCodesArray, this);
                            languagePopUpList.showListPopup();

                        } else {
                            Toast.makeText(this, R.string.login_failed_to_fetch_language_message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception ex) {
                        ApplicationDialogManager.dismiss();
                        ex.printStackTrace();
                    }
                    break;
                case "GetVideoAnnotations":
                    try {
                        ApplicationDialogManager.dismiss();
                        // Annotations are marked loaded and the resources button re-enabled before
                        // parsing, so even a failed response unblocks the button.
                        isAnnotationsLoaded = true;
                        resoursesListNewPlayerButton.setClickable(true);
                        JSONObject object = new JSONObject(stringData);
                        if (object.getString("statusCode").equals("S001")) {

                            annotationsDetailModels = new ArrayList<>();
                            if (annotationsDetailModels.size() != 0) {
                                annotationsDetailModels.clear();
                            }
                            JSONArray annotationArray = object.getJSONArray("videoAnnotationsDetails");
                            // Sized to the annotation count so each index j lines up with
                            // annotationsDetailModels.get(j).
                            annotationTimesInSeconds = new double[annotationArray.length()];
                            if (annotationArray.length() != 0) {
                                for (int j = 0; j < annotationArray.length(); j++) {
                                    JSONObject jsonObject1 = annotationArray.optJSONObject(j);
                                    AnnotationsDetailsModel annotationsDetailsModel = new AnnotationsDetailsModel();
                                    annotationsDetailsModel.videoAnotationID = jsonObject1.optString("videoAnotationID");
                                    annotationsDetailsModel.assetID = jsonObject1.optString("assetID");
                                    annotationsDetailsModel.startTime = jsonObject1.optString("startTime");
                                    annotationsDetailsModel.endTime = jsonObject1.optString("endTime");
                                    annotationsDetailsModel.comments = jsonObject1.optString("comments");
                                    annotationsDetailsModel.fileAssetId = jsonObject1.optString("fileAssetId");
                                    annotationsDetailsModel.name = jsonObject1.optString("name");
                                    annotationsDetailsModel.location = jsonObject1.optString("location");
                                    annotationsDetailsModel.assetTypeID = jsonObject1.optString("assetTypeID");
                                    annotationsDetailsModel.type = jsonObject1.optString("type");
                                    annotationsDetailsModel.videoTime = jsonObject1.optString("videoTime");
                                    annotationsDetailsModel.groupID = jsonObject1.optString("groupID");
                                    annotationsDetailsModel.anotationQuestionURl = jsonObject1.optString("anotationQuestionURl");
                                    annotationsDetailModels.add(annotationsDetailsModel);

                                    // Stored as a whole number of seconds, since getTimeInSeconds
                                    // returns a long.
                                    long anotationTimeIn = getTimeInSeconds(annotationsDetailsModel.startTime);
                                    annotationTimesInSeconds[j] = anotationTimeIn;
                                }
                            }

                            // Progress details are read as text and parsed into their own object;
                            // a missing key throws, the catch only logs, and the video is not
                            // started.
                            JSONObject videoProgressJsonObject = new JSONObject(object.getString("videoProgressDetails"));
                            videoProgressDetailsList = new ArrayList<>();
                            VideoProgressDetails dataModel = new VideoProgressDetails();
                            if (videoProgressJsonObject.optString("isVideoCompleted") != null && !videoProgressJsonObject.optString("isVideoCompleted").isEmpty()) {
                                if (videoProgressJsonObject.optString("isVideoCompleted").equalsIgnoreCase("false")) {
                                    isVideoTracked = false;
                                } else {
                                    isVideoTracked = true;
                                }
                                dataModel.isVideoCompleted = videoProgressJsonObject.optString("isVideoCompleted");
                            }
                            // A resume time with a fractional part is cut at the first dot,
                            // converted with getTimeInSeconds, advanced by one second and
                            // formatted back with secondsConverts; e.g. 00:01:30.4 is cut to
                            // 00:01:30 before conversion. Values without a dot are kept as sent.
                            if (!videoProgressJsonObject.optString("videoResumeTime").isEmpty() && videoProgressJsonObject.optString("videoResumeTime").contains(".")) {
                                String videoResumeTime = videoProgressJsonObject.optString("videoResumeTime");
                                videoResumeTime = videoResumeTime.substring(0, videoResumeTime.indexOf("."));
                                long duration = getTimeInSeconds(videoResumeTime);
                                duration = duration + 1;
                                dataModel.videoResumeTime = secondsConverts((int) duration);
                            } else {
                                dataModel.videoResumeTime = videoProgressJsonObject.optString("videoResumeTime", "00:00:00");
                            }
                            // videoTime defaults to 0 and isSeekbarDraggable is copied as text;
                            // each response adds exactly one entry to a fresh
                            // videoProgressDetailsList.
                            dataModel.videoTime = videoProgressJsonObject.optString("videoTime", "0");
                            if (videoProgressJsonObject.optString("isSeekbarDraggable") != null) {
                                dataModel.isSeekbarDraggable = videoProgressJsonObject.optString("isSeekbarDraggable");
                            }
                            videoProgressDetailsList.add(dataModel);
                            // Per-video tracking state is reset before the new video is handed to
                            // the player, so nothing from the previous video carries over.
                            perviousVideoPausedTime = "00:00:00";
                            isExoPlayerSeeked = false;
                            isVideoEnded = false;
                            loadPerviousResourse = false;
                            // Math.random() is in [0, 1), so the product floors to 0 through
                            // 89999999 and adding 10000000 gives an eight-digit id; e.g. 0.5 gives
                            // 45000000 + 10000000 = 55000000.
                            videoTrackingSessionID = (long) Math.floor(Math.random() * 90000000) + 10000000L;

                            // The video plays only if the selected resource has a video path;
                            // otherwise a Resource not supported dialog appears and its OK button
                            // resets currentReferencePlayerId to 0.
                            if (playableContents.get(selectedResourcePosition).videoPath != null && !playableContents.get(selectedResourcePosition).videoPath.isEmpty()) {
                                setDataToPlayer(playableContents.get(selectedResourcePosition).videoPath);
                            } else {
                                Constants.myLearnDialogWithMessage(context, "Resource not supported", getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                currentReferencePlayerId = 0;
                                            }
                                        }, null, null);
                            }

                        } else {
                            Constants.myLearnDialogWithMessage(context, "Error while getting annotations, please try again", getResources().getString(R.string.server_error_header),
                                    getResources().getString(R.string.ok), null, null, null);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;

                // Builds the content address from LMS_REPOSITORY_URL, the selected asset path and
                // the returned XApiUrl as the endpoint query value, then loads the inherited
                // launchUrl; nothing is loaded when the asset path is empty.
                case "GetXAPIUrl":
                    try {
                        ApplicationDialogManager.dismiss();
                        String response = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(response);
                        String xAPIUrl = jsonObject.getString("XApiUrl");
                        Constants.printLine("GET_VIDEO_GETXAPIURL", xAPIUrl);

                        if (playableContents.get(selectedResourcePosition).assetPath != null && !playableContents.get(selectedResourcePosition).assetPath.isEmpty()) {
                            scoContentPath = WebServiceURL.Companion.getLMS_REPOSITORY_URL() + playableContents.get(selectedResourcePosition).assetPath + "?endpoint=" + xAPIUrl;
                            loadUrl(launchUrl);

                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;


                // Tracking results are only logged; neither status changes the player.
                case "UpdateVideoTrackingData":
                    try {

                        String response = intent.getExtras().getString(parcelType, "");
                        JSONObject jsonObject = new JSONObject(response);
                        String trackingStatus = jsonObject.getString("statusCode");
                        if (trackingStatus.equals("S001")) {
                            Constants.printLine("UPDATE_VIDEO_TRACKING_DATA", "S001");
                        } else {
                            Constants.printLine("UPDATE_VIDEO_TRACKING_DATA", "E001");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

}
