/*
 * Static helpers for file names, file types and streams. Name checks work on the string around its
 * last dot or separator. Type checks pass the name to MimeTypes.resolveMimeType and test the start
 * of the result, and the online-only, non-cacheable and size-limited checks are built on top of
 * them. Stream helpers open either a content-resolver URI or a plain path, copy through a
 * 4096-byte buffer and close both ends, while temp files get UUID names under a "temp" folder in
 * the app's files directory. The one mutable shared value is the DecimalFormat that formatFileSize
 * re-patterns on each call.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import com.bradarex.mvvm.file.MimeTypes;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Pattern;

import app.log.core.Log2;

public class FileUtils2 {
    /**
     * Built once when the class loads, with a long date style and a medium time style for the
     * default locale.
     */
    public static final DateFormat DATE_FORMAT = DateFormat.getDateTimeInstance(
            DateFormat.LONG, DateFormat.MEDIUM);
    /**
     * Shared by every formatFileSize call, which applies a fresh pattern before formatting so that
     * no earlier call's pattern carries into the next one.
     */
    private static DecimalFormat sizeFormat;

    static {
        Pattern.compile("(.*)\\[[0-9]+\\]$");
        sizeFormat = new DecimalFormat();
    }

    /**
     * A backslash is refused for every protocol value. Protocol 2 also refuses #, (, ), %, ~ and
     * &, but it allows the double quote, which the other values refuse. So "a#b" passes for
     * protocol 1 but fails for protocol 2, and null fails for both.
     */
    public static boolean isValidFileName(String name, int protocol) {
        boolean bIsValid;
        if (name == null) return false;
        if (name.contains("\\")) return false;
        if (protocol != 2) {
            bIsValid = !name.matches(".*?[/\"?:*><|].*");
        } else {
            bIsValid = !name.matches(".*?[/:*?<>|#()%~&].*");
        }
        return bIsValid;
    }

    /**
     * The name must not be null. The text after the last dot is returned in lower case, so
     * "Report.PDF" gives "pdf", while both "archive." and "README" give "".
     */
    public static String getExtension(String fileName) {
        if (fileName.isEmpty() || fileName.lastIndexOf('.') < 0) {
            return "";
        }
        String extension = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
        return extension == null ? "" : extension;
    }

    /**
     * Unlike getExtension, this gives null for null or empty input, for a name with no dot, and
     * for a name ending in a dot, so "archive." yields null rather than "".
     */
    public static String getExtensionOrNull(String fileName) {
        String extension = null;

        if (fileName == null || fileName.isEmpty()) {
            return null;
        }

        int pos = fileName.lastIndexOf('.');

        if (pos >= 0 && pos != fileName.length() - 1) {
            extension = fileName.substring(pos + 1).toLowerCase();
        }

        return extension;
    }

    /**
     * This and the type checks below match on the start of the resolved MIME type, and a null type
     * counts as no match.
     */
    public static boolean isAudio(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("audio");
    }

    public static boolean isLocalContentUri(String fileUri) {
        String[] uri = fileUri.split("://");
        if (uri.length <= 1) return false;
        String scheme = uri[0];
        switch (scheme) {
            case "content":
            case "file":
            case "android.resource":
                return true;
        }
        return false;
    }

    /**
     * True when the only dot is the first character, as in ".nomedia". A name with no dot at all,
     * such as "notes", gives false.
     */
    public static boolean isHiddenOrEmpty(String fileName) {
        return fileName == null || fileName.isEmpty() ||
                fileName.lastIndexOf('.') == 0;
    }

    public static boolean isHtml(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("text/html");
    }

    public static boolean isPdf(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("application/pdf");
    }

    public static boolean isPlainText(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("text/plain");
    }

    public static boolean isVideo(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("video");
    }

    public static boolean isMedia(String fileName) {
        return isVideo(fileName) || isAudio(fileName);
    }

    public static boolean isZip(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && mime.startsWith("application/zip");
    }

    /**
     * Office documents, PDF and plain text: the types the built-in viewer opens.
     */
    public static boolean isDocument(String fileName) {
        String mime = MimeTypes.resolveMimeType(fileName);
        return mime != null && (mime.startsWith("application/msword") || mime.startsWith("application/vnd.ms-")
                || mime.startsWith("application/pdf") || mime.startsWith("text/plain"));
    }

    /**
     * Web pages are shown from the server and never kept offline.
     */
    public static boolean isOnlineOnlyType(String fileName) {
        return isHtml(fileName);
    }

    /**
     * A file without a name to store it under is not cached.
     */
    public static boolean isNonCacheableType(String fileName) {
        return isHiddenOrEmpty(fileName);
    }

    /**
     * Media files are kept offline only up to a size limit.
     */
    public static boolean isSizeLimitedType(String fileName) {
        return isMedia(fileName);
    }

    /**
     * Bytes are divided by 1024 until the value drops below 1024 or reaches GB. Below 100 MB or GB
     * one decimal is kept, above that two; for KB the cutoff is 10. So 1536 bytes becomes 1.5 KB
     * under "#.##", and 5242880 bytes becomes 5 MB.
     */
    public static String formatFileSize(long num) {
        float kbyte = ((float) num) / 1024.0f;
        if (kbyte >= 1024.0f) {
            float mbyte = kbyte / 1024.0f;
            if (mbyte >= 1024.0f) {
                float gbyte = mbyte / 1024.0f;

                if (gbyte < 100) {
                    sizeFormat.applyPattern("###.#");
                } else {
                    sizeFormat.applyPattern("#.##");
                }
                float value = gbyte;
                return sizeFormat.format(value) + " GB";
            }
            if (mbyte < 100.0f) {
                sizeFormat.applyPattern("###.#");
            } else {
                sizeFormat.applyPattern("#.##");
            }
            float value = mbyte;
            return sizeFormat.format(value) + " MB";
        }
        if (kbyte > 10.0f) {
            sizeFormat.applyPattern("###.#");
        } else {
            sizeFormat.applyPattern("#.##");
        }
        float value = kbyte;
        return sizeFormat.format(value) + " KB";
    }

    /**
     * Strings that isLocalContentUri accepts are opened through the ContentResolver, and that
     * branch gives null when the context has no resolver. Anything else is opened as a file path,
     * which throws FileNotFoundException if the file is absent.
     */
    public static InputStream openInputStream(String path, Context context) throws FileNotFoundException {
        return isLocalContentUri(path) ? openContentInputStream(path, context) : new FileInputStream(path);
    }

    /**
     * Only a File object is built and the file is not created, although getTempDir creates the
     * folder. With no extension given, the one from the URI's last path segment is used, and a
     * missing leading dot is added, so "pdf" and ".pdf" both give "<uuid>.pdf".
     */
    public static File createTempFile(Context context, Uri uri, String optExtension) {
        String infoId = generateUniqueId();
        if (TextUtils.isEmpty(optExtension)) {
            optExtension = getExtension(uri.getLastPathSegment());
        }
        String uniqueFileName = infoId + (!optExtension.startsWith(".") ? "." + optExtension : optExtension);
        File result = new File(getTempDir(context), uniqueFileName);
        Log2.debug("FileUtils", "Creating unique tempfile: " + result.getAbsolutePath());
        return result;
    }

    /**
     * Returns the text between the last separator and the last dot after it. For "/a/b/report.pdf"
     * the start is 5 and the dot is at 11, giving "report". For "/a.b/c" the dot lies before the
     * start, so the name runs to the end and gives "c". Null stays null.
     */
    public static String getBaseName(String path) {
        int pos = path != null ? path.lastIndexOf('.') : -1;
        int startPos = path != null ? path.lastIndexOf((char) File.separatorChar) : -1;
        if (startPos >= 0) {
            startPos++;
        } else {
            startPos = 0;
        }
        return path != null ? path.substring(startPos, pos >= startPos ? pos : path.length()) : null;
    }

    // Copies the source file to the destination, optionally deleting the source afterwards
    public static boolean copyFile(File _sourceFile, File _destFile, boolean _deleteSource) {
        // The source is deleted only when copyStream reports success. A failure to open or copy is
        // logged and returns false, and the source is left in place.
        boolean copied = false;
        try {
            FileInputStream input = new FileInputStream(_sourceFile);
            FileOutputStream output;
            // If the destination cannot be opened, the input that is already open is closed here,
            // because copyStream, which would otherwise close it, is never reached.
            try {
                output = new FileOutputStream(_destFile);
            } catch (IOException e) {
                closeQuietly(input);
                throw e;
            }
            copied = copyStream(input, output);
            return copied;
        } catch (IOException e) {
            Log2.error("FileUtils", e);
            return false;
        } finally {
            if (_deleteSource && copied) {
                _sourceFile.delete();
            }
        }
    }

    /**
     * Both streams are closed when the copy ends, whether it succeeds or fails, so callers must
     * not use them afterwards. A read or write IOException is logged and gives false.
     */
    public static boolean copyStream(InputStream input, OutputStream output) {
        byte[] buffer = new byte[4096];
        int n;

        try {
            // The loop ends once read returns -1 at the end of the stream.
            while ((n = input.read(buffer)) > 0) {
                output.write(buffer, 0, n);
            }
        } catch (IOException ioe) {
            Log2.error("FileUtils", ioe);
            return false;
        } finally {
            closeQuietly(input);
            closeQuietly(output);
        }
        return true;
    }

    /**
     * A null argument is skipped, and a failing close is logged instead of thrown.
     */
    public static void closeQuietly(Closeable c) {
        try {
            if (c != null) c.close();
        } catch (IOException e) {
            Log2.error("", e);
        }
    }

    private static InputStream openContentInputStream(String path, Context context) throws FileNotFoundException {
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver != null ? contentResolver.openInputStream(Uri.parse(path)) : null;
    }

    public static File getTempDir(Context context) {
        File dir = new File(context.getFilesDir(), "temp");
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    /**
     * First asks the content provider for the display name in the first row, and any exception
     * from the query is logged and treated as no name. With no name, the name is guessed from the
     * URI. A provider name without an extension gets optExtension appended when it is non-empty,
     * so "scan" with "pdf" becomes "scan.pdf".
     */
    public static String getFileName(Context context, Uri contentUri, String optExtension) {
        String result = null;
        Cursor cursor = null;

        try {
            cursor = context.getContentResolver().query(contentUri, null, null, null, null);

            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (columnIndex != -1) {
                    result = cursor.getString(columnIndex);
                }
            }
        } catch (Exception e) {
            Log2.error("FileUtils", e);
        } finally {
            // Closing in finally releases the cursor even when the query or the read throws.
            if (cursor != null) cursor.close();
        }

        if (result == null || result.isEmpty()) {
            result = guessFileName(contentUri, optExtension);
        } else if (getExtension(result).isEmpty()) {
            Log2.debug("FileUtils", "Got file name from content provider: " +
                    result + "  (Still no extension. probable error). Use opt extension: " + optExtension);
            if (optExtension != null && optExtension.length() > 0) {
                result += "." + optExtension;
            }
        }

        Log2.debug("FileUtils", "Use file name = " + result);

        return result;
    }


    /**
     * The URI's last path segment is the guess, and an extension is added only when the segment
     * has none, so ".../12345" with "jpg" becomes "12345.jpg".
     */
    private static String guessFileName(Uri contentUri, String optExtension) {
        String result;
        result = contentUri.getLastPathSegment();
        if (getExtensionOrNull(result) == null && !TextUtils.isEmpty(optExtension)) {
            result += "." + optExtension;
        }
        Log2.debug("FileUtils", "Best Guess file name = " + result + " from URI = " + contentUri.toString());
        return result;
    }

    /**
     * When discard is false the file is kept and only a log line is written. Otherwise a null or
     * missing file is ignored, and a failed delete is logged as an error, not thrown.
     */
    public static void discardTempFile(boolean discard, final File tempFile) {
        if (!discard) {
            Log2.debug("FileUtils", "Not discarding temp file since user choose save as: " +
                    tempFile.getAbsolutePath());
            return;
        }
        if (tempFile != null && tempFile.exists()) {
            Log2.debug("FileUtils", "Discarding temp file!! " + tempFile.getAbsolutePath());
            if (!tempFile.delete()) {
                Log2.error("FileUtils", new Exception("failed to delete temp file: " + tempFile.getAbsolutePath()));
            }
        }
    }


    /**
     * A random UUID string, used as the base of temp file names so that files in the shared temp
     * folder do not collide.
     */
    private static String generateUniqueId() {
        return UUID.randomUUID().toString();
    }
}
