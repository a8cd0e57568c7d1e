/*
 * An activity built on CordovaActivity that, in the code here, launches the native test player for
 * an annotation's assessment, shows and hides a loading image around page loads in a WebView, and
 * defines codes for program download modes. openTestPlayerAnnoti reads annotationsDetailModels,
 * input, the static context and appCode, so these need values before it runs. The inner web client
 * shares preloadedImageView and context with the activity. Most gesture, menu, seek bar and player
 * callbacks do nothing or return a fixed value.
 */
package com.excel.mlearn.excelearn.native_course_player.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.SeekBar;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.model.AnnotationsDetailsModel;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.excel.testplayer.wrapper.TestTheme;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import cordova.CordovaActivity;
import java.util.ArrayList;

public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener,BroadcastInterface, DatabaseBroadcastInterface,
        SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks{


    /*
 Member field declaration
 */
    public static Context context;
    /**
     * Passed unchanged to the test player as its app code.
     */
    public static String appCode;

    /**
     * Loading indicator for the WebView; the web client reads it on every page event, so it must
     * be assigned before any page loads.
     */
    ImageView preloadedImageView;
    /**
     * Indexed by the position given to openTestPlayerAnnoti; the entry's assetID becomes the
     * assessment id.
     */
    private ArrayList<AnnotationsDetailsModel> annotationsDetailModels;
    /**
     * Supplies the user id and product id for the test launch.
     */
    private ScoPlayerInput input;


    /*
    Open native test player
   */
    private void openTestPlayerAnnoti(int position) {
        // Apart from the assessment, user, product, username and app code, every setting is a
        // fixed value: practice test launch, day theme, the ids and language shown, and result
        // code 901. Results come back to this activity through TestPlayerCallBacks.
        try {
            TestInput.INSTANCE
                    .setAssessmentId(annotationsDetailModels.get(position).assetID)
                    .setUserId(input.userId)
                    .setProductId(input.productId)
                    .setReferenceId("0")
                    .setScheduleDetailId("0")
                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                    .setUsername(User.getActiveUser(context).getUserFullName())
                    .setLaunchType(TestLaunchType.PRACTICE_TEST)
                    .setNodeId("0")
                    .setAppCode(appCode)
                    .setLanguageId("1")
                    .setResultCode(901)
                    .setCallBackLister(this)
                    .setTheme(TestTheme.DAY)
                    .launchPlayer(context);

        } catch (Exception e) {
            //Dismiss the dialog in case of any error
            ApplicationDialogManager.dismiss();
            // Any failure, such as a position outside the list or a missing field, ends here, so
            // the player is not launched and the only trace is the stack trace.
            e.printStackTrace();
        }
    }

    private void checkForBookMark(int id) {

    }


    public void onClickOfNext(View view) {
    }

    public void onClickOfPrevious(View view) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean b) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onRepeatModeChanged(int i) {

    }

    /**
     * Returning true consumes the down event, so GestureDetector keeps delivering the later tap
     * and double-tap callbacks for the gesture.
     */
    @Override
    public boolean onDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public void onShowPress(MotionEvent motionEvent) {
    }

    /**
     * Single tap-ups and scrolls return false, so they are reported as not consumed.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent motionEvent) {
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        return true;
    }
    /**
     * Confirmed single taps are consumed without any action.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        return true;
    }

    /**
     * An inner class, so it reaches the activity's preloadedImageView as well as the static
     * context.
     */
    class myWebClient extends WebViewClient{
        public myWebClient() {
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            Log.d("AnnotationPopup>_","onPageStarted");
            // Runs for every load, including the reloads started by shouldOverrideUrlLoading and
            // onPageFinished, so the image restarts each time.
            CoursePlayerConstants.startGifImage(preloadedImageView, context);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            try{
                // Every link is loaded in this same WebView; returning true tells the WebView that
                // the host has handled the URL.
                view.loadUrl(url);
            }catch (Exception e){
                e.printStackTrace();
            }

            return true;
        }

        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);

            // The image is stopped only while the dialog is showing, but it is hidden in every
            // case.
            if(ApplicationDialogManager.isShowing()){
                CoursePlayerConstants.stopGifImage(preloadedImageView);
            }

            preloadedImageView.setVisibility(View.GONE);

            // A page that finishes with an empty title is loaded again, which fires onPageStarted
            // again and restarts the loading image.
            if(view.getTitle().isEmpty()){
                view.loadUrl(url);
            }

            Log.d("AnnotationPopup>_","onPageFinished / ");

        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // On an error the image is stopped and hidden regardless of dialog state.
            CoursePlayerConstants.stopGifImage(preloadedImageView);
            preloadedImageView.setVisibility(View.GONE);
            Log.d("AnnotationPopup>_","onReceivedError");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }


    public enum SCO_PLAYER_MODE {
        /**
         * Playing course in online mode
         */
        ONLINE,
        /**
         * Playing the course in offline mode
         */
        OFFLINE
    }

    /**
     * Each constant carries a string code, held in the field named url, which getTypeString
     * returns.
     */
    public enum PROGRAM_DOWNLOAD_TYPE {
        /**
         * All the SCOs inside the program are played in online mode
         */
        ONLINE("0"),

        /**
         * All the SCOs inside the program are downloaded and played in offline mode
         */
        OFFLINE("1"),

        /**
         * All SCOs are not completely downloaded
         */
        MIXED("2");

        private String url;

        PROGRAM_DOWNLOAD_TYPE(String url) {
            this.url = url;
        }

        /**
         * For example, MIXED.getTypeString() returns "2" and OFFLINE returns "1".
         */
        public String getTypeString() {
            return url;
        }

    }


    /**
     * The player event callbacks from here down to onPositionDiscontinuity have empty bodies, so
     * these events cause no change in this activity.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    // Key supplied by the native library
    public native String youtudeAPIKey();

}
