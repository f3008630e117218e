package com.bradarex.zipviewer;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import com.bradarex.zipviewer.util.FileUtils2;
import com.pelvaro.sharefile.documentrenderer.api.MimeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Code that names string resources by fixed numbers (StringIds) finds them: res/values/public.xml pins them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class) // the app's own Application is not built yet
public class PinnedIdsTest {

    @Test
    public void fixedStringNumbersResolveToTheirStrings() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("5.00 MB", FileUtils2.formatSize(5L * 1024 * 1024, context));
        assertEquals("Word document", MimeType.fromFileName("report.docx").getDescription(context));
    }
}
