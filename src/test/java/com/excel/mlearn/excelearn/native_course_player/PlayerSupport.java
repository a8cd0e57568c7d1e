package com.excel.mlearn.excelearn.native_course_player;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.native_course_player.networkoperation.ScoDataSyncManager;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;
import com.excel.mlearn.excelearn.offline_manager.zip_download.ZipFileDownloadManager;
import com.excel.mlearn.excelearn.program.model.view.ProgramListActivity;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaArgs;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.engine.SystemWebView;
import org.json.JSONArray;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

/**
 * What the course player's tests share: the program list opens the player as the app does, the
 * course rows are tapped, and the web page's calls reach the SCORM bridge (no script runs here).
 */
public final class PlayerSupport {
    private PlayerSupport() {
    }

    /** The player opened last, left (destroyed) when another program is opened or the test ends. */
    private static ActivityController<ScoPlayer> opened;

    /**
     * The stand-in server, the seed user logged in with the splash screen's settings. The player's
     * sync and download managers are singletons that would outlive this test's application.
     */
    public static void start() throws Exception {
        StandIn.start();
        StandIn.logIn(RuntimeEnvironment.getApplication());
        DashboardTestSupport.saveSettings();
        for (Class<?> singleton : new Class<?>[]{ScoDataSyncManager.class, ZipFileDownloadManager.class}) {
            Field instance = singleton.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        opened = null;
        // The downloads' folder is fixed once per run, from the external storage of the test that
        // came first: the storage stays there, and starts without downloads.
        ShadowEnvironment.setExternalStorageDirectory(new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH).getParentFile().getParentFile().toPath());
        DownloaderConstants.deleteFiles(DownloaderConstants.DOWNLOADED_FOLDER_PATH);
    }

    /**
     * Leaves the player opened last. Its page never loads here, and Cordova's load time-out would
     * show its error dialog 20 s later, in whatever test runs then.
     */
    public static void leave() {
        if (opened != null) {
            opened.pause().stop().destroy();
            opened = null;
        }
    }

    /** Runs the main looper for this long. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Opens a program from the program list (among the ongoing ones, or the completed ones) and
     * starts the course player with the intent the list starts; waits until it lists the courses.
     * A player opened before is left first.
     */
    public static ScoPlayer open(String program, boolean completed) {
        leave();
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ProgramListActivity.class).putExtra("categoryId", "0")
                .putExtra("progressStatus", app.getString(R.string.program_incomplete_text));
        ProgramListActivity programs = Robolectric.buildActivity(ProgramListActivity.class, intent).setup().get();
        RecyclerView list = programs.findViewById(R.id.programsListRecyclerView);
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        if (completed) {
            idle(2000);
            programs.findViewById(R.id.coursePercentConstraintLayout).performClick();
        }
        StandIn.idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null && program.equals(((TextView) list
                .findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_name_text_view)).getText().toString()));
        idle(2000);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.program_layout).performClick();
        StandIn.idleUntil(() -> shadowOf(programs).peekNextStartedActivity() != null);
        opened = Robolectric.buildActivity(ScoPlayer.class, shadowOf(programs).getNextStartedActivity()).setup();
        ScoPlayer player = opened.get();
        RecyclerView courses = player.findViewById(R.id.programsListRecyclerView);
        StandIn.idleUntil(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() > 0);
        return player;
    }

    /** The row of the course list at this position (laid out on a phone's width, whatever shows above it). */
    public static View course(ScoPlayer player, int position) {
        RecyclerView courses = player.findViewById(R.id.programsListRecyclerView);
        courses.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        courses.layout(0, 0, 1080, courses.getMeasuredHeight());
        return courses.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a course as the user does (rows answer two seconds apart) and waits for its resource. */
    public static void play(ScoPlayer player, int position, String resource) {
        idle(2000);
        course(player, position).performClick();
        StandIn.idleUntil(() -> resource.equals(((TextView) player.findViewById(R.id.resourseName)).getText().toString()));
    }

    /**
     * Downloads the program for offline use as the user does: once its size is offered, the
     * download is confirmed in its popup; waits until it is downloaded.
     */
    public static void download(ScoPlayer player) {
        TextView download = player.findViewById(R.id.download_textView);
        StandIn.idleUntil(() -> download.getText().toString().startsWith(player.getString(R.string.download_text) + " ("));
        download.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_ok_button).performClick();
        StandIn.idleUntil(() -> player.getString(R.string.downloaded_text).equals(download.getText().toString()));
    }

    /** The answer of the SCORM bridge to a call of the web page (cordova.exec with these arguments). */
    public static String bridge(ScoPlayer player, String action, Object... args) throws Exception {
        CordovaWebView web = ((SystemWebView) player.findViewById(R.id.offlineScoPlayerWebView)).getCordovaWebView();
        String[] answer = {null};
        CallbackContext callback = new CallbackContext("JCommunicatorPlugin" + action, web) {
            @Override
            public void sendPluginResult(PluginResult result) {
                if (answer[0] == null) {
                    answer[0] = result.getStrMessage();
                }
            }
        };
        boolean handled = web.getPluginManager().getPlugin("JCommunicatorPlugin")
                .execute(action, new CordovaArgs(new JSONArray(Arrays.asList(args))), callback);
        return handled ? answer[0] : "INVALID_ACTION";
    }
}
