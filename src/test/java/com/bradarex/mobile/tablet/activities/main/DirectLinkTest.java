package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Direct link: in a folder the menu's "copy link", and for a file its row sheet's "Get link" or its
 * share dialog's "Share with another app", have the server make a share of the folder or file and
 * put its address on the clipboard (and, to share with another app, hand it to the system's chooser).
 */
@RunWith(RobolectricTestRunner.class)
public class DirectLinkTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.signedInRule("alice", "Reports/", "report.txt");

    @Test
    public void copyLinkSharesTheFolderAndCopiesItsAddress() throws Exception {
        // The main screen opens the account's home folder (My Files): its folder Reports shows.
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(server.main()).contains("Reports")));

        shadowOf(server.main()).clickMenuItem(R.id.btnshareDirectLink);
        assertTrue("the server holds the share", copiedShare() != null);
    }

    @Test
    public void getLinkOnAFileSharesItAndCopiesItsAddress() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Get link"));
        assertTrue("the share holds the file", copiedShare().toString().contains(LaunchApp.itemId("fi", "report.txt")));
    }

    /** The row sheet's Share, then the share dialog's "Share with another app": the link goes to the system's chooser. */
    @Test
    public void shareWithAnotherAppHandsTheLinkToTheChooser() throws Exception {
        LaunchApp.tapShown(LaunchApp.rowAction(server.main(), "report.txt", "Share"));
        LaunchApp.tapShown(LaunchApp.waitFor("Share with another app", () -> LaunchApp.fragmentView(server.main(), R.id.shareWithOtherApps)));
        assertTrue("the share holds the file", copiedShare().toString().contains(LaunchApp.itemId("fi", "report.txt")));
        Intent chooser = LaunchApp.startedForResult(server.main()).intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        ClipboardManager clipboard = server.main().getSystemService(ClipboardManager.class);
        assertEquals(clipboard.getPrimaryClip().getItemAt(0).getText().toString(), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The share the server holds for the direct link ("/d-" and its id) the clipboard holds (once it holds one). */
    private JsonObject copiedShare() throws InterruptedException {
        ClipboardManager clipboard = server.main().getSystemService(ClipboardManager.class);
        assertTrue("a link on the clipboard", LaunchApp.settle(() -> clipboard.hasPrimaryClip()));
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("/d-"));
        return server.state().getAsJsonObject("shares").getAsJsonObject(link.substring(link.indexOf("/d-") + 3));
    }
}
