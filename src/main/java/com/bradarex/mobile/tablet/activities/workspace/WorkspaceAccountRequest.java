/*
 * Turns a launching intent into an account setup request and runs it when onMet is called. The
 * constructor parses the intent data into a URI; a parse failure or missing data is logged and
 * leaves uri null, which is still passed to the request. The request is validated first and
 * executed only if validation succeeds. A validation error or a give-up shows its message as a
 * long toast, and giving up also finishes the activity.
 */
package com.bradarex.mobile.tablet.activities.workspace;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import app.callbacks.BaseCallback;
import app.log.core.Log2;

import com.bradarex.mobile.n.AbstractConditionCallback;
import com.bradarex.mvvm.accountsetup.AccountSetupRequest;
import com.bradarex.mvvm.accountsetup.UriAccountSetupRequest;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Runs an account setup request built from the intent's action and data URI once the condition is met.
 */
public class WorkspaceAccountRequest extends AbstractConditionCallback {

    private final Intent intent;
    private final Activity activity;
    private final URI uri; // intent data as URI

    public WorkspaceAccountRequest(Activity activity, Intent intent) {
        this.intent = intent;
        this.activity = activity;
        this.uri = parseIntentData();
    }

    private URI parseIntentData() {
        if (intent.getData() != null) {
            try {
                return new URI(intent.getData().toString());
            } catch (URISyntaxException e) {
                Log2.error("RequireWorksSpaceAccount", e);
            }
        } else {
            Log2.error("RequireWorksSpaceAccount", new Exception("Intent data not found!"));
        }
        return null;
    }

    @Override
    public void onMet() {
        // The setup type is derived from the intent's action string.
        final AccountSetupRequest request = new UriAccountSetupRequest(AccountSetupRequest.Type.fromAction(intent.getAction()), uri);
        request.validate(new BaseCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                request.execute();
            }

            @Override
            public void onError(int error, String description, Exception exception) {
                // The base callback's error handling runs before the toast is shown.
                super.onError(error, description, exception);
                Toast.makeText(activity, description, Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onGiveUp(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        activity.finish();
    }
}
