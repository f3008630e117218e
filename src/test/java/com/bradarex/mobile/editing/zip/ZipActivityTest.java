package com.bradarex.mobile.editing.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bradarex.zipviewer.ViewIds;
import com.bradarex.zipviewer.ZipViewer;
import com.bradarex.zipviewer.tree.ZipNode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The zip viewer, started the way InternalEditorLauncher starts it, lists an archive and extracts an entry. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class ZipActivityTest {

    @Test
    public void listsTheArchiveAndOpensAnExtractedEntry() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sample.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("hello zip".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("docs/a.txt"));
            out.write("a".getBytes("UTF-8"));
            out.closeEntry();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipActivity.class);
        intent.putExtra(ZipViewer.EXTRA_FILE_PATH, zip.getPath());
        intent.putExtra(ZipViewer.EXTRA_FILE_NAME, "sample.zip");
        ActivityController<ZipActivity> controller = Robolectric.buildActivity(ZipActivity.class, intent).setup();
        ZipActivity activity = controller.get();

        ListView list = waitForList(activity, 2);
        ListAdapter adapter = list.getAdapter();
        assertEquals("sample.zip", ((TextView) activity.findViewById(ViewIds.zip_title)).getText().toString());
        int notes = ((ZipNode) adapter.getItem(0)).getName().equals("notes.txt") ? 0 : 1;
        assertNotNull(adapter.getView(notes, null, list));

        list.performItemClick(null, notes, notes);
        Intent opened = null;
        for (int i = 0; i < 200 && opened == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            opened = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("the extracted entry is opened", opened);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        File extracted = new File(activity.getFilesDir(), "zip/" + opened.getData().getLastPathSegment());
        assertTrue(extracted.getPath(), extracted.exists());
        assertEquals(9, extracted.length());
    }

    private static ListView waitForList(ZipActivity activity, int rows) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = (ListView) activity.findViewById(ViewIds.explorer_list_view);
            if (list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("archive not listed");
    }
}
