/*
 * Checks that SCORM progress recorded while the device has no network reaches the stub server once
 * a sync is asked for. Both tests remove the active network through Robolectric's shadow of
 * ConnectivityManager, produce progress rows, and then call ScoDataSyncManager.uploadProgressData.
 * The first test produces its rows through the player's bridge and the second inserts them
 * directly. The rows helper counts a table with a raw query, and each wait repeats it until
 * background work has moved the rows from scoUserProgressData to scoUploadableData and, when
 * online, on to the server.
 */
package com.excel.mlearn.excelearn.native_course_player.networkoperation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.database.AppDatabase;
import com.excel.mlearn.excelearn.database.DatabaseManager;
import com.excel.mlearn.excelearn.database.sco_player.tables.ScoUserProgressDataTable;
import com.excel.mlearn.excelearn.native_course_player.PlayerSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Progress sync: progress stored while offline is uploaded once the network is back. */
@RunWith(RobolectricTestRunner.class)
public class ScoDataSyncManagerTest {
    @Before
    public void setUp() throws Exception {
        PlayerSupport.start();
    }

    @After
    public void tearDown() {
        PlayerSupport.leave();
    }

    /**
     * Counts rows with raw SQL, so the test sees each table's state without depending on a DAO
     * method. The table name is concatenated into the query, so only the fixed names used here are
     * passed. COUNT(*) always yields exactly one row, even for an empty table, so moveToFirst
     * lands on it. The cursor is closed by try-with-resources.
     */
    private static int rows(AppDatabase database, String table) {
        try (android.database.Cursor cursor = database.query("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    @Test
    public void storedProgressIsUploadedAndMarkedAsUploaded() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Opens the program and starts its first SCO, so the bridge calls below have a running SCO
        // to report for.
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");

        // The network drops while the SCO runs: its finish stores the progress for later.
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so that the same network can be restored before the upload.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        // With no active network, the finish below cannot send anything and has to keep the
        // progress on the device.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        PlayerSupport.bridge(player, "init");
        // Two elements are set, the status and the raw score, so two records are expected on the
        // server later.
        PlayerSupport.bridge(player, "setSco", "cmi.core.lesson_status", "completed");
        PlayerSupport.bridge(player, "setSco", "cmi.core.score.raw", "90");
        PlayerSupport.bridge(player, "finish");
        AppDatabase database = DatabaseManager.getInstance(app).getDatabase();
        // The sync manager inserts the uploadable row and then deletes the progress rows it holds.
        StandIn.idleUntil(() -> database.uploadableDataDAO().selectAllUploadableRecordsWith().size() == 1
                && rows(database, "scoUserProgressData") == 0);
        // Nothing may have reached the server while the device was offline.
        assertEquals(0, StubServer.data().list("progressData").length());

        // Back online, the program list's resume uploads it.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        // Calls the sync the same way the program list's resume does.
        ScoDataSyncManager.getInstance(app).uploadProgressData();
        JSONArray uploaded = StubServer.data().list("progressData");
        // Two entries, one for the status and one for the score, plus an empty scoUploadableData,
        // mean that the rows were sent and then removed.
        StandIn.idleUntil(() -> uploaded.length() == 2 && rows(database, "scoUploadableData") == 0);
        // The order follows the setSco calls: index 0 holds the status and index 1 holds the
        // score.
        JSONObject status = uploaded.getJSONObject(0);
        assertEquals("1011", status.getString("courseId"));
        assertEquals("70111", status.getString("CSAssetId"));
        assertEquals("cmi.core.lesson_status", status.getString("elementName"));
        assertEquals("completed", status.getString("elementValue"));
        assertEquals("90", uploaded.getJSONObject(1).getString("elementValue"));
    }

    @Test
    public void progressOfTwoSessionsOfAnAssetIsPackedOncePerSession() {
        Context app = RuntimeEnvironment.getApplication();
        // Offline, uploadProgressData can only pack the rows and cannot send them, which leaves
        // scoUploadableData for the test to count.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        AppDatabase database = DatabaseManager.getInstance(app).getDatabase();
        // The two rows share the user, program, course and asset and differ only in scoSessionID.
        for (String session : new String[]{"1", "2"}) {
            ScoUserProgressDataTable row = new ScoUserProgressDataTable();
            row.userID = "1";
            row.productID = "101";
            row.courseID = "1011";
            row.courseAssetID = "70110";
            row.CSAssetID = "70111";
            row.appCode = "APP";
            row.elementName = "cmi.core.lesson_status";
            row.elementValue = "completed";
            row.scoSessionID = session;
            database.userProgressDataDAO().insertUserProgressData(row);
        }
        ScoDataSyncManager.getInstance(app).uploadProgressData();
        StandIn.idleUntil(() -> rows(database, "scoUserProgressData") == 0);
        // One uploadable row per session is expected; packing by asset alone would give 1 here.
        assertEquals(2, rows(database, "scoUploadableData"));
    }
}
