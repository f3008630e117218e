package com.bradarex.mobile.applock;

import android.app.Activity;
import android.content.Intent;

import com.bradarex.mobile.editing.docrenderer.DiscardAllSessionsActivity;
import com.bradarex.mvvm.app.AppViewModel;

import app.log.core.Log2;

public class EditorSpecificPinPassCodeHandler {

    /**
     * Stays false unless readCallerFlag found the extra, so handleResult then does nothing.
     */
    private boolean callerIsEditor = false;

    public EditorSpecificPinPassCodeHandler() {
    }

    /**
     * The extra is added only for internal editors outside the main process; otherwise the intent
     * is returned unchanged. readCallerFlag must use the same key spelling.
     */
    public static Intent withCallerFlag(Intent intent, Activity fromActivity) {
        if (!AppLockMonitor.isInternalEditor(fromActivity)) {
            return intent;     // As is
        }

        if (AppViewModel.getInstance().isMainProcess()) {
            //Editor is running on the main Process. Don't add the flag.
            Log2.debug("EditorSpecificPinPassCodeHandler", fromActivity.getClass().getSimpleName() + " Editor activity trying to show pin-pass on main proces.Ignore");
            return intent;
        }

        Log2.debug("EditorSpecificPinPassCodeHandler", fromActivity.getClass().getSimpleName() + "Caller is Editor on non-main process. Add flags for the AppLock Activity");
        intent.putExtra("key_caller_is_internale_editor", true);
        return intent;
    }

    public void readCallerFlag(Intent intent) {
        // A null intent keeps the previous flag.
        if (intent == null) {
            return;
        }
        callerIsEditor = intent.getBooleanExtra("key_caller_is_internale_editor", false);
    }

    /**
     * Handles the PIN pass code result when the caller was flagged as an internal editor
     * on a non-main process: result code 17 unlocks the app, any other result discards
     * all editing sessions.
     */
    public void handleResult(int resultCode, Activity activity) {
        if (!callerIsEditor) {
            Log2.debug("EditorSpecificPinPassCodeHandler", "NOT internal editor. no special handling of pin-pass resultCode needed.");
            return;
        }

        if (resultCode == 17) {
            // The forced check is cleared before unlocking so the next resume does not ask again.
            AppLockMonitor.setForcedCheck(false);
            AppLockMonitor.applyLockState(activity, false);
            Log2.debug("EditorSpecificPinPassCodeHandler", activity.getClass().getSimpleName() + ".onActivityResult: activity was unlocked by user");
        } else {
            // Any other result, cancel included, discards the editing sessions.
            launchDiscardSessions(activity);
        }
    }

    private void launchDiscardSessions(Activity activity) {
        Intent intent = new Intent(activity, DiscardAllSessionsActivity.class);
        activity.startActivity(intent);
    }
}
