/*
 * Implements FileLock with a marker file. acquire deletes and recreates the file, which refreshes
 * the modification time that getLastModified reports, or 0 if the file is absent. Both methods
 * synchronize on this instance.
 */
package app.task;

import java.io.File;
import java.io.IOException;

public class FileLockImpl implements FileLock {
	final File lockFile;

	public FileLockImpl(File lockFile) {
		this.lockFile = lockFile;
	}

	@Override
	public synchronized long getLastModified() {
		return (lockFile.exists()) ? lockFile.lastModified() : 0;
	}
	
	@Override
	public synchronized void acquire() throws TaskException {
		if (lockFile.exists()) {
			lockFile.delete();
		}

		try {
			lockFile.createNewFile();
		} catch (IOException e) {
			// An IOException from file creation becomes a TaskException with LOCK_ERROR.
			throw new TaskException(ErrorCode.LOCK_ERROR, "Lock error when locking file: " + lockFile.getAbsolutePath());
		}
	}	
}
