/*
 * Immutable holder that bundles a context, a tunnel state and a response status code so they
 * travel together as one event value. Its equality, hash and string forms are built field by field
 * over the three getters, so two instances built from equal parts compare equal.
 */
package com.pelvaro.mvpn.event;

import android.content.Context;

import com.pelvaro.mvpn.api.ResponseStatusCode;
import com.pelvaro.sdk.appcore.model.TunnelState;

/**
 * The Class EventData.
 */
public final class EventData {

    private final Context context;

    private final TunnelState state;

    private final ResponseStatusCode statusCode;

    public EventData(Context context, TunnelState state, ResponseStatusCode statusCode) {
        this.context = context;
        this.state = state;
        this.statusCode = statusCode;
    }

    public Context getContext() {
        return this.context;
    }

    public TunnelState getState() {
        return this.state;
    }

    public ResponseStatusCode getStatusCode() {
        return this.statusCode;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventData)) {
            return false;
        }
        EventData other = (EventData) o;
        Object this$context = getContext();
        Object other$context = other.getContext();
        // Each field comparison treats two nulls as equal and a null against a non-null as
        // different, then defers to that field's own equals.
        if (this$context == null ? other$context != null : !this$context.equals(other$context)) {
            return false;
        }
        Object this$state = getState();
        Object other$state = other.getState();
        if (this$state == null ? other$state != null : !this$state.equals(other$state)) {
            return false;
        }
        Object this$statusCode = getStatusCode();Object other$statusCode = other.getStatusCode();return this$statusCode == null ? other$statusCode == null : this$statusCode.equals(other$statusCode); }

    /**
     * Starts at 1 and folds in each field as result*59 plus its hash, using 43 for null; with all
     * three fields null this gives 102, then 6061, then 357642.
     */
    public int hashCode() { int result = 1;Object $context = getContext();result = result * 59 + ($context == null ? 43 : $context.hashCode());Object $state = getState();result = result * 59 + ($state == null ? 43 : $state.hashCode());Object $statusCode = getStatusCode();result = result * 59 + ($statusCode == null ? 43 : $statusCode.hashCode());return result; }

    public String toString() { return "EventData(context=" + getContext() + ", state=" + getState() + ", statusCode=" + getStatusCode() + ")"; }
}
