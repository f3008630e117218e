/*
 * Uses the rotating writer's file lookup with a custom prefix but turns off size-based rotation.
 * It writes only each record's raw message, and clear deletes the current file.
 */
package app.log.core;

import java.io.File;
import java.io.IOException;

public class SingleFileLogWriter extends RotatingFileLog {
	
	public SingleFileLogWriter(ZipLogFileFactory factory, String customName) throws IllegalArgumentException, IOException {
		this(factory.getSourceDir(), customName, false);
	}
	
	@Override
	public boolean writeRecord(LogRecord record) {
		// Writes only the message text, with no time, level, tag or newline, and applies no level
		// filter.
		return writeText(record.message);
	}
	
	@Override
	public boolean clear() {
		currentFile.delete();
		return true;
	}

	protected SingleFileLogWriter(File strDir, String customPrefix, boolean append) throws IllegalArgumentException, IOException {
		super(strDir, customPrefix, append);
		// Setting -1 disables the size check in rotateIfFull. The superclass constructor has
		// already run that check with the default 1 MiB limit.
		setMaxFileSize(-1);
	}

	@Override
	public boolean writeText(String text) {
		try {
			currentWriter.write(text);
			return true;
		} catch (IOException e) {
			Exceptions.ignore(e);
		}
		return false;
	}
	
}
