package com.bradarex.mobile.tablet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Spinner;
import android.widget.TextView;

import com.bradarex.mobile.activities.SendlogActivity;
import com.bradarex.mobile.config2.ServerConfig;
import com.bradarex.mobile.hostname.HostnameSettings;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The about screen (the sign-in screen's about button) shows the app's version; its debug options set the server domain (kept for the
 * next start), and its "send log" button opens the log screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AboutAndDebugOptionsTest {
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("alice");

    @Test
    public void aboutShowsTheVersionAndSetsTheServerDomain() throws Exception {
        Activity main = LaunchApp.launch(server.get(), true);
        // The about button of the sign-in screen the app starts first.
        Activity login = LaunchApp.screen(LaunchApp.signInScreen(main).intent);
        LaunchApp.tapShown(login.findViewById(R.id.aboutButton));
        Activity about = LaunchApp.screen(LaunchApp.started(login));
        shadowOf(Looper.getMainLooper()).idle();
        String version = main.getPackageManager().getPackageInfo(main.getPackageName(), 0).versionName;
        String shown = ((TextView) about.findViewById(R.id.sf_version_buttonAppVersion)).getText().toString();
        assertTrue(shown, shown.contains(version));

        // The user picks the EU servers.
        Spinner hosts = about.findViewById(R.id.sf_version_debug);
        LaunchApp.reachable(hosts).setSelection(3);
        LaunchApp.idle();
        assertEquals(".sharefile.eu", ServerConfig.getDomainSuffix());
        ServerConfig.setDomainSuffix(".bradarex.com");
        HostnameSettings.applyStoredHostname(main);
        assertEquals("kept for the next start", ".sharefile.eu", ServerConfig.getDomainSuffix());

        LaunchApp.tapShown(about.findViewById(R.id.btnVersionSendlog));
        Intent sendLog = shadowOf(about).getNextStartedActivity();
        assertNotNull("send log opens the log screen", sendLog);
        assertEquals(SendlogActivity.class.getName(), sendLog.getComponent().getClassName());
        Activity logs = Robolectric.buildActivity(SendlogActivity.class, sendLog).setup().get();
        assertEquals(main.getString(R.string.sendlog_prompt),
                ((TextView) logs.findViewById(R.id.txtSendlogPrompt)).getText().toString());
    }
}
