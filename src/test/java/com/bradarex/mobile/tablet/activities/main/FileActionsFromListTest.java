package com.bradarex.mobile.tablet.activities.main;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Switch;
import com.bradarex.mobile.sync.TransferService;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.file.FileViewContract;
import com.bradarex.mvvm.folder2.FolderItem;
import com.bradarex.mvvm.item2.Item;
import com.bradarex.mvvm.itemlist.FolderNavigator;
import com.bradarex.mvvm.itemlist.ItemListViewModel;
import com.bradarex.mvvm.services.ServiceLocator;
import com.pelvaro.sharefile.R;
import com.pelvaro.sharefile.LaunchApp;
import java.io.File;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The file actions of the folder list: a row's overflow button opens the item's action sheet, and
 * each action goes through the app's view models and the server API to the server's files.
 */
@RunWith(RobolectricTestRunner.class)
public class FileActionsFromListTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "Docs/", "report.txt");

    private File home;
    private Activity main;
    /** The dialogs shown before the last action was tapped (what it shows comes after them). */
    private int shownBefore;

    @Before
    public void signedInWithFiles() throws Exception {
        home = new File(server.store(), "alice");
        LaunchApp.forgetSessions();
        // the device's shared storage is mounted (the app keeps offline copies there)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        LaunchApp.newProcess();
        main = LaunchApp.launch(server.get(), true);
        LaunchApp.signIn(main, "alice");
        assertTrue("listed: " + LaunchApp.listed(main), LaunchApp.settle(() -> row("report.txt") != null));
    }

    private View row(String name) {
        View view = LaunchApp.withText(main.findViewById(R.id.Folder_listview), name);
        while (view != null && view.findViewById(R.id.item_overflowbutton) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row's overflow button, then the action in the sheet it opens. */
    private void act(String name, int action) throws InterruptedException {
        row(name).findViewById(R.id.item_overflowbutton).performClick();
        View button = shown(action, 0);
        assertTrue("action offered", button.getVisibility() == View.VISIBLE);
        shownBefore = ShadowDialog.getShownDialogs().size();
        button.performClick();
    }

    /**
     * The view with this id in the newest showing dialog that holds one, of those shown after the
     * first {@code from} (waits for it); other dialogs, such as the passcode settings after
     * sign-in, may show beside it.
     */
    private static View shown(int id, int from) throws InterruptedException {
        return LaunchApp.waitFor("a dialog showing " + id, () -> {
            java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= from; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                    return dialogs.get(i).findViewById(id);
                }
            }
            return null;
        });
    }

    /** The confirmation the last action asks for, answered yes. */
    private void confirm() throws InterruptedException {
        shown(android.R.id.button1, shownBefore).performClick();
    }

    /** What the server answers the user for an API path (its own view, not the app's). */
    private String serverSays(String path) throws Exception {
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + server.get().getPort() + "/sf/v3/" + path)
                .header("Authorization", "Bearer " + server.get().issueToken("alice")).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The file's id on the server. */
    private static String id(String path) {
        return "fi" + java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes());
    }

    /** Waits until the server's answer (its own view) does or does not hold the text. */
    private boolean serverShows(String query, String text, boolean shown) throws InterruptedException {
        return LaunchApp.settle(() -> {
            try {
                return serverSays(query).contains(text) == shown;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The details sheet: the file's name, its rename and notes editors (each with its own save). */
    @Test
    public void detailsRenameTheFile() throws Exception {
        act("report.txt", R.id.fab_details);
        View details = shown(R.id.renameTextView, shownBefore).getRootView();
        assertTrue(LaunchApp.texts(details).contains("report.txt"));
        details.findViewById(R.id.renameTextView).performClick();
        ((android.widget.EditText) details.findViewById(R.id.nameEditText)).setText("summary.txt");
        details.findViewById(R.id.renameSaveCancelLayout).findViewById(R.id.saveTextView).performClick();
        assertTrue(LaunchApp.settle(() -> new File(home, "summary.txt").exists()
                && !new File(home, "report.txt").exists()));
    }

    @Test
    public void detailsSaveTheFilesNotes() throws Exception {
        act("report.txt", R.id.fab_details);
        View details = shown(R.id.renameTextView, shownBefore).getRootView();
        details.findViewById(R.id.editNoteTextView).performClick();
        ((android.widget.EditText) details.findViewById(R.id.notesEditText)).setText("quarterly numbers");
        details.findViewById(R.id.editNotesSaveCancelLayout).findViewById(R.id.saveTextView).performClick();
        assertTrue(serverShows("Items(" + id("report.txt") + ")", "\"Description\":\"quarterly numbers\"", true));
    }

    /** Check-out, confirmed, locks the file on the server. */
    @Test
    public void checkOutLocksTheFile() throws Exception {
        act("report.txt", R.id.fab_checkout);
        confirm();
        assertTrue(serverShows("Items(" + id("report.txt") + ")?$expand=FileLockInfo", "LockId", true));
    }

    /** Check-in after check-out unlocks the file, and the list offers check-out again. */
    @Test
    public void checkInUnlocksTheFile() throws Exception {
        act("report.txt", R.id.fab_checkout);
        confirm();
        assertTrue(serverShows("Items(" + id("report.txt") + ")?$expand=FileLockInfo", "LockId", true));
        act("report.txt", R.id.fab_checkin);
        shown(R.id.btnCheckIn, 0).performClick();
        assertTrue(serverShows("Items(" + id("report.txt") + ")?$expand=FileLockInfo", "LockId", false));
        row("report.txt").findViewById(R.id.item_overflowbutton).performClick();
        assertTrue(shown(R.id.fab_checkout, 0).getVisibility() == View.VISIBLE);
    }

    @Test
    public void favouriteMarksTheFileOnTheServer() throws Exception {
        act("report.txt", R.id.fab_favorite);
        assertTrue(serverShows("Items(favorites)?$expand=Children", "report.txt", true));
    }

    @Test
    public void deleteRemovesTheFileOnTheServer() throws Exception {
        act("report.txt", R.id.fab_delete);
        confirm();
        assertTrue(LaunchApp.settle(() -> !new File(home, "report.txt").exists()));
    }

    /**
     * The copy/move picker the action opens: it starts at the account's root, the user opens My
     * Files, then the folder, whose select button takes it; the server does the copy or move.
     */
    private void pickDestination(String folder) throws InterruptedException {
        View picker = shown(R.id.selectButton, 0).getRootView();
        for (String name : new String[] {"My Files", folder}) {
            assertTrue(name + " offered", LaunchApp.settle(() -> LaunchApp.withText(picker, name) != null));
            View row = LaunchApp.withText(picker, name);
            while (row.findViewById(R.id.SFSwipeCell_contentLayout) == null) {
                row = (View) row.getParent();
            }
            row.findViewById(R.id.SFSwipeCell_contentLayout).performClick();
        }
        View select = picker.findViewById(R.id.selectButton);
        assertTrue(folder + " can take the file", LaunchApp.settle(
                () -> LaunchApp.withText(picker, folder) != null && LaunchApp.withText(picker, "report.txt") == null
                        && select.isEnabled()));
        select.performClick();
    }

    @Test
    public void copyPutsTheFileIntoAnotherFolder() throws Exception {
        act("report.txt", R.id.fab_copy);
        pickDestination("Docs");
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs/report.txt").exists()));
        assertTrue(new File(home, "report.txt").exists());
    }

    @Test
    public void moveTakesTheFileToAnotherFolder() throws Exception {
        act("report.txt", R.id.fab_move);
        pickDestination("Docs");
        assertTrue(LaunchApp.settle(() -> new File(home, "Docs/report.txt").exists()
                && !new File(home, "report.txt").exists()));
    }

    /**
     * Make available offline over mobile data (the dialog's cell data switch on), confirmed: the
     * file is queued, and the transfer service the app starts stores it for offline use.
     */
    @Test
    public void makeAvailableOfflineStoresTheFile() throws Exception {
        FileViewContract file = listedFile("report.txt");
        act("report.txt", R.id.fab_download);
        ((Switch) shown(R.id.maoCellDataSwitch, 0)).setChecked(true);
        shown(R.id.btnMOAConfirm, 0).performClick();
        LaunchApp.idle(5);
        LaunchApp.startRequested(TransferService.class);
        assertTrue(LaunchApp.settle(() -> ServiceLocator.getUserManager().hasLocalFile(file)));
    }

    /** The listed file's model in the folder the main screen shows. */
    private static FileViewContract listedFile(String name) {
        FolderItem folder = (FolderItem) ((FolderNavigator) ViewModelRegistry.getViewModel(ItemListViewModel.class))
                .getCurrentFolder().get();
        for (Item item : folder.getChildrenLoader().get().toArray2()) {
            if (item instanceof FileViewContract && name.equals(((FileViewContract) item).getFileName())) {
                return (FileViewContract) item;
            }
        }
        throw new AssertionError(name + " not listed");
    }
}
