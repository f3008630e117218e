package com.bradarex.saf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;
import android.provider.DocumentsContract.Root;

import com.bradarex.mobile.sync.QueueManager;
import com.bradarex.mobile.sync.TransferService;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The system file picker asks the app's documents provider for its roots (one per signed-in
 * account), a root's children (once the user has confirmed who they are), a file's bytes, and a
 * new file, whose bytes land on the server; a new folder right after that upload.
 */
@RunWith(RobolectricTestRunner.class)
public class SystemFilePickerTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "report.txt");

    @Test
    public void listsOpensAndCreatesDocuments() throws Exception {
        File home = new File(server.store(), "alice");
        Files.write(new File(home, "report.txt").toPath(), "quarterly".getBytes(StandardCharsets.UTF_8));
        Activity main = LaunchApp.signedIn(server.get(), "alice");
        ContentResolver resolver = main.getContentResolver();
        String authority = main.getString(R.string.strSAFAuthority);

        Cursor roots = resolver.query(DocumentsContract.buildRootsUri(authority), null, (Bundle) null, null);
        assertEquals(1, roots.getCount());
        roots.moveToFirst();
        String root = roots.getString(roots.getColumnIndexOrThrow(Root.COLUMN_DOCUMENT_ID));

        // The picker's first look into the account asks the user to confirm who they are:
        // a notification whose tap opens the unlock screen, which verifies the credentials.
        resolver.query(DocumentsContract.buildChildDocumentsUri(authority, root), null, (Bundle) null, null).close();
        NotificationManager notifications = main.getSystemService(NotificationManager.class);
        Notification unlock = LaunchApp.waitFor("the picker's request to unlock the account",
                () -> shadowOf(notifications).getNotification(null, 1101));
        Intent tapped = shadowOf(unlock.contentIntent).getSavedIntent();
        Activity unlockScreen = Robolectric.buildActivity(UnlockAccountActivity.class, tapped).setup().get();
        LaunchApp.signIn(unlockScreen, "alice");
        // The same user signed in again: the server asks for no app lock, so the screen is done.
        assertTrue(LaunchApp.settle(unlockScreen::isFinishing));

        String myFiles = waitForChild(resolver, authority, root, "My Files");
        String report = waitForChild(resolver, authority, myFiles, "report.txt");
        ByteArrayOutputStream read = new ByteArrayOutputStream();
        try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(resolver.openFileDescriptor(
                DocumentsContract.buildDocumentUri(authority, report), "r"))) {
            // Robolectric's pipe is a file: its reader sees what the provider has written so far.
            LaunchApp.settle(() -> {
                try {
                    read.write(in.readAllBytes());
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                return read.size() >= 9;
            });
        }
        assertEquals("quarterly", read.toString("UTF-8"));

        Uri created = DocumentsContract.createDocument(resolver,
                DocumentsContract.buildDocumentUri(authority, myFiles), "text/plain", "minutes.txt");
        assertNotNull(created);
        shadowOf(main.getApplication()).clearStartedServices(); // (earlier starts are not the upload's)
        try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(
                resolver.openFileDescriptor(created, "w"))) {
            out.write("agreed".getBytes(StandardCharsets.UTF_8));
        }
        // Once closed the new file waits in the transfer queue; the system starts the transfer service.
        LaunchApp.startRequested(TransferService.class);
        File uploaded = new File(home, "minutes.txt");
        assertTrue(LaunchApp.settle(() -> uploaded.length() >= 6));
        assertEquals("agreed", new String(Files.readAllBytes(uploaded.toPath()), StandardCharsets.UTF_8));

        // Right after the upload (its completion handed to the provider) a folder is made there.
        assertTrue(LaunchApp.settle(() -> QueueManager.getPendingItems().isEmpty()));
        LaunchApp.idle();
        assertNotNull(DocumentsContract.createDocument(resolver,
                DocumentsContract.buildDocumentUri(authority, myFiles), Document.MIME_TYPE_DIR, "notes"));
        assertTrue(new File(home, "notes").isDirectory());
    }

    /** The first query of a folder answers "loading" and fetches it; the picker asks again. */
    private static String waitForChild(ContentResolver resolver, String authority, String parent, String name)
            throws InterruptedException {
        Uri children = DocumentsContract.buildChildDocumentsUri(authority, parent);
        return LaunchApp.waitFor(name + " listed", () -> {
            try (Cursor c = resolver.query(children, null, (Bundle) null, null)) {
                while (c != null && c.moveToNext()) {
                    if (name.equals(c.getString(c.getColumnIndexOrThrow(Document.COLUMN_DISPLAY_NAME)))) {
                        return c.getString(c.getColumnIndexOrThrow(Document.COLUMN_DOCUMENT_ID));
                    }
                }
            }
            return null;
        });
    }
}
