/*
 * Runs one test, feedback form or survey inside a single activity, from download through answering
 * to submission and the result screen. Network calls go out through TestPlayerDataService tagged
 * with a parcel-type string, and every reply comes back as a broadcast to onBroadcastReceived.
 * That method maps the parcel type to an action, builds a TestPlayerController, and fills the
 * pager, the question-number strip and the filter drawer. While a test runs, a countdown timer and
 * a ten-second handler loop save the current answer, and page changes save the answer that was
 * just left. The shared flags suspendUpdates, isOnResume and the submission flags decide when
 * these saves and uploads may happen.
 */
package com.excel.mlearn.excelearn.test_player.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.Request;
import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.dashboard.MainActivity;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.root.SAIBBaseActivity;
import com.excel.mlearn.excelearn.test_custom_views.customviews.ExcelTPConstant;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestPreferences;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.ExcelTestQuestion;
import com.excel.mlearn.excelearn.test_custom_views.customviews.model.MovementOfScrambleView;
import com.excel.mlearn.excelearn.test_player.TestPlayerConstants;
import com.excel.mlearn.excelearn.test_player.TestPlayerController;
import com.excel.mlearn.excelearn.test_player.TestPlayerDataService;
import com.excel.mlearn.excelearn.test_player.db_operations.DataSourceConnection;
import com.excel.mlearn.excelearn.test_player.db_operations.JsonWrapper;
import com.excel.mlearn.excelearn.test_player.model.QuestionIndexMetaData;
import com.excel.mlearn.excelearn.test_player.model.Section;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestObject;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.web_service.CommonBroadcastReceiver;
import com.excel.mlearn.excelearn.web_service.data_service.RESPONSE_TYPE;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.ui.player.media.MediaDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that plays a test and receives all network replies through BroadcastInterface. Most
 * state sits in instance fields that the listeners, the handler and the broadcast callback share;
 * several of those fields stay null until the first download succeeds.
 */
public class TestPlayer extends SAIBBaseActivity implements BroadcastInterface {

    /**
     * Read from the launching intent for feedback launches and reset to 0 in onCreate. A value of
     * 1 makes the downloaded feedback read-only: it hides the submit and solution buttons, puts
     * every question into review mode and locks the filter drawer.
     */
    public static int isFeedbackGiven = 0;
    private static final int LOW_DPI_STATUS_BAR_HEIGHT = 25;
    private static final int MEDIUM_DPI_STATUS_BAR_HEIGHT = 35;
    private static final int HIGH_DPI_STATUS_BAR_HEIGHT = 45;
    /**
     * Posts the UploadTestPlayerStatus loop. It is static, so showTestBaseDetailsAndStartTest
     * gives it a new Handler before posting.
     */
    private static Handler testStatusUploadHandler = new Handler();
    /**
     * Width in pixels of the current-question indicator. It is measured in setQuestionToolBar and
     * used for centring in setIndicatorImagePosition. Because it is static, the first build of the
     * strip centres with the value left by an earlier run (0 the very first time) before it
     * re-measures.
     */
    private static int indicatorImageWidth = 0;
    /**
     * Page index at which the pager last came to rest. setIndicatorImagePosition compares it with
     * the scrolled position to tell a forward scroll from a backward one.
     */
    private static int currentPagerIndex;
    /**
     * True while the pager is dragging or settling. btnListener ignores previous/next clicks
     * during that time so a second transition cannot start mid-animation.
     */
    private static boolean shouldLockQuestionTransition = false;
    /**
     * for timer
     */
    private static final String FORMAT = "%02d:%02d:%02d";
    /**
     * Used by the countdown when less than an hour is left, so the hour field is dropped: 125
     * seconds shows as 02:05.
     */
    private static final String FORMAT_MINUTES_SECONDS = "%02d:%02d";
    /**
     * Time of the last single-response upload from any source. UploadTestPlayerStatus skips its
     * own upload unless more than ten seconds have passed since then.
     */
    private static long lastStatusUpdatedTime;
    private Context context;
    private float density;
    private DrawerLayout leftDrawerLayout;
    private CustomViewPager testViewPager;
    private ImageView previousButton, nextButton;
    private LinearLayout quesNumsDisplayLayout;
    /**
     * The three bottom button bars (review, preference-validate, normal) are swapped by
     * applyTestPreference and onActivityResult. The pager and navigation containers stay hidden
     * until a non-empty question list is shown.
     */
    private ConstraintLayout reviewModeLayout, testWithPreferenceLayout, testNormalLayout, viewpagerlayout, navigationBlock, navToolBar;
    private CheckBox bookmarkChkbox, answeredChkbox, unansweredChkbox, attemptedTypeChkbox, allSectionsChkbox;
    private TextView navAllTxtView, navSectionsTxtView, navAnsweredTxtView, navUnansweredTxtView, navBookmarksTxtView, bookmarkedCount,
            answeredCount, unAnsweredCount, navFilterHeading, resetFilter, textViewNoData;
    private ConstraintLayout allSelectContainer;
    private ImageButton navCloseButton;
    private PagerAdapter testVPagerAdapter;
    private ImageButton filterButton;
    /**
     * Filtered view of qList that backs the pager and the number strip. Pager positions, number
     * tags and the navigation handler's indices all refer to this list, not to qList.
     */
    private List<ExcelTestQuestion> currentQuesList;
    private Button applyFilter, normalSubmit, prefHideSolutionButton, prefShowSolutionButton, prefValidateButton,
            prefSubmitButton, reviewShowSolutionButton, reviewHideSolutionButton;
    private HorizontalScrollView toolbarScrollLayout;
    private RelativeLayout relativeLayoutMainScroll;
    private int layout_width, leftRightMargin;
    private DisplayMetrics displayMetrics;
    private Toolbar toolbar;
    private TextView toolBarTimerText, toolBarHeaderText;
    private ImageView indicatorImage, indicatorImageBackground;
    private TestPlayerConstants.displayList display;
    private ListView listView;
    private ArrayList<Section> sectionList;
    private List<String> selectionSections;
    int windowHeight, windowWidth;
    private SectionAdapter sectionDataAdapter;
    private TestPlayerController controller;
    private View separatorID;
    /**
     * Detached and reattached by changeStatusOfSectionChkBox, so setting the all-sections box from
     * code does not rerun setAllSectionsChecked.
     */
    private CheckBox.OnCheckedChangeListener chkAllListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
            setAllSectionsChecked();
        }
    };
    /**
     * Read and reset by isFilterChanged. When true, it forces exactly one re-filter even if no
     * checkbox differs.
     */
    private boolean somethingChanged = false;
    /**
     * Set just before code checks or unchecks the attempted-type box. The attempted listener then
     * skips its cascade for that one change and resets the flag.
     */
    private boolean allAttemptedTypeUnSelected = false;
    /**
     * Preference singleton fetched after a successful download. Until then it is null, so the
     * navigation and submit listeners that read it depend on the test having loaded.
     */
    private ExcelTestPreferences testPreferences = null;
    /**
     * Becomes true only when the submission screen returns with review requested. It then disables
     * skipping checks, bookmarks, single-response uploads and the status loop.
     */
    private boolean isTestPlayerRunningInReviewMode = false;
    /**
     * Snapshot of the filter checkboxes and per-section checks as they were when last applied.
     * isFilterChanged compares the live boxes with it to decide whether the filter must rerun.
     */
    private FilterState filterState = null;
    /**
     * Set by applyFilter when a section's checked state differs from the snapshot, and consumed
     * once by isFilterChanged.
     */
    private boolean shouldApplySectionFilter = false;
    View.OnClickListener closeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onClose();
        }
    };
    /**
     * Cancels the countdown and releases every question in the current list before leaving. A
     * launch that came from a push notification restarts MainActivity; any other launch returns
     * RESULT_OK to the caller.
     */
    View.OnClickListener testCloseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (testTimer != null) {
                testTimer.cancel();
            }
            if (currentQuesList != null) {
                for (ExcelTestQuestion questions : currentQuesList) {
                    questions.clearMemory();
                }
            }
            if (Constants.isFromPushNotification) {
                Intent intent = new Intent(TestPlayer.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            } else {
                if (isTestPlayerRunningInReviewMode) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    };
    /**
     * Receives messages from the pager adapter, the controller and the section adapter. A message
     * with a null obj is ignored whatever its what code.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                // The pager is told whether a draggable element inside the question is moving, so
                // swipes do not steal the drag.
                if (msg.what == TestPlayerConstants.DISABLE_PAGER_SWIPE) {
                    if (testViewPager != null) {
                        MovementOfScrambleView movementOfScrambleView = (MovementOfScrambleView) msg.obj;
                        testViewPager.setCustomQuesElementMoving(movementOfScrambleView.isMoving);
                    }
                } else if (msg.what == TestPlayerConstants.UN_PROGRESS_QUESTION) {
                    unprogressText((String) msg.obj);
                } else if (msg.what == TestPlayerConstants.TOUCHED_PAGER) {
                } else if (msg.what == TestPlayerConstants.PROGRESS_QUESTION) {
                    progressText((String) msg.obj);
                } else if (msg.what == TestPlayerConstants.ANSWERED_QUESTION) {
                } else if (msg.what == TestPlayerConstants.HANDLER_UPDATE_ON_NAVIGATION) {
                    cleanMemory();
                    QuestionIndexMetaData metaData = (QuestionIndexMetaData) msg.obj;
                    setViewOnNavigation(metaData.previousPositionQuestionID, metaData.previousCurrectPosition);
                    pauseQuestionTimer(metaData.previousCurrectPosition);
                    // A save is sent only when the page actually changed, so reselecting the same
                    // page does not send a duplicate upload.
                    if (metaData.previousCurrectPosition != testViewPager.getCurrentItem()) {
                        uploadSingleUserResponse(metaData.previousCurrectPosition);
                    }
                    startQuestionTimer(metaData.questionCurrectPosition);

                    pausePalyers(metaData.previousCurrectPosition);
                    String quesID = metaData.currectPositionQuestionID;
                    progressText(quesID);

                    // The pager's attempted and not-MTF flags are refreshed from the question now
                    // shown. The not-MTF flag is false only when the question type's DB value
                    // equals AS0051.
                    updateAttemptedStatusToAdapter(currentQuesList.get(metaData.questionCurrectPosition).attempted);
                    testViewPager.setisNotMTF(!currentQuesList.get(metaData.questionCurrectPosition).questionType.getDBVal().equals("AS0051"));

                    ExcelTPConstant.QUESTION_TYPE questionType = currentQuesList.get(metaData.questionCurrectPosition).questionType;

                    // For these two types the moving flag stays as the DISABLE_PAGER_SWIPE
                    // messages set it. For any other type it is cleared, so swiping works again on
                    // arrival.
                    if (questionType == ExcelTPConstant.QUESTION_TYPE.MATCH_THE_FOLLOWING || questionType == ExcelTPConstant.QUESTION_TYPE.SCRAMBLED_WORDS) {
                        // do nothing
                    } else {
                        testViewPager.setCustomQuesElementMoving(false);
                    }

                    // Refreshes the strip scroll, the previous/next buttons, the solution buttons
                    // and the preference layout for the new page, then hides the keyboard without
                    // moving the pager (index -1).
                    autoScroll(metaData.questionCurrectPosition);
                    setNavigationButton();
                    hideDescription();
                    applyTestPreference();
                    hideKeyboard((Activity) context, -1);
                } else if (msg.what == TestPlayerConstants.UPDATE_MAIN_QUESTION_LIST) {
                    ExcelTestQuestion currentQuestion = (ExcelTestQuestion) msg.obj;
                    ExcelTestQuestion solutionQuestion = (ExcelTestQuestion) msg.obj;
                    updateMainQuestionList((ExcelTestQuestion) msg.obj);
                    if (!isTestPlayerRunningInReviewMode) {
                        if (!solutionQuestion.isInReviewMode) {
                            if (currentQuestion.bookmarked) {
                                enableBookmark(currentQuestion.questionID);
                            } else {
                                disableBookmark(currentQuestion.questionID);
                            }
                        }
                    }
                } else if (msg.what == TestPlayerConstants.UNSELECTED) {
                    // The section adapter sends its updated section list. Only the all-sections
                    // checkbox is updated here, without firing its listener; the filter itself
                    // waits until the drawer closes.
                    if (msg.obj instanceof ArrayList<?>) {
                        sectionList = (ArrayList<Section>) msg.obj;
                    }
                    changeStatusOfSectionChkBox(false);
                } else if (msg.what == TestPlayerConstants.ALL_SECTIONS_UNSELECT) {
                    if (msg.obj instanceof ArrayList<?>) {
                        sectionList = (ArrayList<Section>) msg.obj;
                    }
                    changeStatusOfSectionChkBox(true);
                } else if (msg.what == TestPlayerConstants.HIDE_KEYBOARD) {
                    hideKeyboard((Activity) context, -1);
                } else if (msg.what == TestPlayerConstants.START_PAUSE_TIMER) {
                    if (testViewPager != null) {
                        MovementOfScrambleView movementOfScrambleView = (MovementOfScrambleView) msg.obj;
                    }
                }
            }
        }
    };
    /**
     * Full question list from the controller. It is never narrowed by filters, so counts, the
     * all-answered check and the submission payload always cover every question.
     */
    public List<ExcelTestQuestion> qList;
    View.OnClickListener startTestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            showTestBaseDetailsAndStartTest();
        }
    };
    /**
     * Pauses media, sets suspendUpdates and nulls the pager before finishing. The status loop and
     * later saves then stop, and returning RESULT_OK lets the caller continue. A push-notification
     * launch also reopens MainActivity.
     */
    View.OnClickListener finishTestListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            pausePalyers(testViewPager.getCurrentItem());
            suspendUpdates = true;
            testViewPager = null;
            setResult(RESULT_OK, intent);
            if (Constants.isFromPushNotification) {
                Intent i = new Intent(TestPlayer.this, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
            }
            finish();
        }
    };
    ViewPager.OnPageChangeListener pagerListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            ((CustomViewPagerAdapter) testViewPager.getAdapter()).onPageSelected(position);
        }

        // Moves the indicator continuously as the page scrolls; v is the fraction from 0 to 1 of
        // the way to the next page.
        @Override
        public void onPageScrolled(int position, float v, int i1) {
            setIndicatorImagePosition(position, v);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // On idle, the settled index is stored, the stretched background is hidden and
            // navigation is unlocked. In any other state, transitions are locked, and a drag also
            // shows the background highlight.
            if (state == CustomViewPager.SCROLL_STATE_IDLE) {
                currentPagerIndex = testViewPager.getCurrentItem();
                indicatorImageBackground.setAlpha(0);
                testViewPager.lockForAnimationComplete(false);
                shouldLockQuestionTransition = false;
            } else {
                shouldLockQuestionTransition = true;
                if (state == CustomViewPager.SCROLL_STATE_DRAGGING) {
                    showIndicatorBackground();
                }
                testViewPager.lockForAnimationComplete(true);
            }
        }
    };
    /**
     * Position whose save failed because the network was down. retryNetworkListener uploads this
     * position again.
     */
    private int previousUploadableItemIndex = -1;
    /**
     * Set when the user confirms a test, feedback or survey submission. Together with the window
     * flag, it stops the countdown's onFinish from uploading a second time.
     */
    private boolean manualSubmissionActive = false;
    /**
     * True while submitListener's checks or confirmation dialog are in progress. It blocks a
     * second tap and is cleared on cancel, on a failed check and on a failed upload.
     */
    private boolean manualSubmissionWindowActive = false;
    /**
     * Set when the countdown reaches zero. A later cancel or failed all-answered check then
     * uploads the test at once instead of leaving it unsent.
     */
    private boolean autoSubmissionActive = false;
    private CountDownTimer testTimer;
    /**
     * Seconds left on the test clock, updated on every tick. It is sent as TestTimeRemaining and
     * used to compute timeSpent at submission.
     */
    private long remainingTimeInSeconds = 0;
    /**
     * Kept in step by the keyboard toggle listener. hideKeyboard uses it to choose between moving
     * the pager at once and moving it after a one-second wait.
     */
    private boolean isKeyBoardVisible = false;
    private View.OnClickListener btnListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // Clicks that arrive while the pager is still animating are dropped.
            if (shouldLockQuestionTransition) {
                return;
            }
            // When skipping is not allowed, a test question must be answered before the user may
            // leave it in either direction. Review mode is exempt.
            if (!testPreferences.shouldAllowSkipping()) {
                if (!isTestPlayerRunningInReviewMode) {
                    int currentItem = testViewPager.getCurrentItem();
                    if (!currentQuesList.get(currentItem).attempted) {
                        Constants.myLearnSnackBar((View) v.getParent(), getResources().getString(R.string.tp_please_answer_the_question_text));
                        return;
                    }
                }

            }
            // Stays -1 for any other view id, and hideKeyboard treats a negative index as "do not
            // move".
            int index = -1;

            switch (v.getId()) {
                case R.id.goto_previous:
                    index = testViewPager.getCurrentItem() - 1;
                    break;
                case R.id.goto_next:
                    index = testViewPager.getCurrentItem() + 1;
                    break;
            }
            // Navigation goes through hideKeyboard, so a visible keyboard is closed first and the
            // page change waits until it has gone.
            hideKeyboard((Activity) context, index);
        }
    };
    /**
     * Starts true and becomes false in setDisplayParams for screens under seven inches. Only
     * tablets rebuild the pager in onConfigurationChanged.
     */
    private boolean _isTablet = true;
    /**
     * Lets a tap anywhere on a filter row toggle that row's checkbox; toggleCheckBoxState ignores
     * disabled boxes.
     */
    private View.OnClickListener navItemsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.attemptedTypeContainer) {
                toggleCheckBoxState(attemptedTypeChkbox);
            } else if (view.getId() == R.id.bookmarkedTypeFilter) {
                toggleCheckBoxState(bookmarkChkbox);
            } else if (view.getId() == R.id.sectionTypeContainer) {
                toggleCheckBoxState(allSectionsChkbox);
            } else if (view.getId() == R.id.answeredTypeContainer) {
                toggleCheckBoxState(answeredChkbox);
            } else if (view.getId() == R.id.unansweredTypeContainer) {
                toggleCheckBoxState(unansweredChkbox);
            }
        }
    };
    View.OnClickListener selectListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The tag holds the number's index in currentQuesList, set when the strip was built.
            int index = (int) v.getTag(R.id.questionNumberTag);
            // Without skipping, three rules apply outside review: tapping the current number does
            // nothing, an unanswered current question blocks the move, and only the number
            // directly before or after is allowed. For example, from index 4 only 3 and 5 are
            // accepted.
            if (!testPreferences.shouldAllowSkipping()) {
                int currentItem = testViewPager.getCurrentItem();
                if (index == currentItem) {
                    return;
                } else if (!currentQuesList.get(currentItem).attempted && !isTestPlayerRunningInReviewMode) {
                    Constants.myLearnSnackBar((View) v.getParent(), getResources().getString(R.string.tp_please_answer_the_question_text));
                    return;
                } else if ((!isTestPlayerRunningInReviewMode) && !((index == (currentItem + 1)) || (index == (currentItem - 1)))) {
                    Constants.myLearnSnackBar((View) v.getParent(), getResources().getString(R.string.tp_you_can_see_next_or_previous_message));
                    return;
                }
            }
            hideKeyboard((Activity) context, index);
            hideDescription();
        }
    };

    /**
     * Submit flow: it requires the network, lets only one submission window run at a time, and
     * applies the all-answered preference. Surveys go to sumbitSurvey, and tests and feedback go
     * through a confirmation dialog that ends in submitTest.
     */
    private View.OnClickListener submitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            if (!(Constants.isNetworkAvailable(TestPlayer.this))) {
                myLearnDialogWithMessage(TestPlayer.this,
                        getResources().getString(R.string.no_network),
                        getResources().getString(R.string.network_error),
                        getResources().getString(R.string.ok),
                        null, null, null);
                return;
            }

            // The window flag turns a second tap into a no-op while the first one's checks or
            // dialog are still active.
            if (manualSubmissionWindowActive) {
                return;
            }

            manualSubmissionWindowActive = true;
            if (testPreferences.shouldAllQuestionsBeAnswered()) {
                boolean allQuestionAttempted = true;
                for (ExcelTestQuestion question : qList) {
                    if (!question.attempted) {
                        allQuestionAttempted = false;
                        break;
                    }
                }
                // On a failed all-answered check the window closes. If the countdown has already
                // run out, the test is uploaded anyway so the expired attempt is not lost.
                if (!allQuestionAttempted) {
                    Constants.myLearnSnackBar((View) view.getParent(), getResources().getString(R.string.tp_please_answer_all_the_questions_text));
                    manualSubmissionWindowActive = false;
                    if (autoSubmissionActive) {
                        uploadTest();
                    }
                    return;
                }
            }

            final String alert;
            // Surveys build their own confirmation inside sumbitSurvey, so the window flag is
            // released here straight away.
            if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.SURVEY)) {
                sumbitSurvey();
                manualSubmissionWindowActive = false;
                return;
            } else {
                alert = getResources().getString(R.string.tp_do_you_want_submit_test_message);
            }
            String confirmMessage = alert;
            // Feedback launches show a feedback-specific confirmation text instead of the test
            // one.
            if (showingFeedbackTemplate) {
                confirmMessage = getResources().getString(R.string.tp_do_you_want_submit_feedback_message);
            }
            myLearnDialogWithMessage(TestPlayer.this,
                    confirmMessage,
                    getResources().getString(R.string.confirm),
                    getResources().getString(R.string.yes),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (testTimer != null) {
                                testTimer.cancel();
                            }
                            manualSubmissionActive = true;
                            submitTest();
                        }
                    }, getResources().getString(R.string.no), submitCancelListener);
        }
    };
    /**
     * Closes the submission window. For a test whose timer has already expired, declining the
     * confirmation still uploads the answers; for feedback it does not.
     */
    private View.OnClickListener submitCancelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            manualSubmissionWindowActive = false;
            if (autoSubmissionActive && !showingFeedbackTemplate) {
                uploadTest();
            }
        }
    };
    /**
     * Validates only an answered question. The question is switched to review mode in both lists,
     * and its listeners and bookmark are removed so the answer can no longer change. The validate
     * button stays disabled for it, and applyTestPreference keeps it disabled when the page is
     * revisited.
     */
    private View.OnClickListener validateListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int currentItem = testViewPager.getCurrentItem();
            if (currentQuesList.get(currentItem).attempted) {
                currentQuesList.get(currentItem).isInReviewMode = true;
                updateMainQuestionList(currentQuesList.get(currentItem));
                prefValidateButton.setEnabled(false);
                testViewPager.setCurrentItem(testViewPager.getCurrentItem(), true);
                viewhideCorrectOptionContainer(View.GONE);
                currentQuesList.get(testViewPager.getCurrentItem()).removeListeners();
                currentQuesList.get(testViewPager.getCurrentItem()).removeBookMarkContainer();
                disableBookmark(currentQuesList.get(currentItem).questionID);
            } else {
                Constants.myLearnSnackBar((View) view.getParent(), getResources().getString(R.string.tp_please_answer_the_question_text));
            }
        }
    };
    /**
     * True between onResume and onPause. Single-response saves and the status loop do nothing
     * while the activity is not in the foreground.
     */
    private boolean isOnResume = false;
    /**
     * showingFeedbackTemplate is set for both feedback and survey launches. It hides the timer,
     * skips single-response saves and the status loop, and routes submitTest to uploadFeedback.
     */
    private boolean showingFeedbackTemplate = false, isProgramFeedback = false;
    /**
     * sessionID is a fresh UUID created by each download request and sent with every
     * single-response save and with the final submission. downloadedFeedBackObject holds feedback
     * JSON passed in the intent, if any.
     */
    private String sessionID = "", downloadedFeedBackObject = "";
    /**
     * Makes onStart start the download only once per activity instance, even though onStart runs
     * again after every return from the background.
     */
    private boolean isTestInitialized = false;
    TestRequest testRequest;
    /**
     * Set in onCreate to the class's simple name plus the bundle id. It is the receiver's only
     * intent-filter action and is given to every TestPlayerDataService request.
     */
    private String className = "";
    /**
     * courseID and isCourseLevel are used only for feedback launched without a feedback object.
     * The download and submission then send productID "0" and courseID as nodeID.
     */
    private int courseID = 0;
    private boolean isCourseLevel = false;
    /**
     * Read from the intent for survey launches. It is sent when fetching the template and when
     * submitting.
     */
    private int surveyScheduleUserID = 0;
    /**
     * Marks a launch flagged IsFromCLT. Submissions then add the tms module and the training ids,
     * and the download adds trainingEventActivityId.
     */
    private boolean isFromCLT = false;
    /**
     * Only resets the checkboxes to their defaults. Nothing is re-filtered until the drawer closes
     * and applyFilter runs.
     */
    private View.OnClickListener filterResetListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            setAllAttemptedTypesChecked();
            setAllSectionsChecked();
            bookmarkChkbox.setChecked(false);
        }
    };

    private View.OnClickListener viewSolutionListenerForValidate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }

    };

    private View.OnClickListener hideSolutionListenerForValidate = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        }

    };

    /**
     * Review-mode pair: showing the solution swaps which button is visible and opens the current
     * question's solution container; hideSolutionListener does the reverse.
     */
    private View.OnClickListener viewSolutionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reviewShowSolutionButton.setVisibility(View.GONE);
            reviewHideSolutionButton.setVisibility(View.VISIBLE);
            viewhideCorrectOptionContainer(View.VISIBLE);
        }
    };

    private View.OnClickListener hideSolutionListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            reviewShowSolutionButton.setVisibility(View.VISIBLE);
            reviewHideSolutionButton.setVisibility(View.GONE);
            viewhideCorrectOptionContainer(View.GONE);
        }
    };

    /**
     * Parses the feedback JSON passed in the intent and hands it to
     * TestPlayerDataService.parseFeedBackObject together with className. A parse failure only
     * dismisses the loading dialog.
     */
    private void getFeedbackObject() {
        try {
            ApplicationDialogManager.dismiss();
            JSONObject feedbackObject = new JSONObject(downloadedFeedBackObject);
            TestPlayerDataService.parseFeedBackObject(feedbackObject, getApplication(), className);
        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * Posts appCode, the active user id and surveyScheduleUserID with the parcel type
     * GetSurveyTemplate. The reply arrives as action code 3 in onBroadcastReceived.
     */
    private void getSurveyTemplate() {
        try {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_loading_survey_message));
            JSONObject surveyTemplateInput = new JSONObject();
            surveyTemplateInput.put("appCode", testRequest.appCode);
            surveyTemplateInput.put("UserID", User.getActiveUser(context).getUserId());
            surveyTemplateInput.put("SurveyScheduleUserID", surveyScheduleUserID);
            TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "GetSurveyTemplate");
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_GET_SURVEY_TEMPLATE(), surveyTemplateInput);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the survey payload first and asks for confirmation only if at least one question has
     * a response object; otherwise it shows a warning. On confirm it stops the timer, marks the
     * submission manual, posts, and suspends the periodic saves.
     */
    private void sumbitSurvey() {
        try {
            final TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "SubmitSurvey");
            final JSONObject requestObject = getFeedbackSubmitInput();
            if (requestObject != null) {
                // getJSONArray throws if the key is missing; getFeedbackSubmitInput leaves it out
                // only when an exception stopped it part way. The exception falls to this method's
                // catch and nothing is submitted.
                if (requestObject.getJSONArray("userTestResponseData").length() > 0) {
                    myLearnDialogWithMessage(this, getResources().getString(R.string.tp_do_you_want_submit_survey_message),
                            getResources().getString(R.string.confirm),
                            getResources().getString(R.string.yes),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (testTimer != null) {
                                        testTimer.cancel();
                                    }
                                    manualSubmissionActive = true;
                                    ApplicationDialogManager.show(context, getResources().getString(R.string.tp_submitting_survey_message));
                                    dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, WebServiceURL.Companion.getSERVICE_UPLOAD_SURVEY_DETAILS(), requestObject);
                                    if (testTimer != null) {
                                        testTimer.cancel();
                                    }
                                    suspendUpdates = true;
                                }
                            }, getResources().getString(R.string.no), submitCancelListener);
                } else {
                    myLearnDialogWithMessage(this, getResources().getString(R.string.survey_submit_warning),
                            getResources().getString(R.string.warning_text),
                            getResources().getString(R.string.ok),
                            null, null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each download starts a new sessionID, so the saves and the submission that follow are
     * grouped under this attempt's id.
     */
    private void downloadTest() {
        try {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_loading_test_message));
            sessionID = UUID.randomUUID().toString();
            TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "GetTestDetails");
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_GET_TEST_DETAILS, getTestDownloadInput());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void downloadFeedback() {
        try {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_loading_feedback_message));
            sessionID = UUID.randomUUID().toString();
            TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "GetFeedbackDetails");
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_GET_FEEDBACK_DETAILS, getFeedbackDownloadInput());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts feedback answers under the parcel type UploadFeedbackDetails; a success comes back as
     * action code 5. The timer is cancelled and periodic saves are suspended once the request is
     * queued.
     */
    private void uploadFeedback() {
        try {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_submitting_feedback_message));
            TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "UploadFeedbackDetails");
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_UPLOAD_FEEDBACK_DETAILS, getFeedbackSubmitInput());
            if (testTimer != null) {
                testTimer.cancel();
            }
            suspendUpdates = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the feedback or survey submission body. Surveys use the active user as LMSUserID and
     * add surveyScheduleUserID. Course-level feedback sends productID "0" with courseID as nodeID.
     * CLT launches add the tms training ids. Only attempted questions that return a non-null
     * feedback object are included. If a put throws, the partly filled object is still returned.
     */
    private JSONObject getFeedbackSubmitInput() {
        JSONObject input = new JSONObject();
        try {
            input.put("UserID", User.getActiveUser(this).getUserId());
            input.put("referenceId", testRequest.referenceID);
            if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.SURVEY)) {
                input.put("surveyScheduleUserID", surveyScheduleUserID);
                input.put("LMSUserID", User.getActiveUser(context).getUserId());
            } else {
                input.put("LMSUserID", testRequest.lmsUserID);
            }
            if (isCourseLevel) {
                input.put("productID", "0");
                input.put("nodeID", courseID);
            } else {
                input.put("productID", testRequest.productID);
                input.put("nodeID", testRequest.nodeID);
            }
            if (isFromCLT) {
                input.put("module", "tms");
                input.put("TrainingProgramid", testRequest.trainingProgramid);
                input.put("TrainingEventid", testRequest.trainingEventid);
                input.put("TrainingProgramActivityid", testRequest.trainingProgramActivityid);
                input.put("trainingEventActivityId", testRequest.trainingEventActivityId);
            }
            input.put("appCode", testRequest.appCode);
            input.put("scheduleUserID", controller.getTest().scheduleUserID);
            input.put("testID", controller.getTest().testID);
            input.put("languageID", "1");
            JSONArray singleUserTestResponse = new JSONArray();
            for (ExcelTestQuestion question : qList) {
                if (question.attempted) {
                    JSONObject obj = question.getSubmittableFeedbackObject();
                    if (obj != null) {
                        singleUserTestResponse.put(obj);
                    }
                }
            }
            input.put("userTestResponseData", singleUserTestResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Posts the whole test with parcel type UploadTestDetails, whose reply becomes action code 4.
     * Cancelling the timer and setting suspendUpdates stop further ticks and background saves from
     * racing the submission.
     */
    private void uploadTest() {
        try {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_submitting_test_message));
            TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "UploadTestDetails");
            dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_UPLOAD_TEST_DETAILS, getTestSubmitInput());
            if (testTimer != null) {
                testTimer.cancel();
            }
            suspendUpdates = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Feedback download body: productID is always "0" and nodeID is courseID. The tms training
     * fields are added only when trainingProgramid is not blank after trimming.
     */
    private JSONObject getFeedbackDownloadInput() {
        JSONObject input = new JSONObject();
        try {
            input.put("UserID", User.getActiveUser(context).getUserId());
            input.put("LMSUserID", testRequest.lmsUserID);
            input.put("productID", "0");
            input.put("nodeID", courseID);
            if (testRequest.trainingProgramid.trim().length() != 0) {
                input.put("module", "tms");
                input.put("TrainingProgramid", testRequest.trainingProgramid);
                input.put("TrainingEventid", testRequest.trainingEventid);
                input.put("TrainingProgramActivityid", testRequest.trainingProgramActivityid);
            }
            input.put("appCode", testRequest.appCode);
            input.put("languageID", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return input;
    }

    /**
     * Test download body built from the launch request; trainingEventActivityId is added only for
     * CLT launches.
     */
    private JSONObject getTestDownloadInput() {
        JSONObject input = new JSONObject();
        try {
            input.put("UserID", User.getActiveUser(context).getUserId());
            input.put("LMSUserID", testRequest.lmsUserID);
            input.put("assessmentID", testRequest.assessmentID);
            input.put("nodeID", testRequest.nodeID);
            input.put("appCode", testRequest.appCode);
            input.put("productID", testRequest.productID);
            input.put("languageID", "1");
            input.put("ReferenceID", testRequest.referenceID);
            input.put("scheduleDetailID", testRequest.scheduleDetailId);
            if (isFromCLT) {
                input.put("trainingEventActivityId", testRequest.trainingEventActivityId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return input;
    }

    /**
     * Allows only one dialog at a time: myLearnDialogWithMessage drops any request made while one
     * is open, and its button handlers clear the flag. A dialog that arrives while another is open
     * is lost, including its callbacks.
     */
    private boolean isDialogShowing = false;
    /**
     * Retry from the offline dialog. If the network is still down it shows the error again;
     * otherwise it re-sends the save for the position remembered when the upload failed.
     */
    View.OnClickListener retryNetworkListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!(Constants.isNetworkAvailable(context))) {
                myLearnDialogWithMessage(context,
                        context.getString(R.string.no_network),
                        context.getString(R.string.network_error),
                        context.getString(R.string.ok),
                        null, null, null);
            } else {
                uploadSingleUserResponse(previousUploadableItemIndex);
            }
        }
    };
    /**
     * Set by submission, closing and destroy paths. Once true, single-response saves stop and the
     * status loop ends because it no longer re-posts itself.
     */
    private boolean suspendUpdates = false;
    /**
     * Runs every ten seconds once a test starts and saves the current page if more than ten
     * seconds have passed since any save. Example: a navigation save at t=3 s makes the tick at
     * t=10 s skip (7 s) and the tick at t=20 s upload (17 s). It stops re-posting when updates are
     * suspended, the activity is paused, or review mode is active.
     */
    private Runnable UploadTestPlayerStatus = new Runnable() {
        @Override
        public void run() {
            if ((!suspendUpdates) && isOnResume) {
                if (System.currentTimeMillis() - lastStatusUpdatedTime > 1000 * 10) {
                    lastStatusUpdatedTime = System.currentTimeMillis();
                    if (testViewPager != null) {
                        uploadSingleUserResponse(testViewPager.getCurrentItem());
                    }
                }
                if (!isTestPlayerRunningInReviewMode) {
                    testStatusUploadHandler.postDelayed(this, 10000);
                }
            }
        }
    };

    /**
     * Measures the screen and locks phones to portrait, reads the launch request and its extras,
     * builds the views and listeners, and registers the broadcast receiver for network replies.
     * The download itself waits until onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_player);
        try {
            displayMetrics = new DisplayMetrics();
            WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
            wm.getDefaultDisplay().getMetrics(displayMetrics);
            setDisplayParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
        selectionSections = new ArrayList<>();
        context = this;
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        windowWidth = metrics.widthPixels;
        windowHeight = metrics.heightPixels;
        shouldLockQuestionTransition = false;

        isFeedbackGiven = 0;

        testRequest = getIntent().getParcelableExtra("testrequest");
        isFromCLT = getIntent().getExtras().getBoolean("IsFromCLT", false);

        // Feedback can arrive already downloaded in the intent. If it does not, the launch is
        // treated as course level and courseID is read for the later download.
        if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.FEEDBACK)) {
            downloadedFeedBackObject = getIntent().getStringExtra("feedBackObject");
            isFeedbackGiven = getIntent().getIntExtra("IsFeedbackGiven", 0);
            if (downloadedFeedBackObject == null || downloadedFeedBackObject.equals("")) {
                courseID = getIntent().getIntExtra("courseID", 0);
                isCourseLevel = true;
            }
        }

        if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.SURVEY)) {
            surveyScheduleUserID = getIntent().getIntExtra("SurveyScheduleUserID", 0);
        }
        initializeViewsReference();
        attachListeners();
        receiver = new CommonBroadcastReceiver(this);
        // The same string becomes both the receiver's action and the tag passed to every
        // data-service request. The receiver is not exported, so only this app can reach it.
        className = getClass().getSimpleName() + Constants.getBundelId(this);
        ContextCompat.registerReceiver(context, receiver, new IntentFilter(className), ContextCompat.RECEIVER_NOT_EXPORTED);
        showingFeedbackTemplate = false;

        //Set Keyboard listener
        KeyboardUtils.addKeyboardToggleListener(this, new KeyboardUtils.SoftKeyboardToggleListener() {
            @Override
            public void onToggleSoftKeyboard(boolean isVisible) {
                isKeyBoardVisible = isVisible;
                if (testViewPager != null) {
                    testViewPager.shouldDisablePagerSwipe(isVisible);
                }
            }
        });

        isTestInitialized = false;

        Drawable nextButtonIconDrawable = getResources().getDrawable(R.drawable.ic_tp_next);
        Drawable previousButtonIconDrawable = getResources().getDrawable(R.drawable.ic_tp_previous);

        nextButton.setImageDrawable(getPrimaryTintAppliedDrawable(this, nextButtonIconDrawable));
        previousButton.setImageDrawable(getPrimaryTintAppliedDrawable(this, previousButtonIconDrawable));

    }

    /**
     * Tints the given drawable in place with yellowColor using SRC_IN, so the icon's shape is kept
     * and its colour replaced, and returns that same drawable.
     */
    private Drawable getPrimaryTintAppliedDrawable(Context context, Drawable icon) {
        icon.setColorFilter(context.getResources().getColor(R.color.yellowColor), PorterDuff.Mode.SRC_IN);
        return icon;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard limits this to the first start. Tests download here, feedback either downloads
        // or parses the object from the intent, and surveys fetch their template. Feedback and
        // survey also set showingFeedbackTemplate before the reply arrives.
        if (!isTestInitialized) {
            isTestInitialized = true;
            switch (testRequest.testLaunchType) {
                case DIRECT_TEST:
                    downloadTest();
                    break;
                case PROGRAM_TEST:
                    downloadTest();
                    break;
                case FEEDBACK:
                    if (testRequest.isProgramFeedBack) {
                        isProgramFeedback = true;
                    }
                    showingFeedbackTemplate = true;
                    if (downloadedFeedBackObject == null || downloadedFeedBackObject.equals("")) {
                        downloadFeedback();
                    } else {
                        getFeedbackObject();
                    }
                    break;
                case SURVEY:
                    if (testRequest.isProgramFeedBack) {
                        isProgramFeedback = true;
                    }
                    showingFeedbackTemplate = true;
                    getSurveyTemplate();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnResume = true;
    }

    /**
     * Works out the physical diagonal in inches from pixels and dpi. Example: 1080×1920 px at 420
     * dpi on both axes gives 2.57 × 4.57 in, about 5.2 in, so the device counts as a phone and is
     * locked to portrait.
     */
    private void setDisplayParams() {

        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        float dpi_x = displayMetrics.xdpi;
        float dpi_y = displayMetrics.ydpi;

        float w = width / dpi_x;
        float h = height / dpi_y;

        double screenSize = Math.sqrt(w * w + h * h);
        if (screenSize < 7.0) {
            _isTablet = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * With no keyboard showing, the pager moves at once. Otherwise the keyboard is hidden first
     * and the move happens one second later. A negative index only hides the keyboard.
     */
    private void hideKeyboard(final Activity activity, final int index) {
        try {
            if (!isKeyBoardVisible) {
                if (index >= 0) {
                    testViewPager.setCurrentItem(index, true);
                }
                hideSolutionListenerForValidate.onClick(null);
                return;
            } else {
                InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                View focused = activity.getCurrentFocus();
                // When nothing has focus, a new View supplies the window token passed to
                // hideSoftInputFromWindow.
                if (focused == null) {
                    focused = new View(activity);
                }
                imm.hideSoftInputFromWindow(focused.getWindowToken(), 0);
                isKeyBoardVisible = false;
                // The Timer runs on a background thread, so the page change is sent back to the UI
                // thread with runOnUiThread.
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                if (index >= 0) {
                                    testViewPager.setCurrentItem(index, true);
                                }
                            }
                        });
                    }
                }, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initializeViewsReference() {
        Resources resources = getResources();
        testViewPager = (CustomViewPager) findViewById(R.id.viewpager);
        // With two pages kept on each side, cleanMemory releases the questions exactly three
        // positions away, just outside the kept range.
        testViewPager.setOffscreenPageLimit(2);
        testViewPager.addOnPageChangeListener(pagerListener);
        quesNumsDisplayLayout = (LinearLayout) findViewById(R.id.toolbarLayout);

        reviewModeLayout = (ConstraintLayout) findViewById(R.id.reviewModeLayout);
        testWithPreferenceLayout = (ConstraintLayout) findViewById(R.id.testWithPrefModeLayout);
        testNormalLayout = (ConstraintLayout) findViewById(R.id.testNormalModeLayout);

        toolbarScrollLayout = (HorizontalScrollView) findViewById(R.id.toolbarScrollLayout);

        previousButton = (ImageView) findViewById(R.id.goto_previous);
        nextButton = (ImageView) findViewById(R.id.goto_next);

        allSectionsChkbox = (CheckBox) findViewById(R.id.chkSectionType);
        bookmarkChkbox = (CheckBox) findViewById(R.id.chkBookmarkType);
        attemptedTypeChkbox = (CheckBox) findViewById(R.id.chkAttemptedType);
        answeredChkbox = (CheckBox) findViewById(R.id.chkAnsweredType);
        unansweredChkbox = (CheckBox) findViewById(R.id.chkUnnsweredType);
        allSelectContainer = (ConstraintLayout) findViewById(R.id.sectionTypeFilter);

        navSectionsTxtView = (TextView) findViewById(R.id.sectionType);
        navSectionsTxtView.setText(resources.getString(R.string.tp_section_text));
        navAllTxtView = (TextView) findViewById(R.id.attemptedType);
        navAnsweredTxtView = (TextView) findViewById(R.id.answered);
        navUnansweredTxtView = (TextView) findViewById(R.id.unanswered);
        navBookmarksTxtView = (TextView) findViewById(R.id.bookmarkedType);
        navFilterHeading = (TextView) findViewById(R.id.filterHeadingText);
        navCloseButton = (ImageButton) findViewById(R.id.navCloseButton);
        navCloseButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        resetFilter = (TextView) findViewById(R.id.clearFilter);
        resetFilter.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));

        applyFilter = (Button) findViewById(R.id.applyFilter);

        normalSubmit = (Button) findViewById(R.id.normalSubmit);
        prefValidateButton = (Button) findViewById(R.id.prefeValidate);
        prefSubmitButton = (Button) findViewById(R.id.prefeSubmit);
        prefHideSolutionButton = (Button) findViewById(R.id.prefeHideSolution);
        prefShowSolutionButton = (Button) findViewById(R.id.prefeViewSolution);
        reviewShowSolutionButton = (Button) findViewById(R.id.reviewViewSolution);
        reviewHideSolutionButton = (Button) findViewById(R.id.reviewHideSolution);
        textViewNoData = (TextView) findViewById(R.id.textViewNoData);
        // Hidden until initialViewSet shows a non-empty list, so only the loading image is visible
        // during the download.
        textViewNoData.setVisibility(View.GONE);
        viewpagerlayout = (ConstraintLayout) findViewById(R.id.viewpagerlayout);
        navigationBlock = (ConstraintLayout) findViewById(R.id.navigationBlock);
        relativeLayoutMainScroll = (RelativeLayout) findViewById(R.id.relativeLayoutMainScroll);
        progressbarMain = (ImageView) findViewById(R.id.preLoaderImageView);
        viewpagerlayout.setVisibility(View.GONE);
        navigationBlock.setVisibility(View.GONE);
        relativeLayoutMainScroll.setVisibility(View.GONE);
        bookmarkedCount = (TextView) findViewById(R.id.bookmarkedCount);
        answeredCount = (TextView) findViewById(R.id.answeredCount);
        unAnsweredCount = (TextView) findViewById(R.id.unansweredCount);
        navToolBar = (ConstraintLayout) findViewById(R.id.navHeader);
        View attemptedBg = findViewById(R.id.attemptedTypeContainer);
        View bookmarkedBg = findViewById(R.id.bookmarkedTypeFilter);
        View sectionBg = findViewById(R.id.sectionTypeContainer);
        View answeredBg = findViewById(R.id.answeredTypeContainer);
        View unansweredBg = findViewById(R.id.unansweredTypeContainer);

        attemptedBg.setBackground(Constants.getColorDrawableSelector(getResources().getColor(R.color.feedbackColorLightGray), getResources().getColor(R.color.colorGray)));
        bookmarkedBg.setBackground(Constants.getColorDrawableSelector(getResources().getColor(R.color.feedbackColorLightGray), getResources().getColor(R.color.colorGray)));
        sectionBg.setBackground(Constants.getColorDrawableSelector(getResources().getColor(R.color.feedbackColorLightGray), getResources().getColor(R.color.colorGray)));
        answeredBg.setBackground(Constants.getColorDrawableSelector(getResources().getColor(R.color.cardview_bg), getResources().getColor(R.color.light_grey_color)));
        unansweredBg.setBackground(Constants.getColorDrawableSelector(getResources().getColor(R.color.cardview_bg), getResources().getColor(R.color.light_grey_color)));

        findViewById(R.id.attemptedTypeContainer).setOnClickListener(navItemsListener);
        findViewById(R.id.bookmarkedTypeFilter).setOnClickListener(navItemsListener);
        findViewById(R.id.sectionTypeContainer).setOnClickListener(navItemsListener);
        findViewById(R.id.answeredTypeContainer).setOnClickListener(navItemsListener);
        findViewById(R.id.unansweredTypeContainer).setOnClickListener(navItemsListener);

        // On Lollipop and later, the custom status bar view is sized to the system status bar
        // height and given the theme colour, which fills the area behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            int densityDpi = displayMetrics.densityDpi;
            if (densityDpi == DisplayMetrics.DENSITY_LOW
                    || densityDpi == DisplayMetrics.DENSITY_MEDIUM
                    || densityDpi == DisplayMetrics.DENSITY_HIGH) {
            } else {
                densityDpi = displayMetrics.densityDpi;
            }
            ConstraintLayout statusBar = (ConstraintLayout) findViewById(R.id.statusBar);
            ConstraintLayout.LayoutParams relativeParams = (ConstraintLayout.LayoutParams) statusBar.getLayoutParams();
            relativeParams.height = getStatusBarHeight();
            statusBar.setLayoutParams(relativeParams);
            statusBar.setBackgroundColor(Constants.getThemeColor(this));
        }
    }

    /**
     * Looks up the platform's status_bar_height dimension. It returns 0 when the identifier is not
     * found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    private void attachListeners() {
        previousButton.setOnClickListener(btnListener);
        nextButton.setOnClickListener(btnListener);
        normalSubmit.setOnClickListener(submitListener);
        prefSubmitButton.setOnClickListener(submitListener);
        prefValidateButton.setOnClickListener(validateListener);
        prefHideSolutionButton.setOnClickListener(hideSolutionListenerForValidate);
        prefShowSolutionButton.setOnClickListener(viewSolutionListenerForValidate);
        reviewShowSolutionButton.setOnClickListener(viewSolutionListener);
        reviewHideSolutionButton.setOnClickListener(hideSolutionListener);
        resetFilter.setOnClickListener(filterResetListener);
        // Applying only closes the drawer; the drawer's close callback runs applyFilter, so
        // closing it any other way applies the filter too.
        applyFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        navCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leftDrawerLayout.closeDrawer(Gravity.START);
            }
        });

        // The attempted-type box acts as "all". When the user checks it, both enabled sub-boxes
        // are checked. When it is unchecked, at least one sub-box is kept checked: if both are
        // enabled and neither is checked, both are checked again; if one is disabled, the other is
        // checked.
        attemptedTypeChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("--------------------------------- attemptedType");
                if (b && !allAttemptedTypeUnSelected) {
                    setAllAttemptedTypesChecked();
                } else if (!b) {
                    if (answeredChkbox.isEnabled() && unansweredChkbox.isEnabled()) {
                        if (!unansweredChkbox.isChecked() && !answeredChkbox.isChecked()) {
                            setAllAttemptedTypesChecked();
                        }
                    } else if (!answeredChkbox.isEnabled()) {
                        unansweredChkbox.setChecked(true);
                    } else {
                        answeredChkbox.setChecked(true);
                    }
                }
                allAttemptedTypeUnSelected = false;
            }
        });

        // Keeps the "all" box in step. For example, when answered is checked while unanswered is
        // enabled but unchecked, "all" is cleared. When both end up checked, or the other box is
        // disabled, "all" is set. Changes go through setAttemptedTypeCheckBoxChecked, so the
        // attempted listener does not cascade back.
        answeredChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("--------------------------------- answered");
                if (b) {
                    if (unansweredChkbox.isEnabled() && !unansweredChkbox.isChecked() && attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(false);
                    } else if (!attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(true);
                    }
                } else {
                    if (unansweredChkbox.isEnabled() && unansweredChkbox.isChecked()) {
                        if (attemptedTypeChkbox.isChecked()) {
                            setAttemptedTypeCheckBoxChecked(false);
                        }
                    } else if (!attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(true);
                    }
                }
            }
        });

        // Mirror of the answered listener with the roles swapped: "all" is cleared when exactly
        // one enabled box is checked and set otherwise.
        unansweredChkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("--------------------------------- unanswered");
                if (b) {
                    if (answeredChkbox.isEnabled() && !answeredChkbox.isChecked() && attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(false);
                    } else if (!attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(true);
                    }
                } else {
                    if (answeredChkbox.isEnabled() && answeredChkbox.isChecked()) {
                        if (attemptedTypeChkbox.isChecked()) {
                            setAttemptedTypeCheckBoxChecked(false);
                        }
                    } else if (!attemptedTypeChkbox.isChecked()) {
                        setAttemptedTypeCheckBoxChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Raises the suppress flag before changing the box. The attempted listener sees the flag,
     * skips its own cascade and clears it.
     */
    private void setAttemptedTypeCheckBoxChecked(boolean isChecked) {
        allAttemptedTypeUnSelected = true;
        attemptedTypeChkbox.setChecked(isChecked);
    }

    /**
     * Does nothing for a null or disabled box, so tapping the row of an empty category has no
     * effect.
     */
    private void toggleCheckBoxState(CheckBox chkBox) {
        if (chkBox == null)
            return;

        if (!chkBox.isEnabled())
            return;

        if (chkBox.isChecked())
            chkBox.setChecked(false);
        else
            chkBox.setChecked(true);
    }

    /**
     * Leaving needs the network. The confirmation text depends on whether this is a test, a
     * feedback or a survey. The current answer is saved while the dialog is showing, whether the
     * user then leaves or not.
     */
    private void onClose() {
        if (!(Constants.isNetworkAvailable(this))) {
            Constants.showNoNetworkAvailableMessage(this);
            return;
        }
        String header1 = getResources().getString(R.string.tp_exit_test_heading);
        String contentText1 = getResources().getString(R.string.tp_exit_test_message);
        if (showingFeedbackTemplate) {
            if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.SURVEY)) {
                header1 = getResources().getString(R.string.tp_exit_survey_heading);
                contentText1 = getResources().getString(R.string.tp_exit_survey_message);
            } else {
                header1 = getResources().getString(R.string.tp_exit_feedback_heading);
                contentText1 = getResources().getString(R.string.tp_exit_feedback_message);
            }
        }
        myLearnDialogWithMessage(this,
                contentText1,
                header1,
                getResources().getString(R.string.yes),
                testCloseListener,
                getResources().getString(R.string.no),
                null);
        uploadSingleUserResponse(testViewPager.getCurrentItem());
    }

    @Override
    public void onBackPressed() {
        onClose();
    }

    //Apply test Preferences

    private void applyTestPreference() {

        // Holds when a test is running outside review, since the correct-answer preference is set
        // true only for tests. An already validated question keeps the validate button disabled
        // and its listeners removed; otherwise validate is re-enabled and the view-solution button
        // is hidden.
        if (testPreferences.shouldDisplayCorrectAnswerForAll() && !isTestPlayerRunningInReviewMode) {
            reviewModeLayout.setVisibility(View.GONE);
            testNormalLayout.setVisibility(View.VISIBLE);
            testWithPreferenceLayout.setVisibility(View.GONE);
            prefHideSolutionButton.setVisibility(View.GONE);
            if (currentQuesList.get(testViewPager.getCurrentItem()).isInReviewMode) {
                prefValidateButton.setEnabled(false);
                currentQuesList.get(testViewPager.getCurrentItem()).removeListeners();
            } else {
                prefValidateButton.setVisibility(View.VISIBLE);
                prefValidateButton.setEnabled(true);
                prefShowSolutionButton.setVisibility(View.GONE);
            }
        }

        // With bookmarks disabled, the bookmark filter row is hidden and made unclickable, so the
        // filter can never narrow by bookmarks.
        if (!testPreferences.shouldEnableBookMark()) {
            bookmarkChkbox.setClickable(false);
            ((ConstraintLayout) findViewById(R.id.bookmarkedTypeFilter)).setClickable(false);
            ((ConstraintLayout) findViewById(R.id.bookmarkedTypeFilter)).setVisibility(View.GONE);
        } else {
            ((ConstraintLayout) findViewById(R.id.bookmarkedTypeFilter)).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns qList itself when there is no section adapter, or when none or all of the sections
     * are selected. Otherwise it returns a new list in qList's order. Example: with three sections
     * and two selected, only questions whose sectionName is one of those two are returned.
     */
    private List<ExcelTestQuestion> getSelectedSectionsQuestions() {
        if (sectionDataAdapter != null) {
            selectionSections = sectionDataAdapter.getSelectedSection();
        }
        if (sectionDataAdapter == null || selectionSections.size() == 0 || selectionSections.size() == sectionDataAdapter.getCount()) {
            return qList;
        } else {
            List<ExcelTestQuestion> questions = new ArrayList<>();
            for (ExcelTestQuestion question : qList) {
                if (selectionSections.contains(question.sectionName)) {
                    questions.add(question);
                }
            }
            return questions;
        }
    }

    /**
     * The three helpers below build new lists that keep the input order and skip null entries.
     * Answered means attempted; unanswered means not attempted.
     */
    private ArrayList<ExcelTestQuestion> getAnsweredQuestions(List<ExcelTestQuestion> quesList) {

        ArrayList<ExcelTestQuestion> answeredQues = new ArrayList<>();
        for (ExcelTestQuestion que : quesList) {
            if (que != null) {
                if (que.attempted) {
                    answeredQues.add(que);
                }
            }
        }
        return answeredQues;
    }

    private ArrayList<ExcelTestQuestion> getUnansweredQuestions(List<ExcelTestQuestion> quesList) {

        ArrayList<ExcelTestQuestion> unAnsweredQues = new ArrayList<>();
        for (ExcelTestQuestion que : quesList) {
            if (que != null) {
                if (!que.attempted) {
                    unAnsweredQues.add(que);
                }
            }
        }
        return unAnsweredQues;
    }

    private ArrayList<ExcelTestQuestion> getBookMarkedQuestions(List<ExcelTestQuestion> quesList) {

        ArrayList<ExcelTestQuestion> bookMarkedQues = new ArrayList<>();
        for (ExcelTestQuestion que : quesList) {
            if (que != null) {
                if (que.bookmarked) {
                    bookMarkedQues.add(que);
                }
            }
        }
        return bookMarkedQues;
    }

    /**
     * Builds the toolbar and drawer after the test data has arrived. Opening the drawer saves the
     * current answer and refreshes the category counts. Closing it applies the filter. Surveys
     * hide the filter button and lock the drawer shut.
     */
    private void navigation() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        initToolBar();

        leftDrawerLayout = (DrawerLayout) findViewById(R.id.drawer);

        filterButton = (ImageButton) toolbar.findViewById(R.id.toolbarFilterButton);
        filterButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.whiteColor)));
        separatorID = toolbar.findViewById(R.id.separatorID);
        if (testRequest.testLaunchType.equals(TEST_LAUNCHTYPE.SURVEY)) {
            filterButton.setVisibility(View.GONE);
            separatorID.setVisibility(View.GONE);
            leftDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (leftDrawerLayout.isDrawerVisible(Gravity.START)) {
                    leftDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    leftDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        ImageButton toolBarCloseButton = (ImageButton) toolbar.findViewById(R.id.toolbarCloseButton);
        toolBarCloseButton.setOnClickListener(closeListener);
        ActionBarDrawerToggle mDrawerToggle = new ActionBarDrawerToggle(this, leftDrawerLayout, null, R.string.openDrawer, R.string.closeDrawer) {

            public void onDrawerClosed(View view) {
                super.onDrawerClosed(view);
                applyFilter();
            }

            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                uploadSingleUserResponse(testViewPager.getCurrentItem());
                updateNavBarQuestionList();
            }
        };
        leftDrawerLayout.setDrawerListener(mDrawerToggle);
        mDrawerToggle.syncState();
    }

    /**
     * Creates the snapshot lazily on first use. It then copies any per-section check that differs
     * from the snapshot into it and marks a section change. The filter runs in the background only
     * when isFilterChanged reports a difference; otherwise the dialog is dismissed.
     */
    private void applyFilter() {

        if (filterState == null) {
            filterState = new FilterState();
            setFilterStatus(currentQuesList);
        }

        if (sectionList != null) {
            for (Section section : sectionList) {
                // Sections are matched by name, ignoring case, and the snapshot is updated in
                // place, so the next comparison starts from the state that was applied.
                for (Section adapterSection : filterState.sectionsStatus) {
                    if (section.sectionName.equalsIgnoreCase(adapterSection.sectionName)) {
                        if (section.isChecked != adapterSection.isChecked) {
                            shouldApplySectionFilter = true;
                            adapterSection.isChecked = section.isChecked;
                        }
                    }
                }
            }
        }

        if (isFilterChanged()) {
            ApplicationDialogManager.show(this, getResources().getString(R.string.tp_applying_filter_message));
            new filterAsynch().execute(isTestPlayerRunningInReviewMode);
        } else {
            ApplicationDialogManager.dismiss();
        }
    }

    /**
     * onPreExecute runs on the UI thread and reads the checkboxes into display and the snapshot.
     * doInBackground narrows by section and by answered state. onPostExecute back on the UI thread
     * applies the bookmark filter and rebuilds the pager through initialViewSet.
     */
    private class filterAsynch extends AsyncTask<Boolean, Void, List<ExcelTestQuestion>> {

        private boolean reviewMode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Choosing the display mode: with "all" checked, or both sub-boxes checked, or a
            // sub-box disabled, every question is shown. Only when both are enabled and exactly
            // one is checked is the list narrowed, to answered or unanswered.
            if (!attemptedTypeChkbox.isChecked()) {
                if (answeredChkbox.isChecked() && unansweredChkbox.isChecked()) {
                    display = TestPlayerConstants.displayList.all;
                } else if (answeredChkbox.isEnabled() && unansweredChkbox.isEnabled()) {
                    if (answeredChkbox.isChecked()) {
                        display = TestPlayerConstants.displayList.answered;
                    } else {
                        display = TestPlayerConstants.displayList.unanswered;
                    }
                } else {
                    display = TestPlayerConstants.displayList.all;
                }
            } else {
                display = TestPlayerConstants.displayList.all;
            }

            filterState.isAttemptedTypeSelected = attemptedTypeChkbox.isChecked();
            filterState.isAnsweredSelected = answeredChkbox.isChecked();
            filterState.isUnansweredSelected = unansweredChkbox.isChecked();
            filterState.isBookmarkSelected = bookmarkChkbox.isChecked();
            filterState.isAllSectionsSelected = allSectionsChkbox.isChecked();
        }

        @Override
        protected List<ExcelTestQuestion> doInBackground(Boolean... params) {
            // With review mode true, reviewQuestionList marks every selected question as in
            // review. This happens on the background thread and changes the shared question
            // objects themselves.
            reviewMode = params[0];
            List<ExcelTestQuestion> filteredList = reviewQuestionList(reviewMode);
            if (TestPlayerConstants.displayList.answered.equals(display)) {
                filteredList = getAnsweredQuestions(filteredList);
            } else if (TestPlayerConstants.displayList.unanswered.equals(display)) {
                filteredList = getUnansweredQuestions(filteredList);
            }
            return filteredList;
        }

        @Override
        protected void onPostExecute(List<ExcelTestQuestion> excelTestQuestions) {
            super.onPostExecute(excelTestQuestions);
            currentQuesList = excelTestQuestions;
            if (bookmarkChkbox.isChecked()) {
                currentQuesList = getBookMarkedQuestions(currentQuesList);
            }
            initialViewSet(reviewMode, false);
        }
    }

    /**
     * Reports a change when the bookmark, all-sections, answered or unanswered box differs from
     * the snapshot. After that, a pending section change or the somethingChanged flag is consumed
     * once. A section change while all sections stay selected counts as no change.
     */
    private boolean isFilterChanged() {

        if (bookmarkChkbox.isChecked() != filterState.isBookmarkSelected) {
            return true;
        }
        if (allSectionsChkbox.isChecked() != filterState.isAllSectionsSelected) {
            return true;
        }
        if (answeredChkbox.isChecked() != filterState.isAnsweredSelected) {
            return true;
        }
        if (unansweredChkbox.isChecked() != filterState.isUnansweredSelected) {
            return true;
        }

        if (shouldApplySectionFilter) {
            shouldApplySectionFilter = false;
            if (allSectionsChkbox.isChecked() && filterState.isAllSectionsSelected) {
                return false;
            }
            return true;
        }

        if (somethingChanged) {
            somethingChanged = false;
            return true;
        }
        return false;
    }

    /**
     * Inflates the custom toolbar view and keeps references to the header and timer text. It must
     * run before initializeDefaultTestScreen and initialViewSet, which write into those views.
     */
    private void initToolBar() {
        setSupportActionBar(toolbar);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View customView = mInflater.inflate(R.layout.toolbar_testplayer, null);
        toolBarHeaderText = (TextView) customView.findViewById(R.id.headerText);
        toolBarHeaderText.setText(getResources().getString(R.string.pre_test));
        ImageButton closeButton = (ImageButton) customView.findViewById(R.id.toolbarCloseButton);
        closeButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        filterButton = (ImageButton) customView.findViewById(R.id.toolbarFilterButton);
        filterButton.setBackground(Constants.getSelectedColorDrawable(getResources().getColor(R.color.transparent_selected)));
        toolBarTimerText = (TextView) customView.findViewById(R.id.timerText);

        // Feedback hides the timer completely. Tests keep it INVISIBLE so it holds its space until
        // showTestBaseDetailsAndStartTest shows it.
        if (showingFeedbackTemplate) {
            toolBarTimerText.setVisibility(View.GONE);
        } else {
            toolBarTimerText.setVisibility(View.INVISIBLE);
        }
        Drawable wrappedDrawable = DrawableCompat.wrap(getDrawableFile(R.drawable.ic_tp_time));
        DrawableCompat.setTint(wrappedDrawable.mutate(), ContextCompat.getColor(context, R.color.toolbar_white_color));
        toolBarTimerText.setCompoundDrawablesWithIntrinsicBounds(wrappedDrawable, null, null, null);
        Toolbar.LayoutParams layout = new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        getSupportActionBar().setCustomView(customView, layout);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
    }

    /**
     * Above API 21 it uses Context.getDrawable. API 21 itself and older take the Resources path.
     */
    private Drawable getDrawableFile(int id) {
        if (Build.VERSION.SDK_INT > 21) {
            return getDrawable(id);
        } else {
            return getResources().getDrawable(id);
        }
    }

    /**
     * Releases the questions three positions before and after the current one, which are just
     * outside the two-page offscreen window. Example: at index 5 of 10 it clears 2 and 8; at index
     * 7 of 10 only 4 is cleared, because 7 < 7 fails.
     */
    private void cleanMemory() {

        if (testViewPager != null && currentQuesList != null && testViewPager.getAdapter() != null) {

            int itemCount = testViewPager.getAdapter().getCount();
            int currentItemIndex = testViewPager.getCurrentItem();

            if (currentItemIndex > 2) {
                if (currentQuesList.get(currentItemIndex - 3) != null) {
                    currentQuesList.get(currentItemIndex - 3).clearMemory();
                }
            }

            if (currentItemIndex < itemCount - 3) {

                if (currentQuesList.get(currentItemIndex + 3) != null) {
                    currentQuesList.get(currentItemIndex + 3).clearMemory();
                }
            }
        }
    }

    /**
     * The listener is removed around setChecked, so an update coming from the section adapter does
     * not re-check every section through setAllSectionsChecked.
     */
    private void changeStatusOfSectionChkBox(boolean isSelectAll) {

        allSectionsChkbox.setOnCheckedChangeListener(null);
        allSectionsChkbox.setChecked(isSelectAll);
        allSectionsChkbox.setOnCheckedChangeListener(chkAllListener);
    }

    /**
     * Counts over qList, so the numbers cover every question whatever the filter. An empty
     * category is disabled, greyed and unchecked. A category that becomes non-empty is re-enabled
     * and checked. The snapshot is updated as well, so these automatic changes do not count as a
     * user filter change.
     */
    private void updateNavBarQuestionList() {

        shouldApplySectionFilter = false;

        int answeredQues = 0;
        int unAnsweredQues = 0;
        int bookMarkedQues = 0;

        for (ExcelTestQuestion que : qList) {
            if (que != null) {
                if (que.attempted) {
                    answeredQues++;
                } else {
                    unAnsweredQues++;
                }
                if (que.bookmarked) {
                    bookMarkedQues++;
                }
            }
        }

        unAnsweredCount.setText("(" + unAnsweredQues + ")");

        // Example: if the last unanswered question is answered, unanswered becomes disabled and
        // unchecked and answered is checked, so at least one enabled category stays selected.
        if (unAnsweredQues > 0) {
            navUnansweredTxtView.setEnabled(true);

            if (!unansweredChkbox.isEnabled()) {
                unansweredChkbox.setChecked(true);
                unansweredChkbox.setEnabled(true);
                filterState.isUnansweredSelected = true;
            }

            navUnansweredTxtView.setTextColor(getResources().getColor(R.color.blackColor));
        } else {
            navUnansweredTxtView.setEnabled(false);
            navUnansweredTxtView.setTextColor(getResources().getColor(R.color.colorGrayForTestFilter));

            unansweredChkbox.setEnabled(false);
            unansweredChkbox.setChecked(false);
            filterState.isUnansweredSelected = false;

            if (answeredChkbox.isEnabled())
                answeredChkbox.setChecked(true);
        }

        answeredCount.setText(getResources().getString(R.string.single_text_place_holder, "(" + answeredQues + ")"));

        if (answeredQues > 0) {
            navAnsweredTxtView.setEnabled(true);

            if (!answeredChkbox.isEnabled()) {
                answeredChkbox.setChecked(true);
                answeredChkbox.setEnabled(true);
                filterState.isAnsweredSelected = true;
            }

            navAnsweredTxtView.setTextColor(getResources().getColor(R.color.blackColor));
        } else {
            navAnsweredTxtView.setEnabled(false);
            navAnsweredTxtView.setTextColor(getResources().getColor(R.color.colorGrayForTestFilter));

            answeredChkbox.setEnabled(false);
            answeredChkbox.setChecked(false);
            filterState.isAnsweredSelected = false;

            if (unansweredChkbox.isEnabled())
                unansweredChkbox.setChecked(true);
        }

        bookmarkedCount.setText("(" + bookMarkedQues + ")");

        if (bookMarkedQues > 0) {
            navBookmarksTxtView.setEnabled(true);
            navBookmarksTxtView.setTextColor(getResources().getColor(R.color.blackColor));
            bookmarkChkbox.setEnabled(true);
        } else {
            navBookmarksTxtView.setEnabled(false);
            navBookmarksTxtView.setTextColor(getResources().getColor(R.color.colorGrayForTestFilter));
            bookmarkChkbox.setEnabled(false);
            bookmarkChkbox.setChecked(false);
        }
    }

    /**
     * When isReleaseCurrentList is true, currentQuesList is rebuilt from qList by section,
     * answered state and bookmark, in that order. A non-empty list rebuilds the strip, shows the
     * pager and starts the first page's timer. An empty list shows the no-data message and hides
     * the question views.
     */
    private void initialViewSet(boolean isReviewMode, boolean isReleaseCurrentList) {
        if (isReleaseCurrentList) {
            currentQuesList = reviewQuestionList(isReviewMode);

            if (TestPlayerConstants.displayList.answered.equals(display)) {
                currentQuesList = getAnsweredQuestions(currentQuesList);
            } else if (TestPlayerConstants.displayList.unanswered.equals(display)) {
                currentQuesList = getUnansweredQuestions(currentQuesList);
            }
            if (bookmarkChkbox.isChecked()) {
                currentQuesList = getBookMarkedQuestions(currentQuesList);
            }
        }
        if (currentQuesList.size() > 0) {
            setQuestionToolBar(currentQuesList);

            navigationBlock.setVisibility(View.VISIBLE);
            viewpagerlayout.setVisibility(View.VISIBLE);
            textViewNoData.setVisibility(View.GONE);
            relativeLayoutMainScroll.setVisibility(View.VISIBLE);
            progressbarMain.setVisibility(View.GONE);
            // An existing adapter is kept and given the new list. It is set again on the pager so
            // the pages are rebuilt from the start.
            if (testViewPager != null && testViewPager.getAdapter() != null) {
                CustomViewPagerAdapter adapter = (CustomViewPagerAdapter) testViewPager.getAdapter();
                adapter.setNewData(currentQuesList);
                testViewPager.setAdapter(adapter);
            } else {
                testViewPager = (CustomViewPager) findViewById(R.id.viewpager);
                testViewPager.setOffscreenPageLimit(2);
                // The first adapter receives the activity handler that delivers the navigation and
                // update messages, plus the pager's current size.
                testVPagerAdapter = new CustomViewPagerAdapter(currentQuesList, context, handler, testViewPager.getWidth(), testViewPager.getHeight());
                testViewPager.setPageTransformer(false, new FadePageTransformer());
                testViewPager.removeOnPageChangeListener(pagerListener);
                testViewPager.addOnPageChangeListener(pagerListener);
                testViewPager.setAdapter(testVPagerAdapter);
            }
            testViewPager.setHandler(handler);
            currentPagerIndex = testViewPager.getCurrentItem();
            setIndicatorImagePosition(0, 0);
            startQuestionTimer(currentPagerIndex);
            autoScroll(0);
        } else {
            CustomViewPagerAdapter adapter = (CustomViewPagerAdapter) testViewPager.getAdapter();
            adapter.setNewData(currentQuesList);
            adapter.notifyDataSetChanged();
            testViewPager.setAdapter(adapter);
            navigationBlock.setVisibility(View.GONE);
            viewpagerlayout.setVisibility(View.GONE);
            relativeLayoutMainScroll.setVisibility(View.GONE);
            textViewNoData.setVisibility(View.VISIBLE);
            textViewNoData.setText(getResources().getString(R.string.tp_no_question_available_for_selected_filter_message));

        }
        // A test named exactly "Feedback" is renamed to the localised feedback menu text before it
        // appears in the header.
        if (controller.getTest().testName != null) {
            if (controller.getTest().testName.equals("Feedback")) {
                controller.getTest().testName = getResources().getString(R.string.feedback_menu_text);
            }
        }
        toolBarHeaderText.setText(controller.getTest().testName);
        toolBarTimerText.setText(toolBarTimerText.getText().toString());
        ApplicationDialogManager.dismiss();
    }

    /**
     * Swaps the updated question into qList and, if present, into currentQuesList at the position
     * found by indexOf. The pager's attempted and not-MTF flags are refreshed only when the
     * question is in the filtered list.
     */
    private void updateMainQuestionList(ExcelTestQuestion currentQuestion) {
        if (qList.contains(currentQuestion)) {
            int index = qList.indexOf(currentQuestion);
            qList.set(index, currentQuestion);
            index = currentQuesList.indexOf(currentQuestion);
            if (index >= 0) {
                currentQuesList.set(index, currentQuestion);
                updateAttemptedStatusToAdapter(currentQuestion.attempted);
                testViewPager.setisNotMTF(!currentQuestion.questionType.getDBVal().equals("AS0051"));
            }
        }
    }

    /**
     * Moves the pager and indicator back to the first question and recreates the activity, so
     * everything is loaded again from onCreate.
     */
    private void restartTest(Intent data) {

        if (testViewPager != null) {
            currentPagerIndex = 0;
            testViewPager.setCurrentItem(0, true);
            setIndicatorImagePosition(0, 0);
        }
        recreate();
    }

    /**
     * Builds one number cell per question in the given list. Each cell's views are tagged with
     * questionID for the number, questionID-outerlayout for the cell and questionID-bookmark for
     * the bookmark icon, so later updates find them with findViewWithTag. The position tag links a
     * tap back to the pager index.
     */
    private void setQuestionToolBar(List<ExcelTestQuestion> questionList) {

        quesNumsDisplayLayout.removeAllViews();
        leftRightMargin = (int) getResources().getDimension(R.dimen.DP_5);

        int allQuestionListLength = (int) (density * 40);

        // Zero-padding width follows the total question count. Example: 120 questions gives
        // log10(120)+1 ≈ 3.08, cast to 3, so the pattern is %03d and question 7 shows as 007.
        int digitCount = (int) (Math.log10(qList.size()) + 1);
        String padder = "%0" + digitCount + "d";
        int start = 1;
        String formatString = String.format(padder, start);
        int linearLayoutChildWidthHeight = (int) (density * 60);

        for (int i = 0; i < questionList.size(); i++) {

            ExcelTestQuestion question = questionList.get(i);

            RelativeLayout outerRelativeLayout = new RelativeLayout(context);
            outerRelativeLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            outerRelativeLayout.setTag(question.questionID + "-outerlayout");

            final TextView questionText = new TextView(context);
            RelativeLayout.LayoutParams textparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            questionText.setLayoutParams(textparams);
            questionText.setGravity(Gravity.CENTER);
            // questionOrder must be a numeric string; any other value makes parseInt throw
            // NumberFormatException.
            int questionOrder = Integer.parseInt(question.questionOrder);

            formatString = String.format(Locale.ENGLISH, padder, questionOrder);
            questionText.setText(formatString);
            questionText.setTextColor(getResources().getColor(R.color.heading_text_color));
            // getDimension returns pixels and setTextSize takes sp by default, so dividing by
            // density converts back: 13sp at density 2 gives 26 px / 2 = 13.
            questionText.setTextSize(getResources().getDimension(R.dimen.SP_13) / density);
            questionText.setTag(question.questionID);
            // The plain tag (questionID) is used by the colour changes, and the keyed tag (the
            // index) by selectListener.
            questionText.setTag(R.id.questionNumberTag, i);
            questionText.setTextColor(getResources().getColor(R.color.blackColor));
            questionText.setOnClickListener(selectListener);

            questionText.setMinimumHeight(allQuestionListLength);
            questionText.setMinHeight(allQuestionListLength);
            questionText.setMinimumWidth(linearLayoutChildWidthHeight);
            questionText.setMinWidth(linearLayoutChildWidthHeight);
            questionText.measure(0, 0);

            outerRelativeLayout.addView(questionText);

            // Only questions not in review mode get a bookmark icon, drawn tinted only when the
            // question is bookmarked. enableBookmark and disableBookmark look this icon up by its
            // tag.
            if (!question.isInReviewMode) {
                final ImageView bookmarkImage = new ImageView(context);
                bookmarkImage.setTag(question.questionID + "-bookmark");
                RelativeLayout.LayoutParams imageparams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                if (question.bookmarked) {
                    Drawable disable_icon = getDrawableFile(R.drawable.ic_tp_bookmark_small);
                    bookmarkImage.setImageDrawable(Constants.getSecondaryTintAppliedDrawable(context, disable_icon));
                }
                imageparams.addRule(RelativeLayout.ALIGN_END, questionText.getId());
                imageparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                imageparams.setMargins(allQuestionListLength, 5, 5, 5);
                bookmarkImage.setLayoutParams(imageparams);
                outerRelativeLayout.addView(bookmarkImage);
                outerRelativeLayout.bringChildToFront(bookmarkImage);
                ViewCompat.setTranslationZ(bookmarkImage, 5);
            }

            outerRelativeLayout.measure(0, 0);
            quesNumsDisplayLayout.addView(outerRelativeLayout);
            quesNumsDisplayLayout.measure(0, 0);
        }

        // Each cell gets an equal slot: the strip's measured width divided by the number of shown
        // questions. Example: 600 px and 10 questions give 60 px slots, and a 20 px indicator is
        // centred in the first slot with a start margin of 60/2 − 20/2 = 20.
        int indicatorFillColor = getResources().getColor(R.color.yellowColor);
        int indicatorImageLeftMargin = quesNumsDisplayLayout.getMeasuredWidth() / currentQuesList.size();
        indicatorImage = (ImageView) findViewById(R.id.indicatorImage);
        GradientDrawable indicatorImageBg = (GradientDrawable) getDrawableFile(R.drawable.test_question_selected_indicator);
        indicatorImageBg.setColor(indicatorFillColor);
        indicatorImage.setBackground(indicatorImageBg);
        RelativeLayout.LayoutParams indicatorImageRelativeParams = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
        // The first margin uses the indicator width kept from before. The margin is then
        // recomputed with the freshly measured width, which is stored for the scroll updates.
        indicatorImageRelativeParams.setMarginStart(indicatorImageLeftMargin / 2 - indicatorImageWidth / 2);
        indicatorImage.setLayoutParams(indicatorImageRelativeParams);
        indicatorImage.measure(0, 0);
        indicatorImageRelativeParams.setMarginStart(indicatorImageLeftMargin / 2 - indicatorImage.getMeasuredWidth() / 2);
        indicatorImageWidth = indicatorImage.getMeasuredWidth();

        indicatorImageBackground = (ImageView) findViewById(R.id.indicatorImageBackground);
        GradientDrawable indicatorImageBackgroundBg = (GradientDrawable) getDrawableFile(R.drawable.test_option_selected_animation_background);
        indicatorImageBackgroundBg.setColor(indicatorFillColor);
        indicatorImageBackground.setBackground(indicatorImageBackgroundBg);
        RelativeLayout.LayoutParams indicatorImageBackgroundRelativeParams = (RelativeLayout.LayoutParams) indicatorImageBackground.getLayoutParams();
        indicatorImageBackgroundRelativeParams.setMarginStart(indicatorImageLeftMargin / 2 - indicatorImageWidth / 2);
        indicatorImageBackground.setLayoutParams(indicatorImageBackgroundRelativeParams);
        indicatorImageBackground.measure(0, 0);
        indicatorImageBackground.setAlpha(0);
    }

    /**
     * Places the indicator at slot × (position + v) plus the centring offset. Example: 60 px
     * slots, a 20 px indicator, position 2 and v = 0.5 give 20 + 150 = 170 px. The background is
     * stretched over one extra slot when scrolling forward, or backward past 10%.
     */
    public void setIndicatorImagePosition(int position, float v) {

        if (currentQuesList.size() == 0) {
            return;
        }

        int imageLeftMargin = quesNumsDisplayLayout.getMeasuredWidth() / currentQuesList.size();
        if ((currentPagerIndex <= position && v > 0) || (v > 0.1 && currentPagerIndex > position)) {
            RelativeLayout.LayoutParams indicatorImageBackgroundRelativeParams = (RelativeLayout.LayoutParams) indicatorImageBackground.getLayoutParams();
            indicatorImageBackgroundRelativeParams.width = indicatorImageWidth + imageLeftMargin;
            indicatorImageBackgroundRelativeParams.setMarginStart((imageLeftMargin * position) + (imageLeftMargin / 2 - indicatorImageWidth / 2));
            indicatorImageBackground.setLayoutParams(indicatorImageBackgroundRelativeParams);
        }
        float scrollOffset = (imageLeftMargin * v);
        float elementMarginPos = (imageLeftMargin * position) + scrollOffset;
        RelativeLayout.LayoutParams indicatorImageRelativeParams = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
        indicatorImageRelativeParams.setMarginStart((imageLeftMargin / 2 - indicatorImageWidth / 2) + (int) elementMarginPos);
        indicatorImage.setLayoutParams(indicatorImageRelativeParams);
        indicatorImageRelativeParams = (RelativeLayout.LayoutParams) indicatorImage.getLayoutParams();
    }

    /**
     * Resets a number's colour to black; the progress version below colours it with colorPrimary.
     * Both do nothing when the tag is not in the strip.
     */
    private void unprogressText(String quesID) {
        TextView questionView = (TextView) quesNumsDisplayLayout.findViewWithTag(quesID);
        if (questionView != null)
            questionView.setTextColor(getResources().getColor(R.color.blackColor));
    }

    private void progressText(String quesID) {
        TextView questionView = (TextView) quesNumsDisplayLayout.findViewWithTag(quesID);
        if (questionView != null)
            questionView.setTextColor(getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Draws the tinted bookmark on the number's icon and brings it above the number text. The
     * lookup returns null for questions whose cell was built in review mode, since no icon was
     * added for them.
     */
    private void enableBookmark(String quesID) {
        quesID = quesID + "-bookmark";
        ImageView bookmarkImageView = (ImageView) quesNumsDisplayLayout.findViewWithTag(quesID);
        Drawable enable_icon = getDrawableFile(R.drawable.ic_tp_bookmark_small);
        bookmarkImageView.setImageDrawable(Constants.getSecondaryTintAppliedDrawable(context, enable_icon));
        bookmarkImageView.bringToFront();
        ViewCompat.setTranslationZ(bookmarkImageView, 5);
    }

    private void disableBookmark(String quesID) {
        quesID = quesID + "-bookmark";
        ImageView bookmarkImageView = (ImageView) quesNumsDisplayLayout.findViewWithTag(quesID);
        bookmarkImageView.setImageDrawable(null);
    }

    /**
     * Resets the colour of quesID's number and pushes the attempted and not-MTF flags of the
     * question at curposition into the pager. In review mode it also closes that question's
     * solution.
     */
    private void setViewOnNavigation(String quesID, int curposition) {

        unprogressText(quesID);
        ExcelTestQuestion currentQues = currentQuesList.get(curposition);
        testViewPager.setCurrentQuestionAttempted(currentQues.attempted);
        testViewPager.setisNotMTF(!currentQues.questionType.getDBVal().equals("AS0051"));
        if (isTestPlayerRunningInReviewMode) {
            currentQues.showHideSolution(testViewPager, View.GONE);
        }
    }

    /**
     * Stops any media in the question at that position. An exception, such as an index beyond the
     * list, is printed and swallowed.
     */
    private void pausePalyers(int position) {
        if (currentQuesList != null && !currentQuesList.isEmpty()) {
            try {
                currentQuesList.get(position).pausePlayers();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Per-question timers are stopped and started in pairs by the navigation handler, so each
     * question's time covers only the time it was on screen.
     */
    private void pauseQuestionTimer(int currentPosition) {
        currentQuesList.get(currentPosition).stopQuestionTimer();
    }

    private void startQuestionTimer(int currentPosition) {
        currentQuesList.get(currentPosition).startQuestionTimer();
    }

    /**
     * Previous is hidden on the first page and next on the last page of the filtered list.
     * INVISIBLE keeps the layout from shifting.
     */
    private void setNavigationButton() {

        int item = testViewPager.getCurrentItem();

        if (item <= 0) {
            previousButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(View.VISIBLE);
        }

        if (item >= currentQuesList.size() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Scrolls the number strip based on the next question's cell. Example: with a 1080 px pager
     * and the next cell's left at 900 px, 900 > 540, so the strip scrolls to 900 − 540 − half the
     * cell − four margins. Nothing happens before the pager is laid out (width 0), and position 0
     * scrolls back to the start.
     */
    private void autoScroll(final int position) {

        if (position + 1 < currentQuesList.size()) {
            ExcelTestQuestion currentQuestion = currentQuesList.get(position + 1);
            String viewTag = currentQuestion.questionID + "-outerlayout";
            RelativeLayout questionView = (RelativeLayout) quesNumsDisplayLayout.findViewWithTag(viewTag);

            if (questionView != null) {

                int viewX = questionView.getLeft();
                layout_width = testViewPager.getWidth();

                if (layout_width == 0) {
                    return;
                }

                if (viewX > (layout_width / 2)) {
                    int x = questionView.getLeft() - (layout_width / 2) - (questionView.getWidth() / 2);
                    x = x - (leftRightMargin * 4);
                    ObjectAnimator animator = ObjectAnimator.ofInt(toolbarScrollLayout, "scrollX", x);
                    animator.setDuration(200).start();
                }

                if (position == 0) {
                    ObjectAnimator animator = ObjectAnimator.ofInt(toolbarScrollLayout, "scrollX", 0);
                    animator.setDuration(100).start();
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 is the submission screen. RESULT_OK with isReviewMood true switches to review,
        // RESULT_CANCELED finishes and returns to the caller, and result 10 restarts the test.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {

                //review mode.
                boolean isReviewMood = data.getExtras().getBoolean("isReviewMood");

                // Review mode unlocks the pager, hides the timer and all bottom bars, resets every
                // filter box and the snapshot to "everything", and refilters qList in the
                // background with review mode on.
                if (isReviewMood) {
                    testViewPager.lockPager(false);
                    toolBarTimerText.setVisibility(View.GONE);
                    filterButton = (ImageButton) toolbar.findViewById(R.id.toolbarFilterButton);
                    int paddingEndDP = filterButton.getPaddingEnd();
                    toolBarHeaderText.setPadding(0, 0, paddingEndDP, 0);
                    isTestPlayerRunningInReviewMode = true;
                    testNormalLayout.setVisibility(View.GONE);
                    testWithPreferenceLayout.setVisibility(View.GONE);
                    reviewModeLayout.setVisibility(View.GONE);
                    setAllAttemptedTypesChecked();
                    setAllSectionsChecked();
                    bookmarkChkbox.setChecked(false);

                    filterState = new FilterState();
                    filterState.isAllSectionsSelected = true;
                    filterState.isAttemptedTypeSelected = true;
                    filterState.isBookmarkSelected = false;
                    filterState.isAnsweredSelected = true;
                    filterState.isUnansweredSelected = true;

                    currentQuesList = qList;
                    setFilterStatus(currentQuesList);
                    new filterAsynch().execute(true);
                }


            }
            if (resultCode == RESULT_CANCELED) {

                setResult(RESULT_OK, new Intent());
                if (Constants.isFromPushNotification) {
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                finish();
            }

            if (resultCode == 10) {
                restartTest(data);
            }
        }
    }

    /**
     * Opens or closes the solution area of the question currently on screen.
     */
    private void viewhideCorrectOptionContainer(int visibility) {
        int position = testViewPager.getCurrentItem();
        currentQuesList.get(position).showHideSolution(testViewPager, visibility);
    }

    private void updateAttemptedStatusToAdapter(boolean status) {
        testViewPager.setCurrentQuestionAttempted(status);
    }

    /**
     * Puts the review solution buttons back to "show", so a new page never opens with the previous
     * page's solution state.
     */
    private void hideDescription() {
        if (reviewHideSolutionButton.getVisibility() == View.VISIBLE) {
            reviewHideSolutionButton.setVisibility(View.GONE);
            reviewShowSolutionButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * When review mode is on, the flag is set on the question objects themselves, so the change
     * also reaches qList. The list returned may be qList itself.
     */
    private List<ExcelTestQuestion> reviewQuestionList(boolean isReviewMode) {

        List<ExcelTestQuestion> questionList = getSelectedSectionsQuestions();
        if (isReviewMode) {
            for (ExcelTestQuestion question : questionList) {
                question.isInReviewMode = true;
            }
        }

        return questionList;
    }

    private void showIndicatorBackground() {
        if (indicatorImageBackground != null)
            indicatorImageBackground.setAlpha((float) 0.6);
    }

    /**
     * Only tablets reach the rebuild, since phones are locked to portrait. After the next layout
     * pass it resets the adapter, restores the page and forwards the configuration to the current
     * question. The layout listener removes itself so it runs only once.
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {

        super.onConfigurationChanged(newConfig);
        if (testViewPager != null) {
            if (_isTablet) {
                final CustomViewPager viewPagerTemp = (CustomViewPager) findViewById(R.id.viewpager);
                viewPagerTemp.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        viewPagerTemp.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        layout_width = testViewPager.getWidth();
                        int lastIndex = testViewPager.getCurrentItem();
                        CustomViewPagerAdapter adapter = (CustomViewPagerAdapter) testViewPager.getAdapter();
                        testViewPager.setAdapter(adapter);
                        testViewPager.removeOnPageChangeListener(pagerListener);
                        testViewPager.addOnPageChangeListener(pagerListener);
                        testViewPager.setOffscreenPageLimit(2);
                        adapter.notifyDataSetChanged();
                        testViewPager.setCurrentItem(lastIndex, true);
                        if (lastIndex < currentQuesList.size()) {
                            currentQuesList.get(lastIndex).onConfigurationChanged(newConfig);
                        }
                    }
                });
            }
        }
    }

    /**
     * Used when feedback was already given: every question opens in review mode with correct
     * answers hidden, so the stored responses can be seen but not changed.
     */
    private List<ExcelTestQuestion> feedbackReviewQuestionList(List<ExcelTestQuestion> questionList) {
        for (ExcelTestQuestion question : questionList) {
            question.isInReviewMode = true;
            question.showCorrectAnswers = false;
        }
        return questionList;
    }

    /**
     * Handles every network reply. A network error offers only a dialog that leaves the player.
     * DataStatus 3 is handled as a failure and gets a message chosen by the parcel type. Any other
     * status maps the parcel type to an action code and processes the payload. A parcel type not
     * listed leaves the code at -1 and nothing happens.
     */
    @Override
    public void onBroadcastReceived(Intent data) {
        try {
            int dataStatus;
            int actionCode = -1;
            String responseObjectString = "";
            if (data != null) {
                dataStatus = data.getExtras().getInt("DataStatus", 0);

                if (data.getExtras().getString("Error", "").equals("networkError")) {
                    ApplicationDialogManager.dismiss();
                    myLearnDialogWithMessage(this,
                            getResources().getString(R.string.no_network),
                            getResources().getString(R.string.network_error),
                            getResources().getString(R.string.ok),
                            finishTestListener, null, null);
                    return;
                }
                String parcelReceivedString = data.getExtras().getString("parcelType", "");
                // Load failures finish the player through finishTestListener. Any other failed
                // parcel type shows a generic submission-failed dialog and clears the window and
                // auto-submission flags, so the user can submit again.
                if (dataStatus == 3) {

                    ApplicationDialogManager.dismiss();
                    if (!parcelReceivedString.equals("")) {
                        if (parcelReceivedString.equals("GetTestDetails")) {
                            String errorCode = data.getExtras().getString("errorCode", "");
                            // Error code E001 on a test download gets the attempts-completed
                            // message; any other code gets the not-available message.
                            if (errorCode.equals("E001")) {
                                myLearnDialogWithMessage(TestPlayer.this,
                                        getResources().getString(R.string.tp_attempts_or_submissions_completed),
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            } else {
                                myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_test_not_available_try_after_message),
                                        getResources().getString(R.string.error),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            }
                        } else if (parcelReceivedString.equals("GetFeedbackDetails")) {
                            String errorCode = data.getExtras().getString("errorCode", "");
                            if (errorCode.equalsIgnoreCase("S002")) {
                                myLearnDialogWithMessage(TestPlayer.this,
                                        getResources().getString(R.string.tp_you_have_already_submitted_feedback_message),
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            } else {
                                myLearnDialogWithMessage(TestPlayer.this,
                                        getResources().getString(R.string.tp_feedback_not_available_message),
                                        getResources().getString(R.string.error),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            }
                        } else if (parcelReceivedString.equals("GetSurveyTemplate")) {
                            String errorCode = data.getExtras().getString("errorCode", "");
                            if (errorCode.equalsIgnoreCase("S002")) {
                                myLearnDialogWithMessage(TestPlayer.this,
                                        getResources().getString(R.string.tp_you_have_already_submitted_survey_message),
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            } else {
                                myLearnDialogWithMessage(TestPlayer.this,
                                        getResources().getString(R.string.tp_survey_not_available_message),
                                        getResources().getString(R.string.error),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                            }
                        } else if (parcelReceivedString.equals("UploadFeedbackDetails")) {
                            myLearnDialogWithMessage(TestPlayer.this,
                                    getResources().getString(R.string.tp_failed_to_submit_feedback_message),
                                    getResources().getString(R.string.error),
                                    getResources().getString(R.string.ok),
                                    finishTestListener, null, null);
                        } else if (parcelReceivedString.equals("SubmitSurvey")) {
                            ApplicationDialogManager.dismiss();
                            myLearnDialogWithMessage(TestPlayer.this,
                                    getResources().getString(R.string.tp_failed_to_submit_survey_message),
                                    getResources().getString(R.string.error),
                                    getResources().getString(R.string.ok),
                                    finishTestListener, null, null);
                        } else {
                            myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_submission_failed_message),
                                    getResources().getString(R.string.tp_submission_failed_heading),
                                    getResources().getString(R.string.ok),
                                    null, null, null);
                            manualSubmissionWindowActive = false;
                            autoSubmissionActive = false;
                        }
                    } else {
                        myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_submission_failed_message),
                                getResources().getString(R.string.tp_submission_failed_heading),
                                getResources().getString(R.string.ok),
                                null, null, null);
                        manualSubmissionWindowActive = false;
                        autoSubmissionActive = false;
                    }
                    return;
                }
                switch (parcelReceivedString) {
                    case "GetTestDetails":
                        actionCode = 1;
                        break;
                    case "SubmitSurvey":
                        actionCode = 6;
                        break;
                    case "UploadTestDetails":
                        actionCode = 4;
                        break;
                    case "GetFeedbackDetails":
                        actionCode = 2;
                        break;
                    case "UploadFeedbackDetails":
                        actionCode = 5;
                        break;
                    case "GetSurveyTemplate":
                        actionCode = 3;
                        break;
                    case "LoadTest":
                        actionCode = 0;
                        break;
                }

                // Codes 0 to 3 are test, feedback or survey loads. They share one path that resets
                // every submission flag and builds the player from the TestObject parcelled under
                // the parcel-type key.
                switch (actionCode) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        manualSubmissionActive = false;
                        suspendUpdates = false;
                        autoSubmissionActive = false;
                        manualSubmissionWindowActive = false;
                        TestObject object = null;
                        try {
                            object = data.getExtras().getParcelable(parcelReceivedString);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (object != null && object.test != null) {
                            if (object.test.questionsList == null || object.test.questionsList.isEmpty()) {
                                ApplicationDialogManager.dismiss();
                                myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_question_not_available_message),
                                        getResources().getString(R.string.tp_question_not_available_heading),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                                return;
                            }
                            // No attempts used yet means the remaining time starts again from the
                            // full duration.
                            if (object.test.attempts.equals("0")) {
                                // refresh duration
                                object.test.remainingDuration = object.test.maxDuration;
                            }
                            // The duration and attempt counts arrive as strings. A non-numeric
                            // value throws, the outer catch takes it, and only the dialog is
                            // dismissed.
                            remainingTimeInSeconds = Integer.valueOf(object.test.remainingDuration);
                            int maxSubmitAllowed = Integer.parseInt(object.test.numOfAttemptsAllowed);
                            int maxSubmitUsed = Integer.parseInt(object.test.attempts);

                            // Blocks the launch when the used attempts reach the allowed count.
                            // Example: allowed "3" and attempts "3" are equal as strings, and used
                            // 4 of 3 also fails the numeric check.
                            if (object.test.numOfAttemptsAllowed.equals(object.test.attempts) || maxSubmitUsed >= maxSubmitAllowed) {
                                myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_attempts_or_submission_over_message),
                                        getResources().getString(R.string.info),
                                        getResources().getString(R.string.ok),
                                        finishTestListener, null, null);
                                return;
                            }

                            controller = new TestPlayerController(handler, context, object);
                            testPreferences = ExcelTestPreferences.getPreferenceInstance();

                            // Tests always get the correct-answer preference and feedback or
                            // surveys never do; applyTestPreference reads it to choose the bottom
                            // bar.
                            if (showingFeedbackTemplate) {
                                testPreferences.setCorrectAnswerShouldDisplayForAll(false);
                            } else {
                                testPreferences.setCorrectAnswerShouldDisplayForAll(true);
                            }
                            fireBaseLogEvent("test_download");
                            // When the test timer is enabled, a remaining duration of zero or less
                            // stops the launch with a dialog that finishes the player.
                            if (Long.valueOf(object.test.remainingDuration) <= 0 && testPreferences.shouldEnableTestTimer()) {
                                ApplicationDialogManager.dismiss();
                                myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_remaining_duration_zero_second_message),
                                        getResources().getString(R.string.tp_unable_to_launch_the_test),
                                        getResources().getString(R.string.ok), finishTestListener, null, null);
                                return;
                            }

                            // The toolbar must exist before initializeDefaultTestScreen, which
                            // writes the test name into toolBarHeaderText and builds the first
                            // view.
                            navigation();

                            initializeDefaultTestScreen();

                            qList = controller.getQuestionList();
                            if (isFeedbackGiven == 1) {
                                normalSubmit.setVisibility(View.GONE);
                                prefShowSolutionButton.setVisibility(View.GONE);
                                reviewHideSolutionButton.setVisibility(View.GONE);
                                qList = feedbackReviewQuestionList(qList);
                                filterButton.setVisibility(View.GONE);
                                separatorID.setVisibility(View.GONE);
                                leftDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            }
                            // With skipping allowed, the test starts after a one-second delay.
                            // Otherwise the pager is locked and a dialog explains that swiping is
                            // disabled before starting the test.
                            if (testPreferences.shouldAllowSkipping()) {
                                Timer timer = new Timer();
                                timer.schedule(new TimerTask() {
                                    public void run() {
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                ApplicationDialogManager.dismiss();
                                                showTestBaseDetailsAndStartTest();
                                            }
                                        });
                                    }
                                }, 1000);

                            } else {
                                ApplicationDialogManager.dismiss();
                                testViewPager.lockPager(true);
                                myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_swipe_disabled_message),
                                        getResources().getString(R.string.tp_swipe_disabled_heading),
                                        getResources().getString(R.string.ok),
                                        startTestListener, null, null);
                            }

                        } else {
                            ApplicationDialogManager.dismiss();
                            myLearnDialogWithMessage(TestPlayer.this, getResources().getString(R.string.tp_no_data_available_message),
                                    getResources().getString(R.string.noData),
                                    getResources().getString(R.string.ok),
                                    finishTestListener, null, null);
                        }
                        break;
                    // A test submission reply is parsed and the result screen opens four seconds
                    // later. An empty response string fails to parse and goes to the outer catch.
                    case 4:
                        try {
                            responseObjectString = data.getExtras().getString(parcelReceivedString, "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        final JSONObject obj = new JSONObject(responseObjectString);
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            public void run() {
                                runOnUiThread(new Runnable() {
                                    public void run() {
                                        ApplicationDialogManager.dismiss();
                                        showSubmissionPage(obj);
                                    }
                                });
                            }
                        }, 4000);
                        break;
                    // Records the submitted feedback as lmsUserID_categoryId_productID in a JSON
                    // array under FEEDBACK_SUBMITTED_IDS in the default shared preferences. The
                    // entry is appended without checking whether it is already there.
                    case 5:
                        ApplicationDialogManager.dismiss();
                        try {
                            JSONObject feedbackObj = new JSONObject();
                            feedbackObj.put("id", testRequest.lmsUserID + "_" + testRequest.categoryId + "_" + testRequest.productID);
                            SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            String feedback_submitted_ids = sharedpreferences.getString("FEEDBACK_SUBMITTED_IDS", "");
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            JSONArray feedback_submitted_ids_object;
                            if (feedback_submitted_ids.isEmpty()) {
                                feedback_submitted_ids_object = new JSONArray();
                                feedback_submitted_ids_object.put(feedbackObj);
                            } else {
                                feedback_submitted_ids_object = new JSONArray(feedback_submitted_ids);
                                feedback_submitted_ids_object.put(feedbackObj);
                            }
                            editor.putString("FEEDBACK_SUBMITTED_IDS", feedback_submitted_ids_object.toString());
                            editor.apply();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        myLearnDialogWithMessage(TestPlayer.this,
                                getResources().getString(R.string.tp_feedback_submitted_success_message),
                                getResources().getString(R.string.info),
                                getResources().getString(R.string.ok),
                                finishTestListener, null, null);
                        break;
                    case 6:
                        ApplicationDialogManager.dismiss();
                        myLearnDialogWithMessage(TestPlayer.this,
                                getResources().getString(R.string.tp_survey_submitted_success_message),
                                getResources().getString(R.string.info),
                                getResources().getString(R.string.ok),
                                finishTestListener, null, null);
                        break;
                }
            } else {
                ApplicationDialogManager.dismiss();
            }

        } catch (Exception e) {
            e.printStackTrace();
            ApplicationDialogManager.dismiss();
        }
    }

    private void fireBaseLogEvent(String eventName) {
        User activeUser = User.getActiveUser(this);
        Bundle bundle = new Bundle();
        bundle.putString("user_name", activeUser.getUserName());
        bundle.putString("date", Constants.getDate());
        bundle.putString("test_name", controller.getTest().testName);
    }

    /**
     * Feedback and surveys only read the duration and hide the timer. Tests start the ten-second
     * save loop and show how many submissions remain. When the user taps start, the countdown
     * begins, or "no limit" is shown when the timer preference is off.
     */
    private void showTestBaseDetailsAndStartTest() {
        if (showingFeedbackTemplate) {
            remainingTimeInSeconds = Integer.valueOf(controller.getTest().remainingDuration);
            toolBarTimerText.setVisibility(View.GONE);
        } else {
            testStatusUploadHandler = new Handler();
            testStatusUploadHandler.postDelayed(UploadTestPlayerStatus, 10000);
            int submitsLeft = 0;
            try {
                int submits_allowed = Integer.valueOf(controller.getTest().numOfSubmitsAllowed);
                submitsLeft = Integer.valueOf(controller.getTest().submits);
                // Submissions left = allowed − used. Example: "3" allowed and "1" used shows 2. If
                // either value cannot be parsed, the message shows 0.
                submitsLeft = submits_allowed - submitsLeft;
            } catch (Exception e) {
                e.printStackTrace();
            }

            myLearnDialogWithMessage(this,
                    getResources().getString(R.string.tp_num_of_submission_left_message) + " " + submitsLeft,
                    getResources().getString(R.string.info),
                    getResources().getString(R.string.tp_start_test),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int totalTime = Integer.valueOf(controller.getTest().remainingDuration);
                            if (!isTestPlayerRunningInReviewMode) {
                                if (testPreferences.shouldEnableTestTimer()) {
                                    toolBarTimerText.setVisibility(View.VISIBLE);
                                    startTimer(totalTime);
                                } else {
                                    remainingTimeInSeconds = totalTime;
                                    toolBarTimerText.setText(getResources().getString(R.string.tp_no_limit_text));
                                }
                            } else {
                                toolBarTimerText.setVisibility(View.GONE);
                            }
                        }
                    }, null, null);
        }
    }

    /**
     * Sets up the section filter only when there are at least two sections; otherwise its controls
     * are hidden. It then loads qList, refreshes the counts, resets the filter boxes, builds the
     * first view from the full list and applies the preferences.
     */
    private void initializeDefaultTestScreen() {

        filterState = new FilterState();
        listView = (ListView) findViewById(R.id.list);
        sectionList = controller.getSectionList();
        if (sectionList.size() > 1) {
            allSectionsChkbox.setChecked(true);
            filterState.isAllSectionsSelected = true;
            allSectionsChkbox.setOnCheckedChangeListener(chkAllListener);
            for (Section s : sectionList) {
                // The snapshot keeps its own Section copies, so later changes to sectionList show
                // up as differences in applyFilter.
                Section filterDataCopy = new Section(s.sectionName, s.isChecked, s.count);
                filterState.sectionsStatus.add(filterDataCopy);
            }
            sectionDataAdapter = new SectionAdapter(this, R.layout.activity_test_player, sectionList, handler);
            listView.setAdapter(sectionDataAdapter);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    toggleCheckBoxState((CheckBox) view.findViewById(R.id.checkBox));
                }
            });
            shouldApplySectionFilter = false;
        } else {
            allSelectContainer.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            navSectionsTxtView.setVisibility(View.GONE);
        }
        qList = controller.getQuestionList();
        if (controller.getTest().testName != null) {
            if (controller.getTest().testName.equals("Feedback")) {
                controller.getTest().testName = getResources().getString(R.string.feedback_menu_text);
            }
        }
        toolBarHeaderText.setText(controller.getTest().testName);
        updateNavBarQuestionList();
        // Starts with the unfiltered list, so setFilterStatus can see which answered categories
        // exist. initialViewSet then rebuilds the list through the filters.
        currentQuesList = qList;

        setFilterStatus(currentQuesList);

        shouldApplySectionFilter = false;

        testPreferences = ExcelTestPreferences.getPreferenceInstance();
        initialViewSet(isTestPlayerRunningInReviewMode, true);
        applyTestPreference();

        layout_width = testViewPager.getWidth();
    }

    /**
     * Checks the attempted-type box and answered/unanswered according to whether currentQuesList
     * has any question of each kind. It clears the bookmark filter, records the same values in the
     * snapshot and resets the display to all.
     */
    private void setFilterStatus(List<ExcelTestQuestion> questions) {

        boolean isAnsweredSelected = isAnyOneIsAnswered();
        boolean isUnansweredSelected = isAnyOneIsUnaswered();

        attemptedTypeChkbox.setChecked(true);
        filterState.isAttemptedTypeSelected = true;

        filterState.isAnsweredSelected = isAnsweredSelected;
        answeredChkbox.setChecked(isAnsweredSelected);

        filterState.isUnansweredSelected = isUnansweredSelected;
        unansweredChkbox.setChecked(isUnansweredSelected);

        filterState.isBookmarkSelected = false;
        bookmarkChkbox.setChecked(false);

        display = TestPlayerConstants.displayList.all;
    }

    private boolean isAnyOneIsAnswered() {
        for (ExcelTestQuestion question : currentQuesList) {
            if (question.attempted) {
                return true;
            }
        }
        return false;
    }

    private boolean isAnyOneIsUnaswered() {
        for (ExcelTestQuestion question : currentQuesList) {
            if (!question.attempted) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ticks once a second from the remaining duration. Example: 3725 s left shows 01:02:05, and
     * 125 s shows 02:05. On reaching zero it suspends background saves, marks an automatic
     * submission and uploads.
     */
    private void startTimer(int maxDurationTime) {
        testTimer = new CountDownTimer(maxDurationTime * 1000, 1000) {
            public void onTick(long millisUntilFinished) {
                remainingTimeInSeconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished);
                if (TimeUnit.MILLISECONDS.toHours(millisUntilFinished) > 0) {
                    toolBarTimerText.setText("" + String.format(Locale.ENGLISH, FORMAT, TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                } else {
                    toolBarTimerText.setText("" + String.format(Locale.ENGLISH, FORMAT_MINUTES_SECONDS, TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))));
                }
            }

            public void onFinish() {
                toolBarTimerText.setText("00:00:00");
                suspendUpdates = true;
                autoSubmissionActive = true;
                // The automatic upload is skipped only when the user has already confirmed a
                // manual submission and that window is still open, so the same answers are not
                // sent twice.
                if (!(manualSubmissionActive && manualSubmissionWindowActive)) {
                    uploadTest();
                }
            }
        }.start();
    }

    /**
     * Stops the countdown, then sends feedback or survey answers to the feedback service and test
     * answers to the test service.
     */
    private void submitTest() {

        if (testTimer != null) {
            testTimer.cancel();
        }
        if (showingFeedbackTemplate) {
            uploadFeedback();
        } else {
            uploadTest();
        }
    }

    /**
     * Deletes the locally stored copy of this test, turns the summary into a report, and opens the
     * result screen with request code 1. If the test has no totalMarks, or it is blank or "0", the
     * summary's totalScore is used instead. A repeat is offered only when the status is "Fail" and
     * submissions remain after this one.
     */
    private void showSubmissionPage(JSONObject data) {
        fireBaseLogEvent("test_submission");
        Intent intent = new Intent(TestPlayer.this, TestSubmissionActivity.class);
        try {
            DataSourceConnection dataSourceConnection = new DataSourceConnection(new JsonWrapper(TestPlayer.this, false));
            dataSourceConnection.deleteTestByID(controller.getTest().scheduleUserID);
            manualSubmissionActive = false;
            autoSubmissionActive = false;
            JSONObject summary = data.optJSONObject("summary");
            TestSubmissionReport report = new TestSubmissionReport();
            if (summary != null) {
                report.totalQuestions = summary.optInt("totalQuestions", 0);
                report.attemptedQuestions = summary.optInt("attemptedQuestions", 0);
                report.correctAttempts = summary.optInt("correctAttempts", 0);
                report.wrongAttempts = summary.optInt("wrongAttempts", 0);
                report.score = summary.optInt("score", 0);
                report.percentage = summary.optString("percentage", "0");
                report.status = summary.optString("status", "0");
                report.maxScore = controller.getTest().totalMarks;
                if (report.maxScore == null || report.maxScore.equals("") || report.maxScore.equals("0")) {
                    try {
                        report.maxScore = summary.optString("totalScore", "0");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                report.shouldAllowRepeatTest = true;
                int submitsDoneSoFar = Integer.parseInt(controller.getTest().submits);
                int submitsAllowed = Integer.parseInt(controller.getTest().numOfSubmitsAllowed);
                submitsDoneSoFar += 1;
                // Example: submits "1" and allowed "2" give 2 ≥ 2 after counting this submission,
                // so submissions are over. A status other than "Fail" marks the test complete.
                if ((submitsDoneSoFar >= submitsAllowed) || (!report.status.equals("Fail"))) {
                    report.shouldAllowRepeatTest = false;
                    if (submitsDoneSoFar >= submitsAllowed) {
                        report.isSubmissionsOver = true;
                    }
                    if (!report.status.equals("Fail")) {
                        report.isComplete = true;
                    }
                }
            }
            suspendUpdates = true;

            intent.putExtra("report", report);
            intent.putExtra("testrequest", testRequest);
            startActivityForResult(intent, 1);
            overridePendingTransition(R.anim.zoom_enter_activity, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private BroadcastReceiver receiver;
    private ImageView progressbarMain;

    /**
     * Checks whichever answered/unanswered boxes are enabled and not yet checked; their listeners
     * then bring the "all" box into line.
     */
    private void setAllAttemptedTypesChecked() {
        if (answeredChkbox.isEnabled()) {
            if (!answeredChkbox.isChecked())
                answeredChkbox.setChecked(true);
        }

        if (unansweredChkbox.isEnabled()) {
            if (!unansweredChkbox.isChecked())
                unansweredChkbox.setChecked(true);
        }
    }

    /**
     * Does nothing with fewer than two sections, where the section filter is hidden. Otherwise it
     * marks every section and every snapshot copy checked, refreshes the list and checks the
     * all-sections box. Because chkAllListener comes back here on any change of that box, the box
     * always ends up checked.
     */
    private void setAllSectionsChecked() {

        ArrayList<Section> sections = sectionList;

        if (sections.size() < 2) {
            return;
        }

        for (Section section : sections) {
            section.isChecked = true;
        }
        for (Section section : filterState.sectionsStatus) {
            section.isChecked = true;
        }
        if (listView != null) {
            SectionAdapter adapter = (SectionAdapter) listView.getAdapter();
            adapter.setNewData(sections);
            adapter.notifyDataSetChanged();
        }
        allSectionsChkbox.setChecked(true);
    }

    @Override
    protected void onDestroy() {

        // The receiver must be unregistered to match the registration in onCreate. Suspending
        // updates and dropping the pager stop any pending status tick from saving.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        suspendUpdates = true;
        testViewPager = null;
        super.onDestroy();
    }

    /**
     * Does nothing in review, after suspension, for feedback or survey, or while paused. Online,
     * it stamps lastStatusUpdatedTime and uploads in the background. Offline, it remembers the
     * position and offers retry or leaving.
     */
    private void uploadSingleUserResponse(int currentPosition) {

        if (isTestPlayerRunningInReviewMode) return;
        if (suspendUpdates) return;
        if (showingFeedbackTemplate) return;

        if (!isOnResume) {
            return;
        }
        if (Constants.isNetworkAvailable(this)) {
            lastStatusUpdatedTime = System.currentTimeMillis();
            new UploadSingleUserResponseAsync().execute(currentPosition);
        } else {
            previousUploadableItemIndex = currentPosition;
            myLearnDialogWithMessage(this,
                    getResources().getString(R.string.no_network),
                    getResources().getString(R.string.network_error),
                    getResources().getString(R.string.ok),
                    finishTestListener, getResources().getString(R.string.tp_retry_text), retryNetworkListener);
        }
    }

    /**
     * Builds the save body and queues the request off the UI thread. A null body, when no test is
     * loaded, sends nothing.
     */
    private class UploadSingleUserResponseAsync extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                JSONObject obj = getSingleQuestionResponse(params[0]);
                if (obj != null) {
                    TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "UploadSingleUserResponse");
                    dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_UPLOAD_SINGLE_USER_RESPONSE, obj);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Returns null until a test with a scheduleUserID is loaded. The answer object sent has
     * isDeleted 1 for an unattempted question and 0 otherwise. An empty object is used when the
     * question gives none, so a cleared answer is still reported.
     */
    private JSONObject getSingleQuestionResponse(int currentPosition) {
        if (controller == null || controller.getTest() == null) {
            return null;
        }
        if (controller.getTest().scheduleUserID == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("scheduleUserID", controller.getTest().scheduleUserID);
            json.put("testID", controller.getTest().testID);
            json.put("appCode", testRequest.appCode);
            json.put("UserID", User.getActiveUser(context).getUserId());
            json.put("languageID", "1");
            json.put("status", "1");
            json.put("sessionID", sessionID);
            json.put("SectionTimeRemaining", "");
            json.put("LastQnGUId", currentQuesList.get(currentPosition).questionGUID);
            json.put("TestTimeRemaining", remainingTimeInSeconds);
            long testDuration = Long.valueOf(controller.getTest().maxDuration);
            JSONObject object = currentQuesList.get(currentPosition).getSubmittableObject(testDuration);
            if (object == null) {
                object = new JSONObject();
            }
            if (currentQuesList.get(currentPosition).attempted) {
                object.put("isDeleted", 0);
            } else {
                object.put("isDeleted", 1);
            }
            json.put("userTestResponseData", object);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    private class SubmitTestAsync extends AsyncTask<Integer, Void, Void> {

        @Override
        protected Void doInBackground(Integer... params) {
            try {
                TestPlayerDataService dataService = new TestPlayerDataService(getApplication(), className, "UploadTestDetails");
                dataService.volleyFetchData(RESPONSE_TYPE.JSON_OBJECT, Request.Method.POST, TestPlayerConstants.SERVICE_UPLOAD_TEST_DETAILS, getTestSubmitInput());
                if (testTimer != null) {
                    testTimer.cancel();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    /**
     * Final submission body with status "2", where single saves use "1". It covers every question
     * in qList. timeSpent is the remaining duration at launch minus the seconds left. Example:
     * 1800 − 600 = 1200.
     */
    private JSONObject getTestSubmitInput() {
        JSONObject json = new JSONObject();
        try {
            json.put("scheduleUserID", controller.getTest().scheduleUserID);
            json.put("testID", controller.getTest().testID);
            json.put("appCode", testRequest.appCode);
            json.put("UserID", User.getActiveUser(this).getUserId());
            json.put("languageID", "1");
            json.put("status", "2");
            json.put("sessionID", sessionID);
            json.put("totalTime", controller.getTest().maxDuration);
            json.put("remainingTime", "" + remainingTimeInSeconds);
            json.put("timeSpent", "" + (Long.valueOf(controller.getTest().remainingDuration) - remainingTimeInSeconds));
            long testDuration = Long.valueOf(controller.getTest().maxDuration);
            JSONArray singleUserTestResponse = new JSONArray();
            for (ExcelTestQuestion question : qList) {
                JSONObject singleQuestionResponse = question.getSubmittableObject(testDuration);
                if (singleQuestionResponse != null) {
                    singleUserTestResponse.put(singleQuestionResponse);
                }
            }
            json.put("userTestResponseData", singleUserTestResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Pausing stops background saves through isOnResume and pauses any media dialog that is
     * playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        isOnResume = false;
        MediaDialog.pausePlayer();
    }


    /**
     * Shows the app's styled non-cancellable dialog unless one is already open. A blank header
     * falls back to the generic message title, and a blank message hides the text. A blank button
     * label leaves that button empty with no click handler. Each button closes the dialog, clears
     * the one-dialog flag, and then runs its listener, if one was given.
     */
    private void myLearnDialogWithMessage(final Context context,
                                          String contentMessage,
                                          String headerText,
                                          String buttonOneText,
                                          final View.OnClickListener buttonOnClickListener,
                                          final String buttonTwoText,
                                          final View.OnClickListener buttonTwoClickListener) {

        if (isDialogShowing) {
            return;
        }
        isDialogShowing = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.dialog_mylearn, null);
        builder.setView(dialogLayout);
        builder.setCancelable(false);
        final AlertDialog alert = builder.create();
        TextView headerTextView = (TextView) dialogLayout.findViewById(R.id.dialogHeaderText);
        View topSeparatorLine = dialogLayout.findViewById(R.id.dialogTopSeparatorLine);
        View bottomSeparatorLine = dialogLayout.findViewById(R.id.dialogBottomSeparatorLine);

        topSeparatorLine.setBackgroundColor(Constants.getThemeColor(this));
        bottomSeparatorLine.setBackgroundColor(Constants.getThemeColor(this));
        if (headerText != null && !headerText.trim().isEmpty()) {
            headerTextView.setText(headerText);
        } else {
            headerTextView.setText(getResources().getString(R.string.message));
        }

        TextView messageText = (TextView) dialogLayout.findViewById(R.id.contentText);
        if (contentMessage != null && !contentMessage.trim().isEmpty()) {
            messageText.setText(contentMessage);
        } else {
            messageText.setVisibility(View.GONE);
        }

        TextView buttonOne = (TextView) dialogLayout.findViewById(R.id.okButton);
        if (buttonOneText != null && !buttonOneText.trim().isEmpty()) {
            buttonOne.setText(buttonOneText);
            buttonOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                    isDialogShowing = false;
                    if (buttonOnClickListener != null) {
                        buttonOnClickListener.onClick(v);
                    }
                }
            });
        } else {
            buttonOne.setText("");
        }
        TextView buttonTwo = (TextView) dialogLayout.findViewById(R.id.cancelButton);
        if (buttonTwoText != null && !buttonTwoText.trim().isEmpty()) {
            buttonTwo.setText(buttonTwoText);
            buttonTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.cancel();
                    isDialogShowing = false;
                    if (buttonTwoClickListener != null) {
                        buttonTwoClickListener.onClick(v);
                    }
                }
            });
        } else {
            buttonTwo.setText("");

        }
        ImageView icon = (ImageView) dialogLayout.findViewById(R.id.dialogHeaderImage);
        Drawable dialogIconDrawable = context.getResources().getDrawable(R.drawable.ic_dialog);
        icon.setImageDrawable(Constants.getSecondaryTintAppliedDrawable(context, dialogIconDrawable));
        alert.show();
    }
}
