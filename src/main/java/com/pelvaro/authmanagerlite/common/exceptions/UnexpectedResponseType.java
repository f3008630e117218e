package com.pelvaro.authmanagerlite.common.exceptions;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class UnexpectedResponseType extends Throwable {
    public UnexpectedResponseType() {
        // Mask 1 selects the default, so the message is an empty string, not null.
        this(null, 1, null);
    }

    public UnexpectedResponseType(String message) {
        super(message);
    }

    // Default-argument constructor: bit 0 of the mask selects the empty default message
    public UnexpectedResponseType(String message, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : message);
    }
}
