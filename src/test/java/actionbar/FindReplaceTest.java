package actionbar;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static com.pelvaro.sharefile.LaunchApp.tapShown;
import static com.pelvaro.sharefile.LaunchApp.typeShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.pelvaro.sharefile.LaunchApp;
import com.privenex.document.DocumentScreensTest;
import com.privenex.document.word.WordActivity;
import com.privenex.polarisoffice.R;
import com.privenex.polarisoffice.common.ClearEditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import polaris.app.PolarisApplication;

/**
 * Find, replace and share on a document screen started with the intent OfficeLauncher sends: the
 * title bar's Find opens the find bar, whose options offer the replace mode, the title bar's
 * overflow the share dialog; the engine's answers come back as the bar's messages (the engine is
 * the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class FindReplaceTest {

    private Application app;
    private WordActivity activity;
    private ActionBarManager bar;

    @Before
    public void openADocument() throws Exception {
        DocumentScreensTest.resetEngine();
        app = RuntimeEnvironment.getApplication();
        activity = DocumentScreensTest.open(WordActivity.class,
                DocumentScreensTest.file("letter.docx", "Dear reader, the reader reads."));
        bar = activity.getDocumentFragment().getMainActionBar();
    }

    @After
    public void screensGone() {
        DocumentScreensTest.forgetTheScreens();
    }

    /** The bar's item (a title bar or replace bar button), tapped as it shows. */
    private void tapItem(int id) throws InterruptedException {
        tapShown(LaunchApp.waitFor("item " + id, () -> shown((android.view.ViewGroup) activity.findViewById(R.id.main_toolbar_layout), id)));
        idle();
    }

    private static View shown(android.view.ViewGroup group, int id) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child.getId() == id && child.isShown() ? child
                    : child instanceof android.view.ViewGroup ? shown((android.view.ViewGroup) child, id) : null;
            if (found != null)
                return found;
        }
        return null;
    }

    @Test
    public void findsTheTextAndTellsWhenItIsNotThere() throws Exception {
        // the title bar's Find opens the find-only bar, whose Next is item 35
        tapItem(7);
        assertTrue(bar.findReplacePanel.isSearchActive());
        typeShown(bar.findReplacePanel.findEdit, "reader");
        tapItem(35);
        assertNull(ShadowToast.getLatestToast());
        assertTrue(bar.presenter.findMenuItem(35).isEnabled());

        typeShown(bar.findReplacePanel.findEdit, "writer");
        tapItem(35);
        assertEquals(app.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land")
    public void replaceModeShowsBothFieldsAndReplaceAllChangesTheDocument() throws Exception {
        // on a tablet the title bar's Find opens the bar, its options button (39) the popup whose
        // mode button turns the bar to replace mode
        tapItem(7);
        ReplaceBar replaceBar = (ReplaceBar) bar.findReplacePanel;
        assertEquals(View.GONE, replaceBar.replaceEdit.getVisibility());
        tapItem(39);
        assertTrue(replaceBar.optionPopup.isShowing());
        tapShown(replaceBar.optionButton);
        idle();
        int fieldHeight = (int) (32 * app.getResources().getDisplayMetrics().density);
        for (ClearEditText field : new ClearEditText[] { replaceBar.findEdit, replaceBar.replaceEdit }) {
            assertTrue(field.isShown());
            assertTrue("field height " + field.getHeight(), field.getHeight() >= fieldHeight);
        }
        typeShown(replaceBar.findEdit, "reader");
        typeShown(replaceBar.replaceEdit, "viewer");
        tapItem(38);
        assertEquals(String.format(app.getString(R.string.dm_result_allreplace), 2), ShadowToast.getTextOfLatestToast());

        // the document's text now holds the replacement and not the found word
        typeShown(replaceBar.findEdit, "reader");
        tapItem(36);
        assertEquals(app.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        typeShown(replaceBar.findEdit, "viewer");
        tapItem(36);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sharesTheDocument() throws Exception {
        // the title bar's overflow, its Share, then the share dialog's button
        LaunchApp.tap(LaunchApp.overflowMenu(activity.findViewById(R.id.main_toolbar)), bar.presenter.findMenuItem(1284).getTitle().toString());
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        tapShown(dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.openxmlformats-officedocument.wordprocessingml.document", send.getType());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
    }

}
