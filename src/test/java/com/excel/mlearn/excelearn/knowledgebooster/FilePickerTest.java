/*
 * Tests the file picker activity: it lists files on external storage, the row check boxes choose a
 * file, and the confirm button ends it with RESULT_OK. The result intent carries the chosen file's
 * absolute path in "file_path" and its file Uri as data. Without a "file_path" extra the picker
 * lists the storage root; with one it lists that folder. The second test checks that a selection
 * survives its row view being reused after a scroll.
 */
package com.excel.mlearn.excelearn.knowledgebooster;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.test.core.app.ApplicationProvider;

import com.excel.mlearn.excelearn.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

/** The file picker that the upload screens fall back on: a checked file goes back as the result. */
@RunWith(RobolectricTestRunner.class)
public class FilePickerTest {

    @Test
    public void checkedFileIsReturnedByPathAndUri() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        // The storage permission is granted before the picker is built, since it reads the folder
        // while starting.
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File file = new File(Environment.getExternalStorageDirectory(), "notes.pdf");
        // The external storage folder may not exist yet, so it is created before the file.
        file.getParentFile().mkdirs();
        file.createNewFile();

        FilePicker picker = Robolectric.buildActivity(FilePicker.class, new Intent(application, FilePicker.class)).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        // The ListView creates no child views until it is measured and laid out, so getChildAt(0)
        // would be null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 500, 1000);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        picker.findViewById(R.id.confirmSelectionButton).performClick();

        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(file.getAbsolutePath(), shadow.getResultIntent().getStringExtra("file_path"));
        assertEquals(Uri.fromFile(file), shadow.getResultIntent().getData());
    }

    @Test
    public void aCheckedFileStaysSelectedWhenItsRowScrollsAway() throws Exception {
        Application application = ApplicationProvider.getApplicationContext();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File folder = new File(Environment.getExternalStorageDirectory(), "docs");
        folder.mkdirs();
        // Thirty files, file10 to file39; every number has two digits, so file10.pdf comes first
        // in the list.
        for (int i = 10; i < 40; i++) {
            new File(folder, "file" + i + ".pdf").createNewFile();
        }

        FilePicker picker = Robolectric.buildActivity(FilePicker.class, new Intent(application, FilePicker.class)
                .putExtra("file_path", folder.getAbsolutePath())).setup().get();
        ListView list = picker.findViewById(android.R.id.list);
        list.measure(0, 0);
        // A height of 400 shows only some of the thirty rows, so scrolling to the end must reuse
        // row views.
        list.layout(0, 0, 500, 400);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.check_box)).setChecked(true);
        // The checked row's view is used again for a row further down, which is unchecked.
        list.setSelection(29);
        // Laying out again applies the selection, which moves the first row off screen and rebinds
        // its view for another file.
        list.measure(0, 0);
        list.layout(0, 0, 500, 400);
        picker.findViewById(R.id.confirmSelectionButton).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result must still name file10.pdf, not the file whose row now uses the checked view.
        assertEquals(new File(folder, "file10.pdf").getAbsolutePath(), shadowOf(picker).getResultIntent().getStringExtra("file_path"));
    }
}
