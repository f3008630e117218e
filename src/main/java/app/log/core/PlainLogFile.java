/*
 * Wraps a File for reading, paired with a lifecycle hook. prepare runs the hook and then sets a
 * flag that openStream requires. openStream opens a FileInputStream on the file and keeps it, and
 * close closes that stream before running the hook's close. When no hook is given, a no-op
 * lifecycle whose methods return false is used instead.
 */
package app.log.core;

import app.task.ErrorCode;
import app.task.TaskException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings("unused")
public class PlainLogFile implements LogFile {

    /**
     * Package-private; this class sets it to true in prepare and never clears it, so close does
     * not make a later openStream call prepare again.
     */
    AtomicBoolean prepared = new AtomicBoolean();
    private File file;
    private FileLifecycle lifecycle;
    private FileInputStream stream;

    public PlainLogFile(final File aFile, final FileLifecycle aLifecycle) {
        this.file = aFile;
        if (aLifecycle == null) {
            this.lifecycle = new NoOpLifecycle();
        } else {
            this.lifecycle = aLifecycle;
        }
    }

    @Override
    public boolean prepare() throws TaskException {
        // The hook's boolean result is ignored. If the hook throws, the exception propagates and
        // the prepared flag stays false.
        this.lifecycle.prepare();
        prepared.set(true);
        return true;
    }

    @Override
    public InputStream openStream() throws TaskException {
        if (!prepared.get()) {
            throw new TaskException(ErrorCode.ERROR_GENERATING_INPUT_STREAM, PlainLogFile.class.getSimpleName() + ".prepare has not been called.");
        }
        try {
            this.stream = new FileInputStream(this.file);
        } catch (FileNotFoundException e) {
            // A missing or unopenable file becomes a TaskException with FILE_NOT_FOUND.
            throw new TaskException(ErrorCode.FILE_NOT_FOUND, e.getMessage());
        }

        return this.stream;
    }

    @Override
    public String getName() {
        return this.file.getName();
    }

    @Override
    public void close() throws IOException {
        // The stream field is nulled after closing, so a second close skips the stream and only
        // runs the lifecycle close again.
        if (this.stream != null) {
            this.stream.close();
            this.stream = null;
        }
        // Runs even when no stream was opened. If closing the stream throws, this line is not
        // reached.
        this.lifecycle.close();
    }

    @Override
    public long getLength() {
        // File.length reports 0 for a file that does not exist.
        return this.file.length();
    }

    private static final class NoOpLifecycle implements FileLifecycle {

        @Override
        public boolean prepare() {
            return false;
        }

        @Override
        public boolean close() {
            return false;
        }
    }
}
