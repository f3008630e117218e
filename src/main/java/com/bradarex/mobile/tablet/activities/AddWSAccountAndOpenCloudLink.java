/*
 * Adds a workspace account through the inherited condition checks and reports back to the
 * launching activity. Once the conditions are met it returns RESULT_OK; on give-up it shows the
 * error in a toast and returns RESULT_CANCELED; it finishes in both cases.
 */
package com.bradarex.mobile.tablet.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mobile.n.ConditionCallback;

public class AddWSAccountAndOpenCloudLink extends AbstractWorkspaceEntrypointActivity {

    /**
     * Launches for a result with request code 9859, the code CloudLinksConvertorActivity checks
     * for in its result handler.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AddWSAccountAndOpenCloudLink.class);
        activity.startActivityForResult(intent, 9859);
    }

    final ConditionCallback callback = new AbstractConditionCallback() {
        @Override
        public void onMet() {
            AddWSAccountAndOpenCloudLink.this.setResult(RESULT_OK);
            AddWSAccountAndOpenCloudLink.this.finish();
        }

        @Override
        public void onGiveUp(String error) {
            Toast.makeText(AddWSAccountAndOpenCloudLink.this, error, Toast.LENGTH_LONG).show();
            AddWSAccountAndOpenCloudLink.this.setResult(RESULT_CANCELED);
            AddWSAccountAndOpenCloudLink.this.finish();
        }
    };

    @Override
    public ConditionCallback getCallback() {
        return callback;
    }
}
