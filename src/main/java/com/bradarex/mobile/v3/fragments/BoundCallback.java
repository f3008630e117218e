/*
 * Wraps a BaseCallback so that a success or an error is not handled on the spot; each is packed
 * into a Runnable and handed to the FragmentUiGuard. Subclasses implement onValue and onFailure,
 * which run only if the guard's runIfActive lets them.
 */
package com.bradarex.mobile.v3.fragments;

import app.callbacks.BaseCallback;

/**
 * Callback that delivers its results through the binding context, so they only run while it is active.
 */
public abstract class BoundCallback<T> extends BaseCallback<T>
{
    private final FragmentUiGuard bindingContext;

    public BoundCallback(FragmentUiGuard bindingContext)
    {
        // Rejecting null here makes the failure happen when the callback is created, rather than
        // later when a result arrives.
        if (bindingContext == null) {
            throw new RuntimeException("NULL binding context (this should not happen).");
        }
        this.bindingContext = bindingContext;
    }

    @Override
    public void onError(final int code, final String message, final Exception exception) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                // The original code, message and exception are captured unchanged and passed on
                // when the guard runs this.
                onFailure(code, message, exception);
            }
        };
        bindingContext.runIfActive(run);
    }

    @Override
    public void onSuccess(final T x) {
        Runnable run = new Runnable() {
            @Override
            public void run() {
                onValue(x);
            }
        };
        bindingContext.runIfActive(run);
    }

    public abstract void onValue(T x);

    public abstract void onFailure(int code, String message, Exception exception);
}
