/*
 * Holds a URI taken from an intent's data and reports whether one was found. Parsing happens once
 * in the constructor; getResult then gives MEETS_ALL or GIVE_UP and never TRY_TO_MEET_CONDITION.
 */
package com.bradarex.mobile.condition;

import android.content.Intent;

import com.pelvaro.sharefile.R;
import com.bradarex.mobile.n.Condition;
import com.bradarex.mobile.n.ConditionResult;
import com.bradarex.mobile.n.ConditionsChecker;
import com.bradarex.mvvm.app.AppViewModel;

import app.log.core.Log2;

import java.net.URI;
import java.net.URISyntaxException;

public class IntentUriCondition implements Condition {
    private final URI uri;

    public IntentUriCondition(Intent intent) {
        // A null uri stands for any failure: missing data or data that is not a valid URI.
        this.uri = parseUri(intent);
    }

    @Override
    public ConditionResult getResult() {
        return uri != null ? ConditionResult.MEETS_ALL : ConditionResult.GIVE_UP;
    }

    @Override
    public String getMessage() {
        return AppViewModel.getInstance().getApplication().getString(R.string.strErrorWorksSpaceNoUri);
    }

    @Override
    public void check(ConditionsChecker callback) {
        // Throws on every call, since nothing here can produce a URI after the constructor has
        // run.
        throw new RuntimeException("Cannot obtain URI from intent");
    }

    private URI parseUri(final Intent intent) {
        if (intent.getData() != null) {
            try {
                return new URI(intent.getData().toString());
            } catch (URISyntaxException use) {
                Log2.error("ICondition", use);
                return null;
            }
        } else {
            Log2.error("ICondition", new Exception("Intent data not found!"));
            return null;
        }
    }

    @Override
    public boolean isBlocking() {
        return false;
    }
}
