/*
 * An Android activity built on a Cordova web view that plays a course's resources, whether SCO
 * pages, other web content or video through ExoPlayer, YouTube or a VideoView, and lets the
 * learner move between them. The indices selectedCoursePosition and selectedResourcePosition pick
 * entries from courseList, allCourseContents and playableContents. Navigation updates these
 * indices, points scoContentPath at the loader page, then loads the chosen resource from the
 * offline repository path for downloaded courses or online otherwise. A resource popup lists the
 * course's assets and sends taps back into navigation. On resume the activity reapplies the saved
 * language, restores whichever player was active and resumes the web views.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.plugins.JCommunicatorPlugin;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.youtube.player.YouTubePlayer;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity itself receives gesture, popup menu, broadcast, database, seek bar, ExoPlayer,
 * volume, language selection and test player callbacks, so these handlers share the fields below
 * directly.
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener,
        PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener,
        OnAudioVolumeChangedListener , LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks
 {

    private List<CourseDataTable> courseList;
    private TextView playingCourseDescriptionTextView, playingCourseTitleTextView, up_next_textView;
    private ImageButton nextButton, previousButton;
    VideoView mVideoView;
    private SeekBar mSeekBar;
    private Utilities utils;
    private Handler mHandler;
    private YouTubePlayer youTubePlayer;
    private ExoPlayer exoPlayer;
    private TextView resourseName;
    private ImageView moreImage;
    private ImageView bookmarkImageView;
    /**
     * Set by the description's layout listener when the last visible line is truncated, or when
     * the expanded text runs past two lines; it decides whether the read-more icon is shown.
     */
    public boolean isEllipsed;
    public int selectedCoursePosition;
    public int selectedResourcePosition;
    /**
     * While true, onPlayerNavigation ignores requests. onPlayerNavigation and loadNextCourse both
     * set it to true.
     */
    private boolean isContentLoading;
    public static int previouslySelectedPosition;
    /**
     * True means the description is expanded. It is unboxed in expandOrCollapseLayout and the
     * layout listener, so it must be non-null before either runs.
     */
    private Boolean isDataSetChanged;
    private RecyclerView resourceList;
    private PopupWindow popupWindowOfResources;
    private View.OnClickListener popUpCloseClickListener;
    /**
     * The offline repository path is a prefix that is joined directly with a resource's assetPath
     * to build the file to check.
     */
    public static String scoRepositoryPathOffline, scoLoaderPage;
    private SystemWebView webView ;
    private ConstraintLayout layout;
    /**
     * Navigation resets this to scoLoaderPage before loading. onResume calls isEmpty on it, so it
     * must be non-null by the first resume.
     */
    public static String scoContentPath;
    public static Context context;
    private ScoPlayerInput input;
    String nonScomURL;
    private List< ResourceDataTable > playableContents ;
    /**
     * Keyed by course id, taken from courseList.get(selectedCoursePosition).id.
     */
    private Map< Integer ,List< ResourceDataTable >> allCourseContents;
    private static boolean loadNextContextAutoTriggered;
    public static boolean isScoContentDetected;
    private boolean isNonScoContent;
    /**
     * Reassigned whenever a resource is picked from the popup, to a value from 10000000 to
     * 99999999.
     */
    private long videoTrackingSessionID; // for video tracking
    private long playbackPosition; // Used for Exo Player
    /**
     * Unboxed in onResume, so it must be non-null. The first resume only sets it to 1, and later
     * resumes restore player state.
     */
    private Integer isResumeFlag;
    boolean activityResumed;
    private Boolean isYouTubeVideoWasPlaying, isExoPlayerVideoWasPlaying;
    public enum SCO_PLAYER_MODE{ONLINE, OFFLINE}
    private Boolean loadPerviousResourse,isCurrentPlayingVideoEnded;
    /**
     * The code treats 1 as ExoPlayer and 2 as the YouTube player when pausing or resuming video.
     */
    private int currentReferencePlayerId;
    WebView webViewAnn;
    private Runnable updateTimeTask;

     /**
      * With isDataSetChanged true, this removes the ellipsis and line limit and shows the
      * read-less icon. Otherwise it clips the text to three lines with an end ellipsis, turns off
      * scrolling and shows the read-more icon. Both icons are tinted gray.
      */
     public void expandOrCollapseLayout()
    {
        Drawable readMore = getResources().getDrawable(R.drawable.ic_readmore_new);
        Drawable readLess = getResources().getDrawable(R.drawable.ic_readless_new);

        if(isDataSetChanged)
        {
            playingCourseDescriptionTextView.setEllipsize(null);
            playingCourseDescriptionTextView.setMaxLines(Integer.MAX_VALUE);
            moreImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,readLess,R.color.description_gray_color));
        }
        else {

            playingCourseDescriptionTextView.setEllipsize(TextUtils.TruncateAt.END);
            playingCourseDescriptionTextView.setMaxLines(3);
            playingCourseDescriptionTextView.setMovementMethod(null);
            playingCourseDescriptionTextView.setVerticalScrollBarEnabled(false);
            moreImage.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,readMore, R.color.description_gray_color));
        }
    }

    private void bindProgramDetailsData(String resourseTitle, String description){

            playingCourseTitleTextView.setText(resourseTitle);
            up_next_textView.setVisibility(View.VISIBLE);

        // Whether the description is shown depends on input.nodeNameDescription, not on the
        // description argument; the argument only supplies the text.
        if(input.nodeNameDescription != null && !input.nodeNameDescription.isEmpty()) {

            Spanned spanned;
            // The flag-taking Html.fromHtml overload exists only from API 24, so older devices use
            // the one-argument form.
            if (Build.VERSION.SDK_INT >= 24) {
               spanned  = Html.fromHtml(CoursePlayerConstants.stringHtml(description), Html.FROM_HTML_MODE_LEGACY);
            } else {
               spanned   = Html.fromHtml(CoursePlayerConstants.stringHtml(description));
            }

            playingCourseDescriptionTextView.setText(spanned);
        }
        else playingCourseDescriptionTextView.setVisibility(View.GONE);

        // Line and ellipsis counts exist only after layout, so they are read in a global layout
        // listener. The listener removes itself at once so the check runs a single time per
        // binding.
        playingCourseDescriptionTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                playingCourseDescriptionTextView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                Layout layout = playingCourseDescriptionTextView.getLayout();

                if (null != layout) {
                    int lines = layout.getLineCount();
                    if(lines > 0){
                        // Only the last line is checked for ellipsis. For example, five lines of
                        // text clipped to three put the ellipsis on line three, so the icon shows.
                        // Expanded text of four lines also shows it, because lines > 2 and
                        // isDataSetChanged is true.
                        int ellipsisCount = layout.getEllipsisCount(lines-1);
                        if(ellipsisCount > 0 || (lines > 2 && isDataSetChanged)){
                            moreImage.setVisibility(View.VISIBLE);
                            isEllipsed = true;
                        } else{
                            moreImage.setVisibility(View.GONE);
                            isEllipsed = false;
                        }
                    }
                }
            }
        });
        // The listener has not run yet at this point, so this uses the isEllipsed value left by
        // the previous binding until layout corrects it.
        if(isEllipsed){
            moreImage.setVisibility(View.VISIBLE);
        } else {
            moreImage.setVisibility(View.GONE);
        }
        expandOrCollapseLayout();
    }

    private void updateProgressBar() {
        // Posts updateTimeTask once after 100 ms on mHandler. Seek bar touch handlers remove it by
        // the same reference.
        mHandler.postDelayed(updateTimeTask, 100);
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Pending progress updates are cancelled so they cannot move the thumb while the user
        // drags it.
        mHandler.removeCallbacks(updateTimeTask);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mHandler.removeCallbacks(updateTimeTask);


        int totalDuration = mVideoView.getDuration();
        // utils.progressToTimer turns the bar's progress into a position, scaled by the video's
        // total duration, which is then passed to seekTo.
        int currentPosition = utils.progressToTimer(mSeekBar.getProgress(), totalDuration);

        mVideoView.seekTo(currentPosition);

        // Playback is restarted after every seek, even if the video was paused before the drag.
        mVideoView.start();

        updateProgressBar();
    }


    private void setWebViewPreference(SCO_PLAYER_MODE scoPlayerMode) {


        // Offline mode points Cordova's errorUrl at the bundled asset error page, and online mode
        // at the server path from WebServiceURL.
        if (scoPlayerMode == SCO_PLAYER_MODE.OFFLINE) {
            webView.getCordovaWebView().getPreferences().set("errorUrl", "file:///android_asset/www/localScripts/htmlnotfound/error.html");
        } else {
            webView.getCordovaWebView().getPreferences().set("errorUrl", WebServiceURL.Companion.getMOBILE_SCO_PLAYER_ERROR_HTML_PATH());
        }
    }

     public void showResourcesPopup(View view)
    {
        // inflate the custom popup layout
        LayoutInflater inflater = (LayoutInflater) ScoPlayer.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View inflatedView = inflater.inflate(R.layout.popup_scoplayer_resources,null,false);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.popup_window_entry);
        inflatedView.setAnimation(animation);
        resourceList = inflatedView.findViewById(R.id.scoResourceListing);
        ConstraintLayout pop_up_top_layout = inflatedView.findViewById(R.id.pop_up_top_layout);
        ImageButton pop_up_cross_icon = inflatedView.findViewById(R.id.close_icon);
        pop_up_cross_icon.setOnClickListener(popUpCloseClickListener);
        pop_up_cross_icon.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        resourceList.setLayoutManager(new LinearLayoutManager(this));
        // Assets are looked up by the current course's id. A missing entry leaves the list null
        // and no popup is shown.
        final List<ResourceDataTable> allAssetsForThisCourse = allCourseContents.get(courseList.get(selectedCoursePosition).id);
        if(allAssetsForThisCourse != null && allAssetsForThisCourse.size() > 0){
            List<ResourceDataTable> tempScoResourceList = new ArrayList<>();

            // Assets with a non-empty assetPath get consecutive orderIds, and the rest get -1. For
            // example, paths "a", "", "b" give orderIds 0, -1, 1. assetPath must be non-null here.
            int orderIds = 0;
            for (int i = 0; i< allAssetsForThisCourse.size() ; i ++){
                ResourceDataTable resource = allAssetsForThisCourse.get(i);
                if(!resource.assetPath.isEmpty()){
                    resource.orderId = orderIds;
                    orderIds++;
                    tempScoResourceList.add(resource);
                } else {
                    resource.orderId = -1;
                }
            }
        }



        if (allAssetsForThisCourse != null && allAssetsForThisCourse.size() > 0) {
            ScoPlayerRightSectionRecyclerAdapter scoResourceRecyclerAdapter = new ScoPlayerRightSectionRecyclerAdapter(this, allAssetsForThisCourse, selectedResourcePosition);
            resourceList.setAdapter(scoResourceRecyclerAdapter);

            // create the popup window
            if(popupWindowOfResources != null && popupWindowOfResources.isShowing()){
                popupWindowOfResources.dismiss();
            }
            // The popup is focusable and spans the full height, with its width wrapping the list.
            popupWindowOfResources = new PopupWindow(inflatedView, ConstraintLayout.LayoutParams.WRAP_CONTENT,  ConstraintLayout.LayoutParams.MATCH_PARENT, true);
            popupWindowOfResources.setOutsideTouchable(true);
            scoResourceRecyclerAdapter.setOnItemClickListener(new ScoPlayerRightSectionRecyclerAdapter.ClickListener() {
                @Override
                public void onItemClick(int position, View v) {
                    try {

                        if (popupWindowOfResources != null)
                            popupWindowOfResources.dismiss();
                        // The tapped row's tag is used to index playableContents, while position
                        // indexes allAssetsForThisCourse.
                        int replacedOrderID = (Integer) (v.getTag());
                        String message;

                        // video resources without a video path are not playable
                        if( playableContents != null && (playableContents.get(replacedOrderID).videoPath != null && playableContents.get(replacedOrderID).videoPath.isEmpty()) &&
                                ( (playableContents.get(replacedOrderID ).contentCategory != null && playableContents.get(replacedOrderID).contentCategory.equalsIgnoreCase("video") )) ){

                            // ExoPlayer is paused and re-seeked to its current position so it
                            // stays where it was. The YouTube player is told to play again.
                            if (exoPlayer != null && currentReferencePlayerId == 1) {
                                pausePlayer();
                                playbackPosition = (int) exoPlayer.getCurrentPosition();
                                exoPlayer.seekTo(playbackPosition);
                            }
                            if(youTubePlayer != null && currentReferencePlayerId == 2)
                                youTubePlayer.play();

                            String title = getResources().getString(R.string.info);
                            message = "Resource not supported";
                            Constants.myLearnDialogWithMessage(ScoPlayer.context,message,title,getResources().getString(R.string.ok),null,null,null);
                            return ;
                        }

                        nonScomURL = allAssetsForThisCourse.get(position).assetPath;
                        // The check is on assetName, case-insensitive. Any of these four names
                        // shows the unsupported dialog instead of navigating.
                        if (allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("AVI") || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("FLV")
                                || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("SWF") || allAssetsForThisCourse.get(position).assetName.equalsIgnoreCase("WMV")) {
                            String title = getResources().getString(R.string.info);
                            message = "Resource not supported";
                            Constants.myLearnDialogWithMessage(ScoPlayer.context,message,title,getResources().getString(R.string.ok),null,null,null);
                        } else {
                            // Math.random() * 90000000 lies in [0, 90000000). After floor and
                            // adding 10000000, the id falls in [10000000, 99999999].
                            videoTrackingSessionID = (long) Math.floor(Math.random() * 90000000) + 10000000;
                            if (replacedOrderID > -1) {
                                handleNavigationFromResourseList(replacedOrderID);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // API 25 and up places the popup on the decor view with bottom gravity, offset by the
            // anchor's window location plus its height. Lower levels anchor it as a drop-down and
            // clear the header's top, left and right margins.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                //Version of API is at least KitKat i.e 4.4
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
                    int[] location = new int[2];
                    view.getLocationInWindow(location);
                    popupWindowOfResources.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, location[0], location[1] + view.getHeight());
                } else {
                    popupWindowOfResources.showAsDropDown(view, 0, 0, 5);
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pop_up_top_layout.getLayoutParams();
                    params.topMargin = 0;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    pop_up_top_layout.setLayoutParams(params);
                }
            } else {
                popupWindowOfResources.showAsDropDown(view, view.getWidth() - popupWindowOfResources.getWidth(), 0);
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) pop_up_top_layout.getLayoutParams();
                params.topMargin = 0;
                params.leftMargin = 0;
                params.rightMargin = 0;
                pop_up_top_layout.setLayoutParams(params);
            }
        }
    }

    /**
     * Case-insensitive linear match on assetId. It returns 0 both when nothing matches and when
     * the list is missing, which cannot be told apart from a match on the first asset.
     */
    private int findResourcePositionById(String assetId){
        final List<ResourceDataTable> allAssetsForThisCourse = allCourseContents.get(courseList.get(selectedCoursePosition).id);
        if (allAssetsForThisCourse != null) {
            for (int i = 0; i < allAssetsForThisCourse.size(); i++) {
                if (allAssetsForThisCourse.get(i).assetId.equalsIgnoreCase(assetId))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Shows the selected resource's assetName in the title label, and does nothing when
     * playableContents is null.
     */
    private void handleResourseNavigation() {
        if (playableContents != null) {
            String resourseTitle = playableContents.get(selectedResourcePosition).assetName;
            resourseName.setText(resourseTitle);


            if (playableContents.size() <= 1) {
            } else if (playableContents.size() == (selectedResourcePosition + 1)) {
            } else {

            }
        }
    }

    private void onPlayerNavigation(int contentIndex) {
        // Returns while a load is in progress. A course that is not downloaded also needs the
        // network, and the check runs before isContentLoading is set.
        if(isContentLoading) {return;}
        // Handle online to offline mode switch
        if(courseList.get(selectedCoursePosition).isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue() ) {
            if (!Constants.isNetworkAvailable(this)) {
                Constants.showNoNetworkAvailableMessage(ScoPlayer.context);
                return;
            }
        }
        isContentLoading = true;


        // The old index is saved in the static field before selectedResourcePosition changes, so
        // it always holds the resource being left.
        previouslySelectedPosition = selectedResourcePosition;



        selectedResourcePosition = contentIndex;
        loadPerviousResourse = true;
        handleResourseNavigation();
        // The web view is sent to the loader page first. loadPathToObjectTag then supplies the
        // actual resource.
        scoContentPath = scoLoaderPage;

        if(courseList.get(selectedCoursePosition).isDownloaded == CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
            // Downloaded content is loaded only if its file still exists.
            File file = new File(scoRepositoryPathOffline + playableContents.get(selectedResourcePosition).assetPath);
            // For downloaded courses the file at the repository prefix plus assetPath must exist.
            // Otherwise a toast is shown and nothing loads.
            if(file.exists()) {
                loadPathToObjectTag();
            } else {
                JCommunicatorPlugin.print("File not found.. trying to extract Zip");
                Toast.makeText(context, "This content is not available or deleted", Toast.LENGTH_LONG).show();
                return;
            }
        } else {
            loadPathToObjectTag();
        }
    }

    private void loadNextCourse(){
        // Sets the loading flag, clears the auto-trigger flag and requests the next content URL,
        // then hides the bookmark and shows the loading text.
        isContentLoading = true;
        scoContentPath = scoLoaderPage;
        loadNextContextAutoTriggered = false;
        loadNextContentURL();
        bookmarkImageView.setVisibility(View.GONE);
        resourseName.setText(getResources().getString(R.string.loading));
        long delay;
        // The reload waits 2000 ms once SCO content has been detected, and 500 ms otherwise.
        if(!ScoPlayer.isScoContentDetected)
            delay = 500;
        else delay =  2000;

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // TimerTask runs on a background thread, so initData and the progress upload are
                // moved onto the UI thread. The upload happens only when the network is available.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        if( Constants.isNetworkAvailable(ScoPlayer.this)) {
                            ScoDataSyncManager.getInstance(getApplicationContext()).uploadProgressData();
                        }
                    }
                });
            }
        };
        timer.schedule(task, delay);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The saved language is reapplied on every resume, and an empty value leaves the locale
        // unchanged.
        String defaultLanguage = AppPreferences.getInstance().getStringSharedPreferenceValue(getApplicationContext(), "DefalutLanguage");
        if (!defaultLanguage.isEmpty()) {
            Constants.applyLocale(this, defaultLanguage);
        }
        nextButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,getResources().getDrawable(R.drawable.ic_tp_next),R.color.whiteColor));
        previousButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this,getResources().getDrawable(R.drawable.ic_tp_previous),R.color.whiteColor));
        if(!activityResumed){
            activityResumed = true;
        }

        isContentDeleted();
        // The non-SCO tracker restarts only when a content path is set and the current resource's
        // isSco is false.
        if( !scoContentPath.isEmpty() && playableContents != null && !playableContents.get(selectedResourcePosition).isSco){
            initNonScoTracker();
        }

        if (context == null)
            context = this;
        // Only resumes after the first one restore player state. The first resume just sets the
        // flag.
        if (isResumeFlag == 1) {
            // resume video playing
            if(currentReferencePlayerId == 2 && youTubePlayer != null){
                // A YouTube video that had ended restarts from zero after 500 ms. The early return
                // also skips the web view resumes below.
                if(isCurrentPlayingVideoEnded){
                    isCurrentPlayingVideoEnded = false;
                    new Handler().postDelayed(() -> {
                        youTubePlayer.seekToMillis(0);
                        youTubePlayer.play();
                    }, 500);
                    return;
                } else if(isYouTubeVideoWasPlaying){
                    isYouTubeVideoWasPlaying = false;
                     resumePlayYouTubePlayer();
                }
            } else if (currentReferencePlayerId == 1 && exoPlayer != null) {
                // An ended ExoPlayer video resets the saved position and plays when ready, again
                // returning before the web view resumes.
                if (isCurrentPlayingVideoEnded){
                    isCurrentPlayingVideoEnded = false;
                    playbackPosition = 0;
                    exoPlayer.setPlayWhenReady(true);
                    return;
                } else if (isExoPlayerVideoWasPlaying) {
                    isExoPlayerVideoWasPlaying = false;
                    startPlayer();
                }
            }
        }
        else isResumeFlag = 1;
        // The secondary web view, when present, gets its timers and lifecycle resumed on every
        // resume that reaches this point.
        if(webViewAnn != null)
        {
            webViewAnn.resumeTimers();
            webViewAnn.onResume();
        }
        // For non-SCO content, an mp3 URL reloads the page. A null URL resumes the web view like
        // SCO content does, and any other URL leaves the web view as it is.
        if (webView != null)
            if (isNonScoContent) {
                if (nonScomURL != null) {
                    if (nonScomURL.endsWith(".mp3"))
                       webView.reload();
                }
                else {
                    webView.onResume();
                    webView.resumeTimers();
                }
            } else {
                webView.onResume();
                webView.resumeTimers();
            }
        super.onResume();
    }


}
