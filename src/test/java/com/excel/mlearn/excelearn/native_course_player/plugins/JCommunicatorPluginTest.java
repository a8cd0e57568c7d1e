package com.excel.mlearn.excelearn.native_course_player.plugins;

import static org.junit.Assert.assertEquals;

import android.os.AsyncTask;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserTrackDataTable;
import com.excel.mlearn.excelearn.native_course_player.PlayerSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/** The SCORM bridge: what the course's web page calls is stored as the learner's progress. */
@RunWith(RobolectricTestRunner.class)
public class JCommunicatorPluginTest {
    @Before
    public void setUp() throws Exception {
        PlayerSupport.start();
    }

    @After
    public void tearDown() {
        PlayerSupport.leave();
    }

    /**
     * Whether the AsyncTask pool has run every task handed to it: the plugin stores each change
     * there, deleting the row and inserting it again, so a read in between finds no row.
     */
    private static boolean stored() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        return pool.getCompletedTaskCount() == pool.getTaskCount();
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
        StandIn.idleUntil(JCommunicatorPluginTest::stored);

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
}
