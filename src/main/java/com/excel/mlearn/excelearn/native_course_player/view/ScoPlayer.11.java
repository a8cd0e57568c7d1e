/*
 * Runs the course player for one program. Database replies arrive as broadcasts that carry an
 * "operationType" and a "result" list, and onDataBaseBroadcastReceived turns each one into UI
 * changes or follow-up database jobs. Program details set the download type and trigger the
 * feedback check. Resource lists are cached per course id, and the first list to arrive starts
 * playback through initData; later replies fetch further courses while the network is up. The
 * download row is driven by a numeric status in setDownloadOptionVisibility, which
 * downloadPackageDetailsIfNeeded picks once paths and sizes are known. Test nodes bypass playback
 * and open the test player or a report screen.
 */
package com.excel.mlearn.excelearn.native_course_player.view;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.core.ApplicationDialogManager;
import com.excel.mlearn.excelearn.core.Constants;
import com.excel.mlearn.excelearn.core.CoursePlayerConstants;
import com.excel.mlearn.excelearn.dashboard.LanguagePopUpList;
import com.excel.mlearn.excelearn.database.Resource.ResourceDataTable;
import com.excel.mlearn.excelearn.database.course.CourseDataTable;
import com.excel.mlearn.excelearn.database.entity.DatabaseAsyncOperation;
import com.excel.mlearn.excelearn.database.entity.DatabaseBroadcastInterface;
import com.excel.mlearn.excelearn.database.entity.DatabaseOperationsEntity;
import com.excel.mlearn.excelearn.native_course_player.playerUtlies.OnAudioVolumeChangedListener;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.profile.model.User;
import com.excel.mlearn.excelearn.program.model.model.ProgramsDataTable;
import com.excel.mlearn.excelearn.test_player.model.TEST_LAUNCHTYPE;
import com.excel.mlearn.excelearn.test_player.model.TestReportRequest;
import com.excel.mlearn.excelearn.test_player.model.TestRequest;
import com.excel.mlearn.excelearn.test_player.view.TestReportActivity;
import com.excel.mlearn.excelearn.web_service.BroadcastInterface;
import com.excel.mlearn.excelearn.webserviceurl.WebServiceURL;
import com.excel.testplayer.wrapper.TestInput;
import com.excel.testplayer.wrapper.TestLaunchType;
import com.excel.testplayer.wrapper.TestPlayerCallBacks;
import com.excel.testplayer.wrapper.TestTheme;
import com.google.android.exoplayer2.Player;

import cordova.CordovaActivity;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ScoPlayer - plays the course contents.
 * This player supports both online and offline mode playing
 */

public class ScoPlayer extends CordovaActivity implements GestureDetector.OnGestureListener,
        GestureDetector.OnDoubleTapListener, PopupMenu.OnMenuItemClickListener, BroadcastInterface,
        DatabaseBroadcastInterface, SeekBar.OnSeekBarChangeListener, Player.EventListener,
        OnAudioVolumeChangedListener, LanguagePopUpList.LanguageSelectionListener, TestPlayerCallBacks {
    /**
     * Shared statically. applicationContext is handed to every DatabaseAsyncOperation here, and
     * context launches the test player and report screen and is used for the network check in the
     * insert-resources reply.
     */
    public static Context applicationContext, context;

    /**
     * Id of the course currently shown. Replies for other courses are only cached; a reply that
     * matches this id restarts playback or refreshes the resource list. The insert-resources
     * branch has a local of the same name, so it reads this field as ScoPlayer.courseId.
     */
    public static int courseId;

    /**
     * Set from the first entry of the program-fetch reply, and reset to null before each such
     * reply is read.
     */
    ProgramsDataTable program;
    /**
     * Courses of the program. selectedCoursePosition indexes this list, and test nodes in it are
     * skipped by the package and download checks.
     */
    private List<CourseDataTable> courseList;
    /**
     * Resource popup. The insert-resources reply refreshes its list, and redraws it only while the
     * popup is showing.
     */
    private PopupWindow popupWindowOfResources;

    private ScoPlayerInput input;

    /**
     * Resources of the current course. selectedResourcePosition indexes this list, for example to
     * read the bookmark flag after a refresh.
     */
    private List<ResourceDataTable> playableContents;


    /**
     * Cache of resource lists keyed by course id, filled by the get-resources and insert-resources
     * replies. A course missing here is a candidate for loadOfflineMetadata. An empty map means no
     * course has arrived yet.
     */
    private Map<Integer, List<ResourceDataTable>> allCourseContents;


    /**
     * Together with downloadType, decides whether downloadPackageDetailsIfNeeded starts a download
     * by itself: an OFFLINE program in ONLINE mode does.
     */
    private SCO_PLAYER_MODE presentPlayerMode;

    /**
     * When true, checkFeedback returns at once, so the feedback section is neither fetched nor
     * hidden.
     */
    private boolean isFromCltPage;

    private TextView downloadPercentageTextView;



    private ProgressBar progressBar;
    private ImageView downloadCancelImageView;

    private TextView downloadTextView;

    private ImageView downloadImage;

    /**
     * Given to ZipFileDownloadManager.getInstance when checking whether this program's download is
     * running.
     */
    private Handler downloadHandler;

    /**
     * Parsed from the program record by Sco_Helper.getDownloadType. ONLINE hides the download row
     * and skips the download-state checks.
     */
    private PROGRAM_DOWNLOAD_TYPE downloadType;

    private TextView downloading_data_textView;

    /**
     * Hidden by checkFeedback when feedback is disabled in the input or the network is down.
     */
    private ConstraintLayout feedbackLayout;

    /**
     * Read from the "isFeedbackNeeded" key of the program preferences JSON. It keeps its old value
     * when that key is missing, because getInt throws first.
     */
    private int isProgramFeedbackEnabled;

    /**
     * Passed unchanged to every DatabaseAsyncOperation this class starts.
     */
    private String dbClassName;

    /**
     * Reset to 0 whenever the current course's resources arrive, before initData runs.
     */
    public int selectedResourcePosition;

    /**
     * RecyclerView in the resource popup. Its adapter is cast to
     * ScoPlayerRightSectionRecyclerAdapter when new resources arrive.
     */
    private RecyclerView resourceList;

    /**
     * Index into courseList that picks which cached list the resource adapter receives.
     */
    public int selectedCoursePosition;



    /**
     * Size still to download, derived in status 1 from the per-course package sizes and shown in
     * the download label.
     */
    double packageSizeInMb;

    /**
     * Called directly with a null View when an offline-only program opens in online mode, so it
     * receives no real view.
     */
    private View.OnClickListener onClickOfDownload;

    /**
     * Each constant carries a string code "0", "1" or "2", stored in the field named url and
     * returned by getTypeString.
     */
    public enum PROGRAM_DOWNLOAD_TYPE {
        ONLINE("0"),
        OFFLINE("1"),
        MIXED("2");

        private String url;

        PROGRAM_DOWNLOAD_TYPE(String url) {
            this.url = url;
        }

        public String getTypeString() {
            return url;
        }
    }

    /**
     * The mode the player runs in, separate from the program's download type.
     */
    public enum SCO_PLAYER_MODE {
        ONLINE,
        OFFLINE
    }




    /**
     * method to set the visibility of the download option
     * @param status - Download status
     */
    private void setDownloadOptionVisibility(int status) {
        // Status codes: 1 offers the download with its total size, 2 shows downloading with a
        // progress bar and percentage, 3 shows downloaded in green, 4 shows only a loading label,
        // 5 hides the row. Any other value changes nothing except the cancel icon.
        switch (status) {
            case 1:

                // The sum is a long and each parsed int is widened before adding, so large totals
                // do not wrap. Example: two undownloaded courses sized "2048" and "1024" give 3072
                // and a count of 2; a downloaded course adds nothing.
                long packageSize = 0;
                int coursesAvailableForDownload = 0;
                for(CourseDataTable course : courseList) {
                    if(course.packageSize != null && !course.packageSize.isEmpty() && course.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()){
                        try {
                            packageSize = packageSize + (long)(Integer.parseInt(course.packageSize));
                            coursesAvailableForDownload++;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                }

                packageSizeInMb = Sco_Helper.getMbFromKb(packageSize);
                // The course-count text is filled in, but the view stays hidden in this state.
                downloading_data_textView.setVisibility(View.GONE);
                downloadTextView.setText(this.getResources().getString(R.string.download_text) + " (" + packageSizeInMb + " MB)");
                downloading_data_textView.setText(coursesAvailableForDownload + " Course(s) available for download");
                downloading_data_textView.setVisibility(View.GONE);
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_download_small));
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(true);
                downloadTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloadCancelImageView.setVisibility(View.GONE);

                break;
            case 2:
                downloadTextView.setText(this.getResources().getString(R.string.downloading_text));
                downloading_data_textView.setText("");
                downloading_data_textView.setVisibility(View.VISIBLE);
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_download_small));
                downloadPercentageTextView.setVisibility(View.VISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                progressBar.setVisibility(View.VISIBLE);
                downloadCancelImageView.setVisibility(View.VISIBLE);
                break;
            case 3:
                downloading_data_textView.setVisibility(View.GONE);
                downloadTextView.setText(this.getResources().getString(R.string.downloaded_text));
                downloadTextView.setTextColor(Color.parseColor("#4CAF50"));
                downloadImage.setVisibility(View.VISIBLE);
                downloadImage.setImageDrawable(this.getResources().getDrawable(R.drawable.ic_downloaded_small));
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;
            case 4:
                downloadTextView.setText(this.getResources().getString(R.string.loading));
                downloadImage.setVisibility(View.INVISIBLE);
                downloadPercentageTextView.setVisibility(View.INVISIBLE);
                downloadTextView.setClickable(false);
                downloadTextView.setVisibility(View.VISIBLE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloading_data_textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;
            case 5:
                downloadTextView.setVisibility(View.GONE);
                downloadImage.setVisibility(View.GONE);
                downloadTextView.setTextColor(this.getResources().getColor(R.color.redColor));
                downloadPercentageTextView.setVisibility(View.GONE);
                downloading_data_textView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                downloadCancelImageView.setVisibility(View.GONE);
                break;

        }
        // Runs after every case, so the cancel icon ends hidden whatever the status.
        downloadCancelImageView.setVisibility(View.GONE);
    }


    /**
     * method to handle the test node click
     * @param course - Course data
     */
    private void handleTestClick( CourseDataTable course) {
        // Both branches need the server. Any dialog from ApplicationDialogManager is dismissed
        // before the no-network message appears.
        if(!Constants.isNetworkAvailable(this)) {
            ApplicationDialogManager.dismiss();
            Constants.showNoNetworkAvailableMessage(this);
            return;
        }
        // An open test that still accepts submissions launches the test player. A completed test,
        // or one whose submissions are over, opens the report screen instead.
        if(!course.isTestCompleted && !course.isSubmitionsOver) {
            printSco("Open test Player");
            // Ids are built from the player input and this course, then copied field by field into
            // the TestInput builder, with this activity registered for the player's callbacks.
            TestRequest testRequest = Sco_Helper.getTestRequest(input,String.valueOf(course.id),course.name,TEST_LAUNCHTYPE.PROGRAM_TEST,false);

            TestInput.INSTANCE
                    .setAssessmentId(testRequest.assessmentID)
                    .setUserId(testRequest.lmsUserID)
                    .setProductId(testRequest.productID)
                    .setReferenceId(testRequest.referenceID)
                    .setScheduleDetailId(testRequest.scheduleDetailId)
                    .setBaseURL(WebServiceURL.Companion.getTEST_BASE_URL())
                    .setBaseURLVD(WebServiceURL.Companion.getTEST_BASE_VD())
                    .setUsername(User.getActiveUser(context).getUserFullName())
                    .setLaunchType(TestLaunchType.PRACTICE_TEST)
                    .setNodeId(testRequest.nodeID)
                    .setAppCode(testRequest.appCode)
                    .setLanguageId(testRequest.languageID)
                    .setCallBackLister(ScoPlayer.this)
                    .setTheme(TestTheme.DAY)
                    .launchPlayer(context);
        } else {
            // Report for this single test. testIDs is the list's toString, so course id 42 gives
            // "[42]" and assessmentId "42", with fixed course, language and schedule values "0",
            // "1" and "0".
            TestReportRequest testReportRequest = new TestReportRequest();
            testReportRequest.lmsUserID = input.lmsUserId;
            ArrayList<Integer> testId = new ArrayList<>();
            HashMap<Integer,String> testNames = new HashMap<>();
            testNames.put(course.id,course.name);
            testId.add(course.id);

            testReportRequest.courseID = "0";
            testReportRequest.testIDs = testId.toString();
            testReportRequest.assessmentId = course.id + "";
            testReportRequest.productID = input.productId;
            testReportRequest.languageID = "1";
            testReportRequest.testLaunchType = TEST_LAUNCHTYPE.PROGRAM_TEST;
            testReportRequest.scheduleDetailId = "0";
            testReportRequest.testNames = testNames;
            testReportRequest.appCode = input.appCode;


            // The request travels as an extra under "testreportrequest" for TestReportActivity.
            Intent intent = new Intent(context,TestReportActivity.class);
            intent.putExtra("testreportrequest",testReportRequest);
            startActivity(intent);
        }
    }

    /**
     * Single entry point for database replies. Branches read the payload under "result" and, where
     * needed, the request's callback JSON under "call_back_obj". Every exception is caught and
     * printed, so a malformed reply only skips its handling.
     */
    @Override
    public void onDataBaseBroadcastReceived(Intent intent) {
        try {
            // A missing extras bundle throws here, and the outer catch ignores the reply.
            String type = intent.getExtras().getString("operationType");

            if (type == null) {
                return;
            }

            printSco("ScoPlayer - onDataBaseBroadcastReceived " + type);
            int case_code = -1;

            // The type string is first mapped to a numeric code. An unrecognised type keeps -1 and
            // matches nothing in the second switch.
            switch (type) {
                case "update_download_status_summary":
                    case_code = 0;
                    break;
                case "fetch_programs_by_parent_id_current_id":
                    case_code = 1;
                    break;
                case "get_resources":
                    case_code = 2;
                    break;
                case "insert_resource_data":
                    case_code = 3;
                    break;
                case "update_completed_resources":
                    case_code = 4;
                    break;
            }

            switch (case_code) {

                case 0: //UPDATE_DOWNLOAD_STATUS_SUMMARY
                    // Once the summary update finishes, the dialog is closed and the activity
                    // finishes.
                    ApplicationDialogManager.dismiss();
                    finishActivity();
                    break;

                case 1: //FETCH_PROGRAMS_BY_PARENT_ID_OR_CURRENT_ID

                    try {
                        // Cleared first, so a reply with an empty list leaves no stale program
                        // behind.
                        program = null;
                        ArrayList<ProgramsDataTable> programList = intent.getParcelableArrayListExtra("result");
                        if (programList.size() > 0) {
                            program = programList.get(0);
                            downloadType = Sco_Helper.getDownloadType(program.downloadType);
                            // ONLINE hides the download row and OFFLINE shows the progress state;
                            // MIXED leaves the row unchanged here.
                            if(downloadType == PROGRAM_DOWNLOAD_TYPE.ONLINE) {
                                setDownloadOptionVisibility(5); //SHOW NONE
                            }

                            if(downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE) {
                                setDownloadOptionVisibility(2); //SHOW PROGRESS BAR
                            }

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(program.preferences);
                                // A missing key or malformed preferences JSON throws
                                // JSONException, which also skips the feedback check below.
                                isProgramFeedbackEnabled = jsonObject.getInt("isFeedbackNeeded");
                                // Feedback is considered only when the completion percent is
                                // exactly the string "100".
                                if(program.nodeCompletionPercent.equals("100")) {
                                    checkFeedback();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // With no program for this id there is nothing to play, so the
                            // activity closes.
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 2: //GET_RESOURCES
                    try {
                        ArrayList<ResourceDataTable> resourceData = null;
                        try {
                            resourceData = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The callback JSON names the course the resources were requested for.
                        // Without it, or with an empty result, the player closes.
                        if (jsonObject != null && jsonObject.has("courseId")) {
                            if (resourceData != null && resourceData.size() > 0) {
                                allCourseContents.put(jsonObject.getInt("courseId"), resourceData);

                                // Other courses' lists are only cached; the shown course restarts
                                // from its first resource. Example: with course 12 shown, a reply
                                // for 15 is just stored, while a reply for 12 sets the position to
                                // 0 and calls initData.
                                if (courseId == jsonObject.getInt("courseId")) {
                                    selectedResourcePosition = 0;
                                    initData();
                                }
                            } else {
                                finishActivity();
                            }
                        } else {
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 3: //INSERT_RESOURCE_DATA
                    try {
                        ArrayList<ResourceDataTable> resourceData = null;
                        try {
                            resourceData = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("courseId")) {

                            // Id of the course this reply belongs to. It shadows the static
                            // courseId within this branch.
                            int courseId = jsonObject.getInt("courseId");
                            try {
                                // A false "isChildrenDownloaded" queues a job that updates the
                                // course's children-downloaded status under the program's category
                                // id. A missing key throws and only skips that job.
                                if(!jsonObject.getBoolean("isChildrenDownloaded")) {
                                    DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
                                    databaseOperationsEntity.categoryId = Integer.parseInt(input.nodeId);
                                    databaseOperationsEntity.nodeId = String.valueOf(courseId);
                                    new DatabaseAsyncOperation(applicationContext, databaseOperationsEntity, dbClassName, "update_children_downloaded_status_for_course", new JSONObject().toString()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            if (resourceData != null && resourceData.size() > 0) {
                                // An empty cache means this is the first course to arrive, so
                                // playback starts from it. Later replies only add to the cache.
                                if (allCourseContents.size() == 0) {
                                    allCourseContents.put(courseId, resourceData);
                                    selectedResourcePosition = 0;
                                    initData();
                                } else {
                                    allCourseContents.put(jsonObject.getInt("courseId"), resourceData);
                                }

                                ApplicationDialogManager.dismiss();
                                // compare against the course currently shown in the player
                                if (ScoPlayer.courseId == jsonObject.getInt("courseId")) {
                                    try {
                                    // While the popup is showing, the selected course's list is
                                    // pushed to the adapter and redrawn; if the popup exists but
                                    // is hidden, the list is swapped without a redraw. Then the
                                    // bookmark state is re-read from the current resource.
                                    if(popupWindowOfResources != null && popupWindowOfResources.isShowing() ) {
                                        if(resourceList != null) {
                                            ScoPlayerRightSectionRecyclerAdapter resourceAdapter = (ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter();
                                            resourceAdapter.updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                            resourceList.getAdapter().notifyDataSetChanged();
                                        }
                                    } else if (popupWindowOfResources != null) {
                                        ScoPlayerRightSectionRecyclerAdapter resourceAdapter = (ScoPlayerRightSectionRecyclerAdapter) resourceList.getAdapter();
                                        resourceAdapter.updateList(allCourseContents.get(courseList.get(selectedCoursePosition).id));
                                    }
                                        checkForBookMark(playableContents.get(selectedResourcePosition).isBookmarked);
                                    }catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Each reply requests only the first non-test course still missing
                                // from the cache, because of the break. Every later insert reply
                                // runs this loop again and picks the next missing course.
                                if (Constants.isNetworkAvailable(context)) {
                                    if (courseList != null && courseList.size() > 0 ) {
                                        for (CourseDataTable course : courseList) {
                                            if(!allCourseContents.containsKey(course.id) && !course.isTestNode) {
                                                loadOfflineMetadata(course);
                                                break;
                                            }
                                        }
                                    }
                                }
                            } else {
                                finishActivity();
                            }
                        } else {
                            finishActivity();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 4: //UPDATE_COMPLETED_RESOURCES
                    try {
                        ArrayList<CourseDataTable> updatedCourseList = null;
                        try {
                            updatedCourseList = intent.getParcelableArrayListExtra("result");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(intent.getExtras().getString("call_back_obj"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (jsonObject != null && jsonObject.has("courseId")) {
                            int courseId = jsonObject.getInt("courseId");

                            // Only an empty, non-null result counts as completion. Example: a
                            // reply for course 7 with an empty list sets course 7 to "100" in
                            // memory and queues "update_courses" with programId taken from
                            // input.nodeId.
                            if(updatedCourseList != null && updatedCourseList.size() == 0) {
                                List<CourseDataTable> completedCourseList = new ArrayList<>();
                                for(CourseDataTable course : courseList) {
                                    if(course.id == courseId){
                                        course.nodeCompletionPercent = "100";
                                        completedCourseList.add(course);
                                    }
                                }

                                if(completedCourseList.size() > 0) {
                                    DatabaseOperationsEntity databaseOperationsEntity = new DatabaseOperationsEntity();
                                    databaseOperationsEntity.courseData = completedCourseList;
                                    // A non-numeric nodeId throws here and the outer catch drops
                                    // the save, although the in-memory percent has already
                                    // changed.
                                    databaseOperationsEntity.programId = Integer.parseInt(input.nodeId);
                                    DatabaseAsyncOperation databaseAsyncOperation = new DatabaseAsyncOperation(applicationContext, databaseOperationsEntity, dbClassName, "update_courses", new JSONObject().toString());
                                    databaseAsyncOperation.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                }


                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * method to CHeck If Feedback is needed.
     */
    private void checkFeedback() {
        // Players opened from the CLT page never touch the feedback section.
        if(isFromCltPage) {
            return;
        }


        try {
            // Feedback is fetched only when the input enables it and the network is up; otherwise
            // the section is hidden.
            if(input.isFeedbackEnabled) {
                if(Constants.isNetworkAvailable(this)) {
                    downloadFeedback();
                } else {
                    feedbackLayout.setVisibility(View.GONE);
                }
            } else {
                feedbackLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches missing package paths or package metadata of the courses, otherwise
     * updates the download option according to the download state of the program.
     */
    private void downloadPackageDetailsIfNeeded() {
        // Works in three stages and stops at the first incomplete one. A missing package path
        // refetches paths for the program; otherwise a missing zip path or size refetches metadata
        // per course; only when everything is present is the download row set. A null or empty
        // course list does nothing.
        boolean isPackagePathMissingForAnyCourse = false;
        if(courseList != null && courseList.size() > 0) {
            for(CourseDataTable course : courseList) {
                // Test nodes never count as missing a package.
                if((course.packagePath == null || course.packagePath.isEmpty()) && !course.isTestNode) {
                    isPackagePathMissingForAnyCourse = true;
                    break;
                }
            }

            if (isPackagePathMissingForAnyCourse) {
                // One request covers the whole program rather than one per course.
                downloadProgramPackagePath();
            } else {
                boolean arePackageZipFilePathsMissing = false;
                for (CourseDataTable course : courseList) {
                    if((course.zipFilePath == null || course.zipFilePath.isEmpty() || course.packageSize == null || course.packageSize.isEmpty()) && !course.isTestNode) {
                        arePackageZipFilePathsMissing = true;
                        break;
                    }
                }

                if(arePackageZipFilePathsMissing) {
                    for (CourseDataTable course : courseList) {
                        if((course.zipFilePath == null || course.zipFilePath.isEmpty() ||  course.packageSize == null || course.packageSize.isEmpty())  && !course.isTestNode) {
                            // One metadata request per incomplete course, so three incomplete
                            // courses start three requests.
                            downloadPackageMetadata(course.packagePath,String.valueOf(course.id));
                        }
                    }
                } else {
                    // Online-only programs leave the download row untouched here.
                    if(downloadType != PROGRAM_DOWNLOAD_TYPE.ONLINE) {
                        boolean isDownloadNeeded = false;
                        for (CourseDataTable course : courseList) {
                            if(!course.isTestNode && course.isDownloaded != CoursePlayerConstants.CP_DOWNLOAD_STATUS.DOWNLOADED.getValue()) {
                                isDownloadNeeded = true;
                                break;
                            }
                        }

                        if(isDownloadNeeded) {
                            // A download already running for this category and program shows
                            // progress rather than offering a new one.
                            if (ZipFileDownloadManager.getInstance(getApplicationContext(), downloadHandler).isDownloadInProgress(input.categoryId, Integer.parseInt(input.nodeId))) {
                                setDownloadOptionVisibility(2);
                            } else {
                                // An offline-only program opened in online mode starts downloading
                                // by itself. Otherwise the user is offered the download with its
                                // size.
                                if (downloadType == PROGRAM_DOWNLOAD_TYPE.OFFLINE && presentPlayerMode == SCO_PLAYER_MODE.ONLINE) {
                                    onClickOfDownload.onClick(null);
                                } else {
                                    setDownloadOptionVisibility(1);
                                }
                            }
                        } else {
                            // Every non-test course is downloaded, so the row shows the downloaded
                            // state.
                            setDownloadOptionVisibility(3);
                        }
                    }
                }
            }
        }
    }
}
