package com.bradarex.mobile.tablet.activities.main;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import com.bradarex.mvvm.ViewModelRegistry;
import com.bradarex.mvvm.item.Item;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.File;
import java.nio.file.Files;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Metadata edit from the list: in a SharePoint site (its "Document" content type defines the
 * tags), a file's details show its tag values; their edit form changes one and saves it to the
 * server, and the details show the saved value.
 */
@RunWith(RobolectricTestRunner.class)
public class MetadataEditTest {
    @Rule public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    private ActivityController<? extends Activity> screen;
    private Activity main;
    private File site;

    @Before
    public void signedInAtTheSite() throws Exception {
        site = server.newFolder("site");
        Files.write(new File(site, "plan.txt").toPath(), "plan".getBytes());
        new File(site, "Reports").mkdir();
        Files.write(new File(site, "Reports/q1.txt").toPath(), "q1".getBytes());
        server.get().addSharePointSite("Team site", site);
        server.get().defineMetadataTag("Team site", "Document", "Project", "Text", false);
        serverApi("Team site/plan.txt", "POST", "[{\"Name\":\"Project\",\"Value\":\"Gemini\"}]");
        LaunchApp.forgetSessions();
        LaunchApp.newProcess();
        screen = LaunchApp.launchController(server.get(), true);
        main = screen.get();
        LaunchApp.signIn(main, "alice", true);
        for (Item row : ViewModelRegistry.getNavigationViewModel().getItems().get()) {
            if ("SharePoint".equals(row.getTitle())) {
                row.isEnabled(); // the drawer's row, tapped
            }
        }
        assertTrue("listed: " + LaunchApp.listed(main), settle(() -> row("Team site") != null));
        LaunchApp.tap(main, "Team site");
        assertTrue("listed: " + LaunchApp.listed(main), settle(() -> row("plan.txt") != null));
    }

    @After
    public void leaveScreen() {
        screen.pause().stop().destroy();
    }

    private View row(String name) {
        View view = LaunchApp.withText(main.findViewById(R.id.Folder_listview), name);
        while (view != null && view.findViewById(R.id.item_overflowbutton) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view with this id in the newest showing dialog that holds one (waits for it). */
    private static View shown(int id) throws InterruptedException {
        return LaunchApp.waitFor("a dialog showing " + id, () -> {
            java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
            for (int i = dialogs.size() - 1; i >= 0; i--) {
                if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                    return dialogs.get(i).findViewById(id);
                }
            }
            return null;
        });
    }

    /** Types the value into the form's text field, as a user does (the field focused first). */
    private static void type(String value) throws InterruptedException {
        EditText field = (EditText) shown(R.id.mdSingleEditText);
        field.requestFocus();
        LaunchApp.typeShown(field, value);
    }

    /** The file's details, their metadata section once its values are shown. */
    private View details(String name) throws InterruptedException {
        LaunchApp.tapShown(row(name).findViewById(R.id.item_overflowbutton));
        LaunchApp.tap(shown(R.id.fab_details).getRootView(), "View details");
        View properties = shown(R.id.metadataProperties);
        assertTrue("metadata shown", settle(() -> LaunchApp.texts(properties).contains("Project")));
        return properties.getRootView();
    }

    /** The server's own API for the file's metadata: the values it holds, or a save of values. */
    private String serverApi(String path, String method, String body) throws Exception {
        String file = java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(path.getBytes());
        okhttp3.Request request = new okhttp3.Request.Builder()
                .url("http://127.0.0.1:" + server.get().getPort() + "/sp/v3/Items(" + file + ")/Metadata")
                .method(method, body == null ? null : okhttp3.RequestBody.create(okhttp3.MediaType.get("application/json"), body))
                .header("Authorization", "Bearer " + server.get().issueToken("alice")).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** Waits until the server holds the value for the file. */
    private boolean serverHolds(String path, String value) throws InterruptedException {
        return settle(() -> {
            try {
                return serverApi(path, "GET", null).contains("\"Value\":\"" + value + "\"");
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** The details show the current value; the form edits it; the server holds the saved value. */
    @Test
    public void editAndSaveAValue() throws Exception {
        View details = details("plan.txt");
        assertTrue(LaunchApp.texts(details).contains("Gemini"));
        LaunchApp.tapShown(details.findViewById(R.id.metadataEditTextView));
        EditText project = (EditText) shown(R.id.mdSingleEditText);
        assertEquals("Gemini", project.getText().toString());
        type("Apollo");
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        assertTrue(serverHolds("Team site/plan.txt", "Apollo"));
        View again = details("plan.txt"); // (the edit closed them: MetadataHelper.showDialog dismisses every "DIALOG")
        assertTrue("details show " + LaunchApp.texts(again), settle(() -> LaunchApp.texts(again).contains("Apollo")));
        LaunchApp.tapShown(again.findViewById(R.id.metadataEditTextView));
        EditText reopened = (EditText) shown(R.id.mdSingleEditText);
        assertTrue(settle(() -> "Apollo".equals(reopened.getText().toString())));
    }

    /** A save the server refuses (the file left the site meanwhile): an alert gives the server's reason. */
    @Test
    public void aRefusedSaveShowsTheServersReason() throws Exception {
        LaunchApp.tapShown(details("plan.txt").findViewById(R.id.metadataEditTextView));
        type("Apollo");
        Files.delete(new File(site, "plan.txt").toPath());
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        View alert = shown(android.R.id.message);
        assertTrue(LaunchApp.texts(alert.getRootView()).toString(), settle(() -> LaunchApp.texts(alert.getRootView())
                .stream().anyMatch(t -> t.startsWith("Not found: Items("))));
    }

    /**
     * With two content types the edit first asks which one: the picked type's tags are edited, and
     * its value saved.
     */
    @Test
    public void editTheTagsOfAPickedContentType() throws Exception {
        server.get().defineMetadataTag("Team site", "Contract", "Client", "Text", false);
        LaunchApp.tapShown(details("plan.txt").findViewById(R.id.metadataEditTextView));
        View picker = shown(R.id.contentTypeRecyclerView);
        assertTrue(settle(() -> LaunchApp.withText(picker, "Contract") != null));
        LaunchApp.tap(picker, "Contract");
        type("Acme");
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        assertTrue(serverHolds("Team site/plan.txt", "Acme"));
    }

    /** A required tag left empty: the form lists it instead of saving, and the server keeps the value. */
    @Test
    public void anEmptyRequiredTagIsNotSaved() throws Exception {
        server.get().defineMetadataTag("Team site", "Document", "Owner", "Text", true);
        LaunchApp.tapShown(details("plan.txt").findViewById(R.id.metadataEditTextView));
        type("Apollo");
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        View errors = shown(R.id.dialogAlertMessage);
        assertTrue(LaunchApp.texts(errors).toString(), LaunchApp.texts(errors).get(0).startsWith("Owner: "));
        assertTrue(serverApi("Team site/plan.txt", "GET", null).contains("Gemini"));
    }

    /** A file in a library folder of the site: the folder (not the site's link) saves its values. */
    @Test
    public void editAFileInALibraryFolder() throws Exception {
        LaunchApp.tap(main, "Reports");
        assertTrue("listed: " + LaunchApp.listed(main), settle(() -> row("q1.txt") != null));
        LaunchApp.tapShown(details("q1.txt").findViewById(R.id.metadataEditTextView));
        type("Apollo");
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        assertTrue(serverHolds("Team site/Reports/q1.txt", "Apollo"));
    }

    /**
     * An amount typed key by key on a German device (decimal comma, grouping dot) shows in euros and
     * is saved as typed.
     */
    @Test
    @Config(qualifiers = "de-rDE")
    public void anAmountTypedInTheDevicesLocaleIsSaved() throws Exception {
        server.get().defineMetadataTag("Team site", "Document", "Budget", "Currency", false);
        LaunchApp.tapShown(details("plan.txt").findViewById(R.id.metadataEditTextView));
        EditText budget = (EditText) shown(R.id.mdCurrencyEditText);
        budget.requestFocus();
        for (char key : "1234,50".toCharArray()) {
            budget.getText().insert(budget.getSelectionStart(), String.valueOf(key));
        }
        assertEquals("1.234,50\u00a0€", budget.getText().toString());
        type("Apollo"); // (the next field taken: the amount is read as the budget field is left)
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        assertTrue(serverHolds("Team site/plan.txt", "1234.5"));
    }

    /** A choice tag: its dialog offers the tag's choices, and the picked one is saved. */
    @Test
    public void pickAChoice() throws Exception {
        server.get().defineMetadataTag("Team site", "Document", "Status", "ChoiceDropdown", false, "Draft", "Final");
        LaunchApp.tapShown(details("plan.txt").findViewById(R.id.metadataEditTextView));
        LaunchApp.tapShown(shown(R.id.mdChoiceRadiosValueTextView));
        View choices = shown(R.id.mdChoiceRadiosDialogContent);
        assertTrue(settle(() -> LaunchApp.withText(choices, "Final") != null));
        LaunchApp.tap(choices, "Final");
        LaunchApp.tapShown(shown(R.id.mdChoiceRadiosDialogSave));
        TextView value = (TextView) shown(R.id.mdChoiceRadiosValueTextView);
        assertTrue(settle(() -> "Final".contentEquals(value.getText())));
        LaunchApp.tapShown(shown(R.id.DialogFragment_SaveButton));
        assertTrue(serverHolds("Team site/plan.txt", "Final"));
    }
}
