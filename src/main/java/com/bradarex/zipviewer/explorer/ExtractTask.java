/*
 * Extracts one archive entry into a cache directory on a background thread and reports the result
 * to an ExtractCallback. onPreExecute shows a progress dialog whose cancel action cancels the
 * task. doInBackground builds the output path from the entry's extension and writes the file
 * there. On a ZipException it records the message and clears an encrypted entry's password.
 * onPostExecute dismisses the dialog and calls the callback only while the activity is present and
 * not finishing.
 */
package com.bradarex.zipviewer.explorer;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.bradarex.zipviewer.StringIds;
import com.bradarex.zipviewer.ZipEngine;
import com.bradarex.zipviewer.util.ProgressDialog2;

import java.io.File;
import java.util.Locale;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.model.FileHeader;

public class ExtractTask extends AsyncTask<Void, Void, Boolean> {

	private static final String TAG = ExtractTask.class.getName();
	private Activity activity;
	ExtractCallback callback;
	ZipFile zipFile;
	private String cacheDir;
	private FileHeader entry;
	private String errorMessage;
	private String outputPath;

	public ExtractTask(Activity activity,
                       ZipFile zipFile, String cacheDir, ExtractCallback callback, FileHeader entry) {
		this.activity = activity;
		this.cacheDir = cacheDir;
		this.callback = callback;
		this.zipFile = zipFile;
		this.entry = entry;
	}

	/**
	 * Returns the lowercased text after the last dot, or null when the name is empty or its only
	 * dot is first or last; e.g. "Doc.PDF" gives "pdf", while ".bashrc" and "a." give null.
	 */
	public static String getExtension(String filename) {
		if (!(TextUtils.isEmpty(filename)))
		{
			int dotPosition = filename.lastIndexOf('.');
			if (0 < dotPosition && dotPosition < filename.length() - 1)
			{
				return filename.substring(dotPosition + 1).toLowerCase(Locale.getDefault());
			}
		}
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		final ProgressDialog2 dialog = ProgressDialog2.show(activity, activity.getString(StringIds.zv__please_wait));
		dialog.setListener(new ProgressDialog2.CancelListener() {
			@Override
			public void onCancelled() {
				// cancel(true) also interrupts the background thread if extraction is still
				// running.
				cancel(true);
			}
		});

	}

	@Override
	protected Boolean doInBackground(Void... args) {
		try
		{
			String ext = getExtension(entry.getFileName());
			// The output file is named by URL-safe Base64 of the engine's bytes, keeping the entry's extension
			String unEncryptedFileName = Base64.encodeToString(ZipEngine.getInstance().readBytes(), Base64.URL_SAFE | Base64.NO_WRAP);
			if (!(TextUtils.isEmpty(ext)))
			{
				unEncryptedFileName = unEncryptedFileName + "." + ext;
			}
			// outputPath is set before extraction starts, so after a failed extract it still names
			// the partly written file, which handleExtractError deletes.
			outputPath = cacheDir + File.separator + unEncryptedFileName;
			zipFile.extractFile(entry, cacheDir, null, unEncryptedFileName);
		}
		catch (net.lingala.zip4j.exception.ZipException e)
		{
			errorMessage = e.getLocalizedMessage();
			Log.e(TAG, errorMessage);
			// Clearing the password leaves the header with none until runWithPassword sets a new
			// one before the next attempt.
			if (entry.isEncrypted())
			{
				entry.setPassword((char[]) null);
			}
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		ProgressDialog2.dismiss(activity);
		// Callbacks are skipped when the activity is gone or finishing, because the callbacks show
		// toasts and dialogs against it.
		if (activity != null && !activity.isFinishing()) {
			if (success) {
				// A success with an empty outputPath is still reported as a failure; errorMessage
				// is null in that case.
				if (TextUtils.isEmpty(outputPath))
				{
					callback.onExtractFailed(errorMessage, outputPath);
				}
				else
				{
					callback.onExtracted(outputPath, entry.getFileName());
				}
			} else {
				callback.onExtractFailed(errorMessage, outputPath);
			}
		}
	}
}
