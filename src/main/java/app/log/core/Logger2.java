/*
 * Filters messages by level and turns those that pass into LogRecords. It offers them to an
 * unbounded LinkedBlockingQueue, and the AsyncLogWriter built here is given that same queue.
 * Because the queue has no capacity limit, offer does not reject records. Each level method
 * compares the configured level against its own level before building a record, so filtered calls
 * skip string building in Logger2.
 */
package app.log.core;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class Logger2 {

    /**
     * Starts at W, so verbose, debug and info messages are dropped until setLevel lowers the
     * threshold.
     */
    private static final LogLevel defaultLevel = LogLevel.W;
    private LogLevel level = Logger2.defaultLevel;
    private BlockingQueue<LogRecord> queue = new LinkedBlockingQueue<LogRecord>();
    private AsyncLogWriter writer = new AsyncLogWriter(queue, null);

    public Logger2() {
    }

    public LogWriters getWriter() {
        return writer;
    }

    public LogLevel getLevel() {
        return level;
    }

    public void verbose(final String tag, final String msg) {
        // With the default level W, W.isAbove(V) is true, so verbose messages return here without
        // being queued.
        if (level.isAbove(LogLevel.V)) return;
        queue.offer(new LogRecord(LogLevel.V, tag, msg));
    }

    public void warn(final String tag, final String msg) {
        if (level.isAbove(LogLevel.W)) return;
        queue.offer(new LogRecord(LogLevel.W, tag, msg));
    }

    public void setLevel(final LogLevel aLevel) {
        this.level = aLevel;
    }

    public void info(final String tag, final String msg) {
        if (level.isAbove(LogLevel.I)) return;
        queue.offer(new LogRecord(LogLevel.I, tag, msg));
    }

    /**
     * Joins the string form of each non-null argument, each followed by ";; ". For example, ("a",
     * null, 3) becomes "a;; 3;; ". The raw arguments also go into the record. No level check is
     * made, so track records are queued even under DisableLogs.
     */
    public void track(Object... args) {
        final StringBuilder tmp = new StringBuilder();
        for (final Object arg : args) {
            if (arg != null) {
                tmp.append(arg.toString());
                tmp.append(";; ");
            }
        }
        queue.offer(new LogRecord(LogLevel.T, "TRACK", tmp.toString(), args));
    }

    public void debug(final String tag, final String msg) {
        if (level.isAbove(LogLevel.D)) return;
        queue.offer(new LogRecord(LogLevel.D, tag, msg));
    }

    public void error(final String tag, final String msg, final Throwable aThrowable) {
        if (level.isAbove(LogLevel.E)) return;
        // An E record is dropped only at WTF, TRACE or DisableLogs. When the throwable is
        // non-null, its message and stack trace are appended to msg.
        queue.offer(new LogRecord(LogLevel.E, tag, aThrowable != null ? msg + ":" + aThrowable.getMessage() + "\n" + android.util.Log.getStackTraceString(aThrowable) : msg, aThrowable));
    }

}
