/*
 * Handles errors that RxJava routes to it. It unwraps one level of UndeliverableException, then
 * logs the error by type through AuthLogging's logger. NullPointerException,
 * IllegalArgumentException and IllegalStateException are also handed to the current thread's
 * uncaught exception handler. All other errors are only logged.
 */
package com.pelvaro.authmanagerlite;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

/**
 * RxJava error handler: logs every error and forwards programming errors to the
 * current thread's uncaught exception handler.
 */
final class RxErrorHandler<T> implements io.reactivex.functions.Consumer {
    public static final RxErrorHandler INSTANCE = new RxErrorHandler<>();

    public final void handleUndeliverable(Throwable exception) {
        Intrinsics.checkParameterIsNotNull(exception, "e");
        Throwable e = exception;
        String tag = "RxJavaErrorHandler";
        if (exception instanceof io.reactivex.exceptions.UndeliverableException) {
            AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                    "Undeliverable exception received " + exception.getMessage());
            // Only the direct cause is examined. If that cause is itself an
            // UndeliverableException, it falls through to the final catch-all log.
            e = exception.getCause();
            if (e == null) {
                // An UndeliverableException with no cause ends here with a thrown
                // NullPointerException from inside the handler, after its first log line.
                Intrinsics.throwNpe();
                throw null;
            }
        }
        // Example: an UndeliverableException wrapping an IOException gives two log lines, one for
        // each message, and returns without rethrowing.
        if (e instanceof IOException) {
            AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                    "IOException received " + e.getMessage());
            return;
        }
        if (e instanceof InterruptedException) {
            AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                    "InterruptedException received " + e.getMessage());
            return;
        }
        if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
            AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                    "NullPointerException or IllegalArgumentException received " + e.getMessage());
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
            // Hands the error to the current thread's handler, or to its thread group when none is
            // set, so what happens next depends on that handler.
            currentThread.getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }
        if (e instanceof IllegalStateException) {
            AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                    "IllegalStateException received " + e.getMessage());
            Thread currentThread = Thread.currentThread();
            Intrinsics.checkExpressionValueIsNotNull(currentThread, "Thread.currentThread()");
            currentThread.getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            return;
        }
        AuthLogging.loggerOf(AuthLogging.INSTANCE).error(tag,
                "Undeliverable exception received, not sure what to do " + e.getMessage());
    }

    @Override
    public void accept(Object o) {
        handleUndeliverable((Throwable) o);
    }
}
