/*
 * Runs a login activity for a result and routes the outcome to subclass hooks. execute starts the
 * intent from createIntent with request code 4660, and onActivityResult answers only that code.
 * Success hands the extras to handleExtras. Any other outcome, a missing result intent, or an
 * error shown through showError calls onFlowCancelled.
 */
package com.bradarex.mobile.action;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.tablet.activities.VersionActivity;
import com.bradarex.mobile.view.UIUtils;
import com.bradarex.mobile.hostname.HostnameSettings;
import com.bradarex.mvvm.ViewModelRegistry;
import app.log.core.Log2;

public abstract class LoginFlowAction extends ActivityBaseAction implements ActivityResultAction {
    protected LoginFlowAction(final Activity activity) {
        super(activity);

        // The stored hostname is applied in the constructor, so it is in place before execute
        // builds any intent.
        HostnameSettings.applyStoredHostname(activity);
    }

    @Override
    public ActionResult execute() {
        final Intent intent = createIntent();
        // A subclass returning null fails the action without starting any activity.
        if (intent == null) {
            return FAILED;
        }

        activity.startActivityForResult(intent, 4660);

        return DONE;
    }

    protected void showVersionScreen() {
        final Intent versionIntent = new Intent(activity, VersionActivity.class);
        activity.startActivity(versionIntent);
    }

    void clearPendingFlag() {
        ViewModelRegistry.getTaskRunner().pendingFlag().set(false);
    }

    @Override
    public ActionResult onActivityResult(final Activity activity, final int requestCode, final int resultCode, final Intent data) {
        if (requestCode == 4660) {
            Log2.debug("LoginAction", "Received result: " + String.valueOf(resultCode));
            return handleResult(resultCode, data);
        }
        // Results for other request codes return null and leave the flow untouched.
        return null;
    }


    abstract void onFlowCancelled();

    private ActionResult handleResult(final int resultCode, final Intent data) {
        ActionResult result = null;
        if (data == null) {
            Log2.error("LoginAction", new Exception("Somehow the login activity is being canceled without setting the result."));
            onFlowCancelled();
            return null;
        }
        final Bundle extras = data.getExtras();

        // Activity.RESULT_CANCELED (0) and any unlisted code fall to default; only RESULT_OK (-1)
        // reaches handleExtras, the one branch that can yield a non-null result.
        switch (resultCode) {
            case Activity.RESULT_OK:
                result = handleExtras(extras);
                break;

            // result code 1 asks for the version screen
            case 1:
                onFlowCancelled();
                showVersionScreen();
                break;
            default:
                onFlowCancelled();
                break;

        }
        return result;
    }

    protected void showError(final int position, final String error, final Exception cause) {

        // Uses the first usable text: a non-empty error, else the cause's localized message, else
        // the generic string; for example error "" with cause null shows R.string.strError.
        String errorMessage = (error == null || error.isEmpty())
                              ? ((cause != null) ? cause.getLocalizedMessage() : activity.getString(R.string.strError)) : error;

        UIUtils.showAlertDialog(activity, activity.getString(R.string.strSharefile),
                                errorMessage, null, null, null, null);

        onFlowCancelled();
    }

    protected abstract ActionResult handleExtras(final Bundle bundle);

    protected abstract Intent createIntent();


}
