package com.bradarex.mobile.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;

import com.bradarex.mobile.activities.SendLogsTest;
import com.bradarex.mobile.activities.SendlogActivity;
import com.pelvaro.sharefile.LaunchApp;
import com.pelvaro.sharefile.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.log.core.CrashHandler;

/**
 * Crash report: a start soon after a crash queues the crash report; its job opens the log screen
 * in crash mode, and the logs it sends reach the support share.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    /** The server with the support team's folder Logs. */
    @Rule
    public LaunchApp.ServerRule server = LaunchApp.serverRule("support", "Logs/");

    @Test
    public void aStartAfterACrashSendsTheCrashReport() throws Exception {
        Activity first = SendLogsTest.launchWithLogShare(server.get());
        // The app crashes: its crash handler marks the crash in its lock file first (what it
        // does next ends the process).
        CrashHandler.getInstance().getConfig().acquire();

        Intent launcher = first.getPackageManager().getLaunchIntentForPackage(first.getPackageName());
        Robolectric.buildActivity(first.getClass(), launcher).setup();
        JobScheduler jobs = RuntimeEnvironment.getApplication().getSystemService(JobScheduler.class);
        JobInfo job = LaunchApp.waitFor("the crash report queued", () -> jobs.getAllPendingJobs().stream()
                .filter(j -> j.getId() == 8192).findFirst().orElse(null));
        assertEquals(CrashReportIntentService.class.getName(), job.getService().getClassName());
        // The system runs the queued work.
        CrashReportIntentService service = Robolectric.buildService(CrashReportIntentService.class).create().get();
        ReflectionHelpers.callInstanceMethod(service, "onHandleWork",
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent()));

        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SendlogActivity.class.getName(), report.getComponent().getClassName());
        Activity sendLog = LaunchApp.screen(report);
        LaunchApp.tapShown(sendLog.findViewById(R.id.btnSendlog));
        assertTrue("the screen closes once the report is sent", LaunchApp.settle(sendLog::isFinishing));
        File[] sent = new File(server.store(), "support/Logs").listFiles();
        assertEquals(1, sent.length);
        assertTrue(sent[0].getName(), sent[0].getName().contains("crash"));
    }
}
