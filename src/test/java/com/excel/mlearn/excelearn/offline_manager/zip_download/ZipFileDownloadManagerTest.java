/*
 * Covers downloading a program's package for offline use, against the stub server. The package is
 * fetched and unpacked under DownloaderConstants.DOWNLOADED_FOLDER_PATH, and the course then runs
 * through the loader page bundled in the app's assets. The course's video stays encrypted on disk
 * and is played from a decrypted copy in the cache, and the downloaded-content screen deletes the
 * course. Two more tests cover a package that cannot be fetched, which leaves the download
 * offered, and a download handed an empty course list, after which a normal download still
 * succeeds. Each test runs between PlayerSupport.start and leave.
 */
package com.excel.mlearn.excelearn.offline_manager.zip_download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.dashboard.DashboardTestSupport;
import com.excel.mlearn.excelearn.native_course_player.PlayerSupport;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayer;
import com.excel.mlearn.excelearn.native_course_player.view.ScoPlayerInput;
import com.excel.mlearn.excelearn.offline_manager.content_deletion.DeleteContentActivity;
import com.excel.mlearn.excelearn.offline_manager.download_manager.DownloaderConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import stubserver.StubServer;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/** Offline use: a program's package is downloaded, played from the device, and deleted again. */
@RunWith(RobolectricTestRunner.class)
public class ZipFileDownloadManagerTest {
    @Before
    public void setUp() throws Exception {
        PlayerSupport.start();
    }

    @After
    public void tearDown() {
        PlayerSupport.leave();
    }

    @Test
    public void downloadsAProgramPlaysItOfflineAndDeletesIt() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        PlayerSupport.play(player, 0, "Exits and routes");
        // Downloading, once confirmed, fetches the package and unpacks it.
        PlayerSupport.download(player);
        // The unpacked package is expected under Packages/ followed by the course id, here course
        // 1011.
        File lesson = new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH, "Packages/1011/index.html");
        assertTrue(lesson.exists());

        // The course now plays from the device.
        StandIn.idleUntil(() -> ("file:///android_asset/www/localScripts/loader.html").equals(((android.webkit.WebView) player.findViewById(R.id.offlineScoPlayerWebView)).getUrl()));
        // The bridge answers loadPackageURL with the path of the unpacked index.html.
        assertEquals(lesson.getPath(), PlayerSupport.bridge(player, "loadPackageURL", "", ""));

        // Its video is stored encrypted and played from a decrypted copy.
        player.findViewById(R.id.resoursesListButton).performClick();
        // Gives the popup time to appear and its list time to lay out its rows.
        PlayerSupport.idle(500);
        PopupWindow resources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = resources.getContentView().findViewById(R.id.scoResourceListing);
        PlayerSupport.idle(500);
        // Position 2 of the resource list is the video.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.resource_row_container).performClick();
        File decrypted = new File(player.getCacheDir(), "Packages/1011/lesson_video.mp4");
        // Waits for the decrypted copy to exist and for the player's scoContentPath to point at
        // it.
        StandIn.idleUntil(() -> decrypted.exists() && ScoPlayer.scoContentPath.endsWith(decrypted.getPath()));
        // The stub server's file is the reference: the decrypted copy must match it byte for byte,
        // while the downloaded copy must differ from it.
        byte[] plain = Files.readAllBytes(new File("stubs/server/files/LMS_RootRepository/Packages/1011/lesson_video.mp4").toPath());
        assertArrayEquals(plain, Files.readAllBytes(decrypted.toPath()));
        assertFalse(java.util.Arrays.equals(plain, Files.readAllBytes(new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH, "Packages/1011/lesson_video.mp4").toPath())));

        // The menu's downloaded content screen lists the course and deletes it.
        player.findViewById(R.id.menu_button).performClick();
        // Menu item 0 opens the downloaded content screen.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(0).getItemId(), 0);
        Intent started = shadowOf(player).getNextStartedActivity();
        assertEquals(DeleteContentActivity.class.getName(), started.getComponent().getClassName());
        DeleteContentActivity screen = Robolectric.buildActivity(DeleteContentActivity.class, started).setup().get();
        RecyclerView downloaded = screen.findViewById(R.id.programsListRecyclerView);
        StandIn.idleUntil(() -> downloaded.getAdapter() != null && downloaded.findViewHolderForAdapterPosition(0) != null);
        View row = downloaded.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Fire Safety", ((TextView) row.findViewById(R.id.course_name_textview)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.program_name_textview)).getText().toString().endsWith("Safety Basics"));
        row.findViewById(R.id.course_delete_button).performClick();
        // Deleting asks for confirmation, and the course is removed only after the dialog's yes
        // button is pressed.
        Dialog confirm = DashboardTestSupport.dialogWith("Do you want to delete this course?");
        DashboardTestSupport.find(confirm.getWindow().getDecorView(), screen.getString(R.string.yes)).performClick();
        // The empty view appears once no downloaded course is left.
        StandIn.idleUntil(() -> screen.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        // Deleting removes the unpacked files, not just the listing.
        assertFalse(lesson.exists());

        // Opened again, the program offers its download again.
        PlayerSupport.download(PlayerSupport.open("Safety Basics", false));
        // A second download unpacks the package again, so the deletion left nothing that blocks
        // it.
        assertTrue(lesson.exists());
    }

    @Test
    public void aPackageThatCannotBeFetchedIsOfferedAgain() throws Exception {
        // Points course 1011's package at a path the stub server does not have, so the fetch
        // fails.
        StubServer.data().find("courseContents", "courseId", "1011").getJSONObject("package").put("ZipFilePath", "/missing.zip");
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        TextView download = player.findViewById(R.id.download_textView);
        // The download offer reads as the download text followed by " (", which is what this check
        // waits for before tapping.
        StandIn.idleUntil(() -> download.getText().toString().startsWith(player.getString(R.string.download_text) + " ("));
        download.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.download_ok_button).performClick();
        // Right after confirming, the label switches to the downloading text.
        assertEquals(player.getString(R.string.downloading_text), download.getText().toString());

        // The download fails: it is offered again, now and when the program is opened again.
        StandIn.idleUntil(() -> download.getText().toString().startsWith(player.getString(R.string.download_text) + " ("));
        // A new player for the same program must offer the download as well.
        ScoPlayer again = PlayerSupport.open("Safety Basics", false);
        TextView offer = again.findViewById(R.id.download_textView);
        StandIn.idleUntil(() -> offer.getText().toString().startsWith(again.getString(R.string.download_text) + " ("));
    }

    @Test
    public void aProgramHandedOverWithNothingToFetchIsDownloadedLater() throws Exception {
        ScoPlayer player = PlayerSupport.open("Safety Basics", false);
        ScoPlayerInput input = player.getIntent().getParcelableExtra("input");
        // As the player does when none of the program's courses can be fetched yet.
        ZipFileDownloadManager.getInstance(player.getApplicationContext(), null)
                .download(new ArrayList<>(), input.categoryId, Integer.parseInt(input.nodeId));
        // The later, normal download must still fetch and unpack the package.
        PlayerSupport.download(player);
        assertTrue(new File(DownloaderConstants.DOWNLOADED_FOLDER_PATH, "Packages/1011/index.html").exists());
    }
}
