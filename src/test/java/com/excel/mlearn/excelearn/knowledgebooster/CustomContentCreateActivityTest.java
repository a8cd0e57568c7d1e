/*
 * Drives the contribute-a-resource screen, which is opened from KnowledgeBoosterActivity's upload
 * icon so both activities stay alive for the whole test. setUp grants camera and storage
 * permissions and registers a camera app for ACTION_IMAGE_CAPTURE so the capture intent resolves.
 * takePhoto then writes the requested number of zero bytes into the activity's photoFile before
 * returning RESULT_OK. One test checks that a 1,572,864-byte photo with a name and summary is
 * stored on StubServer and then found by search on the resources screen. The other walks the
 * refusals in order: empty name, 101-character name, blank summary, no file, 5,000,000-byte photo,
 * and a name that differs from an existing one only in case.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;
import com.excel.mlearn.excelearn.StandIn;
import com.excel.mlearn.excelearn.profile.Shown;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import stubserver.StubServer;

/** Contribute a resource: the checks, a photo uploaded and then listed. */
@RunWith(RobolectricTestRunner.class)
public class CustomContentCreateActivityTest {
    private Application application;
    private KnowledgeBoosterActivity resources;
    private CustomContentCreateActivity create;

    @Before
    public void setUp() throws Exception {
        StandIn.start();
        // FileProvider keeps the roots it read in the first test, whose files folder was another.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        // sCache is private, so reflection is needed to reach it; clearing it makes FileProvider
        // read the current test's roots again.
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        application = ApplicationProvider.getApplicationContext();
        StandIn.logIn(application);
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // Without a resolve entry, the package manager finds no handler for the capture intent.
        shadowOf(application.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);

        resources = Robolectric.buildActivity(KnowledgeBoosterActivity.class).setup().get();
        resources.findViewById(R.id.uploadImageView).performClick();
        // The create screen is built from the very intent the upload icon started, so it receives
        // whatever extras the resources screen passed.
        create = Robolectric.buildActivity(CustomContentCreateActivity.class, shadowOf(application).getNextStartedActivity())
                .setup().get();
    }

    private void fill(String name, String summary) {
        ((EditText) create.findViewById(R.id.resource_name_edit_text)).setText(name);
        ((EditText) create.findViewById(R.id.summary_edit_text)).setText(summary);
    }

    /** Taps after the screen's one-second guard, as a user does. */
    private void tap(int id) {
        // Two seconds is past the one-second guard, so the tap is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        create.findViewById(id).performClick();
    }

    /** Attaches a photo of that many bytes through the attach choice and the camera. */
    private void takePhoto(int size) throws Exception {
        tap(R.id.createContentImageView);
        RecyclerView choices = ShadowDialog.getLatestDialog().findViewById(R.id.create_content_pop_up_list);
        // Idling lets the choice list lay out its rows; findViewByPosition returns null before
        // that.
        shadowOf(Looper.getMainLooper()).idle();
        choices.getLayoutManager().findViewByPosition(0).performClick();
        Intent capture = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // photoFile is the file the activity created for the camera to fill, so writing into it
        // stands in for the capture.
        try (FileOutputStream out = new FileOutputStream(create.photoFile)) {
            out.write(new byte[size]);
        }
        // The result data is null, so the activity must read the photo from photoFile rather than
        // from the returned intent.
        shadowOf(create).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void aPhotoWithNameAndSummaryIsUploadedAndThenListed() throws Exception {
        fill("Shelf Tips", "Keep the best sellers at eye level");
        // 1536 × 1024 = 1,572,864 bytes, which is accepted, whereas 5,000,000 bytes in the other
        // test is refused.
        takePhoto(1536 * 1024);
        assertEquals(create.photoFile.getName(), ((TextView) create.findViewById(R.id.attached_file_name)).getText().toString());

        tap(R.id.upload_button);
        String done = create.getString(R.string.successfully_uploaded_text) + create.getString(R.string.kr_avail_after_approved_text);
        // The success text is both strings joined, as the screen shows it after the upload answer.
        StandIn.idleUntil(() -> Shown.text(create, done));
        KnowledgeBoosterActivityTest.clickDialogButton(create.getString(R.string.ok));
        // Pressing OK on that dialog ends the create screen.
        assertTrue(create.isFinishing());

        JSONObject stored = StubServer.data().find("knowledgeResources", "name", "Shelf Tips");
        assertEquals("Keep the best sellers at eye level", stored.getString("Summary"));
        assertEquals("3", stored.getString("categoryId"));
        // The file record is found by the resource's "link" path, and its size must match the
        // bytes written.
        assertEquals(1536 * 1024, StubServer.data().find("krFiles", "path", stored.getString("link")).getInt("size"));

        ((EditText) resources.findViewById(R.id.search_edit_text)).setText("shelf tips");
        RecyclerView results = resources.findViewById(R.id.knowledge_bosster_recycler_view);
        // The search runs on the resources screen still alive behind the create screen, so the new
        // resource must be listed there.
        StandIn.idleUntil(() -> KnowledgeBoosterActivityTest.names(results).equals(Arrays.asList("Shelf Tips")));
    }

    @Test
    public void missingOrOverLongTextNoFileABigFileAndATakenNameAreRefused() throws Exception {
        int resourcesBefore = StubServer.data().list("knowledgeResources").length();
        // 101 characters is one over the 100 that the limit message is formatted with.
        char[] longName = new char[101];
        Arrays.fill(longName, 'a');

        fill("", "A summary");
        tap(R.id.upload_button);
        assertEquals(create.getString(R.string.enterResourceName), ShadowToast.getTextOfLatestToast());
        fill(new String(longName), "A summary");
        tap(R.id.upload_button);
        assertEquals(create.getString(R.string.resourceNameCharLimit, 100), ShadowToast.getTextOfLatestToast());
        // A summary of a single space counts as missing, so the check must trim it.
        fill("Shelf Tips", " ");
        tap(R.id.upload_button);
        assertEquals(create.getString(R.string.enterSummary), ShadowToast.getTextOfLatestToast());
        fill("Shelf Tips", "A summary");
        tap(R.id.upload_button);
        assertEquals(create.getString(R.string.selectUploadFile), ShadowToast.getTextOfLatestToast());

        // 5,000,000 bytes is over the size limit, so the screen shows the dialog instead of
        // accepting the file.
        takePhoto(5 * 1000 * 1000);
        assertTrue(Shown.text(create, create.getString(R.string.file_size_cannot_exceed_text)));
        KnowledgeBoosterActivityTest.clickDialogButton(create.getString(R.string.ok));

        // A second, small photo replaces the refused one, so the name check is the only one left
        // to fail.
        takePhoto(1024);
        // "safety CHECKLIST" differs from the seed's "Safety checklist" only in case and must
        // still count as taken.
        fill("safety CHECKLIST", "A summary");
        tap(R.id.upload_button);
        // The name check answers asynchronously, so the test waits for its message.
        StandIn.idleUntil(() -> Shown.text(create, create.getString(R.string.kr_name_already_exists_text)));
        assertEquals(resourcesBefore, StubServer.data().list("knowledgeResources").length());
        // No file was stored, so the name check runs before any upload.
        assertEquals(0, StubServer.data().list("krFiles").length());
        assertNull(StubServer.data().find("knowledgeResources", "name", "Shelf Tips"));
    }
}
