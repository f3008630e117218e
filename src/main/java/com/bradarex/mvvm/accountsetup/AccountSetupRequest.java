package com.bradarex.mvvm.accountsetup;

import android.content.Intent;

import app.callbacks.BaseCallback;

/**
 * A request from another app, once the workspace account is set up: checked first, then run.
 */
public abstract class AccountSetupRequest {

    /**
     * What the other app asks for, taken from its intent action.
     */
    public enum Type {
        OPEN,
        UNKNOWN;

        public static Type fromAction(String action) {
            return Intent.ACTION_VIEW.equals(action) ? OPEN : UNKNOWN;
        }
    }

    protected final Type type;

    protected AccountSetupRequest(Type type) {
        this.type = type;
    }

    /**
     * Answers true through the callback when the request can run, or an error with its message.
     */
    public abstract void validate(BaseCallback<Boolean> callback);

    public abstract void execute();
}
