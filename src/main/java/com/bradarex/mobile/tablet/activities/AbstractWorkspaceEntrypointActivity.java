package com.bradarex.mobile.tablet.activities;

import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.condition.ExistingWorkspaceCondition;
import com.bradarex.mobile.condition.TokenHashCondition;
import com.bradarex.mvvm.util.PinPromptHelper;

import java.util.ArrayList;

import app.log.core.Log2;

/**
 * Entry point that runs the existing-workspace and token-hash conditions and hands activity
 * results to the screen's main controller before the superclass sees them.
 */
public abstract class AbstractWorkspaceEntrypointActivity extends SFEntryPointActivity implements PinPromptHelper.WorxEntryPoint {

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log2.debug("WorkspaceEntryPointActivity+pinprompt","onActivityResult: RequestCode: "+requestCode+" ResultCode: "+resultCode);
        // Cleared before dispatch so code reached from the result handlers does not find the
        // activity still suspended.
        suspended = false;
        Log2.debug("WorkspaceEntryPointActivity+pinprompt","will call callbackHandler");
        // The main controller gets the first pick; only results it does not claim reach the
        // superclass.
        if (mainController.handleActivityResult(requestCode, resultCode, data)) {
            return true;
        }
        Log2.debug("WorkspaceEntryPointActivity+pinprompt","passing to super");
        return super.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void restoreState(Bundle bundle) {
        super.restoreState(bundle);
        setContentView(R.layout.activity_workspace);
        PinPromptHelper.setLaunchedFromTrustedApp(this);
    }

    @Override
    public ArrayList<com.bradarex.mobile.n.Condition> createDefaultTasks() {
        ArrayList<com.bradarex.mobile.n.Condition> tasks = new ArrayList<>();

        // The trusted-caller flag is set each time the default tasks are built, before either
        // condition is queued.
        PinPromptHelper.trustedCallerState.set(true);

        tasks.add(new ExistingWorkspaceCondition(uiTaskRunner));
        tasks.add(new TokenHashCondition(uiTaskRunner));
        return tasks;
    }

}
