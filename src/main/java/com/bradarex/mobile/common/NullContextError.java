/*
 * Error whose message gets a "[Null Context]" suffix only when the given context is null.
 */
package com.bradarex.mobile.common;

import android.content.Context;

public class NullContextError extends AppError {
    public NullContextError(String msg, Context context) {
        super(msg + (context == null ? "[Null Context]" : ""));
    }
}
