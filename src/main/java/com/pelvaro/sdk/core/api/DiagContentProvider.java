/*
 * Exposes the app's diagnostic logging to other apps through a content provider: callers read,
 * change or reset the logging settings, clear the logs, or stream a zipped support bundle. Every
 * entry point first checks that the caller is this package or shares its signature. It then clears
 * the Binder calling identity so the work runs as this app, and restores it in a finally block.
 * onCreate maps four URI paths to codes 1 to 4, and each method switches on those codes. The zip
 * goes through a pipe: openFile waits, opens the bundle, and openPipeHelper runs writeDataToPipe
 * on a background thread.
 */
package com.pelvaro.sdk.core.api;

import android.annotation.SuppressLint;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;

import com.pelvaro.sdk.apputils.api.SignatureUtils;
import com.pelvaro.sdk.config.internal.LoggingParams;
import com.pelvaro.sdk.logging.api.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

/**
 * Handles zipping and transferring the current log file.  Also handles changing the logging settings.
 */
@SuppressLint("ExportedContentProvider")
public class DiagContentProvider extends ContentProvider
	implements ContentProvider.PipeDataWriter<InputStream>
{
	
	/**
	 * Shared by all instances. The codes are 1 compressedLogs, 2 logFiles, 3 loggingParams and 4
	 * logTest; any other URI gives NO_MATCH and falls to each method's default branch.
	 */
	private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private Logger logger;
	/**
	 * The zip most recently handed to a reader. It is deleted when the next bundle is opened or on
	 * a delete of compressedLogs.
	 */
	private File supportBundleFile;
	private CoreSdk coreSdk;
	// to put some time between requests
	private long startTimeMillis;


	/**
	 * Copies whichever of the four known keys are present into the shared LoggingParams and
	 * ignores any other keys. The result is the number of keys found, so values holding
	 * DefaultLoggerLevel and MaxLogFiles return 2.
	 */
	private int applyLoggingValues(ContentValues values) {
		LoggingParams params = LoggingParams.getInstance(getContext());
		int itemsSet = 0;

		if(values.containsKey("DefaultLoggerLevel")) {
			params.setLevel(values.getAsInteger("DefaultLoggerLevel"));
			++itemsSet;
		}

		if(values.containsKey("DefaultLoggerOutput")) {
			params.setMode(values.getAsInteger("DefaultLoggerOutput"));
			++itemsSet;
		}

		if(values.containsKey("MaxLogFiles")) {
			params.setMaxFiles(values.getAsInteger("MaxLogFiles"));
			++itemsSet;
		}

		if(values.containsKey("MaxLogFileSize")) {
			params.setMaxFileSize(values.getAsInteger("MaxLogFileSize"));
			++itemsSet;
		}

		// Saving and reapplying run even when no key matched, so an empty update still re-pushes
		// the stored settings into CoreSdk.
		params.save(getContext());
		configureLogging(params);

		return itemsSet;
	}


	/**
	 * Builds a one-row cursor from live CoreSdk state; a null projection selects all five known
	 * columns. A requested column with an unknown name keeps null in its slot.
	 */
	private Cursor queryLoggingSettings(String[] projection) {
		if(projection == null) {
			projection = new String[] {
				"BlockLogs",
				"DefaultLoggerLevel",
				"DefaultLoggerOutput",
				"MaxLogFiles",
				"MaxLogFileSize"
			};
		}

		MatrixCursor cursor = new MatrixCursor(projection);

		Object[] row = new Object[projection.length];

		for(String column : projection) {
			switch(column) {
			case "BlockLogs":
				// Inverse of the enabled flag: 0 while logging is on, 1 while it is off.
				row[cursor.getColumnIndex(column)] = (coreSdk.loggingGetIsEnabled() ? 0: 1);
				break;

			case "DefaultLoggerLevel":
				Logger.LoggerLevel level = coreSdk.loggingGetLevel();
				// A missing level is reported as INFO's ordinal, so callers always get an integer.
				row[cursor.getColumnIndex(column)] = (level != null ? level.ordinal() :
					Logger.LoggerLevel.INFO.ordinal());
				break;

			case "DefaultLoggerOutput":
				row[cursor.getColumnIndex(column)] = coreSdk.loggingGetTargets();
				break;

			case "MaxLogFiles":
				row[cursor.getColumnIndex(column)] = coreSdk.loggingGetMaxFileCount();
				break;

			case "MaxLogFileSize":
				row[cursor.getColumnIndex(column)] = coreSdk.loggingGetMaxFileSize();
				break;
			}
		}

		cursor.addRow(row);

		return cursor;
	}


	/**
	 * Returns the read end of a pipe fed from the bundle zip, or null when no zip is produced or
	 * any exception is thrown.
	 */
	private ParcelFileDescriptor openCompressedLogPfd(Uri uri) {
		logger.enter("getCompressedLogFilePfd", uri);

		ParcelFileDescriptor fd = null;

		try {
			File zipFile = coreSdk.loggingGetSupportBundleZip();

			if(zipFile != null) {
				logger.detail("Calling openPipeHelper");
				// The previous bundle is removed before the field is overwritten, since afterwards
				// nothing would still refer to it.
				deleteOldLogFile();
				supportBundleFile = zipFile;
				fd = openPipeHelper(uri, null, null, new FileInputStream(zipFile), this);
			} else {
				logger.error("zipLogFiles returned null.");
			}
		} catch(FileNotFoundException e) {
			logger.error("Logging zip file not found: " + e);
		} catch(Exception e) {
			logger.error("error processing getCompressedLogFilePfd: " + e);
		}

		logger.exit("getCompressedLogFilePfd", fd);

		return fd;
	}

	
	// wait until at least 7 seconds have passed since the provider was created
	private void throttleRequest() {
		long now = System.currentTimeMillis();
		if ((now - startTimeMillis) < TimeUnit.SECONDS.toMillis(7)) {
			try {
				// A request 2 s after creation sleeps 5000 ms; at 7 s or later there is no sleep.
				// The sleep blocks the thread that called openFile.
				Thread.sleep(TimeUnit.SECONDS.toMillis(7) - (now - startTimeMillis));
			} catch (InterruptedException e) {
				// restore the interrupt flag and go on sending the file
				Thread.currentThread().interrupt();
			}
		}
	}

	
	private void deleteOldLogFile() {
		if(supportBundleFile != null) {
			try {
				if(!supportBundleFile.delete())
					logger.warning("Failed to delete old log file handle");
			} catch(Exception e) {
				logger.warning("Failed to delete old log file handle");
			}
		}
	}
	

	/**
	 * Gives the bundle's display name: the app label when a label resource exists, otherwise the
	 * package name, plus ".zip"; a label of "Mail" gives "Mail.zip".
	 */
	private String getZipFileName() {
		int label = getContext().getApplicationInfo().labelRes;
		String name = getContext().getPackageName();

		if(label != 0)
			name = getContext().getString(label);

		return name + ".zip";
	}

	
	private boolean isCallerAllowed() {
		// check if the caller is this package or has the same signature
		int calling = Binder.getCallingUid();
		// getNameForUid resolves the Binder caller's uid; only an exact match with this package
		// name, or a matching signature, passes.
		String caller = getContext().getPackageManager().getNameForUid(calling);
		boolean allowed = getContext().getPackageName().equals(caller) ||
			SignatureUtils.verifyCallingPackageSignature(getContext(), caller);

		return allowed;
	}


	private void resetLoggingParams() {
		logger.info("Resetting LoggingParams");
		// Discarding first makes getInstance build a new LoggingParams instead of returning the
		// cached one.
		LoggingParams.discardInstance(getContext());
		configureLogging(LoggingParams.getInstance(getContext()));
	}
	

	public void configureLogging(LoggingParams params) {
		logger.info("configure logging: " + params.toString());
		
		// if this is a reset then this values may have changed anytime before and now we want to reset them with
		// default values.
		if(params.isBReset())
			coreSdk.loggingResetSettings();
		
		// Set to true unconditionally, so every update or reset turns logging on.
		coreSdk.loggingSetEnabled(true);
		coreSdk.loggingSetLevel(params.getLevel());
		coreSdk.loggingSetTargets(params.getMode());
		coreSdk.loggingSetMaxFileSize(params.getMaxFileSize());
		coreSdk.loggingSetMaxFileCount(params.getMaxFiles());
	}


	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		logger.enter("delete", uri);

		int result = 0;

		if(isCallerAllowed()) {
			// Run as this app so CoreSdk's file operations use its own permissions rather than the
			// caller's.
			long origId = Binder.clearCallingIdentity();
			try {
				switch(uriMatcher.match(uri)) {

				case 1: // compressedLogs
					try {

						// Reports 1 only when a bundle existed and was actually removed; the field
						// is cleared either way.
						if(supportBundleFile != null && supportBundleFile.delete()) {
							result = 1;
							logger.detail("Deleted log file handle");
						}

					} catch(Exception e) {
						logger.warning("Failed to delete old log file handle");
					}

					supportBundleFile = null;
					break;

				case 2: // logFiles
					logger.detail("calling clearLogs()");
					// Returns 1 without checking whether anything was cleared.
					coreSdk.loggingClearLogs(); //delete logs for all enabled targets.
					result = 1;
					break;

				case 3: // loggingParams
					resetLoggingParams();
					result = 1;
					break;

				default:
					logger.critical("Failed to query with unknown uri, " + uri);
					break;
				}
			}

			finally {
				Binder.restoreCallingIdentity(origId);
			}
		} else {
			logger.warning("Access not allowed for this App");
		}

		logger.exit("delete", result);
		return result;
	}

	
	@Override
	public String getType(Uri uri) {
		logger.enter("getType", uri);

		String contentType = null;

		if(isCallerAllowed()) {
			long origId = Binder.clearCallingIdentity();
			try {
				switch(uriMatcher.match(uri)) {
				// Only the bundle has a MIME type; every other URI yields null.
				case 1: // compressedLogs
					contentType = "application/zip";
					break;

				default:
					logger.critical("Failed to get content type with unknown uri, " + uri);
					break;
				}
			}

			finally {
				Binder.restoreCallingIdentity(origId);
			}
		} else {
			logger.warning("Access not allowed for this App");
		}

		logger.exit("getType", contentType);
		return contentType;
	}

	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		logger.enter("insert", uri);

		if(isCallerAllowed()) {
			long origId = Binder.clearCallingIdentity();
			try {
				// Accepts the call but stores nothing; insert returns null in every case.
				logger.critical("Not implemented!");
			}

			finally {
				Binder.restoreCallingIdentity(origId);
			}
		} else {
			logger.warning("Access not allowed for this App");
		}

		logger.exit("insert", (Object) null);
		return null;		
	}


	@Override
	public boolean onCreate() {
		// Reference time for throttleRequest; it must be set before any openFile call.
		startTimeMillis = System.currentTimeMillis();
		coreSdk = CoreSdk.getInstance(getContext());
		logger = Logger.getLogger("DiagContentProvider");
		logger.enter("onCreate");
		
		// The package name leads the authority, so each host app registers its own distinct
		// authority.
		final String AUTHORITY = getContext().getPackageName() + ".com.pelvaro.managedApp.Diag";
		uriMatcher.addURI(AUTHORITY, "compressedLogs",     1);
		uriMatcher.addURI(AUTHORITY, "logFiles",           2);
		uriMatcher.addURI(AUTHORITY, "loggingParams",      3);
		uriMatcher.addURI(AUTHORITY, "logTest",            4);

		logger.exit("onCreate");
		return true;
	}


	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode)
		throws FileNotFoundException
	{
		logger.enter("openFile", uri, mode);

		ParcelFileDescriptor fd = null;

		if(isCallerAllowed()) {
			long origId = Binder.clearCallingIdentity();
			try {
				switch(uriMatcher.match(uri)) {
				case 1: // compressedLogs
					throttleRequest();
					fd = openCompressedLogPfd(uri);
					break;

				default:
					logger.critical("Failed to open file with unknown uri, " + uri);
					break;
				}
			}

			finally {
				Binder.restoreCallingIdentity(origId);
			}
		} else {
			logger.warning("Access not allowed for this App");
		}

		logger.exit("openFile", fd);
		return fd;
	}


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
		String[] selectionArgs, String sortOrder)
	{
		logger.enter("query", uri);

		// The match is worked out before the access check, but it is used only after that check
		// passes.
		int match = uriMatcher.match(uri);

		if(!isCallerAllowed()) {
			logger.warning("Access not allowed for this App");
			return null;
		}

		Cursor cursor = null;

		long origId = Binder.clearCallingIdentity();
		try {
			switch(match) {
			case 1: // compressedLogs
				if(projection == null) {
					// The two OpenableColumns a file picker expects. SIZE is left null because the
					// zip is built only when openFile runs.
					projection = new String[] {
						OpenableColumns.DISPLAY_NAME,
						OpenableColumns.SIZE
					};
				}

				MatrixCursor c = new MatrixCursor(projection);
				MatrixCursor.RowBuilder b = c.newRow();
				for(String column : projection) {
					if(column.equalsIgnoreCase(OpenableColumns.DISPLAY_NAME)) {
						b.add(getZipFileName());
					} else if(column.equalsIgnoreCase(OpenableColumns.SIZE)) {
						// Columns other than these two get no value added, and the row builder
						// leaves them null.
						b.add(null);
					}
				}
				cursor = c;
				break;

			case 4: // logTest
				// Returns a fixed "Done." row so a caller can confirm the provider is reachable
				// and grants it access.
				MatrixCursor testCursor = new MatrixCursor(new String[]{"result"});
				MatrixCursor.RowBuilder testRow = testCursor.newRow();
				testRow.add("Done.");
				cursor = testCursor;
				break;

			case 3: // loggingParams
				cursor = queryLoggingSettings(projection);
				break;

			default:
				logger.critical("Failed to query with unknown uri, " + uri);
				break;
			}
		} finally {
			Binder.restoreCallingIdentity(origId);
		}

		logger.exit("query", cursor);
		return cursor;
	}


	@Override
	public int update(Uri uri, ContentValues values, String selection,
		String[] selectionArgs)
	{
		logger.enter("update", uri);

		int itemsSet = 0;

		if(isCallerAllowed()) {
			long origId = Binder.clearCallingIdentity();
			try {
				switch(uriMatcher.match(uri)) {
				case 3: // loggingParams
					// Returns the number of recognized keys applied; other URIs return 0.
					itemsSet = applyLoggingValues(values);
					break;

				default:
					logger.critical("Failed to update with unknown uri, " + uri);
					break;
				}
			}

			finally {
				Binder.restoreCallingIdentity(origId);
			}
		} else {
			logger.warning("Access not allowed for this App");
		}

		logger.exit("update", itemsSet);
		return itemsSet;		
	}


	@Override
	public void writeDataToPipe(ParcelFileDescriptor fd,
		Uri uri, String mimeType, Bundle opts, InputStream inStream)
	{
		logger.enter("writeDataToPipe", fd, uri, mimeType, "...");
		// Copies in 4096-byte chunks until read returns -1 at end of stream.
		final byte inBuf[] = new byte[4096];
		int inBytes;

		// Closing this stream closes the write end of the pipe, which is what lets the reader see
		// end of file.
		try (FileOutputStream outStream = new FileOutputStream(fd.getFileDescriptor())) {
			while ((inBytes = inStream.read(inBuf)) >= 0) {
				outStream.write(inBuf, 0, inBytes);
			}
		} catch (IOException e) {
			// An IOException, such as the reader closing early, is only logged and not passed on.
			logger.info("Failed transferring compressed log file", e);
		} finally {
			try {
				// The zip input stream is closed whether the copy succeeded or not.
				inStream.close();
			} catch (IOException ignored) { }
		}

		logger.exit("writeDataToPipe");
	}
	
}
