/*
 * Hosts a Cordova web view that plays course content and switches between a web loader page and
 * native video players, an ExoPlayer when currentReferencePlayerId is 1 and a YouTube player when
 * it is 2. Closing goes through onClickOfClose, which releases the active player, loads the loader
 * page, sets finishPlayer and then calls loadPathToObjectTag; that method's countdown later calls
 * hideCoursePlayerView to show the course list. Static fields such as context, finishPlayer,
 * loadNextContextAutoTriggered and the loader URLs are shared across instances and read from timer
 * callbacks. Toolbars are toggled by double taps, a CountDownTimer and a delayed TimerTask, and
 * onActivityResult resumes, pauses, downloads or jumps to a bookmark depending on the request
 * code.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ContentHandler;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener,
        BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener,
        LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    /**
     * Request code for the non-SCO launcher; when a result arrives with it, onActivityResult only
     * stops the non-SCO tracker and returns before any other request-code handling.
     */
    private final static int ACTIVITY_NONSCO_LAUNCHER_CODE = 678;
    /**
     * Static, so the navigation timer's onFinish can test it; onDestroy sets it to null, so a
     * timer that fires after destruction takes the hide-and-dismiss branch.
     */
    public static Context context;
    /**
     * Chooses the navigation delay in loadPathToObjectTag: 3000 ms when true, 100 ms otherwise.
     */
    public static boolean isScoContentDetected;
    public static String scoContentPath;
    int bookmarkSelectedResourcePosition;
    public int selectedCoursePosition;
    WebView webViewAnn;
    AppSetting appSetting;
    /**
     * Swipe thresholds for onFling: distance in pixels between the down and up events, and the
     * fling velocity as reported by GestureDetector, in pixels per second.
     */
    private final static int SWIPE_MIN_DISTANCE = 100;
    private final static int SWIPE_THRESHOLD_VELOCITY = 800;
    /**
     * Static and reassigned on every loadPathToObjectTag call; only its onFinish does work.
     */
    private static CountDownTimer scoNavigationTimer;
    public static String scoLoaderPageOnline;
    public static String scoLoaderPageOffline;
    /**
     * Copied into scoContentPath when the player is closed.
     */
    public static String scoLoaderPage;
    /**
     * Auto-hide countdown for the toolbars, built by setTimer from millisInFuture and
     * countDownInterval; isRunning is true while it is ticking.
     */
    CountDownTimer timer;
    private ScoMetadata scoMeta;
    private boolean isFeedBackEnabled;
    private SystemWebView webView;
    private ConstraintLayout parentView;
    private ConstraintLayout scoPlayerParentLayout;
    private ConstraintLayout playerHolderLayout;
    private ConstraintLayout feedbackLayout;
    private ConstraintLayout courseContentView;
    private ConstraintLayout double_tap_layout;
    private ConstraintLayout youTubeControlLayout;
    private ConstraintLayout topLayoutYouTubeControl;
    private ConstraintLayout topNavBar;
    private ConstraintLayout bottomNavBar;
    private ImageButton closeButton;
    private ImageButton expandCollapseButton;
    private ImageButton resoursesListNewPlayerButton;
    private boolean isFullScreenEnabled;
    private boolean isFullScreen;
    private boolean isToolbarOverlayed;
    private boolean showingNonScoLauncherView;
    private String className;
    private Map<Integer, List<ResourceDataTable>> allCourseContents;
    private Handler mHandler;
    private Handler mVideoTrackHandler;
    boolean isRunning, needToSetFeebBackVisible, isCourseToBeLoaded;
    long millisInFuture, countDownInterval;
    /**
     * Static flags read by the navigation timer: finishPlayer routes it to hiding the player, and
     * loadNextContextAutoTriggered, if true when the timer fires, suppresses the fallback call to
     * loadNextContent.
     */
    private static boolean loadNextContextAutoTriggered, finishPlayer;
    /**
     * Which native player is active: 1 selects the ExoPlayer branches and 2 the YouTube branches
     * throughout this class.
     */
    private int currentReferencePlayerId;
    private BroadcastReceiver networkChangeReceiver;
    private BroadcastReceiver receiver;
    private Runnable runnable, videoTrackAbleThread;
    /**
     * Converted to a time string by Sco_Helper and passed to trackNonSco in onDestroy.
     */
    private int nonScoTrackedSeconds;
    private YouTubePlayer youTubePlayer;
    private List<ResourceDataTable> playableContents;
    private ExoPlayer exoPlayer;
    private List<CourseDataTable> courseList;
    private RecyclerView courseRecyclerView;
    Handler exoPlayerHandler;
    /**
     * Re-posts itself every 500 ms on exoPlayerHandler until its callbacks are removed;
     * onActivityResult starts the loop with a zero delay when playback resumes.
     */
    final Runnable exoPlayerRunnable = new Runnable() {
        @Override
        public void run() {
            exoPlayerHandler.postDelayed(this, 500);
        }
    };


    /**
     * Advances to the next content: file assets load immediately, while other assets start a
     * countdown that either hides the player (when closing) or falls back to loadNextContent if
     * nothing else triggered the load.
     */
    private void loadPathToObjectTag() {

        if (scoMeta.assetType == ScoMetadata.ASSET_TYPE.FILE) {
            // The feedback flag is consumed once: if set, the feedback view is shown and the flag
            // cleared, otherwise the view is hidden.
            if (needToSetFeebBackVisible) {
                findViewById(R.id.feedback_container).setVisibility(View.VISIBLE);
                needToSetFeebBackVisible = false;
            } else {
                findViewById(R.id.feedback_container).setVisibility(View.GONE);
            }
            loadNextContent();
        } else {
            // Example: with isScoContentDetected false the countdown fires after 100 ms; with it
            // true it waits 3000 ms, giving loaded content time to report progress first.
            long finalScoNavigationTime = 100;
            if (!isScoContentDetected) {
                finalScoNavigationTime = 100;
            } else {
                finalScoNavigationTime = 3000;
            }

            // Tick interval equals the total duration and onTick is empty, so only onFinish has an
            // effect.
            ScoPlayer.scoNavigationTimer = new CountDownTimer(finalScoNavigationTime, finalScoNavigationTime) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    // A null context means onDestroy has run, so the player is hidden and any
                    // dialog dismissed instead of loading more content.
                    if (context != null) {
                        if (finishPlayer) {
                            hideCoursePlayerView();
                            if (ApplicationDialogManager.isShowing()) {
                                ApplicationDialogManager.dismiss();
                            }
                        } else {
                            // If the load was already triggered before the timer fires, nothing
                            // more is done; otherwise the fallback message is printed and the next
                            // content is loaded directly.
                            if (!loadNextContextAutoTriggered) {
                                if (needToSetFeebBackVisible) {
                                    findViewById(R.id.feedback_container).setVisibility(View.VISIBLE);
                                    needToSetFeebBackVisible = false;
                                } else {
                                    findViewById(R.id.feedback_container).setVisibility(View.GONE);
                                }
                                JCommunicatorPlugin.print("Failed to track last content progression");
                                ScoPlayer.loadNextContent();
                            }
                        }
                    } else {
                        hideCoursePlayerView();
                        if (ApplicationDialogManager.isShowing()) {
                            ApplicationDialogManager.dismiss();
                        }
                    }
                }
            }.start();

            // While closing, no next URL is requested and the timer alone ends the session;
            // otherwise the auto-trigger flag is cleared just after the timer starts, so the
            // timer's fallback fires unless the flag is set true again before it expires.
            if (!finishPlayer) {
                loadNextContextAutoTriggered = false;

                loadNextContentURL();
            }
        }
    }


    /**
     * handle onclick listener event of close button in course player toolbar
     */
    public void onClickOfClose(View view) {
        // Closing needs a network connection; without one a message is shown and the player stays
        // open.
        if (Constants.isNetworkAvailable(this)) {

            // When no course is loaded, the close falls through to the default back behaviour and
            // the activity is left.
            if (isCourseToBeLoaded) {

                if (isFullScreen) {
                    changeOrientationToFullScreen();
                }

                // Tracking callbacks are removed before pausing and releasing, so queued runnables
                // do not run against a released player; the field is then nulled so later null
                // checks skip it.
                if (currentReferencePlayerId == 1) {
                    if (exoPlayer != null) {
                        mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                        pausePlayer();
                        releasePlayer();
                        exoPlayer = null;
                    }
                } else if (currentReferencePlayerId == 2) {
                    if (youTubePlayer != null) {
                        mHandler.removeCallbacks(runnable);
                        mVideoTrackHandler.removeCallbacks(videoTrackAbleThread);
                        pausePlayYouTubePlayer();
                        youTubePlayer.release();
                        youTubePlayer = null;
                    }
                }

                // The view and loader-page changes run on the UI thread; the order inside matters
                // because loadPathToObjectTag reads finishPlayer.
                this.runOnUiThread(() -> {

                    // Remembers that feedback was visible so a later loadPathToObjectTag call on
                    // the non-closing path can show it again.
                    if (findViewById(R.id.feedback_container).getVisibility() == View.VISIBLE) {
                        needToSetFeebBackVisible = true;
                        findViewById(R.id.feedback_container).setVisibility(View.GONE);
                    }

                    setVisibleStatusForAllViews(false);

                    scoContentPath = scoLoaderPage;

                    // load the offline or the online loader page depending on the download status
                    if (scoMeta.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                        loadUrl(scoLoaderPageOffline);
                    } else {
                        loadUrl(scoLoaderPageOnline);
                    }

                    ApplicationDialogManager.show(this, getResources().getString(R.string.pleaseWait));
                    isCourseToBeLoaded = false;
                    // Set before loadPathToObjectTag so its countdown hides the player and
                    // dismisses the please-wait dialog, and so loadNextContentURL is skipped.
                    finishPlayer = true;
                    loadPathToObjectTag();
                });
            } else {
                super.onBackPressed();
            }
        } else {
            Constants.showNoNetworkAvailableMessage(this);
        }

    }

    /**
     * hide the course player and show the course content view
     */
    public void hideCoursePlayerView() {
        // while closing set the course content view visible and other view as hidden
        courseContentView.setVisibility(View.VISIBLE);
        // Feedback appears only when both this player's flag and the program feedback setting are
        // true.
        scoPlayerParentLayout.setVisibility(View.GONE);
        playerHolderLayout.setVisibility(View.GONE);
        if (isFeedBackEnabled && appSetting.isProgramFeedback()) {
            feedbackLayout.setVisibility(View.VISIBLE);
        } else {
            feedbackLayout.setVisibility(View.GONE);
        }
    }

    /**
     * handle onclick listener event of menu button in course player toolbar
     */
    public void onClickOfShowNodeList(View view) {
        showResourcesPopup(view);
    }

    /**
     * handle onclick listener event of expand collapse in course player toolbar
     */
    public void onClickOfExpandCollapse(View view) {
        if (showingNonScoLauncherView) {
            return;
        }
    }

    /**
     * In full screen the button shows the collapse icon and the bars are scheduled to drop behind
     * the web view; otherwise the bars are raised above other children and the expand icon shown.
     */
    private void scoNavigationBarsMode(boolean fullScreen) {
        if (fullScreen) {
            expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));
            AnimateToolbarsForHide();
        } else {
            parentView.bringChildToFront(topNavBar);
            parentView.bringChildToFront(bottomNavBar);
            parentView.requestLayout();
            expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            if (newConfig != null) {
                // Only landscape and portrait are handled; any other orientation value leaves the
                // layout unchanged.
                if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    changeToLandscape();
                } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    changeToPortrait();
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void createViews() {
        this.appView.getView().requestFocusFromTouch();
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // Toggles the bars: while the countdown runs, a double tap cancels it and hides them;
        // otherwise it shows them on top and restarts the countdown.
        if (isRunning) {
            isRunning = false;
            // timer is non-null here because isRunning only becomes true from a tick of a timer
            // made by setTimer.
            timer.cancel();
            topNavBar.setVisibility(View.GONE);
            bottomNavBar.setVisibility(View.GONE);
            parentView.requestLayout();
        } else {
            if (parentView != null) {
                topNavBar.setVisibility(View.VISIBLE);
                bottomNavBar.setVisibility(View.VISIBLE);
                parentView.bringChildToFront(topNavBar);
                parentView.bringChildToFront(bottomNavBar);
                parentView.requestLayout();
            }
            setTimer();
        }

        return true;
    }

    private void setTimer() {
        // Each tick keeps isRunning true; when the countdown ends the bars and the double-tap
        // layout are hidden, plus the YouTube controls when in full screen with player 2.
        timer = new CountDownTimer(millisInFuture, countDownInterval) {

            public void onTick(long millisUntilFinished) {

                isRunning = true;
            }

            public void onFinish() {
                isRunning = false;

                if (isFullScreen && currentReferencePlayerId == 2) {
                    youTubeControlLayout.setVisibility(View.GONE);
                    topLayoutYouTubeControl.setVisibility(View.GONE);
                    resoursesListNewPlayerButton.setVisibility(View.GONE);
                }

                topNavBar.setVisibility(View.GONE);
                bottomNavBar.setVisibility(View.GONE);
                double_tap_layout.setVisibility(View.GONE);
                parentView.requestLayout();
            }
        }.start();


    }


    /**
     * Handles the results of the non-SCO launcher, player resume, download,
     * bookmark selection and storage permission requests.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);

            // returned from the non-SCO launcher
            if (requestCode == ACTIVITY_NONSCO_LAUNCHER_CODE) {
                cancelNonScoTracker();
                return;
            }

            // Resumes whichever player is active and restarts the 500 ms ExoPlayer polling loop
            // for player 1.
            if (requestCode == 901) {
                if (currentReferencePlayerId == 2) {
                    resumePlayYouTubePlayer();
                } else if (currentReferencePlayerId == 1) {
                    exoPlayer.setPlayWhenReady(true);
                    startPlayer();
                    exoPlayerHandler.postDelayed(exoPlayerRunnable, 0);
                }
                return;
            }

            // On success with a network, shows a progress dialog, pauses any active player and
            // starts downloading.
            if (requestCode == 999 && resultCode == RESULT_OK) {
                if (Constants.isNetworkAvailable(this)) {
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
            if (requestCode == 900) {
                // The receiver is registered again for the className action whatever the result;
                // only an OK result with a network pauses playback and downloads.
                registerReceiver(receiver, new IntentFilter(className));
                if (resultCode == RESULT_OK) {
                    if (Constants.isNetworkAvailable(this)) {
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
            }


            if (requestCode == 100 && data != null) {
                if (data.hasExtra("BookmarkSelectedCourseId")) {
                    // Missing extras default to -1; the resource id is turned into a string, e.g.
                    // 42 becomes "42", to compare with assetId.
                    int bookmarkSelectedCourseId = data.getIntExtra("BookmarkSelectedCourseId", -1);
                    String bookmarkSelectedResourceId = "" + data.getIntExtra("BookmarkSelectedResourceId", -1);
                    int bookmarkSelectedCoursePosition = -1;

                    // No break, so if several courses share the id the last matching index wins;
                    // if none match the position stays -1.
                    for (int i = 0; i < courseList.size(); i++) {
                        if (courseList.get(i).id == bookmarkSelectedCourseId) {
                            bookmarkSelectedCoursePosition = i;
                        }
                    }

                    // The first resource whose assetId matches is taken; if none match, the
                    // previous position is kept.
                    for (int i = 0; i < playableContents.size(); i++) {
                        if (playableContents.get(i).assetId.equals(bookmarkSelectedResourceId)) {
                            bookmarkSelectedResourcePosition = i;
                            break;
                        }
                    }

                    // The jump happens only if the bookmarked course id is a key of
                    // allCourseContents; then the course is loaded and the list adapter marks the
                    // same position as selected.
                    if (allCourseContents.containsKey(bookmarkSelectedCourseId)) {
                        selectedCoursePosition = bookmarkSelectedCoursePosition;
                        loadNextCourse();
                        ((ScoplayerCourseRecyclerAdapter) courseRecyclerView.getAdapter()).refreshSelectedStatus(bookmarkSelectedCoursePosition);

                    }
                }
            }
            if (requestCode == 200) {
                // After the storage permission request, downloads start only if permission is now
                // granted; otherwise an alert explains the need.
                if (checkPermission()) {
                    downloadCourses();
                } else {
                    showAlert(getString(R.string.access_storage_text));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * show top and bottom bar as overlaid elements
     */
    private void showToolbarOverlayedLayout() {

        // With the non-SCO launcher view showing, the bars are kept in the non-full-screen state
        // and nothing else is done.
        if (showingNonScoLauncherView) {
            if (this.parentView != null)
                this.scoNavigationBarsMode(false);

            return;
        }

        scoNavigationBarsMode(true);

        if (!isFullScreenEnabled) return;

        // The flag prevents stacking raise-and-hide sequences; it is cleared when the delayed task
        // sends the web view back to the front.
        if (!isToolbarOverlayed) {

            isToolbarOverlayed = true;

            if (this.parentView != null) {
                this.parentView.bringChildToFront(topNavBar);
                this.parentView.bringChildToFront(bottomNavBar);
                this.parentView.requestLayout();
            }

            AnimateToolbarsForHide();
        }
    }

    private void AnimateToolbarsForHide() {

        // A new java.util.Timer fires once after 5000 ms on a background thread, so the view
        // change is posted to the UI thread.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // Re-checked at fire time because the non-SCO view may have been opened
                        // during the 5 seconds.
                        if (!showingNonScoLauncherView) {
                            parentView.bringChildToFront(webView);
                            parentView.requestLayout();
                            isToolbarOverlayed = false;
                        }
                    }
                });
            }
        }, 5000);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        // Either event can be null or multi-touch; such flings are ignored.
        if (e1 == null || e2 == null) return false;
        if (e1.getPointerCount() > 1 || e2.getPointerCount() > 1) return false;
        else {
            try {

                // right to left swipe
                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("right to left swipe");
                }
                //left to right swipe
                else if (e2.getX() - e1.getX() > 100 && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("left to right swipe");
                }
                // bottom to top swipe
                else if (e1.getY() - e2.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {

                    // An upward swipe is logged only when the page is scrolled to its bottom: e.g.
                    // content height 2000, view height 800 and scale 1.5 give a scroll threshold
                    // of 1800.
                    if (this.webView.getScrollY() >= (this.webView.getContentHeight() - this.webView.getHeight()) * this.webView.getScale()) {
                        JCommunicatorPlugin.print("bottom to top swipe");
                    }
                }
                //top to bottom swipe
                else if (e2.getY() - e1.getY() > SWIPE_MIN_DISTANCE && Math.abs(velocityY) > SWIPE_THRESHOLD_VELOCITY) {
                    JCommunicatorPlugin.print("top to bottom swipe");
                }

            } catch (Exception ex) {
            }

        }
        // Always returns false, so flings are never consumed here.
        return false;
    }


    @Override
    public void onDestroy() {
        try {
            // Reports the accumulated non-SCO time and detaches the download handler before
            // anything is torn down; failures are logged so cleanup continues.
            trackNonSco(Sco_Helper.convertSecondsToTimeString(this.nonScoTrackedSeconds));
            ZipFileDownloadManager.getInstance(getApplicationContext(), null).removeHandler();
            if (ApplicationDialogManager.isShowing()) {
                ApplicationDialogManager.dismiss();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // For every playable asset whose path ends in .mp4, the same cache folder is cleaned, so
        // one such asset is enough to trigger it.
        if (playableContents != null && playableContents.size() > 0) {
            for (ResourceDataTable resourceDataTable : playableContents) {
                String path = "/data/data/com.excel.mlearn.demo/cache/" + resourceDataTable.assetPath;
                if (path.endsWith(".mp4")) {
                    ContentHandler.deleteUnusedPackages("/data/data/com.excel.mlearn.demo/cache//Saras");
                }
            }
        }
        try {
            if (receiver != null) {
                unregisterReceiver(receiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelNonScoTracker();

        unRegisterBroadcastReceiverForDownloadDatabase();
        if (networkChangeReceiver != null)
            unregisterReceiver(networkChangeReceiver);
        // Cleared before the superclass teardown so pending navigation timers see a destroyed
        // player.
        context = null;
        super.onDestroy();
        if (youTubePlayer != null) {
            youTubePlayer.release();
        }

        if (exoPlayer != null) {
            releasePlayer();
        }
        if (webViewAnn != null) {
            webViewAnn.destroy();
            webViewAnn = null;
        }
    }

    @Override
    public void onBackPressed() {
        // Back presses follow the same route as the close button, including the network check and
        // player teardown.
        onClickOfClose(closeButton);
    }

}
