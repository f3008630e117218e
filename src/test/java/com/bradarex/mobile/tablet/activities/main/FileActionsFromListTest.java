package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;
import com.bradarex.mobile.services.PushOpensSharedItemTest;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.services.ServiceLocator;
import com.google.android.material.textfield.TextInputLayout;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;
import java.io.File;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file actions of the folder list: a row's overflow button opens the item's action sheet, and
 * each action goes through the app's view models and the server API to the server's files.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsFromListTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Docs/", "report.txt");

    private File home;
    private ActivityController<? extends Activity> screen;
    private Activity main;
    /** The dialogs shown before the last action was tapped (what it shows comes after them). */
    private int shownBefore;

    @Before
    public void signedInWithFiles() throws Exception {
        home = new File(server.store(), "alice");
        screen = LaunchApp.signedInController(server.get(), "alice");
        main = screen.get();
        LaunchApp.waitFor("report.txt listed", () -> LaunchApp.listedFile("report.txt"));
    }

    /** The user leaves the screen (its event handler stops taking the next test's events). */
    @After
    public void leaveScreen() {
        screen.pause().stop().destroy();
    }

    /** The row's overflow button, then the action (by the word it shows) in the sheet it opens. */
    private void act(String name, String action) throws InterruptedException {
        View button = LaunchApp.rowAction(main, name, action);
        assertTrue("action offered", button.getVisibility() == View.VISIBLE);
        shownBefore = ShadowDialog.getShownDialogs().size();
        LaunchApp.tapShown(button);
    }

    /** The confirmation the last action asks for, answered yes. */
    private void confirm() throws InterruptedException {
        LaunchApp.tapShown(LaunchApp.dialogView(android.R.id.button1, shownBefore));
    }

    /** Waits until the server's answer (its own view) does or does not hold the text. */
    private boolean serverShows(String query, String text, boolean shown) throws InterruptedException {
        return LaunchApp.settle(() -> {
            try {
                return LaunchApp.api(server.get(), "alice", query, null).contains(text) == shown;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The folder's details (the folder menu's info): a rename onto a sibling's name is refused, the sheet says so. */
    @Test
    public void folderRenameOntoATakenNameFails() throws Exception {
        java.nio.file.Files.createDirectories(new File(home, "Notes").toPath());
        java.nio.file.Files.write(new File(home, "Docs/plan.txt").toPath(), "plan".getBytes());
        LaunchApp.tap(main, "Docs");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.txt")));
        assertTrue(org.robolectric.Shadows.shadowOf(main).clickMenuItem(R.id.btnfolderinfo));
        View details = LaunchApp.fragment(main, "DIALOG").getView();
        renameIn(details, "Notes");
        assertTrue(LaunchApp.settle(() -> LaunchApp.texts(details.getRootView()).contains("An item with this name already exists")));
        assertTrue(new File(home, "Docs/plan.txt").exists() && new File(home, "Notes").isDirectory());
    }

    /** The open folder's details (title bar overflow, Folder info): a rename, then a note saved there, stays on the renamed folder. */
    @Test
    public void folderRenamedThenNoted() throws Exception {
        java.nio.file.Files.write(new File(home, "Docs/plan.txt").toPath(), "plan".getBytes());
        String docs = "Items(" + LaunchApp.itemId("fo", "Docs") + ")";
        LaunchApp.api(server.get(), "alice", docs, "{\"Description\":\"old papers\"}");
        LaunchApp.tap(main, "Docs");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.txt")));
        LaunchApp.tap(LaunchApp.overflowMenu(main.findViewById(com.pelvaro.mvpn.R.id.toolbar)), "Folder info");
        View details = LaunchApp.fragment(main, "DIALOG").getView();
        renameIn(details, "Docs 2027");
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs 2027").isDirectory()));
        assertTrue(serverShows(docs, "\"Description\":\"old papers\"", true));
        noteIn(details, R.id.editDetailsTextView, R.id.Details_detailsText, "tax papers");
        assertTrue(serverShows(docs, "\"Description\":\"tax papers\"", true));
        assertTrue(serverShows(docs, "\"Name\":\"Docs 2027\"", true));
    }

    /** The details sheet: the file's name, its rename, then a note saved there (each with its own save): both stay on the file. */
    @Test
    public void detailsRenameThenNoteTheFile() throws Exception {
        act("report.txt", "View details");
        View details = LaunchApp.dialogView(R.id.renameTextView, shownBefore).getRootView();
        assertTrue(LaunchApp.texts(details).contains("report.txt"));
        renameIn(details, "summary.txt");
        assertTrue(LaunchApp.settle(() -> new File(home, "summary.txt").exists()
                && !new File(home, "report.txt").exists()));
        noteIn(details, R.id.editNoteTextView, R.id.notesEditText, "quarterly numbers");
        String report = "Items(" + LaunchApp.itemId("fi", "report.txt") + ")";
        assertTrue(serverShows(report, "\"Description\":\"quarterly numbers\"", true));
        assertTrue(serverShows(report, "\"Name\":\"summary.txt\"", true));
    }

    /**
     * A folder alice shares with another account, renamed by her in Folder info: that account,
     * switched to in the drawer, opens it again by the id it kept (its last folder) and from its
     * Shared Folders list.
     */
    @Test
    public void sharedFolderRenamedOpensForTheOtherAccount() throws Exception {
        java.nio.file.Files.write(new File(home, "Docs/plan.txt").toPath(), "plan".getBytes());
        String bob = "bob@example.com";
        View bar = main.findViewById(com.pelvaro.mvpn.R.id.toolbar);
        LaunchApp.api(server.get(), "alice", "Users", "{\"Email\":\"" + bob + "\",\"FirstName\":\"Bob\"}");
        LaunchApp.api(server.get(), "alice", "Items(" + LaunchApp.itemId("fo", "Docs") + ")/AccessControls",
                "{\"Principal\":{\"Email\":\"" + bob + "\"},\"CanView\":true}");
        LaunchApp.signIn(main, bob);
        assertTrue("its own files listed", LaunchApp.settle(() -> !LaunchApp.listed(main).contains("report.txt")));
        SidebarTest.open(main, "Shared Folders");
        openFolder("Docs");

        switchAccount(bob, "alice");
        openFolder("Docs");
        LaunchApp.tap(LaunchApp.overflowMenu(bar), "Folder info");
        View details = LaunchApp.fragment(main, "DIALOG").getView();
        renameIn(details, "Docs 2027");
        View close = details.findViewById(R.id.dialog_titlebar_close_button); // on again once the rename is saved
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs 2027").isDirectory() && close.isEnabled()));
        LaunchApp.tapShown(close);

        switchAccount("alice", bob);
        assertTrue("the kept folder opens", LaunchApp.settle(() -> LaunchApp.texts(bar).contains("Docs 2027")
                && LaunchApp.listed(main).contains("plan.txt")));
        SidebarTest.open(main, "Shared Folders");
        openFolder("Docs 2027");
    }

    /** The drawer's account group (titled with the current account) opened, the other account's row tapped: its title then. */
    private void switchAccount(String current, String to) throws Exception {
        SidebarTest.open(main, current);
        View drawer = main.findViewById(R.id.slide_menu_drawer);
        assertTrue(LaunchApp.settle(() -> LaunchApp.texts(drawer).contains(to)));
        LaunchApp.tap(drawer, to);
        assertTrue("switched", LaunchApp.settle(() -> LaunchApp.texts(drawer).indexOf(to) == 0));
    }

    /** The listed folder (once listed) tapped: its file plan.txt listed. */
    private void openFolder(String name) throws InterruptedException {
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains(name)));
        LaunchApp.tap(main, name);
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("plan.txt")));
    }

    /** In the open details: Rename (its field hinted "Name"), the new name typed and saved. */
    private static void renameIn(View details, String name) throws InterruptedException {
        LaunchApp.tapShown(details.findViewById(R.id.renameTextView));
        assertEquals("Name", ((TextInputLayout) details.findViewById(R.id.nameTextInputLayout)).getHint().toString());
        LaunchApp.typeShown(details.findViewById(R.id.nameEditText), name);
        LaunchApp.tapShown(details.findViewById(R.id.renameSaveCancelLayout).findViewById(R.id.saveTextView));
    }

    /** In the open details: the note's Edit, the note typed and saved. */
    private static void noteIn(View details, int edit, int field, String note) throws InterruptedException {
        LaunchApp.tapShown(details.findViewById(edit));
        LaunchApp.typeShown(details.findViewById(field), note);
        LaunchApp.tapShown(details.findViewById(R.id.editNotesSaveCancelLayout).findViewById(R.id.saveTextView));
    }

    /** Check-out, confirmed, locks the file on the server. */
    @Test
    public void checkOutLocksTheFile() throws Exception {
        act("report.txt", "Check out");
        confirm();
        assertTrue(serverShows("Items(" + LaunchApp.itemId("fi", "report.txt") + ")?$expand=FileLockInfo", "LockId", true));
    }

    /** Check-in after check-out unlocks the file, and the list offers check-out again. */
    @Test
    public void checkInUnlocksTheFile() throws Exception {
        act("report.txt", "Check out");
        confirm();
        assertTrue("listed as locked", LaunchApp.settle(() -> locked("report.txt") == Boolean.TRUE));
        act("report.txt", "Check in");
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnCheckIn, 0));
        assertTrue(serverShows("Items(" + LaunchApp.itemId("fi", "report.txt") + ")?$expand=FileLockInfo", "LockId", false));
        assertTrue("listed as unlocked", LaunchApp.settle(() -> locked("report.txt") == Boolean.FALSE));
        assertTrue(LaunchApp.rowAction(main, "report.txt", "Check out").getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouriteMarksTheFileOnTheServer() throws Exception {
        act("report.txt", "Add favorite");
        assertTrue(serverShows("Items(favorites)?$expand=Children", "report.txt", true));
    }

    /**
     * Delete, confirmed, removes the favourite, noted and shared file on the server; a file of its
     * name uploaded there is a new one: no favourite, no note, and the old share link holds no item.
     */
    @Test
    public void deleteRemovesTheFileOnTheServer() throws Exception {
        String report = "Items(" + LaunchApp.itemId("fi", "report.txt") + ")";
        LaunchApp.favorite(server.get(), "alice", "report.txt");
        LaunchApp.api(server.get(), "alice", report, "{\"Description\":\"quarterly numbers\"}");
        String link = "Shares(" + PushOpensSharedItemTest.share(server.get(), "alice", "report.txt", "alice").get("Id").getAsString() + ")";
        act("report.txt", "Delete");
        confirm();
        assertTrue(LaunchApp.settle(() -> !new File(home, "report.txt").exists()));

        LaunchApp.uploadPicked(main, "report.txt", "new numbers");
        assertTrue(LaunchApp.settle(() -> new File(home, "report.txt").length() == 11));
        assertTrue(serverShows("Items(favorites)?$expand=Children", "report.txt", false));
        assertTrue(serverShows("Items/ByPath?path=/report.txt", "\"Description\":\"\"", true));
        assertTrue(serverShows(link, "\"Items\":[]", true));
    }

    /** On an account that archives deletions, the sheet's Archive, confirmed, takes the file from its folder on the server. */
    @Test
    public void archiveTakesTheFileFromTheServer() throws Exception {
        server.get().archiveDeletions("carol");
        java.nio.file.Files.createDirectories(new File(server.store(), "carol").toPath());
        java.nio.file.Files.write(new File(server.store(), "carol/memo.txt").toPath(), "memo".getBytes());
        LaunchApp.signIn(main, "carol");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("memo.txt")));
        act("memo.txt", "Archive");
        confirm();
        assertTrue(LaunchApp.settle(() -> !new File(server.store(), "carol/memo.txt").exists()));
    }

    /**
     * A file no app here opens, tapped: its dialog's overflow menu, Delete, confirmed: the server
     * no longer has it, nor lists it as a favourite.
     */
    @Test
    public void deleteFromTheOpenedFilesMenuRemovesIt() throws Exception {
        java.nio.file.Files.write(new File(home, "Docs/data.xyz").toPath(), "data".getBytes());
        LaunchApp.tap(main, "Docs");
        assertTrue(LaunchApp.settle(() -> LaunchApp.listed(main).contains("data.xyz")));
        LaunchApp.tap(main, "data.xyz");
        LaunchApp.tapShown(LaunchApp.fragment(main, "open_in_viewer_dialog").getView().findViewById(R.id.overflow_menu));
        View menu = LaunchApp.popup();
        shownBefore = ShadowDialog.getShownDialogs().size();
        LaunchApp.tap(menu, "Delete");
        confirm();
        assertTrue(LaunchApp.settle(() -> !new File(home, "Docs/data.xyz").exists()));
        assertTrue(serverShows("Items(favorites)?$expand=Children", "data.xyz", false));
    }

    /**
     * The copy/move picker the action opens: it starts at the account's root, the user opens My
     * Files, then the folder, whose select button takes it; the server does the copy or move.
     */
    private void pickDestination(String folder) throws InterruptedException {
        View picker = LaunchApp.dialogView(R.id.selectButton, 0).getRootView();
        for (String name : new String[] {"My Files", folder}) {
            assertTrue(name + " offered", LaunchApp.settle(() -> LaunchApp.withText(picker, name) != null));
            LaunchApp.tapShown(LaunchApp.inRow(picker, name, R.id.SFSwipeCell_contentLayout));
        }
        View select = picker.findViewById(R.id.selectButton);
        TextView shownFolder = picker.findViewById(R.id.currentFolderTextView);
        assertTrue(folder + " can take the file", LaunchApp.settle(
                () -> folder.contentEquals(shownFolder.getText()) && select.isEnabled()));
        LaunchApp.tapShown(select);
    }

    @Test
    public void copyPutsTheFileIntoAnotherFolder() throws Exception {
        act("report.txt", "Copy");
        pickDestination("Docs");
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs/report.txt").exists()));
        assertTrue(new File(home, "report.txt").exists());
    }

    /** A copy onto a name the folder holds already: the server refuses it, the dialog says so. */
    @Test
    public void copyOntoATakenNameFails() throws Exception {
        java.nio.file.Files.write(new File(home, "Docs/report.txt").toPath(), "older".getBytes());
        act("report.txt", "Copy");
        pickDestination("Docs");
        TextView status = (TextView) LaunchApp.dialogView(R.id.copyMoveStatus, 0);
        assertTrue(LaunchApp.settle(() -> main.getString(R.string.strCopyFailed).contentEquals(status.getText())));
        assertEquals("older", new String(java.nio.file.Files.readAllBytes(new File(home, "Docs/report.txt").toPath())));
    }

    @Test
    public void moveTakesTheFileToAnotherFolder() throws Exception {
        act("report.txt", "Move");
        pickDestination("Docs");
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs/report.txt").exists()
                && !new File(home, "report.txt").exists()));
        View progress = LaunchApp.dialogView(R.id.copyMoveProgressBar, 0);
        assertTrue("move reported", LaunchApp.settle(() -> progress.getVisibility() == View.INVISIBLE));
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnClose, 0)); // the progress dialog, closed: the folder on screen reloads
        assertTrue("listed: " + LaunchApp.listed(main), LaunchApp.settle(
                () -> LaunchApp.withText(main.findViewById(R.id.Folder_listview), "report.txt") == null));
    }

    /**
     * Make available offline over mobile data (the dialog's cell data switch on), confirmed: the
     * file is queued, and the transfer service the app starts stores it for offline use. Remove
     * from device then deletes that copy, and the sheet offers Make available offline again.
     */
    @Test
    public void makeAvailableOfflineThenRemoveFromDevice() throws Exception {
        FileViewContract file = LaunchApp.listedFile("report.txt");
        act("report.txt", "Make available offline");
        assertTrue("mobile data on", LaunchApp.reachable((Switch) LaunchApp.dialogView(R.id.maoCellDataSwitch, 0)).isChecked());
        // (the transfer service's start asked before the confirmation is not the one it asks for)
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearStartedServices();
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnMOAConfirm, 0));
        LaunchApp.startRequested(TransferService.class);
        assertTrue(LaunchApp.settle(() -> ServiceLocator.getTempFileService().hasLocalFile(file)));

        act("report.txt", "Remove from device");
        assertTrue("the copy deleted", LaunchApp.settle(() -> !ServiceLocator.getTempFileService().hasLocalFile(file)));
        View sheet = LaunchApp.rowAction(main, "report.txt", R.id.fab_details).getRootView();
        assertNotNull(LaunchApp.texts(sheet).toString(), LaunchApp.withText(sheet, "Make available offline"));
        assertNull(LaunchApp.withText(sheet, "Remove from device"));
    }

    /**
     * A file in a folder made available offline, the folder left (Back) and opened again: the
     * copy and its record stay, the sheet offers Remove from device; the folder's other file
     * stays not offline.
     */
    @Test
    public void fileKeptOfflineStaysWhenItsFolderIsShownAgain() throws Exception {
        java.nio.file.Files.write(new File(home, "Docs/plan.txt").toPath(), "plan".getBytes());
        java.nio.file.Files.write(new File(home, "Docs/memo.txt").toPath(), "memo".getBytes());
        LaunchApp.tap(main, "Docs");
        FileViewContract plan = LaunchApp.waitFor("plan.txt listed", () -> LaunchApp.listedFile("plan.txt"));
        act("plan.txt", "Make available offline");
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).clearStartedServices();
        LaunchApp.tapShown(LaunchApp.dialogView(R.id.btnMOAConfirm, 0));
        LaunchApp.startRequested(TransferService.class);
        assertTrue("on the device", LaunchApp.settle(() -> ServiceLocator.getTempFileService().hasLocalFile(plan)));

        main.onBackPressed();
        LaunchApp.waitFor("report.txt listed", () -> LaunchApp.listedFile("report.txt"));
        LaunchApp.tap(main, "Docs");
        FileViewContract shown = LaunchApp.waitFor("plan.txt listed again", () -> LaunchApp.listedFile("plan.txt"));
        LaunchApp.idle(5);
        View sheet = LaunchApp.rowAction(main, "plan.txt", R.id.fab_details).getRootView();
        assertNotNull(LaunchApp.texts(sheet).toString(), LaunchApp.withText(sheet, "Remove from device"));
        assertNull(LaunchApp.withText(sheet, "Make available offline"));
        assertTrue("the copy and its record kept", ServiceLocator.getTempFileService().hasLocalFile(shown));
        ShadowDialog.getLatestDialog().onBackPressed(); // the sheet, closed

        View other = LaunchApp.rowAction(main, "memo.txt", R.id.fab_details).getRootView();
        assertNotNull(LaunchApp.texts(other).toString(), LaunchApp.withText(other, "Make available offline"));
        assertNull(LaunchApp.withText(other, "Remove from device"));
        assertTrue(!ServiceLocator.getTempFileService().hasLocalFile(LaunchApp.listedFile("memo.txt")));
    }

    /** Whether the list shows the file checked out (null while it lists no such file). */
    private static Boolean locked(String name) {
        FileViewContract file = LaunchApp.listedFile(name);
        return file == null ? null : file.isLocked();
    }
}
