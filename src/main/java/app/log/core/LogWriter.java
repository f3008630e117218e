/*
 * A sink for log text and records, with clear and flush; each call returns a success flag.
 */
package app.log.core;

public interface LogWriter {
    boolean writeText(String line);
    boolean writeRecord(LogRecord record);
    boolean clear();
    boolean flush();
}
