/*
 * An abstract base for writer groups. It keeps writers in insertion order plus one primary, which
 * starts as a NullWriter placeholder. broadcast passes a record to every writer in order while
 * holding the group's monitor, and ignores their return values.
 */
package app.log.core;

import java.util.LinkedList;

@SuppressWarnings("unused")
public abstract class WriterGroup implements LogWriters {

    /**
     * A placeholder primary that any added writer replaces, so primary is not left null after
     * construction.
     */
    LogWriter primary = new NullWriter();
    LinkedList<LogWriter> writers = new LinkedList<LogWriter>();

    public WriterGroup(final LogWriter firstWriter) {
        // The first writer is added as primary; a null firstWriter leaves the NullWriter
        // placeholder in place.
        this.add(firstWriter, true);
    }

    @Override public void add(final LogWriter writer, final boolean isPrimary) {
        if (writer == null) return;
        synchronized (this) {
            this.writers.add(writer);
            // A writer becomes primary when asked to, or when the current primary is still the
            // placeholder. Otherwise the earlier primary is kept and the writer is only appended.
            if (isPrimary || primary == null || primary instanceof NullWriter) {
                primary = writer;
            }
        }
    }

    @Override public int size() {
        return writers.size();
    }

    @Override public LogWriter get(final int index) {
        return writers.get(index);
    }

    protected boolean broadcast(final LogRecord ev) {
        synchronized (this) {
            for (LogWriter writer: writers) {
                writer.writeRecord(ev);
            }
            return true;
        }
    }

    /**
     * Accepts every call and reports success without doing anything.
     */
    private static class NullWriter implements LogWriter {
        @Override
        public boolean writeText(final String text) {
            return true;
        }

        @Override
        public boolean writeRecord(final LogRecord record) {
            return true;
        }

        @Override
        public boolean clear() {
            return true;
        }

        @Override
        public boolean flush() {
            return true;
        }
    }
}
