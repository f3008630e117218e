/*
 * Shows a one-button alert whose title and message come from the launching intent's AlertTitle and
 * AlertMessage extras; OK dismisses it and finishes the activity.
 */
package com.bradarex.mobile.tablet.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.activities.SFAppRecreationCheckActivity;
import com.bradarex.mobile.view.UIUtils;

public class FolderWidgetAlertActivity extends SFAppRecreationCheckActivity {

    private String alertTitle;
    private String alertMessage;

    private void showAlert() {
        UIUtils.showAlertDialogNotCancelable(this, alertTitle, alertMessage, getString(R.string.strOK), dismissListener, null, null);
    }

    @Override
    protected void resumeWork() {
        super.resumeWork();
        // The alert is shown on every resume, not only on first start, so returning to the
        // activity shows it again.
        showAlert();
    }

    @Override
    protected void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);

        Intent intent = getIntent();
        // Without an intent or those extras, the title and message stay null.
        if (intent != null) {
            alertTitle = intent.getStringExtra("AlertTitle");
            alertMessage = intent.getStringExtra("AlertMessage");
        }
    }

    private DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            FolderWidgetAlertActivity.this.finish();
        }
    };
}
