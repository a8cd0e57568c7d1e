package com.excel.mlearn.excelearn.native_course_player.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;
import com.excel.mlearn.excelearn.native_course_player.PlayerSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;

import org.apache.cordova.CordovaWebView;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/** The SCORM bridge: what the course's web page calls is stored as the learner's progress. */
@RunWith(RobolectricTestRunner.class)
public class JCommunicatorPluginTest {
    /** The AsyncTasks handed out in this test that have not run to their end. */
    private final AtomicInteger pending = new AtomicInteger();

    /**
     * The plugin stores each change on an AsyncTask, deleting the row and inserting it again, so a
     * read in between finds no row. Here the tasks run one after another on one thread and are
     * counted, so that the test reads only when every write has ended (the pool's own counts are
     * approximate).
     */
    @Before
    public void setUp() throws Exception {
        PlayerSupport.start();
        ExecutorService thread = Executors.newSingleThreadExecutor(task -> {
            Thread daemon = new Thread(task);
            daemon.setDaemon(true);
            return daemon;
        });
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            pending.incrementAndGet();
            thread.execute(() -> {
                try {
                    task.run();
                } finally {
                    pending.decrementAndGet();
                }
            });
        });
    }

    @After
    public void tearDown() {
        PlayerSupport.leave();
    }

    private boolean stored() {
        return pending.get() == 0;
    }

    private static List<ScoUserTrackDataTable> tracked() {
        return DatabaseManager.getInstance(RuntimeEnvironment.getApplication()).getDatabase().userTrackDataDAO()
                .getRecordsFor("1", "101", "1011", "80111", "70111");
    }

    @Test
    public void theSessionOfTheWebPageIsStored() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");

        // The loader page starts the SCO and gives it the API, whose calls come here.
        assertEquals("", new JSONObject(PlayerSupport.bridge(player, "loadUserTrackData")).getString("lessonStatus"));
        assertEquals(null, PlayerSupport.bridge(player, "init"));
        assertEquals("OK", PlayerSupport.bridge(player, "setSco", "cmi.core.lesson_location", "page-2"));
        PlayerSupport.bridge(player, "setSco", "cmi.core.score.raw", "80");
        PlayerSupport.bridge(player, "setSco", "cmi.core.lesson_status", "completed");
        PlayerSupport.bridge(player, "setSco", "cmi.core.session_time", "00:01:30");
        PlayerSupport.bridge(player, "commit");
        StandIn.idleUntil(() -> stored() && tracked().stream().anyMatch(row -> "completed".equals(row.cmi_lesson_status)));
        assertEquals("page-2", PlayerSupport.bridge(player, "getSco", "cmi.core.lesson_location"));
        PlayerSupport.bridge(player, "finish");
        StandIn.idleUntil(this::stored);

        ScoUserTrackDataTable row = tracked().get(0);
        assertEquals("80", row.cmi_score_raw);
        assertEquals("00:01:30", row.cmi_total_time);
        JSONObject resumed = new JSONObject(PlayerSupport.bridge(player, "loadUserTrackData"));
        assertEquals("completed", resumed.getString("lessonStatus"));
        assertEquals("page-2", resumed.getString("lessonLocation"));
    }

    @Test
    public void aCompletedStatusAndTheLongestSessionStayAndUnknownActionsAreRefused() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");
        PlayerSupport.bridge(player, "init");

        PlayerSupport.bridge(player, "setSco", "cmi.core.lesson_status", "completed");
        PlayerSupport.bridge(player, "setSco", "cmi.core.session_time", "00:02:00");
        PlayerSupport.bridge(player, "setSco", "cmi.core.lesson_status", "incomplete");
        PlayerSupport.bridge(player, "setSco", "cmi.core.session_time", "00:01:00");
        StandIn.idleUntil(() -> stored() && tracked().stream().anyMatch(row -> "00:01:00".equals(row.cmi_session_time)));
        ScoUserTrackDataTable row = tracked().get(0);
        assertEquals("completed", row.cmi_lesson_status);
        assertEquals("00:02:00", row.cmi_total_time);

        assertEquals("INVALID_ACTION", PlayerSupport.bridge(player, "getScoes"));
    }

    @Test
    public void theLoaderPageFindsCordovaOfTheFrameworkBesideIt() throws Exception {
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        String page = new String(assets.open("www/localScripts/loader.html").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page.contains("<script src=\"cordova.js\"></script>"));
        // Cordova's script for Android, of the version of the framework whose bridge the page calls.
        String cordova = new String(assets.open("www/localScripts/cordova.js").readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(cordova.startsWith("// Platform: cordova-android"));
        assertTrue(cordova.contains("PLATFORM_VERSION_BUILD_LABEL = '" + CordovaWebView.CORDOVA_VERSION + "'"));
    }
}
