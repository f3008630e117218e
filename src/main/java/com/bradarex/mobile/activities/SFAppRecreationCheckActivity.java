/*
 * Runs a recreation check when an activity's state is restored, with subclasses choosing the mode
 * through getRecreationCheckMode. In restart mode the flag set during restore is acted on in
 * releaseResources, which calls ViewModelRegistry.clearViewModels and starts MainActivity.
 */
package com.bradarex.mobile.activities;

import android.content.Intent;
import android.os.Bundle;

import com.bradarex.mobile.SFActivity;
import com.bradarex.mobile.tablet.activities.main.MainActivity;
import com.bradarex.mobile.util.AppUtils2;
import com.bradarex.mvvm.ViewModelRegistry;

public class SFAppRecreationCheckActivity extends SFActivity {

    /**
     * Set only in CheckAndRestartApp mode, from the result of finishAffinityIfRecreated.
     */
    private boolean restartRequired = false;
    @Override
    protected void releaseResources() {
        super.releaseResources();

        if( restartRequired) {
            ViewModelRegistry.clearViewModels();

            final Intent myIntent = new Intent(this, MainActivity.class);
            startActivity(myIntent);
        }
    }

    /**
     * Override to pick another mode; NoCheck skips both checks.
     */
    protected RecreationCheckMode getRecreationCheckMode() {
        return RecreationCheckMode.CheckAndRestartApp;
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        RecreationCheckMode mode = getRecreationCheckMode();

        if( mode == RecreationCheckMode.CheckAndRestartApp) {
            restartRequired = AppUtils2.finishAffinityIfRecreated(savedInstanceState, this);
            return;
        }

        if( mode == RecreationCheckMode.CheckAndFinishActivity) {
            AppUtils2.finishIfRecreated(savedInstanceState, this);
            return;
        }
    }
}
