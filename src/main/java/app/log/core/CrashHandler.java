/*
 * A process-wide singleton that handles uncaught exceptions. The first getInstance call records
 * the JVM's current default handler and installs this object in its place. On a crash it logs
 * through Log2 and flushes the logger's writer group. It then builds a short text summary
 * (localized message, exception class and at most two stack frames) and hands it to the reporter.
 * Finally it either passes the throwable on to the earlier handler or ends the process. The
 * setters swap a null argument for a no-op object, so config and reporter are never null.
 */
package app.log.core;

import app.task.FileLock;
import app.task.TaskException;

@SuppressWarnings("unused")
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created lazily inside getInstance while holding lock, and never reset afterwards.
     */
    private static CrashHandler instance;
    private static Object lock = new Object();
    private FileLock config;
    private CrashReporter reporter;
    private boolean exitOnCrash;
    private boolean inCrashLoop;
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * The earlier default handler must be read before this object replaces it. Otherwise
     * defaultHandler would point back at this instance and the chained uncaughtException call
     * would recurse into itself.
     */
    private CrashHandler() {
        this.config = new NullRotationPolicy();
        this.reporter = new NullCrashReporter();
        this.exitOnCrash = false;
        this.inCrashLoop = false;
        this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * getInstance runs first so that the singleton and its installed handler exist before the flag
     * is set on them.
     */
    public static CrashHandler withExitOnCrash(boolean yes) {
        CrashHandler.getInstance();
        CrashHandler.instance.exitOnCrash = yes;
        return CrashHandler.instance;
    }

    /**
     * Creation happens under the class-wide lock so that concurrent first callers do not each
     * construct an instance, and so install the handler twice.
     */
    public static CrashHandler getInstance() {
        synchronized (CrashHandler.lock) {
            if (CrashHandler.instance == null) {
                CrashHandler.instance = new CrashHandler();
            }
        }
        return CrashHandler.instance;
    }

    /**
     * Logs and reports the crash, then hands it on to the previously installed default handler.
     */
    @Override
    public void uncaughtException(final Thread thread, final Throwable aTrace) {

        Log2.error("SLogCrashHandler", "Caught uncaughtException!!!: " + thread.getName(), aTrace);
        // The writers are flushed before any exit path so that the error line just logged can
        // reach them while the process is still alive.
        Log2.getLogger().getWriter().flush();
        // The report is skipped when inCrashLoop is set and the config changed less than 5000 ms
        // ago. With the default NullRotationPolicy, getLastModified is -1, so the difference is
        // the current time plus 1, which is far above 5000, and the report always goes ahead.
        if (this.inCrashLoop && (System.currentTimeMillis() - this.config.getLastModified()) < (5 * 1000)) {
            this.defaultHandler.uncaughtException(thread, aTrace);
            return;
        }

        try {
            // A failed acquire is only logged; the report is still built and sent.
            this.config.acquire();
        } catch (TaskException e) {
            Log2.error("SLogCrashHandler", "Config acquire failed:", e);
        }

        final StringBuffer errorReport = new StringBuffer();
        errorReport.append("Message: " + aTrace.getLocalizedMessage() + "\n");
        errorReport.append("Exception: " + aTrace.getClass() + "\n");

        final StackTraceElement[] arr = aTrace.getStackTrace();
        errorReport.append("More: ");
        // Copies at most two frames, each followed by a newline, with the first on the same line
        // as "More: ". A throwable with no frames leaves "More: " with nothing after it.
        for (int i = 0; i < arr.length && i < 2; i++) {
            errorReport.append(arr[i].toString() + "\n");
        }

        this.reporter.report(errorReport.toString());

        // When exitOnCrash is false the earlier handler gets the crash; otherwise the process ends
        // with status -1.
        if (!this.exitOnCrash) {
            this.defaultHandler.uncaughtException(thread, aTrace);
        } else {
            System.exit(-1);
            defaultHandler.uncaughtException(thread, aTrace);
        }
    }

    /**
     * Passing null restores the no-op policy, whose timestamp of -1 keeps the crash-loop check
     * from ever matching.
     */
    public void setConfig(final FileLock aConfig) {
        if (aConfig == null) {
            this.config = new NullRotationPolicy();
        } else {
            this.config = aConfig;
        }
    }

    public FileLock getConfig() {
        return this.config;
    }

    /**
     * Passing null restores a reporter that discards the summary.
     */
    public void setReporter(final CrashReporter place) {
        if (place == null) {
            this.reporter = new NullCrashReporter();
        } else {
            this.reporter = place;
        }
    }

    private static class NullCrashReporter implements CrashReporter {
        @Override
        public void report(final String aStackTrace) {/* No-op */}
    }

    /**
     * The default config: it reports -1 as its last-modified time and acquire does nothing.
     */
    private static class NullRotationPolicy implements FileLock {
        @Override
        public long getLastModified() {
            return -1;
        }

        @Override
        public void acquire() throws TaskException {/* No op */}
    }
}
