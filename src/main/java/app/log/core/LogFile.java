/*
 * A readable log file. In PlainLogFile, prepare must run before openStream, and close releases the
 * stream and runs the file's lifecycle hook.
 */
package app.log.core;

import app.task.TaskException;
import java.io.IOException;
import java.io.InputStream;

public interface LogFile {
    boolean prepare() throws TaskException;
    InputStream openStream() throws TaskException;
    String getName();
    void close() throws IOException;
    long getLength();
}
