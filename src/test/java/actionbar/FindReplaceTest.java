package actionbar;

import static com.pelvaro.sharefile.LaunchApp.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.privenex.document.DocumentScreensTest;
import com.privenex.document.baseframe.DocumentFragment;
import com.privenex.document.text.fragment.TextActivity;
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
 * Find, replace and share on a document screen started with the intent OfficeLauncher sends: the action
 * bar opens the find bar and the share dialog; the engine's answers come back as the
 * bar's messages (the engine is the stand-in in stubs/).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class FindReplaceTest {

    private Application app;
    private ActionBarManager bar;
    private DocumentFragment fragment;

    @Before
    public void openADocument() throws Exception {
        DocumentScreensTest.resetEngine();
        app = RuntimeEnvironment.getApplication();
        fragment = DocumentScreensTest.open(TextActivity.class,
                DocumentScreensTest.file("notes.txt", "Dear reader, the reader reads.")).getDocumentFragment();
        bar = fragment.getMainActionBar();
        fragment.changeFindReplaceToolbar(ActionBarEvent.FIND);
        idle();
    }

    @After
    public void screensGone() {
        DocumentScreensTest.forgetTheScreens();
    }

    @Test
    public void findsTheTextAndTellsWhenItIsNotThere() {
        assertTrue(bar.findReplacePanel.isSearchActive());
        bar.findReplacePanel.findEdit.setText("reader");
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(36));
        idle();
        assertNull(ShadowToast.getLatestToast());
        assertTrue(bar.presenter.findMenuItem(36).isEnabled());

        bar.findReplacePanel.findEdit.setText("writer");
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(36));
        idle();
        assertEquals(app.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replaceModeShowsBothFieldsAndReplaceAllChangesTheDocument() {
        // the options button (39) opens the popup whose mode button turns the bar to replace mode
        ReplaceBar replaceBar = (ReplaceBar) bar.findReplacePanel;
        assertEquals(View.GONE, replaceBar.replaceEdit.getVisibility());
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(39));
        idle();
        assertTrue(replaceBar.optionPopup.isShowing());
        replaceBar.optionButton.performClick();
        idle();
        int fieldHeight = (int) (32 * app.getResources().getDisplayMetrics().density);
        for (ClearEditText field : new ClearEditText[] { replaceBar.findEdit, replaceBar.replaceEdit }) {
            assertTrue(field.isShown());
            assertTrue("field height " + field.getHeight(), field.getHeight() >= fieldHeight);
        }
        replaceBar.findEdit.setText("reader");
        replaceBar.replaceEdit.setText("viewer");
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(38));
        idle();
        assertEquals(String.format(app.getString(R.string.dm_result_allreplace), 2), ShadowToast.getTextOfLatestToast());

        // the document's text now holds the replacement and not the found word
        replaceBar.findEdit.setText("reader");
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(36));
        idle();
        assertEquals(app.getString(R.string.dm_result_search_fail), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        replaceBar.findEdit.setText("viewer");
        bar.onOptionsItemClicked(bar.presenter.findMenuItem(36));
        idle();
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sharesTheDocument() {
        fragment.getDocFunction().dispatchEvent(command.EventSource.ACTIONBAR_EVENT, 5);
        idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(app.getPackageName() + ".fileprovider", stream.getAuthority());
    }

}
