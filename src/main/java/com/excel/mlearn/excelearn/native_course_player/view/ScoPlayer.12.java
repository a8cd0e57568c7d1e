/*
 * Runs course playback in an activity that shows SCO content in a web view and non-SCO items
 * (documents, video, tests) in their own views. Progress is tracked by copying a progress row
 * built from the static session fields, giving it one element name and value, and inserting it in
 * the background. A delayed upload of that progress follows each insert. Completion flags are kept
 * in two places, the per-course content map and the current playable list, and both are updated
 * together. Those flags, rolled up over the course list, decide whether the feedback and rating
 * views are shown.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastReceiver;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncInputObj;
import com.excel.mlearn.excelearn.database.sco_player.ScoPlayerAsyncOperation;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonDataService;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.json.JSONObject;

/**
 * Gesture, menu, seek bar, player, volume, language and test-player callbacks all arrive here, so
 * one instance coordinates every view and player on the screen.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * ONLINE mode is the only one in which losing the network triggers the offline prompt or the
     * no-network overlay.
     */
    public enum SCO_PLAYER_MODE {ONLINE, OFFLINE};

    /**
     * Compared in handleNetworkChange to decide whether a network loss needs handling.
     */
    private SCO_PLAYER_MODE presentPlayerMode;
    private ConstraintLayout feedbackLayout;
    private TextView noNetworkTextView;
    private ConstraintLayout topNavBar, bottomNavBar, transparentnoNetworkView, nonScoParentView;
    private SystemWebView webView;
    private ImageView nonScoContentImage;
    Handler exoPlayerHandler;
    final Runnable exoPlayerRunnable;
    private YouTubePlayer youTubePlayer;
    private int currentReferencePlayerId;
    /**
     * Set while the document launcher view covers the player, and cleared when it is hidden.
     */
    private boolean showingNonScoLauncherView;
    private Handler nonScoTimeTracker;
    private Runnable saveNonScoUsageTime;
    /**
     * Reset to zero whenever the tracker is started or cancelled.
     */
    private int nonScoTrackedSeconds;
    private ScoPlayerInput input;

    /**
     * Shared statically across instances; handleNetworkChange uses its own context parameter
     * instead.
     */
    public static Context context;
    private String className;
    public static Context applicationContext;
    private PopupWindow popupWindowOfResources;
    private TextView nonScoContentText;

    /**
     * Session identifiers copied into every progress row by getScoTrackableObj, so they must be
     * set before any tracking call.
     */
    public static String appCode;
    public static String productId;
    public static String courseAssetId;
    public static int courseId;
    public static String CSAssetId;
    public static String userId;
    public static String batchId;
    public static String packageId;
    public static String sessionCourseID;
    public static String courseUserId;
    private DatabaseBroadcastReceiver dbReciever;
    private RecyclerView courseRecyclerView;
    private List<CourseDataTable> courseList;
    private List<ResourceDataTable> playableContents;
    /**
     * Index into courseList, and also the key used to look up the selected course's contents in
     * allCourseContents.
     */
    public int selectedCoursePosition;
    private RecyclerView resourceList;
    public int selectedResourcePosition;
    private boolean isNonScoContent;
    private boolean containsOnlyTest;
    private boolean containsOnlyCLT;
    private boolean isFullScreenEnabled;
    private ExoPlayer exoPlayer;

    /**
     * Keyed by course id; each list holds that course's resources, and completion flags are
     * mirrored here from playableContents.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents;

    /**
     * Any failure during unregistering, such as a receiver that was never registered, is printed
     * and ignored.
     */
    private void unRegisterBroadcastReceiverForDownloadDatabase() {
        try {
            if (dbReciever != null)
                context.unregisterReceiver(dbReciever);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts its work to the UI thread, because it updates adapters and views. An exception at any
     * step is printed and skips every later step, including the upload.
     */
    public void setCompletedStatusToAsset(final int position) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    JCommunicatorPlugin.print("setCompletedStatusToAsset position : " + position);
                    // Marks the item in the current playable list and, below, the matching item in
                    // the global map, so the two stay in step.
                    playableContents.get(position).isComplete = "True";
                    int resourceGlobalPosition = findResourcePositionById(playableContents.get(position).assetId);
                    List<ResourceDataTable> globalContentList = allCourseContents.get(courseList.get(selectedCoursePosition).id);
                    ResourceDataTable resourceDataTable = globalContentList.get(resourceGlobalPosition);
                    resourceDataTable.isComplete = "True";
                    // The resource list adapter is refreshed only while its popup is showing.
                    if (popupWindowOfResources != null && popupWindowOfResources.isShowing() && resourceList != null) {
                        ((ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter()).updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                        resourceList.getAdapter().notifyDataSetChanged();

                    }
                    int index = -1;
                    for (CourseDataTable node : courseList) {
                        index++;
                        // Matches the course whose id equals the resource's courseID, which is
                        // parsed from a string and throws if it is not numeric.
                        if (node.id == Integer.parseInt(resourceDataTable.courseID)) {
                            // A course with several contents reaches 100 only once every playable
                            // item is complete. A course with one content reaches 100 as soon as
                            // that item is marked.
                            if (allCourseContents.get(node.id).size() > 1) {
                                if (isAllPlayableContentCompleted()) {
                                    node.nodeCompletionPercent = "100";
                                    ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(index);
                                }
                            } else {
                                node.nodeCompletionPercent = "100";
                                ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(index);
                            }

                        }

                    }
                    // Shows feedback and rating once everything is complete, and hides the
                    // feedback layout otherwise.
                    if (isAllCourseCompleted()) {
                        checkFeedback();
                        setRatingValue();
                    } else {
                        feedbackLayout.setVisibility(View.GONE);
                    }
                    // Always records the completion, even when the course as a whole is not yet
                    // complete.
                    uploadCompletionStatus();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Returns true for an empty list. Stops at the first item whose isComplete is not "True",
     * compared ignoring case.
     */
    private boolean isAllPlayableContentCompleted() {
        boolean value = true;
        for (int i = 0; i < playableContents.size(); i++) {
            if (playableContents.get(i).isComplete.equalsIgnoreCase("True")) {
                value = true;
            } else {
                value = false;
                break;
            }
        }
        return value;
    }

    /**
     * In non-SCO mode both halves must be complete. The SCO half starts false and is only checked
     * when there is more than one course, so a single-course list gives false. Likewise a null
     * allCourseContents leaves both at their start values and gives false. Any exception makes the
     * method return true.
     */
    private boolean isAllCourseCompleted() {
        try {
            if (isNonScoContent) {
                boolean isScoContentCompleted = false;
                boolean isNonScoContentCompleted = true;
                if (allCourseContents != null) {
                    if (courseList.size() > 1) {
                        isScoContentCompleted = checkScoCompletion();
                    }
                    for (int i = 0; i < allCourseContents.get(courseList.get(selectedCoursePosition).id).size(); i++) {
                        // Exact, case-sensitive match on "True", unlike the ignore-case checks
                        // elsewhere.
                        if (!allCourseContents.get(courseList.get(selectedCoursePosition).id).get(i).isComplete.equals("True")) {
                            isNonScoContentCompleted = false;
                            break;
                        }
                    }

                }
                return isScoContentCompleted && isNonScoContentCompleted;
            } else {
                return checkScoCompletion();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Every course must pass its own rule; an empty list passes.
     */
    private boolean checkScoCompletion() {
        for (int i = 0; i < courseList.size(); i++) {
            CourseDataTable courseField = courseList.get(i);
            if (courseField.isTestNode) {
                // A test node passes if it is completed or if its submissions are over.
                if (!courseField.isTestCompleted && !courseField.isSubmitionsOver) {
                    return false;
                }
            } else if (courseField.isCLTNode) {
                // CLT nodes compare progression as text to "100.00", so "100" would fail here.
                if (!courseField.progression.equalsIgnoreCase("100.00"))
                    return false;
            } else {
                // A plain node fails on a null percent and on any text other than exactly "100".
                if (courseField.nodeCompletionPercent == null)
                    return false;
                if (!courseField.nodeCompletionPercent.equals("100")) {
                    return false;
                }
            }

        }
        return true;
    }

    /**
     * A zero position records nothing. Any other value is stored as the session time on a fresh
     * copy of the progress row.
     */
    private void trackNonSco(String lastPlayerPos) {
        if (lastPlayerPos.equals("00:00:00")) {
            return;
        }
        JCommunicatorPlugin.print("trackNonSco " + lastPlayerPos);
        ScoUserProgressDataTable userProgressObj = getScoTrackableObj();
        if (userProgressObj == null) {
            return;
        }
        // Works on a copy so that the returned template row itself is never changed.
        userProgressObj = userProgressObj.getCopy();

        userProgressObj.elementName = "cmi.core.session_time";
        userProgressObj.elementValue = lastPlayerPos;
        insertScoTrackableObject(userProgressObj);
    }

    private void uploadCompletionStatus() {
        // insert completion status into database

        JCommunicatorPlugin.print("uploadCompletionStatus");
        ScoUserProgressDataTable userProgressObj = getScoTrackableObj();
        if (userProgressObj == null) {
            return;
        }
        // Same copy-then-set pattern as trackNonSco, but the row stores the lesson status
        // "completed".
        userProgressObj = userProgressObj.getCopy();

        userProgressObj.elementName = "cmi.core.lesson_status";
        userProgressObj.elementValue = "completed";
        insertScoTrackableObject(userProgressObj);
    }

    /**
     * Does nothing while the update flag is off. The insert needs applicationContext, but the
     * upload timer below is scheduled even when the insert was skipped.
     */
    private void insertScoTrackableObject(final ScoUserProgressDataTable userProgressObj) {
        if (!JCommunicatorPlugin.IS_UPDATE_TRACK_DATA) {
            return;
        }
        if (applicationContext != null) {
            ScoPlayerAsyncInputObj obj = new ScoPlayerAsyncInputObj();
            obj.userProgress = userProgressObj;
            // Runs on the thread pool, so several inserts may run in parallel rather than one
            // after another.
            new ScoPlayerAsyncOperation(applicationContext, "insertScoRecords")
                    .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, obj);
        }

        // Each call makes a new Timer. After 500 ms it starts the upload on the UI thread, which
        // gives the insert time to run but does not wait for it.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ScoDataSyncManager.getInstance(ScoPlayer.this).uploadProgressData();
                    }
                });

            }
        };
        timer.schedule(task, 500);
    }


    /**
     * Copies the static session fields into a new row and stamps it with the current time. Callers
     * treat a null return, which happens after an exception, as a reason to stop.
     */
    private ScoUserProgressDataTable getScoTrackableObj() {
        ScoUserProgressDataTable scoUserProgressDataTable = new ScoUserProgressDataTable();
        try {
            scoUserProgressDataTable.appCode = appCode;
            scoUserProgressDataTable.productID = productId;
            scoUserProgressDataTable.courseAssetID = courseAssetId;
            scoUserProgressDataTable.courseID = String.valueOf(courseId);
            scoUserProgressDataTable.CSAssetID = CSAssetId;
            scoUserProgressDataTable.userID = userId;
            scoUserProgressDataTable.batchID = batchId;
            scoUserProgressDataTable.packageID = packageId;
            scoUserProgressDataTable.sessionCourseID = sessionCourseID;
            scoUserProgressDataTable.courseUserId = courseUserId;
            String dateFormat = "yyyy/MM/dd HH:mm:ss";
            // The English locale keeps the digits and separators in the "yyyy/MM/dd HH:mm:ss"
            // format the same on every device locale.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormat, Locale.ENGLISH);
            scoUserProgressDataTable.insertedDate = simpleDateFormat.format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return scoUserProgressDataTable;
    }


    /**
     * Acts only when the network is down in ONLINE mode. It finds the course whose id equals
     * courseId, stops after that match, and then either offers offline play or shows the overlay.
     */
    private void handleNetworkChange(Context context, Intent intent) {
        try {
            if (!Constants.isNetworkAvailable(this)) {
                if (presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {

                    for (CourseDataTable courseDataTable : courseList) {
                        if (courseDataTable.id == courseId) {
                            // A downloaded course gets a dialog whose OK button calls initData. A
                            // course that is not downloaded gets the no-network overlay instead.
                            if (courseDataTable.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                Constants.myLearnDialogWithMessage(context, context.getResources().getString(R.string.no_network_play_offline),
                                        context.getResources().getString(R.string.no_network_text), context.getResources().getString(R.string.ok), new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                initData();
                                            }
                                        }, "Cancel", null);
                            } else {

                                showNoNetworkViewOnWebView();
                            }
                            break;
                        }
                    }
                }
            }
            // Once the network is back and both content flags are set, the overlay text changes to
            // a reload prompt.
            if (Constants.isNetworkAvailable(this) && containsOnlyTest && containsOnlyCLT) {
                noNetworkTextView.setText(getResources().getString(R.string.click_to_reload));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoNetworkViewOnWebView() {
        // The overlay is shown only when both containsOnlyTest and containsOnlyCLT are true.
        if (containsOnlyTest && containsOnlyCLT) {
            transparentnoNetworkView.bringToFront();
            noNetworkTextView.setText(getResources().getString(R.string.no_network_text));
            transparentnoNetworkView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Raises the two bars and then the web view, so the web view ends up on top. INVISIBLE keeps
     * the overlay's layout space.
     */
    private void hideNoNetworkViewOnWebView() {
        topNavBar.bringToFront();
        bottomNavBar.bringToFront();
        webView.bringToFront();
        transparentnoNetworkView.setVisibility(View.INVISIBLE);

    }

    /**
     * The tag defaults to ".html" and is replaced by a type key matched on the lowercased asset
     * path. For example, "Notes.PDF" becomes "notes.pdf" and gets ".pdf", while ".pptx", ".docx"
     * and ".xlsx" share the tags of their shorter forms.
     */
    private void showNonScoView() {
        nonScoParentView.bringToFront();
        nonScoParentView.setVisibility(View.VISIBLE);
        scoNavigationBarsMode(false);
        showingNonScoLauncherView = true;
        nonScoContentImage.setTag(".html");
        if (playableContents != null && playableContents.get(selectedResourcePosition) != null) {
            try {
                // A null assetPath throws here; the catch leaves the default icon, text and
                // ".html" tag.
                String assetPath = playableContents.get(selectedResourcePosition).assetPath.toLowerCase();
                if (assetPath.endsWith(".pdf")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_pdf));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_pdf));
                    nonScoContentImage.setTag(".pdf");

                } else if (assetPath.endsWith(".ppt") || assetPath.endsWith(".pptx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_ppt));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_ppt));
                    nonScoContentImage.setTag(".ppt");
                } else if (assetPath.endsWith(".doc") || assetPath.endsWith(".docx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_doc));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_doc));
                    nonScoContentImage.setTag(".doc");
                } else if (assetPath.endsWith(".xls") || assetPath.endsWith(".xlsx")) {
                    nonScoContentImage.setImageDrawable(getResources().getDrawable(R.drawable.ic_excel));
                    nonScoContentText.setText(getResources().getString(R.string.click_here_to_view_excel));
                    nonScoContentImage.setTag(".xls");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Restores the bars to whatever the current full-screen setting asks for.
     */
    private void hideNonScoView() {
        showingNonScoLauncherView = false;
        scoNavigationBarsMode(isFullScreenEnabled);
        nonScoParentView.setVisibility(View.INVISIBLE);
    }


    /**
     * Sends a POST only when the network is available. Its response comes back through the data
     * service under the name "GetFeedbackDetails".
     */
    private void downloadFeedback() {
        try {
            if (Constants.isNetworkAvailable(this)) {
                CommonDataService commonDataService = new CommonDataService(this, className,
                        "GetFeedbackDetails", new JSONObject());
                String url = TestPlayerConstants.SERVICE_GET_FEEDBACK_DETAILS;
                commonDataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, url, Sco_Helper.getFeedbackDownloadInput(input));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes any pending run from the old handler before replacing it, so two save loops never
     * run at once. The first run comes 2 seconds later, and the new Handler binds to the calling
     * thread's looper.
     */
    private void initNonScoTracker() {
        if (nonScoTimeTracker != null) {
            nonScoTimeTracker.removeCallbacks(saveNonScoUsageTime);
        }
        nonScoTimeTracker = new Handler();
        nonScoTrackedSeconds = 0;
        nonScoTimeTracker.postDelayed(saveNonScoUsageTime, 2000);
    }

    /**
     * Stops pending saves and clears the count; the handler is kept and reused.
     */
    private void cancelNonScoTracker() {
        if (nonScoTimeTracker != null) {
            nonScoTimeTracker.removeCallbacks(saveNonScoUsageTime);
        }
        nonScoTrackedSeconds = 0;
    }

    /**
     * The chosen language is not read here; the selected course's offline metadata is simply
     * reloaded.
     */
    @Override
    public void onItemClick(String language) {
        loadOfflineMetadata(courseList.get(selectedCoursePosition));
    }

    @Override
    public void onTestSubmit(boolean isTestSubmited) {
        // Result code 901 resumes whichever player was active: id 1 means ExoPlayer and id 2 means
        // YouTube, as set by getPlayerType. Any other code pauses playback and reloads the
        // courses, but only when the network is available; without it nothing happens.
        if (TestInput.INSTANCE.getResultCode() == 901) {
            if (currentReferencePlayerId == 2) {
                resumePlayYouTubePlayer();
            } else if (currentReferencePlayerId == 1) {
                exoPlayer.setPlayWhenReady(true);
                startPlayer();
                // Starts the position runnable right away.
                exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
            }
        } else if (Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.show(this);
            if (currentReferencePlayerId == 1) {
                if (exoPlayer != null) {
                    pausePlayer();
                }
            }
            if (currentReferencePlayerId == 2) {
                if (youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                }
            }
            downloadCourses();
        }

    }

    @Override
    public void onTestClose(boolean closed) {
        // Closing is handled exactly as a submit; the flag is passed on but the submit handler
        // does not read it.
        onTestSubmit(closed);
    }

    /**
     * Parses both the position and "00:00:00" in the same pattern and zone and subtracts the two.
     * For example, "01:02:03" gives 3600 + 120 + 3 = 3723. An empty string or a parse failure
     * gives 0.
     */
    private long getTimeInSeconds(String lastPlayPos) {
        long seconds = 0;
        if (lastPlayPos.isEmpty())
            return 0;
        DateFormat date = new SimpleDateFormat("HH:mm:ss");
        try {
            String timeZeroStr = "00:00:00";
            Date timeZero = date.parse(timeZeroStr);
            Date lastPlayerPosition = date.parse(lastPlayPos);
            seconds = (lastPlayerPosition.getTime() - timeZero.getTime()) / 1000;
            Constants.printLine("seconds", seconds + " ");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return seconds;
    }

    /**
     * Paths ending in the ExoPlayer or Wowza type string give 1; everything else gives 2, which is
     * the YouTube player.
     */
    private int getPlayerType(String assetPath) {
        return assetPath.endsWith(Constants.VIDEO_PLAYER_TYPE.EXOPLAYER.getTypeString())
                || assetPath.endsWith(Constants.VIDEO_PLAYER_TYPE.WOWZA.getTypeString()) ? 1 : 2;
    }
}
