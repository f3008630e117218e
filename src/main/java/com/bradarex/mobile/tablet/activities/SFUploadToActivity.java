/*
 * Upload-to entry that requires an account and returns false from createProgressHandler, so the
 * IntentUploadTask receives true and the upload controller false. It records a launch on each
 * resume and finishes when request code 4660 comes back canceled.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.Intent;

import app.analytics.EventAction;
import app.log.core.Log2;
import com.bradarex.mobile.activities.RecreationCheckMode;
import com.bradarex.mvvm.app.AppViewModel;

public class SFUploadToActivity extends SFGenericUploadToActivity {

    private static final String TAG = "SFUploadToActivity";

    @Override
    protected boolean createProgressHandler() {
        return false;
    }

    @Override
    protected boolean isAccountRequired() {
        return true;
    }

    //onResume()
    @Override
    protected void resumeWork() {
        Log2.debug(TAG, "onResume");
        super.resumeWork();
        // Runs after the base resume on every resume, not only the first.
        AppViewModel.getInstance().recordLaunch(EventAction.Helper);
    }

    @Override
    protected RecreationCheckMode getRecreationCheckMode() {
        return RecreationCheckMode.CheckAndFinishActivity;
    }

    @Override
    protected boolean handleActivityResult(int requestCode, int resultCode,
                                           Intent data) {
        // Checked before the main controller and base class see the result; returning true stops
        // further handling.
        if ((requestCode == 4660) && (resultCode == RESULT_CANCELED)) {
            Log2.debug(TAG, "Login was canceled... closing UploadActivity !!!");
            finish();
            return true;
        }
        return super.handleActivityResult(requestCode, resultCode, data);
    }
}
