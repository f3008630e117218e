/*
 * A static facade over a single Logger2 created when the class loads; every logging method
 * forwards to it. The verbose, warn and debug overloads that take a Throwable fold its message and
 * Android stack-trace string into the text before Logger2 checks the level. The class also stores
 * one process-wide LogFileFactory. installCrashHandler creates the CrashHandler singleton, or
 * returns the existing one, and sets its exit flag.
 */
package app.log.core;


public class Log2 {

    /**
     * Stays null until setFileFactory is called, so getFileFactory returns null before then.
     */
    private static LogFileFactory fileFactory;
    private static Logger2 logger = new Logger2();

    public static void setFileFactory(final LogFileFactory factory) {
        Log2.fileFactory = factory;
    }

    public static Logger2 getLogger() {
        return logger;
    }

    public static void verbose(final String tag, final String msg) {
        logger.verbose(tag, msg);
    }

    public static void warn(final String tag, final String msg) {
        logger.warn(tag, msg);
    }

    public static LogFileFactory getFileFactory() {
        return fileFactory;
    }

    public static void info(final String tag, final String msg) {
        logger.info(tag, msg);
    }

    public static void verbose(final String tag, final String msg, final Throwable t) {
        // With a non-null t the text becomes msg, ":", the throwable's message, a newline and the
        // stack trace. For example, ("x", e) yields "x:" + e.getMessage() + "\n" + trace. With a
        // null t, msg is passed on unchanged.
        logger.verbose(tag, t != null ? msg + ":" + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t) : msg);
    }

    public static void warn(final String tag, final String msg, final Throwable t) {
        logger.warn(tag, t != null ? msg + ":" + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t) : msg);
    }

    public static void setLevel(final LogLevel aLevel) {
        logger.setLevel(aLevel);
    }

    @Deprecated
    public static void info(final String aMsg) {
        // The tag is the stack element at index 3 of the current thread's trace. Which caller that
        // is depends on how the runtime lays out its frames.
        logger.info(Thread.currentThread().getStackTrace()[3].toString(), aMsg);
    }

    public static void track(Object... args) {
        logger.track(args);
    }

    public static void debug(final String tag, final String msg) {
        logger.debug(tag, msg);
    }

    public static void debug(final String aMsg) {
        logger.debug(Thread.currentThread().getStackTrace()[3].toString(), aMsg);
    }

    public static void error(final String tag, final String msg, final Throwable aTrace) {
        logger.error(tag, msg, aTrace);
    }

    /**
     * Only logs at error level; nothing here reaches CrashHandler's reporter.
     */
    public static void report(final String tag, final String msg, final Throwable aTrace) {
        error(tag, msg, aTrace);
    }

    public static void debug(final String tag, final String msg, final Throwable t) {
        logger.debug(tag, t != null ? msg + ":" + t.getMessage() + "\n" + android.util.Log.getStackTraceString(t) : msg);
    }

    public static void error(final String tag, final Throwable t) {
        // The throwable's own message becomes the text. A null t gives a null message, and
        // Logger2.error then queues that null unchanged.
        logger.error(tag, t != null ? t.getMessage() : null, t);
    }

    public static CrashHandler installCrashHandler(boolean exitOnCrash) {
        return CrashHandler.withExitOnCrash(exitOnCrash);
    }
}
