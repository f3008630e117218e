/*
 * An indexed set of writers, one of which is primary, flushed as a group.
 */
package app.log.core;

public interface LogWriters {
    int size();
    LogWriter get(int index);
    void add(LogWriter writer, boolean asPrimary);
    boolean flush();
}
