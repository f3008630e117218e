/*
 * Lists and opens archive files, creates new ones, and builds log writers chosen by a type code.
 */
package app.log.core;

import app.task.TaskException;
import java.util.List;

public interface LogFileFactory {
    List<String> listArchives();
    LogFile createNew() throws TaskException;
    LogFile open(String name);
    LogWriter create(int type, String data, boolean isOpen) throws TaskException;
}
