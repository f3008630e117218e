package com.bradarex.mobile.editing.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bradarex.zipviewer.ViewIds;
import com.bradarex.zipviewer.ZipViewer;
import com.bradarex.zipviewer.password.PasswordDialog2;
import com.pelvaro.sharefile.LaunchApp;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.util.Zip4jConstants;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The zip viewer: an archive tapped in the folder list opens in it (the app fetches the file and
 * starts the viewer the way InternalEditorLauncher does), which lists it and extracts an entry; a
 * password-protected entry asks for its password.
 */
@RunWith(RobolectricTestRunner.class)
public class ZipActivityTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void anArchiveTappedInTheListOpensAndAnEntryExtracts() throws Exception {
        new File(server.store(), "alice").mkdirs();
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(server.store(), "alice/sample.zip")))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("hello zip".getBytes("UTF-8"));
            out.closeEntry();
            out.putNextEntry(new ZipEntry("docs/a.txt"));
            out.write("a".getBytes("UTF-8"));
            out.closeEntry();
        }
        android.app.Activity main = LaunchApp.signedIn(server.get(), "alice");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("sample.zip")));
        LaunchApp.tap(main, "sample.zip");
        Intent intent = LaunchApp.waitFor("the zip viewer", () -> {
            org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            return next != null && ZipActivity.class.getName().equals(next.intent.getComponent().getClassName()) ? next.intent : null;
        });
        ActivityController<ZipActivity> controller = Robolectric.buildActivity(ZipActivity.class, intent).setup();
        ZipActivity activity = controller.get();

        ListView list = waitForList(activity, 2);
        assertFalse("a folder row shows no lock", LaunchApp.inRow(list, "docs", ViewIds.zv__file_lock).isShown());
        assertEquals("sample.zip", ((TextView) activity.findViewById(ViewIds.zip_title)).getText().toString());
        LaunchApp.tap(list, "notes.txt");
        Intent opened = LaunchApp.started(activity); // the extracted entry, opened
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("text/plain", opened.getType());
        File extracted = new File(activity.getFilesDir(), "zip/" + opened.getData().getLastPathSegment());
        assertTrue(extracted.getPath(), extracted.exists());
        assertEquals(9, extracted.length());
        controller.pause().stop().destroy();
    }

    @Test
    public void aPasswordProtectedEntryOpensOnlyWithTheRightPassword() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File secret = new File(dir, "secret.txt");
        try (FileOutputStream out = new FileOutputStream(secret)) {
            out.write("top secret".getBytes("UTF-8"));
        }
        File zip = new File(dir, "locked.zip");
        ZipParameters parameters = new ZipParameters();
        parameters.setCompressionMethod(Zip4jConstants.COMP_DEFLATE);
        parameters.setEncryptFiles(true);
        parameters.setEncryptionMethod(Zip4jConstants.ENC_METHOD_STANDARD);
        parameters.setPassword("right");
        new ZipFile(zip).addFile(secret, parameters);
        for (int i = 2; i <= 8; i++) { // eight encrypted files, then plain folders q1-q3
            File another = new File(dir, "secret" + i + ".txt");
            secret.renameTo(another);
            new ZipFile(zip).addFile(another, parameters);
            another.renameTo(secret);
        }
        ZipParameters plain = new ZipParameters();
        for (int i = 1; i <= 3; i++) {
            plain.setRootFolderInZip("q" + i + "/");
            new ZipFile(zip).addFile(secret, plain);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipActivity.class);
        intent.putExtra(ZipViewer.EXTRA_FILE_PATH, zip.getPath());
        ZipActivity activity = Robolectric.buildActivity(ZipActivity.class, intent).setup().get();
        ListView list = waitForList(activity, 11);

        LaunchApp.tap(list, "secret.txt");
        enterPassword(activity, "wrong");
        PasswordDialog2 prompt = waitForPrompt(activity);
        assertTrue("a wrong password asks again", prompt.getArguments().getBoolean("show_error"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        enterPassword(activity, "right");
        Intent opened = LaunchApp.started(activity); // the right password opens the entry
        assertEquals("text/plain", opened.getType());

        while (list.getLastVisiblePosition() < 10) { // a swipe to the folders: their rows reuse the files' rows
            list.scrollListBy(list.getHeight() / 2);
            LaunchApp.idle();
        }
        for (int i = 1; i <= 3; i++) {
            assertFalse("folder q" + i + " shows no lock", LaunchApp.inRow(list, "q" + i, ViewIds.zv__file_lock).isShown());
        }
    }

    @Test
    public void aTurnedScreenKeepsOneArchiveLevel() throws Exception {
        File zip = new File(RuntimeEnvironment.getApplication().getCacheDir(), "turned.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("notes.txt"));
            out.write("hello zip".getBytes("UTF-8"));
            out.closeEntry();
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipActivity.class);
        intent.putExtra(ZipViewer.EXTRA_FILE_PATH, zip.getPath());
        ActivityController<ZipActivity> controller = Robolectric.buildActivity(ZipActivity.class, intent).setup();
        waitForList(controller.get(), 1);

        controller.recreate();
        ZipActivity activity = controller.get();
        waitForList(activity, 1);
        assertEquals("one level after the turn", 1, activity.getFragmentManager().getBackStackEntryCount());
    }

    private static PasswordDialog2 waitForPrompt(ZipActivity activity) throws InterruptedException {
        return LaunchApp.waitFor("the password prompt", () -> {
            PasswordDialog2 prompt = (PasswordDialog2) activity.getFragmentManager().findFragmentByTag("ZipDialog");
            return prompt != null && prompt.getDialog() != null && prompt.getDialog().isShowing() ? prompt : null;
        });
    }

    private static void enterPassword(ZipActivity activity, String password) throws InterruptedException {
        Dialog dialog = waitForPrompt(activity).getDialog();
        LaunchApp.typeShown((EditText) dialog.findViewById(ViewIds.file_password), password);
        LaunchApp.tap(dialog.getWindow().getDecorView(), "OK");
        LaunchApp.idle();
    }

    private static ListView waitForList(ZipActivity activity, int rows) throws InterruptedException {
        return LaunchApp.waitFor("the archive listed", () -> {
            ListView list = (ListView) activity.findViewById(ViewIds.explorer_list_view);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == rows ? list : null;
        });
    }
}
