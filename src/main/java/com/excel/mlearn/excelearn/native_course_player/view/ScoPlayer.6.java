/*
 * ScoPlayer is an activity that builds the course player screen, where course content is shown in
 * a web view, a YouTube fragment, an ExoPlayer view or a non-SCO placeholder. initUIElements looks
 * up every view, tints icons, sets the starting visibility and attaches the click listeners held
 * in fields. It must run only after those listener fields, gestureDetector, the static context,
 * appSetting, input, courseList and playableContents are set, because it reads them directly. The
 * callbacks it installs share state with the rest of the activity through isFullScreen,
 * isExoControllerVisable, isVideoEnded and perviousVideoPausedTime.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.AppPreferences;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.DottedSeekBar;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.profile.model.AppSetting;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TimeBar;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerFragment;

import cordova.CordovaActivity;
import cordova.engine.SystemWebView;
import java.util.List;

/**
 * Fragment and webview, youtube player, exoPlayer are combined and created the view of ScoPlayer
 */
public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener, BroadcastInterface, DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener, OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {

    private ImageView anotationImageView;
    private YouTubePlayerFragment youtubeFragment;
    private ImageButton nextButton;
    private ImageButton previousButton;
    private ImageButton closeButton;
    private ImageButton expandCollapseButton;
    private ImageButton resourceListButton;
    private ProgressBar progressBar;
    private TextView noNetworkTextView;
    private ImageView downloadImage;
    private ImageView downloadCancelImageView;
    private ImageView languageSelectionImageView;

    private TextView downloadPercentageTextView;
    /**
     * Index into courseList. It is read for nodeCompletionPercent only when playableContents is
     * empty, so it must be a valid index whenever that list is empty.
     */
    public int selectedCoursePosition;
    /**
     * Index into playableContents. When that list is non-empty, it selects the resource whose
     * isComplete flag decides whether the YouTube seek bar accepts touches.
     */
    public int selectedResourcePosition;
    private Button tempMaskButton;
    private ConstraintLayout youTubeControlLayout;
    private ConstraintLayout topLayoutYouTubeControl;
    private ImageButton uTubeAnnotInfoImageButton;
    private ImageButton muteVolumeForYouTube;
    private ImageView uTubFragDblTap;

    private ImageView backImage;
    private ImageView notificationImageView;
    /**
     * Static activity context used for the cancel-icon tint and the night-mode backgrounds. It
     * must be assigned before initUIElements, because those calls dereference it.
     */
    public static Context context;
    /**
     * When true, initUIElements paints the main layout and course list with
     * R.color.sco_main_layout and the title and label text with R.color.toolbar_white_color.
     */
    private static boolean isNightModeEnabled;
    private ImageButton muteVolume;
    private ImageView programCertificate;
    private TextView downloadTextView;
    private TextView downloading_data_textView;
    private ConstraintLayout feedbackLayout;
    private TextView success_text_view, give_feedback_text;
    private ConstraintLayout topNavBar;
    private ConstraintLayout scoPlayerParentLayout;
    private ConstraintLayout transparentnoNetworkView;
    private ConstraintLayout nonScoParentView;
    private ConstraintLayout courseContentView;
    private ConstraintLayout bottomNavBar;
    private ImageView nonScoContentImage;
    private TextView nonScoContentText;
    private ImageButton resoursesListNewPlayerButton;
    private RecyclerView courseRecyclerView;
    private TextView playingCourseTitleTextView;
    private TextView playingCourseDescriptionTextView;
    private TextView up_next_textView;

    private ConstraintLayout parentView;
    private ConstraintLayout layout;
    private TextView resourseName;
    /**
     * Supplies isCompleted and isCertificateEnabled, which together gate the program certificate
     * icon.
     */
    private ScoPlayerInput input;
    private RatingBar ratingBar;
    private TextView totalRatingTextView;
    /**
     * Read by the ExoPlayer controller visibility listener, so a controller shown outside full
     * screen never counts as visible.
     */
    private boolean isFullScreen;
    /**
     * These listener fields are passed by value to setOnClickListener in initUIElements. Assigning
     * one afterwards does not reach the views already wired, which keep whatever was set at that
     * time.
     */
    private View.OnClickListener bookmarkClickListener;
    private View.OnClickListener onClickOfRefreshCourse;
    private View.OnClickListener programCertificateClickListener;
    private View.OnClickListener feedBackListener;
    private View.OnClickListener onClickOfDownload;
    private View.OnClickListener nonScoClickListener;
    View.OnClickListener languageSelectionClickListener;
    private ImageView moreImage;
    private ImageView bookmarkImageView;
    /**
     * When true, the certificate icon stays hidden even for a completed program with certificates
     * enabled.
     */
    private boolean isFromCltPage;
    private ConstraintLayout errorLayout;
    private TextView playAgainText;
    private ImageView playAgainImageView;
    private ImageButton exoAnnotInfoImageButton;

    private TextView exoPlayPosition;
    private ProgressBar exoPlayerProgressBar;
    private ImageButton enlarge;


    private ConstraintLayout playPauseLayout;
    private ConstraintLayout playerHolderLayout;
    Guideline webViewEndGuideLine;
    Guideline bottomGuideLine;

    private SystemWebView webView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Seconds string from secondsConverts marking where the current watched span began. Each
     * accepted scrub stop reports the span from here and then moves this marker to the new
     * position.
     */
    private String perviousVideoPausedTime;

    /**
     * True only while in full screen with the ExoPlayer controller showing, as set by the
     * visibility listener in initUIElements.
     */
    private boolean isExoControllerVisable;


    private ImageView videoBackImageView;
    private ConstraintLayout double_tap_layout;
    private TextView youTubeStartTimeText;
    private List<CourseDataTable> courseList;
    private TextView youTubeRemainingTimeText;
    private ImageView youTubePlayPauseImageButton;
    private ImageButton youtubeScreenOrientation;
    private DottedSeekBar youTubeSeekBar;

    VideoView mVideoView;
    TextView ratingValueTextView;
    private PlayerView videoExoPlayer;
    private ExoPlayer exoPlayer;
    private YouTubePlayer youTubePlayer;
    AppSetting appSetting;


    private DottedSeekBar exoPlayerAnnotationBar;
    /**
     * While true, scrub stops are not reported to trackVideoData.
     */
    private boolean isVideoEnded;
    DefaultTimeBar exoProgressBar;
    View.OnClickListener closeScoPlayerClickListener;
    /**
     * A non-empty list makes completion follow the selected resource's isComplete string. An empty
     * list makes it fall back to the selected course's nodeCompletionPercent.
     */
    private List<ResourceDataTable> playableContents;
    View.OnClickListener moreClickListener;
    View.OnClickListener expandClickListener;

    View.OnClickListener ErrorLayoutListener;
    View.OnClickListener openAnnotationListPopup;

    //gesture listener for youtube fragment
    View.OnClickListener youTubePlayerSingleTapListener;
    View.OnClickListener exoPlayerSingleTapListener;
    /**
     * Fed raw touches from the web view and the non-SCO overlay. It must exist before the first
     * touch, because both touch listeners call it without a null check.
     */
    private GestureDetector gestureDetector;


    /** Initializing all Ui elements */
    private void initUIElements() {

        // Top NavBar and Back Button...
        closeButton = findViewById(R.id.closeButton);

        // A non-empty saved language is applied as the activity locale, and the close icon is
        // rotated by R.integer.angle_rtl_180. With an empty value, the system locale and the
        // unrotated icon remain.
        String defaultLang = AppPreferences.getInstance().getStringSharedPreferenceValue(getApplicationContext(), "DefalutLanguage");
        if (!defaultLang.isEmpty()){
            Constants.applyLocale(this, defaultLang);
            closeButton.setRotation(getResources().getInteger(R.integer.angle_rtl_180));
        }


        parentView = findViewById(R.id.scoPlayerView);

        bookmarkImageView = findViewById(R.id.bookmark_imageView);
        bookmarkImageView.setOnClickListener(bookmarkClickListener);
        bookmarkImageView.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.light_gray_color)));
        bookmarkImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, getResources().getDrawable(R.drawable.ic_scoplayer_unbookmark), R.color.colorPrimary));
        // The string tag "0" pairs with the unbookmark icon set just above, so the view starts in
        // the unbookmarked state.
        bookmarkImageView.setTag("0");

        // Webview and navigation bars
        webView = findViewById(R.id.offlineScoPlayerWebView);
        topNavBar = findViewById(R.id.topNavBar);
        bottomNavBar = findViewById(R.id.bottomNavBar);
        expandCollapseButton = findViewById(R.id.expandButton);
        expandCollapseButton.setOnClickListener(expandClickListener);
        nextButton = findViewById(R.id.nextButton);
        nextButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        previousButton = findViewById(R.id.previousButton);
        previousButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        closeButton = findViewById(R.id.closeButton);

        //language Selection...
        languageSelectionImageView = findViewById(R.id.languageSelectionImageView);
        languageSelectionImageView.setOnClickListener(languageSelectionClickListener);

        ImageButton moreButton = findViewById(R.id.menu_button);
        moreButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        Drawable drawable = getResources().getDrawable(R.drawable.ic_v2_menu);
        // PorterDuff SRC_IN keeps the icon's alpha and replaces its colour with white, so only the
        // drawn shape is recoloured.
        drawable.setColorFilter(getResources().getColor(R.color.whiteColor), PorterDuff.Mode.SRC_IN);
        moreButton.setImageDrawable(drawable);
        resourceListButton = findViewById(R.id.resoursesListButton);
        resourceListButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        // This id comes from the com.excel.sapientury.R class, not the app's own R.
        backImage = findViewById(com.excel.sapientury.R.id.back_image);
        backImage.setOnClickListener(closeScoPlayerClickListener);
        notificationImageView = findViewById(R.id.notificationImageView);
        notificationImageView.setVisibility(View.GONE);

        moreImage = findViewById(R.id.more_icon);
        moreImage.setOnClickListener(moreClickListener);
        // for downloading..
        downloadTextView = findViewById(R.id.download_textView);
        downloading_data_textView = findViewById(R.id.downloading_data_textView);
        downloadTextView.setOnClickListener(onClickOfDownload);
        downloadPercentageTextView = findViewById(R.id.download_percentage_textView);
        downloadImage = findViewById(R.id.download_imageView);
        transparentnoNetworkView = findViewById(R.id.transparentnoNetworkView);
        // INVISIBLE keeps the overlay's space in the layout while hiding it, unlike GONE.
        transparentnoNetworkView.setVisibility(View.INVISIBLE);
        progressBar = findViewById(R.id.download_progress_bar);
        downloadCancelImageView = findViewById(R.id.download_cancel_imageView);
        // The tint uses the static context field rather than this activity, so that field must
        // already be set.
        downloadCancelImageView.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(context,getResources().getDrawable(R.drawable.ic_close_transparent),R.color.title_gray_color));
        // for nonsco
        nonScoParentView = findViewById(R.id.transparentnonScoView);
        nonScoParentView.setVisibility(View.INVISIBLE);
        nonScoContentImage = findViewById(R.id.contentTypeImage);
        nonScoContentText = findViewById(R.id.contentTypeText);
        ImageView refreshImage = findViewById(R.id.refreshImage);
        noNetworkTextView = findViewById(R.id.noNetworkTextView);
        programCertificate = findViewById(R.id.programCertificate);

        // The certificate is shown only when all four conditions hold: the setting is on,
        // input.isCompleted is true, input.isCertificateEnabled is true and isFromCltPage is
        // false. For example, a completed, certificate-enabled program opened from the CLT page
        // gets GONE, as does any program while the setting is off.
        if (appSetting.isProgramCertificate()) {
            if (input.isCompleted && input.isCertificateEnabled) {
                if (!isFromCltPage){
                    programCertificate.setVisibility(View.VISIBLE);
                } else {
                    programCertificate.setVisibility(View.GONE);
                }
            } else {
                programCertificate.setVisibility(View.GONE);

            }
        } else {
            programCertificate.setVisibility(View.GONE);
        }

        // The listener is attached even when the icon is hidden, so making the icon visible later
        // needs no rewiring.
        programCertificate.setOnClickListener(programCertificateClickListener);
        // Making the no-network overlay clickable and focusable lets it consume touches, so views
        // underneath cannot be used while it is shown.
        transparentnoNetworkView.setClickable(true);
        transparentnoNetworkView.setFocusable(true);
        nonScoContentImage.setClickable(true);
        nonScoContentText.setClickable(true);
        // The refresh icon and the no-network text share one listener, so tapping either retries
        // the same way. The non-SCO image and text likewise share nonScoClickListener.
        refreshImage.setOnClickListener(onClickOfRefreshCourse);
        noNetworkTextView.setOnClickListener(onClickOfRefreshCourse);
        nonScoContentImage.setOnClickListener(nonScoClickListener);
        nonScoContentText.setOnClickListener(nonScoClickListener);
        resourseName = findViewById(R.id.resourseName);
        webViewEndGuideLine = findViewById(R.id.guideline_webview_end);


        //List to show the courses
        up_next_textView = findViewById(R.id.up_next_textView);
        // The label uses the modules string and stays invisible until other code reveals it.
        up_next_textView.setText(getResources().getString(R.string.modules));
        up_next_textView.setVisibility(View.INVISIBLE);

        courseRecyclerView = findViewById(R.id.programsListRecyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter its own size, so
        // item updates skip a full relayout of the list view.
        courseRecyclerView.setHasFixedSize(true);
        //LayoutManager is setting here..
        courseRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        courseContentView = findViewById(R.id.scoplayer_course_contents);
        // Pull-to-refresh is disabled
        swipeRefreshLayout.setEnabled(false);
        // Hides all views
        setVisibleStatusForAllViews(false);


        //Gesture listener for webView
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The touch goes to the gesture detector for tap and double-tap handling, and
                // returning false leaves it unconsumed. The web view therefore still scrolls and
                // receives taps itself.
                gestureDetector.onTouchEvent(motionEvent);
                return false;
            }
        });

        Drawable chapterNextDrawable = getResources().getDrawable(R.drawable.ic_tp_next);
        nextButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, chapterNextDrawable, R.color.whiteColor));

        Drawable chapterPreviousDrawable = getResources().getDrawable(R.drawable.ic_tp_previous);
        previousButton.setImageDrawable(Constants.getCustomColorTintAppliedDrawable(this, chapterPreviousDrawable, R.color.whiteColor));

        playingCourseTitleTextView = findViewById(R.id.playing_course_title);
        up_next_textView = findViewById(R.id.up_next_textView);

        layout = findViewById(R.id.mainLayout);
        if (isNightModeEnabled) {
            // In night mode, the layout and recycler backgrounds resolve their colour through the
            // static context, while the text colours resolve through this activity. Both use the
            // activity theme.
            layout.setBackgroundColor(context.getResources().getColor(R.color.sco_main_layout, getTheme()));
            playingCourseTitleTextView.setTextColor(getResources().getColor(R.color.toolbar_white_color, getTheme()));

            courseRecyclerView.setBackgroundColor(context.getResources().getColor(R.color.sco_main_layout, getTheme()));
            up_next_textView.setTextColor(getResources().getColor(R.color.toolbar_white_color, getTheme()));
        }
        playingCourseDescriptionTextView = findViewById(R.id.playing_course_description);

        feedbackLayout = findViewById(R.id.feedback_container);
        feedbackLayout.setOnClickListener(feedBackListener);
        success_text_view = findViewById(R.id.success_text_view);
        give_feedback_text = findViewById(R.id.give_feedback_text);

        success_text_view.setText(getResources().getString(R.string.successfully_completed_this_program_text));

        give_feedback_text.setText(getResources().getString(R.string.give_feedback_text));

//Gesture listener for nonSco..
        nonScoParentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                gestureDetector.onTouchEvent(motionEvent);
                // As with the web view, returning false lets the non-SCO overlay's own click
                // listeners still fire after the gesture detector has seen the event.
                return false;
            }
        });

        ratingBar = findViewById(R.id.ratingBar);
        ratingValueTextView = findViewById(R.id.ratingValueTextView);
        totalRatingTextView = findViewById(R.id.totalRatingTextView);

        ////  video only Player
        mVideoView = findViewById(R.id.scoVideoView);
        double_tap_layout = findViewById(R.id.double_tap_layout);
        scoPlayerParentLayout = findViewById(R.id.scoPlayerParentLayout);
        anotationImageView = findViewById(R.id.anotationImageView);


        youTubePlayPauseImageButton = findViewById(R.id.play_video);
        youTubeRemainingTimeText = findViewById(R.id.play_time);
        youTubeStartTimeText = findViewById(R.id.startTime);
        youTubeSeekBar = findViewById(R.id.video_seekbar);
        // The YouTube seek bar works on a fixed 0 to 100 scale regardless of video length, so any
        // progress written to it must use that range.
        youTubeSeekBar.setMax(100);
        youtubeScreenOrientation = findViewById(R.id.screenOrientation);
        muteVolumeForYouTube = findViewById(R.id.mute);
        youTubePlayPauseImageButton.setImageResource(R.drawable.ic_play_small);
        youTubeControlLayout = findViewById(R.id.youtubeBottomNavBar);
        // The custom YouTube bottom controls and toolbar both start GONE.
        youTubeControlLayout.setVisibility(View.GONE);
        bottomGuideLine = findViewById(R.id.guideLine);
        topLayoutYouTubeControl = findViewById(R.id.youtubeToolBar);
        topLayoutYouTubeControl.setVisibility(View.GONE);
        uTubeAnnotInfoImageButton = findViewById(R.id.uTubeAnnotInfoImageButton);
        uTubeAnnotInfoImageButton.setOnClickListener(openAnnotationListPopup);

        videoBackImageView = findViewById(R.id.videoBackImageView);
        // The video back arrow behaves exactly like the system back key.
        videoBackImageView.setOnClickListener(view -> onBackPressed());

        // YouTubePlayerFragment is a platform fragment, so it is looked up through
        // getFragmentManager rather than a support fragment manager.
        youtubeFragment = (YouTubePlayerFragment) getFragmentManager().findFragmentById(R.id.youtubeFragment);
        uTubFragDblTap = findViewById(R.id.uTubFragDblTap);
        // A tap on this image overlaying the YouTube fragment runs youTubePlayerSingleTapListener.
        uTubFragDblTap.setOnClickListener(youTubePlayerSingleTapListener);


        // Seeking is blocked until the content has been completed
        if (youTubePlayer != null) {
            // A touch listener that returns true consumes every touch, so the bar cannot be
            // dragged, while false lets SeekBar handle it normally. For example, if the resource
            // at selectedResourcePosition has isComplete "True", seeking is allowed, and any other
            // string, such as "False" or "true", blocks it. The comparisons are exact string
            // matches. If youTubePlayer is null, this whole block is skipped and no touch listener
            // is set here.
            if (playableContents.size() > 0) {
                if (!playableContents.get(selectedResourcePosition).isComplete.equals("True")) {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> true);
                } else {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> false);
                }
            } else {
                // With no playable resources, only a nodeCompletionPercent of exactly "100"
                // unlocks seeking. A value such as "99" or "100.0" keeps the bar locked.
                if (courseList.get(selectedCoursePosition).nodeCompletionPercent.equals("100")) {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> false);
                } else {
                    youTubeSeekBar.setOnTouchListener((view, motionEvent) -> true);
                }
            }
        }

        videoExoPlayer = findViewById(R.id.exo_player);
        // The ExoPlayer view starts GONE, so content that needs it must make it visible
        // explicitly.
        videoExoPlayer.setVisibility(View.GONE);
        //progress bar
        exoPlayerProgressBar = findViewById(R.id.exo_player_loader);
        enlarge = findViewById(R.id.enlarge);
        muteVolume = findViewById(R.id.muteVolume);

        playPauseLayout = findViewById(R.id.playPauseLayout);
        exoPlayPosition = findViewById(R.id.exo_position);

        ImageView videoBackExoPlayer = findViewById(R.id.videoBackImageViewExoplayer);
        videoBackExoPlayer.setOnClickListener(view -> onBackPressed());

        tempMaskButton = findViewById(R.id.tempMaskButton);
        exoPlayerAnnotationBar = findViewById(R.id.exoPlayerAnnotationBar);
        // Like the YouTube bar, the annotation bar uses a fixed 0 to 100 scale.
        exoPlayerAnnotationBar.setMax(100);
        playerHolderLayout = findViewById(R.id.playerHolderLayout);

        resoursesListNewPlayerButton = findViewById(R.id.resoursesListNewPlayerButton);
        resoursesListNewPlayerButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));

        ImageView videoBackImageView = findViewById(R.id.videoBackImageViewErrorlayout);
        videoBackImageView.setOnClickListener(view -> onBackPressed());


        //gestures
        videoExoPlayer.getVideoSurfaceView().setOnClickListener(exoPlayerSingleTapListener);

        // The flag follows the controller only in full screen. For example, when the controller
        // appears with isFullScreen false, the flag is still set to false, and any hide event also
        // sets it to false.
        videoExoPlayer.setControllerVisibilityListener(new PlayerControlView.VisibilityListener() {
            @Override
            public void onVisibilityChange(int visibility) {
                if (isFullScreen && visibility == View.VISIBLE) {
                    isExoControllerVisable = true;
                } else {
                    isExoControllerVisable = false;
                }
            }
        });

        // The error layout's play-again icon runs ErrorLayoutListener, while the text beside it
        // gets no listener here.
        errorLayout = findViewById(R.id.layout);
        playAgainImageView = findViewById(R.id.playAgainImageView);
        playAgainImageView.setOnClickListener(ErrorLayoutListener);
        playAgainText = findViewById(R.id.playAgainTextView);

        enlarge = findViewById(R.id.enlarge);
        exoProgressBar = findViewById(R.id.exo_progress);

        exoAnnotInfoImageButton = findViewById(R.id.exoAnnotInfoImageButton);
        exoAnnotInfoImageButton.setOnClickListener(openAnnotationListPopup);

        // Tracks the watched span when the user finishes scrubbing
        exoProgressBar.addListener(new TimeBar.OnScrubListener() {
            // Nothing is recorded when scrubbing starts or moves; only the stop is reported.
            @Override
            public void onScrubStart(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubMove(TimeBar timeBar, long position) {

            }

            @Override
            public void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
                // A span is reported only when a player exists, the video has not ended, the state
                // is STATE_READY and playWhenReady is set. For example, if the marker holds the
                // value for 30 s and the position is 95000 ms, the cast to int and the division by
                // 1000 give 95, so trackVideoData receives the 30 s marker and the 95 s value. The
                // marker then becomes the 95 s value.
                if (exoPlayer != null && !isVideoEnded && exoPlayer.getPlaybackState() == Player.STATE_READY && exoPlayer.getPlayWhenReady()) {
                    trackVideoData(perviousVideoPausedTime, secondsConverts((int) exoPlayer.getCurrentPosition() / 1000));
                    // The position is read again instead of reusing the value passed to
                    // trackVideoData, so the marker equals the player's position at this moment.
                    perviousVideoPausedTime = secondsConverts((int) exoPlayer.getCurrentPosition() / 1000);
                }
                // This reset runs on every scrub stop, including canceled scrubs and stops where
                // no span was reported.
                resetIsAnnotationStartValue();
            }
        });

    }

}
