/*
 * Builds zip archives of a source log directory inside a target directory, and creates log writers
 * that it tracks through weak references. createNew names an archive from baseName and the current
 * time. Its handle's prepare first flushes every tracked writer, then zips every file under
 * sourceDir into that archive. open wraps an existing file in a read-only handle that only checks
 * the file exists. Closing either kind of file deletes it. listArchives returns the absolute paths
 * of .zip files in targetDir.
 */
package app.log.core;

import app.task.ErrorCode;
import app.task.TaskException;
import app.upload.LogSender;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.security.GeneralSecurityException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressWarnings("unused")
public class ZipLogFileFactory implements LogFileFactory {
    /**
     * Weak references let created writers be garbage collected. flushAll skips entries whose
     * referent has been cleared, but nothing removes those entries from the list.
     */
    private List<WeakReference<LogWriter>> writers = new ArrayList<WeakReference<LogWriter>>();
    private File sourceDir;
    private File targetDir;
    private String baseName;

    public ZipLogFileFactory(final File sourceDir, final File targetDir, final String baseName) throws FileNotFoundException, GeneralSecurityException {
        // Each directory is validated, and created when missing, before it is stored. A failure
        // therefore leaves the factory unbuilt.
        validateDir(sourceDir);
        this.sourceDir = sourceDir;
        validateDir(targetDir);
        this.targetDir = targetDir;

        this.baseName = baseName;
    }

    private String newArchiveName() {
        // Produces baseName_yyyyMMdd_HHmmss.zip in local time. Two archives created within the
        // same second get the same name.
        return this.baseName + "_" + formatTimestamp(System.currentTimeMillis()) + ".zip";
    }

    public void setBaseName(final String baseName) {
        this.baseName = baseName;
    }

    @Override
    public List<String> listArchives() {
        final ZipFileFilter filter = new ZipFileFilter();
        final List<String> files = new ArrayList<String>();
        // The filter matches only a case-sensitive ".zip" suffix, and isFile drops any directory
        // whose name ends that way.
        for (File file: this.targetDir.listFiles(filter)) {
            if (file.isFile()) {
                final String path = file.getAbsolutePath();
                files.add(path);
            }
        }

        return files;
    }

    public File getSourceDir() {
        return this.sourceDir;
    }

    /**
     * A null dir raises IllegalArgumentException. A missing dir gets mkdirs, whose result is not
     * checked. An unreadable dir raises GeneralSecurityException with a message naming LogSender.
     */
    private void validateDir(final File source) throws FileNotFoundException, GeneralSecurityException {
        if (source == null)
            throw new IllegalArgumentException("Argument \"dir\" cannot be null");
        if (!source.exists())
            source.mkdirs();
        if (!source.canRead())
            throw new GeneralSecurityException(LogSender.class.getSimpleName() + " cannot read file \"" + source.getAbsolutePath() + "\".");
    }

    @Override
    public LogFile open(String name) {
        final File file = new File(name);
        // Returns null for a path that does not exist. A relative name resolves against the
        // process working directory.
        if (!file.exists()) return null;

        // Read-only only means prepare checks existence; the handle's close still deletes this
        // file.
        final PlainLogFile log = new PlainLogFile(file, this.new LogFileHandle(file, true));
        return log;
    }

    private void zipDirectory(final File dir, final String tmpfile) throws FileNotFoundException, TaskException {
        zipFiles(listFilesRecursive(dir), tmpfile);
    }

    @Override
    public LogFile createNew() throws TaskException {
        final String filename = newArchiveName();
        // Only a path at this point; the archive file is written later, when prepare runs on the
        // returned log.
        final File file = new File(this.targetDir, filename);

        final PlainLogFile log = new PlainLogFile(file, this.new LogFileHandle(file, false));
        return log;
    }

    private void zipFiles(final List<File> files, final String tmpfile) throws FileNotFoundException, TaskException {
        // Converts the files to absolute paths, keeping their order, for the array overload.
        String[] strins = new String[files.size()];
        int i = 0;
        for (File file: files) {
            strins[i] = file.getAbsolutePath();
            i = i+1;
        }
        zipFiles(strins, tmpfile);
    }

    private void zipFiles(final String[] _files, final String zipFile) throws FileNotFoundException, TaskException {
        // Opened before the try block, so a failure here propagates as FileNotFoundException with
        // no partial file to delete.
        final FileOutputStream dest = new FileOutputStream(zipFile);
        final ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
        final int BUFFER = 1024;
        byte[] data = new byte[BUFFER];
        boolean done = false;

        try {
            for (int i = 0; i < _files.length; i++) {
                Log2.verbose("Compress", "Adding: " + _files[i]);
                // A FileNotFoundException for an input is an IOException. It lands in the catch
                // below, which turns it into ERROR_PROCESSING_ZIP and deletes the partial archive.
                FileInputStream fi = new FileInputStream(_files[i]);
                BufferedInputStream origin = new BufferedInputStream(fi, BUFFER);
                try {
                    // The entry name keeps only the text after the last "/", which flattens
                    // subdirectories. For example, a/x.log and b/x.log both become x.log, so
                    // ZipOutputStream rejects the second one as a duplicate entry and the whole
                    // archive is discarded.
                    ZipEntry entry = new ZipEntry(_files[i].substring(_files[i].lastIndexOf("/") + 1));
                    out.putNextEntry(entry);

                    int count;
                    // Copies in chunks of up to 1024 bytes until read returns -1.
                    while ((count = origin.read(data, 0, BUFFER)) != -1) {
                        out.write(data, 0, count);
                    }
                } finally {
                    // Closes each input even when writing its entry fails.
                    origin.close();
                }
            }
            out.close();
            // done becomes true only after the zip stream closes successfully. On any earlier
            // failure the finally block closes the stream quietly and deletes the incomplete
            // archive.
            done = true;

        } catch (IOException e) {
            throw new TaskException(ErrorCode.ERROR_PROCESSING_ZIP, e.getMessage());
        } finally {
            if (!done) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                new File(zipFile).delete();
            }
        }
    }

    private List<File> listFilesRecursive(final File dir) {
        final List<File> files = new ArrayList<File>();

        final File[] fdir = dir.listFiles();
        // Descends depth first. Directories contribute the files inside them but are not listed
        // themselves.
        for (File file: fdir) {
            if (file.isDirectory()) {
                files.addAll(listFilesRecursive(file));
            } else {
                files.add(file);
            }
        }
        return files;
    }

    private String formatTimestamp(final long ts) {
        // Each call makes a fresh SimpleDateFormat, which avoids sharing that non-thread-safe
        // class between callers.
        final DateFormat fmt = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return fmt.format(new Date(ts));
    }

    private boolean trackWriter(final LogWriter aWriter) {
        // Locks on the list itself, the same monitor flushAll holds while it iterates.
        synchronized (writers) {
            return writers.add(new WeakReference<LogWriter>(aWriter));
        }
    }

    @Override
    public LogWriter create(int type, String data, boolean append) throws TaskException {
        LogWriter writer = null;
        // Type 1 builds a RotatingFileLog; any other value builds a SingleFileLogWriter for data.
        // An IllegalArgumentException from either constructor becomes BAD_REQUEST, and an
        // IOException becomes ERROR_INTERNAL.
        if (type == 1) {
            try {
                writer = new RotatingFileLog(this);
            } catch (IllegalArgumentException e) {
                throw new TaskException(ErrorCode.BAD_REQUEST, "Constructor of " + RotatingFileLog.class.getSimpleName() + " should have valid argument passed in.");
            } catch (IOException e) {
                throw new TaskException(ErrorCode.ERROR_INTERNAL, e.getMessage());
            }
        } else {
            try {
                writer = new SingleFileLogWriter(this, data);
            } catch (IllegalArgumentException e) {
                throw new TaskException(ErrorCode.BAD_REQUEST, "Constructor of " + SingleFileLogWriter.class.getSimpleName() + " should have valid argument passed in.");
            } catch (IOException e) {
                throw new TaskException(ErrorCode.ERROR_INTERNAL, e.getMessage());
            }
        }
        // Only writers created here are tracked, so flushAll reaches no other writers.
        this.trackWriter(writer);
        return writer;
    }

    /**
     * Individual flush results are ignored, and the method returns true.
     */
    public boolean flushAll() {
        Log2.debug("SLogFileFactory", "# of writters: " + writers.size());
        synchronized (writers) {
            for (WeakReference<LogWriter> ref: writers) {
                LogWriter writer = ref.get();
                if (writer != null) {
                    writer.flush();
                }
            }
            return true;
        }
    }

    private class ZipFileFilter implements FilenameFilter {
        @Override
        public boolean accept(final File dir, final String name) {
            if (name.endsWith(".zip")) {
                return true;
            }
            return false;
        }
    }

    /**
     * An inner class, so prepare can use the enclosing factory's sourceDir, flushAll and
     * zipDirectory.
     */
    public class LogFileHandle implements FileLifecycle {

        private File file;
        private boolean readOnly;

        public LogFileHandle(final File file, final boolean readOnly) {
            this.file = file;
            this.readOnly = readOnly;
        }

        @Override
        public boolean prepare() throws TaskException {
            // For opened archives, prepare only confirms the file exists and throws FILE_NOT_FOUND
            // when it does not.
            if (this.readOnly) {
                /* If we aren't writing an outgoing archive, just check to see that the file exists */
                if (this.file.exists()) {
                    return true;
                }

                throw new TaskException(ErrorCode.FILE_NOT_FOUND, "File: " + this.file.getAbsolutePath() + " does not exists.");

            } else {
                // Tracked writers flush before zipping so their pending output is in the source
                // files before those files are read.
                flushAll();
                try {
                    zipDirectory(sourceDir, this.file.getAbsolutePath());
                } catch (FileNotFoundException e) {
                    throw new TaskException(ErrorCode.FILE_NOT_FOUND, e.getMessage());
                }
            }
            return true;
        }

        @Override
        public boolean close() {
            // Deletes the file in both modes and returns File.delete's success flag.
            return this.file.delete();
        }
    }
}
