package com.bradarex.mobile.tablet.activities;

import static com.pelvaro.sharefile.LaunchApp.settle;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Another app asks for a file (GET_CONTENT): the user picks one of the account's files and the app reads it. */
@RunWith(RobolectricTestRunner.class)
public class PickForAnotherAppTest {

    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice", "report.txt");

    @Test
    public void pickedFileReachesTheAskingApp() throws Exception {
        LaunchApp.signedIn(server.get(), "alice");
        Context context = RuntimeEnvironment.getApplication();
        Intent ask = new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE);
        ResolveInfo handler = context.getPackageManager().resolveActivity(ask, 0);
        assertEquals(DataPickerActivity.class.getName(), handler.activityInfo.name);
        Activity picker = LaunchApp.screen(ask.setClassName(context, handler.activityInfo.name));
        assertTrue("the picker opens on the account's top folder",
                settle(() -> LaunchApp.texts(picker.findViewById(R.id.Folder_listview)).contains("My Files")));
        LaunchApp.tap(picker.findViewById(R.id.Folder_listview), "My Files");
        assertTrue("the picker lists the account's files",
                settle(() -> LaunchApp.texts(picker.findViewById(R.id.Folder_listview)).contains("report.txt")));
        LaunchApp.tap(picker.findViewById(R.id.Folder_listview), "report.txt");
        View attach = picker.findViewById(R.id.actionButton);
        assertTrue(settle(attach::isEnabled));
        LaunchApp.tapShown(attach);
        assertTrue(settle(picker::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        try (InputStream in = context.getContentResolver().openInputStream(result.getData())) {
            assertArrayEquals("report.txt".getBytes(StandardCharsets.UTF_8), in.readAllBytes());
        }
    }
}
