package command;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import polaris.app.PolarisApplication;

/**
 * The document kind a screen gets from the file it opens: DocInfo built from the screen's intent,
 * as DefaultViewFragment builds it, decides the kind by the file's extension.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PolarisApplication.class)
public class DocInfoKindTest {

    private static DocInfo open(String fileName) {
        Intent intent = new Intent().putExtra("key_filename", "/sdcard/Documents/" + fileName);
        Activity activity = Robolectric.buildActivity(Activity.class, intent).get();
        return new DocInfo(activity, new DocumentParams.Builder(activity).fromActivity(activity));
    }

    @Test
    public void kindFollowsTheExtension() {
        assertTrue(open("report.docx").isWordDoc());
        assertTrue(open("macro.docm").isWordDoc());
        assertTrue(open("budget.XLSX").isSheetDoc());
        assertTrue(open("data.csv").isSheetDoc());
        assertTrue(open("deck.potx").isSlideDoc());
        assertTrue(open("scan.pdf").isPdfDoc());
        assertTrue(open("letter.hwp").isHwpDoc());
        assertTrue(open("notes.odt").isOdtDoc());

        DocInfo unknown = open("archive.zip");
        assertEquals(0, unknown.getDocType());
        assertEquals(0, unknown.getDocExtType());
    }
}
