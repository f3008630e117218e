/*
 * Entry-point activity whose condition callback finishes this screen for every outcome. When the
 * conditions are met, it marks the app as launched from a trusted app and starts the package's
 * launcher intent. When they are given up or cancelled, it only logs the message and finishes.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.Intent;

import com.bradarex.mobile.n.ConditionCallback;
import com.bradarex.mvvm.util.PinPromptHelper;

import app.log.core.Log2;

public class WorkspaceViewAllFilesActivity extends AbstractWorkspaceEntrypointActivity {

    // Starts the app's launcher entry point and closes this screen.
    private void createProgressHandler() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
        startActivity(intent);
        finish();
    }

    @Override
    public ConditionCallback getCallback() {
        return new ConditionCallback() {
            @Override
            public void onMet() {
                // The trusted-launch mark is set before the launcher activity is started.
                PinPromptHelper.setLaunchedFromTrustedApp(WorkspaceViewAllFilesActivity.this);
                createProgressHandler();
            }

            @Override
            public void onGiveUp(String pinFailureMsg) {
                Log2.debug("WorkspaceEntryPointActivity+pinprompt", "failedToMeetCondition: " + pinFailureMsg);
                finish();
            }

            @Override
            public void onCancelled(String pinCancelMsg) {
                Log2.debug("WorkspaceEntryPointActivity+pinprompt", "userCancelledCondition: " + pinCancelMsg);
                finish();
            }
        };
    }
}
