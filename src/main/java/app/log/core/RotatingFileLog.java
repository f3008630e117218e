/*
 * Writes log records and text to numbered files in one directory, named prefix + index + suffix,
 * cycling through fileCount indices and starting a new file once the current one reaches
 * maxFileSize. The constructor resumes from the most recently modified matching file, deletes
 * files whose index is fileCount or higher, and rotates at once if the resumed file is already
 * full. Both write methods check the size after each write. rotate, latestFile and deleteOldFiles
 * synchronize on the instance.
 */
package app.log.core;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class RotatingFileLog implements LogWriter {
	private String filePrefix = "ShareFileAndroid";
	private String fileSuffix = ".log";
	private long maxFileSize = 1024 * 1024;
	private int fileIndex = 0;
    /**
     * writeRecord skips any record whose level this value is above.
     */
    LogLevel level = LogLevel.V;
    private final File logDir;
    /**
     * the maximum number of log files that the rotation writer
     * is allowed to keep in folder
     */
	private int fileCount = 2;
	File currentFile;
	TextFileWriter currentWriter;

    public RotatingFileLog(ZipLogFileFactory factory) throws IllegalArgumentException, IOException {
        this(factory.getSourceDir());
    }
	
	synchronized private void rotate() {
		try {
			// With fileCount 2 the index goes 0, 1, 0, and so on. The target file is deleted first
			// so the new writer starts empty.
			fileIndex = (fileIndex + 1 ) % fileCount;
			File newFile = new File(logDir, fileName(fileIndex));
			newFile.delete();
			// The new writer is opened before the old one is closed, so if opening fails the
			// IOException is ignored and the current file stays in use.
			TextFileWriter newWriter = new TextFileWriter(newFile, true);
			currentWriter.close();
			currentFile = newFile;
			currentWriter = newWriter;
		} catch (IOException e) {
			Exceptions.ignore(e);
		}
	}

	private synchronized void deleteOldFiles() {
		for (File f : listLogFiles()) {
			int num = parseIndex(f.getName());
			// The current index is kept even when it is out of range, e.g. a resumed file with
			// index 5 when fileCount is 2.
			if (num >= fileCount && fileIndex != num) {
				f.delete();
			}
		}	
	}
	
	private boolean rotateIfFull() {
		boolean rotated = false;
		try {
			currentWriter.flush();
			// A maximum of zero or less turns rotation off; SingleFileLogWriter relies on this.
			if (maxFileSize > 0 && currentFile.length() >= maxFileSize) {
				rotate();
				rotated = true;
			}
		} catch (IOException e) {
			Exceptions.ignore(e);
		}
		return rotated;
	}

	public boolean clear() {
		// With fileCount 2, two rotations delete and recreate both files, which leaves the log
		// empty.
		rotate(); rotate();
		return true;
	}
	
	public boolean flush() {
		try {
			currentWriter.flush();
		} catch (IOException e) {
			Exceptions.ignore(e);
			return false;
		}
		return true;
	}

    protected RotatingFileLog(File sourceDir) throws IllegalArgumentException, IOException {
        this(sourceDir, null, true);
    }
	
	protected synchronized File latestFile() {
		// seek for latest file
		File latest = null;
		FilenameFilter filter = new LogFileFilter();
		for (File f : logDir.listFiles(filter)) {
			if (latest == null || f.lastModified() > latest.lastModified()) {
				latest = f;
			}
		}

		// init
		if (latest == null) {
			// When no matching file exists, index 0 is used; the writer opened afterwards creates
			// the file.
			latest = new File(logDir, fileName(0));
			fileIndex = 0;
		} else {
			// parseIndex falls back to 0 when the middle of the name is not a number.
			fileIndex = parseIndex(latest.getName());
		}

		return latest;
	}

    protected RotatingFileLog(File sourceDir, String customFileName, boolean append) throws IllegalArgumentException, IOException {
        if (sourceDir == null)
            throw new IllegalArgumentException("strDir cannot be null.");
        if (!sourceDir.exists() && !sourceDir.mkdirs())
            throw new FileNotFoundException(sourceDir.getAbsolutePath() + "cannot be found.");
        if (customFileName != null && customFileName.length() > 0)
            filePrefix = customFileName;

        logDir = sourceDir;
        // latestFile sets fileIndex as a side effect, and deleteOldFiles and rotate depend on that
        // value, so this call must come first.
        currentFile = latestFile();
        currentWriter = new TextFileWriter(currentFile, append);

        deleteOldFiles();
        rotateIfFull();
    }
	
	public void setMaxFileSize(long maxFileSize) {
		this.maxFileSize = maxFileSize;
	}

	protected File[] listLogFiles() {
		FilenameFilter filter = new LogFileFilter();
		ArrayList<File> lst = new ArrayList<File>();
		File[] list = logDir.listFiles(filter);
		for (File f : list) {
			lst.add(f);
		}
		// sort
		File[] arr = new File[lst.size()];
		final RotatingFileLog that = this;
		lst.toArray(arr);
		Comparator<File> comparator = new Comparator<File>() {
			@Override
			public int compare(File a, File b) {
				// Sorts newest first; files with equal modification times go in ascending index
				// order.
				if (b.lastModified() == a.lastModified()) {
					return that.parseIndex(a.getName()) - that.parseIndex(b.getName());					
				} else {
					return b.lastModified() > a.lastModified() ? 1 : -1;
				}
			}
		};
		java.util.Arrays.sort(arr, comparator);
		return arr;
	}

	private int parseIndex(String fileName) {
		Log2.debug("SLogFileWriter", "extractRotatingNum/filename: " + fileName);
		int num = 0;
		try {
			// Example: with the default prefix and suffix, "ShareFileAndroid1.log" gives 1.
			// replace removes every occurrence of each string, not only the ones at the ends.
			num = Integer.parseInt(fileName.replace(filePrefix, "").replace(fileSuffix, ""));
		} catch (NumberFormatException e) {
			Exceptions.ignore(e);
			num = 0;
		}
		return num;
	}

	private String fileName(int index) {
		return filePrefix + index + fileSuffix;
	}

	@Override
	public boolean writeRecord(LogRecord record) {
		// Returns true when the record is filtered out, and false after it has been written.
		if (level.isAbove(record.level)) {
			return true;
		} else {		
			record.writeTo(currentWriter);
			rotateIfFull();
		}
		return false;
	}

	@Override
	public boolean writeText(String text) {
		try {
			currentWriter.write(text);
			rotateIfFull();
		} catch (IOException e) {
			Exceptions.ignore(e);
		}
		return false;
	}
	
	private class LogFileFilter implements FilenameFilter {

		public boolean accept(File dir, String filename) {
			// Any name that starts with the prefix and ends with the suffix matches, including
			// names whose middle is not a number.
			if (filename.startsWith(filePrefix) && filename.endsWith(fileSuffix)) {
				return true;
			} else {
				return false;
			}
		}	
	}

}
