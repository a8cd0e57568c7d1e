/*
 * Runs a Cordova-based course player screen that decides, for each resource, whether to show it in
 * the web view, in the office or PDF viewer pages, or in the native ExoPlayer/YouTube holder.
 * launchContent normalises the resource path into the shared static scoContentPath and updates
 * completion and non-SCO tracking. It then picks the online or offline launch URL and loader page
 * from the download status and hands off to loadContentURL, which routes by document type, course
 * category and package version. currentReferencePlayerId records which player is active, so
 * switching content can pause and release the previous one. The full-screen toggle and the
 * landscape and portrait helpers move the guidelines and swap control icons using that id and
 * isFullScreen.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.course.entitys.Preferances;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.List;
import java.util.Map;

/**
 * Serves as the single listener for gestures, popup menu items, web-service and database
 * broadcasts, seek bar changes, player events, audio volume, language selection and test player
 * callbacks, so all of them act on the same instance state.
 */
public class ScoPlayer extends CordovaActivity implements  GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener,  PopupMenu.OnMenuItemClickListener,
        BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener,
        Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener,
        TestPlayerCallBacks {

    /**
     * Separates network-backed from local playback; launchContent compares presentPlayerMode with
     * it to decide on the network check and the non-SCO view.
     */
    public enum SCO_PLAYER_MODE {
        ONLINE, OFFLINE
    }

    /**
     * Static, so it is shared and readable through the class name. launchContent stores it with
     * spaces encoded as %20, and loadDocuments may prefix the PDF viewer base URL, so it holds the
     * loadable path rather than the raw input.
     */
    public static String scoContentPath;

    /**
     * Online and offline pairs of launch URL and loader page; launchContent copies the offline
     * pair when the SCO metadata marks the course downloaded, and the online pair otherwise.
     */
    public static String scoLaunchURLOnline;
    public static String scoLaunchURLOffline;
    public static String scoLoaderPageOnline;
    public static String scoLoaderPageOffline;

    /**
     * Loader page for the current download state, copied by launchContent from
     * scoLoaderPageOffline or scoLoaderPageOnline.
     */
    public static String scoLoaderPage;

    /**
     * Used as the dialog context when an unsupported format is reported in loadContentURL.
     */
    public static Context context;
    /**
     * Index into playableContents of the resource being shown; launchContent reads it without
     * bounds checks, so it must be valid before a launch.
     */
    public int selectedResourcePosition;
    /**
     * Index into courseList; that course supplies ContentCategory, packageVersion, isCourseNode
     * and the id key into allCourseContents.
     */
    public int selectedCoursePosition;
    private List<CourseDataTable> courseList;
    private List<ResourceDataTable> playableContents;
    private ScoMetadata scoMeta;
    private Preferances coursePreferences;

    /**
     * Resources keyed by course id; changeToPortrait shows the resource list button only when the
     * current course has more than one entry.
     */
    private Map<Integer, List<ResourceDataTable>>  allCourseContents;

    /**
     * Reset to false at the start of every launchContent call.
     */
    public static boolean isScoContentDetected;
    private boolean isFullScreen;

    /**
     * Together with OFFLINE mode and a path not ending in .mp4, makes launchContent show the
     * non-SCO view.
     */
    private boolean isNonScoContent;
    private SCO_PLAYER_MODE presentPlayerMode;

    Guideline bottomGuideLine;
    Guideline webViewEndGuideLine;

    private ConstraintLayout playerHolderLayout;

    private ConstraintLayout scoPlayerParentLayout;
    private SystemWebView webView;
    private ConstraintLayout bottomNavBar;
    private ConstraintLayout topNavBar;
    private ConstraintLayout courseContentView;
    private ConstraintLayout feedbackLayout;
    private ImageButton expandCollapseButton;
    private ImageButton enlarge;
    private ImageButton resoursesListNewPlayerButton;

    private PlayerView videoExoPlayer;
    private ExoPlayer exoPlayer;
    private ProgressBar exoPlayerProgressBar;
    private ConstraintLayout youTubeControlLayout;
    private ImageButton youtubeScreenOrientation;
    private ConstraintLayout topLayoutYouTubeControl;
    private YouTubePlayerFragment youtubeFragment;
    private YouTubePlayer youTubePlayer;

    // 1 = ExoPlayer, 2 = YouTube player, 0 = web view
    private int currentReferencePlayerId;
    /**
     * Cleared by launchContent only after loadContentURL returns; the early no-network return
     * leaves it as it was.
     */
    private boolean isContentLoading;

    /**
     * Launches the sco found at the given path.
     *
     * @param scoContentPath
     */
    private void launchContent(String scoContentPath) {
        isScoContentDetected = false;
        ScoPlayer.scoContentPath = scoContentPath;
        // Spaces become %20 so the path can sit inside a URL, e.g. "my course/a b.html" becomes
        // "my%20course/a%20b.html". The parameter keeps the raw form and is what the extension
        // checks below read.
        ScoPlayer.scoContentPath = scoContentPath.replaceAll(" ", "%20");

        if (this.presentPlayerMode == SCO_PLAYER_MODE.OFFLINE && this.isNonScoContent && !scoContentPath.endsWith(".mp4")) {
            showNonScoView();
        } else {
            hideNonScoView();

        }

            // Case-insensitive check: anything but .html or .htm shows the expand/collapse button,
            // so "a.PDF" shows it and "index.HTM" hides it.
            if(!scoContentPath.toLowerCase().endsWith(".html") && !scoContentPath.toLowerCase().endsWith(".htm")) {
                expandCollapseButton.setVisibility(View.VISIBLE);

            } else {
                expandCollapseButton.setVisibility(View.GONE);
            }

        // Non-HTML resources are marked complete as soon as they open and get the non-SCO tracker;
        // HTML content cancels that tracker instead.
        if (Sco_Helper.isNonHtml(scoContentPath)) {
            if (!(ScoPlayer.scoContentPath.contains("http") || ScoPlayer.scoContentPath.contains("https") || ScoPlayer.scoContentPath.startsWith("file"))) {
                ScoPlayer.scoContentPath = "file://" + scoContentPath;
            }

            // isComplete is compared with the exact string "True"; any other value, including
            // "true", counts as incomplete and triggers the completion update.
            if (!(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True")))
                setCompletedStatusToAsset(this.selectedResourcePosition);

            initNonScoTracker();

        } else {
            // On the HTML side, a lone playable resource that is not a SCO is completed on launch,
            // as is any document type.
            if (this.playableContents.size() == 1 && !this.playableContents.get(this.selectedResourcePosition).isSco && !(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True")))
                setCompletedStatusToAsset(this.selectedResourcePosition);
            if (isDocumentType() && !(this.playableContents.get(this.selectedResourcePosition).isComplete.equals("True"))) {
                this.setCompletedStatusToAsset(this.selectedResourcePosition);
            }

            cancelNonScoTracker();
        }

        JCommunicatorPlugin.print("Loading ScoContent : " + ScoPlayer.scoContentPath);

        // Download status alone picks the launch URL and loader page; presentPlayerMode is checked
        // separately below for network access.
        if (this.scoMeta.isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
            this.launchUrl = scoLaunchURLOffline;
            scoLoaderPage = scoLoaderPageOffline;
        } else {
            this.launchUrl = scoLaunchURLOnline;
            scoLoaderPage = scoLoaderPageOnline;
            // Only the online branch needs coursePreferences; finishActivity is called when it is
            // null.
            if (this.coursePreferences == null) {
                JCommunicatorPlugin.print("preferences array is null");
                finishActivity();
            }
            handleResourseNavigation();
        }

        // In ONLINE mode without a network nothing is loaded: an open dialog is closed, a toast is
        // shown and the web view shows the no-network view.
        if (this.presentPlayerMode == SCO_PLAYER_MODE.ONLINE && !Constants.isNetworkAvailable(this)) {
            if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_network), Toast.LENGTH_SHORT).show();
            showNoNetworkViewOnWebView();
            return;
        }
        // The launch URL is loaded, not the resource path; loadContentURL reads the path from the
        // static field.
        loadContentURL(this.launchUrl);
        isContentLoading = false;
    }

    /**
     * Only the .pdf check ignores case; .doc, .docx, .ppt and .pptx must be lowercase, so "A.DOCX"
     * is not a document here while "A.PDF" is.
     */
    private boolean isDocumentType(){
        if(scoContentPath.endsWith(".doc") || scoContentPath.endsWith(".docx") || scoContentPath.endsWith(".ppt") ||
                scoContentPath.endsWith(".pptx") || scoContentPath.toLowerCase().endsWith(".pdf"))
            return true;
        else
            return false;
    }

    /**
     * Load Url in webview
     *
     * @param url (required)
     */
    private void loadContentURL(String url) {
        this.courseContentView.setVisibility(View.GONE);
        this.feedbackLayout.setVisibility(View.GONE);
        // loadDocuments loads office and PDF files itself and returns true; every other path is
        // routed by the current course's category and package version.
        if (!loadDocuments()) {
            // Video courses switch to the native player holder and fetch annotations. The path is
            // then cleared, so the unsupported-format check below never matches and loadUrl
            // receives the launch URL.
            if (this.courseList.get(selectedCoursePosition).ContentCategory.equalsIgnoreCase("video")) {
                Constants.printLine("videoDetailID", this.playableContents.get(selectedResourcePosition).videoDetailID + " " + this.playableContents.get(selectedResourcePosition).contentCategory);
                this.scoPlayerParentLayout.setVisibility(View.GONE);
                this.playerHolderLayout.setVisibility(View.VISIBLE);
                getAnnotations();
                scoContentPath = "";
            }else if(this.courseList.get(selectedCoursePosition).packageVersion.equalsIgnoreCase("xapi")){
                if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();
                // Pause comes before release, and only for the player the id marks as active, so a
                // null or inactive player is left alone.
                if (this.currentReferencePlayerId == 1 && this.exoPlayer != null) {
                    this.exoPlayerProgressBar.setVisibility(View.GONE);
                    pausePlayer();
                    releasePlayer();
                }

                if (this.currentReferencePlayerId == 2 && this.youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                    this.youTubePlayer.release();
                }

                playerHolderLayout.setVisibility(View.GONE);
                scoPlayerParentLayout.setVisibility(View.VISIBLE);
                currentReferencePlayerId = 0;

                webView.setVisibility(View.VISIBLE);
                this.bottomNavBar.setVisibility(View.VISIBLE);
                this.topNavBar.setVisibility(View.VISIBLE);
                getXapiurlVideo();
                return;
            }else {
                if (ApplicationDialogManager.isShowing()) ApplicationDialogManager.dismiss();

                playerHolderLayout.setVisibility(View.GONE);
                scoPlayerParentLayout.setVisibility(View.VISIBLE);

                // The guideline depends on the player active before this switch: 0.45 after a
                // native player, 0.35 otherwise, and unchanged when already full screen.
                if (currentReferencePlayerId == 1 || currentReferencePlayerId == 2) {
                    webViewEndGuideLine.setGuidelinePercent((float) 0.45);
                } else {
                    if(!isFullScreen) {
                        webViewEndGuideLine.setGuidelinePercent((float) 0.35);
                    }
                }


                videoExoPlayer.setVisibility(View.GONE);
                topLayoutYouTubeControl.setVisibility(View.GONE);
                exoPlayerProgressBar.setVisibility(View.GONE);
                if (currentReferencePlayerId == 1 && exoPlayer != null) {
                    pausePlayer();
                    releasePlayer();
                }

                // getView is called without a null check, so youtubeFragment must already have a
                // view when this branch runs.
                youtubeFragment.getView().setVisibility(View.GONE);
                youTubeControlLayout.setVisibility(View.GONE);
                if (currentReferencePlayerId == 2 && youTubePlayer != null) {
                    pausePlayYouTubePlayer();
                    youTubePlayer.release();
                }

                webView.setVisibility(View.VISIBLE);
                this.bottomNavBar.setVisibility(View.VISIBLE);
                this.topNavBar.setVisibility(View.VISIBLE);

                // The timer runs only for courses flagged as course nodes.
                if (this.courseList.get(selectedCoursePosition).isCourseNode) {
                    setTimer();
                }
            }

            // These extensions are matched case-sensitively after routing; a match shows a
            // "Resource not supported" dialog whose OK button only closes it, and nothing is
            // loaded.
            if (scoContentPath.endsWith(".avi") || scoContentPath.endsWith(".flv")
                    || scoContentPath.endsWith(".swf") || scoContentPath.endsWith(".wmv")) {
                if (ApplicationDialogManager.isShowing()) {
                    ApplicationDialogManager.dismiss();
                }
                Constants.myLearnDialogWithMessage(context, "Resource not supported", getResources().getString(R.string.info),
                        getResources().getString(R.string.ok), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (ApplicationDialogManager.isShowing()) {
                                    ApplicationDialogManager.dismiss();
                                }
                            }
                        }, null, null);
                return;
            }
            loadUrl(url);
        } else {
            // loadDocuments has already called loadUrl, so this branch only closes the dialog and
            // shows the web view layout.
            ApplicationDialogManager.dismiss();
            playerHolderLayout.setVisibility(View.GONE);
            scoPlayerParentLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When the web view already shows the loader page, the next resource is loaded in place by
     * calling the page's loadUserTrackData function instead of reloading; the URL check ignores
     * case.
     */
    private void loadNextContentURL() {
        if (!loadDocuments()) {
            if (webView.getUrl() != null && webView.getUrl().toLowerCase().endsWith("loader.html")) {
                appView.sendJavascript("loadUserTrackData();");
            } else {
                loadUrl(this.launchUrl);
            }
        }
    }

    /**
     * Returns true after loading office files through the office viewer base URL or PDFs through
     * the PDF viewer base URL, and false without touching the web view otherwise.
     */
    private boolean loadDocuments() {
        if (scoContentPath.endsWith(".doc") || scoContentPath.endsWith(".docx") || scoContentPath.endsWith(".ppt") ||
                scoContentPath.endsWith(".pptx")) {
            loadUrl(WebServiceURL.Companion.getMOBILE_OFFICE_APP_BASE_URL() + scoContentPath);
            return true;
        } else if (scoContentPath.toLowerCase().endsWith(".pdf")) {
            String MOBILE_PDF_VIEWER_URL=WebServiceURL.Companion.getMOBILE_PDF_VIEWER_BASE_URL();
            // The viewer prefix is added at most once and written back into scoContentPath, so
            // repeated calls, such as from the full-screen toggle, do not stack it.
            if(!scoContentPath.contains(MOBILE_PDF_VIEWER_URL)){
                scoContentPath=MOBILE_PDF_VIEWER_URL+scoContentPath;
            }
            loadUrl(scoContentPath);
            return true;
        }
        return false;
    }

    /**
     * Toggles between the full-screen and the portrait layout.
     */
    private void changeOrientationToFullScreen() {
        try {
            // The flag flips first, so the branches read the new state, e.g. false becomes true
            // and the landscape layout is applied.
            isFullScreen = !isFullScreen;
            // loadDocuments reloads the document as a side effect; for office and PDF files only
            // the layout changes and the requested screen orientation is left as it is.
            if (loadDocuments()) {
                if (isFullScreen) {
                    changeToLandscape();
                } else {
                    changeToPortrait();
                }
            } else if (scoContentPath.toLowerCase().endsWith(".pdf")) {
                if (isFullScreen) {
                    changeToLandscape();
                } else {
                    changeToPortrait();
                }
            } else {
                if (isFullScreen) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    changeToLandscape();
                } else {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    changeToPortrait();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pushes both guidelines to 1.0 so the content area fills the screen, pins the player layout
     * to the parent bottom and hides the feedback view; native player controls change only when
     * the matching player exists.
     */
    private void changeToLandscape() {
        this.isFullScreen = true;
        this.feedbackLayout.setVisibility(View.GONE);

        this.webViewEndGuideLine.setGuidelinePercent( (float) 1.0);
        this.bottomGuideLine.setGuidelinePercent( (float) 1.0);
        this.expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_collapse));

        ConstraintLayout constraintLayoutPlayerLayout = findViewById(R.id.playerLayoutView);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) constraintLayoutPlayerLayout.getLayoutParams();
        constraintParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;

        if (this.currentReferencePlayerId == 1) {
            if (this.exoPlayer != null) {
                this.enlarge.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
                this.resoursesListNewPlayerButton.setVisibility(View.GONE);
                // In full screen the controller hides on touch; changeToPortrait reverses this and
                // keeps it shown.
                this.videoExoPlayer.setControllerHideOnTouch(true);
                this.videoExoPlayer.hideController();
            }
        } else if (this.currentReferencePlayerId == 2) {
            if (this.youTubePlayer != null) {
                this.youTubeControlLayout.setVisibility(View.GONE);
                this.topLayoutYouTubeControl.setVisibility(View.GONE);
                this.youtubeScreenOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_fullscreen_exit));
                this.resoursesListNewPlayerButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restores the split layout: the web view ends at 0.45 when a native player is active and at
     * 0.35 for web content.
     */
    private void changeToPortrait() {
        this.isFullScreen = false;

        if (this.currentReferencePlayerId == 1 || this.currentReferencePlayerId == 2) {
            this.webViewEndGuideLine.setGuidelinePercent( (float) 0.45);
        } else {
            webViewEndGuideLine.setGuidelinePercent( (float) 0.35);
        }

        this.expandCollapseButton.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));

        ConstraintLayout constraintLayoutPlayerLayout = findViewById(R.id.playerLayoutView);
        ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) constraintLayoutPlayerLayout.getLayoutParams();


        // allCourseContents must hold an entry for the current course id; a missing key gives null
        // and size() would throw.
        if ((this.allCourseContents.get(this.courseList.get(this.selectedCoursePosition).id)).size() > 1) {
            this.resoursesListNewPlayerButton.setVisibility(View.VISIBLE);
        } else {
            this.resoursesListNewPlayerButton.setVisibility(View.GONE);
        }

        if (this.currentReferencePlayerId == 1) {
            if (this.exoPlayer != null) {
                this.enlarge.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
                this.videoExoPlayer.showController();
                // A zero timeout keeps the ExoPlayer controller from hiding on its own in
                // portrait.
                this.videoExoPlayer.setControllerShowTimeoutMs(0);
                this.videoExoPlayer.setControllerHideOnTouch(false);
            }
        } else if (this.currentReferencePlayerId == 2) {
            if (this.youTubePlayer != null) {
                this.youtubeScreenOrientation.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
            }
            // The YouTube control layouts are shown even when youTubePlayer is null; only the icon
            // change depends on it.
            this.youTubeControlLayout.setVisibility(View.VISIBLE);
            this.topLayoutYouTubeControl.setVisibility(View.VISIBLE);
        }
    }


}
