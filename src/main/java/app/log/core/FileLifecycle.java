/*
 * Hooks that a log file runs before it is read and when it is closed.
 */
package app.log.core;

import app.task.TaskException;

public interface FileLifecycle {
    boolean prepare() throws TaskException;
    boolean close();
}
